/*
 * Keeps draw results in one SQLite table: a period, three numbers, and the time each result was
 * fetched. Every public method opens a database from this helper, runs one statement and closes
 * it. All of them go through a static read-write lock, so queries on any instance in the process
 * are held off while a write runs. addLottery asks hasLottery whether the period exists and
 * matches, then updates, inserts or writes nothing. After an update or insert it raises
 * HttpService.mLastPeriod. clearDb drops the table and rebuilds it empty.
 */
package com.callevel.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callevel.service.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DatabaseHelper extends SQLiteOpenHelper {
    private Context mContext;
    private static final String DB_NAME = "lottery.db";
    private static final int VERSION = 1;
    /**
     * Static, so every DatabaseHelper instance shares it. The write lock waits until all read
     * locks are released.
     */
    private static ReentrantReadWriteLock sLock = new ReentrantReadWriteLock();

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    /**
     * VERSION is 1, so this does not run. Raising VERSION would call this empty body and leave the
     * existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private void createTable(SQLiteDatabase db) {
        StringBuffer sb = new StringBuffer();
        sb.append("create table lottery(");
        sb.append("id integer primary key autoincrement, ");
        // UNIQUE means a second insert for the same period fails. addLottery updates an existing
        // period instead of inserting it again.
        sb.append("period integer UNIQUE, ");
        sb.append("n1 integer, ");
        sb.append("n2 integer, ");
        sb.append("n3 integer, ");
        sb.append("get_time integer");
        sb.append(")");

        db.execSQL(sb.toString());
    }

    /**
     * Gives the highest stored period. The query sorts descending with limit 1, so the cursor
     * holds at most one row, and moveToLast lands on it. Returns 0 when the table is empty or the
     * query throws.
     */
    public int getMax() {
        final String sql = "select * from lottery ORDER BY period desc limit 1";
        int ret = 0;
        try {
            sLock.readLock().lock();
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.getCount() > 0) {

                if (cursor.moveToLast()) {
                    ret = cursor.getInt(cursor.getColumnIndex("period"));
                }
            }
            cursor.close();
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sLock.readLock().unlock();
        }

        return ret;
    }

    /**
     * Reads get_time from the row with the highest period, which is not always the largest
     * get_time. Returns 0 when there is no row.
     */
    public long getMaxTime() {
        final String sql = "select * from lottery ORDER BY period desc limit 1";
        long ret = 0;
        try {
            sLock.readLock().lock();
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.getCount() > 0) {

                if (cursor.moveToLast()) {
                    ret = cursor.getLong(cursor.getColumnIndex("get_time"));
                }
            }
            cursor.close();
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sLock.readLock().unlock();
        }

        return ret;
    }

    /**
     * Fetches the newest `limit` periods and walks the cursor backwards from its last row, so the
     * list runs oldest first. For example, cursor rows 10, 9, 8 give a list of 8, 9, 10. An empty
     * table or a failed query gives an empty list.
     */
    public List<Map<String, Object>> showLottery(int limit) {

        final String sql = "select * from lottery ORDER BY period desc limit " + limit;
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            sLock.readLock().lock();
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToLast()) {
                do {
                    int period = cursor.getInt(cursor.getColumnIndex("period"));
                    int n1 = cursor.getInt(cursor.getColumnIndex("n1"));
                    int n2 = cursor.getInt(cursor.getColumnIndex("n2"));
                    int n3 = cursor.getInt(cursor.getColumnIndex("n3"));

                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("period", period);
                    map.put("n1", n1);
                    map.put("n2", n2);
                    map.put("n3", n3);

                    list.add(map);
                } while (cursor.moveToPrevious());
            }
            cursor.close();
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sLock.readLock().unlock();
        }

        return list;
    }

    /**
     * Returns true when it updates or inserts. It returns false, and writes nothing, when the
     * stored numbers already match.
     */
    public boolean addLottery(int period, int n1, int n2, int n3, long getTime) {
        boolean ret = true;
        String sql;
        // A result of 1 means the period exists with different numbers, so the row is overwritten
        // with the new numbers and getTime.
        int has = hasLottery(period, n1, n2, n3);
        if (has == 1) {
            sql = "update lottery set n1 = " + n1 + ", n2 = " + n2 + ", n3 = " + n3 + ", get_time = " + getTime +
                    " where period = " + period;
            execSql(sql);
        } else if (has == 0) {
            sql = "insert into lottery (period, n1, n2, n3, get_time) values (";
            sql += period + ", " + n1 + ", " + n2 + ", " + n3 + ", " + getTime + ")";
            execSql(sql);
        } else {
            ret = false;
        }

        if (ret) {
            // Keeps HttpService.mLastPeriod as the largest period written so far. A lower period
            // leaves it as it is.
            if (period > HttpService.mLastPeriod) {
                HttpService.mLastPeriod = period;
            }
        }
        return ret;
    }

    /*
     * 0,无数据
     * 1,数据错误
     * 2,数据正确
     */
    private int hasLottery(int period, int n1, int n2, int n3) {
        // Because period is UNIQUE, moveToFirst sees the only matching row. If the query throws,
        // the result stays 0, and addLottery then inserts.
        int result = 0;
        try {
            sLock.readLock().lock();
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query("lottery", null, "period = ?", new String[]{String.valueOf(period)}, null, null, null);
            if (cursor.moveToFirst()) {
                result = 1;

                int dbN1 = cursor.getInt(cursor.getColumnIndex("n1"));
                int dbN2 = cursor.getInt(cursor.getColumnIndex("n2"));
                int dbN3 = cursor.getInt(cursor.getColumnIndex("n3"));

                if (dbN1 == n1 && dbN2 == n2 && dbN3 == n3) {
                    result = 2;
                }
            }
            cursor.close();
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sLock.readLock().unlock();
        }

        return result;
    }


    /**
     * Takes the write lock so no lock-holding read runs during the statement. Exceptions are
     * printed and swallowed, so callers get no failure signal.
     */
    public void execSql(String sql) {
        try {
            sLock.writeLock().lock();
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(sql);
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sLock.writeLock().unlock();
        }
    }

    public void clearDb() {
        try {
            sLock.writeLock().lock();
            SQLiteDatabase db = this.getWritableDatabase();
            // The drop and the rebuild both run under one write lock, so a locked reader never
            // finds the table missing.
            db.execSQL("DROP TABLE IF EXISTS lottery");
            createTable(db);
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sLock.writeLock().unlock();
        }
    }
}
