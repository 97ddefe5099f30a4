/*
 * Sealed base for values in the store's data flow; each holds one Int.
 */
package data.filestore

sealed class ValueHolder(val value: Int)
