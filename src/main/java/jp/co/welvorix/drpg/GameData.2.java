package jp.co.welvorix.drpg;

import java.util.Random;

public class GameData
{
	private static Random rand;
	
	private int _charCount;
	private int _monsterCount;
	private int _unitListCount;

	
	private int _battleStep = 0;
	private int _effectFrame;
	private int _targetCharCount;
	private int _unitCmd;	
	private int _effectType;
	private int _skillRank;
	
	private UnitInfo[] _unitInfo;
	private UnitInfo[] _unitList;
	
	
	/**
	 * Sums half of each monster's buffered max HP and max MP plus its six base stats over slots 4
	 * to 4+_monsterCount-1.
	 */
	public int getBattleMonsterPower()
	{
		int pow = 0;
		// monster units start at slot 4
		for(int i=4; i<_monsterCount+4; i++)
		{
			pow += _unitInfo[i].getHPMaxInBuf()/2;
			pow += _unitInfo[i].getMPMaxInBuf()/2;
			pow += _unitInfo[i].getStStr();
			pow += _unitInfo[i].getStDef();
			pow += _unitInfo[i].getStInt();
			pow += _unitInfo[i].getStDex();
			pow += _unitInfo[i].getStMnd();
			pow += _unitInfo[i].getStAgi();
		}
		return pow;
	}
	
	
	// Advances the battle step machine by one frame.
	// Returns 0 while running, 1 when the unit's action has ended, 2 when the next combo command follows.
	public int updateBattle(int unitNo, int battleCmdNo, int stageNo, int turnNo, SoundData soundData, ImageData imageData)
	{
		int ret = 0;
		
		_effectFrame++;
		
		// A unit that cannot act returns 1 at once, and _battleStep stays 0 for the next unit.
		if(_battleStep==0 && !isPlayable(unitNo))
		{
			ret = 1;
		}
		else if(_battleStep == 0)
		{
			if(checkStop(unitNo, battleCmdNo))
			{
				startAnimation();
				battleSE(soundData);
				_battleStep++;
			}
			else
			{
				_battleStep = 10;
			}
		}
		else if(_battleStep>=1 && _battleStep<=8)
		{
			updateAnimation();
			_battleStep++;
		}
		else if(_battleStep==9)
		{
			// A stopped unit jumps to 61, idles through steps 61-70 and ends at 71 with result 1,
			// so combo TP is never charged on this path.
			_battleStep = 60 + 1;
		}
		else if(_battleStep==10)
		{
			updateAction(unitNo, battleCmdNo, stageNo, turnNo);
			setMotionNo(unitNo, 2);
			loadEffect(imageData);
			battleSE(soundData);
			_battleStep++;
		}
		else if(_battleStep==12)
		{
			setMotionNo(unitNo, 3);
			_battleStep++;
		}
		else if(_battleStep==14)
		{
			_battleStep = 20;
		}
		else if(_battleStep==20)
		{
			startAnimation();
			_battleStep++;
		}
		else if(_battleStep>=21 && _battleStep<=24)
		{
			updateAnimation();
			_battleStep++;
		}
		else if(_battleStep==25)
		{
			_battleStep = 30;
		}
		else if(_battleStep==30)
		{
			if(updateCounter(unitNo, battleCmdNo))
			{
				startAnimation();
				_battleStep++;
			}
			else
			{
				_battleStep = 40;
			}
		}
		else if(_battleStep>=31 && _battleStep<=38)
		{
			updateAnimation();
			_battleStep++;
		}
		else if(_battleStep==39)
		{
			updateAnimation();
			_battleStep++;
			// Counter damage can leave the unit unable to act, so the slip-damage phase is skipped
			// and the ending wait starts at 61.
			if(!isPlayable(unitNo))
			{
				_battleStep = 60 + 1;
			}
		}
		else if(_battleStep==40)
		{
			if(updateSlip(unitNo, battleCmdNo))
			{
				startAnimation();
				battleSE(soundData);
				_battleStep++;
			}
			else
			{
				_battleStep = 50;
			}
		}
		else if(_battleStep>=41 && _battleStep<=48)
		{
			updateAnimation();
			_battleStep++;
		}
		else if(_battleStep==49)
		{
			updateAnimation();
			_battleStep++;
			if(!isPlayable(unitNo))
			{
				_battleStep = 60 + 1;
			}
		}
		else if(_battleStep>=50 && _battleStep<=59)
		{
			_battleStep++;
		}
		else if(_battleStep==60)
		{
			setMotionNo(unitNo, 1);
			_battleStep = 0;
			// Runs after _battleStep is reset, so result fields are cleared before the caller
			// starts the next command.
			endAction();
			
			
			int sCmdCount = _unitInfo[unitNo].getSCmdCount();
			int sCmdCombo = _unitInfo[unitNo].getSCmdCombo();
			// With sCmdCount 3, battleCmdNo 0 and 1 return 2 and battleCmdNo 2 returns 1; only the
			// last command of the list settles TP.
			if( (battleCmdNo+1) >= sCmdCount )
			{
				// a finished combo consumes 100 TP
				if(sCmdCombo==1)
				{
					int tp = _unitInfo[unitNo].getTP();
					if(tp>=100)
					{
						// TP never goes below 0: 60 TP becomes 0, 150 becomes 50.
						_unitInfo[unitNo].setTP(tp-100);
					}
					else
					{
						_unitInfo[unitNo].setTP(0);
					}
				}
				
				ret = 1;
			}
			else
			{
				ret = 2;
			}
		}
		else
		{
			if(_battleStep>=61 && _battleStep<=70)
			{
				_battleStep++;
			}
			else if(_battleStep>=71)
			{
				_battleStep = 0;
				endAction();
				
				ret = 1;
			}
			else
			{
				// Steps with no branch of their own (11, 13, 15-19, 26-29) just advance one frame;
				// e.g. 10 to 11 to 12 leaves one frame between motion 2 and motion 3.
				_battleStep++;
			}
		}
		
		return ret;
	}
	
