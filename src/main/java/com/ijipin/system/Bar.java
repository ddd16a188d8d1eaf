/*
 * Looks up rows of table LM: one row by LMID, or the name of the row that a given row's LMFID
 * points to.
 */
package com.ijipin.system;

import com.ijipin.database.DataBase;
import com.ijipin.database.DataConn;

/** 栏目 (LMFID: 上级栏目) */
public class Bar extends DataBase {

  public Bar(DataConn conn) {
    super(conn);
  }

  public BarInfor getInfor(int id) throws Exception {
    return (BarInfor) first(select(BarInfor.class, "SELECT * FROM LM WHERE LMID=?", id));
  }

  /** 上级栏目的名称; 没有上级时为空串 */
  public String getParentBarName(int id) throws Exception {
    // Self-join: C is the row with the given id and P the row whose LMID equals C.LMFID; an
    // unknown id or a missing parent gives no row, hence "".
    BarInfor parent = (BarInfor) first(select(BarInfor.class,
        "SELECT P.* FROM LM P JOIN LM C ON C.LMFID=P.LMID WHERE C.LMID=?", id));
    return parent == null ? "" : parent.getLMMC();
  }
}
