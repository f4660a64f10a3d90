/*
 * Base class for the options screen. OptionTopFragment fills the fragment root on first creation,
 * and move() swaps in further pages on the back stack. The back button calls onBackPressed, which
 * pops those pages before the activity finishes. onCreate finds the ad containers and calls
 * onInitView, whose default shows only the footer ad, before the subclass's onInitAd. The BGM
 * keeps playing when leaving this screen.
 */
package jp.co.obraria.android.mildescape.applib.gui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import jp.co.obraria.android.mildescape.applib.R;
import jp.co.obraria.android.mildescape.applib.base.MEActivityBase;
import jp.co.obraria.android.mildescape.fragment.OptionTopFragment;

public abstract class MEOptionActivity extends MEActivityBase implements
		View.OnClickListener {
	/**
	 * Set in onCreate, so setOptionTitle works only after that has run.
	 */
	ImageView imgTitle = null;
	ImageButton btnBack = null;

	// 広告表示用ビュー
	protected ViewGroup adView = null;

	// 左と右に広告を表示する場合に使用
	private ViewGroup leftSideAdView = null;
	private ViewGroup rightSideAdView = null;

	/**
	 * 呼び出し元ごとのレイアウトを取得する
	 */
	public int getLayoutResourceId() {
		// Subclasses may override this to supply their own layout.
		return R.layout.activity_option;
	}

	/**
	 * アクティビティの開始時に呼び出される View初期化処理を行う
	 */
	public void onInitView() {
		// 広告ビューの表示設定
		setFooterAdViewVisibility(true);
		// The side containers are hidden and given zero width, which leaves the footer as the only
		// ad area.
		setLeftSideAdViewVisibility(false);
		setRightSideAdViewVisibility(false);
	}

	// 広告の初期化
	public abstract void onInitAd();

	// 広告の解放
	public abstract void onDestroyAd();

	// 戻る時にBGMを停止しない
	@Override
	public boolean stopBGMOnBacking() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int lay_res_id = getLayoutResourceId();
		// A zero or negative id falls back to activity_option.
		if (lay_res_id <= 0) {
			lay_res_id = R.layout.activity_option;
		}
		this.setContentView(lay_res_id);

		// Top画面に表示するFragmentを設定
		setFirstFragment(savedInstanceState);

		// オプションのタイトルアイコンを設定
		imgTitle = (ImageView) this.findViewById(R.id.image_title);

		// BackBottonの設定
		btnBack = (ImageButton) this.findViewById(R.id.btn_back);
		// The back button goes through onClick to onBackPressed, so it behaves like the system
		// back key.
		btnBack.setOnClickListener(this);

		// 広告ビューのIDをもとにWidgetを変数にとっておく
		adView = (ViewGroup) findViewById(R.id.layout_ad_horizontal_for_option);
		// Each container is null when the layout has no view with that id.
		leftSideAdView = (ViewGroup) findViewById(R.id.layout_ad_vert_left_for_option);
		rightSideAdView = (ViewGroup) findViewById(R.id.layout_ad_vert_right_for_option);

		// View初期化処理を行う
		this.onInitView();

		// 広告を初期化する
		onInitAd();
		return;
	}

	@Override
	protected void onDestroy() {
		// 広告の解放
		onDestroyAd();
		// Ads are released before the base class tears the activity down.
		super.onDestroy();
	}

	protected void setFirstFragment(Bundle savedInstanceState) {
		// On recreation the fragment manager restores the previous fragment. Adding another one
		// here would stack a second copy.
		if (savedInstanceState == null) {
			FragmentManager fm = getFragmentManager();
			fm.beginTransaction()
					.add(R.id.fragment_root, new OptionTopFragment()).commit();
		}
	}

	public void move(Fragment f) {

		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fragment_root, f, null);
		// The replaced page is kept on the back stack, so back returns to it.
		ft.addToBackStack(null);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.commit();
		return;
	}

	public void setOptionTitle(int resId) {
		imgTitle.setImageResource(resId);
	}

	public void showBackButton(boolean flag) {
		if (flag) {
			btnBack.setVisibility(View.VISIBLE);
		} else {
			btnBack.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled here. Any other view routed to this listener is ignored.
		if (v.getId() == R.id.btn_back) {
			this.onBackPressed();
		}
	}

	// ////////////////////////////////////////////////////////////////////////////
	// 広告表示用
	// ////////////////////////////////////////////////////////////////////////////
	public ViewGroup getAdView() {
		return adView;
	}

	public ViewGroup getLeftSideAdView() {
		return leftSideAdView;
	}

	public ViewGroup getRightSideAdView() {
		return rightSideAdView;
	}

	protected void setAdViewVisibility(ViewGroup view, boolean flag, boolean isHorizontal){

		// Showing a container only changes its visibility. Hiding it also sets its height or width
		// to 0.
		if (flag) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.INVISIBLE);

			// 縦横どちらかを設定
			if (isHorizontal) {
				view.getLayoutParams().height = 0;
			} else {
				view.getLayoutParams().width = 0;
			}
		}
	}

	public void setFooterAdViewVisibility(boolean flag) {

		setAdViewVisibility(adView, flag, true);
	}

	public void setLeftSideAdViewVisibility(boolean flag) {
		setAdViewVisibility(leftSideAdView, flag, false);
	}

	public void setRightSideAdViewVisibility(boolean flag) {
		setAdViewVisibility(rightSideAdView, flag, false);
	}
}
