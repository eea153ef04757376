package mn.frd.SimpleWE;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SimpleWETest {
	/**
	 * Dark green brackets around a green name, then gold, the same codes that ChatColor's toString
	 * gives for DARK_GREEN, GREEN and GOLD.
	 */
	private static final String PREFIX = "\u00a72[\u00a7aSimpleWE\u00a72] \u00a76";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * JUnit creates a new instance for each test, so these lists start empty every time.
	 */
	private final List<String> ran = new ArrayList<>();
	private final List<String> got = new ArrayList<>();
	private final List<String> logged = new ArrayList<>();
	private final Logger log = Logger.getLogger("Minecraft");
	private final Handler handler = new Handler() {
		public void publish(LogRecord record) {
			logged.add(record.getMessage());
		}

		public void flush() {
		}

		public void close() {
		}
	};
	private Main server;

	@Before
	public void load() throws Exception {
		log.addHandler(handler);
		server = new Main(tmp.getRoot(), Collections.<String>emptyList());
	}

	@After
	public void unload() {
		// The named logger is shared across the JVM, so without this an earlier test's handler
		// would keep filling its old list.
		log.removeHandler(handler);
	}

	/**
	 * The op flag answers every permission check: true grants all permissions, false grants none.
	 */
	private Player player(boolean op) {
		return new Player() {
			public void sendMessage(String message) {
				got.add(message);
			}

			public String getDisplayName() {
				return "alice";
			}

			public boolean hasPermission(String permission) {
				return op;
			}

			public boolean performCommand(String command) {
				// List.add returns true, so every command counts as a success.
				return ran.add(command);
			}
		};
	}

	private void type(String... lines) {
		for(String line : lines)
		{
			server.dispatch(player(true), line);
		}
	}

	private File config() {
		return new File(tmp.getRoot(), "SimpleWE/config.yml");
	}

	@Test
	public void loadWritesConfig() throws IOException {
		assertEquals(asList("prefix: SimpleWE"), Files.readAllLines(config().toPath()));
	}

	@Test
	public void selection() {
		type("h1", "h2", "p1", "p2");
		assertEquals(asList("/hpos1", "/hpos2", "/pos1", "/pos2"), ran);
		// Only the first log line is checked; it names the alias as typed, with its slash.
		assertEquals("[SimpleWE] alice used the following alias: /h1", logged.get(0));
	}

	@Test
	public void clipboard() {
		type("x", "c", "p");
		assertEquals(asList("/cut", "/copy", "/paste"), ran);
	}

	@Test
	public void resize() {
		type("xpa 5", "xpa 5 up", "con 5", "con 5 up");
		assertEquals(asList("/expand 5", "/expand 5 up", "/contract 5", "/contract 5 up"), ran);
	}

	@Test
	public void information() {
		type("sz", "ct stone", "search dirt");
		assertEquals(asList("/size", "/count stone", "/searchitem dirt"), ran);
	}

	@Test
	public void missingPermission() {
		for(String name : "h1 h2 p1 p2 x c p xpa con sz ct search".split(" "))
		{
			// Each name is typed with one argument, and the last message sent must then be the
			// permission error for that exact name.
			server.dispatch(player(false), name + " 5");
			assertEquals(PREFIX + "Missing permission: 'simplewe." + name + "'", got.get(got.size() - 1));
		}
		assertTrue(ran.isEmpty());
	}

	@Test
	public void console() {
		// A method reference is a CommandSender but not a Player, so the line is sent as the
		// console; a refusal is expected in the log and nothing in got.
		server.dispatch(got::add, "h1");
		assertEquals(asList("[SimpleWE] Console commands are not supported."), logged);
		assertTrue(got.isEmpty());
	}

	@Test
	public void prefixAfterReload() throws IOException {
		// Overwrites the config on disk; reload then runs onDisable, reloadConfig and onEnable, so
		// the new prefix is read.
		Files.write(config().toPath(), asList("prefix: Build"));
		server.reload();
		server.dispatch(player(false), "h2");
		assertEquals(asList("\u00a72[\u00a7aBuild\u00a72] \u00a76Missing permission: 'simplewe.h2'"), got);
	}

	@Test
	public void usageForWrongArgumentCount() {
		// Each line has one argument too few, or for con one too many, and each expects a prefixed
		// usage line with no command run.
		type("xpa", "con 5 up 2", "ct", "search");
		assertEquals(asList(PREFIX + "usage: /xpa <blocks> [direction]", PREFIX + "usage: /con <blocks> [direction]",
				PREFIX + "usage: /ct <block/itemid>", PREFIX + "usage: /search <itemname>"), got);
		assertTrue(ran.isEmpty());
	}

	@Test
	public void argumentChecks() {
		// The split on single spaces in dispatch turns a double space into an empty word: "xpa
		// up" passes ["", "up"] and is expected to fail the integer check.
		type("xpa -5", "con x", "xpa 5- up", "xpa  up", "con  2", "con 5 u2", "xpa 5 u2", "search d-rt", "search  dirt");
		String integer = PREFIX + "1st argument has to be an integer!";
		String string = PREFIX + "2nd argument has to be a string!";
		String item = PREFIX + "1st argument has to be the item-id/item-name!";
		assertEquals(asList(integer, integer, integer, integer, integer, string, string, item, item), got);
		assertTrue(ran.isEmpty());
	}
}
