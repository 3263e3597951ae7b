package com.dradaren.ancoGraphics.commands;

import ch.aliter.jALib.commands.ACommand;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.rubberband.ARubberbandEllipse;

public class ACommandEllipse extends ACommand
	{

	/**
	 * Constants Start
	 */

	/**
	 * Constants End
	 */

	/**
	 * Variables Start
	 */

	private ARubberbandEllipse mRubberbandEllipse = null;

	/**
	 * Variables End
	 */

	/**
	 * Constructors Start
	 */

	public ACommandEllipse()
		{
		super("ge.tools.ellipse", "com.dradaren.ancoGraphics.AGraphicsGlobals", false);
		}

	/**
	 * Constructors End
	 */

	/**
	 * Externals Start
	 */

	/**
	 * Externals End
	 */

	/**
	 * Methods Start
	 */

	@Override
	public void doIt()
		{
		ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
		if (gl == null)
			{
			return;
			}
		// The rubberband is created once and reused. The listener is attached only at creation, so
		// a later different listener is not registered with it.
		if (mRubberbandEllipse == null)
			{
			mRubberbandEllipse = new ARubberbandEllipse();
			mRubberbandEllipse.addGraphicsListener(gl);
			}
		gl.setDefaultRubberband(mRubberbandEllipse);
		}

	public void undoIt()
		{
		}

	/**
	 * Methods End
	 */

	/**
	 * Inner Classes Start
	 */

	/**
	 * Inner Classes End
	 */

	} // class ACommandEllipse
