/*
 * Bukkit plugin that keeps a message of the day in motd.txt under the plugin's data folder and
 * exposes four player-only commands. /motd shows it, while /motdaddline, /motddelete and
 * /motdbroadcast are limited to ops. On enable, the data folder and file are created, the file is
 * loaded into a Motd, and the join Listeners are registered. After each add or delete, the file is
 * saved, the listener text is refreshed and the static updated flag is raised.
 */
package crm.motd;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class MotdPlugin extends JavaPlugin {
	private Listeners listeners;
	/**
	 * When true, the next /motd rereads the file before printing, then clears the flag. This turns
	 * the heading-plus-line entry back into separate lines.
	 */
	private static boolean updated;
	private static final String MOTD_FILE_PATH = "motd.txt";
	private String filePath;
	private Server server;
	private Motd motd;

	@Override
	public void onEnable() {
		server = getServer();
		updated = false;

		// This must run first because it sets filePath. Without it, loadMotd would build a File
		// from null, which throws.
		createDataFolderSetup();
		
		motd = new Motd(server.getLogger(), getConfig());

		initializeMotd();
		// Reading the file again replaces whatever initializeMotd added in memory. An empty file
		// therefore leaves the list empty, and toString reports that no message is set.
		reloadMotd();

		listeners = new Listeners();
		// Join messages get this text; each successful save or delete sets it again.
		listeners.setMotd(motd.toString());
		getServer().getPluginManager().registerEvents(listeners, this);
	}

	@Override
	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Every branch requires a Player sender. Console senders fall through to return false.
		if (cmd.getName().equalsIgnoreCase("motd") && (sender instanceof Player)) {
			Player player = (Player) sender;
			if (updated) {
				reloadMotd();
			}
			player.sendMessage(ChatColor.AQUA + motd.toString());
			return true;
		}
		
		else if (cmd.getName().equalsIgnoreCase("motddelete") && (sender instanceof Player)) {
			Player player = (Player) sender;
			if (!player.isOp()) {
				player.sendMessage("Only Ops can delete the motd!");
				return false;
			}
			
			boolean success = motd.deleteMotd(filePath);
			
			String message = "Could not delete motd. See logs for details.";
			if (success) {
				updated = true;
				message = "Deleted motd!";
				listeners.setMotd(motd.toString());
			}
			player.sendMessage(message);
			return true;
		}
		
		else if (cmd.getName().equalsIgnoreCase("motdaddline") && (sender instanceof Player)) {
			Player player = (Player) sender;
			if (!player.isOp()) {
				player.sendMessage("Only Ops can change the motd!");
				return false;
			}

			if (args.length == 0) {
				player.sendMessage("You must specify a message: /motdaddline <message>");
				return false;
			}
			
			String msg = "";
			for (String s : args) {
				// Each argument is followed by one space, so "hello world" becomes "hello world "
				// and the trailing space counts toward the 500-character limit.
				msg += s + " ";
			}
		
			if (msg.length() > 500) {
				player.sendMessage("Message exceeds 500 characters.");
				return false;
			}
				
			// Counts the lines as saved: the heading shares the first entry until the file is
			// reloaded, so 11 lines means the heading plus ten message lines.
			int lineCount = String.join("\n", motd.getLines()).split("\n").length;
			if (lineCount >= 11) {
				player.sendMessage("Message of the day cannot be greater than 10 lines. Use /motddelete.");
				return false;
			}
			
			motd.addMotdLine(msg);
			boolean success = motd.saveMotd(filePath);
			
			String message = "Could not save motd. See logs for details.";
			if (success) {
				updated = true;
				message = "Saved motd!";
				listeners.setMotd(motd.toString());
			}
			player.sendMessage(message);
			return true;
		}
		
		else if (cmd.getName().equalsIgnoreCase("motdbroadcast") && (sender instanceof Player)) {
			Player caller = (Player) sender;
			if (!caller.isOp()) {
				caller.sendMessage("Only Ops can broadcast the motd!");
				return false;
			}

			for (Player player : server.getOnlinePlayers()) {
				player.sendMessage(ChatColor.AQUA + motd.toString());
			}
			return true;
		}

		return false;
	}

	private void createDataFolderSetup() {
		File dataFolder = getDataFolder();
		dataFolder.mkdir();
		// Resolves to the data folder path plus the separator and motd.txt. createNewFile does
		// nothing if the file already exists, and a failure is logged only at fine level.
		filePath = getDataFolder() + File.separator + MOTD_FILE_PATH;	
		File motdFile = new File(filePath);
		try {
			motdFile.createNewFile();
		} catch (IOException e) {
			server.getLogger().fine("Unable to write motd file: " + e.getMessage());
		}
	}

	private void initializeMotd() {
		// In an empty-file case, the heading is passed as the line, so the single entry holds the
		// heading twice.
		if (motd.loadMotd(filePath).isEmpty()) {
			motd.addMotdLine(Motd.MOTD_PREFIX);
		}
	}

	private void reloadMotd() {
		motd.loadMotd(filePath);
		updated = false;
	}
}
