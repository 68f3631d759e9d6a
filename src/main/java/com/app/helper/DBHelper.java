/*
 * Keeps the app's local SQLite database: a nested SQLiteOpenHelper creates every table in
 * TABLE_SCHEMAS and seeds the lookup tables when the file is new, and drops and rebuilds them all
 * when the version rises. The outer class opens one writable database in its constructor. Its
 * insert, update, delete and select helpers share that handle until close() is called. Query
 * results come back from parseCursorToList as lists of Object arrays whose cells are strings, and
 * that method closes the cursor it reads.
 */
package com.app.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DBHelper {
	private Context context;
	/**
	 * Reused across insert calls; each call closes the previous statement before compiling a new
	 * one.
	 */
	private SQLiteStatement insertStmt;
	OpenHelper openHelper;
	/**
	 * Opened once in the constructor; every query helper goes through this handle, so none of them
	 * may be called after close().
	 */
	private SQLiteDatabase db;
	/**
	 * Raising DATABASE_VERSION makes the next open run onUpgrade, which drops every listed table
	 * and then reseeds it.
	 */
	private static final String DATABASE_NAME = "torrevex.db";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Display name of the default locale, overwritten each time a DBHelper is constructed.
	 */
	private static String strLocale = null;

	/**
	 * The framework calls onCreate only when the database file is new, and onUpgrade when
	 * DATABASE_VERSION is above the stored version.
	 */
	private static class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		
		/**
		 * Each seed string is spliced as-is inside VALUES ( ... ), so it must hold one SQL literal
		 * per column of the matching INSERT, in that order; e.g. " 2,'Saving','SA' " fills
		 * account_id, account_type and account_code.
		 */
		static String[] accountValues() {
			String[] accountValues = { " 1,'Current','CA' "," 2,'Saving','SA' " };
			return accountValues;
		}
		
		private String[] cardValues = { " 1 ,'Default' " };
		
		private String[] countryValues = { " 1, 'IVORY COAST','225' " };

		/**
		 * The last entry stores NULL as its code, which the schema allows because network_code has
		 * no NOT NULL.
		 */
		private String[] networkValues = { " 1,'MOOV','98060' ",
				" 2,'MTN','98060' ", " 3,'KOZ','98060' " ,
				" 4,'ORANGE','98060' ", " 5,'OTHERS',NULL " };

		private String[] bankValues = { " 1,'VERSUS BANK','112' ",
				" 2,'BICICI','006' ", " 3,'SIB','007' ", " 4,'SGBCI','008' ",
				" 5,'BOA','032' ", " 6,'BACI','034' ", " 7,'BIAO','042' ",
				" 8,'ECOBANK','059' ", " 9,'BHCI','068' ", " 10,'COFIPA','071' ",
				" 11,'COBACI','082' ", " 12,'BNI','092' ", " 13,'SCB','097' ",
				" 14,'OMNIFICANCE','106' ", " 15,'BCEAO','000' ",
				" 16,'BFA','114' ", " 17,'CITIBANK','118' ", " 18,'BRS','121' ",
				" 19,'UBA BANK','150' ", " 20,'TRESOR','500' ", " 21,'CECP','700' " };

		private String[] topupValues = { " 1,'1000' ", " 2,'2500' ",
				" 3,'5000' ", " 4,'10000' ", " 5,'25000' ", " 6,'50000' ",
				" 7,'100000' ", " 8,'OTHERS' " };

		/**
		 * The final quoted literal is a single text value, so its inner commas do not split
		 * columns; it lists ids 1 to 8, the same ids seeded into topup.
		 */
		private String[] countrynetworkValues = {
				" 1,1,1,'98060','98060','1,2,3,4,5,6,7,8' ",
				" 2,1,2,'98060','98060','1,2,3,4,5,6,7,8' ",
				" 3,1,3,'98060','98060','1,2,3,4,5,6,7,8' ",
				" 4,1,4,'98060','98060','1,2,3,4,5,6,7,8' ",
				" 5,1,5,'98060','98060','1,2,3,4,5,6,7,8' " };

		/**
		 * A NULL here goes to messege_token_name, the only nullable column of messege_token. Some
		 * codes, such as 'BILL', are shared by several types.
		 */
		private String[] messegetokenValues = {
				" 1,'TOPUP','V','topup' ",
				" 2,'BILL','BILL',NULL ",
				" 3,'BANKING_BALANCE','B','checkBalance' ",
				" 4,'BANKING_LAST5','L','last5Trans' ",
				" 5,'BANKING_TRANSFER_CARD_MOBILE','T','fundTransferCardMobile' ",
				" 6,'BANKING_TRANSFER_ANYMOBILE','MT','fundTransferAnyMobile' ",
				" 7,'BANKING_TRANSFER_OTHER_CARDS','TX','fundTransferOtherCard' ",
				" 8,'BANKING_TRANSFER_BANKACCOUNT','TA','fundTransferBankAccount' ",
				" 9,'BANKING_INTLFUNDSTRANSFER','L',NULL ",
				" 10,'BANKING_CASH_IN','CIN',NULL ",
				" 11,'BANKING_CASH_OUT','CSH',NULL ",
				" 12,'BANKING_CASH_UOUT','COUT',NULL ",
				" 13,'BANKING_AUTHPAYMENTS','TA','authPayment' ",
				" 14,'VERIFY_ACCOUNT','VA',NULL ",
				" 15,'ATM_LOC','ATML',NULL ",
				" 16,'BRANCH_LOC','BRANL',NULL ",
				" 17,'REQUEST_CHEQUE_BOOK','RCB','reqChequeBook' ",
				" 18,'STOP_CHEQUE_BOOK','SCB','stopCheque' ",
				" 19,'REQUEST_BANK_DRAFT','RBD','reqBankDraft' ",
				" 20,'RESEND_CARD','RSC',NULL ",
				" 21,'BANKING_TRANSFER_EREMIT_CARD_MOBILE','FT','eremitCardMobile' ",
				" 22,'BANKING_TRANSFER_EREMIT_ANYMOBILE','FMT','eremitAnyMobile' ",
				" 23,'BANKING_TRANSFER_EREMIT_OTHER_CARDS','FTX','eremitOtherCard' ",
				" 24,'BANKING_TRANSFER_EREMIT_BANKACCOUNT','FTA','eremitBankAccount' ",
				" 25,'CARDLESS_CASH','CC','cardlessCash' ",
				" 26,'CANCEL_TRANSACTION','CCT','cancelTrans' ",
				" 27,'BILLPAY_UTILITIES','BILL','utilitiesBill' ",
				" 28,'BILLPAY_POSTPAID','BILL','postPaid' ",
				" 29,'BILLPAY_PAYMERCHANT','P','payMerchant' ",
				" 30,'BILLPAY_CHECKBILL','CBILL','checkBill' ",
				" 31,'PAY_DSTV','DSTV','payDSTV' ",
				" 32,'PAY_TRENDTV','TRENDTV','payTRENDTV' ",
				" 33,'PAY_HITV','HITV','payHITV' ",
				" 34,'PAY_MYTV','MYTV','payMYTV' ",
				" 35,'PAY_ELECTRICITY','PE','payElectricity' ",
				" 36,'SERVICES_CHANGEPIN','CP','changePIN' ",
				" 37,'SERVICES_CHANGEPASSWORD','CW','changePwd' ",
				" 38,'SERVICES_CHANGEACCOUNT','MA',NULL ",
				" 39,'SERVICES_ACTIVATION','ACT',NULL ",
				" 40,'SERVICES_CHANGESETUP','CHS','changeSetup' ",
				" 41,'SERVICES_AUTHDEBIT','AUTH',NULL ",
				" 42,'SERVICES_DEBITALERT','DA','debitAlert' ",
				" 43,'SERVICES_CREDITALERT','CA','creditAlert' ",
				" 44,'SERVICES_WEBLOGIN','LOGIN',NULL ",
				" 45,'SERVICES_WEBPAY','WEB',NULL ",
				" 46,'SERVICES_ADDCARD','AD','addCard' ",
				" 47,'SERVICES_DELETECARD','DC','deleteCard' ",
				" 48,'SERVICES_ATMACCESSKEYGEN','ATK',NULL ",
				" 49,'SERVICES_ESA_WEB','EWEB',NULL ",
				" 50,'SERVICES_ESA_ATM','EAT',NULL ",
				" 51,'HELP','HELP','help' ",
				" 52,'BANKING_REQUESTCODES','EK',NULL ",
				" 53,'REQUEST_BILLALIAS','RBA','reqBillAlias' ",
				" 54,'SERVICES_HOTLISTCARD','HOT','hotListCard' ",
				" 55,'SERVICES_DOWNLOAD_UPDATE','D','dwnldUpdate' ",
				" 56,'SECURITY_ADD_DEVICE','ADS','addDevice' ",
				" 57,'SECURITY_DELETE_DEVICE','DDS','deleteDevice' ",
				" 58,'SUBSCRIPTION','MSUB','registerUser' ",
				" 59,'BILLPAY_PAYINSURANCE','BILL','payInsurance' ",
				" 60,'BILLPAY_WAKANOW','BILL','wakanow' ",
				" 61,'BILLPAY_PHCN','BILL','phcn' ",
				" 62,'SEND_MONEY_MMONEYACCOUNT','T','sendMoneyToPocketmoni' ",
				" 63,'SEND_MONEY_CARD_MOBILE','T','sendMoneyToCardMobile' ",
				" 64,'SEND_MONEY_ANYMOBILE','MT','sendMoneyToAnyMobile' ",
				" 65,'SEND_MONEY_BANKACCOUNT','TA','sendMoneyToBankAccount' ",
				" 66,'SEND_MONEY_OTHER_CARDS','TX','sendMoneyToOtherCard' ",
				" 67,'TRANSFER_TO_POCKETMONI','CFUND','transferToPocketmoni' ",
				" 68,'CASH_WITHDRAWAL','MT','cashWithdrawal' ",
				" 69,'CARD_ACTIVATE','VET','activate' ",
				" 70,'ADD_ACCOUNT','ACCAD','addAccount' ",
				" 71,'DELETE_ACCOUNT','ACCDC','deleteAccount' " };

		/**
		 * Scratch holder for the statement being built; each seed loop overwrites it just before
		 * executing.
		 */
		private String sql;
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Tables must exist before any seed loop runs, since every insert below writes into
			// one of them.
			for (String table : TABLE_SCHEMAS ){
				db.execSQL("CREATE TABLE IF NOT EXISTS " + table );
			}
			
			// country and network are seeded before country_network, whose rows point at country
			// id 1 and network ids 1 to 5.
			for (String str : countryValues) {
				sql = "INSERT INTO country (country_id,country_name, country_code) VALUES ("
						+ str + ")";
				db.execSQL(sql);
			}
			
			for (String str : networkValues) {
				sql = "INSERT INTO network (network_id , network_name , network_code ) VALUES ("
						+ str + ")";
				db.execSQL(sql);
			}
			
			for (String str : accountValues()) {
				sql = "INSERT INTO account (account_id, account_type, account_code) VALUES ("
						+ str + ")";
				db.execSQL(sql);
			}
			
			for (String str : bankValues) {
				sql = "INSERT INTO bank (bank_id, bank_name,bank_code)VALUES ("
						+ str + ")";
				db.execSQL(sql);
			}
			
			for (String str : topupValues) {
				sql = "INSERT INTO topup (topup_id ,topup_value )VALUES ("
						+ str + ")";
				db.execSQL(sql);
			}
			
			for (String str : countrynetworkValues) {
				sql = "INSERT INTO country_network (country_network_id,country_network_country_id , country_network_network_id ,country_network_num , country_network_num_othertranx , country_network_topup_iD) VALUES ("
						+ str + ")";
				db.execSQL(sql);
			}

			for (String str : messegetokenValues) {
				sql = "INSERT INTO messege_token (messege_token_id ,messege_token_type, messege_token_code , messege_token_name )VALUES ("
						+ str + ")";
				db.execSQL(sql);
			}
			
			for (String str : cardValues) {
				sql = "INSERT INTO card (card_id ,card_name )VALUES ("
						+ str + ")";
				db.execSQL(sql);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.d("TorreVex", "upgrading database :" + DATABASE_NAME);
			// Dropping every listed table discards all stored rows, including user-entered ones
			// such as phone_setup, before onCreate rebuilds the tables and reseeds them.
			for (String table : TABLE_SCHEMAS) {
				db.execSQL("DROP TABLE IF EXISTS " + table.split(" \\(")[0]);
			}
			onCreate(db);
		}
	}

	/**
	 * Every entry must keep one space between the table name and "(", because delete() and
	 * onUpgrade split on that to find the name.
	 */
	private static String[] TABLE_SCHEMAS = new String[] {
		"account (account_id INTEGER PRIMARY KEY  NOT NULL , account_type VARCHAR NOT NULL , account_code VARCHAR)",
		"bank (bank_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , bank_name VARCHAR NOT NULL  UNIQUE,bank_code VARCHAR)",
		"card (card_id INTEGER PRIMARY KEY  NOT NULL ,card_name VARCHAR NOT NULL )",
		
		"country (country_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, country_name VARCHAR NOT NULL,country_code VARCHAR NOT NULL )",
		"topup (topup_id INTEGER PRIMARY KEY  NOT NULL ,topup_value VARCHAR NOT NULL )",
		"network (network_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , network_name VARCHAR NOT NULL  UNIQUE , network_code VARCHAR)",
		"country_network (country_network_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE ,country_network_country_id INTEGER, country_network_network_id INTEGER,country_network_num VARCHAR, country_network_num_othertranx VARCHAR, country_network_topup_iD TEXT,FOREIGN KEY(country_network_country_id) REFERENCES country(country_id)FOREIGN KEY(country_network_network_id) REFERENCES network(network_id))",
		"fbl (fbl_id INTEGER PRIMARY KEY  NOT NULL ,fbl_name VARCHAR NOT NULL ,fbl_number VARCHAR NOT NULL ,fbl_bank_id INTEGER NOT NULL ,fbl_category VARCHAR NOT NULL,FOREIGN KEY(fbl_bank_id) REFERENCES bank(bank_id))",
		"memorable_word (memorable_word_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , memorable_word_wordtxt VARCHAR NOT NULL , memorable_word_for_login INTEGER NOT NULL  DEFAULT 0, memorable_word_for_ESA INTEGER NOT NULL  DEFAULT 0)",
		"messege_token (messege_token_id INTEGER PRIMARY KEY  NOT NULL ,messege_token_type VARCHAR NOT NULL ,messege_token_code VARCHAR NOT NULL , messege_token_name VARCHAR)",
		"device (device_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , device_name VARCHAR, device_code VARCHAR, device_IMEI VARCHAR)",
		"phone_setup (phone_setup_id INTEGER PRIMARY KEY  NOT NULL ,phone_setup_key VARCHAR NOT NULL ,phone_setup_mob_no VARCHAR NOT NULL ,phone_setup_pin VARCHAR NOT NULL ,phone_setup_network_id INTEGER NOT NULL ,phone_setup_syncdate VARCHAR NOT NULL ,phone_setup_mem_word VARCHAR NOT NULL ,phone_setup_country_id INTEGER,phone_setup_device_code VARCHAR NOT NULL , FOREIGN KEY(phone_setup_country_id) REFERENCES country(country_id)FOREIGN KEY(phone_setup_network_id) REFERENCES network(network_id))",
	};

	public DBHelper(Context context) {
		this.context = context;
		openHelper = new OpenHelper(this.context);
		if (db != null)
			db.close();
		// Runs onCreate the first time the file is made, or onUpgrade if the version rose, and
		// returns the handle all helpers share.
		this.db = openHelper.getWritableDatabase();
		strLocale = Locale.getDefault().getDisplayLanguage();
		System.out.println("Locale >>>" +strLocale);
	}

	/**
	 * Closes the shared handle; nothing here reopens it, so build a new DBHelper afterwards.
	 */
	public void close() {
		if (db != null) {
			db.close();
		}
	}
	
	public SQLiteDatabase getSQLiteDatabase() {
		return db;
	}
	
	/**
	 * Compiles sql and binds values in order to its ? placeholders as strings, so values[0] goes
	 * to ?1. Returns true when the returned row id is positive, since executeInsert gives -1 on
	 * failure.
	 */
	public boolean insert(String sql, String[] values) {
		if (insertStmt != null)
			insertStmt.close();
		insertStmt = db.compileStatement(sql);
		for (int i = 0; i < values.length; i++) {
			insertStmt.bindString(i + 1, values[i]);
		}
		if (insertStmt.executeInsert() > 0) {
			return true;
		} else
			return false;
	}

	/**
	 * Pairs columns[i] with values[i] in a ContentValues, so values needs at least as many entries
	 * as columns. Returns true only when one or more rows changed.
	 */
	public boolean upadate(String table, String[] columns, String[] values,
			String whereClause, String[] whereArgs) {

		int length = columns.length;
		ContentValues cv = new ContentValues(length);
		for (int i = 0; i < length; i++) {
			cv.put(columns[i], values[i]);
		}

		if (db.update(table, cv, whereClause, whereArgs) > 0) {
			return true;
		} else
			return false;
	}

	/**
	 * Returns true when at least one row matched; a null whereClause removes every row of the
	 * table.
	 */
	public boolean delete(String table, String whereClause, String[] whereArgs) {
		if (db.delete(table, whereClause, whereArgs) > 0) {
			return true;
		} else
			return false;
	}
	
	/**
	 * Empties every listed table but keeps its schema. The seeded lookup rows are removed too and
	 * are not restored, because onCreate runs only for a new file or after an upgrade.
	 */
	public void delete() {
		for (String str : TABLE_SCHEMAS ){
			// the table name is the text before the column list
			db.delete(str.split(" \\(")[0], null, null);
		}
		
	}
	/**
	 * Walks every row from the first and reads each column by name as a string, so integers come
	 * back as text and SQL NULL as null; e.g. a bank row yields {"1","VERSUS BANK","112"}. An
	 * empty cursor gives an empty list. The cursor is closed here, so callers cannot read it
	 * again.
	 */
	public List<Object[]> parseCursorToList(Cursor c){
		List<Object[]> resultList = new ArrayList<Object[]>();
		String colName[] = c.getColumnNames();
		Object[] opArray;
		if(c.moveToFirst()) {
			do {
				opArray = new Object[colName.length];
				int i=0;
				for(String col : colName) {
					opArray[i++] = c.getString(c.getColumnIndex(col));
				}
				resultList.add(opArray);
			} while(c.moveToNext());
		}
		c.close();
		return resultList;
	}

	/**
	 * Reads every column of every row. The isClosed check below is a guard, since
	 * parseCursorToList has already closed the cursor.
	 */
	public List<Object[]> select(String tableName) {
		Cursor c = db.query(tableName, new String[] { "*" }, null, null,
				null, null, null);
		
		List<Object[]> result = parseCursorToList(c);
		
		if(c != null && !c.isClosed()){
			c.close();
		}

		return result;
	}
	
	/**
	 * Works like the one-argument form but passes the filter, grouping and ordering straight to
	 * query; a null in any of them leaves that clause out.
	 */
	public List<Object[]> select (String tableName, String[] columns, String selection,
			String[] args, String groupBy, String having,
			String orderBy) 
	
	{

		Cursor c = db.query(tableName, columns, selection, args,
								groupBy, having, orderBy);
		
		List<Object[]> result = parseCursorToList(c);

		if(c != null && !c.isClosed()){
			c.close();
		}
		return result;
	}
	
	/**
	 * The table name is concatenated into raw SQL, and the method returns true as soon as one row
	 * exists. Any exception, such as a missing table, is logged and yields false. The finally
	 * block closes the cursor even after the early return.
	 */
	public boolean isNotEmpty(String table) {
		Cursor c = null;
		try {
			c = db.rawQuery("select * from " + table, null);
			if (c.moveToFirst()) {
				return true;
			}
		} catch (Exception e) {
			Log.e("TorreVex",
					"Exception in isNotEmpty inDBhelper :" + e.getMessage());
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return false;
	}
}
