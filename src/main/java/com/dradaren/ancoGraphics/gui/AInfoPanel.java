/*
 * A message strip with a 40-pixel type icon on the left and a read-only text pane in the centre.
 * The info, warning and error setters each load their icon from AUtil on first use, then
 * setMessage chooses HTML or plain text and shows the panel. clearInfo empties and hides it, so a
 * new panel starts hidden. Activated links load into the same pane.
 */
package com.dradaren.ancoGraphics.gui;

import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.utils.AUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class AInfoPanel  extends JPanel implements HyperlinkListener {
	
	private JEditorPane mInfoPane = null;
	
	private JLabel mInfoTypeIcon = null;
	
	private Icon mInfoIcon = null;
	private Icon mWarningIcon = null;
	private Icon mErrorIcon = null;

	
	public AInfoPanel() {
		// Failures are printed and the error log shown instead of thrown, so the panel can exist
		// half built.
		try {
			initComponents();
			clearInfo();
		} catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}
	
	private void initComponents() {
		this.setLayout(new BorderLayout());
		this.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		
		mInfoTypeIcon = new JLabel();
		mInfoTypeIcon.setPreferredSize(new Dimension(40, 40));
		mInfoPane = new JEditorPane();
		mInfoPane.setEditable(false); // no edit
		// Copies the panel's background so the text area blends into it.
		mInfoPane.setBackground(super.getBackground());

		mInfoPane.addHyperlinkListener(this);
		this.add(mInfoPane, BorderLayout.CENTER);
		this.add(mInfoTypeIcon, BorderLayout.WEST);
	}
	
	private void setMessage(String message) {
		// Only an exact lowercase "<html>" prefix selects HTML; "<HTML>" or leading spaces fall
		// back to plain text, and a null message throws.
		if (message.startsWith("<html>")) {
			mInfoPane.setContentType("text/html");
		} else {
			mInfoPane.setContentType("text/plain");
		}
		mInfoPane.setText(message);
		this.setVisible(true);
	}
	
	public void clearInfo() {
		mInfoPane.setText("");
		this.setVisible(false);
	}

	public void setInfo(String pInfo) {
		// Cached after the first call, so AUtil is asked for each icon at most once per panel.
		if (mInfoIcon == null) {
			mInfoIcon = AUtil.getInfoIcon();
		}
		mInfoTypeIcon.setIcon(mInfoIcon);
		this.setMessage(pInfo);
	}
	
	public void setWarning(String pWarning) {
		if (mWarningIcon == null) {
			mWarningIcon = AUtil.getWarningIcon();
		}
		mInfoTypeIcon.setIcon(mWarningIcon);
		this.setMessage(pWarning);
	}

	public void setError(String pError) {
		if (mErrorIcon == null) {
			mErrorIcon = AUtil.getErrorIcon();
		}
		mInfoTypeIcon.setIcon(mErrorIcon);
		this.setMessage(pError);
	}

	@Override
	public void hyperlinkUpdate(HyperlinkEvent event) {
		// Only clicks are handled, not hover enter or exit; if the page fails to load, the error
		// is swallowed and the pane keeps its previous content.
		if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			try {
				mInfoPane.setPage(event.getURL());
			} catch(IOException ioe) {
			}
		}
	}
}
