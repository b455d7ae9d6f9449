/*
 * Defers a database query so it can run through a Callable: call prepares the owning service's
 * host, reads the host's database, checks it as a component, then queries with the stored key,
 * name and value.
 */
package app.bridge;

import java.util.concurrent.Callable;

public final class CallableQuery implements Callable {

    public final StorageService owner;

    public final String key;

    public final String name;

    public final String value;

    public CallableQuery(StorageService owner, String key, String name, String value) {
        this.owner = owner;
        this.key = key;
        this.name = name;
        this.value = value;
    }

    @Override
    public final Object call() {
        this.owner.host.prepare();
        Database cacheDao = this.owner.host.database;
        Components.checkComponent(cacheDao);
        return cacheDao.query(this.key, this.name, this.value);
    }
}
