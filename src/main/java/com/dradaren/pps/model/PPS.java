package com.dradaren.pps.model;

import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.dao.Flachstahl;
import com.dradaren.anco2002.dao.UNPProfil;
import com.dradaren.pps.dao.Article;
import com.dradaren.pps.dao.ArtikelStamm;
import com.dradaren.pps.dao.ArtikelStammPeer;
import com.dradaren.pps.dao.Baugruppe;
import com.dradaren.pps.dao.BaugruppePeer;
import com.dradaren.pps.dao.LeistungStamm;
import com.dradaren.pps.dao.LeistungStammPeer;
import com.dradaren.pps.util.PPSConstants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs the production script of a ZEUS assembly for one shear head and returns its articles.
 * <p>
 * The assembly comes from BaugruppePeer (scripts/PPSScripts.scr: pattern=ZEUS;description;script).
 * The script is a list of lines separated by '|', each with fields separated by ',':
 * <pre>
 *   CODE,SOURCE:ID,COUNT[,LENGTH]   an article; CODE (UNPL, FLK, SE, ...) is its map key and short name
 *   HEIGHT,EXPR and WIDTH,EXPR      the ZEUS height and width
 * </pre>
 * SOURCE is the peer table: UNP, FLA (tp-hp), DRAHT (ArtikelStammPeer, material) or S, SAG
 * (LeistungStammPeer, work). In ID, {name} is replaced by a value of the shear head. COUNT, LENGTH and
 * EXPR are arithmetic (+ - * / parentheses, numbers) over the head's values: s, hp, u, g, tp, unp, c1
 * [mm]; the ID names unptype and weldtype are the UNP and welding letters of the type.
 * <p>
 * Per piece: material weight = kg/m * LENGTH/1000 (kg/m is the master weight, or its area * 7.85/1000),
 * cost = weight * price/kg (vendor price, else the master's) * calculation factor. Work time [min] =
 * 60 * LENGTH (or 1 piece) / performance (units per hour), cost = time * cost per hour / 60 + master cost
 * per metre of LENGTH (or per piece). Sales price = cost * sales factor.
 */
public class PPS implements PPSConstants
{
	private static final double SPECIFIC_WEIGHT = 7.85;

	private int mZeusHeight = 0;
	private int mZeusWidth = 0;

	/**
	 * Parses the head's type, runs the script of pSearchPattern and returns the articles by code in
	 * script order. Counts are per head times pQuantity; pNumberOfSupports becomes the number of
	 * products. Weight, time and prices per head are set on pStahlpilz (material and work costs into
	 * the option fields unless the production site is the default one).
	 */
	public Map<String, Article> getProductionStockList(String pPositionName, AStahlpilz pStahlpilz,
			String pSearchPattern, int pQuantity, int pNumberOfSupports, String pVendor,
			String pCalculationType, double pCalculationFactor, double pCostPerHour,
			double pSalesFactor) throws Exception
	{
		Baugruppe baugruppe = BaugruppePeer.getBaugruppe(pSearchPattern);
		if(!BAUGRUPPE_KENNUNG_ZEUS.equals(baugruppe.getArtikelKennung()))
		{
			throw new Exception("Invalid script (" + pSearchPattern + "): no " + BAUGRUPPE_KENNUNG_ZEUS + " assembly");
		}
		// Must come before getValues, which reads the dimensions parseType fills in.
		if(!pStahlpilz.parseType(pStahlpilz.getTyp()))
		{
			throw new Exception(pStahlpilz.getErrorMessage());
		}
		Map<String, Object> values = getValues(pStahlpilz);

		// Reset on every call, because the getters report the last script run.
		mZeusHeight = 0;
		mZeusWidth = 0;
		// Keeps script order; the check below rejects a second line with the same code.
		Map<String, Article> articles = new LinkedHashMap<String, Article>();
		double weight = 0;
		double minutes = 0;
		double material = 0;
		double work = 0;

		// '|' is escaped because split takes a regular expression.
		for(String line : baugruppe.getHerstellungsScript().split("\\|"))
		{
			line = line.trim();
			if(line.length() == 0)
			{
				continue;
			}
			String[] field = line.split(",");
			for(int ii = 0; ii < field.length; ii++)
			{
				field[ii] = field[ii].trim();
			}
			try
			{
				// HEIGHT and WIDTH are never stored as articles; if one repeats, the last value
				// wins.
				if(field[0].equals("HEIGHT") || field[0].equals("WIDTH"))
				{
					if(field.length != 2)
					{
						throw new Exception("two fields expected");
					}
					int value = (int)Math.round(evaluate(field[1], values));
					if(field[0].equals("HEIGHT"))
						mZeusHeight = value;
					else
						mZeusWidth = value;
					continue;
				}
				if(field.length < 3 || field.length > 4 || articles.containsKey(field[0]))
				{
					throw new Exception("CODE,SOURCE:ID,COUNT[,LENGTH] expected once per code");
				}
				int colon = field[1].indexOf(':');
				if(colon < 0)
				{
					throw new Exception("SOURCE:ID expected");
				}
				String source = field[1].substring(0, colon);
				String id = substitute(field[1].substring(colon + 1), values);
				int count = (int)Math.round(evaluate(field[2], values));
				int length = field.length == 4 ? (int)Math.round(evaluate(field[3], values)) : 0;

				Article article = new Article();
				article.setKurzbezeichnung(field[0]);
				article.setPositionName(pPositionName);
				article.setProduct(pStahlpilz.getTyp());
				article.setNumberOfArticles(count * pQuantity);
				article.setNumberOfProducts(pNumberOfSupports);
				article.setTheroeticalLength(length);
				article.setProduktlaenge(length);

				Object master = getMaster(source, id, pStahlpilz, values);
				if(master instanceof ArtikelStamm)
				{
					ArtikelStamm stamm = (ArtikelStamm)master;
					article.setArtikelNummer(stamm.getArtikelNummer() != null ? stamm.getArtikelNummer() : source + " " + id);
					article.setDurchmesser(stamm.getDurchmesser());
					article.setHoehe(stamm.getHoehe());
					article.setBreite(stamm.getBreite());
					article.setFlaeche(stamm.getFlaeche());
					// Area in mm² * 7.85 / 1000 gives kg/m; for example, 1000 mm² gives 7.85 kg/m,
					// and LENGTH 500 then gives 3.925 kg.
					double kgPerMetre = stamm.getGewicht() > 0 ? stamm.getGewicht() : stamm.getFlaeche() * SPECIFIC_WEIGHT / 1000.0;
					// Without a LENGTH, the master weight is taken as the weight of one piece
					// rather than kg/m.
					article.setGewicht(length > 0 ? kgPerMetre * length / 1000.0 : stamm.getGewicht());
					double pricePerKg = getPricePerKg(stamm, pVendor);
					article.setEinstandspreis(article.getGewicht() * pricePerKg * pCalculationFactor);
					// Totals use count per head, not count * pQuantity, so weight, minutes and
					// costs on pStahlpilz are per head.
					weight += article.getGewicht() * count;
					material += article.getEinstandspreis() * count;
					// If several articles share a source, the price per kg of the last one remains
					// on the head.
					if(source.equals("UNP"))
						pStahlpilz.setPriceUNP(pricePerKg);
					else if(source.equals("FLA"))
						pStahlpilz.setPriceFlach(pricePerKg);
					else
						pStahlpilz.setPriceDraht(pricePerKg);
				}
				else
				{
					// Every master that is not an ArtikelStamm is cast here, so any other type
					// fails with the line in the message.
					LeistungStamm leistung = (LeistungStamm)master;
					article.setArtikelNummer(source + " " + leistung.getKey());
					double units = length > 0 ? length : 1;
					// For example, LENGTH 600 at 1200 units per hour gives 60 * 600 / 1200 = 30
					// minutes. A performance of zero or less gives no time, and only the master
					// cost is charged.
					double time = leistung.getLeistung() > 0 ? 60.0 * units / leistung.getLeistung() : 0;
					article.setHerstellungsdauer(time);
					double rate = length > 0 ? length / 1000.0 : 1;
					// Continuing the example at 90 per hour and master cost 2: 30 * 90 / 60 + 2 *
					// 0.6 = 46.2.
					article.setEinstandspreis(time * pCostPerHour / 60.0 + leistung.getSelbstkosten() * rate);
					minutes += time * count;
					work += article.getEinstandspreis() * count;
					// Only the last SAG article's cost per piece remains as the cutting cost.
					if(source.equals("SAG"))
						pStahlpilz.setSchnittKosten(article.getEinstandspreis());
				}
				article.setVerkaufspreis(article.getEinstandspreis() * pSalesFactor);
				articles.put(field[0], article);
			}
			catch(Exception ex)
			{
				// Any failure in a line aborts the whole run, prefixed with the pattern and the
				// line.
				throw new Exception(pSearchPattern + " [" + line + "]: " + ex.getMessage());
			}
		}

		pStahlpilz.setWeight(weight);
		pStahlpilz.setHerstellungsdauer(minutes);
		pStahlpilz.setEinstandspreis(material + work);
		// Rounds the sales price to 0.05 by scaling to twentieths; for example, 12.34 * 20 =
		// 246.8, which rounds to 247, and 247 / 20 = 12.35. The cost price on the line before
		// stays unrounded.
		pStahlpilz.setVerkaufspreis(Math.round((material + work) * pSalesFactor * 20) / 20.0);
		String site = pStahlpilz.getProduktionsStandort();
		// A missing site counts as the default site.
		if(site == null || site.equals(ADefines.DEFAULT_PRODUKTIONS_STANDORT))
		{
			pStahlpilz.setPriceSKMaterial(material);
			pStahlpilz.setPriceSKArbeit(work);
		}
		else
		{
			pStahlpilz.setPriceSKMaterialOption(material);
			pStahlpilz.setPriceSKArbeitOption(work);
		}
		return articles;
	}

	public int getZeusHeight()
	{
		return mZeusHeight;
	}

	public int getZeusWidth()
	{
		return mZeusWidth;
	}

	/**
	 * The named values of a parsed head: dimensions in mm, and the UNP and welding letters as written
	 * in its type (as AStahlpilz.parseType reads them).
	 */
	private static Map<String, Object> getValues(AStahlpilz pStahlpilz)
	{
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("s", Double.valueOf(pStahlpilz.getS()));
		values.put("hp", Double.valueOf(pStahlpilz.getHP()));
		values.put("u", Double.valueOf(pStahlpilz.getU()));
		values.put("g", Double.valueOf(pStahlpilz.getG()));
		values.put("tp", Double.valueOf(pStahlpilz.getT()));
		values.put("unp", Double.valueOf(pStahlpilz.getUNP()));
		values.put("c1", Double.valueOf(pStahlpilz.getC1()));

		String type = pStahlpilz.getTyp().trim().toUpperCase();
		char version = pStahlpilz.getVersion();
		// Versions 1 and 2 write the UNP letter before the welding letter; other versions reverse
		// them.
		if(version == AStahlpilz.ZEUS_VERSION_1 || version == AStahlpilz.ZEUS_VERSION_2)
		{
			values.put("unptype", String.valueOf(type.charAt(1)));
			values.put("weldtype", String.valueOf(type.charAt(2)));
		}
		else
		{
			values.put("unptype", String.valueOf(type.charAt(2)));
			values.put("weldtype", String.valueOf(type.charAt(1)));
		}
		return values;
	}

	/**
	 * Looks the id up in the peer table of the source. A head part that parseType took without the
	 * table entry (UNP of a construction with fixed tp, which the peer cannot ask for; flat steel of a
	 * height not in the table) is the head's own part.
	 */
	private static Object getMaster(String pSource, String pId, AStahlpilz pStahlpilz,
			Map<String, Object> pValues) throws Exception
	{
		char version = pStahlpilz.getVersion();
		if(pSource.equals("UNP"))
		{
			// With a fixed tp, only the head's own UNP letter is served by the head's profile;
			// other letters still go to the peer.
			if(pStahlpilz.getZeusKonstruktion().getTp() > 0 && pId.equals(pValues.get("unptype")))
			{
				return pStahlpilz.getUNPProfil();
			}
			String tpType = String.valueOf(pStahlpilz.getTyp().trim().toUpperCase().charAt(0));
			return ArtikelStammPeer.getUNPofNewType(pId, tpType, version);
		}
		if(pSource.equals("FLA"))
		{
			int dash = pId.indexOf('-');
			// The id must read tp-hp; without a '-' the substring call throws, and the error is
			// reported with the script line.
			int tp = Integer.parseInt(pId.substring(0, dash));
			int hp = Integer.parseInt(pId.substring(dash + 1));
			try
			{
				return ArtikelStammPeer.getFLAofNewType(tp, hp);
			}
			catch(Exception ex)
			{
				Flachstahl own = pStahlpilz.getFlachstahl();
				if(own != null && own.getTp() == tp && own.getHp() == hp)
				{
					return own;
				}
				throw ex;
			}
		}
		if(pSource.equals("DRAHT"))
		{
			return ArtikelStammPeer.getDrahtOfType(pId);
		}
		if(pSource.equals("S"))
		{
			// Only the first character of the id is used.
			return LeistungStammPeer.getWeldingLayersOfType(pId.charAt(0), version);
		}
		if(pSource.equals("SAG"))
		{
			return LeistungStammPeer.getSawingOfType(pId);
		}
		throw new Exception("unknown source " + pSource);
	}

	/**
	 * The vendor's price when the master lists the vendor (UNP material price, flat steel without
	 * chamfer), otherwise the master's cost price.
	 */
	private static double getPricePerKg(ArtikelStamm pMaster, String pVendor)
	{
		if(pMaster instanceof UNPProfil && Arrays.asList(((UNPProfil)pMaster).getVendorList()).contains(pVendor))
		{
			return ((UNPProfil)pMaster).getMaterialPreis(pVendor);
		}
		if(pMaster instanceof Flachstahl && Arrays.asList(((Flachstahl)pMaster).getVendorList()).contains(pVendor))
		{
			return ((Flachstahl)pMaster).getPriceFase0(pVendor);
		}
		return pMaster.getEinstandspreis();
	}

	/**
	 * Replaces each {name} by the named value (numbers as whole numbers).
	 */
	private static String substitute(String pText, Map<String, Object> pValues) throws Exception
	{
		StringBuilder result = new StringBuilder();
		int index = 0;
		int open;
		while((open = pText.indexOf('{', index)) >= 0)
		{
			int close = pText.indexOf('}', open);
			if(close < 0)
			{
				throw new Exception("missing }");
			}
			Object value = pValues.get(pText.substring(open + 1, close));
			if(value == null)
			{
				throw new Exception("unknown name " + pText.substring(open + 1, close));
			}
			result.append(pText, index, open);
			// Numbers are inserted rounded to whole numbers, so 12.0 becomes "12" and 12.5 becomes
			// "13".
			result.append(value instanceof Double ? String.valueOf(Math.round((Double)value)) : value);
			index = close + 1;
		}
		result.append(pText.substring(index));
		return result.toString();
	}

	/**
	 * Evaluates + - * / with parentheses and unary minus over numbers and the numeric names.
	 */
	private static double evaluate(String pExpression, Map<String, Object> pValues) throws Exception
	{
		// Spaces are removed so that "s + 2" parses the same as "s+2".
		Expression expression = new Expression(pExpression.replace(" ", ""), pValues);
		double value = expression.sum();
		// Rejects trailing input the grammar did not consume, such as "2)".
		if(expression.mIndex != expression.mText.length())
		{
			throw new Exception("unexpected '" + expression.mText.charAt(expression.mIndex) + "' in " + pExpression);
		}
		return value;
	}

	private static class Expression
	{
		private final String mText;
		private final Map<String, Object> mValues;
		private int mIndex = 0;

		Expression(String pText, Map<String, Object> pValues)
		{
			mText = pText;
			mValues = pValues;
		}

		private boolean next(char pChar)
		{
			if(mIndex < mText.length() && mText.charAt(mIndex) == pChar)
			{
				mIndex++;
				return true;
			}
			return false;
		}

		double sum() throws Exception
		{
			double value = product();
			while(true)
			{
				if(next('+'))
					value += product();
				else if(next('-'))
					value -= product();
				else
					return value;
			}
		}

		double product() throws Exception
		{
			double value = factor();
			while(true)
			{
				if(next('*'))
					value *= factor();
				else if(next('/'))
				{
					double divisor = factor();
					if(divisor == 0)
					{
						throw new Exception("division by zero in " + mText);
					}
					value /= divisor;
				}
				else
					return value;
			}
		}

		double factor() throws Exception
		{
			// Unary minus binds tighter than * and /, and repeats, so "--3" is 3.
			if(next('-'))
			{
				return -factor();
			}
			if(next('('))
			{
				double value = sum();
				if(!next(')'))
				{
					throw new Exception("missing ) in " + mText);
				}
				return value;
			}
			int start = mIndex;
			if(mIndex < mText.length() && Character.isLetter(mText.charAt(mIndex)))
			{
				while(mIndex < mText.length() && Character.isLetterOrDigit(mText.charAt(mIndex)))
					mIndex++;
				String name = mText.substring(start, mIndex);
				Object value = mValues.get(name);
				// Only numeric values are allowed, so the letter names unptype and weldtype are
				// rejected in expressions.
				if(!(value instanceof Double))
				{
					throw new Exception("unknown name " + name);
				}
				return (Double)value;
			}
			// Digits and dots are taken as they come, so "1.2.3" fails in parseDouble.
			while(mIndex < mText.length() && (Character.isDigit(mText.charAt(mIndex)) || mText.charAt(mIndex) == '.'))
				mIndex++;
			if(start == mIndex)
			{
				throw new Exception("number or name expected in " + mText);
			}
			return Double.parseDouble(mText.substring(start, mIndex));
		}
	}
}
