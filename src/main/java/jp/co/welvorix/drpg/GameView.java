/*
 * Runs one stage of battle play for a turn-based party game as a state machine held in `_action`.
 * `update()` takes one frame of key and touch input and moves through these phases: opening story
 * scenes, per-character command choice, item use, battle steps, the next battle or boss cut-in,
 * and then stage clear or escape rewards, result pages, game over and ending scenes. It returns
 * INIT_* codes to its caller, and `draw()` renders whatever the same `_action` value selects.
 * `initStage` must run before `update` or `draw`, because it creates the quest flag arrays, the
 * party state and the first monster group. Touch hit tests use layout constants in half-units,
 * scaled by `_gsize` / 2.
 */
package jp.co.welvorix.drpg;

import android.content.res.Resources;

/**
 * GameView<br>
 *
 */
public class GameView {
	/**
	 * Touch position of the current frame, in screen pixels; every touch helper compares it
	 * against layout rectangles scaled by `_gsize`.
	 */
	private int _touchX = 0;
	private int _touchY = 0;
	/**
	 * Key code of the current frame. Only MainView.KEY_ENTER is tested, and most states answer it
	 * with INIT_KEY_RESET so that one press is acted on once.
	 */
	private int _key = 0;
	/**
	 * Current ACTION_* state. `update()` branches on it to advance the flow, and `draw()` branches
	 * on it to choose what to render.
	 */
	private int _action = 0;
	/**
	 * Unit choosing a command. COMMAND_TYPE_CHAR1..CHAR4 are party slots 0 to 3;
	 * COMMAND_TYPE_SUPPORT is reached once the fourth slot is passed.
	 */
	private int _commandType = 0;
	/**
	 * Scale for touch hit tests: a pixel value is constant * `_gsize` / 2. For example, with
	 * `_gsize` 4, OFF_RETURN_BATTLE_X 100 becomes 200 pixels.
	 */
	private int _gsize = 0;
	/**
	 * Battle cursor passed to GameData.updateBattle: the acting unit (a round ends when it reaches
	 * 9) and the combo step within that unit.
	 */
	private int _battleUnitNo = 0;
	private int _battleComboNo = 0;
	/**
	 * Highest stage reached. Below 4, the default command row accepts only its first slot; when it
	 * is 4 and `_stageNo` is also 4, the item tutorial starts.
	 */
	private int _maxStageNo = 1;
	private int _stageNo = 1;
	private int _areaNo = 1;
	/**
	 * Turn number. initStage sets it to 0 and each ACTION_START raises it, so the first round is
	 * turn 1.
	 */
	private int _turnCount = 1;
	/**
	 * Current battle within the stage. When `_battleNo` reaches `_battleCount`, the next win
	 * clears the stage.
	 */
	private int _battleNo = 1;
	private int _battleCount = 2;
	/**
	 * Frame counter for the pause between battles; it is set to 0 whenever a battle step ends the
	 * battle.
	 */
	private int _cutInFrame = 0;
	private int _battleCharPower = 0;
	private int _battleMonsterPower = 0;
    private int _cmdProg = 0;
    private int _cmdSupport = 0;
    /**
     * Scene cursor for the opening and ending stories, compared with `_openingCount` or
     * `_endingCount` to decide when the story is over.
     */
    private int _movieCount = 0;
    private int _openingCount = 0;
    private int _endingCount = 0;
    /**
     * One string per scene: a comma-separated speaker and up to three lines, optionally followed
     * by "@" and guest numbers. The value "END" gives an empty scene.
     */
    private String[] _openingMsg;
    private String[] _endingMsg;
    /**
     * Parts of the current scene: index 0 is the speaker, and indexes 1 to 3 are the text lines.
     */
    private String[] _storyMsg = { "","","","" };
    /**
     * What `draw()` shows of `_storyMsg`; updateChat fills it step by step to produce a typing
     * effect.
     */
    private String[] _logMsg = {"","","",""};
    /**
     * Result screen paging. `_resultPageMax` is 1, or 2 once a quest reward is granted;
     * `_resultFrame` cycles from 0 to 41 while results are shown.
     */
    private int _resultPage = 0;
    private int _resultPageMax = 1;
    private int _resultFrame = 0;
    /**
     * Experience and gold from battles and from quest rewards in this stage; updateStageClear pays
     * out their sums.
     */
    private int _stageExp = 0;
    private int _stageGold = 0;
    private int _questExp = 0;
    private int _questGold = 0;
    /**
     * Reward item or weapon from a quest, shown on result page 1. While the name is empty,
     * getPresent and getPresentWeapon may pick a drop.
     */
    private int _presentItemNo = 0;
    private String _presentName = "";
    /**
     * Tail of the scene string from "@" onward (the "@" included), or empty when the scene has
     * none.
     */
    private String _eventFlg = "";
    private int _guestCount = 0;
    /**
     * Frames since the current story scene began; a value of 12 or more means all its text is
     * shown.
     */
    private int _eventFrame = 0;
    /**
     * Frame counter used only for the blinking hint in `draw()`.
     */
    private int _naviFrame = 0;
    private int _init = 0;
    /**
     * Area quest flags read after the stage (`_aQuestFlg`) and before it (`_bQuestFlg`); a quest
     * whose flag changed to QF_OK earns its reward. Both arrays are created in setQuestFlg.
     */
    private int[] _aQuestFlg;
    private int[] _bQuestFlg;
    private String _debugFlg = "";
    /**
     * Count of quest rewards granted at this stage clear; any value above 0 adds a second result
     * page.
     */
    private int _questClearCount = 0;
    /**
     * Compact list of usable items for the item command row. It holds item numbers and their stock
     * in ascending item number, with `_itemCmdCount` valid entries.
     */
    private int[] _gameUseItemData = new int[6];
    private int[] _gameUseItemCount = new int[6];
    /**
     * Set by initStage for stage 4 while stage 4 is the highest reached; cleared after the first
     * successful item use.
     */
    private boolean _isItemTutorial = false;
    /**
     * Flag value recorded when an automatic rest or automatic crafting took place; 0 means none
     * happened.
     */
    private int _isRest = 0;
    private int _isAlcemy = 0;
    private int _openingBgmNo = 0;
    private int _endingBgmNo = 0;
    /**
     * Item uses left this round. initStage and each new round set it to 1, and a completed item
     * use lowers it. The item slot of the default command row is accepted only while it is above
     * 0.
     */
    private int _itemUse = 0;
    /**
     * Item number chosen in the item row; -1 until a choice is made.
     */
    private int _selectItemNo = 0;
    private int _itemCmdCount = 0;
    private int _itemFrame = 0;
    /**
     * How the last item was applied: 0 for none, 1 for one character (`_selectItemUnitNo`), 2 for
     * the whole party.
     */
    private int _itemUseType = 0;
    private int _selectItemUnitNo = 0;
    
    /**
     * Length in frames of the pause after a new battle is loaded, counted in `_cutInFrame`.
     */
    private static final int FRAME_INTARVAL = 20;
    
    /**
     * Values for `_commandType`; CHAR1 to CHAR4 double as the party slot indexes passed to
     * GameData.
     */
    private static final int COMMAND_TYPE_CHAR1 = 0;
    private static final int COMMAND_TYPE_CHAR2 = 1;
    private static final int COMMAND_TYPE_CHAR3 = 2;
    private static final int COMMAND_TYPE_CHAR4 = 3;
    private static final int COMMAND_TYPE_SUPPORT = 4;
    
    private static final int ACTION_OPENING = 0;
    private static final int ACTION_OPENING_EVENT = 1;
    private static final int ACTION_START = 2;
    private static final int ACTION_PROG_WAIT = 3;
    private static final int ACTION_COMMAND_WAIT =4;
    private static final int ACTION_ITEM_WAIT = 5;
    private static final int ACTION_ITEM_USE = 6;
    private static final int ACTION_ITEM_USE_SUBMIT = 7;
    private static final int ACTION_BATTLE = 8;
    private static final int ACTION_NEXT_BATTLE = 9;
    private static final int ACTION_STAGE_CLEAR = 10;
    private static final int ACTION_RESULT = 11;
    private static final int ACTION_GAME_OVER = 12;
    private static final int ACTION_ENDING = 13;
    private static final int ACTION_ENDING_EVENT = 14;
    private static final int ACTION_ESCAPE = 15;
    
    /**
     * Codes `update()` returns so its caller can react: reset the key, start event, opening or
     * ending music, show the boss cut-in, or end the stage. A return of 0 means nothing to do.
     */
    public static final int INIT_NORMAL = 0;
    public static final int INIT_RETURN_TITLE = 1;
    public static final int INIT_KEY_RESET = 2;
    public static final int INIT_EVENT = 3;
    public static final int INIT_OPENING = 4;
    public static final int INIT_BATTLE = 5;
    public static final int INIT_BOSS_BATTLE = 6;
    public static final int INIT_STAGE_CLEAR = 7;
    public static final int INIT_GAME_OVER = 8;
    public static final int INIT_ENDING = 9;
    public static final int INIT_NEXT_STAGE = 10;
    public static final int INIT_FIN = 11;
    
    /**
     * Screen positions in the same half-unit layout space as the sizes below.
     */
    private static final int OFF_QUEST_X = 3;
    private static final int OFF_QUEST_Y = 51;
    private static final int OFF_MSG_X = 7;
	private static final int OFF_MSG_Y = 96;
	private static final int OFF_MSG_NAME_X = 15;
	private static final int OFF_MSG_NAME_Y = 89;
	private static final int OFF_MSG_STORY_X = 10;
	private static final int OFF_MSG_STORY_Y = 105;
	private static final int ALCEMY_OK = 1;
	private static final int ALCEMY_STOCK_OVER = 2;
	private static final int ALCEMY_EMPTY_MATERIAL = 3;
    
