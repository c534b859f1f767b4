package jp.co.welvorix.drpg;

import android.content.res.Resources;

import java.util.Random;

public class GameData {

	/** バトル終了判定：なにもなし */
	public static final int BATTLE_OVER_NONE = 1;
	/** バトル終了判定：キャラが全滅 */
	public static final int BATTLE_OVER_CHAR_KO = 2;
	/** バトル終了判定：敵が全滅 */
	public static final int BATTLE_OVER_MONSTER_KO = 3;
	/** バトル終了判定：逃げる */
	public static final int BATTLE_OVER_ESCAPE = 4;

	/** 更新用フィールド： フィールド更新 */
	public static final int BATTLE_UNIT_UPDATE = 0;
	/** 更新用フィールド： ターン切り替え */
	public static final int BATTLE_UNIT_NEXT = 1;
	/** 更新用フィールド： コンボ発動による連続切り替え */
	public static final int BATTLE_COMBO_NEXT = 2;

	/** 戦闘キャラ種別 */
	public static final int BATTLE_TYPE_CHAR = 1;
	/** 戦闘モンスター種別 */
	public static final int BATTLE_TYPE_MONSTER = 2;

	/** 戦闘キャラ/敵選択：キャラ最大値 */
	public static final int CHAR_UNIT_MAX = 4;
	/** 戦闘キャラ/敵選択：キャラ開始 */
	public static final int CHAR_UNIT_START = 0;
	/** 戦闘キャラ/敵選択：敵最大値 */
	public static final int MONSTER_UNIT_MAX = 5;
	/** 戦闘キャラ/敵選択：敵開始 */
	public static final int MONSTER_UNIT_START = 4;
	/** 仲間ユニット選択：対象最大値 */
	public static final int UNIT_LIST_MAX = 10;
	/** 仲間ユニット選択：対象最大値 */
	public static final int UNIT_GUEST_MAX = 10;
	/** 仲間ユニット選択：対象開始 */
	public static final int UNIT_LIST_START = 0;
	/** 仲間ユニット定数：前衛 */
	public static final int UNIT_POSION_F = 0;
	/** 仲間ユニット定数：後衛 */
	public static final int UNIT_POSION_B = 1;

	/** アニメーション表示ユニット最大数 */
	public static final int DRAW_UNIT_MAX = (CHAR_UNIT_MAX + MONSTER_UNIT_MAX);


	/** 戦闘キャラ/敵選択：キャラ */
	public static final int ORDER_CH01 = 0;
	public static final int ORDER_CH02 = 1;
	public static final int ORDER_CH03 = 2;
	public static final int ORDER_CH04 = 3;
	public static final int ORDER_CHMAX = 4;

	/** 戦闘キャラ/敵選択：モンスター */
	private static final int ORDER_MO01 = 0;
	private static final int ORDER_MO02 = 1;
	private static final int ORDER_MO03 = 2;
	private static final int ORDER_MO04 = 3;
	private static final int ORDER_MO05 = 4;
	private static final int ORDER_MOMAX = 5;

	/** フィールドに出現可能なモンスターの最大数 */
	public static final int FIELD_MONSTER_MAX = 5;
	/** モンスター画像サイズ */
	public static final int MONSTER_IMG_CHAR_W = 24;
	public static final int MONSTER_IMG_CHAR_H = 24;

	/** キャラクタ画像サイズ */
	public static final int IMG_CHAR_W = 12;
	public static final int IMG_CHAR_H = 12;

	/** フォントサイズ */
	private static final int FONTSIZELEN = 6;

	/** ダメージ、体力回復 */
	private static final int HEALTYPE_HP		=0;
	private static final int HEALTYPE_MP		=1;
	private static final int HEALTYPE_ALL		=2;

	/** 戦闘キャラクタ表示最小単位 */
	public static final int CHAR_SIZE_W = 20;
	public static final int CHAR_SIZE_H = 30;

	/** 戦闘キャラクタ状態表示ステップ間隔 */
	public static final int CHAR_ST_SPAN		=4;

	/** バトルスキル欄 表示最小単位 */
	private static final int SKILL_WIDTH			=3;
	private static final int SKILL_HEIGHT			=4;
	private static final int SKILL_R					=1;

