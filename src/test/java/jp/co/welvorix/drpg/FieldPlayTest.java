package jp.co.welvorix.drpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * DRpg played with taps, as a new user plays it (routes and tap points: /work/notes/stages.md).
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

	@Test
	public void emptyNameIsRefused() throws Exception {
		toNameScreen();
		try {
			int key = _host.screen().getPixel(87, 261);
			_host.tap(594, 825);		// 決定 with no name
			_host.waitFrames(4);
			assertEquals("the name screen stays", key, _host.screen().getPixel(87, 261));
			assertNull("nothing saved", _host.readAppFile("data.txt"));
		} finally {
			_host.stop();
		}
	}

	@Test
	public void newGameOpensStage1WithTheHeroAtItsStartAndSavesTheName() throws Exception {
		newGame();
		try {
			assertTrue(_host.readAppFile("data.txt").contains(",アルス,"));
			// the hero at (10,10), start of stage 1
			assertEquals(iconColour(R.drawable.ch11), _host.screen().getPixel(330, 390));
		} finally {
			_host.stop();
		}
	}

	@Test
	public void chestAndLooseItemGoToTheInventoryAndTheGateOpensOnlyWithTheKey() throws Exception {
		newGame();
		try {
			walk(495, 195, 14);		// (16,4)
			_host.tap(570, 210);			// chest (18,4): the key, then one page
			_host.waitFrames(14);
			_host.tap(360, 400);
			assertEquals("key in slot 0", iconColour(R.drawable.wp02), _host.screen().getPixel(60, 846));
			walk(135, 495, 24);		// (4,14)
			_host.tap(150, 570);			// torch (4,16)
			assertEquals("torch in slot 1", iconColour(R.drawable.wp03), _host.screen().getPixel(180, 846));
			walk(135, 375, 6);		// (4,10)
			walk(675, 375, 22);		// (22,10): the right edge, stage 2 at (1,10)
			walk(255, 135, 18);		// (8,2), next to the gate (10,0)
			int gate = _host.screen().getPixel(330, 90);
			_host.tap(180, 846);			// torch selected
			_host.tap(330, 90);
			_host.waitFrames(10);	// the tap effect fades
			assertEquals("the torch does not open the gate", gate, _host.screen().getPixel(330, 90));
			_host.tap(60, 846);			// key selected
			_host.tap(330, 90);
			_host.waitFrames(10);
			assertNotEquals("the key opens the gate", gate, _host.screen().getPixel(330, 90));
		} finally {
			_host.stop();
		}
	}

	@Test
	public void savePointRestoresHpAndMpAndSaves() throws Exception {
		newGame();
		_host.stop();
		// the hero comes back wounded: HP 10, MP 3 (unit string: name, 8 values, HP, MP)
		File data = new File(_dataDir.getRoot(), "data.txt");
		String saved = new String(Files.readAllBytes(data.toPath()), "UTF-8");
		Files.write(data.toPath(), saved.replaceFirst("(,アルス,(?:[^,]*,){8})[^,]*,[^,]*,", "$110,3,").getBytes("UTF-8"));
		assertEquals("10,3", hpMp(new String(Files.readAllBytes(data.toPath()), "UTF-8")));
		_host = new PlayHost(_dataDir.getRoot());
		_host.start();
		try {
			_host.waitFrames(3);
			_host.tap(360, 600);			// title: the saved game goes on in the field at (10,10)
			_host.waitFrames(6);
			walk(375, 315, 6);		// (12,8)
			_host.tap(450, 270);			// save point (14,6)
			_host.waitFrames(2);
			assertEquals("65,20", hpMp(_host.readAppFile("data.txt")));
		} finally {
			_host.stop();
		}
	}

	/** HP and MP of the hero アルス as data.txt holds them. */
	private static String hpMp(String data) {
		String[] f = data.substring(data.indexOf(",アルス,")).split(",");
		return f[10] + "," + f[11];
	}

	private void toNameScreen() throws Exception {
		_host = new PlayHost(_dataDir.getRoot());
		_host.start();
		_host.waitFrames(3);
		_host.tap(360, 600);				// title
		_host.waitFrames(6);
	}

	/** Title, name アルス (a wrong ア deleted on the way), 決定: the field of stage 1. */
	private void newGame() throws Exception {
		toNameScreen();
		_host.tap(87, 261);				// ア
		_host.tap(507, 405);				// ル
		_host.tap(87, 261);				// ア
		_host.tap(360, 825);				// 削除
		_host.tap(207, 309);				// ス
		_host.tap(594, 825);				// 決定
		_host.waitFrames(4);
	}

	private void walk(int x, int y, int frames) {
		_host.tap(x, y);
		_host.waitFrames(frames);
	}

	private static int iconColour(int id) {
		Bitmap icon = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id);
		return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
	}
}
