// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.project.gui.AProjectTreePanel;
import ch.aliter.jALib.swing.AToolBarButton;
import ch.aliter.jALib.utils.ADefaultApplicationFrame;
import ch.mbh.eList.Defines;
import ch.mbh.eList.Globals;
import ch.mbh.eList.commands.CommandAppendSteel;
import ch.mbh.eList.commands.CommandList2PDF;
import ch.mbh.eList.commands.CommandPrependSteel;
import ch.mbh.eList.commands.CommandSwitchPrimaryPanel;
import ch.mbh.eList.commands.CommandSwitchSecondaryPanel;
import ch.mbh.eList.commands.ToolBarCommandPlan;
import ch.mbh.eList.model.A_IronListModel;
import ch.mbh.eList.print.Printable;

import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ironList.elistdb.AProduct;
import com.dradaren.ironList.elistdb.ASteel;
import com.dradaren.ironList.graphics.ADrawList;
import com.dradaren.ironList.graphics.AShapeSchema;
import com.dradaren.ironList.project.APosition;
import com.dradaren.ironList.properties.dao.AProperties;
import com.dradaren.ironList.shapeDB.AShapeDB;

/**
 * The main window of the iron list.
 * <ul>
 * <li>Top: the background (the customer module's picture and text), the header panel the module
 * fills, the buttons of the two panels of a combined position, and the art of the position (steel
 * or accessory).</li>
 * <li>Left: the project tree and, below it, the additional project panel the module fills.</li>
 * <li>Centre: the drawing of the position being edited (a graphic editor), with the tools of the
 * standard shapes above it.</li>
 * <li>Right: the selection panel, the position panel and the product panel (the parts of the
 * position as text).</li>
 * </ul>
 * Menus: the library's (File, Options, Language, Help), Position (new, delete, add a piece before
 * or after) and Print (the document, of Printable, then preview or PDF). The tool bar holds, after the
 * library's New, Open, Save: preview, print, new and delete position, the pieces and the schema
 * plan.
 */
public class AIronListFrame extends ADefaultApplicationFrame {

	private static final long serialVersionUID = 1L;

	private static final int[] PRINT_OPTIONS = { Printable.ELIST, Printable.ELIST_EXTERN, Printable.ORDER_LIST,
		Printable.CALCULATION_LIST, Printable.SINGLE_CALCULATION, Printable.PRODUCTION_SHEET, Printable.LABEL };

	private final JLabel mBackground = new JLabel();
	private final JPanel mHeaderPanel = new JPanel();
	private final JPanel mPrimaryHeader = new JPanel();
	private final JPanel mSecondaryHeader = new JPanel();
	private final JPanel mCombinedPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	private final JPanel mArtPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	private final JRadioButton mArtSteel = new JRadioButton();
	private final JRadioButton mArtAccessory = new JRadioButton();
	private final JPanel mAdditionalProjectPanel = new JPanel(new BorderLayout());
	private final ASelectionPanel mSelectionPanel = new ASelectionPanel();
	private final APositionPanel mPositionPanel = new APositionPanel();
	private final JTextArea mProductPanel = new JTextArea(8, 24);
	private final JToolBar mShapeTools = new JToolBar();
	private final JMenu mPositionMenu = new JMenu();
	private final JMenu mPrintMenu = new JMenu();
	private AProjectTreePanel mProjectTreePanel = null;
	private AEditor mEditor = null;

	public AIronListFrame(AProperties pProperties) {
		super();
		mProperties = pProperties;
		init();
	}

	// ---- building

