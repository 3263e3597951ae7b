// Plain stand-in for the absent ch.mbh.graphics3D 3D renderer library, written from the project's calls.
package ch.mbh.graphics3D.layer;

import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import ch.aliter.jALib.ATextResource;

/**
 * Keeps the registered layers by name (singleton). Lookups of a name that was never registered
 * find nothing: isVisible and isEnabled return false and the setters do nothing.
 */
public class MLayerManager
{
	private static MLayerManager mInstance = null;

	private final Map<String, MLayerDAO> mLayers = new LinkedHashMap<String, MLayerDAO>();
	private JPanel mEditorLayerPanel = null;

	private MLayerManager()
	{
	}

	public static synchronized MLayerManager getInstance()
	{
		if (mInstance == null)
			mInstance = new MLayerManager();
		return mInstance;
	}

	/**
	 * Adds the observer to the layer and registers the layer under its name. If a layer of that
	 * name is already registered, the observer is added to the registered layer instead and the
	 * given one is not kept. The observer is not notified here.
	 */
	public static void registerObserver(Observer pObserver, MLayerDAO pLayer)
	{
		MLayerManager manager = getInstance();
		MLayerDAO layer = manager.mLayers.get(pLayer.getName());
		if (layer == null)
		{
			layer = pLayer;
			manager.mLayers.put(layer.getName(), layer);
		}
		if (pObserver != null)
			layer.addObserver(pObserver);
		manager.refreshEditorLayerPanel();
	}

	/** The registered layers in the order of registration. */
	public List<MLayerDAO> getLayers()
	{
		return new ArrayList<MLayerDAO>(mLayers.values());
	}

	public void setVisible(String pName, boolean pVisible)
	{
		MLayerDAO layer = mLayers.get(pName);
		if (layer == null)
			return;
		layer.setVisible(pVisible);
		refreshEditorLayerPanel();
	}

	public boolean isVisible(String pName)
	{
		MLayerDAO layer = mLayers.get(pName);
		return layer != null && layer.isVisible();
	}

	public void setEnabled(String pName, boolean pEnabled)
	{
		MLayerDAO layer = mLayers.get(pName);
		if (layer == null)
			return;
		layer.setEnabled(pEnabled);
		refreshEditorLayerPanel();
	}

	public boolean isEnabled(String pName)
	{
		MLayerDAO layer = mLayers.get(pName);
		return layer != null && layer.isEnabled();
	}

	/** Shows one check box per layer in the given panel of the editor's status line. */
	public void setEditorLayerPanel(JPanel pPanel)
	{
		mEditorLayerPanel = pPanel;
		refreshEditorLayerPanel();
	}

	private void refreshEditorLayerPanel()
	{
		if (mEditorLayerPanel == null)
			return;
		mEditorLayerPanel.removeAll();
		for (MLayerDAO layer : mLayers.values())
			mEditorLayerPanel.add(createCheckBox(layer));
		mEditorLayerPanel.revalidate();
		mEditorLayerPanel.repaint();
	}

	/**
	 * A check box that shows the layer's name in its colour and switches its visibility. The name
	 * and tool tip are text keys of the callers; their texts are shown.
	 */
	public static JCheckBox createCheckBox(final MLayerDAO pLayer)
	{
		final JCheckBox box = new JCheckBox(ATextResource.getText(pLayer.getName()), pLayer.isVisible());
		box.setForeground(pLayer.getColor());
		box.setToolTipText(ATextResource.getText(pLayer.getToolTipText()));
		box.setEnabled(pLayer.isEnabled());
		box.addItemListener(e -> pLayer.setVisible(e.getStateChange() == ItemEvent.SELECTED));
		return box;
	}
}
