package com.dradaren.anco2002.dao;

import com.dradaren.anco2002.util.AFunctionGraf;
import com.dradaren.pps.dao.ArtikelStamm;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

/**
 * Objekt zum speichern der Definitionen eines UNP Profils inklusive Kosten und Material.
 */
public class UNPProfil extends ArtikelStamm implements Serializable, Cloneable, Comparable<UNPProfil>
{
   static final long serialVersionUID = -8746876735002149928L;
   /** Elastizitaetsmodul Es [MPa] */
   public static final double ES_UNP = 210000D;
   /** Bemessungswert der FliessspannungUNP [MPa] fuer S355 */
   private static final double FSD_UNP = 338.0952380952381D;
   /** Bemessungswert der FliessspannungUNP [MPa] fuer S420 */
   private static final double FSD_420_UNP = 400D;
   /** Bemessungswert der FliessspannungUNP [MPa] fuer S460 */
   private static final double FSD_460_UNP = 438.0952380952381D;
   /** Bemessungswert der FliessspannungUNP [MPa] fuer S500 */
   private static final double FSD_500_UNP = 476.19047619047615D;
   /** Schrittweite der Flaechenintegration [mm] */
   protected static double DX = 0.1D;
   private int design;
   private String typeV5;
   private String typeV3;
   private String type;
   private String typeOld;
   /** Stegdicke d [mm] */
   private double d;
   /** Radius r [mm] */
   private double r;
   /** Radius r1 [mm] */
   private double r1;
   /** Flaechen Paramter t1 [mm] */
   private double t1;
   /** Flaechen Paramter k [mm] */
   private double k;
   /** Liste der Teilflaechen dA [mm^2] je mm Profilhoehe */
   protected double[] listDeltaAs = null;
   /** Difference of c1 and c2 */
   private int deltaC1;
   private String mSteelQuality;
   /** section modulus Wpl [cm^3] */
   private int mWpl;
   /** shear surface Avz [cm^2] */
   private int mAvz;
   /** costs to cut the profile into the right length [CHF] */
   private HashMap<String, Double> mSchnittKosten = new HashMap<String, Double>();
   /** costs for material order [CHF] */
   private HashMap<String, Double> mMaterialPreis = new HashMap<String, Double>();
   transient private double mFdUNP;
   transient private double mMdUNP;
   transient private double mVRdUNP;


   public UNPProfil(String pType)
   {
      typeV5 = pType;
   }

   /**
    * Splits the profile height into one entry per mm and integrates each entry in DX steps;
    * returns false when the summed area differs from getFlaeche() by more than 1%.
    */
   public boolean fillListDeltaAs() throws Exception
   {
      if (this instanceof Blech)
      {
         throw new Exception("use Blech.fillListDeltaAs(c1) for UNP as sheet!!");
      }
      // calculate and fill the double list
      int listSize = getHp() / 1; // list covering the whole profile; Each List entry is per mm of Profil
      listDeltaAs = new double[listSize];
      // getHp() % 1 is always 0, so in effect this only rejects an odd height; the loop fills both
      // halves in pairs and needs an even count.
      if (!(getHp() % 1 == 0 && listSize % 2 == 0))
      {
         Exception ex =
                 new Exception("fillListDeltaAsForPlate(): UNP calculation invalid! dx invalid or list size not even");
         throw ex;
      }
      // Breakpoints along the height from the outer edge inwards: flange up to p1x, radius r1 up
      // to p2x, sloped flange up to p3x, radius r up to p4x (= k), web from there on.
      double p1x = getT1() - getR1();
      double p2x = p1x + getR1();
      double p2y = getC1() - getR1();
      double p3x = getK() - getR();
      double p3y = getD() + getR();
      double p4x = getK();
      // Slope of the sloped flange face: width change per mm of height between p2 and p3.
      double f = (p2y - p3y) / (p3x - p2x);
      double areaTotal = 0;
      int ii;
      int jj;
      // Only the lower half is integrated; ii walks up from the bottom while jj walks down from
      // the top, so a list of 200 entries fills 0..99 and mirrors into 199..100.
      for (ii = 0, jj = listSize - 1; ii < (listSize / 2); ii++, jj--)
      {
         double x = 0;
         double dA = 0;
         double alpha1;
         double alpha2;
         // With DX = 0.1 this gives 10 strips per mm; changing DX changes how many strips sum into
         // one entry.
         for (int nn = 0; nn < (int) (1 / DX); nn++)
         {
            x = ii * 1 + nn * DX;
            if (x >= p4x)
            {
               dA = getD() * DX;
            }
            else if (x >= p3x)
            {
               // The circular segment of radius r is taken as the difference of two chord angles;
               // the segment is subtracted from the rectangle of width p3y.
               alpha1 = 2 * Math.acos(((getK() - x)) / getR());
               alpha2 = 2 * Math.acos(((getK() - x) - DX) / getR());
               dA = (p3y * DX) - ((Math.pow(getR(), 2) / 4D) * ((Math.PI / 180D) * (Math.toDegrees(alpha2) - Math.toDegrees(alpha1)) -
                       Math.sin(alpha2) + Math.sin(alpha1)));
            }
            else if (x >= p2x)
            {
               // Strip width is taken at the strip's midpoint (x + DX/2) on the sloped line.
               dA = ((p3x - x - DX / 2) * f + p3y) * DX;
            }
            else if (x >= p1x)
            {
               alpha1 = 2 * Math.acos((x - p1x) / this.getR1());
               alpha2 = 2 * Math.acos((x + DX - p1x) / this.getR1());
               dA = (Math.pow(getR1(), 2) / 4D) * ((Math.PI / 180D) * (Math.toDegrees(alpha1) - Math.toDegrees(alpha2)) -
                       Math.sin(alpha1) + Math.sin(alpha2)) + p2y * DX;
            }
            else
            { // flange
               dA = getC1() * DX;
            }
            // Adds to the existing value, so a second call without a new array would double the
            // entries; the array is re-created above on every call.
            listDeltaAs[ii] += dA;
         }
         listDeltaAs[jj] = listDeltaAs[ii]; // symmetric for top and bottom flange
         areaTotal += listDeltaAs[ii] + listDeltaAs[jj];
      }
      // Divides by getFlaeche(); an area of 0 gives NaN or infinity, not a failure.
      if (Math.abs(getFlaeche() - areaTotal) / getFlaeche() > 0.01)
      {
         System.err.println("UNP calculation! Differenz between A and the summery of all dA is > 1%:");
         System.err.println("    sum(dA)=" + areaTotal + " A=" + getFlaeche());
         return false;
      }
      System.out.println("UNPProfile.fillListDeltaAsForProfile() areaTotal=" + areaTotal + " A=" + getFlaeche());
      return true;
   }

