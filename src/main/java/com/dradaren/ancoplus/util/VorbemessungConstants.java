package com.dradaren.ancoplus.util;

import com.dradaren.anco2002.ADefines;
import com.dradaren.ancoplus.Vorbemessung;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public interface VorbemessungConstants extends ADefines {
    // Path to resource to be used in the particular application
    public static final String TEXT_RESOURCE = "resources.APreResources";

    /**
     * The main class for this application
     */
    public static final Class VORBEMESSUNG_MAIN_CLASS = Vorbemessung.class;

    /**
     * Built when the interface is first loaded, from a resource resolved relative to the
     * Vorbemessung class package.
     */
    public static final Icon APP_ICON = new ImageIcon(VORBEMESSUNG_MAIN_CLASS.getResource("icons/ancoIcon.gif"));

}
