/*
 * Drives FieldView directly through update with tap coordinates, without MainView or a surface. It
 * checks where walks on stage 2 end, that every stage exit has a matching way back, and that
 * object states round-trip through StageData's save string. setUp builds fresh objects for each
 * test. Object states set in StageData are checked only after enterStage2 runs init again.
 */
package jp.co.welvorix.drpg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The field rules: taps walk the player on stage 2 (no field monsters) through FieldView as
 * MainView drives it (_gsize 12: half-cell h is tapped at x = 30h + 15, y = 30h + 75 px).
 */
@RunWith(RobolectricTestRunner.class)
public class StageDataTest {
	private StageData _stageData;
	private FieldView _fieldView;
	private PlayerData _playerData;
	private SoundData _soundData;
	private ImageData _imageData;
	private GameData _gameData;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		Resources r = context.getResources();
		_imageData = new ImageData(r);
		_gameData = new GameData();
		_soundData = new SoundData(context);
		_playerData = new PlayerData(context);
		_stageData = new StageData();
		_fieldView = new FieldView(r, 12);
	}

	private void enterStage2() {
		// The position is set before init, and one keyless update runs before the first tap is
		// sent.
		_fieldView.setNextCharXY(10, 10);
		_fieldView.init(1, 2, _soundData, _imageData, _stageData, _gameData);
		update(0, 0, 0);
	}

	private int update(int key, int x, int y) {
		return _fieldView.update(key, x, y, _playerData, _soundData, _imageData, _stageData, _gameData);
	}

	/** Taps half-cell (h, v) and lets the player walk; true when the walk leaves the stage. */
	private boolean walkTo(int h, int v) {
		// One KEY_ENTER update carries the tap, then up to 40 keyless updates walk the player; an
		// update result of 3 counts as leaving the stage.
		update(MainView.KEY_ENTER, h * 30 + 15, v * 30 + 75);
		for (int i = 0; i < 40; i++) {
			if (update(0, 0, 0) == 3) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void shownObjectsBlockTheWayUpAndFinishedOnesLetThePlayerOnToStage28() {
		enterStage2();
		assertFalse(walkTo(10, 0));		// the rock (object 1) in front of the gate (object 0)

		// Gate and rock of stage 2 set to state 2; enterStage2 runs init again before the walk.
		_stageData.setObjectData(2, 0, 2);
		_stageData.setObjectData(2, 1, 2);
		enterStage2();
		assertTrue(walkTo(10, 0));
		assertEquals(28, _fieldView.getNextStageNo());
		assertArrayEquals(new int[] {10, 21}, _fieldView.getNextCharXY());
	}

	@Test
	public void wallsBlockAndTheOpeningInTheLeftWallLeadsToStage1() {
		enterStage2();
		assertFalse(walkTo(0, 8));		// wall cell (0, 4)
		assertTrue(walkTo(0, 10));		// opening cell (0, 5)
		assertEquals(1, _fieldView.getNextStageNo());
		assertArrayEquals(new int[] {21, 10}, _fieldView.getNextCharXY());
	}

	@Test
	public void everyEdgeExitHasAWayBackThroughLinedUpOpenings() {
		// Directions pair 0 with 1 and 2 with 3; edgeOpenings reads 0 and 1 as the top and bottom
		// rows, and 2 and 3 as the left and right columns.
		int[] opposite = {1, 0, 3, 2};
		for (int s = 1; s <= 29; s++) {
			for (int dir = 0; dir < 4; dir++) {
				int next = _stageData.getNextStage(s, dir);
				if (next <= 0) {
					continue;
				}
				int open = edgeOpenings(s, dir);
				// Exits into stage 30 get no way-back check; only the leaving stage's edge must
				// have an opening.
				if (next != 30) {
					assertEquals("back from " + next, s, _stageData.getNextStage(next, opposite[dir]));
					// ANDing keeps only cells open on both sides, so the openings must line up;
					// for example 0b0110 & 0b0100 leaves cell 2.
					open &= edgeOpenings(next, opposite[dir]);
				}
				assertTrue("stage " + s + " dir " + dir, open != 0);
			}
		}
		assertEquals(30, _stageData.getNextStage(28, 0));
	}

	/** Bit k is set when cell k along that edge is not a wall tile. */
	private int edgeOpenings(int stageNo, int dir) {
		int bits = 0;
		for (int k = 0; k < 12; k++) {
			// Cells are numbered row by row in a 12x12 grid: dir 1 with k 3 gives 11*12+3 = 135,
			// and dir 2 with k 3 gives 36.
			int cell = (dir == 0) ? k : (dir == 1) ? 11 * 12 + k : (dir == 2) ? k * 12 : k * 12 + 11;
			if (StageData.STAGE_FIELD_BASE[stageNo][cell] == 0) {
				bits |= 1 << k;
			}
		}
		return bits;
	}

	@Test
	public void objectStatesSurviveTheSaveStringAndABadStringKeepsTheDefaults() {
		String defaults = _stageData.getStageObjectDataStr();
		_stageData.setObjectData(2, 6, 1);
		_stageData.setObjectData(28, 2, 2);
		String saved = _stageData.getStageObjectDataStr();
		assertFalse(saved.contains(" "));

		StageData loaded = new StageData();
		loaded.setStageObjectDataStr(saved);
		assertEquals(saved, loaded.getStageObjectDataStr());

		StageData fresh = new StageData();
		// An empty string, a non-numeric value near the end, and a string cut in half are loaded
		// in turn; the final check shows none of them changed the defaults.
		fresh.setStageObjectDataStr("");
		fresh.setStageObjectDataStr(saved.substring(0, saved.length() - 2) + "x,");
		fresh.setStageObjectDataStr(saved.substring(0, saved.length() / 2));
		assertEquals(defaults, fresh.getStageObjectDataStr());
	}
}
