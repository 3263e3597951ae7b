package com.dradaren.ancoGraphics.commands;

import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.swing.AButton;
import ch.aliter.jALib.swing.AToolBarToggleButton;

import com.dradaren.ancoGraphics.AGraphicsConstants;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.Icon;

//======================================================================================================================
// AToolBarCommand
//
/**
 * This class represents a command which may be contained in a tool bar and is a special sub class of ACommand.
 *
 * <p><b>Legend of classes used in this class</b>
 * <ul>
 *   <li> AButton             : A button which is an extended JButton.
 *   <li> ACommand            : A named command that may be invacted by Button, Menu, accelerator key etc.
 *   <li> AGraphicsConstants  : Application package specific constants (e.g. package path).
 *   <li> AToolBarToggleButton: A special tool bar button of type toggle button.
 * </ul>
 */

public class AToolBarCommand extends ACommand
{
    // Property key for the tool bar id.
    public static final String TOOL_BAR_ID = "ToolBarID";

    // Members
    private boolean mIsVisible = true;
    /**
     * Read by both button factories to mark the button as a member of a button group.
     */
    private boolean mAddToButtonGroup = false;
    /**
     * Only createToggleButton applies this; createButton ignores it.
     */
    private boolean mIsSelectedAtStartup = false;
    /**
     * Kept here rather than in the super class, because setComponent and getComponent are
     * overridden.
     */
    private Component mComponent = null;
    private String mKey = null;
    /**
     * Created lazily with the default 24 by 24 size when first read.
     */
    private Dimension mDimension = null;
    
