/*
 * Popup that reports the result of a save. setupArgs stores a boolean under "result", and initView
 * reads it to choose the saved or save_error text. The close and continue buttons both call
 * onClose, while the top button leaves the activity.
 */
package jp.co.obraria.android.mildescape.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import jp.co.obraria.android.mildescape.applib.R;
import jp.co.obraria.android.mildescape.applib.base.MEActivityBase;

public abstract class MESaveDialog extends AdDialog implements View.OnClickListener {

    /**
     * False by default, and also false when the arguments lack the key, which shows the error
     * text.
     */
    boolean saveResult = false;

    public void setupArgs(boolean result) {
        Bundle args = new Bundle();
        args.putBoolean("result", result);
        setArguments(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_save;
    }

    @Override
    public void initView() {
        saveResult = getArguments().getBoolean("result");
        content.findViewById(R.id.btn_close).setOnClickListener(this);
        content.findViewById(R.id.btn_continue).setOnClickListener(this);
        content.findViewById(R.id.btn_top).setOnClickListener(this);

        TextView text = (TextView)content.findViewById(R.id.text_saved);
        if(saveResult) {
            text.setText(R.string.saved);
        } else {
            text.setText(R.string.save_error);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.btn_close || id == R.id.btn_continue) {
            onClose();
        } else if(id == R.id.btn_top) {
            // Same exit path as the ending dialog: dismiss, turn control sounds off, then finish
            // the activity.
            MEActivityBase activity = (MEActivityBase)getActivity();
            dismiss();
            activity.setHasControlSounds(false);
            activity.finish();
        }
    }

    /**
     * Overridable close step; SaveDialog launches an ad popup before calling it.
     */
    protected void onClose() {
        dismissAllowingStateLoss();
    }


}
