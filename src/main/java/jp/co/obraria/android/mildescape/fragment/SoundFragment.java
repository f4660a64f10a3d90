/*
 * Builds the sound options page from two switches that share one change handler in this fragment.
 * Each switch starts from the current Settings flag. A change updates that flag in memory and
 * starts or pauses background music for the BGM switch. It then writes the new value to the app's
 * private preferences.
 */
package jp.co.obraria.android.mildescape.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import jp.co.obraria.android.mildescape.applib.Common;
import jp.co.obraria.android.mildescape.applib.R;
import jp.co.obraria.android.mildescape.applib.Settings;
import jp.co.obraria.android.mildescape.applib.gui.MEOptionActivity;
import jp.co.obraria.android.mildescape.sound.SoundManager;

/**
 * Sound options: BGM and sound effects are switched on and off, stored, and applied at once.
 */
public class SoundFragment extends OptionFragmentBase implements CompoundButton.OnCheckedChangeListener {

	@Override
	public String getViewName() {
		return "OptionSound";
	}

	@Override
	public int getTitleResId() {
		return R.drawable.text_sound;
	}

	/**
	 * Casts the host to MEOptionActivity to show its back button, so any other host activity would
	 * throw ClassCastException.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_sound, container, false);
		((MEOptionActivity) getActivity()).showBackButton(true);

		Switch bgm = (Switch) rootView.findViewById(R.id.switch_bgm);
		// The checked state is set before the listener is attached, so it fires no
		// onCheckedChanged and doesn't rewrite the stored value.
		bgm.setChecked(Settings.isPlayBGM());
		bgm.setOnCheckedChangeListener(this);
		Switch se = (Switch) rootView.findViewById(R.id.switch_se);
		se.setChecked(Settings.isPlaySE());
		se.setOnCheckedChangeListener(this);
		return rootView;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Stored under the same keys that Settings.getSettings reads at the app's start.
		String key;
		// Any switch other than switch_bgm is handled as the sound-effect switch.
		if (button.getId() == R.id.switch_bgm) {
			key = Common.PREF_KEY_SOUND;
			Settings.setPlayBGM(isChecked);
			if (isChecked) {
				SoundManager.getInstance().startBGM();
			} else {
				SoundManager.getInstance().pauseBGM();
			}
		} else {
			key = Common.PREF_KEY_SE;
			Settings.setPlaySE(isChecked);
		}
		// commit() writes synchronously on the calling thread, here the UI thread.
		getActivity().getSharedPreferences(Common.TAG, Context.MODE_PRIVATE).edit()
				.putBoolean(key, isChecked).commit();
	}
}
