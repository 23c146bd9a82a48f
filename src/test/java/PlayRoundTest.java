/*
 * Plays one round in the shared GameScreen. It moves the ship by arrow, by diagonal key 7 and by
 * touch, then waits for the bullet count to grow and for a bullet to end the round. Last it checks
 * the explosion, the hidden ship and the result lines. The other two tests check formatTime and
 * BulletSwarm's cap without playing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 3: a round, from New Game to the result screen; and the rules it rests on. */
public class PlayRoundTest {

	static GameScreen game;

	@BeforeClass
	public static void menu() {
		game = Host.agree(Host.start("en"));
	}

	@Test
	public void theShipMovesAndABulletThatTouchesItEndsTheRound() {
		gameMIDlet m = game.midlet;
		Host.play(game);
		int x = game.playerX, y = game.playerY;
		game.keyPressed(m.keyRightArrow);
		Host.waitFor("the ship to move right", () -> game.playerX > x);
		game.keyReleased(m.keyRightArrow);
		int x1 = game.playerX;
		game.keyPressed(m.key7);
		Host.waitFor("the ship to move down and left", () -> game.playerX < x1 && game.playerY > y);
		game.keyReleased(m.key7);
		// The target is six pixels right of the ship and six up; the wait needs the ship to reach
		// it exactly.
		int tx = game.playerX + 6, ty = game.playerY - 6;
		game.pointerPressed(tx, ty);
		Host.waitFor("the ship to follow the touch", () -> game.playerX == tx && game.playerY == ty);
		game.pointerReleased(tx, ty);
		Host.waitFor("one more bullet after a second", () -> game.bulletCount > 20);

		Host.waitFor("a bullet to hit the ship", () -> game.state != GameScreen.statePlaying, 60000);
		Host.waitForState(game, Host.stateGameOver);
		Sprite explosion = (Sprite) Host.field(game, "explosionSprite");
		assertEquals("explosion played", explosion.getFrameSequenceLength() - 1, explosion.getFrame());
		assertFalse(((Sprite) Host.field(game, "playerSprite")).isVisible());
		GameUi ui = Host.ui(game);
		Host.waitFor("the result screen", () -> !ui.result[0].equals(""));
		assertEquals(game.gameOverTime - game.startTime, game.elapsedTime);
		// The play-time line has to end in exactly six trailing spaces.
		assertEquals(game.strings.playTimeLabel + " " + game.formatTime(game.elapsedTime) + "      ", ui.result[1]);
		assertEquals(game.strings.totalBulletsLabel + " " + game.bulletCount, ui.result[2]);
	}

	@Test
	public void formatTimePadsMinutesSecondsAndMillis() {
		// 83456 ms is 1 minute, 23 seconds and 456 ms, giving 01'23.456"; the other cases check
		// zero padding of the minutes, seconds and milliseconds.
		assertEquals("01'23.456\"", game.formatTime(83456));
		assertEquals("00'00.007\"", game.formatTime(7));
		assertEquals("00'10.045\"", game.formatTime(10045));
	}

	@Test
	public void bulletSwarmHoldsTheActiveCountToTheMaximum() {
		BulletSwarm swarm = new BulletSwarm(Image.createImage(8, 8), 8, 8);
		swarm.setMaxCount(30);
		// A count above the maximum is clipped to 30; a count below it is kept as given.
		swarm.setActiveCount(50);
		assertEquals(30, swarm.getActiveCount());
		swarm.setActiveCount(12);
		assertEquals(12, swarm.getActiveCount());
	}
}