	// UI
	private static final int BATTLE_MSG_WIDTH = 120;
	private static final int BATTLE_MSG_HEIGHT= 25;
	private static final int QUEST_WIDTH = 114;
	private static final int QUEST_HEIGHT = 24;
	private static final int RETURN_WIDTH = 18;
	private static final int RETURN_HEIGHT = 7;
	private static final int TURN_COUNT_W = 19;
	private static final int TURN_COUNT_H = 4;
	private static final int BATTLE_CHAR_POWER_W = 24;
	private static final int BATTLE_CHAR_POWER_H = 4;
	
	/**
	 * Sizes in half-units. Touch helpers scale them by `_gsize` / 2, while `draw()` passes such
	 * values to Graphics unscaled.
	 */
	public static final int ITEM_WIDTH = 120;
	public static final int ITEM_HEIGHT =90;
	private static final int ITEM_NAME_WIDTH = 116;
	private static final int ITEM_NAME_HEIGHT =6;
	private static final int ITEM_MSG_WIDTH = 58;
	private static final int ITEM_MSG_HEIGHT =6;
	
	private static final int MSG_WIDTH = 105;
	private static final int MSG_HEIGHT = 36;	
	private static final int MSG_SQ_WIDTH = 4;
	private static final int MSG_SQ_HEIGHT = 4;
	private static final int MSG_NAME_WIDTH = 60;
	private static final int MSG_NAME_HEIGHT = 8;
	
	private static final int RESULT_WIDTH = 118;
	private static final int RESULT_HEIGHT = 150;
	private static final int RESULT_PRESENT_W = 54;
	private static final int RESULT_PRESENT_H = 6;
	
	public static final int OFF_BATTLE_MSG_X = 0;
	public static final int OFF_BATTLE_MSG_Y = 89;
	public static final int SPAN_BATTLE_MSG_Y = 5;
	
	private static final int OFF_GAME_STATUS_X = 3;
	private static final int OFF_GAME_STATUS_Y = 28;
	private static final int OFF_SEEN_STATUS_X = 82;
	private static final int OFF_SEEN_STATUS_Y = 139;
	
	public static final int OFF_ITEM_X = 0;
	public static final int OFF_ITEM_Y = 90;
	private static final int OFF_ITEM_NAME_X = 3;
	private static final int OFF_ITEM_NAME_Y = 97;
	private static final int OFF_ITEM_MSG_X = 3;
	private static final int OFF_ITEM_MSG_Y = 112;
	
	private static final int OFF_QUEST_NAME_X = 6;
	private static final int OFF_QUEST_NAME_Y = 58;
	private static final int OFF_QUEST_MSG_X = 6;
	private static final int OFF_QUEST_MSG_Y = 70;
	private static final int OFF_QUEST_NUM_X = 63;
	private static final int OFF_QUEST_NUM_Y = 64;
	
	public static final int OFF_GAME_LOG_X = 3;
	public static final int OFF_GAME_LOG_Y = 176;
	
	private static final int OFF_RESULT_X = 1;
	private static final int OFF_RESULT_Y = 24;
	
	private static final int OFF_RETURN_NAME_X = 103;
	private static final int OFF_RETURN_NAME_Y = 30;
	
	private static final int OFF_RETURN_BATTLE_X = 100;
	private static final int OFF_RETURN_BATTLE_Y = 25;
	private static final int OFF_TURN_COUNT_X = 100;
	private static final int OFF_TURN_COUNT_Y = 94;
	
	private static final int OFF_BATTLE_CHAR_POWER_X = 70;
	private static final int OFF_BATTLE_CHAR_POWER_Y = 94;
	
	private static final int OFF_QUEST_RESULT_X = 63;
	private static final int OFF_QUEST_RESULT_Y = 58;
	
	private static final int LABEL_R = 1;
	private static final int QUEST_R = 1;
	private static final int QUEST_NAME_WIDTH = 110;
	private static final int QUEST_NAME_HEIGHT = 6;
	private static final int MSG_NAME_R = 1;
	private static final int RESULT_R = 1;
	private static final int RETURN_R = 1;
	
	private static final int SPAN_QUEST_Y = 27;
	private static final int SPAN_MSG_Y = 9;
	
	/**
	 * Slots of the default command row, in the order of PROG_COMMAND; PROG_COMMAND_MAX is the
	 * number of touchable slots.
	 */
	public static final int PROG_COMMAND_AUTO = 0;
	public static final int PROG_COMMAND_MANUAL = 1;
	public static final int PROG_COMMAND_ITEM = 2;
    public static final int PROG_COMMAND_MAX = 3;
    
    /**
     * Character status panel size in half-units; it is also the hit box for choosing an item
     * target.
     */
    public static final int CHAR_ST_WIDTH = 57;
	public static final int CHAR_ST_HEIGHT = 24;
	public static final int CHAR_ST_R = 1;
	public static final int CHAR_ST_B = 1;
	public static final int CHAR_ST_MAX = 6;
	
	public static final int ITEM_R = 1;
	public static final int ITEM_B = 1;
	
	public static final int OFF_RESULT_LABEL_X = 6;
	public static final int OFF_RESULT_LABEL_Y = 34;
	public static final int OFF_RESULT_EXP_X = 6;
	public static final int OFF_RESULT_EXP_Y = 43;
	public static final int OFF_RESULT_GOLD_X = 63;
	public static final int OFF_RESULT_GOLD_Y = 43;
	public static final int OFF_RESULT_AUTOREST_X = 63;
	public static final int OFF_RESULT_AUTOREST_Y = 159;
	public static final int OFF_RESULT_AUTOALCEMY_X = 6;
	public static final int OFF_RESULT_AUTOALCEMY_Y = 167;
	public static final int OFF_QUEST_ITEM_X = 63;
	public static final int OFF_QUEST_ITEM_Y = 34;
	public static final int OFF_RESULT_CLOSE_X = 49;
	public static final int OFF_RESULT_CLOSE_Y = 112;
	public static final int OFF_RESULT_AUTOSAVE_X = 6;
	public static final int OFF_RESULT_AUTOSAVE_Y = 159;
	
	public static final int [] OFF_RESULT_STATUS_X = {9,9,63,63,63,63,63,63,9};
	public static final int [] OFF_RESULT_STATUS_Y = {48,56,48,56,66,75,84,93,66};
	/**
	 * Top-left corners of the four character status panels, indexed by party slot, in two columns
	 * of two rows.
	 */
	public static final int [] OFF_ST_X = {2,2,62,62};
	public static final int [] OFF_ST_Y = {117,144,117,144};
	
    /**
     * Selects which row touchDefaultCommand and GameData.drawDefaultCommand handle.
     */
    public static final int DEFAULT_COMMAND_PROG = 0;
    public static final int DEFAULT_COMMAND_SUPPORT = 1;
    public static final String [] PROG_COMMAND = {"自動","命令","道具","逃走"};
    public static final String [] SUPPORT_COMMAND = {"未使用","アイテム1","アイテム2","アイテム3"};
    public static final int SUPPORT_COMMAND_MAX = 4;
    private static final int COMMAND_MAX = 4;
    
    
    public static final String [] RETURN_NAME = {"TOP","戻る"};
    
    /**
     * ACTION_ITEM_USE_SUBMIT lasts until `_itemFrame` exceeds this value.
     */
    private static final int ITEM_FRAME_MAX = 20;
    

	//******************************************************************************************
	// コンストラクタ
	//******************************************************************************************
	public GameView(int gsize)
	{
		// Only the scale is stored here. initStage must run before `update()` or `draw()`, because
		// the quest arrays and monsters are created there.
		_gsize = gsize;
	}
	
	//******************************************************************************************
	// ステージ初期化
	//******************************************************************************************
	public void initStage(Resources r,int areaNo,int stageNo,int maxStageNo,
			GameData gameData,QuestData questData,SoundData soundData,ImageData imageData)
	{
		// The next `update()` starts round 1 at once; opening scenes are not entered from here.
		_action = ACTION_START;
		_init = 1;
		_battleNo = 1;
		_naviFrame = 0;
		_resultPage = 0;
		_resultPageMax = 1;
		
		_areaNo = areaNo;
		_commandType = 0;
		_battleUnitNo = 0;
		
		_stageExp = 0;
		_stageGold = 0;
		_questExp = 0;
		_questGold = 0;
		_presentName = "";
		_presentItemNo = 0;
		// Set to 0 so that the increment in ACTION_START makes the first turn 1.
		_turnCount = 0;
		_resultFrame = 0;
		_itemUse = 1;
		_itemCmdCount = 0;
		_isRest = 0;
		_isAlcemy = 0;
		_openingBgmNo = 10;
		_endingBgmNo = 10;
		
		// The party must be reset before its battle power is read.
		gameData.initChar();
		gameData.endAction();
		_battleCharPower = gameData.getBattleCharPower();
		// Makes one battle per stage: after the first win, ACTION_NEXT_BATTLE goes straight to
		// stage clear.
		_battleCount = 1;
		// Snapshots quest flags before any battle, so that updateQuestData can detect quests
		// completed during this stage.
		setQuestFlg(questData);
		// Uses `_battleNo` 1 set above and sets `_stageNo`, which the tutorial check below reads,
		// so it must come before that check.
		nextStage(r,stageNo,gameData,imageData);
		_movieCount = 0;
		_openingCount = 0;
		_endingCount = 0;
		_maxStageNo = maxStageNo;
		_isItemTutorial = false;
		if(_maxStageNo == 4 && _stageNo == 4)
		{
			_isItemTutorial = true;
		}
	}
	
	//******************************************************************************************
	// ステージ生成
	//******************************************************************************************
	public void nextStage(Resources r,int stageNo,GameData gameData,ImageData imageData)
	{
		// Replaces the monster group with battle `_battleNo` of the stage and records its power.
		gameData.initMonster();
		gameData.createMonster(r,stageNo,_battleNo,imageData);
		_battleMonsterPower = gameData.getBattleMonsterPower();
		// Only the stored stage number is clamped to at least 1; createMonster above receives the
		// argument as given.
		_stageNo = stageNo;
		if(_stageNo < 1)
		{
			_stageNo = 1;
		}
	}
	