	private void battleSE(SoundData soundData)
	{
	}
	
	private void loadEffect(ImageData imageData)
	{
		// The previous effect image is released before loading, so only one battle effect is held
		// at a time; unlisted effect types load nothing.
		imageData.imageBattleEffectRecycle();
		
		if( (_effectType == 1) ||
		    (_effectType == 19)   ||
		    (_effectType == 17) )
		{
			imageData.imageBattleEffectLoad(0);
		}
		else if( (_effectType == 2) ||
		         (_effectType == 20)   ||
		         (_effectType == 18) )
		{
			imageData.imageBattleEffectLoad(1);
		}
		else if( (_effectType == 3) ||
                 (_effectType == 8)   ||
                 (_effectType == 9) )
		{
			imageData.imageBattleEffectLoad(4);
		}
		else if(_effectType == 4)
		{
			imageData.imageBattleEffectLoad(5);
		}
		else if(_effectType == 5)
		{
			imageData.imageBattleEffectLoad(6);
		}
		else if(_effectType == 6)
		{
			imageData.imageBattleEffectLoad(2);
		}
		else if(_effectType == 7)
		{
			imageData.imageBattleEffectLoad(3);
		}
		else if(_effectType == 15)
		{
			imageData.imageBattleEffectLoad(11);
		}
	}
	
	// Checks whether a status effect (slots 2-4) keeps the unit from acting this turn.
	private boolean checkStop(int unitNo, int battleCmdNo)
	{
		boolean ret = false;
		
		for(int i=0; i<5; i++)
		{
			if( (i==2) || (i==3) || (i==4) )
			{
				int ex = _unitInfo[unitNo].getExData(i);
				int turn = _unitInfo[unitNo].getExTurn(i);
				// Requiring battleCmdNo 0 means only the first command of a combo can be stopped;
				// later combo commands always run.
				if( (ex>0) && (turn>0) && (battleCmdNo==0) )
				{
					int chk = 0;
					if(i == 2)
					{
						// Slot 2 stops the unit only when rand(3) returns 0; slots 3 and 4 stop it
						// whenever active.
						chk = rand(3);
					}
					
					if(chk == 0)
					{
						_unitInfo[unitNo].setExPm(i);
						_unitInfo[unitNo].setExPmP(ex);
						_unitInfo[unitNo].setAnimeNo(0);
						
						if(i==2 || i==3 || i==4)
						{
							if(i==2)
							{
								_effectType = 12;
							}
							else if(i==3)
							{
								_effectType = 13;
							}
							else if(i==4)
							{
								_effectType = 14;
							}
						}
						
						ret = true;
						break;
					}
				}
			}
		}
		
		return ret;
	}
	
	private boolean checkEx(int unitNo)
	{
		boolean ret = false;
		
		for(int i=1; i<5; i++)
		{
			int ex = _unitInfo[unitNo].getExData(i);
			int turn = _unitInfo[unitNo].getExTurn(i);
			if( (ex>0) && (turn>0) )
			{
				ret = true;
				break;
			}
		}
		
		return ret;
	}
	
