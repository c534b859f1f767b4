package jp.co.welvorix.drpg;

public class GameData {

	private static final int[] CHAR_ST_X;
	private static final int[] CHAR_ST_Y;
	private static final int[] CHAR_CMD_X;
	private static final int[] CHAR_CMD_Y;
	private static final int[] CHAR_RESULT_X;
	private static final int[] CHAR_RESULT_Y;
	
	private int _charCount;
	private UnitInfo[] _unitInfo;
	
	private int _effectType;
	private int _effectFrame;
	
	
	//サポート待機画面：キャラステータス表示
	public void drawUnitStatus(Graphics g, ImageData imageData, int turnNo, boolean isItemTutorial, boolean navi, int itemUseType, int itemFrame, int itemUnitNo) {

		int hpPercent = 0;
		
		//キャラループ
		for(int i = 0; i < _charCount + 0; i++){
			
			//行動可能キャラ
			if(_unitInfo[i].getBattleType() == 1){
				
				int x;
				int y;
				//ステータス表示位置
				x = GameView.OFF_ST_X[i];
				y = GameView.OFF_ST_Y[i];
				//ステータス枠
				g.drawRoundRect2(x, y, x + 57, y + 24, 1, 1, 2, MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A06_COLOR);
				
				//キャラ名
				g.setFontSize(4);
				g.setColor(MainView.TEXT_STYLE_A06_COLOR);
				g.drawString("" + _unitInfo[i].getName(), CHAR_ST_X[i], CHAR_ST_Y[i] -1);
				
				//MP
				int mp = _unitInfo[i].getMP();
				int mpMax = _unitInfo[i].getMPMaxInBuf();
				//MP表示
				g.drawString("" + mp, CHAR_ST_X[i] + 5, CHAR_ST_Y[i] + 8);
				
				//体力ヘッダ
				g.setFontSize(4);
				g.setColor(MainView.SKILL_COLOR);
				g.drawString("Ｈ", CHAR_ST_X[i], CHAR_ST_Y[i] + 4);
				//魔力ヘッダ
				g.drawString("Ｍ", CHAR_ST_X[i], CHAR_ST_Y[i] + 8);
				
				//HP
				int hp = _unitInfo[i].getHP();
				int hpMax = _unitInfo[i].getHPMaxInBuf();
				int hColor = MainView.TEXT_STYLE_A02_COLOR;
				hColor = getStatusColor(hColor, hp, hpMax);
				g.setColor(hColor);
				//HP表示
				g.drawString("" + hp, CHAR_ST_X[i] + 5, CHAR_ST_Y[i] + 4);
				
				//CP
				int sp = _unitInfo[i].getTP();
				
				//CP数：100ごとにアイコン表示
				if (sp >= 100) {
					g.drawBitmapHalf(imageData.getImageCommon(3), CHAR_ST_X[i], CHAR_ST_Y[i] + 12 - 2);
				}
				if (sp >= 200) {
					g.drawBitmapHalf(imageData.getImageCommon(3), CHAR_ST_X[i] + 5, CHAR_ST_Y[i] + 12 - 2);
				}
				if (sp >= 300) {
					g.drawBitmapHalf(imageData.getImageCommon(3), CHAR_ST_X[i] + 10, CHAR_ST_Y[i] + 12 - 2);
				}
				
				//特殊指定コマンド
				int sCmdCount = _unitInfo[i].getSCmdCount();
				int unitType = _unitInfo[i].getUnitType();
				int sCmdCombo = _unitInfo[i].getSCmdCombo();
				
				//行動可能ユニット
				if(isPlayable(i)){
					
					if(sCmdCount > 0){
						
						//特殊指定コマンド数分処理
						for(int j = 0; j < sCmdCount; j++){
							
							int sCmd = _unitInfo[i].getSCmd(j);
							//コマンド表示
							x = CHAR_CMD_X[i];
							// Commands are listed 4 pixels apart, starting one row below
							// CHAR_CMD_Y.
							y = CHAR_CMD_Y[i] + (j + 1) * 4;
							
							// Combo color takes priority. On turns where turnNo % 5 == 1, every
							// command after the first is colored as support.
							if(sCmdCombo == 1){
								g.setColor(MainView.COMBO_COLOR);
							}else if(turnNo % 5 == 1 && j > 0){
								g.setColor(MainView.SUPPORT_COLOR);
							}else{
								g.setColor(MainView.SKILL_COLOR);
							}

							g.setFontSize(4);
							g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][sCmd], x + 6, y);
							g.setFontSize(3);
							//特殊指定表示
							g.drawRoundRect(x - 1, y -3, x - 1 + 3 + 2, y - 3 + 4, 1, 1);
							g.setColor(MainView.TEXT_COLOR);
							g.drawString("Ｓ", x, y);
						}
					//特殊指定コマンド0
					}else{
						//表情画像
						g.drawBitmap(imageData.getImageUnitInfo(i), CHAR_CMD_X[i], GameView.OFF_ST_Y[i] - 8);
						
						//HPバー
						hpPercent = (_unitInfo[i].getHP() * 100 / _unitInfo[i].getHPMaxInBuf());
						// The percentage is clamped to a minimum of 1 so a unit at 0 HP still gets
						// a visible sliver of bar. This also means the hpPercent > 0 check below
						// always passes. hpPercent keeps this value after the loop ends, so the
						// tutorial balloon check further down sees the value from the most recent
						// unit that had no special commands.
						if(hpPercent <= 0){
							hpPercent = 1;
						}

						if(hpPercent > 0){

							x = CHAR_CMD_X[i] + 8;
							y = GameView.OFF_ST_Y[i] + 20;
							g.drawHpBar(x, y, hpPercent);
						}
					}
				
					//強化アイコン表示
					for(int j = 1; j < 5; j++){
						if(_unitInfo[i].getExTurn(j) > 0){
							g.drawBitmapHalf(imageData.getImageExIcon(j), CHAR_CMD_X[i] + (j - 1) * 4, CHAR_CMD_Y[i] - 5);
						}
					}
					
					
					//アイテム使用エフェクト
					if((itemUseType == 1 && i == itemUnitNo) || itemUseType == 2 ){
						// The effect type and frame are set on the fields first because drawEffect
						// reads them.
						_effectType = 15;
						_effectFrame = itemFrame;
						drawEffect(g, CHAR_CMD_X[i], GameView.OFF_ST_Y[i], 0, 1, imageData);
					}
					
					
					//ステータス数値
					g.setColor(MainView.TEXT_STYLE_A06_COLOR);
					g.setFontSize(3);
					g.drawString("/" + hpMax, CHAR_ST_X[i] + 15, CHAR_ST_Y[i] + 4);
					g.drawString("/" + mpMax, CHAR_ST_X[i] + 15, CHAR_ST_Y[i] + 8);
					
					
					//アイテム吹き出し
					if(isItemTutorial){
						// The balloon compares against hpPercent, which is set only on the
						// no-special-command branch. Otherwise it holds a value left from an
						// earlier unit, or 0.
						if(navi && hpPercent < 100){
							x = GameView.OFF_ST_X[i];
							y = GameView.OFF_ST_Y[i];
							//吹き出し
							g.drawBitmap(imageData.getImageCommon(5), x, y - 18);
						}
					}
					
				}else{
					
					//気絶表示
					g.setColor(MainView.KO_COLOR);
					
					g.drawString("気絶", CHAR_CMD_X[i], CHAR_CMD_Y[i] - 1);
				}
				
			}
			
		}
	}

	
	private int getStatusColor(int defaultColor, int point, int pointMax){
		// Integer division truncates toward zero, so a ratio just above 30% still lands in the
		// weak band. For example, 31 out of 100 gives 31, which is weak. pointMax must be nonzero.
		int pointPercent = point * 100 / pointMax;
		//HP色
		if (pointPercent <= 60){
			if	   (pointPercent > 30){
				defaultColor = MainView.HP_BAR_WEAK_COLOR;
			}else if (point != 0){
				defaultColor = MainView.HP_BAR_DANGER_COLOR;
			}else{
				defaultColor = MainView.KO_COLOR;
			}
		}
		
		return defaultColor;
	}
	
	
	//戦闘結果表示
	public void drawGameResult(Graphics g, int exp, ImageData imageData){
		
		// Result rows are stacked 26 pixels apart by unit index. Skipped units still reserve their
		// slot, so rows keep their positions.
		for (int i = 0; i < _charCount + 0; i++) {
			
			g.setFontSize(4);
			
			//行動可能キャラ
			if(_unitInfo[i].getBattleType() == 1){
				
				// Units that gained no experience are left out of the battle result entirely.
				if(_unitInfo[i].getExp() > 0){

					int x;
					int y;
					//プレイ、非プレイ共通
					//キャラ枠
					x = CHAR_RESULT_X[0];
					y = CHAR_RESULT_Y[0] + i * 26;
					g.setColor(MainView.WINDOW_STYLE_C08_COLOR);
					g.drawRoundRect(x - 1, y - 1, x - 1 + 110, y - 1 + 25, 1, 1);

					//画像
					g.drawBitmap(imageData.getImageUnitInfo(i), x, y - 8);

					//キャラ名枠
					x = CHAR_RESULT_X[1];
					y = CHAR_RESULT_Y[1] + i * 26;
					g.setColor(MainView.WINDOW_STYLE_C03_COLOR);
					g.drawRoundRect(x - 1, y - 4, x - 1 + 84, y - 4 + 6, 1, 1);
					//キャラ名
					g.setColor(MainView.TEXT_STYLE_C03_COLOR);
					g.drawString("" + _unitInfo[i].getName(), x, y);
					
					
					//レベル：stPmがpmの時はpmPを減らす
					int stPm = _unitInfo[i].getStPm();
					int level = _unitInfo[i].getLevel();
					//stPmがpm
					if(stPm == 11){
						//stPmpを取得
						int stPmp = _unitInfo[i].getStPmP();
						//levelからstPmpを引く
						level = level - stPmp; 
					}
					//非プレイキャラ経験値
					if(!isPlayable(i)){
						g.setColor(MainView.TEXT_STYLE_C03_COLOR);
						g.drawString("EXP." + _unitInfo[i].getExp(), CHAR_RESULT_X[2], CHAR_RESULT_Y[2] + i * 26);
					//レベル10未満で経験値獲得
					}else if(level < 10){
						g.setColor(MainView.TEXT_STYLE_C03_COLOR);
						// The exp before this battle is rebuilt by subtracting the gain passed in
						// from the stored exp, which already includes that gain.
						g.drawString("EXP." + (_unitInfo[i].getExp() - exp) + " → " + _unitInfo[i].getExp(), CHAR_RESULT_X[2], CHAR_RESULT_Y[2] + i * 26);
					}
					
					
					//レベル10達している
					if(level >= 10){
						//レベル
						g.setColor(MainView.TEXT_STYLE_C08_COLOR);
						g.drawString("LV." + level, CHAR_RESULT_X[4], CHAR_RESULT_Y[4] + i * 26);
					}else if(level < _unitInfo[i].getLevel()){
						//レベルアップ枠
						x = CHAR_RESULT_X[3];
						y = CHAR_RESULT_Y[3] + i * 26;
						g.setColor(MainView.LVUP_BG_COLOR);
						g.drawRoundRect(x - 1, y -4, x - 1 + 34, y - 4 + 6, 1, 1);
						//レベルアップ表示
						g.setColor(MainView.LVUP_COLOR);
						g.drawString("レベルアップ", x, y);
						
						g.setColor(MainView.TEXT_STYLE_C08_COLOR);
						g.drawString("LV." + level + " → " + _unitInfo[i].getLevel(), CHAR_RESULT_X[4], CHAR_RESULT_Y[4] + i * 26);
						
						//レベルアップがあればスキル習得表示
						int skillLevel = _unitInfo[i].getLevel();
						int skillCount = _unitInfo[i].getSkillCount();
						int unitType = _unitInfo[i].getUnitType();
						// Each unit shows only the first skill whose unlock level equals its new
						// level. The same index j is used for both UNIT_SKILL_LEVEL and
						// UNIT_COMMAND.
						for(int j = 0; j < skillCount; j++){
							if(skillLevel == UnitInfo.UNIT_SKILL_LEVEL[unitType][j]){
								
								//技枠
								x = CHAR_RESULT_X[5];
								y = CHAR_RESULT_Y[5] + i * 26;
								g.setColor(MainView.SKILLUP_BG_COLOR);
								g.drawRoundRect(x - 1, y -4, x - 1 + 34, y - 4 + 6, 1, 1);
								//習得技名
								g.setColor(MainView.SKILLUP_COLOR);
								g.drawString(UnitInfo.UNIT_COMMAND[unitType][j] + " 習得", x, y);
								break;
							}
						}
					}else{
						g.setColor(MainView.TEXT_STYLE_C08_COLOR);
						g.drawString("LV." + level, CHAR_RESULT_X[4], CHAR_RESULT_Y[4] + i * 26);
						
						// EXP_TABLE[level - 1] is the threshold for the current level, and
						// EXP_TABLE[level] is the threshold for the next one. For example, with
						// table values 100 and 250, expNext is 150. An exp of 190 then gives
						// expVal 90 and expPercent 60. The current level must be at least 1 and
						// below the table length.
						int expNext = PlayerData.EXP_TABLE[_unitInfo[i].getLevel()] - PlayerData.EXP_TABLE[_unitInfo[i].getLevel() - 1];
						int expVal = _unitInfo[i].getExp() - PlayerData.EXP_TABLE[_unitInfo[i].getLevel() - 1];
						int expPercent = expVal * 100 / expNext;

						//経験値表示
						g.setFontSize(3);
						g.drawString("Next." + expVal + "/" + expNext, CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * 26 - 1);

						//経験値バーフレーム表示
						g.setColor(MainView.EXP_COLOR);
						g.drawRect(CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * 26 -1, CHAR_RESULT_X[4] + 13 + 25, CHAR_RESULT_Y[4] + i * 26 -1 + 1);
						g.setColor(MainView.EXP_FOOT_COLOR);
						g.drawRect(CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * 26, CHAR_RESULT_X[4] + 13 + 25, CHAR_RESULT_Y[4] + i * 26 + 1);
						g.setColor(MainView.EXP_BAR_COLOR);
						// The bar spans 25 pixels, so expPercent / 4 maps 0–100 onto 0–25. For
						// example, 60% gives 15 pixels.
						g.drawRect(CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * 26 -1, CHAR_RESULT_X[4] + 13 + expPercent / 4, CHAR_RESULT_Y[4] + i * 26 -1 + 2);
					}
					
				}
			}
		}
	}

	
	//クエスト戦績画面
	public void drawQuestResult(Graphics g, int result, int present, ImageData imageData){
		//キャラループ
		for(int i = 0; i < _charCount + 0; i++){
			
			//行動可能キャラ
			if(_unitInfo[i].getBattleType() == 1){
				
				int x;
				int y;
				
				g.setFontSize(4);
				
				//プレイ・非プレイ共通
				//キャラ枠
				x = CHAR_RESULT_X[0];
				y = CHAR_RESULT_Y[0] + i * 26;
				g.setColor(MainView.WINDOW_STYLE_C08_COLOR);
				g.drawRoundRect(x - 1, y - 1, x - 1 + 110, y - 1 + 25, 1, 1);
				
				//画像
				g.drawBitmap(imageData.getImageUnitInfo(i), x, y - 8);
				
				//キャラ名枠
				x = CHAR_RESULT_X[1];
				y = CHAR_RESULT_Y[1] + i * 26;
				g.setColor(MainView.WINDOW_STYLE_C06_COLOR);
				g.drawRoundRect(x - 1, y - 4, x - 1 + 84, y - 4 + 6, 1, 1);
				//キャラ名
				g.setColor(MainView.TEXT_STYLE_C06_COLOR);
				g.drawString("" + _unitInfo[i].getName(), x, y);
				
				
				//プレイヤーのみ
				if(present == 0){
					
					//レベル：stPmがpmの時はpmPを減らす
					int stPm = _unitInfo[i].getStPm();
					int level = _unitInfo[i].getLevel();
					//stPmがpm
					if(stPm == 11){
						//stPmpを取得
						int stPmp = _unitInfo[i].getStPmP();
						//levelからstPmpを引く
						level = level - stPmp; 
					}
					
					
					//レベル10達している
					if(level >= 10){
						//レベル
						g.setColor(MainView.TEXT_STYLE_C08_COLOR);
						g.drawString("LV." + level, CHAR_RESULT_X[4], CHAR_RESULT_Y[4] + i * 26);
					}else if(level < _unitInfo[i].getLevel()){
						//経験値表示
						g.drawString("EXP." + (_unitInfo[i].getExp() - result) + " → " + _unitInfo[i].getExp(), CHAR_RESULT_X[2], CHAR_RESULT_Y[2] + i * 26);
						//レベルアップ枠
						x = CHAR_RESULT_X[3];
						y = CHAR_RESULT_Y[3] + i * 26;
						g.setColor(MainView.LVUP_BG_COLOR);
						g.drawRoundRect(x - 1, y -4, x - 1 + 34, y - 4 + 6, 1, 1);
						//レベルアップ表示
						g.setColor(MainView.LVUP_COLOR);
						g.drawString("レベルアップ", x, y);
						
						g.setColor(MainView.TEXT_STYLE_C08_COLOR);
						g.drawString("LV." + level + " → " + _unitInfo[i].getLevel(), CHAR_RESULT_X[4], CHAR_RESULT_Y[4] + i * 26);
						//レベルアップがあればスキル習得表示
						int skillLevel = _unitInfo[i].getLevel();
						int skillCount = _unitInfo[i].getSkillCount();
						int unitType = _unitInfo[i].getUnitType();
						for(int j = 0; j < skillCount; j++){
							if(skillLevel == UnitInfo.UNIT_SKILL_LEVEL[unitType][j]){
								//技枠
								x = CHAR_RESULT_X[5];
								y = CHAR_RESULT_Y[5] + i * 26;
								g.setColor(MainView.SKILLUP_BG_COLOR);
								g.drawRoundRect(x - 1, y -4, x - 1 + 34, y - 4 + 6, 1, 1);
								//習得技名
								g.setColor(MainView.SKILLUP_COLOR);
								g.drawString(UnitInfo.UNIT_COMMAND[unitType][j] + " 習得", x, y);
								break;
							}
						}
					}else{
						g.drawString("EXP." + (_unitInfo[i].getExp() - result) + " → " + _unitInfo[i].getExp(), CHAR_RESULT_X[2], CHAR_RESULT_Y[2] + i * 26);

						//レベル
						g.setColor(MainView.TEXT_STYLE_C08_COLOR);
						g.drawString("LV." + level, CHAR_RESULT_X[4], CHAR_RESULT_Y[4] + i * 26);
						
						int expNext = PlayerData.EXP_TABLE[_unitInfo[i].getLevel()] - PlayerData.EXP_TABLE[_unitInfo[i].getLevel() - 1];
						int expVal = _unitInfo[i].getExp() - PlayerData.EXP_TABLE[_unitInfo[i].getLevel() - 1];
						int expPercent = expVal * 100 / expNext;

						//経験値表示
						g.setFontSize(3);
						g.drawString("Next." + expVal + "/" + expNext, CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * 26 - 1);

						//経験値バーフレーム表示
						g.setColor(MainView.EXP_COLOR);
						g.drawRect(CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * 26 -1, CHAR_RESULT_X[4] + 13 + 25, CHAR_RESULT_Y[4] + i * 26 -1 + 1);
						g.setColor(MainView.EXP_FOOT_COLOR);
						g.drawRect(CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * 26, CHAR_RESULT_X[4] + 13 + 25, CHAR_RESULT_Y[4] + i * 26 + 1);
						g.setColor(MainView.EXP_BAR_COLOR);
						g.drawRect(CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * 26 -1, CHAR_RESULT_X[4] + 13 + expPercent / 4, CHAR_RESULT_Y[4] + i * 26 -1 + 2);
					}
				//非プレイキャラ経験値
				}else{
					//経験値表示
					g.setColor(MainView.TEXT_STYLE_C06_COLOR);
					g.drawString("EXP." + _unitInfo[i].getExp(), CHAR_RESULT_X[2], CHAR_RESULT_Y[2] + i * 26);
				}
			}
		}
	}

	
	//通常コマンド
	public void drawDefaultCommand(Graphics g, int cmdType, int maxStageNo, int stageNo, int itemUse, boolean isItemTutorial, boolean navi, ImageData imageData){
		int cmdCount = 0;
		int x;
		int y;
		
		boolean cpFlg = false;
		boolean hpFlg = false;
		
		//コマンドエリア背面
		g.setColor(MainView.TEXT_BACK_COLOR);
		g.setFontSize(4);
		g.drawString("行動を選択してください", 2, 94);
		
		//コマンド選択
		if(cmdType == 0){
			//プログラム指示
			cmdCount = 3;
		}else if(cmdType == 1){
			//援軍司令
			cmdCount = 4;
		}

		//コマンド表示
		for(int i = 0; i < cmdCount; i++){
			//コマンド枠
			x = i * 19 + 2;
			y = 96;
			g.drawRoundRect2(x, y, x + 18, 114, 1, 1, 3, MainView.BUTTON_STYLE_E01_COLOR, MainView.BUTTON_STYLE_E02_COLOR);
			//最大ステージ3以下では先頭以外、道具未所持時は3番目を無効表示
			if((maxStageNo <= 3 && i > 0) || (itemUse <= 0 && i == 2)){
				g.setColor(MainView.TEXT_DISABLE_COLOR);
			}else{
				g.setColor(MainView.BTEXT_STYLE_E02_COLOR);
			}
			
			if(cmdType == 0){
				g.drawString("" + GameView.PROG_COMMAND[i], i * 19 + 3, 105);
			}else if(cmdType == 1){
				g.drawString("" + GameView.SUPPORT_COMMAND[i], i * 19 + 3, 105);
			}
		}
		
		//最大ステージ1以下：吹き出し
		if(maxStageNo <= 1 && navi){
			//吹き出し
			g.drawBitmap(imageData.getImageCommon(5), 2, 78);
		}

		// This is true if any unit is below its max HP, including units that are not active.
		for(int i = 0; i < _charCount + 0; i++){
			if(_unitInfo[i].getHPMaxInBuf() - _unitInfo[i].getHP() > 0){
				hpFlg = true;
			}
		}
		if(isItemTutorial){
			//道具チュートリアルでHP減少キャラあり：吹き出し
			if(navi && hpFlg){
				//吹き出し
				g.drawBitmap(imageData.getImageCommon(5), 40, 78);
			}
		}
		
		for(int i = 0; i < _charCount + 0; i++){
			if((_unitInfo[i].getTP()) >= 100){
				cpFlg = true;
			}
		}
		
		// The CP balloon is shown only when stage 5 is both the current stage and the highest
		// stage reached.
		if(maxStageNo == 5 && stageNo == 5){
			//CP100以上のキャラあり：吹き出し
			if(navi && cpFlg){
				//吹き出し
				g.drawBitmap(imageData.getImageCommon(5), 21, 78);
			}
		}
	}

	
	public void drawItemCommand(Graphics g, int cmdCount, int[] itemData, int[] itemCount, boolean isItemTutorial, boolean navi, ImageData imageData){
		int x;
		int y;

		//コマンドエリア背面
		g.setColor(MainView.TEXT_BACK_COLOR);
		g.setFontSize(4);
		g.drawString("道具を選択してください", 2, 94);
		
		boolean hpFlg = false;
		for(int i = 0; i < _charCount + 0; i++){
			if(_unitInfo[i].getHPMaxInBuf() - _unitInfo[i].getHP() > 0){
				hpFlg = true;
			}
		}

		for(int i = 0; i < cmdCount; i++){
			x = i * 19 + 2;
			y = 96;
			//コマンド枠
			g.drawRoundRect2(x, y, x + 18, 114, 1, 1, 3, MainView.BUTTON_STYLE_E01_COLOR, MainView.BUTTON_STYLE_E02_COLOR);

			g.setColor(MainView.BTEXT_STYLE_E02_COLOR);
			// itemData holds item IDs that index ITEM_NAME, while itemCount is indexed by slot.
			// Both arrays must have at least cmdCount entries.
			g.drawString("" +  ItemData.ITEM_NAME[itemData[i]], i * 19 + 3, 104);
			g.drawString("" + itemCount[i] + "個", i * 19 + 3, 109);
			
			if(isItemTutorial){
				// In the tutorial, the balloon points only at the slot holding item ID 0.
				if(navi && hpFlg && itemData[i] == 0){
					//吹き出し
					g.drawBitmap(imageData.getImageCommon(5), x, 78);
				}
			}

		}

	}

}
