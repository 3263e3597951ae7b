/*
 * Toolbar command that runs an IFC export through a class loaded by name at runtime, so export is
 * possible only when that class can be loaded. getInstance loads the class into a static field,
 * and doIt later uses that field to look up a constructor reflectively. doIt picks the constructor
 * from the shape of the project tree, builds the export object, casts it to ACommand and runs it.
 * Any exception on that path is printed and not passed on.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.AOwner;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.project.dao.ADefaultProject;
import ch.aliter.jALib.project.dao.I_DefaultProjectNode;
import ch.aliter.jALib.project.gui.I_ProjectTreePanel;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

import com.dradaren.anco2002.ADefines;
import com.dradaren.ancoGraphics.commands.AToolBarCommand;

import java.lang.reflect.Constructor;

import javax.swing.tree.DefaultMutableTreeNode;

//==============================================================================

public class AToolBarCommandIfcExport extends AToolBarCommand 
{
   //---------------------------------------------------------------------------
   // Constants
   //---------------------------------------------------------------------------
   private static final String TEXT_KEY = "COMMAND_IFC_EXPORT";

   //---------------------------------------------------------------------------
   // Members
   //---------------------------------------------------------------------------

   // Instance (singleton)
   private static AToolBarCommandIfcExport mInstance = null;
   /**
    * Set by getInstance before the instance is built. doIt relies on it being non-null, which
    * holds for every instance because the only constructor is private.
    */
   private static Class<?> mIfcExportClazz = null;

   //---------------------------------------------------------------------------
   // Methods
   //---------------------------------------------------------------------------

   /**
    * Return a instance with default properies.
    *
    * @return Instance
    */
   public static AToolBarCommandIfcExport getInstance()
   {
      // If loading the class or constructing the instance throws, null is returned and mInstance
      // stays null. Every later call then tries again, and callers must handle a null result.
      if (mInstance == null)
      {
         try
         {
            // Is the class IFC export available?
            mIfcExportClazz = Class.forName("ch.mbh.mbhifc.exporter.command.CommandSwingIfcExport");
            // The instance is created only after the class lookup has succeeded.
            mInstance = new AToolBarCommandIfcExport();
         }
         catch (Exception e) 
         {
            // No IFC available => don't create a instance
            return null;
         }
      }

      return mInstance;
   }

   //---------------------------------------------------------------------------

   /**
    * Constructor
    */
   private AToolBarCommandIfcExport()
   {
      // Visible by default and not part of a button group; the description arguments are
      // localization keys.
      super("ifcExport", ADefines.MAIN_CLASS.getName(), false);

      setShortDescription("TOOLTIP_BUTTON_IFC");
      setLongDescription("DESCRIPTION_BUTTON_IFC_EXPORT");
      setDefaultVisibility(true);
      setToolBarID("Z");
      setAddToButtonGroup(false);

      createButton();
   }

   //---------------------------------------------------------------------------

   /**
    * Do it. <br>
    */
    
   public void doIt()
   {
      // Tree access, reflection and the export itself all share the single catch below.
      try
      {
         Constructor<?> constructor;
         Object object = null;
         
         // Use the tree panel to create a IFC export
         I_ProjectTreePanel pt = (I_ProjectTreePanel)ALibGlobals.getProjectTreePanel();
         // The tree panel must implement I_ProjectTreePanel and its root must be a
         // DefaultMutableTreeNode.
         DefaultMutableTreeNode root = (DefaultMutableTreeNode)pt.getProjectTree().getRoot();
         // getLastChild throws NoSuchElementException if the root has no children, and the catch
         // below prints it.
         DefaultMutableTreeNode last = (DefaultMutableTreeNode)root.getLastChild();
   
         // Any positions available?
         if (last.getChildCount() == 0)
         {
            // No positions => export the current project and project node
            constructor = mIfcExportClazz.getConstructor(new Class[] {ADefaultProject.class, 
                                                                      I_DefaultProjectNode.class, 
                                                                      AOwner.class, 
                                                                      ALibPropertiesDAO.class} );
            
            // When the last node has no children, the current project, project node, owner and
            // properties are passed. getConstructor needs exactly these four parameter types, or
            // it throws NoSuchMethodException.
            object = constructor.newInstance(new Object[] {ALibGlobals.getProject(), 
                                                           ALibGlobals.getProjectNode(),
                                                           AOwner.loadOwner(),
                                                           ALibGlobals.getProperties() });
         }
         else
         {
            // When positions exist, the whole tree root is passed instead of one node, together
            // with the owner and properties.
            constructor = mIfcExportClazz.getConstructor(new Class[] {DefaultMutableTreeNode.class, AOwner.class
                                                                                                  , ALibPropertiesDAO.class} );
            // newInstance wraps any exception thrown by the export constructor in an
            // InvocationTargetException, which is printed below.
            object = constructor.newInstance(new Object[] {root
                                                           , AOwner.loadOwner()
                                                           , ALibGlobals.getProperties() });
            
         }
         
         // Handle the ifc data
         ACommand command = (ACommand)object;
               
         // The loaded class must be an ACommand, or the cast above throws ClassCastException
         // before this call.
         command.doIt();
      }
      catch (Exception e) 
      {
         // Output the error
         e.printStackTrace();
      }
   }

   //---------------------------------------------------------------------------

   /**
    * Undo it.
    */
   public void undoIt()
   {
      // Nothing to do!
   }

   //---------------------------------------------------------------------------
}

//==============================================================================
