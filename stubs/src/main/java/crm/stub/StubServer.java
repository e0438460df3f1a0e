/* Stand-in for a Bukkit server, not the real one: it loads one plugin through its plugin.yml,
 * enables it and takes console lines; see README.md. */
package crm.stub;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StubServer implements Server, PluginManager {
	private record Handler(Listener listener, Method method) {
	}

	private final Logger logger = Logger.getLogger("Server");
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Set<String> ops = new HashSet<String>();
	private final List<Handler> handlers = new ArrayList<Handler>();
	private final PrintStream out;
	private final Map<String, Map<String, String>> commands;
	private final JavaPlugin plugin;

	/** Loads and enables the plugin whose plugin.yml the loader finds. */
	@SuppressWarnings("unchecked")
	public StubServer(ClassLoader loader, File pluginsFolder, PrintStream out) throws Exception {
		this.out = out;
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		commands = (Map<String, Map<String, String>>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor()
				.newInstance();
		pluginsFolder.mkdirs();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() });
		StubServer server = new StubServer(loader, new File("plugins"), new PrintStream(System.out, true, "UTF-8"));
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = console.readLine(); line != null && !line.trim().equals("stop"); line = console.readLine()) {
			server.console(line);
		}
		// onDisable runs only here, when main reads stop or reaches end of input; a server built
		// straight from the constructor is never disabled.
		server.plugin.onDisable();
	}

	/** Takes one console line: NAME /COMMAND ARGS..., join NAME or op NAME. */
	public void console(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		if (words.length >= 2 && words[1].startsWith("/") && players.containsKey(words[0])) {
			command(players.get(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		} else if (words.length == 2 && words[0].equals("join")) {
			PlayerJoinEvent event = new PlayerJoinEvent(new OnlinePlayer(words[1]));
			// A repeated join replaces the stored player and there is no quit, so unlike Bukkit a
			// name stays online for the whole life of the stub.
			players.put(words[1], event.getPlayer());
			for (Handler handler : handlers) {
				// Handlers run in registration order for any event their parameter type accepts;
				// Bukkit's event priorities and cancellation are absent.
				if (handler.method.getParameterTypes()[0].isInstance(event)) {
					handler.method.invoke(handler.listener, event);
				}
			}
		} else if (words.length == 2 && words[0].equals("op")) {
			ops.add(words[1]);
		} else {
			logger.warning("Unknown line or player: " + line);
		}
	}

	private void command(Player player, String label, String[] args) {
		String name = label.toLowerCase();
		Map<String, String> command = commands.get(name);
		if (command == null) {
			player.sendMessage("Unknown command.");
		} else if (!plugin.onCommand(player, new Command(name), label, args)) {
			player.sendMessage(command.get("usage").replace("<command>", label));
		}
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(listener, method));
			}
		}
	}

	private class OnlinePlayer implements Player {
		private final String name;

		OnlinePlayer(String name) {
			this.name = name;
		}

		@Override
		public void sendMessage(String message) {
			for (String line : message.split("\n")) {
				out.println("[" + name + "] " + line);
			}
		}

		@Override
		public boolean isOp() {
			return ops.contains(name);
		}
	}
}
