/*
 * Empty interface with no methods, implemented by FlavorDependent in this package.
 */
package cn.elrevia.show.linkus.inject;

public interface IFlavorDependent {
}
