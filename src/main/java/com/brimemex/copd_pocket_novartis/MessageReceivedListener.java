package com.brimemex.copd_pocket_novartis;

/**
 * This interface is used to notify the messages send by {@link GCMIntentService}
 */

interface MessageReceivedListener {
    /**
     * This method is the event received when message is get
     */
    String sendMessageToActivity(String message);
}
