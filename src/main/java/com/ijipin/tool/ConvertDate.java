/*
 * Instance wrapper around Convert.dateToString, giving yyyy-MM-dd.
 */
package com.ijipin.tool;

import java.util.Date;

/** 日期转换 */
public class ConvertDate {

  public String dateToString(Date d) {
    return Convert.dateToString(d);
  }
}
