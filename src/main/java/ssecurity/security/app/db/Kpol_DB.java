/*
 * Wraps one SQLite database with three tables: customer schedule rows (kpol_cr), per-customer
 * messages (kpol_msg) and a settings row (kpol_set). open() must run before any other method,
 * because every query goes through mDB, which open() creates. Reads copy cursor rows into Cust or
 * Msg lists or single values, and writes pass values as bound arguments. The three setting methods
 * insert a default row first when kpol_set is empty, so they still work after an upgrade rebuilds
 * that table.
 */
package ssecurity.security.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

// 전체 데이터를 관리하는 데이터베이스

// DB에는 기본적으로 Cust테이블, Msg테이블, Set 테이블 3가지가 존재하며
// Cust 테이블 - 고환자 리스트 정보를 가져오는 테이블
// Msg 테이블 - 고환자 순찰 정보를 가져오는 테이블
// Set 테이블 - 설정값을 저장하는 테이블
// Cust(고환자일정)와 Msg(고환자 상태,위치 정보 )를 통해 고환자 정보를 가져오는 방식이 존재

public class Kpol_DB {

	public Context mContext;

	public static final String DATABASE_NAME = "kpol_db";
	public static final String DATABASE_CR_TABLE = "kpol_cr";
	public static final String DATABASE_MSG_TABLE = "kpol_msg";
	public static final String DATABASE_SET_TABLE = "kpol_set";
	public static final int DATABASE_VERSION = 6;

	// 고환자 리스트 테이블
	public static final String CR_SEQ = "cr_seq";
	public static final String CR_CUST_ID = "cr_cust_id";
	public static final String CR_DATE = "cr_date";
	public static final String CR_TITLE = "cr_title";
	public static final String CR_CONTENT = "cr_content";

	// 고환자 메세지 테이블
	public static final String MSG_KEY_SEQ = "msg_key_seq";
	public static final String MSG_SEQ = "msg_seq";
	public static final String MSG_CUST_ID = "msg_cust_id";
	public static final String MSG_DATE = "msg_date";
	public static final String MSG_GB = "msg_gb";
	public static final String MSG_CONTENT = "msg_content";
	public static final String MSG_DISP_YN = "msg_disp_yn";

	// 소리 설정 및 최초실행 테이블
	public static final String SET_NOCHECKCNT = "set_nocheck_cnt";
	public static final String SET_SOUND_GB = "set_sound_gb";
	public static final String SET_SOUND_VALUE = "set_sound_value";

	// 고환자 리스트 테이블 생성 쿼리
	public static final String DATABASE_CR_CREATE = "create table "
			+ DATABASE_CR_TABLE + " (" + CR_CUST_ID + " TEXT, " + CR_DATE
			+ " TEXT, " + CR_TITLE + " TEXT, " + CR_CONTENT + " TEXT, " + CR_SEQ
			+ " integer,  PRIMARY KEY(" + CR_SEQ + "));";

	// 메세지 테이블 생성 쿼리
	public static final String DATABASE_MSG_CREATE = "create table "
			+ DATABASE_MSG_TABLE + " (" + MSG_KEY_SEQ + " integer,  " + MSG_SEQ
			+ " TEXT, " + MSG_CUST_ID + " TEXT, " + MSG_DATE + " TEXT, "
			+ MSG_GB + " TEXT, " + MSG_DISP_YN + " TEXT,  " + MSG_CONTENT
			+ " TEXT, PRIMARY KEY(" + MSG_KEY_SEQ + "));";

	// Setting 테이블 생성 쿼리
	public static final String DATABASE_SET_CREATE = "create table "
			+ DATABASE_SET_TABLE + " (" + SET_NOCHECKCNT + " integer,  "
			+ SET_SOUND_GB + " TEXT, " + SET_SOUND_VALUE + " TEXT );";

	public SQLiteDatabase mDB;
	public DatabaseHelper mHelper;

