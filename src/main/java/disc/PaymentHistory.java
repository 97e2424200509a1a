/*
 * Describes a party's payment record, whose entries pair each scheduled payment with its kind,
 * amount, time and the acceptance acts linked to it.
 */
package disc;

import java.math.BigDecimal;
import java.time.ZonedDateTime;
import java.util.List;

import org.checkerframework.checker.nullness.qual.NonNull;

public interface PaymentHistory {

    interface Entry {
        @NonNull EntryType getType();
        @NonNull BigDecimal amount();
        @NonNull ScheduledPayment getPayment();
        @NonNull ZonedDateTime performedAt();
        @NonNull List<AcceptanceAct> acceptanceActs();
    }

    /**
     * The only kinds of entry; provision covers any payment that is not an advance.
     */
    enum EntryType {
        ADVANCE_PAYMENT,
        PROVISION_PAYMENT
    }

    @NonNull Party getOwner();

    @NonNull List<Entry> getEntries();

}
