/*
 * Models the Aussparung variants as non-static inner subclasses, so each is created through an
 * enclosing instance, e.g. new Aussparung().new AussparungRound(). Each constructor sets a type
 * code from 1 to 6. The subclasses override how the height Y is read, whether the type is single,
 * and which TubeCalculation setTubeCalculation builds.
 */
package com.dradaren.ancotube.calculation;

import com.dradaren.ancotube.database.TubePosition;

import java.io.Serializable;

public class Aussparung implements  Serializable{
	
	public static final transient int TUBE_TYPE_ROUND = 1;
	public static final transient int TUBE_TYPE_ROUND2 = 2;
	public static final transient int TUBE_TYPE_SQUARE = 3;
	public static final transient int TUBE_TYPE_SQUARE2 = 4;
	public static final transient int TUBE_TYPE_OTHER = 5;
	public static final transient int TUBE_TYPE_OTHER2 = 6;

	/**
	 * Stays 0 for a plain Aussparung; each subclass constructor sets its own code.
	 */
	public int aussparungsTyp;


    public class AussparungRound extends Aussparung{

    	public AussparungRound(){
    		aussparungsTyp = TUBE_TYPE_ROUND;
    	}

        /**
         * The round, square and other variants report single; their double variants inherit the
         * base false.
         */
        public boolean isSingleType(){
            return true;
        }
    }

    public class AussparungRoundDouble extends Aussparung{
    	
    	public AussparungRoundDouble(){
    		aussparungsTyp = TUBE_TYPE_ROUND2;
    	}
    	
    }

    public class AussparungSquare extends Aussparung{

      	public AussparungSquare(){
    		aussparungsTyp = TUBE_TYPE_SQUARE;
    	}
         
        public boolean isSingleType(){
            return true;
        }

        /**
         * Square variants build a square calculation; all others use the round one from the base
         * class.
         */
        public void setTubeCalculation(TubePosition tubePosition){
            tubeCalculation = new TubeCalculationSquare(tubePosition);
        }
    }
    
    public class AussparungSquareDouble extends Aussparung{
        
      	public AussparungSquareDouble(){
    		aussparungsTyp = TUBE_TYPE_SQUARE2;
    	}
         
        public void setTubeCalculation(TubePosition tubePosition){
            tubeCalculation = new TubeCalculationSquare(tubePosition);
        }
    }

    public class AussparungOther extends Aussparung{

      	public AussparungOther(){
    		aussparungsTyp = TUBE_TYPE_OTHER;
    	}

        /**
         * The other variants take Y from getYOther instead of getHeightY.
         */
        public double getHeightY(TubePosition tubePosition){
            return tubePosition.getYOther();
        }

        public boolean isSingleType(){
            return true;
        }

    }

    public class AussparungOtherDouble extends Aussparung{

      	public AussparungOtherDouble(){
    		aussparungsTyp = TUBE_TYPE_OTHER2;
    	}

        public double getHeightY(TubePosition tubePosition){
            return tubePosition.getYOther();
        }

    }

    public int getType(){   return aussparungsTyp; }

    public boolean isSingleType(){
        return false;
    }

    public double getHeightY(TubePosition tubePosition){
        return tubePosition.getHeightY();
    }

    /**
     * Stays null until setTubeCalculation is called, so getTubeCalculation returns null before
     * that.
     */
    public TubeCalculation tubeCalculation;

    public void setTubeCalculation(TubePosition tubePosition){
        tubeCalculation = new TubeCalculationRound(tubePosition);
    }


    public TubeCalculation getTubeCalculation() {
    	return tubeCalculation;
    }
    
}
