/*
 * Holds build identification constants: a vproc string, a product version, and major and minor
 * version numbers.
 */
package com.cytalia.nsk.nsmef;

public class nsmefInfo {

    public static final String nsmefVproc = "T0977J01_29JUN2020_AAI";
    public static final String nsmefProductVersion = "T0977J01";
    public static final int nsmefMajorVersion = 1;
    public static final int nsmefMinorVersion = 1;

    nsmefInfo(){
    }    
}
