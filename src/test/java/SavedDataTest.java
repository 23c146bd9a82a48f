/*
 * Checks saved data through RmsStore, OptionStore and Ranking. The tests cover options and ranking
 * read back after a restart, a bad ranking and a deleted option store rebuilt at the next start,
 * the byte layout of records, and a ranking built from nothing. All three tests share the MIDlet
 * started in @BeforeClass.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertArrayEquals;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 12: options and ranking kept between starts; a broken or missing store rebuilt. */
public class SavedDataTest {

	static gameMIDlet midlet;

	@BeforeClass
	public static void started() {
		midlet = Host.start("en");
	}

	@Test
	public void optionsAndRankingStayBetweenStartsAndABrokenRankingIsRebuilt() {
		GameScreen game = Host.agree(midlet);
		game.options.setOption("1", 0);
		game.options.saveOptions();
		((RankEntry) game.ranking.records.elementAt(0)).name = "KEPT";
		game.ranking.save();
		midlet.destroyApp(true);

		game = (GameScreen) Host.current(Host.restart());
		assertEquals("1", game.options.getOption(0));
		assertFalse(game.soundOn);
		assertEquals("KEPT", game.ranking.getName(0));

		// Replaces the ranking store with a name followed by an unparsable score; the checks after
		// the restart expect ten PLAYER entries at 9999.
		RmsStore.deleteStore("RANKING_RMS");
		RmsStore.openOrCreate("RANKING_RMS");
		RmsStore.saveRecord("KEPT");
		RmsStore.saveRecord("not a number");
		RmsStore.closeStore();
		// Deleting the option store also loses the agreed flag, so the restart has to show the
		// disclaimer.
		RmsStore.deleteStore("OPTION_RMS");
		game.midlet.destroyApp(true);
		gameMIDlet again = Host.restart();
		assertTrue("options rebuilt: not agreed", Host.current(again) instanceof SplashScreen);
		OptionStore options = new OptionStore();
		options.loadOptions();
		assertEquals("0", options.getOption(0));
		Ranking ranking = new Ranking();
		ranking.initialize();
		assertEquals("PLAYER", ranking.getName(0));
		assertEquals(9999L, ranking.getScore(9));
	}

	@Test
	public void recordsAreTwoBytesACharAndBlankIsStoredAsNull() throws Exception {
		assertTrue(RmsStore.openOrCreate("ROUND_TRIP"));
		RmsStore.saveRecord("A\u907F");
		RmsStore.saveRecord("");
		RmsStore.saveRecord(" ");
		assertEquals("A\u907F", RmsStore.loadRecord(0));
		assertEquals("", RmsStore.loadRecord(1));
		assertEquals("", RmsStore.loadRecord(2));
		RmsStore.closeStore();
		RecordStore store = RecordStore.openRecordStore("ROUND_TRIP", false);
		// Each char is two bytes, low byte first: 'A' gives 0x41 0x00, and U+907F gives 0x7F 0x90.
		assertArrayEquals(new byte[] { 0x41, 0, 0x7F, (byte) 0x90 }, store.getRecord(1));
		// The empty string is stored as the text null in the same encoding, yet both it and a
		// single space load back as empty.
		assertArrayEquals("null".getBytes("UTF-16LE"), store.getRecord(2));
		store.closeRecordStore();
		assertFalse("over 32 characters", RmsStore.openOrCreate("A_RECORD_STORE_NAME_OVER_32_CHARS"));
	}

	@Test
	public void aMissingRankingIsRebuiltAsTenPlayersAt9999() {
		RmsStore.deleteStore("RANKING_RMS");
		Ranking ranking = new Ranking();
		ranking.initialize();
		assertEquals(10, ranking.records.size());
		for (int i = 0; i < 10; i++) {
			assertEquals("PLAYER", ranking.getName(i));
			assertEquals(9999L, ranking.getScore(i));
		}
		assertTrue(RmsStore.openExisting("RANKING_RMS"));
		RmsStore.closeStore();
	}
}
