/*
 * Empty callback interface in the logic package, with no methods.
 */
package cn.elrevia.show.linkus.logic;

public interface ImgCallBack {

}
