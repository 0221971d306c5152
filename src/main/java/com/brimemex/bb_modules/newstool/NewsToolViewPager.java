/*
 * Builds one page per news item for a ViewPager. Each page inflates a layout holding a title bar,
 * previous and next arrows and a WebView that renders the item's HTML content. instantiateItem
 * does the work: it wires the arrows to move the pager owned by the passed content view, routes
 * link clicks to the video player or the external-link loader, and localises the date. The arrow
 * views are kept in fields that each new page overwrites, so setNewsBarStatus must run right after
 * they are assigned. The selection index picks which date-localisation settings apply.
 */
package com.brimemex.bb_modules.newstool;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

class NewsToolViewPager extends PagerAdapter {
    private final NewsContentBehaviour newsContentBehaviour;
    private final ArrayList<NewsToolProfile> newsToolProfilesList;
    private final AppCompatActivity context;
    private final NewsToolContentView newsToolContentView;
    private final OnLoadFragment loadFragment;

    private final String newsNext;
    private final String newsPrev;
    private ImageView imgNewsNext;
    private ImageView imgNewsPrev;
    /**
     * Index into the date-localisation flag and format lists of NewsToolBehaviour; it is read each
     * time a page is built.
     */
    private int selection;

    NewsToolViewPager(Activity context, ArrayList<NewsToolProfile> newsToolProfiles, NewsToolContentView fragment, OnLoadFragment loadFragment, int selection) {
        this.loadFragment = loadFragment;
        // The cast requires the caller to pass an AppCompatActivity; any other Activity throws
        // ClassCastException here.
        this.context = (AppCompatActivity) context;
        newsToolProfilesList = newsToolProfiles;
        newsToolContentView = fragment;
        newsContentBehaviour = NewsContentBehaviour.getInstance((Activity) this.context);

        newsNext = Constants.getNewsToolViewImagesPath(this.context) + "/" + newsContentBehaviour.getNavigationbarNextImg();
        newsPrev = Constants.getNewsToolViewImagesPath(this.context) + "/" + newsContentBehaviour.getNavigationbarPreviousImg();

        // Preloads both arrow bitmaps into the shared holder, so setNewsBarStatus can later assign
        // them to each page's arrows by path.
        Constants.getBitmapsHolder(this.context).loadBitmap(newsNext);
        Constants.getBitmapsHolder(this.context).loadBitmap(newsPrev);
        this.selection = selection;
    }

    @Override
    public void destroyItem(ViewGroup pager, int position, Object view) {
        pager.removeView((View) view);
    }

