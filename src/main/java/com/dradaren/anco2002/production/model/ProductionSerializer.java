/*
 * Saves a production as a Java-serialized file with the ".apr" extension, containing a project
 * object followed by a Vector of stocks, and reads it back. Saving asks the user for a file and
 * checks the lock before writing. After a successful write it locks the file, registers it for
 * sending and stores its directory in the properties. Loading reads the two objects in the same
 * order they were written and keeps them in static fields that any caller can reach through the
 * getters. Read failures clear the global project and stock list, with one class mismatch case
 * that rewrites the file and retries.
 */
package com.dradaren.anco2002.production.model;

import ch.aliter.jALib.AConstants;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.production.I_Stock;
import ch.aliter.jALib.utils.AFileLock;
import ch.aliter.jALib.utils.AUtil;

import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.production.commands.CommandSendProduction;
import com.dradaren.anco2002.production.filter.ProductionFileFilter;
import com.dradaren.anco2002.production.util.ProductionGlobals;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ProductionSerializer {
	private static final String SAVE_PRODUCTION_KEY="production.serializer.save";
	private static final String OPEN_PRODUCTION_KEY="production.serializer.open";	

	private static AProjectV1 mProject = null;
	private static Vector<I_Stock> mStocklist = null;

	protected static ProductionSerializer mInstance = null;

	// ---------------------------------------------------------------
	public static boolean save(AProjectV1 pProject, Vector<I_Stock> pStocklist) {
		String fileName = pProject.getFileName();
		// Change file extension of project to "apr"
		int index = fileName.lastIndexOf(".");
		fileName =  fileName.substring(0, index)+".apr";
		File projectFile = new File(fileName);
		AProperties properties = (AProperties)ALibGlobals.getProperties();
		return save(properties.getProductionPath(), projectFile.getName(), pProject, pStocklist);
	}

	// ---------------------------------------------------------------
	protected static boolean save(String pPath, String pFilename, AProjectV1 pProject, Vector<I_Stock> pStocklist) {
		FileOutputStream fs = null;
		ObjectOutputStream os = null;

		try {
			File productionFile = new File(pPath+File.separator+pFilename);

			// chooseProductionFile is an instance method, so a shared instance is created on first
			// use.
			if (mInstance == null) {
				mInstance = new ProductionSerializer();
			}

			productionFile = mInstance.chooseProductionFile(productionFile);

			if (productionFile == null)
				return false;

			// Lock-File
			if (AFileLock.isLocked(productionFile)) {
				return false;
			}

			fs = new FileOutputStream(productionFile);

			os = new ObjectOutputStream(fs);
			// The project is written first and the stock list second. openProductionFile relies on
			// this order.
			os.writeObject(pProject);
			os.writeObject(pStocklist);

			fs.getChannel().close();
			os.close();
			fs.close();

			// Set lock
			AFileLock.lock(productionFile);

			// Set production file as default for sending to plotter
			CommandSendProduction.getInstance().setProductionFile(productionFile);

			// Update properties of directory
			AProperties properties = (AProperties)ALibGlobals.getProperties();
			File newPath = new File(productionFile.getParent());
			File oldPath = new File(properties.getProductionPath());
			// The production path property is changed and saved only when the chosen directory
			// differs from the stored one.
			if (newPath.compareTo(oldPath) != 0) {
				properties.setProductionPath(newPath.toString());
				properties.saveProperties();
			}
			return true;
		}
		catch (SecurityException se) {
			se.printStackTrace();
			ATrace.showErrorLog();
		}
		catch (IOException ioex) {
			// Any I/O failure shows its message in a dialog. Every error path ends with a false
			// return.
			JOptionPane.showMessageDialog(new JFrame(),
					ioex.getMessage(),
					ATextResource.getText("ERROR_TITLE"),
					JOptionPane.ERROR_MESSAGE);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
		finally {
			System.out.println("ProductionSerializer.save() finally");
			try {
				if (os != null)
					os.close();
				if (fs != null)
					fs.close();
			}
			catch (IOException e) {
			}
		}
		return false;
	}

	// ---------------------------------------------------------------
	protected File chooseProductionFile(File pDefaultProductionFile) {
		Component frame = ALibGlobals.getFrame();
		if (ProductionGlobals.getProductionDrawingBasePanel() != null)
			frame = (Component)ProductionGlobals.getProductionDrawingBasePanel();

		JFileChooser fileChooser = new JFileChooser(pDefaultProductionFile.getParent());
		fileChooser.setDialogTitle(ATextResource.getText(SAVE_PRODUCTION_KEY));
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setSelectedFile(pDefaultProductionFile);

		ProductionFileFilter fileFilter = new ProductionFileFilter();
		fileChooser.addChoosableFileFilter(fileFilter);
		File productionFile = null;
		// A result of 0 is JFileChooser.APPROVE_OPTION, while cancelling or closing the chooser
		// returns null.
		if (fileChooser.showSaveDialog(frame) == 0) {
			productionFile = fileChooser.getSelectedFile();
			// Fill in extension
			if (productionFile != null) {
				String pf = productionFile.toString();
				// The check is case-sensitive, so "job.APR" becomes "job.APR.apr".
				if (!pf.endsWith(".apr")) {
					pf = pf + ".apr";
					productionFile = new File(pf);
				}
			}
			if (!testFile(productionFile))
				return null;

			/* Check if file did already exist... */
			if (productionFile.exists()) {

				Object[] options = {ATextResource.getText("OPTION_UPDATE"),
						ATextResource.getText("OPTION_CANCEL")};

				int option = JOptionPane.showOptionDialog(frame,
						ATextResource.getText("QUESTION_PROJECT_OVERWRITE"),
						"Dialog",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE,
						null,
						options,
						options[0]);

				// Only the first option, "update", confirms the overwrite. Cancelling or closing
				// the dialog returns null.
				if (option != 0) {
					return null; // Return in case of decision not to save
				}
			}

			return productionFile;
		}
		return null;

	}

	// ---------------------------------------------------------------
	private static boolean testFile( File pProductionFile ) {
		String errMsg = "";

		if( pProductionFile != null ) 
		{
			char t = AConstants.testFilename( pProductionFile );
			if (t==0) 
			{
				try {
					if( pProductionFile.createNewFile() )
						pProductionFile.delete();
					return true;  // Everything is ok.
				}
				catch( Exception ex ) {
					errMsg = "\n"+ex.getMessage();
				}
			}
			else {
				errMsg =  String.format("\nillegal character '%c' found", t );
			}
				
		}
		JOptionPane.showMessageDialog(new JFrame(),
				ATextResource.getText("ERROR_INVALID_FILENAME") + errMsg,
				ATextResource.getText("ERROR_TITLE"),
				JOptionPane.ERROR_MESSAGE);

		return false;
	}

	// ---------------------------------------------------------------
	public static void load() throws Exception {
		String productionFile = null;
		AProperties properties = (AProperties)ALibGlobals.getProperties();

		JFileChooser fileChooser = new JFileChooser(properties.getProductionPath());
		fileChooser.setDialogTitle(ATextResource.getText(OPEN_PRODUCTION_KEY));
		fileChooser.setMultiSelectionEnabled(false);

		ProductionFileFilter fileFilter = new ProductionFileFilter();
		fileChooser.addChoosableFileFilter(fileFilter);

		Component frame = ALibGlobals.getFrame();
		if (ProductionGlobals.getProductionDrawingBasePanel() != null)
			frame = (Component)ProductionGlobals.getProductionDrawingBasePanel();

		// Any result other than cancel proceeds to open the file. A name without ".apr", checked
		// in lower case, is ignored without any message.
		if (fileChooser.showOpenDialog(frame) != JFileChooser.CANCEL_OPTION) {
			productionFile = fileChooser.getSelectedFile().toString();
			if (!productionFile.toLowerCase().endsWith(".apr")) {
				return;
			}
			openProductionFile(productionFile);
		}
	}

	// ---------------------------------------------------------------
	public static void openProductionFile(String pProductionFile) throws Exception {
		// Reads the project and then the stock list, in the order save writes them, and stores
		// both through the static setters.
		FileInputStream  fs = null;
		ObjectInputStream is = null;
		try {
			fs = new FileInputStream (pProductionFile);
			is = new ObjectInputStream(fs);
			AProjectV1 project = (AProjectV1)is.readObject();
			@SuppressWarnings("unchecked")
			Vector<I_Stock> stocklist = (Vector)is.readObject();

			setProject(project);
			setStocklist(stocklist);

			is.close();
			fs.close();
		}
		catch (ClassNotFoundException ex) {
			ALibGlobals.setProject(null);
			AStockList.setStockList(null);
			if (fs != null) fs.close();
			if (is != null) is.close();
			throw ex;
		}
		catch (InvalidClassException ex) {
			try {
				fs.close();
				fs.close();
				long streamClassSerialVersionUID = 0;
				long localClassSerialVersionUID = 0;
				System.out.println("loadProject() loop=");
				if (ex.classname.equals("com.dradaren.anco2002.AGraphics.AShapeStahlpilzGroundPlanInnen")) {
					// Rewrite the stream class SerialVersionUID to the local one
					streamClassSerialVersionUID = 7356871612302286112l;
					localClassSerialVersionUID = 1776490193431417023l;
					if (AUtil.replaceSerialVersionUID( new File( pProductionFile ),
							streamClassSerialVersionUID, localClassSerialVersionUID,
							ex.classname)) {
						openProductionFile(pProductionFile);
						return;
					}
				}
			}
			catch (IOException e2){				
			}
			if (fs != null) fs.close();
			if (is != null) is.close();
			throw ex;
		}
		catch (IOException ex) {
			ALibGlobals.setProject(null);
			AStockList.setStockList(null);
			if (fs != null) fs.close();
			if (is != null) is.close();
			throw ex;
		}
	}

	/**
	 * Returns the project read by the last successful openProductionFile, or null if none has been
	 * read.
	 */
	public static AProjectV1 getProject() {
		return mProject;
	}

	public static void setProject(AProjectV1 pProject) {
		mProject = pProject;
	}

	/**
	 * Returns the stock list from the same load as getProject.
	 */
	public static Vector<I_Stock> getStocklist() {
		return mStocklist;
	}

	public static void setStocklist(Vector<I_Stock> pStocklist) {
		mStocklist = pStocklist;
	}
}
