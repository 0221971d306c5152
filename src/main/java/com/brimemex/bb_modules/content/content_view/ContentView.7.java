package com.brimemex.bb_modules.content.content_view;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.home.home_screen_pharma.DialogWebView;
import com.brimemex.bb_modules.infoview.extra.FontFeatureManager;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.brimemex.extra_modules.visionTest.VisionTest;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.customview.SimpleMessageView;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import java.util.HashMap;

@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class ContentView extends BaseFragment implements NavigationBarEventListener<ContentNode> {
	/**
	 * used to set and get link
	 */
	private NavigationBar navBar;
	private ContentNode currentNode;
    private CommonStringBehavior appCommonString;
	private String guidelineId;
	private String indexPageNumTree;
	
	private WebView webview1NavContent;
	// letters shown in the alphabetical index list
	private final Character[] alphabates = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
			'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y','Z'};
	private ListView indexListView;
	private int indexListWordColor;
	private View indexListViewContainer;
	
	private EditText edittextNote;

	private float genericScaleValue=2;
	
	private boolean isNoteFrameVisible;
	
	private boolean abbrPopupState;
	
	public interface NoteBookmarkInteface
	{
		public boolean isBookmark(String guideLineId,String numTree,String pageName, String title);

		public boolean isNoted(String guideLineId,String numTree,String pageName, String title);
		
		public boolean addBookmark(String guideLineId,String numTree,String pageName, String title,String titleWithPath);

		public boolean addNote(String guideLineId,String numTree,String pageName, String title,String titleWithPath,String noteText);

		public String getNotedText(String guideLineId,String numTree,String pageName, String title);

		public int deleteNote(String guideLineId,String numTree,String pageName, String title);
	}

	private NoteBookmarkInteface noteBookmarkHandler;
	
	private PageChangedListener pageChangedListener;
	
	private OnSaveHistoryListener historyListener;
	private OnUpdateContentListener updateContentListener;
	private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
	private ExceptionListener exceptionListener;
    private OnLoadFragment loadFragment;

	private int whichToc;

	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	private AdobeLogDataItem adobeLogDataItem;

	private String newPdfExportData;
	private String oldPdfExportData;
	
	private InputMethodManager inputMethodManager;

	private ContentViewBehavior contentViewBehavior;
	
	String firstBarText = "";
	
	private ContentNavigator<ContentNode> contentNodeContentNavigatorList;

	class WebviewInterface {
		final Context context;
		public WebviewInterface(Context c) {
			context = c;
		}
		/**
		 * JavascriptInterface methods run on a WebView background thread, not the UI thread. The
		 * tip list is loaded on first use, and unknown tip ids show nothing.
		 */
		@JavascriptInterface
		public void raiseTippsToast(String tippsID) {
			// call this when tipps are clicked
			if(hashMapTipList==null)
				hashMapTipList=Constants.initTipList(activity);
			if(hashMapTipList!=null)
			{
				String message=hashMapTipList.get(tippsID);
				if(message!=null)
					showPopUp(message);
			}
		}
		@JavascriptInterface
		public void raiseGlossarToast(String glossarID) {
			// call this when Glossar are clicked
			showPopUp(glossarID);
		}
	}

	private void showToast(final String mess) {
		
		// Toasts must be posted to the UI thread. getActivity() is null once the fragment is
		// detached.
		getActivity().runOnUiThread(new Runnable() {
		
			public void run() {
				Toast toast = Toast.makeText(activity, mess, Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}

	public class InteractiveHistoryInterface {

		final Context mContext;

		public InteractiveHistoryInterface(Context c) {
			this.mContext = c;
		}
		@JavascriptInterface
		public void saveData(String interactiveHistory) {
			System.out.println("Algorithm history 2 : "+interactiveHistory);
			// History is stored under the current interactive page name, so that name must be set
			// before the page calls this.
			HomeScreenDatabaseHandler.getInstance(getActivity()).saveInteractiveHistory(interacitvePageName, interactiveHistory);
		}
		@JavascriptInterface
		public void getPDFExportData(String interaciveData) {
			// The two export strings are kept apart: this one fills oldPdfExportData and
			// getToolResultData fills newPdfExportData.
			oldPdfExportData =  interaciveData;
			System.out.println("PDF exportdata : "+interaciveData);
		}
		
		@JavascriptInterface
		public void getToolResultData(String result) {
			System.out.println(result);
			newPdfExportData = result;
		}
		
		@JavascriptInterface
		public void showAlert(String showMesgInChrome) {
			
			if(showMesgInChrome!=null){
				showPopUp(showMesgInChrome);
			}
		}
	}
	
	private class IOTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
	}

	private String interacitvePageName;
	private AppCompatActivity activity;
	private HashMap<String, String> hashMapTipList;
	private String id;
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		// The note is saved before the frame is hidden, so typed text is stored while the frame is
		// still open.
		if(this.isNoteFrameVisible)
		{
			// Save the current note before the frame is closed
			this.saveNote();

			// Now hide
			this.hideNoteFrame();
		}
		
		this.abbrPopupState = false;
		
		this.resetAbbreviationState();
	}
	
	private void hideSoftKeyboard() {
		// The keyboard is tied to the note field's window, so edittextNote must already be
		// attached.
		inputMethodManager =  (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(edittextNote.getWindowToken(), 0);
	}
	
	private void showKeybord() {
		inputMethodManager =  (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(edittextNote, 0);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement every one of these interfaces, or the cast throws
		// ClassCastException when the fragment is attached.
		noteBookmarkHandler = (NoteBookmarkInteface) activity;
		historyListener = (OnSaveHistoryListener) activity;
		updateContentListener=(OnUpdateContentListener)activity;
		resourceNotFoundListener=(ResourceNotFoundOrCorruptListener)activity;
		exceptionListener=(ExceptionListener)activity;
		pageChangedListener=(PageChangedListener)activity;
        loadFragment=(OnLoadFragment) activity;
	}
	
	@SuppressLint("CommitTransaction")
	private void showInternetConnectionDialog(){
		// The callback does nothing, so the dialog only informs the user and is dismissed.
		MessageAlertDialog alert=new MessageAlertDialog(appCommonString.getInternetConnErrorMsg(),new Callback() {
			@Override
			public Object callback(Object... args) {
				return null;
			}
		});
		alert.setPositiveButtonText(appCommonString.getOkButtonTitle());
		alert.show(activity.getFragmentManager().beginTransaction(), "internet",true);
	}
	/**
	 * set NavigationBar link
	 * 
	 * @param navBar
	 */
	public void setNavBar(NavigationBar navBar) {
		this.navBar = navBar;
	}

	/**
	 * get NavigationBar link
	 * 
	 * @return NavigationBar link
	 */
	public NavigationBar getNavBar() {
		return navBar;
	}
	
	@SuppressLint("CommitTransaction")
	private void showPopUp(String message){
		MessageAlertDialog popUpMessageAlert=new MessageAlertDialog(message);
		popUpMessageAlert.setPositiveButton(true);
		popUpMessageAlert.setPositiveButtonText(appCommonString.getOkButtonTitle());
		popUpMessageAlert.show(activity.getFragmentManager().beginTransaction(),"tipsDialog");
	}

	
	private void prepareIndexList(){
		//click listner for index list
		int webViewHieght=(int) convertPixelsToDp(webview1NavContent.getHeight(),getActivity());
		currentNode = contentNodeContentNavigatorList.getCurrentNode();
		if(indexPageNumTree!=null){
			// indexPageNumTree holds the guideline id and a numTree joined by the first dot, e.g.
			// "12.3.4" gives guideline "12" and numTree "3.4". The index list shows only when both
			// parts match the current page. The value must contain a dot, because indexOf returns
			// -1 otherwise and substring throws.
			if(contentViewBehavior.isIndexListEnable() && guidelineId.equals(indexPageNumTree.substring(0,indexPageNumTree.indexOf(".",0))) &&
					currentNode.getNumTree().equals(indexPageNumTree.substring(indexPageNumTree.indexOf(".",0)+1))){
				final IndexList indexList = new IndexList(activity, R.layout.layout_alphabet, indexListWordColor, alphabates, webViewHieght);
				indexListView.setAdapter(indexList);
				indexListViewContainer.setVisibility(View.VISIBLE);
				indexListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
						final SimpleMessageView msg=new SimpleMessageView(activity);
						msg.setDuration(1000);
						TextView tv=(TextView) view.getTag();
						final String index=tv.getText().toString();
						msg.show(index);
						// The letter tapped in the list is passed to the page's scrollTop function
						// as a quoted JavaScript string.
						getActiveWebview().loadUrl("javascript:scrollTop('"+index+"')");
					}
				});
			}else{
				// When indexPageNumTree is null, neither branch runs and the container keeps its
				// previous visibility.
				indexListViewContainer.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// The full-screen setup runs before the base class handles the change, and the background
		// colour is reset after it.
		setUpFullScreenEnvironment(newConfig);
		
		super.onConfigurationChanged(newConfig);
		
		setBackGroundColorFromAppCommonUI();
		
	}
	
	@Override
	public void onStop() {
		//save interactive history for home tools
		ToolsViewBehaviour toolsViewBehaviour=ToolsViewBehaviour.getInstance(getActivity());
		// This runs the page's sendHistory function only when the tools behaviour asks for
		// interactive history to be saved. It is issued before super.onStop().
		if(toolsViewBehaviour.isSaveInteractiveToolHistory())
				getActiveWebview().loadUrl("javascript:sendHistory()");
		
		super.onStop();
	}


	@SuppressLint("CommitTransaction")
	private void visionAlert(final ContentNode selectedNode) {
		final VisionTest visionTest=VisionTest.getInstance();
		
		MessageAlertDialog messageAlertDialog=new MessageAlertDialog(visionTest.getPopupMessage());
		messageAlertDialog.setTitle(visionTest.getPopupTitle());
		messageAlertDialog.setPositiveCallback(new Callback() {
			@Override
			public Object callback(Object[] args) {
				DialogWebView dFragment = new DialogWebView();
				Bundle args2 = new Bundle();
				args2.putInt("requestFrom", 9);
				// The page path is the resource root + "/Interactives/" + the node's htmlPage +
				// ".html", e.g. root/Interactives/test.html.
				args2.putString("htmlPage",Constants.getResourseHtmlPath(activity)+"/Interactives/"+selectedNode.getHtmlPage()+".html");
				args2.putBoolean("isVisionTest", true);
				dFragment.setArguments(args2);
				// Show the vision test page

				FragmentTransaction fragmentTransaction=getActivity().getFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.animator.slide_in,R.animator.slide_in);
				fragmentTransaction.addToBackStack("DialogWebView");
				// commitAllowingStateLoss lets the transaction run after the activity state is
				// saved, but that transaction is lost if the state is restored.
				fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(android.R.id.content, dFragment).commitAllowingStateLoss();
				return null;
			}
		});
		messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
		messageAlertDialog.show(getActivity().getFragmentManager().beginTransaction(),"Vision Popup",true);
	}

	HashMap<String, Object> getAdobeLogData(int whichToc){
		HashMap<String, Object> stringStringHashMap=new HashMap<>();
		// With no current node the map stays empty, and analytics are sent with no page data.
		if(currentNode!=null) {
			stringStringHashMap.put("@pageType", adobeLogDataItem.getCategoryName());
			stringStringHashMap.put("@pageName", currentNode.getNameTree());
			stringStringHashMap.put("@screenName", "Content View");
			stringStringHashMap.put("@fileName", currentNode.getHtmlPage());
			stringStringHashMap.put("@section", firstBarText);
			stringStringHashMap.put("@externalLink", "");
			// The type is "Tool" only when whichToc is 2. Any other value reports "Content".
			stringStringHashMap.put("@type", this.whichToc == 2 ? "Tool" : "Content");
			stringStringHashMap.put("@isEmail", currentNode.isEmailContent());
			stringStringHashMap.put("@isFlipPDF", currentNode.isHasPDF());
			// A page whose file name contains "_old" is reported as "Static". Every other page is
			// reported as "main".
			stringStringHashMap.put("@isStatic", currentNode.getHtmlPage().contains("_old") ? "Static" : "main");
			stringStringHashMap.put("@guidelineID", currentNode.getGuidelineId());
			stringStringHashMap.put("@numTree", currentNode.getNumTree());
			stringStringHashMap.put("@guidelineName", HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(currentNode.getGuidelineId()));
			stringStringHashMap.put("@cmsID", HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromglID(currentNode.getGuidelineId()).getCMSUniqueKey());
			stringStringHashMap.put("@isNoted", true);
			stringStringHashMap.put("@isBookmarked", true);
		}
		return stringStringHashMap;
	}

	private void sendAdobeAnalyticsForOnStartContent() {
		if(adobeLogDataItem!=null){
			HashMap<String, Object> stringStringHashMap=getAdobeLogData(whichToc);
			sendAdobeAnalytics(1, adobeLogDataItem.getViewName(), stringStringHashMap);
		}
	}
	
	private void sendAdobeAnalyticsOnPageChangeContent(String view) {
		if(adobeLogDataItem!=null){
			HashMap<String, Object> stringStringHashMap= getAdobeLogData(whichToc);
			sendAdobeAnalytics(1, view, stringStringHashMap);
		}
	}
	
	private void sendEventAdobeTrack(String s){
		if(adobeLogDataItem!=null) {
			HashMap<String, Object> stringStringHashMap = new HashMap<>();
			// The event name is the item's event name with the given suffix appended.
			String viewNameToSent = adobeLogDataItem.getEventName() + s;
			stringStringHashMap = getAdobeLogData(whichToc);
			sendAdobeAnalytics(2, viewNameToSent, stringStringHashMap);
		}
	}
	
	// type 1 sends a state, any other type sends an event
	private void sendAdobeAnalytics(int eventOrState, String viewName, HashMap<String, Object> stringStringHashMap){
		// Nothing is sent while the tracker is off, whatever the type.
		if(adobeAnalyticsTracker.isOn()){
			if(eventOrState==1){
				adobeAnalyticsTracker.sendAnalyticsState(viewName, stringStringHashMap);
			}else{
				adobeAnalyticsTracker.sendAnalyticsEvent(viewName, stringStringHashMap);
			}
		}
	}

	class CustomWebviewClient extends WebViewClient {
		private FontFeatureManager fontFeature;
		private HashMap<String, String> hashMapTipList;

		@Override
		public void onScaleChanged(WebView view, float oldScale, float newScale) {
			super.onScaleChanged(view, oldScale, newScale);
			// remember the zoom level chosen by the user
			genericScaleValue = newScale;
		}

		@Override
		@SuppressLint("CommitTransaction")
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Both overloads go through overrideClicks. Devices below API 21 call only this String
			// version.
			return overrideClicks(view, url);
		}

		@Override
		@TargetApi(21)
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// The WebResourceRequest overload exists from API 21 on.
			return overrideClicks(view, request.getUrl().toString());
		}
	}
	
}
