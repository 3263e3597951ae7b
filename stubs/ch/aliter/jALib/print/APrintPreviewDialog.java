// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.print;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ch.aliter.jALib.ATextResource;

/**
 * The print preview: a modal dialog that shows the pages of a document one at a time, with
 * buttons for the previous and next page, printing (through an {@link APrintSpooler}) and
 * closing. setDocument prepares the document (its analysing pass, output device
 * {@link ADocument#OUTPUT_DEVICE_PREVIEW}) and shows its first page; setVisible(true) blocks until
 * the dialog is closed.
 */
public class APrintPreviewDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/** Screen pixels per point. */
	private static final double SCALE = 1.25;

	private ADocument mDocument = null;
	private int mNumberOfPages = 0;
	private int mPageIndex = 0;
	private BufferedImage mPageImage = null;

	private final PagePanel mPagePanel = new PagePanel();
	private final JLabel mPageLabel = new JLabel();
	private final JButton mPreviousButton = new JButton(text("PRINT_PREVIEW_PREVIOUS", "<"));
	private final JButton mNextButton = new JButton(text("PRINT_PREVIEW_NEXT", ">"));
	private final JButton mPrintButton = new JButton(text("PRINT_PREVIEW_PRINT", "Drucken"));
	private final JButton mCloseButton = new JButton(text("PRINT_PREVIEW_CLOSE", "Schliessen"));

	public APrintPreviewDialog(Frame pParent, String pTitle) {
		super(pParent, pTitle, true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(mPreviousButton);
		buttons.add(mPageLabel);
		buttons.add(mNextButton);
		buttons.add(mPrintButton);
		buttons.add(mCloseButton);

		mPreviousButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				showPage(mPageIndex - 1);
			}
		});
		mNextButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				showPage(mPageIndex + 1);
			}
		});
		mPrintButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				printDocument();
			}
		});
		mCloseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				dispose();
			}
		});

		JScrollPane scrollPane = new JScrollPane(mPagePanel);
		scrollPane.getVerticalScrollBar().setUnitIncrement(20);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(buttons, BorderLayout.NORTH);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		setSize(850, 900);
		setLocationRelativeTo(pParent);
		updateControls();
	}

	/** Shows a document, from its first page. */
	public void setDocument(ADocument pDocument) {
		mDocument = pDocument;
		mNumberOfPages = pDocument == null ? 0 : pDocument.prepare(ADocument.OUTPUT_DEVICE_PREVIEW);
		showPage(0);
	}

	/** Shows a page (indexes outside the document are ignored). */
	private void showPage(int pPageIndex) {
		if (mDocument != null && pPageIndex >= 0 && pPageIndex < mNumberOfPages) {
			mPageIndex = pPageIndex;
			mPageImage = renderPage(mDocument, pPageIndex);
		}
		else if (mNumberOfPages == 0) {
			mPageIndex = 0;
			mPageImage = null;
		}
		updateControls();
		mPagePanel.revalidate();
		mPagePanel.repaint();
	}

	private void printDocument() {
		if (mDocument == null || mNumberOfPages == 0) {
			return;
		}
		APrintSpooler spooler = new APrintSpooler(this);
		spooler.addFirstDocument(mDocument);
		spooler.start();
		// printing analysed the document again
		mNumberOfPages = mDocument.prepare(ADocument.OUTPUT_DEVICE_PREVIEW);
		showPage(Math.min(mPageIndex, Math.max(0, mNumberOfPages - 1)));
	}

	private void updateControls() {
		mPageLabel.setText(mNumberOfPages == 0 ? "0 / 0" : (mPageIndex + 1) + " / " + mNumberOfPages);
		mPreviousButton.setEnabled(mPageIndex > 0);
		mNextButton.setEnabled(mPageIndex + 1 < mNumberOfPages);
		mPrintButton.setEnabled(mNumberOfPages > 0);
	}

	private static BufferedImage renderPage(ADocument pDocument, int pPageIndex) {
		PageFormat pageFormat = pDocument.getPageFormat();
		int width = (int) Math.ceil(pageFormat.getWidth() * SCALE);
		int height = (int) Math.ceil(pageFormat.getHeight() * SCALE);
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = image.createGraphics();
		try {
			g2.setColor(Color.white);
			g2.fillRect(0, 0, width, height);
			g2.setColor(Color.black);
			g2.scale(SCALE, SCALE);
			pDocument.drawPage(g2, pPageIndex);
		}
		finally {
			g2.dispose();
		}
		return image;
	}

	private static String text(String pKey, String pDefault) {
		return ATextResource.isKeyValid(pKey) ? ATextResource.getText(pKey) : pDefault;
	}

	/** Shows the rendered page on a grey background. */
	private class PagePanel extends JPanel {

		private static final long serialVersionUID = 1L;
		private static final int GAP = 12;

		PagePanel() {
			setBackground(Color.gray);
		}

		@Override
		public Dimension getPreferredSize() {
			if (mPageImage == null) {
				return new Dimension(400, 400);
			}
			return new Dimension(mPageImage.getWidth() + 2 * GAP, mPageImage.getHeight() + 2 * GAP);
		}

		@Override
		protected void paintComponent(Graphics pGraphics) {
			super.paintComponent(pGraphics);
			if (mPageImage != null) {
				int x = Math.max(GAP, (getWidth() - mPageImage.getWidth()) / 2);
				pGraphics.setColor(Color.darkGray);
				pGraphics.fillRect(x + 4, GAP + 4, mPageImage.getWidth(), mPageImage.getHeight());
				pGraphics.drawImage(mPageImage, x, GAP, null);
			}
		}
	}
}
