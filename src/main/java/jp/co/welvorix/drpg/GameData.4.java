package jp.co.welvorix.drpg;

import java.util.Random;

public class GameData {

	private static Random rand;

	private int _charCount; // パーティ人数
	private int _monsterCount;

	// 相手についての情報
	private int _targetChar;
	private int _targetCharCount;

	private int _unitCmd;

	private int _effectType;

	private int _skillRank;
	private int[] _deffenceSkillRank;

	// ユニットデータ
	private UnitInfo[] _unitInfo;

	private void updateDebuff(int unitNo, int cmdBtNo, int cmdSt, int cmdBonus, int eneStart, int eneEnd) {
		int wStart = eneStart, wEnd = eneStart;
		int temp1 = 0, temp2 = 0, temp3 = 0;
		int deffence = 0, skillRank = 0;
		int btType = _unitInfo[unitNo].getBattleType();
		int temp = rand(10 - 1);
		int m_dex = _unitInfo[unitNo].getStDex() + _unitInfo[unitNo].getBuf(7) + _unitInfo[unitNo].getWeaponBuf(7);

		if (cmdSt == 1) { // 全体
			wStart = eneStart;
			wEnd = eneEnd;
		} else {
			if ((btType == 2) && (_targetCharCount > 0) && (isPlayable(_targetChar))) {
				// The caster hits its chosen target only when the roll is below its skill rank.
				// Otherwise it falls back to the first playable enemy that passes an 80% roll.
				if (temp < _skillRank) { // スキルランクに応じて狙った相手を対象にする
					wStart = _targetChar;
					wEnd = _targetChar;
				} else {
					// If no enemy passes the roll, wStart and wEnd keep eneStart.
					for (int i = eneStart; i < eneEnd; i++) {
						if ((isPlayable(i)) && (rand(100) >= 20)) {
							wStart = i;
							wEnd = i;
							break;
						}
					}
				}
			} else {
				for (int i = eneStart; i < eneEnd; i++) {
					if ((isPlayable(i)) && (rand(100) >= 20)) {
						wStart = i;
						wEnd = i;
						break;
					}
				}
			}
		}
		// 範囲外の指定はランダムなステータスを下げる
		if (cmdBtNo > 11) {
			// An index above 11 is replaced by a random stat index before the HP, MP and other
			// branches are tested.
			cmdBtNo = rand(8) + 2;
		}

		setBattleMsg(0, unitNo, _unitCmd, 0);

		if (cmdBtNo == 2) { // HPダウン
			for (int i = wStart; i <= wEnd; i++) {
				deffence = _unitInfo[i].getDeffence();
				skillRank = 0;
				// Only defence type 4 gives resistance here. At rank 2 or higher the unit is
				// skipped, with no buff and no message.
				if (deffence == 4) {
					skillRank = _deffenceSkillRank[4];
				}
				if ((isPlayable(i)) && (skillRank < 2)) {
					temp1 = getSt(i, cmdBtNo);
					temp2 = getSt(i, cmdBtNo - 2);
					// Reduction is a twentieth of the stat per bonus point, then a twentieth more
					// per skill rank. With stat 200, cmdBonus 3 and _skillRank 2: 10*3 = 30, then
					// 30 + 1*2 = 32.
					temp3 = (temp1 / 20) * cmdBonus;
					temp3 = temp3 + (temp3 / 20) * _skillRank;
					if (temp3 <= 0) {
						temp3 = 1;
					}
					// A reduction above a third of the current stat collapses to 1. With temp3 32,
					// any stat below 96 only loses 1.
					if (temp1 < temp3 * 3) {
						temp3 = 1;
					}
					temp3 = -1 * temp3;
					_unitInfo[i].setBuf(cmdBtNo, temp3, 3);

					// HP is set from getSt at index cmdBtNo - 2, read before the buff was applied.
					_unitInfo[i].setHP(temp2);
					_unitInfo[i].setStPm(cmdBtNo);
					_unitInfo[i].setStPmP(temp3);

					setBattleMsg(5, i, cmdBtNo, temp3);
				}
			}
		}
		// This chain is separate from the HP branch above. It cannot match cmdBtNo 2, so only one
		// branch runs per call.
		if (cmdBtNo == 3) { // MPダウン
			for (int i = wStart; i <= wEnd; i++) {
				deffence = _unitInfo[i].getDeffence();
				skillRank = 0;
				if (deffence == 4) {
					skillRank = _deffenceSkillRank[4];
				}
				if ((isPlayable(i)) && (skillRank < 2)) {
					temp1 = getSt(i, cmdBtNo);
					temp2 = getSt(i, cmdBtNo - 2);
					temp3 = (temp1 / 20) * cmdBonus;
					temp3 = temp3 + (temp3 / 20) * _skillRank + rand(3);
					if (temp3 <= 0) {
						temp3 = 1;
					}
					if (temp1 < temp3 * 3) {
						temp3 = 1;
					}
					temp3 = -1 * temp3;
					_unitInfo[i].setBuf(cmdBtNo, temp3, 3);

					_unitInfo[i].setMP(temp2);
					_unitInfo[i].setStPm(cmdBtNo);
					_unitInfo[i].setStPmP(temp3);

					setBattleMsg(5, i, cmdBtNo, temp3);
				}
			}
		} else if ((cmdBtNo >= 4) && (cmdBtNo <= 9)) { // その他のステータスダウン

			for (int i = wStart; i <= wEnd; i++) {
				deffence = _unitInfo[i].getDeffence();
				skillRank = 0;
				if (deffence == 4) {
					skillRank = _deffenceSkillRank[4];
				}
				if ((isPlayable(i)) && (skillRank < 2)) {
					temp1 = getSt(i, cmdBtNo);
					temp3 = (temp1 / 20) * cmdBonus;
					temp3 = temp3 + (temp3 / 20) * _skillRank + rand(3);
					if (temp3 <= 0) {
						temp3 = 1;
					}
					// High-dex casters add dex/20 only when the target's stat/10 exceeds it. With
					// stat 150 and dex 60, 15 > 3, so 3 is added.
					if ((temp1 / 10) > (m_dex / 20)) {
						temp3 += (m_dex / 20);
					}
					if (temp1 < temp3 * 3) {
						temp3 = 1;
					}
					temp3 = -1 * temp3;
					_unitInfo[i].setBuf(cmdBtNo, temp3, 3);

					_unitInfo[i].setStPm(cmdBtNo);
					_unitInfo[i].setStPmP(temp3);

					setBattleMsg(5, i, cmdBtNo, temp3);
				}
			}
		}

		_unitInfo[unitNo].setSkillPm(0);
		_effectType = 7;

	}

