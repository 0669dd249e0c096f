/*
 * Holds the settings of one kind of payment form and stores them persistently through the
 * ObjectStore (com.odi) persistence layer, on top of the fields and behaviour of
 * DadosFormasRecebimento. Each getter first makes sure the object's persistent contents are
 * loaded, and each setter marks the object as modified before it changes a field.
 * initializeContents, flushContents and clearContents move the twelve fields declared here to and
 * from a GenericObject by slot number, and then hand over to the superclass for its own fields.
 * equals compares the superclass part first and then each field here through its getter, and main
 * builds two nearly identical instances to print that comparison.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;
import java.util.Vector;

public class DadosFormaGenerica extends com.fensaro.info.recebimentos.DadosFormasRecebimento {

	/**
	 * Twelve persistent fields, each wrapped in a Dado subtype; initializeContents, flushContents
	 * and clearContents all handle them in this declaration order, as slots 1 to 12 of the class
	 * info.
	 */
	private com.fensaro.info.tiposGerais.DadoCSIBigDecimal valorAprovacaoTotalAcumulado;
	private com.fensaro.info.tiposGerais.DadoInt valorAprovacaoNumPassagens;
	private com.fensaro.info.tiposGerais.DadoString descricaoIdentificacao;
	private com.fensaro.info.tiposGerais.DadoString nomeListaRestritiva;
	private com.fensaro.info.tiposGerais.DadoString nomeListaHistorico;
	private com.fensaro.info.tiposGerais.DadoString listaRestritivaLocal;
	private com.fensaro.info.tiposGerais.DadoString listaHistoricoLocal;
	private com.fensaro.info.tiposGerais.DadoString mascaraIdCliente;
	private com.fensaro.info.tiposGerais.DadoVetor dadosGenericos;
	private com.fensaro.info.tiposGerais.DadoInt idCliente;
	private com.fensaro.info.tiposGerais.DadoString codNumeroPassagens;
	private com.fensaro.info.tiposGerais.DadoString codLimiteAcumulado;
/**
 * Every getter follows the same pattern: a negative ODIObjectState makes ObjectStore.fetch load
 * the stored contents before the field is read, so the caller never sees an unloaded field.
 */
public com.fensaro.info.tiposGerais.DadoString getCodLimiteAcumulado() {
	if ((ODIObjectState < 0)) ObjectStore.fetch(this);
	return codLimiteAcumulado;
}
public com.fensaro.info.tiposGerais.DadoString getCodNumeroPassagens() {
	if ((ODIObjectState < 0)) ObjectStore.fetch(this);
	return codNumeroPassagens;
}
public com.fensaro.info.tiposGerais.DadoVetor getDadosGenericos() {
	if ((ODIObjectState < 0)) ObjectStore.fetch(this);
	return dadosGenericos;
}
/**
 * The getter name differs from the field name descricaoIdentificacao; equals and main reach this
 * field only through the accessor pair named ...IdentificacaoCliente.
 */
public com.fensaro.info.tiposGerais.DadoString getDescricaoIdentificacaoCliente() {
	if ((ODIObjectState < 0)) ObjectStore.fetch(this);
	return descricaoIdentificacao;
}
public com.fensaro.info.tiposGerais.DadoInt getIdCliente() {
	if ((ODIObjectState < 0)) ObjectStore.fetch(this);
	return idCliente;
}
public com.fensaro.info.tiposGerais.DadoString getListaHistoricoLocal() {
	if ((ODIObjectState < 0)) ObjectStore.fetch(this);
	return listaHistoricoLocal;
}
public com.fensaro.info.tiposGerais.DadoString getListaRestritivaLocal() {
	if ((ODIObjectState < 0)) ObjectStore.fetch(this);
	return listaRestritivaLocal;
}
/**
 * The accessor pair uses "IDCliente" while the field is mascaraIdCliente; callers must use the
 * accessor spelling.
 */
