/*
 * Checked exception carrying only a message; the test expects it when a payment exceeds the
 * payer's balance.
 */
package disc.errors;

public class InsufficientFundsException extends Exception {

    public InsufficientFundsException(String message) {
        super(message);
    }
}
