/*
 * Integer action IDs; the user panel sends them as action-command strings so one listener can tell
 * the sources apart.
 */
package com.dradaren.eList.properties.utils;

public interface PropertyKeys {
  public static final int ACTION_PROPERTIES_USER_USE_BARON_K = 1001;
  public static final int ACTION_PROPERTIES_USER_SECONDARY_POSITION = 1002;

  public static final int ACTION_PROPERTIES_SEPARATE_STEEL_LIST = 1003;
}
