/*
 * Sends each joining player the current message-of-the-day text in aqua, using the string last
 * passed to setMotd.
 */
package crm.motd;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Listeners implements Listener {
	private String motd;
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		if (event.getPlayer() instanceof Player) {
			Player player = event.getPlayer();
			// Until setMotd is called, motd is null and the concatenation sends the word "null"
			// after the colour code.
			player.sendMessage(ChatColor.AQUA + motd);
		}
	}
	
	public void setMotd(String motd) {
		this.motd = motd;
	}
}
