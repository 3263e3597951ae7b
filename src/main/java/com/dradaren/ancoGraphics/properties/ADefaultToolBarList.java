package com.dradaren.ancoGraphics.properties;

import ch.aliter.jALib.swing.AButton;
import ch.aliter.jALib.swing.AToolBar;
import ch.aliter.jALib.swing.AToolBarSeparator;
import ch.aliter.jALib.swing.AToolBarToggleButton;

import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.commands.AToolBarCommand;
import com.dradaren.ancoGraphics.commands.AToolBarCommandDelete;
import com.dradaren.ancoGraphics.commands.AToolBarCommandGlue;
import com.dradaren.ancoGraphics.commands.AToolBarCommandGrid;
import com.dradaren.ancoGraphics.commands.AToolBarCommandMeasure;
import com.dradaren.ancoGraphics.commands.AToolBarCommandPlan3d;
import com.dradaren.ancoGraphics.commands.AToolBarCommandPlanXY;
import com.dradaren.ancoGraphics.commands.AToolBarCommandPlanXZ;
import com.dradaren.ancoGraphics.commands.AToolBarCommandPlanYZ;
import com.dradaren.ancoGraphics.commands.AToolBarCommandProperties;
import com.dradaren.ancoGraphics.commands.AToolBarCommandReflectHorizontal;
import com.dradaren.ancoGraphics.commands.AToolBarCommandReflectVertical;
import com.dradaren.ancoGraphics.commands.AToolBarCommandRotate;
import com.dradaren.ancoGraphics.commands.AToolBarCommandRotations;
import com.dradaren.ancoGraphics.commands.AToolBarCommandText;
import com.dradaren.ancoGraphics.commands.AToolBarCommandTools;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomDefault;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomMinus;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomMove;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomPlus;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomRegion;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.Collection;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * The class ADefaultToolBarList provides a named and keyed HashSet. The names are used 
 * for unique addressing within the ancoGraphics and the values are the text keys in the 
 * properties files of the ancoGraphics resource bundle. 
 * This list represents the content of the ancoGraphics draw tool bar. 
 * Its contents will be changed while running by the edit properties dialog or by register the commands
 * or commands.
 * The ADefaultToolBarList class provides methods to enable or disable default toolbar commands, to query for their status and 
 * and to register their listener.
 * Furthermore methods are provided to get keylists if UI components for the property list dialog are build. Finally the class provides
 * methods to build the toolbar components.
 */  
public class ADefaultToolBarList extends HashSet<String> implements AGraphicsConstants  {
	/**
	 * Serialized form covers only the key set and mVersion; every toolbar, panel, listener and
	 * list field is transient and comes back null after deserialization.
	 */
	static final long serialVersionUID = -3404877240933296932L;
	
	/*** Creates a HashSet containing ALL visible editor commands */
	private static final int CREATE_PROPERTY_LIST = 1;
	/*** Creates all tool bars containing ALL editor commands */
	private static final int CREATE_TOOL_BAR = 2;
	/*** Creates the components for the property list dialog */
	protected static final int CREATE_SELECTION_TABLE = 3;
	/*** Creates a default selection list by invoking addCommand */
	private static final int CREATE_DEFAULT_SELECTION_LIST = 4;

	/*** Set if a plan button is added to the draw tool bar */
	public static final int TOOL_BUTTON_PLAN = 1;
	/*** Set if a tools button is added to the draw tool bar */
	public static final int TOOL_BUTTON_TOOLS = 2;
	/*** Set if a measure button is added to the draw tool bar */
	public static final int TOOL_BUTTON_MEASURE = 3;
	/*** Set if a text button is added to the draw tool bar */
	public static final int TOOL_BUTTON_TEXT = 4;
	/*** Set if a grid button is added to the draw tool bar */
	public static final int TOOL_BUTTON_GRID = 5;
	/*** Set if a glue button is added to the draw tool bar */
	public static final int TOOL_BUTTON_GLUE = 6;
	/*** Set if a delete button is added to the draw tool bar */
	public static final int TOOL_BUTTON_DELETE = 7;
	/*** Set if a rotate button is added to the draw tool bar */
	public static final int TOOL_BUTTON_ROTATE = 8;
	/*** Set if a properties button is added to the draw tool bar */
	public static final int TOOL_BUTTON_PROPERTIES = 9;
	/*** Set if a zoom plus button is added to the draw tool bar */
	public static final int TOOL_BUTTON_ZOOM_PLUS = 9;
	/*** Set if a zoom minus button is added to the draw tool bar */
	public static final int TOOL_BUTTON_ZOOM_MINUS = 10;
	/*** Set if a move button is added to the draw tool bar */
	public static final int TOOL_BUTTON_MOVE = 11;

