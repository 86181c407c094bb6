// Stand-in for Firebase Remote Config: a fetch reads the key/values of the JSON file that the system property
// faststable.remote.config names; with no such file the fetch fails and the earlier values stay.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.abt.FirebaseABTesting;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private JSONObject values = new JSONObject();
    public final HashMap<String, String> fetchedConfigsCache = new HashMap<>();
    public FirebaseABTesting firebaseAbt;

    public static FirebaseRemoteConfig getInstance() { return instance; }

    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        try {
            String path = System.getProperty("faststable.remote.config", "");
            values = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            source.setResult(true);
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }

    /** A value as text (a JSON object or array value as its JSON); "" when missing. */
    public String getString(String key) { return values.optString(key); }

    public static List<Map<String, String>> toExperimentInfoMaps(JSONArray experiments) throws JSONException {
        return new ArrayList<>();
    }
}
