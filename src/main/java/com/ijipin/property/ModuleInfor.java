/*
 * Holds one SX row; select fills these four fields by column label and skips other SX columns.
 */
package com.ijipin.property;

/** 模块: 名称, 链接(相对于根目录), 是否只对栏目管理员开放(SXGLBJ=1) */
public class ModuleInfor {
  private int SXID;
  private String SXMC;
  private String SXLJ;
  private int SXGLBJ;

  public int getSXID() { return SXID; }
  public String getSXMC() { return SXMC; }
  public String getSXLJ() { return SXLJ; }
  public int getSXGLBJ() { return SXGLBJ; }
}
