package com.dradaren.ancoGraphics.properties;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.swing.AButton;
import ch.aliter.jALib.swing.AToolBarSeparator;
import ch.aliter.jALib.swing.AToolBarToggleButton;

import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.commands.AToolBarCommand;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
* <p>AToolBarComponentBuilder
* Creates components on base of string definition.
* String definition creates a component with type, name,
* action command, icon names, text keys, tool tip keys and
* description keys.
* </p>
* <p>A selection component is created when a normal button
* component cannot be selected failly. It contains a check box
* to select/deselect components, a icon and description text.</p>
*/
public class AToolBarComponentBuilder {

    /**
    * Constant definition for toggle button component.
    */
    public static final int TYPE_TOGGLE_BUTTON = 1;
    /**
    * Constant definition for normal button component.
    */
    public static final int TYPE_NORMAL_BUTTON = 2;
    /**
    * Constant definition for separator component.
    */
    public static final int TYPE_SEPARATOR = 3;
    /**
    * Constant definition for selection component.
    */
    public static final int TYPE_CHECKBOX = 4;
    /**
    * mKey
    */
    private static String mKey = null;
    /**
    * mType
    */
    private static int mType;
    /**
    * mResourceClassName
    */
    private static String mResourceClassName = null;
    /**
    * mIconName
    */
    private static String mIconName = null;
    /**
    * mSelectedIconName
    */
    private static String mSelectedIconName = null;
    /**
    * mActionCommand
    */
    private static String mActionCommand = null;
    /**
    * mTextKey
    */
    private static String mTextKey = null;
    /**
    * mToolTipKey
    */
    private static String mToolTipKey = null;
    /**
    * mDescriptionKey
    */
    private static String mDescriptionKey = null;
    /**
    * mIsVisible
    */
    private static boolean mIsVisible = false;
    /**
    * mIsSelected
    */
    private static boolean mIsSelected = false;
    /**
    * mIsButtonGroupMember
    */
    private static boolean mIsButtonGroupMember = false;
    /**
    * mCommand
    */
    private static AToolBarCommand mCommand = null;

    /**
    * initToolBarComponent
    * @param pKey String
    */
    public static void initToolBarComponent(String pKey) {
        // All builder state is static, so each component must be described and built in turn from
        // one thread; this resets the descriptive fields between components.
        mKey = pKey;
        mActionCommand = null;
        // A plain init falls back to a normal button; visibility and button group membership are
        // kept from the previous component.
        mType = TYPE_NORMAL_BUTTON;
        mIconName = null;
        mSelectedIconName = null;
        mResourceClassName = null;
        mTextKey = null;
        mToolTipKey = null;
        mDescriptionKey = null;
        mIsSelected = false;
    }

    /**
    * initSelectionComponent
    * @param pKey String
    * @param pIsEditorComponent boolean
    */
    public static void initSelectionComponent(String pKey, boolean pIsEditorComponent) {
        mKey = pKey;
        mActionCommand = null;
        mType = TYPE_CHECKBOX;
        mIconName = null;
        mSelectedIconName = null;
        // editor and plugin icons are loaded by the editor class
        mResourceClassName = "com.dradaren.ancoGraphics.AGraphicsEditor";
        mTextKey = null;
        mToolTipKey = null;
        mDescriptionKey = null;
        // Unlike initToolBarComponent, this also sets visible to true and clears button group
        // membership.
        mIsVisible = true;
        mIsSelected = false;
        mIsButtonGroupMember = false;
    }

    /**
    * setKey
    * @param pKey String
    */
    public static void setKey(String pKey) {
        mKey = pKey;
    }

    /**
    * getKey
    * @return String
    */
    public static String getKey() {
        return mKey;
    }

    /**
    * setType
    * @param pType int
    */
    public static void setType(int pType) {
        mType = pType;
    }

    /**
    * getType
    * @return int
    */
    public static int getType() {
        return mType;
    }

    /**
    * setResourceClassName
    * @param pResourceClassName String
    */
    public static void setResourceClassName(String pResourceClassName) {
        mResourceClassName = pResourceClassName;
    }

    /**
    * getResourceClassName
    * @return String
    */
    public static String getResourceClassName() {
        return mResourceClassName;
    }

    /**
    * setIconName
    * @param pIconName String
    */
    public static void setIconName(String pIconName) {
        mIconName = pIconName;
    }

    /**
    * getIconName
    * @return String
    */
    public static String getIconName() {
        return mIconName;
    }

    /**
    * getIcon
    * @return ImageIcon
    * @throws ClassNotFoundException
    */
    public static ImageIcon getIcon() throws ClassNotFoundException {
        try {
            return getImageIcon(mIconName);
        } catch (ClassNotFoundException cnfex) {
            // The catch only rethrows, so a missing resource class reaches the caller unchanged.
            throw cnfex;
        }
    }

    /**
    * setSelectedIconName
    * @param pSelectedIconName String
    */
    public static void setSelectedIconName(String pSelectedIconName) {
        mSelectedIconName = pSelectedIconName;
    }

    /**
    * getSelectedIconName
    * @return String
    */
    public static String getSelectedIconName() {
        return mSelectedIconName;
    }

