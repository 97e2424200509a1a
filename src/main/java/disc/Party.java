package disc;

import com.icodici.crypto.PrivateKey;
import com.icodici.crypto.PublicKey;

import disc.errors.InsufficientFundsException;

import java.math.BigDecimal;
import java.time.ZonedDateTime;

import org.checkerframework.checker.nullness.qual.NonNull;

public interface Party {

    @NonNull String getId();

    @NonNull String getName();

    @NonNull String getStateContractId();

    @NonNull PublicKey getPublicKey();

    /**
     * Derived from the public key's long address, so it changes whenever the key changes.
     */
    default @NonNull String getKeyAddress() {
        return getPublicKey().getLongAddress().toString();
    }

    @NonNull Balance getBalance();

    Party createParty(@NonNull String name, @NonNull PublicKey publicKey);

    /**
     * The payer key is passed separately and may fail with InsufficientFundsException, unlike
     * createAcceptanceAct, which takes no key.
     */
    AdvancePayment createAdvancePayment(@NonNull PrivateKey payerKey, @NonNull Party recipient, @NonNull BigDecimal amount, @NonNull ZonedDateTime dueAt, @NonNull String subcontractId) throws InsufficientFundsException;

    ProvisionPayment createProvisionPayment(@NonNull PrivateKey payerKey, @NonNull Party recipient, @NonNull BigDecimal amount, @NonNull ZonedDateTime dueAt, @NonNull String subcontractId) throws InsufficientFundsException;

    AcceptanceAct createAcceptanceAct(@NonNull Party performer, @NonNull BigDecimal amount, @NonNull String subcontractId, @NonNull String title);

    @NonNull PaymentHistory getPaymentHistory();

    /**
     * Same funds rule as the payment methods; unlike them, declared to return non-null.
     */
    @NonNull RepaymentContract createRepaymentContract(@NonNull PrivateKey payerKey, @NonNull BigDecimal amount) throws InsufficientFundsException;

}
