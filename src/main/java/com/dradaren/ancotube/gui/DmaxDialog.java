package com.dradaren.ancotube.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.swing.ADialog;
import ch.aliter.jALib.swing.APicture;

import com.dradaren.ancotube.calculation.CalculationResult;
import com.dradaren.ancotube.calculation.TubeCalculation;
import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.util.AncotubeConstants;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

/* Dialog for dMAX */
@SuppressWarnings("serial")
public class DmaxDialog extends ADialog implements FocusListener, ActionListener
{
  private static final String DIALOG_TITLE_KEY = "LABEL_DMAX_DIALOG_TITLE";
  private static final String LABEL_DMAX_KEY = "LABEL_DMAX_DIALOG_DMAX";
  private static final String LABEL_DESCRIPTION_KEY = "LABEL_DMAX_DIALOG_DESCRIPTION";
  private static final String BUTTON_OK_KEY = "BUTTON_OK";
  private static final String BUTTON_CANCEL_KEY = "BUTTON_CANCEL";
  private static final String ACTION_OK = "OK";
  private static final String ACTION_CANCEL = "CANCEL";
  private static final Color BACKGROUND_COLOR = Color.white;
  private static final String IMAGE_NAME = "dMax.gif";
  //
  // Attributes
  //
  private JButton mButtonOK = new JButton();
  private JButton mButtonCancel = new JButton();
  private APicture mPicture = new APicture(this, 400, -1);
  private JLabel mLabelDmax = new JLabel();
  private JTextArea mTextAreaDescription = null;
  private AInputField mInputFieldDmax = null;
  private URL mImageResource = null;
  private TubePosition mPosition = null;
  private static DmaxDialog mInstance = null;
  
  /**
    * Erstellt ein DmaxDialog Objekt.
    * @param pFrame Hauptframe
   */
  private DmaxDialog(Frame pFrame)
  {
    // Window events are enabled so the dialog receives window events. If building the components
    // fails, the error is only logged and the dialog is still created.
    super(pFrame, DIALOG_TITLE_KEY, null);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try 
    {
      initComponents();
    }
    catch (Exception pExp) 
    {
      pExp.printStackTrace();
      ATrace.showErrorLog();
    }
  }
    
  /**
     * Oeffnet das Dmax - Dialogfenster.
   */
  public static void openDialog()
  {
    // There is one dialog instance for the whole application, created on the first call. After
    // that each call reuses it, and open() fills it with the data of the current project node.
    if (mInstance == null)
    {
      // Aufruf aus MainFrame der Hauptanwendung
      TubeMainFrame mainFrame = (TubeMainFrame) ALibGlobals.getFrameObject();
      mInstance = new DmaxDialog(mainFrame);
    }
    mInstance.open();
  }
    
  /**
     * Methodenaufgabe: Oeffnet das Dmax - Fenster, und setzt die noetigen
   * Vorraussetzungen.
   */
  private void open()
  {
    // The position is fetched again on every open, so a reused dialog always works on the node
    // that is current at that moment. setFields depends on this and must run after it.
    mPosition = (TubePosition) ALibGlobals.getProjectNode();
    setFields();
    setImage();
    textInit();
    pack();
    setResizable(false);
    setLocationRelativeTo(getParent());
    setVisible(true);
  }
  
  /**
     * Erstellt mit freier Gestaltung der LayoutManager ein Fenster und setzt die
   * noetigen Vorraussetzungen.
   * 
   * @throws Exception
    *             Generelle Exception
   */
  private void initComponents() throws Exception
  {
    // Layoutgestaltung der Buttons
    mButtonOK.setPreferredSize(new Dimension(100, 27));
    mButtonOK.setActionCommand(ACTION_OK);
    mButtonOK.addActionListener(this);
    // Action for enter key
    mButtonOK.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "OK");
    mButtonOK.getActionMap().put("OK", new AbstractAction("OK") 
    {
      public void actionPerformed(ActionEvent evt)
      {
        buttonOK_actionPerformed(evt);
      }
    });
    
