/*
 * Describes battle units through static tables indexed by unit type 0..17 (names, stats, starting
 * gear) or by [type][command 0..5] (command kind, detail, target, strength, MP, level), plus one
 * instance per unit holding its current state. init loads a type's base values; initWeaponBuf then
 * sums equipment bonuses, and resetHPMP fills HP and MP to the stacked maximum of base, equipment
 * and buffs. Buffs and ailments count down through updateBuf and updateEx, and levels come from
 * experience via levelCheck and levelUpStatus. getUnitInfoStr and setUnitInfoStr save and restore
 * the lasting part as separator-joined values in one fixed order.
 */
package jp.co.welvorix.drpg;

/**
 * ユニット情報です<br>
 * 仲間（種類 0..9）と敵（種類 10..17）の能力値、コマンド、装備、戦闘中の状態を持っています<br>
 * ステータス番号は 0:HP 1:MP 2:最大HP 3:最大MP 4:攻撃力 5:魔法力 6:防御力 7:命中力 8:精神力 9:回避力
 * （buf, weaponBuf, materialPower, STATUS_NAME で共通）
 */
public class UnitInfo {

	/** ユニット名（種類ごとの初期値） */
	public static final String[] UNIT_NAME = {
		"アルト", "ユウ", "ミラ", "ガルド", "ジャック", "セリア", "リオ", "ボウ", "トム", "マダム",
		"村の男", "町の男", "村の女", "町の女", "サイクロプス", "ニワトリ", "ドS男", "ドS女",
	};
	/** 職業名 */
	public static final String[] JOB_NAME = {
		"王子", "戦士", "魔法戦士", "騎士", "悪人", "僧侶", "アーチャー", "狩人", "愚民", "夫人",
		"村人", "町人", "村人", "町人", "巨人", "鳥", "ドS", "ドS",
	};
	/**
	 * English job names, one per unit type, in the same order as JOB_NAME.
	 */
	public static final String[] JOB_NAME_ENG = {
		"PRINCE", "FIGHTER", "SPELLSWORD", "KNIGHT", "ROGUE", "PRIEST", "ARCHER", "HUNTER", "PEASANT", "LADY",
		"VILLAGER", "TOWNSMAN", "VILLAGER", "TOWNSWOMAN", "GIANT", "BIRD", "SADIST", "SADIST",
	};
	/** 性別（US_NAME の番号、ItemData.WEAPON_TYPE_S と比べる） */
	public static final int[] UNIT_SEX = { 1, 1, 2, 1, 1, 2, 2, 1, 1, 2, 1, 1, 2, 2, 0, 0, 1, 2 };
	/**
	 * Index 0 is used by the two unit types whose UNIT_SEX is 0.
	 */
	public static final String[] US_NAME = { "共通", "男", "女" };
	/** 出身地（BORN_NAME と ItemData.DROP_MATERIAL_ITEM の番号） */
	public static final int[] UNIT_BORN = { 0, 0, 1, 0, 4, 3, 3, 2, 2, 0, 2, 1, 2, 1, 2, 3, 4, 5 };
	/**
	 * Seven place names; UNIT_BORN uses 0..5, and ItemData.DROP_MATERIAL_ITEM has a row for each
	 * of the seven.
	 */
	public static final String[] BORN_NAME = { "王都", "港町", "山村", "森", "砂漠", "雪国", "島" };

	/** ステータス名 */
	public static final String[] STATUS_NAME = {
		"HP", "MP", "最大HP", "最大MP", "攻撃力", "魔法力", "防御力", "命中力", "精神力", "回避力",
	};
	/** 状態異常名（0:なし 1:毒 2:麻痺 3:睡眠 4:石化） */
	public static final String[] EX_NAME1 = { "正常", "毒", "麻痺", "睡眠", "石化" };
	/** スキルランクごとに必ず治せる状態異常の番号 */
	public static final int[] EX_RANK = { 1, 1, 2, 2, 3, 4, 4 };
	/** スキルランク 0..6 になる使用回数（累計） */
	public static final int[] SKILL_RANK = { 0, 5, 15, 30, 50, 80, 120 };

