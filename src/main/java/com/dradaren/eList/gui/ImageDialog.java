package com.dradaren.eList.gui;

import ch.aliter.jALib.swing.ADialog;
import ch.mbh.eList.Defines;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * <p>
 * A simple dialog for showing an image.
 */
public class ImageDialog extends ADialog {

    /**
     * Shows the loaded image, or a not-found message in its place.
     */
    private JLabel mLabelIcon = new JLabel();

    /**
     * Shared across calls; only the first call's owner frame is used.
     */
    private static ImageDialog mInstance = null;

    /**
     * <p>
     * Creates a new ImageDialog.
     * 
     * @param pOwner
     *            parent frame
     */
    private ImageDialog(Frame pOwner) {
        super(pOwner, Defines.INFO_ICON);
        enableEvents(java.awt.AWTEvent.WINDOW_EVENT_MASK);
        setLayout(new FlowLayout());
        setResizable(false);

        // layout mainPanel
        JPanel mainPanel = getMainPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(mLabelIcon, BorderLayout.CENTER);
    }

    /**
     * <p>
     * Creates the shared ImageDialog if needed and shows the given image.
     * 
     * @param pOwner
     *          parent frame
     * @param pTitleKey
     *          the initial title
     * @param pImagePath
     *          path of the image resource
     * @param pResourceClass
     *          reference to get the resource
     */
    public static void showImage(Frame pOwner, String pTitleKey, String pImagePath, Class<?> pResourceClass) {
        if (mInstance == null) {
            mInstance = new ImageDialog(pOwner);
        }

        // Each call replaces the icon and title on the shared instance.
        mInstance.createImage(pTitleKey, pImagePath, pResourceClass);
    }

    /**
     * <p>
     * Loads the image and shows this dialog.
     */
    private void createImage(String pTitleKey, String pImagePath, Class<?> pResourceClass) {
        setTitleKey(pTitleKey);
        BufferedImage image = null;
        ImageIcon icon = null;
        try {
            URL imageURL = pResourceClass.getResource(pImagePath);
            image = ImageIO.read(imageURL);
            icon = new ImageIcon(image);
            // Size is set to the image size, but pack() below recomputes it from the layout.
            setSize(icon.getIconWidth(), icon.getIconHeight());
            mLabelIcon.setIcon(icon);
        } catch (Exception ioex) {
            mLabelIcon.setText("Image: '" + pImagePath + "' not found");
            JPanel mainPanel = getMainPanel();
            // Padding keeps the text-only message off the dialog edges.
            mainPanel.setBorder(new EmptyBorder(10,10,10,10));
        }
        pack();
        setLocationRelativeTo(getParent());
        setVisible(true);
    }
}
