/*
 * Holds one KHLX row. DataBase.select sets each field whose name equals a result column label, so
 * renaming a field drops that column without error. Columns with no matching field are skipped,
 * and fields with no column keep 0 or null.
 */
package com.ijipin.crm;

/** 客户联系人的一条记录 */
public class KHLXInfo {
  private int LXID;
  private String LXBH;
  private String LXKH;
  private String LXBM;
  private String LXZW;
  private String LXMC;
  private String LXCW;
  private String LXZY;
  private String LXBGDH;
  private String LXYDDH;
  private String LXYJ;
  private String LXQT;
  private String LXSR;
  private String LXTX;
  /**
   * Declared int, so the column value must unbox to int; Field.set throws IllegalArgumentException
   * for a null or for another boxed type such as Long.
   */
  private int LXTXTS;
  private String LXBZ;
  /**
   * Same int rule as LXTXTS: a null LXRY in the table makes select throw.
   */
  private int LXRY;
  private String LXRYXM;
  private String LXRQ;

  public int getLXID() { return LXID; }
  public String getLXBH() { return LXBH; }
  public String getLXKH() { return LXKH; }
  public String getLXBM() { return LXBM; }
  public String getLXZW() { return LXZW; }
  public String getLXMC() { return LXMC; }
  public String getLXCW() { return LXCW; }
  public String getLXZY() { return LXZY; }
  public String getLXBGDH() { return LXBGDH; }
  public String getLXYDDH() { return LXYDDH; }
  public String getLXYJ() { return LXYJ; }
  public String getLXQT() { return LXQT; }
  public String getLXSR() { return LXSR; }
  public String getLXTX() { return LXTX; }
  public int getLXTXTS() { return LXTXTS; }
  public String getLXBZ() { return LXBZ; }
  public int getLXRY() { return LXRY; }
  public String getLXRYXM() { return LXRYXM; }
  public String getLXRQ() { return LXRQ; }
}