	/**
	 * コマンド（番号 == スキル番号、0 は通常攻撃）。仲間は 3 が逃げる。<br>
	 * 敵は GameData.setAutoMonsterCommand が 0..3（ボスは 5 まで）から選ぶ
	 */
	public static final String[][] UNIT_COMMAND = {
		{ "攻撃", "剣技", "号令", "逃げる", "癒し風", "王剣" },
		{ "攻撃", "強打", "手当", "逃げる", "旋風", "渾身" },
		{ "攻撃", "火球", "魔剣", "逃げる", "雷撃", "爆炎" },
		{ "攻撃", "盾撃", "鼓舞", "逃げる", "聖剣", "守護" },
		{ "攻撃", "毒刃", "足払い", "逃げる", "眠り粉", "急所" },
		{ "攻撃", "回復", "解毒", "逃げる", "蘇生", "全回復" },
		{ "攻撃", "狙撃", "連射", "逃げる", "影縫い", "集中" },
		{ "攻撃", "強弓", "罠", "逃げる", "獣狩り", "野性" },
		{ "攻撃", "投石", "泣きつく", "逃げる", "居直り", "祈る" },
		{ "攻撃", "氷結", "叱る", "逃げる", "癒し", "吹雪" },
		{ "殴る", "殴る", "蹴る", "怒る", "殴る", "殴る" },
		{ "殴る", "体当り", "蹴る", "威嚇", "殴る", "殴る" },
		{ "叩く", "叩く", "叫ぶ", "手当", "叩く", "叩く" },
		{ "叩く", "平手", "呪い", "手当", "叩く", "叩く" },
		{ "殴る", "踏付け", "にらむ", "雄叫び", "殴る", "殴る" },
		{ "つつく", "つつく", "蹴る", "羽ばたく", "つつく", "つつく" },
		{ "鞭", "鞭打ち", "縛る", "高笑い", "手当", "連打" },
		{ "鞭", "蝋燭", "縛る", "嘲笑", "手当", "女王様" },
	};
	/** 0:攻撃 1:回復 2:魔法 3:防御 4:蘇生 5:状態異常 6:治療 7:強化 8:弱体 9:逃げる */
	public static final int[][] UNIT_COMMAND_TYPE = {
		{ 0, 0, 7, 9, 1, 0 },
		{ 0, 0, 1, 9, 0, 0 },
		{ 0, 2, 0, 9, 2, 2 },
		{ 0, 0, 7, 9, 0, 7 },
		{ 0, 5, 8, 9, 5, 0 },
		{ 0, 1, 6, 9, 4, 1 },
		{ 0, 0, 0, 9, 5, 7 },
		{ 0, 0, 5, 9, 0, 7 },
		{ 0, 0, 8, 9, 0, 1 },
		{ 0, 2, 8, 9, 1, 2 },
		{ 0, 0, 0, 7, 0, 0 },
		{ 0, 0, 0, 8, 0, 0 },
		{ 0, 0, 8, 1, 0, 0 },
		{ 0, 0, 5, 1, 0, 0 },
		{ 0, 0, 5, 7, 0, 0 },
		{ 0, 0, 0, 8, 0, 0 },
		{ 0, 0, 5, 7, 1, 0 },
		{ 0, 2, 5, 8, 1, 2 },
	};
	/** 種類ごとの細目（攻撃・回復・魔法の方式、状態異常の番号、強化・弱体するステータス番号） */
	public static final int[][] UNIT_COMMAND_LEVEL = {
		{ 0, 1, 4, 0, 7, 7 },
		{ 0, 2, 0, 0, 0, 7 },
		{ 0, 0, 4, 0, 2, 7 },
		{ 0, 8, 6, 0, 11, 2 },
		{ 0, 1, 9, 0, 3, 10 },
		{ 0, 0, 0, 0, 0, 1 },
		{ 0, 1, 6, 0, 2, 7 },
		{ 0, 2, 1, 0, 5, 4 },
		{ 0, 1, 4, 0, 10, 6 },
		{ 0, 0, 6, 0, 0, 8 },
		{ 0, 0, 1, 4, 0, 0 },
		{ 0, 2, 1, 6, 0, 0 },
		{ 0, 0, 4, 0, 0, 0 },
		{ 0, 1, 1, 0, 0, 0 },
		{ 0, 2, 2, 4, 0, 0 },
		{ 0, 0, 1, 9, 0, 0 },
		{ 0, 2, 2, 4, 0, 7 },
		{ 0, 0, 2, 6, 0, 7 },
	};
	/** 0:単体 1:全体 */
	public static final int[][] UNIT_COMMAND_ST = {
		{ 0, 0, 1, 0, 1, 0 },
		{ 0, 0, 0, 0, 1, 0 },
		{ 0, 0, 0, 0, 0, 1 },
		{ 0, 0, 1, 0, 0, 1 },
		{ 0, 0, 0, 0, 0, 0 },
		{ 0, 0, 0, 0, 0, 1 },
		{ 0, 0, 0, 0, 0, 0 },
		{ 0, 0, 0, 0, 0, 0 },
		{ 0, 0, 0, 0, 0, 0 },
		{ 0, 0, 0, 0, 0, 1 },
		{ 0, 0, 0, 0, 0, 0 },
		{ 0, 0, 0, 0, 0, 0 },
		{ 0, 0, 0, 0, 0, 0 },
		{ 0, 0, 0, 0, 0, 0 },
		{ 0, 0, 0, 0, 0, 0 },
		{ 0, 0, 0, 0, 0, 0 },
		{ 0, 0, 0, 0, 0, 0 },
		{ 0, 0, 0, 0, 0, 1 },
	};
	/** 効果の強さ */
	public static final int[][] UNIT_COMMAND_BONUS = {
		{ 0, 0, 4, 0, 0, 0 },
		{ 0, 0, 0, 0, 0, 0 },
		{ 0, 0, 0, 0, 0, 0 },
		{ 0, 0, 4, 0, 0, 3 },
		{ 0, 1, 3, 0, 2, 0 },
		{ 0, 2, 0, 0, 0, 0 },
		{ 0, 0, 0, 0, 1, 6 },
		{ 0, 0, 1, 0, 0, 6 },
		{ 0, 0, 3, 0, 0, 0 },
		{ 0, 0, 3, 0, 2, 0 },
		{ 0, 0, 0, 4, 0, 0 },
		{ 0, 0, 0, 3, 0, 0 },
		{ 0, 0, 3, 0, 0, 0 },
		{ 0, 0, 0, 0, 0, 0 },
		{ 0, 0, 0, 4, 0, 0 },
		{ 0, 0, 0, 3, 0, 0 },
		{ 0, 0, 0, 4, 0, 0 },
		{ 0, 0, 0, 3, 0, 0 },
	};
	/** 消費MP（0 の通常攻撃と逃げるは消費なし） */
	private static final int[][] UNIT_COMMAND_MP = {
		{ 0, 2, 5, 0, 8, 8 },
		{ 0, 3, 5, 0, 6, 8 },
		{ 0, 4, 3, 0, 8, 12 },
		{ 0, 3, 5, 0, 6, 8 },
		{ 0, 4, 3, 0, 6, 8 },
		{ 0, 4, 3, 0, 10, 12 },
		{ 0, 2, 5, 0, 6, 4 },
		{ 0, 3, 4, 0, 5, 6 },
		{ 0, 2, 3, 0, 8, 5 },
		{ 0, 4, 3, 0, 5, 10 },
		{ 0, 0, 0, 0, 0, 0 },
		{ 0, 3, 0, 0, 0, 0 },
		{ 0, 0, 0, 5, 0, 0 },
		{ 0, 0, 5, 5, 0, 0 },
		{ 0, 3, 4, 3, 0, 0 },
		{ 0, 0, 0, 0, 0, 0 },
		{ 0, 4, 5, 3, 6, 6 },
		{ 0, 4, 5, 3, 6, 10 },
	};
	/**
	 * One shared row of six empty descriptions, used for every enemy type.
	 */
	private static final String[] NO_MSG = { "", "", "", "", "", "" };
	/** コマンド説明（仲間） */
	public static final String[][] UNIT_COMMAND_MSG = {
		{ "通常攻撃", "素早さを活かした攻撃", "全員の攻撃力を上げる", "戦闘から逃げる", "全員のHPを回復", "強力な一撃" },
		{ "通常攻撃", "1.5倍のダメージ", "HPの低い仲間を回復", "戦闘から逃げる", "敵全体を攻撃", "強力な一撃" },
		{ "通常攻撃", "炎の魔法", "攻撃力を乗せた一撃", "戦闘から逃げる", "強い雷の魔法", "敵全体を焼く魔法" },
		{ "通常攻撃", "防御力を活かした攻撃", "全員の防御力を上げる", "戦闘から逃げる", "精神力を活かした攻撃", "全員の最大HPを上げる" },
		{ "通常攻撃", "敵を毒にする", "敵の回避力を下げる", "戦闘から逃げる", "敵を眠らせる", "敵のHPを2割削る" },
		{ "通常攻撃", "HPの低い仲間を回復", "状態異常を治す", "戦闘から逃げる", "倒れた仲間を蘇生", "全員のHPを回復" },
		{ "通常攻撃", "素早さを活かした攻撃", "複数の敵を攻撃", "戦闘から逃げる", "敵を麻痺させる", "命中力を上げる" },
		{ "通常攻撃", "1.5倍のダメージ", "敵を毒にする", "戦闘から逃げる", "少ないMPで強い攻撃", "攻撃力を上げる" },
		{ "通常攻撃", "素早さを活かした攻撃", "敵の攻撃力を下げる", "戦闘から逃げる", "敵のHPを2割削る", "HPとMPを少し回復" },
		{ "通常攻撃", "氷の魔法", "敵の防御力を下げる", "戦闘から逃げる", "HPの低い仲間を回復", "敵全体を凍らせる魔法" },
		NO_MSG, NO_MSG, NO_MSG, NO_MSG, NO_MSG, NO_MSG, NO_MSG, NO_MSG,
	};
	/**
	 * Skills 4 and 5 need levels 3 and 5. Because init adds only commands whose level is at most
	 * 1, a new party unit starts with commands 0..3, as room in _cmd allows.
	 */
	private static final int[] PARTY_SKILL_LEVEL = { 1, 1, 1, 1, 3, 5 };
	/**
	 * Every enemy command is level 1, so init lists all six, as room in _cmd allows.
	 */
	private static final int[] MONSTER_SKILL_LEVEL = { 1, 1, 1, 1, 1, 1 };
	/** スキルを覚えるレベル */
	public static final int[][] UNIT_SKILL_LEVEL = {
		PARTY_SKILL_LEVEL, PARTY_SKILL_LEVEL, PARTY_SKILL_LEVEL, PARTY_SKILL_LEVEL, PARTY_SKILL_LEVEL,
		PARTY_SKILL_LEVEL, PARTY_SKILL_LEVEL, PARTY_SKILL_LEVEL, PARTY_SKILL_LEVEL, PARTY_SKILL_LEVEL,
		MONSTER_SKILL_LEVEL, MONSTER_SKILL_LEVEL, MONSTER_SKILL_LEVEL, MONSTER_SKILL_LEVEL,
		MONSTER_SKILL_LEVEL, MONSTER_SKILL_LEVEL, MONSTER_SKILL_LEVEL, MONSTER_SKILL_LEVEL,
	};

