/*
 * Tests HTTPManager against a JDK HttpServer on a free loopback port. The handler stores each
 * request's method, URI, Content-Type, Cookie and body in request. It answers 200 "hello" for the
 * path /ok and 404 "nope" for any other path. Each test calls HTTPManager and compares answer()
 * and the stored request line with the expected strings.
 */
package ch.belsara.chesswc2014.framework;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HTTPManagerTest {
	private HttpServer server;
	private String url;
	private String request;

	@Before
	public void serve() throws IOException {
		// Port 0 lets the system choose a free port; url is built from the port that was actually
		// bound after start().
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// The \A delimiter makes next() return the whole body, and an empty body has no
				// token, so it is stored as "".
				Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
				request = exchange.getRequestMethod() + " " + exchange.getRequestURI()
						+ " type=" + exchange.getRequestHeaders().getFirst("Content-Type")
						+ " cookie=" + exchange.getRequestHeaders().getFirst("Cookie")
						+ " body=" + (body.hasNext() ? body.next() : "");
				// Only the path is compared, so a query string still gets the 200 answer.
				boolean found = exchange.getRequestURI().getPath().equals("/ok");
				byte[] answer = (found ? "hello" : "nope").getBytes("UTF-8");
				// The length sent is the byte count of the answer, which is written in full before
				// the stream is closed.
				exchange.sendResponseHeaders(found ? 200 : 404, answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				out.close();
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/**
	 * Joins status and body with a space, for example "200 hello".
	 */
	private static String answer(HTTPManager.Response response) {
		return response.getStatusCode() + " " + response.getResponseBody();
	}

	@Test
	public void getSendsTheParametersInTheQuery() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("version", "3");
		assertEquals("200 hello", answer(HTTPManager.getInstance().get(url + "/ok", params)));
		assertEquals("GET /ok?version=3 type=null cookie=null body=", request);

		assertEquals("404 nope", answer(HTTPManager.getInstance().get(url + "/missing", params)));

		// The parameter value is form-encoded: space becomes +, & becomes %26, = becomes %3D and é
		// becomes its UTF-8 bytes %C3%A9.
		params.put("version", "3 & 4=\u00e9");
		assertEquals("200 hello", answer(HTTPManager.getInstance().get(url + "/ok", params)));
		assertEquals("GET /ok?version=3+%26+4%3D%C3%A9 type=null cookie=null body=", request);
	}

	@Test
	public void postsSendJsonWithTheCookieOrFormParameters() {
		HTTPManager http = HTTPManager.getInstance();
		assertEquals("200 hello", answer(http.post(url + "/ok", "{\"a\":1}")));
		// A JSON post without a cookie still sends an empty Cookie header, while the form post
		// below sends none, which is why it shows null.
		assertEquals("POST /ok type=application/json cookie= body={\"a\":1}", request);

		assertEquals("200 hello", answer(http.post(url + "/ok", "{}", "session=7")));
		assertEquals("POST /ok type=application/json cookie=session=7 body={}", request);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("name", "x");
		assertEquals("404 nope", answer(http.post(url + "/missing", params)));
		assertEquals("POST /missing type=application/x-www-form-urlencoded;charset=UTF-8 cookie=null body=name=x", request);
		params.put("name", "x & y=z");
		http.post(url + "/ok", params);
		assertEquals("POST /ok type=application/x-www-form-urlencoded;charset=UTF-8 cookie=null body=name=x+%26+y%3Dz", request);
		// A JSON post to an unknown path also returns the server's 404 status together with its
		// body.
		assertEquals("404 nope", answer(http.post(url + "/missing", "{}")));
	}

	@Test
	public void aFailedConnectionGives404() {
		// With the server stopped, every call must return a 404 response rather than throw; this
		// includes a GET with null parameters and a file URL.
		server.stop(0);
		HTTPManager http = HTTPManager.getInstance();
		assertEquals(404, http.get(url + "/ok", null).getStatusCode());
		assertEquals(404, http.post(url + "/ok", "{}").getStatusCode());
		assertEquals(404, http.post(url + "/ok", new HashMap<String, String>()).getStatusCode());
		assertEquals(404, http.post("file:///nothing", "{}").getStatusCode());
	}
}
