package com.ijipin.tool;

/** 页面上用的信息 */
public class Message {
  /** 页面标题 */
  public static final String COMPANY_NAME = "客户关系管理系统";
}
