/*
 * Runs the clock drawing screen. It reads the patient name, date text, view type and page key from
 * the fragment arguments, puts a DrawingCanvas in the layout, and wires the reset, save, close,
 * color and mode buttons to that canvas. View type "0" is a plain canvas, "1" adds a circle to
 * draw a clock in, and "2" adds outline shapes. Saving a type "1" drawing writes the file and then
 * swaps in a type "2" canvas. Saving any other type writes the file, passes its path to
 * ContentView's web view and image map, and pops this fragment. DrawImageBehaviour decides which
 * controls appear and how the buttons look, and the screen stays in portrait from creation or
 * resume until stop.
 */
package com.brimemex.extra_modules.clockDrawing;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.brimemex.bb_modules.content.content_view.ContentView;
import com.brimemex.bb_modules.content.content_view.onRefreshContentWebView;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.modules.OnLoadFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

public class ClockDrawing extends BaseFragment implements View.OnClickListener {
	private Button btnVisuospatial, btnClockDrawing;
	private ImageButton redButton, blueButton, greenButton;
	private String htmlPage, viewType, patienName, dateAndTime;
	public static final String HTML = "htmlPage";
	public static final String VIEW_TYPE = "viewtype";
	public static final String PAITIENT_NAME = "patientName";
	public static final String DATE_AND_TIME = "dateAndTime";
	private OnLoadFragment loadFragment;
	private DrawImageBehaviour drawImageBehaviour;
	private DrawingCanvas drawingCanvas;
	private LinearLayout drawLayout;
	/**
	 * View type codes. Both the bundle and DrawingCanvas use them as strings, and DrawingCanvas
	 * compares them against "1" and "2" directly.
	 */
	private static final String CLOCK_DRAWING = "1";
	private static final String VISUOSPATIAL_CLOCK = "2";
	private static final String SIMPLE_CLOCK = "0";
	public static final String IMG_JPEG = "img.jpeg";
	/**
	 * Static so other code can read the last saved file. saveImage sets it, and it is cleared
	 * again after the path is handed to the web view.
	 */
	public static String imagePath;
	private String imageName = "img";
	private onRefreshContentWebView refreshContentWv;