	private void updateMagic(int unitNo, int cmdBtNo, int cmdSt, int eneStart, int eneEnd) {
		int temp1 = 0, temp2 = 0, minLevel = 0, maxLevel = 30, w1 = 0, w2 = 0;
		int wStart = eneStart, wEnd = eneStart;
		int deffence = 0, skillRank = 0;
		int btType = _unitInfo[unitNo].getBattleType();
		int m_int = _unitInfo[unitNo].getStInt() + _unitInfo[unitNo].getBuf(5) + _unitInfo[unitNo].getWeaponBuf(5);
		int m_mnd = _unitInfo[unitNo].getStMnd() + _unitInfo[unitNo].getBuf(8) + _unitInfo[unitNo].getWeaponBuf(8);
		int temp = rand(10 - 1);
		int m_level = _unitInfo[unitNo].getLevel();
		
		if (cmdSt == 1) { // 全体
			wStart = eneStart;
			wEnd = eneEnd;
		} else {
			if ((btType == 2) && (_targetCharCount > 0) && (isPlayable(_targetChar))) {
				if (temp < _skillRank) { // スキルランクに応じて狙った相手を対象にする
					wStart = _targetChar;
					wEnd = _targetChar;
				} else {
					for (int i = eneStart; i <= eneEnd; i++) {
						if ((isPlayable(i)) && (rand(100) >= 20)) {
							wStart = i;
							wEnd = i;
							break;
						}
					}
				}
			} else {
				for (int i = eneStart; i <= eneEnd; i++) {
					if ((isPlayable(i)) && (rand(100) >= 20)) {
						wStart = i;
						wEnd = i;
						break;
					}
				}
			}
		}
		// A single target that is not playable is moved to the first playable unit in the enemy
		// range.
		if ((wStart == wEnd) && (!isPlayable(wStart))) {
			for (int i = eneStart; i <= eneEnd; i++) {
				if (isPlayable(i)) {
					wStart = i;
					wEnd = i;
					break;
				}
			}
		}
		maxLevel += m_level;
		for (int i = wStart; i <= wEnd; i++) {
			if (isPlayable(i)) {
				temp1 = _unitInfo[i].getStDef()
						+ _unitInfo[i].getBuf(6)
						+ _unitInfo[i].getWeaponBuf(6);
				temp2 = _unitInfo[i].getStMnd()
						+ _unitInfo[i].getBuf(8)
						+ _unitInfo[i].getWeaponBuf(8);
				int e_level = _unitInfo[i].getLevel();
				
				// minLevel is the caster's level lead capped at 10, and maxLevel is 30 plus the
				// caster's level. Base damage int - (def + mnd) / 2 is clamped between them.
				// Example: int 80, def 30, mnd 20 gives 55. A lead of 6 adds 6/3 = 2, so damage is
				// 57 plus rand(3).
				int tmpLevel = m_level - e_level;
				if (tmpLevel > 10) {
					minLevel = 10;
				} else {
					if (tmpLevel > 0) {
						minLevel = tmpLevel;
					}
				}

				w1 = m_int - ((temp1 + temp2) / 2);
				if (w1 < minLevel) {
					w1 = minLevel;
				} else {
					if (w1 > maxLevel) {
						w1 = maxLevel;
					}
				}

				if (tmpLevel < 0) {
					tmpLevel = 0;
				} else {
					if (tmpLevel > 100) {
						tmpLevel = 100;
					}
				}
				// A level lead adds a third of itself, after being clamped to 0..100.
				tmpLevel = tmpLevel / 3;
				w1 = w1 + tmpLevel + rand(3);

				if ((cmdBtNo == 0) || (cmdBtNo == 1)) {
					// 基本ダメージのまま
				} else if (cmdBtNo == 2) {
					w1 = (w1 + m_int / 10) * 2;
				} else if (cmdBtNo == 3) {
					w2 = _unitInfo[unitNo].getHP();
					// This branch clears the target's buffs and refreshes its HP/MP first. Damage
					// is then half the caster's HP, not the stat-based value.
					_unitInfo[i].resetBuf();

					_unitInfo[i].updateHPMP();
					w1 = w2 / 2;
				} else if (cmdBtNo == 4) {
					w1 += m_int / 10;
					// This branch also gives the caster MP equal to half the final formula value,
					// and marks the MP popup (StPm 1).
					_unitInfo[unitNo].setMP(_unitInfo[unitNo].getMP()
							+ w1 / 2);
					_unitInfo[unitNo].setStPm(1);
					_unitInfo[unitNo].setStPmP(w1 / 2);
				} else if (cmdBtNo == 5) {
					w2 = _unitInfo[unitNo].getHP();
					// These branches restore caster HP or MP from a quarter or fifth of missing
					// HP, and that amount also becomes the damage.
					w1 = (_unitInfo[unitNo].getHPMax() - w2) / 4;
					_unitInfo[unitNo].setHP(_unitInfo[unitNo].getHP() + w1);
					_unitInfo[unitNo].setStPm(0);
					_unitInfo[unitNo].setStPmP(w1);
				} else if (cmdBtNo == 6) {
					w2 = _unitInfo[unitNo].getHP();
					w1 = (_unitInfo[unitNo].getHPMax() - w2) / 5;
					_unitInfo[unitNo].setMP(_unitInfo[unitNo].getMP() + w1);
					_unitInfo[unitNo].setStPm(1);
					_unitInfo[unitNo].setStPmP(w1);
				} else if (cmdBtNo == 7) {
					w1 = w1 + m_int;
				} else if (cmdBtNo == 8) {
					w1 = w1 + m_int / 5;
				} else if (cmdBtNo == 9) {
					w1 = w1 + m_int / 2;
				} else if (cmdBtNo == 10) {
					w1 = _unitInfo[unitNo].getHP() / 2;
				} else if (cmdBtNo == 11) {
					w2 = _unitInfo[unitNo].getHP();
					w1 = w2;
				} else if (cmdBtNo == 12) {
					w1 += _unitInfo[unitNo].getHP() / 10;
				} else if (cmdBtNo == 13) {
					w1 += m_mnd / 3;
				}

				// Each skill rank adds 10%, floored per tenth. With 57 and rank 3: 57 + 5*3 = 72.
				w1 += (w1 / 10) * _skillRank;

				deffence = _unitInfo[i].getDeffence();
				// Defence types 1 and 2 remove 10% per defence rank. Type 4 instead has a chance
				// of nullifying the hit entirely, higher with rank.
				if (deffence == 1) {
					skillRank = _deffenceSkillRank[1];
					w1 -= (w1 / 10) * skillRank;
				} else if (deffence == 2) {
					skillRank = _deffenceSkillRank[2];
					w1 -= (w1 / 10) * skillRank;
				} else if (deffence == 4) {
					skillRank = _deffenceSkillRank[4];
					if (rand(7) < skillRank) {
						w1 = 0;
					}
				}

				// 状態異常3が残っていればダメージ倍増して解除
				temp = _unitInfo[i].getExTurn(3);
				// A pending status 3 doubles this hit and is consumed by it, both data and turns.
				if (temp > 0) {
					w1 *= 2;
					_unitInfo[i].setExData(3, 0);
					_unitInfo[i].setExTurn(3, 0);
				}

				setBattleMsg(0, unitNo, _unitCmd, 0);
				setBattleMsg(1, i, w1, 0);
				_unitInfo[i].setAnimeNo(3);
				_unitInfo[i].minusHp(w1);

				_unitInfo[i].setStPm(0);
				_unitInfo[i].setStPmP(w1 * -1);
			}
		}
		_unitInfo[unitNo].setAnimeNo(2);
		_unitInfo[unitNo].setSkillPm(0);

		if ((cmdBtNo >= 0) && (cmdBtNo <= 3)) {
			_effectType = 3;
		} else if ((cmdBtNo >= 4) && (cmdBtNo <= 8)) {
			_effectType = 4;
		} else {
			_effectType = 5;
		}
        // Casters with skill rank 4 or more gain 5 TP per cast, once and not per target.
        if (_skillRank >= 4)
		   _unitInfo[unitNo].plusTP(5);
	}

