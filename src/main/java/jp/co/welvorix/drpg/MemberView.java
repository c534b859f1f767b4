/*
 * Runs the party-formation screen as a touch-driven state machine. Each frame, update() takes one
 * key and touch, hit-tests rectangles given in logical units scaled by _gsize / 2, and changes
 * party, command, equipment and material data through GameData, PlayerData and QuestData. It then
 * moves _action to the next screen, and draw() paints whichever screen _action names. Each
 * screen's init method fills the shared _drawX/_drawY/_drawW/_drawH/_drawR slots that draw() reads
 * by DRAW_* index, so a screen's layout must be built before it is drawn. init() must run before
 * the first update(): it sets ACTION_START and snapshots the tutorial quest flags that drive the
 * completion bubble.
 */
package jp.co.welvorix.drpg;

/**
 * パーティ編成画面管理
 */
public class MemberView {

	/**
	 * Number of updateFrame() steps in one slide. _moveX starts at 720 / (_gsize / 2) and drops by
	 * 60 / (_gsize / 2) per step, so 12 steps bring it exactly to 0 when both divisions are exact;
	 * with gsize 4 that is 360 - 12 * 30 = 0.
	 */
	private static final int WAIT_FRAME = 12;
	
	//メニュー指定
	private static final int CMD_COMMAND = 0;
	private static final int CMD_MEMBER_CHANGE = 1;
	private static final int CMD_EQUIP_CHANGE = 2;
	private static final int CMD_MATERIAL_POWER = 3;
	/**
	 * CMD_* are the left-to-right indexes of the info screen's command buttons. CMD_MAX is both
	 * the button count and the number of labels CMD_NAME must hold.
	 */
	private static final int CMD_MAX = 4;
	
	//共通X,Y,W,H,R
	private static final int PARTY_CHANGE_BUTTON_WIDTH = 32;
	/**
	 * Sizes and offsets in this class are logical units. Hit tests multiply them by _gsize and
	 * divide by 2, while draw() hands them to Graphics unchanged.
	 */
	private static final int PARTY_CHANGE_BUTTON_HEIGHT = 7;
	private static final int RECOMEND_BUTTON_WIDTH = 28;
	private static final int RECOMEND_BUTTON_HEIGHT = 7;
	private static final int RECOMEND_BUTTON_R = 3;
	private static final int CHANGE_BUTTON_WIDTH = 18;
	private static final int CHANGE_BUTTON_HEIGHT = 7;
	private static final int CHANGE_BUTTON_R = 3;
	private static final int IMG_BTN_OK_W = 24;
	private static final int IMG_BTN_OK_H = 7;
	private static final int CMD_WIDTH = 21;
	private static final int CMD_HEIGHT = 18;
	private static final int CMD_R = 1;
	private static final int TAB_AREA_WIDTH = 120;
	private static final int TAB_AREA_HEIGHT = 300;
	private static final int SUB_PARTY_WIDTH = 120;
	private static final int SUB_PARTY_HEIGHT = 180;
	public static final int PARTY_LIST_WIDTH = 56;
	public static final int PARTY_LIST_HEIGHT = 13;
	public static final int PARTY_LIST_R = 1;
	private static final int PARTY_LABEL_WIDTH = 56;
	private static final int PARTY_LABEL_HEIGHT = 6;
	private static final int PARTY_LABEL_R = 1;
	private static final int ITEM_WIDTH = 56;
	private static final int ITEM_HEIGHT = 24;
	private static final int ITEM_R = 1;
	private static final int COMMAND_TAB_WIDTH = 27;
	private static final int COMMAND_TAB_HEIGHT = 18;
	private static final int COMMAND_TAB_R = 1;
	private static final int EQUIP_TAB_WIDTH = 18;
	private static final int EQUIP_TAB_HEIGHT = 15;
	private static final int EQUIP_TAB_R = 1;
	private static final int EQUIP_PAGE_BUTTON_WIDTH = 18;
	private static final int EQUIP_PAGE_BUTTON_HEIGHT = 12;
	public static final int POWER_CHECK_WIDTH = 18;
	public static final int POWER_CHECK_HEIGHT = 6;
	public static final int POWER_CHECK_R = 3;
	
	private static final int RECOMEND_PARTY_HEIGHT = 180;
	private static final int RECOMEND_PARTY_WIDTH = 120;
	private static final int MATERIAL_POWER_INFO1_HEIGHT = 25;
	private static final int MATERIAL_POWER_INFO1_WIDTH = 116;
	private static final int MATERIAL_POWER_INFO2_HEIGHT = 80;
	private static final int MATERIAL_POWER_INFO2_WIDTH = 116;
		
	public static final int MAX_CHAR_NAME_LEN = 10;
	
	/**
	 * update() returns INIT_KEY_RESET whenever it consumed a touch. Values above 100 come from
	 * MainView.touchMenu and are passed straight through to the caller.
	 */
	public static final int INIT_NORMAL = 0;
	public static final int INIT_RETURN_TITLE = 1;
	public static final int INIT_KEY_RESET = 2;

	/**
	 * Motion played during ACTION_COMMAND_CHANGE_WAIT. NONE pins _moveX at 0, NEW_CMD keeps the
	 * linear slide, and the CMD_CHG_* kinds follow the matching MOVE_CMD_CHG_* tables frame by
	 * frame.
	 */
	public static final int CHANGE_TYPE_NONE = 0;
	public static final int CHANGE_TYPE_NEW_CMD = 1;
	public static final int CHANGE_TYPE_CMD_CHG_0 = 2;
	public static final int CHANGE_TYPE_CMD_CHG_1 = 3;
	public static final int CHANGE_TYPE_CMD_CHG_2 = 4;

	//CHARSELECT
	public static final int CHAR_WIDTH    = 26;
	public static final int CHAR_HEIGHT   = 60;
	public static final int CHAR_R        = 1;
	public static final int CHAR_MAX      = 4;
	public static final int SPAN_CHAR_X   = 30;
	public static final int CHAR_ST_WIDTH    = 57;
	public static final int CHAR_ST_HEIGHT   = 13;
	public static final int CHAR_ST_R        = 1;
	public static final int CHAR_ST_MAX      = 4;
	public static final int EQUIP_WEAPON_WIDTH    = 116;
	public static final int EQUIP_WEAPON_HEIGHT   = 24;
	public static final int EQUIP_WEAPON_R        = 1;
	public static final int CHAR_CHANGE_WIDTH    = 117;
	public static final int CHAR_CHANGE_HEIGHT   = 24;
	public static final int INFO_WIDTH    = 116;
	public static final int INFO_HEIGHT   = 80;
	public static final int INFO_R        = 1;
	private static final int INFO2_WIDTH    = 116;
	private static final int INFO2_HEIGHT   = 24;
	private static final int INFO2_R        = 1;
	private static final int INFO_TAB_WIDTH  = 117;
	private static final int INFO_TAB_HEIGHT   = 7;
	private static final int INFO_TAB_R   = 1;
	private static final int GUIDE_MSG_WIDTH = 80;
	private static final int GUIDE_MSG_HEIGHT =   14;
	private static final int GUIDE_MSG_R =   1;
	public static final int UNIT_LIST_SPAN_X = 27;
	public static final int UNIT_LIST_SPAN_Y = 4;
	public static final int UNIT_LIST_MAX = 6;
	/**
	 * Horizontal gap between a stored party's apply button and its save button, and vertical gap
	 * between stored-party rows; touchPartyList uses both.
	 */
	public static final int SPAN_PARTY_LIST_X = 60;
	public static final int SPAN_PARTY_LIST_Y = 15;
	public static final int SPAN_PARTY_LIST_IMG_X = 12;
	public static final int SPAN_PARTY_LIST_IMG_Y = 2;
    public static final int MATERIAL_POWER_WIDTH = 60;
    public static final int MATERIAL_POWER_HEIGHT = 15;
	public static final int MATERIAL_POWER_MAX = 2;
	public static final int INFO_TAB_COMMAND = 0;
	public static final int INFO_TAB_COMBO1 = 1;
	public static final int INFO_TAB_COMBO2 = 2;
	public static final int INFO_TAB_SUPPORT = 3;
	private static final int SPAN_LOG_ICO_X = 80;
	private static final int SPAN_LOG_ICO_Y = -10;
	public static final int SPAN_EQUIP_WEAPON_NAME_Y = 6;
	public static final int SPAN_MATERIAL_POWER_CHECK_X = 34;
	public static final int SPAN_MATERIAL_POWER_CHECK_Y = -4;
	public static final int SPAN_MATERIAL_POWER_MSG_X = 27;
	public static final int SPAN_MATERIAL_POWER_MSG_Y = 6;
	/**
	 * Items shown per equipment page, used by the page arithmetic in touchEquip and drawEquip.
	 * WEAPON_TAB_COUNT covers the WEAPON_TYPE_COUNT type tabs plus the previous-page and next-page
	 * buttons.
	 */
	public static final int WEAPON_LIST_COUNT = 6;
	public static final int WEAPON_TAB_COUNT = 6;
	public static final int WEAPON_TYPE_COUNT = 4;
	private static final int WEAPON_LIST_SPAN_X = 25;
	private static final int WEAPON_LIST_SPAN_Y = 6;
	private static final int SPAN_WEAPON_LIST_ICON_X = 42;
	private static final int SPAN_WEAPON_LIST_ICON_Y = -1;
	
	private static final int OFF_TAB_AREA_X = 0;
	public static final int OFF_PARTY_LIST_X = 2;
	public static final int OFF_PARTY_LIST_Y = 111;
	/**
	 * Per-step slide distance before scaling; dividing it by _gsize / 2 gives _marginX.
	 */
	private static final int MOVE_MARGIN = 60;
	public static final int[] UNIT_LIST_X = { 4,64,4,64,4,64,4,64,4,64 };
	public static final int[] UNIT_LIST_Y = { 57,57,72,72,87,87,102,102,117,117};
	public static final int OFF_CHAR_X = 2;
	public static final int OFF_CHAR_Y = 32;
	public static final int OFF_CHAR_IMG_X = 3;
	public static final int OFF_CHAR_IMG_Y = 32;
	public static final int OFF_INFO_X = 2;
	public static final int OFF_INFO_Y = 32;
	public static final int OFF_INFO_MSG_X = 9;
	public static final int OFF_INFO_MSG_Y = 46;
	public static final int OFF_INFO_DATA1_X = 9;
	public static final int OFF_INFO_DATA1_Y = 69;
	public static final int OFF_INFO_WEAPON_WIDTH    = 108;
	public static final int OFF_INFO_WEAPON_HEIGHT = 5;
	public static final int OFF_INFO_STATUS_WIDTH    = 108;
	public static final int OFF_INFO_STATUS_HEIGHT = 5;
	public static final int OFF_MATERIAL_POWER_MSG_X = 3;
	public static final int OFF_MATERIAL_POWER_MSG_Y = 6;
	public static final int[] OFF_INFO_WEAPON_X = { 6,6,64,64 };
	public static final int[] OFF_INFO_WEAPON_Y = { 61,70,61,70 };
	public static final int[] OFF_INFO_STATUS_X = { 6,64,6,64,6,64,6,64,6,64,6 };
	public static final int[] OFF_INFO_STATUS_Y = { 79,79,78,78,87,87,96,96,105,105,105 };
	public static final int OFF_CHAR_NAME_X     = 3;
	public static final int OFF_CHAR_NAME_Y     = 66;
	public static final int OFF_CHAR_NAME_WIDTH  = 26;
	public static final int OFF_CHAR_NAME_HEIGHT = 6;
	public static final int OFF_CHAR_STATUS_WIDTH  = 24;
	public static final int OFF_CHAR_STATUS_HEIGHT = 4;
	/**
	 * Labels for the four command buttons, indexed in CMD_* order.
	 */
	private static final String[] CMD_NAME = { "コマンド", "入替", "装備", "強化" };

	/**
	 * Ten bench slots in two columns (x 2 or 62), 15 units apart vertically. touchUnit adds
	 * OFF_UNIT_LIST2_Y and touchCharChange adds OFF_UNIT_LIST1_Y to the Y values, so one grid
	 * serves both lists. Loops bounded by _unitCount rely on that count not exceeding 10.
	 */
	public static final int[] OFF_ST_X = {2,62,2,62,2,62,2,62,2,62};
	public static final int[] OFF_ST_Y = {51,51,66,66,81,81,96,96,111,111};
	
	/**
	 * Indexed by _infoTab, in INFO_TAB_* order.
	 */
	private static final String[] COMMAND_TAB_NAME = { "コマンド", "コンボⅠ", "コンボⅡ", "補助" };
	private static final int OFF_COMMAND_TAB_X = 2;
	private static final int OFF_COMMAND_TAB_Y = 42;
	private static final int SPAN_COMMAND_TAB_X = 30;
	private static final int SPAN_COMMAND_TAB_NAME_X = 2;
	public static final int OFF_COMMAND_LABEL_X = 3;
	public static final int OFF_COMMAND_LABEL_Y = 28;
	private static final int OFF_INFO_HEAD_TAB_X = 3;
	private static final int OFF_INFO_HEAD_TAB_Y = 34;
	//コマンド入替アニメの移動量（フレーム毎）
	public static final int MOVE_CMD_CHG_0_X[] = {30,30,30,26,20,16,12, 8, 2,0,0,0,0};
	/**
	 * Each table has 13 entries, but updateFrame increments _initFrame before reading, so only
	 * indices 1 to 12 are used. Index 0 is never read, and the final step lands on (0, 0).
	 */
	public static final int MOVE_CMD_CHG_0_Y[] = { 2, 5, 9, 9, 9, 9, 9, 9, 9,9,5,2,0};
	public static final int MOVE_CMD_CHG_1_X[] = {17,17,17,13,11, 7, 5, 3, 1,0,0,0,0};
	public static final int MOVE_CMD_CHG_1_Y[] = { 2, 5, 9, 9, 9, 9, 9, 9, 9,9,5,2,0};
	public static final int MOVE_CMD_CHG_2_X[] = {17,17,17,13,11, 7, 5, 3, 1,0,0,0,0};
	public static final int MOVE_CMD_CHG_2_Y[] = { 2, 5, 9, 9, 9, 9, 9, 9, 9,9,5,2,0};