	/*** indicates a command or a command is visible and will be added to the PropertyList */
	public static final boolean DEFAULT_VISIBILITY_ENABLED = true;
	/*** indicates a command or a command is NOT visible and will NOT be added to the PropertyList */
	public static final boolean DEFAULT_VISIBILITY_DISABLED = false;

	/*** indicates a command or a toggle button is added to the ButtonGroup, 
	 * i.e. it is deselected if another toggle button in the ButtonGroup is selected*/
	public static final boolean ADD_TO_BUTTONGROUP = true;
	/*** indicates a command or a toggle button is NOT added to the ButtonGroup, 
	 * i.e. it remains selected or deselected independently of other toggle buttons in the ButtonGroup */
	public static final boolean ADD_NOT_TO_BUTTONGROUP = false;

	/*** indicates if a toggle button should be selected at startup time of ancoGraphics */
	public static final boolean SELECTED_AT_STARTUP = true;
	/*** indicates if a toggle button should be selected at startup time of ancoGraphics */
	public static final boolean UNSELECTED_AT_STARTUP = false;

	/*** marks the fixed draw tool bar for editor components */
	public static final String EDITOR_TOOL_BAR_ID = "0";
	
	/*** contains the version number of a RELEASE build for a given set of features */
	private int mVersion;
	
	/*** instance of class AToolBar containing the default editor buttons */
	private transient AToolBar mEditorToolBar = null;
    /*** sorted list of class AToolBar containing the default user defined buttons */
 	protected transient TreeMap<String, AToolBar> mToolBarList = null;
	/*** instance of class Panel containing components used in the property list dialog */
	protected transient JPanel mToolListPanel = null;
	/*** instance of class MouseListener for the components used in the property list dialog 
	 * This object supports predefined tool tip text*/
	protected transient MouseListener mMouseListener = null;
	/*** object is to be attached as ActionListener to the buttons of the editor tool bar */ 
	private transient ActionListener mEditorToolBarListener = null;
	/*** object is to be attached as ActionListener to the buttons of the application tool bars */ 
	private transient ActionListener mApplicationToolBarListener = null;
	/*** object is to be attached as ActionListener to objects used in the property list dialog */ 
	protected transient ActionListener mSelectionPanelListener = null;
	/*** list of disabled components. These components cannot be added as editor components or toolbar components  */
	private transient HashSet<String> mDisabledComponentList = null;
	/*** list of default values. These values are the initial properties list */
	private transient HashSet<String> mDefaultSelectionList = null;
	/*** mode for the creation of components */
    protected transient int mCreationMode = 0;
	/*** Height of a tool bar.  */
	protected transient int mToolBarPanelHeight = 0;

	/**
	 * constructor for the class ADefaultToolBarList.
	 */
	public ADefaultToolBarList() {
		// Each constructor replays the command list in property-list mode, so the new set starts
		// out holding every visible command key.
		super();

		mCreationMode=CREATE_PROPERTY_LIST;
		initEditorToolBar();
		// initApplicationToolBar is overridable and runs here, before any subclass field
		// initializers have run.
		initApplicationToolBar();
	}

	public ADefaultToolBarList(int pVersion) {
		super();

		mVersion=pVersion;
		
		mCreationMode=CREATE_PROPERTY_LIST;
		initEditorToolBar();
		initApplicationToolBar();
	}

    /**
     * initApplicationToolBar must be overwritten with all required additions of ancoGraphics commands.<BR> 
     * This will add the application commands to the set of the ancoGraphics editor commands.
     */
    protected void initApplicationToolBar() {
    }
    
