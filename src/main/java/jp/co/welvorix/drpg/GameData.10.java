package jp.co.welvorix.drpg;

/**
 * ゲームデータ
*/
public class GameData {
    
    /**
     * 戦闘メッセージ文言
     */
    private static final String[] BATTLE_MSG_TEMPLATE;
    
    private UnitInfo[] _unitInfo;
    private int _charCount;
    private String[] _battleMsg;
    
    // 雇用データ
    private UnitInfo[] _unitList;
    private int _unitListCount;

    //戦闘メッセージをセットする
    public void setBattleMsg(int msgNo, int unitNo, int val1, int val2) {
        // The unit type is read for every msgNo, so unitNo must index a filled _unitInfo slot even
        // for messages 8 to 10, which never use it.
        int unitType = _unitInfo[unitNo].getUnitType();
        if (msgNo == 0) {
            // 0 攻撃対象 攻撃行動
            _battleMsg[0] = BATTLE_MSG_TEMPLATE[0];
            // String.replace changes every occurrence, so a template that repeats "$0" gets the
            // name in each place.
            _battleMsg[0] = _battleMsg[0].replace("$0", _unitInfo[unitNo].getName());//攻撃対象名
            // val1 is a command index into this unit type's row of UNIT_COMMAND, not a global
            // command number.
            _battleMsg[0] = _battleMsg[0].replace("$1", UnitInfo.UNIT_COMMAND[unitType][val1]);//攻撃行動
        } else if (msgNo == 1) {
            // 1 ダメージ数値 (0 なら BATTLE_MSG_TEMPLATE[2])
            if (val1 == 0) {
                // A zero damage value uses template 2 with no substitution, so no name or number
                // appears on that line.
                _battleMsg[1] = BATTLE_MSG_TEMPLATE[2];
            } else {
                _battleMsg[1] = BATTLE_MSG_TEMPLATE[1];
                _battleMsg[1] = _battleMsg[1].replace("$0", _unitInfo[unitNo].getName());
                // The value is appended to an empty string to turn the int into text for replace;
                // negative values keep their minus sign.
                _battleMsg[1] = _battleMsg[1].replace("$1", "" + val1);
            }
        } else if (msgNo == 2) {
            // 2 ダメージ数値
            _battleMsg[0] = BATTLE_MSG_TEMPLATE[3];
            _battleMsg[0] = _battleMsg[0].replace("$0", _unitInfo[unitNo].getName());
            _battleMsg[0] = _battleMsg[0].replace("$1", "" + val1);
        } else if (msgNo == 3) {
            // 3 ダメージ数値
            _battleMsg[1] = BATTLE_MSG_TEMPLATE[4];
            _battleMsg[1] = _battleMsg[1].replace("$0", _unitInfo[unitNo].getName());
            _battleMsg[1] = _battleMsg[1].replace("$1", "" + val1);
        } else if (msgNo == 4) {
            // 4 状態名, 状態値(+or-)
            _battleMsg[1] = BATTLE_MSG_TEMPLATE[5];
            _battleMsg[1] = _battleMsg[1].replace("$0", _unitInfo[unitNo].getName());
            // val1 indexes STATUS_NAME and val2 is printed as given, so the sign of the change has
            // to come from the caller's value or the template text.
            _battleMsg[1] = _battleMsg[1].replace("$1", UnitInfo.STATUS_NAME[val1]);
            _battleMsg[1] = _battleMsg[1].replace("$2", val2 + "");
        } else if (msgNo == 5) {
            // 5 状態名, 状態値(+or-)
            _battleMsg[1] = BATTLE_MSG_TEMPLATE[6];
            _battleMsg[1] = _battleMsg[1].replace("$0", _unitInfo[unitNo].getName());
            _battleMsg[1] = _battleMsg[1].replace("$1", UnitInfo.STATUS_NAME[val1]);
            _battleMsg[1] = _battleMsg[1].replace("$2", val2 + "");
        } else if (msgNo == 6) {
            // 6  状態名, 状態値(+or-)
            _battleMsg[1] = BATTLE_MSG_TEMPLATE[7];
            _battleMsg[1] = _battleMsg[1].replace("$0", _unitInfo[unitNo].getName());
            _battleMsg[1] = _battleMsg[1].replace("$1", UnitInfo.STATUS_NAME[val1]);
            _battleMsg[1] = _battleMsg[1].replace("$2", val2 + "");
        } else if (msgNo == 7) {
            // 7 EX名 (val2 が 0 なら BATTLE_MSG_TEMPLATE[2])
            if (val2 == 0) {
                // For msgNo 7 the zero check is on val2, while val1 picks the EX name; the same
                // template 2 as zero damage is shown.
                _battleMsg[1] = BATTLE_MSG_TEMPLATE[2];
            } else {
                _battleMsg[1] = BATTLE_MSG_TEMPLATE[8];
                _battleMsg[1] = _battleMsg[1].replace("$0", _unitInfo[unitNo].getName());
                _battleMsg[1] = _battleMsg[1].replace("$1", UnitInfo.EX_NAME1[val1]);
            }
        } else if (msgNo == 8) {
            // 8 アイテム名
            _battleMsg[0] = BATTLE_MSG_TEMPLATE[9];
            // Unit slot 4 is always the item user here, whatever unitNo is passed.
            _battleMsg[0] = _battleMsg[0].replace("$0", _unitInfo[4].getName());
            _battleMsg[1] = BATTLE_MSG_TEMPLATE[10];
            _battleMsg[1] = _battleMsg[1].replace("$0", ItemData.ITEM_NAME[val1]);
        } else if (msgNo == 9) {
            // 9 ユニット0とユニット4の名前
            _battleMsg[0] = BATTLE_MSG_TEMPLATE[11];
            // Slots 0 and 4 are fixed, so both must be filled before msgNo 9 is sent.
            _battleMsg[0] = _battleMsg[0].replace("$0", _unitInfo[0].getName());
            _battleMsg[0] = _battleMsg[0].replace("$1", _unitInfo[4].getName());
        }  else if (msgNo == 10) {
            // 10 val1 が 1 なら2行目も設定
            _battleMsg[0] = BATTLE_MSG_TEMPLATE[12];
            _battleMsg[0] = _battleMsg[0].replace("$0", _unitInfo[0].getName());
            // Line 1 is set only when val1 is 1; any other value leaves the earlier line 1 text in
            // place.
            if (val1 == 1) _battleMsg[1] = BATTLE_MSG_TEMPLATE[13];
        } 
    }

