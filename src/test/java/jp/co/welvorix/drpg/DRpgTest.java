/*
 * Starts DRpg through PlayHost on an empty temporary data folder, waits five frames, then checks
 * two things on the title screen's pixels: light text in the band above y 600 and the grey box at
 * the bottom.
 */
package jp.co.welvorix.drpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PlayHost.SCREEN, shadows = PlayHost.BitmapSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DRpgTest {
	@Rule
	public TemporaryFolder _dataDir = new TemporaryFolder();

	@Test
	public void startsAndDrawsTheTitleScreen() throws Exception {
		PlayHost host = new PlayHost(_dataDir.getRoot());
		host.start();
		try {
			host.waitFrames(5);
			Bitmap screen = host.screen();
			int background = screen.getPixel(360, 300);
			// the blinking ＴＯＵＣＨ　ＳＣＲＥＥＮ line at y 100 units (600 px) is lighter than the background
			int lit = 0;
			for(int x = 180; x < 540; x++) {
				for(int y = 570; y < 600; y++) {
					// Only red is compared, against the red of the sample at (360,300): a pixel
					// counts when it is more than 100 above it.
					if(Color.red(screen.getPixel(x, y)) > Color.red(background) + 100) {
						lit++;
					}
				}
			}
			// The band is 360 by 30, 10,800 pixels, so 100 is under one percent of it.
			assertTrue("title text drawn", lit > 100);
			// the ad stand-in's box sits at the bottom
			assertEquals(Color.rgb(96, 96, 96), screen.getPixel(360, 1270));
		} finally {
			// In finally, so the host stops even when an assertion fails.
			host.stop();
		}
	}
}
