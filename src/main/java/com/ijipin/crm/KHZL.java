/*
 * Reads and writes table KHZL. Queries take a raw condition or return all rows sorted by KHID, and
 * getInfor keeps only the first match. add, transat_add and update send FIELDS with SQL value
 * strings to the DataBase helpers; delete binds the chosen KHID values.
 */
package com.ijipin.crm;

import com.ijipin.database.DataBase;
import com.ijipin.database.DataConn;

import java.util.ArrayList;

/** 客户资料 */
public class KHZL extends DataBase {
  /**
   * 17 columns, with KHID at index 0; values arrays must follow this order.
   */
  private static final String[] FIELDS = {"KHID", "KHBH", "KHFZ", "KHMC", "KHSX", "KHDH", "KHCZ", "KHDZ",
      "KHYB", "KHWZ", "KHYJ", "KHGX", "KHBZ", "KHRY", "KHRYXM", "KHRQ", "KHDS"};

  public KHZL(DataConn conn) {
    super(conn);
  }

  /**
   * Returns null when the condition matches no row; with several matches the first row from the
   * database is kept.
   */
  public KHZLInfo getInfor(String where) throws Exception {
    return (KHZLInfo) first(getList(where));
  }

  public ArrayList getList(String where) throws Exception {
    return select(KHZLInfo.class, "SELECT * FROM KHZL WHERE " + where);
  }

  public ArrayList getList() throws Exception {
    return select(KHZLInfo.class, "SELECT * FROM KHZL ORDER BY KHID");
  }

  /**
   * insert skips values[0], so the database assigns KHID.
   */
  public boolean add(String[] values) {
    return insert("KHZL", FIELDS, values);
  }

  /** 转入别的用户的客户, 与添加相同 */
  public boolean transat_add(String[] values) {
    // Same statement and result as add.
    return add(values);
  }

  public boolean update(String[] values) {
    return update("KHZL", FIELDS, values);
  }

  public boolean delete(String[] ids) {
    return delete("KHZL", "KHID", ids);
  }
}