	private void updateHeal(int unitNo, int cmdBtNo, int cmdSt, int cmdBonus) {
		int m_mnd = _unitInfo[unitNo].getStMnd(), w1 = 0, val1 = 0, val2 = 0, temp1 = 0, btType = _unitInfo[unitNo].getBattleType();
		int target = 0, s1 = 0, t1 = 0;
		int wStart = unitNo;
		int wEnd = unitNo;

		if (cmdBtNo == 8) {
			// Command 8 is replaced by a random heal type whose range grows with skill rank.
			cmdBtNo = rand(_skillRank + 2);
		}
		// 0: HP基準で対象選択, 1: MP基準で対象選択, 2: HP基準で対象選択
		int temp = 0;
		// temp picks the selection basis: 1 means lowest MP percentage, while 0 and 2 mean lowest
		// HP percentage.
		if ((cmdBtNo == 2) || (cmdBtNo == 3) || (cmdBtNo == 5)) {
			temp = 1;
		} else if ((cmdBtNo == 6) || (cmdBtNo == 7)) {
			temp = 2;
		}

		if (cmdSt == 1) { // 全体
			if (btType == 1) {
				wStart = 0;
				wEnd = _charCount + 0 - 1;
			} else if (btType == 2) {
				wStart = 4;
				wEnd = _monsterCount + 4 - 1;
			}
		} else {

			if (btType == 1) {
				s1 = 0;
				t1 = 0;
				target = _charCount;
			} else if (btType == 2) {
				s1 = 4;
				t1 = 4;
				target = _monsterCount;
			}

			// With single target, t1 starts at the side's first index. That index is healed if no
			// unit is playable.
			for (int i = s1; i < s1 + target; i++) {
				if (((temp == 0) || (temp == 2)) && (isPlayable(i))) {

					temp1 = _unitInfo[i].getHP();
					if (temp1 > 0) {
						// Percent of buffed max, floored to 1 when HP is positive. With HP 30 of
						// 120 the value is 25. A zero value resets the comparison, so a later unit
						// can replace it.
						temp1 = (temp1 * 100) / _unitInfo[i].getHPMaxInBuf();
						if (temp1 < 1) {
							temp1 = 1;
						}
					}
					if ((val2 <= 0) || (val2 > temp1)) {
						t1 = i;
						val2 = temp1;
					}
				} else if ((temp == 1) && (isPlayable(i))) {
					temp1 = _unitInfo[i].getMP();
					if (temp1 > 0) {
						temp1 = (temp1 * 100) / _unitInfo[i].getMPMaxInBuf();
						if (temp1 < 1) {
							temp1 = 1;
						}
					}
					if ((val1 <= 0) || (val1 > temp1)) {
						t1 = i;
						val1 = temp1;
					}
				}
			}
			wStart = t1;
			wEnd = t1;
		}

		if (cmdBtNo == 0) {
			// Example: mind 55 gives 55/10*2 + 20 = 30. cmdBonus 2 raises it to 32, and skill rank
			// 1 to 35.
			w1 = m_mnd / 10 * 2 + 20;
		} else if (cmdBtNo == 1) {
			w1 = m_mnd / 10 * 2 + 40;
		} else if (cmdBtNo == 2) {
			w1 = _unitInfo[unitNo].getHP() / 5;
		} else if (cmdBtNo == 3) {
			w1 = _unitInfo[unitNo].getHPMaxInBuf() / 10;
		} else if (cmdBtNo == 4) {
			// 回復量は対象ごとに最大HPで決まる
		} else if (cmdBtNo == 5) {
			w1 = m_mnd / 5 + 30;
		} else if (cmdBtNo == 6) {
			w1 = m_mnd / 10 * 1 + 10;
		} else if (cmdBtNo == 7) {
			w1 = m_mnd / 10 * 1 + 20;
		}
		w1 += (w1 / 20) * cmdBonus;
		w1 += (w1 / 10) * _skillRank;

		setBattleMsg(0, unitNo, _unitCmd, 0);

		for (int i = wStart; i <= wEnd; i++) {
			if (isPlayable(i)) {
				if ((cmdBtNo >= 0) && (cmdBtNo <= 1)) {
					_unitInfo[i].setHP(_unitInfo[i].getHP() + w1);
					_unitInfo[i].setStPm(0);
					_unitInfo[i].setStPmP(w1);

					setBattleMsg(6, i, 0, w1);
				} else if (cmdBtNo == 2) { // 自分のHPをMPに変換
					// HP is moved from caster to caster. The loop runs once for single target, but
					// once per playable ally for the whole party.
					val1 = _unitInfo[unitNo].getHP();
					_unitInfo[unitNo].setHP(val1 - w1);
					val1 = _unitInfo[unitNo].getMP();
					_unitInfo[unitNo].setMP(val1 + w1);

					_unitInfo[unitNo].setStPm(1);
					_unitInfo[unitNo].setStPmP(w1);
				} else if (cmdBtNo == 3) { // 自分のHPを対象のMPに変換
					val1 = _unitInfo[unitNo].getHP();
					_unitInfo[unitNo].setHP(val1 - w1);

					_unitInfo[unitNo].setStPm(0);
					_unitInfo[unitNo].setStPmP(w1 * -1);

					val1 = _unitInfo[i].getMP();
					_unitInfo[i].setMP(val1 + w1);
					_unitInfo[i].setStPm(1);
					_unitInfo[i].setStPmP(w1);
				} else if (cmdBtNo == 4) { // 全回復
					// Full heal uses each target's own buffed max HP and ignores the w1 computed
					// above.
					w1 = _unitInfo[i].getHPMaxInBuf();
					_unitInfo[i].setHP(w1);
					_unitInfo[i].setStPm(0);
					_unitInfo[i].setStPmP(w1);
				} else if (cmdBtNo == 5) {
					_unitInfo[unitNo].setMP(_unitInfo[unitNo].getMP() + w1);
					_unitInfo[unitNo].setStPm(1);
					_unitInfo[unitNo].setStPmP(w1);
				} else if (cmdBtNo == 6) {
					_unitInfo[i].setHP(_unitInfo[i].getHP() + w1);
					_unitInfo[i].setMP(_unitInfo[i].getMP() + w1);
					_unitInfo[i].setStPm(0);
					_unitInfo[i].setStPmP(w1);
				} else if (cmdBtNo == 7) {
					_unitInfo[i].setHP(_unitInfo[i].getHP() + w1);
					_unitInfo[i].setStPm(0);
					_unitInfo[i].setStPmP(w1);
				}
			}
		}
		_unitInfo[unitNo].setSkillPm(0);
		_effectType = 15;
	}