public com.fensaro.info.tiposGerais.DadoString getMascaraIDCliente() {
	if ((ODIObjectState < 0)) ObjectStore.fetch(this);
	return mascaraIdCliente;
}
public com.fensaro.info.tiposGerais.DadoString getNomeListaHistorico() {
	if ((ODIObjectState < 0)) ObjectStore.fetch(this);
	return nomeListaHistorico;
}
public com.fensaro.info.tiposGerais.DadoString getNomeListaRestritiva() {
	if ((ODIObjectState < 0)) ObjectStore.fetch(this);
	return nomeListaRestritiva;
}
/**
 * Returns the constant 3 and reads no persistent field, which is why it needs no fetch.
 */
public int getTipo() {
	return 3;
}
public com.fensaro.info.tiposGerais.DadoInt getValorAprovacaoNumPassagens() {
	if ((ODIObjectState < 0)) ObjectStore.fetch(this);
	return valorAprovacaoNumPassagens;
}
public com.fensaro.info.tiposGerais.DadoCSIBigDecimal getValorAprovacaoTotalAcumulado() {
	if ((ODIObjectState < 0)) ObjectStore.fetch(this);
	return valorAprovacaoTotalAcumulado;
}
/**
 * Builds dados and dados2 with the same values in every field it sets, except codigosPlanos, and
 * prints whether equals considers them equal. codLimiteAcumulado is never set, so it stays null on
 * both.
 */
