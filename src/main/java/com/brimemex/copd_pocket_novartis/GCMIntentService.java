/*
 * Receives GCM callbacks through GCMBaseIntentService and turns them into effects inside the app.
 * Registration and unregistration are forwarded to ServerUtilities. Incoming messages are
 * broadcast through CommonUtilities.displayMessage and shown as a status-bar notification. Errors
 * are broadcast with type "0". generateNotification is static, so it needs only a context.
 */
package com.brimemex.copd_pocket_novartis;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brimemex.supporting_modules.dialog.Notification;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.tablet_view.TabletViewActivity;
import com.google.android.gcm.GCMBaseIntentService;

/**
 * {@link IntentService} responsible for handling GCM messages.
 */


public class GCMIntentService extends GCMBaseIntentService {

    private static final String TAG = "GCMIntentService";

    public GCMIntentService() {
        // The sender ID is read from GCMConstants when the service object is created, so it must
        // already be set by the time the system instantiates the service.
        super(GCMConstants.NOTIFICATION_GCM_SENDER_ID);
    }

    /**
     * This method will generate a notification
     *
     * @param context context
     * @param message NOTIFICATION message
     */
    @SuppressWarnings("deprecation")
    public static void generateNotification(Context context, String message) {
        int icon = R.drawable.ic_launcher;
        String title = context.getString(R.string.app_name);
        Intent notificationIntent;
        // Picks the target activity by the current tablet mode, the same way the launcher does.
        if (AppViewType.getInstance(context).isTabletModeActivated())
            notificationIntent = new Intent(context, TabletViewActivity.class);
        else
            notificationIntent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity and clears
        // the activities above it, instead of stacking a new copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Notification notification = new Notification(context, 100001, icon, title);
        notification.fireNotification(message, notificationIntent);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(TAG, "Device unregistered");
        ServerUtilities.unregister(context, registrationId, registrationId);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.i(TAG, "Received message");
        // The type comes from the "type" extra and the text from the "notification" extra; both
        // are passed on unchanged, including null when an extra is absent.
        String type = intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE_TYPE);
        String message = intent.getExtras().getString("notification");
        CommonUtilities.displayMessage(context, message, type);
        // notifies user
        generateNotification(context, message);
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i(TAG, "Received deleted messages notification");
    }

    @Override
    public void onError(Context context, String errorMessage) {
        Log.i(TAG, errorMessage);
        CommonUtilities.displayMessage(context, errorMessage, "0");
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorMessage) {
        Log.i(TAG, "Received recoverable error: " + errorMessage);
        CommonUtilities.displayMessage(context, errorMessage, "0");
        // The superclass result decides whether the library retries.
        return super.onRecoverableError(context, errorMessage);
    }

    /**
     * Method called on device registered
     **/
    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.i(TAG, "Device registered: regId = " + registrationId);
        // An empty message with type "0" is broadcast before the server call.
        CommonUtilities.displayMessage(context, "", "0");

        ServerUtilities.register(context, GCMConstants.NOTIFICATION_USER_EMAIL,
                GCMConstants.NOTIFICATION_USER_EMAIL, registrationId, GCMConstants.NOTIFICATION_REGISTER_MESSAGE);
    }

}
