package com.fensaro.devices.ibm.kr4;

/**
 * Codificação de código de barras Interleaved 2 of 5 (ITF): os dígitos são tomados aos
 * pares, o primeiro nas barras e o segundo nos espaços, entre o padrão de início (4
 * elementos estreitos) e o de fim (largo, estreito, estreito).
 */
final class CodigoBarraInterleaved2of5 {

	/** Larguras dos 5 elementos de cada dígito: '1' estreito, '2' largo. */
	private static final String[] PADROES = {
		"11221", "21112", "12112", "22111", "11212",
		"21211", "12211", "11122", "21121", "12121"
	};

	private CodigoBarraInterleaved2of5() {
	}

	/**
	 * Codifica os dígitos informados; um número ímpar de dígitos recebe um zero à esquerda.
	 * @param codigo Dígitos a codificar.
	 * @return as larguras dos elementos, alternando barra e espaço a partir de uma barra:
	 *         '1' para estreito e '2' para largo (7 + 5 por dígito).
	 */
	static String codifica(String codigo) {
		if (codigo.length() % 2 != 0)
			codigo = "0" + codigo;
		StringBuffer sb = new StringBuffer("1111");
		for (int i = 0; i < codigo.length(); i += 2) {
			String barras = PADROES[codigo.charAt(i) - '0'];
			String espacos = PADROES[codigo.charAt(i + 1) - '0'];
			for (int j = 0; j < 5; j++)
				sb.append(barras.charAt(j)).append(espacos.charAt(j));
		}
		sb.append("211");
		return sb.toString();
	}
}
