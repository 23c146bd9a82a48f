/*
 * Entry point for the application. The constructor creates the assets, the display and the game
 * screen. startApp either runs the first-start path (pick a language from the locale,
 * reinitialise, show the disclaimer) or calls agreeDisclaimer at once. agreeDisclaimer stores the
 * agreement, puts the game on screen and starts its thread. pauseApp and handlePause switch
 * between the playing and paused states, and destroyApp stops the audio, clears running and tells
 * the platform to destroy the application.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class gameMIDlet extends MIDlet {

	Display display;

	private GameScreen game;
	boolean running = true;

	public int keyUp;
	public int keyDown;
	public int keyLeftArrow;
	public int keyRightArrow;

	public int keySoftLeft;
	public int keySoftRight;
	public int keySelect;

	public int key0 = '0';
	public int key1 = '1';
	public int key2 = '2';
	public int key3 = '3';
	public int key4 = '4';
	public int key5 = '5';
	public int key6 = '6';
	public int key7 = '7';
	public int key8 = '8';
	public int key9 = '9';
	public int keyStar = '*';

	public GameAssets assets;

	public gameMIDlet() {
		System.out.println("---gameMIDlet---");
		assets = new GameAssets(this);
		display = Display.getDisplay(this);
		game = new GameScreen(this);
	}

	// ====================================================================
	// start MIDP method
	// ====================================================================

	public void startApp() {
		System.out.println("---startApp---");
		// Not yet agreed (0) is treated as first run: pick a language from the locale, then show the
		// disclaimer before the game.
		if (game.disclaimerAgreed == 0) {
			System.out.println("============check Language===========");
			String m = "";
			try {
				// If reading the property throws, m stays "" and the locale falls through to the
				// default.
				m = System.getProperty("microedition.locale");
			} catch (Exception e) {
			}
			System.out.println("locale:[" + m + "]");
			// the locale property may be absent on some devices
			if (m == null) {
				m = "";
			}
			// "en" is tested first, so any locale containing it picks option "0". Option slot 2 is
			// the language read by the options and help screens. For example "zh-TW" lowercases to
			// "zh-tw" and stores "1", and an unknown locale stores "0".
			if (m.toLowerCase().indexOf("en") >= 0) {
				game.options.setOption("0", 2);
				game.options.saveOptions();
			} else if (m.toLowerCase().indexOf("zh-tw") >= 0
					|| m.toLowerCase().indexOf("zh-hk") >= 0) {
				game.options.setOption("1", 2);
				game.options.saveOptions();
			} else if (m.toLowerCase().indexOf("zh-cn") >= 0) {
				game.options.setOption("2", 2);
				game.options.saveOptions();
			} else {
				game.options.setOption("0", 2);
				game.options.saveOptions();
			}

			// Called after the language is saved and before the disclaimer reads game.strings.
			game.reinit();
			System.out.println("============check Language Done===========");
			
			SplashScreen disclaimer = new SplashScreen(game.strings.disclaimerTitle,
					game.strings.disclaimerText,
					game.strings.ok,
					game.strings.exit, this);
			display.setCurrent(disclaimer);
		} else {
			agreeDisclaimer();
		}
	}
	

	/**
	 * Stores "1" in option slot 3 and saves it. This also runs on every startApp after agreement,
	 * so startThread is called on each such start.
	 */
	public final void agreeDisclaimer(){
		System.out.println("=========save agree disclaimer===========");
		game.options.setOption("1", 3);
		game.options.saveOptions();
		System.out.println("=========agree disclaimer done===========");
		display.setCurrent(game);

		game.startThread();
	}

	/**
	 * Pausing while playing parks the game in the pause state and notes the time; resuming
	 * shifts startTime forward by the paused span so elapsed time excludes the pause.
	 */
	public final void handlePause(boolean pause) {
		// Example: if the game pauses at 10000 ms and resumes at 13000 ms, a startTime of 5000
		// becomes 8000. In any state other than playing or paused, this method does nothing.
		if (pause) {
			System.out.println("---pauseApp---");
			System.out.println("GAME_STATUS:" + game.state);
			if (game.state == GameScreen.statePlaying) {
				System.out.println("---pauseApp 0---");
				game.state = GameScreen.statePaused;
				System.out.println("---pauseApp 1---");
				game.pauseTime = System.currentTimeMillis();
				System.out.println("---pauseApp 2---");
				game.stopBgAudio();
				System.out.println("---pauseApp end---");
			}
		} else {
			if (game.state == GameScreen.statePaused) {
				System.out.println("---pauseApp 0---");
				game.state = GameScreen.statePlaying;
				System.out.println("---pauseApp 1---");
				game.playBgAudio();
				System.out.println("---pauseApp 2---");
				game.resumeTime = System.currentTimeMillis();// begin new count
				System.out.println("---pauseApp 3---");
				game.startTime = game.startTime + (game.resumeTime - game.pauseTime);
				System.out.println("---pauseApp end---");
			}
		}
	}

	public void pauseApp() {
		handlePause(true);
	}

	/**
	 * Clears running before notifyDestroyed tells the platform the application has ended.
	 */
	public void destroyApp(boolean unconditional) {
		game.stopBgAudio();
		System.out.println("---destroyApp---");
		running = false;
		notifyDestroyed();
	}
}
