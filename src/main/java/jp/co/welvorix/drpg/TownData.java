/*
 * Holds the state of up to ten town facilities in parallel arrays indexed by slot number, with
 * each slot storing its facility type. Static tables are looked up by type, such as name and level
 * cap, or by type and level, such as the experience thresholds. initTown fills slots in order and
 * getTownNo maps a type back to its slot. Experience is added with plusTownExp and turned into
 * levels by levelExpCheck, which calls plusLevel. The per-slot arrays are saved and restored as
 * comma-separated strings, one string per array.
 */
package jp.co.welvorix.drpg;

public class TownData {
    /**
     * Indexed by the TOWN_TYPE_ values 0 to 9, in the same order.
     */
    public static final String TOWN_NAME[] = {
        "王城",
        "武器屋",
        "防具屋",
        "宝石屋",
        "道具屋",
        "杖屋",
        "宿屋",
        "研究所",
        "合成屋",
        "質屋"
    };
    /**
     * Size of every per-slot array and the limit on filled slots in initTown.
     */
    public static final int MAX_TOWN_COUNT = 10;
    /**
     * Level cap per type, used by plusLevel, plusTownExp and levelExpCheck; the rest and synthesis
     * types stop at 3.
     */
    public static final int MAX_LEVEL[] = {
        10,10,10,
        10,10,10,
        3,10,3,
        10
    };
    /**
     * Same shape as LEVELUP_EXP: one row per index and 12 columns, ending in 999999999.
     */
    public static final int LEVELUP_MONEY[][] = {
        {0,50,100,
         100,200,200,
         300,300,400,
         400,500,999999999},
        {0,50,100,
         100,200,200,
         300,300,400,
         400,500,999999999},
        {0,50,100,
         100,200,200,
         300,300,400,
         400,500,999999999},
        {0,50,100,
         100,200,200,
         300,300,400,
         400,500,999999999},
        {0,50,100,
         100,200,200,
         300,300,400,
         400,500,999999999},
        {0,50,100,
         100,200,200,
         300,300,400,
         400,500,999999999},
        {0,50,100,
         100,200,200,
         300,300,400,
         400,500,999999999},
        {0,50,100,
         100,200,200,
         300,300,400,
         400,500,999999999},
        {0,50,100,
         100,200,200,
         300,300,400,
         400,500,999999999},
        {0,50,100,
         100,200,200,
         300,300,400,
         400,500,999999999},
        {0,50,100,
         100,200,200,
         300,300,400,
         400,500,999999999},
        {0,50,100,
         100,200,200,
         300,300,400,
         400,500,999999999},
        {0,50,100,
         100,200,200,
         300,300,400,
         400,500,999999999}
    };
    /**
     * Cumulative experience needed to pass each level, indexed by type and then by current level.
     * For example, a level 1 facility needs 10 and a level 2 one needs 30. The last column,
     * 999999999, is beyond any reachable total.
     */
    public static final int LEVELUP_EXP[][] = {
        {0,10,30,
        50,100,150,
        200,300,500,
        750,1000,999999999},
        {0,10,30,
        50,100,150,
        200,300,500,
        750,1000,999999999},
        {0,10,30,
        50,100,150,
        200,300,500,
        750,1000,999999999},
        {0,10,30,
        50,100,150,
        200,300,500,
        750,1000,999999999},
        {0,10,30,
        50,100,150,
        200,300,500,
        750,1000,999999999},
        {0,10,30,
        50,100,150,
        200,300,500,
        750,1000,999999999},
        {0,10,30,
        50,100,150,
        200,300,500,
        750,1000,999999999},
        {0,10,30,
        50,100,150,
        200,300,500,
        750,1000,999999999},
        {0,10,30,
        50,100,150,
        200,300,500,
        750,1000,999999999},
        {0,10,30,
        50,100,150,
        200,300,500,
        750,1000,999999999},
        {0,10,30,
        50,100,150,
        200,300,500,
        750,1000,999999999},
        {0,10,30,
        50,100,150,
        200,300,500,
        750,1000,999999999},
        {0,10,30,
        50,100,150,
        200,300,500,
        750,1000,999999999}

    };
    
    /**
     * TOWN_TYPE_NONE matches the -1 that marks an empty slot in _townType.
     */
    public static final int TOWN_TYPE_NONE  = -1;
    public static final int TOWN_TYPE_CASTLE  = 0;
    public static final int TOWN_TYPE_WEAPON  = 1;
    public static final int TOWN_TYPE_ARMER  = 2;
    public static final int TOWN_TYPE_JUEL  = 3;
    public static final int TOWN_TYPE_ITEM  = 4;
    public static final int TOWN_TYPE_MAGIC  = 5;
    public static final int TOWN_TYPE_REST  = 6;
    public static final int TOWN_TYPE_LABO  = 7;
    public static final int TOWN_TYPE_LIBLARY  = 8;
    public static final int TOWN_TYPE_RESYCLE  = 9;
    public static final int TOWN_AUTO_LEVELUP = 5;

