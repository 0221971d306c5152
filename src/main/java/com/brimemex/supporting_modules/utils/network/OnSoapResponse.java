package com.brimemex.supporting_modules.utils.network;

public interface OnSoapResponse {
}
