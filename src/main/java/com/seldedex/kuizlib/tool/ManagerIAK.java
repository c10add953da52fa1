/*
 * Declares an empty class with no fields or methods.
 */
package com.seldedex.kuizlib.tool;

public class ManagerIAK {
}
