/*
 * Runs the field screen: update is called once per frame with the key and touch, advances the
 * state held in _action (walking, talking, a dial lock, an encounter, the ending) and returns an
 * INIT_ code to its caller, and draw paints that same state. Positions are in half-tile units on a
 * 24 by 24 grid. They are checked against the blocking map and object states that StageData keeps,
 * while PlayerData holds the inventory and GameData the battle and field monster data. init
 * prepares each stage entry: it loads images, the map and the monsters, then places the character
 * at _nextCharXY. Edge exits, encounters and menu taps store where play should resume in
 * _nextStageNo and _nextCharXY, which the getters expose; touch hit boxes scale the same design
 * units draw uses by _gsize/2.
 */
package jp.co.welvorix.drpg;

import android.content.res.Resources;

/**
 * <p>
 * このクラスはゲームのフィールドイベント処理を行う
 * </p>
 */

public class FieldView {
	/**
	 * Return codes of update. INIT_NORMAL asks for nothing, and INIT_KEY_RESET is returned after
	 * this frame's tap has been acted on. The others ask the caller to change stage, start a
	 * battle, save, play the ending or go back to the title.
	 */
	public static final int INIT_NORMAL = 0;
	public static final int INIT_RETURN_TITLE = 1;
	public static final int INIT_KEY_RESET = 2;
	public static final int INIT_STAGE_CHANGE = 3;
	public static final int INIT_GAME_START = 4;
	public static final int INIT_SAVE = 5;
	public static final int INIT_ENDING = 6;

	/**
	 * States of _action, advanced by update. draw and update compare ranges of these values: the
	 * field is drawn for ACTION_FIELD_SELECT_WAIT through ACTION_ENDING, tap effects for the first
	 * two of those, and the ship for ACTION_ENDING and above. The numeric order therefore matters
	 * when a state is added.
	 */
	private static final int ACTION_START = 0;
	private static final int ACTION_FIELD_SELECT_WAIT = 1;
	private static final int ACTION_FIELD_SELECT = 2;
	private static final int ACTION_OBJECT_SELECT_WAIT = 3;
	private static final int ACTION_OBJECT_SELECT = 4;
	private static final int ACTION_TRAP_WAIT = 5;
	private static final int ACTION_ITEM_GET = 6;
	private static final int ACTION_LOG = 7;
	private static final int ACTION_TALK = 8;
	private static final int ACTION_STAGE_CHANGE = 9;
	private static final int ACTION_BATTLE_ENCOUNT_WAIT = 10;
	private static final int ACTION_BATTLE_ENCOUNT = 11;
	private static final int ACTION_TRESURE_OPENLOCK = 12;
	private static final int ACTION_SAVE = 13;
	private static final int ACTION_ENDING = 14;

	/**
	 * Used by updateFrame: over WAIT_FRAME updates the slide offset _moveX shrinks by MOVE_MARGIN
	 * design units per update, divided by _gsize/2.
	 */
	private static final int WAIT_FRAME = 60;
	private static final int MOVE_MARGIN = 12;

	private static final int DIALKEY_INFO_WIDTH = 90;
	private static final int DIALKEY_INFO_HEIGHT = 40;
	private static final int DIALKEY_INFO_R = 1;
	private static final int DIALKEY_LIST_WIDTH = 20;
	private static final int DIALKEY_LIST_HEIGHT = 5;
	private static final int DIALKEY_LIST_R = 3;

	private static final int DIALKEY_INFO_SUBMIT_BUTTON_WIDTH = 26;
	private static final int DIALKEY_INFO_SUBMIT_BUTTON_HEIGHT = 7;
	private static final int DIALKEY_INFO_SUBMIT_BUTTON_R = 3;
	private static final int DIALKEY_INFO_CANCEL_BUTTON_WIDTH = 26;
	private static final int DIALKEY_INFO_CANCEL_BUTTON_HEIGHT = 7;
	private static final int DIALKEY_INFO_CANCEL_BUTTON_R = 3;
	private static final int OFF_DIALKEY_INFO_X = 15;
	private static final int OFF_DIALKEY_INFO_Y = 66;
	private static final int OFF_DIALKEY_INFO_MSG_X = 26;
	private static final int OFF_DIALKEY_INFO_MSG_Y = 72;
	private static final int OFF_DIALKEY_LIST_X = 17;
	private static final int OFF_DIALKEY_LIST_Y = 78;
	private static final int SPAN_DIALKEY_LIST_X = 22;
	private static final int OFF_DIALKEY_LIST_MSG_X = 30;
	private static final int OFF_DIALKEY_LIST_MSG_Y = 90;
	private static final int OFF_DIALKEY_INFO_SUBMIT_BUTTON_X = 30;
	private static final int OFF_DIALKEY_INFO_SUBMIT_BUTTON_Y = 94;
	private static final int OFF_DIALKEY_INFO_CANCEL_BUTTON_X = 60;
	private static final int OFF_DIALKEY_INFO_CANCEL_BUTTON_Y = 94;
	private static final int OFF_DIALKEY_INFO_SUBMIT_BUTTON_NAME_X = 33;
	private static final int OFF_DIALKEY_INFO_SUBMIT_BUTTON_NAME_Y = 99;
	private static final int OFF_DIALKEY_INFO_CANCEL_BUTTON_NAME_X = 63;
	private static final int OFF_DIALKEY_INFO_CANCEL_BUTTON_NAME_Y = 99;

	private static final int STAGE_WIDTH = 116;
	private static final int STAGE_HEIGHT = 16;
	private static final int STAGE_R = 2;
	private static final int STAGE_SUB_WIDTH = 56;
	private static final int STAGE_SUB_HEIGHT = 12;
	private static final int OFF_STAGE_X = 2;
	private static final int OFF_STAGE_Y = 34;

	private static final int CHANGE_BUTTON_WIDTH = 18;
	private static final int CHANGE_BUTTON_HEIGHT = 7;
	private static final int CHANGE_BUTTON_R = 3;
	private static final int OFF_NEW_BUTTON_X = 79;
	private static final int OFF_CHANGE_BUTTON_Y = 25;
	private static final int OFF_CHANGE_BUTTON_X = 100;

	private static final int MSG_WIDTH = 105;
	private static final int MSG_HEIGHT = 36;
	private static final int MSG_SQ_WIDTH = 2;
	private static final int MSG_SQ_HEIGHT = 2;
	private static final int OFF_MSG_TOP_X = 7;
	private static final int OFF_MSG_TOP_Y = 16;
	private static final int OFF_MSG_BUTTOM_X = 7;
	private static final int OFF_MSG_BUTTOM_Y = 88;
	private static final int SPAN_MSG_Y = 9;
	private static final int OFF_MSG_BUTTOM_STORY_X = 10;
	private static final int OFF_MSG_BUTTOM_STORY_Y = 98;
	private static final int OFF_MSG_TOP_STORY_X = 10;
	private static final int OFF_MSG_TOP_STORY_Y = 26;
	private static final int OFF_MSG_NAME_X = 10;
	private static final int OFF_MSG_NAME_Y = 145;

	private static final int OFF_LABEL_X = 3;
	private static final int OFF_LABEL_Y = 30;

	private static final int LABEL_WIDTH = 60;
	private static final int LABEL_HEIGHT = 6;

	/**
	 * One map tile is 10 by 10 design units. Character, monster and object coordinates count half
	 * tiles, so a coordinate c is drawn at c*10/2 plus the field offset; coordinate 3 lands 15
	 * design units in.
	 */
	private static final int FIELD_BASE_WIDTH = 10;
	private static final int FIELD_BASE_HEIGHT = 10;

	private static final int FIELD_BG_WIDTH = 104;
	private static final int FIELD_BG_HEIGHT = 78;
	private static final int OFF_FIELD_BG_X = 8;
	private static final int OFF_FIELD_BG_Y = 10;

	/**
	 * Size of the tap-effect pool; createAnime drops a tap when all ten slots are busy.
	 */
	private static final int ANIME_MAX_COUNT = 10;


	private static final int GUIDE_MSG_WIDTH = 80;
	private static final int GUIDE_MSG_HEIGHT = 14;
	private static final int GUIDE_MSG_R = 2;

	private static final int OBJECT_IMG_WIDTH = 16;
	private static final int OBJECT_IMG_HEIGHT = 16;

	/**
	 * Inventory bar: six 20-unit slots side by side from design x 0 at y 131. This is just below
	 * the touchable field grid, whose last row ends at design y 130.
	 */
	private static final int INVENTRY_MAX = 6;
	private static final int INVENTRY_WIDTH = 20;
	private static final int INVENTRY_HEIGHT = 20;
	private static final int OFF_INVENTRY_X = 0;
	private static final int OFF_INVENTRY_Y = 131;
	private static final int IMG_PUSH_H = 13;

	/**
	 * updateEncountFrame counts up to this before reporting done, so the encounter flash takes
	 * four updates before the battle state is entered.
	 */
	private static final int ENCOUNT_FRAME = 3;
	private static final int OFF_FIELD_BASE_X = 0;
	private static final int OFF_FIELD_BASE_Y = 10;

	private static final int SPAN_INVENTRY_X = 20;
	/**
	 * Each monster on the field tries one random step every 20 updates.
	 */
	private static final int MOVE_FRAME_INTERVAL = 20;

	private static final int SPAN_LOG_ICO_X = 80;
	private static final int SPAN_LOG_ICO_Y = -10;
	public static final String[] RETURN_NAME = new String[] {
		"TOP","\u623b\u308b"
	};

	private static final int[] STAGE_SUB_LIST_X = new int[] {
		2,62,2,62,2,62,2,62,2,62
	};
	private static final int[] STAGE_SUB_LIST_Y = new int[] {
		54,54,69,69,84,84,99,99,114,114
	};

	private int _areaNo;
	private int _stageNo;

	private int _touchX;
	private int _touchY;
	private int _key;
	/**
	 * Scale from design units to screen pixels is _gsize/2. Every hit box multiplies a design
	 * coordinate by _gsize and then divides by 2; with _gsize 6, design x 30 becomes pixel 90.
	 */
	private int _gsize;

	private int _maxAreaNo;
	private int _maxStageNo;

	private int _action;
	private int _init;

	private int _moveX;
	private int _moveY;

	private int _initFrame;
	private int _encountFrame;

	private String _dbgMsg;
	/**
	 * Pages of the current NPC message, split on '#'; _talkCount indexes them.
	 */
	private String[] _wMsg;

	private int _naviFrame;

	/**
	 * Area last picked with touchChangeButton; while it is positive, init shows that area instead
	 * of the highest one reached.
	 */
	private int _prevAreaNo;

	private int _stageStatus;
	private int _questCount;
	private int _questOkCount;
	private int _questClearCount;
	private int _questNo;
	private boolean _isTutorial;
	/**
	 * Frame counter shared by the talk text reveal, where it is reset per page, and by the ending
	 * timeline. Both update and updateChat read it.
	 */
	private int _eventFrame;
	private int _areaCount;
	private int _stageCount;

	private String[] _storyMsg;
	private String[] _logMsg;
	private int _talkCount;
	private int _talkCountMax;
	/**
	 * Index of the object last touched; the end of a conversation, the dial lock and the torch
	 * logic act on it.
	 */
	private int _objectId;
	/**
	 * Index of the field monster being fought; the next init removes that monster from the field.
	 */
	private int _encountMonster;
	/**
	 * Stage for the next init. moveChar3 sets it on an edge exit, and update sets it to the
	 * current stage before a battle or a menu so that play resumes in the same place.
	 */
	private int _nextStageNo;

	/**
	 * Entry spot that init copies into _charXY and _targetXY.
	 */
	private int[] _nextCharXY;
	/**
	 * Character position in half tiles. The sprite covers two by two of these units, so on the
	 * 24-unit field the last column it can stand in is 22.
	 */
	private int[] _charXY;
	/**
	 * Tapped destination; moveChar moves one unit toward it per update.
	 */
	private int[] _targetXY;
	/**
	 * Spot the last step left. moveChar2 refuses to step straight back onto it, and (-1,-1) clears
	 * that memory.
	 */
	private int[] _prevXY;

	/**
	 * Sprite frame index, in pairs: 0/1 for +y steps, 2/3 for -y, 4/5 for -x and 6/7 for +x. Each
	 * step toggles within its pair to animate walking.
	 */
	private int _charAngle;
	private int _charNo;
	/**
	 * Set to 1 after a successful step and to 0 when both axes are blocked or on init. It is left
	 * unchanged while the character already stands on its target, so after moving it stays 1 and
	 * the edge and encounter checks keep running while the character stands still.
	 */
	private int _moveFlg;

