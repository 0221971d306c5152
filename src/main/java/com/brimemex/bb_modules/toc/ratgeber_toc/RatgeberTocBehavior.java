/*
 * Holds the Ratgeber table-of-contents configuration as one shared instance and parses the
 * downloaded Ratgeber TOC file. Construction reads the ratgeberView JSON object, builds six
 * RatgeberListItem styles from the design colors of guideline id 4, and stores the webservice
 * link, parameter and PDF link. clear drops the shared instance so the next getInstance rebuilds
 * it. The guidebooks array of the file at Constants.getRatgeberTocJsonFilePath becomes
 * RatgeberNode objects, either as TreeView children or as a flat list.
 */
package com.brimemex.bb_modules.toc.ratgeber_toc;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.bb_modules.content.content_view.ContentNode;
import com.brimemex.bb_modules.content.content_view.NavigationBarColors;
import com.brimemex.bb_modules.toc.faq_toc.FAQTocBehavior;
import com.brimemex.bb_modules.toc.toclib.NoNodeFoundException;
import com.brimemex.bb_modules.toc.toclib.TreeView;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;
import com.brimemex.supporting_modules.utils.io.JSONReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * this is behavior for the RatgeberTocView
 */

public class RatgeberTocBehavior extends HeaderBehavior{
	/**
	 *  this is singleton instance
	 */
	private static RatgeberTocBehavior instance;
	
	public static final String LIST_ITEM = "listItems";
	/**
	 * Used as the design id for the list item colors, as the guideline id of every RatgeberNode,
	 * and as the prefix of each tree node's page id.
	 */
	public static final String RATGEBER_GUIDELINE_ID="4";
	
	private static final String RATGEBER_VIEW = "ratgeberView";
	private static final String WEBSERVICEINFO = "webserviceInfo";
	private static final String WEBSERVICEINFO_LINK = "webserviceLink";
	private static final String WEBSERVICEINFO_PARAMETER = "webserviceParameter";
	private static final String PDF_DOWNLOAD_LINK = "pdfDownloadLink";

    private RatgeberTocBehavior.RatgeberListItem[] listItem;

    private String webserviceLink;
    private String webserviceParameter;
    private String pdfDownloadLink;

    public static final String LABEL ="label";


    AppCompatActivity appCompatActivity;

	//Konstruktor
	private RatgeberTocBehavior(Context context) throws ResourceNotFoundOrCorruptException {
		super(context, Constants.BehaviouralAppModuleObject, RATGEBER_VIEW);

		appCompatActivity=(AppCompatActivity)context;

		JSONObject ratgeberObject;
		try {

            ratgeberObject = Constants.BehaviouralAppModuleObject.getJSONObject(RATGEBER_VIEW);
			// Exactly six styles are built, one per index of the design's color list, so that list
			// must hold at least six entries or get(i) throws.
			listItem = new RatgeberListItem[6];
			GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(context,RATGEBER_GUIDELINE_ID);


			for(int i=0; i<listItem.length; i++){
				NavigationBarColors color = guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(i);
				listItem[i] = new RatgeberListItem(
					new ViewBehavior(color.getListItemBgColor()),
					new TextViewBehavior(null,Integer.valueOf(color.getTextColor()),color.getTextSize(),null,color.getFontWeight(),color.getTextFontFamily())
				);
				listItem[i].colorCode=color.getColorCode();
			}
            //init webservice infos
			webserviceLink = ratgeberObject.getJSONObject(WEBSERVICEINFO).getString(WEBSERVICEINFO_LINK);
			webserviceParameter = ratgeberObject.getJSONObject(WEBSERVICEINFO).getString(WEBSERVICEINFO_PARAMETER);
			pdfDownloadLink=ratgeberObject.getJSONObject(WEBSERVICEINFO).getString(PDF_DOWNLOAD_LINK);
		} catch (JSONException e) {
            e.printStackTrace();
		}
	}
	
