/*
 * Shows an opt-in message in a dialog with an icon, a text link that opens a web page, and a
 * single positive button. While the dialog lives, onCreate locks the activity to its current
 * orientation and onDismiss hands orientation back to the user. onCreateDialog builds the dialog,
 * and onStart, which runs once the dialog exists, swaps in the positive button's real handler.
 * That handler dismisses the dialog, shows an interstitial through AdManager, and sets an ad
 * listener that reloads the next one.
 */
package com.prinetro.photoeditor.photocollage.h;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prinetro.photoeditor.photocollage.utils.AdManager;
import com.dotsoft.photoeditor.prinetro.R;

public class PrivacyPolicyDialog extends androidx.fragment.app.DialogFragment {

    Button okButton;

    /**
     * Puts the title in the arguments under "title".
     */
    public static PrivacyPolicyDialog newInstance(String title) {
        PrivacyPolicyDialog frag = new PrivacyPolicyDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.logo)
                .setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(getResources().getString(R.string.optin_message));
        // This listener does nothing; onStart replaces the positive button's click handler.
        builder.setPositiveButton(getActivity().getResources().getString(R.string.optin_yesbtn),new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // A custom view added to the builder, shown together with the message.
        final View dialogLayout = inflater.inflate(R.layout.fragment_privacey_policy, null);
        final TextView link=dialogLayout.findViewById(R.id.link_tv);
        // Opens the policy page in whatever app handles a view intent for that address.
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url="https://policy.example/home";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        builder.setView(dialogLayout);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        //get the buttons
        AlertDialog dialog = (AlertDialog) getDialog();

        // get ok button
        okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        // set text color
        okButton.setTextColor(Color.RED);

        // set button action
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept here, since the fragment lets go of both once it is dismissed.
                final Dialog dialog = getDialog();
                final Context context = getContext();
                //Dismiss once everything is OK.
                dialog.dismiss();
                // The dialog is dismissed before the interstitial is shown. The ad listener then
                // reloads the next interstitial when its onAdClosed() runs.
                AdManager.getInstance(context).showInterstitial();
                // The listener is set after showInterstitial is requested, and each click replaces
                // the previous listener on the shared AdManager.
                AdManager.getInstance(context).setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        AdManager.getInstance(context).reloadInterstitial();
                        // Dismisses the dialog captured in the click handler again once the ad
                        // closes.
                        dialog.dismiss();

                    }
                });

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the no-frame style with the application's theme before the dialog is created.
        setStyle(STYLE_NO_FRAME, getActivity().getApplicationInfo().theme);
        int orientation = getResources().getConfiguration().orientation;
        // Only portrait and everything else are told apart here, so any non-portrait configuration
        // locks to landscape.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Restores orientation only on dismissal; orientation stays locked until then.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

}
