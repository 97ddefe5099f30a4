/*
 * Implements SamResolver by keeping the given SamWithReceiverResolver collection and a storage
 * created once from the StorageManager during construction.
 */
package app.sam

import concurrent.StorageManager

class SamResolverStorage(
    storageManager: StorageManager,
    private val samWithReceiverResolvers: Iterable<SamWithReceiverResolver>
) : SamResolver {

    private val storage = storageManager.createStorage()
}
