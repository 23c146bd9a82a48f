/*
 * A full-screen game canvas for a dodging game, driven by a loop on its own thread. Each pass of
 * the loop clears the screen, draws the background and then acts on `state`. Menu, help, options,
 * ranking, pause and resize screens are drawn through GameUi. In the play states the loop steers
 * the player sprite, moves the bullets, checks for a hit, runs the explosion and shows the result.
 * Key and pointer callbacks arrive on the event thread and only set the direction flags, the touch
 * target, the menu focus or `state`, which the loop reads on its next pass. `startGame` must run
 * before any play state, because it builds the sprites and bullets that the play branch uses.
 * `reinit` reloads sizes, strings and images after a language change or a screen resize.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Screen states are plain int codes set in the static block. Only one code is active at a time,
 * and it is held in `state`.
 */
public final class GameScreen extends GameCanvas implements Runnable {

    private boolean initialized;
    private Graphics screenGraphics;
    public int screenWidth;
    public int screenHeight;
    private int lastWidth;
    private int lastHeight;
    /**
     * The codes run from 0 to 11, in the order given in the static block at the end of the class.
     */
    public static int stateMenu;
    public static int statePlaying;
    public static int statePaused;
    private static int stateHit;
    private static int stateGameOver;
    public static int stateAbout;
    private static int stateLoading;
    public static int stateOptions;
    public static int stateRanking;
    public static int stateTransition;
    private static int stateResize;
    public static int stateHelp;
    /**
     * `state` is -1 until `run` switches it to the loading state and then to the menu.
     */
    public int state;
    /**
     * Frame delays in milliseconds. `delayIndex` selects the current entry, and `frameDelay` holds
     * that entry's value for the timing code in `run`.
     */
    private static int[] frameDelays;
    private int delayIndex;
    int frameDelay;
    /**
     * `frameCount` counts the passes since `lastFpsTime`. Once a second that count is copied into
     * `fps` and reset.
     */
    private int frameCount;
    int fps;
    private long lastFpsTime;
    /**
     * The direction flags are set by key presses and cleared by key releases. While a flag is set,
     * the play loop moves the sprite by `speed` pixels per pass along that direction.
     */
    public boolean moveUp;
    public boolean moveDown;
    public boolean moveLeft;
    public boolean moveRight;
    /**
     * `touching` is true between a pointer press and its release. While it holds, the sprite walks
     * toward `targetX`/`targetY`.
     */
    private boolean touching;
    int targetX;
    int targetY;
    int playerX;
    int playerY;
    int speed;
    /**
     * Frame index of the flight sprite. Frame 2 is level flight, frames 1 and 0 bank left more and
     * more, and frames 3 and 4 bank right more and more.
     */
    private int animFrame;
    /**
     * `currentTime` is refreshed at the end of every loop pass. `lastInputTime` is stamped by
     * horizontal key events and pointer releases, and the gap between the two times drives the
     * banking animation.
     */
    long lastInputTime;
    long currentTime;
    private Sprite playerSprite;
    private Sprite explosionSprite;
    private int maxBullets;
    int bulletCount;
    int bulletSpeed;
    private BulletSwarm bullets;
    private LayerManager layers;
    public Font font;
    /**
     * `startTime` is stamped in `startGame` and `gameOverTime` at the moment of a hit.
     * `elapsedTime` is read as the score when it is compared with the ranking.
     */
    public long startTime;
    public long gameOverTime;
    public long elapsedTime;
    public long pauseTime;
    public long resumeTime;
    gameMIDlet midlet;
    private long now;
    private GameUi screens;
    public Ranking ranking;
    public OptionStore options;
    public LanguageStrings strings;
    /**
     * Value parsed from option slot 3.
     */
    public int disclaimerAgreed;
    /**
     * Scratch fields for `formatTime`. Its buffers are cleared and refilled on every call, while
     * the String it returns is built separately.
     */
    private int milliseconds;
    private int seconds;
    private int minutes;
    private int hours;
    private StringBuffer secondsText;
    private StringBuffer minutesText;
    private StringBuffer hoursText;
    private StringBuffer timeText;
    private StringBuffer millisText;
    /**
     * While `hit` is true, the collision test in the playing state is skipped.
     */
    boolean hit;
    /**
     * State saved when the resize message takes over. It is restored once the screen returns to
     * its earlier size.
     */
    private int previousState;
    /**
     * The audio players are created on the first `startGame` and reused by every later game. If
     * creation fails they stay null.
     */
    private Player bgMusic;
    private Player hitSound;
    private InputStream bgMusicStream;
    private InputStream hitSoundStream;
    /**
     * True means the feature is on. The stored option value "0" maps to true.
     */
    boolean soundOn;
    boolean vibrateOn;
    private Image backgroundImage;
    Image titleImage;
    Image gameOverImage;
    Image buttonOnImage;
    Image buttonImage;
    Image softkeyImage;
    private Image softkeyLeftPressedImage;
    /**
     * The soft key images to draw. Each points to either the normal image or the pressed image,
     * and `keyPressed`/`keyReleased` swap between them.
     */
    Image softkeyLeftImage;
    private Image softkeyRightPressedImage;
    Image softkeyRightImage;
    Image helpImage;
    Image leftKeyImage;
    Image rightKeyImage;
    Image languageImage;
    Image englishImage;
    Image traditionalChineseImage;
    Image simplifiedChineseImage;
    Image vibrateImage;
    Image vibrateOnImage;
    Image vibrateOffImage;
    Image soundImage;
    Image soundOnImage;
    Image soundOffImage;
    private Image flightImage;
    private Image explosionImage;
    private Image bulletImage;
    /**
     * "s_image" for screens narrower than 360 pixels, otherwise "l_image". The choice is made in
     * `loadImages`.
     */
    private String imageDir;
    
