package jp.co.welvorix.drpg;

import java.util.Random;

public class GameData {

	private int _charCount;
	private int _monsterCount;
	/**
	 * Set externally; nothing in this class reads it.
	 */
	private int _battleStep;
	private int _animeFrame;

	private int _targetCharCount;
	private int _effectType;
	private int _skillRank;
	private boolean _onEscape;
	/**
	 * Slots 0..3 hold characters and slots 4 and up hold monsters; every loop below uses these two
	 * fixed ranges, so _charCount must stay at or below 4.
	 */
	private UnitInfo[] _unitInfo;

	private static Random rand;

	/**
	 * A cmdSt of 1 cures the caster's whole side, otherwise one target is picked. Battle type 1
	 * scans the characters and type 2 the monsters.
	 */
	private void updateCure(int unitNo, int cmdLevel, int cmdSt) {
		int targetNoMin = unitNo;
		int targetNoMax = unitNo;
		// If no unit on the side has a status effect, the single target falls back to the first
		// slot of that side (0 or 4).
		int targetNo = 0;
		int battleType = _unitInfo[unitNo].getBattleType();
		if (cmdSt == 1) {
			if (battleType == 1) {
				targetNoMin = 0;
				targetNoMax = 0 + _charCount - 1;
			} else if (battleType == 2) {
				targetNoMin = 4;
				targetNoMax = 4 + _monsterCount - 1;
			}
		} else {
			if (battleType == 1) {
				targetNo = 0;
				for (int i = 0; i < 0 + _charCount; i++) {
					if (isPlayable(i)) {
						boolean ex = checkEx(i);
						if (ex) {
							targetNo = i;
							break;
						}
					}
				}
			} else if (battleType == 2) {
				targetNo = 4;
				for (int i = 4; i < 4 + _monsterCount; i++) {
					if (isPlayable(i)) {
						boolean ex = checkEx(i);
						if (ex) {
							targetNo = i;
							break;
						}
					}
				}
			}
			targetNoMin = targetNo;
			targetNoMax = targetNo;
		}
		// Non-playable units in the range are skipped, so a whole-side cure leaves them untouched.
		for (int i = targetNoMin; i <= targetNoMax; i++) {
			if (isPlayable(i)) {
				checkCure(i, _skillRank);
			}
		}
		// The cure always clears the caster's skill PM and sets effect type 15, even if nothing
		// was cured.
		_unitInfo[unitNo].setSkillPm(0);
		_effectType = 15;
	}

	/**
	 * Scans the five status slots in index order. A slot whose index is above EX_RANK[skillRank]
	 * is cleared only when rand(i + 1) comes out at or below skillRank, and the scan then stops.
	 * Lower slots are always cleared; below rank 5 the scan stops after the first cleared slot,
	 * and at rank 5 or more it keeps going.
	 */
	private void checkCure(int unitNo, int skillRank) {
		for (int i = 0; i < 5; i++) {
			_unitInfo[unitNo].getExData(i);
			if (_unitInfo[unitNo].getExTurn(i) > 0) {
				// skillRank indexes EX_RANK directly, so it must be within that table's bounds.
				if (UnitInfo.EX_RANK[skillRank] < i) {
					int wlv = rand(i + 1);
					if (wlv <= skillRank) {
						_unitInfo[unitNo].resetExData(i);
					}
					break;
				} else {
					_unitInfo[unitNo].resetExData(i);
					if (skillRank < 5) {
						break;
					}
				}
			}
		}
	}

	/**
	 * Builds a comma-joined list of names. It starts from EX_NAME1[1] and adds skillRank - 1 more
	 * names, each looked up through EX_RANK[skillRank].
	 */
	private String msgCure(int skillRank) {
		String msg = UnitInfo.EX_NAME1[1];
		for (int i = 1; i < skillRank; i++) {
			int ex = UnitInfo.EX_RANK[skillRank];
			msg += (new StringBuilder(",")).append(UnitInfo.EX_NAME1[ex]).toString();
		}

		return msg;
	}

	/**
	 * rand(2) gives an even chance. Only the success path sets _onEscape; both paths post message
	 * 10, with 0 meaning success and 1 meaning failure.
	 */
	private void updateEscape(int unitNo, int cmdLevel, int cmdSt) {
		int wVal = rand(2);
		if (wVal == 0) {
			_onEscape = true;
			setBattleMsg(10, unitNo, 0, 0);
		} else {
			setBattleMsg(10, unitNo, 1, 0);
		}
	}

