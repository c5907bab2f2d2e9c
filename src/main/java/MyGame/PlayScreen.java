/*
 * Runs the playing screen of a lane-based side-scroller. loadAssets reads and scales images into
 * sprites for the background, road, player, power-ups, enemies and coins, and resetGame then
 * places everything and starts the animation counters. After that, update advances one tick and
 * paint draws a frame and also settles the collisions. Key and pointer handlers move the player
 * between six lane lines and switch screens. The class shares state through the static state
 * field, MainCanvas.active and the Actor static counters. Calls must come in this order:
 * loadAssets before resetGame, and resetGame before paint or update, because both read sprites and
 * lane tables built by the earlier steps.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdImages;

public final class PlayScreen {
    
    /**
     * Owning canvas, whose midlet supplies sound, full() and Advertisement() for the screen
     * changes made here.
     */
    private MainCanvas canvas;
    /**
     * Square icon drawn at the bottom-left corner. Its width also sets the left edge of the yellow
     * lane-5 highlight.
     */
    public Image pauseIcon;
    /**
     * Shared screen state. 0 shows the help overlay, statePlaying lets update run the game, and
     * stateOver marks that the ad banner is selected from lane 5. update does nothing unless state
     * equals statePlaying, so both 0 and stateOver freeze the game.
     */
    public static int state;
    private static int counter = 0;
    public static int statePlaying = 1;
    public static int stateOver = 2;
    /**
     * Full-screen overlay, drawn only while state is 0.
     */
    private Image helpImage;
    /**
     * Counts ticks in update while MainCanvas.active is false. When it reaches 2000/speed, the
     * screen switches to the result screen.
     */
    private int idleTicks;
    /**
     * Chooses the blue highlight behind the ad banner: 1 puts it at the top, 3 at the bottom.
     * resetGame sets 2, a value for which no highlight is drawn and showAdvert does nothing.
     */
    private int phase = 0;
    private Background background;
    public Hud hud;
    public RoadLayer road;
    public Actor player;
    public PowerUps powerUps;
    /**
     * The enemies array is sized from this value when the field is initialised, so every loop
     * bounded by enemyCount stays inside the array only while this value is not raised.
     */
    public int enemyCount = 6;
    private Vehicle[] enemies = new Vehicle[enemyCount];
    private CoinManager coins;
    
    /**
     * Creates every component with the same canvas but loads no images. loadAssets must run before
     * any sprite here is set in position, animated or painted.
     */
    public PlayScreen(MainCanvas canvas) {
        this.canvas = canvas;
        this.background = new Background(canvas);
        this.hud = new Hud(canvas);
        this.road = new RoadLayer(canvas);
        this.player = new Actor(canvas);
        this.powerUps = new PowerUps(canvas);
        for (int i = 0; i < enemyCount; i++) {
            enemies[i] = new Vehicle(canvas);
        }
        this.coins = new CoinManager(canvas);
    }

    /**
     * Each image load has its own try block. An IOException is printed and leaves that image
     * variable as it was (null for the locals), and loading carries on with the next image.
     * Player, enemy and power-up sizes come from canvas.menuScreen.road.roadSprites[0], so that
     * sprite must already exist when these lines run.
     */
    public final void loadAssets() {
        try
        {
            // The help image is stretched to the full screen, matching its bottom-right anchor in
            // drawScene.
            helpImage=GameUtil.scaleImage(Image.createImage("/page3/play/help.png"),GameUtil.screenWidth,GameUtil.screenHeight);

        }catch(IOException e){e.printStackTrace();}
        
        try
        {
             // Side of the square icon: one eighth of the height in landscape, about one sixth of
             // the width in portrait. For example, a 320x240 screen gives 30 px, and a width of
             // 200 gives 33 px after the int cast.
             if (GameUtil.screenHeight < GameUtil.screenWidth)
            {
                pauseIcon=GameUtil.scaleImage(Image.createImage("/page3/play/pause.png"),(int)(0.125*GameUtil.screenHeight), (int)(0.125*GameUtil.screenHeight));

                
            }
            else
            {               
                pauseIcon=GameUtil.scaleImage(Image.createImage("/page3/play/pause.png"),(int)(0.16666666666666663*GameUtil.screenWidth), (int)(0.16666666666666663*GameUtil.screenWidth));

            } 
            
        }catch(IOException e){e.printStackTrace();}     
         
        // The background is one full-screen frame. update scrolls it and drawScene tiles it side
        // by side.
        Image bgImage = null;
        try
        {
            bgImage = GameUtil.scaleImage(Image.createImage("/page3/play/bg.png"),GameUtil.screenWidth,GameUtil.screenHeight);
        }catch(IOException e){e.printStackTrace();}
        background.sprite = new Sprite(bgImage, bgImage.getWidth(), bgImage.getHeight());
        
         // The HUD's own images load first. resetGame later reads hud.topLeftImage through
         // canvas.menuScreen to place the road rows.
         this.hud.loadImages();
         
         //road
         this.road.loadRoadImages();
         
         //player
         Image playerImage = null;
         // The cell side is (int)(1.5*h/2.0), where h is the road tile height, and the sheet is
         // that many pixels times frameColumns by frameRows. Both orientation branches compute the
         // same size. For example, h = 40 gives 30 px cells, so the Sprite cut below gets 30 px
         // frames back.
         try
         {
             if (GameUtil.screenHeight < GameUtil.screenWidth)
             {
                 playerImage = GameUtil.scaleImage(Image.createImage("/page3/play/player.png"),
                         (int)(1.5*player.canvas.menuScreen.road.roadSprites[0].getHeight()/2.0) * player.frameColumns,
                         (int)(1.5*player.canvas.menuScreen.road.roadSprites[0].getHeight()/2.0) * player.frameRows);
             }
             else
             {
                 playerImage = GameUtil.scaleImage(Image.createImage("/page3/play/player.png"),
                         (int)(1.5*player.canvas.menuScreen.road.roadSprites[0].getHeight()/2.0) * player.frameColumns,
                         (int)(1.5*player.canvas.menuScreen.road.roadSprites[0].getHeight()/2.0) * player.frameRows);
             }
         }catch(IOException e){e.printStackTrace();}
         // idleSprite and hitSprite share one image but are separate Sprites. Each keeps its own
         // position, frame and visibility, and drawScene hides only hitSprite.
         player.idleSprite = new Sprite(playerImage, playerImage.getWidth() / player.frameColumns, playerImage.getHeight() / player.frameRows);
         player.hitSprite = new Sprite(playerImage, playerImage.getWidth() / player.frameColumns, playerImage.getHeight() / player.frameRows);
         
         // Uses the same cell size as the player sheet, so the shield overlay lines up with the
         // player at the same position.
         Image playerShieldImage = null;
         try
         {
             if (GameUtil.screenHeight < GameUtil.screenWidth)
             {
                 playerShieldImage = GameUtil.scaleImage(Image.createImage("/page3/play/playershield.png"),
                         (int)(1.5*player.canvas.menuScreen.road.roadSprites[0].getHeight()/2.0) * player.frameColumns,
                         (int)(1.5*player.canvas.menuScreen.road.roadSprites[0].getHeight()/2.0) * player.frameRows);
             }
             else
             {
                 playerShieldImage = GameUtil.scaleImage(Image.createImage("/page3/play/playershield.png"),
                         (int)(1.5*player.canvas.menuScreen.road.roadSprites[0].getHeight()/2.0) * player.frameColumns,
                         (int)(1.5*player.canvas.menuScreen.road.roadSprites[0].getHeight()/2.0) * player.frameRows);
             }
         }catch(IOException e){e.printStackTrace();}
         player.shieldSprite = new Sprite(playerShieldImage, playerShieldImage.getWidth() / player.frameColumns, playerShieldImage.getHeight() / player.frameRows);

         // Smoke cells are sized from the screen, not the road: 0.2025 of the height in landscape,
         // 0.2566... of the width in portrait. For example, height 240 gives (int)48.6 = 48 px,
         // and width 240 gives 61 px.
         Image smokeImage = null;
         try
         {
             if (GameUtil.screenHeight < GameUtil.screenWidth)
             {
                 smokeImage = GameUtil.scaleImage(Image.createImage("/page3/play/smoke.png"),
                         (int)(0.2025*GameUtil.screenHeight) * player.smokeColumns,
                         (int)(0.2025*GameUtil.screenHeight) * player.smokeRows);
             }
             else
             {
                 smokeImage = GameUtil.scaleImage(Image.createImage("/page3/play/smoke.png"),
                         (int)(0.2566666666666667*GameUtil.screenWidth) * player.smokeColumns,
                         (int)(0.2566666666666667*GameUtil.screenWidth) * player.smokeRows);
             }
         }catch(IOException e){e.printStackTrace();}
         // Smoke frames are cut with smokeColumns and smokeRows, not frameColumns and frameRows,
         // so the two sheet layouts can differ.
         player.smokeSprite = new Sprite(smokeImage, smokeImage.getWidth() / player.smokeColumns, smokeImage.getHeight() / player.smokeRows);

         //powerups
         Image nitrousImage = null;
         // Power-up cells are h/2 using integer division, for example 20 px when h = 40. The
         // player cell is 30 px at the same h, so pickups look smaller than the player.
         try
         {
             if (GameUtil.screenHeight < GameUtil.screenWidth)
             {
                 nitrousImage = GameUtil.scaleImage(Image.createImage("/page3/play/nitrous.png"),
                         powerUps.canvas.menuScreen.road.roadSprites[0].getHeight()/2 * powerUps.frameColumns,
                         powerUps.canvas.menuScreen.road.roadSprites[0].getHeight()/2 * powerUps.frameRows);
             }
             else
             {
                 nitrousImage = GameUtil.scaleImage(Image.createImage("/page3/play/nitrous.png"),
                         powerUps.canvas.menuScreen.road.roadSprites[0].getHeight()/2 * powerUps.frameColumns,
                         powerUps.canvas.menuScreen.road.roadSprites[0].getHeight()/2 * powerUps.frameRows);
             }
         }catch(IOException e){e.printStackTrace();}
         // Frames are cut with the same frameColumns and frameRows used to size the sheet, so each
         // frame comes back as the h/2 cell.
         powerUps.nitrousSprite = new Sprite(nitrousImage, nitrousImage.getWidth() / powerUps.frameColumns, nitrousImage.getHeight() / powerUps.frameRows);
        
         // Same sizing and frame cut as the nitrous sheet, so all three pickup sprites match in
         // size and can share one position.
         Image shieldImage = null;
         try
         {
             if (GameUtil.screenHeight < GameUtil.screenWidth)
             {
                 shieldImage = GameUtil.scaleImage(Image.createImage("/page3/play/shield.png"),
                         powerUps.canvas.menuScreen.road.roadSprites[0].getHeight()/2 * powerUps.frameColumns,
                         powerUps.canvas.menuScreen.road.roadSprites[0].getHeight()/2 * powerUps.frameRows);
             }
             else
             {
                 shieldImage = GameUtil.scaleImage(Image.createImage("/page3/play/shield.png"),
                         powerUps.canvas.menuScreen.road.roadSprites[0].getHeight()/2 * powerUps.frameColumns,
                         powerUps.canvas.menuScreen.road.roadSprites[0].getHeight()/2 * powerUps.frameRows);
             }
         }catch(IOException e){e.printStackTrace();}
         powerUps.shieldSprite = new Sprite(shieldImage, shieldImage.getWidth() / powerUps.frameColumns, shieldImage.getHeight() / powerUps.frameRows);

         // Health uses the same cell size too. drawScene sets the same posX and posY on all three
         // pickup sprites.
         Image healthImage = null;
         try
         {
             if (GameUtil.screenHeight < GameUtil.screenWidth)
             {
                 healthImage = GameUtil.scaleImage(Image.createImage("/page3/play/health.png"),
                         powerUps.canvas.menuScreen.road.roadSprites[0].getHeight()/2 * powerUps.frameColumns,
                         powerUps.canvas.menuScreen.road.roadSprites[0].getHeight()/2 * powerUps.frameRows);
             }
             else
             {
                 healthImage = GameUtil.scaleImage(Image.createImage("/page3/play/health.png"),
                         powerUps.canvas.menuScreen.road.roadSprites[0].getHeight()/2 * powerUps.frameColumns,
                         powerUps.canvas.menuScreen.road.roadSprites[0].getHeight()/2 * powerUps.frameRows);
             }
         }catch(IOException e){e.printStackTrace();}
         // Its width also sets the pickup scroll step and the off-screen test in update.
         powerUps.healthSprite = new Sprite(healthImage, healthImage.getWidth() / powerUps.frameColumns, healthImage.getHeight() / powerUps.frameRows);
        
         //enemy
         for (int i = 0; i < enemyCount; i++) {
            // Every enemy loads its own copies of the three sheets. With enemyCount at 6, that is
            // 18 image reads, each scaled to the player's cell size.
            try
            {
                if (GameUtil.screenHeight < GameUtil.screenWidth)
                {
                    // Enemy sheets use frameColumns columns and frameRows rows. The Sprite frames
                    // built below divide by the same counts, so the two must stay in step.
                    enemies[i].topImage = GameUtil.scaleImage(Image.createImage("/page3/play/enemy1.png"),
                            (int)(1.5*enemies[i].game.menuScreen.road.roadSprites[0].getHeight()/2.0) * enemies[i].frameColumns,
                            (int)(1.5*enemies[i].game.menuScreen.road.roadSprites[0].getHeight()/2.0) * enemies[i].frameRows);
                }
                else
                {
                    enemies[i].topImage = GameUtil.scaleImage(Image.createImage("/page3/play/enemy1.png"),
                            (int)(1.5*enemies[i].game.menuScreen.road.roadSprites[0].getHeight()/2.0) * enemies[i].frameColumns,
                            (int)(1.5*enemies[i].game.menuScreen.road.roadSprites[0].getHeight()/2.0) * enemies[i].frameRows);
                }
            }catch(IOException e){e.printStackTrace();}
            try
            {
                if (GameUtil.screenHeight < GameUtil.screenWidth)
                {
                    enemies[i].bottomImage = GameUtil.scaleImage(Image.createImage("/page3/play/enemy2.png"),
                            (int)(1.5*enemies[i].game.menuScreen.road.roadSprites[0].getHeight()/2.0) * enemies[i].frameColumns,
                            (int)(1.5*enemies[i].game.menuScreen.road.roadSprites[0].getHeight()/2.0) * enemies[i].frameRows);
                }
                else
                {
                    enemies[i].bottomImage = GameUtil.scaleImage(Image.createImage("/page3/play/enemy2.png"),
                            (int)(1.5*enemies[i].game.menuScreen.road.roadSprites[0].getHeight()/2.0) * enemies[i].frameColumns,
                            (int)(1.5*enemies[i].game.menuScreen.road.roadSprites[0].getHeight()/2.0) * enemies[i].frameRows);
                }
            }catch(IOException e){e.printStackTrace();}
            try
            {
                if (GameUtil.screenHeight < GameUtil.screenWidth)
                {
                    enemies[i].frontImage = GameUtil.scaleImage(Image.createImage("/page3/play/enemy3.png"),
                            (int)(1.5*enemies[i].game.menuScreen.road.roadSprites[0].getHeight()/2.0) * enemies[i].frameColumns,
                            (int)(1.5*enemies[i].game.menuScreen.road.roadSprites[0].getHeight()/2.0) * enemies[i].frameRows);
                }
                else
                {
                    enemies[i].frontImage = GameUtil.scaleImage(Image.createImage("/page3/play/enemy3.png"),
                            (int)(1.5*enemies[i].game.menuScreen.road.roadSprites[0].getHeight()/2.0) * enemies[i].frameColumns,
                            (int)(1.5*enemies[i].game.menuScreen.road.roadSprites[0].getHeight()/2.0) * enemies[i].frameRows);
                }
            }catch(IOException e){e.printStackTrace();}
            // One Sprite per sheet. drawScene paints only the one matching the enemy's kind, but
            // tests collision against all three.
            enemies[i].topSprite = new Sprite(enemies[i].topImage, enemies[i].topImage.getWidth() / enemies[i].frameColumns, enemies[i].topImage.getHeight() / enemies[i].frameRows);
            enemies[i].bottomSprite = new Sprite(enemies[i].bottomImage, enemies[i].bottomImage.getWidth() / enemies[i].frameColumns, enemies[i].bottomImage.getHeight() / enemies[i].frameRows);
            enemies[i].frontSprite = new Sprite(enemies[i].frontImage, enemies[i].frontImage.getWidth() / enemies[i].frameColumns, enemies[i].frontImage.getHeight() / enemies[i].frameRows);
        }
        //coins
        coins.loadImages();
        
    }

    /**
     * Drops the image and sprite references held by each component. After this, paint, update and
     * resetGame would dereference null sprites, so loadAssets must run again before the screen is
     * used.
     */
    public final void unloadAssets() {
        pauseIcon=null;
        helpImage=null;
        this.background.sprite = null;
        this.hud.releaseImages();
        // Road sprites are cleared slot by slot up to roadCount, directly on the road object.
        for (int i = 0; i < this.road.roadCount; i++)
        {
            this.road.roadSprites[i] = null;
        }

        this.player.idleSprite = null;
        this.player.shieldSprite = null;
        this.player.hitSprite = null;
        this.player.smokeSprite = null;
      
        this.powerUps.nitrousSprite = null;
        this.powerUps.shieldSprite = null;
        this.powerUps.healthSprite = null;
           
        // Both the Sprites and the source Images are cleared for every enemy, because each enemy
        // holds its own copies.
        for (int i = 0; i < enemyCount; i++) {
            enemies[i].topSprite = null;
            enemies[i].bottomSprite = null;
            enemies[i].frontSprite = null;
            
            enemies[i].topImage=null;
            enemies[i].bottomImage=null;
            enemies[i].frontImage=null;
            
        }
        // Only the coin sprites are cleared. The coin objects and their positions stay.
        for (int i = 0; i < coins.count; i++) {
            coins.coins[i].sprite = null;
        }
        
}

        
    /**
     * Requires loadAssets to have run, since it sets frame sequences and reads sprite sizes. It
     * sets state 0 so the help overlay shows until the first key release or touch sets
     * statePlaying.
     */
    public final void resetGame() {
        
        state = 0;
        idleTicks = 0;
        phase = 2;
        
        //background
        background.scrollX = 0;
        // Both scroll offsets restart at 0, so the first tile copy begins at the left edge.
        background.scrollY = 0;
        
        //hud
        hud.reset();
        
        //ROAD       
        for(int i=0;i< road.roadOffsets.length; i++)
        {
            // Row i starts at twice the HUD image height plus i times (tile height + half of tile
            // 0's height). For example, a 20 px HUD image and 40 px tiles give rows at 40, 100 and
            // 160. The loop indexes roadSprites by roadOffsets.length, so roadSprites must have at
            // least that many entries.
            road.roadOffsets[i] = (2 * road.game.menuScreen.hud.topLeftImage.getHeight()) + i * (road.roadSprites[i].getHeight() + road.roadSprites[0].getHeight()/2);
            road.scrollX = 0;
        }
        // The lane lines alternate steps of half a tile and a full tile. With scrollY 40 and h 40
        // this gives 40, 60, 100, 120, 160, 180: the top edge and the middle of each row from the
        // offset example.
        road.scrollY=2 * road.game.menuScreen.hud.topLeftImage.getHeight();
        road.line0Y = road.scrollY;
        road.line1Y = road.line0Y + road.roadSprites[0].getHeight()/2;
        road.line2Y = road.line1Y + road.roadSprites[0].getHeight();
        road.line3Y = road.line2Y + (road.roadSprites[0].getHeight()/2);
        road.line4Y = road.line3Y + road.roadSprites[0].getHeight();
        road.line5Y = road.line4Y + (road.roadSprites[0].getHeight()/2);
        // Handlers index this table with playerLane and never move past index 0 or 5.
        road.laneLines = new int[] {road.line0Y, road.line1Y, road.line2Y, road.line3Y, road.line4Y, road.line5Y};
        // The input handlers keep the player's lane within 0..5, and lane 5 is where the ad banner
        // can be selected.
        road.playerLane = GameUtil.randomRange(0, 6);
        
        //player
        player.posX = 10;
        // frameCounter counts up to frameDelay in update, then the player overlays step one frame.
        player.frameCounter = 0;        
        // The animation period in ticks, e.g. 20 at speed 10. If speed exceeds 200 it becomes 0
        // and frameCounter never matches, so frames stop advancing.
        player.frameDelay = 200 / GameUtil.speed;
        // Giving the three overlays the same frame order keeps them in step, because update
        // advances them together.
        player.idleSprite.setFrameSequence(player.frameOrder);
        player.hitSprite.setFrameSequence(player.frameOrder);
        player.shieldSprite.setFrameSequence(player.frameOrder);
        // The per-tick x step, a tenth of the sprite width.
        player.stepX = player.idleSprite.getWidth() / 10;
        // Places the sprite's vertical centre on the chosen lane line. Enemies use the same rule,
        // and drawScene compares their posY values for equality.
        player.posY = player.canvas.menuScreen.road.laneLines[player.canvas.menuScreen.road.playerLane] - player.idleSprite.getHeight() / 2;
        // sharedCount 3 turns on the forward creep in update and lets a front-sprite overlap count
        // in drawScene. sharedLimit 2 is the neutral value also restored by key releases, and
        // drawScene sets it to 3 to start knockback. sharedTotal 0 passes the knockback frame
        // test.
        Actor.sharedCount = 3;
        Actor.sharedTotal = 0;
        Actor.sharedLimit = 2;
        // The vertical gap between the first two road rows, 60 px in the offset example above.
        player.height = player.canvas.menuScreen.road.roadOffsets[1] - player.canvas.menuScreen.road.roadOffsets[0];
        // Scaled inversely with speed, for example 100 at speed 10.
        player.score = 1000 / GameUtil.speed;
        player.knockedBack = false;
        player.smokeActive = false;
        // Smoke lasts 1000/speed ticks, for example 100 at speed 10.
        player.smokeDuration =  1000/GameUtil.speed;
        // Starting smokeTime at smokeDuration means the smoke has already run out. A hit resets it
        // to 0 and it counts back up to smokeDuration.
        player.smokeTime = player.smokeDuration;
                
        
        //powerups
        powerUps.healthSprite.setFrameSequence(powerUps.frameOrder);
        // All three pickup sprites share one frame order and one counter, so they animate
        // together.
        powerUps.nitrousSprite.setFrameSequence(powerUps.frameOrder);
        powerUps.shieldSprite.setFrameSequence(powerUps.frameOrder);
        powerUps.frameCounter = 0;
        // Frame period 200/speed, the same rule as the player and enemies.
        powerUps.frameDelay = 200 / GameUtil.speed;
        powerUps.nitrousActive = false;
        powerUps.shieldActive = false;
        // Nitrous and shield each last 6000/speed ticks, for example 600 at speed 10. As with
        // smoke, starting each time at its duration means the effect starts already spent.
        powerUps.nitrousDuration = 6000 / GameUtil.speed;
        powerUps.nitrousTime = powerUps.nitrousDuration;
        powerUps.shieldDuration = 6000 / GameUtil.speed;
        powerUps.shieldTime = powerUps.shieldDuration;
        // Places the pickup again. update calls the same method when the pickup scrolls off the
        // left edge.
        powerUps.respawn();

        //enemy
        for(int i=0;i< enemyCount; i++)
        {
            // Enemy i starts on lane i, so enemyCount must not exceed the six laneLines entries.
            int laneY = road.laneLines[i];
            // The same frame order on all three sheets keeps whichever one is painted in step with
            // the hidden ones used for collision.
            enemies[i].topSprite.setFrameSequence(enemies[i].frameOrder);
            enemies[i].bottomSprite.setFrameSequence(enemies[i].frameOrder);
            enemies[i].frontSprite.setFrameSequence(enemies[i].frameOrder);
            enemies[i].frameCounter = 0;
            // Centres the enemy on its lane line, the same rule as the player, so the exact posY
            // match in drawScene needs equal frame heights.
            enemies[i].posY = laneY - enemies[i].topSprite.getHeight() / 2;
            enemies[i].frameDelay = 200 / GameUtil.speed;
            // Runs after posY is set. The posX values for enemies 0 to 4 are assigned below, after
            // every enemy's reset.
            enemies[i].reset();
        }
        
        //coins
        int laneIndex = GameUtil.randomRange(0, 3);
        // Coins are laid out starting at the right screen edge, on a road row offset chosen at
        // random.
        coins.layout(GameUtil.screenWidth, road.roadOffsets[laneIndex]);

        // Starting x values are spread across bands one to four screen widths to the right, so
        // enemies arrive at different times. For example, at width 240, enemy 0 starts in 240..480
        // and enemy 2 in 720..960.
        enemies[0].posX=GameUtil.randomRange(GameUtil.screenWidth, 2*GameUtil.screenWidth);
        enemies[1].posX=GameUtil.randomRange(2*GameUtil.screenWidth, 3*GameUtil.screenWidth);
        enemies[2].posX=GameUtil.randomRange(3*GameUtil.screenWidth, 4*GameUtil.screenWidth);
        enemies[3].posX=GameUtil.randomRange(2*GameUtil.screenWidth, 4*GameUtil.screenWidth);
        enemies[4].posX=GameUtil.randomRange(GameUtil.screenWidth, 3*GameUtil.screenWidth);
        
        
        //play sound
        this.canvas.midlet.sound.play(1);
        
    }

    /**
     * Drawing and collision handling both happen in drawScene, so collisions are checked once per
     * painted frame, not once per update tick.
     */
    public final void paint(Graphics g) {
        drawScene(g);
}
    /**
     * Paints from back to front: background, road, pickup, player, enemies, overlays, HUD, coins,
     * ad banner, pause icon and help. Collision tests are placed between these steps, with
     * idleSprite as the probe in every test. Pixel-level collidesWith reports nothing for a hidden
     * sprite, so hiding a sprite is how an item stops counting.
     */
    private void drawScene(Graphics g) {
        
        //paint background
        background.sprite.setPosition(background.scrollX, 0);
        background.sprite.paint(g);        
        background.sprite.setPosition(background.scrollX + background.sprite.getWidth(), 0);
        background.sprite.paint(g);        
        background.sprite.setPosition(background.scrollX + 2 * background.sprite.getWidth(), 0);
        background.sprite.paint(g);
        
               
        //paint road
        for(int i=0; i<road.roadCount; i++)
        {
        // Each row is tiled three times from the shared road.scrollX. All rows scroll together and
        // only their y differs.
        road.roadSprites[i].setPosition(road.scrollX, road.roadOffsets[i]);
        road.roadSprites[i].paint(g);        
        road.roadSprites[i].setPosition(road.scrollX + road.roadSprites[i].getWidth(), road.roadOffsets[i]);
        road.roadSprites[i].paint(g);        
        road.roadSprites[i].setPosition(road.scrollX + 2 * road.roadSprites[i].getWidth(), road.roadOffsets[i]);
        road.roadSprites[i].paint(g);
        }
        
        //powerups
        powerUps.healthSprite.setPosition(powerUps.posX,powerUps.posY);
        powerUps.shieldSprite.setPosition(powerUps.posX,powerUps.posY);
        powerUps.nitrousSprite.setPosition(powerUps.posX,powerUps.posY);
        if(powerUps.kind==0)
        powerUps.healthSprite.paint(g);
        else if(powerUps.kind==1)
            powerUps.nitrousSprite.paint(g);
        else if(powerUps.kind==2)
             powerUps.shieldSprite.paint(g);
        
        //paint player
        player.idleSprite.setPosition(player.posX, player.posY);
        // Painted before the enemies, so an enemy drawn at the same spot appears over the player.
        player.idleSprite.paint(g);
                        
        //paint enemies
        for(int i=0; i< enemyCount; i++)
        {
             //paint Enemies
            enemies[i].topSprite.setPosition(enemies[i].posX,enemies[i].posY);
            enemies[i].bottomSprite.setPosition(enemies[i].posX,enemies[i].posY);
            enemies[i].frontSprite.setPosition(enemies[i].posX,enemies[i].posY);
            
            if(enemies[i].kind==0)
                enemies[i].topSprite.paint(g);
            else if(enemies[i].kind==1)
                enemies[i].bottomSprite.paint(g);
            else if(enemies[i].kind==2)
                enemies[i].frontSprite.paint(g);
            
            //collision detection
            if ((player.idleSprite.collidesWith(enemies[i].topSprite, true)||
                 player.idleSprite.collidesWith(enemies[i].bottomSprite, true)||
                 player.idleSprite.collidesWith(enemies[i].frontSprite, true) && Actor.sharedCount==3) && enemies[i].hit==false) {
                // This is reached when idleSprite overlaps any of the enemy's three sprites and
                // the enemy is not yet hit. Java's && binds tighter than ||, so the sharedCount
                // check applies only to the frontSprite test.
                if (player.posY < enemies[i].posY)
                {
                    player.hitSprite.setVisible(false);
                }
                // A hit counts only when the two posY values match exactly. Both are a lane line
                // minus half the sprite height, so this means same lane and equal frame heights.
                if(player.posY == enemies[i].posY)
                {
                    // Marking the enemy hit and hiding its sprites stops the same enemy from
                    // scoring a hit again on later frames, since hidden sprites never report a
                    // collision.
                    enemies[i].hit=true;
                    // Sound 3 plays on a counted hit. The lines below start the knockback and
                    // smoke.
                    this.canvas.midlet.sound.play(3);
                    player.knockedBack = true;
                    player.smokeActive = true;
                    player.smokeTime = 0;
                    enemies[i].topSprite.setVisible(false);
                    enemies[i].bottomSprite.setVisible(false);
                    enemies[i].frontSprite.setVisible(false);
                    // A sharedLimit of 3 turns on the knockback loop in update until a key release
                    // sets it back to 2.
                    Actor.sharedLimit = 3;
                    // While a shield is active, a hit still knocks the player back and shows smoke
                    // but costs no damage. When damageValue reaches 0, MainCanvas.active becomes
                    // false, and update then counts idleTicks before the result screen.
                    if(powerUps.shieldActive==false)
                    {
                        hud.damageValue=hud.damageValue-1;
                        if(  hud.damageValue <= 0)
                        {
                           MainCanvas.active=false; 
                           this.canvas.midlet.sound.stop(1); 
                        }
                    }
                }
            }
        }
        
         //powerups collision detection
        if (player.idleSprite.collidesWith(powerUps.healthSprite, true) && powerUps.kind==0 ) 
        {
            // Hiding the pickup stops it from counting again on the next frame. damageValue only
            // rises while below 5, so it caps at 5.
            powerUps.healthSprite.setVisible(false);
            this.canvas.midlet.sound.play(2);
            if(hud.damageValue < 5)
            hud.damageValue=hud.damageValue+1;        
        }

        // Collected only when nitrous is not already running. Setting nitrousTime to 0 starts the
        // count that update runs up to nitrousDuration.
        if (player.idleSprite.collidesWith(powerUps.nitrousSprite, true) && powerUps.nitrousActive==false && powerUps.kind==1) 
        {
            powerUps.nitrousSprite.setVisible(false);
            powerUps.nitrousActive = true;
            powerUps.nitrousTime = 0;
            this.canvas.midlet.sound.play(6);
        }

        // Same pattern as nitrous: shieldTime counts up from 0 to shieldDuration in update, and a
        // second shield is not collected while one is active.
        if (player.idleSprite.collidesWith(powerUps.shieldSprite, true) && powerUps.shieldActive==false && powerUps.kind==2) 
        {
            powerUps.shieldSprite.setVisible(false);
            powerUps.shieldActive = true;
            powerUps.shieldTime = 0;
            this.canvas.midlet.sound.play(5);
        }
        
        // hitSprite is drawn over idleSprite at the same spot, and stays hidden once a hit from
        // above has set it invisible.
        player.hitSprite.setPosition(player.posX, player.posY);
        player.hitSprite.paint(g);
        
        // Smoke is shown from a counted hit until update sees smokeTime reach smokeDuration.
        if(player.smokeActive)
        {
        //paint smoke when collision detected
        player.smokeSprite.setPosition(player.posX, player.posY);
        player.smokeSprite.paint(g);
        }
        
        // Reads the shield flag through canvas.menuScreen.powerUps, not this.powerUps.
        if(player.canvas.menuScreen.powerUps.shieldActive)
        {
        //paint shield of player when shield power up is collected
         player.shieldSprite.setPosition(player.posX, player.posY);
         player.shieldSprite.paint(g);
        }
        
        //paint highlight rectangle
        if(player.canvas.menuScreen.road.playerLane == 5 && state == stateOver)
        {
        // A yellow box around the bottom ad area, drawn while lane 5 has selected the banner
        // (stateOver). It starts 5 px left of the pause icon's right edge and is painted before
        // the ad image, so the image sits on top.
        g.setColor(255,255,00);
        g.fillRect(player.canvas.menuScreen.pauseIcon.getWidth()-5, GameUtil.screenHeight - GameUtil.adsImage.getHeight()-5,GameUtil.adsImage.getWidth()+10, GameUtil.adsImage.getHeight()+5);
        }
        
        // The HUD is drawn after the player overlays, so it covers them where they overlap.
        hud.draw(g);
        
        //paint coins
        for (int i = 0; i < coins.count; i++) 
        {
            // Coins are painted after the HUD, so they show above it while flying toward the
            // top-left.
            coins.coins[i].sprite.setPosition(coins.coins[i].x, coins.coins[i].y);
            coins.coins[i].sprite.paint(g);
        }
        //coins collision detection
        for (int i = 0; i < coins.count; i++) 
        {
            // The collected flag stops the same coin from counting again. Setting collectedState
            // makes update move it toward (0,0) instead of scrolling it.
            if (player.idleSprite.collidesWith(coins.coins[i].sprite, true) && coins.coins[i].collected==false) 
            {
                coins.coins[i].state=coins.coins[i].collectedState;
                this.canvas.midlet.sound.play(4);
                coins.coins[i].collected=true;
                hud.coinCount=hud.coinCount+1;
            }
        }
        
        // AdImages.image is used when present, otherwise GameUtil.adsImage. The same box rule
        // applies to both: x = screenWidth/2 - w/2 - 5, width w + 20. For example, a 240 px screen
        // and a 100 px image give x 65 and width 120.
        if(AdImages.image!=null)//if image is not null then show this image
        {
            if(phase == 1)
            {
                g.setColor(0,00,255);
                g.fillRect(GameUtil.screenWidth/2-AdImages.image.getWidth()/2-5, 0,AdImages.image.getWidth()+20, AdImages.image.getHeight()+5);

            }
            else if(phase == 3)
            {
                g.setColor(0,00,255);
                g.fillRect(GameUtil.screenWidth/2-AdImages.image.getWidth()/2-5, GameUtil.screenHeight-AdImages.image.getHeight()-5,AdImages.image.getWidth()+20, AdImages.image.getHeight()+20);
            }
            // Anchored bottom-centre, so the image's bottom edge sits on the screen's bottom edge.
            g.drawImage(AdImages.image, GameUtil.screenWidth / 2, GameUtil.screenHeight, Graphics.BOTTOM|Graphics.HCENTER);
        }
        else 
        {
            if(phase == 1)
            {
                g.setColor(0,00,255);
                g.fillRect(GameUtil.screenWidth/2-GameUtil.adsImage.getWidth()/2-5, 0,GameUtil.adsImage.getWidth()+20, GameUtil.adsImage.getHeight()+5);

            }
            else if(phase == 3)
            {
                g.setColor(0,00,255);
                g.fillRect(GameUtil.screenWidth/2-GameUtil.adsImage.getWidth()/2-5, GameUtil.screenHeight-GameUtil.adsImage.getHeight()-5,GameUtil.adsImage.getWidth()+20, GameUtil.adsImage.getHeight()+20);
            }
     
        // The fallback banner uses the same bottom-centre anchor, so the lane-5 highlight and
        // pointer regions line up with either image.
        g.drawImage(GameUtil.adsImage, GameUtil.screenWidth / 2, GameUtil.screenHeight, Graphics.BOTTOM|Graphics.HCENTER);
        
        }
        //paint pause icon
        g.drawImage(pauseIcon, 0, GameUtil.screenHeight-pauseIcon.getHeight(),Graphics.TOP|Graphics.LEFT);
        
        //painting help here
        if(state==0)
        g.drawImage(helpImage,GameUtil.screenWidth,GameUtil.screenHeight,Graphics.BOTTOM|Graphics.RIGHT);

    }

    /**
     * Acts only while the game is active and playing. Lane moves are handled in keyReleased, not
     * here.
     */
    public final void keyPressed(int keyCode) {
        if (MainCanvas.active)
        {
            if(state == statePlaying)
            {
                 switch (keyCode) 
                   {
                        case -7: //right soft key
                            break;
                        case -6: //Left soft key menu
                            // The left soft key leaves straight to GAME_SCREEN through exitToMenu.
                            exitToMenu();
                            break;
                            
                        case -5: // fire: Advertisement
                             // Fire opens the advertisement only while phase is 1 or 3.
                             showAdvert();
                            break;
                         case -4: 
                             // Holding key -4 sets sharedLimit to 1 and key -3 sets it to 0.
                             // keyReleased puts it back to 2 when either key is let go.
                             Actor.sharedLimit=1;
                            break;
                        case -3: 
                             Actor.sharedLimit=0;
                            break;
                         case -2: //down
                            break;
                        case -1: //up 
                            break;
                    }
            }
      
        }
    }

    /**
     * Lane moves happen on key release, while the game is active. In any state other than
     * statePlaying or stateOver, such as the help state 0, any release just starts play.
     */
    public final void keyReleased(int keyCode) {
        if(MainCanvas.active)
        {
            if(state == statePlaying || state == stateOver)
            {
                 switch (keyCode) 
                 {
                     case -7: //right soft key
                         break;
                     case -6: //Left soft key menu
                         break;
                     case -5: // fire
                          // Fire opens the advertisement only when the banner is selected, that is
                          // lane 5 in stateOver.
                          if(player.canvas.menuScreen.road.playerLane == 5 && state == stateOver)
                          player.canvas.midlet.Advertisement();
                         break;

                    case -4: 
                         Actor.sharedLimit=2;
                     break;

                        case -3:
                          Actor.sharedLimit=2;
                         break;
                     case -2:
                         // Down from lane 5 selects the banner by setting stateOver, which also
                         // freezes update. From any other lane it moves one lane down and
                         // re-centres posY. For example, lane 3 goes to lane 4.
                         if(player.canvas.menuScreen.road.playerLane==5)
                         state = stateOver;
                         else
                         {
                             player.canvas.menuScreen.road.playerLane++;
                             player.posY = player.canvas.menuScreen.road.laneLines[player.canvas.menuScreen.road.playerLane] - player.idleSprite.getHeight() / 2;
                         }
                         break;

                     case -1: //up 
                         // Up while the banner is selected only returns to statePlaying and keeps
                         // lane 5. Otherwise it moves one lane up, except from lane 0.
                         if(player.canvas.menuScreen.road.playerLane==5 && state == stateOver)
                         state = statePlaying;
                         else if(player.canvas.menuScreen.road.playerLane!=0)
                         {
                             player.canvas.menuScreen.road.playerLane--;
                             player.posY = player.canvas.menuScreen.road.laneLines[player.canvas.menuScreen.road.playerLane] - player.idleSprite.getHeight() / 2;
                         }
                         break;
                 }
            }
            else
            {
                state = statePlaying;
            }
        }
        
       
    }
    
    /**
     * A touch in the bottom-left margin square calls showAdvert. Any other touch while active
     * records touchY. In any state other than statePlaying, a touch only starts play, which
     * dismisses the help overlay or leaves stateOver.
     */
    public final void pointerPressed(int x, int y) {
        
        if (state == statePlaying) 
        {
                if (x < GameUtil.margin && y > GameUtil.screenHeight - GameUtil.margin) {
                    showAdvert();
                } 
                else if (MainCanvas.active)
                {
                    // The y where the touch began, the anchor for drag-based lane changes.
                    player.touchY=y;
                }
                else if (y <= GameUtil.screenHeight - GameUtil.adsImage.getHeight() && y < GameUtil.adsImage.getHeight()) 
                {
                }
         }
        else
        {
            state = statePlaying;
        }

    }
    
    /**
     * A drag in the bottom-left margin leaves for GAME_SCREEN, taking the same steps as
     * exitToMenu. A drag inside the banner height at the bottom leaves and opens the
     * advertisement. Any other drag while active changes lanes.
     */
    public final void pointerDragged(int x, int y) 
    {
        if (state == statePlaying) {
            if (x < GameUtil.margin && y > GameUtil.screenHeight - GameUtil.margin && MainCanvas.active) 
            {
                MainCanvas.screen = MainCanvas.GAME_SCREEN;
                this.canvas.midlet.sound.stop(1);
                this.canvas.midlet.full();
            } 
            else if (y > GameUtil.screenHeight - GameUtil.adsImage.getHeight()) 
            {
                exitToMenu();
                this.canvas.midlet.Advertisement();
            }
            else if (MainCanvas.active)
            {
               if(player.canvas.menuScreen.road.playerLane != 0)
               {
                    // A drag more than 10 px from touchY moves one lane. touchY is not updated
                    // here, so each later drag event still more than 10 px away moves another
                    // lane. For example, events at y 112 and 115 after touching at 100 move two
                    // lanes.
                    if(player.touchY-y>10)
                    {
                     player.canvas.menuScreen.road.playerLane--;
                     player.posY = player.canvas.menuScreen.road.laneLines[player.canvas.menuScreen.road.playerLane] - player.idleSprite.getHeight() / 2;
                    }
                }
                if(player.canvas.menuScreen.road.playerLane != 5)
                {
                    if(y-player.touchY>10)
                    {
                     player.canvas.menuScreen.road.playerLane++;
                     player.posY = player.canvas.menuScreen.road.laneLines[player.canvas.menuScreen.road.playerLane] - player.idleSprite.getHeight() / 2;
                    }
                }
            }
            
        } 
        else
        {
            state = statePlaying;
        }

    }
    
    /**
     * The playing branch takes no action in any of its cases. The only effect of a release is
     * switching a non-playing state to statePlaying.
     */
    public final void pointerReleased(int x, int y) 
    {
        if (state == statePlaying) 
        {
            if((x > GameUtil.screenWidth-pauseIcon.getWidth() && x < GameUtil.screenWidth && y > GameUtil.screenHeight-2*pauseIcon.getHeight() && MainCanvas.active))
            {
           
            }
            else if((x > GameUtil.screenWidth-pauseIcon.getWidth() && x < GameUtil.screenWidth && y > GameUtil.screenHeight-pauseIcon.getHeight()) && MainCanvas.active)
            {
            
            }
            else
            {
            
            }
          
        }
        else
        {
            state = statePlaying;
        }

    }
    /**
     * Switches MainCanvas.screen to GAME_SCREEN and stops sound 1 before full() is called.
     */
    public final void exitToMenu() 
    {   
        MainCanvas.screen = MainCanvas.GAME_SCREEN;
        this.canvas.midlet.sound.stop(1);
        this.canvas.midlet.full();
    }

    /**
     * Runs one game tick, only in statePlaying. While active, it scrolls and animates every
     * component. Once inactive, it counts idle ticks to 2000/speed (200 at speed 10) and then
     * switches to the result screen.
     */
    public final void update() 
    {
        if (state == statePlaying) 
        {
            if (MainCanvas.active) 
            {
                //update background
                if(background.canvas.menuScreen.powerUps.nitrousActive==false)
                {
                    // Scroll speed comes from the road tile width: a thirtieth normally and a
                    // twentieth under nitrous. For example, a 240 px tile gives 8 or 12 px per
                    // tick.
                    background.scrollX -= background.canvas.menuScreen.road.roadSprites[0].getWidth() / 30;
                }
                else
                {
                     background.scrollX -= background.canvas.menuScreen.road.roadSprites[0].getWidth() / 20;
                }    
                // Wraps by one width so scrollX stays in (-width, 0]. For example, -248 becomes -8
                // when the width is 240.
                if ((background.scrollX + background.sprite.getWidth()) < 0) {
                    background.scrollX += background.sprite.getWidth();
                }
                
                //update hud
                hud.update();
                
                //update road
                if(road.game.menuScreen.powerUps.nitrousActive==false)
                {
                    // The road moves at the same rate as the background because both use
                    // roadSprites[0]'s width.
                    road.scrollX -= road.roadSprites[0].getWidth() / 30;
                }
                else
                {
                     road.scrollX -= road.roadSprites[0].getWidth() / 20;
                }                
                if ((road.scrollX + road.roadSprites[0].getWidth()) < 0) {
                    road.scrollX += road.roadSprites[0].getWidth();
                }
     
                // update player
                player.frameCounter++;
                // Frames step only when the counter equals frameDelay exactly, then the counter
                // restarts. Smoke advances here too, even while hidden.
                if(player.frameCounter==player.frameDelay)
                {
                 player.idleSprite.nextFrame();
                 player.hitSprite.nextFrame();
                 player.shieldSprite.nextFrame();
                 player.smokeSprite.nextFrame();
                 player.frameCounter=0;
                }
                
                // After a hit, smoke lasts smokeDuration ticks, counted up from 0.
                if(player.smokeActive)
                {
                    player.smokeTime+=1;
                        if(player.smokeTime==player.smokeDuration)
                        {
                            player.smokeActive = false;
                        }
                }
                
                if(Actor.sharedCount==3)
                {
                    // Moves right by stepX per tick and can overshoot screenWidth/20 by up to one
                    // step.
                    if(player.posX < GameUtil.screenWidth/20)
                    {
                        player.posX += player.stepX;
                    }
                }
                // Knockback starts when a hit sets sharedLimit to 3. The inner loop repeats the
                // same push once per enemy, so each tick moves the player enemyCount times stepX +
                // height/20. For example, 6 × (3 + 1) = 24 px. Once posX falls below -width/2,
                // knockedBack clears and the forward creep above brings the player back.
                if (Actor.sharedLimit==3) 
                {
                    for (int i = 0; i < player.canvas.menuScreen.enemyCount; i++) 
                    {
                        if(Actor.sharedTotal == player.idleFrame || Actor.sharedTotal==0 || Actor.sharedTotal == player.walkFrame)
                        {
                            if(player.knockedBack==true)
                            {
                                if (player.posX >= -player.idleSprite.getWidth() / 2) 
                                {
                                    player.posX -= player.stepX + player.idleSprite.getHeight() / 20;
                                } 
                                else 
                                {
                                    player.knockedBack = false;
                                }
                            }
                        }
                        
                    }
                } 
                //powerups
                powerUps.frameCounter += 1;
                // The pickup animation uses its own counter and frameDelay, on the same equality
                // rule as the player.
                if (powerUps.frameCounter == powerUps.frameDelay) {
                    powerUps.healthSprite.nextFrame();
                    powerUps.nitrousSprite.nextFrame();
                    powerUps.shieldSprite.nextFrame();
                    powerUps.frameCounter = 0;
                }

                // The pickup stops scrolling while nitrous or a shield is active, so a new pickup
                // waits on screen until the effect ends.
                if (powerUps.nitrousActive == false && powerUps.shieldActive == false) 
                {
                    powerUps.scrollStep=powerUps.healthSprite.getWidth() / 8;
                } 
                else 
                {
                    powerUps.scrollStep = 0;
                }

                powerUps.posX -= powerUps.scrollStep;

                // Respawns only after the pickup's right edge has passed the left edge of the
                // screen.
                if (powerUps.posX + powerUps.healthSprite.getWidth() < 0) {
                    powerUps.respawn();
                }

                if (powerUps.nitrousActive) 
                {
                    // play(6) is called on every tick of the effect, and stop(6) only when
                    // nitrousTime reaches its duration.
                    powerUps.canvas.midlet.sound.play(6);
                    powerUps.nitrousTime += 1;
                    if (powerUps.nitrousTime == powerUps.nitrousDuration) 
                    {
                        powerUps.nitrousActive = false;
                        powerUps.canvas.midlet.sound.stop(6);
                    }
                }

                if (powerUps.shieldActive) 
                {
                    // The shield sound follows the same per-tick play and stop as nitrous.
                    powerUps.canvas.midlet.sound.play(5);
                    powerUps.shieldTime += 1;
                    if (powerUps.shieldTime == powerUps.shieldDuration) 
                    {
                        powerUps.shieldActive = false;
                        powerUps.canvas.midlet.sound.stop(5);
                    }
                }
                //update enemy
                for(int i=0; i< enemyCount; i++)
                {
                    // Each enemy has its own frame counter and delay, reset in resetGame.
                    enemies[i].frameCounter+=1;
                    if(enemies[i].frameCounter == enemies[i].frameDelay)
                    {
                        enemies[i].topSprite.nextFrame();
                        enemies[i].bottomSprite.nextFrame();
                        enemies[i].frontSprite.nextFrame();
                        enemies[i].frameCounter = 0;
                    }
                    if(enemies[i].game.menuScreen.powerUps.nitrousActive==false)
                    {
                        // Enemies move a tenth of their width per tick, or a seventh under
                        // nitrous, so they close in faster than the road scrolls.
                        enemies[i].posX -= enemies[i].topSprite.getWidth() / 10;
                    }
                    else
                    {
                         enemies[i].posX -= enemies[i].topSprite.getWidth() / 7;
                    }
                  
                    // reset runs once the enemy's right edge has passed the left edge of the
                    // screen.
                    if (enemies[i].posX + enemies[i].topSprite.getWidth() < 0) 
                    {
                        enemies[i].reset();
                    }
                    
                }
                    //coins
                    for (int i = 0; i < coins.count; i++) 
                    {
                        // Every coin animates on its own counter, whatever its state.
                        coins.coins[i].frameCounter += 1;
                        if (coins.coins[i].frameCounter == coins.coins[i].frameDelay) 
                        {
                            coins.coins[i].sprite.nextFrame();
                            coins.coins[i].frameCounter = 0;
                        }
                        // State 0 coins scroll with the world at a quarter of their width per
                        // tick, or a third under nitrous.
                        if (coins.coins[i].state == 0) 
                        {
                            if(coins.coins[i].game.menuScreen.powerUps.nitrousActive==false)
                            {
                            coins.coins[i].x -= coins.coins[i].sprite.getWidth() / 4;
                            }
                            else
                            {
                                coins.coins[i].x -= coins.coins[i].sprite.getWidth() / 3;
                            }
                        } 
                        else if (coins.coins[i].state == coins.coins[i].collectedState && (coins.coins[i].y > 0 || coins.coins[i].x > 0)) 
                        {
                            // A collected coin moves up and left by a quarter of its width per
                            // tick, clamped at 0. When both reach 0 it returns to state 0. For
                            // example, from (50, 30) with width 16, y reaches 0 after 8 ticks and
                            // x after 13.
                            if (coins.coins[i].y >= 0) {
                                coins.coins[i].y -= coins.coins[i].sprite.getWidth() / 4;
                            }
                            if (coins.coins[i].x >= 0) {
                                coins.coins[i].x -= coins.coins[i].sprite.getWidth() / 4;
                            }
                            if (coins.coins[i].y < 0) {
                                coins.coins[i].y = 0;
                            }
                            if (coins.coins[i].x < 0) {
                                coins.coins[i].x = 0;
                            }
                            if (coins.coins[i].x == 0 && coins.coins[i].y == 0) {
                                coins.coins[i].state = 0;
                            }
                        }
                    }
                    // totalWidth shrinks at the normal coin speed even under nitrous. Once it
                    // falls below minus half the screen width (-120 at width 240), the coins are
                    // laid out again on a random row.
                    coins.totalWidth -= coins.coins[0].sprite.getWidth() / 4;
                    if (coins.totalWidth < -GameUtil.screenWidth/2) 
                    {
                        int laneIndex = GameUtil.randomRange(0, 3);
                        coins.layout(GameUtil.screenWidth, road.roadOffsets[laneIndex]);
                    }
                }
                else
                {
                    // The idle limit scales inversely with speed, the same way as the other
                    // durations.
                    int time = 2000 / GameUtil.speed;
                    if (idleTicks >= time) 
                    {
                        idleTicks = 0;
                        MainCanvas.screen = MainCanvas.RESULT_SCREEN;
                        this.canvas.midlet.full();
                    } 
                    else 
                    {
                        idleTicks++;
                    }
                }
            }
        
    }

    // opens the advertisement only while an ad banner phase is shown
    private void showAdvert() 
    {
        // Only phases 1 and 3 open the advertisement.
        if (phase == 1 || phase == 3)
        {
            canvas.midlet.Advertisement();
        }
    }

}