	@Override
	protected void buildMenus() {
		mPositionMenu.add(new JMenuItem(new ModelCommand("MENU_POSITION_NEW") {
			public void doIt() {
				getModel().actionNewPosition();
			}
		}));
		mPositionMenu.add(new JMenuItem(new ModelCommand("MENU_POSITION_DELETE") {
			public void doIt() {
				getModel().actionDeleteProjectNode(null);
			}
		}));
		mPositionMenu.addSeparator();
		mPositionMenu.add(new JMenuItem(CommandAppendSteel.getInstance()));
		mPositionMenu.add(new JMenuItem(CommandPrependSteel.getInstance()));
		addToMenuBar(mPositionMenu, 2);

		ButtonGroup documents = new ButtonGroup();
		for (final int option : PRINT_OPTIONS) {
			JRadioButtonMenuItem item = new JRadioButtonMenuItem(new ModelCommand("PRINT_OPTION_" + option) {
				public void doIt() {
					((AProperties) mProperties).setPrintOption(option);
				}
			});
			item.setSelected(option == ((AProperties) mProperties).getPrintOption());
			documents.add(item);
			mPrintMenu.add(item);
		}
		mPrintMenu.addSeparator();
		mPrintMenu.add(new JMenuItem(new ModelCommand("COMMAND_PREVIEW") {
			public void doIt() {
				getModel().actionPreview(null);
			}
		}));
		mPrintMenu.add(new JMenuItem(new CommandList2PDF()));
		addToMenuBar(mPrintMenu, 3);

		JToolBar toolBar = getToolBar();
		toolBar.addSeparator();
		addButton(new ModelCommand("COMMAND_PREVIEW") {
			public void doIt() {
				getModel().actionPreview(null);
			}
		});
		addButton(new ModelCommand("COMMAND_PRINT") {
			public void doIt() {
				getModel().actionPrint(null);
			}
		});
		toolBar.addSeparator();
		addButton(new ModelCommand("MENU_POSITION_NEW") {
			public void doIt() {
				getModel().actionNewPosition();
			}
		});
		addButton(new ModelCommand("MENU_POSITION_DELETE") {
			public void doIt() {
				getModel().actionDeleteProjectNode(null);
			}
		});
		toolBar.addSeparator();
		addButton(CommandAppendSteel.getInstance());
		addButton(CommandPrependSteel.getInstance());
		toolBar.add(ToolBarCommandPlan.getInstance().getComponent());
	}

	private void addButton(ACommand pCommand) {
		AToolBarButton button = new AToolBarButton(pCommand);
		button.setMargin(new Insets(2, 2, 2, 2));
		getToolBar().add(button);
	}

