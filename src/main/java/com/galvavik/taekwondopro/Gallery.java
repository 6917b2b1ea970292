/*
 * Fetches the photo numbered num from MyConfig.IMAGE_DIR on a new thread, then hands the decoded
 * bitmap to the UI thread. MyConfig.currPhotoNum is the state shared with the rest of the app, and
 * it is written only after a successful decode. A failed Next or Previous therefore leaves both
 * the number and the shown photo unchanged. Any failure takes one path: the dialog that
 * onCreateDialog builds.
 */
package com.galvavik.taekwondopro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Photo MyConfig.currPhotoNum from the image host MyConfig.IMAGE_DIR. Photos are fetched off the
 * main thread; the number changes only once its photo has come, else the connection error shows.
 */
public class Gallery extends SimpleActivity {
	ImageView pic_main;

	@Override
	String layoutName() {
		return "gallery";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pic_main = (ImageView) findViewById(R.id.main_image);
		loadPhoto(MyConfig.currPhotoNum);
	}

	void loadPhoto(final int num) {
		new Thread(new Runnable() {
			public void run() {
				Bitmap photo = null;
				try {
					// The address is the directory string, then the number, then ".jpg", so num 3
					// gives IMAGE_DIR + "3.jpg".
					InputStream in = new URL(MyConfig.IMAGE_DIR + num + ".jpg").openStream();
					// decodeStream returns null for data it cannot decode, and that follows the
					// same dialog path as an IOException.
					photo = BitmapFactory.decodeStream(in);
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				final Bitmap bitmap = photo;
				runOnUiThread(new Runnable() {
					public void run() {
						if (bitmap == null) {
							showDialog(MyConfig.DB_SERVER_DATA_FAIL);
							return;
						}
						MyConfig.currPhotoNum = num;
						pic_main.setImageBitmap(bitmap);
					}
				});
			}
		}).start();
	}

	// Previous stops at photo 1.
	@Override
	void step(int step) {
		// From photo 1, Previous gives 0, so the method returns before the click sound plays and
		// before any fetch.
		if (MyConfig.currPhotoNum + step < 1) return;
		tick.start();
		loadPhoto(MyConfig.currPhotoNum + step);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id != MyConfig.DB_SERVER_DATA_FAIL) return super.onCreateDialog(id);
		return new AlertDialog.Builder(this)
				.setMessage("\nCannot connect to server.\nPlease check Internet connection and try again.\n")
				.setTitle("Connection error")
				.setCancelable(false)
				.setIcon(R.drawable.ico_error)
				.setNegativeButton("Back", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
					}
				})
				.create();
	}
}
