/*
 * Process-wide holder of sound effects and background music; getInstance creates the single
 * instance lazily, without locking. initSE loads the item and save effects into a two-stream
 * SoundPool, and playItemSE and playSaveSE do nothing until then. For BGM, initBGM records a file
 * path and creates a fresh MediaPlayer, and prepareBGM must follow to load that file as a looping
 * track. startBGM, pauseBGM and stopBGM then drive playback and swallow state errors, while
 * isPausing lets stopBGM stop a paused track.
 */
package jp.co.obraria.android.mildescape.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.FileInputStream;
import java.io.IOException;

public class SoundManager {
	// シングルトンのインスタンス
	static SoundManager mInstance = null;
	private SoundManager(){
	}
	public static SoundManager getInstance(){
		if(mInstance==null){
			mInstance = new SoundManager();
		}
		return mInstance;
	}

	// SE
	static final int SE_NO_ITEM = 0;
	static final int SE_NO_SAVE = 1;
    /**
     * Also sets the size of mSeSound, which SE_NO_ITEM and SE_NO_SAVE index, so adding an effect
     * means raising this.
     */
    static final int MAX_STREAMS=2;
	SoundPool mSePlayer = null;
	int mSeSound[] = new int[MAX_STREAMS];
	/**
	 * Applied to both channels on each play call, so setSEVolume affects only later plays.
	 */
	float mSeVolume = 1.0f;

	public void initSE(Context context){
		if(mSePlayer!=null){
			// 一応releaseしておく。
			mSePlayer.release();
			mSePlayer = null;
		}
		mSePlayer = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
		// mSeSound keeps the sound IDs returned by load; the play methods pass them back to the
		// pool.
		mSeSound[SE_NO_ITEM] = mSePlayer.load(context, jp.co.obraria.android.mildescape.applib.R.raw.item, 1);
		mSeSound[SE_NO_SAVE] = mSePlayer.load(context, jp.co.obraria.android.mildescape.applib.R.raw.save, 1);
	}
	public void release() {
		if(mSePlayer!=null){
			mSePlayer.unload(mSeSound[SE_NO_ITEM]);
			// Once the pool is released, mSePlayer is null and the play methods do nothing until
			// initSE runs again.
			mSePlayer.release();
			mSePlayer = null;
		}
		if(mBGMPlayer!=null){
			// After release the field is null, so isInitializedBGM reports false and the BGM
			// methods do nothing.
			mBGMPlayer.reset();
			mBGMPlayer.release();
			mBGMPlayer = null;
		}
	}
	public void releaseSE() {
		if(mSePlayer!=null){
			mSePlayer.unload(mSeSound[SE_NO_ITEM]);
			mSePlayer.release();
			mSePlayer = null;
		}
	}
	public void setSEVolume(float volume){
		mSeVolume = volume;
	}
	public void playItemSE(){
		if(mSePlayer!=null){
			mSePlayer.play(mSeSound[SE_NO_ITEM], mSeVolume, mSeVolume, 0, 0, 1.0f);
		}
	}
	public void playSaveSE() {
		if(mSePlayer!=null){
			mSePlayer.play(mSeSound[SE_NO_SAVE], mSeVolume, mSeVolume, 0, 0, 1.0f);
		}
	}

	// BGM
	String bgmFilepath = null;
	MediaPlayer mBGMPlayer = null;
	/**
	 * Read only in prepareBGM, so setBGMVolume takes effect from the next prepare.
	 */
	float mBgmVolume = 0.8f;
	/**
	 * Set by pauseBGM and cleared by startBGM and prepareBGM.
	 */
	boolean isPausing = false;

	public void initBGM(String bgmFilepath) {
		this.bgmFilepath = bgmFilepath;
		if(mBGMPlayer!=null){
			// 一応、停止とリリースをかけておく
			if(mBGMPlayer.isPlaying()){
				mBGMPlayer.stop();
			}
			mBGMPlayer.release();
		}
		// A new player has no data source, so prepareBGM must run before startBGM can play.
		mBGMPlayer = new MediaPlayer();
	}
	public void prepareBGM(){
		if(mBGMPlayer!=null){
			FileInputStream fis = null;
			// If any step throws, the failure is not reported and the player stays unprepared; the
			// stream is closed in finally either way.
			try{
				fis = new FileInputStream(bgmFilepath);
				mBGMPlayer.setDataSource(fis.getFD());
				mBGMPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mBGMPlayer.setLooping(true);
				mBGMPlayer.setVolume(mBgmVolume,mBgmVolume);
				mBGMPlayer.prepare();
				isPausing = false;
			}catch(IllegalArgumentException e){
			}catch(IllegalStateException e){
			}catch(IOException e){
			}finally{
				if(fis!=null){
					try{
						fis.close();
					}catch(IOException e){
					}
				}
			}
		}
	}
	public void pauseBGM(){
		if(mBGMPlayer!=null){
			try{
				if(mBGMPlayer.isPlaying()){
					mBGMPlayer.pause();
				}
				// Set even when the track was not playing, so a later stopBGM still calls stop.
				isPausing = true;
			}catch(IllegalStateException e){
			}
		}
	}
	public void startBGM(){
		if(mBGMPlayer!=null){
			try{
				if(!mBGMPlayer.isPlaying()){
					mBGMPlayer.start();
				}
				isPausing = false;
			}catch(IllegalStateException e){
			}
		}
	}
	public void stopBGM(){
		if(mBGMPlayer!=null){
			try{
				// A paused player is not playing, so isPausing is needed to stop it too; after
				// stop, prepareBGM is required again before startBGM.
				if(mBGMPlayer.isPlaying() || isPausing){
					mBGMPlayer.stop();
				}
			}catch(IllegalStateException e){
			}
		}
	}
	public void setBGMVolume(float volume){
		mBgmVolume = volume;
	}
	/**
	 * True from initBGM until release, even if prepareBGM failed.
	 */
	public boolean isInitializedBGM(){
		return (mBGMPlayer!=null);
	}
}
