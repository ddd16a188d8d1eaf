package org.apache.jsp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** KH_select.jsp */
public class CustomerPickerIT {

  @Test
  public void theGroupsAndCustomersAppearWithTheirOwners() throws Exception {
    String page = Browser.signedIn("staff", "staff").get(Browser.KH + "KH_select.jsp?obj_id=document.form.LXKH");
    assertTrue(page.contains("<option value=\"1\">重点客户</option>"));
    // both lists hold the public customers and the user's own
    assertTrue(page.contains("<option value=\"3\">东方电子[李职员]</option>"));
    assertFalse(page.contains("华星公司"));
    assertTrue(page.contains("new Array(\"2\",\"3\",\"东方电子[李职员]\")"));
    assertTrue(page.contains("selected += \",\" + f.options[i].value;"));
    assertFalse(page.contains("eval("));
  }

  @Test
  public void storedNamesGoIntoTheListsAsText() throws Exception {
    Browser b = Browser.signedIn("admin", "admin");
    String stamp = String.valueOf(System.nanoTime());
    String id = CustomerControlIT.add(b, "\"星\" & <伙伴>" + stamp);
    String page = b.get(Browser.KH + "KH_select.jsp");
    assertTrue(page, page.contains("<option value=\"" + id + "\">&quot;星&quot; &amp; &lt;伙伴&gt;" + stamp + "[张经理]</option>"));
    assertTrue(page, page.contains("new Array(\"2\",\"" + id + "\",\"\\u0022星\\u0022 \\u0026 \\u003c伙伴\\u003e" + stamp + "[张经理]\")"));
  }
}