	/**
	 * 初期能力 {最大HP, 最大MP, 攻撃力, 魔法力, 防御力, 命中力, 精神力, 回避力, レベル, 経験値}<br>
	 * 敵の経験値は倒したときにもらえる値。レベルアップごとに各能力が (初期値 / 10 + 1) 上がる
	 */
	private static final int[][] UNIT_STATUS = {
		{ 55, 25, 11, 8, 8, 10, 8, 9, 1, 0 },
		{ 60, 20, 12, 4, 8, 10, 6, 8, 1, 0 },
		{ 50, 30, 10, 10, 7, 9, 7, 8, 1, 0 },
		{ 70, 15, 11, 3, 11, 8, 8, 5, 1, 0 },
		{ 50, 15, 11, 8, 6, 11, 3, 11, 1, 0 },
		{ 45, 35, 6, 6, 6, 7, 12, 7, 1, 0 },
		{ 48, 18, 10, 5, 6, 13, 6, 11, 1, 0 },
		{ 55, 15, 12, 3, 7, 12, 7, 9, 1, 0 },
		{ 40, 10, 8, 6, 5, 7, 4, 7, 1, 0 },
		{ 40, 30, 5, 11, 5, 8, 10, 8, 1, 0 },
		{ 30, 0, 12, 2, 5, 8, 2, 6, 1, 8 },
		{ 36, 3, 13, 2, 6, 8, 2, 6, 1, 10 },
		{ 26, 10, 10, 6, 4, 8, 5, 8, 1, 8 },
		{ 30, 12, 10, 8, 5, 8, 6, 8, 1, 10 },
		{ 60, 8, 20, 3, 8, 12, 3, 4, 2, 25 },
		{ 24, 0, 14, 2, 4, 8, 2, 6, 1, 10 },
		{ 85, 20, 20, 10, 8, 14, 8, 8, 3, 80 },
		{ 90, 30, 18, 16, 7, 14, 10, 10, 3, 80 },
	};
	/** 初期装備（武器・防具、指輪と護符はなし） */
	private static final int[] UNIT_WEAPON = { 0, 0, 0, 1, 0, 2, 0, 1, 1, 3,
			ItemData.WEAPON_NONE, ItemData.WEAPON_NONE, ItemData.WEAPON_NONE, ItemData.WEAPON_NONE,
			ItemData.WEAPON_NONE, ItemData.WEAPON_NONE, ItemData.WEAPON_NONE, ItemData.WEAPON_NONE };
	/**
	 * In ItemData's numbering, 60 is the grade-0 armour 古い鎧 and 61 is the grade-0 robe 古いローブ;
	 * enemies get WEAPON_NONE in both slots.
	 */
	private static final int[] UNIT_ARMOR = { 60, 60, 61, 60, 60, 61, 60, 60, 60, 61,
			ItemData.WEAPON_NONE, ItemData.WEAPON_NONE, ItemData.WEAPON_NONE, ItemData.WEAPON_NONE,
			ItemData.WEAPON_NONE, ItemData.WEAPON_NONE, ItemData.WEAPON_NONE, ItemData.WEAPON_NONE };

