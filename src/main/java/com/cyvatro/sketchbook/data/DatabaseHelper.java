/*
 * Wraps one private SQLite file shared process-wide, opened by the first getInstance call. Rows
 * travel as String arrays matched by position to the table's column order, which inserts and
 * full-row updates read from an unfiltered query first. Multi-row inserts share one transaction
 * that commits only if every insert succeeded; updates match rows where one column equals a bound
 * value.
 */
package com.cyvatro.sketchbook.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DatabaseHelper {
	private static DatabaseHelper inst = null;
	private SQLiteDatabase mDb;
	private String mFileName = "SketchBookMobile.db";

	public static DatabaseHelper getInstance(Context ctx)
	{
		// Only the first call opens the database; Contexts passed on later calls are ignored.
		if (inst == null)
		{
			inst = new DatabaseHelper (ctx);
		}
		return inst;
	}

	private DatabaseHelper (Context ctx)
	{		
		mDb = ctx.openOrCreateDatabase(mFileName, Context.MODE_PRIVATE, 
					new DatabaseCursorFactory(this));
	}
	
	public boolean tableExists (String tableName)  
	{
		   boolean result = false;  
		   if(tableName == null)
		   {
		     return false;
		   }
		   Cursor c = null;
		   try  
		   { 
		     // Counts sqlite_master entries of type table whose name equals the trimmed argument,
		     // bound as a parameter; a null name or any exception yields false.
		     String str = 
		            "select count(*) as c from Sqlite_master " + 
		            " where type ='table' and name =?";
		     c = mDb.rawQuery(str, new String[] { tableName.trim() });  
		     if(c.moveToNext())  
		     {  
		        int count = c.getInt(0);
		        if ( count > 0 )
		        {  
		           result = true;  
		        }  
		     }   
		     c.close();  
		   }  
		   catch (Exception e)  
		   {}    
		   return result;
	}	
	
	public void createTable (String tableName, String[] columns)
	{
		// Every column is declared VARCHAR, so table t with columns id and name gives CREATE TABLE
		// IF NOT EXISTS t (id VARCHAR,name VARCHAR); and an existing table is left untouched.
		String defval = "VARCHAR";
		StringBuffer str = new StringBuffer("CREATE TABLE IF NOT EXISTS ");
		str.append(tableName);
		str.append(" (");
		for (int i=0; i<columns.length; i++){
			str.append(columns[i]);
			str.append(" ");					
			str.append(defval);
			if (i != (columns.length - 1)) {
				str.append(",");
			}
		}
		str.append(");");
		
		mDb.execSQL(str.toString());
	}
	  
	//get the table content of the entire table
	public ArrayList query(String tableName)
	{		
		// All columns of all rows are read; each row becomes a String array sized to the column
		// count, and an empty table yields an empty list.
		Cursor c = mDb.query(tableName, null, null, null, null, null, null);
		int rown = c.getCount();
		int coln = c.getColumnCount();
		c.moveToFirst();
		
		ArrayList all = new ArrayList();
		for(int i = 0; i < rown; i++)
		{
			String[] row = new String[coln];
			for(int j = 0; j < coln; j++)
			{
				row[j] = c.getString(j);				
			}
			all.add(row);
			c.moveToNext();
		}
		
		c.close();
		return all;
	}
	
	//insert multi rows and make sure it's an atomic transaction
	public boolean insertRows (String tableName, String[][] rows)
	{
		Cursor c = mDb.query(tableName, null, null, null, null, null, null);
		String[] labels = c.getColumnNames();
		c.close();
		
		mDb.beginTransaction();
		
		boolean success = true;
		
		try {
			for (int i=0; i<rows.length; i++){
				String[] row = rows[i];
				final ContentValues initialValues = new ContentValues();			
				// Values take column names by index, so a row may be shorter than the table but
				// not longer; missing columns are left unset.
				for (int j=0; j<row.length; j++){
					String key = labels[j];
					String value = row[j];
					initialValues.put(key, value);
				}
			
				long rowID = mDb.insert(tableName, null, initialValues);
			
				// insert returns -1 on failure; later rows are still tried, but the cleared flag
				// stops the commit, so endTransaction rolls every row back.
				if (rowID == -1)
				{
					success = false;
				}
			}
		
			if (success)
			{
				mDb.setTransactionSuccessful();
			}
		} finally {
			mDb.endTransaction();
		}
        return success;
	}
	
	//update one row of the table
	public boolean updateRow (String tableName, String queryLabel, String queryValue, String[] row)
	{	
		boolean success = false;
		final ContentValues args = new ContentValues();		
		Cursor c = mDb.query(tableName, null, null, null, null, null, null);
		String[] labels = c.getColumnNames();		
		// A full row, one value per column in table order, is required; any other length returns
		// false with nothing changed.
		if (row.length != labels.length)
		{
			c.close();
			return success;
		}
		
		for (int j=0; j<row.length; j++){
			String key = labels[j];
			String value = row[j];
			args.put(key, value);
		}
        //begin the update
        
        StringBuffer whereClause = new StringBuffer("");
        // The where clause is label=? with the value bound, e.g. label id and value 7 update rows
        // whose id equals '7'.
        whereClause.append(queryLabel);
        whereClause.append("=");
        whereClause.append("?");
        mDb.update(tableName, args, whereClause.toString(), new String[] { String.valueOf(queryValue) });        

		c.close();
	
        success = true;
		return success;
}	
	
	//update one row of the table
	public boolean updateRowWithColumns (String tableName, String queryLabel, String queryValue, 
						String[] columns,String[] values)
	{	
		boolean success = false;
		
		// Columns and values pair by index; a length mismatch returns false before the table is
		// touched, and columns not named keep their values.
		if (values.length != columns.length)
		{
			return success;
		}

        Cursor c = mDb.query(tableName, null, null, null, null, null, null);
		
		// begin the update


		final ContentValues args = new ContentValues();
		for (int i=0; i<values.length; i++)
		{
			args.put(columns[i], values[i]);
		}
		
        StringBuffer whereClause = new StringBuffer("");
        whereClause.append(queryLabel);
        whereClause.append("=");
        whereClause.append("?");
		
        mDb.update(tableName, args, whereClause.toString(), new String[] { String.valueOf(queryValue) });
		
		c.close();
	
		success = true;
		return success;
	}	
	
	public boolean close()
	{
		mDb.close();
		return false;
	}

	
}
