/*
 * Edits a position's integer dimensions and top/bottom BU values through labelled numeric input
 * fields. Each stored value is shown divided by a factor parsed from the "FAKTOR_MASS" resource
 * text, which falls back to 1 when the text is not a number. getFields multiplies the values back
 * and rounds them. Both constructors build the fields, apply the texts and formats, then set the
 * diameter-or-D label. setFields copies values from the position into the fields, getFields copies
 * them back, and setPosition swaps the model and refreshes the display.
 */
package com.dradaren.anco2002.AProperties.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AFocusListener;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.Sizes;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>Title: AProperties Dimensions Panel </p>
 * <p>Description: Panel für die Dimensionen </p>
 */

public class APropertiesDimensionPanel extends JPanel
{
    /**
     * The edited model. initComponents and textInit call its getters without a null check, while
     * setFields, getFields and setFieldVisible do nothing when it is null.
     */
    private APosition mPosition = null;
    /**
     * Re-parsed in initComponents, textInit, setFields and getFields, so each of them uses the
     * resource value current at its call.
     */
    private int mMassFaktor     = 1;
    /**
     * Chosen in textInit: one decimal when the factor exceeds 1, whole numbers otherwise.
     */
    private String mFormatPattern = "#0.0";

    /**
     * Label texts are assigned in textInit and setFieldVisible.
     */
    JLabel jLabelDO    = new JLabel();
    JLabel jLabelHM    = new JLabel();
    JLabel jLabelBeff  = new JLabel();
    JLabel jLabelB1    = new JLabel();
    JLabel jLabelB2    = new JLabel();
    JLabel jLabelDeff  = new JLabel();
    JLabel jLabelRB    = new JLabel();
    JLabel jLabelRD    = new JLabel();
    JLabel jLabelBuTop  = new JLabel();
    JLabel jLabelBuDown = new JLabel();

    /**
     * Created in initComponents with a fixed "#0.0" pattern, which textInit replaces right after
     * construction.
     */
    AInputField inputFieldDO      = null;
    AInputField inputFieldHMx     = null;
    AInputField inputFieldHMy     = null;
    AInputField inputFieldBeff    = null;
    AInputField inputFieldB1      = null;
    AInputField inputFieldB2      = null;
    AInputField inputFieldDeff    = null;
    AInputField inputFieldRB      = null;
    AInputField inputFieldRD      = null;
    AInputField inputFieldBuTop   = null;
    AInputField inputFieldBuDown  = null;