	/**
	 * Creates all three tables when the file is first made. An upgrade from version 4 or lower
	 * drops and rebuilds only kpol_set, losing the stored counter and sound settings. A move from
	 * 5 to 6 changes nothing.
	 */
	public static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CR_CREATE);
			db.execSQL(DATABASE_MSG_CREATE);
			db.execSQL(DATABASE_SET_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			if(oldVersion <= 4)
			{
				db.execSQL("DROP TABLE IF EXISTS " + DATABASE_SET_TABLE);
				db.execSQL(DATABASE_SET_CREATE);
			}

		}
	}

	// Constuctor
	public Kpol_DB(Context context) {
		this.mContext = context;
	}

	/**
	 * mDB and mHelper stay null until this runs. getWritableDatabase creates or upgrades the file.
	 */
	public void open() throws SQLException {
		mHelper = new DatabaseHelper(mContext);
		mDB = mHelper.getWritableDatabase();
	}

	public void close() {
		mHelper.close();
	}

	// 고환자 리스트 테이블에서 데이터 가져오는 method
	public ArrayList<Cust> checkListforCust(String cust_id) {

		// Returns the kpol_cr rows for one customer, with the greatest cr_date first. cr_date is
		// TEXT, so the order is textual. IN (?) with one bound value acts as an equality test. A
		// null id is bound as the text "null" by String.valueOf.
		String sql = String
				.format("select cr_seq,cr_cust_id,cr_date, cr_title,cr_content from kpol_cr WHERE cr_cust_id IN (?) order by cr_date desc;");
		Log.d("peter checkListforCust ", sql);

		Cursor mCur = mDB.rawQuery(sql,
				new String[] { String.valueOf(cust_id) });

		ArrayList<Cust> mCust = new ArrayList<Cust>();

		// Any error while reading ends the loop and is only logged, so the caller gets the rows
		// read so far, possibly none.
		try {
			mCur.moveToFirst();

			while (mCur.isAfterLast() == false) {
				Cust mSub = new Cust(mCur.getInt(mCur.getColumnIndex(CR_SEQ)));
				mSub.setSeq(mCur.getInt(mCur.getColumnIndex(CR_SEQ)));

				mSub.setCustID(mCur.getString(mCur.getColumnIndex(CR_CUST_ID)));
				mSub.setDate(mCur.getString(mCur.getColumnIndex(CR_DATE)));
				mSub.setTitle(mCur.getString(mCur.getColumnIndex(CR_TITLE)));
				mSub.setContent(mCur.getString(mCur.getColumnIndex(CR_CONTENT)));

				mCust.add(mSub);

				mCur.moveToNext();
			}

		} catch (Exception e) {
			Log.e("peter ", "checkListforCust Exception, ", e);
		}

		Log.d("peter ", "checkListforCust getcount " + mCur.getCount());

		mCur.close();
		return mCust;
	}

	public void custInsert(String cr_cust_id, String cr_cust_date,
			String cr_title, String cr_content) {

		// 값은 바인딩 인자로 전달 (작은따옴표 포함 값 처리)
		String sql = String.format(
				"insert or replace into %s (%s,%s,%s,%s) values (?,?,?,?);",
				DATABASE_CR_TABLE, CR_CUST_ID, CR_DATE, CR_TITLE, CR_CONTENT);

		Log.d("peter ", sql);

		// cr_seq is left out, so SQLite fills the integer key itself and the replace clause finds
		// no conflicting row; each call adds a row. rawQuery only prepares the statement, and the
		// moveToFirst below steps it, which performs the insert.
		Cursor mCur = mDB.rawQuery(sql, new String[] {
				String.valueOf(cr_cust_id), String.valueOf(cr_cust_date),
				String.valueOf(cr_title), String.valueOf(cr_content) });

		mCur.moveToFirst();
		Log.d("peter ", "custInsert getCount " + mCur.getCount());
		mCur.close();

	}