	/**
	 * Field monster positions in half tiles; init reloads them from StageData on a fresh entry.
	 */
	private int[][] _monsterXY;
	private int[] _monsterFrame;
	private int[] _monsterAngle;
	/**
	 * 0 means the monster is shown and can be met; 1 means it is removed, for example after it was
	 * beaten, or during the ending until it is revealed.
	 */
	private int[] _monsterLive;
	/**
	 * Position of the ship sprite in the ending.
	 */
	private int[] _shipXY;

	/**
	 * Tap-effect pool. A type of -1 marks a free slot; the X and Y arrays hold design-unit
	 * positions, and _animeFrame holds the age, which frees the slot at 12.
	 */
	private int[] _animeType;
	private int[] _animeDataX;
	private int[] _animeDataY;
	private int[] _animeFrame;

	/**
	 * For each object index, the ImageData character slot that loadImage gave that NPC. Slot 0
	 * belongs to the player.
	 */
	private int[] _npcCharId;
	/**
	 * For each object index, 0 for an unlit torch or the order number it was lit in; _fireCount is
	 * the last number handed out.
	 */
	private int _fireLive[];
	private int _fireCount;
	/**
	 * Battle-effect image set loaded for tap effects, also used as their effect type.
	 */
	private int _effectNo;
	/**
	 * Raised by a type 25 object; update turns it into one INIT_SAVE return.
	 */
	private int _onSave;

	/**
	 * Selected inventory slot, or -1 for none. After construction only touchInventry changes it,
	 * so a selection persists across taps and stage entries.
	 */
	private int _selectInventry;
	/**
	 * Four digits shown in the dial lock, each 0 to 9. Nothing resets them, so they keep the last
	 * code entered.
	 */
	private int _dialKeyList[];

	public FieldView(Resources rs,int gsize) {
		// Sets default values only; images, the map and the monster positions come from init.
		_shipXY = new int[] {
				10,0
			};
			_areaNo = 1;
			_stageNo = 1;
			_touchX = 0;
			_touchY = 0;
			_key = 0;
			_gsize = 0;
			_areaCount = 0;
			_stageCount = 0;

			_maxAreaNo = 0;
			_maxStageNo = 0;
			_action = ACTION_START;
			_init = 0;
			_moveX = 0;
			_moveY = 0;
			_initFrame = 0;
			_encountFrame = 0;
			_questCount = 0;
			_questOkCount = 0;
			_questClearCount = 0;
			_questNo = 0;
			_isTutorial = false;
			_naviFrame = 0;
			_prevAreaNo = 0;
			_stageStatus = 0;
			_eventFrame = 0;
			_storyMsg = new String[] {
				"","","",""
			};
			_logMsg = new String[] {
				"","","",""
			};
			_talkCount = 0;
			_talkCountMax = 0;
			_objectId = 0;
			_encountMonster = 0;
			_nextStageNo = 0;
			_nextCharXY = new int[2];
			_charXY = new int[] {
				2,2
			};
			_targetXY = new int[] {
				5,5
			};
			_prevXY = new int[] {
				5,5
			};
			_charAngle = 0;
			_charNo = 1;
			_moveFlg = 0;
			_monsterXY = new int[][] {
				{
					10,3
				},{
					12,11
				},{
					5,5
				},{
					6,6
				},{
					7,7
				}
			};
			_monsterFrame = new int[GameData.FIELD_MONSTER_MAX];
			_monsterAngle = new int[GameData.FIELD_MONSTER_MAX];
			_monsterLive = new int[GameData.FIELD_MONSTER_MAX];
			_animeType = new int[ANIME_MAX_COUNT];
			_animeDataX = new int[ANIME_MAX_COUNT];
			_animeDataY = new int[ANIME_MAX_COUNT];
			_animeFrame = new int[ANIME_MAX_COUNT];
			_npcCharId = new int[15];
			_fireLive = new int[15];
			_fireCount = 1;
			_effectNo = 1;
			_onSave = 0;

			_selectInventry = -1;
			_dialKeyList = new int[4];
			_gsize = gsize;
			_prevAreaNo = 0;
	}

	/**
	 * <p>
	 * フィールドの初期化を行う
	 * </p>
	 */
	public void init(int areaNo,int stageNo,SoundData q,ImageData ir, StageData wm,GameData gd) {
		// Every entry restarts in ACTION_START and records the highest area and stage reached from
		// the arguments.
		_action = ACTION_START;
		_init = 1;
		_maxAreaNo = areaNo;
		_maxStageNo = stageNo;
		_stageNo = stageNo;
		_areaNo = _maxAreaNo;
		_stageStatus = 0;
		_nextStageNo = 0;

		// An area picked earlier with the change button replaces the shown area.
		if (_prevAreaNo > 0) {
			_areaNo = _prevAreaNo;
		}
		// The stage count of the shown area is the gap between consecutive AREA_START_STAGE_NO
		// entries, so _areaNo must be at least 1. If those entries were 1 and 6, the count would
		// be 5.
		_stageCount = StageData.AREA_START_STAGE_NO[ _areaNo ] - StageData.AREA_START_STAGE_NO[ (_areaNo - 1) ];
		_areaCount = _maxAreaNo;

		_questClearCount = 0;
		_questOkCount = 0;

		_questNo = -1;
		_isTutorial = false;
		_naviFrame = 0;
		_objectId = 0;

		if (_areaCount > 1) {
			_areaCount = 1;
		}

		// loadImage reads the object tables of _stageNo, so it must run after _stageNo is set
		// above. The player image goes into character slot 0, which draw uses for the character.
		loadImage(ir);
		loadAnime(ir);
		initAnime();
		ir.imageCharLoad( 0, _charNo );

		// Builds the blocking map for the stage. Movement checks treat a cell of 0 as free and any
		// other value as blocked.
		wm.initFiledMap(stageNo);
		// A fresh entry revives every monster at its table position. A return from battle keeps
		// the positions, removes only the monster that was fought, and clears the battle flag so
		// the following entry is fresh again.
		if ( gd.getOnBattle() == 0 ) {
			gd.initFieldMonster( stageNo,ir );
			for( int i=0;i < gd.getFieldMonsterCount(); i++ )
			{
				_monsterLive[i] = 0;
				_monsterXY[i][0] = StageData.STAGE_MONSTER_DATA_X[ _stageNo ][i];
				_monsterXY[i][1] = StageData.STAGE_MONSTER_DATA_Y[ _stageNo ][i];
			}
		} else {
			_monsterLive[_encountMonster] = 1;
			_encountMonster = 0;
			gd.setOnBattle( 0 );
		}

		// Target equals position, so no step is taken until a tap. _moveFlg 0 also keeps the edge
		// and encounter checks off until the first step.
		_charXY[0] = _nextCharXY[0];
		_charXY[1] = _nextCharXY[1];
		_targetXY[0] = _nextCharXY[0];
		_targetXY[1] = _nextCharXY[1];
		_moveFlg = 0;

		// Torches start unlit on every entry.
		for( int i=0;i < StageData.STAGE_OBJECT_COUNT[ _stageNo ];i++ )
		{
			_fireLive[i]=0;
		}
		_fireCount = 0;

		// ステージ30はエンディング演出
		if ( _stageNo == 30 ) {
			// Both ending figures start hidden and updateEnding reveals them. The ending state
			// bypasses the normal walking and tap handling.
			for( int i=0;i < 2;i++ )
			{
				_monsterLive[i]=1;
			}
			_eventFrame = 0;
			_action = ACTION_ENDING;
			return;
		}
	}

	/**
	 * <p>
	 * フィールドの更新処理を行う
	 * </p>
	 */
	public int update(int key,int touchX,int touchY,PlayerData md,SoundData q,ImageData ir,StageData wm,GameData gd) {
		// Runs one frame: it records the input, ages tap effects, handles the shared menu, then
		// acts on _action. Most branches that act on a tap return INIT_KEY_RESET.
		_key = key;
		_touchX = touchX;
		_touchY = touchY;
		_naviFrame++;
		// Keeps the frame counter bounded.
		if (_naviFrame > 10000) {
			_naviFrame = 0;
		}
		updateAnime(ir);

		// A tap goes first to the shared menu. Menu numbers above 100 are handed straight back to
		// the caller after the current stage and spot are stored as the resume point.
		if (_key == MainView.KEY_ENTER) {
			int menuNo = MainView.touchMenu( _gsize,_touchX,_touchY );
			if (menuNo > 100) {
				// As at an encounter: changeField() after the menu returns here.
				_nextStageNo = _stageNo;
				_nextCharXY[0] = _charXY[0];
				_nextCharXY[1] = _charXY[1];
				return menuNo;
			}
			if (_action == ACTION_OBJECT_SELECT && touchChangeButton( q )) {
				return INIT_KEY_RESET;
			}
			// Any other tap spawns a tap effect at the touch point before the state handling
			// below.
			createAnime( _effectNo );
		}

		// ACTION_START lasts one update: both branches move on to ACTION_FIELD_SELECT, and
		// _stageStatus only makes the first pass also set the slide offset.
		if (_action == ACTION_START) {
			_initFrame = 0;
			if (_stageStatus == 0) {
				_moveX = 720 / (_gsize / 2);
				_action = ACTION_FIELD_SELECT;
				_stageStatus = 1;
			} else {
				_action = ACTION_FIELD_SELECT;
			}
			if (_key == MainView.KEY_ENTER) {
				return INIT_KEY_RESET;
			}
		} else if (_action == ACTION_FIELD_SELECT_WAIT) {
			// Waits for updateFrame's slide to finish, then clears the offsets.
			if (updateFrame( ir )) {
				_action = ACTION_FIELD_SELECT;
				_moveX = 0;
				_moveY = 0;
			}
			if (_key == MainView.KEY_ENTER) {
				return INIT_KEY_RESET;
			}
		} else if (_action == ACTION_FIELD_SELECT) {
			// The order matters. The character steps, then the monsters step, and a stage exit is
			// checked before an encounter, so stepping onto a linked edge wins over a monster in
			// reach during the same update.
			moveChar( q,md,wm );
			moveMonster( q,md,wm,gd );
			if (moveChar3( wm )) {
				_action = ACTION_STAGE_CHANGE;
				return INIT_KEY_RESET;
			}
			// The resume point is the current stage and spot, so the field reappears where the
			// encounter began.
			if (checkEncount( wm,gd )) {
				_encountFrame = 0;
				_nextStageNo = _stageNo;
				_nextCharXY[0] = _charXY[0];
				_nextCharXY[1] = _charXY[1];
				_action = ACTION_BATTLE_ENCOUNT_WAIT;
				return INIT_KEY_RESET;
			}
			if (_key == MainView.KEY_ENTER) {
				// Tap priority: first an object in reach, then a field square, then an inventory
				// slot. A tap on an object that returns false (wrong item, nothing selected, out
				// of reach) falls through to touchMap, so the character walks toward that spot
				// instead.
				if (touchObject( q,md,wm,gd )) {
					_initFrame = 0;
					// Only a type 25 object sets _onSave. It is consumed here once, and the talk
					// that the same tap started continues on the next update.
					if (_onSave == 1) {
						_onSave = 0;
						return INIT_SAVE;
					}
				} else if (touchMap( q,md,wm )) {
					_initFrame = 0;
				} else {
					touchInventry( q,md,wm );
				}
				return INIT_KEY_RESET;
			}
		} else if (_action == ACTION_TALK) {
			// updateChat reveals the page over frames 0 to 11. A tap before frame 12 jumps to the
			// full page. A later tap turns the page; on the last page it also ends the touched
			// object and returns to ACTION_START.
			updateChat( q );
			if (_key == MainView.KEY_ENTER) {
				if (_eventFrame > 11) {
					// Worked case: a message "a#b#END" splits into 3 pieces, so _talkCountMax is
					// 2. The first tap after the reveal moves from "a" to "b" (0 >= 1 fails), and
					// the next one ends the talk (1 >= 1). A message without '#' gives a maximum
					// of 0, so the first such tap ends it.
					if (_talkCount >= _talkCountMax - 1) {
						updateObjectEnd( wm,_objectId );
						_action = ACTION_START;
					}
					_eventFrame = 0;
					_talkCount++;
					updateStoryMsg();
				} else {
					_eventFrame = 12;
				}
				return INIT_KEY_RESET;
			}
			_eventFrame++;
		} else if (_action == ACTION_STAGE_CHANGE) {
			// Reported on every update until the caller runs init again; moveChar3 has already
			// filled in the next stage and entry spot.
			return INIT_STAGE_CHANGE;
		} else if (_action == ACTION_BATTLE_ENCOUNT_WAIT) {
			// Encounter flash: after updateEncountFrame finishes, the next update enters the
			// battle state.
			if (updateEncountFrame( ir )) {
				_action = ACTION_BATTLE_ENCOUNT;
				_moveX = 0;
				_moveY = 0;
			}
			if (_key == MainView.KEY_ENTER) {
				return INIT_KEY_RESET;
			}
		} else if (_action == ACTION_BATTLE_ENCOUNT) {
			// Flags the battle so that the next init treats the entry as a return, and tells
			// GameData which field monster was met.
			gd.setOnBattle( 1 );
			gd.setTargetMonster( _encountMonster );
			return INIT_GAME_START;
		} else if (_action == ACTION_TRESURE_OPENLOCK) {
			// The dial panel stays open until its cancel button or a correct code changes _action.
			if (_key == MainView.KEY_ENTER) {
				touchOpenLock( q,md,wm,gd );
				return INIT_KEY_RESET;
			}
		} else if (_action == ACTION_ENDING) {
			// On the first ending update, updateEnding has already advanced _eventFrame from 0 to
			// 1, so INIT_ENDING is returned exactly once, on that update. After that, a tap
			// returns to the title.
			updateEnding( q,md,gd,wm );
			if (_eventFrame == 1) {
				return INIT_ENDING;
			}
			if (_key == MainView.KEY_ENTER) {
				return INIT_RETURN_TITLE;
			}
		}
		return INIT_NORMAL;
	}