    public GameScreen(gameMIDlet gamemidlet){
        // Passing false keeps key events flowing to `keyPressed` and `keyReleased` rather than
        // suppressing them for the game key state.
        super(false);
        initialized=false;
        state=-1;
        // delayIndex is still 0 here, so the first delay is 50 ms.
        frameDelay=frameDelays[delayIndex];
        frameCount=0;
        fps=0;
        lastFpsTime=0L;
        moveUp=false;
        moveDown=false;
        moveLeft=false;
        moveRight=false;
        touching=false;
        targetX=0;
        targetY=0;
        animFrame=2;
        lastInputTime=0L;
        currentTime=0L;
        bullets=null;
        startTime=0L;
        gameOverTime=0L;
        elapsedTime=0L;
        pauseTime=0L;
        resumeTime=0L;
        disclaimerAgreed=0;
        secondsText=new StringBuffer();
        minutesText=new StringBuffer();
        hoursText=new StringBuffer();
        timeText=new StringBuffer();
        millisText=new StringBuffer();
        hit=false;
        previousState=-1;
        soundOn=true;
        vibrateOn=true;
        midlet=gamemidlet;
        System.out.println("---gameCanvas---");
        font=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // Full-screen mode is switched on before the width and height are read, so the sizes
        // describe the whole display.
        setFullScreenMode(true);
        layers=new LayerManager();
        screenWidth=getWidth();
        screenHeight=getHeight();
        screenGraphics=getGraphics();
        // `helpImage` is still null at this point. `loadImages` therefore skips its help branch,
        // which reads `options`, and `options` is only created further down.
        loadImages();
        System.out.println("---new Ranking---");
        ranking=new Ranking();
        ranking.initialize();
        System.out.println("---new Option---");
        options=new OptionStore();
        System.out.println("---Option.initial()---");
        // Option slots are 0 sound, 1 vibrate, 2 language and 3 disclaimer. Each is stored as a
        // digit string, and "0" means on for sound and vibrate. When nothing is stored, all four
        // are reset to "0" and saved, so the parseInt calls below always find four entries.
        if(!options.loadOptions())
        {
            // Any partial entries are cleared before four are added, so the slots end up exactly
            // at indexes 0 to 3.
            options.options.removeAllElements();
            options.addOption("0");
            options.addOption("0");
            options.addOption("0");
            options.addOption("0");
            options.saveOptions();
        }
        System.out.println("---Option.initial() Done---");
        System.out.println("---new Language---");
        // The language must be known before LanguageStrings is built, so the options are loaded
        // first.
        strings=new LanguageStrings(Integer.parseInt(options.getOption(2)));
        disclaimerAgreed=Integer.parseInt(options.getOption(3));
        System.out.println("---enable Sound??---");
        soundOn=Integer.parseInt(options.getOption(0))==0;
        System.out.println(soundOn);
        System.out.println("---enable Vibrate??---");
        vibrateOn=Integer.parseInt(options.getOption(1))==0;
        System.out.println(vibrateOn);
        System.out.println("---new UI---");
        // GameUi is created last, after images, strings and flags are ready.
        screens=new GameUi(this);
    }

    /**
     * Called from `sizeChanged` and from the transition state after options are saved. The
     * dimensions are read again, the strings are rebuilt in the current language and the images
     * are reloaded for the new width. A new GameUi then replaces the old one, and any state held
     * in the old one is dropped.
     */
    public final void reinit()
    {
        System.out.println("---reinitalGC---");
        font=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        setFullScreenMode(true);
        screenWidth=getWidth();
        screenHeight=getHeight();
        screenGraphics=getGraphics();
        System.out.println("---new Language---");
        strings=new LanguageStrings(Integer.parseInt(options.getOption(2)));
        loadImages();
        // A release at the screen centre puts both soft key images back to normal, and in the
        // playing state it stops touch steering. The line after it then clears every movement
        // flag.
        pointerReleased(screenWidth / 2, screenHeight / 2);
        moveUp = moveDown = moveLeft = moveRight = touching = false;
        System.out.println("---new UI---");
        screens=new GameUi(this);
    }

    public final void startGame()
    {
        System.out.println("---initital---");
        System.out.println("---initialAudio---");
        // A failure to create a player is only logged and leaves the field null. `playBgAudio` and
        // `playHitEffect` catch the error that follows when they use it.
        if(bgMusic == null)
            {try {
                bgMusicStream=getClass().getResourceAsStream("/gamebg.mp3");
                bgMusic = Manager.createPlayer(bgMusicStream, "audio/mpeg");
                // A loop count of -1 repeats the music until it is stopped.
                bgMusic.setLoopCount(-1);
            }
            catch(Exception exception2) {
                System.out.println((new StringBuffer("initialAudio 1 :")).append(exception2.toString()).toString());
            }}
        if(hitSound == null)
            {try {
                hitSoundStream=getClass().getResourceAsStream("/gamehit.wav");
                hitSound = Manager.createPlayer(hitSoundStream, "audio/x-wav");
            }
            catch(Exception exception2) {
                System.out.println((new StringBuffer("initialAudio 2 :")).append(exception2.toString()).toString());
            }}
        System.out.println("---initialAudio Done---");
        playBgAudio();
        if(bullets == null)
            bullets = new BulletSwarm(bulletImage,bulletImage.getHeight(),bulletImage.getHeight());
        maxBullets=999;
        bullets.setMaxCount(maxBullets);
        // Wide screens get more, faster bullets and a faster player. For example, 360 pixels wide
        // gives 50 bullets, player step 10 and bullet speed 20, while 240 wide gives 20, 3 and 6.
        if(screenWidth>320){
            bulletCount=50;
            speed=10;
            bulletSpeed=20;
        }
        else {
            bulletCount=20;
            speed=3;
            bulletSpeed=6;
        }
        bullets.setActiveCount(bulletCount);
        BulletSwarm.setSpeed(bulletSpeed);
        // The bullet area is a square with the longer screen side. For example, 240x320 gives
        // 320x320 and 640x360 gives 640x640.
        if(screenWidth>screenHeight)
            bullets.setArea(screenWidth,screenWidth);
        else bullets.setArea(screenHeight,screenHeight);
        bullets.spawnBullets();
        if(explosionSprite == null)
            explosionSprite = new Sprite(explosionImage,explosionImage.getHeight(),explosionImage.getHeight());
        explosionSprite.setFrame(0);
        // The reference pixel is the centre of a square frame, so positions set later name the
        // sprite's centre.
        explosionSprite.defineReferencePixel(explosionSprite.getHeight() / 2, explosionSprite.getHeight() / 2);
        explosionSprite.setRefPixelPosition(screenWidth / 2, screenHeight / 2);
        explosionSprite.setVisible(false);
        // The explosion and player sprites are removed from the layer manager when a hit finishes,
        // so each game appends them again. A LayerManager moves an already added layer instead of
        // adding it twice.
        layers.append(explosionSprite);
        if(playerSprite == null)
            playerSprite = new Sprite(flightImage,flightImage.getHeight(),flightImage.getHeight());
        // The player starts on the level frame in the middle of the screen.
        playerSprite.setFrame(2);
        playerSprite.defineReferencePixel(playerSprite.getHeight() / 2, playerSprite.getHeight() / 2);
        playerSprite.setRefPixelPosition(screenWidth / 2, screenHeight / 2);
        playerSprite.setVisible(true);
        layers.append(playerSprite);
        // The touch target starts at the sprite's position, so a leftover target from an earlier
        // game cannot pull the new sprite away.
        targetX=playerSprite.getRefPixelX();
        targetY=playerSprite.getRefPixelY();
        startTime=System.currentTimeMillis();
        gameOverTime=0L;
        // The size at game start. `sizeChanged` compares new sizes against it.
        lastHeight=screenHeight;
        lastWidth=screenWidth;
        state=statePlaying;
    }