    mButtonCancel.setPreferredSize(new Dimension(100, 27));
    mButtonCancel.setActionCommand(ACTION_CANCEL);
    mButtonCancel.addActionListener(this);
    // Action for escape key 
    mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "CANCEL");
    mButtonCancel.getActionMap().put("CANCEL", new AbstractAction("CANCEL") 
    {
      public void actionPerformed(ActionEvent evt)
      {
        buttonCancel_actionPerformed(evt);
      }
    });
    
    mTextAreaDescription = new JTextArea(0, 1);
    mTextAreaDescription.setLineWrap(true);
    mTextAreaDescription.setWrapStyleWord(true);
    mTextAreaDescription.setEditable(false);
    mTextAreaDescription.setFocusable(false);
    mTextAreaDescription.setBackground(Color.white);
    // The fixed preferred size holds the wrapped description to 400 by 40 pixels. Longer text is
    // cut off rather than making the dialog bigger.
    mTextAreaDescription.setPreferredSize(new Dimension(400, 40));
    
    // Panel for the buttons
    JPanel buttonPanel = new JPanel();
    buttonPanel.setBackground(BACKGROUND_COLOR);
    buttonPanel.add(mButtonOK);
    buttonPanel.add(mButtonCancel);
    
    // Panel for image
    JPanel imagePanel = new JPanel();
    imagePanel.setBackground(BACKGROUND_COLOR);
    imagePanel.add(mPicture);
    
    // set the components
    JPanel mainPanel = getMainPanel();
    mainPanel.setLayout(new BorderLayout());
    mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    mainPanel.setBackground(BACKGROUND_COLOR);
    mainPanel.add(buildMainPanel(), BorderLayout.CENTER);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
  }
  
  /**
     * Baut das Main Panel im FormLayout zusammen.
   * @return Hauptpanel
   */
  private JComponent buildMainPanel()
  {
    // The project node is read once at build time, only to pick the help document for the input
    // field. Because the dialog is a singleton, a later position with another module keeps the
    // first help document name.
    TubePosition position = (TubePosition) ALibGlobals.getProjectNode();
    String helpDocument = "Help_" + position.getModul() + ".pdf";
    mInputFieldDmax = new AInputField(0, 4, helpDocument, "korn");
    mInputFieldDmax.addFocusListener(this);
    
    FormLayout layout = new FormLayout("20dlu, pref, 20dlu, pref, 5dlu, pref", 
                                       "20dlu, pref, 0dlu, 100dlu, pref, pref:grow");
    PanelBuilder builder = new PanelBuilder(layout);
    builder.setBorder(new EmptyBorder(0, 0, 0, 0));
    CellConstraints cc = new CellConstraints();
    builder.add(mTextAreaDescription,     cc.xy(2, 2));
    // The picture spans two columns and three rows, starting at row 4, which is 100dlu high. This
    // lets it sit beside the label and input field in row 5.
    builder.add(mPicture,                 cc.xywh(1, 4, 2, 3));
    builder.add(mLabelDmax,               cc.xy(4, 5));
    builder.add(mInputFieldDmax,          cc.xy(6, 5));
    JPanel panel = builder.getPanel();
    panel.setBackground(BACKGROUND_COLOR);
    return panel;
  }

  /**
   * Setzt alle Texte im Dialog.
   */
  public void textInit()
  {
    mButtonOK.setText(ATextResource.getText(BUTTON_OK_KEY));
    mButtonCancel.setText(ATextResource.getText(BUTTON_CANCEL_KEY));
    mLabelDmax.setText(ATextResource.getText(LABEL_DMAX_KEY));
    mTextAreaDescription.setText(ATextResource.getText(LABEL_DESCRIPTION_KEY));
  }
  
  /**
   * Setzt das Bild für den Dmax Dialog.
   */
  private void setImage()
  {
    // mImageResource is never assigned in this class. Because it stays null, the image is always
    // loaded from the icons folder next to the main class.
    setImageResource(mImageResource, IMAGE_NAME);
  }

  /**
   * Schreibt die Daten in das APicture Objekt mPicture.
   * 
   * @param pImageResource
   *            Bild.
   * @param pImageFilename
   *            Name des Bildes.
   */
  private void setImageResource(URL pImageResource, String pImageFilename)
  {
    try 
    {
      if (pImageResource == null)
      {
        pImageResource = AncotubeConstants.ANCOTUBE_MAIN_CLASS.getResource("icons/" + pImageFilename);
      }
      mPicture.setImageResource(pImageResource, LABEL_DESCRIPTION_KEY);
    }
    catch (Exception ex) 
    {
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }
  
  /**
   * Setzt die Felder des Fensters.
   */
  private void setFields()
  {
    mInputFieldDmax.setValue(mPosition.getDmax());
  }
  
  /**
   * Uebernimmt einen geaenderten dMax Wert und berechnet die Widerstandswerte neu.
   */
  private void saveFields()
  {
    int dMax = Math.max(0, Math.min(100, mInputFieldDmax.getIntegerValue()));
    TubeMainFrame mainFrame = (TubeMainFrame) ALibGlobals.getFrameObject();
    // The recalculation runs only when the value really changed. Pressing OK with an unchanged
    // dMax just closes the dialog, with no calculation and no refresh of the result panel.
    if (dMax != mPosition.getDmax())
    {
      System.out.println("DmaxDialog.saveFields() dMaxNew=" + dMax + " dMaxOld=" + mPosition.getDmax());
      mPosition.setDmax(dMax);
      // Berechnung anstossen & resultate holen
      TubeCalculation calc = mPosition.getCalcultaionModule();
      // The position must hold the new dMax before the calculation is triggered, so setDmax has to
      // come first. The result is read back from the same module and is only then handed to the
      // result panel.
      calc.setGeneralFields();
      // ResultPanel abfuellen
      TubeResultsPanel resultPanel = mainFrame.getResultPanel();
      CalculationResult result = mPosition.getCalcultaionModule().getCalculationResult();
      resultPanel.setResistanceAmounts(result);
      resultPanel.setResistanceFields();
      System.out.println("DmaxDialog.saveFields() end");
    }
  }
  
  /**
    * Der OK - Button ist gedrueckt. Die Daten werden uebernommen und das Fenster
   * wird geschlossen.
   * @param e Actionevent
   */
  private void buttonOK_actionPerformed(ActionEvent e)
  {
    saveFields();
    // dispose only hides the dialog, and the same instance is shown again by the next openDialog
    // call.
    dispose();
  }
  
  /**
   * <p>Description: The cancel button has been pressed.
   * The window is closed.</p>
   * @param e Actionevent
   */
  private void buttonCancel_actionPerformed(ActionEvent e)
  {
    dispose();
  }
  
  /**
   * Leitet Button-Events an den passenden Handler weiter.
   * @param pEvent Event
   */
  public void actionPerformed(ActionEvent pEvent) 
  {
    // Both buttons register this class as their listener. The cast assumes every event comes from
    // a button, and other sources are ignored.
    AbstractButton button = (AbstractButton)pEvent.getSource();
    if (button == mButtonOK)
    {
      this.buttonOK_actionPerformed(pEvent);
      return;
    }
    if (button == mButtonCancel)
    {
      this.buttonCancel_actionPerformed(pEvent);
      return;
    }
  }

  /**
   * focusGained.
   * @param event FocusEvent
   */
  public void focusGained(FocusEvent event)
  {
    // The argument false is passed as is to the input field on every focus gain.
    mInputFieldDmax.focusGained(false);
  }

  /**
   * Begrenzt den eingegebenen dMax Wert auf den Bereich 0 bis 100.
   * @param event FocusEvent
   */
  public void focusLost(FocusEvent event)
  {
    // Only the range limits are enforced here: a value below 0 becomes 0 and one above 100 becomes
    // 100. A value outside the range is replaced when the field loses focus, and OK applies the
    // same limits.
    int dMax = mInputFieldDmax.getIntegerValueWhenFocusLost();
    if (dMax < 0) 
    {
      mInputFieldDmax.setValue(0);
      return;
    }
    if (dMax > 100) 
    {
      mInputFieldDmax.setValue(100);
      return;
    }
  }
}
