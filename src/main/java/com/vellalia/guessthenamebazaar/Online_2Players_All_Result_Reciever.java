/*
 * Shows only its label, through the title screen it extends unchanged.
 */
package com.vellalia.guessthenamebazaar;

public class Online_2Players_All_Result_Reciever extends Title_Screen {
}
