package com.fensaro.devices.constants;

/**
 * ConstantesFormatoImpressao
 * Esta interface define constantes para a formatação de impressão.<br>
 * É possível usar vários estilos combinando suas constantes com uma operação de OU bit a bit,
 * como por exemplo:<br>
 * <br>
 * <i>sublinhado duplo</i> + <b>negrito</b> + <i>itálico</i> = 0x000b
 *
 */
public interface ConstantesFormatoImpressao {

	/**
	 * Zero sets no bit, so OR-ing it into a style mask leaves the mask unchanged.
	 */
	public static final int SEM_FORMATACAO = 0x0000;

	/**
	 * This is 10 (0x000a), not a single bit, so it overlaps italic and double underline and should
	 * not be OR-ed with styles.
	 */
	public static final int TEXTO_SIMPLES = 10;

	/* ESTILOS */
	public static final int ESTILO_NEGRITO = 0x0001;

	public static final int ESTILO_ITALICO = 0x0002;

	public static final int ESTILO_SUBLINHADO_SIMPLES = 0x0004;

	public static final int ESTILO_SUBLINHADO_DUPLO = 0x0008;

	/* FONTES */
	public static final int FONTE_NORMAL = 0x0001 << 4;

	public static final int FONTE_LARGA = 0x0001 << 5;

	public static final int FONTE_ALTA = 0x0001 << 6;

	public static final int FONTE_PEQUENA = 0x0001 << 7;

}
