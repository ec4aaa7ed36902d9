// Stand-in for SVGAPlayer's parsed animation (the stand-in parser decodes no frames).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