    public static final int POWER_EXP = 1;
    public static final int POWER_PRICE = 300;

    public static final int REST_TYPE_NONE  = -1;
    public static final int REST_TYPE_NORMAL  = 0;
    public static final int REST_TYPE_AUTO_HP_QURTER  = 1;
    public static final int REST_TYPE_AUTO_MP_QURTER  = 2;
    public static final int REST_TYPE_AUTO_HPMP_HALF  = 3;
    public static final int REST_TYPE_MAX = 4;
    /**
     * Indexed by the REST_TYPE_ values; the empty entry sits at REST_TYPE_MAX.
     */
    public static final String REST_TYPE_MSG[] = {
        "OFF","総HPが1/3以下","総MPが1/3以下","毎回",""
    };
    public static final String REST_LEVEL_MSG[] = {
        "","","戦闘後に自動で宿泊","戦闘時の獲得ゴールド増加","戦闘後に確率でHPを回復","パーティの残りHPMPに応じて減額","戦闘後に確率でMPを回復","戦闘時の素材獲得率アップ","戦闘後に確率でコンボ値増加","戦闘時の獲得経験値増加","戦闘時のアイテム獲得率アップ","","","",""
    };
    public static final int ALCEMY_AUTO_NONE  = -1;
    public static final int ALCEMY_AUTO_NORMAL  = 0;
    public static final int ALCEMY_AUTO_MATERIAL_STOCK = 1;
    public static final int ALCEMY_AUTO_MATERIAL_BUY_5 = 2;
    public static final int ALCEMY_AUTO_MATERIAL_BUY_10 = 3;
    public static final int ALCEMY_AUTO_MAX = 4;
    /**
     * Indexed by the ALCEMY_AUTO_ values; the empty entry sits at ALCEMY_AUTO_MAX.
     */
    public static final String ALCEMY_AUTO_MSG[] = {
        "OFF","素材があれば各1個","各5個まで（素材購入）","各10個まで（素材購入）",""
    };
    public static final int REST_PRICE = 20;
    public static final String LIBLARY_LEVEL_MSG[] = {
            "","","戦闘後にアイテムを自動で合成","素材の売却価格アップ","戦闘時の素材獲得数アップ","アイテムの売却価格アップ","装備の売却価格アップ","アイテムの効果が上昇","稀に合成時に素材を消費しない","戦闘時の獲得経験値増加","戦闘時のアイテム獲得数アップ","","","",""
    };
        
