// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.gui;

import java.awt.Font;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ironList.elistdb.AProductGroup;

/**
 * The button of a product group in the fittings and accessories dialogs: named after the type of
 * the group, with its button text and, when the customer module ships them beside its class, its
 * icon ("icons/&lt;type&gt;.gif") and description image ("icons/&lt;type&gt;_description.png").
 * The description text is the text of "PRODUCT_DESCRIPTION_&lt;type&gt;".
 */
public class AProductButton extends JButton {

	private static final long serialVersionUID = 1L;

	private final Class<?> mResourceClass;
	private final boolean mTextPlain;
	private AProductGroup mProductGroup = null;

	public AProductButton(Class<?> pResourceClass) {
		this(pResourceClass, false);
	}

	/** @param pTextPlain true: the text is not bold */
	public AProductButton(Class<?> pResourceClass, boolean pTextPlain) {
		mResourceClass = pResourceClass;
		mTextPlain = pTextPlain;
	}

	public void setProductGroup(AProductGroup pProductGroup) {
		mProductGroup = pProductGroup;
		setName(pProductGroup.getType());
		setText(pProductGroup.getButtonText());
		setFont(getFont().deriveFont(mTextPlain ? Font.PLAIN : Font.BOLD));
		setIcon(icon("icons/" + pProductGroup.getType() + ".gif"));
		setToolTipText(ATextResource.getText("PRODUCT_TYPE_" + pProductGroup.getType()));
	}

	public AProductGroup getProductGroup() {
		return mProductGroup;
	}

	public Icon getProductGroupDescriptionImage() {
		return mProductGroup == null ? null : icon("icons/" + mProductGroup.getType() + "_description.png");
	}

	public String getProductGroupDescriptionText() {
		return mProductGroup == null ? "" : ATextResource.getText("PRODUCT_DESCRIPTION_" + mProductGroup.getType());
	}

	private Icon icon(String pName) {
		URL url = mResourceClass.getResource(pName);
		return url != null ? new ImageIcon(url) : null;
	}
}