	/** バトルリザルト欄 表示最小単位 */
	private static final int RESULT_CHAR_WIDTH		=110;
	private static final int RESULT_CHAR_HEIGHT		=25;
	private static final int RESULT_CHAR_NAME_WIDTH		=84;
	private static final int RESULT_CHAR_NAME_HEIGHT		=6;
	private static final int RESULT_LEVELUP_WIDTH		=34;
	private static final int RESULT_LEVELUP_HEIGHT		=6;
	private static final int RESULT_SKILLUP_WIDTH		=34;
	private static final int RESULT_SKILLUP_HEIGHT		=6;
	private static final int RESULT_R					=1;

	/** アイテム使用名表示サイズ */
	public static final int CMD_WIDTH			=18;
	public static final int CMD_HEIGHT			=18;
	private static final int CMD_R				=1;

	public static final int CMD_AREA_WIDTH			=120;
	public static final int CMD_AREA_HEIGHT			=33;

	/** コマンド */
	public static final int COMMAND_MAX = 4;

	/** コマンド最大保持スキル数 */
	public static final int INFO_SPAN = 4;

	/** 戦闘状態表示メニュー */
	public static final int INFO_COMMAND_W = 25;
	public static final int INFO_COMMAND_H = 4;
	public static final int INFO_COMMAND_Y = (186);

	/** 数字画像読み込み可能最大数 */
	public static final int NUMBER_IMG_MAX		=10;
	public static final int NUMBER_SIZE_W		=8;
	public static final int NUMBER_SIZE_H		=8;



	/** 仲間リスト座標 */
	public static final int OFF_CMD_X = 2;
	public static final int OFF_CMD_Y = (96);


	/** 仲間リスト加算座標 */
	public static final int OFF_CMD_LIST_Y = (67);
	private static final int OFF_CMD_LIST_NAME_Y = OFF_CMD_LIST_Y + 11;

	/** 仲間リスト加算座標 */
	public static final int OFF_SKILL_LIST_Y = OFF_CMD_LIST_Y + 30;
	private static final int OFF_SKILL_LIST_NAME_Y = OFF_CMD_LIST_Y + 39;
	private static final int OFF_SKILL_LIST_LEVEL_Y = OFF_CMD_LIST_Y + 56;

	/** 仲間リスト画像座標 */
	private static final int OFF_CMD_NAME_X = 3;
	private static final int OFF_CMD_NAME_Y = OFF_CMD_Y + 9;

	/** コマンド座標加算値 */
	public static final int SPAN_CMD_Y = (21);
	public static final int SPAN_CMD_X = (19);

	/** ステータス加算座標 */
	private static final int SPAN_CHAR_CMD_Y = (4);
	public static final int SPAN_COMBO_Y = (4);
	public static final int SPAN_CMD_MP_Y = 6;

	/** コンボ名座標 */
	private static final int OFF_COMBO_NAME_X = 3;
	private static final int OFF_COMBO_NAME_Y = OFF_CMD_Y + 6;

	/** アイテム名座標 */
	private static final int OFF_ITEM_NAME_X = 3;
	private static final int OFF_ITEM_NAME_Y = OFF_CMD_Y + 8;

	/** アイテム個数座標 */
	private static final int OFF_ITEM_COUNT_X = 3;
	private static final int OFF_ITEM_COUNT_Y = OFF_CMD_Y + 13;

	/** ガード名座標 */
	private static final int OFF_SKILL_GUID_X = 3;
	private static final int OFF_SKILL_GUID_Y = OFF_CMD_Y + 36;

	/** ガードアタックランク座標 */
	private static final int OFF_SKILL_GUID_RANK_X = 90;

	private static final int OFF_SKILL_GUID_MSG_X = OFF_SKILL_GUID_RANK_X - 60;

	/** ガードアタック次レベル座標 */
	private static final int OFF_SKILL_GUID_NEXT_X = OFF_SKILL_GUID_RANK_X + 15;


	/** ガードアタック名表示サイズ */
	public static final int SKILL_GUID1_WIDTH			=117;
	public static final int SKILL_GUID1_HEIGHT		=6;
	public static final int SKILL_GUID2_WIDTH			=117;
	public static final int SKILL_GUID2_HEIGHT		=30;
	public static final int SPAN_SKILL_GUID_Y = 6;

