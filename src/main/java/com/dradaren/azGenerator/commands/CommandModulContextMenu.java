/*
 * A toolbar button command that lets the user pick the calculation module from a popup menu.
 * setModul updates the button's label and icon, builds the popup on its first call, and selects
 * the radio item of the given module; doIt shows that popup under the button. The popup only
 * exists after setModul has run with a Button owner, so that call must come before the first doIt.
 * The constructor records the instance, and getInstance returns null until one has been
 * constructed.
 */
package com.dradaren.azGenerator.commands;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.module.ApplicationModule;
import ch.aliter.jALib.module.ModuleManager;
import ch.aliter.jALib.utils.AUtil;
import ch.mbh.mbhfx.application.commands.I_CommandFX;
import ch.mbh.mbhfx.scene.control.RadioMenuItemFX;

import com.dradaren.anco2002.util.CalculationModule;
import com.dradaren.anco2002.util.ModuleLoader;
import com.dradaren.azGenerator.util.Constants;

import java.util.Iterator;
import java.util.Map;

import javafx.collections.ObservableList;
import javafx.geometry.Side;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Control;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

import javax.swing.Action;

public class CommandModulContextMenu 
extends ACommand 
implements I_CommandFX
{
	private static final String			TOOLTIP_KEY	= "tooltip.command.modulContextMenu"; //$NON-NLS-1$
	private ContextMenu					mContextMenu = null;
    private static CommandModulContextMenu   mInstance = null;

	public CommandModulContextMenu(
	)
	{
		super();

		setShortDescription(TOOLTIP_KEY);
        mInstance = this;
	}
    
    public static CommandModulContextMenu getInstance(
    )
    {
        return(mInstance);
    }
    
    public ACommand setModul(
        String  pModulName
    )
    {
        // The owner is the toolbar control bound to this command; for anything but a Button,
        // setModul changes nothing and returns null.
        Control control = getOwner();
        Button  button = null;
        
        if (control != null && control instanceof Button)
        {
            button = (Button)control;
            
            button.setText(ATextResource.getText(pModulName));
            
            // The module name is also the resource key of its icon.
            Image image = AUtil.loadImageFXResource(pModulName, Constants.AZGENERATOR_MAIN_CLASS.getName());
            
            button.setGraphic(new ImageView(image));
            
            if (mContextMenu == null)
            {
                // The menu is built once; later calls only change the selection.
                mContextMenu = this.createContextMenu();
            }
            ObservableList<MenuItem>   itemList = mContextMenu.getItems();

            if (itemList != null)
            {
                Iterator<MenuItem>  iter = itemList.iterator();
                
                while (iter.hasNext())
                {
                    MenuItem        menuItem     = iter.next();
                    // The casts hold only for items built by createContextMenu, where each item
                    // wraps a CommandModul.
                    RadioMenuItemFX radioMenuItem = (RadioMenuItemFX)menuItem;
                    Action          action        = radioMenuItem.getAction();
                    CommandModul    command       = (CommandModul)action;
                    
                    // The first matching module is selected and its command returned; when no item
                    // matches, null is returned and the selection is left as it was.
                    if (pModulName.equals(command.getModuleName()))
                    {
                        radioMenuItem.setSelected(true);
                        return(command);
                    }
                }
            }
        }
        return(null);
    }
    
    
    private ContextMenu createContextMenu(
    )
    {
        ContextMenu                 contextMenu = new ContextMenu();
        ObservableList<MenuItem>    itemList    = contextMenu.getItems();
        
        if (itemList != null)
        {
            ToggleGroup                     toggleGroup = new ToggleGroup();
            ModuleManager                   mm = ModuleLoader.getModuleManager();
            Map<String, ApplicationModule>  list = mm.getModuleList();

            // One item per module in the module manager's list, in that map's iteration order.
            for (Map.Entry<String, ApplicationModule> entry : list.entrySet()) 
            {
            	CalculationModule module = (CalculationModule)entry.getValue();
                String          moduleName = module.getModuleName();
                CommandModul    cmd = new CommandModul(this, moduleName);
                
                RadioMenuItemFX menuItem = new RadioMenuItemFX (cmd);
                itemList.add(menuItem);
                // The shared toggle group keeps at most one module item selected.
                toggleGroup.getToggles().add(menuItem);
            }
        }
        return(contextMenu);
    }

	@Override
	public void textInit(
	)
	{
		super.textInit();

		textInitFX();
	}

	@Override
	public void doIt(
	) 
    {
        // The menu opens directly below the owner button, with no offset.
        mContextMenu.show(getOwner(), Side.BOTTOM, 0.0D, 0.0D);
    }

	@Override
	public void undoIt(
	) 
	{
	}
}
