/*
 * Reads a line-based punching input file made of bracketed section headers and tag=value lines.
 * Each pair is passed by reflection to a static translate<Section><Tag>(String[]) method of
 * ACubus2Ancoplus, which writes into the position last registered with setPosition. After the file
 * is read, every position in ACubus2Ancoplus's position list is post-processed: x and y values are
 * swapped for topology "R" at 90 degrees, then heights, perimeters and loads are derived. The list
 * then goes to AImportTableBuilder. The import dialog shows either a success message or the shared
 * trace vector of errors.
 */
package com.dradaren.anco2002.model.dataImport;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.gui.AImportDialogCubus;
import com.dradaren.anco2002.gui.A_ImportDialog;
import com.dradaren.anco2002.util.ACubusTags;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Task	     : Utility functions to import CUBUS punching records
 * Properties: none 
 */

public class AImportCubusFile implements ACubusTags {

    /**
     * These values are concatenated into reflective method names, so their spelling must match the
     * translate methods: section "Position" with tag "DO" looks up translatePositionDO.
     */
    private static final String SECTION_HEADER = "Header";
    private static final String SECTION_PROJECT = "Project";
    private static final String SECTION_POSITION = "Position";
    /** The error trace of the translation (ACubus2Ancoplus), handed on to the dialog. */
    private static Vector<String> mTraceVector = ACubus2Ancoplus.getTraceVector();

//==============================================================================
//
//    Import of CUBUS input file
//

