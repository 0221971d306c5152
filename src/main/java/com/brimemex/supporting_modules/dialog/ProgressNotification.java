package com.brimemex.supporting_modules.dialog;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

/**
 * Helper class for showing ongoing process notifications.
 */
class  ProgressNotification {
    private final NotificationManager notificationManager;
    private final NotificationCompat.Builder notificationBuilder;
    /**
     * A static counter shared by every instance in the process; it starts again from 1000 when the
     * process restarts.
     */
    private static int ID = 1000;
    private final int id;
    /**
     * Attached only once progress reaches PROGRESS_MAX. Until then, tapping the notification opens
     * nothing.
     */
    private final PendingIntent contentIntent;
    private static final int PROGRESS_MIN = 0;
    public static final int PROGRESS_MAX = 100;

    /**
     * @param context the context to launch the notification from
     * @param id the id of the notification so it will be easier to control the progress bar
     * @param contentIntent the intent set on the notification once the progress is complete
     */
    public ProgressNotification(Context context, int id, int smallIcon, String contentTitle,
                                PendingIntent contentIntent)
    {
        notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setSmallIcon(smallIcon);
        this.contentIntent = contentIntent;
        notificationBuilder.setContentTitle(contentTitle);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.id = id;
        // 1 is NotificationCompat.PRIORITY_HIGH.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setOngoing(false);
    }


    /**
     * Pre-increments, so the first call returns 1001.
     */
    public static int generateId(){
        return ++ID;
    }

    /**
     * Shows the notification. This is called immediately before the process to show the message
     * with progress 0
     * @param contentText the begin message to parse
     */
    public void fire(String contentText)
    {
        notificationBuilder.setContentText(contentText);

        // The argument order is max, progress, indeterminate, so this shows 0 of 100.
        notificationBuilder.setProgress(PROGRESS_MAX, PROGRESS_MIN, false);
        notificationManager.notify(id, notificationBuilder.build());
    }

    /**
     * This is to update the progress of the progressbar
     * should be called when you have progress update from the process itself
     * @param progress progress is expected to be in range of 0-100
     */
    public void updateProgress(int progress)
    {
        // Any value at or above 100 counts as complete and attaches the content intent.
        if (progress>=PROGRESS_MAX)
        {
            this.notificationBuilder.setContentIntent(contentIntent);
        }

        notificationBuilder.setProgress(PROGRESS_MAX, progress, false);
        notificationManager.notify(id, notificationBuilder.build());

    }

    /**
     * This is to update the progress of the progressbar
     * should be called when you have progress update from the process itself
     * @param progress progress is expected to be in range of 0-100
     */
    public void updateProgress(int progress,String contentText)
    {
        // Same completion rule as updateProgress(int).
        if (progress>=PROGRESS_MAX)
        {
            this.notificationBuilder.setContentIntent(contentIntent);
        }
        notificationBuilder.setContentText(contentText);
        notificationBuilder.setProgress(PROGRESS_MAX, progress, false);
        notificationManager.notify(id, notificationBuilder.build());
    }

    /**
     * Use to update progress when downloading a file, the progress value will be in the range
     * 0 between 100
     * @param progress the values to check the progress of.
     * @param total the total number to be scaled down to 100
     */
    public int generateProgerss(long progress,long total)
    {
        // Example: 300 of 1200 gives 25. A total of 0 throws ArithmeticException; the long
        // multiply keeps large byte counts from overflowing.
        return (int)(progress * 100/total);
    }

    /**
     * Ends the progress: removes the progress bar and updates the text to the given message.
     */
    public void dismiss(String contentText){
        notificationBuilder.setContentText(contentText);
        // A max and progress of 0 removes the bar. The notification itself stays posted with the
        // new text.
        notificationBuilder.setProgress(PROGRESS_MIN, PROGRESS_MIN, false);
        notificationBuilder.setOngoing(false);
        notificationManager.notify(id, notificationBuilder.build());
    }
    public void dismiss(String contentTitle,String contentText){
        notificationBuilder.setContentTitle(contentTitle);
        notificationBuilder.setContentText(contentText);
        notificationBuilder.setProgress(PROGRESS_MIN, PROGRESS_MIN, false);
        notificationBuilder.setOngoing(false);
        notificationManager.notify(id, notificationBuilder.build());
    }
    public void makeIndeterminate(){
        // In indeterminate mode the max and progress values are ignored.
        notificationBuilder.setProgress(PROGRESS_MIN, PROGRESS_MIN, true);
        notificationManager.notify(id, notificationBuilder.build());
    }
    public void makeIndeterminate(String contentText){
        notificationBuilder.setContentText(contentText);
        notificationBuilder.setProgress(PROGRESS_MIN, PROGRESS_MIN, true);
        notificationManager.notify(id, notificationBuilder.build());
    }
    public void makeIndeterminate(String contentTitle,String contentText){
        notificationBuilder.setContentTitle(contentTitle);
        notificationBuilder.setContentText(contentText);
        notificationBuilder.setProgress(PROGRESS_MIN, PROGRESS_MIN, true);
        notificationManager.notify(id, notificationBuilder.build());
    }
}
