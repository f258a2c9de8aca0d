/*
 * Keeps a local SQLite cache named mobi_ads with three tables: ads holds advertisement rows, mt
 * holds one record per package with an rv_value and a timestamp, and sp holds key/value pairs that
 * no method in this class reads or writes. Every method shares one static database handle.
 * getInstance opens it before the constructor builds the schema, so getInstance must run first
 * with a non-null Context. Writes use INSERT OR REPLACE with bound values, and reads map cursor
 * columns back onto Advertisement or MtRecord by column name. The expiry checks written here
 * compare a stored epoch-millisecond string with the pg_ct hour setting from SharedPrefs, which
 * defaults to 12; expired rows are deleted by some methods and only ignored by others.
 */
package com.fentalix.sdk;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AdCacheDatabase {

    /**
     * Assigned once inside getInstance before the instance is built, and read directly by every
     * method, so it stays null until the first getInstance call with a non-null Context.
     */
    private static SQLiteDatabase database;
    /**
     * volatile so that the unlocked first read in getInstance sees a fully constructed instance.
     */
    private static volatile AdCacheDatabase instance;

    /**
     * Runs createTables against the already opened database, which is why getInstance must assign
     * database before calling this constructor.
     */
    private AdCacheDatabase() {
        createTables();
    }

    /**
     * With no instance yet and a null Context, nothing is opened and null is returned; a later
     * call with a Context still creates the instance. The database is opened through the
     * application context.
     */
    public static AdCacheDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AdCacheDatabase.class) {
                // context is checked inside the lock, so a first call with null leaves instance
                // unset instead of failing.
                if (instance == null && context != null) {
                    database = context.getApplicationContext().openOrCreateDatabase("mobi_ads", Context.MODE_PRIVATE, null);
                    instance = new AdCacheDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the current cursor row into an Advertisement by column name. Several columns feed
     * setters with other names (app_info_id to priority, create_time to trackingId, click_status
     * to dailyLimit, and so on), and toAdValues writes them back in the same pairing, so the two
     * methods must change together.
     */
    private Advertisement cursorToAdInfo(Cursor cursor) {

        Advertisement advertisement = new Advertisement();
        advertisement.setPriority(cursor.getInt(cursor.getColumnIndex("app_info_id")));
        advertisement.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        advertisement.setClickUrl(cursor.getString(cursor.getColumnIndex("transactionId")));
        advertisement.setImageUrl(cursor.getString(cursor.getColumnIndex("icon_url")));
        advertisement.setDescription(cursor.getString(cursor.getColumnIndex("cover_url")));
        advertisement.setButtonText(cursor.getString(cursor.getColumnIndex("desc")));
        advertisement.setLayoutType(cursor.getString(cursor.getColumnIndex("rating")));
        advertisement.setBundleId(cursor.getString(cursor.getColumnIndex("favors")));
        advertisement.setPkg(cursor.getString(cursor.getColumnIndex("package_name")));

        advertisement.setCtaText(cursor.getString(cursor.getColumnIndex("category")));
        advertisement.setRvCacheTime(cursor.getInt(cursor.getColumnIndex("rv_cache_time")));

        advertisement.setLandingUrl(cursor.getString(cursor.getColumnIndex("rv_value")));
        advertisement.setTrackingId(cursor.getString(cursor.getColumnIndex("create_time")));

        advertisement.setRvStatus(cursor.getInt(cursor.getColumnIndex("rv_status")));
        advertisement.setWeight(cursor.getInt(cursor.getColumnIndex("rv_retry_count")));

        advertisement.setExtraJson(cursor.getString(cursor.getColumnIndex("offer_id")));
        advertisement.setVideoUrl(cursor.getString(cursor.getColumnIndex("uuid")));
        advertisement.setIconUrlHd(cursor.getString(cursor.getColumnIndex("extra_info")));
        advertisement.setDailyLimit(cursor.getInt(cursor.getColumnIndex("click_status")));
        advertisement.setSecondaryUrl(cursor.getString(cursor.getColumnIndex("click_temp")));
        advertisement.setAppCategory(cursor.getString(cursor.getColumnIndex("imp_temp")));
        // offers holds the text produced by offersToJson and is turned back into offers by
        // parseOffers on the same Advertisement.
        advertisement.setOffers(advertisement.parseOffers(cursor.getString(cursor.getColumnIndex("offers"))));
        return advertisement;
    }

    /**
     * Returns a new list of every ads row; if reading fails partway, the list holds the rows read
     * before the failure.
     */
    private List<Advertisement> getAllAds() {
        List<Advertisement> list = new ArrayList<>();
        addAllAds(list);
        return list;
    }

    private void addAllAds(List<Advertisement> list) {
        list.addAll(queryAllAds());
    }


    /**
     * Counts sqlite_master entries of type table with the trimmed name, so a null or empty name
     * gives false. Exceptions are printed and reported as false, while other throwables are
     * rethrown after the cursor is closed.
     */
    private boolean tableExists(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        boolean exists = false;
        if (TextUtils.isEmpty(tableName)) {
            return false;
        }
        try {
            cursor = db.rawQuery("select count(*) as c from sqlite_master where type ='table' and name ='" + tableName.trim() + "' ", null);
            if (cursor.moveToNext() && cursor.getInt(0) > 0) {
                exists = true;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable t) {
            if (cursor != null) {
                cursor.close();
            }
            throw t;
        }
        return exists;
    }

    /**
     * A database below version 7 (a new file reports 0) has all three tables dropped and its
     * version set to 7, and then each missing table is created. After this call ads, mt and sp
     * exist with the current columns, and an upgrade from an older version discards every cached
     * row.
     */
    private void createTables() {
        if (database.getVersion() < 7) {
            Logger.debug("db update,db version old version=" + database.getVersion() + " new version = 7");
            database.execSQL("DROP TABLE IF EXISTS ads");
            database.execSQL("DROP TABLE IF EXISTS mt");
            database.execSQL("DROP TABLE IF EXISTS sp");
            database.setVersion(7);
        }

        if (!tableExists(database, "ads")) {
            // app_info_id is UNIQUE ON CONFLICT REPLACE, so a second row with the same app_info_id
            // removes the earlier one. Most text and int columns are not null, so a save with any
            // of them null fails.
            database.execSQL("create table ads (" +
                    "_id integer primary key autoincrement, " +
                    "app_info_id int UNIQUE ON CONFLICT REPLACE, " +
                    "title text not null,  " +
                    "transactionId text,  " +
                    "icon_url text not null,  " +
                    "cover_url text not null,  " +
                    "desc text not null,  " +
                    "rating text not null,  " +
                    "favors text not null,  " +
                    "package_name text not null,  " +
                    "imp_temp text not null,  " +
                    "click_temp text not null,  " +
                    "offers text not null,  " +
                    "category text,  " +
                    "rv_cache_time int not null,  " +
                    "rv_value text ,  " +
                    "create_time text ,  " +
                    "rv_status int not null,  " +
                    "rv_retry_count int not null,  " +
                    "click_status int not null,  " +
                    "offer_id text,  " +
                    "uuid text, " +
                    "extra_info text );");
            Logger.debug("create table ads");
        }

        if (!tableExists(database, "mt")) {
            // package_name is unique with replace on conflict, so mt keeps at most one row per
            // package.
            database.execSQL("create table mt (" +
                    "_id integer primary key autoincrement, " +
                    "package_name text not null UNIQUE ON CONFLICT REPLACE,  " +
                    "rv_value text ,  " +
                    "click_temp text ,  " +
                    "mt_type int ,  " +
                    "rv_cache_time text  ," +
                    " version_code int , " +
                    "transactionId text , " +
                    "version_name text  " +
                    ");");
            Logger.debug("create table mt");
        }
        if (!tableExists(database, "sp")) {
            // sp is created here; no method in this class reads or writes it.
            database.execSQL("create table sp (" +
                    "_id integer primary key autoincrement, " +
                    "key text not null UNIQUE ON CONFLICT REPLACE,  " +
                    "value text  " +
                    ");");
            Logger.debug("create table sp");
        }
    }

    /**
     * Builds the 22 bind values in the exact column order of getAdInsertSql. Position, not name,
     * ties each getter to a column; for example, the tenth value, getSecondaryUrl, fills
     * click_temp, and the eleventh, getAppCategory, fills imp_temp.
     */
    private Object[] toAdValues(Advertisement advertisement) {
        return new Object[]{
                advertisement.getPriority(),
                advertisement.getTitle(),
                advertisement.getClickUrl(),
                advertisement.getImageUrl(),
                advertisement.getDescription(),
                advertisement.getButtonText(),
                advertisement.getLayoutType(),
                advertisement.getBundleId(),
                advertisement.getPkg(),
                advertisement.getSecondaryUrl(),
                advertisement.getAppCategory(),
                advertisement.offersToJson(),
                advertisement.getCtaText(),
                advertisement.getRvCacheTime(),
                advertisement.getLandingUrl(),
                advertisement.getTrackingId(),
                advertisement.getRvStatus(),
                advertisement.getWeight(),
                advertisement.getDailyLimit(),
                advertisement.getExtraJson(),
                advertisement.getVideoUrl(),
                advertisement.getIconUrlHd(),
        };
    }

    /**
     * Walks every ads row from first to last. Any exception is printed and the rows collected so
     * far are returned, so a failure yields a partial or empty list instead of an exception.
     */
    private List<Advertisement> queryAllAds() {
        List<Advertisement> adInfos = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from ads", null);
            // The count check skips moveToFirst on an empty table, which then gives an empty list.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    adInfos.add(cursorToAdInfo(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return adInfos;
    }

    /**
     * 22 columns and 22 placeholders. Adding a column means changing this list, the placeholder
     * count, toAdValues and cursorToAdInfo together.
     */
    private String getAdInsertSql() {
        return "INSERT OR REPLACE INTO ads(" +
                "app_info_id" + "," +
                "title" + "," +
                "transactionId" + "," +
                "icon_url" + "," +
                "cover_url" + "," +
                "desc" + "," +
                "rating" + "," +
                "favors" + "," +
                "package_name" + "," +
                "click_temp" + "," +
                "imp_temp" + "," +
                "offers" + "," +
                "category" + "," +
                "rv_cache_time" + "," +
                "rv_value" + "," +
                "create_time" + "," +
                "rv_status" + "," +
                "rv_retry_count" + "," +
                "click_status" + "," +
                "offer_id" + "," +
                "uuid" + "," +
                "extra_info" +
                ")" +
                "VALUES" +
                " (" +
                "?," +
                "?," +
                "?," +
                "?," +
                "?," +
                "?," +
                "?," +
                "?," +
                "?," +
                "?," +
                "?," +
                "?," +
                "?," +
                "?," +
                "?," +
                "?," +
                "?," +
                "?," +
                "?," +
                "?," +
                "?," +
                "?" +
                " ) ;";
    }

    /**
     * Eight placeholders whose order the array in saveMtRecord has to follow. Because package_name
     * replaces on conflict, this acts as an upsert per package.
     */
    private String getMtInsertSql() {
        return "INSERT OR REPLACE INTO mt(" +
                "package_name" + "," +
                "rv_value" + "," +
                "click_temp" + "," +
                "mt_type" + "," +
                "rv_cache_time" + "," +
                "version_code" + "," +
                "version_name" + "," +
                "transactionId" +
                ")" +
                "VALUES" +
                " (" +
                "?," +
                "?," +
                "?," +
                "?," +
                "?," +
                "?," +
                "?," +
                "?" +
                " ) ;";
    }


    /**
     * Upserts one ad, replacing any row with the same app_info_id. SQL errors, such as a null in a
     * not-null column, are printed and dropped, so the caller gets no sign that nothing was
     * stored. Other runtime exceptions, such as one from a null advertisement, propagate.
     */
    public void saveAd(Advertisement advertisement) {
        try {
            Object[] values = toAdValues(advertisement);
            String adInsertSql = getAdInsertSql();
            database.execSQL(adInsertSql, values);
        } catch (SQLException sql) {
            sql.printStackTrace();
        }
    }

    /**
     * Upserts the mt row for record.packageName and replaces any earlier row for that package.
     * Every exception, including a not-null violation from a null packageName or a null record, is
     * printed and swallowed.
     */
    public void saveMtRecord(MtRecord record) {
        try {
            Logger.debug(" --------syncDM -------- " + record.packageName + ":::::" + getMtInsertSql());
            //package_name,rv_value,click_temp,mt_type,rv_cache_time,version_code,version_name,transactionId
            Object[] objects = new Object[]{
                    record.packageName,
                    record.rvValue,
                    record.clickTemp,
                    record.mtType,
                    record.rvCacheTime,
                    record.versionCode,
                    record.versionName,
                    record.transactionId};
            String mtInsertSql = getMtInsertSql();
            database.execSQL(mtInsertSql, objects);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void deleteAd(String pkg) {
        deleteByPackage("ads", pkg);
    }

    /**
     * table is concatenated into the statement while pkg is bound, so table has to name a table
     * with a package_name column, such as ads or mt. An empty pkg or table does nothing, and
     * failures are printed and ignored.
     */
    public void deleteByPackage(String table, String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        if (TextUtils.isEmpty(table)) {
            return;
        }
        try {
            database.execSQL("delete from " + table + " where " + "package_name" + "=?", new Object[]{pkg});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs every delete in one transaction. If any statement throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back all deletes of this call. A null or empty list, or an
     * empty table name, does nothing.
     */
    public void deleteByPackages(String table, List<String> pkgs) {
        if (TextUtils.isEmpty(table)) {
            return;
        }
        if (pkgs == null || pkgs.isEmpty()) {
            return;
        }
        database.beginTransaction();
        try {
            for (String pkg : pkgs) {
                database.execSQL("delete from " + table + " where " + "package_name" + "=?", new Object[]{pkg});
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }


    /**
     * createTime is a creation time in epoch milliseconds, stored as text. An empty createTime
     * counts as not expired. A non-numeric createTime throws NumberFormatException.
     */
    public boolean isExpired(Context context, String createTime) {
        boolean expired = false;

        if (TextUtils.isEmpty(createTime)) {
            return false;
        }
        // pg_ct is read in hours on each call, so a change to the setting applies immediately.
        long lifetimeHours = SharedPrefs.getInt(context, "pg_ct", 12);
        // This log line also parses createTime, so a non-numeric value already throws here.
        Logger.debug("checkDB --------------------- " + createTime + " ::::: " + (System.currentTimeMillis() - Long.parseLong(createTime)) / 3600000);

        // Age in hours compared with the configured cache lifetime
        if ((System.currentTimeMillis() - Long.parseLong(createTime)) / 3600000 >= lifetimeHours) {
            // Integer division truncates the age. With a lifetime of 12, an entry 12h05m old (12)
            // is expired and one 11h59m old (11) is not; an entry exactly 12 hours old already
            // counts as expired. A createTime in the future gives a negative age and is never
            // expired.
            expired = true;
        }
        return expired;
    }

    /**
     * Reports whether the row for pkg in table can still be used. For ads, an expired create_time
     * deletes the row and returns false, and a click_status other than 1 returns false. For mt, an
     * empty rv_value returns false, and an expired rv_cache_time deletes the row and returns
     * false. For any other table, any matching row is valid. No row, empty arguments or any
     * exception give false.
     */
    public boolean isRecordValid(Context context, String table, String pkg) {
        Cursor cursor = null;
        try {
            Logger.debug("checkDB ----------0----------- " + table + " ::: " + pkg);
            if (TextUtils.isEmpty(pkg)) {
                return false;
            }
            if (TextUtils.isEmpty(table)) {
                return false;
            }
            try {
                cursor = database.query(table, null, "package_name=?", new String[]{pkg}, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    Logger.debug("checkDB --------------------- " + table + " ::: " + pkg);
                    if ("ads".equals(table)) {
                        // An expired ad row is removed at once, so a false result may also have
                        // shortened the ads table.
                        if (isExpired(context, cursor.getString(cursor.getColumnIndex("create_time")))) {
                            deleteByPackage("ads", pkg);
                            if (cursor == null) {
                                return false;
                            }
                            cursor.close();
                            return false;
                        }
                        // Only click_status exactly 1 is accepted; any other value rejects a row
                        // that has not expired.
                        if (cursor.getInt(cursor.getColumnIndex("click_status")) != 1) {
                            if (cursor == null) {
                                return false;
                            }
                            cursor.close();
                            return false;
                        }
                    } else if ("mt".equals(table)) {
                        String rvValue = cursor.getString(cursor.getColumnIndex("rv_value"));
                        Logger.debug("checkDB --------------------- " + rvValue + " ::::: " + cursor.getColumnIndex("rv_cache_time"));
                        // A row with an empty rv_value is rejected but kept, unlike an expired
                        // row, which is deleted below.
                        if (TextUtils.isEmpty(rvValue)) {
                            if (cursor == null) {
                                return false;
                            }
                            cursor.close();
                            return false;
                        } else if (isExpired(context, cursor.getString(cursor.getColumnIndex("rv_cache_time")))) {
                            Logger.debug("checkDB ------------referrer  validity --------- ");
                            deleteByPackage("mt", pkg);
                            if (cursor == null) {
                                return false;
                            }
                            cursor.close();
                            return false;
                        } else {
                            Logger.debug("checkDB ------------123--------- ");
                        }
                    }
                    if (cursor == null) {
                        return true;
                    }
                    cursor.close();
                    return true;
                } else if (cursor == null) {
                    return false;
                } else {
                    cursor.close();
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor == null) {
                    return false;
                }
                cursor.close();
                return false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the first ads row for pkg as is, with no expiry or click_status check.
     */
    public Advertisement findAdByPackage(String pkg) {
        return findAdByColumn("package_name", pkg);
    }

    /**
     * column goes into the where clause as text while value is bound, and only the first matching
     * row is mapped. An exception while reading gives null, but one thrown by the query itself
     * reaches the caller.
     */
    public Advertisement findAdByColumn(String column, String value) {
        Cursor cursor = database.query("ads", null, column + "=?", new String[]{value}, null, null, null, null);
        if (cursor != null) {
            try {
                try {
                    if (cursor.moveToNext()) {
                        return cursorToAdInfo(cursor);
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (cursor == null) {
                        return null;
                    }
                    cursor.close();
                    return null;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the mt row for pkg as an MtRecord. It returns null when pkg is empty, no row exists,
     * reading fails or isExpired rejects rv_cache_time. An expired row stays in the table, and
     * click_temp is not copied into the record.
     */
    public MtRecord getMtByPackage(Context context, String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return null;
        }
        Cursor cursor = database.query("mt", null, "package_name=?", new String[]{pkg}, null, null, null, null);
        try {
            try {
                Logger.debug("cursor --------------- " + (cursor != null ? String.valueOf(cursor.getCount()) : ""));
                if (cursor != null && cursor.moveToNext()) {
                    MtRecord record = new MtRecord();

                    record.rvCacheTime = cursor.getString(cursor.getColumnIndex("rv_cache_time"));
                    // rvCacheTime is read first so that expiry is decided before the other columns
                    // are mapped.
                    if (isExpired(context, record.rvCacheTime)) {
                        if (cursor == null) {
                            return null;
                        }
                        cursor.close();
                        return null;
                    }

                    record.packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                    record.rvValue = cursor.getString(cursor.getColumnIndex("rv_value"));
                    record.mtType = cursor.getInt(cursor.getColumnIndex("mt_type"));
                    record.versionCode = cursor.getInt(cursor.getColumnIndex("version_code"));
                    record.versionName = cursor.getString(cursor.getColumnIndex("version_name"));
                    record.transactionId = cursor.getString(cursor.getColumnIndex("transactionId"));
                    if (cursor == null) {
                        return record;
                    }
                    cursor.close();
                    return record;
                } else if (cursor == null) {
                    return null;
                } else {
                    cursor.close();
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor == null) {
                    return null;
                }
                cursor.close();
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes each cached ad for which OfferUtils.shouldRefresh is true. Deletion is by package
     * name, so every ads row sharing that package goes with it. A failed delete is printed and the
     * loop moves on to the next ad.
     */
    public void deleteStaleAds(Context context) {
        List<Advertisement> ads = getAllAds();
        for (Advertisement ad : ads) {
            if (OfferUtils.shouldRefresh(context, ad)) {
                try {
                    getInstance(context).deleteByPackage("ads", ad.getPkg());
                    Logger.info("---------delete expreid data,--pkg=" + ad.getPkg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same result as findAdByPackage, except that an empty pkg returns null without querying.
     */
    public Advertisement getAdByPackage(String pkg) {

        if (TextUtils.isEmpty(pkg)) {
            return null;
        }

        Cursor cursor = database.query("ads", null, "package_name=?", new String[]{pkg}, null, null, null, null);
        try {
            try {
                Logger.debug("cursor --------------- " + (cursor != null ? String.valueOf(cursor.getCount()) : ""));
                if (cursor != null && cursor.moveToNext()) {
                    return cursorToAdInfo(cursor);
                } else if (cursor == null) {
                    return null;
                } else {
                    cursor.close();
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor == null) {
                    return null;
                }
                cursor.close();
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Returns rv_value from the mt row for pkg only when it is non-empty and rv_cache_time is
     * within pg_ct hours; otherwise it returns null and deletes nothing. Unlike isExpired, this
     * compares milliseconds with > instead of whole hours with >=, so with the default 12 an entry
     * exactly 43,200,000 ms old is still returned here.
     */
    public String getValidRvValue(Context context, String pkg) {


        if (TextUtils.isEmpty(pkg)) {
            return null;
        }

        Cursor cursor = database.query("mt", null, "package_name=?", new String[]{pkg}, null, null, null, null);
        if (cursor != null) {
            try {
                try {
                    if (cursor.moveToNext()) {
                        String rvValue = cursor.getString(cursor.getColumnIndex("rv_value"));
                        if (TextUtils.isEmpty(rvValue)) {
                            return null;
                        }

                        String createTimeStr = cursor.getString(cursor.getColumnIndex("rv_cache_time"));
                        // Long.parseLong runs while this message is built, so an empty, null or
                        // non-numeric rv_cache_time throws here and the catch returns null.
                        Logger.debug("createTime -------------- " + createTimeStr + ":::" + Long.parseLong(createTimeStr));
                        if (!TextUtils.isEmpty(createTimeStr)) {
                            int time = SharedPrefs.getInt(context, "pg_ct", 12);

                            long createTime = Long.parseLong(createTimeStr);
                            // The limit is computed in int arithmetic: 12 hours gives 12 * 60 * 60
                            // * 1000 = 43,200,000 ms.
                            if ((System.currentTimeMillis() - createTime) > time * 60 * 60 * 1000) {
                                if (cursor == null) {
                                    return null;
                                }
                                cursor.close();
                                return null;
                            }
                            if (cursor == null) {
                                return rvValue;
                            }
                            cursor.close();
                            return rvValue;
                        } else if (cursor == null) {
                            return null;
                        } else {
                            cursor.close();
                            return null;
                        }

                    } else if (cursor == null) {
                        return null;
                    } else {
                        cursor.close();
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (cursor == null) {
                        return null;
                    }
                    cursor.close();
                    return null;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Scans the mt table and deletes, in one transaction through deleteByPackages, each row whose
     * rv_cache_time is more than pg_ct hours old. Rows with an empty package_name are skipped. The
     * ads table is not touched.
     */
    public void deleteExpiredAds(Context context) {
        List<String> pkgs = new ArrayList<>();
        Cursor cursor = null;
        String pkg = null;
        try {
            cursor = database.rawQuery("select * from mt", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    String createTime = cursor.getString(cursor.getColumnIndex("rv_cache_time"));
                    // A null or non-numeric rv_cache_time throws and ends the scan. Packages
                    // already collected are still deleted because the delete runs after the try.
                    long time = Long.parseLong(createTime);

                    pkg = cursor.getString(cursor.getColumnIndex("package_name"));


                    Logger.debug("deleteDM------------- " + pkg + ":::" + time);
                    // pg_ct is re-read for every row, so each row is judged against the current
                    // setting.
                    int cacheTime = SharedPrefs.getInt(context, "pg_ct", 12);

                    if (System.currentTimeMillis() - time > cacheTime * 60 * 60 * 1000) {
                        if (!TextUtils.isEmpty(pkg)) {
                            Logger.debug("deleteDM-------add------ " + pkg);
                            pkgs.add(pkg);
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null)
                cursor.close();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        if (!pkgs.isEmpty()) {
            deleteByPackages("mt", pkgs);
        }
    }
}
