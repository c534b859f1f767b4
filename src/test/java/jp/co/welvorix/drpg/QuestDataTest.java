/*
 * Checks that a battle in area 20 raises the count of that area's first quest, a battle quest,
 * from 0 to 1.
 */
package jp.co.welvorix.drpg;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QuestDataTest {
	@Test
	public void aBattleCountsTowardTheBattleQuestOfItsAreaTheLastAreaIncluded() {
		QuestData questData = new QuestData();
		int last = QuestData.AREA_START_QUEST_NO[19];	// area 20: quests 70 to 73, 70 a battle quest
		assertEquals(QuestData.QT_BATTLE, QuestData.QUEST_TYPE[last]);
		// Areas are passed 1-based while AREA_START_QUEST_NO is indexed from 0, so area 20 reads
		// index 19.
		questData.updateBattleQuest(20);
		assertEquals(1, questData.getQuestNum(last));
	}
}
