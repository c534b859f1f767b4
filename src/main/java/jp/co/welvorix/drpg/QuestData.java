/*
 * Holds the fixed quest tables, indexed by quest number 0 to 73, and each player's quest progress
 * in three parallel per-instance arrays: count, status flag and result. Area-wide update methods
 * scan one area's quest range and count up the quests of a given type. updateMonsterQuest instead
 * writes a count the caller supplies. A quest is marked QF_OK once its count reaches its QUEST_NUM
 * target, and the count is held at that target. The three arrays are saved and restored as
 * comma-separated strings through the get and set Str methods.
 */
package jp.co.welvorix.drpg;

public class QuestData {
	public static final int QUEST_PRESENT_SILVER = 20;
	public static final int QUEST_WEAPON_START = 2; 
	public static final int QUEST_WEAPON_END = 8; 
	public static final int QUEST_ARM_START = 2; 
	public static final int QUEST_ARM_END = 8; 
	
	/**
	 * For tutorial quests getTutorialName reads these values as QP_TUTORIAL_ codes; quest 0 holds
	 * 1, the item purchase tutorial.
	 */
	public static final int [] QUEST_PARAM = {	//クエストごとのパラメータ（チュートリアルではチュートリアル番号）
		1, 0, 10, 3, 4, 1, 5, 6, 5, 6,
		1, 2, 2, 8, 5, 5, 10, 6, 6, 12,
		13, 14, 3, 3, 16, 17, 7, 7, 19, 4,
		4, 21, 22, 8, 8, 23, 5, 5, 25, 6,
		6, 27, 9, 9, 7, 7, 28, 8, 8, 32,
		34, 1, 33, 34, 35, 1, 33, 34, 35, 1,
		33, 34, 1, 33, 34, 35, 1, 33, 34, 35,
		1, 33, 34, 35,
	};
	public static final int MAIN_QUEST_01_ITEM_BUY = 0;
	/**
	 * Index into ItemData.ITEM_NAME that getTutorialName puts before the purchase label.
	 */
	public static final int MAIN_QUEST_01_ITEM_BUY_ITEM_NO = 0;
	public static final int MAIN_QUEST_02_EQUIP_CHANGE_UNIT_TYPE = 0;
	public static final int MAIN_QUEST_02_RECOMEND_EQUIP = 1;
	public static final int MAIN_QUEST_03_REST = 3;
	public static final int MAIN_QUEST_04_COMMAND_CHANGE = 4;
	public static final int MAIN_QUEST_04_COMMAND_CHANGE_UNIT_TYPE = 1;
	public static final int MAIN_QUEST_05_ITEM_ALCEMY = 6;
	/**
	 * Index into ItemData.ITEM_NAME that getTutorialName puts before the synthesis label.
	 */
	public static final int MAIN_QUEST_05_ITEM_ALCEMY_ITEM_NO = 0;
	public static final int MAIN_QUEST_06_MATERIAL_POWER = 7;
	public static final int MAIN_QUEST_06_MATERIAL_POWER_UNIT_TYPE = 2;
	public static final int MAIN_QUEST_07_MATERIAL_BUY = 10;
	public static final int MAIN_QUEST_07_MATERIAL_BUY_ITEM_NO = 34;
	public static final int QUEST_RESET_PAY = 200;
	/**
	 * These codes index QUEST_TUTORIAL_MSG.
	 */
	public static final int QP_TUTORIAL_NONE = 0;
	public static final int QP_TUTORIAL_ITEM_BUY = 1;
	public static final int QP_TUTORIAL_RECOMEND_EQUIP = 2;
	public static final int QP_TUTORIAL_REST = 3;
	public static final int QP_TUTORIAL_COMMAND_CHANGE = 4;
	public static final int QP_TUTORIAL_ITEM_ALCEMY = 5;
	public static final int QP_TUTORIAL_MATERIAL_POWER = 6;
	public static final int QP_TUTORIAL_MATERIAL_BUY = 7;
	//報酬の種類
	public static final int QP_EXP = 0;			//経験値
	public static final int QP_GOLD = 1;			//お金
	public static final int QP_WEAPON = 2;			//武器
	public static final int QP_ITEM = 3;			//アイテム
	
