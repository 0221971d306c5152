/*
 * Decides whether a content-update check may run now, based on the connection type reported by
 * NetworkManager and on whole days elapsed since a stored date. A check date, an iteration
 * counter, a last-update date string and an auto-update flag are kept in the 'SettingPreference'
 * store. canCheckUpdate and getLastUpdateCheckDaysCount call init first, which reloads the stored
 * date and recomputes the day count. When canCheckUpdate returns true it stores today's midnight
 * and resets the counter. The day count is static, so all instances share whichever value was
 * computed last.
 */
package com.brimemex.supporting_modules.update;

import android.content.Context;
import android.net.ConnectivityManager;

import com.brimemex.supporting_modules.utils.io.TemporaryDataManager;
import com.brimemex.supporting_modules.utils.network.NetworkManager;

import java.util.Calendar;

public class ContentUpdateManager {
    private final TemporaryDataManager tempdataManager;
    private final NetworkManager netManager;
    /**
     * Midnight of the day this instance was created. It is reused for every later comparison, so a
     * long-lived instance keeps measuring from that day.
     */
    private final Calendar cal;
    private static final String DATE = "Date";
    private static final String ITERATION = "Iteration";
    private static final String LAST_UPDATE_DATE = "lastUpdateDate";
    private static final String UPDATE_AUTO_MODE = "updateAutoMode";

    /**
     * Whole days between cal and the stored date. It is shared by every instance and only reflects
     * this instance right after init has run.
     */
    private static int NO_OF_DAYS;
    private int iteration;

    public ContentUpdateManager(Context context) {
        netManager = new NetworkManager(context);
        tempdataManager = new TemporaryDataManager(context, "SettingPreference");
        // Hour, minute, second and millisecond are cleared so that stored times line up on the same
        // clock fields before day differences are taken.
        cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

    }

    private void init() {
        long todayTime = cal.getTimeInMillis();
        long preTime = tempdataManager.getLong(DATE);
        // A stored value of 0 means no date has been saved yet. In that case the current midnight
        // is stored, the counter is cleared and the day count is set to 1.
        if (preTime == 0) {
            tempdataManager.setLong(DATE, cal.getTimeInMillis());
            tempdataManager.setInt(ITERATION, 0);
            NO_OF_DAYS = 1;
        } else {
            // Integer division by the milliseconds in a day truncates, so stored and current
            // midnights 2 days apart give 2, while a gap one hour short of a day gives 0.
            NO_OF_DAYS = (int) ((todayTime - preTime) / (24 * 60 * 60 * 1000));
            iteration = tempdataManager.getInt(ITERATION);
        }
        tempdataManager.commit();
    }

    /**
     * Returns true on Wi-Fi or mobile connections that pass the day test, storing today's midnight
     * and resetting the counter. If the day test fails on Wi-Fi, the counter is incremented and
     * persisted before returning false. No connection or any other network type returns false.
     */
    public boolean canCheckUpdate() {
        init();
        if (this.netManager.isConnectedToInternet()) {
            if (this.netManager.getConnectedNetworkType() == ConnectivityManager.TYPE_WIFI) {
                if (NO_OF_DAYS > -1) {
                    tempdataManager.setInt(ITERATION, 0);
                    tempdataManager.setLong(DATE, cal.getTimeInMillis());
                    tempdataManager.commit();
                    return true;
                }
                tempdataManager.setInt(ITERATION, ++iteration);
                tempdataManager.commit();
            } else if (this.netManager.getConnectedNetworkType() == ConnectivityManager.TYPE_MOBILE) {
                if (NO_OF_DAYS >= -1) {

                    tempdataManager.setInt(ITERATION, 0);
                    tempdataManager.setLong(DATE, cal.getTimeInMillis());
                    tempdataManager.commit();
                    return true;
                }
                boolean mobileDataRestriction = false;
                if (mobileDataRestriction) {
                    int MobileIteration = -1;
                    if (iteration >= MobileIteration) {
                        tempdataManager.setLong(DATE, cal.getTimeInMillis());
                        tempdataManager.setInt(ITERATION, 0);
                        tempdataManager.commit();
                        return true;
                    }
                    tempdataManager.setInt(ITERATION, ++iteration);
                    tempdataManager.commit();
                }
            }
        }
        return false;
    }

    /**
     * Runs init so the returned count matches the date currently stored.
     */
    public int getLastUpdateCheckDaysCount() {
        this.init();
        return NO_OF_DAYS;
    }

    public boolean isUpdateAutoMode() {
        return tempdataManager.getBoolean(UPDATE_AUTO_MODE);
    }

    public void setUpdateAutoMode(boolean autoUpdate) {
        tempdataManager.setBoolean(UPDATE_AUTO_MODE, autoUpdate);
        tempdataManager.commit();
    }

    /**
     * Stores the current date as day/month/year without zero padding. Calendar.MONTH is
     * zero-based, so month index 0 is written as 1.
     */
    public void setCurrentUpdateDate() {
        Calendar cal = Calendar.getInstance();
        tempdataManager.setString(LAST_UPDATE_DATE, cal.get(Calendar.DATE) + "/" + (cal.get(Calendar.MONTH) + 1) + "/"
                + cal.get(Calendar.YEAR));
        tempdataManager.commit();
    }

    /**
     * An empty stored string is returned as null.
     */
    public String getLastUpdateDate() {
        return tempdataManager.getString(LAST_UPDATE_DATE).equals("") ? null : tempdataManager
                .getString(LAST_UPDATE_DATE);
    }


}