	/** スキルリスト表示サイズ */
	public static final int SKILLLIST_COUNT_WIDTH			=6;
	public static final int SKILLLIST_COUNT_HEIGHT			=3;

	/** 弾倉：座標 */
	private static final int OFF_EX_PM_X = +6;	// ダメージ表示位置
	private static final int OFF_EX_PM_Y = +6;	// ダメージ表示位置
	private static final int OFF_ST_PM_X = +6;	// ダメージ表示位置
	private static final int OFF_ST_PM_Y = +3;	// ダメージ表示位置

	/** ダメージ表示：座標 */
	private static final int OFF_ST_DAMAGE_X = +6;	// ダメージ表示位置
	private static final int OFF_ST_DAMAGE_Y = -4;	// ダメージ表示位置

	/** 回復表示：座標 */
	private static final int OFF_ST_HEAL_X = +6;	// 回復表示位置
	private static final int OFF_ST_HEAL_Y = -1;	// 回復表示位置
	
	/** スキルアイコン：座標キャラ*/
	private static final int OFF_ST_PM_SKILL_CHAR_X = +0;	// ダメージ表示位置
	private static final int OFF_ST_PM_SKILL_CHAR_Y = -4;	// ダメージ表示位置
	/** スキルアイコン：座標モンスター*/
	private static final int OFF_ST_PM_SKILL_MONSTER_X = +0;	// ダメージ表示位置
	private static final int OFF_ST_PM_SKILL_MONSTER_Y = -4;	// ダメージ表示位置

	/** 拡張アイコン：座標*/
	private static final int OFF_EX_ICO_CHAR_X = +4;	// ダメージ表示位置
	private static final int OFF_EX_ICO_CHAR_Y = +28;	// ダメージ表示位置
	private static final int OFF_EX_ICO_MONSTER_X = +4;	// ダメージ表示位置
	private static final int OFF_EX_ICO_MONSTER_Y = -4;	// ダメージ表示位置


	/** 戦闘キャラ画像座標 */
	private static final int[] CHAR_DEF_X = new int[] { 20,33,63,93 };
	private static final int[] CHAR_DEF_Y = new int[] { 60,85,85,85 };
	private static final int[] MONSTER_DEF_X = new int[] { 80,24,72,0,96 };
	private static final int[] MONSTER_DEF_Y = new int[] { 60,40,40,40,40 };
	/** ボスキャラ画像座標 */
	private static final int[] BOSS_MONSTER_DEF_X = new int[] { 48,70,26,4,92 };
	private static final int[] BOSS_MONSTER_DEF_Y = new int[] { 26,52,52,28,28 };


	/** ムービー設定座標 */
	private static final int[] CHAR_MOVIE_I_X = new int[] { 3,33,63,93 };
	private static final int[] CHAR_MOVIE_I_Y = new int[] { 19,19,19,19 };
	private static final int[] CHAR_MOVIE_L_X = new int[] { 0,24,48,72,96 };
	private static final int[] CHAR_MOVIE_L_Y = new int[] { 49,49,49,49,49 };

	/** エンディング定数座標 */
	private static final int[] ENDING_DEF_X = new int[] { 48,70,20,93,33,63,4,92,3,32 };
	private static final int[] ENDING_DEF_Y = new int[] { 26,52,52,86,84,84,28,28,86,118 };

	/** UGS拡張設定 */
	/** 大サイズ座標 */
	private static final int UGS_BIG_X = -24;
	/** 中サイズ座標 */
	private static final int UGS_MIDDLE_X = -6;


	/** 弾倉座標 */
	private static final int[] CHAR_ST_X = new int[] { 4,4,64,64 };
	private static final int[] CHAR_ST_Y = new int[] { 124,151,124,151 };

	/** 戦闘キャラコマンド座標 */
	private static final int[] CHAR_CMD_X = new int[] { 34,34,94,94 };
	private static final int[] CHAR_CMD_Y = new int[] { 124,151,124,151 };

	/** 状態表示メニュー座標／キャラのメニュー座標に加算される値 */
	public static final int[] INFO_COMMAND_X = new int[] { 6,34,63,91 };

	/** 戦闘キャラ残り表示文字列座標 */
	private static final int SPAN_CHAR_EX_X		=4;
	private static final int[] CHAR_RESULT_X = new int[] { 6,30,67,30,67,30,67 };
	private static final int[] CHAR_RESULT_Y = new int[] { 49,54,54,61,61,69,69 };

