/*
 * One YG row; PFLJ is printed as a directory prefix for the stylesheet link in the user picker
 * page.
 */
package com.ijipin.system;

/** 用户: 编号, 姓名, 皮肤目录 */
public class UserInfor {
  private int YGID;
  private String YGXM;
  private String PFLJ;

  public int getYGID() { return YGID; }
  public String getYGXM() { return YGXM; }
  public String getPFLJ() { return PFLJ; }
}
