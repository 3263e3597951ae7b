package com.dradaren.ultra10.graphics;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.gui.ACrossSectionMeasurePanel;
import com.dradaren.ultra10.project.APosition;
import com.dradaren.ultra10.shapes.AShapeCrossSection;
import com.dradaren.ultra10.shapes.AShapeSlab;
import com.dradaren.ultra10.shapes.AShapeUltra10SidePlan;

import lombok.SneakyThrows;

/**
 * This is the <code>ADrawList</code> of a project of
 * the Ultra10 Application.
 * 
 * <p>The shapes of the project are kept in this <code>ADrawList</code>
 * under the following keys:
 * <ul>
 *   <li>A <code>AShapeSlab</code> with the key "slab"</li>
 *   <li>A <code>AShapeCrossSection</code> with the key "crossSection"</li>
 *   <li>A <code>AShapeUltra10SidePlan</code> with the key "u10s"</li>
 * </ul>
 * 
 * <p><code>ADrawList</code> are containers for
 * <code>ADefaultGraphicElements</code>.</p>
 * 
 * @see com.dradaren.ancoGraphics.ADefaultDrawList
 * @see com.dradaren.ancoGraphics.ADefaultGraphicElement
 */
public class ADrawList extends ADefaultDrawList {
    
    static final long serialVersionUID = 3497621509189689067L;

    /**
     * Transient, so a deserialized list has no position until setPosition or the constructor sets
     * one.
     */
    private transient APosition mPosition = null;
    
    /**
     * Creates a new, empty drawing.
     * 
     * @param pPosition Position of the new <code>ADrawList</code>.
     */
    public ADrawList(APosition pPosition) {
        mPosition = pPosition;
    }
    
    /**
     * Copies a draw list (regarding positions).
     * 
     * <p>The copy routine treats the <code>pList</code> as a template
     * and copies its shapes to this <code>ADrawList</code>.</p> 
     * 
     * <p>The <code>AShapeSlab</code> and the <code>AShapeCrossSection</code>
     * in <code>pList</code> are cloned and won't be modified.</p>
     * 
     * <p>Copy procedure done by this method:<br>
     * <ol>
     *   <li>Clone the <code>AShapeSlab</code> and insert it in
     *       this <code>ADrawList</code></li>
     *   <li>Clone the <code>AShapeCrossSection</code> and insert it in
     *       this <code>ADrawList</code></li>
     *   <li>Insert the <code>AShapeUltra10SidePlan</code> of <code>pList</code>
     *       (if any) in this <code>ADrawList</code></li>
     *   <li>Fill the cross-section measure panel from the new cross-section</li>
     *   <li>The rest of elements copied by
     *       <code>copy(pList, false)</code>.</li>
     * </ol></p>
     * 
     * @param pList Template <code>ADrawList</code> to make a copy of the
     *              contents.
     */
    @SneakyThrows
    public void copy(ADrawList pList) {
        AShapeSlab shapeSlab;
        AShapeSlab newShapeSlab;
        AShapeCrossSection shapeCrossSection;
        AShapeCrossSection newShapeCrossSection;
        AShapeUltra10SidePlan shapeUltra10SidePlan;
        
        // add old slab to new
        // Copy the positon of 'this' to 'element'
        shapeSlab = (AShapeSlab) pList.getElement("slab");
        // The slab and cross-section are cloned so the template list keeps its own shapes and
        // positions unchanged.
        newShapeSlab = (AShapeSlab) shapeSlab.clone();
        newShapeSlab.setPosition(mPosition);
        addElement(newShapeSlab);
        
        // add old crossSection to new
        // Copy the positon of 'this' to 'element'
        shapeCrossSection = (AShapeCrossSection) pList.getElement("crossSection");
        newShapeCrossSection = (AShapeCrossSection) shapeCrossSection.clone();
        newShapeCrossSection.setPosition(mPosition);
        addElement(newShapeCrossSection);
        
        // add old ultra10sidePlan to new
        shapeUltra10SidePlan = (AShapeUltra10SidePlan) pList.getElement("u10s");
        // The side plan is not cloned: the same object is moved over and rebound to the new
        // cross-section, so pList's side plan now points at this list's position.
        if (shapeUltra10SidePlan != null) {
            shapeUltra10SidePlan.setPosition(mPosition);
            shapeUltra10SidePlan.setShapeCrossSection(newShapeCrossSection);
            addElement(shapeUltra10SidePlan);
        }
        
        // refill the measure panel from the new crossSection
        ACrossSectionMeasurePanel measurePanel;
        
        // The measure panel is shared through AUltra10Globals, so it is cleared before the new
        // cross-section refills it.
        measurePanel = AUltra10Globals.getCrossSectionMeasurePanel();
        measurePanel.removeAllFields();
        newShapeCrossSection.setCrossSectionMeasurePanel(measurePanel);
        newShapeCrossSection.fillCrossSectionMeasurePanel();
        
        // copy the rest of elements
        copy(pList, false);
    }
    
