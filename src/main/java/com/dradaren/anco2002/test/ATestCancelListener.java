/*
 * Listens for a property change named "canceled", such as the one a wait dialog fires on cancel,
 * and answers it by interrupting and then stopping the test thread given at construction.
 */
package com.dradaren.anco2002.test;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Überwachung, ob der Benutzer den Test vorzeitig mit <cancel> abbricht.
 */
public class ATestCancelListener implements PropertyChangeListener
{
	private Thread mTestThread = null;

	public ATestCancelListener(Thread pTestThread)
	{
		mTestThread	= pTestThread;
	}

	public void propertyChange(PropertyChangeEvent pEvent)
	{
		if (pEvent.getPropertyName().equals("canceled"))
		{
			mTestThread.interrupt();
			mTestThread.stop();
   	}
	}
}
