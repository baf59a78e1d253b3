package com.dorlenex.logging;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Static facade over log4j, keeping one logger per class and remembering
 * whether a warning or worse has been logged.
 *
 * <ul> 
 * 	<li>MyLogger.debug(getClass(), "message");
 * 	<li>MyLogger.info(getClass(), "message");
 * 	<li>MyLogger.warn(getClass(), "message");
 * 	<li>MyLogger.error(getClass(), "message");
 * 	<li>MyLogger.fatal(getClass(), "message");
 * </ul>
 */
public class MyLogger {
	
	/**
	 * Never reset to 0, so one warning or error marks the whole run as failed.
	 */
	private static int status = 0;
	
	private static MyLogger myLogger = null;
	private static Map<Class<?>, Logger> loggers = null;
	
	/**
	 * Debug information
	 * @param c the class issuing the message
	 * @param msg the message
	 */
	public static void debug(Class<?> c, Object msg) {
		getLogger(c).debug(msg + " (" + c.getName() + ")");
	}
	
	/**
	 * Log an informational message
	 * @param c the class issuing the message
	 * @param msg the message
	 */
	public static void info(Class<?> c, Object msg) {
		getLogger(c).info(msg + " (" + c.getName() + ")");
	}
	
	/**
	 * Warn the users of some issues
	 * @param c the class issuing the message
	 * @param msg the message
	 */
	public static void warn(Class<?> c, Object msg) {
		// Set before logging, so getStatus reports 1 even if log4j itself fails on the message.
		status = 1;
		getLogger(c).warn(msg + " (" + c.getName() + ")");
	}
	
	/**
	 * Register error message
	 * @param c the class issuing the message
	 * @param msg the message
	 */
	public static void error(Class<?> c, Object msg) {
		status = 1;
		getLogger(c).error(msg + " (" + c.getName() + ")");
	}
	
	/**
	 * Serious error causing application to abnormally terminate
	 * @param c the class issuing the message
	 * @param msg the message
	 */
	public static void fatal(Class<?> c, Object msg) {
		status = 1;
		getLogger(c).fatal(msg + " (" + c.getName() + ")");
	}
	

	/**
	 * @return 1 if a warning, error or fatal message has been logged, 0 otherwise
	 */
	public static int getStatus() {
		return status;
	}	

	/**
	 * Singleton
	 */
	private MyLogger(){
		loggers = new HashMap<Class<?>, Logger>();
		// Configuration comes from log4j.properties next to this class on the classpath and is
		// applied once, on the first log call.
		PropertyConfigurator.configure(getClass().getResource("log4j.properties"));
	}
	
	// Singleton getter
	private static Logger getLogger(Class<?> c) {
		// Lazy creation without synchronization; concurrent first calls could configure log4j
		// twice and replace the map.
		if (myLogger == null) { myLogger = new MyLogger(); }
		// Loggers are cached per class; log4j already returns the same Logger for a name, so the
		// map only avoids repeated lookups.
		if (!loggers.containsKey(c)) 
			loggers.put(c, Logger.getLogger(c));
		return loggers.get(c);
	}
}
