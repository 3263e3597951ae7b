/*
 * Edits a small image as a grid of Pixel components. setImage sizes the grid through
 * initializePixelArea and copies the image's colours into Pixel backgrounds. getImage reads those
 * backgrounds back into an int buffer that feeds a MemoryImageSource. Mouse presses paint with
 * currentColor, which comes from a trimmed JColorChooser, from the transparent button (null) or
 * from a right click; a draft slot keeps a snapshot image plus a Color cache that can be reapplied
 * later. Bulk edits pass an undo code to Pixel.setBackground and end with
 * UndoManager.terminateMultiAction. initializePixelArea must run before any image is built, since
 * mPixels, mImageIconPixels and mMemoryImageSource start null.
 */
package com.dradaren.ancoGraphics.pixeleditor;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Pixel editor panel.
 */
public class PixelEditorPanel extends JPanel implements MouseListener, MouseMotionListener, ActionListener,
  ChangeListener, PropertyChangeListener, Observer {

  private static final String LABEL_ICON_KEY = "LABEL_PIXEL_EDITOR_ICON";
  private static final String LABEL_PIXEL_EDITOR_PREVIEW_KEY = "LABEL_PIXEL_EDITOR_PREVIEW";
  private static final String LABEL_PIXEL_EDITOR_DRAFT_KEY = "LABEL_PIXEL_EDITOR_DRAFT";
  private static final String LABEL_PIXEL_EDITOR_DRAFT_APPLY_KEY = "LABEL_PIXEL_EDITOR_DRAFT_APPLY";
  private static final String LABEL_PIXEL_EDITOR_DRAFT_SAVE_KEY = "LABEL_PIXEL_EDITOR_DRAFT_SAVE";
  private static final String LABEL_PIXEL_EDITOR_COLOR_CHOOSER_KEY = "LABEL_PIXEL_EDITOR_COLOR_CHOOSER";

  private static final String TOOLTIP_PIXEL_EDITOR_DRAFT_APPLY_KEY = "TOOLTIP_PIXEL_EDITOR_DRAFT_APPLY";
  private static final String TOOLTIP_PIXEL_EDITOR_DRAFT_SAVE_KEY = "TOOLTIP_PIXEL_EDITOR_DRAFT_SAVE";
  private static final String TOOLTIP_PIXEL_EDITOR_DELETE_KEY = "TOOLTIP_PIXEL_EDITOR_DELETE_ALL";
  private static final String TOOLTIP_PIXEL_EDITOR_TRANSPARENT_KEY = "TOOLTIP_PIXEL_EDITOR_TRANSPARENT";

  private static final String LABEL_PIXEL_EDITOR_APPLY_KEY = "BUTTON_APPLY";
  private static final String LABEL_PIXEL_EDITOR_SAVE_KEY = "BUTTON_SAVE";

  /**
   * Transparency is modelled as a null Color: createImage writes a null background as 0 (alpha 0),
   * and handleSinglePixel turns any alpha-0 pixel back into null, so transparent pixels
   * round-trip.
   */
  private static final Color TRANSPARENT_COLOR = null;
  private static final Border PIXEL_BORDER = BorderFactory.createLineBorder(Color.black);
  private static final ImageIcon DELETE_BUTTON_ICON =
    new ImageIcon(AGraphicsConstants.BASIC_CLASS.getResource("icons/ge.delete.gif"));
  private static final ImageIcon DRAFT_APPLAY_BUTTON_ICON =
    new ImageIcon(AGraphicsConstants.BASIC_CLASS.getResource("icons/ge.moveLeft.gif"));
  private static final ImageIcon DRAFT_SAVE_BUTTON_ICON =
    new ImageIcon(AGraphicsConstants.BASIC_CLASS.getResource("icons/ge.moveRight.gif"));
  private static final ImageIcon TRANPARENT_BUTTON_ICON =
    new ImageIcon(AGraphicsConstants.BASIC_CLASS.getResource("icons/ge.transparent.gif"));
  private static final Dimension EDITOR_PANEL_SIZE = new Dimension(600, 400);
  private static final Dimension PIXEL_PANEL_SIZE = new Dimension(200, 200);
  /**
   * Pixel budget of the grid, shared among the columns in initializePixelArea; with 16 columns
   * each cell gets 160 / 16 - 1 = 9 px, and PixelGridPanel adds a 1 px gap.
   */
  private static final int PIXEL_GRID_WIDTH = 160;
  private static final int PIXEL_GRID_HEIGHT = 160;
  private static final int DEFAULT_ICON_WIDTH = 16;
  private static final int DEFAULT_ICON_HEIGHT = 16;

  /**
   * Starting at 0 makes the first initializePixelArea call with a real size rebuild the grid,
   * because the size check sees a change.
   */
  private int areaWidth = 0;
  private int areaHeight = 0;
  private Color currentColor = Color.black;
  private JLabel mLabelIcon = new JLabel();
  private JLabel mLabelPreview = new JLabel();
  private JLabel mLabelDraft = new JLabel();
  private JLabel mLabelDraftApply = new JLabel();
  private JLabel mLabelDraftSave = new JLabel();
  private JLabel mLabelColorChooser = new JLabel();
  private JLabel mLabelImageIconDraft = new JLabel();
  private JLabel mLabelImageIconPreview = new JLabel();
  private JButton mButtonDraftApply = new JButton();
  private JButton mButtonDraftSave = new JButton();
  private JButton mButtonIconDelete = new JButton();
  private UndoManager mUndoManager = null;
  private JButton mButtonTransparentColor = new JButton();
  private JPanel mPanelCurrentColor = new JPanel();
  private JLabel mLabelColorMessage = new JLabel();
  private JLabel mLabelLocationMessage = new JLabel();
  private JPanel mPixelAreaPanel = null;
  private JToolBar mmPixelAreaToolBar = new JToolBar();
  private JColorChooser mColorChooser = null;
  private TitledBorder mDraftTitleBorder = null;
  private Image mImageDraft = null;
  /**
   * Row-major ARGB buffer indexed as row * areaWidth + column. createImage and PixelGrabber write
   * into it, and mMemoryImageSource reads from it.
   */
  private int[] mImageIconPixels = null;
  private PixelGridPanel mPixelGrid = null;
  private Pixel[][] mPixels = null;
  private MemoryImageSource mMemoryImageSource = null;
  private Dimension mPixelSize = null;

  /**
   * Per-pixel Colors indexed [row][column], captured on draft save, so applying the draft restores
   * the exact Color objects, null included, without reading the image back.
   */
  private Color[][] mColorDraftCache = null;

  /**
   * Constructor.
   */
  public PixelEditorPanel() {
    // Registering as an observer first lets update() re-run textInit whenever the text resource
    // changes. On any exception the trace is printed and the error log shown, so the panel may be
    // only partly built.
    try {
      ATextResource.addObserver(this);
      initComponents();
      textInit();
    } catch (Exception e) {
      e.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  /**
   * Lays out the preview icon, the pixel area, the draft panel and the colour chooser in one
   * FormLayout. The sub-builders also create the fields that textInit and the listeners use later.
   */
  private void initComponents() {
    mLabelImageIconPreview.setIcon(new ImageIcon());
    mLabelImageIconPreview.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

    FormLayout layout = new FormLayout(
      "pref, 5dlu, 25px, pref, 0:grow, 0dlu, 100px, pref:grow",
      "pref, 4dlu, 20px, 40px, 30px, 0:grow, 4dlu, pref, pref:grow, 2dlu, pref");
    PanelBuilder builder = new PanelBuilder(layout);

    CellConstraints cc = new CellConstraints();
    builder.add(mLabelPreview, cc.xy(1, 1));
    builder.add(mLabelImageIconPreview, cc.xy(4, 1));

    builder.add(mLabelIcon, cc.xy(1, 3));
    builder.add(buildPixelAreaPanel(), cc.xywh(3, 3, 3, 4));
    builder.add(buildDraftPanel(), cc.xywh(7, 3, 1, 2));

    builder.add(mLabelColorChooser, cc.xy(1, 8));
    builder.add(buildColorChooserPanel(), cc.xywh(3, 8, 6, 2));

    add(builder.getPanel());
  }

  /**
   * Builds the editing area: a vertical toolbar with the delete button and the UndoManager, the
   * still-empty grid holder, and the status row below it.
   */
  private JPanel buildPixelAreaPanel() {
    mPixelAreaPanel = new JPanel();

    mPanelCurrentColor.setBorder(PIXEL_BORDER);
    mPanelCurrentColor.setBackground(currentColor);

    mButtonIconDelete.setIcon(DELETE_BUTTON_ICON);
    mButtonIconDelete.setMargin(new Insets(2, 2, 2, 2));
    mButtonIconDelete.setBorderPainted(false);
    mButtonIconDelete.addActionListener(this);

    // UndoManager is obtained as a shared instance and added to the toolbar as a component; any
    // property change it fires reaches propertyChange, which refreshes the preview.
    mUndoManager = UndoManager.getInstance();
    mUndoManager.addPropertyChangeListener(this);
    JToolBar toolBar = new JToolBar();
    toolBar.setOrientation(SwingConstants.VERTICAL);
    toolBar.setBorder(null);
    toolBar.setFloatable(false);
    toolBar.add(mButtonIconDelete);
    toolBar.add(mUndoManager);

    FormLayout layout = new FormLayout(
      "24px, 1px, 20px, 10px, 30px, 10px, 92px",
      "4px, pref:grow, 2px, 20px");
    PanelBuilder builder = new PanelBuilder(layout);

    CellConstraints cc = new CellConstraints();
    builder.add(toolBar, cc.xywh(1, 2, 1, 3));
    // Left empty here; initializePixelArea later replaces its contents with a PixelGridPanel sized
    // for the image.
    builder.add(mPixelAreaPanel, cc.xywh(3, 1, 5, 2));
    builder.add(mPanelCurrentColor, cc.xy(3, 4));
    builder.add(mLabelLocationMessage, cc.xy(5, 4));
    builder.add(mLabelColorMessage, cc.xy(7, 4));

    return builder.getPanel();
  }

  /**
   * Builds the draft area, where the save button snapshots the grid into the icon label and the
   * apply button copies that snapshot back.
   */
  private JPanel buildDraftPanel() {
    mButtonDraftApply.setIcon(DRAFT_APPLAY_BUTTON_ICON);
    mButtonDraftApply.setMargin(new Insets(2, 2, 2, 2));
    mButtonDraftApply.setBorderPainted(false);
    mButtonDraftApply.addActionListener(this);

    mButtonDraftSave.setIcon(DRAFT_SAVE_BUTTON_ICON);
    mButtonDraftSave.setMargin(new Insets(2, 2, 2, 2));
    mButtonDraftSave.setBorderPainted(false);
    mButtonDraftSave.addActionListener(this);

    mLabelImageIconDraft.setIcon(new ImageIcon());
    mLabelImageIconDraft.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

    JToolBar toolBar = new JToolBar();
    toolBar.setOrientation(SwingConstants.VERTICAL);
    toolBar.setBorder(null);
    toolBar.setFloatable(false);
    toolBar.add(Box.createVerticalStrut(5));
    toolBar.add(mButtonDraftSave);
    toolBar.add(mButtonDraftApply);

    JPanel draftIconPanel = new JPanel();
    mDraftTitleBorder = new TitledBorder("");
    draftIconPanel.setBorder(mDraftTitleBorder);
    draftIconPanel.add(mLabelImageIconDraft);

    JPanel draftPanel = new JPanel();
    draftPanel.setLayout(new BorderLayout());
    draftPanel.add(draftIconPanel, "Center");
    draftPanel.add(toolBar, "West");
    return draftPanel;
  }

  private JPanel buildColorChooserPanel() {
    mColorChooser = new JColorChooser();

    // An empty preview panel hides the chooser's built-in preview, and only the first chooser
    // panel is kept, so the area shows a single palette.
    mColorChooser.setPreviewPanel(new JPanel());
    AbstractColorChooserPanel[] chooserPanels = mColorChooser.getChooserPanels();
    AbstractColorChooserPanel[] newArray = new AbstractColorChooserPanel[1];
    newArray[0] = chooserPanels[0];
    mColorChooser.setChooserPanels(newArray);
    mColorChooser.getSelectionModel().addChangeListener(this);
    // The parent panel uses a null layout, so these bounds are absolute: the toolbar takes x 0 to
    // 24 and the chooser starts at x 22, right beside it.
    mColorChooser.setBounds(22, 0, 400, 100);

    mButtonTransparentColor.setIcon(TRANPARENT_BUTTON_ICON);
    mButtonTransparentColor.setMargin(new Insets(2, 2, 2, 2));
    mButtonTransparentColor.setBorderPainted(false);
    mButtonTransparentColor.addActionListener(this);

    JToolBar colorChooserToolBar = new JToolBar();
    colorChooserToolBar.setOrientation(SwingConstants.VERTICAL);
    colorChooserToolBar.setBorder(null);
    colorChooserToolBar.setFloatable(false);
    colorChooserToolBar.setBounds(0, 0, 24, 100);
    colorChooserToolBar.add(mButtonTransparentColor);

    JPanel colorChooserPanel = new JPanel();
    colorChooserPanel.setPreferredSize(new Dimension(500, 200));
    colorChooserPanel.setLayout(null);
    colorChooserPanel.add(colorChooserToolBar);
    colorChooserPanel.add(mColorChooser);
    return colorChooserPanel;
  }

  /**
   * Fills mImageIconPixels from the Pixel backgrounds and, when buildDraftCache is true, also
   * stores each Color in mColorDraftCache. It then produces an Image from mMemoryImageSource and
   * blocks on a MediaTracker until the image is loaded. If creation throws, the error is logged
   * and null may be returned.
   */
  private Image createImage(boolean buildDraftCache) {
    if (buildDraftCache) {
      // The cache is reused only while its shape matches the current grid; otherwise a fresh array
      // is allocated.
      if (mColorDraftCache == null || mColorDraftCache.length != areaHeight
          || mColorDraftCache[0].length != areaWidth) {
        // The cache is created with the current dimensions and recreated when the area size
        // changes.
        mColorDraftCache = new Color[areaHeight][areaWidth];
      }
      for (int i = 0; i < areaHeight; i++) {
        for (int j = 0; j < areaWidth; j++) {
          Color color = mPixels[i][j].getBackground();

          mColorDraftCache[i][j] = color;

          if (color == null) {
            // 0 packs alpha, red, green and blue all as zero, which gives a fully transparent
            // pixel.
            mImageIconPixels[i * areaWidth + j] = 0;
          } else {
            // getRGB returns packed ARGB in the default sRGB model, the same layout a
            // MemoryImageSource built without a ColorModel expects.
            mImageIconPixels[i * areaWidth + j] = color.getRGB();
          }
        }
      }
    } else {
      for (int i = 0; i < areaHeight; i++) {
        for (int j = 0; j < areaWidth; j++) {
          Color color = mPixels[i][j].getBackground();

          if (color == null) {
            mImageIconPixels[i * areaWidth + j] = 0;
          } else {
            mImageIconPixels[i * areaWidth + j] = color.getRGB();
          }
        }
      }
    }
    Image image = null;
    MediaTracker mt = new MediaTracker(this);
    try {
      // Calls Component.createImage(ImageProducer), not the private overload above; the producer
      // reads the buffer as it was just filled.
      image = createImage(mMemoryImageSource);

      mt.addImage(image, 0);
      // Waiting on ID 0 ensures the image is fully produced before callers use it as an icon or a
      // draft.
      mt.waitForID(0);
    } catch (Exception ex) {
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
    return image;
  }

  /**
   * Set Image to pixels.
   *
   * @param pImage       the image to draw in pixel field
   * @param pImageWidth  the width of image in Pixel
   * @param pImageHeight the height of image in Pixel
   */
  public void setImage(Image pImage, int pImageWidth, int pImageHeight) {
    // With no image, a default 16 x 16 grid is set up and cleared with undo code 4.
    if (pImage == null) {
      initializePixelArea(DEFAULT_ICON_WIDTH, DEFAULT_ICON_HEIGHT);
      clearPixels(4);
    } else {
      initializePixelArea(pImageWidth, pImageHeight);
      // false skips the draft cache, so the colours are grabbed from pImage itself.
      updatePixels(pImage, false, 4);
      updatePreview(pImage);
    }
  }

  /**
   * Get the image from the pixel field.
   *
   * @return the Image from pixel field
   */
  public Image getImage() {
    return createImage(false);
  }

  /**
   * Initializes the pixelarea.
   *
   * @param pWidth  the countWidth of Pixels
   * @param pHeight the countHeight of pixels
   */
  public void initializePixelArea(int pWidth, int pHeight) {
    // The grid is rebuilt only when the size changes; with the same size the existing Pixel
    // objects and their colours are kept.
    if (areaWidth != pWidth || areaHeight != pHeight) {
      areaWidth = pWidth;
      areaHeight = pHeight;
      // Example: 16 x 16 gives 9 x 9 cells, and 20 x 20 gives 160 / 20 - 1 = 7. A width or height
      // of 0 throws ArithmeticException here.
      mPixelSize = new Dimension(PIXEL_GRID_WIDTH / pWidth - 1, PIXEL_GRID_HEIGHT / pHeight - 1);

      mPixels = new Pixel[areaHeight][areaWidth];
      for (int i = 0; i < areaHeight; i++) {
        for (int j = 0; j < areaWidth; j++) {
          // Pixel takes the column first and then the row, the reverse of the array's
          // [row][column] order.
          mPixels[i][j] = new Pixel(j, i);
          mPixels[i][j].addMouseListener(this);
          mPixels[i][j].addMouseMotionListener(this);
          mPixels[i][j].setPreferredSize(mPixelSize);
        }
      }
      // PixelGridPanel takes rows first and then columns, matching the GridLayout it builds, so
      // cells fill row by row in the order of the loop below.
      mPixelGrid = new PixelGridPanel(areaHeight, areaWidth, mPixelSize.width, mPixelSize.height);
      for (int i = 0; i < areaHeight; i++) {
        for (int j = 0; j < areaWidth; j++) {
          mPixelGrid.add(mPixels[i][j]);
        }
      }

      mPixelAreaPanel.removeAll();
      mPixelAreaPanel.add(mPixelGrid);

      // Both icon labels get the image size plus 6 px, which leaves room for the etched border
      // around the icon.
      Dimension iconSize = new Dimension(pWidth + 6, pHeight + 6);
      mLabelImageIconDraft.setPreferredSize(iconSize);
      mLabelImageIconDraft.updateUI();
      mLabelImageIconPreview.setPreferredSize(iconSize);
      mLabelImageIconPreview.updateUI();
    }
    // The buffer and its source are recreated on every call, even at the same size, so the
    // MemoryImageSource always wraps the current array.
    mImageIconPixels = new int[areaWidth * areaHeight];
    mMemoryImageSource = new MemoryImageSource(areaWidth, areaHeight, mImageIconPixels, 0, areaWidth);

    // Passed on every call, so after a resize the UndoManager refers to the new Pixel objects.
    mUndoManager.setPixelArray(mPixels);
  }

  /**
   * Sets every pixel to transparent under the given undo code, closes the group with
   * terminateMultiAction, then rebuilds the preview from the now-empty grid.
   */
  private void clearPixels(int pUndoAction) {
    for (int i = 0; i < areaHeight; i++) {
      for (int j = 0; j < areaWidth; j++) {
        mPixels[i][j].setBackground(TRANSPARENT_COLOR, pUndoAction);
      }
    }
    UndoManager.terminateMultiAction();
    updatePreview(null);
  }

  private void updatePixels(Image pImage, boolean useColorDraftCache, int pUndoAction) {
    // The cache is used only if its shape still matches the grid; after a resize the code falls
    // through and grabs the pixels from pImage instead.
    if (useColorDraftCache) {
      if (mColorDraftCache != null && mColorDraftCache.length == areaHeight
          && mColorDraftCache[0].length == areaWidth) {
        for (int i = 0; i < areaHeight; i++) {
          for (int j = 0; j < areaWidth; j++) {
            mPixels[i][j].setBackground(mColorDraftCache[i][j], pUndoAction);
          }
        }
        UndoManager.terminateMultiAction();
        return;
      }
    }

    try {
      // Grabs the top-left areaWidth x areaHeight block of pImage as default-model ARGB into the
      // shared buffer, using areaWidth as the scan width; grabPixels blocks until the grab is
      // done.
      PixelGrabber pg = new PixelGrabber(pImage, 0, 0, areaWidth, areaHeight, mImageIconPixels, 0, areaWidth);
      pg.grabPixels();
      // On an aborted grab the Pixel backgrounds are left unchanged and only the grid is
      // repainted.
      if ((pg.getStatus() & ImageObserver.ABORT) != 0) {
        System.out.println("image fetch aborted or errored");
        mPixelGrid.repaint();
        return;
      }
      for (int i = 0; i < areaHeight; i++) {
        for (int j = 0; j < areaWidth; j++) {
          // Buffer index row * areaWidth + column maps to x = column and y = row.
          handleSinglePixel(j, i, mImageIconPixels[i * areaWidth + j], pUndoAction);
        }
      }
      UndoManager.terminateMultiAction();
    } catch (InterruptedException ex) {
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
    mPixelGrid.repaint();
  }

  private void handleSinglePixel(int x, int y, int pixelColor, int pUndoAction) {
    // Masking with 0xff is needed because >> sign-extends; for example 0x80FF0000 gives alpha 128,
    // red 255, green 0, blue 0.
    int alpha = (pixelColor >> 24) & 0xff;
    int red = (pixelColor >> 16) & 0xff;
    int green = (pixelColor >> 8) & 0xff;
    int blue = (pixelColor) & 0xff;

    // Any alpha of 0 becomes null whatever its RGB bits are, so transparent pixels compare equal
    // to TRANSPARENT_COLOR.
    if (alpha == 0) {
      mPixels[y][x].setBackground(null, pUndoAction);
    } else {
      mPixels[y][x].setBackground(new Color(red, green, blue, alpha), pUndoAction);
    }
  }

  /**
   * Updates the preview image icon.
   *
   * @param pImage the image to show, or null to build it from the pixel field
   */
  private void updatePreview(Image pImage) {
    if (pImage == null) {
      pImage = getImage();
    }

    // The label's icon is the ImageIcon set in initComponents; its image is swapped in place and
    // updateUI makes the label repaint.
    ImageIcon icon = (ImageIcon) mLabelImageIconPreview.getIcon();
    icon.setImage(pImage);
    mLabelImageIconPreview.updateUI();
  }

  /**
   * A fixed 600 x 400 preferred size, whatever the layout contents would ask for.
   */
  public Dimension getPreferredSize() {
    return EDITOR_PANEL_SIZE;
  }

  /***********************************
   * Languagefields.                        *
   ***********************************
   */
  private void textInit() {
    // Runs once at construction and again on each text resource update, so every label and tooltip
    // follows the current texts.
    mLabelIcon.setText(ATextResource.getText(LABEL_ICON_KEY));
    mLabelPreview.setText(ATextResource.getText(LABEL_PIXEL_EDITOR_PREVIEW_KEY));
    mLabelDraft.setText(ATextResource.getText(LABEL_PIXEL_EDITOR_DRAFT_KEY));
    mLabelDraftApply.setText(ATextResource.getText(LABEL_PIXEL_EDITOR_DRAFT_APPLY_KEY));
    mLabelDraftSave.setText(ATextResource.getText(LABEL_PIXEL_EDITOR_DRAFT_SAVE_KEY));
    mLabelColorChooser.setText(ATextResource.getText(LABEL_PIXEL_EDITOR_COLOR_CHOOSER_KEY));

    // The border object is created in buildDraftPanel, so textInit must run after initComponents.
    mDraftTitleBorder.setTitle(ATextResource.getText(LABEL_PIXEL_EDITOR_DRAFT_KEY));

    mButtonDraftApply.setToolTipText(ATextResource.getText(TOOLTIP_PIXEL_EDITOR_DRAFT_APPLY_KEY));
    mButtonDraftSave.setToolTipText(ATextResource.getText(TOOLTIP_PIXEL_EDITOR_DRAFT_SAVE_KEY));
    mButtonIconDelete.setToolTipText(ATextResource.getText(TOOLTIP_PIXEL_EDITOR_DELETE_KEY));
    mButtonTransparentColor.setToolTipText(ATextResource.getText(TOOLTIP_PIXEL_EDITOR_TRANSPARENT_KEY));
  }

  /*****************************
   * Listenermethods.          *
   *****************************
   */
  /**
   * When user clicks a Pixel element.
   *
   * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
   */
  public void mouseClicked(MouseEvent event) {
  }

  /**
   * When pointer is moved to a Pixel element.
   * Colors the Pixel with the current color if the 1st mouse button is hold.
   *
   * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
   */
  public void mouseEntered(MouseEvent event) {
    // An exact comparison: painting on enter happens only when the first button alone is down,
    // with no other button or modifier key held.
    if (event.getModifiers() == InputEvent.BUTTON1_MASK) {
      Pixel pixel = (Pixel) event.getSource();
      // Undo code 1 is used for single-pixel edits, both here and in mousePressed.
      pixel.setBackground(currentColor, 1);
      updatePreview(null);
    }
  }

  /**
   * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
   */
  public void mouseExited(MouseEvent event) {
  }

  /**
   * Pressing on a Pixel element.Colors the Pixel with the current color.
   *
   * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
   */
  public void mousePressed(MouseEvent event) {
    // The cast holds because this listener is registered only on Pixel objects in
    // initializePixelArea.
    Pixel pixel = (Pixel) event.getSource();
    if (event.getButton() == MouseEvent.BUTTON1) {
      pixel.setBackground(currentColor, 1);
      updatePreview(null);
    } else if (event.getButton() == MouseEvent.BUTTON3) {
      // A right click picks up the pixel's colour; on a transparent pixel this yields null, which
      // makes the brush transparent.
      currentColor = pixel.getBackground();
      mPanelCurrentColor.setBackground(currentColor);
    }
  }

  /**
   * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
   */
  public void mouseReleased(MouseEvent event) {
  }

  /**
   * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
   */
  public void mouseDragged(MouseEvent event) {
  }

  /**
   * When mouse is moved over Pixel grid. Displays position and color of the current
   * Pixel element.
   *
   * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
   */
  public void mouseMoved(MouseEvent event) {
    // Shows the hovered pixel's colour and position text from the Pixel itself.
    Pixel pixel = (Pixel) event.getSource();
    mLabelColorMessage.setText(pixel.getColorMessage());
    mLabelLocationMessage.setText(pixel.getLocationMessage());
  }

  /**
   * When color in ColorChooser is changed.
   *
   * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
   */
  public void stateChanged(ChangeEvent event) {
    // Each selection change in the chooser replaces the brush colour; the transparent button is
    // the only way to set null from the controls.
    currentColor = mColorChooser.getColor();
    mPanelCurrentColor.setBackground(currentColor);
  }

  /**
   * When button is clicked.
   *
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public void actionPerformed(ActionEvent event) {
    // The cast holds because this listener is registered only on the four buttons built above.
    JButton button = (JButton) event.getSource();

    if (button == mButtonDraftApply) {
      // Apply does nothing until a draft has been saved.
      if (mImageDraft != null) {
        // The cache restores the exact colours under undo code 2, and mImageDraft is the fallback
        // source if the grid size changed since the save.
        updatePixels(mImageDraft, true, 2);
        updatePreview(mImageDraft);
      }
    } else if (button == mButtonDraftSave) {
      // createImage(true) both refreshes mColorDraftCache and returns the snapshot shown in the
      // draft icon.
      mImageDraft = createImage(true);
      ImageIcon icon = (ImageIcon) mLabelImageIconDraft.getIcon();
      icon.setImage(mImageDraft);
      mLabelImageIconDraft.updateUI();
    } else if (button == mButtonTransparentColor) {
      currentColor = TRANSPARENT_COLOR;
      mPanelCurrentColor.setBackground(currentColor);
    } else if (button == mButtonIconDelete) {
      // Clearing through the delete button uses undo code 2, while setImage with a null image uses
      // 4.
      clearPixels(2);
    }
  }

  /**
   * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
   */
  public void propertyChange(PropertyChangeEvent event) {
    // Any property change fired by the UndoManager rebuilds the preview from the current grid, so
    // it stays in step with undo state changes.
    updatePreview(null);
  }

  /**
   * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
   */
  public void update(Observable observable, Object arg) {
    // The text resource notifies its observers when its texts change; all labels and tooltips are
    // reloaded.
    textInit();
  }
}
