/*
 * Starts once under fr-FR, then calls startApp again for each locale. While the disclaimer stays
 * unagreed, each call picks the language anew, saves its index in option slot 2 and shows the
 * disclaimer titled in that language.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The locale rules behind job 1, each start before the disclaimer is agreed picking again. */
public class LocaleTest {

	@Test
	public void enAndUnknownLocalesAreEnglishZhHkTraditionalZhCnSimplified() {
		gameMIDlet midlet = Host.start("fr-FR");
		String[][] cases = { { "fr-FR", "0" }, { "zh-CN", "2" }, { "en-GB", "0" }, { "zh-HK", "1" } };
		for (int i = 0; i < cases.length; i++) {
			System.setProperty("microedition.locale", cases[i][0]);
			midlet.startApp();
			OptionStore saved = new OptionStore();
			saved.loadOptions();
			assertEquals(cases[i][0], cases[i][1], saved.getOption(2));
			String title = new LanguageStrings(Integer.parseInt(cases[i][1])).disclaimerTitle;
			Host.waitFor(cases[i][0] + " disclaimer", () -> title.equals(Host.current(midlet).getTitle()));
		}
	}
}
