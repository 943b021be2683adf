/*
 * Mutable progress record for one module, published through DynamicDelivery's LiveData.
 */
package app.download;

public final class ModuleState {
    public int status;

    public long totalBytes, bytesDownloaded;

    public int sessionId;

    public ModuleState(final int status) {
        this.status = status;
    }
}
