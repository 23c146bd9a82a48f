/*
 * Draws the game's menus and info screens onto a Graphics the caller passes in, using the images,
 * font, strings and options held by the GameScreen. Screen size and font are copied once at
 * construction. Most screens build their text on the first draw and keep it in fields, so later
 * draws reuse the first values. drawOptions and handlePointer share optionFocus and val: a tap
 * changes them in memory and the next drawOptions call shows the result. Most draw methods catch
 * any exception and print it, so one failed frame does not reach the caller.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameUi {

	GameScreen g;

	int width;
	int height;
	Font font;

	/**
	 * Width, height and font are read once here, so later changes to the GameScreen's fields are
	 * not seen by this object.
	 */
	public GameUi(GameScreen game) {
		this.g = game;
		this.width = g.screenWidth;
		this.height = g.screenHeight;
		this.font = g.font;
	}

	/**
	 * An empty label means no button on that side, and the shared bar image is drawn only when
	 * both labels are present. Labels are compared with equals outside the try blocks, so they
	 * must not be null.
	 */
	public final void drawButtons(String left, String right, Graphics graphics) {
		if (!left.equals("") && !right.equals("")) {
			try {
				graphics.drawImage(g.softkeyImage, 0, height,
						Graphics.BOTTOM | Graphics.LEFT);
			} catch (Exception ex) {
				System.out.println("ui error" + ex.toString());
			}
		}

		if (!left.equals("")) {
			try {
				graphics.setColor(0xFFFFFF);
				graphics.drawImage(g.softkeyLeftImage, 0, height,
						Graphics.BOTTOM | Graphics.LEFT);

				graphics.drawImage(g.leftKeyImage, 0, height,
						Graphics.BOTTOM | Graphics.LEFT);

				// The left label is centred within 80% of the left softkey image. For an image 100
				// wide and a label 30 wide, x = (80 - 30) / 2 = 25. The label's bottom sits a
				// quarter of the image height above the screen bottom.
				graphics.drawString(left, (g.softkeyLeftImage.getWidth() * 8
						/ 10 - font.stringWidth(left)) / 2, height
						- g.softkeyLeftImage.getHeight() / 4,
						Graphics.BOTTOM | Graphics.LEFT);
			} catch (Exception ex) {
				System.out.println("ui drawButtonL error" + ex.toString());
			}
		}

		if (!right.equals("")) {
			try {
				graphics.setColor(0xFFFFFF);
				graphics.drawImage(g.softkeyRightImage, width, height,
						Graphics.BOTTOM | Graphics.RIGHT);

				graphics.drawImage(g.rightKeyImage, width, height,
						Graphics.BOTTOM | Graphics.RIGHT);

				// The label is right-anchored, so this is its right edge. For width 240, an image
				// 100 wide and a label 30 wide, the edge is 240 - (80 - 30) / 2 = 215.
				graphics.drawString(right, width - (g.softkeyRightImage.getWidth() * 8
						/ 10 - font.stringWidth(right))
						/ 2, height - g.softkeyRightImage.getHeight() / 4,
						Graphics.BOTTOM | Graphics.RIGHT);
			} catch (Exception ex) {
				System.out.println("ui drawButtonR error" + ex.toString());
			}
		}
	}

	/**
	 * Holds the last splash image. It is reloaded from the path on every drawSplash call.
	 */
	private Image img = null;

	/**
	 * Blocks the calling thread for two seconds after drawing. A missing resource or an
	 * interrupted sleep is printed, and the remaining steps are skipped.
	 */
	public final void drawSplash(String path, int color, Graphics graphics) {
		try {
			graphics.setColor(color);
			graphics.fillRect(0, 0, width, height);

			img = Image.createImage(path);
			graphics.drawImage(img, width / 2, height / 2, Graphics.VCENTER | Graphics.HCENTER);

			// Pushes the frame out before the sleep, so the splash stays visible during the wait.
			g.flushGraphics();
			Thread.sleep(2000);
		} catch (Exception ex) {
			System.out.println("ui error" + ex.toString());
		}
	}

	/**
	 * Index of the highlighted main menu item. A value outside 0 to 3 highlights nothing.
	 */
	int focus = 0;
	String[] mainMenuItems = null;
	private int posY;

	public final void drawMainMenu(Graphics graphics) {
		try {
			drawBackground(graphics);

			// Built on the first draw from the strings current at that time, then reused.
			if (mainMenuItems == null) {
				mainMenuItems = new String[] { g.strings.newGame,
						g.strings.ranking, g.strings.option,
						g.strings.help };
			}

			for (int i = 0; i < mainMenuItems.length; i++) {
				if (i == focus) {
					drawMenuItem(mainMenuItems[i], graphics, i,
							mainMenuItems.length, true);
				} else {
					drawMenuItem(mainMenuItems[i], graphics, i,
							mainMenuItems.length, false);
				}
			}

			// About goes on the left softkey and exit on the right.
			drawButtons(g.strings.about, g.strings.exit, graphics);
		} catch (Exception ex) {
			System.out.println("ui error" + ex.toString());
		}
	}

	public final void drawBackground(Graphics graphics) {
		// On 360-high screens the title image touches the top edge. Other heights leave a gap of
		// one sixteenth, for example 20 px at height 320.
		if (height == 360) {
			graphics.drawImage(g.titleImage, width / 2, 0, Graphics.HCENTER | Graphics.TOP);
		} else {
			graphics.drawImage(g.titleImage, width / 2, (height / 16),
					Graphics.HCENTER | Graphics.TOP);
		}
	}

	/**
	 * Puts the highlighted button image at 5/19 of the height and centres the text vertically
	 * inside it. At height 320 the top is 1600 / 19 = 84. The text uses whatever colour the caller
	 * set.
	 */
	public final void drawTitle(String title, Graphics graphics) {
		graphics.drawImage(g.buttonOnImage, width / 2,
				(height * 5 / 19), Graphics.HCENTER | Graphics.TOP);
		graphics.drawString(title, width / 2, (height * 5 / 19) + (g.buttonOnImage.getHeight() - font.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
	}

	public final void drawCenterText(String str, Graphics graphics) {
		graphics.drawImage(g.buttonOnImage, width / 2, height / 2,
				Graphics.HCENTER | Graphics.VCENTER);
		// The text top is half a font height above the centre, so the text straddles the middle
		// like the button does.
		graphics.drawString(str, width / 2, height / 2 + (- font.getHeight()) / 2,
				Graphics.HCENTER | Graphics.TOP);
	}

	private int rowY;

	/**
	 * Stacks length buttons, each the height of buttonOnImage, and centres the whole stack
	 * vertically. Item i sits i heights below the stack top. Example: height 320, button 40, four
	 * items gives a top of (320 - 160) / 2 = 80, so item 2 is at 160. Both branches use the
	 * buttonOnImage height for placement.
	 */
	private void drawMenuItem(String item, Graphics graphics, int i, int length,
			boolean onFocus) {
		posY = (height - (g.buttonOnImage.getHeight() * length))
				/ 2
				+ (g.buttonOnImage.getHeight() * i);

		// On 320- and 640-wide screens the stack moves down by one button height.
		if (width == 320 || width == 640)
			posY += g.buttonOnImage.getHeight();

		if (onFocus) {
			// The focused item's text uses 0xFEFC, and the other items use white.
			graphics.setColor(0xFEFC);
			graphics.drawImage(g.buttonOnImage, width / 2, posY,
					Graphics.HCENTER | Graphics.TOP);
			graphics.drawString(item, width / 2, posY + (g.buttonOnImage.getHeight() - font.getHeight()) / 2,
					Graphics.HCENTER | Graphics.TOP);
		} else {
			graphics.setColor(0xFFFFFF);
			graphics.drawImage(g.buttonImage, width / 2, posY,
					Graphics.HCENTER | Graphics.TOP);
			graphics.drawString(item, width / 2, posY + (g.buttonImage.getHeight() - font.getHeight()) / 2,
					Graphics.HCENTER | Graphics.TOP);
		}
	}

	/**
	 * Built on the first draw, including the version from the midlet's assets, then reused.
	 */
	String[] about = null;

	public final void drawAbout(Graphics graphics) {
		try {
			if (about == null) {
				about = new String[] {
						g.strings.about,
						g.strings.gameTitle + " v"
								+ g.midlet.assets.version,
						"(C)2009 Example Studio Ltd.",
						"Technical Support:", "support@studio.example" };
			}
			graphics.setColor(0xFFFFFF);
			drawBackground(graphics);
			drawTitle(about[0], graphics);
			// Rows start from a third of the free height and fall 1, 2, 4 and 5 font heights below
			// it, leaving row 3 empty. For height 320 and font 20 the base is 100, so the rows are
			// at 120, 140, 180 and 200.
			graphics.drawString(about[1],
					(width - font.stringWidth(about[1])) / 2, (height - font.getHeight()) / 3 + font.getHeight(),
					Graphics.TOP | Graphics.LEFT);

			graphics.drawString(about[2],
					(width - font.stringWidth(about[2])) / 2, (height - font.getHeight()) / 3 + (font.getHeight() << 1),
					Graphics.TOP | Graphics.LEFT);

			graphics.drawString(about[3],
					(width - font.stringWidth(about[3])) / 2, (height - font.getHeight()) / 3 + (font.getHeight() << 2),
					Graphics.TOP | Graphics.LEFT);

			graphics.drawString(about[4],
					(width - font.stringWidth(about[4])) / 2, (height - font.getHeight()) / 3 + font.getHeight() * 5,
					Graphics.TOP | Graphics.LEFT);

			drawButtons(g.strings.back, "", graphics);
		} catch (Exception ex) {
			System.out.println("ui error" + ex.toString());
		}
	}

	/**
	 * Row to highlight: 0 sound, 1 vibrate, 2 language. Only handlePointer changes it.
	 */
	int optionFocus = 0;

	/**
	 * Sound and vibrate hold 0 or 1, and language holds 0 to 2. The values are loaded once from
	 * stored options, and after that only taps change them.
	 */
	int[] val = new int[3]; // Sound Vibrate Language

	String title = null;
	String[] options = null;

	public final void drawOptions(Graphics graphics) {
		try {
			// Runs until one pass finishes. A stored value that is not a number throws before
			// title is set, so the next frame tries again. Numbers outside the range become 0.
			if (title == null || options == null) {
				val[0] = Integer.parseInt(g.options.getOption(0));
				if (val[0] < 0 || val[0] > 1)
					val[0] = 0;

				val[1] = Integer.parseInt(g.options.getOption(1));
				if (val[1] < 0 || val[1] > 1)
					val[1] = 0;

				val[2] = Integer.parseInt(g.options.getOption(2));
				if (val[2] < 0 || val[2] > 2)
					val[2] = 0;

				title = g.strings.option;
				options = new String[] { g.strings.sound,
						g.strings.vibrate, g.strings.language };
			}

			graphics.setColor(0xFFFFFF);
			graphics.setFont(font);

			drawBackground(graphics);
			// The focused row's label is drawn in 0xFFFF and the other rows in white.
			if (optionFocus == 0) {
				graphics.setColor(0XFFFF);
			} else {
				graphics.setColor(0XFFFFFF);
			}
			graphics.drawString(options[0], width / 2,
					(height * 7 / 20 + (g.buttonOnImage.getHeight() - font.getHeight()) / 2),
					Graphics.HCENTER | Graphics.TOP);

			graphics.drawImage(g.soundImage, width / 2,
					(height * 9 / 20), Graphics.HCENTER | Graphics.TOP);
			// Only the image for the current value is drawn beside the base image. The "on" image
			// is right-anchored at the centre and ends there, while the "off" image starts at the
			// centre.
			if (val[0] == 0) {
				graphics.drawImage(g.soundOnImage, width / 2, height * 9 / 20,
						Graphics.RIGHT | Graphics.TOP);
			} else if (val[0] == 1) {
				graphics.drawImage(g.soundOffImage, width / 2, height * 9 / 20,
						Graphics.LEFT | Graphics.TOP);
			}

			if (optionFocus == 1) {
				graphics.setColor(0XFFFF);
			} else {
				graphics.setColor(0XFFFFFF);
			}
			graphics.drawString(options[1], width / 2,
					(height * 10 / 20 + (g.buttonOnImage.getHeight() - font.getHeight()) / 2),
					Graphics.HCENTER | Graphics.TOP);

			graphics.drawImage(g.vibrateImage, width / 2,
					(height * 12 / 20), Graphics.HCENTER | Graphics.TOP);
			if (val[1] == 0) {
				graphics.drawImage(g.vibrateOnImage, width / 2,
						height * 12 / 20, Graphics.RIGHT | Graphics.TOP);
			} else if (val[1] == 1) {
				graphics.drawImage(g.vibrateOffImage, width / 2,
						height * 12 / 20, Graphics.LEFT | Graphics.TOP);
			}

			if (optionFocus == 2) {
				graphics.setColor(0XFFFF);
			} else {
				graphics.setColor(0XFFFFFF);
			}
			graphics.drawString(options[2], width / 2,
					(height * 13 / 20 + (g.buttonOnImage.getHeight() - font
							.getHeight()) / 2), Graphics.HCENTER
							| Graphics.TOP);

			graphics.drawImage(g.languageImage, width / 2, height * 15 / 20,
					Graphics.HCENTER | Graphics.TOP);
			// The chosen language image is centred one traditionalChineseImage width left of the
			// centre, at the centre, or one width right of it.
			if (val[2] == 0) {
				graphics.drawImage(g.englishImage, width / 2
						- g.traditionalChineseImage.getWidth(), height * 15 / 20,
						Graphics.HCENTER | Graphics.TOP);
			} else if (val[2] == 1) {
				graphics.drawImage(g.traditionalChineseImage, width / 2, height * 15 / 20,
						Graphics.HCENTER | Graphics.TOP);
			} else if (val[2] == 2) {
				graphics.drawImage(g.simplifiedChineseImage, width / 2
						+ g.traditionalChineseImage.getWidth(), height * 15 / 20,
						Graphics.HCENTER | Graphics.TOP);
			}

			// Resets colour and font so the title is not drawn in the focus colour.
			graphics.setColor(0XFFFFFF);
			graphics.setFont(font);
			drawTitle(title, graphics);
			drawButtons(g.strings.back, "", graphics);
		} catch (Exception ex) {
			System.out.println("ui error draw option option" + ex.toString());
		}
	}
	

	/**
	 * Maps a tap to an option value using strict boxes. For sound and vibrate, the left box of an
	 * image's width gives 0 and the box starting at the centre gives 1. The sound test stands
	 * alone, while the vibrate and language tests form one chain, so a vibrate hit skips the
	 * language tests. Language boxes are one traditionalChineseImage wide. For width 240 and an
	 * image 40 wide they span 60 to 100, 100 to 140 and 140 to 180. Nothing is saved here.
	 */
	public final void handlePointer(final int x, final int y) {
		try {
			// Sound
			if (isInside(x, y, width / 2 - g.soundOnImage.getWidth(), height * 9 / 20,
					g.soundOnImage.getWidth(), g.soundOnImage.getHeight())) {
				optionFocus = 0;
				val[optionFocus] = 0;
			} else if (isInside(x, y, width / 2, height * 9 / 20,
					g.soundOffImage.getWidth(), g.soundOffImage.getHeight())) {
				optionFocus = 0;
				val[optionFocus] = 1;
			}

			// Vibrate
			if (isInside(x, y, width / 2 - g.soundOnImage.getWidth(), height * 12 / 20,
					g.soundOnImage.getWidth(), g.soundOnImage.getHeight())) {
				optionFocus = 1;
				val[optionFocus] = 0;
			} else if (isInside(x, y, width / 2, height * 12 / 20,
					g.soundOffImage.getWidth(), g.soundOffImage.getHeight())) {
				optionFocus = 1;
				val[optionFocus] = 1;
			}

			// Language
			else if (isInside(x, y, width / 2 - g.traditionalChineseImage.getWidth() * 15 / 10,
					height * 15 / 20,
					g.traditionalChineseImage.getWidth(),
					g.traditionalChineseImage.getHeight())) {
				optionFocus = 2;
				val[optionFocus] = 0;
			} else if (isInside(x, y, (width - g.traditionalChineseImage.getWidth()) / 2,
					height * 15 / 20,
					g.traditionalChineseImage.getWidth(),
					g.traditionalChineseImage.getHeight())) {
				optionFocus = 2;
				val[optionFocus] = 1;
			} else if (isInside(x, y, (width + g.traditionalChineseImage.getWidth()) / 2,
					height * 15 / 20,
					g.traditionalChineseImage.getWidth(),
					g.traditionalChineseImage.getHeight())) {
				optionFocus = 2;
				val[optionFocus] = 2;
			}
		} catch (Exception e) {
			System.out.println("controlMainMenu err:" + e.toString());
		}
	}
	

	/**
	 * An empty title means the rows have not been built yet. All six rows are filled once from the
	 * first six ranks and then reused.
	 */
	String rankingTitle = "";
	private String[] rankingString = new String[6];
	private String[] rankingScore = new String[6];
	private String[] rankingName = new String[6];

	public final void drawRanking(Graphics graphics) {
		try {
			if (rankingTitle.equals("")) {
				rankingTitle = g.strings.ranking;
				for (int i = 0; i < rankingString.length; i++) {
					rankingString[i] = String.valueOf(i + 1);
					rankingScore[i] = g.formatTime(g.ranking.getScore(i));
					rankingName[i] = g.ranking.getName(i);
				}
			}

			graphics.setColor(0xFFFFFF);
			drawBackground(graphics);
			drawTitle(rankingTitle, graphics);

			// Starting row, below the title. For height 320 and font 20 it is 84 + 20 + 10 + 10 =
			// 124.
			rowY = (height * 5 / 19) + font.getHeight()
					+ font.getHeight() * 5 / 10;
			rowY += font.getHeight() / 2;
			// Distance from the rank column to the score column: 130 px, or 230 on screens wider
			// than 320.
			int width_row = 130;

			StringBuffer temp = new StringBuffer();
			if (width > 320) {
				width_row = 230;
			}

			for (int i = 0; i < rankingString.length; i++) {
				// Centres a block made of width_row plus the width of a sample time. For width
				// 240, width_row 130 and a sample 70 wide, rowX = (240 - 200) / 2 = 20.
				rowX = (width - width_row - font
						.stringWidth("00'11.111\"")) / 2;
				graphics.drawString(rankingString[i], rowX, rowY,
						Graphics.TOP | Graphics.LEFT);

				temp.setLength(0);
				// The name column starts 30 px right of the rank. Names wider than the space left
				// are cut to their first three characters followed by "...".
				if (font.stringWidth(rankingName[i]) > (width_row - 30)) {
					temp = temp.append(rankingName[i]);
					temp.delete(3, temp.length());
					temp.append("...");
				} else {
					temp = temp.append(rankingName[i]);
				}

				graphics.drawString(temp.toString(), rowX + 30, rowY,
						Graphics.TOP | Graphics.LEFT);

				graphics.drawString(rankingScore[i], rowX + width_row, rowY,
						Graphics.TOP | Graphics.LEFT);
				rowY += font.getHeight();

				// On 360-wide screens each row gets an extra half font height of spacing.
				if (width == 360)
					rowY += font.getHeight() / 2;
			}
			drawButtons(g.strings.back, "", graphics);
		} catch (Exception ex) {
			System.out.println("drawRanking error" + ex.toString());
		}
	}

	private int rowX;

	String message = null;

	/**
	 * An empty first entry means the results have not been built yet. They are computed once, so
	 * later frames show the same time and count.
	 */
	String[] result = { "", "", "" };

	public final void drawResult(Graphics graphics) {
		try {
			if (result[0].equals("")) {
				// startTime has already been shifted by any paused span, so this elapsed time
				// leaves pauses out.
				g.elapsedTime = g.gameOverTime - g.startTime;
				result[0] = g.strings.gameOver;
				result[1] = g.strings.playTimeLabel + " "
						+ g.formatTime(g.elapsedTime) + "      ";
				result[2] = g.strings.totalBulletsLabel + " "
						+ g.bulletCount;
			}

			graphics.setColor(0xFFFFFF);
			// The game-over image's top sits at the vertical centre, and the caption is drawn over
			// it.
			graphics.drawImage(g.gameOverImage, width / 2, height / 2,
					Graphics.HCENTER | Graphics.TOP);

			drawCenterText(result[0], graphics);

			// The two detail lines fall 1.5 and 2.5 font heights below the centred text top. For
			// height 320 and font 20 that is 150 + 30 = 180 and 150 + 50 = 200.
			graphics.drawString(result[1],
					(width - font.stringWidth(result[1])) / 2, (height - font
							.getHeight()) / 2 + font.getHeight() * 15 / 10, Graphics.TOP | Graphics.LEFT);

			graphics.drawString(result[2],
					(width - font.stringWidth(result[2])) / 2, (height - font
							.getHeight()) / 2 + font.getHeight() * 25 / 10, Graphics.TOP | Graphics.LEFT);
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
	}

	String line1 = null;
	String line2 = null;

	public final void drawMessage(Graphics graphics) {
		try {
			// Both lines are loaded together on the first draw and then reused.
			if (line1 == null) {
				line1 = g.strings.rotateWarningLine1;
				line2 = g.strings.rotateWarningLine2;
			}

			graphics.setColor(0xFFFFFF);
			graphics.drawString(line1,
					(width - font.stringWidth(line1)) / 2, (height - font.getHeight()) / 2,
					Graphics.TOP | Graphics.LEFT);
			graphics.drawString(line2,
					(width - font.stringWidth(line2)) / 2, (height - font.getHeight()) / 2
					+ font.getHeight(),
					Graphics.TOP | Graphics.LEFT);
			// Only a right softkey is shown, because the empty left label suppresses the left
			// button and the shared bar.
			drawButtons("", g.strings.exit, graphics);

		} catch (Exception ex) {
			System.out.println("ui error" + ex.toString());
		}
	}
	
	/**
	 * All comparisons are strict, so the edges do not count. With x1 = 100 and dx = 40, only x
	 * from 101 to 139 is accepted.
	 */
	private static boolean isInside(int x, int y, int x1, int y1, int dx, int dy) {

		if (x > x1 && x < x1 + dx && y > y1 && y < y1 + dy) {
			return true;
		}
		return false;
	}

	String languageOption;
	String lang;

	public final void drawHelp(Graphics graphics) {
		try {
			// Loads the help image once into the shared GameScreen field. The path comes from the
			// screen width and the language, so width 240 with option "1" gives
			// "/240/help_tc.png". An option outside "0" to "2" leaves lang empty. A failed load is
			// printed, and the load is tried again on the next frame.
			if (g.helpImage == null) {
				languageOption = g.options.getOption(2);
				lang = "";
				if (languageOption.equals("0")) {
					lang = "en";
				} else if (languageOption.equals("1")) {
					lang = "tc";
				} else if (languageOption.equals("2")) { // chinese
					lang = "sc";
				}

				g.helpImage = Image.createImage("/" + width + "/help_"+ lang + ".png");
			}

			graphics.drawImage(g.helpImage, width / 2, height / 2,
					Graphics.HCENTER | Graphics.VCENTER);

			graphics.setColor(0xFFFFFF);
			// The header button is drawn at one nineteenth of the height, above the help image.
			graphics.drawImage(g.buttonOnImage, width / 2,
					(height / 19), Graphics.HCENTER | Graphics.TOP);
			graphics.drawString(g.strings.help, width / 2, (height / 19) + (g.buttonOnImage.getHeight() - font.getHeight()) / 2,
					Graphics.HCENTER | Graphics.TOP);

			drawButtons(g.strings.back, "", graphics);

		} catch (Exception ex) {
			System.out.println("ui error" + ex.toString());
		}
	}
}
