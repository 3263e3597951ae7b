package com.dradaren.ancoGraphics.AGraphicExport;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.utils.AUtil;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.dxf.DXFGraphics2D;
import com.dradaren.dxf.DXFGraphics2DIOException;
import com.dradaren.dxf.DXFWriter;

import java.awt.Desktop;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

/**
 * Class for dxf files export
 * 
 */
public class AGraphicExport implements ActionListener
{
//Variables

	/**
	 * key for the title text
	 */
	private static final String LABEL_EXPORT_TITLE_KEY="LABEL_EXPORT_TITLE";
	/**
	 * key for the error title
	 */
	private static final String ERROR_TITLE_KEY="ERROR_TITLE";
	/**
	 * key for the error message, if wrong export filename
	 */
	private static final String ERROR_EXPORTFILE_WRITE_KEY="ERROR_EXPORTFILE_WRITE";
	/**
	 * key for the warning title
	 */
	private static final String WARNING_TITLE_KEY="WARNING_TITLE";
	/**
	 * key for the error message, if export file already exists
	 */
	private static final String WARNING_EXPORTFILE_EXIST_KEY="WARNING_EXPORTFILE_EXIST";
	/**
	 * Dialog to edit the exported file
	 */
	private AGraphicExportDialog mExportDialog=null;
	/**
	 * Drawing list to export
	 */
	private ADefaultDrawList mDrawList=null;
	/**
	 * Drawing lists to export, one per position
	 */
	private Map<String,ADefaultDrawList> mDrawLists=null;
	/**
	 * Used frame to show the dialog, can be null
	 */
	private Frame mFrame=null;
	/**
	 * Exported path
	 */
	private String mExportPath="";
	/**
	 * Exported file, with no path
	 */
	private String mExportFile=null;
	/**
	 *  currently used layer name
	 */
	private String mLayerName="";
	/**
	 * Exported count of files
	 */
	private int mExportCount=0;
	/**
	 * Unit of the dimensions (mm, cm, m), default = mm = 1
	 */
	private int mDimension=MILLIMETER;
	/**
	 * Are units in dialog editable
	 */
	private boolean mDimensionsEnabled=true;
	/**
	 * was measuring used
	 */
	private boolean mMeasuringEnabled=true;
	/**
	 * set to PLAN_NORTH_EAST if top view should be generated, else PLAN_NOT_USED
	 */
	private int mGroundPlan=PLAN_NOT_USED;
	/**
	 * set to PLAN_NORTH_WEST if north view should be generated, PLAN_SOUTH_EAST if south view should be generated, default PLAN_NOT_USED
	 */
	private int mSidePlan=PLAN_NOT_USED;
	/**
	 * set to PLAN_SOUTH_EAST if front view should be generated, default PLAN_NOT_USED
	 */
	private int mFrontPlan=PLAN_NOT_USED;
	
	private int mDefaultGroundPlan=PLAN_NOT_USED;
	private int mDefaultSidePlan=PLAN_NOT_USED;
	private int mDefaultFrontPlan=PLAN_NOT_USED;
	
	/**
	 * millimeters as export unit
	 */
	public final static int MILLIMETER=1;
	/**
	 * centimeters as export unit
	 */
	public final static int CENTIMETER=10;
	/**
	 * meters as export unit
	 */
	public final static int METER=100;
	/**
	 * no plan-view
	 */
	public final static int PLAN_NOT_USED=0;
	/**
	 * Top-view of an object
	 */
	public final static int PLAN_NORTH_EAST=1;
	/**
	 * must be used if north view should be exported
	 */
	public final static int PLAN_NORTH_WEST=2;
	/**
	 * must be used if south view should be exported
	 */
	public final static int PLAN_SOUTH_EAST=3;
	/**
	 * Action name for the file choose button
	 */
	protected static final String ACTION_FILE_CHOOSER="fileChooser";
	/**
	 * Action name for the directory choose button
	 */
	protected static final String ACTION_DIRECTORY_CHOOSER="directoryChooser";
	/**
	 * Action name for the ground plan check-box
	 */
	protected static final String ACTION_GROUND_PLAN="ground";
	/**
	 * Action name for the side plan check-box
	 */
	protected static final String ACTION_SIDE_PLAN="side";
	/**
	 * Action name for the front plan check-box
	 */
	protected static final String ACTION_FRONT_PLAN="front";
	/**
	 * Action name for the measuring check-box
	 */
	protected static final String ACTION_MEASURING="measuring";
	/**
	 * Action name for the millimeter radio button
	 */
	protected static final String ACTION_DIM_MM="mm";
	/**
	 * Action name for the centimeter radio button
	 */
	protected static final String ACTION_DIM_CM="cm";
	/**
	 * Action name for the meter radio button
	 */
	protected static final String ACTION_DIM_M="m";
	/**
	 * Action name for the ok button on the export-dialog
	 */
	protected static final String ACTION_OK="ok";
	/**
	 * Action name for the cancel button on the export-dialog
	 */
	protected static final String ACTION_CANCEL="cancel";
	/**
	 * File extension
	 */
	public static final String FILE_EXTENSION=".dxf";
	/**
	 * Default file name
	 */
	private static final String DEFAUL_FILENAME="export.dxf";
	/**
	 * Export mode: Export current plan/program
	 */
	public static final int EXPORT_CURRENT_POSITION=1;
	/**
	 * Export mode: Export all positions
	 */
	public static final int EXPORT_ALL_POSITIONS=2;
//Constructors

