// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.project.dao;

import java.io.Serializable;

/**
 * A node of the project tree that groups nodes under one name, e.g. the sub-positions of a
 * position. Saved with the project.
 */
public class AProjectSubNode implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mSubNodeName;

	public AProjectSubNode(String pSubNodeName) {
		mSubNodeName = pSubNodeName;
	}

	public String getSubNodeName() {
		return mSubNodeName;
	}

	public void setSubNodeName(String pSubNodeName) {
		mSubNodeName = pSubNodeName;
	}

	/** The name, as the project tree shows it. */
	@Override
	public String toString() {
		return mSubNodeName;
	}
}
