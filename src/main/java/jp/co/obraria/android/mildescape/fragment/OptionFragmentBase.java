/*
 * Base for the option screens: it keeps the host activity from onAttach, sets the title image once
 * the view exists, and reports the screen name to Tracking on every start, with subclasses
 * supplying both values.
 */
package jp.co.obraria.android.mildescape.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import jp.co.obraria.android.mildescape.applib.gui.MEOptionActivity;
import jp.co.obraria.android.mildescape.util.Tracking;

public abstract class OptionFragmentBase extends Fragment{
	
	MEOptionActivity parent = null;
	
	public abstract String getViewName();
	public abstract int getTitleResId();
	
    @Override
    public void onAttach(Activity activity) {
    	// The cast fails unless the host is an MEOptionActivity.
    	parent = (MEOptionActivity)activity;    	
    	super.onAttach(activity);
    }
	
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	if (parent != null) {
        	parent.setOptionTitle(getTitleResId());
    	}
    	super.onViewCreated(view, savedInstanceState);
    }
    
	@Override
	public void onStart() {
		super.onStart();
		Tracking.sendView(getViewName());
	}

}