	@Override
	protected Component buildMainPanel() {
		mHeaderPanel.setLayout(new BoxLayout(mHeaderPanel, BoxLayout.X_AXIS));
		mHeaderPanel.add(mPrimaryHeader);
		mHeaderPanel.add(mSecondaryHeader);
		mBackground.setFont(mBackground.getFont().deriveFont(Font.BOLD, 18f));
		mBackground.setHorizontalTextPosition(JLabel.RIGHT);

		ButtonGroup arts = new ButtonGroup();
		arts.add(mArtSteel);
		arts.add(mArtAccessory);
		mArtSteel.setSelected(true);
		mArtSteel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				Globals.getModel().actionPositionArt(200);
			}
		});
		mArtAccessory.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				Globals.getModel().actionPositionArt(201);
			}
		});
		mArtPanel.add(mArtSteel);
		mArtPanel.add(mArtAccessory);

		mCombinedPanel.add(CommandSwitchPrimaryPanel.getInstance().getComponent());
		mCombinedPanel.add(CommandSwitchSecondaryPanel.getInstance().getComponent());
		mCombinedPanel.setVisible(false);

		JPanel north = new JPanel();
		north.setLayout(new BoxLayout(north, BoxLayout.Y_AXIS));
		JPanel top = new JPanel(new BorderLayout());
		top.add(mBackground, BorderLayout.WEST);
		top.add(mHeaderPanel, BorderLayout.CENTER);
		north.add(top);
		JPanel switches = new JPanel(new BorderLayout());
		switches.add(mArtPanel, BorderLayout.WEST);
		switches.add(mCombinedPanel, BorderLayout.CENTER);
		north.add(switches);

		mSelectionPanel.buildStandardPanel();
		mSelectionPanel.setCurrentPanel(200);
		mProductPanel.setEditable(false);
		mProductPanel.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 11));
		JPanel east = new JPanel();
		east.setLayout(new BoxLayout(east, BoxLayout.Y_AXIS));
		east.add(mSelectionPanel);
		east.add(mPositionPanel);
		east.add(new JScrollPane(mProductPanel));
		east.add(Box.createVerticalGlue());
		JScrollPane eastScroll = new JScrollPane(east);
		eastScroll.setPreferredSize(new Dimension(360, 400));

		mEditor = new AEditor(new ADrawList());
		mEditor.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent pEvent) {
				mEditor.resetScreen();
			}
		});
		mShapeTools.setFloatable(false);
		AShapeDB.setTools(mShapeTools);
		JPanel centre = new JPanel(new BorderLayout());
		centre.add(mShapeTools, BorderLayout.NORTH);
		centre.add(mEditor, BorderLayout.CENTER);

		mAdditionalProjectPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		JPanel west = new JPanel(new BorderLayout());
		west.setPreferredSize(new Dimension(200, 400));
		west.add(mAdditionalProjectPanel, BorderLayout.SOUTH);

		JPanel right = new JPanel(new BorderLayout());
		right.add(centre, BorderLayout.CENTER);
		right.add(eastScroll, BorderLayout.EAST);
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, west, right);
		split.setDividerLocation(200);

		JPanel main = new JPanel(new BorderLayout());
		main.add(north, BorderLayout.NORTH);
		main.add(split, BorderLayout.CENTER);
		return main;
	}

	/** Sets the project tree panel (left). */
	public void setProjectTreePanel(AProjectTreePanel pProjectTreePanel) {
		mProjectTreePanel = pProjectTreePanel;
		JPanel west = (JPanel) mAdditionalProjectPanel.getParent();
		west.add(new JScrollPane(pProjectTreePanel), BorderLayout.CENTER);
		west.revalidate();
	}

	public AProjectTreePanel getProjectTreePanel() {
		return mProjectTreePanel;
	}

	/** Joins the panels with the model's listeners. */
	public void addListeners(A_IronListModel pModel) {
		mSelectionPanel.addActionListener(pModel.getActionListener());
		for (AInputField field : mPositionPanel.getFields()) {
			pModel.getFocusListener().addComponent(field);
		}
	}

	@Override
	public void textInit() {
		super.textInit();
		mPositionMenu.setText(ATextResource.getText("MENU_POSITION"));
		mPrintMenu.setText(ATextResource.getText("MENU_PRINT"));
		mArtSteel.setText(ATextResource.getText("LABEL_POSITION_ART_200"));
		mArtAccessory.setText(ATextResource.getText("LABEL_POSITION_ART_201"));
		if (Globals.getModel() != null) {
			Globals.getModel().setDialogText();
		}
	}

	// ---- the customer module's parts

	/** The parts of the frame that depend on the access key: the host has none of its own. */
	public void buildAccessKeyDependentComponents(long pAccessKey) {
	}

	/** The catalog is read: the selection panel and the shape tools take its values. */
	public void initDatabaseDependentObjects() {
		mSelectionPanel.initComboBoxes();
		mShapeTools.removeAll();
		for (final String key : AShapeDB.getShapeKeys()) {
			JButton button = new JButton(ATextResource.getText("SHAPE_" + key));
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent pEvent) {
					Globals.getModel().drawShape(key);
					Globals.getModel().setChanged();
				}
			});
			mShapeTools.add(button);
		}
	}

	public JPanel getAdditionalProjectPanel() {
		return mAdditionalProjectPanel;
	}

	public ASelectionPanel getSelectionPanel() {
		return mSelectionPanel;
	}

	/** The header panel of the combined panel being set up (the properties' combined panel). */
	public JPanel getHeaderPanel() {
		return ((AProperties) mProperties).getCombinedPanel() == Defines.CombinedPanel.secondary ? mSecondaryHeader
			: mPrimaryHeader;
	}

	public APositionPanel getPositionPanel() {
		return mPositionPanel;
	}

	public AEditor getEditor() {
		return mEditor;
	}

	/** Shows or hides the choice between a steel and an accessory. */
	public void showArtSelectionPanel(boolean pVisible) {
		mArtPanel.setVisible(pVisible);
	}

	/** Shows the panels of a combined position (true) or the single position (false). */
	public void setCombinedPanel(boolean pCombined) {
		mCombinedPanel.setVisible(pCombined);
		mHeaderPanel.setVisible(pCombined);
		if (!pCombined) {
			mSelectionPanel.setCurrentPanel(200);
		}
		validate();
	}

	/** Shows or hides the panel of the secondary position. */
	public void setSecondaryPanelVisible(boolean pVisible) {
		CommandSwitchSecondaryPanel.getInstance().getComponent().setVisible(pVisible);
		CommandSwitchSecondaryPanel.getInstance().getSecondaryPanel().setVisible(pVisible);
		mSecondaryHeader.setVisible(pVisible);
	}

	public void setBackgroundIcon(ImageIcon pIcon) {
		mBackground.setIcon(pIcon);
	}

	public void setBackgroundText(String pText) {
		mBackground.setText(pText);
	}

	// ---- the position

	/** Shows the position in the panels and its drawing. */
	public void showPosition(APosition pPosition) {
		if (pPosition == null) {
			return;
		}
		mArtSteel.setSelected(pPosition.getArt() != 201);
		mArtAccessory.setSelected(pPosition.getArt() == 201);
		mSelectionPanel.setPosition(pPosition);
		if (pPosition.getArt() == 201) {
			mSelectionPanel.setCurrentPanel(201);
		}
		else if (!mCombinedPanel.isVisible()) {
			mSelectionPanel.setCurrentPanel(200);
		}
		mPositionPanel.setFields();
		showDrawing(pPosition);
		refreshProductPanel();
	}

	/** Shows the drawing of the position in the plan of ToolBarCommandPlan (steel or schema). */
	public void showDrawing(APosition pPosition) {
		if (mEditor == null || pPosition == null) {
			return;
		}
		ADrawList drawList = pPosition.getDrawList();
		if (ToolBarCommandPlan.getInstance().isSelected()) {
			drawList.testSchema();
		}
		drawList.setCurrentPlan(ToolBarCommandPlan.getInstance().isSelected() ? AShapeSchema.PLAN_SCHEMA : 1);
		if (mEditor.getDrawList() != drawList) {
			mEditor.setDrawList(drawList);
		}
		mEditor.resetScreen();
	}

	/** Lists the parts of the position being edited in the product panel. */
	public void refreshProductPanel() {
		A_IronListModel model = Globals.getModel();
		APosition position = model != null ? model.getCurrentPosition() : null;
		if (position == null) {
			mProductPanel.setText("");
			return;
		}
		StringBuilder text = new StringBuilder();
		text.append(ATextResource.getText("LABEL_POSITION_NAME")).append(' ').append(position.getPositionName()).append('\n');
		if (position.getArt() == 201) {
			text.append(ATextResource.getText("LABEL_SELECTION_ACCESSORY")).append(' ')
				.append(ATextResource.getText("PRODUCT_TYPE_" + position.getAccessoriesType())).append('\n');
		}
		else {
			text.append(ATextResource.getText("PRODUCT_NAME_" + position.getSteelType())).append(" D").append(position.getD())
				.append(' ').append(position.getProcessID()).append('\n');
			text.append(ATextResource.getText("LABEL_POSITION_LENGTH")).append(' ').append(position.getLength()).append(" mm\n");
			ASteel steel = model.getSteelRootShape();
			if (steel != null) {
				appendProduct(text, "LABEL_SELECTION_TERMINATOR_BEGIN", steel.getTerminatorBegin());
				appendProduct(text, "LABEL_SELECTION_TERMINATOR_END", steel.getTerminatorEnd());
			}
		}
		text.append(ATextResource.getText("LABEL_POSITION_NUMBER")).append(' ').append(position.getNumberOfPositions());
		mProductPanel.setText(text.toString());
		mPositionPanel.setFields();
	}

	private static void appendProduct(StringBuilder pText, String pLabelKey, AProduct pProduct) {
		pText.append(ATextResource.getText(pLabelKey)).append(' ');
		if (pProduct != null) {
			pText.append(pProduct.getType()).append(' ').append(pProduct.getArticleNumber());
		}
		pText.append('\n');
	}

	/** A command of the frame that calls the model. */
	private abstract static class ModelCommand extends ACommand {

		private static final long serialVersionUID = 1L;

		ModelCommand(String pNameKey) {
			super(ATextResource.getText(pNameKey), false);
			setNameKey(pNameKey);
		}

		A_IronListModel getModel() {
			return Globals.getModel();
		}

		public void undoIt() {
		}
	}
}
