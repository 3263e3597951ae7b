// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.properties.util;

/**
 * Keys of the options dialog (ALibPropertiesFrame), shared with the programs' key interfaces that
 * extend this one.
 */
public interface ALibPropertiesKeys {

	/** Action command of the OK button of the options dialog: the pages are saved, then the dialog closes. */
	int ACTION_PROPERTIES_OK = 10001;

	/** Action command of the Cancel button (and of closing the window): the dialog closes unsaved. */
	int ACTION_PROPERTIES_CANCEL = 10002;

	/** Text key (and value) that stands for "no limit" in the anchor count choices. */
	String LABEL_PROPERTIES_ANCOPLUS_ANCHORS_FREE = "LABEL_PROPERTIES_ANCOPLUS_ANCHORS_FREE";
}
