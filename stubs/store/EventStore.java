// Stand-in (stubs/): event store over SQLite; replaces the library's SQLite event store used by TaskDispatcher.
package store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import format.Format;
import transport.EventContext;

public class EventStore {

    public interface Function {
        Object apply(Object input);
    }

    public static final class Metadata {

        public final String name;
        public final String value;
        public final Format format;

        public Metadata(String name, String value, Format format) {
            this.name = name;
            this.value = value;
            this.format = format;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Metadata)) {
                return false;
            }
            Metadata that = (Metadata) other;
            return Objects.equals(name, that.name)
                    && Objects.equals(value, that.value)
                    && Objects.equals(format, that.format);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, value, format);
        }
    }

    private final SQLiteDatabase db;

    public EventStore(SQLiteDatabase db) {
        this.db = db;
        db.execSQL("CREATE TABLE IF NOT EXISTS transport_contexts ("
                + "_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS events ("
                + "_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, "
                + "num_attempts INTEGER NOT NULL DEFAULT 0)");
    }

    // One context per transport_contexts row, in _id order.
    public Iterable<EventContext> loadContexts() {
        List<EventContext> contexts = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(
                "SELECT backend_name FROM transport_contexts ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                contexts.add(new EventContext(cursor.getString(0)));
            }
        }
        return contexts;
    }
}
