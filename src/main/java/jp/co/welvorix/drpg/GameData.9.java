package jp.co.welvorix.drpg;

import android.graphics.Color;

// Drawing helpers for the game log, the command and skill panels, the change-member panel,
// and the unit and party lists, along with the small lookups they depend on.
public class GameData {	
	private int _charCount;
	private int _unitListCount;
	
	private String  _battleMsg[];
	private UnitInfo _unitInfo[];
	private UnitInfo _unitList[];
		
	/**
	 * Debug-style dump: a header of the ten status names, then one bracketed row per character, 4
	 * units apart below it.
	 */
	public void drawGameLog(Graphics g) {
		String en02 = "";
		for(int i = 0;i < 10;i++) {
			en02 += UnitInfo.STATUS_NAME[i] + " ";
		}
		en02 = "[" + en02 + "]";
		//ステータスの項目名
		g.drawString("" + en02,3,176);
		for(int j = 0;j < _charCount + 0;j++) {
			//キャラ情報を表示
			g.setColor(Color.rgb(255,255,255));
			en02 = "";
			for(int i = 0;i < 10;i++) {
				en02 += _unitInfo[j].getBuf(i) + " ";
			}
			en02 = "[" + en02 + "]";
			g.drawString("" + en02,1 + 2,176 + (j + 1) * 4);
		}
	}
	/**
	 * Returns the stat for the given slot in STATUS_NAME order: HP and MP are current values
	 * without weapon bonus, the maximums and attributes include it. Slots outside 0 to 9 return 0.
	 */
	private int getBufStatus(int pUnitNo,int pState) {
		int buf = 0;
		int buffer = 0;
		int bufNo = _unitInfo[pUnitNo].getWeaponBuf(pState);
		if(pState == 0) {
			buffer = _unitInfo[pUnitNo].getHP();
		}else if(pState == 1) {
			buffer = _unitInfo[pUnitNo].getMP();
		}else if(pState == 2) {
			buffer = _unitInfo[pUnitNo].getHPMax() + bufNo;
		}else if(pState == 3) {
			buffer = _unitInfo[pUnitNo].getMPMax() + bufNo;
		}else if(pState == 4) {
			buffer = _unitInfo[pUnitNo].getStStr() + bufNo;
		}else if(pState == 5) {
			buffer = _unitInfo[pUnitNo].getStInt() + bufNo;
		}else if(pState == 6) {
			buffer = _unitInfo[pUnitNo].getStDef() + bufNo;
		}else if(pState == 7) {
			buffer = _unitInfo[pUnitNo].getStDex() + bufNo;
		}else if(pState == 8) {
			buffer = _unitInfo[pUnitNo].getStMnd() + bufNo;
		}else if(pState == 9) {
			buffer = _unitInfo[pUnitNo].getStAgi() + bufNo;
		}
		buf = buffer;
		return buf;
	}
	/**
	 * Produces the bonus suffix such as "(+3)"; zero or negative bonuses give an empty string.
	 */
	private String weaponBufStr(int pUnitNo,int pState) {
		String buffer = "";
		int bufNo = _unitInfo[pUnitNo].getWeaponBuf(pState);
		if(bufNo > 0) {
			buffer = "(+" + bufNo + ")";
		}
		return buffer;
	}
	
