/*
 * Moves the menu focus by key, opens Options and goes back, then taps the Ranking row twice. Last,
 * it presses the left soft key once to leave Ranking and once more to reach About.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 2: keys and taps move the focus over the menu and open its entries; the left soft key About. */
public class MainMenuTest {

	@Test
	public void keysAndTapsMoveTheFocusAndOpenTheEntries() {
		GameScreen game = Host.agree(Host.start("en"));
		gameMIDlet m = game.midlet;
		GameUi ui = Host.ui(game);
		// Four downs from focus 0 would pass the last entry; the focus has to stop at 3.
		for (int i = 0; i < 4; i++)
			game.keyPressed(m.keyDown);
		assertEquals("held at Help", 3, ui.focus);
		game.keyPressed(m.keyUp);
		assertEquals(2, ui.focus);
		game.keyPressed(m.keySelect);
		assertEquals(GameScreen.stateOptions, game.state);
		game.keyPressed(m.keySoftLeft);
		Host.waitForState(game, GameScreen.stateMenu);

		GameUi menu = Host.ui(game);
		Host.waitFor("the menu drawn", () -> menu.mainMenuItems != null);
		ui = menu;
		int button = game.buttonOnImage.getHeight();
		// Assumes four buttons of the button image's height in a block centred vertically; Ranking
		// is the second, so its centre is one and a half buttons into the block. For example,
		// height 320 and button 40 give 80 + 40 + 20 = 140.
		int rankingRow = (ui.height - button * 4) / 2 + button + button / 2;
		game.pointerPressed(ui.width / 2, rankingRow);
		assertEquals(1, ui.focus);
		assertEquals(GameScreen.stateMenu, game.state);
		// The first tap only moved the focus; a tap on the row that already has focus opens it.
		game.pointerPressed(ui.width / 2, rankingRow);
		assertEquals(GameScreen.stateRanking, game.state);
		game.keyPressed(m.keySoftLeft);
		game.keyPressed(m.keySoftLeft);
		assertEquals(GameScreen.stateAbout, game.state);
	}
}
