/*
 * Static holders for the AZGenerator and GraphicPreviewPane, so any class can reach them without
 * passing references. Each getter returns null until its setter has been called, and the fields
 * carry no synchronization.
 */
package com.dradaren.azGenerator.util;

import com.dradaren.azGenerator.AZGenerator;
import com.dradaren.azGenerator.layout.GraphicPreviewPane;

/**
 * Globals holds static references to application-wide objects
 */


public class Globals {

	// private fields
	private static 	AZGenerator mAZGenerator = null;
	private static	GraphicPreviewPane mGraphicPreviewPane = null;
	
	// public Getter
	public static AZGenerator getAZGenerator() 				{ return mAZGenerator; }
	public static GraphicPreviewPane getGraphicPreviewPane()	{ return mGraphicPreviewPane; }
	
	// public Setter
	public static void setAZGenerator(AZGenerator pAZGenerator) 					{ mAZGenerator = pAZGenerator; }
	public static void setGraphicPreviewPane(GraphicPreviewPane pGraphicPreviewPane)	{ mGraphicPreviewPane = pGraphicPreviewPane; }
}
