package com.dradaren.eList.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.swing.ADialog;
import ch.mbh.eList.Defines;
import ch.mbh.eList.database.EListDB;
import ch.mbh.eList.gui.AProductButton;

import com.dradaren.eList.util.Constants;
import com.dradaren.ironList.elistdb.AProductGroup;
import com.dradaren.ironList.properties.dao.AProperties;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * The dialog window for selecting accessories.
 */
public class AccessoriesDialog extends ADialog implements ActionListener, KeyListener, MouseListener, Observer
{
	//Key-Texts of the labels
	private static final String LABEL_TITLE_KEY = "LABEL_ACCESSORIES_DIALOG_TITLE";
	private static final String LABEL_ACCESSORIES_DIALOG_BARON_K_KEY = "LABEL_ACCESSORIES_DIALOG_BARON_K";
	private static final String LABEL_ACCESSORIES_DIALOG_BARON_C_KEY = "LABEL_ACCESSORIES_DIALOG_BARON_C";
	private static final String LABEL_ACCESSORIES_DIALOG_OTHER_KEY = "LABEL_ACCESSORIES_DIALOG_OTHER";
	private static final String LABEL_ACCESSORIES_DIALOG_PRODUCT_DESCR_KEY = "LABEL_ACCESSORIES_DIALOG_PRODUCT_DESCR";

	/**
	 * Loaded once when the class is loaded; the icon resource must exist next to the main class.
	 */
	private final static Icon DIALOG_ICON = new ImageIcon(Defines.MAIN_CLASS.getResource("icons/accessories.gif"));

	//Labels
	private TitledBorder mBaronKBorder = new TitledBorder("");
	private TitledBorder mBaronCBorder = new TitledBorder("");
	private TitledBorder mOtherBorder = new TitledBorder("");
	private JLabel mProductDescriptionImage = new JLabel();
	private JLabel mProductDescriptionText = new JLabel();

	private PropertyChangeSupport mPropertyChangeSupport = new PropertyChangeSupport(this);

	/**
	 * Filled in initComponents(); setButtonTooltipText() relies on it being non-null, so it must
	 * not be called before construction has completed.
	 */
	private ArrayList<AProductGroup> mAccessoriesGroups = null;

	/**
	 * Keyed by button name; buttons with equal names overwrite each other, so only the last one is
	 * kept.
	 */
	private HashMap<String, AProductButton> mapProductButtons = new HashMap<String, AProductButton>();
	/**
	 * Name of the button whose grey background survives mouseExited; null means no button keeps
	 * its highlight.
	 */
	private String currentHighlightedButton = null;




	/**
	 * Constructor for window.
	 */
	public AccessoriesDialog(Frame pFrame, AProperties pProperties)
	{
		super(pFrame, LABEL_TITLE_KEY, DIALOG_ICON);
		this.setFocusable(true);
		this.addKeyListener(this);
		// Needed so processWindowEvent() receives WINDOW_CLOSING and can dispose the dialog.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try
		{
			initComponents();
			textInit();
			// Registered after textInit() so later text changes call update() and relabel the
			// borders and description.
			ATextResource.addObserver(this);
			pack();
		}
		catch (Exception e)
		{
			// A failure during setup is only logged and the error log shown; the dialog may then
			// appear partly built.
			e.printStackTrace();
			ATrace.showErrorLog();
		}
	}


