/*
 * Builds a stack of coloured bars, one per level of a table-of-contents node path, inside a
 * vertical LinearLayout. commit() clears the layout and either walks the ancestors of the current
 * node through makeNavigationBar, builds a single header bar (whichToc 2) or builds one
 * full-screen bar. Each bar is made by make(), which inflates a bar layout, shows or hides its
 * buttons from flags and listens for clicks. Each bar takes the next entry of the Colors list and
 * writes its code into the shared colorCode, which the image-name builders read. The setters only
 * store values, so colors, content node, listeners and flags must be set before commit() or
 * toggleFullScreen() for them to take effect.
 */
package com.brimemex.bb_modules.content.content_view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.bb_modules.toc.toclib.TreeViewNode;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.tablet_view.AppViewType;

import java.util.ArrayList;

/**
 * Navigation bar. 
 * 
 *	<p>
 *	+-----------------------------------------+
 *	<p>
 *	/      +-----------------+            	/
 *	<p>
 *	/      |      BAR        |           	/
 *	<p>
 *	/<<<   |  NAVIGATION BAR |	        >>>	/
 *	<p>
 *	/      |TITLE           +|            	/ 
 *	<p>
 *	+-----------------------------------------+
 *<p>
 *			GUIDELINE
 *<p>
 */
public class NavigationBar extends LinearLayout {

	/**
	 * Passed as the first argument to onNotesBookmarkEventListener.callback, so the receiver can
	 * tell a bookmark click from a note click.
	 */
	public static  final int CONTENT_BOOKMARK = 1, NOTE_BOOKMARK = 2;

	/**
	 * Values for flipPdfStatus; make() shows the default flip image only when the status equals
	 * PDF_DEFAULT, so any other value, including the unset 0, shows the flipped image.
	 */
	public static final int PDF_FLIPPED = 3, PDF_DEFAULT = 4;
	public static final int TYPE_HOME = 3;
	public static final int TYPE_BACK = 4;
	public static final int TYPE_CLIENT_ICON = 5;

	public boolean isInteractiveNavigation() {
		return interactiveNavigation;
	}

	public void setInteractiveNavigation(boolean interactiveNavigation) {
		this.interactiveNavigation = interactiveNavigation;
	}

	/**
	 * Holds the title TextView of every bar built by the latest commit(); commit() clears it and
	 * make() appends to it.
	 */
	private ArrayList<View> listOfTextViews;

	/**
	 * Queried by updateNoteBookmarkView, which make() calls for any bar that shows notes or
	 * bookmark, so it must be set before such a bar is built.
	 */
	private ContentView.NoteBookmarkInteface notesBookmarkHandler;

	private Callback notesBookmarkFragment;

	/**
	 * Starts from styled attribute 0, with 15 when that attribute is absent.
	 */
	private int titleSize;
	/**
	 * Shown as the title of the single header bar that commit() builds with a null node when
	 * whichToc is 2.
	 */
	private String interactiveTitle;
	/**
	 * With whichToc 2, back and next buttons appear only while this is true; otherwise make()
	 * forces both off.
	 */
	private boolean interactiveNavigation;

	public void setInteractiveTitle(String interactiveTitle) {
		this.interactiveTitle = interactiveTitle;
	}

	public ArrayList<View> getTextViews(){
		return listOfTextViews;
	}

