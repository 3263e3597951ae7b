// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.print;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import ch.aliter.jALib.ATrace;

/**
 * The images of the print documents, by id (APrint.drawImage(id, ...)). Images are registered
 * by URL or as images; {@link #loadImages()} reads the registered URLs (an image that cannot be
 * read is reported in the trace log and stays missing). getImage returns null for an id without
 * image. Registering an id again replaces its image.
 */
public class APrintImagePool {

	/** An image of the pool with its description. */
	public static class ImageContainer {

		private final URL mURL;
		private Image mImage;
		private final String mDescription;

		ImageContainer(URL pURL, Image pImage, String pDescription) {
			mURL = pURL;
			mImage = pImage;
			mDescription = pDescription;
		}

		/** The image, null while it is not loaded or could not be read. */
		public Image getImage() {
			return mImage;
		}

		/** The description given with the image (null if none). */
		public String getDescription() {
			return mDescription;
		}
	}

	private final Map<Integer, ImageContainer> mImages = new LinkedHashMap<Integer, ImageContainer>();

	/** @param pParent the frame the pool belongs to (may be null; the images are read without it) */
	public APrintImagePool(Component pParent) {
	}

	/** Registers an image to be read from a URL by loadImages (a null URL is ignored). */
	public void addImage(URL pURL, int pId) {
		addImage(pURL, pId, null);
	}

	/** Registers an image to be read from a URL, with a description. */
	public void addImage(URL pURL, int pId, String pDescription) {
		if (pURL != null) {
			mImages.put(Integer.valueOf(pId), new ImageContainer(pURL, null, pDescription));
		}
	}

	/** Registers an image (a null image is ignored). */
	public void addImage(Image pImage, int pId) {
		if (pImage != null) {
			mImages.put(Integer.valueOf(pId), new ImageContainer(null, pImage, null));
		}
	}

	/** Reads all registered images that are not read yet. */
	public void loadImages() {
		for (Map.Entry<Integer, ImageContainer> entry : mImages.entrySet()) {
			ImageContainer container = entry.getValue();
			if (container.mImage == null && container.mURL != null) {
				container.mImage = read(container.mURL, entry.getKey().intValue());
			}
		}
	}

	/** The image of an id (read now if it is registered but not read yet), null if none. */
	public Image getImage(int pId) {
		ImageContainer container = getImageContainer(pId);
		return container == null ? null : container.getImage();
	}

	/** The container of an id, null if the id has no image. */
	public ImageContainer getImageContainer(int pId) {
		ImageContainer container = mImages.get(Integer.valueOf(pId));
		if (container != null && container.mImage == null && container.mURL != null) {
			container.mImage = read(container.mURL, pId);
		}
		return container;
	}

	/** Removes all images. */
	public void clear() {
		mImages.clear();
	}

	private static Image read(URL pURL, int pId) {
		try {
			Image image = ImageIO.read(pURL);
			if (image == null) {
				// a format ImageIO has no reader for
				image = Toolkit.getDefaultToolkit().getImage(pURL);
				new ImageIcon(image); // waits until it is loaded
			}
			return image;
		}
		catch (IOException ex) {
			ATrace.write(0, "APrintImagePool: image " + pId + " not readable: " + pURL + " (" + ex.getMessage() + ")");
			return null;
		}
	}
}
