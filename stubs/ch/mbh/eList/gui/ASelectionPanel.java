// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.gui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.swing.AComboBox;
import ch.mbh.eList.Defines;
import ch.mbh.eList.Globals;
import ch.mbh.eList.commands.CommandSwitchPrimaryPanel;
import ch.mbh.eList.commands.CommandSwitchSecondaryPanel;
import ch.mbh.eList.control.EListActionListener;
import ch.mbh.eList.control.EListFocusListener;
import ch.mbh.eList.database.EListDB;

import com.dradaren.ironList.elistdb.AProduct;
import com.dradaren.ironList.elistdb.AProductGroup;
import com.dradaren.ironList.project.APosition;

/**
 * The selection panel of a position: the steel (diameter, steel type, process ID) and its fittings
 * at the begin and end, chosen in the fittings dialog. The host's own panel
 * ({@link #buildStandardPanel()}) shows one card per art of position: 200 a steel, 201 an
 * accessory, 202 the panels of the customer module ({@link #setCustomerPanel(ASelectionPanel)});
 * the first customer panel is the one of the main position, a second one that of the secondary
 * position (see CommandSwitchPrimaryPanel).
 * <p>
 * The customer module's panels extend this class: they build their own layout with the fields
 * declared here and the hooks below.
 */
public class ASelectionPanel extends JPanel implements Observer {

	private static final long serialVersionUID = 1L;

	/** Action commands of the combo boxes (EListActionListener tells them apart by these). */
	public static final String COMBO_DIAMETER = "COMBO_DIAMETER";
	public static final String COMBO_STEEL = "COMBO_STEEL";
	public static final String COMBO_PROCESS_ID = "COMBO_PROCESS_ID";

	protected APosition mPosition = null;
	protected EListActionListener mActionListener = null;
	protected JComboBox<AProductGroup> mSteelComboBox = null;
	protected DefaultComboBoxModel<AProductGroup> mSteelComboBoxModel = null;
	protected AComboBox<AProduct> mSteelDiameterComboBox = null;
	protected DefaultComboBoxModel<AProduct> mDiameterComboBoxModel = null;
	protected AComboBox<String> mProcessIDComboBox = null;
	protected AInputField mInputFieldBeginTerminator = null;
	protected AInputField mInputFieldEndTerminator = null;
	protected JLabel mLabelSteel = new JLabel();
	protected JLabel mLabelSteelDiameter = new JLabel();

	// ---- the host's own panel
	private final CardLayout mCards = new CardLayout();
	private final JPanel mCustomerCard = new JPanel(new GridLayout(0, 1));
	private final List<ASelectionPanel> mCustomerPanels = new ArrayList<ASelectionPanel>();
	private final JLabel mLabelProcessID = new JLabel();
	private final JLabel mLabelBegin = new JLabel();
	private final JLabel mLabelEnd = new JLabel();
	private final JLabel mLabelAccessory = new JLabel();
	private final JButton mButtonBegin = new JButton("...");
	private final JButton mButtonEnd = new JButton("...");
	private final JButton mButtonAccessory = new JButton("...");
	private final AInputField mInputFieldAccessory = new AInputField("", 10);
	private boolean mStandard = false;

	public ASelectionPanel() {
		super();
	}

	// ---- the host's own panel

