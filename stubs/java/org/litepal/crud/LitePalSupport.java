/*
 * Stand-in for LitePal's org.litepal.crud.LitePalSupport (the library is not on Maven Central).
 * Written from this app's calls only: save(). A model that extends it is one row of the table
 * named after its class (see org.litepal.Tables).
 */
package org.litepal.crud;

import org.litepal.Tables;

public class LitePalSupport {

    /**
     * Id of the row this object was read from or saved to; 0 while it has none. Transient so
     * that Gson and the column list leave it out. org.litepal.Tables sets it on objects it reads.
     */
    private transient long baseObjId;

    /**
     * Inserts the object as a new row, or updates its row when it was read from the database or
     * saved before. Returns false when the database refuses it.
     */
    public boolean save() {
        try {
            String table = Tables.tableName(getClass());
            if (baseObjId > 0) {
                return Tables.database().update(table, Tables.values(this), Tables.ID + " = ?",
                        new String[]{String.valueOf(baseObjId)}) > 0;
            }
            baseObjId = Tables.database().insertOrThrow(table, null, Tables.values(this));
            Tables.setId(this, baseObjId);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
