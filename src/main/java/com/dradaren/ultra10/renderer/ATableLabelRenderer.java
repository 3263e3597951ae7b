/*
 * Renders table cells through one reused JLabel. Each call clears icon and text, then picks
 * content and background by column: the status column shows translated text on the disabled-field
 * colour, the colour column shows an icon on the cell's Color value, and other columns show plain
 * text on white. Selection makes the text white and, except in the colour column, replaces the
 * background with the selection colour.
 */
package com.dradaren.ultra10.renderer;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ultra10.AUltra10;
import com.dradaren.ultra10.gui.ADataSummeryTablePane;
import com.dradaren.ultra10.util.AUltra10Keys;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class ATableLabelRenderer extends JLabel
                           implements TableCellRenderer {
	Class mClass = AUltra10.class;
	ImageIcon mColorIcon = null;
	ImageIcon mColorIconSelected = null;
    ImageIcon mIconUltra10 = null;
    
    public ATableLabelRenderer() {
        super();
        setOpaque(true); //MUST do this for background to show up.
        // Icons are resolved as resources relative to the AUltra10 class, so they must sit in an
        // icons folder in its package.
        mColorIcon = new ImageIcon(mClass.getResource("icons/color.gif"));
        mColorIconSelected = new ImageIcon(mClass.getResource("icons/color.selected.gif"));
        mIconUltra10 = new ImageIcon(mClass.getResource("icons/ultra10.gif"));
    }
   
    @Override
    public Component getTableCellRendererComponent(
                            JTable table, Object value,
                            boolean isSelected, boolean hasFocus,
                            int row, int column) {

        // The foreground is set before the value checks so that the status column can still
        // override it with red.
        if (isSelected) {
            setForeground(Color.white);
        } else {
            setForeground(Color.black);
        }

        // reset
        setIcon(null);
        setText(null);
        setHorizontalAlignment(SwingConstants.CENTER);

    	if(value!=null){

    		if (column == ADataSummeryTablePane.COLUMN_NUMBER_STATUS) {

            	String status = value.toString();
            	if(status.equals("MESSAGE_ULTRA_NOK_STATUS")){
            		setForeground(Color.red);
            	}
    			setText(ATextResource.getText(status));
				setBackground(ADataSummeryTablePane.DISABLED_TABLE_FIELD);

    		} else if (column == ADataSummeryTablePane.COLUMN_NUMBER_ULTRA_PROPS) {
    			// nothing is rendered in this column
    		} else if (column == ADataSummeryTablePane.COLUMN_NUMBER_ULTRA_COLOR) {

                if(isSelected){
                    setIcon(mColorIconSelected);
                } else {
                	setIcon(mColorIcon);
                }
                setBackground((Color)value);
    			// Returning here skips the selection override below, so a selected colour cell
    			// keeps its own colour as background and only swaps to the selected icon.
    			return this;

    		} else {
    			setText(value.toString());
    			setBackground(Color.white);
    		}
    	} else {
    		
    		setBackground(Color.white);
    	}

        if (isSelected) {
			setBackground(AUltra10Keys.COLOR_SELECTION_BACKGROUND);
        }
        return this;
    }

    
}
