package jp.co.welvorix.drpg;

import java.util.Random;

/**
 * ゲームデータです<br>
 * 敵味方キャラクターの情報を持っています<br>
 */
public class GameData {

	private static Random rand;

	private int _charCount;// 味方キャラ数
	private int _monsterCount;// 敵のパーティー数
	private int _unitListCount;// ユニットリストパーティー数
	private int _targetMonster;// ターゲット番号
	private int _fieldMonsterCount;// フィールド出現モンスター番号
	private int _onBattle;// オートバトル(1以上:有効/0:無効)
	private boolean _onEscape;// エスケープ発動(true:可能/false:不可能)
	private UnitInfo _unitInfo[];// 味方・敵のデータ
	private UnitInfo _unitList[];// ユニットリスト

	/**
	 * メンバー交代<br/>
	 * 
	 * @param mainUnitNo
	 * @param subUnitNo
	 * @param charChange
	 */
	public void changeMember(int mainUnitNo, int subUnitNo,
			ImageData charChange) {
		// メインとサブキャラの情報をテンポラリに保持しておいて、情報を入れ替えます
		UnitInfo workUnit;
		// The two arrays swap references, so each unit object stays in exactly one of the two
		// arrays. Only the unit coming in gets a new position and order number. The unit going out
		// keeps the values it had.
		workUnit = _unitInfo[mainUnitNo];
		_unitInfo[mainUnitNo] = _unitList[subUnitNo];
		// オーダーNo設定・ポジション設定
		if (mainUnitNo >= 0 && mainUnitNo <= 1) {
			_unitInfo[mainUnitNo].setPosion(0);
		} else if (mainUnitNo >= 2 && mainUnitNo <= 3) {
			_unitInfo[mainUnitNo].setPosion(1);
		}
		_unitInfo[mainUnitNo].setOrderNo(mainUnitNo);
		_unitList[subUnitNo] = workUnit;
		charChange.changeMemberImage(mainUnitNo, subUnitNo);
	}

	/**
	 * パーティーリスト交代
	 * 
	 * @param partyListNo
	 * @param playerData
	 * @param charChange
	 */
	public void changeMemberPartyList(int partyListNo,
			PlayerData playerData, ImageData charChange) {
		int unitType;
		int unitNo;
		for (int i = 0; i < _charCount; i++) {
			unitType = playerData.getPartyList(partyListNo, i);
			if (unitType != _unitInfo[i].getUnitType()) {
				// 現在のユニットインフォ上のキャラクターを検索
				unitNo = chkUnitInfo(unitType);
				if (unitNo > -1) {
					// ★ユニットインフォ内の方を外す★
					// サブを何もいないところに出す
					changeMember(unitNo, 0, charChange);
					// 変更先へメインから出す
					changeMember(i, 0, charChange);
				} else {
					// 現在のユニットリスト上のキャラクターを検索
					unitNo = chkUnitList(unitType);
					if (unitNo > -1) {
						changeMember(i, unitNo, charChange);
					}
				}
			}
		}
	}

	/**
	 * ユニットリスト選択<br>
	 * 今選択しているパーティーリストをマスターに登録します<br>
	 * 
	 * @param selectMember
	 * @param playerData
	 */
	public void updatePartyList(int selectMember,
			PlayerData playerData) {
		for (int i = 0; i < _charCount; i++) {
			int unitType = _unitInfo[i].getUnitType();
			playerData.setPartyList(selectMember, i, unitType);
		}
	}
	/**
	 * 残りのコマンド変更
	 * @param unitNo 　ユニットNo
	 * @param cmdNo　　変更元コマンド
	 * @param newCmdNo 変更先コマンド
	 */
	public void changeCommandList(int unitNo, int cmdNo, int newCmdNo) {
		UnitInfo unit;
		// 変更元の保全
		int workSCmd;
		// コマンド入れ替え
		unit = _unitInfo[unitNo];
		// This swaps the two entries. If cmdNo and newCmdNo are equal, nothing changes.
		workSCmd = unit.getCmd(cmdNo);
		unit.setCmd(cmdNo, _unitInfo[unitNo].getCmd(newCmdNo));
		unit.setCmd(newCmdNo, workSCmd);
	}