    /**
    * getSelectedIcon
    * @return ImageIcon
    * @throws ClassNotFoundException
    */
    public static ImageIcon getSelectedIcon() throws ClassNotFoundException {
        try {
            return getImageIcon(mSelectedIconName);
        } catch (ClassNotFoundException cnfex) {
            throw cnfex;
        }
    }

    /**
    * getImageIcon
    * @param pIconFilename String
    * @return ImageIcon
    * @throws ClassNotFoundException
    */
    private static ImageIcon getImageIcon(String pIconFilename) throws ClassNotFoundException {
        try {
            // test icon filename
            if (pIconFilename == null) {
                // A null name gives a null icon instead of an error, and callers skip setting an
                // icon.
                return null;
            }
            // load class
            Class resourceClass = Class.forName(mResourceClassName);
            // Needs a resource class name; if the named resource is missing, getResource returns
            // null and the ImageIcon constructor fails.
            return new ImageIcon(resourceClass.getResource(pIconFilename));
        } catch (ClassNotFoundException cnfex) {
            throw cnfex;
        }
    }

    /**
    * setActionCommand
    * @param pActionCommand String
    */
    public static void setActionCommand(String pActionCommand) {
        mActionCommand = pActionCommand;
    }

    /**
    * getActionCommand
    * @return String
    */
    public static String getActionCommand() {
        return mActionCommand;
    }

    /**
    * setTextKey
    * @param pTextKey String
    */
    public static void setTextKey(String pTextKey) {
        mTextKey = pTextKey;
    }

    /**
    * getTextKey
    * @return String
    */
    public static String getTextKey() {
        return mTextKey;
    }

    /**
    * getText
    * @return String
    */
    public static String getText() {
        // Looks up the text for the current key each time, so it follows the current language.
        return ATextResource.getText(mTextKey);
    }

    /**
    * setToolTipKey
    * @param pToolTipKey String
    */
    public static void setToolTipKey(String pToolTipKey) {
        mToolTipKey = pToolTipKey;
    }

    /**
    * getToolTipKey
    * @return String
    */
    public static String getToolTipKey() {
        return mToolTipKey;
    }

    /**
    * getToolTip
    * @return String
    */
    public static String getToolTip() {
        return ATextResource.getText(mToolTipKey);
    }

    /**
    * setDescriptionKey
    * @param pDescriptionKey String
    */
    public static void setDescriptionKey(String pDescriptionKey) {
        mDescriptionKey = pDescriptionKey;
    }

    /**
    * getDescriptionKey
    * @return String
    */
    public static String getDescriptionKey() {
        return mDescriptionKey;
    }

    /**
    * getDescription
    * @return String
    */
    public static String getDescription() {
        return ATextResource.getText(mDescriptionKey);
    }

    /**
    * setVisible
    * @param pIsVisible boolean
    */
    public static void setVisible(boolean pIsVisible) {
        mIsVisible = pIsVisible;
    }

    /**
    * isVisible
    * @return boolean
    */
    public static boolean isVisible() {
        return mIsVisible;
    }

    /**
    * setSelected
    * @param pIsSelected boolean
    */
    public static void setSelected(boolean pIsSelected) {
        mIsSelected = pIsSelected;
    }

    /**
    * isSelected
    * @return boolean
    */
    public static boolean isSelected() {
        return mIsSelected;
    }

    /**
    * setButtonGroupMember
    * @param pIsButtonGroupMember boolean
    */
    public static void setButtonGroupMember(boolean pIsButtonGroupMember) {
        mIsButtonGroupMember = pIsButtonGroupMember;
    }

    /**
    * isButtonGroupMember
    * @return boolean
    */
    public static boolean isButtonGroupMember() {
        return mIsButtonGroupMember;
    }

    /**
    * setToolBarCommand
    * @param pToolBarCommand AToolBarCommand
    */
    public static void setToolBarCommand(AToolBarCommand pToolBarCommand) {
        mCommand = pToolBarCommand;
    }