public static void main(String[] argv) {

	// A single counter, reused by both codigosPlanos loops.
	int i = 0;
	DadosFormaGenerica dados = new DadosFormaGenerica();
	DadosFormaGenerica dados2 = new DadosFormaGenerica();
	

	
	//Populating dados
	com.fensaro.info.tiposGerais.DadoBoolean abreGaveta = new com.fensaro.info.tiposGerais.DadoBoolean();
	abreGaveta.setValor(true);
	dados.setAbreGaveta(abreGaveta);
	
	com.fensaro.info.tiposGerais.DadoInt cod = new com.fensaro.info.tiposGerais.DadoInt();
	cod.setValor(20);
	dados.setCodigo(cod);
	
	com.fensaro.info.tiposGerais.DadoString desc = new com.fensaro.info.tiposGerais.DadoString();
	desc.setValor("Money");
	dados.setDescricao(desc);
	
	com.fensaro.info.tiposGerais.DadoCSIBigDecimal limtSangria = new com.fensaro.info.tiposGerais.DadoCSIBigDecimal();
	limtSangria.setValor(new CSIBigDecimal("100"));
	dados.setLimiteSangria(limtSangria);
	
	com.fensaro.info.tiposGerais.DadoBoolean permiteParcelado = new com.fensaro.info.tiposGerais.DadoBoolean();
	permiteParcelado.setValor(false);
	dados.setParcelavel(permiteParcelado);
	
	com.fensaro.info.tiposGerais.DadoBoolean permiteDataVencimento = new com.fensaro.info.tiposGerais.DadoBoolean();
	permiteDataVencimento.setValor(false);
	dados.setPermiteDataVencimento(permiteDataVencimento);
	
	com.fensaro.info.tiposGerais.DadoString idForma = new com.fensaro.info.tiposGerais.DadoString();
	idForma.setValor("20");
	dados.setIdForma(idForma);

	com.fensaro.info.tiposGerais.DadoVetor dvFormasTroco = new com.fensaro.info.tiposGerais.DadoVetor();
	java.util.Vector vFormasTroco = new java.util.Vector();
	DadoOpcaoVetorFormaTroco dovFormasTroco = new DadoOpcaoVetorFormaTroco();
	DadosFormaTroco dadosFormaTroco = new DadosFormaTroco();
	com.fensaro.info.tiposGerais.DadoString ds = new com.fensaro.info.tiposGerais.DadoString();
	ds.setValor ("1");
	ds.setDescricao ("1");
	dadosFormaTroco.setFormaTroco (ds);
	
	com.fensaro.info.tiposGerais.DadoInt di = new com.fensaro.info.tiposGerais.DadoInt();
	di.setValor(2);
	dadosFormaTroco.setTipoTroco (di);
		
	dadosFormaTroco.setValorMaximo (new CSIBigDecimal ("100"));
	dovFormasTroco.setValor (dadosFormaTroco);
	vFormasTroco.addElement (dovFormasTroco);
	
	dvFormasTroco.setValor (vFormasTroco);
	dados.setFormasTroco (dvFormasTroco);
	
	com.fensaro.info.tiposGerais.DadoVetor dvMoedas = new com.fensaro.info.tiposGerais.DadoVetor();
	java.util.Vector vMoedas = new java.util.Vector ();
	com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString dovMoedas = new com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString();
	dovMoedas.setCodigo ("1");
	dovMoedas.setDescricao ("1");
	dovMoedas.setTipoOperacao ("12");
	vMoedas.addElement (dovMoedas);	
	dvMoedas.setValor (vMoedas);
	dados.setMoedasDisponiveis (dvMoedas);
	
	com.fensaro.info.tiposGerais.DadoVetor dvMacros = new com.fensaro.info.tiposGerais.DadoVetor();
	java.util.Vector vMacros = new java.util.Vector ();
	com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo dovMacros = new com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo();
	dovMacros.setValor ("1");
	dovMacros.setValor2 ("2");
	vMacros.addElement (dovMacros);	
	dvMacros.setValor (vMacros);
	dados.setMacros (dvMacros);
	
	// The array starts as five zeros; the loop below overwrites every slot.
	int [] codigosPlanos = new int [5];
	java.lang.Object codigosPlanosAnt0 = null;
	
	// codigosPlanosAnt0 remembers the last array passed to ObjectStore.dirty, so dirty runs once
	// for this array, on the first pass, before any element is written.
	for (i = 0; i < codigosPlanos.length; i++) {
		if (codigosPlanos != codigosPlanosAnt0) {
			ObjectStore.dirty(codigosPlanos);
			codigosPlanosAnt0 = codigosPlanos;
		}
	      // This fills the array with 0, 1, 2, 3, 4.
	      codigosPlanos[i] = i;
	}
	dados.setCodigosPlanos (codigosPlanos);
	
	// The version number is set as a plain int, not wrapped in a Dado like the other settings.
	dados.setNumeroVersao(2);
	
	// The remaining calls fill the fields declared in this class, in the order of their setters,
	// except codLimiteAcumulado.
	com.fensaro.info.tiposGerais.DadoString codNPas = new com.fensaro.info.tiposGerais.DadoString();
	codNPas.setValor ("11");
	dados.setCodNumeroPassagens (codNPas);
	
	Vector vc = new Vector ();
	vc.addElement ("11");
	vc.addElement ("22");
	com.fensaro.info.tiposGerais.DadoVetor dg = new com.fensaro.info.tiposGerais.DadoVetor();
	dg.setValor (vc);
	dados.setDadosGenericos (dg);
	
	com.fensaro.info.tiposGerais.DadoString dc = new com.fensaro.info.tiposGerais.DadoString();
	dc.setValor ("123");
	dados.setDescricaoIdentificacaoCliente (dc);
	
	// Only the description of idCliente is set ("12"); its value is left at whatever DadoInt
	// starts with, and dados2 does the same, so both match.
	com.fensaro.info.tiposGerais.DadoInt idc = new com.fensaro.info.tiposGerais.DadoInt();
	idc.setDescricao ("12");
	dados.setIdCliente (idc);
	
	com.fensaro.info.tiposGerais.DadoString lhl = new com.fensaro.info.tiposGerais.DadoString();
	lhl.setValor ("123");
	dados.setListaHistoricoLocal (lhl);
	
	com.fensaro.info.tiposGerais.DadoString lrl = new com.fensaro.info.tiposGerais.DadoString();
	lrl.setValor ("321");
	dados.setListaRestritivaLocal (lrl);
	
	com.fensaro.info.tiposGerais.DadoString midc = new com.fensaro.info.tiposGerais.DadoString();
	midc.setValor ("123");
	dados.setMascaraIDCliente (midc);
	
	com.fensaro.info.tiposGerais.DadoString nlh = new com.fensaro.info.tiposGerais.DadoString();
	nlh.setValor ("123");
	dados.setNomeListaHistorico (nlh);
	
	com.fensaro.info.tiposGerais.DadoString nlr = new com.fensaro.info.tiposGerais.DadoString();
	nlr.setValor ("123");
	dados.setNomeListaRestritiva (nlr);
	
	com.fensaro.info.tiposGerais.DadoInt vanp = new com.fensaro.info.tiposGerais.DadoInt();
	vanp.setValor (1);
	dados.setValorAprovacaoNumPassagens (vanp);
	
	// Same amount as limiteSangria above, "100", built as a separate CSIBigDecimal instance.
	com.fensaro.info.tiposGerais.DadoCSIBigDecimal vatc = new com.fensaro.info.tiposGerais.DadoCSIBigDecimal();
	vatc.setValor (new CSIBigDecimal ("100"));
	dados.setValorAprovacaoTotalAcumulado (vatc);
	

	//Populating dados2
	com.fensaro.info.tiposGerais.DadoBoolean abreGaveta2 = new com.fensaro.info.tiposGerais.DadoBoolean();
	// dados2 receives the same values as dados through new, separate wrapper objects, so equals
	// has to compare contents rather than references.
	abreGaveta2.setValor(true);
	dados2.setAbreGaveta(abreGaveta2);
	
	com.fensaro.info.tiposGerais.DadoInt cod2 = new com.fensaro.info.tiposGerais.DadoInt();
	cod2.setValor(20);
	dados2.setCodigo(cod2);
	
	com.fensaro.info.tiposGerais.DadoString desc2 = new com.fensaro.info.tiposGerais.DadoString();
	desc2.setValor("Money");
	dados2.setDescricao(desc2);
	
	com.fensaro.info.tiposGerais.DadoCSIBigDecimal limtSangria2 = new com.fensaro.info.tiposGerais.DadoCSIBigDecimal();
	limtSangria2.setValor(new CSIBigDecimal("100"));
	dados2.setLimiteSangria(limtSangria2);
	
	com.fensaro.info.tiposGerais.DadoBoolean permiteParcelado2 = new com.fensaro.info.tiposGerais.DadoBoolean();
	permiteParcelado2.setValor(false);
	dados2.setParcelavel(permiteParcelado2);
	
	com.fensaro.info.tiposGerais.DadoBoolean permiteDataVencimento2 = new com.fensaro.info.tiposGerais.DadoBoolean();
	permiteDataVencimento2.setValor(false);
	dados2.setPermiteDataVencimento(permiteDataVencimento2);
	
	com.fensaro.info.tiposGerais.DadoString idForma2 = new com.fensaro.info.tiposGerais.DadoString();
	idForma2.setValor("20");
	dados2.setIdForma(idForma2);

	com.fensaro.info.tiposGerais.DadoVetor dvFormasTroco2 = new com.fensaro.info.tiposGerais.DadoVetor();
	java.util.Vector vFormasTroco2 = new java.util.Vector();
	DadoOpcaoVetorFormaTroco dovFormasTroco2 = new DadoOpcaoVetorFormaTroco();
	DadosFormaTroco dadosFormaTroco2 = new DadosFormaTroco();
	com.fensaro.info.tiposGerais.DadoString ds2 = new com.fensaro.info.tiposGerais.DadoString();
	ds2.setValor ("1");
	ds2.setDescricao ("1");
	dadosFormaTroco2.setFormaTroco (ds2);
	
	com.fensaro.info.tiposGerais.DadoInt di2 = new com.fensaro.info.tiposGerais.DadoInt();
	di2.setValor(2);
	dadosFormaTroco2.setTipoTroco (di2);
		
	dadosFormaTroco2.setValorMaximo (new CSIBigDecimal ("100"));
	dovFormasTroco2.setValor (dadosFormaTroco2);
	vFormasTroco2.addElement (dovFormasTroco2);
	
	dvFormasTroco2.setValor (vFormasTroco2);
	dados2.setFormasTroco (dvFormasTroco2);
	
	com.fensaro.info.tiposGerais.DadoVetor dvMoedas2 = new com.fensaro.info.tiposGerais.DadoVetor();
	java.util.Vector vMoedas2 = new java.util.Vector ();
	com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString dovMoedas2 = new com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString();
	dovMoedas2.setCodigo ("1");
	dovMoedas2.setDescricao ("1");
	dovMoedas2.setTipoOperacao ("12");
	vMoedas2.addElement (dovMoedas2);	
	dvMoedas2.setValor (vMoedas2);
	dados2.setMoedasDisponiveis (dvMoedas2);
	
	com.fensaro.info.tiposGerais.DadoVetor dvMacros2 = new com.fensaro.info.tiposGerais.DadoVetor();
	java.util.Vector vMacros2 = new java.util.Vector ();
	com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo dovMacros2 = new com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo();
	dovMacros2.setValor ("1");
	dovMacros2.setValor2 ("2");
	vMacros2.addElement (dovMacros2);	
	dvMacros2.setValor (vMacros2);
	dados2.setMacros (dvMacros2);
	
	int [] codigosPlanos2 = new int [5];
	java.lang.Object codigosPlanos2Ant0 = null;
	for (i = 0; i < codigosPlanos2.length; i++) {
		if (codigosPlanos2 != codigosPlanos2Ant0) {
			ObjectStore.dirty(codigosPlanos2);
			codigosPlanos2Ant0 = codigosPlanos2;
		}
	      // Here the array holds 1, 2, 3, 4, 5 instead of 0 to 4, which makes it the only value
	      // where the two objects differ.
	      codigosPlanos2[i] = i+1;
	}
	dados2.setCodigosPlanos (codigosPlanos2);
	
	dados2.setNumeroVersao(2);
	
	com.fensaro.info.tiposGerais.DadoString codNPas2 = new com.fensaro.info.tiposGerais.DadoString();
	codNPas2.setValor ("11");
	dados2.setCodNumeroPassagens (codNPas2);
	
	Vector vc2 = new Vector ();
	vc2.addElement ("11");
	vc2.addElement ("22");
	com.fensaro.info.tiposGerais.DadoVetor dg2 = new com.fensaro.info.tiposGerais.DadoVetor();
	dg2.setValor (vc2);
	dados2.setDadosGenericos (dg2);
	
	com.fensaro.info.tiposGerais.DadoString dc2 = new com.fensaro.info.tiposGerais.DadoString();
	dc2.setValor ("123");
	dados2.setDescricaoIdentificacaoCliente (dc2);
	
	com.fensaro.info.tiposGerais.DadoInt idc2 = new com.fensaro.info.tiposGerais.DadoInt();
	idc2.setDescricao ("12");
	dados2.setIdCliente (idc2);
	
	com.fensaro.info.tiposGerais.DadoString lhl2 = new com.fensaro.info.tiposGerais.DadoString();
	lhl2.setValor ("123");
	dados2.setListaHistoricoLocal (lhl2);
	
	com.fensaro.info.tiposGerais.DadoString lrl2 = new com.fensaro.info.tiposGerais.DadoString();
	lrl2.setValor ("321");
	dados2.setListaRestritivaLocal (lrl2);
	
	com.fensaro.info.tiposGerais.DadoString midc2 = new com.fensaro.info.tiposGerais.DadoString();
	midc2.setValor ("123");
	dados2.setMascaraIDCliente (midc2);
	
	com.fensaro.info.tiposGerais.DadoString nlh2 = new com.fensaro.info.tiposGerais.DadoString();
	nlh2.setValor ("123");
	dados2.setNomeListaHistorico (nlh2);
	
	com.fensaro.info.tiposGerais.DadoString nlr2 = new com.fensaro.info.tiposGerais.DadoString();
	nlr2.setValor ("123");
	dados2.setNomeListaRestritiva (nlr2);
	
	com.fensaro.info.tiposGerais.DadoInt vanp2 = new com.fensaro.info.tiposGerais.DadoInt();
	vanp2.setValor (1);
	dados2.setValorAprovacaoNumPassagens (vanp2);
	
	com.fensaro.info.tiposGerais.DadoCSIBigDecimal vatc2 = new com.fensaro.info.tiposGerais.DadoCSIBigDecimal();
	vatc2.setValor (new CSIBigDecimal ("100"));
	dados2.setValorAprovacaoTotalAcumulado (vatc2);
	
	// The printed result depends on whether the superclass equals takes codigosPlanos into
	// account, since every other field set above matches.
	System.out.println("dados igual a dados2 => " + dados.equals (dados2));
}
/**
 * Calls resetAltera on each non-null field of type Dado declared by the object's runtime class;
 * inherited fields are not reached because getDeclaredFields returns only the fields that class
 * declares itself.
 */
