/*
 * Stand-in for org.apache.jasper.runtime.JspException of an old Jasper that no
 * registry serves: the pages only name it in the throws clause of _jspx_init().
 */
package org.apache.jasper.runtime;

public class JspException extends javax.servlet.jsp.JspException {
}
