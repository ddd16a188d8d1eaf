package org.apache.jsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** KHZL_transat.jsp, the user picker it opens, and KHZL_transat_control.jsp */
public class TransferIT {

  @Test
  public void theFormCarriesTheChosenCustomers() throws Exception {
    Browser b = Browser.signedIn("admin", "admin");
    assertTrue(b.get(Browser.KH + "KHZL_transat.jsp?C_ID=1&C_ID=2").contains("<input type=\"hidden\" name=\"C_id\" value=\"0,1,2\">"));
    assertTrue(b.get(Browser.KH + "KHZL_transat.jsp").contains("错误:没有客户资料!"));
  }

  @Test
  public void theUserPickerListsTheUsersForTheOpenersFields() throws Exception {
    String page = Browser.signedIn("admin", "admin")
        .get("/share/select/win_user_mult.jsp?obj_id=document.form.YGID&obj_name=document.form.YGMC");
    assertTrue(page.contains("<option value=\"1\">张经理</option>"));
    assertTrue(page.contains("<option value=\"2\">李职员</option>"));
    assertTrue(page.contains("name=\"obj1\" value=\"document.form.YGID\""));
    assertTrue(page.contains("name=\"obj2\" value=\"document.form.YGMC\""));
    assertFalse(page.contains("eval("));
  }

  @Test
  public void theListsTypeGoesIntoTheScriptAsText() throws Exception {
    String page = Browser.signedIn("admin", "admin")
        .post(Browser.KH + "KHZL_transat_control.jsp", "C_id", "0", "YGID", "0", "type", "0'");
    assertTrue(page, page.contains("window.location.replace('KHZL_index.jsp?type=0\\u0027');"));
  }

  @Test
  public void eachCustomerIsCopiedWithItsContactsToEachChosenUser() throws Exception {
    Browser b = Browser.signedIn("admin", "admin");
    String customer = CustomerControlIT.add(b, "转移" + System.nanoTime());
    b.post(Browser.KH + "KHLX_control.jsp", "ACTION", "ADD", "LXKH", "0," + customer + ",0", "LXMC", "转移联系人");

    String page = b.post(Browser.KH + "KHZL_transat_control.jsp", "C_id", "0," + customer, "YGID", "0,1,2,0");
    assertTrue(page, page.contains("alert('正确添加了 2个记录\\n添加上出错误的数目:0 个');"));

    String name = Browser.query("SELECT KHMC FROM KHZL WHERE KHID=?", customer).get(0);
    List<String> copies = Browser.query("SELECT KHID FROM KHZL WHERE KHMC=? AND KHID<>? ORDER BY KHRY", name, customer);
    assertEquals(2, copies.size());
    assertEquals(Arrays.asList("1|张经理|0|[资料由张经理转入]", "2|李职员|0|[资料由张经理转入]"),
        Browser.query("SELECT KHRY||'|'||KHRYXM||'|'||KHSX||'|'||KHBZ FROM KHZL WHERE KHID IN (?,?) ORDER BY KHRY",
            copies.get(0), copies.get(1)));
    for (int i = 0; i < 2; i++) {
      assertEquals(Arrays.asList("转移联系人|" + (i + 1)),
          Browser.query("SELECT LXMC||'|'||LXRY FROM KHLX WHERE LXKH=?", "0," + copies.get(i) + ",0"));
    }
  }
}