	/**
	 * These sizes match the 10 stat numbers, the 5 ailment numbers of EX_NAME1 and the 6 command
	 * columns.
	 */
	private static final int STATUS_MAX = 10;
	private static final int EX_MAX = 5;
	private static final int SKILL_MAX = 6;

	/**
	 * The type is 1 until init runs.
	 */
	private int _unitType = 1;
	private int _orderNo;
	private int _battleType = GameData.BATTLE_TYPE_CHAR;
	private int _posion;
	private String _name = "";
	private int _level = 1;
	private int _exp;
	private int _tp;
	/** ステータス（0:HP 1:MP 2..9:最大値と能力値、レベルアップと素材強化の分を含む） */
	private int[] _status = new int[STATUS_MAX];
	/**
	 * Temporary stat changes and their remaining turns. A buff set with 0 turns is never cleared
	 * by updateBuf, only by resetBuf or another setBuf.
	 */
	private int[] _buf = new int[STATUS_MAX];
	private int[] _bufTurn = new int[STATUS_MAX];
	/**
	 * Equipment bonus per stat, recomputed only by initWeaponBuf; setWeaponData leaves it
	 * unchanged.
	 */
	private int[] _weaponBuf = new int[STATUS_MAX];
	/**
	 * Item numbers in slot order: 0 weapon, 1 armour, 2 ring, 3 amulet. Each must be 0..119,
	 * because initWeaponBuf indexes ItemData tables with it.
	 */
	private int[] _weaponData = new int[4];
	private int[] _exData = new int[EX_MAX];
	private int[] _exTurn = new int[EX_MAX];

	/** コマンド・コンボ・サポート */
	private int _cmdCount;
	/**
	 * Command numbers offered in battle, of which the first _cmdCount are used; init puts 0 (plain
	 * attack) first.
	 */
	private int[] _cmd = new int[GameData.COMMAND_MAX];
	private int _comboCount;
	private int[] _comboListCount = new int[2];
	/**
	 * Two combo lists of up to three commands each, with their lengths kept in _comboListCount.
	 */
	private int[][] _comboList = new int[2][3];
	private int _supportCount;
	private int[] _support = new int[2];
	private int _skillCount;
	/**
	 * Cumulative uses per command number, which getSkillRank turns into a rank.
	 */
	private int[] _skillUseCount = new int[SKILL_MAX];
	/**
	 * Running total of material boosts per stat. randomStatus adds the same amount to _status, so
	 * these totals are already inside the base values.
	 */
	private int[] _materialPower = new int[STATUS_MAX];
	private int _materialUseCount;