    private static final int DEFAULT_HEIGHT = 24;
    private static final int DEFAULT_WIDTH = 24;

//----------------------------------------------------------------------------------------------------------------------
// AToolBarCommand
//
/**
 * Constructor of this class for setting the base name.
 * @param pName Basis name of a command
 */

public AToolBarCommand(String pName)
{
    // This constructor passes no resource class name, unlike the others.
    super( pName, false );
    // Every constructor uses the command name as the key.
    setKey ( pName );
}

//----------------------------------------------------------------------------------------------------------------------
// AToolBarCommand
//
/**
 * Constructor of this class with parameters for resources.
 * @param pName             Basis name of a command.
 * @param pHasSelectedIcon  Defines whether there is a selected icon available.
 */

public AToolBarCommand(String pName, boolean pHasSelectedIcon)
{
    super( pName, AGraphicsConstants.BASIC_CLASS.getName(), pHasSelectedIcon );
    setKey ( pName );
}

//----------------------------------------------------------------------------------------------------------------------
// AToolBarCommand
//
/**
 * Constructor of this class with parameters for resources.
 * @param pName               Basis name of a command.
 * @param pResourceClassName  Name of class containing the resources for the icon and the icon(s) itself.
 * @param pHasSelectedIcon    Flag whether a special icon is available for selected state.
 */

public AToolBarCommand(String pName, String pResourceClassName, boolean pHasSelectedIcon)
{
    super( pName, pResourceClassName, pHasSelectedIcon );
    setKey ( pName );
}

//----------------------------------------------------------------------------------------------------------------------
// AToolBarCommand
//
/**
 * Constructor of this class for using the super class' method.
 * @param pName               Basis name of a command.
 * @param pIconName           Name of the button's icon.
 * @param pResourceClassName  Name of class containing the resources for the icon and the icon itself.
 */

public AToolBarCommand(
        final String pName, final String pIconName, final String pResourceClassName)
{
    super( pName, pIconName, pResourceClassName );
    setKey ( pName );
}

//----------------------------------------------------------------------------------------------------------------------
// setDefaultVisibility
//
/**
 * Set whether the toolbar object should be visible.
 * @param pIsVisible The visibility status.
 */

public void setDefaultVisibility(boolean pIsVisible)
{
    mIsVisible = pIsVisible;
}

//----------------------------------------------------------------------------------------------------------------------
// isVisible
//
/**
 * Getter for flag: The toolbar object should be visible when the tool bar is shown the first time.
 * @return The visibility status.
 */

public boolean isVisible()
{
    return mIsVisible;
}

//----------------------------------------------------------------------------------------------------------------------
// setAddToButtonGroup
//
/**
 * Set whether the toolbar object should be added to a ButtonGroup.
 * @param pAddToButtonGroup The adding to a button group status.
 */

public void setAddToButtonGroup(boolean pAddToButtonGroup)
{
    mAddToButtonGroup = pAddToButtonGroup;
}

//----------------------------------------------------------------------------------------------------------------------
// addToButtonGroup
//
/**
 * Getter for flag: The toolbar object should be added to a ButtonGroup.
 * @return The adding to a button group status.
 */

public boolean addToButtonGroup()
{
    return mAddToButtonGroup;
}

//----------------------------------------------------------------------------------------------------------------------
// setSelectedAtStartup
//
/**
 * Set the selection state of a tool bar button at startup time. This is reflected internally in mIsSelectedAtStartup.
 * @param pIsSelectedAtStartup Selection state of a tool bar button.
 */

public void setSelectedAtStartup(boolean pIsSelectedAtStartup)
{
    mIsSelectedAtStartup = pIsSelectedAtStartup;
}

//----------------------------------------------------------------------------------------------------------------------
// isSelectedAtStartup
//
/**
 * Getter for flag: The toolbar object should be selected at startup time.
 * @return True if the button should be selected at startup time.
 */

public boolean isSelectedAtStartup()
{
    return mIsSelectedAtStartup;
}

//----------------------------------------------------------------------------------------------------------------------
// setEnabled
//
/**
 * Sets the enabled state of the respective component.
 * @param pEnabled Current enable state.
 */

@Override
public void setEnabled(boolean pEnabled)
{
    // The state is kept in the super class, so a button created later takes it; a linked
    // AbstractButton is enabled or disabled at once.
    super.setEnabled(pEnabled);
    Component comp = getComponent();
    if ( comp != null && ( comp instanceof AbstractButton ) )
    {
        ((AbstractButton)comp).setEnabled(pEnabled);
    }
}

//----------------------------------------------------------------------------------------------------------------------
// setComponent
//
/**
 * Setter for the component linked to this tool bar object.
 * @param pComponent The linked component.
 */

@Override
public void setComponent(Component pComponent)
{
    mComponent = pComponent;
}

//----------------------------------------------------------------------------------------------------------------------
// getComponent
//
/**
 * Returns the component linked to this toolbar object.
 * @return The linked component.
 */

@Override
public Component getComponent()
{
    return mComponent;
}

//----------------------------------------------------------------------------------------------------------------------
// setToolBarID
//
/**
 * Defines to which tool bar this command is added.
 * @param pToolBarID The tool bar id.
 */

public void setToolBarID(String pToolBarID)
{
    // Stored as a property value, so getToolBarID returns null until this is called.
    putValue(TOOL_BAR_ID, pToolBarID);
}

//----------------------------------------------------------------------------------------------------------------------
// getToolBarID
//
/**
 * Returns to which tool bar this command is added.
 * @return The tool bar id.
 */

public String getToolBarID()
{
    // The cast fails if some other code stored a non-String value under this key.
    return (String)getValue(TOOL_BAR_ID);
}

//----------------------------------------------------------------------------------------------------------------------
// setKey
//
/**
 * Setter for the key linked to this toolbar button.
 * @param pKey The linked key.
 */

public void setKey(String pKey)
{
    mKey = pKey;
}

//----------------------------------------------------------------------------------------------------------------------
// getKey
//
/**
 * Returns the key linked to this toolbar button.
 * @return The linked key.
 */

public String getKey()
{
    return mKey;
}

//----------------------------------------------------------------------------------------------------------------------
// getPreferredSize
//
/**
 * Returns the preferred size of this object.
 * @return The preferred size as dimension.
 */

public Dimension getPreferredSize()
{
    // Returns the stored object itself, so a caller changing it changes this command's size too.
    if ( mDimension == null )
    {
        mDimension = new Dimension ( DEFAULT_WIDTH, DEFAULT_HEIGHT );
    }
    return mDimension;
}

//----------------------------------------------------------------------------------------------------------------------
// setPreferredSize
//
/**
 * Stores the preferred size of this object.
 * @param pWidth Preferred width.
 * @param pHeight Preferred height.
 */

public void setPreferredSize(int pWidth, int pHeight)
{
    // An existing Dimension is updated in place, so a button already holding it through
    // setPreferredSize sees the new values.
    if ( mDimension == null )
    {
        mDimension = new Dimension ( pWidth, pHeight );
    }
    else
    {
        mDimension.width = pWidth;
        mDimension.height = pHeight;
    }
}

//----------------------------------------------------------------------------------------------------------------------
// createToggleButton
//
/**
 * Creates a tool bar toggle button with all information previously passed to this object.
 * @return The tool bar toggle button.
 */

public AToolBarToggleButton createToggleButton()
{
    // Each call builds a new button and makes it the linked component, replacing any earlier one.
    AToolBarToggleButton toggleButton = new AToolBarToggleButton();

    // Set icons
    Icon icon = getSmallIcon();
    if ( icon != null ) toggleButton.setIcon ( icon );

    icon = getSmallSelectedIcon();
    if ( icon != null ) toggleButton.setSelectedIcon ( icon );

    // Other button parameters
    toggleButton.setName ( getName() );
    toggleButton.setMargin ( new Insets ( 1, 1, 1, 1 ) );
    toggleButton.setBorderPainted ( false );
    // Tooltip and description are passed as keys, not as display text.
    toggleButton.setToolTipTextKey ( getShortDescription() );
    toggleButton.setDescriptionKey ( getLongDescription() );
    toggleButton.setButtonGroupMember ( mAddToButtonGroup );
    // Sets the initial selection; a plain button from createButton gets no such state.
    toggleButton.setSelected ( mIsSelectedAtStartup );
    toggleButton.setEnabled ( isEnabled() );
    // This command is the action listener, so clicking the button runs the command.
    toggleButton.addActionListener ( this );
    // Shares the Dimension object with this command; see setPreferredSize.
    toggleButton.setPreferredSize ( getPreferredSize() );

    // This button is linked to this tool bar command
    setComponent ( toggleButton );
    
    // Maybe override this: too specific
    toggleButton.setDecorationsEnabled(true, this, 22, 22);

    return toggleButton;
}

//----------------------------------------------------------------------------------------------------------------------
// createButton
//
/**
 * Creates a tool bar button with all information previously passed to this object.
 * @return The tool bar button.
 */

public AButton createButton()
{
    // Each call builds a new button and makes it the linked component, replacing any earlier one.
    AButton button = new AButton();

    // Set icons
    Icon icon = getSmallIcon();
    if ( icon != null ) button.setIcon ( icon );

    icon = getSmallSelectedIcon();
    if ( icon != null ) button.setSelectedIcon ( icon );

    // Other button parameters
    button.setName ( getName() );
    button.setMargin ( new Insets ( 1, 1, 1, 1 ) );
    button.setBorderPainted ( false );
    button.setToolTipTextKey ( getShortDescription() );
    button.setDescriptionKey ( getLongDescription() );
    // Setting the startup selection state is left out here, unlike in createToggleButton.
    button.setButtonGroupMember ( mAddToButtonGroup );
    button.setEnabled ( isEnabled() );
    button.addActionListener ( this );
    button.setPreferredSize ( getPreferredSize() );

    // This button is linked to this tool bar command
    setComponent ( button );
    
    // Maybe override this: too specific
    button.setDecorationsEnabled(true, this, 0d, 0d, 22, 22);

    return button;
}

//----------------------------------------------------------------------------------------------------------------------
// doIt
//
/**
 * Method to be overridden in extended classes.
 */

@Override
public void doIt()
{
}

//----------------------------------------------------------------------------------------------------------------------
// undoIt
//
/**
 * Method to be overridden if possible.
 */

public void undoIt()
{
}

}   // class end