    /**
     * This list is replayed in every creation mode. The order of addCommand calls is the order of
     * buttons in the tool bar and of rows in the selection panel.
     */
    protected void initEditorToolBar() {

    	addCommand(AToolBarCommandTools.getInstance());
    	// The selected state is set on the shared singleton, so it also applies to any component
    	// already built from it.
    	AToolBarCommandTools.getInstance().setSelected(UNSELECTED_AT_STARTUP);
    	
    	addCommand(AToolBarCommandMeasure.getInstance());
     	AToolBarCommandMeasure.getInstance().setSelected(UNSELECTED_AT_STARTUP);
  	
    	addCommand(AToolBarCommandText.getInstance());
    	
       	addCommand(AToolBarCommandGrid.getInstance());
       	AToolBarCommandGrid.getInstance().setSelected(UNSELECTED_AT_STARTUP);
     	
       	addCommand(AToolBarCommandGlue.getInstance());
       	AToolBarCommandGlue.getInstance().setSelected(UNSELECTED_AT_STARTUP);
      	
       	addCommand(AToolBarCommandDelete.getInstance());
     	
       	addCommand(AToolBarCommandRotate.getInstance());
     	
    	addCommand(AToolBarCommandRotations.getInstance());
    	
    	addCommand(AToolBarCommandReflectHorizontal.getInstance());
    	
    	addCommand(AToolBarCommandReflectVertical.getInstance());
   	
    	addCommand(AToolBarCommandPlanXY.getInstance());
    	addCommand(AToolBarCommandPlanYZ.getInstance());
    	addCommand(AToolBarCommandPlanXZ.getInstance());
    	addCommand(AToolBarCommandPlan3d.getInstance());

       	addCommand(AToolBarCommandProperties.getInstance());
       	
       	addCommand(AToolBarCommandZoomPlus.getInstance());
       	addCommand(AToolBarCommandZoomMinus.getInstance());
       	addCommand(AToolBarCommandZoomRegion.getInstance());
       	addCommand(AToolBarCommandZoomDefault.getInstance());
       	addCommand(AToolBarCommandZoomMove.getInstance());

    }

    /**
     * Separators use component type 3. In tool bar mode they are built even when their key is not
     * in the set, and in selection table mode they are skipped.
     */
    protected Component addToolBarSeparator(
    		String pKey, 
    		String pResourceClassName, 
    		String pIconFileName, 
    		String pTextKey, 
    		String pToolTipKey,
    		String pToolBarID) {
    	// component type 3 denotes a tool bar separator
    	return addToolBarComponent( pKey,
       		  							AToolBarComponentBuilder.TYPE_SEPARATOR,
       		  							pKey,
       		  							pResourceClassName,
       		  							pIconFileName,
       		  							null,
       		  							pTextKey,
       		  							pToolTipKey,
       		  							null,
       		  							DEFAULT_VISIBILITY_ENABLED,
       		  							ADD_NOT_TO_BUTTONGROUP,
       		  							UNSELECTED_AT_STARTUP,
       		  							pToolBarID);
    }
    