	/** 戦闘中に選んだコマンド */
	private int _sCmdCount;
	private int[] _sCmd = new int[3];
	private int _sCmdCombo;

	/** 戦闘中の状態と表示 */
	private int _deffence;
	private int _counter;
	/**
	 * These stay -1 until their setters are called; nothing else in this class assigns them.
	 */
	private int _counterPm = -1;
	private int _counterPmP = -1;
	private int _counterUnit = -1;
	private int _stPm = -1;
	private int _stPmP = -1;
	private int _exPm = -1;
	private int _exPmP = -1;
	private int _skillPm = -1;
	private int _animeNo;
	private int _motionNo = 1;
	private int _clipType = 1;
	private int _battleX;
	private int _battleY;
	private int _battleRX;
	private int _battleRY;

	/**
	 * 種類ごとの初期値で初期化します（能力、装備、Lv1 で覚えているコマンド）<br>
	 * 範囲外の種類は最初の参照で例外になり、ユニットは変わりません
	 */
	public void init(int unitType, int orderNo, int battleType, int posion) {
		int[] st = UNIT_STATUS[unitType];
		_unitType = unitType;
		_orderNo = orderNo;
		_battleType = battleType;
		_posion = posion;
		_name = UNIT_NAME[unitType];
		// Copies st[0..7] into _status[2..9]; current HP and MP (_status[0] and [1]) are filled
		// later by resetHPMP. Buffs, ailments, skill use counts, material totals, TP and combo
		// data are not reset here.
		for (int i = 0; i < 8; i++) {
			_status[i + 2] = st[i];
		}
		_level = st[8];
		_exp = st[9];
		_weaponData[0] = UNIT_WEAPON[unitType];
		_weaponData[1] = UNIT_ARMOR[unitType];
		_weaponData[2] = ItemData.WEAPON_NONE;
		_weaponData[3] = ItemData.WEAPON_NONE;
		// 先頭は通常攻撃（0）で固定、Lv1 で使えるスキルを順に並べる
		_skillCount = UNIT_COMMAND[unitType].length;
		_cmdCount = 0;
		// Stops early if _cmd has fewer slots than there are qualifying commands.
		for (int i = 0; i < _skillCount && _cmdCount < _cmd.length; i++) {
			if (UNIT_SKILL_LEVEL[unitType][i] <= 1) {
				_cmd[_cmdCount++] = i;
			}
		}
		// The order matters, because equipment bonuses must be summed before resetHPMP reads the
		// maxima. For type 0 with 古い剣 and 古い鎧 and no buff, max HP is 55 + 5 = 60 and max MP is 25,
		// so the unit starts at 60/25.
		initWeaponBuf();
		resetHPMP();
	}

	/** 敵の能力を 1 割ほどばらつかせ、HP/MP を満タンにする */
	public void randomStatusMonster() {
		// Each stat 2..9 gains GameData.rand(value / 10 + 1), for example rand(7) for a max HP of
		// 60. The gain is not recorded in _materialPower, and a second call adds more on top.
		for (int i = 2; i < STATUS_MAX; i++) {
			_status[i] += GameData.rand(_status[i] / 10 + 1);
		}
		resetHPMP();
	}

	/** 装備品の効果を集計する（各ステータスは装備品ごとに最初に一致した効果だけ） */
	public void initWeaponBuf() {
		// For each stat the four slots are checked in turn, and within one item the else-if chain
		// takes only the first effect whose type matches. WEAPON_NONE's effects are all type 0
		// with value 0, so it adds nothing. For example, the ring at index 90 gives +2 accuracy
		// (7) and +2 evasion (9).
		for (int st = 0; st < STATUS_MAX; st++) {
			_weaponBuf[st] = 0;
			for (int w : _weaponData) {
				if (st == ItemData.WEAPON_STATUS_TYPE1[w]) {
					_weaponBuf[st] += ItemData.WEAPON_STATUS1[w];
				} else if (st == ItemData.WEAPON_STATUS_TYPE2[w]) {
					_weaponBuf[st] += ItemData.WEAPON_STATUS2[w];
				} else if (st == ItemData.WEAPON_STATUS_TYPE3[w]) {
					_weaponBuf[st] += ItemData.WEAPON_STATUS3[w];
				}
			}
		}
	}

	// ---- HP / MP ----

	public int getHP() { return _status[0]; }
	public int getMP() { return _status[1]; }
	public int getHPMax() { return _status[2]; }
	public int getMPMax() { return _status[3]; }
	/**
	 * Maxima stack in three layers: base _status, plus equipment in _weaponBuf, plus temporary
	 * _buf.
	 */
	public int getHPMaxInWeaponBuf() { return _status[2] + _weaponBuf[2]; }
	public int getMPMaxInWeaponBuf() { return _status[3] + _weaponBuf[3]; }
	public int getHPMaxInBuf() { return getHPMaxInWeaponBuf() + _buf[2]; }
	public int getMPMaxInBuf() { return getMPMaxInWeaponBuf() + _buf[3]; }

