/*
 * Holds one BigDecimal amount; record equality uses BigDecimal.equals, so scale counts.
 */
package disc;

import java.math.BigDecimal;

public record Balance(BigDecimal amount) {

}
