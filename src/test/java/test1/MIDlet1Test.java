/*
 * Runs MIDlet1 under MicroEmulator without a display and drives it like a user: start launches it
 * and waits for its screen, keys injects key events, and waitFor polls the screen's waveAmount.
 * The tests check the full-screen size and centred strip, that pause and resume keep the same
 * screen, that held keys push waveAmount to its bounds, and which key code ends the MIDlet.
 */
package test1;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;

/**
 * The MIDlet as the host runs it: MicroEmulator without a display starts MIDlet1 and sends it keys.
 */
public class MIDlet1Test {

	static GameScreen start() throws Exception {
		// An in-memory record store and the system class loader let the MIDlet run straight from
		// the test classpath.
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "test1.MIDlet1"});
		MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		assertTrue(midlet instanceof MIDlet1);
		// Polls up to 100 times at 20 ms, about 2 s, until a displayable is set; the cast fails if
		// it is not a GameScreen.
		for (int i = 0; i < 100 && Display.getDisplay(midlet).getCurrent() == null; i++) {
			Thread.sleep(20);
		}
		return (GameScreen) Display.getDisplay(midlet).getCurrent();
	}

	static DisplayAccess keys() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static void waitFor(double expected, GameScreen screen) throws Exception {
		for (int i = 0; i < 100 && screen.waveAmount != expected; i++) {
			Thread.sleep(20);
		}
		// A delta of 0 demands the exact value, not one merely near it.
		assertEquals(expected, screen.waveAmount, 0);
	}

	@Test
	public void startShowsFullScreenClockOnBlack() throws Exception {
		GameScreen screen = start();
		DeviceDisplay display = DeviceFactory.getDevice().getDeviceDisplay();
		assertEquals(display.getFullWidth(), screen.getWidth());
		assertEquals(display.getFullHeight(), screen.getHeight());

		// Half a second lets the screen settle before one column at mid-width is read from an
		// offscreen paint.
		Thread.sleep(500);
		Image shown = Image.createImage(screen.getWidth(), screen.getHeight());
		screen.paint(shown.getGraphics());
		int[] column = new int[screen.getHeight()];
		shown.getRGB(column, 0, 1, screen.getWidth() / 2, 0, 1, column.length);
		int middle = column.length / 2;
		// Black, the white placeholder strip above the middle, its white reflection below, black.
		assertEquals(0, column[middle - 46] & 0xFFFFFF);
		// The AND is white only if both pixels are white, so the strip spans 90 rows, from
		// middle-45 to middle+44.
		assertEquals(0xFFFFFF, column[middle - 45] & column[middle + 44] & 0xFFFFFF);
		assertEquals(0, column[middle + 45] & 0xFFFFFF);

		// A resume after a pause keeps the screen and its one drawing thread.
		MIDletBridge.getMIDletAccess().pauseApp();
		MIDletBridge.getMIDletAccess().startApp();
		assertSame(screen, Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent());
	}

	@Test
	public void heldKeysMoveWaveAmountWithinBounds() throws Exception {
		GameScreen screen = start();
		keys().keyPressed(screen.getKeyCode(Canvas.DOWN));
		// Only the bound gives exactly 1, and then 0.
		waitFor(1, screen);

		// DOWN is still held: UP wins.
		keys().keyPressed(screen.getKeyCode(Canvas.UP));
		waitFor(0, screen);
		keys().keyReleased(screen.getKeyCode(Canvas.UP));
		keys().keyReleased(screen.getKeyCode(Canvas.DOWN));
	}

	@Test
	public void rightSoftKeyAloneEndsTheMidlet() throws Exception {
		start();
		MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		keys().keyPressed(-6);
		// Key code -6 must leave the same MIDlet running after 200 ms.
		Thread.sleep(200);
		assertSame(midlet, MIDletBridge.getCurrentMIDlet());

		keys().keyPressed(-7);
		// Only -7 ends it, seen as the current MIDlet changing within about 2 s.
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
			Thread.sleep(20);
		}
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
