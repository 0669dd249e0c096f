/*
 * Turns the MD5 digest of the input into a string of exactly tamSaida characters by repeating one
 * integer taken from the digest and cutting; any exception returns ret as built so far.
 */
package com.fensaro.util;

import java.security.MessageDigest;

public class HashUtil {

	public static String geraHashString(String strEntrada,int tamSaida){
	    String ret = "";

	    try{
	        MessageDigest m=MessageDigest.getInstance("MD5");
	        m.update(strEntrada.getBytes());
	        byte[] d=m.digest();

	        while(ret.length() < tamSaida) ret +=  Math.abs(ByteUtil.byteArrayToInt(d));
	        ret = ret.substring(0,tamSaida);
	    }catch(Exception e){
	        
	    }
	    return ret;
	}
	
}