   /** Berechnet die Normalkraft, das Moment und den Schubwiderstand ab der Hoehe pCup ueber die Profilhoehe */
   public double calculateForces(int pX, double pEpsilonC, int pCup, double pGammaS, AFunctionGraf pGrafSigmaS)
   {
      // Results are reset so the getters reflect only this call.
      mFdUNP = 0;
      mMdUNP = 0;
      mVRdUNP = 0;
      double fsd = getFsd(); // [N/mm^2] = [MPa]
      double minSigmaS = 0;
      if (pGrafSigmaS != null)
      {
         pGrafSigmaS.moveTo(0f, pCup); // first point on bottom corner of min stress/Dehnung
      }
      // --- calculate linear distribution sigma_s = "epsilon_y * Es" for h: pCup --> +hp
      int m = pCup + getHp();
      for (int y = pCup; y < m; y++)
      {
         // Linear strain: -pEpsilonC at y = 0 and 0 at y = pX, times Es; pX must not be 0.
         double sigmaS = (-pEpsilonC + pEpsilonC * y / pX) * ES_UNP; // [MPa]
         // limit stress (down and up)
         sigmaS = Math.max(-fsd, sigmaS);
         sigmaS = Math.min(sigmaS, fsd);
         double fd = sigmaS * listDeltaAs[y - pCup]; // [N]
         double md = fd * y; // also with negative numbers for F and pz for those under the z-axis
         mFdUNP += fd;
         mMdUNP += md;
         // Remaining shear capacity per mm from the von Mises condition with the present normal
         // stress, divided by pGammaS.
         mVRdUNP += (Math.sqrt((Math.pow(fsd, 2) - Math.pow(sigmaS, 2)) / 3D) / pGammaS);
         if (pGrafSigmaS != null)
         {
            minSigmaS = Math.min(sigmaS, minSigmaS);
            pGrafSigmaS.lineTo((float) sigmaS, y);
         }
      }
      // Scales the summed shear capacity with the fixed factor 8 and the web thickness d.
      mVRdUNP *= 8 * d * (1D); // multiplikation Profil ->1,0
      if (pGrafSigmaS != null)
      {
         pGrafSigmaS.lineTo(0f, m - 1); // closing back to start point at the lowest point
         pGrafSigmaS.setX0(Math.abs(minSigmaS));
      }
      return mFdUNP;
   }

   /**
    * calculate the maximal shear resistance VRd of the web
    */
   public double calculateVRdMaxUNP()
   {
      // Full web height times d times fsd / sqrt(3), with no normal stress.
      double VRdMax = getHp() * this.getD() * getFsd() / Math.sqrt(3);
      return VRdMax;
   }

   public double getFdUNP()
   {
      return mFdUNP;
   }

   public double getMdUNP()
   {
      return mMdUNP;
   }

   public double getVRdUNP()
   {
      return mVRdUNP;
   }

   /**
    * @return partial area dA [mm^2] of the profile at the given height
    */
   public double getDeltaAs(int pX)
   {
      return listDeltaAs[pX];
   }

   /** Hoehe hp [mm] */
   public int getHp()
   {
      return getHoehe();
   }

   public void setHp(int hp)
   {
      setHoehe(hp);
   }

   /** Breite c1 [mm] */
   public int getC1()
   {
      return getBreite();
   }

   public void setC1(int c1)
   {
      setBreite(c1);
   }

