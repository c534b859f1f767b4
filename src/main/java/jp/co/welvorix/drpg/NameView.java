package jp.co.welvorix.drpg;

/**
 * Name entry screen of a new game. The player taps characters of the grid to type the hero's
 * name, 削除 deletes the last one, 戻る goes back to the title and 決定 gives the name to unit 0.
 * Layout constants are in units; touch tests scale them by _gsize / 2, bounds inclusive.
 */
public class NameView {
	// 戻り値
	public static final int INIT_NORMAL = 0;						// 通常処理
	public static final int INIT_RETURN_TITLE = 1;					// タイトルへ戻る
	public static final int INIT_FIELD = 2;							// 名前決定(フィールドへ)
	public static final int INIT_KEY_RESET = 6;						// キーのみリセット

	/**
	 * GameData.UNIT_MAX_LEN: the longest unit name drawn in battle and in the party windows.
	 */
	private static final int NAME_MAX_LEN = 9;						// 名前の最大文字数

	/**
	 * One string per grid row, one character per cell. None holds a space or ",", the separators
	 * of PlayerData and of the unit's save string. Rows hold up to ten characters.
	 */
	private static final String[] CHAR_LIST = {
		"アイウエオカキクケコ",
		"サシスセソタチツテト",
		"ナニヌネノハヒフヘホ",
		"マミムメモラリルレロ",
		"ヤユヨワンャュョッー",
		"ガギグゲゴザジズゼゾ",
		"ダヂヅデドバビブベボ",
		"パピプペポァィゥェォ",
		"ABCDEFGHIJ",
		"KLMNOPQRST",
		"UVWXYZ"
	};

	// 基準座標
	private static final int OFF_INFO_X = 2;
	private static final int OFF_INFO_Y = 12;
	private static final int INFO_WIDTH = 116;						// 枠の幅
	private static final int INFO_HEIGHT = 134;						// 枠の高さ
	private static final int INFO_R = 1;
	private static final int OFF_INFO_MSG_X = 8;
	private static final int OFF_INFO_MSG_Y = 21;
	private static final int OFF_NAME_X = 20;
	private static final int OFF_NAME_Y = 25;
	private static final int NAME_WIDTH = 80;						// 名前枠の幅
	private static final int NAME_HEIGHT = 10;						// 名前枠の高さ
	private static final int OFF_NAME_STR_X = 24;
	private static final int OFF_NAME_STR_Y = 32;
	private static final int OFF_CHAR_X = 10;
	private static final int OFF_CHAR_Y = 40;
	/**
	 * Cells are 9 wide on a 10 span and 7 high on an 8 span, so neighbouring cells never share a
	 * touch point, even with inclusive bounds.
	 */
	private static final int CHAR_WIDTH = 9;						// 文字ボタンの幅
	private static final int CHAR_HEIGHT = 7;						// 文字ボタンの高さ
	private static final int SPAN_CHAR_X = 10;						// 文字ボタンの間隔
	private static final int SPAN_CHAR_Y = 8;
	private static final int CHAR_R = 1;

	// 戻る・削除・決定ボタン
	private static final String[] CMD_NAME = {"戻る", "削除", "決定"};
	private static final int CMD_RETURN = 0;						// 戻る
	private static final int CMD_DELETE = 1;						// 削除
	private static final int CMD_OK = 2;							// 決定
	private static final int OFF_CMD_X = 8;
	/**
	 * The command row at y 134 lies below the last character row (40 + 10 * 8 = 120, bottom 127),
	 * so a tap can hit only one of them.
	 */
	private static final int OFF_CMD_Y = 134;
	/**
	 * The buttons start at x 8, 47 and 86 in layout units.
	 */
	private static final int SPAN_CMD_X = 39;
	private static final int CMD_WIDTH = 26;						// ボタンの幅
	private static final int CMD_HEIGHT = 7;						// ボタンの高さ
	private static final int CMD_R = 3;

	private int _touchX = 0;										// タッチX
	private int _touchY = 0;										// タッチY
	private int _key = 0;											// キー
	private int _gsize = 0;											// タッチサイズ
	private String _name = "";										// 入力中の名前

	//--------------------------------------------------
	//* コンストラクタ
	//--------------------------------------------------
	public NameView(int gsize) {
		// With a gsize of 2, touch coordinates equal layout units; a gsize of 4 doubles them.
		_gsize = gsize;
	}

	//--------------------------------------------------
	//* 初期化
	//--------------------------------------------------
	public void init(ImageData iD) {
		// Every new entry starts from an empty name.
		_name = "";
	}

	//--------------------------------------------------
	//* 計算
	//--------------------------------------------------
	public int update(int key, int touchX, int touchY, PlayerData pD, GameData gD, SoundData sD, ImageData iD) {
		_key = key;
		_touchX = touchX;
		_touchY = touchY;

		// Only the enter key acts; touch positions without it are ignored.
		if (_key != MainView.KEY_ENTER) {
			return INIT_NORMAL;
		}
		// The command buttons are tested before the character grid.
		int cmd = touchCmdButton();
		if (cmd == CMD_RETURN) {
			sD.playSound(0);
			return INIT_RETURN_TITLE;
		}
		else if (cmd == CMD_OK) {
			// 空の名前は受け付けない
			if (_name.length() == 0) {
				sD.playSound(1);
				return INIT_KEY_RESET;
			}
			sD.playSound(0);
			// Unit 0 receives the typed name.
			gD.setCharName(0, _name);
			return INIT_FIELD;
		}
		else if (cmd == CMD_DELETE) {
			if (_name.length() == 0) {
				sD.playSound(1);
			}
			else {
				sD.playSound(0);
				// Every grid character is one UTF-16 unit. Dropping one char therefore removes
				// exactly one typed character, and length() counts characters against
				// NAME_MAX_LEN.
				_name = _name.substring(0, _name.length() - 1);
			}
		}
		else {
			String str = touchChar();
			if (str != null) {
				if (_name.length() >= NAME_MAX_LEN) {
					sD.playSound(1);
				}
				else {
					sD.playSound(0);
					_name = _name + str;
				}
			}
		}
		// Every tap clears the key, or MainView would repeat it every frame.
		return INIT_KEY_RESET;
	}