	/**
	 * The arguments bundle must hold the name and view type, because contains and equals are
	 * called on them without a null check.
	 */
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ll_draw_clock_image, container,
				false);
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		drawImageBehaviour=DrawImageBehaviour.getInstance(getActivity());
		Bundle bundle = getArguments();

		btnVisuospatial = (Button) view.findViewById(R.id.btnVisuospatial);
		btnVisuospatial.setOnClickListener(this);

		btnClockDrawing = (Button) view.findViewById(R.id.btnClockDrawing);
		btnClockDrawing.setOnClickListener(this);

		htmlPage = bundle.getString(HTML);
		viewType = bundle.getString(VIEW_TYPE);
		patienName = bundle.getString(PAITIENT_NAME);
		dateAndTime = bundle.getString(DATE_AND_TIME);

		// Only the "%20" sequence is decoded, so "Ann%20Lee" becomes "Ann Lee" and any other
		// escapes stay as written.
		if (patienName.contains("%20")) {
			patienName = patienName.replace("%20", " ");
		}

		LinearLayout colorConfigurator = (LinearLayout) view
				.findViewById(R.id.colorConfigurator);

		Button btnReset = (Button) view.findViewById(R.id.btnReset);
		btnReset.setOnClickListener(this);

		Button btnSave = (Button) view.findViewById(R.id.btnSave);
		btnSave.setOnClickListener(this);

		Button btnClose = (Button) view.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(this);

		redButton = (ImageButton) view.findViewById(R.id.redButton);
		redButton.setOnClickListener(this);

		blueButton = (ImageButton) view.findViewById(R.id.blueButton);
		blueButton.setOnClickListener(this);

		greenButton = (ImageButton) view.findViewById(R.id.greenButton);
		greenButton.setOnClickListener(this);

		SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekBar2);
		// The listener reads the drawingCanvas field each time it fires, so it always reaches the
		// canvas currently shown, including ones swapped in later. For example, progress 5 becomes
		// a stroke width of 10 through setTextSize.
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				drawingCanvas.setTextSize(progress);
			}
		});

		// Both feature switches come from DrawImageBehaviour, and hiding uses GONE so the hidden
		// control takes no space.
		if (!drawImageBehaviour.isEnableStrokeWidthAdjuster()) {
			seekBar.setVisibility(View.GONE);
		} else {
			seekBar.setVisibility(View.VISIBLE);
		}
		if (!drawImageBehaviour.isEnableColorChanger()) {
			colorConfigurator.setVisibility(View.GONE);
		} else {
			colorConfigurator.setVisibility(View.VISIBLE);
		}
		// Created only after the name, date and view type are read, because the canvas keeps them
		// as final fields for the header and the shapes.
		drawingCanvas = new DrawingCanvas(getActivity(), patienName,
				dateAndTime, viewType, drawImageBehaviour);

		drawLayout = (LinearLayout) view.findViewById(R.id.llclock);
		drawLayout.addView(drawingCanvas);

		drawImageBehaviour.getVisuospatialButtonBehaviour().apply(getActivity(), btnVisuospatial);

		drawImageBehaviour.getClockDrawingButtonBehaviour().apply(getActivity(), btnClockDrawing);

		drawImageBehaviour.getResetButtonBehaviour().apply(getActivity(), btnReset);

		drawImageBehaviour.getCloseButtonBehaviour().apply(getActivity(), btnClose);

		drawImageBehaviour.getSaveButtonBehaviour().apply(getActivity(), btnSave);
		
		// Type "0" has no second task, so both mode buttons are hidden.
		if (viewType.equals(SIMPLE_CLOCK)) {
			btnVisuospatial.setVisibility(View.GONE);
			btnClockDrawing.setVisibility(View.GONE);
		} else {
			btnVisuospatial.setVisibility(View.VISIBLE);
			btnClockDrawing.setVisibility(View.VISIBLE);
		}
		// Type "2" is already the visuospatial task, so switching back to the clock task is
		// disabled and dimmed to 30%.
		if (VISUOSPATIAL_CLOCK.equals(viewType)) {
			btnClockDrawing.setEnabled(false);
			btnClockDrawing.setAlpha((float) .3);
		}
		return view;
	}

	/**
	 * Captures the canvas through its drawing cache, so the saved bitmap holds the strokes plus
	 * the name, date, instructions and shapes drawn in onDraw.
	 */
	private void saveImage() {
		try {
			drawingCanvas.setDrawingCacheEnabled(true);
			drawingCanvas.buildDrawingCache(true);
			drawingCanvas.invalidate();
			drawingCanvas.setDrawingCacheEnabled(true);
			Bitmap bitmap = drawingCanvas.getDrawingCache();

			Date date = new Date();
			// Patient name plus the current time in milliseconds. For example, "Ann" at 1234
			// becomes "Ann1234.png" for type "0", "Ann1234_visuospatial.png" for "2" and
			// "Ann1234_clock.png" for every other type.
			imageName = patienName + date.getTime();
			
			if(SIMPLE_CLOCK.equals(viewType)){
				imagePath = Environment.getExternalStorageDirectory()
						+ File.separator + imageName  + ".png";	
			}else if (VISUOSPATIAL_CLOCK.equals(viewType)) {
				imagePath = Environment.getExternalStorageDirectory()
						+ File.separator + imageName + "_visuospatial"+".png";				
			}else{
				imagePath = Environment.getExternalStorageDirectory()
						+ File.separator + imageName + "_clock"+".png";	
			}
			

			File file = new File(imagePath);
			if (file.exists()) {
				file.delete();
			}

			FileOutputStream fileOutputStream = new FileOutputStream(imagePath);

			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

			Constants.showOkButtonText(getActivity(), drawImageBehaviour.getImageSavedMessage());

			fileOutputStream.flush();
			fileOutputStream.close();

			// After the clock drawing is saved, the screen moves straight on to the visuospatial
			// task on a new canvas instead of closing, so both images are saved one after the
			// other.
			if (CLOCK_DRAWING.equals(viewType)) {

				drawingCanvas = new DrawingCanvas(getActivity(), patienName,
						dateAndTime, VISUOSPATIAL_CLOCK,drawImageBehaviour);
				viewType = VISUOSPATIAL_CLOCK;

				drawLayout.removeAllViews();

				drawLayout.addView(drawingCanvas);
				btnClockDrawing.setEnabled(false);
				btnClockDrawing.setAlpha((float) .3);
			} else {
				String str = imagePath;
				// The image is handed over only when ContentView.SIMPLE_CLOCK_DRAWING is set and
				// the file exists. The path is then passed to the page's showImage function and
				// recorded in clockDrawingImageMap under htmlPage, with the map created on first
				// use.
				if (str != null && new File(str).exists()&&ContentView.SIMPLE_CLOCK_DRAWING) {

					// escape the path for use inside a single-quoted JavaScript string
					String jsPath = str.replace("\\", "\\\\").replace("'", "\\'");
					ContentView.tempWebView.loadUrl("javascript:showImage('" + jsPath + "')");

					if (ContentView.clockDrawingImageMap == null) {
						ContentView.clockDrawingImageMap = new HashMap<String, String>();
					}

					ContentView.clockDrawingImageMap.put(htmlPage, str);

					imagePath = null;

					System.out.println("str=" + str);

				}
				// Runs whether or not the handoff happened, so saving any type other than "1"
				// always leaves this screen.
				close();

			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * popBackStackImmediate applies the pop at once, so the previous screen is back before this
	 * method returns.
	 */
	private void close() {
		getFragmentManager().popBackStackImmediate();
	}

	/**
	 * Detaches this fragment and asks the host activity to open a new draw screen with the same
	 * data, which gives a blank canvas. The name and date are joined into one argument with the
	 * "$$$@@@" separator.
	 */
	private void resetDrawable() {
		getFragmentManager().beginTransaction().detach(this).commit();
		loadFragment.onLoadFragment(Constants.VIEWID_DRAW_IMAGE, patienName + "$$$@@@"
				+ dateAndTime, viewType, htmlPage);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btnReset:
			resetDrawable();
			break;

		case R.id.btnClose:
			close();
			break;

		case R.id.btnSave:
			saveImage();

			break;

		// The chosen color button is shown at full opacity and the other two at 0.2. The same
		// pattern repeats for blue and green.
		case R.id.redButton:
			drawingCanvas.setColor(Color.RED);
			redButton.setAlpha((float) 1);
			blueButton.setAlpha((float) .2);
			greenButton.setAlpha((float) .2);
			break;

		case R.id.blueButton:
			drawingCanvas.setColor(Color.BLUE);
			redButton.setAlpha((float) .2);
			blueButton.setAlpha((float) 1);
			greenButton.setAlpha((float) .2);
			break;

		case R.id.greenButton:
			drawingCanvas.setColor(Color.GREEN);
			redButton.setAlpha((float) .2);
			blueButton.setAlpha((float) .2);
			greenButton.setAlpha((float) 1);
			break;

		// Saves the current drawing first, then shows a type "2" canvas and disables the
		// clock-drawing button.
		case R.id.btnVisuospatial:

			saveImage();

			drawingCanvas = new DrawingCanvas(getActivity(), patienName,
					dateAndTime, VISUOSPATIAL_CLOCK, drawImageBehaviour);

			viewType = VISUOSPATIAL_CLOCK;

			drawLayout.removeAllViews();

			drawLayout.addView(drawingCanvas);

			btnClockDrawing.setEnabled(false);
			btnClockDrawing.setAlpha((float) .3);

			break;

		// Switches to a type "1" canvas without saving, then disables the visuospatial button.
		case R.id.btnClockDrawing:

			drawingCanvas = new DrawingCanvas(getActivity(), patienName,
					dateAndTime, CLOCK_DRAWING, drawImageBehaviour);
			viewType = CLOCK_DRAWING;

			drawLayout.removeAllViews();

			drawLayout.addView(drawingCanvas);

			btnVisuospatial.setEnabled(false);
			btnVisuospatial.setAlpha((float) .3);
			break;

		default:
			break;
		}
	}

	@Override
	public void saveInHistory() {

	}

	/**
	 * The host activity must implement both OnLoadFragment and onRefreshContentWebView, or these
	 * casts throw ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		loadFragment = (OnLoadFragment) activity;
		refreshContentWv = (onRefreshContentWebView) activity;
	}

	/**
	 * Gives control of orientation back to the sensor once the screen is no longer visible.
	 */
	@Override
	public void onStop() {
		super.onStop();
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
	}
	
	/**
	 * Locks the screen to portrait again on return, since onStop released it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	/**
	 * Only this fragment's reference is refetched. The existing canvas keeps the behaviour it was
	 * built with in its final field.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		drawImageBehaviour=DrawImageBehaviour.getInstance(getActivity());
	}
	
}
