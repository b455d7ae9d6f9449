/*
 * Pairs a name with an optional params map; the one-argument constructor leaves params null, and
 * getParams returns the stored map itself, not a copy.
 */
package app.bridge;

import java.util.HashMap;
import java.util.Map;

public final class ParamsHolder {

    public final String name;

    public Map params;

    public final String getName() {
        return this.name;
    }

    public final Map getParams() {
        return this.params;
    }

    public ParamsHolder(String name) {
        this.name = name;
    }

    public ParamsHolder(String name, HashMap params) {
        this.name = name;
        this.params = params;
    }
}
