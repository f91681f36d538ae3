/*
 * Wraps a java.util.logging Logger; error records the message and the throwable at level SEVERE.
 */
package com.lanteza.wms.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class WMSLogger
{
	private final Logger logger;

	public WMSLogger(String name)
	{
		logger = Logger.getLogger(name);
	}

	public void error(String message, Throwable t)
	{
		logger.log(Level.SEVERE, message, t);
	}
}
