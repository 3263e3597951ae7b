/*
 * Fills the application toolbar with command singletons chosen from the AProperties settings. The
 * view commands come first, at explicit positions 0 and 1, and pre-calculation mode stops there.
 * Otherwise a variant-specific pair of static and constructive commands follows, plus extra
 * commands when the access key allows them. Layer dialog, DXF export and, if available, IFC export
 * come last.
 */
package com.dradaren.anco2002.AProperties;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.commands.AToolBarCommandChangeMountingDirection;
import com.dradaren.anco2002.commands.AToolBarCommandConstructiveAncoPLUS;
import com.dradaren.anco2002.commands.AToolBarCommandConstructiveAncosan;
import com.dradaren.anco2002.commands.AToolBarCommandDxfExport;
import com.dradaren.anco2002.commands.AToolBarCommandIfcExport;
import com.dradaren.anco2002.commands.AToolBarCommandLayerDialog;
import com.dradaren.anco2002.commands.AToolBarCommandShearheadAnalyse;
import com.dradaren.anco2002.commands.AToolBarCommandShearheadRotations;
import com.dradaren.anco2002.commands.AToolBarCommandShearheadSpecial;
import com.dradaren.anco2002.commands.AToolBarCommandStaticAncoPLUS;
import com.dradaren.anco2002.commands.AToolBarCommandStaticAncosan;
import com.dradaren.anco2002.commands.AToolBarCommandTwoOrTreeAnchors;
import com.dradaren.anco2002.commands.AToolBarCommandView2d;
import com.dradaren.anco2002.commands.AToolBarCommandView3d;
import com.dradaren.ancoGraphics.properties.ADefaultToolBarList;

/**
 * title:		AToolBarList
 * Description: Hiermit lassen sich alle Aktionen (Actions) anlegen, für welche
 * 				man einen ToolBarButton haben will.
 * 				Jeder ToolBarButton nimmt eine eigene Action auf.
 */

public class AToolBarList extends ADefaultToolBarList implements ADefines
{
	static final long serialVersionUID = 3234217820627274881L;
	
	public static final String	TOOL_BAR_ID = "Z";

	/*
	 * @see com.dradaren.ancoGraphics.properties.ADefaultToolBarList#initApplicationToolBar()
	 */
	protected void initApplicationToolBar()
	{
		// Throws ClassCastException if the global properties are not an AProperties.
		AProperties properties = (AProperties)ALibGlobals.getProperties();
		
		addCommand( AToolBarCommandView2d.getInstance(), 0 );
		

		AToolBarCommandView3d	cmdViewer3d = AToolBarCommandView3d.getInstance();
		// getInstance can return null, so the 3D view is added only when an instance exists.
		if( cmdViewer3d != null )
		{
			addCommand( cmdViewer3d, 1 );
		}

		
		if( properties.isPreCalculation() )
		{
			// In pre-calculation mode the toolbar holds only the view commands.
			return;
		}
		
		
		if( properties.isAncoSAN() )
		{
			addCommand( AToolBarCommandStaticAncosan.getInstance() );
			addCommand( AToolBarCommandConstructiveAncosan.getInstance() );
		}
		else
		{
			addCommand( AToolBarCommandStaticAncoPLUS.getInstance() );
			addCommand( AToolBarCommandConstructiveAncoPLUS.getInstance() );

			// Shearhead commands only with access key bit 0x40
			long key = properties.getAccessKey();
			// A key of 0x41 has the bit set and adds the three commands; 0x3F does not.
			if( ( key & 0x40L ) != 0 )
			{
				addCommand( AToolBarCommandShearheadRotations.getInstance() );
				addCommand( AToolBarCommandShearheadSpecial.getInstance() );
				addCommand( AToolBarCommandShearheadAnalyse.getInstance() );
			}
		
			// These two are added in this branch whatever the access key holds.
			addCommand( AToolBarCommandChangeMountingDirection.getInstance() );

			addCommand( AToolBarCommandTwoOrTreeAnchors.getInstance() );
		}
		
		// Both variants get the layer and DXF commands.
		addCommand( AToolBarCommandLayerDialog.getInstance() );
		
		addCommand( AToolBarCommandDxfExport.getInstance() );
		
		// IFC-Export nur wenn verfügbar
		AToolBarCommandIfcExport cmdIfcExport = AToolBarCommandIfcExport.getInstance();
		if( cmdIfcExport != null )
		{
			addCommand( cmdIfcExport );
		}
	}

}
