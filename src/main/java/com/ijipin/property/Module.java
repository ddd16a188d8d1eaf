/*
 * Reads rows of table SX into ModuleInfor objects, either by a raw condition, to which callers add
 * their own ORDER BY, or by SXID, returning null when none matches.
 */
package com.ijipin.property;

import com.ijipin.database.DataBase;
import com.ijipin.database.DataConn;

import java.util.ArrayList;

/** 栏目下的模块 (SXLM: 所属栏目, SXSX: 顺序) */
public class Module extends DataBase {

  public Module(DataConn conn) {
    super(conn);
  }

  public ArrayList getList(String where) throws Exception {
    return select(ModuleInfor.class, "SELECT * FROM SX WHERE " + where);
  }

  public ModuleInfor getInfor(int id) throws Exception {
    return (ModuleInfor) first(select(ModuleInfor.class, "SELECT * FROM SX WHERE SXID=?", id));
  }
}
