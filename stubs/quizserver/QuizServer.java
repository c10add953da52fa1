package quizserver;

import com.seldedex.kuizlib.tool.MCrypt;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the quiz's servers, which can't be had here (quiz-server.example,
 * quiz-api.example, kuis.example, api.example): a JDK HttpServer on a loopback port that the JVM's
 * proxy settings point those addresses at, so the app's fixed addresses stay as they are. Accounts,
 * registrations, comments and news live in memory, put in by the caller; the encrypted parts of the
 * protocol use the app's own MCrypt.
 */
public class QuizServer {
	public static final String[] COLOURS = { "green", "red", "orange", "purple", "blue", "cyan", "yellow",
			"pink", "black", "white" };

	public static class Account {
		public final int id;
		public final String username, email, password;
		public String publicName;
		public byte[] avatarPng;
		public final Map<String, Integer> iak = new LinkedHashMap<String, Integer>();
		String oneTimeKey;

		Account(int id, String username, String email, String password, String publicName) {
			this.id = id;
			this.username = username;
			this.email = email;
			this.password = password;
			this.publicName = publicName;
			for (String colour : COLOURS) {
				iak.put(colour, 0);
			}
		}
	}

	private final HttpServer http;
	private final MCrypt mcrypt = new MCrypt();
	private final List<Account> accounts = new ArrayList<Account>();
	private final Set<String> registered = new HashSet<String>();
	private final List<JSONObject> comments = new ArrayList<JSONObject>();
	private final List<JSONObject> news = new ArrayList<JSONObject>();

