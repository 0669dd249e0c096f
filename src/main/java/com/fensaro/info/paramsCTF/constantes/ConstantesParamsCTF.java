/*
 * Shared codes for card types, purchase and write-off flags, enable status, origin, requesting
 * card, cheque and payment kinds and document type, held as plain static values with no behaviour.
 * Each field is static but not final, so an assignment anywhere changes the value every reader
 * sees.
 */
package com.fensaro.info.paramsCTF.constantes;

public class ConstantesParamsCTF {

	/**
	 * Card-type codes run from 0 for an unknown type up to 5.
	 */
	public static int CARDTYP_UNKNOWN = 0;

	public static int CARDTYP_MAG = 1;

	public static int CARDTYP_EASYENTRY = 2;

	public static int CARDTYP_EMV = 3;

	public static int CARDTYP_VISACASH = 4;

	public static int CARDTYP_DIG = 5;

	/**
	 * Several flags share one letter: the disabled, normal and not-forced values and NAO_SOLICITA
	 * are all "N", so a stored flag can only be read against the field it was meant for.
	 */
	public static String COMPRA_DESABILITADO = "N";

	public static String COMPRA_HABILITADO = "S";

	public static String COMPRA_NORMAL = "N";

	public static String COMPRA_FORCADA = "S";

	public static byte TIPO_CARTAO = 3;
	public static String OPERACAO_FORCADA = "1C";
	public static String BAIXA_FORCADA = "S";
	public static String BAIXA_NAO_FORCADA = "N";
	public static String STATUS_DESABILITADO = "00";
	public static String STATUS_HABILITADO = "01";
	public static String TIPO_ORIGEM_PDV = "P";
	public static String TIPO_ORIGEM_TERMINAL = "T";
	public static String SOLICITA_CARTAO_FISCAL="F";
	public static String SOLICITA_CARTAO_GERENTE="G";
	public static String TIPO_CHEQUE_AVISTA="V";
	public static String TIPO_CHEQUE_PRE_DATADO="P";
	public static String PAGAMENTO_COMPRA_CHEQUE="1";
	public static String PAGAMENTO_EXTRATO="2";
	public static String PAGAMENTO_COMPRA_FINANCIADA="3";
	public static String NAO_SOLICITA = "N";
	public static byte TIPO_CGC = 1;
	public static byte TIPO_CPF = 2;
}
