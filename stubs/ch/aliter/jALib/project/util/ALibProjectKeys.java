// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.project.util;

/**
 * Keys of the project part of the library, shared with the programs' key interfaces that extend
 * it: the text keys of the project fields (labels of the project data dialog and the parts of
 * a project's file name), the ids of the project's address nodes and the names of the property
 * changes the project tree panel reports (ALibActionListener passes them to the model).
 */
public interface ALibProjectKeys {

	// ---- text keys of the project fields (ADefaultProject)

	String LABEL_PROJECT_NAME = "LABEL_PROJECT_NAME";
	String LABEL_ORDER_BUILDING_PART = "LABEL_ORDER_BUILDING_PART";
	String LABEL_PROJECT_NUMBER = "LABEL_PROJECT_NUMBER";
	String LABEL_PLAN_NUMBER = "LABEL_PLAN_NUMBER";
	String LABEL_LIST_NUMBER = "LABEL_LIST_NUMBER";
	String LABEL_DELIVERY_DATE = "LABEL_DELIVERY_DATE";
	String LABEL_EXPERT = "LABEL_EXPERT";
	/** The creation date of the project. */
	String LABEL_PROJECT_DATE = "LABEL_PROJECT_DATE";

	// ---- address nodes of the project tree (AddressNode ids, also text keys of their names)

	String ADDRESS_ID_DELIVERY = "DEFAULT_LIEFERADRESSE";
	String ADDRESS_ID_CONTRACTOR = "DEFAULT_BAUUNTERNEHMER";

	// ---- property changes reported by the project tree panel
	// (old value / new value as noted; ALibActionListener calls the model hook named)

	/** A new current node: new value the node, or null when the program is to make one (propertyChangeNewNode). */
	String PROJECT_EVENT_NEW_NODE = "newNode";
	/** A node of the tree was selected: new value the node (propertyChangeSelectNode). */
	String PROJECT_EVENT_SELECT_NODE = "selNode";
	/** The selection was cleared: old value the node that was selected (propertyChangeUnselectNode). */
	String PROJECT_EVENT_UNSELECT_NODE = "unselNode";
	/** A node was deleted: old value the node (propertyChangeDeleteNode). */
	String PROJECT_EVENT_DELETE_NODE = "delNode";
	/** A node was renamed: old value the node (propertyChangeRenameNode). */
	String PROJECT_EVENT_RENAME_NODE = "renNode";
	/** A copy of a node is wanted: old value the node to copy (propertyChangeCopyNode). */
	String PROJECT_EVENT_COPY_NODE = "cpNode";
	/** A stored node was replaced by its edited version: new value the node (propertyChangeUpdateNode). */
	String PROJECT_EVENT_UPDATE_NODE = "updNode";
	/** The project (root) was selected: new value the project (propertyChangeSelectProject). */
	String PROJECT_EVENT_SELECT_PROJECT = "selProject";
	/** An address node was selected: new value the AddressNode (propertyChangeSelectAddress). */
	String PROJECT_EVENT_SELECT_ADDRESS = "selAddress";
	/** The options (properties) were changed (propertyChangeProperties). */
	String PROJECT_EVENT_PROPERTIES = "properties";
	/** Registration requests (propertyChange{EMail,Fax,Http}Registration). */
	String PROJECT_EVENT_EMAIL_REGISTRATION = "EMailRegistration";
	String PROJECT_EVENT_FAX_REGISTRATION = "FaxRegistration";
	String PROJECT_EVENT_HTTP_REGISTRATION = "HttpRegistration";
}
