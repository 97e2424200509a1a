package disc;

import java.math.BigDecimal;

/**
 * The funds a party holds.
 */
public record Balance(BigDecimal amount) {

}
