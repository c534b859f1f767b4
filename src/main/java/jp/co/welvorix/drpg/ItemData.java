/*
 * Static lookup tables for items and equipment, all read by index. The item tables are literal
 * arrays indexed by item number. The 120 equipment entries are computed once by the static block:
 * each index maps to a type and a grade, TYPE_BONUS gives a base value and a per-grade step for up
 * to three stat bonuses, and the name joins a grade word with a type word. After the loop, entry
 * 114 and entries 115..119 are given their own names and display kinds.
 */
package jp.co.welvorix.drpg;

/**
 * アイテムと装備品の表<br>
 * アイテム番号（PlayerData のアイテム欄）と装備品番号（武器欄・UnitInfo の装備）は別の番号です<br>
 */
public class ItemData {

	/** アイテム名（0..8 はフィールドで使う鍵アイテム、番号がそのままアイコン番号 ImageData.WP_IMG_*） */
	public static final String[] ITEM_NAME = {
		"つるはし", "門の鍵", "たいまつ", "宝石", "銀の指輪", "古文書", "魚", "子猫", "乗船券",
		"王都の布", "王家の紋章", "港の貝殻", "人魚の鱗", "山の鉱石", "山の霊石", "森の木の実", "森の朝露",
		"砂漠の砂", "太陽の欠片", "雪国の氷", "氷の結晶", "島の花", "島の真珠", "羽根", "獣の毛皮",
		"骨", "薬草", "毒消し草", "キノコ", "鉄くず", "銅くず", "銀の粉", "金の粉",
		"古いコイン", "魔石のかけら", "竜のうろこ", "精霊の涙", "聖なる水", "闇の結晶", "星の砂", "月の石",
		"虹の羽根",
	};

	/** 戦闘で使った場合の効果（GameData.itemUse の番号 0..5） */
	public static final String[] ITEM_INFO = {
		"HP回復", "MP回復", "状態異常回復", "復活", "全員HP回復", "全員MP回復",
	};

	/** アイテム種別（0:素材 1:鍵アイテム 2:戦闘で使える） */
	public static final int[] ITEM_DATA_TYPE = {
		1, 1, 1, 1, 1, 1, 1, 1, 1,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0,
	};

	/** 値段 */
	public static final int[] ITEM_PRICE = {
		0, 0, 0, 0, 0, 0, 0, 0, 0,
		20, 60, 20, 60, 20, 60, 20, 60, 20, 60, 20, 60, 20, 60, 10, 10,
		10, 10, 10, 10, 10, 10, 30, 50, 30, 50, 80, 80, 80, 80, 100, 100,
		120,
	};

	/** 出身地（UnitInfo.UNIT_BORN）ごとの素材 [出身地][0:通常 1:素材強化用] */
	public static final int[][] DROP_MATERIAL_ITEM = {
		{ 9, 10}, {11, 12}, {13, 14}, {15, 16}, {17, 18}, {19, 20}, {21, 22},
	};

	/** 錬金（錬金所がないのでレシピはなし） [0:アイテム 1:装備品] */
	public static final int[] ID_ALCEMY_COUNT = { 0, 0 };
	/**
	 * Empty recipe tables, matching the two zero counts in ID_ALCEMY_COUNT, so any index into them
	 * throws.
	 */
	public static final int[] ALCEMY_DATA_ITEM = {};
	public static final int[] ALCEMY_DATA_WEAPON = {};
	public static final int[] ALCEMY_LEVEL = {};
	public static final int[][] ALCEMY_RECIP_ITEM = {};

	/** 装備品の数 */
	private static final int WEAPON_MAX = 120;
	/** 装備なし */
	public static final int WEAPON_NONE = 114;

	/**
	 * 装備品の種別（UnitInfo の装備欄 0:武器 1:防具 2:指輪 3:護符）<br>
	 * 0:剣 1:斧 2:杖 3:ロッド 4:なし 5:鎧（杖・ロッドに弱い） 6:ローブ（剣・斧に弱い） 7:指輪・宝玉 8:護符
	 */
	public static final int[] WEAPON_TYPE = new int[WEAPON_MAX];
	/** 装備品の種別ごとの性別制限（0:共通、それ以外は UnitInfo.UNIT_SEX と同じ値だけ装備できる） */
	public static final int[] WEAPON_TYPE_S = { 0, 1, 0, 2, 0, 0, 0, 0, 0 };
	/** 効果の表示（1:効果1と0でない効果2,3 2:宝玉の説明 JUEL_INFO 3:表示なし） */
	public static final int[] WEAPON_KIND = new int[WEAPON_MAX];
	/**
	 * Filled by the static block as GRADE_NAME[grade] + TYPE_NAME[type]; for example, index 13
	 * gives "鋼の斧".
	 */
	public static final String[] WEAPON_NAME = new String[WEAPON_MAX];
	/** 効果1..3：上がるステータス（UnitInfo.STATUS_NAME の番号）とその値、同じステータスは先の効果だけが効く */
	public static final int[] WEAPON_STATUS_TYPE1 = new int[WEAPON_MAX];
	public static final int[] WEAPON_STATUS1 = new int[WEAPON_MAX];
	public static final int[] WEAPON_STATUS_TYPE2 = new int[WEAPON_MAX];
	public static final int[] WEAPON_STATUS2 = new int[WEAPON_MAX];
	public static final int[] WEAPON_STATUS_TYPE3 = new int[WEAPON_MAX];
	public static final int[] WEAPON_STATUS3 = new int[WEAPON_MAX];

