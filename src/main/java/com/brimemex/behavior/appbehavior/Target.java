package com.brimemex.behavior.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a class for initialising targets.
 */
public class Target
{
	/** Target */
	private static final String TARGET = "target";
	/** onclick */
	private static final String ONCLICK = "onClick";
	/** android */
	private static final String ANDROID = "android";
	/** extra */
	private static final String EXTRA = "extra";
	/** id */
	private static final String ID = "id";
	/** Link */
	public static final String LINK = "link";
	/** Message */
	public static final String MESSAGE = "message";
	/** numtree */
	public static final String NUM_TREE = "numtree";
	/** homeIconPosition */
	public static final String HOME_ICON_POSITION = "homeIconPosition";
	
	/** Stores id */
	private int id;
	/** Stores extra */
	private String extras[];
	
	/**
	 * Class constructor.
	 * @param id
	 * @param extra
	 */
	public Target(int id, String extra)
	{
		this.id = id;
		// An empty extra is stored as null, so getExtras() returns null rather than an array
		// holding "". A null extra throws here.
		if (extra.length() == 0)
		{
			extras = null;
		} else
		{
			extras = new String[]{extra};
		}
	}
	
	/**
	 * Class constructor.
	 * @param id
	 * @param extra
	 */
	private Target(int id, String[] extra)
	{
		this.id = id;
		this.extras = extra;
	}
	
	/**
	 * Initialises values from the jsonobject.
	 * @param buttonObject
	 */
	public static Target init(JSONObject buttonObject)
	{
		// Returns null when the "target" key is absent or has no integer id.
		JSONObject target = buttonObject.optJSONObject(TARGET); 
		Target targetObj = null;
		try
		{
			if (target != null)
			{
				if (target.optJSONArray(EXTRA) != null) 
				{
					targetObj = new Target(target.getInt(ID), Behavior.getStrings(target.optJSONArray(EXTRA)));
				} else 
				{
					// optString returns "" for a missing extra, which the constructor turns into
					// null extras.
					targetObj = new Target(target.getInt(ID), target.optString(EXTRA));
				}
			}
		} catch (JSONException e)
		{
			// a target without an id yields null
		}
		return targetObj;
	}
	
	/**
	 * Initialises values from the jsonobject.
	 * @param buttonObject
	 * @param targetName
	 */
	public static Target init(JSONObject buttonObject, String targetName)
	{
		// Same as init(JSONObject) but reads the target from the given key instead of "target".
		JSONObject target = buttonObject.optJSONObject(targetName); 
		Target targetObj = null;
		try
		{
			if (target != null)
			{
				if (target.optJSONArray(EXTRA) != null) 
				{
					targetObj = new Target(target.getInt(ID), Behavior.getStrings(target.optJSONArray(EXTRA)));
				} else 
				{
					targetObj = new Target(target.getInt(ID), target.optString(EXTRA));
				}
			}
		} catch (JSONException e)
		{
			// a target without an id yields null
		}
		return targetObj;
	}
	
	/**
	 * Initialises values from the onClick.android object, or from the given object itself when that is missing.
	 * @param buttonObject
	 */
	public static Target initForAndroid(JSONObject buttonObject)
	{
		JSONObject target = buttonObject;
		try
		{
			// When onClick.android is missing, the id and extra are read from buttonObject itself.
			target = buttonObject.getJSONObject(ONCLICK).getJSONObject(ANDROID);
		} catch (JSONException e)
		{
			// falls back to the given object
		}if (target != null)
		{
			Target targetObj = null;
			try
			{
				if (target.optJSONArray(EXTRA) != null) 
				{
					targetObj = new Target(target.getInt(ID), Behavior.getStrings(target.optJSONArray(EXTRA)));
				} else 
				{
					targetObj = new Target(target.getInt(ID), target.optString(EXTRA));
				}
			} catch (JSONException e)
			{
				// a target without an id yields null
			}
			return targetObj;
		} else
		{
			return null;
		}
	}
	
	/**
	 * This function returns the target id.
	 */
	public int getId()
	{
		return id;
	}
	
	/**
	 * This function assigns the target id.
	 * @param id
	 */
	public void setId(int id)
	{
		this.id = id;
	}

	/**
	 * This function returns the extra, which contains more details such as url.
	 */
	public String[] getExtras()
	{
		return extras;
	}
	
	/**
	 * This function assigns the extra value.
	 * @param extra
	 */
	public void setExtras(String[] extra)
	{
		this.extras = extra;
	}
}