	/**
	 * get this class instance creating it from provided parameter as needed. Singleton
	 * 
	 * @param context a {@link Context}
	 * @return an {@link RatgeberTocBehavior} instance
	 */
	public static RatgeberTocBehavior getInstance(Context context){
		// Created once and then shared. A later activity context rebuilds the instance so the
		// previous activity is not retained; other contexts are ignored.
		if(instance == null || (context instanceof AppCompatActivity && instance.appCompatActivity != context)) {
			// The checked resource exception becomes an unchecked RuntimeException with no
			// message, so the caller gets no instance and the shared one is not replaced.
			try {
				instance = new RatgeberTocBehavior(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				e.printStackTrace();
				throw new RuntimeException();
			}
		}
		return instance;
	}

    /**
     * loads the ratgeber toc stored on the device into a tree
     *
     * @param appCompatActivity an {@link AppCompatActivity}
     * @return the tree, or null if no ratgeber toc file exists
     */
    public static TreeView<ContentNode> loadRatgeberToc(AppCompatActivity appCompatActivity){
        // Returns null when the file does not exist, but an empty or partly filled tree when it
        // exists and reading, parsing or adding fails, because nodes added before the failing
        // entry stay in the tree.
        TreeView<ContentNode> treeView = null;
        try {
            File ratgeberTocJsonFile = new File(Constants.getRatgeberTocJsonFilePath(appCompatActivity));
            if(!ratgeberTocJsonFile.exists()){
                return treeView;
            }
            treeView = new TreeView<>();
            JSONArray guidebooks = JSONReader.readJsonFileToObject(ratgeberTocJsonFile).getJSONArray("guidebooks");
            for(int i = 0; i< guidebooks.length(); i++) {
                JSONObject node = guidebooks.getJSONObject(i);
                RatgeberTocBehavior.RatgeberNode ratgeberNode = new RatgeberTocBehavior.RatgeberNode(node.getString("text"), node.getString("id"), new Date(FAQTocBehavior.getTimestampFromStr(node.getString("updatedAt"))), (i+1) + ".0.0.0", RATGEBER_GUIDELINE_ID + "_" + node.getString("id"));
                treeView.addChild(ratgeberNode);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        } catch (NoNodeFoundException e) {
            e.printStackTrace();
        }
        return treeView;
    }

    /**
     * Although an instance method, it resets the static shared instance; this object stays usable,
     * but the next getInstance call builds a new one.
     */
    public void clear(){
        instance = null;
    }


    public static class RatgeberNode extends ContentNode {
        private Date updatedAt;

        public RatgeberNode(String name, String id, Date updatedAt, String numTree, String _htmlPage){
            super(numTree, name, _htmlPage, id, false, false,RATGEBER_GUIDELINE_ID);

            this.updatedAt = updatedAt;
        }

        public Date getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(Date updatedAt) {
            this.updatedAt = updatedAt;
        }
    }
    /**
     * Reads the same file as loadRatgeberToc but returns a flat list in file order, with a null
     * page id on each node. Returns null when the file is missing; on a read or parse error the
     * nodes built before the failure are returned.
     */
    public ArrayList<RatgeberTocBehavior.RatgeberNode> loadFAQTocFromDevice(){


        File ratgeberTocJsonFile = new File(Constants.getRatgeberTocJsonFilePath(appCompatActivity));

        if(ratgeberTocJsonFile.exists()){
           ArrayList<RatgeberTocBehavior.RatgeberNode> listQuestions = new ArrayList<>();
            try {
                JSONArray guidebooks = JSONReader.readJsonFileToObject(ratgeberTocJsonFile).getJSONArray("guidebooks");
                for(int i = 0; i< guidebooks.length(); i++) {
                    JSONObject node = guidebooks.getJSONObject(i);
                    RatgeberTocBehavior.RatgeberNode ratgeberNode = new RatgeberTocBehavior.RatgeberNode(node.getString("text"), node.getString("id"), new Date(FAQTocBehavior.getTimestampFromStr(node.getString("updatedAt"))), (i+1) + ".0.0.0", null);
                    listQuestions.add(ratgeberNode);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return listQuestions;
        }
        return null;
    }




    /////////////////// GETTER & SETTER /////////
	public RatgeberTocBehavior.RatgeberListItem[] getListItem() {
		return listItem;
	}
	

	public String getWebserviceLink() {
		return webserviceLink;
	}

	public void setWebserviceLink(String webserviceLink) {
		this.webserviceLink = webserviceLink;
	}

	public String getWebserviceParameter() {
		return webserviceParameter;
	}

	public void setWebserviceParameter(String webserviceParameter) {
		this.webserviceParameter = webserviceParameter;
	}
	
	public String getPdfDownloadLink() {
		return pdfDownloadLink;
	}

	public void setPdfDownloadLink(String pdfDownloadLink) {
		this.pdfDownloadLink = pdfDownloadLink;
	}


	/**
	 * Appearance of one list row: background and label are fixed at construction, while colorCode
	 * is assigned afterwards by the constructor loop and selects the arrow image in the adapter.
	 */
	static class RatgeberListItem{
		/**
		 * cell background appearance
		 */
		final ViewBehavior background;
		/**
		 * cell label appearance
		 */
		final TextViewBehavior label;
        String colorCode;

		public RatgeberListItem(ViewBehavior background, TextViewBehavior label) {
			this.background = background;
			this.label = label;
		}
	}//RatgeberListItem inner class ends
}
