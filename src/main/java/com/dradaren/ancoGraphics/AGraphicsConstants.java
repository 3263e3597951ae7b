package com.dradaren.ancoGraphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Basic constants for graphics editor
 *  
 */
public interface AGraphicsConstants {

	/**
	 * Application version.
	 */
	String VERSION = "4.0.03";
	
	/**
	 * To get the initial class for resources ('AGraphicsGlobals').
	 */
	Class<?> BASIC_CLASS = AGraphicsGlobals.class;
	
    /**
     * Initial letters of graphics editor action commands.
     */
    static final String ACTION_COMMAND_PREFIX = "ge.";

    /**
     * Action command string of the configure button of the toolbar (toggle button)
     */
    static final String ACTION_TOOL_CONFIG = ACTION_COMMAND_PREFIX + "config";

    /**
     * Action command string of the plan button of the toolbar (toggle button)
     */
    static final String ACTION_TOOL_PLAN = ACTION_COMMAND_PREFIX + "plan";
    
    /**
     * Action command string of the tools button of the toolbar (toggle button)
     */
    static final String ACTION_TOOL_TOOLS = ACTION_COMMAND_PREFIX + "tools";
    
    /**
     * Action command string of the tools.line button of the toolbar (toggle button)
     */
    static final String ACTION_TOOL_TOOLS_LINE = ACTION_TOOL_TOOLS + ".line";
    
    /**
     * Action command string of the tools.ellipse button of the toolbar (toggle button)
     */
    static final String ACTION_TOOL_TOOLS_ELLIPSE = ACTION_TOOL_TOOLS + ".ellipse";
    
    /**
     * Action command string of the tools.rectangle button of the toolbar (toggle button)
     */
    static final String ACTION_TOOL_TOOLS_RECTANGLE = ACTION_TOOL_TOOLS + ".rectangle";
    
    /**
     * Action command string of the tools.polygon button of the toolbar (toggle button)
     */
    static final String ACTION_TOOL_TOOLS_POLYGON = ACTION_TOOL_TOOLS + ".polygon";

    /**
     * Action command string of the measure button of the toolbar (toggle button)
     */
    static final String ACTION_TOOL_MEASURE = ACTION_COMMAND_PREFIX + "measure";
    
    /**
     * Action command string of the text button of the toolbar (toggle button)
     */
    static final String ACTION_TOOL_TEXT = ACTION_COMMAND_PREFIX + "text";
    
    /**
     * Action command string of the grid button of the toolbar (toggle button)
     */
    static final String ACTION_TOOL_GRID = ACTION_COMMAND_PREFIX + "grid";
    
    /**
     * Action command string of the grid button shown in the popup menu of the grid button
     */
    static final String ACTION_TOOL_GRID_POPUP = ACTION_TOOL_GRID + ".popup";

    /**
     * Action command string of the glue button of the toolbar (toggle button)
     */
    static final String ACTION_TOOL_GLUE = ACTION_COMMAND_PREFIX + "glue";
    
    /**
     * Action command string of the buttons to show the x-y plan
     */
    static final String ACTION_TOOL_XY = ACTION_COMMAND_PREFIX + "planXY";

    /**
     * Action command string of the buttons to show the y-z plan
     */
    static final String ACTION_TOOL_YZ = ACTION_COMMAND_PREFIX + "planYZ";

    /**
     * Action command string of the buttons to show the x-z plan
     */
    static final String ACTION_TOOL_XZ = ACTION_COMMAND_PREFIX + "planXZ";
    
    /**
     * Action command string of the buttons to switch between the 2D and 3D mode.
     */
    static final String ACTION_TOOL_3D = ACTION_COMMAND_PREFIX + "plan3d";
    
    /**
     * Action command string of the buttons to get the current view in an external 3D viewer.<br>
     */
    static final String ACTION_TOOL_VIEW3D = ACTION_COMMAND_PREFIX + "view3d";
    
    /**
     * To compress the YZ plan.<br>
     */
    static final String ACTION_COMPRESS_YZ = ACTION_COMMAND_PREFIX + "compressYZ";
    
    /**
     * To compress the XZ plan.<br>
     */
    static final String ACTION_COMPRESS_XZ = ACTION_COMMAND_PREFIX + "compressXZ";
    
    /**
     * Action command string to maximize the plan.<br>
     */
    static final String ACTION_MAXIMIZE = ACTION_COMMAND_PREFIX + "maximize";

