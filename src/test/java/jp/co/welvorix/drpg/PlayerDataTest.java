/*
 * Checks, under Robolectric, that values PlayerData stores through dataSave come back in a second
 * PlayerData built on the same context. It also checks that ImageData loads a background at the
 * decoded bitmap's own pixel size.
 */
package jp.co.welvorix.drpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerDataTest {
	private final Context _context = RuntimeEnvironment.getApplication();

	@Test
	public void dataSaveWritesDataTxtThatANewPlayerDataReadsBack() {
		// The first assertion needs a context with no saved data yet; the only link between first
		// and next is what dataSave stored.
		PlayerData first = new PlayerData(_context);
		assertFalse(first.getIsSave());
		first.setStorySubNo2(2);
		first.setCharStr("1,1,name", 0);
		first.setCharCount(1);
		first.addItem(3);
		first.dataSave(_context);

		PlayerData next = new PlayerData(_context);
		assertTrue(next.getIsSave());
		assertEquals(2, next.getStorySubNo2());
		assertEquals("1,1,name", next.getCharStr(0));
		assertEquals(1, next.getCharCount());
		// chkItem's result is only checked to be non-negative for the item that was added.
		assertTrue(next.chkItem(3) >= 0);
	}

	@Test
	public void imageDataDecodesAPlaceholderThroughR() {
		ImageData imageData = new ImageData(_context.getResources());
		imageData.imageBgLoad(0);
		Bitmap bg = imageData.getImageBg(0);
		// The expected size comes from decoding bg01 directly, so the test holds whatever that
		// image's size is.
		Bitmap expected = android.graphics.BitmapFactory.decodeResource(_context.getResources(), R.drawable.bg01);
		assertEquals(expected.getWidth(), bg.getWidth());
		assertEquals(expected.getHeight(), bg.getHeight());
		// drawable-nodpi keeps the file's pixel size: not the dummy's, and not scaled for xhdpi
		Bitmap dummy = android.graphics.BitmapFactory.decodeResource(_context.getResources(), R.drawable.dummy);
		assertNotEquals(dummy.getWidth(), bg.getWidth());
	}
}
