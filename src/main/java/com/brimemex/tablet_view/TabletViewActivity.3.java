package com.brimemex.tablet_view;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import com.brimemex.bb_modules.bookmarks.BookmarksViewFragment;
import com.brimemex.bb_modules.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.bb_modules.content.content_view.ContentNode;
import com.brimemex.bb_modules.content.content_view.ContentView;
import com.brimemex.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.brimemex.bb_modules.content.content_view.OnHomeClickListener;
import com.brimemex.bb_modules.content.content_view.OnUpdateContentListener;
import com.brimemex.bb_modules.content.content_view.PageChangedListener;
import com.brimemex.bb_modules.content.content_view.onRefreshContentWebView;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.login.LoginPrefrencesHandler;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.behavior.appbehavior.BaseBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.ContinueButtonListener;
import com.brimemex.copd_pocket_novartis.GCMConstants;
import com.brimemex.copd_pocket_novartis.GCMService;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.copd_pocket_novartis.ServerUtilities;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.copd_pocket_novartis.onBackupRestoreCall;
import com.brimemex.copd_pocket_novartis.pdfViewer;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.user_account.UserAccountActivity;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.utils.network.NetworkManager;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements
		OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface,onRefreshContentWebView,
		NotesViewFragment.NotesClickInterface,BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger,
		DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender,
		ContentView.NoteBookmarkInteface,OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
		DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
		BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
		Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick,DynamicDropDown.DropDownViewClick,OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener,ContinueButtonListener,LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener,
        AppResumeListener,ImprintTocItemClickListener,BaseFragment.FragmentStopListener,NavigationLeftButtonClickListener, pdfViewer,onBackupRestoreCall, OnSelectedGLDownload,
        NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots,
        DebugFragment.DebugDataPassingInterface,
        com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode> {
	private TemporaryDataManager tempdataManager;
	private AsyncTask<Void, Void, Void> mRegisterTask;
	private boolean isRegistered;
	private NetworkManager networkManager;
	private String gcm_email;
	private AppCompatActivity mainCtx;
	// Shared prefrences manager object
	private LoginPrefrencesHandler loginManager;
	private BaseBehavior baseBehavior;
	/**
	 * method to register gcm
	 */
	private void registerGCM() {
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		// Without the GET_ACCOUNTS permission, this method does nothing at all.
		if (ActivityCompat.checkSelfPermission(this,
				android.Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
			Account[] accounts = AccountManager.get(this).getAccounts();
			if (accounts != null) {
				for (Account account : accounts) {
					// The first account whose name is a valid email address wins. If none matches,
					// gcm_email keeps whatever value it already held.
					if (emailPattern.matcher(account.name).matches()) {
						gcm_email = account.name;
						break;
					}
				}
			} else {
				// This branch runs only when the account list is null. It resets the confirmation
				// flag so the prompt can be asked again.
				tempdataManager.connectDB();
				tempdataManager.setBoolean("isGCMConfirmationAsked", false);
				tempdataManager.closeDB();
			}
			// When offline, nothing is registered and the stored flag is left untouched.
			if (networkManager.isConnectedToInternet()) {
				// This static email is set before the token check, so GCMService and the server
				// calls can see null if no account name matched.
				GCMConstants.NOTIFICATION_USER_EMAIL = gcm_email;
				String regId= FirebaseInstanceId.getInstance().getToken();
				// With a null or empty token, the email is handed to GCMService and no server call
				// is made here.
				if (regId != null && !regId.equals("")) {
					// Device already has a registration token
					final String finalRegId = regId;
					final Context activity = this;
					mRegisterTask = new AsyncTask<Void, Void, Void>() {
						@Override
						protected Void doInBackground(Void... params) {
							// Register on our server
							// On server creates a new user
							if (GCMConstants.isRestWebService) {
								// Register by rest webservice
								ServerUtilities.register(activity, gcm_email,
										gcm_email, finalRegId, "Registered");
								// The REST path marks the device as registered without checking
								// the server's reply. Only the SOAP path takes its flag from the
								// call's result.
								isRegistered = true;
							} else { // If not Rest then Register by SOAP
										// WebSevice
								isRegistered = ServerUtilities
										.registerUserBySOAPWebService(activity,
												finalRegId, gcm_email);
							}

							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							// The reference is cleared once the task finishes, so a non-null
							// mRegisterTask means a registration is still running.
							mRegisterTask = null;
							// The confirmation flag is stored only when there is a non-empty
							// email, a token longer than one character and a successful
							// registration. Otherwise the flag keeps its previous value.
							if (gcm_email != null && !gcm_email.equals("")
									&& finalRegId != null
									&& finalRegId.length() > 1 && isRegistered) {
								tempdataManager.connectDB();
								tempdataManager.setBoolean(
										"isGCMConfirmationAsked", true);
								tempdataManager.closeDB();
							}
						}
					};
					// The three nulls are ignored Void parameters. The server calls run off the
					// main thread.
					mRegisterTask.execute(null, null, null);
				} else {
					Intent intent = new Intent(TabletViewActivity.this, GCMService.class);
					intent.putExtra("Email", gcm_email);
					startService(intent);
				}
			}
		}
	}

	/**
	 * Opens the user account screen if the user is logged in, otherwise
	 * extracts the package data when no splash screen is shown
	 */
	private void triggerAppStart() {
		// Login Preferences Handler from Application class
		loginManager = LoginPrefrencesHandler.getInstance(mainCtx);
		boolean loggedIn = false;
		if (loggedIn) {
			Intent intent = new Intent(mainCtx, UserAccountActivity.class);
			startActivityForResult(intent, 11002);

		} else {
			// When a splash screen is enabled, no extraction happens here.
			if (!baseBehavior.isLoadSplashScreen()) {
				// no splash screen enabled, extract the data here
				extractPackageData();
			}
		}
	}

	/**
	 * method to copyfile from assets to dest
	 * @param filenametocopy
	 * @param outputfilename
	 */
	private void copyfileFromAssets(String filenametocopy, String outputfilename) {
		try {
			Resources resources = getResources();
			InputStream fis = resources.getAssets().open(
					filenametocopy);
			FileOutputStream fos = new FileOutputStream(
					outputfilename);
			// Only the bytes actually read are written, because the last chunk is usually partial.
			// For example, a 2500-byte file is copied as 1024, 1024 and then 452 bytes.
			byte[] buf = new byte[1024];
			int read;
			while ((read = fis.read(buf)) != -1) {
				fos.write(buf, 0, read);
			}
			fos.close();
			fis.close();
		} catch (IOException e) {
			// Any read or write error is logged and then reported as a missing or corrupt
			// resource.
			LogCatManager.printLog(e);
			onResourceNotFoundOrCorrupt();
		}
	}

	/**
	 * Extracts the packaged data unless the behavioral file already exists
	 */
	private void extractPackageData() {

		File destFolder = new File(Constants.getBehavioralFilePath(this));

		// If the behavioral file path already exists, extraction is treated as done and startup
		// continues directly. Otherwise the data is unzipped in the background.
		if (!destFolder.exists()) {

			new UnzipExeternalData().execute(0);

		} else {
			onContinueButtonListener();
		}
	}

	/**
	 * get Please wait Message in the correct language
	 * 
	 * @param key language code
	 * @return the localized message
	 */
	private String getPleaseWaitMsg(String key) {

		String msg;

		// The key must not be null. The comparison is case-sensitive, so "en", "de" and any
		// unknown code all fall back to the English message.
		if (key.equals("EN")) {
			msg = getResources().getString(R.string.EN_please_wait);
		} else if (key.equals("DE")) {
			msg = getResources().getString(R.string.DE_please_wait);
		} else {
			msg = getResources().getString(R.string.EN_please_wait);
		}

		return msg;
	}

	/**
	 * Method to clear views
	 */

	private void prepareLayout() {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// The empty Fragment is added on top of frameTopContainer. add() leaves any fragments
		// already there in place.
		Fragment mFragment=new Fragment();

		transaction.add(R.id.frameTopContainer,mFragment);
		// This commit does not throw if the activity state has already been saved. In that case
		// the change can be lost when the activity is restored.
		transaction.commitAllowingStateLoss();
	}
}
