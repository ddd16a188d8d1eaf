/*
 * Holds one KHFZ row; select fills FZID and FZMC by matching column labels to these field names.
 */
package com.ijipin.crm;

/** 客户分组的一条记录 */
public class KHFZInfo {
  private int FZID;
  private String FZMC;

  public int getFZID() { return FZID; }
  public String getFZMC() { return FZMC; }
}