	/** HP は 0..最大値（装備・強化込み）に収める */
	public void setHP(int hp) {
		// HP is clamped to 0..getHPMaxInBuf(); with a max of 60, setHP(75) stores 60 and setHP(-3)
		// stores 0.
		_status[0] = Math.max(0, Math.min(hp, getHPMaxInBuf()));
	}

	public void setMP(int mp) {
		_status[1] = Math.max(0, Math.min(mp, getMPMaxInBuf()));
	}

	public void minusHp(int damage) {
		// Floored at 0, so HP 7 with 12 damage becomes 0.
		_status[0] = Math.max(0, _status[0] - damage);
	}

	public void minusMp(int mp) {
		_status[1] = Math.max(0, _status[1] - mp);
	}

	public void resetHPMP() {
		// Fills HP and MP to the full stacked maxima, buffs included.
		_status[0] = getHPMaxInBuf();
		_status[1] = getMPMaxInBuf();
	}

	/** 最大値が下がった後に HP/MP を収め直す */
	public void updateHPMP() {
		// For example, when a +10 max-HP buff expires, the max drops from 70 to 60 and an HP of 70
		// is cut to 60.
		setHP(_status[0]);
		setMP(_status[1]);
	}

	// ---- 能力値（レベルと素材強化込み、装備と強化は呼び出し側で足す） ----

	public int getStStr() { return _status[4]; }
	public int getStInt() { return _status[5]; }
	public int getStDef() { return _status[6]; }
	public int getStDex() { return _status[7]; }
	public int getStMnd() { return _status[8]; }
	public int getStAgi() { return _status[9]; }

	// ---- 強化・弱体（ターン数が 0 になると消える） ----

	public int getBuf(int st) { return _buf[st]; }

	public void setBuf(int st, int value, int turn) {
		// This replaces rather than adds: a second buff on the same stat overwrites the first
		// value and turn count.
		_buf[st] = value;
		_bufTurn[st] = turn;
	}

	public void updateBuf() {
		for (int i = 0; i < STATUS_MAX; i++) {
			// The decrement happens inside the test, so a buff with 3 turns is cleared on the
			// third call and one with 1 turn on the first.
			if (_bufTurn[i] > 0 && --_bufTurn[i] == 0) {
				_buf[i] = 0;
			}
		}
	}

	public void resetBuf() {
		for (int i = 0; i < STATUS_MAX; i++) {
			setBuf(i, 0, 0);
		}
	}

	// ---- 状態異常（値とターン数がともに 0 より大きいものが有効） ----

	public int getExData(int ex) { return _exData[ex]; }
	public void setExData(int ex, int data) { _exData[ex] = data; }
	public int getExTurn(int ex) { return _exTurn[ex]; }
	public void setExTurn(int ex, int turn) { _exTurn[ex] = turn; }

	/** 無効な状態異常を消す */
	public void judgeEx() {
		for (int i = 0; i < EX_MAX; i++) {
			// An ailment whose value or turns is 0 or below is zeroed completely.
			if (_exData[i] <= 0 || _exTurn[i] <= 0) {
				resetExData(i);
			}
		}
	}

	/** 1 ターン経過：有効な状態異常のターンを減らし、0 になったものを消す */
	public void updateEx() {
		for (int i = 0; i < EX_MAX; i++) {
			// For example, value 1 with 2 turns drops to 1 turn on the first call; on the second
			// call it reaches 0, and judgeEx clears the value as well.
			if (_exData[i] > 0 && _exTurn[i] > 0) {
				_exTurn[i]--;
			}
		}
		judgeEx();
	}

	public void resetEx() {
		for (int i = 0; i < EX_MAX; i++) {
			resetExData(i);
		}
	}

	public void resetExData(int ex) {
		_exData[ex] = 0;
		_exTurn[ex] = 0;
	}

	// ---- スキル ----

	/** 消費MP */
	public int getCommandMp(int cmd) {
		// Looked up by unit type and command number; for example, type 2 command 5 costs 12 MP.
		return UNIT_COMMAND_MP[_unitType][cmd];
	}

	public int getSkill(int skillNo) { return skillNo; }
	public int getSkillCount() { return _skillCount; }
	public int getSkillUseCount(int skillNo) { return _skillUseCount[skillNo]; }

	/** 使用回数から求めるスキルランク 0..6 */
	public int getSkillRank(int skillNo) {
		int rank = 0;
		// Walks the SKILL_RANK thresholds from the bottom, capped at 6. For example, 32 uses pass
		// 5, 15 and 30 but not 50, giving rank 3; 120 or more uses give 6.
		while (rank < 6 && _skillUseCount[skillNo] >= SKILL_RANK[rank + 1]) {
			rank++;
		}
		return rank;
	}

	public void plusSkillUseCount(int skillNo, int count) {
		// The count has no cap, but the rank stops at 6 anyway.
		_skillUseCount[skillNo] += count;
	}

