/*
 * Builds a dialog of product-group buttons loaded through EListDB and returns the pressed button
 * to listeners. initComponents fills mProductGroups, sorts the groups into up to four titled
 * columns, and builds a description area that the mouse handlers update while the pointer hovers
 * over a button. setBaronKVisible, setButtonEnabled and setButtonTooltipText all work on that
 * shared list after construction. A button press fires a property change named by mLocation and
 * carrying the button, then disposes the dialog, so setTerminatorLocation should be called before
 * the dialog is shown. Labels are refreshed whenever ATextResource notifies its observers.
 */
package com.dradaren.eList.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.swing.ADialog;
import ch.mbh.eList.Defines;
import ch.mbh.eList.database.EListDB;
import ch.mbh.eList.gui.AProductButton;

import com.dradaren.eList.properties.dao.Properties;
import com.dradaren.eList.util.Constants;
import com.dradaren.ironList.elistdb.AProductGroup;
import com.dradaren.ironList.elistdb.ASteel;
import com.dradaren.ironList.properties.dao.AProperties;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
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
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Listens to its own buttons for actions, keys and mouse hover, and observes ATextResource so its
 * texts follow language changes.
 */
public class TerminatorDialog
extends ADialog
implements ActionListener, KeyListener, MouseListener, Observer {
	/**
	 * Text keys resolved through ATextResource, both in textInit and again in mouseExited.
	 */
	private static final String LABEL_TITLE_KEY = "LABEL_TERMINATOR_DIALOG_TITLE" ;

	private static final String LABEL_TERMINATOR_DIALOG_STANDARD_KEY = "LABEL_TERMINATOR_DIALOG_STANDARD" ;
	private static final String LABEL_TERMINATOR_DIALOG_BARON_K_KEY = "LABEL_TERMINATOR_DIALOG_BARON_K" ;
	private static final String LABEL_TERMINATOR_DIALOG_BARON_C_KEY = "LABEL_TERMINATOR_DIALOG_BARON_C" ;
	private static final String LABEL_TERMINATOR_DIALOG_TIRANOX_KEY = "LABEL_TERMINATOR_DIALOG_TIRANOX" ;
	private static final String LABEL_TERMINATOR_DIALOG_PRODUCT_DESCR_KEY = "LABEL_TERMINATOR_DIALOG_PRODUCT_DESCR" ;

	/**
	 * Loaded once, when the class is initialised, from a resource path relative to
	 * Defines.MAIN_CLASS.
	 */
	private static final Icon	DIALOG_ICON = new ImageIcon ( Defines.MAIN_CLASS.getResource ( "icons/products.gif" ) ) ;

	/**
	 * A GridLayout with a non-zero row count derives its column count from the number of buttons,
	 * so 15 buttons in 7 rows give (15 + 7 - 1) / 7 = 3 columns.
	 */
	private static final int BUTTON_GROUP_ROWS = 7 ;

	/**
	 * Type given to the disabled placeholder group that fills column 4 while Baron K is hidden.
	 */
	private static final String BARON_K_HELP = "BK_HELP";

	private AProperties mProperties = null ;

	/**
	 * mOldDiameter and mOldType cache the last steel passed to setButtonEnabled; since mOldType
	 * starts null, the first call always runs.
	 */
	private int mOldDiameter ;

	private String mOldType ;

	/**
	 * Used as the property name of every change event fired by this dialog; it stays null until
	 * setTerminatorLocation is called.
	 */
	private String mLocation ;

	/**
	 * Titles are set by textInit rather than here, so a language change can retitle the columns in
	 * place.
	 */
	private TitledBorder mBorderCol_1 = new TitledBorder ( "" ) ;
	private TitledBorder mBorderCol_2 = new TitledBorder ( "" ) ;
	private TitledBorder mBorderCol_3 = new TitledBorder ( "" ) ;
	private TitledBorder mBorderCol_4 = new TitledBorder ( "" ) ;

	/**
	 * Shared by all buttons: mouseEntered fills these labels and mouseExited resets them.
	 */
	private JLabel mProductDescriptionImage = new JLabel () ;
	private JLabel mProductDescriptionText = new JLabel () ;

	private PropertyChangeSupport mPropertyChangeSupport = new PropertyChangeSupport ( this ) ;

	/**
	 * Holds every group loaded in initComponents, including those that got no button there,
	 * because setBaronKVisible picks its buttons from this list.
	 */
	private ArrayList<AProductGroup> mProductGroups = null ;

	/**
	 * Created lazily by setBaronKVisible, which requires jPanelButtons to exist already.
	 */
	private JPanel mPanelColumn4 = null ;
	private JPanel jPanelButtons = null ;

	/**
	 * Keyed by button name, so two buttons with the same name leave only the later one in the map.
	 */
	private HashMap<String,AProductButton> mapProductButtons = new HashMap<String,AProductButton> () ;
	/**
	 * A button whose name matches this value keeps its hover background when the pointer leaves
	 * it.
	 */
	private String currentHighlightedButton = null ;

	/**
	 * If building fails, the stack trace is printed and the dialog is left as far as it got; it is
	 * not registered as an observer in that case.
	 */
	public TerminatorDialog ( Frame pFrame, AProperties pProperties ) {
		super ( pFrame, LABEL_TITLE_KEY, DIALOG_ICON ) ;
		// Every button also gets this key listener in createButton, so Escape and Enter work
		// whether the dialog or a button has focus.
		this.addKeyListener ( this ) ;
		// Needed so that processWindowEvent receives window events.
		this.enableEvents( AWTEvent.WINDOW_EVENT_MASK ) ;

		this.mProperties = pProperties ;

		try {
			this.initComponents ( ) ;
			this.textInit () ;
			this.pack();


			// Registered last, so update only re-runs textInit on a fully built dialog.
			ATextResource.addObserver ( this ) ;

		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Column 4 takes the Baron K title even though its panel is created later, because it shares
	 * mBorderCol_4.
	 */
	public void textInit () {
		this.mBorderCol_1 .setTitle ( ATextResource.getText ( LABEL_TERMINATOR_DIALOG_STANDARD_KEY ) ) ;
		this.mBorderCol_2 .setTitle ( ATextResource.getText ( LABEL_TERMINATOR_DIALOG_BARON_C_KEY ) ) ;
		this.mBorderCol_3 .setTitle ( ATextResource.getText ( LABEL_TERMINATOR_DIALOG_TIRANOX_KEY ) ) ;
		this.mBorderCol_4 .setTitle ( ATextResource.getText ( LABEL_TERMINATOR_DIALOG_BARON_K_KEY ) ) ;

		this.mProductDescriptionText .setText ( ATextResource.getText ( LABEL_TERMINATOR_DIALOG_PRODUCT_DESCR_KEY ) ) ;
	}

	/**
	 * Called by ATextResource when it notifies its observers; o and arg are ignored.
	 */
	public void update ( Observable o, Object arg ) {
		this.textInit () ;
	}

	private void initComponents ( ) throws Exception {
		setResizable( false ) ;
		this.mBorderCol_1.setTitleFont ( ch.aliter.jALib.AConstants.FONT_DIALOG_BOLD_12 ) ;
		this.mBorderCol_2.setTitleFont ( ch.aliter.jALib.AConstants.FONT_DIALOG_BOLD_12 ) ;
		this.mBorderCol_3.setTitleFont ( ch.aliter.jALib.AConstants.FONT_DIALOG_BOLD_12 ) ;
		this.mBorderCol_4.setTitleFont ( ch.aliter.jALib.AConstants.FONT_DIALOG_BOLD_12 ) ;

		// Column 4 first gets the bold font and then a plain version derived from it, so its title
		// is plain while the other three stay bold.
		Font titleFont = this.mBorderCol_4.getTitleFont () ;
		Font newFont = titleFont.deriveFont ( Font.PLAIN ) ;
		this.mBorderCol_4.setTitleFont ( newFont ) ;

		JPanel panelColumn1 = new JPanel () ;
		GridLayout standardLayout = new GridLayout ( BUTTON_GROUP_ROWS, 1 ) ;
		panelColumn1.setLayout ( standardLayout ) ;
		panelColumn1.setBorder ( this.mBorderCol_1 ) ;

		JPanel panelColumn2 = new JPanel () ;
		GridLayout baronCLayout = new GridLayout ( BUTTON_GROUP_ROWS, 2 ) ;
		panelColumn2.setLayout ( baronCLayout ) ;
		panelColumn2.setBorder ( this.mBorderCol_2 ) ;

		JPanel panelColumn3 = new JPanel () ;
		GridLayout tiranoxLayout = new GridLayout ( BUTTON_GROUP_ROWS, 1 ) ;
		panelColumn3.setLayout ( tiranoxLayout ) ;
		panelColumn3.setBorder ( this.mBorderCol_3 ) ;

		this.mProductGroups = new ArrayList<AProductGroup> () ;

		// Both calls append to the same list, which is then sorted by AProductGroup's natural
		// ordering and so fixes the order of the buttons in each column.
		EListDB.getProductGroups ( 4, this.mProductGroups ) ;
		EListDB.getProductGroups ( 1, this.mProductGroups ) ;
		Collections.sort ( this.mProductGroups ) ;

		// The three BCP variants are held back from column 2 until the loop has seen every group,
		// so the rule below can choose between them.
		AProductGroup groupOldBCP = null ;
		AProductGroup groupNewBCP1 = null ;
		AProductGroup groupNewBCP2 = null ;
		ArrayList<AProductGroup> column2 = new ArrayList<AProductGroup> () ;

		// distribute the groups by category: 0 = standard, 6 = Baron C, 7 = Tiranox
		for ( AProductGroup group : this.mProductGroups ) {
			JButton button ;
			switch ( group.getCategory () ) {
				// Groups of any category not matched here get no button in this loop.
				case Constants.PRODUCT_CATEGORY_OTHER :
					button = createButton ( group, false ) ;
					panelColumn1.add ( button ) ;
					break ;

				case Constants.PRODUCT_CATEGORY_BARON_C :
					if ( group.getType ().equals ( "BCP" ) ) {
						groupOldBCP = group ;
					} else if ( group.getType ().equals ( "BCP1" ) ) {
						groupNewBCP1 = group ;
					} else if ( group.getType ().equals ( "BCP2" ) ) {
						groupNewBCP2 = group ;
					} else {
						column2.add ( group ) ;
					}
					break ;

				case Constants.PRODUCT_CATEGORY_TIRANOX :
					button = createButton ( group, false ) ;
					panelColumn3.add ( button ) ;
					break ;

					default:
						break ;
			}
		}

		// the old BCP group is only shown when none of the new BCP groups exists
		if ( ( groupNewBCP1 == null ) && ( groupNewBCP2 == null ) ) {
			if ( groupOldBCP != null ) {
				column2.add ( groupOldBCP ) ;
			}
		} else {
			if ( groupNewBCP1 != null ) {
				column2.add ( groupNewBCP1 ) ;
			}
			if ( groupNewBCP2 != null ) {
				column2.add ( groupNewBCP2 ) ;
			}
		}

		// The BCP groups were appended after the loop, so sorting again puts them in their natural
		// position among the other Baron C buttons.
		Collections.sort ( column2 ) ;

		for ( AProductGroup group : column2 ) {
			JButton button = createButton ( group, false ) ;
			panelColumn2.add ( button ) ;
		}

		this.jPanelButtons = new JPanel () ;
		BorderLayout buttonLayout = new BorderLayout () ;
		this.jPanelButtons.setLayout ( buttonLayout ) ;

		// Empty columns are left out of the layout entirely; column 4 is always added in the EAST
		// slot by setBaronKVisible.
		if ( panelColumn1.getComponentCount () > 0 ) {
			this.jPanelButtons.add ( panelColumn1, BorderLayout.WEST ) ;
		}

		// When only one of columns 2 and 3 has buttons, it takes the CENTER slot on its own.
		if ( ( panelColumn2.getComponentCount () > 0 ) && ( panelColumn3.getComponentCount () > 0 ) ) {
			JPanel twoColumnPanel = new JPanel () ;
			BorderLayout twoColumnLayout = new BorderLayout () ;
			twoColumnPanel.setLayout ( twoColumnLayout ) ;
			twoColumnPanel.add ( panelColumn2, BorderLayout.WEST ) ;
			twoColumnPanel.add ( panelColumn3, BorderLayout.EAST ) ;

			this.jPanelButtons.add ( twoColumnPanel, BorderLayout.CENTER ) ;
		} else if ( panelColumn2.getComponentCount () > 0 ) {
			this.jPanelButtons.add ( panelColumn2, BorderLayout.CENTER ) ;
		} else if ( panelColumn3.getComponentCount () > 0 ) {
			this.jPanelButtons.add ( panelColumn3, BorderLayout.CENTER ) ;
		}

		// Baron K is enabled by an access key flag or by the customer properties
		if ( ( mProperties.getAccessKey () & 0x4000L ) != 0L ) {
			setBaronKVisible ( true ) ;
		} else {
			// The cast assumes the customer properties are a com.dradaren Properties instance;
			// null means Baron K stays hidden.
			Properties p = ( Properties ) mProperties.getCustomerProperties () ;
			if ( ( p != null ) && ( p.useBaronK () == true ) ) {
				setBaronKVisible ( true ) ;
			} else {
				setBaronKVisible ( false ) ;
			}
		}

		// Fixed preferred sizes keep the dialog from resizing under pack() when hovering changes
		// the text or image.
		mProductDescriptionText.setPreferredSize( new Dimension ( 500, 100 ) ) ;
		BorderLayout textLayout = new BorderLayout () ;
		JPanel textPanel = new JPanel () ;
		textPanel.setLayout( textLayout ) ;
		textPanel.setBackground ( java.awt.Color.WHITE ) ;
		textPanel.add ( this.mProductDescriptionText, BorderLayout.SOUTH ) ;

		mProductDescriptionImage.setPreferredSize( new Dimension ( 600, 200 ) ) ;
		mProductDescriptionImage.setHorizontalAlignment ( SwingConstants.CENTER ) ;
		JPanel imagePanel = new JPanel () ;
		imagePanel.setBackground ( java.awt.Color.WHITE ) ;
		imagePanel.add( this.mProductDescriptionImage ) ;

		JPanel mainPanel = getMainPanel () ;
		mainPanel.setLayout ( new BorderLayout () ) ;
		mainPanel.add ( this.jPanelButtons, BorderLayout.NORTH ) ;
		mainPanel.add ( textPanel, BorderLayout.CENTER ) ;
		mainPanel.add ( imagePanel, BorderLayout.SOUTH ) ;
	}

	/**
	 * Links button and group both ways, so later calls on the group (enabling, tooltips) act on
	 * this button; the map key is read after setProductGroup has run.
	 */
	private JButton createButton ( AProductGroup pTerminator, boolean isTextPlain ) {
		JButton button = new AProductButton ( Constants.MODULE_CLASS, isTextPlain ) ;

		button.addActionListener ( this ) ;
		button.addKeyListener ( this ) ;
		button.addMouseListener( this ) ;

		( (AProductButton ) button ).setProductGroup ( pTerminator ) ;
		pTerminator.setProductButton (  ( AProductButton ) button ) ;

		this.mapProductButtons.put ( button.getName () , ( AProductButton ) button) ;
		return button ;
	}

	/**
	 * The component counts stop repeated calls from rebuilding: showing rebuilds only when the
	 * column holds the placeholder or nothing, and hiding installs the placeholder unless the
	 * column holds exactly one component. Buttons removed here remain in mapProductButtons.
	 */
	public void setBaronKVisible ( boolean pIsVisible ) {
		if ( this.mPanelColumn4 == null ) {
			this.mPanelColumn4 = new JPanel () ;
			GridLayout baronCLayout = new GridLayout ( BUTTON_GROUP_ROWS, 1 ) ;
			this.mPanelColumn4.setLayout ( baronCLayout ) ;
			this.mPanelColumn4.setBorder ( this.mBorderCol_4 ) ;
			this.jPanelButtons.add ( this.mPanelColumn4, BorderLayout.EAST ) ;
		}

		if ( pIsVisible ) {
			if ( this.mPanelColumn4.getComponentCount () <= 1 ) {
				this.mPanelColumn4.removeAll () ;

				for ( AProductGroup group : mProductGroups ) {
					// Only category 1 groups appear here. Groups of art 4 need access-key flag
					// 0x10000 unless their type starts with "BSG"; all other category 1 groups are
					// always shown.
					if ( group.getCategory () == 1 ) {
						if ( group.getArt () == 4 ) {
							// without this access key flag only the BSG groups are offered
							if ( (mProperties.getAccessKey () & 0x10000L ) != 0L) {
								JButton button = createButton ( group, true ) ;
								this.mPanelColumn4.add ( button ) ;
							} else {
								if (group.getType().startsWith("BSG")) {
									JButton button = createButton ( group, true ) ;
									this.mPanelColumn4.add ( button ) ;
								}
							}
						} else {
							JButton button = createButton ( group, true ) ;
							this.mPanelColumn4.add ( button ) ;
						}
					}
				}
			}
		} else {
			if ( this.mPanelColumn4.getComponentCount () != 1 ) {
				this.mPanelColumn4.removeAll () ;
				// The placeholder is a fresh group not stored in mProductGroups, so
				// setButtonEnabled and setButtonTooltipText never touch it.
				AProductGroup group = new AProductGroup () ;
				group.setType ( BARON_K_HELP ) ;
				JButton button = createButton ( group, true ) ;
				button.setEnabled ( false ) ;
				this.mPanelColumn4.add ( button ) ;
			}
		}

		// Refreshes the button panel so added or removed buttons appear without reopening the
		// dialog.
		this.jPanelButtons.updateUI() ;
	}

	public void setTerminatorLocation ( String pLocation ) {
		this.mLocation  = pLocation ;
	}

	public void setButtonTooltipText () {
		for ( AProductGroup group : this.mProductGroups ) {
			group.setProductButtonTooltipText () ;
		}
	}

	/**
	 * Skips the work when both diameter and type match the previous call: two calls with d = 12
	 * and type "B500" do the loop once. pSteel must not be null.
	 */
	public void setButtonEnabled ( ASteel pSteel ) {
		if ( ( this.mOldDiameter == pSteel.getD () ) && ( ( this.mOldType != null ) && ( this.mOldType.equals ( pSteel.getType () ) ) ) ) {
			return ;
		}

		this.mOldDiameter = pSteel.getD () ;
		this.mOldType = pSteel.getType () ;

		for ( AProductGroup group : mProductGroups ) {
			// BCR and BCF groups are checked through their secondary-diameter method; all others
			// use the plain check.
			if ( ( group.getType ().equals ( "BCR" ) ) || ( group.getType ().equals ( "BCF" ) ) ) {
				group.setProductButtonEnabledWithSecondaryDiameter ( pSteel ) ;
			} else {
				group.setProductButtonEnabled ( pSteel ) ;
			}
		}
	}

	public HashMap<String,AProductButton> getMapProductButtons () {
		return this.mapProductButtons ;
	}

	public void setCurrentHighlightedButton ( String currentButton ) {
		this.currentHighlightedButton = currentButton ;
	}

	public JLabel getProductDescriptionImage () {
		return this.mProductDescriptionImage ;
	}

	public JLabel geProductDescriptionText () {
		return this.mProductDescriptionText ;
	}

	public void addPropertyChangeListener ( PropertyChangeListener pPropertyChangeListener ) {
		this.mPropertyChangeSupport.addPropertyChangeListener ( pPropertyChangeListener ) ;
	}

	/**
	 * A closed window is disposed before the event is passed on to ADialog.
	 */
	protected void processWindowEvent ( WindowEvent windowEvent ) {
		if ( windowEvent.getID ( ) == WindowEvent.WINDOW_CLOSED ) {
			dispose() ;
		}
		super.processWindowEvent ( windowEvent ) ;
	}

	/**
	 * Because the old value is null, PropertyChangeSupport fires on every press; the new value is
	 * the pressed AProductButton.
	 */
	public void actionPerformed ( ActionEvent pEvent ) {
		this.mPropertyChangeSupport.firePropertyChange ( this.mLocation, null, pEvent.getSource () ) ;
		this.requestFocus();
		this.dispose();
	}

	/**
	 * Escape closes the dialog; Enter fires the same event as a press with the focused component
	 * as value but leaves the dialog open.
	 */
	public void keyPressed( KeyEvent pEvent ) {
		if ( pEvent.getKeyCode() == KeyEvent.VK_ESCAPE ) {
			this.dispose();
		}

		if ( pEvent.getKeyCode() == KeyEvent.VK_ENTER ) {
			this.mPropertyChangeSupport.firePropertyChange ( this.mLocation, null, pEvent.getSource ( ) ) ;
		}
	}

	public void keyReleased( KeyEvent pEvent ) {
	}

	public void keyTyped( KeyEvent pEvent ) {
	}

	public void mouseClicked(MouseEvent pEvent) {
	}

	/**
	 * The cast holds because createButton is the only place that registers this mouse listener,
	 * and it does so only on AProductButtons.
	 */
	public void mouseEntered(MouseEvent pEvent) {
		AProductButton productButton = ( AProductButton ) pEvent.getSource () ;
		this.mProductDescriptionImage.setIcon ( productButton.getProductGroupDescriptionImage () ) ;
		this.mProductDescriptionText .setText ( productButton.getProductGroupDescriptionText () ) ;
		productButton.setBackground ( java.awt.Color.lightGray ) ;
	}

	/**
	 * Restores the default description and clears the image; with no highlighted button set,
	 * equals on null is false, so the background is always reset.
	 */
	public void mouseExited(MouseEvent pEvent) {
		this.mProductDescriptionText.setText ( ATextResource.getText ( LABEL_TERMINATOR_DIALOG_PRODUCT_DESCR_KEY ) ) ;
		this.mProductDescriptionImage.setIcon ( null ) ;
		AProductButton productButton = ( AProductButton ) pEvent.getSource () ;

		if ( ! productButton.getName ().equals ( this.currentHighlightedButton ) ) {
			productButton.setBackground ( null ) ;
		}
	}

	public void mousePressed(MouseEvent pEvent) {
	}

	public void mouseReleased(MouseEvent pEvent) {
	}
}