	public void updateAction(int unitNo, int battleCmdNo, int stageNo, int turnNo)
	{
		if(_unitInfo.length > unitNo)
		{
			if(_unitInfo[unitNo].getSCmdCount() > 0)
			{
				int battleType = _unitInfo[unitNo].getBattleType();
				int unitType = _unitInfo[unitNo].getUnitType();
				int sCmd = _unitInfo[unitNo].getSCmd(battleCmdNo);
				int sCmdCombo = _unitInfo[unitNo].getSCmdCombo();
				int mp = _unitInfo[unitNo].getMP();
				
				// enemy slot range: monsters from slot 4, characters from slot 0
				int eneStart = 0, eneEnd = 0;
				if(battleType == 1)
				{
					eneStart = 4;
					// With 3 monsters the range is slots 4 to 6.
					eneEnd = _monsterCount+4-1;
				}
				else if(battleType == 2)
				{
					eneStart = 0;
					eneEnd = _charCount+0-1;
				}
				
				_unitCmd = sCmd;
				_effectType = 0;
				_effectFrame = 0;
				// Skill rank is read before the use count is raised, so it reflects uses before
				// this one.
				_skillRank = _unitInfo[unitNo].getSkillRank(sCmd);
				_unitInfo[unitNo].plusSkillUseCount(sCmd, 1);
				
				int cmdType = UnitInfo.UNIT_COMMAND_TYPE[unitType][sCmd];
				int cmdLevel = UnitInfo.UNIT_COMMAND_LEVEL[unitType][sCmd];
				int cmdSt = UnitInfo.UNIT_COMMAND_ST[unitType][sCmd];
				int cmdBonus = UnitInfo.UNIT_COMMAND_BONUS[unitType][sCmd];
				int cmdMp = _unitInfo[unitNo].getCommandMp(sCmd);

				// Combo commands skip both the MP check and the MP cost; a normal command with too
				// little MP does nothing.
				if( (sCmdCombo!=0) || (cmdMp <= mp) )
				{
					if(cmdType == 0)
					{
						updateFight(unitNo, cmdLevel, cmdSt, eneStart, eneEnd);
					}
					else if(cmdType == 1)
					{
						updateHeal(unitNo, cmdLevel, cmdSt, cmdBonus);
					}
					else if(cmdType == 2)
					{
						updateMagic(unitNo, cmdLevel, cmdSt, eneStart, eneEnd);
					}
					else if(cmdType == 3)
					{
						updateDeffence(unitNo, cmdLevel, cmdSt);
					}
					else if(cmdType == 4)
					{
						updateResult(unitNo, cmdLevel, cmdSt, cmdBonus);
					}
					else if(cmdType == 5)
					{
						updateTrick(unitNo, cmdLevel, cmdSt, cmdBonus, eneStart, eneEnd);
					}
					else if(cmdType == 6)
					{
						updateCure(unitNo, cmdLevel, cmdSt);
					}
					else if(cmdType == 7)
					{
						updateBuff(unitNo, cmdLevel, cmdSt, cmdBonus);
					}
					else if(cmdType == 8)
					{
						updateDebuff(unitNo, cmdLevel, cmdSt, cmdBonus, eneStart, eneEnd);
					}
					else if(cmdType == 9)
					{
						updateEscape(unitNo, cmdLevel, cmdSt);
					}
				
					if(sCmdCombo==0)
					{
						_unitInfo[unitNo].minusMp(cmdMp);
					}
				}
			}
		}
	}
	
	public boolean updateCounter(int unitNo, int battleCmdNo)
	{
		boolean ret = true;
		
		int counterPm = _unitInfo[unitNo].getCounterPm();
		int counterPmP = _unitInfo[unitNo].getCounterPmP();
		int counterUnit = _unitInfo[unitNo].getCounterUnit();
		if(counterPm >= 0)
		{
			// Earlier results are cleared first so the counter's damage values are the only ones
			// shown.
			endAction();
			
			_unitInfo[unitNo].setAnimeNo(3);
			_unitInfo[unitNo].setStPm(counterPm);
			// Stored negated so the damage shows as a loss, while minusHp takes the positive
			// amount.
			_unitInfo[unitNo].setStPmP(counterPmP*-1);
			_unitInfo[unitNo].minusHp(counterPmP);
			// counterUnit must be a valid slot whenever counterPm is 0 or more, since it indexes
			// _unitInfo directly.
			_unitInfo[counterUnit].setAnimeNo(1);
		}
		else
		{
			ret = false;
		}
		
		return ret;
	}
	
