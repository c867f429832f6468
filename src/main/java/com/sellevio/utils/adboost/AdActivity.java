/*
 * Hosts every full-screen ad page in one activity. onCreate reads the AdType from the intent's
 * "view_type" extra and builds the matching OfferLifecycle page. Every later lifecycle callback,
 * activity result, saved-state call and back press is then passed to that page. The requested
 * orientation is locked to whatever orientation the device has at creation.
 */
package com.sellevio.utils.adboost;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sellevio.utils.adboost.web.InterstitialPage;
import com.sellevio.utils.adboost.web.MoreWallActivity;
import com.sellevio.utils.adboost.web.OfferLifecycle;
import com.sellevio.utils.adboost.web.OfferWallActivity;
import com.sellevio.utils.adboost.web.OfferWallBase;
import com.sellevio.utils.adboost.web.TaskDetailActivity;

public class AdActivity extends Activity {

	public static enum AdType {
		INTERSTITAL,
		OFFER,
		OFFER_DETAIL,
		MORE, BROWSER
	}

	private AdType adType;
	private OfferLifecycle page;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else {
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

		if (getIntent() != null) {
			adType = (AdType) getIntent().getSerializableExtra("view_type");
		}

		if (adType == AdType.INTERSTITAL) {
			page = new InterstitialPage();
		} else if (adType == AdType.MORE) {
			page = new MoreWallActivity();
		} else if (adType == AdType.OFFER) {
			page = new OfferWallActivity();
		} else if (adType == AdType.OFFER_DETAIL) {
			page = new TaskDetailActivity();
		} else if (adType == AdType.BROWSER) {
			page = new OfferWallBase();
		}

		// The page is built here before any other callback runs, and every later override relies
		// on it.
		page.onCreate(this, savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		page.reload();
	}

	@Override
	protected void onPause() {
		super.onPause();
		page.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stopping tears the page down through its onDestroy, and the activity's own onDestroy
		// later calls onClose, so a page gets both calls in that order.
		page.onDestroy();
	}

	@Override
	protected void onDestroy() {
		page.onClose();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		page.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		page.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		// The page decides: true lets default back handling finish the activity, false keeps it
		// open.
		if(page.onBackPressed()){
			super.onBackPressed();
		}
	}

}
