/*
 * Exercises Motd's file round trip against test.txt and empty.txt in the working directory.
 * EasyMock mocks stand in for the logger and the configuration passed to the constructor. tearDown
 * calls deleteMotd, so empty.txt is rewritten empty after every test.
 */
package crm.test;

import crm.motd.Motd;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import junit.framework.TestCase;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.easymock.EasyMock;

public class MotdTest extends TestCase {
	private Server server;
	private FileConfiguration config;
	private Motd motd;
	private Logger logger;
	
	public void setUp() throws Exception {
		super.setUp();

		server = EasyMock.createMock(Server.class);
		config = EasyMock.createMock(FileConfiguration.class);
		// Motd's constructor never reads the configuration, so this setting has no effect on the
		// tests.
		config.set("color", "white");
		logger = EasyMock.createMock(Logger.class);
		
		motd = new Motd(logger, config);
	}

	public void tearDown() {
		resetEmptyFile();
	}
	
	public void testLoadMotdFile() {
		List<String> lines = motd.loadMotd("test.txt");
		// Passes only if test.txt exists in the working directory and has at least one line.
		assertTrue(lines.size() > 0);
	}
	
	public void testSaveMotdFile() {
		motd.loadMotd("test.txt");
		motd.saveMotd("empty.txt");
		assertTrue(motd.loadMotd("empty.txt").size() > 0);
	}
	
	public void testSaveMotdEmptyFile() {
		motd.saveMotd("empty.txt");
		// A fresh Motd has no lines, so the save writes an empty file.
		assertTrue(motd.loadMotd("empty.txt").isEmpty());
	}
	
	public void testDeleteMotd() {
		addMotdLines();
		motd.saveMotd("empty.txt");
		motd.deleteMotd("empty.txt");
		// deleteMotd saves an empty list over the earlier save, so the reload comes back empty.
		assertTrue(motd.loadMotd("empty.txt").isEmpty());
	}
	
	private void addMotdLines() {
		List<String> lines = new ArrayList<String>();
		lines.add("Line 1");
		lines.add("line 2");
		lines.add("line 3");
	
		for (int i = 0; i < lines.size(); i++) {
			motd.addMotdLine(lines.get(i));
		}
	}
	
	private void resetEmptyFile() {
		motd.deleteMotd("empty.txt");
	}
}
