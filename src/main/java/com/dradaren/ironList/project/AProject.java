package com.dradaren.ironList.project;

import ch.aliter.jALib.project.dao.ADefaultProject;

import com.dradaren.ironList.properties.dao.AProperties;

import java.io.Serializable;

/**
 * The project of the iron list: the main object stored in a project file, with the project data
 * of the library (project and list numbers, delivery date, engineer) and the positions in its tree.
 */
public class AProject extends ADefaultProject implements Serializable {

	/**
	 * The project is the main object of a project file, so changing this value makes saved
	 * projects unreadable.
	 */
	static final long serialVersionUID = -2975301742287426620L;

	/**
	 * Project constructor.
	 *
	 * @param pProperties application properties
	 */
	public AProject(AProperties pProperties) {
		super(pProperties);
	}

	@Override
	protected void initProjectDialogComponents() {
		textInit();
	}

	@Override
	public void setFields() {
	}

	@Override
	public void getFields() {
	}
}
