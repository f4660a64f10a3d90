/*
 * Overrides the three dialog factories of MEGameActivity so that each call returns a fresh
 * SaveDialog, EndDialog or HintDialog; the save and end dialogs are handed back under their ME
 * base types.
 */
package jp.co.obraria.android.mildescape.gui;

import jp.co.obraria.android.mildescape.applib.gui.MEGameActivity;
import jp.co.obraria.android.mildescape.dialog.EndDialog;
import jp.co.obraria.android.mildescape.dialog.HintDialog;
import jp.co.obraria.android.mildescape.dialog.MEEndDialog;
import jp.co.obraria.android.mildescape.dialog.MESaveDialog;
import jp.co.obraria.android.mildescape.dialog.SaveDialog;

public class GameActivity extends MEGameActivity {
	
	@Override
	public MESaveDialog newSaveDialog() {
		return new SaveDialog();
	}

	@Override
	public MEEndDialog newEndDialog() {
		return new EndDialog();
	}

	@Override
	public HintDialog newHintDialog() {
		return new HintDialog();
	}
}
