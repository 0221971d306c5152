/*
 * Plays a news video in a full-screen VideoView and finishes the activity when playback completes
 * or the done button is pressed. initiateViews plays the local file if one exists; otherwise, when
 * online, it streams from the server URL and starts VideoDownloaderService. A database flag keyed
 * by the news id stops a second download of the same video. The service reports back through a
 * ResultReceiver that drives the progress bar. The inner VideoLoadTask is a resumable download
 * that shares the connection, stream and counter fields with the activity and checks connectivity
 * between steps.
 */
package com.brimemex.bb_modules.newstool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.content.ContextCompat;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.brimemex.app_start_modules.user_guide_tutorial.UserGuideBehaviour;
import com.brimemex.behavior.appbehavior.Behavior;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.DialogWrapper;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.utils.network.NetworkManager;
import com.brimemex.supporting_modules.utils.network.VideoDownloaderService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

public class VideoPlayer extends Activity implements View.OnClickListener{
	private VideoView vidView;
	/**
	 * vidServerPath is the remote URL, vidDevicePath the local target file, and videoNewsID the
	 * key used for database rows and the partial-download file name.
	 */
	private String vidServerPath,vidDevicePath,videoNewsID;
	private ProgressBar probardownloadProgress;
	private Button btnFertig;
	/**
	 * playerPosition is the playback offset in milliseconds to resume from; no_internet is
	 * compared against 100 to decide what a lost connection returns.
	 */
	private int playerPosition,no_internet;
	/**
	 * isliveconnection is written only by checkConnection.
	 */
	private boolean isliveconnection,mobileconnectionallowed;
	private NetworkManager networkManager;
	private ProgressDialog pDialog;
	/**
	 * byteCount accumulates bytes written by VideoLoadTask, and onProgressUpdate divides it by
	 * filesize.
	 */
	private int downloadResponse,byteCount;
	private long filesize;
	private HttpURLConnection urlConnection;
	private InputStream input;
	private FileOutputStream fOut;
	private VideoLoadTask videoLoadTask;
	private AndroidHttpClient client;
	private NewsDataBaseHandler newsDataBaseHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player);
		probardownloadProgress = (ProgressBar) findViewById(R.id.pbarVDProgress);
		vidView = (VideoView) findViewById(R.id.myVideo);
		vidServerPath = getIntent().getStringExtra("video_download_path_link");
		vidDevicePath = getIntent().getStringExtra("video_device_path");
		videoNewsID = getIntent().getStringExtra("video_news_id");
		// Falls back to the blue bar when the caller passes no drawable.
		int progressDrawble = getIntent().getIntExtra("video_progress_drawable", R.drawable.blue_pro_bar);
		probardownloadProgress.setProgressDrawable(ContextCompat.getDrawable(this,progressDrawble));
		btnFertig = (Button) findViewById(R.id.btnFertig);
		btnFertig.setText(CommonStringBehavior.getInstance().getDoneButtonTitle());
		try {
			// The colour spec is parsed from JSON; only its first colour is applied, and a parse
			// failure leaves the default text colour.
			final int [] colors = Behavior.getColors(UserGuideBehaviour.getInstance(getApplicationContext()).getDoneButtonTextColor());
			if(colors!=null && colors.length > 0){
				btnFertig.setTextColor(colors[0]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// With 10 stored here and no other assignment, every "no_internet < 100" branch returns
		// false.
		no_internet = 10;
		mobileconnectionallowed = true;
		final ContextThemeWrapper dialogContext= DialogWrapper.getThemeForDefaultDialog(this);
		pDialog = new ProgressDialog(dialogContext);
		newsDataBaseHandler = new NewsDataBaseHandler(this);
		networkManager = new NetworkManager(getApplicationContext());
		// Must run after pDialog, newsDataBaseHandler and networkManager are set, because
		// initiateViews and its listeners use all three.
		initiateViews();
	}
	private void initiateViews() {
		try {

			MediaController vidControl = new MediaController(this);
			// The bar is shown only when no local file exists yet, since it is then fed by the
			// download.
			if(vidDevicePath != null && new File(vidDevicePath).exists()) {
    			probardownloadProgress.setVisibility(View.GONE);
			} else {
    			probardownloadProgress.setVisibility(View.VISIBLE);
			}
			vidControl.setAnchorView(vidView);
			vidView.setMediaController(vidControl);
    	} catch (Exception e) {

    	}
		vidView.requestFocus();
		vidView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				pDialog.dismiss();
				vidView.start();
				// Zero means a fresh start; otherwise playback jumps to the saved offset.
				if(playerPosition == 0){
					mp.start();
				}else{
					vidView.seekTo(playerPosition);
				}
			}
		});
		vidView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				playerPosition = mp.getCurrentPosition();
				finish();
			}
		});
		vidView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				int playerErrorPosition = mp.getCurrentPosition();
				// Keeps the furthest position reached. Returning true marks the error as handled,
				// so MediaPlayer does not call onCompletion and the activity stays open.
				playerPosition = playerPosition>playerErrorPosition?playerPosition:playerErrorPosition;
				return true;
			}
		});
		client = AndroidHttpClient.newInstance("Android",this);
		// Local file first, then streaming when online, else the error popup.
		if( new File(vidDevicePath).exists() ){
			playVideoWithNewData(vidDevicePath);
		}else if(isliveconnection || networkManager.isConnectedToInternet()){
			playVideoWithNewData(vidServerPath);
			// The flag persists across launches, so reopening the same news item streams again
			// without starting a duplicate download.
			if(!newsDataBaseHandler.isVideoDownloading(videoNewsID)){
				newsDataBaseHandler.setVideoDownloading(videoNewsID);
				// The Handler is created on the main thread, so results arrive there and may touch
				// views directly.
				VideoDownloaderService.startAction(this, vidServerPath, vidDevicePath, new ResultReceiver(new Handler()){
					@Override
					protected void onReceiveResult(int resultCode, Bundle resultData) {
						// 100: download finished, 101: progress update
						if(resultCode == VideoDownloaderService.RESPONSE_DOWNLOAD_RESULT){
							probardownloadProgress.setVisibility(View.GONE);
							newsDataBaseHandler.setVideoDownloaded(videoNewsID);
						}else if(resultCode == VideoDownloaderService.RESPONSE_DOWNLOAD_PROGRESS){
							// The float percentage is truncated, e.g. 42.7 shows as 42.
							float progress = resultData.getFloat("targetFileDownloadProgress");
							probardownloadProgress.setProgress((int)progress);
						}
						super.onReceiveResult(resultCode, resultData);
					}
				});
			}
		}else{
			showPopUp();
		}
		btnFertig.setOnClickListener(this);
	}

	private void showPopUp() {
		AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayer.this);
        // Not cancelable, so the only way out is OK, which cancels any task and closes the screen.
        builder.setCancelable(false);
        builder.setMessage(CommonStringBehavior.getInstance().getInternetConnErrorMsg());
        builder.setPositiveButton(CommonStringBehavior.getInstance().getOkButtonTitle(),
                																new DialogInterface.OnClickListener() {
                                                                                          	  	@Override
                                                                                           	 	public void onClick(DialogInterface dialog, int id) {
					         															if(videoLoadTask!=null){
					         																videoLoadTask.cancel(true);
					         															}
					         															finish();
                                                                                           	 	}
                                                                                      		 }
                  );
        builder.show();
	}
	//--------------------play video from Device Path or new data ------------------------
	private void playVideoWithNewData(final String vidDevicePath) {
		// Posted to the UI thread so it can be called from the background task as well.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					// Flushes pending bytes so the file VideoView opens holds everything written
					// so far.
					if(fOut!=null){
						fOut.flush();
					}
					vidView.setVideoPath(vidDevicePath);
					vidView.start();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}
	private void checkConnection(){
    	ConnectivityManager mConnectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		isliveconnection = false;
		if(mConnectivityManager == null){
			isliveconnection = false;
		}else {
			NetworkInfo nwInfo = mConnectivityManager.getActiveNetworkInfo();
			// Only an active, connected mobile network counts. With Wi-Fi as the active network
			// this yields false, and the task then stops.
			isliveconnection = (nwInfo != null && (nwInfo.getType() == ConnectivityManager.TYPE_MOBILE) && mobileconnectionallowed && nwInfo.isConnected());
		}
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnFertig:
				if(videoLoadTask!=null){
					videoLoadTask.cancel(true);
				}
				finish();
				break;
		default:break;
		}	
	}
	@Override
	protected void onStop() {
		super.onStop();
		// cancel(true) interrupts the task's thread; the read loop also polls isCancelled after
		// each chunk.
		if(videoLoadTask!=null){
			videoLoadTask.cancel(true);
		}
	}
	@Override
	protected void onDestroy() {
		// Releases the HTTP client created in initiateViews.
		if(client != null){
			client.close();
			client = null;
		}
		super.onDestroy();
	}
	private class VideoLoadTask extends AsyncTask<String, Integer, Boolean>{
		File tempVideoFile;
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				String videoPath = params[0];
				URL url = new URL(videoPath);
				try {
					// The partial download lives under the news-tool video folder as
					// "<newsId>.obb" until it is complete.
					File deviceVideoFile = new File(Constants.getNewsToolViewVideoPath(getApplication().getApplicationContext())+ File.separator + videoNewsID +".obb");
					urlConnection = (HttpURLConnection) url.openConnection();
					urlConnection.setRequestMethod("GET");
					// Resumes from the existing length, e.g. a 5000-byte file sends "bytes=5000-".
					// Otherwise the folder and an empty file are created.
					if(deviceVideoFile.exists()){
						urlConnection.setRequestProperty("Range","bytes=" +deviceVideoFile.length()+ "-");
					}else{
						if(!deviceVideoFile.getParentFile().exists()){
							deviceVideoFile.getParentFile().mkdirs();
						}
						deviceVideoFile.createNewFile();
					}
					// Connectivity is rechecked before connecting, after connecting, before
					// reading and after every chunk, so losing the mobile link aborts
					// mid-transfer.
					checkConnection();
					if(isliveconnection){
						urlConnection.connect();
						checkConnection();
						downloadResponse = urlConnection.getResponseCode();
						// Any status other than 200 returns false, and onPostExecute then starts
						// another attempt.
						if (downloadResponse == HttpURLConnection.HTTP_OK) {
							if(isliveconnection){
								String header = urlConnection.getHeaderField("Content-Length");
								if (header != null) {
									checkConnection();
									if(isliveconnection){
										// Content-Length becomes the denominator of the progress
										// percentage.
										filesize = Long.parseLong(header);
										input = urlConnection.getInputStream();
										byte[] buffer = new byte[1024];
										int bufferLength = 0;
										try {
											// Append mode puts resumed bytes after those already
											// on disk.
											fOut = new FileOutputStream(deviceVideoFile, true);
											while ((bufferLength = input.read(buffer)) != -1) {
												checkConnection();
												if(!isliveconnection){
													// Code 90 is not handled by onProgressUpdate, so it
													// changes nothing on screen.
													publishProgress(90);
													if(no_internet < 100){
														destroyDownloadTools();
														return false;
													}else{
														return true;
													}
												}
												fOut.write(buffer, 0, bufferLength);
												byteCount += bufferLength;
												publishProgress(0);
												// A cancelled task leaves the loop and still goes
												// through the rename and returns true.
												if(isCancelled()){
													break;
												}
												fOut.flush();
											}
										}catch (Exception e) {
											destroyDownloadTools();
											publishProgress(500);
											return false;
										}finally{
											if(input!= null){
												input.close();
											}
											if(fOut!= null){
												fOut.flush();
												fOut.close();
											}
										}
										// The File object keeps its ".obb" name after renameTo.
										// vidDevicePath therefore gets e.g. ".../42.obb", and
										// onPostExecute swaps in ".mp4" to match the renamed
										// ".../42.mp4".
										deviceVideoFile.renameTo(new File(deviceVideoFile.getPath().replace(".obb", "")+".mp4"));
										vidDevicePath = deviceVideoFile.getPath();
										return true;
									}else{
										publishProgress(90);
										if(no_internet < 100){
											destroyDownloadTools();
											return false;
										}else{
											return true;
										}
									}
								}else{
									destroyDownloadTools();
									return false;
								}
							}else{
								publishProgress(90);
								if(no_internet < 100){
									destroyDownloadTools();
									return false;
								}else{
									return true;
								}
							}
						}else{
							return false;
						}
					}else{
						publishProgress(90);
						if(no_internet < 100){
							destroyDownloadTools();
							return false;
						}else{
							return true;
						}
					}
				} catch (IOException e) {
					destroyDownloadTools();
					e.printStackTrace();
					return false;
				}
			}catch (Exception e) {
				destroyDownloadTools();
				e.printStackTrace();
				return false;
			}
		} 
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			switch(progress[0]){
			case 0:
				// byteCount 512000 of filesize 1024000 gives 50.0, shown as 50.
				float prog = (byteCount*100.0f/filesize);
				probardownloadProgress.setProgress((int)prog);
				System.out.println(String.valueOf(prog));
				break;
			}
		}
		/**
		 * Disconnects and drops the connection and stream references and closes fOut.
		 * downloadResponse is reset only when it was 200.
		 */
		private void destroyDownloadTools() {
			if(urlConnection != null){
				urlConnection.disconnect();
			}
			urlConnection = null;
			if(input != null){
				input = null;
			}
			if(downloadResponse == HttpURLConnection.HTTP_OK){
				downloadResponse = 0;
			}
			if(fOut != null){
				try {
					fOut.flush();
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		@Override
		protected void onPostExecute(Boolean ret) {
			// A false result immediately launches a fresh task on the same server URL, so failures
			// keep retrying. Success stores the final ".mp4" path for the news item.
			if(!ret){
				videoLoadTask = new VideoLoadTask();
				videoLoadTask.execute(vidServerPath);
			}else{
				NewsDataBaseHandler handler = new NewsDataBaseHandler(getApplicationContext());
				handler.updateNewsVideoDownloadedPath(videoNewsID, vidDevicePath.replace(".obb", ".mp4"));
			}
		}
	}
}
