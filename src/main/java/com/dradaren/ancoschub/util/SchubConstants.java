/*
 * Holds the application's shared constants: resource locations, the application icon, default
 * configuration values and option lists. They sit in an interface that also extends ADefines, so
 * any implementer sees both sets of constants.
 */
package com.dradaren.ancoschub.util;

import com.dradaren.anco2002.ADefines;
import com.dradaren.ancoschub.Schub;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public interface SchubConstants extends ADefines {

    public static final String TEXT_RESOURCE = "resources.ASchubResources";
    public static final String ANCOPLUSSCHUB_PROPERTIES = "/data/properties.aps";

    // Application constants
    public static final Class<?> SCHUB_MAIN_CLASS = Schub.class;
    /**
     * Built once, when the interface is first initialized. getResource resolves this relative path
     * against the package of Schub, so the GIF must sit in an icons folder beside that class.
     */
    public static final Icon APP_ICON = new ImageIcon(
            SCHUB_MAIN_CLASS.getResource("icons/ancoIcon.gif"));
    public static final String DEFAULT_WALL = "LAGE_MAUER_ZWEISEITIG";

    // config data
    public static final int DEFAULT_WALL_SEGMENT = 1000;
    public static final int DEFAULT_WALL_LENGTH = 800;
    public static final int DEFAULT_WIDTH = 2000;
    public static final int DEFAULT_ANGLE_ALPHA = 30;
    public static final int DEFAULT_LINEAR_LOAD = 600;
    public static final int DEFAULT_WALL_WIDTH = 200;
    public static final int DEFAULT_ANCOR_DISTANCE = 150;
    public static final int DEFAULT_ANCOPLUS_DISTANCE = 150;
    public static final int DEFAULT_ANCOPLUS_COUNT = 2;
    public static final int DEFAULT_HS = 200;
    public static final int DEFAULT_BUEGEL_DIAMETER = 10;
    public static final int DEFAULT_PENETRATION = 0;
    public static final int DEFAULT_NUTZLAST = 2;

    public final static int[] LIST_NAS = {2, 3, 4, 5, 6};
    /**
     * DEFAULT_BUEGEL_DIAMETER (10) is at index 1 of this list.
     */
    public final static int[] LIST_BUEGEL_DIAMETER = {8, 10, 12, 14, 16};
}
