/*
 * Builds a single shared dialog in which the user puts together an ancoPLUS designation from a
 * type, an anchor count and an anchor length, and shows the result as text in a read-only field.
 * getInstance creates the dialog once on the global frame, and later calls return the same object,
 * so type lists, selections and registered listeners persist. The type box stays empty until
 * loadTypeBox fills it for a position, which should happen before setDefaultValues tries to select
 * a type. OK, Cancel and the type and anchor boxes report to the listener given to
 * addGraphicsListener, while the length box is handled internally. getAncoPLUSConstructive reads
 * back whatever text was last composed.
 */
package com.dradaren.anco2002.gui;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.swing.ADialog;

import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADatabase.AAncoPLUSForte;
import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGraphics.AGraphicsListener;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

/**  
 * Diese Klasse enthält alle JavaSwing Typen des Auswahldialogs
 * für den ancoPLUS-Typ
 */
public class AAncoPLUSDialog extends ADialog
{
  private static final String DIALOG_TITLE_KEY = "LABEL_ANCOPLUS_DIALOG_TITLE";

  /**
   * Set as the OK button's action command and also used as the action key that Enter is mapped to
   * in that button's input map.
   */
  private static final String ACTION_OK = String.valueOf("211");

  private static final String ACTION_CANCEL = String.valueOf("212");

  /**
   * Separator item placed between the standard types and the Forte types; selecting it disables
   * OK.
   */
  private static final String DIVIDER_LINE = "----";

  private JButton mButtonOK = new JButton();

  private JButton mButtonCancel = new JButton();
  
  /**
   * Created in buildInputPanel rather than here, so it stays null until the constructor has run
   * initComponents.
   */
  private JComboBox<String> jComboBoxTyp = null;
  
  private JComboBox<String> jComboBoxAnchors = null;
  
  /**
   * Holds lengths as four-digit strings; after loadLengthBox it is editable, so its selection can
   * also be typed text.
   */
  private JComboBox<String> jComboBoxAnchorLength = new JComboBox<>();
  
  private JLabel jLabelType = new JLabel();
  
  private JLabel jLabelAnchors = new JLabel();
  
  private JLabel jLabelAnchorLength = new JLabel();
  
  private JLabel jLabelAncoPLUS = new JLabel();
  
  private JTextField jFieldAncoPLUS = new JTextField();
  
  private JTextArea mHintTextArea = new JTextArea();
  
  /**
   * Centre value for the length list and the length that loadLengthBox tries to select.
   */
  private int mAnchorLength = 0;

  /**
   * Recorded from the position in loadTypeBox together with mNorm.
   */
  private String mTerminology = null;
  
  private String mNorm = null;	

  /**
   * Created lazily by getInstance; the field is not guarded for concurrent first calls.
   */
  private static AAncoPLUSDialog mInstance = null;

  // ///////////////////////////////////////////////////////////////////////////

  /**
   * Standard-Konstruktor der Klasse
   */
  private AAncoPLUSDialog(Frame pFrame)
  {
    // The title is passed as a text-resource key, and the icon comes from the application
    // properties.
    super(pFrame, DIALOG_TITLE_KEY, (
        (AProperties) ALibGlobals.getProperties()).getApplicationIcon());

    // If building fails, the stack trace is printed and the error log shown, but pack still runs,
    // so a partly built dialog can be returned.
    try
    {
      initComponents();
      textInit();
    } catch (Exception e)
    {
      e.printStackTrace();
      ATrace.showErrorLog();
    }
    pack();
  }
  public static AAncoPLUSDialog getInstance()
  {
    if (mInstance == null)
    {
      mInstance = new AAncoPLUSDialog(ALibGlobals.getFrame());
    }
    return mInstance;
  }
  /**
   * initComponents Erstellt alle GUI-Komponenten des Dialogs.
   */
  private void initComponents() throws Exception
  {
    InputMap inputMap;

    mButtonOK.setPreferredSize(new Dimension(100, 27));
    mButtonOK.setActionCommand(ACTION_OK);
    // WHEN_IN_FOCUSED_WINDOW makes Enter apply anywhere in the dialog, not only when the button
    // has focus.
    inputMap = mButtonOK.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_OK);

    mButtonCancel.setPreferredSize(new Dimension(100, 27));
    mButtonCancel.setActionCommand(String.valueOf("212"));
    inputMap = mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
    // Escape is bound in the same window-wide way for Cancel.
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);

    JPanel buttonPanel = new JPanel();
    FlowLayout flowLayout = new FlowLayout();
    buttonPanel.setLayout(flowLayout);
    buttonPanel.add(mButtonOK, null);
    buttonPanel.add(mButtonCancel, null);

    // MainPanel der Basisklasse ADialog
    JPanel mainPanel = getMainPanel();
    // The main panel comes from ADialog; the form goes in the centre and the buttons go below it.
    mainPanel.setLayout(new BorderLayout());
    mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    mainPanel.add(buildInputPanel(), BorderLayout.CENTER);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
	} //InitComponents
	
