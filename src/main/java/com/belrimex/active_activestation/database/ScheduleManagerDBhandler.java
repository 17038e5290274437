/*
 * Stores equipment entries (title and address) and schedule events in one SQLite database, named
 * and versioned by MyDataBaseData. onCreate builds both tables, and an upgrade drops and rebuilds
 * them, so stored rows do not survive a version change. Equipment rows are added one at a time,
 * removed by address, and read back as lists of maps keyed by column name. This class inserts no
 * events: it reads all of them into an EventDataBean array, trimming the start date string to a
 * leading number, or deletes all of them. The read and delete methods close the database before
 * returning, while insertEqip leaves it open.
 */
package com.belrimex.active_activestation.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belrimex.active_activestation.pojo.EventDataBean;

import java.util.ArrayList;
import java.util.HashMap;

public class ScheduleManagerDBhandler extends SQLiteOpenHelper {

   /**
    * Shared by fetchFromEventTable and deleteFromEventInfo, which each assign it a fresh handle
    * and close it before returning.
    */
   SQLiteDatabase sqLiteDatabase;
   ContentValues contentValues;
   Context context;



	public static final String COLUMN_TITLE = "Title";
	public static final String COLUMN_ADRESS = "Address";

	/**
	 * The column names here must match COLUMN_TITLE and COLUMN_ADRESS, because the readers look
	 * columns up by those constants.
	 */
	public static String CREATE_TABLE_EQUIPMENT = "CREATE TABLE equipment(Title TEXT,"
			+ "Address TEXT)";

	public static final String TABLE_EQUIPMENT = "equipment";

	/**
	 * There is no key or uniqueness constraint, so identical events can sit side by side. Id,
	 * UserId and EquipmentId are integer columns but are read back with getString, which returns
	 * them as decimal text.
	 */
	private static final String createTableEvent = "CREATE TABLE EventInfo(Id integer , UserId integer , EquipmentId integer ," +
			"ScheduleName text,Notes text,StartDate text,EndDate text, StartTime text, EndTime text, StartDateString text, EndDateString text)";

	public ScheduleManagerDBhandler(Context context) {
		
		
		// Raising DATABASE_VERSION above the stored version makes the framework call onUpgrade the
		// next time the database is opened.
		super(context, MyDataBaseData.DATABASE_NAME, null,
				MyDataBaseData.DATABASE_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTableEvent);
		db.execSQL(CREATE_TABLE_EQUIPMENT);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Both tables are dropped before onCreate rebuilds them, so every equipment and event row
		// is lost on upgrade. No table refers to another, so the drop order does not matter.
		db.execSQL("DROP TABLE IF EXISTS " + "EventInfo");

		db.execSQL("DROP TABLE IF EXISTS " + "equipment");

		onCreate(db);

	}


