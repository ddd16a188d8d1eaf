/*
 * One LM row, of which select fills only LMID and LMMC.
 */
package com.ijipin.system;

/** 栏目 */
public class BarInfor {
  private int LMID;
  private String LMMC;

  public int getLMID() { return LMID; }
  public String getLMMC() { return LMMC; }
}