    //戦闘メッセージを描画する
    public void drawBattleMsg(Graphics g){
        g.setFontSize(4);
        g.setColor(MainView.LOG_COLOR);
        // Each line is drawn 5 units lower than the last, starting at y 95: line 0 at 95, line 1
        // at 100.
        for(int i=0; i < _battleMsg.length; i++){
            g.drawString(_battleMsg[i], 5, (i+1)*5 + 90);
        }
    }

    /**
     * Returns a status by type number: 0 HP, 1 MP, 2 and 3 maximums including equipment, 4 to 9
     * base stats plus the equipment bonus for the same type. Any other type gives 0. Types 5 and 6
     * are tested out of order, but each maps to its own getter and bonus index.
     */
    private int getStatus(int unitNo, int statusType) {
        return (statusType == 0) ? _unitInfo[unitNo].getHP()                                        :
               (statusType == 1) ? _unitInfo[unitNo].getMP()                                        :
               (statusType == 2) ? _unitInfo[unitNo].getHPMaxInWeaponBuf()                          :
               (statusType == 3) ? _unitInfo[unitNo].getMPMaxInWeaponBuf()                          :
               (statusType == 4) ? _unitInfo[unitNo].getStStr() + _unitInfo[unitNo].getWeaponBuf(4) :
               (statusType == 6) ? _unitInfo[unitNo].getStDef() + _unitInfo[unitNo].getWeaponBuf(6) :
               (statusType == 5) ? _unitInfo[unitNo].getStInt() + _unitInfo[unitNo].getWeaponBuf(5) : 
               (statusType == 7) ? _unitInfo[unitNo].getStDex() + _unitInfo[unitNo].getWeaponBuf(7) : 
               (statusType == 8) ? _unitInfo[unitNo].getStMnd() + _unitInfo[unitNo].getWeaponBuf(8) : 
               (statusType == 9) ? _unitInfo[unitNo].getStAgi() + _unitInfo[unitNo].getWeaponBuf(9) : 0;
    }
    
