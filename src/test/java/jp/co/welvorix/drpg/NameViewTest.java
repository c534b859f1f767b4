package jp.co.welvorix.drpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Drives the name screen with taps as MainView does (_gsize 12: one unit = 6 px). */
@RunWith(RobolectricTestRunner.class)
public class NameViewTest {
	private NameView _view;
	private GameData _gameData;
	private SoundData _soundData;
	private ImageData _imageData;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		Resources r = context.getResources();
		_imageData = new ImageData(r);
		_gameData = new GameData();
		_gameData.createUnit(r, 0, 1, 0, 1, 0, _imageData);
		_soundData = new SoundData(context);
		_view = new NameView(12);
		_view.init(_imageData);
	}

	private int tap(int x, int y) {
		return _view.update(MainView.KEY_ENTER, x, y, null, _gameData, _soundData, _imageData);
	}

	@Test
	public void typedNameGoesToUnit0OnConfirm() {
		assertEquals(6, tap(87, 261));		// ア
		assertEquals(6, tap(147, 261));		// イ
		assertEquals(6, tap(360, 825));		// 削除
		assertEquals(6, tap(387, 261));		// カ
		assertEquals(6, tap(87, 645));		// A
		assertEquals(2, tap(594, 825));		// 決定
		assertTrue(_gameData.getUnitInfoStr(0).contains("アカA"));
	}

	@Test
	public void emptyNameIsRefused() {
		String before = _gameData.getUnitInfoStr(0);
		assertEquals(6, tap(594, 825));		// 決定
		assertEquals(before, _gameData.getUnitInfoStr(0));
	}
}
