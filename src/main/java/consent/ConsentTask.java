/*
 * Runs on the consent executor and, for kind 5 only, marks the shared ConsentInfo as not requiring
 * consent and clears its update request under the info's lock, then posts the success callback to
 * the main thread. Any other kind returns at once. A RuntimeException thrown inside the try is
 * caught and its text posted to the error listener instead, so neither listener runs on the
 * executor thread.
 */
package consent;

import android.app.Activity;

import common.ConsentErrorListener;

import consentinfo.ConsentComponents;
import consentinfo.ConsentInfo;

import core.ConsentGatheringListener;

/**
 * A consent task run on the consent executor; kind 5 is the consent-info update. No consent server
 * exists here, so the update is a plain stand-in: it records that consent is not required (ads
 * allowed) and reports success on the main thread. A failure goes to the error listener there.
 */
public final class ConsentTask implements Runnable {

    public final ConsentComponents components;
    public final Activity activity;
    public final ConsentGatheringListener successListener;
    public final ConsentErrorListener errorListener;
    public final int kind;

    public ConsentTask(ConsentComponents components, Activity activity, IndexedValue request,
            ConsentGatheringListener successListener, ConsentErrorListener errorListener, int kind, boolean retry) {
        this.components = components;
        this.activity = activity;
        this.successListener = successListener;
        this.errorListener = errorListener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 5) {
            return;
        }
        try {
            ConsentInfo info = components.provider.provide();
            // Holding the info's lock keeps the status and the request flag changing together for
            // any code that synchronizes on the same lock.
            synchronized (info.lock) {
                info.consentStatus = ConsentInfo.NOT_REQUIRED;
                info.updateRequested = false;
            }
            activity.runOnUiThread(successListener::onConsentInfoUpdateSuccess);
        } catch (RuntimeException e) {
            activity.runOnUiThread(() -> errorListener.onConsentInfoUpdateFailure(e.toString()));
        }
    }
}