    @Override
    public void finishUpdate(ViewGroup container) {

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public Object instantiateItem(ViewGroup pager, final int position) {

        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the pager attaches it at the end of this method.
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.web_view_news, null, false);
        final WebView webviewNews = (WebView) linearLayout.findViewById(R.id.webviewNews);
        final RelativeLayout newTitle = (RelativeLayout) linearLayout.findViewById(R.id.newsTitle);

        // Hiding the bar only affects the native title; the HTML branch further down decides
        // whether the title and date go into the page body instead.
        if (!newsContentBehaviour.isShowHeaderBar())
            newTitle.setVisibility(View.GONE);
        newTitle.setBackgroundColor(newsContentBehaviour.getLevel0_textViewBehaviour().getBgColor()[0]);

        final TextView txtnewsHeader1 = (TextView) linearLayout.findViewById(R.id.txtnewsHeader1);
        txtnewsHeader1.setVisibility(View.VISIBLE);

        newsContentBehaviour.getLevel0_textViewBehaviour().apply(context, txtnewsHeader1);

        imgNewsNext = (ImageView) linearLayout.findViewById(R.id.imgNewsToolNext);
        imgNewsPrev = (ImageView) linearLayout.findViewById(R.id.imgNewsPrev);

        // The listeners capture this page's position, so each arrow steps relative to the page it
        // sits on, not relative to the pager's current item.
        imgNewsNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgNextClick(position);
            }
        });

        imgNewsPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgPrevClick(position);
            }
        });

        webviewNews.getSettings().setJavaScriptEnabled(true);
        webviewNews.getSettings().setBuiltInZoomControls(true);
        webviewNews.getSettings().setSupportZoom(true);

        WebViewClient webViewClient = new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Pre-Lollipop callback; both overloads share overrideClicks.
                return overrideClicks(url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();

                return overrideClicks(url);
            }

            // Always returns true, so the WebView never navigates by itself. A URL ending in .mp4
            // opens VideoPlayer with that URL as the download source and a device path built from
            // the video folder and this item's id, e.g. id 42 gives the video folder plus /42.mp4.
            // A URL containing www or http goes to the external-link loader, and any other URL is
            // dropped.
            boolean overrideClicks(String url) {
                if (url.endsWith(".mp4")) {
                    initiateVideoPlay(url, Constants.getNewsToolViewVideoPath(context) + "/" + newsToolProfilesList.get(position).getId() + ".mp4", newsToolProfilesList.get(position).getId(), 0);

                } else if (url.contains("www") || url.contains("http")) {
                    loadFragment.onLoadFragment(Constants.UTIL_EXTERNAL_LINK, url, Constants.INFO_NEWSTOOL_CONTENT_SCREEN);
                }
                return true;
            }
        };

        webviewNews.setWebViewClient(webViewClient);

        // API 24 added the flags overload of Html.fromHtml; older devices fall back to the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            txtnewsHeader1.setText(Html.fromHtml(newsToolProfilesList.get(position).getTitle() + " ", Html.FROM_HTML_MODE_LEGACY));
        } else {
            txtnewsHeader1.setText(Html.fromHtml(newsToolProfilesList.get(position).getTitle() + " "));
        }

        txtnewsHeader1.setTextColor(newsContentBehaviour.getLevel0_textViewBehaviour().getTextColor());

        String dateValue = newsToolProfilesList.get(position).getDate();
        try {
            // The configured pattern is parsed with Locale.US and the result is reformatted as
            // day, full month name and four-digit year in the device locale. Any failure, such as
            // a date not matching the pattern or a missing list entry, is only logged and leaves
            // the raw string in dateValue.
            if (NewsToolBehaviour.getInstance(context).isDateLocalisation().get(selection)) {
                SimpleDateFormat format = new SimpleDateFormat(NewsToolBehaviour.getInstance(context).getDoDateLocalisationFormat().get(selection), Locale.US);
                Date myDate = format.parse(dateValue);
                format = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                dateValue = format.format(myDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With the header bar shown, the title is already in the native TextView, so the body
        // holds only the content in the navigation bar's font family. Otherwise the bold title and
        // the date are written above the content.
        if (newsContentBehaviour.isShowHeaderBar()) {
            String header = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">" +
                    "<meta content='width=device-width; initial-scale=1.0; maximum-scale=1.5;user-scalable=0;' name='viewport' />" +
                    "<script src=\"jquery-1.9.1.min.js\"></script>" +
                    "<script src=\"jquery-algoPlugin.js\"></script>" +
                    "<script src=\"algoFunctions.js\"></script>" +
                    "<link rel=\"stylesheet\" type=\"text/css\" href=\"algo_style_neuro.css\"></head>" + "<body style=font-family:" + AppCommonUI.getInstance(context).getDesignInformation().getNavigationTitleBar().getFontFamily() + ">" + newsToolProfilesList.get(position).getContent() + "</body></html>";

            // Loading with the asset folder as base URL lets the relative jQuery, script and
            // stylesheet names resolve to bundled assets.
            webviewNews.loadDataWithBaseURL("file:///android_asset", header, "text/html", "UTF-8", null);
        } else {
            String header = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">" +
                    "<meta content='width=device-width; initial-scale=1.0; maximum-scale=1.5;user-scalable=0;' name='viewport' />" +
                    "<script src=\"jquery-1.9.1.min.js\"></script>" +
                    "<script src=\"jquery-algoPlugin.js\"></script>" +
                    "<script src=\"algoFunctions.js\"></script>" +
                    "<link rel=\"stylesheet\" type=\"text/css\" href=\"algo_style_neuro.css\"></head>" + "<body><b>" + newsToolProfilesList.get(position).getTitle() + "<br></b>" + dateValue + "<br><br>" + newsToolProfilesList.get(position).getContent() + "</body></html>";

            webviewNews.loadDataWithBaseURL("file:///android_asset", header, "text/html", "UTF-8", null);
        }

        // Must follow the assignments of imgNewsNext and imgNewsPrev above, since it styles
        // whichever arrows the fields currently hold.
        setNewsBarStatus(position);


        // The returned layout is the page key, which isViewFromObject compares by equality and
        // destroyItem removes.
        pager.addView(linearLayout, 0);
        return linearLayout;
    }

    /**
     * @param videoServerPath Video download server path
     * @param videoDevicePath Video storage device path
     * @param newsID          News ID passed to the video player
     * @param videotype       Selects the progress drawable: 0 = red, 1 = blue
     */
    private void initiateVideoPlay(String videoServerPath, String videoDevicePath, String newsID, int videotype) {
        Intent playVideo = new Intent(context, VideoPlayer.class);
        playVideo.putExtra("video_download_path_link", videoServerPath);
        playVideo.putExtra("video_device_path", videoDevicePath);
        playVideo.putExtra("video_news_id", newsID);
        // Any videotype other than 0 or 1 adds no progress drawable extra.
        switch (videotype) {
            case 0:
                playVideo.putExtra("video_progress_drawable", R.drawable.red_pro_bar);
                break;
            case 1:
                playVideo.putExtra("video_progress_drawable", R.drawable.blue_pro_bar);
                break;
        }

        context.startActivity(playVideo);
    }

    @Override
    public void startUpdate(ViewGroup container) {

    }

    @Override
    public int getCount() {
        return newsToolProfilesList.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as its key.
        return view.equals(object);
    }

    /**
     * With arrows enabled, visibility follows the position in the list. With three items, position
     * 0 shows only next, position 2 only previous and position 1 both. With a single item,
     * position 0 hides both, because the first check wins before the last-item check. With arrows
     * disabled both stay invisible. Bitmap failures are logged and leave the arrows as they were.
     */
    private void setNewsBarStatus(int newsPosition) {
        try {
            if (newsContentBehaviour.isShowNewsNextPrevArrow()) {
                Constants.getBitmapsHolder(context).setBitmap(imgNewsNext, newsNext, context.getResources().getInteger(R.integer.icon_height));
                Constants.getBitmapsHolder(context).setBitmap(imgNewsPrev, newsPrev, context.getResources().getInteger(R.integer.icon_height));

                if (newsPosition == 0) {
                    imgNewsNext.setVisibility(newsToolProfilesList.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                    imgNewsPrev.setVisibility(View.INVISIBLE);
                } else if (newsPosition == newsToolProfilesList.size() - 1) {
                    imgNewsNext.setVisibility(View.INVISIBLE);
                    imgNewsPrev.setVisibility(View.VISIBLE);
                } else {
                    imgNewsNext.setVisibility(View.VISIBLE);
                    imgNewsPrev.setVisibility(View.VISIBLE);
                }
            } else {
                imgNewsNext.setVisibility(View.INVISIBLE);
                imgNewsPrev.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * Replaces the top container with a new list fragment of newsType 0. commitAllowingStateLoss
     * avoids the exception a normal commit throws after state is saved. Always returns true to
     * report the back press as handled.
     */
    boolean onBackPressed() {
        NewsToolFragment newsToolFragment = new NewsToolFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("newsType", 0);
        newsToolFragment.setArguments(bundle);
        context.getFragmentManager().beginTransaction().replace(R.id.frameTopContainer, newsToolFragment)
                .commitAllowingStateLoss();
        return true;
    }

    /**
     * Re-setting the adapter makes the pager rebuild its pages before it moves to position + 1;
     * when arrows are enabled, setNewsBarStatus shows next only where that index exists.
     */
    private void imgNextClick(int position) {
        newsToolContentView.viewPagerNews.setAdapter(this);
        newsToolContentView.viewPagerNews.setCurrentItem(position + 1);
    }

    /**
     * Mirror of imgNextClick, moving to position - 1; previous is hidden on the first page.
     */
    private void imgPrevClick(int position) {
        newsToolContentView.viewPagerNews.setAdapter(this);
        newsToolContentView.viewPagerNews.setCurrentItem(position - 1);
    }
}
