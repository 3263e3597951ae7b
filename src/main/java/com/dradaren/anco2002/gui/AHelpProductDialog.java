/*
 * Shows one shared, non-resizable help dialog with a picture above an optional legend text. Either
 * openDialog overload creates the single instance on first use and then hands its picture to the
 * matching open method. The file variant loads the picture as a resource of the current
 * calculation module's class, and the image variant scales a given picture. Both then set the
 * title, fill the legend from text keys, and pack, center and show the dialog.
 */
package com.dradaren.anco2002.gui;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.module.ModuleManager;
import ch.aliter.jALib.swing.ADialog;
import ch.aliter.jALib.utils.AUtil;

import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.util.CalculationModule;
import com.dradaren.anco2002.util.ModuleLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class AHelpProductDialog extends ADialog
{
  /**
   * Reused by every openDialog call; each open call overwrites the title, picture and legend keys
   * left by the previous call.
   */
  private static AHelpProductDialog mInstance = null;

  private JLabel mLabelImage = null;
  
  private JTextArea mTextLegendArea = new JTextArea();
  
  private String[] mTextLegendKeys = null;

  
  
  /**
   * An exception while building the components is printed and the error log is shown, but the
   * instance is still created and stored by openDialog.
   */
  private AHelpProductDialog( Frame pFrame )
  {
    super( pFrame, AUtil.getHelpIcon( ) );

    try
    {
      initComponents( );
    }
    catch ( Exception e )
    {
      e.printStackTrace( );
      ATrace.showErrorLog( );
    }
  }

  /**
   * The owner is the parent itself or its nearest enclosing frame, taken only on the first call;
   * later calls reuse the instance whatever parent they pass.
   */
  public static void openDialog( Component pParent, String pTitleKey, String pImageFile, String[] pTextLegendKeys )
  {
    System.out.println("Reinforcement..AHelpProductDialog.openDialog(1)");
	  if ( mInstance == null )
	  {
	    Frame frame = (pParent instanceof Frame ) ? (Frame)pParent :
	      (Frame)SwingUtilities.getAncestorOfClass( Frame.class, pParent );
      mInstance = new AHelpProductDialog( frame );
	  }
    mInstance.open( pImageFile, pTitleKey, pTextLegendKeys );
  }

  public static void openDialog( Component pParent, String pTitleKey, BufferedImage pImage, String[] pTextLegendKeys )
  {
    if ( mInstance == null )
    {
      Frame frame = (pParent instanceof Frame ) ? (Frame)pParent :
        (Frame)SwingUtilities.getAncestorOfClass( Frame.class, pParent );
      mInstance = new AHelpProductDialog( frame );
    }
    mInstance.open( pImage, pTitleKey, pTextLegendKeys );
  }
  
  
  private void open( String pImageFile, String pTitleKey, String[] pTextLegendKeys )
  {
    System.out.println("Reinforcement..AHelpProductDialog.open() title="+pTitleKey+" imageFile="+pImageFile);
    setTitleKey( pTitleKey );
    mTextLegendKeys = pTextLegendKeys;
    ImageIcon imageIcon = null;
    
    AProperties properties = (AProperties)ALibGlobals.getProperties( );
    ModuleManager moduleManager = ModuleLoader.getModuleManager( ) ;
    CalculationModule module;
      // The image path is resolved relative to the class named by the module the properties
      // select, so one path can yield a different picture per module.
      module = (CalculationModule)moduleManager.getModule( properties.getModul() );
    
      
    try 
    {
      Class cls = Class.forName(module.getClassName());
      imageIcon = new ImageIcon(cls.getResource(pImageFile));
      mLabelImage.setIcon(imageIcon);
      // A picture whose path contains ancoFORTE is shown without any legend.
      if (pImageFile.contains("ancoFORTE")) mTextLegendKeys = null;
     
       
    }
    catch ( ClassNotFoundException e )
    {
     e.printStackTrace();
    }
    catch( NullPointerException ex )
    {
      try 
      { 
      
    	String imageFile = "icons/help_ancoPLUS.gif";
    	Class cls = Class.forName(module.getClassName());
    	imageIcon = new ImageIcon(cls.getResource(imageFile)); 
        mLabelImage.setIcon(imageIcon); 
        setTitleKey("TITLE_HELP_ANCOPLUS");
      }        
      catch (Exception e)
      {
    	  e.printStackTrace(); 
      } 
    }
    
    textInit( );
    
    // The legend is as wide as the picture and 20 pixels high per key, so 3 keys under a
    // 500-pixel-wide picture ask for 500 by 60; with no keys the layout computes the size.
    if ( mTextLegendKeys != null )
      mTextLegendArea.setPreferredSize( new Dimension( imageIcon.getIconWidth( ), mTextLegendKeys.length * 20 ) );
    else
      mTextLegendArea.setPreferredSize( null );
    mTextLegendArea.setBackground( mLabelImage.getBackground( ) );
    
    pack( );
    setResizable( false );
    setLocationRelativeTo( getParent( ) );
    setVisible( true );
  }
  

  private void open( BufferedImage pImage, String pTitleKey, String[] pTextLegendKeys )
  {
    setTitleKey( pTitleKey );
    // A height of -1 keeps the aspect ratio, so an 1100 by 800 picture becomes 550 by 400.
    ImageIcon imageIcon = new ImageIcon( pImage.getScaledInstance( 550, -1, Image.SCALE_DEFAULT ) );
    mLabelImage.setIcon( imageIcon );
    mTextLegendKeys = pTextLegendKeys;
    textInit( );
    
    pack( );
    setResizable( false );
    setLocationRelativeTo( getParent( ) );
    setVisible( true );
  }
  
  
  private void initComponents( ) throws Exception
  {
    JPanel imagePanel = null;
    
    
    mLabelImage = new JLabel( );


    imagePanel = new JPanel( );
    imagePanel.add( mLabelImage );

    mTextLegendArea.setLineWrap( true );
    mTextLegendArea.setWrapStyleWord( true );
    mTextLegendArea.setEditable( false );
    mTextLegendArea.setTabSize( 2 );

    
    JPanel mainPanel = getMainPanel( );
    mainPanel.setLayout( new BorderLayout( ) );
    mainPanel.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
    mainPanel.add( imagePanel, BorderLayout.CENTER );
    mainPanel.add( mTextLegendArea, BorderLayout.SOUTH );
  }

  
  private void textInit( )
  {
    // The legend is cleared first so text from an earlier call does not remain.
    mTextLegendArea.setText( null );
    
    if ( mTextLegendKeys == null )
      return;
    
    for( int ii=0; ii < mTextLegendKeys.length; ii++ )
    {
      // Texts are appended in key order with no separator, so line breaks must come from the texts
      // themselves.
      mTextLegendArea.append( ATextResource.getText( mTextLegendKeys[ ii ] ) );
    }
  }
  
  
}
