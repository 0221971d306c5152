/*
 * Binds news items to the rows of a RecyclerView list. Each row gets the title, a localised date,
 * a plain-text preview of the HTML content, an unread marker, a navigation arrow and, for type "1"
 * items, an icon image. Icons come from local storage when the file already exists; otherwise they
 * are downloaded in the background through FileDownloaderService, and an ImageDownloadReceiver
 * delivers the result back to the row. The view's tag ties a download to the binding that started
 * it, so recycled rows do not receive stale images. Row clicks go to the listener set through
 * setNewsItemClickListener.
 */
package com.brimemex.bb_modules.newstool;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.supporting_modules.utils.network.FileDownloaderService;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

class NewstoolRecyclerAdapter extends RecyclerView.Adapter<NewstoolRecyclerViewHolder> {
    private final ArrayList<NewsToolProfile> newsDataNodes;
    /**
     * Index into the date-localisation flag and format lists of NewsToolBehaviour.
     */
    private final int selection;
    private AppCompatActivity mContext;
    private final NewsToolBehaviour newsToolBehaviour;
    private final BitmapsHolder bitmapsHolder;
    /**
     * Folder where icon files are looked up and downloaded to, using the file name taken from the
     * icon URL.
     */
    private final String localBasePath;

    /**
     * RecyclerView Adapter which set the newsdata and its style
     *
     * @param context          Activity instance
     * @param newsDateNodes    List of news data
     * @param newsDateBehavior Index into the date localisation settings
     */
    NewstoolRecyclerAdapter(AppCompatActivity context, ArrayList<NewsToolProfile> newsDateNodes, int newsDateBehavior) {
        this.mContext = context;
        this.newsDataNodes = newsDateNodes;
        newsToolBehaviour = NewsToolBehaviour.getInstance(mContext);

        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(mContext);
        localBasePath = Constants.getNewsToolViewImagesPath(mContext);
        this.selection = newsDateBehavior;
    }

