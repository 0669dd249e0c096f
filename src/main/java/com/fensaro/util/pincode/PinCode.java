/*
 * Turns a decimal string into a text code and back. toPinCode packs the digits with DPD, appends
 * one check byte folded from crc16, encrypts with AES in CTR mode and encodes the result through
 * Base32Hex; fromPinCode undoes these steps in reverse. The AES key is derived by hashing, with
 * SHA-1, a key read once at class load from a file whose path comes from two ParametrosGeraisPDV
 * settings.
 */
package com.fensaro.util.pincode;

import com.fensaro.info.constantes.ParametrosGeraisPDV;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/***
 * Algoritmo PINCODE: 
 * 1. Converte numero decimal em binario, codificado em DPD (Densely-packed decimal)
 * 2. Aplica CRC para detectar alteracao
 * 3. Criptografa e codifica em Base32-Hex
 */
public class PinCode
{
	private static String ARQ_CHAVE_PRIVADA_PINCODE = "ARQ_CHAVE_PRIVADA_PINCODE";
	private static String CAMINHO_CHAVE = "CAMINHO";
	private static String chave = "";
	
	static {
		try{
			chave = getKey();
		}catch(Exception cc){
			cc.printStackTrace();
		}	
	}
	

	private static byte[] cripto(byte[] dados, boolean encrypt) throws Exception
	{
	    MessageDigest sha = MessageDigest.getInstance("SHA-1");
	    byte[] subChave = sha.digest( chave.getBytes("UTF-8") ); // use only first 128 bit

	    byte[] temp = new byte[16];
	    // SHA-1 yields 20 bytes, so the last 4 are dropped.
	    System.arraycopy(subChave, 0, temp, 0, 16);

	    SecretKeySpec key = new SecretKeySpec(temp, "AES");

	    javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CTR/NoPadding", "SunJCE");
	    // Both directions start the counter at the same all-zero value, so decryption reproduces
	    // the keystream used for encryption; CTR needs no padding.
	    c.init(encrypt ? javax.crypto.Cipher.ENCRYPT_MODE : javax.crypto.Cipher.DECRYPT_MODE, key, new IvParameterSpec(new byte[16]));
	    return c.update(dados);
	}
	
	private static int crc16(byte[] bytes)
	{
		// CRC-16 with polynomial 0x1021 and start value 0xffff, fed most significant bit first.
		int crc = 0xffff;
		int polinomio = 0x1021;

        for (int ct = 0; ct < bytes.length; ct++) {
            byte b = bytes[ct];
            for (int i = 0; i < 8; i++) {
                boolean bit = ((b >> (7-i) & 1) == 1);
                boolean c15 = ((crc >> 15 & 1) == 1);            	
                crc <<= 1;
                if (c15 ^ bit)
                	crc ^= polinomio;
            }
        }

        // Shifting left lets bits climb above bit 15, so the result is cut back to 16 bits.
        crc &= 0xffff;
        return crc;
	}
	
	public static String toPinCode(String valOri) throws Exception
	{
		byte[] dpdEncoded = DPD.fromString(valOri);
		int crc16 = crc16(dpdEncoded);
		// The XOR of the CRC's two bytes folds it into one check byte, so 0x1A2B gives 0x1A ^ 0x2B
		// = 0x31.
		int cs = (((crc16 & 0xff00) >> 8) ^ (crc16 & 0x00ff));
		byte[] novoArray = new byte[dpdEncoded.length+1];
		System.arraycopy(dpdEncoded, 0, novoArray, 0, dpdEncoded.length);
		novoArray[dpdEncoded.length] = (byte)cs;
		byte[] aesEncoded = cripto(novoArray, true);
		String base32h = Base32Hex.toString(aesEncoded);
		return base32h;
	}
	
	public static String fromPinCode(String pinCode, int tam) throws Exception
	{
		try 
		{
			byte[] b32hDecoded = Base32Hex.fromString(pinCode);
			byte[] aesDecoded = cripto(b32hDecoded, false);
			int cs = aesDecoded[aesDecoded.length-1] & 0xff;
			byte[] novoArray = new byte[aesDecoded.length-1];
			System.arraycopy(aesDecoded, 0, novoArray, 0, aesDecoded.length-1);
			int crc16 = crc16(novoArray);
			if(cs != (((crc16 & 0xff00) >> 8) ^ (crc16 & 0x00ff)))
				throw new Exception("PINCODE invalido!");
			
			// The decoded text keeps the leading zeros added during packing, so tam takes the
			// wanted digits from the right; "012345" with tam 5 gives "12345".
			String dpdDecoded = DPD.toString(novoArray);
			
			if( dpdDecoded.length() < tam )
				throw new Exception();

			String ret = dpdDecoded.substring(dpdDecoded.length() - tam);
			return ret;
		}
		catch( Exception e ) 
		{
			// Every failure, whether a wrong check byte, a too-short result or an error in
			// decoding or decryption, surfaces as this same message.
			throw new Exception("PINCODE invalido!");
		}
	}
	
	/**
	 * Prints the stack trace and returns null when the key cannot be read.
	 */
	public static String getKey(){
		String linha = null;
		try{
			SecretKey key = readKey();
			byte[] chave = key.getEncoded();
			return new String (chave);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return linha;
		
	}
	
	public static SecretKey readKey() throws IOException, NoSuchAlgorithmException,InvalidKeyException, InvalidKeySpecException {
		 String caminho = "";
		 String arqChavePrivada = "";
		 try{
			 caminho = ParametrosGeraisPDV.getDescricao(CAMINHO_CHAVE); 
			 arqChavePrivada = ParametrosGeraisPDV.getDescricao(ARQ_CHAVE_PRIVADA_PINCODE); 
			 
		 }catch(Exception ex){
			 ex.printStackTrace();
		 }
		 
	     // The directory setting and the file name are joined as-is, so the directory value must
	     // end with its own separator; if the settings lookup fails, both stay empty.
	     File f = new File(caminho + arqChavePrivada);
	     DataInputStream in = new DataInputStream(new FileInputStream(f));
	     // The whole file is read as raw key bytes; DESedeKeySpec uses the first 24 and throws
	     // InvalidKeyException if there are fewer.
	     byte[] rawkey = new byte[(int) f.length()];
	     in.readFully(rawkey); 
	     in.close();

	     DESedeKeySpec keyspec = new DESedeKeySpec(rawkey);
	     javax.crypto.SecretKeyFactory keyfactory = 
	    	 javax.crypto.SecretKeyFactory.getInstance("DESede");
	     javax.crypto.SecretKey key = keyfactory.generateSecret(keyspec); 
	     return key;
	}
}
