import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

import static org.junit.Assert.assertTrue;

/**
 * Starts gameMIDlet in MicroEmulator's headless host at 240x320, as the suite's MIDlet, and does
 * what the host and the player would do. One start per JVM; restart is the launcher's Start.
 */
final class Host {

	/** GameScreen's private stateGameOver and stateResize. */
	static final int stateGameOver = 4;
	static final int stateResize = 10;

	static gameMIDlet start(String locale) {
		// A null locale keeps whatever microedition.locale already holds.
		if (locale != null)
			System.setProperty("microedition.locale", locale);
		// Headless launch: the system class loader lets the casts to gameMIDlet here work. The
		// device is resizable at 240x320, and suite.jad supplies the app properties, such as
		// MIDlet-Version.
		Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "240", "320",
				"gameMIDlet", "--propertiesjad", Host.class.getResource("/suite.jad").getPath() });
		return shown();
	}

	static gameMIDlet restart() {
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		return shown();
	}

	private static gameMIDlet shown() {
		// Both checks: the bridge may still hold no MIDlet, or the display may have no screen set
		// yet.
		waitFor("the MIDlet's first screen", () -> MIDletBridge.getCurrentMIDlet() instanceof gameMIDlet
				&& current((gameMIDlet) MIDletBridge.getCurrentMIDlet()) != null);
		return (gameMIDlet) MIDletBridge.getCurrentMIDlet();
	}

	static Displayable current(gameMIDlet midlet) {
		return Display.getDisplay(midlet).getCurrent();
	}

	/** Presses the disclaimer's OK and waits past the two splash images for the menu. */
	static GameScreen agree(gameMIDlet midlet) {
		command(current(midlet), "okCommand");
		waitFor("the game canvas", () -> current(midlet) instanceof GameScreen);
		GameScreen game = (GameScreen) current(midlet);
		waitForState(game, GameScreen.stateMenu);
		return game;
	}

	/** New Game from the menu. */
	static void play(GameScreen game) {
		// Focus 0 is New Game. It is set directly, so this works from any focus.
		ui(game).focus = 0;
		game.keyPressed(game.midlet.keySelect);
		waitForState(game, GameScreen.statePlaying);
	}

	/** Fires a Form's command, held in the named field, as the host does on its soft key. */
	static void command(Displayable form, String field) {
		((CommandListener) form).commandAction((Command) field(form, field), form);
	}

	/** What the host's Resize does: a new display size, then sizeChanged on the current screen. */
	static void resize(int w, int h) {
		((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay())
				.setDisplayRectangle(new Rectangle(0, 0, w, h));
		// Without sizeChanged the current screen never learns of the new rectangle.
		MIDletBridge.getMIDletAccess().getDisplayAccess().sizeChanged();
	}

	static GameUi ui(GameScreen game) {
		return (GameUi) field(game, "screens");
	}

	static Object field(Object o, String name) {
		try {
			// getDeclaredField looks only in o's own class, not its superclasses. A missing field
			// fails the test as an AssertionError.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static void waitForState(GameScreen game, int state) {
		waitFor("game state " + state, () -> game.state == state);
	}

	static void waitFor(String what, BooleanSupplier condition) {
		waitFor(what, condition, 15000);
	}

	static void waitFor(String what, BooleanSupplier condition, long millis) {
		// Polls every 20 ms. The condition is checked before each timeout test, so one that holds
		// at the deadline still passes.
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
