/*
 * Empty class declaration; it carries no fields, methods or state.
 */
package cn.elrevia.show.linkus.srsc.service;

public class BandCoverMusic {
}
