package com.brimemex.copd_pocket_novartis;

/**
 * Implemented by the host activities; told when a resource the app needs is missing or corrupt.
 */
public interface ResourceNotFoundOrCorruptListener {

	void onResourceNotFoundOrCorrupt(String... val);
}