	//--------------------------------------------------
	//* ボタン選択処理
	//--------------------------------------------------
	private int touchCmdButton() {
		// Multiply before dividing so odd sizes keep the half unit: OFF_CMD_X 8 gives 12 with
		// gsize 3 and 16 with gsize 4.
		int y = OFF_CMD_Y * _gsize / 2;
		int width = CMD_WIDTH * _gsize / 2;
		int height = CMD_HEIGHT * _gsize / 2;
		for (int i = 0; i < CMD_NAME.length; i++) {
			int x = (OFF_CMD_X + (i * SPAN_CMD_X)) * _gsize / 2;
			// Bounds are inclusive on all four sides.
			if (_touchX >= x && _touchX <= (x + width)
					&& _touchY >= y && _touchY <= (y + height)) {
				return i;
			}
		}
		return -1;			// ボタンはない
	}

	//--------------------------------------------------
	//* 文字選択処理
	//--------------------------------------------------
	private String touchChar() {
		int width = CHAR_WIDTH * _gsize / 2;
		int height = CHAR_HEIGHT * _gsize / 2;
		for (int j = 0; j < CHAR_LIST.length; j++) {
			int y = (OFF_CHAR_Y + (j * SPAN_CHAR_Y)) * _gsize / 2;
			for (int i = 0; i < CHAR_LIST[j].length(); i++) {
				int x = (OFF_CHAR_X + (i * SPAN_CHAR_X)) * _gsize / 2;
				if (_touchX >= x && _touchX <= (x + width)
						&& _touchY >= y && _touchY <= (y + height)) {
					return CHAR_LIST[j].substring(i, i + 1);
				}
			}
		}
		return null;		// 文字はない
	}

	//--------------------------------------------------
	//* 描画
	//--------------------------------------------------
	public void draw(Graphics g, int sW, int sH, PlayerData pD, GameData gD, ImageData iD) {
		int x;
		int y;

		// 描画開始
		g.lock();

		// 共通背景
		g.setColor(MainView.BG_COLOR);
		g.fillRect(0, 0, sW, sH);

		// Window
		g.drawRoundRect2(OFF_INFO_X, OFF_INFO_Y, OFF_INFO_X + INFO_WIDTH, OFF_INFO_Y + INFO_HEIGHT, INFO_R, INFO_R, 3,
				MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A02_COLOR);
		g.setFontSize(4);
		g.setColor(MainView.TEXT_STYLE_A02_COLOR);
		// The limit shown comes from NAME_MAX_LEN, so the message changes along with it.
		g.drawString("主人公の名前を入力してください（" + NAME_MAX_LEN + "文字まで）", OFF_INFO_MSG_X, OFF_INFO_MSG_Y);

		// 名前
		g.setColor(MainView.WINDOW_STYLE_A06_COLOR);
		g.drawRoundRect(OFF_NAME_X, OFF_NAME_Y, OFF_NAME_X + NAME_WIDTH, OFF_NAME_Y + NAME_HEIGHT, INFO_R, INFO_R);
		g.setFontSize(5);
		g.setColor(MainView.TEXT_STYLE_A02_COLOR);
		g.drawString(_name, OFF_NAME_STR_X, OFF_NAME_STR_Y);

		// 文字
		g.setFontSize(4);
		for (int j = 0; j < CHAR_LIST.length; j++) {
			// Drawing uses the layout units as they are, while the touch tests scale them by gsize
			// / 2.
			y = OFF_CHAR_Y + (j * SPAN_CHAR_Y);
			for (int i = 0; i < CHAR_LIST[j].length(); i++) {
				x = OFF_CHAR_X + (i * SPAN_CHAR_X);
				g.setColor(MainView.WINDOW_STYLE_A07_COLOR);
				g.drawRoundRect(x, y, x + CHAR_WIDTH, y + CHAR_HEIGHT, CHAR_R, CHAR_R);
				g.setColor(MainView.TEXT_STYLE_A02_COLOR);
				g.drawString(CHAR_LIST[j].substring(i, i + 1), x + 2, y + 5);
			}
		}

		// ボタン
		y = OFF_CMD_Y;
		for (int i = 0; i < CMD_NAME.length; i++) {
			x = OFF_CMD_X + (i * SPAN_CMD_X);
			g.drawRoundRect2(x, y, x + CMD_WIDTH, y + CMD_HEIGHT, CMD_R, CMD_R, MainView.BUTTON_STYLE_C_STROKE,
					MainView.BUTTON_STYLE_C01_COLOR, MainView.BUTTON_STYLE_C02_COLOR);
			g.setColor(MainView.BTEXT_STYLE_C02_COLOR);
			g.drawString(CMD_NAME[i], x + 9, y + 5);
		}

		// 描画完了
		g.unlock();
	}
}
