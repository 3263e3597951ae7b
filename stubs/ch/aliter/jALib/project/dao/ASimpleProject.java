// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.project.dao;

import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

/**
 * A project with only the common project data: its data dialog has no components of its own.
 */
public class ASimpleProject extends ADefaultProject {

	private static final long serialVersionUID = 1L;

	public ASimpleProject(ALibPropertiesDAO pProperties) {
		super(pProperties);
	}

	/** No own components. */
	@Override
	protected void initProjectDialogComponents() {
	}

	/** No own data. */
	@Override
	public void setFields() {
	}

	/** No own data. */
	@Override
	public void getFields() {
	}
}
