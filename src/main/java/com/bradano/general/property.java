package com.bradano.general;

/**
 * Base class from which the game elements inherit their general properties.
 * A property can be an object's state, for example. 
 */
public class property {

}
