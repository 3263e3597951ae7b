// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ch.aliter.jALib.ATextResource;

/** A title bar: the text of a key in bold on a grey bar; it follows the language. */
public class SimpleTitleBar extends JPanel implements Observer {

	private static final long serialVersionUID = 1L;

	private final String mTextKey;
	private final JLabel mLabel = new JLabel();

	public SimpleTitleBar(String pTextKey) {
		super(new BorderLayout());
		mTextKey = pTextKey;
		mLabel.setFont(mLabel.getFont().deriveFont(Font.BOLD));
		mLabel.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		setBackground(new Color(210, 215, 225));
		add(mLabel, BorderLayout.CENTER);
		ATextResource.addObserver(this);
		update(null, null);
	}

	public void update(Observable pObservable, Object pArgument) {
		mLabel.setText(ATextResource.getText(mTextKey));
	}
}
