/*
 * Marks a scheduled payment as an advance, as opposed to a provision.
 */
package disc;

public interface AdvancePayment extends ScheduledPayment {

}
