/*
 * Supplies the text resource name, main class and icon that AncoSAN passes to initialize and its
 * properties.
 */
package com.dradaren.ancosan.util;

import com.dradaren.anco2002.ADefines;
import com.dradaren.ancosan.AncoSAN;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The global constants for all AncoSAN objects
 */

public interface AncosanConstants extends ADefines {
  static final String TEXT_RESOURCE= "resources.AncosanResources";
  static final Class ANCOSAN_MAIN_CLASS= AncoSAN.class;
  /**
   * The icon path resolves relative to the AncoSAN class.
   */
  static final Icon APP_ICON= new ImageIcon(ANCOSAN_MAIN_CLASS.getResource("icons/ancoIcon.gif"));
}