	//******************************************************************************************
	// クエスト設定
	//******************************************************************************************
	private void setQuestFlg(QuestData questData)
	{
		int questNo = 0;
		int questCount = 0;
		// AREA_START_QUEST_NO holds the first quest number of each area, so the gap to the next
		// entry is the area's quest count. For example, if entries 1 and 2 are 5 and 12, area 2
		// covers quests 5 to 11, a count of 7.
		questNo = QuestData.AREA_START_QUEST_NO[_areaNo -1];
		questCount = QuestData.AREA_START_QUEST_NO[_areaNo] - QuestData.AREA_START_QUEST_NO[_areaNo - 1];
		_bQuestFlg = new int[questCount];
		_aQuestFlg = new int[questCount];
		for(int i = 0;i < questCount;i++)
		{
			// Records each quest's flag before the stage, in quest order, for the later
			// comparison.
			_bQuestFlg[i] = questData.getQuestFlg(questNo);
			questNo++;
		}
		_questClearCount = 0;
	}
	//******************************************************************************************
	// 更新
	//******************************************************************************************
	public int update(Resources r,int key,int tx,int ty,GameData gameData,QuestData questData,
			PlayerData playerData,TownData townData,SoundData soundData,ImageData imageData)
	{
		_key = key;
		_touchX = tx;
		_touchY = ty;
		
		gameData.getCharCount();
		
		// Wraps to 0 after passing 10000, which keeps the blink phase computed in `draw()` small.
		_naviFrame++;
		if(_naviFrame > 10000)
		{
			_naviFrame = 0;
		}
		
		int ret = 0;
		
		// Header menu touches come first: a result above 100 is returned straight away, before any
		// state handling this frame.
		if(_key == MainView.KEY_ENTER){
			ret = MainView.touchMenu(_gsize, _touchX, _touchY);
			if(ret > 100){
				return ret;
			}
		}

		// Each frame here loads scene `_movieCount` and then counts it. With `_openingCount` 3,
		// scenes 0, 1 and 2 are shown, each followed by ACTION_OPENING_EVENT. Once the count
		// reaches 3, the next frame returns INIT_BATTLE.
		if((_action == ACTION_OPENING))
		{
			if(_movieCount >= _openingCount){
				_action = ACTION_START;
				return INIT_BATTLE;
			}else{
				boolean end = updateMovie(gameData,questData);
				if(end){
					_movieCount++;
					if(_movieCount > _openingCount){
						_action = ACTION_START;
						return INIT_BATTLE;
					}else{
						_eventFrame = 0;
						_action = ACTION_OPENING_EVENT;
						// Music choice: INIT_EVENT on the first scene when the opening music
						// starts at a later scene, INIT_OPENING on the scene that
						// STAGE_OPENING_BGM_START names, otherwise only a key reset.
						if(_movieCount == 1 && StoryData.STAGE_OPENING_BGM_START[_stageNo] != 1){
							return INIT_EVENT;
						}else if(_movieCount == StoryData.STAGE_OPENING_BGM_START[_stageNo]){
							return INIT_OPENING;
						}else{
							return INIT_KEY_RESET;
						}
					}
				}
			}
		}
		
		if(_action == ACTION_OPENING_EVENT)
		{
			// Runs before the key test so that the text shown this frame matches `_eventFrame`.
			updateChat(soundData);
			
			if(_key == MainView.KEY_ENTER)
			{
				// A press while text is still typing (frames 0 to 11) jumps to frame 12 to show
				// all of it. A later press moves to the next scene, or to battle after the last
				// one.
				if(_eventFrame > 11)
				{
					if(_movieCount >= _openingCount){
						_action = ACTION_START;
						return INIT_BATTLE;
					}else{
						_action = ACTION_OPENING;
					}
				}
				else
				{
					_eventFrame = 12;
				}
				return INIT_KEY_RESET;
			}
			else
			{
				_eventFrame++;
			}
		}
		
		// Start of a round: commands are cleared, choice restarts at the first character, and the
		// item row is rebuilt from current stock.
		if(_action == ACTION_START)
		{
			gameData.resetCommand();
			_commandType = COMMAND_TYPE_CHAR1;
			_turnCount++;
			updateGameUseItem(playerData);
			_action = ACTION_COMMAND_WAIT;
		}
		else if(_action == ACTION_PROG_WAIT)
		{
			// Default command row. AUTO fills party commands and support automatically and goes to
			// battle, MANUAL goes to per-character choice, and ITEM opens the item row.
			if(_key == MainView.KEY_ENTER)
			{
				if(touchDefaultCommand(DEFAULT_COMMAND_PROG))
				{
					if(_cmdProg == PROG_COMMAND_AUTO)
					{
						_battleUnitNo = 0;
						_battleComboNo = 0;
						gameData.updateCharAutoCommand();
						gameData.updateCharAutoSupport(_turnCount);
						gameData.setBattleStep(0);
						_commandType = COMMAND_TYPE_SUPPORT;
						_action = ACTION_BATTLE;
					}
					else if(_cmdProg == PROG_COMMAND_MANUAL)
					{
						_action = ACTION_COMMAND_WAIT;
					}
					else if(_cmdProg == PROG_COMMAND_ITEM)
					{
						_selectItemNo = -1;
						_itemUseType = 0;
						_selectItemUnitNo = 0;
						_action = ACTION_ITEM_WAIT;
					}
                    
                    
                    // Monster commands are set for every accepted slot, including MANUAL and ITEM.
                    gameData.updateMonsterAutoCommand(_stageNo,_turnCount);
				}
				return INIT_KEY_RESET;
			}
		}
		
		else if(_action == ACTION_ITEM_WAIT)
		{
			if(_key == MainView.KEY_ENTER)
			{
				// A touch on the return button restarts the round (ACTION_START) without advancing
				// the turn. If touchItem also hits, ACTION_ITEM_USE overrides that.
				touchReturnBattle();
				if(touchItem(playerData))
				{
					_action = ACTION_ITEM_USE;
				}
				return INIT_KEY_RESET;
			}
		}
		
		else if(_action == ACTION_ITEM_USE)
		{
			if(_key == MainView.KEY_ENTER)
			{
				touchReturnBattle();
				// On success the item list is rebuilt, since stock changed, and a short pause
				// before returning to the default row begins.
				if(touchItemUse(playerData,gameData,townData,soundData))
				{
                    updateGameUseItem(playerData);
                    _itemFrame = 0;
					_action = ACTION_ITEM_USE_SUBMIT;
				}
				return INIT_KEY_RESET;
			}
		}
		
		else if(_action == ACTION_ITEM_USE_SUBMIT)
		{
			// The pause counts only frames without a press, because a press returns before the
			// increment below. After 21 counted frames, one item use is spent and the default row
			// returns.
			if(_itemFrame > ITEM_FRAME_MAX)
			{
				_itemUse--;
				_itemUseType = 0;
				_selectItemUnitNo = 0;
				_action = ACTION_PROG_WAIT;
			}
			
			if(_key == MainView.KEY_ENTER)
			{
				return INIT_KEY_RESET;
			}
			else
			{
				_itemFrame++;
			}
		}
		
		else if(_action == ACTION_COMMAND_WAIT)
		{
			// Skips a character that cannot act, one per frame. Passing the fourth starts the
			// battle with monster commands set.
			if(!isPlayable(_commandType,gameData))
			{
				_commandType++;
				if(_commandType > COMMAND_TYPE_CHAR4)
				{
					_battleUnitNo = 0;
					_battleComboNo = 0;
					gameData.setBattleStep(0);
					gameData.updateMonsterAutoCommand(_stageNo,_turnCount);
					_action = ACTION_BATTLE;
					return INIT_KEY_RESET;
				}
			}
			
			if(_key == MainView.KEY_ENTER)
			{
				// touchCommand returns true once this unit's command is settled, and choice then
				// moves to the next character.
				if(touchCommand(_commandType,gameData))
				{
					_commandType++;
					if(_commandType > COMMAND_TYPE_CHAR4)
					{
						_battleUnitNo = 0;
						_battleComboNo = 0;
						_itemUse = 1;
						gameData.updateMonsterAutoCommand(_stageNo,_turnCount);
						gameData.setBattleStep(0);
						_action = ACTION_BATTLE;
					}
				}
				return INIT_KEY_RESET;
			}
		}
		else if(_action == ACTION_BATTLE)
		{
			// One battle step per frame. An end value of false means the battle ended through game
			// over, a win or an escape, with `_action` already changed by updateBattle.
			if(_battleUnitNo < 9)
			{
				boolean end = updateBattle(gameData,questData,soundData,imageData);
				if(!end)
				{
					gameData.updateTurnCount();
					_cutInFrame = 0;
					if(_action == ACTION_GAME_OVER)
					{
						gameData.clearBattleMsg();
						gameData.setBattleMsg(9, 0, 0, 0);
						return INIT_GAME_OVER;
					}
				}
			}
			else
			{
				// All units have acted, so a new round begins and the item use is restored.
				gameData.updateTurnCount();
				_itemUse = 1;
				_action = ACTION_START;
			}
			
			if(_key == MainView.KEY_ENTER)
			{
				return INIT_KEY_RESET;
			}
		}
		else if(_action == ACTION_NEXT_BATTLE)
		{
			// At frame 0, either the stage is cleared or the next battle is loaded. Later frames
			// wait until `_cutInFrame` reaches FRAME_INTARVAL, then start the round.
			if(_cutInFrame == 0)
			{
				// Battle
				if(_battleNo >= _battleCount)
				{
					_action = ACTION_STAGE_CLEAR;
				}
				else
				{
					_battleNo++;
					nextStage(r,_stageNo,gameData,imageData);
					// A boss cut-in happens on the last battle of a stage whose STAGE_TYPE is 2.
					// The counter is raised here because the return skips the increment at the end
					// of this branch.
					if((_battleNo == _battleCount) && (StageData.STAGE_TYPE[_stageNo] == 2)) // BossBattle Cutin
					{
						_cutInFrame++;
						return INIT_BOSS_BATTLE;
					}
				}
			}
			else
			{
				if(_cutInFrame >= FRAME_INTARVAL)
				{
					_action = ACTION_START;
				}
			}
			
			_cutInFrame++;
		}
		else if(_action == ACTION_ESCAPE)
		{
			// An escape replaces the battle experience with 1 before rewards are paid. Gold still
			// follows the stage formula, for example stage 3 gives 30 + 10 + 30 = 70.
			_stageExp = 1;
			questData.updateEscapeQuest(_areaNo);
			updateStageClear(gameData, questData, playerData,townData);
			_resultPage = 0;
			_action = ACTION_RESULT;
			return INIT_STAGE_CLEAR;
		}
		else if(_action == ACTION_STAGE_CLEAR)
		{
			// The battle quest update runs before rewards, so flags it changes are seen by
			// updateQuestData's comparison.
			questData.updateBattleQuest(_areaNo);
			updateStageClear(gameData, questData, playerData,townData);
			_resultPage = 0;
			_action = ACTION_RESULT;
			return INIT_STAGE_CLEAR;
		}
		else if(_action == ACTION_RESULT)
		{
			// `_resultFrame` cycles through 0 to 41 as an animation counter while results are
			// shown.
			if(_resultFrame > 40)
			{
				_resultFrame = 0;
			}
			else
			{
				_resultFrame++;
			}
			if(_key == MainView.KEY_ENTER)
			{
				// With two pages, the first press shows message 8 with the quest reward item, and
				// the second press returns INIT_NEXT_STAGE.
				_resultPage++;
				if(_resultPage >= _resultPageMax)
				{
					_movieCount = 0;
					return INIT_NEXT_STAGE;
				}
				else if(_resultPage == 1)
				{
					gameData.clearBattleMsg();
					gameData.setBattleMsg(8, 0, _presentItemNo, 0);
				}
				return INIT_KEY_RESET;
			}
		}
		else if(_action == ACTION_GAME_OVER)
		{
			if(_key == MainView.KEY_ENTER)
			{
				// The party's HP and MP are restored before leaving the stage.
				updateGameOver(gameData);
				return INIT_NEXT_STAGE;
			}
		}
		else if(_action == ACTION_ENDING)
		{
			// Once every scene is used, `_action` switches to STAGE_CLEAR before updateMovie, so
			// no text is loaded. The increment below then passes `_endingCount`, and
			// INIT_NEXT_STAGE is returned with `_action` left at STAGE_CLEAR.
			if(_movieCount >= _endingCount)
			{
				_action = ACTION_STAGE_CLEAR;
			}
			
			boolean end = updateMovie(gameData,questData);
			if(end)
			{
				_movieCount++;
				if(_movieCount > _endingCount)
				{
					_movieCount = 0;
					return INIT_NEXT_STAGE;
				}
				else
				{	
					_eventFrame = 0;
					_action = ACTION_ENDING_EVENT;
					// Same music rule as the opening, using STAGE_ENDING_BGM_START and
					// INIT_ENDING.
					if(_movieCount == 1 && StoryData.STAGE_ENDING_BGM_START[_stageNo] != 1)
					{
						return INIT_EVENT;
					}
					else if(_movieCount == StoryData.STAGE_ENDING_BGM_START[_stageNo])
					{
						return INIT_ENDING;
					}
				}
			}
		}
		
		else if(_action == ACTION_ENDING_EVENT)
		{
			updateChat(soundData);
			
			if(_key == MainView.KEY_ENTER)
			{
				if(_eventFrame > 11)
				{
					if(_movieCount >= _endingCount)
					{
						// After the last ending scene, stage 30 returns INIT_FIN and any other
						// stage returns INIT_NEXT_STAGE.
						if(_stageNo == 30)
						{
							return INIT_FIN;
						}
						else
						{
							return INIT_NEXT_STAGE;
						}
					}
					else
					{
						_action = ACTION_ENDING;
					}
				}
				else
				{
					_eventFrame = 12;
				}
				return INIT_KEY_RESET;
			}
			else
			{
				_eventFrame++;
			}
		}
		
		return 0;
	}
	/**
	 * Advances one battle step and turns its result into state changes. It returns false when
	 * `_action` was changed to game over, next battle or escape.
	 */
	private boolean updateBattle(GameData gameData,QuestData questData,SoundData soundData,ImageData imageData)
	{
		int questNo = 0;
		int questCount = 0;
		questNo = QuestData.AREA_START_QUEST_NO[_areaNo -1];
		questCount = QuestData.AREA_START_QUEST_NO[_areaNo] - QuestData.AREA_START_QUEST_NO[_areaNo - 1];
		
		boolean end = true;
		int result = gameData.updateBattle(_battleUnitNo,_battleComboNo,_stageNo,_turnCount,soundData,imageData);
		// The battle is checked for an end only when a unit or combo step completes.
		if(result == GameData.BATTLE_UNIT_NEXT || result == GameData.BATTLE_COMBO_NEXT)
		{
			int ret = gameData.isBattleOver();
			if(ret == GameData.BATTLE_OVER_CHAR_KO)
			{
				_action = ACTION_GAME_OVER;
				// On a party wipe, GameData is told the battle is off before the game over state
				// is shown.
				gameData.setOnBattle(0);
				end = false;
			}
			else if(ret == GameData.BATTLE_OVER_MONSTER_KO)
			{
				// For Quest2 Flag Update
				_stageExp += gameData.getBattleExp();
				// Monster-count quests of this area add this battle's kills of their monster kind.
				// For example, a stored count of 3 plus 2 kills is saved as 5.
				for(int i = 0;i < questCount;i++)
				{
					int no = questNo + i;
					int questType = QuestData.QUEST_TYPE[no];
					int questParam = questData.getQuestParam(no);
					int currentQuestCount = questData.getQuestNum(no);
					if(questType == QuestData.QT_MONSTER)
					{	
						int count = gameData.getBattleMonsterNum(questParam);
						currentQuestCount += count;
						questData.updateMonsterQuest(no,currentQuestCount);
					}
				}
				_action = ACTION_NEXT_BATTLE;
				end = false;
			}
			else if(ret == GameData.BATTLE_OVER_ESCAPE)
			{
				_action = ACTION_ESCAPE;
				end = false;
			}
			else
			{
				// The battle continues: UNIT_NEXT moves to the next unit with its combo step
				// reset, and COMBO_NEXT stays on the unit for its next combo.
				if(result == GameData.BATTLE_UNIT_NEXT)
				{
					_battleComboNo = 0;
					_battleUnitNo++;
				}
				else if(result == GameData.BATTLE_COMBO_NEXT)
				{
					_battleComboNo++;
				}	
			}
		}
		return end;
	}
	/**
	 * Loads scene `_movieCount` of the active story into `_storyMsg` and `_eventFlg`. It always
	 * returns true, so each call completes one scene.
	 */
	private boolean updateMovie(GameData gameData,QuestData questData)
	{
		String msg = "";
		if(_action == ACTION_OPENING && _openingMsg != null)
		{
			if(_openingMsg.length >= _movieCount)
			{
				msg = _openingMsg[_movieCount];
			}
		}
		else if(_action == ACTION_ENDING && _endingMsg != null)
		{
			if(_endingMsg.length >= _movieCount)
			{
				msg = _endingMsg[_movieCount];
			}
		}
		
		if(msg.equals("END"))
		{
			msg = "";
		}
		
		// Text from "@" onward is split off. For example, "A,line1,line2@3,5" gives `_eventFlg`
		// "@3,5" and `_storyMsg` {"A","line1","line2",""}.
		int index = msg.indexOf("@");
		if(index >= 0)
		{
			_eventFlg = msg.substring(index, msg.length());
			msg = msg.substring(0, index);
		}
		else
		{
			_eventFlg = "";
		}
		
		// All four parts are cleared first so that a shorter scene leaves no lines from the
		// previous one; parts beyond four are dropped.
		_storyMsg[0] = "";
		_storyMsg[1] = "";
		_storyMsg[2] = "";
		_storyMsg[3] = "";
		if(msg.length() > 0)
		{
			String[] msgData = msg.split(",");
			for(int i = 0;i < msgData.length;i++)
			{
				if(i < _storyMsg.length)
				{
					_storyMsg[i] = msgData[i];
				}
			}
		}

		updateEvent(gameData,questData);
		
		return true;
	}
	private void updateChat(SoundData soundData)
	{	
		if(_eventFrame < 12)
		{
			_logMsg[0] = _storyMsg[0];
			_logMsg[1] = "";
			_logMsg[2] = "";
			_logMsg[3] = "";
			if(_eventFrame <= 0)
			{
				// Half is counted in characters with integer division: "ABCDEF" shows "ABC" and a
				// one-character line shows nothing, in which case no sound plays.
				int i = _storyMsg[1].length() / 2;
				if(i > 0)
				{
					_logMsg[1] = _storyMsg[1].substring(0,i);
					// Sound 2 plays on each frame that reveals text.
					soundData.playSound(2);
				}
			}
			else if(_eventFrame <= 2)
			{
				_logMsg[1] = _storyMsg[1];
				soundData.playSound(2);
			}
			else if(_eventFrame <= 4)
			{
				_logMsg[1] = _storyMsg[1];
				int i = _storyMsg[2].length() / 2;
				if(i > 0)
				{
					_logMsg[2] = _storyMsg[2].substring(0,i);
					soundData.playSound(2);
				}
			}
			else if(_eventFrame <= 6)
			{
				_logMsg[1] = _storyMsg[1];
				_logMsg[2] = _storyMsg[2];
				if(_storyMsg[2].length() > 0)
				{
					soundData.playSound(2);
				}
			}
			else if(_eventFrame <= 8)
			{
				_logMsg[1] = _storyMsg[1];
				_logMsg[2] = _storyMsg[2];
				int i = _storyMsg[3].length() / 2;
				if(i > 0)
				{
					_logMsg[3] = _storyMsg[3].substring(0,i);
					soundData.playSound(2);
				}
			}
			else
			{
				_logMsg[1] = _storyMsg[1];
				_logMsg[2] = _storyMsg[2];
				_logMsg[3] = _storyMsg[3];
				if(_storyMsg[3].length() > 0)
				{
					soundData.playSound(2);
				}
			}
		}
		else
		{
			_logMsg[0] = _storyMsg[0];
			_logMsg[1] = _storyMsg[1];
			_logMsg[2] = _storyMsg[2];
			_logMsg[3] = _storyMsg[3];
		}
	}
	/**
	 * Parses the guest numbers after "@" as comma-separated integers and stores their count in
	 * `_guestCount`. Each part must be a decimal integer, or Integer.parseInt throws
	 * NumberFormatException. It always returns true.
	 */
	private boolean updateEvent(GameData gameData,QuestData questData)
	{
        if(_eventFlg.length() > 0)
        {
        	String[] guestNo = _eventFlg.substring(1,_eventFlg.length()).split(",");
        	int guestCount = guestNo.length;
        	_guestCount = guestCount;
        	int[] no = new int[guestCount];
        	for(int i = 0;i < guestCount;i++)
        	{
        		no[i] = Integer.parseInt(guestNo[i]);
        	}
        }
		return true;
	}
	private void updateStageClear(GameData gameData,QuestData questData,PlayerData playerData,TownData townData)
	{
		// Gold is stage * 10 + experience * 10 + 30. For example, stage 3 with 12 experience gives
		// 30 + 120 + 30 = 180.
		_stageGold = ((_stageNo * 10) + (_stageExp * 10) + 30); // Gold
		// Must run before the payouts below, because it fills `_questExp`, `_questGold` and
		// `_questClearCount`.
		updateQuestData(gameData,questData,playerData);
		
		gameData.plusMemberExp(_stageExp + _questExp);
		gameData.levelCheck();
		
		playerData.addGold(_stageGold + _questGold);
		
		if(_questClearCount > 0)
		{
			_resultPageMax += 1;
		}
	}
	/**
	 * Picks a random drop when no quest present was set, returning an item number or -1. Rolls 0
	 * and 1 take a material matching a monster from stage table 1 or 2, and rolls 2 and 3 do the
	 * same once the rest town reaches level 7. Roll 9, or rolls 4 and 5 at level 10, give the
	 * stage's drop item.
	 */
	private int getPresent(int stageNo,TownData townData,PlayerData playerData)
	{
		int presentNo = -1;
		if(_presentName.length() <= 0)
		{
			int rnd = MainView.rand(10);
			int townNo = townData.getTownNo(TownData.TOWN_TYPE_REST);
			int townLevel = townData.getLevel(townNo);
			int stageType = StageData.STAGE_TYPE[stageNo];
			int no = -1;
			int unitType = 0;
			int unitBorn = 0;
			if(rnd == 0 || (rnd == 2 && townLevel >= 7))
			{
				no = MainView.rand(5);
				unitType = StageData.STAGE_MONSTER_DATA1[stageNo][no];
				unitBorn = UnitInfo.UNIT_BORN[unitType];
				// A UNIT_BORN value from 0 to 6 is needed to index DROP_MATERIAL_ITEM; any other
				// value gives no drop.
				if(unitBorn >= 0 && unitBorn < 7)
				{
					no = MainView.rand(2);
					presentNo = ItemData.DROP_MATERIAL_ITEM[unitBorn][no];
				}
			}
			else if(rnd == 1 || (rnd == 3 && townLevel >= 7))
			{
				no = MainView.rand(5);
				unitType = StageData.STAGE_MONSTER_DATA2[stageNo][no];
				unitBorn = UnitInfo.UNIT_BORN[unitType];
				if(unitBorn >= 0 && unitBorn < 7)
				{
					no = MainView.rand(2);
					presentNo = ItemData.DROP_MATERIAL_ITEM[unitBorn][no];
				}
			}
			else if(rnd == 9 || ((rnd == 4 || rnd == 5)&& townLevel >= 10))
			{
				presentNo = StageData.DROP_ITEM[_stageNo];
			}
		}
		return presentNo;
	}
	
