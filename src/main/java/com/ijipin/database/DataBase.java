/*
 * Base for the table classes. select runs a prepared query and turns each row into a new instance
 * of an info class by setting the declared field named after each column label. execute runs a
 * change and stores a status text in message and any generated key in newKey. insert and update
 * build statements from a field list and ready-made SQL value strings, while delete binds its keys
 * as parameters. message and newKey describe only the most recent call on the object.
 */
package com.ijipin.database;

import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * 数据类的基类: 查询结果按列名填入信息类的同名字段;
 * 添加, 修改, 删除的结果记在 message 中.
 */
public class DataBase {
  /**
   * One connection shared by every call on this object; the caller opens and closes it.
   */
  protected DataConn conn;
  protected String message = "";
  /**
   * Keeps its old value when a statement generates no key, so after a non-insert it may still
   * belong to an earlier insert.
   */
  protected int newKey = 0;

  public DataBase(DataConn conn) {
    this.conn = conn;
  }

  /** 最近一次添加, 修改或删除的结果 */
  public String getMessage() {
    return message;
  }

  /** 最近一次添加的记录的主键 */
  public int getNewKey() {
    return newKey;
  }

  /**
   * params bind to the ? placeholders in order, starting at index 1.
   */
  protected ArrayList select(Class infoClass, String sql, Object... params) throws Exception {
    ArrayList list = new ArrayList();
    try (PreparedStatement ps = conn.getConnection().prepareStatement(sql)) {
      for (int i = 0; i < params.length; i++) {
        ps.setObject(i + 1, params[i]);
      }
      ResultSet rs = ps.executeQuery();
      ResultSetMetaData md = rs.getMetaData();
      while (rs.next()) {
        // The info class needs a no-argument constructor, or every call throws.
        Object infor = infoClass.getDeclaredConstructor().newInstance();
        for (int i = 1; i <= md.getColumnCount(); i++) {
          try {
            // getDeclaredField finds only fields declared on infoClass itself, with the exact
            // name; a missing field throws NoSuchFieldException, caught below so the column is
            // skipped.
            Field f = infoClass.getDeclaredField(md.getColumnLabel(i));
            f.setAccessible(true);
            // For primitive fields Field.set unboxes; a null value or a mismatched type throws
            // IllegalArgumentException and aborts the whole select.
            f.set(infor, rs.getObject(i));
          } catch (NoSuchFieldException e) {
            // 信息类不取的列
          }
        }
        list.add(infor);
      }
    }
    return list;
  }

  protected static Object first(ArrayList list) {
    // Gives null for an empty list, so the getInfor methods return null when nothing matches.
    return list.isEmpty() ? null : list.get(0);
  }

  /** 执行添加, 修改或删除; 有记录受影响时成功 */
  protected boolean execute(String action, String sql, Object... params) {
    // RETURN_GENERATED_KEYS lets an insert report the key the database assigned.
    try (PreparedStatement ps = conn.getConnection().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
      for (int i = 0; i < params.length; i++) {
        ps.setObject(i + 1, params[i]);
      }
      // True only when at least one row changed; an UPDATE whose WHERE matches nothing counts 0
      // rows and yields false.
      boolean done = ps.executeUpdate() > 0;
      ResultSet keys = ps.getGeneratedKeys();
      if (keys.next()) {
        newKey = keys.getInt(1);
      }
      // Status is the action name plus a success text, or a failure text saying no record matched.
      message = action + (done ? "成功!" : "失败: 没有相应的记录!");
      return done;
    } catch (SQLException e) {
      System.out.println("Error=" + e);
      message = action + "失败!";
      return false;
    }
  }

  /** 添加: values 是页面生成的 SQL 值, 跳过第 0 个(主键) */
  protected boolean insert(String table, String[] fields, String[] values) {
    StringBuffer names = new StringBuffer();
    StringBuffer sqlValues = new StringBuffer();
    // Starts at 1 so the key column is left to the database. The values are pasted unchanged and
    // must already be SQL literals: fields {A,B,C} with values {"0","'x'","5"} give INSERT INTO T
    // (B,C) VALUES ('x',5).
    for (int i = 1; i < fields.length; i++) {
      names.append(i > 1 ? "," : "").append(fields[i]);
      sqlValues.append(i > 1 ? "," : "").append(values[i]);
    }
    return execute("添加", "INSERT INTO " + table + " (" + names + ") VALUES (" + sqlValues + ")");
  }

  /** 修改: 第 0 个值是主键 */
  protected boolean update(String table, String[] fields, String[] values) {
    StringBuffer sets = new StringBuffer();
    for (int i = 1; i < fields.length; i++) {
      // Each pair is pasted as field=value, so values must be SQL literals here too.
      sets.append(i > 1 ? "," : "").append(fields[i]).append("=").append(values[i]);
    }
    // values[0] is bound as a parameter rather than pasted, so it must be the bare key, not a
    // quoted literal.
    return execute("修改", "UPDATE " + table + " SET " + sets + " WHERE " + fields[0] + "=?", values[0]);
  }

  /** 删除主键在 ids 中的记录 */
  protected boolean delete(String table, String key, String[] ids) {
    if (ids == null || ids.length == 0) {
      message = "删除失败: 没有选择记录!";
      return false;
    }
    // One placeholder per id: three ids give "?,?,?".
    StringBuffer marks = new StringBuffer("?");
    for (int i = 1; i < ids.length; i++) {
      marks.append(",?");
    }
    // The cast to Object[] spreads the ids into params instead of passing the array as one
    // argument.
    return execute("删除", "DELETE FROM " + table + " WHERE " + key + " IN (" + marks + ")", (Object[]) ids);
  }
}
