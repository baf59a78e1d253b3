/*
 * Checks that MyLogger.debug output reaches the log file in the working directory, as "DEBUG
 * message (class name)".
 */
package com.dorlenex.logging;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class MyLoggerTest {

	@Test
	public void messageReachesLogFile() throws Exception {
		// The nanoTime suffix keeps text left by earlier runs from satisfying the check.
		String marker = "debug message " + System.nanoTime();
		MyLogger.debug(MyLoggerTest.class, marker);

		// log4j.properties writes to this file in the working directory
		String log = new String(Files.readAllBytes(Paths.get("com.dorlenex.atl.xhtml.log")), StandardCharsets.UTF_8);
		assertTrue(log, log.contains("DEBUG " + marker + " (com.dorlenex.logging.MyLoggerTest)"));
	}
}
