// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.communication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP POST to a server page of the application center.
 * <p>
 * The request goes to "http://" + host + action (a host that already starts with "http://" or
 * "https://" is used as it is). The message is sent as the body unchanged, as UTF-8 with content
 * type application/x-www-form-urlencoded: the caller builds it ("name=value&amp;..."). The answer is
 * read as UTF-8 text, one entry per line "key=value" (split at the first '='; a line without '='
 * is a key with an empty value; empty lines are skipped). The entries are returned in the order of
 * the answer; a later line with the same key replaces the earlier value. An answer without lines
 * gives an empty map.
 */
public class AHttpPost {

	private AHttpPost() {
	}

	/**
	 * Sends the message and returns the answer's entries.
	 * @param pHost host of the application center (from the installation's configuration)
	 * @param pAction path of the server page, e.g. "/applicationCenter/.../saveJob.php"
	 * @param pMessage the request body
	 * @param pConnectionTimeout connect and read timeout in milliseconds; 0: none
	 * @param pDebug true: request and answer are written to the console
	 * @throws IOException when the server cannot be reached or answers with an HTTP error status
	 */
	public static Map<String, String> sendHttpPost(String pHost, String pAction, String pMessage,
			int pConnectionTimeout, boolean pDebug) throws IOException {
		if (pHost == null || pHost.trim().length() == 0) {
			throw new IOException("no application center host");
		}
		String host = pHost.trim();
		if (!host.startsWith("http://") && !host.startsWith("https://")) {
			host = "http://" + host;
		}
		if (host.endsWith("/") && pAction != null && pAction.startsWith("/")) {
			host = host.substring(0, host.length() - 1);
		}
		URL url = new URL(host + (pAction == null ? "" : pAction));
		byte[] body = (pMessage == null ? "" : pMessage).getBytes(StandardCharsets.UTF_8);
		if (pDebug) {
			System.out.println("AHttpPost " + url + "\n" + pMessage);
		}

		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setConnectTimeout(Math.max(0, pConnectionTimeout));
			connection.setReadTimeout(Math.max(0, pConnectionTimeout));
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			connection.setFixedLengthStreamingMode(body.length);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body);
			}
			int status = connection.getResponseCode();
			if (status < 200 || status >= 300) {
				throw new IOException("HTTP " + status + " " + connection.getResponseMessage() + ": " + url);
			}
			Map<String, String> response = new LinkedHashMap<String, String>();
			try (InputStream in = connection.getInputStream();
					BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
				String line;
				while ((line = reader.readLine()) != null) {
					if (pDebug) {
						System.out.println("AHttpPost < " + line);
					}
					if (line.trim().length() == 0) {
						continue;
					}
					int separator = line.indexOf('=');
					if (separator < 0) {
						response.put(line.trim(), "");
					}
					else {
						response.put(line.substring(0, separator).trim(), line.substring(separator + 1));
					}
				}
			}
			return response;
		}
		finally {
			connection.disconnect();
		}
	}
}
