package com.dradaren.eList.gui;

import ch.mbh.eList.Globals;
import ch.mbh.eList.database.EListDB;
import ch.mbh.eList.project.I_CustomerPositionDAO;

import com.dradaren.eList.model.Model;
import com.dradaren.eList.project.CustomerPosition;
import com.dradaren.ironList.elistdb.AProduct;
import com.dradaren.ironList.elistdb.A_AProductBCB;
import com.dradaren.ironList.project.APosition;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * This class implements a panel which draws a Baron box.
 *
 */
public class BaronBoxDrawingPanel extends JPanel
{
	private static final int HEIGHT = 60;

	private GraphicPanel mGraphicPanelGroundPlan = null;
	private GraphicPanel mGraphicPanelSidePlan = null;

	/**
	 * Constructor. Create and show a new drawing panel.
	 */
	public BaronBoxDrawingPanel()
	{
		try
		{
			initComponents();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Initialize all components.
	 *
	 * @throws Exception
	 */
	private void initComponents() throws Exception
	{
		setLayout(new BorderLayout(5, 5));
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

		mGraphicPanelGroundPlan = new GraphicPanel(GraphicPanel.GROUND_PLAN);
		
		mGraphicPanelSidePlan = new GraphicPanel(GraphicPanel.SIDE_PLAN);
		mGraphicPanelSidePlan.setPreferredSize(new Dimension(200, HEIGHT));

		add(mGraphicPanelGroundPlan, BorderLayout.CENTER);
		add(mGraphicPanelSidePlan, BorderLayout.EAST);
	}

	/**
	 * Set a new position to be used for drawing.
	 *
	 * @param pPosition - the position to be visualized.
	 */
	public void setPosition(APosition pPosition)
	{
		// Positions without a customer position are skipped and keep showing the previous drawing.
		I_CustomerPositionDAO cp = pPosition.getCustomerPosition();
		if (cp != null)
		{	
			CustomerPosition customerPosition = (CustomerPosition)cp;
			// get all the necessary values from the customerPosition data object
			String type = customerPosition.getBoxType();
			int length = customerPosition.getBoxDistanceL();
			int width = customerPosition.getBoxDistanceB();
			int ironDistance = customerPosition.getBoxDistanceE();
	
			// if we have any box selection panel, get the fitting from here (BCB or BCW)
			String fittingType = "BCB+BCW";
			Model model = (Model) Globals.getModel();
			BaronBoxSelectionPanel csp = model.getCustomerSelectionPanel();
			if (csp != null)
				fittingType = csp.getSelectionFitting();
	
			// create a new BCB/BCW from the retrieved values
			A_AProductBCB bcb = null;
			AProduct product = EListDB.getProduct(fittingType, pPosition.getD());
			// Needs a positive iron distance, a box type and a BCB product; otherwise bcb stays
			// null and both plans draw nothing.
			if (ironDistance > 0 && type != null && product != null && product instanceof A_AProductBCB)
			{
				bcb = (A_AProductBCB)product;
				bcb.setBoxType(type);
				bcb.setIronDistance(ironDistance);
				// Box length is fixed at 1250 whatever the customer position holds; the length L
				// goes into the effective anchor length.
				bcb.setBoxLength(A_AProductBCB.DEFAULT_BOX_LENGTH); // use this fixed value
				bcb.setDistanceB(width);// for default distance b in Baronbox
				bcb.setEffAnchorLength(length);
			}
	
			// Both plans share the same product object, so ground and side views always show the
			// same box.
			mGraphicPanelGroundPlan.setBaronBox(bcb);
			mGraphicPanelGroundPlan.updateUI();
			
			mGraphicPanelSidePlan.setBaronBox(bcb);
			mGraphicPanelSidePlan.updateUI();
		}
	}

	/**
	 * Shows or hides this panel.
	 *
	 * @param pIsVisible If <code>true</code> the panel will be shown; if <code>false</code>, it will be hidden.
	 */
	public void setVisible(boolean pIsVisible)
	{
		super.setVisible(pIsVisible);
	}

	/**
	 * This class implements a graphics panel which describes a Baron Box graphically
	 *
	 */
	private static class GraphicPanel extends JPanel
	{
		private static final int EDGE_SIZE = 50;
		private static final int GROUND_PLAN = 1;
		private static final int SIDE_PLAN = 2;

		private A_AProductBCB mBCB = null;
		private int mPlan = 0; // one of the defined planes to be drawn

		public GraphicPanel(int pPlan)
		{
			mPlan = pPlan;
			setBackground(Color.white);
		}

		public void setBaronBox(A_AProductBCB pBCB)
		{
			mBCB = pBCB;
		}

		public void paintComponent(Graphics pG)
		{
			super.paintComponent(pG);
			// With no box the panel stays blank, showing only the white background.
			if (mBCB == null) return;

			Graphics2D g2 = (Graphics2D) pG;

			double width = getWidth() ;
			double height = getHeight();

			// Draw the baron box according to the plane selected
			g2.setColor(Color.black);
			// Drawing routines work around the centre; e.g. a 400x60 panel moves the origin to
			// (200, 30).
			g2.translate(width / 2.0, height / 2.0); // Move origin to center of the panel

			if (mPlan == GROUND_PLAN)
				mBCB.drawGroundPlan(g2, width, height, 3125.0F, EDGE_SIZE, false);

			if (mPlan == SIDE_PLAN)
				mBCB.drawSidePlan(g2, width, height, EDGE_SIZE);

			// The translation is undone so later painting on the same Graphics is not offset.
			g2.translate(-width / 2.0, -height / 2.0); // Move origin to old location
		}
	}
}