    /**
     * APropertiesDimensionPanel
     * @param pPosition 
     */
    public APropertiesDimensionPanel(APosition pPosition)
    {
        // Any failure while building is printed and the error log is shown; the panel object still
        // exists.
        try
        {
            mPosition = pPosition;

            //build
            this.initComponents();
            this.textInit();
            this.setFieldVisible();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    /**
     * APropertiesDimensionPanel
     * @param pProperties 
     */
    public APropertiesDimensionPanel(AProperties pProperties)
    {
        try
        {
            // Compiling this assignment means an AProperties is an APosition, so properties and a
            // real position are edited the same way.
            mPosition = pProperties;

            //build
            this.initComponents();
            this.textInit();
            this.setFieldVisible();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    /**
     * initComponents
     * @throws Exception 
     */
    private void initComponents() throws Exception
    {
        //Dieses Flag steuert, ob das Programm m Oder mm rechnen soll.
        try
        {
            // For example, "1000" gives 1000. Non-numeric text, or a null text, throws
            // NumberFormatException and falls back to 1.
            mMassFaktor = Integer.parseInt(ATextResource.getText("FAKTOR_MASS"));
        }
        catch (NumberFormatException nex)
        {
            //Default ist mm.
            mMassFaktor = 1;
        }

        // With a factor of 1000, a stored DO of 2500 starts out displayed as 2.5.
        inputFieldDO     = new AInputField((double)mPosition.getDO() / mMassFaktor,       4, "#0.0");
        inputFieldHMx    = new AInputField((double)mPosition.getHMx() / mMassFaktor,      4, "#0.0");
        inputFieldHMy    = new AInputField((double)mPosition.getHMy() / mMassFaktor,      4, "#0.0");
        inputFieldBeff   = new AInputField((double)mPosition.getBeff() / mMassFaktor,     4, "#0.0");
        inputFieldDeff   = new AInputField((double)mPosition.getDeff() / mMassFaktor,     4, "#0.0");
        inputFieldRB     = new AInputField((double)mPosition.getRB() / mMassFaktor,       4, "#0.0");
        inputFieldRD     = new AInputField((double)mPosition.getRD() / mMassFaktor,       4, "#0.0");
        inputFieldB1     = new AInputField((double)mPosition.getB1() / mMassFaktor,       4, "#0.0");
        inputFieldB2     = new AInputField((double)mPosition.getB2() / mMassFaktor,       4, "#0.0");
        inputFieldBuTop  = new AInputField((double)mPosition.getBUTop() / mMassFaktor,    4, "#0.0");
        inputFieldBuDown = new AInputField((double)mPosition.getBUDown() / mMassFaktor,   4, "#0.0");

        //set components ID
        inputFieldDO.setFieldID(ADefines.FOCUS_DIMENSION_DO);
        // Each field gets its own ADefines identifier; the two BU fields use the FOCUS_LOAD_
        // identifiers instead of FOCUS_DIMENSION_ ones.
        inputFieldHMx.setFieldID(ADefines.FOCUS_DIMENSION_HMX);
        inputFieldHMy.setFieldID(ADefines.FOCUS_DIMENSION_HMY);
        inputFieldBeff.setFieldID(ADefines.FOCUS_DIMENSION_B);
        inputFieldDeff.setFieldID(ADefines.FOCUS_DIMENSION_D);
        inputFieldRB.setFieldID(ADefines.FOCUS_DIMENSION_RB);
        inputFieldRD.setFieldID(ADefines.FOCUS_DIMENSION_RD);
        inputFieldB1.setFieldID(ADefines.FOCUS_DIMENSION_B1);
        inputFieldB2.setFieldID(ADefines.FOCUS_DIMENSION_B2);
        inputFieldBuTop.setFieldID(ADefines.FOCUS_LOAD_BUTOP);
        inputFieldBuDown.setFieldID(ADefines.FOCUS_LOAD_BUDOWN);

        //build
        this.setLayout(new BorderLayout());
        // The form is built only after all fields exist, because the builder adds those instances.
        this.add(buildMainPanel(), BorderLayout.CENTER);
    }

    /**
     * buildMainPanel
     * @return JPanel
     */
    private JPanel buildMainPanel()
    {
        // No row specs are given, so DefaultFormBuilder adds rows as components are appended. Each
        // line holds up to two label/field pairs split by the 20dlu column, and the HM line puts
        // its second field in the last column after the 1dlu gap.
        FormLayout layout = new FormLayout("pref, 5dlu, pref, 20dlu, pref, 5dlu, pref, 1dlu, pref","");
        DefaultFormBuilder  builder = new DefaultFormBuilder(layout);
        builder.setDefaultDialogBorder();            
        builder.setLineGapSize(Sizes.pixel(1));
      
        builder.append(jLabelDO, inputFieldDO);
        
        builder.append(jLabelHM, inputFieldHMx, inputFieldHMy);
        // Ends the DO/HM line; each later nextLine closes a line of two pairs.
        builder.nextLine();

        builder.append(jLabelDeff, inputFieldDeff);
        builder.append(jLabelBeff, inputFieldBeff);
        builder.nextLine();
        
        builder.append(jLabelRD, inputFieldRD);
        builder.append(jLabelRB, inputFieldRB);
        builder.nextLine();
                
        builder.append(jLabelB1, inputFieldB1);
        builder.append(jLabelB2, inputFieldB2);
        builder.nextLine();
        
        builder.append(jLabelBuTop, inputFieldBuTop);
        builder.append(jLabelBuDown, inputFieldBuDown);
        builder.nextLine();
        
        return builder.getPanel();
    }

    /**
     * textInit
     */
    public void textInit()
    {
        jLabelDO.setText(ATextResource.getText("LABEL_DIMENSION_DO"));
        jLabelHM.setText(ATextResource.getText("LABEL_DIMENSION_HM_XY"));
        jLabelBeff.setText(ATextResource.getText("LABEL_DIMENSION_B"));

        // A form equal to "FORM_RUND" labels the Deff field as a diameter instead of a D
        // dimension.
        if (mPosition.getForm().equals("FORM_RUND"))
            jLabelDeff.setText(ATextResource.getText("LABEL_DIMENSION_DIAMETER"));
        else
            jLabelDeff.setText(ATextResource.getText("LABEL_DIMENSION_D"));

        jLabelRB.setText(ATextResource.getText("LABEL_DIMENSION_RB"));
        jLabelRD.setText(ATextResource.getText("LABEL_DIMENSION_RD"));
        
        jLabelB1.setText(ATextResource.getText("LABEL_DIMENSION_B1"));
        jLabelB2.setText(ATextResource.getText("LABEL_DIMENSION_B2"));

        jLabelBuTop.setText(ATextResource.getText("LABEL_LOAD_BETONUEBERDECKUNG_OBEN"));
        jLabelBuDown.setText(ATextResource.getText("LABEL_LOAD_BETONUEBERDECKUNG_UNTEN"));

        //Dieses Flag steuert, ob das Programm m Oder mm rechnen soll.
        try
        {
            mMassFaktor = Integer.parseInt(ATextResource.getText("FAKTOR_MASS"));
        }
        catch (NumberFormatException nex)
        {
            //Default ist mm.
            mMassFaktor = 1;
        }

        // For example, a factor of 1000 shows 2500 as 2.5, while a factor of 1 shows 2500 as 2500
        // with no decimals.
        if (mMassFaktor > 1)
            mFormatPattern = "#0.0";
        else
            mFormatPattern = "#0";

        inputFieldDO.resetLocale(mFormatPattern);
        inputFieldHMx.resetLocale(mFormatPattern);
        inputFieldHMy.resetLocale(mFormatPattern);
        inputFieldBeff.resetLocale(mFormatPattern);
        inputFieldDeff.resetLocale(mFormatPattern);
        inputFieldRB.resetLocale(mFormatPattern);
        inputFieldRD.resetLocale(mFormatPattern);
        inputFieldB1.resetLocale(mFormatPattern);
        inputFieldB2.resetLocale(mFormatPattern);

        inputFieldBuTop.resetLocale(mFormatPattern);
        inputFieldBuDown.resetLocale(mFormatPattern);

        // Refreshes the values so that they appear in the new format.
        setFields();
    }

    /**
     * addFocusListener
     * @param pFocusListener
     */
    public void addFocusListener(AFocusListener pFocusListener)
    {
        try
        {
            // All eleven input fields are registered with the focus listener; the labels are not.
            pFocusListener.addComponent(inputFieldDO);
            pFocusListener.addComponent(inputFieldHMx);
            pFocusListener.addComponent(inputFieldHMy);
            pFocusListener.addComponent(inputFieldBeff);
            pFocusListener.addComponent(inputFieldDeff);
            pFocusListener.addComponent(inputFieldRB);
            pFocusListener.addComponent(inputFieldRD);
            pFocusListener.addComponent(inputFieldB1);
            pFocusListener.addComponent(inputFieldB2);

            pFocusListener.addComponent(inputFieldBuTop);
            pFocusListener.addComponent(inputFieldBuDown);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    /**
     * setFields
     */
    public void setFields()
    {
        // With no position, the fields keep their current contents.
        if (mPosition != null)
        {
            //Dieses Flag steuert, ob das Programm m Oder mm rechnen soll.
            try
            {
                mMassFaktor = Integer.parseInt(ATextResource.getText("FAKTOR_MASS"));
            }
            catch (NumberFormatException nex)
            {
                //Default ist mm.
                mMassFaktor = 1;
            }

            // The integer is cast to double before dividing, so the fractional part survives; 1250
            // / 1000 gives 1.25, not 1.
            inputFieldDO.setValue((double)mPosition.getDO() / mMassFaktor);
            inputFieldHMx.setValue((double)mPosition.getHMx() / mMassFaktor);
            inputFieldHMy.setValue((double)mPosition.getHMy() / mMassFaktor);

            inputFieldBeff.setValue((double)mPosition.getBeff() / mMassFaktor);
            inputFieldDeff.setValue((double)mPosition.getDeff() / mMassFaktor);
            inputFieldRB.setValue((double)mPosition.getRB() / mMassFaktor);

            inputFieldRD.setValue((double)mPosition.getRD() / mMassFaktor);

            inputFieldB1.setValue((double)mPosition.getB1() / mMassFaktor);
            inputFieldB2.setValue((double)mPosition.getB2() / mMassFaktor);

            inputFieldBuTop.setValue((double)mPosition.getBUTop() / mMassFaktor);
            inputFieldBuDown.setValue((double)mPosition.getBUDown() / mMassFaktor);
        }
    }

    /**
     * getFields
     */
    public void getFields()
    {
        if (mPosition != null)
        {
            //Dieses Flag steuert, ob das Programm m Oder mm rechnen soll.
            try
            {
                mMassFaktor = Integer.parseInt(ATextResource.getText("FAKTOR_MASS"));
            }
            catch (NumberFormatException nex)
            {
                //Default ist mm.
                mMassFaktor = 1;
            }

            // Values are scaled back and rounded to the nearest integer: 2.5004 at factor 1000
            // stores 2500.
            mPosition.setDO((int)Math.round(inputFieldDO.getDoubleValue() * mMassFaktor));
            mPosition.setHMx((int)Math.round(inputFieldHMx.getDoubleValue() * mMassFaktor));
            mPosition.setHMy((int)Math.round(inputFieldHMy.getDoubleValue() * mMassFaktor));

            // When the BIT_FIELD_B option bit is set, Beff comes from the B field. Otherwise it is
            // taken from the Deff field, which makes Beff equal Deff.
            if ((mPosition.getOptionSetup() & ADefines.BIT_FIELD_B) != 0L)
                //Dimension B eingeben
                mPosition.setBeff((int)Math.round(inputFieldBeff.getDoubleValue() * mMassFaktor));
            else
                //Dimension D eingeben
                mPosition.setBeff((int)Math.round(inputFieldDeff.getDoubleValue() * mMassFaktor));

            // Deff always comes from its own field, whichever branch set Beff.
            mPosition.setDeff((int)Math.round(inputFieldDeff.getDoubleValue() * mMassFaktor));
            mPosition.setRB((int)Math.round(inputFieldRB.getDoubleValue() * mMassFaktor));

            mPosition.setRD((int)Math.round(inputFieldRD.getDoubleValue() * mMassFaktor));

            mPosition.setB1((int)Math.round(inputFieldB1.getDoubleValue() * mMassFaktor));
            mPosition.setB2((int)Math.round(inputFieldB2.getDoubleValue() * mMassFaktor));

            mPosition.setBUTop((int)Math.round(inputFieldBuTop.getDoubleValue() * mMassFaktor));
            mPosition.setBUDown((int)Math.round(inputFieldBuDown.getDoubleValue() * mMassFaktor));

            // B and D are copied from the Beff and Deff values just stored, so they hold the
            // rounded integers, not the typed decimals.
            mPosition.setB(mPosition.getBeff());
            mPosition.setD(mPosition.getDeff());
        }
    }

    /**
     * setPosition
     * @param pPosition  
     */
    public void setPosition(APosition pPosition)
    {
        // Only values and the Deff label are refreshed; textInit is not re-run, so the
        // factor-based format pattern stays as it was.
        mPosition = pPosition;
        this.setFields();
        this.setFieldVisible();
    }

    /**
     * setFieldVisible
     */
    public void setFieldVisible()
    {
        if (mPosition != null)
        {
            // Repeats textInit's label choice, so switching to a position with a different form
            // updates the Deff label.
            if (mPosition.getForm().equals("FORM_RUND"))
                jLabelDeff.setText(ATextResource.getText("LABEL_DIMENSION_DIAMETER"));
            else
                jLabelDeff.setText(ATextResource.getText("LABEL_DIMENSION_D"));
        }
    }


}
