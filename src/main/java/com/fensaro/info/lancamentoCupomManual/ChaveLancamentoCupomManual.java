/*
 * Key made of store code, pdv, nsu and date, set once by the public constructor, since the class
 * has no setters. equals compares the four fields pairwise through Procedimentos.compara. toString
 * joins them with no separator.
 */
package com.fensaro.info.lancamentoCupomManual;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.util.Procedimentos;

public class ChaveLancamentoCupomManual extends Chave {


	private static final long serialVersionUID = 949184624599404445L;
	
	private String pdv;
	private String codLoja;
	private String nsu;
	private Data data;
	
	

	/**
	 * Returns false for null or any object that is not a ChaveLancamentoCupomManual. Otherwise all
	 * four fields must match under Procedimentos.compara.
	 */
	public boolean equals(Object chave) {
		if (chave != null && chave instanceof ChaveLancamentoCupomManual) {
			ChaveLancamentoCupomManual chaveCamp = (ChaveLancamentoCupomManual) chave;

			return Procedimentos.compara(chaveCamp.getCodLoja(), this.getCodLoja())
					&& Procedimentos.compara(chaveCamp.getPdv(), this.getPdv())
					&& Procedimentos.compara(chaveCamp.getNsu(), this.getNsu())
					&& Procedimentos.compara(chaveCamp.getData(), this.getData());
		} else {
			return false;
		}
	}	
	
	/**
	 * implementacao do toString para a nossa
	 * chave
	 * 
	 * 
	 */
	public String toString() {

		// Concatena loja, pdv, nsu e data
		return new StringBuffer().append(this.getCodLoja()).append(
				this.getPdv()).append(this.getNsu())
				.append(this.getData().toString()).toString();
	}
	
	/**
	 * Reads each key field through its getter and discards the values; nothing is changed.
	 */
	public void touch() {
		this.getCodLoja();
		this.getPdv();
		this.getNsu();
		this.getData();
	}
	
	/**
	 * Leaves every field null; only code inside this class can call it.
	 */
	private ChaveLancamentoCupomManual(){
	}
	
	public String getPdv() {
		return pdv;
	}

	

	public String getCodLoja() {
		return codLoja;
	}

	

	public String getNsu() {
		return nsu;
	}

	

	public Data getData() {
		return data;
	}

	

	

	/**
	 * Construtor da chave
	 * 
	 * @param codLoja
	 * @param pdv
	 * @param nsu
	 * @param data
	 */
	public ChaveLancamentoCupomManual(String codLoja,
			String pdv, String nsu, Data data) {
		// Arguments are stored as given, with no checks, so any field may be null.
		this.codLoja = codLoja;
		this.pdv = pdv;
		this.nsu = nsu;
		this.data = data;
	}
}//Fim ChaveLancamentoCupomManual.java
