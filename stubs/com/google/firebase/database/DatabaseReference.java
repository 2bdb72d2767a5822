// Stand-in for Firebase's DatabaseReference: one path of the in-memory tree; setValue writes there,
// a single-value listener reads it back on the main thread (absent reads as null).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * A name holding '.', '#', '$', '[' or ']' is accepted here, unlike Firebase, which throws.
     */
    public DatabaseReference child(String name) {
        return new DatabaseReference(this.database, this.path + "/" + name);
    }

    /**
     * Writes synchronously and returns nothing, unlike Firebase, which returns a Task.
     */
    public void setValue(Object value) {
        String[] keys = keys();
        JsonObject parent = this.database.root;
        for (int i = 0; i < keys.length - 1; i++) {
            JsonElement next = parent.get(keys[i]);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                parent.add(keys[i], next);
            }
            parent = next.getAsJsonObject();
        }
        if (value == null) {
            parent.remove(keys[keys.length - 1]);
        } else {
            parent.add(keys[keys.length - 1], new Gson().toJsonTree(value));
        }
    }

    /**
     * onCancelled is never called here.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        JsonElement value = this.database.root;
        for (String key : keys()) {
            value = value != null && value.isJsonObject() ? value.getAsJsonObject().get(key) : null;
        }
        final DataSnapshot snapshot = new DataSnapshot(value == null ? null : value.deepCopy());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private String[] keys() {
        return this.path.replaceAll("^/+|/+$", "").split("/+");
    }
}
