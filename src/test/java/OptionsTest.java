/*
 * Opens Options from menu entry 2 and sets vibrate, language and sound by keys and one tap. It
 * then saves with the left soft key and checks the store, the sound flag and the strings rebuilt
 * in the chosen language. The second test checks OptionStore's slot bounds on its own.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** Job 6: options by keys and taps, saved by the left soft key, the screens rebuilt in the language. */
public class OptionsTest {

	@Test
	public void keysAndTapsSetTheOptionsAndBackSavesThem() {
		GameScreen game = Host.agree(Host.start("en"));
		gameMIDlet m = game.midlet;
		Host.ui(game).focus = 2;
		game.keyPressed(m.keySelect);
		GameUi ui = Host.ui(game);
		Host.waitFor("the options", () -> ui.options != null);
		game.keyPressed(m.keyDown);
		// Two rights on vibrate have to stop at 1, so the value is held at its top, not wrapped.
		game.keyPressed(m.keyRightArrow);
		game.keyPressed(m.keyRightArrow);
		assertEquals("vibrate held at off", 1, ui.val[1]);
		game.keyPressed(m.keyDown);
		game.keyPressed(m.keyDown);
		for (int i = 0; i < 3; i++)
			game.keyPressed(m.keyRightArrow);
		assertEquals("language held at simplified", 2, ui.val[2]);
		// The tap point is just right of centre at 9/20 of the height, on the sound row's off
		// choice; it moves the option focus back to sound and sets the value.
		game.pointerPressed(ui.width / 2 + 2, ui.height * 9 / 20 + 2);
		assertEquals("a tap on sound off", 0, ui.optionFocus);
		assertEquals(1, ui.val[0]);

		game.keyPressed(m.keySoftLeft);
		Host.waitForState(game, GameScreen.stateMenu);
		OptionStore saved = new OptionStore();
		saved.loadOptions();
		assertEquals("1", saved.getOption(0));
		assertEquals("1", saved.getOption(1));
		assertEquals("2", saved.getOption(2));
		assertEquals("1", saved.getOption(3));
		assertFalse(game.soundOn);
		assertEquals(new LanguageStrings(2).newGame, game.strings.newGame);
	}

	@Test
	public void setOptionIgnoresASlotOutsideTheLoadedOnes() {
		OptionStore options = new OptionStore();
		options.addOption("0");
		options.addOption("0");
		options.setOption("1", 1);
		// Only slots 0 and 1 were added, so setting slot 2 changes nothing, and reading it gives
		// an empty string.
		options.setOption("1", 2);
		assertEquals("1", options.getOption(1));
		assertEquals(2, options.options.size());
		assertEquals("", options.getOption(2));
	}
}
