package com.brimemex.bb_modules.newstool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.brimemex.bb_modules.infoview.extra.WebManager;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.utils.io.TemporaryDataManager;
import com.brimemex.supporting_modules.utils.network.FileDownloaderService;
import com.brimemex.supporting_modules.utils.network.GeneralisedWebServiceSoap;
import com.brimemex.supporting_modules.utils.network.WebServiceInfoHolder;
import com.brimemex.supporting_modules.utils.security.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Loads news for two sections, 0 (BB) and 1 (client). It keeps counters in the "newsToolPref"
 * preference file, reads downloaded JSON or XML files and stores the items in the news database.
 */
public class NewsToolManager {
	private final AppCompatActivity context;
	private TemporaryDataManager temporaryDataManager;
	private final static String PREFERENCE_LAST_COUNTER = "news_tool_changes_op_counter";
	private final static String USER_DATA = "user_data";
	private final static String USER_COUNTER = "counter";
	private static final String PREFERENCE_LOADED_NEWS = "loadedNews";
	private final static String NEWS_TOOL_PREFERENCE = "newsToolPref";
	private final WebManager webManager;
	private final static String PREFERENCE_STATUS_COUNTER_BB = "statusCounterBBNews";
	private final static String PREFERENCE_STATUS_COUNTER_CLIENT = "statusCounterClientNews";
	private static final String PREFERENCE_UNREAD_NEWS_COUNTER = "unreadNewsCounter";
	private static ArrayList<NewsToolProfile> newNewsData;
	private String newsCounter;
	private String newsStatusCounter = "0";
	boolean isNewsChanged;
	private ArrayList<NewsToolProfile> oldNewsArrayListBB;
	private ArrayList<NewsToolProfile> oldNewsArrayListClient;
	private final NewsDataBaseHandler newsDataBaseHandler;
	private final String bbDeviceXmlFileName;
	private final String bbDeviceJsonFileName;
	private final String clientDeviceXmlFileName;
	private final String clientDeviceJsonFileName;
	/**
	 * Constructor to initialize different variables of this class
	 * @param context : An  context of activity in which this class is used
	 */
	public NewsToolManager(AppCompatActivity context) {
		this.webManager = new WebManager(context);
		this.context= context;
		temporaryDataManager = new TemporaryDataManager(context, NEWS_TOOL_PREFERENCE);
		newsDataBaseHandler = new NewsDataBaseHandler(context);// create an object of newsDataBaseHandler for db operations

		// Each section downloads into its own subfolder of the news directory.
		bbDeviceXmlFileName = Constants.getNewsJsonFilePath(context) + File.separator + "bb/news.xml";
		bbDeviceJsonFileName = Constants.getNewsJsonFilePath(context) + File.separator + "bb/news.json";
		clientDeviceXmlFileName = Constants.getNewsJsonFilePath(context) + File.separator + "client/news.xml";
		clientDeviceJsonFileName = Constants.getNewsJsonFilePath(context) + File.separator + "clientt/news.json";

		// When no status counter is stored for a section (read back as an empty string), seed it
		// with "0" and reset the last counter. This keeps the later Integer.parseInt calls on a
		// numeric string.
		if (getNewsStatusCounter(0).equals("")) {
			setNewsStatusCounter("0", 0);
			setLastCounter(0);
		}
		if (getNewsStatusCounter(1).equals("")) {
			setNewsStatusCounter("0", 1);
			setLastCounter(0);
		}
	}

	/**
	 * Reads the XML news file
	 * @param context : An  context of activity in which this class is used
	 * @param XMLFileName : An qualified path of XML news file downloaded online
	 * @param tabSelected :  It tells the selected tab of news tool
	 * @return : An Array of NewsToolProfile contains data of news
	 */
	private static ArrayList<NewsToolProfile> readXmlFile(Context context, String XMLFileName, int tabSelected){
		DOMParserManager parserManager= new DOMParserManager(XMLFileName, NotesBookmarksDatabaseHandler.getInstance(context), NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).getEncryption());
		ArrayList<NewsToolProfile> newsToolProfiles = parserManager.getNewsProfileList();

