/*
 * Reads rows of table KHFZ into KHFZInfo objects through the inherited select, either filtered by
 * a caller's condition or all rows sorted by FZID.
 */
package com.ijipin.crm;

import com.ijipin.database.DataBase;
import com.ijipin.database.DataConn;

import java.util.ArrayList;

/** 客户分组 */
public class KHFZ extends DataBase {

  public KHFZ(DataConn conn) {
    super(conn);
  }

  /**
   * where is placed after WHERE as raw SQL, so it must be a complete condition; "1=1" returns
   * every row.
   */
  public ArrayList getList(String where) throws Exception {
    return select(KHFZInfo.class, "SELECT * FROM KHFZ WHERE " + where);
  }

  public ArrayList getList() throws Exception {
    return select(KHFZInfo.class, "SELECT * FROM KHFZ ORDER BY FZID");
  }
}
