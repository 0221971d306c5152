/*
 * Reads a days/hours/minutes/seconds object from the parent JSON and stores it as one millisecond
 * interval, capped at Integer.MAX_VALUE.
 */
package com.brimemex.behavior.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeIntervalBehaviour 
{
	private static final String OBJ_TIME_INTERVAL = "timeInterval";
	private static final String DAY = "days";
	private static final String HOUR = "hours";
	private static final String MINUT = "minuts";
	private static final String SEC = "seconds";
	
	private int timeInterval;
	
	public TimeIntervalBehaviour(JSONObject objParent)
	{
		try 
		{
			// If the "timeInterval" object is absent, the exception is printed and the interval
			// stays 0; absent fields read as 0.
			JSONObject objTimeInterval = objParent.getJSONObject(OBJ_TIME_INTERVAL);
			int intervalDays = objTimeInterval.optInt(DAY);
			int intervalHours = objTimeInterval.optInt(HOUR);
			int intervalMinuts = objTimeInterval.optInt(MINUT);
			int intervalSeconds = objTimeInterval.optInt(SEC);
			setIntervalTime(intervalDays, intervalHours, intervalMinuts, intervalSeconds);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	
	/** Adds the interval in minutes. */
	void setIntervalTime(int intervalDays, int intervalHours, int intervalMinuts)
	{
		if (intervalDays > 0) 
		{
			timeInterval += intervalDays * 24 * 60;
		}
		if(intervalHours > 0)
		{
			timeInterval += intervalHours * 60;
		}
		if(intervalMinuts > 0)
		{
			timeInterval += intervalMinuts;
		}
	}
	
	private void setIntervalTime(int intervalDays, int intervalHours, int intervalMinuts, int intervalSeconds)
	{
		// Starts from the current value, which is 0 when called from the constructor.
		long interval = timeInterval;
		if (intervalDays > 0) 
		{
			// Long arithmetic stops large counts overflowing int before the cap; zero or negative
			// parts are skipped.
			interval += intervalDays * 24L * 60 * 60;
		}
		if(intervalHours > 0)
		{
			interval += intervalHours * 60L * 60;
		}
		if(intervalMinuts > 0)
		{
			interval += intervalMinuts * 60L;
		}
		if (intervalSeconds > 0) 
		{
			interval += intervalSeconds;
		}
		// Example: 1 day and 2 hours give 93600 s, so 93,600,000 ms; 30 days give 2,592,000,000
		// ms, capped to 2,147,483,647.
		timeInterval = (int) Math.min(interval * 1000, Integer.MAX_VALUE); //Time interval in milliseconds
	}
	
	public int getIntervalTime()
	{
		return timeInterval;
	}
}