	/**
	 * Maps a status type 0..9 to a unit stat. Any other value gives 0.
	 */
	private int getSt(int unitNo, int statusType) {
		int st = 0;
		if (statusType == 0) {
			st = _unitInfo[unitNo].getHP();
		} else if (statusType == 1) {
			st = _unitInfo[unitNo].getMP();
		} else if (statusType == 2) {
			st = _unitInfo[unitNo].getHPMax();
		} else if (statusType == 3) {
			st = _unitInfo[unitNo].getMPMax();
		} else if (statusType == 4) {
			st = _unitInfo[unitNo].getStStr();
		} else if (statusType == 5) {
			st = _unitInfo[unitNo].getStInt();
		} else if (statusType == 6) {
			st = _unitInfo[unitNo].getStDef();
		} else if (statusType == 7) {
			st = _unitInfo[unitNo].getStDex();
		} else if (statusType == 8) {
			st = _unitInfo[unitNo].getStMnd();
		} else if (statusType == 9) {
			st = _unitInfo[unitNo].getStAgi();
		}

		return st;
	}

	/**
	 * The frame counter restarts at 0 and is already 1 when this returns. Anime numbers 1 and 2
	 * both start at clip 12, and number 3 starts at clip 18.
	 */
	public void startAnimation() {
		_animeFrame = 0;
		for (int i = 0; i < 0 + _charCount; i++) {
			startAnimationUnit(i);
		}

		for (int i = 4; i < 4 + _monsterCount; i++) {
			startAnimationUnit(i);
		}

		_animeFrame++;
	}

	private void startAnimationUnit(int unitNo) {
		int animeNo = _unitInfo[unitNo].getAnimeNo();
		if (animeNo == 1) {
			_unitInfo[unitNo].setClipType(12);
		} else if (animeNo == 2) {
			_unitInfo[unitNo].setClipType(12);
		} else if (animeNo == 3) {
			_unitInfo[unitNo].setClipType(18);
		}
	}

	public void updateAnimation() {
		for (int i = 0; i < 0 + _charCount; i++) {
			updateAnimationUnit(i);
		}

		for (int i = 4; i < 4 + _monsterCount; i++) {
			updateAnimationUnit(i);
		}

		_animeFrame++;
	}

	/**
	 * Anime 1 steps clips 12..17 and anime 3 steps clips 18..20, then both drop to clip 1. Anime 2
	 * is never advanced here, so it stays on its starting clip.
	 */
	private void updateAnimationUnit(int unitNo) {
		int animeNo = _unitInfo[unitNo].getAnimeNo();
		int clipType = _unitInfo[unitNo].getClipType();
		if (animeNo == 1) {
			if (clipType >= 12 && clipType < 17) {
				_unitInfo[unitNo].setClipType(clipType + 1);
			} else {
				_unitInfo[unitNo].setClipType(1);
			}
		} else if (animeNo == 3) {
			if (clipType >= 18 && clipType < 20) {
				_unitInfo[unitNo].setClipType(clipType + 1);
			} else {
				_unitInfo[unitNo].setClipType(1);
			}
		}
	}

	public void setBattleStep(int battleStep) {
		_battleStep = battleStep;
	}

	public void setMotionNo(int unitNo, int motionNo) {
		_unitInfo[unitNo].setMotionNo(motionNo);
	}

	/**
	 * Playable characters get one auto command and gain 10 TP. Other characters get command 0 and
	 * no TP.
	 */
	public void updateCharAutoCommand() {
		int sCmd;
		for (int i = 0; i < 0 + _charCount; i++) {
			if (isPlayable(i)) {
				sCmd = getCharAutoCommand(i);
				_unitInfo[i].setSCmd(0, sCmd);
				_unitInfo[i].setSCmdCount(1);
				_unitInfo[i].plusTP(10);
			} else {
				sCmd = 0;
				_unitInfo[i].setSCmd(0, sCmd);
				_unitInfo[i].setSCmdCount(1);
			}
		}

	}

	public void updateCharAutoSupport(int turnNo) {
		for (int i = 0; i < 0 + _charCount; i++) {
			updateSupportCommand(i, turnNo);
		}
	}

