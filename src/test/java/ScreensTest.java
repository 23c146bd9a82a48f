/*
 * Shares the GameScreen started in @BeforeClass. Each test opens a screen, by setting the focus
 * and pressing Select or, for About, by the left soft key on the menu. It then checks what the
 * screen built and returns with the left soft key, leaving the menu for the next test.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 5, 7 and 8: the ranking, help and about screens, each opened from the menu and left again. */
public class ScreensTest {

	static GameScreen game;
	static gameMIDlet m;

	@BeforeClass
	public static void menu() {
		game = Host.agree(Host.start("en"));
		m = game.midlet;
	}

	static void open(int entry) {
		Host.ui(game).focus = entry;
		game.keyPressed(m.keySelect);
	}

	@Test
	public void rankingShowsTheTopSixNamesAndTimes() {
		((RankEntry) game.ranking.records.elementAt(0)).name = "ACE";
		((RankEntry) game.ranking.records.elementAt(0)).score = 83456;
		((RankEntry) game.ranking.records.elementAt(6)).name = "SEVENTH";
		open(1);
		GameUi ui = Host.ui(game);
		Host.waitFor("the ranking", () -> !ui.rankingTitle.equals(""));
		String[] names = (String[]) Host.field(ui, "rankingName");
		assertArrayEquals(new String[] { "ACE", "PLAYER", "PLAYER", "PLAYER", "PLAYER", "PLAYER" }, names);
		assertEquals("01'23.456\"", ((String[]) Host.field(ui, "rankingScore"))[0]);
		game.keyPressed(m.keySoftLeft);
		assertEquals(GameScreen.stateMenu, game.state);
		assertEquals("rebuilt next time", "", ui.rankingTitle);
	}

	@Test
	public void helpShowsTheImageForTheWidthAndLanguage() throws Exception {
		open(3);
		Host.waitFor("the help image", () -> game.helpImage != null);
		// Compares only the top-left pixel of the loaded image with that of the 240-wide English
		// help file.
		assertEquals(pixel(Image.createImage("/240/help_en.png")), pixel(game.helpImage));
		game.keyPressed(m.keySoftLeft);
		assertEquals(GameScreen.stateMenu, game.state);
		assertNull(game.helpImage);
	}

	static int pixel(Image image) {
		int[] rgb = new int[1];
		// Reads the 1x1 region at the origin into rgb as one ARGB value.
		image.getRGB(rgb, 0, 1, 0, 0, 1, 1);
		return rgb[0];
	}

	@Test
	public void aboutShowsTheTitleTheSuitesVersionAndTheCredits() {
		game.keyPressed(m.keySoftLeft);
		assertEquals(GameScreen.stateAbout, game.state);
		GameUi ui = Host.ui(game);
		Host.waitFor("the about text", () -> ui.about != null);
		String version = m.getAppProperty("MIDlet-Version");
		assertNotNull(version);
		// The second about line joins the game title and the MIDlet-Version property read from the
		// suite.
		assertEquals(game.strings.gameTitle + " v" + version, ui.about[1]);
		assertEquals("(C)2009 Example Studio Ltd.", ui.about[2]);
		game.keyPressed(m.keySoftLeft);
		assertEquals(GameScreen.stateMenu, game.state);
	}
}
