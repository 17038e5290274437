/*
 * Holds the SQLite database file name and schema version for the app.
 */
package com.belrimex.active_activestation.database;

public class MyDataBaseData {

	 public static final String DATABASE_NAME = "tsmDataBase"; 

	 public static final int DATABASE_VERSION = 2;
  

}
