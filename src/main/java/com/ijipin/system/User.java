/*
 * Reads rows of table YG: a list by raw condition, or the single row whose YGZH and YGMM equal the
 * given values.
 */
package com.ijipin.system;

import com.ijipin.database.DataBase;
import com.ijipin.database.DataConn;

import java.util.ArrayList;

/** 用户(员工) */
public class User extends DataBase {

  public User(DataConn conn) {
    super(conn);
  }

  public ArrayList getList(String where) throws Exception {
    return select(UserInfor.class, "SELECT * FROM YG WHERE " + where);
  }

  /** 登录: 用户名和密码相符的用户, 否则为 null */
  public UserInfor getInfor(String name, String password) throws Exception {
    // Both values are bound as parameters and must equal the stored ones; no match returns null.
    return (UserInfor) first(select(UserInfor.class, "SELECT * FROM YG WHERE YGZH=? AND YGMM=?", name, password));
  }
}
