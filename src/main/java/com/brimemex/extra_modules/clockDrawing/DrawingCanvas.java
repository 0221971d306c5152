/*
 * A finger-drawing view that keeps finished strokes on an off-screen white bitmap and draws the
 * stroke in progress on top of it. The patient name and date are drawn across the top. By view
 * type, it also prints an instruction text with a circle ("1") or with a square, a rectangle and a
 * triangle ("2"). Shape positions are computed once in the constructor from the display size,
 * while the bitmap is made in onSizeChanged. Touch events build a path that is committed to the
 * bitmap when the finger lifts, and ClockDrawing changes the stroke color and width through
 * setColor and setTextSize.
 */
package com.brimemex.extra_modules.clockDrawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.brimemex.copd_pocket_novartis.R;

public class DrawingCanvas extends View {

	private final Path drawPath;
	private final Paint drawPaint, canvasPaint;
	private Paint customPaint = new Paint(), mypaint = new Paint(),
			txtPaint = new Paint();
	private Canvas drawCanvas;
	private Bitmap canvasBitmap;
	int height, width, widhtOfSquare, widthOfRect;
	private Point squarePointA, squarePointB, squarePointC, squarePointD,
			clockPointA, clockPointB, clockPointC;
	private Path path;
	private final String patientName, dateAndTime, viewType;
	private final DrawImageBehaviour drawImageBehaviour;
	private final Paint descriptionPaint;

	public DrawingCanvas(Context context, String patientName,
			String dateAndTime, String viewType,
			DrawImageBehaviour drawImageBehaviour) {
		super(context);
		this.patientName = patientName;
		this.dateAndTime = dateAndTime;
		this.viewType = viewType;
		this.drawImageBehaviour = drawImageBehaviour;
		drawPath = new Path();
		// The default stroke is dark red and 4 px wide, with round joins and caps so joined
		// segments look smooth.
		int paintColor = 0xff660000;
		drawPaint = new Paint();
		drawPaint.setColor(paintColor);
		drawPaint.setAntiAlias(true);
		drawPaint.setStrokeWidth(4f);
		drawPaint.setStyle(Paint.Style.STROKE);
		drawPaint.setStrokeJoin(Paint.Join.ROUND);
		drawPaint.setStrokeCap(Paint.Cap.ROUND);
		canvasPaint = new Paint(Paint.DITHER_FLAG);

		// These are the display's pixel sizes, not the view's, so the shapes are placed against
		// the full screen.
		width = getResources().getDisplayMetrics().widthPixels;
		height = getResources().getDisplayMetrics().heightPixels;

		// points for square on visou spatial clock layout screen
		widhtOfSquare = (int) (width * .4f);

		// For a 1080 px wide display, the side is 432, giving corners (324,300), (756,300),
		// (756,732) and (324,732).
		squarePointA = new Point((width / 2 - widhtOfSquare / 2), 300);
		squarePointB = new Point((width / 2 + widhtOfSquare / 2), 300);

		squarePointC = new Point((width / 2 + widhtOfSquare / 2),
				(widhtOfSquare + 300));
		squarePointD = new Point(width / 2 - widhtOfSquare / 2,
				(widhtOfSquare + 300));

		// points for vertical rectangle on visou spatial clock layout screen
		widthOfRect = (int) (width * .2f);
		by = ((height * .4f) + 100);
		cx = (width * .25f);
		lx = (cx - widthOfRect);
		ty = (by + widhtOfSquare);

		// points for triangle on visou spatial clock layout screen
		clockPointA = new Point((int) (width * .5f) + widhtOfSquare / 2,
				(int) by);
		// On the same display, the triangle's corners are (756,868), (486,1344) and (1026,1344).
		clockPointB = new Point((int) (width * .7f) - (int) (width * .25f),
				(int) (height * .7f));
		clockPointC = new Point((int) (width * .7f) + (int) (width * .25f),
				(int) (height * .7f));
		path = new Path();
		descriptionPaint = new Paint();
		descriptionPaint.setAntiAlias(true);
		descriptionPaint.setDither(true);
		descriptionPaint.setStyle(Paint.Style.STROKE);
		// Text size and color are set only when a behaviour object is given.
		if (drawImageBehaviour != null) {
			descriptionPaint.setTextSize(35f);
			descriptionPaint.setColor(Color.BLACK);
		}
		descriptionPaint.setStrokeJoin(Paint.Join.ROUND);
	}

