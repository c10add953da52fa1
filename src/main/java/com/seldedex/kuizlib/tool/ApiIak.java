/*
 * Holds two strings, the plain and the encrypted form of data to send, with a getter and setter
 * for each; both start null.
 */
package com.seldedex.kuizlib.tool;

public class ApiIak {

    private String dataToSend;
    private String encryptedDataToSend;

    public ApiIak() {

    }

    public String getEncryptedDataToSend() {
        return encryptedDataToSend;
    }

    public String getDataToSend() {
        return dataToSend;
    }

    public void setDataToSend(String dataToSend) {
        this.dataToSend = dataToSend;
    }

    public void setEncryptedDataToSend(String encryptedDataToSend) {
        this.encryptedDataToSend = encryptedDataToSend;
    }
}