	/**
	 * Only boss stages (type 2) without a quest present can drop the stage weapon: on rolls of 7
	 * or more, or on rolls 1 and 2 once the rest town reaches level 10. Otherwise it returns -1.
	 */
	private int getPresentWeapon(int stageNo,TownData townData,PlayerData playerData)
	{
		int presentNo = -1;
		int stageType = StageData.STAGE_TYPE[stageNo];
		if(_presentName.length() <= 0 && stageType == 2)
		{
			int rnd = MainView.rand(10);
			int townNo = townData.getTownNo(TownData.TOWN_TYPE_REST);
			int townLevel = townData.getLevel(townNo);
			
			if(rnd >= 7 || ((rnd == 1 || rnd == 2) && townLevel >= 10))
			{
				presentNo = StageData.DROP_WEAPON[_stageNo];
			}
		}
		return presentNo;
	}
	
	/**
	 * Automatic rest. Modes 1 and 2 rest when the party HP/MP percent is at most 34, mode 3 always
	 * rests, and other values never do. Payment happens only if gold covers the price; on success
	 * the mode is stored in `_isRest` and true is returned.
	 */
	private boolean restParty(GameData gameData,TownData townData,PlayerData playerData,int restFlg)
	{
		boolean result = true;
		
		int price = townData.getRestPrice(gameData);
		int townNo = townData.getTownNo(TownData.TOWN_TYPE_REST);
		int townLevel = townData.getLevel(townNo);
		int gold = playerData.getGold();
		int hpmp = 0;
		boolean isAutoRest = false;
		hpmp = gameData.getPartyHPMPPercent(restFlg,0);
		if(restFlg == 1)
		{
			if(hpmp <= 34)
			{
				isAutoRest = true;
			}
		}
		else if(restFlg == 2)
		{
			if(hpmp <= 34)
			{
				isAutoRest = true;
			}
		}
		else if(restFlg == 3)
		{
			isAutoRest = true;
		}
		
		if(townLevel >= 5)
		{
			hpmp = gameData.getPartyHPMPPercent(3,1);
			// From rest town level 5, the price scales with what is missing. For example, a price
			// of 200 with the party at 60 percent costs (100 - 60) * 200 / 100 = 80.
			price = (100 - hpmp) * price / 100;
		}

		if(isAutoRest && gold >= price)
		{
			gameData.resetHPMP();
			playerData.addGold(price * -1);
			_isRest = restFlg;
		}
		else
		{
			result = false;
		}
		
		return result;
	}

