/*
 * Draws each ME type string in a combo box list. The codes A, B, C, F and G show a preloaded icon
 * with blank padding text, and any other value shows its text looked up through ATextResource with
 * no icon. Colors follow the selection state. The same label instance is returned for every row,
 * so each call overwrites its state before returning it.
 */
package com.dradaren.anco2002.production.gui;

import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.ADefines;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

/**
 *
 * Renders the ME type entries of a combobox
 */
public class MeTypeComboBoxRenderer extends JLabel  implements ListCellRenderer<String>
{
  /** Symbol type A  */
  private ImageIcon mIconTypeA = null;

  /** Symbol type B  */
  private ImageIcon mIconTypeB = null;

  /** Symbol type C  */
  private ImageIcon mIconTypeC = null;

  /** Symbol type F  */
  private ImageIcon mIconTypeF = null;

  /** Symbol type G  */
  private ImageIcon mIconTypeG = null;

  /**
   * Constructor
   */
  public MeTypeComboBoxRenderer( )
  {
    // Icons are loaded once here, from resources relative to ADefines.MAIN_CLASS, so rendering a
    // row does not reload images.
    mIconTypeA = new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/meTypeA.gif"));
    mIconTypeB = new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/meTypeB.gif"));
    mIconTypeC = new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/meTypeC.gif"));
    mIconTypeF = new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/meTypeF.gif"));
    mIconTypeG = new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/meTypeG.gif"));
    // A JLabel paints its background only when opaque, so without this the selection colors set
    // below would not show.
    setOpaque( true );
  }

  /*
   * (non-Javadoc)
   * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
   */
  public Component getListCellRendererComponent(JList<? extends String> list, String value, int index,
                                                boolean isSelected, boolean cellHasFocus)
  {
    // For a null value, text and icon stay as the previous row left them; only the colors below
    // are updated.
    if( value != null )
    {
      if( value.equals("A") )
      {
        // The two spaces give the label some text, and with LEFT text position this sits as a
        // small gap left of the icon.
        setText("  ");
        setIcon(mIconTypeA);
      }
      else if( value.equals("B") )
      {
        setText("  ");
        setIcon(mIconTypeB);
      }
      else if( value.equals("C") )
      {
        setText("  ");
        setIcon(mIconTypeC);
      }
      else if( value.equals("F") )
      {
        setText("  ");
        setIcon(mIconTypeF);
      }
      else if( value.equals("G") )
      {
        setText("  ");
        setIcon(mIconTypeG);
      }
      else
      {
        // Any other value is treated as a resource key, so the shown text is its looked-up
        // translation.
        setText( ATextResource.getText(value) );
        setIcon( null );
      }
      setHorizontalTextPosition(SwingConstants.LEFT);
    }

    // Unselected rows copy the list's colors, so the shared label does not carry a highlight over
    // from an earlier selected row.
    if (isSelected)
    {
      setBackground( ADefines.COLOR_SELECTION_BACKGROUND );
      setForeground( Color.WHITE );
    }
    else
    {
      setBackground(list.getBackground());
      setForeground(list.getForeground());
    }

    return this;
  }// End of method---------------------------------------------------------------
  
  
}// End of class
