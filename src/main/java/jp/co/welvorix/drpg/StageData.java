/*
 * Keeps the fixed per-stage tables (terrain, object placement, stage links and monsters) plus two
 * pieces of live state: the hidden, shown or finished state of every object in every stage, and a
 * 12x12 passability grid for one stage. The constructor derives the starting object states from
 * STAGE_OBJECT_COUNT and STAGE_OBJECT_END1. initFiledMap then combines a stage's terrain with its
 * shown objects into the grid that getFiledMap answers from. Object states change through
 * setObjectData and round-trip through getStageObjectDataStr and setStageObjectDataStr as
 * comma-separated numbers.
 */
package jp.co.welvorix.drpg;

import android.graphics.Color;

/**
 * <p>
 * フィールドのステージデータ(マップ・オブジェクト・モンスター)と、全ステージのオブジェクト状態を持つ
 * </p>
 * Positions are half-cells (0..23 per axis); the map is 12x12 cells, row * 12 + col.
 * Every stage-indexed table has 31 rows (row 0 unused). Stages 1, 2 and 28 are walkable and
 * joined by their edges (1 right <-> 2 left, 2 up <-> 28 down); 28 up leads to 30, the ending.
 * Every other row is empty. Object states: 0 hidden, 1 shown, 2 finished.
 */
public class StageData {
	/**
	 * This is the highest stage number; stage-indexed arrays have STAGE_MAX + 1 = 31 rows so that
	 * stage numbers index them directly.
	 */
	private static final int STAGE_MAX = 30;
	/**
	 * Number of object slots per stage in the state table and in the save string; the largest
	 * STAGE_OBJECT_COUNT entry, 7, fits within it.
	 */
	private static final int OBJECT_MAX = 15;
	/**
	 * Cells per side; a half-cell position divided by 2 gives the cell, so 18 becomes 9.
	 */
	private static final int FIELD_SIZE = 12;

	/**
	 * Terrain codes written by field(); initFiledMap treats any value above 0 as blocked, so walls
	 * and water block alike.
	 */
	private static final int TILE_WALL = 1;
	private static final int TILE_WATER = 3;

	/** エリアaの最初のステージは [a-1]。エリアは1つだけ */
	public static final int[] AREA_START_STAGE_NO = {
		1, 31
	};

	/** ステージ開始位置(ハーフセル)。セーブ後の再開もここ */
	public static final int[][] STAGE_DEFAULT_CHAR_XY = {
		{10,10},
		{10,10},{10,10},{10,10},{10,10},{10,10},{10,10},{10,10},{10,10},{10,10},{10,10},
		{10,10},{10,10},{10,10},{10,10},{10,10},{10,10},{10,10},{10,10},{10,10},{10,10},
		{10,10},{10,10},{10,10},{10,10},{10,10},{10,10},{10,10},{10,10},{10,10},{10,10},
	};

	/** 1:右 -> 2 / 2:左 -> 1, 上 -> 28 / 28:下 -> 2, 上 -> 30(エンディング) */
	private static final int[][] NEXT_STAGE = {	// 上,下,左,右
		{0,0,0,0},
		{0,0,0,2},		// 1
		{28,0,1,0},		// 2
		{0,0,0,0},{0,0,0,0},{0,0,0,0},{0,0,0,0},{0,0,0,0},{0,0,0,0},{0,0,0,0},		// 3-9
		{0,0,0,0},{0,0,0,0},{0,0,0,0},{0,0,0,0},{0,0,0,0},{0,0,0,0},{0,0,0,0},{0,0,0,0},{0,0,0,0},{0,0,0,0},	// 10-19
		{0,0,0,0},{0,0,0,0},{0,0,0,0},{0,0,0,0},{0,0,0,0},{0,0,0,0},{0,0,0,0},{0,0,0,0},		// 20-27
		{30,2,0,0},		// 28
		{0,0,0,0},		// 29
		{0,0,0,0},		// 30
	};

	/**
	 * Objects per stage. This bounds every loop over the per-object rows, so each such row needs
	 * at least this many entries.
	 */
	public static final int[] STAGE_OBJECT_COUNT = {
		0,
		4,7,0,0,0,0,0,0,0,0,
		0,0,0,0,0,0,0,0,0,0,
		0,0,0,0,0,0,0,3,0,2,
	};