	/** バトルメッセージ雛形 */
	private static final String[] BATTLE_MSG_TEMPLATE = new String[]{
						"$0　の　$1",
						"⇒$0に　$1　のダメージ",
						"⇒ミス",
						"$0は　$1　の経験値を得た",
						"$0は　レベルが上がった！　レベル$1　になった",
						"$0は　$1が　$2　上昇した",
						"$0は　$1が　$2　下降した",
						"$0の　$1が　$2　回復した",
						"$0は　$1状態になった",
						"$0は　アイテムを落とした",
						"$0　を手にいれた",
						"$0は　$1　に倒された",
						"$0は　逃げ出した",
						"しかし　逃げきれなかった"};

	/** 乱数 */
	private static Random rand = new Random();

	/** サポートターン数 */
	public static final int SUPPORT_TURN = 5;

	/** ユニット名最大文字数 */
	private static final int UNIT_MAX_LEN	= 9;

	/** ステージNo */
	private int _stageNo = 1;

	/** フォントサイズ */
    int _gsize = FONTSIZELEN;
	/**
	 * These entries are overwritten by setGsize with _gsize * i, so they only hold their initial
	 * values until the first call.
	 */
	private int[] _fontSize =new int[] { 0,1,2,3,4,5 };
	/**
	 * NUMBERDEFLEN is declared further down; using it here is legal because it is a compile-time
	 * constant.
	 */
	private int[] _numberDefX =new int[NUMBERDEFLEN] ;

	/** 戦闘に参加したユニットのカウント */
	private int _charCount;											// 戦闘キャラクタ
	private int _monsterCount;									// モンスター

	private int _unitListCount;												// 仲間ユニット／リスト

	/** アニメシーンMax */
	private int _battleStep;

	/** ムービー再生フレーム */
	private int _animeFrame;
	private int _effectFrame;

	/** 選択キャラクタターゲット ON/OFF（マルチ：押し続け） */
	private int _targetChar;														// キャラ
	private int _targetCharCount;														// 枚数
	private int _targetMonster;														// モンスター
	private int _targetMonsterCount;														// 枚数

	/** コマンドNo */
	private int _unitCmd;

	/** エフェクトタイプ */
	private int _effectType;
	
	/** ガードアタックランク */
	 private int _skillRank;

	/** 仲間のユニット数 */
	private int _guestCount;
	
	/** デバッグ用 */
	private String _debugMsg = "";

	/** フィールドモンスター */
	private int[] _fieldMonster = new int[FIELD_MONSTER_MAX];
	private int _fieldMonsterCount;

	/** バトルメッセージ表示Index */
	private int _onBattle;
	private boolean _onEscape = false;
	private String[] _battleMsg =new String[]{
						"勇者の攻撃",
						"⇒炎の精霊に1のダメージ",
						"炎の精霊の攻撃",
						"⇒ミス　ダメージを与えられない"};


	/** ガードアタックランク */
    private int[] _deffenceSkillRank =new int[6];
    
	private static final int NUMBERDEFLEN		= 5;

    /** ユニット情報 */
    private UnitInfo[] _unitInfo =new UnitInfo[9];
    private UnitInfo[] _unitList =new UnitInfo[UNIT_LIST_MAX];

	/** 表示倍率を設定し、フォントサイズと数字表示位置を算出する */
	public void setGsize(int gsize) {
		// Recomputes both tables on every call. For example, gsize 2 gives font sizes
		// 0,2,4,6,8,10; the number offsets are always 0,4,8,12,16 regardless of gsize.
		_gsize = gsize;
		int i;
		for (i = 0; i < FONTSIZELEN; i++) {
			_fontSize[i] = _gsize * i;
		}
		for (i = 0; i < NUMBERDEFLEN; i++) {
			_numberDefX[i] = i * 4;
		}
	}

