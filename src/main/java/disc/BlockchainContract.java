package disc;

import java.io.Serializable;

import org.checkerframework.checker.nullness.qual.NonNull;

public interface BlockchainContract extends Serializable {

    @NonNull String getBlockchainId();

    /**
     * Each contract here is its own origin.
     */
    default @NonNull String getBlockchainOriginId() {
        return getBlockchainId();
    }

}
