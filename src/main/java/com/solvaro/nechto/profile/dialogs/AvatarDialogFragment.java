/*
 * Shows one image, given by its address, full screen in a zoomable view, and lets the user save it
 * through the system download service. The address is kept in the fragment arguments.
 * onCreateDialog always reads it back from there, so it works for a new instance and for one the
 * fragment manager recreates. onStart then stretches the window over the whole screen on a
 * translucent dark background.
 */
package com.solvaro.nechto.profile.dialogs;

import android.app.Dialog;
import android.app.DownloadManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.appbar.MaterialToolbar;
import com.solvaro.nechto.ABCDialogFragment;
import com.solvaro.nechto.R;
import com.solvaro.nechto.utils.ImageUtils;

import technolifestyle.com.imageslider.FlipperLayout;

/**
 * Просмотр аватарки в полноэкранном режиме
 */

public class AvatarDialogFragment extends ABCDialogFragment {
	/**
	 * Filled from the arguments in onCreateDialog; the download handler reads it only when the
	 * menu item is tapped.
	 */
	private String url;

	/**
	 * The one the fragment manager uses when it restores the dialog; onCreateDialog reads the
	 * address back from the arguments.
	 */
	public AvatarDialogFragment(){
	}

	/**
	 * Puts the address into the arguments as well as the field, because only the arguments survive
	 * recreation of the fragment.
	 */
	public AvatarDialogFragment(String url){
		this.url = url;
		Bundle arguments = new Bundle();
		arguments.putString("url", url);
		setArguments(arguments);
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			// Makes the dialog fill the screen with the dark translucent color behind the image.
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(getContext().getColor(R.color.dark_transparent)));
			dialog.getWindow().setLayout(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		url = requireArguments().getString("url");
		Dialog dialog = new Dialog(getActivity());
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.dialog_fragment_avatar);

		MaterialToolbar toolbar = dialog.findViewById(R.id.toolbar);
		toolbar.setNavigationOnClickListener(view -> dismiss());

		MenuItem more = toolbar.getMenu().findItem(R.id.more);
		more.setOnMenuItemClickListener(item -> {
			PopupMenu popupMenu = new PopupMenu(getContext(), dialog.findViewById(R.id.more));
			popupMenu.getMenuInflater().inflate(R.menu.pm_photo, popupMenu.getMenu());

			// setForceShowIcon exists only from API 29 on, so older devices show the popup without
			// icons.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
				popupMenu.setForceShowIcon(true);

			MenuItem downloadItem = popupMenu.getMenu().findItem(R.id.pm_download);
			downloadItem.setOnMenuItemClickListener(i -> {
				// Names the file after the current Unix time in seconds: 1234567890123 ms gives
				// "1234567890.png". Two saves in the same second therefore get the same name.
				String title = (System.currentTimeMillis() / 1000L)
						+ ".png";
				DownloadManager manager = getContext()
						.getSystemService(DownloadManager.class);
				// The request runs only over Wi-Fi, posts a notification when it completes and
				// writes into the public Downloads folder; enqueue returns at once while the
				// system service downloads.
				DownloadManager.Request request = new DownloadManager.Request(
						Uri.parse(url))
						.setAllowedNetworkTypes(
								DownloadManager.Request.NETWORK_WIFI)
						.setNotificationVisibility(
								DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
						.setTitle(title)
						.setDestinationInExternalPublicDir(
								Environment.DIRECTORY_DOWNLOADS, title);
				manager.enqueue(request);
				return false;
			});
			popupMenu.show();
			return false;
		});

		PhotoView imageView = dialog.findViewById(R.id.avatarImage);
		FlipperLayout flipperLayout = dialog.findViewById(R.id.flipper_layout);

		ImageUtils.loadImage(getContext(), url, imageView, false, true, Color.WHITE, true);

		return dialog;
	}
}