	/**
	 * Returns the first affordable command, from slot 1 on, whose condition is met. Slot 0 is
	 * never checked, and 0 is returned when nothing fits.
	 */
	public int getCharAutoCommand(int unitNo) {
		int sCmdNew = 0;
		int cmdCount = 0;
		int sCmd = 0;
		int cmdType = 0;
		int cmdSt = 0;
		int cmdLevel = 0;
		int useMp = 0;
		int hp = 0;
		int hpMax = 0;
		int mp = 0;
		int targetMp = 0;
		int mpMax = 0;
		int skillRank = 0;
		// cnt and buf are never reset between commands, so counts from earlier candidates carry
		// into later checks.
		int cnt = 0;
		int buf = 0;
		int unitType = _unitInfo[unitNo].getUnitType();
		mp = _unitInfo[unitNo].getMP();
		cmdCount = _unitInfo[unitNo].getCmdCount();
		for (int i3 = 1; i3 < cmdCount; i3++) {
			sCmd = _unitInfo[unitNo].getCmd(i3);
			cmdType = UnitInfo.UNIT_COMMAND_TYPE[unitType][sCmd];
			cmdLevel = UnitInfo.UNIT_COMMAND_LEVEL[unitType][sCmd];
			cmdSt = UnitInfo.UNIT_COMMAND_ST[unitType][sCmd];
			useMp = _unitInfo[unitNo].getCommandMp(sCmd);
			skillRank = _unitInfo[unitNo].getSkillRank(sCmd);
			if (mp < useMp) {
				continue;
			}
			if (cmdType == 0 || cmdType == 2) {
				for (int i = 4; i < 4 + _monsterCount; i++) {
					if (isPlayable(i)) {
						cnt++;
					}
				}

				// A single-target command (cmdSt 0) needs one target and an all-target command
				// (cmdSt 1) needs at least two.
				if (cmdSt == 0 && cnt > 0 || cmdSt == 1 && cnt > 1) {
					sCmdNew = sCmd;
					break;
				}
				continue;
			}
			if (cmdType == 1) {
				for (int i = 0; i < 0 + _charCount; i++) {
					if (isPlayable(i)) {
						hp = _unitInfo[i].getHP();
						hpMax = _unitInfo[i].getHPMaxInBuf();
						targetMp = _unitInfo[i].getMP();
						mpMax = _unitInfo[i].getMPMaxInBuf();
						// The heal thresholds grow with rank. For example, at rank 5, level 0
						// needs more than 30 HP missing and level 1 more than 60.
						if (cmdLevel == 0 && hpMax - hp > skillRank * 2 + 20) {
							cnt++;
						} else if (cmdLevel == 1 && hpMax - hp > skillRank * 4 + 40) {
							cnt++;
						} else if (cmdLevel == 2 && mpMax - targetMp > (skillRank + 1) / 2 * 20) {
							cnt++;
						} else if (cmdLevel == 3 && mpMax - targetMp > mpMax / 2) {
							cnt++;
						} else if (cmdLevel == 6 && (hpMax - hp > hpMax / 2 || mpMax - targetMp > mpMax / 2)) {
							cnt++;
						} else if (cmdLevel == 7 && hpMax - hp > skillRank * 2 + 20) {
							cnt++;
						} else if (cmdLevel == 8 && hpMax - hp > skillRank * 3 + 30) {
							cnt++;
						}
					}
				}

				if (cmdLevel == 5) {
					targetMp = _unitInfo[unitNo].getMP();
					mpMax = _unitInfo[unitNo].getMPMaxInBuf();
					if (mpMax - targetMp > 20) {
						cnt++;
					}
				}
				if (cmdSt == 0 && cnt > 0 || cmdSt == 1 && cnt > 1) {
					sCmdNew = sCmd;
					break;
				}
				continue;
			}
			if (cmdType == 3) {
				if (cmdLevel == 0 && _targetCharCount <= 0) {
					sCmdNew = sCmd;
					break;
				}
				if (cmdLevel != 0) {
					hp = _unitInfo[unitNo].getHP();
					hpMax = _unitInfo[unitNo].getHPMaxInBuf();
					// An hpMax of 0 here would throw an ArithmeticException. For example, 45 HP
					// out of 100 gives 45%.
					int hpPercent = hp * 100 / hpMax;
					if (cmdLevel == 1 && hpPercent < 50) {
						sCmdNew = sCmd;
						break;
					} else if (cmdLevel == 2 && hpPercent < 50) {
						sCmdNew = sCmd;
						break;
					} else if (cmdLevel == 3 && hpPercent <= 100) {
						sCmdNew = sCmd;
						break;
					} else if (cmdLevel == 4 && hpPercent < 50) {
						sCmdNew = sCmd;
						break;
					}
				}
				continue;
			}
			if (cmdType == 5) {
				for (int i = 4; i < 4 + _monsterCount; i++) {
					if (isPlayable(i)) {
						boolean ex = checkEx(i);
						if (!ex) {
							return sCmd;
						}
					}
				}

				continue;
			}
			if (cmdType == 6) {
				for (int i = 0; i < 0 + _charCount; i++) {
					if (isPlayable(i)) {
						boolean ex = checkEx(i);
						if (ex) {
							return sCmd;
						}
					}
				}

				continue;
			}
			if (cmdType == 4) {
				for (int i = 0; i < 0 + _charCount; i++) {
					if (!isPlayable(i)) {
						return sCmd;
					}
				}

				continue;
			}
			if (cmdType == 7) {
				// For a cmdLevel above 9, buf is not read and keeps any earlier value.
				if (cmdLevel <= 9) {
					buf = _unitInfo[unitNo].getBuf(cmdLevel);
				}
				if (buf <= 0) {
					sCmdNew = sCmd;
					break;
				}
				continue;
			}
			if (cmdType == 8) {
				if (cmdLevel <= 9) {
					for (int i = 4; i < 4 + _monsterCount; i++) {
						buf += _unitInfo[i].getBuf(cmdLevel);
					}

				}
				// Chosen when the summed monster buffs are zero or above.
				if (buf >= 0) {
					sCmdNew = sCmd;
					break;
				}
			}
		}

		return sCmdNew;
	}

