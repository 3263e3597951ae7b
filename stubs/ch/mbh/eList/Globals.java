// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList;

import ch.mbh.eList.model.A_IronListModel;
import ch.mbh.eList.utils.CustomerModule;

/**
 * The objects of the iron-list host that its parts share: the customer module loaded and the
 * model of the position being edited; the XMax of the last BCP2 fitting whose steel length was
 * tested (its steel is shown that much shorter).
 */
public final class Globals {

	private static CustomerModule sModule = null;
	private static A_IronListModel sModel = null;
	private static int sBCP2_xMax = 0;

	private Globals() {
	}

	public static CustomerModule getModule() {
		return sModule;
	}

	public static void setModule(CustomerModule pModule) {
		sModule = pModule;
	}

	public static A_IronListModel getModel() {
		return sModel;
	}

	public static void setModel(A_IronListModel pModel) {
		sModel = pModel;
	}

	public static void setBCP2_xMax(int pXMax) {
		sBCP2_xMax = pXMax;
	}
}
