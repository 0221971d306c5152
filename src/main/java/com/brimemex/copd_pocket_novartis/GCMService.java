/*
 * A started service that waits for a GCM registration ID and then registers it on the app server
 * through ServerUtilities, together with the e-mail from the Email extra.
 * GCMConstants.isRestWebService chooses between the REST call and the SOAP call. A worker thread
 * polls GCMRegistrar until an ID appears, and the shared flag lets only one pass start the
 * AsyncTask. On confirmed success the result is stored in TemporaryDataManager and the service
 * stops itself.
 */
package com.brimemex.copd_pocket_novartis;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.brimemex.bb_modules.infoview.extra.TemporaryDataManager;
import com.google.android.gcm.GCMRegistrar;

public class GCMService extends Service {
    private AsyncTask<Void, Void, Void> mRegisterTask;
    private String gcm_email;
    private TemporaryDataManager tempdataManager;
    private Context mContext;
    /**
     * Volatile because the polling loop reads it on a worker thread; once it is false, no thread
     * started by this instance registers again.
     */
    private volatile boolean flag = true;
    private boolean isRegistered;

    public GCMService() {
        super();
    }

    public GCMService(Context context) {
        mContext = context;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A START_STICKY restart may deliver a null intent, and gcm_email is then left unchanged.
        if (intent != null) {
            gcm_email = intent.getStringExtra("Email");
        }
        mContext = this;
        tempdataManager = new TemporaryDataManager(mContext);

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (flag) {
                    final String regId = GCMRegistrar.getRegistrationId(mContext);
                    if (regId != null && !regId.equals("")) {
                        // The check and the clear happen under the service lock, so when several
                        // onStartCommand calls have started threads, only one of them goes on to
                        // register.
                        synchronized (GCMService.this) {
                            if (!flag) {
                                break;
                            }
                            flag = false;
                        }
                        // Device is already registered on GCM, check server.
                        mRegisterTask = new AsyncTask<Void, Void, Void>() {

                            @Override
                            protected Void doInBackground(Void... params) {
                                if (GCMConstants.isRestWebService) {

                                    // Register on our server
                                    // On server creates a new user
                                    ServerUtilities.register(mContext, gcm_email, gcm_email, regId, "Registered");
                                    // The REST path always counts as success; the SOAP path uses
                                    // the result the call returns.
                                    isRegistered = true;
                                } else {
                                    isRegistered = ServerUtilities.registerUserBySOAPWebService(mContext, regId, gcm_email);
                                }

                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void result) {
                                mRegisterTask = null;
                                // All conditions must hold, for example a non-empty e-mail and an
                                // ID longer than one character; otherwise nothing is stored and
                                // stopSelf is not called.
                                if (gcm_email != null
                                        && !gcm_email.equals("") && regId != null && regId.length() > 1 && isRegistered) {
                                    {
                                        tempdataManager.connectDB();
                                        tempdataManager.setBoolean("isGCMConfirmationAsked", true);
                                        tempdataManager.closeDB();

                                        stopSelf();
                                    }

                                }
                            }

                        };
                        mRegisterTask.execute(null, null, null);
                    }
                }
            }
        }).start();

        return START_STICKY;
    }
}
