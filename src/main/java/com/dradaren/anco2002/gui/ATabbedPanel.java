package com.dradaren.anco2002.gui;

import ch.aliter.jALib.AConstants;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.swing.tabbedPane.CloseAndMaxTabbedPane;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AFocusListener;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProject.AProjectTreePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <p>Description : gestion des subpositions a afficher sous forme
 * d'onglets dans la zone de travail de MainGUI.
 * Si aucune subposition n'est passee a cet objet, le composant passe au constructeur
 * est directement affiche.
 * Si une ou plusieurs subpositions sont passees a cet objet, un onglet
 * est cree pour chaque subposition.
 * </p>
 */

public class ATabbedPanel extends JPanel implements ChangeListener
{
    /**
     * The panel is in one of two modes: single shows the wrapped component directly, multiple
     * shows it inside a tabbed pane with one tab per subposition.
     */
    private static final int MODE_SINGLE = 1;
    private static final int MODE_MULTIPLE = 2;

    private static final Icon ICON_CALCULATED_OK = new ImageIcon(AConstants.RESOURCE_CLASS.getResource("icons/statusOK.gif"));
    private static final Icon ICON_CALCULATED_NOK = new ImageIcon(AConstants.RESOURCE_CLASS.getResource("icons/statusNOK.gif"));

    /**
     * Indexed by tab index, so only two tabs can be given a text colour; a third tab would throw
     * ArrayIndexOutOfBoundsException in addPosition.
     */
    private static final Color[] COLOR_TEXT = {new Color(0, 100, 220), new Color(185, 122, 0)};
    public static final Color[] COLOR_ZONE = {new Color(0, 100, 220, 25), new Color(185, 122, 0, 25)};