public void resetAtualizaCampos () {
	// Each camposAntN variable remembers the array last passed to ObjectStore.fetch at one of the
	// three points in the loop, so each fetch runs only on the first iteration.
	Field [] campos = null;
	java.lang.Object camposAnt0 = null;
	java.lang.Object camposAnt1 = null;
	java.lang.Object camposAnt2 = null;
	try {
		// With the runtime class being DadosFormaGenerica itself, this array covers the twelve
		// fields above plus the static myOdiClassInfoInstance, which fails the Dado test and is
		// skipped.
		campos = this.getClass ().getDeclaredFields ();
		for (int i=0; i < campos.length; i++) {
			if (campos != camposAnt0) {
				ObjectStore.fetch(campos);
				camposAnt0 = campos;
			}
			// This skips fields whose current value is not a Dado, such as the static ClassInfo; a
			// null value also fails instanceof and is skipped here.
			if (!(campos [i].get (this) instanceof Dado)) continue;
			if (campos != camposAnt1) {
				ObjectStore.fetch(campos);
				camposAnt1 = campos;
			}
			if (campos [i].get (this) == null) continue;
			if (campos != camposAnt2) {
				ObjectStore.fetch(campos);
				camposAnt2 = campos;
			}
			((com.fensaro.info.tiposGerais.Dado)campos [i].get (this)).resetAltera ();
		}
	} catch (Exception e) {};
	// The whole loop sits inside one try, so an exception from any Field.get or resetAltera ends
	// the loop early and the method returns with the remaining fields untouched and no error
	// reported.
	return;
}
/**
 * Every setter follows the same pattern: when bit 2 of ODIObjectState is set, ObjectStore.dirty
 * marks the object as modified before the assignment, so the change is written back; the new
 * reference is stored as given, with no copy.
 */
