/*
 * Runs one end-to-end scenario on ledger "a": emission, a party, signed payments, event
 * subscription, balances, history, contract packing and lookups by id, then switching ledgers.
 */
package disc;

import static disc.PaymentHistory.EntryType.*;
import static java.math.BigDecimal.*;
import static org.junit.Assert.*;

import com.icodici.crypto.PrivateKey;
import disc.errors.InsufficientFundsException;
import java.time.ZonedDateTime;
import java.util.*;
import kotlin.Unit;
import org.junit.Test;

public class DISCTest {

    @Test
    public void partiesPayUnderTheFundsRuleOnTheirLedger() throws Exception {
        assertEquals("1.0", DISC.getApiVersion());
        // Constructing DISC selects the ledger named "a"; the switch to "b" and back at the end
        // shows contracts are kept per name.
        new DISC("a", null);
        var rootKey = new PrivateKey(512);
        var key = new PrivateKey(512);
        var due = ZonedDateTime.now();
        var root = DISC.initialEmission("root", "SC", TEN, rootKey);
        var party = root.createParty("party", key.getPublicKey());
        var serials = new ArrayList<Long>();
        // Collects event serials only while subscribed; the assertion below expects exactly 2 and
        // 3 from this window.
        var subscription = DISC.subscribeToEventsSince(1L, event -> {
            serials.add(event.getSerial());
            return Unit.INSTANCE;
        });
        root.createAdvancePayment(rootKey, party, ONE, due, "S");
        subscription.unsubscribe();
        var act = root.createProvisionPayment(rootKey, party, ONE, due, "S").createAct(ONE, "act");
        var repayment = party.createRepaymentContract(key, ONE);
        // Signing root's payment with the party's key is rejected.
        assertThrows(IllegalArgumentException.class, () -> root.createAdvancePayment(key, party, ONE, due, "S"));
        // The party holds only 1 at this point, so paying 10 fails.
        assertThrows(InsufficientFundsException.class, () -> party.createProvisionPayment(key, root, TEN, due, "S"));
        // Root: 10 minus the two payments of 1 gives 8.
        assertEquals(List.of(valueOf(8), ONE), List.of(root.getBalance().amount(), party.getBalance().amount()));
        var entries = party.getPaymentHistory().getEntries();
        assertEquals(List.of(ADVANCE_PAYMENT, PROVISION_PAYMENT), List.of(entries.get(0).getType(), entries.get(1).getType()));
        assertEquals(List.of(act), entries.get(1).acceptanceActs());
        assertEquals(List.of(repayment), DISC.getRepaymentContratcs("SC"));
        assertEquals(List.of(2L, 3L), serials);
        assertEquals(act, DISC.unpackBlockchainContract(DISC.packBlockchainContract(act)));
        // A one-byte array is not a packed contract and is rejected.
        assertThrows(IllegalArgumentException.class, () -> DISC.unpackBlockchainContract(new byte[1]));
        assertEquals(act, DISC.getContractByBlockchainOriginId(act.getBlockchainOriginId()));
        new DISC("b", null);
        // Under ledger "b", the party created in "a" is not found.
        assertNull(DISC.getContractByBlockchainId(party.getId()));
        new DISC("a", null);
        assertEquals(party, DISC.getContractByBlockchainId(party.getId()));
    }
}
