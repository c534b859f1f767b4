package jp.co.welvorix.drpg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;

/**
 * A player's taps on DRpg's screens, in screen pixels of PlayHost's 720 px wide screen (one game
 * unit = 6 px). On the field, half-cell (h,v) is drawn at x = 5h, y = 5v + 10 units.
 */
final class Player {
	private Player() {
	}

	/** The title: a tap anywhere leads to the name entry (new game) or the saved field. */
	static void tapTitle(PlayHost host) {
		host.waitFrames(5);
		host.tap(360, 600);
		host.waitFrames(6);
	}

	/** Title, the name アルス (a wrong ア deleted on the way) and 決定: stage 1 at (10,10). */
	static void newGame(PlayHost host) {
		tapTitle(host);
		host.tap(87, 261);		// ア
		host.tap(507, 405);		// ル
		host.tap(87, 261);		// ア
		host.tap(360, 825);		// 削除
		host.tap(207, 309);		// ス
		host.tap(594, 825);		// 決定
		host.waitFrames(5);
	}

	/** A tap on free half-cell (h,v), then frames to walk there (one half-cell a frame). */
	static void walk(PlayHost host, int h, int v, int frames) {
		host.tap(30 * h + 15, 30 * v + 75);
		host.waitFrames(frames);
	}

	/** A tap on the object at half-cell (h,v). */
	static void tapObject(PlayHost host, int h, int v) {
		host.tap(30 * h + 30, 30 * v + 90);
	}

	/** A one-page talk: the first tap shows the whole page, the second ends it. */
	static void turnPage(PlayHost host) {
		host.tap(360, 400);
		host.tap(360, 400);
		host.waitFrames(2);
	}

	/** The colours of the hero's sprites, whichever way he faces (ch11..ch18). */
	static Set<Integer> heroColours() {
		Set<Integer> colours = new HashSet<>();
		int[] sprites = { R.drawable.ch11, R.drawable.ch12, R.drawable.ch13, R.drawable.ch14,
				R.drawable.ch15, R.drawable.ch16, R.drawable.ch17, R.drawable.ch18 };
		for(int id : sprites) {
			Bitmap b = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id);
			colours.add(b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
		}
		return colours;
	}

	/** The hero (unit 0) as the game's data.txt holds it. */
	static UnitInfo savedHero() {
		UnitInfo hero = new UnitInfo();
		hero.setUnitInfoStr(new PlayerData(RuntimeEnvironment.getApplication()).getCharStr(0));
		return hero;
	}

	/** Writes the hero into the game's data.txt, and into dataDir for the next start. */
	static void saveHero(UnitInfo hero, File dataDir) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PlayerData playerData = new PlayerData(context);
		playerData.setCharStr(hero.getUnitInfoStr(), 0);
		playerData.dataSave(context);
		new PlayHost(dataDir).saveFiles();
	}
}
