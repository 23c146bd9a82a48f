/*
 * Plays real rounds against a seeded ranking to test the game-over branch, and drives
 * NameEntryForm directly to test where an entry lands. Both tests share the one GameScreen started
 * in @BeforeClass, so each test seeds all ten scores before it acts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 4: at game over a time in the top six is entered by name; a lower one goes to the menu. */
public class HighScoreTest {

	static final long HOUR = 3600000L;
	static GameScreen game;

	@BeforeClass
	public static void menu() {
		game = Host.agree(Host.start("en"));
	}

	/**
	 * Overwrites the ten live scores in place, so times needs at least ten entries.
	 */
	static void scores(long[] times) {
		for (int i = 0; i < 10; i++)
			((RankEntry) game.ranking.records.elementAt(i)).score = times[i];
	}

	static void playUntilGameOver(long playedBefore) {
		Host.play(game);
		// Moving startTime back adds playedBefore to the round's elapsed time, so a few seconds of
		// play count as over two hours.
		game.startTime -= playedBefore;
		// Select is pressed only once both the game-over state and a non-empty first result line
		// are seen, allowing up to a minute for a bullet to hit.
		Host.waitFor("the round to end", () -> game.state == Host.stateGameOver && !Host.ui(game).result[0].equals(""), 60000);
		game.keyPressed(game.midlet.keySelect);
	}

	@Test
	public void aTopSixTimeIsEnteredByNameAndSavedALowerOneGoesToTheMenu() {
		// Six scores of an hour and four of zero: a short round beats only the zeros at ranks 7 to
		// 10, below the top six, so no name is asked.
		scores(new long[] { HOUR, HOUR, HOUR, HOUR, HOUR, HOUR, 0, 0, 0, 0 });
		playUntilGameOver(0);
		assertEquals("beats only ranks 7 to 10", GameScreen.stateMenu, game.state);
		assertSame(game, Host.current(game.midlet));

		// With two hours added, the time beats all six hours, so the name form appears; OK with
		// its default name puts PLAYER and that time at rank 1.
		playUntilGameOver(2 * HOUR);
		Host.waitFor("the name form", () -> Host.current(game.midlet) instanceof NameEntryForm);
		Host.command(Host.current(game.midlet), "okCommand");
		Host.waitForState(game, GameScreen.stateMenu);
		Host.waitFor("the game canvas", () -> Host.current(game.midlet) == game);
		Ranking saved = new Ranking();
		saved.initialize();
		assertEquals("PLAYER", saved.getName(0));
		assertEquals(game.elapsedTime, saved.getScore(0));
		assertEquals(HOUR, saved.getScore(1));
		assertEquals(0L, saved.getScore(9));
	}

	@Test
	public void nameEntryInsertsBeforeTheFirstScoreNotHigherAndKeepsTen() {
		scores(new long[] { 9000, 8000, 7000, 6000, 5000, 4000, 3000, 2000, 1000, 500 });
		// 7000 ties the third score, and the new entry goes before it at index 2: the old 7000
		// moves to index 3, and 500 falls off the end.
		insert("TIE", 7000);
		assertEquals("TIE", game.ranking.getName(2));
		assertEquals(7000L, game.ranking.getScore(3));
		assertEquals(10, game.ranking.records.size());
		assertEquals("lowest dropped", 1000L, game.ranking.getScore(9));

		// 100 is below the lowest kept score, 1000, so the list stays as it was.
		insert("LOW", 100);
		assertEquals("below all ten: not inserted", 1000L, game.ranking.getScore(9));
		assertEquals(10, game.ranking.records.size());
	}

	static void insert(String name, long time) {
		NameEntryForm form = new NameEntryForm("", "OK", game, time);
		((javax.microedition.lcdui.TextField) Host.field(form, "nameField")).setString(name);
		Host.command(form, "okCommand");
		Host.waitForState(game, GameScreen.stateMenu);
	}
}