	public boolean insertEqip(String Title, String Address) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_TITLE, Title);
		values.put(COLUMN_ADRESS, Address);
		// The row id from insert, which is -1 on failure, is not read. True is returned in every
		// case and the handle stays open.
		db.insert(TABLE_EQUIPMENT, null, values);
		return true;
	}
	
	/**
	 * Reads every equipment row into a map with both Title and Address keys, in cursor order. An
	 * empty table gives an empty list.
	 */
	public ArrayList<HashMap<String, String>> getEquipList() {

		String selectQuery = "Select * from equipment";

		ArrayList<HashMap<String, String>> equipmentList = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(COLUMN_TITLE, cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
				map.put(COLUMN_ADRESS, cursor.getString(cursor.getColumnIndex(COLUMN_ADRESS)));

				equipmentList.add(map);
			} while (cursor.moveToNext());
		}

		cursor.close();
		// After this close, the next getReadableDatabase or getWritableDatabase call reopens the
		// file.
		database.close();
		return equipmentList;
	}
	
	/**
	 * Works like getEquipList, but each map holds only the Address key. getEquipListshort builds
	 * the same result.
	 */
	public ArrayList<HashMap<String, String>> getEquipsAddress() {

		String selectQuery = "Select * from equipment";

		ArrayList<HashMap<String, String>> equipmentListName = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(COLUMN_ADRESS, cursor.getString(cursor.getColumnIndex(COLUMN_ADRESS)));
				equipmentListName.add(map);
			} while (cursor.moveToNext());
		}

		cursor.close();
		database.close();
		return equipmentListName;
	}

	public ArrayList<HashMap<String, String>> getEquipListshort() {

		String selectQuery = "Select * from equipment";

		ArrayList<HashMap<String, String>> equipmentList = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(COLUMN_ADRESS, cursor.getString(cursor.getColumnIndex(COLUMN_ADRESS)));
				equipmentList.add(map);
			} while (cursor.moveToNext());
		}

		cursor.close();
		database.close();
		return equipmentList;
	}

	public void deleteEqip(String add) {
		SQLiteDatabase database = this.getWritableDatabase();
		// Removes every row whose Address equals add, duplicates included. The value is bound as
		// an argument rather than spliced into the SQL text.
		database.execSQL("DELETE FROM equipment WHERE Address= ?", new Object[]{add});
		database.close();;
	}


	/**
	 * Returns one EventDataBean per EventInfo row, in cursor order. With no rows the array has
	 * length 0 and the loop body never runs.
	 */
	public EventDataBean [] fetchFromEventTable() {

		sqLiteDatabase=getReadableDatabase();
		String selectQuery =  "SELECT  * FROM EventInfo";
		Cursor cursor=sqLiteDatabase.rawQuery(selectQuery, null); 
		int count = cursor.getCount();
		// Sizing the array from getCount keeps index i in step with the cursor, which the loop
		// advances one row per pass.
		EventDataBean eventDataBeans []= new EventDataBean[count];


		cursor.moveToFirst();
		for(int i=0;i<cursor.getCount();i++)
		{
			EventDataBean eventDataBean = new EventDataBean();

			// StartDateString is cut at the first '-' and has its leading zeros dropped, e.g.
			// "0042-x" becomes "0042" and then "42". A missing date stays "".
			String sDate = 	cursor.getString(cursor.getColumnIndex("StartDateString"));
			sDate =SplitMyString(sDate);
			if (!sDate.isEmpty()) {
				sDate=formateNumber(sDate);
			}
			eventDataBean.setStartDateString(sDate);

			eventDataBean.setId(cursor.getString(cursor.getColumnIndex("Id")));
			eventDataBean.setUserId(cursor.getString(cursor.getColumnIndex("UserId")));
			eventDataBean.setEquipmentId(cursor.getString(cursor.getColumnIndex("EquipmentId")));
			eventDataBean.setScheduleName(cursor.getString(cursor.getColumnIndex("ScheduleName")));
			eventDataBean.setNotes(cursor.getString(cursor.getColumnIndex("Notes")));
			eventDataBean.setStartDate(cursor.getString(cursor.getColumnIndex("StartDate")));
			eventDataBean.setEndDate(cursor.getString(cursor.getColumnIndex("EndDate")));


			eventDataBean.setStartTime(cursor.getString(cursor.getColumnIndex("StartTime")));
			eventDataBean.setEndTime(cursor.getString(cursor.getColumnIndex("EndTime")));
			eventDataBean.setEndDateString(cursor.getString(cursor.getColumnIndex("EndDateString")));

			eventDataBeans[i]=eventDataBean;

			cursor.moveToNext();

		}

		cursor.close();
		sqLiteDatabase.close();
		return eventDataBeans;

	}

	public void deleteFromEventInfo()
	{
		sqLiteDatabase=getWritableDatabase();
		// A null where clause deletes all rows of EventInfo.
		sqLiteDatabase.delete("EventInfo", null, null);
		sqLiteDatabase.close();
	}


	/**
	 * Gives "" for null, "" or "***", and otherwise the text before the first '-'. For example,
	 * "5-a-b" yields "5", and a value with no '-' comes back whole.
	 */
	public  String SplitMyString(String value)
	{
		String returnStr ="";
		if(value!=null && !value.equals("") && !value.equals("***"))
		{
			String splitArray[] = value.split("-");
			returnStr =splitArray[0];
		}

		return returnStr;
	}

	public  String  formateNumber(String strTemp)
	{
		String strReturn ="";
		// Integer.parseInt throws NumberFormatException for text that is not a decimal int, such
		// as "ab" or "99999999999", and fetchFromEventTable does not catch it. Passing through int
		// drops leading zeros, so "007" becomes "7".
		int i = Integer.parseInt(strTemp);

		strReturn	=Integer.toString(i);


		return strReturn;
	}

	@Override
	public void close() {
		SQLiteDatabase db = this.getReadableDatabase();
		db.close();
	}

}