	private void updateResult(int unitNo, int cmdBtNo, int cmdSt, int cmdBonus) {
		int m_mnd = _unitInfo[unitNo].getStMnd(), w1 = 0, target = 0, btType = _unitInfo[unitNo].getBattleType();
		int wStart = unitNo;
		int wEnd = unitNo;

		if (cmdSt == 1) { // 全体
			if (btType == 1) {
				wStart = 0;
				wEnd = _charCount + 0 - 1;
			} else if (btType == 2) {
				wStart = 4;
				wEnd = _monsterCount + 4 - 1;
			}
		} else {
			if (btType == 1) {
				target = 0;
				// The first fallen unit on the caster's side is chosen. If none has fallen, the
				// first index is kept, and the revive loop below skips it.
				for (int i = 0; i < _charCount + 0; i++) {
					if (!isPlayable(i)) {
						target = i;
						break;
					}
				}
			} else if (btType == 2) {
				target = 4;
				for (int i = 4; i < _monsterCount + 4; i++) {
					if (!isPlayable(i)) {
						target = i;
						break;
					}
				}
			}
			wStart = target;
			wEnd = target;
		}

		if (cmdBtNo == 0) {
			w1 = m_mnd / 10 * 3 + 30;
		} else if (cmdBtNo == 1) {
			w1 = m_mnd / 10 * 1 + 10;
		} else if (cmdBtNo == 2) {
			w1 = m_mnd / 10 * 2 + 20;
		}
		w1 += (w1 / 20) * cmdBonus;
		w1 += (w1 / 10) * _skillRank;

		// 戦闘不能のユニットだけを蘇生
		for (int i = wStart; i <= wEnd; i++) {
			if (!isPlayable(i)) {
				// HP is set, not added, so a revived unit starts at exactly w1. Example: mind 40,
				// command 0 gives 40/10*3 + 30 = 42 before bonuses.
				_unitInfo[i].setHP(w1);
				_unitInfo[i].setStPm(0);
				_unitInfo[i].setStPmP(w1);
				_unitInfo[i].setClipType(1);
			}
		}
		_unitInfo[unitNo].setSkillPm(0);
		_effectType = 15;
	}

