/*
 * Runs the save-confirmation screen as a small state machine. init resets it to the start state.
 * update is called each frame with the key and touch point and returns a code that tells the
 * caller what to do next. draw renders whichever state is current. The first update copies the
 * volume indices from PlayerData into the _bgmVolume and _seVolume cache and moves to the confirm
 * state. There, a tap lands on the yes/no buttons or goes to touchEdit, which toggles autosave or
 * picks a volume. Hit tests scale layout units by _gsize / 2, while draw passes the unscaled
 * layout values to Graphics.
 */
package jp.co.welvorix.drpg;

public class SaveView {
	 /**
	  * Per-character width used to size the drawn label boxes: a box's right edge is its left edge
	  * plus length * LABEL_WIDTH plus a margin.
	  */
	 private static final int LABEL_WIDTH = 4;							// ラベルの文字幅
	private static final int LABEL_HEIGHT = 6;							// ラベルの文字高さ
	/**
	 * Captions are indexed by button number, so index 0 pairs with CMD_OK and index 1 with CMD_NG;
	 * CMD_MAX must not exceed this array's length.
	 */
	private static final String[] CMD_CONFIRM_NAME = {"はい", "いいえ"};
	private static final int CMD_MAX = 2;								// 確認ボタンの数

	// 基準座標
	private static final int OFF_INFO_X = 2;
	private static final int OFF_INFO_Y = 30;
	private static final int INFO_WIDTH = 116;							// 情報枠の幅
	private static final int INFO_HEIGHT = 132;							// 情報枠の高さ
	private static final int INFO_FOOT_HEIGHT = 36;						// 下枠の高さ
	private static final int OFF_INFO_HEAD_X = 6;
	private static final int OFF_INFO_HEAD_Y = 45;
	private static final int INFO_HEAD_HEIGHT = 39;						// 上枠の高さ
	private static final int INFO_HEAD_WIDTH = 108;						// 上枠の幅
	private static final int OFF_INFO_FOOT_X = 6;
	private static final int OFF_INFO_FOOT_Y = 90;
	private static final int INFO_FOOT_WIDTH = 108;						// 下枠の幅

	// 基準座標からのオフセット
	private static final int OFF_INFO_LABEL_X = 9;
	/**
	 * The *_FLG_* positions serve both as where draw puts the autosave value and the volume digits
	 * and as the anchors touchEdit tests taps against, so moving one also moves its hit box.
	 */
	private static final int OFF_INFO_LABEL_Y = 40;
	private static final int OFF_INFO_MSG_X = 22;
	private static final int OFF_INFO_MSG_Y = 54;
	private static final int OFF_INFO_ATT_X = 30;
	private static final int OFF_INFO_ATT_Y = 82;
	private static final int OFF_INFO_AUTOSAVE_MSG_X = 9;
	private static final int OFF_INFO_AUTOSAVE_MSG_Y = 98;
	private static final int OFF_INFO_AUTOSAVE_X = 9;
	private static final int OFF_INFO_AUTOSAVE_Y = 105;
	private static final int OFF_INFO_AUTOSAVE_FLG_X = 63;
	private static final int OFF_INFO_AUTOSAVE_FLG_Y = 105;
	private static final int OFF_INFO_BGM_X = 9;
	private static final int OFF_INFO_BGM_Y = 114;
	private static final int OFF_INFO_SE_X = 9;
	private static final int OFF_INFO_SE_Y = 123;
	private static final int OFF_INFO_BGM_FLG_X = 33;
	private static final int OFF_INFO_BGM_FLG_Y = 114;
	private static final int OFF_INFO_SE_FLG_X = 33;
	private static final int OFF_INFO_SE_FLG_Y = 123;
	private static final int OFF_CMD_X = 36;
	private static final int OFF_CMD_Y = 58;
	/**
	 * Captions sit 1 unit right of and 11 units below each button's top-left corner.
	 */
	private static final int OFF_CMD_NAME_X = 37;
	private static final int OFF_CMD_NAME_Y = 69;

