/*
 * Starts fresh under zh-TW and checks the disclaimer title and the saved option slots. It then
 * agrees and expects slot 3 to become 1, and expects a restart to go straight to the GameScreen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;

/** Job 1: the first start takes the language from the locale, shows the disclaimer, then the menu. */
public class FirstStartTest {

	@Test
	public void disclaimerInTheLocalesLanguageThenTheMenuAndNoDisclaimerOnTheNextStart() {
		gameMIDlet midlet = Host.start("zh-TW");
		Displayable disclaimer = Host.current(midlet);
		assertTrue(disclaimer instanceof SplashScreen);
		assertEquals(new LanguageStrings(1).disclaimerTitle, disclaimer.getTitle());
		// This OptionStore reads the store the MIDlet just wrote; slot 2 holds the language index,
		// and 1 is the one expected for zh-TW.
		OptionStore saved = new OptionStore();
		assertTrue(saved.loadOptions());
		assertEquals("language slot", "1", saved.getOption(2));
		assertEquals("vibrate stays on", "0", saved.getOption(1));

		GameScreen game = Host.agree(midlet);
		assertSame(game, Host.current(midlet));
		saved.loadOptions();
		assertEquals("disclaimer agreed", "1", saved.getOption(3));

		midlet.destroyApp(true);
		assertTrue(Host.current(Host.restart()) instanceof GameScreen);
	}
}
