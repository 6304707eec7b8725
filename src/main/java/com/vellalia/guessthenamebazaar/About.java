/*
 * Reuses the title-only screen unchanged, so it shows just its activity label.
 */
package com.vellalia.guessthenamebazaar;

public class About extends Title_Screen {
}
