/*
 * Holds one player's saved game state and persists it to the app-private file "data.txt" as a
 * single string of space-separated fields. This state covers money and points, level and
 * experience, items, weapons, party layout, story progress and assorted text blocks. The
 * constructor loads that file and then builds per-equipment index lists from the loaded weapon
 * types. dataSave writes every persisted field in a fixed order and dataRead reads them back by
 * position in the same order, so a field added to one must be added at the same spot in the other.
 * Items and weapons are kept as parallel arrays packed at the front, with a count of used slots.
 */
package jp.co.welvorix.drpg;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PlayerData {

    /**
     * Opaque text blobs for item and character data; they are stored and restored verbatim as
     * single save fields.
     */
    private String _itemParam = "";
    private String _myCharParam = "";
    /**
     * Starting gold for a new player, kept when no save file can be read.
     */
    private int _gold = 300;
    private int _silver = 0;
    private int _point1 = 0;
    private int _point2 = 0;
    /**
     * Seven clear flags, one per CLEAR_FLG_* slot constant; they are not part of the save file and
     * are exchanged only as text through getClearFlgString and setClearFlgString.
     */
    private int[] _clearFlg = new int[7];
    private int _level = 1;
    private int _stageNo = 1;
    private int _exp = 0;
    /**
     * The initializer refers to constants declared further down; this compiles because they are
     * static finals.
     */
    private int _saveFlg = AUTO_SAVE_ON;
    private int _isSave = SAVE_NONE;

    private int _charCount = 0;
    private int _unitListCount = 0;
    private int _bgmVolume = 1;
    private int _seVolume = 1;
    private int _townCount = 0;

    private int[] _pointEx = new int[7];
    private String[] _charStr = {"", "", "", ""};
    private String[] _unitListStr = {"", "", "", "", "", "", "", "", "", ""};

    /**
     * Three party rows of four slots, indexed [y][x] with y below PARTY_LIST_LENGTH and x below
     * PARTY_LIST_COUNT; each row starts as 0,1,2,3.
     */
    private int[][] _partyList = {{0, 1, 2, 3}, {0, 1, 2, 3}, {0, 1, 2, 3}};
    private int _itemCount = 0;
    /**
     * _itemData holds item numbers and _itemStockCount holds how many of each; index i in both
     * describes the same entry, and only the first _itemCount slots are live.
     */
    private int[] _itemData = new int[50];
    private int[] _itemStockCount = new int[50];
    private int _weaponCount = 0;
    /**
     * _weaponType and _weaponData are parallel: slot i holds a weapon's item number and the type
     * looked up for it, live for the first _weaponCount slots.
     */
    private int[] _weaponType = new int[MAX_WEAPON_COUNT];
    private int[] _weaponData = new int[MAX_WEAPON_COUNT];
    private int _storyNo = 0;
    private int _storySubNo1 = 0;
    private int _storySubNo2 = 1;
    private long _saveTime = 0;
    private int _saveNo = 0;

    /**
     * Derived lists rebuilt by setWeaponList; each holds indexes into the weapon arrays grouped by
     * equipment type, with its own count of used entries.
     */
    private int _wdWeaponListCount = 0;
    private int _wdArmListCount = 0;
    private int _wdJuelListCount = 0;
    private int _wdNoteListCount = 0;
    private int[] _wdWeaponList = new int[20];
    private int[] _wdArmList = new int[20];
    private int[] _wdJuelList = new int[20];
    private int[] _wdNoteList = new int[20];
    /**
     * Fixed-size string tables whose slots are addressed by the *_STR constants below; their
     * accessors ignore out-of-range indexes.
     */
    private String[] _questStr = {"", "", "", ""};
    private String[] _townStr = {"", "", "", "", "", "", "", "", "", ""};
    private String[] _stageStr = {"", ""};

    public static final int QUEST_NUM_STR = 0;
    public static final int QUEST_FLG_STR = 1;
    public static final int QUEST_RESULT_STR = 2;
    public static final int STAGE_OBJECT_DATA_STR = 0;
    public static final int TOWN_LEVEL_STR = 0;
    public static final int TOWN_TYPE_STR = 1;
    public static final int TOWN_FLG_STR = 2;
    public static final int TOWN_EXP_STR = 3;
    public static final int TOWN_CONFIG_STR = 4;
    public static final int GAME_TYPE = 1; //ｯｹﾞｰﾑﾀｲﾌﾟ
    public static final int MAX_WEAPON_COUNT = 20;
    public static final int MAX_ITEM_COUNT = 10;
    public static final int MAX_MATERIAL_COUNT = 99;
    public static final int MAX_GOLD = 999999999;
    public static final int MAX_SILVER = 999999999;
    public static final int MAX_POINT1 = 999999999; //ﾏｯﾌﾟﾎﾟｲﾝﾄのmax値
    public static final int MAX_POINT2 = 999999999; //ﾊﾞﾄﾙﾎﾟｲﾝﾄのmax値
    public static final int MAX_LEVEL = 10; //最大ﾚﾍﾞﾙ
    public static final int PARTY_LIST_COUNT = 4; //ﾊﾟｰﾃｨｰ欄横列数
    public static final int PARTY_LIST_LENGTH = 3; //ﾊﾟｰﾃｨｰ欄縦列数
    public static final int AUTO_SAVE_ON = 1; //自動ｾｰﾌﾞあり
    public static final int AUTO_SAVE_OFF = 0; //自動ｾｰﾌﾞなし
    public static final int SAVE_NONE = 0; //未ｾｰﾌﾞ
    public static final int SAVE_DONE = 1; //ｾｰﾌﾞ済み
    /**
     * Ascending experience thresholds; this class only declares the table and does not read it.
     */
    public static final int[] EXP_TABLE = {0, 30, 80, 180, 380, 630, 900, 1170, 1460, 1750,
            2040, 2350, 2680, 3030, 3400, 3790, 4200, 4630, 5080, 5550,
            6040, 6550, 7080, 7630, 8200, 8790, 9400, 10030, 10680, 11340,
            12010, 12690, 14080, 15510, 16980, 18490, 20040, 21630, 23260, 24930,
            26640, 28390, 31090, 33880, 36760, 39730, 42790, 45940, 49180, 52510,
            55930, 57090, 63040, 69240, 75690, 82390, 89340, 96540, 103840, 111140,
            118440, 125740, 133040, 140340, 147640, 154910, 162430, 169800, 177300, 184900,
            192600, 200400, 208300, 216300, 224400, 232600, 240900, 249300, 257800, 266400,
            275100, 283900, 292800, 301800, 310900, 320100, 329400, 338800, 348300, 357900,
            367600, 377400, 387300, 397300, 407400, 417600, 427900, 438300, 448800, 459400,
            470100, 480900, 491800, 502800, 513900, 525100, 536400, 547800, 559300, 570900,
            582600, 594400, 606300, 618300, 630400, 642600, 654900, 667300, 679800, 692400,
            705100, 717900, 730800, 743800, 756900, 770100, 783400, 796800, 810300, 823900,
            837600, 851400, 865300, 879300, 893400, 907600, 921900, 936300, 950800, 965400,
            980100, 994900, 1025300, 1075400, 1136500, 1207800, 1326300, 1483400, 1681400, 2102400,
            2502400};
    /**
     * Field separator for the save file; a single space, so every saved string must be free of
     * spaces for positional reading to stay aligned.
     */
    private static final String PLAYER_DATA_EXPR = " ";

    public static final int CLEAR_FLG_CLEAR = 1;
    public static final int CLEAR_FLG_NOT_CLEAR = 0;
    public static final int CLEAR_FLG_NONE = -1;

    public static final int CLEAR_FLG_TUTORIAL = 0;
    public static final int CLEAR_FLG_GAME1_NORMAL = 1;
    public static final int CLEAR_FLG_GAME1_HARD = 2;
    public static final int CLEAR_FLG_GAME2_NORMAL = 3;
    public static final int CLEAR_FLG_GAME2_HARD = 4;

    /**
     * Separator used only for the clear-flag text, distinct from the space used in the save file.
     */
    public static final String PLAYER_DATA_PARAMSP = ","; //ﾌﾟﾚｲﾔｰﾃﾞｰﾀのﾊﾟﾗﾒｰﾀの仕切文字

    /**
     * Loading must come before setWeaponList, because the equipment lists are derived from the
     * weapon types that dataRead restores.
     */
    public PlayerData(Context context) {
        dataRead(context);
        setWeaponList();
    }

    public int getLevel() { //ﾚﾍﾞﾙの取得
        return _level;
    }

    public int getStageNo() { //ﾕｯﾆｯﾄｽﾃｭｰｼﾞの取得
        return _stageNo;
    }

    public String getItemParam() { //アイテム情報の取得
        return _itemParam;
    }

    public String getMyCharParam() { //作成title情報の取得
        return _myCharParam;
    }

    public int getExp() { //ｷｬﾗｸﾀｰのexpの取得
        return _exp;
    }

    public int getGold() { //所持gold
        return _gold;
    }

    public int getSilver() { //所持silver
        return _silver;
    }

    public int getPoint2() { //BattlePoint
        return _point2;
    }

    public int getPoint1() { //所持MapPoint
        return _point1;
    }

    public long getSaveTime() {
        return _saveTime;
    }

    public int getSaveNo() {
        return _saveNo;
    }

    public int getBgmVolume() {
        return _bgmVolume;
    }

    public int getSeVolume() {
        return _seVolume;
    }

    public int getUnitListCount() {
        return _unitListCount;
    }

    public int getCharCount() {
        return _charCount;
    }

    public int getTownCount() {
        return _townCount;
    }

    public void setTownCount(int townCount) {
        this._townCount = townCount;
    }

    public void setLevel(int lv) { //ﾚﾍﾞﾙの設定
        _level = lv;
    }

    public void setStageNo(int stageNo) {
        _stageNo = stageNo;
    }

    public void setExp(int exp) { //ﾕﾆｯﾄのexpの設定
        _exp = exp;
    }

    /**
     * Adds without any clamp, unlike the gold, silver and map-point adders.
     */
    public void addExp(int exp) { //ﾕﾆｯﾄのexpの追加
        _exp += exp;
    }

    /**
     * Clamps only the upper end, so a negative value is stored as given.
     */
    public void setPoint1(int point) { //ﾏｯﾌﾟﾎﾟｲﾝﾄの設定
        _point1 = point;
        if (_point1 > MAX_POINT1) _point1 = MAX_POINT1;
    }

    /**
     * Clamps to 0..MAX_POINT1; for example 100 plus -150 gives -50, which becomes 0.
     */
    public void addPoint1(int point) { //ﾏｯﾌﾟﾎﾟｲﾝﾄの追加
        _point1 += point;
        if (_point1 > MAX_POINT1) {
            _point1 = MAX_POINT1;
        } else if (_point1 < 0) {
            _point1 = 0;
        }
    }

    /**
     * Only the upper bound is enforced here; addGold also floors at zero.
     */
    public void setGold(int gold) {
        this._gold = gold;
        if (_gold > MAX_GOLD) _gold = MAX_GOLD;
    }

    /**
     * Example: gold 999,999,900 plus 200 gives 1,000,000,100, which exceeds MAX_GOLD and is cut to
     * 999,999,999; gold 50 plus -80 gives -30, which becomes 0.
     */
    public void addGold(int gold) {
        this._gold += gold;
        if (_gold > MAX_GOLD) {
            _gold = MAX_GOLD;
        } else if (_gold < 0) {
            _gold = 0;
        }
    }

    public void setSilver(int silver) {
        this._silver = silver;
        if (_silver > MAX_SILVER) _silver = MAX_SILVER;
    }

    /**
     * Same clamping to 0..MAX_SILVER as addGold.
     */
    public void addSilver(int silver) {
        this._silver += silver;
        if (_silver > MAX_SILVER) {
            _silver = MAX_SILVER;
        } else if (_silver < 0) {
            _silver = 0;
        }
    }

    public void setSaveTime(long saveTime) {
        this._saveTime = saveTime;
    }

    public void setSaveNo(int saveNo) {
        this._saveNo = saveNo;
    }

    public void setBgmVolume(int bgmVolume) {
        _bgmVolume = bgmVolume;
    }

    public void setSeVolume(int seVolume) {
        _seVolume = seVolume;
    }

    /**
     * Stacks onto an existing entry when the item is already held; otherwise it takes the next
     * free slot. A new entry is accepted only while _itemCount is below length minus one, so at
     * most 49 distinct items fit in the 50-slot arrays. Example: holding 5 kinds, a new item goes
     * into slot 5 with stock 1 and the count becomes 6. Returns false only when a new entry is
     * needed and no slot is left.
     */
    public boolean addItem(int itemNo) {
        boolean result = true;
        int idx = chkItem(itemNo);
        if (idx >= 0) {
            _itemStockCount[idx]++;
        } else if (_itemCount < _itemData.length - 1) {
            _itemData[_itemCount] = itemNo;
            _itemStockCount[_itemCount] = 1;
            _itemCount++;
        } else {
            result = false;
        }
        return result;
    }

    //アイテムチェック
    public int chkItem(int itemNo) {
        // Linear scan over the live slots only, returning the first matching index, or -1 when the
        // item is absent or no items are held.
        int result = -1;
        for (int i = 0; i < _itemCount; i++) {
            if (itemNo == _itemData[i]) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * These three index getters do no range check, so idx must be within the array or the call
     * throws.
     */
    public int getWeapon(int idx) {
        return _weaponData[idx];
    }

    public int getItem(int idx) {
        return _itemData[idx];
    }

    public int getItemStockCount(int idx) {
        return _itemStockCount[idx];
    }

    /**
     * The weapon's type comes from the ItemData.WEAPON_TYPE table for that item number. Identical
     * weapons are never stacked, and each one takes its own slot until all 20 are used.
     */
    public boolean addWeapon(int itemNo) {
        boolean result;
        if (_weaponCount < _weaponData.length) {
            _weaponType[_weaponCount] = ItemData.WEAPON_TYPE[itemNo];
            _weaponData[_weaponCount] = itemNo;
            _weaponCount++;
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Overwrites a slot chosen only by capacity, not by _weaponCount, and does not change the
     * count. A negative idx or an item number outside the type table throws.
     */
    public boolean updateWeapon(int idx, int itemNo) {
        boolean result;
        if (idx < _weaponData.length) {
            _weaponType[idx] = ItemData.WEAPON_TYPE[itemNo];
            _weaponData[idx] = itemNo;
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Removes one weapon and closes the gap by moving every later entry down by one. Example: with
     * count 3, deleting index 0 moves entries 1 and 2 to 0 and 1, and the count becomes 2. The
     * equipment lists are not rebuilt here, so call setWeaponList afterwards to keep their indexes
     * current.
     */
    public boolean deleteWeapon(int idx) {
        boolean result = false;
        if (idx < _weaponCount) {
            if (idx >= _weaponCount - 1) {
                _weaponType[idx] = 0;
                _weaponData[idx] = 0;
            } else {
                for (int i = idx; i < _weaponCount - 1; i++) {
                    _weaponType[i] = _weaponType[i + 1];
                    _weaponData[i] = _weaponData[i + 1];
                }
            }
            _weaponCount--;
            result = true;
        }
        return result;
    }

    /**
     * Finds the first live entry with this item number and positive stock, then removes one unit
     * of it through deleteItem.
     */
    public boolean deleteItemNo(int itemNo) {
        for (int i = 0; i < _itemCount; i++) {
            if ((_itemData[i] == itemNo) && (_itemStockCount[i] > 0)) {
                deleteItem(i);
                return true;
            }
        }
        return false;
    }


    /**
     * With stock above 1, one unit is taken off the stack and the slot stays. With stock of 1, the
     * slot is removed and later entries shift left, as in deleteWeapon. Example: items [A,B,C]
     * with stocks [1,2,1] after deleteItem(0) become [B,C] with stocks [2,1] and a count of 2.
     * Returns false only for an index at or beyond the count.
     */
    public boolean deleteItem(int idx) {
        boolean result = true;
        if (idx < _itemCount) {
            if (_itemStockCount[idx] > 1) {
                _itemStockCount[idx]--;
            } else {
                if (idx >= _itemCount - 1) {
                    _itemData[idx] = 0;
                    _itemStockCount[idx] = 0;
                } else {
                    for (int i = idx; i < _itemCount - 1; i++) {
                        _itemData[i] = _itemData[i + 1];
                        _itemStockCount[i] = _itemStockCount[i + 1];
                    }
                }
                _itemCount--;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * The levelId argument is not used, and adding zero only applies the gold clamp.
     */
    public void updateBattleGold(int levelId) {
        addGold(0);
    }

    public void setPoint2(int point) { //ﾊﾞﾄﾙﾎﾟｲﾝﾄの設定
        _point2 = point;
    }

    public void addPoint2(int point) { //ﾊﾞﾄﾙﾎﾟｲﾝﾄの追加
        _point2 += point;
    }

    public void setItemParam(String itemParam) {
        this._itemParam = itemParam;
    }

    public void setMyCharParam(String myCharParam) {
        this._myCharParam = myCharParam;
    }

    public void setUnitListCount(int count) {
        this._unitListCount = count;
    }

    public void setCharCount(int count) {
        this._charCount = count;
    }

    /**
     * Maps the boolean onto the AUTO_SAVE_* constants; getSaveFlg maps it back, and any stored
     * value other than AUTO_SAVE_ON reads as false.
     */
    public void setSaveFlg(boolean flg) { //中断ﾃﾞｰﾀの有り無し
        if (flg) {
            _saveFlg = AUTO_SAVE_ON;
        } else {
            _saveFlg = AUTO_SAVE_OFF;
        }
    }

    public boolean getSaveFlg() {
        boolean result = false;
        if (_saveFlg == AUTO_SAVE_ON) result = true;

        return result;
    }

    /**
     * True once dataSave has run, because it sets SAVE_DONE before serializing, and true again
     * after that file is read back.
     */
    public boolean getIsSave() {
        boolean result = false;
        if (_isSave == SAVE_DONE) result = true;

        return result;
    }

    public int getStoryNo() {
        return _storyNo;
    }

    public int getStorySubNo1() {
        return _storySubNo1;
    }

    public int getStorySubNo2() {
        return _storySubNo2;
    }

    public void setStoryNo(int storyNo) {
        _storyNo = storyNo;
    }

    public void setStorySubNo1(int storySubNo1) {
        _storySubNo1 = storySubNo1;
    }

    public void setStorySubNo2(int storySubNo2) {
        _storySubNo2 = storySubNo2;
    }

    /**
     * These count setters write the counts directly with no check against the array capacity or
     * the slot contents.
     */
    public void setItemCount(int itemCount) {
        _itemCount = itemCount;
    }

    public int getItemCount() {
        return _itemCount;
    }

    public void setWeaponCount(int weaponCount) {
        _weaponCount = weaponCount;
    }

    public int getWeaponCount() {
        return _weaponCount;
    }

    /**
     * Each flag is followed by a comma, trailing one included; for example, seven flags give
     * "1,0,-1,0,0,0,0,".
     */
    public String getClearFlgString() {
        String str = "";
        for (int i = 0; i < _clearFlg.length; i++) {
            str += _clearFlg[i] + PLAYER_DATA_PARAMSP;
        }

        return str;
    }

    /**
     * String.split drops the trailing empty piece, so the text above yields exactly seven parts.
     * Input with fewer parts than flags is ignored and leaves every flag unchanged. A non-numeric
     * part throws NumberFormatException after the earlier flags have already been set.
     */
    public void setClearFlgString(String str) {
        String[] ary = str.split(PLAYER_DATA_PARAMSP);
        if (!(_clearFlg.length <= ary.length)) return;

        for (int i = 0; i < _clearFlg.length; i++) {
            _clearFlg[i] = Integer.parseInt(ary[i]);
        }

    }

    /**
     * This getter and the other *Str getters return an empty string for an out-of-range index, and
     * the matching setters do nothing in that case.
     */
    public String getCharStr(int num) {
        String str = "";
        if (num >= 0 && num < _charStr.length) {
            str = _charStr[num];
        }
        return str;
    }

    public void setCharStr(String str, int num) {
        if (num >= 0 && num < _charStr.length) {
            _charStr[num] = str;
        }
    }

    public String getQuestStr(int num) {
        String str = "";
        if (num >= 0 && num < _questStr.length) {
            str = _questStr[num];
        }
        return str;
    }

    public void setQuestStr(String str, int num) {
        if (num >= 0 && num < _questStr.length) {
            _questStr[num] = str;
        }
    }

    public String getTownStr(int num) {
        String str = "";
        if (num >= 0 && num < _townStr.length) {
            str = _townStr[num];
        }
        return str;
    }

    public void setTownStr(String str, int num) {
        if (num >= 0 && num < _townStr.length) {
            _townStr[num] = str;
        }
    }

    public String getStageStr(int num) {
        String str = "";
        if (num >= 0 && num < _stageStr.length) {
            str = _stageStr[num];
        }
        return str;
    }

    public void setStageStr(String str, int num) {
        if (num >= 0 && num < _stageStr.length) {
            _stageStr[num] = str;
        }
    }

    public String getUnitListStr(int num) {
        String str = "";
        if (num >= 0 && num < _unitListStr.length) {
            str = _unitListStr[num];
        }
        return str;
    }

    public void setUnitListStr(String str, int num) {
        if (num >= 0 && num < _unitListStr.length) {
            _unitListStr[num] = str;
        }
    }

    // equipType: 0=weapon, 1=arm, 2=juel, 3=note
    public int getWeaponListCount(int equipType) {
        int result = 0;
        if (equipType == 0) {
            result = _wdWeaponListCount;
        } else if (equipType == 1) {
            result = _wdArmListCount;
        } else if (equipType == 2) {
            result = _wdJuelListCount;
        } else if (equipType == 3) {
            result = _wdNoteListCount;
        }
        return result;
    }

    /**
     * Returns an index into the weapon arrays, not an item number. An unknown equipType yields 0,
     * and num is checked only by the 20-slot array bound.
     */
    public int getWeaponList(int equipType, int num) {
        int result = 0;
        if (equipType == 0) {
            result = _wdWeaponList[num];
        } else if (equipType == 1) {
            result = _wdArmList[num];
        } else if (equipType == 2) {
            result = _wdJuelList[num];
        } else if (equipType == 3) {
            result = _wdNoteList[num];
        }
        return result;
    }

    /**
     * Rebuilds all four lists from scratch by walking the live weapon slots in order, so each list
     * keeps the original slot order. Types 0 to 3 go to the weapon list, 5 and 6 to arm, 7 to juel
     * and 8 to note. Any other type, including 4, lands in no list.
     */
    public void setWeaponList() {
        _wdWeaponListCount = 0;
        _wdArmListCount = 0;
        _wdJuelListCount = 0;
        _wdNoteListCount = 0;

        for (int i = 0; i < _weaponCount; i++) {
            if (
                    (_weaponType[i] == 0)
                            || (_weaponType[i] == 1)
                            || (_weaponType[i] == 2)
                            || (_weaponType[i] == 3)
                    ) {
                _wdWeaponList[_wdWeaponListCount] = i;
                _wdWeaponListCount++;
            } else if (
                    (_weaponType[i] == 5)
                            || (_weaponType[i] == 6)
                    ) {
                _wdArmList[_wdArmListCount] = i;
                _wdArmListCount++;
            } else if (_weaponType[i] == 7) {
                _wdJuelList[_wdJuelListCount] = i;
                _wdJuelListCount++;
            } else if (_weaponType[i] == 8) {
                _wdNoteList[_wdNoteListCount] = i;
                _wdNoteListCount++;
            }
        }
    }

    /**
     * No range checks here; y must be below 3 and x below 4.
     */
    public int getPartyList(int y, int x) {
        return _partyList[y][x];
    }

    public void setPartyList(int y, int x, int num) {
        _partyList[y][x] = num;
    }

    //共通部分
    public void dataSave(Context context) {
        // Strings are concatenated field by field, each followed by one space, so the text ends
        // with a trailing separator.
        String dataStr = "";
        // Set before serializing so that the saved copy records SAVE_DONE.
        _isSave = SAVE_DONE;
        dataStr += _level + PLAYER_DATA_EXPR;
        dataStr += _exp + PLAYER_DATA_EXPR;
        dataStr += _stageNo + PLAYER_DATA_EXPR;
        dataStr += _itemParam + PLAYER_DATA_EXPR;
        dataStr += _myCharParam + PLAYER_DATA_EXPR;
        dataStr += _saveFlg + PLAYER_DATA_EXPR;
        dataStr += _isSave + PLAYER_DATA_EXPR;
        dataStr += _saveNo + PLAYER_DATA_EXPR;
        dataStr += _saveTime + PLAYER_DATA_EXPR;
        dataStr += _gold + PLAYER_DATA_EXPR;
        dataStr += _silver + PLAYER_DATA_EXPR;
        dataStr += _point1 + PLAYER_DATA_EXPR;
        dataStr += _point2 + PLAYER_DATA_EXPR;
        dataStr += _charCount + PLAYER_DATA_EXPR;
        dataStr += _unitListCount + PLAYER_DATA_EXPR;
        dataStr += _townCount + PLAYER_DATA_EXPR;

        for (int i = 0; i < _charStr.length; i++) {
            dataStr += _charStr[i] + PLAYER_DATA_EXPR;
        }
        for (int i = 0; i < _unitListStr.length; i++) {
            dataStr += _unitListStr[i] + PLAYER_DATA_EXPR;
        }
        for (int i = 0; i < _questStr.length; i++) {
            dataStr += _questStr[i] + PLAYER_DATA_EXPR;
        }
        for (int i = 0; i < _townStr.length; i++) {
            dataStr += _townStr[i] + PLAYER_DATA_EXPR;
        }
        for (int i = 0; i < _stageStr.length; i++) {
            dataStr += _stageStr[i] + PLAYER_DATA_EXPR;
        }

        dataStr += _itemCount + PLAYER_DATA_EXPR;
        dataStr += _weaponCount + PLAYER_DATA_EXPR;

        // Whole arrays are written, unused slots included, which keeps the field count fixed: 50
        // item numbers, 50 stocks, 20 types and 20 weapon numbers.
        for (int i = 0; i < _itemData.length; i++) {
            dataStr += _itemData[i] + PLAYER_DATA_EXPR;
        }
        for (int i = 0; i < _itemStockCount.length; i++) {
            dataStr += _itemStockCount[i] + PLAYER_DATA_EXPR;
        }

        for (int i = 0; i < _weaponType.length; i++) {
            dataStr += _weaponType[i] + PLAYER_DATA_EXPR;
        }

        for (int i = 0; i < _weaponData.length; i++) {
            dataStr += _weaponData[i] + PLAYER_DATA_EXPR;
        }

        dataStr += _storyNo + PLAYER_DATA_EXPR;
        dataStr += _storySubNo1 + PLAYER_DATA_EXPR;
        dataStr += _storySubNo2 + PLAYER_DATA_EXPR;


        // Written row by row, so the reader must use the same nesting order.
        for (int i = 0; i < PARTY_LIST_LENGTH; i++) {
            for (int j = 0; j < PARTY_LIST_COUNT; j++) {
                dataStr += _partyList[i][j] + PLAYER_DATA_EXPR;
            }
        }

        dataStr += _bgmVolume + PLAYER_DATA_EXPR;
        dataStr += _seVolume + PLAYER_DATA_EXPR;


        // Write failures are swallowed, and the caller gets no signal that the save did not
        // happen.
        try {
            str2file(context, dataStr, "data.txt");
        } catch (Exception e) {

        }

    }

    public void dataRead(Context context) {
        // Stays empty when the file is missing or unreadable; split then gives one empty field,
        // the first parseInt throws, and every default is kept.
        String encodeData = "";

        //データがあるときは読込み
        try {
            encodeData = file2str(context, "data.txt");
        } catch (Exception e) {
            //読込失敗は無視
        }

        String[] params = encodeData.split(PLAYER_DATA_EXPR);

        //データの読込み
        int cnt = 0;

        // Fields are consumed strictly in dataSave order through a running cursor. Any parse
        // failure or missing field stops the load at that point, and fields read before it keep
        // their loaded values while later ones keep what they held before.
        try {
            _level = Integer.parseInt(params[cnt]);
            cnt++;
            _exp = Integer.parseInt(params[cnt]);
            cnt++;
            _stageNo = Integer.parseInt(params[cnt]);
            cnt++;
            _itemParam = params[cnt];
            cnt++;
            _myCharParam = params[cnt];
            cnt++;
            _saveFlg = Integer.parseInt(params[cnt]);
            cnt++;
            _isSave = Integer.parseInt(params[cnt]);
            cnt++;
            _saveNo = Integer.parseInt(params[cnt]);
            cnt++;
            _saveTime = Long.parseLong(params[cnt]);
            cnt++;
            _gold = Integer.parseInt(params[cnt]);
            cnt++;
            _silver = Integer.parseInt(params[cnt]);
            cnt++;
            _point1 = Integer.parseInt(params[cnt]);
            cnt++;
            _point2 = Integer.parseInt(params[cnt]);
            cnt++;
            _charCount = Integer.parseInt(params[cnt]);
            cnt++;
            _unitListCount = Integer.parseInt(params[cnt]);
            cnt++;
            _townCount = Integer.parseInt(params[cnt]);
            cnt++;

            // Text fields are taken as-is without parsing, so an empty saved string shifts no
            // position only because split keeps empty pieces between two separators.
            for (int i = 0; i < _charStr.length; i++) {
                _charStr[i] = params[cnt];
                cnt++;
            }
            for (int i = 0; i < _unitListStr.length; i++) {
                _unitListStr[i] = params[cnt];
                cnt++;
            }
            for (int i = 0; i < _questStr.length; i++) {
                _questStr[i] = params[cnt];
                cnt++;
            }
            for (int i = 0; i < _townStr.length; i++) {
                _townStr[i] = params[cnt];
                cnt++;
            }
            for (int i = 0; i < _stageStr.length; i++) {
                _stageStr[i] = params[cnt];
                cnt++;
            }

            _itemCount = Integer.parseInt(params[cnt]);
            cnt++;
            _weaponCount = Integer.parseInt(params[cnt]);
            cnt++;

            for (int i = 0; i < _itemData.length; i++) {
                _itemData[i] = Integer.parseInt(params[cnt]);
                cnt++;
            }
            for (int i = 0; i < _itemStockCount.length; i++) {
                _itemStockCount[i] = Integer.parseInt(params[cnt]);
                cnt++;
            }

            for (int i = 0; i < _weaponType.length; i++) {
                _weaponType[i] = Integer.parseInt(params[cnt]);
                cnt++;
            }

            for (int i = 0; i < _weaponData.length; i++) {
                _weaponData[i] = Integer.parseInt(params[cnt]);
                cnt++;
            }

            _storyNo = Integer.parseInt(params[cnt]);
            cnt++;
            _storySubNo1 = Integer.parseInt(params[cnt]);
            cnt++;
            _storySubNo2 = Integer.parseInt(params[cnt]);
            cnt++;


            for (int i = 0; i < PARTY_LIST_LENGTH; i++) {
                for (int j = 0; j < PARTY_LIST_COUNT; j++) {
                    _partyList[i][j] = Integer.parseInt(params[cnt]);
                    cnt++;
                }
            }

            // The volumes are the last fields, and a missing one only ends the load after
            // everything else is restored.
            _bgmVolume = Integer.parseInt(params[cnt]);
            cnt++;
            _seVolume = Integer.parseInt(params[cnt]);
            cnt++;

        } catch (Exception e) {
            //読込失敗時は無視
        }
    }

    //Context c:contentクラスを継承したオブジェクト
    //String str:書き込む文字列
    //String filename:ファイル名
    private static void str2file(Context c, String str, String fileName) throws Exception {
        // Encodes with the platform default charset, the same one file2str decodes with, so text
        // makes the round trip unchanged.
        data2file(c, str.getBytes(), fileName);
    }

    //String filename:ファイル名
    private static String file2str(Context c, String fileName) throws Exception {
        byte[] readBytes = file2data(c, fileName);
        return new String(readBytes);
    }

    /**
     * openFileOutput with MODE_PRIVATE replaces any earlier contents of the app's private file. On
     * failure the stream is closed if it was opened and the original exception is rethrown.
     */
    private static void data2file(Context c, byte[] b, String fileName) throws Exception {
        OutputStream out = null;
        try {
            out = c.openFileOutput(fileName, Context.MODE_PRIVATE);
            out.write(b, 0, b.length);
            out.close();
        } catch (Exception e) {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception _e) {
                    //無視
                }
            }
            throw e;
        }
    }


    /**
     * Reads in 1024-byte chunks into an in-memory buffer until read reports end of stream; a
     * missing file throws from openFileInput. Both streams are closed on success, and on failure
     * they are closed quietly before the exception is rethrown.
     */
    private static byte[] file2data(Context c, String fileName) throws Exception {
        int readSize = 0;
        ByteArrayOutputStream out = null;
        byte[] buf = new byte[1024]; //バッファを準備

        InputStream in = null;

        try {
            in = c.openFileInput(fileName);
            out = new ByteArrayOutputStream();

            while (true) {
                readSize = in.read(buf);
                if (readSize <= 0) {//ファイルの終端ならループを抜ける
                    break;
                }
                out.write(buf, 0, readSize);//バッファに追加
            }
            out.close();
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            try {
                if (in != null) {
                    in.close();//ストリームを閉じる
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception _e) {
                //無視
            }
            throw e;
        }
    }

}
