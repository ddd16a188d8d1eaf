package org.apache.jsp;

import com.ijipin.database.DataConn;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/** A visitor of the running program (started by the build as `mvn jetty:run` does), with its own session. */
class Browser {
  static final String URL = System.getProperty("crm.url", "http://localhost:8080");
  static final String KH = "/crm/kh/";
  static final Charset GBK = Charset.forName("GBK");

  private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
  HttpResponse<byte[]> last;

  /** Signs in through the start page; the answer is its redirect. */
  static Browser signedIn(String name, String password) throws Exception {
    Browser b = new Browser();
    b.post("/logout.jsp", "YGZH", name, "YGMM", password);
    return b;
  }

  String get(String path) throws Exception {
    return send(HttpRequest.newBuilder(URI.create(URL + path)).GET());
  }

  /** Posts the fields encoded as a GB2312 page's form sends them. */
  String post(String path, String... fields) throws Exception {
    StringBuilder body = new StringBuilder();
    for (int i = 0; i < fields.length; i += 2) {
      body.append(i > 0 ? "&" : "").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], GBK));
    }
    return send(HttpRequest.newBuilder(URI.create(URL + path))
        .header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString(body.toString())));
  }

  private String send(HttpRequest.Builder request) throws Exception {
    last = client.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
    return new String(last.body(), GBK);
  }

  String location() {
    return last.headers().firstValue("Location").orElse("");
  }

  /** The values of the first column that the query gives, read from the program's database. */
  static List<String> query(String sql, Object... params) throws Exception {
    DataConn conn = new DataConn();
    try (PreparedStatement ps = conn.getConnection().prepareStatement(sql)) {
      for (int i = 0; i < params.length; i++) {
        ps.setObject(i + 1, params[i]);
      }
      List<String> values = new ArrayList<>();
      ResultSet rs = ps.executeQuery();
      while (rs.next()) {
        values.add(rs.getString(1));
      }
      return values;
    } finally {
      conn.close();
    }
  }
}
