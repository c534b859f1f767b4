package jp.co.welvorix.drpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static jp.co.welvorix.drpg.Player.newGame;

import android.graphics.Bitmap;
import android.graphics.Color;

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
 * The header menu under the inventory (冒険, キャラ, セーブ: units 42, 61 and 80 across, 178 down),
 * played with taps from the field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PlayHost.SCREEN, shadows = PlayHost.BitmapSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuPlayTest {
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
		_host = new PlayHost(_dataDir.getRoot());
		_host.start();
		newGame(_host);
	}

	@After
	public void stop() throws Exception {
		_host.stop();
	}

	@Test
	public void partyScreenShowsTheHeroAndItsPagesThenAdventureReturnsWhereTheHeroStood() throws Exception {
		Player.walk(_host, 12, 8, 6);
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
		_host.waitFor(20, x -> Player.heroColours().contains(x.getPixel(390, 330)));	// at (12,8)
	}

	@Test
	public void saveScreenKeepsTheSettingsItSavesAndNoLeavesIt() throws Exception {
		_host.tap(SAVE_X, MENU_Y);
		_host.waitFor(10, s -> s.getPixel(20, 300) == SAVE_WINDOW);
		_host.tap(438, 400);		// いいえ
		_host.waitFor(10, s -> s.getPixel(360, 400) == TITLE);
		Player.tapTitle(_host);		// the saved game: the field
		_host.tap(SAVE_X, MENU_Y);
		_host.waitFor(10, s -> s.getPixel(20, 300) == SAVE_WINDOW);
		_host.tap(414, 630);		// auto-save off
		_host.tap(450, 684);		// BGM step 3
		_host.tap(528, 738);		// sound-effect step 4
		_host.tap(270, 400);		// はい
		PlayerData saved = new PlayerData(RuntimeEnvironment.getApplication());
		assertFalse(saved.getSaveFlg());
		assertEquals(3, saved.getBgmVolume());
		assertEquals(4, saved.getSeVolume());
	}
}