    private Map<String, APosition> mPositionList = null;
    /**
     * Holds the subpositions set aside by saveSubposition while mPositionList is emptied;
     * restoreSubPositions copies them back.
     */
    private Map<String, APosition> mPositionListSave = null;
    private CloseAndMaxTabbedPane mTabbedPane = null;
    private AMainFrameGUI mMainGUI = null;
    private Component mComponent = null;
    private int mDisplayMode = 0;
// ============================================================================
    /**
     * Construit l'objet
     * @param pComponent	composant dont le panel est parent
     * @param pParent		composant pour l'initialisation de la dialog
     */
    public ATabbedPanel(Component pComponent, AMainFrameGUI pParent)
    {
        mComponent = pComponent;
        mMainGUI = pParent;

        // The wrapped component is shown directly until the first addPosition switches to multiple
        // mode.
        mDisplayMode = MODE_SINGLE;
        mTabbedPane = null;

        setLayout(new BorderLayout());
        add(mComponent, BorderLayout.CENTER);

    }
// ----------------------------------------------------------------------------
    public void setPosition(APosition pPosition)
    {
        if (mPositionList != null)
        {
            mPositionList.clear();
        }
        if (mPositionListSave != null)
        {
            mPositionListSave.clear();
        }
        if (mDisplayMode != MODE_SINGLE)
        {
            mDisplayMode = MODE_SINGLE;
            // The tab pane is kept for reuse, but its tabs are removed so the next addPosition
            // starts from an empty pane.
            removeAll();
            add(mComponent);
            if (mTabbedPane != null)
            {
                mTabbedPane.removeAll();
            }
        }
        pPosition.setSubpositionName(null);
        activatePosition(pPosition);
    }
// ----------------------------------------------------------------------------
    /**
     * Ajoute un onglet avec un sous-position.
     *
     * @param pSubPositionName
     * @param pPosition
     */
    public void addPosition(String pSubPositionName, APosition pPosition)
    {
        JLabel statusIndicator = null;
        if (mDisplayMode != MODE_MULTIPLE)
        {
            mDisplayMode = MODE_MULTIPLE;
            // The tab pane is built once and reused on later switches to multiple mode, so the
            // listener is registered only once.
            if (mTabbedPane == null)
            {
                mTabbedPane = new CloseAndMaxTabbedPane(true);
                mTabbedPane.setCloseIcon(false);
                mTabbedPane.setMaxIcon(false);
                mTabbedPane.addChangeListener(this);
                mTabbedPane.setFont(ADefines.FONT_DIALOG_BOLD_12);
            }
            removeAll();
            add(mTabbedPane);
        }
        // Tabs are looked up by title, so the subposition name is the key. A duplicate name adds
        // no second tab; it only replaces the position stored in the map.
        if (mTabbedPane.indexOfTab(pSubPositionName) == -1)
        {
            mTabbedPane.addTab(pSubPositionName, null);
            int indexOfTab = mTabbedPane.indexOfTab(pSubPositionName);
            // icone indiquant l'etat du calcul de la sous-position
            Icon icon = (pPosition.isCalculationOK()) ? ICON_CALCULATED_OK : ICON_CALCULATED_NOK;
            mTabbedPane.setIconAt(indexOfTab, icon);
            // The colour comes from the tab index: the first tab gets the blue text, the second
            // the amber one.
            mTabbedPane.setForegroundAt(indexOfTab, COLOR_TEXT[indexOfTab]);
            statusIndicator = new JLabel();
            statusIndicator.setPreferredSize(new Dimension(80, 20));
            // The tab component replaces the default title rendering with an empty 80x20 label,
            // while the title and icon stay set on the tab for indexOfTab and getTitleAt.
            mTabbedPane.setTabComponentAt(indexOfTab, statusIndicator);
        }
        // Only tab 0 holds the shared component. Other tabs have no content, and the same
        // component is reused for every subposition.
        mTabbedPane.setComponentAt(0, mComponent);
        pPosition.setSubpositionName(pSubPositionName);
        if (mPositionList == null)
        {
            mPositionList = new TreeMap<String, APosition>();
        }
        mPositionList.put(pSubPositionName, pPosition);
    }
// ----------------------------------------------------------------------------
    /**
     * Reaction au changement d'onglet.
     * Active la sous-position de l'onglet selectionne et la selectionne
     * dans l'arbre du projet.
     *
     * @param pEvent	event du changement d'etat
     */
    public void stateChanged(ChangeEvent pEvent)
    {
        // Tab changes caused while positions are first being added are ignored until a position
        // has been registered.
        if (mPositionList == null)
        {
            return;
        }
        Object source = pEvent.getSource();
        if (source instanceof JTabbedPane)
        {
            AMainFrameGUI mainGUI = (AMainFrameGUI) ALibGlobals.getFrameObject();
            AFocusListener focusListener = mainGUI.getFocusListener();
            // The focused field is told it loses focus before the position changes, so its pending
            // edit is handled against the old subposition.
            if (focusListener.getCurrentFocus() != 0)
            {
                focusListener.lastFieldLosesFocus();
            }
            mainGUI.setFocus(ADefines.FOCUS_POSITION_NAME);
            JTabbedPane tabbed = (JTabbedPane) source;
            int selectedIndex = tabbed.getSelectedIndex();
            APosition selectedPosition = setSubposition(selectedIndex);
            if (selectedPosition != null)
            {
                AProjectTreePanel atpp = mainGUI.getProjectTreePanel();
                atpp.selectProjectNode(selectedPosition);
            }
        }
    }
// ----------------------------------------------------------------------------
    /**
     * Reinitialise la liste des positions
     */
    public void restoreSubPositions()
    {
        if (hasSubpositions())
        {
            return;
        }
        // Copies the saved subpositions back only when the live list is empty and tabs still
        // exist. The saved map is not cleared, so a later call can restore again.
        if ((mTabbedPane != null) && (mTabbedPane.getTabCount() > 0) && (mPositionList != null) && (mPositionListSave != null) && !mPositionListSave.isEmpty())
        {
            mPositionList.putAll(mPositionListSave);
        }
    }
// ----------------------------------------------------------------------------

    public boolean hasSubpositions()
    {
        if ((mPositionList != null) && !mPositionList.isEmpty())
        {
            return true;
        }
        return false;
    }

