/*
 * Toolbar command list for the application. It extends the default list from the graphics library
 * and fills it when the library asks for the application toolbar. It adds the shape save, open and
 * create commands, the four type commands and the ultra command. Each command comes from its
 * class's static getInstance method rather than a constructor here.
 */
package com.dradaren.ultra10.properties.dao;

import com.dradaren.ancoGraphics.properties.ADefaultToolBarList;
import com.dradaren.ultra10.commands.AToolBarCommandCreateShape;
import com.dradaren.ultra10.commands.AToolBarCommandOpenShape;
import com.dradaren.ultra10.commands.AToolBarCommandSaveShape;
import com.dradaren.ultra10.commands.AToolBarCommandTypB;
import com.dradaren.ultra10.commands.AToolBarCommandTypD0;
import com.dradaren.ultra10.commands.AToolBarCommandTypD1;
import com.dradaren.ultra10.commands.AToolBarCommandTypD2;
import com.dradaren.ultra10.commands.AToolBarCommandUltra;

public class AToolBarList extends ADefaultToolBarList {

	//-----------------------------------------------------------------------------------------
	//Constants
	//-----------------------------------------------------------------------------------------

	//Serialization
	static final long		   serialVersionUID								= -7434435224022291986L;

	public static final String ULTRA_TOOL_BAR_ID			      = "1";

	//-----------------------------------------------------------------------------------------
	//Constructors
	//-----------------------------------------------------------------------------------------

	public AToolBarList() {

		// No setup of its own; commands are only added when the library calls
		// initApplicationToolBar.
		super();

	}

	//-----------------------------------------------------------------------------------------
	//Specific Methods
	//-----------------------------------------------------------------------------------------

	/**
	 * Inits this instance with the application toolbar.
	 * All commands in this list are used when creating the application toolbar.
	 */
	protected void initApplicationToolBar() {
    
    //add commands to toolbar
    this.addCommand(AToolBarCommandSaveShape.getInstance());
    // The addCommand calls run one after another, so the list receives the commands in this order:
    // save, open, create, then type B, D0, D1, D2 and ultra.
    this.addCommand(AToolBarCommandOpenShape.getInstance());
    this.addCommand(AToolBarCommandCreateShape.getInstance());
    this.addCommand(AToolBarCommandTypB.getInstance());
    this.addCommand(AToolBarCommandTypD0.getInstance());
    this.addCommand(AToolBarCommandTypD1.getInstance());
    this.addCommand(AToolBarCommandTypD2.getInstance());
    this.addCommand(AToolBarCommandUltra.getInstance());
    
	}

}