    /**
     * Only the first equipment slot whose type matches is used; if two slots name the same status,
     * the later slot's value is ignored. No match gives 0.
     */
    private int getWeaponBuf(int weaponNo, int statusType) {
        int buf = 0;
        if (statusType == ItemData.WEAPON_STATUS_TYPE1[weaponNo]) {
            buf = ItemData.WEAPON_STATUS1[weaponNo];
        } else if (statusType == ItemData.WEAPON_STATUS_TYPE2[weaponNo]) {
            buf =  ItemData.WEAPON_STATUS2[weaponNo];
        } else if (statusType == ItemData.WEAPON_STATUS_TYPE3[weaponNo]) {
            buf =  ItemData.WEAPON_STATUS3[weaponNo];
        }
        return buf;
    }
    
    //装備効果描画
    public void drawWeaponData(Graphics g, int unitNo, int equipType, ImageData imageData) {
        g.setColor(MainView.TEXT_STYLE_A02_COLOR);
        // Only party slots below _charCount are drawn; a higher unitNo draws nothing but the color
        // change.
        if (unitNo < _charCount + 0) {
            int unitType = _unitInfo[unitNo].getUnitType();
            int unitTypeS = UnitInfo.UNIT_SEX[unitType];
            int weaponNo = _unitInfo[unitNo].getWeaponData(equipType);
            int iconType = imageData.getWeaponImageNo(weaponNo);
            g.drawBitmap(imageData.getImageUnitInfo(unitNo), 3, 43);
            g.drawString(_unitInfo[unitNo].getName() + "[" + UnitInfo.US_NAME[unitTypeS] + "]\u306e" + MemberView.EQUIP_TAB_NAME[equipType] + "\u3092\u5909\u66f4\u3057\u307e\u3059" , 27, 58);
            g.drawString("" + _unitInfo[unitNo].getWeaponName(equipType), 27, 64);
            g.drawString("" + getWeaponDataInfo(_unitInfo[unitNo].getWeaponData(equipType)), 27, 70);
            g.drawBitmapHalf(imageData.getImageWeaponIcon(iconType), 90, 54);
        }   
    }

    /**
     * Builds the effect text for an item. Kind 0 lists three status bonuses, kind 1 one bonus, and
     * kind 2 a description line. Any other kind gives an empty string. Each bonus ends with a
     * full-width space.
     */
    public String getWeaponDataInfo(int itemNo) {
        String str = "";
        String statusName;
        int statusType;
        int status;
        if (ItemData.WEAPON_KIND[itemNo] == 0) {
            statusType = ItemData.WEAPON_STATUS_TYPE1[itemNo];
            status =  ItemData.WEAPON_STATUS1[itemNo];
            statusName = UnitInfo.STATUS_NAME[statusType];
            str += statusName + "+" + status + "\u3000";

            statusType = ItemData.WEAPON_STATUS_TYPE2[itemNo];
            status = ItemData.WEAPON_STATUS2[itemNo];
            statusName = UnitInfo.STATUS_NAME[statusType];
            str += statusName + "+" + status + "\u3000";

            statusType = ItemData.WEAPON_STATUS_TYPE3[itemNo];
            status = ItemData.WEAPON_STATUS3[itemNo];
            statusName = UnitInfo.STATUS_NAME[statusType];
            str += statusName + "+" + status + "\u3000";

        } else if (ItemData.WEAPON_KIND[itemNo] == 1) {
            statusType = ItemData.WEAPON_STATUS_TYPE1[itemNo];
            status = ItemData.WEAPON_STATUS1[itemNo];
            statusName = UnitInfo.STATUS_NAME[statusType];
            str += statusName + "+" + status + "\u3000";

        } else if (ItemData.WEAPON_KIND[itemNo] == 2) {
            // Kind 2 descriptions are stored from item 115 upward, so item 115 reads JUEL_INFO[0].
            // A kind 2 item below 115 would give a negative index.
            statusName = ItemData.JUEL_INFO[itemNo - 115];
            str += statusName;
        }
        return str;
    }