	public int getTitleSize() {
		return titleSize;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public ContentView.NoteBookmarkInteface getNotesBookmarkHandler() {
		return notesBookmarkHandler;
	}

	public void setNotesBookmarkHandler(
			ContentView.NoteBookmarkInteface notesBookmarkHandler) {
		this.notesBookmarkHandler = notesBookmarkHandler;
	}

	public void setNavigationBarHeight(int navigationBarHeight) {
	}

	public void setNotesVisible(boolean notesVisible) {
		this.notesVisible = notesVisible;
	}


	public void setBookmarkVisible(boolean bookmarkVisible) {
		this.bookmarkVisible = bookmarkVisible;
	}

	/**
	 * Refreshes the note and bookmark icons of the most recently built frame. It first settles
	 * colorCode from Colors and levelCount, then asks the handler whether the content page is
	 * noted or bookmarked. The type string is "2" when whichToc is 2 and "1" otherwise. The image
	 * names are built from the resulting colorCode. It needs contentNode, notesBookmarkHandler and
	 * the noteImg and bookmarkImg views, so it must run only after make() has built a notes frame.
	 */
	public void updateNoteBookmarkView(){
		if(whichToc==2){
			if(!isFullScreen){
				// Called from make() after levelCount was already incremented for the bar being
				// built, so levelCount names the next color. For example, with 3 colors and
				// levelCount 1 it reads Colors.get(1); if levelCount reaches the list size, it
				// falls back to Colors.get(1), which needs at least two entries.
				colorCode = Colors.size()>levelCount?Colors.get(levelCount).getColorCode():Colors.get(1).getColorCode();
			}
			if(notesBookmarkHandler.isNoted(contentNode.getHtmlPage(), String.valueOf(getGuidelineId(contentNode)), String.valueOf(2), Constants.LANGUAGE_NAME)){
				bitmapsHolder.setBitmap(noteImg,getNotedImage());
			} else {
				bitmapsHolder.setBitmap(noteImg,getNoteImage());
			}

			if(notesBookmarkHandler.isBookmark(contentNode.getHtmlPage(), String.valueOf(getGuidelineId(contentNode)), String.valueOf(2), Constants.LANGUAGE_NAME)){
				bitmapsHolder.setBitmap(bookmarkImg,getBookmarkedImage());
			} else {
				bitmapsHolder.setBitmap(bookmarkImg,getBookmarkImage());
			}
		}else{
			// Only reassigns when an entry exists at levelCount with a non-null code; it then uses
			// Colors.get(levelCount - 1), which is the current bar's own color. For example, after
			// two bars with three colors, levelCount is 2 and Colors.get(1) is used. With exactly
			// two colors, colorCode keeps the value make() set.
			if(!isFullScreen && Colors.size()>levelCount && Colors.get(levelCount).getColorCode()!=null)
				colorCode = Colors.size()>levelCount && levelCount>0?Colors.get(levelCount -1).getColorCode():Colors.get(0).getColorCode();
			if(notesBookmarkHandler.isNoted(contentNode.getHtmlPage(), String.valueOf(getGuidelineId(contentNode)), String.valueOf(1), Constants.LANGUAGE_NAME)){
				bitmapsHolder.setBitmap(noteImg,getNotedImage());
			} else {
				bitmapsHolder.setBitmap(noteImg,getNoteImage());
			}

			if(notesBookmarkHandler.isBookmark(contentNode.getHtmlPage(), String.valueOf(getGuidelineId(contentNode)), String.valueOf(1), Constants.LANGUAGE_NAME)){
				bitmapsHolder.setBitmap(bookmarkImg,getBookmarkedImage());
			} else {
				bitmapsHolder.setBitmap(bookmarkImg,getBookmarkImage());
			}
		}
	}

	/**
	 * The four builders always append the current colorCode to the base name, so a base "bookmark"
	 * with colorCode "black" gives "bookmark_black.png". Unlike getNextButton, they have no ".png"
	 * pass-through.
	 */
	private String getBookmarkImage(){
		return bookmarkBtnDrawable + "_" + colorCode + ".png";
	}
	private String getBookmarkedImage(){
		return bookmarkedBtnDrawable+ "_" + colorCode + ".png";
	}
	private String getNoteImage(){
		return notesBtnDrawable + "_" + colorCode + ".png";
	}
	private String getNotedImage(){
		return notedBtnDrawable+ "_" + colorCode + ".png";
	}

	/**
	 * Called with CONTENT_BOOKMARK or NOTE_BOOKMARK when the bookmark or note icon is clicked; it
	 * is not null-checked there, so it must be set whenever those icons are shown.
	 */
	private Callback onNotesBookmarkEventListener;

	public void setOnNotesBookmarkEventListener(
			Callback callback) {

		this.onNotesBookmarkEventListener = callback;
	}



	/**
	 * True until the first bar of a commit is shown. Sticker, home, flip, glossar, email, client
	 * logo and custom button are masked with it, so they appear only on the topmost visible bar.
	 */
	private boolean yetNotVisible = true;
	/**
	 * guideline marks that the next non-root ancestor is the topmost one, which is drawn only when
	 * isGuideLineExist; commit() resets it to true.
	 */
	private boolean notesVisible = true, bookmarkVisible = true, guideline = true;
	private BitmapsHolder bitmapsHolder;
	/**
	 * Bookmark image button.
	 */
	private ImageView bookmarkImg;
	/**
	 * Note image button.
	 */
	private ImageView noteImg;

	/**
	 * Called from the next, back, home, glossar, email and PFLitch click handlers without a null
	 * check, so it must be set before the user clicks those buttons; the title and flip handlers
	 * check for null.
	 */
	private NavigationBarEventListener<TreeViewNode> navigationBarClickInterface;
	/**
	 * Colors of NavigationBar and button.
	 */
	private ArrayList<NavigationBarColors> Colors;
	/**
	 * Context of application.
	 */
	private Context context;
	/**
	 * Container of views.
	 */
	private ArrayList<View> levelViews;
	/**
	 * Content ToC node.
	 */
	private TreeViewNode contentNode;
	/**
	 * Static, so all NavigationBar instances share it. make() overwrites it with each bar's
	 * non-null color code, so after commit() it holds the last bar's code, and every image name
	 * built later uses that value.
	 */
	private static String colorCode = "black";

	/**
	 * Width of button for HOME, GLOSSAR, FLIP PDF, EMAIL.
	 */
	private int homeGlossarFlipEmailButtonWidth;
	/**
	 * Height of button for HOME, GLOSSAR, FLIP PDF, EMAIL.
	 */
	private int homeGlossarFlipEmailButtonHeight;

	/**
	 * Visibility of Home button.
	 */
	private boolean isHomeVisible;
	/**
	 * Visibility of Sticker.
	 */
	private boolean isStickerVisible;
	/**
	 * Type of Home button.
	 */
	private int homeButtonType;
	/**
	 * Visibility of Flip pdf button.
	 */
	private boolean isFlipPdfVisible;
	/**
	 * Visibility of Glossar button.
	 */
	private boolean isGlosserVisible;
	/**
	 * Visibility of Send Email button.
	 */
	private boolean isSendEmailVisible;
	/**
	 * Visibility of PFlitch button.
	 */
	private boolean isPFLitchVisible;
	/**
	 * Visibility of client logo.
	 */
	private boolean clientLogo;

	/**
	 * Whether back and next page buttons can be shown.
	 */
	private boolean pageNavigation;

	/**
	 * View customButton.
	 */
	private boolean isCustomButtonVisible;

	/**
	 * Relative button scheme for hidden back and next buttons.
	 */
	private boolean relativeButtonScheme;

	/**
	 * Keeps the title placed relative to the buttons.
	 */
	private boolean relativeTitleScheme;

	/**
	 * Relative button scheme for the top bar.
	 */
	private boolean relativeButtonSchemeForTopBar;

	public int getWhichToc() {
		return whichToc;
	}

	public void setWhichToc(int whichToc) {
		this.whichToc = whichToc;
	}

	/**
	 * The value 2 selects a single header bar with interactiveTitle, note/bookmark type "2" and a
	 * 40-pixel title margin; any other value builds one bar per ancestor.
	 */
	private int whichToc;

	/**
	 * Background for the back button.
	 */
	private int backBtnImgResource;
	/**
	 * Background for the next button.
	 */
	private int nextBtnImgResource;
	/**
	 * Background for the home button.
	 */
	private int homeBtnImgResource;
	/**
	 * Flag being the indicator of hidden guideline.
	 */
	private boolean isGuideLineExist;

	/**
	 * Read by commit() to choose the single full-screen bar; commit() forces it back to false when
	 * the node has no level to hide.
	 */
	private boolean isFullScreen;
	
	/**
	 * Number of bars made so far, also the index of the next color.
	 */
	private int levelCount;
	
	/**
	 * Home button background image.
	 */
	private String homeBtnImgDrawable;
	/**
	 * Email button background image.
	 */
	private int emailBtnImgResource;
	private String emailBtnDrawable;
	private int pfLItchBtnImgResource;
	private String pfLitchBtnDrawable;
	
	/*
	 * NavigationBar glossar button background image. 
	 */
	private int glossarBtnImgResource;
	/**
	 * Background image for NavigationBar flip pdf button.
	 */
	private int flipPdfBtnImgResource;
	/**
	 * Compared against PDF_DEFAULT when a flip button is built; changing it affects only bars
	 * built by a later commit.
	 */
	private int flipPdfStatus;

	/**
	 * Background image for NavigationBar next button.
	 */
	private String nextBtnDrawable;
	/**
	 * Background image for NavigationBar next button illuminated, black color.
	 */
	private String nextBlackBtnDrawable;

	/**
	 * Background image for NavigationBar back button.
	 */
	private String backBtnDrawable;

	/**
	 * Background image for NavigationBar back button illuminated, black color.
	 */
	private String backBlackBtnDrawable;

	/**
	 * Background image for NavigationBar bookmark button.
	 */
	private String bookmarkBtnDrawable;
	/**
	 * Background image for NavigationBar bookmarked button.
	 */
	private String bookmarkedBtnDrawable;
	/**
	 * Background image for NavigationBar notes button.
	 */
	private String notesBtnDrawable;
	/**
	 * Background image for NavigationBar noted button.
	 */
	private String notedBtnDrawable;
	/**
	 * Background image for NavigationBar flip pdf button.
	 */
	private String flipPdfBtnDrawable;
	/**
	 * Background image for NavigationBar flipped pdf button.
	 */
	private String flippedPdfBtnDrawable;
	/**
	 * Background image for NavigationBar extra button.
	 */
	private String extraBtnDrawable;

	/**
	 * Background image for NavigationBar notes button illuminated.
	 */
	private String notesBlackBtnDrawable;
	/**
	 * Background image for NavigationBar noted button illuminated.
	 */
	private String notedBlackBtnDrawable;
	/**
	 * Background image for NavigationBar for client logo.
	 */
	private String clientLogoImgDrawable;
	/**
	 * Used for the client logo only when clientLogoImgDrawable is null.
	 */
	private int clientLogoResource;

	/**
	 * When true and the content node is at level 0, commit() adds a second bar for the same node
	 * that carries only notes and bookmark.
	 */
	private boolean secondryLevel;
	/**
	 * Loaded once in init and started from every button's touch listener; those listeners return
	 * false, so the touch still goes on to the click listener.
	 */
	private Animation onPressAnimation;

	private boolean isExtraButtonVisible;
	/**
	 * Optional; next and back clicks call it after navigationBarClickInterface, only when it is
	 * non-null.
	 */
	private OnAfterBarClickListener afterBarClickListener;
	private String customButtonText;
	private int customButtonTextColor;
	private View.OnClickListener customButtonClickListener;
	private Drawable customButtonDrawable;
	/**
	 * Background used for the custom button when customButtonDrawable is null.
	 */
	private int customButtonResource;

	public int getPfLItchBtnImgResource() {
		return pfLItchBtnImgResource;
	}

	public void setPfLItchBtnImgResource(int pfLItchBtnImgResource) {
		this.pfLItchBtnImgResource = pfLItchBtnImgResource;
	}

	public String getPfLitchBtnDrawable() {
		return pfLitchBtnDrawable;
	}

	public void setPfLitchBtnDrawable(String pfLitchBtnDrawable) {
		this.pfLitchBtnDrawable = pfLitchBtnDrawable;
	}

	public void setGlossarBtnDrawable(String glossarBtnDrawable) {
		this.glossarBtnDrawable = glossarBtnDrawable;
	}

	/**
	 * Background image for NavigationBar glossar button.
	 */
	private String glossarBtnDrawable;

	public void setFlipPdfBtnDrawable(String flipPdfBtnDrawable) {
		this.flipPdfBtnDrawable = flipPdfBtnDrawable;
	}

	public void setFlippedPdfBtnDrawable(String flippedPdfBtnDrawable) {
		this.flippedPdfBtnDrawable = flippedPdfBtnDrawable;
	}

	public void setCustonButonText(String custonButonText) {
		this.customButtonText = custonButonText;
	}

	public void setCustomButtonTextColor(int customButtonTextColor) {
		this.customButtonTextColor = customButtonTextColor;
	}

	public void setCustomButtonClickListener(View.OnClickListener customButtonClickListener) {
		this.customButtonClickListener = customButtonClickListener;
	}

	public void setCustomButtonVisible(boolean customButtonVisible) {
		isCustomButtonVisible = customButtonVisible;
	}

	public void setCustomButtonDrawable(Drawable customButtonDrawable) {
		this.customButtonDrawable = customButtonDrawable;
	}

	public void setClientLogo(boolean clientLogo) {
		this.clientLogo = clientLogo;
	}

	public void setOnClientLogoClickListener(
			View.OnClickListener onClientLogoClickListener) {
		this.onClientLogoClickListener = onClientLogoClickListener;
	}

	private View.OnClickListener onClientLogoClickListener;

	public void setClientLogoImgDrawable(String clientLogoImgDrawable) {
		this.clientLogoImgDrawable = clientLogoImgDrawable;
	}


	private String getNextButton() {
		// A name that already contains ".png" is used as given. Otherwise the color is appended,
		// so "next" with "blue" becomes "next_blue.png". With no name set, null is returned so
		// the resource is used.
		return nextBtnDrawable==null?null:nextBtnDrawable.contains(".png")?nextBtnDrawable:nextBtnDrawable + "_" + colorCode + ".png";
	}

	/**
	 * Applies the same ".png" pass-through and color-suffix rule as getNextButton to the
	 * back-button name.
	 */
	private String getPreviousButton() {
		return backBtnDrawable==null?null:backBtnDrawable.contains(".png")?backBtnDrawable:backBtnDrawable + "_" + colorCode + ".png";
	}

	public void setBackBtnDrawable(String backBtnDrawable) {
		this.backBtnDrawable = backBtnDrawable;
	}

	public void setNextBtnDrawable(String nextBtnDrawable) {
		this.nextBtnDrawable = nextBtnDrawable;
	}

	public boolean isFullScreen(){
		return isFullScreen;
	}


	/**
	 * From normal mode, it enters full screen only when level plus one for an existing guideline
	 * is nonzero. For example, level 0 with a guideline gives 1 and goes full screen, while level
	 * 0 without one gives 0 and only rebuilds. Every path ends in commit(), so the bars are always
	 * rebuilt.
	 */
	public void toggleFullScreen() {
		if (!isFullScreen) {
			int level = contentNode.getLevel();
			if (level + (isGuideLineExist() ? 1 : 0) == 0) {
				disableFullScreen();
			} else {
				fullScreen();
			}
		} else {
			disableFullScreen();
		}
	}

	/**
	 * Commits even when already full screen, and commit() may reset the flag to false again for a
	 * level-0 node without a guideline.
	 */
	public void fullScreen() {
		if (!isFullScreen) {
			isFullScreen = true;
		}
		commit();
	}

	public void disableFullScreen() {
		if (isFullScreen) {
			isFullScreen = false;
		}
		commit();
	}

	public boolean isGuideLineExist() {
		return isGuideLineExist;
	}

	public void setGuideLineExist(boolean isGuideLineExist) {
		this.isGuideLineExist = isGuideLineExist;
	}

	/**
	 * 
	 * @return - Colors of NavigationBar and button.
	 */
	public ArrayList<NavigationBarColors> getColors() {
		return Colors;
	}

	/**
	 * Set colors of NavigationBar and button.
	 * 
	 * @param - Colors of
	 *            NavigationBar and button.
	 */
	public void setColors(ArrayList<NavigationBarColors> colors) {
		Colors = colors;
	}

	/**
	 * Return current ToC node.
	 * 
	 * @return - current ToC node.
	 */
	public TreeViewNode getContentNode() {
		return contentNode;
	}

	/**
	 * Set current ToC node.
	 * 
	 * @param - current ToC node.
	 */
	public <T extends TreeViewNode> void setContentNode(T contentNode) {
		this.contentNode = contentNode;
	}

	/**
	 * Set navigation bar click interface for functions: 
	 * click next, back, home, on title.
	 * 
	 * @param navigationBarClickInterface - listen for operating on navigation bar.
	 */
	public void setNavigationBarEventListener(NavigationBarEventListener navigationBarClickInterface)
	{
		this.navigationBarClickInterface = navigationBarClickInterface;
	}

	/**
	 * Runs init without attributes, so every styled attribute takes its default.
	 */
	public NavigationBar(Context context) {
		super(context);
		init(null, context);
	}

	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, context);
	}

	public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, context);
	}

	private NavigationBar navBarContext;
	
	/**
	 * TypedArray styleable atributes.
	 * 
	 * @param attrs
	 * @param context
	 */
	private void init(AttributeSet attrs, Context context) {
		navBarContext = this;
		this.context = context;
		bitmapsHolder = Constants.getBitmapsHolder((Activity) context);
		onPressAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.onpress_gesture_anim);
		listOfTextViews = new ArrayList<View>();
		TypedArray a = context
				.getTheme()
				.obtainStyledAttributes(attrs, R.styleable.NavigationButton, 0, 0);
		int bloackLeftMargin;

		bloackLeftMargin = (int) a.getDimension(17, -1);
		int navigationBarRightMargin = (int) a.getDimension(16, -1);
		// Button size falls back to -2 when the attribute is absent; make() skips only the value
		// -1, so this fallback is still written into the glossar button's layout params.
		homeGlossarFlipEmailButtonWidth = (int) a.getDimension(7, -2);
		homeGlossarFlipEmailButtonHeight = (int) a.getDimension(6, -2);
		isHomeVisible = a.getBoolean(13, false);
		isSendEmailVisible = a.getBoolean(15, false);
		isPFLitchVisible = a.getBoolean(15, false);
		isGlosserVisible = a.getBoolean(9, false);
		backBtnImgResource = a.getResourceId(1, 0);
		nextBtnImgResource = a.getResourceId(18, 0);
		homeBtnImgResource = a.getResourceId(5, 0);
		emailBtnImgResource = a.getResourceId(2, 0);
		glossarBtnImgResource = a.getResourceId(4, 0);
		flipPdfBtnImgResource = a.getResourceId(3, 0);
		titleSize = (int) a.getDimension(0, 15);
		a.getBoolean(12, false);
		String color = a.getString(19);
		int[] stickerColor = new int[3];
		// A missing color attribute falls back to white; a present one must be accepted by
		// Color.parseColor, which throws IllegalArgumentException otherwise.
		stickerColor[0] = color==null?Color.WHITE :Color.parseColor(color);
		a.getResourceId(20, 0);

		// Defaults to true, so the guideline bar is drawn unless the attribute or
		// setGuideLineExist turns it off.
		isGuideLineExist = a.getBoolean(10, true);
	}

	/**
	 * Recursively adds one bar for every ancestor of the node, top level
	 * first, skipping the #Root# element.
	 * 
	 * @param - current ToC
	 *            node.
	 * @param - level passed through the recursion.
	 */
	private void makeNavigationBar(TreeViewNode node, int level) {
		// Recursing before building means the bars are appended root-most first, so the vertical
		// layout reads from the top level down to the nearest ancestor.
		if (node != null) {
			if (node.getNameTree().equals("#Root#")) {
				makeNavigationBar(node.getParent(), level);
			} else {
				makeNavigationBar(node.getParent(), level);
			}
			// not draw #Root# element
			if (!node.getNameTree().contains("#Root#")) {
				// levelCount is incremented before the guideline check, so a hidden guideline
				// still uses up Colors.get(0) and the next ancestor gets Colors.get(1).
				NavigationBarColors colors = Colors.get(levelCount++);
				// Only the topmost non-root ancestor is treated as the guideline. guideline is
				// cleared whether it was drawn or not, so every later ancestor takes the else
				// branch.
				if (guideline) {
					if (isGuideLineExist) {
						// draw
						View v = make(node, colors, isStickerVisible, isHomeVisible, isFlipPdfVisible ,isGlosserVisible, isSendEmailVisible, false, false,
								!node.isFirstChild(), !node.isLastChild(),
								clientLogo, false, false, relativeButtonSchemeForTopBar, isPFLitchVisible);
						levelViews.add(v);
						yetNotVisible = false;

					}
					guideline = false;
				} else {
					// When the guideline is hidden, yetNotVisible is still true here, so the first
					// drawn ancestor receives the home, sticker and other one-off items. Later
					// ancestors get none of them.
					View v = make(node, colors, isStickerVisible && yetNotVisible, isHomeVisible && yetNotVisible, isFlipPdfVisible && yetNotVisible, isGlosserVisible && yetNotVisible, isSendEmailVisible && yetNotVisible, false, false,
							!node.isFirstChild(), !node.isLastChild(),
							(clientLogo && yetNotVisible), false, false, isPFLitchVisible);
					levelViews.add(v);
					yetNotVisible = false;
				}
			}
		}
	}

	/**
	 * Make navigationBar and inflates all views needed for support colors and
	 * titles as is in ToC.
	 */
	public void commit() {

		// A fresh list and levelCount 0 make the color indices restart at the first entry on every
		// rebuild.
		levelViews = new ArrayList<View>();
		levelCount = 0;
		if (contentNode == null) {
			throw new RuntimeException("Content node is not set.");
		}

		// Old bars and titles are dropped so that the bars make() adds are the only children.
		removeAllViews();
		listOfTextViews.clear();
		int level = contentNode.getLevel();
		// For example, a level-0 node without a guideline gives 0, so full screen is blocked
		// because there is no parent bar to hide.
		if (level + (isGuideLineExist() ? 1 : 0) == 0) {
			isFullScreen = false; // block full screen if fullscreen property is set and there is no level
		}

		guideline = true;
		yetNotVisible = true;
		setOrientation(LinearLayout.VERTICAL);

		if (!isFullScreen) {
			// For whichToc 2, one header bar with a null node is built instead of the ancestor
			// chain. A null node gives it no back or next, and its title comes from
			// interactiveTitle.
			if (whichToc == 2) {
				View v = make(null, Colors.get(levelCount++), isStickerVisible, isHomeVisible, isFlipPdfVisible, isGlosserVisible, isSendEmailVisible, false, false,
						false, false,
						(clientLogo && yetNotVisible), false, false, isPFLitchVisible);
				levelViews.add(v);
				yetNotVisible = false;
			} else {
				// Starts from the parent, because the content node's own bar or bars are built
				// below.
				makeNavigationBar(contentNode.getParent(), 2);
			}

			// A level-0 node with secondryLevel gets two bars: first one with the one-off items
			// and sibling navigation but no notes or bookmark, then a second that holds only notes
			// and bookmark.
			if (contentNode.getLevel() == 0 && secondryLevel) {
				View v = make(contentNode, Colors.get(levelCount++),isStickerVisible && yetNotVisible, isHomeVisible && yetNotVisible, isFlipPdfVisible && yetNotVisible, isGlosserVisible && yetNotVisible, isSendEmailVisible && yetNotVisible, false, false,
						!contentNode.isFirstChild(),
						!contentNode.isLastChild(), (clientLogo && yetNotVisible), false, false, isPFLitchVisible);
				levelViews.add(v);

				if (secondryLevel) {
					v = make(contentNode, Colors.get(levelCount++), false, false, false, false, false, notesVisible,
							bookmarkVisible, false, false, false, false, true, isPFLitchVisible);
					levelViews.add(v);
				}
			} else {
				// Usual case: one bar for the content node carrying notes, bookmark, and back/next
				// shown when it has a previous or following sibling.
				View v = make(contentNode, Colors.get(levelCount++), isStickerVisible && yetNotVisible, isHomeVisible && yetNotVisible, isFlipPdfVisible && yetNotVisible, isGlosserVisible && yetNotVisible, isSendEmailVisible && yetNotVisible, notesVisible, bookmarkVisible,
						!contentNode.isFirstChild(),
						!contentNode.isLastChild(), (clientLogo && yetNotVisible), false, false, isPFLitchVisible);
				levelViews.add(v);
			}

		} else {
			// Full screen keeps a single bar and picks its color directly from the level, so level
			// 2 reads Colors.get(3). make() hides home and flip in full screen, and sticker and
			// logo are passed as false.
			View v = make(contentNode, Colors.get(contentNode.getLevel() + 1), false, isHomeVisible, isFlipPdfVisible, isGlosserVisible, isSendEmailVisible, notesVisible, bookmarkVisible,
					!contentNode.isFirstChild(),
					!contentNode.isLastChild(), false, false, false, isPFLitchVisible);
			levelViews.add(v);

		}

	}

	/**
	 * Make instance of view which is going to represent appropriate view at
	 * screen, with the relative scheme for the top bar enabled.
	 * 
	 * @return - created view.
	 */
	private View make(TreeViewNode node, NavigationBarColors color, boolean isSticker,boolean isHome,boolean isFlipPDF, boolean isGlossar, boolean isEmail, boolean isNotes, boolean isBookmark,
			boolean isBack, boolean isNext, 
			boolean isClientLogo, boolean testMode, boolean secondryLevel, boolean isPFLitchVisible) {
		return make(node, color, isSticker, isHome,isFlipPDF,  isGlossar, isEmail, isNotes, isBookmark, isBack,
				isNext, isClientLogo, testMode, secondryLevel, true, isPFLitchVisible);
	}

	/**
	 * Inflates one bar for the given node, sets up its buttons and title
	 * and adds it to this layout.
	 * 
	 * @return - created view.
	 */
	@SuppressLint("NewApi")
	private View make(TreeViewNode node, NavigationBarColors color, boolean isSticker, boolean isHome, boolean isFlipPDF, boolean isGlossar, boolean isEmail,
			boolean isNotes, final boolean isBookmark, boolean isBack, boolean isNext, 
			 boolean isClientLogo, boolean testMode, final boolean secondryLevel, boolean relativeSchemeForTopBar, boolean isPFLitchVisible) {

		// Set first so that every image name built below for this bar uses this bar's color; a
		// null code keeps the previous bar's value.
		if(color.getColorCode()!=null)
			colorCode = color.getColorCode();

		// v is the container of all elements belonging to this bar.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with this layout as parent only for layout params; it is attached at the end by
		// addView.
		View v = inflater.inflate(R.layout.layout_navigation_bar, this, false);
		if (color != null&& isSticker ) {
			View sticker = v.findViewById(R.id.layoutStickerNavigationBar);
			ResourceManager.setDrawable(sticker, ResourceManager.createGradientDrawable(color.getStickerColor()));
			sticker.setVisibility(VISIBLE);
		}
		////////////////////
		///////// Next
		// create next button
		NavigationButton buttonNext = (NavigationButton) v.findViewById(R.id.btnNextNavigationBar);
		
		// With whichToc 2, next survives only while interactiveNavigation is true; for other
		// values the incoming flag, which is set when the node is not the last child, is kept.
		if(whichToc==2){
			if(interactiveNavigation){
				if (isNext && isNext) {
					isNext = true;
				} else {
					isNext = false;
				}
			} else {
				if (isNext) {
					isNext = false;
				} else {
					isNext = false;
				}

			}
		} else {
			if (isNext && isNext) {
				isNext = true;
			} else {
				isNext = false;
			}
		}

		// pageNavigation must also be on, so with it false the next button takes the hidden path
		// even when a following sibling exists.
		if (isNext && pageNavigation)  {

			buttonNext.getLayoutParams();
			buttonNext.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					v.startAnimation(onPressAnimation);
					return false;
				}
			});
			buttonNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					navigationBarClickInterface.onNextClickListener(
							node,navBarContext);
					if(afterBarClickListener!=null)
						afterBarClickListener.onNextClick(node,navBarContext);
				}
			});
			// An image name, through bitmapsHolder, is preferred over a resource id. Type -1 is
			// set when either gives an image, and 0 when there is none.
			if(nextBtnImgResource!=0 || getNextButton()!=null) {

				// set image
				if (getNextButton()!=null) {
					bitmapsHolder.setBitmap(buttonNext, getNextButton());
				} else {
					buttonNext.setImageResource(nextBtnImgResource);
				}
				buttonNext.setType(-1);
			} else {
				buttonNext.setType(0);
			}
			buttonNext.setColor(color.getNavigationBarBgColor());
			buttonNext.setOnPressColor(color.getNavigationBarOnpressBgColor());
		} else {
			// A hidden next button is made invisible and its width is set to 0, so it takes no
			// space in the bar.
			if(relativeButtonScheme){
				ViewGroup.LayoutParams param = buttonNext.getLayoutParams();
				buttonNext.setVisibility(View.INVISIBLE);
				param.width = 0;
			} else {
				ViewGroup.LayoutParams param = buttonNext.getLayoutParams();
				buttonNext.setVisibility(View.INVISIBLE);
				param.width = 0;
			}
			if(!relativeSchemeForTopBar){
				ViewGroup.LayoutParams param = buttonNext.getLayoutParams();
				buttonNext.setVisibility(View.INVISIBLE);
				param.width = 0;
			}
			// hide next button
		}

		//////////////////////
		///////////// Back
		// check back button
		if (AppViewType.getInstance(context).isTabletModeActivated()) { // does not show home button in tablet mode
			isHome = false;
		}


		// Same gating as for next: with whichToc 2, back survives only while interactiveNavigation
		// is true.
		if(whichToc==2){
			if(interactiveNavigation){
				if (isBack && isBack) {
					isBack = true;
				} else {
					isBack = false;
				}
			} else {
				if (isBack) {
					isBack = false;
				} else {
					isBack = false;
				}

			}
		} else {
			if (isBack && isBack) {
				isBack = true;
			} else {
				isBack = false;
			}
		}
		// create back button
		NavigationButton buttonBack = (NavigationButton) v.findViewById(R.id.btnBackNavigationBar);
		if (isBack && pageNavigation) {
			buttonBack.getLayoutParams();
			buttonBack.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					v.startAnimation(onPressAnimation);
					return false;
				}
			});
			buttonBack
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							navigationBarClickInterface.onBackClickListener(
									node,navBarContext);
							if(afterBarClickListener!=null)
								afterBarClickListener.onBackClick(node,navBarContext);
						}


					});

			// With neither a name nor a resource, type 1 is set. Otherwise the name goes through
			// bitmapsHolder or the resource id is set as the background, and the type becomes -1.
			if(backBtnImgResource==0 && getPreviousButton()==null) {
				buttonBack.setType(1);
			} else {

				// set image
				if(getPreviousButton()!=null){
					bitmapsHolder.setBitmap(buttonBack, getPreviousButton());
				}else
					buttonBack.setBackgroundResource(backBtnImgResource);
				buttonBack.setType(-1);
			}

			buttonBack.setColor(color.getNavigationBarBgColor());
			buttonBack.setOnPressColor(color.getNavigationBarOnpressBgColor());
		} else {
			// With relativeButtonScheme the hidden back button keeps its width, unless
			// relativeSchemeForTopBar is false, which zeroes the width as well.
			if(relativeButtonScheme){
				// hide back button
				buttonBack.setVisibility(View.INVISIBLE);
			} else {
				ViewGroup.LayoutParams param = buttonBack.getLayoutParams();
				buttonBack.setVisibility(View.INVISIBLE);
				param.width = 0;
			}
			if(!relativeSchemeForTopBar){
				ViewGroup.LayoutParams param = buttonBack.getLayoutParams();
				buttonBack.setVisibility(View.INVISIBLE);
				param.width = 0;
			}

		}
		// levelCount is 1 only while the first colored bar is being built, so this collapses that
		// bar's back button when it carries a logo, back or home. The full-screen bar never
		// matches, because its color is taken without incrementing levelCount.
		if (levelCount == 1 && (isClientLogo || isBack || isHome)) {
			buttonBack.getLayoutParams().width = 0;
		}

		///////////////////
		/////// customButton
		if(isCustomButtonVisible && yetNotVisible){
			Button buttonTemp = (Button) v.findViewById(R.id.btnCustomNavigationBar);

			if(customButtonDrawable!=null){
				buttonTemp.setBackground(customButtonDrawable);
			}
			else {
				buttonTemp.setBackgroundResource(customButtonResource);
			}
			buttonTemp.setText(customButtonText);
			buttonTemp.setTextColor(customButtonTextColor);
			buttonTemp.setVisibility(View.VISIBLE);
			if(buttonTemp.getBackground()!=null)
				buttonTemp.getBackground().setAlpha(1);

			// The text is 6 smaller than the bar's title size, so a title size of 18 gives 12.
			buttonTemp.setTextSize(color.getTextSize()-6);
			buttonTemp.setOnClickListener(customButtonClickListener);
			isCustomButtonVisible = false;
		}
		//////////////////
		////////////// HOME button
		// create home button
		NavigationButton buttonHome = (NavigationButton) v.findViewById(R.id.btnHome);
		ViewGroup.LayoutParams params = buttonHome.getLayoutParams();
		// Even when requested, home stays hidden in full screen.
		if (isHome && !isFullScreen) {
			if(homeBtnImgDrawable!=null)
				bitmapsHolder.setBitmap(buttonHome, homeBtnImgDrawable);
			else
			buttonHome.setImageResource(homeBtnImgResource);
			buttonHome.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					v.startAnimation(onPressAnimation);
					return false;
				}
			});
			buttonHome.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					navigationBarClickInterface.onHomeClickListener(
							node,navBarContext);
				}
			});
		} else {
			buttonHome.setVisibility(View.GONE);
		}
		//////////////////
		////////////// Title text view 
		TextViewBehavior titleBeh =  new TextViewBehavior("");
		TextView title = (TextView) v.findViewById(R.id.textViewTitleNavigationBar);
		titleBeh.setTextColor(color.getNavigationBarTextColor());
		titleBeh.setFontFamily(color.getTextFontFamily());
		titleBeh.setStyle(color.getFontWeight());
		// A plain START gravity gets vertical centering added; any other gravity is used as given.
		if(color.getTextGravity()==Gravity.START){
			titleBeh.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		}else{
			titleBeh.setGravity(color.getTextGravity());
		}
		RelativeLayout.LayoutParams titleParam = (RelativeLayout.LayoutParams) title.getLayoutParams();

		// Without the relative scheme, the title spans the whole bar and is moved to child index
		// 0, so the parent draws it first and the buttons are drawn over it.
		if (!relativeTitleScheme) {
			titleParam.removeRule(RelativeLayout.RIGHT_OF);
			titleParam.removeRule(RelativeLayout.LEFT_OF);
			titleParam.width = LayoutParams.MATCH_PARENT;
			ViewGroup parent = (ViewGroup) title.getParent();
			parent.removeView(title);
			parent.addView(title, 0);

		}

		if(whichToc==2){
			// setMargins takes pixels, so this offset does not scale with screen density.
			titleParam.setMargins(40, 0, 0, 0);
		}
		title.setTextSize(color.getTextSize());
		// Title source: interactiveTitle for the whichToc 2 header, the node name through the
		// behavior for ordinary bars, and for a secondary-level bar the node name set directly on
		// the view, but only outside association apps.
		if(whichToc==2 && node == null){
			titleBeh.setText(interactiveTitle);
		} else {
			if(node!=null && !secondryLevel)
				titleBeh.setText(node.getNameTree());
			else if(!AppCommonUI.getInstance(context).getGeneralInformation().isAssociationApp())
				title.setText(node.getNameTree());
		}
		if(whichToc==2 && node!=null){
			title.setPadding(color.getLeftPadding(),0,color.getRightPadding(),0);
		}
		titleBeh.apply(context, title);
		// The title is clickable only when its node has an HTML page to open.
		if(node!=null && node.getHtmlPage()!=null)
			title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (navigationBarClickInterface != null)
						navigationBarClickInterface
						.onNavigationBarClickListener(node,navBarContext);
				}
			});

		// Collects the title of every bar made in the current commit.
		listOfTextViews.add(title);
		//////////////////
		////////////// Flip PDF button
		NavigationButton buttonFlipPdf = (NavigationButton) v.findViewById(R.id.btnFlipPdf);

		// The field keeps the most recently built flip button for getFlipButton. Its tag stores
		// this bar's color code, so the matching flip or flipped image name can be built later.
		if(isFlipPDF){
			flipButton = buttonFlipPdf;
			if(flipPdfStatus==PDF_DEFAULT)
				bitmapsHolder.setBitmap(buttonFlipPdf,getFlipPdfImage(colorCode));
			else
				bitmapsHolder.setBitmap(buttonFlipPdf,getFlippedPdfImage(colorCode));
			flipButton.setTag(colorCode);
			buttonFlipPdf.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					v.startAnimation(onPressAnimation);
					return false;
				}
			});
			buttonFlipPdf.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (navigationBarClickInterface != null)
						navigationBarClickInterface
						.onFlipPdfClickListener(node,(NavigationButton) v);

				}
			});

			if(isFullScreen)
				buttonFlipPdf.setVisibility(View.GONE);
		} else {
			buttonFlipPdf.setVisibility(View.GONE);
		}
		// This global setting hides the flip button on every bar, whatever the flags say.
		if(!ContentViewBehavior.getInstance(context).isShowFlipPdfButton()){
			buttonFlipPdf.setVisibility(View.GONE);
		}

		//////////////////
		////////////// Glosser button
		NavigationButton buttonGlossar = (NavigationButton) v.findViewById(R.id.btnGlossarNavigationBar);
		if (isGlossar ) {
			buttonGlossar.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					v.startAnimation(onPressAnimation);
					return false;
				}
			});
			if(glossarBtnDrawable!=null)
				bitmapsHolder.setBitmap(buttonGlossar, glossarBtnDrawable);
			else
			buttonGlossar.setImageResource(glossarBtnImgResource);
			buttonGlossar
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							navigationBarClickInterface
									.onGlossarClickListener(node,navBarContext);
						}
					});
			// -1 leaves the layout's own size; any other value, including the -2 fallback from
			// init, replaces it.
			if (homeGlossarFlipEmailButtonWidth != -1)
				buttonGlossar.getLayoutParams().width = homeGlossarFlipEmailButtonWidth;
			if (homeGlossarFlipEmailButtonHeight != -1)
				buttonGlossar.getLayoutParams().height = homeGlossarFlipEmailButtonHeight;
			// Cleared after the first glossar button, so later commits show none until
			// setGlosserVisible(true) is called again.
			isGlosserVisible = false;
		} else {
			buttonGlossar.setVisibility(View.GONE);
		}
		//////////////////
		////////////// Email button
		NavigationButton buttonEmail = (NavigationButton) v.findViewById(R.id.btnEmailNavigationBar);
		if (isEmail ) {
			// A set name gets the current color suffix through getEmailBtnDrawable; otherwise the
			// resource id is used.
			if(emailBtnDrawable!=null)
				bitmapsHolder.setBitmap(buttonEmail, getEmailBtnDrawable());
			else
			buttonEmail.setImageResource(emailBtnImgResource);
			buttonEmail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					navigationBarClickInterface.onSendEmailClickListener(
							node,navBarContext);
				}
			});
		} else {
			buttonEmail.setVisibility(View.GONE);
		}
		///////////////
		/////////////   PFlitch
		NavigationButton buttonPfLitch = (NavigationButton) v.findViewById(R.id.btnPfLitchNavigationBar);
		// Unlike the other one-off items, this flag is not masked with yetNotVisible in commit(),
		// so the button can appear on every bar built. Without a drawable name no image is set
		// here.
		if (isPFLitchVisible ) {
			buttonPfLitch.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					v.startAnimation(onPressAnimation);
					return false;
				}
			});
			buttonPfLitch.setVisibility(View.VISIBLE);
			if(pfLitchBtnDrawable!=null)
				bitmapsHolder.setBitmap(buttonPfLitch, pfLitchBtnDrawable);
			buttonPfLitch.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					navigationBarClickInterface.onPFLitchClickListener(node,navBarContext);
				}
			});

		} else {
			buttonPfLitch.setVisibility(View.GONE);
		}
		////////////
		///// Client logo icon
		ImageView clientLogo = (ImageView) v.findViewById(R.id.btnClientLogoNavigationBar);

		// A set name is loaded through bitmapsHolder; otherwise clientLogoResource is used. Clicks
		// are forwarded only when a listener is set.
		if (isClientLogo ) {
			if(clientLogoImgDrawable!=null){
				bitmapsHolder.setBitmap(clientLogo, clientLogoImgDrawable);
			} else
			clientLogo.setImageResource(clientLogoResource);
			clientLogo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onClientLogoClickListener != null)
						onClientLogoClickListener.onClick(v);
				}
			});
		} else {
			clientLogo.setVisibility(View.GONE);
		}
		//////////////
		////////// Notes Bookmark
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.layoutNotesBookmarkNavigationBar);
		if (!isNotes
				&& !isBookmark) {
			layout.setVisibility(View.GONE);
		} else {
			LayoutInflater notesInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View notesFrame = notesInflater.inflate(
					R.layout.notes_bookmarks_frame_layout, layout, false);
			// The bookmarkImg and noteImg fields are overwritten on every frame built, so
			// updateNoteBookmarkView always refreshes the latest frame.
			bookmarkImg = (ImageView) notesFrame
					.findViewById(R.id.imgBookmark);
			
			if (isBookmark) {
				bookmarkImg.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						v.startAnimation(onPressAnimation);
						return false;
					}
				});
				bookmarkImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener is told first and the icon is refreshed afterwards, so the
						// new state the handler reports decides the image shown.
						onNotesBookmarkEventListener.callback(NavigationBar.CONTENT_BOOKMARK, v);
						updateNoteBookmarkView();
					}
				});
			} else {
				bookmarkImg.setVisibility(View.GONE);
			}

			noteImg = (ImageView) notesFrame
					.findViewById(R.id.imgNotes);
			
			if (isNotes) {
				noteImg.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						v.startAnimation(onPressAnimation);
						return false;
					}
				});
				noteImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							onNotesBookmarkEventListener.callback(NavigationBar.NOTE_BOOKMARK, v);
						updateNoteBookmarkView();
					}
				});
			}
			else {
				noteImg.setVisibility(View.GONE);
			}
			// Sets the initial noted and bookmarked images before the frame is attached.
			updateNoteBookmarkView();
			layout.addView(notesFrame);
		}
		if (testMode) {
			// Gives the bar a fixed height of 60 pixels with no padding.
			v.getLayoutParams().height = 60;
			v.setPadding(0, 0, 0, 0);
		}
		// The background is a two-stop gradient of the same bar color, so it looks solid, with a
		// thin bottom edge in the divider color.
		ResourceManager.setDrawable(v, ResourceManager.getBottomThinDrawable(context,ResourceManager.createGradientDrawable(new int[]{color.getNavigationBarBgColor(), color.getNavigationBarBgColor()}),color.getDividerColor()));
		// Bars are added in build order, so the vertical layout stacks them from the top level
		// down.
		addView(v);
		return v;
	}

	private String getGuidelineId(TreeViewNode node) {
		// Climbs until it reaches the node whose grandparent is null, the child of the root, and
		// returns that node's guideline id. For root R and R to G to S to P, getGuidelineId(P)
		// recurses to S and then G and returns G's id. The node passed in must have a parent.
		return (node.getParent().getParent()==null)?node.getGuidelineId():getGuidelineId(node.getParent());
	}

	public boolean isHomeVisible() {
		return isHomeVisible;
	}

	public void setHomeVisible(boolean isHomeVisible) {
		this.isHomeVisible = isHomeVisible;
	}
	
	public int getHomeButtonType() {
		return homeButtonType;
	}
	
	public void setHomeButtonType(int homeButtonType) {
		this.homeButtonType = homeButtonType;
	}
	

	public boolean isGlosserVisible() {
		return isGlosserVisible;
	}

	public void setGlosserVisible(boolean isGlosserVisible) {
		this.isGlosserVisible = isGlosserVisible;
	}

	public void setSendEmailVisible(boolean isSendEmailVisible) {
		this.isSendEmailVisible = isSendEmailVisible;
	}

	public boolean isPFLitchVisible() {
		return isPFLitchVisible;
	}

	public void setPFLitchVisible(boolean PFLitchVisible) {
		isPFLitchVisible = PFLitchVisible;
	}

	/**
	 * @return the isFlipPdfVisible
	 */
	public boolean isFlipPdfVisible() {
		return isFlipPdfVisible;
	}

	/**
	 * @param isFlipPdfVisible
	 *            the isFlipPdfVisible to set
	 */
	public void setFlipPdfVisible(boolean isFlipPdfVisible) {
		this.isFlipPdfVisible = isFlipPdfVisible;
	}

	public void setBookmarkBtnResource(int bookmarkBtnResource) {
	}

	public void setBookmarkedBtnResource(int bookmarkedBtnResource) {
	}

	public void setNotesBtnResource(int notesBtnResource) {
	}

	public void setNotedBtnResource(int notedBtnResource) {
	}

	public void setBookmarkBtnDrawable(String bookmarkBtnDrawable) {
		this.bookmarkBtnDrawable = bookmarkBtnDrawable;
	}
	public void setBookmarkedBtnDrawable(String bookmarkedBtnDrawable) {
		this.bookmarkedBtnDrawable = bookmarkedBtnDrawable;
	}

	public void setNotesBtnDrawable(String notesBtnDrawable) {
		this.notesBtnDrawable = notesBtnDrawable;
	}

	public void setNotedBtnDrawable(String notedBtnDrawable) {
		this.notedBtnDrawable = notedBtnDrawable;
	}

	/**
	 * Set background image for NavigationBar home BUTTON.
	 * 
	 * @param homeBtnImgDrawable
	 *            - background
	 */

	public void setHomeBtnImgResource(int homeBtnImgDrawable) {
		this.homeBtnImgResource = homeBtnImgDrawable;
	}

	/**
	 * Set background image for NavigationBar flip PDF BUTTON.
	 * 
	 * @param flipPdfBtnImgDrawable
	 *            - background
	 */

	public void setFlipPdfBtnImgResource(int flipPdfBtnImgDrawable) {
		this.flipPdfBtnImgResource = flipPdfBtnImgDrawable;
	}

	private String getFlipPdfImage() {
		return flipPdfBtnDrawable;
	}
	
	private String getFlippedPdfImage() {
		return flippedPdfBtnDrawable;
	}

	/**
	 * The public variants append the given color, so a base name "flip" with "blue" gives
	 * "flip_blue.png", matching the color stored in the flip button's tag.
	 */
	public String getFlipPdfImage(String colorCode) {
		return flipPdfBtnDrawable+"_"+colorCode+".png";
	}
	public String getFlippedPdfImage(String colorCode) {
		return flippedPdfBtnDrawable+"_"+colorCode+".png";
	}

	/**
	 * Null until a bar with a flip button has been built; the reference is replaced only when a
	 * later commit builds another one.
	 */
	public NavigationButton getFlipButton() {
		return flipButton;
	}

	private NavigationButton flipButton;

	/**
	 * Only read when make() builds a flip button, so it takes effect at the next commit().
	 */
	public void setFlipPdfStatus(int flipPdfStatus) {
		this.flipPdfStatus = flipPdfStatus;
	}

	public void setStickerVisible(boolean stickerVisible){
		this.isStickerVisible = stickerVisible;
	}
	public void setHomeBtnImgDrawable(String homeBtnImgDrawable) {
		this.homeBtnImgDrawable = homeBtnImgDrawable;
	}
	private String getEmailBtnDrawable() {
		return emailBtnDrawable+"_"+colorCode+".png";
	}
	public void setEmailBtnDrawable(String emailBtnDrawable) {
						this.emailBtnDrawable = emailBtnDrawable;
	}

	public void setSecondryLevel(boolean secondryLevel) {
		this.secondryLevel = secondryLevel;
	}

	public void setPageNavigation(boolean pageNavigation) {
		this.pageNavigation = pageNavigation;
	}

	public void setRelativeButtonScheme(boolean relativeButtonScheme) {
		this.relativeButtonScheme = relativeButtonScheme;
	}

	public void setRelativeTitleScheme(boolean relativeTitleScheme) {
		this.relativeTitleScheme = relativeTitleScheme;
	}

	public void setRelativeButtonSchemeForTopBar(boolean relativeButtonSchemeForTopBar) {
		this.relativeButtonSchemeForTopBar = relativeButtonSchemeForTopBar;
	}

	public void setOnAfterBarClickLIstener(OnAfterBarClickListener listener){
		this.afterBarClickListener = listener;
	}

}
