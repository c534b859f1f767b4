/*
 * Keeps the battle party, the reserve units and the battle monster, resolves battle actions frame
 * by frame, and draws the battle, result and party-management screens from that same state.
 * _unitInfo holds party members in slots 0 to _charCount - 1 and monsters from slot
 * MONSTER_UNIT_START (4), and _unitList holds reserve units. isPlayable and every party or monster
 * loop are bounded by _charCount and _monsterCount, so those counts must match the slots that hold
 * a unit. Before a turn the auto-command methods fill each unit's command queue; updateBattle then
 * advances one unit's action by one frame and hands the queued command, through updateAction, to a
 * handler that changes HP, MP, buffs and statuses. Each handler leaves display values (stPm/stPmP,
 * exPm/exPmP, animeNo, _effectType) and battle messages that the draw methods read until endAction
 * wipes them.
 */
package jp.co.welvorix.drpg;

import android.content.res.Resources;
import android.graphics.Color;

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
	/**
	 * The four ORDER_CH values equal the party slot numbers 0–3 and ORDER_CHMAX equals
	 * CHAR_UNIT_MAX; the private ORDER_MO values count 0–4 inside the monster block, whose slots
	 * in _unitInfo begin at MONSTER_UNIT_START.
	 */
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
	/**
	 * The result screens space their rows 26 units apart (i * 26), one more than
	 * RESULT_CHAR_HEIGHT, so each 110 by 25 frame drawn from y - 1 leaves a one-unit gap to the
	 * next row.
	 */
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
	/**
	 * Top of the button row used by drawDefaultCommand, drawItemCommand and drawCommand, just
	 * under the prompt text those methods draw at y 94; the label rows below are derived from it.
	 */
	public static final int OFF_CMD_Y = (96);


	/** 仲間リスト加算座標 */
	public static final int OFF_CMD_LIST_Y = (67);
	/**
	 * Evaluates to 78, the label baseline for the action panel in drawCommandList, 11 units below
	 * the panel top at OFF_CMD_LIST_Y.
	 */
	private static final int OFF_CMD_LIST_NAME_Y = OFF_CMD_LIST_Y + 11;

	/** 仲間リスト加算座標 */
	public static final int OFF_SKILL_LIST_Y = OFF_CMD_LIST_Y + 30;
	/**
	 * Evaluates to 106; drawCommandList writes skill names at the literal 110 - 4 plus the row
	 * offset, which gives the same first-row baseline.
	 */
	private static final int OFF_SKILL_LIST_NAME_Y = OFF_CMD_LIST_Y + 39;
	/**
	 * Evaluates to 123, matching the literal 110 + 13 at which drawCommandList writes the required
	 * level under a skill.
	 */
	private static final int OFF_SKILL_LIST_LEVEL_Y = OFF_CMD_LIST_Y + 56;

	/** 仲間リスト画像座標 */
	private static final int OFF_CMD_NAME_X = 3;
	/**
	 * Evaluates to 105, nine units below the button top, the same offset drawCommand uses inline
	 * with my + 9.
	 */
	private static final int OFF_CMD_NAME_Y = OFF_CMD_Y + 9;

	/** コマンド座標加算値 */
	public static final int SPAN_CMD_Y = (21);
	/**
	 * Button i starts at i * SPAN_CMD_X + OFF_CMD_X, so with 18-wide buttons there is one unit
	 * between neighbours: button 3 spans x 59 to 77. Skill rows in drawCommandList step down by
	 * SPAN_CMD_Y.
	 */
	public static final int SPAN_CMD_X = (19);

	/** ステータス加算座標 */
	private static final int SPAN_CHAR_CMD_Y = (4);
	public static final int SPAN_COMBO_Y = (4);
	/**
	 * The MP cost line sits this far below the command name in drawCommand and drawCommandList.
	 */
	public static final int SPAN_CMD_MP_Y = 6;

	/** コンボ名座標 */
	private static final int OFF_COMBO_NAME_X = 3;
	private static final int OFF_COMBO_NAME_Y = OFF_CMD_Y + 6;

	/** アイテム名座標 */
	private static final int OFF_ITEM_NAME_X = 3;
	private static final int OFF_ITEM_NAME_Y = OFF_CMD_Y + 8;

	/** アイテム個数座標 */
	private static final int OFF_ITEM_COUNT_X = 3;
	/**
	 * Evaluates to 109, five below the item name baseline at 104, so drawItemCommand writes the
	 * stock count on the line under each item name.
	 */
	private static final int OFF_ITEM_COUNT_Y = OFF_CMD_Y + 13;

	/** ガード名座標 */
	private static final int OFF_SKILL_GUID_X = 3;
	/**
	 * Evaluates to 132, the heading line of the command-description box; skill i's description
	 * line is at this value plus i * SPAN_SKILL_GUID_Y, so skill 5 lands at 162.
	 */
	private static final int OFF_SKILL_GUID_Y = OFF_CMD_Y + 36;

	/** ガードアタックランク座標 */
	private static final int OFF_SKILL_GUID_RANK_X = 90;

	/**
	 * Evaluates to 30, so a description line reads skill name at x 3, description at 30, rank
	 * stars at 90 and the next-rank count at OFF_SKILL_GUID_NEXT_X (105).
	 */
	private static final int OFF_SKILL_GUID_MSG_X = OFF_SKILL_GUID_RANK_X - 60;

	/** ガードアタック次レベル座標 */
	private static final int OFF_SKILL_GUID_NEXT_X = OFF_SKILL_GUID_RANK_X + 15;


	/** ガードアタック名表示サイズ */
	public static final int SKILL_GUID1_WIDTH			=117;
	public static final int SKILL_GUID1_HEIGHT		=6;
	public static final int SKILL_GUID2_WIDTH			=117;
	public static final int SKILL_GUID2_HEIGHT		=30;
	/**
	 * Row step for the description box: each skill index i moves its line down by 6.
	 */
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
	/**
	 * Character status icons are drawn at tmpY + 28 - 5, under the sprite, while monster icons use
	 * a literal -4 - 5 above it; in both cases each of the four icon slots shifts 4 units right.
	 */
	private static final int OFF_EX_ICO_CHAR_Y = +28;	// ダメージ表示位置
	private static final int OFF_EX_ICO_MONSTER_X = +4;	// ダメージ表示位置
	private static final int OFF_EX_ICO_MONSTER_Y = -4;	// ダメージ表示位置


	/** 戦闘キャラ画像座標 */
	private static final int[] CHAR_DEF_X = new int[] { 20,33,63,93 };
	/**
	 * Indexed by party slot in initChar: slot 0 stands at (20, 60), the other three in a row at y
	 * 85.
	 */
	private static final int[] CHAR_DEF_Y = new int[] { 60,85,85,85 };
	/**
	 * createMonster reads only index 0, so the battle monster stands at (80, 60).
	 */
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
	/**
	 * Indexed by party slot: slots 0 and 1 share x 4 and slots 2 and 3 share x 64, with rows at y
	 * 124 and 151, forming a 2 by 2 grid; status text lines are drawn at 4-unit steps below these
	 * points.
	 */
	private static final int[] CHAR_ST_Y = new int[] { 124,151,124,151 };

	/** 戦闘キャラコマンド座標 */
	private static final int[] CHAR_CMD_X = new int[] { 34,34,94,94 };
	/**
	 * Command lists sit 30 units right of each status block (34 against 4, 94 against 64) on the
	 * same two rows.
	 */
	private static final int[] CHAR_CMD_Y = new int[] { 124,151,124,151 };

	/** 状態表示メニュー座標／キャラのメニュー座標に加算される値 */
	public static final int[] INFO_COMMAND_X = new int[] { 6,34,63,91 };

	/** 戦闘キャラ残り表示文字列座標 */
	private static final int SPAN_CHAR_EX_X		=4;
	/**
	 * Indices read by the result screens: 0 frame and portrait, 1 name, 2 EXP line, 3 level-up
	 * badge, 4 level line, 5 learned skill; each character row adds i * 26 to the y value.
	 */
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
	 * setGsize overwrites these with gsize * i, so a scale of 2 gives {0, 2, 4, 6, 8, 10}; the
	 * initial values match a scale of 1.
	 */
	private int[] _fontSize =new int[] { 0,1,2,3,4,5 };
	/**
	 * Filled by setGsize with 0, 4, 8, 12, 16, a 4-unit step per digit position; NUMBERDEFLEN is a
	 * compile-time constant, so its later declaration is fine here.
	 */
	private int[] _numberDefX =new int[NUMBERDEFLEN] ;

	/** 戦闘に参加したユニットのカウント */
	private int _charCount;											// 戦闘キャラクタ
	/**
	 * Monster slots in use, counted from MONSTER_UNIT_START; createMonster sets it to 1 for each
	 * battle.
	 */
	private int _monsterCount;									// モンスター

	/**
	 * Number of leading _unitList entries in use; setMember shifts the list down and decrements
	 * it, and every reserve loop stops here.
	 */
	private int _unitListCount;												// 仲間ユニット／リスト

	/** アニメシーンMax */
	private int _battleStep;

	/** ムービー再生フレーム */
	private int _animeFrame;
	/**
	 * Frames since the current action resolved: updateAction resets it to 0 and updateBattle adds
	 * one on every call, and drawEffect uses it as the effect image index.
	 */
	private int _effectFrame;

	/** 選択キャラクタターゲット ON/OFF（マルチ：押し続け） */
	private int _targetChar;														// キャラ
	/**
	 * Turns left on the cover set by updateDeffence level 0 (3 to 5); updateTurnCount takes one
	 * off each turn, and monster attacks only redirect to _targetChar while it is above 0.
	 */
	private int _targetCharCount;														// 枚数
	/**
	 * Index into _fieldMonster set through setTargetMonster; createMonster builds the battle
	 * monster from the entry it selects.
	 */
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
	/**
	 * Copied from StageData.STAGE_MONSTER_MIN for the stage by initFieldMonster and returned by
	 * getFieldMonsterCount.
	 */
	private int _fieldMonsterCount;

	/** バトルメッセージ表示Index */
	private int _onBattle;
	/**
	 * Set by a successful updateEscape roll and cleared by createMonster; isBattleOver reports an
	 * escape only while a monster still stands.
	 */
	private boolean _onEscape = false;
	/**
	 * setBattleMsg writes only entries 0 and 1, clearBattleMsg blanks all four, and drawBattleMsg
	 * draws every entry; the initial texts show until the first clear.
	 */
	private String[] _battleMsg =new String[]{
						"勇者の攻撃",
						"⇒炎の精霊に1のダメージ",
						"炎の精霊の攻撃",
						"⇒ミス　ダメージを与えられない"};


	/** ガードアタックランク */
    private int[] _deffenceSkillRank =new int[6];
    
	/**
	 * Length of _numberDefX and the count setGsize fills.
	 */
	private static final int NUMBERDEFLEN		= 5;

    /** ユニット情報 */
    private UnitInfo[] _unitInfo =new UnitInfo[9];
    /**
     * _unitInfo above has nine slots: 0–3 for the party and 4–8 for monsters (MONSTER_UNIT_START
     * plus MONSTER_UNIT_MAX). This array holds up to UNIT_LIST_MAX reserve units, and an index in
     * either array is also the image slot ImageData loads for that unit.
     */
    private UnitInfo[] _unitList =new UnitInfo[UNIT_LIST_MAX];

	/** 表示倍率を設定し、フォントサイズと数字表示位置を算出する */
	public void setGsize(int gsize) {
		// _gsize also scales battle positions: initChar and createMonster compute the RX/RY values
		// as base * _gsize / 2, so the scale must be set before them to take effect there.
		_gsize = gsize;
		int i;
		for (i = 0; i < FONTSIZELEN; i++) {
			// A scale of 3 gives {0, 3, 6, 9, 12, 15}.
			_fontSize[i] = _gsize * i;
		}
		for (i = 0; i < NUMBERDEFLEN; i++) {
			// Digit positions do not depend on the scale.
			_numberDefX[i] = i * 4;
		}
	}

	/** 戦闘キャラの初期化 */
	public void initChar() {
		int i;
		// Zeroes all six guard-skill ranks that the attack, magic, debuff and trick handlers read
		// when a target holds a stance; this class never writes a nonzero value into them.
		for (i = 0; i < _deffenceSkillRank.length; i++) {
			_deffenceSkillRank[i] = 0;
		}
		// Runs over the _charCount party slots; each must already hold a UnitInfo from loadChar,
		// createUnit or setMember.
		for (i = 0; i < _charCount + CHAR_UNIT_START; i++) {
			_unitInfo[i].resetBuf();
			_unitInfo[i].getUnitType();
			// The loop keeps i below _charCount, so isPlayable fails here only for a unit at 0 HP
			// or less, and such a unit starts the battle with 1 HP; standing units pass their
			// current HP and MP back through setHP and setMP.
			if (!isPlayable(i)) {
				_unitInfo[i].setHP(1);
			} else {
				_unitInfo[i].setHP(_unitInfo[i].getHP());
				_unitInfo[i].setMP(_unitInfo[i].getMP());
			}
			_unitInfo[i].resetEx();
			// Clip type 1 is the idle frame that updateAnimationUnit also falls back to; 21 marks
			// a knocked-out unit, which drawUnit does not draw.
			_unitInfo[i].setClipType(1);
			_unitInfo[i].setBattleX(CHAR_DEF_X[i]);
			_unitInfo[i].setBattleY(CHAR_DEF_Y[i]);
			// RX/RY are the positions scaled by _gsize / 2: with _gsize 4, slot 1 at (33, 85) gets
			// (66, 170).
			_unitInfo[i].setBattleRX(CHAR_DEF_X[i] * _gsize / 2);
			_unitInfo[i].setBattleRY(CHAR_DEF_Y[i] * _gsize / 2);
		}
		// Any cover from an earlier battle is dropped.
		_targetChar = 0;
		_targetCharCount = 0;
	}

	public void initMonster() {}

	/** ステージのフィールドモンスターを設定し、画像を読み込む */
	public void initFieldMonster(int stageNo, ImageData imageData) {
		// The monster count comes from STAGE_MONSTER_MIN and the ids from STAGE_MONSTER_DATA1, so
		// stageNo must index both tables.
		_fieldMonsterCount = StageData.STAGE_MONSTER_MIN[stageNo];
		int i;
		// Fills and loads field slots 0 and 1, loading each image into the slot with the same
		// index.
		for (i = 0; i < 2; i++) {
			_fieldMonster[i] = StageData.STAGE_MONSTER_DATA1[stageNo][i];
		}
		for (i = 0; i < 2; i++) {
			imageData.imageFieldMonsterLoad(_fieldMonster[i], i);
		}
	}

	/** 選択中のフィールドモンスターから戦闘用モンスターを生成する */
	public void createMonster(Resources r, int stageNo, int battleNo, ImageData imageData) {
		int[] monsterTypes = {1, 1, 1, 1, 1};
		int maxCount = StageData.STAGE_MAX_COUNT[stageNo];
		// The battle holds one monster in slot MONSTER_UNIT_START (4), built from the field
		// monster that _targetMonster selects.
		_monsterCount = 1;
		int mNo = MONSTER_UNIT_START;
		// Order 0 and front position; createUnit replaces whatever UnitInfo slot 4 held before.
		createUnit(r, mNo, _fieldMonster[_targetMonster], 0, BATTLE_TYPE_MONSTER, UNIT_POSION_F, imageData);
		_unitInfo[mNo].randomStatusMonster();
		_unitInfo[mNo].setBattleX(MONSTER_DEF_X[0]);
		_unitInfo[mNo].setBattleY(MONSTER_DEF_Y[0]);
		_unitInfo[mNo].setBattleRX(MONSTER_DEF_X[0] * _gsize / 2);
		_unitInfo[mNo].setBattleRY(MONSTER_DEF_Y[0] * _gsize / 2);
		// Without this reset an escape from the last battle would end the new one at its first
		// isBattleOver check.
		_onEscape = false;
	}

	/** 保存文字列から戦闘キャラを読み込む */
	public boolean loadChar(Resources r, int unitNo, String unitInfoStr, ImageData imageData) {
		// Always returns true; a fresh UnitInfo is built and filled from the saved string before
		// anything reads it.
		_unitInfo[unitNo] = new UnitInfo();
		_unitInfo[unitNo].setUnitInfoStr(unitInfoStr);
		int unitType = _unitInfo[unitNo].getUnitType();
		// The unit type read back from the string picks the image, which loads into the same slot
		// number as the unit.
		imageData.imageUnitInfoLoad(unitType, unitNo);
		_unitInfo[unitNo].initWeaponBuf();
		return true;
	}

	/** 保存文字列から仲間ユニットを読み込む */
	public boolean loadUnitList(Resources r, int unitNo, String unitInfoStr, ImageData imageData) {
		// Same sequence as loadChar but for a reserve slot, with images loaded through
		// imageUnitListLoad.
		_unitList[unitNo] = new UnitInfo();
		_unitList[unitNo].setUnitInfoStr(unitInfoStr);
		int unitType = _unitList[unitNo].getUnitType();
		imageData.imageUnitListLoad(unitType, unitNo);
		_unitList[unitNo].initWeaponBuf();
		return true;
	}

	public void readyGuest() {}

	public void memoryClear() {
		readyGuest();
		initMonster();
	}

	public void setCharCount(int charCount) {
		// Bounds every party loop and isPlayable, so it must not exceed the number of party slots
		// that hold a unit.
		_charCount = charCount;
	}

	public void setUnitListCount(int unitListCount) {
		// Bounds every reserve-list loop.
		_unitListCount = unitListCount;
	}

	/** 戦闘ユニットを生成する */
	public void createUnit(Resources r, int unitNo, int unitType, int orderNo, int battleType, int posion,
			ImageData imageData) {
		// unitNo is both the _unitInfo slot and the image slot; any unit already in that slot is
		// replaced.
		_unitInfo[unitNo] = new UnitInfo();
		_unitInfo[unitNo].init(unitType, orderNo, battleType, posion);
		imageData.imageUnitInfoLoad(unitType, unitNo);
	}

	/** 仲間ユニットを生成する */
	public void createSubUnit(Resources r, int unitNo, int unitType, int orderNo, int battleType, int posion,
			ImageData imageData) {
		// Reserve counterpart of createUnit; does not change _unitListCount.
		_unitList[unitNo] = new UnitInfo();
		_unitList[unitNo].init(unitType, orderNo, battleType, posion);
		imageData.imageUnitListLoad(unitType, unitNo);
	}

	/** 戦闘キャラと仲間ユニットのHP/MP不足分の合計 */
	public int getUnitHpMp() {
		// Sums missing HP and MP over the party and the reserve: each unit adds its
		// equipment-adjusted maximum minus its current value. One unit at 30/50 HP and 10/20 MP
		// adds 20 + 10 = 30; a result of 0 means everyone is full.
		int hp = 0;
		int mp = 0;
		int i;
		for (i = 0; i < _charCount + CHAR_UNIT_START; i++) {
			hp += _unitInfo[i].getHPMaxInWeaponBuf() - _unitInfo[i].getHP();
			mp += _unitInfo[i].getMPMaxInWeaponBuf() - _unitInfo[i].getMP();
		}
		// Reserve units count as well.
		for (i = 0; i < _unitListCount + UNIT_LIST_START; i++) {
			hp += _unitList[i].getHPMaxInWeaponBuf() - _unitList[i].getHP();
			mp += _unitList[i].getMPMaxInWeaponBuf() - _unitList[i].getMP();
		}
		return hp + mp;
	}

	/** 戦闘キャラの総合戦力 */
	public int getBattleCharPower() {
		// Each party unit adds half its buffed HP and MP maxima plus six base stats: HP max 100,
		// MP max 40 and stats summing to 60 give 50 + 20 + 60 = 130. The halves drop their
		// remainder.
		int pow = 0;
		for (int i = 0; i < _charCount + CHAR_UNIT_START; i++) {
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

	
	
	public int getBattleMonsterPower()
	{
		// Same formula as getBattleCharPower, summed over the monster slots 4 to 4 + _monsterCount
		// - 1.
		int pow = 0;
		// monster units start at slot 4
		for(int i=MONSTER_UNIT_START; i<_monsterCount+MONSTER_UNIT_START; i++)
		{
			pow += _unitInfo[i].getHPMaxInBuf()/2;
			pow += _unitInfo[i].getMPMaxInBuf()/2;
			pow += _unitInfo[i].getStStr();
			pow += _unitInfo[i].getStDef();
			pow += _unitInfo[i].getStInt();
			pow += _unitInfo[i].getStDex();
			pow += _unitInfo[i].getStMnd();
			pow += _unitInfo[i].getStAgi();
		}
		return pow;
	}
	
	
	// Advances the battle step machine by one frame.
	// Returns 0 while running, 1 when the unit's action has ended, 2 when the next combo command follows.
	public int updateBattle(int unitNo, int battleCmdNo, int stageNo, int turnNo, SoundData soundData, ImageData imageData)
	{
		// ret stays BATTLE_UNIT_UPDATE unless a branch below finishes the action.
		int ret = BATTLE_UNIT_UPDATE;
		
		// Advances on every call; updateAction resets it to 0 at step 10, so from the next call on
		// drawEffect sees frames counted from the action.
		_effectFrame++;
		
		// A unit that cannot act hands the turn on at once without touching _battleStep.
		if(_battleStep==0 && !isPlayable(unitNo))
		{
			ret = BATTLE_UNIT_NEXT;
		}
		else if(_battleStep == 0)
		{
			// If checkStop finds a stopping status, steps 1–8 animate it, step 9 jumps to 61,
			// steps 61–70 idle and step 71 ends the action without running the command. Otherwise
			// the command runs at step 10.
			if(checkStop(unitNo, battleCmdNo))
			{
				startAnimation();
				battleSE(soundData);
				_battleStep++;
			}
			else
			{
				_battleStep = 10;
			}
		}
		else if(_battleStep>=1 && _battleStep<=8)
		{
			// Each frame of the stop animation advances every active unit's clip.
			updateAnimation();
			_battleStep++;
		}
		else if(_battleStep==9)
		{
			// Skips the resolution, counter and slip phases entirely.
			_battleStep = 60 + 1;
		}
		else if(_battleStep==10)
		{
			// Step 10 runs the command once: updateAction applies its effects and sets
			// _effectType, motion 2 starts, and the matching effect images load before any frame
			// can draw them.
			updateAction(unitNo, battleCmdNo, stageNo, turnNo);
			setMotionNo(unitNo, 2);
			loadEffect(imageData);
			battleSE(soundData);
			// Steps 11 and 13 have no branch of their own and fall into the last else, which only
			// increments, giving two frames between steps 10, 12 and 14.
			_battleStep++;
		}
		else if(_battleStep==12)
		{
			// Step 12 switches the actor to motion 3; step 14 then jumps to 20.
			setMotionNo(unitNo, 3);
			_battleStep++;
		}
		else if(_battleStep==14)
		{
			_battleStep = 20;
		}
		else if(_battleStep==20)
		{
			// Steps 20–24 play the hit animation the handler set up through setAnimeNo: 3 on
			// struck targets, 1 or 2 on the actor.
			startAnimation();
			_battleStep++;
		}
		else if(_battleStep>=21 && _battleStep<=24)
		{
			updateAnimation();
			_battleStep++;
		}
		else if(_battleStep==25)
		{
			// Jumps past 26–29, so the counter phase starts on the next frame.
			_battleStep = 30;
		}
		else if(_battleStep==30)
		{
			// Step 30: a counter stored on the actor (counterPm 0 or more) is applied by
			// updateCounter and animated over steps 31–39; otherwise the machine moves on to step
			// 40.
			if(updateCounter(unitNo, battleCmdNo))
			{
				startAnimation();
				_battleStep++;
			}
			else
			{
				_battleStep = 40;
			}
		}
		else if(_battleStep>=31 && _battleStep<=38)
		{
			updateAnimation();
			_battleStep++;
		}
		else if(_battleStep==39)
		{
			// Last counter frame; an actor knocked out by the counter skips slip damage and goes
			// to the idle tail at 61.
			updateAnimation();
			_battleStep++;
			if(!isPlayable(unitNo))
			{
				_battleStep = 60 + 1;
			}
		}
		else if(_battleStep==40)
		{
			// Step 40: slip damage on the actor's first command only; when none applies, the
			// machine goes to step 50.
			if(updateSlip(unitNo, battleCmdNo))
			{
				startAnimation();
				battleSE(soundData);
				_battleStep++;
			}
			else
			{
				_battleStep = 50;
			}
		}
		else if(_battleStep>=41 && _battleStep<=48)
		{
			updateAnimation();
			_battleStep++;
		}
		else if(_battleStep==49)
		{
			updateAnimation();
			_battleStep++;
			// Same knockout check after slip damage.
			if(!isPlayable(unitNo))
			{
				_battleStep = 60 + 1;
			}
		}
		else if(_battleStep>=50 && _battleStep<=59)
		{
			// Steps 50–59 are a ten-frame pause before step 60 closes the action.
			_battleStep++;
		}
		else if(_battleStep==60)
		{
			// Step 60 returns the actor to idle motion and clears per-action display state, then
			// decides whether the queue goes on.
			setMotionNo(unitNo, 1);
			_battleStep = 0;
			endAction();
			
			
			// The queue length and combo flag are read after endAction, which leaves the command
			// queue alone.
			int sCmdCount = _unitInfo[unitNo].getSCmdCount();
			int sCmdCombo = _unitInfo[unitNo].getSCmdCombo();
			// battleCmdNo is the index of the command just run: with 3 queued commands, indices 0
			// and 1 return BATTLE_COMBO_NEXT and index 2 ends the turn.
			if( (battleCmdNo+1) >= sCmdCount )
			{
				// a finished combo consumes 100 TP
				if(sCmdCombo==1)
				{
					// 150 TP leaves 50; 70 TP leaves 0.
					int tp = _unitInfo[unitNo].getTP();
					if(tp>=100)
					{
						_unitInfo[unitNo].setTP(tp-100);
					}
					else
					{
						_unitInfo[unitNo].setTP(0);
					}
				}
				
				ret = BATTLE_UNIT_NEXT;
			}
			else
			{
				// The caller runs index battleCmdNo + 1 next, starting again from step 0.
				ret = BATTLE_COMBO_NEXT;
			}
		}
		else
		{
			// Steps 61–70 idle; step 71 closes a stopped or knocked-out action and always ends the
			// turn, with no combo check or TP cost.
			if(_battleStep>=61 && _battleStep<=70)
			{
				_battleStep++;
			}
			else if(_battleStep>=71)
			{
				_battleStep = 0;
				endAction();
				
				ret = BATTLE_UNIT_NEXT;
			}
			else
			{
				// Covers steps with no branch of their own, such as 11 and 13.
				_battleStep++;
			}
		}
		
		return ret;
	}
	
	private void battleSE(SoundData soundData)
	{
	}
	
	private void loadEffect(ImageData imageData)
	{
		// The previous effect images are released first; when _effectType matches no case below,
		// this action has no effect images.
		imageData.imageBattleEffectRecycle();
		
		// 1, 17 and 19 are the normal, miss and critical results updateFight picks for weapon
		// types 0 and 1; 2, 18 and 20 are the same results for other weapon types.
		if( (_effectType == 1) ||
		    (_effectType == 19)   ||
		    (_effectType == 17) )
		{
			imageData.imageBattleEffectLoad(ImageData.BATTLE_EFFECT_NO_SLASH);
		}
		else if( (_effectType == 2) ||
		         (_effectType == 20)   ||
		         (_effectType == 18) )
		{
			imageData.imageBattleEffectLoad(ImageData.BATTLE_EFFECT_NO_ATTACK);
		}
		else if( (_effectType == 3) ||
                 (_effectType == 8)   ||
                 (_effectType == 9) )
		{
			// 3, 8 and 9 share one set; updateMagic picks 3 for levels 0–3, 4 for levels 4–8 and 5
			// for the rest.
			imageData.imageBattleEffectLoad(ImageData.BATTLE_EFFECT_NO_FIRE);
		}
		else if(_effectType == 4)
		{
			imageData.imageBattleEffectLoad(ImageData.BATTLE_EFFECT_NO_WATER);
		}
		else if(_effectType == 5)
		{
			imageData.imageBattleEffectLoad(ImageData.BATTLE_EFFECT_NO_THUNDER);
		}
		else if(_effectType == 6)
		{
			// 6 comes from updateDeffence and updateBuff; 7 comes from updateDebuff.
			imageData.imageBattleEffectLoad(ImageData.BATTLE_EFFECT_NO_STUP);
		}
		else if(_effectType == 7)
		{
			imageData.imageBattleEffectLoad(ImageData.BATTLE_EFFECT_NO_STDOWN);
		}
		else if(_effectType == 15)
		{
			// 15 comes from the heal, revive and cure handlers; trick types 11–14 load nothing
			// here.
			imageData.imageBattleEffectLoad(ImageData.BATTLE_EFFECT_NO_HEAL);
		}
	}
	
	// Checks whether a status effect (slots 2-4) keeps the unit from acting this turn.
	private boolean checkStop(int unitNo, int battleCmdNo)
	{
		boolean ret = false;
		
		// Only status slots 2, 3 and 4 can stop a unit, and only before its first command
		// (battleCmdNo 0), so later commands in a combo run regardless.
		for(int i=0; i<5; i++)
		{
			if( (i==2) || (i==3) || (i==4) )
			{
				int ex = _unitInfo[unitNo].getExData(i);
				int turn = _unitInfo[unitNo].getExTurn(i);
				if( (ex>0) && (turn>0) && (battleCmdNo==0) )
				{
					int chk = 0;
					if(i == 2)
					{
						// Slot 2 stops the unit when rand(3) returns 0, one time in three; slots 3
						// and 4 stop it whenever they are active.
						chk = rand(3);
					}
					
					if(chk == 0)
					{
						// The slot and its value go to the ex display fields, which drawUnit
						// labels during steps 1–9.
						_unitInfo[unitNo].setExPm(i);
						_unitInfo[unitNo].setExPmP(ex);
						_unitInfo[unitNo].setAnimeNo(0);
						
						if(i==2 || i==3 || i==4)
						{
							if(i==2)
							{
								// 12–14 record which slot stopped the unit; loadEffect has no
								// image set for them.
								_effectType = 12;
							}
							else if(i==3)
							{
								_effectType = 13;
							}
							else if(i==4)
							{
								_effectType = 14;
							}
						}
						
						ret = true;
						// The first active slot that stops the unit wins.
						break;
					}
				}
			}
		}
		
		return ret;
	}
	
	private boolean checkEx(int unitNo)
	{
		boolean ret = false;
		
		// True when any of status slots 1–4 has both a positive value and turns left; slot 0 is
		// not checked.
		for(int i=1; i<5; i++)
		{
			int ex = _unitInfo[unitNo].getExData(i);
			int turn = _unitInfo[unitNo].getExTurn(i);
			if( (ex>0) && (turn>0) )
			{
				ret = true;
				break;
			}
		}
		
		return ret;
	}
	
	public void updateAction(int unitNo, int battleCmdNo, int stageNo, int turnNo)
	{
		// Checks only the array bound; the slot must also hold a UnitInfo.
		if(_unitInfo.length > unitNo)
		{
			// An empty queue does nothing and leaves _effectType, _effectFrame and _unitCmd from
			// the previous action.
			if(_unitInfo[unitNo].getSCmdCount() > 0)
			{
				int battleType = _unitInfo[unitNo].getBattleType();
				int unitType = _unitInfo[unitNo].getUnitType();
				int sCmd = _unitInfo[unitNo].getSCmd(battleCmdNo);
				int sCmdCombo = _unitInfo[unitNo].getSCmdCombo();
				int mp = _unitInfo[unitNo].getMP();
				
				// enemy slot range: monsters from slot 4, characters from slot 0
				int eneStart = 0, eneEnd = 0;
				// With one monster, a character gets eneStart and eneEnd both 4; a monster facing
				// four characters gets 0 and 3.
				if(battleType == BATTLE_TYPE_CHAR)
				{
					eneStart = MONSTER_UNIT_START;
					eneEnd = _monsterCount+MONSTER_UNIT_START-1;
				}
				else if(battleType == BATTLE_TYPE_MONSTER)
				{
					eneStart = CHAR_UNIT_START;
					eneEnd = _charCount+CHAR_UNIT_START-1;
				}
				
				// _unitCmd supplies the command name for battle message 0, and _skillRank set
				// below scales most handler formulas.
				_unitCmd = sCmd;
				_effectType = 0;
				_effectFrame = 0;
				_skillRank = _unitInfo[unitNo].getSkillRank(sCmd);
				// The use count rises before the MP check, so a command that then fails for lack
				// of MP still counts.
				_unitInfo[unitNo].plusSkillUseCount(sCmd, 1);
				
				// Tables are indexed by unit type and command number: the type picks the handler
				// below, the level picks the variant inside it, and the ST value 1 means the whole
				// side.
				int cmdType = UnitInfo.UNIT_COMMAND_TYPE[unitType][sCmd];
				int cmdLevel = UnitInfo.UNIT_COMMAND_LEVEL[unitType][sCmd];
				int cmdSt = UnitInfo.UNIT_COMMAND_ST[unitType][sCmd];
				int cmdBonus = UnitInfo.UNIT_COMMAND_BONUS[unitType][sCmd];
				int cmdMp = _unitInfo[unitNo].getCommandMp(sCmd);

				// Combo commands run without the MP check and without being charged; a single
				// command runs only if MP covers its cost, which is deducted after the handler. A
				// cost of 8 with 5 MP left does nothing this turn.
				if( (sCmdCombo!=0) || (cmdMp <= mp) )
				{
					if(cmdType == 0)
					{
						updateFight(unitNo, cmdLevel, cmdSt, eneStart, eneEnd);
					}
					else if(cmdType == 1)
					{
						updateHeal(unitNo, cmdLevel, cmdSt, cmdBonus);
					}
					else if(cmdType == 2)
					{
						updateMagic(unitNo, cmdLevel, cmdSt, eneStart, eneEnd);
					}
					else if(cmdType == 3)
					{
						updateDeffence(unitNo, cmdLevel, cmdSt);
					}
					else if(cmdType == 4)
					{
						updateResult(unitNo, cmdLevel, cmdSt, cmdBonus);
					}
					else if(cmdType == 5)
					{
						updateTrick(unitNo, cmdLevel, cmdSt, cmdBonus, eneStart, eneEnd);
					}
					else if(cmdType == 6)
					{
						updateCure(unitNo, cmdLevel, cmdSt);
					}
					else if(cmdType == 7)
					{
						updateBuff(unitNo, cmdLevel, cmdSt, cmdBonus);
					}
					else if(cmdType == 8)
					{
						updateDebuff(unitNo, cmdLevel, cmdSt, cmdBonus, eneStart, eneEnd);
					}
					else if(cmdType == 9)
					{
						updateEscape(unitNo, cmdLevel, cmdSt);
					}
				
					if(sCmdCombo==0)
					{
						_unitInfo[unitNo].minusMp(cmdMp);
					}
				}
			}
		}
	}
	
	public boolean updateCounter(int unitNo, int battleCmdNo)
	{
		boolean ret = true;
		
		// counterPm stays -1 unless updateFight stored a counter against this actor; endActionUnit
		// resets it.
		int counterPm = _unitInfo[unitNo].getCounterPm();
		int counterPmP = _unitInfo[unitNo].getCounterPmP();
		int counterUnit = _unitInfo[unitNo].getCounterUnit();
		if(counterPm >= 0)
		{
			// endAction also resets the counter fields, which is why they were read into locals
			// first; it clears the previous phase's display and messages before the counter is
			// shown.
			endAction();
			
			_unitInfo[unitNo].setAnimeNo(3);
			_unitInfo[unitNo].setStPm(counterPm);
			// The display shows the counter damage as a negative value; the unit that countered
			// plays anime 1.
			_unitInfo[unitNo].setStPmP(counterPmP*-1);
			_unitInfo[unitNo].minusHp(counterPmP);
			_unitInfo[counterUnit].setAnimeNo(1);
		}
		else
		{
			ret = false;
		}
		
		return ret;
	}
	
	public boolean updateSlip(int unitNo, int battleCmdNo)
	{
		boolean ret = false;
		
		// Looks at slot 1 on the actor's first command; a value with turns left is taken as HP
		// damage and ends the search.
		for(int i=0; i<5; i++)
		{
			if( (i==1) || (i==6) || (i==7) )
			{
				int ex = _unitInfo[unitNo].getExData(i);
				int turn = _unitInfo[unitNo].getExTurn(i);
				if( (ex>0) && (turn>0) && (battleCmdNo==0) )
				{
					// Clears the counter phase's display before the slip damage is written.
					endAction();
					
					_unitInfo[unitNo].setExPm(i);
					_unitInfo[unitNo].setExPmP(ex);
					_unitInfo[unitNo].setAnimeNo(3);
					// The damage equals the stored value: weapon 2 stores 5, weapon 6 stores 20,
					// and updateTrick slot 1 stores 5 per bonus point plus 5.
					_unitInfo[unitNo].minusHp(ex);
					_effectType = 11;
					
					ret = true;
					break;
				}
			}
		}
		
		return ret;
	}
	
	
	public void updateTurnCount()
	{
		// The cover from updateDeffence level 0 lasts this many turns.
		if(_targetCharCount > 0)
		{
			_targetCharCount--;
		}

		// Every party slot in range, standing or not, runs updateBuf, updateEx and updateHPMP and
		// drops this turn's guard and counter stance.
		for(int i=0; i<_charCount+CHAR_UNIT_START; i++)
		{
			_unitInfo[i].updateBuf();
			_unitInfo[i].updateEx();
			_unitInfo[i].setDeffence(0);
			_unitInfo[i].setCounter(0);
			_unitInfo[i].updateHPMP();
		}
		
		// Monster slots get the same per-turn update.
		for(int i=MONSTER_UNIT_START; i<_monsterCount+MONSTER_UNIT_START; i++)
		{
			_unitInfo[i].updateBuf();
			_unitInfo[i].updateEx();
			_unitInfo[i].setDeffence(0);
			_unitInfo[i].setCounter(0);
			_unitInfo[i].updateHPMP();
		}
	}
	
	public void endAction()
	{
		// Clears the per-action display fields on every active slot and applies the knockout
		// cleanup to any unit now down.
		for(int i=0; i<_charCount+CHAR_UNIT_START; i++)
		{
			endActionUnit(i);
		}
		
		for(int i=MONSTER_UNIT_START; i<_monsterCount+MONSTER_UNIT_START; i++)
		{
			endActionUnit(i);
		}
		
		// Blanks all four message lines, so the messages set by a handler show only until the next
		// phase calls this.
		clearBattleMsg();
	}
	
	private void endActionUnit(int unitNo)
	{
		// -1 means nothing to show; drawUnit tests these fields for 0 and positive values.
		_unitInfo[unitNo].setStPm(-1);
		_unitInfo[unitNo].setStPmP(-1);
		_unitInfo[unitNo].setCounterPm(-1);
		_unitInfo[unitNo].setCounterPmP(-1);
		_unitInfo[unitNo].setCounterUnit(-1);
		_unitInfo[unitNo].setExPm(-1);
		_unitInfo[unitNo].setExPmP(-1);
		_unitInfo[unitNo].setSkillPm(-1);
		_unitInfo[unitNo].setAnimeNo(0);
		// Motion 1 is the idle pose updateBattle also sets at step 60.
		_unitInfo[unitNo].setMotionNo(1);
		
		// a unit that can no longer act loses its status effects and TP once
		if(!isPlayable(unitNo))
		{
			// Clip type 21 records that this cleanup has run; drawUnit skips such units, and
			// initChar, updateResult and the revive item set the clip back to 1.
			if(_unitInfo[unitNo].getClipType() != 21)
			{
				_unitInfo[unitNo].resetEx();
				_unitInfo[unitNo].setTP(0);
				_unitInfo[unitNo].setClipType(21);
			}
		}
	}

	public void healHP(int heal)
	{
		// Adds to every party slot, including knocked-out ones; no cap is applied in this method.
		for(int i=0; i<_charCount+CHAR_UNIT_START; i++)
		{
			_unitInfo[i].setHP(_unitInfo[i].getHP()+heal);
		}
	}
	
	public void healMP(int heal)
	{
		// Same as healHP for MP.
		for(int i=0; i<_charCount+CHAR_UNIT_START; i++)
		{
			_unitInfo[i].setMP(_unitInfo[i].getMP()+heal);
		}
	}
	
	public void healTP(int heal)
	{
		// Adds TP to every party slot through plusTP.
		for(int i=0; i<_charCount+CHAR_UNIT_START; i++)
		{
			_unitInfo[i].plusTP(heal);
		}
	}
	
	public void resetHPMP()
	{
		// Covers both the battle party and the reserve list.
		for(int i=0; i<_charCount+CHAR_UNIT_START; i++)
		{
			_unitInfo[i].resetHPMP();
		}
		
		for(int i=0; i<_unitListCount+UNIT_LIST_START; i++)
		{
			_unitList[i].resetHPMP();
		}
	}
	
	public void resetResultSt()
	{
		// Same resets as endActionUnit without the anime, motion and knockout handling, and only
		// for party slots.
		for(int i=0; i<_charCount+CHAR_UNIT_START; i++)
		{
			_unitInfo[i].setStPm(-1);
			_unitInfo[i].setStPmP(-1);
			_unitInfo[i].setCounterPm(-1);
			_unitInfo[i].setCounterPmP(-1);
			_unitInfo[i].setCounterUnit(-1);
			_unitInfo[i].setExPm(-1);
			_unitInfo[i].setExPmP(-1);
			_unitInfo[i].setSkillPm(-1);
		}
	}


    /**
     * 攻撃(物理・魔法)の更新
     */
    public void updateFight(int unitNo, int cmdLevelDeafult,
            int cmdSt, int eneStart, int eneEnd) {
        // damage and minDamage are reset for each target, so nothing carries over from one
        // target to the next. The last target's damage also drives the effect type chosen at
        // the end.
        int damage = 0;
        int minDamage = 0;
        // Raised by the attacker's level before the target loop, so a level 12 attacker caps the
        // base at 32.
        int maxDamage = 20;
        // Set when a weapon doubles the damage; it selects the critical effect type at the end.
        int hitCritial = 0;

        // Effective stats are base plus battle buff plus equipment bonus under the same status
        // number getSt uses: 4 for strength, 7 for dexterity.
        int m_str = _unitInfo[unitNo].getStStr() +
                _unitInfo[unitNo].getBuf(4) +
                _unitInfo[unitNo].getWeaponBuf(4);

        int m_dex = _unitInfo[unitNo].getStDex() +
                _unitInfo[unitNo].getBuf(7) +
                _unitInfo[unitNo].getWeaponBuf(7);

        // Equipment slot 0 is the weapon; its WEAPON_TYPE picks the slash or strike effect and
        // decides the armor bonus below.
        int weaponNo = _unitInfo[unitNo].getWeaponData(0);
        int weaponType = ItemData.WEAPON_TYPE[weaponNo];

        int cmdLevel = cmdLevelDeafult;

        // ランダム攻撃
        if (cmdLevel == 12) {
            // Level 12 becomes one of levels 0–5 on each use.
            cmdLevel = rand(6);
        }

        int m_level = _unitInfo[unitNo].getLevel();

        // One less than the number of opposing slots, so rand(unitCount + 1) can pick any of them.
        int unitCount = eneEnd - eneStart;
        int unitType = _unitInfo[unitNo].getUnitType();

        int wStart, wEnd;
        // targetRoll is 0–8; a monster hits the covering character only while the roll is below
        // _deffenceSkillRank[0].
        int targetRoll = rand(9);

        // ST 1 hits every opposing slot.
        if (cmdSt == 1) {
            wStart = eneStart;
            wEnd = eneEnd;
        }
        // 攻撃対象 仲間の場合
        else if (_unitInfo[unitNo].getBattleType() == BATTLE_TYPE_MONSTER
                && _targetCharCount > 0
                && isPlayable(_targetChar)
                && targetRoll < _deffenceSkillRank[0]) {
            // The cover redirect sends the whole single-target hit to the covering character.
            wStart = _targetChar;
            wEnd = _targetChar;
        } else if (cmdLevel == 6) {
            // Level 6 hits _skillRank / 2 + 1 consecutive slots from a random start, cut at the
            // last opposing slot: rank 4 gives 3 hits, and from slot 2 of slots 0–3 it covers 2
            // and 3.
            int hitCount = (_skillRank / 2) + 1;

            wStart = eneStart + rand(unitCount + 1);
            wEnd = wStart + hitCount - 1;

            if (wEnd > eneEnd) {
                wEnd = eneEnd;
            }

            // If the random start is down, the whole side is hit instead.
            if (!isPlayable(wStart)) {
                wStart = eneStart;
                wEnd = eneEnd;
            }
        } else {
            // Plain single-target attacks pick a random opposing slot.
            wStart = eneStart + rand(unitCount + 1);
            wEnd = wStart;
        }

        // A single target that is down is swapped for the first standing opponent; if none stands,
        // the loop below skips it and nothing is dealt.
        if (wStart == wEnd && !isPlayable(wStart)) {
            for (int i = eneStart; i <= eneEnd; i++) {
                if (isPlayable(i) == true) {
                    wStart = i;
                    wEnd = i;
                    break;
                }
            }
        }

        // Same cap for every target of this attack.
        maxDamage += m_level;

        // Each target rolls its own hit, damage and counter.
        for (int i = wStart; i <= wEnd; i++) {
            if (isPlayable(i) == true) {
                int enemy = i;
                damage = 0;
                minDamage = 0;
                // Equipment slot 1 is the target's armor; its type pairs with the attacker's
                // weapon type for the bonus below.
                int armNo = _unitInfo[enemy].getWeaponData(1);
                int armType = ItemData.WEAPON_TYPE[armNo];
                int e_level = _unitInfo[enemy].getLevel();
                int e_def = _unitInfo[enemy].getStDef() +
                        _unitInfo[enemy].getBuf(6) +
                        _unitInfo[enemy].getWeaponBuf(6);
                int e_agi = _unitInfo[enemy].getStAgi() +
                        _unitInfo[enemy].getBuf(9) +
                        _unitInfo[enemy].getWeaponBuf(9);

                // A level lead over the target sets a damage floor of up to 10.
                int damageLevel = m_level - e_level;
                if (damageLevel > 10) {
                    minDamage = 10;
                } else if (damageLevel > 0) {
                    minDamage = damageLevel;
                }

                // hit is dexterity minus agility clamped to 0–10, and the blow lands unless
                // rand(hit + 2) is 0, so the chance is (hit + 1)/(hit + 2): 1 in 2 at 0, 11 in 12
                // at 10.
                int hit = m_dex - e_agi;

                if (hit < 0) {
                    hit = 0;
                } else if (hit > 10) {
                    hit = 10;
                }

                // A miss leaves damage at 0, though some levels below still add to it.
                if (rand(hit + 2) > 0) {
                    // Base damage is strength minus defence, clamped between minDamage and
                    // maxDamage: str 40 against def 45 with a level lead of 7 gives 7.
                    damage = m_str - e_def;

                    if (damage < minDamage) {
                        damage = minDamage;
                    } else if (damage > maxDamage) {
                        damage = maxDamage;
                    }

                    if (damageLevel < 0) {
                        damageLevel = 0;
                    } else if (damageLevel > 100) {
                        damageLevel = 100;
                    }
                    
                    // The lead, clamped to 0–100, adds a third of itself: a lead of 7 adds 2, so
                    // the example above reaches 9 plus 0–2.
                    damageLevel /= 3;

                    // Armor type 6 against weapon types 0 or 1, or armor type 5 against weapon
                    // types 2 or 3, raises damage by half in whole units: 10 becomes 15.
                    if (armType == 6 && (weaponType == 0 || weaponType == 1)) {
                        damage += damage / 2;
                    } else if (armType == 5 && (weaponType == 2 || weaponType == 3)) {
                        damage += damage / 2;
                    }

                    // The random part adds 0, 1 or 2.
                    damage = damage
                            +damageLevel
                            +rand(3);
                }

                // 通常攻撃：ユニットの種類により知力・精神力を加算
                if (cmdLevel == 0) {
                    // Unit types 4 and 8 add a fifteenth of effective intelligence, types 3, 5 and
                    // 7 a fifteenth of effective mind: 47 adds 3. A miss stays at 0.
                    if(damage > 0) {
                        if (unitType == 4 || unitType == 8) {
                            damage += (_unitInfo[unitNo].getStInt()
                                    + _unitInfo[unitNo].getBuf(5)
                                    + _unitInfo[unitNo].getWeaponBuf(5))/15;
                        } else if (unitType == 3 || unitType == 5
                                || unitType == 7) {
                            damage += (_unitInfo[unitNo].getStMnd()
                                    + _unitInfo[unitNo].getBuf(8)
                                    + _unitInfo[unitNo].getWeaponBuf(8))/15;
                        }
                    }
                }
                // スキル攻撃：素早さを参考
                else if(cmdLevel == 1){
                    // Half of effective agility capped at maxDamage, then halved again and added
                    // even after a miss: agility 30 adds 7.
                    int bonusDamage = (_unitInfo[unitNo].getStAgi()
                            + _unitInfo[unitNo].getBuf(9)
                            + _unitInfo[unitNo].getWeaponBuf(9)) / 2;

                    if (bonusDamage > maxDamage) {
                        bonusDamage = maxDamage;
                    }

                    damage += bonusDamage / 2;
                }
                // スキル攻撃：ダメージ1.5倍
                else if (cmdLevel == 2) {
                    // Level 2 adds half: 30 becomes 45.
                    damage += damage / 2;
                }
                // スキル攻撃：MP回復
                else if (cmdLevel == 3) {
                    if (damage > 0) {
                        if (_skillRank > 0) {
                            int mp = _unitInfo[unitNo].getMP();
                            // On a hit at rank 1 or more the attacker's MP is set to its current
                            // value plus rand(rank + 1) * rank + 1: rank 3 adds 1, 4, 7 or 10.
                            _unitInfo[unitNo].setMP(rand(_skillRank + 1) * (_skillRank) + 1 + mp);
                        }
                    }
                }
                // スキル攻撃：攻撃力アップ（スキル）
                else if (cmdLevel == 4) {
                    // Adds a tenth of effective strength even after a miss: strength 45 adds 4.
                    damage += m_str / 10;
                }
                // スキル攻撃：攻撃力アップ（消費すくなめ）
                else if (cmdLevel == 5) {
                    damage += damage / 2;
                }
                // スキル攻撃：范囲
                else if (cmdLevel == 6) {
                    // A third of strength capped at maxDamage, then three fifths of it in whole
                    // fives: str 90 at level 5 gives 30, capped to 25, adding 15.
                    int bonusDamage = m_str / 3;

                    if (bonusDamage > maxDamage) {
                        bonusDamage = maxDamage;
                    }
                    
                    damage += (bonusDamage / 5) * 3;
                }
                // スキル攻撃：攻撃力アップ（消費多め）
                else if (cmdLevel == 7) {
                    // Six tenths in whole tens: 30 becomes 48, where level 2 would give 45.
                    damage += (damage / 10) * 6;
                }
                // スキル攻撃：防御力を参考
                else if (cmdLevel == 8) {
                    // Half of effective defence capped at maxDamage, halved again: defence 40 adds
                    // 10.
                    int bonusDamage = (_unitInfo[unitNo].getStDef()
                            + _unitInfo[unitNo].getBuf(6)
                            + _unitInfo[unitNo].getWeaponBuf(6)) / 2;

                    if (bonusDamage > maxDamage) {
                        bonusDamage = maxDamage;
                    }
                    
                    damage += bonusDamage / 2;
                }
                // スキル攻撃：確定５０％
                else if (cmdLevel == 9) {
                    int e_hp = _unitInfo[enemy].getHP();
                    // Levels 9 and 10 replace the damage with half or a fifth of the target's
                    // current HP, hit or miss: 45 HP gives 22 or 9.
                    damage = e_hp / 2;
                }
                // スキル攻撃：確定20％
                else if (cmdLevel == 10) {
                    int e_hp = _unitInfo[enemy].getHP();
                    damage = e_hp / 5;
                }
                // スキル攻撃：精神力を参考
                else if (cmdLevel == 11) {
                    // Same shape as level 8 using effective mind.
                    int bonusDamage = (_unitInfo[unitNo].getStMnd()
                            + _unitInfo[unitNo].getBuf(8)
                            + _unitInfo[unitNo].getWeaponBuf(8)) / 2;

                    if (bonusDamage > maxDamage) {
                        bonusDamage = maxDamage;
                    }
                    
                    damage += bonusDamage / 2;
                }

                // Each skill rank adds a twentieth in whole twenties: 45 at rank 3 gains (45 / 20)
                // * 3 = 6.
                damage += (damage / 20) * _skillRank;
                // Stances 1 and 2 cut a tenth per rank of the matching _deffenceSkillRank entry;
                // stance 4 blocks the blow outright when rand(7) is below that rank. At rank 0
                // none of them changes anything.
                int deffence = _unitInfo[enemy].getDeffence();

                // 敵の防御スタイル
                if (deffence == 1) {
                    int skillRank = _deffenceSkillRank[1];
                    damage -= ((damage / 10) * skillRank);
                } else if (deffence == 2) {
                    int skillRank = _deffenceSkillRank[2];
                    damage -= ((damage / 10) * skillRank);
                } else if (deffence == 4) {
                    int skillRank = _deffenceSkillRank[4];
                    
                    if (rand(7) < skillRank) {
                        damage = 0;
                    }
                }

                // 睡眠中ならダメージ2倍で目を覚ます
                int sleep = _unitInfo[enemy].getExTurn(3);
                if (sleep > 0) {
                    damage *= 2;
                    _unitInfo[enemy].setExData(3, 0);
                    _unitInfo[enemy].setExTurn(3, 0);
                }

                if (damage > 0) {
                	// A damaging blow adds 5 TP through plusTP; weapon 7 and a weapon 23 critical
                	// add 5 more each.
                	_unitInfo[unitNo].plusTP(5);

                    int ex = 0;

                    int turn = 0;
                    int juel;

                    // Weapon effects apply only to damaging blows. Status procs roll one in three;
                    // if the target's equipment slot 2 is the matching ward (115 here) or 119,
                    // value and turns stay 0 and the slot is cleared instead. The halving happens
                    // either way.
                    if (weaponNo == 2) {
                        if (rand(3) == 0) {
                            juel = _unitInfo[enemy].getWeaponData(2);
                            if ((juel != 115 && juel != 119)) {
                                ex = 5;
                                // rand(3) gives 0–2 turns; a value written with 0 turns counts as
                                // inactive in checkEx and updateSlip.
                                turn = rand(3);
                            }
                            _unitInfo[enemy].setExData(1, ex);
                            _unitInfo[enemy].setExTurn(1, turn);
                            _unitInfo[enemy].judgeEx();

                            // ダメージを半分にする
                            damage /= 2;
                        }
                    }
                    else if (weaponNo == 5) {
                        if (rand(3) == 0) {
                            juel = _unitInfo[enemy].getWeaponData(2);

                            if (juel != 116 && juel != 119) {
                                ex = 5;
                                turn = rand(5);
                            }
                            _unitInfo[enemy].setExData(2, ex);
                            _unitInfo[enemy].setExTurn(2, turn);
                            _unitInfo[enemy].judgeEx();

                            // ダメージを半分にする
                            damage /= 2;
                        }
                    }
                    else if (weaponNo == 6) {
                        // Weapon 6 writes value 20 to slot 1 for 0–4 turns and does not halve the
                        // blow.
                        if (rand(3) == 0) {
                            juel = _unitInfo[enemy].getWeaponData(2);
                            if (juel != 115 && juel != 119) {
                                ex = 20;
                                turn = rand(5);
                            }
                            _unitInfo[enemy].setExData(1, ex);
                            _unitInfo[enemy].setExTurn(1, turn);
                            _unitInfo[enemy].judgeEx();
                        }
                    }
                    else if (weaponNo == 7) {
                    	// The extra TP comes before the one-in-three halving roll, so it is gained
                    	// on every damaging blow.
                    	_unitInfo[unitNo].plusTP(5);
                        if (rand(3) == 0) {
                            // ダメージを半分にする
                            damage /= 2;
                        }
                    }
                    else if (weaponNo == 8) {
                        if (rand(3) == 0) {
                            juel = _unitInfo[enemy].getWeaponData(2);
                            if (juel != 117 && juel != 119) {
                                ex = 5;
                                turn = rand(5);
                            }
                            _unitInfo[enemy].setExData(3, ex);
                            _unitInfo[enemy].setExTurn(3, turn);
                            _unitInfo[enemy].judgeEx();

                            // ダメージを半分にする
                            damage /= 2;
                        }
                    }
                    else if (weaponNo == 9) {
                        int hp = _unitInfo[unitNo].getHP();
                        // Adds the attacker's missing HP: at 30 of 80 HP the blow gains 50.
                        damage += (_unitInfo[unitNo].getHPMax() - hp);
                    }
                    else if (weaponNo == 19) {
                        // Weapons 19, 22, 23 and 38 double the blow one time in 5, 3, 3 and 2
                        // respectively and flag a critical.
                        if (rand(5) == 0) {
                            damage *= 2;
                            hitCritial = 1;
                        }
                    }
                    else if (weaponNo == 22) {
                        if (rand(3) == 0) {
                            damage *= 2;
                            hitCritial = 1;
                        }
                    }
                    else if (weaponNo == 23) {
                        if (rand(3) == 0) {
                        	_unitInfo[unitNo].plusTP(5);
                            damage *= 2;
                            hitCritial = 1;
                        }
                    }
                    else if (weaponNo == 24) {
                        // Adds half the attacker's current HP.
                        damage += (_unitInfo[unitNo].getHP() / 2);
                    } else if (weaponNo == 33) {
                        if (rand(5) == 0) {
                            int hp = _unitInfo[unitNo].getHP();
                            // One time in five, weapons 33 and 36 buff stat 2 by a twentieth or a
                            // tenth of max HP, set HP to current plus that amount and halve the
                            // blow: max HP 120 gives 6 or 12.
                            int buf = _unitInfo[unitNo].getHPMax() / 20;
                            _unitInfo[unitNo].setBuf(2, buf, 3);
                            _unitInfo[unitNo].setHP(hp + buf);
                            _unitInfo[unitNo].setStPm(2);
                            _unitInfo[unitNo].setStPmP(buf);
                            // ダメージを半分にする
                            damage /= 2;
                        }
                    } else if (weaponNo == 36) {
                        if (rand(5) == 0) {
                            int hp = _unitInfo[unitNo].getHP();
                            int buf = _unitInfo[unitNo].getHPMax() / 10;
                            _unitInfo[unitNo].setBuf(2, buf, 3);
                            _unitInfo[unitNo].setHP(hp + buf);
                            _unitInfo[unitNo].setStPm(2);
                            _unitInfo[unitNo].setStPmP(buf);
                            // ダメージを半分にする
                            damage /= 2;
                        }
                    }
                    else if (weaponNo == 38) {
                        if (rand(2) == 0) {
                            damage *= 2;
                            hitCritial = 1;
                        }
                    }
                    else if (weaponNo == 39) {
                        if (rand(3) == 0) {
                        	// One time in three, all statuses on the attacker are reset.
                        	_unitInfo[unitNo].resetEx();
                        }
                    } else if (weaponNo == 49) {
                        int hp = _unitInfo[unitNo].getHP();
                        // Weapons 49 and 51 roll 0–9 and add that much to HP or MP only on 6–9;
                        // the blow is not halved.
                        int buf = rand(10);
                        if (buf > 5) {
                            _unitInfo[unitNo].setHP(hp + buf);
                            _unitInfo[unitNo].setStPm(0);
                            _unitInfo[unitNo].setStPmP(buf);
                        }
                    } else if (weaponNo == 51) {
                        int mp = _unitInfo[unitNo].getMP();
                        int buf = rand(10);
                        if (buf > 5) {
                            _unitInfo[unitNo].setMP(mp + buf);
                            _unitInfo[unitNo].setStPm(1);
                            _unitInfo[unitNo].setStPmP(buf);
                        }
                    } else if (weaponNo == 52) {
                        if (rand(3) == 0) {
                            int hp = _unitInfo[unitNo].getHP();
                            // One time in three, weapons 52, 53 and 54 add 30–39 HP, 30–39 MP, or
                            // 50–59 to each, and halve the blow.
                            int buf = rand(10) + 30;
                            _unitInfo[unitNo].setHP(hp + buf);
                            _unitInfo[unitNo].setStPm(0);
                            _unitInfo[unitNo].setStPmP(buf);
                            // ダメージを半分にする
                            damage /= 2;
                        }
                    } else if (weaponNo == 53) {
                        if (rand(3) == 0) {
                            int mp = _unitInfo[unitNo].getMP();
                            int buf = rand(10) + 30;
                            _unitInfo[unitNo].setMP(mp + buf);
                            _unitInfo[unitNo].setStPm(1);
                            _unitInfo[unitNo].setStPmP(buf);
                            // ダメージを半分にする
                            damage /= 2;
                        }
                    } else if (weaponNo == 54) {
                        if (rand(3) == 0) {
                            int hp = _unitInfo[unitNo].getHP();
                            int buf = rand(10) + 50;
                            _unitInfo[unitNo].setHP(hp + buf);
                            _unitInfo[unitNo].setStPm(0);
                            _unitInfo[unitNo].setStPmP(buf);
                            int mp = _unitInfo[unitNo].getMP();
                            buf = rand(10) + 50;
                            _unitInfo[unitNo].setMP(mp + buf);
                            // ダメージを半分にする
                            damage /= 2;
                        }
                    }
                }

                _unitInfo[enemy].setAnimeNo(3);
                // Damage is applied even when 0; the display value is negated, so drawUnit reads
                // zero or negative stPmP as a miss or damage.
                _unitInfo[enemy].minusHp(damage);
                _unitInfo[enemy].setStPm(0);
                _unitInfo[enemy].setStPmP(damage * -1);
                // Message 1 prints the miss line instead of a number when damage is 0.
                setBattleMsg(0, unitNo, _unitCmd, 0);
                setBattleMsg(1, enemy, damage, 0);

                // Counter stance 3 comes from updateDeffence level 3 and fires when rand(10) is
                // below _deffenceSkillRank[3].
                int counter = _unitInfo[enemy].getCounter();
                if (counter == 3) {
                    int e_str = _unitInfo[enemy].getStStr()
                            + _unitInfo[enemy].getBuf(4)
                            + _unitInfo[enemy].getWeaponBuf(4);
                    int e_dex = _unitInfo[enemy].getStDex()
                            + _unitInfo[enemy].getBuf(7)
                            + _unitInfo[enemy].getWeaponBuf(7);

                    int m_def = _unitInfo[unitNo].getStDef()
                            + _unitInfo[unitNo].getBuf(6)
                            + _unitInfo[unitNo].getWeaponBuf(6);
                    int m_agi = _unitInfo[unitNo].getStAgi()
                            + _unitInfo[unitNo].getBuf(9)
                            + _unitInfo[unitNo].getWeaponBuf(9);

                    int skillRank = _deffenceSkillRank[3];

                    if (rand(10) < skillRank) {
                        // (target str + target dex + attacker str) / 2 minus the attacker's
                        // defence, floored at 0, plus 0–2 and a tenth per rank: 40 + 30 + 50 =
                        // 120, halved to 60, less defence 35 gives 25, then 25 + 1 + (26 / 10) * 2
                        // = 30.
                        int counterDamage = ((e_str + e_dex + m_str) / 2)
                                - m_def;
                        if (counterDamage < 0) {
                            counterDamage = 0;
                        }
                        counterDamage += rand(3);

                        counterDamage += ((counterDamage / 10) * skillRank);

                        // Only the effect choice below sees this zero, since HP was already
                        // reduced; the counter waits in the actor's fields for updateCounter at
                        // step 30.
                        damage = 0;
                        _unitInfo[unitNo].setCounterPm(0);
                        _unitInfo[unitNo].setCounterPmP(counterDamage);
                        _unitInfo[unitNo].setCounterUnit(enemy);
                    }
                }
            }
        }

        // Anime 1 gives the actor the attack clips 12–17.
        _unitInfo[unitNo].setAnimeNo(1);
        _unitInfo[unitNo].setSkillPm(0);

        // 18 for zero damage, 20 for a critical, 2 otherwise.
        _effectType = 2;
        if (damage == 0) {
            _effectType = 18;
        } else if (hitCritial == 1) {
            _effectType = 20;
        }

        // Weapon types 0 and 1 use 17, 19 and 1 instead.
        if (weaponType == 0
                || weaponType == 1) {
            _effectType = 1;

            if (damage == 0) {
                _effectType = 17;
            } else if (hitCritial == 1) {
                _effectType = 19;
            }
        }
    }

    /**
     * 防御の更新
     */
    private void updateDeffence(int unitNo, int cmdLevel, int cmdSt) {
        int wStart = unitNo;
        int wEnd = unitNo;

        int battleType = _unitInfo[unitNo].getBattleType();

        // ST 1 applies the stance to the caster's whole side; otherwise only to the caster.
        if (cmdSt == 1) {
            if (battleType == BATTLE_TYPE_CHAR) {
                wStart = CHAR_UNIT_START;
                wEnd = _charCount + CHAR_UNIT_START - 1;
            } else if (battleType == BATTLE_TYPE_MONSTER) {
                wStart = MONSTER_UNIT_START;
                wEnd = _monsterCount + MONSTER_UNIT_START - 1;
            }
        }

        if (cmdLevel == 0) {
            // Level 0 makes this unit the cover target for monster attacks for 3 turns, 4 from
            // rank 3 and 5 from rank 5; the range set above is not used for it.
            _targetChar = unitNo;

            if (_skillRank >= 5) {
                _targetCharCount = 5;
            } else if (_skillRank >= 3) {
                _targetCharCount = 4;
            } else {
                _targetCharCount = 3;
            }
        } else if (cmdLevel == 1) {
            // Stances 1, 2 and 4 go into the guard field and stance 3 into the counter field;
            // updateTurnCount zeroes both each turn.
            for (int i = wStart; i <= wEnd; i++) {
                _unitInfo[i].setDeffence(1);
            }
        }
        else if (cmdLevel == 2) {
            for (int i = wStart; i <= wEnd; i++) {
                _unitInfo[i].setDeffence(2);
            }
        }
        else if (cmdLevel == 3) {
            for (int i = wStart; i <= wEnd; i++) {
                _unitInfo[i].setCounter(3);
            }
        }
        else if (cmdLevel == 4) {
            for (int i = wStart; i <= wEnd; i++) {
                _unitInfo[i].setDeffence(4);
            }
        }

        _unitInfo[unitNo].setSkillPm(0);

        // 6 loads the status-up effect, which drawEffect shows only on units with a positive stPmP
        // in status 2–9.
        _effectType = 6;
        setBattleMsg(0, unitNo, _unitCmd, 0);
    }

    /**
     * バフの更新
     */
    private void updateBuff(int unitNo, int cmdLevelDefault, int cmdSt,
                           int cmdBonus) {	
        int wStart = unitNo;
        int wEnd = unitNo;

        int battleType = _unitInfo[unitNo].getBattleType();

        // ST 1 targets the caster's whole side; otherwise only the caster.
        if (cmdSt == 1) {
            if (battleType == BATTLE_TYPE_CHAR) {
                wStart = CHAR_UNIT_START;
                wEnd = _charCount + CHAR_UNIT_START - 1;
            } else if (battleType == BATTLE_TYPE_MONSTER) {
                wStart = MONSTER_UNIT_START;
                wEnd = _monsterCount + MONSTER_UNIT_START - 1;
            }
        }

        int cmdLevel = cmdLevelDefault;

        // Levels above 11 become a random status 2–9; levels 10 and 11 match no branch below and
        // only print the command name.
        if (cmdLevel > 11) {
            cmdLevel = rand(8) + 2;
        }

        setBattleMsg(0, unitNo, _unitCmd, 0);
        
        // 最大HPアップ
        if (cmdLevel == 2) {
            for (int i = wStart; i <= wEnd; i++) {
                if (isPlayable(i)) {
                    // getSt with the level gives max HP (2), and level - 2 gives current HP (0).
                    int hpMax = getSt(i, cmdLevel);
                    int hp = getSt(i, cmdLevel - 2);
                    // A twentieth of max HP per bonus point, plus a twentieth of that per rank, at
                    // least 1: max HP 200, bonus 2, rank 3 gives 20 + 3 = 23.
                    int buf = (hpMax/20)*cmdBonus;
                    
                    buf += ((buf / 20) * _skillRank);
                    if (buf <= 0) {
                        buf = 1;
                    }
                    _unitInfo[i].setBuf(cmdLevel, buf, 3);
                    // HP is set to current plus the buff, so the gain shows at once.
                    _unitInfo[i].setHP(hp + buf);
                    _unitInfo[i].setStPm(cmdLevel);
                    _unitInfo[i].setStPmP(buf);

                    setBattleMsg(4, i, cmdLevel, buf);
                }
            }
        }
        // 最大MPアップ
        else if (cmdLevel == 3) {
            for (int i = wStart; i <= wEnd; i++) {
                if (isPlayable(i)) {
                    int mpMax = getSt(i, cmdLevel);
                    int mp = getSt(i, cmdLevel - 2);
                    // Same as the HP branch with max MP (3) and current MP (1).
                    int buf = (mpMax/20)*cmdBonus;
                    
                    buf += ((buf / 20) * _skillRank);
                    if (buf <= 0) {
                        buf = 1;
                    }
                    _unitInfo[i].setBuf(cmdLevel, buf, 3);
                    _unitInfo[i].setMP(mp + buf);
                    _unitInfo[i].setStPm(cmdLevel);
                    _unitInfo[i].setStPmP(buf);

                    setBattleMsg(4, i, cmdLevel, buf);
                }
            }
        }
        // バフ全般
        else if (cmdLevel >= 4 && cmdLevel <= 9) {
            // For stats 4–9 the amount comes from the caster's own base stat and every target gets
            // the same: str 60 with bonus 3 gives 9, and rank 2 adds nothing since 9 / 20 is 0.
            int st = getSt(unitNo, cmdLevel);
            int buf = (st / 20) * cmdBonus;
            
            buf += ((buf / 20) * _skillRank);
            if (buf <= 0) {
                buf = 1;
            }

            for (int i = wStart; i <= wEnd; i++) {
                if (isPlayable(i)) {
                    _unitInfo[i].setBuf(cmdLevel, buf, 3);
                    _unitInfo[i].setStPm(cmdLevel);
                    _unitInfo[i].setStPmP(buf);
                    setBattleMsg(4, i, cmdLevel, buf);
                }
            }
        }

        _unitInfo[unitNo].setSkillPm(0);

        _effectType = 6;
    }


	private void updateDebuff(int unitNo, int cmdBtNo, int cmdSt, int cmdBonus, int eneStart, int eneEnd) {
		// Defaults to eneStart, which stays the target if no choice below succeeds, even if that
		// slot is down.
		int wStart = eneStart, wEnd = eneStart;
		int st = 0, current = 0, buf = 0;
		int deffence = 0, skillRank = 0;
		int btType = _unitInfo[unitNo].getBattleType();
		// 0–8; a monster aims at the covering character while the roll is below the monster's own
		// _skillRank.
		int targetRoll = rand(10 - 1);
		int m_dex = _unitInfo[unitNo].getStDex() + _unitInfo[unitNo].getBuf(7) + _unitInfo[unitNo].getWeaponBuf(7);

		// ST 1 targets every opponent.
		if (cmdSt == 1) { // 全体
			wStart = eneStart;
			wEnd = eneEnd;
		} else {
			if ((btType == BATTLE_TYPE_MONSTER) && (_targetCharCount > 0) && (isPlayable(_targetChar))) {
				// Unlike updateFight, this check uses the actor's _skillRank instead of
				// _deffenceSkillRank[0].
				if (targetRoll < _skillRank) { // スキルランクに応じて狙った相手を対象にする
					wStart = _targetChar;
					wEnd = _targetChar;
				} else {
					// Otherwise the first standing opponent in slot order that passes an 80% roll
					// (rand(100) >= 20) is chosen.
					for (int i = eneStart; i <= eneEnd; i++) {
						if ((isPlayable(i)) && (rand(100) >= 20)) {
							wStart = i;
							wEnd = i;
							break;
						}
					}
				}
			} else {
				for (int i = eneStart; i <= eneEnd; i++) {
					if ((isPlayable(i)) && (rand(100) >= 20)) {
						wStart = i;
						wEnd = i;
						break;
					}
				}
			}
		}
		// 範囲外の指定はランダムなステータスを下げる
		if (cmdBtNo > 11) {
			// Levels above 11 lower a random status 2–9.
			cmdBtNo = rand(8) + 2;
		}

		setBattleMsg(0, unitNo, _unitCmd, 0);

		if (cmdBtNo == 2) { // HPダウン
			for (int i = wStart; i <= wEnd; i++) {
				deffence = _unitInfo[i].getDeffence();
				skillRank = 0;
				// A target in stance 4 with a rank of 2 or more is immune.
				if (deffence == 4) {
					skillRank = _deffenceSkillRank[4];
				}
				if ((isPlayable(i)) && (skillRank < 2)) {
					st = getSt(i, cmdBtNo);
					current = getSt(i, cmdBtNo - 2);
					// A twentieth of the target's max HP per bonus point plus rank scaling, at
					// least 1: max HP 120 and bonus 2 give 12.
					buf = (st / 20) * cmdBonus;
					buf = buf + (buf / 20) * _skillRank;
					if (buf <= 0) {
						buf = 1;
					}
					// A reduction above a third of the current stat collapses to 1. With buf 32,
					// any stat below 96 only loses 1.
					if (st < buf * 3) {
						buf = 1;
					}
					buf = -1 * buf;
					_unitInfo[i].setBuf(cmdBtNo, buf, 3);

					// The buff table receives the negative amount; current HP is written back
					// unchanged.
					_unitInfo[i].setHP(current);
					_unitInfo[i].setStPm(cmdBtNo);
					_unitInfo[i].setStPmP(buf);

					setBattleMsg(5, i, cmdBtNo, buf);
				}
			}
		}
		if (cmdBtNo == 3) { // MPダウン
			for (int i = wStart; i <= wEnd; i++) {
				deffence = _unitInfo[i].getDeffence();
				skillRank = 0;
				if (deffence == 4) {
					skillRank = _deffenceSkillRank[4];
				}
				if ((isPlayable(i)) && (skillRank < 2)) {
					st = getSt(i, cmdBtNo);
					current = getSt(i, cmdBtNo - 2);
					buf = (st / 20) * cmdBonus;
					// MP and the other stats also add 0–2 before the one-third check.
					buf = buf + (buf / 20) * _skillRank + rand(3);
					if (buf <= 0) {
						buf = 1;
					}
					if (st < buf * 3) {
						buf = 1;
					}
					buf = -1 * buf;
					_unitInfo[i].setBuf(cmdBtNo, buf, 3);

					_unitInfo[i].setMP(current);
					_unitInfo[i].setStPm(cmdBtNo);
					_unitInfo[i].setStPmP(buf);

					setBattleMsg(5, i, cmdBtNo, buf);
				}
			}
		} else if ((cmdBtNo >= 4) && (cmdBtNo <= 9)) { // その他のステータスダウン

			for (int i = wStart; i <= wEnd; i++) {
				deffence = _unitInfo[i].getDeffence();
				skillRank = 0;
				if (deffence == 4) {
					skillRank = _deffenceSkillRank[4];
				}
				if ((isPlayable(i)) && (skillRank < 2)) {
					st = getSt(i, cmdBtNo);
					buf = (st / 20) * cmdBonus;
					buf = buf + (buf / 20) * _skillRank + rand(3);
					if (buf <= 0) {
						buf = 1;
					}
					// The attacker's dexterity adds a twentieth of itself when that is below a
					// tenth of the target stat: dex 60 adds 3 against a stat of 40 or more.
					if ((st / 10) > (m_dex / 20)) {
						buf += (m_dex / 20);
					}
					if (st < buf * 3) {
						buf = 1;
					}
					buf = -1 * buf;
					_unitInfo[i].setBuf(cmdBtNo, buf, 3);

					_unitInfo[i].setStPm(cmdBtNo);
					_unitInfo[i].setStPmP(buf);

					setBattleMsg(5, i, cmdBtNo, buf);
				}
			}
		}

		_unitInfo[unitNo].setSkillPm(0);
		// 7 loads the status-down effect, which drawEffect shows on units whose stPmP is negative
		// in status 2–9.
		_effectType = 7;

	}

	private void updateMagic(int unitNo, int cmdBtNo, int cmdSt, int eneStart, int eneEnd) {
		// maxDamage starts at 30, ten more than in updateFight.
		int e_def = 0, e_mnd = 0, minDamage = 0, maxDamage = 30, damage = 0, m_hp = 0;
		int wStart = eneStart, wEnd = eneStart;
		int deffence = 0, skillRank = 0;
		int btType = _unitInfo[unitNo].getBattleType();
		int m_int = _unitInfo[unitNo].getStInt() + _unitInfo[unitNo].getBuf(5) + _unitInfo[unitNo].getWeaponBuf(5);
		int m_mnd = _unitInfo[unitNo].getStMnd() + _unitInfo[unitNo].getBuf(8) + _unitInfo[unitNo].getWeaponBuf(8);
		int targetRoll = rand(10 - 1);
		int m_level = _unitInfo[unitNo].getLevel();
		
		if (cmdSt == 1) { // 全体
			wStart = eneStart;
			wEnd = eneEnd;
		} else {
			// Target choice works as in updateDebuff; magic then also swaps a downed single target
			// for the first standing one.
			if ((btType == BATTLE_TYPE_MONSTER) && (_targetCharCount > 0) && (isPlayable(_targetChar))) {
				if (targetRoll < _skillRank) { // スキルランクに応じて狙った相手を対象にする
					wStart = _targetChar;
					wEnd = _targetChar;
				} else {
					for (int i = eneStart; i <= eneEnd; i++) {
						if ((isPlayable(i)) && (rand(100) >= 20)) {
							wStart = i;
							wEnd = i;
							break;
						}
					}
				}
			} else {
				for (int i = eneStart; i <= eneEnd; i++) {
					if ((isPlayable(i)) && (rand(100) >= 20)) {
						wStart = i;
						wEnd = i;
						break;
					}
				}
			}
		}
		// Without this a single target chosen earlier but already down would take nothing.
		if ((wStart == wEnd) && (!isPlayable(wStart))) {
			for (int i = eneStart; i <= eneEnd; i++) {
				if (isPlayable(i)) {
					wStart = i;
					wEnd = i;
					break;
				}
			}
		}
		// Caster level 12 caps the base at 42.
		maxDamage += m_level;
		for (int i = wStart; i <= wEnd; i++) {
			if (isPlayable(i)) {
				e_def = _unitInfo[i].getStDef()
						+ _unitInfo[i].getBuf(6)
						+ _unitInfo[i].getWeaponBuf(6);
				e_mnd = _unitInfo[i].getStMnd()
						+ _unitInfo[i].getBuf(8)
						+ _unitInfo[i].getWeaponBuf(8);
				int e_level = _unitInfo[i].getLevel();
				minDamage = 0;
				
				// minDamage is the caster's level lead capped at 10, and maxDamage is 30 plus the
				// caster's level. Base damage int - (def + mnd) / 2 is clamped between them.
				// Example: int 80, def 30, mnd 20 gives 55. A lead of 6 adds 6/3 = 2, so damage is
				// 57 plus rand(3).
				int damageLevel = m_level - e_level;
				if (damageLevel > 10) {
					minDamage = 10;
				} else {
					if (damageLevel > 0) {
						minDamage = damageLevel;
					}
				}

				damage = m_int - ((e_def + e_mnd) / 2);
				if (damage < minDamage) {
					damage = minDamage;
				} else {
					if (damage > maxDamage) {
						damage = maxDamage;
					}
				}

				if (damageLevel < 0) {
					damageLevel = 0;
				} else {
					if (damageLevel > 100) {
						damageLevel = 100;
					}
				}
				damageLevel = damageLevel / 3;
				damage = damage + damageLevel + rand(3);

				if ((cmdBtNo == 0) || (cmdBtNo == 1)) {
					// 基本ダメージのまま
				} else if (cmdBtNo == 2) {
					// (damage + int / 10) * 2: 57 with int 80 becomes 130.
					damage = (damage + m_int / 10) * 2;
				} else if (cmdBtNo == 3) {
					// Clears every buff on the target, then deals half the caster's current HP.
					m_hp = _unitInfo[unitNo].getHP();
					_unitInfo[i].resetBuf();

					_unitInfo[i].updateHPMP();
					damage = m_hp / 2;
				} else if (cmdBtNo == 4) {
					// Adds a tenth of int and gives the caster half the damage as MP; the caster's
					// display shows the MP gain.
					damage += m_int / 10;
					_unitInfo[unitNo].setMP(_unitInfo[unitNo].getMP()
							+ damage / 2);
					_unitInfo[unitNo].setStPm(1);
					_unitInfo[unitNo].setStPmP(damage / 2);
				} else if (cmdBtNo == 5) {
					m_hp = _unitInfo[unitNo].getHP();
					// A quarter of the caster's missing HP as damage, with the caster healed the
					// same amount: at full HP it is 0.
					damage = (_unitInfo[unitNo].getHPMax() - m_hp) / 4;
					_unitInfo[unitNo].setHP(_unitInfo[unitNo].getHP() + damage);
					_unitInfo[unitNo].setStPm(0);
					_unitInfo[unitNo].setStPmP(damage);
				} else if (cmdBtNo == 6) {
					m_hp = _unitInfo[unitNo].getHP();
					// A fifth of the caster's missing HP as damage and as MP for the caster.
					damage = (_unitInfo[unitNo].getHPMax() - m_hp) / 5;
					_unitInfo[unitNo].setMP(_unitInfo[unitNo].getMP() + damage);
					_unitInfo[unitNo].setStPm(1);
					_unitInfo[unitNo].setStPmP(damage);
				} else if (cmdBtNo == 7) {
					// Levels 7, 8 and 9 add all, a fifth or half of effective int: int 80 adds 80,
					// 16 or 40.
					damage = damage + m_int;
				} else if (cmdBtNo == 8) {
					damage = damage + m_int / 5;
				} else if (cmdBtNo == 9) {
					damage = damage + m_int / 2;
				} else if (cmdBtNo == 10) {
					// Levels 10 and 11 deal half or all of the caster's current HP.
					damage = _unitInfo[unitNo].getHP() / 2;
				} else if (cmdBtNo == 11) {
					m_hp = _unitInfo[unitNo].getHP();
					damage = m_hp;
				} else if (cmdBtNo == 12) {
					// Level 12 adds a tenth of the caster's HP; level 13 adds a third of effective
					// mind.
					damage += _unitInfo[unitNo].getHP() / 10;
				} else if (cmdBtNo == 13) {
					damage += m_mnd / 3;
				}

				// A tenth per rank, twice the weight in updateFight: 60 at rank 2 gains 12.
				damage += (damage / 10) * _skillRank;

				// The same stance and slot-3 rules as in updateFight.
				deffence = _unitInfo[i].getDeffence();
				if (deffence == 1) {
					skillRank = _deffenceSkillRank[1];
					damage -= (damage / 10) * skillRank;
				} else if (deffence == 2) {
					skillRank = _deffenceSkillRank[2];
					damage -= (damage / 10) * skillRank;
				} else if (deffence == 4) {
					skillRank = _deffenceSkillRank[4];
					if (rand(7) < skillRank) {
						damage = 0;
					}
				}

				// 状態異常3が残っていればダメージ倍増して解除
				int sleep = _unitInfo[i].getExTurn(3);
				if (sleep > 0) {
					damage *= 2;
					_unitInfo[i].setExData(3, 0);
					_unitInfo[i].setExTurn(3, 0);
				}

				setBattleMsg(0, unitNo, _unitCmd, 0);
				setBattleMsg(1, i, damage, 0);
				_unitInfo[i].setAnimeNo(3);
				// No hit roll: every standing target in range takes the damage.
				_unitInfo[i].minusHp(damage);

				_unitInfo[i].setStPm(0);
				_unitInfo[i].setStPmP(damage * -1);
			}
		}
		// Anime 2 gives the caster clip 12, which updateAnimationUnit does not advance.
		_unitInfo[unitNo].setAnimeNo(2);
		_unitInfo[unitNo].setSkillPm(0);

		// Levels 0–3 pick 3, 4–8 pick 4, the rest 5; loadEffect maps these to fire, water and
		// thunder sets.
		if ((cmdBtNo >= 0) && (cmdBtNo <= 3)) {
			_effectType = 3;
		} else if ((cmdBtNo >= 4) && (cmdBtNo <= 8)) {
			_effectType = 4;
		} else {
			_effectType = 5;
		}
        // Casters at rank 4 or more gain 5 TP per cast.
        if (_skillRank >= 4)
		   _unitInfo[unitNo].plusTP(5);
	}

	private void updateHeal(int unitNo, int cmdBtNo, int cmdSt, int cmdBonus) {
		// Heal amounts use base mind only, without buffs or equipment.
		int m_mnd = _unitInfo[unitNo].getStMnd(), w1 = 0, val1 = 0, val2 = 0, temp1 = 0, btType = _unitInfo[unitNo].getBattleType();
		int unitCount = 0, sideStart = 0, targetNo = 0;
		int wStart = unitNo;
		int wEnd = unitNo;

		if (cmdBtNo == 8) {
			// Level 8 becomes a random level from 0 to _skillRank + 1.
			cmdBtNo = rand(_skillRank + 2);
		}
		// 0: HP基準で対象選択, 1: MP基準で対象選択, 2: HP基準で対象選択
		int selectType = 0;
		// selectType picks the selection basis: 1 means lowest MP percentage, while 0 and 2 mean lowest
		// HP percentage.
		if ((cmdBtNo == 2) || (cmdBtNo == 3) || (cmdBtNo == 5)) {
			selectType = 1;
		} else if ((cmdBtNo == 6) || (cmdBtNo == 7)) {
			selectType = 2;
		}

		// ST 1 covers the caster's whole side.
		if (cmdSt == 1) { // 全体
			if (btType == BATTLE_TYPE_CHAR) {
				wStart = CHAR_UNIT_START;
				wEnd = _charCount + CHAR_UNIT_START - 1;
			} else if (btType == BATTLE_TYPE_MONSTER) {
				wStart = MONSTER_UNIT_START;
				wEnd = _monsterCount + MONSTER_UNIT_START - 1;
			}
		} else {

			if (btType == BATTLE_TYPE_CHAR) {
				sideStart = CHAR_UNIT_START;
				targetNo = CHAR_UNIT_START;
				unitCount = _charCount;
			} else if (btType == BATTLE_TYPE_MONSTER) {
				sideStart = MONSTER_UNIT_START;
				targetNo = MONSTER_UNIT_START;
				unitCount = _monsterCount;
			}

			// With single target, targetNo starts at the side's first index. That index is healed if no
			// unit is playable.
			for (int i = sideStart; i < sideStart + unitCount; i++) {
				// A standing ally's percentage is floored at 1 and the lowest wins: HP 30/120
				// scores 25 and beats 60/100 at 60.
				if (((selectType == 0) || (selectType == 2)) && (isPlayable(i))) {

					temp1 = _unitInfo[i].getHP();
					if (temp1 > 0) {
						// An MP of 0 scores 0, and since 0 also means no pick yet, the next
						// standing candidate replaces it.
						temp1 = (temp1 * 100) / _unitInfo[i].getHPMaxInBuf();
						if (temp1 < 1) {
							temp1 = 1;
						}
					}
					if ((val2 <= 0) || (val2 > temp1)) {
						targetNo = i;
						val2 = temp1;
					}
				} else if ((selectType == 1) && (isPlayable(i))) {
					temp1 = _unitInfo[i].getMP();
					if (temp1 > 0) {
						temp1 = (temp1 * 100) / _unitInfo[i].getMPMaxInBuf();
						if (temp1 < 1) {
							temp1 = 1;
						}
					}
					if ((val1 <= 0) || (val1 > temp1)) {
						targetNo = i;
						val1 = temp1;
					}
				}
			}
			// If no ally qualifies, targetNo keeps the side's first slot.
			wStart = targetNo;
			wEnd = targetNo;
		}

		if (cmdBtNo == 0) {
			// Levels 0 and 1 heal 20 or 40 plus 2 per full ten of mind: mind 45 gives 28 or 48.
			w1 = m_mnd / 10 * 2 + 20;
		} else if (cmdBtNo == 1) {
			w1 = m_mnd / 10 * 2 + 40;
		} else if (cmdBtNo == 2) {
			// Levels 2 and 3 use the caster's HP: a fifth of current HP or a tenth of buffed max
			// HP.
			w1 = _unitInfo[unitNo].getHP() / 5;
		} else if (cmdBtNo == 3) {
			w1 = _unitInfo[unitNo].getHPMaxInBuf() / 10;
		} else if (cmdBtNo == 4) {
			// 回復量は対象ごとに最大HPで決まる
		} else if (cmdBtNo == 5) {
			// Level 5 gives 30 plus a fifth of mind; levels 6 and 7 give 10 or 20 plus one per
			// full ten of mind.
			w1 = m_mnd / 5 + 30;
		} else if (cmdBtNo == 6) {
			w1 = m_mnd / 10 * 1 + 10;
		} else if (cmdBtNo == 7) {
			w1 = m_mnd / 10 * 1 + 20;
		}
		// Bonus adds a twentieth per point and rank a tenth per rank, each in whole steps: 28 with
		// bonus 2 and rank 3 becomes 30, then 39.
		w1 += (w1 / 20) * cmdBonus;
		w1 += (w1 / 10) * _skillRank;

		setBattleMsg(0, unitNo, _unitCmd, 0);

		for (int i = wStart; i <= wEnd; i++) {
			if (isPlayable(i)) {
				// Only standing targets are processed.
				if ((cmdBtNo >= 0) && (cmdBtNo <= 1)) {
					_unitInfo[i].setHP(_unitInfo[i].getHP() + w1);
					_unitInfo[i].setStPm(0);
					_unitInfo[i].setStPmP(w1);

					setBattleMsg(6, i, 0, w1);
				} else if (cmdBtNo == 2) { // 自分のHPをMPに変換
					// Level 2 moves w1 from the caster's HP to its own MP once per standing target
					// in range, so with ST 1 it repeats per ally.
					val1 = _unitInfo[unitNo].getHP();
					_unitInfo[unitNo].setHP(val1 - w1);
					val1 = _unitInfo[unitNo].getMP();
					_unitInfo[unitNo].setMP(val1 + w1);

					_unitInfo[unitNo].setStPm(1);
					_unitInfo[unitNo].setStPmP(w1);
				} else if (cmdBtNo == 3) { // 自分のHPを対象のMPに変換
					// Level 3 takes w1 from the caster's HP and gives it to the target's MP.
					val1 = _unitInfo[unitNo].getHP();
					_unitInfo[unitNo].setHP(val1 - w1);

					_unitInfo[unitNo].setStPm(0);
					_unitInfo[unitNo].setStPmP(w1 * -1);

					val1 = _unitInfo[i].getMP();
					_unitInfo[i].setMP(val1 + w1);
					_unitInfo[i].setStPm(1);
					_unitInfo[i].setStPmP(w1);
				} else if (cmdBtNo == 4) { // 全回復
					// Level 4 replaces w1 with each target's buffed max HP and sets HP to it.
					w1 = _unitInfo[i].getHPMaxInBuf();
					_unitInfo[i].setHP(w1);
					_unitInfo[i].setStPm(0);
					_unitInfo[i].setStPmP(w1);
				} else if (cmdBtNo == 5) {
					// Level 5 gives the caster w1 MP once per standing target.
					_unitInfo[unitNo].setMP(_unitInfo[unitNo].getMP() + w1);
					_unitInfo[unitNo].setStPm(1);
					_unitInfo[unitNo].setStPmP(w1);
				} else if (cmdBtNo == 6) {
					// Level 6 adds w1 to both HP and MP; level 7 adds it to HP.
					_unitInfo[i].setHP(_unitInfo[i].getHP() + w1);
					_unitInfo[i].setMP(_unitInfo[i].getMP() + w1);
					_unitInfo[i].setStPm(0);
					_unitInfo[i].setStPmP(w1);
				} else if (cmdBtNo == 7) {
					_unitInfo[i].setHP(_unitInfo[i].getHP() + w1);
					_unitInfo[i].setStPm(0);
					_unitInfo[i].setStPmP(w1);
				}
			}
		}
		_unitInfo[unitNo].setSkillPm(0);
		// 15 loads the heal effect.
		_effectType = 15;
	}

	private void updateResult(int unitNo, int cmdBtNo, int cmdSt, int cmdBonus) {
		// Revive strength uses base mind only.
		int m_mnd = _unitInfo[unitNo].getStMnd(), w1 = 0, target = 0, btType = _unitInfo[unitNo].getBattleType();
		int wStart = unitNo;
		int wEnd = unitNo;

		if (cmdSt == 1) { // 全体
			if (btType == BATTLE_TYPE_CHAR) {
				wStart = CHAR_UNIT_START;
				wEnd = _charCount + CHAR_UNIT_START - 1;
			} else if (btType == BATTLE_TYPE_MONSTER) {
				wStart = MONSTER_UNIT_START;
				wEnd = _monsterCount + MONSTER_UNIT_START - 1;
			}
		} else {
			// A single revive targets the first down slot on the caster's side; if all stand it
			// points at the side's first slot, which the loop below then leaves alone.
			if (btType == BATTLE_TYPE_CHAR) {
				target = CHAR_UNIT_START;
				for (int i = 0; i < _charCount + CHAR_UNIT_START; i++) {
					if (!isPlayable(i)) {
						target = i;
						break;
					}
				}
			} else if (btType == BATTLE_TYPE_MONSTER) {
				target = MONSTER_UNIT_START;
				for (int i = MONSTER_UNIT_START; i < _monsterCount + MONSTER_UNIT_START; i++) {
					if (!isPlayable(i)) {
						target = i;
						break;
					}
				}
			}
			wStart = target;
			wEnd = target;
		}

		if (cmdBtNo == 0) {
			// HP after revival: level 0 gives 30 plus 3 per full ten of mind, level 1 10 plus 1,
			// level 2 20 plus 2; mind 45 gives 42, 14 or 28 before the bonus and rank steps.
			w1 = m_mnd / 10 * 3 + 30;
		} else if (cmdBtNo == 1) {
			w1 = m_mnd / 10 * 1 + 10;
		} else if (cmdBtNo == 2) {
			w1 = m_mnd / 10 * 2 + 20;
		}
		w1 += (w1 / 20) * cmdBonus;
		w1 += (w1 / 10) * _skillRank;

		// 戦闘不能のユニットだけを蘇生
		for (int i = wStart; i <= wEnd; i++) {
			// Only units that are down are set; standing units in an ST 1 range are untouched.
			if (!isPlayable(i)) {
				_unitInfo[i].setHP(w1);
				_unitInfo[i].setStPm(0);
				_unitInfo[i].setStPmP(w1);
				// Clip 1 undoes the knockout marker so drawUnit shows the unit again and
				// endActionUnit can mark a later knockout.
				_unitInfo[i].setClipType(1);
			}
		}
		_unitInfo[unitNo].setSkillPm(0);
		_effectType = 15;
	}

	private void updateTrick(int unitNo, int cmdBtNo, int cmdSt, int cmdBonus,
			int eneStart, int eneEnd) {
		// wStart and wEnd default to eneStart, which stays the target if no pick succeeds.
		int w1 = 0, w2 = 0, wStart = eneStart, wEnd = eneStart, deffence = 0, skillRank = 0, cnt1 = 0;

		if (cmdBtNo == 5) {
			// Level 5 becomes a random status 1 to _skillRank / 2 + 1: rank 4 gives 1, 2 or 3.
			cmdBtNo = rand(_skillRank / 2 + 1) + 1;
		}

		if (cmdSt == 1) { // 全体
			wStart = eneStart;
			wEnd = eneEnd;
		} else {
			// A single target is the first standing opponent whose slot for this status is empty
			// and that passes an 80% roll.
			for (int i = eneStart; i <= eneEnd; i++) {
				w1 = _unitInfo[i].getExData(cmdBtNo);
				cnt1 = _unitInfo[i].getExTurn(cmdBtNo);
				if ((isPlayable(i)) && (rand(100) >= 20) && (w1 == 0)) {
					wStart = i;
					wEnd = i;
					break;
				}
			}
		}

		setBattleMsg(0, unitNo, _unitCmd, 0);

		for (int i = wStart; i <= wEnd; i++) {
			// Stance 4 counts only at rank 4 or more here, against 2 in updateDebuff.
			deffence = _unitInfo[i].getDeffence();
			skillRank = 0;
			if (deffence == 4) {
				skillRank = _deffenceSkillRank[4];
			}
			// A target that is down or immune is skipped and shows nothing.
			if ((isPlayable(i)) && (skillRank < 4)) {

				// 装備品2番によっては状態異常を無効化
				if (cmdBtNo == 1) {
					// Status 1 gets value 5 per bonus point plus 5 for 3 turns; equipment slot 2
					// holding 115, 116, 117 or 118 blocks status 1, 2, 3 or 4, and 119 blocks all
					// four.
					w2 = _unitInfo[i].getWeaponData(2);
					if ((w2 == 115) || (w2 == 119)) {
						w1 = 0;
						cnt1 = 0;
					} else {
						w1 = cmdBonus * 5 + 5;
						cnt1 = 3;
					}
					_effectType = 11;
				} else if (cmdBtNo == 2) {
					w2 = _unitInfo[i].getWeaponData(2);
					if ((w2 == 116) || (w2 == 119)) {
						w1 = 0;
						cnt1 = 0;
					} else {
						// Statuses 2 and 3 get value 5 for rand(bonus + 5) turns and status 4 for
						// rand(bonus + 3) turns, so a roll of 0 lands with no turns.
						w1 = 5;
						cnt1 = rand(cmdBonus + 5);
					}
					_effectType = 12;
				} else if (cmdBtNo == 3) {
					w2 = _unitInfo[i].getWeaponData(2);
					if ((w2 == 117) || (w2 == 119)) {
						w1 = 0;
						cnt1 = 0;
					} else {
						w1 = 5;
						cnt1 = rand(cmdBonus + 5);
					}
					_effectType = 13;
				} else if (cmdBtNo == 4) {
					w2 = _unitInfo[i].getWeaponData(2);
					if ((w2 == 118) || (w2 == 119)) {
						w1 = 0;
						cnt1 = 0;
					} else {
						w1 = 5;
						cnt1 = rand(cmdBonus + 3);
					}
					_effectType = 14;
				}

				// A status that landed with turns gains half the skill rank in turns: 2 turns at
				// rank 5 become 4.
				if ((w1 > 0) && (cnt1 > 0)) {
					cnt1 += (_skillRank / 2);
				}

				// Message 7 shows the miss line when w1 is 0, which includes a blocked target.
				setBattleMsg(7, i, cmdBtNo, w1);

				// A zero value is written too, so a blocked target loses any status already in
				// that slot.
				_unitInfo[i].setExData(cmdBtNo, w1);
				_unitInfo[i].setExTurn(cmdBtNo, cnt1);
				_unitInfo[i].judgeEx();

				// The slot and value are kept for drawUnit's status label.
				_unitInfo[i].setExPm(cmdBtNo);
				_unitInfo[i].setExPmP(w1);
			}
		}
		_unitInfo[unitNo].setSkillPm(0);
	}


	private void updateCure(int unitNo, int cmdLevel, int cmdSt) {
		int targetNoMin = unitNo;
		int targetNoMax = unitNo;
		int targetNo = 0;
		int battleType = _unitInfo[unitNo].getBattleType();
		// ST 1 cures the caster's whole side.
		if (cmdSt == 1) {
			if (battleType == BATTLE_TYPE_CHAR) {
				targetNoMin = CHAR_UNIT_START;
				targetNoMax = CHAR_UNIT_START + _charCount - 1;
			} else if (battleType == BATTLE_TYPE_MONSTER) {
				targetNoMin = MONSTER_UNIT_START;
				targetNoMax = MONSTER_UNIT_START + _monsterCount - 1;
			}
		} else {
			// A single cure targets the first standing ally with an active status in slots 1–4; if
			// none has one, the side's first slot.
			if (battleType == BATTLE_TYPE_CHAR) {
				targetNo = CHAR_UNIT_START;
				for (int i = 0; i < CHAR_UNIT_START + _charCount; i++) {
					if (isPlayable(i)) {
						if (checkEx(i)) {
							targetNo = i;
							break;
						}
					}
				}
			} else if (battleType == BATTLE_TYPE_MONSTER) {
				targetNo = MONSTER_UNIT_START;
				for (int i = MONSTER_UNIT_START; i < MONSTER_UNIT_START + _monsterCount; i++) {
					if (isPlayable(i)) {
						if (checkEx(i)) {
							targetNo = i;
							break;
						}
					}
				}
			}
			targetNoMin = targetNo;
			targetNoMax = targetNo;
		}
		for (int i = targetNoMin; i <= targetNoMax; i++) {
			if (isPlayable(i)) {
				// How many statuses go depends on _skillRank in checkCure.
				checkCure(i, _skillRank);
			}
		}
		_unitInfo[unitNo].setSkillPm(0);
		_effectType = 15;
	}

	private void checkCure(int unitNo, int skillRank) {
		// Walks status slots 0–4 in order; skillRank must be a valid EX_RANK index.
		for (int i = 0; i < 5; i++) {
			_unitInfo[unitNo].getExData(i);
			if (_unitInfo[unitNo].getExTurn(i) > 0) {
				// A status above EX_RANK[skillRank] is removed only if rand(slot + 1) is at most
				// skillRank, and the walk stops either way.
				if (UnitInfo.EX_RANK[skillRank] < i) {
					if (rand(i + 1) <= skillRank) {
						_unitInfo[unitNo].resetExData(i);
					}
					break;
				} else {
					_unitInfo[unitNo].resetExData(i);
					// A status within range is always removed; below rank 5 the walk stops after
					// that first removal, from rank 5 it goes on.
					if (skillRank < 5) {
						break;
					}
				}
			}
		}
	}

	private String msgCure(int skillRank) {
		String msg = UnitInfo.EX_NAME1[1];
		for (int i = 1; i < skillRank; i++) {
			int ex = UnitInfo.EX_RANK[skillRank];
			msg += (new StringBuilder(",")).append(UnitInfo.EX_NAME1[ex]).toString();
		}

		return msg;
	}

	private void updateEscape(int unitNo, int cmdLevel, int cmdSt) {
		// A coin flip; on success isBattleOver reports an escape. Message 10 always names party
		// slot 0 and adds the failure line when val1 is 1.
		if (rand(2) == 0) {
			_onEscape = true;
			setBattleMsg(10, unitNo, 0, 0);
		} else {
			setBattleMsg(10, unitNo, 1, 0);
		}
	}

	private int getSt(int unitNo, int statusType) {
		// Raw values by status number: 0 HP, 1 MP, 2 max HP, 3 max MP, 4 str, 5 int, 6 def, 7 dex,
		// 8 mind, 9 agi; no buffs or equipment, and any other number gives 0.
		int st = 0;
		if (statusType == 0) {
			st = _unitInfo[unitNo].getHP();
		} else if (statusType == 1) {
			st = _unitInfo[unitNo].getMP();
		} else if (statusType == 2) {
			st = _unitInfo[unitNo].getHPMax();
		} else if (statusType == 3) {
			st = _unitInfo[unitNo].getMPMax();
		} else if (statusType == 4) {
			st = _unitInfo[unitNo].getStStr();
		} else if (statusType == 5) {
			st = _unitInfo[unitNo].getStInt();
		} else if (statusType == 6) {
			st = _unitInfo[unitNo].getStDef();
		} else if (statusType == 7) {
			st = _unitInfo[unitNo].getStDex();
		} else if (statusType == 8) {
			st = _unitInfo[unitNo].getStMnd();
		} else if (statusType == 9) {
			st = _unitInfo[unitNo].getStAgi();
		}

		return st;
	}

	public void startAnimation() {
		// Resets the frame counter and puts each active unit on the first clip of its anime.
		_animeFrame = 0;
		for (int i = 0; i < CHAR_UNIT_START + _charCount; i++) {
			startAnimationUnit(i);
		}

		for (int i = MONSTER_UNIT_START; i < MONSTER_UNIT_START + _monsterCount; i++) {
			startAnimationUnit(i);
		}

		// The start frame counts as frame 1.
		_animeFrame++;
	}

	private void startAnimationUnit(int unitNo) {
		int animeNo = _unitInfo[unitNo].getAnimeNo();
		// Anime 1 and 2 start at clip 12, anime 3 at clip 18; anime 0 keeps its clip.
		if (animeNo == 1) {
			_unitInfo[unitNo].setClipType(12);
		} else if (animeNo == 2) {
			_unitInfo[unitNo].setClipType(12);
		} else if (animeNo == 3) {
			_unitInfo[unitNo].setClipType(18);
		}
	}

	public void updateAnimation() {
		for (int i = 0; i < CHAR_UNIT_START + _charCount; i++) {
			updateAnimationUnit(i);
		}

		for (int i = MONSTER_UNIT_START; i < MONSTER_UNIT_START + _monsterCount; i++) {
			updateAnimationUnit(i);
		}

		_animeFrame++;
	}

	private void updateAnimationUnit(int unitNo) {
		int animeNo = _unitInfo[unitNo].getAnimeNo();
		int clipType = _unitInfo[unitNo].getClipType();
		// Anime 1 steps clips 12 to 17 and anime 3 steps 18 to 20, then each falls back to idle
		// clip 1; anime 3 goes 18, 19, 20, 1. Anime 2 holds clip 12.
		if (animeNo == 1) {
			if (clipType >= 12 && clipType < 17) {
				_unitInfo[unitNo].setClipType(clipType + 1);
			} else {
				_unitInfo[unitNo].setClipType(1);
			}
		} else if (animeNo == 3) {
			if (clipType >= 18 && clipType < 20) {
				_unitInfo[unitNo].setClipType(clipType + 1);
			} else {
				_unitInfo[unitNo].setClipType(1);
			}
		}
	}

	public void setBattleStep(int battleStep) {
		// Setting 0 restarts the step machine for a new action.
		_battleStep = battleStep;
	}

	public void setMotionNo(int unitNo, int motionNo) {
		_unitInfo[unitNo].setMotionNo(motionNo);
	}

	public void updateCharAutoCommand() {
		int sCmd;
		for (int i = 0; i < CHAR_UNIT_START + _charCount; i++) {
			// Each standing character queues one chosen command and gains 10 TP; a down character
			// queues command 0, so every queue holds one entry.
			if (isPlayable(i)) {
				sCmd = getCharAutoCommand(i);
				_unitInfo[i].setSCmd(0, sCmd);
				_unitInfo[i].setSCmdCount(1);
				_unitInfo[i].plusTP(10);
			} else {
				sCmd = 0;
				_unitInfo[i].setSCmd(0, sCmd);
				_unitInfo[i].setSCmdCount(1);
			}
		}

	}

	public void updateCharAutoSupport(int turnNo) {
		for (int i = 0; i < CHAR_UNIT_START + _charCount; i++) {
			// Adds supports to single-command queues on support turns.
			updateSupportCommand(i, turnNo);
		}
	}

	public int getCharAutoCommand(int unitNo) {
		int sCmdNew = 0;
		int cmdCount = 0;
		int sCmd = 0;
		int cmdType = 0;
		int cmdSt = 0;
		int cmdLevel = 0;
		int useMp = 0;
		int hp = 0;
		int hpMax = 0;
		int mp = 0;
		int targetMp = 0;
		int mpMax = 0;
		int skillRank = 0;
		int cnt = 0;
		int buf = 0;
		int unitType = _unitInfo[unitNo].getUnitType();
		mp = _unitInfo[unitNo].getMP();
		cmdCount = _unitInfo[unitNo].getCmdCount();
		// Scans the listed commands from index 1; the first that is affordable and useful now is
		// returned, otherwise 0, the basic command.
		for (int cmdNo = 1; cmdNo < cmdCount; cmdNo++) {
			sCmd = _unitInfo[unitNo].getCmd(cmdNo);
			cmdType = UnitInfo.UNIT_COMMAND_TYPE[unitType][sCmd];
			cmdLevel = UnitInfo.UNIT_COMMAND_LEVEL[unitType][sCmd];
			cmdSt = UnitInfo.UNIT_COMMAND_ST[unitType][sCmd];
			useMp = _unitInfo[unitNo].getCommandMp(sCmd);
			skillRank = _unitInfo[unitNo].getSkillRank(sCmd);
			// Commands the unit cannot afford are skipped.
			if (mp < useMp) {
				continue;
			}
			// Attacks and magic qualify when a monster stands, or for whole-side commands when two
			// do.
			if (cmdType == 0 || cmdType == 2) {
				for (int i = MONSTER_UNIT_START; i < MONSTER_UNIT_START + _monsterCount; i++) {
					if (isPlayable(i)) {
						cnt++;
					}
				}

				if (cmdSt == 0 && cnt > 0 || cmdSt == 1 && cnt > 1) {
					sCmdNew = sCmd;
					break;
				}
				continue;
			}
			if (cmdType == 1) {
				for (int i = 0; i < CHAR_UNIT_START + _charCount; i++) {
					if (isPlayable(i)) {
						hp = _unitInfo[i].getHP();
						hpMax = _unitInfo[i].getHPMaxInBuf();
						targetMp = _unitInfo[i].getMP();
						mpMax = _unitInfo[i].getMPMaxInBuf();
						// Heals qualify by missing HP or MP against rank-scaled thresholds: level
						// 0 needs more than rank * 2 + 20 missing, so 27 missing at rank 3
						// qualifies.
						if (cmdLevel == 0 && hpMax - hp > skillRank * 2 + 20) {
							cnt++;
						} else if (cmdLevel == 1 && hpMax - hp > skillRank * 4 + 40) {
							cnt++;
						} else if (cmdLevel == 2 && mpMax - targetMp > (skillRank + 1) / 2 * 20) {
							cnt++;
						} else if (cmdLevel == 3 && mpMax - targetMp > mpMax / 2) {
							cnt++;
						} else if (cmdLevel == 6 && (hpMax - hp > hpMax / 2 || mpMax - targetMp > mpMax / 2)) {
							cnt++;
						} else if (cmdLevel == 7 && hpMax - hp > skillRank * 2 + 20) {
							cnt++;
						} else if (cmdLevel == 8 && hpMax - hp > skillRank * 3 + 30) {
							cnt++;
						}
					}
				}

				// Level 5 checks only the user's own MP, which must be more than 20 below its
				// maximum.
				if (cmdLevel == 5) {
					targetMp = _unitInfo[unitNo].getMP();
					mpMax = _unitInfo[unitNo].getMPMaxInBuf();
					if (mpMax - targetMp > 20) {
						cnt++;
					}
				}
				if (cmdSt == 0 && cnt > 0 || cmdSt == 1 && cnt > 1) {
					sCmdNew = sCmd;
					break;
				}
				continue;
			}
			if (cmdType == 3) {
				// Cover is taken whenever none is active.
				if (cmdLevel == 0 && _targetCharCount <= 0) {
					sCmdNew = sCmd;
					break;
				}
				if (cmdLevel != 0) {
					hp = _unitInfo[unitNo].getHP();
					hpMax = _unitInfo[unitNo].getHPMaxInBuf();
					// Stances 1, 2 and 4 are taken below half HP; counter stance 3 whenever HP is
					// at or below its buffed maximum.
					int hpPercent = hp * 100 / hpMax;
					if (cmdLevel == 1 && hpPercent < 50) {
						sCmdNew = sCmd;
						break;
					} else if (cmdLevel == 2 && hpPercent < 50) {
						sCmdNew = sCmd;
						break;
					} else if (cmdLevel == 3 && hpPercent <= 100) {
						sCmdNew = sCmd;
						break;
					} else if (cmdLevel == 4 && hpPercent < 50) {
						sCmdNew = sCmd;
						break;
					}
				}
				continue;
			}
			if (cmdType == 5) {
				// A trick is returned at once if any standing monster has no active status.
				for (int i = MONSTER_UNIT_START; i < MONSTER_UNIT_START + _monsterCount; i++) {
					if (isPlayable(i)) {
						if (!checkEx(i)) {
							return sCmd;
						}
					}
				}

				continue;
			}
			if (cmdType == 6) {
				// A cure is returned if any standing ally has an active status.
				for (int i = 0; i < CHAR_UNIT_START + _charCount; i++) {
					if (isPlayable(i)) {
						if (checkEx(i)) {
							return sCmd;
						}
					}
				}

				continue;
			}
			if (cmdType == 4) {
				// A revive is returned if any party slot is down.
				for (int i = 0; i < CHAR_UNIT_START + _charCount; i++) {
					if (!isPlayable(i)) {
						return sCmd;
					}
				}

				continue;
			}
			if (cmdType == 7) {
				// A buff is taken while the unit has no positive buff on that status.
				if (cmdLevel <= 9) {
					buf = _unitInfo[unitNo].getBuf(cmdLevel);
				}
				if (buf <= 0) {
					sCmdNew = sCmd;
					break;
				}
				continue;
			}
			if (cmdType == 8) {
				// A debuff is taken unless the monsters' buffs on that status sum to less than
				// zero.
				if (cmdLevel <= 9) {
					for (int i = MONSTER_UNIT_START; i < MONSTER_UNIT_START + _monsterCount; i++) {
						buf += _unitInfo[i].getBuf(cmdLevel);
					}

				}
				if (buf >= 0) {
					sCmdNew = sCmd;
					break;
				}
			}
		}

		// 0 when nothing qualified.
		return sCmdNew;
	}

	public void updateMonsterAutoCommand(int stageNo, int turnNo) {
		for (int i = MONSTER_UNIT_START; i < MONSTER_UNIT_START + _monsterCount; i++) {
			setAutoMonsterCommand(i, stageNo, turnNo);
		}

	}

	public void setAutoMonsterCommand(int unitNo, int stageNo, int turnNo) {
		int sCmd = 0;
		int hp = 0;
		int hpMax = 0;
		int unitType = _unitInfo[unitNo].getUnitType();
		// The default is a random command 0–3; boss patterns below apply only on stages of
		// STAGE_TYPE 2 and only to the stage's boss unit type.
		sCmd = rand(4);
		hp = _unitInfo[unitNo].getHP();
		hpMax = _unitInfo[unitNo].getHPMaxInBuf();
		// Stage type other than 2 always uses the random default.
		if (StageData.STAGE_TYPE[stageNo] == 2) {
			if (stageNo == 10) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					// Stage 10 boss: every third turn a random command 1–3, otherwise command 0.
					if (turnNo % 3 == 0) {
						sCmd = rand(3) + 1;
					} else {
						sCmd = 0;
					}
				}
				setMonsterCommand(unitNo, sCmd, 0, 0);
			} else if (stageNo == 30) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					// Stage 30 boss above a third of max HP: every fifth turn the combo 3 then 0,
					// otherwise a random 0–2.
					if (hpMax / 3 < hp) {
						if (turnNo % 5 == 0) {
							setMonsterCommand(unitNo, 3, 0, 1);
							setMonsterCommand(unitNo, 0, 1, 1);
							_unitInfo[unitNo].setSCmdCombo(1);
						} else {
							sCmd = rand(3);
							setMonsterCommand(unitNo, sCmd, 0, 0);
						}
					} else if (turnNo % 5 == 0) {
						// At or below a third, turnNo % 5 picks: 0 combo 1 then 1, 1 a random 4 or
						// 5, 2 combo 3 then 2, 3 or 4 a random 1–3.
						setMonsterCommand(unitNo, 1, 0, 1);
						setMonsterCommand(unitNo, 1, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else if (turnNo % 5 == 1) {
						sCmd = rand(2) + 4;
						setMonsterCommand(unitNo, sCmd, 0, 0);
					} else if (turnNo % 5 == 2) {
						setMonsterCommand(unitNo, 3, 0, 1);
						setMonsterCommand(unitNo, 2, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else {
						sCmd = rand(3) + 1;
						setMonsterCommand(unitNo, sCmd, 0, 0);
					}
				} else {
					setMonsterCommand(unitNo, sCmd, 0, 0);
				}
			} else if (stageNo == 40) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					// Stage 40 boss below half HP: two random commands 0–2 as a combo; otherwise
					// one random 0–2.
					if (hpMax / 2 > hp) {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 0);
					}
				} else {
					setMonsterCommand(unitNo, sCmd, 0, 0);
				}
			} else if (stageNo == 45) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					// Stage 45 boss: every 50th turn the combo 3 then 4; below a fifth of HP a
					// random 0–4; otherwise 0–2.
					if (turnNo % 50 == 0) {
						setMonsterCommand(unitNo, 3, 0, 1);
						setMonsterCommand(unitNo, 4, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else if (hpMax / 5 > hp) {
						sCmd = rand(5);
						setMonsterCommand(unitNo, sCmd, 0, 0);
					} else {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 0);
					}
				} else {
					setMonsterCommand(unitNo, sCmd, 0, 0);
				}
			} else if (stageNo == 50) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					// Stage 50 boss below half HP: a combo of random 0–3 then 0–4; otherwise a
					// random 0–2.
					if (hpMax / 2 > hp) {
						sCmd = rand(4);
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(5);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 0);
					}
				} else {
					setMonsterCommand(unitNo, sCmd, 0, 0);
				}
			} else if (stageNo == 55) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					// Stage 55 boss: the fifth-turn test below a fifth of HP must come first,
					// because the plain below-a-fifth test would otherwise catch those turns too.
					if (hpMax / 5 > hp && turnNo % 5 == 0) {
						sCmd = 4;
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(4);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else if (hpMax / 5 > hp) {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(4);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else if (hpMax / 2 > hp && turnNo % 5 == 0) {
						sCmd = 3;
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(2);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 0);
					}
				} else {
					setMonsterCommand(unitNo, sCmd, 0, 0);
				}
			} else if (stageNo == 60) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					// Stage 60 boss: like stage 55, but the low-HP fifth-turn combo has three
					// commands, so the queue holds 3.
					if (hpMax / 5 > hp && turnNo % 5 == 0) {
						sCmd = 4;
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(5);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						sCmd = rand(5);
						setMonsterCommand(unitNo, sCmd, 2, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else if (hpMax / 5 > hp) {
						sCmd = rand(5);
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(5);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else if (hpMax / 2 > hp && turnNo % 5 == 0) {
						sCmd = 3;
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(2);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 0);
					}
				} else {
					setMonsterCommand(unitNo, sCmd, 0, 0);
				}
			} else {
				// Any other type-2 stage uses the stage 10 pattern for its boss.
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					if (turnNo % 3 == 0) {
						sCmd = rand(3) + 1;
					} else {
						sCmd = 0;
					}
				}
				setMonsterCommand(unitNo, sCmd, 0, 0);
			}
		} else {
			// Non-boss stages queue the random default command.
			setMonsterCommand(unitNo, sCmd, 0, 0);
		}
	}

	private void setMonsterCommand(int unitNo, int sCmd, int sCmdNo, int sCmdCombo) {
		int mp = _unitInfo[unitNo].getMP();
		int useMp = _unitInfo[unitNo].getCommandMp(sCmd);
		// Outside a combo, fall back to the basic command when MP is short
		if (sCmdCombo == 0 && mp < useMp) {
			sCmd = 0;
		}
		// Combo commands keep their number even when MP is short; updateAction skips the MP check
		// for them.
		_unitInfo[unitNo].setSCmd(sCmdNo, sCmd);
		// The count becomes sCmdNo + 1, so slots must be written in order: slot 1 after slot 0
		// leaves a count of 2.
		_unitInfo[unitNo].setSCmdCount(sCmdNo + 1);
	}

	public boolean updateCommand(int unitNo, int battleCmdNo, int commandNo) {
		// Returns false and changes nothing when commandNo is past the list or MP is short;
		// otherwise the command is queued at battleCmdNo.
		int cmd = _unitInfo[unitNo].getCmd(commandNo);
		int cmdCount = _unitInfo[unitNo].getCmdCount();
		if (commandNo >= cmdCount) {
			return false;
		}
		int mp = _unitInfo[unitNo].getMP();
		int cmdMp = _unitInfo[unitNo].getCommandMp(cmd);
		if (mp < cmdMp) {
			return false;
		} else {
			// The queue length resets to 1 whatever battleCmdNo is.
			_unitInfo[unitNo].setSCmd(battleCmdNo, cmd);
			_unitInfo[unitNo].setSCmdCount(1);
			return true;
		}
	}

	public boolean updateSupportCommand(int unitNo, int turnNo) {
		int sCmdCount = _unitInfo[unitNo].getSCmdCount();
		int supCount = _unitInfo[unitNo].getSupportCount();
		int sCmdCombo = _unitInfo[unitNo].getSCmdCombo();
		// Support commands are appended on every fifth turn to a single, non-combo command
		if (sCmdCount != 1 || turnNo % SUPPORT_TURN != 1 || supCount <= 0 || sCmdCombo == 1) {
			return false;
		}
		// Copies supports 0 to supCount - 1 into queue slots 1 onward; turns 1, 6, 11 and so on
		// qualify with SUPPORT_TURN 5.
		int i = 0;
		do {
			if (i >= supCount) {
				break;
			}
			int cmd = _unitInfo[unitNo].getSupport(i);
			_unitInfo[unitNo].setSCmd(sCmdCount + i, cmd);
			i++;
		} while (true);
		// A queue of 1 plus 2 supports becomes 3 commands, which updateBattle runs as combo steps.
		_unitInfo[unitNo].setSCmdCount(sCmdCount + supCount);
		return true;
	}

	public boolean updateCombo(int unitNo, int comboNo) {
		boolean effect = true;
		// Returns false and changes nothing when the unit has no combos; the 100 TP requirement is
		// checked by getUseComboCount, not here.
		int comboCount = _unitInfo[unitNo].getComboCount();
		if (comboCount > 0) {
			int comboListCount = _unitInfo[unitNo].getComboListCount(comboNo);
			for (int i = 0; i < comboListCount; i++) {
				int cmd = _unitInfo[unitNo].getComboList(comboNo, i);
				_unitInfo[unitNo].setSCmd(i, cmd);
			}

			_unitInfo[unitNo].setSCmdCount(comboListCount);
			// The combo flag makes updateAction skip MP costs, and updateBattle charges 100 TP
			// when the last command finishes.
			_unitInfo[unitNo].setSCmdCombo(1);
		} else {
			effect = false;
		}
		return effect;
	}

	public void resetCommand() {
		for (int i = 0; i < CHAR_UNIT_START + _charCount; i++) {
			// Clears the first three queue slots of each party character; monster queues are not
			// touched.
			if (_unitInfo[i].getBattleType() == BATTLE_TYPE_CHAR) {
				_unitInfo[i].setSCmd(0, -1);
				_unitInfo[i].setSCmd(1, -1);
				_unitInfo[i].setSCmd(2, -1);
				_unitInfo[i].setSCmdCount(0);
				_unitInfo[i].setSCmdCombo(0);
			}
		}

	}


    public void drawBattleUnit(Graphics g, boolean nameDisp, boolean onBattle, ImageData id){
        // Monsters are drawn before characters.
        for(int i=MONSTER_UNIT_START ; i<_monsterCount+MONSTER_UNIT_START ; i++){
            drawUnit(g, i, nameDisp, id);
        }
        for(int i=0 ; i<_charCount+CHAR_UNIT_START ; i++){
            drawUnit(g, i, nameDisp, id);
        }
    }

    private void drawUnit(Graphics g, int unitNo, boolean nameDisp, ImageData id){

        int tmpX,tmpY;
        int tmpX2,tmpY2;
        int plusX = 0;
        int plusY = 0;
        // All display fields are read once, so the offsets below depend on this frame's values
        // only.
        int tmpMotion = _unitInfo[unitNo].getMotionNo();
        int battleType = _unitInfo[unitNo].getBattleType();
        int clipType = _unitInfo[unitNo].getClipType();
        int stPm = _unitInfo[unitNo].getStPm();
        int stPmP = _unitInfo[unitNo].getStPmP();
        int exPm = _unitInfo[unitNo].getExPm();
        int exPmP = _unitInfo[unitNo].getExPmP();
        tmpX = _unitInfo[unitNo].getBattleX();
        tmpY = _unitInfo[unitNo].getBattleY();
        tmpX2 = _unitInfo[unitNo].getBattleRX();
        tmpY2 = _unitInfo[unitNo].getBattleRY();

        // Monsters move 1 or 2 left and characters 1 or 2 right in motions 2 and 3.
        if(battleType != BATTLE_TYPE_CHAR){
            if(tmpMotion == 2){
                plusX = -1;
            } else if(tmpMotion == 3){
                plusX = -2;
            }

            // Hit clips 18, 19 and 20 override the motion offset with -2, +2, -2 for both sides.
            if(clipType == 18){
                plusX = -2;
            } else if(clipType == 19){
                plusX = 2;
            } else if(clipType == 20){
                plusX = -2;
            }
        }else{
            if(tmpMotion == 2){
                plusX = 1;
            } else if(tmpMotion == 3){
                plusX = 2;
            }

            if(clipType == 18){
                plusX = -2;
            } else if(clipType == 19){
                plusX = 2;
            } else if(clipType == 20){
                plusX = -2;
            }
        }

        // During resolution and counter steps a unit showing stPm 0 with stPmP 0 does not shake;
        // characters also drop one unit.
        if(battleType == BATTLE_TYPE_CHAR){
            if( (_battleStep >= 10 && _battleStep <= 29) || (_battleStep >= 31 && _battleStep <= 39) ){
                if(stPm == 0 && stPmP == 0){
                    plusX = 0;
                    plusY = plusY +1;
                }
            }
        } else if(battleType == BATTLE_TYPE_MONSTER){
            if(_battleStep >= 10 && _battleStep <= 29){
                if(stPm == 0 && stPmP == 0){
                    plusX = 0;
                }
            }
        }

        // Units with clip 21 are not drawn at all, status icons included.
        if(clipType != 21){

            if(battleType == BATTLE_TYPE_CHAR){

                g.setColor(MainView.WINDOW_STYLE_G04_COLOR);
                g.drawBitmap(id.getImageUnitInfo(unitNo), tmpX + plusX, tmpY + plusY);

                // Steps 1–9 label the status that stopped the unit, as set by checkStop.
                if(_battleStep >= 1 && _battleStep <= 9){
                    if(exPm >= 2 && exPm<= 5){
                        if(exPmP > 0){
                            tmpX2 = tmpX + 6 + plusX;
                            tmpY2 = tmpY + 3 + plusY;

                            if(exPm == 2){
                                g.setColor(MainView.TRICK_BG_STOP_COLOR);
                            } else if(exPm == 3){
                                g.setColor(MainView.TRICK_BG_SLEEP_COLOR);
                            } else{
                                g.setColor(MainView.TRICK_BG_STONE_COLOR);
                            }

                            g.drawRoundRect(tmpX2-1, tmpY2-3, (tmpX2-1) + 6 + 2, (tmpY2-3) + 4, 1, 1);
                            g.setColor(MainView.TRICK_COLOR);
                            g.setFontSize(3);
                            g.drawString(""+UnitInfo.EX_NAME1[exPm], tmpX2, tmpY2);
                        }
                    }
                }else if(_battleStep >= 10 && _battleStep <= 29){
                    // Characters show the effect for steps 10–29; monsters only for 10–19.
                    if(_battleStep >= 10 && _battleStep <= 29){
                        drawEffect(g, tmpX, tmpY, stPm, stPmP, id);
                    }
                }else if(_battleStep >= 31 && _battleStep <= 39){
                    // Steps 31–39 show a counter hit (stPm 0 with negative stPmP) with its amount,
                    // or the miss label when stPmP is 0.
                    if(stPm >= 0 && stPm <= 9){
                        if(stPmP < 0){
                            if(stPm == 0){
                                tmpX2 = tmpX + plusX + 6;
                                tmpY2 = tmpY + plusY + 6;
                                g.setColor(MainView.MISS_BG_COLOR);
                                g.drawRoundRect(tmpX2-1, tmpY2-3, (tmpX2-1) + 6 + 2, (tmpY2-3) + 4, 1, 1);
                                g.setColor(MainView.MISS_COLOR);
                                g.setFontSize(3);
                                g.drawString("反撃", tmpX2, tmpY2);
                                // The stored value is negative, so it is negated for the number
                                // display.
                                id.drawNumberDamage(g,tmpX + plusX + OFF_ST_DAMAGE_X,tmpY + plusY -4, stPmP*-1);
                            }
                        } else if(stPmP == 0){
                            tmpX2 = tmpX + plusX + 6;
                            tmpY2 = tmpY + plusY + 3;
                            g.setColor(MainView.MISS_BG_COLOR);
                            g.drawRoundRect(tmpX2-1, tmpY2-3, (tmpX2-1) + 6 + 2, (tmpY2-3) + 4, 1, 1);
                            g.setColor(MainView.MISS_COLOR);
                            g.setFontSize(3);
                            g.drawString("ミス", tmpX2, tmpY2);
                        }
                    }
                }else if(_battleStep >= 41 && _battleStep <= 49){
                    // Steps 41–49 show slip damage for characters when exPm is 1, 6 or 7; monsters
                    // show any positive exPmP.
                    if(exPm == 1 || exPm == 6 || exPm == 7){
                        if(exPmP > 0){
                            tmpX2 = tmpX + plusX + 6;
                            tmpY2 = tmpY + plusY + 6;
                            g.setColor(MainView.TRICK_BG_COLOR);
                            g.drawRoundRect(tmpX2-1, tmpY2-3, (tmpX2-1) + 3 + 2, (tmpY2-3) + 4, 1, 1);
                            g.setColor(MainView.TRICK_COLOR);
                            g.setFontSize(3);
                            g.drawString(""+UnitInfo.EX_NAME1[exPm], tmpX2, tmpY2);
                            g.setColor(MainView.TRICK_COLOR);
                            g.setFontSize(3);
                            id.drawNumberDamage(g,tmpX + plusX + 6,tmpY + plusY -4, exPmP);
                        }
                    }
                }

                // Floored at 1, so a unit at 0 HP still shows a sliver of bar.
                int hpPercent = _unitInfo[unitNo].getHP()*100 / _unitInfo[unitNo].getHPMaxInBuf();
                if(hpPercent <= 0){
                    hpPercent = 1;
                }

                if(hpPercent > 0) {
                    tmpX2 = tmpX + plusX;
                    tmpY2 = tmpY+20;
                    g.drawHpBar(tmpX2, tmpY2, hpPercent);
                }

                // One half-size icon per active status slot 1–4, 4 units apart.
                for(int i=1 ; i<5 ; i++){
                    if(_unitInfo[unitNo].getExTurn(i) > 0){
                        g.drawBitmapHalf(id.getImageExIcon(i),(tmpX + OFF_EX_ICO_CHAR_X) + (i-1)*4,(tmpY + OFF_EX_ICO_CHAR_Y) -5);
                    }
                }

            } else if(battleType == BATTLE_TYPE_MONSTER){

                g.drawBitmap(id.getImageUnitInfo(unitNo), tmpX + plusX, tmpY + plusY);

                if(_battleStep >= 1 && _battleStep <= 9){
                    if(exPm >= 2 && exPm <= 5){
                        if(exPmP > 0){
                            tmpX2 = tmpX + 6 + plusX;
                            tmpY2 = tmpY + 3 + plusY;

                            if(exPm == 2){
                                g.setColor(MainView.TRICK_BG_STOP_COLOR);
                            } else if(exPm == 3){
                                g.setColor(MainView.TRICK_BG_SLEEP_COLOR);
                            } else{
                                g.setColor(MainView.TRICK_BG_STONE_COLOR);
                            }

                            g.drawRoundRect(tmpX2-1, tmpY2-3, (tmpX2-1) + 6 + 2, (tmpY2-3) + 4, 1, 1);
                            g.setColor(MainView.TRICK_COLOR);
                            g.setFontSize(3);
                            g.drawString(""+UnitInfo.EX_NAME1[exPm], tmpX2, tmpY2);
                        }
                    }
                }else if(_battleStep >= 10 && _battleStep <= 29){
                    // Monsters draw the effect only during steps 10–19.
                    if(_battleStep >= 10 && _battleStep <= 19 ){
                        drawEffect(g, tmpX, tmpY, stPm, stPmP, id);
                    }
                }else if(_battleStep >= 31 && _battleStep <= 39){
                    if(stPm >= 0 && stPm <= 9){
                        if(stPmP < 0){
                            if(stPm == 0){
                                tmpX2 = tmpX + plusX + 6;
                                tmpY2 = tmpY + plusY + 6;
                                g.setColor(MainView.MISS_BG_COLOR);
                                g.drawRoundRect(tmpX2-1, tmpY2-3, (tmpX2-1) + 6 + 2, (tmpY2-3) + 4, 1, 1);
                                g.setColor(MainView.MISS_COLOR);
                                g.setFontSize(3);
                                g.drawString("反撃", tmpX2, tmpY2);
                                id.drawNumberDamage(g,tmpX + plusX + OFF_ST_DAMAGE_X,tmpY + plusY -4, stPmP*-1);
                            }
                        } else if(stPmP == 0){
                            tmpX2 = tmpX + plusX + 6;
                            tmpY2 = tmpY + plusY + 3;
                            g.setColor(MainView.MISS_BG_COLOR);
                            g.drawRoundRect(tmpX2-1, tmpY2-3, (tmpX2-1) + 6 + 2, (tmpY2-3) + 4, 1, 1);
                            g.setColor(MainView.MISS_COLOR);
                            g.setFontSize(3);
                            g.drawString("ミス", tmpX2, tmpY2);
                        }
                    }
                }else if(_battleStep >= 41 && _battleStep <= 49){
                    // Monsters do not check which slot exPm names.
                    if(exPmP > 0){
                        tmpX2 = tmpX + plusX + 6;
                        tmpY2 = tmpY + plusY + 6;
                        g.setColor(MainView.TRICK_BG_COLOR);
                        g.drawRoundRect(tmpX2-1, tmpY2-3, (tmpX2-1) + 3 + 2, (tmpY2-3) + 4, 1, 1);
                        g.setColor(MainView.TRICK_COLOR);
                        g.setFontSize(3);
                        g.drawString(""+UnitInfo.EX_NAME1[exPm], tmpX2, tmpY2);
                        id.drawNumberDamage(g,tmpX + plusX + 6,tmpY + plusY -4, exPmP);
                    }
                }

                // The name tag appears only when nameDisp is set.
                if(nameDisp){
                    tmpX2 = tmpX + plusX + 6 + 0;
                    tmpY2 = tmpY + plusY + 3 - 4;
                    int nameLength = _unitInfo[unitNo].getName().length();

                    g.setFontSize(3);
                    // The tag is three units wide per character plus padding.
                    g.drawRoundRect2(tmpX2-1, tmpY2-3,(tmpX2-1) + nameLength * 3 + 2, (tmpY2-3) + 4, 1,1,
                                     2, MainView.TEXT_BACK_COLOR, MainView.TEXT_COLOR);
                    g.setColor(MainView.TEXT_BACK_COLOR);
                    g.drawString(""+_unitInfo[unitNo].getName(), tmpX2, tmpY2);
                }

                for(int i=1 ; i<5 ; i++){
                    if(_unitInfo[unitNo].getExTurn(i) > 0){
                        // Monster status icons sit above the sprite.
                        g.drawBitmapHalf(id.getImageExIcon(i),(tmpX + OFF_EX_ICO_MONSTER_X) + (i-1)*4,(tmpY - 4) -5);
                    }
                }

            }
        }

    }

    private void drawEffect(Graphics g, int tmpX,int tmpY,int stPm, int stPmP, ImageData id){
        // A frame is drawn only while _effectFrame is below the loaded frame count and only on
        // units whose display fields match the effect.
        if(_effectFrame < id.getImageBattleEffectCount()){
            // The slash set plays 6 frames at half size on the unit; the other sets draw full
            // size, 12 left and 6 up.
            if((_effectType == 1 || _effectType == 19 || _effectType == 17) && _effectFrame < 6 && stPm == 0 && stPmP <= 0){
                g.drawBitmapHalf(id.getImageBattleEffect(_effectFrame), tmpX, tmpY);
            }else if((_effectType == 2 || _effectType == 20 || _effectType == 18) && _effectFrame < 9 && stPm == 0 && stPmP <= 0){
                // Strike, fire, water and thunder need stPm 0 with zero or negative stPmP, the
                // same test as for damage.
                g.drawBitmap(id.getImageBattleEffect(_effectFrame), tmpX - 12, tmpY - 6);
            }else if(_effectType == 6 && _effectFrame < 8 && stPm >= 2 && stPm <= 9 && stPmP > 0){
                // Status-up needs stPm 2–9 with a positive value, status-down a negative one, and
                // heal any stPm with a positive value.
                g.drawBitmap(id.getImageBattleEffect(_effectFrame), tmpX - 12, tmpY - 6);
            }else if(_effectType == 7 && _effectFrame < 8 && stPm >= 2 && stPm <= 9 && stPmP < 0){
                g.drawBitmap(id.getImageBattleEffect(_effectFrame), tmpX - 12, tmpY - 6);
            }else if(_effectType == 15 && _effectFrame < 8 && stPm >= 0 && stPmP > 0){
                g.drawBitmap(id.getImageBattleEffect(_effectFrame), tmpX - 12, tmpY - 6);
            }else if(_effectType==3 && _effectFrame < 8 && stPm == 0 && stPmP <= 0){
                g.drawBitmap(id.getImageBattleEffect(_effectFrame), tmpX - 12, tmpY - 6);
            }else if(_effectType==8 && _effectFrame < 8 && stPm == 0 && stPmP <= 0){
                g.drawBitmap(id.getImageBattleEffect(_effectFrame), tmpX - 12, tmpY - 6);
            }else if(_effectType==9 && _effectFrame < 8 && stPm == 0 && stPmP <= 0){
                g.drawBitmap(id.getImageBattleEffect(_effectFrame), tmpX - 12, tmpY - 6);
            }else if(_effectType==4 && _effectFrame < 8 && stPm == 0 && stPmP <= 0){
                g.drawBitmap(id.getImageBattleEffect(_effectFrame), tmpX - 12, tmpY - 6);
            }else if(_effectType==5 && _effectFrame < 8 && stPm == 0 && stPmP <= 0){
                g.drawBitmap(id.getImageBattleEffect(_effectFrame), tmpX - 12, tmpY - 6);
            }else if(_effectType==10 && _effectFrame < 8 && stPm == 0 && stPmP <= 0){
                g.drawBitmap(id.getImageBattleEffect(_effectFrame), tmpX - 12, tmpY - 6);
            }
        }
    }

    public void drawItemUnit(Graphics g, int turnNo, ImageData id){
        // Shows every character's status block and queued commands.
        g.setFontSize(4);
        for(int i=0 ; i<_charCount+CHAR_UNIT_START ; i++){
            // Only character slots are drawn; no monster slot is in this range.
            if(_unitInfo[i].getBattleType() == BATTLE_TYPE_CHAR){

                // Text rows step 4 units down from CHAR_ST_Y.
                g.drawRoundRect2(GameView.OFF_ST_X[i], GameView.OFF_ST_Y[i], GameView.OFF_ST_X[i] + GameView.CHAR_ST_WIDTH, GameView.OFF_ST_Y[i] + GameView.CHAR_ST_HEIGHT, GameView.CHAR_ST_R, GameView.CHAR_ST_R,
                                 2, MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A02_COLOR);

                g.setColor(Color.rgb(0xff,0xff,0xff));
                g.drawString(""+_unitInfo[i].getName(), CHAR_ST_X[i], CHAR_ST_Y[i]);
                g.drawString("LV."+_unitInfo[i].getLevel(), CHAR_ST_X[i], CHAR_ST_Y[i] + 4);
                g.drawString("LV."+(_unitInfo[i].getLevel()) + "  CP."+(_unitInfo[i].getTP()), CHAR_ST_X[i], CHAR_ST_Y[i] + 4);
                g.drawString("HP."+(_unitInfo[i].getHP() +"/"+(_unitInfo[i].getHPMaxInBuf())), CHAR_ST_X[i], CHAR_ST_Y[i] + 8);
                g.drawString("MP."+(_unitInfo[i].getMP() +"/"+(_unitInfo[i].getMPMaxInBuf())), CHAR_ST_X[i], CHAR_ST_Y[i] + 12);

                int sCmdCount = _unitInfo[i].getSCmdCount();
                int unitType = _unitInfo[i].getUnitType();
                int sCmdCombo = _unitInfo[i].getSCmdCombo();

                // A standing unit with a queue lists its commands; one without shows portrait and
                // HP bar; a down unit shows the KO label.
                if(isPlayable(i)){
                    if(sCmdCount > 0){
                        g.setColor(MainView.SKILL_COLOR);
                        for(int x=0 ; x<sCmdCount ; x++){
                            int sCmd = _unitInfo[i].getSCmd(x);
                            int tmpSX = CHAR_CMD_X[i];
                            // Queue entries stack 4 units apart, each tagged with a 'C'.
                            int tmpSY = CHAR_CMD_Y[i] + x * 4;
                            g.setColor(MainView.SKILL_BG_COLOR);
                            g.drawRoundRect(tmpSX-1, tmpSY-3,(tmpSX-1) + 3 + 2, (tmpSY-3) + 4, 1,1);
                            g.setColor(MainView.SKILL_COLOR);
                            g.setFontSize(3);
                            g.drawString("C", tmpSX, tmpSY);

                            // Combo queues use the combo colour; on support turns every entry
                            // after the first uses the support colour.
                            if(sCmdCombo == 1){
                                g.setColor(MainView.COMBO_COLOR);
                            } else {
                                if(turnNo % SUPPORT_TURN == 1 && x > 0){
                                    g.setColor(MainView.SUPPORT_COLOR);
                                }
                            }
                            g.setFontSize(4);
                            g.drawString(""+UnitInfo.UNIT_COMMAND[unitType][sCmd], tmpSX + 3 +3 ,tmpSY);

                        }
                        String exAll = "";
                        // Names of all active status slots 0–4, space separated.
                        for(int x=0 ; x<5 ; x++){
                            if(_unitInfo[i].getExTurn(x) > 0){
                                exAll = (exAll + UnitInfo.EX_NAME1[x] + " ");
                            }
                        }

                        g.setColor(MainView.TEXT_COLOR);
                        g.drawString(""+exAll, CHAR_CMD_X[i], CHAR_CMD_Y[i]+12);

                    } else {

                        // Portrait and HP bar replace the empty list.
                        g.drawBitmap(id.getImageUnitInfo(i), CHAR_CMD_X[i], GameView.OFF_ST_Y[i]);
                        //hp
                        int hpPercent = _unitInfo[i].getHP()*100 / _unitInfo[i].getHPMaxInBuf();
                        if(hpPercent <= 0){
                            hpPercent = 1;
                        }

                        if(hpPercent > 0){
                            int tmpX = CHAR_CMD_X[i] + 8;
                            int tmpY = GameView.OFF_ST_Y[i] + 28;
                            g.drawHpBar(tmpX, tmpY, hpPercent);

                        }

                    }
                }else{
                    // Down units show the KO label in the command area.
                    g.setColor(MainView.KO_COLOR);
                    g.drawString("気絶", CHAR_CMD_X[i], CHAR_CMD_Y[i]+ 12);
                }

            }
        }
    }

    public void drawUnitEasyCommand(Graphics g, int turnNo){
        for(int i=0 ; i<_charCount+CHAR_UNIT_START ; i++){

            // Non-characters and down units are skipped.
            if(_unitInfo[i].getBattleType() != BATTLE_TYPE_CHAR){
                continue;
            }
            if(!isPlayable(i)){
                continue;
            }

            int tmpX = GameView.OFF_ST_X[i];
            int tmpY = GameView.OFF_ST_Y[i];

            g.drawRoundRect2(tmpX, tmpY, tmpX + GameView.CHAR_ST_WIDTH, tmpY + GameView.CHAR_ST_HEIGHT, GameView.CHAR_ST_R, GameView.CHAR_ST_R,
                             2, MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A02_COLOR);

            int sCmdCount = _unitInfo[i].getSCmdCount();
            int unitType = _unitInfo[i].getUnitType();
            int sCmdCombo = _unitInfo[i].getSCmdCombo();
            // The frame is drawn even when the queue is empty.
            if(sCmdCount < 1){
                continue;
            }

            g.setColor(MainView.SKILL_COLOR);
            for(int x=0 ; x<sCmdCount ; x++){
                int sCmd = _unitInfo[i].getSCmd(x);
                if(sCmdCombo == 1){
                    g.setColor(MainView.COMBO_COLOR);
                } else {
                    if(turnNo % SUPPORT_TURN == 1 && x > 0){
                        g.setColor(MainView.SUPPORT_COLOR);
                    }
                }

                // Entries start one line below the block top.
                g.drawString(""+UnitInfo.UNIT_COMMAND[unitType][sCmd], CHAR_CMD_X[i], CHAR_CMD_Y[i] + (x+1) * 4);
            }



            String exAll = "";
            for(int x=0 ; x<5 ; x++){
                if(_unitInfo[i].getExTurn(x) > 0){
                    exAll = (exAll + UnitInfo.EX_NAME1[x] + " ");
                }
            }

            g.setColor(MainView.TEXT_STYLE_A02_COLOR);
            g.drawString(""+exAll, CHAR_CMD_X[i], CHAR_CMD_Y[i]-1);

        }
    }

	
	
	//サポート待機画面：キャラステータス表示
	public void drawUnitStatus(Graphics g, ImageData imageData, int turnNo, boolean isItemTutorial, boolean navi, int itemUseType, int itemFrame, int itemUnitNo) {

		// Carries the last computed bar value from one unit to the next.
		int hpPercent = 0;
		
		//キャラループ
		for(int i = 0; i < _charCount + CHAR_UNIT_START; i++){
			
			//行動可能キャラ
			if(_unitInfo[i].getBattleType() == BATTLE_TYPE_CHAR){
				
				int x;
				int y;
				//ステータス表示位置
				x = GameView.OFF_ST_X[i];
				y = GameView.OFF_ST_Y[i];
				//ステータス枠
				g.drawRoundRect2(x, y, x + GameView.CHAR_ST_WIDTH, y + GameView.CHAR_ST_HEIGHT, GameView.CHAR_ST_R, GameView.CHAR_ST_R, 2, MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A06_COLOR);
				
				//キャラ名
				g.setFontSize(4);
				g.setColor(MainView.TEXT_STYLE_A06_COLOR);
				g.drawString("" + _unitInfo[i].getName(), CHAR_ST_X[i], CHAR_ST_Y[i] -1);
				
				//MP
				int mp = _unitInfo[i].getMP();
				int mpMax = _unitInfo[i].getMPMaxInBuf();
				//MP表示
				g.drawString("" + mp, CHAR_ST_X[i] + 5, CHAR_ST_Y[i] + 8);
				
				//体力ヘッダ
				g.setFontSize(4);
				g.setColor(MainView.SKILL_COLOR);
				g.drawString("Ｈ", CHAR_ST_X[i], CHAR_ST_Y[i] + 4);
				//魔力ヘッダ
				g.drawString("Ｍ", CHAR_ST_X[i], CHAR_ST_Y[i] + 8);
				
				//HP
				int hp = _unitInfo[i].getHP();
				int hpMax = _unitInfo[i].getHPMaxInBuf();
				int hColor = MainView.TEXT_STYLE_A02_COLOR;
				// Colour depends on HP percentage through getStatusColor.
				hColor = getStatusColor(hColor, hp, hpMax);
				g.setColor(hColor);
				//HP表示
				g.drawString("" + hp, CHAR_ST_X[i] + 5, CHAR_ST_Y[i] + 4);
				
				//CP
				int sp = _unitInfo[i].getTP();
				
				//CP数：100ごとにアイコン表示
				if (sp >= 100) {
					// One icon per 100 TP, up to three, 5 units apart.
					g.drawBitmapHalf(imageData.getImageCommon(3), CHAR_ST_X[i], CHAR_ST_Y[i] + 12 - 2);
				}
				if (sp >= 200) {
					g.drawBitmapHalf(imageData.getImageCommon(3), CHAR_ST_X[i] + 5, CHAR_ST_Y[i] + 12 - 2);
				}
				if (sp >= 300) {
					g.drawBitmapHalf(imageData.getImageCommon(3), CHAR_ST_X[i] + 10, CHAR_ST_Y[i] + 12 - 2);
				}
				
				//特殊指定コマンド
				int sCmdCount = _unitInfo[i].getSCmdCount();
				int unitType = _unitInfo[i].getUnitType();
				int sCmdCombo = _unitInfo[i].getSCmdCombo();
				
				//行動可能ユニット
				if(isPlayable(i)){
					
					// The queue replaces the portrait and bar for standing units.
					if(sCmdCount > 0){
						
						//特殊指定コマンド数分処理
						for(int j = 0; j < sCmdCount; j++){
							
							int sCmd = _unitInfo[i].getSCmd(j);
							//コマンド表示
							x = CHAR_CMD_X[i];
							y = CHAR_CMD_Y[i] + (j + 1) * 4;
							
							// Colours follow the same rule as drawItemUnit.
							if(sCmdCombo == 1){
								g.setColor(MainView.COMBO_COLOR);
							}else if(turnNo % SUPPORT_TURN == 1 && j > 0){
								g.setColor(MainView.SUPPORT_COLOR);
							}else{
								g.setColor(MainView.SKILL_COLOR);
							}

							g.setFontSize(4);
							g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][sCmd], x + 6, y);
							g.setFontSize(3);
							//特殊指定表示
							g.drawRoundRect(x - 1, y -3, x - 1 + 3 + 2, y - 3 + 4, 1, 1);
							g.setColor(MainView.TEXT_COLOR);
							g.drawString("Ｓ", x, y);
						}
					//特殊指定コマンド0
					}else{
						//表情画像
						g.drawBitmap(imageData.getImageUnitInfo(i), CHAR_CMD_X[i], GameView.OFF_ST_Y[i] - 8);
						
						//HPバー
						hpPercent = (_unitInfo[i].getHP() * 100 / _unitInfo[i].getHPMaxInBuf());
						// Floored at 1 so the bar is drawn for 0 HP.
						if(hpPercent <= 0){
							hpPercent = 1;
						}

						if(hpPercent > 0){

							x = CHAR_CMD_X[i] + 8;
							y = GameView.OFF_ST_Y[i] + 20;
							g.drawHpBar(x, y, hpPercent);
						}
					}
				
					//強化アイコン表示
					for(int j = 1; j < 5; j++){
						// Status icons sit 5 above the command row.
						if(_unitInfo[i].getExTurn(j) > 0){
							g.drawBitmapHalf(imageData.getImageExIcon(j), CHAR_CMD_X[i] + (j - 1) * 4, CHAR_CMD_Y[i] - 5);
						}
					}
					
					
					//アイテム使用エフェクト
					if((itemUseType == 1 && i == itemUnitNo) || itemUseType == 2 ){
						// itemUseType 1 animates only the target, 2 every standing character;
						// _effectType and _effectFrame are overwritten, and stPm 0 with stPmP 1
						// passes drawEffect's heal test.
						_effectType = 15;
						_effectFrame = itemFrame;
						drawEffect(g, CHAR_CMD_X[i], GameView.OFF_ST_Y[i], 0, 1, imageData);
					}
					
					
					//ステータス数値
					g.setColor(MainView.TEXT_STYLE_A06_COLOR);
					g.setFontSize(3);
					g.drawString("/" + hpMax, CHAR_ST_X[i] + 15, CHAR_ST_Y[i] + 4);
					g.drawString("/" + mpMax, CHAR_ST_X[i] + 15, CHAR_ST_Y[i] + 8);
					
					
					//アイテム吹き出し
					if(isItemTutorial){
						// The tutorial bubble needs navi on and an HP bar value below 100.
						if(navi && hpPercent < 100){
							x = GameView.OFF_ST_X[i];
							y = GameView.OFF_ST_Y[i];
							//吹き出し
							g.drawBitmap(imageData.getImageCommon(5), x, y - 18);
						}
					}
					
				}else{
					
					//気絶表示
					g.setColor(MainView.KO_COLOR);
					
					// Down units show the KO label and no MP total.
					g.drawString("気絶", CHAR_CMD_X[i], CHAR_CMD_Y[i] - 1);
				}
				
			}
			
		}
	}

	
	private int getStatusColor(int defaultColor, int point, int pointMax){
		// Above 60% keeps the default; 31–60% gives the weak colour, 1–30% the danger colour and
		// exactly 0 the KO colour: 45/100 is weak, 20/100 is danger.
		int pointPercent = point * 100 / pointMax;
		//HP色
		if (pointPercent <= 60){
			if	   (pointPercent > 30){
				defaultColor = MainView.HP_BAR_WEAK_COLOR;
			}else if (point != 0){
				defaultColor = MainView.HP_BAR_DANGER_COLOR;
			}else{
				defaultColor = MainView.KO_COLOR;
			}
		}
		
		return defaultColor;
	}
	
	
	//戦闘結果表示
	public void drawGameResult(Graphics g, int exp, ImageData imageData){
		
		// One row per character, 26 units apart.
		for (int i = 0; i < _charCount + CHAR_UNIT_START; i++) {
			
			g.setFontSize(4);
			
			//行動可能キャラ
			if(_unitInfo[i].getBattleType() == BATTLE_TYPE_CHAR){
				
				// Characters with no EXP at all get no row.
				if(_unitInfo[i].getExp() > 0){

					int x;
					int y;
					//プレイ、非プレイ共通
					//キャラ枠
					x = CHAR_RESULT_X[0];
					// Row i is i * 26 below row 0.
					y = CHAR_RESULT_Y[0] + i * 26;
					g.setColor(MainView.WINDOW_STYLE_C08_COLOR);
					g.drawRoundRect(x - 1, y - 1, x - 1 + RESULT_CHAR_WIDTH, y - 1 + RESULT_CHAR_HEIGHT, RESULT_R, RESULT_R);

					//画像
					g.drawBitmap(imageData.getImageUnitInfo(i), x, y - 8);

					//キャラ名枠
					x = CHAR_RESULT_X[1];
					y = CHAR_RESULT_Y[1] + i * 26;
					g.setColor(MainView.WINDOW_STYLE_C03_COLOR);
					g.drawRoundRect(x - 1, y - 4, x - 1 + RESULT_CHAR_NAME_WIDTH, y - 4 + RESULT_CHAR_NAME_HEIGHT, RESULT_R, RESULT_R);
					//キャラ名
					g.setColor(MainView.TEXT_STYLE_C03_COLOR);
					g.drawString("" + _unitInfo[i].getName(), x, y);
					
					
					//レベル：stPmがpmの時はpmPを減らす
					int stPm = _unitInfo[i].getStPm();
					// levelCheckUnitInfo sets stPm 11 and stPmP to the levels gained, so level 7
					// with 2 gained shows 5.
					int level = _unitInfo[i].getLevel();
					//stPmがpm
					if(stPm == 11){
						//stPmpを取得
						int stPmp = _unitInfo[i].getStPmP();
						//levelからstPmpを引く
						level = level - stPmp; 
					}
					//非プレイキャラ経験値
					if(!isPlayable(i)){
						g.setColor(MainView.TEXT_STYLE_C03_COLOR);
						g.drawString("EXP." + _unitInfo[i].getExp(), CHAR_RESULT_X[2], CHAR_RESULT_Y[2] + i * 26);
					//レベル10未満で経験値獲得
					}else if(level < 10){
						// EXP shows before and after only while the old level is below 10; exp is
						// this battle's gain.
						g.setColor(MainView.TEXT_STYLE_C03_COLOR);
						g.drawString("EXP." + (_unitInfo[i].getExp() - exp) + " → " + _unitInfo[i].getExp(), CHAR_RESULT_X[2], CHAR_RESULT_Y[2] + i * 26);
					}
					
					
					//レベル10達している
					if(level >= 10){
						//レベル
						g.setColor(MainView.TEXT_STYLE_C08_COLOR);
						g.drawString("LV." + level, CHAR_RESULT_X[4], CHAR_RESULT_Y[4] + i * 26);
					}else if(level < _unitInfo[i].getLevel()){
						//レベルアップ枠
						x = CHAR_RESULT_X[3];
						y = CHAR_RESULT_Y[3] + i * 26;
						// A level-up row shows the badge, old and new level, and the skill learned
						// at the new level.
						g.setColor(MainView.LVUP_BG_COLOR);
						g.drawRoundRect(x - 1, y -4, x - 1 + RESULT_LEVELUP_WIDTH, y - 4 + RESULT_LEVELUP_HEIGHT, RESULT_R, RESULT_R);
						//レベルアップ表示
						g.setColor(MainView.LVUP_COLOR);
						g.drawString("レベルアップ", x, y);
						
						g.setColor(MainView.TEXT_STYLE_C08_COLOR);
						g.drawString("LV." + level + " → " + _unitInfo[i].getLevel(), CHAR_RESULT_X[4], CHAR_RESULT_Y[4] + i * 26);
						
						//レベルアップがあればスキル習得表示
						int skillLevel = _unitInfo[i].getLevel();
						int skillCount = _unitInfo[i].getSkillCount();
						int unitType = _unitInfo[i].getUnitType();
						for(int j = 0; j < skillCount; j++){
							if(skillLevel == UnitInfo.UNIT_SKILL_LEVEL[unitType][j]){
								
								//技枠
								x = CHAR_RESULT_X[5];
								y = CHAR_RESULT_Y[5] + i * 26;
								g.setColor(MainView.SKILLUP_BG_COLOR);
								g.drawRoundRect(x - 1, y -4, x - 1 + RESULT_SKILLUP_WIDTH, y - 4 + RESULT_SKILLUP_HEIGHT, RESULT_R, RESULT_R);
								//習得技名
								g.setColor(MainView.SKILLUP_COLOR);
								g.drawString(UnitInfo.UNIT_COMMAND[unitType][j] + " 習得", x, y);
								break;
							}
						}
					}else{
						g.setColor(MainView.TEXT_STYLE_C08_COLOR);
						g.drawString("LV." + level, CHAR_RESULT_X[4], CHAR_RESULT_Y[4] + i * 26);
						
						// EXP_TABLE[level - 1] is where the level starts and EXP_TABLE[level] the
						// next threshold: 100 and 250 with 175 EXP give 75/150.
						int expNext = PlayerData.EXP_TABLE[_unitInfo[i].getLevel()] - PlayerData.EXP_TABLE[_unitInfo[i].getLevel() - 1];
						int expVal = _unitInfo[i].getExp() - PlayerData.EXP_TABLE[_unitInfo[i].getLevel() - 1];
						// 75/150 gives 50%, and the bar is percent / 4, so 12 units of 25.
						int expPercent = expVal * 100 / expNext;

						//経験値表示
						g.setFontSize(3);
						g.drawString("Next." + expVal + "/" + expNext, CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * 26 - 1);

						//経験値バーフレーム表示
						g.setColor(MainView.EXP_COLOR);
						g.drawRect(CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * 26 -1, CHAR_RESULT_X[4] + 13 + 25, CHAR_RESULT_Y[4] + i * 26 -1 + 1);
						g.setColor(MainView.EXP_FOOT_COLOR);
						g.drawRect(CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * 26, CHAR_RESULT_X[4] + 13 + 25, CHAR_RESULT_Y[4] + i * 26 + 1);
						g.setColor(MainView.EXP_BAR_COLOR);
						// The bar grows from the frame's left edge.
						g.drawRect(CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * 26 -1, CHAR_RESULT_X[4] + 13 + expPercent / 4, CHAR_RESULT_Y[4] + i * 26 -1 + 2);
					}
					
				}
			}
		}
	}

	
	//クエスト戦績画面
	public void drawQuestResult(Graphics g, int result, int present, ImageData imageData){
		//キャラループ
		for(int i = 0; i < _charCount + CHAR_UNIT_START; i++){
			
			//行動可能キャラ
			if(_unitInfo[i].getBattleType() == BATTLE_TYPE_CHAR){
				
				int x;
				int y;
				
				// Same layout as drawGameResult; present 0 shows level details, any other value
				// only EXP.
				g.setFontSize(4);
				
				//プレイ・非プレイ共通
				//キャラ枠
				x = CHAR_RESULT_X[0];
				y = CHAR_RESULT_Y[0] + i * 26;
				g.setColor(MainView.WINDOW_STYLE_C08_COLOR);
				g.drawRoundRect(x - 1, y - 1, x - 1 + RESULT_CHAR_WIDTH, y - 1 + RESULT_CHAR_HEIGHT, RESULT_R, RESULT_R);
				
				//画像
				g.drawBitmap(imageData.getImageUnitInfo(i), x, y - 8);
				
				//キャラ名枠
				x = CHAR_RESULT_X[1];
				y = CHAR_RESULT_Y[1] + i * 26;
				g.setColor(MainView.WINDOW_STYLE_C06_COLOR);
				g.drawRoundRect(x - 1, y - 4, x - 1 + RESULT_CHAR_NAME_WIDTH, y - 4 + RESULT_CHAR_NAME_HEIGHT, RESULT_R, RESULT_R);
				//キャラ名
				g.setColor(MainView.TEXT_STYLE_C06_COLOR);
				g.drawString("" + _unitInfo[i].getName(), x, y);
				
				
				//プレイヤーのみ
				if(present == 0){
					
					//レベル：stPmがpmの時はpmPを減らす
					int stPm = _unitInfo[i].getStPm();
					int level = _unitInfo[i].getLevel();
					//stPmがpm
					if(stPm == 11){
						//stPmpを取得
						int stPmp = _unitInfo[i].getStPmP();
						//levelからstPmpを引く
						level = level - stPmp; 
					}
					
					
					//レベル10達している
					if(level >= 10){
						//レベル
						g.setColor(MainView.TEXT_STYLE_C08_COLOR);
						g.drawString("LV." + level, CHAR_RESULT_X[4], CHAR_RESULT_Y[4] + i * 26);
					}else if(level < _unitInfo[i].getLevel()){
						//経験値表示
						g.drawString("EXP." + (_unitInfo[i].getExp() - result) + " → " + _unitInfo[i].getExp(), CHAR_RESULT_X[2], CHAR_RESULT_Y[2] + i * 26);
						//レベルアップ枠
						x = CHAR_RESULT_X[3];
						// The level-up branch matches drawGameResult's, plus the EXP line.
						y = CHAR_RESULT_Y[3] + i * 26;
						g.setColor(MainView.LVUP_BG_COLOR);
						g.drawRoundRect(x - 1, y -4, x - 1 + RESULT_LEVELUP_WIDTH, y - 4 + RESULT_LEVELUP_HEIGHT, RESULT_R, RESULT_R);
						//レベルアップ表示
						g.setColor(MainView.LVUP_COLOR);
						g.drawString("レベルアップ", x, y);
						
						g.setColor(MainView.TEXT_STYLE_C08_COLOR);
						g.drawString("LV." + level + " → " + _unitInfo[i].getLevel(), CHAR_RESULT_X[4], CHAR_RESULT_Y[4] + i * 26);
						//レベルアップがあればスキル習得表示
						int skillLevel = _unitInfo[i].getLevel();
						int skillCount = _unitInfo[i].getSkillCount();
						int unitType = _unitInfo[i].getUnitType();
						for(int j = 0; j < skillCount; j++){
							if(skillLevel == UnitInfo.UNIT_SKILL_LEVEL[unitType][j]){
								//技枠
								x = CHAR_RESULT_X[5];
								y = CHAR_RESULT_Y[5] + i * 26;
								g.setColor(MainView.SKILLUP_BG_COLOR);
								g.drawRoundRect(x - 1, y -4, x - 1 + RESULT_SKILLUP_WIDTH, y - 4 + RESULT_SKILLUP_HEIGHT, RESULT_R, RESULT_R);
								//習得技名
								g.setColor(MainView.SKILLUP_COLOR);
								g.drawString(UnitInfo.UNIT_COMMAND[unitType][j] + " 習得", x, y);
								break;
							}
						}
					}else{
						// EXP before and after uses result as this quest's gain.
						g.drawString("EXP." + (_unitInfo[i].getExp() - result) + " → " + _unitInfo[i].getExp(), CHAR_RESULT_X[2], CHAR_RESULT_Y[2] + i * 26);

						//レベル
						g.setColor(MainView.TEXT_STYLE_C08_COLOR);
						g.drawString("LV." + level, CHAR_RESULT_X[4], CHAR_RESULT_Y[4] + i * 26);
						
						int expNext = PlayerData.EXP_TABLE[_unitInfo[i].getLevel()] - PlayerData.EXP_TABLE[_unitInfo[i].getLevel() - 1];
						int expVal = _unitInfo[i].getExp() - PlayerData.EXP_TABLE[_unitInfo[i].getLevel() - 1];
						int expPercent = expVal * 100 / expNext;

						//経験値表示
						g.setFontSize(3);
						g.drawString("Next." + expVal + "/" + expNext, CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * 26 - 1);

						//経験値バーフレーム表示
						g.setColor(MainView.EXP_COLOR);
						g.drawRect(CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * 26 -1, CHAR_RESULT_X[4] + 13 + 25, CHAR_RESULT_Y[4] + i * 26 -1 + 1);
						g.setColor(MainView.EXP_FOOT_COLOR);
						g.drawRect(CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * 26, CHAR_RESULT_X[4] + 13 + 25, CHAR_RESULT_Y[4] + i * 26 + 1);
						g.setColor(MainView.EXP_BAR_COLOR);
						g.drawRect(CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * 26 -1, CHAR_RESULT_X[4] + 13 + expPercent / 4, CHAR_RESULT_Y[4] + i * 26 -1 + 2);
					}
				//非プレイキャラ経験値
				}else{
					//経験値表示
					g.setColor(MainView.TEXT_STYLE_C06_COLOR);
					// Only the EXP total is shown.
					g.drawString("EXP." + _unitInfo[i].getExp(), CHAR_RESULT_X[2], CHAR_RESULT_Y[2] + i * 26);
				}
			}
		}
	}

	
	//通常コマンド
	public void drawDefaultCommand(Graphics g, int cmdType, int maxStageNo, int stageNo, int itemUse, boolean isItemTutorial, boolean navi, ImageData imageData){
		// cmdType picks the program or support button set; any other value draws no buttons.
		int cmdCount = 0;
		int x;
		int y;
		
		boolean cpFlg = false;
		boolean hpFlg = false;
		
		//コマンドエリア背面
		g.setColor(MainView.TEXT_BACK_COLOR);
		g.setFontSize(4);
		g.drawString("行動を選択してください", 2, 94);
		
		//コマンド選択
		if(cmdType == GameView.DEFAULT_COMMAND_PROG){
			//プログラム指示
			cmdCount = GameView.PROG_COMMAND_MAX;
		}else if(cmdType == GameView.DEFAULT_COMMAND_SUPPORT){
			//援軍司令
			cmdCount = GameView.SUPPORT_COMMAND_MAX;
		}

		//コマンド表示
		for(int i = 0; i < cmdCount; i++){
			//コマンド枠
			x = i * SPAN_CMD_X + OFF_CMD_X;
			// Buttons step by SPAN_CMD_X from OFF_CMD_X.
			y = OFF_CMD_Y;
			g.drawRoundRect2(x, y, x + CMD_WIDTH, OFF_CMD_Y + CMD_HEIGHT, CMD_R, CMD_R, 3, MainView.BUTTON_STYLE_E01_COLOR, MainView.BUTTON_STYLE_E02_COLOR);
			//最大ステージ3以下では先頭以外、道具未所持時は3番目を無効表示
			if((maxStageNo <= 3 && i > 0) || (itemUse <= 0 && i == 2)){
				g.setColor(MainView.TEXT_DISABLE_COLOR);
			}else{
				g.setColor(MainView.BTEXT_STYLE_E02_COLOR);
			}
			
			if(cmdType == GameView.DEFAULT_COMMAND_PROG){
				g.drawString("" + GameView.PROG_COMMAND[i], i * SPAN_CMD_X + OFF_CMD_NAME_X, OFF_CMD_NAME_Y);
			}else if(cmdType == GameView.DEFAULT_COMMAND_SUPPORT){
				g.drawString("" + GameView.SUPPORT_COMMAND[i], i * SPAN_CMD_X + OFF_CMD_NAME_X, OFF_CMD_NAME_Y);
			}
		}
		
		//最大ステージ1以下：吹き出し
		if(maxStageNo <= 1 && navi){
			//吹き出し
			g.drawBitmap(imageData.getImageCommon(5), 2, 78);
		}

		// Any party slot below its buffed max HP, including down slots, sets hpFlg.
		for(int i = 0; i < _charCount + CHAR_UNIT_START; i++){
			if(_unitInfo[i].getHPMaxInBuf() - _unitInfo[i].getHP() > 0){
				hpFlg = true;
			}
		}
		if(isItemTutorial){
			//道具チュートリアルでHP減少キャラあり：吹き出し
			if(navi && hpFlg){
				//吹き出し
				g.drawBitmap(imageData.getImageCommon(5), 40, 78);
			}
		}
		
		// Any party slot with 100 TP or more sets cpFlg.
		for(int i = 0; i < _charCount + CHAR_UNIT_START; i++){
			if((_unitInfo[i].getTP()) >= 100){
				cpFlg = true;
			}
		}
		
		// The CP bubble appears only on stage 5 while it is the furthest stage reached.
		if(maxStageNo == 5 && stageNo == 5){
			//CP100以上のキャラあり：吹き出し
			if(navi && cpFlg){
				//吹き出し
				g.drawBitmap(imageData.getImageCommon(5), 21, 78);
			}
		}
	}

	
	public void drawItemCommand(Graphics g, int cmdCount, int[] itemData, int[] itemCount, boolean isItemTutorial, boolean navi, ImageData imageData){
		int x;
		int y;

		//コマンドエリア背面
		g.setColor(MainView.TEXT_BACK_COLOR);
		g.setFontSize(4);
		g.drawString("道具を選択してください", 2, 94);
		
		// Same hpFlg rule as drawDefaultCommand.
		boolean hpFlg = false;
		for(int i = 0; i < _charCount + CHAR_UNIT_START; i++){
			if(_unitInfo[i].getHPMaxInBuf() - _unitInfo[i].getHP() > 0){
				hpFlg = true;
			}
		}

		for(int i = 0; i < cmdCount; i++){
			x = i * SPAN_CMD_X + OFF_CMD_X;
			y = OFF_CMD_Y;
			//コマンド枠
			g.drawRoundRect2(x, y, x + CMD_WIDTH, OFF_CMD_Y + CMD_HEIGHT, CMD_R, CMD_R, 3, MainView.BUTTON_STYLE_E01_COLOR, MainView.BUTTON_STYLE_E02_COLOR);

			g.setColor(MainView.BTEXT_STYLE_E02_COLOR);
			// itemData and itemCount are parallel arrays of at least cmdCount entries.
			g.drawString("" +  ItemData.ITEM_NAME[itemData[i]], i * SPAN_CMD_X + OFF_ITEM_NAME_X, OFF_ITEM_NAME_Y);
			g.drawString("" + itemCount[i] + "個", i * SPAN_CMD_X + OFF_ITEM_COUNT_X, OFF_ITEM_COUNT_Y);
			
			if(isItemTutorial){
				// The tutorial bubble marks item 0 when someone is hurt.
				if(navi && hpFlg && itemData[i] == 0){
					//吹き出し
					g.drawBitmap(imageData.getImageCommon(5), x, 78);
				}
			}

		}

	}
			// 敵の数

	//***** コマンド表示 *****
	public void drawCommand(Graphics g, int unitNo, int maxStageNo, int stageNo, boolean navi, ImageData imageData) {
		// Nothing is drawn for a unit that is down.
		int cmdCount = _unitInfo[unitNo].getCmdCount();		// おともコマンド数
		
		int mp = _unitInfo[unitNo].getMP();					// MPを取得
		
		// おともコマンド表示
		if(isPlayable(unitNo)) {
			g.setColor(MainView.TEXT_BACK_COLOR);
			g.setFontSize(4);
			// 誰の行動を選択してください
			g.drawString(_unitInfo[unitNo].getName() + "の行動を選択してください", 2, 94);
			// コマンド表示
			int unitType = _unitInfo[unitNo].getUnitType();
			int rx = OFF_CMD_X;
			int bx = SPAN_CMD_X;
			int by = CMD_HEIGHT;
			int my = OFF_CMD_Y;	// コマンドの表示位置Y
			int cmd = 0;
			int usemp = 0;
			for(int i = 0;i < cmdCount;i++) {
				cmd = _unitInfo[unitNo].getCmd(i);
				usemp = _unitInfo[unitNo].getCommandMp(cmd);
				// Buttons are SPAN_CMD_X - 1 wide, 18 units, matching CMD_WIDTH.
				g.drawRoundRect2(bx * i + rx, my, bx * i + rx + bx - 1, my + by, 1.0f, 1.0f, 3, MainView.BUTTON_STYLE_E01_COLOR, MainView.BUTTON_STYLE_E02_COLOR);
				// MPが足りているかどうかで色を出し分ける
				if(mp >= usemp) {
					g.setColor(MainView.BTEXT_STYLE_E02_COLOR);
				}
				else {
					g.setColor(MainView.TEXT_DISABLE_COLOR);
				}

				// コマンド名と消費MPを表示
				g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][cmd], bx * i + rx + 1, my + 9);
				// Commands that cost nothing show no MP line.
				if(usemp > 0) {
					g.drawString("" + usemp + "MP", bx * i + rx + 1, my + 9 + SPAN_CMD_MP_Y);
				}
			}
		}
	}
	
	// モンスターの行動一覧
	public void drawMonsterCommand(Graphics g) {
		int sCmdCount;
		int sCmd;
		int cnt = 0;
		int unitType;
		
		g.setColor(Color.rgb(255, 255, 255));
		g.setFontSize(4);
		
		// 敵はユニット番号4以降
		for(int i = MONSTER_UNIT_START;i < MONSTER_UNIT_START + _monsterCount;i++) {
			// Each monster column is 15 units wide.
			sCmdCount = _unitInfo[i].getSCmdCount();
			unitType = _unitInfo[i].getUnitType();
			if(sCmdCount > 0) {
				g.setColor(Color.rgb(255, 255, 0));
				// Entries stack 3 units apart under the name.
				g.drawString("" + UnitInfo.UNIT_NAME[unitType], 2 + cnt * 15, 94);
				for(int j = 0;j < sCmdCount;j++) {
					sCmd = _unitInfo[i].getSCmd(j);
					g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][sCmd], 2 + cnt * 15, 94 + (j + 1) * 3);
				}
			}
			// cnt advances even for monsters with empty queues, so columns stay tied to slot
			// order.
			cnt++;
		}
	}

	//***** メンバーリスト *****
	// メンバーリスト表示
	public void drawMemberList(Graphics g, int moveX, int moveY, int tutorial02Clear, int tutorial04Clear, int tutorial06Clear, boolean navi, ImageData imageData) {
		int unitType;
		
		// Four frames are always drawn; slots at or beyond _charCount stay empty.
		int by = 32;
		int bx = 30;
		int bw = 26;
		int bh = 60;
		int namePos = 0;
		int positionX = 9;
		
		// メンバー枠4つ
		for(int i = 0;i < 4;i++) {
			// 選択状態
			g.drawRoundRect2(moveX + bx * i + 2, moveY + by, moveX + bx * i + 2 + bw, moveY + by + bh, 1.0f, 1.0f, MainView.WINDOW_STYLE_I_STROKE, MainView.WINDOW_STYLE_I03_COLOR, MainView.WINDOW_STYLE_I04_COLOR);

			// The push icon marks frame 0, 1 or 2 while the matching tutorial flag is 0 and navi
			// is on.
			if(tutorial02Clear == 0 && i == 0 && navi) {
				g.drawBitmap(imageData.getImageCommon(ImageData.COMMON_IMG_PUSH), moveX + bx * i + 2, moveY + by - 18);
			}
			else if(tutorial04Clear == 0 && i == 1 && navi) {
				g.drawBitmap(imageData.getImageCommon(ImageData.COMMON_IMG_PUSH), moveX + bx * i + 2, moveY + by - 18);
			}
			else if(tutorial06Clear == 0 && i == 2 && navi) {
				g.drawBitmap(imageData.getImageCommon(ImageData.COMMON_IMG_PUSH), moveX + bx * i + 2, moveY + by - 18);
			}
			
			// Only filled party slots show their details.
			if(i < _charCount) {
				// アイコン表示
				unitType = _unitInfo[i].getUnitType();
				g.drawBitmap(imageData.getImageUnitInfo(i), moveX + bx * i + 3, moveY + by);
				
				// 名前とレベルを表示
				String name = UnitInfo.UNIT_NAME[unitType];
				g.setFontSize(4);
				g.setColor(MainView.WINDOW_STYLE_I05_COLOR);
				g.fillLabel1(moveX + bx * i + 2, moveY + by + bh - 30, bw, 6, 2);
				g.setColor(MainView.TEXT_STYLE_I05_COLOR);
				g.drawString("" + name, moveX + bx * i + 3 + namePos, moveY + by + bh - 30 + 4);
				g.setFontSize(3);
				g.setColor(MainView.TEXT_STYLE_I04_COLOR);
				g.drawString("レベル", moveX + bx * i + 3, moveY + by + bh - 30 + 9);
				g.setColor(MainView.LV_COLOR);
				g.drawString("" + _unitInfo[i].getLevel(), moveX + bx * i + 3 + positionX, moveY + by + bh - 30 + 9);
				
				// HPぽいの
				g.setColor(MainView.WINDOW_STYLE_I05_COLOR);
				
				g.fillRect(moveX + bx * i + 4 - 1, moveY + by + bh - 30 + 19 - 3, bw - 2, 4);
				g.fillRect(moveX + bx * i + 4 - 1, moveY + by + bh - 30 + 24 - 3, bw - 2, 4);
				g.setColor(MainView.TEXT_STYLE_I04_COLOR);
				g.drawString(UnitInfo.JOB_NAME[unitType] + "/" + UnitInfo.JOB_NAME_ENG[unitType], moveX + bx * i + 3, moveY + by + bh - 30 + 14);
				g.setColor(MainView.TEXT_STYLE_I05_COLOR);
				// Max HP and MP include the equipment bonus (slots 2 and 3) but no battle buffs.
				g.drawString("HP." + _unitInfo[i].getHP() + "/" + (_unitInfo[i].getHPMax() + _unitInfo[i].getWeaponBuf(2)), moveX + bx * i + 4, moveY + by + bh - 30 + 19);
				g.drawString("MP." + _unitInfo[i].getMP() + "/" + (_unitInfo[i].getMPMax() + _unitInfo[i].getWeaponBuf(3)), moveX + bx * i + 4, moveY + by + bh - 30 + 24);
			}
		}
	}
	
	//***** メンバー情報 *****
	// メンバーの情報を表示
	public void drawMemberInfo(Graphics g, ImageData imageData, int i) {
		int x = 52;
		int unitType;
		
		// Slots at or beyond _charCount draw nothing.
		if(i < _charCount) {
			// アイコン表示
			unitType = _unitInfo[i].getUnitType();
            int weaponNo = _unitInfo[i].getWeaponData(0);
            // Icons for equipment slots 0 and 1 come from the item; slots 2 and 3 use fixed icons.
            int weaponImageType = imageData.getWeaponImageNo(weaponNo);
            int armNo = _unitInfo[i].getWeaponData(1);
            int armImageType = imageData.getWeaponImageNo(armNo);
	
			// 名前エリア
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.setFontSize(5);
			g.drawString("" + UnitInfo.UNIT_NAME[unitType], 6, 40);
			// タイプエリア
			int born = UnitInfo.UNIT_BORN[unitType];
			int sex = UnitInfo.UNIT_SEX[unitType];
			String str;
			str = UnitInfo.US_NAME[sex] + "／" + UnitInfo.BORN_NAME[born];
			g.setFontSize(4);
			g.drawString("" + str, x + 0, 40);
			g.setFontSize(3);
			// Placed after the type text at 4 units per character.
			g.drawString("タイプ", x + 0 + str.length() * 4, 40);
			g.setFontSize(4);
	
			// レベルエリア
			g.drawString("レベル", 6, 46);
			g.setColor(MainView.LV_COLOR);
			g.drawString("" + _unitInfo[i].getLevel(), 19, 46);
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.setFontSize(4);
			
			// EXPエリア
			g.drawString("EXP.", x + 0, 46);
			g.setFontSize(3);
			// EXP against the threshold for the next level.
			g.drawString(_unitInfo[i].getExp() + "/" + PlayerData.EXP_TABLE[_unitInfo[i].getLevel()], x + 10, 46);
			g.setFontSize(4);
			
			// ジョブエリア
			g.drawString("" + UnitInfo.JOB_NAME[unitType], 6, 52);
			g.drawString("" + UnitInfo.JOB_NAME_ENG[unitType], x + 0, 52);
			
			// アイコンエリア
			g.drawBitmap(imageData.getImageUnitInfo(i), 90, 24);
			
			// 武器防具情報
	        g.setColor(MainView.WINDOW_STYLE_A03_COLOR);
			g.fillRect(MemberView.OFF_INFO_WEAPON_X[0] - 1, MemberView.OFF_INFO_WEAPON_Y[0] - 4, 108, 5);
			g.fillRect(MemberView.OFF_INFO_WEAPON_X[1] - 1, MemberView.OFF_INFO_WEAPON_Y[1] - 4, 108, 5);
		
			g.drawBitmapMini(imageData.getImageWeaponIcon(weaponImageType), MemberView.OFF_INFO_WEAPON_X[0] + 40, MemberView.OFF_INFO_WEAPON_Y[0] - 8 + 2);
			g.drawBitmapMini(imageData.getImageWeaponIcon(armImageType), MemberView.OFF_INFO_WEAPON_X[1] + 40, MemberView.OFF_INFO_WEAPON_Y[1] - 8 + 2);
			g.drawBitmapMini(imageData.getImageWeaponIcon(ImageData.WP_IMG_JUEL), MemberView.OFF_INFO_WEAPON_X[2] + 40, MemberView.OFF_INFO_WEAPON_Y[2] - 8 + 2);
			g.drawBitmapMini(imageData.getImageWeaponIcon(ImageData.WP_IMG_NOTE), MemberView.OFF_INFO_WEAPON_X[3] + 40, MemberView.OFF_INFO_WEAPON_Y[3] - 8 + 2);
			g.setFontSize(4);
			g.setColor(MainView.TEXT_STYLE_A03_COLOR);
			g.drawString("武器:" + _unitInfo[i].getWeaponName(0), MemberView.OFF_INFO_WEAPON_X[0], MemberView.OFF_INFO_WEAPON_Y[0]);
			g.drawString("防具:" + _unitInfo[i].getWeaponName(1), MemberView.OFF_INFO_WEAPON_X[1], MemberView.OFF_INFO_WEAPON_Y[1]);
			g.drawString("指輪:" + _unitInfo[i].getWeaponName(2), MemberView.OFF_INFO_WEAPON_X[2], MemberView.OFF_INFO_WEAPON_Y[2]);
			g.drawString("護符:" + _unitInfo[i].getWeaponName(3), MemberView.OFF_INFO_WEAPON_X[3], MemberView.OFF_INFO_WEAPON_Y[3]);
	
			// ステータス情報
	        g.setColor(MainView.WINDOW_STYLE_A04_COLOR);
			g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[4] - 1, MemberView.OFF_INFO_STATUS_Y[4] - 4, MemberView.OFF_INFO_STATUS_X[4] - 1 + 108, MemberView.OFF_INFO_STATUS_Y[4] - 4 + 5, 1.0f, 1.0f);
			g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[6] - 1, MemberView.OFF_INFO_STATUS_Y[6] - 4, MemberView.OFF_INFO_STATUS_X[6] - 1 + 108, MemberView.OFF_INFO_STATUS_Y[6] - 4 + 5, 1.0f, 1.0f);
			g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[8] - 1, MemberView.OFF_INFO_STATUS_Y[8] - 4, MemberView.OFF_INFO_STATUS_X[8] - 1 + 108, MemberView.OFF_INFO_STATUS_Y[8] - 4 + 5, 1.0f, 1.0f);
			
	        g.setColor(MainView.TEXT_STYLE_A04_COLOR);
			// Shown stats are base plus equipment bonus by status number.
			g.drawString("H P:" + _unitInfo[i].getHP() + "/" + (_unitInfo[i].getHPMax() + _unitInfo[i].getWeaponBuf(2)), MemberView.OFF_INFO_STATUS_X[0], MemberView.OFF_INFO_STATUS_Y[0]);
			g.drawString("M P:" + _unitInfo[i].getMP() + "/" + (_unitInfo[i].getMPMax() + _unitInfo[i].getWeaponBuf(3)), MemberView.OFF_INFO_STATUS_X[1], MemberView.OFF_INFO_STATUS_Y[1]);
			g.drawString("攻撃力:" + (_unitInfo[i].getStStr() + _unitInfo[i].getWeaponBuf(4)), MemberView.OFF_INFO_STATUS_X[4], MemberView.OFF_INFO_STATUS_Y[4]);
			g.drawString("防御力:" + (_unitInfo[i].getStDef() + _unitInfo[i].getWeaponBuf(6)), MemberView.OFF_INFO_STATUS_X[6], MemberView.OFF_INFO_STATUS_Y[6]);
			g.drawString("魔法力:" + (_unitInfo[i].getStInt() + _unitInfo[i].getWeaponBuf(5)), MemberView.OFF_INFO_STATUS_X[5], MemberView.OFF_INFO_STATUS_Y[5]);
			g.drawString("命中力:" + (_unitInfo[i].getStDex() + _unitInfo[i].getWeaponBuf(7)), MemberView.OFF_INFO_STATUS_X[7], MemberView.OFF_INFO_STATUS_Y[7]);
			g.drawString("精神力:" + (_unitInfo[i].getStMnd() + _unitInfo[i].getWeaponBuf(8)), MemberView.OFF_INFO_STATUS_X[8], MemberView.OFF_INFO_STATUS_Y[8]);
			g.drawString("回避力:" + (_unitInfo[i].getStAgi() + _unitInfo[i].getWeaponBuf(9)), MemberView.OFF_INFO_STATUS_X[9], MemberView.OFF_INFO_STATUS_Y[9]);
		}
	}

	// 素材強化画面
	public void drawMaterialInfo(Graphics g, ImageData imageData, int i, PlayerData playerData, int tutorial06Clear, boolean navi) {
		int itemNo;
		int itemIdx;
		int powerCount;	// 残り強化回数
        int itemCount = 0;		// 所持数
        int materialPower = 0;
        
		int x = 52;
		int unitType;
		
		// Slots at or beyond _charCount draw nothing.
		if(i < _charCount) {
			// アイコン表示
			unitType = _unitInfo[i].getUnitType();
	
			// 名前エリア
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.setFontSize(5);
			g.drawString("" + UnitInfo.UNIT_NAME[unitType], 6, 40);
			// タイプエリア
			int born = UnitInfo.UNIT_BORN[unitType];
			int sex = UnitInfo.UNIT_SEX[unitType];
			String str;
			str = UnitInfo.US_NAME[sex] + "／" + UnitInfo.BORN_NAME[born];
			g.setFontSize(4);
			g.drawString("" + str, x + 0, 40);
			g.setFontSize(3);
			g.drawString("タイプ", x + 0 + str.length() * 4, 40);
	
			// レベルエリア
			int level = _unitInfo[i].getLevel();
			g.setFontSize(4);
			g.drawString("レベル", 6, 46);
			g.setColor(MainView.LV_COLOR);
			g.drawString("" + level, 19, 46);
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.setFontSize(4);
			
			// EXPエリア
			g.drawString("EXP.", x + 0, 46);
			g.setFontSize(3);
			g.drawString(_unitInfo[i].getExp() + "/" + PlayerData.EXP_TABLE[_unitInfo[i].getLevel()], x + 10, 46);
			g.setFontSize(4);
			
			// ジョブエリア
			g.drawString("" + UnitInfo.JOB_NAME[unitType], 6, 52);
			g.drawString("" + UnitInfo.JOB_NAME_ENG[unitType], x + 0, 52);
			
			// アイコンエリア
			g.drawBitmap(imageData.getImageUnitInfo(i), 90, 24);
			
			// 素材情報
			itemNo = ItemData.DROP_MATERIAL_ITEM[born][1];	// 素材のアイテムNo
			// Remaining upgrades are level minus upgrades used.
			powerCount = getMaterialPowerCount(i);
		
			// 説明文
	        g.setColor(MainView.WINDOW_STYLE_A03_COLOR);
			g.fillRect(MemberView.OFF_INFO_WEAPON_X[1] - 1, MemberView.OFF_INFO_WEAPON_Y[1] - 4, 108, 5);
			g.setColor(MainView.TEXT_STYLE_A03_COLOR);
			g.setFontSize(4);
			// The material item comes from column 1 of DROP_MATERIAL_ITEM for the unit's born
			// value.
			g.drawString(ItemData.ITEM_NAME[itemNo] + "を使って能力を強化します　残り" + powerCount +"回", MemberView.OFF_INFO_WEAPON_X[1], MemberView.OFF_INFO_WEAPON_Y[1]);
	
			// ステータス情報
	        g.setColor(MainView.WINDOW_STYLE_A04_COLOR);
			g.drawRoundRect(MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[4] - 1, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[4] - 4, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[4] - 1 + 108, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[4] - 4 + 5, 1.0f, 1.0f);
			g.drawRoundRect(MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[6] - 1, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[6] - 4, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[6] - 1 + 108, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[6] - 4 + 5, 1.0f, 1.0f);
			g.drawRoundRect(MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[8] - 1, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[8] - 4, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[8] - 1 + 108, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[8] - 4 + 5, 1.0f, 1.0f);
			
	        g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			// ステータス：HP
			g.drawString("ＨＰ：" + (_unitInfo[i].getHPMax() + _unitInfo[i].getWeaponBuf(2)), MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[2], MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[2]);
			// ステータス：MP
			g.drawString("ＭＰ：" + (_unitInfo[i].getMPMax() + _unitInfo[i].getWeaponBuf(3)), MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[3], MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[3]);
			g.setColor(MainView.SKILL_COLOR);
			// Only positive upgrade totals are shown, for max HP, max MP and statuses 4–9.
			materialPower = _unitInfo[i].getMaterialPower(2);
			if(materialPower > 0) {
				g.drawString("+" + materialPower, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[2] + MemberView.SPAN_MATERIAL_POWER_MSG_X, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[2]);
			}
			materialPower = _unitInfo[i].getMaterialPower(3);
			if(materialPower > 0) {
				g.drawString("+" + materialPower, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[3] + MemberView.SPAN_MATERIAL_POWER_MSG_X, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[3]);
			}
			int bx = MemberView.SPAN_MATERIAL_POWER_CHECK_X;
			int by = MemberView.POWER_CHECK_HEIGHT;
			
	        // Statuses 4–9 get a label row.
	        for(int j = 0;j < 10;j++) {
				if(j >= 4 && j <= 9) {
					g.setColor(MainView.TEXT_STYLE_A04_COLOR);
					g.drawString(UnitInfo.STATUS_NAME[j] + "：" + getBufStatus(i,j), MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[j], MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[j]);
					materialPower = _unitInfo[i].getMaterialPower(j);
					if(materialPower > 0) {
						g.setColor(MainView.SKILL_COLOR);
						g.drawString("+" + materialPower, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[j] + MemberView.SPAN_MATERIAL_POWER_MSG_X, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[j]);
					}
				}
				// Statuses 2–9 each get a '強化' button.
				if((j >= 2 && j <= 3) || (j >= 4 && j <= 9)) {
					// 強化ボタン
					x = MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[j] + bx;
					int y = MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[j] - 4;
					g.drawRoundRect2(x, y, x + MemberView.POWER_CHECK_WIDTH, y + by, 3.0f, 3.0f, MainView.BUTTON_STYLE_A_STROKE, MainView.BUTTON_STYLE_A01_COLOR, MainView.BUTTON_STYLE_A02_COLOR);
					g.setColor(MainView.BTEXT_STYLE_A02_COLOR);
					g.drawString("強化", x + 4, y + 4);
					// Tutorial 6 points at the max HP button of its quest unit type.
					if(tutorial06Clear == 0 && unitType == QuestData.MAIN_QUEST_06_MATERIAL_POWER_UNIT_TYPE && j == 2 && navi) {
						g.drawBitmap(imageData.getImageCommon(ImageData.COMMON_IMG_PUSH), x, y - 18);
					}
				}
	        }
			
	        // 素材アイテム
	        itemIdx = playerData.chkItem(itemNo);
			// A negative index means the item is not stocked, leaving the count at 0.
			if(itemIdx >= 0) {
				itemCount = playerData.getItemStockCount(itemIdx);
			}
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.drawString(ItemData.ITEM_NAME[itemNo] + "　　所持." + itemCount + "個", MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[10], MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[10]);
		}
	}

		
	public void drawGameLog(Graphics g) {
		// Header row of the ten status names.
		String logLine = "";
		for(int i = 0;i < 10;i++) {
			logLine += UnitInfo.STATUS_NAME[i] + " ";
		}
		logLine = "[" + logLine + "]";
		//ステータスの項目名
		g.drawString("" + logLine,3,176);
		// One row of the ten buff values per party slot, 4 units apart.
		for(int j = 0;j < _charCount + CHAR_UNIT_START;j++) {
			//キャラ情報を表示
			g.setColor(Color.rgb(255,255,255));
			logLine = "";
			for(int i = 0;i < 10;i++) {
				logLine += _unitInfo[j].getBuf(i) + " ";
			}
			logLine = "[" + logLine + "]";
			g.drawString("" + logLine,1 + 2,176 + (j + 1) * 4);
		}
	}
	private int getBufStatus(int pUnitNo,int pState) {
		// Like getSt, but max HP, max MP and statuses 4–9 include the equipment bonus; HP and MP
		// stay current values.
		int buffer = 0;
		int bufNo = _unitInfo[pUnitNo].getWeaponBuf(pState);
		if(pState == 0) {
			buffer = _unitInfo[pUnitNo].getHP();
		}else if(pState == 1) {
			buffer = _unitInfo[pUnitNo].getMP();
		}else if(pState == 2) {
			buffer = _unitInfo[pUnitNo].getHPMax() + bufNo;
		}else if(pState == 3) {
			buffer = _unitInfo[pUnitNo].getMPMax() + bufNo;
		}else if(pState == 4) {
			buffer = _unitInfo[pUnitNo].getStStr() + bufNo;
		}else if(pState == 5) {
			buffer = _unitInfo[pUnitNo].getStInt() + bufNo;
		}else if(pState == 6) {
			buffer = _unitInfo[pUnitNo].getStDef() + bufNo;
		}else if(pState == 7) {
			buffer = _unitInfo[pUnitNo].getStDex() + bufNo;
		}else if(pState == 8) {
			buffer = _unitInfo[pUnitNo].getStMnd() + bufNo;
		}else if(pState == 9) {
			buffer = _unitInfo[pUnitNo].getStAgi() + bufNo;
		}
		return buffer;
	}
	private String weaponBufStr(int pUnitNo,int pState) {
		// '(+n)' only for a positive bonus, empty otherwise.
		String buffer = "";
		int bufNo = _unitInfo[pUnitNo].getWeaponBuf(pState);
		if(bufNo > 0) {
			buffer = "(+" + bufNo + ")";
		}
		return buffer;
	}
	
	public void drawCommandList(Graphics g,int pUnitNo,int pState,int moveX,int moveY,int changeType,int changeNo,int tutorial04Clear,boolean navi,ImageData  imageData) {
		int cmdCount = _unitInfo[pUnitNo].getCmdCount();
		int comCount = _unitInfo[pUnitNo].getSkillCount();
		int level     = _unitInfo[pUnitNo].getLevel();
		int skillNo = 0;
		int unitType = _unitInfo[pUnitNo].getUnitType();
		// The command tab shows 4 frames, the combo tabs 3 and the support tab 2.
		int dispSize = 4;
		// The tab also sets cmdCount to that list's length.
		if(pState == MemberView.INFO_TAB_COMBO1) {
			cmdCount = _unitInfo[pUnitNo].getComboListCount(0);
			dispSize = 3;
		}else if(pState == MemberView.INFO_TAB_COMBO2) {
			cmdCount = _unitInfo[pUnitNo].getComboListCount(1);
			dispSize = 3;
		}else if(pState == MemberView.INFO_TAB_SUPPORT) {
			cmdCount = _unitInfo[pUnitNo].getSupportCount();
			dispSize = 2;
		}
		// Slots outside the party draw nothing.
		if(pUnitNo < _charCount + CHAR_UNIT_START) {
			g.setColor(MainView.TEXT_BACK_COLOR);
			g.setFontSize(4);
			g.drawBitmapHalf(imageData.getImageUnitInfo(pUnitNo),3,18);
			g.drawString("" + _unitInfo[pUnitNo].getName(),18,28);
			g.drawString("レベル" + _unitInfo[pUnitNo].getLevel(),43,28);
			
			//[ACTIONパネル]
			//このユニットのアクションを表示
			g.setColor(MainView.TEXT_COLOR);
			// Empty frames are drawn first so unused positions still show.
			for(int i = 0;i < dispSize;i++) {
				g.drawInventry(i * SPAN_CMD_X + OFF_CMD_X,OFF_CMD_LIST_Y,CMD_WIDTH,CMD_HEIGHT,0);
			}
			for(int i = 0;i < cmdCount;i++) {
				int xOf = 0;
				int yOf = 0;
				int bx = i * SPAN_CMD_X + OFF_CMD_X;
				int by = OFF_CMD_LIST_Y;
				// Swap animation: the moving entry is offset by (moveX, moveY).
				if(changeType == MemberView.CHANGE_TYPE_NEW_CMD) {
					if(i == changeNo) {
						xOf = moveX;
					}
				}else if(changeType == MemberView.CHANGE_TYPE_CMD_CHG_0) {
					// The CHG_0 swap moves a partner two slots away the opposite way.
					if(i == changeNo) {
						xOf = moveX;
						yOf = moveY;
					}else if(i == changeNo + 2) {
						xOf = moveX * -1;
						yOf = moveY * -1;
					}
				}else if(changeType == MemberView.CHANGE_TYPE_CMD_CHG_1 || changeType == MemberView.CHANGE_TYPE_CMD_CHG_2) {
					// The CHG_1 and CHG_2 swaps move the next slot the opposite way.
					if(i == changeNo) {
						xOf = moveX;
						yOf = moveY;
					}else if(i == changeNo + 1) {
						xOf = moveX * -1;
						yOf = moveY * -1;
					}
				}
				g.drawRoundRect2(bx + xOf + 1,by + yOf + 1,bx + xOf + CMD_WIDTH - 1,by + yOf + CMD_HEIGHT - 1
					,1.0f,1.0f
					,MainView.BUTTON_STYLE_E_STROKE
					,MainView.BUTTON_STYLE_E01_COLOR
					,MainView.BUTTON_STYLE_E02_COLOR
					);
				String word = "";
				if(pState == MemberView.INFO_TAB_COMMAND) {
					word = "" + UnitInfo.UNIT_COMMAND[unitType][_unitInfo[pUnitNo].getCmd(i)];
				}else if(pState == MemberView.INFO_TAB_COMBO1) {
					word = "" + UnitInfo.UNIT_COMMAND[unitType][_unitInfo[pUnitNo].getComboList(0,i)];
				}else if(pState == MemberView.INFO_TAB_COMBO2) {
					word = "" + UnitInfo.UNIT_COMMAND[unitType][_unitInfo[pUnitNo].getComboList(1,i)];
				}else if(pState == MemberView.INFO_TAB_SUPPORT) {
					word = "" + UnitInfo.UNIT_COMMAND[unitType][_unitInfo[pUnitNo].getSupport(i)];
					//行動パーツのサポートパネルの最後に「解除」ボタンを表示
					if(i == cmdCount - 1) {
						// The support tab adds a '解除' button at x 97 when drawing its last entry.
						bx = 97;
						by = OFF_CMD_LIST_Y;
						g.drawRoundRect2(bx,by,bx + CMD_WIDTH,by + CMD_HEIGHT
							,1.0f,1.0f
							,MainView.BUTTON_STYLE_A_STROKE
							,MainView.BUTTON_STYLE_A01_COLOR
							,MainView.BUTTON_STYLE_A02_COLOR
							);
						g.setColor(MainView.BTEXT_STYLE_A02_COLOR);
						g.drawString("解除",bx + 1,OFF_CMD_LIST_NAME_Y);
					}
				}
				g.setColor(MainView.BTEXT_STYLE_E02_COLOR);
				g.drawString("" + word,i * SPAN_CMD_X + 3 + xOf + 1,OFF_CMD_LIST_NAME_Y + yOf);
				//[チュートリアル]
				if(tutorial04Clear == 0) {
					// Tutorial 4 points at the third action slot of its quest unit type.
					if(unitType == QuestData.MAIN_QUEST_04_COMMAND_CHANGE_UNIT_TYPE && i == 2 && navi == true) {
						g.drawBitmap(imageData.getImageCommon(ImageData.COMMON_IMG_PUSH),bx,OFF_CMD_LIST_Y - 18);
					}
				}
			}
	
			//[SKILLパネル]
			//このユニットが使えるコマンドを表示
			check: for(int j = 0;j < 3;j++) {
				// Skill grid of up to 6 per row and 3 rows; the labelled break leaves both loops
				// once every skill is drawn.
				for(int i = 0;i < 6;i++) {
					// Fewer than 18 skills end the grid early.
					if(skillNo >= comCount) {
						break check;
					}
					int bx = i * SPAN_CMD_X + OFF_CMD_X;
					int by = j * SPAN_CMD_Y + OFF_SKILL_LIST_Y + 0;
					int cmdNo = _unitInfo[pUnitNo].getSkill(skillNo);
					int skillLevel = UnitInfo.UNIT_SKILL_LEVEL[unitType][skillNo];
					int rank = _unitInfo[pUnitNo].getSkillRank(skillNo);
					int useMp = _unitInfo[pUnitNo].getCommandMp(cmdNo);
					//習得レベルに届かないものは無効色
					int color = 0;
					// Skills below their learn level are greyed out.
					if(level >= skillLevel) {
						color = MainView.BTEXT_STYLE_A02_COLOR;
					}else {
						color = MainView.TEXT_DISABLE_COLOR;
					}
					//コンボタブでは★2未満を無効色
					if(pState == MemberView.INFO_TAB_COMBO1 || pState == MemberView.INFO_TAB_COMBO2) {
						// On combo tabs skills below rank 2 are greyed out, on the support tab
						// below rank 4; skill 0 is exempt.
						if(rank < 2) {
							if(skillNo > 0) {
								color = MainView.TEXT_DISABLE_COLOR;
							}
						}
					}
					//サポートタブでは★4未満を無効色
					if(pState == MemberView.INFO_TAB_SUPPORT) {
						if(rank < 4) {
							if(skillNo > 0) {
								color = MainView.TEXT_DISABLE_COLOR;
							}
						}
					}
					g.drawRoundRect2(bx,by,bx + CMD_WIDTH,by + CMD_HEIGHT
						,1.0f,1.0f
						,MainView.BUTTON_STYLE_A_STROKE
						,MainView.BUTTON_STYLE_A01_COLOR
						,MainView.BUTTON_STYLE_A02_COLOR
						);
					g.setColor(color);
					// Name at the literal baseline 106 plus the row offset.
					g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][cmdNo],i * SPAN_CMD_X + 3,j * SPAN_CMD_Y + 110 - 4);
					//必要MP
					if(useMp > 0) {
						g.drawString("" + useMp + "MP",i * SPAN_CMD_X + 3,j * SPAN_CMD_Y + 110 - 4 + SPAN_CMD_MP_Y);
					}
					//必要レベル
					if(level < skillLevel) {
						g.setColor(MainView.TEXT_STYLE_D03_COLOR);
						g.drawString("Lv." + skillLevel + "～",i * SPAN_CMD_X + 3,j * SPAN_CMD_Y + 110 + 13);
					}else {
						if(pState == MemberView.INFO_TAB_COMBO1 || pState == MemberView.INFO_TAB_COMBO2) {
							if(rank < 2) {
								if(skillNo > 0) {
									g.setColor(MainView.TEXT_STYLE_D03_COLOR);
									g.drawString("★2～",i * SPAN_CMD_X + 3,j * SPAN_CMD_Y + 110 + 13);
								}
							}
						}
						if(pState == MemberView.INFO_TAB_SUPPORT) {
							if(rank < 4) {
								if(skillNo > 0) {
									g.setColor(MainView.TEXT_STYLE_D03_COLOR);
									g.drawString("★4～",i * SPAN_CMD_X + 3,j * SPAN_CMD_Y + 110 + 13);
								}
							}
						}
					}
					skillNo++;
				}
			}
	
			//コマンドの説明文を表示
			g.setColor(MainView.WINDOW_STYLE_D07_COLOR);
			g.fillRect(2,128,SKILL_GUID1_WIDTH,SKILL_GUID1_HEIGHT);
			g.setColor(MainView.WINDOW_STYLE_D08_COLOR);
			g.fillRect(2,133,SKILL_GUID2_WIDTH,SKILL_GUID2_HEIGHT);
			g.setColor(MainView.TEXT_COLOR);
			g.drawString("コマンド説明",OFF_SKILL_GUID_X,OFF_SKILL_GUID_Y);
			//先頭のスキル以外
			for(int i = 1;i < comCount;i++) {
				// Skill 0 has no description line; rows start at index 1.
				int ucT = UnitInfo.UNIT_COMMAND_TYPE[unitType][i];
				int rank = _unitInfo[pUnitNo].getSkillRank(i);
				int fCnt = _unitInfo[pUnitNo].getSkillUseCount(i);
				int skillLevel = UnitInfo.UNIT_SKILL_LEVEL[unitType][i];
				g.setColor(MainView.TEXT_COLOR);
				g.setFontSize(4);
				g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][i],OFF_SKILL_GUID_X,OFF_SKILL_GUID_Y + i * SPAN_SKILL_GUID_Y);
				g.drawString(UnitInfo.UNIT_COMMAND_MSG[unitType][i],OFF_SKILL_GUID_MSG_X,OFF_SKILL_GUID_Y + i * SPAN_SKILL_GUID_Y);
				//スキルの熟練度は修得済みのみ表示
				if(rank < 6) {
					// Progress shows only for learned skills below rank 6.
					if(level >= skillLevel) {
						// disp is the use count between two rank thresholds and bar the uses past
						// the current one: thresholds 10 and 30 with 18 uses give 8/20.
						int disp = UnitInfo.SKILL_RANK[rank + 1] - UnitInfo.SKILL_RANK[rank];
						int bar = fCnt - UnitInfo.SKILL_RANK[rank];
						int percent = (bar * 100) /  disp;
						String rankStars = "";
						g.setFontSize(3);
						// One star per rank.
						for(int j = 0;j < rank;j++) {
							rankStars = rankStars + "★";
						}
						g.drawString(rankStars,OFF_SKILL_GUID_RANK_X,OFF_SKILL_GUID_Y + i * SPAN_SKILL_GUID_Y - 1);
						g.drawString(bar + "/" + disp,OFF_SKILL_GUID_NEXT_X,OFF_SKILL_GUID_Y + i * SPAN_SKILL_GUID_Y - 1);
						g.setColor(MainView.EXP_COLOR);
						g.drawRect(90.0f,OFF_SKILL_GUID_Y + i * SPAN_SKILL_GUID_Y - 1,115.0f,OFF_SKILL_GUID_Y + i * SPAN_SKILL_GUID_Y - 1 + 1);
						g.setColor(MainView.EXP_FOOT_COLOR);
						g.drawRect(90.0f,OFF_SKILL_GUID_Y + i * SPAN_SKILL_GUID_Y,115.0f,OFF_SKILL_GUID_Y + i * SPAN_SKILL_GUID_Y + 1);
						g.setColor(MainView.EXP_BAR_COLOR);
						// 8/20 is 40%, so the bar is 10 units of 25.
						g.drawRect(90.0f,OFF_SKILL_GUID_Y + i * SPAN_SKILL_GUID_Y - 1,90 + (percent / 4),OFF_SKILL_GUID_Y + i * SPAN_SKILL_GUID_Y - 1 + 2);
					}
				}else if(rank >= 6) {
					// Rank 6 and above shows the max label and a full bar.
					g.setFontSize(3);
					g.drawString("★★★★★★ Max",OFF_SKILL_GUID_RANK_X,OFF_SKILL_GUID_Y + i * SPAN_SKILL_GUID_Y - 1);
					g.setColor(MainView.EXP_MAX_COLOR);
					g.drawRect(90.0f,OFF_SKILL_GUID_Y + i * SPAN_SKILL_GUID_Y - 1,115.0f,OFF_SKILL_GUID_Y + i * SPAN_SKILL_GUID_Y - 1 + 2);
				}
			}		
		}
	}
	//タブと入れ替え種別に応じたエフェクト番号を返す(0はなし)
	private int getEffectPatten(int tabNo,int addNo,int pCmdCount,int eCount) {
		// Within each addNo branch the tests are separate ifs, so the last match decides: tab 0,
		// addNo 3, pCmdCount 3 and eCount 1 give 2.
		int effectNo = 0;
		if(tabNo == 0) {
			if(addNo == 1) {
				if((pCmdCount == 3 && eCount == 2) || (pCmdCount == 4 && eCount == 3) ) {
					effectNo = 1;
				}
			}else if(addNo == 2) {
				if(pCmdCount > 3 && eCount == 1) {
					effectNo = 2;
				}
				if(pCmdCount > 3 && eCount == 3) {
					effectNo = 3;
				}
			}else if(addNo == 3) {
				// addNo 3 also covers a two-command list.
				if(pCmdCount > 2 && eCount == 1) {
					effectNo = 2;
				}
				if(pCmdCount > 2 && eCount == 2) {
					effectNo = 3;
				}
				if(pCmdCount == 2 && eCount == 0) {
					effectNo = 2;
				}
				if(pCmdCount == 2 && eCount == 1) {
					effectNo = 3;
				}
			}else if(addNo == 4) {
				if(pCmdCount > 3 && eCount == 2) {
					effectNo = 2;
				}
				if(pCmdCount > 3 && eCount == 3) {
					effectNo = 3;
				}
			}
		}else if(tabNo == 1 || tabNo == 2) {
			if(addNo == 1) {
				if((pCmdCount == 3 && eCount == 1) || (pCmdCount == 4 && eCount == 2) ) {
					effectNo = 1;
				}
			}else if(addNo == 2) {
				if(pCmdCount > 3 && eCount == 0) {
					effectNo = 2;
				}
				if(pCmdCount > 3 && eCount == 2) {
					effectNo = 3;
				}
			}else if(addNo == 3) {
				if(pCmdCount > 2 && eCount == 0) {
					effectNo = 2;
				}
				if(pCmdCount > 2 && eCount == 1) {
					effectNo = 3;
				}
				if(pCmdCount == 2 && eCount == 0) {
					effectNo = 2;
				}
				if(pCmdCount == 2 && eCount == 1) {
					effectNo = 3;
				}
			}else if(addNo == 4) {
				if(pCmdCount > 3 && eCount == 1) {
					effectNo = 2;
				}
				if(pCmdCount > 3 && eCount == 2) {
					effectNo = 3;
				}
			}
		}else if(tabNo == 3) {
			if(addNo == 1) {
				if((pCmdCount == 0 && eCount == 0) || (pCmdCount == 1 && eCount == 1) ) {
					effectNo = 1;
				}
			}else if(addNo == 3) {
				if(pCmdCount > 0 && eCount == 0) {
					effectNo = 2;
				}
				if(pCmdCount > 2 && eCount == 1) {
					effectNo = 3;
				}
			}else if(addNo == 4) {
				if(pCmdCount > 3 && eCount == 0) {
					effectNo = 2;
				}
				if(pCmdCount > 3 && eCount == 1) {
					effectNo = 3;
				}
			}
		}
		return effectNo;
	}
	
	public void drawChangeMember(Graphics g,int pStock,int moveX,int moveY,ImageData  imageData) {
		{
			//ユニットの情報を表示
			g.drawRoundRect2(2.0f,32.0f,119.0f,56.0f
				,1.0f,1.0f
				,MainView.WINDOW_STYLE_B_STROKE
				,MainView.WINDOW_STYLE_B01_COLOR
				,MainView.WINDOW_STYLE_B02_COLOR
				);
			g.setColor(MainView.TEXT_COLOR);
			// A slot beyond the party shows the add-member prompt.
			if(pStock < _charCount + CHAR_UNIT_START) {
				int unitType = _unitInfo[pStock].getUnitType();
				//ユニット画像
				g.drawBitmap(imageData.getImageUnitInfo(pStock),90,24);
				//キャラ名称
				g.setFontSize(5);
				g.setColor(MainView.TEXT_COLOR);
				g.drawString("" + UnitInfo.UNIT_NAME[unitType],MemberView.OFF_CHAR_CHANGE_NAME_X,MemberView.OFF_CHAR_CHANGE_NAME_Y);
				//ラベル
				g.setFontSize(4);
				g.drawString("レベル",MemberView.OFF_CHAR_CHANGE_LEVEL_X,MemberView.OFF_CHAR_CHANGE_LEVEL_Y);
				g.setFontSize(5);
				g.setColor(MainView.LV_COLOR);
				g.drawString("" + _unitInfo[pStock].getLevel(),65,37);
				g.setColor(MainView.WINDOW_STYLE_B03_COLOR);
				g.fillRect(2,41,MemberView.OFF_CHAR_CHANGE_STATUS_WIDTH,MemberView.OFF_CHAR_CHANGE_STATUS_HEIGHT);
				g.fillRect(2,48,MemberView.OFF_CHAR_CHANGE_STATUS_WIDTH,MemberView.OFF_CHAR_CHANGE_STATUS_HEIGHT);
				//ラベル
				g.setFontSize(4);
				g.setColor(MainView.TEXT_BACK_COLOR);
				String text = "" + UnitInfo.JOB_NAME[unitType];
				g.drawString(text,MemberView.OFF_CHAR_CHANGE_JOB_X,MemberView.OFF_CHAR_CHANGE_JOB_Y);
				text = "" + UnitInfo.JOB_NAME_ENG[unitType];
				g.drawString(text,MemberView.OFF_CHAR_CHANGE_JOB_ENG_X,MemberView.OFF_CHAR_CHANGE_JOB_ENG_Y);
				text = "HP." + _unitInfo[pStock].getHPMaxInBuf();
				g.drawString(text,MemberView.OFF_CHAR_CHANGE_HP_X,MemberView.OFF_CHAR_CHANGE_HP_Y);
				text = "MP." + _unitInfo[pStock].getMPMaxInBuf();
				g.drawString(text,MemberView.OFF_CHAR_CHANGE_MP_X,MemberView.OFF_CHAR_CHANGE_MP_Y);
			}else {	
				// Shown for an empty party position.
				g.drawString("この場所にメンバーを追加します",3,37);
			}
		}
	}
	public void drawUnitList(Graphics g,int spanY,int moveX,int moveY) {
		// One block per reserve unit, positioned by the MemberView tables.
		for(int i = 0;i < _unitListCount + UNIT_LIST_START;i++) {			
			int x = MemberView.OFF_ST_X[i] + moveX;
			int y = MemberView.OFF_ST_Y[i] + moveY + spanY;
			int px = MemberView.UNIT_LIST_X[i] + moveX;
			int py = MemberView.UNIT_LIST_Y[i] + moveY + spanY;
			int pt = MemberView.UNIT_LIST_SPAN_Y;
			g.drawRoundRect2(x,y,x + MemberView.CHAR_ST_WIDTH,y + MemberView.CHAR_ST_HEIGHT
				,1.0f,1.0f
				,MainView.WINDOW_STYLE_A_STROKE
				,MainView.WINDOW_STYLE_A01_COLOR
				,MainView.WINDOW_STYLE_A02_COLOR
				);
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.setFontSize(4);
			g.drawString("" + _unitList[i].getName(),px,py);
			g.setFontSize(3);
			g.drawString("レベル" + _unitList[i].getLevel(),px + MemberView.UNIT_LIST_SPAN_X,py);
			g.drawString("HP." + _unitList[i].getHP() + "/" + _unitList[i].getHPMaxInBuf(),px,py + pt);
			g.drawString("MP." + _unitList[i].getMP() + "/" + _unitList[i].getMPMaxInBuf(),px + MemberView.UNIT_LIST_SPAN_X,py + pt);
		}
	}
	public void drawPartyList(Graphics g,int spanY,int moveX,int moveY,PlayerData  playerData,ImageData  imageData) {
		// One row per saved party list, with two panels each.
		for(int j = 0;j < PlayerData.PARTY_LIST_LENGTH;j++) {
			{
				int bx = moveX + MemberView.OFF_PARTY_LIST_X;
				int by = j * MemberView.SPAN_PARTY_LIST_Y + MemberView.OFF_PARTY_LIST_Y + moveY + spanY;
				g.drawRoundRect2(bx,by,bx + MemberView.PARTY_LIST_WIDTH,by + MemberView.PARTY_LIST_HEIGHT
					,1.0f,1.0f
					,MainView.WINDOW_STYLE_A_STROKE
					,MainView.WINDOW_STYLE_A01_COLOR
					,MainView.WINDOW_STYLE_A02_COLOR
					);
				g.setFontSize(4);
				g.setColor(MainView.TEXT_STYLE_A02_COLOR);
				g.drawString("▶",bx + 1,by + 6);
				for(int i = 0;i < PlayerData.PARTY_LIST_COUNT;i++) {
					// Each saved entry is a unit type.
					int no = playerData.getPartyList(j,i);
					//キャラ情報からチェック
					int pt = 0;
					// Looked up first in the battle party, then in the reserve; types found in
					// neither draw nothing.
					int buf = chkUnitInfo(no);
					if(buf == -1) {
						//ユニットリストからチェック
						buf = chkUnitList(no);
						pt = 1;
					}
					if(buf > -1 && pt == 0) {
						//キャラ情報
						g.drawBitmapHalf(imageData.getImageUnitInfo(buf),bx + 5 + i * 12,by + 2 - 4);
					}else if(buf > -1 && pt == 1) {
						//ユニットリスト
						g.drawBitmapHalf(imageData.getImageUnitList(buf),bx + 5 + i * 12,by + 2 - 4);
					}
				}
				bx = moveX + (MemberView.OFF_PARTY_LIST_X + MemberView.SPAN_PARTY_LIST_X);
				by = j * MemberView.SPAN_PARTY_LIST_Y + MemberView.OFF_PARTY_LIST_Y + moveY + spanY;
				g.drawRoundRect2(bx,by,bx + MemberView.PARTY_LIST_WIDTH,by + MemberView.PARTY_LIST_HEIGHT
					,1.0f,1.0f
					,MainView.WINDOW_STYLE_A_STROKE
					,MainView.WINDOW_STYLE_A01_COLOR
					,MainView.WINDOW_STYLE_A02_COLOR
					);
				g.setFontSize(3);
				g.setColor(MainView.TEXT_STYLE_A02_COLOR);
				g.drawString("" + (j + 1),bx + 1,by + 6);
				// The right panel shows the current party's portraits on every row.
				for(int i = 0;i < _charCount + CHAR_UNIT_START;i++) {
					g.drawBitmapHalf(imageData.getImageUnitInfo(i),bx + 5 + i * 12,by + 2 - 4);
				}
			}
		}
	}
	private int chkUnitInfo(int pUnitType) {
		// First party slot with that unit type, or -1.
		int result = -1;
		for(int i = 0;i < _charCount + CHAR_UNIT_START;i++) {
			int type = _unitInfo[i].getUnitType();
			if(type == pUnitType) {
				return i;
			}
		}
		return result;
	}
	private int chkUnitList(int pUnitType) {
		// First reserve slot with that unit type, or -1.
		int result = -1;
		for(int i = 0;i < _unitListCount + UNIT_LIST_START;i++) {
			int type = _unitList[i].getUnitType();
			if(type == pUnitType) {
				return i;
			}
		}
		return result;
	}
	
	public void clearBattleMsg() {
		// All four lines become empty strings, so drawBattleMsg draws nothing visible.
		for(int i = 0;i < _battleMsg.length;i++) {
			_battleMsg[i] = "";
		}
	}


    //戦闘メッセージをセットする
    public void setBattleMsg(int msgNo, int unitNo, int val1, int val2) {
        // The unit's type picks the command-name table for message 0.
        int unitType = _unitInfo[unitNo].getUnitType();
        if (msgNo == 0) {
            // 0 攻撃対象 攻撃行動
            _battleMsg[0] = BATTLE_MSG_TEMPLATE[0];
            // val1 is a command number for the actor's unit type.
            _battleMsg[0] = _battleMsg[0].replace("$0", _unitInfo[unitNo].getName());//攻撃対象名
            _battleMsg[0] = _battleMsg[0].replace("$1", UnitInfo.UNIT_COMMAND[unitType][val1]);//攻撃行動
        } else if (msgNo == 1) {
            // 1 ダメージ数値 (0 なら BATTLE_MSG_TEMPLATE[2])
            if (val1 == 0) {
                _battleMsg[1] = BATTLE_MSG_TEMPLATE[2];
            } else {
                _battleMsg[1] = BATTLE_MSG_TEMPLATE[1];
                _battleMsg[1] = _battleMsg[1].replace("$0", _unitInfo[unitNo].getName());
                _battleMsg[1] = _battleMsg[1].replace("$1", "" + val1);
            }
        } else if (msgNo == 2) {
            // 2 ダメージ数値
            _battleMsg[0] = BATTLE_MSG_TEMPLATE[3];
            _battleMsg[0] = _battleMsg[0].replace("$0", _unitInfo[unitNo].getName());
            _battleMsg[0] = _battleMsg[0].replace("$1", "" + val1);
        } else if (msgNo == 3) {
            // 3 ダメージ数値
            _battleMsg[1] = BATTLE_MSG_TEMPLATE[4];
            _battleMsg[1] = _battleMsg[1].replace("$0", _unitInfo[unitNo].getName());
            _battleMsg[1] = _battleMsg[1].replace("$1", "" + val1);
        } else if (msgNo == 4) {
            // 4 状態名, 状態値(+or-)
            _battleMsg[1] = BATTLE_MSG_TEMPLATE[5];
            // val1 is a status number from getSt's numbering, used as the STATUS_NAME index.
            _battleMsg[1] = _battleMsg[1].replace("$0", _unitInfo[unitNo].getName());
            _battleMsg[1] = _battleMsg[1].replace("$1", UnitInfo.STATUS_NAME[val1]);
            _battleMsg[1] = _battleMsg[1].replace("$2", val2 + "");
        } else if (msgNo == 5) {
            // 5 状態名, 状態値(+or-)
            _battleMsg[1] = BATTLE_MSG_TEMPLATE[6];
            _battleMsg[1] = _battleMsg[1].replace("$0", _unitInfo[unitNo].getName());
            _battleMsg[1] = _battleMsg[1].replace("$1", UnitInfo.STATUS_NAME[val1]);
            _battleMsg[1] = _battleMsg[1].replace("$2", val2 + "");
        } else if (msgNo == 6) {
            // 6  状態名, 状態値(+or-)
            _battleMsg[1] = BATTLE_MSG_TEMPLATE[7];
            // updateHeal passes 0, so the name at status 0 is used.
            _battleMsg[1] = _battleMsg[1].replace("$0", _unitInfo[unitNo].getName());
            _battleMsg[1] = _battleMsg[1].replace("$1", UnitInfo.STATUS_NAME[val1]);
            _battleMsg[1] = _battleMsg[1].replace("$2", val2 + "");
        } else if (msgNo == 7) {
            // 7 EX名 (val2 が 0 なら BATTLE_MSG_TEMPLATE[2])
            if (val2 == 0) {
                _battleMsg[1] = BATTLE_MSG_TEMPLATE[2];
            } else {
                // val1 is a status slot used as the EX_NAME1 index.
                _battleMsg[1] = BATTLE_MSG_TEMPLATE[8];
                _battleMsg[1] = _battleMsg[1].replace("$0", _unitInfo[unitNo].getName());
                _battleMsg[1] = _battleMsg[1].replace("$1", UnitInfo.EX_NAME1[val1]);
            }
        } else if (msgNo == 8) {
            // 8 アイテム名
            _battleMsg[0] = BATTLE_MSG_TEMPLATE[9];
            // Message 8 always names slot 4, the monster createMonster builds.
            _battleMsg[0] = _battleMsg[0].replace("$0", _unitInfo[4].getName());
            _battleMsg[1] = BATTLE_MSG_TEMPLATE[10];
            _battleMsg[1] = _battleMsg[1].replace("$0", ItemData.ITEM_NAME[val1]);
        } else if (msgNo == 9) {
            // 9 ユニット0とユニット4の名前
            _battleMsg[0] = BATTLE_MSG_TEMPLATE[11];
            // Message 9 names party slot 0 and monster slot 4.
            _battleMsg[0] = _battleMsg[0].replace("$0", _unitInfo[0].getName());
            _battleMsg[0] = _battleMsg[0].replace("$1", _unitInfo[4].getName());
        }  else if (msgNo == 10) {
            // 10 val1 が 1 なら2行目も設定
            _battleMsg[0] = BATTLE_MSG_TEMPLATE[12];
            // Message 10 always names party slot 0.
            _battleMsg[0] = _battleMsg[0].replace("$0", _unitInfo[0].getName());
            if (val1 == 1) _battleMsg[1] = BATTLE_MSG_TEMPLATE[13];
        } 
    }

    //戦闘メッセージを描画する
    public void drawBattleMsg(Graphics g){
        g.setFontSize(4);
        g.setColor(MainView.LOG_COLOR);
        // Lines at y 95, 100, 105 and 110.
        for(int i=0; i < _battleMsg.length; i++){
            g.drawString(_battleMsg[i], 5, (i+1)*5 + 90);
        }
    }

    private int getStatus(int unitNo, int statusType) {
        // Stat with equipment bonus but no battle buffs; max HP and MP come from the InWeaponBuf
        // getters and unknown numbers give 0.
        return (statusType == 0) ? _unitInfo[unitNo].getHP()                                        :
               (statusType == 1) ? _unitInfo[unitNo].getMP()                                        :
               (statusType == 2) ? _unitInfo[unitNo].getHPMaxInWeaponBuf()                          :
               (statusType == 3) ? _unitInfo[unitNo].getMPMaxInWeaponBuf()                          :
               (statusType == 4) ? _unitInfo[unitNo].getStStr() + _unitInfo[unitNo].getWeaponBuf(4) :
               (statusType == 6) ? _unitInfo[unitNo].getStDef() + _unitInfo[unitNo].getWeaponBuf(6) :
               (statusType == 5) ? _unitInfo[unitNo].getStInt() + _unitInfo[unitNo].getWeaponBuf(5) : 
               (statusType == 7) ? _unitInfo[unitNo].getStDex() + _unitInfo[unitNo].getWeaponBuf(7) : 
               (statusType == 8) ? _unitInfo[unitNo].getStMnd() + _unitInfo[unitNo].getWeaponBuf(8) : 
               (statusType == 9) ? _unitInfo[unitNo].getStAgi() + _unitInfo[unitNo].getWeaponBuf(9) : 0;
    }
    
    private int getWeaponBuf(int weaponNo, int statusType) {
        // Returns the first of the item's three bonus entries whose status type matches, or 0.
        int buf = 0;
        if (statusType == ItemData.WEAPON_STATUS_TYPE1[weaponNo]) {
            buf = ItemData.WEAPON_STATUS1[weaponNo];
        } else if (statusType == ItemData.WEAPON_STATUS_TYPE2[weaponNo]) {
            buf =  ItemData.WEAPON_STATUS2[weaponNo];
        } else if (statusType == ItemData.WEAPON_STATUS_TYPE3[weaponNo]) {
            buf =  ItemData.WEAPON_STATUS3[weaponNo];
        }
        return buf;
    }
    
    //装備効果描画
    public void drawWeaponData(Graphics g, int unitNo, int equipType, ImageData imageData) {
        g.setColor(MainView.TEXT_STYLE_A02_COLOR);
        // Slots outside the party draw nothing.
        if (unitNo < _charCount + CHAR_UNIT_START) {
            int unitType = _unitInfo[unitNo].getUnitType();
            int unitSex = UnitInfo.UNIT_SEX[unitType];
            int weaponNo = _unitInfo[unitNo].getWeaponData(equipType);
            int iconType = imageData.getWeaponImageNo(weaponNo);
            g.drawBitmap(imageData.getImageUnitInfo(unitNo), 3, 43);
            // Reads '<name>[<sex>] の <slot> を変更します' built from escaped characters.
            g.drawString(_unitInfo[unitNo].getName() + "[" + UnitInfo.US_NAME[unitSex] + "]\u306e" + MemberView.EQUIP_TAB_NAME[equipType] + "\u3092\u5909\u66f4\u3057\u307e\u3059" , MemberView.OFF_EQUIP_WEAPON_NAME_X, MemberView.OFF_EQUIP_WEAPON_NAME_Y);
            g.drawString("" + _unitInfo[unitNo].getWeaponName(equipType), MemberView.OFF_EQUIP_WEAPON_NAME_X, MemberView.OFF_EQUIP_WEAPON_NAME_Y + MemberView.SPAN_EQUIP_WEAPON_NAME_Y);
            // The bonus text comes from getWeaponDataInfo.
            g.drawString("" + getWeaponDataInfo(_unitInfo[unitNo].getWeaponData(equipType)), 27, 70);
            g.drawBitmapHalf(imageData.getImageWeaponIcon(iconType), MemberView.OFF_EQUIP_WEAPON_ICON_X, MemberView.OFF_EQUIP_WEAPON_ICON_Y);
        }   
    }

    public String getWeaponDataInfo(int itemNo) {
        String str = "";
        String statusName;
        int statusType;
        int status;
        // Kind 0 lists all three bonuses.
        if (ItemData.WEAPON_KIND[itemNo] == 0) {
            statusType = ItemData.WEAPON_STATUS_TYPE1[itemNo];
            status =  ItemData.WEAPON_STATUS1[itemNo];
            statusName = UnitInfo.STATUS_NAME[statusType];
            str += statusName + "+" + status + "\u3000";

            statusType = ItemData.WEAPON_STATUS_TYPE2[itemNo];
            status = ItemData.WEAPON_STATUS2[itemNo];
            statusName = UnitInfo.STATUS_NAME[statusType];
            str += statusName + "+" + status + "\u3000";

            statusType = ItemData.WEAPON_STATUS_TYPE3[itemNo];
            status = ItemData.WEAPON_STATUS3[itemNo];
            statusName = UnitInfo.STATUS_NAME[statusType];
            str += statusName + "+" + status + "\u3000";

        } else if (ItemData.WEAPON_KIND[itemNo] == 1) {
            // Kind 1 lists only the first bonus.
            statusType = ItemData.WEAPON_STATUS_TYPE1[itemNo];
            status = ItemData.WEAPON_STATUS1[itemNo];
            statusName = UnitInfo.STATUS_NAME[statusType];
            str += statusName + "+" + status + "\u3000";

        } else if (ItemData.WEAPON_KIND[itemNo] == 2) {
            // Kind 2 reads text from JUEL_INFO at itemNo - 115, so those item numbers start at
            // 115.
            statusName = ItemData.JUEL_INFO[itemNo - 115];
            str += statusName;
        }
        return str;
    }

    //雇用データ描画 
    public void drawUnitListInfo(Graphics g, int i, ImageData imageData) {
        // Out-of-range indices draw nothing.
        if (i < _unitListCount + UNIT_LIST_START) {

            int unitType = _unitList[i].getUnitType();
            int wdWeaponNo = _unitList[i].getWeaponData(0);
            int wdWeaponImageType = imageData.getWeaponImageNo(wdWeaponNo);
            wdWeaponNo = _unitList[i].getWeaponData(1);
            int wdArmImageType = imageData.getWeaponImageNo(wdWeaponNo);
            g.setColor(MainView.TEXT_STYLE_A02_COLOR);
            g.setFontSize(5);
            g.drawString("" + UnitInfo.UNIT_NAME[unitType], 6, 40);// 名前
            int unitBorn = UnitInfo.UNIT_BORN[unitType];
            int unitSex = UnitInfo.UNIT_SEX[unitType];
            String unitBornStr =  UnitInfo.US_NAME[unitSex] + "／" + UnitInfo.BORN_NAME[unitBorn];

            g.setFontSize(4);
            g.drawString("" + unitBornStr ,52, 40); // 性別／出身地
            g.setFontSize(3);
            g.drawString("タイプ", 52 + unitBornStr.length() * 4, 40);
            g.setFontSize(4);

            g.drawString("レベル", 6, 46); // レベル
            g.setColor(MainView.LV_COLOR);
            g.drawString("" + _unitList[i].getLevel(), 19, 46);
            g.setColor(MainView.TEXT_STYLE_A02_COLOR);
            g.setFontSize(4);
            g.drawString("EXP.", 52, 46);
            g.setFontSize(3);
            g.drawString(_unitList[i].getExp() + "/" + PlayerData.EXP_TABLE[_unitList[i].getLevel()], 62, 46);
            g.setFontSize(4);
            g.drawString("" + UnitInfo.JOB_NAME[unitType], 6, 52); // 職業
            g.drawString("" + UnitInfo.JOB_NAME_ENG[unitType], 52, 52); // 職業（アルファベット）
            // The portrait comes from the reserve image set.
            g.drawBitmap(imageData.getImageUnitList(i), 90, 24);

            // 装備品
            g.setFontSize(4);
            g.setColor(MainView.WINDOW_STYLE_A03_COLOR);
            g.fillRect(MemberView.OFF_INFO_WEAPON_X[0] - 1, MemberView.OFF_INFO_WEAPON_Y[0] - 4, 108, 5);
            g.fillRect(MemberView.OFF_INFO_WEAPON_X[1] - 1, MemberView.OFF_INFO_WEAPON_Y[1] - 4, 108, 5);

            g.drawBitmapMini(imageData.getImageWeaponIcon(wdWeaponImageType), MemberView.OFF_INFO_WEAPON_X[0] + 40, MemberView.OFF_INFO_WEAPON_Y[0] - 8 + 2);
            g.drawBitmapMini(imageData.getImageWeaponIcon(wdArmImageType), MemberView.OFF_INFO_WEAPON_X[1] + 40, MemberView.OFF_INFO_WEAPON_Y[1] - 8 + 2);
            g.drawBitmapMini(imageData.getImageWeaponIcon(ImageData.WP_IMG_JUEL), MemberView.OFF_INFO_WEAPON_X[2] + 40, MemberView.OFF_INFO_WEAPON_Y[2] - 8 + 2);
            g.drawBitmapMini(imageData.getImageWeaponIcon(ImageData.WP_IMG_NOTE), MemberView.OFF_INFO_WEAPON_X[3] + 40, MemberView.OFF_INFO_WEAPON_Y[3] - 8 + 2);

            g.setFontSize(4);
            g.setColor(MainView.TEXT_STYLE_A03_COLOR);
            g.drawString("武器:" + _unitList[i].getWeaponName(0), MemberView.OFF_INFO_WEAPON_X[0], MemberView.OFF_INFO_WEAPON_Y[0]);
            g.drawString("防具:" + _unitList[i].getWeaponName(1), MemberView.OFF_INFO_WEAPON_X[1], MemberView.OFF_INFO_WEAPON_Y[1]);
            g.drawString("指輪:" + _unitList[i].getWeaponName(2), MemberView.OFF_INFO_WEAPON_X[2], MemberView.OFF_INFO_WEAPON_Y[2]);
            g.drawString("護符:" + _unitList[i].getWeaponName(3), MemberView.OFF_INFO_WEAPON_X[3], MemberView.OFF_INFO_WEAPON_Y[3]);

            // ステータス
            g.setColor(MainView.WINDOW_STYLE_A04_COLOR);
            g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[4] - 1, MemberView.OFF_INFO_STATUS_Y[4] - 4, MemberView.OFF_INFO_STATUS_X[4] - 1 + 108, MemberView.OFF_INFO_STATUS_Y[4] - 3 + 5, 1.0F, 1.0F);
            g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[6] - 1, MemberView.OFF_INFO_STATUS_Y[6] - 4, MemberView.OFF_INFO_STATUS_X[6] - 1 + 108, MemberView.OFF_INFO_STATUS_Y[6] - 3 + 5, 1.0F, 1.0F);
            g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[8] - 1, MemberView.OFF_INFO_STATUS_Y[8] - 4, MemberView.OFF_INFO_STATUS_X[8] - 1 + 108, MemberView.OFF_INFO_STATUS_Y[8] - 3 + 5, 1.0F, 1.0F);
            g.setColor(MainView.TEXT_STYLE_A04_COLOR);
            // Same stat lines as drawMemberInfo, for a reserve unit.
            g.drawString("H P:" + _unitList[i].getHP() + "/" + (_unitList[i].getHPMax() + _unitList[i].getWeaponBuf(2)), MemberView.OFF_INFO_STATUS_X[0], MemberView.OFF_INFO_STATUS_Y[0]);
            g.drawString("M P:" + _unitList[i].getMP() + "/" + (_unitList[i].getMPMax() + _unitList[i].getWeaponBuf(3)), MemberView.OFF_INFO_STATUS_X[1], MemberView.OFF_INFO_STATUS_Y[1]);
            g.drawString("攻撃力:" + (_unitList[i].getStStr() + _unitList[i].getWeaponBuf(4)), MemberView.OFF_INFO_STATUS_X[4], MemberView.OFF_INFO_STATUS_Y[4]);
            g.drawString("防御力:" + (_unitList[i].getStDef() + _unitList[i].getWeaponBuf(6)), MemberView.OFF_INFO_STATUS_X[6], MemberView.OFF_INFO_STATUS_Y[6]);
            g.drawString("魔法力:" + (_unitList[i].getStInt() + _unitList[i].getWeaponBuf(5)), MemberView.OFF_INFO_STATUS_X[5], MemberView.OFF_INFO_STATUS_Y[5]);
            g.drawString("命中力:" + (_unitList[i].getStDex() + _unitList[i].getWeaponBuf(7)), MemberView.OFF_INFO_STATUS_X[7], MemberView.OFF_INFO_STATUS_Y[7]);
            g.drawString("精神力:" + (_unitList[i].getStMnd() + _unitList[i].getWeaponBuf(8)), MemberView.OFF_INFO_STATUS_X[8], MemberView.OFF_INFO_STATUS_Y[8]);
            g.drawString("回避力:" + (_unitList[i].getStAgi() + _unitList[i].getWeaponBuf(9)), MemberView.OFF_INFO_STATUS_X[9], MemberView.OFF_INFO_STATUS_Y[9]);
            // The skill box uses the same progress math as drawCommandList.
            drawUnitListSkillInfo(g, i);
        }
    }
    
    //スキルデータ描画 
    private void drawUnitListSkillInfo(Graphics g, int unitNo) {
        int level = _unitList[unitNo].getLevel(); 
        int skillCount = _unitList[unitNo].getSkillCount();
        int unitType = _unitList[unitNo].getUnitType();

        //スキル表示枠
        g.setColor(MainView.WINDOW_STYLE_D07_COLOR);
        g.fillRect(2,128,SKILL_GUID1_WIDTH,SKILL_GUID1_HEIGHT);

        g.setColor(MainView.WINDOW_STYLE_D08_COLOR);
        g.fillRect(2,133,SKILL_GUID2_WIDTH,SKILL_GUID2_HEIGHT);

        g.setColor(MainView.TEXT_COLOR);
        g.drawString("コマンド説明",OFF_SKILL_GUID_X,OFF_SKILL_GUID_Y);

        for (int i = 1; i < skillCount; i++) {
            // ステータス計算
            int skillRank = _unitList[unitNo].getSkillRank(i);
            int skillUseCount = _unitList[unitNo].getSkillUseCount(i);
            int skillLevel = UnitInfo.UNIT_SKILL_LEVEL[unitType][i];

            g.setColor(MainView.TEXT_COLOR);
            g.setFontSize(4);
            //スキル名
            g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][i], OFF_SKILL_GUID_X, i * SPAN_SKILL_GUID_Y + OFF_SKILL_GUID_Y);
            //スキル説明
            g.drawString(UnitInfo.UNIT_COMMAND_MSG[unitType][i],OFF_SKILL_GUID_MSG_X,i * SPAN_SKILL_GUID_Y + OFF_SKILL_GUID_Y);

            // Progress shows only for learned skills below rank 6.
            if (skillRank < 6 && level >= skillLevel) {

                // Thresholds 10 and 30 with 18 uses give 8/20, 40%, a bar of 10.
                int skillNext = UnitInfo.SKILL_RANK[skillRank + 1] - UnitInfo.SKILL_RANK[skillRank];
                int skillVal = skillUseCount - UnitInfo.SKILL_RANK[skillRank];
                int skillPercent = skillVal * 100 / skillNext;

                String rankStars = "";//スキルランク

                g.setFontSize(3);
                for (int j = 0; j < skillRank; j++) {rankStars += "★";}

                //スキルランク描画
                g.drawString(rankStars, OFF_SKILL_GUID_RANK_X, i * SPAN_SKILL_GUID_Y + OFF_SKILL_GUID_Y - 1);
                //スキル使用回数
                g.drawString("" + skillVal + "/" + skillNext, OFF_SKILL_GUID_NEXT_X, i * SPAN_SKILL_GUID_Y + OFF_SKILL_GUID_Y - 1);
                //スキルバー描画
                g.setColor(MainView.EXP_COLOR);
                g.drawRect(90.0F, i * SPAN_SKILL_GUID_Y + OFF_SKILL_GUID_Y - 1, 115.0F, i * SPAN_SKILL_GUID_Y + OFF_SKILL_GUID_Y - 1 + 1);
                g.setColor(MainView.EXP_FOOT_COLOR);
                g.drawRect(90.0F, i * SPAN_SKILL_GUID_Y + OFF_SKILL_GUID_Y, 115.0F, i * SPAN_SKILL_GUID_Y + OFF_SKILL_GUID_Y + 1);
                //スキルパーセント描画
                g.setColor(MainView.EXP_BAR_COLOR);
                g.drawRect(90.0F, i * SPAN_SKILL_GUID_Y + OFF_SKILL_GUID_Y - 1, skillPercent / 4 + 90, i * SPAN_SKILL_GUID_Y + OFF_SKILL_GUID_Y - 1 + 2);
            } else if (skillRank >= 6) {

                g.setFontSize(3);
                g.drawString("★★★★★★ Max", OFF_SKILL_GUID_RANK_X , i * SPAN_SKILL_GUID_Y + OFF_SKILL_GUID_Y - 1);
                g.setColor(MainView.EXP_MAX_COLOR);
                g.drawRect(90.0F, i * SPAN_SKILL_GUID_Y + OFF_SKILL_GUID_Y - 1, 115.0F, i * SPAN_SKILL_GUID_Y + OFF_SKILL_GUID_Y - 1 + 2);
            }
        }

    }

    public void setMember(int unitNo, int newUnitNo){
        // The reserve unit's reference moves into the party slot; slots 0 and 1 are front row, 2
        // and 3 back row.
        _unitInfo[unitNo] = _unitList[newUnitNo];
        // Party slots beyond 3 keep their old position value.
        if(unitNo >= 0 && unitNo <=1){
            _unitInfo[unitNo].setPosion(UNIT_POSION_F);
        }else if(unitNo >= 2 && unitNo <=3){
            _unitInfo[unitNo].setPosion(UNIT_POSION_B);
        }
        _unitInfo[unitNo].setOrderNo(unitNo);
        // Entries after newUnitNo shift down one and the last used entry is nulled: removing index
        // 1 of 3 leaves old 0, old 2, null.
        for(int i = newUnitNo; i < _unitListCount; i++){
            if(i < _unitListCount - 1){
                _unitList[i] = _unitList[i+1];
            }else{
                _unitList[i] = null;
            }
        }
        // The party count grows by one, so unitNo has to be the next free party slot, _charCount.
        _charCount++;
        _unitListCount--;
    }

    //サポートコマンド追加
    public void addSupportCommand(){
        // Every unit with no support gets a single one, command 0.
        for(int i=0; i < _charCount + CHAR_UNIT_START; i++) {
            if (_unitInfo[i].getSupportCount() <= 0) {
                _unitInfo[i].setSupport(0, 0);
                _unitInfo[i].setSupportCount(1);
            }
        }

        for(int i = 0; i < _unitListCount + UNIT_LIST_START; i++) {
            if (_unitList[i].getSupportCount() <= 0) {
                _unitList[i].setSupport(0, 0);
                _unitList[i].setSupportCount(1);
            }
        }
    }