    public static final int[] OFF_MATERIAL_POWER_X = { 4, 62 };
    public static final int[] OFF_MATERIAL_POWER_Y = { 115, 144 };
    /**
     * Status rows of the strengthen screen. touchMaterialPower hit-tests only indices 2 to 9 and
     * passes the index on as the status number.
     */
    public static final int[] OFF_MATERIAL_POWER_INFO_STATUS_X = { 6, 64, 6, 64, 6, 64, 6, 64, 6, 64,6 };
    public static final int[] OFF_MATERIAL_POWER_INFO_STATUS_Y = { 81, 81, 81, 81, 93, 93, 105, 105, 117, 117,129 };
	public static final int OFF_MATERIAL_POWER_INFO1_X = 2;
	private static final int OFF_MATERIAL_POWER_INFO1_Y = 32;
	private static final int OFF_MATERIAL_POWER_INFO2_X = 2;
	private static final int OFF_MATERIAL_POWER_INFO2_Y = 59;
	/**
	 * The first WEAPON_TYPE_COUNT names are type tabs whose index equals _equipType; the last two
	 * label the page buttons.
	 */
	public static final String[] EQUIP_TAB_NAME = { "武器", "防具", "指輪", "護符","前へ","次へ" };
	/**
	 * Boxes drawn for the six items of one page. WEAPON_LIST_X/Y give the text positions, which
	 * touchEquip also uses as the tops of its hit rectangles.
	 */
	private static final int[] OFF_ITEM_X = { 2, 62, 2, 62, 2, 62, 2, 62 };
	private static final int[] OFF_ITEM_Y = { 78, 78, 105, 105, 132, 132, 159, 159 };
	private static final int[] WEAPON_LIST_X = { 4, 64, 4, 64, 4, 64, 4, 64 };
	private static final int[] WEAPON_LIST_Y = { 84, 84, 111, 111, 138, 138, 165, 165 };
	
	private static final int OFF_UNIT_LIST1_Y = 9;	//ユニットリスト、現パーティ
	private static final int OFF_UNIT_LIST2_Y = 54;	//ユニットリスト、控えメンバー

	private static final int OFF_CHAR_INFO = 999999;
	/**
	 * DRAW_* constants index the shared _draw arrays. Each screen's init method writes its own
	 * slots, so the same index means a different element on each screen.
	 */
	private static final int DRAW_CHAR_INFO_MAIN_WINDOW = 0;
	private static final int DRAW_CHAR_INFO_CMD_WINDOW = 1;
	private static final int DRAW_CHAR_INFO_CMD_BUTTON = 2;
	private static final int DRAW_CHAR_INFO_CMD_BUTTON2 = 3;
	private static final int DRAW_CHAR_INFO_CMD_BUTTON3 = 4;
	private static final int DRAW_CHAR_INFO_CMD_BUTTON4 = 5;
	private static final int DRAW_CHAR_INFO_CMD_BUTTON_NAME = 6;
	private static final int DRAW_CHAR_INFO_MAX = 7;
	
	//CHAR_CHANGE_WINDOW
	private static final int OFF_UNIT_LIST = 999999;
	public static final int OFF_INFO_LABEL_X	= 6;
	public static final int OFF_INFO_LABEL_Y	= 40;

	public static final int OFF_INFO_LABEL2_X	= 52;
	public static final int OFF_INFO_LABEL2_Y	= 40;
	public static final int OFF_INFO_LABEL3_X	= 90;
	public static final int OFF_INFO_LABEL3_Y	= 32;
	public static final int OFF_CHAR_LEVEL_X     = 3;
	public static final int OFF_CHAR_LEVEL_Y     = 71;
	public static final int OFF_CHAR_HP_X        = 4;
	public static final int OFF_CHAR_HP_Y        = 81;
	public static final int OFF_CHAR_MP_X        = 4;
	public static final int OFF_CHAR_MP_Y        = 86;
	public static final int OFF_CHAR_JOB_X       = 3;
	public static final int OFF_CHAR_JOB_Y       = 76;
	public static final int OFF_CHAR_JOB_ENG_X       = 3;
	public static final int OFF_CHAR_JOB_ENG_Y       = 76;
	public static final int OFF_EQUIP_WEAPON_ICON_X       = 90;
	public static final int OFF_EQUIP_WEAPON_ICON_Y       = 54;
    public static final int OFF_CHAR_CHANGE_NAME_X     = 3;
    public static final int OFF_CHAR_CHANGE_NAME_Y     = 37;
	public static final int OFF_CHAR_CHANGE_LEVEL_X     = 52;
	public static final int OFF_CHAR_CHANGE_LEVEL_Y     = 37;
	public static final int OFF_CHAR_CHANGE_HP_X        = 4;
	public static final int OFF_CHAR_CHANGE_HP_Y        = 52;
	public static final int OFF_CHAR_CHANGE_MP_X        = 52;
	public static final int OFF_CHAR_CHANGE_MP_Y        = 52;
	public static final int OFF_CHAR_CHANGE_JOB_X       = 4;
	public static final int OFF_CHAR_CHANGE_JOB_Y       = 45;
	public static final int OFF_CHAR_CHANGE_JOB_ENG_X       = 52;
	public static final int OFF_CHAR_CHANGE_JOB_ENG_Y       = 45;
	public static final int OFF_CHAR_CHANGE_IMG_X       = 90;
	public static final int OFF_CHAR_CHANGE_IMG_Y       = 30;
	public static final int OFF_CHAR_CHANGE_X = 2;
	public static final int OFF_CHAR_CHANGE_Y = 32;
	public static final int OFF_CHAR_CHANGE_STATUS_WIDTH    = 87;
	public static final int OFF_CHAR_CHANGE_STATUS_HEIGHT = 6;
	private static final int OFF_CHANGE_BUTTON_X = 100;
	private static final int OFF_CHANGE_BUTTON_Y = 22;
	private static final int OFF_CHANGE_BUTTON_NAME_X = 105;
	private static final int OFF_CHANGE_BUTTON_NAME_Y = 27;
	public static final int OFF_INFO_CLOSE_X = 49;
	public static final int OFF_INFO_CLOSE_Y = 130;
	public static final int OFF_INFO_CHANGE_X = 49;
	public static final int OFF_INFO_CHANGE_Y = 123;
	
	private static final int OFF_PARTY_CHANGE_BUTTON_X = 85;
	private static final int OFF_PARTY_CHANGE_BUTTON_Y = 22;
	private static final int OFF_PARTY_CHANGE_BUTTON_NAME_X = 88;
	private static final int OFF_PARTY_CHANGE_BUTTON_NAME_Y = 27;
	
	
	private static final int OFF_RECOMEND_BUTTON_X = 70;
	private static final int OFF_RECOMEND_BUTTON_Y = 22;
	private static final int OFF_RECOMEND_BUTTON_NAME_X = 75;
	private static final int OFF_RECOMEND_BUTTON_NAME_Y = 27;
	
	//COMMAND_CHANGE_WINDOW
	private static final int DRAW_COMMAND_CHANGE_TAB = 0;
	private static final int DRAW_COMMAND_CHANGE_TAB2 = 1;
	private static final int DRAW_COMMAND_CHANGE_TAB3 = 2;
	private static final int DRAW_COMMAND_CHANGE_TAB4 = 3;
	private static final int DRAW_COMMAND_CHANGE_TAB_NAME = 4;
	private static final int DRAW_COMMAND_CHANGE_HEAD_BG = 5;
	private static final int DRAW_COMMAND_CHANGE_COMMAND_BG = 6;
	private static final int DRAW_COMMAND_CHANGE_SKILL_BG = 7;
	private static final int DRAW_COMMAND_CHANGE_HEAD_MSG1 = 8;
	private static final int DRAW_COMMAND_CHANGE_HEAD_MSG2 = 9;
	private static final int DRAW_COMMAND_CHANGE_COMMAND_MSG = 10;
	private static final int DRAW_COMMAND_CHANGE_SKILL_MSG = 11;
	private static final int DRAW_COMMAND_CHANGE_MAX = 12;
	
	private static final int SPAN_CMD_X         = 30;
	private static final int SPAN_CMD_NAME_X         = 2;
	private static final int SPAN_GUIDE_MSG_Y = 5;
	private static final int SPAN_GUIDE_MSG_NAME_X = 6;
	private static final int SPAN_GUIDE_MSG_NAME_Y = 6;
	private static final int OFF_CMD_X = 4;
	private static final int OFF_CMD_Y = 121;
	private static final int OFF_CMD_NAME_Y         = 132;
	private static final int OFF_GUIDE_MSG_X = 7;
	private static final int OFF_GUIDE_MSG_Y = 120;
	private static final int OFF_COMMAND_TAB_NAME_Y = 46;
	private static final int OFF_EQUIP_TAB_X = 1;
	private static final int OFF_EQUIP_TAB_Y = 31;
	private static final int SPAN_EQUIP_TAB_X = 20;
	private static final int OFF_EQUIP_TAB_NAME_X = 3;
	private static final int OFF_EQUIP_TAB_NAME_Y = 37;
	
	public static final int OFF_EQUIP_WEAPON_X       = 2;
	public static final int OFF_EQUIP_WEAPON_Y       = 51;
	public static final int OFF_EQUIP_WEAPON_IMAGE_X       = 2;
	public static final int OFF_EQUIP_WEAPON_IMAGE_Y       = 48;
	
	public static final int OFF_EQUIP_WEAPON_NAME_X       = 27;
	public static final int OFF_EQUIP_WEAPON_NAME_Y       = 58;
	public static final int OFF_INFO_COMMAND_X       = 19;
	public static final int OFF_INFO_COMMAND_Y       = 123;
	
	private static final int OFF_RECOMEND_PARTY_LIST_BG_X = 0;
	private static final int OFF_RECOMEND_PARTY_LIST_BG_Y = 111;
	private static final int OFF_RECOMEND_PARTY_LIST_NAME_X = 3;
	private static final int OFF_RECOMEND_PARTY_LIST_NAME_Y = 115;
	private static final int OFF_INFO_SUB_PARTY_LABEL_X = 3;
	private static final int OFF_INFO_SUB_PARTY_LABEL_Y = 100;
	private static final int OFF_INFO_SUB_PARTY_LABEL_FILL_X = 0;
	private static final int OFF_INFO_SUB_PARTY_LABEL_FILL_Y = 94;

	private static final int OFF_INFO_MAIN_PARTY_LABEL_X = 2;
	private static final int OFF_INFO_MAIN_PARTY_LABEL_Y = 22;
	private static final int OFF_INFO_MAIN_PARTY_LABEL_NAME_X = 3;
	private static final int OFF_INFO_MAIN_PARTY_LABEL_NAME_Y = 26;

	private static final int OFF_INFO2_X             = 2;		//コマンドボタン枠オフセットX
	private static final int OFF_INFO2_Y             = 118;	//コマンドボタン枠オフセットY
	private static final int OFF_INFO_COMMAND_GUID1_X = 3;
	private static final int OFF_INFO_COMMAND_GUID1_Y = 64;
	private static final int OFF_INFO_COMMAND_GUID2_X = 3;
	private static final int OFF_INFO_COMMAND_GUID2_Y = 94;
	
	/**
	 * Slot map written by initCharSelect and read by the selection branch of draw().
	 */
	private static final int DRAW_CHAR_SELECT_MAIN_PARTY_LABEL = 0;
	private static final int DRAW_CHAR_SELECT_MAIN_PARTY_LABEL_NAME = 1;
	private static final int DRAW_CHAR_SELECT_CHANGE_BUTTON = 2;
	private static final int DRAW_CHAR_SELECT_CHANGE_BUTTON_NAME = 3;
	private static final int DRAW_CHAR_SELECT_SUB_PARTY_LIST_BG = 4;
	private static final int DRAW_CHAR_SELECT_SUB_PARTY_LIST_NAME = 5;
	private static final int DRAW_CHAR_SELECT_UNIT_LIST = 6;
	private static final int DRAW_CHAR_SELECT_MAX = 7;
	
	private static final int DRAW_CHAR_CHANGE_MAIN_WINDOW = 0;
	private static final int DRAW_CHAR_CHANGE_MAX = 1;
	
	private static final int OFF_UNIT_INFO = 999999;
	private static final int DRAW_UNIT_INFO_MAIN_WINDOW = 0;
	private static final int DRAW_UNIT_INFO_MAX = 1;
	
	/**
	 * Slot map written by initUnitList. DRAW_UNIT_LIST_START holds only the Y offset of the member
	 * list.
	 */
	private static final int DRAW_UNIT_LIST_PARTY_LIST_BG = 0;
	private static final int DRAW_UNIT_LIST_PARTY_LIST_NAME = 1;
	private static final int DRAW_UNIT_LIST_PARTY_LIST_SAVE_NAME = 2;
	private static final int DRAW_UNIT_LIST_START = 3;
	private static final int DRAW_UNIT_LIST_MAX = 4;
	
	/**
	 * Only distinct values matter: ACTION_EQUIP_CHANGE is 13 although it is listed earlier. Each
	 * *_WAIT state plays a slide through updateFrame and then settles into its base state.
	 */
	private static final int ACTION_START = 0;
	private static final int ACTION_CHAR_SELECT_WAIT = 1;
	private static final int ACTION_CHAR_SELECT = 2;
	private static final int ACTION_CHAR_INFO = 3;
	private static final int ACTION_EQUIP_CHANGE = 13;
	private static final int ACTION_UNIT_LIST_WAIT = 4;
	private static final int ACTION_UNIT_LIST = 5;
	private static final int ACTION_UNIT_INFO = 6;
	private static final int ACTION_CHAR_CHANGE = 7;
	private static final int ACTION_COMMAND_CHANGE = 8;
	private static final int ACTION_COMMAND_CHANGE_WAIT = 9;
	private static final int ACTION_MATERIAL_POWER = 10;
	private static final int ACTION_MATERIAL_POWER_INFO = 11;
	private static final int ACTION_MATERIAL_POWER_INFO_WAIT = 12;
	
	private static final int OFF_ACTION_CHAR_SELECT = 999999;
	
	
	//描画位置
	private int[] _drawX = new int[15];
	/**
	 * Layout slots shared by every screen, 15 long. The largest layout, initCommandChange, fills
	 * 12. Values are logical coordinates, read by draw().
	 */
	private int[] _drawY = new int[15];
	private int[] _drawW = new int[15];
	private int[] _drawH = new int[15];
	private int[] _drawR = new int[15];
	
	private int _touchX  = 0;								//タッチのX座標
	private int _touchY  = 0;								//タッチのY座標
	private int _key     = 0;								//キー入力
	/**
	 * Scale factor. Touches are compared with logical values times _gsize / 2, and _gsize / 2 is a
	 * divisor in the slide setup, so it must be at least 2.
	 */
	private int _gsize   = 0;
	private int _init  = 0;
	/**
	 * Current screen, one of the ACTION_* values; update() dispatches on it and draw() chooses
	 * what to paint by it.
	 */
	private int _action  = 0;
	private int _charNo  = 1;								//キャラ管理番号
	private int _unitNo  = 1;								//ユニット管理番号
	private int _changeCharNo  = 1;							//控えメンバー管理番号
	private int _charCount  = 0;								//キャラ数
	private int _unitCount  = 0;								//ユニットリスト数
	/**
	 * Selected tab of the command screen. INFO_TAB_COMBO1 and INFO_TAB_COMBO2 minus one give combo
	 * list 0 or 1.
	 */
	private int _infoTab  = 0;								//コマンドコンボ番号
	private int _equipType  = 0;							//装備タイプ
	/**
	 * Zero-based equipment page. touchEquip keeps it between 0 and (count - 1) /
	 * WEAPON_LIST_COUNT.
	 */
	private int _pageNo  = 0;								//ページ番号
	private int _changeType  = 0;							//チェンジタイプ（CHANGE_TYPE_*）
	/**
	 * Slot index that drawCommandList animates; it is always set together with _changeType.
	 */
	private int _changeNo   = 0;							//チェンジ番号
	/**
	 * Each Flg holds the quest flag read at init, and the matching Clear starts equal to it. Clear
	 * becomes 1 when the tutorial is completed on this screen. -1 marks a tutorial not tracked for
	 * the current stage, and since every completion check tests Clear == 0, -1 disables it. Any
	 * Flg/Clear mismatch shows the guide bubble and lets touchGuide respond.
	 */
	private int _tutorial02Flg = 0;
	private int _tutorial02Clear = 0;
	private int _tutorial04Flg = 0;
	private int _tutorial04Clear = 0;
	private int _tutorial06Flg = 0;
	private int _tutorial06Clear = 0;

