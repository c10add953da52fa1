/*
 * Declares an empty class with no fields or methods.
 */
package com.seldedex.kuizlib;

public class BaseMenu {
}//---------------------------------------------------------------