	// サイズ・間隔
	private static final int CMD_WIDTH = 18;						// 選択ボタンの横幅
	private static final int CMD_HEIGHT = 18;						// 選択ボタンの縦幅
	private static final int SPAN_CMD_X = 28;						// 選択ボタンの間隔
	private static final int SPAN_INFO_BGM_FLG_X = 13;				// BGM音量ボタンの間隔
	private static final int SPAN_INFO_SE_FLG_X = 13;				// 効果音量ボタンの間隔
	private static final int BGM_LABEL_WIDTH = 16;					// BGMラベルの幅
	private static final int SE_LABEL_WIDTH = 16;					// 効果音ラベルの幅
	/**
	 * Volume steps are indices 0 to 5, which matches the six-entry volume tables in SoundData.
	 */
	private static final int VOLUME_MAX = 6;						// 音量の段階数

	// 選択ボタン
	private static final int CMD_OK = 0;							// はい
	private static final int CMD_NG = 1;							// いいえ
	private static final int CMD_R = 1;								// 戻る
	private static final int INFO_R = 1;							// 戻る

	// アクションの種類
	private static final int ACTION_START = 0;						// 開始
	private static final int ACTION_CONFIRM = 1;					// 確認
	private static final int ACTION_SAVE_FINISH = 2;				// 保存完了

	// 起動種別
	public static final int INIT_NORMAL = 0;						// 通常処理
	public static final int INIT_RETURN_TITLE = 1;					// タイトルへ戻る
	public static final int INIT_STAGE_SELECT = 2;					// ステージ選択
	public static final int INIT_MEMBER_CHANGE = 3;					// メンバー編成へ戻る
	public static final int INIT_TOWN = 4;							// Main
	public static final int INIT_SAVE = 5;							// Save
	public static final int INIT_KEY_RESET = 6;						// キーのみ！
	public static final int INIT_DATA_SAVE = 7;						// データ保存

	private int _touchX = 0;										// タッチX
	private int _touchY = 0;										// タッチY
	private int _key = 0;											// キー
	/**
	 * Touch scale factor. Every hit box is multiplied by it and divided by 2, so a value of 2
	 * makes touch pixels equal layout units.
	 */
	private int _gsize = 0;											// タッチサイズ(density)
	/**
	 * Moves START to CONFIRM on the first update, then CONFIRM to SAVE_FINISH when yes is tapped.
	 */
	private int _action = 0;										// アクション種別
	/**
	 * Index of the last button hit, or -1 when the tap missed both buttons.
	 */
	private int _button = 0;										// ボタン
	private int _init = 0;											// 起動種別
	/**
	 * Copies of the PlayerData volume indices, refreshed only by setOption and read by draw for
	 * the highlight.
	 */
	private int _bgmVolume = 0;										// BGM音量
	private int _seVolume = 0;										// 効果音

	//--------------------------------------------------
	//* コンストラクタ
	//--------------------------------------------------
	public SaveView(int gsize) {
		_gsize = gsize;
	}

	//--------------------------------------------------
	//* 初期化
	//--------------------------------------------------
	public void init() {
		// Only the state is reset; the volumes are reloaded by the START branch of the next
		// update.
		_action = ACTION_START;
	}

