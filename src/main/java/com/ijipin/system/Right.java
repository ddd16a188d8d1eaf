/*
 * Answers whether table LMGL holds a row pairing a YGID with an LMID.
 */
package com.ijipin.system;

import com.ijipin.database.DataBase;
import com.ijipin.database.DataConn;

/** 权限: 栏目管理员 */
public class Right extends DataBase {

  public Right(DataConn conn) {
    super(conn);
  }

  public boolean isBarManager(int userId, int barId) throws Exception {
    // Object.class has no field named like the column, so select builds one bare Object per row;
    // only whether the list is empty matters.
    return !select(Object.class, "SELECT 1 FROM LMGL WHERE YGID=? AND LMID=?", userId, barId).isEmpty();
  }
}