	/**
	 * Creates an AGraphicExport
	 * @param pDrawList ADefaultDrawList which must be exported
	 */
	public AGraphicExport(ADefaultDrawList pDrawList)
	{
		mDrawList=pDrawList;
	}

	/**
	 * Creates an AGraphicExport
	 * @param pDrawLists ADefaultDrawList for each position which must be exported
	 */
	public AGraphicExport(Map<String,ADefaultDrawList> pDrawLists)
	{
		mDrawLists=pDrawLists;
	}

//Functions

	/**
	 * Exports all positions directly, without showing the export dialog.
	 */
	public void exportDirectly()
	{
		showDialog(null,EXPORT_ALL_POSITIONS,true);
	} // exportDirectly
	
	/**
	 * Opens the export dialog
	 * @param pFrame Frame on which the dialog must be placed, can be null
	 * @param pExportMode <= 1: current position; 2: all positions
	 */
	public void showDialog(Frame pFrame,int pExportMode)
	{
		showDialog(pFrame,pExportMode,false);
	} // showDialog
	
	/**
	 * Prepares the export dialog and shows it or exports directly
	 * @param pFrame Frame on which the dialog must be placed, can be null
	 * @param pExportMode <= 1: current position; 2: all positions
	 * @param pExportDirectly plot to file(s). Otherwise show a dialog for the plotting.
	 */
	private void showDialog(Frame pFrame,int pExportMode,boolean pExportDirectly)
	{
		mFrame=pFrame;
		// The dialog is built once, with the first frame and export mode; later calls reuse it and
		// ignore a different pExportMode.
		if (mExportDialog==null)
		{
			mExportDialog=new AGraphicExportDialog(pFrame,this,pExportMode);
		}
		if (mExportFile==null)
		{
			mExportFile=DEFAUL_FILENAME;
		}
		// The file name can be edited only for a single draw list; with several lists the names
		// come from the map keys.
		if (mDrawList!=null)
		{
			mExportDialog.setExportFileNameEditable(true);
		}
		else
		{
			mExportDialog.setExportFileNameEditable(false);
		}
		mExportDialog.setExportFileName(mExportFile);
		mExportDialog.setExportPath(mExportPath);
		mExportDialog.setLayerName(mLayerName);
		mExportDialog.setDimension(mDimension);
		mExportDialog.setDimensionsEnabled(mDimensionsEnabled);
		mExportDialog.setMeasuring(mMeasuringEnabled);
		mExportDialog.setGroundPlan(mGroundPlan!=PLAN_NOT_USED);
		mExportDialog.setSidePlan(mSidePlan!=PLAN_NOT_USED);
		mExportDialog.setFrontPlan(mFrontPlan!=PLAN_NOT_USED);
		mExportDialog.setLocationRelativeTo(pFrame);
		if (pExportDirectly)
		{
			// Direct export goes through the same OK path as the dialog button, so the dialog is
			// still created and filled, only not shown.
			actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,ACTION_OK));
		}
		else
		{
			mExportDialog.setVisible(true);
		}
	} // showDialog

	/**
	 * Writes a DXF file
	 * @param pExportFile DXF-filename
	 * @return true if file was written
	 */
	public boolean writeDXFFile(String pExportFile)
	{
		return writeDXFFile(pExportFile,true);
	} // writeDXFFile

	/**
	 * Writes a DXF file
	 * @param pExportFileName DXF-filename
	 * @param pIsFileExisting true: check if exists and ask if overwritem; fals: ignore exists file
	 * @return true if file was written
	 */
	public boolean writeDXFFile(String pExportFileName,boolean pIsFileExisting)
	{
		boolean isOK=false;
		// Returns null when the user declines to overwrite or the file cannot be opened; then
		// false is returned and nothing is written.
		DXFGraphics2D dxfG2=createGraphics(pExportFileName,pIsFileExisting);
		try
		{
			if (dxfG2!=null)
			{
				writeDXFFile(null,dxfG2);
				isOK=true;
				try
				{
					// Opens the written file in the system's associated application. A failure
					// here is only printed and does not change the result.
					if (Desktop.isDesktopSupported())
					{
						Desktop desktop=Desktop.getDesktop();
						File file=new File(pExportFileName);
						if (file.exists())
						{
							desktop.open(file);
						}
					}
				}
				catch (IOException ex)
				{
					ex.printStackTrace();
				}
			}
		}
		finally
		{
			// The graphics object is closed even if exporting throws.
			try
			{
				if (dxfG2!=null)
				{
					dxfG2.close();
				}
			}
			catch (DXFGraphics2DIOException ex)
			{
				System.out.println(ex.getMessage());
			}
		}
		return isOK;
	} // writeDXFFile

	private DXFGraphics2D createGraphics(String pExportFileName,boolean pIsFileExisting)
	{
		DXFGraphics2D dxfG2=null;
		File exportFile=new File(pExportFileName);
		// Asks before overwriting only when pIsFileExisting is true; only YES goes on to
		// overwrite, closing the dialog counts as no.
		if (pIsFileExisting && exportFile.exists())
		{
			int option=JOptionPane.showConfirmDialog(mFrame,ATextResource.getText(WARNING_EXPORTFILE_EXIST_KEY),ATextResource.getText(WARNING_TITLE_KEY),JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
			if (option!=JOptionPane.YES_OPTION)
			{
				return null;
			}
		}
		try
		{
			dxfG2=new DXFGraphics2D(pExportFileName);
		}
		catch (FileNotFoundException exception)
		{
			// On this failure null is returned, so callers must check the result.
			JOptionPane.showMessageDialog(ALibGlobals.getFrame(),ATextResource.getText(ERROR_EXPORTFILE_WRITE_KEY),ATextResource.getText(ERROR_TITLE_KEY),JOptionPane.ERROR_MESSAGE);
		}
		return dxfG2;
	} // createGraphics

	/**
	 * Lays out one draw list on pDxfG2: ground plan first, then the title to the right of it, then
	 * the side plan and optional front plan. When pYOffset is non-null it is read as the start
	 * height and, at the end, advanced past the drawn block, so that several draw lists can stack
	 * in one file.
	 */
	private void writeDXFFile(AtomicInteger pYOffset,DXFGraphics2D pDxfG2)
	{
		mDrawList.setOutputDevice(4);
		int planToExport=0;
		int x=0;
		int y=0;
		int yOffset=pYOffset!=null ? pYOffset.get():0;
		Rectangle bound=new Rectangle(x,y+yOffset,0,0);
		if (mGroundPlan==PLAN_NORTH_EAST)
		{
			// A non-zero plan from the draw list overrides the requested view.
			planToExport=mDrawList.getPlanToExport()==0 ? PLAN_NORTH_EAST:mDrawList.getPlanToExport();
			// Applies only when stacking into a common file after the first block: the ground plan
			// is moved down by its own height before drawing.
			if (yOffset>0)
			{
				mDrawList.calculateBound(bound,planToExport);
				yOffset+=bound.height;
				bound.y=yOffset;
			}
			DXFWriter.setScale(mDrawList.getScale());
			mDrawList.exportElements(bound,pDxfG2,planToExport,mMeasuringEnabled);
			// Keeps the ground plan size; x becomes the left edge of the side plan and y is used
			// by the south-east branch.
			x=(int)(1.0*bound.width);
			y=(int)(1.0*bound.height);
		}
		pDxfG2.clearTransform();
		// Places the title right of the ground plan, shifted by yOffset. With the ground plan 0,
		// yOffset 0 and width 300, the title starts at x=300.
		bound.x=bound.width+yOffset;
		bound.y=bound.height;
		writeTitle(bound,pDxfG2);
		// Remembered before bound is overwritten by the side plan, so the next block starts at
		// least below the title's x.
		int titleYOffset=bound.x;
		if (mSidePlan==PLAN_NORTH_WEST)
		{
			planToExport=mDrawList.getPlanToExport()==0 ? PLAN_NORTH_WEST:mDrawList.getPlanToExport();
			bound.x=x;
			bound.y=yOffset;
			pDxfG2.clearTransform();
			DXFWriter.setScale(mDrawList.getScale());
			mDrawList.exportElements(bound,pDxfG2,planToExport,mMeasuringEnabled);
			// Start height of the front plan: side plan width plus height. For example, width 200
			// and height 150 put the front plan at y=350+yOffset.
			y=bound.width+bound.height;
			if (mFrontPlan==PLAN_SOUTH_EAST)
			{
				planToExport=mDrawList.getPlanToExport()==0 ? PLAN_SOUTH_EAST:mDrawList.getPlanToExport();
				bound.x=0;
				bound.y=y+yOffset;
				pDxfG2.clearTransform();
				DXFWriter.setScale(mDrawList.getScale());
				mDrawList.exportElements(bound,pDxfG2,planToExport,mMeasuringEnabled);
			}
		} // if side plan
		else if (mSidePlan==PLAN_SOUTH_EAST)
		{
			// Uses PLAN_NORTH_WEST here as well, not PLAN_SOUTH_EAST, unless the draw list sets
			// its own plan.
			planToExport=mDrawList.getPlanToExport()==0 ? PLAN_NORTH_WEST:mDrawList.getPlanToExport();
			bound.x=0;
			// Places the view at 1.5 times the ground plan height. With y=0 (ground plan off) it
			// starts at yOffset.
			bound.y=(int)(1.5*y)+yOffset;
			pDxfG2.clearTransform();
			DXFWriter.setScale(mDrawList.getScale());
			mDrawList.exportElements(bound,pDxfG2,planToExport,mMeasuringEnabled);
		}
		if (pYOffset!=null)
		{
			// Next block offset: the larger of the title position and 1.5 times the last exported
			// height. With titleYOffset 300, yOffset 0 and height 100, the next block starts at
			// 300.
			pYOffset.set(Math.max(titleYOffset,(int)(yOffset+1.5*bound.height)));
		}
		// Clears mDrawList after every write, so a single-list export can run only once until
		// setDrawList is called again; writeDXFFiles reassigns it for each entry.
		mDrawList=null;
	} // writeDXFFile

	/**
	 * Writes all DXF files
	 * @return true if all files were written
	 */
	public boolean writeDXFFiles()
	{
		System.out.println("ancoGraphics..AGraphicExport.writeDXFFiles(0)");
		return writeDXFFiles(null);
	} // writeDXFFiles

	/**
	 * A null pFileForAll writes one file per entry, named after its key. Otherwise every entry is
	 * stacked into the single file mExportPath+pFileForAll, with a shared y offset.
	 */
	private boolean writeDXFFiles(String pFileForAll)
	{
		System.out.println("ancoGraphics..AGraphicExport.writeDXFFiles() drawLists="+mDrawLists);
		String cleanFileName=pFileForAll;
		AtomicInteger yOffset=null;
		DXFGraphics2D dxfG2=null;
		if (cleanFileName!=null)
		{
			yOffset=new AtomicInteger();
			// The overwrite question is skipped here (false), so an existing common file is
			// replaced.
			dxfG2=createGraphics(mExportPath+cleanFileName,false);
			// Returns before the loop, so no entry is exported when the common file cannot be
			// opened.
			if (dxfG2==null) // common file could not be created
			{
				return false;
			}
		}
		boolean isOK=true;
		for (Map.Entry<String,ADefaultDrawList> entry : mDrawLists.entrySet())
		{
			mDrawList=entry.getValue();
			if (pFileForAll==null) // write to different files
			{
				String fileName=entry.getKey()+FILE_EXTENSION;
				// Map keys become file names, so characters not allowed in a file name are
				// replaced first. Keys that map to the same cleaned name overwrite each other
				// without asking, because existence is not checked.
				cleanFileName=AUtil.replaceForbiddenChars(fileName);
				if (!writeDXFFile(mExportPath+cleanFileName,false))
				{
					isOK=false;
				}
			}
			else // write all into one file
			{
				// In the single-file mode the return value is not checked; isOK stays true.
				writeDXFFile(yOffset,dxfG2);
			}
			mExportCount++;
		} // for all drawing lists
		// The common file is closed only after all entries are written; in per-file mode dxfG2 is
		// null and nothing is closed here.
		try
		{
			if (dxfG2!=null)
			{
				dxfG2.close();
			}
		}
		catch (DXFGraphics2DIOException ex)
		{
			System.out.println(ex.getMessage());
		}
		return isOK;
	} // writeDXFFiles

	/**
	 * Writes a DXF file
	 * @return true if the file was written
	 */
	public boolean writeDXFFile()
	{
		String cleanFileName=AUtil.replaceForbiddenChars(mExportFile);
		return writeDXFFile(mExportPath+cleanFileName);
	} // writeDXFFile

	/**
	 * Writes a DXF file
	 * @param pIsFileExisting true: check if exists and ask if overwritem; fals: ignore exists file
	 * @return true if the file was written
	 */
	public boolean writeDXFFile(boolean pIsFileExisting)
	{
		String cleanFileName=AUtil.replaceForbiddenChars(mExportFile);
		return writeDXFFile(mExportPath+cleanFileName,pIsFileExisting);
	} // writeDXFFile

	/**
	 * Sets the export file (without path)
	 * @param pExportFileName export file name
	 */
	public void setExportFileName(String pExportFileName)
	{
		if (pExportFileName!=null)
		{
			// A separator at index 0 or at the end is not taken as a path split; the whole string
			// then becomes the file name and mExportPath is kept.
			int ii=pExportFileName.lastIndexOf(File.separator);
			if (ii>0 && ii<pExportFileName.length()-1)
			{
				mExportFile=pExportFileName.substring(ii+1);
				mExportPath=pExportFileName.substring(0,ii+1);
			}
			else
			{
				mExportFile=pExportFileName;
			}
			// Adds ".dxf" when the name lacks it, regardless of case: "Plan.DXF" is kept, while
			// "plan" becomes "plan.dxf".
			if (!mExportFile.toLowerCase().endsWith(AGraphicExport.FILE_EXTENSION))
			{
				mExportFile+=AGraphicExport.FILE_EXTENSION;
			}
		}
	} // setExportFileName
	
	/**
	 * Set path where export file must be stored
	 * @param pExportPath Export path
	 */
	public void setExportPath(String pExportPath)
	{
		if (pExportPath!=null)
		{
			// Keeps mExportPath ending in a separator, because file names are concatenated to it
			// directly.
			if (pExportPath.endsWith(File.separator))
			{
				mExportPath=pExportPath;
			}
			else
			{
				mExportPath=pExportPath+File.separator;
			}
		}
	} // setExportPath
	
	/**
	 * Set AutoCAD layer name for all exported objects
	 * @param pLayerName Layer name
	 */
	public void setLayerName(String pLayerName)
	{
		if (pLayerName!=null)
		{
			mLayerName=pLayerName;
			DXFWriter.setLayerName(mLayerName);
		}
	} // setLayerName
	
	/**
	 * Set the scale factor
	 * @param pScale Scaling factor
	 */
	public void setScale(double pScale)
	{
		DXFWriter.setScale(pScale);
	} // setScale

	/**
	 * Set the unit of the dimensions
	 * @param pDimensionID Unit of the dimension: Millimeter, Centimeter, Meter
	 */
	public void setDimensions(int pDimensionID)
	{
		// A valid unit also locks the unit choice in the dialog. Any other value falls back to
		// millimetres and leaves the lock unchanged.
		switch (pDimensionID)
		{
			case MILLIMETER:
			case CENTIMETER:
			case METER:
				mDimension=pDimensionID;
				mDimensionsEnabled=false;
				break;
			default:
				mDimension=MILLIMETER;
				break;
		}
	} // setDimensions
	
	/**
	 * Set the DrawList which must be exported
	 * @param pDrawList DrawList which must be exported
	 */
	public void setDrawList(ADefaultDrawList pDrawList)
	{
		mDrawList=pDrawList;
	} // setDrawList
	
	/**
	 * Set the side plan which must be exported. This can be one of PLAN_NORTH_EAST, PLAN_NORTH_WEST, PLAN_SOUTH_EAST
	 * @param pDrawSidePlan side plan which must be exported
	 */
	public void setDrawSidePlan(int pDrawSidePlan)
	{
		// The default is kept so that re-ticking the check box restores this plan after unticking
		// set it to PLAN_NOT_USED.
		mDefaultSidePlan=pDrawSidePlan;
		mSidePlan=pDrawSidePlan;
	} // setDrawSidePlan

	/**
	 * Set the ground plan which must be exported. This can be one of PLAN_NORTH_EAST, PLAN_NORTH_WEST, PLAN_SOUTH_EAST
	 * @param pDrawGroundPlan ground plan which must be exported
	 */
	public void setDrawGroundPlan(int pDrawGroundPlan)
	{
		mGroundPlan=pDrawGroundPlan;
		mDefaultGroundPlan=pDrawGroundPlan;
	} // setDrawGroundPlan
	
	/**
	 * Set the front plan which must be exported. This can be one of PLAN_NORTH_EAST, PLAN_NORTH_WEST, PLAN_SOUTH_EAST
	 * @param pDrawFrontPlan front plan which must be exported
	 */
	public void setDrawFrontPlan(int pDrawFrontPlan)
	{
		mFrontPlan=pDrawFrontPlan;
		mDefaultFrontPlan=pDrawFrontPlan;
	} // setDrawFrontPlan
	
	/**
	 * Sets if dimensions in AutoCAD are enabled
	 * @param pDimensionsEnabled AutoCAD dimensions enabled
	 */
	public void setDimensionsEnabled(boolean pDimensionsEnabled)
	{
		mDimensionsEnabled=pDimensionsEnabled;
	} // setDimensionsEnabled
	
	/**
	 * true: measuring is enabled, otherwis false
	 * @param pMeasuringEnabled measuring enabled
	 */
	public void setMeasuringEnabled(boolean pMeasuringEnabled)
	{
		mMeasuringEnabled=pMeasuringEnabled;
	} // setMeasuringEnabled
	
	/**
	 * Writes the title of the graphic into the DXF file
	 * @param pBound start position; x is used as vertical and y as horizontal start
	 * @param pDxfG2 graphics to write into
	 */
	public void writeTitle(Rectangle pBound,DXFGraphics2D pDxfG2)
	{
		pDxfG2.setFont(AGraphicsConstants.EXPORT_TITLE_FONT);
		// The coordinates are swapped on purpose: pBound.x is the vertical start and pBound.y the
		// horizontal start. Each title line moves down 24 units.
		int y=pBound.x;
		int x=pBound.y;
		String[] titles=mDrawList.getInfo();
		if (titles!=null && titles.length>0)
		{
			for (int ii=0;ii<titles.length;ii++)
			{
				y+=24;
				pDxfG2.drawString(titles[ii],x,y);
			}
		}
	} // writeTitle
	
	@Override
	public final void actionPerformed(ActionEvent pEvent)
	{
		String theCommand=pEvent.getActionCommand();
		System.out.println("ancoGraphics..AGraphicExport.actionPerformed() command="+theCommand);
		// Export runs with the layer name from the dialog. The dialog closes only when writing
		// succeeds, so the user can fix the path and retry.
		if (theCommand.equals(ACTION_OK))
		{
			mLayerName=mExportDialog.getLayerName();
			DXFWriter.setLayerName(mLayerName);
			mExportCount=0;
			if (mDrawList!=null)
			{
				setExportFileName(mExportDialog.getExportFileName());
				if (writeDXFFile())
				{
					mExportDialog.dispose();
				}
			}
			else if (mDrawLists!=null)
			{
				// True means one file per position; false writes all positions into the single
				// file named in the dialog.
				if (mExportDialog.exportInOneFileProPosition())
				{
					if (writeDXFFiles())
					{
						mExportDialog.dispose();
					}
				}
				else
				{
					System.out.println("ancoGraphics..AGraphicExport.actionPerformed() write into one file; filename="+mExportDialog.getExportFileName());
					if (writeDXFFiles(mExportDialog.getExportFileName()))
					{
						mExportDialog.dispose();
					}
				}
			}
		}
		else if (theCommand.equals(ACTION_CANCEL))
		{
			mExportDialog.dispose();
		}
		else if (theCommand.equals(ACTION_FILE_CHOOSER))
		{
			File outFile;
			// mExportPath already ends in a separator, so this adds a second one.
			if ((outFile=callFileChooser(mExportPath+File.separator+mExportFile,javax.swing.JFileChooser.FILES_ONLY))!=null)
			{
				mExportFile=outFile.getName();
				if (!mExportFile.toLowerCase().endsWith(FILE_EXTENSION))
				{
					mExportFile+=FILE_EXTENSION;
				}
				mExportDialog.setExportFileName(mExportFile);
			}
		}
		else if (theCommand.equals(ACTION_DIRECTORY_CHOOSER))
		{
			File outFile;
			if ((outFile=callFileChooser(mExportPath+File.separator,javax.swing.JFileChooser.DIRECTORIES_ONLY))!=null)
			{
				mExportPath=outFile.toString();
				if (!mExportPath.toLowerCase().endsWith(File.separator))
				{
					mExportPath+=File.separator;
				}
				mExportDialog.setExportPath(mExportPath);
			}
		}
		else if (theCommand.equals(ACTION_DIM_MM))
		{
			mDimension=MILLIMETER;
		}
		else if (theCommand.equals(ACTION_DIM_CM))
		{
			mDimension=CENTIMETER;
		}
		else if (theCommand.equals(ACTION_DIM_M))
		{
			mDimension=METER;
		}
		else if (theCommand.equals(ACTION_GROUND_PLAN))
		{
			JCheckBox checkBox=(JCheckBox)pEvent.getSource();
			// Ticking the box restores the plan given by the setter; with no setter called it
			// stays PLAN_NOT_USED and that view is not exported.
			mGroundPlan=checkBox.isSelected() ? mDefaultGroundPlan:PLAN_NOT_USED;
		}
		else if (theCommand.equals(ACTION_SIDE_PLAN))
		{
			JCheckBox checkBox=(JCheckBox)pEvent.getSource();
			mSidePlan=checkBox.isSelected() ? mDefaultSidePlan:PLAN_NOT_USED;
		}
		else if (theCommand.equals(ACTION_FRONT_PLAN))
		{
			JCheckBox checkBox=(JCheckBox)pEvent.getSource();
			mFrontPlan=checkBox.isSelected() ? mDefaultFrontPlan:PLAN_NOT_USED;
		}
		else if (theCommand.equals(ACTION_MEASURING))
		{
			JCheckBox checkBox=(JCheckBox)pEvent.getSource();
			mMeasuringEnabled=checkBox.isSelected();
		}
	} // actionPerformed
	
	/**
	 * Opens a file-dialog to select a file or directory
	 * @param pCurrentPath Path of the current selection
	 * @param pAccessMode One of JFileChooser.FILES_ONLY or JFileChooser.DIRECTORIES_ONLY
	 * @return The selected path as File. Is null, if nothing was selected
	 */
	private File callFileChooser(String pCurrentPath,int pAccessMode)
	{
		File currentPath=null;
		// An empty path is changed to null before new File, which throws NullPointerException on
		// null.
		if (pCurrentPath!=null && pCurrentPath.length()==0)
		{
			pCurrentPath=null;
		}
		currentPath=new File(pCurrentPath);
		JFileChooser fileChooser=new JFileChooser(currentPath.getAbsolutePath(),FileSystemView.getFileSystemView());
		fileChooser.setFileSelectionMode(pAccessMode);
		fileChooser.setDialogTitle(ATextResource.getText(LABEL_EXPORT_TITLE_KEY));
		fileChooser.setMultiSelectionEnabled(false);
		if (pAccessMode==JFileChooser.FILES_ONLY)
		{
			fileChooser.setFileFilter(new FileFilter()
			{
				@Override
				public boolean accept(File f)
				{
					String name=f.getName().toLowerCase();
					return name.endsWith(FILE_EXTENSION) || f.isDirectory();
				}
	
				@Override
				public String getDescription()
				{
					return "AutoCAD (.dxf)";
				}
			});
		}
		// Any result other than cancel, including the error result, returns the selected file,
		// which may be null.
		if (fileChooser.showOpenDialog(mFrame)!=JFileChooser.CANCEL_OPTION)
		{
			return fileChooser.getSelectedFile();
		}
		return null;
	} // callFileChooser
} // class AGraphicExport