    public static void importCubusFile (File pCubusFile) throws Exception {
    	
    	System.out.println ("Reinforcement..AImportCubusFile.importCubusFile() " + 
    										 "cubusFile=" + pCubusFile.getAbsolutePath ());
    	
    	// Turns false when a translate method returns false or a tag has no matching method; the
    	// file is still read to the end.
    	boolean importIsOK = true;
    	
        A_ImportDialog importDialog = AImportDialogCubus.getInstance ();
        importDialog.setImportFile (pCubusFile);
        // The dialog and the trace vector are shared across imports, so both are emptied before
        // reading; otherwise messages of an earlier import would remain.
        importDialog.clearMessageBox ();
        if (mTraceVector != null) {
        	mTraceVector.clear ();
        }
        
        try {
            // The post-processing loop below walks this whole list, so positions left from a
            // previous import must be removed first.
            ACubus2Ancoplus.clearPositionList ();
            APosition position = null;
            // The selected project node is the parent of every new position and supplies its
            // calculation option.
            APosition currentPosition = (APosition)ALibGlobals.getProjectNode ();
            
            // Prepare reflection args for ACubus2Ancoplus
            String translationArgs[] = new String[4];
            
			Class<?> translationClass = Class.forName ("com.dradaren.anco2002.model.dataImport.ACubus2Ancoplus");
            
            FileInputStream fis = new FileInputStream (pCubusFile);
            BufferedReader br = new BufferedReader (new InputStreamReader (fis));
            // Stays null until the first HEADER, PROJECT or PUNCHING header. A pair read before
            // that looks up a method named with "null", finds none and is reported as an invalid
            // tag. A bracketed header matching none of the three cases leaves the previous section
            // in effect.
            String section = null;
            
            String inputLine = null;
            while ((inputLine = br.readLine()) != null) {

                String line = inputLine.trim();

                // Skip empty lines and comment lines.
                if (line.length() == 0 || line.startsWith(";")) {
                	continue;
                } 
                
                // parse the tag=value pair
                String tag = null;
                String value = null;
                // Only the first '=' splits the line, so "A=B=C" gives tag "A" and value "B=C".
                int indexDelim = line.indexOf('=');
                if (indexDelim < 0) {
                	// This may be the start of a new section
					if (line.startsWith ("[") && line.endsWith ("]")) {
                		// "[PUNCHING3]" becomes "PUNCHING3". It is stored as args[0] for every
                		// bracketed header, including unknown ones.
                		String sectionId = line.substring (1, line.length() -1);
                		translationArgs[0] = sectionId;
                		if (sectionId.startsWith ("PUNCHING")) {
                			// Position .. start
                			section = SECTION_POSITION;
                			// Each PUNCHING section starts a new position and registers it, so the
                			// tags that follow are translated into it.
                			position = new APosition(currentPosition);
                			position.setOptionCalculation (currentPosition.getOptionCalculation());
                			ACubus2Ancoplus.setPosition (position);
                			position.setCubusPunching (sectionId);
                			position.setImportStatus ("IMPORT_STATUS_X");
                			position.setOptionSetup (65299L);
                		} else if (sectionId.equals ("HEADER")) {
                			section = SECTION_HEADER;
                		} else if (sectionId.equals ("PROJECT")) {
                			section = SECTION_PROJECT;
                		}
                	}
                	// A line without '=' that is not a bracketed header is ignored.
                	continue;
                } else {
                	// This may be the value of a new tag
                	tag = line.substring(0, indexDelim);
                    value = line.substring(indexDelim+1, line.length());
                    //
					// The special case '"P_Xj=", "P_Yj="'
                    if (tag.startsWith ("P_X")) {
                    	// Point tags carry their index in the name: "P_X12" is passed as tag "P_X"
                    	// with args[3] = "12". args[3] is never reset, so later tags still see the
                    	// last index read.
                    	translationArgs[3] = tag.substring ("P_X".length());
                    	tag = "P_X";
                    } else if (tag.startsWith ("P_Y")) {
                    	translationArgs[3] = tag.substring ("P_Y".length());
                    	tag = "P_Y";
                    }
                    // Argument layout for every translate method: [0] section id, [1] tag, [2]
                    // value, [3] point index.
                    translationArgs[1] = tag;
                	translationArgs[2] = value;
                	//
                	// Translate the values from CUBUS to Anco tags
                	//
					try {
						String translationMethodName = "translate" + section + tag;
						// The array is wrapped in an Object[] so that invoke passes it as the
						// single String[] parameter instead of spreading it as varargs. The null
						// receiver means the method must be static, and the cast means it must
						// return Boolean.
						Method translationMethod = translationClass.getMethod (translationMethodName, new Class[] {String[].class});
						Boolean retCode = (Boolean)translationMethod.invoke (null, new Object[] {translationArgs});
						if (!retCode.booleanValue ()) {
							importIsOK = false;
						}
					} catch (NoSuchMethodException nsmex) {
						// An unknown tag is reported with its section id, tag and value, and
						// reading continues.
						ACubus2Ancoplus.writeErrorMessage (ATextResource.getText ("ERROR_INVALID_IMPORT_FILE_CUBUS_TAG"), 
														   translationArgs[0], translationArgs[1], translationArgs[2]);
						importIsOK = false;
					} catch (Exception ex) {
						// Any other failure, such as an exception raised inside a translate
						// method, aborts the import and reaches the caller.
						throw ex;
					}
                }
            }
            
            fis.close ();
            br.close ();
            
            //
            // Correct the topology if necessary 
            //
            Map positionList = ACubus2Ancoplus.getPositionList();
            Iterator it = positionList.keySet().iterator();
            while (it.hasNext()) {
            	
            	String positionName = (String)it.next();
            	APosition pos = (APosition)positionList.get(positionName);
            	String cubusTopology = pos.getCubusTopology();
				// topology "R" rotated by 90 degrees: swap x and y
				if (cubusTopology != null && 
					cubusTopology.equals("R") &&
					pos.getCubusAngle() == 90.0f) {
					// A rotated rectangle exchanges all of its directional values: top values,
					// maximum spans, LF, effective widths and perimeters.
					int tmp = pos.getCubusTopX();
					pos.setCubusTopX (pos.getCubusTopY());
					pos.setCubusTopY (tmp);
					tmp = pos.getMaxSpannweiteX();
					pos.setMaxSpannweiteX (pos.getMaxSpannweiteY()); 
					pos.setMaxSpannweiteY (tmp);
					tmp = pos.getLFx();
					pos.setLFx (pos.getLFy());
					pos.setLFy (tmp);
					tmp = pos.getDeff();
					pos.setDeff (pos.getBeff()); 
					pos.setBeff (tmp); 
					double ug = pos.getUGx();
					pos.setUGx (pos.getUGy());
					pos.setUGy (ug);
				}
				// calculation height
				pos.setHM ((int)(pos.getDO() - (pos.getCubusTopX() + pos.getCubusTopY()) / 2.0));
				pos.setHMx (pos.getDO() - pos.getCubusTopX());
				pos.setHMy (pos.getDO() - pos.getCubusTopY());
				// initialize the support perimeter
				pos.setUGx (pos.getUGx() * pos.getDO() / pos.getHMx());
				pos.setUGy (pos.getUGy() * pos.getDO() / pos.getHMy());
				pos.setUGType (0);
				// Vd is reaction plus load. QR keeps Vd truncated, and Vdex divides by Ke first:
				// Vd = 1200.7 and Ke = 1.15 give QR 1200 and Vdex 1044.
				double Vd = pos.getCubusVReac() + pos.getCubusVLoad();
				pos.setQR ((int)Vd);
				pos.setVdex ((int)(Vd / pos.getKe()));
            }
            //
            // Create the position table
            //
            AImportTableBuilder.buildPositionTable (positionList);
            
            // On success printing is disabled; otherwise the dialog gets the trace vector and
            // printing it is enabled.
            if (importIsOK) {
            	importDialog.writeInfoMessage (ATextResource.getText ("INFO_IMPORT_FILE_OK"));
            	importDialog.setPrintEnabled (false);
            } else {
            	importDialog.setTraceVector (mTraceVector);
            	importDialog.setPrintEnabled (true);
            }

        } catch (FileNotFoundException fnex) {
            // A missing file is shown with the version-error text and its absolute path instead of
            // being thrown.
            importDialog.writeErrorMessage (ATextResource.getText("ERROR_INVALID_IMPORT_FILE_CUBUS_VERSION") + ": " + pCubusFile.getAbsolutePath());
        } catch (Exception ex) {
        	throw ex;
        }
    }

}
