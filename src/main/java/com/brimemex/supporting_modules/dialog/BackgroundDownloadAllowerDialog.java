package com.brimemex.supporting_modules.dialog;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.brimemex.copd_pocket_novartis.R;

/**
 * Progress dialog whose download progress can be moved into a notification to continue in the background.
 */
public class BackgroundDownloadAllowerDialog extends ProgressDialog {

	private Context context;
	private ProgressNotification notification;
	private String notificationContentText;
	private String notificationTitleText;
	/**
	 * Shared across all instances. Every construction increments it first, so the first dialog
	 * uses 10002, and getNotificationId returns the most recently assigned id.
	 */
	private static int notificationId = 10001;
	private int instanceNotificationId;
	private PendingIntent contentIntent;
	private boolean background;

	/**
	 * Initialize dialog and notification parameters
	 * @param context Context of activity
	 * @param title Title of dialog
	 * @param message Message of dialog
	 * @param contentText Notification Text
	 * @param contentIntent Content intent when notification tapped
	 */
	public BackgroundDownloadAllowerDialog(Context context, String title, String message, String contentText, PendingIntent contentIntent) {
		super(context);
		this.context = context;
		this.setTitle(title);
		this.setMessage(message);
		this.contentIntent = contentIntent;
		this.notificationContentText = contentText;
		this.notificationId+=1;
		this.instanceNotificationId = notificationId;
		// The dialog can only be dismissed through its buttons, not by tapping outside it or
		// pressing back.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}
	
	public BackgroundDownloadAllowerDialog(Context context){
		super(context);
		this.context = context;
		this.notificationId+=1;
		this.instanceNotificationId = notificationId;
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}
	
	public static int getNotificationId(){
		return notificationId;
	}

	/**
	 * Add positive Button into Dialog
	 * @param positiveButton Text of the button
	 * @param clickListener listener object respective to this button
	 */
	public void setPositiveButton(final String positiveButton, final OnClickListener clickListener) {
		this.setButton(BUTTON_POSITIVE, positiveButton, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// From now on, setProgress sends progress to the notification instead of to the
				// dialog.
				background = true;
				notification = new ProgressNotification(context, instanceNotificationId, R.drawable.ic_launcher,
						notificationTitleText, contentIntent);
				// Fire the notification
				notification.fire(notificationContentText);
				// The notification starts at zero progress when moving to the background.
				notification.updateProgress(0);
				if(clickListener!= null)
				clickListener.onClick(dialog, which);
			}
		});

	}

	/**
	 * Add negative button into dialog
	 * @param negativeButton Text of the button
	 * @param clickListener Listener respective to this button
	 */
	public void setNegativeButton(final String negativeButton, final OnClickListener clickListener) {
		this.setButton(BUTTON_NEGATIVE, negativeButton, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(clickListener!= null){
					clickListener.onClick(dialog, which);
				}
			}
		});
	}

	@Override
	public void setProgress(int value) {
		if(background){
			if(this.notification != null){
				// At 100 or more the notification is re-fired with the content text before the
				// final progress is set.
				if(value >= 100)
					this.notification.fire(notificationContentText);
					
				this.notification.updateProgress(value);
			}
		}else{
			// Before going to the background, progress stays in the dialog itself.
			super.setProgress(value);
		}
	}
	
	public boolean isBackground(){
		return background;
	}
}
