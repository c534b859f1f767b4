package jp.co.welvorix.drpg;

import java.util.Random;

public class GameData {
    /**
     * 乱数
     */
    private static Random rand;
    /**
     * 仲間数
     */
    private int _charCount;
    /**
     * 敵数
     */
    private int _monsterCount;
    /**
     * 防御のスキルレベル
     */
    private int[] _deffenceSkillRank;
    /**
     * ユニットのデータ
     */
    private UnitInfo[] _unitInfo;
    /**
     * コマンドのスキルレベル
     */
    private int _skillRank;
    /**
     * 敵の攻撃を引き受ける仲間
     */
    private int _targetChar;
    /**
     * 攻撃を引き受ける回数
     */
    private int _targetCharCount;
    /**
     * 選択したコマンド
     */
    private int _unitCmd;
    /**
     * エフェクトの種類
     */
    private int _effectType;

    /**
     * 攻撃(物理・魔法)の更新
     */
    public void updateFight(int unitNo, int cmdLevelDeafult,
            int cmdSt, int eneStart, int eneEnd) {
        // damage is declared outside the target loop and is only overwritten on a hit. A miss
        // therefore keeps the value from the previous target. The final value also drives the
        // effect type chosen at the end.
        int damage = 0;
        int minDamage = 0;
        int maxDamage = 20;
        int hitCritial = 0;

        int m_str = _unitInfo[unitNo].getStStr() +
                _unitInfo[unitNo].getBuf(4) +
                _unitInfo[unitNo].getWeaponBuf(4);

        int m_dex = _unitInfo[unitNo].getStDex() +
                _unitInfo[unitNo].getBuf(7) +
                _unitInfo[unitNo].getWeaponBuf(7);

        int weaponNo = _unitInfo[unitNo].getWeaponData(0);
        int weaponType = ItemData.WEAPON_TYPE[weaponNo];

        int cmdLevel = cmdLevelDeafult;

        // ランダム攻撃
        if (cmdLevel == 12) {
            cmdLevel = rand(6);
        }

        int m_level = _unitInfo[unitNo].getLevel();

        int unitCount = eneEnd - eneStart;
        int unitType = _unitInfo[unitNo].getUnitType();

        int wStart, wEnd;
        int target = rand(9);

        // Target range selection. wStart and wEnd are inclusive unit indices. cmdSt 1 hits the
        // whole enemy range.
        if (cmdSt == 1) {
            wStart = eneStart;
            wEnd = eneEnd;
        }
        // 攻撃対象 仲間の場合
        else if (_unitInfo[unitNo].getBattleType() == 2
                && _targetCharCount > 0
                && isPlayable(_targetChar)
                && target < _deffenceSkillRank[0]) {
            wStart = _targetChar;
            wEnd = _targetChar;
        } else if (cmdLevel == 6) {
            // A spread attack hits skillRank/2+1 consecutive units, starting at a random one. For
            // example, rank 4 gives 3 units, capped at eneEnd.
            int hitCount = (_skillRank / 2) + 1;

            wStart = eneStart + rand(unitCount + 1);
            wEnd = wStart + hitCount;

            if (wEnd > eneEnd) {
                wEnd = eneEnd;
            }

            // If the random start unit cannot act, the spread falls back to the whole enemy range.
            if (!isPlayable(wStart)) {
                wStart = eneStart;
                wEnd = eneEnd;
            }
        } else {
            wStart = eneStart + rand(unitCount + 1);
            wEnd = wStart;
        }

        // A single target that cannot act is moved to the first unit in the enemy range that can.
        // If none can, the target stays put and the loop below skips it.
        if (wStart == wEnd && !isPlayable(wStart)) {
            for (int i = eneStart; i <= eneEnd; i++) {
                if (isPlayable(i) == true) {
                    wStart = i;
                    wEnd = i;
                    break;
                }
            }
        }

        // The cap is 20 plus the attacker's level. It also caps several skill bonuses below.
        maxDamage += m_level;

        for (int i = wStart; i <= wEnd; i++) {
            if (isPlayable(i) == true) {
                int enemy = i;
                int armNo = _unitInfo[enemy].getWeaponData(1);
                int armType = ItemData.WEAPON_TYPE[armNo];
                int e_level = _unitInfo[enemy].getLevel();
                int e_def = _unitInfo[enemy].getStDef() +
                        _unitInfo[enemy].getBuf(6) +
                        _unitInfo[enemy].getWeaponBuf(6);
                int e_agi = _unitInfo[enemy].getStAgi() +
                        _unitInfo[enemy].getBuf(9) +
                        _unitInfo[enemy].getWeaponBuf(9);

                // A level lead over the target sets a damage floor of up to 10. minDamage is not
                // reset per target, so a floor set by one target carries over to the next ones in
                // the range.
                int damageLevel = m_level - e_level;
                if (damageLevel > 10) {
                    minDamage = 10;
                } else if (damageLevel > 0) {
                    minDamage = damageLevel;
                }

                int hit = m_dex - e_agi;

                if (hit < 0) {
                    hit = 0;
                } else if (hit > 10) {
                    hit = 10;
                }

                // A hit lands unless rand returns 0. The dex-minus-agi gap is first clamped to
                // 0..10, so a wider gap widens the range rand draws from.
                if (rand(hit + 2) > 0) {
                    // The base damage is kept between minDamage and maxDamage. For example, with
                    // m_str 30, e_def 12 and level 5, the raw value is 18 and the cap is 25, so 18
                    // stands.
                    damage = m_str - e_def;

                    if (damage < minDamage) {
                        damage = minDamage;
                    } else if (damage > maxDamage) {
                        damage = maxDamage;
                    }

                    // damageLevel is reused here as a flat bonus. It is clamped to 0..100 and then
                    // divided by 3, so a 9-level lead adds 3.
                    if (damageLevel < 0) {
                        damageLevel = 0;
                    } else if (damageLevel > 100) {
                        damageLevel = 100;
                    }
                    
                    damageLevel /= 3;

                    // This is a matchup bonus of 1.5x. Armor type 6 is weak to weapon types 0 and
                    // 1, and armor type 5 is weak to weapon types 2 and 3.
                    if (armType == 6 && (weaponType == 0 || weaponType == 1)) {
                        damage += damage / 2;
                    } else if (armType == 5 && (weaponType == 2 || weaponType == 3)) {
                        damage += damage / 2;
                    }

                    damage = damage
                            +damageLevel
                            +rand(3);
                }

                // 通常攻撃：ユニットの種類により知力・精神力を加算
                if (cmdLevel == 0) {
                    // Only normal attacks that already deal damage get the int or mnd bonus, at
                    // 1/15 of the stat, and only for the listed unit types.
                    if(damage > 0) {
                        if (unitType == 4 || unitType == 8) {
                            damage += (_unitInfo[unitNo].getStInt()
                                    + _unitInfo[unitNo].getBuf(5)
                                    + _unitInfo[unitNo].getWeaponBuf(5))/15;
                        } else if (unitType == 3 || unitType == 5
                                || unitType == 7) {
                            damage += (_unitInfo[unitNo].getStMnd()
                                    + _unitInfo[unitNo].getBuf(8)
                                    + _unitInfo[unitNo].getWeaponBuf(8))/15;
                        }
                    }
                }
                // スキル攻撃：素早さを参考
                else if(cmdLevel == 1){
                    // The agi bonus is half of agi, capped at maxDamage, then halved again when
                    // added. For example, agi 40 gives 20, which adds 10.
                    int bonusDamage = (_unitInfo[unitNo].getStAgi()
                            + _unitInfo[unitNo].getBuf(9)
                            + _unitInfo[unitNo].getWeaponBuf(9)) / 2;

                    if (bonusDamage > maxDamage) {
                        bonusDamage = maxDamage;
                    }

                    damage += bonusDamage / 2;
                }
                // スキル攻撃：ダメージ1.5倍
                else if (cmdLevel == 2) {
                    damage += damage / 2;
                }
                // スキル攻撃：MP回復
                else if (cmdLevel == 3) {
                    // The MP gain is only granted on a damaging hit with a skill rank above 0.
                    if (damage > 0) {
                        if (_skillRank > 0) {
                            int mp = _unitInfo[unitNo].getMP();
                            _unitInfo[unitNo].setMP(rand(_skillRank + 1) * (_skillRank) + 1 + mp);
                        }
                    }
                }
                // スキル攻撃：攻撃力アップ（スキル）
                else if (cmdLevel == 4) {
                    damage += m_str / 10;
                }
                // スキル攻撃：攻撃力アップ（消費すくなめ）
                else if (cmdLevel == 5) {
                    damage += damage / 2;
                }
                // スキル攻撃：范囲
                else if (cmdLevel == 6) {
                    int bonusDamage = m_str / 3;

                    if (bonusDamage > maxDamage) {
                        bonusDamage = maxDamage;
                    }
                    
                    // For example, m_str 45 gives 15. 15/5*3 adds 9.
                    damage += (bonusDamage / 5) * 3;
                }
                // スキル攻撃：攻撃力アップ（消費多め）
                else if (cmdLevel == 7) {
                    damage += (damage / 10) * 6;
                }
                // スキル攻撃：防御力を参考
                else if (cmdLevel == 8) {
                    int bonusDamage = (_unitInfo[unitNo].getStDef()
                            + _unitInfo[unitNo].getBuf(6)
                            + _unitInfo[unitNo].getWeaponBuf(6)) / 2;

                    if (bonusDamage > maxDamage) {
                        bonusDamage = maxDamage;
                    }
                    
                    damage += bonusDamage / 2;
                }
                // スキル攻撃：確定５０％
                else if (cmdLevel == 9) {
                    // These levels replace the computed damage with a fixed fraction of the
                    // target's current HP, ignoring the earlier hit and miss result.
                    int e_hp = _unitInfo[enemy].getHP();
                    damage = e_hp / 2;
                }
                // スキル攻撃：確定20％
                else if (cmdLevel == 10) {
                    int e_hp = _unitInfo[enemy].getHP();
                    damage = e_hp / 5;
                }
                // スキル攻撃：精神力を参考
                else if (cmdLevel == 11) {
                    int bonusDamage = (_unitInfo[unitNo].getStMnd()
                            + _unitInfo[unitNo].getBuf(8)
                            + _unitInfo[unitNo].getWeaponBuf(8)) / 2;

                    if (bonusDamage > maxDamage) {
                        bonusDamage = maxDamage;
                    }
                    
                    damage += bonusDamage / 2;
                }

                // Each skill rank adds 1/20 of the damage. For example, 40 damage at rank 3
                // becomes 46.
                damage += (damage / 20) * _skillRank;
                int deffence = _unitInfo[enemy].getDeffence();

                // 敵の防御スタイル
                if (deffence == 1) {
                    int skillRank = _deffenceSkillRank[1];
                    damage -= ((damage / 10) * skillRank);
                } else if (deffence == 2) {
                    int skillRank = _deffenceSkillRank[2];
                    damage -= ((damage / 10) * skillRank);
                } else if (deffence == 4) {
                    int skillRank = _deffenceSkillRank[4];
                    
                    if (rand(7) < skillRank) {
                        damage = 0;
                    }
                }

                // 睡眠中ならダメージ2倍で目を覚ます
                int sleep = _unitInfo[enemy].getExTurn(3);
                // Sleep doubles the damage and then clears both the sleep data and its turn count,
                // so the bonus applies once.
                if (sleep > 0) {
                    damage *= 2;
                    _unitInfo[enemy].setExData(3, 0);
                    _unitInfo[enemy].setExTurn(3, 0);
                }

                // Weapon effects only trigger on damage above 0. Several of them halve the damage
                // in exchange for a status effect or recovery.
                if (damage > 0) {
                	_unitInfo[unitNo].plusTP(5);

                    int ex = 0;

                    int turn = 0;
                    int juel;

                    if (weaponNo == 2) {
                        if (rand(3) == 0) {
                            juel = _unitInfo[enemy].getWeaponData(2);
                            // Target jewels 115 and 119 block this status. ex and turn stay 0
                            // then, which clears the slot instead of setting it.
                            if ((juel != 115 && juel != 119)) {
                                ex = 5;
                                turn = rand(3);
                            }
                            _unitInfo[enemy].setExData(1, ex);
                            _unitInfo[enemy].setExTurn(1, turn);
                            _unitInfo[enemy].judgeEx();

                            // ダメージを半分にする
                            damage /= 2;
                        }
                    }
                    else if (weaponNo == 5) {
                        if (rand(3) == 0) {
                            juel = _unitInfo[enemy].getWeaponData(2);

                            if (juel != 116 && juel != 119) {
                                ex = 5;
                                turn = rand(5);
                            }
                            _unitInfo[enemy].setExData(2, ex);
                            _unitInfo[enemy].setExTurn(2, turn);
                            _unitInfo[enemy].judgeEx();

                            // ダメージを半分にする
                            damage /= 2;
                        }
                    }
                    else if (weaponNo == 6) {
                        if (rand(3) == 0) {
                            juel = _unitInfo[enemy].getWeaponData(2);
                            if (juel != 115 && juel != 119) {
                                ex = 20;
                                turn = rand(5);
                            }
                            _unitInfo[enemy].setExData(1, ex);
                            _unitInfo[enemy].setExTurn(1, turn);
                            _unitInfo[enemy].judgeEx();
                        }
                    }
                    else if (weaponNo == 7) {
                    	// This weapon grants TP twice on every damaging hit.
                    	_unitInfo[unitNo].plusTP(5);
                        if (rand(3) == 0) {
                            // ダメージを半分にする
                            damage /= 2;
                        }
                    }
                    else if (weaponNo == 8) {
                        if (rand(3) == 0) {
                            juel = _unitInfo[enemy].getWeaponData(2);
                            if (juel != 117 && juel != 119) {
                                ex = 5;
                                turn = rand(5);
                            }
                            _unitInfo[enemy].setExData(3, ex);
                            _unitInfo[enemy].setExTurn(3, turn);
                            _unitInfo[enemy].judgeEx();

                            // ダメージを半分にする
                            damage /= 2;
                        }
                    }
                    else if (weaponNo == 9) {
                        int hp = _unitInfo[unitNo].getHP();
                        // Damage grows with the HP the attacker is missing.
                        damage += (_unitInfo[unitNo].getHPMax() - hp);
                    }
                    else if (weaponNo == 19) {
                        if (rand(5) == 0) {
                            damage *= 2;
                            hitCritial = 1;
                        }
                    }
                    else if (weaponNo == 22) {
                        if (rand(3) == 0) {
                            damage *= 2;
                            hitCritial = 1;
                        }
                    }
                    else if (weaponNo == 23) {
                        if (rand(3) == 0) {
                        	_unitInfo[unitNo].plusTP(5);
                            damage *= 2;
                            hitCritial = 1;
                        }
                    }
                    else if (weaponNo == 24) {
                        damage += (_unitInfo[unitNo].getHP() / 2);
                    } else if (weaponNo == 33) {
                        if (rand(5) == 0) {
                            int hp = _unitInfo[unitNo].getHP();
                            // The HP buff is 1/20 of max HP, applied to both the buff slot and
                            // current HP.
                            int buf = _unitInfo[unitNo].getHPMax() / 20;
                            _unitInfo[unitNo].setBuf(2, buf, 3);
                            _unitInfo[unitNo].setHP(hp + buf);
                            _unitInfo[unitNo].setStPm(2);
                            _unitInfo[unitNo].setStPmP(buf);
                            // ダメージを半分にする
                            damage /= 2;
                        }
                    } else if (weaponNo == 36) {
                        if (rand(5) == 0) {
                            int hp = _unitInfo[unitNo].getHP();
                            int buf = _unitInfo[unitNo].getHPMax() / 10;
                            _unitInfo[unitNo].setBuf(2, buf, 3);
                            _unitInfo[unitNo].setHP(hp + buf);
                            _unitInfo[unitNo].setStPm(2);
                            _unitInfo[unitNo].setStPmP(buf);
                            // ダメージを半分にする
                            damage /= 2;
                        }
                    }
                    else if (weaponNo == 38) {
                        if (rand(2) == 0) {
                            damage *= 2;
                            hitCritial = 1;
                        }
                    }
                    else if (weaponNo == 39) {
                        if (rand(3) == 0) {
                        	_unitInfo[unitNo].resetEx();
                        }
                    } else if (weaponNo == 49) {
                        int hp = _unitInfo[unitNo].getHP();
                        int buf = rand(10);
                        if (buf > 5) {
                            _unitInfo[unitNo].setHP(hp + buf);
                            _unitInfo[unitNo].setStPm(0);
                            _unitInfo[unitNo].setStPmP(buf);
                        }
                    } else if (weaponNo == 51) {
                        int mp = _unitInfo[unitNo].getMP();
                        int buf = rand(10);
                        if (buf > 5) {
                            _unitInfo[unitNo].setMP(mp + buf);
                            _unitInfo[unitNo].setStPm(1);
                            _unitInfo[unitNo].setStPmP(buf);
                        }
                    } else if (weaponNo == 52) {
                        if (rand(3) == 0) {
                            int hp = _unitInfo[unitNo].getHP();
                            int buf = rand(10) + 30;
                            _unitInfo[unitNo].setHP(hp + buf);
                            _unitInfo[unitNo].setStPm(0);
                            _unitInfo[unitNo].setStPmP(buf);
                            // ダメージを半分にする
                            damage /= 2;
                        }
                    } else if (weaponNo == 53) {
                        if (rand(3) == 0) {
                            int mp = _unitInfo[unitNo].getMP();
                            int buf = rand(10) + 30;
                            _unitInfo[unitNo].setMP(mp + buf);
                            _unitInfo[unitNo].setStPm(1);
                            _unitInfo[unitNo].setStPmP(buf);
                            // ダメージを半分にする
                            damage /= 2;
                        }
                    } else if (weaponNo == 54) {
                        if (rand(3) == 0) {
                            int hp = _unitInfo[unitNo].getHP();
                            int buf = rand(10) + 50;
                            _unitInfo[unitNo].setHP(hp + buf);
                            _unitInfo[unitNo].setStPm(0);
                            _unitInfo[unitNo].setStPmP(buf);
                            int mp = _unitInfo[unitNo].getMP();
                            buf = rand(10) + 50;
                            _unitInfo[unitNo].setMP(mp + buf);
                            // ダメージを半分にする
                            damage /= 2;
                        }
                    }
                }

                // HP is reduced and the popup value is stored as negative damage before the
                // counter check. The counter only zeroes the local damage, not the HP already
                // lost.
                _unitInfo[enemy].setAnimeNo(3);
                _unitInfo[enemy].minusHp(damage);
                _unitInfo[enemy].setStPm(0);
                _unitInfo[enemy].setStPmP(damage * -1);
                setBattleMsg(0, unitNo, _unitCmd, 0);
                setBattleMsg(1, enemy, damage, 0);

                int counter = _unitInfo[enemy].getCounter();
                // Counter stance. The roll succeeds when rand(10) is below rank 3 of the defence
                // skill, and the returned damage is stored on the attacker for later resolution.
                if (counter == 3) {
                    int e_str = _unitInfo[enemy].getStStr()
                            + _unitInfo[enemy].getBuf(4)
                            + _unitInfo[enemy].getWeaponBuf(4);
                    int e_dex = _unitInfo[enemy].getStDex()
                            + _unitInfo[enemy].getBuf(7)
                            + _unitInfo[enemy].getWeaponBuf(7);

                    int m_def = _unitInfo[unitNo].getStDef()
                            + _unitInfo[unitNo].getBuf(6)
                            + _unitInfo[unitNo].getWeaponBuf(6);
                    int m_agi = _unitInfo[unitNo].getStAgi()
                            + _unitInfo[unitNo].getBuf(9)
                            + _unitInfo[unitNo].getWeaponBuf(9);

                    int skillRank = _deffenceSkillRank[3];

                    if (rand(10) < skillRank) {
                        // The counter damage is (e_str+e_dex+m_str)/2 minus the attacker's def,
                        // floored at 0. It is then raised by rank tenths.
                        int counterDamage = ((e_str + e_dex + m_str) / 2)
                                - m_def;
                        if (counterDamage < 0) {
                            counterDamage = 0;
                        }
                        counterDamage += rand(3);

                        counterDamage += ((counterDamage / 10) * skillRank);

                        // Clearing damage here makes the end-of-turn effect show a miss.
                        damage = 0;
                        _unitInfo[unitNo].setCounterPm(0);
                        _unitInfo[unitNo].setCounterPmP(counterDamage);
                        _unitInfo[unitNo].setCounterUnit(enemy);
                    }
                }
            }
        }

        _unitInfo[unitNo].setAnimeNo(1);
        _unitInfo[unitNo].setSkillPm(0);

        _effectType = 2;
        // Effect IDs depend on the last processed target's damage: a miss, a critical or a normal
        // hit. Weapon types 0 and 1 use a separate set of IDs.
        if (damage == 0) {
            _effectType = 18;
        } else if (hitCritial == 1) {
            _effectType = 20;
        }

        if (weaponType == 0
                || weaponType == 1) {
            _effectType = 1;

            if (damage == 0) {
                _effectType = 17;
            } else if (hitCritial == 1) {
                _effectType = 19;
            }
        }
    }