	/**
	 * Add a component into the toolbar, depending on the current creation mode
	 * @param pKey String key of the button
	 * @param pComponentType
	 * @param pActionCommand String command
	 * @param pResourceClassName String reference to the control class
	 * @param pIconFileName String with the icon file name of the toolbar button
	 * @param pTextKey String with the text key of a text button
	 * @param pToolTipKey String with the tool tip text
	 * @param pDescriptionKey String with text for the properties dialog
	 * @param pIsVisible boolean used in property list creation, indicates if this button should be added to the HashSet
	 * @param pAddToButtonGroup boolean indicates whether a toggle button should be added to the ButtonGroup or not
	 * @param pSelectedAtStartup boolean indicates whether a toggle button should be selected at startup or not
	 * @param pToolBarID id for the tool bar where this component should be added 
	 * @return the button, if it is added into a panel, null otherwise
 	 */
	protected Component addToolBarComponent( 
										String pKey,
										int pComponentType,
										String pActionCommand,
										String pResourceClassName,
										String pIconFileName,
										String pSelectedIconFileName,
										String pTextKey,
										String pToolTipKey,
										String pDescriptionKey,
										boolean pIsVisible,
										boolean pAddToButtonGroup,
										boolean pSelectedAtStartup,
										String pToolBarID) {
		
		// Disabled keys are dropped in every mode, so they never reach the set, a tool bar, the
		// selection panel or the default list.
		if(mDisabledComponentList != null  && mDisabledComponentList.contains(pKey)) {
			return null;
		}
		Component component=null;
		
		// mCreationMode decides whether this call records a key, builds a tool bar component,
		// builds a selection row or records a default.
		switch(mCreationMode) {
			case CREATE_PROPERTY_LIST: {
				if(pIsVisible) {
		    		add(pKey);
		    	}
				break;
			}
			case CREATE_TOOL_BAR: {
				// Only keys currently in the set become buttons, so rebuilding after
				// updatePropertyList shows just the selected commands.
				if( contains(pKey) || pComponentType == AToolBarComponentBuilder.TYPE_SEPARATOR) {
					
					AToolBarComponentBuilder.initToolBarComponent(pKey);
					AToolBarComponentBuilder.setActionCommand(pActionCommand);
					AToolBarComponentBuilder.setType(pComponentType);
					AToolBarComponentBuilder.setResourceClassName(pResourceClassName);
					AToolBarComponentBuilder.setIconName(pIconFileName);
					AToolBarComponentBuilder.setSelectedIconName(pSelectedIconFileName);
					AToolBarComponentBuilder.setTextKey(pTextKey);
					AToolBarComponentBuilder.setToolTipKey(pToolTipKey);
					AToolBarComponentBuilder.setDescriptionKey(pDescriptionKey);
			    	AToolBarComponentBuilder.setButtonGroupMember(pAddToButtonGroup);
			    	AToolBarComponentBuilder.setSelected(pSelectedAtStartup);
					
			    	ActionListener actionListener = null;
			    	// The tool bar ID picks the listener. Only EDITOR_TOOL_BAR_ID gets the editor
			    	// listener, and every other ID gets the application listener. Either may still
			    	// be null if it is not registered yet.
			    	if(pToolBarID.equals(EDITOR_TOOL_BAR_ID)) {
			       		actionListener=mEditorToolBarListener;
			    	} else {
			       		actionListener=mApplicationToolBarListener;
			    	}
			    	
		               // The map is created lazily because getToolBarList clears it rather than
		               // replacing it.
		               if(mToolBarList == null) {
		            	   mToolBarList = new TreeMap<String, AToolBar>();
		               }
			    	AToolBar toolBar = mToolBarList.get(pToolBarID);
		    		
		    		if( toolBar == null) {
			    		toolBar = createToolBar(pToolBarID);
		    		}
		    		
		    		component = AToolBarComponentBuilder.getComponent(actionListener);
					if( component != null) {
						// A RuntimeException from add is taken to mean the tool bar is full. The
						// current bar is moved aside and the component goes into a fresh bar under
						// the same ID.
						try {
							toolBar.add(component);						
						} catch (RuntimeException rtex) {
							toolBar = splitToolBar(toolBar, pToolBarID);
							toolBar.add(component);							
						}
					}

				}
		    	break;
		    }
		    case CREATE_SELECTION_TABLE: {
		       	if( pComponentType == AToolBarComponentBuilder.TYPE_SEPARATOR) {
		   			break;
		       	}
		    	AToolBarComponentBuilder.initSelectionComponent(pKey, false );
		    	AToolBarComponentBuilder.setActionCommand(pActionCommand);
		    	AToolBarComponentBuilder.setResourceClassName(pResourceClassName);
		    	AToolBarComponentBuilder.setIconName(pIconFileName);
		    	AToolBarComponentBuilder.setTextKey(pTextKey);
		    	AToolBarComponentBuilder.setToolTipKey(pToolTipKey);
		    	AToolBarComponentBuilder.setDescriptionKey(pDescriptionKey);
		    	// The row starts checked only when the key is currently in the set.
		    	AToolBarComponentBuilder.setVisible(contains(pKey));
		    	AToolBarComponentBuilder.setButtonGroupMember(pAddToButtonGroup);
		    	
		    	component = AToolBarComponentBuilder.getComponent(mMouseListener, mSelectionPanelListener);
				if( component != null) {
		    		// mToolListPanel must already exist, so this mode is only entered from
		    		// getToolListPanel.
		    		mToolListPanel.add(component);
				}
				break;
		    }
			case CREATE_DEFAULT_SELECTION_LIST: {
		    	if(pIsVisible) {
		   			mDefaultSelectionList.add(pKey);
		    	}
				break;
			}
		}
		
		return component;
	}
	
	/**
	 * This resets the mode first, so the command is recorded in the set rather than built as a
	 * component for whatever mode was left over from the last build.
	 */
	public Component addCommandToPropertyList(AToolBarCommand pCommand) {
		
		mCreationMode=CREATE_PROPERTY_LIST;
		return addCommand(pCommand);
	}
		
	public Component addCommand(AToolBarCommand pCommand) {
		// An index of -1 means append at the end.
		return addCommand( pCommand, -1);
	}
		
