/*
 * Extends the analytic operator exit transaction with an MFDDisponivel long and a second
 * numeroCupom int, both persisted through TransSaidaOperadorAnaliticaExtensivelClassInfo at
 * indices 1 and 2 before the parent's fields are handled. getDados reuses the parent's conversion
 * and adds MFDDisponivel to the resulting DadosTransSaidaOperadorAnalitica. The getter and setter
 * use the same fetch-before-read and dirty-before-write checks as the parent.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class TransSaidaOperadorAnaliticaExtensivel extends TransSaidaOperadorAnalitica {	
/**
 * Separate from the parent's numeroCupom: the inherited getNumeroCupom and setNumeroCupom use the
 * parent's field, and this one is read and written only by initializeContents, flushContents and
 * clearContents.
 */
private int numeroCupom;
  	private long MFDDisponivel;
  	
  	private static final long serialVersionUID = 3256436993435972153L;
	public TransSaidaOperadorAnaliticaExtensivel(int numero, java.lang.String PDV, Data data, Chave operador, int total, TotalOperador totalOperador, java.lang.String loja, ConjuntoTotalPorAutorizadora conjuntoTotalPorAutorizadora, CSIBigDecimal GTInicial, CSIBigDecimal GTFinal, CSIBigDecimal valCancel) throws ExcecaoTotalOperadorInvalido, ExcecaoDataInvalida, ExcecaoStringInvalido {
		super(numero, PDV, data, operador, total, totalOperador, loja, conjuntoTotalPorAutorizadora, GTInicial, GTFinal, valCancel);
		
	}

	/**
	 * The parent's getDados always returns a DadosTransSaidaOperadorAnalitica, so the cast holds;
	 * MFDDisponivel is set in every case, including 0.
	 */
	public DadosGerais getDados() {
		DadoLong dadoMFDDisponivel = new DadoLong();
		dadoMFDDisponivel.setValor(this.getMFDDisponivel());
      
        DadosTransSaidaOperadorAnalitica dados= (DadosTransSaidaOperadorAnalitica)super.getDados();
		dados.setMfdDisponivel(dadoMFDDisponivel);			
        
		return dados; 
	}
	public static void main(String[] args) {
	}
	/**
	 *
	 * @return long
	 */
	public long getMFDDisponivel() {
        if (this.ODIObjectState < 0) ObjectStore.fetch(this);;
		return MFDDisponivel;
	}



	/**
	 *
	 * @param disponivel long
	 */
	public void setMFDDisponivel(long disponivel) {
        if ((this.ODIObjectState & 2)   != 0) ObjectStore.dirty(this);;
		this.MFDDisponivel = disponivel;
	}
/**
 * Reads index 1 as an int and index 2 as a long to match the ClassInfo array, then lets the parent
 * read its five fields.
 */
public void initializeContents(GenericObject gobj) {
		final ClassInfo classInfo = TransSaidaOperadorAnaliticaExtensivel.myOdiClassInfoInstance;

		this.numeroCupom = gobj.getIntField(1, classInfo);
		this.MFDDisponivel = gobj.getLongField(2, classInfo);

		super.initializeContents(gobj);}

	public void flushContents(GenericObject gobj) {
		final ClassInfo classInfo = TransSaidaOperadorAnaliticaExtensivel.myOdiClassInfoInstance;

		gobj.setIntField(1, this.numeroCupom, classInfo);
		gobj.setLongField(2, this.MFDDisponivel, classInfo);

		super.flushContents(gobj);}

public void clearContents() {
		this.numeroCupom = 0;
		this.MFDDisponivel = 0L;
		super.clearContents();}

	public TransSaidaOperadorAnaliticaExtensivel (ClassInfo classInfo) {
		super(classInfo);}

static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TransSaidaOperadorAnaliticaExtensivel");

    }
