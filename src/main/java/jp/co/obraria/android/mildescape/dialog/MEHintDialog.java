/*
 * Shows one hint as HTML in a non-cancelable, full-screen dialog. The caller passes the text
 * through setupArgs, which stores it in the fragment arguments under "text". onCreateView reads it
 * back, renders it with Html.fromHtml, and wires the close button to onClose. Subclasses can
 * override onClose to add steps before the dismiss.
 */
package jp.co.obraria.android.mildescape.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import jp.co.obraria.android.mildescape.applib.R;
import jp.co.obraria.android.mildescape.applib.base.MEDialogBase;

public class MEHintDialog extends MEDialogBase implements View.OnClickListener {

    /**
     * Copied from the arguments on each onCreateView call and null before that.
     */
    String hintText = null;

    /**
     * Must be called before the dialog is shown, because onCreateView reads these arguments.
     * Fragment arguments are kept when the fragment is recreated, so the text survives that too.
     */
    public void setupArgs(String hintText) {
        Bundle args = new Bundle();
        args.putString("text", hintText);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.TransparentDialogTheme);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        hintText = getArguments().getString("text");
        // Passing the container with attachToRoot false applies the parent's layout params but
        // leaves attaching the view to the DialogFragment.
        View content = inflater.inflate(R.layout.hint, container, false);
        View v = content.findViewById(R.id.btn_close);
        v.setOnClickListener(this);
        TextView text = (TextView) content.findViewById(R.id.text_hint);
        CharSequence cs = Html.fromHtml(hintText);
        text.setText(cs);

        return content;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.btn_close) {
            onClose();
        }
    }

    protected void onClose() {
        // Allows the close to work even after the host activity has saved its state.
        dismissAllowingStateLoss();
    }

}
