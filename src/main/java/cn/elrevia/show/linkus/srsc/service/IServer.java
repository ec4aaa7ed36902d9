/*
 * Empty interface; it declares no methods for implementers to provide.
 */
package cn.elrevia.show.linkus.srsc.service;

public interface IServer {
}
