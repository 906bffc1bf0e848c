/*
 * Reads and writes InformationDb rows through a DatabaseHelper fetched once at construction, and
 * is exposed as a lazily built shared instance. Callers get it with getInstance and then list all
 * stored rows, test whether an information_id is already stored, or save a new row. All three
 * operations go through the same helper.
 */
package com.torvolio.gqt1872Headlines.db;

import android.content.Context;

import com.torvolio.gqt1872Headlines.utils.DatabaseHelper;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationDao {
    private Context context;
    private DatabaseHelper mDatabaseHelper;

    private static volatile InformationDao informationDao;

    public InformationDao(Context context) {
        this.context = context;
        mDatabaseHelper = DatabaseHelper.getHelper();
    }

    /**
     * The first call fixes the stored context; later calls return the same instance and ignore
     * their argument.
     */
    public synchronized static InformationDao getInstance(Context context) {
        if (informationDao == null) {
            synchronized (InformationDao.class) {
                if (informationDao == null) {
                    informationDao = new InformationDao(context);
                }
            }
        }
        return informationDao;
    }

    public List<InformationDb> getInformationDb() {
        List<InformationDb> informationDbs = null;
        try {
            // When the query throws SQLException the exception is dropped and null is returned,
            // not an empty list.
            informationDbs = mDatabaseHelper.getDao(InformationDb.class).queryForAll();
        } catch (SQLException e) {
        }
        return informationDbs;
    }

    public boolean findInformationDb(String id) {
        boolean found = false;
        Map<String, Object> conditions = new HashMap<String, Object>();
        // The key must equal the column name of InformationDb's information_id field; one matching
        // row is enough to return true.
        conditions.put("information_id", id);
        try {
            if (mDatabaseHelper.getDao(InformationDb.class).queryForFieldValues(conditions).size() > 0) {
                found = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return found;
    }

    public void saveInformationDb(InformationDb informationDb) {
        mDatabaseHelper.save(informationDb);
    }
}
