/*
 * Encrypts and decrypts strings with DES, using a session key that itself arrives encrypted. A
 * fixed SecretKey is deserialized from Criptografador.DES and one Cipher is created on first use;
 * both sit in static fields shared by every instance and every call. The public criptografa and
 * deCriptografa decrypt chaveSerial with the fixed key, deserialize the result as a SecretKey, and
 * apply that key to the message. Errors are logged through CSIDebug, and the cipher methods then
 * return null instead of throwing.
 */
package com.fensaro.info.usuarios;

import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIDebug;
import com.sun.crypto.provider.SunJCE;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

/**
 * Classe utilizada para criptografar as chaves de sessao de uma conexao.
 */
public class CSICipher implements Criptografador, Serializable {
	//================================================
	private static Cipher desCipher;
	/**
	 * Filled by getMyDes; every use goes through that method, so a failed first load is retried on
	 * the next call.
	 */
	private static SecretKey myDes;
	//================================================
	private final static int SIZE = 96;
	private final static String DES = "DES";
	private final static String SEPARATOR = "=";
	//================================================
	public void touch(){}
	//================================================

	public CSICipher() {
		long before = System.currentTimeMillis();

		try {
			// Fills both static caches up front; a failure is only logged, and later calls try
			// again.
			desCipher = CSICipher.getMyCipher();
			myDes = CSICipher.getMyDes();
		} catch (Exception e) {
			CSIDebug.println (e);
		}

		long after = System.currentTimeMillis();	

		CSIDebug.println ("** CSICipher:: Construtor():: desCipher = " + desCipher);
		CSIDebug.println ("** CSICipher:: Construtor():: myDes = " + myDes);

		CSIDebug.println("CSICipher Construtor OUT");
	}


	/**
	 * Criptografa um byte array com a chave fixa.
	 *
     */
	private byte[] criptografa(byte[] chaveInterna) {
		// Uses the fixed key directly, with no session key; returns null if any step throws.
		byte[] criptografada = null;
		
		try {
			desCipher = CSICipher.getMyCipher();
			desCipher.init(Cipher.ENCRYPT_MODE, CSICipher.getMyDes());
			criptografada = desCipher.doFinal(chaveInterna);
		} catch (Exception e) {
			CSIDebug.println (e);
		}

		return criptografada;
	}

	/**
	 * Criptografa uma string com a chave obtida ao descriptografar chaveSerial.
     * @param chaveSerial chave serializada, criptografada com a chave fixa; se nula, 
	 * usa a chave configurada.
     */
	public byte[] criptografa(String msg, byte[] chaveSerial) 
	{
		byte[] criptografada = null;
		
CSIDebug.println("##################################");		
CSIDebug.println("criptografa IN");

long before = System.currentTimeMillis();

		try {
			// Each call re-inits the shared Cipher before doFinal, since the previous call may
			// have left it in another mode or with another key.
			desCipher = CSICipher.getMyCipher();
			// With no key given, the serialized key from the configuration is used, so that entry
			// must hold bytes encrypted with the fixed key.
			if (chaveSerial == null) chaveSerial = CSICipher.getBytesDes();

long time1 = System.currentTimeMillis();

			desCipher.init(Cipher.DECRYPT_MODE, CSICipher.getMyDes());

long time2 = System.currentTimeMillis();

			// Decrypting with the fixed key yields the Java serialization of the session
			// SecretKey, which is read back just below.
			byte[] chavePubDesc = desCipher.doFinal(chaveSerial);//chavePub decript

long time3 = System.currentTimeMillis();

			SecretKey chave;

long time4 = System.currentTimeMillis();

			ByteArrayInputStream bin = new ByteArrayInputStream(chavePubDesc);
			ObjectInputStream in = new ObjectInputStream(bin);
			chave = (SecretKey)in.readObject();
			in.close();

			desCipher.init(Cipher.ENCRYPT_MODE, chave);				

			// String.getBytes uses the platform default charset, so deCriptografa needs the same
			// default for new String to restore the text.
			byte[] bytes = msg.getBytes();
		
			criptografada = desCipher.doFinal(bytes);
		} catch (Exception e) {
			CSIDebug.println (e);
		}

CSIDebug.println("criptografa OUT");
CSIDebug.println("##################################");
		return criptografada;
	}
	/**
	 * Descriptografa um byte array com a chave fixa.
      */