	//--------------------------------------------------
	//* 計算
	//--------------------------------------------------
	public int update(int key, int touchX, int touchY, PlayerData pD, SoundData sD) {
		// Stored in fields so that the touch helpers can read the current input without
		// parameters.
		_key = key;
		_touchX = touchX;
		_touchY = touchY;

		// メニュー処理(キー2はタッチ)
		if (_key == MainView.KEY_ENTER) {
			// The header menu is checked before any state logic, so it works in every state;
			// results above 100 are menu numbers passed straight back.
			int ret = MainView.touchMenu(_gsize, _touchX, _touchY);
			if (ret > 100)						// メニューが選択
				return ret;						// メニュー番号を返す
		}

		////////////////////
		// アクション別処理
		////////////////////
		if (_action == ACTION_START) {
			// The START branch uses the whole frame: it loads the volumes and moves on without
			// looking at the touch, so the first tap is never read as a button.
			setOption(pD);
			_action = ACTION_CONFIRM;
		}
		else if (_action == ACTION_CONFIRM) {
			if (_key == MainView.KEY_ENTER) {
				// touchSave is true only for buttons 0 or 1, so exactly one of the inner branches
				// runs.
				if (touchSave()) {
					if (_button == CMD_OK) {
						// Switches to the finished state and returns INIT_DATA_SAVE so the caller
						// performs the write; later frames draw the finished message.
						_action = ACTION_SAVE_FINISH;
						sD.playSound(2);
						return INIT_DATA_SAVE;
					}
					else if (_button == CMD_NG) {
						sD.playSound(0);
						// The no button leaves the state at CONFIRM and returns MainView's town
						// code.
						return MainView.INIT_TOWN;
					}
				}
				else
					touchEdit(pD, sD);
				// Any other tap, whether or not touchEdit changed a setting, returns
				// INIT_KEY_RESET.
				return INIT_KEY_RESET;		// キーのみリセット
			}
		}
		else if (_action == ACTION_SAVE_FINISH) {
			if (_key == MainView.KEY_ENTER) {
				// In the finished state, any tap outside the header menu returns
				// INIT_RETURN_TITLE.
				return INIT_RETURN_TITLE;
			}
		}
		// 0 means no transition, either because there was no enter key or because the START branch
		// ran.
		return 0;
	}

	//--------------------------------------------------
	//* ボタン選択処理
	//--------------------------------------------------
	private boolean touchSave() {
		_button = touchCmdButton();
		if (_button == -1)				// それ以外の場所を選択
			return false;
		return true;					// ボタンを選択したのでtrue
	}

	//--------------------------------------------------
	//* ボタン選択処理
	//--------------------------------------------------
	private int touchCmdButton() {
		// ボタンがあるかのチェック
		int point_x = _touchX;
		int point_y = _touchY;
		// Only x varies per button. With _gsize 4: y spans 116 to 152 and each button is 36 px
		// wide.
		int x = OFF_CMD_X * _gsize / 2;
		int y = OFF_CMD_Y * _gsize / 2;
		int width = CMD_WIDTH * _gsize / 2;
		int height = CMD_HEIGHT * _gsize / 2;

		// Item
		for (int i = 0; i < CMD_MAX; i++) {
			// With _gsize 4, button 0 spans x 72 to 108 and button 1 spans (36 + 28) * 2 = 128 to
			// 164. The two boxes never overlap because the 28-unit span exceeds the 18-unit width.
			x = (OFF_CMD_X + (i * SPAN_CMD_X)) * _gsize / 2;
			if (point_x >= x && point_x <= (x + width)
					&& point_y >= y && point_y <= (y + height)) {
				return i;
			}
		}
		return -1;			// ボタンはない
	}

	//--------------------------------------------------
	//* 設定表メニュー処理
	//--------------------------------------------------
	private boolean touchEdit(PlayerData pD, SoundData sD) {
		// タッチ位置のチェック
		int point_x = _touchX;
		int point_y = _touchY;
		// The hit box starts 1 unit left of and 3 units above the text anchor and is
		// BGM_LABEL_WIDTH wide whatever the text. With _gsize 4 it spans x 124 to 156 and y 204 to
		// 216.
		int x = (OFF_INFO_AUTOSAVE_FLG_X - 1) * _gsize / 2;
		int y = (OFF_INFO_AUTOSAVE_FLG_Y - 3) * _gsize / 2;
		int width = BGM_LABEL_WIDTH * _gsize / 2;
		int height = LABEL_HEIGHT * _gsize / 2;

		// AutoSave
		if (point_x >= x && point_x <= (x + width)
				&& point_y >= y && point_y <= (y + height)) {
	    	// draw reads the flag from PlayerData each frame, so no cached copy needs refreshing.
	    	pD.setSaveFlg(!pD.getSaveFlg());		// オートセーブを切り替え
	    	sD.playSound(0);
			return true;
		}

		// BGM
		width = LABEL_WIDTH * 2 * _gsize / 2;
		height = LABEL_HEIGHT * _gsize / 2;
		y = (OFF_INFO_BGM_FLG_Y - 3) * _gsize / 2;
		for (int i = 0; i < VOLUME_MAX; i++) {
			// With _gsize 4, digit 0 starts at x 64 and digit 5 at (33 + 65 - 1) * 2 = 194, each
			// 16 px wide.
			x = (OFF_INFO_BGM_FLG_X + (i * SPAN_INFO_BGM_FLG_X) - 1) * _gsize / 2;
			if (point_x >= x && point_x <= (x + width)
					&& point_y >= y && point_y <= (y + height)) {		// 音量を選択
		    	// The new index is stored in PlayerData before setOption so that draw's highlight
		    	// follows it. changeVolumeBGM then applies it to the current player.
		    	pD.setBgmVolume(i);						// 音量を保持
				setOption(pD);

				// 音量を変更
				sD.changeVolumeBGM(i);
				return true;
			}
		}

		// SE
		y = (OFF_INFO_SE_FLG_Y - 3) * _gsize / 2;
		for (int i = 0; i < VOLUME_MAX; i++) {
			x = (OFF_INFO_SE_FLG_X + (i * SPAN_INFO_SE_FLG_X) - 1) * _gsize / 2;
			if (point_x >= x && point_x <= (x + width)
					&& point_y >= y && point_y <= (y + height)) {		// 音量を選択
		    	pD.setSeVolume(i);						// 音量を保持
				setOption(pD);

				// 音量を変更
				sD.setVolume(_bgmVolume, _seVolume);
				sD.playSound(0);
				return true;
			}
		}
		// update ignores this result.
		return false;			// どこも選択しなかった場合
	}

