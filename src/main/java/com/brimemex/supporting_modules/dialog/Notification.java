package com.brimemex.supporting_modules.dialog;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.brimemex.copd_pocket_novartis.R;

/**
 * Helper class for showing regular
 * notifications.
 */
public class Notification {
    private final Context context;
    private final NotificationManager notificationManager;
    /**
     * One builder is reused by every fire call, so content text and content intent carry over
     * between calls unless overwritten.
     */
    private final NotificationCompat.Builder notificationBuilder;
    /**
     * Every fire call posts under this same id, so each one replaces the notification shown
     * before.
     */
    private final int id;

    public Notification(Context context, int id, int smallIcon, String contentTitle)
    {
        this.context = context;
        notificationBuilder = new NotificationCompat.Builder(context);
        // the launcher icon is used regardless of smallIcon
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_launcher));
        notificationBuilder.setContentTitle(contentTitle);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.id = id;
    }

    /**
     * Show a notification
     * @param contentText - Detailed information ;
     * @param activityTo - the intended browsing activity;
     * @param parentActivity - The activity of the parent hierarchy ;
     * @return the id of the notification in order to use it if we want to dismiss it in the future.
     */
    public int fireRegularNotification(String contentText, Class activityTo, Class parentActivity)
    {
        notificationBuilder.setContentText(contentText);

        // create the intent to the activity you want to direct the user
        // when he taps the notification
        // to place the activity in the task stack of your application
        // so that the Back button sequence leads back to your application
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // add the implicit back stack for the Intent (the parent hierarchy of the activity)
        stackBuilder.addParentStack(parentActivity);

        // create the next intent to add to the stack
        Intent nextIntent = new Intent(context, activityTo);
        stackBuilder.addNextIntent(nextIntent);

        // Request code 0 with FLAG_UPDATE_CURRENT: an existing PendingIntent matching these
        // intents is reused and its extras replaced, which affects earlier notifications that hold
        // it.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);

        notificationManager.notify(id,notificationBuilder.build());
        return id;
    }

    /**
     * Show a notification
     * @param contentText  - Detailed information ;
     * @param activityTo - the intended browsing activity;
     * @return the id of the notification in order to use it if we want to dismiss it in the future.
     */
    public int fireSpecificNotification(String contentText, Class activityTo)
    {
        notificationBuilder.setContentText(contentText);

        Intent nextIntent = new Intent(context, activityTo);
        // Launches only the given activity, with no back stack built for it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, nextIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);

        notificationManager.notify(id,notificationBuilder.build());
        return id;
    }

    /**
     * Show a notification
     * @param contentText Detailed information ;
     * @param intentTo Intent to redirect the user (the intended activity);
     * @return the id of the notification in order to use it if we want to dismiss it in the future.
     */
    public int fireNotification(String contentText, Intent intentTo) {
        notificationBuilder.setContentText(contentText);
        // The caller's intent is used as given, including its flags and extras, under the same
        // request code 0 rules.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentTo,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(id,notificationBuilder.build());
        return id;
    }
}
