package jp.co.welvorix.drpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Battles through DRpg as a player drives them. A new game is started through the name screen
 * (the game writes data.txt), the saved hero is changed through the game's own save string, and
 * DRpg is started again on that save: stage 1 at (10,10). The walk to half-cell (16,16) runs into
 * the weak field monster (unit type 15) that starts there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PlayHost.SCREEN, shadows = PlayHost.BitmapSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattlePlayTest {
	/**
	 * Seed of GameData's Random (private static, set by reflection) at the first command: with it
	 * the type 15's first turn hits. Unseeded it picks a command that deals no damage one time in
	 * four and misses about half of its hits, so no saved hero makes the defeat certain.
	 */
	private static final long SEED = 2;

	@Rule
	public TemporaryFolder _dataDir = new TemporaryFolder();

	/** The field's header line of the new game: LV. 1, HP. 65/65, MP. 20/20. */
	private Bitmap _newGameHeader;

	@Test
	public void victoryShowsTheLevelUpAndReturnsToTheFieldWithoutThatMonster() throws Exception {
		UnitInfo hero = newGameHero();
		// A new game's hero starts one level below the threshold by 5 exp, so the 10 exp from type
		// 15 must carry it to level 2.
		hero.plusExp(PlayerData.EXP_TABLE[1] - 5);	// type 15 gives 10 exp: the threshold is passed
		Player.saveHero(hero, _dataDir.getRoot());

		PlayHost host = startSavedGame();
		try {
			Bitmap s = host.screen();
			int monsterColor = s.getPixel(510, 570);	// type 15 at (16,16)
			assertTrue("type 15 on the field", countColor(s, monsterColor, 60, 120, 600, 600) > 0);
			// Walk to half-cell (16,16): 30·16+15 = 495 and 30·16+75 = 555, the cell where type 15
			// starts.
			host.tap(495, 555);
			// 攻撃 each time the hero is asked, until the result: the monster gone, the message shown
			for(int i = 0;; i++) {
				// The bound turns a battle that never ends into a failure instead of a hang.
				assertTrue("no result in 400 frames", i < 400);
				host.waitFrames(1);
				s = host.screen();
				if(asked(s)) {
					host.tap(66, 630);
				} else if(messageShown(s) && s.getPixel(552, 432) == s.getPixel(360, 432)) {
					break;
				}
			}
			// The two message lines have glyphs starting at y 548 and 578. More than 100 light
			// pixels on a line means text was written there.
			assertTrue("the experience gained", textPixels(s, 548) > 100);
			assertTrue("the level-up", textPixels(s, 578) > 100);
			// The save is checked before the message is dismissed, so it is written at the victory
			// itself.
			assertEquals("auto-save at the victory", 2, Player.savedHero().getLevel());

			host.tap(360, 600);
			s = host.waitFor(10, BattlePlayTest::onField);
			assertEquals("that monster is gone", 0, countColor(s, monsterColor, 60, 120, 600, 600));
			Set<Integer> heroSprite = Player.heroColours();
			boolean found = false;	// back where the fight began, on the way to (16,16)
			// The column x 510 from y 450 to 630 spans the cells around (16,16), where the hero
			// stood when the fight began.
			for(int y = 450; y < 630; y++) {
				found |= heroSprite.contains(s.getPixel(510, y));
			}
			assertTrue("back where the fight began", found);

			// the save point keeps the hero as it is now. FieldView still refuses the step back
			// onto the cell left before the fight, so the hero first steps aside: to the right,
			// away from the other monster, which roams near (14,18)
			Player.walk(host, 17, 9, 14);
			// Save point at (14,6): tap (30·14+30, 30·6+90) = (450, 270).
			Player.tapObject(host, 14, 6);
			host.waitFrames(2);
			UnitInfo saved = Player.savedHero();
			assertEquals(2, saved.getLevel());
			// EXP_TABLE[1] - 5 added before the fight, plus 10 from type 15, gives EXP_TABLE[1] +
			// 5.
			assertEquals(PlayerData.EXP_TABLE[1] + 5, saved.getExp());
		} finally {
			// The host is stopped even when an assertion fails, so no game outlives the test.
			host.stop();
		}
	}

	@Test
	public void commandWithoutMpIsRefusedAndDefeatReturnsToTheSavedStageWithHpAndMpRestored() throws Exception {
		UnitInfo hero = newGameHero();
		// With HP 1, a single hit ends the fight. With MP 0, 強打's 3 MP cannot be paid.
		hero.setHP(1);
		hero.setMP(0);
		Player.saveHero(hero, _dataDir.getRoot());

		PlayHost host = startSavedGame();
		try {
			host.tap(495, 555);
			host.waitFor(60, BattlePlayTest::asked);
			host.tap(180, 630);		// 強打, 3 MP
			host.waitFrames(2);
			assertTrue("強打 refused: the hero is still asked", asked(host.screen()));
			// The seed is set only after the refused command, so the first turn's draws start from
			// SEED.
			Field rand = GameData.class.getDeclaredField("rand");
			rand.setAccessible(true);
			((Random) rand.get(null)).setSeed(SEED);
			host.tap(66, 630);		// 攻撃
			assertFalse("攻撃 taken", asked(host.screen()));
			// game over: the hero gone, the monster and the message shown
			Bitmap s = host.waitFor(80, x -> messageShown(x) && x.getPixel(192, 432) == x.getPixel(360, 432));
			// The monster is still drawn at its spot, so only the hero is gone.
			assertNotEquals(s.getPixel(360, 432), s.getPixel(552, 432));
			assertTrue("the game-over message", textPixels(s, 548) > 100);

			host.tap(360, 600);
			s = host.waitFor(10, BattlePlayTest::onField);
			// (330, 390) is the tap point of an object at (10,10): 30·10+30 and 30·10+90.
			assertTrue("back on stage 1 at (10,10)", Player.heroColours().contains(s.getPixel(330, 390)));
			assertTrue("HP. 65/65 and MP. 20/20 as in the new game", _newGameHeader.sameAs(header(s)));
		} finally {
			host.stop();
		}
	}

	@Test
	public void aTapWhileTheEmptyPartySlotsArePassedLetsTheRoundGoOn() throws Exception {
		PlayHost host = new PlayHost(_dataDir.getRoot());
		host.start();
		try {
			Player.newGame(host);
			host.tap(495, 555);
			host.waitFor(60, BattlePlayTest::asked);
			host.tap(66, 630);		// 攻撃
			// The second tap comes before any frame passes, while the round is still stepping over
			// the empty slots.
			host.tap(360, 600);		// at once, as slots 1 to 3 are stepped past
			host.waitFor(80, s -> !asked(s));
			// Being asked again means the round ran to its end instead of stalling on that tap.
			host.waitFor(80, BattlePlayTest::asked);	// the units acted: the next round
		} finally {
			host.stop();
		}
	}

	/** A new game through the name screen (name ア); returns the hero the game saved. */
	private UnitInfo newGameHero() throws Exception {
		PlayHost host = new PlayHost(_dataDir.getRoot());
		host.start();
		try {
			Player.tapTitle(host);
			// The key ア on the name screen, then 決定 at (594, 825).
			host.tap(87, 261);
			host.tap(594, 825);
			_newGameHeader = header(host.waitFor(10, BattlePlayTest::onField));
		} finally {
			host.stop();
		}
		return Player.savedHero();
	}

	/** DRpg on the saved game: the title leads to the field. */
	private PlayHost startSavedGame() throws Exception {
		// The caller stops this host; it is returned still running.
		PlayHost host = new PlayHost(_dataDir.getRoot());
		host.start();
		Player.tapTitle(host);
		host.waitFor(10, BattlePlayTest::onField);
		host.waitFrames(5);
		return host;
	}

	private static Bitmap header(Bitmap s) {
		// The top 60 px across the full 720 px width hold the LV, HP and MP line.
		return Bitmap.createBitmap(s, 0, 0, 720, 60);
	}

	/** The field: the wall left of the map, not the battle panel, at y 610. */
	private static boolean onField(Bitmap s) {
		// The left edge is the same colour at y 610 and y 700. On the field that edge differs from
		// (360, 1000); in battle the panel covers y 610.
		return s.getPixel(3, 610) == s.getPixel(3, 700) && s.getPixel(3, 610) != s.getPixel(360, 1000);
	}

	/** The command buttons: the first one's light frame. */
	private static boolean asked(Bitmap s) {
		int c = s.getPixel(14, 630);
		return Color.red(c) > 200 && Color.green(c) > 200 && Color.blue(c) > 200;
	}

	/** The battle message box: its grey frame. */
	private static boolean messageShown(Bitmap s) {
		int c = s.getPixel(3, 610);
		return Color.red(c) > 150 && Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c);
	}

	/** Light text pixels on the message line whose glyphs start at y. */
	private static int textPixels(Bitmap s, int y) {
		int n = 0;
		// A message line's glyphs span 26 rows, read from x 24 to 699.
		for(int yy = y; yy < y + 26; yy++) {
			for(int x = 24; x < 700; x++) {
				int c = s.getPixel(x, yy);
				if(Color.red(c) > 150 && Color.green(c) > 150 && Color.blue(c) > 150) {
					n++;
				}
			}
		}
		return n;
	}

	private static int countColor(Bitmap s, int color, int x, int y, int w, int h) {
		int n = 0;
		for(int yy = y; yy < y + h; yy++) {
			for(int xx = x; xx < x + w; xx++) {
				if(s.getPixel(xx, yy) == color) {
					n++;
				}
			}
		}
		return n;
	}
}