    /**
     * Action command string of the zoom plus button of the toolbar (push button)
     */
    static final String ACTION_TOOL_ZOOM_PLUS = ACTION_COMMAND_PREFIX + "zoom.plus";

    /**
     * Action command string of the zoom minus button of the toolbar (push button)
     */
    static final String ACTION_TOOL_ZOOM_MINUS = ACTION_COMMAND_PREFIX + "zoom.minus";

    /**
     * Action command string of the zoom window button of the toolbar (push button)
     */
    static final String ACTION_TOOL_ZOOM_REGION = ACTION_COMMAND_PREFIX + "zoom.region";

    /**
     * Action command string of the default zoom button of the toolbar (toggle button)
     */
    static final String ACTION_TOOL_ZOOM_DEFAULT = ACTION_COMMAND_PREFIX + "zoom.default";

    /**
     * Action command string of the move button of the toolbar (toggle button)
     */
    static final String ACTION_TOOL_MOVE = ACTION_COMMAND_PREFIX + "move";

    /**
     * Action command string of the reflect horizontal button of the toolbar (push button)
     */
    static final String ACTION_TOOL_REFLECT_HORIZONTAL = ACTION_COMMAND_PREFIX + "reflectHorizontal";

    /**
     * Action command string of the reflect vertical button of the toolbar (push button)
     */
    static final String ACTION_TOOL_REFLECT_VERTICAL = ACTION_COMMAND_PREFIX + "reflectVertical";

    /**
     * Action command string of the rotation menu button of the toolbar
     */
    static final String ACTION_TOOL_ROTATIONS = ACTION_COMMAND_PREFIX + "editorRotations";

    /**
     * Action command string of the rotate right button of the toolbar (push button)
     */
    static final String ACTION_TOOL_ROTATE_RIGHT = ACTION_COMMAND_PREFIX + "editorRotateRight";
    
    /**
     * Action command string of the rotate left button of the toolbar (push button)
     */
    static final String ACTION_TOOL_ROTATE_LEFT = ACTION_COMMAND_PREFIX + "editorRotateLeft";
    
    /**
     * Action command string of the user defined rotation button of the toolbar (push button)
     */
    static final String ACTION_TOOL_ROTATE_USER_DEFINED = ACTION_COMMAND_PREFIX + "editorRotateUserDefined";
    
    /**
     * Action command string of the rotation reset button of the toolbar (push button)
     */
    static final String ACTION_TOOL_ROTATE_RESET = ACTION_COMMAND_PREFIX + "editorRotateReset";

    /**
     * Action command string of the clipboard button of the toolbar (toggle button)
     */
    static final String ACTION_TOOL_CLIPBOARD = ACTION_COMMAND_PREFIX + "clipboard";

    /**
     * Action command string of the layer button of the toolbar (toggle button)
     */
    static final String ACTION_TOOL_LAYER = ACTION_COMMAND_PREFIX + "layer";

    /**
     * Action command string of the undo menu item
     */
    static final String ACTION_CONTEXT_UNDO = ACTION_COMMAND_PREFIX + "undo";

    /**
     * Action command string of the redo menu item
     */
    static final String ACTION_CONTEXT_REDO = ACTION_COMMAND_PREFIX + "redo";

    /**
     * Action command string of the delete menu item
     */
    static final String ACTION_CONTEXT_DELETE = ACTION_COMMAND_PREFIX + "delete";

    /**
     * Action command string of the rotate menu item
     */
    static final String ACTION_CONTEXT_ROTATE = ACTION_COMMAND_PREFIX + "rotate";
    
    /**
     * Action command string of the properties menu item
     */
    static final String ACTION_CONTEXT_PROPERTIES = ACTION_COMMAND_PREFIX + "properties";
    
    /**
     * Action command string of the 'OK' button of a property dialog
     */
    static final String ACTION_PROPERTIES_DIALOG_OK = "120";
    
    /**
     * Action command string of the 'CANCEL' button of a property dialog
     */
    static final String ACTION_PROPERTIES_DIALOG_CANCEL = "121";
    
