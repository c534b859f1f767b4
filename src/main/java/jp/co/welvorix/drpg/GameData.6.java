package jp.co.welvorix.drpg;
import android.graphics.Color;

public class GameData {
    private static final int[] CHAR_ST_X;
    private static final int[] CHAR_ST_Y;
    private static final int[] CHAR_CMD_X;
    private static final int[] CHAR_CMD_Y;

    private int _charCount;
    private int _monsterCount;
    private int _battleStep;
    private int _effectFrame;
    private int _unitCmd;
    private int _effectType;

    private UnitInfo[] _unitInfo;

    /**
     * Draws every unit on the battle field: monsters first, then characters, so characters paint
     * over monsters where they overlap. The onBattle flag is not read here.
     */
    public void drawBattleUnit(Graphics g, boolean nameDisp, boolean onBattle, ImageData id){
        // Monsters occupy _unitInfo slots from 4 upward; slots 0..3 hold characters, so _charCount
        // must not exceed 4 or the two ranges would overlap.
        for(int i=4 ; i<_monsterCount+4 ; i++){
            drawUnit(g, i, nameDisp, id);
        }
        for(int i=0 ; i<_charCount+0 ; i++){
            drawUnit(g, i, nameDisp, id);
        }
    }

    /**
     * Draws one unit with its status labels, HP bar and effect icons according to its battle type
     * (1 or 2) and the current _battleStep. Any other battle type draws nothing. unitNo indexes
     * _unitInfo and the per-unit image in id.
     */
    private void drawUnit(Graphics g, int unitNo, boolean nameDisp, ImageData id){

        int tmpX,tmpY;
        int tmpX2,tmpY2;
        int plusX = 0;
        int plusY = 0;
        int tmpType = _unitInfo[unitNo].getUnitType();
        int tmpStatus = _unitInfo[unitNo].getOrderNo();
        int tmpMotion = _unitInfo[unitNo].getMotionNo();
        int tmpRace2 = _unitInfo[unitNo].getBattleType();
        int tmpRace = _unitInfo[unitNo].getBattleType();
        int tmpRace3 = _unitCmd;
        int tmpRace4 = _unitInfo[unitNo].getClipType();
        int tmpRace5 = _unitInfo[unitNo].getStPm();
        int tmpRace6 = _unitInfo[unitNo].getStPmP();
        int tmpRace7 = _unitInfo[unitNo].getSkillPm();
        int tmpRace8 = _unitInfo[unitNo].getExPm();
        int tmpRace9 = _unitInfo[unitNo].getExPmP();
        tmpX = _unitInfo[unitNo].getBattleX();
        tmpY = _unitInfo[unitNo].getBattleY();
        tmpX2 = _unitInfo[unitNo].getBattleRX();
        tmpY2 = _unitInfo[unitNo].getBattleRY();

        // plusX is a horizontal nudge for the motion frame. It is mirrored between battle type 1
        // (positive) and the others (negative). A clip type of 18, 19 or 20 then overrides the
        // motion offset, so the two are never added together.
        if(tmpRace != 1){
            if(tmpMotion == 2){
                plusX = -1;
            } else if(tmpMotion == 3){
                plusX = -2;
            }

            if(tmpRace4 == 18){
                plusX = -2;
            } else if(tmpRace4 == 19){
                plusX = 2;
            } else if(tmpRace4 == 20){
                plusX = -2;
            }
        }else{
            if(tmpMotion == 2){
                plusX = 1;
            } else if(tmpMotion == 3){
                plusX = 2;
            }

            if(tmpRace4 == 18){
                plusX = -2;
            } else if(tmpRace4 == 19){
                plusX = 2;
            } else if(tmpRace4 == 20){
                plusX = -2;
            }
        }

        // During steps 10..29, and for type 1 also 31..39, a unit whose StPm and StPmP are both
        // zero has the nudge cancelled. Type 1 units are also dropped one pixel.
        if(tmpRace == 1){
            if( (_battleStep >= 10 && _battleStep <= 29) || (_battleStep >= 31 && _battleStep <= 39) ){
                if(tmpRace5 == 0 && tmpRace6 == 0){
                    plusX = 0;
                    plusY = plusY +1;
                }
            }
        } else if(tmpRace == 2){
            if(_battleStep >= 10 && _battleStep <= 29){
                if(tmpRace5 == 0 && tmpRace6 == 0){
                    plusX = 0;
                }
            }
        }

        // Clip type 21 hides the unit entirely, including its HP bar and icons.
        if(tmpRace4 != 21){

            if(tmpRace == 1){

                g.setColor(MainView.WINDOW_STYLE_G04_COLOR);
                g.drawBitmap(id.getImageUnitInfo(unitNo), tmpX + plusX, tmpY + plusY);

                // Steps 1..9 show a status label only for ExPm 2..5 with a positive ExPmP. The
                // label indexes EX_NAME1, so ExPm must stay within that array.
                if(_battleStep >= 1 && _battleStep <= 9){
                    if(tmpRace8 >= 2 && tmpRace8<= 5){
                        if(tmpRace9 > 0){
                            tmpX2 = tmpX + 6 + plusX;
                            tmpY2 = tmpY + 3 + plusY;

                            if(tmpRace8 == 2){
                                g.setColor(MainView.TRICK_BG_STOP_COLOR);
                            } else if(tmpRace8 == 3){
                                g.setColor(MainView.TRICK_BG_SLEEP_COLOR);
                            } else{
                                g.setColor(MainView.TRICK_BG_STONE_COLOR);
                            }

                            // drawRoundRect takes right and bottom coordinates here, not width and
                            // height. For example, with tmpX2 = 10 and tmpY2 = 8, the box spans x
                            // 9..17 and y 5..9.
                            g.drawRoundRect(tmpX2-1, tmpY2-3, (tmpX2-1) + 6 + 2, (tmpY2-3) + 4, 1, 1);
                            g.setColor(MainView.TRICK_COLOR);
                            g.setFontSize(3);
                            g.drawString(""+UnitInfo.EX_NAME1[tmpRace8], tmpX2, tmpY2);
                        }
                    }
                }else if(_battleStep >= 10 && _battleStep <= 29){
                    // This repeats the outer range check, so type 1 units get effects across all
                    // of steps 10..29. Type 2 units below only get them across 10..19.
                    if(_battleStep >= 10 && _battleStep <= 29){
                        drawEffect(g, tmpX, tmpY, tmpRace5, tmpRace6, id);
                    }
                }else if(_battleStep >= 31 && _battleStep <= 39){
                    if(tmpRace5 >= 0 && tmpRace5 <= 9){
                        // A negative StPmP with StPm 0 is shown as a counterattack. The damage
                        // number is negated so that a positive value is drawn.
                        if(tmpRace6 < 0){
                            if(tmpRace5 == 0){
                                tmpX2 = tmpX + plusX + 6;
                                tmpY2 = tmpY + plusY + 6;
                                g.setColor(MainView.MISS_BG_COLOR);
                                g.drawRoundRect(tmpX2-1, tmpY2-3, (tmpX2-1) + 6 + 2, (tmpY2-3) + 4, 1, 1);
                                g.setColor(MainView.MISS_COLOR);
                                g.setFontSize(3);
                                g.drawString("反撃", tmpX2, tmpY2);
                                id.drawNumberDamage(g,tmpX + plusX + 6,tmpY + plusY -4, tmpRace6*-1);
                            }
                        } else if(tmpRace6 == 0){
                            tmpX2 = tmpX + plusX + 6;
                            tmpY2 = tmpY + plusY + 3;
                            g.setColor(MainView.MISS_BG_COLOR);
                            g.drawRoundRect(tmpX2-1, tmpY2-3, (tmpX2-1) + 6 + 2, (tmpY2-3) + 4, 1, 1);
                            g.setColor(MainView.MISS_COLOR);
                            g.setFontSize(3);
                            g.drawString("ミス", tmpX2, tmpY2);
                        }
                    }
                }else if(_battleStep >= 41 && _battleStep <= 49){
                    // Steps 41..49 show an amount for ExPm 1, 6 or 7 on type 1 units. Type 2 units
                    // skip this filter and label any ExPm, so that value must still be a valid
                    // EX_NAME1 index.
                    if(tmpRace8 == 1 || tmpRace8 == 6 || tmpRace8 == 7){
                        if(tmpRace9 > 0){
                            tmpX2 = tmpX + plusX + 6;
                            tmpY2 = tmpY + plusY + 6;
                            g.setColor(MainView.TRICK_BG_COLOR);
                            g.drawRoundRect(tmpX2-1, tmpY2-3, (tmpX2-1) + 3 + 2, (tmpY2-3) + 4, 1, 1);
                            g.setColor(MainView.TRICK_COLOR);
                            g.setFontSize(3);
                            g.drawString(""+UnitInfo.EX_NAME1[tmpRace8], tmpX2, tmpY2);
                            g.setColor(MainView.TRICK_COLOR);
                            g.setFontSize(3);
                            id.drawNumberDamage(g,tmpX + plusX + 6,tmpY + plusY -4, tmpRace9);
                        }
                    }
                }

                // This is the HP percentage against the buffered maximum. For example, 45/120
                // gives 37. A zero maximum throws ArithmeticException. Zero or negative HP is
                // clamped to 1 so a sliver of the bar stays visible; after the clamp the following
                // check always passes.
                int tmpWAX = _unitInfo[unitNo].getHP()*100 / _unitInfo[unitNo].getHPMaxInBuf();
                if(tmpWAX <= 0){
                    tmpWAX = 1;
                }

                if(tmpWAX > 0) {
                    tmpX2 = tmpX + plusX;
                    tmpY2 = tmpY+20;
                    g.drawHpBar(tmpX2, tmpY2, tmpWAX);
                }

                // Indexes 1..4 are checked here, so slot 0 never gets an icon. The icons are
                // half-size and spaced 4 pixels apart below the unit.
                for(int i=1 ; i<5 ; i++){
                    if(_unitInfo[unitNo].getExTurn(i) > 0){
                        g.drawBitmapHalf(id.getImageExIcon(i),(tmpX + 4) + (i-1)*4,(tmpY + 28) -5);
                    }
                }

            } else if(tmpRace == 2){

                g.drawBitmap(id.getImageUnitInfo(unitNo), tmpX + plusX, tmpY + plusY);

                if(_battleStep >= 1 && _battleStep <= 9){
                    if(tmpRace8 >= 2 && tmpRace8 <= 5){
                        if(tmpRace9 > 0){
                            tmpX2 = tmpX + 6 + plusX;
                            tmpY2 = tmpY + 3 + plusY;

                            if(tmpRace8 == 2){
                                g.setColor(MainView.TRICK_BG_STOP_COLOR);
                            } else if(tmpRace8 == 3){
                                g.setColor(MainView.TRICK_BG_SLEEP_COLOR);
                            } else{
                                g.setColor(MainView.TRICK_BG_STONE_COLOR);
                            }

                            g.drawRoundRect(tmpX2-1, tmpY2-3, (tmpX2-1) + 6 + 2, (tmpY2-3) + 4, 1, 1);
                            g.setColor(MainView.TRICK_COLOR);
                            g.setFontSize(3);
                            g.drawString(""+UnitInfo.EX_NAME1[tmpRace8], tmpX2, tmpY2);
                        }
                    }
                }else if(_battleStep >= 10 && _battleStep <= 29){
                    if(_battleStep >= 10 && _battleStep <= 19 ){
                        drawEffect(g, tmpX, tmpY, tmpRace5, tmpRace6, id);
                    }
                }else if(_battleStep >= 31 && _battleStep <= 39){
                    if(tmpRace5 >= 0 && tmpRace5 <= 9){
                        if(tmpRace6 < 0){
                            if(tmpRace5 == 0){
                                tmpX2 = tmpX + plusX + 6;
                                tmpY2 = tmpY + plusY + 6;
                                g.setColor(MainView.MISS_BG_COLOR);
                                g.drawRoundRect(tmpX2-1, tmpY2-3, (tmpX2-1) + 6 + 2, (tmpY2-3) + 4, 1, 1);
                                g.setColor(MainView.MISS_COLOR);
                                g.setFontSize(3);
                                g.drawString("反撃", tmpX2, tmpY2);
                                id.drawNumberDamage(g,tmpX + plusX + 6,tmpY + plusY -4, tmpRace6*-1);
                            }
                        } else if(tmpRace6 == 0){
                            tmpX2 = tmpX + plusX + 6;
                            tmpY2 = tmpY + plusY + 3;
                            g.setColor(MainView.MISS_BG_COLOR);
                            g.drawRoundRect(tmpX2-1, tmpY2-3, (tmpX2-1) + 6 + 2, (tmpY2-3) + 4, 1, 1);
                            g.setColor(MainView.MISS_COLOR);
                            g.setFontSize(3);
                            g.drawString("ミス", tmpX2, tmpY2);
                        }
                    }
                }else if(_battleStep >= 41 && _battleStep <= 49){
                    if(tmpRace9 > 0){
                        tmpX2 = tmpX + plusX + 6;
                        tmpY2 = tmpY + plusY + 6;
                        g.setColor(MainView.TRICK_BG_COLOR);
                        g.drawRoundRect(tmpX2-1, tmpY2-3, (tmpX2-1) + 3 + 2, (tmpY2-3) + 4, 1, 1);
                        g.setColor(MainView.TRICK_COLOR);
                        g.setFontSize(3);
                        g.drawString(""+UnitInfo.EX_NAME1[tmpRace8], tmpX2, tmpY2);
                        id.drawNumberDamage(g,tmpX + plusX + 6,tmpY + plusY -4, tmpRace9);
                    }
                }

                // The name box width scales at 3 pixels per character of the name. For example, a
                // 4-character name gives a box 4*3+2 = 14 wide.
                if(nameDisp){
                    tmpX2 = tmpX + plusX + 6 + 0;
                    tmpY2 = tmpY + plusY + 3 - 4;
                    int tmp3 = _unitInfo[unitNo].getName().length();

                    g.setFontSize(3);
                    g.drawRoundRect2(tmpX2-1, tmpY2-3,(tmpX2-1) + tmp3 * 3 + 2, (tmpY2-3) + 4, 1,1,
                                     2, MainView.TEXT_BACK_COLOR, MainView.TEXT_COLOR);
                    g.setColor(MainView.TEXT_BACK_COLOR);
                    g.drawString(""+_unitInfo[unitNo].getName(), tmpX2, tmpY2);
                }

                // The type 2 status icons sit above the unit instead of below it as for type 1.
                for(int i=1 ; i<5 ; i++){
                    if(_unitInfo[unitNo].getExTurn(i) > 0){
                        g.drawBitmapHalf(id.getImageExIcon(i),(tmpX + 4) + (i-1)*4,(tmpY - 4) -5);
                    }
                }

            }
        }

    }