	/** 宝玉 115..119 の説明（115..118 が毒・麻痺・睡眠・石化を、119 が全てを防ぐ） */
	public static final String[] JUEL_INFO = {
		"毒を防ぐ", "麻痺を防ぐ", "睡眠を防ぐ", "石化を防ぐ", "状態異常を全て防ぐ",
	};

	/** 段階名（武器は 4 個、防具・装飾品は 2 個ごとに 1 段階上がる） */
	private static final String[] GRADE_NAME = {
		"古い", "銅の", "鉄の", "鋼の", "銀の", "金の", "白金の", "魔鉄の",
		"竜骨の", "精霊の", "聖なる", "闇の", "炎の", "氷の", "神々の",
	};
	/**
	 * Index 4 is empty, so index 114 is first named just "古い" before the static block replaces
	 * that name with "なし".
	 */
	private static final String[] TYPE_NAME = { "剣", "斧", "杖", "ロッド", "", "鎧", "ローブ", "指輪", "護符" };
	/** 種別ごとの効果 {ステータス, 段階0の値, 1段階ごとの加算} x 効果1..3 */
	private static final int[][] TYPE_BONUS = {
		{ 4, 4, 3,  7, 1, 1,  0, 0, 0 },	// 剣：攻撃力・命中力
		{ 4, 6, 4,  6, 0, 1,  0, 0, 0 },	// 斧：攻撃力・防御力
		{ 5, 4, 3,  8, 1, 1,  0, 0, 0 },	// 杖：魔法力・精神力
		{ 5, 3, 2,  3, 4, 3,  0, 0, 0 },	// ロッド：魔法力・最大MP
		{ 0, 0, 0,  0, 0, 0,  0, 0, 0 },	// なし
		{ 6, 3, 3,  2, 5, 5,  0, 0, 0 },	// 鎧：防御力・最大HP
		{ 6, 1, 2,  8, 2, 2,  3, 3, 3 },	// ローブ：防御力・精神力・最大MP
		{ 7, 2, 1,  9, 2, 1,  0, 0, 0 },	// 指輪：命中力・回避力
		{ 8, 2, 1,  2, 5, 3,  0, 0, 0 },	// 護符：精神力・最大HP
	};

	static {
		// 0..59 武器（番号 % 4 が種別）、60..89 防具（偶数 鎧・奇数 ローブ）、90..113 指輪・護符（偶数 指輪・奇数 護符）
		for (int i = 0; i < WEAPON_MAX; i++) {
			int type, grade;
			// For indexes 0..59 the type cycles through sword, axe, staff and rod, and the grade
			// rises once every four entries; for example, 13 gives type 1 and grade 3.
			if (i < 60) {
				type = i % 4;
				grade = i / 4;
			} else if (i < 90) {
				// For 60..89, even indexes are armour (5) and odd ones are robes (6); for example,
				// 75 gives type 6 and grade 7, named 魔鉄のローブ.
				type = 5 + i % 2;
				grade = (i - 60) / 2;
			} else if (i < WEAPON_NONE) {
				// For 90..113, even indexes are rings (7) and odd ones are amulets (8), with
				// grades 0..11.
				type = 7 + i % 2;
				grade = (i - 90) / 2;
			} else {
				// Index 114 gets type 4, whose TYPE_BONUS row is all zeros; indexes 115..119 get
				// type 7 at grade 0 here.
				type = (i == WEAPON_NONE) ? 4 : 7;
				grade = 0;
			}
			int[] b = TYPE_BONUS[type];
			WEAPON_TYPE[i] = type;
			WEAPON_KIND[i] = 1;
			WEAPON_NAME[i] = GRADE_NAME[grade] + TYPE_NAME[type];
			WEAPON_STATUS_TYPE1[i] = b[0];
			// Each value is base + step * grade. For 13 (鋼の斧) that is attack 6 + 4*3 = 18 and
			// defence 0 + 1*3 = 3, with effect 3 left at stat 0 and value 0.
			WEAPON_STATUS1[i] = b[1] + b[2] * grade;
			WEAPON_STATUS_TYPE2[i] = b[3];
			WEAPON_STATUS2[i] = b[4] + b[5] * grade;
			WEAPON_STATUS_TYPE3[i] = b[6];
			WEAPON_STATUS3[i] = b[7] + b[8] * grade;
		}
		// These overrides run after the loop, so they replace what the loop wrote for these
		// indexes.
		WEAPON_KIND[WEAPON_NONE] = 3;
		WEAPON_NAME[WEAPON_NONE] = "なし";
		// 宝玉：能力は上がらず、装備欄2で状態異常を防ぐ（GameData が番号で判定する）
		String[] juel = { "緑の宝玉", "黄の宝玉", "青の宝玉", "白の宝玉", "虹の宝玉" };
		for (int i = 0; i < juel.length; i++) {
			// Kind 2 makes the effect display use JUEL_INFO; index 115 + i gets juel[i], so 115 is
			// named 緑の宝玉.
			WEAPON_KIND[115 + i] = 2;
			WEAPON_NAME[115 + i] = juel[i];
		}
	}
}
