package disc;

import com.icodici.crypto.PrivateKey;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.Instant;
import java.util.List;
import java.util.Properties;

import kotlin.NotImplementedError;
import kotlin.jvm.functions.Function0;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

public class DISC {

    /**
     * Cached API version, null until the first getApiVersion call fills it.
     */
    private static String version = null;

    /**
     * Reads version.properties only once. A missing "version" key or an IOException falls back to
     * "UNKNOWN", so any returned value is non-null.
     */
    public static @NonNull String getApiVersion() {
        if(version == null) {
            Properties p = new Properties();
            try {
                p.load(DISC.class.getResourceAsStream("/version.properties"));
                version = p.getProperty("version");
                if (version == null)
                    version = "UNKNOWN";
            } catch(IOException e) {
                version = "UNKNOWN";
            }
        }
        return version;
    }

    public DISC(@Nullable String rootUrl, PrivateKey appKey) {
        throw new NotImplementedError();
    }

    public static Party initialEmission(String partyName, String stateContractId, BigDecimal initialAmount, PrivateKey rootKey) {
        throw new NotImplementedError();
    }

    public static List<RepaymentContract> getRepaymentContratcs(@NonNull String stateContractId) {
        throw new NotImplementedError();
    }

    public static <T extends BlockchainContract> T unpackBlockchainContract(byte[] binaryContract) {
        throw new NotImplementedError();
    }

    public static <T extends BlockchainContract> @Nullable T getContractByBlockchainId(String blockchainId) {
        throw new NotImplementedError();
    }

    public static <T extends BlockchainContract> @Nullable T getContractByBlockchainOriginId(String blockchainOriginId) {
        throw new NotImplementedError();
    }

    /**
     * Handle returned by subscribeToEventsSince; unsubscribe stops delivery to that listener.
     */
    public interface EventSubscriberId {
        void unsubscribe();
    }

    public static EventSubscriberId subscribeToEventsSince(Long lastReceivedSerial, Function0<Event> listener) {
        throw new NotImplementedError();
    }

    /**
     * The serial orders events; passing the last one received to subscribeToEventsSince picks up
     * from there.
     */
    public interface Event {
        Long getSerial();
        Instant getCreatedAt();
    }
}
