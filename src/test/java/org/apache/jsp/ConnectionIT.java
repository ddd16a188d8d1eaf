package org.apache.jsp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Each page closes the database connections that it opens, on every way out. */
public class ConnectionIT {

  static String sessions() throws Exception {
    return Browser.query("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS").get(0);
  }

  @Test
  public void noPageLeavesAConnectionOpen() throws Exception {
    Browser staff = Browser.signedIn("staff", "staff");
    Browser admin = Browser.signedIn("admin", "admin");
    String before = sessions();
    // the contacts module turns a non-manager away
    staff.get(Browser.KH + "KHLX_index.jsp?second_barid=2");
    staff.get(Browser.KH + "KHLX_update.jsp?second_barid=2&ACTION=VIEW&KEY=1");
    admin.get(Browser.KH + "KHZL_transat.jsp?second_barid=2&C_ID=1");
    admin.post(Browser.KH + "KHZL_transat_control.jsp", "C_id", "0", "YGID", "0");
    admin.post(Browser.KH + "KHZL_control.jsp?ACTION=DELETE");
    assertEquals(before, sessions());
  }
}
