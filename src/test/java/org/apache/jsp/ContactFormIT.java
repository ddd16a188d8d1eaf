package org.apache.jsp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** KHLX_update.jsp */
public class ContactFormIT {
  static final String FORM = Browser.KH + "KHLX_update.jsp";

  @Test
  public void viewShowsTheContactReadOnlyWithItsCustomer() throws Exception {
    String page = ContactListIT.admin().get(FORM + "?ACTION=VIEW&KEY=2");
    assertTrue(page.contains("name=\"LXMC\"  value=\"赵丽\" class=\"tex3\"  maxlength=\"50\" readonly>"));
    assertTrue(page.contains("name=\"LXKHstr\"  value=\"华星公司\""));
    assertTrue(page.contains("name=\"LXCW\" value=\"女士\" checked>"));
    assertFalse(page.contains("buttonSave"));
  }

  @Test
  public void updateShowsItEditable() throws Exception {
    String page = ContactListIT.admin().get(FORM + "?ACTION=UPDATE&KEY=2");
    assertTrue(page.contains("name=\"LXMC\"  value=\"赵丽\" class=\"tex3\"  maxlength=\"50\" >"));
    assertTrue(page.contains("name=\"ACTION\" value=\"UPDATE\""));
    assertTrue(page.contains("buttonSave"));
  }

  @Test
  public void addFillsInTheCustomersName() throws Exception {
    String page = ContactListIT.admin().get(FORM + "?ACTION=ADD&KHID=3");
    assertTrue(page.contains("name=\"LXKH\" value=\"3\""));
    assertTrue(page.contains("name=\"LXKHstr\"  value=\"东方电子\""));
    assertTrue(page.contains("name=\"LXBH\"  value=\"[由系统生成]\""));
  }

  @Test
  public void anUnknownContactShowsAnEmptyForm() throws Exception {
    String page = ContactListIT.admin().get(FORM + "?ACTION=VIEW&KEY=999999");
    assertTrue(page.contains("name=\"LXMC\"  value=\"\""));
    assertTrue(page.contains("name=\"LXKHstr\"  value=\"\""));
  }
}