	/**
	 * If index is 0 or more, the component is inserted at that position in the tool bar or panel,
	 * and the position must be valid for that container.
	 */
	public Component addCommand(AToolBarCommand pCommand, int index) {
		
		String key = pCommand.getKey();
		
		if(mDisabledComponentList != null  && mDisabledComponentList.contains(key)) {
			return null;
		}
		Component component=null;
		
		switch(mCreationMode) {
			case CREATE_PROPERTY_LIST: {
				if(pCommand.isVisible()) {
		    		add(key);
		    	}
				break;
			}
			case CREATE_TOOL_BAR: {
				// Unlike separators, commands are only built when their key is in the set.
				if( contains(key)) {

					if(mToolBarList == null) {
						mToolBarList = new TreeMap<String, AToolBar>();
					}
					String toolBarID = pCommand.getToolBarID();
					AToolBar toolBar = mToolBarList.get(toolBarID);

					if( toolBar == null) {
						toolBar = createToolBar(toolBarID);
					}

					// The component comes from the command itself, so no stored listener is
					// attached here.
					component = pCommand.getComponent();
					if( component != null) {
						try {
							if ( index >= 0) {
								toolBar.add(component, index);
							} else {
								toolBar.add(component);
							}
						} catch (RuntimeException rtex) {
							// The retry after a split uses the same index only as far as the
							// new, empty bar allows, so there it ends up at the end.
							System.out.println(" RuntimeException:" + rtex.getMessage());
							toolBar = splitToolBar(toolBar, toolBarID);
							if ( index >= 0) {
								toolBar.add(component, Math.min(index, toolBar.getComponentCount()));
							} else {
								toolBar.add(component);
							}
						}
					}

				}
		    	break;
		    }
		    case CREATE_SELECTION_TABLE: {
		    		    		    	
				// A null or empty key is shown unchecked instead of being looked up in the set.
				if (key != null && key.length() > 0) {
					AToolBarComponentBuilder.setVisible(contains(key));
				} else {
					AToolBarComponentBuilder.setVisible(false);
				}
				component = AToolBarComponentBuilder.getComponent(pCommand, mMouseListener, mSelectionPanelListener);
				if (component != null) {
					if ( index >= 0) {
						mToolListPanel.add(component, index);
					} else {
						mToolListPanel.add(component);
					}
				}
					
				break;
		    }
		    case CREATE_DEFAULT_SELECTION_LIST: {
		    	if(pCommand.isVisible()) {
		   			mDefaultSelectionList.add(key);
		    	}
				break;
			}
		}
		
		return component;
	}
		
	/**
	 * Removing a command also re-enables its key, so a later addCommand can add it again.
	 */
	public boolean removeCommand(String pKey) {
		if(mDisabledComponentList != null  && mDisabledComponentList.contains(pKey)) {
			mDisabledComponentList.remove(pKey);
		}
		return remove(pKey);
	}

	/**
	 * Every tool bar is vertical, borderless and not floatable, and its height is the value last
	 * passed to getToolBarList.
	 */
	private AToolBar createToolBar(String pToolBarID) {
		AToolBar toolBar = new AToolBar(mToolBarPanelHeight); 
		toolBar.setOrientation(JToolBar.VERTICAL);
		toolBar.setBorder(null);
		toolBar.setFloatable(false);
		// Registering under the ID makes the next lookup for this ID return the new bar.
		mToolBarList.put(pToolBarID, toolBar);
		return toolBar;
	}

	/**
	 * Moves the full tool bar to a new id prefixed with a number and creates a fresh tool bar
	 * under the original id. Returns the given tool bar if no free id is left.
	 */
	private AToolBar splitToolBar(AToolBar pToolBar, String pToolBarID) {
		// The full bar is renamed by prefixing 1 to 5. For example, a full editor bar "0" becomes
		// "10" and a new "0" is created. Because TreeMap sorts keys as strings, "0" still comes
		// first. Once 1 to 5 are all taken, the same full bar is returned and the retried add runs
		// against it again.
		int i;
		String newToolBarId;
		for(i=1; i<=5; i++) {
			newToolBarId = String.valueOf(i) + pToolBarID;
			if (!mToolBarList.containsKey(newToolBarId)) {
				AToolBar toolBar = mToolBarList.remove(pToolBarID);
				mToolBarList.put(newToolBarId, toolBar);
				return createToolBar(pToolBarID);
			}
		}
		return pToolBar;
	}

	
	/**
	 * 
	 * @param pKey
	 * @see ADefaultToolBarList#isEditorComponentEnabled(String)
	 * @see ADefaultToolBarList#setEditorComponentEnabled(String)
	 */	
	public void setEditorComponentDisabled(String pKey) {
		if (mDisabledComponentList == null) {
			// The set is created on first use. Until then every key counts as enabled.
			mDisabledComponentList = new HashSet<String>(5);
		}
		mDisabledComponentList.add(pKey);
	}

	
	/**
	 * Adds the given keys to the list of disabled editor components.
	 * @param pKeyList
	 * @see ADefaultToolBarList#isEditorComponentEnabled(String)
	 * @see ADefaultToolBarList#setEditorComponentEnabled(String)
 	 */	
	public void setEditorComponentDisabled(String[] pKeyList) {
		if (mDisabledComponentList == null) {
			// The initial capacity comes from the first array. Later calls only add to the
			// existing set.
			mDisabledComponentList = new HashSet<String>(pKeyList.length);
		}
		for(int i=0; i < pKeyList.length; i++) {
			mDisabledComponentList.add(pKeyList[i]);
		}
	}

