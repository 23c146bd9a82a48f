import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/*
 * BulletSwarm.java
 *
 */


public final class BulletSwarm extends Sprite{
	// per bullet: [0] spawn side, [1] x, [2] y, [3] x velocity, [4] y velocity, [5] visible flag
	private int[][] bullets;
	private int maxCount;
	private int activeCount;
	private Random random;
	private int width, height;
	private static int speed = 5;
	private int areaWidth, areaHeight;

	/*
	 *Create a swarm with image and bullet frame size
	 */
	public BulletSwarm(Image image, int bw, int bh) {
		// Each bullet is drawn by repositioning this single sprite, so one image and frame size
		// serve the whole swarm.
		super(image, bw, bh);

		// Default capacity; spawnBullets sizes its array from maxCount on first call, so
		// setMaxCount only has effect before that.
		maxCount = 999;
		activeCount = 0;
		
		width =bw;
		height = bh;
		random = new Random();

		// Reference pixel at the frame centre, e.g. an 8x8 frame gives (4,4).
		defineReferencePixel(bw / 2, bh / 2);
	}
	
	public static void setSpeed(int speed) {
		BulletSwarm.speed = speed;
	}
	//Set number of active bullets
	public final void setActiveCount(int count) {
		// Clamps the requested count to capacity, so draw and move loops never index past the
		// array.
		if (maxCount >= count) {
			activeCount = count;
		} else {
			activeCount = maxCount;
		}
	}
	
	//Get active bullets
	public final int getActiveCount(){
		return activeCount;
	}
	
	public final void setMaxCount(int count) {
		if (null == bullets)
			maxCount = count;
	}

	public final void setArea(int width, int height) {
		this.areaWidth = width;
		this.areaHeight = height;
	}
	
	public final void spawnBullets(){
		if (null == bullets) {
			// Allocated once; later calls reuse the array and only reroll positions and
			// velocities.
			bullets = new int[maxCount][6];
		}
		
		// determine the position and velocity of each bullet
		
		for (int i=0; i<bullets.length; i++) {
			/*
			 * determine the type of initial spawn position (side of the screen)
			 * 0: left, -x   1: right, +x
			 * 2: top,  -y   3: bottom, +y
			 */
			bullets[i][0] = (random.nextInt() & 0x7FFFFFFF) % 4;
			bullets[i][5] = 1;
			
			switch ( bullets[i][0] ) {
			
				case 0: // left side of screen
					// determine the position. x is random depending how far outside of screen, y is randomly
					bullets[i][1] = -( width * ( (random.nextInt() & 0x7FFFFFFF) % 3 ) );
					// areaHeight must be set (non-zero) through setArea before spawning, or this
					// remainder divides by zero.
					bullets[i][2] = (random.nextInt() & 0x7FFFFFFF) % areaHeight;
					
					// set a very basic velocity in +x/-y/+y
					bullets[i][3] = ( (random.nextInt() & 0x7FFFFFFF) % 3 ) + 1;
					// Unmasked remainder gives -2..2, so drift across the travel direction may go
					// either way.
					bullets[i][4] = (random.nextInt() % 3);
				break;

				case 1: // right side of screen
					// determine the position. x is random depending how far outside of screen, y is randomly
					bullets[i][1] = areaWidth + ( width * ( (random.nextInt() & 0x7FFFFFFF) % 3 ) );
					bullets[i][2] = (random.nextInt() & 0x7FFFFFFF) % areaHeight;

					// set a very basic velocity in -x/-y/+y
					 bullets[i][3] =  -( ( (random.nextInt() & 0x7FFFFFFF) % 3 ) + 1 ) ;
					bullets[i][4] = random.nextInt() % 3;
				break;

				case 2: // top of screen
					// determine the position. y is random depending how far outside of screen, x is randomly
					bullets[i][1] = (random.nextInt() & 0x7FFFFFFF) % areaWidth;
					bullets[i][2] = ( -( height * ( (random.nextInt() & 0x7FFFFFFF) % 3 ) ) );
					
					// set a very basic velocity in -x/+x/+y
					bullets[i][3] = random.nextInt() % 3;
					 bullets[i][4] = ( (random.nextInt() & 0x7FFFFFFF) % 3 ) + 1 ;
				break;

				case 3: // bottom of screen
					// determine the position. y is random depending how far outside of screen, x is randomly
					bullets[i][1] = (random.nextInt() & 0x7FFFFFFF) % areaWidth;
					bullets[i][2] = ( areaHeight + ( height * ( (random.nextInt() & 0x7FFFFFFF) % 3 ) ) );
					
					// set a very basic velocity in -x/+x/-y
					bullets[i][3] = random.nextInt() % 3;
					 bullets[i][4] = -( ( (random.nextInt() & 0x7FFFFFFF) % 3 ) + 1 );
				break;
			}
			
			// A zero component is replaced by the global speed pointing into the area, so no
			// bullet stays still on either axis.
			if (0 == bullets[i][3]) {
				if ( (1 == bullets[i][0]) || (3 == bullets[i][0]) ) {
					bullets[i][3] = -speed;
				} else {
					bullets[i][3] = speed;
				}
			}
			if (0 == bullets[i][4]) {
				if ( (1 == bullets[i][0]) || (3 == bullets[i][0]) ) {
					bullets[i][4] = -speed;
				} else {
					bullets[i][4] = speed;
				}
			}
		}
	}

	public final void moveBullets() {
		for ( int i = 0; i < activeCount; i++ ) {
			bullets[i][1] += bullets[i][3];
			bullets[i][2] += bullets[i][4];
			
			// Bullets bounce once they are three frame widths (or heights) outside the area.
			if ( (bullets[i][1] < -width * 3) || (bullets[i][1] > areaWidth + (width * 3)) ) {
				bullets[i][3] = -bullets[i][3];
			}
			if ( (bullets[i][2] < -height * 3) || (bullets[i][2] > areaHeight + (height * 3)) ) {
				bullets[i][4] = -bullets[i][4];
			}
		}
	}

	public final void paintBullets(Graphics g) {
		for (int i=0; i<activeCount; i++) {
			// Only bullets flagged visible are drawn; spawnBullets sets the flag to 1 for all.
			if (1 == bullets[i][5]) {
				setPosition(bullets[i][1], bullets[i][2]);
				this.paint(g);
			}
		}
	}
	
	//Use to detect collision between an object (usually player) and other bullets
	public final boolean collidesWithAny(Sprite s) {
		for (int i=0; i<activeCount; i++) {
			if (1 == bullets[i][5]) {
				setPosition(bullets[i][1], bullets[i][2]);
				
				// Pixel-level test against each active bullet; stops at the first hit.
				if ( collidesWith(s, true) ) {
					return true;
				}
			}
		}
		return false;
	}
	
}
