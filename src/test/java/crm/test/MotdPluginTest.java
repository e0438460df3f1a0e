/*
 * Each test drives the plugin through StubServer console lines and compares the exact text players
 * were sent. setUp gives every test a fresh temporary data folder and a new server. run clears the
 * capture buffer, feeds lines and returns what was printed, while to builds the expected text in
 * the stub's "[name] message" form, one line per message. Calling start again builds a new server
 * over the same folder, so anything seen afterwards must have come from the saved file.
 */
package crm.test;

import crm.stub.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import junit.framework.TestCase;

import org.apache.commons.io.FileUtils;
import org.bukkit.ChatColor;

/**
 * Loads the plugin through plugin.yml into the stand-in server and reads what players are sent.
 */
public class MotdPluginTest extends TestCase {
	private static final String HEADING = ChatColor.AQUA + "Message of the day";
	private static final String NO_MOTD = ChatColor.AQUA + "No message of the day set!";
	private File folder;
	private ByteArrayOutputStream sent;
	private StubServer server;

	public void setUp() throws Exception {
		folder = Files.createTempDirectory("motd").toFile();
		start();
	}

	public void tearDown() throws Exception {
		FileUtils.deleteDirectory(folder);
	}

	private void start() throws Exception {
		sent = new ByteArrayOutputStream();
		// Autoflush means each printed line is already in the buffer when run reads it, and UTF-8
		// matches run's decoding so the section sign that ChatColor codes begin with survives the
		// round trip.
		server = new StubServer(getClass().getClassLoader(), folder, new PrintStream(sent, true, "UTF-8"));
	}

	/** Runs console lines and returns what players were sent meanwhile. */
	private String run(String... lines) throws Exception {
		// Clearing first means each call returns only its own lines, not output from setUp or
		// earlier calls.
		sent.reset();
		for (String line : lines) {
			server.console(line);
		}
		return sent.toString("UTF-8");
	}

	private static String to(String player, String... messages) {
		StringBuilder out = new StringBuilder();
		for (String message : messages) {
			out.append("[" + player + "] " + message + "\n");
		}
		return out.toString();
	}

	public void testJoiningPlayerIsShownMotd() throws Exception {
		assertEquals(to("bob", NO_MOTD), run("join bob"));
	}

	public void testAddedLineIsSavedAndShown() throws Exception {
		run("join alice", "op alice");
		assertEquals(to("alice", "Saved motd!"), run("alice /motdaddline Welcome all"));
		assertEquals(to("alice", HEADING, "Welcome all "), run("alice /motd"));
		// A new server over the same folder has only the saved file to go on, so bob's greeting
		// proves the line was persisted.
		start();
		assertEquals(to("bob", HEADING, "Welcome all "), run("join bob"));
	}

	public void testBroadcastReachesEveryOnlinePlayer() throws Exception {
		run("join alice", "join bob", "op alice", "alice /motdaddline Hi");
		// Alice's lines come before bob's because the stub keeps online players in join order.
		assertEquals(to("alice", HEADING, "Hi ") + to("bob", HEADING, "Hi "), run("alice /motdbroadcast"));
	}

	public void testDeleteEmptiesMotd() throws Exception {
		run("join alice", "op alice", "alice /motdaddline Hi");
		assertEquals(to("alice", "Deleted motd!", NO_MOTD), run("alice /motddelete", "alice /motd"));
		// File.length gives 0 for an empty file and also for a missing one, so this passes either
		// way.
		assertEquals(0, new File(folder, "Motd/motd.txt").length());
	}

	public void testNonOpIsRefused() throws Exception {
		run("join bob");
		assertEquals(to("bob", "Only Ops can change the motd!", "/motdaddline <message>",
				"Only Ops can delete the motd!", "/motddelete", "Only Ops can broadcast the motd!", "/motdbroadcast"),
				run("bob /motdaddline Hi", "bob /motddelete", "bob /motdbroadcast"));
	}

	public void testAddLineNeedsMessageOfAtMost500Characters() throws Exception {
		run("join alice", "op alice");
		assertEquals(to("alice", "You must specify a message: /motdaddline <message>", "/motdaddline <message>"),
				run("alice /motdaddline"));
		// Each word is counted with a trailing space.
		assertEquals(to("alice", "Message exceeds 500 characters.", "/motdaddline <message>"),
				run("alice /motdaddline " + "x".repeat(500)));
		// 499 characters plus the trailing space make exactly 500, which is accepted, while the
		// 500 above make 501 and are refused.
		assertEquals(to("alice", "Saved motd!"), run("alice /motdaddline " + "x".repeat(499)));
	}

	public void testEleventhLineIsRefused() throws Exception {
		run("join alice", "op alice");
		for (int i = 1; i <= 10; i++) {
			assertEquals(to("alice", "Saved motd!"), run("alice /motdaddline line " + i));
		}
		String refused = to("alice", "Message of the day cannot be greater than 10 lines. Use /motddelete.",
				"/motdaddline <message>");
		assertEquals(refused, run("alice /motdaddline eleven"));
		// Viewing the motd in between must not reset the ten-line count.
		run("alice /motd");
		assertEquals(refused, run("alice /motdaddline eleven"));
	}

	public void testJoinAfterChangeShowsNewMotd() throws Exception {
		run("join alice", "op alice", "alice /motdaddline Hello");
		assertEquals(to("bob", HEADING, "Hello "), run("join bob"));
		run("alice /motddelete");
		assertEquals(to("bob", NO_MOTD), run("join bob"));
	}
}
