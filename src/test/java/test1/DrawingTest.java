/*
 * Reads back, pixel by pixel, what GameScreen.buildImage and WaveRenderer draw into offscreen
 * images. A pattern image encodes each pixel's row and column in its colour, so any read-back
 * pixel shows where it was copied from. All tests share one GameScreen, built once from the MIDlet
 * the headless host starts.
 */
package test1;

import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * What the clock strip and the wave put into images, read back pixel by pixel.
 */
public class DrawingTest {

	static GameScreen screen;

	@BeforeClass
	public static void startHost() throws Exception {
		screen = new GameScreen(MIDlet1Test.start().midlet);
	}

	/** A 160x45 picture whose every pixel tells its own row and column. */
	static Image rowsAndColumns() {
		int[] rgb = new int[160 * 45];
		for (int i = 0; i < rgb.length; i++) {
			// Red holds row+1 and blue holds column+1, so no pixel is zero: row 2, column 5 gives
			// 0x030006.
			rgb[i] = ((i / 160 + 1) << 16) | (i % 160 + 1);
		}
		return Image.createRGBImage(rgb, 160, 45, false);
	}

	static int[] pixels(Image image) {
		int[] rgb = new int[image.getWidth() * image.getHeight()];
		image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		for (int i = 0; i < rgb.length; i++) {
			rgb[i] &= 0xFFFFFF;
		}
		return rgb;
	}

	static int[] wave(WaveRenderer renderer, double waveFactor) {
		Image strip = Image.createImage(160, 45);
		renderer.drawWave(strip.getGraphics(), rowsAndColumns(), 0, 0, waveFactor);
		return pixels(strip);
	}

	@Test
	public void buildImageLaysHoursSeparatorMinutes() {
		for (int i = 0; i < screen.img.length; i++) {
			Image cell = Image.createImage(32, 45);
			Graphics g = cell.getGraphics();
			g.setColor((i + 1) * 0x111111);
			g.fillRect(0, 0, 32, 45);
			screen.img[i] = cell;
		}
		screen.hours = 10;
		screen.minutes = 23;
		int[] strip = pixels(screen.buildImage());
		assertEquals(160 * 45, strip.length);
		// Cell i was filled with (i+1)*0x111111, and 10:23 lays out digits 1 and 0, the separator
		// at img index 10, then 2 and 3, each 32 wide; each cell's first column and last column
		// are checked.
		int[] cells = {1, 0, 10, 2, 3};
		for (int c = 0; c < cells.length; c++) {
			assertEquals((cells[c] + 1) * 0x111111, strip[20 * 160 + c * 32]);
			assertEquals((cells[c] + 1) * 0x111111, strip[44 * 160 + c * 32 + 31]);
		}
	}

	@Test
	public void drawWaveMirrorsAndMovesAndClamps() {
		int[] source = pixels(rowsAndColumns());
		int[] mirror = wave(new WaveRenderer(), 0);
		// A factor of 0 mirrors vertically, so output row y equals source row 44-y.
		for (int y = 0; y < 45; y++) {
			assertArrayEquals(Arrays.copyOfRange(source, (44 - y) * 160, (45 - y) * 160),
					Arrays.copyOfRange(mirror, y * 160, (y + 1) * 160));
		}
		// A factor of -3 still gives the mirror, so negative factors act as 0.
		assertArrayEquals(mirror, wave(new WaveRenderer(), -3));

		WaveRenderer renderer = new WaveRenderer();
		int[] first = wave(renderer, 1);
		assertFalse(Arrays.equals(mirror, first));
		// The same renderer draws differently on its next call, so it keeps state between calls; a
		// fresh renderer at 5 matches factor 1, so factors above 1 act as 1.
		assertFalse(Arrays.equals(first, wave(renderer, 1)));
		assertArrayEquals(first, wave(new WaveRenderer(), 5));
	}

	@Test
	public void drawWaveClippedLandsAtAnchorAndRejectsBadArguments() {
		Image target = Image.createImage(100, 60);
		Graphics g = target.getGraphics();
		WaveRenderer renderer = new WaveRenderer();
		renderer.drawWaveClipped(g, rowsAndColumns(), false, 0, 10, 5, 20, 10, 50, 40, Graphics.BOTTOM | Graphics.RIGHT);
		int[] drawn = pixels(target);
		for (int y = 0; y < 60; y++) {
			for (int x = 0; x < 100; x++) {
				// BOTTOM|RIGHT at (50,40) puts the 20x10 region's top-left at (30,30), copied
				// unflipped from source (10,5), so (30,30) holds 0x06000B; everything outside
				// keeps the blank image's white.
				boolean inside = x >= 30 && x < 50 && y >= 30 && y < 40;
				assertEquals(inside ? ((y - 30 + 6) << 16) | (x - 30 + 11) : 0xFFFFFF, drawn[y * 100 + x]);
			}
		}

		// Anchor, waveFactor in hundredths, srcX of a 20-wide rectangle.
		int[][] bad = {{Graphics.LEFT, 0, 0}, {Graphics.TOP | Graphics.LEFT, 101, 0}, {Graphics.TOP | Graphics.LEFT, 0, 141}};
		// Each case must throw IllegalArgumentException: an anchor with no vertical part, a factor
		// of 1.01, and a 20-wide source starting at x 141, past the 160-wide image.
		for (int i = 0; i < bad.length; i++) {
			try {
				renderer.drawWaveClipped(g, rowsAndColumns(), true, bad[i][1] / 100.0, bad[i][2], 0, 20, 10, 0, 0, bad[i][0]);
				fail("accepted case " + i);
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