	/*
	 * Per-object tables: row = stage, column = object number (STAGE_OBJECT_COUNT long).
	 * stage 1 : 0 長老(NPC), 1 宝箱(鍵), 2 たいまつ, 3 セーブポイント
	 * stage 2 : 0 門(鍵), 1 岩, 2-4 火, 5 暗号の宝箱, 6 宝石(5を開けると出る)
	 * stage 28: 0 看板, 1 ボス(NPC 戦闘), 2 旅人(話すとエンディングに同行)
	 * stage 30: 0 見えない障害物(1を隠す), 1 同行者の姿(エンディング用)
	 */
	public static final int[][] STAGE_OBJECT_DATA_TYPE = {
		{},
		{1,5,0,25},
		{13,2,15,15,15,14,0},
		{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},
		{4,3,1},
		{},
		{7,1},
	};
	/** 種類により: アイテム番号 / NPCキャラ番号 / マップ画像番号 / 暗号番号 */
	public static final int[][] STAGE_OBJECT_DATA1 = {
		{},
		{2,1,2,60},
		{20,30,-1,-1,-1,0,3},
		{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},
		{70,16,3},
		{},
		{-1,3},
	};
	/** 渡す/受け取るアイテム(種類16,17,23,24) */
	public static final int[][] STAGE_OBJECT_DATA2 = {
		{},
		{-1,-1,-1,-1},
		{-1,-1,-1,-1,-1,-1,-1},
		{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},
		{-1,-1,-1},
		{},
		{-1,-1},
	};
	/**
	 * Object positions in half-cells, which initFiledMap halves. For example, stage 2 object 0 at
	 * (10, 0) lands on cell (5, 0), the gap in that map's top wall.
	 */
	public static final int[][] STAGE_OBJECT_DATA1_X = {
		{},
		{6,18,4,14},
		{10,10,6,12,18,18,18},
		{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},
		{8,16,6},
		{},
		{2,10},
	};
	public static final int[][] STAGE_OBJECT_DATA1_Y = {
		{},
		{6,4,16,6},
		{0,2,16,18,16,6,6},
		{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},
		{18,8,8},
		{},
		{20,20},
	};
	/** StoryData.NPC_MSG の番号。種類3で負なら戦闘、種類15は解けた時に終了させるオブジェクト */
	public static final int[][] STAGE_OBJECT_ACTION1 = {
		{},
		{0,1,-1,2},
		{-1,-1,1,1,1,3,-1},
		{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},
		{4,-1,5},
		{},
		{-1,-1},
	};
	/** 種類22,23の条件(ステージ,オブジェクト)。なければ -1 */
	public static final int[][] STAGE_OBJECT_START1 = {
		{},
		{-1,-1,-1,-1},
		{-1,-1,-1,-1,-1,-1,-1},
		{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},
		{-1,-1,-1},
		{},
		{-1,-1},
	};
	/**
	 * Second half of the START1 condition pair; every entry here is -1.
	 */
	public static final int[][] STAGE_OBJECT_START2 = {
		{},
		{-1,-1,-1,-1},
		{-1,-1,-1,-1,-1,-1,-1},
		{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},
		{-1,-1,-1},
		{},
		{-1,-1},
	};
	/** 終了時に表示するオブジェクト(-1 なし、自分自身なら残る)。他から表示されるものは最初は隠す */
	public static final int[][] STAGE_OBJECT_END1 = {
		{},
		{0,-1,-1,3},
		{-1,-1,-1,-1,-1,6,-1},
		{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},
		{0,-1,-1},
		{},
		{1,-1},
	};

	/** 火を灯す順番(種類15のみ 1..n) */
	public static final int[][] STAGE_FIRE_NUMBER = {
		{},
		{0,0,0,0},
		{0,0,3,1,2,0,0},
		{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},
		{0,0,0},
		{},
		{0,0},
	};
	/**
	 * Fires per stage; the 3 for stage 2 matches its three type-15 objects, numbered 3, 1 and 2 in
	 * STAGE_FIRE_NUMBER.
	 */
	public static final int[] FIRE_COUNT = {
		0,
		0,3,0,0,0,0,0,0,0,0,
		0,0,0,0,0,0,0,0,0,0,
		0,0,0,0,0,0,0,0,0,0,
	};

	/** 暗号の宝箱の番号(種類14の DATA1 行) */
	public static final int[][] DIAL_KEY_NUMBER = {
		{3,1,4,1},
	};

