package com.ijipin.tool;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 请求参数与日期的转换 */
public class Convert {

  /** null 或空串为 "0" */
  public static String toZeroStr(String s) {
    return s == null || s.equals("") ? "0" : s;
  }

  /** null 为空串 */
  public static String toSpaceStr(String s) {
    return s == null ? "" : s;
  }

  /** 容器按 ISO-8859-1 读出的参数重新按 GBK 解读; null 为空串 */
  public static String toGBK(String s) {
    return s == null ? "" : new String(s.getBytes(StandardCharsets.ISO_8859_1), Charset.forName("GBK"));
  }

  /** 写入 HTML 的文本: & < > " ' 转义; null 为 null */
  public static String toHtml(String s) {
    return s == null ? null : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;").replace("'", "&#39;");
  }

  /** 写入 JavaScript 字符串的文本: 引号, 反斜杠, 换行, < > & 写成 \\uXXXX; null 为 null */
  public static String toJs(String s) {
    if (s == null) {
      return null;
    }
    StringBuffer sb = new StringBuffer(s.length());
    for (char c : s.toCharArray()) {
      sb.append("\\'\"\r\n<>&".indexOf(c) < 0 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
    }
    return sb.toString();
  }

  /** 日期为 yyyy-MM-dd */
  public static String dateToString(Date d) {
    return new SimpleDateFormat("yyyy-MM-dd").format(d);
  }
}
