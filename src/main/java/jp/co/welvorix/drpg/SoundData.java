/*
 * Holds the game's Android sounds: five numbered SoundPool slots for screen effects, one pool each
 * for the current battle effect and boss effect, and one MediaPlayer for background music. Callers
 * choose resources by index into BGM_FILE and SE_FILE, load them with createSound, loadBattleSe,
 * loadBossBattleSe or createBGM, then play them. Every play method silently does nothing while its
 * pool or player is null. Volumes are kept as indices 0 to 5 into the float tables and are applied
 * at each effect play and at playBGM or changeVolumeBGM. release frees everything.
 */
package jp.co.welvorix.drpg;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class SoundData {
	// 音楽種別
	public static final int BGM_TITLE = 0 ;									// タイトル
	public static final int BGM_VICTORY = 1 ;								// 勝利
	public static final int BGN_LOSE = 2 ;									// 敗北
	public static final int BGM_STAGEMAP = 3 ;								// ステージマップ
	public static final int BGM_TOWN = 4 ;									// 街
	public static final int BGM_QUEST = 5 ;									// クエスト
	public static final int BGM_MYPAGE = 6 ;								// マイページ
	public static final int BGM_EVENT_NORMAL = 7 ;							// イベント(通常)
	public static final int BGM_EVENT_LONELY = 8 ;							// イベント(寂しい)
	public static final int BGM_EVENT_COMICAL = 9 ;							// イベント(コミカル)
	public static final int BGM_EVENT_POP = 10 ;							// イベント(ポップ)
	public static final int BGM_BATTLE = 11 ;								// 戦闘中01
	public static final int BGM_BOSS_BATTLE = 12 ;							// 戦闘中02

	// 効果音種別
	public static final int JINGLE_LEVELUP = 25 ;							// レベルUP
	public static final int JINGLE_STAGE_CLEAR = 26 ;						// ステージクリア
	public static final int JINGLE_QUEST_CLEAR = 27 ;						// クエストクリア

	// 戦闘中の効果音種別
	public static final int BATTLE_SE_SLASH = 0;		// 斬撃
	public static final int BATTLE_SE_ATTACK = 1;		// 攻撃
	public static final int BATTLE_SE_FIRE = 2;			// 火
	public static final int BATTLE_SE_WATER = 3;		// 水
	public static final int BATTLE_SE_THUNDER = 4;		// 雷
	public static final int BATTLE_SE_STUP = 5;			// ステータスアップ
	public static final int BATTLE_SE_STDOWN = 6;		// ステータスダウン
	public static final int BATTLE_SE_POIZON = 7;		// 毒
	public static final int BATTLE_SE_STOP = 8;			// 状態異常停止
	public static final int BATTLE_SE_SLEEP = 9;		// 睡眠
	public static final int BATTLE_SE_STONE = 10;		// 石化
	public static final int BATTLE_SE_HEAL = 11;		// 治療
	public static final int BATTLE_SE_MISS = 12;		// 攻撃ミス
	public static final int BATTLE_SE_BEAM = 13;		// 光線
	public static final int BATTLE_SE_BOMB = 14;		// 爆発
	public static final int BATTLE_SE_AURA = 15;		// オーラ
	public static final int BATTLE_SE_WIND = 16;		// 風
	public static final int BATTLE_SE_MAX = 17;			// 戦闘中(最大値)
	// 戦闘中の効果音ナンバーテーブル
	public static final int[] BATTLE_SE_SOUND_NO = {6,  7,  8,  9, 10, 11, 12, 16, 17, 18, 19, 20, 22, 13, 14, 21, 15};

	// ボスの戦闘中効果音
	public static final int BOSS_BATTLE_SE_CHAT = 3;		// 挑発
	public static final int BOSS_BATTLE_SE_BEAM = 13;		// 光線
	public static final int BOSS_BATTLE_SE_BOMB = 14;		// 爆発
	public static final int BOSS_BATTLE_SE_WIND = 15;		// 風
	public static final int BOSS_BATTLE_SE_RESULT = 21;		// リザルト

	// BGM音量変換テーブル
	private static final float[] BGM_VOLUME = new float[]{0, 0.2f, 0.4f, 0.6f, 0.8f, 1};
	// 効果音音量変換テーブル
	private static final float[] SE_VOLUME = new float[]{0, 0.2f, 0.4f, 0.6f, 0.8f, 1};
	// 音楽ファイルネームテーブル
	private static final int[] BGM_FILE = new int[]{
			R.raw.bgm01_title,
			R.raw.bgm02_victory,
			R.raw.bgm03_haiboku,
			R.raw.bgm04_stagemap,
			R.raw.bgm05_town,
			R.raw.bgm06_quest,
			R.raw.bgm07_mypage,
			R.raw.bgm08_event01,
			R.raw.bgm09_event02,
			R.raw.bgm10_event03,
			R.raw.bgm11_event04,
			R.raw.bgm12_battle01,
			R.raw.bgm13_battle02
	};
	private static final int[] SE_FILE = new int[]{
			R.raw.se01_submit,
			R.raw.se02_cancel,
			R.raw.se03_disable,
			R.raw.se04_chat01,
			R.raw.se05_menuopen,
			R.raw.se06_menuclose,
			R.raw.se07_slash,
			R.raw.se08_attack,
			R.raw.se09_fire,
			R.raw.se10_water,
			R.raw.se11_thunder,
			R.raw.se12_statusup,
			R.raw.se13_statusdown,
			R.raw.se14_beam,
			R.raw.se15_bomb,
			R.raw.se16_wind,
			R.raw.se17_poizon,
			R.raw.se18_stop,
			R.raw.se19_sleep,
			R.raw.se20_stone,
			R.raw.se21_heal,
			R.raw.se22_result,
			R.raw.se23_miss,
			R.raw.se24_item,
			R.raw.se25_equip,
			R.raw.ji01_levelup,
			R.raw.ji02_stageclear,
			R.raw.ji03_questclear
			
	};

	/**
	 * createSound and playSound accept slot indices 0 to 4 only.
	 */
	public static final int SOUND_POOL_MAX = 5;
	// ベース画面でのサウンドプール
	private SoundPool[] _sound;
	// サウンドIdデータ
	private int[] _soundId;
	// 戦闘中の効果音
	private SoundPool _battleSe;
	// ボス戦での効果音
	private SoundPool _bossBattleSe;
	// 戦闘中の効果音Id
	private int _battleSeId = 0;
	private int _bossBattleSeId = 0;	// ボスの効果音Id
	// 音量
	private int _bgmVolume = 2;					// BGM音量
	private int _seVolume = 2;					// 効果音音量
	private MediaPlayer _mediaPlayer;			// BGMプレイヤー
	/**
	 * Stays -1 until the first createBGM.
	 */
	private int _bgmNo = -1;					// BGM No
	private Context _pContext;

	//--------------------------------------------------
	//* コンストラクタ
	//--------------------------------------------------
	public SoundData(Context context) {
		_pContext = context;

		// ベース画面でのサウンドプール
		_sound = new SoundPool[SOUND_POOL_MAX];
		// サウンドId
		_soundId = new int[SOUND_POOL_MAX];
	}

	//////////
	// 音楽処理
	//////////
	//--------------------------------------------------
	//* ベース画面での音楽準備
	//--------------------------------------------------
	public void createSound(int idx, int soundNo) {
		// Each slot has its own pool limited to one stream. load is asynchronous, so a play issued
		// right after it may be silent.
		_sound[idx] = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		_soundId[idx] = _sound[idx].load(_pContext, SE_FILE[soundNo], 0); 
	}

	//--------------------------------------------------
	//* ベース画面でのサウンドの解放
	//--------------------------------------------------
	public void initSound() {
		// Nulling each slot makes playSound skip it until createSound fills it again.
		for (int i = 0; i < SOUND_POOL_MAX; i++) {
			if (_sound[i] != null) {
				_sound[i].release();
				_sound[i] = null;
				_soundId[i] = 0;
			}
		}
	}

	//--------------------------------------------------
	//* 戦闘中の効果音の読み込み
	//--------------------------------------------------
	public void loadBattleSe(int battleSeNo) {
		// Each call releases the previous pool and builds a new one.
		if (_battleSe != null) {
			_battleSe.release();
		}
		_battleSe = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// SoundNoから音楽の種別に変換
		_battleSeId = _battleSe.load(_pContext, SE_FILE[BATTLE_SE_SOUND_NO[battleSeNo]], 0);
	}

	//--------------------------------------------------
	//* ボスバトルでの効果音の読み込み
	//--------------------------------------------------
	public void loadBossBattleSe(int soundNo) {
		if (_bossBattleSe != null) {
			_bossBattleSe.release();
		}
		_bossBattleSe = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// Unlike loadBattleSe, soundNo indexes SE_FILE directly.
		_bossBattleSeId = _bossBattleSe.load(_pContext, SE_FILE[soundNo], 0);
	}

	//--------------------------------------------------
	//* ベースでの音楽の再生(SE側)
	//--------------------------------------------------
	public void playSound(int idx) {
		if (_sound[idx] != null) {
			// Same level on both channels, priority 0, no loop, normal rate.
			_sound[idx].play(_soundId[idx], SE_VOLUME[_seVolume], SE_VOLUME[_seVolume], 
					0, 0, 1.0f);		
		}
	}

	//--------------------------------------------------
	//* 戦闘中の音楽の再生(SE側)
	//--------------------------------------------------
	public void playBattleSe() {
		if (_battleSe != null) {
			_battleSe.play(_battleSeId, SE_VOLUME[_seVolume], SE_VOLUME[_seVolume], 0, 0, 1.0f);
		}
	}

	//--------------------------------------------------
	//* ボス戦闘中の音楽の再生(SE側)
	//--------------------------------------------------
	public void playBossBattleSe(int no) {
		if (_bossBattleSe != null) {
			_bossBattleSe.play(_bossBattleSeId, SE_VOLUME[_seVolume], SE_VOLUME[_seVolume], 0, 0, 1.0f);
		}
	}

	//--------------------------------------------------
	//* 背景音楽の生成
	//--------------------------------------------------
	public void createBGM(int bgmNo) {
		// Releases the previous player before replacing it; create can return null, which the
		// later calls check for.
		if (_mediaPlayer != null) {
			_mediaPlayer.release();
		}
		// _bgmNo is recorded even if create returns null.
		_mediaPlayer = MediaPlayer.create(_pContext, BGM_FILE[bgmNo]);
		_bgmNo = bgmNo;
	}

	//--------------------------------------------------
	//* 音量の設定
	//--------------------------------------------------
	public void setVolume(int bgmVolume, int seVolume) {
		// Only stores the indices. Effects use them at their next play; music uses them at the
		// next playBGM, not now.
		_bgmVolume = bgmVolume;
		_seVolume = seVolume;
	}	

	//////////
	// 音楽処理
	//////////
	//--------------------------------------------------
	//* BGMの音量変更
	//--------------------------------------------------
	public void changeVolumeBGM(int volume) {
		// Applies the level to the current player at once, and also decides whether playBGM skips
		// playback.
		_bgmVolume = volume;
		if (_mediaPlayer != null)
			_mediaPlayer.setVolume(BGM_VOLUME[volume], BGM_VOLUME[volume]);
	}

	//--------------------------------------------------
	//* 背景音楽を再生
	//--------------------------------------------------
	public void playBGM(int loopFlg) {
		// BGMの音量が0なら再生を中止
		if (_bgmVolume == 0) {
			// At index 0 the player is left unstarted, not merely muted.
			return;
		}

		if (_mediaPlayer != null) {
			// 0ならリピートしない
			if (loopFlg == 0) {
				_mediaPlayer.setLooping(false);
			}
			else {
				_mediaPlayer.setLooping(true);
			}
			_mediaPlayer.setVolume(BGM_VOLUME[_bgmVolume], BGM_VOLUME[_bgmVolume]);
			_mediaPlayer.start();
		}
	}

	//--------------------------------------------------
	//* 背景音楽の停止
	//--------------------------------------------------
	public void stopBGM(int bgmNo) {
		if (_mediaPlayer != null) {
			// The player is stopped but kept; createBGM is what replaces it.
			_mediaPlayer.stop();
		}
	}

	//--------------------------------------------------
	//* BGMのNo取得
	//--------------------------------------------------
	public int getBGMNo() {
		// Returns the number passed to the last createBGM, or -1 if it has not been called.
		return _bgmNo;
	}

	//--------------------------------------------------
	//* サウンドのアンロード
	//--------------------------------------------------
	public void release() {
		if (_mediaPlayer != null) {
			_mediaPlayer.release();
		}
		if (_battleSe != null) {
			_battleSe.release();
		}
		if (_bossBattleSe != null) {
			_bossBattleSe.release();
		}
		// The numbered slots are released last, through initSound.
		initSound();
	}
}
