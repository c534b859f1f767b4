package jp.co.welvorix.drpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Who a battle command reaches, through GameData as a round runs it: a monster (slot 4) acts on
 * the party (slots 0 up to the party's size), the last slot of that range included.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleRulesTest {
	private Resources _r;
	private ImageData _imageData;
	private GameData _gameData;
	private UnitInfo[] _units;

	@Before
	public void setUp() throws Exception {
		_r = RuntimeEnvironment.getApplication().getResources();
		_imageData = new ImageData(_r);
	}

	/** A party of heroes and the stage-1 encounter, its monster replaced by monsterType. */
	private void battle(int partySize, int monsterType) throws Exception {
		_gameData = new GameData();
		for (int i = 0; i < partySize; i++) {
			// Slots 0 up to partySize - 1 hold the heroes.
			_gameData.createUnit(_r, i, 1, i, GameData.BATTLE_TYPE_CHAR, 0, _imageData);
		}
		_gameData.setCharCount(partySize);
		_gameData.initFieldMonster(1, _imageData);
		_gameData.createMonster(_r, 1, 1, _imageData);
		// Slot 4 is overwritten with monsterType after the stage's encounter is built.
		_gameData.createUnit(_r, 4, monsterType, 0, GameData.BATTLE_TYPE_MONSTER, 0, _imageData);
		// The unit array is private. The test reads the same objects the round acts on.
		Field units = GameData.class.getDeclaredField("_unitInfo");
		units.setAccessible(true);
		_units = (UnitInfo[]) units.get(_gameData);
	}

	/** The monster's command cmd, as the round's step 10 runs it. */
	private void act(int cmd) {
		_units[4].setSCmd(0, cmd);
		_units[4].setSCmdCount(1);
		// MP is refilled on every call, so the command's cost never stops it.
		_units[4].setMP(_units[4].getMPMaxInBuf());
		_gameData.updateAction(4, 0, 1, 1);
	}

	@Test
	public void aSingleTargetDebuffOrAilmentReachesTheLastPartyMember() throws Exception {
		// type 11's 威嚇 lowers DEF (6) of one unit; type 13's 呪い poisons (1) one unit
		battle(2, 11);
		// With hero 0 down, slot 1, the last slot of a party of 2, is the only possible target.
		_units[0].minusHp(_units[0].getHP());
		// Up to 30 tries, because a single use may miss.
		for (int i = 0; i < 30 && _units[1].getBuf(6) == 0; i++) {
			act(3);
		}
		assertTrue("the last member's DEF lowered", _units[1].getBuf(6) < 0);

		battle(2, 13);
		_units[0].minusHp(_units[0].getHP());
		for (int i = 0; i < 30 && _units[1].getExData(1) == 0; i++) {
			act(2);
		}
		assertTrue("the last member poisoned", _units[1].getExData(1) > 0);
	}

	@Test
	public void aSpreadAttackAtRank0HitsOneUnit() throws Exception {
		battle(4, 11);
		for (int n = 0; n < 20; n++) {
			for (int i = 0; i < 4; i++) {
				// Each pass resets anime number 0, so a 3 can only come from this attack.
				_units[i].setAnimeNo(0);
			}
			_gameData.updateFight(4, 6, 0, 0, 3);
			int hit = 0;
			for (int i = 0; i < 4; i++) {
				hit += _units[i].getAnimeNo() == 3 ? 1 : 0;
			}
			assertEquals("units hit", 1, hit);
		}
	}

	@Test
	public void eachTargetOfAWholeRangeAttackTakesItsOwnDamage() throws Exception {
		// the monster at the top level, 9 above hero 0 (a damage floor of 9 against it) and level
		// with hero 1, whose DEF no blow passes and whose AGI makes it dodge one blow in two
		battle(2, 11);
		// This is the exp needed for the top level. Adding it to a fresh unit brings that unit to
		// MAX_LEVEL.
		int top = PlayerData.EXP_TABLE[PlayerData.MAX_LEVEL - 1];
		_units[4].plusExp(top);
		_units[4].levelCheck();
		_units[1].plusExp(top);
		_units[1].levelCheck();
		assertEquals(_units[4].getLevel(), _units[1].getLevel());
		assertEquals(_units[0].getLevel() + 9, _units[4].getLevel());
		_units[4].setBuf(7, 1000, 3);
		_units[1].setBuf(6, 1000, 3);
		_units[1].setBuf(9, 1000, 3);
		for (int n = 0; n < 30; n++) {
			_units[0].setHP(_units[0].getHPMaxInBuf());
			_units[1].setHP(_units[1].getHPMaxInBuf());
			int hp = _units[1].getHP();
			_gameData.updateFight(4, 0, 1, 0, 1);
			// If hero 1 shared hero 0's damage, it would lose at least 9 from the floor. The limit
			// of 2 proves each target's damage is rolled on its own.
			assertTrue("hero 1 lost " + (hp - _units[1].getHP()), hp - _units[1].getHP() <= 2);
		}
	}
}