    /**
     * Definition de la position courante, visualisee par ATabbedPanel
     *
     * @param	pTabIndex	index de la tabulation
     * @return 	position associe a la tab
     */
    public APosition setSubposition(int pTabIndex)
    {
        if (mTabbedPane != null && pTabIndex >= 0 && pTabIndex < mTabbedPane.getTabCount())
        {
            String positionName = mTabbedPane.getTitleAt(pTabIndex);
            if ((mPositionList != null) && !mPositionList.isEmpty())
            {
                APosition position = mPositionList.get(positionName);
                activatePosition(position);
                return position;
            }
        }
        return null;
    }
// ----------------------------------------------------------------------------
    /**
     * <p>Retourne la position correspondante a l'index d'onglet pTabIndex choisi.</p>
     * @param pTabIndex index de la tabulation
     * @return Position correspondante
     */
    public APosition getSubposition(int pTabIndex)
    {
        if (mTabbedPane != null && pTabIndex >= 0 && pTabIndex < mTabbedPane.getTabCount())
        {
            String positionName = mTabbedPane.getTitleAt(pTabIndex);
            if ((mPositionList != null) && !mPositionList.isEmpty())
            {
                return mPositionList.get(positionName);
            }
        }
        return null;
    }
// ----------------------------------------------------------------------------
    /**
     * Definition de la sous-position active
     *
     * @param pPosition		position a definir comme active
     */
    private void activatePosition(APosition pPosition)
    {
        mMainGUI.setPosition(pPosition);
    }

