/*
 * Builds and holds the rows of the data summary table in one static array shared by every caller.
 * Each row has fourteen columns and belongs to a position, under the last child of the project
 * tree root, that has an Ultra10 inserted. buildDataSummeryTableList walks those children twice:
 * once to count the rows and once to fill them. While filling, it sets each position's status and
 * selection from whether it has an Ultra10 object and links the position to its draw-list shapes.
 * setChangeableValues rewrites a row's editable columns, both during the build and when the table
 * model validates an edit. The array lasts until it is rebuilt or cleared.
 */
package com.dradaren.ultra10.model;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.project.gui.I_ProjectTreePanel;

import com.dradaren.ultra10.commands.ACommandUltra10Properties;
import com.dradaren.ultra10.graphics.ADrawList;
import com.dradaren.ultra10.project.APosition;
import com.dradaren.ultra10.shapes.AShapeCrossSection;
import com.dradaren.ultra10.shapes.AShapeSlab;
import com.dradaren.ultra10.shapes.AShapeUltra10SidePlan;

import javax.swing.JButton;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Represents the DataSummery List of the project 
 *  
 */
public class AStockList {
    
    /**
     * Indexed by stored row, with column indices 0 to 13 as written below. It is null before the
     * first build and after clearDataSummeryTableList, when setChangeableValues cannot be used.
     */
    private static Object mDataSummeryTableList[][] = null;    

    // Create the TableList from scratch
    public static int buildDataSummeryTableList() {
                
        I_ProjectTreePanel lTreePanel = (I_ProjectTreePanel)ALibGlobals.getProjectTreePanel();
        DefaultTreeModel lTree = lTreePanel.getProjectTree();

        DefaultMutableTreeNode lProject = (DefaultMutableTreeNode)lTree.getRoot();
        // Positions are the children of the root's last child. A child counts only if its user
        // object is an APosition with an Ultra10 inserted. For example, five children of which
        // three qualify give three rows.
        DefaultMutableTreeNode lPositions = (DefaultMutableTreeNode)lProject.getLastChild();
        
        int lNumberOfPositions = lPositions.getChildCount();
        int lUltra10Count = 0;
                
        for (int i = 0; i < lNumberOfPositions; i++) {

            DefaultMutableTreeNode lStockChild = 
                (DefaultMutableTreeNode)lPositions.getChildAt(i);
                
            Object lObject = lStockChild.getUserObject();

            if (lObject instanceof APosition) {
                
                APosition lPosition = (APosition)lStockChild.getUserObject();

                if (lPosition.isUltra10Inserted()) {
                    
                    lUltra10Count++;
                }
            }
        }

        // The array is sized from the first pass, so the second pass must select exactly the same
        // children. Each build replaces the array with a new one.
        mDataSummeryTableList = new Object[lUltra10Count][14];
        
        int lCurrentCounter = 0;
        
        // Write the Positions 
        for (int i = 0; i < lNumberOfPositions; i++) {

            DefaultMutableTreeNode lStockChild = 
                (DefaultMutableTreeNode)lPositions.getChildAt(i);
            
            Object lObject = lStockChild.getUserObject();

            if (lObject instanceof APosition) {
                
                APosition lPosition = (APosition)lStockChild.getUserObject();
                
                if (lPosition.isUltra10Inserted()) {
                    
                    // Inserted but without an Ultra10 object, the position is given the NOK status
                    // key and left unselected. Otherwise it gets the OK key and is selected.
                    if (lPosition.getUltra10() != null) {

                    	lPosition.setStatus("MESSAGE_ULTRA_OK_STATUS");
                        lPosition.setSelected(true); // OK
                    } else {

                    	lPosition.setStatus("MESSAGE_ULTRA_NOK_STATUS");
                    	lPosition.setSelected(false); // NOK
                    }
                    
    				// The slab shape must exist in every draw list, because setPosition is called
    				// on it without a check. The side plan is linked to the cross section and the
    				// position only when it is present.
    				ADrawList lDrawList = lPosition.getDrawList();
    				AShapeSlab lShapeSlab = (AShapeSlab)lDrawList.getElement("slab");
    				lShapeSlab.setPosition(lPosition);
    				AShapeCrossSection lShapeCrossSection = 
    						(AShapeCrossSection)lDrawList.getElement("crossSection");
    				AShapeUltra10SidePlan lShapeUltra10SidePlan = 
    						(AShapeUltra10SidePlan)lDrawList.getElement("u10s");
    				if (lShapeUltra10SidePlan != null) {
    					
        				lShapeUltra10SidePlan.setShapeCrossSection(lShapeCrossSection);
        				lShapeUltra10SidePlan.setPosition(lPosition);
                    }
                    
                    // Columns 1 to 6 are fixed at build time: position, number of positions,
                    // length, MR, MR element and a button running the ACommandUltra10Properties
                    // command.
                    mDataSummeryTableList[lCurrentCounter][1] = lPosition;
                    mDataSummeryTableList[lCurrentCounter][3] = new Integer(lPosition.getLength());
                    mDataSummeryTableList[lCurrentCounter][2] = new Integer(lPosition.getNumberOfPositions());
                    mDataSummeryTableList[lCurrentCounter][4] = new Double(lPosition.getMR());
                    mDataSummeryTableList[lCurrentCounter][5] = new Double(lPosition.getMRElement());
                    mDataSummeryTableList[lCurrentCounter][6] = new JButton(ACommandUltra10Properties.getInstance()); // properties button
                
                    // The remaining columns are filled by setChangeableValues, so the build and
                    // later edits produce them the same way.
                    setChangeableValues(lCurrentCounter, lPosition);
                            
                    lCurrentCounter++;
                }
            }
        }
        
        // After the loop, this count equals the array length.
        return lCurrentCounter; // final number of positions in dataSummery
    } 
    
    public static void setChangeableValues(int pRow,
            						  	   APosition pPosition) {
        
        // Only column 0 and columns 7 to 13 are rewritten. pRow is an index into this array, not a
        // sorted view row.
        mDataSummeryTableList[pRow][0] = new Boolean(pPosition.isSelected()); // selected                    
        mDataSummeryTableList[pRow][7] = new Integer(pPosition.getNumberOfUltra()); // number of Ultra                    
        mDataSummeryTableList[pRow][8] = new Double(pPosition.getMRUltra()); // MR Ultra                    
        mDataSummeryTableList[pRow][9] = pPosition.getUltraType(); // Ultra type                   
        mDataSummeryTableList[pRow][10] = pPosition.getUltraRGB(); // Ultra RGB                   
        mDataSummeryTableList[pRow][11] = new Integer(pPosition.getUltra10Length()); // Ultra10 length                    
        mDataSummeryTableList[pRow][12] = new Integer(pPosition.getCa()); // ca                    
        mDataSummeryTableList[pRow][13] = pPosition.getStatus(); // status     
    }
    
    public static Object[][] getDataSummeryTableList() {
        // Returns the array itself, not a copy, so writes made through it and writes made here are
        // seen by both sides.
        return mDataSummeryTableList;
    }
    
    public static void clearDataSummeryTableList() {
        
        mDataSummeryTableList = null;
    }
}