	private byte[] deCriptografa(byte[] chaveInterna) {
		byte[] descriptografada = null;
	
		try {
			desCipher = CSICipher.getMyCipher();
			desCipher.init(Cipher.DECRYPT_MODE, CSICipher.getMyDes());	
			byte[] bytes = desCipher.doFinal(chaveInterna);
			descriptografada = bytes;
		} catch (Throwable e) {
			CSIDebug.println (e);
		}

		return descriptografada;
	}

	/**
	 * Descriptografa um byte array com a chave obtida ao descriptografar chaveSerial.
     * @param chaveSerial chave serializada, criptografada com a chave fixa; se nula, 
	 * usa a chave configurada.
     */
	public String deCriptografa(byte[] msg, byte[] chaveSerial) {
		String descriptografada = null;

CSIDebug.println("##################################");		
CSIDebug.println("decriptografa IN");
		
		try {
			desCipher = CSICipher.getMyCipher();
			if (chaveSerial == null) chaveSerial = CSICipher.getBytesDes();

			desCipher.init(Cipher.DECRYPT_MODE, CSICipher.getMyDes());
		
			byte[] chavePubDesc = desCipher.doFinal(chaveSerial);//chavePub decript

			SecretKey chave;

			ByteArrayInputStream bin = new ByteArrayInputStream(chavePubDesc);
			ObjectInputStream in = new ObjectInputStream(bin);
			chave = (SecretKey)in.readObject();
			in.close();

			// Same key recovery as criptografa; the recovered session key then decrypts msg.
			desCipher.init(Cipher.DECRYPT_MODE, chave);				
			
			byte[] bytes = desCipher.doFinal(msg);
		
			descriptografada = new String(bytes);
		} catch (Throwable e) {
			CSIDebug.println (e);
		}

CSIDebug.println("decriptografa OUT");
CSIDebug.println("##################################");

		return descriptografada;
	}
	//================================================
	/**
	 * Retorna a chave serializada configurada.
     */
	public static byte[] getBytesDes() {
		// If the configuration lookup or the hex conversion throws, this preallocated SIZE-byte
		// array is returned in place of the configured key.
		byte[] key = new byte[SIZE];
		
		String keyDescription = null;
		
		try {
			// Reads the hex text stored under the DES entry of this configuration set, then
			// converts it to bytes.
			ConstantesConfiguracao constantesConfiguracao = new ConstantesConfiguracao("parametrosGeraisP2K");

			// Obtem a chave em hexadecimal
			keyDescription = constantesConfiguracao.getDescricao(DES);
// Transforma HexaDecimal em Byte
			key = ByteUtil.hexToByteArray(keyDescription);
		} catch (Exception e) {
			CSIDebug.println (e);
		}
		
		return key; 
	}
	/**
	 * Retorna o cipher DES.
     */
	public static Cipher getMyCipher() {
		if (desCipher == null) {
			// Runs only while desCipher is null, so a failed Cipher.getInstance repeats the
			// provider registration on the next call.
			Security.addProvider(new SunJCE());
			
			try {
				desCipher = Cipher.getInstance(DES);
			} catch (Throwable e) {
				CSIDebug.println (e);
			}
		}
		
		return desCipher;
	}
	/**
	 * Recupera a chave fixa des.
     */
	public static SecretKey getMyDes() {
		
		// Deserialized once and cached. On failure the field stays null, Cipher.init then throws
		// in the callers, and they return null.
		if (myDes == null) {
			try {
				ByteArrayInputStream bin = new ByteArrayInputStream(Criptografador.DES);
				ObjectInputStream in = new ObjectInputStream(bin);
				myDes  = (SecretKey)in.readObject();
				in.close();
			} catch (Exception e) {
				CSIDebug.println (e);
			}
		}
		return myDes;
	}
	//================================================
	public static void main(String[] args) 
	{
	}
}