    /**
     * <p> Sauve la subposition activee correspondante au tabindex pTabIndex.</p>
     * @param	pTabIndex	index de la tabulation
     * @return 	position associee a la tab
     */
    public APosition saveSubposition(int pTabIndex)
    {
        if (mPositionListSave == null)
        {
            mPositionListSave = new TreeMap<String, APosition>();
        }
        if (mPositionListSave.isEmpty())
        {
            // This assumes mPositionList is not null. Calling before any addPosition throws
            // NullPointerException.
            mPositionListSave.putAll(mPositionList);
            mPositionList.clear();
        }
        if (mTabbedPane != null && mPositionList != null)
        {
            if (pTabIndex < 0)
            {
                return null;
            }
            if (pTabIndex > mTabbedPane.getTabCount() - 1)
            {
                mPositionListSave.clear();
                return null;
            }
            String titredeTab = mTabbedPane.getTitleAt(pTabIndex);
            return mPositionListSave.get(titredeTab);
        }
        return null;
    }
// ----------------------------------------------------------------------------
    /**
     * <p> Selectionne l'onglet correspondant au tabindex pTabIndex et le met en
     * action. Toutefois si l'onglet est deja en fonction, on n'effectue qu'un
     * setSubposition (ce qui s'active en le cliquant manuellement)</p>
     * @param pTabIndex
     */
    public void selectSubposition(int pTabIndex)
    {
        if (mTabbedPane == null || pTabIndex < 0 || pTabIndex >= mTabbedPane.getTabCount())
        {
            return;
        }
        int oldTab = mTabbedPane.getSelectedIndex();
        // Selecting a different tab fires stateChanged, which does the activation. Reselecting the
        // current tab fires no event, so the same steps are repeated here.
        if (oldTab != pTabIndex)
        {
            mTabbedPane.setSelectedIndex(pTabIndex);
        }
        else
        {
            APosition selectedPosition = setSubposition(pTabIndex);
            if (selectedPosition != null)
            {
                AMainFrameGUI mainGUI = (AMainFrameGUI) ALibGlobals.getFrameObject();
                AProjectTreePanel atpp = mainGUI.getProjectTreePanel();
                atpp.selectProjectNode(selectedPosition);
            }
        }
    }
// ----------------------------------------------------------------------------
    /**
     * <p> Retourne l'index de l'onglet </p>
     * @return
     */
    public int getSelectedIndex()
    {
        if (mTabbedPane != null && mTabbedPane.getTabCount() > 0)
        {
            return mTabbedPane.getSelectedIndex();
        }
        return -1;
    }
// ----------------------------------------------------------------------------
    /**
     * Permet, en cas de changement de donnees dans la position generale, de
     * mettre a niveau les donnees des subpositions.
     * 
     * @param pPosition position generale venant d'etre modifiee par des donnees
     * 					communes
     */
    public void updateSubpositions(APosition pPosition)
    {
        if ((mPositionList != null) && !mPositionList.isEmpty())
        {
            // Only the number of supports is passed down from the general position. Each
            // subposition is then marked as changed.
            for (APosition tempPosition : mPositionList.values())
            {
                tempPosition.setNumberOfSupports(pPosition.getNumberOfSupports());
                tempPosition.setChanged(true);
            }
        }
    }
// ----------------------------------------------------------------------------
    /**
     * Transmet le nouveau nom de position a toutes les sous-positions
     * 
     * @param pNewPositionName nom de la nouvelle position concernee
     */
    public void setNewSubpositionName(String pNewPositionName)
    {
        if ((mPositionList != null) && !mPositionList.isEmpty())
        {
            for (APosition tempPosition : mPositionList.values())
            {
                tempPosition.setNewPositionName(pNewPositionName);
            }
        }
    }
// ----------------------------------------------------------------------------
    /**
     * Met a jour les icones de calculation
     */
    public void updateCalculationState()
    {
        if (mTabbedPane != null && mTabbedPane.getTabCount() > 0)
        {
            int tabCount = mTabbedPane.getTabCount();
            for (int i = 0; i < tabCount; i++)
            {
                String positionName = mTabbedPane.getTitleAt(i);
                if ((mPositionList != null) && !mPositionList.isEmpty())
                {
                    // Every tab title must have an entry in the map; a missing one throws
                    // NullPointerException here.
                    APosition tmpPosition = mPositionList.get(positionName);
                    if (tmpPosition.isCalculationOK())
                    {
                        mTabbedPane.setIconAt(i, ICON_CALCULATED_OK);
                    }
                    else
                    {
                        mTabbedPane.setIconAt(i, ICON_CALCULATED_NOK);
                    }
                }
            }
        }
    }
// ----------------------------------------------------------------------------
    /**
     * Verifie l'etat du calcul de toutes les sous-positions des onglets
     * 
     * @return true si le calcul de toutes les sous-positions est correct,
     * 		   false sinon ou s'il n'y a aucune sous-position
     */
    public boolean isCalculationOK()
    {
        // Returns false when there are no tabs or no subpositions. Tabs with no matching position
        // are skipped rather than treated as failures.
        boolean ok = false;
        if ((mTabbedPane != null) && (mTabbedPane.getTabCount() > 0) && (mPositionList != null) && !mPositionList.isEmpty())
        {
            ok = true;
            int tabCount = mTabbedPane.getTabCount();
            for (int i = 0; i < tabCount; i++)
            {
                String positionName = mTabbedPane.getTitleAt(i);
                APosition tmpPosition = mPositionList.get(positionName);
                if ((tmpPosition != null) && !tmpPosition.isCalculationOK())
                {
                    ok = false;
                }
            }
        }
        return ok;
    }
// ----------------------------------------------------------------------------
    /**
     * @return Retourne true si au moins une des positions contenues a ete modifiee
     */
    public boolean hasSubpositionChanged()
    {
        if ((mTabbedPane != null) && (mTabbedPane.getTabCount() > 0) && (mPositionList != null) && !mPositionList.isEmpty())
        {
            int tabCount = mTabbedPane.getTabCount();
            for (int i = 0; i < tabCount; i++)
            {
                String positionName = mTabbedPane.getTitleAt(i);
                APosition tempPosition = mPositionList.get(positionName);
                if ((tempPosition != null) && tempPosition.isChanged())
                {
                    return true;
                }
            }
        }
        return false;
    }
}
