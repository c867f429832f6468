/*
 * Robolectric test of the offerMode 1 path in SelfAgent, driving its dialogs through
 * ShadowAlertDialog. SelfAds.start prepares the activity and the recorded intents. The test checks
 * offer availability per slot, that the second list item opens the follow link, and that the task
 * dialog's positive button opens the store page. It also checks that, with no activity held, a
 * task dialog stays unshown until SelfAgent.onResume.
 */
package com.sellevio.utils.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sellevio.utils.adboost.SelfAds;
import com.sellevio.utils.adboost.SelfAgent;
import com.sellevio.utils.plugin.ActivityHolder;
import com.sellevio.utils.plugin.PluginSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** PluginSettings.offerMode 1: offers and tasks in TaskAgent's dialogs, shown on the next resume when no activity is up. */
@RunWith(RobolectricTestRunner.class)
public class TaskAgentTest {

	@Test
	public void offersAndTasksOpenInDialogs() throws Exception {
		SelfAds.start();
		PluginSettings.offerMode = 1;
		Activity activity = SelfAds.activity();
		assertTrue(SelfAgent.hasOffer(0, true));
		assertFalse(SelfAgent.hasOffer(2, false));

		SelfAgent.showOffer(0, "home");
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, list.getListView().getCount());
		// Position 1 is the second of the two list entries.
		list.getListView().performItemClick(null, 1, 1);
		// Pending work is run before the started intent is read.
		SelfAds.idle();
		assertEquals("http://127.0.0.1:8080/follow", SelfAds.started().getDataString());

		SelfAgent.showOfferTask(1, "popwindow", "coins");
		AlertDialog task = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Play Farm Day", shadowOf(task).getTitle().toString());
		assertTrue(shadowOf(task).getMessage().toString().startsWith("Earn 50 coins"));
		task.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		SelfAds.idle();
		assertEquals("market://details?id=com.example.farm", SelfAds.started().getDataString());

		// Clearing the held activity simulates no activity being up.
		ActivityHolder.activity = null;
		SelfAgent.showOfferTask(1, "popwindow");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		SelfAgent.onResume(activity);
		assertEquals("Play Farm Day", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
