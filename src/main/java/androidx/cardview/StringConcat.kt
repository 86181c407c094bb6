/*
 * Joins a string and an int through a StringBuilder presized to capacity.
 */
package androidx.cardview

fun concat(capacity: Int, s: String, i: Int): String {
    return StringBuilder(capacity).append(s).append(i).toString()
}
