/*
 * Provides a toolbar button that runs an IFC export whose implementation class is looked up by
 * name at runtime. getInstance loads that class first and builds the singleton only if loading
 * succeeds, so doIt can rely on the stored class. doIt looks at the project tree and picks one of
 * two constructors of the loaded class. It builds the export object from application globals,
 * casts it to ACommand and runs it.
 */
package com.dradaren.ancotube.command;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.AOwner;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.project.dao.ADefaultProject;
import ch.aliter.jALib.project.dao.I_DefaultProjectNode;
import ch.aliter.jALib.project.gui.I_ProjectTreePanel;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

import com.dradaren.ancoGraphics.commands.AToolBarCommand;
import com.dradaren.ancotube.util.ADefines;

import java.lang.reflect.Constructor;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class is responsible for exporting a node as IFC-Format. 
 */
public class AToolBarCommandIfcExport extends AToolBarCommand {
	/**
	 * Text key for button.
	 */
	private static final String TEXT_KEY= "COMMAND_IFC_EXPORT"; //$NON-NLS-1$
	
	/**
	 * Instance for this class.
	 */
	private static AToolBarCommandIfcExport mInstance= null;

	/**
	 * IFC export class, loaded by reflection.
	 */
	private static Class<?> mIfcExportClazz= null;
	
	/**
	 * Getter for the instance of this class; <code>null</code> if the IFC export class is not available.
	 */
	public static AToolBarCommandIfcExport getInstance() {
		if (mInstance == null) {
			try {
				// If this class is not on the classpath, Class.forName throws and the catch below
				// makes the getter return null instead of a command.
				mIfcExportClazz= Class.forName("ch.mbh.mbhifc.exporter.command.CommandSwingIfcExport");
				mInstance= new AToolBarCommandIfcExport();
			}
			catch (Exception ex) {
				// mInstance stays null here, so every later call tries to load the class again and
				// returns null again while it is missing.
				return null;
			}
		}
		return mInstance;
	}
	
	/**
	 * Constructor.
	 */
	private AToolBarCommandIfcExport() {
		super("ifcExport", ADefines.MAIN_CLASS.getName(), false); //$NON-NLS-1$
		setShortDescription("TOOLTIP_BUTTON_IFC"); //$NON-NLS-1$
		setLongDescription("DESCRIPTION_BUTTON_IFC_EXPORT"); //$NON-NLS-1$
		setDefaultVisibility(true);
		setToolBarID("Z"); //$NON-NLS-1$
		setAddToButtonGroup(false);

		// A plain button rather than the toggle button the DXF command creates, because this
		// command opens no popup.
		createButton();
	}

	/**
	 * Loads and exececutes hidden ifc export class.
	 */
	@Override
	public void doIt() {
		try {
			Object instance= null;

			I_ProjectTreePanel projectTree= (I_ProjectTreePanel)ALibGlobals.getProjectTreePanel();
			DefaultMutableTreeNode projectNode= (DefaultMutableTreeNode)projectTree.getProjectTree().getRoot();
			
			// getLastChild throws if the root has no children, and the catch below absorbs that.
			// The child count of this last child decides which constructor is used.
			DefaultMutableTreeNode positionFolder= (DefaultMutableTreeNode)projectNode.getLastChild();
			int childCount= positionFolder.getChildCount();
			
			// An empty folder uses the constructor taking the project, the current project node,
			// the owner and the properties. Otherwise the whole tree is passed from its root node.
			if (childCount == 0) {
				// getConstructor needs an exact match of parameter types; a mismatch raises
				// NoSuchMethodException, which the catch below handles.
				Constructor<?> constructor= mIfcExportClazz.getConstructor(new Class[] { ADefaultProject.class, I_DefaultProjectNode.class, AOwner.class, ALibPropertiesDAO.class });
				instance= constructor.newInstance(new Object[] {(ADefaultProject)ALibGlobals.getProject(), (I_DefaultProjectNode)ALibGlobals.getProjectNode(), AOwner.loadOwner(), (ALibPropertiesDAO)ALibGlobals.getProperties()});
			}
			else {
				Constructor<?> constructor= mIfcExportClazz.getConstructor(new Class[] { DefaultMutableTreeNode.class, AOwner.class, ALibPropertiesDAO.class });
				instance= constructor.newInstance(new Object[] {projectNode, AOwner.loadOwner(), (ALibPropertiesDAO)ALibGlobals.getProperties()});
			}
			
			((ACommand)instance).doIt();
		}
		catch (Exception ex) {
			// Every failure, from tree access through reflection to the export itself, is only
			// printed, so the user sees no message.
			ex.printStackTrace();
		}
	}
	
	/**
	 * Not necessary.
	 */
	public void undoIt() {
	}
}
