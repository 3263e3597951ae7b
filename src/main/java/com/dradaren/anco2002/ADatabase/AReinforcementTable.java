package com.dradaren.anco2002.ADatabase;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;

import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The set uses AReinforcement's natural order, so an entry whose area equals one already stored is
 * dropped when added.
 */
public class AReinforcementTable extends TreeSet<AReinforcement> implements ADefines
{
    // the only instance (singleton)
    private static AReinforcementTable mInstance = null;


    // private constructor
    private AReinforcementTable() {

	init();
    }

    /*
     * get singleton instance
     */
    public static AReinforcementTable getInstance() {

	// Lazy creation is unsynchronized; the first call reads the database, so it must be available
	// by then.
	if (mInstance == null)
	    mInstance = new AReinforcementTable();

	return mInstance;
    }


    /**
     * search every possible combination of diameter/distance from the
     * database and calculate cross-section data
     */
    public void init() {

	// Each diameter is combined with each distance; combinations that tie on area keep only the
	// first one added.
	ADatabase database = AGlobals.getDatabase();

	for (int diameter : database.getReinforcementDiameters()) {

	    for (int distance : database.getReinforcementDistances()) {

		AReinforcement r = new AReinforcement(diameter, distance);
		add(r);
	    }
	}
    }


    /**
     * find least suitable element (or higher) in pFromElement.mCrossSection
     */
    public SortedSet<AReinforcement> tailSet(AReinforcement pFromElement) {

	// create empty tree-set for results
	TreeSet<AReinforcement> s =
	    new TreeSet<AReinforcement>(new DiameterComparator());

	// Iteration follows ascending area, which the early break in subSet relies on.
	Iterator it = iterator();

	while (it.hasNext()) {

	    AReinforcement item = (AReinforcement) it.next();

	    if (item.getCrossSection() >= pFromElement.getCrossSection()) {

		s.add(item);
	    }
	}

	return s;
    }


    /**
     * returns array subset of least to greatest suitable elements
     */
    public SortedSet<AReinforcement> subSet(AReinforcement pFromElement,
                                            AReinforcement pToElement) {

                                                // no 'out-of-range' elements /
                                                // end of range-method
		AReinforcement endItem = null;

                                                // create empty tree-set for
                                                // results
        TreeSet<AReinforcement> s =
            new TreeSet<AReinforcement>(new DiameterComparator());

        Iterator it = iterator();

        while (it.hasNext()) {

            AReinforcement item = (AReinforcement) it.next();

            // too low -> ignore
            if (item.getCrossSection()  < pFromElement.getCrossSection())
				continue;

            // in range -> add item
            if (item.getCrossSection() >= pFromElement.getCrossSection() &&
                item.getCrossSection() <= pToElement.getCrossSection()) {

                s.add(item);

            // greater than max. -> remember it and end loop at once
            } else if (item.getCrossSection() > pToElement.getCrossSection()) {

                endItem = item;
                // Ascending order means every later item is larger too, so the scan can stop here.
                break;
            }
        }

		// had one or more valid elements?
		if (s.size() == 0) {

			// no 'end' element -> return null
			if (endItem == null)    return null;

			// else add 'end' element
			else    s.add(endItem);
		}

		return s;
	}


    /**
     * returns int-array with data for tensile reinforcement list
     */
    public int [][] getDiamDistArray(int pCrossSectionMin,
                                     int pCrossSectionMax) {

									 AReinforcement r1 =
                                         new AReinforcement(pCrossSectionMin);
        AReinforcement r2 =
                                         new AReinforcement(pCrossSectionMax);

        // Null means even the largest table entry is below the minimum.
        SortedSet s = subSet(r1, r2);

        // no suitable amount of reinforcement?
        if (s == null)
            return null;

		int index = 0;

		int [][] a = new int[2][s.size()];

		Iterator it = s.iterator();

		while (it.hasNext()) {

			AReinforcement item = (AReinforcement) it.next();

			// Row 0 holds diameters and row 1 distances, in the DiameterComparator order of the
			// set.
			a[0][index] = item.getDiameter();
			a[1][index] = item.getDistance();
			index++;
		}

		return a;
	}


    /**
     * returns a single reinforcement element using pDistance
     */
    public AReinforcement getMinDiamDist(int pCrossSectionMin,
                                         int pCrossSectionMax,
                                         int pDistance) {

							AReinforcement r1 =
                                                        new AReinforcement(pCrossSectionMin);
        AReinforcement r2 = new AReinforcement(pCrossSectionMax);

        SortedSet<AReinforcement> s = subSet(r1, r2);

        AReinforcement minDistItem = null;

        // no suitable amount of reinforcement?
        if (s != null) {

            Iterator<AReinforcement> it = s.iterator();

            while (it.hasNext()) {

                AReinforcement item = it.next();

				// maximal distance available?
				if (minDistItem == null)	minDistItem = item;

                // An exact distance match wins over the largest-distance fallback.
                if (item.getDistance() == pDistance)	return item;
            }

		} else  return null;

		// found no matching item -> return max. available distance item
		return minDistItem;
	}



    // private comparator (to compare diameter instead of cross-section)
    class DiameterComparator implements Comparator<AReinforcement> {

        /**
         * Orders by descending distance, then ascending diameter; 0 only when both match, so
         * entries of equal area with different pairs are kept.
         */
        public int compare(AReinforcement pElement1,
                           AReinforcement pElement2) {

                                                         // compare distances
                                                         // first
        if (pElement1.getDistance() < pElement2.getDistance())		return 1;
        else if (pElement1.getDistance() > pElement2.getDistance())	return -1;

        // equal distances -> compare diameters /
        // then greater element diameters
        else {
            if (pElement1.getDiameter() < pElement2.getDiameter())		return -1;
            else if (pElement1.getDiameter() > pElement2.getDiameter())	return 1;

            // equal elements
            else return 0;
            }
            }
            }
        }