	/**
	 * Removes a previously disabled editor component. <br>
	 * @param pKey String identifying the command and used to set the tool tip key
	 * @see ADefaultToolBarList#isEditorComponentEnabled(String)
	 * @see ADefaultToolBarList#setEditorComponentDisabled(String)
	 */	
	public void setEditorComponentEnabled(String pKey) {
				
		if(mDisabledComponentList == null) { 
			return;
		}
		if(mDisabledComponentList.contains(pKey)) {
			mDisabledComponentList.remove(pKey);
		}
	}

	/**
	 * Returns the editor components enabled state. <br>
	 * Enabled state means, that the component is available in the ancoGraphics editor, i.e.
	 * the shape is enabled in the tool bar and the menu.
	 * @param pKey String identifying the command and used to set the tool tip key
	 * @return boolean indicates if the component is enabled
	 * @see ADefaultToolBarList#setEditorComponentDisabled(String)
	 * @see ADefaultToolBarList#setEditorComponentEnabled(String)
	 */	
	public boolean isEditorComponentEnabled(String pKey) {
				
		if (mDisabledComponentList == null) return true;

		return !mDisabledComponentList.contains(pKey);	
	}
	
	/**
	 * Updates the property list. <br>
	 * The argument is a HashMap whose values are JCheckBox components. Each JCheckBox component has a 
	 * name which represents the command shape type. 
	 * The method checks if the component is selected or not. In case of selection the key of the
	 * component is added to or if deselected it is removed from the HashSet's base class. <br>
	 * The method returns true if the map was not empty and the property list was applied,
	 * false otherwise.
	 * @param pCheckBoxList
	  */
	public boolean updatePropertyList(HashMap pCheckBoxList) {
		
		// An empty map leaves the set and the built tool bars unchanged.
		if (!pCheckBoxList.isEmpty()) { 
			Iterator valuesIterator=pCheckBoxList.values().iterator();
			while(valuesIterator.hasNext() ) {
				// Every value must be a JCheckBox. Its component name is used as the command key.
				JCheckBox checkBox = (JCheckBox) valuesIterator.next();
				String key = checkBox.getName();
				if( checkBox.isSelected()) {
		    		add(key);
		    	} else {
					remove(key);
		    	}
			}
			
			// Rebuild component list because the current list is derived from the obsolete property list
			mEditorToolBar=null;
			if(mToolBarList != null) {
				mToolBarList.clear();
			}
						
			return true;
		}
		return false;
	}

	/**
	 * Returns an array with all ancoGraphics tool bars. <br> 
	 * The buttons are placed in the order of their additions. 
	 * @param pToolBarPanelHeight Height of the columns contained in the tool bars.
 	 */
	public synchronized AToolBar[] getToolBarList(int pToolBarPanelHeight) {

		// The height is stored before the rebuild because createToolBar reads it for every bar.
		mToolBarPanelHeight = pToolBarPanelHeight;

        // The mode is left at CREATE_TOOL_BAR after this method, so later addCommand calls build
        // components until the mode is changed.
        mCreationMode=CREATE_TOOL_BAR;
        if (mToolBarList != null) {
        		// The map is cleared and all commands are replayed, so each call builds fresh
        		// components and drops the previous bars.
        		mToolBarList.clear();
        } 
        
        initEditorToolBar();
        initApplicationToolBar();
        
        if (mToolBarList == null) {
        		mToolBarList = new TreeMap<String, AToolBar>();
        }
       Collection<AToolBar> toolBarCollection = mToolBarList.values();
 		// The array follows TreeMap key order, which is the string order of the tool bar IDs, not
 		// the order in which the bars were created.
 		return toolBarCollection.toArray(new AToolBar[0]);
	}

