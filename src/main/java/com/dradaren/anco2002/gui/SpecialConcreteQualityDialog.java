/*
 * Lets the user pick a concrete quality for a position or define a new one, and shows the design
 * values fck, fcd, tauCd and gammaC for it. One shared instance is opened through showDialog. It
 * stores the position, fills the combo box from the database table and from the user qualities
 * held in AProperties, and selects the position's current quality. The New button puts the fields
 * into edit mode, and losing focus on an edited field runs calculateConcreteValues to preview the
 * derived values. OK runs that calculation again in saving mode, adds the new qualities to the
 * properties, updates the position and the load panel, and closes the dialog. Layout and editable
 * fields differ between AncoSAN with ETA active and every other case, so most methods test that
 * condition again.
 */
package com.dradaren.anco2002.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.swing.ADialog;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.ABeton;
import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * The dialog is its own listener for button clicks, for focus changes on the input fields, for
 * combo selection and for text-resource changes, which all arrive through the interfaces below.
 */
public class SpecialConcreteQualityDialog extends ADialog
    implements ActionListener, FocusListener, ItemListener, Observer
{
	private static final String           TITLE_KEY                 = "LABEL_CONCRETE_QUALITY_TITLE";

	private static final String           LABEL_CONCRETE_QUALITY_KEY          = "LABEL_CONCRETE_QUALITY";
	private static final String           LABEL_CONCRETE_NAME_KEY             = "LABEL_CONCRETE_QUALITY_NAME";
	private static final String           LABEL_CONCRETE_FCK_KEY              = "LABEL_CONCRETE_QUALITY_FCK";
	private static final String           LABEL_CONCRETE_FCD_KEY              = "LABEL_CONCRETE_QUALITY_FCD";
	private static final String           LABEL_CONCRETE_TAUCD_KEY            = "LABEL_CONCRETE_QUALITY_TAUCD";
	private static final String           LABEL_CONCRETE_GAMMAC_KEY           = "LABEL_CONCRETE_QUALITY_GAMMAC";

	private static final String           LABEL_CONCRETE_QUALITY_APPLY_KEY    = "LABEL_CONCRETE_QUALITY_APPLY";
	private static final String           LABEL_CONCRETE_QUALITY_ETA_KEY      = "LABEL_CONCRETE_QUALITY_ETA";
	private static final String           LABEL_CONCRETE_NAME_ETA_KEY         = "LABEL_CONCRETE_QUALITY_NAME_ETA";

	private static final String           BUTTON_NEW_KEY            = "BUTTON_NEW";
	private static final String           BUTTON_DELETE_KEY         = "BUTTON_DELETE";
	private static final String           BUTTON_SAVE_KEY           = "BUTTON_OK";
	private static final String           BUTTON_CANCEL_KEY         = "BUTTON_CANCEL";
	private static final String           BUTTON_APPLY_KEY          = "BUTTON_APPLY";

	private static final String           ERROR_TITLE_KEY                     = "ERROR_TITLE";
	private static final String           ERROR_CONCRETE_NAME_KEY             = "ERROR_INVALID_CONCRETE_NAME";

	private static final String           ACTION_NEW                = "NEW";
	private static final String           ACTION_DELETE             = "DELETE";
	/**
	 * The OK button carries the numeric ADefines action as its command string, because its click
	 * is also delivered to the load panel's action listener, which receives this command.
	 */
	private static final String           ACTION_OK                 = String.valueOf(ADefines.ACTION_CONCRETE_QUALITIES);
	private static final String           ACTION_CANCEL             = "CANCEL";

	private static final String           VALUE_CONCRETE_QUALITY_SEPARATOR    = "#";
    
	private JLabel                        mLabelConcreteQuality     = new JLabel();
	private JLabel                        mLabelConcreteName        = new JLabel();
	private JLabel                        mLabelConcreteFck         = new JLabel();
	private JLabel                        mLabelConcreteFcd         = new JLabel();
	private JLabel                        mLabelConcreteTauCd       = new JLabel();
	private JLabel                        mLabelConcreteGammaC      = new JLabel();

    private JLabel                        mLabelConcreteDescriptionETA = new JLabel();
	private JLabel                        mLabelConcreteNormETA        = new JLabel();

	/**
	 * The combo box is created in initComponents, where it also gets the right-aligned renderer;
	 * it holds both database and user-defined ABeton entries.
	 */
	private JComboBox<ABeton>             mComboBoxConcreteQuality  = null;

    /**
     * The name field is never typed into directly; focusLost fills it, and its text becomes the
     * key of a newly saved quality.
     */
    private AInputField                   mInputConcreteName        = new AInputField("", 10);
	private AInputField                   mInputConcreteFck         = new AInputField(0.0, 10, "#0.0");
	private AInputField                   mInputConcreteFcd         = new AInputField(0.0, 10, "#0.0");
	private AInputField                   mInputConcreteTauCd       = new AInputField(0.0, 10, "#0.00");
	private AInputField                   mInputConcreteGammaC      = new AInputField(0.0, 10, "#0.00");

    private AInputField                   mInputConcreteDescriptionETA = new AInputField("", 10);
    private AInputField                   mInputConcreteNormETA        = new AInputField("", 10);
    
	private JButton                       mButtonNewConcreteQuality = new JButton();
	private JButton                       mButtonDeleteConcreteQuality = new JButton();
	private JButton                       mButtonOK                 = new JButton();
	private JButton                       mButtonCancel             = new JButton();

	/**
	 * Set only by itemStateChanged. On OK its key is written into the position. Because the
	 * instance is reused, it keeps the last selection made in an earlier opening.
	 */
	private ABeton                        mSelectedBeton            = null;

	private ALoadPanel                    mLoadPanel                = null;
	private APosition                     mPosition                 = null;
	/**
	 * Qualities created since the dialog was last opened. The list is created on the first save,
	 * cleared by loadComboBoxes, and handed to the properties on OK.
	 */
	private ArrayList<ABeton>             mNewConcreteList          = null;

	/**
	 * Single dialog instance, created lazily by showDialog and kept for the rest of the run.
	 */
	private static SpecialConcreteQualityDialog mInstance           = null;

	private SpecialConcreteQualityDialog(final Frame  pFrame,
                                         final ALoadPanel pLoadPanel)
	{
		super(pFrame, TITLE_KEY, ((AProperties)ALibGlobals.getProperties()).getApplicationIcon());

        try
        {
			System.out.println("Reinforcement..SpecialConcreteQualityDialog()");

			// mLoadPanel has to be set before initComponents, which asks the load panel for its
			// action listener to attach to the OK button.
			mLoadPanel = pLoadPanel;

			initComponents();

            textInit();

			// Registers for text-resource notifications, so a change of texts reaches update and
			// relabels the dialog through textInit.
			ATextResource.addObserver(this);
		}
		catch(Exception e)
		{
			// A failure during setup is only printed and logged. The object still exists, and
			// showDialog stores and opens it.
			e.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	//##############################################################
	// ##### public methods
	//##############################################################

	public static void showDialog(final Component  pFrame,
                                  final ALoadPanel pLoadPanel,
                                  final APosition  pPosition)
	{
		// Only the first call builds the dialog, so the frame and load panel from that call stay
		// in use; later calls only pass a new position.
		if (mInstance == null)
		{
			Frame frame;

			if (pFrame instanceof Frame)
			{
				frame = (Frame)pFrame;
			}
			else
			{
				// A component that is not a Frame is resolved to its nearest enclosing Frame,
				// which becomes the dialog owner.
				frame = (Frame)SwingUtilities.getAncestorOfClass(Frame.class, pFrame);
			}

			mInstance = new SpecialConcreteQualityDialog(frame, pLoadPanel);
		}

		mInstance.open(pPosition);
	}

	private void open(final APosition pPosition)
	{
        System.out.println("Reinforcement..SpecialConcreteQualityDialog.open()");
        System.err.println("Reinforcement..SpecialConcreteQualityDialog.open()");

		// The position has to be stored before loadComboBoxes, which reads its concrete quality
		// key to choose the initial selection.
		mPosition = pPosition;

		loadComboBoxes();

		// Leaves any edit mode from a previous opening: the combo box is shown again, New is
		// enabled and OK is disabled.
		setConcreteFieldsEditable(false);

		pack();
		setResizable(false);
		setLocationRelativeTo(getParent());
		setVisible(true);
	}

	private void initComponents()
		throws Exception
	{
		mButtonNewConcreteQuality.setPreferredSize(new Dimension(100, 27));
        mButtonNewConcreteQuality.setActionCommand(ACTION_NEW);
        mButtonNewConcreteQuality.addActionListener(this);

		mButtonDeleteConcreteQuality.setPreferredSize(new Dimension(100, 27));
		mButtonDeleteConcreteQuality.setActionCommand(ACTION_DELETE);
		mButtonDeleteConcreteQuality.addActionListener(this);

		mButtonOK.setPreferredSize(new Dimension(100, 27));
		mButtonOK.setActionCommand(ACTION_OK);
		// Each click on OK reaches two listeners: the load panel's listener and this dialog's
		// actionPerformed.
		mButtonOK.addActionListener(mLoadPanel.getActionListener());
		mButtonOK.addActionListener(this);
		// Enter anywhere in the window is bound to the ACTION_OK action, which calls the OK
		// handler directly instead of going through the button's listeners.
		mButtonOK.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(
				KeyEvent.VK_ENTER, 0), ACTION_OK);
		mButtonOK.getActionMap().put(ACTION_OK, new AbstractAction(ACTION_OK)
		{
			public void actionPerformed(ActionEvent evt)
			{
				buttonOK_actionPerformed(evt);
			}
		});

		mButtonCancel.setPreferredSize(new Dimension(100, 27));
		mButtonCancel.setActionCommand(ACTION_CANCEL);
		mButtonCancel.addActionListener(this);
		// Escape anywhere in the window is bound in the same way and closes the dialog through the
		// cancel handler.
		mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(
				KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
		mButtonCancel.getActionMap().put(ACTION_CANCEL, new AbstractAction(ACTION_CANCEL)
		{
			public void actionPerformed(ActionEvent evt)
			{
				buttonCancel_actionPerformed(evt);
			}
		});

		mComboBoxConcreteQuality = new JComboBox<ABeton>();
		mComboBoxConcreteQuality.setRenderer(new RightRenderer());

		// The fck field always gets the focus listener, because fck is the input every calculation
		// starts from.
		mInputConcreteFck.addFocusListener(this);

		final AProperties properties = (AProperties)ALibGlobals.getProperties();

		// In the AncoSAN ETA case, description and norm start read-only and unfocusable. Only
		// setConcreteFieldsEditable(true) opens them, and focusLost watches them for changes.
		if (properties.isAncoSAN() &&
            ACalculation.isETA())
		{
			mInputConcreteDescriptionETA.addFocusListener(this);
			mInputConcreteDescriptionETA.setEditable(false);
			mInputConcreteDescriptionETA.setFocusable(false);
            mInputConcreteDescriptionETA.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			mInputConcreteNormETA.addFocusListener(this);
			mInputConcreteNormETA.setEditable(false);
			mInputConcreteNormETA.setFocusable(false);
            mInputConcreteNormETA.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        }
		   
		// The name and the derived fcd, tauCd and gammaC fields never become editable; only code
		// fills them.
		mInputConcreteName.setEditable(false);
		mInputConcreteName.setFocusable(false);

		mInputConcreteFcd.setEditable(false);
		mInputConcreteFcd.setFocusable(false);

		mInputConcreteTauCd.setEditable(false);
		mInputConcreteTauCd.setFocusable(false);

		mInputConcreteGammaC.setEditable(false);
		mInputConcreteGammaC.setFocusable(false);

		mInputConcreteName.setHorizontalAlignment(SwingConstants.RIGHT);

		// OK is enabled after a preview calculation succeeds. Delete is enabled by
		// setConcreteFields when the selection is a user quality.
		mButtonOK.setEnabled(false);
		mButtonDeleteConcreteQuality.setEnabled(false);

		final JPanel buttonPanel = new JPanel();
		buttonPanel.add(mButtonNewConcreteQuality);
		// The Delete button is only added to the panel in the AncoSAN ETA case.
		if (properties.isAncoSAN() &&
            ACalculation.isETA())
		{
			buttonPanel.add(mButtonDeleteConcreteQuality);
		}
        buttonPanel.add(mButtonOK);
        buttonPanel.add(mButtonCancel);

        final JPanel mainPanel = getMainPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(buildValuePanel(), BorderLayout.CENTER);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
	}

    private JComponent buildValuePanel()
    {
        // Columns are a 5dlu margin, the label column, a 10dlu gap, a field column at least 50dlu
        // wide, and a 20px right margin. Rows start with a zero-height row, and content goes on
        // even rows 2, 4, 6 and so on, with a 5dlu gap after row 2 and 2dlu gaps after the rest.
        final FormLayout layout = new FormLayout(
                "5dlu, pref, 10dlu, max(50dlu;pref), 20px",
                // rows
                "0dlu, " +
                "pref, 5dlu, " +
                "pref, " + "2dlu, " +
                "pref, " + "2dlu, " +
                "pref, " + "2dlu, " +
                "pref, " + "2dlu, " +
                "pref, " + "2dlu, " +
                "pref"
        );

        final PanelBuilder builder = new PanelBuilder(layout);
        builder.setBorder(new EmptyBorder(20, 20, 20, 20));
        final CellConstraints cc = new CellConstraints();

        System.out.println("Reinforcement..SpecialConcreteQualityDialog.buildValuePanel() fcd=" + mLabelConcreteFcd.getText() + " tauCD=" + mLabelConcreteTauCd.getText());

		final AProperties properties = (AProperties)ALibGlobals.getProperties();

		// ETA layout: quality, description, norm and fck on rows 2 to 8. The other layout uses
		// rows 2 to 12 for quality, fck, name, fcd, tauCd and gammaC.
		if (properties.isAncoSAN() &&
            ACalculation.isETA())
        {
            // first column
            int row = 2;
            builder.add(mLabelConcreteQuality, cc.xy(2, row));

            row += 2;
            builder.add(mLabelConcreteDescriptionETA, cc.xy(2, row));

            row += 2;
            builder.add(mLabelConcreteNormETA, cc.xy(2, row));

            row += 2;
            builder.add(mLabelConcreteFck, cc.xy(2, row));
        }
        else
        {
            int row = 2;
            builder.add(mLabelConcreteQuality, cc.xy(2, row));

            row += 2;
            builder.add(mLabelConcreteFck, cc.xy(2, row));

            row += 2;
            builder.add(mLabelConcreteName, cc.xy(2, row));

            row += 2;
            builder.add(mLabelConcreteFcd, cc.xy(2, row));

            row += 2;
            builder.add(mLabelConcreteTauCd, cc.xy(2, row));

            row += 2;
            builder.add(mLabelConcreteGammaC, cc.xy(2, row));
        }

		// The field column follows the same row order as the label column above, so each input
		// sits beside its label.
		if (properties.isAncoSAN() &&
            ACalculation.isETA())
        {
            // second column
            int row = 2;
            builder.add(mComboBoxConcreteQuality, cc.xy(4, row));

            row += 2;
            builder.add(mInputConcreteDescriptionETA, cc.xy(4, row));

            row += 2;
            builder.add(mInputConcreteNormETA, cc.xy(4, row));

            row += 2;
            builder.add(mInputConcreteFck, cc.xy(4, row));
        }
        else
        {
            int row = 2;
            builder.add(mComboBoxConcreteQuality, cc.xy(4, row));

            row += 2;
            builder.add(mInputConcreteFck, cc.xy(4, row));

            row += 2;
            builder.add(mInputConcreteName, cc.xy(4, row));
            
            row += 2;
            builder.add(mInputConcreteFcd, cc.xy(4, row));

            row += 2;
            builder.add(mInputConcreteTauCd, cc.xy(4, row));

            row += 2;
            builder.add(mInputConcreteGammaC, cc.xy(4, row));
        }

        return builder.getPanel();
	}

	/**
	 * Sets every label and button text from the text resource. It is called once at construction
	 * and again on each update notification.
	 */
	public void textInit()
	{
		// Here only the ETA flag is tested, so the two ETA labels get text whenever ETA is active,
		// even if they are not placed in the layout.
		if (ACalculation.isETA())
		{
			mLabelConcreteQuality.setText(ATextResource.getText(LABEL_CONCRETE_QUALITY_KEY));
			mLabelConcreteDescriptionETA.setText(ATextResource.getText(LABEL_CONCRETE_QUALITY_ETA_KEY));
			mLabelConcreteNormETA.setText(ATextResource.getText(LABEL_CONCRETE_NAME_ETA_KEY));
			mLabelConcreteFck.setText(ATextResource.getText(LABEL_CONCRETE_FCK_KEY));
			mLabelConcreteFcd.setText(ATextResource.getText(LABEL_CONCRETE_FCD_KEY));
			mLabelConcreteTauCd.setText(ATextResource.getText(LABEL_CONCRETE_TAUCD_KEY));
			mLabelConcreteGammaC.setText(ATextResource.getText(LABEL_CONCRETE_GAMMAC_KEY));
		}
		else
		{
			mLabelConcreteQuality.setText(ATextResource.getText(LABEL_CONCRETE_QUALITY_KEY));
			mLabelConcreteName.setText(ATextResource.getText(LABEL_CONCRETE_NAME_KEY));
			mLabelConcreteFck.setText(ATextResource.getText(LABEL_CONCRETE_FCK_KEY));
			mLabelConcreteFcd.setText(ATextResource.getText(LABEL_CONCRETE_FCD_KEY));
			mLabelConcreteTauCd.setText(ATextResource.getText(LABEL_CONCRETE_TAUCD_KEY));
			mLabelConcreteGammaC.setText(ATextResource.getText(LABEL_CONCRETE_GAMMAC_KEY));
		}
		mButtonNewConcreteQuality.setText(ATextResource.getText(BUTTON_NEW_KEY));
		mButtonDeleteConcreteQuality.setText(ATextResource.getText(BUTTON_DELETE_KEY));
		mButtonOK.setText(ATextResource.getText(BUTTON_SAVE_KEY));
		mButtonCancel.setText(ATextResource.getText(BUTTON_CANCEL_KEY));
	}

	/**
	 * Observer callback from ATextResource; it re-reads all texts so the dialog follows a change
	 * of texts while it stays alive.
	 */
	public void update(Observable o, Object arg)
	{
		textInit();
	}

	/**
	 * Copies a quality into every field, both the ETA and the standard ones regardless of mode,
	 * and sets the Delete button state. A null quality clears all fields to empty text or zero.
	 */
	private void setConcreteFields(final ABeton pBeton)
	{
		if (pBeton != null)
		{
			// The description shows the translated text of the quality key, the same text that the
			// name field gets below.
			mInputConcreteDescriptionETA.setValue(ATextResource.getText(pBeton.getKey()));
			mInputConcreteNormETA.setValue(pBeton.getNorm());

			final AProperties properties = (AProperties)ALibGlobals.getProperties();
			final ArrayList<ABeton> betonList = properties.getConcreteQualityList();

			if (betonList != null)
			{
				// Delete is enabled only when the quality is found (by equals) in the user list
				// held by the properties, so database qualities cannot be deleted here.
				final boolean inProperties = betonList.contains(pBeton);
				if (inProperties)
				{
					mButtonDeleteConcreteQuality.setEnabled(true);
				}
				else
				{
					mButtonDeleteConcreteQuality.setEnabled(false);
				}
			}
			else
			{
				mButtonDeleteConcreteQuality.setEnabled(false);
			}

			mInputConcreteName.setValue(ATextResource.getText(pBeton.getKey()));
			// fck is not read from the quality but recomputed from its tauCd by calculateFck.
			mInputConcreteFck.setValue(calculateFck(pBeton.getTC()));
			mInputConcreteFcd.setValue(pBeton.getFC());
			mInputConcreteTauCd.setValue(pBeton.getTC());
			mInputConcreteGammaC.setValue(ABeton.DEFAULT_GAMMA_C);
		}
		else
		{
			mInputConcreteDescriptionETA.setValue("");
			mInputConcreteNormETA.setValue("");
			mInputConcreteName.setValue("");
			mInputConcreteFck.setValue(0);
			mInputConcreteFcd.setValue(0);
			mInputConcreteTauCd.setValue(0);
			mInputConcreteGammaC.setValue(0);
		}
	}

	/**
	 * Switches between browsing and edit mode. In edit mode fck (and, in the ETA case, description
	 * and norm) become editable and focusable; leaving edit mode restores the look and re-enables
	 * New. OK is enabled exactly when editing.
	 */
	private void setConcreteFieldsEditable(final boolean pEditable)
	{
        System.out.println("Reinforcement.SpecialConcreteQualityDialog.setConcreteFieldsEditable(begin) editable=" + pEditable);

		final AProperties properties = (AProperties)ALibGlobals.getProperties();

		if (properties.isAncoSAN() &&
            ACalculation.isETA())
		{
			mInputConcreteDescriptionETA.setEditable(pEditable);
			mInputConcreteDescriptionETA.setFocusable(pEditable);
			mInputConcreteNormETA.setEditable(pEditable);
			mInputConcreteNormETA.setFocusable(pEditable);
			mInputConcreteFck.setEditable(pEditable);
			mInputConcreteFck.setFocusable(pEditable);

			if (pEditable)
			{
				// In ETA edit mode the quality combo and its label are hidden, and focus moves to
				// the description field to start the entry.
				mInputConcreteDescriptionETA.requestFocus();

				mLabelConcreteQuality.setVisible(false);
				mComboBoxConcreteQuality.setVisible(false);
			}
			else
			{
				mInputConcreteDescriptionETA.setBackground(Color.white);
				mInputConcreteNormETA.setBackground(Color.white);
				mInputConcreteFck.setBackground(Color.white);

				mLabelConcreteQuality.setVisible(true);
				mComboBoxConcreteQuality.setVisible(true);

				mButtonNewConcreteQuality.setEnabled(true);
			}

			mButtonOK.setEnabled(pEditable);
		}
		else
		{
			mButtonOK.setEnabled(pEditable);

			mInputConcreteFck.setEditable(pEditable);
			mInputConcreteFck.setFocusable(pEditable);
			if (pEditable)
			{
				mInputConcreteFck.requestFocus();
			}
			else
			{
				// Outside the ETA case the fck field takes the fcd field's background when it
				// turns read-only, so it matches the other computed fields.
				mInputConcreteFck.setBackground(mInputConcreteFcd.getBackground());

				mButtonNewConcreteQuality.setEnabled(true);
			}
		}

        // Refreshes the panel so the visibility and editability changes show at once.
        getMainPanel().updateUI();
	}

	/**
	 * Rebuilds the combo box for the current position: database qualities first, then user
	 * qualities from the properties, and finally selects the position's quality.
	 */
	private void loadComboBoxes()
	{
		// Clearing the pending list drops new qualities that were created in an earlier opening
		// but never saved with OK.
		if (mNewConcreteList != null)
		{
			mNewConcreteList.clear();
		}
		mComboBoxConcreteQuality.removeAllItems();
		// The item listener is detached during the refill, so adding items and the initial
		// selection do not call itemStateChanged or change mSelectedBeton; it is attached again at
		// the end.
		mComboBoxConcreteQuality.removeItemListener(this);

		Collection<ABeton> list;
		ArrayList<ABeton> betonList = null;

		final ADatabase database = AGlobals.getDatabase();

		list = database.getBetonTable().values();
		if (list != null && !list.isEmpty())
		{
			betonList = new ArrayList<ABeton>(list);
			// Database entries are sorted by ABeton's natural order before they are added.
			Collections.sort(betonList);

			for (ABeton beton : betonList)
			{
				// Entries whose key has no valid text are skipped. When ETA is active, keys
				// starting with "BETON_B" are skipped too.
				if (ATextResource.isKeyValid(beton.getKey()))
				{
					if (!(com.dradaren.anco2002.ACalculation.ACalculation.isETA() &&
					      beton.getKey().startsWith("BETON_B")))
					{
						mComboBoxConcreteQuality.addItem(beton);
					}
				}
			}
		}

		mButtonDeleteConcreteQuality.setEnabled(false);
		final AProperties properties = (AProperties)ALibGlobals.getProperties();
		// User-defined qualities from the properties are appended unsorted after the database
		// entries.
		betonList = properties.getConcreteQualityList();

		if (betonList != null &&
			!betonList.isEmpty())
		{
			for (ABeton beton : betonList)
			{
				mComboBoxConcreteQuality.addItem(beton);
			}
		}

		// The position's quality key is looked up in the database first and then among the user
		// qualities. If neither has it, the selection and the fields are set from null, which
		// clears the fields.
		ABeton beton = database.getBeton(mPosition.getBetonQualitaet());
		if (beton == null)
		{
			beton = properties.getConcreteQuality(mPosition.getBetonQualitaet());
		}
		mComboBoxConcreteQuality.setSelectedItem(beton);
		setConcreteFields(beton);

		mComboBoxConcreteQuality.addItemListener(this);
	}

	/**
	 * Computes fcd, tauCd and gammaC from the fck field. With pSaveIt false it only writes them to
	 * the display fields. With pSaveIt true it checks the name and creates a user quality. It
	 * returns false for fck 0, for an empty name or for a duplicate name, and true otherwise.
	 */
	private boolean calculateConcreteValues(final boolean pSaveIt)
	{
		final double fck = mInputConcreteFck.getDoubleValue();

        System.out.println("Reinforcement..SpecialConcreteQualityDialog.calculateConcreteValues(begin) saveIt=" + pSaveIt + " fck=" + fck);

		// check values
		if (fck == 0.0)
		{
			return false;
		}

        final AProperties properties = (AProperties)ALibGlobals.getProperties();

        double gammaC = 0.0;
		double  fcd = 0.0;
		double tauCd = 0.0;

        if (properties.isAncoSAN() &&
            ACalculation.isETA())
        {
            // ETA case: fcd is not rounded. With fck 30 and gammaC 1.5, fcd = 0.85 * 30 / 1.5 =
            // 17.0.
            gammaC = ABeton.DEFAULT_GAMMA_C;
            // fcd = 0,85 * fck / 1,50
            fcd = 0.85 * fck / gammaC;
            // tauCd = 30 * sqr(fck) / 100 / 1.5
            tauCd = Math.round(30.0 * Math.sqrt(fck) / gammaC) / 100.0;
        }
        else
        {
            gammaC = ABeton.DEFAULT_GAMMA_C;
			// etaFc = (30/fck)^(1/3), capped at 1, so it only reduces fcd above fck 30. For fck
			// 50: etaFc ≈ 0.843, and fcd = round(10 * 0.843 * 50 / 1.5) / 10 = round(281.1) / 10 =
			// 28.1.
			double etaFc = Math.pow((30.0 / fck), (1.0/3.0));
            if (etaFc > 1.0) etaFc = 1.0;
            // fcd = etaFc * fck / 1.5, rounded to one decimal
            fcd = Math.round(10.0 * etaFc * fck / gammaC) / 10.0;
            // tauCd = 0.3 * sqr(fck) / 1.5, rounded to two decimals
            tauCd = Math.round(30.0 * Math.sqrt(fck) / gammaC) / 100.0;
        }

        // The name comes from focusLost: the ETA description text, or "fck" followed by the value
        // in the other case.
        final String nameKey = mInputConcreteName.getText();

        System.out.println("Reinforcement..SpecialConcreteQualityDialog.calculateConcreteValues(1) nameKey=" + nameKey + " saveIt=" + pSaveIt + " gammaC=" + gammaC + " fck=" + fck + " fcd=" + fcd + " tauCd=" + tauCd);

		if (nameKey != null &&
            nameKey.length() > 0)
		{
			if (pSaveIt)
            {
				// check new concrete name
				boolean isValid = true;
				// A name is rejected when it equals the key of any combo entry or that key's
				// translated text. It is also rejected when the database already contains a
				// quality under the name's translated text.
				int itemCount = mComboBoxConcreteQuality.getItemCount();
				for (int ii = 0; ii < itemCount; ii++)
				{
					final ABeton betonItem = mComboBoxConcreteQuality.getItemAt(ii);
					final String item = betonItem.getKey();
					if (nameKey.equals(item) ||
					    nameKey.equals(ATextResource.getText(item)))
					{
						isValid = false;
						break;
					}
				}

				final ADatabase database = AGlobals.getDatabase();
				if (!isValid ||
					database.containsBeton(ATextResource.getText(nameKey)))
				{
					JOptionPane.showMessageDialog(this,
					       						  ATextResource.getText(ERROR_CONCRETE_NAME_KEY),
					       						  ATextResource.getText(ERROR_TITLE_KEY),
					       						  JOptionPane.ERROR_MESSAGE);

					return false;
				}

                System.out.println("Reinforcement..SpecialConcreteQualityDialog.calculateConcreteValues(2) nameKey=" + nameKey + " description=" + mInputConcreteDescriptionETA.getText() + " fck=" + fck);

				// The new quality gets the typed fck rather than a value recomputed from tauCd. It
				// is only kept in the combo box and the pending list until OK commits it.
				final ABeton concreteQuality = new ABeton();
				concreteQuality.setKey(nameKey);
				concreteQuality.setFCK(fck);
				concreteQuality.setFC(fcd);
				concreteQuality.setTC(tauCd);
				if (properties.isAncoSAN() &&
                    ACalculation.isETA())
                {
                    concreteQuality.setNorm(mInputConcreteNormETA.getText());
                }
				// The user-defined flag makes the renderer mark the entry with "*".
				concreteQuality.setUserDefined(true);
				if (mNewConcreteList == null)
				{
					mNewConcreteList = new ArrayList<ABeton>();
				}
				mNewConcreteList.add(concreteQuality);

				// The item listener is attached at this point, so selecting the new entry runs
				// itemStateChanged. That sets mSelectedBeton, and OK then assigns the new key to
				// the position.
				mComboBoxConcreteQuality.addItem(concreteQuality);
				mComboBoxConcreteQuality.setSelectedItem(concreteQuality);
			}
			else
			{
				// set new beton quality values
				mInputConcreteFcd.setValue(fcd);
				mInputConcreteTauCd.setValue(tauCd);
				mInputConcreteGammaC.setValue(gammaC);
			}
		}
		else
		{
			return false;
		}

		return true;
	}

    /**
     * Inverts tauCd = 30 * sqrt(fck) / 1.5 / 100, so fck = (100 * tauCd * 1.5 / 30)^2. Because
     * tauCd is stored rounded, the result can differ from the fck entered: tauCd 1.10 gives
     * (5.5)^2 = 30.25 for an entry of 30.
     */
    private double calculateFck(final double pTauCd)
    {
        // inverse of tauCd = 0.3 * sqr(fck) / 1.5
        return Math.pow(((100 * pTauCd * 1.5) /30), 2);
    }

	/**
	 * OK runs the saving calculation, leaves edit mode, moves pending qualities into the
	 * properties, assigns the selected quality to the position, and closes the dialog. On a failed
	 * calculation the dialog stays open in its current state.
	 */
	private void buttonOK_actionPerformed(ActionEvent e)
	{
		if (!calculateConcreteValues(true))
		{
			// there was an error, calculation or values are wrong
			return;
		}

		setConcreteFieldsEditable(false);

		final AProperties properties = (AProperties)ALibGlobals.getProperties();
		boolean isChanged = false;

		// Every pending quality is added to the properties. The load panel reloads its concrete
		// table once afterwards so the new entries appear there.
		if (mNewConcreteList != null &&
            !mNewConcreteList.isEmpty())
		{
			ABeton beton = null;
			for (Iterator<ABeton> itBeton = mNewConcreteList.iterator(); itBeton.hasNext();)
			{
				beton = itBeton.next();
				properties.addConcreteQuality(beton);
			}
			mLoadPanel.loadBetonTable();

			isChanged = true;
		}

		// If nothing was ever selected through the combo box, the position keeps its previous
		// quality.
		if (mSelectedBeton != null)
		{
			mPosition.setBetonQualitaet(mSelectedBeton.getKey());
			mLoadPanel.selectBQ(mSelectedBeton.getKey());
		}

		// Properties are saved only when new qualities were added, not for a plain change of
		// selection.
		if (isChanged)
		{
			properties.saveProperties();
		}

		dispose();
	}

	/**
	 * Deletes the selected quality if it is a user quality from the properties, then closes. With
	 * no ABeton selected it returns and the dialog stays open.
	 */
	private void buttonDelete_actionPerformed(ActionEvent e)
	{
        ABeton thisBeton = null;
		final Object selectedObject = mComboBoxConcreteQuality.getSelectedItem();
		if (selectedObject instanceof ABeton)
		{
			thisBeton = (ABeton)selectedObject;
		}

        if (thisBeton == null)
        {
            return;
        }

		boolean findIt = false;

		final AProperties properties = (AProperties)ALibGlobals.getProperties();
		final ArrayList<ABeton> betonList = properties.getConcreteQualityList();

		if (betonList != null &&
			!betonList.isEmpty())
		{
			for (ABeton beton : betonList)
			{
				// The comparison is by reference, so only the very object held in the properties
				// list matches; a database entry never does.
				if (beton == thisBeton)
				{
					findIt = true;
					break;
				}
			}
		}

		if (findIt &&
			mComboBoxConcreteQuality.getSelectedIndex() > -1)
		{
			// The combo entry is removed, the load panel is reloaded and the properties are saved
			// only when the properties report that the key was removed.
			final boolean removed = properties.removeConcreteQuality(thisBeton.getKey());
			if  (removed)
			{
				mComboBoxConcreteQuality.removeItem(selectedObject);
				mLoadPanel.loadBetonTable();
				properties.saveProperties();
			}
		}

		dispose();
	}

	private void buttonCancel_actionPerformed(ActionEvent e)
	{
		dispose();
	}

	/**
	 * implementation of method from ActionListener
	 *
	 * @param pEvent ActionEvent
	 */
	public void actionPerformed(final ActionEvent pEvent)
	{
		// The cast holds because this listener is only attached to the four buttons of this
		// dialog.
		final AbstractButton button = (AbstractButton)pEvent.getSource();

		if (button == mButtonOK)
		{
			buttonOK_actionPerformed(pEvent);
			return;
		}
		else if(button ==  mButtonDeleteConcreteQuality)
		{
			buttonDelete_actionPerformed(pEvent);
			return;
		}
		else if(button ==  mButtonCancel)
		{
			buttonCancel_actionPerformed(pEvent);
			return;
		}
		else if (button == mButtonNewConcreteQuality)
		{
			// New disables Delete and itself, opens the fields for editing and then clears them.
			// New is enabled again when edit mode ends.
			mButtonDeleteConcreteQuality.setEnabled(false);
			mButtonNewConcreteQuality.setEnabled(false);
			setConcreteFieldsEditable(true);
			setConcreteFields(null);
		}
	}

	public void focusGained(final FocusEvent e)
	{
		final AInputField inputField = (AInputField)e.getSource();

		inputField.focusGained(false);
	}

	/**
	 * Recomputes the preview when a watched field loses focus, and enables OK when the calculation
	 * succeeds.
	 */
	public void focusLost(final FocusEvent e)
	{
		final AInputField inputField = (AInputField)e.getSource();
		double fck;

        System.out.println("Reinforcement..SpecialConcreteQualityDialog.focusLost(begin)");

		final AProperties properties = (AProperties)ALibGlobals.getProperties();

		// In the ETA case every watched field (description, norm or fck) triggers this. The
		// calculation runs only once description and norm are both non-empty, and the description
		// becomes the name of the new quality.
		if (properties.isAncoSAN() &&
            ACalculation.isETA())
		{
			final String description = mInputConcreteDescriptionETA.getText();
			final String norm        = mInputConcreteNormETA.getText();
			fck         = mInputConcreteFck.getDoubleValueWhenFocusLost();

			if (description != null &&
				description.length() > 0&&
				norm != null &&
				norm.length() > 0)
			{
				mInputConcreteName.setText(description);
                if (calculateConcreteValues(false))
                {
                    mButtonOK.setEnabled(true);
                }
			}
			// The field that lost focus gets a white background again.
			inputField.setBackground(Color.white);
		}
		else if (inputField == mInputConcreteFck)
		{
			fck = mInputConcreteFck.getDoubleValueWhenFocusLost();
			// Outside the ETA case the name is derived from fck, for example "fck30.0" for an
			// entry of 30, and only the fck field triggers the calculation.
			mInputConcreteName.setText("fck" + fck);
            if (calculateConcreteValues(false))
            {
                mButtonOK.setEnabled(true);
            }
		}
	}

	/**
	 * JComboBox also fires DESELECTED for the previous item, so only SELECTED events update
	 * mSelectedBeton and the fields.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		if (e.getStateChange() == ItemEvent.SELECTED)
		{
			final Object item = e.getItem();

			if (item instanceof ABeton)
			{
				mSelectedBeton = (ABeton)item;
				setConcreteFields(mSelectedBeton);
			}
		}
	}

	/**
	 * Renders each combo entry as a right-to-left label showing the key text, a marker, and the
	 * norm description text, with the dialog's own selection colours.
	 */
	class RightRenderer extends JLabel implements ListCellRenderer
	{
		public RightRenderer()
		{
			setOpaque(true);
		}
		public Component getListCellRendererComponent( JList  list,
													   Object value,
													   int index,
													   boolean isSelected,
													   boolean cellHasFocus)
		{
			if(value != null)
			{
				String mark;
				final ABeton beton = (ABeton)value;

				// User-defined qualities are joined with "*" and database qualities with ": ",
				// which tells the two kinds apart in the list.
				if (beton.isUserDefined())
				{
					mark = "*";
				}
				else
				{
					mark = ": ";
				}
				setText(ATextResource.getText(beton.getKey()) +
						mark +
						ATextResource.getText(beton.getNormDescriptionKey()));
				setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			}

			try
			{
				// A selected row uses the ADefines selection background with white text; other
				// rows take the list's own colours.
				if(isSelected)
				{
					setBackground(ADefines.COLOR_SELECTION_BACKGROUND);
					setForeground(Color.WHITE);
				}
				else
				{
					setBackground(list.getBackground());
					setForeground(list.getForeground());
				}
			}
			catch(Exception se){}
			return this;
		}
    }
}
