package com.fensaro.info.tiposGerais;

/**
 * Constantes de tamanhos de campos relacionados a parametrizacao comuns no
 * sistema.
 * 
 */
public abstract class FieldsSize {
	/**
	 * These are field lengths in characters; the class is abstract and only holds these constants.
	 */
	public static final int CODIGO = 13;
	public static final int DESCRICAO = 50;
	public static final int DESCRICAO_COMPACTA = 15;
	public static final int MONETARIO = 13;
	public static final int INTEIRO_PEQUENO = 4;
}
