// Stand-in for a Firebase SDK class (plain; only members merged code calls).
package com.google.firebase.remoteconfig.internal;

public class ConfigContainer {
    public org.json.JSONArray getAbtExperiments() { return null; }
}