	//--------------------------------------------------
	//* オプション設定
	//--------------------------------------------------
	private void setOption(PlayerData pD) {
		// オプションの設定
    	_bgmVolume = pD.getBgmVolume();
    	_seVolume = pD.getSeVolume();
	}

	//--------------------------------------------------
	//* 描画
	//--------------------------------------------------
	public void draw(Graphics g, int sW, int sH, PlayerData pD, ImageData iD, GameData gD) {
		// 変数の定義
		int x = 0;
		int y = 0;
		int right = 0;
		int bottom = 0;
		int count = 0;
		boolean saveFlg = pD.getSaveFlg();
		String str = "";
		String msg = "";
		String note = "";
		String titleStr = "";

		// 描画開始
		g.lock();

		// 共通背景
		g.setColor(MainView.BG_COLOR);
		g.fillRect(0, 0, sW, sH);

		//基本Window描画
		MainView.defaultHeader(g, pD, iD, gD, sW, sH, MainView.SUB_BG_COLOR, 4);

		///////////////////////
		// ベースとなるWindow
		///////////////////////
		// Window
		x = OFF_INFO_X;
		y = OFF_INFO_Y;
		// Rectangles are passed as opposite corners (x + width, y + height), not as a size.
		right = OFF_INFO_X + INFO_WIDTH;
		bottom = OFF_INFO_Y + INFO_HEIGHT;
		g.drawRoundRect2(x, y, right, bottom, INFO_R, INFO_R, 2,
				MainView.WINDOW_STYLE_C04_COLOR, MainView.WINDOW_STYLE_C05_COLOR);

		// 内枠
		x = OFF_INFO_HEAD_X;
		y = OFF_INFO_HEAD_Y;
		right = OFF_INFO_HEAD_X + INFO_HEAD_WIDTH;
		bottom = OFF_INFO_HEAD_Y + INFO_HEAD_HEIGHT;
		g.setColor(MainView.WINDOW_STYLE_F01_COLOR);
		g.drawRoundRect(x, y, right, bottom, 1, 1);

		// 内枠2
		x = OFF_INFO_FOOT_X;
		y = OFF_INFO_FOOT_Y;
		right = OFF_INFO_FOOT_X + INFO_FOOT_WIDTH;
		bottom = OFF_INFO_FOOT_Y + INFO_FOOT_HEIGHT;
		g.setColor(MainView.WINDOW_STYLE_F02_COLOR);
		g.drawRoundRect(x, y, right, bottom, 1, 1);

		//////////////
		// 入力内容
		//////////////
		if (_action == ACTION_CONFIRM) {
			titleStr = "\u30bb\u30fc\u30d6";
			msg = "\u30c7\u30fc\u30bf\u3092\u4fdd\u5b58\u3057\u3066\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f";
			note = "\u203b\u30bb\u30fc\u30d6\u4e2d\u306f\u30a2\u30d7\u30ea\u3092\u7d42\u4e86\u3057\u306a\u3044\u3067\u304f\u3060\u3055\u3044";
			str = "\u6226\u95d8\u7d42\u4e86\u306e\u30bf\u30a4\u30df\u30f3\u30b0\u3067\u5b9a\u671f\u7684\u306b\u30c7\u30fc\u30bf\u3092\u4fdd\u5b58\u3057\u307e\u3059";

			// ボタンの描画
			count = 0;
			g.setColor(MainView.TEXT_COLOR);
			for (int i = 0; i < CMD_MAX; i++) {
				// Same x formula as touchCmdButton, without the _gsize scaling.
				x = OFF_CMD_X + (i * SPAN_CMD_X);
				y = OFF_CMD_Y;
				right = x + CMD_WIDTH;
				bottom = OFF_CMD_Y + CMD_HEIGHT;
				g.drawRoundRect2(x, y, right, bottom, CMD_R, CMD_R, 2, 
						MainView.BUTTON_STYLE_F01_COLOR, MainView.BUTTON_STYLE_F02_COLOR);
				g.drawRoundRect2(x + 1, y + 1, right - 1, bottom - 1, 1, 1, 2, 
						MainView.BUTTON_STYLE_F03_COLOR, MainView.BUTTON_STYLE_F04_COLOR);
				g.setColor(MainView.BUTTON_STYLE_F05_COLOR);
				g.drawRoundRect(x + 1, y + 9, right - 1, bottom - 1, 1, 1);
				g.setColor(MainView.BTEXT_STYLE_F04_COLOR);
				// count advances in step with i, so it picks the caption for the same button.
				g.drawString("" + CMD_CONFIRM_NAME[count], OFF_CMD_NAME_X + (i * SPAN_CMD_X), OFF_CMD_NAME_Y);
				count++;
			}
		}
		else if (_action == ACTION_SAVE_FINISH) {
			titleStr = "\u30bb\u30fc\u30d6";
			msg = "\u30c7\u30fc\u30bf\u3092\u4fdd\u5b58\u3057\u307e\u3057\u305f";
		}

		//////////
		// 文字描画
		//////////
		// Title
		g.setColor(MainView.TEXT_STYLE_F04_COLOR);
		g.setFontSize(5);
		g.drawString("" + titleStr, OFF_INFO_LABEL_X, OFF_INFO_LABEL_Y);

		// ラベル
		g.setColor(MainView.WINDOW_STYLE_F04_COLOR);
		// The box grows with the message. For a 10-character msg it spans x 21 to 10 * 4 + 22 - 1
		// + 2 = 63; an empty msg leaves a sliver from 21 to 23.
		g.drawRoundRect(OFF_INFO_MSG_X - 1, OFF_INFO_MSG_Y - 4,
				msg.length() * LABEL_WIDTH + OFF_INFO_MSG_X - 1 + 2, OFF_INFO_MSG_Y + 2, 1, 1);
		g.setColor(MainView.TEXT_STYLE_F04_COLOR);
		g.setFontSize(4);
		g.drawString(msg, OFF_INFO_MSG_X, OFF_INFO_MSG_Y);

		// 注意説明
		g.setColor(MainView.TEXT_STYLE_F01_COLOR);
		g.setFontSize(3);
		g.drawString("" + note, OFF_INFO_ATT_X, OFF_INFO_ATT_Y);

		// 注意説明
		g.setColor(MainView.TEXT_STYLE_F02_COLOR);
		g.setFontSize(3);
		g.drawString("" + str, OFF_INFO_AUTOSAVE_MSG_X, OFF_INFO_AUTOSAVE_MSG_Y);

		// Font size 4 stays in effect for all the remaining rows.
		g.setFontSize(4);
		// AutoSave
		str = "\u30aa\u30fc\u30c8\u30bb\u30fc\u30d6\u306e\u72b6\u614b";
		g.setColor(MainView.WINDOW_STYLE_F06_COLOR);
		g.drawRoundRect(OFF_INFO_AUTOSAVE_X - 1, OFF_INFO_AUTOSAVE_Y - 4,
				str.length() * LABEL_WIDTH + OFF_INFO_AUTOSAVE_X - 1 + 2, OFF_INFO_AUTOSAVE_Y + 2, 1, 1);
		g.setColor(MainView.TEXT_BACK_COLOR);
		g.drawString(str, OFF_INFO_AUTOSAVE_X, OFF_INFO_AUTOSAVE_Y);

		// The flag picks both the text and the box colour.
		if (saveFlg) {
			str = "\u3059\u308b";
			g.setColor(MainView.WINDOW_STYLE_F07_COLOR);
		}
		else {
			str = "\u3057\u306a\u3044";
			g.setColor(MainView.WINDOW_STYLE_F08_COLOR);
		}
		g.drawRoundRect(OFF_INFO_AUTOSAVE_FLG_X - 1, OFF_INFO_AUTOSAVE_FLG_Y - 4,
				str.length() * LABEL_WIDTH + OFF_INFO_AUTOSAVE_FLG_X - 1 + 2, OFF_INFO_AUTOSAVE_FLG_Y + 2, 1, 1);
		g.setColor(MainView.TEXT_BACK_COLOR);
		g.drawString(str, OFF_INFO_AUTOSAVE_FLG_X, OFF_INFO_AUTOSAVE_FLG_Y);

		// BGM音量
		str = "\uff22\uff27\uff2d";
		g.setColor(MainView.WINDOW_STYLE_F06_COLOR);
		x = OFF_INFO_BGM_X;
		y = OFF_INFO_BGM_Y;
		// The label box uses the fixed BGM_LABEL_WIDTH rather than the text length.
		g.drawRoundRect(x - 1, y - 4, x - 1 + BGM_LABEL_WIDTH, y + 2, 1, 1);
		g.setColor(MainView.TEXT_BACK_COLOR);
		g.drawString(str, OFF_INFO_BGM_X, OFF_INFO_BGM_Y);
		// 数字
		for (int i = 0; i < VOLUME_MAX; i++) {
			str = "" + i;
			// The digit equal to the cached index is drawn with the highlight colour.
			if (i == _bgmVolume)
				g.setColor(MainView.WINDOW_STYLE_F07_COLOR);
			else
				g.setColor(MainView.WINDOW_STYLE_F09_COLOR);
			x = OFF_INFO_BGM_FLG_X + (i * SPAN_INFO_BGM_FLG_X);
			y = OFF_INFO_BGM_FLG_Y;
			// Each digit is one character, so the drawn box spans x - 1 to x + 5, narrower than
			// the 8-unit hit box in touchEdit.
			g.drawRoundRect(x - 1, y - 4, x - 1 + str.length() * LABEL_WIDTH + 2, y + 2, 1, 1);
			g.setColor(MainView.TEXT_BACK_COLOR);
			g.drawString("" + i, x, y);
		}

		// 効果音
		str = "\u52b9\u679c\u97f3";
		g.setColor(MainView.WINDOW_STYLE_F06_COLOR);
		x = OFF_INFO_SE_X;
		y = OFF_INFO_SE_Y;
		g.drawRoundRect(x - 1, y - 4, x - 1 + SE_LABEL_WIDTH, y + 2, 1, 1);
		g.setColor(MainView.TEXT_BACK_COLOR);
		g.drawString(str, OFF_INFO_SE_X, OFF_INFO_SE_Y);
		// 数字
		for (int i = 0; i < VOLUME_MAX; i++) {
			str = "" + i;
			if (i == _seVolume)
				g.setColor(MainView.WINDOW_STYLE_F07_COLOR);
			else
				g.setColor(MainView.WINDOW_STYLE_F09_COLOR);
			x = OFF_INFO_SE_FLG_X + (i * SPAN_INFO_SE_FLG_X);
			y = OFF_INFO_SE_FLG_Y;
			g.drawRoundRect(x - 1, y - 4, x - 1 + str.length() * LABEL_WIDTH + 2, y + 2, 1, 1);
			g.setColor(MainView.TEXT_BACK_COLOR);
			g.drawString("" + i, x, y);
		}

		// 描画完了
		g.unlock();
	}
}
