/*
 * Shows one non-cancelable dialog in which the user accepts or denies consent, then reports the
 * choice to the listener. Every call fetches the disclaimer text again, since nothing is cached,
 * and then posts the dialog build to the main thread. Accept reports true with modality 201, and
 * deny reports false with modality 500; both pass the consent text stripped of markup.
 */
package com.elnezo.cuebiqsdk.gdpr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.elnezo.cuebiqsdk.utils.Utils;

public class GDPRIndependentCoordinator extends GDPRConsentCoordinator {

    @Override
    public void startShowingDialog(final Activity context, final GDPRCoordinatorListener listener) {

        // The failed flag is not read, so the getters below run on whatever object the provider
        // delivers.
        this.textProvider.fetchDisclaimerText(new GDPRTextProviderCallback() {
            @Override
            public void onResult(final GDPRText textDisclaimer, boolean failed) {

                // The fetch callback may arrive off the main thread, and dialogs must be built on
                // it, so construction is posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context)
                            .setMessage(Html.fromHtml(textDisclaimer.getIndependentConsent()))
                            .setPositiveButton(textDisclaimer.getIndependentConsentAcceptButtonText(),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The dialog field is assigned after show below, so by the
                                        // time a button is tapped it refers to the shown dialog.
                                        if (GDPRIndependentCoordinator.this.dialog != null) {
                                            GDPRIndependentCoordinator.this.dialog.dismiss();
                                        }

                                        listener.onComplete(
                                            Utils.stringFromHtml(textDisclaimer.getIndependentConsent()),
                                            true, 201);
                                    }
                                })
                            .setNeutralButton(textDisclaimer.getIndependentConsentDenyButtonText(),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        if (GDPRIndependentCoordinator.this.dialog != null) {
                                            GDPRIndependentCoordinator.this.dialog.dismiss();
                                        }

                                        listener.onComplete(
                                            Utils.stringFromHtml(textDisclaimer.getIndependentConsent()),
                                            false, 500
                                        );
                                    }
                                })
                            .setCancelable(false);

                        GDPRIndependentCoordinator.this.dialog = dialogBuilder.create();
                        // Both handlers dismiss the dialog kept here, the one returned by show().
                        // The following line makes links in the HTML consent text tappable.
                        GDPRIndependentCoordinator.this.dialog = dialogBuilder.show();
                        ((TextView) GDPRIndependentCoordinator.this.dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
                    }
                });
            }
        });
    }

    public Dialog dialog;
}
