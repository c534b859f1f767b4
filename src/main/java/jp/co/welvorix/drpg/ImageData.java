/*
 * Caches decoded Android bitmaps for the game's screens, turning small slot and image numbers into
 * drawable resource IDs through static tables and decoding them with BitmapFactory.decodeResource.
 * Each image group has a load method that decodes into an array slot and a get method that returns
 * the cached bitmap, or a dummy bitmap decoded in the constructor when the slot is empty. Callers
 * must load before they get; getImageMap is the only getter that loads on demand. Some groups
 * recycle the old bitmap before decoding a new one, while others decode only empty slots and keep
 * them. The number-drawing methods render decimal digits through a Graphics object, using
 * per-digit bitmaps and an x-offset table that setNumberDef fills.
 */
package jp.co.welvorix.drpg;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageData {
	/**
	 * Number of character slots, used to size _bmpChar, _bmpCharNo and _bmpUnitInfo. BMP_CHARCTER
	 * has 18 rows, so a charNo picks a table row while idx picks one of these 9 slots.
	 */
	public static final int CHARCTER_IMG_MAX = 9;
	/**
	 * Frames per character, matching the eight entries in every BMP_CHARCTER row.
	 */
	public static final int CHARCTER_PATTERN_IMG_MAX = 8;
	/**
	 * Slot count shared by the battle monster array and by both field-monster arrays.
	 */
	public static final int MONSTER_IMG_MAX = 5;
	public static final int MONSTER_IMG_WIDTH = 18;
	public static final int MONSTER_IMG_HEIGHT = 24;
	/**
	 * Matches the 89 entries map00 through map88 in BMP_MAP.
	 */
	public static final int MAP_IMG_MAX = 89;
	/**
	 * One slot per decimal digit: the draw methods use the digit's value directly as the index.
	 */
	public static final int NUMBER_IMG_MAX = 10;
	/**
	 * Equals the length of BMP_WP and covers WP_IMG_SWORD through WP_IMG_KEY, 0 to 8.
	 */
	public static final int WP_IMG_MAX = 9;
	public static final int EFFECT_IMG_MAX = 1;
	public static final int BG_IMG_MAX = 1;
	public static final int IMG_PUSH_H = 13;
	public static final int BG_IMG_TITLE = 0;
	public static final int MOVE_IMG_UP = 0;
	public static final int MOVE_IMG_LEFT = 1;
	public static final int MOVE_IMG_RIGHT = 2;
	public static final int MOVE_IMG_DOWN = 3;
	public static final int MOVE_IMG_MAX = 4;
	public static final int MOVE_IMG_WIDTH = 48;
	public static final int MOVE_IMG_HEIGHT = 16;

	/**
	 * Slot count for the unit-list bitmaps and their image-number markers.
	 */
	public static final int ICON_IMG_MAX = 10;

	/**
	 * Selectors for imageBattleEffectLoad; each chooses one frame table, for example
	 * BATTLE_EFFECT_NO_FIRE chooses BMP_EFFECT_FIRE.
	 */
	public static final int BATTLE_EFFECT_NO_SLASH = 0;
	public static final int BATTLE_EFFECT_NO_ATTACK = 1;
	public static final int BATTLE_EFFECT_NO_STUP = 2;
	public static final int BATTLE_EFFECT_NO_STDOWN = 3;
	public static final int BATTLE_EFFECT_NO_FIRE = 4;
	public static final int BATTLE_EFFECT_NO_WATER = 5;
	public static final int BATTLE_EFFECT_NO_THUNDER = 6;
	public static final int BATTLE_EFFECT_NO_BEAM = 7;
	public static final int BATTLE_EFFECT_NO_BOMB = 8;
	public static final int BATTLE_EFFECT_NO_AURA = 9;
	public static final int BATTLE_EFFECT_NO_WIND = 10;
	public static final int BATTLE_EFFECT_NO_HEAL = 11;
	/**
	 * Exclusive upper bound on effectNo, so 0 to 12 are accepted, including
	 * BATTLE_EFFECT_NO_RESULT.
	 */
	public static final int BATTLE_EFFECT_NO_MAX = 13;
	/**
	 * Number of frame slots. The longest frame tables (beam, bomb, aura, wind) have exactly 12
	 * entries, so those effects fill every slot.
	 */
	public static final int BATTLE_EFFECT_IMG_MAX = 12;
	public static final int BATTLE_EFFECT_NO_RESULT = 12;

	public static final int NUMBER_SIZE_W = 8;
	public static final int NUMBER_SIZE_H = 8;
	/**
	 * Size of _numberDefX. The three methods that read it index it by digit position, so they
	 * expect numbers whose decimal text has at most five characters.
	 */
	private static final int NUMBERDEFLEN = 5;
	/**
	 * Static, so every instance shares it. It holds zeros until setNumberDef runs, and until then
	 * every digit drawn through it lands on the same x.
	 */
	private static final int[] _numberDefX = new int[NUMBERDEFLEN];

	public static final int WEAPON_SIZE_W = 8;
	public static final int WEAPON_SIZE_H = 8;

	public static final int MONSTER_IMG_MINI_MAX = 5;

	/**
	 * Positions in BMP_COMMON, in the same order as its entries.
	 */
	public static final int COMMON_IMG_LOGO = 0;
	public static final int COMMON_IMG_GUIDE_NPC = 1;
	public static final int COMMON_IMG_GOLD = 2;
	public static final int COMMON_IMG_POINT = 3;
	public static final int COMMON_IMG_MAP = 4;
	public static final int COMMON_IMG_PUSH = 5;
	public static final int COMMON_IMG_MAX = 6;

	/**
	 * Positions in BMP_WP; getWeaponImageNo returns one of these.
	 */
	public static final int WP_IMG_SWORD = 0;
	public static final int WP_IMG_MAGIC = 1;
	public static final int WP_IMG_ARMER = 2;
	public static final int WP_IMG_LOBE = 3;
	public static final int WP_IMG_JUEL = 4;
	public static final int WP_IMG_NOTE = 5;
	public static final int WP_IMG_FISH = 6;
	public static final int WP_IMG_CAT = 7;
	public static final int WP_IMG_KEY = 8;
	public static final int WP_IMG_WIDTH = 32;
	public static final int WP_IMG_HEIGHT = 32;

	/**
	 * Positions in BMP_EX. Entries 0 and 1 of that table name the same resource, so EX_IMG_NONE
	 * and EX_IMG_POIZON decode the same picture.
	 */
	public static final int EX_IMG_NONE = 0;
	public static final int EX_IMG_POIZON = 1;
	public static final int EX_IMG_STOP = 2;
	public static final int EX_IMG_SLEEP = 3;
	public static final int EX_IMG_STONE = 4;

	public static final int EX_IMG_MAX = 5;
	public static final int EX_IMG_HEIGHT = 8;
	public static final int EX_IMG_WIDTH = 8;

	public static final int GUEST_IMG_MAX = 5;
	public static final int GUEST_IMG_WIDTH = 18;
	public static final int GUEST_IMG_HEIGHT = 24;

	/**
	 * Resource decoded once in the constructor; every getter falls back to its bitmap.
	 */
	private static final int BMP_DUMMY = R.drawable.dummy;

	//前から、ロゴ、納品クエストNPC、
	private static final int[] BMP_COMMON= {
		R.drawable.logo,
		R.drawable.ch11,
		R.drawable.ic01,
		R.drawable.ic02,
		R.drawable.ic03,
		R.drawable.push,
	};

	/**
	 * Holds a single entry, so imageBgLoad accepts only imageNo 0 (BG_IMG_TITLE); any other index
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private static final int[] BMP_BG= {
		R.drawable.bg01,
	};

	/**
	 * Entry n is the bitmap for digit n.
	 */
	private static final int[] BMP_NUM= {
		R.drawable.num00,
		R.drawable.num01,
		R.drawable.num02,
		R.drawable.num03,
		R.drawable.num04,
		R.drawable.num05,
		R.drawable.num06,
		R.drawable.num07,
		R.drawable.num08,
		R.drawable.num09,
	};

	private static final int[] BMP_WP = {
		R.drawable.wp01,
		R.drawable.wp02,
		R.drawable.wp03,
		R.drawable.wp04,
		R.drawable.wp05,
		R.drawable.wp06,
		R.drawable.wp07,
		R.drawable.wp08,
		R.drawable.wp09,
	};

	private static final int[] BMP_EX = {
		R.drawable.ex01,
		R.drawable.ex01,
		R.drawable.ex02,
		R.drawable.ex03,
		R.drawable.ex04,
	};

	/**
	 * Its only entry is the same resource as BMP_COMMON[COMMON_IMG_PUSH].
	 */
	private static final int[] BMP_EFFECT= {
		R.drawable.push,
	};

	//キャラクタイメージ
	private static final int[][] BMP_CHARCTER= {
		//王子
		{
			 R.drawable.ch01 ,
			 R.drawable.ch02 ,
			 R.drawable.ch03 ,
			 R.drawable.ch04 ,
			 R.drawable.ch05 ,
			 R.drawable.ch06 ,
			 R.drawable.ch07 ,
			 R.drawable.ch08 ,
		},
		//戦士
		{
			 R.drawable.ch11 ,
			 R.drawable.ch12 ,
			 R.drawable.ch13 ,
			 R.drawable.ch14 ,
			 R.drawable.ch15 ,
			 R.drawable.ch16 ,
			 R.drawable.ch17 ,
			 R.drawable.ch18 ,
		},
		//魔法戦士
		{
			 R.drawable.ch21 ,
			 R.drawable.ch22 ,
			 R.drawable.ch23 ,
			 R.drawable.ch24 ,
			 R.drawable.ch25 ,
			 R.drawable.ch26 ,
			 R.drawable.ch27 ,
			 R.drawable.ch28 ,
		},
		//騎士
		{
			 R.drawable.ch31 ,
			 R.drawable.ch32 ,
			 R.drawable.ch33 ,
			 R.drawable.ch34 ,
			 R.drawable.ch35 ,
			 R.drawable.ch36 ,
			 R.drawable.ch37 ,
			 R.drawable.ch38 ,
		},
		//悪人
		{
			 R.drawable.ch41 ,
			 R.drawable.ch42 ,
			 R.drawable.ch43 ,
			 R.drawable.ch44 ,
			 R.drawable.ch45 ,
			 R.drawable.ch46 ,
			 R.drawable.ch47 ,
			 R.drawable.ch48 ,
		},
		//僧侶
		{
			 R.drawable.ch51 ,
			 R.drawable.ch52 ,
			 R.drawable.ch51 ,
			 R.drawable.ch52 ,
			 R.drawable.ch51 ,
			 R.drawable.ch52 ,
			 R.drawable.ch51 ,
			 R.drawable.ch52 ,
		},
		//アーチャー
		{
			 R.drawable.ch61 ,
			 R.drawable.ch62 ,
			 R.drawable.ch63 ,
			 R.drawable.ch64 ,
			 R.drawable.ch65 ,
			 R.drawable.ch66 ,
			 R.drawable.ch67 ,
			 R.drawable.ch68 ,
		},
		//狩人
		{
			 R.drawable.ch71 ,
			 R.drawable.ch72 ,
			 R.drawable.ch73 ,
			 R.drawable.ch74 ,
			 R.drawable.ch75 ,
			 R.drawable.ch76 ,
			 R.drawable.ch77 ,
			 R.drawable.ch78 ,
		},
		//愚民
		{
			 R.drawable.ch81 ,
			 R.drawable.ch82 ,
			 R.drawable.ch83 ,
			 R.drawable.ch84 ,
			 R.drawable.ch85 ,
			 R.drawable.ch86 ,
			 R.drawable.ch87 ,
			 R.drawable.ch88 ,
		},
		//夫人
		{
			 R.drawable.ch91 ,
			 R.drawable.ch92 ,
			 R.drawable.ch93 ,
			 R.drawable.ch94 ,
			 R.drawable.ch95 ,
			 R.drawable.ch96 ,
			 R.drawable.ch97 ,
			 R.drawable.ch98 ,
		},
		//男A
		{
			R.drawable.ch101,
			R.drawable.ch102,
			R.drawable.ch103,
			R.drawable.ch104,
			R.drawable.ch105,
			R.drawable.ch106,
			R.drawable.ch107,
			R.drawable.ch108,
		},
		//男B
		{
			R.drawable.ch111,
			R.drawable.ch112,
			R.drawable.ch113,
			R.drawable.ch114,
			R.drawable.ch115,
			R.drawable.ch116,
			R.drawable.ch117,
			R.drawable.ch118,
		},
		//女A
		{
			R.drawable.ch121,
			R.drawable.ch122,
			R.drawable.ch123,
			R.drawable.ch124,
			R.drawable.ch125,
			R.drawable.ch126,
			R.drawable.ch127,
			R.drawable.ch128,
		},
		//女B
		{
			R.drawable.ch131,
			R.drawable.ch132,
			R.drawable.ch133,
			R.drawable.ch134,
			R.drawable.ch135,
			R.drawable.ch136,
			R.drawable.ch137,
			R.drawable.ch138,
		},
		//さいくろぷす
		{
			R.drawable.ch141,
			R.drawable.ch142,
			R.drawable.ch143,
			R.drawable.ch144,
			R.drawable.ch145,
			R.drawable.ch146,
			R.drawable.ch147,
			R.drawable.ch148,
		},
		//鶏
		{
			R.drawable.ch151,
			R.drawable.ch152,
			R.drawable.ch153,
			R.drawable.ch154,
			R.drawable.ch155,
			R.drawable.ch156,
			R.drawable.ch157,
			R.drawable.ch158,
		},
		//ドS男
		{
			R.drawable.ch161,
			R.drawable.ch162,
			R.drawable.ch163,
			R.drawable.ch164,
			R.drawable.ch165,
			R.drawable.ch166,
			R.drawable.ch167,
			R.drawable.ch168,
		},
		//ドS女
		{
			R.drawable.ch171,
			R.drawable.ch172,
			R.drawable.ch173,
			R.drawable.ch174,
			R.drawable.ch175,
			R.drawable.ch176,
			R.drawable.ch177,
			R.drawable.ch178,
		},

	};


	/**
	 * One frame from each BMP_CHARCTER row, in the same row order, so monster number n here shows
	 * the character of row n there. Valid numbers are 0 to 17.
	 */
	private static final int[] BMP_MONSTER= {
			R.drawable.ch05,
			R.drawable.ch17,
			R.drawable.ch25,
			R.drawable.ch35,
			R.drawable.ch45,
			R.drawable.ch51,
			R.drawable.ch65,
			R.drawable.ch75,
			R.drawable.ch85,
			R.drawable.ch95,
			R.drawable.ch105,
			R.drawable.ch115,
			R.drawable.ch125,
			R.drawable.ch135,
			R.drawable.ch145,
			R.drawable.ch155,
			R.drawable.ch165,
			R.drawable.ch175,
	};

	/**
	 * Entry n is the resource for map number n; imageMapLoad and getImageMap index it directly.
	 */
	private static final int[] BMP_MAP= {
		R.drawable.map00,
		R.drawable.map01,
		R.drawable.map02,
		R.drawable.map03,
		R.drawable.map04,
		R.drawable.map05,
		R.drawable.map06,
		R.drawable.map07,
		R.drawable.map08,
		R.drawable.map09,
		R.drawable.map10,
		R.drawable.map11,
		R.drawable.map12,
		R.drawable.map13,
		R.drawable.map14,
		R.drawable.map15,
		R.drawable.map16,
		R.drawable.map17,
		R.drawable.map18,
		R.drawable.map19,
		R.drawable.map20,
		R.drawable.map21,
		R.drawable.map22,
		R.drawable.map23,
		R.drawable.map24,
		R.drawable.map25,
		R.drawable.map26,
		R.drawable.map27,
		R.drawable.map28,
		R.drawable.map29,
		R.drawable.map30,
		R.drawable.map31,
		R.drawable.map32,
		R.drawable.map33,
		R.drawable.map34,
		R.drawable.map35,
		R.drawable.map36,
		R.drawable.map37,
		R.drawable.map38,
		R.drawable.map39,
		R.drawable.map40,
		R.drawable.map41,
		R.drawable.map42,
		R.drawable.map43,
		R.drawable.map44,
		R.drawable.map45,
		R.drawable.map46,
		R.drawable.map47,
		R.drawable.map48,
		R.drawable.map49,
		R.drawable.map50,
		R.drawable.map51,
		R.drawable.map52,
		R.drawable.map53,
		R.drawable.map54,
		R.drawable.map55,
		R.drawable.map56,
		R.drawable.map57,
		R.drawable.map58,
		R.drawable.map59,
		R.drawable.map60,
		R.drawable.map61,
		R.drawable.map62,
		R.drawable.map63,
		R.drawable.map64,
		R.drawable.map65,
		R.drawable.map66,
		R.drawable.map67,
		R.drawable.map68,
		R.drawable.map69,
		R.drawable.map70,
		R.drawable.map71,
		R.drawable.map72,
		R.drawable.map73,
		R.drawable.map74,
		R.drawable.map75,
		R.drawable.map76,
		R.drawable.map77,
		R.drawable.map78,
		R.drawable.map79,
		R.drawable.map80,
		R.drawable.map81,
		R.drawable.map82,
		R.drawable.map83,
		R.drawable.map84,
		R.drawable.map85,
		R.drawable.map86,
		R.drawable.map87,
		R.drawable.map88,
	};


	//体力数字
	private static final int[] BMP_NUM_HP = {
			R.drawable.nhp00,
			R.drawable.nhp01,
			R.drawable.nhp02,
			R.drawable.nhp03,
			R.drawable.nhp04,
			R.drawable.nhp05,
			R.drawable.nhp06,
			R.drawable.nhp07,
			R.drawable.nhp08,
			R.drawable.nhp09,
	};

	//魔力数字
	private static final int[] BMP_NUM_MP = {
			R.drawable.nmp00,
			R.drawable.nmp01,
			R.drawable.nmp02,
			R.drawable.nmp03,
			R.drawable.nmp04,
			R.drawable.nmp05,
			R.drawable.nmp06,
			R.drawable.nmp07,
			R.drawable.nmp08,
			R.drawable.nmp09,
	};

	//斬撃エフェクト 連続コマ
	private static final int[] BMP_EFFECT_SLASH= {
			R.drawable.ef00_00,
			R.drawable.ef00_01,
			R.drawable.ef00_02,
			R.drawable.ef00_03,
			R.drawable.ef00_04,
			R.drawable.ef00_05,
	};

	//攻撃魔法エフェクト 連続コマ
	private static final int[] BMP_EFFECT_ATTACK= {
			R.drawable.ef01_00,
			R.drawable.ef01_01,
			R.drawable.ef01_02,
			R.drawable.ef01_03,
			R.drawable.ef01_04,
			R.drawable.ef01_05,
			R.drawable.ef01_06,
			R.drawable.ef01_07,
			R.drawable.ef01_08,
	};

	//補助攻撃魔法エフェクト 連続コマ
	private static final int[] BMP_EFFECT_STUP= {
			R.drawable.ef02_00,
			R.drawable.ef02_01,
			R.drawable.ef02_02,
			R.drawable.ef02_03,
			R.drawable.ef02_04,
			R.drawable.ef02_05,
			R.drawable.ef02_06,
			R.drawable.ef02_07,
	};

	//デバフ魔法エフェクト 連続コマ
	private static final int[] BMP_EFFECT_STDOWN= {
			R.drawable.ef03_00,
			R.drawable.ef03_01,
			R.drawable.ef03_02,
			R.drawable.ef03_03,
			R.drawable.ef03_04,
			R.drawable.ef03_05,
			R.drawable.ef03_06,
			R.drawable.ef03_07,
	};

	//回復魔法エフェクト 連続コマ
	private static final int[] BMP_EFFECT_HEAL= {
			R.drawable.ef04_00,
			R.drawable.ef04_01,
			R.drawable.ef04_02,
			R.drawable.ef04_03,
			R.drawable.ef04_04,
			R.drawable.ef04_05,
			R.drawable.ef04_06,
			R.drawable.ef04_07,
	};

	//☆魔法エフェクト 連続コマ
	private static final int[] BMP_EFFECT_FIRE= {
			R.drawable.ef05_00,
			R.drawable.ef05_01,
			R.drawable.ef05_02,
			R.drawable.ef05_03,
			R.drawable.ef05_04,
			R.drawable.ef05_05,
			R.drawable.ef05_06,
			R.drawable.ef05_07,
	};

	//☆☆魔法エフェクト 連続コマ
	private static final int[] BMP_EFFECT_WATER= {
			R.drawable.ef06_00,
			R.drawable.ef06_01,
			R.drawable.ef06_02,
			R.drawable.ef06_03,
			R.drawable.ef06_04,
			R.drawable.ef06_05,
			R.drawable.ef06_06,
			R.drawable.ef06_07,
	};

	//☆☆☆魔法エフェクト 連続コマ
	private static final int[] BMP_EFFECT_THUNDER= {
			R.drawable.ef07_00,
			R.drawable.ef07_01,
			R.drawable.ef07_02,
			R.drawable.ef07_03,
			R.drawable.ef07_04,
			R.drawable.ef07_05,
			R.drawable.ef07_06,
			R.drawable.ef07_07,
	};

	//ビーム 連続コマ
	private static final int[] BMP_EFFECT_BEAM= {
			R.drawable.ef08_00,
			R.drawable.ef08_01,
			R.drawable.ef08_02,
			R.drawable.ef08_03,
			R.drawable.ef08_04,
			R.drawable.ef08_05,
			R.drawable.ef08_06,
			R.drawable.ef08_07,
			R.drawable.ef08_08,
			R.drawable.ef08_09,
			R.drawable.ef08_10,
			R.drawable.ef08_11,
	};

	//爆弾魔法
	private static final int[] BMP_EFFECT_BOMB= {
			R.drawable.ef09_00,
			R.drawable.ef09_01,
			R.drawable.ef09_02,
			R.drawable.ef09_03,
			R.drawable.ef09_04,
			R.drawable.ef09_05,
			R.drawable.ef09_06,
			R.drawable.ef09_07,
			R.drawable.ef09_08,
			R.drawable.ef09_09,
			R.drawable.ef09_10,
			R.drawable.ef09_11,
	};

	//オーラ
	private static final int[] BMP_EFFECT_AURA= {
			R.drawable.ef10_00,
			R.drawable.ef10_01,
			R.drawable.ef10_02,
			R.drawable.ef10_03,
			R.drawable.ef10_04,
			R.drawable.ef10_05,
			R.drawable.ef10_06,
			R.drawable.ef10_07,
			R.drawable.ef10_08,
			R.drawable.ef10_09,
			R.drawable.ef10_10,
			R.drawable.ef10_11,
	};

	//風魔法 連続コマ
	private static final int[] BMP_EFFECT_WIND= {
			R.drawable.ef11_00,
			R.drawable.ef11_01,
			R.drawable.ef11_02,
			R.drawable.ef11_03,
			R.drawable.ef11_04,
			R.drawable.ef11_05,
			R.drawable.ef11_06,
			R.drawable.ef11_07,
			R.drawable.ef11_08,
			R.drawable.ef11_09,
			R.drawable.ef11_10,
			R.drawable.ef11_11,
	};




	/**
	 * Resources used by every load method. It is assigned only at the end of the constructor.
	 */
	Resources _r;
	/**
	 * Fallback returned for empty or out-of-range slots, so callers never receive null from a
	 * getter.
	 */
	private Bitmap _bmpDummy;
	/**
	 * _bmpBg holds the single background decoded by imageBgLoad and freed by imageBgClear.
	 */
	private Bitmap _bmpBg, _bmpFieldBg;

	private Bitmap[] _bmpCommon=new Bitmap[COMMON_IMG_MAX];
	private Bitmap[] _bmpNumber=new Bitmap[NUMBER_IMG_MAX];
	private Bitmap[] _bmpNumberHp=new Bitmap[NUMBER_IMG_MAX];
	private Bitmap[] _bmpNumberMp=new Bitmap[NUMBER_IMG_MAX];

	private Bitmap[] _bmpMap=new Bitmap[MAP_IMG_MAX];
	/**
	 * Indexed [slot][frame]; filled eight frames at a time by imageCharLoad.
	 */
	private Bitmap[][] _bmpChar;
	/**
	 * Records which BMP_CHARCTER row each character slot was last loaded from.
	 */
	private int[] _bmpCharNo;
	private Bitmap[] _bmpWp;
	private Bitmap[] _bmpMove;
	private Bitmap[] _bmpEx;
	private Bitmap[] _bmpEffect;
	private Bitmap[] _bmpBattleEffect;
	/**
	 * Number of frames decoded by the latest imageBattleEffectLoad call; imageBattleEffectRecycle
	 * resets it to zero.
	 */
	private int _bmpBattleEffectCount;
	private Bitmap[] _bmpMonster;
	private Bitmap[] _bmpGuest;
	private Bitmap[] _bmpUnitInfo;
	private Bitmap[] _bmpUnitList;
	private Bitmap[][] _bmpFieldMonster;

	/**
	 * Image number held by each slot, where -1 means the slot holds nothing. The load methods
	 * compare against these markers before decoding.
	 */
	private int[] _bmpUnitInfoNo;
	private int[] _bmpUnitListNo;
	private int[] _bmpFieldMonsterNo;

	/**
	 * -1 means no background is loaded.
	 */
	private int _bmpBgNo;
	private int _bmpFieldBgNo;



	/**
	 * Allocates every slot array, decodes the dummy, and marks the unit slots as empty. The dummy
	 * is decoded from the parameter r because _r is not set until the last step.
	 */
	public ImageData(Resources r) {
		_bmpChar=new Bitmap[CHARCTER_IMG_MAX][CHARCTER_PATTERN_IMG_MAX];
		_bmpCharNo=new int [CHARCTER_IMG_MAX];
		_bmpWp=new Bitmap[WP_IMG_MAX];
		_bmpMove=new Bitmap[MOVE_IMG_MAX];
		_bmpEx=new Bitmap[EX_IMG_MAX];
		_bmpEffect=new Bitmap[EFFECT_IMG_MAX];

		_bmpBattleEffect=new Bitmap[BATTLE_EFFECT_IMG_MAX];
		_bmpBattleEffectCount = 0;

		_bmpMonster=new Bitmap[MONSTER_IMG_MAX];
		_bmpGuest=new Bitmap[GUEST_IMG_MAX];
		_bmpUnitInfo=new Bitmap[CHARCTER_IMG_MAX];
		_bmpUnitList=new Bitmap[ICON_IMG_MAX];
		_bmpFieldMonster=new Bitmap[MONSTER_IMG_MAX][CHARCTER_PATTERN_IMG_MAX];
		_bmpUnitInfoNo=new int [CHARCTER_IMG_MAX];
		_bmpUnitListNo=new int [ICON_IMG_MAX];
		_bmpFieldMonsterNo=new int [MONSTER_IMG_MAX];
		_bmpBgNo = -1;
		_bmpFieldBgNo = -1;

		// Decoded before any other image so that every getter has a fallback from the start.
		_bmpDummy= BitmapFactory.decodeResource(r, BMP_DUMMY);



		// -1 never equals a valid image number, so the first load into each slot always decodes.
		for(int i=0;i<CHARCTER_IMG_MAX;i++){
			_bmpUnitInfoNo [i] = -1;
		}

		for(int i=0;i<ICON_IMG_MAX;i++){
			_bmpUnitListNo [i] = -1;
		}


		_r=r;
	}



	//コモンイメージをロードする(commons)
	public void imageCommonLoad(int commonNo) {

		// A valid index decodes just that entry. Any other value, such as -1, loads all six. Slots
		// that are already filled are kept, so calling this again costs nothing.
		if( commonNo >= 0 && commonNo < COMMON_IMG_MAX ) {

			if( _bmpCommon[commonNo] == null ) {
				_bmpCommon[commonNo] = BitmapFactory.decodeResource(_r, BMP_COMMON[commonNo]);
			}

		}else {
			for( int i = 0; i < COMMON_IMG_MAX; i ++ ) {

				if( _bmpCommon[i] == null ) {
					_bmpCommon[i] = BitmapFactory.decodeResource(_r, BMP_COMMON[i]);

				}
			}

		}
	}

	//コモンイメージを取得する(commons)
	public Bitmap getImageCommon(int commonNo) {
		Bitmap bmp = null;

		// This getter does not load on demand: an entry that was never loaded returns the dummy.
		if( commonNo >= 0 && commonNo < COMMON_IMG_MAX ) {

			if( _bmpCommon[ commonNo ] != null  ) {
				bmp = _bmpCommon[commonNo];
			}
		}

		return (bmp!=null)?bmp:_bmpDummy;
	}




	//キャラクタイメージをロードする(chipsets)
	public void imageCharLoad(int idx,int charNo) {
		// Only idx is checked. charNo must be a BMP_CHARCTER row, 0 to 17, or the table lookup
		// throws.
		if(idx<0||idx>= CHARCTER_IMG_MAX){
			return;
		}
		// Decodes all eight frames of row charNo into slot idx. Example: imageCharLoad(2, 5) fills
		// _bmpChar[2][0..7] from the 僧侶 row.
		for(int i=0;i<CHARCTER_PATTERN_IMG_MAX;i++){
			_bmpChar[idx][i] = BitmapFactory.decodeResource(_r, BMP_CHARCTER[charNo][i]);
			_bmpCharNo[idx] = charNo;
		}
	}

	//キャラクタイメージを取得する(chipsets)
	public Bitmap getImageChar(int idx,int patternNo) {
		Bitmap bmp = null;

		// Both indexes are range-checked, so an unloaded or out-of-range frame returns the dummy
		// instead of throwing.
		if( idx >= 0 && idx < CHARCTER_IMG_MAX ) {
			if( patternNo >= 0 && patternNo < CHARCTER_PATTERN_IMG_MAX ) {

				if( _bmpChar[ idx ][ patternNo ] != null  ) {
					bmp = _bmpChar[idx][patternNo];
				}
			}
		}

		return (bmp!=null)?bmp:_bmpDummy;
	}




	//マップイメージをロードする(maps)
	public void imageMapLoad(int mapNo) {

		// Same rule as imageCommonLoad: a valid mapNo decodes one map if it is missing, and any
		// out-of-range value decodes every missing map.
		if( mapNo >= 0 && mapNo < MAP_IMG_MAX ) {

			if( _bmpMap[mapNo] == null ) {
				_bmpMap[mapNo] = BitmapFactory.decodeResource(_r, BMP_MAP[mapNo]);
			}

		}else {
			for( int i = 0; i < MAP_IMG_MAX; i ++ ) {

				if( _bmpMap[i] == null ) {
					_bmpMap[i] = BitmapFactory.decodeResource(_r, BMP_MAP[i]);

				}
			}

		}
	}


	//マップイメージを取得する(maps)
	public Bitmap getImageMap(int mapNo) {
		Bitmap bmp = null;

		// An out-of-range mapNo skips loading entirely and returns the dummy. It does not trigger
		// imageMapLoad's load-everything branch.
		if( mapNo >= 0 && mapNo < MAP_IMG_MAX ) {
			// A valid map that is not loaded yet is decoded here, so callers may skip
			// imageMapLoad.
			if( _bmpMap[ mapNo ] == null  ) {
				imageMapLoad( mapNo );
			}

			if( _bmpMap[ mapNo ] != null  ) {
				bmp = _bmpMap[mapNo];
			}

		}

		return (bmp!=null)?bmp:_bmpDummy;
	}




	//フィールドモンスターイメージをロードする(fmonsters)
	public void imageFieldMonsterLoad(int imageNo,int idx) {
		// Neither index is checked: idx must be 0 to 4, and imageNo must be a BMP_CHARCTER row, 0
		// to 17. Each old frame is recycled before its replacement is decoded, so a Bitmap fetched
		// earlier from this slot must no longer be drawn.
		for(int j=0;j<CHARCTER_PATTERN_IMG_MAX; j++) {

			if (_bmpFieldMonster[idx][j] != null) {
				_bmpFieldMonster[idx][j].recycle();
				_bmpFieldMonster[idx][j] = null;
			}
			_bmpFieldMonster[idx][j] = BitmapFactory.decodeResource(_r, BMP_CHARCTER[imageNo][j]);
		}
		// Stored after all eight frames decode, recording which character row slot idx now shows.
		_bmpFieldMonsterNo[idx] = imageNo;
	}

	//フィールドモンスターイメージを取得する(fmonsters)
	public Bitmap getImageFieldMonster(int monsterNo,int patternNo) {
		// A slot that no load has filled yet gives the dummy bitmap; indexes are not checked.
		return (_bmpFieldMonster[monsterNo][patternNo] != null)?_bmpFieldMonster[monsterNo][patternNo]:_bmpDummy;
	}



	//ステータス/パーティ編成モンスタを画像をロードする（charctersの一部）
	// imageNo: ユニットNO
	public void imageUnitInfoLoad(int imageNo,int idx) {

		// Any bitmap already in the slot is recycled and its marker reset to -1. This makes the
		// check below pass, so a reload always decodes, even for the same imageNo. Example: slot 2
		// holds image 7, and imageUnitInfoLoad(7, 2) frees it and decodes image 7 again.
		if( _bmpUnitInfo[idx] != null ) {
			_bmpUnitInfo[idx].recycle();
			_bmpUnitInfo[idx]=null;

			// チップNo　false
			_bmpUnitInfoNo [idx] = -1;
		}


		// imageNo indexes BMP_MONSTER (0 to 17), and idx must be 0 to 8; neither is checked.
		if( _bmpUnitInfoNo[idx] != imageNo  ) {
			_bmpUnitInfo[idx] = BitmapFactory.decodeResource(_r,BMP_MONSTER[imageNo]);

			// チップNo
			_bmpUnitInfoNo [idx] = imageNo;
		}
	}

	//ステータス/パーティ編成モンスタを画像(charctersの一部)を取得する
	public Bitmap getImageUnitInfo(int idx) {

		// No range check: idx must be 0 to 8.
		return (_bmpUnitInfo[idx] != null)?_bmpUnitInfo[idx]:_bmpDummy;
	}




	//アイテムモンスタを画像をロードする（charctersの一部）
	// imageNo: ユニットNO
	// idx: リストNo
	public void imageUnitListLoad(int imageNo,int idx) {

		// Same recycle-then-decode rule as imageUnitInfoLoad, but for the ten list slots (idx 0 to
		// 9).
		if( _bmpUnitList[idx] != null ) {
			_bmpUnitList[idx].recycle();
			_bmpUnitList[idx]=null;

			// チップNo　false
			_bmpUnitListNo [idx] = -1;
		}

		if( _bmpUnitListNo[idx] != imageNo  ) {
			_bmpUnitList[idx] = BitmapFactory.decodeResource(_r,BMP_MONSTER[imageNo]);

			// チップNo
			_bmpUnitListNo [idx] = imageNo;
		}
	}

	//アイテムモンスタを画像を取得する（charctersの一部）
	public Bitmap getImageUnitList(int idx) {

		// No range check: idx must be 0 to 9.
		return (_bmpUnitList[idx] != null)?_bmpUnitList[idx]:_bmpDummy;
	}

	// メンバーと異動した異動ユニット異動させる
	public void changeMemberImage(int unitNo, int newUnitNo) {
		// Swaps Bitmap references only: nothing is decoded or recycled, and the _bmpUnitInfoNo and
		// _bmpUnitListNo markers keep their values. Example: info slot 1 holds A and list slot 4
		// holds B; after changeMemberImage(1, 4), info 1 shows B and list 4 shows A.
		Bitmap workBmp = _bmpUnitInfo[unitNo];
		_bmpUnitInfo[unitNo] = _bmpUnitList[newUnitNo];
		_bmpUnitList[newUnitNo] = workBmp;

	}



	//戦闘モンスタを画像(charctersの一部)をロードする
	public void imageMonsterLoad(int idx,int monsterNo) {
		// Out-of-range input is ignored without any change, unlike the unit loaders, which do not
		// check.
		if(idx<0||idx>= MONSTER_IMG_MAX || monsterNo< 0 ||monsterNo>=BMP_MONSTER.length){
			return;
		}
		// The old monster bitmap is recycled before the slot is overwritten, freeing its pixels
		// right away.
		if (_bmpMonster[idx] != null) {
			_bmpMonster[idx].recycle();
			_bmpMonster[idx] = null;
		}
		_bmpMonster[idx] = BitmapFactory.decodeResource(_r,BMP_MONSTER[monsterNo]);
	}


	//戦闘モンスタを画像(charctersの一部)を取得する
	public Bitmap getImageMonster(int idx) {

		// Checks the range and the slot, so any bad idx gives the dummy.
		return (idx>=0&&idx< MONSTER_IMG_MAX&&_bmpMonster[idx] != null)?_bmpMonster[idx]:_bmpDummy;
	}



	//背景画像をクリァーする
	public void imageBgClear() {
		// Resets the marker too, so the next imageBgLoad decodes even for the same number.
		if(_bmpBg!=null){
			_bmpBg.recycle();
			_bmpBg=null;
		}

		_bmpBgNo = -1;
	}

	//背景画像をロードする そのほかの画像
	public void imageBgLoad(int imageNo) {

		// Any loaded background is recycled and its marker reset to -1, so the check below always
		// passes and a fresh decode happens.
		if(_bmpBg!=null){
			_bmpBg.recycle();
			_bmpBg=null;

			_bmpBgNo = -1;
		}

		 if( _bmpBgNo != imageNo ) {
			_bmpBg= BitmapFactory.decodeResource(_r,BMP_BG[imageNo]);
			_bmpBgNo = imageNo;
		 }
	}

		//背景画像を取得する そのほかの画像
	public Bitmap getImageBg(int imageNo) {
		// The argument is ignored: this returns whatever the last imageBgLoad decoded, or the
		// dummy after imageBgClear.
		return (_bmpBg != null)?_bmpBg:_bmpDummy;
	}


	//数字画像をロードする(battles)
	public void imageNumberLoad(){
		// Fills the plain, HP and MP digit sets. Only empty slots are decoded, so repeated calls
		// are cheap.
		for(int i=0;i< NUMBER_IMG_MAX;i++){
			if(_bmpNumber[i]==null){
				_bmpNumber[i]= BitmapFactory.decodeResource(_r,BMP_NUM[i]);
			}
		}

		// The HP digit set that drawNumberHp reads.
		for(int i=0;i< NUMBER_IMG_MAX;i++){
			if(_bmpNumberHp[i]==null){
				_bmpNumberHp[i]= BitmapFactory.decodeResource(_r,BMP_NUM_HP[i]);
			}
		}

		// The MP digit set that drawNumberMp reads.
		for(int i=0;i< NUMBER_IMG_MAX;i++){
			if(_bmpNumberMp[i]==null){
				_bmpNumberMp[i]= BitmapFactory.decodeResource(_r,BMP_NUM_MP[i]);
			}
		}
	}


	//数字画像を取得する(battles)
	public Bitmap getImageNumber(int idx) {
		Bitmap bmp = null;
		// Only the plain digit set has a getter; the HP and MP sets are reached through
		// drawNumberHp and drawNumberMp.
		if( idx >= 0 && idx < NUMBER_IMG_MAX && _bmpNumber[ idx ] != null  ) {
			bmp = _bmpNumber[ idx ];
		}

		return (bmp!=null)?bmp:_bmpDummy;
	}



	//WPアイコン画像をロードする(icons)
	public void imageWeaponIconLoad() {
		// Decodes only missing icons, so repeated calls do no extra work.
		for( int i = 0; i < WP_IMG_MAX; i ++ ) {
			if(_bmpWp[i]==null){
				_bmpWp[i] = BitmapFactory.decodeResource(_r, BMP_WP[i]);
			}
		}
	}



	//WPアイコン画像を取得する(icons)
	public Bitmap getImageWeaponIcon(int idx) {
		Bitmap bmp=null;
		if(	idx >= 0 && idx < WP_IMG_MAX && _bmpWp[idx] != null ) {
			bmp = _bmpWp[idx];
		}

		return (bmp != null)?bmp:_bmpDummy;
	}




	//状態異常アイコン画像をロードする(icons)
	public void imageExIconLoad() {

		// Loads every status icon, all five entries of BMP_EX.
		for( int i = 0; i < EX_IMG_MAX; i ++ ) {
			if(_bmpEx[i]==null){
				_bmpEx[i] = BitmapFactory.decodeResource(_r, BMP_EX[i]);

			}
		}
	}



	//状態異常アイコン画像を取得する(icons)
	public Bitmap getImageExIcon(int idx) {
		Bitmap bmp=null;

		if( idx >= 0 && idx < EX_IMG_MAX && _bmpEx[idx] != null ) {
			bmp = _bmpEx[idx];
		}
		return (bmp != null)?bmp:_bmpDummy;
	}



	//戦闘エフェクト画像を解放する(effects)
	public void imageBattleEffectRecycle(){
		 // Frees all twelve frame slots. This must run before a different effect is loaded,
		 // because imageBattleEffectLoad fills only empty slots.
		 for(int i=0; i< BATTLE_EFFECT_IMG_MAX; i++){
			 if(_bmpBattleEffect[i]!=null){
				 _bmpBattleEffect[i].recycle();
				 _bmpBattleEffect[i]=null;
			 }
		 }
		 _bmpBattleEffectCount = 0;
	}

	/**
	 * Returns the frame count set by the latest imageBattleEffectLoad, or 0 after a recycle or a
	 * rejected effect number.
	 */
	public int getImageBattleEffectCount(){

		return _bmpBattleEffectCount;
	}


	//戦闘エフェクト画像をロードする(effects)
	public void imageBattleEffectLoad(int effectNo){
		 // The count is reset before the range check, so a rejected effectNo reports 0 frames.
		 _bmpBattleEffectCount = 0;
		 if(effectNo<0||effectNo>= BATTLE_EFFECT_NO_MAX){
			 return;
		 }
		 // A slot is decoded and counted only if it is empty and lies within the chosen table.
		 // Example: after a recycle, FIRE fills slots 0 to 7 and the count is 8. Loading BEAM next
		 // without a recycle decodes only slots 8 to 11, the count is 4, and slots 0 to 7 still
		 // hold fire frames.
		 for(int i=0; i< BATTLE_EFFECT_IMG_MAX; i++){
			 if(effectNo==BATTLE_EFFECT_NO_SLASH){
				if( _bmpBattleEffect[i]==null && i < BMP_EFFECT_SLASH.length ){
					_bmpBattleEffect[i]=BitmapFactory.decodeResource(_r, BMP_EFFECT_SLASH[i]);
					_bmpBattleEffectCount ++;
				}
			 }else if(effectNo==BATTLE_EFFECT_NO_ATTACK){
				if( _bmpBattleEffect[i]==null && i < BMP_EFFECT_ATTACK.length ){
					_bmpBattleEffect[i]=BitmapFactory.decodeResource(_r, BMP_EFFECT_ATTACK[i]);
					_bmpBattleEffectCount ++;
				}
			 }else if(effectNo==BATTLE_EFFECT_NO_STUP){
				if( _bmpBattleEffect[i]==null && i < BMP_EFFECT_STUP.length ){
					_bmpBattleEffect[i]=BitmapFactory.decodeResource(_r, BMP_EFFECT_STUP[i]);
					_bmpBattleEffectCount ++;
				}
			 }else if(effectNo==BATTLE_EFFECT_NO_STDOWN){
				if( _bmpBattleEffect[i]==null && i < BMP_EFFECT_STDOWN.length ){
					_bmpBattleEffect[i]=BitmapFactory.decodeResource(_r, BMP_EFFECT_STDOWN[i]);
					_bmpBattleEffectCount ++;
				}
			 }else if(effectNo==BATTLE_EFFECT_NO_FIRE){
				if( _bmpBattleEffect[i]==null&& i < BMP_EFFECT_FIRE.length){
					_bmpBattleEffect[i]=BitmapFactory.decodeResource(_r, BMP_EFFECT_FIRE[i]);
					_bmpBattleEffectCount ++;
				}
			}else if(effectNo==BATTLE_EFFECT_NO_WATER){
				if( _bmpBattleEffect[i]==null && i < BMP_EFFECT_WATER.length ){
					_bmpBattleEffect[i]=BitmapFactory.decodeResource(_r, BMP_EFFECT_WATER[i]);
					_bmpBattleEffectCount ++;
				}
			 }else if(effectNo==BATTLE_EFFECT_NO_THUNDER){
				if( _bmpBattleEffect[i]==null && i < BMP_EFFECT_THUNDER.length ){
					_bmpBattleEffect[i]=BitmapFactory.decodeResource(_r, BMP_EFFECT_THUNDER[i]);
					_bmpBattleEffectCount ++;
				}
			 }else if(effectNo==BATTLE_EFFECT_NO_BEAM){
				if( _bmpBattleEffect[i]==null && i < BMP_EFFECT_BEAM.length ){
					_bmpBattleEffect[i]=BitmapFactory.decodeResource(_r, BMP_EFFECT_BEAM[i]);
					_bmpBattleEffectCount ++;
				}
			 }else if(effectNo==BATTLE_EFFECT_NO_BOMB){
				if( _bmpBattleEffect[i]==null && i < BMP_EFFECT_BOMB.length ){
					_bmpBattleEffect[i]=BitmapFactory.decodeResource(_r, BMP_EFFECT_BOMB[i]);
					_bmpBattleEffectCount ++;
				}
			 }else if(effectNo==BATTLE_EFFECT_NO_AURA){
				if( _bmpBattleEffect[i]==null && i < BMP_EFFECT_AURA.length ){
					_bmpBattleEffect[i]=BitmapFactory.decodeResource(_r, BMP_EFFECT_AURA[i]);
					_bmpBattleEffectCount ++;
				}
			 }else if(effectNo==BATTLE_EFFECT_NO_WIND){
				if( _bmpBattleEffect[i]==null && i < BMP_EFFECT_WIND.length ){
					_bmpBattleEffect[i]=BitmapFactory.decodeResource(_r, BMP_EFFECT_WIND[i]);
					_bmpBattleEffectCount ++;
				}
			 }else if(effectNo==BATTLE_EFFECT_NO_HEAL){
				if( _bmpBattleEffect[i]==null && i < BMP_EFFECT_HEAL.length ){
					_bmpBattleEffect[i]=BitmapFactory.decodeResource(_r, BMP_EFFECT_HEAL[i]);
					_bmpBattleEffectCount ++;
				}
			 }else if(effectNo==BATTLE_EFFECT_NO_RESULT ){
				if( _bmpBattleEffect[i]==null && i < BMP_EFFECT_HEAL.length ){
					_bmpBattleEffect[i]=BitmapFactory.decodeResource(_r, BMP_EFFECT_HEAL[i]);
					_bmpBattleEffectCount ++;
				}
			 }
		 }
	}

	//戦闘エフェクト画像を取得する(effects)
	public Bitmap getImageBattleEffect(int idx) {
		Bitmap bmp = null;

		// Slots beyond the current effect's frame count are empty and return the dummy.
		if( idx >= 0 && idx < BATTLE_EFFECT_IMG_MAX ) {
			if( _bmpBattleEffect[ idx ] != null  ) {
				bmp = _bmpBattleEffect[ idx ];
			}
		}
		return (bmp != null)?bmp:_bmpDummy;
	}




	//エフェクト画像をロードする(effects)
	public void imageEffectLoad(int effectNo) {

		// Same one-or-all rule as imageCommonLoad. With only one entry, effectNo 0 and any
		// out-of-range value load the same bitmap.
		if( effectNo >= 0 && effectNo < EFFECT_IMG_MAX ) {
			if( _bmpEffect[effectNo] == null ) {
				_bmpEffect[effectNo] = BitmapFactory.decodeResource(_r, BMP_EFFECT[effectNo]);
			}

		}else {
			for( int i = 0; i < EFFECT_IMG_MAX; i ++ ) {

				if( _bmpEffect[i] == null ) {
					_bmpEffect[i] = BitmapFactory.decodeResource(_r, BMP_EFFECT[i]);
				}
			}
		}
	}




	//数字(ダメージ等)を描画する
	public void drawNumber(Graphics g,int x,int y,int num,int span) {
		// num is expected to be non-negative. A leading '-' would reach Integer.parseInt as "-",
		// which throws NumberFormatException.
		String str=""+num;

		// Each digit advances 4 pixels, the same step that setNumberDef writes into _numberDefX.
		int plusX = 4;
		int len = str.length();
		int wx=x,wy=y;

		// span が 0 以外なら x を右端として描画する
		if(span!=0) wx-= len*plusX;
		for(int i=0;i<str.length();i++) {
			// One character of the decimal text becomes a digit 0 to 9, which then indexes the
			// digit bitmaps directly. These come from the arrays filled by imageNumberLoad, not
			// from the dummy fallback.
			int val=Integer.parseInt(str.substring(i,i+1));
			if( val < _bmpNumber.length ) g.drawBitmap( _bmpNumber[val], wx+plusX*i, wy);
		}
	}

	//数字(ダメージの)を描画する
	public void drawNumberDamage(Graphics g,int x,int y,int num) {
		// Digit positions come from _numberDefX instead of a fixed step. Example: after
		// setNumberDef, 45 at x 10 draws at 10 and 14; before it, both digits draw at 10.
		String str=""+num;
		for(int i=0;i<str.length();i++) {
			int val=Integer.parseInt(str.substring(i,i+1));
			if( val < _bmpNumber.length ) g.drawBitmapDst( _bmpNumber[val], _numberDefX[i]+x, y);
		}
	}

	//数字(HPの)を描画する
	public void drawNumberHp(Graphics g,int x,int y,int num) {

		// Same layout as drawNumberDamage but with the HP digit set, so imageNumberLoad and
		// setNumberDef must both have run.
		String str="" + num;
		for(int i=0;i<str.length();i++) {
			int val=Integer.parseInt(str.substring(i,i+1));
			if( val < _bmpNumberHp.length ) g.drawBitmapDst( _bmpNumberHp[val], _numberDefX[i]+x, y);
		}
	}

	//数字(MPの)を描画する
	public void drawNumberMp(Graphics g,int x,int y,int num) {

		// Same layout as drawNumberDamage but with the MP digit set.
		String str="" + num;
		for(int i=0;i<str.length();i++) {
			int val=Integer.parseInt(str.substring(i,i+1));
			if( val < _bmpNumberMp.length ) g.drawBitmapDst( _bmpNumberMp[val], _numberDefX[i]+x, y);
		}
	}



	// 武器種別からWPアイコン番号を求める
	public int getWeaponImageNo(int itemNo){
		int imageNo ;
		// itemNo indexes ItemData.WEAPON_TYPE with no range check; types 4 and anything above 8
		// fall to the default icon 0, and the result never exceeds 5, so WP_IMG_FISH and later
		// icons above 5 are not produced here.
		int weapontType = ItemData.WEAPON_TYPE[itemNo];
		// Example: a weapon type of 3 gives WP_IMG_MAGIC, 1, and type 6 gives WP_IMG_LOBE, 3.
		switch(weapontType){
			case 0:
			case 1:			imageNo=WP_IMG_SWORD;break;
			case 2:
			case 3:			imageNo=WP_IMG_MAGIC;break;
			case 5:			imageNo=WP_IMG_ARMER;break;
			case 6:			imageNo=WP_IMG_LOBE;break;
			case 7:			imageNo=WP_IMG_JUEL;break;
			case 8:			imageNo=WP_IMG_NOTE;break;
			default:imageNo=0;
		}
		return imageNo;
	}

	/**
	 * Fills _numberDefX with 0, 4, 8, 12 and 16. The array is static, so one call serves every
	 * instance, and it must run before the three Dst-based draw methods.
	 */
	public void setNumberDef() {
		for(int i = 0; i < NUMBERDEFLEN; i++ ) {
			_numberDefX[i] = i * 4;
		}

	}

}