    /**
    * getComponent
    * @param pActionListener ActionListener
    * @return Component
    */
    public static Component getComponent(ActionListener pActionListener) {
        ImageIcon icon = null;
        try {
            // The component is built from the static fields set since the last init; only the
            // three toolbar types are handled here.
            switch (mType) {
            case TYPE_TOGGLE_BUTTON:
                AToolBarToggleButton toggleButton = new AToolBarToggleButton();
                icon = getIcon();
                if (icon != null) {
                    toggleButton.setIcon(icon);
                }
                icon = getSelectedIcon();
                if (icon != null) {
                    toggleButton.setSelectedIcon(icon);
                }
                toggleButton.setName(mKey);
                toggleButton.setActionCommand(mActionCommand);
                // A margin of 1 pixel on every side together with no painted border gives a
                // compact, flat toolbar button.
                toggleButton.setMargin(new Insets(1, 1, 1, 1));
                toggleButton.setBorderPainted(false);
                // Keys, not texts, are handed to the button, which resolves them itself.
                toggleButton.setToolTipTextKey(mToolTipKey);
                toggleButton.setDescriptionKey(mDescriptionKey);
                toggleButton.setButtonGroupMember(mIsButtonGroupMember);
                // Only the toggle button takes the selected state; the normal button ignores it.
                toggleButton.setSelected(mIsSelected);
                if (pActionListener != null) {
                    toggleButton.addActionListener(pActionListener);
                }
                return toggleButton;

            case TYPE_NORMAL_BUTTON:
                AButton button = new AButton();
                icon = getIcon();
                if (icon != null) {
                    button.setIcon(icon);
                }
                icon = getSelectedIcon();
                if (icon != null) {
                    button.setSelectedIcon(icon);
                }
                button.setName(mKey);
                button.setActionCommand(mActionCommand);
                button.setMargin(new Insets(1, 1, 1, 1));
                button.setBorderPainted(false);
                button.setToolTipTextKey(mToolTipKey);
                button.setDescriptionKey(mDescriptionKey);
                button.setButtonGroupMember(mIsButtonGroupMember);
                if (pActionListener != null) {
                    button.addActionListener(pActionListener);
                }
                return button;

            // The separator has no action command or listener; it only shows an optional icon and
            // a text centred in the toolbar font.
            case TYPE_SEPARATOR:
                AToolBarSeparator separator = new AToolBarSeparator();
                icon = getIcon();
                if (icon != null) {
                    separator.setIcon(icon);
                }
                separator.setName(mKey);
                separator.setToolTipTextKey(mToolTipKey);
                separator.setDescriptionKey(mDescriptionKey);
                separator.setTextKey(mTextKey);
                separator.setFont(AGraphicsConstants.TOOLBAR_SEPARATOR_FONT);
                separator.setHorizontalTextPosition(SwingConstants.CENTER);
                separator.setHorizontalAlignment(SwingConstants.CENTER);
                return separator;

            // TYPE_CHECKBOX and unknown types fall through to null; check boxes are built by the
            // other getComponent methods.
            default:
            }
            return null;
        }
        catch (Exception ex) {
            // Any failure, including a missing resource class, is logged and shown, and null is
            // returned instead of throwing.
            ex.printStackTrace();
            ATrace.showErrorLog();
            return null;
        }
    }

    /**
    * getComponent
    * @param pMouseListener MouseListener
    * @param pActionListener ActionListener
    * @return Component
    */
    public static Component getComponent(MouseListener pMouseListener, ActionListener pActionListener) {
        try {
            // create check box
            JCheckBox checkBox = new JCheckBox();
            checkBox.setName(mKey);
            checkBox.setActionCommand(mActionCommand);
            // The check box reflects visibility, not the selected state.
            checkBox.setSelected(mIsVisible);
            checkBox.addActionListener(pActionListener);
            // create icon and label for description
            JLabel label = null;
            ImageIcon icon = getIcon();
            if (icon != null) {
                // With an icon the label shows only the tool tip text; without one it shows the
                // text and tool tip texts separated by two spaces.
                label = new JLabel(ATextResource.getText(mToolTipKey), getIcon(), SwingConstants.LEFT);
            } else {    // label without icon
                label = new JLabel(ATextResource.getText(mTextKey)+"  "+ATextResource.getText(mToolTipKey));
            }
            // preferred size
            label.setPreferredSize(new Dimension(280, 18));
            // put together to a panel
            JPanel panel = new JPanel();
            // The panel's name carries the description key, so the mouse listener can find the
            // description from the panel.
            panel.setName(mDescriptionKey);
            panel.addMouseListener(pMouseListener);
            panel.add(checkBox);
            panel.add(label);
            return panel;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            ATrace.showErrorLog();
            return null;
        }
    }

    /**
    * getComponent
    * @param pCommand AToolBarCommand
    * @param pMouseListener MouseListener
    * @param pActionListener ActionListener
    * @return Component
    */
    public static Component getComponent(AToolBarCommand pCommand, MouseListener pMouseListener, ActionListener pActionListener) {
        try {
            // create check box
            JCheckBox checkBox = new JCheckBox();
            checkBox.setName(pCommand.getKey());
            checkBox.setActionCommand(pCommand.getKey());
            // The selected state still comes from the static visibility flag, not from the
            // command.
            checkBox.setSelected(mIsVisible);
            checkBox.addActionListener(pActionListener);
            // create icon and label for description
            JLabel label = null;
            Icon icon = pCommand.getSmallIcon();
            if (icon != null) {
                label = new JLabel(ATextResource.getText(pCommand.getShortDescription()), icon, SwingConstants.LEFT);
            } else {    // label without icon
                label = new JLabel("  " + ATextResource.getText(pCommand.getShortDescription()));
            }
            // preferred size
            label.setPreferredSize(new Dimension(280, 18));
            // put together to a panel
            JPanel panel = new JPanel();
            // Here the panel's name holds the command's long description as given, not a text key.
            panel.setName(pCommand.getLongDescription());
            panel.addMouseListener(pMouseListener);
            panel.add(checkBox);
            panel.add(label);
            return panel;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            ATrace.showErrorLog();
            return null;
        }
    }
}