    /**
     * Draws frame _effectFrame of the current battle effect at a unit's position. It draws only if
     * the frame exists in id and the StPm/StPmP pair suits the effect type. Types 1, 17 and 19 use
     * the half-size bitmap at the unit origin; all others are drawn full size, shifted (-12,-6).
     * Each type caps its own frame count at 6, 8 or 9.
     */
    private void drawEffect(Graphics g, int tmpX,int tmpY,int tmpRace5, int tmpRace6, ImageData id){
        if(_effectFrame < id.getImageBattleEffectCount()){
            if((_effectType == 1 || _effectType == 19 || _effectType == 17) && _effectFrame < 6 && tmpRace5 == 0 && tmpRace6 <= 0){
                g.drawBitmapHalf(id.getImageBattleEffect(_effectFrame), tmpX, tmpY);
            }else if((_effectType == 2 || _effectType == 20 || _effectType == 18) && _effectFrame < 9 && tmpRace5 == 0 && tmpRace6 <= 0){
                g.drawBitmap(id.getImageBattleEffect(_effectFrame), tmpX - 12, tmpY - 6);
            }else if(_effectType == 6 && _effectFrame < 8 && tmpRace5 >= 2 && tmpRace5 <= 9 && tmpRace6 > 0){
                g.drawBitmap(id.getImageBattleEffect(_effectFrame), tmpX - 12, tmpY - 6);
            }else if(_effectType == 7 && _effectFrame < 8 && tmpRace5 >= 2 && tmpRace5 <= 9 && tmpRace6 < 0){
                g.drawBitmap(id.getImageBattleEffect(_effectFrame), tmpX - 12, tmpY - 6);
            }else if(_effectType == 15 && _effectFrame < 8 && tmpRace5 >= 0 && tmpRace6 > 0){
                g.drawBitmap(id.getImageBattleEffect(_effectFrame), tmpX - 12, tmpY - 6);
            }else if(_effectType==3 && _effectFrame < 8 && tmpRace5 == 0 && tmpRace6 <= 0){
                g.drawBitmap(id.getImageBattleEffect(_effectFrame), tmpX - 12, tmpY - 6);
            }else if(_effectType==8 && _effectFrame < 8 && tmpRace5 == 0 && tmpRace6 <= 0){
                g.drawBitmap(id.getImageBattleEffect(_effectFrame), tmpX - 12, tmpY - 6);
            }else if(_effectType==9 && _effectFrame < 8 && tmpRace5 == 0 && tmpRace6 <= 0){
                g.drawBitmap(id.getImageBattleEffect(_effectFrame), tmpX - 12, tmpY - 6);
            }else if(_effectType==4 && _effectFrame < 8 && tmpRace5 == 0 && tmpRace6 <= 0){
                g.drawBitmap(id.getImageBattleEffect(_effectFrame), tmpX - 12, tmpY - 6);
            }else if(_effectType==5 && _effectFrame < 8 && tmpRace5 == 0 && tmpRace6 <= 0){
                g.drawBitmap(id.getImageBattleEffect(_effectFrame), tmpX - 12, tmpY - 6);
            }else if(_effectType==10 && _effectFrame < 8 && tmpRace5 == 0 && tmpRace6 <= 0){
                g.drawBitmap(id.getImageBattleEffect(_effectFrame), tmpX - 12, tmpY - 6);
            }
        }
    }