	/** '#' 壁, '~' 水(どちらも通れない), '.' 地面(背景色) */
	private static final int[] EMPTY_FIELD = new int[FIELD_SIZE * FIELD_SIZE];
	/**
	 * One flat 144-entry array per stage, indexed by row * 12 + col. Rows 0, 3..27 and 29 are the
	 * same EMPTY_FIELD instance, which is all zeros, so only objects can block there.
	 */
	public static final int[][] STAGE_FIELD_BASE = {
		EMPTY_FIELD,
		field(	// 1 村 (右へ出口)
			"############",
			"#..........#",
			"#..........#",
			"#..........#",
			"#..........#",
			"#...........",
			"#...........",
			"#..........#",
			"#..........#",
			"#..........#",
			"#..........#",
			"############"),
		field(	// 2 森 (左へ入口、上の門から出口)
			"#####.######",
			"#..........#",
			"#..........#",
			"#..........#",
			"#..........#",
			"...........#",
			"...........#",
			"#..........#",
			"#..........#",
			"#..........#",
			"#..........#",
			"############"),
		EMPTY_FIELD,EMPTY_FIELD,EMPTY_FIELD,EMPTY_FIELD,EMPTY_FIELD,EMPTY_FIELD,EMPTY_FIELD,	// 3-9
		EMPTY_FIELD,EMPTY_FIELD,EMPTY_FIELD,EMPTY_FIELD,EMPTY_FIELD,EMPTY_FIELD,EMPTY_FIELD,EMPTY_FIELD,EMPTY_FIELD,EMPTY_FIELD,	// 10-19
		EMPTY_FIELD,EMPTY_FIELD,EMPTY_FIELD,EMPTY_FIELD,EMPTY_FIELD,EMPTY_FIELD,EMPTY_FIELD,EMPTY_FIELD,	// 20-27
		field(	// 28 港への道 (下から入口、上へ出口)
			"#####..#####",
			"#..........#",
			"#..........#",
			"#..........#",
			"#..........#",
			"#..........#",
			"#..........#",
			"#..........#",
			"#..........#",
			"#..........#",
			"#..........#",
			"#####.######"),
		EMPTY_FIELD,	// 29
		field(	// 30 港 (エンディング)
			"~~~~~~~~~~~~",
			"~~~~~..~~~~~",
			"~~~~~..~~~~~",
			"#..........#",
			"#..........#",
			"#..........#",
			"#..........#",
			"#..........#",
			"#..........#",
			"#..........#",
			"#..........#",
			"#..........#"),
	};

	/** フィールドモンスターの数(0..2) */
	public static final int[] STAGE_MONSTER_MIN = {
		0,
		2,0,0,0,0,0,0,0,0,0,
		0,0,0,0,0,0,0,0,0,0,
		0,0,0,0,0,0,0,0,0,0,
	};
	/** ユニット種類。[s][0],[s][1] がフィールドモンスター、[28][1] は NPC 戦闘のボス */
	public static final int[][] STAGE_MONSTER_DATA1 = {
		{0,0,0,0,0},
		{15,14,15,14,15},
		{0,0,0,0,0},
		{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},	// 3-9
		{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},	// 10-19
		{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},	// 20-27
		{14,16,14,14,14},
		{0,0,0,0,0},
		{0,0,0,0,0},
	};
	/**
	 * Same contents as STAGE_MONSTER_DATA1.
	 */
	public static final int[][] STAGE_MONSTER_DATA2 = {
		{0,0,0,0,0},
		{15,14,15,14,15},
		{0,0,0,0,0},
		{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},	// 3-9
		{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},	// 10-19
		{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0},	// 20-27
		{14,16,14,14,14},
		{0,0,0,0,0},
		{0,0,0,0,0},
	};
	/** フィールドモンスターの開始位置(ハーフセル) */
	public static final int[][] STAGE_MONSTER_DATA_X = {
		{},
		{16,14},
		{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},
	};
	public static final int[][] STAGE_MONSTER_DATA_Y = {
		{},
		{16,18},
		{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},{},
	};
	/** STAGE_TYPE が 2 のステージで、ボスの動きをするユニット種類 */
	public static final int[] STAGE_MONSTER_BOSS = {
		-1,
		-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,
		-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,
		-1,-1,-1,-1,-1,-1,-1,16,-1,-1,
	};
	/** 0 なし, 1 通常, 2 ボス */
	public static final int[] STAGE_TYPE = {
		0,
		1,1,0,0,0,0,0,0,0,0,
		0,0,0,0,0,0,0,0,0,0,
		0,0,0,0,0,0,0,2,0,0,
	};
	public static final int[] STAGE_MAX_COUNT = {
		1,
		1,1,1,1,1,1,1,1,1,1,
		1,1,1,1,1,1,1,1,1,1,
		1,1,1,1,1,1,1,1,1,1,
	};
	/** 落とす物(-1 なし) */
	public static final int[] DROP_ITEM = {
		-1,
		-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,
		-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,
		-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,
	};
	/**
	 * Every entry is -1, as in DROP_ITEM.
	 */
	public static final int[] DROP_WEAPON = {
		-1,
		-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,
		-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,
		-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,
	};

