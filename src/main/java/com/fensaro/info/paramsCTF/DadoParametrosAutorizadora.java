/*
 * Holds one set of authorizer parameters as eight persistent wrapper fields: a check-digit flag
 * and algorithm, an expiry-test flag and algorithm, a nested debit/credit parameter object, debit
 * and credit maximums, and a vector of transaction codes. Every getter calls ObjectStore.fetch
 * first when the state byte is negative. Every setter calls ObjectStore.dirty when bit 2 of that
 * byte is set, then stores the value and sets the inherited change flag with setAltera(true).
 * initializeContents and flushContents move the fields to and from the generic object by slot
 * number, and clearContents drops them.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoVetor;

public class DadoParametrosAutorizadora extends Dado {

	private DadoBoolean calcDigitoVer;
	
	public DadoBoolean getCalcDigitoVer() {
		// A negative state byte means fetch runs before the field is read, so the field is loaded
		// before its reference is returned.
		if(super.ODIObjectState<0) com.odi.ObjectStore.fetch(this);
		return calcDigitoVer;
	}

	public void setCalcDigitoVer(DadoBoolean novoValor) {
		// Only bit 2 of the state byte decides the dirty call: a state of 2 or 6 triggers it,
		// while 1 or 4 does not. setAltera(true) then runs for every state.
		if((super.ODIObjectState & 2)!=0) com.odi.ObjectStore.dirty(this);
		this.calcDigitoVer = novoValor;
		setAltera(true);
	}

	private DadoByte algorDigitoVer;

	public DadoByte getAlgorDigitoVer() {
		if(super.ODIObjectState<0) com.odi.ObjectStore.fetch(this);
		return algorDigitoVer;
	}

	public void setAlgorDigitoVer(DadoByte novoValor) {
		if((super.ODIObjectState & 2)!=0) com.odi.ObjectStore.dirty(this);
		this.algorDigitoVer = novoValor;
		setAltera(true);
	}

	private DadoBoolean tstVenc;

	public DadoBoolean getTstVenc() {
		if(super.ODIObjectState<0) com.odi.ObjectStore.fetch(this);
		return tstVenc;
	}

	public void setTstVenc(DadoBoolean novoValor) {
		if((super.ODIObjectState & 2)!=0) com.odi.ObjectStore.dirty(this);
		this.tstVenc = novoValor;
		setAltera(true);
	}

	private DadoByte algorVencCartao;

	public DadoByte getAlgorVencCartao() {
		if(super.ODIObjectState<0) com.odi.ObjectStore.fetch(this);
		return algorVencCartao;
	}

	public void setAlgorVencCartao(DadoByte novoValor) {
		if((super.ODIObjectState & 2)!=0) com.odi.ObjectStore.dirty(this);
		this.algorVencCartao = novoValor;
		setAltera(true);
	}


	private DadoParamsDebitoCredito paramsDebitoCredito;

	public DadoParamsDebitoCredito getParamsDebitoCredito() {
		if(super.ODIObjectState<0) com.odi.ObjectStore.fetch(this);
		return paramsDebitoCredito;
	}

	public void setParamsDebitoCredito(DadoParamsDebitoCredito novoValor) {
		if((super.ODIObjectState & 2)!=0) com.odi.ObjectStore.dirty(this);
		this.paramsDebitoCredito = novoValor;
		setAltera(true);
	}

	private DadoByte maxDeb;

	public DadoByte getMaxDeb() {
		if(super.ODIObjectState<0) com.odi.ObjectStore.fetch(this);
		return maxDeb;
	}

	public void setMaxDeb(DadoByte novoValor) {
		if((super.ODIObjectState & 2)!=0) com.odi.ObjectStore.dirty(this);
		this.maxDeb = novoValor;
		setAltera(true);
	}
	
	private DadoByte maxCred;

	public DadoByte getMaxCred() {
		if(super.ODIObjectState<0) com.odi.ObjectStore.fetch(this);
		return maxCred;
	}

	public void setMaxCred(DadoByte novoValor) {
		if((super.ODIObjectState & 2)!=0) com.odi.ObjectStore.dirty(this);
		this.maxCred = novoValor;
		setAltera(true);
	}

	private DadoVetor codTrans;
	
	public DadoVetor getCodTrans() {
		if(super.ODIObjectState<0) com.odi.ObjectStore.fetch(this);
		return codTrans;
	}
	public void setCodTrans(DadoVetor newCodTrans) {
		if((super.ODIObjectState & 2)!=0) com.odi.ObjectStore.dirty(this);
		this.codTrans = newCodTrans;
		setAltera(true);
	}	
	
	/**
	 * Construtor.
	 */
	public DadoParametrosAutorizadora() {
		super();
	}

	/** Infomacoes da classe. Objetos genericos */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.paramsCTF.DadoParametrosAutorizadora");

	/** Faz loading lazy. */
	public void initializeContents(com.odi.GenericObject p1) {
		com.odi.ClassInfo cls = com.fensaro.info.paramsCTF.DadoParametrosAutorizadora.myOdiClassInfoInstance;
		// Slots 1 to 8 are read in the same order that flushContents writes them, so adding or
		// reordering a field means changing both methods with matching numbers.
		calcDigitoVer = (DadoBoolean)p1.getClassField(1, cls);
		algorDigitoVer = (DadoByte)p1.getClassField(2, cls);
		tstVenc = (DadoBoolean)p1.getClassField(3, cls);
		algorVencCartao = (DadoByte)p1.getClassField(4, cls);
		paramsDebitoCredito = (DadoParamsDebitoCredito)p1.getClassField(5, cls);
		maxDeb = (DadoByte)p1.getClassField(6, cls);
		maxCred = (DadoByte)p1.getClassField(7, cls);
		codTrans = (DadoVetor)p1.getClassField(8, cls);
		super.initializeContents(p1);
	}

	/* setado na serialização */
	public void flushContents(com.odi.GenericObject p1) {
		com.odi.ClassInfo cls = com.fensaro.info.paramsCTF.DadoParametrosAutorizadora.myOdiClassInfoInstance;
		p1.setClassField(1, calcDigitoVer, cls);
		p1.setClassField(2, algorDigitoVer, cls);
		p1.setClassField(3, tstVenc, cls);
		p1.setClassField(4, algorVencCartao, cls);
		p1.setClassField(5, paramsDebitoCredito, cls);
		p1.setClassField(6, maxDeb, cls);
		p1.setClassField(7, maxCred, cls);
		p1.setClassField(8, codTrans, cls);
		// The inherited fields are written after this class's eight slots, in the same order
		// initializeContents uses.
		super.flushContents(p1); 
	}

	/* Limpa a memoria. */
	public void clearContents() {
		calcDigitoVer = null;
		algorDigitoVer = null;
		tstVenc = null;
		algorVencCartao = null;
		paramsDebitoCredito = null;
		maxDeb = null;
		maxCred = null;
		codTrans = null;
		// All eight references are nulled before the superclass clears its own part.
		super.clearContents();
	}

	/* 
	 * Necessario para o ObjectStore.
	 */
	public DadoParametrosAutorizadora(com.odi.ClassInfo p1) {
		// Sets no field of its own; the contents arrive later through initializeContents.
		super(p1);
	}

}
