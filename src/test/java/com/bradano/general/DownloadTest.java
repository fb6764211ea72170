/*
 * Checks Download against a local HttpServer on a loopback port, polling getStatus until it
 * settles. The tests treat status 1 as running, 2 as paused, 3 as complete, 4 as cancelled and 5
 * as failed. A latch holds the server's handler before its last write, so a download can be kept
 * part-way while pause, resume and cancel are tried.
 */
package com.bradano.general;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.function.IntPredicate;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DownloadTest {

	static final byte[] DATA = new byte[20000];
	HttpServer server;
	CountDownLatch release = new CountDownLatch(1);

	// Serves DATA at /<name>; /slow/<name> sends the first half, then waits for release.
	URL serve(String path) throws Exception {
		// Seeded, so DATA has the same bytes on every run.
		new java.util.Random(1).nextBytes(DATA);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, DATA.length);
			try (OutputStream out = exchange.getResponseBody()) {
				boolean slow = exchange.getRequestURI().getPath().startsWith("/slow/");
				out.write(DATA, 0, slow ? DATA.length / 2 : DATA.length);
				out.flush();
				// Every request, slow or not, waits here before its response ends, so a test
				// expecting a complete download counts the latch down first.
				release.await();
				out.write(DATA, DATA.length / 2, slow ? DATA.length / 2 : 0);
			} catch (Exception e) {
			}
		});
		server.start();
		return new URL("http://127.0.0.1:" + server.getAddress().getPort() + path);
	}

	@AfterEach
	void stop() {
		// Frees any handler still waiting, then stops the server at once.
		release.countDown();
		if (server != null) server.stop(0);
	}

	static void await(Download d, IntPredicate done) throws InterruptedException {
		// Polls at most 500 times at 10 ms each, about 5 s. It returns quietly when time runs out,
		// so the assertion after it reports the state reached.
		for (int i = 0; i < 500 && !done.test(d.getStatus()); i++) Thread.sleep(10);
	}

	@Test
	void completeDownloadSavesTheFileInTheWorkingDirectory() throws Exception {
		release.countDown();
		File file = new File("dl-test.bin");
		Download d = new Download(serve("/files/dl-test.bin"), "");
		await(d, s -> s > 2);
		assertEquals(3, d.getStatus());
		assertEquals(100f, d.getProgress());
		assertArrayEquals(DATA, Files.readAllBytes(file.toPath()));
		d.pause();
		d.resume();
		d.cancel();
		assertEquals(3, d.getStatus());
		assertTrue(file.delete());
	}

	@Test
	void refusedConnectionIsAnErrorWithAMessage() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		Download d = new Download(new URL("http://127.0.0.1:" + port + "/x.zip"), "");
		await(d, s -> s > 2);
		assertEquals(5, d.getStatus());
		assertFalse(d.get_error_msg().isEmpty());
	}

	@Test
	void pauseResumeAndCancelFollowTheStatusRules() throws Exception {
		Download d = new Download(serve("/slow/dl-slow.bin"), "");
		await(d, s -> s == 1);
		d.resume();
		assertEquals(1, d.getStatus());
		d.pause();
		d.pause();
		assertEquals(2, d.getStatus());
		d.resume();
		assertEquals(1, d.getStatus());
		d.pause();
		d.cancel();
		release.countDown();
		// After cancel, resume and pause leave the status at 4, and the sleep lets the released
		// rest of the data arrive without changing it.
		d.resume();
		d.pause();
		assertEquals(4, d.getStatus());
		Thread.sleep(200);
		assertEquals(4, d.getStatus());
	}
}