    //雇用データ描画 
    public void drawUnitListInfo(Graphics g, int i, ImageData imageData) {
        // Draws nothing when i is at or past the number of hire list entries.
        if (i < _unitListCount + 0) {

            int unitType = _unitList[i].getUnitType();
            int wdWeaponNo = _unitList[i].getWeaponData(0);
            int wdWeaponImageType = imageData.getWeaponImageNo(wdWeaponNo);
            wdWeaponNo = _unitList[i].getWeaponData(1);
            int wdArmImageType = imageData.getWeaponImageNo(wdWeaponNo);
            g.setColor(MainView.TEXT_STYLE_A02_COLOR);
            g.setFontSize(5);
            g.drawString("" + UnitInfo.UNIT_NAME[unitType], 6, 40);// 名前
            int unitBorn = UnitInfo.UNIT_BORN[unitType];
            int unitSex = UnitInfo.UNIT_SEX[unitType];
            String unitBornStr =  UnitInfo.US_NAME[unitSex] + "／" + UnitInfo.BORN_NAME[unitBorn];

            g.setFontSize(4);
            g.drawString("" + unitBornStr ,52, 40); // 性別／出身地
            g.setFontSize(3);
            // The label is placed 4 units per character after the sex and birthplace text, so its
            // x position depends on that string's length.
            g.drawString("タイプ", 52 + unitBornStr.length() * 4, 40);
            g.setFontSize(4);

            g.drawString("レベル", 6, 46); // レベル
            g.setColor(MainView.LV_COLOR);
            g.drawString("" + _unitList[i].getLevel(), 19, 46);
            g.setColor(MainView.TEXT_STYLE_A02_COLOR);
            g.setFontSize(4);
            g.drawString("EXP.", 52, 46);
            g.setFontSize(3);
            // The level indexes EXP_TABLE, so the table needs an entry for every level a listed
            // unit can have.
            g.drawString(_unitList[i].getExp() + "/" + PlayerData.EXP_TABLE[_unitList[i].getLevel()], 62, 46);
            g.setFontSize(4);
            g.drawString("" + UnitInfo.JOB_NAME[unitType], 6, 52); // 職業
            g.drawString("" + UnitInfo.JOB_NAME_ENG[unitType], 52, 52); // 職業（アルファベット）
            g.drawBitmap(imageData.getImageUnitList(i), 90, 24);

            // 装備品
            g.setFontSize(4);
            g.setColor(MainView.WINDOW_STYLE_A03_COLOR);
            g.fillRect(MemberView.OFF_INFO_WEAPON_X[0] - 1, MemberView.OFF_INFO_WEAPON_Y[0] - 4, 108, 5);
            g.fillRect(MemberView.OFF_INFO_WEAPON_X[1] - 1, MemberView.OFF_INFO_WEAPON_Y[1] - 4, 108, 5);

            g.drawBitmapMini(imageData.getImageWeaponIcon(wdWeaponImageType), MemberView.OFF_INFO_WEAPON_X[0] + 40, MemberView.OFF_INFO_WEAPON_Y[0] - 8 + 2);
            g.drawBitmapMini(imageData.getImageWeaponIcon(wdArmImageType), MemberView.OFF_INFO_WEAPON_X[1] + 40, MemberView.OFF_INFO_WEAPON_Y[1] - 8 + 2);
            g.drawBitmapMini(imageData.getImageWeaponIcon(4), MemberView.OFF_INFO_WEAPON_X[2] + 40, MemberView.OFF_INFO_WEAPON_Y[2] - 8 + 2);
            g.drawBitmapMini(imageData.getImageWeaponIcon(5), MemberView.OFF_INFO_WEAPON_X[3] + 40, MemberView.OFF_INFO_WEAPON_Y[3] - 8 + 2);

            g.setFontSize(4);
            g.setColor(MainView.TEXT_STYLE_A03_COLOR);
            g.drawString("武器:" + _unitList[i].getWeaponName(0), MemberView.OFF_INFO_WEAPON_X[0], MemberView.OFF_INFO_WEAPON_Y[0]);
            g.drawString("防具:" + _unitList[i].getWeaponName(1), MemberView.OFF_INFO_WEAPON_X[1], MemberView.OFF_INFO_WEAPON_Y[1]);
            g.drawString("指輪:" + _unitList[i].getWeaponName(2), MemberView.OFF_INFO_WEAPON_X[2], MemberView.OFF_INFO_WEAPON_Y[2]);
            g.drawString("護符:" + _unitList[i].getWeaponName(3), MemberView.OFF_INFO_WEAPON_X[3], MemberView.OFF_INFO_WEAPON_Y[3]);

            // ステータス
            g.setColor(MainView.WINDOW_STYLE_A04_COLOR);
            g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[4] - 1, MemberView.OFF_INFO_STATUS_Y[4] - 4, MemberView.OFF_INFO_STATUS_X[4] - 1 + 108, MemberView.OFF_INFO_STATUS_Y[4] - 3 + 5, 1.0F, 1.0F);
            g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[6] - 1, MemberView.OFF_INFO_STATUS_Y[6] - 4, MemberView.OFF_INFO_STATUS_X[6] - 1 + 108, MemberView.OFF_INFO_STATUS_Y[6] - 3 + 5, 1.0F, 1.0F);
            g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[8] - 1, MemberView.OFF_INFO_STATUS_Y[8] - 4, MemberView.OFF_INFO_STATUS_X[8] - 1 + 108, MemberView.OFF_INFO_STATUS_Y[8] - 3 + 5, 1.0F, 1.0F);
            g.setColor(MainView.TEXT_STYLE_A04_COLOR);
            g.drawString("H P:" + _unitList[i].getHP() + "/" + (_unitList[i].getHPMax() + _unitList[i].getWeaponBuf(2)), MemberView.OFF_INFO_STATUS_X[0], MemberView.OFF_INFO_STATUS_Y[0]);
            g.drawString("M P:" + _unitList[i].getMP() + "/" + (_unitList[i].getMPMax() + _unitList[i].getWeaponBuf(3)), MemberView.OFF_INFO_STATUS_X[1], MemberView.OFF_INFO_STATUS_Y[1]);
            g.drawString("攻撃力:" + (_unitList[i].getStStr() + _unitList[i].getWeaponBuf(4)), MemberView.OFF_INFO_STATUS_X[4], MemberView.OFF_INFO_STATUS_Y[4]);
            g.drawString("防御力:" + (_unitList[i].getStDef() + _unitList[i].getWeaponBuf(6)), MemberView.OFF_INFO_STATUS_X[6], MemberView.OFF_INFO_STATUS_Y[6]);
            g.drawString("魔法力:" + (_unitList[i].getStInt() + _unitList[i].getWeaponBuf(5)), MemberView.OFF_INFO_STATUS_X[5], MemberView.OFF_INFO_STATUS_Y[5]);
            g.drawString("命中力:" + (_unitList[i].getStDex() + _unitList[i].getWeaponBuf(7)), MemberView.OFF_INFO_STATUS_X[7], MemberView.OFF_INFO_STATUS_Y[7]);
            g.drawString("精神力:" + (_unitList[i].getStMnd() + _unitList[i].getWeaponBuf(8)), MemberView.OFF_INFO_STATUS_X[8], MemberView.OFF_INFO_STATUS_Y[8]);
            g.drawString("回避力:" + (_unitList[i].getStAgi() + _unitList[i].getWeaponBuf(9)), MemberView.OFF_INFO_STATUS_X[9], MemberView.OFF_INFO_STATUS_Y[9]);
            drawUnitListSkillInfo(g, i);
        }
    }
    
    //スキルデータ描画 
    private void drawUnitListSkillInfo(Graphics g, int unitNo) {
        int level = _unitList[unitNo].getLevel(); 
        int skillCount = _unitList[unitNo].getSkillCount();
        int unitType = _unitList[unitNo].getUnitType();

        //スキル表示枠
        g.setColor(MainView.WINDOW_STYLE_D07_COLOR);
        g.fillRect(2,128,117,6);

        g.setColor(MainView.WINDOW_STYLE_D08_COLOR);
        g.fillRect(2,133,117,30);

        g.setColor(MainView.TEXT_COLOR);
        g.drawString("コマンド説明",3,132);

        // Starts at 1, so command 0 is never listed; each row is 6 units lower than the last.
        for (int i = 1; i < skillCount; i++) {
            // ステータス計算
            int skillRank = _unitList[unitNo].getSkillRank(i);
            int skillUseCount = _unitList[unitNo].getSkillUseCount(i);
            int skillLevel = UnitInfo.UNIT_SKILL_LEVEL[unitType][i];

            g.setColor(MainView.TEXT_COLOR);
            g.setFontSize(4);
            //スキル名
            g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][i], 3, i * 6 + 132);
            //スキル説明
            g.drawString(UnitInfo.UNIT_COMMAND_MSG[unitType][i],30,i * 6 + 132);

            // Ranks below 6 show progress only once the unit's level reaches the skill's required
            // level. A locked skill below rank 6 gets its name and description but no stars or
            // bar.
            if (skillRank < 6 && level >= skillLevel) {

                // Progress is counted from the start of the current rank. For example, with
                // SKILL_RANK values 10 and 30 for ranks 1 and 2 and 25 uses at rank 1, this gives
                // 15/20 and 75 percent. skillRank + 1 must stay within SKILL_RANK, which the rank
                // below 6 check ensures for ranks up to 5.
                int skillNext = UnitInfo.SKILL_RANK[skillRank + 1] - UnitInfo.SKILL_RANK[skillRank];
                int skillVal = skillUseCount - UnitInfo.SKILL_RANK[skillRank];
                int skillPercent = skillVal * 100 / skillNext;

                String msg1 = "";//スキルランク

                g.setFontSize(3);
                for (int j = 0; j < skillRank; j++) {msg1 += "★";}

                //スキルランク描画
                g.drawString(msg1, 90, i * 6 + 132 - 1);
                //スキル使用回数
                g.drawString("" + skillVal + "/" + skillNext, 105, i * 6 + 132 - 1);
                //スキルバー描画
                g.setColor(MainView.EXP_COLOR);
                g.drawRect(90.0F, i * 6 + 132 - 1, 115.0F, i * 6 + 132 - 1 + 1);
                g.setColor(MainView.EXP_FOOT_COLOR);
                g.drawRect(90.0F, i * 6 + 132, 115.0F, i * 6 + 132 + 1);
                //スキルパーセント描画
                g.setColor(MainView.EXP_BAR_COLOR);
                // The filled bar spans percent / 4 units from x 90, so 100 percent reaches 115,
                // the end of the frame drawn above.
                g.drawRect(90.0F, i * 6 + 132 - 1, skillPercent / 4 + 90, i * 6 + 132 - 1 + 2);
            } else if (skillRank >= 6) {

                g.setFontSize(3);
                g.drawString("★★★★★★ Max", 90 , i * 6 + 132 - 1);
                g.setColor(MainView.EXP_MAX_COLOR);
                g.drawRect(90.0F, i * 6 + 132 - 1, 115.0F, i * 6 + 132 - 1 + 2);
            }
        }

    }

    /**
     * Moves hire list entry newUnitNo into party slot unitNo. Slots 0 and 1 get position 0, slots
     * 2 and 3 get position 1, and other slots keep the position they had. The order number is set
     * to the slot either way.
     */
    public void setMember(int unitNo, int newUnitNo){
        // The slot is overwritten without being checked, and _charCount still goes up by one, so
        // the target slot must be empty or the count will no longer match the filled slots.
        _unitInfo[unitNo] = _unitList[newUnitNo];
        if(unitNo >= 0 && unitNo <=1){
            _unitInfo[unitNo].setPosion(0);
        }else if(unitNo >= 2 && unitNo <=3){
            _unitInfo[unitNo].setPosion(1);
        }
        _unitInfo[unitNo].setOrderNo(unitNo);
        // Later entries move up one place to close the gap, and the last slot is set to null, so
        // the list stays packed below _unitListCount.
        for(int i = newUnitNo; i < _unitListCount; i++){
            if(i < _unitListCount - 1){
                _unitList[i] = _unitList[i+1];
            }else{
                _unitList[i] = null;
            }
        }
        _charCount++;
        _unitListCount--;
    }

    //サポートコマンド追加
    public void addSupportCommand(){
        // Every unit with no support commands, in the party and in the hire list, gets support
        // entry 0 set to 0 and a count of 1. Units that already have support keep their entries.
        for(int i=0; i < _charCount + 0; i++) {
            if (_unitInfo[i].getSupportCount() <= 0) {
                _unitInfo[i].setSupport(0, 0);
                _unitInfo[i].setSupportCount(1);
            }
        }

        for(int i = 0; i < _unitListCount + 0; i++) {
            if (_unitList[i].getSupportCount() <= 0) {
                _unitList[i].setSupport(0, 0);
                _unitList[i].setSupportCount(1);
            }
        }
    }

}
