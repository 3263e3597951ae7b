/*
 * Writes a sectioned key=value text file describing the punching resistance of every position in
 * the project tree, and writes a DXF plan next to it for each position that has a punching system.
 * Fixed HEADER and PROJECT sections come first, filled from the global project and the loaded
 * owner. Each APosition child of the root's last child that has a non-null Cubus punching name
 * then gets its own section, named after that value. The section holds either resistance entries
 * plus a DXF export, or a "None" entry when the position has neither split ancoPlus elements nor a
 * steel mushroom type. Any exception is printed and the error log is shown.
 */
package com.dradaren.anco2002.model.dataExport;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.AOwner;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.project.gui.I_ProjectTreePanel;

import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.ancoGraphics.AGraphicExport.AGraphicExport;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class AExportCubusFile
{
    public static void exportData(File pCubusFile)
    {

        //----- Decimal format -----------------------------------------------------------------------------------------------------
        NumberFormat nf = NumberFormat.getNumberInstance(ATextResource.getLocale());
        // The number instance is cast to DecimalFormat so that a fixed pattern can be applied.
        DecimalFormat df = (DecimalFormat) nf;
        // "#0.0" gives exactly one decimal and at least one integer digit, for example 123.456
        // becomes "123.5" and 0 becomes "0.0". The decimal separator follows the text resource
        // locale, so it can be a comma.
        df.applyPattern("#0.0");        
        //---------------------------------------------------------------------------------------------------------------
        
        //---- exportieren -------------------------------------------------------------------------------------------------
        try
        {
            //----- File create -------------------------------------------------------------------------------------------
            FileOutputStream fos = new FileOutputStream(pCubusFile);
            // No charset is given, so the platform default encoding is used for the file.
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos));
            //---------------------------------------------------------------------------------------------------------------

            //---- [HEADER] ----------------------------------------------------------------
            bw.write("[HEADER]");
            bw.newLine();
            bw.write("Type=R");
            bw.newLine();
            bw.write("Version=0");
            bw.newLine();
            //-------------------------------------------------------------------------------
            AProjectV1 project = (AProjectV1) ALibGlobals.getProject();
            AProperties properties = (AProperties) ALibGlobals.getProperties();
            // The owner supplies the Engineering and Responsible values of the PROJECT section.
            AOwner owner = AOwner.loadOwner(); 
            
            //---- [PROJECT] -----------------------------------------------------------------------
            bw.newLine();
            bw.write("[PROJECT]");
            bw.newLine();
            bw.write("Object=" + project.getProjectName());                  
            bw.newLine();
            bw.write("Structure=" + project.getBuildingPart());
            bw.newLine(); 
            bw.write("Engineering=" + owner.getFirm());
            bw.newLine(); 
            bw.write("Responsible=" + owner.getExpert());
            bw.newLine();
            bw.write("NC=Swisscodes");
            bw.newLine();
            //----------------------------------------------------------------------------------
            
            I_ProjectTreePanel projectTreePanel = (I_ProjectTreePanel)ALibGlobals.getProjectTreePanel();
            DefaultTreeModel projectTree = projectTreePanel.getProjectTree();
            DefaultMutableTreeNode root = (DefaultMutableTreeNode)projectTree.getRoot();            
            // Positions are taken from the last child of the tree root. getLastChild throws
            // NoSuchElementException when the root has no children, and the catch block below
            // handles that.
            DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode)root.getLastChild();
            
            AGraphicExport graphicExport = null;
            
            int childCount = positionFolder.getChildCount();
            for (int ii = 0; ii < childCount; ii++)
            {
                //====== Current node ===============================================================================
                DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)positionFolder.getChildAt(ii);
                // Children that are not positions, such as other folder entries, produce no
                // output.
                if(!(leaf.getUserObject() instanceof APosition))
                {
                    continue;
                }
                APosition position = (APosition)leaf.getUserObject();  
                //===================================================================================================
            
                if(position.getCubusPunching() != null)
                {              
                    //---- [Punching] -----------------------------------------------------------
                    bw.newLine();
                    bw.write("[" + position.getCubusPunching() + "]");
                    bw.newLine();             
                    
                    //----- fill array --------------------------------------------------------
                    int count_static = position.fillSplittedAncoPlusArray();
                    //-------------------------------------------------------------------------                          
                    
                 //----- search for stahlpilz --------------------------------------------------   
                    String stahlpilz = position.getStahlpilzTyp("pilz");
                    // The "pilzF" variant is looked up separately and is only used when no "pilz"
                    // type is found.
                    String stahlpilzFix = position.getStahlpilzTyp("pilzF");
                //-----------------------------------------------------------------------------------   
                    
                    if(count_static > 0 || stahlpilz != null || stahlpilzFix != null)
                    {
                        
                        //------[Resn (Start)] ---------------------
                        
                        if(count_static > 0)
                        {                                    
                            // Only the type at index 0 is written even when the count is larger;
                            // with a count of 3, only element 0 appears as ResID.
                            String ancoPlusTyp = position.getSplittedAncoPlusTyp(0);
                            bw.write("ResID=" + ancoPlusTyp);                    
                            bw.newLine();                            
                            bw.write("ResDescription=" + ATextResource.getText("PRINT_ANCOPLUS"));                     
                            bw.newLine();
                        }                          
                        
                        
                        // If split ancoPlus elements exist and a mushroom type is also found, two
                        // ResID/ResDescription pairs are written ahead of the single
                        // ResType/ResValue pair.
                        if(stahlpilz != null)
                        {      
                            bw.write("ResID=" + stahlpilz);                    
                            bw.newLine();                            
                            bw.write("ResDescription=" + ATextResource.getText("PRINT_STAHLPILZ"));                     
                            bw.newLine();
                        }
                        else if(stahlpilzFix != null)
                        {
                            bw.write("ResID=" + stahlpilzFix);                    
                            bw.newLine();                            
                            bw.write("ResDescription=" + ATextResource.getText("PRINT_STAHLPILZ"));                     
                            bw.newLine();
                        }
                        //------ [ResN (End)] ------------------------                              
                        bw.write("ResType=F");
                        bw.newLine();
                        // The resistance value is the position's QRmaxMit, formatted with the
                        // one-decimal pattern above.
                        bw.write("ResValue=" + df.format(position.getQRmaxMit()));
                        bw.newLine();                   
                        
                        ADrawList drawList = position.getDrawList();
                        // A single exporter is created for the first exported position and reused
                        // for the later ones, with only its draw list switched.
                        if (graphicExport == null)
                        	graphicExport = new AGraphicExport(drawList);
                        else
                        	graphicExport.setDrawList(drawList);
                        
                        //----- DXF-Export Grundriss (Start)---------------------------------------                    
                        drawList.setSupportExportEnabled(false);
                                                 
                        // The DXF file goes into the directory of the Cubus file and is named
                        // after the position, so each exported position gets its own file. The
                        // support export is turned off around the write.
                        graphicExport.setDrawSidePlan(AGraphicExport.PLAN_NOT_USED);
                        graphicExport.setExportPath(pCubusFile.getParent());
                        graphicExport.setExportFileName(position.getPositionName());
                        graphicExport.setLayerName("SAMPLECO");
                        graphicExport.writeDXFFile(false);                   
                        
                        // This restores the draw list's support export after the DXF write. If
                        // writeDXFFile throws, this line is skipped and the flag stays false.
                        drawList.setSupportExportEnabled(true);
                        //----- DXF-Export Grundriss (Ende)---------------------------------------   
                    }
                    else
                    {
                        //------[Resn (Start)] ---------------------
                        bw.write("ResID=None");                    
                        bw.newLine();                            
                        bw.write("ResDescription=" + ATextResource.getText("PRINT_NO_DURCHSTANZSYSTEM"));                     
                        bw.newLine();                            
                        bw.write("ResType=U");                     
                        bw.newLine();
                        bw.write("ResValue=" + df.format(0));                     
                        bw.newLine();
                        //------ [ResN (End)] ------------------------
                    }                    
                    //---------------------------------------------------------------------------                          
                }                            
            }
                       
            // The writer is flushed and closed only after all positions have been written. After
            // an exception the partly written file is left as it is.
            bw.flush();
            bw.close();            
        }
        catch(Exception ex)
        {
            // All exceptions, including I/O errors and failed casts, end the export at the point
            // of failure.
            ex.printStackTrace();
            ATrace.showErrorLog();            
        }
        //--------------------------------------------------------------------------------
    }
}