    /**
     * Stroke to show a selector rectangle
     */
    static final float[] SEL_DASH = {10f, 4f, 2f, 4f};
    /**
     * Dash pattern of 10 on, 4 off, 2 on, 4 off in user units, starting at phase 0, with a miter
     * limit of 10.
     */
    static final BasicStroke LINE_SELECT = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, SEL_DASH, 0.0f);
    
    /**
     * Pattern 10 on, 4 off, 4 on; with an odd count the pattern repeats with on and off swapped,
     * so lengths alternate between passes.
     */
    static final float[] DOT_DASH = {10f, 4f, 4f};
    static final BasicStroke dotLine = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, DOT_DASH, 0.0f);
    /**
     * Thin and fat lines are 0.5 and 2.0 user units wide, so they scale with the Graphics2D
     * transform.
     */
    static final BasicStroke thinLine = new BasicStroke(0.5f);
    static final BasicStroke fatLine = new BasicStroke(2.0f);
    
    /**
     * Base widths; shapes divide them by the current scale so the drawn width stays the same on
     * screen, for example 1.0 at scale 4 becomes 0.25.
     */
    static final float LINE_TOOLS = (float) 1.0;
    static final float LINE_DIMENSIONS = (float) 0.3;
    
    static final Color fillColor = new Color(200, 200, 200);
    static final Color COLOR_SELECT = Color.green;
    static final Color COLOR_HELP_LINES = Color.magenta;
    
    static final Color backgroundColor = Color.white;
    static final Color COLOR_GRID = new Color(220, 220, 220);
    static final Color COLOR_LAYER_DIMENSIONLINES = new Color(142, 171, 255);
    
    /**
     * The grid is drawn in user space, so this 0.5 width scales with zoom.
     */
    static final BasicStroke LINE_GRID = new BasicStroke(0.5f);
    
    static final int EXPORT_TITLE_FONT_SIZE = 16;
    static final Font EXPORT_TITLE_FONT = new Font("Dialog", Font.PLAIN, EXPORT_TITLE_FONT_SIZE);
    
    static final Font MESSAGE_FONT = new Font("Dialog", Font.PLAIN, 10);
    static final Font TOOLBAR_SEPARATOR_FONT = new Font("Dialog", Font.BOLD, 9);
    
    /**
     * GRID_0 means no grid: AShapeGrid.setGridSize hides the grid for this value instead of using
     * it as a step.
     */
    static final int GRID_0 = 0;
    /**
     * Grid steps in model units; any value other than GRID_0 is used directly as the spacing
     * between grid lines.
     */
    static final int GRID_1 = 10;
    static final int GRID_2 = 20;
    static final int GRID_3 = 25;
    static final int GRID_4 = 50;
    static final int GRID_5 = 75;
    static final int GRID_6 = 100;
    static final int GRID_7 = 150;
    static final int GRID_8 = 200;
    
    /**
     * SimpleDateFormat and DecimalFormat are not thread safe, and these shared instances are
     * static, so concurrent use needs outside synchronization.
     */
    static final SimpleDateFormat OBJECTID_FORMAT = new SimpleDateFormat("HHmmssSSS");
    static final DecimalFormat FORMAT0 = new DecimalFormat("#0");
    static final DecimalFormat FORMAT_0 = new DecimalFormat("#0.0");

    /**
     * Key Strings
     */
    static final String KEY_GRID = "__GRID__";
    /**
     * Keys identify element types; AShapeDimensionLineTool uses KEY_DIMENSION_LINE_TOOL to tell
     * temporary tool lines apart from placed dimension lines.
     */
    static final String KEY_DIMENSION_LINE = "__DIM__";
    static final String KEY_DIMENSION_LINE_TOOL = "__DIMT__";
    static final String KEY_SELECTION = "__SEL__";
    static final String KEY_TOOLS_RECT = "__RECT__";
    static final String KEY_TOOLS_LINE = "__LINE__";
    static final String KEY_TOOLS_ELLIPSE = "__ELLI__";
    static final String KEY_TOOLS_CIRCLE = "__CIRC__";
    static final String KEY_TOOLS_IMAGE = "__IMAG__";
    static final String KEY_TOOLS_POLYGON = "__POLY__";
    static final String KEY_TOOLS_TEXT = "__TEXT__";

	/**
	 * Resource bundle base name and icon folder, both resolved relative to BASIC_CLASS.
	 */
	static final String FILE_TEXT_RESOURCE = "resources.GraphicsResource";
	static final String FILE_GRAPHICS_ICONS = "icons/";
	
	/**
	 * Loaded when the interface is initialized; if the gif is missing, getResource returns null
	 * and the ImageIcon constructor fails, which breaks interface initialization.
	 */
	static final Icon DXF_ICON = new ImageIcon(BASIC_CLASS.getResource(FILE_GRAPHICS_ICONS + "dxfExport.gif"));
	
}