public void setCodLimiteAcumulado(com.fensaro.info.tiposGerais.DadoString cod) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	codLimiteAcumulado = cod;
}
public void setCodNumeroPassagens(com.fensaro.info.tiposGerais.DadoString cod) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	codNumeroPassagens = cod;
}
public void setDadosGenericos(com.fensaro.info.tiposGerais.DadoVetor val) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	dadosGenericos = val;
}
public void setDescricaoIdentificacaoCliente(com.fensaro.info.tiposGerais.DadoString val) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	descricaoIdentificacao = val;
}
public void setIdCliente(com.fensaro.info.tiposGerais.DadoInt val) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	idCliente = val;
}
public void setListaHistoricoLocal(com.fensaro.info.tiposGerais.DadoString val) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	listaHistoricoLocal = val;
}
public void setListaRestritivaLocal(com.fensaro.info.tiposGerais.DadoString val) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	listaRestritivaLocal = val;
}
public void setMascaraIDCliente(com.fensaro.info.tiposGerais.DadoString val) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	mascaraIdCliente = val;
}
public void setNomeListaHistorico(com.fensaro.info.tiposGerais.DadoString val) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	nomeListaHistorico = val;
}
public void setNomeListaRestritiva(com.fensaro.info.tiposGerais.DadoString val) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	nomeListaRestritiva = val;
}
public void setValorAprovacaoNumPassagens(com.fensaro.info.tiposGerais.DadoInt val) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	valorAprovacaoNumPassagens = val;
}
public void setValorAprovacaoTotalAcumulado(com.fensaro.info.tiposGerais.DadoCSIBigDecimal val) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	valorAprovacaoTotalAcumulado = val;
}