	/**
	 * 残りのコマンド変更
	 * @param unitNo 　ユニットNo
	 * @param comboNo　　変更元コンボ
	 * @param cmdType 変更元コマンド
	 * @param newCmdType 変更先コマンド
	 */
	public void changeComboList(int unitNo, int comboNo, int cmdType,
			int newCmdType) {
		// コマンドを取得し、新しい順番へ動かし直す。
		UnitInfo unit;
		// 変更元の保全
		int workSCmd;
		// コマンド入れ替え
		unit = _unitInfo[unitNo];
		workSCmd = unit.getComboList(comboNo, cmdType);
		unit.setComboList(comboNo, cmdType, _unitInfo[unitNo].getComboList(
				comboNo, newCmdType));
		unit.setComboList(comboNo, newCmdType, workSCmd);
	}

	/**
	 * サポートリスト変更
	 * @param unitNo
	 * @param cmdNo
	 * @param newCmdNo
	 */
	public void changeSupportList(int unitNo, int cmdNo, int newCmdNo) {
		// コマンドを取得し、新しい順番へ動かし直す。
		UnitInfo unit;
		// 変更元の保全
		int workSCmd;
		// コマンド入れ替え
		unit = _unitInfo[unitNo];
		workSCmd = unit.getSupport(cmdNo);
		unit.setSupport(cmdNo, _unitInfo[unitNo].getSupport(newCmdNo));
		unit.setSupport(newCmdNo, workSCmd);
	}

	/**
	 * サポートリスト選択<br>
	 * 先頭のサポートが指定コマンドか調べる
	 * @param unitNo
	 * @param newCmdNo
	 */
	public boolean chkSupportList(int unitNo, int newCmdNo) {
		boolean flg = false;
		if (_unitInfo[unitNo].getSupport(0) == newCmdNo) {
			flg = true;
		}
		return flg;
	}
	
	/**
	 * コンボリスト確認<br>
	 * コンボのコマンド数が3以上あるか調べます<br>
	 * @param unitNo
	 * @param comboNo
	 * @param chkCmdNo
	 */
	public boolean chkComboList(int unitNo, int comboNo,
			int chkCmdNo) {
		boolean flg = true;
		// コンボ数取得
		int cmdIndex = _unitInfo[unitNo].getComboListCount(comboNo);
		// A combo is valid only when it has at least 3 commands. chkCmdNo is not used.
		if (cmdIndex < 3) {
			flg = false;
		}
		return flg;
	}
	/**
	 * コマンド設定
	 * @param unitNo
	 * @param cmdNo
	 * @param cmd
	 */
	public void setCommandList(int unitNo, int cmdNo, int cmd) {
		_unitInfo[unitNo].setCmd(cmdNo, cmd);
	}

	/**
	 * サポート設定
	 * @param unitNo
	 * @param cmdNo
	 * @param cmd
	 */
	public void setSupportList(int unitNo, int cmdNo, int cmd) {
		_unitInfo[unitNo].setSupport(cmdNo, cmd);
	}

	/**
	 * コマンドカウント設定
	 * @param unitNo
	 * @param cmdCount
	 */
	public void setCmdCount(int unitNo, int cmdCount) {
		_unitInfo[unitNo].setCmdCount(cmdCount);
	}

	/**
	 * コンボリスト設定
	 * @param unitNo
	 * @param comboNo
	 * @param cmdNo
	 * @param cmd
	 */
	public void setComboList(int unitNo, int comboNo, int cmdNo,
			int cmd) {
		_unitInfo[unitNo].setComboList(comboNo, cmdNo, cmd);
	}

	/**
	 * コンボ実行回数設定
	 * @param unitNo
	 * @param comboCount
	 */
	public void setComboCount(int unitNo, int comboCount) {
		_unitInfo[unitNo].setComboCount(comboCount);
	}

	/**
	 * コンボリストカウント設定
	 * @param unitNo
	 * @param comboNo
	 * @param comboCount
	 */
	public void setComboListCount(int unitNo, int comboNo,
			int comboCount) {
		_unitInfo[unitNo].setComboListCount(comboNo, comboCount);
	}

	/**
	 * サポートカウント設定
	 * @param unitNo
	 * @param supportCount
	 */
	public void setSupportCount(int unitNo, int supportCount) {
		_unitInfo[unitNo].setSupportCount(supportCount);
	}

