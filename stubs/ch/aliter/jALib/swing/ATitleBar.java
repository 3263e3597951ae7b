// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

/**
 * A title bar above a panel: the title (a text key of {@link ATextResource}, following a change
 * of language) on the left, small buttons on the right. {@link #addCommand(ACommand)} adds a
 * button that shows and runs a command (the button becomes the command's component);
 * {@link #addButton(AbstractButton)} adds a given button, e.g. a check box.
 */
public class ATitleBar extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final Dimension COMMAND_BUTTON_SIZE = new Dimension(20, 18);

	private final String mTitleKey;
	private final JLabel mTitle = new JLabel();
	private final JPanel mButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));

	private final Observer mTextObserver = new Observer() {
		public void update(Observable pObservable, Object pArgument) {
			textInit();
		}
	};

	/**
	 * @param pTitleKey text key of the title
	 */
	public ATitleBar(String pTitleKey) {
		super(new BorderLayout());
		mTitleKey = pTitleKey;
		Color background = UIManager.getColor("InternalFrame.activeTitleBackground");
		Color foreground = UIManager.getColor("InternalFrame.activeTitleForeground");
		setBackground(background != null ? background : new Color(90, 110, 150));
		mTitle.setForeground(foreground != null ? foreground : Color.WHITE);
		mTitle.setFont(mTitle.getFont().deriveFont(Font.BOLD));
		mTitle.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		mButtons.setOpaque(false);
		add(mTitle, BorderLayout.CENTER);
		add(mButtons, BorderLayout.EAST);
		ATextResource.addObserver(mTextObserver);
		textInit();
	}

	/** Sets the title again from its key. */
	public void textInit() {
		mTitle.setText(ATextResource.getText(mTitleKey));
	}

	/**
	 * Adds a button for the command: it shows the command's icon and tool tip, runs the command and
	 * is registered as the command's component.
	 */
	public void addCommand(ACommand pCommand) {
		AButton button = new AButton(pCommand);
		button.setPreferredSize(COMMAND_BUTTON_SIZE);
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
		button.setFocusable(false);
		pCommand.setComponent(button);
		addButton(button);
	}

	/** Adds a button (e.g. a check box) on the right of the bar. */
	public void addButton(AbstractButton pButton) {
		pButton.setOpaque(false);
		mButtons.add(pButton);
		revalidate();
		repaint();
	}
}
