/*
 * Runs the NoCussing plug-in through the stub server from a scripted console and asserts on its
 * output with colour codes removed, and on the config.yml it leaves on disk. That file is the only
 * state shared between tests, and removeConfig deletes it before each one. Most assertions pin
 * exact texts, and count() measures floods of blank lines by regex.
 */
package me.jack.nocussing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each test types lines into the server console with this part's plug-in loaded, and reads what
 * comes back, colour codes left out.
 */
class NoCussingTest {
	/**
	 * A path relative to the working directory, where the stub JavaPlugin keeps config.yml for a
	 * plug-in named NoCussing.
	 */
	private static final Path CONFIG = Path.of("plugins", "NoCussing", "config.yml");
	// A blank broadcast line followed by another broadcast, so the blank opening line of a notice
	// is not counted.
	private static final String BLANK = "\\[broadcast\\]  \n(?=\\[broadcast\\])";
	private static final String WARNING = "You are not allowed to use that kind of Language!";

	@BeforeEach
	void removeConfig() throws Exception {
		// Each test starts from the bundled default config, because a word added or a mute saved
		// earlier would otherwise persist.
		Files.deleteIfExists(CONFIG);
	}

	private static String console(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// run returns only once the joined lines are used up and the plug-in is disabled, so every
		// message is in the buffer.
		Server.run(new BufferedReader(new StringReader(String.join("\n", lines))), new PrintStream(out, true, StandardCharsets.UTF_8), NoCussingTest.class.getClassLoader());
		// § plus the code character after it is removed, so "§cword" becomes "word".
		return out.toString(StandardCharsets.UTF_8).replaceAll("\u00a7.", "");
	}

	private static int count(String text, String part) {
		// The -1 limit keeps trailing empty pieces, so a match at the very end still adds a piece:
		// "a,b," on "," gives three pieces, a count of 2.
		return text.split(part, -1).length - 1;
	}

	@Test
	void enableWritesConfigAndBothAreAnnounced() throws Exception {
		String out = console();
		assertTrue(out.startsWith("[NoCussing] v1.4 Enabled\n"));
		assertTrue(out.endsWith("[NoCussing] v1.4 Disabled\n"));
		assertTrue(Files.readString(CONFIG).contains("Mute_Chat: false"));
	}

	@Test
	void chatWithBadWordsIsCancelledWithAWarningEach() throws Exception {
		String out = console("@amy what the damn crap", "@amy hello there");
		// Both warnings come from the first message, since the second is broadcast unchanged.
		assertEquals(2, count(out, "\\[amy\\] \\[NoCussing\\] " + WARNING));
		assertFalse(out.contains("<amy> what"));
		assertTrue(out.contains("[broadcast] <amy> hello there"));
	}

	@Test
	void matchingKeepsCase() throws Exception {
		String out = console("@amy DAMN it");
		// The same word in capitals draws no warning and is broadcast as typed, so matching
		// compares case.
		assertFalse(out.contains(WARNING));
		assertTrue(out.contains("[broadcast] <amy> DAMN it"));
	}

	@Test
	void mutedChatIsCancelledAndTheNoticeSentToTheSenderAlone() throws Exception {
		Files.createDirectories(CONFIG.getParent());
		Files.writeString(CONFIG, "badwords: []\nMute_Chat: true\n");
		String out = console("@amy hello");
		assertFalse(out.contains("[broadcast]"));
		// The muted sender alone gets 100 blank private lines, each followed by another line to
		// the sender, as the lookahead needs.
		assertEquals(100, count(out, "\\[amy\\]  \n(?=\\[amy\\])"));
		// The notice is one private message with line breaks that ends in an empty line.
		assertTrue(out.contains("[amy]  \n                           [NoCussing]\n              The chat has been Disabled\n\n"));
	}

	@Test
	void commandPageOnlyWithoutArguments() throws Exception {
		assertTrue(console("nocussing").contains("/ncadd {word} /nca {word} - This will add a word into the badwords config.yml"));
		assertFalse(console("/nc page").contains("NoCussing Commands"));
	}

	@Test
	void informationPage() throws Exception {
		String out = console("@amy /nci");
		assertTrue(out.contains("[amy] Version - v1.4"));
		assertTrue(out.contains("[amy] Website - http://plugins.example/profiles/ExampleDev"));
	}

	@Test
	void addedWordIsSavedAndFilteredFromTheNextMessage() throws Exception {
		// The player is made an operator first since the stub grants permissions only to operators
		// and the console.
		String out = console("op bob", "@bob /ncadd heck", "@amy what the heck");
		assertTrue(out.contains("[bob] [NoCussing] Word added successfully"));
		assertTrue(out.contains("[amy] [NoCussing] " + WARNING));
		assertTrue(Files.readString(CONFIG).contains("- heck\n"));
	}

	@Test
	void addWithNoWordOrTwoWordsChangesNothing() throws Exception {
		// The console holds every permission, so only the argument count stops these adds, and the
		// saved file must equal the bundled one exactly.
		String out = console("/nca", "/nca two words");
		assertFalse(out.contains("added"));
		assertEquals(new String(NoCussingTest.class.getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8), Files.readString(CONFIG));
	}

	@Test
	void disableMutesAndIsBroadcast() throws Exception {
		String out = console("op bob", "@bob /ncd");
		assertEquals(100, count(out, BLANK));
		assertTrue(out.contains("The chat has been Disabled\n              by bob"));
		assertTrue(Files.readString(CONFIG).contains("Mute_Chat: true"));
	}

	@Test
	void enableLiftsTheMuteAndIsBroadcast() throws Exception {
		String out = console("ncd", "/nce", "@amy hello");
		// Disabling and enabling each flood the chat with 100 blank broadcast lines.
		assertEquals(100 + 100, count(out, BLANK));
		assertTrue(out.contains("The chat has been Enabled\n              by CONSOLE"));
		assertTrue(out.contains("[broadcast] <amy> hello"));
		assertTrue(Files.readString(CONFIG).contains("Mute_Chat: false"));
	}

	@Test
	void clearFloodsTheChatAndLeavesTheConfig() throws Exception {
		String out = console("op bob", "@bob /ncc", "@amy hello");
		assertEquals(100, count(out, BLANK));
		// The flood carries the clearing player's name, and no mute is saved, so later chat is
		// broadcast.
		assertTrue(out.contains("The chat has been cleared\n              by bob"));
		assertTrue(out.contains("[broadcast] <amy> hello"));
	}

	@Test
	void guardedCommandsAreRefusedWithoutPermission() throws Exception {
		String out = console("@amy /nca heck", "@amy /ncd", "@amy /nce", "@amy /ncc");
		// The player is never an operator, so each guarded command is refused naming its own
		// permission.
		for (String permission : new String[] {"add", "disable", "enable", "clear"}) {
			assertTrue(out.contains("[amy] [NoCussing] You do not have the permission nocussing." + permission + " to use this command"));
		}
		assertFalse(out.contains("[broadcast]"));
		assertFalse(Files.readString(CONFIG).contains("heck"));
	}
}