	/**
	 * QUEST_TYPE stores these codes, and they index QUEST_TYPE_MSG.
	 */
	public static final int QT_NONE = 0;			//なし
	public static final int QT_BATTLE = 1;			//バトル回数
	public static final int QT_MONSTER = 2;			//モンスター討伐数
	public static final int QT_TURN = 3;			//勝利ターン数
	public static final int QT_POWER = 4;			//戦闘力
	public static final int QT_HOUSE_LEVEL = 5;		//建物レベル
	public static final int QT_UNIT_LEVEL = 6;		//ユニットレベル
	public static final int QT_WEAPON_BUY = 7;		//武器の購入
	public static final int QT_ARM_BUY = 8;			//防具の購入
	public static final int QT_TUTORIAL = 9;			//チュートリアル
	public static final int QT_TUTORIAL_PARTY = 10;
	public static final int QT_TUTORIAL_COMBO = 11;
	public static final int QT_ESCAPE = 12;			//現在のエリアでの逃げ回数
	/**
	 * The update methods clamp a quest's count to this target and set QF_OK when the count reaches
	 * it.
	 */
	public static final int QUEST_NUM[] = {	//クエスト達成に必要な数
		1, 1, 1, 1, 1, 2, 1, 1, 3, 2,
		3, 1, 1, 3, 2, 1, 4, 3, 1, 5,
		5, 3, 1, 1, 5, 4, 3, 1, 6, 1,
		1, 6, 4, 3, 1, 6, 1, 1, 8, 1,
		1, 8, 3, 1, 1, 1, 8, 1, 1, 6,
		6, 6, 8, 6, 6, 12, 8, 8, 8, 12,
		8, 8, 12, 8, 8, 8, 12, 8, 8, 8,
		12, 8, 8, 8,
	};
	/**
	 * These codes are stored in _questFlg and index QUEST_FLG_MSG. The update methods skip a quest
	 * only while its flag is QF_OK or its count has already reached the target.
	 */
	public static final int QF_OK = 1;				//達成(未報告)
	public static final int QF_NG = 0;				//未クリア(進行中)
	public static final int QF_RESET = 3;			//再挑戦
	public static final int QF_PRESENT = 2;			//達成済み
	