    /**
     * 防御の更新
     */
    private void updateDeffence(int unitNo, int cmdLevelDeafult, int cmdSt) {
        int cmdLevel = cmdLevelDeafult;
        int wStart = unitNo;
        int wEnd = unitNo;

        int battleType = _unitInfo[unitNo].getBattleType();

        // cmdSt 1 widens the effect to a side. Battle type 1 covers indices 0..charCount-1. Battle
        // type 2 covers 4..monsterCount+3, so monsters start at index 4.
        if (cmdSt == 1) {
            if (battleType == 1) {
                wStart = 0;
                wEnd = _charCount + 0 - 1;
            } else if (battleType == 2) {
                wStart = 4;
                wEnd = _monsterCount + 4 - 1;
            }
        }

        if (cmdLevel == 0) {
            // Guard marks this unit as the one drawing attacks. The guard count is 3, 4 at rank 3
            // or more, and 5 at rank 5 or more.
            _targetChar = unitNo;

            if (_skillRank >= 5) {
                _targetCharCount = 5;
            } else if (_skillRank >= 3) {
                _targetCharCount = 4;
            } else {
                _targetCharCount = 3;
            }
        } else if (cmdLevel == 1) {
            for (int i = wStart; i <= wEnd; i++) {
                _unitInfo[i].setDeffence(1);
            }
        }
        else if (cmdLevel == 2) {
            for (int i = wStart; i <= wEnd; i++) {
                _unitInfo[i].setDeffence(2);
            }
        }
        else if (cmdLevel == 3) {
            for (int i = wStart; i <= wEnd; i++) {
                _unitInfo[i].setCounter(3);
            }
        }
        else if (cmdLevel == 4) {
            for (int i = wStart; i <= wEnd; i++) {
                _unitInfo[i].setDeffence(4);
            }
        }

        // Resetting the skill state and effect type happens after the stance changes so the
        // animation matches the command.
        _unitInfo[unitNo].setSkillPm(0);

        _effectType = 6;
        setBattleMsg(0, unitNo, _unitCmd, 0);
    }

