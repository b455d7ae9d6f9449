// Stands in for a play-services-measurement phenotype flag holder (R8-renamed): a flag with no value set.
package flags;

public final class FlagGroup {
    public static final FlagGroup INSTANCE = new FlagGroup();

    private Object flagValue;

    public FlagGroup get() {
        return this;
    }

    public Object getFlagValue() {
        return flagValue;
    }
}
