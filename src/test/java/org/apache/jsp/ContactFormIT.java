/*
 * Reads KHLX_update.jsp as the admin in its VIEW, UPDATE and ADD modes and matches exact field
 * markup, spacing included, so any markup change in the form breaks these checks. It relies on
 * seeded contact 2 and customer 3, and on ContactListIT.addWithMarks for a row holding special
 * characters.
 */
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
    // In VIEW mode the field ends in readonly and no save button is rendered.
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
    // The ADD form receives the bare customer id in LXKH, unlike the "0,id,0" form the control
    // page is sent.
    assertTrue(page.contains("name=\"LXKH\" value=\"3\""));
    assertTrue(page.contains("name=\"LXKHstr\"  value=\"东方电子\""));
    assertTrue(page.contains("name=\"LXBH\"  value=\"[由系统生成]\""));
  }

  @Test
  public void storedTextIsShownAsText() throws Exception {
    Browser b = ContactListIT.admin();
    // addWithMarks returns the unique name, which is then turned into the row's LXID.
    String id = Browser.query("SELECT LXID FROM KHLX WHERE LXMC=?", ContactListIT.addWithMarks(b)).get(0);
    String page = b.get(FORM + "?ACTION=UPDATE&KEY=" + id);
    // Ampersand, quotes and angle brackets come back as entities, in the input's value and in the
    // textarea alike.
    assertTrue(page, page.contains("name=\"LXMC\"  value=\"Tom &amp; &quot;Jerry&quot; &lt;Ltd&gt;"));
    assertTrue(page, page.contains(">见&lt;合同&gt; &amp; &quot;附件&quot;</textArea>"));
  }

  @Test
  public void anUnknownContactShowsAnEmptyForm() throws Exception {
    // A key with no row gives blank fields rather than an error page.
    String page = ContactListIT.admin().get(FORM + "?ACTION=VIEW&KEY=999999");
    assertTrue(page.contains("name=\"LXMC\"  value=\"\""));
    assertTrue(page.contains("name=\"LXKHstr\"  value=\"\""));
  }
}
