/*
 * Stand-in for the SMS/GPRS gateway (processSMS.jsp), a server that can't be had: it serves
 * /Console/processSMS.jsp on this machine and answers each request with a reply computed from the
 * request's from and msg. It serves HTTPS with the self-signed certificate in stubs/gateway.p12,
 * which the tests also trust; stubs/hosts points the gateway's host name at 127.0.0.1.
 */
package com.torrevex.stubs;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SmsGateway {

	private HttpsServer server;

	public void start(int port) throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream("stubs/gateway.p12")) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/Console/processSMS.jsp", exchange -> {
			Map<String, String> params = new HashMap<>();
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
			byte[] reply = reply(params.get("from"), params.get("msg")).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** Acknowledges the request's token and echoes its fields back to the sender. */
	static String reply(String from, String msg) {
		if (from == null || msg == null || msg.trim().isEmpty()) {
			return "ERROR missing from or msg";
		}
		String[] fields = msg.trim().split(" ");
		String token = fields[0].replaceFirst("^\\?=?", "");
		return "ACK " + token + " to " + from + ": " + (fields.length - 1) + " fields received ["
				+ msg.trim() + "]";
	}

	public static void main(String[] args) throws Exception {
		new SmsGateway().start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
		System.out.println("SMS gateway stand-in listening");
	}
}
