/*
 * Base class for a game's title screen. onCreate sets the subclass layout (or the default one),
 * finds the three ad containers and swaps the title images. It then checks Google Play Services to
 * switch tracking on or off, registers ads at once or after the policy dialog is agreed to, and
 * extracts the stage BGM. The new-game and continue buttons build a fresh GameManager, show the
 * progress view (which blocks further clicks) and start loading. onInitFinish then hands the
 * manager to the application and opens the manual on first run, or the game otherwise. onPause
 * cancels any load still running.
 */
package jp.co.obraria.android.mildescape.applib.gui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.File;

import jp.co.obraria.android.mildescape.applib.Common;
import jp.co.obraria.android.mildescape.applib.GameManager;
import jp.co.obraria.android.mildescape.applib.MEApplication;
import jp.co.obraria.android.mildescape.applib.R;
import jp.co.obraria.android.mildescape.applib.base.MEActivityBase;
import jp.co.obraria.android.mildescape.dialog.PolicyAgreeDialogFragment;
import jp.co.obraria.android.mildescape.sound.SoundManager;
import jp.co.obraria.android.mildescape.util.Tracking;
import jp.co.obraria.escape.engine.lib.util.LibUtil;

/**
 * Subclasses supply the layout, images, BGM file name, the policy check and the ad callbacks
 * through the abstract methods below.
 */
