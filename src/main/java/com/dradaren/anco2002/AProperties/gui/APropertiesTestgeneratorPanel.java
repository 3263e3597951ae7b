package com.dradaren.anco2002.AProperties.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommandOpenFile;
import ch.aliter.jALib.commands.ACommandOpenPath;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.gui.ALibPropertiesPanel;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.test.ATestGenerator;
import com.dradaren.anco2002.test.ATestGeneratorConfigPanel;
import com.dradaren.anco2002.util.ModuleLoader;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

//------------------------------------------------------------------------------
/**
  * Panel fuer die Einstellungen des Testgenerators (Parametrisierung und
  * Testdateien).
  */
public class APropertiesTestgeneratorPanel extends JPanel
                                           implements ALibPropertiesPanel,
                                                      ActionListener,
                                                      FocusListener
{
   private static final String LABEL_TESTPATH_KEY       = "LABEL_PROPERTIES_TESTINTERFACE_TESTPATH";   // Name des Ortes, an dem die Testfiles abgespeichert werden
   private static final String LABEL_TESTFILE_KEY       = "LABEL_PROPERTIES_TESTINTERFACE_TESTFILE";
   private static final String LABEL_RESULTFILE_KEY     = "LABEL_PROPERTIES_TESTINTERFACE_RESULTFILE";
   private static final String LABEL_REFERENCEFILE_KEY  = "LABEL_PROPERTIES_TESTINTERFACE_REFERENCE";
   private static final String LABEL_ERRORFILE_KEY      = "LABEL_PROPERTIES_TESTINTERFACE_ERRORFILE";
   private static final String LABEL_START_GENERATOR_KEY= "LABEL_PROPERTIES_TESTINTERFACE_GENERATE";
   private static final String LABEL_START_TEST_KEY     = "LABEL_PROPERTIES_TESTINTERFACE_START";
   private static final String LABEL_COMPARE_KEY        = "LABEL_PROPERTIES_TESTINTERFACE_COMPARE";

   private ATestGeneratorConfigPanel mConfigPanel = null;

   private AProperties  mProperties; // gesamtes Properties-Objekt

   private APosition    mStartValues   = null; // Parametrisierungsobjekt fuer Anfangswerte
   private APosition    mEndValues     = null; // Parametrisierungsobjekt fuer Endwerte
   private APosition    mIncrements    = null; // Parametrisierungsobjekt fuer Inkremente

   private JLabel       mLabelTestpath     = new JLabel();
   private JLabel       mLabelTestfile     = new JLabel();
   private JLabel       mLabelResultfile   = new JLabel();
   private JLabel       mLabelReferencefile= new JLabel();
   private JLabel       mLabelErrorfile    = new JLabel();

   private AInputField   mInputFieldTestpath= null;
   private AInputField   mInputFieldTestfile = null;
   private AInputField   mInputFieldResultfile = null;
   private AInputField   mInputFieldReferencefile = null;
   private AInputField   mInputFieldErrorfile = null;

   private ACommandOpenPath mCommandOpenTestPath = null;
   private ACommandOpenFile mCommandOpenTestFile    = null;
   private ACommandOpenFile mCommandOpenResultFile  = null;
   private ACommandOpenFile mCommandOpenReferenceFile = null;
   private ACommandOpenFile mCommandOpenErrorFile   = null;

   private JButton      mStartGeneratorButton = new JButton();
   private JButton      mStartTestButton = new JButton();
   private JButton      mCompareButton   = new JButton();

   //---------------------------------------------------------------------------
   /**
    * Constructor.
    * <p>
    * @param pProperties The properties object.
    */
   public APropertiesTestgeneratorPanel(AProperties pProperties)
   {
      // Every failure while building the panel is only printed, so the object can exist with
      // mConfigPanel or the start panel still null; textInit and initialize then throw
      // NullPointerException.
      try
      {
         mProperties = pProperties;

         initComponents();
         textInit();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   //---------------------------------------------------------------------------
   /**
    * Initialisation of the components.
    *
    * @exception Exception Allgemeine Exception
    */
   private void initComponents()
                        throws Exception
   {
      setBorder(new EmptyBorder(0, 0, 0, 0));
      setLayout(new BorderLayout());

      // nach der Config-Panel Klasse instanzieren
      String        className = ModuleLoader.getTestPackageName(mProperties.getModul());
      // The config panel class is found by name: the module's test package plus
      // ".TestGeneratorPanel". It must have a public no-argument constructor and extend
      // ATestGeneratorConfigPanel, or the cast below throws.
      className = className + ".TestGeneratorPanel";

      Class         panelClass = Class.forName(className);

      mConfigPanel = (ATestGeneratorConfigPanel) panelClass.newInstance();

      add(mConfigPanel, BorderLayout.CENTER);
      // The module-specific config panel takes the center and grows with the window; the file rows
      // and start buttons stay at the bottom.
      add(buildStartPanel(), BorderLayout.SOUTH);
   }

   //---------------------------------------------------------------------------
   /**
    * Erstellt das Panel mit den Testdateien und den Start-Buttons.
    *
    * @return JPanel mit Testdateien und Start-Buttons
    */
   private JPanel buildStartPanel()
   {
      // InputFields erstellen und Standardwerte setzen
      mInputFieldTestpath = new AInputField(mProperties.getTestPath(), 30);
      mInputFieldTestfile = new AInputField(mProperties.getTestfile(), 30);
      mInputFieldResultfile = new AInputField(mProperties.getResultfile(), 30);
      mInputFieldReferencefile = new AInputField(mProperties.getReferencefile(), 30);
      mInputFieldErrorfile= new AInputField(mProperties.getTestErrorfile(), 30);

      // The test path can only be changed through the path chooser button, never by typing.
      mInputFieldTestpath.setEditable(false);
      mCommandOpenTestPath = new ACommandOpenPath(mInputFieldTestpath);
      JButton testpathButton = new JButton(mCommandOpenTestPath);

      // Every file chooser is bound to the test path field, so each file is picked relative to the
      // current test path.
      mCommandOpenTestFile = new ACommandOpenFile(mInputFieldTestpath, mInputFieldTestfile);
      JButton testfileButton = new JButton(mCommandOpenTestFile);

      mCommandOpenResultFile = new ACommandOpenFile(mInputFieldTestpath, mInputFieldResultfile);
      JButton resultfileButton = new JButton(mCommandOpenResultFile);

      mCommandOpenReferenceFile = new ACommandOpenFile(mInputFieldTestpath, mInputFieldReferencefile);
      JButton referencefileButton = new JButton(mCommandOpenReferenceFile);

      mCommandOpenErrorFile = new ACommandOpenFile(mInputFieldTestpath, mInputFieldErrorfile);
      JButton errorfileButton = new JButton(mCommandOpenErrorFile);

      // Only the test file field is watched; pressing Enter or leaving it rebuilds the result,
      // reference and error names.
      mInputFieldTestfile.addActionListener(this);
      mInputFieldTestfile.addFocusListener(this);

      // These numeric action commands are what the shared properties action listener sees; they
      // must stay in step with the values it compares against.
      mStartGeneratorButton.setActionCommand(String.valueOf(ADefines.ACTION_TESTGENERATOR_START));
      mStartTestButton.setActionCommand(String.valueOf(ADefines.ACTION_TESTINTERFACE_START));
      mCompareButton.setActionCommand(String.valueOf(ADefines.ACTION_TESTINTERFACE_COMPARE));

      // Columns: label, gap, growing input field, 20px chooser button, gap, start button. The odd
      // rows hold the five file rows and the even rows are gaps, so the start buttons sit beside
      // rows 3, 5 and 7.
      FormLayout    layout = new FormLayout(
          "pref, 3dlu, pref:grow, 20px, 2dlu, pref",
          "20px, 2dlu, 20px, 2dlu, 20px, 2dlu, 20px, 2dlu, 20px");

      PanelBuilder builder = new PanelBuilder(layout);
      builder.setBorder(new EmptyBorder(3, 10, 0, 15));
      CellConstraints cc = new CellConstraints();

      builder.add(mLabelTestpath     , cc.xy(1, 1));
      builder.add(mLabelTestfile     , cc.xy(1, 3));
      builder.add(mLabelResultfile   , cc.xy(1, 5));
      builder.add(mLabelReferencefile, cc.xy(1, 7));
      builder.add(mLabelErrorfile    , cc.xy(1, 9));

      builder.add(mInputFieldTestpath     , cc.xy(3, 1));
      builder.add(mInputFieldTestfile     , cc.xy(3, 3));
      builder.add(mInputFieldResultfile   , cc.xy(3, 5));
      builder.add(mInputFieldReferencefile, cc.xy(3, 7));
      builder.add(mInputFieldErrorfile    , cc.xy(3, 9));

      builder.add(testpathButton     , cc.xy(4, 1));
      builder.add(testfileButton     , cc.xy(4, 3));
      builder.add(resultfileButton   , cc.xy(4, 5));
      builder.add(referencefileButton, cc.xy(4, 7));
      builder.add(errorfileButton    , cc.xy(4, 9));

      builder.add(mStartGeneratorButton, cc.xy(6, 3));
      builder.add(mStartTestButton, cc.xy(6, 5));
      builder.add(mCompareButton,   cc.xy(6, 7));

      return builder.getPanel();
   }

   //---------------------------------------------------------------------------
   /**
    * Initialises the panel with actual values.
    */
   public void initialize()
   {
      // The APosition constructors may change the global project node, so it is saved here and
      // restored at the end.
      APosition pos = (APosition)ALibGlobals.getProjectNode();

      // Werte fuer Parametrisierungsfeld klarmachen
      if (mEndValues == null)
      {
         // End values and increments are created once and kept between calls, so the user's
         // entries survive; the start values are rebuilt from the properties every time.
         mEndValues = new APosition(mProperties);
      }
      if (mIncrements == null)
      {
         mIncrements = new APosition();
      }
      mStartValues = new APosition(mProperties);
      // Config-Panel mit den entsprechenden Werten fuellen
      mConfigPanel.setInitialValues(mStartValues,
                                    mEndValues,
                                    mIncrements);

      // The project node saved above is restored after the positions are built.
      ALibGlobals.setProjectNode(pos);
   }

   //---------------------------------------------------------------------------
   /**
    * Saves the names of the files (test result, reference) to the properties.
    */
   public void setFiles()
   {
      // Every field is copied back, derived names included, and the whole properties object is
      // saved at once.
      mProperties.setTestPath(mInputFieldTestpath.getText());
      mProperties.setTestfile(mInputFieldTestfile.getText());
      mProperties.setResultfile(mInputFieldResultfile.getText());
      mProperties.setReferencefile(mInputFieldReferencefile.getText());
      mProperties.setTestErrorfile(mInputFieldErrorfile.getText());

      mProperties.saveProperties();
   }
   //---------------------------------------------------------------------------
   /**
    * Sets the configuration values (start/end values, increments) at
    * ATestGenerator.
    */
   public void setTestgeneratorConfigValues()
   {
      // The config panel writes its current entries into the three existing position objects,
      // which are then handed to the generator. initialize must run first, or all three are still
      // null.
      mConfigPanel.getInitialValues(mStartValues, mEndValues, mIncrements);
      ATestGenerator.setConfigValues(mStartValues, mEndValues, mIncrements);
   }

   //---------------------------------------------------------------------------
   /**
    * Initialisiert die Texte.
    */
   public void textInit()
   {
      // The config panel's texts are set too, so a language change reaches the module-specific
      // part as well.
      mConfigPanel.textInit();

      mLabelTestpath.setText(ATextResource.getText(LABEL_TESTPATH_KEY));
      mLabelTestfile.setText(ATextResource.getText(LABEL_TESTFILE_KEY));
      mLabelResultfile.setText(ATextResource.getText(LABEL_RESULTFILE_KEY));
      mLabelReferencefile.setText(ATextResource.getText(LABEL_REFERENCEFILE_KEY));
      mLabelErrorfile.setText(ATextResource.getText(LABEL_ERRORFILE_KEY));
      mStartGeneratorButton.setText(ATextResource.getText(LABEL_START_GENERATOR_KEY));
      mStartTestButton.setText(ATextResource.getText(LABEL_START_TEST_KEY));
      mCompareButton.setText(ATextResource.getText(LABEL_COMPARE_KEY));
   }

   //---------------------------------------------------------------------------
   /**
    * Creates the names for the result, the reference and the error file.
    * The names of these files are composed of the name of the test file up to
    * and including the last '.', followed by 'res' (or 'ref', 'err') and the
    * extension of the test file ('.txt' if the test file has none).
    *
    * @param pTestFilename the name of the test file
    */
   private void createFilenames(String pTestFilename)
   {
      String extension = ".txt";
      String body = null;
      // Only the last dot counts. For example "run.v2.dat" gives body "run.v2." and extension
      // ".dat", so the names become "run.v2.res.dat", "run.v2.ref.dat" and "run.v2.err.dat".
      int    index = pTestFilename.lastIndexOf(".");

      if (index >= 0)
      {
         // The extension keeps its dot, so the body also ends with the dot, which is included in
         // it.
         extension = pTestFilename.substring(index);
         body = pTestFilename.substring(0, index + 1);
      }
      else
      {
         // With no dot, "test" becomes "testres.txt", and no separator is added. An empty name
         // gives "res.txt" and so on.
         body = pTestFilename;
      }

      mInputFieldResultfile.setText(body + "res" + extension);
      mInputFieldReferencefile.setText(body + "ref" + extension);
      mInputFieldErrorfile.setText(body + "err" + extension);
   }

   //---------------------------------------------------------------------------
   /**
    * Ueberfuehrt den ActionListener an die Start-Buttons.
    *
    * @param pActionListener The ActionListener
    */
   public void addActionListener(ALibPropertiesActionListener pActionListener)
   {
      mStartGeneratorButton.addActionListener(pActionListener);
      mStartTestButton.addActionListener(pActionListener);
      mCompareButton.addActionListener(pActionListener);
   }

   //---------------------------------------------------------------------------
   /**
    * Wird nicht benutzt.
    *
    * @param pFocusListener FocusListener
    */
   public void addFocusListener(ALibPropertiesFocusListener pFocusListener)
   {
   }

   //---------------------------------------------------------------------------
   /**
    * Nothing to do on selection.
    */
   public void select()
   {}

   //---------------------------------------------------------------------------
   /**
    * Nothing to save here.
    *
    * @return always true
    */
   public boolean save()
   {
      return true;
   }

   //---------------------------------------------------------------------------
   /**
    * Setzt die Dateinamen neu, wenn im Feld des Testfiles Enter gedrueckt wurde.
    *
    * @param pEvent Event das durch das Eingabefeld gefeuert wird
    */
   public void actionPerformed(ActionEvent pEvent)
   {
      // The cast assumes that only AInputFields register this panel as a listener.
      AInputField field = (AInputField)pEvent.getSource();

      // wenn das Testfile geaendert wurde, muessen die Dateinamen neu gesetzt werden
      if (field == mInputFieldTestfile)
      {
         // Any hand edits to the derived file names are overwritten each time the test file field
         // fires.
         createFilenames(field.getText());
      }
   }

   //---------------------------------------------------------------------------
   /**
    * Nothing to do when getting focus.
    *
    * @param pEvent The Event
    */
   public void focusGained(FocusEvent pEvent)
   {}

   //---------------------------------------------------------------------------
   /**
    * Bei Verlassen des Feldes.
    *
    * @param pEvent The Event
    */
   public void focusLost(FocusEvent pEvent)
   {
      AInputField field = (AInputField)pEvent.getSource();

      // wenn das Testfile geaendert wurde, muessen die Dateinamen neu gesetzt werden
      if (field == mInputFieldTestfile)
      {
         // Leaving the field rebuilds the names even when nothing changed, so edited derived names
         // are lost here too.
         createFilenames(field.getText());
      }
   }

}
// End: class APropertiesTestgeneratorPanel