	/** 戦闘キャラの初期化 */
	public void initChar() {
		int i;
		for (i = 0; i < _deffenceSkillRank.length; i++) {
			_deffenceSkillRank[i] = 0;
		}
		// Only the first _charCount slots of _unitInfo are reset; CHAR_UNIT_START is 0, so with
		// _charCount = 3 slots 0..2 are set up and slot 3 keeps its previous state. _charCount
		// must not exceed CHAR_DEF_X.length (4) or the position lookup throws.
		for (i = 0; i < _charCount + CHAR_UNIT_START; i++) {
			_unitInfo[i].resetBuf();
			_unitInfo[i].getUnitType();
			// A non-playable unit always enters battle with exactly 1 HP, whatever its stored HP
			// was.
			if (!isPlayable(i)) {
				_unitInfo[i].setHP(1);
			} else {
				// HP and MP are written back with their own current values, so a playable unit
				// keeps the HP and MP it had before the battle.
				_unitInfo[i].setHP(_unitInfo[i].getHP());
				_unitInfo[i].setMP(_unitInfo[i].getMP());
			}
			_unitInfo[i].resetEx();
			_unitInfo[i].setClipType(1);
			_unitInfo[i].setBattleX(CHAR_DEF_X[i]);
			_unitInfo[i].setBattleY(CHAR_DEF_Y[i]);
			// The render position is the base coordinate scaled by _gsize / 2, with integer
			// division. For example, x = 33 with _gsize 3 gives 33 * 3 / 2 = 49.
			_unitInfo[i].setBattleRX(CHAR_DEF_X[i] * _gsize / 2);
			_unitInfo[i].setBattleRY(CHAR_DEF_Y[i] * _gsize / 2);
		}
		_targetChar = 0;
		_targetCharCount = 0;
	}

	public void initMonster() {}

	/** ステージのフィールドモンスターを設定し、画像を読み込む */
	public void initFieldMonster(int stageNo, ImageData imageData) {
		// The field count comes from STAGE_MONSTER_MIN, but only the first two field slots are
		// filled and loaded below. Slots 2..4 of _fieldMonster keep their old values.
		_fieldMonsterCount = StageData.STAGE_MONSTER_MIN[stageNo];
		int i;
		// stageNo indexes the StageData tables directly, so it must be a valid stage index;
		// STAGE_MONSTER_DATA1[stageNo] needs at least two entries.
		for (i = 0; i < 2; i++) {
			_fieldMonster[i] = StageData.STAGE_MONSTER_DATA1[stageNo][i];
		}
		for (i = 0; i < 2; i++) {
			imageData.imageFieldMonsterLoad(_fieldMonster[i], i);
		}
	}

	/** 選択中のフィールドモンスターから戦闘用モンスターを生成する */
	public void createMonster(Resources r, int stageNo, int battleNo, ImageData imageData) {
		// monsterTypes and maxCount are computed here but never read; battleNo is also unused.
		int[] monsterTypes = {1, 1, 1, 1, 1};
		int maxCount = StageData.STAGE_MAX_COUNT[stageNo];
		// Exactly one monster is created, always in slot MONSTER_UNIT_START (4), right after the
		// four character slots in _unitInfo.
		_monsterCount = 1;
		int mNo = MONSTER_UNIT_START;
		// _targetMonster selects which field monster appears, so it must be 0 or 1, the only field
		// slots filled by initFieldMonster.
		createUnit(r, mNo, _fieldMonster[_targetMonster], 0, BATTLE_TYPE_MONSTER, UNIT_POSION_F, imageData);
		_unitInfo[mNo].randomStatusMonster();
		_unitInfo[mNo].setBattleX(MONSTER_DEF_X[0]);
		_unitInfo[mNo].setBattleY(MONSTER_DEF_Y[0]);
		// The monster uses the same _gsize / 2 scaling as the characters. For example, x = 80 with
		// _gsize 2 gives 80.
		_unitInfo[mNo].setBattleRX(MONSTER_DEF_X[0] * _gsize / 2);
		_unitInfo[mNo].setBattleRY(MONSTER_DEF_Y[0] * _gsize / 2);
		// The escape flag is cleared on every new encounter so that a failed or successful escape
		// does not carry over into the next battle.
		_onEscape = false;
	}

	/** 保存文字列から戦闘キャラを読み込む */
	public boolean loadChar(Resources r, int unitNo, String unitInfoStr, ImageData imageData) {
		// A fresh UnitInfo replaces whatever was in this slot before it is filled from the saved
		// string. The image load then uses the unit type read from that string. The method always
		// returns true.
		_unitInfo[unitNo] = new UnitInfo();
		_unitInfo[unitNo].setUnitInfoStr(unitInfoStr);
		int unitType = _unitInfo[unitNo].getUnitType();
		imageData.imageUnitInfoLoad(unitType, unitNo);
		_unitInfo[unitNo].initWeaponBuf();
		return true;
	}