		// Only &lt; and &gt; are unescaped, so content such as "&lt;b&gt;x&lt;/b&gt;" becomes
		// "<b>x</b>". Other entities are left as they are.
		for (int i = 0; i < newsToolProfiles.size(); i++) {
			StringBuilder spannable = new StringBuilder(newsToolProfiles.get(i).getContent());
			spannable = spannable.replace(0, spannable.length(), spannable.toString().replaceAll("&lt;", "<"));
			spannable = spannable.replace(0, spannable.length(), spannable.toString().replaceAll("&gt;", ">"));
			newsToolProfiles.get(i).setContent(spannable.toString());
		}
		return newsToolProfiles;
	}

	/**
	 * Converts json file to string
	 * @param jsonFile : An reference of Json file
	 * @return : A string contains  contents of Json file
	 */
	private static String getJsonString(File jsonFile) {
		String jsonString=null;
		try {
			// Lines are joined with "\n", so the result ends with a trailing newline. On any
			// exception the method returns null.
			BufferedReader reader = new BufferedReader(new FileReader(jsonFile), 8);
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line).append("\n");
			}

			jsonString = sb.toString();
			reader.close();

		} catch (Exception e) {
			Log.e("Buffer Error", "Error converting result " + e.toString());
		}
		return jsonString;
	}

	/**
	 * Decodes a Base64 encoded string
	 * @param encodedString : A string which needs to be decoded
	 * @return : A decoded string
	 */
	private static String getDecryptedVersion(String encodedString) {
		String decryptedString;
		byte[] output = null;
		// "&minus;" markers are removed before Base64 decoding. If decoding throws, output stays
		// null.
		encodedString = encodedString.replace("&minus;", "");

		byte[] bytesEncoded = encodedString.getBytes();
		try {
			output = Base64.decode(bytesEncoded);
		} catch (IOException e1) {
			LogCatManager.printLog(e1);
		}
		assert output != null;
		decryptedString = new String(output);
		return decryptedString;
	}

	/**
	 * It retrieves the last news counter from shared preferences
	 * @return Integer value from shared preferences
	 */
	private int getLastCounter() {
		return temporaryDataManager.getInt(PREFERENCE_LAST_COUNTER);
	}

	/**
	 * It sets the last counter value saved in shared preferences
	 * @param counter : The last news counter
	 */
	public void setLastCounter(int counter) {
		temporaryDataManager.setInt(PREFERENCE_LAST_COUNTER, counter);
		temporaryDataManager.commit();
	}

	/**
	 * @return : Number of news loaded, 10 if none is saved
	 */
	public int getLoadedNews() {
		// 0 doubles as "not saved", so a stored count of 0 reads back as 10.
		return temporaryDataManager.getInt(PREFERENCE_LOADED_NEWS) == 0 ? 10 : temporaryDataManager.getInt(PREFERENCE_LOADED_NEWS);
	}

	/**
	 * It set how many news are loaded
	 * @param count : An integer value tells number of news loaded
	 */
	public void setLoadedNews(int count) {
		temporaryDataManager.setInt(PREFERENCE_LOADED_NEWS, count);
		temporaryDataManager.commit();
	}

	/**
	 * @return : An integer value tells number of unread news
	 */
	public int getUnreadNewsCounter() {
		// The database count always wins. The synced value is written here without commit(),
		// unlike in the setters.
		if (temporaryDataManager.getInt(PREFERENCE_UNREAD_NEWS_COUNTER) != newsDataBaseHandler.getAllNewsUnReadCount()) {
			temporaryDataManager.setInt(PREFERENCE_UNREAD_NEWS_COUNTER, newsDataBaseHandler.getAllNewsUnReadCount());
		}
		return temporaryDataManager.getInt(PREFERENCE_UNREAD_NEWS_COUNTER);
	}

	/**
	 * It sets number of unread news
	 * @param counter : An Integer value tells count of unread news
	 */
	public void setUnreadNewsCounter(int counter) {
		temporaryDataManager.setInt(PREFERENCE_UNREAD_NEWS_COUNTER, counter);
		temporaryDataManager.commit();
	}

	/**
	 * It calls WebService and get count of news in which updated has detected
	 * @param nameSpace : A String which used to create soap object
	 * @param newsMethod :A String which tells method of webservice
	 * @param webServiceUrl : A webservice url
	 * @param actionGetNewsStatus : A String tells which soap action of NewsToolBehaviour is to called
	 * @return : A string tells number of news updated
	 */
	private String getNewsCounter(String nameSpace, String newsMethod,String webServiceUrl, String actionGetNewsStatus) {
		// create request
		SoapObject request = new SoapObject(nameSpace, newsMethod);
		JSONObject jsonObject = new JSONObject();
		String responseString = "0";
		try {
			// The counter is sent as a JSON string, e.g. {"counter":"5"}. checkNewsChange sends it
			// as a number instead, e.g. {"counter":5}.
			jsonObject.put(USER_COUNTER, String.valueOf(getLastCounter()));
		} catch (JSONException e) {
			return responseString;
		}
		//Use this to add parameters
		request.addProperty(USER_DATA, jsonObject.toString());

		//Declare the version of the SOAP request
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// Keeps ksoap2's standard encoding rather than its .NET-specific style.
		envelope.dotNet = false;
		envelope.setOutputSoapObject(request);
		try {
			HttpTransportSE androidHttpTransport= new HttpTransportSE(webServiceUrl);
			androidHttpTransport.call(actionGetNewsStatus, envelope);
			Object response = envelope.getResponse();

			if (response != null) {
				SoapObject soapObject = (SoapObject) envelope.bodyIn;
				if (soapObject != null) {
					// Only a reply with exactly one property is parsed. Any other shape, or any
					// exception, yields "1", while a failure to build the request yields "0".
					int n = soapObject.getPropertyCount();
					if (n == 1) {
						String resp = soapObject.getProperty(0).toString();
						JSONObject newsTool = new JSONObject(resp);
						responseString = newsTool.getString("counter");
						return responseString;
					}
				}
			}
			responseString = "1";
		} catch (Exception e) {
			LogCatManager.printLog(e);
			responseString = "1";
		}
		return responseString;
	}

	/**
	 * calls Web service and return status of update
	 * @param nameSpace : A String which used to create soap object
	 * @param newsMethod : A String which tells method of webservice
	 * @param webServiceUrl : : A webservice url
	 * @param actionGetNewsStatus : A String tells which soap action of NewsToolBehaviour is to called
	 * @return : A boolean value tells that whether news has changed or not
	 */
	private boolean checkNewsChange(String nameSpace, String newsMethod,String webServiceUrl, String actionGetNewsStatus) {
		boolean isNewsChanged = false;
		// create request
		SoapObject request = new SoapObject(nameSpace, newsMethod);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(USER_COUNTER, getLastCounter());
		} catch (JSONException e) {
			return isNewsChanged;
		}
		//Use this to add parameters
		request.addProperty(USER_DATA, jsonObject.toString());

		//Declare the version of the SOAP request
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = false;
		envelope.setOutputSoapObject(request);
		try {
			HttpTransportSE androidHttpTransport= new HttpTransportSE(webServiceUrl);
			androidHttpTransport.call(actionGetNewsStatus, envelope);
			Object response = envelope.getResponse();

			if (response != null) {

				SoapObject soapObject = (SoapObject) envelope.bodyIn;

				if (soapObject != null) {
					int n = soapObject.getPropertyCount();
					if (n == 1) {
						String resp = soapObject.getProperty(0).toString();
						// Expected reply shape: newsCounter is the text between the first "_" and
						// the first ";", and the flag is the first "_"-separated piece after "="
						// with the final character dropped. For example, "status=1_42;" gives
						// newsCounter "42" and the flag "1", so news has changed. An "_" before
						// "=" would shift both fields.
						newsCounter = resp.substring(resp.indexOf("_") + 1, resp.indexOf(";"));
						resp = resp.substring(resp.indexOf("=") + 1, resp.length() - 1);
						String arr[] = resp.split("_");
						isNewsChanged = Integer.parseInt((arr[0])) == 1;
					}
				}
			}
		} catch (Exception e) {
			LogCatManager.printLog(e);
		}

		return isNewsChanged;
	}

	/**
	 * Reads Json file and return news
	 * @param jsonFileName : An path of Json News File
	 * @param newsSection : An integer stating news belongs to section 0 are in BB News and news belongs to section 1 are in Client News
	 * @param tabSelected : It tells the selected tab of news tool
	 * @return An Array of NewsToolProfile contains data of news
	 */
	public  ArrayList<NewsToolProfile> readJSONFile(String jsonFileName, int newsSection, int tabSelected) {
		// The file must hold a top-level "All_News" array.
		final String NEWS_CONTENT = "All_News";
		String jsonString;
		JSONObject jsonObject;
		File jsonFile = new File(jsonFileName);
		ArrayList<NewsToolProfile> newsToolProfiles = new ArrayList<>();

		if (jsonFile.exists()) {
			try {
				newsToolProfiles = new ArrayList<>();
				jsonString = getJsonString(jsonFile);
				jsonObject = new JSONObject(jsonString);

				JSONArray jsonArray = jsonObject.getJSONArray(NEWS_CONTENT);

				boolean isEncrypted = false;

				// Both sections read the flag from the selected tab's web service. Any other
				// section value leaves it false.
				if (newsSection == 0) {
					isEncrypted = NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).getEncryption();
				} else if (newsSection == 1) {
					isEncrypted = NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).getEncryption();
				}
				if (isEncrypted) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject newsObj = jsonArray.getJSONObject(i);
						// Encrypted ids are decoded before the lookups, and visited state comes
						// from the bookmarks database. Unencrypted items take their read state
						// from newsDataBaseHandler instead, where 1 means read. Items marked
						// deleted are skipped in both cases.
						boolean isvisited = NotesBookmarksDatabaseHandler.getInstance(context).isNewsToolVisited(getDecryptedVersion(newsObj.getString("id").trim()));
						if (!NotesBookmarksDatabaseHandler.getInstance(context).isNewsToolDeleted(getDecryptedVersion(newsObj.getString("id").trim())))
							newsToolProfiles.add(new NewsToolProfile(
									getDecryptedVersion(newsObj.getString("id")),
									getDecryptedVersion(newsObj.getString("date")),
									getDecryptedVersion(newsObj.getString("header")),
									getDecryptedVersion(newsObj.getString("content")),
									getDecryptedVersion(newsObj.getString("type")),
									getDecryptedVersion(newsObj.optString("video_icon_link")),
									getDecryptedVersion(newsObj.optString("video_download_link")),
									isvisited, newsSection));
					}
				} else {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject newsObj = jsonArray.getJSONObject(i);
						boolean isReadStatus = newsDataBaseHandler.getNewsReadStatus(newsObj.getString("id")) == 1;
						if (!NotesBookmarksDatabaseHandler.getInstance(context).isNewsToolDeleted(newsObj.getString("id").trim()))
							newsToolProfiles.add(new NewsToolProfile(
									newsObj.getString("id"),
									newsObj.getString("date"),
									newsObj.getString("header"),
									newsObj.getString("content"),
									newsObj.getString("type"),
									newsObj.optString("video_icon_link"),
									newsObj.optString("video_download_link"),
									isReadStatus, newsSection));
					}
				}
				// Same unescaping as readXmlFile, applied after filtering so only kept items are
				// touched.
				for (int i = 0; i < newsToolProfiles.size(); i++) {
					StringBuilder spannable = new StringBuilder(newsToolProfiles.get(i).getContent());
					spannable = spannable.replace(0, spannable.length(), spannable.toString().replaceAll("&lt;", "<"));
					spannable = spannable.replace(0, spannable.length(), spannable.toString().replaceAll("&gt;", ">"));
					try {
						if (newsToolProfiles != null && newsToolProfiles.size() > i) {
							newsToolProfiles.get(i).setContent(spannable.toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				LogCatManager.printLog(e);
			}
		}
		else{
			newsToolProfiles = new ArrayList<>();
		}
		return newsToolProfiles;
	}

	/**
	 * This method is used to fill a new array with only selected number of newsMainNode
	 * @param newsMainNodes :An array of all News
	 * @param newsShowNodes :An array of News which are selected for showing by user
	 */
	public void getLoadedNewsData(ArrayList<NewsToolProfile> newsMainNodes, ArrayList<NewsToolProfile> newsShowNodes) {
		// Example: with the loaded count at 10 and 4 items, the first 4 are taken. In decrement
		// order they are added as items 3, 2, 1, 0. A null list leaves newsShowNodes untouched.
		if (newsMainNodes != null) {
			int ns;
			int newsLength = getLoadedNews();
			if (newsMainNodes.size() < newsLength) {
				newsLength = newsMainNodes.size();
			}
			ArrayList<NewsToolProfile> shownNews = new ArrayList<>();
			if (NewsToolBehaviour.getInstance(context).isListOrderDecrement()) {
				for (ns = newsLength - 1; ns >= 0; ns--) {
					shownNews.add(newsMainNodes.get(ns));
				}
			} else {
				for (ns = 0; ns < newsLength; ns++) {
					shownNews.add(newsMainNodes.get(ns));
				}
			}
			// newsShowNodes is refilled in place and then becomes the shared newNewsData.
			newsShowNodes.clear();
			newsShowNodes.addAll(shownNews);
			setNewNewsData(newsShowNodes);
		}

	}

	/**
	 * It checks whether news is updated or not for a selected section or there is nothing as no network is available
	 * @param isWebserviceSelected : An Boolean value tells that whether there is a webservice to check for update or not
	 * @param tabSelected : It tells the selected tab of news tool
	 * @param newsSection : An integer stating news belongs to section 0 are in BB News and news belongs to section 1 are in Client News
	 * @return  : A boolean value tells that whether news for selected section is updated or not
	 */
	boolean isUpdateAvailable(boolean isWebserviceSelected, int tabSelected, int newsSection) {
		// Starts as true, so the method reports an update when offline or when no web service is
		// selected.
		boolean isUpdateAvailable = true;
		if (webManager.isConnected() && isWebserviceSelected) {
			// Response type 3 answers with a JSON object holding "counter", and response type 1
			// answers in the underscore format parsed below. Other types skip straight to the
			// comparison at the end.
			if (NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).getCounterResponseType() == 3) {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put(USER_COUNTER, String.valueOf(getLastCounter()));
				} catch (JSONException ignored) {
				}

				PropertyInfo counterProperty = new PropertyInfo();
				counterProperty.setName(USER_DATA);
				counterProperty.setValue(jsonObject.toString());
				counterProperty.setType(String.class);
				ArrayList<PropertyInfo> propertyInfos = new ArrayList<>();
				propertyInfos.add(counterProperty);

				final WebServiceInfoHolder webServiceInfoHolder = new WebServiceInfoHolder(NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).webserviceUrl,
						NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).method, NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).nameSpace,
						NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).soapAction, propertyInfos);

				// The receiver sets newsStatusCounter only when the call completes. The comparison
				// after this block reads whatever value the field holds at that moment.
				GeneralisedWebServiceSoap.fetchWebService(webServiceInfoHolder, new ResultReceiver(null) {
					@Override
					protected void onReceiveResult(int resultCode, Bundle resultData) {
						if (resultCode == GeneralisedWebServiceSoap.RESPONSE_OK) {
							if (resultData != null) {
								// for news
								String response = resultData.getString("Response");
								if (response != null) {
									try {
										JSONObject newsJsonObj = new JSONObject(response);
										if (newsJsonObj.getString("counter") != null) {
											newsStatusCounter = newsJsonObj.getString("counter");
										}
									} catch (Exception e) {
										// A malformed response sets the counter to "1", and a
										// fault resets it to "0".
										newsStatusCounter = "1";

									}
								}
							}
						} else if (resultCode == GeneralisedWebServiceSoap.RESPONSE_FAULT) {
							newsStatusCounter = "0";
						}
					}
				});
			} else if (NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).counterResponseType == 1) {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put(USER_COUNTER, String.valueOf(getLastCounter()));
				} catch (JSONException ignored) {
				}

				PropertyInfo counterProperty = new PropertyInfo();
				counterProperty.setName(USER_DATA);
				counterProperty.setValue(jsonObject.toString());
				counterProperty.setType(String.class);
				ArrayList<PropertyInfo> propertyInfos = new ArrayList<>();
				propertyInfos.add(counterProperty);

				final WebServiceInfoHolder webServiceInfoHolder = new WebServiceInfoHolder(NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).webserviceUrl,
						NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).method, NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).nameSpace,
						NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).soapAction, propertyInfos);

				// The receiver runs before fetchWebService returns, and only a reply sets the
				// counter; a failed check keeps the stored one, so it reports no update.
				newsCounter = getNewsStatusCounter(newsSection);
				GeneralisedWebServiceSoap.fetchWebService(webServiceInfoHolder, new ResultReceiver(null) {
					@Override
					protected void onReceiveResult(int resultCode, Bundle resultData) {
						if (resultCode == GeneralisedWebServiceSoap.RESPONSE_OK) {
							if (resultData != null) {
								// for news
								String response = resultData.getString("Response");
								try {
									// Same reply format as checkNewsChange: "status=1_42;" yields
									// newsCounter "42" and isNewsChanged true. Any parse failure,
									// or a fault result, sets isNewsChanged to false.
									newsCounter = response.substring(response.indexOf("_") + 1, response.indexOf(";"));
									response = response.substring(response.indexOf("=") + 1, response.length() - 1);
									String arr[] = response.split("_");
									isNewsChanged = Integer.parseInt((arr[0])) == 1;

								} catch (Exception e) {
									isNewsChanged = false;

								}
							}
						} else if (resultCode == GeneralisedWebServiceSoap.RESPONSE_FAULT) {
							isNewsChanged = false;
						}
					}
				});

				// Both branches compare the server counter with the stored one for the section. A
				// section other than 0 or 1 keeps true when news changed and gives false
				// otherwise.
				if (isNewsChanged) {
					newsStatusCounter = newsCounter;
					if (newsSection == 0) {
						isUpdateAvailable = !newsCounter.equalsIgnoreCase(temporaryDataManager.getString(PREFERENCE_STATUS_COUNTER_BB));
					}
					else if (newsSection == 1) {
						isUpdateAvailable = !newsCounter.equalsIgnoreCase(temporaryDataManager.getString(PREFERENCE_STATUS_COUNTER_CLIENT));
					}
				} else {
					newsStatusCounter = newsCounter;
					if (newsSection == 0) {
						isUpdateAvailable = !newsCounter.equalsIgnoreCase(temporaryDataManager.getString(PREFERENCE_STATUS_COUNTER_BB));
					}
					else if (newsSection == 1) {
						isUpdateAvailable = !newsCounter.equalsIgnoreCase(temporaryDataManager.getString(PREFERENCE_STATUS_COUNTER_CLIENT));
					}
					else {
						isUpdateAvailable = false;
					}
				}
				return isUpdateAvailable;
			}
			if (newsSection == 0) {
				isUpdateAvailable = !newsStatusCounter.equalsIgnoreCase(temporaryDataManager.getString(PREFERENCE_STATUS_COUNTER_BB));
			} else if (newsSection == 1) {
				isUpdateAvailable = !newsStatusCounter.equalsIgnoreCase(temporaryDataManager.getString(PREFERENCE_STATUS_COUNTER_CLIENT));
			}
		}
		return isUpdateAvailable;
	}

	/**
	 *  It gets the status counter of different sections from shared preferences
	 * @param from : An integer stating news belongs to section 0 are in BB News and news belongs to section 1 are in Client News
	 * @return : An string value of counter for news of selected section
	 */
	String getNewsStatusCounter(int from) {
		// Any section other than 0 or 1 falls back to the BB counter.
		if (from == 0) {
			return temporaryDataManager.getString(PREFERENCE_STATUS_COUNTER_BB);
		} else if (from == 1) {
			return temporaryDataManager.getString(PREFERENCE_STATUS_COUNTER_CLIENT);
		} else {
			return temporaryDataManager.getString(PREFERENCE_STATUS_COUNTER_BB);
		}
	}

	/**
	 * It sets the status counter of different sections in shared preferences
	 * @param statusCounter : A string stating counter of news for selected section
	 * @param newsSection : An integer stating news belongs to section 0 are in BB News and news belongs to section 1 are in Client News
	 */
	public void setNewsStatusCounter(String statusCounter, int newsSection) {
		// Section values other than 0 and 1 are ignored and nothing is stored.
		if (newsSection == 0) {
			temporaryDataManager.setString(PREFERENCE_STATUS_COUNTER_BB, statusCounter);
			temporaryDataManager.commit();
		} else if (newsSection == 1) {
			temporaryDataManager.setString(PREFERENCE_STATUS_COUNTER_CLIENT, statusCounter);
			temporaryDataManager.commit();
		}
	}

	/**
	 * This method is used to fetch data from the database
	 * @param newsType :An integer value representing type of News
	 * @param callback : A Callback interface
	 */
	public void getLocalNewsData(final int newsType, final  Callback<Void, ArrayList<NewsToolProfile>> callback) {
		// 0 reads the BB table and any other value the client table. The callback runs
		// synchronously on the caller's thread.
		if(newsType==NewsToolFragment.BB_NEWS) {
			ArrayList<NewsToolProfile>  newsToolProfileArrayList = newsDataBaseHandler.getAllNewsItemsBB(newsType);
			callback.callback(newsToolProfileArrayList);
		}
		else{
			ArrayList<NewsToolProfile>  newsToolProfileArrayList= newsDataBaseHandler.getAllNewsItemsClient(newsType);
			callback.callback(newsToolProfileArrayList);
		}
	}

	/**
	 * This method is used to get updated news data from FILE fetched from the server
	 * @param activity : An Activity in which this method called
	 * @param tabSelected : An integer value representing the position of the selected tab
	 * @param newsSection :An integer value representing type of News
	 * @param callback :A Callback interface
	 */
	void getNewsDataFromServer(final AppCompatActivity activity, final int tabSelected, final int newsSection, final
							   Callback<Void, ArrayList<NewsToolProfile>> callback) {
		String deviceJsonFileName;
		String deviceXmlFileName;
		if(newsSection==0){
			deviceJsonFileName = bbDeviceJsonFileName;
			deviceXmlFileName = bbDeviceXmlFileName;
		}
		else{
			deviceJsonFileName = clientDeviceJsonFileName;
			deviceXmlFileName = clientDeviceXmlFileName;
		}
		if (NewsToolBehaviour.getInstance(context).getJsonFile()) {
			String defaultDownloadPath = NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).newsJsonFilePath;
			if (!defaultDownloadPath.equalsIgnoreCase("")) {
			// new Handler() binds the receiver to the calling thread's looper, so the dialogs
			// below are built on that thread. Result code 100 is the only one handled.
			FileDownloaderService.startAction(activity, defaultDownloadPath, deviceJsonFileName , new ResultReceiver(new Handler()) {
				@Override
				protected void onReceiveResult(int resultCode, Bundle resultData) {
					switch (resultCode) {
						// download finished successfully
						case FileDownloaderService.RESULT_CODE_FINISHED:
							String targetFilePath = resultData.getString("targetFilePath");
							if (targetFilePath != null) {
								new Thread(new Runnable() {
									public void run() {
										ArrayList<NewsToolProfile> newsMainNodes = readJSONFile(targetFilePath, newsSection, tabSelected);
										// The save must run before updateNewsDeviceCounter: saving
										// stores newsStatusCounter for this section, and the
										// update then reads that stored value back to set the last
										// counter. The callback runs on this background thread,
										// not on the UI thread.
										saveNewsInDatabase(newsMainNodes, newsSection);
										setLoadedNews(newsMainNodes.size());
										callback.callback(newsMainNodes);
										updateNewsDeviceCounter(newsMainNodes, newsSection);
										setNewNewsData(newsMainNodes);
									}
								}).start();
							}else{
								// The download finished but returned no path, so a network problem
								// is shown instead of news.
								AlertDialog.Builder builder = new AlertDialog.Builder(activity);
								builder.setMessage(R.string.network_problem);
								builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								});
								AlertDialog noNewsDialog = builder.create();
								noNewsDialog.show();
							}
							break;
					}
				}
			});
			}
			else {
				// An empty download path means the tab has no news source. Confirming opens
				// NewsToolFragment with newsType 2.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(CommonStringBehavior.getInstance().getNoNewsAvailableMessage());
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						NewsToolFragment front = new NewsToolFragment();
						Bundle b = new Bundle();
						b.putInt("newsType", 2);
						front.setArguments(b);
						// commitAllowingStateLoss avoids an IllegalStateException if the click
						// arrives after the activity saved its state.
						activity.getFragmentManager().beginTransaction().replace(R.id.frameTopContainer, front).commitAllowingStateLoss();
					}
				});
				AlertDialog noNewsDialog = builder.create();
				noNewsDialog.show();
			}
		} else if (NewsToolBehaviour.getInstance(context).getXmlFile()) {
			FileDownloaderService.startAction(activity, NewsToolBehaviour.getInstance(context).getWebservicesList().get(tabSelected).xmlFileUrl, deviceXmlFileName, new ResultReceiver(new Handler()) {
				@Override
				protected void onReceiveResult(int resultCode, Bundle resultData) {
					switch (resultCode) {
						// download finished successfully
						case FileDownloaderService.RESULT_CODE_FINISHED:
							String target_file_path = resultData.getString("targetFilePath");
							if (target_file_path != null) {
								new Thread(new Runnable() {
									@Override
									public void run() {
										ArrayList<NewsToolProfile> newsMainNodes = readXmlFile(context, target_file_path, tabSelected);
										saveNewsInDatabase(newsMainNodes, newsSection);
										callback.callback(newsMainNodes);
										updateNewsDeviceCounter(newsMainNodes, newsSection);

									}
								}).start();
							}
							break;

					}
				}
			});

		}
	}

	/**
	 *This method is used to update the news counter of selected section
	 * @param newsMainNodes : An Array of NewsToolProfile to store data
	 * @param newsSection : An integer stating news belongs to section 0 are in BB News and news belongs to section 1 are in Client News
	 */
	private  void updateNewsDeviceCounter(ArrayList<NewsToolProfile>newsMainNodes, int newsSection) {
		if (newsMainNodes != null) {
			// Throws NumberFormatException if the stored counter is not numeric. A null list
			// leaves the last counter unchanged.
			int newsCounter = Integer.parseInt(getNewsStatusCounter(newsSection));
			setLastCounter(newsCounter);
		}
	}

	/**
	 * This method saves the news data to the database which is fetched from the server
	 * @param newsNodes : An Array of NewsToolProfile to store data
	 * @param newsSection :An integer stating news belongs to section 0 are in BB News and news belongs to section 1 are in Client News
	 */
	private synchronized void saveNewsInDatabase(ArrayList<NewsToolProfile> newsNodes, int newsSection) {
		if(newsSection==0) {
			for (NewsToolProfile newsProfile : newsNodes) {
				// oldNewsArrayListBB and oldNewsArrayListClient hold what deleteAllNews returned.
				// They stay null until deleteAllNews has run for that section.
				newsDataBaseHandler.addNewsToolNewsItem(oldNewsArrayListBB, newsProfile.getId(), String.valueOf(newsProfile.getSection()), newsProfile.getDate(), newsProfile.getTitle(), newsProfile.getContent(), newsProfile.getType(), newsProfile.getIconLink(), newsProfile.getVideoDownloadLink(), newsProfile.isIsvisited());
			}
		}
		else {
			for (NewsToolProfile newsProfile : newsNodes) {
				newsDataBaseHandler.addNewsToolNewsItemClient(oldNewsArrayListClient, newsProfile.getId(), String.valueOf(newsProfile.getSection()), newsProfile.getDate(), newsProfile.getTitle(), newsProfile.getContent(), newsProfile.getType(), newsProfile.getIconLink(), newsProfile.getVideoDownloadLink(), newsProfile.isIsvisited());
			}
		}
		// The counter is stored only when it is positive and at least one item was saved.
		// Integer.valueOf throws on a non-numeric counter.
		if (Integer.valueOf(newsStatusCounter)> 0 && newsNodes.size() > 0) {
			setNewsStatusCounter(newsStatusCounter, newsSection);
		}
	}

	/**
	 *This methods counts the news which are not visited
	 * @param newsMainNodes :An array of news
	 * @return : Number of news in array minus one minus the visited news
	 */
	public int getNewsCount(ArrayList<NewsToolProfile> newsMainNodes){
		int nCount = 0;
		for (int i = 0; i < newsMainNodes.size(); i++) {
			if (newsMainNodes.get(i).isIsvisited())
				nCount = nCount + 1;
		}
		// Example: 5 items with 2 visited gives 5 - 1 - 2 = 2. An empty list gives -1.
		return newsMainNodes.size() - 1 - nCount;

	}

	/**
	 * @return An array of NewsToolProfile containing news data
	 */
	ArrayList<NewsToolProfile> getNewNewsData() {
		return newNewsData;
	}

	/**
	 *This method is used to set newly fetched/read news data
	 * @param newNewsData : An Array of NewsToolProfile containing news data
	 */
	private void setNewNewsData(ArrayList<NewsToolProfile> newNewsData) {
		// Static, so the last published list is visible to every instance.
		NewsToolManager.newNewsData = newNewsData;
	}

	/**
	 *This method is used to delete all news for selected section from database
	 * @param newsSection : An integer stating news belongs to section 0 are in BB News and news belongs to section 1 are in Client News
	 */
	public void deleteAllNews(int newsSection){
		if(newsSection==0) {
			// The returned list is kept so that saveNewsInDatabase can pass it to the database
			// handler.
			oldNewsArrayListBB = newsDataBaseHandler.deleteAllNews(newsSection);
		}
		else{
			oldNewsArrayListClient = newsDataBaseHandler.deleteAllNews(newsSection);
		}

	}

	/**
	 * This method is used to get all news from database
	 * @param newsSection : An integer stating news belongs to section 0 are in BB News and news belongs to section 1 are in Client News
	 * @return : An Array of NewsToolProfile containing news data
	 */
	ArrayList<NewsToolProfile>  getAllNews(int newsSection){
		ArrayList<NewsToolProfile>  newsToolProfileArrayList;
		if(newsSection==0) {
			newsToolProfileArrayList= newsDataBaseHandler.getAllNewsItemsBB(newsSection);
		}
		else{
			newsToolProfileArrayList= newsDataBaseHandler.getAllNewsItemsClient(newsSection);
		}
		return newsToolProfileArrayList;

	}
}
