package com.brimemex.extra_modules.video_list;

/**
 * The video manager's two web services: the SOAP service that answers the list's update counter
 * (soap action, method, url, namespace) and the url the video list itself is downloaded from.
 */
class WebserviceDetailsHolder {

    private final String soapAction;
    private final String getVideosMethodName;
    private final String counterUrl;
    private final String nameSpace;
    private final String videosUrl;

    WebserviceDetailsHolder(String soapAction, String getVideosMethodName, String counterUrl, String nameSpace, String videosUrl) {
        this.soapAction = soapAction;
        this.getVideosMethodName = getVideosMethodName;
        this.counterUrl = counterUrl;
        this.nameSpace = nameSpace;
        this.videosUrl = videosUrl;
    }

    String getSoapAction() {
        return soapAction;
    }

    String getGetVideosMethodName() {
        return getVideosMethodName;
    }

    String getCounterUrl() {
        return counterUrl;
    }

    String getNameSpace() {
        return nameSpace;
    }

    String getVideosUrl() {
        return videosUrl;
    }
}