	/**
	 * Takes at most one half-tile step toward _targetXY per update. It picks an axis and tries it
	 * through moveChar2, tries the other axis if that is blocked, and drops the target if both
	 * fail so that the character stops.
	 */
	private void moveChar(SoundData q,PlayerData md,StageData wm) {
		int moveLongType = 0;
		int dxy[] = new int[2];
		int dxyA[] = new int[2];
		int prevXY[] = new int[2];

		dxy[0] = _targetXY[0] - _charXY[0];
		dxy[1] = _targetXY[1] - _charXY[1];

		if (dxy[0] < 0) {
			dxyA[0] = dxy[0] * -1;
		}
		if (dxy[1] < 0) {
			dxyA[1] = dxy[1] * -1;
		}
		// Axis choice: when only one axis differs, that axis is used. When both differ, dxyA is
		// filled only for negative deltas, so the vertical axis goes first when the target has a
		// smaller y and the horizontal one otherwise. From (4,4), a target of (8,2) steps in y
		// first and a target of (8,6) steps in x first.
		if (dxy[0] != 0 && dxy[1] != 0) {
			if (dxyA[1] > 0) {
				moveLongType = 1;
			}
		} else if (dxy[0] != 0) {
			moveLongType = 0;
		} else if (dxy[1] != 0) {
			moveLongType = 1;
		} else {
			// Already on the target: nothing changes, including _moveFlg.
			return;
		}
		prevXY[0] = _charXY[0];
		prevXY[1] = _charXY[1];

		// The start spot is saved only when a step happens, so moveChar2 can forbid stepping
		// straight back onto it.
		if (moveChar2( moveLongType,dxy,wm )) {
			_prevXY[0] = prevXY[0];
			_prevXY[1] = prevXY[1];
			_moveFlg=1;
		} else {
			// 移動できなければもう一方の軸で試す
			if ( moveLongType == 0 ) {
				moveLongType = 1;
			} else {
				moveLongType = 0;
			}
			if (moveChar2( moveLongType,dxy,wm )) {
				_prevXY[0] = prevXY[0];
				_prevXY[1] = prevXY[1];
				_moveFlg = 1;
			} else {
				// Both axes are blocked: the target is dropped, the back-step memory is cleared
				// and the move flag is reset, which turns off the edge and encounter checks.
				_targetXY[0] = _charXY[0];
				_targetXY[1] = _charXY[1];
				_prevXY[0] = -1;
				_prevXY[1] = -1;
				_moveFlg=0;
			}
		}
	}