	public void drawCommandList(Graphics g,int pUnitNo,int pState,int moveX,int moveY,int changeType,int changeNo,int tutorial04Clear,boolean navi,ImageData  imageData) {
		int cmdCount = _unitInfo[pUnitNo].getCmdCount();
		int comCount = _unitInfo[pUnitNo].getSkillCount();
		int level     = _unitInfo[pUnitNo].getLevel();
		int skillNo = 0;
		int unitType = _unitInfo[pUnitNo].getUnitType();
		int dispSize = 4;
		if(pState == 1) {
			cmdCount = _unitInfo[pUnitNo].getComboListCount(0);
			dispSize = 3;
		}else if(pState == 2) {
			cmdCount = _unitInfo[pUnitNo].getComboListCount(1);
			dispSize = 3;
		}else if(pState == 3) {
			cmdCount = _unitInfo[pUnitNo].getSupportCount();
			dispSize = 2;
		}
		// Indexes at or past _charCount are not characters, so nothing is drawn for them.
		if(pUnitNo < _charCount + 0) {
			g.setColor(MainView.TEXT_BACK_COLOR);
			g.setFontSize(4);
			g.drawBitmapHalf(imageData.getImageUnitInfo(pUnitNo),3,18);
			g.drawString("" + _unitInfo[pUnitNo].getName(),18,28);
			g.drawString("レベル" + _unitInfo[pUnitNo].getLevel(),43,28);
			
			//[ACTIONパネル]
			//このユニットのアクションを表示
			g.setColor(MainView.TEXT_COLOR);
			// Empty slots are drawn for the whole tab capacity (4 commands, 3 combo, 2 support)
			// before the filled buttons, so unused slots still appear.
			for(int i = 0;i < dispSize;i++) {
				int xArgOf = i * 19 + 2;
				int yArgOf = 67;
				g.drawInventry(xArgOf,yArgOf,18,18,0);
			}
			for(int i = 0;i < cmdCount;i++) {
				int xOf = 0;
				int yOf = 0;
				int bx = i * 19 + 2;
				int by = 67;
				// Offsets animate a swap: changeType 1 slides one button horizontally, 2 swaps a
				// button with the one two slots later, 3 and 4 swap it with its right neighbour,
				// the partner moving by the negated offset.
				if(changeType == 1) {
					if(i == changeNo) {
						xOf = moveX;
					}
				}else if(changeType == 2) {
					if(i == changeNo) {
						xOf = moveX;
						yOf = moveY;
					}else if(i == changeNo + 2) {
						xOf = moveX * -1;
						yOf = moveY * -1;
					}
				}else if(changeType == 3 || changeType == 4) {
					if(i == changeNo) {
						xOf = moveX;
						yOf = moveY;
					}else if(i == changeNo + 1) {
						xOf = moveX * -1;
						yOf = moveY * -1;
					}
				}
				g.drawRoundRect2(bx + xOf + 1,by + yOf + 1,bx + xOf + 18 - 1,by + yOf + 18 - 1
					,1.0f,1.0f
					,3
					,MainView.BUTTON_STYLE_E01_COLOR
					,MainView.BUTTON_STYLE_E02_COLOR
					);
				String word = "";
				if(pState == 0) {
					word = "" + UnitInfo.UNIT_COMMAND[unitType][_unitInfo[pUnitNo].getCmd(i)];
				}else if(pState == 1) {
					word = "" + UnitInfo.UNIT_COMMAND[unitType][_unitInfo[pUnitNo].getComboList(0,i)];
				}else if(pState == 2) {
					word = "" + UnitInfo.UNIT_COMMAND[unitType][_unitInfo[pUnitNo].getComboList(1,i)];
				}else if(pState == 3) {
					word = "" + UnitInfo.UNIT_COMMAND[unitType][_unitInfo[pUnitNo].getSupport(i)];
					//行動パーツのサポートパネルの最後に「解除」ボタンを表示
					if(i == cmdCount - 1) {
						bx = 97;
						by = 67;
						g.drawRoundRect2(bx,by,bx + 18,by + 18
							,1.0f,1.0f
							,2
							,MainView.BUTTON_STYLE_A01_COLOR
							,MainView.BUTTON_STYLE_A02_COLOR
							);
						g.setColor(MainView.BTEXT_STYLE_A02_COLOR);
						g.drawString("解除",bx + 1,67 + 11);
					}
				}
				g.setColor(MainView.BTEXT_STYLE_E02_COLOR);
				g.drawString("" + word,i * 19 + 3 + xOf + 1,67 + 11 + yOf);
				//[チュートリアル]
				if(tutorial04Clear == 0) {
					if(unitType == 1 && i == 2 && navi == true) {
						g.drawBitmap(imageData.getImageCommon(5),bx,67 - 18);
					}
				}
			}
	
			//[SKILLパネル]
			//このユニットが使えるコマンドを表示
			check: for(int j = 0;j < 3;j++) {
				for(int i = 0;i < 6;i++) {
					if(skillNo >= comCount) {
						break check;
					}
					int bx = i * 19 + 2;
					int by = j * 21 + 97 + 0;
					int cmdNo = _unitInfo[pUnitNo].getSkill(skillNo);
					int l = UnitInfo.UNIT_SKILL_LEVEL[unitType][skillNo];
					int rank = _unitInfo[pUnitNo].getSkillRank(skillNo);
					int useMp = _unitInfo[pUnitNo].getCommandMp(cmdNo);
					//習得レベルに届かないものは無効色
					int color = 0;
					if(level >= l) {
						color = MainView.BTEXT_STYLE_A02_COLOR;
					}else {
						color = MainView.TEXT_DISABLE_COLOR;
					}
					//コンボタブでは★2未満を無効色
					if(pState == 1 || pState == 2) {
						if(rank < 2) {
							if(skillNo > 0) {
								color = MainView.TEXT_DISABLE_COLOR;
							}
						}
					}
					//サポートタブでは★4未満を無効色
					if(pState == 3) {
						if(rank < 4) {
							if(skillNo > 0) {
								color = MainView.TEXT_DISABLE_COLOR;
							}
						}
					}
					g.drawRoundRect2(bx,by,bx + 18,by + 18
						,1.0f,1.0f
						,2
						,MainView.BUTTON_STYLE_A01_COLOR
						,MainView.BUTTON_STYLE_A02_COLOR
						);
					g.setColor(color);
					g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][cmdNo],i * 19 + 3,j * 21 + 110 - 4);
					//必要MP
					if(useMp > 0) {
						g.drawString("" + useMp + "MP",i * 19 + 3,j * 21 + 110 - 4 + 6);
					}
					//必要レベル
					if(level < l) {
						g.setColor(MainView.TEXT_STYLE_D03_COLOR);
						g.drawString("Lv." + l + "～",i * 19 + 3,j * 21 + 110 + 13);
					}else {
						if(pState == 1 || pState == 2) {
							if(rank < 2) {
								if(skillNo > 0) {
									g.setColor(MainView.TEXT_STYLE_D03_COLOR);
									g.drawString("★2～",i * 19 + 3,j * 21 + 110 + 13);
								}
							}
						}
						if(pState == 3) {
							if(rank < 4) {
								if(skillNo > 0) {
									g.setColor(MainView.TEXT_STYLE_D03_COLOR);
									g.drawString("★4～",i * 19 + 3,j * 21 + 110 + 13);
								}
							}
						}
					}
					skillNo++;
				}
			}
	