	/** 使用回数をランク rank になるところまで上げる */
	public void levelUpSkillUseCount(int skillNo, int rank) {
		// Never lowers the count: at 7 uses, rank 3 raises it to 30, while rank 1 leaves it at 7.
		// rank must be 0..6.
		_skillUseCount[skillNo] = Math.max(_skillUseCount[skillNo], SKILL_RANK[rank]);
	}

	/** フィールドで教わったスキルまで使えるスキルを広げる */
	public void setNewSkill2(int cmd) {
		// Only ever widens. With _skillCount 4, cmd 5 sets it to 6, while a cmd below the current
		// count or past the type's six commands changes nothing; after init the count is already
		// 6.
		if (cmd >= _skillCount && cmd < UNIT_COMMAND[_unitType].length) {
			_skillCount = cmd + 1;
		}
	}

	// ---- 経験値・レベル ----

	public void plusExp(int exp) {
		// Does not change the level; levelCheck recomputes the level and levelUpStatus applies the
		// stat growth.
		_exp += exp;
	}

	/** 経験値から PlayerData.EXP_TABLE でレベルを決める（MAX_LEVEL まで） */
	public void levelCheck() {
		// Recomputed from 1 each time, so a smaller total gives a lower level. EXP_TABLE[n] is the
		// experience needed to go from level n to n + 1.
		_level = 1;
		while (_level < PlayerData.MAX_LEVEL && _exp >= PlayerData.EXP_TABLE[_level]) {
			_level++;
		}
	}

	/** 上がったレベルの分だけ能力を成長させる */
	public void levelUpStatus(int oldLv, int newLv) {
		// Growth per level is base / 10 + 1 from UNIT_STATUS. Type 0 going from level 1 to 3 gains
		// (55 / 10 + 1) * 2 = 12 max HP and (11 / 10 + 1) * 2 = 4 attack. A lower newLv gives 0
		// levels gained, and current HP and MP are not touched.
		int gained = Math.max(0, newLv - oldLv);
		for (int i = 2; i < STATUS_MAX; i++) {
			_status[i] += (UNIT_STATUS[_unitType][i - 2] / 10 + 1) * gained;
		}
	}

	/** 素材強化：ステータス番号 2..9 の基本値をランダムに上げる（最大HP/MPは 5 倍） */
	public void randomStatus(int st) {
		// The gain is 1 + GameData.rand(3), multiplied by five for max HP and max MP (stats 2 and
		// 3), so if rand returned 2, max HP would rise by 15. The gain goes into both _status and
		// _materialPower and counts as one use.
		int up = GameData.rand(3) + 1;
		if (st == 2 || st == 3) {
			up *= 5;
		}
		_status[st] += up;
		_materialPower[st] += up;
		_materialUseCount++;
	}

	public int getMaterialPower(int st) { return _materialPower[st]; }
	public int getMaterialUseCount() { return _materialUseCount; }

	// ---- 装備 ----

	public int getWeaponData(int slot) { return _weaponData[slot]; }
	/**
	 * Does not refresh _weaponBuf; calling initWeaponBuf and then updateHPMP brings the bonuses
	 * and HP/MP in line with the new item.
	 */
	public void setWeaponData(int slot, int weaponNo) { _weaponData[slot] = weaponNo; }
	public int getWeaponBuf(int st) { return _weaponBuf[st]; }
	public String getWeaponName(int slot) { return ItemData.WEAPON_NAME[_weaponData[slot]]; }

	// ---- 保存文字列 ----

	/** 保存する配列（この順に並べる） */
	private int[][] saveArrays() {
		// Returns the live field arrays, not copies, so setUnitInfoStr writes into them directly.
		// Saving and loading both walk this list, so its order and the arrays' lengths define the
		// save format.
		return new int[][] { _status, _weaponData, _cmd, _comboListCount, _comboList[0], _comboList[1],
				_support, _skillUseCount, _materialPower };
	}

	/** "値,値,...," の形（名前に空白と , は入らない） */
	public String getUnitInfoStr() {
		String sp = PlayerData.PLAYER_DATA_PARAMSP;
		// Eleven leading fields come first, then every array element, with each value (the last
		// included) followed by the separator. Buffs, ailments, battle state, _orderNo and _posion
		// are not saved.
		String str = _unitType + sp + _battleType + sp + _name + sp + _level + sp + _exp + sp + _tp + sp
				+ _cmdCount + sp + _comboCount + sp + _supportCount + sp + _skillCount + sp + _materialUseCount + sp;
		for (int[] ary : saveArrays()) {
			for (int v : ary) {
				str += v + sp;
			}
		}
		return str;
	}

