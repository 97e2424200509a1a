/*
 * Lets a provision payment record an acceptance act against itself, keeping payer, recipient and
 * subcontract consistent.
 */
package disc;

import java.math.BigDecimal;

import org.checkerframework.checker.nullness.qual.NonNull;

public interface ProvisionPayment extends ScheduledPayment {

    default @NonNull AcceptanceAct createAct(@NonNull BigDecimal amount, @NonNull String title) {
        Party performer = getRecipientParty();
        // The act is issued by the payer, with the recipient as performer.
        return getPayerParty().createAcceptanceAct(performer, amount, getSubcontractId(), title);
    }

}