    /**
     * バフの更新
     */
    private void updateBuff(int unitNo, int cmdLevelDefault, int cmdSt,
                           int cmdBonus) {	
        int wStart = unitNo;
        int wEnd = unitNo;

        int battleType = _unitInfo[unitNo].getBattleType();

        if (cmdSt == 1) {
            if (battleType == 1) {
                wStart = 0;
                wEnd = _charCount + 0 - 1;
            } else if (battleType == 2) {
                wStart = 4;
                wEnd = _monsterCount + 4 - 1;
            }
        }

        int cmdLevel = cmdLevelDefault;

        // Levels above 11 pick a random buff level between 2 and 9.
        if (cmdLevel > 11) {
            cmdLevel = rand(8) + 2;
        }

        setBattleMsg(0, unitNo, _unitCmd, 0);
        
        // 最大HPアップ
        if (cmdLevel == 2) {
            for (int i = wStart; i <= wEnd; i++) {
                if (isPlayable(i)) {
                    int hpMax = getSt(i, cmdLevel);
                    // Reading the stat at cmdLevel-2 gives current HP for level 2 and current MP
                    // for level 3, matching the max stat read just above.
                    int hp = getSt(i, cmdLevel - 2);
                    // The buff is 1/20 of the max value times cmdBonus, plus rank twentieths, with
                    // a floor of 1. For example, a max of 200 with bonus 2 gives 20.
                    int buf = (hpMax/20)*cmdBonus;
                    
                    buf += ((buf / 20) * _skillRank);
                    if (buf <= 0) {
                        buf = 1;
                    }
                    _unitInfo[i].setBuf(cmdLevel, buf, 3);
                    _unitInfo[i].setHP(hp + buf);
                    _unitInfo[i].setStPm(cmdLevel);
                    _unitInfo[i].setStPmP(buf);

                    setBattleMsg(4, i, cmdLevel, buf);
                }
            }
        }
        // 最大MPアップ
        else if (cmdLevel == 3) {
            for (int i = wStart; i <= wEnd; i++) {
                if (isPlayable(i)) {
                    int mpMax = getSt(i, cmdLevel);
                    int mp = getSt(i, cmdLevel - 2);
                    int buf = (mpMax/20)*cmdBonus;
                    
                    buf += ((buf / 20) * _skillRank);
                    if (buf <= 0) {
                        buf = 1;
                    }
                    _unitInfo[i].setBuf(cmdLevel, buf, 3);
                    _unitInfo[i].setMP(mp + buf);
                    _unitInfo[i].setStPm(cmdLevel);
                    _unitInfo[i].setStPmP(buf);

                    setBattleMsg(4, i, cmdLevel, buf);
                }
            }
        }
        // バフ全般
        else if (cmdLevel >= 4 && cmdLevel <= 9) {
            // General buffs are sized from the caster's own stat, and the same amount is given to
            // every target in range.
            int st = getSt(unitNo, cmdLevel);
            int buf = (st / 20) * cmdBonus;
            
            buf += ((buf / 20) * _skillRank);
            if (buf <= 0) {
                buf = 1;
            }

            for (int i = wStart; i <= wEnd; i++) {
                if (isPlayable(i)) {
                    _unitInfo[i].setBuf(cmdLevel, buf, 3);
                    _unitInfo[i].setStPm(cmdLevel);
                    _unitInfo[i].setStPmP(buf);
                    setBattleMsg(4, i, cmdLevel, buf);
                }
            }
        }

        _unitInfo[unitNo].setSkillPm(0);

        _effectType = 6;
    }	
}