	/**
	 * Automatic crafting of item recipes, one pass over the type 0 recipe list. The stock mode
	 * crafts each unlocked recipe once if materials are on hand. The buy modes repeat
	 * buy-then-craft until stock reaches 5 or 10, stopping when a craft is not possible.
	 * `_isAlcemy` records the mode when anything was made; the returned value stays false.
	 */
	private boolean autoAlcemy(GameData gameData,TownData townData,PlayerData playerData,int alcemyFlg)
	{
		boolean result = false;
		int cnt = 0;
		int alcemyType = 0;
		int alcemyCount = ItemData.ID_ALCEMY_COUNT[alcemyType];
		int townType = TownData.TOWN_TYPE_LIBLARY;
		int townNo = townData.getTownNo(townType);
		// The library level is read once, so a level gained during this pass unlocks no recipe
		// until the next call.
		int townLevel = townData.getLevel(townNo);
		playerData.getGold();
		for(int i = 0;i < alcemyCount;i++)
		{
			int itemNo = getAlcemyData(alcemyType,townLevel,i);
			if(itemNo > -1)
			{
				int idx = playerData.chkItem(itemNo);
				int itemStockCount = 0;
				if(idx >= 0)
				{
					itemStockCount = playerData.getItemStockCount(idx);
				}
				if(alcemyFlg == TownData.ALCEMY_AUTO_MATERIAL_STOCK)
				{
					int r = isAlcemy(itemNo,playerData,townData);
					if(r == ALCEMY_OK)
					{
						int ex = ItemData.ALCEMY_LEVEL[itemNo];
						itemAlcemy(alcemyType,playerData,townData,itemNo);
						// Each craft gives the library town experience equal to the recipe level,
						// then checks for a level-up.
						townData.plusTownExp(townNo, ex);
						townData.levelExpCheck(townNo);
						cnt++;
					}
				}
				else if(alcemyFlg == TownData.ALCEMY_AUTO_MATERIAL_BUY_5 || alcemyFlg == TownData.ALCEMY_AUTO_MATERIAL_BUY_10)
				{
					int alcemyMax = 5;
					if(alcemyFlg == TownData.ALCEMY_AUTO_MATERIAL_BUY_5)
					{
						alcemyMax = 5;
					}
					else
					{
						alcemyMax = 10;
					}
					
					while(itemStockCount < alcemyMax)
					{
						int r = isAlcemy(itemNo,playerData,townData);
						if(r == ALCEMY_EMPTY_MATERIAL) // Buy Material
						{
							buyMaterial(playerData,itemNo);
						}
						
						r = isAlcemy(itemNo,playerData,townData);
						if(r == ALCEMY_OK)
						{
							int ex = ItemData.ALCEMY_LEVEL[itemNo];
							itemAlcemy(alcemyType,playerData,townData,itemNo);
							townData.plusTownExp(townNo, ex);
							townData.levelExpCheck(townNo);
							cnt++;
							
							idx = playerData.chkItem(itemNo);
							if(idx >= 0)
							{
								// Stock is re-read after each craft so the loop can stop at the
								// target count.
								itemStockCount = playerData.getItemStockCount(idx);
							}
							else
							{
								itemStockCount = 0;
							}
						}
						else
						{
							break;
						}
					}
				}
			}
		}
		
		if(cnt > 0)
		{
			_isAlcemy = alcemyFlg;
		}
		
		return result;
	}
	
