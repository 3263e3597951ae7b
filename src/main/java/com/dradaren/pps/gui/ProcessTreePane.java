/*
 * Shows production processes as a Swing tree of root, group nodes (ProductionProcessNode or
 * ProductionProcessGroupNode) and process leaves, and forwards the user's single selection to the
 * ProcessPanel given at construction. buildProcessTree and loadProcessesForTesting replace the
 * whole DefaultTreeModel, while the insert and remove methods edit that model in place and then
 * reload and re-expand it. Nodes are looked up by identity of their user object, so callers must
 * pass the same instances the tree holds. The ProcessPanel and this pane reference each other, so
 * the panel can call back into the tree.
 */
package com.dradaren.pps.gui;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.production.I_Stock;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

import com.dradaren.pps.dao.ProductionProcess;
import com.dradaren.pps.dao.ProductionProcessGroupNode;
import com.dradaren.pps.dao.ProductionProcessNode;
import com.dradaren.pps.util.PPSConstants;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ProcessTreePane
	extends JPanel
{
    /**
     * Text resource key stored as the root's user object; the cell renderer translates it instead
     * of showing the key itself.
     */
    private static final String ROOT_NAME_KEY = "production.confirmationDialog.treeRootName";

	/**
	 * Loaded once and shared by all instances; the renderer picks between this icon and the
	 * deleted icon for each process leaf.
	 */
	private static final ImageIcon PROCESS_ICON = new ImageIcon(PPSConstants.PPS_RESOURCE_CLASS.getResource("icons/process.gif"));
    private static final ImageIcon PROCESS_DELETED_ICON = new ImageIcon(PPSConstants.PPS_RESOURCE_CLASS.getResource("icons/processDeleted.gif"));

    private JTree mProcessTree = null;
	private ProcessPanel mProcessPanel = null;
	
    /**
     * The pane registers itself with the panel before buildTreePanel runs, so the tree does not
     * exist yet while setProcessTreePane executes.
     */
    public ProcessTreePane(ProcessPanel pProcessPanel)
    {
		mProcessPanel = pProcessPanel;
		mProcessPanel.setProcessTreePane(this);
        buildTreePanel();
    }

    private void buildTreePanel()
    {
        mProcessTree = new JTree();
        TreeSelectionModel tsm = new DefaultTreeSelectionModel();
        // Single selection keeps getLastSelectedPathComponent equal to the one selected node,
        // which every selection-based method here relies on.
        tsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        mProcessTree.setSelectionModel(tsm);
        ProcessTreeCellRenderer cellRenderer = new ProcessTreeCellRenderer();
        mProcessTree.setCellRenderer(cellRenderer);

        TreeSelectionListener treeSelectionListener = new TreeSelectionListener()
        {
            public void valueChanged(TreeSelectionEvent pEvent)
            {
                treeValueChanged(pEvent);
            }
        };
        mProcessTree.addTreeSelectionListener(treeSelectionListener);

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.getViewport().add(mProcessTree, null);
        setBorder(new EmptyBorder(0, 5, 5, 0));
        setLayout(new BorderLayout());
        add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * A node holding a ProductionProcess is taken to have a parent holding a ProductionProcessNode;
     * leaves of any other kind, such as an empty group, are not treated as processes.
     */
    void treeValueChanged(TreeSelectionEvent pEvent)
    {
        // Null when the selection was cleared, for example after the model was replaced or the
        // selected node removed.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)mProcessTree.getLastSelectedPathComponent();
        if (node == null)
        {
            return;
        }

        Object nodeInfo = node.getUserObject();

        // A process is reported here and then, not being root, also passes through the instanceof
        // checks below, which skip a ProductionProcess.
        if (nodeInfo instanceof ProductionProcess)
        {
            ProductionProcess pp = (ProductionProcess)nodeInfo;
            DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
            ProductionProcessNode ppNode = (ProductionProcessNode)parent.getUserObject();
            mProcessPanel.setProductionProcess(pp, ppNode);
        }

        // The root holds only the name key, so the panel gets a general description instead of
        // node-specific data.
        if (node.isRoot() == true)
        {
            mProcessPanel.setRootDescription();
        }
        else
        {
        	// Expands the chosen node and its direct children, so a selected group shows its
        	// processes.
        	expandNode(node);
        	
        	if (nodeInfo instanceof ProductionProcessNode)
            {
                ProductionProcessNode ppNode = (ProductionProcessNode)nodeInfo;
                mProcessPanel.setProductionProcessNode(ppNode);
            }
            else if (nodeInfo instanceof ProductionProcessGroupNode)
            {
                ProductionProcessGroupNode groupNode = (ProductionProcessGroupNode)nodeInfo;
                mProcessPanel.setProductionProcessGroupNode(groupNode);
            }
        }
    }

    /**
     * returns the seletected production process component (process or group)
     * @return the selected DefaultMutableTreeNode
     */
    public DefaultMutableTreeNode getSelectedProcessComponent()
    {
        return (DefaultMutableTreeNode)mProcessTree.getLastSelectedPathComponent();
    }

    public DefaultMutableTreeNode insertProcessGroupNode(ProductionProcessGroupNode pNewGroupNode)
    {
        DefaultTreeModel model = (DefaultTreeModel)mProcessTree.getModel();
        // Visible row of the selection, counted from the root row; it is reused below as an index
        // among the root's children.
        int row = mProcessTree.getMinSelectionRow();

        DefaultMutableTreeNode node = (DefaultMutableTreeNode)mProcessTree.getLastSelectedPathComponent();

        // Detaches the selected node so it can become the first child of the new group; a
        // selection must exist here.
        model.removeNodeFromParent(node);
        // Clamps the row to the root's child count after removal so insertNodeInto gets a valid
        // index; row 5 with 3 remaining children inserts the group at index 3, the end.
        int ii = model.getChildCount(model.getRoot());
        if (ii < row)
        {
            row = ii;
        }

        DefaultMutableTreeNode root = (DefaultMutableTreeNode)model.getRoot();
        DefaultMutableTreeNode groupNode = new DefaultMutableTreeNode(pNewGroupNode);
        model.insertNodeInto(groupNode, root, row);
        model.insertNodeInto(node, groupNode, 0);

        // reload rebuilds the display from the root, which can collapse expanded paths; the new
        // group node is returned so the caller can select or expand it.
        model.reload();

        return groupNode;
    }

    public DefaultMutableTreeNode insertProcessNode(ProductionProcessNode pNewNode, DefaultMutableTreeNode pParent)
    {
        DefaultTreeModel model = (DefaultTreeModel)mProcessTree.getModel();
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(pNewNode);
        // Appends as the last child of pParent, then reloads the whole model.
        model.insertNodeInto(node, pParent, pParent.getChildCount());
        model.reload();

        return node;
    }

    /**
     * add a new ProductionProcess to the tree
     * @param pProcess a ProductionProcess
     * @param pParent ProductionProcessNode (folder) which contains this process
     */
    public void insertProcess(ProductionProcess pProcess, DefaultMutableTreeNode pParent)
    {
        DefaultTreeModel model = (DefaultTreeModel)mProcessTree.getModel();
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(pProcess);
        model.insertNodeInto(node, pParent, pParent.getChildCount());
        // The reload can collapse the tree, so the parent path is expanded again to keep the new
        // process visible.
        model.reload();
        // make the tree visible for the new inserted node
        TreeNode[] pathList = model.getPathToRoot(pParent);
        if (pathList != null && pathList.length > 0)
        {
            TreePath path = new TreePath(pathList);
            mProcessTree.expandPath(path);
        }
    }

    public void insertProcess(ProductionProcess pProcess, ProductionProcessNode pParent)
    	throws Exception
	{
		DefaultTreeModel model = (DefaultTreeModel)mProcessTree.getModel();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)model.getRoot();
		// Finds the tree node whose user object is this exact ProductionProcessNode instance; an
		// equal but different instance is not found.
		DefaultMutableTreeNode parent = searchNode(root, pParent);
		if (parent != null)
		{
			insertProcess(pProcess, parent);
		}
		else
		{
			// The checked exception signals that pParent is not in the current model, for example
			// after the model was replaced.
			throw new Exception("insertProcess(): node not found");
		}
	}

    /**
     * Depth-first pre-order search comparing user objects with ==; it returns the first match
     * found and null when nothing in the subtree matches.
     */
    private DefaultMutableTreeNode searchNode(
    		DefaultMutableTreeNode pNode, 
    		Object pObject)
    {
    	Object userObject = pNode.getUserObject();
    	if (userObject == pObject)
    	{
    		return pNode;
    	}
 
    	if (pNode.getChildCount() >= 0)
    	{
    		Enumeration e = pNode.children();
    		while (e.hasMoreElements()) 
			{
				DefaultMutableTreeNode n = (DefaultMutableTreeNode)e.nextElement();
				DefaultMutableTreeNode node = searchNode(n, pObject);
				if (node != null)
				{
					return node;
				}
			}
    	}
    	
    	return null;
    }

	/**
     * remove a ProductionProcess from the tree
     * @param pProcess the tree node of the ProductionProcess
     */
    public void removeProcess(DefaultMutableTreeNode pProcess)
    {
        // The parent is read before removal because removeNodeFromParent clears the node's parent
        // link.
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)pProcess.getParent();
        DefaultTreeModel model = (DefaultTreeModel)mProcessTree.getModel();
        model.removeNodeFromParent(pProcess);
        model.reload();
        // After the reload the former parent is expanded again so its remaining processes stay
        // visible.
        TreeNode[] pathList = model.getPathToRoot(parent);
        if (pathList != null && pathList.length > 0)
        {
            TreePath path = new TreePath(pathList);
            mProcessTree.expandPath(path);
        }
    }

    public void removeProcess(ProductionProcess pProcess)
    	throws Exception
	{
		DefaultTreeModel model = (DefaultTreeModel)mProcessTree.getModel();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)model.getRoot();
		// Identity search as in searchNode; an exception is thrown when the process is no longer
		// in the tree.
		DefaultMutableTreeNode leaf = searchNode(root, pProcess);
		if (leaf != null)
		{
			removeProcess(leaf);
		}
		else
		{
			throw new Exception("removeProcess(): node not found");
		}
	}

	/**
     * return all the tree nodes which are children of the pParent node
     * @param pParent ProductionProcessNode (folder)
     * @return all child tree nodes of this group
     */
    public DefaultMutableTreeNode[] getProcesses(DefaultMutableTreeNode pParent)
    {
        DefaultTreeModel model = (DefaultTreeModel)mProcessTree.getModel();
        // Direct children only, in model order; a leaf yields an empty array.
        int childCount = model.getChildCount(pParent);
        DefaultMutableTreeNode[] children = new DefaultMutableTreeNode[childCount];
        for (int ii = 0; ii < childCount; ii++)
        {
            children[ii] = (DefaultMutableTreeNode)model.getChild(pParent, ii);
        }
        return children;
    }

    public void expandNode(DefaultMutableTreeNode pNode)
    {
        DefaultTreeModel model = (DefaultTreeModel)mProcessTree.getModel();
        // getPathToRoot gives the root-to-node array that TreePath needs.
        TreePath path = new TreePath(model.getPathToRoot(pNode));
        mProcessTree.expandPath(path);
        
        // Expanding each child reveals one more level; expandPath on a leaf path has no effect.
        if (pNode.getChildCount() >= 0)
        {
    		Enumeration e = pNode.children();
    		while (e.hasMoreElements()) 
			{
				TreeNode n = (TreeNode)e.nextElement();
		        TreePath childPath = new TreePath(model.getPathToRoot(n));
		        mProcessTree.expandPath(childPath);
			}
        }
    }

    public void setProcessTree(DefaultTreeModel pTreeModel)
    {
    	// JTree clears its selection on a model change, so the selection listener receives a null
    	// node and returns early.
    	mProcessTree.setModel(pTreeModel);
    }
    
    public void buildProcessTree(
    		ArrayList<ProductionProcess> pProcessList,
    		Vector<I_Stock> pStockList)
    {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(ROOT_NAME_KEY);
		DefaultTreeModel treeModel = new DefaultTreeModel(root);

    	// Starting at -1 makes the first process whose group id differs from it open the first
    	// group node.
    	int groupId = -1;
    	DefaultMutableTreeNode node = null;
    	ProductionProcessNode processNode = null;

		Iterator it = pProcessList.iterator();
		while (it.hasNext()) 
		{
			ProductionProcess pp = (ProductionProcess)it.next();
			
			// Only consecutive processes are grouped: a new group node starts whenever the id
			// changes, so the list must be ordered by group id; ids 3,3,5,3 give three groups
			// holding 2, 1 and 1 processes.
			if (pp.getGroupId() != groupId)
			{
				// The group's stock is matched by FE number string against the first process of
				// the group; with no list or no match the group gets a null stock.
				I_Stock stock = null;
				if (pStockList != null)
				{
            		Iterator stockListIt = pStockList.iterator();
            		while (stockListIt.hasNext())
            		{
                		I_Stock stock_ = (I_Stock)stockListIt.next();
                		if (stock_.getFeNumberString().equals(pp.getFeNumber()))
                		{
                    		stock = stock_;
                    		break;
                		}
            		}
				}

				processNode = new ProductionProcessNode(pp.getGroupId(), stock);
				node = new DefaultMutableTreeNode(processNode);
				treeModel.insertNodeInto(node, root, root.getChildCount());
				groupId = pp.getGroupId();
			}
			
			// Each process is stored both in the group object and as a leaf under the group node.
			processNode.addProductionProcess(pp);
			DefaultMutableTreeNode child = new DefaultMutableTreeNode(pp);
            treeModel.insertNodeInto(child, node, node.getChildCount());
		}
		
		// The model is installed only after it is fully built, so the tree sees the finished
		// structure at once.
		mProcessTree.setModel(treeModel);

		// An empty process list leaves root without children; the root is then selected alone.
		if (root.getChildCount() == 0)
		{
			mProcessTree.setSelectionPath(new TreePath(root));
			return;
		}
		// Every group node received at least one process child when it was created, so
		// getFirstLeaf returns the first process of the first group.
		DefaultMutableTreeNode first = (DefaultMutableTreeNode)root.getFirstChild();
        TreeNode[] path = first.getPath();
        mProcessTree.setSelectionPath(new TreePath(path));
        
        ProductionProcessNode ppNode = (ProductionProcessNode)first.getUserObject();
        ProductionProcess pp = (ProductionProcess)first.getFirstLeaf().getUserObject();
        // Selecting the group above only reports the group to the panel; this also hands it the
        // group's first process.
        mProcessPanel.setProductionProcess(pp, ppNode);
        mProcessPanel.setProductionProcessNode(ppNode);
    }
    
    public void updateProcessTree()
    {
    	// update the JTree
    	mProcessTree.revalidate();
    	// updateUI reinstalls the look-and-feel delegate, so node sizes and renderer output are
    	// recomputed after user objects change without model events.
    	mProcessTree.updateUI();
    }

    /**
     * Serializes the whole tree model to ppsTest.pps in the export path; every user object in the
     * tree must be Serializable.
     */
    public void saveProcessesForTesting()
    {
    	// The target is always ppsTest.pps in the configured export path, overwritten on each
    	// save.
    	ALibPropertiesDAO properties = (ALibPropertiesDAO)ALibGlobals.getProperties();
    	File testFile = new File(properties.getExportPath(), "ppsTest.pps");

    	FileOutputStream fs = null;
    	ObjectOutputStream os = null;
    	
    	try
    	{
    		fs = new FileOutputStream(testFile);
    		os = new ObjectOutputStream(fs);
    		// Writes the model with its root, all nodes and their user objects as one object
    		// graph.
    		os.writeObject(mProcessTree.getModel());

    		os.close();
    		fs.close();
    	}
    	catch (Exception ex)
    	{
    		// Failures are printed and the error log is shown; nothing is rethrown to the caller.
    		ex.printStackTrace();
    		ATrace.showErrorLog();
    	}
    	finally
    	{
    		try
    		{
    			// A stream that was never opened is still null here; the resulting exception is
    			// ignored like any close failure.
    			os.close();
    			fs.close();
    		}
    		catch (Exception ex)
    		{
    			// do nothing
    		}
    	}
    }

    public void loadProcessesForTesting()
    {
    	ALibPropertiesDAO properties = (ALibPropertiesDAO)ALibGlobals.getProperties();
    	File testFile = new File(properties.getExportPath(), "ppsTest.pps");

    	FileInputStream fs = null;
    	ObjectInputStream is = null;
    	
    	try
    	{
    		fs = new FileInputStream(testFile);
    		is = new ObjectInputStream(fs);
    		// The cast expects what saveProcessesForTesting wrote; other content fails here and
    		// ends in the catch block.
    		DefaultTreeModel model = (DefaultTreeModel)is.readObject();
    		
    		mProcessTree.setModel(model);
    		
    		DefaultMutableTreeNode root = (DefaultMutableTreeNode)model.getRoot();
    		// Selects the root's first child; a saved tree without groups throws here and is
    		// reported by the catch block.
    		DefaultMutableTreeNode first = (DefaultMutableTreeNode)root.getFirstChild();
            TreeNode[] path = first.getPath();
            mProcessTree.setSelectionPath(new TreePath(path));
            
            System.out.println("loadProcessesForTesting() selection=" + first);
            
    		is.close();
    		fs.close();
    	}
    	catch (Exception ex)
    	{
    		ex.printStackTrace();
    		ATrace.showErrorLog();
    	}
    	finally
    	{
    		try
    		{
    			is.close();
    			fs.close();
    		}
    		catch (Exception ex)
    		{
    			// do nothing
    		}
    	}
    }

    /**
     * The rendering-cellrenderer 
     */
    class ProcessTreeCellRenderer
    	extends DefaultTreeCellRenderer
    {
    	public ProcessTreeCellRenderer()
    	{
    	}

    	public Component getTreeCellRendererComponent(
				JTree pTree, 
				final Object pValue, 
				boolean pSelected,
				boolean pExpanded, 
				boolean pLeaf, int pRow, 
				boolean pHasFocus)
    	{
    		// One renderer instance paints every cell, so the superclass first resets text, colors
    		// and icon for this cell before they are overridden below.
    		super.getTreeCellRendererComponent(pTree, pValue, pSelected,
				pExpanded, pLeaf, pRow, pHasFocus);

    		DefaultMutableTreeNode node = (DefaultMutableTreeNode)pValue;
    		if (node.isRoot() == true)
    		{
    			// The root's user object is the resource key, translated on each paint so a
    			// language change shows up.
    			this.setText(ATextResource.getText(pValue.toString()));
    		}
    		else
    		{
    			Object nodeInfo = node.getUserObject();

    			// Only process leaves get custom icons; group nodes keep the icon chosen by the
    			// superclass.
    			if (nodeInfo instanceof ProductionProcess)
    			{
    				ProductionProcess pp = (ProductionProcess)nodeInfo;
    				if (pp.isDeleted())
    				{
    					setIcon(PROCESS_DELETED_ICON);
    				}
    				else
    				{
        				setIcon(PROCESS_ICON);
    				}
    			}
    			
    			// DefaultMutableTreeNode.toString returns its user object's toString, so group and
    			// process labels come from those classes.
    			this.setText(pValue.toString());
    		}	
    		return this;
    	}
    }
}
