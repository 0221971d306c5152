/*
 * Turns the table descriptions in HomeDBStructure.json, read from the app's base resource path,
 * into one CREATE TABLE statement per table, kept alongside the table names and a schema version.
 * All parsing happens once, in the private constructor, and getInstance caches the result in a
 * static field until reset clears it, so the next getInstance call reads the file again. The
 * setters replace the lists and version that the getters return afterwards.
 */
package com.brimemex.supporting_modules.DataBase.home;

import android.content.Context;

import com.brimemex.bb_modules.toc.main_toc.JsonTocParser;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.supporting_modules.utils.io.JSONReader;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReadHomeDataBaseSchema extends JsonTocParser {

	/**
	 * Stays null until a getInstance call constructs without throwing; reset sets it back to null.
	 */
	private static ReadHomeDataBaseSchema instance;
	private ArrayList <String> tableList;
	private ArrayList <String> tableName;
	/**
	 * Stays 0 when no table entry has a positive Data_Base_Version.
	 */
	private int dataBaseVersion;


	private  ReadHomeDataBaseSchema(Context context) 
	{
		try {
			JSONArray objDataBaseSchema = JSONReader.readJsonFileToArray(Constants.getBaseResoursePath(context)+File.separator+"HomeDBStructure.json");
			tableList=new ArrayList<String>();
			tableName=new ArrayList <String>();

			for (int Tablecount=0;Tablecount<objDataBaseSchema.length();Tablecount++)
			{
				StringBuilder sb=new StringBuilder();
				sb.append("create table ");
				JSONObject data =(JSONObject)objDataBaseSchema.get(Tablecount);
				sb.append(data.get("Table_Name"));
				// optInt gives 0 for a missing or non-numeric version, so only positive values
				// overwrite, and the last one wins: versions 0, 3 and 5 across three tables leave
				// 5.
				if(data.optInt("Data_Base_Version")>0)
					dataBaseVersion = data.optInt("Data_Base_Version");
				// Names are added in file order, so tableName.get(i) names the table whose
				// statement is tableList.get(i).
				tableName.add(data.getString("Table_Name"));
				sb.append(" (");
				JSONArray newArray =(JSONArray) data.get("Fields");
				for(int FieldCount=0;FieldCount<newArray.length();FieldCount++)
				{
					sb.append(((JSONObject)newArray.get(FieldCount)).get("Col_Name"));		
					sb.append(" "+((JSONObject)newArray.get(FieldCount)).get("Col_Type"));
					// get throws when Col_constraints is absent, so every field entry needs the
					// key even if its value is empty; an empty string adds nothing after the type.
					if(!((JSONObject)newArray.get(FieldCount)).get("Col_constraints").equals(""))	
					{
						sb.append(" "+((JSONObject)newArray.get(FieldCount)).get("Col_constraints"));
					}
					sb.append(",");
				}
				sb.append("");

				String table=sb.toString();
				// Every field ends with a comma, so dropping the last character and adding the
				// closing bracket turns "create table T (id INTEGER primary key,name TEXT," into
				// "create table T (id INTEGER primary key,name TEXT);".
				table=table.substring(0,  table.length()-1).concat(");");
				tableList.add(table);
				System.out.println(table);
			}

		} catch (Exception e) {
			// Any failure stops the loop and is passed on, so no partial schema is kept.
			e.printStackTrace();
			throw new IllegalStateException("Unable to read HomeDBStructure.json", e);
		}

	}

	/**
	 * The Context is used only when no instance is cached; later calls ignore it.
	 */
	public static ReadHomeDataBaseSchema getInstance(Context context) 
	{
		if(instance==null)
			instance =  new ReadHomeDataBaseSchema(context);

		return instance;

	}

	public static void reset()
	{
		instance=null;
	}

	/**
	 * @return the tableList
	 */
	public ArrayList<String> getTableList() {
		return tableList;
	}

	/**
	 * @param tableList the tableList to set
	 */
	public void setTableList(ArrayList<String> tableList) {
		this.tableList = tableList;
	}

	/**
	 * @return the tableName
	 */
	public ArrayList<String> getTableName() {
		return tableName;
	}

	/**
	 * @param tableName the tableName to set
	 */
	public void setTableName(ArrayList<String> tableName) {
		this.tableName = tableName;
	}

	/**
	 * @return the dataBaseVersion
	 */
	public int getDataBaseVersion() {
		return dataBaseVersion;
	}

	/**
	 * @param dataBaseVersion the dataBaseVersion to set
	 */
	public void setDataBaseVersion(int dataBaseVersion) {
		this.dataBaseVersion = dataBaseVersion;
	}


}
