// Stand-in for the JUnique library (not served by a registry): thrown when the lock is held.
package it.sauronsoftware.junique;

public class AlreadyLockedException extends Exception {
    public AlreadyLockedException(String id) {
        super("Lock already held: " + id);
    }
}
