/*
 * Shared constants: icon, script and text-resource locations, a selection colour, the names of
 * server-side PHP scripts, and short string codes for production resources and work steps with
 * their numeric ids. Fields declared in an interface are implicitly public, static and final, so
 * none of these values can be reassigned at run time.
 */
package com.dradaren.pps.util;

import com.dradaren.pps.PPSLight;

import java.awt.Color;

public interface PPSConstants {
	public static String PPS_FILE_ICONS="icons/";
	public static String PPS_FILE_TEXT_RESOURCE="resources.PPSResource";
	public static String PPS_PATH_SCRIPTS="scripts/";
	public static String	PPS_SCRIPT_EXTENSION=".scr";
	public static Class PPS_RESOURCE_CLASS=PPSLight.class;
	/**
	 * Dark blue, RGB 0,0,150.
	 */
	public static Color COLOR_SELECTION_BACKGROUND=new Color(0,0,150);
	
	public static String BAUGRUPPE_KENNUNG_ZEUS="ZEUS";	// Erkennungsmerkmal für Zeus Arbeitsgang

	/**
	 * Only file names are stored here; no host or path is part of them.
	 */
	public static String SAVE_PRODUCTION_JOB="saveJob.php";											// PHP-Script Datenbankeintrag Auftragsdaten
	public static String CONFIRM_PRODUCTION_JOB="confirmJob.php";									// PHP-Script Datenbankeintrag bestätigen 
	public static String PPS_ADMIN="ppsAdmin.php";								
	
	// Produktionsressourcen
	public static String UNP_PROFILE_LONG="UNPL";
	public static String UNP_PROFILE_SHORT="UNPK";
	public static String BLECH_LONG="BLL";
	public static String BLECH_SHORT="BLK";
	public static String FLA_PROFILE_LONG="FLL";
	public static String FLA_PROFILE_SHORT="FLK";
	public static String FLA_PROFILE_SHORT_G="FLKG";
	public static String SCHWEISSDRAHT="SDR";

	public static String AF_WORK="AF";
	public static String SE_WORK="SE";
	public static String SR_WORK="SR";
	public static String SZ_WORK="SZ";
	public static String SMUNP_WORK="SMUNP";
	public static String SMRP_WORK="SMRP";
	public static String SAGUNP_WORK="SAGUNP";
	public static String KB_WORK="KB";
	public static String RIPPE="RP";

	/**
	 * The first eight resource codes map in order to ids 100 to 107, and RIPPE takes 108.
	 */
	public static int UNP_PROFILE_LONG_ID=100;					// Ressourcen ID 
	public static int UNP_PROFILE_SHORT_ID=101;
	public static int BLECH_LONG_ID=102;
	public static int BLECH_SHORT_ID=103;
	public static int FLA_PROFILE_LONG_ID=104;
	public static int FLA_PROFILE_SHORT_ID=105;
	public static int FLA_PROFILE_SHORT_G_ID=106;
	public static int SCHWEISSDRAHT_ID=107;
	public static int RIPPE_ID=108;

	/**
	 * Work-step ids are not consecutive: 200, then 210 to 214, then 220 and 230, each in the same
	 * order as the work codes above.
	 */
	public static int AF_WORK_ID=200;							// Arbeitsgang ID
	public static int SE_WORK_ID=210;
	public static int SR_WORK_ID=211;
	public static int SZ_WORK_ID=212;
	public static int SMUNP_WORK_ID=213;
	public static int SMRP_WORK_ID=214;
	public static int SAGUNP_WORK_ID=220;
	public static int KB_WORK_ID=230;
}