	/**
	 * Returns a panel with all candidate commands or commands of ancoShapes. <br> 
	 * Candidate commands are all commands of the ancoGraphics editor shape factory,
	 * commands are all commands of ancoShapes created by an application.
	 * The components are placed in a single column. 
 	 */
	public JPanel getToolListPanel( MouseListener pMouseListener,        
									ActionListener pActionListener) {
		
		// The panel and its listeners are built once and cached. Later arguments are ignored until
		// clearToolListPanel is called.
		if( mToolListPanel == null) {
			mMouseListener=pMouseListener;
			mSelectionPanelListener=pActionListener;
			
			mToolListPanel  = new JPanel();
			// A GridLayout with zero rows and one column places every component in a single
			// column.
			mToolListPanel.setLayout(new GridLayout(0,1)); 

			mCreationMode=CREATE_SELECTION_TABLE;
			initEditorToolBar();
			initApplicationToolBar();
		}
		return mToolListPanel;
	}

	/**
	 * The next getToolListPanel call rebuilds the panel with the listeners passed to it at that
	 * time.
	 */
	public void clearToolListPanel( ) {
		mToolListPanel = null;
	}

	public HashSet getDefaultValues() {
		// The defaults are computed once by replaying the commands in default-list mode. This
		// leaves the creation mode set to that mode afterwards.
		if (mDefaultSelectionList == null) {
			mDefaultSelectionList = new HashSet<String>();
			
			// Add default commands
			mCreationMode=CREATE_DEFAULT_SELECTION_LIST;
			initEditorToolBar();
			initApplicationToolBar();
		}
		return mDefaultSelectionList;
	}


	/**
	 * Only the editor bar stored under EDITOR_TOOL_BAR_ID is searched. Bars split off under
	 * prefixed IDs are not searched.
	 */
	public AbstractButton getEditorComponent(String pActionCommand) {
		
		AbstractButton component;
		if (mToolBarList != null) {
			AToolBar toolBar = mToolBarList.get(EDITOR_TOOL_BAR_ID);
			if(toolBar != null) {
				component=toolBar.getComponent(pActionCommand);
				if( component != null) {
					return component; 
				}
			}
		}
		
		return null;
	}
	
	/**
	 * All bars, including the editor bar, are searched in key order, and the first match wins.
	 */
	public AbstractButton getApplicationComponent(String pActionCommand) {
		
		if (mToolBarList != null) {
			Collection<AToolBar> toolBarCollection = mToolBarList.values();
			AToolBar[] toolBarList = toolBarCollection.toArray(new AToolBar[0]);

			for( int i=0; i< toolBarList.length; i++) {
				AbstractButton component=toolBarList[i].getComponent(pActionCommand);
				if( component != null) {
					return component; 
				}
			}
		}
		
		return null;
	}
/*
 * Methods dealing with AToolBar management
 */

	public void refreshTextStrings() {
		Component[] list;
 		int i;

		// A ConcurrentModificationException ends the refresh part way through, and the remaining
		// components keep their old text.
		try {
	 		
			if (mEditorToolBar != null) {			
		 		list = mEditorToolBar.getComponents();
				for( i=0; i < list.length; i++) {
					 
					if( list[i] instanceof AButton) {
						AButton button = (AButton) list[i];
						button.refreshTextStrings();
				    } else if( list[i] instanceof AToolBarToggleButton) {
						AToolBarToggleButton button = (AToolBarToggleButton)list[i];
						button.refreshTextStrings();
			    	} else if( list[i] instanceof AToolBarSeparator) {
						AToolBarSeparator separator = (AToolBarSeparator) list[i];
						separator.refreshTextStrings();
				    }
				}
			}
			
			if (mToolBarList != null) {			
				
				// The wrapper's lock is the wrapper object itself, so it only orders code that
				// synchronizes on this same wrapper.
				Map<String, AToolBar> toolBarMap = Collections.synchronizedMap(mToolBarList);
				Set<Map.Entry<String, AToolBar>> entries = toolBarMap.entrySet();
				synchronized (toolBarMap) {
					Iterator<Map.Entry<String, AToolBar>> iterator = entries.iterator();
					while(iterator.hasNext()) { 
						Map.Entry<String, AToolBar> entry = iterator.next();

						list = entry.getValue().getComponents();
						for( i=0; i < list.length; i++) {
							 
							if( list[i] instanceof AButton) {
								AButton button = (AButton) list[i];
								button.refreshTextStrings();
						    } else if( list[i] instanceof AToolBarToggleButton) {
								AToolBarToggleButton button = (AToolBarToggleButton)list[i];
								button.refreshTextStrings();
					    	} else if( list[i] instanceof AToolBarSeparator) {
								AToolBarSeparator separator = (AToolBarSeparator) list[i];
								separator.refreshTextStrings();
						    }
						}
					}
				}
			}
		} catch (ConcurrentModificationException e) {
		}

	}

