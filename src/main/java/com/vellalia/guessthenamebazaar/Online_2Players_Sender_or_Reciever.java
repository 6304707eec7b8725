/*
 * A title-only screen that the two-player gate opens once its video step ends.
 */
package com.vellalia.guessthenamebazaar;

public class Online_2Players_Sender_or_Reciever extends Title_Screen {
}
