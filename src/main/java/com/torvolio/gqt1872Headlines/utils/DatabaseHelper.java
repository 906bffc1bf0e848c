/*
 * Gives the whole process one ORMLite-backed SQLite database and generic save and delete for
 * mapped entities. getHelper builds the single instance lazily. onCreate makes the User and
 * InformationDb tables. onUpgrade drops both tables and recreates them, so raising the version
 * discards stored rows. save and delete find the DAO from the object's runtime class and only log
 * failures, so callers cannot tell whether a write happened.
 */
package com.torvolio.gqt1872Headlines.utils;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.db.InformationDb;
import com.torvolio.gqt1872Headlines.model.User;

import java.sql.SQLException;

/**
 * ORMLite 数据库：登录用户表和已读资讯表。
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "DatabaseHelper";
    private static final String DATABASE_NAME = "app_data.db";
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper sHelper;

    private DatabaseHelper() {
        // Built from the application object rather than a screen, so the static instance keeps no
        // Activity alive.
        super(MyApplication.getInstance(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that two threads calling at once still end up with one helper.
     */
    public static synchronized DatabaseHelper getHelper() {
        if (sHelper == null) {
            sHelper = new DatabaseHelper();
        }
        return sHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, User.class);
            TableUtils.createTable(connectionSource, InformationDb.class);
        } catch (SQLException e) {
            // Wrapped because onCreate cannot throw SQLException; the failure then surfaces from
            // whatever call opened the database.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, User.class, true);
            TableUtils.dropTable(connectionSource, InformationDb.class, true);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }

    /**
     * Inserts the row, or updates it when a row with the same id exists. Errors are only logged.
     */
    @SuppressWarnings("unchecked")
    public void save(Object object) {
        try {
            // The object must not be null. Its class chooses the DAO, so it has to be a class
            // ORMLite maps to a table, such as User or InformationDb.
            Dao<Object, ?> dao = getDao((Class<Object>) object.getClass());
            dao.createOrUpdate(object);
        } catch (SQLException e) {
            Log.e(TAG, "save failed", e);
        }
    }

    @SuppressWarnings("unchecked")
    public void delete(Object object) {
        try {
            Dao<Object, ?> dao = getDao((Class<Object>) object.getClass());
            dao.delete(object);
        } catch (SQLException e) {
            Log.e(TAG, "delete failed", e);
        }
    }
}
