/*
 * Thin static entry points that turn a base URL plus a query suffix into either a REST request
 * through WebserviceConsumerService or a file download through FileDownloaderService, with results
 * delivered to the caller's ResultReceiver. No state is kept. Each method builds its request
 * string and hands it off at once, so any ordering between calls is left to the caller.
 */
package com.brimemex.supporting_modules.stiko_webservices;

import android.app.Activity;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.supporting_modules.utils.network.FileDownloaderService;
import com.brimemex.supporting_modules.utils.network.WebserviceConsumerService;

public class StikoWebserviceManager {


    /**
     * The FAQ type is appended straight onto urlParameter with no separator, so the caller must
     * supply any '=' or '/'. For example, urlParameter 'type=' and faqType 'A' give the path
     * 'type=A'.
     */
    public static void fetchFAQList(String baseURL, String urlParameter, String faqType, Activity context,
                                    ResultReceiver callback) {
        WebserviceConsumerService.startRESTAction(context, callback, baseURL, urlParameter + faqType);
    }

    /**
     * Builds its path the same way as the FAQ fetch: the list type is concatenated directly after
     * urlParameter.
     */
    public static void fetchFachInfoList(String baseURL, String urlParameter, String listTyep, Activity context,
                                         ResultReceiver callback) {
        WebserviceConsumerService.startRESTAction(context, callback, baseURL, urlParameter + listTyep);
    }

    /**
     * Passes the parameter through unchanged as the request path under baseURL.
     */
    public static void fetchRatgeberList(String baseURL, String parameter, Activity context, ResultReceiver callback) {
        WebserviceConsumerService.startRESTAction(context, callback, baseURL, parameter);
    }

    public static void fetchRatgeberMultiTocList(String baseURL, String urlParameter, Activity context,
                                                 ResultReceiver callback) {
        WebserviceConsumerService.startRESTAction(context, callback, baseURL, urlParameter);
    }


    /**
     * Both the download URL and the local target path come from the same parameter: the URL is url
     * + parameter, and the path comes from Constants.getFachInfoPDFFilePath. The context is cast
     * to AppCompatActivity for the path lookup, so passing any other Activity throws
     * ClassCastException.
     */
    public static void fetchFachInfoPdfFile(String url, Activity context, ResultReceiver callback,
                                            String parameter) {
        FileDownloaderService.startAction(context, url + parameter,
                Constants.getFachInfoPDFFilePath((AppCompatActivity) context, parameter), callback);

    }

    /**
     * Works like the FachInfo download but resolves the local path through getRatgeberPDFFilePath,
     * with the same AppCompatActivity requirement.
     */
    public static void fetchRatgeberPdfFile(String url, Activity context, ResultReceiver callback,
                                            String parameter) {
        FileDownloaderService.startAction(context, url + parameter,
                Constants.getRatgeberPDFFilePath((AppCompatActivity) context, parameter), callback);

    }

    public static void fetchNewsCount(String baseURL, String parameter, Activity context, ResultReceiver callback) {
        WebserviceConsumerService.startRESTAction(context, callback, baseURL, null);
    }



}
