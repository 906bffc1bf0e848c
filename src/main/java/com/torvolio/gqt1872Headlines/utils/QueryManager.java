/*
 * Lazy singleton that reads the stored user profile through DatabaseHelper. getInstance creates
 * the instance on first call and attaches the helper.
 */
package com.torvolio.gqt1872Headlines.utils;

import android.util.Log;

import com.torvolio.gqt1872Headlines.model.User;

import java.sql.SQLException;
import java.util.List;

public class QueryManager {
    private static QueryManager instance;
    private DatabaseHelper databaseHelper;

    private QueryManager() {
    }

    public static QueryManager getInstance() {
        if (instance == null) {
            instance = new QueryManager();
            instance.databaseHelper = DatabaseHelper.getHelper();
        }
        return instance;
    }

    /**
     * Reads all User rows and returns the first. It returns null when the query throws
     * SQLException or the table is empty, and logs a warning when more than one row exists.
     */
    public User currentProfile() {
        User user = null;
        List<User> list = null;
        try {
            list = databaseHelper.getDao(User.class).queryForAll();
        } catch (SQLException e) {
            Log.e(this.getClass().getName(), "Query database error!", e);
            return user;
        }
        if (list.size() > 1)
            Log.w(this.getClass().getName(),
                    "BUG!!! MORE THAN ONE PROFILE: " + list.size());
        if (0 == list.size())
            return user;
        return list.get(0);
    }
}
