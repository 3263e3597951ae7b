package com.dradaren.ancoGraphics;

import ch.mbh.graphics3D.shapes.I_Editable3d;

import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.gui.AEditorNG;

import java.security.InvalidParameterException;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

/**
 * Class to give global access to the editor, main frame of the application and the listener.
 * 
 */
public class AGraphicsGlobals
{
  /**
   * Static state shared across the whole application; none of it is synchronized.
   */
  private static AEditor mEditor = null;
  private static Hashtable<String,AEditorNG> mEditors = null;
  private static ADefaultGraphicsListener mGraphicsListener = null;
  private static ButtonGroup mButtonGroupPlans = null;
  private static I_Editable3d mSelected3dShape = null;
  private static Object mAppFrame = null;
  private static boolean mAutoResizeEditors = false;
  
  /**
   * Set the editor of the application.
   * @param pEditor new editor
   */
  public static void setEditor ( AEditor pEditor )
  {
    mEditor = pEditor;
  } // setEditor
  
  /**
   * Returns the editor of the application.
   * @return AEditor, the editor is <B>null</B> if no editor is defined
   */
  public static AEditor getEditor ()
  {
    return mEditor;
  } // getEditor
  
  /**
   * Set the main frame of the application.<br>
   * The class to be given can basically be any class type (JFrame, ADialog, Applet, etc.)
   * @param pAppFrame Main frame of the application (basically any class type (JFrame, ADialog, Applet, etc.))
   */
  public static void setAppFrame ( Object pAppFrame )
  {
    mAppFrame = pAppFrame;
  } // setAppFrame
  
  /**
   * Returns the main frame of the application.
   * @return Object, main frame of the application, the frame is <B>null</B> if no frame is defined
   */
  public static Object getAppFrame ()
  {
    return mAppFrame;
  } // getAppFrame
  
  /**
   * Add an editor to the hash table.<br>
   * @param pPositionView key to identify the position/view type (1: top-right, 2: bottom-right, 3: bottom-left, 4: top-left, XY: front view, YZ: right-side view, XZ: top view, 3D: 3D view)
   * <p>i.e.:
   * <blockquote><pre>
   * 1:XY: top-right position, front view
   * 2:YZ: bottom-right position, right side view 
   * 3:XZ: bottom-left position, top view 
   * 4:3D: top-left position, 3D view 
   * </pre></blockquote>
   * @param pEditor editor to add
   * @throws Exception if adding the AEditorNG to the hash table failed
   */
  public static void addEditor ( String pPositionView, AEditorNG pEditor )
    throws Exception
  {
    if ( !validPositionType(pPositionView) )
      throw new InvalidParameterException("Adding AEditorNG to hash table failed: invalid position or view type!");
    // The table is created on first add, so getEditors returns null until an editor has been
    // added.
    if ( mEditors == null )
      mEditors = new Hashtable<String,AEditorNG>();
    // A second editor with the same key replaces the first.
    mEditors.put(pPositionView, pEditor);
  } // addEditor
  
  /**
   * Returns the editor of the application specified by the key passed to this method.
   * @param pPositionView key to identify the position/view type (1: top-right, 2: bottom-right, 3: bottom-left, 4: top-left, XY: front view, YZ: right-side view, XZ: top view, 3D: 3D view)
   * <p>i.e.:
   * <blockquote><pre>
   * 1:XY: top-right position, front view
   * 2:YZ: bottom-right position, right side view 
   * 3:XZ: bottom-left position, top view 
   * 4:3D: top-left position, 3D view 
   * </pre></blockquote>
   * @return AEditorNG, the editor is <B>null</B> if no editor is defined
   */
  public static AEditorNG getEditor ( String pPositionView )
  {
    // The "" test compares references, not contents; an empty string that is not that literal
    // still reaches validPositionType and is rejected there. A null key throws before
    // validPositionType would call a method on it.
    if ( (pPositionView == "") || (pPositionView == null) )
      throw new IllegalArgumentException();
    if ( !validPositionType(pPositionView) )
      throw new IllegalArgumentException();
    if ( mEditors != null )
      return mEditors.get(pPositionView);
    else  
      return null;
  } // getEditor

  /**
   * Returns all editors of the application.
   * @return Hashtable
   */
  public static Hashtable<String,AEditorNG> getEditors ()
  {
    return mEditors;
  } // getEditors

  /**
   * Checks the given position/view type of the application to test if it is valid.
   * @param pPositionView key to identify the position/view type (1: top-right, 2: bottom-right, 3: bottom-left, 4: top-left, XY: front view, YZ: right-side view, XZ: top view, 3D: 3D view)
   * <p>i.e.:
   * <blockquote><pre>
   * 1:XY: top-right position, front view
   * 2:YZ: bottom-right position, right side view 
   * 3:XZ: bottom-left position, top view 
   * 4:3D: top-left position, 3D view 
   * </pre></blockquote>
   * @return boolean, <B>true</B> if valid, otherwise <B>false</B>
   */
  private static boolean validPositionType ( String pPositionView )
  {
    // The prefix and suffix are checked separately, so keys like "1:3D" or "2:fooXY" pass; the
    // middle part is not checked.
    if ( !(pPositionView.startsWith("1:") || pPositionView.startsWith("2:") || pPositionView.startsWith("3:") || pPositionView.startsWith("4:")) )
      return false;
    else if ( !(pPositionView.endsWith("XY") || pPositionView.endsWith("YZ") || pPositionView.endsWith("XZ") || pPositionView.endsWith("3D")) )
      return false;
    return true;
  } // validPositionType 
  
  /**
   * Set the graphics listener.
   * @param pGraphicsListener graphics listener
   */
  public static void setGraphicsListener ( ADefaultGraphicsListener pGraphicsListener )
  {
    mGraphicsListener = pGraphicsListener;
  } // setGraphicsListener
  
  /**
   * Returns the graphics listener.
   * @return graphics listener
   */
  public static ADefaultGraphicsListener getGraphicsListener ()
  {
    return mGraphicsListener;
  } // getGraphicsListener
  
  /**
   * Add a JToggleButton for plan association.
   * @param pToggleButton JToggleButton
   */
  public static void addPlanToggleButton ( JToggleButton pToggleButton )
  {
    // The group is created on first use; buttons added to it are mutually exclusive.
    if ( mButtonGroupPlans == null )
      mButtonGroupPlans = new ButtonGroup();
    mButtonGroupPlans.add(pToggleButton);
  } // addPlanToggleButton

  /**
   * Returns the currently selected 3D graphic element.
   * @return I_Editable3d or <B>null</B> if no 3D element is selected
   */
  public static I_Editable3d getSelected3dShape ()
  {
    return mSelected3dShape;
  } // getSelected3dShape 

  /**
   * Set the currently selected 3D graphic element.
   * @param selected3dShape currently selected 3D graphic element 
   */
  public static void setSelected3dShape ( I_Editable3d selected3dShape )
  {
    mSelected3dShape = selected3dShape;
  } // setSelected3dShape

  /**
   * Set if the editors should be resized automatically.
   * @param pVal <B>true</B> if resizable, otherwise <B>false</B>
   */
  public static void setAutoResizeEditors ( boolean pVal )
  {
    mAutoResizeEditors = pVal;
  } // setAutoResizeEditors
  
  /**
   * Checks if the editors should be resized automatically when the main editor is resized.
   * @return boolean, <B>true</B> if resizable, otherwise <B>false</B>
   */
  public static boolean getAutoResizeEditors ()
  {
    return mAutoResizeEditors;
  } // getAutoResizeEditors
  
} // class AGraphicsGlobals