    private int[] _level = new int[MAX_TOWN_COUNT];
    /**
     * Every slot starts at -1, which initTown and getTownNo treat as empty.
     */
    private int[] _townType = {-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
    private int[] _townFlg = new int[MAX_TOWN_COUNT];
    private int[] _townExp = new int[MAX_TOWN_COUNT];
    //各種設定
    private int[] _townConfig = new int[MAX_TOWN_COUNT];
    /**
     * Number of filled slots, which is also the index initTown writes next.
     */
    private int _townCount = 0;

    public TownData(){
    }
    /**
     * Fails if the type is already in any slot, then puts it in the next free slot at level 1.
     * Because unfilled slots hold -1, asking for type -1 returns false while any slot is still
     * empty. It also returns false once all ten slots are used.
     */
    public boolean initTown(int townType){
        for(int i=0; i< _townType.length;i++){
            if(_townType[i] == townType){
                return false;
            }
        }
        if(_townCount < MAX_TOWN_COUNT){
            _level[_townCount] = 1;
            _townType[_townCount] = townType;
            _townCount = _townCount + 1;
            return true;
        }
        return false;
    }
    /**
     * The price grows with party level: a party level of 7 gives 7 × 20 = 140.
     */
    public int getRestPrice(GameData gameData){
        return gameData.getPartyLevel() * REST_PRICE;
    }
    /**
     * Returns the first slot holding the type, or -1 if none does.
     */
    public int getTownNo(int townType){
        for(int i=0; i< _townType.length;i++){
            if(_townType[i] == townType){
                return i;
            }
        }
        return -1;
    }
    public int getTownCount(){
        return _townCount;
    }
    public void setTownCount(int value){
        _townCount = value;
        return;
    }
    public int getLevel(int townNo){
        return _level[townNo];
    }
    public void setLevel(int townNo, int value){
        _level[townNo] = value;
        return;
    }
    /**
     * The slot must be filled, since its type indexes MAX_LEVEL.
     */
    public void plusLevel(int townNo){
        int townType = _townType[townNo];
        _level[townNo] = _level[townNo] + 1;
        // Capped at the type's maximum, so calling this at the cap leaves the level unchanged.
        if(_level[townNo] >= MAX_LEVEL[townType]){
            //最大値で固定
            _level[townNo] = MAX_LEVEL[townType];
        }
        return;
    }
    public int getTownType(int townNo){
        return _townType[townNo];
    }
    public void setTownType(int townNo, int value){
        _townType[townNo] = value;
        return;
    }
    public int getTownFlg(int townNo){
        return _townFlg[townNo];
    }
    public void setTownFlg(int townNo, int value){
        _townFlg[townNo] = value;
        return;
    }
    public int getTownExp(int townNo){
        return _townExp[townNo];
    }
    public void setTownExp(int townNo, int value){
        _townExp[townNo] = value;
        return;
    }
    /**
     * Experience stops growing once the slot is at its level cap.
     */
    public void plusTownExp(int townNo,int value){
        int townType = _townType[townNo];
        if(_level[townNo] >= MAX_LEVEL[townType]){
            return;
        }
        _townExp[townNo] = _townExp[townNo] + value;
        return;
    }
    /**
     * Experience is a running total and is never deducted, so one call can raise several levels.
     * With level 1 and 35 exp, the thresholds 10 and 30 are passed but 50 is not, so the level
     * goes to 3 and 3 is returned.
     */
    public int levelExpCheck(int townNo){
        int level = _level[townNo];
        int exp = _townExp[townNo];
        int townType = _townType[townNo];
        while(LEVELUP_EXP[townType][level] <= exp){
            //レベルアップ
            plusLevel(townNo);
            // Stops at the cap so the loop does not keep comparing against thresholds past
            // MAX_LEVEL.
            if(_level[townNo] >= MAX_LEVEL[townType]){
                break;
            }
            level = _level[townNo];
        }
        return _level[townNo];
    }
    /**
     * Only valid for a filled slot, since the type is used as the index into TOWN_NAME.
     */
    public String getTownName(int townNo){
        int townType = _townType[townNo];
        return TownData.TOWN_NAME[townType];
    }
    /**
     * Writes all ten slots with a trailing comma, as in "1,2,0,0,0,0,0,0,0,0,"; the other four
     * string getters use the same format.
     */
    public String getTownLevelStr(){
        String ret = "";
        for(int i=0; i<_level.length; i++){
            ret = ret + _level[i] + ",";
        }
        return ret;
    }
    public String getTownTypeStr(){
        String ret = "";
        for(int i=0; i<_townType.length; i++){
            ret = ret + _townType[i] + ",";
        }
        return ret;
    }
    public String getTownFlgStr(){
        String ret = "";
        for(int i=0; i<_townFlg.length; i++){
            ret = ret + _townFlg[i] + ",";
        }
        return ret;
    }
    public String getTownExpStr(){
        String ret = "";
        for(int i=0; i<_townExp.length; i++){
            ret = ret + _townExp[i] + ",";
        }
        return ret;
    }
    public String getTownConfigStr(){
        String ret = "";
        for(int i=0; i<_townConfig.length; i++){
            ret = ret + _townConfig[i] + ",";
        }
        return ret;
    }
    /**
     * Reads back the format written by getTownLevelStr; split drops the trailing empty field.
     * Values are parsed in slot order. If there are too few fields or a field is not a number,
     * parsing stops there: earlier slots keep the new values and later slots keep their old ones.
     * The other four string setters behave the same way.
     */
    public void setTownLevelStr(String str){
        String tmp[] = str.split(",");
        try{
           for(int i=0; i<_level.length; i++){
               _level[i] = Integer.parseInt(tmp[i]);
           }
        }catch(Exception ex){
            return;
        }
        return;
    }
    public void setTownTypeStr(String str){
        String tmp[] = str.split(",");
        try{
           for(int i=0; i<_townType.length; i++){
               _townType[i] = Integer.parseInt(tmp[i]);
           }
        }catch(Exception ex){
            return;
        }
        return;
    }
    public void setTownFlgStr(String str){
        String tmp[] = str.split(",");
        try{
           for(int i=0; i<_townFlg.length; i++){
               _townFlg[i] = Integer.parseInt(tmp[i]);
           }
        }catch(Exception ex){
            return;
        }
        return;
    }
    public void setTownExpStr(String str){
        String tmp[] = str.split(",");
        try{
           for(int i=0; i<_townExp.length; i++){
               _townExp[i] = Integer.parseInt(tmp[i]);
           }
        }catch(Exception ex){
            return;
        }
        return;
    }
    public void setTownConfigStr(String str){
        String tmp[] = str.split(",");
        try{
           for(int i=0; i<_townConfig.length; i++){
               _townConfig[i] = Integer.parseInt(tmp[i]);
           }
        }catch(Exception ex){
            return;
        }
        return;
    }
}