	//アニメ管理用
	private int _naviFrame = 0;
	/**
	 * _moveX/_moveY are the slide offsets draw() hands to GameData's list drawers. _initFrame
	 * counts slide steps, _marginX is the per-step decrement, and _navi makes tutorial markers
	 * blink.
	 */
	private int _moveX = 0;
	private int _moveY = 0;
	private int _initFrame = 0;
	private int _marginX = 0;
	private boolean _navi = false;
	
	private String _debugStr = "";							//デバック用変数
	
	/**
	 * コンストラクタ
	 * @param gsize
	 */
	public MemberView(int gsize) {
		_gsize = gsize;
	}
	
	/**
	 * 初期化
	 * @param gameData
	 * @param questData
	 * @param playerData
	 * @param soundData
	 */
	public void init(GameData gameData,QuestData questData,PlayerData playerData,SoundData soundData){
		int stageNo = playerData.getStageNo();
		// Starting at ACTION_START makes the first update() build the selection layout and start
		// its slide.
		_action = ACTION_START;
		_init = 1;
		_charCount = gameData.getCharCount();
		_unitCount = gameData.getUnitListCount();
		gameData.initChar();
		_tutorial02Clear = -1;
		_tutorial04Clear = -1;
		_tutorial06Clear = -1;
		// Stage ranges choose at most one tutorial to track: stages up to 3 read quest 02, 4 to 6
		// quest 04, 7 to 10 quest 06, and later stages none. The other two stay at -1.
		if(stageNo <= 3){
			_tutorial02Clear = questData.getQuestFlg(QuestData.MAIN_QUEST_02_RECOMEND_EQUIP);
		}else if(stageNo <= 6){
			_tutorial04Clear = questData.getQuestFlg(QuestData.MAIN_QUEST_04_COMMAND_CHANGE);
		}else if(stageNo <= 10){
			_tutorial06Clear = questData.getQuestFlg(QuestData.MAIN_QUEST_06_MATERIAL_POWER);
		}
		// Snapshot taken after reading. The guide bubble appears only once a Clear later differs
		// from its Flg.
		_tutorial02Flg = _tutorial02Clear;
		_tutorial04Flg = _tutorial04Clear;
		_tutorial06Flg = _tutorial06Clear;
	}
	
	/**
	 * 更新
	 * @param key :キー入力（2:タッチ）
	 * @param touchX :タッチX座標
	 * @param touchY :タッチY座標
	 * @param playerData :プレイヤーデータ
	 * @param gameData :ゲームデータ
	 * @return int:遷移先のメニュー番号、タッチ処理時は2、それ以外は0
	 */
	public int update(int key,int touchX,int touchY
			,PlayerData playerData,GameData gameData,QuestData questData
			,SoundData soundData, ImageData imageData){
		_key    = key;
		_touchX = touchX;
		_touchY = touchY;
		// _naviFrame wraps after 10000, so the counter cannot grow without bound.
		_naviFrame++;
		if(_naviFrame > 10000){
			_naviFrame = 0;
		}
		int naviMax = 20;
		// _navi is true for remainders 11 to 19 out of 20, giving a blink of 9 frames on and 11
		// frames off.
		_navi = ((_naviFrame % naviMax) > (naviMax/2))? true:false;
		// Screen-wide touches are handled before the state machine, in order: the header menu,
		// then the guide bubble, then the 切替 button on screens that show it.
		if(_key == MainView.KEY_ENTER){
			int menuNo = MainView.touchMenu(_gsize, _touchX, _touchY);
			// touchMenu results above 100 name another menu and leave this screen at once.
			if(menuNo > 100){
				return menuNo;
			}
			if(touchGuide()){
				return MainView.INIT_FIELD;
			}
			// This action list must match the one in draw()'s 切替 block; otherwise a tap could hit
			// a button that is not drawn.
			if(_action == ACTION_CHAR_INFO
					|| _action == ACTION_COMMAND_CHANGE
					|| _action == ACTION_UNIT_LIST
					|| _action == ACTION_EQUIP_CHANGE
					|| _action == ACTION_MATERIAL_POWER){
				// Returning here keeps the same tap from also reaching the state handler below.
				if(touchChangeButton(gameData,soundData)){
					return INIT_KEY_RESET;
				}
			}
		}
		
		// Every return to the selection screen passes through ACTION_START, which restarts the
		// slide and rebuilds the layout. With gsize 4, _marginX becomes 30 and _moveX 360.
		if(_action == ACTION_START){
			_initFrame = 0;
			_marginX = MOVE_MARGIN/(_gsize / 2) ;
			_moveX = 720 / (_gsize / 2);
			_action = ACTION_CHAR_SELECT_WAIT;
			initCharSelect();
			// Touches during setup and slides are consumed without acting, both here and in the
			// WAIT states.
			if(_key == MainView.KEY_ENTER){
				return INIT_KEY_RESET;
			}
		}else if(_action == ACTION_CHAR_SELECT_WAIT){
			// updateFrame reports true on the 13th call after 12 steps. Offsets are then zeroed so
			// the settled screen draws in place.
			if(updateFrame()){
				_action = ACTION_CHAR_SELECT;
				_moveX = 0;
				_moveY = 0;
			}
			if(_key == MainView.KEY_ENTER){
				return INIT_KEY_RESET;
			}
		}else if(_action == ACTION_CHAR_SELECT){																
			// Priority is party member, then bench member, then the change-party button; only the
			// first hit acts.
			if(_key == MainView.KEY_ENTER){													
				if(touchChar(soundData)){													//キャラ選択
					_action = ACTION_CHAR_INFO;
					initCharInfo();
				}else if(touchUnit(soundData)){												//控えメンバー選択
					_action = ACTION_UNIT_INFO;
					initUnitInfo();
				}else if(touchPartyChangeButton(soundData)){								//パーティ変更ボタン
					// Party editing always starts from member slot 0.
					_charNo = 0;
					_action = ACTION_UNIT_LIST_WAIT;
					initUnitList();
				}
				// A tap that hits nothing is still consumed.
				return INIT_KEY_RESET;
			}
		}else if(_action == ACTION_CHAR_INFO){									//キャラ情報
			if(_key == MainView.KEY_ENTER){													//コマンドボタン
				touchCmd(soundData);
				return INIT_KEY_RESET;
			}
		}else if(_action == ACTION_UNIT_LIST_WAIT){
			if(updateFrame()){
				_action = ACTION_UNIT_LIST;
				_moveX = 0;
				_moveY = 0;
			}
			if(_key == MainView.KEY_ENTER){
				return INIT_KEY_RESET;
			}
		}else if(_action == ACTION_UNIT_LIST){										//メンバー変更UNIT
			if(_key == MainView.KEY_ENTER){
				// A successful swap returns to ACTION_START, so the selection screen slides in
				// again showing the new party.
				if(touchCharChange(gameData,soundData,imageData)){					//キャラ選択
					_action = ACTION_START;
				}else{
					touchPartyList(gameData,playerData,soundData,imageData);				//パーティリスト
				}
				return INIT_KEY_RESET;
			}
		}else if(_action == ACTION_CHAR_CHANGE){										//メンバー変更PARTY
			if(_key == MainView.KEY_ENTER){
				if(touchCharChangeSubmit(gameData,soundData,imageData)){			//キャラ選択決定
					_action = ACTION_START;
				}
				return INIT_KEY_RESET;
			}
		}else if(_action == ACTION_UNIT_INFO){										//ユニット情報
			if(_key == MainView.KEY_ENTER){
				// Any tap closes the bench member's info and replays the selection slide.
				_action = ACTION_START;
				soundData.playSound(0);
				return INIT_KEY_RESET;
			}
		}else if(_action == ACTION_COMMAND_CHANGE){									//コマンド・コンボ変更
			if(_key == MainView.KEY_ENTER){
				// Every accepted change (reorder, add, support clear, tab switch) plays a WAIT
				// pause. The slide geometry is reset here, and updateFrame picks the motion from
				// _changeType.
				if(touchCommandChange(playerData,gameData,questData,soundData)){
					_initFrame = 0;
					_marginX = MOVE_MARGIN/(_gsize / 2) ;
					_moveX = 720 / (_gsize / 2);
					_action = ACTION_COMMAND_CHANGE_WAIT;
				}
				return INIT_KEY_RESET;
			}
		}else if(_action == ACTION_COMMAND_CHANGE_WAIT){
			if(updateFrame()){
				_action = ACTION_COMMAND_CHANGE;
				_moveX = 0;
				_moveY = 0;
				// Resetting here means a later tab switch or support clear, neither of which sets
				// _changeType, pauses without motion.
				_changeType = CHANGE_TYPE_NONE;
			}
			if(_key == MainView.KEY_ENTER){
				return INIT_KEY_RESET;
			}
		}else if(_action == ACTION_MATERIAL_POWER){									//強化
			if(_key == MainView.KEY_ENTER){
				touchMaterialPower(playerData,gameData,questData,soundData);
				return INIT_KEY_RESET;
			}
		}else if(_action == ACTION_EQUIP_CHANGE){
			if(_key == MainView.KEY_ENTER){
				// おまかせ takes priority; only taps outside it reach the item list and tabs.
				if(!touchRecomendButton(playerData,gameData,questData,soundData)){
					touchEquip(playerData,gameData,soundData);
				}
				return INIT_KEY_RESET;
			}
		}
		return 0;
	}
	
	/**
	 * フレーム更新
	 * @return true:アニメ終了
	 */
	private boolean updateFrame(){
		boolean result = false;
		if(_initFrame < WAIT_FRAME){
			
			// Each call before WAIT_FRAME moves the slide one step and counts it; the
			// command-change wait may then override the result by change type.
			_moveX -= _marginX;
			_initFrame++;
			if(_action == ACTION_COMMAND_CHANGE_WAIT){
				if(_changeType == CHANGE_TYPE_NONE){
					// NONE keeps the command screen in place during the pause.
					_moveX = 0;
				}else if(_changeType == CHANGE_TYPE_NEW_CMD){
					//追加時は通常の移動のまま
				}else if(_changeType == CHANGE_TYPE_CMD_CHG_0){
					// Read after the increment, so _initFrame here runs from 1 to 12.
					_moveX = MOVE_CMD_CHG_0_X[_initFrame];
					_moveY = MOVE_CMD_CHG_0_Y[_initFrame];
				}else if(_changeType == CHANGE_TYPE_CMD_CHG_1){
					_moveX = MOVE_CMD_CHG_1_X[_initFrame];
					_moveY = MOVE_CMD_CHG_1_Y[_initFrame];
				}else if(_changeType == CHANGE_TYPE_CMD_CHG_2){
					_moveX = MOVE_CMD_CHG_2_X[_initFrame];
					_moveY = MOVE_CMD_CHG_2_Y[_initFrame];
				}
			}
		}else{
			result = true;
		}
		return result;
	}
	
