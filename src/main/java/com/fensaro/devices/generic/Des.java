package com.fensaro.devices.generic;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cifra DES (blocos de 8 bytes, modo ECB, sem preenchimento), usada na troca de senhas
 * com os pin pads.
 */
public class Des {

	/**
	 * Criptografa os dados com a chave informada.
	 * @param chave Chave DES de 8 bytes.
	 * @param dados Dados a criptografar; o tamanho deve ser múltiplo de 8.
	 * @return os dados criptografados.
	 */
	public static byte[] encrypt(byte[] chave, byte[] dados) {
		return executa(Cipher.ENCRYPT_MODE, chave, dados);
	}

	static byte[] decrypt(byte[] chave, byte[] dados) {
		return executa(Cipher.DECRYPT_MODE, chave, dados);
	}

	private static byte[] executa(int modo, byte[] chave, byte[] dados) {
		try {
			Cipher cifra = Cipher.getInstance("DES/ECB/NoPadding");
			cifra.init(modo, new SecretKeySpec(chave, 0, 8, "DES"));
			return cifra.doFinal(dados);
		} catch (java.security.GeneralSecurityException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}
}
