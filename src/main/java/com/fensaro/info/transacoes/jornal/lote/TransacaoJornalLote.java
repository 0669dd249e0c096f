/*
 * Holds a batch journal transaction as a persistent object, adding a batch number, two CSIVector
 * collections and three attribute arrays to the inherited transaction fields. Getters ask
 * ObjectStore to fetch the object's state when ODIObjectState is negative, and setters mark it
 * dirty when bit 2 of that state is set. initializeContents, flushContents and clearContents copy
 * the six fields by index, in the order TransacaoJornalLoteClassInfo declares, and then defer to
 * the superclass.
 */
package com.fensaro.info.transacoes.jornal.lote;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.jornal.IntTransacaoJornal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIVector;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class TransacaoJornalLote
		extends Transacao
		implements IntTransacaoJornal {

	private static final long serialVersionUID = 2641622079567073531L;

	private int numeroLote;



	private CSIVector resumosCadastros;


	private CSIVector detalhesJornalLote;

	/**
	 * These are persisted as fields 4 to 6. The public constructor sets only atributosObject, to
	 * null, so the boolean and long arrays stay null until initializeContents loads them.
	 */
	private boolean atributosBooleanos[];
	private long atributosLong[];
	private Object atributosObject[];

	/**
	 * Any ExcecaoStringInvalido or ExcecaoDataInvalida comes from the superclass constructor,
	 * because the setters and inicializaAtributosObject here throw no checked exceptions.
	 */
	public TransacaoJornalLote(
						int numero,
						String pdv,
						Data novaData,
						String loja,
						int numeroLote,
						CSIVector resumosCadastros,
						CSIVector detalhesJornalLote)
		throws
			ExcecaoStringInvalido,
			ExcecaoDataInvalida {

		super(numero,pdv,novaData,loja);

		this.setNumeroLote(numeroLote);
		this.setResumosCadastros(resumosCadastros);
		this.setDetalhesJornalLote(detalhesJornalLote);

		this.inicializaAtributosObject();

		// Written straight to the inherited field after the superclass constructor has run,
		// without going through a setter.
		this.tipoTransacao = 98;

	}





	public CSIVector getResumosCadastros() {
		if (ODIObjectState < 0 ) ObjectStore.fetch(this);
		return resumosCadastros;
	}
	public void setResumosCadastros( CSIVector v ) {
		if ( (ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.resumosCadastros = v;
	}



	public CSIVector getDetalhesJornalLote() {
		if (ODIObjectState < 0 ) ObjectStore.fetch(this);
		return detalhesJornalLote;
	}
	public void setDetalhesJornalLote( CSIVector v ) {
		if ( (ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.detalhesJornalLote = v;
	}



	public int getNumeroLote() {
		if (ODIObjectState < 0 ) ObjectStore.fetch(this);
		return numeroLote;
	}
	public void setNumeroLote( int v ) {
		if ( (ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.numeroLote = v;
	}




	private void inicializaAtributosObject() {
		if ( (ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.atributosObject=null;
	}





	public void initializeContents(GenericObject odientry)
	{

		ClassInfo class_info =
		TransacaoJornalLote.myOdiClassInfoInstance;
		// Indexes 1 to 6 must match the order of the fields array in TransacaoJornalLoteClassInfo,
		// and reordering either side swaps values without any error.
		this.numeroLote =
        odientry.getIntField(1, class_info);
		this.resumosCadastros =
     (CSIVector)odientry.getClassField(2, class_info);
		this.detalhesJornalLote =
     (CSIVector)odientry.getClassField(3, class_info);
		this.atributosBooleanos =
     (boolean [])odientry.getArrayField(4, class_info);
		this.atributosLong =
     (long [])odientry.getArrayField(5, class_info);
		this.atributosObject =
(Object [])odientry.getArrayField(6, class_info);
		super.initializeContents(odientry);
	}


	public void flushContents(GenericObject odientry)
	{
		ClassInfo class_info =
	TransacaoJornalLote.myOdiClassInfoInstance;
		odientry.setIntField(1,
		this.numeroLote, class_info);
		odientry.setClassField(2,
		this.resumosCadastros, class_info);
		odientry.setClassField(3,
		this.detalhesJornalLote, class_info);
		odientry.setArrayField(4,
		this.atributosBooleanos, class_info);
		odientry.setArrayField(5,
		this.atributosLong, class_info);
		odientry.setArrayField(6,
		this.atributosObject, class_info);

		super.flushContents(odientry);
	}

	/**
	 * Resets this class's fields to their Java defaults before the superclass clears its own. A
	 * new field must be added to all three contents methods and to the ClassInfo array.
	 */
	public void clearContents() {
		this.numeroLote = 0;
		this.resumosCadastros = null;
		this.detalhesJornalLote = null;
		this.atributosBooleanos = null;
		this.atributosLong = null;
		this.atributosObject = null;
		super.clearContents();
	}


	/**
	 * Looked up by the fully qualified class name, so renaming or moving the class requires
	 * updating this string.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.jornal.lote.TransacaoJornalLote");
	/**
	 * Constructor for ODI.
	 **/

	public TransacaoJornalLote (ClassInfo ci)
	{
		super(ci);
	}

}
