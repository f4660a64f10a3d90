/*
 * Runs the how-to-play tutorial as a swipeable ViewPager with one page per entry of the howtoplay
 * string array. Each page shows a numbered title image and its explanation text, and the last page
 * can also show a start button. A row of four indicator images follows the selected page through
 * PageChangeListener and setPager. Without KEY_OPTION set true in the arguments it acts as the
 * first-run tutorial, where skip and start end it through onStartGame. When opened from the
 * options menu it hides skip and shows the activity's back button instead.
 */
package jp.co.obraria.android.mildescape.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.obraria.android.mildescape.applib.Common;
import jp.co.obraria.android.mildescape.applib.MEApplication;
import jp.co.obraria.android.mildescape.applib.R;
import jp.co.obraria.android.mildescape.applib.base.MEActivityBase;
import jp.co.obraria.android.mildescape.applib.gui.MEOptionActivity;

public class ManualFragment extends OptionFragmentBase implements View.OnClickListener{
	
	/**
	 * Indicator images filled in page order in onCreateView; setPager indexes them by page number.
	 */
	ImageView pagers[] = null;
	int currentPage = 0;
	String[] explains = null;
	/**
	 * Sets both the indicator count and the index of the page that gets the start button.
	 */
	static final int PAGE_NUM = 4;
	ImageButton btnSkip = null;
	ImageButton btnStart = null;
	ViewPager viewPager;
	/**
	 * The defaults describe the first-run tutorial; onCreateView flips both only in option mode.
	 */
	boolean skip_enabled = true;
	boolean back_enabled = false;
	
	
	@Override
	public String getViewName() {
		return "HowToPlay";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_howtoplay, container, false);

        pagers = new ImageView[PAGE_NUM];
        {
        	int i = 0;
        	pagers[i++] = (ImageView)rootView.findViewById(R.id.img_page1);
        	pagers[i++] = (ImageView)rootView.findViewById(R.id.img_page2);
        	pagers[i++] = (ImageView)rootView.findViewById(R.id.img_page3);
        	pagers[i++] = (ImageView)rootView.findViewById(R.id.img_page4);
        }
        // The number of explanation texts sets the adapter's page count.
        explains = this.getResources().getStringArray(R.array.howtoplay);
        currentPage = 0;
        
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        PagerAdapter pagerAdapter = new CustomPagerAdapter(getActivity());
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setAdapter(pagerAdapter);

        Bundle args = this.getArguments();
        // Missing arguments or a false KEY_OPTION keep the first-run defaults.
        if (args != null) {
        	boolean isOption = args.getBoolean(Common.KEY_OPTION,false);
        	if (isOption) {
        		skip_enabled = false;
        		back_enabled = true;
        	}
        }
        
        // Looked up on the activity rather than rootView, because this button sits outside the
        // fragment's layout.
        btnSkip = (ImageButton)getActivity().findViewById(R.id.btn_skip);
        btnSkip.setOnClickListener(this);
        
        return rootView;
    }
	
	/**
	 * Applies the mode flags: skip is visible only in first-run mode, and the back button is shown
	 * only in option mode; the host must be an MEOptionActivity.
	 */
	private void showButtons() {
		if (skip_enabled) {
			btnSkip.setVisibility(View.VISIBLE);
		} else {
			btnSkip.setVisibility(View.INVISIBLE);			
		}
		MEOptionActivity activity = (MEOptionActivity) getActivity();		
		activity.showBackButton(back_enabled);
	}
	
	@Override
	public int getTitleResId() {
		return R.drawable.text_howtoplay;
	}
    
  
	@Override
	public void onResume() {
		// Restores the skip button that onPause hides.
		showButtons();
		super.onResume();
	}
	
	@Override
	public void onPause() {
    	if (btnSkip != null) {
	    	btnSkip.setVisibility(View.INVISIBLE);
    	}
		super.onPause();
	}
	
	
	/**
	 * Marks page no and resets the rest, e.g. no=2 gives the third image the selected drawable and
	 * images 0, 1 and 3 the other one.
	 */
	void setPager(int no) {
		for (int i=0; i<PAGE_NUM; i++) {
			if (no == i) {
				pagers[i].setImageResource(R.drawable.o_asobikata_maru);
			} else {
				pagers[i].setImageResource(R.drawable.o_asobikata_maru2);
			}
		}
	}

	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Both the activity's skip button and the last page's start button end the tutorial here.
		if (id == R.id.btn_skip || id == R.id.btn_start) {
			onStartGame();
		}
	}
	
	void onStartGame() {
		// Only in first-run mode does this set the first-run preference to false, turn off control
		// sounds and finish the activity; in option mode a click does nothing.
		if (skip_enabled) {
	    	MEApplication app = (MEApplication) getActivity().getApplication();
	    	app.setFirstRunPreference(false);
	    	MEActivityBase activity = (MEActivityBase) getActivity();
			activity.setHasControlSounds(false);
	    	activity.finish();
		}
	}
	
	void onPageNext() {
        currentPage++;
        // Clamps at the last page: from page 3, currentPage becomes 4 and is pulled back to 3.
        if (currentPage >= PAGE_NUM) {
        	currentPage = PAGE_NUM - 1;
        }
        viewPager.setCurrentItem(currentPage);
	}

	public class CustomPagerAdapter extends PagerAdapter {
	    public CustomPagerAdapter(Context context) {
	    }
	    
	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {
	        String item = explains[position];
	        View v = getActivity().getLayoutInflater().inflate(R.layout.howtoplay_main, container, false);
	        ImageView img = (ImageView) v.findViewById(R.id.image_title);
	        
	        // タイトル設定
	        int image_id = getResources().getIdentifier("howtoplay_"+(position+1) , "drawable", getActivity().getPackageName());
	        // getIdentifier returns 0 when no matching drawable exists (position 0 looks up
	        // howtoplay_1), and the layout's image is kept then.
	        if (image_id > 0) {
		        img.setImageResource(image_id);
	        }
	        
	      	// STARTボタンTapイベント設定
	        ImageButton b = (ImageButton) v.findViewById(R.id.btn_start);
	        // Visible only on page index 3 in first-run mode; GONE elsewhere, so it takes no
	        // space.
	        if ((position == PAGE_NUM - 1) && (skip_enabled)){
	        	b.setVisibility(View.VISIBLE);
	        	b.setOnClickListener(ManualFragment.this);
	        } else {
	        	b.setVisibility(View.GONE);
	        }

	        // 説明文設定
	        TextView explain_label = (TextView) v.findViewById(R.id.text_explain);
	        explain_label.setText(item);
	        	        
	        // The pager expects the adapter to add the page itself, and the returned view becomes
	        // the key passed to destroyItem and isViewFromObject.
	        container.addView(v);
	        return v;
	    }

	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        container.removeView((View) object);
	    }

	    @Override
	    public int getCount() {
	        return explains.length;
	    }

	    @Override
	    public boolean isViewFromObject(View view, Object obj) {
	        ViewGroup group = (ViewGroup)obj;
	        // Keys are the page views themselves, so this first check matches; the loop also
	        // accepts a direct child of the key.
	        if (view.equals(obj)) {
	            return true;
	        }else{
	            for (int i =0; i<group.getChildCount(); i++) {
	                View v = group.getChildAt(i);
	                if (v.equals(view)) {
	                    return true;
	                }
	            }
	        }
	        return false;
	    }
	}

    /**
     * Keeps currentPage in step with swipes and redraws the indicators for the newly selected
     * page.
     */
    class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
        	currentPage = position;
            setPager(position);
        }
    };
	
}
