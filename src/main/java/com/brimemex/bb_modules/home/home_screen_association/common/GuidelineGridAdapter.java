/*
 * Builds the paged icon data for a drag-and-drop home grid of guidelines and keeps it in step as
 * icons are swapped, moved between pages or deleted. The constructor loads guidelines from the
 * database, splits them into Page objects and inflates one page indicator per page into the pager
 * layout. The grid then asks for counts and views per page and calls the mutation methods, which
 * edit the pages list in place. setPager redraws the indicators after a cross-page move or when
 * the grid reports a new page index. Deletions are reported to the MsgSender before the item
 * leaves its page.
 */
package com.brimemex.bb_modules.home.home_screen_association.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.toc.main_toc.DrawableManager;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.viewBehavior.ViewBehavior;
import com.brimemex.copd_pocket_novartis.MainActivity;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.PagedDragDropGridAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GuidelineGridAdapter implements PagedDragDropGridAdapter {

    /**
     * Callback that receives the guideline ID of a deleted icon together with the adapter that
     * removed it.
     */
    public interface MsgSender{
        void onItemDeleted( String guidelineID, GuidelineGridAdapter adapter);
    }

    private final AppCompatActivity context;
    private final List<Page> pages;
    private final LinearLayout pagerButtons;
    private final MsgSender msgSender;
    /**
     * Fixed at construction; it gates deleteItem and is reported to the grid through
     * giveAllowingIconDeleteState.
     */
    public final boolean isIconDeleteAllowed;
    private final BitmapsHolder bitmapsHolder;

    @SuppressLint("InflateParams")
    public GuidelineGridAdapter( MsgSender mainClass, Context ctx, LinearLayout pager, String gridConfig, int itemsInSinglePage,
                                String densityFolder,boolean isIconDeleteAllowed) {
        super();
        // The context must be an AppCompatActivity; any other context makes this cast throw a
        // ClassCastException.
        context = (AppCompatActivity) ctx;
        this.isIconDeleteAllowed = isIconDeleteAllowed;
        this.pagerButtons = pager;
        this.msgSender = mainClass;
        pages = new ArrayList<>();
        bitmapsHolder = Constants.getBitmapsHolder(context);
        ArrayList<GuidelineItem> guidelinesList;
        // A non-null grid configuration selects the guidelines returned by getGuidelinesFromSA;
        // null falls back to every downloaded guideline.
        if (gridConfig != null) {
            guidelinesList = HomeScreenDatabaseHandler.getInstance(context).getGuidelinesFromSA(gridConfig);
        } else {
            guidelinesList = HomeScreenDatabaseHandler.getInstance(context).getAllDownloadedGuidelines();
        }
        Page page = new Page();
        List<Item> items = new ArrayList<>();
        // Any exception while paging is printed and swallowed, and the partly filled page is not
        // added; a null guideline list, or an itemsInSinglePage of zero once the loop reaches its
        // second entry, leaves pages empty so no indicator is inflated.
        try {
            for (int pitem = 0; pitem < guidelinesList.size(); pitem++) {
                GuidelineItem glItem = guidelinesList.get(pitem);
                // Guidelines that are not downloaded are skipped but still advance pitem, so they
                // count toward page boundaries and a page can hold fewer icons than
                // itemsInSinglePage.
                if (glItem.isDownloaded) {
                    String name = glItem.getProductName();
                    // The item id is the index in the full guideline list, so ids can skip numbers
                    // where guidelines were not downloaded.
                    int item_no = pitem;
                    String iconName = glItem.getIconName();
                    String guidelineID = glItem.getGuidelineID();
                    String guidelineFolderDrawableBitmapPath = DrawableManager.getGuidelineFolderDrawableBitmapPath(context,
                            glItem.getGuidelineID(), iconName, densityFolder, new MainActivity());
                    items.add(new Item(item_no, guidelineID, name, 0, guidelineFolderDrawableBitmapPath, "GuidelineFolder", glItem.getPositionOnHomeScreen()));
                }
                    // Closes a page after every itemsInSinglePage list entries unless only the
                    // last entry remains. With 10 entries and 4 per page, pages close after
                    // indices 3 and 7, and indices 8 and 9 form the last page; with 8 entries,
                    // index 7 leaves 8 - 7 = 1, so no split happens and the final add below keeps
                    // a trailing empty page from appearing.
                    if (pitem != 0 && ((pitem+1) % itemsInSinglePage == 0)  && (guidelinesList.size() - pitem) > 1){
                        page.setItems(items);
                        pages.add(page);

                        page = new Page();
                        items = new ArrayList<Item>();
                        items.clear();
                    }
            }
            // Adds the last, possibly partial, page; an empty guideline list therefore still
            // yields one empty page and one indicator.
            page.setItems(items);
            pages.add(page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One indicator is inflated per page, so child i of pagerButtons stands for page i;
        // setPager relies on that.
        for (int pagerindx = 0; pagerindx < pages.size(); pagerindx++) {
            View layoutResIdTabbar = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.page_indicator, null);
            pagerButtons.addView(layoutResIdTabbar);
        }
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public int pageCount() {
        return pages.size();
    }

    /**
     * Out-of-range page indexes return an empty immutable list instead of throwing, so
     * itemCountInPage reports 0 for them.
     */
    public List<Item> itemsInPage(int page) {
        return pages.size() > page ? pages.get(page).getItems() : Collections.<Item>emptyList();
    }


    @Override
    public View view(int page, int index) {
        // A new ImageView is built on every call; nothing is cached or recycled here.
        ImageView icon = new ImageView(context);
        Item item = getItem(page, index);
        bitmapsHolder.setBitmapWithoutBound(icon,item.getBitmap());
        icon.setPadding(3, 5, 3, 15);
        // The tag has the form type#guidelineID, for example GuidelineFolder#<id>, since every
        // item the constructor builds has type GuidelineFolder.
        icon.setTag(item.getType()+"#"+item.getItemRealID());
        return icon;
    }

    /**
     * The index is not checked; an index past the page's items, or any index on an empty or
     * missing page, throws IndexOutOfBoundsException.
     */
    private Item getItem(int page, int index) {
        List<Item> items = itemsInPage(page);
        return items.get(index);

    }

    @Override
    public int rowCount() {
        return -1;
    }

    @Override
    public int columnCount() {
        return -1;
    }

    @Override
    public int itemCountInPage(int page) {
        return itemsInPage(page).size();
    }

    /**
     * Logs each page number followed by the ids of its items, in page order.
     */
    @Override
    public void printLayout() {
        int i = 0;
        for (Page page : pages) {
            Log.d("Page", Integer.toString(i++));

            for (Item item : page.getItems()) {
                Log.d("Item", Long.toString(item.getId()));

            }
        }
    }

    private Page getPage(int pageIndex) {
        return pages.get(pageIndex);
    }

    @Override
    public void setGridinEditMode(boolean editmode) {
    }

    @Override
    public boolean giveAllowingIconDeleteState() {
        return isIconDeleteAllowed;
    }

    @Override
    public void swapItems(int pageIndex, int itemIndexA, int itemIndexB) {
        getPage(pageIndex).swapItems(itemIndexA, itemIndexB);
    }

    @Override
    public void moveItemToPreviousPage(int pageIndex, int itemIndex) {
        int leftPageIndex = pageIndex - 1;
        // A move from the first page has no left neighbour and is ignored.
        if(leftPageIndex >= 0){
            Page startpage = getPage(pageIndex);
            Page landingPage = getPage(leftPageIndex);
            // The item is removed before it goes to the landing page's addItem, so it sits on one
            // page at a time; the indicators then mark the landing page as active.
            Item item = startpage.removeItem(itemIndex);
            landingPage.addItem(item);
            setPager(leftPageIndex);
        }
    }

    private void setPager(int pageIndex) {
        // With a single page its only indicator is hidden, though the loop below still sets its
        // background.
        if(pageCount() == 1){
            pagerButtons.getChildAt(0).setVisibility(View.INVISIBLE);
        }
        // Each indicator's btnGLPage_1 gets the active or passive background; the active one is
        // cast to GradientDrawable and tinted with the first background colour of the mainBar
        // navigation component, so that drawable must inflate to a GradientDrawable.
        for (int pgr = 0; pgr < pageCount(); pgr++) {
            if (pageIndex == pgr) {
                pagerButtons.getChildAt(pgr).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_active);
                GradientDrawable drawable = (GradientDrawable) pagerButtons.getChildAt(pgr).findViewById(R.id.btnGLPage_1).getBackground();
                drawable.setColor(AppCommonUI.getInstance(context).getDesignInformation().getNavigationComponent().get("mainBar").getBgColor()[0]);
            } else {
                pagerButtons.getChildAt(pgr).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_passive);
            }
        }
    }

    @Override
    public void moveItemToNextPage(int pageIndex, int itemIndex) {
       int rightPageIndex = pageIndex +1;
        // Only moves when a right neighbour exists; from the last page the call does nothing.
        if(rightPageIndex < pageCount()){
            Page startpage = getPage(pageIndex);
            Page landingPage = getPage(rightPageIndex);
            Item item = startpage.removeItem(itemIndex);
            landingPage.addItem(item);
            setPager(rightPageIndex);
        }
    }

    @Override
    public void deleteItem(int pageIndex, int itemIndex) {
        // When deletion is not allowed the call is ignored and the listener is not told.
        if(isIconDeleteAllowed){
            // The listener is called before the removal so getItem still resolves this item;
            // reversing the steps would report whichever item slides into that index, or throw if
            // it was the last one.
            msgSender.onItemDeleted( getItem(pageIndex,itemIndex).getItemRealID(), this);
            getPage(pageIndex).deleteItem(itemIndex);
        }

    }

    @Override
    public void setPagerIndex(int pageIndex) {
        setPager(pageIndex);
    }
}
