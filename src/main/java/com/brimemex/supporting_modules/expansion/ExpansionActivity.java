package com.brimemex.supporting_modules.expansion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Started for result (request code 1200) when the app's content comes from the main expansion
 * file. It answers with the caller's "fromWhere" and "done": 1 when the expansion file is in
 * its obb folder and can be extracted, 0 when it is not there.
 */
public class ExpansionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		result.putExtra("fromWhere", getIntent().getIntExtra("fromWhere", 1));
		result.putExtra("done", new ExpansionPathValidator(this).doExpansionExists() ? 1 : 0);
		setResult(RESULT_OK, result);
		finish();
	}
}
