/*
 * Runs the whole game on one SurfaceView. A thread started in surfaceCreated loops at a fixed
 * frame time; each frame it asks the current screen object to update from the last touch, acts on
 * the code that screen returns, then lets the screen draw. Scene changes are queued in _init and
 * applied at the top of the next frame, where the pending key is also cleared, so the tap that
 * caused a change is not passed on to the next screen. On the first frame the player, game, town,
 * quest, stage and image data are built, from saved strings when a save exists, and dataSave later
 * writes the same pieces back. Static helpers shared with the screens draw the common header,
 * hit-test its menu buttons and give random numbers.
 */
package jp.co.welvorix.drpg;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Random;

public class MainView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	/**
	 * Codes a screen returns to ask for a menu jump. run stores the code in _menuNo, and the
	 * S_MENU_SELECT branch acts on INIT_FIELD, INIT_MEMBER_EDIT and INIT_SAVE, sending every other
	 * code to the title. All of them are above 100, and the field, member, game and save branches
	 * treat any return above 100 as a menu jump.
	 */
	public static final int INIT_MENU = 100;
	public static final int INIT_TITLE = 101;
	public static final int INIT_NAME_EDIT = 102;
	public static final int INIT_FIELD = 103;
	public static final int INIT_MEMBER_EDIT = 104;
	public static final int INIT_GAME_MAIN = 105;
	public static final int INIT_QUEST = 106;
	public static final int INIT_TOWN = 107;
	public static final int INIT_ITEM = 108;
	public static final int INIT_SAVE = 109;
	public static final int INIT_GAME_END = 110;

	/**
	 * Scene numbers held in _scene and queued in _init. The values only need to stay distinct and
	 * non-negative, because run treats a negative _init as meaning no change is pending.
	 */
	private static final int S_LOAD = 0;		//読み込み
	private static final int S_TITLE = 1;		//タイトル画面
	private static final int S_NAME_EDIT = 2;	//名前入力画面
	private static final int S_FIELD = 3;		//フィールド
	private static final int S_MEMBER_EDIT = 4;	//メンバー編集
	private static final int S_QUEST = 6;		//クエスト
	private static final int S_TOWN = 7;			//街
	private static final int S_ITEM = 8;			//アイテム
	private static final int S_SAVE = 9;			//セーブ
	private static final int S_GAME_MAIN = 5;	//メイン画面
	private static final int S_GAME_END = 10;	//ゲーム終了
	private static final int S_MENU_SELECT = 11;	//メニュー選択

	/**
	 * Target frame length in milliseconds. run sleeps for whatever is left of it after each frame,
	 * so 100 ms gives the ten frames a second named by SYSTEM_FPS.
	 */
	public static final int SYSTEM_FRAME = 100;
	public static final int SYSTEM_FPS = 10;

	/**
	 * Values kept in _key. A touch-down sets KEY_ENTER, and run puts back KEY_NONE when a scene
	 * change is applied or when a screen returns its key-reset code.
	 */
	public static final int KEY_OK = 0;
	public static final int KEY_NG = 1;
	public static final int KEY_ENTER = 2;
	public static final int KEY_NONE = -1;

	public static final int SILVER_WIDTH = 30; //銀
	public static final int SILVER_HEIGHT = 6;
	public static final int OFF_SILVER_X = 6;
	public static final int OFF_SILVER_Y = 7;
	public static final int SILVER_R = 2;
	public static final int GOLD_WIDTH = 30; //金
	public static final int GOLD_HEIGHT = 6;
	public static final int OFF_GOLD_X = 46;
	public static final int OFF_GOLD_Y = 7;
	public static final int GOLD_R = 2;

	public static final int MP_WIDTH = 30;
	public static final int MP_HEIGHT = 6;

	/**
	 * defaultHeader draws the MP line at this point.
	 */
	public static final int OFF_MP_X = 86;
	public static final int OFF_MP_Y = 7;
	public static final int MP_R = 2;

	/**
	 * Button captions. MENU_NAME reuses the first two, so those header labels always match these
	 * words.
	 */
	public static final String[] RETURN_NAME = {
		"冒険",
		"キャラ",
		"お店",
		"道具"
	};

	/**
	 * Size, spacing and corner radius of the header menu buttons. defaultHeader draws the buttons
	 * and touchMenu hit-tests them from these same values, so a change here moves the picture and
	 * the touch area together.
	 */
	public static final int RETURN_WIDTH = 18; //戻るボタン
	public static final int RETURN_HEIGHT = 15;
	public static final int OFF_RETURN_NAME_X = 43;
	public static final int OFF_RETURN_NAME_Y = 12;
	public static final int OFF_RETURN_TITLE_X = 42;
	public static final int OFF_RETURN_TITLE_Y = 3;
	public static final int OFF_RETURN_COMMAND_X = 42;
	public static final int OFF_RETURN_COMMAND_Y = 3;
	public static final int OFF_RETURN_COMMAND_NAME_X = 43;
	public static final int OFF_RETURN_COMMAND_NAME_Y = 12;
	public static final int RETURN_BUTTON_COUNT = 4; //戻るボタン
	public static final int SPAN_RETURN_X = 19; //戻るボタン
	public static final int RETURN_R = 2;
	public static final int HEADER_HEIGHT = 22;
	// メニューボタン(インベントリの下、広告の上)
	public static final int OFF_MENU_Y = 178;
	/**
	 * Parallel to MENU_NO: entry i is the caption drawn on button i, and MENU_NO[i] is the code
	 * touchMenu returns for that button. Both arrays must keep the same length and order.
	 */
	private static final String[] MENU_NAME = { RETURN_NAME[0], RETURN_NAME[1], "セーブ" };
	private static final int[] MENU_NO = { INIT_FIELD, INIT_MEMBER_EDIT, INIT_SAVE };

	/**
	 * Color.rgb packs each colour into an opaque ARGB int once, at class load. The TEXT_STYLE
	 * aliases further down only point at TEXT_COLOR or TEXT_BACK_COLOR.
	 */
	public static final int BG_COLOR = Color.rgb(38, 39, 40);
	public static final int SUB_BG_COLOR = Color.rgb(107, 107, 107);
	public static final int BATTLE_BG_COLOR = Color.rgb(238, 238, 204);
	

	public static final int IMG_BACK_COLOR = Color.rgb(22, 20, 21);
	public static final int TEXT_COLOR = Color.rgb(38, 39, 40);
	public static final int TEXT_DISABLE_COLOR = Color.rgb(182, 180, 181);
	public static final int TEXT_BACK_COLOR = Color.rgb(218, 218, 184);
	
	public static final int TRICK_BG_COLOR = Color.rgb(66,233,55);
	public static final int TRICK_BG_STOP_COLOR = Color.rgb(202,202,55);
	public static final int TRICK_BG_SLEEP_COLOR = Color.rgb(109,199,209);
	public static final int TRICK_BG_STONE_COLOR = Color.rgb(182,180,181);
	
	
	public static final int TRICK_COLOR = Color.rgb(0,66,0);

	public static final int MISS_BG_COLOR = Color.rgb(49, 48, 49);
	public static final int MISS_COLOR = Color.rgb(189, 189, 189);

	public static final int DEBUFF_BG_COLOR = Color.rgb(0, 0, 255);
	public static final int DEBUFF_COLOR = Color.rgb(189, 189, 189);
	
	public static final int BUFF_BG_COLOR = Color.rgb(255, 255, 0);
	public static final int BUFF_COLOR = Color.rgb(89, 89, 89);
	
	public static final int SKILL_COLOR = Color.rgb(255, 255, 0);
	public static final int SKILL_BG_COLOR = Color.rgb(255, 0, 0);
	
	public static final int STATUS_UP_COLOR = Color.rgb(255, 255, 0);
	public static final int STATUS_DOWN_COLOR = Color.rgb(255, 0, 0);

	public static final int STAGE_CLEAR_TEXT_COLOR = Color.rgb(22, 20, 200);
	public static final int NEW_STAGE_TEXT_COLOR = Color.rgb(200, 20, 21);
	public static final int COMBO_COLOR = Color.rgb(64, 255, 255);
	public static final int SUPPORT_COLOR = Color.rgb(0, 255, 0);
	public static final int KO_COLOR = Color.rgb(189, 189, 189);
 
	public static final int QUEST_CLEAR_COLOR = Color.rgb(234, 11, 11);

	public static final int STATUS_COLOR = Color.rgb(222, 55, 55);
	public static final int STATUS_NAME_COLOR = Color.rgb(255, 255, 220);
	public static final int LVUP_BG_COLOR = Color.rgb(234, 11, 11);
	public static final int LVUP_COLOR = Color.rgb(238, 238, 11);
	
	public static final int SKILLUP_BG_COLOR = Color.rgb(11, 11, 234);
	public static final int SKILLUP_COLOR = Color.rgb(238, 238, 11);
	
	public static final int LV_COLOR = Color.rgb(200, 120, 15);
	public static final int LOG_COLOR = Color.rgb(200, 200, 200);

	public static final int QUEST_ST1_COLOR = Color.rgb(244, 244, 162);
	public static final int QUEST_ST2_COLOR = Color.rgb(195, 244, 185);
	public static final int QUEST_RESULT_COLOR = Color.rgb(195, 151, 185);
	
	public static final int GOLD_ITEM1_COLOR = Color.rgb(226, 166, 56);
	public static final int GOLD_ITEM2_COLOR = Color.rgb(157, 100, 0);
	public static final int SILVER_ITEM1_COLOR = Color.rgb(148, 148, 148);
	public static final int SILVER_ITEM2_COLOR = Color.rgb(88, 87, 92);
	public static final int GOLD_ERR_COLOR = Color.rgb(195, 151, 185);
	public static final int ITEM_NAME_COLOR = Color.rgb(195, 244, 185);
	public static final int ITEM_PRICE_COLOR = Color.rgb(244, 244, 162);
	public static final int ITEM_AMOUNT_COLOR = Color.rgb(195, 151, 185);
	public static final int ITEM_INFO_COLOR = Color.rgb(148, 148, 148);

	public static final int WEAPON_NAME_MAN_COLOR = Color.rgb(195, 244, 185);
	public static final int WEAPON_NAME_WOMAN_COLOR = Color.rgb(195, 151, 185);
	public static final int WEAPON_STATUS_COLOR = Color.rgb(244, 244, 162);
	public static final int WEAPON_INFO_COLOR = Color.rgb(195, 151, 185);
	
	public static final int HP_COLOR = Color.rgb(7, 7, 7);
	public static final int HP_BAR_COLOR = Color.rgb(5, 255, 0);
	public static final int HP_BAR1_COLOR = Color.rgb(199, 222, 188);
	public static final int HP_BAR2_COLOR = Color.rgb(66,233,55);
	public static final int HP_BAR3_COLOR = Color.rgb(133,166,133);
	public static final int HP_BAR_WEAK_COLOR = Color.rgb(255, 255, 5);
	public static final int HP_BAR1_WEAK_COLOR = Color.rgb(222,222,188);
	public static final int HP_BAR2_WEAK_COLOR = Color.rgb(233,233,66);
	public static final int HP_BAR3_WEAK_COLOR = Color.rgb(166,166,133);
	public static final int HP_BAR_DANGER_COLOR = Color.rgb(255, 5, 0);
	public static final int HP_BAR1_DANGER_COLOR = Color.rgb(222,199,188);
	public static final int HP_BAR2_DANGER_COLOR = Color.rgb(233,66,55);
	public static final int HP_BAR3_DANGER_COLOR = Color.rgb(166,133,133);
	public static final int HP_BAR_SOLID_COLOR = Color.rgb(255, 255, 240);
	
	public static final int SHOP_SELL_COLOR = Color.rgb(222, 222, 88);
	public static final int SHOP_STOCK_COLOR = Color.rgb(195, 244, 185);

	public static final int UB_BEAST_COLOR = Color.rgb(234, 111, 156);
	public static final int UB_DEMON_COLOR = Color.rgb(162, 59, 227);
	public static final int UB_DRAGON_COLOR = Color.rgb(121, 255, 124);
	public static final int UB_TREE_COLOR = Color.rgb(238, 153, 74);
	public static final int UB_EREMENT_COLOR = Color.rgb(222, 222, 222);
	public static final int UB_VIRTUAL_COLOR = Color.rgb(190, 190, 190);
	
	public static final int EXP_COLOR = Color.rgb(7, 7, 7);
	public static final int EXP_FOOT_COLOR = Color.rgb(107, 107, 107);
	public static final int EXP_BAR_COLOR = Color.rgb(222, 122, 22);
	public static final int EXP_MAX_COLOR = Color.rgb(122, 222, 22);
	
	public static final int FILED1_COLOR = Color.rgb(105, 192, 25);
	public static final int FILED2_COLOR = Color.rgb(178, 176, 188);
	public static final int FILED3_COLOR = Color.rgb(255, 219, 178);

	/**
	 * Stroke widths named by the same style letters as the colour groups below.
	 */
	public static final int WINDOW_STYLE_A_STROKE = 2;
	public static final int WINDOW_STYLE_B_STROKE = 2;
	public static final int WINDOW_STYLE_C_STROKE = 2;
	public static final int WINDOW_STYLE_D_STROKE = 6;
	public static final int WINDOW_STYLE_E_STROKE = 3;
	public static final int WINDOW_STYLE_F_STROKE = 2;
	public static final int WINDOW_STYLE_G_STROKE = 3;
	public static final int WINDOW_STYLE_H_STROKE = 2;
	public static final int WINDOW_STYLE_I_STROKE = 2;
	public static final int WINDOW_STYLE_J_STROKE = 2;

	public static final int WINDOW_STYLE_A01_COLOR = Color.rgb(189, 189, 189);
	public static final int WINDOW_STYLE_A02_COLOR = Color.rgb(38, 39, 40);
	public static final int WINDOW_STYLE_A03_COLOR = Color.rgb(231, 231, 247);
	public static final int WINDOW_STYLE_A04_COLOR = Color.rgb(48, 48, 48);
	public static final int WINDOW_STYLE_A05_COLOR = Color.rgb(189, 189, 189);
	public static final int WINDOW_STYLE_A06_COLOR = Color.rgb(13, 13, 13);
	public static final int WINDOW_STYLE_A07_COLOR = Color.rgb(133,122,111);
	public static final int TEXT_STYLE_A02_COLOR = TEXT_BACK_COLOR;
	public static final int TEXT_STYLE_A03_COLOR = TEXT_COLOR;
	public static final int TEXT_STYLE_A04_COLOR = TEXT_BACK_COLOR;
	public static final int TEXT_STYLE_A05_COLOR = TEXT_BACK_COLOR;
	public static final int TEXT_STYLE_A06_COLOR = TEXT_BACK_COLOR;
	
	public static final int WINDOW_STYLE_B01_COLOR = Color.rgb(156, 156, 156);
	public static final int WINDOW_STYLE_B02_COLOR = Color.rgb(77, 147, 177);
	public static final int WINDOW_STYLE_B03_COLOR = Color.rgb(49, 48, 49);
	public static final int WINDOW_STYLE_B04_COLOR = Color.rgb(218, 218, 184);
	public static final int TEXT_STYLE_B02_COLOR = TEXT_COLOR;
	
	public static final int WINDOW_STYLE_C01_COLOR = Color.rgb(255, 255, 240);
	public static final int WINDOW_STYLE_C02_COLOR = Color.rgb(16, 36, 166);
	public static final int WINDOW_STYLE_C03_COLOR = Color.rgb(16, 32, 148);
	public static final int WINDOW_STYLE_C04_COLOR = Color.rgb(255, 255, 240);
	public static final int WINDOW_STYLE_C05_COLOR = Color.rgb(16, 36, 166);
	public static final int WINDOW_STYLE_C06_COLOR = Color.rgb(16, 32, 148);
	public static final int WINDOW_STYLE_C07_COLOR = Color.rgb(189, 189, 189);
	public static final int WINDOW_STYLE_C08_COLOR = Color.rgb(150, 160, 170);
	public static final int TEXT_STYLE_C01_COLOR = TEXT_COLOR;
	public static final int TEXT_STYLE_C02_COLOR = TEXT_BACK_COLOR;
	public static final int TEXT_STYLE_C03_COLOR = TEXT_BACK_COLOR;
	public static final int TEXT_STYLE_C05_COLOR = TEXT_BACK_COLOR;
	public static final int TEXT_STYLE_C06_COLOR = TEXT_BACK_COLOR;
	public static final int TEXT_STYLE_C07_COLOR = TEXT_COLOR;
	public static final int TEXT_STYLE_C08_COLOR = TEXT_COLOR;

	public static final int WINDOW_STYLE_D01_COLOR = Color.rgb(51, 69, 93);
	public static final int WINDOW_STYLE_D02_COLOR = Color.rgb(55, 66, 99);
	public static final int WINDOW_STYLE_D03_COLOR = Color.rgb(34, 45, 56);
	public static final int WINDOW_STYLE_D04_COLOR = Color.rgb(238, 242, 243);
	public static final int WINDOW_STYLE_D05_COLOR = Color.rgb(238, 242, 243);
	public static final int WINDOW_STYLE_D06_COLOR = Color.rgb(238, 242, 243);
	public static final int WINDOW_STYLE_D07_COLOR = Color.rgb(238, 242, 243);
	public static final int WINDOW_STYLE_D08_COLOR = Color.rgb(238, 242, 243);
	public static final int TEXT_STYLE_D01_COLOR = TEXT_BACK_COLOR;
	public static final int TEXT_STYLE_D02_COLOR = TEXT_BACK_COLOR;
	public static final int TEXT_STYLE_D03_COLOR = TEXT_BACK_COLOR;
	public static final int TEXT_STYLE_D04_COLOR = TEXT_COLOR;
	public static final int TEXT_STYLE_D05_COLOR = TEXT_COLOR;
	public static final int TEXT_STYLE_D06_COLOR = TEXT_COLOR;
	
	public static final int WINDOW_STYLE_E01_COLOR = Color.rgb(29, 29, 29);
	public static final int WINDOW_STYLE_E02_COLOR = Color.rgb(41, 41, 41);
	public static final int WINDOW_STYLE_E03_COLOR = Color.rgb(66, 66, 66);
	public static final int WINDOW_STYLE_E04_COLOR = Color.rgb(38, 38, 38);
	public static final int WINDOW_STYLE_E05_COLOR = Color.rgb(121, 115, 106);
	public static final int WINDOW_STYLE_E06_COLOR = Color.rgb(203, 199, 182);
	public static final int WINDOW_STYLE_E07_COLOR = Color.rgb(189, 78, 78);
	public static final int WINDOW_STYLE_E08_COLOR = Color.rgb(200, 200, 150);
	public static final int TEXT_STYLE_E02_COLOR = TEXT_BACK_COLOR;
	public static final int TEXT_STYLE_E05_COLOR = TEXT_COLOR;
	public static final int TEXT_STYLE_E06_COLOR = TEXT_COLOR;
	
	public static final int WINDOW_STYLE_F01_COLOR = Color.rgb(121, 115, 106);
	public static final int WINDOW_STYLE_F02_COLOR = Color.rgb(203, 199, 182);
	public static final int WINDOW_STYLE_F03_COLOR = Color.rgb(72, 73, 78);
	public static final int WINDOW_STYLE_F04_COLOR = Color.rgb(22, 27, 44);
	public static final int WINDOW_STYLE_F05_COLOR = Color.rgb(177, 177, 177);
	public static final int WINDOW_STYLE_F06_COLOR = Color.rgb(78, 78, 78);
	public static final int WINDOW_STYLE_F07_COLOR = Color.rgb(189, 78, 78);
	public static final int WINDOW_STYLE_F08_COLOR = Color.rgb(78, 78, 189);
	public static final int WINDOW_STYLE_F09_COLOR = Color.rgb(121, 115, 106);
	public static final int TEXT_STYLE_F01_COLOR = TEXT_COLOR;
	public static final int TEXT_STYLE_F02_COLOR = TEXT_COLOR;
	public static final int TEXT_STYLE_F03_COLOR = TEXT_BACK_COLOR;
	public static final int TEXT_STYLE_F04_COLOR = TEXT_BACK_COLOR;
	
	public static final int WINDOW_STYLE_G01_COLOR = Color.rgb(49, 48, 49);
	public static final int WINDOW_STYLE_G02_COLOR = Color.rgb(218, 218, 184);
	public static final int WINDOW_STYLE_G03_COLOR = Color.rgb(156, 156, 156);
	public static final int WINDOW_STYLE_G04_COLOR = Color.rgb(238, 238, 204);
	public static final int TEXT_STYLE_G03_COLOR = TEXT_BACK_COLOR;
	public static final int TEXT_STYLE_G04_COLOR = TEXT_COLOR;
	
	public static final int WINDOW_STYLE_H01_COLOR = Color.rgb(189, 189, 189);
	public static final int WINDOW_STYLE_H02_COLOR = Color.rgb(7, 17, 107);
	public static final int WINDOW_STYLE_H03_COLOR = Color.rgb(252, 252, 252);
	public static final int WINDOW_STYLE_H04_COLOR = Color.rgb(48, 48, 48);
	
	public static final int WINDOW_STYLE_I01_COLOR = Color.rgb(189, 189, 189);
	public static final int WINDOW_STYLE_I06_COLOR = Color.rgb(48, 48, 48);
	public static final int WINDOW_STYLE_I02_COLOR = Color.rgb(7, 17, 107);
	public static final int WINDOW_STYLE_I03_COLOR = Color.rgb(189, 189, 189);
	public static final int WINDOW_STYLE_I04_COLOR = Color.rgb(148, 148, 148);
	public static final int WINDOW_STYLE_I05_COLOR = Color.rgb(49, 48, 49);
	
	public static final int TEXT_STYLE_I01_COLOR = TEXT_COLOR;
	public static final int TEXT_STYLE_I02_COLOR = TEXT_BACK_COLOR;
	public static final int TEXT_STYLE_I03_COLOR = TEXT_BACK_COLOR;
	public static final int TEXT_STYLE_I04_COLOR = TEXT_COLOR;
	public static final int TEXT_STYLE_I05_COLOR = TEXT_BACK_COLOR;
	public static final int TEXT_STYLE_I06_COLOR = TEXT_COLOR;
	
	public static final int WINDOW_STYLE_J01_COLOR = Color.rgb(30, 44, 55);
	public static final int WINDOW_STYLE_J02_COLOR = Color.rgb(46, 65, 80);
	public static final int WINDOW_STYLE_J03_COLOR = Color.rgb(156, 156, 156);
	public static final int WINDOW_STYLE_J04_COLOR = Color.rgb(238, 238, 204);
	public static final int TEXT_STYLE_J03_COLOR = TEXT_BACK_COLOR;
	public static final int TEXT_STYLE_J04_COLOR = TEXT_COLOR;
	
	public static final int LOG_STYLE_B_STROKE = 2;
	public static final int LOG_STYLE_A01_COLOR = Color.rgb(189, 189, 189);
	public static final int LOG_STYLE_A02_COLOR = Color.rgb(38, 39, 40);
	public static final int LOG_STYLE_A03_COLOR = Color.rgb(252, 252, 252);
	public static final int LOG_STYLE_A04_COLOR = Color.rgb(48, 48, 48);
	public static final int LTEXT_STYLE_A01_COLOR = TEXT_COLOR;
	public static final int LTEXT_STYLE_A02_COLOR = TEXT_BACK_COLOR;
	public static final int LOG_STYLE_B01_COLOR = Color.rgb(189, 189, 189);
	public static final int LOG_STYLE_B02_COLOR = Color.rgb(38, 39, 40);
	public static final int LTEXT_STYLE_B01_COLOR = TEXT_COLOR;
	public static final int LTEXT_STYLE_B02_COLOR = TEXT_BACK_COLOR;

	public static final int LOG_STYLE_C_STROKE = 5;
	public static final int LOG_STYLE_C01_COLOR = Color.rgb(189, 189, 189);
	public static final int LOG_STYLE_C02_COLOR = Color.rgb(7, 17, 107);
	public static final int LOG_STYLE_C03_COLOR = Color.rgb(252, 252, 252);
	public static final int LOG_STYLE_C04_COLOR = Color.rgb(48, 48, 48);
	public static final int LTEXT_STYLE_C01_COLOR = TEXT_COLOR;
	public static final int LTEXT_STYLE_C02_COLOR = TEXT_BACK_COLOR;
	
	public static final int ICON_STYLE_A_STROKE = 2;
	public static final int ICON_STYLE_B_STROKE = 2;
	public static final int ICON_STYLE_F_STROKE = 2;
	public static final int ICON_STYLE_A01_COLOR = Color.rgb(61, 57, 60);
	public static final int ICON_STYLE_A02_COLOR = Color.rgb(155, 151, 150);
	public static final int ICON_STYLE_A03_COLOR = Color.rgb(69, 65, 51);
	public static final int ICON_STYLE_A04_COLOR = Color.rgb(116, 97, 68);
	public static final int ICON_STYLE_B01_COLOR = Color.rgb(61, 57, 60);
	public static final int ICON_STYLE_B02_COLOR = Color.rgb(155, 151, 150);
	public static final int ICON_STYLE_B03_COLOR = Color.rgb(69, 65, 51);
	public static final int ICON_STYLE_B04_COLOR = Color.rgb(111, 111, 222);
	public static final int ICON_STYLE_F01_COLOR = Color.rgb(121, 115, 106);
	public static final int ICON_STYLE_F02_COLOR = Color.rgb(203, 199, 182);
	public static final int ICON_STYLE_F03_COLOR = Color.rgb(72, 73, 78);
	public static final int ICON_STYLE_F04_COLOR = Color.rgb(22, 27, 44);
	
	
	
	public static final int BUTTON_STYLE_A_STROKE = 2;
	public static final int BUTTON_STYLE_B_STROKE = 2;
	public static final int BUTTON_STYLE_C_STROKE = 2;
	public static final int BUTTON_STYLE_F_STROKE = 2;
	public static final int BUTTON_STYLE_E_STROKE = 3;

	public static final int BUTTON_STYLE_A01_COLOR = Color.rgb(156, 156, 156);
	public static final int BUTTON_STYLE_A02_COLOR = Color.rgb(49, 48, 49);
	public static final int BUTTON_STYLE_A03_COLOR = Color.rgb(22, 20, 21);
	public static final int BTEXT_STYLE_A02_COLOR = TEXT_BACK_COLOR;
	public static final int BTEXT_STYLE_A03_COLOR = TEXT_BACK_COLOR;
	
	public static final int BUTTON_STYLE_B01_COLOR = Color.rgb(170, 138, 143);
	public static final int BUTTON_STYLE_B02_COLOR = Color.rgb(156, 66, 76);
	public static final int BUTTON_STYLE_B03_COLOR = Color.rgb(102, 102, 102);
	public static final int BTEXT_STYLE_B02_COLOR = TEXT_BACK_COLOR;
	
	public static final int BUTTON_STYLE_C01_COLOR = Color.rgb(156, 156, 156);
	public static final int BUTTON_STYLE_C02_COLOR = Color.rgb(49, 48, 49);
	public static final int BUTTON_STYLE_C03_COLOR = Color.rgb(152, 83, 52);
	public static final int BUTTON_STYLE_C04_COLOR = Color.rgb(202, 39, 0);
	public static final int BUTTON_STYLE_C05_COLOR = Color.rgb(128, 12, 6);
	public static final int BTEXT_STYLE_C02_COLOR = TEXT_BACK_COLOR;
	
	public static final int BUTTON_STYLE_D01_COLOR = Color.rgb(255, 255, 240);
	public static final int BUTTON_STYLE_D02_COLOR = Color.rgb(16, 36, 166);
	public static final int BUTTON_STYLE_D03_COLOR = Color.rgb(16, 32, 148);
	public static final int BTEXT_STYLE_D02_COLOR = TEXT_BACK_COLOR;
		
	public static final int BUTTON_STYLE_E01_COLOR = Color.rgb(255, 255, 240);
	public static final int BUTTON_STYLE_E02_COLOR = Color.rgb(38, 39, 40);
	public static final int BUTTON_STYLE_E03_COLOR = Color.rgb(38, 39, 40);
	public static final int BTEXT_STYLE_E02_COLOR = TEXT_BACK_COLOR;
	
	public static final int BUTTON_STYLE_F01_COLOR = Color.rgb(45, 54, 69);
	public static final int BUTTON_STYLE_F02_COLOR = Color.rgb(161, 164, 157);
	public static final int BUTTON_STYLE_F03_COLOR = Color.rgb(39, 36, 67);
	public static final int BUTTON_STYLE_F04_COLOR = Color.rgb(65, 50, 86);
	public static final int BUTTON_STYLE_F05_COLOR = Color.rgb(60, 49, 85);
	
	public static final int BTEXT_STYLE_C04_COLOR = TEXT_BACK_COLOR;
	public static final int BTEXT_STYLE_F04_COLOR = TEXT_BACK_COLOR;
	
	public static final int BUTTON_STYLE_Z01_COLOR = Color.rgb(128, 12, 6);

	/**
	 * One generator behind rand(). It is static, so every caller draws from the same sequence.
	 */
	private static Random rand = new Random();
	
	/**
	 * Next scene to enter, or -1 when none is pending. Its starting value 0 is S_LOAD, so the
	 * first frame of run builds all the data.
	 */
	private int _init = 0;
	private int _scene ;
	/**
	 * Scale factor passed to every screen. It is 6 until setGSize derives it from the view width
	 * when the surface is created.
	 */
	private int _gsize = 6;
	private SurfaceHolder _holder;
	private Thread _thread;
	private Graphics _g;
	private int _w;
	private int _h;
	/**
	 * Last input seen by the screens, written by onTouchEvent and read by run on every frame.
	 */
	private int _key;
	private SoundData _soundData;
	private TitleView _titleView;
	private NameView _nameView;
	private FieldView _fieldView;
	private MemberView _memberView;
	private GameView _gameView;
	private TownData _townData;
	private StageData _stageData;
	private SaveView _saveView;
	/**
	 * Music number to resume when the surface is created or re-created. It starts at 5, the title
	 * track, and every music switch in this class updates it.
	 */
	private int _bgmId = 5;
	private int _touchAction;
	private int _touchX;
	private int _touchY;
	private int _areaNo;
	private int _stageNo;
	private PlayerData _playerData;
	private QuestData _questData;
	private GameData _gameData;
	private ImageData _imageData;

	/**
	 * Menu code from the last screen that asked for a menu jump, read once by the S_MENU_SELECT
	 * branch.
	 */
	private int _menuNo;


	/**
	 * Registers this view for its own surface callbacks. Nothing else starts until surfaceCreated
	 * runs.
	 */
	public MainView(Context context) {
		super(context);
		_holder = this.getHolder();
		_holder.addCallback(this);
	}

	/**
	 * Frame loop of the game thread. It keeps going while _thread is non-null, so surfaceDestroyed
	 * ends it by clearing that field. Any exception thrown by a screen or a loader breaks out of
	 * the loop and ends the thread.
	 */
	@Override
	public void run() {
		int ret;
		long startTime;
		int diff;
		for(;_thread != null;) {
			try{
				startTime = System.currentTimeMillis();
				boolean viewDraw = true;
				// A queued scene change is applied here, at the start of a frame. The frame that
				// asked for the change therefore finishes with the old screen, and the new screen
				// starts with a cleared key.
				if(_init >= 0) {
					_scene = _init;
					_init = -1;
					_key = KEY_NONE;
				}
				// First frame only. Image data comes first because loading units hands them
				// _imageData. Player data must exist before the game, town, quest and stage data
				// ask it whether a save exists. loadTitle also relies on the sound data that
				// surfaceCreated made before starting this thread.
				if(_scene == S_LOAD) {

					initImageData();
					initPlayerData();
					initGameData();
					initTownData();
					initQuestData();
					initStageData();
					loadTitle();
					_init = S_TITLE;
				} else if(_scene == S_TITLE) {
					// Title screen: its return code chooses name entry, a direct start of a battle
					// stage, or the field. The title still draws this frame, and the switch takes
					// effect on the next one.
					ret = _titleView.update(_key, _touchX, _touchY, _playerData, _soundData);
					if(ret == TitleView.INIT_KEY_RESET) {
						_key = KEY_NONE;
					} else if(ret == TitleView.INIT_NAME_EDIT) {
						loadName();
						_init = S_NAME_EDIT;
					} else if(ret == TitleView.INIT_GAME_START) {
						loadGame();
						_init = S_GAME_MAIN;
					} else if(ret == TitleView.INIT_FIELD) {
						loadField();
						_init = S_FIELD;
					}
					_titleView.draw(_g, _imageData, _w, _h);
				} else if(_scene == S_NAME_EDIT) {
					// Name entry: any return above 3 that is not one of its own codes is taken as
					// a menu code for S_MENU_SELECT.
					ret = _nameView.update(_key, _touchX, _touchY, _playerData, _gameData, _soundData, this._imageData);
					if(ret == NameView.INIT_KEY_RESET) {
						_key = KEY_NONE;
					} else if(ret == NameView.INIT_RETURN_TITLE) {
						loadTitle();
						_init = S_TITLE;
					} else if(ret == NameView.INIT_FIELD) {
						// Writes to storage only when the player's save flag is set, then opens
						// the field at the player's stored story position.
						saveName();
						loadField();
						_init = S_FIELD;
					} else if(ret > 3) {
						_init = S_MENU_SELECT;
						_menuNo = ret;
					}
					_nameView.draw(_g, _w, _h, _playerData, _gameData, _imageData);
				} else if(_scene == S_FIELD) {
					// Field: INIT_SAVE and INIT_STAGE_CHANGE re-enter the field scene through
					// _init, which also clears the key on the next frame.
					ret = _fieldView.update(_key, _touchX, _touchY, _playerData, _soundData, _imageData, _stageData, _gameData);
					if(ret == FieldView.INIT_KEY_RESET) {
						_key = KEY_NONE;
					} else if(ret == FieldView.INIT_GAME_START) {
						loadGame();
						_init = S_GAME_MAIN;
					} else if(ret == FieldView.INIT_STAGE_CHANGE) {
						changeField();
						_init = S_FIELD;
					} else if(ret == FieldView.INIT_SAVE) {
						saveField();
						_init = S_FIELD;
					} else if(ret == FieldView.INIT_RETURN_TITLE) {
						loadTitle();
						_init = S_TITLE;
					} else if(ret == FieldView.INIT_ENDING) {
						// The ending only swaps the music; the field scene is then re-entered.
						loadBgmEnding();
						_init = S_FIELD;
					} else if(ret > 100) {
						_init = S_MENU_SELECT;
						_menuNo = ret;
					}
					_fieldView.draw(_g, _w, _h, _playerData, _imageData, _stageData, _gameData);
				} else if(_scene == S_MEMBER_EDIT) {
					ret = _memberView.update(_key, _touchX, _touchY, _playerData, _gameData, _questData, _soundData, _imageData);
					if(ret == MemberView.INIT_KEY_RESET) {
						_key = KEY_NONE;
					} else if(ret == MemberView.INIT_RETURN_TITLE) {
						saveMember();
						loadTitle();
						_init = S_TITLE;
					} else if(ret > 100) {
						_init = S_MENU_SELECT;
						_menuNo = ret;
					}
					_memberView.draw(_g, _imageData, _w, _h, _playerData, _gameData);
				} else if(_scene == S_GAME_MAIN) {
					// Battle screen: most return codes only change the music, or save, and stay in
					// this scene. The last three codes leave the scene after clearing game memory
					// and background images.
					ret = _gameView.update(getResources(), _key, _touchX, _touchY, _gameData, _questData, _playerData, _townData, _soundData, _imageData);
					if(ret == GameView.INIT_KEY_RESET){
						_key = KEY_NONE;
					} else if(ret == GameView.INIT_EVENT){
						_key = KEY_NONE;
						loadEvent();
					} else if(ret == GameView.INIT_OPENING){
						_key = KEY_NONE;
						loadBgmChange(0);
					} else if(ret == GameView.INIT_BATTLE){
						_key = KEY_NONE;
						loadBattle();
					} else if(ret == GameView.INIT_BOSS_BATTLE){
						_key = KEY_NONE;
						loadBossBattle();
					} else if(ret == GameView.INIT_STAGE_CLEAR) {
						// Stage clear: victory music, plus a write to storage when the save flag
						// is set.
						saveGame();
					} else if(ret == GameView.INIT_GAME_OVER){
						// Game over: losing music, and the field view is told to reopen at the
						// player's stored story stage, at position (10, 10).
						loadGameOver();
					} else if(ret == GameView.INIT_ENDING){
						_key = KEY_NONE;
						loadBgmChange(1);
					} else if(ret == GameView.INIT_RETURN_TITLE) {
						_key = KEY_NONE;
						_gameData.memoryClear();
						_imageData.imageBgClear();
						loadTitle();
						_init = S_TITLE;
						// This frame is not drawn, because the game data and background images
						// behind it were just cleared.
						viewDraw = false;
					} else if(ret == GameView.INIT_NEXT_STAGE) {
						//街に戻る処理
						_key = KEY_NONE;
						_gameData.memoryClear();
						_imageData.imageBgClear();
						// Back to the field at the field view's next stage number.
						changeField();
						_init = S_FIELD;
						viewDraw = false;
					} else if(ret > 100) {
						_key = KEY_NONE;
						_gameData.memoryClear();
						_imageData.imageBgClear();
						_init = S_MENU_SELECT;
						_menuNo = ret;
						viewDraw = false;
					}
					if(viewDraw) {
						_gameView.draw(_g, _w, _h, _gameData, _questData, _playerData, _townData, _imageData);
					}
				} else if(_scene == S_SAVE) {
					ret = _saveView.update(_key, _touchX, _touchY, _playerData, _soundData);
					if(ret == SaveView.INIT_KEY_RESET) {
						_key = KEY_NONE;
					} else if(ret == SaveView.INIT_RETURN_TITLE) {
						_key = KEY_NONE;
						loadTitle();
						_init = S_TITLE;
					} else if(ret == SaveView.INIT_DATA_SAVE){
						// Writes everything to storage and stays on the save screen.
						dataSave();
						_key = KEY_NONE;
					} else if(ret > 100) {
						_key = KEY_NONE;
						_init = S_MENU_SELECT;
						_menuNo = ret;
					}
					_saveView.draw(_g, _w, _h, _playerData, _imageData, _gameData);
				} else if(_scene == S_MENU_SELECT) {
					// Menu jump: no screen updates or draws in this frame; only the chosen screen
					// is loaded. Any code other than save, member edit or field goes to the title.
					if(_menuNo == INIT_SAVE) {
						loadSave();
						_init = S_SAVE;
					} else if(_menuNo == INIT_MEMBER_EDIT) {
						loadMember();
						_init = S_MEMBER_EDIT;
					} else if(_menuNo == INIT_FIELD) {
						changeField();
						_init = S_FIELD;
					} else {
						loadTitle();
						_init = S_TITLE;
					}
				} else {
					/* 以外は title */
					loadTitle();
					// Any scene value without its own branch, such as S_QUEST, S_TOWN, S_ITEM or
					// S_GAME_END, ends up here and is sent to the title.
					_init = S_TITLE;
				}
				// Frame pacing. A frame that took 30 ms sleeps 70 ms more; one that took 120 ms
				// does not sleep at all, so slow frames lower the rate instead of being made up
				// later.
				diff = (int)(System.currentTimeMillis() - startTime);
				if(diff < SYSTEM_FRAME) {
					this.sleep(SYSTEM_FRAME - diff);
				}
			}catch(Exception ex) {
				break;
			}
		}
	}
	
	/**
	 * Builds the title screen on the first call and reuses it afterwards. Track 5 is only
	 * restarted when a different track is playing, so entering the title while its music already
	 * plays does not restart it.
	 */
	private void loadTitle() {
		getResources();
		if(_titleView == null) {
			_titleView = new TitleView(_gsize);
		}
		_imageData.imageBgLoad(ImageData.BG_IMG_TITLE);
		if(_soundData.getBGMNo() != 5) {
			_soundData.stopBGM(0);
			_soundData.createBGM(5);
			_soundData.playBGM(1);
			_bgmId = 5;
		}
		_titleView.init(_soundData);
	}

	// エリア番号は常に1に丸められる
	private int getAreaNo(int storyNo){
		int i;
		int areaNo = 1;
		// Counts the AREA_START_STAGE_NO ranges that come before the one holding storyNo. For a
		// storyNo inside the third range, the loop adds one twice and stops at 3. A storyNo inside
		// no range runs the whole loop and ends at the array's length.
		for(i = 0; i < StageData.AREA_START_STAGE_NO.length - 1; i++){
			if(storyNo >= StageData.AREA_START_STAGE_NO[i] && storyNo < StageData.AREA_START_STAGE_NO[i + 1]){
				break;
			}
			areaNo++;
		}
		if(areaNo > 1){
			areaNo = 1;
		}
		return areaNo;
	}
	
	/**
	 * Builds the member screen once and loads the weapon icons. It switches to track 3 only if
	 * another track is playing, and creates four sound effects before init receives _soundData.
	 */
	private void loadMember() {
		getResources();
		if(_memberView == null) {
			_memberView = new MemberView(_gsize);
		}
		_imageData.imageWeaponIconLoad();
		if(_soundData.getBGMNo() != 3) {
			_soundData.stopBGM(0);
			_soundData.createBGM(3);
			_soundData.playBGM(1);
			_bgmId = 3;
		}
		_soundData.createSound(1, 2);
		_soundData.createSound(2, 23);
		_soundData.createSound(3, 24);
		_soundData.createSound(4, 11);
		
		_memberView.init(_gameData, _questData, _playerData, _soundData);
	}

	private void saveMember() {
	}

	/**
	 * Name entry uses track 6, as the field does, so moving between the two does not restart the
	 * music.
	 */
	private void loadName() {
		getResources();
		if(_nameView == null) {
			_nameView = new NameView(_gsize);
		}
		if(_soundData.getBGMNo() != 6) {
			_soundData.stopBGM(0);
			_soundData.createBGM(6);
			_soundData.playBGM(1);
			_bgmId = 6;
		}
		_soundData.createSound(0, 4);
		_soundData.createSound(1, 2);
		_soundData.createSound(2, 3);
		_nameView.init(_imageData);
	}

	private void saveName() {
		// Writes to storage only when the player's save flag is set; otherwise nothing is written.
		boolean isSave = _playerData.getSaveFlg();
		if(isSave) {
			dataSave();
		}
	}

	private void loadField() {
		Resources r = getResources();
		if(_fieldView == null) {
			_fieldView = new FieldView(r, _gsize);
		}
		_imageData.imageExIconLoad();
		_imageData.imageWeaponIconLoad();
		_playerData.getStageNo();
		// The player's stored story sub-number picks both the area and the stage. It also indexes
		// STAGE_DEFAULT_CHAR_XY for the starting position, so it must be a valid row of that
		// table; otherwise the exception ends the game thread through run.
		int storyNo = _playerData.getStorySubNo2();
		int areaNo = getAreaNo(storyNo);
		_areaNo = areaNo;
		_stageNo = storyNo;
		if(_soundData.getBGMNo() != 6) {
			_soundData.stopBGM(0);
			_soundData.createBGM(6);
			_soundData.playBGM(1);
			_bgmId = 6;
		}
		_soundData.createSound(0, 4);
		_soundData.createSound(1, 2);
		_soundData.createSound(2, 3);
		_fieldView.setNextCharXY(StageData.STAGE_DEFAULT_CHAR_XY[_stageNo][0], StageData.STAGE_DEFAULT_CHAR_XY[_stageNo][1]);
		_fieldView.init(areaNo, storyNo, _soundData, _imageData, _stageData, _gameData);
	}

	/**
	 * Re-initialises the field from the field view's own area and next stage rather than from
	 * saved data. A field view created here for the first time is asked for these numbers straight
	 * away.
	 */
	private void changeField() {
		Resources r = getResources();
		if(_fieldView == null) {
			_fieldView = new FieldView(r, _gsize);
		}
		int areaNo = _fieldView.getAreaNo();
		int storyNo = _fieldView.getNextStageNo();
		// _stageNo only moves up. With _stageNo 4, a next stage of 2 leaves it at 4, while a next
		// stage of 6 raises it to 6.
		if(storyNo > _stageNo){
			_stageNo = storyNo;
		}
		if(_soundData.getBGMNo() != 6) {
			_soundData.stopBGM(0);
			_soundData.createBGM(6);
			_soundData.playBGM(1);
			_bgmId = 6;
		}
		_fieldView.init(areaNo, storyNo, _soundData, _imageData, _stageData, _gameData);
	}

	/**
	 * Always copies the field view's current stage into the player's story sub-number in memory,
	 * which loadField reads back. It writes to storage only when the save flag is set.
	 */
	private void saveField() {
		boolean isSave = _playerData.getSaveFlg();
		int storyNo = _fieldView.getStageNo();
		_playerData.setStorySubNo2(storyNo);
		if(isSave) {
			dataSave();
		}
	}

	/**
	 * Without a field view, as when the title starts a game directly, the stage opens at area 1,
	 * story 1. Battle music is started before initStage. storyNoMax passes the player's stored
	 * stage number alongside the chosen stage.
	 */
	private void loadGame() {
		Resources r = getResources();
		int areaNo = 1;
		int storyNo = 1;
		if(_gameView == null) {
			_gameView = new GameView(_gsize);
		}
		if(_fieldView != null) {
			areaNo = _fieldView.getAreaNo();
			storyNo = _fieldView.getStageNo();
		}

		_imageData.imageExIconLoad();
		int storyNoMax = _playerData.getStageNo();
		_areaNo = areaNo;
		_stageNo = storyNo;
		loadBattle();
		_soundData.createSound(0, 4);
		_soundData.createSound(1, 2);
		_soundData.createSound(2, 3);
		_gameView.initStage(r, areaNo, storyNo, storyNoMax, _gameData, _questData, _soundData, _imageData);

	}

	/**
	 * Ending music, track 7, started only if it is not already playing.
	 */
	private void loadBgmEnding() {
		if(_soundData.getBGMNo() != 7) {
			_soundData.stopBGM(0);
			_soundData.createBGM(7);
			_soundData.playBGM(1);
			_bgmId = 7;
		}
	}
	
	/**
	 * Asks the game view which track belongs to the flag: run passes 0 for the opening code and 1
	 * for the ending code. The music is restarted even if that track is already playing.
	 */
	private void loadBgmChange(int eventFlg) {
		int bgmNo = _gameView.getBgmNo(eventFlg);
		_soundData.stopBGM(0);
		_soundData.createBGM(bgmNo);
		_soundData.playBGM(1);
		_bgmId = bgmNo;
	}
	
	/**
	 * Event music, track 10, restarted unconditionally.
	 */
	private void loadEvent() {
		_soundData.stopBGM(0);
		_soundData.createBGM(10);
		_soundData.playBGM(1);
		_bgmId = 10;
	}
	
	/**
	 * Battle music keeps running across consecutive stages, because it is only replaced when
	 * another track is playing. Boss music, below, always restarts.
	 */
	private void loadBattle() {
		if(_soundData.getBGMNo() != SoundData.BGM_BATTLE) {
			_soundData.stopBGM(0);
			_soundData.createBGM(SoundData.BGM_BATTLE);
			_soundData.playBGM(1);
			_bgmId = SoundData.BGM_BATTLE;
		}
	}

	private void loadBossBattle() {
		_soundData.stopBGM(0);
		_soundData.createBGM(SoundData.BGM_BOSS_BATTLE);
		_soundData.playBGM(1);
		_bgmId = SoundData.BGM_BOSS_BATTLE;
	}

	/**
	 * The field view is created here if needed, so the next-stage number set below is kept until
	 * changeField reads it through getNextStageNo.
	 */
	private void loadGameOver() {
		_soundData.stopBGM(0);
		_soundData.createBGM(SoundData.BGN_LOSE);
		_soundData.playBGM(0);
		_bgmId = SoundData.BGN_LOSE;
		int stageNo = _playerData.getStorySubNo2();
		if(_fieldView == null) {
			_fieldView = new FieldView(getResources(), _gsize);
		}
		_fieldView.setNextStageNo(stageNo);
		_fieldView.setNextCharXY(10, 10);
		
	}
	/**
	 * Called on stage clear: victory music first, then a write to storage only when the save flag
	 * is set.
	 */
	private void saveGame() {
		boolean isSave = _playerData.getSaveFlg();
		_soundData.stopBGM(0);
		_soundData.createBGM(SoundData.BGM_VICTORY);
		_soundData.playBGM(0);
		_bgmId = SoundData.BGM_VICTORY;
		if(isSave) {
			dataSave();
		}
	}

	private void saveQuest() {
	}

	/**
	 * Player data is built from the view's context. Every other init step reads it, so it has to
	 * come first.
	 */
	private void initPlayerData() {
		_playerData = new PlayerData(super.getContext());
	}
	/**
	 * A new GameData is filled either from the saved character and unit strings or with one
	 * default character of unit type 1. gsize is set afterwards in both cases.
	 */
	private void initGameData() {
		getResources();
		boolean isSave = _playerData.getIsSave();
		_gameData = new GameData();
		if(isSave) {
			loadGameData();
		} else {
			createGameData();
		}
		_gameData.setGsize(_gsize);
	}

	/**
	 * Puts a new unit of unitType into the party while there is room: charCount 0 and 1 go to the
	 * front row, 2 and later to the back row. With the party full, the unit goes to the next free
	 * index of the unit list. When both are full, the call adds nothing and reports nothing.
	 */
	private void addGameData(int unitType) {
		int charCount = _gameData.getCharCount();
		int unitListCount = _gameData.getUnitListCount();
		Resources r = getResources();

		if(charCount < GameData.CHAR_UNIT_MAX) {
			int posion; 	//前列後列
			if(charCount < 2) {
				posion = GameData.UNIT_POSION_F;
			} else {
				posion = GameData.UNIT_POSION_B;
			}
			_gameData.createUnit(r, charCount, unitType, charCount, GameData.BATTLE_TYPE_CHAR, posion, this._imageData);
			_gameData.setCharCount(charCount + 1);
		} else if(unitListCount < GameData.UNIT_LIST_MAX) {
			_gameData.createSubUnit(r, unitListCount, unitType, 0, GameData.BATTLE_TYPE_CHAR, GameData.UNIT_POSION_F, this._imageData);
			_gameData.setUnitListCount(unitListCount + 1);
		}
	}

	/**
	 * For each party member whose combo count is 0 or less, fills combo 0 with three entries of 0
	 * and sets one combo of length 3. Members who already have combos are left unchanged.
	 */
	private void addDefaultComboData() {
		int i;
		int j;
		int charCount = _gameData.getCharCount();
		for(i = 0; i < charCount; i++) {
			int effCount = _gameData.getComboCount(i);
			if(effCount <= 0) {
				for(j = 0; j < 3; j++) {
					int val = 0;
					_gameData.setComboList(i, 0, j, val);
				}
				_gameData.setComboCount(i, 1);
				_gameData.setComboListCount(i, 0, 3);
			}
		}
	}
	
	/**
	 * First raises the rank of skill 1 to at least 2 for every member, so skillLevel >= skillNo
	 * always holds afterwards and only the combo count decides. Members with at most one combo
	 * then get combo 1 filled with three entries of 1 (skillNo - 1) and a combo count of 2.
	 */
	private void addDefault2ComboData() {
		int i;
		int j;
		int skillNo = 2;
		int charCount = _gameData.getCharCount();
		for(i = 0; i < charCount; i++) {
			
			int effCount = _gameData.getComboCount(i);
			int skillLevel = _gameData.getSkillRank(i, 1);
			if(skillLevel < skillNo){
				_gameData.levelUpSkillUseCount(i, 1, skillNo);
				skillLevel = skillNo;
			}
			if(effCount <= 1 && skillLevel >= skillNo) {
				for(j = 0; j < 3; j++) {
					int val = skillNo - 1;
					_gameData.setComboList(i, 1, j, val);
				}
				_gameData.setComboCount(i, skillNo);
				_gameData.setComboListCount(i, 1, 3);
			}
		}
	}

	private void addSupportCommand() {
		_gameData.addSupportCommand();
	}
	
	/**
	 * Gives a unit in the unit list the experience EXP_TABLE[level], then runs the level check. A
	 * unit type not found in the list (-1) is ignored. level must be a valid index of EXP_TABLE.
	 */
	private void levelUpUnitList(int unitType, int level) {
		int unitListNo = _gameData.getUnitNoUnitList(unitType);
		if(unitListNo == -1) {
			return;
		}
		//Exp
		_gameData.plusExpUnitList(unitListNo, PlayerData.EXP_TABLE[level]);
		//達成チェック
		_gameData.levelCheckUnitList(unitListNo);
	}

	private void createGameData() {
		addGameData(1);
	}

	/**
	 * Restores party members by index from their saved strings, then the unit list. Each count is
	 * set only after its loop has run. Always returns true.
	 */
	private boolean loadGameData() {
		Resources r = getResources();
		int i;
		//chardata
		int charCount = _playerData.getCharCount();
		for(i = 0; i < charCount; i++) {
			String memoryStr = _playerData.getCharStr(i);
			this._gameData.loadChar(r, i + 0, memoryStr, this._imageData);
		}
		_gameData.setCharCount(charCount);
		//unitdata
		int unitListCount = _playerData.getUnitListCount();
		for(i = 0; i < unitListCount; i++) {
			String unitListStr = _playerData.getUnitListStr(i);
			_gameData.loadUnitList(r, i, unitListStr, this._imageData);
		}
		_gameData.setUnitListCount(unitListCount);
		return true;
	}

	/**
	 * With a save, the town fields come from the saved strings; without one, the eight town types
	 * are created fresh.
	 */
	private void initTownData() {
		boolean isSave = _playerData.getIsSave();
		_townData = new TownData();
		if(isSave) {
			loadTownData();
		} else {
			createTownData();
		}
	}

	/**
	 * Without a save, the new QuestData is used as constructed.
	 */
	private void initQuestData() {
		boolean isSave = _playerData.getIsSave();
		_questData = new QuestData();
		if(isSave) {
			loadQuestData();
		}
	}

	/**
	 * Keeps an existing StageData and only creates one on the first call. Saved object data is
	 * loaded over it when a save exists.
	 */
	private void initStageData() {
		boolean isSave = _playerData.getIsSave();
		if(_stageData == null) {
			_stageData = new StageData();
		}
		if(isSave) {
			loadStageData();
		}
	}

	private void initImageData() {
		Resources r = getResources();
		this._imageData = new ImageData(r);
		this._imageData.imageCommonLoad(ImageData.COMMON_IMG_LOGO);
		this._imageData.imageCommonLoad(ImageData.COMMON_IMG_GUIDE_NPC);
		this._imageData.imageCommonLoad(ImageData.COMMON_IMG_GOLD);
		this._imageData.imageCommonLoad(ImageData.COMMON_IMG_POINT);
		this._imageData.imageCommonLoad(ImageData.COMMON_IMG_MAP);
 		this._imageData.imageCommonLoad(ImageData.COMMON_IMG_PUSH);
 		this._imageData.imageNumberLoad();
 		this._imageData.setNumberDef();
	}
	
	/**
	 * Called from surfaceCreated. On the first creation the game thread has not yet built player
	 * data, so default volumes apply. On a later re-creation, the saved BGM and effect volumes are
	 * applied to the new SoundData.
	 */
	private void initSoundData() {
		_soundData = new SoundData(this.getContext());
		
		if(_playerData != null) {
			int bgmVolume = _playerData.getBgmVolume();
			int seVolume = _playerData.getSeVolume();
			_soundData.setVolume(bgmVolume, seVolume);
		}
	}

	
	private void createTownData() {
		_townData.initTown(TownData.TOWN_TYPE_WEAPON);
		_townData.initTown(TownData.TOWN_TYPE_MAGIC);
		_townData.initTown(TownData.TOWN_TYPE_ARMER);
		_townData.initTown(TownData.TOWN_TYPE_JUEL);
		_townData.initTown(TownData.TOWN_TYPE_ITEM);
		_townData.initTown(TownData.TOWN_TYPE_REST);
		_townData.initTown(TownData.TOWN_TYPE_LIBLARY);
		_townData.initTown(TownData.TOWN_TYPE_CASTLE);
	}

	/**
	 * Raises towns 0 to 4 to at least townLevel. Town indexes from 5 up are not touched here.
	 */
	private void levelUpTownData(int townLevel) {
		int j;
		for(j = 0; j < 5; j++) {
			levelUpTown(townLevel, j);
		}
	}

	/**
	 * Calls plusLevel once per missing level: going from level 2 to townLevel 5 takes three calls.
	 * A town already at or above townLevel is left unchanged.
	 */
	private void levelUpTown(int townLevel, int townNo) {
		int i;
		int level = _townData.getLevel(townNo);
		for(i = level; i < townLevel; i++) {
			_townData.plusLevel(townNo);
		}
	}

	/**
	 * Reverse of the town part of dataSave: each stored string goes to the setter with the
	 * matching key, after the town count is set.
	 */
	private boolean loadTownData() {
		String memoryStr;
		int townCount = _playerData.getTownCount();
		_townData.setTownCount(townCount);
		memoryStr = _playerData.getTownStr(PlayerData.TOWN_LEVEL_STR);
		_townData.setTownLevelStr(memoryStr);
		memoryStr = _playerData.getTownStr(PlayerData.TOWN_TYPE_STR);
		_townData.setTownTypeStr(memoryStr);
		memoryStr = _playerData.getTownStr(PlayerData.TOWN_FLG_STR);
		_townData.setTownFlgStr(memoryStr);
		memoryStr = _playerData.getTownStr(PlayerData.TOWN_EXP_STR);
		_townData.setTownExpStr(memoryStr);
		memoryStr = _playerData.getTownStr(PlayerData.TOWN_CONFIG_STR);
		_townData.setTownConfigStr(memoryStr);
		return true;
	}

	/**
	 * Reverse of the quest part of dataSave, using the same three keys.
	 */
	private boolean loadQuestData() {
		String memoryStr;
		memoryStr = _playerData.getQuestStr(PlayerData.QUEST_FLG_STR);
		_questData.setQuestFlgStr(memoryStr);

		memoryStr = _playerData.getQuestStr(PlayerData.QUEST_NUM_STR);
		_questData.setQuestNumStr(memoryStr);
		memoryStr = _playerData.getQuestStr(PlayerData.QUEST_RESULT_STR);
		_questData.setQuestResultStr(memoryStr);
		return true;
	}

	private boolean loadStageData() {
		String memoryStr;
		memoryStr = _playerData.getStageStr(PlayerData.STAGE_OBJECT_DATA_STR);
		_stageData.setStageObjectDataStr(memoryStr);
		return true;
	}


	/**
	 * Builds the save screen once and creates its three sound effects. The current music keeps
	 * playing.
	 */
	private void loadSave() {
		if(_saveView == null) {
			_saveView = new SaveView(_gsize);
		}
		_soundData.createSound(0, 4);
		_soundData.createSound(1, 2);
		_soundData.createSound(2, 23);
		_saveView.init();
	}

	/**
	 * Copies the party strings, unit list strings, quest, town and stage strings, and their counts
	 * into player data. PlayerData.dataSave is called last so that storage receives everything set
	 * above. Each count is written after its strings, and loadGameData reads a count and then that
	 * many strings.
	 */
	private void dataSave() {
		int i;
		int charCount = _gameData.getCharCount();
		for(i = 0; i < charCount; i++) {
			String unitInfoStr = _gameData.getUnitInfoStr(i);
			_playerData.setCharStr(unitInfoStr, i);
		}
		_playerData.setCharCount(charCount);
		int unitListCount = _gameData.getUnitListCount();
		for(i = 0; i < unitListCount; i++) {
			String unitListStr = _gameData.getUnitListStr(i);
			_playerData.setUnitListStr(unitListStr, i);
		}
		_playerData.setUnitListCount(unitListCount);

		String questStr = _questData.getQuestNumStr();
		_playerData.setQuestStr(questStr, PlayerData.QUEST_NUM_STR);
		questStr = _questData.getQuestFlgStr();
		_playerData.setQuestStr(questStr, PlayerData.QUEST_FLG_STR);
		questStr = _questData.getQuestResultStr();
		_playerData.setQuestStr(questStr, PlayerData.QUEST_RESULT_STR);


		String townStr = _townData.getTownLevelStr();
		_playerData.setTownStr(townStr, PlayerData.TOWN_LEVEL_STR);
		townStr = _townData.getTownTypeStr();
		_playerData.setTownStr(townStr, PlayerData.TOWN_TYPE_STR);
		townStr = _townData.getTownFlgStr();
		_playerData.setTownStr(townStr, PlayerData.TOWN_FLG_STR);
		townStr = _townData.getTownExpStr();
		_playerData.setTownStr(townStr, PlayerData.TOWN_EXP_STR);
		townStr = _townData.getTownConfigStr();
		_playerData.setTownStr(townStr, PlayerData.TOWN_CONFIG_STR);


		String stageStr = _stageData.getStageObjectDataStr();
		_playerData.setStageStr(stageStr, PlayerData.STAGE_OBJECT_DATA_STR);

		int townCount = _townData.getTownCount();
		_playerData.setTownCount(townCount);
		_playerData.dataSave(getContext());
	}

	/**
	 * Sets up drawing, sound and the scale before starting the game thread, because run uses all
	 * three from its first frame. _bgmId resumes the last track, which is the title track on first
	 * start. A surface re-created after being destroyed gets a new thread that continues the
	 * current scene, since _scene and _init are kept.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		_g = new Graphics(_holder, this.getResources());

		this.initSoundData();

		this.setGSize();
		// Track numbers up to 2 are started with playBGM(0) and all others with playBGM(1), the
		// same argument split used by the loaders above.
		if(_bgmId <= 2) {
			_soundData.createBGM(_bgmId);
			_soundData.playBGM(0);
		} else {
			_soundData.createBGM(_bgmId);
			_soundData.playBGM(1);
		}
		_thread = new Thread(this);
		_thread.start();

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	/**
	 * Clearing _thread stops run's loop at its next check, once the frame in progress and its
	 * sleep have finished.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		_soundData.release();
		_thread = null;
	}

	/**
	 * Every event updates the touch coordinates, but only a touch-down sets KEY_ENTER; moves and
	 * releases leave _key unchanged. Returning true claims the gesture, so Android keeps sending
	 * its later events here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		_touchX = (int)event.getX();
		_touchY = (int)event.getY();
		_touchAction = event.getAction();
		if(_touchAction == MotionEvent.ACTION_DOWN) {
			_key = KEY_ENTER;
		} else if(_touchAction == MotionEvent.ACTION_MOVE) {
 		} else {

		}

		return true;
	}

	/**
	 * Hit-tests the header menu buttons in screen pixels, scaling design units by gsize / 2, with
	 * inclusive edges. With gsize 12, hY = 12 * 178 / 2 = 1068 and each box is 108 by 90, so
	 * button 0 spans x 252 to 360, button 1 starts at 366 and button 2 at 480. Returns the
	 * matching MENU_NO code, or KEY_NONE (-1) on a miss.
	 */
	public final static int touchMenu(int gsize, int touchX, int touchY) {
		int hY = gsize * OFF_MENU_Y / 2;
		int hMX = gsize * RETURN_WIDTH / 2;
		int hMY = gsize * RETURN_HEIGHT / 2;
		for(int i = 0; i < MENU_NO.length; i++) {
			int hX = gsize * (OFF_RETURN_TITLE_X + i * SPAN_RETURN_X) / 2;
			if(touchX >= hX && touchX <= hX + hMX && touchY >= hY && touchY <= hY + hMY) {
				return MENU_NO[i];
			}
		}
		return KEY_NONE;
	}

	/**
	 * Draws the level, HP and MP line and the three menu buttons in design units. HP is character
	 * status 0 over status 2, and MP is status 1 over status 3. "(max)" is added at
	 * PlayerData.MAX_LEVEL or above.
	 */
	public final static void defaultHeader(Graphics g, PlayerData playerData, ImageData imageData, GameData gameData,
			int w, int h, int selectNo, int stringMax) {
		int level = gameData.getCharLevel();
		int hitPoint = gameData.getCharStatus(0);
		int maxHitPoint = gameData.getCharStatus(2);
		g.setColor(BG_COLOR);
		g.fillRect(0, 0, 120, 10);
		g.setFontSize(stringMax);
		g.setColor(WINDOW_STYLE_A01_COLOR);
		// The level is drawn one size larger and the max tag one size smaller. Everything after
		// that, including the button captions, goes back to stringMax.
		g.setFontSize(stringMax + 1);
		g.drawString("LV. " + level, 6, 7);
		g.setFontSize(stringMax - 1);
		if(level >= PlayerData.MAX_LEVEL) {
			g.drawString("(max)", 24, 7);
		}
		g.setFontSize(stringMax);
		g.drawString("HP. " + hitPoint + "/" + maxHitPoint, 46, 7);
		hitPoint = gameData.getCharStatus(1);
		maxHitPoint = gameData.getCharStatus(3);
		g.drawString("MP. " + hitPoint + "/" + maxHitPoint, OFF_MP_X, OFF_MP_Y);
		for(int i = 0; i < MENU_NO.length; i++) {
			int x = OFF_RETURN_TITLE_X + i * SPAN_RETURN_X;
			// Buttons are 18 by 15 units starting at x 42, 61 and 80, the same boxes touchMenu
			// tests.
			g.drawRoundRect2(x, OFF_MENU_Y, x + RETURN_WIDTH, OFF_MENU_Y + RETURN_HEIGHT, RETURN_R, RETURN_R,
					BUTTON_STYLE_A_STROKE, BUTTON_STYLE_A01_COLOR, BUTTON_STYLE_A02_COLOR);
			g.setColor(BTEXT_STYLE_A02_COLOR);
			g.drawString(MENU_NAME[i], x + 1, OFF_MENU_Y + 10);
		}
	}
	
	/**
	 * Counts the characters of the decimal string: 123 gives 3, and -5 gives 2 because the minus
	 * sign counts.
	 */
	private final static int getIntLen(int num) {
		return ("" + num).length();
	}

	/**
	 * Any interruption is swallowed, so that frame's wait simply ends early.
	 */
	private void sleep(int n){
		try{Thread.sleep(n);}catch(Exception e){}
	}

	/**
	 * gsize is the view width divided by 60, rounded down: 720 pixels give 12 and 1080 give 18. At
	 * gsize / 2 pixels per unit, a 120-unit-wide design space fills the width. A width under 60
	 * gives 0.
	 */
	private void setGSize() {
		this._w = this.getWidth();
		this._h = this.getHeight();
		this._gsize = this._w / 60;
		_g.setGSize(_gsize);
	}
	
	/**
	 * The unsigned shift clears the sign bit, so the result lies in 0 to num - 1 for a positive
	 * num. num 0 throws ArithmeticException.
	 */
	public static int rand(int num){
		return (rand.nextInt() >>> 1) % num ;
	}

}
