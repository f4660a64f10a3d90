/*
 * Shows the options menu of six image entries; a click builds the matching option fragment and
 * hands it to the host's move method. The how-to-play entry gets KEY_OPTION set true, so
 * ManualFragment runs with skip hidden and back shown. The activity's skip button is hidden when
 * this menu's view is created.
 */
package jp.co.obraria.android.mildescape.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.obraria.android.mildescape.applib.Common;
import jp.co.obraria.android.mildescape.applib.R;

public class OptionTopFragment extends OptionFragmentBase implements View.OnClickListener{
	
	@Override
	public String getViewName() {
		return "OptionTop";
	}
	
    @Override
    public View onCreateView(
    		LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_option, container, false);
        
       	View view = rootView.findViewById(R.id.img_howtoplay);
       	view.setOnClickListener(this);
       	rootView.findViewById(R.id.img_sound).setOnClickListener(this);       	
       	rootView.findViewById(R.id.img_termofuse).setOnClickListener(this);
       	rootView.findViewById(R.id.img_privacypolicy).setOnClickListener(this);
       	rootView.findViewById(R.id.img_credit).setOnClickListener(this);
       	rootView.findViewById(R.id.img_contact).setOnClickListener(this);
       	       	
       	Activity parent = getActivity();
       	// The skip button lives in the activity layout, so it is looked up there rather than in
       	// rootView.
       	View btn = parent.findViewById(R.id.btn_skip);
       	btn.setVisibility(View.INVISIBLE);
       	
       	return rootView;
    }
    

    @Override
    public int getTitleResId() {
    	return R.drawable.text_option;
    }
    
    
	@Override
	public void onClick(View v) {
		Fragment f = null;
		
		int id = v.getId();
		if (id == R.id.img_howtoplay) {
			f = new ManualFragment();
			Bundle args = new Bundle();
			args.putBoolean(Common.KEY_OPTION, true);
			f.setArguments(args);
		} else if (id == R.id.img_sound) {
			f = new SoundFragment();
		} else if (id == R.id.img_termofuse) {
			f = new WebTermsofuseFragment();
		} else if (id == R.id.img_privacypolicy) {
			f = new WebPrivacyPolicyFragment();
		} else if (id == R.id.img_credit) {
			f = new WebCreditFragment();
		} else if (id == R.id.img_contact) {
			f = new WebContactFragment();
		}
		
		// An id outside the six entries leaves f null and the click is ignored; parent is the host
		// stored by OptionFragmentBase.onAttach.
		if (f != null) {
			parent.move(f);
		}
	}

}
