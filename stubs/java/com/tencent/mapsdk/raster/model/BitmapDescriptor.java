package com.tencent.mapsdk.raster.model;

/**
 * Stand-in for the Tencent raster map SDK, a renderer not had here: it keeps the map's state and
 * draws nothing (see README). A marker's icon.
 */
public class BitmapDescriptor {
}
