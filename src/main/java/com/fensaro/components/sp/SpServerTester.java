/*
 * Holds a server name constant and an empty main entry point.
 */
package com.fensaro.components.sp;

public class SpServerTester {

    private static final String MAIN_SERVER = "server1";

	  public static void main(String[] args) {
	  }
}