//------------------------------------------------------------------------------
  
  /**
   * Inputpanel
   */
  private JComponent buildInputPanel()
  {
		// The hint area is made to look like a label: fixed size, word wrap, not editable, and the
		// background copied from a label.
		mHintTextArea.setPreferredSize(new Dimension(400, 100));
	    mHintTextArea.setLineWrap(true);
	    mHintTextArea.setWrapStyleWord(true);
	    mHintTextArea.setEditable(false);
	    mHintTextArea.setBackground(jLabelType.getBackground());
		jComboBoxTyp = new JComboBox<String>();
	    jComboBoxTyp.setActionCommand (String.valueOf ("213"));
	    // The anchor items come from ADefines.ANCOPLUS_ANCHORS, and setAncoPLUSConstructive parses
	    // them as integers, so they must be numeric strings.
	    jComboBoxAnchors = new JComboBox<String>(ADefines.ANCOPLUS_ANCHORS);
	    jComboBoxAnchors.setActionCommand (String.valueOf ("214"));
	    jFieldAncoPLUS.setEditable (false);
	    jFieldAncoPLUS.setBackground (Color.lightGray);
	    // Only the length box gets a listener here; the other controls are wired up in
	    // addGraphicsListener.
	    jComboBoxAnchorLength.addItemListener (new ItemListener()
      {
        @Override
		public void itemStateChanged(ItemEvent e)
        {
          jComboBoxAnchorLength_itemStateChanged(e);
        }
      });
	    
	    final int border = 10;
	    
	    // The two growing outer columns centre the form. Labels sit in column 2 and fields in
	    // column 4, with a 20dlu gap between them. The rows are the hint followed by four
	    // label/field rows separated by small gaps.
	    FormLayout layout = new FormLayout(
	      "0:grow, pref, 20dlu, pref, 0:grow", 
	      "pref, 5dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
	        
	    PanelBuilder builder = new PanelBuilder( layout);

	    // Only the bottom gets padding: 2 × 10 = 20 pixels above the buttons.
	    builder.setBorder( new EmptyBorder(0, 0, (int)(2.0*border), 0));

	    CellConstraints cc = new CellConstraints();
	    // The hint spans all five columns.
	    builder.add(mHintTextArea, cc.xywh( 1, 1, 5, 1) );

	    builder.add(jLabelType, cc.xy(  2, 3) );
	    builder.add(jLabelAnchors, cc.xy( 2, 5) );
	    builder.add(jLabelAnchorLength, cc.xy( 2, 7) );
	    builder.add(jLabelAncoPLUS, cc.xy( 2, 9) );

	    builder.add(jComboBoxTyp, cc.xy( 4, 3) );
	    builder.add(jComboBoxAnchors, cc.xy( 4, 5) );
	    builder.add(jComboBoxAnchorLength, cc.xy( 4, 7) );
	    builder.add(jFieldAncoPLUS, cc.xy( 4, 9) );


	    return builder.getPanel();

	  }  //buildInputPanel   

//------------------------------------------------------------------------------
  
  /**
   *  Setzt die Texte für alle JavaSwing Typen des Dialogs
   */
  public void textInit()
  {
    // Can be called again at any time, because it only reapplies resource texts to existing
    // components.
    mButtonOK.setText(ATextResource.getText("BUTTON_OK"));
    mButtonCancel.setText(ATextResource.getText("BUTTON_CANCEL"));
    
    jLabelType.setText (ATextResource.getText ("LABEL_ANCOPLUS_TYPE"));
    jLabelAnchors.setText (ATextResource.getText ("LABEL_ANCOPLUS_ANCHORS"));
    jLabelAnchorLength .setText (ATextResource.getText ("LABEL_ANCOPLUS_ANCHORLENGTH"));
    jLabelAncoPLUS .setText (ATextResource.getText ("LABEL_ANCOPLUS_CONSTRUCTIV"));
    mHintTextArea .setText (ATextResource.getText ("HINT_AND_TIPS_ANCOPLUS_CONSTRUCTIV"));

  }   // textInit


  /**
   * GUI Listener anmelden
   * 
   * @param pListener der zu setzende Listener
   * 
   */
  public void addGraphicsListener(AGraphicsListener pListener)
  {
    // One listener receives both button clicks and the action events of the type and anchor boxes;
    // each call adds the listener again.
    mButtonOK.addActionListener(pListener);
    mButtonCancel.addActionListener(pListener);
    jComboBoxTyp.addActionListener (pListener);
    jComboBoxAnchors.addActionListener (pListener); 
    
  }  // addGraphicsListener
  
//------------------------------------------------------------------------------

  /** 
   *  Combobox gemaess Norm aufbauen
   */
  public void loadTypeBox(APosition pPosition,
                          ADatabase pDatabase)
  {
	  System.out.println ("Reinforcement..AAncoPLUSDialog.loadTypeBox() --------------------------------------");
    int ii;
    int tableSize;
    String norm = pPosition.getModul();
    String terminology = pPosition.getTerminologie ();
    
    mNorm = norm;
    mTerminology = terminology;

    AProperties properties = (AProperties)ALibGlobals.getProperties();
    // Only table rows whose version generation is at least the application's current one are
    // offered.
    int currentVersionGeneration = properties.getVersionGeneration();
    try
    {
      // A failure while clearing is printed, and loading continues on whatever items remain.
      jComboBoxTyp.removeAllItems();
    }
    catch(Exception ex)
    {
      System.out.println ("Reinforcement..AAncoPLUSDialog.loadTypeBox() ex=" + ex);
    }  
    
    Vector<AAncoPLUS> ancoPLUSTable = pDatabase.getAncoPLUSTable();
    tableSize = ancoPLUSTable.size();
    
    for (ii = 0; ii < tableSize; ii++)
    {
      AAncoPLUS ap = ancoPLUSTable.get(ii);
      // A row qualifies only if its norm and terminology equal the position's and its generation
      // is at least the current one.
      if(ap.getNorm ().equals (norm)
      && ap.getTerminologie ().equals (terminology)
      && ap.getVersionGeneration () >= currentVersionGeneration
        )
      jComboBoxTyp.addItem(ap.getTyp ());
    }
    
    // Nun kommen noch die ancoPLUS-Forte-Typen dazu..
    System.out.println ("Reinforcement..AAncoPLUSDialog.loadTypeBox() ancoProduct=" + pPosition.getAncoPlusTyp ());
    // Forte types are appended only when the position's ancoPLUS type starts with "F"; otherwise
    // only standard types are shown.
    if (pPosition.getAncoPlusTyp ().startsWith ("F") == false)
      return;

    Vector<AAncoPLUSForte> ancoFORTETable = pDatabase.getAncoPLUSForteTable();
    tableSize = ancoFORTETable.size();
    // The divider depends only on the Forte table being non-empty, so it can end up as the last
    // item if no Forte row passes the filter.
    if (tableSize > 0)
      jComboBoxTyp.addItem(DIVIDER_LINE );
    for (ii = 0; ii < tableSize; ii++)
    {
      AAncoPLUSForte af = ancoFORTETable.get(ii);

      if(af.getNorm ().equals (norm)
      && af.getTerminologie ().equals (terminology)
      && af.getVersionGeneration () >= currentVersionGeneration
        )
      jComboBoxTyp.addItem(af.getTyp ());
    }  
  } //loadTypeBox 

//------------------------------------------------------------------------------
  private void loadLengthBox ()
  {
	  // The list starts 100 below mAnchorLength and is raised to the minimum if it falls below it.
	  // With 21 steps of 10 it covers 200; for example, 500 gives 0400 through 0600 when the
	  // minimum is at most 400.
	  int length = mAnchorLength-100;
	  if (length < ADefines.MIN_ANCHOR_LENGTH)
		  length = ADefines.MIN_ANCHOR_LENGTH;
	  else if (length > ADefines.MAX_ANCHOR_LENGTH)  // sicherheitshalber
		  length = 9785;
		if (jComboBoxAnchorLength.getItemCount () > 0)
			jComboBoxAnchorLength.removeAllItems ();
	  for (int ii=0; ii<21; ii++)
	  {
		  jComboBoxAnchorLength.addItem (ADefines.FORMAT0000.format (length));
		  length += 10;
	  }
	  // This runs before the box becomes editable, so on the first call a value that is not in the
	  // list leaves the selection unchanged.
	  jComboBoxAnchorLength.setSelectedItem (ADefines.FORMAT0000.format (mAnchorLength));
	  // Editable so the user can type any length, which the item listener then validates.
	  jComboBoxAnchorLength.setEditable (true);	  
  }  // loadLengthBox
  
  /** 
   *  Setzt die Dialogwerte anhand des Typ-Textes (Typ, Ankeranzahl, Laenge)
   */
public void setDefaultValues(String pType)
  {
	  if (pType != null)
	  {
		  // Expected form is type, one anchor digit, "-", length. For example, "XY3-0520" gives
		  // type "XY", anchors "3" and length 520; text without "-" changes nothing.
		  int index = pType.indexOf ("-");
		  if (index >= 0)
		  {
			  mAnchorLength = Integer.parseInt (pType.substring (index+1));
			  // The length list is rebuilt around the parsed length before anything is selected.
			  loadLengthBox ();
			  // The type box is not editable, so this selects only a type that loadTypeBox has
			  // already added.
			  jComboBoxTyp.setSelectedItem (pType.substring (0, index-1));
			  jComboBoxAnchors.setSelectedItem (pType.substring (index-1, index));
			  // The field shows the given text unchanged instead of a recomposed one.
			  jFieldAncoPLUS.setText (pType);
		  }
	  }
	  else
	  {
		  setAncoPLUSConstructive ();
	  }
  } //setDefaultValues(String)

  /**
   * Setzt die Ankerlaenge als Defaultwert fuer den Dialog
   * @param pAnchorLenght Ankerlaenge
   */
  public void setDefaultValues(int pAnchorLenght)
  {
	  // Rebuilds the length list around the new length, then recomposes the text from the current
	  // selections.
	  mAnchorLength = pAnchorLenght;
	  loadLengthBox ();
	  setAncoPLUSConstructive ();
  } //setDefaultValues

//------------------------------------------------------------------------------
  
  /**
   *  Aufbau des Strings fuer Anzeige im LabelField anschaulich
   */
  public void setAncoPLUSConstructive()
  {
	  // With an empty type box, the field and the OK button are left as they are.
	  if (jComboBoxTyp.getSelectedItem ()  == null)
		  return;
	  
	  System.out.println ("Reinforcement..AAncoPLUSDialog.setAncoPLUSConstructive(1.1) item=" + (String)jComboBoxTyp.getSelectedItem ());
	  String type = (String)jComboBoxTyp.getSelectedItem ();
	  if (type.equals (DIVIDER_LINE))
	  {
		  mButtonOK.setEnabled(false);
		  return;
	  }
	  mButtonOK.setEnabled(true);
	  String anchors = (String)jComboBoxAnchors.getSelectedItem ();
	  int anchor = Integer.parseInt (anchors);
	  // Forte types need at least three anchors, so a smaller count is raised to "3" before the
	  // text is built from the boxes.
	  if (type.startsWith ("F") && anchor < 3)
		  jComboBoxAnchors.setSelectedItem ("3");
	  // Produces the same format that setDefaultValues(String) parses, for example "XY3-0500".
	  jFieldAncoPLUS.setText ( (String)jComboBoxTyp.getSelectedItem () 
                           + (String)jComboBoxAnchors.getSelectedItem () + "-"
                           + (String)jComboBoxAnchorLength.getSelectedItem ());
 	  System.out.println ("Reinforcement..AAncoPLUSDialog.setAncoPLUSConstructive(1.2) text=" + jFieldAncoPLUS.getText () + " type=" + (String)jComboBoxTyp.getSelectedItem ());
  }  // setAncoPLUSConstructive
  
	private void setAncoPLUSConstructive (int pAncoPLUSLenght)
	{
		// Unlike the public version, the length comes from the argument, formatted to four digits,
		// instead of the length box's selected text.
		jFieldAncoPLUS.setText ( (String)jComboBoxTyp.getSelectedItem () 
		                         + (String)jComboBoxAnchors.getSelectedItem () + "-"
		                         + ADefines.FORMAT0000.format (pAncoPLUSLenght));
	}  // setAncoPLUSConstructive
	
//------------------------------------------------------------------------------
	
  public String 	getAncoPLUSConstructive()
  {
	  return jFieldAncoPLUS.getText ();
  } //getAncoPLUSConstructive


//------------------------------------------------------------------------------
  
  // Uebernimmt eine neu gewaehlte Ankerlaenge (auf ...5 gerundet) in die Anzeige
  void jComboBoxAnchorLength_itemStateChanged(ItemEvent pEvent)
  {
	  // Selecting a new item also deselects the old one; only the selection event is handled.
	  if (pEvent.getStateChange () == ItemEvent.SELECTED)  // hier unterscheiden wir nur Select oder UnSelect
		  try
		  {
				// Typed text that is not a number is caught below, and values outside the allowed
				// range are ignored, leaving the field unchanged.
				int length = Integer.parseInt ((String)jComboBoxAnchorLength.getSelectedItem ());
				if (length >= ADefines.MIN_ANCHOR_LENGTH && length <= ADefines.MAX_ANCHOR_LENGTH)
				{
					// Truncates to tens and adds 5: 523 and 520 both become 525, so a listed 0510
					// appears in the field as 0515.
					length = (int)(length/10.0) * 10+ 5;
					setAncoPLUSConstructive (length);
				}
		  } catch (NumberFormatException ex)  {/* Eintrag ist nicht gueltig, daher keine Beruecksichtigung */ }
	  
  }  // jComboBoxAnchorLength_itemStateChanged


}  // AAncoPLUSDialog
