/*
 * Shows an exit confirmation and manages one shared progress dialog. Each show call cancels the
 * dialog held in sProgressDialog before creating a new one, and hideProgressDialog cancels it and
 * clears the field. Dialogs are built on the passed Context, so calls belong on its UI thread.
 */
package com.torvolio.gqt1872Headlines.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

	/**
	 * Holds at most one dialog at a time, and keeps a reference to its Context until it is
	 * replaced or hidden.
	 */
	private static ProgressDialog sProgressDialog;

	public static void showVisitExitDialog(final Activity activity) {

		// The positive button is labelled cancel and only closes the dialog. The negative button
		// is labelled OK and also finishes the activity.
		Dialog dialog = new AlertDialog.Builder(activity).setPositiveButton(
				android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).setNegativeButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();
						activity.finish();
					}
				}).create();

		dialog.show();
	}

	public static void showProgressDialog(Context context, int resorceId) {
		showProgressDialog(context, context.getResources()
				.getString(resorceId));
	}

	public static void showProgressDialog(Context context,
			CharSequence message) {
		if (sProgressDialog != null) {
			sProgressDialog.cancel();
			sProgressDialog = null;
		}
		if (context != null) {
			sProgressDialog = new ProgressDialog(context);
			// The back key can cancel this dialog but an outside touch cannot. After a cancel the
			// field still refers to the dialog until the next show or hide.
			sProgressDialog.setCancelable(true);
			sProgressDialog.setCanceledOnTouchOutside(false);
			sProgressDialog.setMessage(message);
			sProgressDialog.show();
		}
	}

	public static void showVisitLocationProgressDialog(Context context,
			int resourceId) {
		showVisitLocationProgressDialog(context, context.getResources()
				.getString(resourceId));
	}

	public static void showVisitLocationProgressDialog(Context context,
			CharSequence message) {
		if (sProgressDialog != null) {
			sProgressDialog.cancel();
			sProgressDialog = null;
		}

		// Context is used directly here, so it must be non-null. The back key cannot dismiss this
		// dialog; only its cancel button can.
		sProgressDialog = new ProgressDialog(context);
		sProgressDialog.setCancelable(false);
		sProgressDialog.setCanceledOnTouchOutside(false);

		sProgressDialog.setMessage(message);

		sProgressDialog.setButton(
				context.getResources().getString(android.R.string.cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		sProgressDialog.show();
	}

	/**
	 * Whichever branch runs, the field is null after this call.
	 */
	public static void hideProgressDialog() {
		if (sProgressDialog != null
				&& sProgressDialog.getOwnerActivity() != null) {
			sProgressDialog.cancel();
			sProgressDialog = null;
		}

		if (sProgressDialog != null) {
			sProgressDialog.cancel();
			sProgressDialog = null;
		}
	}

}
