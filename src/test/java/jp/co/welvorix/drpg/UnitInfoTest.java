/*
 * Checks UnitInfo's rules directly and through GameData: level-ups at EXP_TABLE thresholds, HP
 * bounds, buff and ailment durations, skill ranks from use counts, equipment in status, and the
 * save string round trip. party builds a new one-unit GameData on each call.
 */
package jp.co.welvorix.drpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The unit rules the battle and the party rest on, through GameData where the game goes that way. */
@RunWith(RobolectricTestRunner.class)
public class UnitInfoTest {
	private Resources _r;
	private ImageData _imageData;

	@Before
	public void setUp() {
		_r = RuntimeEnvironment.getApplication().getResources();
		_imageData = new ImageData(_r);
	}

	/** A new game's party: the hero (type 1) in slot 0, as MainView.createGameData makes it. */
	private GameData party() {
		GameData gameData = new GameData();
		gameData.createUnit(_r, 0, 1, 0, GameData.BATTLE_TYPE_CHAR, 0, _imageData);
		gameData.setCharCount(1);
		return gameData;
	}

	@Test
	public void levelRisesAtTheExpTableThresholdsAndNotBefore() {
		GameData gameData = party();
		int hpMax = gameData.getCharStatus(2);
		int str = gameData.getCharStatus(4);

		// One point short of EXP_TABLE[1] must leave level 1 and max HP unchanged; the next single
		// point must cross it.
		gameData.plusExpUnitInfo(0, PlayerData.EXP_TABLE[1] - 1);
		gameData.levelCheckUnitInfo(0);
		assertEquals(1, gameData.getLevel(0));
		assertEquals(hpMax, gameData.getCharStatus(2));

		gameData.plusExpUnitInfo(0, 1);
		gameData.levelCheckUnitInfo(0);
		assertEquals(2, gameData.getLevel(0));
		assertTrue(gameData.getCharStatus(2) > hpMax);
		assertTrue(gameData.getCharStatus(4) > str);

		// Adding the last table entry on top puts the total beyond every threshold, so the level
		// must stop at MAX_LEVEL.
		gameData.plusExpUnitInfo(0, PlayerData.EXP_TABLE[PlayerData.EXP_TABLE.length - 1]);
		gameData.levelCheckUnitInfo(0);
		assertEquals(PlayerData.MAX_LEVEL, gameData.getLevel(0));
	}

	@Test
	public void hpStaysInBoundsAndBuffsAndAilmentsEndAfterTheirTurns() {
		UnitInfo unit = new UnitInfo();
		unit.init(1, 0, GameData.BATTLE_TYPE_CHAR, 0);
		int max = unit.getHPMaxInBuf();
		// Both ends clamp: minusHp stops at 0, and setHP stops at getHPMaxInBuf.
		unit.minusHp(max + 50);
		assertEquals(0, unit.getHP());
		unit.setHP(max + 50);
		assertEquals(max, unit.getHP());

		// A max-HP buff lifts the cap for 3 rounds; a poison lasts 3 rounds
		unit.setBuf(2, 20, 3);
		unit.setHP(max + 50);
		assertEquals(max + 20, unit.getHP());
		unit.setExData(1, 5);
		unit.setExTurn(1, 3);
		unit.judgeEx();
		// The three calls run in round-end order; after the third round, buff 2 and ailment 1 are
		// 0 and HP is back down to the unbuffed max.
		for (int round = 0; round < 3; round++) {
			assertEquals(20, unit.getBuf(2));
			assertEquals(5, unit.getExData(1));
			// GameData.updateTurnCount's round end
			unit.updateBuf();
			unit.updateEx();
			unit.updateHPMP();
		}
		assertEquals(0, unit.getBuf(2));
		assertEquals(0, unit.getExData(1));
		assertEquals(max, unit.getHP());

		// An ailment that lands with 0 turns is cleared at once
		unit.setExData(3, 5);
		unit.setExTurn(3, 0);
		unit.judgeEx();
		assertEquals(0, unit.getExData(3));
	}

	@Test
	public void skillRankRisesWithUseAndEquipmentCountsInStatus() {
		UnitInfo unit = new UnitInfo();
		unit.init(1, 0, GameData.BATTLE_TYPE_CHAR, 0);
		// One use short of SKILL_RANK[1] stays at rank 0, the next use reaches 1, and
		// SKILL_RANK[6] more uses reach 6.
		unit.plusSkillUseCount(1, UnitInfo.SKILL_RANK[1] - 1);
		assertEquals(0, unit.getSkillRank(1));
		unit.plusSkillUseCount(1, 1);
		assertEquals(1, unit.getSkillRank(1));
		unit.plusSkillUseCount(1, UnitInfo.SKILL_RANK[6]);
		assertEquals(6, unit.getSkillRank(1));

		GameData gameData = party();
		int str = gameData.getCharStatus(4);
		// equipChange returns the item it replaced, so the expected strength swaps that weapon's
		// WEAPON_STATUS1 for item 56's.
		int old = gameData.equipChange(0, 0, 56);
		assertEquals(str - ItemData.WEAPON_STATUS1[old] + ItemData.WEAPON_STATUS1[56], gameData.getCharStatus(4));
	}

	@Test
	public void aGrownEquippedUnitSurvivesTheSaveStringAndABadStringLeavesAValidUnit() {
		GameData gameData = party();
		gameData.plusExpUnitInfo(0, PlayerData.EXP_TABLE[3]);
		gameData.levelCheckUnitInfo(0);
		gameData.equipChange(0, 1, 88);
		gameData.materialPowerUp(0, 4);
		gameData.levelUpSkillUseCount(0, 1, 2);
		gameData.setComboList(0, 0, 0, 1);
		gameData.setComboListCount(0, 0, 1);
		gameData.setComboCount(0, 1);
		gameData.setCharName(0, "テスト");
		String saved = gameData.getUnitInfoStr(0);
		assertFalse(saved.contains(" "));

		GameData loaded = new GameData();
		loaded.loadChar(_r, 0, saved, _imageData);
		loaded.setCharCount(1);
		// The reloaded unit must rebuild exactly the same string and all ten status values.
		assertEquals(saved, loaded.getUnitInfoStr(0));
		assertEquals(4, loaded.getLevel(0));
		assertEquals(2, loaded.getSkillRank(0, 1));
		assertEquals(1, loaded.getComboListCount(0, 0));
		for (int st = 0; st < 10; st++) {
			assertEquals(UnitInfo.STATUS_NAME[st], gameData.getCharStatus(st), loaded.getCharStatus(st));
		}

		// Unreadable: a new hero; cut short: the type and what was read
		loaded.loadChar(_r, 1, "abc", _imageData);
		// A fresh party's hero string is the reference for what an unreadable string loads as.
		assertEquals(party().getUnitInfoStr(0), loaded.getUnitInfoStr(1));
		// The first 12 characters still carry the type and, in the third comma field, the name,
		// which the asserts below read back.
		loaded.loadChar(_r, 2, saved.substring(0, 12), _imageData);
		assertEquals(1, loaded.getUnitType(2));
		assertEquals("テスト", loaded.getUnitInfoStr(2).split(",")[2]);
	}
}
