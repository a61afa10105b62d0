/*
 * Declares an empty public class with no fields or methods.
 */
package com.evleZo;

public class Act_TAVL_CommandsSMSMailBox
{
}
