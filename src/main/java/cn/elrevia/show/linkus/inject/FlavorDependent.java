/*
 * Holds one shared FlavorDependent, created when InstanceHolder is first initialized.
 */
package cn.elrevia.show.linkus.inject;

public class FlavorDependent implements IFlavorDependent {

    public static class InstanceHolder {
        public static final FlavorDependent instance = new FlavorDependent();
    }
}
