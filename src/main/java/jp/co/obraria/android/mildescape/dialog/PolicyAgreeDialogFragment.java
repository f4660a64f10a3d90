/*
 * Asks the user to agree to the terms of use and privacy policy. onCreateDialog builds a
 * full-screen, non-cancelable window with the policy layout. onActivityCreated, which runs after
 * that, finds the views in that window and attaches their listeners. The two underlined text views
 * open their URLs with ACTION_VIEW. Agree stores true under Common.PREF_KEY_1_0_0 in the
 * preferences file named by Common.TAG, dismisses the dialog and notifies the optional listener.
 * Not agree removes that key, dismisses the dialog and finishes the activity.
 */
package jp.co.obraria.android.mildescape.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import jp.co.obraria.android.mildescape.applib.Common;
import jp.co.obraria.android.mildescape.applib.R;

public class PolicyAgreeDialogFragment extends DialogFragment {

    /**
     * Callback that runs after the agreement is saved and the dismiss has been requested.
     */
    public interface OnAgreeListener {
        public void onAgree();
    }

    /**
     * Optional; when null, the callback is skipped. It is a plain field, so a recreated fragment
     * starts without one until it is set again.
     */
    OnAgreeListener mListener = null;

    public void setAgreeListener(OnAgreeListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The content is set on the dialog itself, so the views are later looked up through
        // getDialog() rather than through a fragment view.
        dialog.setContentView(R.layout.dialog_policy);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point in the lifecycle the dialog and its content view already exist, so the
        // lookups below can find their views.
        Dialog dialog = getDialog();

        TextView termsView = (TextView)dialog.findViewById(R.id.use_polycy_textView);
        TextPaint termsPaint = termsView.getPaint();
        // Underlining through the paint makes the text look like a link without using spans.
        termsPaint.setUnderlineText(true);

        termsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(getString(R.string.url_termsofuse));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        TextView privacyView = (TextView)dialog.findViewById(R.id.privacy_polycy_textView);
        TextPaint privacyPaint = privacyView.getPaint();
        privacyPaint.setUnderlineText(true);
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(getString(R.string.url_privacypolicy));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        Button agreeButton = (Button)dialog.findViewById(R.id.agree_button);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sPreferences = getActivity().getSharedPreferences(Common.TAG, Context.MODE_PRIVATE );

                SharedPreferences.Editor editor = sPreferences.edit();
                editor.putBoolean(Common.PREF_KEY_1_0_0, true);
                // commit writes synchronously, so the flag is saved before the listener runs.
                editor.commit();
                dismiss();
                // With no listener set, agreeing only saves the flag and closes the dialog.
                if(mListener != null) {
                    mListener.onAgree();
                }
            }
        });

        Button notAgreeButton = (Button)dialog.findViewById(R.id.not_agree_button);
        notAgreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sPreferences = getActivity().getSharedPreferences(Common.TAG, Context.MODE_PRIVATE );

                SharedPreferences.Editor editor = sPreferences.edit();
                // Removing the key instead of writing false returns it to the state it had before
                // any answer.
                editor.remove(Common.PREF_KEY_1_0_0);
                editor.commit();
                dismiss();
                // Refusing the policy closes the hosting activity as well.
                getActivity().finish();
            }
        });
    }


}
