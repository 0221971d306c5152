/*
 * Inflates the notes and bookmarks frame, makes this fragment the click listener of its bookmark,
 * note, save and delete images, and keeps isNoted in step with whether the note field has text. It
 * also has helpers that hide the soft keyboard for an EditText and set a view's background from
 * the held drawable.
 */
package com.brimemex.bb_modules.notes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.brimemex.copd_pocket_novartis.R;

public class NoteFrameViewFragment extends Fragment implements OnClickListener {

	public static final int MODE_NORMAL = 0;
	public static final int MODE_EDIT_CHILD = 1;
	public static final int MODE_EDIT_GROUP = 2;
	
	public static final int TYPE_BOOKMARK =1;
	public static final int TYPE_NOTE =2;
	
	private boolean isNoted;
	private Drawable drawable;
	private ImageView imgASaveNote;
	private int sdk;
	
	public interface DataInterface {
		public String getData(String... data);
	}
	
	@SuppressLint("ValidFragment")
	public NoteFrameViewFragment(){
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		final View v = inflater.inflate(R.layout.notes_bookmarks_frame_layout, container, false);
		sdk = Build.VERSION.SDK_INT;
		
		final ImageView bookMarks = (ImageView)v.findViewById(R.id.imgBookmark);
		// The bookmark, note, save and delete images all share this fragment as their listener, so
		// each of their taps arrives at onClick(View).
		bookMarks.setOnClickListener(this);
		final ImageView notes =(ImageView)v.findViewById(R.id.imgNotes);
		notes.setOnClickListener(this);
		
		final EditText edittextNote = (EditText)v.findViewById(R.id.edittextNotes);
		
		final ImageView imgSaveNote = (ImageView)v.findViewById(R.id.btnSaveNote);
		imgSaveNote.setOnClickListener(this);
		
		final ImageView imgDeleteNote = (ImageView)v.findViewById(R.id.btnDeleteNote);
		imgDeleteNote.setOnClickListener(this);
		
		// Tracks whether the note field currently holds any text
		edittextNote.addTextChangedListener(new TextWatcher() { 
		    public void  onTextChanged (CharSequence s, int start, int before, int count)
		    {}
		    public void  beforeTextChanged (CharSequence s, int start, int count, int after)
		    {}
		    public void  afterTextChanged (Editable s)
		    { 
		    	// Any non-empty content, including only spaces, sets isNoted to true; clearing the
		    	// field sets it back to false.
		    	isNoted = !s.toString().equals(""); 
		    }
		});
		
	return v;
	}
	
	/**
	 * Uses View.setBackground, which needs API level 16 or higher.
	 */
	public void setDrawable(View v)
	{
		v.setBackground(drawable);
	}

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * Call this only while the fragment is attached, because getActivity() supplies the system
	 * service. The window token of txtEdit picks the window whose keyboard is hidden, and flag 0
	 * hides it however it was shown.
	 */
	public void hideKeyboard(EditText txtEdit) {
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(txtEdit.getWindowToken(), 0);
	}
}
