// Plain stand-in for the absent ch.mbh.mbhifc IFC exporter (an outside program), written from the
// project's calls: it takes the project as the callers hand it over and says that IFC export is not available here.
package ch.mbh.mbhifc.exporter.command;

import java.awt.GraphicsEnvironment;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.AOwner;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.project.dao.ADefaultProject;
import ch.aliter.jALib.project.dao.I_DefaultProjectNode;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

/**
 * IFC export of a project (looked up by name by the programs' AToolBarCommandIfcExport).
 * doIt tells the user that the IFC export is not available here (text key
 * MESSAGE_IFC_EXPORT_NOT_AVAILABLE); exportDirectly tells it the same way, on the Swing thread.
 */
public class CommandSwingIfcExport extends ACommand {

	private static final long serialVersionUID = 1L;

	private static final String MESSAGE_KEY = "MESSAGE_IFC_EXPORT_NOT_AVAILABLE";

	/** Export of one project node (a project without positions). */
	public CommandSwingIfcExport(ADefaultProject pProject, I_DefaultProjectNode pNode, AOwner pOwner,
			ALibPropertiesDAO pProperties) {
		super();
	}

	/** Export of the whole project tree. */
	public CommandSwingIfcExport(DefaultMutableTreeNode pRoot, AOwner pOwner, ALibPropertiesDAO pProperties) {
		super();
	}

	/** Export of the positions without dialog (azGenerator calls it from the JavaFX thread). */
	public static void exportDirectly(ADefaultProject pProject, Map<String, I_DefaultProjectNode> pPositions,
			ALibPropertiesDAO pProperties) {
		SwingUtilities.invokeLater(() -> new CommandSwingIfcExport(pProject, null, null, pProperties).doIt());
	}

	@Override
	public void doIt() {
		if (GraphicsEnvironment.isHeadless()) {
			System.err.println(ATextResource.getText(MESSAGE_KEY));
			return;
		}
		JOptionPane.showMessageDialog(ALibGlobals.getFrame(), ATextResource.getText(MESSAGE_KEY), "IFC",
			JOptionPane.INFORMATION_MESSAGE);
	}

	@Override
	public void undoIt() {
	}
}