    /**
     * Starts `run` on a new thread. That loop keeps going while `midlet.running` is true.
     */
    public final void startThread()
    {
        System.out.println("---gameCanvas Thread.start---");
        Thread thread = new Thread(this);
        thread.start();
    }

    public final void run()
    {
        System.out.println("---gameCanvas.run---");
        // The splash images are drawn while in the loading state. The second splash is read from a
        // folder named after the screen width, such as "/240/startup.jpg".
        state=stateLoading;
        screens.drawSplash("/zensis.png",0xffffff, screenGraphics);
        screens.drawSplash(new StringBuffer("/").append(screenWidth).append("/startup.jpg").toString(),0xffffff, screenGraphics);
        state = stateMenu;
        long timeSpent = 0L;
        long timeWait = 0L;
        // `now` marks the end of the previous pass. The fps check and the frame timing below both
        // measure from it.
        now = System.currentTimeMillis();
        while(midlet.running) {
        try
        {
            if(now - lastFpsTime >= 1000L)
            {
                fps=frameCount;
                lastFpsTime=now;
                frameCount=0;
                // one more bullet every second of play
                if(state==statePlaying)
                {
                    // The count is read back from the swarm before it grows. For example, 20
                    // bullets at the start become 80 after a minute of play.
                    bulletCount = bullets.getActiveCount();
                    bulletCount++;
                    bullets.setActiveCount(bulletCount);
                }
            }
            Graphics g=screenGraphics;
            try
            {
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, screenWidth, screenHeight);
                // The background is centred, so an image larger or smaller than the screen is
                // cropped or framed evenly.
                g.drawImage(backgroundImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                if(state == stateResize)
                    screens.drawMessage(g);
                else
                if(state == stateTransition)
                {
                    // Rebuilding happens on the loop thread, between frames. After that the menu
                    // is shown in the newly chosen language.
                    reinit();
                    state = stateMenu;
                }
                else
                if(state == stateHelp)
                    screens.drawHelp(g);
                else
                if(state == stateMenu)
                    screens.drawMainMenu(g);
                else
                if(state == stateAbout)
                    screens.drawAbout(g);
                else
                if(state == stateOptions)
                    screens.drawOptions(g);
                else
                if(state == stateRanking)
                    screens.drawRanking(g);
                else
                if(state == statePlaying || state == stateHit || state == stateGameOver)
                {
                    // Touch steering moves the sprite at most `speed` pixels per axis in each
                    // pass, and snaps to the target once it is that close. For example, with speed
                    // 3, x 100 and a target of 110, x becomes 103. With a target of 101, x becomes
                    // 101.
                    playerX = playerSprite.getRefPixelX();
                    playerY = playerSprite.getRefPixelY();
                    if(touching)
                    {
                        if(targetX > playerX + speed)
                            playerX += speed;
                        else
                        if(targetX < playerX - speed)
                            playerX -= speed;
                        else
                            playerX = targetX;
                        if(targetY > playerY + speed)
                            playerY += speed;
                        else
                        if(targetY < playerY - speed)
                            playerY -= speed;
                        else
                            playerY = targetY;
                        // A touch position is kept inside the full screen, so the sprite's centre
                        // may reach the very edge.
                        if(playerY < 0)
                            playerY = 0;
                        else
                        if(playerY > screenHeight)
                            playerY = screenHeight;
                        if(playerX < 0)
                            playerX = 0;
                        else
                        if(playerX > screenWidth)
                            playerX = screenWidth;
                    }
                    // Key movement keeps the whole sprite on screen. Downward moves stop above the
                    // soft key bar, so the lowest centre is the screen height minus the bar height
                    // minus half the sprite.
                    if(moveUp)
                        if(playerY > playerSprite.getHeight() / 2)
                            playerY -= speed;
                        else
                            playerY = playerSprite.getHeight() / 2;
                    if(moveDown)
                        if(playerY < screenHeight - softkeyImage.getHeight() - playerSprite.getHeight() / 2)
                            playerY += speed;
                        else
                            playerY = screenHeight - softkeyImage.getHeight() - playerSprite.getHeight() / 2;
                    if(moveLeft)
                        if(playerX > playerSprite.getHeight() / 2)
                            playerX -= speed;
                        else
                            playerX = playerSprite.getHeight() / 2;
                    if(moveRight)
                        if(playerX < screenWidth - playerSprite.getHeight() / 2)
                            playerX += speed;
                        else
                            playerX = screenWidth - playerSprite.getHeight() / 2;
                    playerSprite.setRefPixelPosition(playerX, playerY);
                    // The explosion follows the player every pass, so it appears exactly where the
                    // hit happened.
                    explosionSprite.setRefPixelPosition(playerX, playerY);
                    // Moving right shows frame 3 for the first 200 ms after the last input stamp
                    // and frame 4 after that. Left works the same way with frames 1 and 0. With no
                    // horizontal input, a fully banked frame steps one frame toward level, and 100
                    // ms after the last stamp the sprite returns to frame 2.
                    if(moveRight && !moveLeft || touching && targetX > playerSprite.getRefPixelX())
                    {
                        if(currentTime - lastInputTime >= 200L)
                            animFrame = 4;
                        else
                            animFrame = 3;
                    }
                    else
                    if(!moveRight && moveLeft || touching && targetX < playerSprite.getRefPixelX())
                    {
                        if(currentTime - lastInputTime >= 200L)
                            animFrame = 0;
                        else
                            animFrame = 1;
                    }
                    else
                    if(currentTime - lastInputTime >= 100L)
                        animFrame = 2;
                    else
                    if(animFrame == 4)
                        animFrame--;
                    else
                    if(animFrame == 0)
                        animFrame++;
                    playerSprite.setFrame(animFrame);
                    // Bullets keep moving and drawing in the hit and game-over states as well, so
                    // the field stays alive behind the explosion and the result.
                    bullets.moveBullets();
                    bullets.paintBullets(g);
                    if(state == statePlaying)
                    {
                        // The hit test runs only while playing. Stamping `gameOverTime` here
                        // records the moment of the hit before the explosion frames start.
                        if(!hit && bullets.collidesWithAny(playerSprite))
                        {
                            gameOverTime = System.currentTimeMillis();
                            state = stateHit;
                        }
                        // The left soft key shows the pause label, which matches the `keySoftLeft`
                        // handling in the playing branch of `keyPressed`.
                        screens.drawButtons(strings.pause,"", g);
                    } 
                    else if(state == stateHit)
                    {
                        // The explosion advances one frame per pass. The hit sound and vibration
                        // fire only on frame 0, so they happen once. After the last frame both
                        // sprites leave the layer manager and the game-over state begins.
                        if(explosionSprite.getFrame() < explosionSprite.getFrameSequenceLength() - 1)
                        {
                            if(explosionSprite.getFrame() == 0)
                                playHitEffect();
                            playerSprite.setVisible(false);
                            explosionSprite.setVisible(true);
                            explosionSprite.nextFrame();
                        } else
                        {
                            layers.remove(playerSprite);
                            layers.remove(explosionSprite);
                            state = stateGameOver;
                        }
                    } else
                    if(state == stateGameOver)
                    {
                        // This runs on every game-over pass. `stopBgAudio` stops the player only
                        // while it is started, so repeated calls do nothing further.
                        stopBgAudio();
                        screens.drawResult(g);
                        // Clearing `touching` keeps the hidden sprite from steering while the
                        // result is shown.
                        touching = false;
                    }
                    // The layers are painted after the bullets, so the sprites appear on top of
                    // them.
                    layers.setViewWindow(0, 0, screenWidth, screenHeight);
                    layers.paint(g, 0, 0);
                } 
                else if(state == statePaused)
                {
                    GameUi ui = screens;
                    // A message left by earlier code is kept. The pause label is used only when
                    // none is set.
                    if(ui.message == null)
                        ui.message = strings.pause;
                    g.setColor(0xffffff);
                    ui.drawCenterText(ui.message, g);
                    ui.drawButtons(strings.resume, strings.end, g);
                }
                // The frame reaches the display only here. An exception while drawing skips the
                // flush, and that frame is dropped.
                flushGraphics();
            }
            catch(Exception exception1)
            {
                // An error in one frame is logged and the loop carries on with the next pass.
                System.out.println(exception1.toString());
            }
            frameCount++;
            currentTime=System.currentTimeMillis();
            // `timeWait` is the working time of the last pass: the time since the previous `now`,
            // minus the sleep added at the end of that pass. For example, if 50 ms have passed and
            // the last pass slept 20 ms, `timeWait` is 30.
            timeWait = (currentTime - now) - timeSpent;
            now = currentTime;
            try
            {
            // adapt the frame delay to how long the frame took
            if(frameDelay > timeWait)
            {
                // Sleeping for the time left fills out the delay. Spare time of more than 10 ms
                // also picks the next shorter delay. For example, with a 60 ms delay and 30 ms of
                // work, the loop sleeps 30 ms and the delay drops to 50.
                timeSpent = frameDelay - timeWait;
                if(timeSpent>10){
                    if(delayIndex>0)
                        delayIndex--;
                    else
                        delayIndex=0;
                    frameDelay=frameDelays[delayIndex];
                }
                Thread.sleep(timeSpent);
                // `continue` keeps `timeSpent` as the sleep just taken, so the next pass subtracts
                // that sleep from its measurement.
                continue;
            }
            // no sleep follows a frame that overran its delay
            timeSpent = 0L;
            // An overrun of more than 10 ms picks the next longer delay. For example, with a 50 ms
            // delay and 65 ms of work, the delay becomes 60. Overruns of 10 ms or less leave the
            // delay unchanged.
            if(timeWait-frameDelay>10){
                if(delayIndex < frameDelays.length-1)
                    delayIndex++;
                else
                    delayIndex = frameDelays.length-1;
                frameDelay = frameDelays[delayIndex];
            }
            }
            catch(InterruptedException exception)
            {
                System.out.println((new StringBuffer("run 2:")).append(exception.toString()).toString());
            }
            }
            catch (Exception ex)
            {
                System.out.println((new StringBuffer("run 0:")).append(ex.toString()).toString());
            }
    }}

