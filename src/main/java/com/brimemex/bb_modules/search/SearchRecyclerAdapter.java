/*
 * Binds search result rows to a RecyclerView. Row i shows header i rendered as HTML, an optional
 * icon from the icon list and a trailing arrow image. Styling comes from the SearchBehavior
 * singleton unless a ButtonBehavior is given; that one then supplies a solid background and a text
 * colour. The lists are held by reference, so removeAllData also empties the caller's lists. A
 * click passes the holder's current adapter position to the listener given to setClickListener,
 * which must be set before any row is tapped.
 */
package com.brimemex.bb_modules.search;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.graphics.ResourceManager;

import java.util.ArrayList;

public class SearchRecyclerAdapter extends RecyclerView.Adapter<SearchRecyclerViewHolder> {

    private final ArrayList<String> targetList;
    private final ArrayList<String> searchHeadersList;
    private final ArrayList<String> iconList;

    private SearchBehavior searchBehavior;

    private ButtonBehavior buttonBehavior;

    Context context;
    ItemClickListner itemClickListner;

    /**
     * The Context must be an AppCompatActivity, because binding casts it to Activity and
     * AppCompatActivity for the bitmap holder and the image path.
     */
    public SearchRecyclerAdapter(Context context, ArrayList<String> headerList, ArrayList<String> targetList, ArrayList<String> iconsList, ButtonBehavior buttonBehavior) {
        searchHeadersList = headerList;
        this.targetList = targetList;
        this.iconList = iconsList;
        this.buttonBehavior = buttonBehavior;
        this.context = context;
        searchBehavior = SearchBehavior.getInstance(context);
        System.out.println("Total item" + searchHeadersList.size());
    }

    @Override
    public SearchRecyclerViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_item, parent, false);

        View searchListDivider = layoutView.findViewById(R.id.search_list_divider);
        // The divider is set up once per created view, not on each bind, using the first divider
        // colour. When isDivider is false, the layout's own visibility is left as it is.
        if (searchBehavior.isDivider()) {
            searchListDivider.setVisibility(View.VISIBLE);
            searchListDivider.getLayoutParams().height = searchBehavior.getSearchListDividerHeight();
            searchListDivider.setBackgroundColor(searchBehavior.getSearchListDividerColor()[0]);
        }


        SearchRecyclerViewHolder searchRecyclerViewHolder = new SearchRecyclerViewHolder(layoutView);
        System.out.println("Total item" + searchHeadersList.size());

        return searchRecyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(final SearchRecyclerViewHolder holder, final int position) {

        // Passing an empty colour array changes the shared TextViewBehavior held by the singleton,
        // so every later apply on it sees that value too.
        searchBehavior.getSearchListTextBehavior().setBgColor(new int[0]);
        searchBehavior.getSearchListTextBehavior().apply(context, holder.searchListText);

        // Headers may contain HTML markup. The two-argument fromHtml exists from API 24; older
        // devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.searchListText.setText(Html.fromHtml(searchHeadersList.get(holder.getAdapterPosition()), Html.FROM_HTML_MODE_LEGACY));

        } else {
            holder.searchListText.setText(Html.fromHtml(searchHeadersList.get(holder.getAdapterPosition())));
        }

        // iconList is indexed by the same position as the headers, so it must be at least as long
        // when the icon flag is on.
        if ((searchBehavior.isShowGlIconInFullTextList()) && (iconList != null)) {
            holder.searchListGLImage.setVisibility(View.VISIBLE);
            Constants.getBitmapsHolder(((Activity) context)).setBitmap(holder.searchListGLImage, iconList.get(holder.getAdapterPosition()));

        } else {
            holder.searchListGLImage.setVisibility(View.GONE);
        }

        // The arrow path is the common images directory, a slash, then the colour-coded file name,
        // for example dir/arrow_blue.png.
        Constants.getBitmapsHolder(((Activity) context)).setBitmap(holder.seachListImageNavigator, Constants.getCommonImagesPath((AppCompatActivity) context) + "/" + SearchBehavior.getInstance(context).getNextArrowImage());

        if (buttonBehavior != null) {
            holder.itemView.setBackgroundColor(buttonBehavior.getBgColor()[0]);
            holder.searchListText.setTextColor(buttonBehavior.getTextColor());
        } else {
            // With no button style, the background is a gradient drawable built from the search
            // list colour array.
            ResourceManager.setDrawable(
                    holder.itemView,
                    ResourceManager.createGradientDrawable(
                            searchBehavior.getSearchListBgColor()
                    )
            );
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.searchListText.setText(Html.fromHtml(searchHeadersList.get(holder.getAdapterPosition()), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.searchListText.setText(Html.fromHtml(searchHeadersList.get(holder.getAdapterPosition())));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so the index is the row's position at
                // that moment, not the one it had when bound.
                itemClickListner.itemclick(holder.getAdapterPosition());
            }
        });
        System.out.println("Count" + position);

    }

    @Override
    public int getItemCount() {
        return searchHeadersList.size();
    }

    /**
     * Clears the target and header lists in place; iconList is left as it is. After
     * notifyDataSetChanged, getItemCount returns 0.
     */
    public void removeAllData() {
        if (targetList != null) {
            targetList.clear();
        }
        if (searchHeadersList != null) {
            searchHeadersList.clear();
        }
        notifyDataSetChanged();
    }

    public void setClickListener(ItemClickListner ItemClickListner) {
        this.itemClickListner = ItemClickListner;
    }

    public interface ItemClickListner {
        void itemclick(int position);
    }
}