// ユニットリスト

	/**
	 * メンバー交代<br/>
	 * 
	 * @param mainUnitNo
	 * @param subUnitNo
	 * @param charChange
	 */
	public void changeMember(int mainUnitNo, int subUnitNo,
			ImageData charChange) {
		// メインとサブキャラの情報をテンポラリに保持しておいて、情報を入れ替えます
		UnitInfo workUnit;
		// Swaps references between a party slot and a reserve slot.
		workUnit = _unitInfo[mainUnitNo];
		_unitInfo[mainUnitNo] = _unitList[subUnitNo];
		// オーダーNo設定・ポジション設定
		if (mainUnitNo >= 0 && mainUnitNo <= 1) {
			_unitInfo[mainUnitNo].setPosion(UNIT_POSION_F);
		} else if (mainUnitNo >= 2 && mainUnitNo <= 3) {
			_unitInfo[mainUnitNo].setPosion(UNIT_POSION_B);
		}
		_unitInfo[mainUnitNo].setOrderNo(mainUnitNo);
		// The unit moved to the reserve keeps its old position and order values.
		_unitList[subUnitNo] = workUnit;
		// Images are swapped to stay aligned with the unit arrays.
		charChange.changeMemberImage(mainUnitNo, subUnitNo);
	}

	/**
	 * パーティーリスト交代
	 * 
	 * @param partyListNo
	 * @param playerData
	 * @param charChange
	 */
	public void changeMemberPartyList(int partyListNo,
			PlayerData playerData, ImageData charChange) {
		int unitType;
		int unitNo;
		// Walks party slots 0 to _charCount - 1 against saved list partyListNo.
		for (int i = 0; i < _charCount; i++) {
			unitType = playerData.getPartyList(partyListNo, i);
			// Only slots whose unit type differs from the saved list change.
			if (unitType != _unitInfo[i].getUnitType()) {
				// 現在のユニットインフォ上のキャラクターを検索
				unitNo = chkUnitInfo(unitType);
				// A wanted unit already in party slot unitNo goes out to reserve 0 and then in to
				// slot i, which sends slot i's unit to reserve 0 and puts the old reserve 0 into
				// unitNo. Reserve slot 0 must hold a unit.
				if (unitNo > -1) {
					// ★ユニットインフォ内の方を外す★
					// サブを何もいないところに出す
					changeMember(unitNo, 0, charChange);
					// 変更先へメインから出す
					changeMember(i, 0, charChange);
				} else {
					// 現在のユニットリスト上のキャラクターを検索
					unitNo = chkUnitList(unitType);
					// Otherwise a reserve unit of that type swaps straight into slot i; types
					// found nowhere leave the slot as it is.
					if (unitNo > -1) {
						changeMember(i, unitNo, charChange);
					}
				}
			}
		}
	}

	/**
	 * ユニットリスト選択<br>
	 * 今選択しているパーティーリストをマスターに登録します<br>
	 * 
	 * @param selectMember
	 * @param playerData
	 */
	public void updatePartyList(int selectMember,
			PlayerData playerData) {
		// Saves the current party's unit types as party list selectMember.
		for (int i = 0; i < _charCount; i++) {
			int unitType = _unitInfo[i].getUnitType();
			playerData.setPartyList(selectMember, i, unitType);
		}
	}
	/**
	 * 残りのコマンド変更
	 * @param unitNo 　ユニットNo
	 * @param cmdNo　　変更元コマンド
	 * @param newCmdNo 変更先コマンド
	 */
	public void changeCommandList(int unitNo, int cmdNo, int newCmdNo) {
		UnitInfo unit;
		// 変更元の保全
		int workSCmd;
		// コマンド入れ替え
		unit = _unitInfo[unitNo];
		// Swaps two entries of the unit's command list.
		workSCmd = unit.getCmd(cmdNo);
		unit.setCmd(cmdNo, _unitInfo[unitNo].getCmd(newCmdNo));
		unit.setCmd(newCmdNo, workSCmd);
	}

	/**
	 * 残りのコマンド変更
	 * @param unitNo 　ユニットNo
	 * @param comboNo　　変更元コンボ
	 * @param cmdType 変更元コマンド
	 * @param newCmdType 変更先コマンド
	 */
	public void changeComboList(int unitNo, int comboNo, int cmdType,
			int newCmdType) {
		// コマンドを取得し、新しい順番へ動かし直す。
		UnitInfo unit;
		// 変更元の保全
		int workSCmd;
		// コマンド入れ替え
		unit = _unitInfo[unitNo];
		// Swaps two entries within one combo.
		workSCmd = unit.getComboList(comboNo, cmdType);
		unit.setComboList(comboNo, cmdType, _unitInfo[unitNo].getComboList(
				comboNo, newCmdType));
		unit.setComboList(comboNo, newCmdType, workSCmd);
	}

	/**
	 * サポートリスト変更
	 * @param unitNo
	 * @param cmdNo
	 * @param newCmdNo
	 */
	public void changeSupportList(int unitNo, int cmdNo, int newCmdNo) {
		// コマンドを取得し、新しい順番へ動かし直す。
		UnitInfo unit;
		// 変更元の保全
		int workSCmd;
		// コマンド入れ替え
		unit = _unitInfo[unitNo];
		// Swaps two entries of the support list.
		workSCmd = unit.getSupport(cmdNo);
		unit.setSupport(cmdNo, _unitInfo[unitNo].getSupport(newCmdNo));
		unit.setSupport(newCmdNo, workSCmd);
	}

	/**
	 * サポートリスト選択<br>
	 * 先頭のサポートが指定コマンドか調べる
	 * @param unitNo
	 * @param newCmdNo
	 */
	public boolean chkSupportList(int unitNo, int newCmdNo) {
		boolean flg = false;
		// Only support entry 0 is compared.
		if (_unitInfo[unitNo].getSupport(0) == newCmdNo) {
			flg = true;
		}
		return flg;
	}
	
	/**
	 * コンボリスト確認<br>
	 * コンボのコマンド数が3以上あるか調べます<br>
	 * @param unitNo
	 * @param comboNo
	 * @param chkCmdNo
	 */
	public boolean chkComboList(int unitNo, int comboNo,
			int chkCmdNo) {
		boolean flg = true;
		// コンボ数取得
		int cmdIndex = _unitInfo[unitNo].getComboListCount(comboNo);
		// True when the combo has at least 3 commands.
		if (cmdIndex < 3) {
			flg = false;
		}
		return flg;
	}
	/**
	 * コマンド設定
	 * @param unitNo
	 * @param cmdNo
	 * @param cmd
	 */
	public void setCommandList(int unitNo, int cmdNo, int cmd) {
		_unitInfo[unitNo].setCmd(cmdNo, cmd);
	}

	/**
	 * サポート設定
	 * @param unitNo
	 * @param cmdNo
	 * @param cmd
	 */
	public void setSupportList(int unitNo, int cmdNo, int cmd) {
		_unitInfo[unitNo].setSupport(cmdNo, cmd);
	}

	/**
	 * コマンドカウント設定
	 * @param unitNo
	 * @param cmdCount
	 */
	public void setCmdCount(int unitNo, int cmdCount) {
		_unitInfo[unitNo].setCmdCount(cmdCount);
	}

	/**
	 * コンボリスト設定
	 * @param unitNo
	 * @param comboNo
	 * @param cmdNo
	 * @param cmd
	 */
	public void setComboList(int unitNo, int comboNo, int cmdNo,
			int cmd) {
		_unitInfo[unitNo].setComboList(comboNo, cmdNo, cmd);
	}

	/**
	 * コンボ実行回数設定
	 * @param unitNo
	 * @param comboCount
	 */
	public void setComboCount(int unitNo, int comboCount) {
		_unitInfo[unitNo].setComboCount(comboCount);
	}

	/**
	 * コンボリストカウント設定
	 * @param unitNo
	 * @param comboNo
	 * @param comboCount
	 */
	public void setComboListCount(int unitNo, int comboNo,
			int comboCount) {
		_unitInfo[unitNo].setComboListCount(comboNo, comboCount);
	}

	/**
	 * サポートカウント設定
	 * @param unitNo
	 * @param supportCount
	 */
	public void setSupportCount(int unitNo, int supportCount) {
		_unitInfo[unitNo].setSupportCount(supportCount);
	}

	/**
	 * 行動可能か
	 * @param unitNo
	 * @return
	 */
	public boolean isPlayable(int unitNo) {
		boolean ret = false;
		// Only slots 0 to _charCount - 1 and 4 to 4 + _monsterCount - 1 can be playable, and only
		// with HP above 0.
		if ((unitNo >= 0 && unitNo < _charCount)
				|| (unitNo >= MONSTER_UNIT_START && unitNo < _monsterCount + MONSTER_UNIT_START)) {
			int hp = _unitInfo[unitNo].getHP();
			if (hp > 0) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * アイテム効果発揮
	 * @param unitNo
	 * @param itemNo
	 * @param level
	 * @return
	 */
	public boolean itemUse(int unitNo, int itemNo, int level) {
		boolean ret = false;
		// A single-target item restores 3 tenths of the maximum, a party item 2 tenths.
		int vias = 3;
		int allVias = 2;

		// 使用できない対象の場合は何もしない
		if ((itemNo < 0 || itemNo > 2 || isPlayable(unitNo))
				&& (itemNo != 3 || !isPlayable(unitNo))
				&& (itemNo < 4 || itemNo > 5 || isPlayable(unitNo))) {
			// 回復率
			if (level >= 7) {
				// 7LV以上で回復率アップ
				vias = 6;
				// From level 7 the rates double to 6 and 4 tenths, in whole tenths: max HP 95
				// gives 27 or 54.
				allVias = 4;
			}
			// HP回復
			if (itemNo == 0) {
				// Items 0–2 and 4–5 need the chosen unit standing, item 3 needs it down, and any
				// other item number passes, does nothing and still returns true.
				int healHp = _unitInfo[unitNo].getHPMaxInBuf() / 10 * vias;
				_unitInfo[unitNo].setHP(_unitInfo[unitNo].getHP() + healHp);
			}
			// MP回復
			else if (itemNo == 1) {
				int healMp = _unitInfo[unitNo].getMPMaxInBuf() / 10 * vias;
				_unitInfo[unitNo].setMP(_unitInfo[unitNo].getMP() + healMp);
			}
			// 異常回復
			else if (itemNo == 2) {
				// Item 2 resets all statuses.
				_unitInfo[unitNo].resetEx();
			}
			// 復活・HP回復
			else if (itemNo == 3) {
				// Item 3 sets HP to the amount and clears the knockout clip.
				int reviveHp = _unitInfo[unitNo].getHPMaxInBuf() / 10 * vias;
				_unitInfo[unitNo].setHP(reviveHp);
				_unitInfo[unitNo].setClipType(1);
			}
			// 全体HP回復
			else if (itemNo == 4) {
				// Items 4 and 5 affect every standing party member, though the chosen unit must
				// stand too.
				for (int i = 0; i < _charCount; i++) {
					if (isPlayable(i)) {
						int healHp = _unitInfo[i].getHPMaxInBuf() / 10
								* allVias;
						_unitInfo[i].setHP(_unitInfo[i].getHP() + healHp);
					}
				}
			}
			// 全体MP回復
			else if (itemNo == 5) {
				for (int i = 0; i < _charCount; i++) {
					if (isPlayable(i)) {
						int healMp = _unitInfo[i].getMPMaxInBuf() / 10
								* allVias;
						_unitInfo[i].setMP(_unitInfo[i].getMP() + healMp);
					}
				}
			}
			// false means the item was not applied.
			ret = true;
		}
		return ret;
	}

	/**
	 * バトル終了
	 * @return
	 */
	public int isBattleOver() {
		// Always ends with one of the four BATTLE_OVER codes.
		int res = 0;
		boolean charFlg = false;
		boolean monsterFlg = false;
		for (int i = 0; i < _charCount; i++) {
			if (isPlayable(i)) {
				charFlg = true;
				break;
			}
		}
		// A party wipe comes first, then a cleared monster side, then an escape.
		if (charFlg) {
			for (int i = MONSTER_UNIT_START; i < _monsterCount + MONSTER_UNIT_START; i++) {
				if (isPlayable(i)) {
					monsterFlg = true;
					break;
				}
			}
			if (!monsterFlg) {
				res = BATTLE_OVER_MONSTER_KO;//戦闘終了して勝利
			} else {
				// An escape only counts while a monster stands.
				if(_onEscape){
					res = BATTLE_OVER_ESCAPE;//エスケープ
				}
				else{
				res = BATTLE_OVER_NONE;//戦闘続行
				}
			}
		} else {
			// Reached only when no party member stands.
			if (!charFlg) {
				res = BATTLE_OVER_CHAR_KO;//全滅.戦闘終了
			}
		}
		return res;
	}

	/**
	 * 獲得経験値
	 * @return
	 */
	public int getBattleExp() {
		int war_exp = 0;
		// Every monster's EXP counts, whether down or standing.
		for (int i = MONSTER_UNIT_START; i < _monsterCount + MONSTER_UNIT_START; i++) {
			war_exp += _unitInfo[i].getExp();
		}
		return war_exp;
	}

	/**
	 * 獲得モンスター
	 * @param monsterCode
	 * @return
	 */
	public int getBattleMonsterNum(int monsterCode) {
		int num = 0;

		// Counts monster slots whose unit type matches.
		for (int i = MONSTER_UNIT_START; i < _monsterCount + MONSTER_UNIT_START; i++) {
			// 指定のモンスター数を取得
			if (monsterCode == _unitInfo[i].getUnitType()) {
				num++;
			}
		}
		return num;
	}

	/**
	 * ユニットリスト側の経験値を増やす
	 * @param unitListNo
	 * @param exp
	 */
	public void plusExpUnitList(int unitListNo, int exp) {
		_unitList[unitListNo].plusExp(exp);
	}

	/**
	 * パーティー側の経験値を増やす
	 * @param unitInfoNo
	 * @param exp
	 */
	public void plusExpUnitInfo(int unitInfoNo, int exp) {
		_unitInfo[unitInfoNo].plusExp(exp);
	}

	/**
	 * Level Check.
	 * 
	 */
	public void levelCheckUnitList(int unitListNo) {
		// 経験値/レベルデータを基にLVを設定する
		int oldLv = _unitList[unitListNo].getLevel();
		// Old and new level are read around levelCheck to detect a change.
		_unitList[unitListNo].levelCheck();
		int newLv = _unitList[unitListNo].getLevel();

		if (oldLv != newLv) {
			// 実ステータス値更新
			_unitList[unitListNo].levelUpStatus(oldLv, newLv);
			// 成長モード
			_unitList[unitListNo].setStPm(11);
			// stPm 11 with the levels gained lets the result screens recover the old level: 5 to 7
			// stores 2.
			_unitList[unitListNo].setStPmP(newLv - oldLv);
		}
	}

	/**
	 * Level Check.
	 */
	public void levelCheckUnitInfo(int unitInfoNo) {
		// 経験値/レベルデータを基にLVを設定する
		int oldLv = _unitInfo[unitInfoNo].getLevel();
		// Same as levelCheckUnitList for a party slot.
		_unitInfo[unitInfoNo].levelCheck();
		int newLv = _unitInfo[unitInfoNo].getLevel();

		if (oldLv != newLv) {
			// 実ステータス値更新
			_unitInfo[unitInfoNo].levelUpStatus(oldLv, newLv);
			// 成長モード
			_unitInfo[unitInfoNo].setStPm(11);
			_unitInfo[unitInfoNo].setStPmP(newLv - oldLv);
			// レベルアップメッセージを出す
			setBattleMsg(3, unitInfoNo, newLv, 0);
		}
	}
	/**
	 * Level Check.
	 * BattleList(UnitList)とPartyList(UnitInfo)のLevel Check
	 */
	public void levelCheck() {
		// Party first, then reserve.
		for (int i = 0; i < _charCount; i++) {
			levelCheckUnitInfo(i);
		}
		for (int i = 0; i < _unitListCount; i++) {
			levelCheckUnitList(i);
		}
	}

	/**
	 * キャラクター一覧からキャラクタータイプと一致する番号を返す
	 * @param charType
	 * @return　-1:いなかったとき
	 */
	public int getUnitNoUnitList(int charType) {
		int ret = -1;
		// First matching index, or -1.
		for (int i = 0; i < _unitList.length; i++) {
			if (_unitList[i].getUnitType() == charType) {
				ret = i;
				break;
			}
		}
		return ret;
	}

	/**
	 * パーティーリストからキャラクタータイプと一致する番号を返す
	 * @param charType
	 * @return　-1:いなかったとき
	 */
	public int getUnitNoUnitInfo(int charType) {
		int ret = -1;
		for (int i = 0; i < _unitInfo.length; i++) {
			if (_unitInfo[i].getUnitType() == charType) {
				ret = i;
				break;
			}
		}
		return ret;
	}

	/**
	 * メンバーの経験値UP
	 * @param gainExpPoint
	 */
	public void plusMemberExp(int gainExpPoint) {
		for (int i = 0; i < _charCount; i++) {
			if (isPlayable(i)) {
				_unitInfo[i].plusExp(gainExpPoint);
				setBattleMsg(2, i, gainExpPoint, 0);
			}
		}
		// ユニットリスト側は経験値の4/5を得る
		for (int i = 0; i < _unitListCount; i++) {
			// In whole fifths: 23 EXP gives 16.
			_unitList[i].plusExp(gainExpPoint / 5 * 4);
		}
	}

	/**
	 * 素材強化による値を適用.
	 * @param unitNo
	 * @param powerCount
	 */
	public void materialPowerUp(int unitNo, int powerCount) {
		_unitInfo[unitNo].randomStatus(powerCount);
	}

	/**
	 * メンバーにいるかを調べる
	 * @param charType
	 * @return
	 */
	public boolean isMemberJoin(int charType) {
		boolean ret = false;
		// メンバーに存在しているかチェック用
		for (int i = 0; i < _charCount; i++) {
			// Returns true on the first party slot with that unit type.
			if (charType == _unitInfo[i].getUnitType()) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * 最高レベルを返す
	 * @return
	 */
	public int getMaxLevel() {
		int ret = 0;
		int wLevel = 0;
		// Highest level across party and reserve.
		for (int i = 0; i < _charCount; i++) {
			wLevel = _unitInfo[i].getLevel();
			if (wLevel > ret) {
				ret = wLevel;
			}
		}
		for (int i = 0; i < _unitListCount; i++) {
			wLevel = _unitList[i].getLevel();
			if (wLevel > ret) {
				ret = wLevel;
			}
		}
		return ret;
	}

	/**
	 * 素材強化で強化できるステータス数を取得する
	 */
	public int getMaterialPowerCount(int unitInfoNo) {
		// Level 12 with 9 upgrades used leaves 3.
		return _unitInfo[unitInfoNo].getLevel() - _unitInfo[unitInfoNo].getMaterialUseCount();
	}

	/**
	 * 武器・防具変更
	 * @param unitInfoNo
	 * @param equipType
	 * @param weaponListNo
	 * @return
	 */
	public int equipChange(int unitInfoNo, int equipType, int weaponListNo) {
		// The previous item number is read before the change and returned.
		int ret = _unitInfo[unitInfoNo].getWeaponData(equipType);
		// 武器変更
		_unitInfo[unitInfoNo].setWeaponData(equipType, weaponListNo);
		// Bonuses are rebuilt for the new item.
		_unitInfo[unitInfoNo].initWeaponBuf();
		return ret;
	}

	/**
	 * ユニットインフォ上の情報を返す
	 * @param unitInfoNo
	 * @return
	 */
	public String getUnitInfoStr(int unitInfoNo) {
		return _unitInfo[unitInfoNo]
				.getUnitInfoStr();
	}

	/**
	 * ユニットリスト上の情報を返す
	 * @param unitListNo
	 * @return
	 */
	public String getUnitListStr(int unitListNo) {
		return _unitList[unitListNo].getUnitInfoStr();
	}

	/**
	 * 味方・敵のcharCount(ユニットインフォ管轄)数
	 * @return
	 */

	public int getCharCount() {
		return _charCount;
	}

	/**
	 * ユニットリスト内カウント（ユニットリスト管轄）
	 * @return
	 */
	public int getUnitListCount() {
		return _unitListCount;
	}

	/**
	 * コマンドカウント数を取得（ユニットインフォ管轄）
	 * @param unitInfoNo
	 * @return
	 */
	public int getCmdCount(int unitInfoNo) {
		return _unitInfo[unitInfoNo].getCmdCount();
	}

	/**
	 * スキルの種類の数取得
	 * @param unitInfoNo
	 * @return
	 */
	public int getSkillCount(int unitInfoNo) {
		return _unitInfo[unitInfoNo].getSkillCount();
	}

	/**
	 * スキルの段階決め
	 * @param unitInfoNo
	 * @param skill_no
	 * @return
	 */
	public int getSkillRank(int unitInfoNo, int skill_no) {
		return _unitInfo[unitInfoNo]
				.getSkillRank(skill_no);
	}

	/**
	 * 実際に使用できるコンボ数<br>
	 * TPが100以上のときだけコンボ数を返す<br>
	 * @param unitInfoNo
	 * @return
	 */
	public int getUseComboCount(int unitInfoNo) {
		return (_unitInfo[unitInfoNo].getTP() >= 100) ? _unitInfo[unitInfoNo].getComboCount()
				: 0;
	}

	/**
	 * コンボの数を返す
	 * @param unitInfoNo
	 * @return
	 */
	public int getComboCount(int unitInfoNo) {
		return _unitInfo[unitInfoNo].getComboCount();
	}

	/**
	 * コンボコマンド<br>
	 * @param unitInfoNo
	 * @param combNo
	 * @return
	 */
	public int getComboListCount(int unitInfoNo, int combNo) {
		return _unitInfo[unitInfoNo]
				.getComboListCount(combNo);
	}

	/**
	 * サポート数取得
	 * @param unitInfoNo
	 * @return
	 */
	public int getSupportCount(int unitInfoNo) {
		return _unitInfo[unitInfoNo]
				.getSupportCount();
	}

	/**
	 * レベル取得
	 * @param unitInfoNo
	 * @return
	 */
	public int getLevel(int unitInfoNo) {
		return _unitInfo[unitInfoNo].getLevel();
	}

	/**
	 * パーティーレベル取得（レベル合計）
	 * @return level
	 */
	public int getPartyLevel() {
		int lv = 0;
		// Sum of levels over party and reserve.
		for (int i = 0; i < _charCount; i++) {
			lv += _unitInfo[i].getLevel();
		}
		for (int i = 0; i < _unitListCount; i++) {
			lv += _unitList[i].getLevel();
		}
		return lv;
	}

	/**
	 * 武器レコメンド
	 * @param equipType
	 * @param unitInfoNo
	 * @param playerData 
	 * @return
	 */
	public int getWeaponRecomend(int equipType, int unitInfoNo, PlayerData playerData) {
		int[] chkStatusType = new int[4];
		// Defaults to 0 for every entry, which unit types other than 1–8 keep.
		int unitType = _unitInfo[unitInfoNo].getUnitType();

		// An item is compared only when its type's sex code matches the unit's or either is 0.
		int unitS = UnitInfo.UNIT_SEX[unitType];
		// 武器レコメンド
		if (unitType == 1
				|| unitType == 5) {
			// Preferred status per unit type, in getSt numbering: 6 defence for types 1 and 5, 4
			// strength for 2 and 6, 8 mind for 3 and 7, 5 intelligence for 4 and 8.
			chkStatusType[1] = 6;
			chkStatusType[2] = 0;
			chkStatusType[3] = 9;
		} else if (unitType == 2
				|| unitType == 6) {
			chkStatusType[1] = 4;
			chkStatusType[2] = 7;
			chkStatusType[3] = 1;
		} else if (unitType == 3
				|| unitType == 7) {
			chkStatusType[1] = 8;
			chkStatusType[2] = 1;
			chkStatusType[3] = 0;
		} else if (unitType == 4
				|| unitType == 8) {
			chkStatusType[1] = 5;
			chkStatusType[2] = 1;
			chkStatusType[2] = 0;
		}

		//装備箇所によって区別
		if (equipType == 0) {
			// Equipment slot 0 is compared on strength and slot 1 on defence; slots 2 and 3 use
			// the preferred status.
			chkStatusType[0] = 4;
		}
		else if (equipType == 1) {
			chkStatusType[0] = 6;
		}
		else if (equipType == 2) {
			chkStatusType[0] = chkStatusType[1];
		}
		else if (equipType == 3) {
			chkStatusType[0] = chkStatusType[1];
		}
		else {
			// Other slot numbers return -1.
			return -1;
		}

		// 現在装備しているステータスと比較
		int oldWeaponNo = _unitInfo[unitInfoNo].getWeaponData(equipType);
		// The current item's value is the bar to beat.
		int oldStatus = getWeaponStatus(
				chkStatusType[0], oldWeaponNo);

		// 武器計算
		int nowStatus = oldStatus;
		int recommendWeaponNo = -1;
		int wepLength = playerData.getWeaponListCount(equipType);
		for (int i = 0; i < wepLength; i++) {
			int wepListNo = playerData.getWeaponList(equipType, i);
			int newWeapon = playerData.getWeapon(wepListNo);
			int weaponType = ItemData.WEAPON_TYPE[newWeapon];
			// An item failing the sex check scores 0 and cannot win.
			int weaponS = ItemData.WEAPON_TYPE_S[weaponType];

			int newStatus = 0;
			// チェックする武器の種類を選ぶ
			if (unitS == weaponS || unitS == 0 || weaponS == 0) {
				//男女一致 or そのどちらかが共通→チェックする
				newStatus = getWeaponStatus(
						chkStatusType[0], newWeapon);
			}

			// The stock index is returned, not the item number.
			if (nowStatus < newStatus) {
				nowStatus = newStatus;
				recommendWeaponNo = wepListNo;
			}
		}
		return recommendWeaponNo;
	}

	/**
	 * 武器のステータス返す
	 * @param powType
	 * @param weapon
	 * @return
	 */
	private int getWeaponStatus(int powType, int weapon) {
		int ret = 0;
		// Returns the first of the item's three bonus entries whose type matches, or 0.
		if (powType == ItemData.WEAPON_STATUS_TYPE1[weapon]) {
			ret = ItemData.WEAPON_STATUS1[weapon];
		}
		else if (powType == ItemData.WEAPON_STATUS_TYPE2[weapon]) {
			ret = ItemData.WEAPON_STATUS2[weapon];
		}
		else if (powType == ItemData.WEAPON_STATUS_TYPE3[weapon]) {
			ret = ItemData.WEAPON_STATUS3[weapon];

		}
		return ret;
	}

	/**
	 * スキルを使う際にレベルアップカウントを上らせる。
	 * @param userIndex
	 * @param skillNo
	 * @param level
	 */
	public void levelUpSkillUseCount(int userIndex, int skillNo, int level) {
		_unitInfo[userIndex].levelUpSkillUseCount(skillNo, level);
	}

	/**
	 * パーティーのHP・MPパーセントを求める
	 * @param hpmp 1:HP 2:MP 3:HP+MP
	 * @param partyFlag
	 * @return
	 */
	public int getPartyHPMPPercent(int hpmp, int partyFlag) {
		int hp = 0;
		int hpMax = 0;
		int mp = 0;
		int mpMax = 0;
		// Returned as-is when hpmp is not 1, 2 or 3.
		int rest = 100;

		for (int i = 0; i < _charCount; i++) {
			hp += _unitInfo[i].getHP();
			mp += _unitInfo[i].getMP();
			hpMax += _unitInfo[i].getHPMaxInWeaponBuf();
			mpMax += _unitInfo[i].getMPMaxInWeaponBuf();
		}
		// partyFlag above 0 adds the reserve.
		if(partyFlag > 0){
			for (int i = 0; i < _unitListCount; i++) {
				hp += _unitList[i].getHP();
				mp += _unitList[i].getMP();
				hpMax += _unitList[i].getHPMaxInWeaponBuf();
				mpMax += _unitList[i].getMPMaxInWeaponBuf();
			}
		}
		// Percentages use equipment-adjusted maxima: 150 of 200 HP gives 75.
		if (hpmp == 1) {
			rest = hp * 100 / hpMax;
		} else if (hpmp == 2) {
			rest = mp * 100 / mpMax;
		} else if (hpmp == 3) {
			rest = (hp + mp) * 100 / (hpMax + mpMax);
		}
		return rest;
	}

	/**
	 * キャラクターレベルを取得
	 * @return
	 */
	public int getCharLevel() {
		// Party slot 0's level.
		return _unitInfo[0].getLevel();
	}

	/**
	 * キャラクターのステータスを取得
	 * @param status
	 * @return
	 */
	public int getCharStatus(int status) {
		// Party slot 0's stat with equipment bonus.
		return getBufStatus(0, status);
	}

	/**
	 * ターゲットモンスター返す
	 * @return
	 */
	public int getTargetMonster() {
		return _targetMonster;
	}

	/**
	 * ターゲットモンスター設定
	 * @param monsterNo
	 */
	public void setTargetMonster(int monsterNo) {
		_targetMonster = monsterNo;
	}

	/**
	 * フィールドモンスター
	 * @return
	 */
	public int getFieldMonsterCount() {
		return _fieldMonsterCount;
	}

	/**
	 * ユニットタイプ取得
	 */
	public int getUnitType(int unitNo) {
		return _unitInfo[unitNo].getUnitType();
	}

	/**
	 * 自動戦闘か否か。
	 * @return
	 */
	public int getOnBattle() {
		return _onBattle;
	}

	/**
	 * 自動戦闘を設定
	 * @param onbattle_flg
	 */
	public void setOnBattle(int onbattle_flg) {
		_onBattle = onbattle_flg;
	}

	/**
	 * 新スキル設定
	 * @param unitNo
	 * @param newCmd
	 */
	public void setNewSkill(int unitNo,int newCmd) {
		_unitInfo[unitNo].setNewSkill2(newCmd);
	}

	/**
	 * キャラ名設定
	 * @param unitNo
	 * @param charName
	 */
	public void setCharName(int unitNo,String charName) {
		_unitInfo[unitNo].setName(charName);
	}

	/**
	 * ランダム
	 * @param range
	 * @return
	 */
	public static int rand(int range) {
		// nextInt() >>> 1 clears the sign bit, so the remainder is 0 to range - 1 for a positive
		// range; range 0 throws ArithmeticException. Every instance shares one Random.
		return (rand.nextInt() >>> 1) % range;
	}
}
