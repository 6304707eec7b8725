/*
 * Declares a subclass with no members of its own, so every behavior comes from Title_Screen.
 */
package com.vellalia.guessthenamebazaar;

public class Other_Apps extends Title_Screen {
}