			//コマンドの説明文を表示
			g.setColor(MainView.WINDOW_STYLE_D07_COLOR);
			g.fillRect(2,128,117,6);
			g.setColor(MainView.WINDOW_STYLE_D08_COLOR);
			g.fillRect(2,133,117,30);
			g.setColor(MainView.TEXT_COLOR);
			g.drawString("コマンド説明",3,132);
			//先頭のスキル以外
			for(int i = 1;i < comCount;i++) {
				int ucT = UnitInfo.UNIT_COMMAND_TYPE[unitType][i];
				int rank = _unitInfo[pUnitNo].getSkillRank(i);
				int fCnt = _unitInfo[pUnitNo].getSkillUseCount(i);
				int l = UnitInfo.UNIT_SKILL_LEVEL[unitType][i];
				g.setColor(MainView.TEXT_COLOR);
				g.setFontSize(4);
				g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][i],3,132 + i * 6);
				g.drawString(UnitInfo.UNIT_COMMAND_MSG[unitType][i],30,132 + i * 6);
				//スキルの熟練度は修得済みのみ表示
				if(rank < 6) {
					if(level >= l) {
						// Progress within the current rank: SKILL_RANK holds cumulative use counts
						// per rank, so disp is the span of this rank and bar the uses into it.
						// With thresholds 10 and 30 and 18 uses, bar is 8, disp is 20 and percent
						// is 40. Indexing rank + 1 needs rank below 6, which the enclosing check
						// ensures; equal adjacent thresholds would divide by zero.
						int disp = UnitInfo.SKILL_RANK[rank + 1] - UnitInfo.SKILL_RANK[rank];
						int bar = fCnt - UnitInfo.SKILL_RANK[rank];
						int percent = (bar * 100) /  disp;
						String fr = "";
						g.setFontSize(3);
						for(int j = 0;j < rank;j++) {
							fr = fr + "★";
						}
						g.drawString(fr,108 - 18,132 + i * 6 - 1);
						g.drawString(bar + "/" + disp,108 - 3,132 + i * 6 - 1);
						g.setColor(MainView.EXP_COLOR);
						g.drawRect(90.0f,132 + i * 6 - 1,115.0f,132 + i * 6 - 1 + 1);
						g.setColor(MainView.EXP_FOOT_COLOR);
						g.drawRect(90.0f,132 + i * 6,115.0f,132 + i * 6 + 1);
						g.setColor(MainView.EXP_BAR_COLOR);
						// percent / 4 maps 0..100 onto the 25-unit track from 90 to 115, so 40
						// percent fills to 100.
						g.drawRect(90.0f,132 + i * 6 - 1,90 + (percent / 4),132 + i * 6 - 1 + 2);
					}
				}else if(rank >= 6) {
					g.setFontSize(3);
					g.drawString("★★★★★★ Max",108 - 18,132 + i * 6 - 1);
					g.setColor(MainView.EXP_MAX_COLOR);
					g.drawRect(90.0f,132 + i * 6 - 1,115.0f,132 + i * 6 - 1 + 2);
				}
			}		
		}
	}
	//タブと入れ替え種別に応じたエフェクト番号を返す(0はなし)
	private int getEffectPatten(int tabNo,int addNo,int pCmdCount,int eCount) {
		int effectNo = 0;
		if(tabNo == 0) {
			if(addNo == 1) {
				if((pCmdCount == 3 && eCount == 2) || (pCmdCount == 4 && eCount == 3) ) {
					effectNo = 1;
				}
			}else if(addNo == 2) {
				if(pCmdCount > 3 && eCount == 1) {
					effectNo = 2;
				}
				if(pCmdCount > 3 && eCount == 3) {
					effectNo = 3;
				}
			}else if(addNo == 3) {
				if(pCmdCount > 2 && eCount == 1) {
					effectNo = 2;
				}
				if(pCmdCount > 2 && eCount == 2) {
					effectNo = 3;
				}
				if(pCmdCount == 2 && eCount == 0) {
					effectNo = 2;
				}
				if(pCmdCount == 2 && eCount == 1) {
					effectNo = 3;
				}
			}else if(addNo == 4) {
				if(pCmdCount > 3 && eCount == 2) {
					effectNo = 2;
				}
				if(pCmdCount > 3 && eCount == 3) {
					effectNo = 3;
				}
			}
		}else if(tabNo == 1 || tabNo == 2) {
			if(addNo == 1) {
				if((pCmdCount == 3 && eCount == 1) || (pCmdCount == 4 && eCount == 2) ) {
					effectNo = 1;
				}
			}else if(addNo == 2) {
				if(pCmdCount > 3 && eCount == 0) {
					effectNo = 2;
				}
				if(pCmdCount > 3 && eCount == 2) {
					effectNo = 3;
				}
			}else if(addNo == 3) {
				if(pCmdCount > 2 && eCount == 0) {
					effectNo = 2;
				}
				if(pCmdCount > 2 && eCount == 1) {
					effectNo = 3;
				}
				if(pCmdCount == 2 && eCount == 0) {
					effectNo = 2;
				}
				if(pCmdCount == 2 && eCount == 1) {
					effectNo = 3;
				}
			}else if(addNo == 4) {
				if(pCmdCount > 3 && eCount == 1) {
					effectNo = 2;
				}
				if(pCmdCount > 3 && eCount == 2) {
					effectNo = 3;
				}
			}
		}else if(tabNo == 3) {
			if(addNo == 1) {
				if((pCmdCount == 0 && eCount == 0) || (pCmdCount == 1 && eCount == 1) ) {
					effectNo = 1;
				}
			}else if(addNo == 3) {
				if(pCmdCount > 0 && eCount == 0) {
					effectNo = 2;
				}
				if(pCmdCount > 2 && eCount == 1) {
					effectNo = 3;
				}
			}else if(addNo == 4) {
				if(pCmdCount > 3 && eCount == 0) {
					effectNo = 2;
				}
				if(pCmdCount > 3 && eCount == 1) {
					effectNo = 3;
				}
			}
		}
		return effectNo;
	}
	
	public void drawChangeMember(Graphics g,int pStock,int moveX,int moveY,ImageData  imageData) {
		{
			//ユニットの情報を表示
			g.drawRoundRect2(2.0f,32.0f,119.0f,56.0f
				,1.0f,1.0f
				,2
				,MainView.WINDOW_STYLE_B01_COLOR
				,MainView.WINDOW_STYLE_B02_COLOR
				);
			g.setColor(MainView.TEXT_COLOR);
			// A stock index past the character count is an empty slot and gets the add-member
			// prompt instead of unit details.
			if(pStock < _charCount + 0) {
				int unitType = _unitInfo[pStock].getUnitType();
				//ユニット画像
				g.drawBitmap(imageData.getImageUnitInfo(pStock),90,24);
				//キャラ名称
				g.setFontSize(5);
				g.setColor(MainView.TEXT_COLOR);
				g.drawString("" + UnitInfo.UNIT_NAME[unitType],3,37);
				//ラベル
				g.setFontSize(4);
				g.drawString("レベル",52,37);
				g.setFontSize(5);
				g.setColor(MainView.LV_COLOR);
				g.drawString("" + _unitInfo[pStock].getLevel(),65,37);
				g.setColor(MainView.WINDOW_STYLE_B03_COLOR);
				g.fillRect(2,41,87,6);
				g.fillRect(2,48,87,6);
				//ラベル
				g.setFontSize(4);
				g.setColor(MainView.TEXT_BACK_COLOR);
				String en01 = "" + UnitInfo.JOB_NAME[unitType];
				g.drawString(en01,4,45);
				en01 = "" + UnitInfo.JOB_NAME_ENG[unitType];
				g.drawString(en01,52,45);
				en01 = "HP." + _unitInfo[pStock].getHPMaxInBuf();
				g.drawString(en01,4,45 + 7);
				en01 = "MP." + _unitInfo[pStock].getMPMaxInBuf();
				g.drawString(en01,52,45 + 7);
			}else {	
				g.drawString("この場所にメンバーを追加します",3,37);
			}
		}
	}
	public void drawUnitList(Graphics g,int spanY,int moveX,int moveY) {
		for(int i = 0;i < _unitListCount + 0;i++) {			
			int x = MemberView.OFF_ST_X[i] + moveX;
			int y = MemberView.OFF_ST_Y[i] + moveY + spanY;
			int px = MemberView.UNIT_LIST_X[i] + moveX;
			int py = MemberView.UNIT_LIST_Y[i] + moveY + spanY;
			int pt = 4;
			g.drawRoundRect2(x,y,x + 57,y + 13
				,1.0f,1.0f
				,2
				,MainView.WINDOW_STYLE_A01_COLOR
				,MainView.WINDOW_STYLE_A02_COLOR
				);
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.setFontSize(4);
			g.drawString("" + _unitList[i].getName(),px,py);
			g.setFontSize(3);
			g.drawString("レベル" + _unitList[i].getLevel(),px + 27,py);
			g.drawString("HP." + _unitList[i].getHP() + "/" + _unitList[i].getHPMaxInBuf(),px,py + pt);
			g.drawString("MP." + _unitList[i].getMP() + "/" + _unitList[i].getMPMaxInBuf(),px + 27,py + pt);
		}
	}
	public void drawPartyList(Graphics g,int spanY,int moveX,int moveY,PlayerData  playerData,ImageData  imageData) {
		for(int j = 0;j < 3;j++) {
			{
				int bx = moveX + 2;
				int by = j * 15 + 111 + moveY + spanY;
				g.drawRoundRect2(bx,by,bx + 56,by + 13
					,1.0f,1.0f
					,2
					,MainView.WINDOW_STYLE_A01_COLOR
					,MainView.WINDOW_STYLE_A02_COLOR
					);
				g.setFontSize(4);
				g.setColor(MainView.TEXT_STYLE_A02_COLOR);
				g.drawString("▶",bx + 1,by + 6);
				for(int i = 0;i < 4;i++) {
					int no = playerData.getPartyList(j,i);
					//キャラ情報からチェック
					int pt = 0;
					// A party member is looked up first among the active characters and only if
					// absent there among the reserve list; pt records which image table the index
					// belongs to. Members found in neither are skipped.
					int buf = chkUnitInfo(no);
					if(buf == -1) {
						//ユニットリストからチェック
						buf = chkUnitList(no);
						pt = 1;
					}
					if(buf > -1 && pt == 0) {
						//キャラ情報
						g.drawBitmapHalf(imageData.getImageUnitInfo(buf),bx + 5 + i * 12 + moveX,by + 2 - 4);
					}else if(buf > -1 && pt == 1) {
						//ユニットリスト
						g.drawBitmapHalf(imageData.getImageUnitList(buf),bx + 5 + i * 12 + moveX,by + 2 - 4);
					}
				}
				bx = moveX + 62;
				by = j * 15 + 111 + moveY + spanY;
				g.drawRoundRect2(bx,by,bx + 56,by + 13
					,1.0f,1.0f
					,2
					,MainView.WINDOW_STYLE_A01_COLOR
					,MainView.WINDOW_STYLE_A02_COLOR
					);
				g.setFontSize(3);
				g.setColor(MainView.TEXT_STYLE_A02_COLOR);
				g.drawString("" + (j + 1),bx + 1,by + 6);
				// The right-hand panel of every row shows the current characters, the same for all
				// three rows.
				for(int i = 0;i < _charCount + 0;i++) {
					g.drawBitmapHalf(imageData.getImageUnitInfo(i),bx + 5 + i * 12 + moveX,by + 2 - 4);
				}
			}
		}
	}
	/**
	 * Returns the first character index whose unit type matches, or -1 when none does.
	 */
	private int chkUnitInfo(int pUnitType) {
		int result = -1;
		for(int i = 0;i < _charCount + 0;i++) {
			int type = _unitInfo[i].getUnitType();
			if(type == pUnitType) {
				return i;
			}
		}
		return result;
	}
	/**
	 * Same lookup over the reserve unit list; -1 when absent.
	 */
	private int chkUnitList(int pUnitType) {
		int result = -1;
		for(int i = 0;i < _unitListCount + 0;i++) {
			int type = _unitList[i].getUnitType();
			if(type == pUnitType) {
				return i;
			}
		}
		return result;
	}
	
	/**
	 * Resets every message to an empty string rather than null, so callers can concatenate or draw
	 * them without null checks.
	 */
	public void clearBattleMsg() {
		for(int i = 0;i < _battleMsg.length;i++) {
			_battleMsg[i] = "";
		}
	}
	
}
