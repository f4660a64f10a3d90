package jp.co.obraria.android.mildescape.applib.gui;

import android.os.Bundle;

import jp.co.obraria.android.mildescape.applib.R;
import jp.co.obraria.android.mildescape.fragment.ManualFragment;

/**
 * How-to-play screen shown before the first game. It is the options screen started on the manual
 * in its first-run mode, whose skip and START close it so the game can start.
 */
public abstract class MEManualActivity extends MEOptionActivity {

	@Override
	protected void setFirstFragment(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(R.id.fragment_root, new ManualFragment()).commit();
		}
	}
}
