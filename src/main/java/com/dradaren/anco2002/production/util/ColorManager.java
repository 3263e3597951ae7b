package com.dradaren.anco2002.production.util;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.AProperties.AProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Maps product types to their assigned product colour; the map itself is the assignment table, and
 * the colour list is built once from the colour codes.
 */
public class ColorManager extends TreeMap<String, ProductColor> implements Serializable
                                                                          , ProductionConstants
{
  static final long serialVersionUID = 6825888572397585876L;
  private static ColorManager mInstance = null;
  
  private ArrayList<ColorCode> mColorCodeList = null;
  private Vector<ProductColor> mProductColorList = null;
  
  private transient boolean mIsMappingCreated = false;
  private transient SortedMap<String, AStock> mProductTypeMap = null;
  
  public static ColorManager getInstance()
  {
    // Lazy singleton without synchronization, so it must only be reached from one thread.
    if (mInstance == null)
      mInstance = new ColorManager();
    return mInstance;
  }
  
  public void init()
  {
    loadColorCodes();
    loadProductColors();
  }
  
  /**
   * Lädt alle gespeicherten Farbcodes (aus den Eigenschaften). Falls
   * noch gar keine Farbcodes vorhanden sind, wird ein Standardset an Farbcodes
   * erzeugt und in den Eigenschaften gespeichert.
   */
  private void loadColorCodes()
  {
    if (mColorCodeList == null)
    {
      AProperties properties = (AProperties) ALibGlobals.getProperties();
      mColorCodeList = properties.getColorCodeList();
      
      // A null list means no codes were stored yet; the default table is expanded into codes and
      // the properties are saved once.
      if (mColorCodeList == null) // mColorCodeList darf auf keinen Fall null sein.
      {
        mColorCodeList = new ArrayList<ColorCode>();
        for (int ii = 0 ; ii < COLOR_CODES.length ; ii ++)
        {
          ColorCode colorCode = new ColorCode((char) COLOR_CODES[ii][0]
                                             ,COLOR_CODES[ii][1]
                                             ,COLOR_CODES[ii][2]
                                             ,COLOR_CODES[ii][3]);
          colorCode.setPriority(COLOR_CODES[ii][4]);
          colorCode.setSingleColor(COLOR_CODES[ii][5] != 0);
          colorCode.setCombinably(COLOR_CODES[ii][6] != 0);
          colorCode.setCombinationUsed(false);
          mColorCodeList.add(colorCode);
        }
        properties.saveProperties();
      }
      else
      {
        int colorCodeCount = mColorCodeList.size();
        for (int ii = 0 ; ii < colorCodeCount ; ii ++)
        {
          ColorCode colorCode = mColorCodeList.get(ii);
          // Resetting the transient flag here is required before combinations are built, since a
          // reused list may still carry true from an earlier pass.
          colorCode.setCombinationUsed(false);
        }
      }
    }
  }

  /**
   * Gibt den Farbcode für den gegebenen Alphanumerischen Wert zurück.
   * Die Farbcodes werden bei Bedarf zuerst geladen.
   * @param pCode Eine 'Kürzelbuchstabe' für einen Farbcode, bspw. 'a'
   * @return der Farbcode-Objekt für den gegebenen Alphanumerischen Wert oder
   *         null, falls keiner existiert
   */
  public ColorCode getColorCode(char pCode)
  {
    loadColorCodes();
    for (ColorCode colorCode : mColorCodeList)
    {
      if (colorCode.getCode() == pCode)
      {
        return colorCode;
      }
    }
    return null;
  }
  
  private void loadProductColors()
  {
    if (mProductColorList == null)
    {
      mProductColorList = new Vector<ProductColor>();
      // Depends on loadColorCodes having run first; init keeps that order.
      int colorCodeCount = mColorCodeList.size();
      for (int ii = 0 ; ii < colorCodeCount ; ii ++)
      {
        ColorCode colorCode = mColorCodeList.get(ii);
        if (colorCode.isSingleColor() && !colorCode.isProtected())
        {
          ProductColor ancoplusColor = new ProductColor(colorCode);
          mProductColorList.add(ancoplusColor);
        }
      }

      for (int ii = 0 ; ii < colorCodeCount ; ii ++) // Äusserste Schlaufe: 1. Code der Kombination
      {
        ColorCode firstColorCode = mColorCodeList.get(ii);
        // Marking the first code as used before the inner loop means each unordered pair is
        // created only once and a code is never combined with itself; e.g. with codes a, b, c only
        // a+b, a+c, b+c can arise.
        firstColorCode.setCombinationUsed(true);
        if (!firstColorCode.isSingleColor() && !firstColorCode.isProtected()) // Nur kombinieren, wenn er nicht gleich selbst gedruckt werden darf oder geschützt ist
        {
          for (int jj = 0 ; jj < colorCodeCount ; jj ++) // 2. Code der Kombination
          {
            ColorCode secondColorCode = mColorCodeList.get(jj);
            if (secondColorCode.isCombinably() && !secondColorCode.isCombinationUsed() && !secondColorCode.isProtected())
            {
              ProductColor ancoplusColor = new ProductColor(firstColorCode, secondColorCode);
              mProductColorList.add(ancoplusColor);
            }
          }
        }
      }
    }
    // Runs on every call, also when the list already existed, so the order always follows the
    // ProductColor ordering.
    Collections.sort(mProductColorList);
  }
  
  /**
   * Registriert eine einzelne (neue) Produkt Artikel-Nummer. D.h. zählt die
   * Stückzahl der bereits verwendeten Produkte mit dieser Artikel-Nummer hoch.
   * Hierbei wird das erste Produkt-Objekt als gemeinsamer Eintrag in der Map
   * als Artikel-Nummer-Produkt-Paar gespeichert. Danach wird immer nur die
   * Stückzahl hochgezählt. <br></br><br></br>
   * Zur Berechnung der # zu verwendenden Farben, muss am Ende die Map in eine 
   * Liste kopiert werden dessen Einträge nach Stückzahl sortiert werden.
   * @param pStock Produkt das zur Definition der Anzahl der Farben hinzugezählt werden soll
   */
  public void registerStock(AStock pStock)
  {
    // Any new registration invalidates an earlier frequency mapping so it is rebuilt on the next
    // lookup.
    mIsMappingCreated = false; // Falls vorher schon ein getProductColor aufgerufen wurde.
    
    String productType = pStock.getType();
    if (mProductTypeMap == null)
      mProductTypeMap = new TreeMap<String, AStock>();
    if (mProductTypeMap.containsKey(productType))
    {
      AStock stock = mProductTypeMap.get(productType);
      stock.addTotalAmount(pStock.getAmount());
    }
    else
    {
      // The first stock of a type becomes the shared entry and its total is seeded with its own
      // amount; later stocks of that type only add to it.
      pStock.setTotalAmount(pStock.getAmount());
      mProductTypeMap.put(productType, pStock);
    }
  }
  
  /** 
   * Gibt den Farbcode zurück der der übergebenen Artikelnummer zugeordnet
   * ist. Wurden Produkte mit {@link #registerStock} registriert, so werden
   * die Farbcodes nach Häufigkeit der Artikelnummern vergeben, d.h. die
   * häufigste Artikelnummer erhält den 1. Farbcode. Sonst wird der erste
   * noch freie Farbcode vergeben.
   * 
   * @param pProductType Typ, dessen zugeordneter Farbcode gesucht wird
   * @return Der Farbcode für die übergebene Artikelnummer
   */
  public ProductColor getProductColor(String pProductType)
  {
    if ((pProductType == null) || (pProductType.length() == 0))
      return null;
    
    // Once anything has been registered, only registered types get a colour; other types return
    // null.
    if (mProductTypeMap != null) // Die Farbcodes nach Häufigkeit der
                                 // registrierten Typen zurückgeben.
    {
      if (!mIsMappingCreated)
      {
        ArrayList<AStock> stockList = new ArrayList<AStock>(mProductTypeMap.values());
        Collections.sort(stockList, new ProductTypeNumberComparator());
        int size = stockList.size();
        for (int ii = 0 ; ii < size ; ii ++)
        {
          AStock stock = stockList.get(ii);
          // Assumes there are at least as many product colours as registered types, otherwise this
          // index runs past the list.
          ProductColor productColor = mProductColorList.get(ii);
          
          put(stock.getType(), productColor); // Standard-Farbcodes für jeden Typ reservieren
        }
        mIsMappingCreated = true;
      }
      return get(pProductType); // Ist jetzt generell ein 1 zu 1 Mapping
    }
    else // Ohne Registrierung die Farbcodes der Reihe nach vergeben
    {
      if (containsKey(pProductType)) // Bereits zugeordneter Farbcode
      {
        return get(pProductType);
      }
      else // Den ersten freien Farbcode zurückgeben, der in 'productColorList' aufgelistet ist.
      {
        int productColorCount = mProductColorList.size();
        for (int ii = 0 ; ii < productColorCount ; ii ++)
        {
          ProductColor productColor = mProductColorList.get(ii);
          // Colours are handed out in list order, so the first unused one in sorted order wins;
          // null once all are used.
          if (!productColor.isUsed())
          {
            productColor.setUsed(true);
            put(pProductType, productColor);
            return productColor;
          }
        }
      }
      return null;
    }
  }
  
  public Vector<ProductColor> getProductColorList()
  {
    return mProductColorList;
  }  
  
  public void clearProductRegistration()
  {
    clear();
    if (mProductTypeMap != null)
      mProductTypeMap.clear();
    // Requires the colour list to be loaded, since it is read without a null check.
    int productColorCount = mProductColorList.size();
    for (int ii = 0 ; ii < productColorCount ; ii ++)
    {
      ProductColor productColor = mProductColorList.get(ii);
      productColor.setUsed(false);
    }
  }
  
  /**
   * Vergleicht für die veschiedenen Produkt-Artikel-Nummern die Gesamtmenge
   * der Produkte miteinander (absteigend sortiert).
   */
  class ProductTypeNumberComparator implements Comparator<AStock>
  {
    public int compare(AStock o1, AStock o2)
    {
      double  totalAmount1 = o1.getTotalAmount();
      double  totalAmount2 = o2.getTotalAmount();
      
      // Returns 1 when the first total is smaller, giving a descending order so the most frequent
      // type gets the first colour.
      if (totalAmount1 < totalAmount2)
        return 1;
      else if (totalAmount1 > totalAmount2)
        return -1;
      else
        return 0;
    }
  }
}
