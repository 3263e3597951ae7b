/*
 * Shows up to three combo boxes (Lage, Form, Decke) for an APosition and keeps their selection in
 * step with it. The constructor picks each box's item set from the position's flags, selects the
 * position's current values, then lays the boxes out in one FormLayout row. A shared renderer
 * draws each option with an icon and a text from ATextResource, and greys out options whose bit is
 * clear in the position's option setup mask. The Form box is null for Schub positions, so each
 * method that touches it checks for null first. Opening any popup first leaves the 3D view.
 */
package com.dradaren.anco2002.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.swing.AComboBox;

import com.dradaren.anco2002.AActionListener;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.commands.AToolBarCommandView3d;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class AOptionsPanel extends JPanel
{
	/**
	 * Read on every render, so replacing it changes how items are drawn on the next paint; while
	 * null, every item is drawn disabled.
	 */
	private	APosition			mPosition		= null;
	
	AComboBox<String>	jComboBoxLage	= null;
	AComboBox<String>	jComboBoxDecke	= null;
	/**
	 * Stays null when the position is a Schub one, and the layout then puts the Decke box in its
	 * column.
	 */
	AComboBox<String>	jComboBoxForm	= null;
	
	/**
	 * One instance serves all three boxes, and the same label is returned for every cell, so
	 * enabled state, icon, text and colours are set again on each call.
	 */
	public class MyCellRenderer extends JLabel implements ListCellRenderer<String>, ADefines
	{
			private static final String TEXT_DECKE_SCHUB_FUNDAMENT = "DECKE_SCHUB_FUNDAMENT";

			public MyCellRenderer()
			{
				setOpaque(true);
			}

			public Component getListCellRendererComponent(
											JList<? extends String> list,
											String value,
											int index,
											boolean isSelected,
											boolean cellHasFocus)
			{
				boolean	isEnabled = true;
				Icon icon = null;

				if ( value != null )
				{
					String option = value;
					
					// Without a position no mask can be tested, so the item gets no icon and is
					// disabled.
					if ( mPosition == null )
						isEnabled = false;
					else
					{
						// Each case below tests its own BIT_COMBO_* bit in this mask; a clear bit
						// disables the item, e.g. a mask without BIT_COMBO_RAND draws "LAGE_RAND"
						// disabled and never highlighted.
						long setup = mPosition.getOptionSetup();
						String form = mPosition.getForm();
						
						switch ( option )
						{
						case "LAGE_INNEN":
								// The icon follows the position's current form: any form other
								// than FORM_RECHTECK or FORM_RUND gets the oval icon.
								if ( form.equals( "FORM_RECHTECK" ) )
									icon = COLUMN_ICON_LAGE_INNEN_RECHECK;
								else
								if ( form.equals( "FORM_RUND" ) )
									icon = COLUMN_ICON_LAGE_INNEN_RUND;
								else
									icon = COLUMN_ICON_LAGE_INNEN_OVAL;
								if ( (setup & ADefines.BIT_COMBO_INNEN) == 0 )
									isEnabled = false;
								break;
						case "LAGE_RAND":
								if ( form.equals( "FORM_RECHTECK" ) )
									icon = COLUMN_ICON_LAGE_RAND_RECHECK;
								else
								if ( form.equals( "FORM_RUND" ) )
									icon = COLUMN_ICON_LAGE_RAND_RUND;
								else
									icon = COLUMN_ICON_LAGE_RAND_OVAL;
								if ( (setup & ADefines.BIT_COMBO_RAND) == 0 )
									isEnabled = false;
								break;
						case "LAGE_ECK":
								if ( form.equals( "FORM_RECHTECK" ) )
									icon = COLUMN_ICON_LAGE_ECK_RECHECK;
								else
								if ( form.equals( "FORM_RUND" ) )
									icon = COLUMN_ICON_LAGE_ECK_RUND;
								else
									icon = COLUMN_ICON_LAGE_ECK_OVAL;
								if ( (setup & ADefines.BIT_COMBO_ECK) == 0 )
									isEnabled = false;
								break;
						case "LAGE_WAND":
								icon = COLUMN_ICON_LAGE_WANDENDE;
								if ( (setup & ADefines.BIT_COMBO_WAND) == 0 )
									isEnabled = false;
								break;
						case "LAGE_ESECK":
								icon = COLUMN_ICON_LAGE_WANDINNEN;
								if ( (setup & ADefines.BIT_COMBO_ESECK) == 0 )
									isEnabled = false;
								break;
						case "LAGE_MAUER_EINSEITIG":
								icon = COLUMN_ICON_LAGE_MAUER_EINSEITIG;
								if ( (setup & ADefines.BIT_COMBO_MAUER_1S) == 0 )
									isEnabled = false;
								break;
						case "LAGE_MAUER_ZWEISEITIG":
								icon = COLUMN_ICON_LAGE_MAUER_ZWEISEITIG;
								if ( (setup & ADefines.BIT_COMBO_MAUER_2S) == 0 )
									isEnabled = false;
								break;
						case "LAGE_MAUER_VERSETZT":
								icon = COLUMN_ICON_LAGE_MAUER_VERSETZT;
								if ( (setup & ADefines.BIT_COMBO_MAUER_VERSETZT) == 0 )
									isEnabled = false;
								break;
						case "LAGE_TRAEGER_EINSEITIG":
								icon = COLUMN_ICON_LAGE_TRAEGER_EINSEITIG;
								if ( (setup & ADefines.BIT_COMBO_TRAEGER_1S) == 0 )
									isEnabled = false;
								break;
						case "LAGE_TRAEGER_ZWEISEITIG":
								icon = COLUMN_ICON_LAGE_TRAEGER_ZWEISEITIG;
								if ( (setup & ADefines.BIT_COMBO_TRAEGER_2S) == 0 )
									isEnabled = false;
								break;
						case "LAGE_UNTERZUG_EINSEITIG":
								icon = COLUMN_ICON_LAGE_UNTERZUG_EINSEITIG;
								if ( (setup & ADefines.BIT_COMBO_UNTERZUG_1S) == 0 )
									isEnabled = false;
								break;
						case "LAGE_UNTERZUG_ZWEISEITIG":
								icon = COLUMN_ICON_LAGE_UNTERZUG_ZWEISEITIG;
								if ( (setup & ADefines.BIT_COMBO_UNTERZUG_2S) == 0 )
									isEnabled = false;
								break;
						
						case "FORM_RECHTECK":	icon = COLUMN_ICON_FORM_RECHTECK;
											if ( (setup & ADefines.BIT_COMBO_RECHTECK) == 0 )
												isEnabled = false;
											break;
						case "FORM_RUND":		icon = COLUMN_ICON_FORM_RUND;
											if ( (setup & ADefines.BIT_COMBO_RUND) == 0 )
												isEnabled = false;
											break;
						case "FORM_OVAL":		icon = COLUMN_ICON_FORM_OVAL;
											if ( (setup & ADefines.BIT_COMBO_OVAL) == 0 )
												isEnabled = false;
											break;

						case "DECKE_FUNDAMENT":	icon = COLUMN_ICON_PLATTE_FUNDAMENT;
												// Fundament and Boden are also disabled for AncoSAN
												// positions, whatever the mask says.
												if ( (setup & ADefines.BIT_COMBO_FUNDAMENT) == 0 || mPosition.isAncoSAN() )
													isEnabled = false;
												break;
						case "DECKE_BODEN":		icon = COLUMN_ICON_PLATTE_BODEN;
												if ( (setup & ADefines.BIT_COMBO_BODENPLATTE) == 0 || mPosition.isAncoSAN() )
													isEnabled = false;
												break;
						// DECKE_FLACH is never disabled by the mask; values matching no case get
						// no icon and stay enabled.
						case "DECKE_FLACH":		icon = COLUMN_ICON_PLATTE_FLACH;
												break;
						}
					}

					setEnabled( isEnabled );
					setIcon( icon );
					// For Schub positions the fundament option uses a separate text key; all other
					// options use their own value as the key.
					if ( mPosition != null && mPosition.isAncoplusSchub() && option.equals( "DECKE_FUNDAMENT" ) )
						setText( ATextResource.getText( TEXT_DECKE_SCHUB_FUNDAMENT ) );
					else
						setText( ATextResource.getText( option ) );
				}

				// Disabled items never get the selection colours, so they look unselected even
				// under the cursor.
				if ( isSelected && isEnabled )
				{
						setBackground( COLOR_SELECTION_BACKGROUND );
						setForeground( Color.WHITE );
				}
				else
				{
					setBackground( SystemColor.control );
					setForeground( SystemColor.controlText );
				}
				return( this );
			}
	}
		
	/**
	 * Exceptions from building are printed and the error log is shown instead of being thrown, so
	 * the panel can come back partly built.
	 */
	public AOptionsPanel(APosition pPosition)
	{
		try
		{
			mPosition = pPosition;
			
			initComponents();

			textInit();
			
			build();
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
			
			ATrace.showErrorLog();
		}			
	}

		/**
		 * Selection is set by setComboBoxItems before any outside listener can be added through
		 * addActionListener.
		 */
		private void initComponents()
		{
			// Schub positions get their own Lage item set and no Form box.
			if ( mPosition.isAncoplusSchub() )
			{
				jComboBoxLage = new AComboBox<String>(ADefines.OPTION_LAGE_SCHUB);
				
				jComboBoxForm = null;
			}
			else
			{
				jComboBoxLage = new AComboBox<String>(ADefines.OPTION_LAGE);
				
				jComboBoxForm = new AComboBox<String>(ADefines.OPTION_FORM);
			}
			
			// AncoSAN positions get the DECKE_FLACH_HACK item set instead of OPTION_DECKE.
			if ( mPosition.isAncoSAN() )
				jComboBoxDecke = new AComboBox<String>(ADefines.DECKE_FLACH_HACK);
			else
				jComboBoxDecke = new AComboBox<String>(ADefines.OPTION_DECKE);
			
			// Leave the 3D view before a combo box popup opens
			PopupMenuListener pl = new PopupMenuListener()
			{
				public void popupMenuWillBecomeVisible(PopupMenuEvent evt)
				{
					AToolBarCommandView3d cmdView3d = AToolBarCommandView3d.getInstance();
					
					// doClick runs only while the 3D view is selected, so this switches it off and
					// never on.
					if ( cmdView3d.isSelected() )
						cmdView3d.doClick();
				}
				
				public void popupMenuWillBecomeInvisible(PopupMenuEvent evt)
				{
				}
				
				public void popupMenuCanceled(PopupMenuEvent evt)
				{
				}
			};
		
			jComboBoxLage.addPopupMenuListener( pl );
			if ( jComboBoxForm != null )
				jComboBoxForm.addPopupMenuListener( pl );
			jComboBoxDecke.addPopupMenuListener( pl );
			
			setComboBoxItems();

			// The numeric keys as strings let one shared listener tell which box fired.
			jComboBoxLage.setActionCommand( String.valueOf( ADefines.COMBO_KEY_LAGE ) );
			jComboBoxDecke.setActionCommand( String.valueOf( ADefines.COMBO_KEY_DECKE ) );
			if ( jComboBoxForm != null )
				jComboBoxForm.setActionCommand( String.valueOf( ADefines.COMBO_KEY_FORM ) );

			MyCellRenderer	cellRenderer = new MyCellRenderer();

			jComboBoxLage.setRenderer( cellRenderer );
			jComboBoxDecke.setRenderer( cellRenderer );
			if ( jComboBoxForm != null )
				jComboBoxForm.setRenderer( cellRenderer );
		}

		private void build()
		{
			setLayout( new BorderLayout() );
			setBorder(new EmptyBorder(0, 0, 0, 0) );
			
			add( buildMainPanel(), BorderLayout.CENTER );
		}
		
		/**
		 * Three columns of equal width (grouped 1, 3, 5), each at least 122px, with 4dlu gaps; row
		 * 1 is a zero-height spacer and the boxes sit in row 2.
		 */
		private JComponent buildMainPanel()
		{	
			FormLayout layout = new FormLayout("max(122px;pref), 4dlu, max(122px;pref), 4dlu, max(122px;pref)",
											   "0dlu, pref"
											  );
			
			PanelBuilder builder = new PanelBuilder( layout );
			builder.setBorder( new EmptyBorder( 3, 0, 0, 0 ) );
	        CellConstraints cc = new CellConstraints();

			layout.setColumnGroups(new int[][]{{1, 3, 5}});

			builder.add( jComboBoxLage,  cc.xy( 1, 2 ) );
			// With no Form box the Decke box moves to column 3 and column 5 stays empty.
			if ( mPosition.isAncoplusSchub() )
				builder.add( jComboBoxDecke, cc.xy( 3, 2 ) );
			else
			{
				builder.add( jComboBoxForm,  cc.xy( 3, 2 ) );
				builder.add( jComboBoxDecke, cc.xy( 5, 2 ) );
			}
			
			return builder.getPanel();
		}

		/**
		 * Only repaints, so the renderer fetches every item text from ATextResource again.
		 */
		public void textInit()
		{
			jComboBoxLage.repaint();
			jComboBoxDecke.repaint();
			if ( jComboBoxForm != null )
				jComboBoxForm.repaint();
		}

	/**
	 * The same listener goes on every box; it tells them apart by the action commands set in
	 * initComponents.
	 */
	public void addActionListener( AActionListener pActionListener )
	{
		jComboBoxLage.addActionListener( pActionListener );
		jComboBoxDecke.addActionListener( pActionListener );
		if ( jComboBoxForm != null )
			jComboBoxForm.addActionListener( pActionListener );
	}
			
	/**
	 * With a null position the current selections are left as they are.
	 */
	public void setComboBoxItems()
	{
		if ( mPosition != null )
		{
			jComboBoxLage.setSelectedItem( this.mPosition.getLage() );
			jComboBoxDecke.setSelectedItem( this.mPosition.getDecke() );
			if ( jComboBoxForm != null )
				jComboBoxForm.setSelectedItem( this.mPosition.getForm() );
		}
	}
	
	/**
	 * The boxes are not rebuilt, so their item sets and whether a Form box exists stay as chosen
	 * for the position given to the constructor.
	 */
	public void setPosition( APosition pPosition )
	{
		this.mPosition = pPosition;
		
		setComboBoxItems();
	}
}
