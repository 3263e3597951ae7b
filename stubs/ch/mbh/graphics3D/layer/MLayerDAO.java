// Plain stand-in for the absent ch.mbh.graphics3D 3D renderer library, written from the project's calls.
package ch.mbh.graphics3D.layer;

import java.awt.Color;
import java.util.Observable;

import javax.media.j3d.Node;

/**
 * A named layer. A change of visibility notifies the observers (registered through
 * MLayerManager.registerObserver); setting the same value again notifies nobody.
 */
public class MLayerDAO extends Observable
{
	private final String mName;
	private final Color mColor;
	private String mToolTipText = null;
	private boolean mVisible = true;
	private boolean mEnabled = true;
	private boolean mUnique = false;
	private Node mParentNode = null;

	public MLayerDAO(String pName, Color pColor)
	{
		mName = pName;
		mColor = pColor;
	}

	public String getName()
	{
		return mName;
	}

	public Color getColor()
	{
		return mColor;
	}

	public void setToolTipText(String pToolTipText)
	{
		mToolTipText = pToolTipText;
	}

	public String getToolTipText()
	{
		return mToolTipText;
	}

	public void setVisible(boolean pVisible)
	{
		if (mVisible == pVisible)
			return;
		mVisible = pVisible;
		setChanged();
		notifyObservers();
	}

	public boolean isVisible()
	{
		return mVisible;
	}

	/** Enabled state, shown in the layer check boxes; observers are not notified. */
	public void setEnabled(boolean pEnabled)
	{
		mEnabled = pEnabled;
	}

	public boolean isEnabled()
	{
		return mEnabled;
	}

	public void setUnique(boolean pUnique)
	{
		mUnique = pUnique;
	}

	/** Scene node the observers of this layer attach their shapes to when it becomes visible. */
	public void setParentNode(Node pParentNode)
	{
		mParentNode = pParentNode;
	}

	public Node getParentNode()
	{
		return mParentNode;
	}
}