	/**
	 * Returns the product of recipe idx from the item (0) or weapon (1) table, or -1 for another
	 * type. Products numbered 0 to 45 are also gated by level: a recipe of level 3 at level 2
	 * gives -1. Higher numbers are not gated.
	 */
	private int getAlcemyData(int alcemyType,int alcemyLevel,int idx)
	{
		int itemNo = -1;
		if(alcemyType >= 0 && alcemyType <= 1)
		{
			if(alcemyType == 0)
			{
				itemNo = ItemData.ALCEMY_DATA_ITEM[idx];
			}
			else if(alcemyType == 1)
			{
				itemNo = ItemData.ALCEMY_DATA_WEAPON[idx];
			}
			
			if(itemNo >= 0 && itemNo <= 45)
			{
				int lv = ItemData.ALCEMY_LEVEL[itemNo];
				if(lv > alcemyLevel)
				{
					itemNo = -1;
				}
			}
		}
		return itemNo;
	}
	
	private void itemAlcemy(int alcemyType,PlayerData playerData,TownData townData,int itemNo)
	{
		// The product is added first, then one of each of the two recipe materials is removed.
		playerData.addItem(itemNo);
		playerData.deleteItemNo(ItemData.ALCEMY_RECIP_ITEM[itemNo][0]);
		playerData.deleteItemNo(ItemData.ALCEMY_RECIP_ITEM[itemNo][1]);
	}
	
	/**
	 * For each of the two materials, buys one only when none is in stock and its price is within
	 * current gold. Gold is re-read before the second purchase, so the first purchase is taken
	 * into account.
	 */
	private void buyMaterial(PlayerData playerData,int itemNo)
	{
		int gold = playerData.getGold();
		int materialNo = ItemData.ALCEMY_RECIP_ITEM[itemNo][0];
		{	
			int idx = playerData.chkItem(materialNo);
			int itemStockCount = 0;
			if(idx >= 0)
			{
				itemStockCount = playerData.getItemStockCount(idx);
			}
			
			if(itemStockCount <= 0)
			{
				int price = ItemData.ITEM_PRICE[materialNo];
				if(price <= gold)
				{
					playerData.addItem(materialNo);
					playerData.addGold(price * -1);
				}
			}
		}
		
		{
			gold = playerData.getGold();
			materialNo = ItemData.ALCEMY_RECIP_ITEM[itemNo][1];
			int idx = playerData.chkItem(materialNo);
			int itemStockCount = 0;
			if(idx >= 0)
			{
				itemStockCount = playerData.getItemStockCount(idx);
			}
			
			if(itemStockCount <= 0)
			{
				int price = ItemData.ITEM_PRICE[materialNo];
				if(price <= gold)
				{
					playerData.addItem(materialNo);
					playerData.addGold(price * -1);
				}
			}
		}
	}
	
	/**
	 * A product stock of 10 or more gives STOCK_OVER, checked before materials. A missing
	 * material, either one with zero stock, gives EMPTY_MATERIAL; otherwise the result is OK.
	 */
	private int isAlcemy(int itemNo,PlayerData playerData,TownData townData)
	{
		int ret = ALCEMY_OK;
		
		int itemStockCount = 0;
		int mItemCount0 = 0;
		int mItemCount1 = 0;
		int idx = playerData.chkItem(itemNo);
		if(idx >= 0)
		{
			itemStockCount = playerData.getItemStockCount(idx);
		}
		int itemMax = 10;
		
		int mNo0 = ItemData.ALCEMY_RECIP_ITEM[itemNo][0];
		idx = playerData.chkItem(mNo0);
		if(idx >= 0)
		{
			mItemCount0 = playerData.getItemStockCount(idx);
		}
		
		int mNo1 = ItemData.ALCEMY_RECIP_ITEM[itemNo][1];
		idx = playerData.chkItem(mNo1);
		if(idx >= 0)
		{
			mItemCount1 = playerData.getItemStockCount(idx);
		}
		
		if(itemStockCount >= itemMax)
		{
			ret = ALCEMY_STOCK_OVER;
		}
		else if(mItemCount0 <= 0 || mItemCount1 <= 0)
		{
			ret = ALCEMY_EMPTY_MATERIAL;
		}
		
		return ret;
	}

	/**
	 * Compares the area's quest flags after the stage with the snapshot from setQuestFlg. For each
	 * quest newly at QF_OK, it grants the reward by QUEST_PRESENT kind, marks the quest QF_PRESENT
	 * and adds silver.
	 */
	private void updateQuestData(GameData gameData,QuestData questData,PlayerData playerData)
	{
		int questNo = 0;
		int questCount = 0;
		questNo = QuestData.AREA_START_QUEST_NO[_areaNo -1];
		questCount = QuestData.AREA_START_QUEST_NO[_areaNo] - QuestData.AREA_START_QUEST_NO[_areaNo - 1];
		boolean[] cleared = new boolean[questCount];
		for(int i = 0;i < questCount;i++)
		{
			// Fills `_aQuestFlg` in quest order, matching the indexes of `_bQuestFlg`.
			_aQuestFlg[i] = questData.getQuestFlg(questNo);
			questNo++;
		}
		
		questNo = QuestData.AREA_START_QUEST_NO[_areaNo -1];
		for(int i = 0;i < questCount;i++)
		{
			if(_bQuestFlg[i] != _aQuestFlg[i])
			{
				if(_aQuestFlg[i] == QuestData.QF_OK)
				{
					int questPresent = QuestData.QUEST_PRESENT[questNo];
					int questResult = QuestData.QUEST_RESULT[questNo];
					if(questPresent == QuestData.QP_EXP)
					{
						_questExp += questResult;
						_questClearCount++;
					}
					else if(questPresent == QuestData.QP_GOLD)
					{
						_questGold += questResult;
						_questClearCount++;
					}
					else if(questPresent == QuestData.QP_WEAPON)
					{
						// A weapon or item reward counts toward `_questClearCount` and becomes the
						// shown present only if the player data accepts it.
						if(playerData.addWeapon(questResult))
						{
							playerData.setWeaponList();
							_presentItemNo = questResult;
							_presentName = ItemData.WEAPON_NAME[questResult];
							_questClearCount++;
						}
					}
					else if(questPresent == QuestData.QP_ITEM)
					{
						if(playerData.addItem(questResult))
						{
							_presentItemNo = questResult;
							_presentName = ItemData.ITEM_NAME[questResult];
							_questClearCount++;
						}
					}
					// The flag change and the silver (area number * QUEST_PRESENT_SILVER) happen
					// for every newly finished quest, whether or not a weapon or item was
					// accepted.
					questData.setQuestFlg(questNo, QuestData.QF_PRESENT);
					playerData.addSilver(_areaNo * QuestData.QUEST_PRESENT_SILVER);
				}
			}
			questNo++;
		}
	}
	private void updateGameOver(GameData gameData)
	{
		gameData.resetHPMP();
	}
	private boolean isPlayable(int unitNo, GameData gameData)
	{
		return gameData.isPlayable(unitNo);
	}
	/**
	 * Hit test for the return button. Both rectangle edges are inclusive, and with `_gsize` 2 it
	 * spans x 100 to 118 and y 25 to 32. On a hit the turn count is lowered first because
	 * ACTION_START raises it again, so the turn number stays the same.
	 */
	private boolean touchReturnBattle()
	{
		int x = _gsize * OFF_RETURN_BATTLE_X/2;
		int y = _gsize * OFF_RETURN_BATTLE_Y/2;
		int w = _gsize * RETURN_WIDTH/2;
		int h = _gsize * RETURN_HEIGHT/2;
		boolean ret = false;
		int touchX = _touchX;
		int touchY = _touchY;
		if(touchX >= x && touchX <= x + w)
		{
			if(touchY >= y && touchY <= y + h)
			{
				_turnCount--;
				_action = ACTION_START;
				ret = true;
			}
		}
		return ret;
	}
    /**
     * Handles a touch on the command row of one unit and returns true when that unit's choice is
     * settled. Slots sit side by side with x = (slot * 19 + 2) * `_gsize` / 2 and are 18
     * half-units square. For a character slot beyond the party size, it returns true without a
     * touch so the caller moves on.
     */
    private boolean touchCommand(int commandType,GameData gameData)
    {
    	boolean result = false;
    	int touchX = _touchX;
    	int touchY = _touchY;
    	int charCount = gameData.getCharCount();
    	int x = _gsize * 2/2;
		int y = _gsize * (OFF_ST_Y[0] - 21)/2;
		int w = _gsize * 18/2;
		int h = _gsize * 18/2;
    	// The row is used for non-character types and for character slots inside the party.
    	if(commandType < COMMAND_TYPE_CHAR1 || commandType > COMMAND_TYPE_CHAR4 || commandType < charCount)
    	{
    		int cmdCount = gameData.getCmdCount(commandType);
    		int comboCount = gameData.getUseComboCount(commandType);
    		int slot = 0;
    		int xx = 0;
    		for(slot = 0;slot < cmdCount;slot++)
    		{
    			xx = (slot * 19 + 2) * _gsize/2;
    			
    			if(touchX >= xx && touchX <= xx + w)
    			{
    				if(touchY >= y && touchY <= y + h)
    				{
    					if(commandType < COMMAND_TYPE_CHAR1 || commandType > COMMAND_TYPE_CHAR4)
    					{
    						result = true;
    					}
    					else
    					{
    						// The first cmdCount slots are plain commands; GameData decides
    						// whether the choice settles this unit.
    						result = gameData.updateCommand(commandType, 0,slot);
    					}
    					return result;
    				}
    			}
    		}
    		
    		// Combo slots follow the commands. For example, with cmdCount 3, a touch on slot 4
    		// calls updateCombo with combo index 1.
    		for(slot = cmdCount;slot < cmdCount + comboCount;slot++)
    		{
    			xx = (slot * 19 + 2) * _gsize/2;
    			
    			if(touchX >= xx && touchX <= xx + w)
    			{
    				if(touchY >= y && touchY <= y + h)
    				{
    					if(commandType < COMMAND_TYPE_CHAR1 || commandType > COMMAND_TYPE_CHAR4)
    					{
    						result = true;
    					}
    					else
    					{
    						result = gameData.updateCombo(commandType, slot - cmdCount);
    					}
    					return result;
    				}
    			}
    		}
    	}
    	else
    	{
    		result = true;
    	}
    	return result;
    }
    
