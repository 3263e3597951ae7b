/*
 * Shows a fixed-size preview of the selected product's drawing, or an image animation when there
 * is nothing to draw. showSelectedProduct and clearPane go through setPosition, which stores the
 * plan and draw list and then calls draw. draw paints the draw list into a reused off-screen
 * BufferedImage and copies it into the ImageView. With no draw list, or an empty one, draw starts
 * the nested Animation instead. The constructor registers the pane in Globals, so other code can
 * reach this single instance.
 */
package com.dradaren.azGenerator.layout;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.project.dao.I_DefaultProjectNode;

import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AUtils.AMeasure;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.azGenerator.dao.AncoplusDAO;
import com.dradaren.azGenerator.dao.ZeusDAO;
import com.dradaren.azGenerator.util.Constants;
import com.dradaren.azGenerator.util.Globals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javafx.animation.Interpolator;
import javafx.animation.Transition;
import javafx.embed.swing.SwingFXUtils;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;
import javafx.util.Duration;

import javax.imageio.ImageIO;

public class GraphicPreviewPane extends ImageView {


    private final static Image ANIMATED_ZEUS = new Image( Constants.AZGENERATOR_MAIN_CLASS.getResourceAsStream( "icons/animatedZeus.gif"));


    /**
     * WIDTH and HEIGHT size the backing image, the fit size and the preferred size, and
     * MainPaneController subtracts HEIGHT when it sizes a spacer. They are not final, but mBI is
     * allocated only once, so changing them later would not resize that image.
     */
    public static int WIDTH = 400;
    public static int HEIGHT = 350;

    /**
     * Swing-side canvas the draw list paints into. It is reused for every draw and copied into a
     * new JavaFX image each time.
     */
    private BufferedImage mBI;

    private ADefaultDrawList mDrawList = null;
    /**
     * Plan number passed to the draw list when it is drawn; setPosition sets it, and clearPane
     * resets it to 0.
     */
    private int mPlanToDraw = 0;
    /**
     * Scale passed to analysePrintout: 1.4 for AncoplusDAO products and 1.0 for ZeusDAO products.
     */
    private double mFillFactor = 1.0;

    private Animation mAnimation = null;



    public GraphicPreviewPane() {

        mBI = new BufferedImage( WIDTH, HEIGHT, BufferedImage.TYPE_INT_BGR);
        // The animation must exist before draw() runs on the next line, because that first draw
        // has no draw list and falls through to the animation branch.
        mAnimation = new Animation( this, "icons/animatedIcon/", 5000);

        draw();

        Globals.setGraphicPreviewPane(this);

        setFitHeight(HEIGHT);
        setFitWidth(WIDTH);
        setPreserveRatio(true);
    }


    /**
     * Draws the drawList into the internal image and converts the image to the ImageView-Image.
     */
    private void draw() {

        // The whole canvas is filled with white first, so nothing from a previous drawing shows
        // through.
        Graphics2D g2d = (Graphics2D) mBI.getGraphics();
        g2d.setColor(Color.white);
        g2d.fillRect( 0, 0, WIDTH, HEIGHT);

        if ( mDrawList != null && !mDrawList.isEmpty()) {
            // The draw list's own current plan is saved and restored around the drawing, so
            // showing a preview does not change which plan its other users see.
            int savePlan = mDrawList.getCurrentPlan();
            mDrawList.setCurrentPlan( mPlanToDraw);
            // Centering, analysis and printing all use the same WIDTH, HEIGHT and plan, so the
            // printed result matches the space that was analysed.
            mDrawList.centerFrame();
            mDrawList.analysePrintout(WIDTH, HEIGHT, g2d, mPlanToDraw, mFillFactor);
            mDrawList.printAnalysedPrintout(0, 0, WIDTH, HEIGHT, g2d, mPlanToDraw, true);
            mDrawList.setCurrentPlan(savePlan);

            // A fresh WritableImage is made on each draw and filled from mBI. When there is
            // nothing to draw, the displayed image is left for the animation to replace.
            WritableImage image = new WritableImage( WIDTH, HEIGHT);

            SwingFXUtils.toFXImage( mBI, image);
            setImage( image);
        }
        else if ( mAnimation != null) {
            // Shows an animation when there is nothing to draw.
            mAnimation.play();
        }
    }

    /**
     * Reports itself as resizable so layout can scale it through the fit size, while the preferred
     * sizes stay fixed at WIDTH and HEIGHT.
     */
    @Override
    public boolean isResizable() {
        return true;
    }

    @Override
    public double prefWidth(double value) {
        return WIDTH;
    }

    @Override
    public double prefHeight( double pValue) {
        return HEIGHT;
    }

    public void clearPane() {
        // A null position empties the draw list, so draw() shows the animation.
        setPosition(null, 0);
    }

    public void showSelectedProduct( AncoplusDAO pProductObject) {

        // The fill factor is set before setPosition, because the draw started there reads it.
        mFillFactor = 1.4;
        APosition position = pProductObject.getPosition();
        ALibGlobals.setProjectNode( position);

        switchOnMeasuring( position);

        setPosition( position, Constants.PLAN_ANCOPLUS);
    }

    public void showSelectedProduct( ZeusDAO pProductObject) {

        mFillFactor = 1.0;
        APosition position = pProductObject.getPosition();
        ALibGlobals.setProjectNode( position);

        switchOnMeasuring( position);

        setPosition( position, Constants.PLAN_ZEUS);
    }