    /**
     * Set <code>ADefaultGraphicElements</code> visible or not
     * according to <code>pIsMeasured</code>.
     * 
     * <p>Elements with the keys "slab", "crossSection" and "u10s" keep
     * their visibility; all other elements are set visible only if
     * <code>pIsMeasured</code> is 'true'. The measured state is passed
     * on to the <code>AShapeSlab</code> and
     * <code>AShapeUltra10SidePlan</code> elements.</p>
     * 
     * @param pIsMeasured 'true' if Ultra10 is is measured.
     */
    public void setMeasured(boolean pIsMeasured) {
        ADefaultGraphicElement ge = null;
        int listSize = size();
        
        for (int ii = 0; ii < listSize; ii++) {
            ge = (ADefaultGraphicElement) get(ii);
            
            String key = ge.getKey();
            
            // The three keyed shapes keep their visibility; only the other elements follow the
            // measured state.
            if (!(key.equals("crossSection") ||
                  key.equals("u10s") ||
                  key.equals("slab"))) {
                ge.setVisible(pIsMeasured);
            }
            
            // pass the measured state on to the shapes
            if (ge instanceof AShapeSlab) {
                AShapeSlab slab = (AShapeSlab) ge;
                slab.setMeasured(pIsMeasured);
            }
            if (ge instanceof AShapeUltra10SidePlan) {
                AShapeUltra10SidePlan ultra10 = (AShapeUltra10SidePlan) ge;
                ultra10.setMeasured(pIsMeasured);
            }
        }
    }
    
    /**
     * Set the new <code>APosition</code> of this class.
     * 
     * <p>This method update's only the position attribute of this class.</p>
     * <p>Please note, the <code>ADefaultGraphicElement(s)</code> will not be
     * updated.<br>
     * To refresh also the elements, call this methode and then call
     * <code>updateAllElements</code>.</p>
     * 
     * @param pPosition New position of this class.
     */
    public void setPosition(APosition pPosition) {
        mPosition = pPosition;
    }
    
    /**
     * Update all elements of this <code>ADrawList</code>.
     * 
     * <p>This update routine executes following steps:</p>
     * <ol>
     *   <li>Get the AShapeSlab with the key "slab", set the new position
     *       and recreate its shape</li>
     *   <li>Get the AShapeCrossSection and set the new position</li>
     *   <li>Get the AShapeUltra10SidePlan and set the new position</li>
     *   <li>Update all elements by the super class</li>
     * </ol>
     * 
     * @param pPosition New (updated) position of the project.
     */
    public final void updateAllElements(APosition pPosition) {
        AShapeSlab shapeSlab;
        
        // Each keyed shape is optional here; missing ones are skipped.
        shapeSlab = (AShapeSlab) getElement("slab");
        if (shapeSlab != null) {
            shapeSlab.setPosition(pPosition);
            // Only the slab rebuilds its shape after a position change; the other two just take
            // the new position.
            shapeSlab.createShape();
        }
        
        AShapeCrossSection shapeCrossSection;
        
        shapeCrossSection = (AShapeCrossSection) getElement("crossSection");
        if (shapeCrossSection != null) {
            shapeCrossSection.setPosition(pPosition);
        }
        
        AShapeUltra10SidePlan shapeUltra10SidePlan;
        
        shapeUltra10SidePlan = (AShapeUltra10SidePlan) getElement("u10s");
        if (shapeUltra10SidePlan != null) {
            shapeUltra10SidePlan.setPosition(pPosition);
        }
            
        // The super class update runs last so it works on shapes that already hold the new
        // position.
        super.updateAllElements();
    }

}
