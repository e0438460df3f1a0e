/*
 * Keeps message-of-the-day lines in a list and moves them to and from a UTF-8 text file, one entry
 * per line. loadMotd replaces the list with the file contents, addMotdLine appends, saveMotd
 * writes the list back, and deleteMotd empties it and then saves. toString joins the entries for
 * chat. The logger is used only to record load and save failures, and the configuration argument
 * is never read.
 */
package crm.motd;

import com.google.common.base.Charsets;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.bukkit.configuration.file.FileConfiguration;

public class Motd {
	private List<String> lines = new ArrayList<String>();
	private Logger logger;
	
	public static final String MOTD_PREFIX = "Message of the day";

	private static final String[] supportedColors = { "white", "red", "black", "yellow", "green", "purple", "pink", "blue", "darkblue" };
	
	public Motd(Logger logger, FileConfiguration config) {
		this.logger = logger;
	}

	@Override
	public String toString() {
		if (lines.isEmpty()) {
			return "No message of the day set!";
		}
		StringBuilder out = new StringBuilder();
		for (String line : lines) {
			out.append(line);
			out.append("\n");
		}
		return out.toString();
	}

	public void addMotdLine(String line) {
		if (lines.isEmpty()) {
			// The first entry holds the heading, a newline and the line, so one list element spans
			// two file lines. After a save and reload they come back as separate entries.
			lines.add(new StringBuilder(MOTD_PREFIX + "\n").append(line).toString());
		} else {
			lines.add(line);
		}
	}

	public List<String> loadMotd(String filePath) {
		File file = new File(filePath);
		try {
			// If the read fails, the previous list stays in place and is what gets returned.
			lines = FileUtils.readLines(file, Charsets.UTF_8);
		} catch (IOException e) {
			logger.log(Level.WARNING, "Could not load Motd.", e);
		}
		return lines;
	}

	public boolean saveMotd(String filePath) {
		try {
			FileUtils.writeLines(new File(filePath), lines);
		} catch (Exception e) {
			logger.log(Level.WARNING, "Could not save Motd.", e);
			return false;
		}
		return true;
	}

	public boolean deleteMotd(String filePath) {
		// A new empty list is saved, so the file is truncated to nothing rather than removed.
		lines = new ArrayList<String>();
		return saveMotd(filePath);
	}

	/**
	 * @return the lines
	 */
	public List<String> getLines() {
		return lines;
	}
}