   public int getDeltaC1()
   {
      return deltaC1;
   }

   public void setDeltaC1(int deltaC1)
   {
      this.deltaC1 = deltaC1;
   }

   /** Stegdicke d [mm] */
   public double getD()
   {
      return d;
   }

   public void setD(double d)
   {
      this.d = d;
   }

   public double getK()
   {
      return k;
   }

   public void setK(double k)
   {
      this.k = k;
   }

   /** Radius r [mm] */
   public double getR()
   {
      return r;
   }

   public void setR(double r)
   {
      this.r = r;
   }

   /** Radius r1 [mm] */
   public double getR1()
   {
      return r1;
   }

   public void setR1(double r1)
   {
      this.r1 = r1;
   }

   public double getT1()
   {
      return t1;
   }

   public void setT1(double t1)
   {
      this.t1 = t1;
   }

   /** get profile type as String */
   public String getType()
   {
      // Type strings longer than one character are cut to the first letter; null or
      // single-character values are returned unchanged.
      if ((typeV5 != null) && (typeV5.length() > 1))
      {
         return String.valueOf(typeV5.charAt(0)); // only the first letter
      }
      return typeV5;
   }

   public void setType(String type)
   {
      typeV5 = type;
   }

   public String getTypeV3()
   {
      return typeV3;
   }

   public void setTypeV3(String type)
   {
      typeV3 = type;
   }

   public String getTypeV2()
   {
      return type;
   }

   public void setTypeV2(String typeOld)
   {
      type = typeOld;
   }

   public String getTypeV1()
   {
      return typeOld;
   }

   public void setTypeV1(String typeOld)
   {
      this.typeOld = typeOld;
   }

   public int getDesign()
   {
      return design;
   }

   /**
    * Unknown or null steel qualities fall back to the S355 value.
    */
   public double getFsd()
   {
      double fsd = FSD_UNP;
      if (mSteelQuality != null)
      {
         if (mSteelQuality.equals("S355"))
         {
            fsd = FSD_UNP;
         }
         else if (mSteelQuality.equals("S420"))
         {
            fsd = FSD_420_UNP;
         }
         else if (mSteelQuality.equals("S460"))
         {
            fsd = FSD_460_UNP;
         }
         else if (mSteelQuality.equals("S500"))
         {
            fsd = FSD_500_UNP;
         }
      }
      return fsd;
   }

   public void setDesign(int design)
   {
      this.design = design;
   }

   public String getSteelQuality()
   {
      return mSteelQuality;
   }

   public void setSteelQuality(String steelQuality)
   {
      mSteelQuality = steelQuality;
   }

   public int getWiderstandsmoment()
   {
      return mWpl;
   }

   public void setWiderstandsmoment(int pWpl)
   {
      mWpl = pWpl;
   }

   public int getStegflaeche()
   {
      return mAvz;
   }

   public void setStegflaeche(int pAvz)
   {
      mAvz = pAvz;
   }

   public void addSchnittKosten(String pVendor, double pSchnittKosten)
   {
      mSchnittKosten.put(pVendor, pSchnittKosten);
   }

   public double getSchnittKosten(String pVendor)
   {
      // Unboxing throws NullPointerException for a vendor without cutting costs.
      return mSchnittKosten.get(pVendor);
   }

   public void addMaterialPreis(String pVendor, double pMaterialPreis)
   {
      mMaterialPreis.put(pVendor, pMaterialPreis);
   }

   public double getMaterialPreis(String pVendor)
   {
      // Unboxing throws NullPointerException for a vendor without a material price.
      return mMaterialPreis.get(pVendor);
   }

   /**
    * Vendors are taken only from the cutting-cost map; a vendor with only a material price is not
    * listed.
    */
   public String[] getVendorList()
   {
      Set<String> keySet = mSchnittKosten.keySet();
      return (keySet.toArray(new String[]{}));
   }

   /**
    * compare this to given field
    *
    * @param unp field
    * @return -1: this is smaller, 0: equal, 1: this is greater
    */
   @Override
   public int compareTo(UNPProfil unp)
   {
      // Orders by height only, so profiles of equal height compare as 0.
      int result = 0;
      if (getHp() < unp.getHp())
      {
         result = -1;
      }
      else if (getHp() > unp.getHp())
      {
         result = 1;
      }
      return result;
   }

   @Override
   public UNPProfil clone() throws CloneNotSupportedException
   {
      UNPProfil unp = (UNPProfil) super.clone();
      // The delta list is copied so the clone can be filled or changed without altering this
      // profile.
      if (listDeltaAs != null && listDeltaAs.length > 0)
      {
         unp.listDeltaAs = new double[listDeltaAs.length];
         for (int ii = 0; ii < listDeltaAs.length; ii++)
         {
            unp.listDeltaAs[ii] = listDeltaAs[ii];
         }
      }
      return unp;
   }

   @Override
   public String toString()
   {
      // Throws when typeV5 is null or empty.
      return typeV5.charAt(0) + " (" + String.valueOf(getHp() + ")");
   }

}
