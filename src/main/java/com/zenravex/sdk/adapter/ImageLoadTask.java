/*
 * Downloads one picture for an ImageItemView cell and stores it in the file cache. The network
 * stream is read whole off the UI thread, and showImage then decodes the bytes, updates the cell
 * and writes the file. A failed fetch yields null, so readBytes throws inside showImage's catch
 * and the cell keeps its default picture.
 */
package com.zenravex.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.zenravex.sdk.util.SdkClient;
import com.zenravex.sdk.util.StorageUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the URL in the background, then on the UI thread decodes the bytes into the holder's
 * ImageView, unless the row now shows another URL, and saves them as PNG at the URL's cache path.
 */
@SuppressLint("NewApi")
public class ImageLoadTask extends AsyncTask<Void, Void, InputStream> {

	final ImageListAdapter adapter;
	private Context context;
	private String url;
	private ImageItemView holder;

	public ImageLoadTask(ImageListAdapter adapter,Context context, String url,
                         ImageItemView holder) {
		super();
		this.adapter = adapter;
		this.context = context;
		this.url = url;
		this.holder = holder;
	}

	protected InputStream fetchStream(Void... params) {
		SdkClient sdkClient = SdkClient.getInstance(context);
		try {
			// The network stream is fully read and closed here, so the UI thread only handles
			// bytes already in memory.
			return new ByteArrayInputStream(readBytes(sdkClient.openStream(url)));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * PNG is lossless, so Android ignores the quality value 80.
	 */
	public void saveBitmap(Bitmap bitmap, File cachePath) throws IOException {
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(
				cachePath));
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);
			bos.flush();
		} finally {
			// Closing in finally releases the file even when compress or flush throws.
			bos.close();
		}
	}

	protected void showImage(InputStream inputStream) {
		super.onPostExecute(inputStream);

		synchronized (holder) {
			try {
				File cachePath = StorageUtils.getCachedFile(url);
				byte[] databytes = readBytes(inputStream);
				Bitmap bitmap = BitmapFactory.decodeByteArray(databytes, 0,
						databytes.length);
				// Decoding and saving do not depend on this check, so the file is still cached
				// when the cell has moved on to another URL.
				if (url.equals(holder.imageView.getTag())) {
					holder.imageView.setImageBitmap(bitmap);
				}
				saveBitmap(bitmap, cachePath);
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			
		}

	}

	/**
	 * Copies the stream up to 1024 bytes per read until end of stream, and closes it even if a
	 * read throws. For example, 2500 bytes could come as 1024, 1024 and 452.
	 */
	public byte[] readBytes(InputStream inputStream) throws IOException {
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
		int bufferSize = 1024;
		byte[] buffer = new byte[bufferSize];

		int len = 0;
		try {
			while ((len = inputStream.read(buffer)) != -1) {
				byteBuffer.write(buffer, 0, len);
			}
		} finally {
			inputStream.close();
		}
		byteBuffer.close();
		return byteBuffer.toByteArray();
	}

	@Override
	protected InputStream doInBackground(Void... arg0) {
		return fetchStream(arg0);
	}

	@Override
	protected void onPostExecute(InputStream result) {
		showImage(result);
	}

}
