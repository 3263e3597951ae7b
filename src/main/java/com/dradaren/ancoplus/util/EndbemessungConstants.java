/*
 * Constants shared by the application: the text resource name, the main class, and the application
 * icon. The icon is loaded relative to that main class. Because the interface extends ADefines,
 * implementing classes receive those definitions too.
 */
package com.dradaren.ancoplus.util;

import com.dradaren.anco2002.ADefines;
import com.dradaren.ancoplus.Endbemessung;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public interface EndbemessungConstants extends ADefines {

    public static final String TEXT_RESOURCES = "resources.ADefResources"; // file with text constants
    
    // -------------------------------------------------------------------------------------------
    // Icons
    // -------------------------------------------------------------------------------------------
    
    public static final Class<Endbemessung> ENDBEMESSUNG_MAIN_CLASS = Endbemessung.class;
    /**
     * The icon is created when the interface is initialised, and its path is resolved relative to
     * Endbemessung's package.
     */
    public static final Icon APP_ICON = new ImageIcon(ENDBEMESSUNG_MAIN_CLASS.getResource("icons/ancoIcon.gif"));
}
