/*
 * Checks the sign-in gate. With no session, each page redirects to logout.jsp, which also serves
 * as the sign-in form; a wrong password gets the form back, and the seed user reaches the list
 * until signing out.
 */
package org.apache.jsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SignInIT {

  @Test
  public void everyPageSendsAVisitorWithNoSessionToTheSignInPage() throws Exception {
    // A new Browser starts with an empty cookie jar, so no session.
    Browser b = new Browser();
    for (String page : new String[] {"crm/kh/KHLX_index.jsp", "crm/kh/KHLX_update.jsp", "crm/kh/KHLX_control.jsp",
        "crm/kh/KHZL_control.jsp", "crm/kh/KHZL_transat.jsp", "crm/kh/KHZL_transat_control.jsp",
        "crm/kh/KH_select.jsp", "share/select/win_user_mult.jsp"}) {
      b.get("/" + page);
      // The page path is the message, so a failure names the page.
      assertEquals(page, 302, b.last.statusCode());
      assertEquals(page, Browser.URL + "/logout.jsp", b.location());
    }
  }

  @Test
  public void aWrongPasswordShowsTheFormAgain() throws Exception {
    Browser b = Browser.signedIn("admin", "wrong");
    assertEquals(200, b.last.statusCode());
    // The password field shows the form came back instead of a redirect.
    assertTrue(new String(b.last.body(), Browser.GBK).contains("name=\"YGMM\""));
    b.get(Browser.KH + "KHLX_index.jsp");
    assertEquals(Browser.URL + "/logout.jsp", b.location());
  }

  @Test
  public void theSeedUserReachesTheContactListUntilSigningOut() throws Exception {
    Browser b = Browser.signedIn("admin", "admin");
    assertEquals(Browser.URL + Browser.KH + "KHLX_index.jsp?second_barid=2", b.location());
    String list = b.get(Browser.KH + "KHLX_index.jsp?second_barid=2");
    assertTrue(list, list.contains("<b>客户关系管理</b>--><b>客户管理</b>"));
    // After logout the same cookies no longer open the list.
    b.get("/logout.jsp");
    b.get(Browser.KH + "KHLX_index.jsp");
    assertEquals(Browser.URL + "/logout.jsp", b.location());
  }
}