	public void updateMonsterAutoCommand(int stageNo, int turnNo) {
		for (int i = 4; i < 4 + _monsterCount; i++) {
			setAutoMonsterCommand(i, stageNo, turnNo);
		}

	}

	/**
	 * rand(4) picks the default command. Boss stages (type 2) override it for the stage boss with
	 * scripted patterns keyed on turn number and HP fraction. Combo entries pass 1, so they skip
	 * the MP fallback.
	 */
	public void setAutoMonsterCommand(int unitNo, int stageNo, int turnNo) {
		int sCmd = 0;
		int hp = 0;
		int hpMax = 0;
		int unitType = _unitInfo[unitNo].getUnitType();
		sCmd = rand(4);
		hp = _unitInfo[unitNo].getHP();
		hpMax = _unitInfo[unitNo].getHPMaxInBuf();
		if (StageData.STAGE_TYPE[stageNo] == 2) {
			if (stageNo == 10) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					if (turnNo % 3 == 0) {
						sCmd = rand(3) + 1;
					} else {
						sCmd = 0;
					}
				}
				setMonsterCommand(unitNo, sCmd, 0, 0);
			} else if (stageNo == 30) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					// The comparison uses integer division. For example, hpMax 100 gives 33, so
					// this branch runs while HP is above 33.
					if (hpMax / 3 < hp) {
						if (turnNo % 5 == 0) {
							setMonsterCommand(unitNo, 3, 0, 1);
							setMonsterCommand(unitNo, 0, 1, 1);
							_unitInfo[unitNo].setSCmdCombo(1);
						} else {
							sCmd = rand(3);
							setMonsterCommand(unitNo, sCmd, 0, 0);
						}
					} else if (turnNo % 5 == 0) {
						setMonsterCommand(unitNo, 1, 0, 1);
						setMonsterCommand(unitNo, 1, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else if (turnNo % 5 == 1) {
						sCmd = rand(2) + 4;
						setMonsterCommand(unitNo, sCmd, 0, 0);
					} else if (turnNo % 5 == 2) {
						setMonsterCommand(unitNo, 3, 0, 1);
						setMonsterCommand(unitNo, 2, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else {
						sCmd = rand(3) + 1;
						setMonsterCommand(unitNo, sCmd, 0, 0);
					}
				} else {
					setMonsterCommand(unitNo, sCmd, 0, 0);
				}
			} else if (stageNo == 40) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					if (hpMax / 2 > hp) {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 0);
					}
				} else {
					setMonsterCommand(unitNo, sCmd, 0, 0);
				}
			} else if (stageNo == 45) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					if (turnNo % 50 == 0) {
						setMonsterCommand(unitNo, 3, 0, 1);
						setMonsterCommand(unitNo, 4, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else if (hpMax / 5 > hp) {
						sCmd = rand(5);
						setMonsterCommand(unitNo, sCmd, 0, 0);
					} else {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 0);
					}
				} else {
					setMonsterCommand(unitNo, sCmd, 0, 0);
				}
			} else if (stageNo == 50) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					if (hpMax / 2 > hp) {
						sCmd = rand(4);
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(5);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 0);
					}
				} else {
					setMonsterCommand(unitNo, sCmd, 0, 0);
				}
			} else if (stageNo == 55) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					if (hpMax / 5 > hp && turnNo % 5 == 0) {
						sCmd = 4;
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(4);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else if (hpMax / 5 > hp) {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(4);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else if (hpMax / 2 > hp && turnNo % 5 == 0) {
						sCmd = 3;
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(2);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 0);
					}
				} else {
					setMonsterCommand(unitNo, sCmd, 0, 0);
				}
			} else if (stageNo == 60) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					if (hpMax / 5 > hp && turnNo % 5 == 0) {
						sCmd = 4;
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(5);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						sCmd = rand(5);
						setMonsterCommand(unitNo, sCmd, 2, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else if (hpMax / 5 > hp) {
						sCmd = rand(5);
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(5);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else if (hpMax / 2 > hp && turnNo % 5 == 0) {
						sCmd = 3;
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(2);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 0);
					}
				} else {
					setMonsterCommand(unitNo, sCmd, 0, 0);
				}
			} else {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					if (turnNo % 3 == 0) {
						sCmd = rand(3) + 1;
					} else {
						sCmd = 0;
					}
				}
				setMonsterCommand(unitNo, sCmd, 0, 0);
			}
		} else {
			setMonsterCommand(unitNo, sCmd, 0, 0);
		}
	}

	/**
	 * A command written at slot n sets the count to n + 1, so combo entries must be written in
	 * slot order.
	 */
	private void setMonsterCommand(int unitNo, int sCmd, int sCmdNo, int sCmdCombo) {
		int mp = _unitInfo[unitNo].getMP();
		int useMp = _unitInfo[unitNo].getCommandMp(sCmd);
		// Outside a combo, fall back to the basic command when MP is short
		if (sCmdCombo == 0 && mp < useMp) {
			sCmd = 0;
		}
		_unitInfo[unitNo].setSCmd(sCmdNo, sCmd);
		_unitInfo[unitNo].setSCmdCount(sCmdNo + 1);
	}

	/**
	 * The command is read before the bounds check, so getCmd must tolerate an out-of-range index.
	 * The count is always set to 1, whatever battleCmdNo is.
	 */
	public boolean updateCommand(int unitNo, int battleCmdNo, int commandNo) {
		boolean effect = true;
		int cmd = _unitInfo[unitNo].getCmd(commandNo);
		int cmdCount = _unitInfo[unitNo].getCmdCount();
		if (commandNo >= cmdCount) {
			return false;
		}
		int mp = _unitInfo[unitNo].getMP();
		int cmdMp = _unitInfo[unitNo].getCommandMp(cmd);
		if (mp < cmdMp) {
			return false;
		} else {
			_unitInfo[unitNo].setSCmd(battleCmdNo, cmd);
			_unitInfo[unitNo].setSCmdCount(1);
			return effect;
		}
	}

	public boolean updateSupportCommand(int unitNo, int turnNo) {
		boolean effect = true;
		int sCmdCount = _unitInfo[unitNo].getSCmdCount();
		int supCount = _unitInfo[unitNo].getSupportCount();
		int sCmdCombo = _unitInfo[unitNo].getSCmdCombo();
		// Support commands are appended on every fifth turn to a single, non-combo command
		if (sCmdCount != 1 || turnNo % 5 != 1 || supCount <= 0 || sCmdCombo == 1) {
			return false;
		}
		int i = 0;
		do {
			if (i >= supCount) {
				break;
			}
			// Support commands fill the slots right after the existing single command.
			int cmd = _unitInfo[unitNo].getSupport(i);
			_unitInfo[unitNo].setSCmd(sCmdCount + i, cmd);
			i++;
		} while (true);
		_unitInfo[unitNo].setSCmdCount(sCmdCount + supCount);
		return effect;
	}

	/**
	 * Overwrites slots 0.. with the combo list and marks the combo, which blocks any support
	 * commands being appended later.
	 */
	public boolean updateCombo(int unitNo, int comboNo) {
		boolean effect = true;
		int comboCount = _unitInfo[unitNo].getComboCount();
		if (comboCount > 0) {
			int comboListCount = _unitInfo[unitNo].getComboListCount(comboNo);
			for (int i = 0; i < comboListCount; i++) {
				int cmd = _unitInfo[unitNo].getComboList(comboNo, i);
				_unitInfo[unitNo].setSCmd(i, cmd);
			}

			_unitInfo[unitNo].setSCmdCount(comboListCount);
			_unitInfo[unitNo].setSCmdCombo(1);
		} else {
			effect = false;
		}
		return effect;
	}

	/**
	 * Clears three slots for battle-type-1 characters only; other units keep their commands.
	 */
	public void resetCommand() {
		for (int i = 0; i < 0 + _charCount; i++) {
			if (_unitInfo[i].getBattleType() == 1) {
				_unitInfo[i].setSCmd(0, -1);
				_unitInfo[i].setSCmd(1, -1);
				_unitInfo[i].setSCmd(2, -1);
				_unitInfo[i].setSCmdCount(0);
				_unitInfo[i].setSCmdCombo(0);
			}
		}

	}

}
