/*
 * Abstract base holding one public int field, scenario, which defaults to zero, plus a no-argument
 * constructor.
 */
package oplus.content.res;

public abstract class OplusExtraConfiguration {
    public int scenario;

    public OplusExtraConfiguration() { }
}