    /**
     * Hit test for the default command row, 96 half-units down, with the same slot spacing as
     * command rows. A hit stores the slot in `_cmdProg` and returns true; the first slot hit ends
     * the search even when it is refused.
     */
    private boolean touchDefaultCommand(int cmdType)
    {
    	boolean result = false;
    	int touchX = _touchX;
    	int touchY = _touchY;
    	int x = _gsize * 2/2;
		int y = _gsize * (OFF_QUEST_Y + 45)/2;
		int w = _gsize * 18/2;
		int h = _gsize * 18/2;
		int xx = 0;
		int cmdCount = 0;
		if(cmdType == DEFAULT_COMMAND_PROG)
		{
			cmdCount = PROG_COMMAND_MAX;
		}
		else if(cmdType == DEFAULT_COMMAND_SUPPORT)
		{
			cmdCount = SUPPORT_COMMAND_MAX;
		}
		// Before stage 4 has been reached, only slot 0 is touchable.
		if(_maxStageNo < 4)
		{
			cmdCount = 1;
		}
		
		for(int slot = 0;slot < cmdCount;slot++)
		{
			xx = (slot * 19 + 2) * _gsize/2;
			if(touchX >= xx && touchX <= xx + w)
			{
				if(touchY >= y && touchY <= y + h)
				{
					// The item slot is refused while no item use is left this round.
					if(slot != PROG_COMMAND_ITEM || _itemUse > 0)
					{
						_cmdProg = slot;
						result = true;
					}
					break;
				}
			}
		}
		return result;
    }
    /**
     * Hit test for the item row built by updateGameUseItem; a hit stores that slot's item number
     * in `_selectItemNo`.
     */
    private boolean touchItem(PlayerData playerData)
    {
    	boolean result = false;
    	int touchX = _touchX;
    	int touchY = _touchY;
    	int x = _gsize * 2/2;
		int y = _gsize * (OFF_ST_Y[0] - 21)/2;
		int w = _gsize * 18/2;
		int h = _gsize * 18/2;
		int xx = 0;
		for(int slot = 0;slot < _itemCmdCount;slot++)
		{
			xx = (slot * 19 + 2) * _gsize/2;
			if(touchX >= xx && touchX <= xx + w)
			{
				if(touchY >= y && touchY <= y + h)
				{
					_selectItemNo = _gameUseItemData[slot];
					result = true;
					break;
				}
			}
		}
		return result;
    }
    /**
     * Applies the chosen item to the touched character panel, if the item is still in the
     * inventory and GameData accepts the use at the library town's level. One unit of the item is
     * then removed. The party size must not exceed the four OFF_ST_X and OFF_ST_Y entries.
     */
    private boolean touchItemUse(PlayerData playerData,GameData gameData,TownData townData,SoundData soundData)
    {
    	boolean result = false;
    	int touchX = _touchX;
    	int touchY = _touchY;
    	int x = OFF_ST_X[0] * _gsize/2;
		int y = OFF_ST_Y[0] * _gsize/2;
		int w = CHAR_ST_WIDTH  * _gsize/2;
		int h = CHAR_ST_HEIGHT  * _gsize/2;
		int charCount = gameData.getCharCount();
		int townNo = townData.getTownNo(TownData.TOWN_TYPE_LIBLARY);
		int townLevel = townData.getLevel(townNo);
		for(int slot = 0;slot < charCount;slot++)
		{
			int xx = OFF_ST_X[slot] * _gsize/2;
			int yy = OFF_ST_Y[slot] * _gsize/2;
			if(touchX >= xx && touchX <= xx + w)
			{
				if(touchY >= yy && touchY <= yy + h)
				{
					int idx = getItemIdx(playerData, _selectItemNo);
					if(idx != -1)
					{
						if(gameData.itemUse(slot,_selectItemNo, townLevel))
						{
							playerData.deleteItem(idx);
							result = true;
							// Items 4 and 5 act on the whole party; any other item records its
							// single target.
							if(_selectItemNo >= 4 && _selectItemNo <= 5) // Force All
							{
								_itemUseType = 2;
							}
							else
							{
								_itemUseType = 1;
								_selectItemUnitNo = slot;
							}
							if(_isItemTutorial)
							{
								_isItemTutorial = false;
							}
							break;
						}
					}
				}
			}
		}
		return result;
    }
    /**
     * Rebuilds the usable item row from inventory. Stock of type 2 items is gathered per item
     * number, then nonzero numbers are compacted in ascending order. For example, item 1 with
     * stock 3 and item 4 with stock 1 give slots {1, 4}, counts {3, 1} and `_itemCmdCount` 2. Type
     * 2 item numbers must be below 6 to fit itemData.
     */
    private void updateGameUseItem(PlayerData playerData)
    {
    	int [] itemData = new int[6];
    	int itemCount = playerData.getItemCount();
    	for(int i = 0;i < itemCount;i++)
    	{
    		int itemNo = playerData.getItem(i);
    		int itemStockCount = playerData.getItemStockCount(i);
    		if(ItemData.ITEM_DATA_TYPE[itemNo] == 2)
			{
				itemData[itemNo] = itemStockCount;
			}
    	}
    	
    	_itemCmdCount = 0;
    	for(int i = 0;i < itemData.length;i++)
    	{
    		if(itemData[i] > 0)
    		{
    			_gameUseItemData[_itemCmdCount] = i;
    			_gameUseItemCount[_itemCmdCount] = itemData[i];
    			_itemCmdCount++;
    		}
    	}
    }
    
