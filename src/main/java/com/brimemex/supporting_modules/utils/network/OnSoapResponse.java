package com.brimemex.supporting_modules.utils.network;

import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Turns the envelope of a finished SOAP call into the caller's result.
 */
public interface OnSoapResponse<T> {
    T OnResponseComplete(SoapSerializationEnvelope envelope);
}
