// Plain stand-in for the absent ch.mbh.graphics3D 3D renderer library, written from the project's calls.
package ch.mbh.graphics3D.gui;

import ch.mbh.graphics3D.layer.MLayerDAO;
import ch.mbh.graphics3D.layer.MLayerManager;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal dialog with one check box per registered layer; a check box switches the layer's
 * visibility at once.
 */
public class LayerDialog extends JDialog
{
	private static final long serialVersionUID = 1L;

	private LayerDialog(Frame pOwner)
	{
		super(pOwner, "Layer", true);
		JPanel layerPanel = new JPanel(new GridLayout(0, 1));
		layerPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		for (MLayerDAO layer : MLayerManager.getInstance().getLayers())
			layerPanel.add(MLayerManager.createCheckBox(layer));
		if (layerPanel.getComponentCount() == 0)
			layerPanel.add(new JLabel("-"));

		JButton closeButton = new JButton("OK");
		closeButton.addActionListener(e -> dispose());
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(closeButton);

		getContentPane().add(layerPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(pOwner);
	}

	/** Shows the dialog and returns when it is closed. */
	public static void showDialog(Frame pOwner)
	{
		new LayerDialog(pOwner).setVisible(true);
	}
}
