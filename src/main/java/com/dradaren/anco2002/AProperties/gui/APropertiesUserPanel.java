package com.dradaren.anco2002.AProperties.gui;

import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.gui.ALibPropertiesPanel;

import com.dradaren.anco2002.AActionListener;
import com.dradaren.anco2002.AFocusListener;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.gui.ALoadPanel;
import com.dradaren.anco2002.gui.AOptionsPanel;
import com.dradaren.anco2002.util.ModuleLoader;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.lang.reflect.Constructor;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

//------------------------------------------------------------------------------
/**
   * Panel fuer Benutzer-Properties
   * Optionen, Belastungen, Abmessungen und modulspezifische Einstellungen
   * <br><br>
   */
public class APropertiesUserPanel extends JPanel
                                  implements ALibPropertiesPanel  //Alle Properties-Panels muessen dieses Interface implementieren
{

   private AProperties               mProperties = null;
   public AOptionsPanel              mOptionsPanel = null;
   public ALoadPanel                 mLoadPanel = null;
   public APropertiesDimensionPanel  mDimensionPanel = null;
   public APropertiesMiscPanel       mModuleMiscPanel = null;   // Misc-Panel des aktuellen Moduls

   private ALibPropertiesActionListener mActionListener = null;
   private AFocusListener            mFocusListener = null;
   private JPanel                    mMiscPanel = null;      // wird eventuell nachgeladen
   private String                    mModuleName = null;     // kann sich aendern

   //---------------------------------------------------------------------------
   /**
    * Constructor.
    * <p>
    */
   public APropertiesUserPanel(AProperties pProperties)
   {
   	// Errors while building are only printed; the panel may then be left with null sub-panels, and
   	// later calls throw NullPointerException.
   	try
      {
   		mProperties  = pProperties;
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
    * @exception: Exception	Allgemeine Exception
    */
   private void initComponents() throws Exception
	{
      setLayout(new FlowLayout(FlowLayout.CENTER,0,0));

      // The display mode is set before the sub-panels are built from the properties.
      mProperties.setDisplayMode(1);
      mOptionsPanel = new AOptionsPanel(mProperties);
      mDimensionPanel = new APropertiesDimensionPanel(mProperties);

      String        className = ModuleLoader.getGuiPackageName(mProperties.getModul());
      if (mProperties.isAncoplusSchub())
      {
         // The load panel class depends on isAncoplusSchub: LoadPanelSchub or LoadPanelPlus in the
         // module's gui package. Either one needs a public no-argument constructor.
         className = className+".LoadPanelSchub";
      }
      else
      {
         className = className+".LoadPanelPlus";
      }
      Class         loadPanelClass = Class.forName(className);

      mLoadPanel = (ALoadPanel) loadPanelClass.newInstance();
      mLoadPanel.initPanel(mProperties);
      // initPanel runs before setDatabase, so the panel must not need the database while it
      // initialises.
      mLoadPanel.setDatabase(AGlobals.getDatabase());

      add(buildPanel());
   }

   //----------------------------------------------------------------------------
   /**
   * Erstellt das Panel mit Optionen, Belastungen, Abmessungen und Misc-Panel
   *
   * @return JPanel mit allen Unter-Panels
   */
   private JComponent buildPanel()
   {
    JPanel optionsPanel = new JPanel();

    optionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER,0,0));
    optionsPanel.add(mOptionsPanel);

    JPanel loadPanel = new JPanel();
    loadPanel.setLayout(new FlowLayout(FlowLayout.LEADING,0,0));
    loadPanel.add(mLoadPanel);

    // This starts as an empty placeholder; select fills it with the module's misc panel whenever
    // the module changes.
    mMiscPanel = new JPanel();
    mMiscPanel.setLayout(new BorderLayout());

    // The load panel spans rows 3 and 4, and row 4 grows, so extra height goes there. The
    // dimension panel and the misc container span all five columns.
    FormLayout    fl = new FormLayout(
          "4dlu, pref, 20dlu, pref, 0:grow",
          "pref, 10dlu, pref, pref:grow, 5dlu, pref, 5dlu, pref");

    PanelBuilder builder = new PanelBuilder(fl);

    builder.setBorder(new EmptyBorder(10, 10, 10, 10));

    CellConstraints cons = new CellConstraints();

    builder.add(optionsPanel                 , cons.xywh(1, 1, 5, 1));
    builder.add(mLoadPanel                   , cons.xywh(2, 3, 1, 2));
    builder.add(mDimensionPanel        , cons.xywh(1, 6, 5, 1));
    builder.add(mMiscPanel             , cons.xywh(1, 8, 5, 1));

    return builder.getPanel();
   }

   //---------------------------------------------------------------------------
   /**
    * Initialisiert die Texte.
    */
   public void textInit()
   {
      mOptionsPanel.textInit();
      mLoadPanel.textInit();
      mDimensionPanel.textInit();
      if (mModuleMiscPanel != null)
      {
         mModuleMiscPanel.textInit();
      }
   }
	//---------------------------------------------------------------------------
   /**
    * Holt aktuelle Werte fuer die Frames.
   */
   public void reloadFrames()
   {
   	// Frames setzen
      mLoadPanel.buildFrame();
      mDimensionPanel.setFieldVisible();
   }
 	//---------------------------------------------------------------------------
   /**
   	* Ueberfuehrt den ActionListener an die Panels.
   	*	Dieser muss verschiedene Typen von AComponents haben, die Textfelder
      * geben FocusEvents aus, die Buttons ActionEvents.
   	*/
   public void addActionListener(AActionListener pActionListener)
   {
 	   mOptionsPanel.addActionListener(pActionListener);
   	mLoadPanel.addActionListener(pActionListener);
   }

 	//---------------------------------------------------------------------------
   /**
   	* Ueberfuehrt den FocusListener an die Panels.
   	*/
   public void addFocusListener(AFocusListener pFocusListener)
   {
      // The focus listener is kept so that a misc panel loaded later in select can be wired up
      // too.
      mFocusListener = pFocusListener;
   	mLoadPanel.addFocusListener(pFocusListener);
      mDimensionPanel.addFocusListener(pFocusListener);
   }

   //---------------------------------------------------------------------------
   /**
   	* Merkt sich den ActionListener fuer das Misc-Panel des Moduls.
   	*/
   public void addActionListener(ALibPropertiesActionListener pActionListener)
   {
      // This is only stored; it is attached to each misc panel when select loads one.
      mActionListener = pActionListener;
   }

   //---------------------------------------------------------------------------
   /**
    * Wird nicht benutzt.
    * <p>
    * @param pFocusListener FocusListener
    */
   public void addFocusListener(ALibPropertiesFocusListener pFocusListener)
   {}

   //---------------------------------------------------------------------------
   /**
   	* Holt aktuelle Werte fuer die Felder.
   */
   public void getFields()
   {
      if (mModuleMiscPanel != null)
      {
         mModuleMiscPanel.getFields();
      }
   }

   //---------------------------------------------------------------------------
   /**
    * Laedt bei Modulwechsel das Misc-Panel nach und setzt die Felder des
    * Belastungspanels.
    */
   public void select()
   {
      String     newModuleName = mProperties.getModul();

      //***** Misc-Panel behandeln
      if ((mModuleMiscPanel == null) ||
          (mModuleName == null) ||
          (!mModuleName.equals(newModuleName)))
      {                // Panel mit den Misc-Daten muss nachgeladen werden

         mModuleName = newModuleName;
         mModuleMiscPanel = null;

         try
         {
            // nach der PropertiesMiscPanel-Klasse iterieren
            String              className = ModuleLoader.getGuiPackageName(mModuleName);
            className = className+".PropertiesMiscPanel";

            Class               propertiesMiscPanelClass = Class.forName(className);

            Constructor[]       constructors = propertiesMiscPanelClass.getConstructors();

            for (int ii = 0; ii < constructors.length; ii++)
            {
               Class[] parameterTypes = constructors[ii].getParameterTypes();
               // Only a public constructor whose one parameter has exactly the runtime class of
               // mProperties qualifies; one taking a superclass is never matched.
               if ((parameterTypes.length == 1) &&
                   (parameterTypes[0] == mProperties.getClass()))
               {
                  mModuleMiscPanel = (APropertiesMiscPanel) constructors[ii].newInstance(new Object[] {mProperties});
                  break;
               }
            }
         }
         catch (Exception ex)
         {
            // If the load fails or no constructor matches, mModuleMiscPanel stays null and no
            // misc panel is shown for the new module.
            ex.printStackTrace();
         }

         // The container is emptied before the new panel is added, so panels from different
         // modules never stack up.
         mMiscPanel.removeAll();
         // nur anzeigen, wenn das Misc-Panel existiert
         if (mModuleMiscPanel != null)
         {
            mModuleMiscPanel.addActionListener(mActionListener);
            mModuleMiscPanel.addFocusListener(mFocusListener);
            mMiscPanel.add(mModuleMiscPanel, BorderLayout.CENTER);
         }
      }

      //***** Belastungspanel behandeln
      mLoadPanel.loadBetonTable();
      mLoadPanel.setFields();
   }

   //---------------------------------------------------------------------------
   /**
   	* Sicherungsmethode
   	*/
   public boolean save()
   {
   	// Field values are only read from the misc panel here; the method never reports failure.
   	getFields();
      return true;
   }
}

// end of class APropertiesUserPanel
