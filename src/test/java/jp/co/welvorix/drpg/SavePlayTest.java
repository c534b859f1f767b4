/*
 * Plays whole sessions through PlayHost and Player, and checks exact pixels of the drawn screen
 * and the text of the app's data.txt. The first test saves, stops, starts a new host on the same
 * folder and continues. The second walks from stage 1 to stage 30 and watches the ending. Each
 * test gets its own TemporaryFolder, so each starts without a save.
 */
package jp.co.welvorix.drpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static jp.co.welvorix.drpg.Player.newGame;
import static jp.co.welvorix.drpg.Player.tapObject;
import static jp.co.welvorix.drpg.Player.turnPage;
import static jp.co.welvorix.drpg.Player.walk;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Continue and the ending, played through DRpg as a player does (routes: StageData's comments).
 * Half-cell (h,v): a walk taps px (30h+15, 30v+75), an object is tapped at (30h+30, 30v+90).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PlayHost.SCREEN, shadows = PlayHost.BitmapSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavePlayTest {
	/**
	 * Colours are compared exactly with getPixel, so a change to the game's images changes these
	 * constants.
	 */
	private static final int FIELD = Color.rgb(70, 110, 60);	// stage 1..28 ground
	private static final int PORT = Color.rgb(185, 185, 180);	// stage 30 ground
	private static final int SHIP = Color.rgb(125, 80, 40);		// map image 52
	private static final int FOLLOWER0 = Color.rgb(25, 29, 250);	// the traveller's sprite
	private static final int FOLLOWER1 = Color.rgb(150, 60, 150);	// map image 2
	private static final int KEY_ICON = Color.rgb(170, 90, 230);
	private static final int TITLE = Color.rgb(22, 30, 62);

	/**
	 * A new folder for each test: PlayHost copies its files into the app's files dir at start and
	 * back at stop.
	 */
	@Rule
	public TemporaryFolder _dataDir = new TemporaryFolder();

	@Test
	public void continueOpensTheSavedFieldWithTheHeroTheKeyAndTheTakenChest() throws Exception {
		PlayHost host = new PlayHost(_dataDir.getRoot());
		host.start();
		String saved;
		Bitmap atSave;
		try {
			newGame(host);
			walk(host, 16, 4, 14);
			tapObject(host, 18, 4);		// chest: the key goes into slot 0
			turnPage(host);
			tapObject(host, 14, 6);		// save point
			turnPage(host);
			saved = host.readAppFile("data.txt");
			atSave = host.screen();
		} finally {
			host.stop();
		}
		// The name entered in newGame shows that data.txt was written before the host stopped.
		assertTrue(saved.contains(",アルス,"));

		// A second host on the same folder starts the app with the saved files, as a restart on a
		// device does.
		host = new PlayHost(_dataDir.getRoot());
		host.start();
		try {
			Player.tapTitle(host);
			Bitmap screen = host.screen();
			assertEquals("the field, not the name entry", FIELD, screen.getPixel(360, 500));
			assertEquals("the chest stays taken", FIELD, screen.getPixel(570, 210));
			assertEquals("the key in slot 0", KEY_ICON, screen.getPixel(60, 846));
			// Compares the top 60 pixel rows of the screen at save time and after continue, pixel
			// for pixel.
			assertTrue("LV, HP and MP as saved", sameRows(atSave, screen, 60));
			// saving again writes what continue restored: name, level, HP/MP, equipment, items, objects
			walk(host, 12, 8, 6);
			tapObject(host, 14, 6);
			turnPage(host);
			// The whole text must match, so any value continue drops or changes fails here.
			assertEquals(saved, host.readAppFile("data.txt"));
		} finally {
			host.stop();
		}
	}

	@Test
	public void stage30PlaysTheEndingWithTheFollowersAndItsMusicOnceThenATapGoesToTheTitle() throws Exception {
		PlayHost host = new PlayHost(_dataDir.getRoot());
		host.start();
		DataSource endingBgm = DataSource.toDataSource("android.resource://"
				+ RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.bgm08_event01);
		AtomicInteger endingBgmOpened = new AtomicInteger();
		// The provider is asked for each source opened; only sources equal to the ending music's
		// URI are counted.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			if(source.equals(endingBgm)) {
				endingBgmOpened.incrementAndGet();
			}
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
		try {
			newGame(host);
			// stage 1: the torch (slot 0), the chest's key (slot 1), out on the right
			walk(host, 4, 14, 12);
			tapObject(host, 4, 16);
			walk(host, 16, 4, 24);
			tapObject(host, 18, 4);
			turnPage(host);
			walk(host, 22, 10, 20);
			// stage 2: fires centre, right, left with the torch; the gate with the key
			host.tap(60, 846);
			walk(host, 12, 16, 19);
			tapObject(host, 12, 18);
			walk(host, 16, 16, 6);
			tapObject(host, 18, 16);
			walk(host, 8, 16, 10);
			tapObject(host, 6, 16);
			host.tap(180, 846);
			walk(host, 10, 2, 18);
			tapObject(host, 10, 0);
			walk(host, 10, 0, 5);
			// stage 28: the traveller (object 2), then up into stage 30
			walk(host, 8, 8, 17);
			tapObject(host, 6, 8);
			turnPage(host);
			// A walk with zero frames only taps; waitFor then waits frame by frame for the port's
			// ground instead of a fixed count.
			walk(host, 10, 0, 0);
			Bitmap screen = host.waitFor(30, s -> s.getPixel(360, 400) == PORT);
			assertEquals("the ship", SHIP, screen.getPixel(330, 90));
			screen = host.waitFor(70, s -> s.getPixel(390, 90) == FOLLOWER1);
			assertEquals("the traveller by the ship", FOLLOWER0, screen.getPixel(330, 90));
			// Passes once no pixel of row 65, across the full 720 px width, has the ship's colour.
			host.waitFor(45, s -> {
				for(int x = 0; x < 720; x++) {
					if(s.getPixel(x, 65) == SHIP) {
						return false;
					}
				}
				return true;
			});
			// Checked after the ship has gone, so a second opening during the ending would show
			// here.
			assertEquals("the ending music started once", 1, endingBgmOpened.get());
			host.tap(360, 600);
			host.waitFor(10, s -> s.getPixel(360, 400) == TITLE);
		} finally {
			host.stop();
		}
	}

	/**
	 * Reads a's width for both bitmaps; both screens here come from the same screen size.
	 */
	private static boolean sameRows(Bitmap a, Bitmap b, int rows) {
		for(int y = 0; y < rows; y++) {
			for(int x = 0; x < a.getWidth(); x++) {
				if(a.getPixel(x, y) != b.getPixel(x, y)) {
					return false;
				}
			}
		}
		return true;
	}
}
