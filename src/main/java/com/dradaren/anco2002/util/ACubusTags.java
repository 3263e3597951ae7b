/*
 * Names of the groups and keys of a structured exchange record: a HEADER group, a PROJECT group
 * and a PUNCHING group. Under the same group name, PUNCHING carries both the input values and the
 * result entries.
 */
package com.dradaren.anco2002.util;

public interface ACubusTags {
  /**
   * Key names repeat across groups, e.g. "Type" appears under both HEADER and PUNCHING, so a key
   * is unique only together with its group.
   */
  public static final String HEADER               = "HEADER";
  public static final String HEADER_TYPE          = "Type";
  public static final String HEADER_VERSION       = "Version";
  public static final String PROJECT              = "PROJECT";
  public static final String PROJECT_OBJECT       = "Object";
  public static final String PROJECT_STRUCTURE    = "Structure";
  public static final String PROJECT_ENGINEERING  = "Engineering";
  public static final String PROJECT_RESPONSIBLE  = "Responsible";
  public static final String PROJECT_NC           = "NC";

  /**
   * The values are the exact key spellings, including case and underscores, e.g. C_Diam, R_X and
   * ke.
   */
  public static final String PUNCHING_IN          = "PUNCHING";
  public static final String PUNCHING_IN_ID       = "ID";
  public static final String PUNCHING_IN_UPDOWN   = "UpDown";
  public static final String PUNCHING_IN_TYPE     = "Type";
  public static final String PUNCHING_IN_ANGLE    = "Angle";
  public static final String PUNCHING_IN_CONCRETE = "Concrete";
  public static final String PUNCHING_IN_THICKNESS= "Thickness";
  public static final String PUNCHING_IN_TOPX     = "TopX";
  public static final String PUNCHING_IN_TOPY     = "TopY";
  public static final String PUNCHING_IN_BOTTOMX  = "BottomX";
  public static final String PUNCHING_IN_BOTTOMY  = "BottomY";
  public static final String PUNCHING_IN_STEEL    = "Steel";
  public static final String PUNCHING_IN_RHOX     = "RhoX";
  public static final String PUNCHING_IN_RHOY     = "RhoY";
  public static final String PUNCHING_IN_ORIENT   = "Orient";
  public static final String PUNCHING_IN_TOPOLOGY = "Topology";
  public static final String PUNCHING_IN_CDIAM    = "C_Diam";
  public static final String PUNCHING_IN_RX       = "R_X";
  public static final String PUNCHING_IN_RY       = "R_Y";
  public static final String PUNCHING_IN_PX       = "P_X";
  public static final String PUNCHING_IN_PY       = "P_Y";
  public static final String PUNCHING_IN_LX       = "LX";
  public static final String PUNCHING_IN_LY       = "LY";
  public static final String PUNCHING_IN_KE       = "ke";
  public static final String PUNCHING_IN_VREAC    = "VReac";
  public static final String PUNCHING_IN_VLOAD    = "VLoad";

  public static final String PUNCHING_OUT         = "PUNCHING";  // Same transfer group like PUNCHING_IN
  /**
   * Result keys carry the "Res" prefix, which keeps them apart from the input keys inside the
   * shared PUNCHING group, e.g. ResType versus Type.
   */
  public static final String PUNCHING_OUT_ID      = "ResID";
  public static final String PUNCHING_OUT_DESCRIPTION = "ResDescription";
  public static final String PUNCHING_OUT_TYPE    = "ResType";
  public static final String PUNCHING_OUT_VALUE   = "ResValue";

}
