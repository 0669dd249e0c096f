/*
 * Holds string codes, one per named operation, plus two VAN codes, a six-digit BIN, an authorizer
 * code and two byte flags, all as static fields that other code reads directly. The class has no
 * methods and no state of its own. Codes are two or three characters long. Several values are
 * shared by more than one name, so a code read back does not map to a single constant.
 */
package com.fensaro.services.apiTef.constantes;

public class ConstantesCxTef {


	/**
	 * Codes mix two-character forms such as E0 and 1F with three-digit forms such as 101. All are
	 * strings, so letters and exact length take part in any comparison.
	 */
	public final static String CONSULTA_PBM = "E0";
	public final static String VENDA_PBM = "E1";
	public final static String CONSULTA = "1F"; 
	public final static String DEB_MAG = "101";
	public final static String DEB_MAG_GENERICO = "224";
	public final static String DEB_MAG_PRE = "103";
	public final static String DEB_MAG_PAR = "104";
	public final static String DEB_MAG_PAR_VISTA = "105";
	public final static String CRED_MAG = "112";
	public final static String CRED_MAG_SJ = "113";
	public final static String CRED_MAG_CJ = "114";
	public final static String TICKET_ON_LINE = "10";
	public final static String CDC_PARCELADOVISTA = "108";
	public final static String CDC_PARCELADOPRAZO = "109";
	public final static String CONSULTA_CDC_PARCELADOVISTA = "110";
	public final static String CONSULTA_CDC_PARCELADOPRAZO = "111";
	/**
	 * Kept as a string so the leading zeros of 006, 007 and 008 stay part of the code; parsing it
	 * to a number would turn 006 into 6.
	 */
	public final static String CONF_TRANS = "006";
	public final static String CONS_CHEQUE = "16";
	public final static String CONS_LIM_CHEQUE = "18";
	public final static String GARANTIA_CHEQUE = "17";
	public final static String GAR_CHEQUE_SENHA = "9B";
	public final static String INCIO_CUPOM = "007";
	public final static String DESFAZIMENTO = "008";
	public final static String CANC_GEN_TEF = "128";
	/**
	 * E8 is also the value of CONSULTA_CLIENTE_CARTAO_MAGNETICO and HABILITA_VALE_PRESENTE. An
	 * incoming E8 therefore equals all three, and the three cannot be separate case labels in one
	 * switch.
	 */
	public final static String CRED_LIST_CASAMENTO = "E8";
	public final static String CRED_MAG_CJ_DIG = "122";
	public final static String CRED_MAG_DIG = "120";
	public final static String CRED_MAG_SJ_DIG = "121";
	public final static String CONSULTA_CLIENTE_CARTAO_MAGNETICO = "E8";
	public final static String CONSULTA_CLIENTE_CPF_CGC = "E9";
	public final static String CANCELAMENTO_COMPRA_CHEQUE = "AD";
	public final static String COMPRA_CHEQUE = "AA";
	public final static String COMPRA_CHEQUE_FORCADA = "AC";
	public final static String CONSULTA_TITULOS = "F0";
	public final static String CONSULTA_TITULOS_DIGITADO = "EE";
	public final static String CONSULTA_TITULOS_MAGNETICO = "EF";
	/**
	 * EC is shared with FINANCIAMENTO_FORCADO, CONSULTA_VALE_PRESENTE and
	 * SOLICITACAO_RESGATE_CREDITO_LC. EA and EB are likewise each held by three or four names, so
	 * each forced variant carries the same code as its plain one.
	 */
	public final static String FINANCIAMENTO = "EC";
	public final static String FINANCIAMENTO_DIGITADO = "EA";
	public final static String FINANCIAMENTO_DIGITADO_FORCADO = "EA";
	public final static String FINANCIAMENTO_FORCADO = "EC";
	public final static String FINANCIAMENTO_MAGNETICO = "EB";
	public final static String FINANCIAMENTO_MAGNETICO_FORCADO = "EB";
	public final static String PAGAMENTO_TITULOS = "F3";
	public final static String PAGAMENTO_TITULOS_DIGITADO = "F1";
	public final static String PAGAMENTO_TITULOS_MAGNETICO = "F2";
	/**
	 * Unlike the codes, these are bytes with values 1 and 2. They are not final, so an assignment
	 * anywhere changes the value every reader sees.
	 */
	public static byte TIPO_CGC = 1;
	public static byte TIPO_CPF = 2;
	public final static String CANCELAMENTO_FINANCIAMENTO = "ED";
	public final static String  CANCELAMENTO_PAGAMENTO= "F6";
	public final static String CONSULTA_CONVENIO = "6B";
	public final static String CONVENIO = "6A";
	public final static String CONVENIO_PARCELADO = "B1"; 
	public final static String CONSULTA_CREDITO_DIGITAL = "F4";
	public final static String CREDITO_DIGITAL = "F5";
	/**
	 * Two-digit codes 01 and 02, kept as strings so the leading zero stays.
	 */
	public final static String CODIGO_VAN_REDECARD = "02";
	public final static String CODIGO_VAN_VISANET = "01";
	public final static String CONSULTA_CONVENIO_CB = "E5";
	public final static String CONSULTA_TITULO_CB="E4";
	public final static String CONVENIO_CB = "E7";		 
	public final static String TITULO_CB = "E6";	
	public final static String CONSULTA_TEF_CREDITO_DIGITADO = "7C";
	public final static String CONSULTA_TEF_CREDITO_MAGNETICO = "4F";
	public final static String PRE_AUTORIZACAO_DIG= "7D";
	public final static String PRE_AUTORIZACAO_MAG= "5F";
	public final static String HABILITA_VALE_PRESENTE="E8";
	public final static String CANCELAMENTO_RESGATE_VALE_PRESENTE="EB";
	public final static String CANCELAMENTO_VALE_PRESENTE="E9";
	public final static String CONSULTA_VALE_PRESENTE="EC";
	public final static String RESGATE_VALE_PRESENTE="EA";
	public final static String ASSOCIADO = "AB";
	public final static String CONSULTA_ASSOCIADO = "AE";
	public final static String BIN_CARTAO_FACILITA = "600534";
	public final static String CODIGO_AUTORIZADORA_FACILITA = "53";
	public final static String CONSULTA_FACILITA = "5C";
	public final static String VENDA_FACILITA = "5A";
	/**
	 * F1 and F2 repeat PAGAMENTO_TITULOS_DIGITADO and PAGAMENTO_TITULOS_MAGNETICO, so the code
	 * alone cannot tell which of the two names was meant.
	 */
	public static final String PAGAMENTO_SENFF_DIG = "F1";
	public static final String PAGAMENTO_SENFF_MAG = "F2";
	public static final String CONSULTA_CARTAO_PROPRIO = "FA";
	public static final String PAGAMENTO_CARTAO_PROPRIO = "FB";
	
	public final static String CREDIARIO_MAG = "1S";
	public final static String CREDIARIO_DIG = "1T";
	

	public final static String DESFAZIMENTO_TODAS_TRANSACOES = "191";
	public final static String SOLICITACAO_USO_CUPOM_TROCA = "9D";
	
 	/**
 	 * EC and EA here repeat values already used by the FINANCIAMENTO and VALE_PRESENTE names
 	 * above.
 	 */
 	public final static String SOLICITACAO_RESGATE_CREDITO_LC = "EC"; 
 	public final static String ENVIA_PENDENCIA_CREDITO_LC = "EA"; 

	
}
