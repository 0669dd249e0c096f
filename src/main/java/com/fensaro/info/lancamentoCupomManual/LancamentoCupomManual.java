/*
 * Holds one manual receipt entry. Store code, pdv, nsu and date are required and checked by their
 * public setters, while cpf, product list, series, subseries and order number are unchecked plain
 * properties. Both constructors go through the validating setters, so a constructed object has
 * non-blank codLoja, pdv and nsu and a non-null date, and later setter calls keep that rule.
 */
package com.fensaro.info.lancamentoCupomManual;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIVector;
import com.fensaro.util.StringUtil;

public class LancamentoCupomManual {

	private String codLoja;
	private String pdv;
	private String nsu;
	private String cpf;
	private Data data;
	private CSIVector listaProdutos;
	private String serie;
	private String subSerie;
	/**
	 * Primitive, so it reads 0 until setNumeroOrdem is called.
	 */
	private long numeroOrdem;
	
	
	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getSubSerie() {
		return subSerie;
	}

	public void setSubSerie(String subSerie) {
		this.subSerie = subSerie;
	}

	public long getNumeroOrdem() {
		return numeroOrdem;
	}

	public void setNumeroOrdem(long numeroOrdem) {
		this.numeroOrdem = numeroOrdem;
	}

	/**
	 * Construtor do objeto
	 * 
	 * @param codLoja
	 * @param pdv
	 * @param nsu
	 * @param data
	 * @throws ExcecaoStringInvalido
	 */
	public LancamentoCupomManual(String codLoja, String pdv, String nsu,
			Data data) throws ExcecaoStringInvalido {
		// Checks run in the order codLoja, nsu, pdv, data. The first invalid value throws
		// ExcecaoStringInvalido and no object is produced.
		setCodLoja(codLoja);
		setNsu(nsu);
		setPdv(pdv);
		setData(data);
	}
	
	/**
	 * Construtor do objeto
	 * 
	 * @param codLoja
	 * @param pdv
	 * @param nsu
	 * @param data
	 * @param cpf
	 * @throws ExcecaoStringInvalido
	 */
	public LancamentoCupomManual(String codLoja, String pdv, String nsu,
			Data data, String cpf) throws ExcecaoStringInvalido {
		// Same checks and order as the four-argument constructor. cpf is stored without any check,
		// so null or blank is accepted.
		setCodLoja(codLoja);
		setNsu(nsu);
		setPdv(pdv);
		setData(data);
		setCpf(cpf);
	}

	public String getCodLoja() {
		return codLoja;
	}

	/**
	 * 
	 * @param codLoja
	 * @throws ExcecaoStringInvalido
	 */
	public void setCodLoja(String codLoja) throws ExcecaoStringInvalido {
		// Rejects null and values whose StringUtil.allTrim result is empty, such as a string of
		// spaces. An accepted value is stored untrimmed, exactly as passed.
		if ((codLoja != null) && !(StringUtil.allTrim(codLoja).equals("")))
			this.codLoja = codLoja;
		else
			throw new ExcecaoStringInvalido();
	}

	public String getPdv() {
		return pdv;
	}
	
	/**
	 * 
	 * @param pdv
	 * @throws ExcecaoStringInvalido
	 */
	public void setPdv(String pdv) throws ExcecaoStringInvalido {
		if ((pdv != null) && !(StringUtil.allTrim(pdv).equals("")))
			this.pdv = pdv;
		else
			throw new ExcecaoStringInvalido();
	}

	public String getNsu() {
		return nsu;
	}

	/**
	 * 
	 * @param nsu
	 * @throws ExcecaoStringInvalido
	 */
	public void setNsu(String nsu) throws ExcecaoStringInvalido {
		if ((nsu != null) && !(StringUtil.allTrim(nsu).equals("")))
			this.nsu = nsu;
		else {
			throw new ExcecaoStringInvalido();
		}
	}

	public Data getData() {
		return data;
	}

	/**
	 * 
	 * @param data
	 * @throws ExcecaoStringInvalido
	 */
	public void setData(Data data) throws ExcecaoStringInvalido {
		// Null is rejected with the same ExcecaoStringInvalido that the string setters throw.
		if (data == null)
			throw new ExcecaoStringInvalido();
		else
			this.data = data;
	}

	public CSIVector getListaProdutos() {
		return listaProdutos;
	}

	public void setListaProdutos(CSIVector listaProdutos) {
		this.listaProdutos = listaProdutos;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

}//Fim LancamentoCupomManual.java
