/*
 * Factory for the end, hint and save dialogs, so each game can supply its own instances of them.
 */
package jp.co.obraria.android.mildescape.applib.gui;

import jp.co.obraria.android.mildescape.dialog.MEEndDialog;
import jp.co.obraria.android.mildescape.dialog.MEHintDialog;
import jp.co.obraria.android.mildescape.dialog.MESaveDialog;

public interface GameDialogCreator {
	public MEEndDialog newEndDialog();
	public MEHintDialog newHintDialog();
	public MESaveDialog newSaveDialog();
}
