/*
 * Finishes a remote service connection under the owner's lock. It always clears the connecting
 * flag. Only when the client is not yet connected does it log, check the thread and the
 * connection, store the service, notify the client and process pending work.
 */
package app.bridge;

import validation.Requirements;

public final class ServiceConnectTask implements Runnable {

    public final RemoteServiceConnection owner;

    public final RemoteService connection;

    public ServiceConnectTask(RemoteServiceConnection owner, RemoteService connection) {
        this.owner = owner;
        this.connection = connection;
    }

    @Override
    public final void run() {
        synchronized (this.owner) {
            this.owner.connecting = false;
            if (!this.owner.client.isConnected()) {
                this.owner.client.runtime.log().verbose.write("Connected to remote service");
                RemoteServiceClient client = this.owner.client;
                RemoteService connection = this.connection;
                client.checkThread();
                Requirements.checkNotNull(connection);
                // Stored before onServiceConnected and processPending run, so both see the new
                // service.
                client.remoteService = connection;
                client.onServiceConnected();
                client.processPending();
            }
        }
    }
}
