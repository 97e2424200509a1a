/*
 * Contract for a payment between a payer and a recipient party, with a subcontract identifier.
 */
package disc;

import org.checkerframework.checker.nullness.qual.NonNull;

public interface ScheduledPayment extends BlockchainContract {

    @NonNull Party getPayerParty();

    @NonNull Party getRecipientParty();

    @NonNull String getSubcontractId();

}