    /**
     * Returns the first inventory index holding the item number, or -1 when the item is absent.
     */
    private int getItemIdx(PlayerData playerData,int chkItemNo)
    {
    	int no = -1;
    	int itemCount = playerData.getItemCount();
		for(int i = 0;i < itemCount;i++)
		{
			int itemNo = playerData.getItem(i);
			if(itemNo == chkItemNo)
			{
				no = i;
				break;
			}
		}
		return no;
    }
	//******************************************************************************************
	// 描画 
	//******************************************************************************************
	public void draw(Graphics g,int w,int h,GameData gameData,QuestData questData,
			PlayerData playerData,TownData townData,ImageData imageData)
	{
		int commandType = _commandType;
		int charCount = gameData.getCharCount();
		boolean nameDisp = false;
		boolean onBattle = false;
		
		int questNo = QuestData.AREA_START_QUEST_NO[_areaNo -1];
		int questCount = QuestData.AREA_START_QUEST_NO[_areaNo] - QuestData.AREA_START_QUEST_NO[_areaNo - 1];
		
		g.lock();
		g.setColor(MainView.BG_COLOR);
		g.fillRect(0,52,120,64);
		
		MainView.defaultHeader(g, playerData, imageData, gameData, w, h, MainView.SUB_BG_COLOR, 4);
		
		boolean navi = false;
		// The hint is shown on 9 of every 20 frames, when `_naviFrame` % 20 is between 11 and 19.
		if(_naviFrame % 20 > 10)
		{
			navi = true;
		}
		
		g.setFontSize(4);
		g.setColor(MainView.TEXT_COLOR);
		
		if(_action != ACTION_NEXT_BATTLE && _action != ACTION_STAGE_CLEAR && _action != ACTION_GAME_OVER)
		{
			if(_action == ACTION_OPENING || _action == ACTION_OPENING_EVENT)
			{
				// Shows the scene counter as "number/total"; `_movieCount` already counts the
				// scene being shown.
				if(_movieCount <= _openingCount)
				{
					String storyStr =  "シーン." + _movieCount + "/" + _openingCount;
					g.drawString(storyStr, OFF_SEEN_STATUS_X,OFF_SEEN_STATUS_Y);
				}
			}
			else if(_action == ACTION_ENDING || _action == ACTION_ENDING_EVENT)
			{
				if(_movieCount <= _endingCount)
				{
					String storyStr =  "シーン." + _movieCount + "/" + _endingCount;
					g.drawString(storyStr, OFF_SEEN_STATUS_X,OFF_SEEN_STATUS_Y);
				}
			}
		}
		
		if(_action == ACTION_PROG_WAIT || _action == ACTION_COMMAND_WAIT || _action == ACTION_ITEM_WAIT || _action == ACTION_OPENING || _action == ACTION_ENDING)
		{
			nameDisp = true;
		}
		if(_action == ACTION_BATTLE)
		{
			onBattle = true;
		}
		else if(_action == ACTION_ITEM_USE || _action == ACTION_ITEM_USE_SUBMIT)
		{
			g.setColor(MainView.WINDOW_STYLE_A02_COLOR);
			g.drawRoundRect(0,90,120,180,1,1);
			
			g.setColor(MainView.WINDOW_STYLE_A03_COLOR);
			g.drawRoundRect(2,93,117,99,1,1);
			g.drawRoundRect(2,108,59,114,1,1);
			g.setColor(MainView.TEXT_COLOR);
			String itemStr = "アイテム　" + ItemData.ITEM_NAME[_selectItemNo] + "　　効果：[" + ItemData.ITEM_INFO[_selectItemNo] + "]";
			g.drawString(itemStr, OFF_ITEM_NAME_X,OFF_ITEM_NAME_Y);
			
			String txtStr = "▼使用キャラクターを選択";
			g.drawString(txtStr, OFF_ITEM_MSG_X,OFF_ITEM_MSG_Y);
			if(_isItemTutorial)
			{
			}
		}
		
		// No units or story are drawn before the first story scene is loaded.
		if((_action == ACTION_OPENING && _movieCount == 0) || (_action == ACTION_ENDING && _movieCount == 0))
		{
			
		}
		else
		{
			if(_action == ACTION_OPENING || _action == ACTION_OPENING_EVENT || _action == ACTION_ENDING || _action == ACTION_ENDING_EVENT)
			{
				if(_logMsg[0].length() > 0)
				{
					g.drawRect2(OFF_MSG_X,OFF_MSG_Y - 12,67,OFF_MSG_Y - 4,MainView.LOG_STYLE_B_STROKE,MainView.LOG_STYLE_B01_COLOR,MainView.LOG_STYLE_B02_COLOR);
					g.drawRect2(OFF_MSG_X + 1,OFF_MSG_Y - 11,OFF_MSG_X + 3,OFF_MSG_Y - 9,MainView.LOG_STYLE_B_STROKE,MainView.LOG_STYLE_B01_COLOR,MainView.LOG_STYLE_B02_COLOR);
					g.drawRect2(OFF_MSG_X + 1,OFF_MSG_Y - 8,OFF_MSG_X + 3,OFF_MSG_Y - 6,MainView.LOG_STYLE_B_STROKE,MainView.LOG_STYLE_B01_COLOR,MainView.LOG_STYLE_B02_COLOR);
					g.setFontSize(4);
					g.setColor(MainView.TEXT_STYLE_C05_COLOR);
					g.drawString(_logMsg[0], OFF_MSG_NAME_X,OFF_MSG_NAME_Y);
				}
				drawLogWin(g);
				g.setColor(MainView.LOG_COLOR);
				for(int i = 1;i < _logMsg.length;i++)
				{
					g.drawString(_logMsg[i], OFF_MSG_STORY_X,OFF_MSG_STORY_Y + (i - 1) * SPAN_MSG_Y);
				}
			}
			else
			{
				gameData.drawBattleUnit(g, nameDisp, onBattle, imageData);
			}
		}

		if(_action == ACTION_PROG_WAIT)
		{
			// Rows are drawn only for a unit inside the party; in COMMAND_WAIT, type 4 and above
			// draws the support row instead.
			if(commandType >= COMMAND_TYPE_CHAR1 && commandType < charCount)
			{
				gameData.drawDefaultCommand(g,DEFAULT_COMMAND_PROG,_maxStageNo,_stageNo,_itemUse,_isItemTutorial,navi,imageData);
			}
		}
		else if(_action == ACTION_COMMAND_WAIT)
		{
			if(commandType >= COMMAND_TYPE_CHAR1 && commandType < charCount)
			{
				gameData.drawCommand(g,commandType,_maxStageNo,_stageNo,navi,imageData);
			}
			else if(commandType >= COMMAND_TYPE_SUPPORT)
			{
				gameData.drawDefaultCommand(g,DEFAULT_COMMAND_SUPPORT,_maxStageNo,_stageNo,_itemUse,_isItemTutorial,navi,imageData);
			}
		}
		else if(_action == ACTION_ITEM_WAIT)
		{
			gameData.drawItemCommand(g, _itemCmdCount, _gameUseItemData, _gameUseItemCount, _isItemTutorial, navi,imageData);
			
		}
		else if(_action == ACTION_BATTLE || _action == ACTION_GAME_OVER)
		{
			drawBattleLog(g);
			gameData.drawBattleMsg(g);
		}
		else if(_action == ACTION_RESULT)
		{
			drawBattleLog(g);
			gameData.drawBattleMsg(g);
		}
		g.unlock();
	}
	/**
	 * Draws the first `no` characters of `str`, or all of it when `no` reaches its length.
	 */
	private void drawTextEffect(Graphics g,String str,int no,int x,int y)
	{
		String logTxt = "";
		if(no < str.length())
		{
			logTxt = str.substring(0,no);
		}
		else
		{
			logTxt = str;
		}
		g.drawString(logTxt, x,y);
	}

	/**
	 * Returns the opening music for eventType 0 and the ending music for any other value;
	 * initStage sets both to 10.
	 */
	public int getBgmNo(int eventType)
	{
		if(eventType == 0)
		{
			return _openingBgmNo;
		}
		else
		{
			return _endingBgmNo;
		}
	}
	/**
	 * A negative flag gives "OFF"; otherwise the mode label is used. Labels longer than 8
	 * characters keep 8 and gain "…".
	 */
	private String getRestMsg(int restFlg)
	{
		String msg = "OFF";
		if(restFlg >= 0)
		{
			msg = TownData.REST_TYPE_MSG[restFlg];
		}
		if(msg.length() > 8)
		{
			msg = msg.substring(0, 8) + "…";
		}
		return msg;
	}
	
	private String getAlcemyMsg(int autoAlcemy)
	{
		String msg = "OFF";
		if(autoAlcemy >= 0)
		{
			msg = TownData.ALCEMY_AUTO_MSG[autoAlcemy];
		}
		
		if(msg.length() > 8)
		{
			msg = msg.substring(0, 8) + "…";
		}
		return msg;
	}
	/**
	 * Draws the story window as a double border, then a small two-layer square at each corner: at
	 * (x, y), (x, y + h - 2), (x + w - 2, y) and (x + w - 2, y + h - 2). drawRect2 is passed left,
	 * top, right and bottom coordinates.
	 */
	private void drawLogWin(Graphics g)
	{
		int x = OFF_MSG_X;
		int y = OFF_MSG_Y; // Top
		int w = MSG_WIDTH;
		int h = MSG_HEIGHT;
		
		g.drawRect2(x,y,x + w,y + h,MainView.LOG_STYLE_B_STROKE,MainView.LOG_STYLE_B01_COLOR,MainView.LOG_STYLE_B02_COLOR);
		g.drawRect2(x + 1,y + 1,x + w - 1,y + h - 1,MainView.LOG_STYLE_B_STROKE,MainView.LOG_STYLE_B01_COLOR,MainView.LOG_STYLE_B02_COLOR);
		int sqx = x;
		int sqy = y;
		g.drawRect2(sqx - 1,sqy - 1,sqx + MSG_SQ_WIDTH - 1,sqy + MSG_SQ_HEIGHT - 1,MainView.LOG_STYLE_B_STROKE,MainView.LOG_STYLE_B01_COLOR,MainView.LOG_STYLE_B02_COLOR);
		g.drawRect2(sqx,sqy,sqx + MSG_SQ_WIDTH - 2,sqy + MSG_SQ_HEIGHT - 2,MainView.LOG_STYLE_B_STROKE,MainView.LOG_STYLE_B01_COLOR,MainView.LOG_STYLE_B02_COLOR);
		sqx = x;
		sqy = y + h - 2;
		g.drawRect2(sqx - 1,sqy - 1,sqx + MSG_SQ_WIDTH - 1,sqy + MSG_SQ_HEIGHT - 1,MainView.LOG_STYLE_B_STROKE,MainView.LOG_STYLE_B01_COLOR,MainView.LOG_STYLE_B02_COLOR);
		g.drawRect2(sqx,sqy,sqx + MSG_SQ_WIDTH - 2,sqy + MSG_SQ_HEIGHT - 2,MainView.LOG_STYLE_B_STROKE,MainView.LOG_STYLE_B01_COLOR,MainView.LOG_STYLE_B02_COLOR);
		sqx = x + w - 2;
		sqy = y;
		g.drawRect2(sqx - 1,sqy - 1,sqx + MSG_SQ_WIDTH - 1,sqy + MSG_SQ_HEIGHT - 1,MainView.LOG_STYLE_B_STROKE,MainView.LOG_STYLE_B01_COLOR,MainView.LOG_STYLE_B02_COLOR);
		g.drawRect2(sqx,sqy,sqx + MSG_SQ_WIDTH - 2,sqy + MSG_SQ_HEIGHT - 2,MainView.LOG_STYLE_B_STROKE,MainView.LOG_STYLE_B01_COLOR,MainView.LOG_STYLE_B02_COLOR);
		sqx = x + w - 2;
		sqy = y + h - 2;
		g.drawRect2(sqx - 1,sqy - 1,sqx + MSG_SQ_WIDTH - 1,sqy + MSG_SQ_HEIGHT - 1,MainView.LOG_STYLE_B_STROKE,MainView.LOG_STYLE_B01_COLOR,MainView.LOG_STYLE_B02_COLOR);
		g.drawRect2(sqx,sqy,sqx + MSG_SQ_WIDTH - 2,sqy + MSG_SQ_HEIGHT - 2,MainView.LOG_STYLE_B_STROKE,MainView.LOG_STYLE_B01_COLOR,MainView.LOG_STYLE_B02_COLOR);
	}
	/**
	 * Draws the battle message frame, 120 by 25 from (0, 89), with stroke 5.
	 */
	private void drawBattleLog(Graphics g)
	{
		int x = OFF_BATTLE_MSG_X;
		int y = OFF_BATTLE_MSG_Y; // Top
		int w = BATTLE_MSG_WIDTH;
		int h = BATTLE_MSG_HEIGHT;
		
		g.drawRect2(x,y,x + w,y + h,5,MainView.LOG_STYLE_B01_COLOR,MainView.LOG_STYLE_B02_COLOR);
	}
}
