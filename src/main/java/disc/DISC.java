/*
 * Keeps an in-memory ledger per root URL and a shared funds map keyed by party id. Each party,
 * payment, act or repayment is appended as a numbered registration event, and listeners are told
 * about it. The constructor selects the ledger that every static method then reads and writes, so
 * a DISC must be constructed before register, contracts or subscribeToEventsSince are used.
 * Contracts are found by scanning the events in registration order, and they can be turned to and
 * from bytes with Java serialization.
 */
package disc;

import com.icodici.crypto.PrivateKey;
import com.icodici.crypto.PublicKey;

import disc.PaymentHistory.*;

import java.io.*;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.util.*;
import java.util.stream.Stream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

public class DISC {

    /**
     * Cached after the first call, so the properties resource is read at most once.
     */
    private static String version = null;

    public static @NonNull String getApiVersion() {
        if(version == null) {
            Properties p = new Properties();
            // A missing resource, a missing "version" key or a read error all yield "UNKNOWN".
            try (InputStream in = DISC.class.getResourceAsStream("/version.properties")) {
                if (in != null)
                    p.load(in);
                version = p.getProperty("version");
                if (version == null)
                    version = "UNKNOWN";
            } catch(IOException e) {
                version = "UNKNOWN";
            }
        }
        return version;
    }

    // In-memory stand-in for the ledger network at a root URL.
    record Ledger(List<Registration> events, List<Function1<Event, Unit>> listeners) {}

    /**
     * Keyed by String.valueOf(rootUrl), so a null root URL is stored under "null", and objects
     * built with the same URL share one ledger.
     */
    private static final Map<String, Ledger> ledgers = new HashMap<>();

    /**
     * Balances by party id; a party with no entry counts as zero.
     */
    static final Map<String, BigDecimal> funds = new HashMap<>();

    /**
     * The ledger selected by the most recently constructed DISC.
     */
    static Ledger ledger;

    public DISC(@Nullable String rootUrl, PrivateKey appKey) {
        // Replaces the static ledger, so contracts registered earlier under another URL are no
        // longer visible through the static methods.
        ledger = ledgers.computeIfAbsent(String.valueOf(rootUrl), url -> new Ledger(new ArrayList<>(), new ArrayList<>()));
    }

    public static Party initialEmission(String partyName, String stateContractId, BigDecimal initialAmount, PrivateKey rootKey) {
        // The root party gets a fresh random id, and its key is taken from the given private key.
        LedgerParty root = new LedgerParty(newId(), partyName, stateContractId, rootKey.getPublicKey());
        funds.put(root.getId(), initialAmount);
        return register(root);
    }

    public static List<RepaymentContract> getRepaymentContratcs(@NonNull String stateContractId) {
        // Matches repayments whose payer has the given state contract id, in registration order.
        return List.copyOf(contracts(Repayment.class).filter(r -> r.payer().getStateContractId().equals(stateContractId)).toList());
    }

    public static byte[] packBlockchainContract(BlockchainContract contract) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(contract);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    public static <T extends BlockchainContract> T unpackBlockchainContract(byte[] binaryContract) {
        try {
            // The cast is unchecked, so a wrong target type fails only where the result is used;
            // malformed bytes become IllegalArgumentException.
            return (T) new ObjectInputStream(new ByteArrayInputStream(binaryContract)).readObject();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static <T extends BlockchainContract> @Nullable T getContractByBlockchainId(String blockchainId) {
        // Returns the earliest registered match, or null.
        return (T) contracts(BlockchainContract.class).filter(c -> c.getBlockchainId().equals(blockchainId)).findFirst().orElse(null);
    }

    public static <T extends BlockchainContract> @Nullable T getContractByBlockchainOriginId(String blockchainOriginId) {
        // The reduce keeps the last match, so the most recently registered contract with that
        // origin id wins.
        return (T) contracts(BlockchainContract.class).filter(c -> c.getBlockchainOriginId().equals(blockchainOriginId)).reduce((a, b) -> b).orElse(null);
    }

    public interface EventSubscriberId {
        void unsubscribe();
    }

    /**
     * Serials start at 1, so skipping lastReceivedSerial events replays only newer ones: with five
     * events and 2 given, serials 3, 4 and 5 are delivered before the listener is added.
     */
    public static EventSubscriberId subscribeToEventsSince(Long lastReceivedSerial, Function1<Event, Unit> listener) {
        // The ledger is captured here, so unsubscribing removes the listener from this ledger even
        // if another DISC is constructed later.
        Ledger subscribed = ledger;
        subscribed.events().stream().skip(lastReceivedSerial).forEach(listener::invoke);
        subscribed.listeners().add(listener);
        return () -> subscribed.listeners().remove(listener);
    }

    public interface Event {
        Long getSerial();
        Instant getCreatedAt();
    }

    record Registration(Long getSerial, Instant getCreatedAt, BlockchainContract contract) implements Event {}

    static <T extends BlockchainContract> T register(T contract) {
        // The serial is the event count after adding, so the first event is 1.
        Registration event = new Registration(ledger.events().size() + 1L, Instant.now(), contract);
        ledger.events().add(event);
        // Listeners run synchronously on the registering thread, after the event is stored, so a
        // listener that queries the ledger sees its own event.
        ledger.listeners().forEach(listener -> listener.invoke(event));
        return contract;
    }

    static String newId() {
        return UUID.randomUUID().toString();
    }

    static <T> Stream<T> contracts(Class<T> type) {
        // Keeps registration order and returns only events whose contract is an instance of the
        // requested type.
        return ledger.events().stream().map(Registration::contract).filter(type::isInstance).map(type::cast);
    }

    record LedgerParty(String getId, String getName, String getStateContractId, PublicKey getPublicKey) implements Party, BlockchainContract {
        public String getBlockchainId() {
            // A party's blockchain id is its party id.
            return getId;
        }
    }

    interface Payment extends ScheduledPayment, Entry {
        default EntryType getType() {
            // Anything that is not an AdvancePayment is reported as a provision payment.
            return this instanceof AdvancePayment ? EntryType.ADVANCE_PAYMENT : EntryType.PROVISION_PAYMENT;
        }

        default ScheduledPayment getPayment() {
            return this;
        }

        default List<AcceptanceAct> acceptanceActs() {
            // Matches acts issued by this payment's payer to its recipient under the same
            // subcontract, which is the shape ProvisionPayment.createAct produces.
            return List.copyOf(contracts(Act.class).filter(a -> a.issuer().equals(getPayerParty()) && a.performer().equals(getRecipientParty()) && a.subcontractId().equals(getSubcontractId())).toList());
        }
    }

    record Advance(String getBlockchainId, Party getPayerParty, Party getRecipientParty, BigDecimal amount, ZonedDateTime performedAt, String getSubcontractId) implements Payment, AdvancePayment {}

    record Provision(String getBlockchainId, Party getPayerParty, Party getRecipientParty, BigDecimal amount, ZonedDateTime performedAt, String getSubcontractId) implements Payment, ProvisionPayment {}

    record Act(String getBlockchainId, Party issuer, Party performer, BigDecimal amount, String subcontractId, String title) implements AcceptanceAct {}

    record Repayment(String getBlockchainId, Party payer, BigDecimal amount) implements RepaymentContract {}

    record History(Party getOwner, List<Entry> getEntries) implements PaymentHistory {}
}
