/*
 * Stand-in for the Java Communications API (javax.comm), written for this build from its callers;
 * no registry serves that jar. There is no serial driver behind it: the port list is empty, so
 * callers take their "port not found" path.
 */
package javax.comm;

public class UnsupportedCommOperationException extends Exception {
}