	/**
	 * Initializing of the Components of the ProductDialog.
	 *
	 * @throws Exception
	 */
	private void initComponents() throws Exception
	{
		try
		{
			//Get the screen size.
			Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

			//Place the dialog near the upper left corner of the screen.
			this.setLocation(dim.width / 10, dim.height / 10);

			//Specifies whether or not this dialog is resizable by user.
			this.setResizable(false);

			//Create button panels with 4 products in column
			JPanel otherPanel = new JPanel();
			GridLayout otherLayout = new GridLayout(4, 1);
			otherPanel.setLayout(otherLayout);
			otherPanel.setBorder(mOtherBorder);

			JPanel baronCPanel = new JPanel();
			GridLayout baronCLayout = new GridLayout(4, 1);
			baronCPanel.setLayout(baronCLayout);
			baronCPanel.setBorder(mBaronCBorder);

			JPanel baronKPanel = new JPanel();
			GridLayout baronKLayout = new GridLayout(4, 1);
			baronKPanel.setLayout(baronKLayout);
			baronKPanel.setBorder(mBaronKBorder);

			// get the accessories from the database
			mAccessoriesGroups = new ArrayList<AProductGroup>();
			// Product groups of kind 3 are fetched into the list and sorted, so buttons appear in
			// the groups' natural order within each panel.
			EListDB.getProductGroups(3, mAccessoriesGroups);
			Collections.sort(mAccessoriesGroups);

			// Fill the buttons in the button panels
			for (AProductGroup accessories : mAccessoriesGroups)
			{
				// Category 0 goes to the "other" panel, 1 to Baron K and 6 to Baron C; any other
				// category gets no button.
				switch (accessories.getCategory())
				{
				case Constants.PRODUCT_CATEGORY_OTHER:
					JButton button = createButton(accessories);
					otherPanel.add(button);
					break;

				case Constants.PRODUCT_CATEGORY_BARON_K:
					button = createButton(accessories);
					baronKPanel.add(button);
					break;

				case Constants.PRODUCT_CATEGORY_BARON_C:
					button = createButton(accessories);
					baronCPanel.add(button);
					break;

				default:
					break;
				}
			}

			// add button panels to dialog
			JPanel buttonPanel = new JPanel();
			BorderLayout buttonLayout = new BorderLayout();
			buttonPanel.setLayout(buttonLayout);
			// Empty panels are left out, so a column without accessories takes no space and shows
			// no titled border.
			if (otherPanel.getComponentCount() > 0)
				buttonPanel.add(otherPanel, BorderLayout.WEST);
			if (baronCPanel.getComponentCount() > 0)
				buttonPanel.add(baronCPanel, BorderLayout.CENTER);
			if (baronKPanel.getComponentCount() > 0)
				buttonPanel.add(baronKPanel, BorderLayout.EAST);

			// Set position, add description text panel
			mProductDescriptionText.setPreferredSize(new Dimension(450, 100));
			JPanel textPanel = new JPanel();
			textPanel.setBackground(Color.WHITE);
			textPanel.add(mProductDescriptionText);

			// Set position, add description image panel
			mProductDescriptionImage.setPreferredSize(new Dimension(450, 180));
			JPanel imagePanel = new JPanel();
			imagePanel.setBackground(Color.WHITE);
			imagePanel.add(mProductDescriptionImage);

			//Returns the content panel of the dialog.
			JPanel mainPanel = getMainPanel();
			// North holds the buttons and the centre the text, with the image at the bottom at
			// 450x180 pixels.
			mainPanel.setLayout(new BorderLayout());
			mainPanel.add(buttonPanel, BorderLayout.NORTH);
			mainPanel.add(textPanel, BorderLayout.CENTER);
			mainPanel.add(imagePanel, BorderLayout.SOUTH);
		}
		catch (Exception ex)
		{
			throw ex;
		}
	}

	public void textInit()
	{
		//Init of the labels.
		mOtherBorder.setTitle(ATextResource.getText(LABEL_ACCESSORIES_DIALOG_OTHER_KEY));
		mBaronKBorder.setTitle(ATextResource.getText(LABEL_ACCESSORIES_DIALOG_BARON_K_KEY));
		mBaronCBorder.setTitle(ATextResource.getText(LABEL_ACCESSORIES_DIALOG_BARON_C_KEY));
		mProductDescriptionText.setText(ATextResource.getText(LABEL_ACCESSORIES_DIALOG_PRODUCT_DESCR_KEY));
	}

	@Override
	public void update(Observable o, Object arg)
	{
		textInit();
	}

