/*
 * Lists the three texture size axes: width, height and depth.
 */
package com.belbelio.mgd.core.analysis;

public enum GLESTextureDimension {
    WIDTH,
    HEIGHT,
    DEPTH
}
