package de.welmelor.mobile.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.helper.ModelHelper;
import de.welmelor.mobile.model.Page;
import de.welmelor.mobile.model.displayables.SavedTeaser;
import de.welmelor.mobile.model.enums.ContentMarkType;
import de.welmelor.mobile.model.enums.DisplayableKind;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Implements the saving and reading data from sqlite database, if need arrises.
 * Pages are saved as blobs in their parcelable versions and deserialized when
 * requested.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Three hours counted in milliseconds: 3 * 60 * 60 * 1000 = 10,800,000.
     */
    public static final int CLEANUP_INTERVAL = 3 * 60 * 60 * 1000;
    /*
          Database Version
           */
    private static final int DATABASE_VERSION = 13;
    /*
    Database Name
    */
    private static final String DATABASE_NAME = "live.de.de.sz.sdemobile.cache";
    /*
    * Tables unifying Keys
    */
    private static final String KEY_ID = "id";
    private static final String KEY_DATA_BLOB = "binary_data";
    private static final String KEY_VALID_UNTIL = "valid_until";
    private static final String KEY_TITLE = "title";
    private static final String KEY_OVERLINE = "overline";
    private static final String KEY_ABSTRACT = "abstract";
    private static final String KEY_IMAGEURL = "imageurl";
    private static final String KEY_APPURL = "appurl";
    /*
    * Pages Unifying Keys
    */
    private static final String TABLE_PAGES = "pages";
    /*
    * Page Table - abbrev. for create statement
    */
    private static final String CREATE_TABLE_PAGES = "CREATE TABLE IF NOT EXISTS " + TABLE_PAGES +
            "(" + KEY_ID + " TEXT PRIMARY KEY," + KEY_DATA_BLOB + " BLOB, " + KEY_VALID_UNTIL +
            " INTEGER" + ")";
    /*
    * SavedTeaser Table unifying Keys
    */
    private static final String TABLE_SAVED_TEASER = "savedteaser";
    public static final String KEY_DATE_READ = "date_read";
    public static final String KEY_DATE_MARKED = "date_marked";
    /*
        * Create SavedTeaser Table
        */
    private static final String CREATE_SAVED_TEASER = "CREATE TABLE IF NOT EXISTS " +
            TABLE_SAVED_TEASER + "(" + KEY_ID + " TEXT PRIMARY KEY," + KEY_APPURL + " TEXT, " +
            KEY_IMAGEURL + " TEXT, " + KEY_OVERLINE + " TEXT, " + KEY_TITLE + " TEXT, " +
            KEY_ABSTRACT + " TEXT, " + KEY_DATE_READ + " INTEGER DEFAULT 0," + KEY_DATE_MARKED +
            " INTEGER DEFAULT 0)";
    /**
     * Seconds. This is compared with the distance between now and valid_until, both in seconds.
     */
    private static final int CACHE_TIMEOUT = 60;
    /*
     * Helper
     */
    private static DatabaseHelper instance = null;
    private SQLiteDatabase db;

    /**
     * Ensures a single instance of sqlite helper.
     *
     * @param context parent context to users.
     * @return singleton instance of sqlite helper.
     */
    public static DatabaseHelper getInstance(Context context) {
        // The application context is held so the singleton does not keep a caller's activity
        // alive.
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
            instance.db = instance.getWritableDatabase();
        }
        // A closed database is reopened, so callers can always use db directly after getInstance.
        if (!instance.db.isOpen()) {
            instance.db = instance.getWritableDatabase();
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_PAGES);
        db.execSQL(CREATE_SAVED_TEASER);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading from version 12 only clears cached pages, because they are stored as
        // marshalled parcel blobs. Saved teasers are kept.
        if (oldVersion >= 12 && oldVersion < 13 && newVersion == 13) {
            db.execSQL("DELETE FROM pages");
        } else if (newVersion == 13) {
            saveAllContentIdsToSharedPreferences(db);
            db.execSQL("DROP TABLE IF EXISTS teaser");
            db.execSQL("DROP TABLE IF EXISTS content");
            db.execSQL("DROP TABLE IF EXISTS department");
            onCreate(db);
        }
    }

    /**
     * Constructor
     *
     * @param context parent object.
     */
    public DatabaseHelper(Context context) {
        // Raising DATABASE_VERSION makes SQLiteOpenHelper call onUpgrade with the old and new
        // numbers.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Creates or replaces the database entry of a page, unless it was read from the database.
     *
     * @param page             to be cached
     * @param markedIdentifier following app scheme
     * @return row id of the entry, -1 on error, -2 if the page came from the database
     */
    public long writePageToDatabase(@NonNull Page page, @NonNull String markedIdentifier) {

        // Stays -2 when the page was read from the database, so it is not written back.
        long returnValue = -2;
        if (!page.isFromDB()) {
            /* we retrieved a new page, so we should write it to DB */
            ContentValues vals = new ContentValues();
            vals.put(KEY_ID, markedIdentifier);
            vals.put(KEY_DATA_BLOB, ParcelableHelper.marshall(page));
            if (page.getValidUntilDate() != null) {
                // Stored as seconds since the epoch, the same unit used by the expiry checks when
                // reading and deleting.
                vals.put(KEY_VALID_UNTIL, page.getValidUntilDate().getTime() / 1000);
            } else {
                // A page without its own valid-until date expires at now in seconds plus
                // CLEANUP_INTERVAL in seconds.
                vals.put(KEY_VALID_UNTIL, (int) (System.currentTimeMillis() / 1000) + this
                        .CLEANUP_INTERVAL / 1000);
            }

            // replace inserts the row, or overwrites an existing row with the same id, because id
            // is the primary key.
            returnValue = db.replace(TABLE_PAGES, null, vals);

            if (returnValue == -1) {
                Log.e("Database", "Error occured while writing '" + markedIdentifier + "' to db.");
            }
        }

        return returnValue;
    }

    /**
     * Creates a SavedTeaser object persistent in the database,
     * with a given timestamp for read date as the current one.
     *
     * @param teaser to be written/updated into the database.
     * @return row id of the inserted entry or number of rows updated, as an indicator of success.
     */
    public Long writeSavedTeaserToDatabaseAsRead(@NonNull SavedTeaser teaser) {
        Long returnValue;
        String appUrl = teaser.getAppUrl();
        String identifier = ModelHelper.getInformationFromAppUrl(appUrl).id;
        // An existing row decides between insert and update. An update touches only date_read and
        // keeps date_marked and all teaser fields.
        SavedTeaser dbTeaser = getSavedTeaserFromDatabase(identifier);
        int timestamp = (int) (System.currentTimeMillis() / 1000);

        if (dbTeaser == null) {

            ContentValues vals = new ContentValues();
            vals.put(KEY_ID, identifier);
            vals.put(KEY_APPURL, teaser.getAppUrl());
            setNullableContentValues(vals, KEY_IMAGEURL, teaser.getImageURL());
            setNullableContentValues(vals, KEY_OVERLINE, teaser.getOverline());
            vals.put(KEY_TITLE, teaser.getTitle());
            setNullableContentValues(vals, KEY_ABSTRACT, teaser.getAbstractText());
            vals.put(KEY_DATE_READ, timestamp);

            returnValue = db.insert(TABLE_SAVED_TEASER, null, vals);

            if (returnValue == -1) {
                Log.e("Database", "Error occured " +
                        "while writing teaser for '" + appUrl + "' to db.");
            }
        } else {
            ContentValues vals = new ContentValues();
            vals.put(KEY_DATE_READ, timestamp);

            // Here the result is the number of updated rows, not a row id.
            returnValue = Long.valueOf(db.update(TABLE_SAVED_TEASER, vals, "id = ?", new String[]
                    {String.valueOf(identifier)}));
        }
        return returnValue;
    }

    /**
     * Sets the timestamp for marked date of a SavedTeaser present in the database.
     * If the SavedTeaser is already marked nothing happens.
     *
     * @param savedTeaser to be marked in database,
     *                    if not marked already.
     * @param timetoken   for display on selection sorting, can be specified manually.
     * @return number of rows updated as an indicator of success, -1L if not in database,
     * -2L if already marked.
     */
    public Long writeSavedTeaserToDatabaseAsMarked(SavedTeaser savedTeaser, Integer timetoken) {
        Long returnValue;
        // The check for an existing mark comes first, so an already marked teaser returns -2
        // without a lookup.
        if (isSavedTeaserMarkedAsSaved(savedTeaser)) {
            returnValue = -2L;
        } else {
            String appUrl = savedTeaser.getAppUrl();
            String identifier = ModelHelper.getInformationFromAppUrl(appUrl).id;

            SavedTeaser dbTeaser = getSavedTeaserFromDatabase(identifier);

            // Marking needs an existing row and never inserts one. The teaser has to be written as
            // read first.
            if (dbTeaser == null) {
                returnValue = -1L;
            } else {
                int timestamp = (int) (System.currentTimeMillis() / 1000);
                ContentValues vals = new ContentValues();
                // A given timetoken replaces the current time, which controls sort order in the
                // saved list.
                vals.put(KEY_DATE_MARKED, timetoken != null ? timetoken : timestamp);
                returnValue = Long.valueOf(db.update(TABLE_SAVED_TEASER, vals, "id = ?", new
                        String[]{String
                        .valueOf(identifier)}));
            }
        }
        return returnValue;
    }

    @Nullable
    private SavedTeaser getSavedTeaserFromDatabase(@NonNull String identifier) {
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_SAVED_TEASER + " WHERE " + KEY_ID + " = ?",
                new
                        String[]{String.valueOf(identifier)});
        SavedTeaser dbTeaser = null;
        // id is the primary key, so there is at most one row.
        if (c.moveToNext()) {
            dbTeaser = savedTeaserFromCursor(c);
        }
        c.close();

        return dbTeaser;
    }

    /**
     * The cursor must already be on a row. A date of 0, the column default, means the teaser is
     * not read or not marked.
     */
    private SavedTeaser savedTeaserFromCursor(Cursor cursor) {
        SavedTeaser teaser = new SavedTeaser();

        int titleIndex = cursor.getColumnIndex(KEY_TITLE);
        int overlineIndex = cursor.getColumnIndex(KEY_OVERLINE);
        int teaserIndex = cursor.getColumnIndex(KEY_ABSTRACT);
        int imgIndex = cursor.getColumnIndex(KEY_IMAGEURL);
        int appUrlIndex = cursor.getColumnIndex(KEY_APPURL);
        int dateReadIndex = cursor.getColumnIndex(KEY_DATE_READ);
        int dateSavedIndex = cursor.getColumnIndex(KEY_DATE_MARKED);
        teaser.setTitle(cursor.getString(titleIndex));
        teaser.setOverline(cursor.getString(overlineIndex));
        teaser.setAbstractText(cursor.getString(teaserIndex));
        teaser.setImageURL(cursor.getString(imgIndex));
        teaser.setAppUrl(cursor.getString(appUrlIndex));
        teaser.setKind(DisplayableKind.DISPLAYABLE_KIND_SAVEDTEASER);
        teaser.setReadDateInSeconds(cursor.getInt(dateReadIndex));
        teaser.setMarkedDateInSeconds(cursor.getInt(dateSavedIndex));
        return teaser;
    }

    public List<SavedTeaser> getAllSavedTeasersFromDB(ContentMarkType markType) {
        // The mark type supplies a column name. Rows with 0 in that column are left out, and the
        // newest come first.
        String query = "SELECT * FROM " + TABLE_SAVED_TEASER +
                " WHERE " + markType.getMarkType() + " > 0 ORDER BY " + markType.getMarkType() +
                " DESC";

        Cursor cursor = db.rawQuery(query, null);
        List<SavedTeaser> savedTeasers = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            /* Fetch the data from cursor. */
            while (cursor.moveToNext()) {
                savedTeasers.add(savedTeaserFromCursor(cursor));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return savedTeasers;
    }

    /**
     * Deletes the entry of a SavedTeaser in database, if it has no timestamp of the other
     * markType (read or marked), otherwise resets the timestamp of markType to 0.
     *
     * @param markType contains the timestamp to be deleted.
     * @param identifier from the appUrl
     * @return number of affected rows, as an indicator of success.
     */
    public int resetOrDeleteSavedTeaser(@NonNull ContentMarkType markType, String identifier) {
        int affected = 0;
        String dbKeyToUse = markType.getMarkType();

        SavedTeaser dbTeaser = getSavedTeaserFromDatabase(identifier);
        if (dbTeaser != null) {
            // The row is deleted only when the other timestamp is 0. Otherwise only this mark is
            // reset to 0. For example, unmarking with read=1400 and marked=0 deletes the row, and
            // with marked=1500 it sets date_read to 0. A key that is neither column affects
            // nothing and returns 0.
            if ((dbKeyToUse.equals(KEY_DATE_MARKED) && dbTeaser.getReadDateInSeconds() == 0)
                    || (dbKeyToUse.equals(KEY_DATE_READ) && dbTeaser.getMarkedDateInSeconds() == 0
            )) {
                ///delete
                affected = db.delete(TABLE_SAVED_TEASER, "id = ?", new String[]{identifier});
            } else if ((dbKeyToUse.equals(KEY_DATE_MARKED) && dbTeaser.getReadDateInSeconds() > 0)
                    || (dbKeyToUse.equals(KEY_DATE_READ) && dbTeaser.getMarkedDateInSeconds() > 0)
                    ) {
                ///reset datekey
                ContentValues values = new ContentValues();
                values.put(dbKeyToUse, 0);
                affected = db.update(TABLE_SAVED_TEASER, values, "id = ?", new String[]{identifier});
            }
        }

        return affected;
    }

    public void markPageAsSaved(boolean saved, Page page) {
        // Pages without a saved teaser in their meta are ignored.
        if (page.getMeta().getSavedTeaser().isPresent()) {
            SavedTeaser teaser = (SavedTeaser) page.getMeta().getSavedTeaser().get();
            if (saved) {
                writeSavedTeaserToDatabaseAsMarked(teaser, null);
            } else {
                resetOrDeleteSavedTeaser(ContentMarkType.CONTENT_MARK_TYPE_SAVED,
                        ModelHelper.getInformationFromAppUrl(teaser.getAppUrl()).id);
            }
        }
    }

    public boolean isArticleMarkedAsSaved(Page page) {
        boolean returnvalue = false;
        if (page != null && page.getMeta().getSavedTeaser().isPresent()) {
            SavedTeaser teaser = (SavedTeaser) page.getMeta().getSavedTeaser().get();
            returnvalue = isSavedTeaserMarkedAsSaved(teaser);
        }

        return returnvalue;
    }

    private boolean isSavedTeaserMarkedAsSaved(SavedTeaser teaser) {
        boolean isMarked;
        // Only existence matters: a row with this id and a marked date above 0.
        final Cursor cursor = db.query(TABLE_SAVED_TEASER, null, "id = ? AND date_marked > 0", new
                        String[]{ModelHelper.getInformationFromAppUrl(teaser.getAppUrl()).id}, null
                , null,
                null);

        if (cursor.getCount() > 0) {
            cursor.close();
            isMarked = true;
        } else {
            cursor.close();
            isMarked = false;
        }

        return isMarked;
    }

    /**
     * Sets a string parameter in content values; handles null values from user by
     * setting a null into database.
     *
     * @param vals        to be enhanced.
     * @param key         for database entry.
     * @param maybeString data to be set.
     */
    private void setNullableContentValues(ContentValues vals, String key, Optional<String>
            maybeString) {
        // An absent value is written as SQL NULL, not as an empty string.
        if (maybeString.isPresent()) {
            vals.put(key, maybeString.get());
        } else {
            vals.putNull(key);
        }
    }

    /**
     * Returns a Page, if saved in DB.
     *
     * @param identifier from the app url.
     * @return Observable emitting the fetchable page read from the DB.
     */
    public Observable<DBFetchable<Page>> getPageFromDatabase(@NonNull final String identifier) {
        // The query runs again for each subscription, on the subscribing thread.
        return Observable.create(new Observable.OnSubscribe<DBFetchable<Page>>() {
            @Override
            public void call(Subscriber<? super DBFetchable<Page>> subscriber) {
                DBFetchable<Page> fetchable = new DBFetchable<>();
                Cursor c = db.rawQuery("SELECT * FROM " + TABLE_PAGES + " where " + KEY_ID + " = ?", new
                        String[]{String.valueOf(identifier)});
                /* You get the corresponding data. */
                if (c.moveToNext()) {
                    int indexPage = c.getColumnIndex(KEY_DATA_BLOB);
                    int indexDate = c.getColumnIndex(KEY_VALID_UNTIL);
                    byte[] readData = c.getBlob(indexPage);
                    Page p = ParcelableHelper.unmarshall(readData, Page.CREATOR);
                    p.setFromDB(true);
                    fetchable.item = Optional.of(p);
                    int fromDatabase = c.getInt(indexDate);
                    /*
                     * Advise reloading once the page has been expired
                     * for longer than the cache timeout.
                     */
                    fetchable.loadingIsAdvised = (((System.currentTimeMillis() / 1000) - fromDatabase) > CACHE_TIMEOUT);
                } else {
                    // No cached row means the item stays absent and a reload is advised.
                    fetchable.loadingIsAdvised = true;
                }
                // Must come after the advice is computed, because it can only turn it off.
                fetchable.checkConnectivity(SZdeApplication.getAppContext());
                subscriber.onNext(fetchable);
                subscriber.onCompleted();
                c.close();
            }
        });
    }

    /**
     * Removes all entries in pages, which are older than specified.
     *
     * @param timeDiffInSeconds that are older then now.
     */
    public void deleteOldPages(int timeDiffInSeconds) {
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        // For example, with now=10,000 and timeDiffInSeconds=3,600, pages with valid_until below
        // 6,400 are removed.
        int stamp = timestamp - timeDiffInSeconds;
        db.execSQL("DELETE FROM " + TABLE_PAGES + " WHERE " + KEY_VALID_UNTIL + " < ?", new
                String[]{String.valueOf
                (stamp)});
    }

    public void deleteOldSavedTeaser() {
        String createStatment = "CREATE TABLE IF NOT EXISTS " +
                TABLE_SAVED_TEASER + "(" + KEY_ID + " TEXT PRIMARY KEY," + KEY_APPURL + " TEXT, " +
                KEY_IMAGEURL + " TEXT, " + KEY_OVERLINE + " TEXT, " + KEY_TITLE + " TEXT, " +
                KEY_ABSTRACT + " TEXT, " + KEY_DATE_READ + " INTEGER DEFAULT 0," + KEY_DATE_MARKED +
                " INTEGER DEFAULT 0)";
        // Makes sure the table exists before it is queried.
        db.execSQL(createStatment);
        // Read but unmarked teasers, newest read first. In a compound select, ORDER BY sorts the
        // whole EXCEPT result.
        String select = "SELECT * FROM " + TABLE_SAVED_TEASER + " WHERE " + KEY_DATE_READ +
                " != 0 EXCEPT SELECT * FROM " +
                TABLE_SAVED_TEASER + " WHERE " + KEY_DATE_MARKED + " != 0 ORDER BY " +
                KEY_DATE_READ + " DESC";
        Cursor c = db.rawQuery(select, null);
        /* Keeps the 500 most recently read, unmarked teasers. */
        if (c.move(501)) {
            List<String> idsToDelete = new ArrayList<>();
            do {
                int appurlIndex = c.getColumnIndex(KEY_APPURL);
                String appurl = c.getString(appurlIndex);
                // The id is derived from the app url, the same way it was derived when the row was
                // written.
                String id = ModelHelper.getInformationFromAppUrl(appurl).id;
                idsToDelete.add(id);
            } while (c.moveToNext());
            deleteIdsFromDatabase(idsToDelete, TABLE_SAVED_TEASER);
            c.close();
        } else {
            c.close();
        }
    }

    /**
     * Deletes ids from given table.
     *
     * @param idsToDelete determines the rows.
     * @param tableName   for despatch action.
     */
    private synchronized void deleteIdsFromDatabase(@NonNull List<String> idsToDelete, @NonNull
    String tableName) {
        // An empty list would otherwise build the invalid clause "IN ()".
        if (idsToDelete.size() == 0) {
            return;
        }

        /* Only 999 variables may be used by SQLite. */
        final List<List<String>> idsToDeleteBatches =
                Lists.partition(idsToDelete, 999);
        for (List<String> idsToDeleteBatch : idsToDeleteBatches) {
            String[] placeholders = new String[idsToDeleteBatch.size()];
            for (int i = 0; i < idsToDeleteBatch.size(); i++) {
                placeholders[i] = "?";
            }
            final String placeholdersJoined = TextUtils.join(", ", placeholders);
            // format inserts only the "?" placeholders. The ids themselves are passed as bound
            // arguments.
            db.execSQL(String.format("DELETE FROM " + tableName + " WHERE id IN (%s);",
                    placeholdersJoined), idsToDeleteBatch.toArray());
        }
    }

    private void saveAllContentIdsToSharedPreferences(SQLiteDatabase db) {
        // Reads the legacy "content" table, which must still exist at this point.
        String query = "SELECT id, date_marked from " + "content" + " WHERE date_marked != 0";
        //prepare the query
        Cursor c = db.rawQuery(query, null);

        StringBuilder builder = new StringBuilder();

        //iterate through all the content:
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    int index = c.getColumnIndex("id");
                    int markedIndex = c.getColumnIndex("date_marked");
                    // Each entry is "id|date_marked;", for example "a1|1500;". The result is an
                    // empty string when nothing is marked.
                    String szid = c.getString(index) + "|" + c.getInt(markedIndex) + ";";
                    builder.append(szid);
                } while (c.moveToNext());
            }
            c.close();
        }

        SZdeApplication.saveData("HOTFIX_CONTENT_IDS", builder.toString());
    }
}