	/**
	 * Makes one step along the given axis in the sign of dxy. It asks isMoveFieldMap whether the
	 * way is open and refuses the unit just left. The facing toggles within its pair even when the
	 * step fails, so a blocked character still turns.
	 */
	private boolean moveChar2(int moveLongType,int dxy[],StageData wm) {
		if (moveLongType == 0) {
			if (dxy[0] > 0) {
				if (_charAngle != 6) {
					_charAngle = 6;
				} else {
					_charAngle = 7;
				}
				if (isMoveFieldMap( 3,wm )) {
					if (_charXY[0] + 1 != _prevXY[0] || _charXY[1] != _prevXY[1]) {
						_charXY[0] += 1;
						return true;
					}
				}
			} else {
				if (_charAngle != 4) {
					_charAngle = 4;
				} else {
					_charAngle = 5;
				}
				if (isMoveFieldMap( 2,wm )) {
					if (_charXY[0] - 1 != _prevXY[0] || _charXY[1] != _prevXY[1]) {
						_charXY[0] -= 1;
						return true;
					}
				}
			}
		} else {
			if (dxy[1] > 0) {
				if (_charAngle != 0) {
					_charAngle = 0;
				} else {
					_charAngle = 1;
				}

				if (isMoveFieldMap( 1,wm )) {
					if (_charXY[0] != _prevXY[0] || _charXY[1] + 1 != _prevXY[1]) {
						_charXY[1] += 1;
						return true;
					}
				}
			} else {
				if (_charAngle != 2) {
					_charAngle = 2;
				} else {
					_charAngle = 3;
				}
				if (isMoveFieldMap( 0,wm )) {
					if (_charXY[0] != _prevXY[0] || _charXY[1] - 1 != _prevXY[1]) {
						_charXY[1] -= 1;
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * <p>
	 * 指定方向(0:上 1:下 2:左 3:右)へ移動できるか判定する
	 * </p>
	 */
	private boolean isMoveFieldMap(int mangle,StageData wm) {
		// Map cells are two half-tile units wide, and the 2x2-unit sprite spans two cells on any
		// axis where its coordinate is odd, so both cells in the row or column being entered must
		// be 0. At (5,4), moving in direction 0 checks cells (2,1) and (3,1); at (4,4) it checks
		// only (2,1).
		if (mangle == 0) {
			if ((_charXY[0] % 2) == 0) {
				// At y 0, (0 - 1) / 2 truncates to 0 in Java, so row 0 is tested.
				if (wm.getFiledMap( _charXY[0] / 2,(_charXY[1] - 1) / 2) == 0) {
				} else {
					return false;
				}
			} else {
				if (wm.getFiledMap( _charXY[0] / 2,(_charXY[1] - 1) / 2) == 0
						&& wm.getFiledMap( ( _charXY[0] / 2) + 1 ,(_charXY[1] - 1) / 2) == 0) {
				} else {
					return false;
				}
			}
		} else if (mangle == 1) {
			// Directions 1 and 3 enter the cell after the one holding the coordinate, hence the +
			// 1; a y of 4 or 5 both test row 3.
			if ((_charXY[0] % 2) == 0) {
				if (wm.getFiledMap( (_charXY[0]) / 2 ,(_charXY[1]) / 2 + 1) == 0) {
				} else {
					return false;
				}
			} else {
				if (wm.getFiledMap( (_charXY[0]) / 2 ,(_charXY[1]) / 2 + 1) == 0
						&& wm.getFiledMap( (_charXY[0]) / 2 + 1,(_charXY[1]) / 2 + 1) == 0) {
				} else {
					return false;
				}
			}
		} else if (mangle == 2) {
			if ((_charXY[1] % 2) == 0) {
				if (wm.getFiledMap( (_charXY[0] - 1) / 2 ,(_charXY[1]) / 2) == 0) {
				} else {
					return false;
				}
			} else {
				if (wm.getFiledMap( (_charXY[0] - 1) / 2 , (_charXY[1]) / 2) == 0
						&& wm.getFiledMap( (_charXY[0] - 1) / 2,(_charXY[1]) / 2 + 1) == 0) {
				} else {
					return false;
				}
			}
		} else if (mangle == 3) {
			if ((_charXY[1] % 2) == 0) {
				if (wm.getFiledMap( ( (_charXY[0]) / 2) + 1 ,(_charXY[1]) / 2) == 0) {
				} else {
					return false;
				}

			} else {
				if (wm.getFiledMap( ( _charXY[0] / 2) + 1 ,(_charXY[1]) / 2) == 0
						&& wm.getFiledMap( (_charXY[0] / 2) + 1 ,(_charXY[1]) / 2 + 1) == 0) {
				} else {
					return false;
				}
			}
		} else {
			// Any other direction value is refused.
			return false;
		}

		return true;
	}

	/**
	 * After a step, detects a field edge (coordinate 0 or 22). When StageData links a neighbour
	 * stage in that direction (0 for y 0, 1 for y 22, 2 for x 0, 3 for x 22), it sets the next
	 * stage and an entry spot one unit inside the opposite edge: leaving at x 0 enters at x 21,
	 * and leaving at x 22 enters at x 1. A result of 0 or less keeps the character here. The x
	 * edges are tested first, so a corner uses the side exit.
	 */
	private boolean moveChar3(StageData wm)
	{
		int nextStageNo;
		boolean nextFlg = false;

		if ( _moveFlg > 0 )
		{
			if( _charXY[0]==0 )
			{
				nextStageNo = wm.getNextStage( _stageNo,2 );
				if ( nextStageNo > 0 )
				{
					_nextStageNo = nextStageNo;
					_nextCharXY[0] = 21;
					_nextCharXY[1] = _charXY[1];
					nextFlg = true;
				}
			}
			else if( _charXY[0]==22 )
			{
				nextStageNo = wm.getNextStage( _stageNo , 3 );
				if ( nextStageNo > 0 )
				{
					_nextStageNo = nextStageNo;
					_nextCharXY[0] = 1;
					_nextCharXY[1] = _charXY[1];
					nextFlg = true;
				}
			}
			else if( _charXY[1]==0 )
			{
				nextStageNo = wm.getNextStage( _stageNo,0 );
				if ( nextStageNo > 0 )
				{
					_nextStageNo = nextStageNo;
					_nextCharXY[0] = _charXY[0];
					_nextCharXY[1] = 21;
					nextFlg = true;
				}
			}
			else if( _charXY[1]==22 )
			{
				nextStageNo = wm.getNextStage( _stageNo,1 );
				if ( nextStageNo > 0 )
				{
					_nextStageNo = nextStageNo;
					_nextCharXY[0] = _charXY[0];
					_nextCharXY[1] = 1;
					nextFlg = true;
				}
			}
		}

		return nextFlg;
	}

	/**
	 * After a step, finds the first shown monster within one unit on both axes and stores its
	 * index. A monster at (10,3) is met from x 9 to 11 and y 2 to 4.
	 */
	private boolean checkEncount(StageData wm,GameData gd) {
		if ( _moveFlg > 0 )
		{
			for( int i=0;i < gd.getFieldMonsterCount(); i++ )
			{
				if ( _monsterLive[i] == 0 )
				{
					if( _charXY[0]>=(_monsterXY[i][0] - 1 ) && _charXY[0]<=(_monsterXY[i][0] + 1 ) )
					{
						if( _charXY[1]>=(_monsterXY[i][1] - 1 ) && _charXY[1]<=(_monsterXY[i][1] + 1 ) )
						{
							_encountMonster = i;
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Every MOVE_FRAME_INTERVAL updates, each shown monster picks one of four directions at
	 * random. It moves one unit only if the single map cell at the new spot's halved coordinates
	 * is 0, and its facing toggles within the same pairs the player uses. A blocked monster just
	 * waits for the next interval.
	 */
	private void moveMonster(SoundData q,PlayerData md,StageData wm,GameData gd) {
		int nextXY[] = new int[2];
		int moveId,angle=0;

		for( int i=0;i < gd.getFieldMonsterCount(); i++ )
		{
			if ( _monsterLive[i] == 0 )
			{
				if( _monsterFrame[i] >= MOVE_FRAME_INTERVAL )
				{
					// moveId 0 steps -y, 1 steps -x, 2 steps +x and 3 steps +y.
					moveId = MainView.rand( 4 );
					if( moveId==0 )
					{
						nextXY[0] = _monsterXY[i][0];
						nextXY[1] = _monsterXY[i][1]-1;
						if( _monsterAngle[i]==2 )
							angle=3;
						else
							angle=2;
					}
					else if( moveId==1 )
					{
						nextXY[0] = _monsterXY[i][0]-1;
						nextXY[1] = _monsterXY[i][1];
						if( _monsterAngle[i]==4 )
							angle=5;
						else
							angle=4;
					}
					else if( moveId==2 )
					{
						nextXY[0] = _monsterXY[i][0]+1;
						nextXY[1] = _monsterXY[i][1];
						if( _monsterAngle[i]==6 )
							angle=7;
						else
							angle=6;
					}
					else if( moveId==3 )
					{
						nextXY[0] = _monsterXY[i][0];
						nextXY[1] = _monsterXY[i][1]+1;
						if( _monsterAngle[i]==0 )
							angle=1;
						else
							angle=0;
					}

					if( wm.getFiledMap( nextXY[0]/2,nextXY[1]/2 ) == 0 )
					{
						_monsterXY[i][0] = nextXY[0];
						_monsterXY[i][1] = nextXY[1];
						_monsterAngle[i] = angle;
					}
					_monsterFrame[i]=0;
				}
			}
			// The counter runs for every monster, shown or not, and is reset only after an
			// attempt.
			_monsterFrame[i]++;
		}
	}

	/**
	 * Turns a tap on the field into a walking target. It scans the 24x24 half-tile grid row by row
	 * and takes the first unit whose 5-unit box, scaled by _gsize/2, contains the touch; box edges
	 * are inclusive, so a tap on a shared edge picks the earlier unit. With _gsize 6, unit (3,0)
	 * spans pixels 45 to 60 across and 30 to 45 down. Only stages 1 to 30 accept such taps.
	 */
	private boolean touchMap(SoundData q,PlayerData md,StageData wm) {
		int mapX = _touchX;
		int mapY = _touchY;
		int mapX2 = (OFF_FIELD_BASE_X * _gsize) / 2;
		int mapY2 = (OFF_FIELD_BASE_Y * _gsize) / 2;
		int mapW = (5 * _gsize) / 2;
		int mapH = (5 * _gsize) / 2;
		int x=0,y=0;

		if ( _stageNo>=1 && _stageNo<=30 )
		{
			for( int j=0;j<24;j++ )
			{
				for( int i=0;i<24;i++ )
				{
					x = ((i * FIELD_BASE_WIDTH)/2) + OFF_FIELD_BASE_X;
					y = ((j * FIELD_BASE_HEIGHT)/2) + OFF_FIELD_BASE_Y;
					x = (x*_gsize)/2;
					y = (y*_gsize)/2;

					if( mapX>=x && mapX<=x+mapW )
					{
						if( mapY>=y && mapY<=y+mapH )
						{
							_targetXY[0] = i;
							_targetXY[1] = j;
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Handles a tap on an active object (state 1) within reach of the character and runs the
	 * behaviour chosen by its type, returning true when the tap is spent. Objects are tested in
	 * table order, and the first one that is hit and in reach acts; one that is hit but out of
	 * reach is passed over. Many types need an inventory slot selected that holds a given item;
	 * with no slot selected they reach the final else and return false.
	 */
	private boolean touchObject(SoundData soundData, PlayerData playerData, StageData stageData, GameData gameData) {
		int mapX = _touchX;
		int mapY = _touchY;
		int mapX2 = (OFF_FIELD_BG_X * _gsize) / 2;
		int mapY2 = (OFF_FIELD_BG_Y * _gsize) / 2;
		int mapW = (5 * _gsize) / 2;
		int mapH = (5 * _gsize) / 2;
		int x = 0, y = 0, w = 0, h = 0;
		int btnDiv = 0;

		for (int i = 0; i < StageData.STAGE_OBJECT_COUNT[_stageNo]; i++) {
			int dataX = StageData.STAGE_OBJECT_DATA1_X[_stageNo][i];
			int dataY = StageData.STAGE_OBJECT_DATA1_Y[_stageNo][i];
			x = (dataX * FIELD_BASE_WIDTH) / 2 + OFF_FIELD_BASE_X;
			y = (dataY * FIELD_BASE_HEIGHT) / 2 + OFF_FIELD_BASE_Y;
			x = (x * _gsize) / 2;
			y = (y * _gsize) / 2;
			int objectDataType = StageData.STAGE_OBJECT_DATA_TYPE[_stageNo][i];

			// Types 9 and 28 cover 2x2 tiles and get the wider reach in isCharNear; all other
			// types cover one tile.
			if (objectDataType >= 0 && objectDataType <= 6) {
				w = (FIELD_BASE_WIDTH * _gsize) / 2;
				h = (FIELD_BASE_HEIGHT * _gsize) / 2;
				btnDiv = 0;
			} else if (objectDataType == 9 || objectDataType == 28) {
				// 2x2マスの大きいオブジェクト
				w = (FIELD_BASE_WIDTH * 2 * _gsize ) / 2;
				h = (FIELD_BASE_HEIGHT * 2 * _gsize ) / 2;
				btnDiv = 1;
			} else {
				w = (FIELD_BASE_WIDTH * _gsize ) / 2;
				h = (FIELD_BASE_HEIGHT * _gsize ) / 2;
				btnDiv = 0;
			}

			// Only objects in state 1 react; updateObjectEnd sets state 2.
			int data = stageData.getObjectData(_stageNo, i);

			if (mapX >= x && mapX <= x + w) {
				if (mapY >= y && mapY <= y + h) {
					if (data == 1) {
						if (isCharNear(dataX, dataY, btnDiv)) {
							_objectId = i;

							// Type 0 puts its item straight into the inventory and ends the
							// object, with no talk.
							if (objectDataType == 0) {
								int itemNo = StageData.STAGE_OBJECT_DATA1[_stageNo][i];
								playerData.addItem(itemNo);
								updateObjectEnd(stageData, _objectId);
							}
							else if (objectDataType == 1 || objectDataType == 4 || objectDataType == 6) {
								int action_no = StageData.STAGE_OBJECT_ACTION1[_stageNo][i];
								updateNpcMsg( action_no,dataX,dataY );
							}
							else if (objectDataType == 3) {
								// Type 3 talks when it has a message. With a negative message
								// number, the tap instead starts an encounter with field monster 1
								// that resumes at the current spot.
								int action_no = StageData.STAGE_OBJECT_ACTION1[_stageNo][i];
								if (action_no >= 0) {
									updateNpcMsg( action_no,dataX,dataY );
								} else {
									// メッセージが無ければ戦闘開始
									_encountFrame = 0;
									_nextStageNo = _stageNo;
									_nextCharXY[0] = _charXY[0];
									_nextCharXY[1] = _charXY[1];
									_encountMonster = 1;
									_action = ACTION_BATTLE_ENCOUNT_WAIT;
								}
							}
							else if ( objectDataType == 5 ) {
								int itemNo = StageData.STAGE_OBJECT_DATA1[_stageNo][i];
								playerData.addItem(itemNo);
								updateObjectEnd(stageData, _objectId);

								int action_no = StageData.STAGE_OBJECT_ACTION1[_stageNo][i];
								updateNpcMsg( action_no,dataX,dataY );

							}
							else if ( ( objectDataType == 9 || objectDataType == 13 ) && _selectInventry >= 0 ) {
								// Types 9 and 13 only end the object, which frees its cells in the
								// blocking map (see updateObjectEnd), when the selected item
								// matches.
								int itemNo = playerData.getItem( _selectInventry );
								if ( itemNo == 1 || itemNo == 5 ) {
									updateObjectEnd( stageData,_objectId );
								} else {
									return false;
								}
							}
							else if ( objectDataType == 20 && _selectInventry >= 0 ) {
								int itemNo = playerData.getItem( _selectInventry );
								if ( itemNo == 5 ) {
									updateObjectEnd( stageData,_objectId );
								} else {
									return false;
								}
							}
							else if ( objectDataType == 8 && _selectInventry >= 0 ) {
								if ( playerData.getItem( _selectInventry ) == 0 ) {
									updateObjectEnd( stageData,_objectId );
								} else {
									return false;
								}
							}
							else if ( objectDataType >= 10 && objectDataType <= 12 ) {
								// 処理なし
							}
							else if ( objectDataType == 14 ) {
								_action = ACTION_TRESURE_OPENLOCK;
							}
							else if ( objectDataType == 15 && _selectInventry >= 0 ) {
								int itemNo = playerData.getItem( _selectInventry );
								if ( itemNo == 2 ) {
									int setFire = 0;

									// Torch lighting: each unlit torch records the next order
									// number, 1 for the first lit and 2 for the second, and a
									// torch that is already lit refuses the tap. Once checkFire
									// reports the full sequence, the object whose index is stored
									// in this torch's STAGE_OBJECT_ACTION1 is ended, and all
									// torches of the stage are ended with it.
									if ( _fireLive[_objectId] == 0 ) {
										_fireCount++;
										_fireLive[ _objectId ] = _fireCount;
										setFire = 1;
									} else {
										return false;
									}

									if ( setFire > 0 ) {
										if ( checkFire() == true ) {
											int action_no = StageData.STAGE_OBJECT_ACTION1[_stageNo][i];
											updateObjectEnd( stageData,action_no );
											allFire( stageData );
										}
									}
								} else {
									return false;
								}
							}
							else if ( objectDataType == 16 ) {
								// Type 16 gives the item in DATA2, not DATA1, then talks. The
								// object is ended only when that talk closes.
								int itemNo = StageData.STAGE_OBJECT_DATA2[_stageNo][i];
								playerData.addItem(itemNo);

								int action_no = StageData.STAGE_OBJECT_ACTION1[_stageNo][i];
								updateNpcMsg( action_no,dataX,dataY );
							}
							else if ( objectDataType == 17 ) {
								int itemNo = StageData.STAGE_OBJECT_DATA2[_stageNo][i];
								// A chkItem result below 0 is taken as not owned. This type
								// removes the item whether or not a slot is selected.
								if ( playerData.chkItem( itemNo ) < 0 ) {
									return false;
								}
								playerData.deleteItemNo( itemNo );
								int action_no = StageData.STAGE_OBJECT_ACTION1[_stageNo][i];

								updateNpcMsg( action_no,dataX,dataY );
							}
							else if ( objectDataType == 18 && _selectInventry >= 0 ) {
								int itemNo = playerData.getItem( _selectInventry );
								if ( itemNo == 3 ) {
									updateObjectEnd( stageData,_objectId );
								} else {
									return false;
								}
							}
							else if ( objectDataType == 19 && _selectInventry >= 0 ) {
								int itemNo = playerData.getItem( _selectInventry );
								if ( itemNo == 1 ) {
									playerData.deleteItemNo( itemNo );
								} else {
									return false;
								}

								int action_no = StageData.STAGE_OBJECT_ACTION1[_stageNo][i];
								updateNpcMsg( action_no,dataX,dataY );
							}
							else if ( objectDataType == 21 && _selectInventry >= 0 ) {
								int itemNo = playerData.getItem( _selectInventry );
								if ( itemNo == 4 ) {
									playerData.deleteItemNo( itemNo );
								} else {
									return false;
								}
								int itemNo2 = StageData.STAGE_OBJECT_DATA1[_stageNo][i];
								playerData.addItem( itemNo2 );

								int action_no = StageData.STAGE_OBJECT_ACTION1[_stageNo][i];
								updateNpcMsg( action_no,dataX,dataY );
							}
							else if ( objectDataType == 26 && _selectInventry >= 0 ) {
								int itemNo = playerData.getItem( _selectInventry );
								if ( itemNo != 4 ) {
									return false;
								}
								int action_no = StageData.STAGE_OBJECT_ACTION1[_stageNo][i];
								updateNpcMsg( action_no,dataX,dataY );
							}
							else if ( objectDataType == 22 ) {
								// Types 22 and 23 depend on another object, named by stage and
								// index in the START tables, having ended (state 2 or more). For
								// types 22, 23, 24 and 28, a failed condition still spends the tap
								// with no effect.
								int stageNo = StageData.STAGE_OBJECT_START1[_stageNo][i];
								int objectNo = StageData.STAGE_OBJECT_START2[_stageNo][i];

								// 条件のオブジェクトが終了済みならメッセージ表示
								if ( stageData.getObjectData( stageNo,objectNo ) >= 2 ) {
									int action_no = StageData.STAGE_OBJECT_ACTION1[_stageNo][i];
									updateNpcMsg( action_no,dataX,dataY );
								}
							}
							else if ( objectDataType == 23 && _selectInventry >= 0 ) {
								int itemNo = playerData.getItem( _selectInventry );
								int stageNo = StageData.STAGE_OBJECT_START1[_stageNo][i];
								int objectNo = StageData.STAGE_OBJECT_START2[_stageNo][i];

								if ( itemNo == 6 && stageData.getObjectData( stageNo,objectNo ) >= 2 ) {
									playerData.deleteItemNo( itemNo );
									int itemNo2 = StageData.STAGE_OBJECT_DATA2[_stageNo][i];
									playerData.addItem( itemNo2 );

									int action_no = StageData.STAGE_OBJECT_ACTION1[_stageNo][i];
									updateNpcMsg( action_no,dataX,dataY );
								}
							}
							else if ( objectDataType == 24 && _selectInventry >= 0 ) {
								int itemNo = playerData.getItem( _selectInventry );
								if ( itemNo == 7 ) {
									playerData.deleteItemNo( itemNo );
									int itemNo2 = StageData.STAGE_OBJECT_DATA2[_stageNo][i];
									playerData.addItem( itemNo2 );

									int action_no = StageData.STAGE_OBJECT_ACTION1[_stageNo][i];
									updateNpcMsg( action_no,dataX,dataY );
								}
							}
							else if ( objectDataType == 25 ) {
								// Type 25 refills HP and MP, talks, and has update return
								// INIT_SAVE.
								gameData.resetHPMP();

								int action_no = StageData.STAGE_OBJECT_ACTION1[_stageNo][i];
								updateNpcMsg( action_no,dataX,dataY );
								_onSave = 1;
							}
							else if ( objectDataType == 28 && _selectInventry >= 0 ) {
								int itemNo = playerData.getItem( _selectInventry );
								if ( itemNo == 8 ) {
									int action_no = StageData.STAGE_OBJECT_ACTION1[_stageNo][i];
									updateNpcMsg( action_no,dataX,dataY );
								}
							}
							else if ( objectDataType == 27 ) {
								// Type 27 passes the skill id from DATA1 to setNewSkill, then
								// talks.
								int skillId = StageData.STAGE_OBJECT_DATA1[_stageNo][i];
								gameData.setNewSkill( 0,skillId );

								int action_no = StageData.STAGE_OBJECT_ACTION1[_stageNo][i];
								updateNpcMsg( action_no,dataX,dataY );
							} else {
								return false;
							}
							// Every branch that did not return false counts as handled, including
							// types 10 to 12, which do nothing.
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Reach test in half tiles: on each axis the character must be from 2 units before the
	 * object's position to 3 after it, or to 5 after for 2x2 objects. For an object at (8,8), that
	 * is 6 to 11, or 6 to 13 for a large one.
	 */
	private boolean isCharNear(int dataX,int dataY,int btnDiv) {
		if (btnDiv == 0) {
			if (dataX - 2 <= _charXY[0] && dataX + 3 >= _charXY[0]) {
				if (dataY - 2 <= _charXY[1] && dataY + 3 >= _charXY[1]) {
					return true;
				}
			}
		} else {
			if (dataX - 2 <= _charXY[0] && dataX + 5 >= _charXY[0]) {
				if (dataY - 2 <= _charXY[1] && dataY + 5 >= _charXY[1]) {
					return true;
				}
			}
		}
		return false;
	}


	private boolean checkFire() {
		// 全ての火が指定の順番で点いているか確認
		if ( _fireCount >= StageData.FIRE_COUNT[ _stageNo ] )
		{
			// Only once enough torches are lit does the comparison run. Every object's entry must
			// then equal its STAGE_FIRE_NUMBER, so non-torch entries are compared against the
			// table as 0; with expected numbers 1 and 2 on two torches, it succeeds only if the
			// first is lit before the second.
			for( int i=0;i < StageData.STAGE_OBJECT_COUNT[_stageNo]; i++ )
			{
				if ( _fireLive[ i ] != StageData.STAGE_FIRE_NUMBER[ _stageNo ][i] ) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Ends every object with a nonzero STAGE_FIRE_NUMBER, which also frees their map cells.
	 */
	private void allFire(StageData wm) {
		for( int i=0;i < StageData.STAGE_OBJECT_COUNT[ _stageNo ];i++ )
		{
			if ( StageData.STAGE_FIRE_NUMBER[ _stageNo ][i] > 0 ) {
				updateObjectEnd( wm,i );
			}
		}
	}

	/**
	 * Selects the inventory slot under the tap, whether or not it holds an item, and plays sound
	 * 0. Slot i spans design x 20i to 20i+20 and y 131 to 151.
	 */
	private boolean touchInventry(SoundData q,PlayerData md,StageData wm) {
		int mapX2;
		int mapY2;
		int mapW;
		int mapH;
		int i,mapX,mapY;
		mapX = _touchX;
		mapY = _touchY;
		mapY2 = (OFF_INVENTRY_Y * _gsize) / 2;
		mapW = (INVENTRY_WIDTH * _gsize) / 2;
		mapH = (INVENTRY_HEIGHT * _gsize) / 2;

		for( i=0;i<INVENTRY_MAX;i++ )
		{
			mapX2 = ((i * SPAN_INVENTRY_X + OFF_INVENTRY_X) * _gsize) / 2;
			if( mapX>=mapX2 && mapX<=mapX2+mapW )
			{
				if( mapY>=mapY2 && mapY<=mapY2+mapH )
				{
					q.playSound(0);
					_selectInventry = i;
					return true;
				}
			}

		}
		return false;
	}


	/**
	 * Handles taps on the dial-lock panel, checking cancel, then submit, then the digits. Cancel
	 * returns to the field. Submit with the right code shows the object's message and ends the
	 * object, while a wrong code keeps the panel open. Each digit box advances its digit, wrapping
	 * from 9 to 0.
	 */
	private boolean touchOpenLock(SoundData q,PlayerData md,StageData wm,GameData gd) {
		int mapX2;
		int mapY2;
		int mapW;
		int mapH;
		int i,mapX,mapY;
		mapX = _touchX;
		mapY = _touchY;
		// These hit boxes use the same design-unit constants as drawDialKey, scaled by _gsize/2,
		// so the two must change together.
		mapX2 = (OFF_DIALKEY_INFO_CANCEL_BUTTON_X * _gsize) / 2;
		mapY2 = (OFF_DIALKEY_INFO_CANCEL_BUTTON_Y * _gsize) / 2;
		mapW = (DIALKEY_INFO_CANCEL_BUTTON_WIDTH * _gsize) / 2;
		mapH = (DIALKEY_INFO_CANCEL_BUTTON_HEIGHT * _gsize) / 2;

		if( mapX>=mapX2 && mapX<=mapX2+mapW )
		{
			if( mapY>=mapY2 && mapY<=mapY2+mapH )
			{
				q.playSound(0);
				_action = ACTION_FIELD_SELECT;
				return true;
			}
		}

		mapX2 = (OFF_DIALKEY_INFO_SUBMIT_BUTTON_X * _gsize) / 2;
		mapY2 = (OFF_DIALKEY_INFO_SUBMIT_BUTTON_Y * _gsize) / 2;
		mapW = (DIALKEY_INFO_SUBMIT_BUTTON_WIDTH * _gsize) / 2;
		mapH = (DIALKEY_INFO_SUBMIT_BUTTON_HEIGHT * _gsize) / 2;
		if( mapX>=mapX2 && mapX<=mapX2+mapW )
		{
			if( mapY>=mapY2 && mapY<=mapY2+mapH )
			{
				q.playSound(0);
				if ( checkDialKeyNumber() == true ) {
					int dataX = StageData.STAGE_OBJECT_DATA1_X[ _stageNo ][_objectId];
					int dataY = StageData.STAGE_OBJECT_DATA1_Y[ _stageNo ][_objectId];
					int action_no = StageData.STAGE_OBJECT_ACTION1[ _stageNo ][_objectId];
					updateNpcMsg( action_no,dataX,dataY );
					updateObjectEnd( wm,_objectId );
					return true;
				}
				return false;
			}
		}

		mapY2 = (OFF_DIALKEY_LIST_Y * _gsize) / 2;
		mapW = (DIALKEY_LIST_WIDTH * _gsize) / 2;
		mapH = (DIALKEY_LIST_HEIGHT * _gsize) / 2;

		for( i=0;i<4;i++ )
		{
			mapX2 = ((i * SPAN_DIALKEY_LIST_X + OFF_DIALKEY_LIST_X) * _gsize) / 2;
			if( mapX>=mapX2 && mapX<=mapX2+mapW )
			{
				if( mapY>=mapY2 && mapY<=mapY2+mapH )
				{
					q.playSound(0);
					_dialKeyList[i]+=1;
					if ( _dialKeyList[i] > 9 ) {
						_dialKeyList[i] = 0;
					}
					return false;
				}
			}

		}

		return false;
	}

	/**
	 * The expected code is the DIAL_KEY_NUMBER row chosen by the object's DATA1 value; all four
	 * digits must match.
	 */
	private boolean checkDialKeyNumber() {
		int dataNo = StageData.STAGE_OBJECT_DATA1[ _stageNo ][ _objectId ];

		if ( StageData.DIAL_KEY_NUMBER[ dataNo ][0] == _dialKeyList[0] &&
			StageData.DIAL_KEY_NUMBER[ dataNo ][1] == _dialKeyList[1] &&
			StageData.DIAL_KEY_NUMBER[ dataNo ][2] == _dialKeyList[2] &&
			StageData.DIAL_KEY_NUMBER[ dataNo ][3] == _dialKeyList[3] ) {
			return true;
		}

		return false;
	}

	/**
	 * Scripted ending timeline keyed on _eventFrame, which stops at 100. Frame 0 places the ship
	 * and puts the character at (11,22). Frames 1 to 29 move the character one unit toward y 1,
	 * reached at frame 21, and then set facing 0. Frame 30 places both figures and reveals the
	 * first only if object 2 of stage 28 has ended; frames 31 to 59 move that figure to y 0 and
	 * then reveal the second under the same test. On even frames from 62 to 90, everything shifts
	 * one unit in -x, 15 times.
	 */
	private void updateEnding(SoundData q,PlayerData md,GameData gd,StageData wm) {
		if ( _eventFrame == 0 ) {
			_shipXY[0] = 10;
			_shipXY[1] = 0;
			_charXY[0] = 11;
			_charXY[1] = 22;
			_charAngle = 3;
		} else if( _eventFrame >= 1 && _eventFrame <= 29 ) {
			if( _charXY[1] > 1 ) {
				_charXY[1]-=1;
			} else if( _charXY[1] == 1 ) {
				_charAngle = 0;
			}
		} else if( _eventFrame == 30 ) {
			_monsterXY[0][0] = 10;
			_monsterXY[0][1] = 22;
			_monsterAngle[0] = 3;
			if ( wm.getObjectData( 28,2 ) >= 2 ) {
				_monsterLive[0] = 0;
			}

			_monsterXY[1][0] = 12;
			_monsterXY[1][1] = 0;
		} else if( _eventFrame >= 31 && _eventFrame <= 59 ) {
			if( _monsterXY[0][1] > 0 ) {
				_monsterXY[0][1]-=1;
			} else if( _monsterXY[0][1] == 0 ) {
				_monsterAngle[0] = 0;

				if ( wm.getObjectData( 28,2 ) >= 2 ) {
					_monsterLive[1] = 0;
				}
			}
		} else if( _eventFrame >= 61 && _eventFrame <= 90 ) {
			if ( (_eventFrame % 2) == 0 ) {
				_shipXY[0] -= 1;
				_charXY[0] -= 1;
				_monsterXY[0][0] -= 1;
				_monsterXY[1][0] -= 1;
			}
		}
		if ( _eventFrame < 100 ) {
			_eventFrame++;
		}
	}

	/**
	 * Starts a conversation with message action_no. It splits the message into pages on '#',
	 * clears the revealed lines, loads page 0, restarts the reveal, turns the character toward the
	 * speaker and enters ACTION_TALK. The last piece is never shown, because _talkCountMax is one
	 * less than the piece count.
	 */
	private void updateNpcMsg( int action_no,int dataX,int dataY ) {
		_wMsg=StoryData.NPC_MSG[ action_no ].split("#");

		_talkCount	= 0;
		_talkCountMax = _wMsg.length - 1;
		clearLog();

		updateStoryMsg();
		_eventFrame=0;
		updateAngle( dataX,dataY );
		_action = ACTION_TALK;
	}

	private void updateStoryMsg() {
		if ( _talkCount < _talkCountMax ) {
			String wTmpStr = _wMsg[ _talkCount ];
			if ( wTmpStr.equals( "END" ) ) {
				wTmpStr = "";
			}
			int pos = wTmpStr.indexOf( "@" );
			String actionStr = "";

			if ( pos >= 0 ) {
				actionStr = wTmpStr.substring( pos,wTmpStr.length() );
				wTmpStr = wTmpStr.substring( 0,pos );
			}

			_storyMsg[0] = "";
			_storyMsg[1] = "";
			_storyMsg[2] = "";
			_storyMsg[3] = "";

			if ( wTmpStr.length() > 0 ) {
				String[] msg=wTmpStr.split(",");

				for( int i=0;i<msg.length;i++ )
				{
					if ( i < _storyMsg.length ) {
						_storyMsg[i] = msg[i];
					}
				}
			}
		}
	}

	private void updateChat(SoundData q) {
		if( _eventFrame<12 )
		{
			// フレーム毎に1行ずつ半分→全文と表示する
			_logMsg[0] = _storyMsg[0];
			_logMsg[1] = "";
			_logMsg[2] = "";
			_logMsg[3] = "";

			int wLen=0;
			if( _eventFrame<=0 )
			{
				wLen = _storyMsg[1].length() / 2;
				if ( wLen > 0 )
				{
					_logMsg[1] = _storyMsg[1].substring(0,wLen );
					q.playSound(2);
				}
			}
			else if( _eventFrame<=2 )
			{
				_logMsg[1] = _storyMsg[1];
				q.playSound(2);
			}
			else if( _eventFrame<=4 )
			{
				_logMsg[1] = _storyMsg[1];
				wLen = _storyMsg[2].length() / 2;
				if ( wLen > 0 )
				{
					_logMsg[2] = _storyMsg[2].substring(0,wLen );
					q.playSound(2);
				}
			}
			else if( _eventFrame<=6 )
			{
				_logMsg[1] = _storyMsg[1];
				_logMsg[2] = _storyMsg[2];
				if ( _storyMsg[2].length() > 0 )
				{
					q.playSound(2);
				}
			}
			else if( _eventFrame<=8 )
			{
				_logMsg[1] = _storyMsg[1];
				_logMsg[2] = _storyMsg[2];
				wLen = _storyMsg[3].length() / 2;
				if ( wLen > 0 )
				{
					_logMsg[3] = _storyMsg[3].substring(0,wLen );
					q.playSound(2);
				}
			} else {
				_logMsg[1] = _storyMsg[1];
				_logMsg[2] = _storyMsg[2];
				_logMsg[3] = _storyMsg[3];
				if ( _storyMsg[3].length() > 0 )
				{
					q.playSound(2);
				}
			}
		} else {
			_logMsg[0] = _storyMsg[0];
			_logMsg[1] = _storyMsg[1];
			_logMsg[2] = _storyMsg[2];
			_logMsg[3] = _storyMsg[3];
		}
	}

	/**
	 * Turns the character toward a point along the axis with the larger distance, using the
	 * walking facings: 5 toward -x, 7 toward +x, 3 toward -y and 1 toward +y. A tie counts as
	 * vertical, so from (10,4) toward (10,8) it picks 1.
	 */
	private void updateAngle( int dataX,int dataY ) {
		int	xFlg=0;
		int	yFlg=0;

		int xx = _charXY[0] - dataX;
		int yy = _charXY[1] - dataY;

		if ( xx < 0 ) {
			xx = xx * -1;
			xFlg = 1;
		}
		if ( yy < 0 ) {
			yy = yy * -1;
			yFlg = 1;
		}

		if ( xx > yy ) {
			if ( xFlg == 0 ) {
				_charAngle = 5;
			} else {
				_charAngle = 7;
			}
		} else {
			if ( yFlg == 0 ) {
				_charAngle = 3;
			} else {
				_charAngle = 1;
			}
		}
	}

	/**
	 * Marks object objNo as ended (state 2) and frees its map cells so that it stops blocking: one
	 * cell for types 0 to 8 and 13 to 26, and the 2x2 block for types 9 to 12 and 28. Other types
	 * leave the map as is. If STAGE_OBJECT_END1 names a follower, that object becomes active
	 * (state 1) and its cells are set to 1 so it blocks. Cells are the halved object coordinates,
	 * so an object at (8,6) frees cell (4,3).
	 */
	private void updateObjectEnd( StageData wm, int objNo ) {
		int objDataX;
		int objDataY;

		wm.setObjectData( _stageNo, objNo, 2 );

		objDataX = StageData.STAGE_OBJECT_DATA1_X[_stageNo][objNo];
		objDataY = StageData.STAGE_OBJECT_DATA1_Y[_stageNo][objNo];
		if ( (StageData.STAGE_OBJECT_DATA_TYPE[ _stageNo ][objNo] >= 0 && StageData.STAGE_OBJECT_DATA_TYPE[ _stageNo ][objNo] <=8 ) ||
			(StageData.STAGE_OBJECT_DATA_TYPE[ _stageNo ][objNo] >= 13 && StageData.STAGE_OBJECT_DATA_TYPE[ _stageNo ][objNo] <= 26 ) ) {
			wm.setFiledMap( objDataX / 2,objDataY / 2,0 );
		} else if ((StageData.STAGE_OBJECT_DATA_TYPE[ _stageNo ][objNo] >= 9 && StageData.STAGE_OBJECT_DATA_TYPE[ _stageNo ][objNo] <=12 ) ||
			(StageData.STAGE_OBJECT_DATA_TYPE[ _stageNo ][objNo] >= 28 && StageData.STAGE_OBJECT_DATA_TYPE[ _stageNo ][objNo] <= 28 ) ) {
			wm.setFiledMap( objDataX / 2,objDataY / 2,0 );
			wm.setFiledMap( objDataX / 2 + 1,objDataY / 2,0 );
			wm.setFiledMap( objDataX / 2,objDataY / 2 + 1,0 );
			wm.setFiledMap( objDataX / 2 + 1,objDataY / 2 + 1,0 );
		}

		// 終了時に出現させる次のオブジェクト
		int nextNo = StageData.STAGE_OBJECT_END1[ _stageNo ][objNo];
		if( nextNo >= 0 )
		{
			wm.setObjectData( _stageNo, nextNo, 1 );

			objDataX = StageData.STAGE_OBJECT_DATA1_X[_stageNo][nextNo];
			objDataY = StageData.STAGE_OBJECT_DATA1_Y[_stageNo][nextNo];
			if ( (StageData.STAGE_OBJECT_DATA_TYPE[ _stageNo ][nextNo] >= 0 && StageData.STAGE_OBJECT_DATA_TYPE[ _stageNo ][nextNo] <=8 ) ||
				(StageData.STAGE_OBJECT_DATA_TYPE[ _stageNo ][nextNo] >= 13 && StageData.STAGE_OBJECT_DATA_TYPE[ _stageNo ][nextNo] <= 26 ) ) {
				wm.setFiledMap( objDataX / 2,objDataY / 2,1 );
			} else if ((StageData.STAGE_OBJECT_DATA_TYPE[ _stageNo ][nextNo] >= 9 && StageData.STAGE_OBJECT_DATA_TYPE[ _stageNo ][nextNo] <=12 ) ||
				(StageData.STAGE_OBJECT_DATA_TYPE[ _stageNo ][nextNo] >= 28 && StageData.STAGE_OBJECT_DATA_TYPE[ _stageNo ][nextNo] <= 28 ) ) {
				wm.setFiledMap( objDataX / 2,objDataY / 2,1 );
				wm.setFiledMap( objDataX / 2 + 1,objDataY / 2,1 );
				wm.setFiledMap( objDataX / 2,objDataY / 2 + 1,1 );
				wm.setFiledMap( objDataX / 2 + 1,objDataY / 2 + 1,1 );
			}
		}
	}

	private void updateObjectStart( StageData wm, int objNo ) {
		int objDataX;
		int objDataY;

		wm.setObjectData( _stageNo, objNo, 1 );

		objDataX = StageData.STAGE_OBJECT_DATA1_X[_stageNo][objNo];
		objDataY = StageData.STAGE_OBJECT_DATA1_Y[_stageNo][objNo];

		wm.setFiledMap( objDataX / 2,objDataY / 2,0 );

		int nextNo = StageData.STAGE_OBJECT_START1[ _stageNo ][objNo];
		if( nextNo >= 0 )
		{
			wm.setObjectData( _stageNo, nextNo, 1 );

			objDataX = StageData.STAGE_OBJECT_DATA1_X[_stageNo][nextNo];
			objDataY = StageData.STAGE_OBJECT_DATA1_Y[_stageNo][nextNo];

			wm.setFiledMap( objDataX / 2,objDataY / 2,1 );
		}
	}

	private boolean touchStage( SoundData q ) {
		int mapX2;
		int mapY2;
		int mapW;
		int mapH;
		int mapX,mapY,i;
		int stageNo = StageData.AREA_START_STAGE_NO[ _areaNo - 1 ];
		int tutorialClear = 0;

		mapX = _touchX;
		mapY = _touchY;
		mapX2 = (OFF_STAGE_X * _gsize) / 2;
		mapY2 = (OFF_STAGE_Y * _gsize) / 2;
		mapW = (STAGE_WIDTH * _gsize) / 2;
		mapH = (STAGE_HEIGHT * _gsize) / 2;
		int maxStageOff = StageData.AREA_START_STAGE_NO[ _areaNo ] - 1;
		stageNo += ( _stageCount - 1 );
		if ( stageNo > _maxStageNo ) {
			stageNo = _maxStageNo;
		}

		if ( _areaNo > 3 ) {
			tutorialClear = 1;
		} else {
			if ( stageNo == maxStageOff ) {
				if ( _questClearCount >= _questCount ) {
					tutorialClear = 1;
				} else {
					tutorialClear = 0;
				}
			} else {
				tutorialClear = 1;
			}
		}
		if( mapX>=mapX2 && mapX<=mapX2+mapW )
		{
			if ( mapY>=mapY2 && mapY<=mapY2+mapH )
			{
				if ( tutorialClear == 0 ) {
					q.playSound(1);
					return false;
				} else {
					_stageNo=stageNo;
					if ( _stageNo == _maxStageNo ) {
						_prevAreaNo = 0;
					}
					q.playSound(0);
					return true;
				}
			}
		}

		int count = stageNo - StageData.AREA_START_STAGE_NO[ _areaNo - 1 ];

		mapW = (STAGE_SUB_WIDTH * _gsize) / 2;
		mapH = (STAGE_SUB_HEIGHT * _gsize) / 2;
		for( i=0;i<count;i++ )
		{
			stageNo -= 1;
			mapX2 = (STAGE_SUB_LIST_X[i] * _gsize) / 2;
			mapY2 = (STAGE_SUB_LIST_Y[i] * _gsize) / 2;

			if( mapX>=mapX2 && mapX<=mapX2+mapW )
			{
				if ( mapY>=mapY2 && mapY<=mapY2+mapH )
				{
					_stageNo=stageNo;
					q.playSound(0);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Acts only when _areaCount is above 1. Both buttons share a row and a size: the one at x 100
	 * lowers _areaNo, wrapping below 1 to _areaCount, and the one at x 79 jumps to _areaCount.
	 * Either records the choice in _prevAreaNo for the next init, recomputes the stage count and
	 * starts the slide-in wait.
	 */
	private boolean touchChangeButton( SoundData q ) {
		int mapX2;
		int mapY2;
		int mapW;
		int mapH;

		int mapX = _touchX;
		int mapY = _touchY;
		mapX2 = (OFF_CHANGE_BUTTON_X * _gsize) / 2;
		mapY2 = (OFF_CHANGE_BUTTON_Y * _gsize) / 2;
		mapW = (CHANGE_BUTTON_WIDTH * _gsize) / 2;
		mapH = (CHANGE_BUTTON_HEIGHT * _gsize) / 2;

		if ( _areaCount > 1 ) {

			if( mapX>=mapX2 && mapX<=mapX2+mapW )
			{
				if ( mapY>=mapY2 && mapY<=mapY2+mapH )
				{
					_areaNo--;

					if ( _areaNo < 1 ) {
						_areaNo = _areaCount;
					}
					_prevAreaNo = _areaNo;
					_stageCount = StageData.AREA_START_STAGE_NO[ _areaNo ] - StageData.AREA_START_STAGE_NO[ (_areaNo - 1) ];
					_initFrame = 0;
					_moveX = 720 / (_gsize / 2);
					_action = ACTION_OBJECT_SELECT_WAIT;
					q.playSound(0);
					return true;
				}
			}
			mapX2 = (OFF_NEW_BUTTON_X * _gsize) / 2;

			if( mapX>=mapX2 && mapX<=mapX2+mapW )
			{
				if ( mapY>=mapY2 && mapY<=mapY2+mapH )
				{
					if ( _areaNo < _areaCount ) {
						_areaNo = _areaCount;
						_prevAreaNo = _areaNo;
						_stageCount = StageData.AREA_START_STAGE_NO[ _areaNo ] - StageData.AREA_START_STAGE_NO[ (_areaNo - 1) ];
						_initFrame = 0;
						_moveX = 720 / (_gsize / 2);
						_action = ACTION_OBJECT_SELECT_WAIT;
						q.playSound(0);
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Gives each NPC-type object (types 1, 3, 16, 17 and 24) with a nonnegative DATA1 the next
	 * character image slot, counting from 1. It loads DATA1 into that slot and records the slot in
	 * _npcCharId by object index, which drawObject uses; objects with a negative DATA1 get no
	 * slot.
	 */
	private void loadImage(ImageData ir) {
		int npcCnt = 1;

		for( int i=0;i < StageData.STAGE_OBJECT_COUNT[ _stageNo ] ;i++ )
		{
			int objectDataType = StageData.STAGE_OBJECT_DATA_TYPE[ _stageNo ][i];

			if ( objectDataType == 1 ||
				objectDataType == 3 ||
				objectDataType == 16 ||
				objectDataType == 17 ||
				objectDataType == 24 ) {
				int charNo = StageData.STAGE_OBJECT_DATA1[ _stageNo ][i];

				if ( charNo >= 0 )
				{
					// NPC
					ir.imageCharLoad( npcCnt, charNo );
					_npcCharId[i] = npcCnt;
					npcCnt++;
				}
			}
		}
	}

	/**
	 * Replaces the loaded battle-effect images with set _effectNo, which drawAnime shows for tap
	 * effects.
	 */
	private void loadAnime( ImageData ir ) {
		ir.imageBattleEffectRecycle();
		ir.imageBattleEffectLoad( _effectNo );
	}

	/**
	 * Slide-in offset: for _initFrame 0 to 59 it sets _moveX to (61 - frame) * 12 / (_gsize / 2)
	 * and counts up, and from 60 on it returns true. With _gsize 4, frame 0 gives 366 and frame 59
	 * gives 12.
	 */
	private boolean updateFrame(ImageData ir) {
		boolean result = false;

		if (_initFrame < WAIT_FRAME) {
			_moveX = (((WAIT_FRAME - _initFrame) + 1) * MOVE_MARGIN) / (_gsize / 2);
			_initFrame += 1;
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Frees all ten tap-effect slots.
	 */
	private boolean initAnime() {
		for (int i = 0; i < ANIME_MAX_COUNT; i++) {
			_animeType[i] = -1;
			_animeFrame[i] = 0;
		}
		return true;
	}

	/**
	 * Claims the first free slot for a tap effect at the touch point, converted back to design
	 * units. The division runs before the doubling, so positions snap to even values: touch x 101
	 * with _gsize 6 gives 101/6 = 16, then 32.
	 */
	private boolean createAnime( int animeType) {
		boolean result = false;

		for (int i = 0; i < ANIME_MAX_COUNT; i++) {
			if (_animeType[i] < 0) {
				_animeType[i] = animeType;
				_animeFrame[i] = 0;
				_animeDataX[i] = _touchX /_gsize * 2;
				_animeDataY[i] = _touchY /_gsize * 2;
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Ages every slot, free or not, and frees any slot at age 12; createAnime resets the age when
	 * it claims a slot.
	 */
	private boolean updateAnime(ImageData ir) {
		for (int i = 0; i < ANIME_MAX_COUNT; i++) {
			_animeFrame[i]++;
			if (_animeFrame[i] >= 12) {
				_animeType[i] = -1;
			}
		}
		return true;
	}

	/**
	 * <p>
	 * エンカウント演出のフレームを進める
	 * </p>
	 */
	private boolean updateEncountFrame(ImageData ir) {
		// Returns false on three calls while counting 1 to 3, then true; draw blanks the field
		// while the count is even.
		boolean result = false;
		if (_encountFrame < ENCOUNT_FRAME) {
			_encountFrame++;
		} else {
			result = true;
		}
		return result;
	}
	/**
	 * <p>
	 * フィールドの描画処理を行う
	 * </p>
	 *
	 * @param g
	 */
	public void draw(Graphics g,int w,int h,PlayerData md,ImageData ir,StageData wm,GameData gd) {

		// Paints one frame between lock and unlock. The background and the shared header are
		// always painted, and the field only in states ACTION_FIELD_SELECT_WAIT to ACTION_ENDING.
		// A half-tile coordinate c is drawn at c*5 design units plus the field offset.
		g.lock();
		g.setColor( MainView.BG_COLOR );
		g.fillRect( 0,0,w,h );

		MainView.defaultHeader(g,md,ir,gd,w,h,MainView.SUB_BG_COLOR,4);

		g.setFontSize(4);
		if (_action >= ACTION_FIELD_SELECT_WAIT && _action <= ACTION_ENDING) {
			g.setColor( wm.getFiledBgColor( _stageNo ) );
			g.fillRect( OFF_FIELD_BASE_X,OFF_FIELD_BASE_Y,120,120 );

			// 12x12マスの背景
			int cnt = 0;
			for( int j=0;j<12;j++  )
			{
				for( int i=0; i<12; i++ )
				{
					// STAGE_FIELD_BASE is read row by row through cnt; a tile value of 0 leaves
					// the flat stage colour showing.
					if ( StageData.STAGE_FIELD_BASE[ _stageNo ][cnt] > 0 )
					{
						int x = (i * FIELD_BASE_WIDTH) + OFF_FIELD_BASE_X;
						int y = (j * FIELD_BASE_HEIGHT) + OFF_FIELD_BASE_Y;
						g.drawBitmapHalf( ir.getImageMap( StageData.STAGE_FIELD_BASE[ _stageNo ][cnt] ),x,y);
					}
					cnt++;
				}
			}


			if( _action >= ACTION_ENDING )
			{
				// Ending extras: the ship, the first figure drawn from NPC image slot 1 and the
				// second from a map image, each only while its _monsterLive entry is 0.
				int x = ((_shipXY[0] * FIELD_BASE_WIDTH) / 2) + OFF_FIELD_BASE_X;
				int y = ((_shipXY[1] * FIELD_BASE_HEIGHT) / 2) + OFF_FIELD_BASE_Y;
				g.drawBitmapHalf( ir.getImageMap( 52 ), x,y );

				if ( _monsterLive[0] == 0 ) {
					int x0 = ((_monsterXY[0][0] *FIELD_BASE_WIDTH) / 2) + OFF_FIELD_BASE_X;
					int y0 = ((_monsterXY[0][1] *FIELD_BASE_HEIGHT) / 2) + OFF_FIELD_BASE_Y;

					g.drawBitmapHalf( ir.getImageChar( _npcCharId[1], _monsterAngle[0] ),x0,y0);
				}
				if ( _monsterLive[1] == 0 ) {
					int x1 = ((_monsterXY[1][0] *FIELD_BASE_WIDTH) / 2) + OFF_FIELD_BASE_X;
					int y1 = ((_monsterXY[1][1] *FIELD_BASE_HEIGHT) / 2) + OFF_FIELD_BASE_Y;

					g.drawBitmapHalf( ir.getImageMap( 2 ),x1,y1);
				}
			}

			int x = ((_charXY[0] *FIELD_BASE_WIDTH) / 2) + OFF_FIELD_BASE_X;
			int y = ((_charXY[1] *FIELD_BASE_HEIGHT) / 2) + OFF_FIELD_BASE_Y;

			// The character is drawn before objects and monsters, so they cover it where they
			// overlap.
			g.drawBitmapHalf( ir.getImageChar( 0,_charAngle ),x,y);
			drawObject(g,wm,ir);

			for( int i=0;i < gd.getFieldMonsterCount(); i++ )
			{
				if ( _monsterLive[i] == 0 ) {
					int x0 = ((_monsterXY[i][0] *FIELD_BASE_WIDTH) / 2) + OFF_FIELD_BASE_X;
					int y0 = ((_monsterXY[i][1] *FIELD_BASE_HEIGHT) / 2) + OFF_FIELD_BASE_Y;

					g.drawBitmapHalf( ir.getImageFieldMonster( i,_monsterAngle[i] ),x0,y0);
				}
			}
			if ( _action == ACTION_TALK ) {
				drawLogWin( g );

				g.setColor(MainView.LOG_COLOR);
				// The talk box moves to the top when the character is in the lower half (y 12 or
				// more) so that it does not cover the character. The text loop starts at index 1,
				// so _logMsg[0] is not drawn in this box.
				if (_charXY[1] >= 12 ) {
					x = OFF_MSG_TOP_STORY_X;
					y = OFF_MSG_TOP_STORY_Y;
				} else {
					x = OFF_MSG_BUTTOM_STORY_X;
					y = OFF_MSG_BUTTOM_STORY_Y;
				}
				for (int i = 1; i < _logMsg.length; i++) {
					g.drawString( _logMsg[i], x, (i-1)*SPAN_MSG_Y + y );
				}

			} else if ( _action == ACTION_TRESURE_OPENLOCK ) {
				drawDialKey( g );
			}

			// Six slots, with the selected one highlighted; only slots below the item count get an
			// icon.
			for( int i=0;i<INVENTRY_MAX;i++ )
			{
				x = OFF_INVENTRY_X + (i * SPAN_INVENTRY_X);
				y = OFF_INVENTRY_Y;
				if( i==_selectInventry )
				{
					g.drawInventry( x,y,INVENTRY_WIDTH,INVENTRY_HEIGHT,1 );
				}
				else
				{
					g.drawInventry( x,y,INVENTRY_WIDTH,INVENTRY_HEIGHT,0 );
				}

				if( i < md.getItemCount() )
				{
					int itemNo=md.getItem( i );
					g.drawBitmap( ir.getImageWeaponIcon( itemNo ),x,y);
				}
			}

			if ( _action == ACTION_BATTLE_ENCOUNT_WAIT ) {
				// エンカウント時の点滅
				if ( ( _encountFrame % 2) == 0 ) {
					g.setColor( MainView.BG_COLOR );
					g.fillRect( OFF_FIELD_BASE_X,OFF_FIELD_BASE_Y,120,120 );
				}
			}

			// Tap effects are drawn only while walking or sliding in.
			if( _action >= ACTION_FIELD_SELECT_WAIT && _action <= ACTION_FIELD_SELECT )
			{
				drawAnime(g,ir);
			}
		}
		g.unlock();
	}

	/**
	 * Draws each busy slot with the current frame of the loaded effect set. Type 0 is drawn at
	 * half size, offset 12 units, for 6 frames; type 1 at full size, offset 24 units, for 9
	 * frames; types 4, 5 and 6 the same way for 8 frames; any other type draws nothing. The first
	 * busy slot whose age reaches the effect's image count ends the whole loop for this frame.
	 */
	private void drawAnime(Graphics g,ImageData ir) {
		int x;
		int y;
		int pmStop = 0;
		int pmStopPrev = 0;

		for (int i = 0; i < ANIME_MAX_COUNT; i++) {
			if (_animeType[i] >= 0) {
				x = _animeDataX[i];
				y = _animeDataY[i];
				if (_animeFrame[i] < ir.getImageBattleEffectCount() ) {
					if (_animeType[i] == 0 && _animeFrame[i] < 6 && pmStop == 0 && pmStopPrev <= 0) {
						g.drawBitmapHalf(ir.getImageBattleEffect(_animeFrame[i]), x - 12, y - 12);
					} else if (_animeType[i] == 1 && _animeFrame[i] < 9 && pmStop == 0 && pmStopPrev <= 0) {
						g.drawBitmap(ir.getImageBattleEffect(_animeFrame[i]), x - 24, y - 24);
					} else if (_animeType[i] == 4 && _animeFrame[i] < 8 && pmStop == 0 && pmStopPrev <= 0) {
						g.drawBitmap(ir.getImageBattleEffect(_animeFrame[i]), x - 24, y - 24);
					} else if (_animeType[i] == 5 && _animeFrame[i] < 8 && pmStop == 0 && pmStopPrev <= 0) {
						g.drawBitmap(ir.getImageBattleEffect(_animeFrame[i]), x - 24, y - 24);
					} else if (_animeType[i] == 6 && _animeFrame[i] < 8 && pmStop == 0 && pmStopPrev <= 0) {
						g.drawBitmap(ir.getImageBattleEffect(_animeFrame[i]), x - 24, y - 24);
					}
				} else {
					return;
				}
			}
		}
	}

	/**
	 * Draws each active object (state 1) at its half-tile position, with the image chosen by type:
	 * items use their weapon icon, NPCs use their character slot facing the player through
	 * getNpcAngle, many fixed objects use the map image in DATA1, and the rest use fixed map
	 * images. Types 10 to 12 overlay extra images chosen by DATA1, some shifted one tile (10
	 * units) in +x, and torches change image once lit.
	 */
	private void drawObject(Graphics g, StageData wm, ImageData ir) {
		int x = 0, y = 0;

		for (int i = 0; i < StageData.STAGE_OBJECT_COUNT[_stageNo]; i++) {
			x = ((StageData.STAGE_OBJECT_DATA1_X[_stageNo][i] * FIELD_BASE_WIDTH) / 2)
					+ OFF_FIELD_BASE_X;
			y = ((StageData.STAGE_OBJECT_DATA1_Y[_stageNo][i] * FIELD_BASE_HEIGHT) / 2)
					+ OFF_FIELD_BASE_Y;

			int data = wm.getObjectData(_stageNo, i);
			int objectDataType = StageData.STAGE_OBJECT_DATA_TYPE[_stageNo][i];

			if (data == 1) {
				if (objectDataType == 0) {
					g.drawBitmapHalf(ir.getImageWeaponIcon(StageData.STAGE_OBJECT_DATA1[_stageNo][i]), x, y);
				} else if (objectDataType == 1 ||
						objectDataType == 3 ||
						objectDataType == 16 ||
						objectDataType == 17 ||
						objectDataType == 24 ) {
					int angle = getNpcAngle(StageData.STAGE_OBJECT_DATA1_X[ _stageNo ][i],StageData.STAGE_OBJECT_DATA1_Y[ _stageNo ][i] );
					g.drawBitmapHalf(ir.getImageChar( _npcCharId[i],angle ), x, y);
				} else if (objectDataType == 4 ||
						objectDataType == 13 ||
						objectDataType == 8 ||
						objectDataType == 2 ||
						objectDataType == 20 ||
						objectDataType == 22 ||
						objectDataType == 23 ||
						objectDataType == 25 ) {
					g.drawBitmapHalf(ir.getImageMap( StageData.STAGE_OBJECT_DATA1[ _stageNo ][i] ),x,y);
				} else if (objectDataType == 5 ||
						objectDataType == 27 ) {
					g.drawBitmapHalf(ir.getImageMap( 77 ),x,y);
				} else if ( objectDataType == 6 ) {
					g.drawBitmapHalf(ir.getImageMap( 78 ),x,y);
				} else if ( objectDataType == 9 ) {
					g.drawBitmapHalf(ir.getImageMap( 16 ),x,y);
				} else if ( objectDataType == 10 ) {
					g.drawBitmapHalf( ir.getImageMap( 16 ),x,y);
					if ( StageData.STAGE_OBJECT_DATA1[ _stageNo ][i] == 1 ) {
						g.drawBitmapHalf( ir.getImageMap( 37 ),x+10,y);
					} else if ( StageData.STAGE_OBJECT_DATA1[ _stageNo ][i] == 2 ) {
						g.drawBitmapHalf( ir.getImageMap( 31 ),x,y);
					} else if ( StageData.STAGE_OBJECT_DATA1[ _stageNo ][i] == 3 ) {
						g.drawBitmapHalf( ir.getImageMap( 37 ),x+10,y);
						g.drawBitmapHalf( ir.getImageMap( 31 ),x,y);
					}
				} else if ( objectDataType == 11 ) {
					g.drawBitmapHalf( ir.getImageMap( 16 ),x,y);
					if ( StageData.STAGE_OBJECT_DATA1[ _stageNo ][i] == 1 ) {
						g.drawBitmapHalf( ir.getImageMap( 36 ),x,y);
					} else if ( StageData.STAGE_OBJECT_DATA1[ _stageNo ][i] == 2 ) {
						g.drawBitmapHalf( ir.getImageMap( 80 ),x+10,y);
					} else if ( StageData.STAGE_OBJECT_DATA1[ _stageNo ][i] == 3 ) {
						g.drawBitmapHalf( ir.getImageMap( 36 ),x,y);
						g.drawBitmapHalf( ir.getImageMap( 80 ),x+10,y);
					}
				} else if ( objectDataType == 12 ) {
					g.drawBitmapHalf( ir.getImageMap( 16 ),x,y);
					if ( StageData.STAGE_OBJECT_DATA1[ _stageNo ][i] == 1 ) {
						g.drawBitmapHalf( ir.getImageMap( 37 ),x+10,y);
						g.drawBitmapHalf( ir.getImageMap( 36 ),x,y);
					} else if ( StageData.STAGE_OBJECT_DATA1[ _stageNo ][i] == 2 ) {
						g.drawBitmapHalf( ir.getImageMap( 31 ),x,y);
						g.drawBitmapHalf( ir.getImageMap( 80 ),x+10,y);
					}
				} else if ( objectDataType == 14 ) {
					g.drawBitmapHalf( ir.getImageMap( 77 ),x,y);
				} else if ( objectDataType == 15 ) {
					// 火の点灯状態
					if ( _fireLive[i] == 0 ) {
						g.drawBitmapHalf( ir.getImageMap( 82 ),x,y);
					} else {
						g.drawBitmapHalf( ir.getImageMap( 83 ),x,y);
					}
				} else if ( objectDataType == 28 || objectDataType == 29 ) {
					g.drawBitmapHalf( ir.getImageMap( StageData.STAGE_OBJECT_DATA1[ _stageNo ][i]),x,y);
				}
			}
		}
	}

	private void clearLog() {
		for (int i = 1; i < _logMsg.length; i++) {
			_logMsg[i] = "";
		}
	}

	/**
	 * Draws the talk frame as two nested outlines and four 2x2 corner squares inset by 2 units. It
	 * uses the same top or bottom spot that draw picks for the text from the character's y.
	 */
	private void drawLogWin(Graphics g) {
		int x = OFF_MSG_TOP_X;
		int y = OFF_MSG_BUTTOM_Y;
		int sqx = 0;
		int sqy = 0;

		// キャラが下半分にいる時は上に表示
		if (_charXY[1] >= 12 ) {
			x = OFF_MSG_TOP_X;
			y = OFF_MSG_TOP_Y;
		} else {
			x = OFF_MSG_BUTTOM_X;
			y = OFF_MSG_BUTTOM_Y;
		}

		g.drawRect2( x,y,x + MSG_WIDTH,y + MSG_HEIGHT,2,MainView.LOG_STYLE_A01_COLOR,MainView.LOG_STYLE_A02_COLOR );
		g.drawRect2( x+1 ,y + 1 ,x + MSG_WIDTH - 1 ,y + 1 + MSG_HEIGHT - 2,2,MainView.LOG_STYLE_A01_COLOR,MainView.LOG_STYLE_A02_COLOR );

		sqx = x + 2;
		sqy = y + 2;
		g.setColor( MainView.LOG_STYLE_A01_COLOR );
		g.fillRect( sqx,sqy, MSG_SQ_WIDTH, MSG_SQ_HEIGHT );

		sqx = x + 2;
		sqy = y - 2 + MSG_HEIGHT - 2;
		g.setColor( MainView.LOG_STYLE_A01_COLOR );
		g.fillRect( sqx,sqy, MSG_SQ_WIDTH, MSG_SQ_HEIGHT );

		sqx = x + MSG_WIDTH - 2 - MSG_SQ_WIDTH;
		sqy = y + 2;
		g.setColor( MainView.LOG_STYLE_A01_COLOR );
		g.fillRect( sqx,sqy, MSG_SQ_WIDTH, MSG_SQ_HEIGHT );

		sqx = x + MSG_WIDTH - 2 - MSG_SQ_WIDTH;
		sqy = y - 2 + MSG_HEIGHT - 2;
		g.setColor( MainView.LOG_STYLE_A01_COLOR );
		g.fillRect( sqx,sqy, MSG_SQ_WIDTH, MSG_SQ_HEIGHT );

	}

	/**
	 * Draws the dial-lock panel: a border, the prompt, four digit boxes 22 units apart showing
	 * _dialKeyList, a hint line, and the submit and cancel buttons, all from the same constants
	 * touchOpenLock uses for its hit tests.
	 */
	private void drawDialKey(Graphics g) {
		int x = OFF_DIALKEY_INFO_X;
		int y = OFF_DIALKEY_INFO_Y;
		int wid = DIALKEY_INFO_WIDTH;
		int hei = DIALKEY_INFO_HEIGHT;
		int rx = DIALKEY_INFO_R;
		int ry = DIALKEY_INFO_R;

		g.drawRoundRect2( x,y,x + wid, y + hei ,rx,ry,3, MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A02_COLOR );

		x = OFF_DIALKEY_INFO_MSG_X;
		y = OFF_DIALKEY_INFO_MSG_Y;

		String btnStr = "\u89e3\u9320\u3059\u308b\u306b\u306f 4\u6841\u306e\u6697\u53f7\u3092\u5165\u529b";
		g.setFontSize(4);
		g.setColor( MainView.TEXT_STYLE_A02_COLOR );
		g.drawString( btnStr, x,y );

		x = OFF_DIALKEY_LIST_X;
		y = OFF_DIALKEY_LIST_Y;

		rx = 3;
		ry = 3;
		g.setFontSize(4);

		for( int i=0;i<4;x+=SPAN_DIALKEY_LIST_X,i++ )
		{
			g.setColor( MainView.WINDOW_STYLE_A07_COLOR );
			g.drawRoundRect( x,y, x + DIALKEY_LIST_WIDTH, y + DIALKEY_LIST_HEIGHT, rx,ry );

			g.setColor( MainView.TEXT_STYLE_A02_COLOR );
			g.drawString( "" + _dialKeyList[i], x + 9,y + 4 );
		}

		x = OFF_DIALKEY_LIST_MSG_X;
		y = OFF_DIALKEY_LIST_MSG_Y;

		btnStr = "\u203b\u30bf\u30c3\u30d7\u3067\u756a\u53f7\u3092\u5909\u66f4";
		g.setFontSize(4);
		g.setColor( MainView.TEXT_STYLE_A02_COLOR );
		g.drawString( btnStr, x,y );

		x = OFF_DIALKEY_INFO_SUBMIT_BUTTON_X;
		y = OFF_DIALKEY_INFO_SUBMIT_BUTTON_Y;
		wid = DIALKEY_INFO_SUBMIT_BUTTON_WIDTH;
		hei = DIALKEY_INFO_SUBMIT_BUTTON_HEIGHT;
		rx = DIALKEY_INFO_SUBMIT_BUTTON_R;
		ry = DIALKEY_INFO_SUBMIT_BUTTON_R;

		g.drawRoundRect2( x,y,x + wid, y + hei ,rx,ry,MainView.BUTTON_STYLE_C_STROKE,MainView.BUTTON_STYLE_C01_COLOR,MainView.BUTTON_STYLE_C02_COLOR);
		x = OFF_DIALKEY_INFO_SUBMIT_BUTTON_NAME_X;
		y = OFF_DIALKEY_INFO_SUBMIT_BUTTON_NAME_Y;

		g.setFontSize(4);
		g.setColor( MainView.BTEXT_STYLE_C02_COLOR );
		g.drawString( "\u89e3\u3000\u9320", x,y );

		x = OFF_DIALKEY_INFO_CANCEL_BUTTON_X;
		y = OFF_DIALKEY_INFO_CANCEL_BUTTON_Y;
		wid = DIALKEY_INFO_CANCEL_BUTTON_WIDTH;
		hei = DIALKEY_INFO_CANCEL_BUTTON_HEIGHT;
		rx = DIALKEY_INFO_CANCEL_BUTTON_R;
		ry = DIALKEY_INFO_CANCEL_BUTTON_R;

		g.drawRoundRect2( x,y,x + wid, y + hei ,rx,ry,MainView.BUTTON_STYLE_C_STROKE,MainView.BUTTON_STYLE_C01_COLOR,MainView.BUTTON_STYLE_C02_COLOR);

		x = OFF_DIALKEY_INFO_CANCEL_BUTTON_NAME_X;
		y = OFF_DIALKEY_INFO_CANCEL_BUTTON_NAME_Y;

		g.setFontSize(4);
		g.setColor( MainView.BTEXT_STYLE_C02_COLOR );
		g.drawString( "\u30ad\u30e3\u30f3\u30bb\u30eb", x,y );
	}

	private void drawLogWin2(Graphics g,int x ,int y,ImageData ir) {
		g.setColor( MainView.LOG_STYLE_A01_COLOR );
		g.drawRoundRect(x,y,x + GUIDE_MSG_WIDTH,y + GUIDE_MSG_HEIGHT, 2.0F, 2.0F );

		g.drawBitmap(ir.getImageCommon(1), x + SPAN_LOG_ICO_X,y + SPAN_LOG_ICO_Y);
	}

	public int getAreaNo() {
		return _areaNo;
	}

	public int getStageNo() {
		return _stageNo;
	}

	public int getNextStageNo() {
		return _nextStageNo;
	}

	public void setNextStageNo( int nextStageNo ) {
		_nextStageNo = nextStageNo;
	}


	/**
	 * Returns the array itself, not a copy, so changes made through it move the next entry spot.
	 */
	public int[] getNextCharXY() {
		return _nextCharXY;
	}

	public void setNextCharXY( int x,int y ) {
		_nextCharXY[0] = x;
		_nextCharXY[1] = y;
	}

	public int getQuestNo() {
		return _questNo;
	}

	public void setAreaNo(int areaNo) {
		_areaNo = areaNo;
	}
	public void setStageNo(int stageNo) {
		_stageNo = stageNo;
	}

	private int getNpcAngle( int dataX, int dataY ) {
		int angle = 0;
		// 隣接しているキャラの方向を向く
		if( (_charXY[0]==dataX+2 && _charXY[1]==dataY) ||
			(_charXY[0]==dataX-2 && _charXY[1]==dataY) ||
			(_charXY[0]==dataX && _charXY[1]==dataY+2) ||
			(_charXY[0]==dataX && _charXY[1]==dataY-2) )
		{
			// Applies only at exactly 2 units along one axis. The result is 6 when the player is
			// to +x, 4 when to -x, 2 when to -y, and 0 otherwise, including the +y side.
			if ( _charXY[0] > dataX ) {
				angle = 6;
			} else if ( _charXY[0] < dataX ) {
				angle = 4;
			} else if ( _charXY[1] < dataY ) {
				angle = 2;
			}
		}
		return angle;
	}

}