    /**
     * Draws the status panel of each type 1 character. It shows name, level/CP, HP and MP, then
     * either the queued commands or, when none are queued, the portrait with an HP bar. A
     * character that is not playable shows the knocked-out label instead.
     */
    public void drawItemUnit(Graphics g, int turnNo, ImageData id){
        g.setFontSize(4);
        for(int i=0 ; i<_charCount+0 ; i++){
            if(_unitInfo[i].getBattleType() == 1){

                g.drawRoundRect2(GameView.OFF_ST_X[i], GameView.OFF_ST_Y[i], GameView.OFF_ST_X[i] + (2 + 53 + 2), GameView.OFF_ST_Y[i] + (2 + 20 + 2), 1, 1,
                                 2, MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A02_COLOR);

                g.setColor(Color.rgb(0xff,0xff,0xff));
                g.drawString(""+_unitInfo[i].getName(), CHAR_ST_X[i], CHAR_ST_Y[i]);
                // The next line draws at the same position, overwriting this LV text with LV plus
                // CP.
                g.drawString("LV."+_unitInfo[i].getLevel(), CHAR_ST_X[i], CHAR_ST_Y[i] + 4);
                g.drawString("LV."+(_unitInfo[i].getLevel()) + "  CP."+(_unitInfo[i].getTP()), CHAR_ST_X[i], CHAR_ST_Y[i] + 4);
                g.drawString("HP."+(_unitInfo[i].getHP() +"/"+(_unitInfo[i].getHPMaxInBuf())), CHAR_ST_X[i], CHAR_ST_Y[i] + 8);
                g.drawString("MP."+(_unitInfo[i].getMP() +"/"+(_unitInfo[i].getMPMaxInBuf())), CHAR_ST_X[i], CHAR_ST_Y[i] + 12);

                int tmpCC = _unitInfo[i].getSCmdCount();
                int tmpCT = _unitInfo[i].getUnitType();
                int tmp4 = _unitInfo[i].getSCmdCombo();

                if(isPlayable(i)){
                    if(tmpCC > 0){
                        g.setColor(MainView.SKILL_COLOR);
                        for(int x=0 ; x<tmpCC ; x++){
                            int tmpCN = _unitInfo[i].getSCmd(x);
                            int tmpSX = CHAR_CMD_X[i];
                            int tmpSY = CHAR_CMD_Y[i] + x * 4;
                            g.setColor(MainView.SKILL_BG_COLOR);
                            g.drawRoundRect(tmpSX-1, tmpSY-3,(tmpSX-1) + 3 + 2, (tmpSY-3) + 4, 1,1);
                            g.setColor(MainView.SKILL_COLOR);
                            g.setFontSize(3);
                            g.drawString("C", tmpSX, tmpSY);

                            // A combo queue colours every command; otherwise, on turns where
                            // turnNo % 5 == 1, the commands after the first switch to the support
                            // colour. Once set, the colour persists for the rest of the loop.
                            if(tmp4 == 1){
                                g.setColor(MainView.COMBO_COLOR);
                            } else {
                                if(turnNo % 5 == 1 && x > 0){
                                    g.setColor(MainView.SUPPORT_COLOR);
                                }
                            }
                            g.setFontSize(4);
                            // UNIT_COMMAND is indexed by unit type and then command number, so
                            // both must be in range.
                            g.drawString(""+UnitInfo.UNIT_COMMAND[tmpCT][tmpCN], tmpSX + 3 +3 ,tmpSY);

                        }
                        String exAll = "";
                        // Unlike the icon loops, this list includes index 0 of the effect turns.
                        for(int x=0 ; x<5 ; x++){
                            if(_unitInfo[i].getExTurn(x) > 0){
                                exAll = (exAll + UnitInfo.EX_NAME1[x] + " ");
                            }
                        }

                        g.setColor(MainView.TEXT_COLOR);
                        g.drawString(""+exAll, CHAR_CMD_X[i], CHAR_CMD_Y[i]+12);

                    } else {

                        g.drawBitmap(id.getImageUnitInfo(i), CHAR_CMD_X[i], GameView.OFF_ST_Y[i]);
                        //hp
                        int tmpWAX = _unitInfo[i].getHP()*100 / _unitInfo[i].getHPMaxInBuf();
                        if(tmpWAX <= 0){
                            tmpWAX = 1;
                        }

                        if(tmpWAX > 0){
                            int tmpX = CHAR_CMD_X[i] + 8;
                            int tmpY = GameView.OFF_ST_Y[i] + 28;
                            g.drawHpBar(tmpX, tmpY, tmpWAX);

                        }

                    }
                }else{
                    g.setColor(MainView.KO_COLOR);
                    g.drawString("気絶", CHAR_CMD_X[i], CHAR_CMD_Y[i]+ 12);
                }

            }
        }
    }