public abstract class MEMainActivity extends MEActivityBase implements
		GameManager.OnInitFinishListener, PolicyAgreeDialogFragment.OnAgreeListener {
	/**
	 * Set only through showProgress or onPause. While true, onClick ignores every button, so a
	 * second tap cannot start a second load.
	 */
	protected boolean isLaoding = false;
	/**
	 * A new manager is built for each new-game or continue tap. It reaches the application only
	 * when onInitFinish reports success.
	 */
	protected GameManager gm = null;
	// 広告を登録済みかどうか
	protected boolean registerdAd = false;

	// アドビュー
	private ViewGroup footerAdView = null;
	/**
	 * Like the other ad containers, this is null when the current layout has no view with its id.
	 */
	private ViewGroup leftSideAdView = null;
	private ViewGroup rightSideAdView = null;
	/**
	 * Becomes true only at the end of onCreate, after ads and BGM have been set up.
	 */
	protected boolean initialized = false;

	// 戻る時にBGMを停止する
	@Override
	public boolean stopBGMOnBacking(){
		// Going back from the title stops the BGM. The option screen returns false here, so the
		// music keeps playing there.
		return true;
	}

	/**
	 * 呼び出し元ごとのレイアウトを取得する
	 */
	public abstract int getLayoutResourceId();

	/**
	 * アクティビティの開始時に呼び出される
	 * View初期化処理を行う
	 */
	public abstract void onInitView();

	/**
	 * タイトル画像のリソースIDを取得する
	 *
	 * 呼び出し元のxmlをそのまま使う場合は0を返す
	 */
	public abstract int getTitleImageResourceId();

	/**
	 * タイトル画像の真ん中の画像のリソースIDを取得する
	 *
	 * 呼び出し元のxmlをそのまま使う場合は0を返す
	 */
	public abstract int getTopImageResourceId();

	/**
	 * BGMの存在するファイル名を取得する
	 */
	public abstract String getBGMFileNameInZip();

	/**
	 * onCreate時に同意チェックをするかどうかを返す
	 */
	public abstract boolean needPolicyAgreement();

	// ////////////////////////////////////////////////////////////
	/**
	 * 広告を初期化する
	 */
	public abstract void onRegisterAd();

	/**
	 * 広告を破棄する
	 */
	public abstract void onDestroyAd();
	/**
	 * 広告を表示する
	 */
	public abstract void onShowFullAd();

	/**
	 * 今日のゲームボタンの処理
	 */
	protected void onTodaysGame(){
		// Before registerAd has run, for example while the policy dialog is still open, this
		// button shows nothing.
		if(registerdAd){
			showFullAd();
		}
	}

	// ////////////////////////////////////////////////////////
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int lay_res_id = getLayoutResourceId();
		// A zero or negative id falls back to the library's own activity_main layout.
		if (lay_res_id <= 0) {
			lay_res_id = R.layout.activity_main;
		}
		this.setContentView(lay_res_id);

		// 広告ビューのIDをもとにWidgetを変数にとっておく
		footerAdView = (ViewGroup) findViewById(R.id.layout_ad_horizontal);
		// These lookups must come after setContentView, or findViewById has no hierarchy to
		// search.
		leftSideAdView = (ViewGroup) findViewById(R.id.layout_ad_vert_left);
		rightSideAdView = (ViewGroup) findViewById(R.id.layout_ad_vert_right);

		// TopImageを変更
		int resId = getTopImageResourceId();
		// Zero keeps whatever image the layout XML already sets.
		if (resId != 0) {
			ImageView img = (ImageView) findViewById(R.id.image_top);
			img.setImageResource(resId);
		}
		resId = getTitleImageResourceId();
		if (resId != 0) {
			ImageView img = (ImageView) findViewById(R.id.image_title);
			img.setImageResource(resId);
		}

		// View初期化処理を行う
		this.onInitView();

		// Google Play Service が入っているかどうかをチェックする
		checkServiceAvailable();

		// 広告と同意画面の表示
		if (needPolicyAgreement()) {

			// Until the PREF_KEY_1_0_0 flag in the private Common.TAG preferences is true, ads are
			// not registered here; onAgree registers them instead.
			SharedPreferences pref = getSharedPreferences(
					Common.TAG, MODE_PRIVATE);
			boolean flag = pref.getBoolean(Common.PREF_KEY_1_0_0, false);

			// The dialog's agree callback is onAgree on this activity.
			if (!flag) {
				PolicyAgreeDialogFragment pa = new PolicyAgreeDialogFragment();
				pa.setAgreeListener(this);
				pa.show(getFragmentManager(), "Agree");
			} else {
				registerAd();
			}

		} else {
			// Subclasses that skip the agreement check get ads registered straight away.
			registerAd();
		}

		// BGM初期化
		initBGM();

		initialized = true;
	}

    /*
     * 画面表示をトラッキングする
     */
	@Override
	protected void onStart() {
		super.onStart();
		// Sent on every start, including when the user comes back from the game or the options
		// screen.
		Tracking.sendView("Top");
	};

    @Override
    protected void onPause() {
        //とりあえずProgressバーを消しておく
        findViewById(R.id.progress).setVisibility(View.INVISIBLE);
        // Cleared here so the buttons respond again when the user returns to this screen.
        isLaoding = false;
        // ローディングをキャンセルする
        if (gm != null && gm.isLoading()) {
            // A load still running is cancelled and its manager dropped, so the next tap builds a
            // new one. A manager that has already finished is left as it is.
            gm.cancelLoading();
            gm = null;
        }
        super.onPause();
    }

	@Override
	protected void onDestroy() {
		// BGMを停止・解放
		if(this.hasControlSounds()){
			// Stop comes before release, and both happen only when the base class says this
			// activity controls sounds.
			SoundManager.getInstance().stopBGM();
			SoundManager.getInstance().release();
		}

		// 広告の解放
		onDestroyAd();
		super.onDestroy();
	};

	void initBGM() {
		// Skipped once the BGM is set up, so recreating the activity does not copy and unzip the
		// archive again.
		if (!SoundManager.getInstance().isInitializedBGM()) {
			MEApplication app = (MEApplication) getApplication();
			String bgmFilename = getBGMFileNameInZip();

			// A null file name means the subclass has no BGM, and nothing is extracted.
			if (bgmFilename != null) {
				String zipData = Common.getDataZipFileName(app.getStageNo());
				// The asset prefix is removed to get the path inside assets. The same relative
				// name is reused under the cache dir as the copy target.
				zipData = zipData.replace(Common.FILE_ASSET_PREFIX, "");
				String cashZip = this.getCacheDir().getAbsolutePath()
						+ File.separator + zipData;

				if (!Common.copyFromAssets(this, cashZip, zipData)) {
					Toast.makeText(this, "BGMファイルが開けません。", Toast.LENGTH_SHORT)
							.show();
				} else {

					// The whole archive sits in the cache. Only the one BGM entry is unzipped into
					// the private "bgm" directory.
					String dstDir = getDir("bgm", Context.MODE_PRIVATE)
							.getAbsolutePath();

					// 一時フォルダへ解凍
					if (!LibUtil.unzipFile(cashZip, dstDir, bgmFilename)) {
						Toast.makeText(this, "BGMファイルが開けません。",
								Toast.LENGTH_SHORT).show();
					} else {
						// The player is pointed at the extracted file and prepared here, so
						// starting playback later has no setup step.
						SoundManager.getInstance().initBGM(
								dstDir + File.separator + bgmFilename);

						// BGMの準備
						SoundManager.getInstance().prepareBGM();
					}
				}
			}
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////////////////////
	void initGameManagerEngine() {
		// getDimension returns pixels, so every value below already includes the screen density.
		float density = getResources().getDisplayMetrics().density;
		int w = (int) getResources().getDimension(R.dimen.game_main_width);
		int h = (int) getResources().getDimension(R.dimen.game_main_height);
		// The zoom width is measured against 600. For example, a 900px dimension gives 1.5.
		float itemZoomRatio = getResources().getDimension(R.dimen.item_zoom_width) / 600f;
		// Dividing by density and then multiplying by it again gives a font ratio of dimension/10
		// in pixels. For example, 40px at density 2 gives 2, and then 2 × 2 = 4.
		float font_cond = getResources().getDimension(R.dimen.font_cond) / 10f / density;

		// エンジンを作成
		MEApplication app = (MEApplication) getApplication();
		gm = new GameManager(app.getStageNo(), this);

		// Scale against an 800x640 base. For example, w=1200 and h=960 give 1.5 on each axis.
		gm.setRatioToOriginalSize(w / 800f, h / 640f);
		gm.setWindowSize(w, h);
		gm.setCollisionBoxNum(8, 6);
		gm.setItemZoomScreenRatio(itemZoomRatio, itemZoomRatio);
		gm.setItemZoomScreenPositionOffset(0, 0);
		gm.setFontSizeRatio(density * font_cond);
		// This is a static flag, so it applies to every GameManager, not only this one.
		GameManager.drawAllItems = false;

		// The load result comes back through onInitFinish below.
		gm.setInitFinishListener(this);

	}

	// //////////////////////////////////////////////////////////
	// //////////////////////////////////////////////////////////
	public void onClick(View v) {
		if (isLaoding)
			return;

		// ステージ番号の取得
		MEApplication app = (MEApplication) getApplication();
		int Stage_No = app.getStageNo();

		// ステージのzipファイル取得
		String dataZipFile = Common.getDataZipFileName(Stage_No);

		int viewId = v.getId();
		// The progress view is shown before the engine is built, so taps during the load are
		// ignored.
		if (viewId == R.id.btn_newgame) {
			// 最初からボタン
			// Engine & GameManager作成
			showProgress(true);
			initGameManagerEngine();
			// 最初からプレイフラグを設定
			app.setNewGameFlag(true);
			gm.startInit(dataZipFile);
		} else if (viewId == R.id.btn_load) {
			// 続きからボタン
			File savedNodeData = new File(getDir("save",
					Context.MODE_PRIVATE), "data_node.csv");
			// Continuing needs both save files in the private "save" directory. If either is
			// missing, a toast is shown and nothing loads.
			File savedItemData = new File(getDir("save",
					Context.MODE_PRIVATE), "data_item.csv");
			// セーブデータが存在するか？
			if (!savedNodeData.exists() || !savedItemData.exists()) {
				Toast.makeText(this, "セーブデータがありません。",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Engine & GameManager作成
			showProgress(true);
			initGameManagerEngine();
			// 続きからフラグを設定
			app.setNewGameFlag(false);
			gm.startLoadSaveData(dataZipFile,
					savedNodeData.getAbsolutePath(),
					savedItemData.getAbsolutePath());
		} else if (viewId == R.id.btn_todaysgame) {
			// 今日のゲームボタン
			onTodaysGame();
		}else if(viewId == R.id.btn_option){
			// The class to open comes from the application, not from this activity.
			Intent intent = new Intent(this, app.getOptionActivityClass());
			startActivity(intent);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////////////////////
	public void showProgress(boolean flag) {
		View progress = findViewById(R.id.progress);
		// The same flag drives the view's visibility and the click lock in onClick.
		if (flag) {
			progress.setVisibility(View.VISIBLE);
		} else {
			progress.setVisibility(View.INVISIBLE);
		}
		isLaoding = flag;
	}

	// ////////////////////////////////////////////////////////////////////////////
	void startGameActivity() {
		// Activityを遷移
		MEApplication app = (MEApplication) getApplication();
		Intent intent = new Intent(this, app.getGameActivityClass());
		// A return from the game reaches onActivityResult, which does nothing here for this
		// request code.
		startActivityForResultNoStopBGM(intent, Common.ACTIVITY_REQUESTCODE_GAME);
	}

	// ////////////////////////////////////////////////////////////////////////////
	@Override
	public void onInitFinish(boolean result) {
		// On failure the manager is not handed to the application. A toast is shown, and the
		// progress view is hidden either way below.
		if (result) {
			//GameManagerのインスタンスをアプリケーションにセット
			MEApplication app = (MEApplication) this.getApplication();
			app.setGameManager(gm);

			// 初回起動チェック
			boolean isFirstRun = app.checkIsFirstRun();

			if (isFirstRun) {
				// 遊び方へ
				Intent intent = new Intent(this, app.getManualActivityClass());
				startActivityForResultNoStopBGM(intent, Common.ACTIVITY_REQUESTCODE_FIRST_HOWTOPLAY);
				// NOTE: Manualへからの戻りはonActivityResultで処理
			} else {
				// Activityを遷移
				startGameActivity();
			}
		} else {
			Toast.makeText(this, "ファイル読み込みに失敗しました", Toast.LENGTH_LONG)
					.show();
		}
		// This also clears isLaoding, so the title buttons work again.
		showProgress(false);
	};

	// ////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 遊び方からの戻り
		if (requestCode == Common.ACTIVITY_REQUESTCODE_FIRST_HOWTOPLAY) {
			// Activityを遷移
			startGameActivity();
		}
		// Only a return from the manual moves on to the game, whatever its result code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	// ////////////////////////////////////////////////////////////////////////////
	private void checkServiceAvailable() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		// Any result other than SUCCESS shows the Play Services error dialog and turns tracking
		// off.
		if (resultCode == ConnectionResult.SUCCESS) {
			Tracking.setTrackingEnabled(true);
		} else {
			GooglePlayServicesUtil.showErrorDialogFragment(resultCode, this, Common.ACTIVITY_REQUESTCODE_GOOGLEPLAY);
			Tracking.setTrackingEnabled(false);
		}
	}

	// ////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////
	// 広告表示用
	// ////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////
	@Override
	public void onAgree() {
		// registerAd has no guard of its own. This check keeps onRegisterAd from running twice.
		if (!registerdAd) {
			this.registerAd();
		}
		// A full ad is shown straight after the user agrees.
		this.showFullAd();
	}

	// ////////////////////////////////////////////////////////////////////////////
	// Ad Registration...
	public void registerAd() {
		this.onRegisterAd();
		// Set after the subclass hook has run. From then on, showFullAd and onTodaysGame show full
		// ads.
		registerdAd = true;
	}

	public void showFullAd() {
		if (registerdAd) {
			this.onShowFullAd();
		}
	}

	public ViewGroup getFooterAdView() {
		return footerAdView;
	}

	public ViewGroup getLeftSideAdView() {
		return leftSideAdView;
	}

	public ViewGroup getRightSideAdView() {
		return rightSideAdView;
	}

	protected void setAdViewVisibility(ViewGroup view, boolean flag, boolean isHorizontal){
		// Showing a container only changes its visibility. Hiding it also sets its height or width
		// to 0, so it takes no space.
		if (flag) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.INVISIBLE);

			// 縦横どちらかを設定
			if (isHorizontal) {
				// The footer container loses its height, and the side containers lose their width.
				view.getLayoutParams().height = 0;
			} else {
				view.getLayoutParams().width = 0;
			}
		}
	}

	public void setFooterAdViewVisibility(boolean flag) {
		setAdViewVisibility(footerAdView, flag, true);
	}

	public void setLeftSideAdViewVisibility(boolean flag) {
		setAdViewVisibility(leftSideAdView, flag, false);
	}

	public void setRightSideAdViewVisibility(boolean flag) {
		setAdViewVisibility(rightSideAdView, flag, false);
	}

	public WebView getWebView() {
		// Looked up on each call. Returns null when the layout has no webView.
		WebView web = (WebView) findViewById(R.id.webView);
		return web;
	}

}