/** 
* Loads this object's persistent fields from the given generic object.
*/
public void initializeContents(GenericObject object) {
	// Slot numbers 1 to 12 must stay identical to those in flushContents; if the two disagree, a
	// stored value is read back into the wrong field, or the cast fails.
	valorAprovacaoTotalAcumulado = (com.fensaro.info.tiposGerais.DadoCSIBigDecimal)object.getClassField(1, myOdiClassInfoInstance);
	valorAprovacaoNumPassagens = (com.fensaro.info.tiposGerais.DadoInt)object.getClassField(2, myOdiClassInfoInstance);
	descricaoIdentificacao = (com.fensaro.info.tiposGerais.DadoString)object.getClassField(3, myOdiClassInfoInstance);
	nomeListaRestritiva = (com.fensaro.info.tiposGerais.DadoString)object.getClassField(4, myOdiClassInfoInstance);
	nomeListaHistorico = (com.fensaro.info.tiposGerais.DadoString)object.getClassField(5, myOdiClassInfoInstance);
	listaRestritivaLocal = (com.fensaro.info.tiposGerais.DadoString)object.getClassField(6, myOdiClassInfoInstance);
	listaHistoricoLocal = (com.fensaro.info.tiposGerais.DadoString)object.getClassField(7, myOdiClassInfoInstance);
	mascaraIdCliente = (com.fensaro.info.tiposGerais.DadoString)object.getClassField(8, myOdiClassInfoInstance);
	dadosGenericos = (com.fensaro.info.tiposGerais.DadoVetor)object.getClassField(9, myOdiClassInfoInstance);
	idCliente = (com.fensaro.info.tiposGerais.DadoInt)object.getClassField(10, myOdiClassInfoInstance);
	codNumeroPassagens = (com.fensaro.info.tiposGerais.DadoString)object.getClassField(11, myOdiClassInfoInstance);
	codLimiteAcumulado = (com.fensaro.info.tiposGerais.DadoString)object.getClassField(12, myOdiClassInfoInstance);
	// The superclass loads its own fields after these twelve; flushContents and clearContents keep
	// the same order.
	super.initializeContents(object);
}
/** 
* Writes this object's persistent fields into the given generic object.
*/
public void flushContents(GenericObject object) {
	// Writes each field, null included, into the slot that initializeContents reads it back from;
	// for example slot 9 always carries dadosGenericos.
	object.setClassField(1, valorAprovacaoTotalAcumulado, myOdiClassInfoInstance);
	object.setClassField(2, valorAprovacaoNumPassagens, myOdiClassInfoInstance);
	object.setClassField(3, descricaoIdentificacao, myOdiClassInfoInstance);
	object.setClassField(4, nomeListaRestritiva, myOdiClassInfoInstance);
	object.setClassField(5, nomeListaHistorico, myOdiClassInfoInstance);
	object.setClassField(6, listaRestritivaLocal, myOdiClassInfoInstance);
	object.setClassField(7, listaHistoricoLocal, myOdiClassInfoInstance);
	object.setClassField(8, mascaraIdCliente, myOdiClassInfoInstance);
	object.setClassField(9, dadosGenericos, myOdiClassInfoInstance);
	object.setClassField(10, idCliente, myOdiClassInfoInstance);
	object.setClassField(11, codNumeroPassagens, myOdiClassInfoInstance);
	object.setClassField(12, codLimiteAcumulado, myOdiClassInfoInstance);
	// The superclass writes its own fields into the same GenericObject after this class has
	// written its twelve slots.
	super.flushContents(object);
}
/** 
* Clears all persistent fields of this object.
*/
public void clearContents() {
	// Sets all twelve references to null without calling resetAltera or dirty; after this the
	// getters return null until the contents are loaded again.
	valorAprovacaoTotalAcumulado = null;
	valorAprovacaoNumPassagens = null;
	descricaoIdentificacao = null;
	nomeListaRestritiva = null;
	nomeListaHistorico = null;
	listaRestritivaLocal = null;
	listaHistoricoLocal = null;
	mascaraIdCliente = null;
	dadosGenericos = null;
	idCliente = null;
	codNumeroPassagens = null;
	codLimiteAcumulado = null;
	super.clearContents();
}
/**
 * The class info is looked up once by fully qualified class name; it has to match this class for
 * the slot numbers above to point at the right fields.
 */
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadosFormaGenerica");