	/** 保存文字列から仲間ユニットを読み込む */
	public boolean loadUnitList(Resources r, int unitNo, String unitInfoStr, ImageData imageData) {
		// Same as loadChar, but for the party list (_unitList, up to UNIT_LIST_MAX entries) and
		// its own image slots.
		_unitList[unitNo] = new UnitInfo();
		_unitList[unitNo].setUnitInfoStr(unitInfoStr);
		int unitType = _unitList[unitNo].getUnitType();
		imageData.imageUnitListLoad(unitType, unitNo);
		_unitList[unitNo].initWeaponBuf();
		return true;
	}

	public void readyGuest() {}

	/**
	 * Both called methods are empty, so this currently changes no state.
	 */
	public void memoryClear() {
		readyGuest();
		initMonster();
	}

	/**
	 * This count bounds every loop over _unitInfo character slots, so it must be set before
	 * initChar, getUnitHpMp or getBattleCharPower are called, and every slot below it must hold a
	 * UnitInfo.
	 */
	public void setCharCount(int charCount) {
		_charCount = charCount;
	}

	/**
	 * This bounds the _unitList loop in getUnitHpMp; each slot below it must already have been
	 * created or loaded.
	 */
	public void setUnitListCount(int unitListCount) {
		_unitListCount = unitListCount;
	}

	/** 戦闘ユニットを生成する */
	public void createUnit(Resources r, int unitNo, int unitType, int orderNo, int battleType, int posion,
			ImageData imageData) {
		// The slot is replaced outright, so any buffs or position set on a previous unit in this
		// slot are discarded.
		_unitInfo[unitNo] = new UnitInfo();
		_unitInfo[unitNo].init(unitType, orderNo, battleType, posion);
		imageData.imageUnitInfoLoad(unitType, unitNo);
	}

	/** 仲間ユニットを生成する */
	public void createSubUnit(Resources r, int unitNo, int unitType, int orderNo, int battleType, int posion,
			ImageData imageData) {
		_unitList[unitNo] = new UnitInfo();
		_unitList[unitNo].init(unitType, orderNo, battleType, posion);
		imageData.imageUnitListLoad(unitType, unitNo);
	}

	/** 戦闘キャラと仲間ユニットのHP/MP不足分の合計 */
	public int getUnitHpMp() {
		int hp = 0;
		int mp = 0;
		int i;
		for (i = 0; i < _charCount + CHAR_UNIT_START; i++) {
			// The shortfall is measured against the maximum including weapon buffs. For example,
			// max HP 50 with current HP 42 adds 8. A current value above that maximum would make
			// the contribution negative.
			hp += _unitInfo[i].getHPMaxInWeaponBuf() - _unitInfo[i].getHP();
			mp += _unitInfo[i].getMPMaxInWeaponBuf() - _unitInfo[i].getMP();
		}
		for (i = 0; i < _unitListCount + UNIT_LIST_START; i++) {
			hp += _unitList[i].getHPMaxInWeaponBuf() - _unitList[i].getHP();
			mp += _unitList[i].getMPMaxInWeaponBuf() - _unitList[i].getMP();
		}
		// HP and MP shortfalls are summed into one number, so a result of 0 means every counted
		// unit is full on both.
		return hp + mp;
	}

	/** 戦闘キャラの総合戦力 */
	public int getBattleCharPower() {
		int pow = 0;
		for (int i = 0; i < _charCount + CHAR_UNIT_START; i++) {
			// Max HP and MP count half, with integer division (HP 45 gives 22), while each of the
			// six stats counts in full.
			pow += _unitInfo[i].getHPMaxInBuf() / 2;
			pow += _unitInfo[i].getMPMaxInBuf() / 2;
			pow += _unitInfo[i].getStStr();
			pow += _unitInfo[i].getStDef();
			pow += _unitInfo[i].getStInt();
			pow += _unitInfo[i].getStDex();
			pow += _unitInfo[i].getStMnd();
			pow += _unitInfo[i].getStAgi();
		}
		return pow;
	}
}