	private QuizServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts the server and points the JVM's HTTP proxy at it. */
	public static QuizServer start() throws IOException {
		QuizServer server = new QuizServer();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.http.getAddress().getPort()));
		return server;
	}

	public void stop() {
		http.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	public synchronized Account addAccount(String username, String email, String password, String publicName) {
		Account account = new Account(accounts.size() + 1, username, email, password, publicName);
		accounts.add(account);
		registered.add(email);
		return account;
	}

	public synchronized void addNews(int id, String title, String content, String url) throws JSONException {
		news.add(new JSONObject().put("id", id).put("title", title).put("content", content).put("img", "")
				.put("url", url));
	}

	public synchronized List<JSONObject> comments() {
		return new ArrayList<JSONObject>(comments);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = readForm(exchange.getRequestBody());
		byte[] answer;
		String type = "text/plain";
		try {
			if (path.equals("/api/comments/get")) {
				answer = bytes(new JSONArray(comments).toString());
			} else if (path.startsWith("/api/comments/put/")) {
				answer = bytes(putComment(path.substring("/api/comments/put/".length()), form.get("data")));
			} else if (path.equals("/api/iak/login")) {
				answer = bytes(encrypt(iakLogin(decrypt(form.get("data")))));
			} else if (path.equals("/api/iak/get")) {
				answer = bytes(encrypt(iakCounts(find(Integer.parseInt(mcrypt.eDecrypt(form.get("data")).trim())))));
			} else if (path.equals("/api/iak/put")) {
				answer = bytes(encrypt(iakPut(decrypt(form.get("data")))));
			} else if (path.equals("/u/api/register")) {
				answer = bytes(encrypt(register(decrypt(form.get("data")).getString("email"))));
			} else if (path.equals("/api/user/login")) {
				answer = bytes(userLogin(decrypt(form.get("data"))).toString());
			} else if (path.startsWith("/api/news/from/")) {
				answer = bytes(newsFrom(Integer.parseInt(path.substring("/api/news/from/".length()))).toString());
			} else if (path.startsWith("/avatar/")) {
				answer = avatarOf(path);
				type = "image/png";
			} else {
				answer = null;
			}
		} catch (Exception e) {
			answer = null;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		if (answer == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, answer.length);
			OutputStream out = exchange.getResponseBody();
			out.write(answer);
			out.close();
		}
		exchange.close();
	}

	/** data is "{name}comment"; answers success, noname or nocomment. */
	private String putComment(String quizId, String data) throws JSONException {
		if (data == null || !data.startsWith("{") || !data.contains("}")) {
			return "noname";
		}
		String name = data.substring(1, data.indexOf('}')).trim();
		String comment = data.substring(data.indexOf('}') + 1).trim();
		if (name.isEmpty()) {
			return "noname";
		}
		if (comment.isEmpty()) {
			return "nocomment";
		}
		comments.add(new JSONObject().put("name", name).put("subjects", quizId)
				.put("date_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).put("comment", comment));
		return "success";
	}

	private JSONObject iakLogin(JSONObject login) throws JSONException {
		Account account = signIn(login.getString("user"), login.getString("password"));
		if (account == null) {
			return new JSONObject().put("success", false);
		}
		return new JSONObject().put("success", true).put("key", newKey(account)).put("user_id", account.id)
				.put("username", account.username);
	}

	private JSONObject iakCounts(Account account) throws JSONException {
		JSONObject counts = new JSONObject();
		for (String colour : COLOURS) {
			counts.put(colour, account.iak.get(colour));
		}
		return counts;
	}

	/** Adds value to the colour iak when the password and the one-time key are right. */
	private JSONObject iakPut(JSONObject put) throws JSONException {
		Account account = find(put.getInt("user_id"));
		if (account == null || !account.password.equals(put.getString("password"))
				|| !put.getString("one_time_key").equals(account.oneTimeKey) || !account.iak.containsKey(put.getString("iak"))) {
			return new JSONObject().put("success", false);
		}
		account.iak.put(put.getString("iak"), account.iak.get(put.getString("iak")) + put.getInt("value"));
		return new JSONObject().put("success", true).put("one_time_key", newKey(account));
	}

	private JSONObject register(String email) throws JSONException {
		if (!registered.add(email)) {
			return new JSONObject().put("success", false).put("msg", "Emel " + email + " sudah didaftarkan.");
		}
		return new JSONObject().put("success", true).put("msg", "Pautan pengaktifan dihantar ke " + email + ".");
	}

	/** Answers {success, msg, data}: data is the user's data, encrypted, with 16 characters after it. */
	private JSONObject userLogin(JSONObject login) throws Exception {
		Account account = signIn(login.getString("user"), login.getString("password"));
		if (account == null) {
			return new JSONObject().put("success", false).put("msg", "Salah nama pengguna atau kata laluan");
		}
		JSONObject iak = new JSONObject();
		for (int i = 0; i < 8; i++) {
			iak.put(COLOURS[i], account.iak.get(COLOURS[i]));
		}
		JSONObject user = new JSONObject().put("id", account.id).put("username", account.username)
				.put("email", account.email).put("iak", iak).put("profile", new JSONObject()
						.put("public_name", account.publicName).put("avatar", "avatar/" + account.username + ".png"));
		return new JSONObject().put("success", true).put("msg", "Selamat datang " + account.publicName)
				.put("data", MCrypt.bytesToHex(mcrypt.encrypt(user.toString() + login.getString("random_string"))));
	}

	private JSONObject newsFrom(int lastId) throws JSONException {
		JSONArray newer = new JSONArray();
		for (JSONObject item : news) {
			if (item.getInt("id") > lastId) {
				newer.put(item);
			}
		}
		return new JSONObject().put("success", true).put("msg", "").put("data", newer.toString());
	}

	private byte[] avatarOf(String path) {
		for (Account account : accounts) {
			if (path.equals("/avatar/" + account.username + ".png")) {
				return account.avatarPng;
			}
		}
		return null;
	}

	private Account signIn(String user, String password) {
		for (Account account : accounts) {
			if ((account.username.equals(user) || account.email.equals(user)) && account.password.equals(password)) {
				return account;
			}
		}
		return null;
	}

	private Account find(int id) {
		return id >= 1 && id <= accounts.size() ? accounts.get(id - 1) : null;
	}

	private String newKey(Account account) {
		account.oneTimeKey = UUID.randomUUID().toString();
		return account.oneTimeKey;
	}

	private JSONObject decrypt(String hex) throws Exception {
		return new JSONObject(new String(mcrypt.decrypt(hex), "UTF-8"));
	}

	private String encrypt(JSONObject json) throws Exception {
		return MCrypt.bytesToHex(mcrypt.encrypt(json.toString()));
	}

	private static byte[] bytes(String text) throws IOException {
		return text.getBytes("UTF-8");
	}

	private static Map<String, String> readForm(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) != -1) {
			body.write(buffer, 0, read);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}
}
