/*
 * Runs the game screen by connecting the application's GameManager to this layout. Touches, taps
 * and flings are turned into coordinates relative to the scene image, or to the zoomed item image
 * while it shows, and passed to the GameManager. The GameManager reports back through the draw,
 * item-get and active-change callbacks, which update the scene and layer views, the text views,
 * the item bar's thumbnails and selection frames, and the zoom panel. State shared across these
 * paths is the GameManager reference, the lazily captured image offsets and the isTouching flag.
 * Saving runs off the UI thread and then shows a result dialog.
 */
package jp.co.obraria.android.mildescape.applib.gui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import jp.co.obraria.android.mildescape.applib.Common;
import jp.co.obraria.android.mildescape.applib.GameManager;
import jp.co.obraria.android.mildescape.applib.MEApplication;
import jp.co.obraria.android.mildescape.applib.R;
import jp.co.obraria.android.mildescape.applib.Settings;
import jp.co.obraria.android.mildescape.applib.base.MEActivityBase;
import jp.co.obraria.android.mildescape.dialog.MEEndDialog;
import jp.co.obraria.android.mildescape.dialog.MEHintDialog;
import jp.co.obraria.android.mildescape.dialog.MESaveDialog;
import jp.co.obraria.android.mildescape.sound.SoundManager;
import jp.co.obraria.android.mildescape.util.CollisionView;
import jp.co.obraria.android.mildescape.util.EventCatchableScrollView;
import jp.co.obraria.android.mildescape.util.ImageViewUtil;
import jp.co.obraria.android.mildescape.util.LayerView;
import jp.co.obraria.android.mildescape.util.Tracking;
import jp.co.obraria.escape.engine.lib.manager.OnActiveChangeCallback;
import jp.co.obraria.escape.engine.lib.manager.OnDrawCallback;
import jp.co.obraria.escape.engine.lib.manager.OnItemGetCallback;
import jp.co.obraria.escape.engine.lib.object.Node;
import jp.co.obraria.escape.engine.lib.object.event.Event;
import jp.co.obraria.escape.engine.lib.object.item.Item;

/**
 * The activity registers itself with the GameManager as draw, item-get and active-change callback,
 * so screen updates arrive through the overridden methods below rather than being pulled by the
 * activity.
 */
