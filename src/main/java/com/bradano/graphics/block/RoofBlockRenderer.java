package com.bradano.graphics.block;

/**
 * 
 * Render a roof block: a ceiling inside the layer stack, at the bottom of the block's own layer.
 * It is drawn exactly as the ceiling on top of a column is, and also reports FULLBLOCK.
 */
public class RoofBlockRenderer extends CeilingBlockRenderer{
}
