/*
 * A title-only screen, opened by the sender's tie screen, that shows its label.
 */
package com.vellalia.guessthenamebazaar;

public class Online_2Players_All_Result_Sender extends Title_Screen {
}