	/**
	 * Object states by [stage][slot]: 0 hidden, 1 shown, 2 finished; slots past STAGE_OBJECT_COUNT
	 * stay 0.
	 */
	private int[][] _objectData;
	/**
	 * Passability, as [y][x], for the stage last passed to initFiledMap: 0 is open and 1 is
	 * blocked.
	 */
	private int[][] _filedMap;

	public StageData() {
		_objectData = new int[STAGE_MAX + 1][OBJECT_MAX];
		_filedMap = new int[FIELD_SIZE][FIELD_SIZE];
		// 全オブジェクトを表示、他のオブジェクトの END1 で出てくるものだけ隠す
		for (int s = 0; s <= STAGE_MAX; s++) {
			// The first pass shows every object. The hiding pass must come after it, or the hidden
			// states would be overwritten back to 1.
			for (int i = 0; i < STAGE_OBJECT_COUNT[s]; i++) {
				_objectData[s][i] = 1;
			}
			for (int i = 0; i < STAGE_OBJECT_COUNT[s]; i++) {
				// A target equal to its own slot stays shown. Stage 1 objects 0 and 3 point at
				// themselves, while stage 2 object 5 points at 6, so the jewel starts hidden;
				// stage 30 hides object 1 the same way.
				int next = STAGE_OBJECT_END1[s][i];
				if (next >= 0 && next != i) {
					_objectData[s][next] = 0;
				}
			}
		}
	}

	/**
	 * 通行判定マップを作り直す。地形の値が 0 より大きいマスと、表示中のオブジェクトのマスが通れない
	 * (種類 9..12, 28 は 2x2、27 と 29 以上は通れる)。
	 */
	public void initFiledMap(int stageNo) {
		// The grid starts fully blocked, so an out-of-range stage number leaves no open cell.
		for (int y = 0; y < FIELD_SIZE; y++) {
			for (int x = 0; x < FIELD_SIZE; x++) {
				_filedMap[y][x] = 1;
			}
		}
		if (stageNo < 0 || stageNo > STAGE_MAX) {
			return;
		}
		for (int y = 0; y < FIELD_SIZE; y++) {
			for (int x = 0; x < FIELD_SIZE; x++) {
				// Terrain goes in first; for example, stage 1 row 5 col 11 is '.', the open right
				// edge that leads to stage 2.
				_filedMap[y][x] = (STAGE_FIELD_BASE[stageNo][y * FIELD_SIZE + x] > 0) ? 1 : 0;
			}
		}
		for (int i = 0; i < STAGE_OBJECT_COUNT[stageNo]; i++) {
			// Only shown objects block; hidden (0) and finished (2) ones leave their cell as the
			// terrain set it. Changing a state with setObjectData does not touch this grid until
			// this method runs again.
			if (_objectData[stageNo][i] != 1) {
				continue;
			}
			int type = STAGE_OBJECT_DATA_TYPE[stageNo][i];
			int x = STAGE_OBJECT_DATA1_X[stageNo][i] / 2;
			int y = STAGE_OBJECT_DATA1_Y[stageNo][i] / 2;
			// Single-cell types block (x, y). Types 9..12 and 28 block a 2x2 area extending right
			// and down, which setFiledMap clips at the map edge.
			if ((type >= 0 && type <= 8) || (type >= 13 && type <= 26)) {
				setFiledMap(x, y, 1);
			} else if ((type >= 9 && type <= 12) || type == 28) {
				setFiledMap(x, y, 1);
				setFiledMap(x + 1, y, 1);
				setFiledMap(x, y + 1, 1);
				setFiledMap(x + 1, y + 1, 1);
			}
		}
	}

