/*
 * Declares the stored fields of ConfPDV for the com.odi store: create builds a blank ConfPDV
 * through its ClassInfo constructor, getClassDescriptor resolves the class from a literal name,
 * and getFields returns the static list below.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConfPDVClassInfo extends ClassInfo
{
	public IPersistent create()
	{
		return new ConfPDV(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.parametrizacoes.ConfPDV");
	}

	public Field[] getFields()
	{
		return fields;
	}

	/**
	 * Entries are booleans, ints and strings, plus nested objects named by class, such as
	 * CSIBigDecimal for valorFundoTroco and VetorString for codigosMoedas. The list order fixes
	 * each field's position, so moving an entry shifts the positions of those after it, and the
	 * class's own read and write code must follow.
	 */
	private static Field fields[] = {
										Field.createBoolean("imprCabEmpr"),
										Field.createBoolean("checkGrupoTelas"), 
										Field.createString("modoGrafico"),
										Field.createString("confDadosEntrada"),
										Field.createBoolean("habilitaAutoskip"), 
										Field.createBoolean("habilitaVasilhames"),
										Field.createBoolean("substCartOperFiscal"),
										Field.createBoolean("gravaLog"),
										Field.createString("regimeFiscal"),
										Field.createInt("tempoDescansoTela"), 
										Field.createBoolean("consisteICMSImpressora"),
										Field.createBoolean("acionaRotinaPlanoPagamento"), 
										Field.createString("protecaoTela"),
										Field.createString("telaCaixaLivre"), 
										Field.createString("telaCaixaFechadoX"),
										Field.createString("telaCaixaFechadoZ"), 
										Field.createClass("animacao", "com.fensaro.info.parametrizacoes.Animacao"),
										Field.createClass("paramFitaDetalhe", "com.fensaro.info.parametrizacoes.FitaDetalhe"),
										Field.createClass("msgRedeOffLine", "com.fensaro.info.constantes.Mensagens"),
										Field.createClass("binsCartoesProprios", "com.fensaro.info.parametrizacoes.BinCartaoProprio"),
										Field.createString("aberturaCupom"),
										Field.createClass("valorFundoTroco", "com.fensaro.util.CSIBigDecimal"), 
										Field.createString("usoFundoTroco"),
										Field.createClass("codigosMoedas", "com.fensaro.info.tiposGerais.VetorString")
									};
}