/** 
* Creates an instance described by the given persistence class info.
*/
public DadosFormaGenerica(ClassInfo classInfo) {
	// Only passes the class info to the superclass; the fields stay null until initializeContents
	// fills them.
	super(classInfo);
}
/**
 * Leaves every field here null; main fills them afterwards through the setters.
 */
public DadosFormaGenerica() {
}
public boolean equals (Object obj) {
	// Also rejects null, since null is never an instance of this class.
	if (!(obj instanceof DadosFormaGenerica)) return false;
	
	DadosFormaGenerica f = (DadosFormaGenerica)obj;
	// The superclass comparison runs before the field checks, so a difference in inherited fields
	// returns false without reading any of the fields below.
	if (!super.equals (obj)) return false;
	
	// Each getter fetches its own object's contents, so both objects are loaded before comparing;
	// the && chain stops at the first pair that Procedimentos.compara reports as different.
	return
   	Procedimentos.compara (getCodLimiteAcumulado (), f.getCodLimiteAcumulado ()) &&
   	Procedimentos.compara (getCodNumeroPassagens (), f.getCodNumeroPassagens ()) &&
	Procedimentos.compara (getDadosGenericos (), f.getDadosGenericos ()) &&
   	Procedimentos.compara (getDescricaoIdentificacaoCliente (), f.getDescricaoIdentificacaoCliente ()) &&
   	Procedimentos.compara (getIdCliente (), f.getIdCliente ()) &&
   	Procedimentos.compara (getListaHistoricoLocal (), f.getListaHistoricoLocal ()) &&
   	Procedimentos.compara (getListaRestritivaLocal (), f.getListaRestritivaLocal ()) &&
   	Procedimentos.compara (getNomeListaHistorico (), f.getNomeListaHistorico ()) &&
   	Procedimentos.compara (getNomeListaRestritiva (), f.getNomeListaRestritiva ()) &&
   	Procedimentos.compara (getValorAprovacaoNumPassagens (), f.getValorAprovacaoNumPassagens ()) &&
   	Procedimentos.compara (getValorAprovacaoTotalAcumulado (), f.getValorAprovacaoTotalAcumulado ()) &&
   	Procedimentos.compara (getMascaraIDCliente (), f.getMascaraIDCliente ());
}
}
