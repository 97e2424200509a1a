/*
 * Empty subtype of BlockchainContract for acceptance acts; it adds no members.
 */
package disc;

public interface AcceptanceAct extends BlockchainContract {

}
