// Stand-in for Firebase's DataSnapshot: the value read at a path, converted by Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> type) {
        // Maps with Gson, not Firebase's own class mapper.
        return this.value == null ? null : new Gson().fromJson(this.value, type);
    }
}
