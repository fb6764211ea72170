/*
 * Declares the public class Input_Listener, which has no fields or methods.
 */
package com.bradano.graphics.GUI;

public class Input_Listener {}
