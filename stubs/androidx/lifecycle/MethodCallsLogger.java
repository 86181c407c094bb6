// Stand-in for androidx.lifecycle.MethodCallsLogger: keeps its real API, plus the constructor merged Crashlytics code calls.
package androidx.lifecycle;

import java.util.HashMap;

public class MethodCallsLogger {
    private HashMap<String, Integer> m = new HashMap<>();
    public MethodCallsLogger() {}
    public MethodCallsLogger(Object c) {}
    public boolean approveCall(String n, int t) {
        Integer o = m.get(n);
        int k = o == null ? 0 : o;
        m.put(n, k | t);
        return (k & t) == 0;
    }
}
