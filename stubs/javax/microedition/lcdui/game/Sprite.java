/*
 * Stand-in for MicroEmulator's Sprite, put before the microemulator jar on the class path (the
 * first javax.microedition class found wins). MicroEmulator 2.0.x finds a frame's place in the
 * image by rows where it needs columns in its pixel-level collision test, so any frame but 0 of a
 * horizontal strip throws when two boxes meet. Not part of the MIDlet jar. It holds only the
 * members the game calls: frames cut left to right, then top to bottom; no transforms.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Layer
{
	private Image image;
	private int columns;
	private int frameCount;
	private int frame;
	private int refX;
	private int refY;

	public Sprite(Image image, int frameWidth, int frameHeight)
	{
		super(0, 0, frameWidth, frameHeight, true);
		if (frameWidth < 1 || frameHeight < 1 || image.getWidth() % frameWidth != 0
				|| image.getHeight() % frameHeight != 0)
			throw new IllegalArgumentException("frame size does not divide the image");
		this.image = image;
		columns = image.getWidth() / frameWidth;
		frameCount = columns * (image.getHeight() / frameHeight);
	}

	public void defineReferencePixel(int x, int y)
	{
		refX = x;
		refY = y;
	}

	public void setRefPixelPosition(int x, int y)
	{
		setPosition(x - refX, y - refY);
	}

	public int getRefPixelX()
	{
		return getX() + refX;
	}

	public int getRefPixelY()
	{
		return getY() + refY;
	}

	public void setFrame(int index)
	{
		if (index < 0 || index >= frameCount)
			throw new IndexOutOfBoundsException("frame " + index);
		frame = index;
	}

	public final int getFrame()
	{
		return frame;
	}

	public void nextFrame()
	{
		frame = (frame + 1) % frameCount;
	}

	public int getFrameSequenceLength()
	{
		return frameCount;
	}

	public final void paint(Graphics g)
	{
		if (isVisible())
			g.drawRegion(image, frameX(), frameY(), getWidth(), getHeight(), 0, getX(), getY(),
					Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * The bounding boxes must overlap; pixel-level also needs one place in the overlap where both
	 * current frames are opaque. An invisible sprite collides with nothing.
	 */
	public final boolean collidesWith(Sprite s, boolean pixelLevel)
	{
		if (!isVisible() || !s.isVisible())
			return false;
		int left = Math.max(getX(), s.getX());
		int top = Math.max(getY(), s.getY());
		int w = Math.min(getX() + getWidth(), s.getX() + s.getWidth()) - left;
		int h = Math.min(getY() + getHeight(), s.getY() + s.getHeight()) - top;
		if (w <= 0 || h <= 0)
			return false;
		if (!pixelLevel)
			return true;
		int[] mine = overlapPixels(left, top, w, h);
		int[] other = s.overlapPixels(left, top, w, h);
		for (int i = 0; i < mine.length; i++)
		{
			if ((mine[i] >>> 24) != 0 && (other[i] >>> 24) != 0)
				return true;
		}
		return false;
	}

	private int[] overlapPixels(int left, int top, int w, int h)
	{
		int[] rgb = new int[w * h];
		image.getRGB(rgb, 0, w, frameX() + left - getX(), frameY() + top - getY(), w, h);
		return rgb;
	}

	private int frameX()
	{
		return (frame % columns) * getWidth();
	}

	private int frameY()
	{
		return (frame / columns) * getHeight();
	}
}
