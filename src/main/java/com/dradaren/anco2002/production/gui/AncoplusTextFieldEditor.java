package com.dradaren.anco2002.production.gui;

import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.production.model.AncoplusTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Text field cell editor for the ANCOplus table
 */
public class AncoplusTextFieldEditor extends DefaultCellEditor
{

  /* tool tip key */
  private static final String TOOL_TIP_KEY = "production.gui.AncoplusTextFieldEditor.tooltip";

  /** Textfield for editing */
  protected JTextField mTextField;

  /** The ANCOplus Table model */
  private AncoplusTableModel mModel = null;

  /** Save the old value for errorr case */
  private Object mOldValue = null;

  /**
   * Constructor
   * @param pTextField Textfield for editing
   * @param pModel The ANCOplus Table model
   */
  public AncoplusTextFieldEditor(JTextField pTextField, AncoplusTableModel pModel)
  {
    super(pTextField);
    System.out.println("Reinforcement..AncoplusTextFieldEditor(): textField="+pTextField.getText());

    // A single click starts editing, where DefaultCellEditor would need two.
    setClickCountToStart(1);
    mTextField = pTextField;
    mTextField.setSelectionColor(Color.blue);
    mModel = pModel;

    //React when the user presses Enter while the editor is
    //active.
    mTextField.addActionListener( new ActionListener()
                                                    {
                                                      public void actionPerformed(ActionEvent e)
                                                      {
                                                        fireEditingStopped();
                                                      }
                                                    }
                                 );
  }// End of constructor------------------------------------------------------------


  /* (non-Javadoc)
   * @see javax.swing.DefaultCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
   */
  public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int row, int column )
  {
    System.out.println("Reinforcement..AncoplusTextFieldEditor.getTableCellEditorComponent(): row="+row+" col'="+column);

    // The value is kept so getCellEditorValue can fall back to it if parsing fails.
    mOldValue = value;
    // The model is told which cell is being edited; getChangedObject and validateCell depend on
    // it.
    mModel.setChangedRow(row);
    mModel.setChangedColumn(column);
    String text = String.valueOf(value);
    mTextField.setText(text);

    if (isSelected)
    {
      mTextField.selectAll();
    }

    //the tool tip is shown for column 5 only
    if( column == 5 )
    {
      mTextField.setToolTipText( ATextResource.getText(TOOL_TIP_KEY) );
    }
    else
    {
      mTextField.setToolTipText(null);
    }

    return mTextField;

  }// End of method---------------------------------------------------------------


  /* (non-Javadoc)
   * @see javax.swing.DefaultCellEditor#getCellEditorValue()
   */
  public Object getCellEditorValue()
  {
    System.out.println("Reinforcement..AncoplusTextFieldEditor.getCellEditorValue(): text="+mTextField.getText());
    // The text goes to the model first, because the model does the conversion and validation.
    mModel.setChangedValue(mTextField.getText());
    
    try
    {
      Object newValue = mModel.getChangedObject();
      mModel.validateCell();
      return newValue;
    }
    catch( NumberFormatException ex)
    {
      mTextField.setText( String.valueOf(mOldValue) );
      return mOldValue;
    }

  }// End of method-----------------------------------------------------------------


  /* (non-Javadoc)
   * @see javax.swing.DefaultCellEditor#stopCellEditing()
   */
  public boolean stopCellEditing()
  {
    return super.stopCellEditing();
  }


  /* (non-Javadoc)
   * @see javax.swing.DefaultCellEditor#fireEditingStopped()
   */
  protected void fireEditingStopped()
  {
    super.fireEditingStopped();
  }
  
}// End of class
