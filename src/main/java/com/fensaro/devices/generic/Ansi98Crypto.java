package com.fensaro.devices.generic;

/**
 * Bloco de senha no padrão ANSI X9.8: o bloco da senha ('0', tamanho, dígitos da senha
 * completados com 'F') combinado por ou-exclusivo com o bloco do cartão ("0000" e os 12
 * últimos dígitos do número do cartão sem o dígito verificador), criptografado em DES com a
 * working key. A working key é guardada criptografada pela master key.
 */
public class Ansi98Crypto {

	private String chaveMestre;
	private String chaveTrabalho;

	/**
	 * @param chaveMestre Master key, em hexadecimal.
	 * @param chaveTrabalho Working key criptografada pela master key, em hexadecimal.
	 */
	public Ansi98Crypto(String chaveMestre, String chaveTrabalho) {
		this.chaveMestre = chaveMestre;
		this.chaveTrabalho = chaveTrabalho;
	}

	/**
	 * Descriptografa um bloco de senha ANSI X9.8.
	 * @param blocoCriptografado Bloco de 8 bytes criptografado.
	 * @param numeroCartao Número do cartão (dígitos ASCII), com o dígito verificador.
	 * @return os dígitos da senha (ASCII).
	 */
	public byte[] decriptografaANSI98(byte[] blocoCriptografado, byte[] numeroCartao) {
		byte[] chave = Des.decrypt(chaveStrHex2Bin(chaveMestre), chaveStrHex2Bin(chaveTrabalho));
		byte[] bloco = Des.decrypt(chave, blocoCriptografado);

		String cartao = new String(numeroCartao);
		String doze = "000000000000";
		if (cartao.length() > 1) {
			String semDv = cartao.substring(0, cartao.length() - 1);
			doze = semDv.length() >= 12 ? semDv.substring(semDv.length() - 12)
					: doze.substring(semDv.length()) + semDv;
		}
		byte[] blocoCartao = chaveStrHex2Bin("0000" + doze);
		for (int i = 0; i < 8; i++)
			bloco[i] ^= blocoCartao[i];

		String senhaHex = chaveBin2StrHex(bloco);
		int tamanho = Integer.parseInt(senhaHex.substring(0, 2), 16);
		if (tamanho > 14)
			tamanho = 14;
		return senhaHex.substring(2, 2 + tamanho).getBytes();
	}

	/**
	 * Converte um texto hexadecimal em bytes ("1A2B" -> {0x1A, 0x2B}).
	 */
	public static byte[] chaveStrHex2Bin(String hex) {
		byte[] ret = new byte[hex.length() / 2];
		for (int i = 0; i < ret.length; i++)
			ret[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return ret;
	}

	/**
	 * Converte bytes em texto hexadecimal com letras maiúsculas ({0x1A, 0x2B} -> "1A2B").
	 */
	public static String chaveBin2StrHex(byte[] dados) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < dados.length; i++) {
			String h = Integer.toHexString(dados[i] & 0xff).toUpperCase();
			if (h.length() < 2)
				sb.append('0');
			sb.append(h);
		}
		return sb.toString();
	}
}
