/*
 * Part of the LitePal stand-in (the library is not on Maven Central): the SQLite database
 * described by assets/litepal.xml (<dbname value>, <version value>, <list><mapping class/>).
 * Each mapped class gets its table when the database is created or its version raised.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

class Database extends SQLiteOpenHelper {

    private final List<String> mappings;

    private Database(Context context, String name, int version, List<String> mappings) {
        super(context, name, null, version);
        this.mappings = mappings;
    }

    static Database open(Context context) {
        String name = null;
        int version = 1;
        List<String> mappings = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                switch (parser.getName()) {
                    case "dbname":
                        name = parser.getAttributeValue(null, "value");
                        break;
                    case "version":
                        version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                        break;
                    case "mapping":
                        mappings.add(parser.getAttributeValue(null, "class"));
                        break;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        return new Database(context, name.endsWith(".db") ? name : name + ".db", version, mappings);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /**
     * A raised version adds the tables of newly mapped classes; existing rows stay.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTables(db);
    }

    private void createTables(SQLiteDatabase db) {
        for (String className : mappings) {
            try {
                db.execSQL(Tables.createSql(Class.forName(className.trim())));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("litepal.xml maps a missing class: " + className, e);
            }
        }
    }
}
