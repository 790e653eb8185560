/*
 * Draws an image row by row through one-pixel-high clips, shifting each row vertically by a
 * sine-based offset to make a wave, optionally flipped. drawWaveClipped checks its arguments and
 * throws on bad ones; drawWave fixes the options and clamps the factor. Both advance the shared
 * frame counter, which shifts the sine phase so successive calls animate.
 */
package test1;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class WaveRenderer {

	private long frame;

	public void drawWaveClipped(Graphics dstGraphics, Image srcImage, boolean mirror, double waveFactor, 
								int srcX, int srcY, int width, int height, int dstAnchorX, int dstAnchorY, int alignFlags)
		throws IllegalArgumentException {

		switch (alignFlags){
		case (Graphics.VCENTER | Graphics.HCENTER):
		case (Graphics.LEFT | Graphics.VCENTER):
		case (Graphics.RIGHT | Graphics.VCENTER):
		case (Graphics.TOP | Graphics.HCENTER):
		case (Graphics.TOP | Graphics.LEFT):
		case (Graphics.TOP | Graphics.RIGHT):
		case (Graphics.BOTTOM | Graphics.HCENTER):
		case (Graphics.BOTTOM | Graphics.LEFT):
		case (Graphics.BOTTOM | Graphics.RIGHT):
			break;
		default:
			// Only these nine anchor pairs pass; a single flag, zero, or BASELINE is rejected.
			throw new IllegalArgumentException();
		}

		if ((waveFactor < 0) || (waveFactor > 1.0)) {
			throw new IllegalArgumentException();
		}
		if ((srcX < 0) || (srcY < 0) || (width < 0) || (height < 0) 
				|| (srcX + width > srcImage.getWidth()) || (srcY + height > srcImage.getHeight())) {
			throw new IllegalArgumentException();
		}

		// Below 8 rows this is 0, every offset is 0, and the result is a plain copy or flip.
		final int waveHeight = height >> 3;

		// Корректировка опорной точки
		int anchorX = (alignFlags & Graphics.RIGHT) != 0 ? width : (alignFlags & Graphics.HCENTER) != 0 ? width >> 1 : 0; 
		int anchorY = (alignFlags & Graphics.BOTTOM) != 0 ? height : (alignFlags & Graphics.VCENTER) != 0 ? height >> 1 : 0;  
		// Negated, the anchor offsets turn the anchor point into the top-left corner: RIGHT with
		// width 160 moves the drawing 160 pixels left.
		anchorX = -anchorX;
		anchorY = -anchorY;

		// Вывод изображения
		frame++;
		for (int y = 0; y < height; y++) {

			// Amplitude grows with y while the phase term shrinks; with height 45 and factor 1,
			// row 0 reaches at most 100/45, truncated to 2 pixels, and row 44 at most 320/45, 7
			// pixels.
			int offsetY = (int) (waveHeight * (y + 20) * Math.sin((double) waveHeight * (height - y) / (y+1) + frame ) / height * waveFactor);

			// The clamp keeps the source row y+offsetY, or its mirror, inside the rectangle, so
			// every destination row gets image content.
			if (y + offsetY < 0) {
				offsetY = -y;
			} else 
			if (y + offsetY >= height) {
				offsetY = height - y - 1;
			}

			// The clip is not restored, so dstGraphics ends clipped to the last row.
			dstGraphics.setClip(dstAnchorX + anchorX, dstAnchorY + anchorY + y, width, 1);
			if (mirror) {
				// Destination row y shows source row height-1-y-offsetY, which flips the image
				// vertically.
				dstGraphics.drawImage(srcImage, dstAnchorX + anchorX - srcX, dstAnchorY + anchorY - srcY + (y << 1) - height + 1 + offsetY, Graphics.LEFT | Graphics.TOP);
			}	else {
				dstGraphics.drawImage(srcImage, dstAnchorX + anchorX - srcX, dstAnchorY + anchorY - srcY - offsetY, Graphics.LEFT | Graphics.TOP);
			}

		}
	}

	/**
	 * Same per-row drawing with mirror on, the whole image and a top-left anchor; an out-of-range
	 * factor is clamped, not rejected.
	 */
	public void drawWave(Graphics dstGraphics, Image srcImage, int dstAnchorX, int dstAnchorY, double waveFactor) {

		// Установка параметров эффекта и изображения
		boolean mirror = true;
		int srcX = 0;
		int srcY = 0;
		int width = srcImage.getWidth();
		int height = srcImage.getHeight();

		int alignFlags =  Graphics.LEFT | Graphics.TOP;

		// Проверка параметров
		if ((waveFactor < 0)) {
			waveFactor = 0;
		} else
			if ((waveFactor > 1.0)) {
				waveFactor = 1.0;
			}

		final int waveHeight = height >> 3;

		// Корректировка опорной точки
		int anchorX = (alignFlags & Graphics.RIGHT) != 0 ? width : (alignFlags & Graphics.HCENTER) != 0 ? width >> 1 : 0; 
		int anchorY = (alignFlags & Graphics.BOTTOM) != 0 ? height : (alignFlags & Graphics.VCENTER) != 0 ? height >> 1 : 0;  
		anchorX = -anchorX;
		anchorY = -anchorY;

		// Вывод изображения
		frame++;
		for (int y = 0; y < height; y++) {  			
			int offsetY = (int) (waveHeight * (y + 20) * Math.sin((double) waveHeight * (height - y) / (y+1) + frame ) / height * waveFactor);	     	

			if (y + offsetY < 0) {
				offsetY = -y;
			} else 
				if (y + offsetY >= height) {
					offsetY = height - y - 1;
				}
			dstGraphics.setClip(dstAnchorX + anchorX, dstAnchorY + anchorY + y, width, 1);
			if (mirror) {
				dstGraphics.drawImage(srcImage, dstAnchorX + anchorX - srcX, dstAnchorY + anchorY - srcY + (y << 1) - height + 1 + offsetY, Graphics.LEFT | Graphics.TOP);
			} else {
				dstGraphics.drawImage(srcImage, dstAnchorX + anchorX - srcX, dstAnchorY + anchorY - srcY - offsetY, Graphics.LEFT | Graphics.TOP);
			}
		}

	}

}
