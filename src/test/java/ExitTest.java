/*
 * Tests both exit paths. The first is the Exit command on the first-start disclaimer; the second,
 * after a restart, is the right soft key on the menu. Each must clear running and leave the host
 * with no current gameMIDlet. The second also waits for the game loop thread to finish.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import org.microemu.MIDletBridge;

/** Job 11: Exit on the disclaimer and the right soft key on the menu end the MIDlet. */
public class ExitTest {

	@Test
	public void exitOnTheDisclaimerAndOnTheMenuTellsTheHost() {
		gameMIDlet midlet = Host.start("en");
		Host.command(Host.current(midlet), "exitCommand");
		assertFalse(midlet.running);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof gameMIDlet);

		midlet = Host.restart();
		assertTrue("not agreed, so the disclaimer again", Host.current(midlet) instanceof SplashScreen);
		GameScreen game = Host.agree(midlet);
		game.keyPressed(midlet.keySoftRight);
		assertFalse(midlet.running);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof gameMIDlet);
		// Scans every live thread's stack for a GameScreen.run frame, so a loop that outlives the
		// exit makes the wait time out.
		Host.waitFor("the game loop to end", () -> Thread.getAllStackTraces().values().stream()
				.noneMatch(stack -> Arrays.stream(stack).anyMatch(
						frame -> frame.getClassName().equals("GameScreen") && frame.getMethodName().equals("run"))));
	}
}