	public void addEditorToolBarActionListener(ActionListener pActionListener) {
		// The listener is attached only on the first call. Later calls are ignored even if they
		// pass a different listener.
		if (mEditorToolBarListener == null) {
			if (mToolBarList != null) {
				AToolBar editorToolBar = mToolBarList.get(EDITOR_TOOL_BAR_ID);
				if (editorToolBar != null) {
					Component[] list = editorToolBar.getComponents();
					for( int i=0;i<list.length;i++) {
						 if(list[i] instanceof AbstractButton) {
							AbstractButton button = (AbstractButton)list[i];
							button.addActionListener(pActionListener);
						} 
					}
				}
			}
			// The listener is stored so that tool bar components built later by
			// addToolBarComponent get it too.
			mEditorToolBarListener=pActionListener;
		}
	}

	 
	public void addToolBarActionListener(ActionListener pActionListener) {
		if (mApplicationToolBarListener == null) {
			if (mToolBarList != null) {
				AToolBar editorToolBar = mToolBarList.get(EDITOR_TOOL_BAR_ID);

				Collection<AToolBar> toolBarCollection = mToolBarList.values();
				AToolBar[] toolBarList = toolBarCollection.toArray(new AToolBar[0]);

				for(int i=0;i<toolBarList.length;i++) {
					// The editor bar is skipped by identity, so a bar split off from it under a
					// prefixed ID still gets the application listener.
					if (toolBarList[i] != editorToolBar) {
						Component[] list = toolBarList[i].getComponents();
						for( int j=0;j<list.length;j++) {
							 if(list[j] instanceof AbstractButton) {
								AbstractButton button = (AbstractButton)list[j];
								button.addActionListener(pActionListener);
							} 
						}
					}
				}
			}
			mApplicationToolBarListener=pActionListener;
		}

	}

	/**
	 * This method makes sure that only one button in a toolBar is in the selected state.
	 * @param pKey key of a toolbar button
	 * @return the deselected button, or null if no other selected ButtonGroup member was found
	 */

	public Component registerSelectedButton(String pKey) {
		Component[] list;
		int i,j;
		
		if (mEditorToolBar != null) {
			 list = mEditorToolBar.getComponents();
			 for( i=0;i<list.length;i++) {
				 // Every component must have a non-null name. The button named pKey itself is
				 // never deselected.
				 if(!list[i].getName().equals(pKey)) {
					 if( list[i] instanceof AButton) {
						AButton button = (AButton)list[i];
						// Only the first selected button group member found is deselected and
						// returned. The search stops there.
						if( button.isButtonGroupMember() && button.isSelected() ) {
							button.setSelected(false);
							return button;
						}
				    } else if(list[i] instanceof AToolBarToggleButton) {
						AToolBarToggleButton button = (AToolBarToggleButton)list[i];
						 if( button.isButtonGroupMember() && button.isSelected() ) {
							button.setSelected(false);
							return button;
						}
			    	}
				 }
			}
		}

		// The editor bar is part of this map too, so it is also searched here.
		if (mToolBarList != null) {

			Collection<AToolBar> toolBarCollection = mToolBarList.values();
			AToolBar[] toolBarList = toolBarCollection.toArray(new AToolBar[0]);

			for( i=0; i< toolBarList.length; i++) {
				list = toolBarList[i].getComponents();
				for( j=0;j<list.length;j++) {
					if(!list[j].getName().equals(pKey)) {
						if( list[j] instanceof AButton) {
							AButton button = (AButton)list[j];
							if( button.isButtonGroupMember() && button.isSelected() ) {
								button.setSelected(false);
								return button;
							}
				    	} else if(list[j] instanceof AToolBarToggleButton ) {
							AToolBarToggleButton button = (AToolBarToggleButton)list[j];
							if( button.isButtonGroupMember() && button.isSelected() ) {
								button.setSelected(false);
								return button;
							}
				    	}
					}
				}
			}
		}

		return null;
	}
	
	/**
	 * Any notification only triggers a refresh of the text strings. The observable and its
	 * argument are not used.
	 */
	public void update(Observable o, Object arg) {
		refreshTextStrings();
	}
	
	public int getVersion() {
		return mVersion;
	}
	
	public void setVersion(int version) {
		mVersion = version;
	} 
}
