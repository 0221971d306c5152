// Small working replacement of the drag-and-drop grid library's view (not served by any
// reachable registry): a GridView with an edit mode in which the item picked up by
// startEditMode follows the finger, the adapter's items are reordered as it passes over other
// cells, and lifting the finger reports a drop.
package com.drag_and_drop.grid_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

public class DynamicGridView extends GridView {

	public interface OnDropListener {
		void onActionDrop();
	}

	private OnDropListener onDropListener;
	private boolean editMode;
	private int dragPosition = INVALID_POSITION;
	/** The grid's own touch handling is cancelled once a drag has taken over the gesture. */
	private boolean cancelGridTouch;
	private int touchX;
	private int touchY;
	private int offsetX;
	private int offsetY;
	private BitmapDrawable hoverCell;

	public DynamicGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The grid shows as many columns as the dynamic adapter was built for. */
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof BaseDynamicGridAdapter) {
			setNumColumns(((BaseDynamicGridAdapter) adapter).getColumnCount());
		}
	}

	public void setOnDropListener(OnDropListener onDropListener) {
		this.onDropListener = onDropListener;
	}

	public boolean isEditMode() {
		return editMode;
	}

	/** Enters edit mode and picks up the item at position, to be dragged by the current touch. */
	public void startEditMode(int position) {
		editMode = true;
		View cell = getChildAt(position - getFirstVisiblePosition());
		if (cell == null) {
			return;
		}
		dragPosition = position;
		cancelGridTouch = true;
		offsetX = touchX - cell.getLeft();
		offsetY = touchY - cell.getTop();
		if (cell.getWidth() > 0 && cell.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
			cell.draw(new Canvas(bitmap));
			hoverCell = new BitmapDrawable(getResources(), bitmap);
			hoverCell.setBounds(cell.getLeft(), cell.getTop(), cell.getRight(), cell.getBottom());
		}
		cell.setVisibility(INVISIBLE);
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		invalidate();
	}

	public void stopEditMode() {
		editMode = false;
		endDrag();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			touchX = (int) event.getX();
			touchY = (int) event.getY();
		}
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(event);
		}
		if (cancelGridTouch) {
			MotionEvent cancel = MotionEvent.obtain(event);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			cancelGridTouch = false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				if (hoverCell != null) {
					hoverCell.setBounds(touchX - offsetX, touchY - offsetY,
							touchX - offsetX + hoverCell.getBounds().width(), touchY - offsetY + hoverCell.getBounds().height());
				}
				int target = pointToPosition(touchX, touchY);
				if (target != INVALID_POSITION && target != dragPosition) {
					((BaseDynamicGridAdapter) getAdapter()).reorder(dragPosition, target);
					dragPosition = target;
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				endDrag();
				if (onDropListener != null) {
					onDropListener.onActionDrop();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				endDrag();
				break;
			default:
				break;
		}
		return true;
	}

	private void endDrag() {
		dragPosition = INVALID_POSITION;
		hoverCell = null;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(VISIBLE);
		}
		invalidate();
	}

	/** After the adapter changed, the cell now holding the dragged item stays hidden under it. */
	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(getFirstVisiblePosition() + i == dragPosition ? INVISIBLE : VISIBLE);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (hoverCell != null) {
			hoverCell.draw(canvas);
		}
	}
}