	/**
	 * キャラ選択タッチ
	 * @param soundData :サウンド
	 */
	private boolean touchChar(SoundData soundData){
		boolean result = false;
		int touchX = _touchX;
		int touchY = _touchY;
		int charX = _gsize * OFF_CHAR_X / 2;
		int charY = _gsize * OFF_CHAR_Y / 2;
		int charW = _gsize * CHAR_WIDTH / 2;
		int charH = _gsize * CHAR_HEIGHT / 2;
		// Four fixed slots 30 units apart: slot i spans x from (2 + 30i) * g / 2 for 26 * g / 2.
		// With gsize 4, slot 1 covers x 64 to 116 and y 64 to 184.
		for(int i=0;i<CHAR_MAX;i++){
			int off_x = (OFF_CHAR_X + (i * SPAN_CHAR_X)) * _gsize / 2;
			int off_y = charY;
			if(touchX >= off_x && touchX <= off_x + charW){
				if(touchY >= off_y && touchY <= off_y + charH){
					// Empty slots at or beyond _charCount ignore the tap, and the loop goes on to
					// the next slot.
					if(i < _charCount){
						_charNo = i;
						soundData.playSound(0);
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 控えメンバー選択タッチ
	 * @param soundData :サウンド
	 */
	private boolean touchUnit(SoundData soundData){
		boolean result = false;
		int touchX = _touchX;
		int touchY = _touchY;
		int stW = _gsize * CHAR_ST_WIDTH / 2;
		int stH = _gsize * CHAR_ST_HEIGHT / 2;
		// Example: bench slot 0 at gsize 4 spans x 4 to 118 and y (51 + 54) * 2 = 210 to 236.
		for(int i=0;i<_unitCount;i++){
			int off_x = OFF_ST_X[i] * _gsize / 2;
			int off_y = (OFF_ST_Y[i] + OFF_UNIT_LIST2_Y) * _gsize / 2;
			if(touchX >= off_x && touchX <= off_x + stW){
				if(touchY >= off_y && touchY <= off_y + stH){
					// draw() later reads _unitNo for ACTION_UNIT_INFO.
					_unitNo = i;
					soundData.playSound(0);
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 切替ボタンタッチ
	 * @param gameData :ゲームデータ
	 * @param soundData :サウンド
	 */
	private boolean touchChangeButton(GameData gameData,SoundData soundData){
		// Starts true and is cleared on a miss, so true means the 切替 box at (100, 22), 18 by 7,
		// was hit.
		boolean result = true;
		int touchX = _touchX;
		int touchY = _touchY;
		int off_x = _gsize * OFF_CHANGE_BUTTON_X / 2;
		int off_y = _gsize * OFF_CHANGE_BUTTON_Y / 2;
		int changeW = _gsize * CHANGE_BUTTON_WIDTH / 2;
		int changeH = _gsize * CHANGE_BUTTON_HEIGHT / 2;
		if(touchX >= off_x && touchX <= off_x + changeW){
			if(touchY >= off_y && touchY <= off_y + changeH){
				
				// Moves to the next party member. With _charCount 3, member 2 wraps to 0, and a
				// _charCount of 0 also lands on 0.
				_charNo = _charNo +1;
				if(_charNo >= _charCount){
					_charNo = 0;
				}
				// On a combo tab the new member's combo lists are seeded, just as on a tab switch.
				if(_infoTab == INFO_TAB_COMBO1 || _infoTab == INFO_TAB_COMBO2){
 					comboInit(gameData);
				}
				soundData.playSound(0);
			}else{
				result = false;
			}
		}else{
			result = false;
		}
		return result;
	}
	
	/**
	 * パーティチェンジボタンタッチ
	 * @param soundData :サウンド
	 */
	private boolean touchPartyChangeButton(SoundData soundData){
		boolean result = false;
		int touchX = _touchX;
		int touchY = _touchY;
		// Box at logical (85, 22), 32 by 7: the メンバー変更 button drawn on the selection screen.
		int off_x = _gsize * OFF_PARTY_CHANGE_BUTTON_X / 2;
		int off_y = _gsize * OFF_PARTY_CHANGE_BUTTON_Y / 2;
		int changeW = _gsize * PARTY_CHANGE_BUTTON_WIDTH / 2;
		int changeH = _gsize * PARTY_CHANGE_BUTTON_HEIGHT / 2;
		if(touchX >= off_x && touchX <= off_x + changeW){
			if(touchY >= off_y && touchY <= off_y + changeH){
				soundData.playSound(0);
				result = true;
			}
		}
		return result;
	}
	
	
	/**
	 * コマンドボタンタッチ
	 * @return -1:タッチナシ
	 */
	private int touchCmdButton(){
		int result  = -1;
		int touchX = _touchX;
		int touchY = _touchY;
		int cmdX = _gsize * OFF_CMD_X / 2;
		int cmdY = _gsize * OFF_CMD_Y / 2;
		int cmdW = _gsize * CMD_WIDTH / 2;
		int cmdH = _gsize * CMD_HEIGHT / 2;
		// Same positions as initCharInfo's slots (x 4, 34, 64, 94). At gsize 4, button 2 spans x
		// 128 to 170 and y 242 to 278. The result stays -1 when no button is hit.
		for(int i=0;i<CMD_MAX;i++){
			int off_x = (OFF_CMD_X + (i * SPAN_CMD_X)) * _gsize / 2;
			int off_y = cmdY;
			if(touchX >= off_x && touchX <= off_x + cmdW){
				if(touchY >= off_y && touchY <= off_y + cmdH){
					result = i;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * コマンド・メンバー入替・武器装備変更・ステータスアップ
	 * @param soundData
	 */
	private boolean touchCmd(SoundData soundData){
		boolean result = false;
		int touchNo = touchCmdButton();
		// Each button opens its screen and builds that screen's layout. Equipment always opens on
		// page 0 but keeps the last _equipType.
		if(touchNo >= 0){
			if(touchNo == CMD_MEMBER_CHANGE){
				_action = ACTION_UNIT_LIST_WAIT;
				initUnitList();
			}else if(touchNo == CMD_COMMAND){
				// The command screen always opens on the command tab with no pending animation.
				_infoTab = INFO_TAB_COMMAND;
				_action = ACTION_COMMAND_CHANGE;
				_changeType = CHANGE_TYPE_NONE;
				initCommandChange();
			}else if(touchNo == CMD_EQUIP_CHANGE){
				_pageNo = 0;
				_action = ACTION_EQUIP_CHANGE;
				initEquipChange();
			}else if(touchNo == CMD_MATERIAL_POWER){
				_action = ACTION_MATERIAL_POWER;
				initMaterialPower();
			}else{
				return result;
			}
			soundData.playSound(0);
			result = true;
		}
		return result;
	}

	/**
	 * キャラチェンジ
	 * @param gameData :パーティ編成
	 * @param soundData :サウンド
	 * @param imageData :キャラ画像
	 */
	private boolean touchCharChange(GameData gameData,SoundData soundData, ImageData imageData){
		boolean result = false;
		int touchX = _touchX;
		int touchY = _touchY;
		int nameX = OFF_ST_X[0] * _gsize / 2;
		int nameY = (OFF_ST_Y[0] + OFF_UNIT_LIST1_Y) * _gsize / 2;
		int nameW = _gsize * CHAR_ST_WIDTH / 2;
		int nameH = _gsize * CHAR_ST_HEIGHT / 2;
		// Rows are the bench grid shifted down by OFF_UNIT_LIST1_Y (9) instead of the selection
		// screen's 54.
		for(int i=0;i<_unitCount;i++){
			int off_x = OFF_ST_X[i] * _gsize / 2;
			int off_y = (OFF_ST_Y[i] + OFF_UNIT_LIST1_Y) * _gsize / 2;
			if(touchX >= off_x && touchX <= off_x + nameW){
				if(touchY >= off_y && touchY <= off_y + nameH){
					_changeCharNo = i;
					// Inside the party, changeMember gets the member slot and the tapped bench
					// index. Otherwise setMember fills slot _charNo, and the local counts shift by
					// one so later hit tests use the new sizes.
					if(_charNo < _charCount){
						gameData.changeMember(_charNo,_changeCharNo,imageData);
					}else{
						gameData.setMember(_charNo,_changeCharNo);
						_charCount++;
						_unitCount--;
					}
					soundData.playSound(2);
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * パーティ入れ替え
	 * @param gameData :パーティ編成
	 * @param playerData:プレイヤーデータ
	 * @param soundData :サウンド
	 * @param imageData :キャラ画像
	 */
	private boolean touchPartyList(GameData gameData,PlayerData playerData,SoundData soundData, ImageData imageData){
		boolean result = false;
		int touchX = _touchX;
		int touchY = _touchY;
		int listX = _gsize * OFF_PARTY_LIST_X / 2;
		int listY = _gsize * OFF_UNIT_LIST1_Y / 2 + OFF_PARTY_LIST_Y;
		int listW = _gsize * PARTY_LIST_WIDTH / 2;
		int listH = _gsize * PARTY_LIST_HEIGHT / 2;
		int listCount = gameData.getUnitListCount();
		// Stored parties are shown only when GameData reports any. There are three rows, each with
		// an apply button at x 2 and a save button 60 units to its right.
		if(listCount > 0){
			for(int i=0;i<3;i++){
				int off_x = _gsize * (OFF_PARTY_LIST_X) / 2;
				// Row i top is (111 + 15i + 9) * g / 2; for i = 1 at gsize 4 that is 270, with the
				// bottom at 296.
				int off_y = (OFF_PARTY_LIST_Y + (i * SPAN_PARTY_LIST_Y) + OFF_UNIT_LIST1_Y) * _gsize / 2;
				if(touchX >= off_x && touchX <= off_x + listW){
					if(touchY >= off_y && touchY <= off_y + listH){
						// Left button: changeMemberPartyList receives the row index and the player
						// data.
						gameData.changeMemberPartyList(i,playerData,imageData);
						soundData.playSound(2);
						return true;
					}
				}
				off_x = _gsize * (OFF_PARTY_LIST_X + SPAN_PARTY_LIST_X) / 2;
				off_y = (OFF_PARTY_LIST_Y + (i * SPAN_PARTY_LIST_Y) + OFF_UNIT_LIST1_Y) * _gsize / 2;
				if(touchX >= off_x && touchX <= off_x + listW){
					if(touchY >= off_y && touchY <= off_y + listH){
						// Right button, under the 現在のパーティを保存 label: updatePartyList receives the
						// row index.
						gameData.updatePartyList(i,playerData);
						soundData.playSound(2);
						return true;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * コマンド・コンボ・補助の変更タッチ
	 * @param playerData
	 * @param gameData
	 * @param questData
	 * @param soundData
	 * @return true:変更あり
	 */
	private boolean touchCommandChange(PlayerData playerData,GameData gameData,QuestData questData,
			SoundData soundData){
		// Checks run in this order: support clear, reorder of a registered slot, add from the
		// skill grid, tab switch. The first hit returns. Refused taps play sound 1 and return
		// false.
		boolean result = false;
		int touchX = _touchX;
		int touchY = _touchY;
		int cmdX = _gsize * CMD_WIDTH / 2;
		int cmdY = _gsize * 67 / 2;
		int cmdW = _gsize * 18 / 2;
		int cmdH = _gsize * CMD_HEIGHT / 2;
		// The member's level gates the skill grid below through UnitInfo.UNIT_SKILL_LEVEL. Slots
		// are cmdW (18 units) wide and CMD_HEIGHT tall.
		int level = gameData.getLevel(_charNo);
		int skillNo = 0;
		int questFlg = 1;
		int cmdCount = gameData.getCmdCount(_charNo);
		// cmdCount is the length of the list the current tab edits; combo tabs choose list 0 or 1
		// through _infoTab - 1.
		if(_infoTab == INFO_TAB_COMBO1 || _infoTab == INFO_TAB_COMBO2){
			cmdCount = gameData.getComboListCount(_charNo,_infoTab-1);
		}else if(_infoTab == INFO_TAB_SUPPORT){
			cmdCount = gameData.getSupportCount(_charNo);
			//補助リストのクリア
			int off_x = _gsize * 97 / 2;
			int off_y = _gsize * 67 / 2;
			if(touchX >= off_x && touchX <= off_x + cmdW){
				if(touchY >= off_y && touchY <= off_y + cmdH){
					if(cmdCount > 0){
						gameData.setSupportCount(_charNo,0);
						soundData.playSound(4);
						result = true;
						return result;
					}
				}
			}
		}
		int unitType = gameData.getUnitType(_charNo);
		// Per unit type, a combo tutorial quest and the command it looks for. With -1 there is no
		// quest, questFlg stays 1, and the combo checks below never fire.
		int comboQuestNo = QuestData.TUTORIAL_COMBO_QUEST[unitType];
		int comboCmd = QuestData.TUTORIAL_COMBO_CMD_NO[unitType];
		if(comboQuestNo > -1){
			questFlg = questData.getQuestFlg(comboQuestNo);
		}
		//登録済みリストの入れ替え
		for(int i=0;i<cmdCount;i++){
			// Slot i starts at x 2 + 19i, all at y 67. With four commands, the slots cover x 2 to
			// 77 in logical units.
			int off_x = (2 + (i * 19)) * _gsize / 2;
			int off_y = _gsize * 67 / 2;
			if(touchX >= off_x && touchX <= off_x + cmdW){
				if(touchY >= off_y && touchY <= off_y + cmdH){
					int cmdNo = i;
					if(_infoTab == INFO_TAB_COMMAND){
						// Slot 0 cannot move, and a list shorter than 3 has nothing to reorder.
						if(cmdNo == 0 || cmdCount < 3){
							soundData.playSound(1);
							return result;
						}
						// Slot 1 pairs with the last slot; later slots pair with the one before.
						// With four commands, tapping 1 pairs 1 with 3, and tapping 3 pairs 3 with
						// 2. The longer CHG_0 path is used only when slot 1 pairs with slot 3.
						if(cmdNo <= 1){
							gameData.changeCommandList(_charNo,cmdNo,cmdCount-1);
							if(cmdCount > 3){
								_changeType = CHANGE_TYPE_CMD_CHG_0;
							}else{
								_changeType = CHANGE_TYPE_CMD_CHG_1;
							}
							_changeNo = cmdNo;
						}else{
							gameData.changeCommandList(_charNo,cmdNo,cmdNo-1);
							_changeType = CHANGE_TYPE_CMD_CHG_1;
							_changeNo = cmdNo-1;
						}
						// Completes tutorial 04 once, and only for its designated unit type.
						// Setting the local Clear makes the guide bubble appear.
						if(_tutorial04Clear == 0 && unitType == QuestData.MAIN_QUEST_04_COMMAND_CHANGE_UNIT_TYPE){
							questData.setQuestNum(QuestData.MAIN_QUEST_04_COMMAND_CHANGE,1);
							questData.setQuestFlg(QuestData.MAIN_QUEST_04_COMMAND_CHANGE,1);
							_tutorial04Clear = 1;
						}
					}else if(_infoTab == INFO_TAB_COMBO1 || _infoTab == INFO_TAB_COMBO2){
						// Combo lists may reorder slot 0: it pairs with the last slot (CHG_0 when
						// there are more than two entries), and the others pair with their
						// predecessor.
						if(cmdNo <= 0){
							gameData.changeComboList(_charNo,_infoTab-1,cmdNo,cmdCount-1);
							if(cmdCount > 2){
								_changeType = CHANGE_TYPE_CMD_CHG_0;
							}else{
								_changeType = CHANGE_TYPE_CMD_CHG_1;
							}
							_changeNo = cmdNo;
						}else{
							gameData.changeComboList(_charNo,_infoTab-1,cmdNo,cmdNo-1);
							_changeType = CHANGE_TYPE_CMD_CHG_1;
							_changeNo = cmdNo-1;
						}
						// The combo tutorial is rechecked after every reorder; chkComboList looks
						// in list 0 for comboCmd.
						if(questFlg < 1 && gameData.chkComboList(_charNo, 0, comboCmd)){
							questData.setQuestNum(comboQuestNo, 1);
							questData.setQuestFlg(comboQuestNo, 1);
						}
					}else if(_infoTab == INFO_TAB_SUPPORT){
						if(cmdNo <= 0){
							gameData.changeSupportList(_charNo,cmdNo,cmdCount-1);
						}else{
							gameData.changeSupportList(_charNo,cmdNo,cmdNo-1);
						}
						// With a single support entry the change is accepted but no motion is set,
						// so the pause uses the current _changeType, which is NONE after any
						// earlier wait.
						if(cmdCount >= 2){
							_changeType = CHANGE_TYPE_CMD_CHG_1;
							_changeNo = 0;
						}
					}
					soundData.playSound(4);
					result = true;
					return result;
				}
			}
		}
		//スキルリストから登録
		int skillCount = gameData.getSkillCount(_charNo);
		for(int j=0;j<3 && skillNo<skillCount;j++){
			for(int i=0;i<6 && skillNo<skillCount;i++,skillNo++){
				int off_x = (2 + (i * 19)) * _gsize / 2;
				int off_y = (97 + (j * 21)) * _gsize / 2;
				int skillLevel = UnitInfo.UNIT_SKILL_LEVEL[unitType][skillNo];
				int skillRank = gameData.getSkillRank(_charNo, skillNo);
				if(touchX >= off_x && touchX <= off_x + cmdW){
					if(touchY >= off_y && touchY <= off_y + cmdH){
						// Skills above the member's level are refused before any tab rule applies.
						if(level < skillLevel){
							soundData.playSound(1);
							return result;
						}
						if(_infoTab == INFO_TAB_COMMAND){
							// The command list holds up to 4. While shorter, the skill is
							// appended; once full, it replaces the last entry, slot 3.
							if(cmdCount < 4){
								gameData.setCmdCount(_charNo,cmdCount+1);
								gameData.setCommandList(_charNo,cmdCount,skillNo);
								_changeNo = cmdCount;
							}else{
								gameData.setCommandList(_charNo,cmdCount-1,skillNo);
								_changeNo = cmdCount-1;
							}
						}else if(_infoTab == INFO_TAB_COMBO1 || _infoTab == INFO_TAB_COMBO2){
							// For combos, skills other than skill 0 need rank 2 or higher, and
							// the list holds up to 3 entries.
							if(skillNo > 0 && skillRank < 2){
								soundData.playSound(1);
								return result;
							}
							if(cmdCount < 3){
								gameData.setComboListCount(_charNo,_infoTab-1,cmdCount+1);
								gameData.setComboList(_charNo,_infoTab-1,cmdCount,skillNo);
								_changeNo = cmdCount;
							}else{
								gameData.setComboList(_charNo,_infoTab-1,cmdCount-1,skillNo);
								_changeNo = cmdCount-1;
							}
							// The combo tutorial is rechecked after every addition as well as
							// every reorder.
							if(questFlg < 1 && gameData.chkComboList(_charNo, 0, comboCmd)){
								questData.setQuestNum(comboQuestNo, 1);
								questData.setQuestFlg(comboQuestNo, 1);
							}
						}else if(_infoTab == INFO_TAB_SUPPORT){
							// For support, skills other than skill 0 need rank 4 or higher, the
							// list holds 2 entries, and duplicates are refused.
							if(skillNo > 0 && skillRank < 4){
								soundData.playSound(1);
								return result;
							}
							//重複登録は不可
							if(cmdCount >= 1 && gameData.chkSupportList(_charNo, skillNo)){
								soundData.playSound(1);
								return result;
							}
							// With 2 entries already, the new skill overwrites slot 1.
							if(cmdCount < 2){
								gameData.setSupportCount(_charNo,cmdCount+1);
								gameData.setSupportList(_charNo,cmdCount,skillNo);
								_changeNo = cmdCount;
							}else{
								gameData.setSupportList(_charNo,cmdCount-1,skillNo);
								_changeNo = cmdCount-1;
							}
						}
						// New entries use the plain linear slide for the pause.
						_changeType = CHANGE_TYPE_NEW_CMD;
						soundData.playSound(4);
						result = true;
						return result;
					}
				}
			}
		}
		//タブ切り替え
		int tab_off_y = _gsize * OFF_COMMAND_TAB_Y / 2;
		int tabW = _gsize * COMMAND_TAB_WIDTH / 2;
		int tabH = _gsize * COMMAND_TAB_HEIGHT / 2;
		int stageNo = playerData.getStageNo();
		int tabCount = getCommandTabListCount(stageNo);
		for(int i=0;i<tabCount;i++){
			int off_x = (OFF_COMMAND_TAB_X + (i * SPAN_COMMAND_TAB_X)) * _gsize / 2;
			if(touchX >= off_x && touchX <= off_x + tabW){
				if(touchY >= tab_off_y && touchY <= tab_off_y + tabH){
					// A tab switch leaves _changeType as it is, normally NONE, so the following
					// pause does not slide.
					_infoTab = i;
					if(_infoTab == INFO_TAB_COMBO1 || _infoTab == INFO_TAB_COMBO2){
						comboInit(gameData);
					}
					soundData.playSound(0);
					result = true;
					return result;
				}
			}
		}
		return result;
	}

	/**
	 * コマンド・コンボの初期化
	 * @param gameData
	 */
	private void comboInit(GameData gameData){
		// Makes sure the list behind the chosen combo tab exists. Each new list starts with one
		// entry, skill 0, the only skill the add rules accept below rank 2. comboCount is the
		// number of lists; opening COMBO2 with a count of 1 creates only list 1 and raises the
		// count to 2. COMBO1 with a count of 1 or more changes nothing.
		int comboCount = gameData.getComboCount(_charNo);
		if(_infoTab == INFO_TAB_COMBO1 && comboCount <= 0){
			gameData.setComboList(_charNo,0,0,0);
			gameData.setComboCount(_charNo,1);
			gameData.setComboListCount(_charNo, 0,1);
		}else if(_infoTab == INFO_TAB_COMBO2 && comboCount <= 0){
			gameData.setComboList(_charNo,0,0,0);
			gameData.setComboList(_charNo,1,0,0);
			gameData.setComboListCount(_charNo, 0,1);
			gameData.setComboListCount(_charNo, 1,1);
			gameData.setComboCount(_charNo,2);
		}else if(_infoTab == INFO_TAB_COMBO2 && comboCount <= 1){
			gameData.setComboList(_charNo,1,0,0);
			gameData.setComboListCount(_charNo, 1,1);
			gameData.setComboCount(_charNo,2);
		}
	}
	
	/**
	 * OKボタンタッチ
	 * @param gameData
	 * @param soundData :サウンド
	 */
	private boolean touchCharChangeSubmit(GameData gameData,SoundData soundData, ImageData imageData){
		// True for either box; update() then returns to ACTION_START.
		boolean result = true;
		int touchX = _touchX;
		int touchY = _touchY;
		// OK box at (49, 116), 24 by 7. A second box of the same size at y 123 returns true
		// without changing members.
		int off_x = _gsize * 49 / 2;
		int off_y = _gsize * 116 / 2;
		int changeW = _gsize * IMG_BTN_OK_W / 2;
		int changeH = _gsize * IMG_BTN_OK_H / 2;
		if(touchX >= off_x && touchX <= off_x + changeW
				&& touchY >= off_y && touchY <= off_y + changeH){
			if(_charNo < _charCount){
				gameData.changeMember(_charNo,_changeCharNo,imageData);
			}else{
				gameData.setMember(_charNo,_changeCharNo);
				_charCount++;
				_unitCount--;
			}
			soundData.playSound(2);
		}else{
			off_x = _gsize * 49 / 2;
			off_y = _gsize * 123 / 2;
			changeW = _gsize * IMG_BTN_OK_W / 2;
			changeH = _gsize * IMG_BTN_OK_H / 2;
			if(touchX >= off_x && touchX <= off_x + changeW
					&& touchY >= off_y && touchY <= off_y + changeH){
				soundData.playSound(0);
			}else{
				result = false;
			}
		}
		return result;
	}

	
	/**
	 * おまかせボタンタッチ
	 * @param playerData
	 * @param gameData
	 * @param soundData :サウンド
	 */
	private boolean touchRecomendButton(PlayerData playerData,GameData gameData,QuestData questData,SoundData soundData){
		boolean result = true;
		int touchX = _touchX;
		int touchY = _touchY;
		int unitNo = _charNo;
		int off_x = _gsize * OFF_RECOMEND_BUTTON_X / 2;
		int off_y = _gsize * OFF_RECOMEND_BUTTON_Y / 2;
		int buttonW = _gsize * RECOMEND_BUTTON_WIDTH / 2;
		int buttonH = _gsize * RECOMEND_BUTTON_HEIGHT / 2;
		// type is used only for the tutorial check.
		int type = gameData.getUnitType(unitNo);
		if(touchX >= off_x && touchX <= off_x + buttonW){
			if(touchY >= off_y && touchY <= off_y + buttonH){
				//おまかせ
				int idx = gameData.getWeaponRecomend(0, _charNo, playerData);
				if(idx >= 0){
					int itemNo = playerData.getWeapon(idx);
					int tmpItemNo = gameData.equipChange(unitNo, 0, itemNo);
					playerData.updateWeapon(idx, tmpItemNo);
					playerData.setWeaponList();
				}
				idx = gameData.getWeaponRecomend(1, _charNo, playerData);
				if(idx >= 0){
					int itemNo = playerData.getWeapon(idx);
					int tmpItemNo = gameData.equipChange(unitNo, 1, itemNo);
					playerData.updateWeapon(idx, tmpItemNo);
					playerData.setWeaponList();
				}
				idx = gameData.getWeaponRecomend(2, _charNo, playerData);
				if(idx >= 0){
					int itemNo = playerData.getWeapon(idx);
					int tmpItemNo = gameData.equipChange(unitNo, 2, itemNo);
					playerData.updateWeapon(idx, tmpItemNo);
					playerData.setWeaponList();
				}
				idx = gameData.getWeaponRecomend(3, _charNo, playerData);
				if(idx >= 0){
					int itemNo = playerData.getWeapon(idx);
					int tmpItemNo = gameData.equipChange(unitNo, 3, itemNo);
					playerData.updateWeapon(idx, tmpItemNo);
					playerData.setWeaponList();
				}
				// Completes tutorial 02 once, and only for its designated unit type.
				if(_tutorial02Clear == 0 && type == QuestData.MAIN_QUEST_02_EQUIP_CHANGE_UNIT_TYPE){
					questData.setQuestNum(QuestData.MAIN_QUEST_02_RECOMEND_EQUIP,1);
					questData.setQuestFlg(QuestData.MAIN_QUEST_02_RECOMEND_EQUIP,1);
					_tutorial02Clear = 1;
				}
				soundData.playSound(3);
				result = true;
			}else{
				// false lets update() pass the tap on to touchEquip.
				result = false;
			}
		}else{
			result = false;
		}
		return result;
	}
	
	
	/**
	 * 武器選択ボタンタッチ
	 * @param playerData :プレイヤーデータ
	 * @param gameData :パーティ編成
	 * @param soundData :サウンド
	 */
	private boolean touchEquip(PlayerData playerData,GameData gameData,SoundData soundData){
		int touchX = _touchX;
		int touchY = _touchY;
		int weaponX = WEAPON_LIST_X[0] * _gsize / 2;
		int weaponY = WEAPON_LIST_Y[0] * _gsize / 2;
		int weaponW = _gsize * ITEM_WIDTH / 2;
		int weaponH = _gsize * ITEM_HEIGHT / 2;
		int unitNo = _charNo;
		int equipType = _equipType;
		// pageCount is the last page index: 13 items give (13 - 1) / 6 = 2, pages 0 to 2. 0 items
		// give -1 / 6, which Java truncates to 0.
		int count = playerData.getWeaponListCount(equipType);
		int pageCount = (count - 1) / WEAPON_LIST_COUNT;
		int startNo = _pageNo * WEAPON_LIST_COUNT;
		int type = gameData.getUnitType(unitNo);
		int unitSex = UnitInfo.UNIT_SEX[type];
		for(int i=0;i<WEAPON_LIST_COUNT;i++){
			// Cells stop at the end of the list. startNo walks the whole list index, not the cell
			// index.
			if(startNo >= count){
				break;
			}
			int off_x = WEAPON_LIST_X[i] * _gsize / 2;
			int off_y = WEAPON_LIST_Y[i] * _gsize / 2;
			if(touchX >= off_x && touchX <= off_x + weaponW){
				if(touchY >= off_y && touchY <= off_y + weaponH){
					// Two-step lookup: list entry to stock index, then stock index to item number.
					int idx = playerData.getWeaponList(equipType,startNo);
					int itemNo = playerData.getWeapon(idx);
					int weaponType = ItemData.WEAPON_TYPE[itemNo];
					int weaponSex = ItemData.WEAPON_TYPE_S[weaponType];
					// A sex value of 0 on either side means no restriction; otherwise the two must
					// match. Refused items play sound 1 and return false.
					if(unitSex == 0 || weaponSex == 0 || unitSex == weaponSex){
						int tmpItemNo = gameData.equipChange(unitNo, equipType, itemNo);
						// The previously equipped item goes back into the stock slot the new item
						// came from.
						playerData.updateWeapon(idx, tmpItemNo);
						playerData.setWeaponList();
						soundData.playSound(3);
						return true;
					}else{
						soundData.playSound(1);
						return false;
					}
				}
			}
			startNo++;
		}
		
		int eqX = _gsize * OFF_EQUIP_TAB_X / 2;
		int eqY = _gsize * OFF_EQUIP_TAB_Y / 2;
		int eqW = _gsize * EQUIP_TAB_WIDTH / 2;
		int eqH = _gsize * EQUIP_TAB_HEIGHT / 2;
		// Six buttons 20 units apart at y 31. Tabs 0 to 3 choose the type and reset to page 0, 4
		// goes back a page, and 5 goes forward up to pageCount. A tap on a page button at its
		// limit still returns true.
		for(int i=0;i<WEAPON_TAB_COUNT;i++){
			int off_x = (OFF_EQUIP_TAB_X + (i * SPAN_EQUIP_TAB_X)) * _gsize / 2;
			int off_y = OFF_EQUIP_TAB_Y * _gsize / 2;
			if(touchX >= off_x && touchX <= off_x + eqW){
				if(touchY >= off_y && touchY <= off_y + eqH){
					//装備種別切り替え・ページ送り
					if(i < WEAPON_TYPE_COUNT){
						_equipType = i;
						_pageNo = 0;
					}else if(i == 4){
						if(_pageNo > 0){
							_pageNo--;
						}
					}else if(i == 5){
						if(_pageNo < pageCount){
							_pageNo++;
						}
					}
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 強化
	 * @param playerData
	 * @param gameData
	 * @param questData
	 * @param soundData
	 * @return true:強化した
	 */
	private boolean touchMaterialPower(PlayerData playerData,GameData gameData,QuestData questData,
			SoundData soundData){
		int touchX = _touchX;
		int touchY = _touchY;
		int checkW = _gsize * POWER_CHECK_WIDTH / 2;
		int checkH = _gsize * POWER_CHECK_HEIGHT / 2;
		int type = gameData.getUnitType(_charNo);
		// Only status rows 2 to 9 have a check button, at the row position plus (34, -4); row 4
		// sits at (40, 89) in logical units.
		for(int i=2;i<10;i++){
			int off_x = (OFF_MATERIAL_POWER_INFO_STATUS_X[i] + SPAN_MATERIAL_POWER_CHECK_X) * _gsize / 2;
			int off_y = (OFF_MATERIAL_POWER_INFO_STATUS_Y[i] + SPAN_MATERIAL_POWER_CHECK_Y) * _gsize / 2;
			if(touchX >= off_x && touchX <= off_x + checkW){
				if(touchY >= off_y && touchY <= off_y + checkH){
					// The row index is the status number. A failed attempt plays sound 1 and keeps
					// scanning, so the method ends with false.
					if(updateMaterialPower(playerData,gameData,i)){
						if(_tutorial06Clear == 0 && type == QuestData.MAIN_QUEST_06_MATERIAL_POWER_UNIT_TYPE){
							questData.setQuestNum(QuestData.MAIN_QUEST_06_MATERIAL_POWER,1);
							questData.setQuestFlg(QuestData.MAIN_QUEST_06_MATERIAL_POWER,1);
							_tutorial06Clear = 1;
						}
						soundData.playSound(2);
						return true;
					}else{
						soundData.playSound(1);
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * 素材を消費してステータスを強化
	 * @param playerData
	 * @param gameData
	 * @param type :ステータス番号
	 * @return true:強化した
	 */
	private boolean updateMaterialPower(PlayerData playerData,GameData gameData,int type){
		boolean result = true;
		int itemCount = 0;
		int charNo = _charNo;
		int unitType = gameData.getUnitType(charNo);
		// power is the member's remaining strengthen count; it and the material stock must both be
		// positive.
		int power = gameData.getMaterialPowerCount(charNo);
		int unitBorn = UnitInfo.UNIT_BORN[unitType];
		// The material comes from column 1 of DROP_MATERIAL_ITEM, in the row for the unit's
		// UNIT_BORN value.
		int dropItemNo = ItemData.DROP_MATERIAL_ITEM[unitBorn][1];
		int idx = playerData.chkItem(dropItemNo);
		if(idx >= 0){
			itemCount = playerData.getItemStockCount(idx);
		}
		int cost = 0;
		if(type > -1){
			cost = playerData.getSilver();
		}
		// The && order matters: deleteItem runs only after both counts pass, and the power-up
		// applies only if the deletion succeeds. When the item is missing, idx is negative and
		// itemCount stays 0, so deleteItem is never called with it.
		if(itemCount > 0 && power > 0 && playerData.deleteItem(idx)){
			gameData.materialPowerUp(charNo, type);
		}else{
			result = false;
		}
		return result;
	}
	
	/**
	 * ガイドタッチ
	 * @return true:消す
	 */
	private boolean touchGuide(){
		boolean result = false;
		int touchX       = _touchX;
		int touchY       = _touchY;
		int guideX = _gsize * OFF_GUIDE_MSG_X / 2;
		int guideY = _gsize * OFF_GUIDE_MSG_Y / 2;
		int guideW = _gsize * GUIDE_MSG_WIDTH / 2;
		int guideH = _gsize * GUIDE_MSG_HEIGHT / 2;
		// Box at (7, 120), 80 by 14, the same area drawLogWin2 outlines. It answers only while the
		// bubble is showing.
		if(touchX >= guideX && touchX <= guideX + guideW){
			if(touchY >= guideY && touchY <= guideY + guideH){
				if(_tutorial02Flg != _tutorial02Clear || _tutorial04Flg != _tutorial04Clear
						|| _tutorial06Flg != _tutorial06Clear){
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * X,Y,W,H,R
	 */
	private void initCharSelect(){
		// Fills slots 0 to 6 in DRAW_CHAR_SELECT_* order. Text slots need only X and Y, and slot 6
		// only Y, the bench list's offset. Unwritten fields keep values from earlier screens, and
		// draw() does not read them.
		int n = 0;
		/**************************************************************************************
		 * SUB_PARTY_LABEL
		 *************************************************************************************/
		//パーティラベル
		_drawX[n] = OFF_INFO_MAIN_PARTY_LABEL_X;
		_drawY[n] = OFF_INFO_MAIN_PARTY_LABEL_Y;
		_drawW[n] = PARTY_LABEL_WIDTH;
		_drawH[n] = PARTY_LABEL_HEIGHT;
		_drawR[n] = PARTY_LABEL_R;
		n++;
		//パーティ
		_drawX[n] = OFF_INFO_MAIN_PARTY_LABEL_NAME_X;
		_drawY[n] = OFF_INFO_MAIN_PARTY_LABEL_NAME_Y;
		n++;
		//パーティ変更ボタン
		_drawX[n] = OFF_PARTY_CHANGE_BUTTON_X;
		_drawY[n] = OFF_PARTY_CHANGE_BUTTON_Y;
		_drawW[n] = PARTY_CHANGE_BUTTON_WIDTH;
		_drawH[n] = PARTY_CHANGE_BUTTON_HEIGHT;
		_drawR[n] = 3;
		n++;
		//パーティ変更ボタン名
		_drawX[n] = OFF_PARTY_CHANGE_BUTTON_NAME_X;
		_drawY[n] = OFF_PARTY_CHANGE_BUTTON_NAME_Y;
		n++;
		//控えメンバー背景
		_drawX[n] = OFF_INFO_SUB_PARTY_LABEL_FILL_X;
		_drawY[n] = OFF_INFO_SUB_PARTY_LABEL_FILL_Y;
		_drawW[n] = SUB_PARTY_WIDTH;
		_drawH[n] = SUB_PARTY_HEIGHT;
		n++;
		//控えメンバーラベル
		_drawX[n] = OFF_INFO_SUB_PARTY_LABEL_X;
		_drawY[n] = OFF_INFO_SUB_PARTY_LABEL_Y;
		n++;
		
		//リスト要素
		_drawY[n] = OFF_UNIT_LIST2_Y;
	}

	private void initCharInfo(){
		// Slots 3 to 5 set only X. draw() takes every button's Y, size and radius from slot 2 and
		// adds slot 6's X to each button's X to place its label.
		int n = 0;
		/**************************************************************************************
		 * INFO
		 *************************************************************************************/
		//インフォ（キャラ画像、名前など。能力値、装備品など）
		_drawX[n] = OFF_INFO_X;
		_drawY[n] = OFF_INFO_Y;
		_drawW[n] = INFO_WIDTH;
		_drawH[n] = INFO_HEIGHT;
		_drawR[n] = INFO_R;
		n++;
		//コマンドボタン枠
		_drawX[n] = OFF_INFO2_X;			//off_x
		_drawY[n] = OFF_INFO2_Y;			//off_y
		_drawW[n] = INFO2_WIDTH;		//width
		_drawH[n] = INFO2_HEIGHT;		//height
		_drawR[n] = INFO2_R;
		n++;
		//コマンドボタン
		_drawX[n] = OFF_CMD_X;
		_drawY[n] = OFF_CMD_Y;
		_drawW[n] = CMD_WIDTH;
		_drawH[n] = CMD_HEIGHT;
		_drawR[n] = CMD_R;
		n++;
		//2番目のボタンX
		_drawX[n] = 34;
		n++;
		//3番目のボタンX
		_drawX[n] = 64;
		n++;
		//4番目のボタンX
		_drawX[n] = 94;
		n++;
		//ボタン名
		_drawX[n] = SPAN_CMD_NAME_X;
		_drawY[n] = OFF_CMD_NAME_Y;
		n++;
	}

	private void initUnitList(){
		// Also restarts the slide. _marginX keeps the value set at ACTION_START, which every visit
		// to the selection screen passes through, so the list slides in over WAIT_FRAME steps.
		int n = 0;
		/**************************************************************************************
		 * SUB_PARTY
		 *************************************************************************************/
		//サブパーティ背景
		_drawX[n] = OFF_RECOMEND_PARTY_LIST_BG_X;
		_drawY[n] = OFF_RECOMEND_PARTY_LIST_BG_Y;
		_drawW[n] = RECOMEND_PARTY_WIDTH;
		_drawH[n] = RECOMEND_PARTY_HEIGHT;
		n++;
		//パーティ変更
		_drawX[n] = OFF_RECOMEND_PARTY_LIST_NAME_X;
		_drawY[n] = OFF_RECOMEND_PARTY_LIST_NAME_Y;
		n++;
		//現在の状態で保存
		_drawX[n] = 63;
		_drawY[n] = 115;
		n++;
		//リスト開始位置
		_drawY[n] = OFF_UNIT_LIST1_Y;
		_initFrame = 0;
		_moveX = 720 / (_gsize / 2);
	}

	private void initUnitInfo(){
		// Single window slot used by the bench-member info screen.
		int n = 0;
		//インフォ（キャラ画像、名前など。能力値、装備品など）
		_drawX[n] = OFF_INFO_X;
		_drawY[n] = OFF_INFO_Y;
		_drawW[n] = INFO_WIDTH;
		_drawH[n] = INFO_HEIGHT;
		_drawR[n] = INFO_R;
		n++;
	}

	private void initCharChange(){
		int n = 0;
		//インフォ（キャラ画像、名前など。能力値、装備品など）
		_drawX[n] = OFF_INFO_X;
		_drawY[n] = OFF_INFO_Y;
		_drawW[n] = INFO_WIDTH;
		_drawH[n] = INFO_HEIGHT;
		_drawR[n] = INFO_R;
		n++;
	}

	private void initCommandChange(){
		// Twelve slots in DRAW_COMMAND_CHANGE_* order. Tabs 1 to 3 set only X and share slot 0's Y
		// and size, and slot 4's X is the label inset added to each tab's X. Tab X values 2, 32,
		// 62 and 92 match touchCommandChange's 2 + 30i.
		int n = 0;
		/**************************************************************************************
		 * COMMAND_INFO
		 *************************************************************************************/
		//インフォ（コマンド、コンボ、補助）タブ
		_drawX[n] = OFF_COMMAND_TAB_X;
		_drawY[n] = OFF_COMMAND_TAB_Y;
		_drawW[n] = COMMAND_TAB_WIDTH;
		_drawH[n] = COMMAND_TAB_HEIGHT;
		_drawR[n] = COMMAND_TAB_R;
		n++;
		//2番目のタブX
		_drawX[n] = 32;
		n++;
		//3番目のタブX
		_drawX[n] = 62;
		n++;
		//4番目のタブX
		_drawX[n] = 92;
		n++;
		//タブ名
		_drawX[n] = SPAN_COMMAND_TAB_NAME_X;
		_drawY[n] = OFF_COMMAND_TAB_NAME_Y;
		n++;
		//ヘッダ枠
		_drawX[n] = 2;
		_drawY[n] = 31;
		_drawW[n] = INFO_TAB_WIDTH;
		_drawH[n] = INFO_TAB_HEIGHT;
		_drawR[n] = INFO_TAB_R;
		n++;
		//コマンドリスト背景
		_drawX[n] = 0;
		_drawY[n] = 59;
		_drawW[n] = TAB_AREA_WIDTH;
		_drawH[n] = TAB_AREA_HEIGHT;
		n++;
		//スキルリスト背景
		_drawX[n] = 0;
		_drawY[n] = 90;
		_drawW[n] = TAB_AREA_WIDTH;
		_drawH[n] = TAB_AREA_HEIGHT;
		n++;
		//ヘッダ文字1
		_drawX[n] = OFF_INFO_HEAD_TAB_X;
		_drawY[n] = OFF_INFO_HEAD_TAB_Y;
		n++;
		//ヘッダ文字2
		_drawX[n] = 3;
		_drawY[n] = 37;
		n++;
		//インフォガイド
		_drawX[n] = OFF_INFO_COMMAND_GUID1_X;
		_drawY[n] = OFF_INFO_COMMAND_GUID1_Y;
		n++;
		//インフォガイド2
		_drawX[n] = OFF_INFO_COMMAND_GUID2_X;
		_drawY[n] = OFF_INFO_COMMAND_GUID2_Y;
		n++;
	}

	private void initEquipChange(){
		// Fills slots 0 to 4 with the same tab geometry as the command screen's first five slots.
		int n = 0;
		/**
		 * WEAPON_TAB
		 */
		//タブ
		_drawX[n] = 2;
		_drawY[n] = 42;
		_drawW[n] = COMMAND_TAB_WIDTH;
		_drawH[n] = COMMAND_TAB_HEIGHT;
		_drawR[n] = COMMAND_TAB_R;
		n++;
		//2番目のタブX
		_drawX[n] = 32;
		n++;
		//3番目のタブX
		_drawX[n] = 62;
		n++;
		//4番目のタブX
		_drawX[n] = 92;
		n++;
		//タブ名
		_drawX[n] = 2;
		_drawY[n] = 46;
		n++;
	}

	private void initMaterialPower(){
		int n = 0;
		/**
		 * WEAPON_TAB
		 */
		//タブ
		_drawX[n] = 2;
		_drawY[n] = 42;
		_drawW[n] = COMMAND_TAB_WIDTH;
		_drawH[n] = COMMAND_TAB_HEIGHT;
		_drawR[n] = COMMAND_TAB_R;
		n++;
		//2番目のタブX
		_drawX[n] = 32;
		n++;
		//3番目のタブX
		_drawX[n] = 62;
		n++;
		//4番目のタブX
		_drawX[n] = 92;
		n++;
		//タブ名
		_drawX[n] = 2;
		_drawY[n] = 46;
		n++;
	}

	/**
	 * 描画
	 * @param g
	 * @param imageData :画像
	 * @param w :幅
	 * @param h :高さ
	 * @param playerData :プレイヤーデータ
	 * @param gameData :ゲームデータ
	 */
	public void draw(Graphics g,ImageData imageData,int w,int h,PlayerData playerData,GameData gameData){
		int stageNo = playerData.getStageNo();
		int n = 0;
		int offX = 0;
		int offY = 0;
		int sizeX = 0;
		int sizeY = 0;
		int round = 0;
		int type = 0;
		int count = 0;
		String str1 = "";
		String str2 = "";
		String str3 = "";
		String str4 = "";
		// lock and unlock bracket all drawing for this frame.
		g.lock();
		g.setColor(MainView.BG_COLOR);								//背景色
		g.fillRect(0, 0, w, h);										//背景色
		
		g.setFontSize(4);
		g.setColor(MainView.TEXT_COLOR);
		// The slide state draws like the settled state; only the offsets differ.
		if(_action == ACTION_CHAR_SELECT_WAIT || _action == ACTION_CHAR_SELECT){
			/**************************************************************************************
			 * SUB_PARTY_LIST
			 *************************************************************************************/
			offX = _drawX[DRAW_CHAR_SELECT_MAIN_PARTY_LABEL];
			offY = _drawY[DRAW_CHAR_SELECT_MAIN_PARTY_LABEL];
			sizeX = _drawW[DRAW_CHAR_SELECT_MAIN_PARTY_LABEL];
			sizeY = _drawH[DRAW_CHAR_SELECT_MAIN_PARTY_LABEL];
			round = _drawR[DRAW_CHAR_SELECT_MAIN_PARTY_LABEL];
			g.setColor(MainView.WINDOW_STYLE_I01_COLOR);
			g.drawRoundRect(offX, offY, offX + sizeX, offY + sizeY, round, round);
			//名前
			offX = _drawX[DRAW_CHAR_SELECT_MAIN_PARTY_LABEL_NAME];
			offY = _drawY[DRAW_CHAR_SELECT_MAIN_PARTY_LABEL_NAME];
			g.setFontSize(4);
			g.setColor(MainView.TEXT_STYLE_I01_COLOR);
			g.drawString("パーティ編成", offX, offY);

			//パーティ変更ボタン
			offX = _drawX[DRAW_CHAR_SELECT_CHANGE_BUTTON];
			offY = _drawY[DRAW_CHAR_SELECT_CHANGE_BUTTON];
			sizeX = _drawW[DRAW_CHAR_SELECT_CHANGE_BUTTON];
			sizeY = _drawH[DRAW_CHAR_SELECT_CHANGE_BUTTON];
			round = _drawR[DRAW_CHAR_SELECT_CHANGE_BUTTON];
			g.drawRoundRect2(offX, offY, offX + sizeX, offY + sizeY, round, round, 2,
					MainView.BUTTON_STYLE_C01_COLOR,MainView.BUTTON_STYLE_C02_COLOR);
			//ボタン名
			offX = _drawX[DRAW_CHAR_SELECT_CHANGE_BUTTON_NAME];
			offY = _drawY[DRAW_CHAR_SELECT_CHANGE_BUTTON_NAME];
			g.setColor(MainView.BTEXT_STYLE_C02_COLOR);
			g.drawString("メンバー変更", offX, offY);
			
			// Party members are drawn with the current slide offsets and the tutorial markers.
			gameData.drawMemberList(g,_moveX,_moveY,_tutorial02Clear,_tutorial04Clear,_tutorial06Clear,_navi,imageData);
			
			//リストBG
			offX = _drawX[DRAW_CHAR_SELECT_SUB_PARTY_LIST_BG];
			offY = _drawY[DRAW_CHAR_SELECT_SUB_PARTY_LIST_BG];
			sizeX = _drawW[DRAW_CHAR_SELECT_SUB_PARTY_LIST_BG];
			sizeY = _drawH[DRAW_CHAR_SELECT_SUB_PARTY_LIST_BG];
			g.setColor(MainView.WINDOW_STYLE_I02_COLOR);
			g.fillRect(offX, offY, sizeX, sizeY);
			offX = _drawX[DRAW_CHAR_SELECT_SUB_PARTY_LIST_NAME];
			offY = _drawY[DRAW_CHAR_SELECT_SUB_PARTY_LIST_NAME];
			g.setFontSize(4);
			g.setColor(MainView.TEXT_STYLE_I02_COLOR);
			g.drawString("控えメンバー", offX, offY);
			
			offY = _drawY[DRAW_CHAR_SELECT_UNIT_LIST];
			gameData.drawUnitList(g, offY,_moveX,_moveY);
		}else if(_action == ACTION_CHAR_INFO){
			//インフォ
			offX = _drawX[DRAW_CHAR_INFO_MAIN_WINDOW];
			offY = _drawY[DRAW_CHAR_INFO_MAIN_WINDOW];
			sizeX = _drawW[DRAW_CHAR_INFO_MAIN_WINDOW];
			sizeY = _drawH[DRAW_CHAR_INFO_MAIN_WINDOW];
			round = _drawR[DRAW_CHAR_INFO_MAIN_WINDOW];
			g.drawRoundRect2(offX, offY, offX + sizeX, offY + sizeY, round, round, 2,
					MainView.WINDOW_STYLE_A01_COLOR,MainView.WINDOW_STYLE_A02_COLOR);
			gameData.drawMemberInfo(g,imageData,_charNo);
			//コマンドボタン枠
			offX = _drawX[DRAW_CHAR_INFO_CMD_WINDOW];
			offY = _drawY[DRAW_CHAR_INFO_CMD_WINDOW];
			sizeX = _drawW[DRAW_CHAR_INFO_CMD_WINDOW];
			sizeY = _drawH[DRAW_CHAR_INFO_CMD_WINDOW];
			round = _drawR[DRAW_CHAR_INFO_CMD_WINDOW];
			g.drawRoundRect2(offX, offY, offX + sizeX, offY + sizeY, round, round, 2,
					MainView.WINDOW_STYLE_J01_COLOR,MainView.WINDOW_STYLE_J02_COLOR);
			type = gameData.getUnitType(_charNo);
			// Four buttons use slot 2's geometry with their own X. A blinking PUSH marker 13 units
			// above a button shows while its tutorial is pending for the designated unit type.
			for(n=0;n<CMD_MAX;n++){
				offX = _drawX[n+DRAW_CHAR_INFO_CMD_BUTTON];
				offY = _drawY[DRAW_CHAR_INFO_CMD_BUTTON];
				sizeX = _drawW[DRAW_CHAR_INFO_CMD_BUTTON];
				sizeY = _drawH[DRAW_CHAR_INFO_CMD_BUTTON];
				round = _drawR[DRAW_CHAR_INFO_CMD_BUTTON];
				g.drawRoundRect2(offX, offY, offX + sizeX, offY + sizeY, round, round, 2,
						MainView.BUTTON_STYLE_D01_COLOR,MainView.BUTTON_STYLE_D02_COLOR);
				//チュートリアルの案内
				if(_tutorial02Clear == 0 && n == CMD_EQUIP_CHANGE && _navi && type == QuestData.MAIN_QUEST_02_EQUIP_CHANGE_UNIT_TYPE){
					g.drawBitmap(imageData.getImageCommon(ImageData.COMMON_IMG_PUSH), offX, offY - 13);
				}else if(_tutorial04Clear == 0 && n == CMD_COMMAND && _navi && type == QuestData.MAIN_QUEST_04_COMMAND_CHANGE_UNIT_TYPE){
					g.drawBitmap(imageData.getImageCommon(ImageData.COMMON_IMG_PUSH), offX, offY - 13);
				}else if(_tutorial06Clear == 0 && n == CMD_MATERIAL_POWER && _navi && type == QuestData.MAIN_QUEST_06_MATERIAL_POWER_UNIT_TYPE){
					g.drawBitmap(imageData.getImageCommon(ImageData.COMMON_IMG_PUSH), offX, offY - 13);
				}
				offX = _drawX[n+DRAW_CHAR_INFO_CMD_BUTTON] + _drawX[DRAW_CHAR_INFO_CMD_BUTTON_NAME];
				offY = _drawY[DRAW_CHAR_INFO_CMD_BUTTON_NAME];
				g.setColor(MainView.BTEXT_STYLE_D02_COLOR);
				// count steps with n, so labels follow CMD_NAME in button order.
				g.drawString("" + CMD_NAME[count], offX, offY);
				count++;
			}
		}else if(_action == ACTION_UNIT_LIST_WAIT || _action == ACTION_UNIT_LIST){
			gameData.drawChangeMember(g, _charNo, _moveX, _moveY, imageData);
			
			offY = _drawY[DRAW_UNIT_LIST_START];
			gameData.drawUnitList(g, offY,_moveX,_moveY);
			
			// The stored-party panel appears only when there are stored parties, the same guard
			// touchPartyList uses.
			if(gameData.getUnitListCount() > 0){
				//パーティリストBG
				offX = _drawX[DRAW_UNIT_LIST_PARTY_LIST_BG];
				offY = _drawY[DRAW_UNIT_LIST_PARTY_LIST_BG];
				sizeX = _drawW[DRAW_UNIT_LIST_PARTY_LIST_BG];
				sizeY = _drawH[DRAW_UNIT_LIST_PARTY_LIST_BG];
				g.setColor(MainView.WINDOW_STYLE_I02_COLOR);
				g.fillRect(offX, offY, sizeX, sizeY);

				//以下のパーティ 変更
				offY = _drawY[DRAW_UNIT_LIST_PARTY_LIST_NAME];
				offX = _drawX[DRAW_UNIT_LIST_PARTY_LIST_NAME];
				g.setFontSize(4);
				g.setColor(MainView.TEXT_STYLE_I02_COLOR);
				g.drawString("以下のパーティに変更", offX, offY);
				
				offY = _drawY[DRAW_UNIT_LIST_PARTY_LIST_SAVE_NAME];
				offX = _drawX[DRAW_UNIT_LIST_PARTY_LIST_SAVE_NAME];
				g.drawString("現在のパーティを保存", offX, offY);
				
				offY = _drawY[DRAW_UNIT_LIST_START];
				gameData.drawPartyList(g,offY,_moveX,_moveY,playerData,imageData);
			}
		}else if(_action == ACTION_UNIT_INFO){
			offX = _drawX[DRAW_UNIT_INFO_MAIN_WINDOW];
			offY = _drawY[DRAW_UNIT_INFO_MAIN_WINDOW];
			sizeX = _drawW[DRAW_UNIT_INFO_MAIN_WINDOW];
			sizeY = _drawH[DRAW_UNIT_INFO_MAIN_WINDOW];
			round = _drawR[DRAW_UNIT_INFO_MAIN_WINDOW];
			g.drawRoundRect2(offX, offY, offX + sizeX, offY + sizeY, round, round, 2,
					MainView.WINDOW_STYLE_A01_COLOR,MainView.WINDOW_STYLE_A02_COLOR);
			gameData.drawUnitListInfo(g,_unitNo,imageData);
		}else if(_action == ACTION_CHAR_CHANGE){
			offX = _drawX[DRAW_CHAR_CHANGE_MAIN_WINDOW];
			offY = _drawY[DRAW_CHAR_CHANGE_MAIN_WINDOW];
			sizeX = _drawW[DRAW_CHAR_CHANGE_MAIN_WINDOW];
			sizeY = _drawH[DRAW_CHAR_CHANGE_MAIN_WINDOW];
			round = _drawR[DRAW_CHAR_CHANGE_MAIN_WINDOW];
			g.drawRoundRect2(offX, offY, offX + sizeX, offY + sizeY, round, round, 2,
					MainView.WINDOW_STYLE_A01_COLOR,MainView.WINDOW_STYLE_A02_COLOR);
			gameData.drawUnitListInfo(g,_changeCharNo,imageData);
		}else if(_action == ACTION_COMMAND_CHANGE || _action == ACTION_COMMAND_CHANGE_WAIT){
			//コマンド、コンボ、サポート
			//オフセットXYを共通にしたので_drawXは同じで良い。
			int tabCount = 2;
			// Uses the same stage-based tab count as touchCommandChange, so only tabs that can be
			// hit are drawn.
			tabCount = getCommandTabListCount(stageNo);
					
			for(n=0;n<tabCount;n++){
				offX = _drawX[n+DRAW_COMMAND_CHANGE_TAB];
				offY = _drawY[DRAW_COMMAND_CHANGE_TAB];
				sizeX = _drawW[DRAW_COMMAND_CHANGE_TAB];
				sizeY = _drawH[DRAW_COMMAND_CHANGE_TAB];
				round = _drawR[DRAW_COMMAND_CHANGE_TAB];
				int bgColor = 0;
				int textColor = 0;
				// The selected tab uses the same colours as the command list background below it.
				if(n == _infoTab){	
					bgColor = MainView.WINDOW_STYLE_D01_COLOR;
					textColor = MainView.TEXT_STYLE_D01_COLOR;
				}else{
					bgColor = MainView.WINDOW_STYLE_D02_COLOR;
					textColor = MainView.TEXT_STYLE_D02_COLOR;
				}
				g.setColor(bgColor);
				g.drawRoundRect(offX, offY, offX + sizeX, offY + sizeY, round, round);
				offX = _drawX[n+DRAW_COMMAND_CHANGE_TAB] + _drawX[DRAW_COMMAND_CHANGE_TAB_NAME];
				offY = _drawY[DRAW_COMMAND_CHANGE_TAB_NAME];
				g.setColor(textColor);
				g.drawString("" + COMMAND_TAB_NAME[n], offX, offY);
			}
			offX = _drawX[DRAW_COMMAND_CHANGE_HEAD_BG];
			offY = _drawY[DRAW_COMMAND_CHANGE_HEAD_BG];
			sizeX = _drawW[DRAW_COMMAND_CHANGE_HEAD_BG];
			sizeY = _drawH[DRAW_COMMAND_CHANGE_HEAD_BG];
			round = _drawR[DRAW_COMMAND_CHANGE_HEAD_BG];
			g.setColor(MainView.WINDOW_STYLE_D04_COLOR);
			g.drawRoundRect(offX, offY, offX + sizeX, offY + sizeY, round, round);
			offX = _drawX[DRAW_COMMAND_CHANGE_COMMAND_BG];
			offY = _drawY[DRAW_COMMAND_CHANGE_COMMAND_BG];
			sizeX = _drawW[DRAW_COMMAND_CHANGE_COMMAND_BG];
			sizeY = _drawH[DRAW_COMMAND_CHANGE_COMMAND_BG];
			g.setColor(MainView.WINDOW_STYLE_D01_COLOR);
			g.fillRect(offX, offY, sizeX, sizeY);
			offX = _drawX[DRAW_COMMAND_CHANGE_SKILL_BG];
			offY = _drawY[DRAW_COMMAND_CHANGE_SKILL_BG];
			sizeX = _drawW[DRAW_COMMAND_CHANGE_SKILL_BG];
			sizeY = _drawH[DRAW_COMMAND_CHANGE_SKILL_BG];
			g.setColor(MainView.WINDOW_STYLE_D03_COLOR);
			g.fillRect(offX, offY, sizeX, sizeY);
			//インフォガイド文字
			if(_infoTab == 0){
				str1 = "戦闘で使用するコマンドを登録できます";
				str2 = "";
				str3 = "タップして順番を変更（自動の優先順位）";
				str4 = "タップして上のコマンドリストに登録（3つまで）";
			}else if(_infoTab == 1 || _infoTab == 2){
				str1 = "戦闘で使用するコンボを登録できます";
				str2 = "コンボはMPを消費しない";
				str3 = "タップして順番を変更します";
				str4 = "タップして上のコンボリストに登録（3つまで）（★2から登録可能）";
			}else if(_infoTab == 3){
				str1 = "戦闘で使用する補助コマンドを登録できます";
				str2 = "補助コマンドはMPを消費、5ターン毎に自動で実行";
				str3 = "タップして順番を変更します";
				str4 = "タップして上の補助リストに登録（2つまで）（★4から登録可能）（重複不可）";
			}
			
			g.setFontSize(3);
			g.setColor(MainView.TEXT_STYLE_D04_COLOR);
			offX = _drawX[DRAW_COMMAND_CHANGE_HEAD_MSG1];
			offY = _drawY[DRAW_COMMAND_CHANGE_HEAD_MSG1];
			g.drawString(str1, offX, offY);
			offX = _drawX[DRAW_COMMAND_CHANGE_HEAD_MSG2];
			offY = _drawY[DRAW_COMMAND_CHANGE_HEAD_MSG2];
			g.drawString(str2, offX, offY);
			offX = _drawX[DRAW_COMMAND_CHANGE_COMMAND_MSG];
			offY = _drawY[DRAW_COMMAND_CHANGE_COMMAND_MSG];
			g.setColor(MainView.TEXT_STYLE_D01_COLOR);
			g.drawString(str3, offX, offY);
			offX = _drawX[DRAW_COMMAND_CHANGE_SKILL_MSG];
			offY = _drawY[DRAW_COMMAND_CHANGE_SKILL_MSG];
			g.setColor(MainView.TEXT_STYLE_D03_COLOR);
			g.drawString(str4, offX, offY);
			
			
			//現在のコマンドとスキルリスト
			gameData.drawCommandList(g,_charNo,_infoTab,_moveX,_moveY,_changeType,_changeNo,_tutorial04Clear,_navi,imageData);
		}else if(_action == ACTION_EQUIP_CHANGE){
			drawEquip(g,imageData,w,h,playerData,gameData);
			
			// Drawn from constants, at the same box touchRecomendButton tests.
			g.drawRoundRect2(OFF_RECOMEND_BUTTON_X, OFF_RECOMEND_BUTTON_Y,
					OFF_RECOMEND_BUTTON_X+RECOMEND_BUTTON_WIDTH, OFF_RECOMEND_BUTTON_Y+RECOMEND_BUTTON_HEIGHT, 
					RECOMEND_BUTTON_R, RECOMEND_BUTTON_R, 2,
					MainView.BUTTON_STYLE_A01_COLOR,MainView.BUTTON_STYLE_A02_COLOR);
			g.setColor(MainView.BTEXT_STYLE_A02_COLOR);
			g.drawString("おまかせ", OFF_RECOMEND_BUTTON_NAME_X, OFF_RECOMEND_BUTTON_NAME_Y);
			type = gameData.getUnitType(_charNo);
			if(_tutorial02Clear == 0 && type == QuestData.MAIN_QUEST_02_EQUIP_CHANGE_UNIT_TYPE && _navi){
				g.drawBitmap(imageData.getImageCommon(ImageData.COMMON_IMG_PUSH), OFF_RECOMEND_BUTTON_X, 9);
			}
		}else if(_action == ACTION_MATERIAL_POWER){
			// Two windows: a header at y 32 and a status panel at y 59, both 116 wide.
			g.drawRoundRect2(OFF_MATERIAL_POWER_INFO1_X, OFF_MATERIAL_POWER_INFO1_Y, 
					MATERIAL_POWER_INFO1_WIDTH + OFF_MATERIAL_POWER_INFO1_X, MATERIAL_POWER_INFO1_HEIGHT + OFF_MATERIAL_POWER_INFO1_Y, 1, 1, 2,
					MainView.WINDOW_STYLE_A01_COLOR,MainView.WINDOW_STYLE_A02_COLOR);
			g.drawRoundRect2(OFF_MATERIAL_POWER_INFO2_X, OFF_MATERIAL_POWER_INFO2_Y, 
					MATERIAL_POWER_INFO2_WIDTH + OFF_MATERIAL_POWER_INFO2_X, MATERIAL_POWER_INFO2_HEIGHT + OFF_MATERIAL_POWER_INFO2_Y, 1, 1, 2,
					MainView.WINDOW_STYLE_A01_COLOR,MainView.WINDOW_STYLE_A02_COLOR);
			gameData.drawMaterialInfo(g,imageData,_charNo,playerData,_tutorial06Clear,_navi);
		}
		
		//-- 切替ボタン --
		g.setFontSize(4);
		// Must list the same actions as the 切替 check in update().
		if(_action == ACTION_CHAR_INFO || _action == ACTION_COMMAND_CHANGE
				|| _action == ACTION_UNIT_LIST || _action == ACTION_EQUIP_CHANGE
				|| _action == ACTION_MATERIAL_POWER){
			g.drawRoundRect2(OFF_CHANGE_BUTTON_X, OFF_CHANGE_BUTTON_Y,
					OFF_CHANGE_BUTTON_X+CHANGE_BUTTON_WIDTH, 
					OFF_CHANGE_BUTTON_Y+CHANGE_BUTTON_HEIGHT, 
					CHANGE_BUTTON_R, CHANGE_BUTTON_R, 2,
				MainView.BUTTON_STYLE_C01_COLOR,MainView.BUTTON_STYLE_C02_COLOR);
			g.setColor(MainView.BTEXT_STYLE_C02_COLOR);
			g.drawString("切替", OFF_CHANGE_BUTTON_NAME_X, OFF_CHANGE_BUTTON_NAME_Y);
		}
		
		//-- チュートリアル達成ガイド --
		if(_tutorial02Flg != _tutorial02Clear 
				|| _tutorial04Flg != _tutorial04Clear || _tutorial06Flg != _tutorial06Clear){
			offX = OFF_GUIDE_MSG_X;
			offY = OFF_GUIDE_MSG_Y;
			drawLogWin2(g,imageData,offX,offY);
			g.setColor(MainView.LTEXT_STYLE_A01_COLOR);
			g.setFontSize(4);
			g.drawString("おめでとう！ チュートリアル達成よ！", offX + SPAN_GUIDE_MSG_NAME_X, offY + SPAN_GUIDE_MSG_NAME_Y);
			g.drawString("冒険に戻って 報酬を受け取ってね", offX + SPAN_GUIDE_MSG_NAME_X, offY + SPAN_GUIDE_MSG_NAME_Y + SPAN_GUIDE_MSG_Y);
			if(_navi){
				g.drawBitmap(imageData.getImageCommon(ImageData.COMMON_IMG_PUSH), offX, 107);
			}
		}
		// Last: the lists' backgrounds reach the bottom, and the header's menu buttons stay on top.
		MainView.defaultHeader(g, playerData, imageData, gameData, w, h, MainView.SUB_BG_COLOR, 4);

		g.unlock();
	}
	
	private int getCommandTabListCount(int stageNo){
		// Stages 1 to 4 show 1 tab, 5 to 9 show 2, 10 to 40 show 3, and 41 and up show 4. Stage
		// 10, for example, shows the command tab and both combo tabs.
		int result = 1;
		if(stageNo >= 41){
			result = 4;
		}else if(stageNo >= 10){
			result = 3;
		}else if(stageNo >= 5){
			result = 2;
		}
		return result;
	}
	
	private void drawEquip(Graphics g,ImageData imageData,int w,int h,PlayerData playerData,GameData gameData){
		int n = 0;
		int offX = 0;
		int offY = 0;
		int sizeX = 0;
		int sizeY = 0;
		int equipType = _equipType;
		int weaponCount = playerData.getWeaponListCount(_equipType);
		// Same page arithmetic as touchEquip. "Next" is greyed out on the last page that holds items.
		int pageCount = (weaponCount - 1) / WEAPON_LIST_COUNT;
		//装備タブ
		int tabCount = WEAPON_TYPE_COUNT;
		// Type tabs are spaced 20 units apart; the current _equipType uses the highlighted
		// colours.
		for(n=0;n<tabCount;n++){
			offX = n * SPAN_EQUIP_TAB_X + OFF_EQUIP_TAB_X;
			offY = OFF_EQUIP_TAB_Y;
			sizeX = EQUIP_TAB_WIDTH;
			sizeY = EQUIP_TAB_HEIGHT;
			sizeX = EQUIP_TAB_WIDTH;
			int bgColor = 0;
			int textColor = 0;
			if(n == _equipType){	
				bgColor = MainView.WINDOW_STYLE_D01_COLOR;
				textColor = MainView.TEXT_STYLE_D01_COLOR;
			}else{
				bgColor = MainView.WINDOW_STYLE_D02_COLOR;
				textColor = MainView.TEXT_STYLE_D02_COLOR;
			}
			g.setColor(bgColor);
			g.drawRoundRect(offX, offY, offX + sizeX, offY + sizeY, EQUIP_TAB_R, EQUIP_TAB_R);
			offX = n * SPAN_EQUIP_TAB_X + OFF_EQUIP_TAB_NAME_X;
			offY = OFF_EQUIP_TAB_NAME_Y;
			g.setColor(textColor);
			g.drawString("" + EQUIP_TAB_NAME[n], offX, offY);
		}
		offX = OFF_TAB_AREA_X;
		// The list background starts 14 units below the tab row.
		offY = OFF_EQUIP_TAB_Y + 14;
		sizeX = TAB_AREA_WIDTH;
		sizeY = TAB_AREA_HEIGHT;
		g.setColor(MainView.WINDOW_STYLE_D01_COLOR);
		g.fillRect(offX, offY, sizeX, sizeY);
		//前へ、次へボタン
		for(n=WEAPON_TYPE_COUNT;n<WEAPON_TAB_COUNT;n++){
			int textColor = MainView.BTEXT_STYLE_A02_COLOR;
			if(n == 4){
				if(_pageNo <= 0){
					textColor = MainView.TEXT_DISABLE_COLOR;
				}
			}else if(n == 5){
				if(_pageNo >= pageCount){
					textColor = MainView.TEXT_DISABLE_COLOR;
				}
			}
			g.drawRoundRect2(n * SPAN_EQUIP_TAB_X + OFF_EQUIP_TAB_X, OFF_EQUIP_TAB_Y, n * SPAN_EQUIP_TAB_X + OFF_EQUIP_TAB_X + EQUIP_PAGE_BUTTON_WIDTH, 43, 1, 1, 2,
					MainView.BUTTON_STYLE_A01_COLOR,MainView.BUTTON_STYLE_A02_COLOR);
			g.setColor(textColor);
			g.drawString("" + EQUIP_TAB_NAME[n], n * SPAN_EQUIP_TAB_X + OFF_EQUIP_TAB_NAME_X, OFF_EQUIP_TAB_NAME_Y);
		}
		//装備中の武器情報
		g.drawRoundRect2(OFF_EQUIP_WEAPON_X, OFF_EQUIP_WEAPON_Y, OFF_EQUIP_WEAPON_X+EQUIP_WEAPON_WIDTH, OFF_EQUIP_WEAPON_Y+EQUIP_WEAPON_HEIGHT, EQUIP_WEAPON_R, EQUIP_WEAPON_R, 2,
				MainView.WINDOW_STYLE_A01_COLOR,MainView.WINDOW_STYLE_A02_COLOR);
		//現在装備している武器を表示
		gameData.drawWeaponData(g,_charNo,_equipType,imageData);
		int unit = gameData.getUnitType(_charNo);
		int unitSex = UnitInfo.UNIT_SEX[unit];
		//装備品リスト
		int putCount = WEAPON_LIST_COUNT;
		// n indexes the whole list and i the cell on screen; page 1 shows items 6 to 11.
		n = _pageNo * putCount;
		g.setColor(MainView.TEXT_STYLE_A02_COLOR);
		for(int i=0;i<putCount;i++){
			if(n >= weaponCount){
				break;
			}
			int idx = playerData.getWeaponList(equipType,n);
			int itemNo = playerData.getWeapon(idx);
			int gpx = imageData.getWeaponImageNo(itemNo);
			int weaponType = ItemData.WEAPON_TYPE[itemNo];
			int weaponSex = ItemData.WEAPON_TYPE_S[weaponType];
			// Incompatible items are still listed, in button colours with greyed text; touchEquip
			// refuses them.
			if(unitSex != 0 && weaponSex != 0 && weaponSex != unitSex){
				g.drawRoundRect2(OFF_ITEM_X[i], OFF_ITEM_Y[i], OFF_ITEM_X[i] + ITEM_WIDTH, OFF_ITEM_Y[i] + ITEM_HEIGHT, ITEM_R, ITEM_R, 2,
						MainView.BUTTON_STYLE_A01_COLOR,MainView.BUTTON_STYLE_A02_COLOR);
				g.setColor(MainView.TEXT_DISABLE_COLOR);	
			}else{
				g.drawRoundRect2(OFF_ITEM_X[i], OFF_ITEM_Y[i], OFF_ITEM_X[i] + ITEM_WIDTH, OFF_ITEM_Y[i] + ITEM_HEIGHT, ITEM_R, ITEM_R, 2,
						MainView.WINDOW_STYLE_A01_COLOR,MainView.WINDOW_STYLE_A02_COLOR);
				g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			}
			g.drawString(ItemData.WEAPON_NAME[itemNo] + "[" + UnitInfo.US_NAME[weaponSex] + "]" ,
					WEAPON_LIST_X[i], WEAPON_LIST_Y[i]);
			int weaponKind = ItemData.WEAPON_KIND[itemNo];
			// Kind 0 always shows three stats, kind 1 hides a second or third stat whose value is
			// 0, and kind 2 shows one info string.
			if(weaponKind == 0){
				int type1 = ItemData.WEAPON_STATUS_TYPE1[itemNo];
				int value = ItemData.WEAPON_STATUS1[itemNo];
				String statusName = UnitInfo.STATUS_NAME[type1];
				// For cell 3 at (64, 111), the stats go to (64, 117), (89, 117) and (64, 123), and
				// the icon to (106, 116).
				g.drawString(statusName + "+" + value , WEAPON_LIST_X[i], WEAPON_LIST_Y[i]+WEAPON_LIST_SPAN_Y);
				type1 = ItemData.WEAPON_STATUS_TYPE2[itemNo];
				value = ItemData.WEAPON_STATUS2[itemNo];
				statusName = UnitInfo.STATUS_NAME[type1];
				g.drawString(statusName + "+" + value , WEAPON_LIST_X[i]+WEAPON_LIST_SPAN_X, WEAPON_LIST_Y[i]+WEAPON_LIST_SPAN_Y);
				type1 = ItemData.WEAPON_STATUS_TYPE3[itemNo];
				value = ItemData.WEAPON_STATUS3[itemNo];
				statusName = UnitInfo.STATUS_NAME[type1];
				g.drawString(statusName + "+" + value , WEAPON_LIST_X[i], WEAPON_LIST_Y[i]+WEAPON_LIST_SPAN_Y+WEAPON_LIST_SPAN_Y);
			}else if(weaponKind == 1){
				//値が0の能力は表示しない
				int type1 = ItemData.WEAPON_STATUS_TYPE1[itemNo];
				int value = ItemData.WEAPON_STATUS1[itemNo];
				String statusName = UnitInfo.STATUS_NAME[type1];
				g.drawString(statusName + "+" + value , WEAPON_LIST_X[i], WEAPON_LIST_Y[i]+WEAPON_LIST_SPAN_Y);
				type1 = ItemData.WEAPON_STATUS_TYPE2[itemNo];
				value = ItemData.WEAPON_STATUS2[itemNo];
				statusName = UnitInfo.STATUS_NAME[type1];
				if(value != 0){
					g.drawString(statusName + "+" + value , WEAPON_LIST_X[i]+WEAPON_LIST_SPAN_X, WEAPON_LIST_Y[i]+WEAPON_LIST_SPAN_Y);
				}
				type1 = ItemData.WEAPON_STATUS_TYPE3[itemNo];
				value = ItemData.WEAPON_STATUS3[itemNo];
				statusName = UnitInfo.STATUS_NAME[type1];
				if(value != 0){
					g.drawString(statusName + "+" + value , WEAPON_LIST_X[i], WEAPON_LIST_Y[i]+WEAPON_LIST_SPAN_Y+WEAPON_LIST_SPAN_Y);
				}
			}else if(weaponKind == 2){
				String juelInfo = ItemData.JUEL_INFO[itemNo-115];
				g.drawString("" + juelInfo ,WEAPON_LIST_X[i], WEAPON_LIST_Y[i]+WEAPON_LIST_SPAN_Y);
			}
			g.drawBitmapMini(imageData.getImageWeaponIcon(gpx), WEAPON_LIST_X[i]+SPAN_WEAPON_LIST_ICON_X, WEAPON_LIST_Y[i] + WEAPON_LIST_SPAN_Y + SPAN_WEAPON_LIST_ICON_Y);
			n++;
		}
	}
	
	/**
	 * 吹き出し
	 * @param g
	 */
	private void drawLogWin2(Graphics g, ImageData imageData,int baseX,int baseY){
		// Outline of the bubble, with the guide NPC image drawn 80 units right of it and 10 above.
		g.setColor(MainView.LOG_STYLE_A01_COLOR);							//BOX線色
		g.drawRoundRect(baseX, baseY, baseX+GUIDE_MSG_WIDTH, baseY+GUIDE_MSG_HEIGHT, GUIDE_MSG_R, GUIDE_MSG_R);
		g.drawBitmap(imageData.getImageCommon(ImageData.COMMON_IMG_GUIDE_NPC), baseX + SPAN_LOG_ICO_X, baseY + SPAN_LOG_ICO_Y);
	}

	//----------------------------
	// ユーティリティ
	//----------------------------
	
	/**
	 * 武器・防具などの情報文字
	 * @param itemType
	 * @return
	 */
	private String getWeaponDataInfo(int itemType){
		String result = "";
		return result;
	}
}