    /**
     * Taps in the top band, no taller than the font, are ignored. In the bottom soft key bar, the
     * left end acts as keySoftLeft and the right end as keySoftRight. Elsewhere the action depends
     * on the state. Every press also sets the touch target used for steering.
     */
    public final void pointerPressed(int x, int y)
    {
        try
        {
            touching = true;
            targetX = x;
            targetY = y;
            
            if (y > font.getHeight())
            {
                if (y > screenHeight - softkeyImage.getHeight())
                {
                    // A tap on the middle of the soft key bar, between the two key images, does
                    // nothing.
                    if (x < softkeyLeftPressedImage.getWidth())
                    {
                        keyPressed(midlet.keySoftLeft);
                    }
                    else if (x > screenWidth - softkeyRightPressedImage.getWidth())
                    {
                        keyPressed(midlet.keySoftRight);
                    }
                }
                else
                {
                    // After game over, a tap anywhere above the soft key bar acts like the select
                    // key, which checks the ranking.
                    if (state == stateGameOver)
                    {
                        keyPressed(midlet.keySelect);
                    }
                    else if (state == statePlaying)
                    {

                    }
                    else if (state == stateMenu)
                    {
                        GameUi ui = screens;
                        try
                        {
                            // Only taps inside the centred button column count. For example, with
                            // a width of 240 and a button 100 pixels wide, x must lie strictly
                            // between 70 and 170.
                            if (x > ui.width / 2 - buttonOnImage.getWidth() / 2 && x < ui.width - (ui.width / 2 - buttonOnImage.getWidth() / 2))
                            {
                                for (int index = 0; index < ui.mainMenuItems.length; index++)
                                {
                                    if (ui.width != 320 && ui.width != 640)
                                    {
                                        // The buttons form a block centred vertically, and item i
                                        // spans from the top of the block plus i button heights to
                                        // one more. For example, with a height of 320, 40-pixel
                                        // buttons and 4 items, the top is 80 and item 1 spans 120
                                        // to 160. Taps exactly on a boundary hit no item.
                                        if (y > (ui.height - buttonOnImage.getHeight() * ui.mainMenuItems.length) / 2 + buttonOnImage.getHeight() * index
                                                && y < (ui.height - buttonOnImage.getHeight() * ui.mainMenuItems.length) / 2 + buttonOnImage.getHeight() * (index + 1))
                                        {
                                            // a second tap on the selected item activates it
                                            if (ui.focus == index)
                                                keyPressed(midlet.keySelect);
                                            else
                                                ui.focus = index;
                                            // Returning stops the scan, so one tap changes the
                                            // focus or selects at most once.
                                            return;
                                        }
                                    }
                                    // these widths leave one button height above the menu
                                    else if (y > (ui.height - buttonOnImage.getHeight() * ui.mainMenuItems.length) / 2 + buttonOnImage.getHeight() * (index + 1)
                                            && y < (ui.height - buttonOnImage.getHeight() * ui.mainMenuItems.length) / 2 + buttonOnImage.getHeight() * (index + 2))
                                    {
                                        if (ui.focus == index)
                                            keyPressed(midlet.keySelect);
                                        else
                                            ui.focus = index;
                                        return;
                                    }
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            System.out.println((new StringBuffer("controlMainMenu err:")).append(e.toString()).toString());
                        }
                    }
                    else if (state == stateAbout)
                    {

                    }
                    else if (state == stateOptions)
                    {
                        // The options screen does its own hit testing of taps.
                        screens.handlePointer(x, y);
                    }
                    else if (state == stateRanking)
                    {

                    }
                    else if (state == statePaused)
                    {

                    }
                    else if (state == stateHit)
                    {

                    }
                    else if (state == stateResize)
                    {

                    }
                }
            }
        }
        catch (Exception e)
        {
            System.out.println((new StringBuffer("keypress status:")).append(state).append(" key:").append(x).append(",").append(y).append(" err:").append(e.toString()).toString());
        }
    }

    /**
     * Dragging only retargets the sprite while playing and above the soft key bar. This keeps a
     * drag from triggering the soft keys through `pointerPressed`.
     */
    public final void pointerDragged(int x, int y)
    {
        if(state == statePlaying && y < screenHeight - softkeyImage.getHeight())
            pointerPressed(x, y);
    }

    /**
     * Both soft key images revert wherever the pointer lifts. In play, stamping `lastInputTime`
     * lets the banking animation ease back to level.
     */
    public final void pointerReleased(int x, int y)
    {
        keyReleased(midlet.keySoftLeft);
        keyReleased(midlet.keySoftRight);
        if(state == statePlaying)
        {
            lastInputTime = currentTime;
            touching = false;
        } 
    }

    /**
     * Undoes `keyPressed` for the same key. The diagonal keys 1, 3, 7 and 9 clear both of their
     * axes, and keys 0 and 5 change nothing.
     */
    public final void keyReleased(int key)
    {
        if(key == midlet.keySoftLeft)
            leftKeyImage = softkeyLeftImage;
        if(key == midlet.keySoftRight)
            rightKeyImage = softkeyRightImage;
        if(key != midlet.key0)
        {
            // Releases that end horizontal motion stamp `lastInputTime` to time the return to
            // level flight. Pure up or down releases leave it alone, because they never bank the
            // sprite.
            if(key == midlet.key1)
            {
                lastInputTime = currentTime;
                moveUp = false;
                moveLeft = false;
            } 
            else if(key == midlet.key2 || key == midlet.keyUp)
            {
                moveUp = false;
            } 
            else if(key == midlet.key3 )
            {
                lastInputTime = currentTime;
                moveUp = false;
                moveRight = false;
            } 
            else if(key == midlet.key4 || key == midlet.keyLeftArrow)
            {
                lastInputTime = currentTime;
                moveLeft = false;
            } 
            else if(key != midlet.key5)
            {
                if(key == midlet.key6 || key == midlet.keyRightArrow)
                {
                    lastInputTime = currentTime;
                    moveRight = false;
                } 
                else if(key == midlet.key7)
                {
                    lastInputTime = currentTime;
                    moveDown = false;
                    moveLeft = false;
                } 
                else if(key == midlet.key8 || key == midlet.keyDown)
                {
                    moveDown = false;
                } 
                else if(key == midlet.key9)
                {
                    lastInputTime = currentTime;
                    moveDown = false;
                    moveRight = false;
                }
            }
        }
    }

    public final void keyPressed(int code)
    {
        try
        {
            // The soft key images switch to their pressed look in every state, before the
            // state-specific handling below.
            if(code == midlet.keySoftLeft)
                leftKeyImage = softkeyLeftPressedImage;
            if(code == midlet.keySoftRight)
                rightKeyImage = softkeyRightPressedImage;
            if(state == stateGameOver)
            {
                GameUi ui = screens;
                GameScreen game = ui.g;
                if(code == game.midlet.keySelect)
                {
                    // find the first ranking entry the time beats
                    Ranking board = game.ranking;
                    // Entries 0 to 9 are read, so the ranking must hold at least ten records. The
                    // first entry whose score is not above the time gives the rank. For example,
                    // with scores of 50000 then 40000 and a time of 45000, the rank is 1.
                    long time = game.elapsedTime;
                    int rank = -1;
                    for(int index = 0; index < 10; index++)
                    {
                        board.entry = (RankEntry) board.records.elementAt(index);
                        if(board.entry.score <= time)
                        {
                            rank = index;
                            break;
                        }
                    }
                    // Only ranks 0 to 5 lead to the name form. The form replaces this canvas on
                    // the display and the state stays at game over.
                    if(rank > -1 && rank < 6)
                    {
                        NameEntryForm form = new NameEntryForm(game.strings.enterNameHint, game.strings.done, game, game.elapsedTime);
                        Display.getDisplay(game.midlet).setCurrent(form);
                        return;
                    }
                    // A time that ranks nowhere returns straight to the menu and clears the first
                    // result line.
                    System.gc();
                    game.state = stateMenu;
                    ui.result[0] = "";
                }
            }
            else if(state == statePlaying)
            {
                GameScreen game = screens.g;
                // A vertical press sets its direction and clears the opposite one, so up and down
                // are never both set by keys.
                if(code == game.midlet.keyUp || code == game.midlet.key2)
                {
                    game.moveUp = true;
                    game.moveDown = false;
                }
                else if(code == game.midlet.keyDown || code == game.midlet.key8)
                {
                    game.moveDown = true;
                    game.moveUp = false;
                }
                else if(code == game.midlet.keyLeftArrow || code == game.midlet.key4)
                {
                    // Horizontal presses also stamp `lastInputTime`, which starts the 200 ms
                    // partial-bank period of the animation.
                    game.lastInputTime = game.currentTime;
                    game.moveLeft = true;
                    game.moveRight = false;
                }
                else if(code == game.midlet.keyRightArrow || code == game.midlet.key6)
                {
                    game.lastInputTime = game.currentTime;
                    game.moveRight = true;
                    game.moveLeft = false;
                }
                else if(code == game.midlet.key1)
                {
                    game.lastInputTime = game.currentTime;
                    game.moveLeft = true;
                    game.moveUp = true;
                    game.moveRight = false;
                    game.moveDown = false;
                }
                else if(code == game.midlet.key3)
                {
                    game.lastInputTime = game.currentTime;
                    game.moveRight = true;
                    game.moveUp = true;
                    game.moveLeft = false;
                    game.moveDown = false;
                }
                else if(code == game.midlet.key7)
                {
                    game.lastInputTime = game.currentTime;
                    game.moveLeft = true;
                    game.moveDown = true;
                    game.moveRight = false;
                    game.moveUp = false;
                }
                else if(code == game.midlet.key9)
                {
                    game.lastInputTime = game.currentTime;
                    game.moveRight = true;
                    game.moveDown = true;
                    game.moveLeft = false;
                    game.moveUp = false;
                }
                else if(code == game.midlet.keySoftLeft)
                {
                    // The left soft key is the pause key while playing.
                    game.midlet.handlePause(true);
                }
            }
            else if(state == stateMenu)
            {
                GameUi ui = screens;
                GameScreen game = ui.g;
                try
                {
                    // Focus moves between menu items 0 and 3 and stops at either end.
                    if(code == game.midlet.keyUp)
                    {
                        System.out.println("controlMainMenu.KEYUP");
                        if(ui.focus > 0)
                            ui.focus--;
                        else
                            ui.focus = 0;
                    }
                    else if(code == game.midlet.keyDown)
                    {
                        System.out.println("controlMainMenu.KEYDOWN");
                        // The menu index stays within 0 to 3, one per entry handled under
                        // keySelect.
                        if(ui.focus < 3)
                            ui.focus++;
                        else
                            ui.focus = 3;
                    }
                    else if(code == game.midlet.keySoftLeft)
                    {
                        System.out.println("controlMainMenu.KEYLEFTBUTTON");
                        game.state = stateAbout;
                    }
                    else if(code == game.midlet.keySoftRight)
                    {
                        System.out.println("controlMainMenu.KEYRIGHTBUTTON");
                        // The right soft key on the menu exits the application.
                        game.midlet.destroyApp(true);
                    }
                    else if(code == game.midlet.keySelect)
                    {
                        System.out.println("controlMainMenu.KEYHIT");
                        if(ui.focus == 0)
                        {
                            // `startGame` already ends in the playing state, so the assignment
                            // after it repeats that value.
                            game.startGame();
                            game.state = statePlaying;
                        }
                        else if(ui.focus == 1)
                            game.state = stateRanking;
                        else if(ui.focus == 2)
                            game.state = stateOptions;
                        else if(ui.focus == 3)
                            game.state = stateHelp;
                    }
                }
                catch(Exception exception)
                {
                    System.out.println((new StringBuffer("controlMainMenu err:")).append(exception.toString()).toString());
                }
            }
            else if(state == stateAbout)
            {
                GameScreen game = screens.g;
                try
                {
                    if(code == game.midlet.keySoftLeft)
                        game.state = stateMenu;
                }
                catch(Exception exception)
                {
                    System.out.println((new StringBuffer("controlAbout err:")).append(exception.toString()).toString());
                }
            }
            else if(state == stateOptions)
            {
                GameUi ui = screens;
                GameScreen game = ui.g;
                // optionFocus stays within 0 to 2, for sound, vibrate and language. Sound and
                // vibrate take 0 or 1, and language takes 0 to 2.
                if(code == game.midlet.keyUp)
                {
                    if(ui.optionFocus > 0)
                        ui.optionFocus--;
                }
                else if(code == game.midlet.keyDown && ui.optionFocus < 2)
                {
                    ui.optionFocus++;
                }
                // This `if` is separate from the up/down chain above. A single key code can still
                // only match one of the two chains.
                if(code == game.midlet.keyLeftArrow)
                {
                    // Left never takes a value below 0. Right stops at 1 for sound and vibrate and
                    // at 2 for language.
                    if(ui.val[ui.optionFocus] > 0)
                        ui.val[ui.optionFocus]--;
                }
                else if(code == game.midlet.keyRightArrow)
                {
                    if(ui.optionFocus==0) {
                        if(ui.val[ui.optionFocus] < 1) {
                            ui.val[ui.optionFocus]++;
                        }
                    } else if(ui.optionFocus==1) {
                        if(ui.val[ui.optionFocus] < 1) {
                            ui.val[ui.optionFocus]++;
                        }
                    } else if(ui.optionFocus==2 && ui.val[ui.optionFocus] < 2) {
                        ui.val[ui.optionFocus]++;
                    }
                }
                else if(code == game.midlet.keySoftLeft)
                {
                    // Saving writes slots 0 to 2 and leaves the disclaimer slot unchanged. The
                    // transition state then rebuilds the screen in the chosen language.
                    game.options.setOption(String.valueOf(ui.val[0]), 0);
                    game.soundOn = ui.val[0] == 0;
                    game.options.setOption(String.valueOf(ui.val[1]), 1);
                    game.vibrateOn = ui.val[1] == 0;
                    game.options.setOption(String.valueOf(ui.val[2]), 2);
                    game.options.saveOptions();
                    game.state = stateTransition;
                }
            }
            else if(state == stateRanking)
            {
                GameUi ui = screens;
                GameScreen game = ui.g;
                try
                {
                    if(code == game.midlet.keySoftLeft)
                    {
                        // Clearing the title, together with `System.gc`, drops ranking screen data
                        // before returning to the menu.
                        ui.rankingTitle = "";
                        System.gc();
                        game.state = stateMenu;
                    }
                }
                catch(Exception exception)
                {
                    System.out.println((new StringBuffer("controlRanking err:")).append(exception.toString()).toString());
                }
            }
            else if(state == statePaused)
            {
                GameUi ui = screens;
                GameScreen game = ui.g;
                if(code == game.midlet.keySoftLeft)
                {
                    // Passing false to `handlePause` leaves the pause. The right soft key instead
                    // abandons the game and goes to the menu.
                    game.midlet.handlePause(false);
                }
                else if(code == game.midlet.keySoftRight)
                {
                    System.gc();
                    game.state = stateMenu;
                    ui.result[0] = "";
                }
            }
            else if(state == stateResize)
            {
                GameScreen game = screens.g;
                try
                {
                    // exit is the only action while the resize message shows
                    if(code == game.midlet.keySoftRight)
                        game.midlet.destroyApp(true);
                }
                catch(Exception exception)
                {
                    System.out.println((new StringBuffer("controlAbout err:")).append(exception.toString()).toString());
                }
            }
            else if(state == stateHelp)
            {
                GameScreen game = screens.g;
                try
                {
                    if(code == game.midlet.keySoftLeft)
                    {
                        game.state = stateMenu;
                        // Dropping the help image keeps `loadImages` from reloading it until it is
                        // set again.
                        game.helpImage = null;
                    }
                }
                catch(Exception exception)
                {
                    System.out.println((new StringBuffer("controlAbout err:")).append(exception.toString()).toString());
                }
            }
        }
        catch(Exception exception)
        {
            // Any error in key handling is logged with the current state and the key code, and the
            // key is otherwise ignored.
            System.out.println((new StringBuffer("keypress status:")).append(state).append(" key:").append(code).append(" err:").append(exception.toString()).toString());
        }
    }

    /**
     * Formats a duration as minutes, seconds and milliseconds in the form MM'SS.mmm". For example,
     * 83456 ms gives 01'23.456". Minutes wrap at 60, so 3600000 ms gives 00'00.000".
     */
    public final String formatTime(long millis)
    {
        try
        {
            secondsText.setLength(0);
            minutesText.setLength(0);
            hoursText.setLength(0);
            timeText.setLength(0);
            millisText.setLength(0);
            // The parts are taken from the same total. The `% 60L` on seconds and minutes keeps
            // each part in 0 to 59.
            milliseconds = (int)(millis % 1000L);
            seconds = (int)((millis / 1000L) % 60L);
            minutes = (int)((millis / 1000L / 60L) % 60L);
            hours = (int)((millis / 1000L / 3600L) % 24L);
            // Milliseconds are padded to three digits. For example, 7 becomes 007, 45 becomes 045
            // and 456 stays 456.
            if(milliseconds < 100 && milliseconds>=10)
                millisText.append(new StringBuffer("0").append(milliseconds).toString());
            else if(milliseconds < 10)
                millisText.append(new StringBuffer("00").append(milliseconds).toString());
            else
                millisText.append(milliseconds);
            secondsText.append(new StringBuffer(String.valueOf(seconds >= 10 ? "" : "0")).append(seconds).toString());
            minutesText.append(new StringBuffer(String.valueOf(minutes >= 10 ? "" : "0")).append(minutes).toString());
            hoursText.append(new StringBuffer(String.valueOf(hours >= 10 ? "" : "0")).append(hours).toString());
            timeText.append(new StringBuffer(String.valueOf(minutesText.toString())).append("'").append(secondsText.toString()).append(".").append(millisText.toString()).append("\"").toString());
            return timeText.toString();
        } catch (Exception e)
        {
            System.out.println((new StringBuffer("milliSecondsToString err:")).append(e.toString()).toString());
        }
        return "";
    }

    protected final void sizeChanged(int w, int h)
    {
        // `reinit` runs first, so `screenWidth` and `screenHeight` already hold the new size when
        // the checks below read them.
        reinit();
        
        if(state == statePlaying)
        {
            // A resize counts only when both dimensions differ from those at game start, as in a
            // rotation from 240x320 to 320x240. Play is then paused and the resize message is
            // shown.
            if(lastWidth != screenWidth && lastHeight != screenHeight)
            {
                midlet.handlePause(true);
                previousState = state;
                state = stateResize;
            }
        } else if(state == statePaused)
        {
            if(lastWidth != w && lastHeight != h)
            {
                previousState = state;
                state = stateResize;
            }
        } else
        if(state == stateGameOver)
        {
            if(lastWidth != w && lastHeight != h)
            {
                previousState = state;
                state = stateResize;
            }
        } else
        if(state == stateResize && lastWidth == w && lastHeight == h)
        {
            state = previousState;
            midlet.handlePause(true);
        }
    }

    private void loadImages()
    {
        System.out.println("---initialImage---");
        // Widths below 360 use the small image folder. The soft key bar and help images come from
        // a folder named after the exact width, such as "/240/softkey.png".
        if(screenWidth<360)
            imageDir="s_image";
        else
            imageDir="l_image";
        // All images load in one try block. If one fails, every image after it keeps its earlier
        // value, which is null on the first load.
        try
        {
            backgroundImage = Image.createImage(new StringBuffer("/").append(imageDir).append("/bg.jpg").toString());
            titleImage = Image.createImage(new StringBuffer("/").append(imageDir).append("/title.png").toString());
            gameOverImage = Image.createImage(new StringBuffer("/").append(imageDir).append("/gameover_bg.png").toString());
            buttonOnImage = Image.createImage(new StringBuffer("/").append(imageDir).append("/btn_on.png").toString());
            buttonImage = Image.createImage(new StringBuffer("/").append(imageDir).append("/btn.png").toString());
            softkeyImage = Image.createImage(new StringBuffer("/").append(screenWidth).append("/softkey.png").toString());
            softkeyLeftPressedImage = Image.createImage(new StringBuffer("/").append(imageDir).append("/softkeyl_on.png").toString());
            softkeyLeftImage = Image.createImage(new StringBuffer("/").append(imageDir).append("/softkeyl.png").toString());
            softkeyRightPressedImage = Image.createImage(new StringBuffer("/").append(imageDir).append("/softkeyr_on.png").toString());
            softkeyRightImage = Image.createImage(new StringBuffer("/").append(imageDir).append("/softkeyr.png").toString());
            // Both soft keys start in the unpressed look after every load.
            leftKeyImage = softkeyLeftImage;
            rightKeyImage = softkeyRightImage;
            languageImage = Image.createImage(new StringBuffer("/").append(imageDir).append("/set_lang.png").toString());
            englishImage = Image.createImage(new StringBuffer("/").append(imageDir).append("/set_eng.png").toString());
            traditionalChineseImage = Image.createImage(new StringBuffer("/").append(imageDir).append("/set_tw.png").toString());
            simplifiedChineseImage = Image.createImage(new StringBuffer("/").append(imageDir).append("/set_cn.png").toString());
            soundImage = Image.createImage(new StringBuffer("/").append(imageDir).append("/set_sound.png").toString());
            soundOnImage = Image.createImage(new StringBuffer("/").append(imageDir).append("/set_sound_on.png").toString());
            soundOffImage = Image.createImage(new StringBuffer("/").append(imageDir).append("/set_sound_off.png").toString());
            vibrateImage = Image.createImage(new StringBuffer("/").append(imageDir).append("/set_vibrate.png").toString());
            vibrateOnImage = Image.createImage(new StringBuffer("/").append(imageDir).append("/set_vibrate_on.png").toString());
            vibrateOffImage = Image.createImage(new StringBuffer("/").append(imageDir).append("/set_vibrate_off.png").toString());
            flightImage = Image.createImage(new StringBuffer("/").append(imageDir).append("/flight.png").toString());
            explosionImage = Image.createImage(new StringBuffer("/").append(imageDir).append("/explosion.png").toString());
            bulletImage = Image.createImage(new StringBuffer("/").append(imageDir).append("/bullet.png").toString());
            // The help image is reloaded only while one is in use. Language option "0", "1" and
            // "2" select the suffixes en, tc and sc.
            if(helpImage!=null)
            {
                String lan=options.getOption(2);
                String lang="";
                if(lan.equals("0"))
                    lang="en";
                else if(lan.equals("1"))
                    lang="tc";
                else if(lan.equals("2"))
                    lang="sc";
                helpImage = Image.createImage(new StringBuffer("/").append(screenWidth).append("/help_").append(lang).append(".png").toString());
            }
        }
        catch(Exception exception2) {
            System.out.println((new StringBuffer("initialImage:")).append(exception2.toString()).toString());
        }
        System.out.println("---initialImage Done---");
    }

    /**
     * Called once per hit, from frame 0 of the explosion. Each effect has its own try, so a failed
     * vibration does not stop the sound.
     */
    private void playHitEffect()
    {
        if(vibrateOn)
            try
            {
                // Vibrates for 1000 ms.
                midlet.display.vibrate(1000);
            } catch(Exception exception)
            {
                System.out.println(exception.toString());
            }
        if(soundOn)
            try
            {
                hitSound.start();
            } catch(Exception exception1)
            {
                System.out.println(exception1.toString());
            }
    }

    public final void playBgAudio()
    {
        try
        {
            System.out.println("playBGAudio:");
            // With sound off the music is never started. A missing player is caught and logged.
            if(!soundOn)
                return;
            bgMusic.start();
        } catch(Exception exception)
        {
            System.out.println((new StringBuffer("playBGAudio:")).append(exception.toString()).toString());
        }
    }

    public final void stopBgAudio()
    {
        // With sound off the music was never started, so there is nothing to stop.
        if(!soundOn)
            return;
        try
        {
            // `stop` is called only on a player that exists and is running.
            if(bgMusic != null && bgMusic.getState() == Player.STARTED)
                bgMusic.stop();
        } catch(Exception exception)
        {
            System.out.println((new StringBuffer("stopBGAudio:")).append(exception.toString()).toString());
        }
    }

    /**
     * When the canvas is hidden, the MIDlet pauses and a repaint is queued for when the canvas
     * shows again.
     */
    protected final void hideNotify()
    {
        midlet.pauseApp();
        repaint();
    }

    
    static {
        stateMenu = 0;
        statePlaying = 1;
        statePaused = 2;
        stateHit = 3;
        stateGameOver = 4;
        stateAbout = 5;
        stateLoading = 6;
        stateOptions = 7;
        stateRanking = 8;
        stateTransition = 9;
        stateResize = 10;
        stateHelp = 11;
        // Sixteen delays from 50 to 200 ms in steps of 10, roughly 20 down to 5 frames per second.
        // `run` moves one step along the table at a time.
        frameDelays = (new int[]{
            50, 60, 70, 80, 90, 100, 110, 120, 
            130, 140, 150, 160, 170, 180, 190, 200
        });
    }
}