	/**
	 * 保存文字列から読み込む。読めない文字列なら主人公（種類 1）の初期値、短い文字列なら読めたところまで
	 */
	public void setUnitInfoStr(String str) {
		// Type 1 defaults are loaded first, so a string that fails at its very first field still
		// leaves a usable unit.
		init(1, 0, GameData.BATTLE_TYPE_CHAR, 0);
		String[] s = str.split(PlayerData.PLAYER_DATA_PARAMSP);
		try {
			// A saved type outside 0..17 throws inside init before it changes anything, leaving
			// the type 1 defaults. Later values are read one at a time, and the catch below keeps
			// everything read before the first missing or non-numeric value; for example, a string
			// holding only the eleven leading fields keeps init's arrays.
			init(Integer.parseInt(s[0]), 0, Integer.parseInt(s[1]), 0);
			_name = s[2];
			int n = 3;
			_level = Integer.parseInt(s[n++]);
			_exp = Integer.parseInt(s[n++]);
			_tp = Integer.parseInt(s[n++]);
			_cmdCount = Integer.parseInt(s[n++]);
			_comboCount = Integer.parseInt(s[n++]);
			_supportCount = Integer.parseInt(s[n++]);
			_skillCount = Integer.parseInt(s[n++]);
			_materialUseCount = Integer.parseInt(s[n++]);
			for (int[] ary : saveArrays()) {
				for (int i = 0; i < ary.length; i++) {
					ary[i] = Integer.parseInt(s[n++]);
				}
			}
		} catch (Exception e) {
		}
	}

	// ---- そのほかの値 ----

	public int getUnitType() { return _unitType; }
	public int getBattleType() { return _battleType; }
	public int getOrderNo() { return _orderNo; }
	public void setOrderNo(int orderNo) { _orderNo = orderNo; }
	public void setPosion(int posion) { _posion = posion; }
	public String getName() { return _name; }
	public void setName(String name) { _name = name; }
	public int getLevel() { return _level; }
	public int getExp() { return _exp; }
	public int getTP() { return _tp; }
	public void setTP(int tp) { _tp = tp; }
	public void plusTP(int tp) { _tp += tp; }

	public int getCmdCount() { return _cmdCount; }
	/**
	 * Not checked against the size of _cmd.
	 */
	public void setCmdCount(int cmdCount) { _cmdCount = cmdCount; }
	/** 範囲外は 0（通常攻撃） */
	public int getCmd(int i) { return (i >= 0 && i < _cmd.length) ? _cmd[i] : 0; }
	public void setCmd(int i, int cmd) { _cmd[i] = cmd; }
	public int getComboCount() { return _comboCount; }
	public void setComboCount(int comboCount) { _comboCount = comboCount; }
	public int getComboListCount(int comboNo) { return _comboListCount[comboNo]; }
	public void setComboListCount(int comboNo, int count) { _comboListCount[comboNo] = count; }
	public int getComboList(int comboNo, int i) { return _comboList[comboNo][i]; }
	public void setComboList(int comboNo, int i, int cmd) { _comboList[comboNo][i] = cmd; }
	public int getSupportCount() { return _supportCount; }
	public void setSupportCount(int supportCount) { _supportCount = supportCount; }
	public int getSupport(int i) { return _support[i]; }
	public void setSupport(int i, int cmd) { _support[i] = cmd; }

	/**
	 * _sCmd has three slots, so setSCmd with an index above 2 throws.
	 */
	public int getSCmdCount() { return _sCmdCount; }
	public void setSCmdCount(int sCmdCount) { _sCmdCount = sCmdCount; }
	public int getSCmd(int i) { return _sCmd[i]; }
	public void setSCmd(int i, int cmd) { _sCmd[i] = cmd; }
	public int getSCmdCombo() { return _sCmdCombo; }
	public void setSCmdCombo(int sCmdCombo) { _sCmdCombo = sCmdCombo; }

	public int getDeffence() { return _deffence; }
	public void setDeffence(int deffence) { _deffence = deffence; }
	public int getCounter() { return _counter; }
	public void setCounter(int counter) { _counter = counter; }
	public int getCounterPm() { return _counterPm; }
	public void setCounterPm(int counterPm) { _counterPm = counterPm; }
	public int getCounterPmP() { return _counterPmP; }
	public void setCounterPmP(int counterPmP) { _counterPmP = counterPmP; }
	public int getCounterUnit() { return _counterUnit; }
	public void setCounterUnit(int counterUnit) { _counterUnit = counterUnit; }
	public int getStPm() { return _stPm; }
	public void setStPm(int stPm) { _stPm = stPm; }
	public int getStPmP() { return _stPmP; }
	public void setStPmP(int stPmP) { _stPmP = stPmP; }
	public int getExPm() { return _exPm; }
	public void setExPm(int exPm) { _exPm = exPm; }
	public int getExPmP() { return _exPmP; }
	public void setExPmP(int exPmP) { _exPmP = exPmP; }
	public int getSkillPm() { return _skillPm; }
	public void setSkillPm(int skillPm) { _skillPm = skillPm; }
	public int getAnimeNo() { return _animeNo; }
	public void setAnimeNo(int animeNo) { _animeNo = animeNo; }
	public int getMotionNo() { return _motionNo; }
	public void setMotionNo(int motionNo) { _motionNo = motionNo; }
	public int getClipType() { return _clipType; }
	public void setClipType(int clipType) { _clipType = clipType; }
	/**
	 * The battle coordinates start at 0 and change only through these setters.
	 */
	public int getBattleX() { return _battleX; }
	public void setBattleX(int battleX) { _battleX = battleX; }
	public int getBattleY() { return _battleY; }
	public void setBattleY(int battleY) { _battleY = battleY; }
	public int getBattleRX() { return _battleRX; }
	public void setBattleRX(int battleRX) { _battleRX = battleRX; }
	public int getBattleRY() { return _battleRY; }
	public void setBattleRY(int battleRY) { _battleRY = battleRY; }
}