	/**
	 * Each size change creates a new bitmap filled with white, so strokes committed before the
	 * change are dropped.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Paint custompant = new Paint();
		custompant.setColor(Color.WHITE);
		custompant.setStyle(Paint.Style.FILL);

		drawCanvas = new Canvas(canvasBitmap);
		drawCanvas.drawRect(0, 0, w, h, custompant);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		customPaint.setColor(Color.WHITE);
		customPaint.setStyle(Paint.Style.FILL);
		// The committed bitmap is drawn first and the live path second, so the stroke in progress
		// shows above earlier strokes.
		canvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);
		canvas.drawPath(drawPath, drawPaint);

		mypaint.setColor(Color.BLACK);
		mypaint.setStyle(Paint.Style.STROKE);
		mypaint.setStrokeWidth(4);

		txtPaint.setAntiAlias(true);
		txtPaint.setDither(true);
		txtPaint.setStyle(Paint.Style.STROKE);
		if (drawImageBehaviour != null) {
			txtPaint.setTextSize(24f);
			txtPaint.setColor(Color.BLACK);
		}
		txtPaint.setStrokeJoin(Paint.Join.ROUND);

		canvas.drawText(patientName, 12, 50, txtPaint);
		canvas.drawText(dateAndTime, width / 2, 50, txtPaint);

		// The circle is centered at (width/2, height/2-100) with radius width/2-20. For example, a
		// 1080 px wide display gives center x 540 and radius 520.
		if (viewType.equals("1")) {
			canvas.drawCircle((float) width / 2, (float) height / 2 - 100,
					(float) width / 2 - 20, mypaint);

			String myString = getResources().getString(R.string.clockTitle);
			String[] arrayLineText = myString.split("\n");

			// Each line of the newline-split string goes 70 px lower than the one before: 200,
			// 270, 340 and so on.
			for (int i = 0; i < arrayLineText.length; i++) {
				canvas.drawText(arrayLineText[i], 30, i * 70 + 200,
						descriptionPaint);
			}
		}

		if (viewType.equals("2")) {

			String myString = getResources().getString(R.string.visoTitle);
			String[] arrayLineText = myString.split("\n");

			for (int i = 0; i < arrayLineText.length; i++) {
				canvas.drawText(arrayLineText[i], 30, i * 70 + 200,
						descriptionPaint);
			}

			path.moveTo(squarePointA.x, squarePointA.y);
			path.lineTo(squarePointB.x, squarePointB.y);

			path.moveTo(squarePointB.x, squarePointB.y);
			path.lineTo(squarePointC.x, squarePointC.y);

			path.moveTo(squarePointC.x, squarePointC.y);
			path.lineTo(squarePointD.x, squarePointD.y);

			path.moveTo(squarePointD.x, squarePointD.y);
			path.lineTo(squarePointA.x, squarePointA.y);
			path.close();
			canvas.drawPath(path, mypaint);

			// vertical rectangle on visou spatial clock layout
			canvas.drawRect(lx, by, cx, ty, mypaint);

			// triangle on visou spatial clock layout
			path.moveTo(clockPointA.x, clockPointA.y);
			path.lineTo(clockPointB.x, clockPointB.y);

			path.moveTo(clockPointB.x, clockPointB.y);
			path.lineTo(clockPointC.x, clockPointC.y);

			path.moveTo(clockPointC.x, clockPointC.y);
			path.lineTo(clockPointA.x, clockPointA.y);
			path.close();
			canvas.drawPath(path, mypaint);

		}
	}

	/**
	 * These hold the rectangle's bounds and the triangle's top y, and they are set in the
	 * constructor.
	 */
	float by, cx, ty, lx;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float touchX = event.getX();
		float touchY = event.getY();

		// Down starts a subpath, and each move adds a segment. Up draws the path onto the bitmap
		// and resets it, so the next stroke starts empty. Any other action returns false and
		// leaves the path unchanged.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			drawPath.moveTo(touchX, touchY);
			break;
		case MotionEvent.ACTION_MOVE:
			drawPath.lineTo(touchX, touchY);
			break;
		case MotionEvent.ACTION_UP:
			drawCanvas.drawPath(drawPath, drawPaint);
			drawPath.reset();
			break;
		default:
			return false;
		}

		invalidate();
		return true;
	}

	/**
	 * Sets the stroke width to twice the value, so 5 gives 10. Committed strokes keep the width
	 * they were drawn with.
	 */
	public void setTextSize(int i) {

		drawPaint.setStrokeWidth(i * 2);
	}

	public void setColor(int i) {
		drawPaint.setColor(i);
	}

	/**
	 * Holds only the committed strokes on white, without the live path, labels or shapes drawn in
	 * onDraw.
	 */
	public Bitmap getBitmap() {

		return canvasBitmap;
	}
}