	/**
	 * A static table per quest, separate from the per-instance _questResult array that
	 * setQuestResultStr restores.
	 */
	public static final int [] QUEST_RESULT = {
		100, 8, 0, 100, 100, 0, 750, 91, 1, 260,
		38, 47, 1000, 280, 340, 33, 1250, 380, 41, 360,
		116, 1500, 5, 2, 2000, 420, 450, 37, 2500, 2000,
		4, 560, 117, 620, 33, 3500, 3000, 80, 760, 3500,
		118, 770, 840, 31, 4800, 39, 900, 5500, 33, 960,
		119, 6000, 940, 960, 960, 720, 740, 760, 760, 720,
		740, 760, 720, 740, 760, 760, 720, 740, 760, 760,
		720, 740, 760, 760,
	};
	/**
	 * Each entry that is not -1 is a QT_TUTORIAL_COMBO quest (15, 18, 27, 34, 43), and -1 means no
	 * quest.
	 */
	public static final int [] TUTORIAL_COMBO_QUEST = {	
		-1,
		-1,
		-1,
		-1,
		15,
		18,
		27,
		34,
		43,
		-1,
	};
	/**
	 * Parallel to TUTORIAL_COMBO_QUEST, with the same 10 entries.
	 */
	public static final int [] TUTORIAL_COMBO_CMD_NO = {	
		-1,
		-1,
		-1,
		-1,
		1,
		1,
		1,
		1,
		1,
		1,
	};
	/**
	 * Only indices QUEST_WEAPON_START through QUEST_WEAPON_END (2 to 8) hold quest numbers, each a
	 * QT_WEAPON_BUY quest; the others are -1.
	 */
	public static final int [] TUTORIAL_WEAPON_QUEST = {	
		-1,
		-1,
		11,
		22,
		29,
		36,
		39,
		44,
		47,
		-1,
		-1,
	};
	/**
	 * Indices QUEST_ARM_START to QUEST_ARM_END hold QT_ARM_BUY quests, each one after the matching
	 * entry in TUTORIAL_WEAPON_QUEST.
	 */
	public static final int [] TUTORIAL_ARM_QUEST = {	
		-1,
		-1,
		12,
		23,
		30,
		37,
		40,
		45,
		48,
		-1,
		-1,
	};
	public static final int QUEST_PRESENT[] = {	//報酬の種類
		QP_EXP, QP_ITEM, QP_ITEM, QP_EXP, QP_EXP, QP_ITEM, QP_GOLD, QP_WEAPON, QP_ITEM, QP_EXP,
		QP_ITEM, QP_WEAPON, QP_GOLD, QP_EXP, QP_EXP, QP_ITEM, QP_GOLD, QP_EXP, QP_ITEM, QP_EXP,
		QP_WEAPON, QP_GOLD, QP_ITEM, QP_ITEM, QP_GOLD, QP_EXP, QP_EXP, QP_ITEM, QP_GOLD, QP_GOLD,
		QP_ITEM, QP_EXP, QP_WEAPON, QP_EXP, QP_ITEM, QP_GOLD, QP_GOLD, QP_WEAPON, QP_EXP, QP_GOLD,
		QP_WEAPON, QP_EXP, QP_EXP, QP_ITEM, QP_GOLD, QP_ITEM, QP_EXP, QP_GOLD, QP_ITEM, QP_EXP,
		QP_WEAPON, QP_GOLD, QP_EXP, QP_EXP, QP_EXP, QP_GOLD, QP_EXP, QP_EXP, QP_EXP, QP_GOLD,
		QP_EXP, QP_EXP, QP_GOLD, QP_EXP, QP_EXP, QP_EXP, QP_GOLD, QP_EXP, QP_EXP, QP_EXP,
		QP_GOLD, QP_EXP, QP_EXP, QP_EXP,
	};
	/**
	 * Entry n is the first quest of area n+1. Each entry also ends the range of the previous area,
	 * so values must be ascending; the last entry ends area 20.
	 */
	public static final int [] AREA_START_QUEST_NO = {	//エリアごとの開始クエスト番号
			0,
			3,
			6,
			10,
			14,
			17,
			22,
			26,
			29,
			33,
			36,
			39,
			42,
			47,
			51,
			55,
			59,
			62,
			66,
			70,
			74,
	};
	/**
	 * A quest's type decides which update method advances it. Escape, battle and party quests are
	 * counted per area, and monster quests are set directly by number.
	 */
	public static final int [] QUEST_TYPE = {	//
		QT_TUTORIAL, QT_MONSTER, QT_ESCAPE, QT_TUTORIAL, QT_TUTORIAL, QT_BATTLE, QT_TUTORIAL, QT_TUTORIAL, QT_MONSTER, QT_MONSTER,
		QT_BATTLE, QT_WEAPON_BUY, QT_ARM_BUY, QT_MONSTER, QT_TUTORIAL_PARTY, QT_TUTORIAL_COMBO, QT_MONSTER, QT_TUTORIAL_PARTY, QT_TUTORIAL_COMBO, QT_MONSTER,
		QT_MONSTER, QT_MONSTER, QT_WEAPON_BUY, QT_ARM_BUY, QT_MONSTER, QT_MONSTER, QT_TUTORIAL_PARTY, QT_TUTORIAL_COMBO, QT_MONSTER, QT_WEAPON_BUY,
		QT_ARM_BUY, QT_MONSTER, QT_MONSTER, QT_TUTORIAL_PARTY, QT_TUTORIAL_COMBO, QT_MONSTER, QT_WEAPON_BUY, QT_ARM_BUY, QT_MONSTER, QT_WEAPON_BUY,
		QT_ARM_BUY, QT_MONSTER, QT_TUTORIAL_PARTY, QT_TUTORIAL_COMBO, QT_WEAPON_BUY, QT_ARM_BUY, QT_MONSTER, QT_WEAPON_BUY, QT_ARM_BUY, QT_MONSTER,
		QT_MONSTER, QT_BATTLE, QT_MONSTER, QT_MONSTER, QT_MONSTER, QT_BATTLE, QT_MONSTER, QT_MONSTER, QT_MONSTER, QT_BATTLE,
		QT_MONSTER, QT_MONSTER, QT_BATTLE, QT_MONSTER, QT_MONSTER, QT_MONSTER, QT_BATTLE, QT_MONSTER, QT_MONSTER, QT_MONSTER,
		QT_BATTLE, QT_MONSTER, QT_MONSTER, QT_MONSTER,
	};
	
