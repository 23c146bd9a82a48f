/*
 * Pauses a round with the left soft key, waits half a second and resumes. It expects startTime to
 * have moved forward by at least the pause, so elapsed time leaves the pause out. It then pauses
 * through hideNotify and leaves to the menu with the right soft key.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 9: pause by the left soft key or the host hiding the canvas; Resume leaves the pause out. */
public class PauseTest {

	@Test
	public void pauseResumesWithoutThePausedTimeAndEndsToTheMenu() throws Exception {
		GameScreen game = Host.agree(Host.start("en"));
		gameMIDlet m = game.midlet;
		Host.play(game);
		game.keyPressed(m.keySoftLeft);
		assertEquals(GameScreen.statePaused, game.state);
		GameUi ui = Host.ui(game);
		Host.waitFor("the pause caption", () -> game.strings.pause.equals(ui.message));
		long started = game.startTime;
		Thread.sleep(500);
		game.keyPressed(m.keySoftLeft);
		assertEquals(GameScreen.statePlaying, game.state);
		assertTrue("start moved past the pause", game.startTime - started >= 500);

		game.hideNotify();
		assertEquals(GameScreen.statePaused, game.state);
		game.keyPressed(m.keySoftRight);
		assertEquals(GameScreen.stateMenu, game.state);
	}
}
