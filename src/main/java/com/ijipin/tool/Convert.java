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

  /** 日期为 yyyy-MM-dd */
  public static String dateToString(Date d) {
    return new SimpleDateFormat("yyyy-MM-dd").format(d);
  }
}
