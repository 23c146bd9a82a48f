/*
 * Sets the IMEI system property before the first start so the MIDlet takes that vendor's key
 * codes, and checks three of them on the menu. It then clears the property and builds a new
 * GameAssets, which the assertion expects to reset the midlet's key fields to the generic codes.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 13: the key codes come from the vendor's IMEI property; Motorola's differ. */
public class DeviceKeysTest {

	@Test
	public void aMotorolaImeiGivesMotorolasKeysAndNoPropertyTheDefaults() {
		System.setProperty("com.motorola.IMEI", "004999010640000");
		GameScreen game = Host.agree(Host.start("en"));
		gameMIDlet m = game.midlet;
		game.keyPressed(-6);
		assertEquals("Motorola's down", 1, Host.ui(game).focus);
		game.keyPressed(-20);
		assertEquals("Motorola's select", GameScreen.stateRanking, game.state);
		game.keyPressed(-21);
		assertEquals("Motorola's left soft key", GameScreen.stateMenu, game.state);

		System.clearProperty("com.motorola.IMEI");
		new GameAssets(m);
		// The order of the fields here matches the order of the expected codes below.
		int[] defaults = { m.keyUp, m.keyDown, m.keyLeftArrow, m.keyRightArrow, m.keySoftLeft, m.keySoftRight, m.keySelect };
		assertArrayEquals(new int[] { -1, -2, -3, -4, -6, -7, -5 }, defaults);
	}
}