/*
	-- 읽지 않은 정보 카운트 --
*/
	public int setUpdate(String gb, String contents) {
		// Keeps the unread counter in kpol_set. gb "I" sets it to contents, "U" adds contents to
		// it, and any other gb only reads it. Returns set_nocheck_cnt, the first column of select
		// *. For example, counter 3 with "U" and "2" gives 5, because SQLite converts the bound
		// text for the addition.
		int result = 0;
		String sql = "select * from " + DATABASE_SET_TABLE;

		Cursor sel = mDB.rawQuery(sql, null);

		// Seeds the default row (counter 0, sound gb '1', sound value '0'). Without a row, the
		// updates below would change nothing and the result would stay 0.
		if(sel.getCount() == 0)
		{
			sel.close();
			sql = "insert into " + DATABASE_SET_TABLE + "(" + SET_NOCHECKCNT + ", " + SET_SOUND_GB + ", " + SET_SOUND_VALUE +") values(0, '1', '0')";
			sel = mDB.rawQuery(sql, null);
			sel.moveToFirst();
			sel.close();
		}

		if (gb.equals("I")) {
			sql = String.format("update %s set %s = ?", DATABASE_SET_TABLE,
					SET_NOCHECKCNT);

			// The update has no WHERE clause, so it changes every row and relies on the table
			// holding one.
			mDB.execSQL(sql, new Object[] { contents.toString() });

		} else if (gb.equals("U")) {
			sql = String.format("update %s set %s = %s + ?",
					DATABASE_SET_TABLE, SET_NOCHECKCNT, SET_NOCHECKCNT);
			Log.i("Tag", sql);
			mDB.execSQL(sql, new Object[] { contents.toString() });

		}

		sel.close();

		// 읽지 않음 메세지 카운트 읽어오는 부분
		sql = String.format("select * from %s", DATABASE_SET_TABLE);
		sel = mDB.rawQuery(sql, null);

		sel.moveToFirst();
		if (sel.getCount() > 0 && sel.getColumnCount() > 0) {

			result = sel.getInt(0);
		}

		sel.close();
		return result;
	}

	// 설정값에서 소리 설정 경보 가져오기
	public String setSoundgb(String gb, String contents) {
		// gb "U" stores contents in set_sound_gb and returns "". gb "R" returns the stored text,
		// which is "1" right after seeding. Any other gb returns "".
		String result = "";
		String sql = String.format("select * from %s", DATABASE_SET_TABLE);
		Cursor sel = mDB.rawQuery(sql, null);
		if(sel.getCount() == 0)
		{
			sql = String.format(
					"insert into %s(%s, %s, %s) values(0, '1', '0')",
					DATABASE_SET_TABLE, SET_NOCHECKCNT, SET_SOUND_GB, SET_SOUND_VALUE);
			mDB.execSQL(sql);
		}
		sel.close();

		if (gb.equals("U")) {
			sql = String.format("update %s set %s = ?", DATABASE_SET_TABLE,
					SET_SOUND_GB);
			mDB.execSQL(sql, new Object[] { contents.toString() });
		} else if (gb.equals("R")) {

			sql = String.format("select %s from %s", SET_SOUND_GB,
					DATABASE_SET_TABLE);
			sel = mDB.rawQuery(sql, null);

			sel.moveToFirst();
			result = sel.getString(0);
			sel.close();
		}

		return result;
	}

	// 설정 값에서 소리 설정 값 가져오기
	public String setSoundValue(String gb, String contents) {
		// Same flow as setSoundgb, but on set_sound_value, whose seeded default is "0".
		String result = "";
		String sql = String.format("select * from %s", DATABASE_SET_TABLE);
		Cursor sel = mDB.rawQuery(sql, null);
		if(sel.getCount() == 0)
		{
			sql = String.format(
					"insert into %s(%s, %s, %s) values(0, '1', '0')",
					DATABASE_SET_TABLE, SET_NOCHECKCNT, SET_SOUND_GB, SET_SOUND_VALUE);
			mDB.execSQL(sql);
		}
		sel.close();

		if (gb.equals("U")) {
			sql = String.format("update %s set %s = ?", DATABASE_SET_TABLE,
					SET_SOUND_VALUE);
			mDB.execSQL(sql, new Object[] { contents.toString() });
		} else if (gb.equals("R")) {

			sql = String.format("select %s from %s", SET_SOUND_VALUE,
					DATABASE_SET_TABLE);
			sel = mDB.rawQuery(sql, null);

			sel.moveToFirst();
			result = sel.getString(0);
			sel.close();
		}
		return result;

	}

	/*
		-- 고환자 위치 및 움직임에 관한 정보를 Msg 테이블에서 가져오는 부분--
	*/
	public ArrayList<Msg> checkListforMsg(String cust_id) {

		// Returns one customer's kpol_msg rows, oldest msg_date first by text order. Errors are
		// logged and the rows read so far are returned, as in checkListforCust.
		String sql = String
				.format("select msg_key_seq,msg_seq,msg_cust_id,msg_date, msg_gb,msg_content ,msg_disp_yn from kpol_msg WHERE msg_cust_id IN (?) order by msg_date asc;");
		Log.d("peter checkListforCust ", sql);

		Cursor mCur = mDB.rawQuery(sql,
				new String[] { String.valueOf(cust_id) });

		ArrayList<Msg> mMsg = new ArrayList<Msg>();

		try {
			mCur.moveToFirst();

			while (mCur.isAfterLast() == false) {
				// msg_key_seq reaches only the constructor's msgId. setSeq is not called, so
				// getSeq on these objects returns 0.
				Msg mSub = new Msg(mCur.getInt(mCur.getColumnIndex(MSG_KEY_SEQ)));

				mSub.setMsgID(mCur.getString(mCur.getColumnIndex(MSG_CUST_ID)));
				mSub.setDate(mCur.getString(mCur.getColumnIndex(MSG_DATE)));
				mSub.setGb(mCur.getString(mCur.getColumnIndex(MSG_GB)));
				mSub.setContent(mCur.getString(mCur.getColumnIndex(MSG_CONTENT)));
				mSub.setMsgseq(mCur.getString(mCur.getColumnIndex(MSG_SEQ)));
				mSub.setDispYn(mCur.getString(mCur.getColumnIndex(MSG_DISP_YN)));

				mMsg.add(mSub);

				mCur.moveToNext();
			}

		} catch (Exception e) {
			Log.e("peter ", "checkListforMsg Exception, ", e);
		}

		Log.d("peter ", "checkListforMsg getcount " + mCur.getCount());

		mCur.close();
		return mMsg;
	}

	// 고환자 읽지 않는 메세지 개수 가져오기
	public int dispynforMsg(String cust_id) {
		// Counts rows in the whole table whose msg_disp_yn is not 'Y'. A NULL flag is not counted,
		// because NOT IN on NULL yields NULL. A flag stored as the text "null" by msgInsert is
		// counted.
		int result = 0;
		String sql = String.format(
				"select count(*) from %s where msg_disp_yn not in ('%s')",
				DATABASE_MSG_TABLE, "Y");

		Log.d("peter ", sql);

		Cursor sel = mDB.rawQuery(sql, null);

		sel.moveToFirst();
		if (sel.getCount() > 0 && sel.getColumnCount() > 0) {
			result = sel.getInt(0);
		}
		sel.close();
		Log.d("peter ", "dispynforMsg getCount " + result);
		return result;
	}

	public void delMsg() {
		// Deletes every message. The delete runs when getCount steps the cursor. The logged count
		// is the cursor's result rows, not the number of rows deleted.
		String sql = String.format("delete from %s", DATABASE_MSG_TABLE);

		Cursor mCur = mDB.rawQuery(sql, null);
		Log.d("kpol", "Del ALL MSG : " + mCur.getCount() );

		mCur.close();
	}

	public void delMonthMsg() {
		// date(date(), '-1 month') gives the UTC date one month back as YYYY-MM-DD, and replace
		// strips the dashes. msg_date is then compared as text against that YYYYMMDD value, so
		// msg_date must start in that form for the cutoff to hold.
		String sql = String.format("delete from %s where %s < replace(date(date(), '-1 month'), '-', '') ", DATABASE_MSG_TABLE, MSG_DATE);

		Cursor mCur = mDB.rawQuery(sql, null);
		Log.d("kpol", "Del month MSG : " + mCur.getCount());

		mCur.close();

	}

	// 가장 최신 메세지 가져오기
	public String lastforMsg(String cust_id) {
		// Returns the content of the customer's message with the highest msg_seq, or "" if there
		// is none. msg_seq is TEXT, so between "9" and "10" the query picks "9".
		String result = "";
		String sql = String
				.format("select msg_content from %s where msg_cust_id in(?) order by msg_seq desc limit 1 ",
						DATABASE_MSG_TABLE);
		Log.d("peter lastforMsg ", sql);

		Cursor sel = mDB.rawQuery(sql,
				new String[] { String.valueOf(cust_id) });

		sel.moveToFirst();
		if (sel.getCount() > 0 && sel.getColumnCount() > 0) {
			result = sel.getString(0);
		}
		sel.close();
		Log.d("peter ", "lastforMsg  " + result);
		return result;
	}

	//가장 최신 메세지 날짜 가져오기
	public String lastdateforMsg(String cust_id) {

		// Returns the customer's greatest msg_date by text order, or "" if the customer has no
		// messages.
		String result = "";
		String sql = String
				.format("select msg_date from %s where msg_cust_id in(?) order by msg_date desc  limit 1 ",
						DATABASE_MSG_TABLE);
		Log.d("peter ", sql);

		Cursor sel = mDB.rawQuery(sql,
				new String[] { String.valueOf(cust_id) });
		sel.moveToFirst();

		if (sel.getCount() > 0 && sel.getColumnCount() > 0) {
			result = sel.getString(0);
		}

		sel.close();
		Log.d("peter ", "lastforMsg  " + result);
		return result;

	}

	public void msgInsert(String msg_id, String msg_date, String msg_gb,
			String msg_content, String msg_seq, String msg_disp_yn) {

		// 값은 바인딩 인자로 전달 (작은따옴표 포함 값 처리)
		String sql = String
				.format("insert or replace into %s (%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?);",
						DATABASE_MSG_TABLE, MSG_CUST_ID, MSG_DATE, MSG_GB,
						MSG_CONTENT, MSG_SEQ, MSG_DISP_YN);

		Log.d("peter ", sql);

		// msg_key_seq is left out, so SQLite assigns the key and each call adds a row. Stepping
		// the cursor below performs the insert. A null argument is stored as the text "null".
		Cursor mCur = mDB.rawQuery(sql, new String[] {
				String.valueOf(msg_id), String.valueOf(msg_date),
				String.valueOf(msg_gb), String.valueOf(msg_content),
				String.valueOf(msg_seq), String.valueOf(msg_disp_yn) });

		mCur.moveToFirst();
		Log.d("peter ", "msgInsert getCount " + mCur.getCount());
		mCur.close();

	}

	public void msgUpdate(String cust_id) {
		// Sets msg_disp_yn to 'Y' on all of the customer's messages, which removes them from
		// dispynforMsg's count. update returns the number of rows changed, which is logged.
		ContentValues update_msg = new ContentValues();
		update_msg.put(MSG_DISP_YN, "Y");

		String whereClause = String.format("%s=?", MSG_CUST_ID);

		int result = mDB.update(DATABASE_MSG_TABLE, update_msg, whereClause,
				new String[] { String.valueOf(cust_id) });
		Log.d("feel", "msg update result : " + result);
	}
}