	/**
	 * Creates a new button from the productgroup
	 *
	 * @param pAccessories - productgroup which describes the button
	 */
	private JButton createButton(AProductGroup pAccessories)
	{
		AProductButton button = new AProductButton(Constants.MODULE_CLASS);
		button.setProductGroup(pAccessories);
		button.addActionListener(this);
		button.addKeyListener(this);
		button.addMouseListener(this);

		// set the buttons connection with the accessories object
		pAccessories.setProductButton(button);
		pAccessories.setProductButtonTooltipText();

		// The map lets the caller look up buttons by name, for example to set the highlighted one.
		mapProductButtons.put(button.getName(), button);

		return button;
	}

	public void setButtonTooltipText()
	{
		for (AProductGroup accessories : mAccessoriesGroups)
			accessories.setProductButtonTooltipText();
	}

	public HashMap<String, AProductButton> getMapProductButtons()
	{
		return mapProductButtons;
	}

	public void setCurrentHighlightedButton(String currentButton)
	{
		this.currentHighlightedButton = currentButton;
	}

	public JLabel getProductDescriptionImage()
	{
		return mProductDescriptionImage;
	}

	public JLabel geProductDescriptionText()
	{
		return mProductDescriptionText;
	}

	/**
	 * Registers a listener which is notified with the source button when an accessory is selected.
	 *
	 * @param pPropertyChangeListener
	 *            the intended recipient of the fired events
	 */
	public void addPropertyChangeListener(PropertyChangeListener pPropertyChangeListener)
	{
		mPropertyChangeSupport.addPropertyChangeListener(pPropertyChangeListener);
	}

	/**
	 * Handles the window closing event to dispose this dialog.
	 *
	 * @param pEvent
	 *            the event being processed
	 */
	protected void processWindowEvent(WindowEvent pEvent)
	{
		if (pEvent.getID() == WindowEvent.WINDOW_CLOSING)
		{
			//Safe exit.
			dispose();
		}
		super.processWindowEvent(pEvent);
	}

	/**
	 * A product button was pressed: notify the listeners and close this dialog.
	 *
	 * @param pEvent
	 *            the event being processed
	 */
	public void actionPerformed(ActionEvent pEvent)
	{
		// Old value null and new value the button means the event always fires; listeners receive
		// the pressed AProductButton.
		mPropertyChangeSupport.firePropertyChange("acc", null, pEvent.getSource());
		dispose();
	}

	/**
	 * The escape key will close this dialog.
	 *
	 * @param pEvent
	 *            the event being processed
	 */
	public void keyPressed(KeyEvent pEvent)
	{
		// The dialog itself and every product button listen for keys, so Escape closes the dialog
		// whichever has focus.
		if (pEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
			dispose();
	}

	public void keyReleased(KeyEvent pEvent)
	{

	}

	public void keyTyped(KeyEvent pEvent)
	{

	}

	public void mouseClicked(MouseEvent e)
	{
	}

	/**
	 * When the mouse cursor enters a button, the description of its product group is shown in the description fields.
	 *
	 * @param pEvent
	 *            the event being processed
	 */
	public void mouseEntered(MouseEvent pEvent)
	{
		AProductButton productButton = (AProductButton) pEvent.getSource();

		// set the image for the current module
		mProductDescriptionImage.setIcon(productButton.getProductGroupDescriptionImage());

		// set the text for the current module
		mProductDescriptionText.setText(productButton.getProductGroupDescriptionText());

		// set the background colour for the current module
		productButton.setBackground(Color.lightGray);
	}

	/**
	 * Resets to the default description text, which comes from the terminator dialog's key, and
	 * removes the image.
	 */
	public void mouseExited(MouseEvent pEvent)
	{
		// always show at first
		mProductDescriptionText.setText(ATextResource.getText("LABEL_TERMINATOR_DIALOG_PRODUCT_DESCR"));

		// set blank image
		mProductDescriptionImage.setIcon(null);

		// set background
		AProductButton productButton = (AProductButton) pEvent.getSource();
		// The currently highlighted button keeps its background; any other one gets its default
		// colour back.
		if (!productButton.getName().equals(currentHighlightedButton))
			productButton.setBackground(null);
	}

	public void mousePressed(MouseEvent e)
	{
	}

	public void mouseReleased(MouseEvent e)
	{
	}
}
