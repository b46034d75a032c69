package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the backend stand-in: the content a user can edit, read from the JSON files of one data
 * folder (channels, articles, videos, configuration, tasks, withdraw amounts, ...). A file is
 * read again when it changes, and every read hands out a fresh copy.
 */
final class Content {
    private final File dir;
    private final Map<String, JsonElement> cache = new HashMap<>();
    private final Map<String, Long> stamps = new HashMap<>();

    Content(File dir) {
        this.dir = dir;
    }

    /** The whole of {@code <name>.json}, or JSON null when the file is missing. */
    synchronized JsonElement file(String name) {
        File file = new File(dir, name + ".json");
        if (!file.isFile()) return JsonNull.INSTANCE;
        Long stamp = stamps.get(name);
        if (stamp == null || stamp != file.lastModified()) {
            try {
                cache.put(name, JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
            stamps.put(name, file.lastModified());
        }
        return cache.get(name).deepCopy();
    }

    JsonArray array(String name) {
        JsonElement e = file(name);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    JsonObject object(String name) {
        JsonElement e = file(name);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The text of a file of the folder that is not JSON (a script the server hands out), or null when missing. */
    synchronized String text(String fileName) {
        File file = new File(dir, fileName);
        if (!file.isFile()) return null;
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    /** A member of {@code <file>.json}'s top-level object, or JSON null. */
    JsonElement member(String file, String key) {
        JsonElement e = object(file).get(key);
        return e == null ? JsonNull.INSTANCE : e;
    }
}
