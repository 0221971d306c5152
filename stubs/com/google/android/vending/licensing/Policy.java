// Stand-in for the Google Play licensing Policy (not served by any reachable registry): the
// reasons a licence check reports.
package com.google.android.vending.licensing;

public interface Policy {

	int NOT_LICENSED = 1;
	int RETRY = 2;
}
