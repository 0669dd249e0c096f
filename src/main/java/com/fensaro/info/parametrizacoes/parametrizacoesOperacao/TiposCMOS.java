/*
 * Defines fixed string constants naming kinds of information; the values differ from the constant
 * names, so callers should use the constants rather than retype the text.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

/**
 * Conjunto de Tipos de Informacoes para o Motor Simples do Cliente
 */
public class TiposCMOS
{
	public static final String PONTO_SINCRONIZACAO = "ponto sincronizacao";
	/**
	 * Protected, unlike the rest, so only this package and subclasses can read it.
	 */
	protected static final String AUTORIZACAO = "autorizacao";
	public static final String INFORMACOES_PRODUTO = "info produto";
	public static final String PRODUTO = "produto";
	public static final String EVENTO_DISPOSITIVO_ENTRADA = "evento disp ent";
	public static final String CODIGO_PRODUTO = "codigo produto";
	public static final String CONTADOR_EVENTO_TRANSACAO = "cont even trans";
	public static final String VENDEDOR = "vendedor";
	public static final String MUDOU_VENDEDOR = "mudou vendedor";
	public static final String DESCONTO = "desconto";
	public static final String TIPO_DESCONTO = "tipo desconto";
}
