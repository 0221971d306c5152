/*
 * Supplies grid cells that each show one PNG for a list of HowToUseProfile entries. The image path
 * joins the info screen images folder, the density folder chosen once in the constructor, and the
 * profile's image name plus .png. The bitmap is set through a BitmapsHolder found or created for
 * the activity. Cells reuse a ListRowHolder kept in the view tag.
 */
package com.brimemex.bb_modules.infoview.extra;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brimemex.bb_modules.infoview.how_to_use.HowToUseProfile;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;

import java.io.File;
import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

    private final AppCompatActivity activity;
    private final ArrayList<HowToUseProfile> howtouseprofile;
    private String densityFolder = "hdpi";
    private final BitmapsHolder bitmapsHolder;

    /**
     * act is cast to ResourceNotFoundOrCorruptListener, so an activity that does not implement it
     * makes construction throw ClassCastException.
     */
    public ImageGridAdapter(AppCompatActivity act, int selectedTabId,
                            ArrayList<HowToUseProfile> howtouseprofile) {
        this.howtouseprofile = howtouseprofile;
        this.activity = act;
        // Replaces the hdpi default. The folder name then stays fixed for the adapter's lifetime
        // and is reused by getView.
        densityFolder = Constants.getDensityFolderName(activity);
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);

        @SuppressWarnings({ "unused", "RedundantCast" })
        ResourceNotFoundOrCorruptListener resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) act;

        // collect the paths of images missing on disk
        StringBuilder absentImageList = new StringBuilder();
        for (int index = 0; index < howtouseprofile.size(); index++) {
            // Example: images path P, folder xhdpi and image step1 give P/xhdpi/step1.png, the
            // same form getView loads.
            String path = Constants.getInfoScreenImagesPath(activity) + File.separator
                    + densityFolder + File.separator
                    + howtouseprofile.get(index).image + ".png";
            if (!((new File(path)).exists())) {
                absentImageList.append(path).append("\n");
            }
        }
        if (!absentImageList.toString().equals("")) {
        }
    }

    @Override
    public int getCount() {
        return howtouseprofile.size();
    }

    @Override
    public Object getItem(int position) {
        return howtouseprofile.get(position);
    }

    /**
     * Every position reports id 0; the profile's own id is kept in ListRowHolder.id instead.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListRowHolder rowHolder;
        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate only when nothing can be recycled, caching the ImageView in a new ListRowHolder
        // set as the tag; recycled cells read it back.
        if (convertView == null) {

            convertView = layoutInflater.inflate(
                    R.layout.layout_how_to_use_grid_item, parent, false);
            rowHolder = new ListRowHolder();
            rowHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.infoImage);
            convertView.setTag(rowHolder);
        } else {
            rowHolder = (ListRowHolder) convertView.getTag();
        }

        String path = Constants.getInfoScreenImagesPath(activity) + File.separator
                + densityFolder + File.separator
                + howtouseprofile.get(position).image + ".png";

        // Also runs for recycled cells, so each cell is given the current position's path and
        // profile id.
        bitmapsHolder.setBitmapWithoutBound(rowHolder.imageView, path);
        rowHolder.id = howtouseprofile.get(position).getId();
        return convertView;
    }

    @SuppressWarnings("unused")
    private void setSizes() {
        DisplayMetrics dispMetrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(dispMetrics);

        switch (dispMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM:
                densityFolder = "hdpi";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                densityFolder = "hdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                densityFolder = "xhdpi";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                densityFolder = "xxhdpi";
                break;
            case DisplayMetrics.DENSITY_560:
                densityFolder = "xxxhdpi";
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                densityFolder = "xxxhdpi";
                break;
            default:
                densityFolder = "hdpi";
        }
    }

    /**
     * Per-cell cache kept in the view tag: the ImageView to fill and the id of the profile last
     * bound to it.
     */
    public static class ListRowHolder {
        ImageView imageView;
        int id;
    }
}
