/*
 * Reads and writes table KHLX. The paged getList first counts the matching rows into a PageInfor
 * kept in pageInfor, then fetches that page with LIMIT and OFFSET, and getPageInfor reports it
 * afterwards. add, update and delete pass FIELDS and SQL value strings to the DataBase helpers,
 * which record the outcome for getMessage.
 */
package com.ijipin.crm;

import com.ijipin.database.DataBase;
import com.ijipin.database.DataConn;
import com.ijipin.database.PageInfor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/** 客户联系人 */
public class KHLX extends DataBase {
  /**
   * Column order shared by add and update: index 0 is the key LXID, and every values array must
   * line up with these 19 entries one to one.
   */
  private static final String[] FIELDS = {"LXID", "LXBH", "LXKH", "LXBM", "LXZW", "LXMC", "LXCW", "LXZY",
      "LXBGDH", "LXYDDH", "LXYJ", "LXQT", "LXSR", "LXTX", "LXTXTS", "LXBZ", "LXRY", "LXRYXM", "LXRQ"};
  private static final int PAGE_SIZE = 10;
  private PageInfor pageInfor;

  public KHLX(DataConn conn) {
    super(conn);
  }

  /** 一页联系人; order 为 1 时升序, 否则降序 */
  public ArrayList getList(String where, String orderField, int order, int page) throws Exception {
    try (PreparedStatement ps = conn.getConnection().prepareStatement("SELECT COUNT(*) FROM KHLX WHERE " + where)) {
      ResultSet rs = ps.executeQuery();
      rs.next();
      // PageInfor clamps the page, so page 0 or a page past the end still gives a usable
      // currentPage.
      pageInfor = new PageInfor(rs.getInt(1), PAGE_SIZE, page);
    }
    // Offset example: 25 matching rows and page 3 give currentPage 3 and OFFSET (3-1)*10 = 20, so
    // rows 21 to 25 come back; with 0 rows currentPage is 1 and OFFSET is 0.
    return select(KHLXInfo.class, "SELECT * FROM KHLX WHERE " + where + " ORDER BY " + orderField
        + (order == 1 ? "" : " DESC") + " LIMIT ? OFFSET ?", PAGE_SIZE, (pageInfor.getCurrentPage() - 1) * PAGE_SIZE);
  }

  /** 最近一次分页查询的分页信息 */
  public PageInfor getPageInfor() {
    return pageInfor;
  }

  /**
   * Returns null when no row has this LXID.
   */
  public KHLXInfo getInfor(int id) throws Exception {
    return (KHLXInfo) first(select(KHLXInfo.class, "SELECT * FROM KHLX WHERE LXID=?", id));
  }

  public ArrayList getList(String where) throws Exception {
    return select(KHLXInfo.class, "SELECT * FROM KHLX WHERE " + where);
  }

  public boolean add(String[] values) {
    return insert("KHLX", FIELDS, values);
  }

  public boolean update(String[] values) {
    return update("KHLX", FIELDS, values);
  }

  /**
   * A null or empty ids array fails with a message and sends no SQL.
   */
  public boolean delete(String[] ids) {
    return delete("KHLX", "LXID", ids);
  }

  public boolean deleteByCondition(String where) {
    return execute("删除", "DELETE FROM KHLX WHERE " + where);
  }
}