    @Override
    public NewstoolRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_news_list_item, parent, false);
        return new NewstoolRecyclerViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(final NewstoolRecyclerViewHolder holder, final int position) {
        // Items are read by holder.getAdapterPosition() rather than the position argument
        // throughout. A row not yet visited shows the unread marker.
        if (!newsDataNodes.get(holder.getAdapterPosition()).isIsvisited())
            holder.viewUnread.setVisibility(View.VISIBLE);
        else
            holder.viewUnread.setVisibility(View.INVISIBLE);
        NewsToolProfile newsToolProfile = newsDataNodes.get(holder.getAdapterPosition());

        ResourceManager.setDrawable(holder.itemView, newsToolBehaviour.getToclistTextViewBehaviour().getBgColor());
        // The same TextViewBehavior is re-fetched and given new text before each apply, so title,
        // date and preview each get their own text with the same styling.
        TextViewBehavior textBeh = newsToolBehaviour.getToclistTextViewBehaviour();
        textBeh.setText(newsDataNodes.get(holder.getAdapterPosition()).getTitle());
        textBeh.apply(mContext, holder.txtMainLabel);

        // Date Localisation
        String dateValue = newsDataNodes.get(holder.getAdapterPosition()).getDate();
        // Same conversion as the pager: parse with the configured pattern in Locale.US, then
        // reformat as day, full month name and year in the device locale. Any exception is printed
        // and the raw date is kept.
        try {
            if (newsToolBehaviour.isDateLocalisation().get(selection)) {
                SimpleDateFormat format = new SimpleDateFormat(newsToolBehaviour.getDoDateLocalisationFormat().get(selection), Locale.US);
                Date myDate = format.parse(dateValue);
                DateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                dateValue = dateFormat.format(myDate);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // set the date
        holder.txtDate.setVisibility(View.VISIBLE);
        textBeh = newsToolBehaviour.getToclistTextViewBehaviour();
        textBeh.setText(dateValue);
        textBeh.apply(mContext, holder.txtDate);

        String description;
        // Content over 150 characters is cut to its first 150 before img tags are stripped and the
        // fixed tokens replaced; e.g. 400 characters become a 150-character source. Html.fromHtml
        // then flattens it to plain text, with the API 24 check choosing the flags overload.
        if (newsDataNodes.get(holder.getAdapterPosition()).getContent().length() > 150) {
            if (Build.VERSION.SDK_INT >= 24) {
                description = Html.fromHtml(newsDataNodes.get(holder.getAdapterPosition()).getContent()
                        .substring(0, 150).replaceAll("<img (.*?) />",
                                "").replace("##1024", "-").replace("##1025", " \" ").replace("##1026", "\uFFFD"),
                        Html.FROM_HTML_MODE_LEGACY).toString();
            } else {
                description = Html.fromHtml(newsDataNodes.get(holder.getAdapterPosition()).getContent()
                        .substring(0, 150).replaceAll("<img (.*?) />",
                                "").replace("##1024", "-").replace("##1025", " \" ").replace("##1026", "\uFFFD")).toString();
            }
        } else {
            if (Build.VERSION.SDK_INT >= 24) {
                description = Html.fromHtml(newsDataNodes.get(holder.getAdapterPosition()).getContent().replaceAll(
                        "<img (.*?) />", "").replace("##1024", "-").replace("##1025", " \" ").replace("##1026", "\uFFFD"),
                        Html.FROM_HTML_MODE_LEGACY).toString();
            } else {
                description = Html.fromHtml(newsDataNodes.get(holder.getAdapterPosition()).getContent().replaceAll(
                        "<img (.*?) />", "").replace("##1024", "-").replace("##1025", " \" ").replace("##1026", "\uFFFD")).toString();
            }
        }

        textBeh = newsToolBehaviour.getToclistTextViewBehaviour();
        textBeh.setText(description);
        textBeh.apply(mContext, holder.txtDesc);
        // Forces the default typeface in normal style on the preview after apply, overriding
        // whatever style the behaviour set.
        holder.txtDesc.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        /** Video Icon **/
        holder.imgVideoIcon.setTag(null);
        // The icon shows only for type 1 items with a usable link. A local file is used when
        // present, a non-empty link starts a download, and anything else hides the view.
        if (newsToolProfile.getType().equals("1")) {
            if (newsToolProfile.getIconLink() != null) {
                holder.imgVideoIcon.setVisibility(View.VISIBLE);
                if (isImageFileExist(newsToolProfile.getIconLink())) {
                    bitmapsHolder.setBitmapWithoutBound(holder.imgVideoIcon, localBasePath + "/" + getImageName(newsToolProfile.getIconLink()));
                } else if (newsToolProfile.getIconLink() != null && newsToolProfile.getIconLink().length() > 0) {
                    downloadImage(newsToolProfile.getIconLink(), localBasePath, holder.imgVideoIcon);
                } else {
                    holder.imgVideoIcon.setVisibility(View.GONE);
                }
            } else {
                holder.imgVideoIcon.setVisibility(View.GONE);
            }
        } else {
            holder.imgVideoIcon.setVisibility(View.GONE);
        }
        // set the right arrow
        String rightDrawable = Constants.getNewsToolViewImagesPath(mContext) + "/" + newsToolBehaviour.getNewsNextArrowImg();
        bitmapsHolder.setBitmap(holder.imgNavigator, rightDrawable);

        holder.imgNavigator.setVisibility(View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the adapter position at click time. setNewsItemClickListener must be called
                // before rows are clicked, as newsItemClick is called without a null check.
                newsItemClick.onNewsClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsDataNodes.size();
    }

    private boolean isImageFileExist(String imgUrl) {

        // Requires more than one character, so a one-character link never counts as present.
        return imgUrl != null && imgUrl.length() > 1 && new File(localBasePath + "/" + getImageName(imgUrl)).exists();
    }

    private String getImageName(String url) {
        // Keeps the text after the last slash, e.g. a/b/icon.png gives icon.png. With no slash,
        // lastIndexOf returns -1 and the whole string is kept.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * background image downloads
     *
     * @param imageUrl  image url
     * @param localPath device storage path
     * @param image     image view which we need to set the image
     */
    private void downloadImage(String imageUrl, String localPath, ImageView image) {
        // The tag must be set before the receiver is built, because the receiver's constructor
        // captures it as the value to match.
        image.setTag(imageUrl);
        // The Handler is created on the calling thread, so onReceiveResult runs there and may
        // update the ImageView.
        FileDownloaderService.startAction(mContext, imageUrl,
                localPath + FileDownloaderService.getFileName(imageUrl),
                new ImageDownloadReceiver(image, new Handler()));
    }

    private NewsItemClick newsItemClick;

    /**
     * if user click on news view
     */
    interface NewsItemClick {
        void onNewsClick(int position);
    }

    public void setNewsItemClickListener(NewsItemClick newsItemClickInterface) {
        newsItemClick = newsItemClickInterface;
    }

    private class ImageDownloadReceiver extends ResultReceiver {
        final ImageView img;
        final Object imgTag;

        /**
         * Receives the download result and shows the image in the given view.
         *
         * @param img     image view which gets the downloaded image
         * @param handler handler on which results are delivered
         */
        private ImageDownloadReceiver(ImageView img, Handler handler) {
            super(handler);
            this.img = img;
            // Snapshot of the tag at construction; a null view leaves it null.
            this.imgTag = img != null ? img.getTag() : null;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            switch (resultCode) {
                case FileDownloaderService.RESULT_CODE_FINISHED: {
                    String outFilePath = resultData.getString("targetFilePath");
                    if (outFilePath != null) {
                        // Sets the bitmap only when the view still carries the tag captured at
                        // start; a row rebound since then has a null or different tag and is left
                        // alone. Other result codes are ignored.
                        if (img != null && img.getTag() != null && img.getTag().equals(imgTag))
                            bitmapsHolder.setBitmapWithoutBound(img, outFilePath);

                        System.out.println("Downloaded " + outFilePath);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
