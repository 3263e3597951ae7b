// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.swing.tabbedPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * A tabbed pane whose tabs can show a close button (removes the tab) and a maximize button
 * (maximizes the window the pane is in, or restores it). The constructor shows or hides both;
 * {@link #setCloseIcon(boolean)} and {@link #setMaxIcon(boolean)} switch them one by one. A tab
 * with buttons shows title, icon and colour of the tab next to them; a tab component set by the
 * program replaces them.
 */
public class CloseAndMaxTabbedPane extends JTabbedPane {

	private static final long serialVersionUID = 1L;

	private boolean mCloseIcon;
	private boolean mMaxIcon;

	/**
	 * @param pIcons true: the tabs show the close and maximize buttons
	 */
	public CloseAndMaxTabbedPane(boolean pIcons) {
		super();
		mCloseIcon = pIcons;
		mMaxIcon = pIcons;
	}

	/** Shows or hides the close button of the tabs. */
	public void setCloseIcon(boolean pCloseIcon) {
		mCloseIcon = pCloseIcon;
		updateTabComponents();
	}

	/** Shows or hides the maximize button of the tabs. */
	public void setMaxIcon(boolean pMaxIcon) {
		mMaxIcon = pMaxIcon;
		updateTabComponents();
	}

	@Override
	public void insertTab(String pTitle, Icon pIcon, Component pComponent, String pTip, int pIndex) {
		super.insertTab(pTitle, pIcon, pComponent, pTip, pIndex);
		if (mCloseIcon || mMaxIcon) {
			setTabComponentAt(pIndex, new TabComponent());
		}
	}

	/** Gives the tabs the buttons (or takes the library's buttons away). */
	private void updateTabComponents() {
		for (int i = 0; i < getTabCount(); i++) {
			Component tabComponent = getTabComponentAt(i);
			if (mCloseIcon || mMaxIcon) {
				if (tabComponent == null || tabComponent instanceof TabComponent) {
					setTabComponentAt(i, new TabComponent());
				}
			}
			else if (tabComponent instanceof TabComponent) {
				setTabComponentAt(i, null);
			}
		}
	}

	/** Title label and buttons of a tab; the label reads title, icon and colour from the tab. */
	private final class TabComponent extends JPanel {

		private static final long serialVersionUID = 1L;

		TabComponent() {
			super(new FlowLayout(FlowLayout.LEFT, 2, 0));
			setOpaque(false);
			add(new JLabel() {
				private static final long serialVersionUID = 1L;

				@Override
				public String getText() {
					int index = indexOfTabComponent(TabComponent.this);
					return index >= 0 ? getTitleAt(index) : "";
				}

				@Override
				public Icon getIcon() {
					int index = indexOfTabComponent(TabComponent.this);
					return index >= 0 ? getIconAt(index) : null;
				}

				@Override
				public Color getForeground() {
					int index = indexOfTabComponent(TabComponent.this);
					return index >= 0 ? getForegroundAt(index) : super.getForeground();
				}
			});
			if (mMaxIcon) {
				add(button("\u25a1", new ActionListener() {
					public void actionPerformed(ActionEvent pEvent) {
						Window window = SwingUtilities.getWindowAncestor(CloseAndMaxTabbedPane.this);
						if (window instanceof Frame) {
							Frame frame = (Frame) window;
							frame.setExtendedState(frame.getExtendedState() == Frame.MAXIMIZED_BOTH
								? Frame.NORMAL : Frame.MAXIMIZED_BOTH);
						}
					}
				}));
			}
			if (mCloseIcon) {
				add(button("\u00d7", new ActionListener() {
					public void actionPerformed(ActionEvent pEvent) {
						int index = indexOfTabComponent(TabComponent.this);
						if (index >= 0) {
							removeTabAt(index);
						}
					}
				}));
			}
		}

		private JButton button(String pText, ActionListener pListener) {
			JButton button = new JButton(pText);
			button.setPreferredSize(new Dimension(17, 17));
			button.setMargin(new Insets(0, 0, 0, 0));
			button.setBorderPainted(false);
			button.setContentAreaFilled(false);
			button.setFocusable(false);
			button.addActionListener(pListener);
			return button;
		}
	}
}
