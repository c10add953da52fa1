/*
 * Shortens numbers above 1000 to whole thousands with a "k" suffix: 2500 becomes "2k", while 1000
 * stays "1000".
 */
package com.seldedex.kuizlib.tool;

public class NumberManipulation {

    public static String easyNumber(int num) {
        String number = String.valueOf(num);

        if(num > 1000) {
           int easyNum = num / 1000;
           number = easyNum + "k";
        }

        return number;
    }
}