	/**
	 * Indexed by a QT_ code; its 15 entries cover codes 0 to 12.
	 */
	public static final String [] QUEST_TYPE_MSG = {	
		"未設定",				//0:未設定
		"バトル回数",		
		"モンスター討伐数",		
		"勝利ターン数",
		"戦闘力",
		"建物レベル",		
		"ユニットレベル",		
		"武器の購入",
		"防具の購入",	
		"チュートリアル",		
		"バトル回数",		
		"コンボ編集",
		"",
		"",
		"",		
	};
	public static final String [] QUEST_TUTORIAL_MSG = {	
		"",				//0:未設定
		"の購入",		
		"おまかせ装備",		
		"宿屋で回復",
		"コマンドの変更",
		"の合成",		
		"モンスター育成",		
		"素材購入",		
		"",
		"",
		"",
		"",
		"",
		"",
		"",
	};		//チュートリアル名
	public static final String [] QUEST_FLG_MSG = {	
		"進行中",
		"未報告",
		"達成済",
		"再挑戦",
		"",
	};
	/**
	 * Each array has 80 slots, more than the 74 quests in the tables; all 80 are still saved and
	 * restored.
	 */
	private int _questNum[] = new int[80];
	private int _questFlg[] = new int[80];
	private int _questResult[] = new int[80];
	
