/*
 * Holds the logged-in user and a few session values as one process-wide instance. The user is
 * cached in a static field and loaded on demand from a local database table expected to hold
 * exactly one row. Location values come from the application object.
 */
package com.torvolio.gqt1872Headlines.services;

import android.content.Context;

import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.model.User;
import com.torvolio.gqt1872Headlines.utils.DatabaseHelper;
import com.torvolio.gqt1872Headlines.utils.SharedPreferencesEditor;

import java.sql.SQLException;
import java.util.List;

public class UserServiceImpl {
    /**
     * Static, so the cached user outlives any instance.
     */
    private static User mCurrentUser = null;
    private String mToken;
    private Context mContext;
    private DatabaseHelper mDatabaseHelper;
    private SharedPreferencesEditor mEditor;

    private MyApplication mApplication;
    private boolean hasCheckedUpdate = false;

    private String registerId;
    private String channelId;

    private static volatile UserServiceImpl service = null;

    /**
     * The first call creates the instance with its context; later calls return that instance and
     * ignore their argument.
     */
    public static synchronized UserServiceImpl getInstance(Context context) {
        if (service == null) {
            synchronized (UserServiceImpl.class) {
                if (service == null) {
                    service = new UserServiceImpl(context);
                }
            }
        }

        return service;
    }

    private UserServiceImpl(Context context) {
        mContext = context;
        mDatabaseHelper = DatabaseHelper.getHelper();
        mEditor = new SharedPreferencesEditor();

        mApplication = MyApplication.getInstance();
    }

    /**
     * Loads from the database only while the cache is null, so a null result is looked up again on
     * the next call.
     */
    public User getCurrentUser() {
        if (mCurrentUser == null) {
            mCurrentUser = getCurrentUserFromDB();
        }

        return mCurrentUser;
    }

    /**
     * Returns a user only when the table holds exactly one row; zero rows, several rows or a
     * SQLException all give null.
     */
    public User getCurrentUserFromDB() {
        User user = null;
        try {
            List<User> users = mDatabaseHelper.getDao(User.class).queryForAll();

            if (users.size() == 1) {
                user = users.get(0);
            }
        } catch (SQLException e) {
        }

        return user;
    }

    public void setCurrentUser(User user) {
        mCurrentUser = user;
    }

    /**
     * Replaces the stored row but leaves the cache unchanged, so getCurrentUser keeps returning
     * the earlier cached user until setCurrentUser is called.
     */
    public void saveCurrentUser(User user) {
        clearDBUser();
        mDatabaseHelper.save(user);
    }

    /**
     * Deletes only when getCurrentUserFromDB finds exactly one row; with two rows nothing is
     * removed.
     */
    private void clearDBUser() {
        User user = getCurrentUserFromDB();

        if (user != null) {
            mDatabaseHelper.delete(user);
        }
    }

    /**
     * Clears the cache first, so the next getCurrentUser reads the database, which gives null once
     * the row is gone.
     */
    public void loginOut() {
        setCurrentUser(null);
        clearDBUser();
    }

    public String getAddress() {
        return mApplication.getAddress();
    }

    public String getLongitude() {
        return mApplication.getLongitude();
    }

    public String getLatitude() {
        return mApplication.getLatitude();
    }

    /**
     * This flag and the two ids below live only in memory on the single instance and are lost when
     * the process ends.
     */
    public boolean isHasCheckedUpdate() {
        return hasCheckedUpdate;
    }

    public void setHasCheckedUpdate(boolean hasCheckedUpdate) {
        this.hasCheckedUpdate = hasCheckedUpdate;
    }

    public String getRegisterId() {
        return registerId;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
