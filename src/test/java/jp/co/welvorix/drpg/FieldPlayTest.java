package jp.co.welvorix.drpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static jp.co.welvorix.drpg.Player.newGame;
import static jp.co.welvorix.drpg.Player.tapObject;
import static jp.co.welvorix.drpg.Player.walk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;

import java.lang.reflect.Field;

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
import org.robolectric.shadows.ShadowMediaPlayer;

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
	/** The menu under the inventory: 冒険, キャラ, セーブ (units 42, 61 and 80 across, 178 down). */
	private static final int MENU_Y = 1113;
	private static final int ADVENTURE_X = 306;
	private static final int PARTY_X = 420;
	private static final int SAVE_X = 534;
	private static final int RESERVE_LIST = Color.rgb(7, 17, 107);
	private static final int COMMAND_BUTTON = Color.rgb(16, 36, 166);
	private static final int COMMAND_PAGE = Color.rgb(238, 242, 243);
	private static final int SAVE_WINDOW = Color.rgb(16, 36, 166);
	private static final int TITLE = Color.rgb(22, 30, 62);

	@Rule
	public TemporaryFolder _dataDir = new TemporaryFolder();

	private PlayHost _host;

	@Before
	public void start() throws Exception {
		// Each test gets its own host on its own temporary data folder.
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
		// The key's colour is kept so the test can see the name screen is still there.
		int key = _host.screen().getPixel(87, 261);
		_host.tap(594, 825);		// 決定 with no name
		_host.waitFrames(4);
		assertEquals("the name screen stays", key, _host.screen().getPixel(87, 261));
		// No data.txt is written for a refused name.
		assertNull("nothing saved", _host.readAppFile("data.txt"));
	}

	@Test
	public void newGameOpensStage1WithTheHeroAtItsStartAndSavesTheName() throws Exception {
		// One frame lets the title's music start, so it can be fetched before the new game begins.
		_host.waitFrames(1);
		MediaPlayer titleMusic = music();
		newGame(_host);
		// Commas on both sides make the name match as a whole field of the save line.
		assertTrue(_host.readAppFile("data.txt").contains(",アルス,"));
		// the hero at (10,10), start of stage 1
		assertEquals(iconColour(R.drawable.ch11), _host.screen().getPixel(330, 390));
		// END means the title's player was released, not just paused.
		assertEquals("the title's music let go", ShadowMediaPlayer.State.END, shadowOf(titleMusic).getState());
	}

	@Test
	public void chestAndLooseItemGoToTheInventoryAndTheGateOpensOnlyWithTheKey() throws Exception {
		newGame(_host);
		walk(_host, 16, 4, 14);
		tapObject(_host, 18, 4);	// chest: the key, then one page
		// The frames let the chest open before the tap turns its page.
		_host.waitFrames(14);
		_host.tap(360, 400);
		// The inventory slots sit 120 px apart on y 846, starting at x 60.
		assertEquals("key in slot 0", iconColour(R.drawable.wp02), _host.screen().getPixel(60, 846));
		walk(_host, 4, 14, 24);
		tapObject(_host, 4, 16);	// torch
		assertEquals("torch in slot 1", iconColour(R.drawable.wp03), _host.screen().getPixel(180, 846));
		walk(_host, 4, 10, 6);
		walk(_host, 22, 10, 22);	// the right edge: stage 2 at (1,10)
		walk(_host, 8, 2, 18);		// next to the gate (10,0)
		// The gate at (10,0) is tapped at (30·10+30, 30·0+90) = (330, 90).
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
		// The game is stopped before the save is edited, and the new host below reads the edited
		// file.
		_host.stop();
		// the hero comes back wounded: HP 10, MP 3
		UnitInfo hero = Player.savedHero();
		hero.setHP(10);
		hero.setMP(3);
		Player.saveHero(hero, _dataDir.getRoot());
		// This confirms the edit reached data.txt before the game loads it.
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

	@Test
	public void partyScreenShowsTheHeroAndItsPagesThenAdventureReturnsWhereTheHeroStood() throws Exception {
		newGame(_host);
		walk(_host, 12, 8, 6);
		_host.tap(PARTY_X, MENU_Y);
		_host.waitFrames(20);		// the cards slide in
		Bitmap s = _host.screen();
		assertEquals("the party screen", RESERVE_LIST, s.getPixel(360, 800));
		assertTrue("the hero's card", Player.heroColours().contains(s.getPixel(90, 260)));
		_host.tap(90, 370);		// the hero's card: its info with the command buttons
		_host.waitFor(15, x -> x.getPixel(87, 780) == COMMAND_BUTTON);
		_host.tap(87, 780);		// コマンド
		_host.waitFor(15, x -> x.getPixel(360, 800) == COMMAND_PAGE);
		_host.tap(ADVENTURE_X, MENU_Y);
		// Standing at (12,8) puts the hero at (30·12+30, 30·8+90) = (390, 330).
		_host.waitFor(20, x -> Player.heroColours().contains(x.getPixel(390, 330)));	// at (12,8)
	}

	@Test
	public void saveScreenKeepsTheSettingsItSavesAndNoLeavesIt() throws Exception {
		newGame(_host);
		_host.tap(SAVE_X, MENU_Y);
		_host.waitFor(10, s -> s.getPixel(20, 300) == SAVE_WINDOW);
		// The title comes back after いいえ, and data.txt from the new game makes the next title tap
		// open the field.
		_host.tap(438, 400);		// いいえ
		_host.waitFor(10, s -> s.getPixel(360, 400) == TITLE);
		Player.tapTitle(_host);		// the saved game: the field
		_host.tap(SAVE_X, MENU_Y);
		_host.waitFor(10, s -> s.getPixel(20, 300) == SAVE_WINDOW);
		_host.tap(414, 630);		// auto-save off
		_host.tap(450, 684);		// BGM step 3
		_host.tap(528, 738);		// sound-effect step 4
		_host.tap(270, 400);		// はい
		// A fresh PlayerData reads the settings back from storage, not from the running game.
		PlayerData saved = new PlayerData(RuntimeEnvironment.getApplication());
		assertFalse(saved.getSaveFlg());
		assertEquals(3, saved.getBgmVolume());
		assertEquals(4, saved.getSeVolume());
	}

	/** The player of the music that plays now (MainView's SoundData). */
	private MediaPlayer music() throws Exception {
		// Both fields are private, so the running MediaPlayer is reached by reflection.
		Field sound = MainView.class.getDeclaredField("_soundData");
		sound.setAccessible(true);
		Field player = SoundData.class.getDeclaredField("_mediaPlayer");
		player.setAccessible(true);
		return (MediaPlayer) player.get(sound.get(_host.getMainView()));
	}

	private static int iconColour(int id) {
		Bitmap icon = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id);
		// The pixel at the icon's centre stands for its colour on the screen.
		return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
	}
}