	public boolean updateSlip(int unitNo, int battleCmdNo)
	{
		boolean ret = false;
		
		for(int i=0; i<5; i++)
		{
			if( (i==1) || (i==6) || (i==7) )
			{
				int ex = _unitInfo[unitNo].getExData(i);
				int turn = _unitInfo[unitNo].getExTurn(i);
				// As with stops, slip damage applies only on the first command of a combo.
				if( (ex>0) && (turn>0) && (battleCmdNo==0) )
				{
					endAction();
					
					_unitInfo[unitNo].setExPm(i);
					_unitInfo[unitNo].setExPmP(ex);
					_unitInfo[unitNo].setAnimeNo(3);
					_unitInfo[unitNo].minusHp(ex);
					_effectType = 11;
					
					ret = true;
					break;
				}
			}
		}
		
		return ret;
	}
	
	
	public void updateTurnCount()
	{
		// The target count stops at 0 and is not decremented further.
		if(_targetCharCount > 0)
		{
			_targetCharCount--;
		}

		// Characters occupy slots 0 to _charCount-1 and monsters slots 4 upward, so both ranges
		// are walked separately.
		for(int i=0; i<_charCount+0; i++)
		{
			_unitInfo[i].updateBuf();
			_unitInfo[i].updateEx();
			_unitInfo[i].setDeffence(0);
			_unitInfo[i].setCounter(0);
			_unitInfo[i].updateHPMP();
		}
		
		for(int i=4; i<_monsterCount+4; i++)
		{
			_unitInfo[i].updateBuf();
			_unitInfo[i].updateEx();
			_unitInfo[i].setDeffence(0);
			_unitInfo[i].setCounter(0);
			_unitInfo[i].updateHPMP();
		}
	}
	
	public void endAction()
	{
		for(int i=0; i<_charCount+0; i++)
		{
			endActionUnit(i);
		}
		
		for(int i=4; i<_monsterCount+4; i++)
		{
			endActionUnit(i);
		}
		
		clearBattleMsg();
	}
	
	private void endActionUnit(int unitNo)
	{
		_unitInfo[unitNo].setStPm(-1);
		_unitInfo[unitNo].setStPmP(-1);
		_unitInfo[unitNo].setCounterPm(-1);
		_unitInfo[unitNo].setCounterPmP(-1);
		_unitInfo[unitNo].setCounterUnit(-1);
		_unitInfo[unitNo].setExPm(-1);
		_unitInfo[unitNo].setExPmP(-1);
		_unitInfo[unitNo].setSkillPm(-1);
		_unitInfo[unitNo].setAnimeNo(0);
		_unitInfo[unitNo].setMotionNo(1);
		
		// a unit that can no longer act loses its status effects and TP once
		if(!isPlayable(unitNo))
		{
			// Clip type 21 marks a unit already handled, so its status effects and TP are cleared
			// only once no matter how often endAction runs.
			if(_unitInfo[unitNo].getClipType() != 21)
			{
				_unitInfo[unitNo].resetEx();
				_unitInfo[unitNo].setTP(0);
				_unitInfo[unitNo].setClipType(21);
			}
		}
	}

	/**
	 * HP is added to every character without a bound here; any cap depends on setHP.
	 */
	public void healHP(int heal)
	{
		for(int i=0; i<_charCount+0; i++)
		{
			_unitInfo[i].setHP(_unitInfo[i].getHP()+heal);
		}
	}
	
	public void healMP(int heal)
	{
		for(int i=0; i<_charCount+0; i++)
		{
			_unitInfo[i].setMP(_unitInfo[i].getMP()+heal);
		}
	}
	
	public void healTP(int heal)
	{
		for(int i=0; i<_charCount+0; i++)
		{
			_unitInfo[i].plusTP(heal);
		}
	}
	
	public void resetHPMP()
	{
		for(int i=0; i<_charCount+0; i++)
		{
			_unitInfo[i].resetHPMP();
		}
		
		// Also restores the stored unit list, not just the units in battle.
		for(int i=0; i<_unitListCount+0; i++)
		{
			_unitList[i].resetHPMP();
		}
	}
	
	/**
	 * Clears the same result fields as endActionUnit but only for characters, leaving animation,
	 * motion and monsters untouched.
	 */
	public void resetResultSt()
	{
		for(int i=0; i<_charCount+0; i++)
		{
			_unitInfo[i].setStPm(-1);
			_unitInfo[i].setStPmP(-1);
			_unitInfo[i].setCounterPm(-1);
			_unitInfo[i].setCounterPmP(-1);
			_unitInfo[i].setCounterUnit(-1);
			_unitInfo[i].setExPm(-1);
			_unitInfo[i].setExPmP(-1);
			_unitInfo[i].setSkillPm(-1);
		}
	}
}
