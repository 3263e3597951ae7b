/*
 * Shows the production drawing dialog for the whole project. doIt rebuilds the global stock list
 * and makes the position of its first entry the global project node. It then shows the dialog and
 * calls restorePositions, which puts each position's draw list back from its saved copy and
 * selects the first position in the tree. A finally block restores the node that was selected
 * before. openProductionDialog opens the same dialog from a production file name instead.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.production.I_Stock;
import ch.aliter.jALib.project.gui.I_ProjectTreePanel;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.production.gui.ProductionDrawingBasePanel;
import com.dradaren.anco2002.production.gui.ProductionDrawingDialog;

import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

//============================================================================
public class ACommandProduction extends ACommand
                                implements ADefines
//============================================================================
{
   // ----- constants -----

   private static final String TEXT_KEY    = "COMMAND_PRODUCTION_DRAWING";
   private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_PRODUCTION_DRAWINGS";

   // ----- members -----

   private static ACommandProduction mInstance = null;

   // ----- constructors -----

   //-------------------------------------------------------------------------
   public ACommandProduction()
   //-------------------------------------------------------------------------
   {
      super(ATextResource.getText(TEXT_KEY),
            "production24", MAIN_CLASS.getName());

      setShortDescription(TOOLTIP_KEY);

   } // ACommandProduction

   // ----- methods -----

   //-------------------------------------------------------------------------
   public static ACommandProduction getInstance()
   //-------------------------------------------------------------------------
   {
      if (mInstance == null)
      {
         // Created on first request. All later calls share this instance.
         mInstance = new ACommandProduction();
      }

      return mInstance;

   } // getInstance

   //-------------------------------------------------------------------------
   public void openProductionDialog(String pProductionFilename)
   //-------------------------------------------------------------------------
   {
      AMainFrameGUI gui = (AMainFrameGUI)ALibGlobals.getFrameObject();

      // The dialog is opened for a file name rather than the current project, with the same
      // PRINT_BOTH mode that doIt uses.
      ProductionDrawingDialog.showDialog(gui,pProductionFilename,ProductionDrawingBasePanel.PRINT_BOTH);

   } // openProductionDialog

   //-------------------------------------------------------------------------
   private void restorePositions(DefaultTreeModel pProjectTree)
   //-------------------------------------------------------------------------
   {
      // The root must have at least one child. Its last child is taken as the folder that holds
      // the positions, and getLastChild throws NoSuchElementException on a root with no children.
      DefaultMutableTreeNode project        = (DefaultMutableTreeNode)pProjectTree.getRoot();
      DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode)project.getLastChild();

      APosition    firstPosition  = null;
      ADrawList   drawListCopy    = null;
      APosition    position       = null;
      Object       userObject     = null;

      DefaultMutableTreeNode leaf = null;

      // **** Walk through positions

      int childCount = positionFolder.getChildCount();

      int positionCount = 0;

      for (int ii=0; ii < childCount; ii++)
      {
         leaf       = (DefaultMutableTreeNode)positionFolder.getChildAt(ii);
         userObject = leaf.getUserObject();

         // Only children whose user object is an APosition are restored. Any other child is
         // skipped.
         if ( ( userObject != null     ) &&
              ( userObject instanceof APosition )    )
         {
            position = (APosition)userObject;

            // **** Get original drawList

            drawListCopy = position.getDrawListCopy();

            // A position without a saved copy keeps its current draw list.
            if (drawListCopy != null)
            {
               position.setDrawList(drawListCopy);
            }

            // This records the first position in tree order, for example child 0 if it is an
            // APosition.
            if (firstPosition == null)
            {
               firstPosition = position;
            }

         } // if

      } // for

      // If the folder has no positions this sets null. doIt's finally block then replaces it
      // whenever a node was selected before.
      ALibGlobals.setProjectNode(firstPosition);

   } // restorePositions

   //-------------------------------------------------------------------------
   public void doIt()
   //-------------------------------------------------------------------------
   { 
      System.out.println("Reinforcement..ACommandProduction.doIt(1)");
      AMainFrameGUI               gui = (AMainFrameGUI)ALibGlobals.getFrameObject();
      I_ProjectTreePanel projectTree = (I_ProjectTreePanel)ALibGlobals.getProjectTreePanel();

      // The list is cleared and rebuilt so that entry 0 reflects the current project tree.
      AStockList.clear();
      AStockList.build(projectTree.getProjectTree());

      AProjectV1     project  = (AProjectV1)ALibGlobals.getProject();

      APosition      savePosition   = null;
      Vector<I_Stock> stockList     = null;
      AStock         stock          = null;
      APosition      firstPosition  = null;

      savePosition = (APosition)ALibGlobals.getProjectNode();

      stockList = AStockList.getStockList();

      // With an empty stock list, the project node is left unchanged while the dialog is shown.
      if (stockList.size() > 0)
      {
         // Stock entries are cast to AStock to reach their position. The first entry's position
         // becomes the global node while the dialog is shown.
         stock          = (AStock)stockList.get(0);
         firstPosition  = stock.getPosition();

         ALibGlobals.setProjectNode(firstPosition);
      }

      try
      {
         // restorePositions runs only after the dialog returns normally. A NoClassDefFoundError
         // skips it and goes to the error message.
         ProductionDrawingDialog.showDialog(gui,project,ProductionDrawingBasePanel.PRINT_BOTH);

         // **** Recover the original drawLists

         restorePositions(projectTree.getProjectTree());
      }
      catch(NoClassDefFoundError ncdfe)
      {
         // A NoClassDefFoundError means the production drawing classes could not be loaded. The
         // cause is printed to stderr and the user sees an error dialog.
         System.err.println(ncdfe.getMessage());

         JOptionPane.showMessageDialog(gui,
            ATextResource.getText("ERROR_INVALID_CHICCO_VERSION"),
            ATextResource.getText("ERROR_TITLE"),
         javax.swing.JOptionPane.ERROR_MESSAGE);
      }
      finally
      {
         // This runs on both paths. If no node was selected before, the node set during doIt
         // remains the project node.
         if (savePosition != null)
         {
            ALibGlobals.setProjectNode(savePosition);
         }
      }

   } // doIt

   //-------------------------------------------------------------------------
   public void undoIt()
   //-------------------------------------------------------------------------
   {
      ;

   } // undoIt

} // ACommandProduction
//============================================================================
