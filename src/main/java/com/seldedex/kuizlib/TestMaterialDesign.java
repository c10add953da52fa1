/*
 * Declares an empty public class with no fields or methods.
 */
package com.seldedex.kuizlib;

public class TestMaterialDesign{
}