	/** Builds the host's panel: the cards of a steel (200), an accessory (201) and the customer panels (202). */
	public void buildStandardPanel() {
		mStandard = true;
		setLayout(mCards);
		mSteelComboBox = new JComboBox<AProductGroup>();
		mSteelComboBox.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> pList, Object pValue, int pIndex, boolean pSelected,
				boolean pFocused) {
				return super.getListCellRendererComponent(pList, pValue == null ? "" : ATextResource.getText(pValue.toString()),
					pIndex, pSelected, pFocused);
			}
		});
		mSteelDiameterComboBox = new AComboBox<AProduct>();
		mProcessIDComboBox = new AComboBox<String>(Defines.PROCESSID_ITEMS);
		mInputFieldBeginTerminator = new AInputField("", 7);
		mInputFieldEndTerminator = new AInputField("", 7);
		mInputFieldBeginTerminator.setEditable(false);
		mInputFieldEndTerminator.setEditable(false);
		mInputFieldAccessory.setEditable(false);
		setSteelActionCommands();

		JPanel steelCard = new JPanel(new GridLayout(0, 2, 4, 4));
		steelCard.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		steelCard.add(mLabelSteelDiameter);
		steelCard.add(mSteelDiameterComboBox);
		steelCard.add(mLabelSteel);
		steelCard.add(mSteelComboBox);
		steelCard.add(mLabelProcessID);
		steelCard.add(mProcessIDComboBox);
		steelCard.add(mLabelBegin);
		steelCard.add(withButton(mInputFieldBeginTerminator, mButtonBegin));
		steelCard.add(mLabelEnd);
		steelCard.add(withButton(mInputFieldEndTerminator, mButtonEnd));
		JPanel steelPanel = new JPanel(new BorderLayout());
		steelPanel.add(steelCard, BorderLayout.NORTH);

		JPanel accessoryCard = new JPanel(new GridLayout(0, 2, 4, 4));
		accessoryCard.add(mLabelAccessory);
		accessoryCard.add(withButton(mInputFieldAccessory, mButtonAccessory));
		JPanel accessoryPanel = new JPanel(new BorderLayout());
		accessoryPanel.add(accessoryCard, BorderLayout.NORTH);

		add(steelPanel, "200");
		add(accessoryPanel, "201");
		add(mCustomerCard, "202");

		mButtonBegin.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				Globals.getModel().showTerminatorDialog("begin");
			}
		});
		mButtonEnd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				Globals.getModel().showTerminatorDialog("end");
			}
		});
		mButtonAccessory.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				Globals.getModel().showAccessoriesTable();
			}
		});
		ATextResource.addObserver(this);
		textInit();
	}

	private static JPanel withButton(AInputField pField, JButton pButton) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(pField, BorderLayout.CENTER);
		panel.add(pButton, BorderLayout.EAST);
		return panel;
	}

	/** Fills the steel types and diameters from the catalog (the host's panel). */
	public void initComboBoxes() {
		mSteelComboBoxModel = new DefaultComboBoxModel<AProductGroup>(EListDB.getSteelGroups());
		mSteelComboBox.setModel(mSteelComboBoxModel);
	}

	// ---- hooks of the panels

	/** Sets the texts of the panel. */
	public void textInit() {
		mLabelSteel.setText(ATextResource.getText("LABEL_SELECTION_STEEL"));
		mLabelSteelDiameter.setText(ATextResource.getText("LABEL_SELECTION_DIAMETER"));
		if (mStandard) {
			mLabelProcessID.setText(ATextResource.getText("LABEL_SELECTION_PROCESS_ID"));
			mLabelBegin.setText(ATextResource.getText("LABEL_SELECTION_TERMINATOR_BEGIN"));
			mLabelEnd.setText(ATextResource.getText("LABEL_SELECTION_TERMINATOR_END"));
			mLabelAccessory.setText(ATextResource.getText("LABEL_SELECTION_ACCESSORY"));
		}
	}

	public void update(Observable pObservable, Object pObject) {
		textInit();
	}

	/** Gives the combo boxes the action commands the action listener tells them apart by. */
	protected void setSteelActionCommands() {
		if (mSteelComboBox != null) {
			mSteelComboBox.setActionCommand(COMBO_STEEL);
		}
		if (mSteelDiameterComboBox != null) {
			mSteelDiameterComboBox.setActionCommand(COMBO_DIAMETER);
		}
		if (mProcessIDComboBox != null) {
			mProcessIDComboBox.setActionCommand(COMBO_PROCESS_ID);
		}
	}

	/** The panel's part of the header of the frame (the customer panels add their fields). */
	public void buildHeaderPanel(JPanel pHeaderPanel) {
	}

	/** The customer panels add the components their access key allows. */
	public void addAccessKeyDependingComponents(long pAccessKey) {
	}

	public void addActionListener(EListActionListener pActionListener) {
		mActionListener = pActionListener;
		if (mStandard) {
			mSteelComboBox.addItemListener(pActionListener);
			mSteelDiameterComboBox.addItemListener(pActionListener);
			mProcessIDComboBox.addItemListener(pActionListener);
		}
	}

	public void addFocusListener(EListFocusListener pFocusListener) {
	}

	/** Shows the steel group and its diameters, the diameter of the position selected. */
	public void setSteel(AProductGroup pSteel) {
		if (!mStandard || pSteel == null) {
			return;
		}
		withoutListener(new Runnable() {
			public void run() {
				mSteelComboBox.setSelectedItem(pSteel);
				mDiameterComboBoxModel = new DefaultComboBoxModel<AProduct>();
				for (AProduct steel : pSteel) {
					mDiameterComboBoxModel.addElement(steel);
				}
				mSteelDiameterComboBox.setModel(mDiameterComboBoxModel);
				if (mPosition != null) {
					mDiameterComboBoxModel.setSelectedItem(pSteel.getProduct(mPosition.getD()));
				}
			}
		});
	}

	/**
	 * Shows the values of the position; the host's panel passes the main position on to the
	 * customer panels when it is one of the customer module's (its application option is not 0).
	 */
	public void setPosition(APosition pPosition) {
		mPosition = pPosition;
		if (!mStandard || pPosition == null) {
			return;
		}
		showMainPositionInCustomerPanels();
		setSteel(EListDB.getProductGroup(pPosition.getSteelType()));
		setProcessID(pPosition.getProcessID());
		mInputFieldBeginTerminator.setText(pPosition.getTerminatorBeginType());
		mInputFieldEndTerminator.setText(pPosition.getTerminatorEndType());
		mInputFieldAccessory.setText(pPosition.getAccessoriesType() == null ? ""
			: ATextResource.getText("PRODUCT_TYPE_" + pPosition.getAccessoriesType()));
	}

	public void setFields(APosition pPosition) {
		setPosition(pPosition);
	}

	/** Takes the values of the panel into its position (the values of the host's panel are taken as they change). */
	public void savePosition() {
	}

	/** Shows the process ID without reporting it as a change. */
	public void setProcessID(final String pProcessID) {
		if (mProcessIDComboBox == null) {
			return;
		}
		withoutListener(new Runnable() {
			public void run() {
				mProcessIDComboBox.setSelectedItem(pProcessID);
			}
		});
	}

	/** Colours the steel type box as the model colours the steel type pSteelType. */
	protected void setSteelTypeComboBoxColor(String pSteelType) {
		if (mSteelComboBox != null && Globals.getModel() != null) {
			mSteelComboBox.setBackground(Globals.getModel().getSteelTypeBackgroundColor(pSteelType));
			mSteelComboBox.setForeground(Globals.getModel().getSteelTypeForegroundColor(pSteelType));
		}
	}

	/** Selects the steel of diameter pD of the steel group in the diameter box, without reporting it. */
	protected void setSelectionD(final int pD, final AProductGroup pSteelGroup) {
		if (mDiameterComboBoxModel == null || pSteelGroup == null) {
			return;
		}
		withoutListener(new Runnable() {
			public void run() {
				for (int ii = 0; ii < mDiameterComboBoxModel.getSize(); ii++) {
					if (mDiameterComboBoxModel.getElementAt(ii).getD() == pD) {
						mDiameterComboBoxModel.setSelectedItem(mDiameterComboBoxModel.getElementAt(ii));
					}
				}
			}
		});
	}

	/** Gives the focus to the first field of the panel; false if it has none that takes it. */
	public boolean focusFirstField() {
		return false;
	}

	// ---- customer panels

	/**
	 * Adds a panel of the customer module (once): the first one holds the main position, a second
	 * one the secondary position. The panel gets the listeners and the components of the access key.
	 */
	public void setCustomerPanel(ASelectionPanel pPanel) {
		if (mCustomerPanels.contains(pPanel)) {
			return;
		}
		mCustomerPanels.add(pPanel);
		JPanel holder = mCustomerPanels.size() == 1 ? CommandSwitchPrimaryPanel.getInstance().getPrimaryPanel()
			: CommandSwitchSecondaryPanel.getInstance().getSecondaryPanel();
		holder.add(pPanel, BorderLayout.CENTER);
		mCustomerCard.add(holder);
		if (mActionListener != null) {
			pPanel.addActionListener(mActionListener);
		}
		pPanel.addFocusListener(Globals.getModel().getFocusListener());
		pPanel.addAccessKeyDependingComponents(Globals.getModel().getAccessKey());
		showMainPositionInCustomerPanels();
		revalidate();
	}

	private void showMainPositionInCustomerPanels() {
		APosition main = (APosition) ALibGlobals.getProjectNode();
		if (main != null && main.getApplicationOption() != 0) {
			for (ASelectionPanel panel : mCustomerPanels) {
				panel.setPosition(main);
			}
		}
	}

	/** Shows the card of the art of position (200, 201, 202). */
	public void setCurrentPanel(int pArt) {
		if (mStandard) {
			mCards.show(this, String.valueOf(pArt));
		}
	}

	private void withoutListener(Runnable pChange) {
		if (mActionListener != null) {
			mSteelComboBox.removeItemListener(mActionListener);
			mSteelDiameterComboBox.removeItemListener(mActionListener);
			mProcessIDComboBox.removeItemListener(mActionListener);
		}
		try {
			pChange.run();
		}
		finally {
			if (mActionListener != null) {
				mSteelComboBox.addItemListener(mActionListener);
				mSteelDiameterComboBox.addItemListener(mActionListener);
				mProcessIDComboBox.addItemListener(mActionListener);
			}
		}
	}
}