    /**
     * A compact command list for playable type 1 characters. The window frame is drawn even when
     * no commands are queued; only the command and effect text is skipped.
     */
    public void drawUnitEasyCommand(Graphics g, int turnNo){
        for(int i=0 ; i<_charCount+0 ; i++){

            if(_unitInfo[i].getBattleType() != 1){
                continue;
            }
            if(!isPlayable(i)){
                continue;
            }

            int tmpX = GameView.OFF_ST_X[i];
            int tmpY = GameView.OFF_ST_Y[i];

            g.drawRoundRect2(tmpX, tmpY, tmpX + (2 + 53 + 2), tmpY + (2 + 20 + 2), 1, 1,
                             2, MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A02_COLOR);

            int tmpCC = _unitInfo[i].getSCmdCount();
            int tmpCT = _unitInfo[i].getUnitType();
            int tmp4 = _unitInfo[i].getSCmdCombo();
            if(tmpCC < 1){
                continue;
            }

            g.setColor(MainView.SKILL_COLOR);
            for(int x=0 ; x<tmpCC ; x++){
                int tmpCN = _unitInfo[i].getSCmd(x);
                if(tmp4 == 1){
                    g.setColor(MainView.COMBO_COLOR);
                } else {
                    if(turnNo % 5 == 1 && x > 0){
                        g.setColor(MainView.SUPPORT_COLOR);
                    }
                }

                // The rows start one line below CHAR_CMD_Y, leaving that line for the effect list
                // drawn at CHAR_CMD_Y-1.
                g.drawString(""+UnitInfo.UNIT_COMMAND[tmpCT][tmpCN], CHAR_CMD_X[i], CHAR_CMD_Y[i] + (x+1) * 4);
            }



            String exAll = "";
            for(int x=0 ; x<5 ; x++){
                if(_unitInfo[i].getExTurn(x) > 0){
                    exAll = (exAll + UnitInfo.EX_NAME1[x] + " ");
                }
            }

            g.setColor(MainView.TEXT_STYLE_A02_COLOR);
            g.drawString(""+exAll, CHAR_CMD_X[i], CHAR_CMD_Y[i]-1);

        }
    }


}
