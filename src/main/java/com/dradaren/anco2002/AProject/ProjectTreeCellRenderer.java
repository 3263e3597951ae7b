/*
 * Renders project tree rows with icons chosen by the node's user object and paints a highlight
 * behind the rollover row. A caller sets that row with setRow, which also hides any attached popup
 * menu. The default of -1 matches no row, because JTree rows start at 0.
 */
package com.dradaren.anco2002.AProject;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 *	Cell renderer for the project tree
 */
class ProjectTreeCellRenderer extends DefaultTreeCellRenderer
{
	/**
	 * The icons are loaded once, when the class initializes, from resources next to
	 * ADefines.MAIN_CLASS.
	 */
	private static final ImageIcon	ADDRESS_NODE_ICON = 
		new ImageIcon( ADefines.MAIN_CLASS.getResource( "icons/check.gif" ) );				//$NON-NLS-1$
	private static final ImageIcon	ADDRESS_NODE_SELECTED_ICON =
		new ImageIcon( ADefines.MAIN_CLASS.getResource( "icons/check_selected.gif" ) );		//$NON-NLS-1$
	private static final ImageIcon	POSITION_NODE_ICON =
		new ImageIcon( ADefines.MAIN_CLASS.getResource( "icons/leaf.gif" ) );				//$NON-NLS-1$
	private static final Color		ROLLOVER_COLOR =
		new Color( 212, 227, 255 );

	private boolean			mIsProjectManagerActive	= false;
	private JPopupMenu		mPopupMenu				= null;
	private int				mRow					= -1;
	

	/**
	 * Constructor  
	 * @param pIsProjectManagerActive as the name implies
	 */
	public ProjectTreeCellRenderer( boolean pIsProjectManagerActive )
	{
		mIsProjectManagerActive = pIsProjectManagerActive;
	}

	/*
	 * Sets the node icon and the rollover background.
	 */
	public Component getTreeCellRendererComponent(
			JTree tree,
			Object value,
			boolean sel,
			boolean expanded,
			boolean leaf,
			int row,
			boolean hasFocus)
	{
		JLabel renderer = (JLabel)super.getTreeCellRendererComponent(	tree, value, sel, expanded,
																		leaf, row, hasFocus );
		// Every value is assumed to be a DefaultMutableTreeNode; any other node type throws
		// ClassCastException.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
		Object userObject = node.getUserObject();

		if( userObject instanceof AddressNode )
		{
			AddressNode node2 = (AddressNode)userObject;
			// Valid address nodes get the selected check icon, all others the plain one.
			if( node2.isValid() )
			{
				setIcon( ADDRESS_NODE_SELECTED_ICON );
			}
			else
			{
				setIcon( ADDRESS_NODE_ICON );
			}
			// Nur ausserhalb Projekt-Manager editierbar
			if( mIsProjectManagerActive )
			{
				setEnabled( false );
			}
		}
		else if( userObject instanceof APosition )
		{
			setIcon( POSITION_NODE_ICON );
		}

		// DefaultMutableTreeNode.toString returns the user object's toString, so an AddressNode
		// pushes its address ID here.
		setText( value.toString() );

		if( row == mRow )
		{
			// A JLabel paints its background only when opaque; the flag is reset below because
			// Swing reuses this one component for every row.
			renderer.setOpaque( true );
			renderer.setBackground( ROLLOVER_COLOR );
		}
		else
		{
			renderer.setOpaque( false );
		}

		return renderer;
	}

	/**
	 * Returns the rollover row
	 * @return row
	 */
	public int getRow() { return mRow; }

	/**
	 * Sets the rollover row and hides the popup menu
	 * @param row
	 */
	public void setRow( int row )
	{
		// setRow does not repaint, so the caller must repaint the tree for the highlight to move.
		mRow = row;
		if( mPopupMenu != null )
		{
			mPopupMenu.setVisible( false );
		}
	}

	public void setPopupMenu( JPopupMenu popupMenu ) { mPopupMenu = popupMenu; }

}
