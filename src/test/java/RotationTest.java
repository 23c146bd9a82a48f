/*
 * Resizes to landscape during a round and expects the resize state and the rotate message.
 * Resizing back to portrait should give the pause screen. A second landscape resize should show
 * the message again, where the right soft key exits.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** Job 10: rotating during a round shows the message; rotating back returns to the pause screen. */
public class RotationTest {

	@Test
	public void rotationPausesWithTheMessageAndRotatingBackShowsThePause() {
		GameScreen game = Host.agree(Host.start("en"));
		Host.play(game);
		Host.resize(320, 240);
		assertEquals(320, game.screenWidth);
		assertEquals(Host.stateResize, game.state);
		GameUi ui = Host.ui(game);
		Host.waitFor("the rotate message", () -> game.strings.rotateWarningLine1.equals(ui.line1));

		Host.resize(240, 320);
		assertEquals(GameScreen.statePaused, game.state);
		Host.resize(320, 240);
		assertEquals(Host.stateResize, game.state);
		game.keyPressed(game.midlet.keySoftRight);
		assertFalse("Exit on the message", game.midlet.running);
	}
}
