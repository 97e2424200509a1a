/*
 * Defines a ledger participant, plus the default operations through which it moves funds and
 * records contracts on the current DISC ledger. Advance, provision and repayment all go through
 * one private pay step, which checks the key and the balance before any funds move and registers
 * the contract afterwards. Parties and acceptance acts are registered directly, with no fund
 * movement.
 */
package disc;

import com.icodici.crypto.PrivateKey;
import com.icodici.crypto.PublicKey;

import disc.errors.InsufficientFundsException;

import java.math.BigDecimal;
import java.time.ZonedDateTime;
import java.util.List;

import org.checkerframework.checker.nullness.qual.NonNull;

import static disc.DISC.*;

public interface Party {

    @NonNull String getId();

    @NonNull String getName();

    @NonNull String getStateContractId();

    @NonNull PublicKey getPublicKey();

    default @NonNull String getKeyAddress() {
        // Derived from the public key's long address.
        return getPublicKey().getLongAddress().toString();
    }

    default @NonNull Balance getBalance() {
        return new Balance(funds.getOrDefault(getId(), BigDecimal.ZERO));
    }

    /**
     * Example: a payer holding 100 who pays 30 is left with 70, and the recipient gains 30; asking
     * for 150 throws before any funds change.
     */
    private <T extends BlockchainContract> T pay(PrivateKey payerKey, Party recipient, BigDecimal amount, T contract) throws InsufficientFundsException {
        if (!payerKey.getPublicKey().equals(getPublicKey()))
            throw new IllegalArgumentException("not the payer's key");
        if (getBalance().amount().compareTo(amount) < 0)
            throw new InsufficientFundsException(getName() + " holds less than " + amount);
        funds.merge(getId(), amount.negate(), BigDecimal::add);
        // With a null recipient the debited amount is credited to no one, which is how repayments
        // take funds out of the map.
        if (recipient != null)
            funds.merge(recipient.getId(), amount, BigDecimal::add);
        return register(contract);
    }

    default Party createParty(@NonNull String name, @NonNull PublicKey publicKey) {
        // The new party inherits this party's state contract id and starts with a zero balance.
        return register(new LedgerParty(newId(), name, getStateContractId(), publicKey));
    }

    default AdvancePayment createAdvancePayment(@NonNull PrivateKey payerKey, @NonNull Party recipient, @NonNull BigDecimal amount, @NonNull ZonedDateTime dueAt, @NonNull String subcontractId) throws InsufficientFundsException {
        return pay(payerKey, recipient, amount, new Advance(newId(), this, recipient, amount, dueAt, subcontractId));
    }

    default ProvisionPayment createProvisionPayment(@NonNull PrivateKey payerKey, @NonNull Party recipient, @NonNull BigDecimal amount, @NonNull ZonedDateTime dueAt, @NonNull String subcontractId) throws InsufficientFundsException {
        return pay(payerKey, recipient, amount, new Provision(newId(), this, recipient, amount, dueAt, subcontractId));
    }

    default AcceptanceAct createAcceptanceAct(@NonNull Party performer, @NonNull BigDecimal amount, @NonNull String subcontractId, @NonNull String title) {
        return register(new Act(newId(), this, performer, amount, subcontractId, title));
    }

    default @NonNull PaymentHistory getPaymentHistory() {
        // Collects advances and provisions in registration order where this party is either payer
        // or recipient.
        return new History(this, List.copyOf(contracts(Payment.class).filter(p -> p.getPayerParty().equals(this) || p.getRecipientParty().equals(this)).toList()));
    }

    default @NonNull RepaymentContract createRepaymentContract(@NonNull PrivateKey payerKey, @NonNull BigDecimal amount) throws InsufficientFundsException {
        // The repayment is recorded with this party as payer and no recipient.
        return pay(payerKey, null, amount, new Repayment(newId(), this, amount));
    }

}
