/*
 * Runs the title screen as a small state machine driven by the caller once per frame. update takes
 * the input, steps a looping frame counter and, when enter is pressed in the title state, picks
 * the field or name entry depending on whether a save exists. The next update call then returns
 * the matching INIT_ code so the caller can switch screens. draw reads the same counter and state
 * to blink the touch prompt and to show a loading box once a choice is made.
 */
package jp.co.welvorix.drpg;

public class TitleView {
    /**
     * Codes returned by update; of these only INIT_DRAW, INIT_NAME_EDIT and INIT_FIELD are
     * returned here.
     */
    public static final int INIT_DRAW = 0;
    public static final int INIT_NAME_EDIT = 1;
    public static final int INIT_MEMBER_EDIT = 2;
    public static final int INIT_GAME_START = 3;
    public static final int INIT_QUEST = 4;
    public static final int INIT_TOWN = 5;
    public static final int INIT_SAVE = 6;
    public static final int INIT_FIELD = 7;
    public static final int INIT_KEY_RESET = 8;

    /**
     * Values held in _action; init puts it back to ACTION_TITLE.
     */
    public static final int ACTION_TITLE = 0;
    public static final int ACTION_NAME_EDIT = 1;
    public static final int ACTION_FIELD = 2;
    
    public static final int MENU_NO_STAGE_SELECT = 0;
    public static final int MENU_NO_MEMBER_EDIT = 1;
    public static final int MENU_NO_QUEST = 2;
    public static final int MENU_NO_TOWN = 3;
    public static final int MENU_NO_SAVE = 4;

    private static final int OFF_LOGO_IMG_X  = 6;
    private static final int OFF_LOGO_IMG_Y  = 10;
    private static final int OFF_TOUCH_SCREEN_X = 30;
    private static final int OFF_TOUCH_SCREEN_Y = 100;
    private static final int OFF_LOADING_Y = 70;
    private static final int OFF_LOADING_X = 35;
    
    private static final int LOADING_WIDTH  = 60;
    private static final int LOADING_HEIGHT = 8;
    private static final int LOADING_R = 6;

    /**
     * With this interval the counter runs 0 to 41 and wraps, so one blink cycle is 42 frames.
     */
    private static final int FRAME_INTARVAL = 20;
    private int _frameMain = 0;

    private int _touchX = 0;
    private int _touchY = 0;
    private int _key = 0;
    private int _gsize = 0;
    private int _action = 0;

    public TitleView(int gSize){
        _frameMain = 0;
        _gsize = gSize;
    }

    public void init(SoundData sound){
        _action = ACTION_TITLE;
    }
    

    public int update(int key, int touchX, int touchY, PlayerData player, SoundData sound){
        _key = key;
        _touchX = touchX;
        _touchY = touchY;
        // At 40 the counter still steps to 41; at 41 it goes back to 0.
        if (_frameMain > FRAME_INTARVAL*2){
            _frameMain = 0;
        }else{
            _frameMain = _frameMain + 1;
        }
        // Pressing enter only changes the state, and this call still returns INIT_DRAW, so a draw
        // can show the loading box before the next update returns the new code.
        if(_action == ACTION_TITLE){
            // A saved game goes straight to the field; otherwise name entry comes first.
            if(key == MainView.KEY_ENTER){//決定
                if(player.getIsSave()){
                    _action = ACTION_FIELD;
                }else{
                    _action = ACTION_NAME_EDIT;
                }
            }
        }else if(_action == ACTION_FIELD){
            return INIT_FIELD;
        }else if(_action == ACTION_NAME_EDIT){
            //ゲーム開始
           return INIT_NAME_EDIT;
        }
        return INIT_DRAW;
    }
    public void draw(Graphics g, ImageData image, int w, int h){
        g.lock();
        g.drawBitmap(image.getImageBg(ImageData.BG_IMG_TITLE), 0, 0);

        //タッチして下さい
        g.setColor(MainView.TEXT_BACK_COLOR);
        g.setColor(MainView.TEXT_BACK_COLOR);
        // The prompt shows only while the counter is 1 to 19, that is 19 of every 42 frames.
        if(_frameMain > 0 && _frameMain < FRAME_INTARVAL){
            g.setFontSize(5);
            g.drawString("ＴＯＵＣＨ　ＳＣＲＥＥＮ", OFF_TOUCH_SCREEN_X, OFF_TOUCH_SCREEN_Y);
        }
        // Both states reached from the title keep drawing the loading box until the caller acts on
        // the returned code.
        if(_action == ACTION_NAME_EDIT || _action == ACTION_FIELD){
            g.drawRoundRect2(OFF_TOUCH_SCREEN_X, OFF_LOADING_Y-6, LOADING_WIDTH+30, OFF_LOADING_Y-6+LOADING_HEIGHT, LOADING_R, LOADING_R, 2, MainView.TEXT_BACK_COLOR, MainView.TEXT_COLOR);
            g.setColor(MainView.TEXT_BACK_COLOR);
            g.setFontSize(4);
            g.drawString("LOADING...", OFF_LOADING_X, OFF_LOADING_Y);
        }
        g.unlock();
    }
}
