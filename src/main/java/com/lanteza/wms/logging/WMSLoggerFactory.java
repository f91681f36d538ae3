/*
 * Each call makes a new wrapper, but equal class names share one Logger.
 */
package com.lanteza.wms.logging;

public class WMSLoggerFactory
{
	public static WMSLogger getLogger(Class<?> cls)
	{
		return new WMSLogger(cls.getName());
	}
}
