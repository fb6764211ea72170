package com.bradano.general;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file on its own thread; the update window polls its size, progress and status.
 */
public class Download implements Runnable {

	// The status numbers that Update_Window and UpdateHandler compare against.
	private static final int CONNECTING = 0, DOWNLOADING = 1, PAUSED = 2, COMPLETE = 3, CANCELLED = 4, ERROR = 5;
	private static final String[] STATUS_STRINGS = {"Connecting", "Downloading", "Paused", "Complete", "Cancelled", "Error"};

	private URL url;
	private String destination;
	private volatile int size = -1;
	private volatile int downloaded = 0;
	private volatile int status = CONNECTING;
	private volatile String error_msg = "";

	/**
	 * Starts the download and returns at once. The file is saved at destination, a file or a
	 * folder; "" is the working directory. In a folder the file keeps the URL's file name.
	 */
	public Download(URL url, String destination) {
		this.url = url;
		this.destination = destination;
		Thread thread = new Thread(this);
		thread.setName("download");
		thread.start();
	}

	public void run() {
		File file = new File(destination.isEmpty() ? "." : destination);
		if (file.isDirectory()) {
			file = new File(file, new File(url.getPath()).getName());
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			if (connection.getResponseCode() >= 400) {
				throw new IOException("HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
			}
			size = connection.getContentLength();
			synchronized (this) {
				if (status == CONNECTING) status = DOWNLOADING;
			}
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int read;
				while (keep_going() && (read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					downloaded += read;
				}
			}
			if (status == DOWNLOADING && size != -1 && downloaded != size) {
				throw new IOException("Download incomplete: " + downloaded + " of " + size + " bytes");
			}
			synchronized (this) {
				if (status == DOWNLOADING) status = COMPLETE;
			}
		} catch (Exception e) {
			synchronized (this) {
				if (status != CANCELLED) {
					error_msg = e.getLocalizedMessage() == null ? e.getClass().getSimpleName() : e.getLocalizedMessage();
					status = ERROR;
				}
			}
		}
		if (status != COMPLETE) {
			file.delete();
		}
	}

	// Waits while paused; false once the download is cancelled.
	private synchronized boolean keep_going() throws InterruptedException {
		while (status == PAUSED) {
			wait();
		}
		return status == DOWNLOADING;
	}

	public int getSize() {
		return size;
	}

	public float getProgress() {
		if (size > 0) {
			return downloaded * 100f / size;
		}
		return status == COMPLETE ? 100 : 0;
	}

	public int getStatus() {
		return status;
	}

	public String getStatusString() {
		return STATUS_STRINGS[status];
	}

	public String get_error_msg() {
		return error_msg;
	}

	public synchronized void pause() {
		if (status == DOWNLOADING) status = PAUSED;
	}

	public synchronized void resume() {
		if (status == PAUSED) {
			status = DOWNLOADING;
			notifyAll();
		}
	}

	public synchronized void cancel() {
		if (status <= PAUSED) {
			status = CANCELLED;
			notifyAll();
		}
	}
}
