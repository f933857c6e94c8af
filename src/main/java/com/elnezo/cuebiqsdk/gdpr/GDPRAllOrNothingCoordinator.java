/*
 * Shows one non-cancelable consent dialog offering two choices: proceed, which reports acceptance,
 * or open a second dialog with more information. Disclaimer texts are fetched through the
 * inherited text provider on the first call and kept in texts, so later showings reuse them
 * without fetching again. Closing the info dialog calls startShowingDialog again with the stored
 * activity and listener, which brings back the first dialog. The only result ever reported to the
 * listener is acceptance with modality 1.
 */
package com.elnezo.cuebiqsdk.gdpr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.elnezo.cuebiqsdk.utils.Utils;

public class GDPRAllOrNothingCoordinator extends GDPRConsentCoordinator {

    @Override
    public void startShowingDialog(final Activity context, final GDPRCoordinatorListener listener) {

        // Stored so that showMoreInfo, which takes no parameters, can build its dialog and restart
        // the flow.
        this.context = context;
        this.listener = listener;

        // Only the first call fetches. Later calls, such as the return from the info dialog, show
        // the cached texts straight away.
        if (this.texts != null) {

            buildAndShowFirstDialog(this.texts, context, listener);

        } else {

            this.textProvider.fetchDisclaimerText(new GDPRTextProviderCallback() {
                @Override
                public void onResult(final GDPRText textDisclaimer, boolean failed) {

                    // The failed flag is not checked, so whatever text object arrives is cached
                    // and shown.
                    GDPRAllOrNothingCoordinator.this.texts = textDisclaimer;
                    GDPRAllOrNothingCoordinator.this.buildAndShowFirstDialog(textDisclaimer, context, listener);
                }
            });
        }
    }

    private void buildAndShowFirstDialog(final GDPRText text,
                                         final Activity context,
                                         final GDPRCoordinatorListener listener) {


        // Dialogs must be created on the main thread, and this can run inside the fetch callback,
        // so the work is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context)
                    .setMessage(Html.fromHtml(text.getAllOrNothingConsent()))
                    .setPositiveButton(text.getAllOrNothingProceedButtonText(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (GDPRAllOrNothingCoordinator.this.firstDialog != null) {
                                    GDPRAllOrNothingCoordinator.this.firstDialog.dismiss();
                                }

                                // Reports the consent text with its markup stripped, accepted as
                                // true, and modality 1.
                                listener.onComplete(
                                    Utils.stringFromHtml(text.getAllOrNothingConsent()),
                                    true, 1
                                );
                            }
                        })
                    .setNeutralButton(text.getAllOrNothingMoreInfoButtonText(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // AlertDialog buttons dismiss their dialog by default, so the
                                // first dialog closes before the info dialog opens.
                                showMoreInfo();
                            }
                        })
                    .setCancelable(false);

                GDPRAllOrNothingCoordinator.this.firstDialog = dialogBuilder.create();
                // The field keeps the dialog returned by show(), which is the one the proceed
                // handler dismisses. The next line gives its message view link handling so that
                // anchors in the HTML text respond to taps.
                GDPRAllOrNothingCoordinator.this.firstDialog  = dialogBuilder.show();
                ((TextView)GDPRAllOrNothingCoordinator.this.firstDialog .findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }

    private void showMoreInfo() {

        // If texts is null, the dialog falls back to an empty message and a "CLOSE" button label.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context)
            .setMessage(Html.fromHtml(this.texts != null ? this.texts.getMoreInfo() : ""))
            .setPositiveButton(this.texts != null ? this.texts.getMoreInfoCloseButtonText() : "CLOSE",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (GDPRAllOrNothingCoordinator.this.moreInfoDialog != null) {

                            GDPRAllOrNothingCoordinator.this.moreInfoDialog.dismiss();

                            // context was set from an Activity in startShowingDialog, so the cast
                            // holds.
                            GDPRAllOrNothingCoordinator.this.startShowingDialog(
                                (Activity)context,
                                GDPRAllOrNothingCoordinator.this.listener);
                        }
                    }
                })
            .setCancelable(false);

        this.moreInfoDialog = dialogBuilder.create();
        this.moreInfoDialog = dialogBuilder.show();
        ((TextView)this.moreInfoDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    public Context context;
    public Dialog moreInfoDialog;
    public Dialog firstDialog;
    public GDPRText texts;
    public GDPRCoordinatorListener listener;
}