	/** 0 通れる、それ以外は通れない。マップの外は通れない */
	public int getFiledMap(int x, int y) {
		if (x < 0 || x >= FIELD_SIZE || y < 0 || y >= FIELD_SIZE) {
			return 1;
		}
		return _filedMap[y][x];
	}

	public void setFiledMap(int x, int y, int val) {
		// Writes outside the map are dropped without error.
		if (x < 0 || x >= FIELD_SIZE || y < 0 || y >= FIELD_SIZE) {
			return;
		}
		_filedMap[y][x] = val;
	}

	/** dir 0:上 1:下 2:左 3:右。隣のステージ番号、なければ 0 */
	public int getNextStage(int stageNo, int dir) {
		// Bad input returns 0, the same value as "no neighbour"; for example, (2, 0) gives 28 and
		// (28, 0) gives 30.
		if (stageNo < 0 || stageNo > STAGE_MAX || dir < 0 || dir > 3) {
			return 0;
		}
		return NEXT_STAGE[stageNo][dir];
	}

	public int getObjectData(int stageNo, int objNo) {
		// The bounds check uses OBJECT_MAX, not STAGE_OBJECT_COUNT, so unused slots can be read
		// and written; out-of-range reads return 0, which reads as hidden.
		if (stageNo < 0 || stageNo > STAGE_MAX || objNo < 0 || objNo >= OBJECT_MAX) {
			return 0;
		}
		return _objectData[stageNo][objNo];
	}

	public void setObjectData(int stageNo, int objNo, int val) {
		if (stageNo < 0 || stageNo > STAGE_MAX || objNo < 0 || objNo >= OBJECT_MAX) {
			return;
		}
		_objectData[stageNo][objNo] = val;
	}

	public int getFiledBgColor(int stageNo) {
		// Stage 30 gets its own ground colour; every other stage number gets the grass colour.
		if (stageNo == 30) {
			return Color.rgb(185, 185, 180);	// 港の地面
		}
		return Color.rgb(70, 110, 60);	// 草地
	}

	/** 全ステージのオブジェクト状態を "値," で並べる(空白なし) */
	public String getStageObjectDataStr() {
		String str = "";
		// Writes all 31 x 15 = 465 slots, including row 0 and unused slots, each followed by a
		// comma, so the string ends with a comma.
		for (int s = 0; s <= STAGE_MAX; s++) {
			for (int i = 0; i < OBJECT_MAX; i++) {
				str += _objectData[s][i] + ",";
			}
		}
		return str;
	}

	/** 数・値(0..2)が合わない文字列なら何も変えない */
	public void setStageObjectDataStr(String str) {
		if (str == null) {
			return;
		}
		// String.split drops trailing empty strings, so the final comma from getStageObjectDataStr
		// still yields exactly 465 parts.
		String[] split = str.split(",");
		if (split.length != (STAGE_MAX + 1) * OBJECT_MAX) {
			return;
		}
		// Values go into a fresh array, which replaces _objectData only after every value has
		// parsed and fallen in 0..2; a bad string therefore leaves the states untouched. The
		// passability grid is not rebuilt here.
		int[][] data = new int[STAGE_MAX + 1][OBJECT_MAX];
		int cnt = 0;
		try {
			for (int s = 0; s <= STAGE_MAX; s++) {
				for (int i = 0; i < OBJECT_MAX; i++) {
					data[s][i] = Integer.parseInt(split[cnt]);
					if (data[s][i] < 0 || data[s][i] > 2) {
						return;
					}
					cnt++;
				}
			}
		} catch (NumberFormatException e) {
			return;
		}
		_objectData = data;
	}

	private static int[] field(String... rows) {
		// Each of the 12 rows needs at least 12 characters or charAt throws; any character other
		// than '#' and '~' leaves 0, which is open ground.
		int[] base = new int[FIELD_SIZE * FIELD_SIZE];
		for (int y = 0; y < FIELD_SIZE; y++) {
			for (int x = 0; x < FIELD_SIZE; x++) {
				char c = rows[y].charAt(x);
				if (c == '#') {
					base[y * FIELD_SIZE + x] = TILE_WALL;
				} else if (c == '~') {
					base[y * FIELD_SIZE + x] = TILE_WATER;
				}
			}
		}
		return base;
	}
}
