/*
 * Declares an empty abstract class with no fields, constructors or methods of its own.
 */
package oplus.util;

public abstract class OplusStatistics$EventData {
}
