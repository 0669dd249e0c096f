/*
 * Holds two public name constants and an empty main, so running it does nothing.
 */
package com.fensaro.components.sdi.util;

public class P2kTestClient
{
    public static final String CONFIG_FILE = "p2kTestClient";
    public static final String MSG_LOG_VENDAS = "msgLogVendas.txt";

	public P2kTestClient()
	{
		super();
	}

	public static void main(String[] args)
	{
	}
}
