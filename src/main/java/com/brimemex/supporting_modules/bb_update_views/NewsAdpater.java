/*
 * Binds a list of news profiles to rows of the news_list_item layout, caching each row's views in
 * a ListRowHolder so recycled rows skip the findViewById lookups. Styling comes from the shared
 * NewsToolBehaviour: one text behaviour, with its text swapped, is applied to both the date and
 * title views, and its background colour is applied to the whole row. Each row shows a "new"
 * marker until its profile is marked visited. The title is turned from tokened HTML into plain
 * text.
 */
package com.brimemex.supporting_modules.bb_update_views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.bb_modules.newstool.NewsToolBehaviour;
import com.brimemex.bb_modules.newstool.NewsToolProfile;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.graphics.ResourceManager;

import java.util.ArrayList;

public class NewsAdpater extends ArrayAdapter {

    private final ArrayList<NewsToolProfile> newsDataNodes;
    private final NewsToolBehaviour newsToolBehaviour;
    private final String nextArrowDrawable;
    private final String refreshDrawable;

    private final AppCompatActivity ctx;

    /**
     * The context must be an AppCompatActivity because it is cast at once. Both icon paths are
     * built once here and reused for every row.
     */
    public NewsAdpater(Context context, int item_list_id, ArrayList<NewsToolProfile> newsDataNode,
                       NewsToolBehaviour newsToolBehaviour) {

        super(context, item_list_id, newsDataNode);
        this.ctx = (AppCompatActivity) context;
         this.newsDataNodes = newsDataNode;
         this.newsToolBehaviour = newsToolBehaviour;
        nextArrowDrawable = Constants.getCommonImagesPath(ctx) + "/"
                + newsToolBehaviour.getNewsNextArrowImg();
        refreshDrawable = Constants.getNewsToolViewImagesPath(ctx) + "/"
                + newsToolBehaviour.getRefreshImageName();

    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ListRowHolder datanode;
        int dimension;

        // A null convertView means there is no recycled row, so the layout is inflated and its
        // holder is stored as the tag. Recycled rows read that tag back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.news_list_item, parent, false);
            datanode = new ListRowHolder();
            datanode.txtMainlabelDate = convertView.findViewById(R.id.txtMainlabelDate);
            datanode.imgNavigator = convertView.findViewById(R.id.imgNavigator);
            datanode.txtMainlabelNews = convertView.findViewById(R.id.txtMainlabelNews);
            datanode.imgNewIcon = convertView.findViewById(R.id.imgNewIcon);
            convertView.setTag(datanode);
        } else {
            datanode = (ListRowHolder) convertView.getTag();

        }

        dimension = ctx.getResources().getInteger(R.integer.small_icon_height);
        Constants.getBitmapsHolder(ctx).setBitmap(datanode.imgNewIcon, refreshDrawable, dimension);
        Constants.getBitmapsHolder(ctx).setBitmap(datanode.imgNavigator, nextArrowDrawable, dimension);
        // Unvisited items show the marker. INVISIBLE, unlike GONE, keeps the marker's space in the
        // layout.
        if (!newsDataNodes.get(position).isIsvisited()) {
            datanode.imgNewIcon.setVisibility(View.VISIBLE);
        } else {
            datanode.imgNewIcon.setVisibility(View.INVISIBLE);

        }
        ResourceManager.setDrawable(convertView, newsToolBehaviour.getToclistTextViewBehaviour().getBgColor());
        // The same TextViewBehavior object serves both the date and the title, so each setText
        // must come right before its apply.
        TextViewBehavior textViewBehavior = newsToolBehaviour.getToclistTextViewBehaviour();
        textViewBehavior.setText(newsDataNodes.get(position).getDate());
        textViewBehavior.apply(ctx, datanode.txtMainlabelDate);
        // The date is styled and then hidden, so it never appears in the row.
        datanode.txtMainlabelDate.setVisibility(View.GONE);
        // The three ## tokens are replaced before HTML parsing: ##1024 becomes a hyphen, ##1025 a
        // spaced double quote and ##1026 U+FFFD. For example, "A##1024B" becomes "A-B". API 24 and
        // up use the flag-taking fromHtml overload, and older versions use the single-argument
        // one.
        String mainHeader = Build.VERSION.SDK_INT >= 24
                ? Html.fromHtml(newsDataNodes.get(position).getTitle().replace("##1024", "-").
                replace("##1025", " \" ").replace("##1026", "\uFFFD"), Html.FROM_HTML_MODE_LEGACY).toString() :
                Html.fromHtml(newsDataNodes.get(position).getTitle().replace("##1024", "-").
                        replace("##1025", " \" ").replace("##1026", "\uFFFD")).toString();
        textViewBehavior = newsToolBehaviour.getToclistTextViewBehaviour();
        textViewBehavior.setText(mainHeader);
        textViewBehavior.apply(ctx, datanode.txtMainlabelNews);


        return convertView;
    }

    /**
     * Holds the four child views of one row, so they are looked up only once per inflated view.
     */
    static class ListRowHolder {

        TextView txtMainlabelDate;
        View imgNewIcon;
        TextView txtMainlabelNews;
        ImageView imgNavigator;
    }
}
