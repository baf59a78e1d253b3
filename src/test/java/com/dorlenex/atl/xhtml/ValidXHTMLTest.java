/*
 * Runs ValidXHTML.validateXHTML on files in a fresh temporary folder. It checks three cases: a
 * successful rewrite in place, a missing input, and a write failure that must leave the input
 * untouched.
 */
package com.dorlenex.atl.xhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dorlenex.logging.MyLogger;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ValidXHTMLTest {

	/**
	 * TemporaryFolder gives each test its own directory, so the tests can reuse the name
	 * page.xhtml.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void fixesFileInPlace() throws Exception {
		Path input = folder.getRoot().toPath().resolve("page.xhtml");
		Files.write(input, Arrays.asList(
				"<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>",
				"<p>&lt;b&gt;Tom &amp;amp; Jerry&lt;/b&gt; &apos;x&apos; &quot;y&quot; a &ne; b</p>",
				"</html>"), StandardCharsets.UTF_8);

		ValidXHTML.validateXHTML(input.toString());

		// The XML declaration becomes a two-line XHTML 1.1 doctype. Entities are decoded one
		// level, so &amp;amp; ends as &amp;, &lt;b&gt; becomes a real tag and &ne; becomes !=.
		assertEquals(Arrays.asList(
				"<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.1//EN\"",
				"  \"http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd\">",
				"<p><b>Tom &amp; Jerry</b> 'x' \"y\" a != b</p>",
				"</html>"), Files.readAllLines(input, StandardCharsets.UTF_8));
		// The rewrite goes through the sibling file input + ".tmp", which must not remain.
		assertFalse(new File(input + ".tmp").exists());
	}

	@Test
	public void unreadableInputLogsWarning() {
		ValidXHTML.validateXHTML(new File(folder.getRoot(), "missing.xhtml").getPath());

		// A missing file must not throw; instead the logger status is expected to read 1.
		assertEquals(1, MyLogger.getStatus());
	}

	@Test
	public void failedWriteKeepsInput() throws Exception {
		// Skips the test, rather than failing it, where /dev/full is absent.
		Assume.assumeTrue(new File("/dev/full").exists());
		Path input = folder.getRoot().toPath().resolve("page.xhtml");
		List<String> original = Arrays.asList("<?xml version=\"1.0\"?>", "<p>kept</p>");
		Files.write(input, original, StandardCharsets.UTF_8);
		// Every write to the temp file fails: the device is full
		Files.createSymbolicLink(folder.getRoot().toPath().resolve("page.xhtml.tmp"), new File("/dev/full").toPath());

		ValidXHTML.validateXHTML(input.toString());

		// The input must stay a regular file, not be replaced by the temp link.
		assertFalse(Files.isSymbolicLink(input));
		assertEquals(original, Files.readAllLines(input, StandardCharsets.UTF_8));
	}
}