    /**
     * Turns on global measuring and refreshes the position's draw list. A null position is
     * skipped, and nothing here turns measuring off again.
     */
    private void switchOnMeasuring( I_DefaultProjectNode pPosition) {

        ADrawList dl = null;
        boolean isMeasured = false;

        if ( pPosition != null) {
            dl = (ADrawList) pPosition.getDefaultDrawList();
            isMeasured = dl.isMeasured();

            AMeasure.setMeasuring( true);
            dl.refreshMeasuring();
        }
    }

    private void setPosition( I_DefaultProjectNode pPosition, final int pPlanToDraw) {

        // The plan is stored before draw() reads it. A non-null position has its draw list updated
        // with the position's own data before it is drawn.
        mPlanToDraw = pPlanToDraw;

        if (pPosition == null) {
            mDrawList = null;
        }
        else {
            mDrawList = (ADefaultDrawList) pPosition.getDefaultDrawList();
            mDrawList.updateAllElements( pPosition);
        }

        draw();
    }



    //------------------------------------------------------------------------------------------
    //                                    Class Animation
    //------------------------------------------------------------------------------------------

    /**
     * Animation helper class <br>
     * Apply resources animation as gif on an image view.
     */
    private static class Animation extends Transition {
        private ImageView imageView;
        /**
         * Number of loaded frames; used by interpolate to map progress to a frame index.
         */
        private int count;
        /**
         * Index of the frame last shown. It starts at 0, which init already displays.
         */
        private int lastIndex;
        private ArrayList<Image> sequence;
        /**
         * Only the first play() runs the transition; later calls just show frame 0.
         */
        private boolean firstAnimation = true;

        /**
         * Create a new simple animation.
         *
         * @param pImageView
         *            image view on which the animation is to be played
         * @param pZipFile
         *            resource path with all the animation pics
         * @param durationMs
         *            animation duration in milliseconds
         */
        public Animation( ImageView pImageView, String pZipFile, double durationMs) {

            init( pImageView, pZipFile, durationMs);
        }

        /**
         * At least one frame must load, because sequence.get(0) is read straight away.
         */
        private void init( ImageView pImageView, String pZipFile, double durationMs) {
            this.imageView = pImageView;
            readImageFiles( pZipFile);
            this.count = sequence.size();

            this.imageView.setImage( sequence.get( 0));

            // Runs one cycle of the given duration (5000 ms from the pane's constructor). With
            // EASE_IN, early frames advance more slowly than later ones.
            setCycleCount(1);
            setCycleDuration( Duration.millis(durationMs));
            setInterpolator(Interpolator.EASE_IN);
        }

        /**
         * Read multiple image files one by one.
         *
         * @param pResourcePath
         */
        private void readImageFiles( String pResourcePath) {
            String imageFile;
            Image image;

            sequence = new ArrayList<>();
            int index = 0;

            try {
                while ( true) {
                    // Frames are read in order as tmp-00.gif, tmp-01.gif and so on. The loop has
                    // no other exit, so it ends only when loading the next name throws, and the
                    // catch treats that as the last frame.
                    imageFile = String.format("tmp-%02d.gif", index);
                    image = new Image(Constants.AZGENERATOR_MAIN_CLASS.getResourceAsStream(pResourcePath + imageFile));
                    sequence.add(image);

                    index++;
                }
            }
            catch ( Exception e) {
                // end of images reached
            }
        }

        /**
         * Decompress the given zip file and read the images files into a sequence array.
         *
         * @param pZipFile
         */
        private void decompressZipFile( String pZipFile) {
            BufferedImage img;
            byte[] data;
            int BUFFER = 2048;
            URL zipResource;

            try {
                zipResource = Constants.AZGENERATOR_MAIN_CLASS.getResource( pZipFile);
                FileInputStream fis = new FileInputStream( new File( zipResource.toURI()));
                ZipInputStream zin = new ZipInputStream(new BufferedInputStream(fis));
                ZipEntry entry;
                sequence = new ArrayList<>();

                while ((entry = zin.getNextEntry()) != null) {

                    byte[] finalByteArray = new byte[(int) entry.getSize()];
                    int chunkSize = 0;
                    int bytesRead = 0;
                    data = new byte[ BUFFER];

                    while((chunkSize = zin.read(data, 0, BUFFER)) != -1) {
                        System.arraycopy( data, 0, finalByteArray, bytesRead, chunkSize);
                        bytesRead += chunkSize;
                    }

                    img = ImageIO.read( new ByteArrayInputStream( finalByteArray));

                    sequence.add( SwingFXUtils.toFXImage( img, null));

                } /* while loop */

                zin.close();
                fis.close();

            }
            catch ( Exception ex) {
                System.out.println( "GraphicPreviewPane.GraphicPreviewPane() exception:" + ex.getMessage());
            }
        }

        @Override
        protected void interpolate(double frac) {
            // Maps progress to a frame and clamps the end point. For example, with 10 frames, frac
            // 0.55 gives index 5, and frac 1.0 gives 10, which becomes 9.
            final int index = Math.min((int) Math.floor(frac * count), (count - 1));
            if (index != lastIndex) {
                // Opacity follows progress, so the image fades in as the frames advance; it is
                // only updated when the frame changes.
                imageView.setOpacity(frac);
                this.imageView.setImage( sequence.get( index));
                lastIndex = index;
            }
        }

        @Override
        public void play() {
            // The transition plays only once for the pane's lifetime; after that, clearing the
            // preview just shows the first frame again.
            if ( firstAnimation) {
                super.play();
                firstAnimation = false;
            }
            else {
                this.imageView.setImage( sequence.get( 0));
            }
        }
    }

}
