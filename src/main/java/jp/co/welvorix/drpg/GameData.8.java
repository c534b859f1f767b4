package jp.co.welvorix.drpg;

import android.graphics.Color;

//　ゲームに必要な情報を保持する
public class GameData {
	
	//***** フィールド *****
	private UnitInfo[] _unitInfo;		// ユニット情報
	private int _charCount;				// おともキャラの数
	private int _monsterCount;			// 敵の数

	//***** コマンド表示 *****
	public void drawCommand(Graphics g, int unitNo, int maxStageNo, int stageNo, boolean navi, ImageData imageData) {
		int cmdCount = _unitInfo[unitNo].getCmdCount();		// おともコマンド数
		int mCount = _unitInfo[unitNo].getComboCount();
		int tPoint = _unitInfo[unitNo].getTP();
		
		int mp = _unitInfo[unitNo].getMP();					// MPを取得
		
		// おともコマンド表示
		if(isPlayable(unitNo)) {
			g.setColor(MainView.TEXT_BACK_COLOR);
			g.setFontSize(4);
			// 誰の行動を選択してください
			g.drawString(_unitInfo[unitNo].getName() + "の行動を選択してください", 2, 94);
			// コマンド表示
			int unitType = _unitInfo[unitNo].getUnitType();
			int rx = 2;
			int bx = 19;
			int by = 18;
			int my = 96;	// コマンドの表示位置Y
			int cmd = 0;
			int usemp = 0;
			int tpp = _unitInfo[unitNo].getTP();
			for(int i = 0;i < cmdCount;i++) {
				cmd = _unitInfo[unitNo].getCmd(i);
				usemp = _unitInfo[unitNo].getCommandMp(cmd);
				// Button i spans x from 19*i+2 to 19*i+20. For example, i=2 gives 40..58, which
				// leaves a 1 px gap before the next button at 59.
				g.drawRoundRect2(bx * i + rx, my, bx * i + rx + bx - 1, my + by, 1.0f, 1.0f, 3, MainView.BUTTON_STYLE_E01_COLOR, MainView.BUTTON_STYLE_E02_COLOR);
				// MPが足りているかどうかで色を出し分ける
				if(mp >= usemp) {
					g.setColor(MainView.BTEXT_STYLE_E02_COLOR);
				}
				else {
					g.setColor(MainView.TEXT_DISABLE_COLOR);
				}

				// コマンド名と消費MPを表示
				g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][cmd], bx * i + rx + 1, my + 9);
				// A command that costs 0 MP shows only its name, with no "0MP" line.
				if(usemp > 0) {
					g.drawString("" + usemp + "MP", bx * i + rx + 1, my + 9 + 6);
				}
			}
		}
	}
	
	// モンスターの行動一覧
	public void drawMonsterCommand(Graphics g) {
		int sCmdCount;
		int sCmd;
		int cnt = 0;
		int unitType;
		
		g.setColor(Color.rgb(255, 255, 255));
		g.setFontSize(4);
		
		// 敵はユニット番号4以降
		for(int i = 4;i < 4 + _monsterCount;i++) {
			sCmdCount = _unitInfo[i].getSCmdCount();
			unitType = _unitInfo[i].getUnitType();
			if(sCmdCount > 0) {
				// This yellow replaces the white set above for every drawn line. The earlier white
				// never reaches the screen.
				g.setColor(Color.rgb(255, 255, 0));
				g.drawString("" + UnitInfo.UNIT_NAME[unitType], 2 + cnt * 15, 94);
				for(int j = 0;j < sCmdCount;j++) {
					sCmd = _unitInfo[i].getSCmd(j);
					// Command lines stack 3 px apart under the name at y=94. The first sits at 97,
					// the second at 100.
					g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][sCmd], 2 + cnt * 15, 94 + (j + 1) * 3);
				}
			}
			// cnt advances even for an enemy with no special commands. That keeps each column tied
			// to its enemy slot, 15 px wide, so the third enemy's column is at x = 2 + 2*15 = 32
			// even if the first two draw nothing.
			cnt++;
		}
	}

	//***** メンバーリスト *****
	// メンバーリスト表示
	public void drawMemberList(Graphics g, int moveX, int moveY, int tutorial02Clear, int tutorial04Clear, int tutorial06Clear, boolean navi, ImageData imageData) {
		int unitType;
		
		int by = 32;
		int bx = 30;
		int bw = 26;
		int bh = 60;
		int namePos = 0;
		int positionX = 9;
		
		// メンバー枠4つ
		for(int i = 0;i < 4;i++) {
			// 選択状態
			g.drawRoundRect2(moveX + bx * i + 2, moveY + by, moveX + bx * i + 2 + bw, moveY + by + bh, 1.0f, 1.0f, 2, MainView.WINDOW_STYLE_I03_COLOR, MainView.WINDOW_STYLE_I04_COLOR);

			// Only one guide arrow can appear per slot, and only while navi is on. Slot 0 follows
			// tutorial02Clear, slot 1 follows tutorial04Clear, and slot 2 follows tutorial06Clear.
			// Slot 3 never gets one. Each arrow is drawn 18 px above the frame.
			if(tutorial02Clear == 0 && i == 0 && navi) {
				g.drawBitmap(imageData.getImageCommon(5), moveX + bx * i + 2, moveY + by - 18);
			}
			else if(tutorial04Clear == 0 && i == 1 && navi) {
				g.drawBitmap(imageData.getImageCommon(5), moveX + bx * i + 2, moveY + by - 18);
			}
			else if(tutorial06Clear == 0 && i == 2 && navi) {
				g.drawBitmap(imageData.getImageCommon(5), moveX + bx * i + 2, moveY + by - 18);
			}
			
			// Frames beyond _charCount are still drawn, but left empty.
			if(i < _charCount) {
				// アイコン表示
				unitType = _unitInfo[i].getUnitType();
				g.drawBitmap(imageData.getImageUnitInfo(i), moveX + bx * i + 3, moveY + by);
				
				// 名前とレベルを表示
				int lvOffset = positionX;
				String name = UnitInfo.UNIT_NAME[unitType];
				g.setFontSize(4);
				g.setColor(MainView.WINDOW_STYLE_I05_COLOR);
				g.fillLabel1(moveX + bx * i + 2, moveY + by + bh - 30, bw, 6, 2);
				g.setColor(MainView.TEXT_STYLE_I05_COLOR);
				g.drawString("" + name, moveX + bx * i + 3 + namePos, moveY + by + bh - 30 + 4);
				g.setFontSize(3);
				g.setColor(MainView.TEXT_STYLE_I04_COLOR);
				g.drawString("レベル", moveX + bx * i + 3, moveY + by + bh - 30 + 9);
				g.setColor(MainView.LV_COLOR);
				g.drawString("" + _unitInfo[i].getLevel(), moveX + bx * i + 3 + lvOffset, moveY + by + bh - 30 + 9);
				
				// HPぽいの
				g.setColor(MainView.WINDOW_STYLE_I05_COLOR);
				
				g.fillRect(moveX + bx * i + 4 - 1, moveY + by + bh - 30 + 19 - 3, bw - 2, 4);
				g.fillRect(moveX + bx * i + 4 - 1, moveY + by + bh - 30 + 24 - 3, bw - 2, 4);
				g.setColor(MainView.TEXT_STYLE_I04_COLOR);
				g.drawString(UnitInfo.JOB_NAME[unitType] + "/" + UnitInfo.JOB_NAME_ENG[unitType], moveX + bx * i + 3, moveY + by + bh - 30 + 14);
				g.setColor(MainView.TEXT_STYLE_I05_COLOR);
				// The maximum shown is the base value plus the equipment bonus (buf 2 for HP, 3
				// for MP). The current value is shown as-is, so it can read below a maximum that
				// the bonus has raised.
				g.drawString("HP." + _unitInfo[i].getHP() + "/" + (_unitInfo[i].getHPMax() + _unitInfo[i].getWeaponBuf(2)), moveX + bx * i + 4, moveY + by + bh - 30 + 19);
				g.drawString("MP." + _unitInfo[i].getMP() + "/" + (_unitInfo[i].getMPMax() + _unitInfo[i].getWeaponBuf(3)), moveX + bx * i + 4, moveY + by + bh - 30 + 24);
			}
		}
	}
	
	//***** メンバー情報 *****
	// メンバーの情報を表示
	public void drawMemberInfo(Graphics g, ImageData imageData, int i) {
		int x = 52;
		int unitType;
		
		// An index at or beyond _charCount draws nothing.
		if(i < _charCount) {
			// アイコン表示
			unitType = _unitInfo[i].getUnitType();
            int wd1 = _unitInfo[i].getWeaponData(0);
            int wdType1 = imageData.getWeaponImageNo(wd1);
            int wd2 = _unitInfo[i].getWeaponData(1);
            int wdType2 = imageData.getWeaponImageNo(wd2);
	
			// 名前エリア
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.setFontSize(5);
			g.drawString("" + UnitInfo.UNIT_NAME[unitType], 6, 40);
			// タイプエリア
			int born = UnitInfo.UNIT_BORN[unitType];
			int sex = UnitInfo.UNIT_SEX[unitType];
			String str;
			str = UnitInfo.US_NAME[sex] + "／" + UnitInfo.BORN_NAME[born];
			g.setFontSize(4);
			g.drawString("" + str, x + 0, 40);
			g.setFontSize(3);
			// The label is placed 4 px per character after str. This assumes every character is 4
			// px wide at font size 4, so a 5-character str puts it at x+20.
			g.drawString("タイプ", x + 0 + str.length() * 4, 40);
			g.setFontSize(4);
	
			// レベルエリア
			g.drawString("レベル", 6, 46);
			g.setColor(MainView.LV_COLOR);
			g.drawString("" + _unitInfo[i].getLevel(), 19, 46);
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.setFontSize(4);
			
			// EXPエリア
			g.drawString("EXP.", x + 0, 46);
			g.setFontSize(3);
			// EXP_TABLE is indexed by the current level, so it needs an entry for every level a
			// unit can reach.
			g.drawString(_unitInfo[i].getExp() + "/" + PlayerData.EXP_TABLE[_unitInfo[i].getLevel()], x + 10, 46);
			g.setFontSize(4);
			
			// ジョブエリア
			g.drawString("" + UnitInfo.JOB_NAME[unitType], 6, 52);
			g.drawString("" + UnitInfo.JOB_NAME_ENG[unitType], x + 0, 52);
			
			// アイコンエリア
			g.drawBitmap(imageData.getImageUnitInfo(i), 90, 24);
			
			// 武器防具情報
	        g.setColor(MainView.WINDOW_STYLE_A03_COLOR);
			// Each band is 108 px wide and 5 px tall. It starts 4 px above the text baseline so
			// the text sits inside it.
			g.fillRect(MemberView.OFF_INFO_WEAPON_X[0] - 1, MemberView.OFF_INFO_WEAPON_Y[0] - 4, 108, 5);
			g.fillRect(MemberView.OFF_INFO_WEAPON_X[1] - 1, MemberView.OFF_INFO_WEAPON_Y[1] - 4, 108, 5);
		
			g.drawBitmapMini(imageData.getImageWeaponIcon(wdType1), MemberView.OFF_INFO_WEAPON_X[0] + 40, MemberView.OFF_INFO_WEAPON_Y[0] - 8 + 2);
			g.drawBitmapMini(imageData.getImageWeaponIcon(wdType2), MemberView.OFF_INFO_WEAPON_X[1] + 40, MemberView.OFF_INFO_WEAPON_Y[1] - 8 + 2);
			// Rows 2 and 3 always use icons 4 and 5 and don't depend on what is equipped. Rows 0
			// and 1 use the icon mapped from the equipped item.
			g.drawBitmapMini(imageData.getImageWeaponIcon(4), MemberView.OFF_INFO_WEAPON_X[2] + 40, MemberView.OFF_INFO_WEAPON_Y[2] - 8 + 2);
			g.drawBitmapMini(imageData.getImageWeaponIcon(5), MemberView.OFF_INFO_WEAPON_X[3] + 40, MemberView.OFF_INFO_WEAPON_Y[3] - 8 + 2);
			g.setFontSize(4);
			g.setColor(MainView.TEXT_STYLE_A03_COLOR);
			g.drawString("武器:" + _unitInfo[i].getWeaponName(0), MemberView.OFF_INFO_WEAPON_X[0], MemberView.OFF_INFO_WEAPON_Y[0]);
			g.drawString("防具:" + _unitInfo[i].getWeaponName(1), MemberView.OFF_INFO_WEAPON_X[1], MemberView.OFF_INFO_WEAPON_Y[1]);
			g.drawString("指輪:" + _unitInfo[i].getWeaponName(2), MemberView.OFF_INFO_WEAPON_X[2], MemberView.OFF_INFO_WEAPON_Y[2]);
			g.drawString("護符:" + _unitInfo[i].getWeaponName(3), MemberView.OFF_INFO_WEAPON_X[3], MemberView.OFF_INFO_WEAPON_Y[3]);
	
			// ステータス情報
	        g.setColor(MainView.WINDOW_STYLE_A04_COLOR);
			// Only rows 4, 6 and 8 get a frame, which gives alternate rows a band.
			g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[4] - 1, MemberView.OFF_INFO_STATUS_Y[4] - 4, MemberView.OFF_INFO_STATUS_X[4] - 1 + 108, MemberView.OFF_INFO_STATUS_Y[4] - 4 + 5, 1.0f, 1.0f);
			g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[6] - 1, MemberView.OFF_INFO_STATUS_Y[6] - 4, MemberView.OFF_INFO_STATUS_X[6] - 1 + 108, MemberView.OFF_INFO_STATUS_Y[6] - 4 + 5, 1.0f, 1.0f);
			g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[8] - 1, MemberView.OFF_INFO_STATUS_Y[8] - 4, MemberView.OFF_INFO_STATUS_X[8] - 1 + 108, MemberView.OFF_INFO_STATUS_Y[8] - 4 + 5, 1.0f, 1.0f);
			
	        g.setColor(MainView.TEXT_STYLE_A04_COLOR);
			g.drawString("H P:" + _unitInfo[i].getHP() + "/" + (_unitInfo[i].getHPMax() + _unitInfo[i].getWeaponBuf(2)), MemberView.OFF_INFO_STATUS_X[0], MemberView.OFF_INFO_STATUS_Y[0]);
			g.drawString("M P:" + _unitInfo[i].getMP() + "/" + (_unitInfo[i].getMPMax() + _unitInfo[i].getWeaponBuf(3)), MemberView.OFF_INFO_STATUS_X[1], MemberView.OFF_INFO_STATUS_Y[1]);
			// Bonus indices pair with the row indices: attack 4, magic 5, defence 6, accuracy 7,
			// spirit 8, evasion 9. Drawing order differs from index order, but each line uses the
			// row it names.
			g.drawString("攻撃力:" + (_unitInfo[i].getStStr() + _unitInfo[i].getWeaponBuf(4)), MemberView.OFF_INFO_STATUS_X[4], MemberView.OFF_INFO_STATUS_Y[4]);
			g.drawString("防御力:" + (_unitInfo[i].getStDef() + _unitInfo[i].getWeaponBuf(6)), MemberView.OFF_INFO_STATUS_X[6], MemberView.OFF_INFO_STATUS_Y[6]);
			g.drawString("魔法力:" + (_unitInfo[i].getStInt() + _unitInfo[i].getWeaponBuf(5)), MemberView.OFF_INFO_STATUS_X[5], MemberView.OFF_INFO_STATUS_Y[5]);
			g.drawString("命中力:" + (_unitInfo[i].getStDex() + _unitInfo[i].getWeaponBuf(7)), MemberView.OFF_INFO_STATUS_X[7], MemberView.OFF_INFO_STATUS_Y[7]);
			g.drawString("精神力:" + (_unitInfo[i].getStMnd() + _unitInfo[i].getWeaponBuf(8)), MemberView.OFF_INFO_STATUS_X[8], MemberView.OFF_INFO_STATUS_Y[8]);
			g.drawString("回避力:" + (_unitInfo[i].getStAgi() + _unitInfo[i].getWeaponBuf(9)), MemberView.OFF_INFO_STATUS_X[9], MemberView.OFF_INFO_STATUS_Y[9]);
		}
	}

	// 素材強化画面
	public void drawMaterialInfo(Graphics g, ImageData imageData, int i, PlayerData playerData, int tutorial06Clear, boolean navi) {
		int itemNo;
		int itemIdx;
		int powerCount;	// 残り強化回数
        int itemCount = 0;		// 所持数
        int materialPower = 0;
        
		int x = 52;
		int unitType;
		
		if(i < _charCount) {
			// アイコン表示
			unitType = _unitInfo[i].getUnitType();
	
			// 名前エリア
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.setFontSize(5);
			g.drawString("" + UnitInfo.UNIT_NAME[unitType], 6, 40);
			// タイプエリア
			int born = UnitInfo.UNIT_BORN[unitType];
			int sex = UnitInfo.UNIT_SEX[unitType];
			String str;
			str = UnitInfo.US_NAME[sex] + "／" + UnitInfo.BORN_NAME[born];
			g.setFontSize(4);
			g.drawString("" + str, x + 0, 40);
			g.setFontSize(3);
			g.drawString("タイプ", x + 0 + str.length() * 4, 40);
	
			// レベルエリア
			int level = _unitInfo[i].getLevel();
			g.setFontSize(4);
			g.drawString("レベル", 6, 46);
			g.setColor(MainView.LV_COLOR);
			g.drawString("" + level, 19, 46);
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.setFontSize(4);
			
			// EXPエリア
			g.drawString("EXP.", x + 0, 46);
			g.setFontSize(3);
			g.drawString(_unitInfo[i].getExp() + "/" + PlayerData.EXP_TABLE[_unitInfo[i].getLevel()], x + 10, 46);
			g.setFontSize(4);
			
			// ジョブエリア
			g.drawString("" + UnitInfo.JOB_NAME[unitType], 6, 52);
			g.drawString("" + UnitInfo.JOB_NAME_ENG[unitType], x + 0, 52);
			
			// アイコンエリア
			g.drawBitmap(imageData.getImageUnitInfo(i), 90, 24);
			
			// 素材情報
			itemNo = ItemData.DROP_MATERIAL_ITEM[born][1];	// 素材のアイテムNo
			powerCount = getMaterialPowerCount(i);
		
			// 説明文
	        g.setColor(MainView.WINDOW_STYLE_A03_COLOR);
			g.fillRect(MemberView.OFF_INFO_WEAPON_X[1] - 1, MemberView.OFF_INFO_WEAPON_Y[1] - 4, 108, 5);
			g.setColor(MainView.TEXT_STYLE_A03_COLOR);
			g.setFontSize(4);
			// The remaining count comes from getMaterialPowerCount for this unit and is shown
			// as-is.
			g.drawString(ItemData.ITEM_NAME[itemNo] + "を使って能力を強化します　残り" + powerCount +"回", MemberView.OFF_INFO_WEAPON_X[1], MemberView.OFF_INFO_WEAPON_Y[1]);
	
			// ステータス情報
	        g.setColor(MainView.WINDOW_STYLE_A04_COLOR);
			g.drawRoundRect(MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[4] - 1, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[4] - 4, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[4] - 1 + 108, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[4] - 4 + 5, 1.0f, 1.0f);
			g.drawRoundRect(MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[6] - 1, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[6] - 4, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[6] - 1 + 108, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[6] - 4 + 5, 1.0f, 1.0f);
			g.drawRoundRect(MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[8] - 1, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[8] - 4, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[8] - 1 + 108, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[8] - 4 + 5, 1.0f, 1.0f);
			
	        g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			// ステータス：HP
			g.drawString("ＨＰ：" + (_unitInfo[i].getHPMax() + _unitInfo[i].getWeaponBuf(2)), MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[2], MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[2]);
			// ステータス：MP
			g.drawString("ＭＰ：" + (_unitInfo[i].getMPMax() + _unitInfo[i].getWeaponBuf(3)), MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[3], MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[3]);
			g.setColor(MainView.SKILL_COLOR);
			materialPower = _unitInfo[i].getMaterialPower(2);
			if(materialPower > 0) {
				// The bonus is drawn 27 px right of the stat text. Only positive bonuses are
				// shown.
				g.drawString("+" + materialPower, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[2] + 27, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[2]);
			}
			materialPower = _unitInfo[i].getMaterialPower(3);
			if(materialPower > 0) {
				g.drawString("+" + materialPower, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[3] + 27, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[3]);
			}
			int bx = 34;
			int by = 6;
			
	        // Rows 0 and 1 get neither text nor a button here. Rows 2 and 3 show HP and MP text
	        // drawn above, and rows 4 to 9 draw their own text. Every row from 2 to 9 gets a
	        // button.
	        for(int j = 0;j < 10;j++) {
				if(j >= 4 && j <= 9) {
					g.setColor(MainView.TEXT_STYLE_A04_COLOR);
					g.drawString(UnitInfo.STATUS_NAME[j] + "：" + getBufStatus(i,j), MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[j], MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[j]);
					materialPower = _unitInfo[i].getMaterialPower(j);
					if(materialPower > 0) {
						g.setColor(MainView.SKILL_COLOR);
						g.drawString("+" + materialPower, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[j] + 27, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[j]);
					}
				}
				if((j >= 2 && j <= 3) || (j >= 4 && j <= 9)) {
					// 強化ボタン
					x = MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[j] + bx;
					int y = MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[j] - 4;
					g.drawRoundRect2(x, y, x + 18, y + by, 3.0f, 3.0f, 2, MainView.BUTTON_STYLE_A01_COLOR, MainView.BUTTON_STYLE_A02_COLOR);
					g.setColor(MainView.BTEXT_STYLE_A02_COLOR);
					g.drawString("強化", x + 4, y + 4);
					// The guide arrow marks only the HP button of unit type 2, and only while
					// tutorial06Clear is 0 and navi is on.
					if(tutorial06Clear == 0 && unitType == 2 && j == 2 && navi) {
						g.drawBitmap(imageData.getImageCommon(5), x, y - 18);
					}
				}
	        }
			
	        // 素材アイテム
	        itemIdx = playerData.chkItem(itemNo);
			if(itemIdx >= 0) {
				itemCount = playerData.getItemStockCount(itemIdx);
			}
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.drawString(ItemData.ITEM_NAME[itemNo] + "　　所持." + itemCount + "個", MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[10], MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[10]);
		}
	}

}