	private void updateTrick(int unitNo, int cmdBtNo, int cmdSt, int cmdBonus,
			int eneStart, int eneEnd) {
		int w1 = 0, w2 = 0, wStart = eneStart, wEnd = eneStart, deffence = 0, skillRank = 0, cnt1 = 0;

		if (cmdBtNo == 5) {
			// Command 5 becomes a random status 1 or higher, widening with skill rank.
			cmdBtNo = rand(_skillRank / 2 + 1) + 1;
		}

		if (cmdSt == 1) { // 全体
			wStart = eneStart;
			wEnd = eneEnd;
		} else {
			for (int i = eneStart; i < eneEnd; i++) {
				w1 = _unitInfo[i].getExData(cmdBtNo);
				cnt1 = _unitInfo[i].getExTurn(cmdBtNo);
				// Single target prefers a playable enemy without this status already set, subject
				// to an 80% roll.
				if ((isPlayable(i)) && (rand(100) >= 20) && (w1 == 0)) {
					wStart = i;
					wEnd = i;
					break;
				}
			}
		}

		setBattleMsg(0, unitNo, _unitCmd, 0);

		for (int i = wStart; i <= wEnd; i++) {
			deffence = _unitInfo[i].getDeffence();
			skillRank = 0;
			if (deffence == 4) {
				skillRank = _deffenceSkillRank[4];
			}
			// Defence type 4 at rank 4 or higher blocks every status.
			if ((isPlayable(i)) && (skillRank < 4)) {

				// 装備品2番によっては状態異常を無効化
				if (cmdBtNo == 1) {
					w2 = _unitInfo[i].getWeaponData(2);
					// Equipment slot 2 value 119 blocks all four statuses. Each of 115-118 blocks
					// one.
					if ((w2 == 115) || (w2 == 119)) {
						w1 = 0;
						cnt1 = 0;
					} else {
						w1 = cmdBonus * 5 + 5;
						cnt1 = 3;
					}
					_effectType = 11;
				} else if (cmdBtNo == 2) {
					w2 = _unitInfo[i].getWeaponData(2);
					if ((w2 == 116) || (w2 == 119)) {
						w1 = 0;
						cnt1 = 0;
					} else {
						w1 = 5;
						cnt1 = rand(cmdBonus + 5);
					}
					_effectType = 12;
				} else if (cmdBtNo == 3) {
					w2 = _unitInfo[i].getWeaponData(2);
					if ((w2 == 117) || (w2 == 119)) {
						w1 = 0;
						cnt1 = 0;
					} else {
						w1 = 5;
						cnt1 = rand(cmdBonus + 5);
					}
					_effectType = 13;
				} else if (cmdBtNo == 4) {
					w2 = _unitInfo[i].getWeaponData(2);
					if ((w2 == 118) || (w2 == 119)) {
						w1 = 0;
						cnt1 = 0;
					} else {
						w1 = 5;
						cnt1 = rand(cmdBonus + 3);
					}
					_effectType = 14;
				}

				// Skill rank extends only a status that actually lands. Blocked or zero-turn
				// results stay at 0.
				if ((w1 > 0) && (cnt1 > 0)) {
					cnt1 += (_skillRank / 2);
				}

				setBattleMsg(7, i, cmdBtNo, w1);

				_unitInfo[i].setExData(cmdBtNo, w1);
				_unitInfo[i].setExTurn(cmdBtNo, cnt1);
				// judgeEx is called after data and turns are written, so it sees the new values.
				_unitInfo[i].judgeEx();

				_unitInfo[i].setExPm(cmdBtNo);
				_unitInfo[i].setExPmP(w1);
			}
		}
		_unitInfo[unitNo].setSkillPm(0);
	}

}
