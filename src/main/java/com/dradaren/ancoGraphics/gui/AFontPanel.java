package com.dradaren.ancoGraphics.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A font selection panel. User can choose font family, style and size. The chosen
 * font can be preview in a TextArea. User can also choose fore- and background
 * color and the text area can have a bounding box.
 * A optional panel can be enabled to show custom attributes.
 */
public class AFontPanel extends APropertyPanel 
										implements ListSelectionListener, ActionListener {

	/**
	 * These statics are shared by every AFontPanel and by decode(); selectFont overwrites them, so
	 * the last font selected anywhere becomes the fallback for all instances.
	 */
	private static int 		VISIBLE_ROW_COUNT             = 4;
	private static String 	DEFAULT_FAMILY                = "Dialog";
	private static int 		DEFAULT_STYLE                 = Font.PLAIN;
	private static int 		DEFAULT_SIZE                  = 10;

	private JList 			familyList  											  = null;
	private JList 			styleList                                 = null;
	private JList 			sizeList                                  = null;

	private String[]		allFontFamilies                           = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
	private String[]		allFontStyles                             = {"Plain", "Bold", "Italic", "BoldItalic"};
	/**
	 * Sizes are matched as strings; a font whose size is not in this list leaves the size list
	 * without a selection, and getSelectedFont then falls back to DEFAULT_SIZE.
	 */
	private String[]		allFontSizes                             	= {"4", "6", "8", "10", "12", "14", "16", "18", "20", "24", "30", "45", "60", "100", "200", "500"};
	
	private JLabel        mLabelTextArea                            = new JLabel();
	private JLabel        mLabelUnderlined                          = new JLabel();
	private JLabel        mLabelScalable                            = new JLabel();
	private JLabel        mLabelBoundingBox                         = new JLabel();
	private JLabel        mLabelForegroundColor                     = new JLabel();
	private JLabel        mLabelBackgroundColor                     = new JLabel();
	private JLabel        mLabelRotateAngle                         = new JLabel();
	
	private TextArea      mTextArea                                 = null;
	private JScrollPane   mScrollPaneTextArea                       = null;
	private JCheckBox     mCheckBoxUnderlined                       = new JCheckBox();
	private JCheckBox     mCheckBoxScalable                         = new JCheckBox();
	private JCheckBox     mCheckBoxBoundingBox                      = new JCheckBox();
	private JCheckBox     mCheckBoxForegroundColor                  = new JCheckBox();
	private JButton       mButtonForegroundColor                    = new JButton( "A" );
	private JCheckBox     mCheckBoxBackgroundColor                  = new JCheckBox();
	private JButton       mButtonBackgroundColor                    = new JButton( "A" );
	/**
	 * Start 0, range -180..180, step 45: the arrows give -180, -135, ..., 180.
	 */
	private SpinnerNumberModel mSpinnerModel                        = new SpinnerNumberModel( 0, -180, 180, 45 );
	private JSpinner      mSpinnerRotationAngle                     = new JSpinner( mSpinnerModel );
	private Color         mForegroundColor                          = Color.black;
	/**
	 * Null means no background colour; the background checkbox mirrors this.
	 */
	private Color         mBackgroundColor                          = null;
	private Frame         mFrame                                    = null;

	/**
	 * Konstruktor ohne Aufbau der Oberflaeche
	 */
	public AFontPanel ()
	{
		super();
	}

	/**
	 * Construct with predefined font family, style, size.
	 * If <CODE>pHasOptionalAttributes</CODE> set to false, only the font can be chosen.
	 * Otherwise following attributes can be chosen: underlined, scalable, bounding box,
	 * fore- and background-color and rotation-angle.
	 *
	 * @param pFrame Parent frame is needed to show color-dialogs.
	 * @param pFontName     Family name of font, e.g. Dialog, Serif, etc.
	 * @param pFontStyle    Font style, e.g. Font.PLAIN, Font.BOLD, Font.ITALIC, 
	 *                        Font.BOLD+Font.ITALIC
	 * @param pFontSize     Size of font.
	 * @param pHasOptionalAttributes If optional font-attributes should be shown
	 */
	public AFontPanel ( Frame pFrame, String pFontName, int pFontStyle, int pFontSize, boolean pHasOptionalAttributes )
	{
		// Any failure during UI setup is logged and the trace shown; the half-built panel is still
		// returned.
		try
		{
			mFrame = pFrame;
			initUI( pHasOptionalAttributes );
			if ( pHasOptionalAttributes )
			{
				initText();
			}
			// Must follow initUI, because selectFont uses the lists that initUI creates.
			selectFont( pFontName, pFontStyle,  pFontSize ); 
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/**
	 * Construct with predefined font.
	 * If <CODE>pHasOptionalAttributes</CODE> set to false, only the font can be chosen.
	 * Otherwise following attributes can be chosen: underlined, scalable, bounding box,
	 * fore- and background-color and rotation-angle.
	 *
	 * @param pFrame Parent frame is needed to show color-dialogs.
	 * @param pFont  Font which will be showed.
	 * @param pHasOptionalAttributes If optional font-attributes should be shown
	 */
	public AFontPanel ( Frame pFrame, Font pFont, boolean pHasOptionalAttributes )
	{
		try
		{
			mFrame = pFrame;
			initUI( pHasOptionalAttributes );
			if ( pHasOptionalAttributes )
			{
				initText();
			}
			selectFont( pFont ); 
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/**
	 * Sets up the swing UI.
	 */
	private void initUI( boolean pHasOptionalAttributes )
	{
		setSize( 400, 200 );
		setLayout( new BorderLayout( 10, 20 ) );

		setBorder( new EmptyBorder( 0, 0, 0, 0 ) );

		familyList = new JList( allFontFamilies );
		familyList.addListSelectionListener( this );
		JScrollPane sp1 = new JScrollPane( familyList );
		add( sp1, BorderLayout.WEST );

		styleList = new JList( allFontStyles );
		styleList.addListSelectionListener( this );
		JScrollPane sp2 = new JScrollPane( styleList );
		add( sp2, BorderLayout.CENTER );

		sizeList = new JList( allFontSizes );
		sizeList.addListSelectionListener( this );
		JScrollPane sp3 = new JScrollPane( sizeList );
		sp3.setPreferredSize( new Dimension( 50, 100 ) );
		add( sp3, BorderLayout.EAST );

		// Without optional attributes mTextArea stays null, and methods that use it unguarded
		// (setTextLines, setText, getTextAreaBounds, actionPerformed) will throw.
		if ( pHasOptionalAttributes ) //e.g. underline, colors, rotation
		{
			mTextArea = new TextArea();
			mTextArea.setLineWrap( true );
			mScrollPaneTextArea = new JScrollPane( mTextArea );
			mScrollPaneTextArea.setPreferredSize( new Dimension( 350, 100 ) );

			// A null background on the buttons falls back to the look-and-feel default.
			mButtonForegroundColor.setBackground( mBackgroundColor );
			mButtonForegroundColor.setForeground( mForegroundColor );
			mButtonBackgroundColor.setBackground( mBackgroundColor );
			mButtonBackgroundColor.setForeground( mForegroundColor );

			mButtonForegroundColor.addActionListener( this );
			mButtonBackgroundColor.addActionListener( this );

			mButtonForegroundColor.setPreferredSize( new Dimension( 30, 16 ) );
			mButtonBackgroundColor.setPreferredSize( new Dimension( 30, 16 ) );
			mButtonForegroundColor.setMargin( new Insets( 2, 0, 2, 0 ) );
			mButtonBackgroundColor.setMargin( new Insets( 2, 0, 2, 0 ) );

			mCheckBoxForegroundColor.addActionListener( this );
			mCheckBoxBackgroundColor.addActionListener( this );

			add( buildOptionalAttributePane(), BorderLayout.SOUTH );
		}
	}

	private JComponent buildOptionalAttributePane()
	{
		// Columns: control, gap, control, gap, label. Odd rows hold components and even rows are
		// gaps, so rows 1..15 match the xy positions below.
		FormLayout layout = new FormLayout(
			"pref, 2dlu, pref, 5dlu, pref",
			"pref, 2dlu, pref, 5dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		PanelBuilder builder = new PanelBuilder( layout );
		CellConstraints cc = new CellConstraints();

		builder.add( mLabelTextArea, cc.xywh( 1, 1, 5, 1 ) );
		builder.add( mScrollPaneTextArea, cc.xywh( 1, 3, 5, 1 ) );
		builder.add( mCheckBoxUnderlined, cc.xy( 1, 5 ) );
		builder.add( mCheckBoxScalable, cc.xy( 1, 7 ) );
		builder.add( mCheckBoxBoundingBox, cc.xy( 1, 9 ) );
		builder.add( mCheckBoxForegroundColor, cc.xy( 1, 11 ) );
		builder.add( mButtonForegroundColor, cc.xy( 3, 11 ) );
		builder.add( mCheckBoxBackgroundColor, cc.xy( 1, 13 ) );
		builder.add( mButtonBackgroundColor, cc.xy( 3, 13 ) );
		builder.add( mSpinnerRotationAngle, cc.xywh( 1, 15, 3, 1 ) );

		builder.add( mLabelUnderlined, cc.xy( 5, 5 ) );
		builder.add( mLabelScalable, cc.xy( 5, 7 ) );
		builder.add( mLabelBoundingBox, cc.xy( 5, 9 ) );
		builder.add( mLabelForegroundColor, cc.xy( 5, 11 ) );
		builder.add( mLabelBackgroundColor, cc.xy( 5, 13 ) );
		builder.add( mLabelRotateAngle, cc.xy( 5, 15 ) );

		return builder.getPanel();
	}

	public void initText()
	{
		mLabelTextArea.setText                              ( ATextResource.getText("LABEL_TEXT_SHAPE_TEXT"  ) );
		mLabelUnderlined.setText                            ( ATextResource.getText("LABEL_TEXT_SHAPE_UNDERLINE"  ) );
		mLabelScalable.setText                              ( ATextResource.getText("LABEL_TEXT_SHAPE_SCALABLE"  ) );
		mLabelBoundingBox.setText                           ( ATextResource.getText("LABEL_TEXT_SHAPE_BOUNDING_BOX"  ) );
		mLabelForegroundColor.setText                       ( ATextResource.getText("LABEL_TEXT_SHAPE_FOREGROUND_COLOR"  ) );
		mLabelBackgroundColor.setText                       ( ATextResource.getText("LABEL_TEXT_SHAPE_BACKGROUND_COLOR"  ) );
		mLabelRotateAngle.setText                           ( ATextResource.getText("LABEL_TEXT_SHAPE_ROTATION_ANGLE"  ) );
	}

	/**
	 * Sets the attributes for the text shape.
	 * Usefull if shape is edited.
	 *
	 * @param pIsUnderlined true if text is underlined
	 * @param pIsScalable true if text is scalable
	 * @param pHasBoundingBox true if text has a bounding box
	 * @param pForegroundColor Color of text
	 * @param pBackgroundColor Background color of the text shape (rect).
	 * @param pRotationAngle Rotation angle of text (-180..180)
	 */
	public void setAttributes( boolean pIsUnderlined, boolean pIsScalable, boolean pHasBoundingBox,
			Color pForegroundColor, Color pBackgroundColor, int pRotationAngle )
	{
		mForegroundColor = pForegroundColor;
		mBackgroundColor = pBackgroundColor;
		mCheckBoxUnderlined.setSelected( pIsUnderlined );
		mCheckBoxScalable.setSelected   ( pIsScalable  );
		mCheckBoxBoundingBox.setSelected( pHasBoundingBox  );
		mButtonForegroundColor.setBackground( mBackgroundColor );
		mButtonForegroundColor.setForeground( mForegroundColor );
		mButtonBackgroundColor.setBackground( mBackgroundColor );
		mButtonBackgroundColor.setForeground( mForegroundColor );

		// Compares references, not values; a foreground equal to black but not the Color.black
		// instance still ticks the checkbox.
		if ( mForegroundColor != Color.black )
		{
			mCheckBoxForegroundColor.setSelected( true );
		}
		else
		{
			mCheckBoxForegroundColor.setSelected( false );
		}

		if ( mBackgroundColor != null )
		{
			mCheckBoxBackgroundColor.setSelected( true );
		}
		else
		{
			mCheckBoxBackgroundColor.setSelected( false );
		}
		// Values outside -180..180 make the model throw IllegalArgumentException.
		mSpinnerModel.setValue( pRotationAngle );
	}

	/**
	 * true if the checkbox 'underlined' is enabled.
	 * Returns false if the optional panel is not used.
	 */
	public boolean isUnderlined()
	{
		return mCheckBoxUnderlined.isSelected();
	}

	/**
	 * true if the checkbox 'scalable' is enabled.
	 * Returns false if the optional panel is not used.
	 */
	public boolean isScalable()
	{
		return mCheckBoxScalable.isSelected();
	}

	/**
	 * true if the checkbox 'bounding box' is enabled.
	 * Returns false if the optional panel is not used.
	 */
	public boolean hasBoundingBox()
	{
		return mCheckBoxBoundingBox.isSelected();
	}

	/**
	 * Returns the current background color of TextPanel.
	 * Returns null if no background-color is set.
	 */
	public Color getBackgroundColor()
	{
		return mBackgroundColor;
	}

	/**
	 * Returns the current foreground color of TextPanel.
	 */
	public Color getForegroundColor()
	{
		return mForegroundColor;
	}

	/**
	 * Returns the current rotation angle
	 * @return 0 if no rotation were set. Otherwise -180..180
	 */
	public int getRotationAngle()
	{
		return mSpinnerModel.getNumber().intValue();
	}

	/**
	 * Returns the size and position of the Text.
	 *
	 * @see TextArea
	 */
	public Rectangle getTextAreaBounds()
	{
		return mTextArea.getTextBounds();
	}

	/**
	 * Sets the given font family, style and size as active.
	 * Usefull if the panel is reused.
	 *
	 * @param pName Family name of font
	 * @param pStyle    e.g. Font.PLAIN
	 * @param pSize     e.g. 12
	 * @see getSelectedFont()
	 */
	public void selectFont( String pName, int pStyle, int pSize )
	{
		// A null name or a size of 0 or less keeps the previous defaults and re-selects them.
		if ( pName != null && pSize > 0 )
		{
			DEFAULT_FAMILY = pName;
			DEFAULT_STYLE = pStyle;
			DEFAULT_SIZE = pSize;
		}

		familyList.setSelectedValue( DEFAULT_FAMILY, true );
		styleList.setSelectedValue( getFontStyleName(DEFAULT_STYLE), true );
		// The size list holds strings, so the int must be converted to match, e.g. 12 becomes
		// "12".
		sizeList.setSelectedValue( Integer.valueOf( DEFAULT_SIZE ).toString(), true );
	}

	/**
	 * Sets the given font as active.
	 * Usefull if the panel is reused.
	 *
	 * @param pFont a font
	 * @see getSelectedFont()
	 */
	public void selectFont( Font pFont )
	{
		if ( pFont != null )
		{
			DEFAULT_FAMILY = pFont.getFamily();
			DEFAULT_STYLE = pFont.getStyle();
			DEFAULT_SIZE = pFont.getSize();
		}

		familyList.setSelectedValue( DEFAULT_FAMILY, true );
		styleList.setSelectedValue( getFontStyleName(DEFAULT_STYLE), true );
		sizeList.setSelectedValue( Integer.valueOf( DEFAULT_SIZE ).toString(), true );
	}

	/**
	 * Returns a Font with the current
	 * family name, style and size. 
	 *
	 * @return the selected Font or default font if an error occured
	 */
	public Font getSelectedFont()
	{
		String family = (String)familyList.getSelectedValue();
		if ( family == null )
		{
			family = DEFAULT_FAMILY;
		}

		String selectedStyle = (String)styleList.getSelectedValue();
		if ( selectedStyle == null )
		{
			selectedStyle = getFontStyleName( DEFAULT_STYLE );
		}
		int style;
		// If no style is selected, DEFAULT_STYLE is used, as family and size have fallbacks too.
		if ( selectedStyle.equals( "Bold" ) )
		{
			style = Font.BOLD;
		}
		else if ( selectedStyle.equals( "Italic" ) )
		{
			style = Font.ITALIC;
		}
		else if ( selectedStyle.equals( "BoldItalic" ) )
		{
			style = Font.BOLD + Font.ITALIC;
		}
		else
		{
			style = Font.PLAIN;
		}

		int size;
		try
		{
			String selectedSize = (String)sizeList.getSelectedValue();
			// Also reached when no size is selected: parseInt(null) throws NumberFormatException,
			// which selects DEFAULT_SIZE.
			size = Integer.parseInt( selectedSize );
			if ( size <= 0 )
			{
				size = DEFAULT_SIZE;
			}
		}
		catch( NumberFormatException ex )
		{
			size = DEFAULT_SIZE;
		}

		return new Font( family, style, size );
	}

	/**
	 * Sets the texts which are shown in the textarea contained in the optional panel.
	 * Only lines will be showed. If set to null, the text is cleared.
	 */
	public void setTextLines( Vector pTextLines )
	{
		mTextArea.setText( "" );

		if ( pTextLines != null )
		{
			for ( int ii=0; ii < pTextLines.size(); ++ii )
			{
				// Lines are appended without separators; each entry must carry its own line break
				// to keep them apart.
				mTextArea.append( (String)pTextLines.get(ii) );
			}
		}
	}

	/**
	 * Updates the given <CODE>Vector</CODE> with the lines from the <CODE>JTextArea</CODE>.
	 *
	 * @param pTextLines A vector representing the vertical text lines (y-axis)
	 */
	public void updateTextLines( Vector<String> pTextLines )
	{
		// A null argument is replaced by a local Vector the caller never sees, so the result is
		// lost in that case.
		if ( pTextLines == null )
		{
			pTextLines = new Vector<String>();
		}
		else
		{
			pTextLines.clear();
		}

		String textString = mTextArea.getText();
		int lines = mTextArea.getLineCount();
		for ( int ii=0; ii < lines; ++ii )
		{
			try
			{
				int startOffset = mTextArea.getLineStartOffset( ii );
				int endOffset = mTextArea.getLineEndOffset( ii );
				// Each substring ends at getLineEndOffset and so includes its line break, which
				// lets setTextLines rebuild the text.
				pTextLines.add( ii, textString.substring(startOffset, endOffset) );
			}
			catch( Exception ex )
			{
			}
		}
	}

	/**
	 * Sets the given text directly in the panel.
	 * Usefull if the panel is reused.
	 * This will not automatically split up text in lines. This is only needed
	 * by method <code>setTextLines</code>
	 *
	 * @param pText Text which will be set.
	 * @see getText()
	 */
	public void setText( String pText )
	{
		mTextArea.setText( pText );
	}

	/**
	 * Returns the current string of the panel.
	 *
	 * @return the current string. Returns null if optional panel is not used.
	 * @see setText()
	 */
	public String getText()
	{
		if ( mTextArea != null )
		{
			return mTextArea.getText();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Calculates the String-representation of the given style.
	 * @param pStyle available actual values: Font.PLAIN, Font.BOLD, Font.ITALIC, Font.BOLD+Font.ITALIC
	 */
	private String  getFontStyleName( int pStyle )
	{
		if ( pStyle==Font.BOLD )
		{
			return "Bold";
		}
		else if ( pStyle==Font.ITALIC )
		{
			return "Italic";
		}
		else if ( pStyle==(Font.BOLD + Font.ITALIC) )
		{
			return "BoldItalic";
		}
		else
		{ //Font.PLAIN
			return "Plain";
		}
	}

	/**
	 * Returns the font that the specified string describes.
	 * Returns the default font if the font can't be extracted.
	 *
	 * @param  fontSpec  a string describing the desired font
	 * @return      the font that fontSpec describes.
	 */
	public static Font decode( String fontSpec )
	{

		if ( fontSpec != null && fontSpec.length() > 0 )
		{
			StringTokenizer st = new StringTokenizer( fontSpec, " ", false );
			String[] tokens = new String[ st.countTokens() ];

			// The last two tokens are style and size, and everything before them is the family.
			// Example: "Times New Roman Bold 12" gives family "Times New Roman", Bold, 12.
			if ( tokens.length >= 3 ) //more than 3 tokens can occur if family-name separated through spaces
			{
				int ii=0;
				while ( st.hasMoreTokens() )
				{
					tokens[ii++] = st.nextToken();
				}

				String tokenizedFamily = "";
				// Rejoins the family tokens with single spaces; repeated spaces in the input
				// collapse to one.
				for ( int jj=0; jj < tokens.length-3; ++jj )
				{
					tokenizedFamily = tokenizedFamily + tokens[jj] + " ";
				}
				tokenizedFamily = tokenizedFamily + tokens[tokens.length-3];

				String family = tokenizedFamily;
				if ( family == null )
				{ //family can't be null
					family = DEFAULT_FAMILY;
				}
				
				String tokenizedStyle = tokens[tokens.length-2];
				String tokenizedSize = tokens[tokens.length-1];

				int style;
				if ( tokenizedStyle.equals( "Bold" ) )
				{
					style = Font.BOLD;
				}
				else if ( tokenizedStyle.equals( "Italic" ) )
				{
					style = Font.ITALIC;
				}
				else if ( tokenizedStyle.equals( "BoldItalic" ) )
				{
					style = Font.BOLD + Font.ITALIC;
				}
				else
				{
					style = Font.PLAIN;
				}

				int size;
				try
				{
					size = Integer.parseInt( tokenizedSize );
					if ( size <= 0 )
					{
						size = DEFAULT_SIZE;
					}
				}
				catch( NumberFormatException ex )
				{
					size = DEFAULT_SIZE;
				}

				return new Font( family, style, size );
			}
			else
			{
				// Fewer than three tokens, for example "Dialog 12", returns the shared defaults,
				// not a partial parse.
				return new Font( DEFAULT_FAMILY, DEFAULT_STYLE, DEFAULT_SIZE );
			}
		}
		else
		{
			return new Font( DEFAULT_FAMILY, DEFAULT_STYLE, DEFAULT_SIZE );
		}
	}

	/**
	 * Notifies font family and font style and font-size lists that their selections
	 * are changed, so display the new chosen font
	 */
	public void valueChanged( ListSelectionEvent pEvent )
	{
		// Events flagged as still adjusting are skipped; the final event of a selection, and
		// programmatic selections, update the preview.
		if ( !pEvent.getValueIsAdjusting() && mTextArea != null )
		{
			mTextArea.setFont( getSelectedFont() );
		}
	}

	/**
	 * Notifies from color buttons and color checkboxes that colors has to be changed
	 */
	public void actionPerformed( ActionEvent e )
	{
		Color newColor;
		Object source = e.getSource();

		if ( ( source == mButtonBackgroundColor ) )
		{
			// Cancelling the dialog returns null and leaves the colour unchanged; the early return
			// also skips the repaint below.
			newColor = JColorChooser.showDialog( mFrame, 
				ATextResource.getText("LABEL_TEXT_SHAPE_COLORCHOOSER_BACKGROUND"), 
				mTextArea.getBackground() );
			if ( newColor == null )
				return;
			mBackgroundColor = newColor;
			mCheckBoxBackgroundColor.setSelected( true );
		}
		else if ( ( source == mButtonForegroundColor ) )
		{
			newColor = JColorChooser.showDialog( mFrame, 
				ATextResource.getText("LABEL_TEXT_SHAPE_COLORCHOOSER_FOREGROUND"), 
				mTextArea.getForeground() );
			if ( newColor == null )
				return;
			mForegroundColor = newColor;
			mCheckBoxForegroundColor.setSelected( true );
		}
		else if ( ( source == mCheckBoxBackgroundColor ) )
		{
			if ( mCheckBoxBackgroundColor.isSelected() )
			{
				newColor = JColorChooser.showDialog( mFrame, 
					ATextResource.getText("LABEL_TEXT_SHAPE_COLORCHOOSER_BACKGROUND"), 
					mTextArea.getBackground() );
				// On cancel the checkbox stays ticked even though mBackgroundColor keeps its old
				// value, possibly null.
				if ( newColor == null )
					return;
				mBackgroundColor = newColor;
			}
			else
			{
				mBackgroundColor = null;
			}
		}
		else if ( ( source == mCheckBoxForegroundColor ) )
		{
			if ( mCheckBoxForegroundColor.isSelected() )
			{
				newColor = JColorChooser.showDialog( mFrame, 
					ATextResource.getText("LABEL_TEXT_SHAPE_COLORCHOOSER_FOREGROUND"), 
					mTextArea.getForeground() );
				if ( newColor == null )
					return;
				mForegroundColor = newColor;
			}
			else
			{
				// Unticking the foreground restores black, which setAttributes treats as the unset
				// state.
				mForegroundColor = Color.black;
			}
		}

		mTextArea.setForeground( mForegroundColor );
		// A null background makes the text area use its default background.
		mTextArea.setBackground( mBackgroundColor );
		mButtonForegroundColor.setForeground( mForegroundColor );
		mButtonBackgroundColor.setForeground( mForegroundColor );
		mButtonForegroundColor.setBackground( mBackgroundColor );
		mButtonBackgroundColor.setBackground( mBackgroundColor );
	}
	//====================================
	//Inner Class
	//====================================

	/**
	 * TextArea which can calculate its own size and position.
	 * The real size is bigger than in optional panel shown, but the text is aligned.
	 *
	 * @see getTextBounds()
	 */
	static class TextArea extends JTextArea
	{
		private Rectangle   mBounds   = new Rectangle();

		/**
		 * Returns the size and position of the Text.
		 * If the real text is bigger than visible, <code>getX(), getY()</code>
		 * will be 0, 0 anyway.
		 *
		 * @return the size of the real text as a Rectangle.
		 */
		public Rectangle getTextBounds()
		{
			int maxLength = 0;
			int length = 0;
			int lines = getLineCount();
			for ( int ii=0; ii < lines; ++ii )
			{
				try
				{
					length = getLineEndOffset( ii ) - getLineStartOffset( ii );
					if ( length > maxLength )
					{
						maxLength = length;
					}
				}
				catch ( Exception ex )
				{
				}
			}
			// The width assumes a fixed column width per character, so it is approximate for
			// proportional fonts. Example: longest line 10 characters, 3 lines gives 10*colWidth
			// by 3*rowHeight.
			mBounds.setRect( 0, 0, maxLength * getColumnWidth(), lines * getRowHeight() );

			// Returns the same Rectangle instance on every call; callers that keep it will see
			// later changes.
			return mBounds;
		}
	}

	/**
	 * ColorRenderer used for color Listview.
	 * Not used at the moment.
	 */
	static class ColorRenderer extends JLabel implements ListCellRenderer
	{
		private boolean		mIsBackgroundRenderer = false;
		private Color 		mOtherColor           = null;

		/**
		 * Tell the color-list if it is used as foreground or background list and
		 * the other color (background or foreground).
		 */
		public ColorRenderer( boolean pIsBackgroundRenderer, Color pOtherColor )
		{
			mIsBackgroundRenderer = pIsBackgroundRenderer;
			mOtherColor = pOtherColor;
			setOpaque(true);
		}

		public Component getListCellRendererComponent(
			JList list,
			Object value,
			int index,
			boolean isSelected,
			boolean cellHasFocus )
		{
			if ( value != null )
			{
				Color color = (Color)value;
				setText(" Aa ");
				if ( mIsBackgroundRenderer )
				{
					setBackground( color );
					setForeground( mOtherColor );
				}
				else
				{
					setForeground( color );
					setBackground( mOtherColor );
				}				
			}
			// A selected cell overrides the colour swatch with fixed blue and white.
			if ( isSelected )
			{
				//Default JList-Selection
				setBackground( Color.blue );
				setForeground( Color.white );
			}
			return this;
		}
	}
}