public abstract class MEGameActivity extends MEActivityBase
	implements OnDrawCallback,
			OnActiveChangeCallback,
			OnItemGetCallback,
			View.OnLongClickListener,
			EventCatchableScrollView.OnScrollListener,
			GameDialogCreator{

	GameManager gm = null;
	View itemsLayout = null;
	View itemZoomView = null;
	CollisionView mCollisionView = null;
	CollisionView mItemCollisionView = null;

	GestureDetector gestureDetector = null;
	/**
	 * Window position of the scene image, captured on the first touch and then cached; it is
	 * subtracted from every touch so the GameManager receives image-relative coordinates.
	 */
	int nodeImageViewOffset[] = null;
	/**
	 * Window position of the zoomed item image, captured only on the first touch made while item
	 * detail is showing, then reused.
	 */
	int itemZoomViewOffset[] = null;
	EventCatchableScrollView scroll = null;
	/**
	 * Pixel step for the item bar's up and down arrow buttons, computed in onCreate.
	 */
	int scrollY = 0;

	View itemArrowUp = null;
	View itemArrowDown = null;

	public boolean stopBGMOnBacking() {
		return false;
	}

	/**
	 * Maps a 0-based slot index to the thumbnail view id named "item" plus a two-digit 1-based
	 * number, e.g. index 0 gives "item01" and index 11 gives "item12"; getIdentifier returns 0
	 * when no such id exists.
	 */
	private int getImageResourceId(int index) {
		String id_name = String.format(Locale.ENGLISH, "item%02d", index + 1);
		int res_id = getResources().getIdentifier(id_name, "id", getPackageName());
		return res_id;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_game);

		MEApplication app = (MEApplication)getApplication();
		gm = app.getGameManager();

		itemZoomView =  findViewById(R.id.itemview_root);
		itemZoomView.setVisibility(View.INVISIBLE);

		mCollisionView = (CollisionView)findViewById(R.id.collisionView);
		mItemCollisionView = (CollisionView)findViewById(R.id.item_collisionView);

		mCollisionView.setVisibility(View.INVISIBLE);
		mItemCollisionView.setVisibility(View.INVISIBLE);

		itemsLayout = findViewById(R.id.itemsLayout);

		View btnAllItem = findViewById(R.id.btn_allitem);
		btnAllItem.setVisibility(View.GONE);

		// Locale.JAPAN is ja_JP, so only that exact default locale keeps the hint button; a plain
		// "ja" locale is treated as other and also selects language 1 below.
		if (!Locale.JAPAN.equals(Locale.getDefault())) {
			View btnHint = findViewById(R.id.btn_hint);
			btnHint.setVisibility(View.GONE);
		}

		//set gesture detector
		gestureDetector = new GestureDetector(this, gestureListener);

		// setup Game Manager (0: Japanese, 1: other)
		if (Locale.JAPAN.equals(Locale.getDefault()))
			gm.setLanguage(0);
		else
			gm.setLanguage(1);

		// Draw and item-get callbacks are set before the game is started, so output produced while
		// starting can reach this activity; the active-change callback is set only afterwards.
		gm.setGameContext(this);
		gm.setOnDrawCallback(this);
		gm.setOnItemGetCallback(this);
		if (app.isNewGame()) {
			gm.startOpening();
		} else {
			gm.gameStart();
		}
		gm.setOnActiveChangeCallback(this);
		gm.initSounds();

		scroll = (EventCatchableScrollView)findViewById(R.id.scrollview);
		// 180 dp converted to pixels and rounded, e.g. density 2.0 gives 360.5, truncated to 360.
		scrollY = (int)(180 * getResources().getDisplayMetrics().density + 0.5f);

		itemArrowUp = findViewById(R.id.btn_up);
		itemArrowDown = findViewById(R.id.btn_down);
		// The bar starts at its top, so only the down arrow is visible; onScroll swaps them later.
		itemArrowUp.setVisibility(View.INVISIBLE);

		scroll.setOnScrollListener(this);
		
	}

	/**
	 * Swallowing back keeps the back key from closing the game screen.
	 */
	@Override
	public void onBackPressed() {
		// ignore
		return;
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		Tracking.sendView("Game");
	}

	@Override
	protected void onDestroy() {
		if (Settings.isPlayBGM()) {
			SoundManager.getInstance().releaseSE();
		}
		// Detaches image and background drawables from the whole view tree so destroyed views no
		// longer hold bitmaps.
		cleanupView(findViewById(R.id.root));

		super.onDestroy();
	}

	/** Called when hint button is clicked */
	public void onHint(View v) {
		// Hints, like saves, are ignored while an event sequence is running.
		if (gm.isEventRunning()) {
			// nop
		} else {
			gm.onHint();
		}
	}

	/**
	 * セーブボタンのクリック処理です。
	 * @param v
	 */
	public void onSave(View v) {
		if (gm.isEventRunning()) {
			//nop
		} else {
			SoundManager.getInstance().playSaveSE();

			// The GameManager writes node and item data to two CSV files in the private "save"
			// directory on a worker thread; onPostExecute runs on the UI thread and shows the save
			// dialog with the success flag.
			AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected Boolean doInBackground(Void... arg0) {
					boolean result = gm.save(new File(getDir("save", Context.MODE_PRIVATE), "data_node.csv").getAbsolutePath(),
							new File(getDir("save", Context.MODE_PRIVATE), "data_item.csv").getAbsolutePath());
					Common.logD("save " + (result ? "success" : "fail"));
					return result;
				}
				@Override
				protected void onPostExecute(Boolean result) {
					 MESaveDialog newFragment = newSaveDialog();
					 newFragment.setupArgs(result);
					 showDialogNoStopBGM(newFragment, "save");
				}
			};
			task.execute();
		}
	}

	/**
	 * オプションボタンのクリック処理。
	 * @param v
	 */
	public void onOptions(View v) {
		MEApplication app = (MEApplication)getApplication();
		Intent intent = new Intent(this, app.getOptionActivityClass());
		startActivityForResultNoStopBGM(intent, Common.ACTIVITY_REQUESTCODE_OPTIONS);
	}

	/**
	 * アイテムバーの選択枠のIDを返す。 index は 0 相対
	 * @param index
	 * @return
	 */
	View getItemActiveCellView(int index) {
		// Same naming scheme as getImageResourceId but with the "ac_item" prefix, giving the
		// selection-frame view for a 0-based slot.
		String ac_name = String.format(Locale.ENGLISH, "ac_item%02d", index+1);
		int resid = getResources().getIdentifier(ac_name, "id", getPackageName());
		View acv = findViewById(resid);
		return acv;
	}

	/**
	 * アイテムがクリックされた場合
	 * @param v
	 */
	public void onClickItem(View v) {

		//onClickItem(int index)を呼ぶ前に選択状態の色替え
		int active_cell_id = getItemIndexFromCellView(v);
		// すでに選択中のアイテムがクリックされたら、アイテムを拡大表示する。
		// それ以外の場合は選択状態の更新のみを行なう。
		Item ac_item = gm.getActiveItem();
		// Tapping the slot that is already active opens the zoom; e.g. active item at index 2 and
		// a tap on the cell tagged "3" (index 2) zooms. Any other tap hides the old frame, lets
		// the GameManager pick the new active item, then shows the frame for whatever it reports.
		if (ac_item !=null &&  active_cell_id == gm.getItemIndex(ac_item)) {

			showItemZoom(v);
		} else {
			if (ac_item!=null) {
				int old_index = gm.getItemIndex(ac_item);
				View acv = getItemActiveCellView(old_index);
				acv.setVisibility(View.INVISIBLE);
			}

			try {
				int index = getItemIndexFromCellView(v);

				if (index >= 0) {
					// GameManager下でactiveItem変更
					gm.onClickItem(index);

					Item newActiveItem = gm.getActiveItem();
					int newIndex = gm.getItemIndex(newActiveItem);

					// The frame is shown only if the GameManager reports a non-negative index for
					// the item now active.
					if (newIndex >= 0 ) {
						View acv = getItemActiveCellView(newIndex);
						acv.setVisibility(View.VISIBLE);

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * アイテムのマトリクス位置のビューから、アイテムのインデックス(0オリジン)を得る。
	 * @param v
	 * @return
	 */
	int getItemIndexFromCellView(View v) {
		// Cell tags hold 1-based slot numbers as strings, so tag "5" gives 4; a missing or
		// non-numeric tag throws inside the try and leaves -1.
		int i = -1;
		try {
			String tag = (String)v.getTag();
			i = Integer.valueOf(tag) - 1;
		} catch (Exception e) {
		}
		return i;
	}

	/**
	 * アイテム拡大表示
	 * @param v
	 */
	void showItemZoom(View v) {
		int index = getItemIndexFromCellView(v);
		// Zoom opens only for a slot whose item has been obtained.
		if (index >= 0 && gm.isItemGet(index)) {
			gm.getRoom().setActiveItem(index);
			gm.setItemDetailShowing(true, index);
			gm.draw();
		}
	}

	/** アイテム拡大表示上のクリックイベント */
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_close) {
			closeItemZoom();
		} else if (id == R.id.btn_up) {
			// Arrow buttons move the item bar by one scrollY step, negative for up.
			scroll.scrollBy(0, -scrollY);
		} else if (id == R.id.btn_down) {
			scroll.scrollBy(0, scrollY);
		}
	}

	private void closeItemZoom() {
		itemZoomView.setVisibility(View.INVISIBLE);
		// -1 tells the GameManager that no item is in detail view.
		gm.setItemDetailShowing(false, -1);
	}


	/**
	 * アイテムバーの選択任意cellのViewをVisivilityをdefaultに戻す。
	 */
	private void clearActiveCell() {
		// Covers the 16 selection frames ac_item01 to ac_item16.
		for (int i=0; i<16; i++){
			View acv = getItemActiveCellView(i);
			acv.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onActiveNodeChanged() {
		gm.draw();
	}

	@Override
	public void onActiveItemChanged() {
		Item item = gm.getActiveItem();
		// Frames are only cleared here when nothing is active; showing the frame for a new
		// selection is done in onClickItem.
		if (item == null) {
			clearActiveCell();
		}
	}

	/**
	 * タッチ位置を表示中の画像の座標に変換して GameManager へ送り、gestureDetector にも渡す。
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {


		// Offsets are read on first touch, when layout has finished, and never refreshed, so later
		// layout moves are not reflected.
		if (nodeImageViewOffset == null) {
			View v = findViewById(R.id.nodeImage);
			nodeImageViewOffset = new int[2];
			v.getLocationInWindow(nodeImageViewOffset);

			int x = nodeImageViewOffset[0];
			int y = nodeImageViewOffset[1];
			Common.logD("nodeImage view x=" + x + ", y=" + y);
		}

		// Only captured while detail is showing, the only state in which the code below indexes
		// this array.
		if (gm.isItemDetailShowing() && itemZoomViewOffset == null) {
			View v = findViewById(R.id.img_itemzoom);
			itemZoomViewOffset = new int[2];
			v.getLocationInWindow(itemZoomViewOffset);

			int x = itemZoomViewOffset[0];
			int y = itemZoomViewOffset[1];
			Common.logD("img_itemzoom view x=" + x + ", y=" + y);
		}

		// During an event, touches go only to the gesture detector: flings fall back to the
		// default handling, but single taps are still sent to the GameManager as clicks.
		if (gm.isEventRunning()) {
			return gestureDetector.onTouchEvent(event);
		} else {
			int action = event.getAction();

			if (action == MotionEvent.ACTION_DOWN) {
				if (gm.isItemDetailShowing()) {
					// Example: raw x 150.3 with offset 40 gives (int)(110.8) = 110, the +0.5f
					// rounding before truncation.
					gm.onTouchDown((int)(event.getX()-itemZoomViewOffset[0]+0.5f),
							(int)(event.getY()-itemZoomViewOffset[1]+0.5f));
				} else {
					gm.onTouchDown((int)(event.getX()-nodeImageViewOffset[0]+0.5f),
							(int)(event.getY()-nodeImageViewOffset[1]+0.5f));
				}
				isTouching = true;
			} else if (action == MotionEvent.ACTION_UP) {
				// Touch-up is forwarded only after a touch-down reached the GameManager; the flag
				// is reset on every up.
				if (isTouching) {
					if (gm.isItemDetailShowing()) {
						gm.onTouchUp((int)(event.getX()-itemZoomViewOffset[0]+0.5f),
								(int)(event.getY()-itemZoomViewOffset[1]+0.5f));
					} else {
						gm.onTouchUp((int)(event.getX()-nodeImageViewOffset[0]+0.5f),
								(int)(event.getY()-nodeImageViewOffset[1]+0.5f));
					}
				}
				isTouching = false;
			}

			return gestureDetector.onTouchEvent(event);
		}
	}
	boolean isTouching = false;

	// 描画の呼び出し
	@Override
 	public void onDrawCallback(Node node) {
		ImageView img = (ImageView)findViewById(R.id.nodeImage);
		// The GameManager's image path is prefixed to the node's image name.
		String img_filename = gm.getImagePath() + node.getImage(-1);
		if (img_filename != null) {
			ImageViewUtil.setImageBitmap(img, img_filename, 1);
		}

		// Child nodes are drawn as overlays by the layer view, which is made visible again after
		// events hid it.
		drawLayer(node.getChildren());
 	}

	void drawLayer(ArrayList<Node> layers) {
		LayerView lv = (LayerView)findViewById(R.id.layer_view);
		lv.setVisibility(View.VISIBLE);
		lv.setGameManager(gm);
		lv.setLayerList(layers);
		lv.invalidate();
	}

    @Override
    public void onDrawItemThumb(int index, Node item) {
    	int res_id = getImageResourceId(index);
    	ImageView img = (ImageView)itemsLayout.findViewById(res_id);
    	// An empty slot clears the thumbnail, its file-name tag and its selection frame.
    	if (item == null) {
        	img.setImageBitmap(null);
        	img.setTag(R.id.TAG_FILE_NAME, null);
        	View v = getItemActiveCellView(index);
        	v.setVisibility(View.INVISIBLE);
    	} else {
	    	String filename = gm.getImagePath() + item.getImage(-1);
	    	try {
	        	ImageViewUtil.setImageBitmap(img, filename, 8);
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
    	}
    }

	@Override
    public void onDrawText(String str) {
    	TextView tv = (TextView)findViewById(R.id.textview_serif);
    	// Html.fromHtml lets the GameManager's text carry markup such as formatting tags.
    	CharSequence cs = Html.fromHtml(str);
    	tv.setText(cs);
    }

	@Override
    public void onDrawHint(String str) {
		MEHintDialog hintDialog = newHintDialog();
		hintDialog.setupArgs(str);
		showDialogNoStopBGM(hintDialog, "hint");
    }

    @Override
    public void onDrawItem(Node item) {
    	// The zoom panel becomes visible whenever the GameManager draws an item, and is hidden
    	// again by closeItemZoom.
    	itemZoomView.setVisibility(View.VISIBLE);

    	ImageView img = (ImageView)findViewById(R.id.img_itemzoom);
    	String img_filename = gm.getImagePath() + item.getImage(-1);
		if (img_filename != null) {
			ImageViewUtil.setImageBitmap(img, img_filename, 1);
		}

		drawItemLayer(item.getChildren());
    }

	void drawItemLayer(ArrayList<Node> layers) {
		LayerView lv = (LayerView)findViewById(R.id.item_layerView);
		lv.setGameManager(gm);
		lv.setLayerList(layers);
		lv.invalidate();
	}

	// Viewの Y位置を返す。
	private int viewPosY(View v) {
		int pos[] = new int[2];
		v.getLocationInWindow(pos);
		return pos[1];
	}

	/**
	 * アイテム取得イベント
	 */
	@Override
	public void onItemGet(int index) {
		if (Settings.isPlaySE()) {
			SoundManager.getInstance().playItemSE();
		}

		// スクロール位置の調整
		int resid = getImageResourceId(index);
		View v = findViewById(resid);

		// Example: cell at window y 900 and scroll view at y 600 gives scrollBy(0, 300).
		int posY = viewPosY(v);
		int scrollview_posY = viewPosY(scroll);

		// Scrolls the item bar by the vertical window distance between the new item's cell and the
		// scroll view, which brings the cell to the top of the bar.
		scroll.scrollBy(0, posY - scrollview_posY);
	}


    @Override
    public void onDrawEvent(Event event) {
    	ImageView img = (ImageView)findViewById(R.id.nodeImage);
    	String img_filename = gm.getImagePath() + event.getImage(-1);
		if (img_filename != null) {
			ImageViewUtil.setImageBitmap(img, img_filename, 1);
		}
		LayerView lv = (LayerView)findViewById(R.id.layer_view);
		// Event images replace the scene without overlays; the next onDrawCallback shows the layer
		// view again.
		lv.setVisibility(View.INVISIBLE);
    }

	@Override
    public void onDrawEventText(String str, int color) {
    	TextView tv = (TextView)findViewById(R.id.textview_event);
    	CharSequence cs = Html.fromHtml(str);

    	tv.setTextColor(color);
    	tv.setText(cs);
    }

	public void gameFinish() {
		MEEndDialog dialog = newEndDialog();
		showDialogNoStopBGM(dialog, "end");
	}

	@Override
	public void onDrawEventCoin(boolean flag) {
		View img = findViewById(R.id.img_coin);
		// Shows or hides the coin image according to the flag.
		if (flag) {
			img.setVisibility(View.VISIBLE);
		} else {
			img.setVisibility(View.INVISIBLE);
		}
	}

	public void onAllItem(View v) {
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}

	/**
	 * Gesture Detectorと同様の動作をする単純なonTap処理を実装します。
	 */
	private final GestureDetector.SimpleOnGestureListener gestureListener
		= new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			boolean result = true;

			if (gm.isEventRunning()) {
                result = super.onFling(e1, e2, velocityX, velocityY);
			} else {
				// Thresholds are 120 px of travel and 200 px/s. Down is tested first, so a
				// diagonal down-left fling counts as down; e.g. y from 100 to 300 at 800 px/s
				// closes the zoom or flicks down. Upward flings are not handled.
				if ((e2.getY() - e1.getY()) > 120 && Math.abs(velocityY) > 200 ) {
					if (gm.isItemDetailShowing()) {
						closeItemZoom();
					} else {
						gm.onFlickDown();
					}
				} else if ((e1.getX() - e2.getX()) > 120 && Math.abs(velocityX) > 200) {
					gm.onFlickLeft();
				} else  if ((e2.getX() - e1.getX()) > 120 && Math.abs(velocityX) > 200) {
					gm.onFlickRight();
				} else {
					result = super.onFling(e1, e2, velocityX, velocityY);
				}
			}
			return result;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			// Tap coordinates are made relative to whichever image is showing, as in onTouchEvent.
			if (gm.isItemDetailShowing()) {
				gm.onClick((int)(event.getX()-itemZoomViewOffset[0] + 0.5f),
						(int)(event.getY()-itemZoomViewOffset[1] + 0.5f));
			} else {
				gm.onClick((int)(event.getX()-nodeImageViewOffset[0] + 0.5f),
						(int)(event.getY()-nodeImageViewOffset[1] + 0.5f));
			}
			return true;
		}

	};

	@Override
	public void onScroll(int l, int y, int oldl, int oldy) {

		// Within 10 px of the top only the down arrow shows, within 10 px of the bottom only the
		// up arrow; between these the arrows keep their state, and if the content fits entirely
		// the bottom rule wins because it runs second.
		if (y < 10) {
			itemArrowDown.setVisibility(View.VISIBLE);
			itemArrowUp.setVisibility(View.INVISIBLE);
		}

		View content = scroll.getChildAt(0);
		if (scroll.getHeight() + y >= content.getHeight() - 10) {
			itemArrowDown.setVisibility(View.INVISIBLE);
			itemArrowUp.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Depth-first walk clearing image drawables on image views and buttons and the background on
	 * every view.
	 */
	void cleanupView(View view) {
		if (view instanceof ImageButton ) {
			ImageButton ib = (ImageButton)view;
			ib.setImageDrawable(null);
		} else if (view instanceof ImageView) {
			ImageView iv = (ImageView)view;
			iv.setImageDrawable(null);
		}

		view.setBackgroundDrawable(null);

		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup)view;
			int size = vg.getChildCount();
			for (int i=0;i<size;i++) {
				cleanupView(vg.getChildAt(i));
			}
		} else {
			// nop
		}
	}
}
