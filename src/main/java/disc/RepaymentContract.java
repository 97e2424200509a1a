/*
 * Empty subtype of BlockchainContract that adds no members beyond its identifiers.
 */
package disc;

public interface RepaymentContract extends BlockchainContract {

}