	/**
	 * Adds one to every unfinished QT_ESCAPE quest in the area. Area 1 covers quests 0 to 2, and
	 * quest 2 has a target of 1, so a single call completes it.
	 */
	public void updateEscapeQuest(int areaNo){
		// areaNo is 1-based: area n covers quests AREA_START_QUEST_NO[n-1] up to, but not
		// including, AREA_START_QUEST_NO[n]. For example, area 1 covers quests 0 to 2. Reading
		// index areaNo limits it to 1 through 20.
		int start = AREA_START_QUEST_NO[areaNo -1];
		int cnt = AREA_START_QUEST_NO[areaNo] - AREA_START_QUEST_NO[areaNo -1];
		for(int i = start; i < start + cnt; i++){
			if(QUEST_TYPE[i] == QT_ESCAPE){
				// A quest already at QF_OK is not counted again.
				if(_questFlg[i] != QF_OK){
					if(_questNum[i] < QUEST_NUM[i]){
						_questNum[i] += 1;
						if(_questNum[i] >= QUEST_NUM[i]){
							_questFlg[i] = QF_OK;
							// Holds the count at the target, so the saved value never goes past
							// it.
							_questNum[i] = QUEST_NUM[i];
						}
					}
				}
			}
		}
	}
	/**
	 * Adds one per call to each unfinished QT_BATTLE quest in the area. Area 2 covers quests 3 to
	 * 5, and quest 5 has a target of 2, so it completes on the second call.
	 */
	public void updateBattleQuest(int areaNo){
		int start = AREA_START_QUEST_NO[areaNo -1];
		int cnt = AREA_START_QUEST_NO[areaNo] - AREA_START_QUEST_NO[areaNo -1];
		for(int i = start; i < start + cnt; i++){
			if(QUEST_TYPE[i] == QT_BATTLE){
				if(_questFlg[i] != QF_OK){
					if(_questNum[i] < QUEST_NUM[i]){
						_questNum[i] += 1;
						if(_questNum[i] >= QUEST_NUM[i]){
							_questFlg[i] = QF_OK;
							_questNum[i] = QUEST_NUM[i];
						}
					}
				}
			}
		}
	}
	/**
	 * Overwrites the count with the caller's running total instead of adding to it, so a smaller
	 * value lowers the count. For quest 1, target 1, a value of 3 is clamped to 1 and sets QF_OK.
	 */
	public void updateMonsterQuest(int questNo, int questNum){
		if(_questFlg[questNo] != QF_OK){
			if(_questNum[questNo] < QUEST_NUM[questNo]){
				_questNum[questNo] = questNum;
				if(_questNum[questNo] >= QUEST_NUM[questNo]){
					_questNum[questNo] = QUEST_NUM[questNo];
					_questFlg[questNo] = QF_OK;
				}
			}
		}
	}
	/**
	 * Adds one per call to each unfinished QT_TUTORIAL_PARTY quest in the area. Area 5 covers
	 * quests 14 to 16, and quest 14 needs 2 calls.
	 */
	public void updatePartyQuest(int areaNo){
		int start = AREA_START_QUEST_NO[areaNo -1];
		int cnt = AREA_START_QUEST_NO[areaNo] - AREA_START_QUEST_NO[areaNo -1];
		for(int i = start; i < start + cnt; i++){
			if(QUEST_TYPE[i] == QT_TUTORIAL_PARTY){
				if(_questFlg[i] != QF_OK){
					if(_questNum[i] < QUEST_NUM[i]){
						_questNum[i] += 1;
						if(_questNum[i] >= QUEST_NUM[i]){
							_questFlg[i] = QF_OK;
							_questNum[i] = QUEST_NUM[i];
						}
					}
				}
			}
		}
	}
	public int getQuestParam(int questNo){
		return QUEST_PARAM[questNo];
	}
	/**
	 * Builds a display label from the quest's tutorial code. For quest 0 (code 1) it joins
	 * ITEM_NAME[0] with "の購入". Any code not matched here returns an empty string.
	 */
	public String getTutorialName(int questNo){
		String ret = "";
		int param = QUEST_PARAM[questNo];
		if(param == QP_TUTORIAL_ITEM_BUY){
			ret = ItemData.ITEM_NAME[MAIN_QUEST_01_ITEM_BUY_ITEM_NO] + QUEST_TUTORIAL_MSG[QP_TUTORIAL_ITEM_BUY];
		}
		else if(param == QP_TUTORIAL_RECOMEND_EQUIP){
			ret = QUEST_TUTORIAL_MSG[QP_TUTORIAL_RECOMEND_EQUIP];
		}
		else if(param == QP_TUTORIAL_REST){
			ret = QUEST_TUTORIAL_MSG[QP_TUTORIAL_REST];
		}
		else if(param == QP_TUTORIAL_COMMAND_CHANGE){
			ret = QUEST_TUTORIAL_MSG[QP_TUTORIAL_COMMAND_CHANGE];
		}
		else if(param == QP_TUTORIAL_ITEM_ALCEMY){
			ret = ItemData.ITEM_NAME[MAIN_QUEST_05_ITEM_ALCEMY_ITEM_NO] + QUEST_TUTORIAL_MSG[QP_TUTORIAL_ITEM_ALCEMY];
		}
		else if(param == QP_TUTORIAL_MATERIAL_POWER){
			ret = QUEST_TUTORIAL_MSG[QP_TUTORIAL_MATERIAL_POWER];
		}
		return ret;
	}
	public int getQuestNum(int questNo){
		return _questNum[questNo];
	}
	public int getQuestFlg(int questNo){
		return _questFlg[questNo];
	}
	public int getQuestResult(int questNo){
		return _questResult[questNo];
	}
	/**
	 * Joins all 80 counts with a comma after each one, trailing comma included; setQuestNumStr
	 * reads this format back.
	 */
	public String getQuestNumStr(){
		
		String str = "";
		for(int i = 0; i < _questNum.length; i++){
			str += _questNum[i] + ",";
		}
		return str;
	}
	public String getQuestFlgStr(){
		String str = "";
		for(int i = 0; i <_questFlg.length; i++){
			str += _questFlg[i] + ",";
		}
		return str;
	}
	public String getQuestResultStr(){
		String str = "";
		for(int i = 0; i <_questResult.length; i++){
			str += _questResult[i] + ",";
		}
		return str;
	}
	/**
	 * String.split drops the trailing empty field, so the saved format parses cleanly. A short or
	 * non-numeric string stops at the first bad entry: slots before it are updated, the rest keep
	 * their values, and the exception is swallowed. An empty string changes nothing.
	 */
	public void setQuestNumStr(String str){
		String [] split = str.split(",");
		try{
			for(int i = 0; i < _questNum.length; i++){
				_questNum[i] = Integer.parseInt(split[i]);
			}
		}catch(Exception e){
		}
	}
	/**
	 * Same parsing and partial-update behavior as setQuestNumStr, for the status flags.
	 */
	public void setQuestFlgStr(String str){
		String [] split = str.split(",");
		try{
			for(int i = 0; i < _questFlg.length; i++){
				_questFlg[i] = Integer.parseInt(split[i]);
			}
		}catch(Exception e){
		}
	}
	/**
	 * Same parsing and partial-update behavior as setQuestNumStr, for the results.
	 */
	public void setQuestResultStr(String str){
		String [] split = str.split(",");
		try{
			for(int i = 0; i < _questResult.length; i++){
				_questResult[i] = Integer.parseInt(split[i]);
			}
		}catch(Exception e){
		}
	}
	/**
	 * Writes the count as given, with no clamping to QUEST_NUM and no flag change.
	 */
	public void setQuestNum(int questNo, int val){
		_questNum[questNo] = val;
	}
	public void setQuestFlg(int questNo, int val){
		_questFlg[questNo] = val;
	}

}
