package jp.co.welvorix.drpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static jp.co.welvorix.drpg.Player.newGame;
import static jp.co.welvorix.drpg.Player.tapObject;
import static jp.co.welvorix.drpg.Player.walk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * DRpg played with taps, as a new user plays it (routes and tap points: StageData's comments, Player).
 * Walk to half-cell (h,v): tap (30h+15, 30v+75); an object at (h,v): tap (30h+30, 30v+90).
 * The stage 1 monsters start at (16,16) and (14,18) and step once every 2 s, so the routes stay
 * in the upper and left part of the map and take a few seconds only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PlayHost.SCREEN, shadows = PlayHost.BitmapSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FieldPlayTest {
	@Rule
	public TemporaryFolder _dataDir = new TemporaryFolder();

	private PlayHost _host;

	@Before
	public void start() throws Exception {
		_host = new PlayHost(_dataDir.getRoot());
		_host.start();
	}

	@After
	public void stop() throws Exception {
		_host.stop();
	}

	@Test
	public void emptyNameIsRefused() throws Exception {
		Player.tapTitle(_host);
		int key = _host.screen().getPixel(87, 261);
		_host.tap(594, 825);		// 決定 with no name
		_host.waitFrames(4);
		assertEquals("the name screen stays", key, _host.screen().getPixel(87, 261));
		assertNull("nothing saved", _host.readAppFile("data.txt"));
	}

	@Test
	public void newGameOpensStage1WithTheHeroAtItsStartAndSavesTheName() throws Exception {
		newGame(_host);
		assertTrue(_host.readAppFile("data.txt").contains(",アルス,"));
		// the hero at (10,10), start of stage 1
		assertEquals(iconColour(R.drawable.ch11), _host.screen().getPixel(330, 390));
	}

	@Test
	public void chestAndLooseItemGoToTheInventoryAndTheGateOpensOnlyWithTheKey() throws Exception {
		newGame(_host);
		walk(_host, 16, 4, 14);
		tapObject(_host, 18, 4);	// chest: the key, then one page
		_host.waitFrames(14);
		_host.tap(360, 400);
		assertEquals("key in slot 0", iconColour(R.drawable.wp02), _host.screen().getPixel(60, 846));
		walk(_host, 4, 14, 24);
		tapObject(_host, 4, 16);	// torch
		assertEquals("torch in slot 1", iconColour(R.drawable.wp03), _host.screen().getPixel(180, 846));
		walk(_host, 4, 10, 6);
		walk(_host, 22, 10, 22);	// the right edge: stage 2 at (1,10)
		walk(_host, 8, 2, 18);		// next to the gate (10,0)
		int gate = _host.screen().getPixel(330, 90);
		_host.tap(180, 846);			// torch selected
		tapObject(_host, 10, 0);
		_host.waitFrames(10);	// the tap effect fades
		assertEquals("the torch does not open the gate", gate, _host.screen().getPixel(330, 90));
		_host.tap(60, 846);			// key selected
		tapObject(_host, 10, 0);
		_host.waitFrames(10);
		assertNotEquals("the key opens the gate", gate, _host.screen().getPixel(330, 90));
	}

	@Test
	public void savePointRestoresHpAndMpAndSaves() throws Exception {
		newGame(_host);
		_host.stop();
		// the hero comes back wounded: HP 10, MP 3
		UnitInfo hero = Player.savedHero();
		hero.setHP(10);
		hero.setMP(3);
		Player.saveHero(hero, _dataDir.getRoot());
		assertEquals(10, Player.savedHero().getHP());
		_host = new PlayHost(_dataDir.getRoot());
		_host.start();
		Player.tapTitle(_host);	// the saved game goes on in the field at (10,10)
		walk(_host, 12, 8, 6);
		tapObject(_host, 14, 6);			// save point
		_host.waitFrames(2);
		hero = Player.savedHero();
		assertEquals(hero.getHPMaxInBuf(), hero.getHP());
		assertEquals(hero.getMPMaxInBuf(), hero.getMP());
	}

	private static int iconColour(int id) {
		Bitmap icon = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id);
		return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
	}
}