	/**
	 * 行動可能か
	 * @param unitNo
	 * @return
	 */
	public boolean isPlayable(int unitNo) {
		boolean ret = false;
		// Slots 0 to 3 hold allies and monsters start at slot 4. An index is checked against the
		// filled part of its own range, so empty slots and out-of-range numbers count as unable to
		// act.
		if ((unitNo >= 0 && unitNo < _charCount)
				|| (unitNo >= 4 && unitNo < _monsterCount + 4)) {
			int hp = _unitInfo[unitNo].getHP();
			if (hp > 0) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * アイテム効果発揮
	 * @param unitNo
	 * @param itemNo
	 * @param level
	 * @return
	 */
	public boolean itemUse(int unitNo, int itemNo, int level) {
		boolean ret = false;
		int vias = 3;
		int allVias = 2;

		// 使用できない対象の場合は何もしない
		if ((itemNo < 0 || itemNo > 2 || isPlayable(unitNo))
				&& (itemNo != 3 || !isPlayable(unitNo))
				&& (itemNo < 4 || itemNo > 5 || isPlayable(unitNo))) {
			// 回復率
			if (level >= 7) {
				// 7LV以上で回復率アップ
				vias = 6;
				allVias = 4;
			}
			// HP回復
			if (itemNo == 0) {
				// Integer division comes first, so the rate is counted in tenths of the buffed
				// maximum. For example, with a maximum of 257 and a rate of 3 the heal is 25*3 =
				// 75. With a maximum under 10 it heals 0.
				int power1 = _unitInfo[unitNo].getHPMaxInBuf() / 10 * vias;
				_unitInfo[unitNo].setHP(_unitInfo[unitNo].getHP() + power1);
			}
			// MP回復
			else if (itemNo == 1) {
				int power2 = _unitInfo[unitNo].getMPMaxInBuf() / 10 * vias;
				_unitInfo[unitNo].setMP(_unitInfo[unitNo].getMP() + power2);
			}
			// 異常回復
			else if (itemNo == 2) {
				_unitInfo[unitNo].resetEx();
			}
			// 復活・HP回復
			else if (itemNo == 3) {
				// The HP is set outright, not added, because the target was at zero HP when it
				// passed the check.
				int power3 = _unitInfo[unitNo].getHPMaxInBuf() / 10 * vias;
				_unitInfo[unitNo].setHP(power3);
				_unitInfo[unitNo].setClipType(1);
			}
			// 全体HP回復
			else if (itemNo == 4) {
				for (int i = 0; i < _charCount; i++) {
					if (isPlayable(i)) {
						int power4 = _unitInfo[i].getHPMaxInBuf() / 10
								* allVias;
						_unitInfo[i].setHP(_unitInfo[i].getHP() + power4);
					}
				}
			}
			// 全体MP回復
			else if (itemNo == 5) {
				for (int i = 0; i < _charCount; i++) {
					if (isPlayable(i)) {
						int power5 = _unitInfo[i].getMPMaxInBuf() / 10
								* allVias;
						_unitInfo[i].setMP(_unitInfo[i].getMP() + power5);
					}
				}
			}
			ret = true;
		}
		return ret;
	}

	/**
	 * バトル終了
	 * @return
	 */
	public int isBattleOver() {
		// The result codes are 1 to keep fighting, 2 when the party is wiped out, 3 for a win and
		// 4 for an escape. A win is checked before an escape, so killing the last monster wins
		// even when an escape is pending.
		int res = 0;
		boolean charFlg = false;
		boolean monsterFlg = false;
		for (int i = 0; i < _charCount; i++) {
			if (isPlayable(i)) {
				charFlg = true;
				break;
			}
		}
		if (charFlg) {
			for (int i = 4; i < _monsterCount + 4; i++) {
				if (isPlayable(i)) {
					monsterFlg = true;
					break;
				}
			}
			if (!monsterFlg) {
				res = 3;//戦闘終了して勝利
			} else {
				if(_onEscape){
					res = 4;//エスケープ
				}
				else{
				res = 1;//戦闘続行
				}
			}
		} else {
			if (!charFlg) {
				res = 2;//全滅.戦闘終了
			}
		}
		return res;
	}

	/**
	 * 獲得経験値
	 * @return
	 */
	public int getBattleExp() {
		int war_exp = 0;
		for (int i = 4; i < _monsterCount + 4; i++) {
			war_exp += _unitInfo[i].getExp();
		}
		return war_exp;
	}

	/**
	 * 獲得モンスター
	 * @param monsterCode
	 * @return
	 */
	public int getBattleMonsterNum(int monsterCode) {
		int num = 0;

		for (int i = 4; i < _monsterCount + 4; i++) {
			// 指定のモンスター数を取得
			if (monsterCode == _unitInfo[i].getUnitType()) {
				num++;
			}
		}
		return num;
	}

	/**
	 * ユニットリスト側の経験値を増やす
	 * @param unitListNo
	 * @param exp
	 */
	public void plusExpUnitList(int unitListNo, int exp) {
		_unitList[unitListNo].plusExp(exp);
	}

	/**
	 * パーティー側の経験値を増やす
	 * @param unitInfoNo
	 * @param exp
	 */
	public void plusExpUnitInfo(int unitInfoNo, int exp) {
		_unitInfo[unitInfoNo].plusExp(exp);
	}

	/**
	 * Level Check.
	 * 
	 */
	public void levelCheckUnitList(int unitListNo) {
		// 経験値/レベルデータを基にLVを設定する
		int oldLv = _unitList[unitListNo].getLevel();
		_unitList[unitListNo].levelCheck();
		int newLv = _unitList[unitListNo].getLevel();

		// Growth mode is entered only when the level changed, and the gain is stored as the
		// difference. For example, going from level 4 to 6 stores 2.
		if (oldLv != newLv) {
			// 実ステータス値更新
			_unitList[unitListNo].levelUpStatus(oldLv, newLv);
			// 成長モード
			_unitList[unitListNo].setStPm(11);
			_unitList[unitListNo].setStPmP(newLv - oldLv);
		}
	}

	/**
	 * Level Check.
	 */
	public void levelCheckUnitInfo(int unitInfoNo) {
		// 経験値/レベルデータを基にLVを設定する
		int oldLv = _unitInfo[unitInfoNo].getLevel();
		_unitInfo[unitInfoNo].levelCheck();
		int newLv = _unitInfo[unitInfoNo].getLevel();

		if (oldLv != newLv) {
			// 実ステータス値更新
			_unitInfo[unitInfoNo].levelUpStatus(oldLv, newLv);
			// 成長モード
			_unitInfo[unitInfoNo].setStPm(11);
			_unitInfo[unitInfoNo].setStPmP(newLv - oldLv);
			// レベルアップメッセージを出す
			setBattleMsg(3, unitInfoNo, newLv, 0);
		}
	}
	/**
	 * Level Check.
	 * BattleList(UnitList)とPartyList(UnitInfo)のLevel Check
	 */
	public void levelCheck() {
		for (int i = 0; i < _charCount; i++) {
			levelCheckUnitInfo(i);
		}
		for (int i = 0; i < _unitListCount; i++) {
			levelCheckUnitList(i);
		}
	}

	/**
	 * キャラクター一覧からキャラクタータイプと一致する番号を返す
	 * @param charType
	 * @return　-1:いなかったとき
	 */
	public int getUnitNoUnitList(int charType) {
		int ret = -1;
		// This searches the whole array, not just the filled count, so every element must be
		// non-null. It returns the first match.
		for (int i = 0; i < _unitList.length; i++) {
			if (_unitList[i].getUnitType() == charType) {
				ret = i;
				break;
			}
		}
		return ret;
	}

	/**
	 * パーティーリストからキャラクタータイプと一致する番号を返す
	 * @param charType
	 * @return　-1:いなかったとき
	 */
	public int getUnitNoUnitInfo(int charType) {
		int ret = -1;
		for (int i = 0; i < _unitInfo.length; i++) {
			if (_unitInfo[i].getUnitType() == charType) {
				ret = i;
				break;
			}
		}
		return ret;
	}

	/**
	 * メンバーの経験値UP
	 * @param gainExpPoint
	 */
	public void plusMemberExp(int gainExpPoint) {
		for (int i = 0; i < _charCount; i++) {
			if (isPlayable(i)) {
				_unitInfo[i].plusExp(gainExpPoint);
				setBattleMsg(2, i, gainExpPoint, 0);
			}
		}
		// ユニットリスト側は経験値の4/5を得る
		for (int i = 0; i < _unitListCount; i++) {
			// Dividing before multiplying drops the remainder first. For example, 14 exp gives
			// 14/5*4 = 8, and any gain under 5 gives nothing. Units in the list get this whether
			// or not they can act.
			_unitList[i].plusExp(gainExpPoint / 5 * 4);
		}
	}

	/**
	 * 素材強化による値を適用.
	 * @param unitNo
	 * @param powerCount
	 */
	public void materialPowerUp(int unitNo, int powerCount) {
		_unitInfo[unitNo].randomStatus(powerCount);
	}

	/**
	 * メンバーにいるかを調べる
	 * @param charType
	 * @return
	 */
	public boolean isMemberJoin(int charType) {
		boolean ret = false;
		// メンバーに存在しているかチェック用
		for (int i = 0; i < _charCount; i++) {
			if (charType == _unitInfo[i].getUnitType()) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * 最高レベルを返す
	 * @return
	 */
	public int getMaxLevel() {
		int ret = 0;
		int wLevel = 0;
		for (int i = 0; i < _charCount; i++) {
			wLevel = _unitInfo[i].getLevel();
			if (wLevel > ret) {
				ret = wLevel;
			}
		}
		for (int i = 0; i < _unitListCount; i++) {
			wLevel = _unitList[i].getLevel();
			if (wLevel > ret) {
				ret = wLevel;
			}
		}
		return ret;
	}

	/**
	 * 素材強化で強化できるステータス数を取得する
	 */
	public int getMaterialPowerCount(int unitInfoNo) {
		// This is the level minus the number of material uses, and it can be 0 or below.
		int ret = _unitInfo[unitInfoNo].getLevel() - _unitInfo[unitInfoNo].getMaterialUseCount();
		return ret;
	}

	/**
	 * 武器・防具変更
	 * @param unitInfoNo
	 * @param equipType
	 * @param weaponListNo
	 * @return
	 */
	public int equipChange(int unitInfoNo, int equipType, int weaponListNo) {
		int ret = _unitInfo[unitInfoNo].getWeaponData(equipType);
		// 武器変更
		_unitInfo[unitInfoNo].setWeaponData(equipType, weaponListNo);
		_unitInfo[unitInfoNo].initWeaponBuf();
		return ret;
	}

	/**
	 * ユニットインフォ上の情報を返す
	 * @param unitInfoNo
	 * @return
	 */
	public String getUnitInfoStr(int unitInfoNo) {
		return _unitInfo[unitInfoNo]
				.getUnitInfoStr();
	}

	/**
	 * ユニットリスト上の情報を返す
	 * @param unitListNo
	 * @return
	 */
	public String getUnitListStr(int unitListNo) {
		return _unitList[unitListNo].getUnitInfoStr();
	}

	/**
	 * 味方・敵のcharCount(ユニットインフォ管轄)数
	 * @return
	 */

	public int getCharCount() {
		return _charCount;
	}

	/**
	 * ユニットリスト内カウント（ユニットリスト管轄）
	 * @return
	 */
	public int getUnitListCount() {
		return _unitListCount;
	}

	/**
	 * コマンドカウント数を取得（ユニットインフォ管轄）
	 * @param unitInfoNo
	 * @return
	 */
	public int getCmdCount(int unitInfoNo) {
		return _unitInfo[unitInfoNo].getCmdCount();
	}

	/**
	 * スキルの種類の数取得
	 * @param unitInfoNo
	 * @return
	 */
	public int getSkillCount(int unitInfoNo) {
		return _unitInfo[unitInfoNo].getSkillCount();
	}

	/**
	 * スキルの段階決め
	 * @param unitInfoNo
	 * @param skill_no
	 * @return
	 */
	public int getSkillRank(int unitInfoNo, int skill_no) {
		return _unitInfo[unitInfoNo]
				.getSkillRank(skill_no);
	}

	/**
	 * 実際に使用できるコンボ数<br>
	 * TPが100以上のときだけコンボ数を返す<br>
	 * @param unitInfoNo
	 * @return
	 */
	public int getUseComboCount(int unitInfoNo) {
		// Combos can be used only at 100 TP or more. Below that this returns 0 whatever the combo
		// count is.
		return (_unitInfo[unitInfoNo].getTP() >= 100) ? _unitInfo[unitInfoNo].getComboCount()
				: 0;
	}

	/**
	 * コンボの数を返す
	 * @param unitInfoNo
	 * @return
	 */
	public int getComboCount(int unitInfoNo) {
		return _unitInfo[unitInfoNo].getComboCount();
	}

	/**
	 * コンボコマンド<br>
	 * @param unitInfoNo
	 * @param combNo
	 * @return
	 */
	public int getComboListCount(int unitInfoNo, int combNo) {
		return _unitInfo[unitInfoNo]
				.getComboListCount(combNo);
	}

	/**
	 * サポート数取得
	 * @param unitInfoNo
	 * @return
	 */
	public int getSupportCount(int unitInfoNo) {
		return _unitInfo[unitInfoNo]
				.getSupportCount();
	}

	/**
	 * レベル取得
	 * @param unitInfoNo
	 * @return
	 */
	public int getLevel(int unitInfoNo) {
		return _unitInfo[unitInfoNo].getLevel();
	}

	/**
	 * パーティーレベル取得（レベル合計）
	 * @return level
	 */
	public int getPartyLevel() {
		int lv = 0;
		for (int i = 0; i < _charCount; i++) {
			lv += _unitInfo[i].getLevel();
		}
		for (int i = 0; i < _unitListCount; i++) {
			lv += _unitList[i].getLevel();
		}
		return lv;
	}

	/**
	 * 武器レコメンド
	 * @param equipType
	 * @param unitInfoNo
	 * @param playerData 
	 * @return
	 */
	public int getWeaponRecomend(int equipType, int unitInfoNo, PlayerData playerData) {
		int[] chkStatusType = new int[4];
		int unitType = _unitInfo[unitInfoNo].getUnitType();

		int unitS = UnitInfo.UNIT_SEX[unitType];
		// 武器レコメンド
		if (unitType == 1
				|| unitType == 5) {
			chkStatusType[1] = 6;
			chkStatusType[2] = 0;
			chkStatusType[3] = 9;
		} else if (unitType == 2
				|| unitType == 6) {
			chkStatusType[1] = 4;
			chkStatusType[2] = 7;
			chkStatusType[3] = 1;
		} else if (unitType == 3
				|| unitType == 7) {
			chkStatusType[1] = 8;
			chkStatusType[2] = 1;
			chkStatusType[3] = 0;
		} else if (unitType == 4
				|| unitType == 8) {
			chkStatusType[1] = 5;
			chkStatusType[2] = 1;
			chkStatusType[2] = 0;
		}

		//装備箇所によって区別
		if (equipType == 0) {
			chkStatusType[0] = 4;
		}
		else if (equipType == 1) {
			chkStatusType[0] = 6;
		}
		else if (equipType == 2) {
			chkStatusType[0] = chkStatusType[1];
		}
		else if (equipType == 3) {
			chkStatusType[0] = chkStatusType[1];
		}
		else {
			// An unknown equipment type returns -1, the same value as when no better item is
			// found.
			return -1;
		}

		// 現在装備しているステータスと比較
		int oldWeaponNo = _unitInfo[unitInfoNo].getWeaponData(equipType);
		int oldStatus = getWeaponStatus(
				chkStatusType[0], oldWeaponNo);

		// 武器計算
		int nowStatus = oldStatus;
		int recommendWeaponNo = -1;
		int wepLength = playerData.getWeaponListCount(equipType);
		for (int i = 0; i < wepLength; i++) {
			int wepListNo = playerData.getWeaponList(equipType, i);
			int newWeapon = playerData.getWeapon(wepListNo);
			int weaponType = ItemData.WEAPON_TYPE[newWeapon];
			int weaponS = ItemData.WEAPON_TYPE_S[weaponType];

			int newStatus = 0;
			// チェックする武器の種類を選ぶ
			if (unitS == weaponS || unitS == 0 || weaponS == 0) {
				//男女一致 or そのどちらかが共通→チェックする
				newStatus = getWeaponStatus(
						chkStatusType[0], newWeapon);
			}

			// The comparison is strict, so an item only replaces the current one when its value is
			// higher. On a tie the earlier item in the list stays chosen. The result is an index
			// into the weapon list, not a weapon number.
			if (nowStatus < newStatus) {
				nowStatus = newStatus;
				recommendWeaponNo = wepListNo;
			}
		}
		return recommendWeaponNo;
	}

	/**
	 * 武器のステータス返す
	 * @param powType
	 * @param weapon
	 * @return
	 */
	private int getWeaponStatus(int powType, int weapon) {
		int ret = 0;
		// Each weapon has up to three status slots. The first slot whose type matches wins. If
		// none match, the value is 0.
		if (powType == ItemData.WEAPON_STATUS_TYPE1[weapon]) {
			ret = ItemData.WEAPON_STATUS1[weapon];
		}
		else if (powType == ItemData.WEAPON_STATUS_TYPE2[weapon]) {
			ret = ItemData.WEAPON_STATUS2[weapon];
		}
		else if (powType == ItemData.WEAPON_STATUS_TYPE3[weapon]) {
			ret = ItemData.WEAPON_STATUS3[weapon];

		}
		return ret;
	}

	/**
	 * スキルを使う際にレベルアップカウントを上らせる。
	 * @param userIndex
	 * @param skillNo
	 * @param level
	 */
	public void levelUpSkillUseCount(int userIndex, int skillNo, int level) {
		_unitInfo[userIndex].levelUpSkillUseCount(skillNo, level);
	}

	/**
	 * パーティーのHP・MPパーセントを求める
	 * @param hpmp 1:HP 2:MP 3:HP+MP
	 * @param partyFlag
	 * @return
	 */
	public int getPartyHPMPPercent(int hpmp, int partyFlag) {
		int hp = 0;
		int hpMax = 0;
		int mp = 0;
		int mpMax = 0;
		int rest = 100;

		for (int i = 0; i < _charCount; i++) {
			hp += _unitInfo[i].getHP();
			mp += _unitInfo[i].getMP();
			hpMax += _unitInfo[i].getHPMaxInWeaponBuf();
			mpMax += _unitInfo[i].getMPMaxInWeaponBuf();
		}
		// A partyFlag above 0 adds the units in the list to the totals.
		if(partyFlag > 0){
			for (int i = 0; i < _unitListCount; i++) {
				hp += _unitList[i].getHP();
				mp += _unitList[i].getMP();
				hpMax += _unitList[i].getHPMaxInWeaponBuf();
				mpMax += _unitList[i].getMPMaxInWeaponBuf();
			}
		}
		if (hpmp == 1) {
			// When the summed maximum is 0 this division throws. Any hpmp other than 1 to 3
			// returns 100.
			rest = hp * 100 / hpMax;
		} else if (hpmp == 2) {
			rest = mp * 100 / mpMax;
		} else if (hpmp == 3) {
			rest = (hp + mp) * 100 / (hpMax + mpMax);
		}
		return rest;
	}

	/**
	 * キャラクターレベルを取得
	 * @return
	 */
	public int getCharLevel() {
		return _unitInfo[0].getLevel();
	}

	/**
	 * キャラクターのステータスを取得
	 * @param status
	 * @return
	 */
	public int getCharStatus(int status) {
		return getBufStatus(0, status);
	}

	/**
	 * ターゲットモンスター返す
	 * @return
	 */
	public int getTargetMonster() {
		return _targetMonster;
	}

	/**
	 * ターゲットモンスター設定
	 * @param monsterNo
	 */
	public void setTargetMonster(int monsterNo) {
		_targetMonster = monsterNo;
	}

	/**
	 * フィールドモンスター
	 * @return
	 */
	public int getFieldMonsterCount() {
		return _fieldMonsterCount;
	}

	/**
	 * ユニットタイプ取得
	 */
	public int getUnitType(int unitNo) {
		return _unitInfo[unitNo].getUnitType();
	}

	/**
	 * 自動戦闘か否か。
	 * @return
	 */
	public int getOnBattle() {
		return _onBattle;
	}

	/**
	 * 自動戦闘を設定
	 * @param onbattle_flg
	 */
	public void setOnBattle(int onbattle_flg) {
		_onBattle = onbattle_flg;
	}

	/**
	 * 新スキル設定
	 * @param unitNo
	 * @param newCmd
	 */
	public void setNewSkill(int unitNo,int newCmd) {
		_unitInfo[unitNo].setNewSkill2(newCmd);
	}

	/**
	 * キャラ名設定
	 * @param unitNo
	 * @param charName
	 */
	public void setCharName(int unitNo,String charName) {
		_unitInfo[unitNo].setName(charName);
	}

	/**
	 * ランダム
	 * @param range
	 * @return
	 */
	public static int rand(int range) {
		// Shifting right by one with >>> clears the sign bit, so the result is non-negative and
		// the remainder lies in 0..range-1. A range of zero throws ArithmeticException. The static
		// field must be assigned before this is first called.
		return (rand.nextInt() >>> 1) % range;
	}

}
