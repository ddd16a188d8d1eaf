/*
 * Holds one KHZL row, filled by select through field names equal to column labels. KHSX, KHRY and
 * KHRQ, which KHZL writes, have no field here and are skipped when reading.
 */
package com.ijipin.crm;

/** 客户资料的一条记录 */
public class KHZLInfo {
  private int KHID;
  private String KHBH;
  /**
   * int field: a null KHFZ column makes Field.set throw during select.
   */
  private int KHFZ;
  private String KHMC;
  private String KHDH;
  private String KHCZ;
  private String KHDZ;
  private String KHYB;
  private String KHWZ;
  private String KHYJ;
  private String KHGX;
  private String KHBZ;
  private String KHRYXM;
  private String KHDS;

  public int getKHID() { return KHID; }
  public String getKHBH() { return KHBH; }
  public int getKHFZ() { return KHFZ; }
  public String getKHMC() { return KHMC; }
  public String getKHDH() { return KHDH; }
  public String getKHCZ() { return KHCZ; }
  public String getKHDZ() { return KHDZ; }
  public String getKHYB() { return KHYB; }
  public String getKHWZ() { return KHWZ; }
  public String getKHYJ() { return KHYJ; }
  public String getKHGX() { return KHGX; }
  public String getKHBZ() { return KHBZ; }
  public String getKHRYXM() { return KHRYXM; }
  public String getKHDS() { return KHDS; }
}
