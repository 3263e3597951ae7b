// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.project.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JPanel;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

/**
 * The left column of a program's window: the project tree above the panel of the current
 * position. A small button switches between the expanded layout (tree and the position panel's
 * expanded layout) and the compressed one (only the position panel's narrow layout). The window
 * starts compressed on the smallest screen size (properties' screen size 1, 800 x 600).
 */
public class AProjectAndPositionPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_CHANGE_DISPLAY_MODE";

	private final Component mProjectTreePanel;
	private final I_PositionPanel mPositionPanel;
	private final JButton mButtonMode = new JButton();
	private final JPanel mPositionHolder = new JPanel(new BorderLayout());
	private boolean mCompressed;

	/**
	 * @param pProjectTreePanel the panel of the project tree
	 * @param pPositionPanel the panel of the current position
	 * @param pProperties the program's properties (screen size)
	 */
	public AProjectAndPositionPanel(Component pProjectTreePanel, I_PositionPanel pPositionPanel, ALibPropertiesDAO pProperties) {
		super(new BorderLayout());
		mProjectTreePanel = pProjectTreePanel;
		mPositionPanel = pPositionPanel;
		mButtonMode.setMargin(new Insets(0, 2, 0, 2));
		mButtonMode.setFocusable(false);
		mButtonMode.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				setCompressed(!mCompressed);
			}
		});
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		buttonPanel.add(mButtonMode);
		add(buttonPanel, BorderLayout.NORTH);
		if (mProjectTreePanel != null) {
			add(mProjectTreePanel, BorderLayout.CENTER);
		}
		add(mPositionHolder, BorderLayout.SOUTH);
		ATextResource.addObserver(new Observer() {
			public void update(Observable pObservable, Object pArgument) {
				mButtonMode.setToolTipText(ATextResource.getText(TOOLTIP_KEY));
			}
		});
		mButtonMode.setToolTipText(ATextResource.getText(TOOLTIP_KEY));
		setCompressed(pProperties != null && pProperties.getScreenSize() == 1);
	}

	/** Shows the compressed layout (true) or the expanded one. */
	private void setCompressed(boolean pCompressed) {
		mCompressed = pCompressed;
		mButtonMode.setText(pCompressed ? "\u00bb" : "\u00ab");
		if (mProjectTreePanel != null) {
			mProjectTreePanel.setVisible(!pCompressed);
		}
		mPositionHolder.removeAll();
		if (mPositionPanel != null) {
			mPositionHolder.add(pCompressed ? mPositionPanel.getCompressedPanel() : mPositionPanel.getExpandedPanel(),
				BorderLayout.CENTER);
		}
		revalidate();
		repaint();
	}
}
