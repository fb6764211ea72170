/*
 * Subclass of Administration that adds nothing to its static message handling.
 */
package com.bradano.general.game_mechanica;

public class Activation_handler extends Administration{
}
