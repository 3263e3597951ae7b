/*
 * Stores named cross-section shapes as a map from key to polygon coordinate list, persisted by
 * Java serialization. Each shape also gets a 50x50 PNG icon in an icons folder next to the
 * database file. Two lazily loaded instances exist, one for the user database and one for the
 * ultra database, each read from the file named in the global properties. The database file name
 * and icon path are static and set by each load call, and save, the icon methods and getIcon use
 * the values from the latest load. Reading accepts only allowed class names and falls back to an
 * empty database on failure.
 */
package com.dradaren.ultra10.shapeDB;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.AShapePolygon;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ultra10.control.AGraphicsListener;
import com.dradaren.ultra10.graphics.ADrawList;
import com.dradaren.ultra10.properties.dao.AProperties;
import com.dradaren.ultra10.shapes.AShapeCrossSection;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class AShapeDB implements Serializable {
        
	/**
	 * Must stay unchanged for stored files to keep loading; a mismatch makes readObject fail, and
	 * load then returns an empty database.
	 */
	static final long serialVersionUID = 9135680560293070339L;
	/**
	 * The only instance field, so it is all that save writes; put replaces an entry whose key
	 * already exists.
	 */
	private HashMap<String, ArrayList<AShapePolygon.PolygonCoordinate>> mShapeList = null;
    
    private static transient String mDBFileName;
    private static transient String mIconPath = null;
    private static transient AShapeDB mUserShapes = null;   
	private static transient AShapeDB mUltraShapes = null;
	
	/**
	 * java.lang.Number is listed because resolveClass is also called for the superclass of each
	 * boxed number type, such as Integer.
	 */
	private static final List<String> SHAPE_DB_JDK_CLASSES = Arrays.asList(
			"java.util.HashMap",
			"java.util.ArrayList",
			"java.awt.Point",
			"java.lang.String",
			"java.lang.Number",
			"java.lang.Boolean",
			"java.lang.Character",
			"java.lang.Byte",
			"java.lang.Short",
			"java.lang.Integer",
			"java.lang.Long",
			"java.lang.Float",
			"java.lang.Double");
    
    private AShapeDB(){
    	
        mShapeList = new HashMap<String, ArrayList<AShapePolygon.PolygonCoordinate>>(10);
    }
    
    /**
     * the current instance of <code>AShapeDB</code>
     *  
     * @return An instance of <code>AShapeDB</code>
     */
    public static AShapeDB getInstanceOfUserShapes(){
    	
        if(mUserShapes==null){
        	AProperties properties = (AProperties)ALibGlobals.getProperties();
        	// A missing or unreadable file still yields an empty database rather than null, so
        	// callers need no null check.
        	mUserShapes = load(properties.getUserShapeDatabase());
        }
        return mUserShapes;
    }
    
    /**
     * the current instance of <code>AShapeDB</code>
     *  
     * @return An instance of <code>AShapeDB</code>
     */
    public static AShapeDB getInstanceOfUltraShapes(){
    	
        if(mUltraShapes==null){
        	AProperties properties = (AProperties)ALibGlobals.getProperties();
        	mUltraShapes = load(properties.getUltraShapeDatabase());
        }
        return mUltraShapes;
    }
    
    /**
     * saves the shape list
     */
    public void save(){
        try {
            FileOutputStream fs = new FileOutputStream(mDBFileName);
            ObjectOutputStream os = new ObjectOutputStream(fs);
            os.writeObject(this);
            os.close();
        }catch(IOException ex){
            System.err.println(ex.toString());
        }        	
    }
    
    /**
     * reads the shape list
     */
    private static AShapeDB load(String pDatabaseFileName){
    	
    	// For example, a database at /data/shapes.db gives the icon path /data/icons/; a bare file
    	// name has no parent, so the path becomes null/icons/.
    	mDBFileName = pDatabaseFileName;
    	File dbFilename = new File(mDBFileName);
    	mIconPath = new StringBuilder()
    								.append(dbFilename.getParent())
    								.append("/")
    								.append("icons/")
    								.toString();
    	// save writes the database and its icons there, so the folders must exist
    	new File(mIconPath).mkdirs();
    			
        AShapeDB shapeDB = null;
        
        try {
            FileInputStream fs = new FileInputStream(mDBFileName);
            ObjectInputStream is = new ObjectInputStream(fs) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    // Any name outside the allowed set aborts reading with an
                    // InvalidClassException, which the IOException handler below turns into an
                    // empty database.
                    if(!isShapeDBClass(desc.getName())){
                        throw new InvalidClassException(desc.getName(), "unexpected class in shape database");
                    }
                    return super.resolveClass(desc);
                }
            };
            shapeDB = (AShapeDB) is.readObject();
            is.close();
            return shapeDB;
        }catch(ClassNotFoundException ex){
            System.err.println("ClassNotFoundEx: " + ex.toString());
            return new AShapeDB();
        }catch(IOException ex){
            return new AShapeDB();
        }
        catch(java.lang.NoClassDefFoundError er){
            System.err.println("NoClassDefFoundEr: " + er.toString());
            return new AShapeDB();
        }
        
    }
    
    /**
     * checks whether a class may appear in a stored shape database
     */
    private static boolean isShapeDBClass(String pName){
    	
    	if(pName.startsWith("com.dradaren.")){
    		return true;
    	}
    	if(pName.length()==2 && pName.charAt(0)=='['){
    		return true;
    	}
    	return SHAPE_DB_JDK_CLASSES.contains(pName);
    }

    /**
     * inserts the current shape into the database
     */
    public void insertCurrentShape(String pKey){
    	
    	AGraphicsListener gl = (AGraphicsListener)AGraphicsGlobals.getGraphicsListener();
    	// Without a graphics listener there is nothing to capture, so the database is left
    	// unchanged.
    	if(gl==null){
    		return;
    	}
    	
    	ADrawList drawList = (ADrawList)gl.getDrawList();
    	
    	AShapeCrossSection crossSection = (AShapeCrossSection)drawList.getElement("crossSection");
        // Zero offsets are set before the icon is drawn and the coordinates are stored.
        crossSection.setOffsets(0, 0);
    	    	
    	createShapeImage(pKey, drawList);
    	
    	// The icon file is written before the entry is added; a failed write is only printed, and
    	// the shape is stored anyway.
    	mShapeList.put(pKey, crossSection.getCoordinates());
    }
    
    /**
     * deletes a shape from the database
     */
    public void deleteShape(String pKey){
    	
        mShapeList.remove(pKey);
        deleteShapeImage(pKey);
    }
    
    /**
     * creates a picture of the shape
     */
    private void createShapeImage(String pKey, ADrawList pDrawList){
    	
    	// The icon is a fixed 50 by 50 pixel ARGB image, so areas the draw list does not paint
    	// stay transparent.
    	int width = 50;
    	int height = 50;

    	BufferedImage image = new BufferedImage(
    			width, 
    			height, 
    			BufferedImage.TYPE_INT_ARGB);
    	Graphics2D gImage = image.createGraphics();
    	
    	pDrawList.centerFrame();
    	pDrawList.createImage(
    			0,
    			0,
    			width, 
    			height,
    			gImage,
    			0.8);

    	try {
    		String iconFileName = mIconPath + pKey + ".png";
    		File iconFile = new File(iconFileName);
    		ImageIO.write(image ,"png", iconFile);
    		
    	} catch (IOException ex) {
    		ex.printStackTrace();
    	}
    	
    	AEditor editor = AGraphicsGlobals.getEditor();
    	
    	editor.repaint();
    }
    
    /**
     * deletes the png file from local storage
     */
    private void deleteShapeImage(String pKey){
    
    	try {
    		String iconFileName = mIconPath + pKey + ".png";
    		File iconFile = new File(iconFileName);
    		// canWrite is false for a missing file, so deleting a shape that has no icon only
    		// removes the map entry.
    		if(iconFile.canWrite()){
    			iconFile.delete();
    		}

    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    }    
    
    /**
     * returns an ArrayList of PolygonCoordinates
     */
    public ArrayList getCoordinates(String pKey){
        
        // Returns null for an unknown key.
        return mShapeList.get(pKey);
    }
    
    public boolean isKeyUnique(String pKey){
        
        if(mShapeList.containsKey(pKey)){
            return false;
        }
        return true;
    }

    public boolean containsKey(String pKey){
    	
        return mShapeList.containsKey(pKey);
    }    

    public String[] getShapeKeyList(){
    	
        // Builds a new array on each call; its order follows the hash map and is not sorted.
        return mShapeList.keySet().toArray(new String[0]);
    }
    
    public ImageIcon getIcon(String pKey){
    	
    	String iconFileName = mIconPath + pKey + ".png";
		// The file is not checked here, so a key without a PNG still gets an ImageIcon, one whose
		// image failed to load.
		return new ImageIcon(iconFileName);
    }
}
