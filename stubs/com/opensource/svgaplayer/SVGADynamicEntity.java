// Stand-in for SVGAPlayer's per-play replacements (texts and images); none are used here.
package com.opensource.svgaplayer;

public class SVGADynamicEntity {
}
