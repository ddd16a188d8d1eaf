/*
 * Opens JDBC connections using url, user and password from database.properties on the classpath.
 * The static block loads these settings once, when the class is first used, and opens a temporary
 * connection. If no YG table is found, it runs the script named by the init property; any failure
 * there makes the class unusable. Each instance then owns one connection that its user must close.
 */
package com.ijipin.database;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * 数据库连接: 按 database.properties 中的 url, user, password 打开一个 JDBC 连接.
 * 数据库里还没有表时, 先执行 init 设置的脚本(建表和初始数据).
 */
public class DataConn {
  private static final Properties settings = new Properties();

  static {
    try (InputStream in = DataConn.class.getResourceAsStream("/database.properties")) {
      settings.load(in);
      try (Connection c = open()) {
        // Whether table YG exists decides if the init script runs.
        if (!c.getMetaData().getTables(null, null, "YG", null).next()) {
          c.createStatement().execute("RUNSCRIPT FROM '" + settings.getProperty("init") + "'");
        }
      }
    } catch (Exception e) {
      // After this error, every later use of DataConn throws NoClassDefFoundError.
      throw new ExceptionInInitializerError(e);
    }
  }

  private Connection conn;

  public DataConn() throws SQLException {
    conn = open();
  }

  private static Connection open() throws SQLException {
    return DriverManager.getConnection(settings.getProperty("url"),
        settings.getProperty("user"), settings.getProperty("password"));
  }

  public Connection getConnection() {
    return conn;
  }

  /**
   * Close errors are printed and not rethrown.
   */
  public void close() {
    try {
      conn.close();
    } catch (SQLException e) {
      System.out.println("Error=" + e);
    }
  }
}
