package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;

/**
 * Esta entidade guarda as informações para geração do registro 10 do manual de convênio, que contem:<br>
 * Registro Tipo 10 – Recuperação de Créditos (Indicação do contribuinte usuário)  - 1 vez - Fixo<br>
 * São dados referentes ao período de informação das operações.<br> 
 */
public class DadosFiscalMovimentoPeriodo_R10 extends DadosFiscalMovimentoPeriodoConvenio {
	/**
	 * Record type 10; the line is the prefix "10" plus eleven fields whose widths add up to 124
	 * characters, 126 in all.
	 */
	private static final long serialVersionUID = 3618220312167443885L;
	
	/*1. CNPJ       -> Informar o número de inscrição - 14 caracteres numéricos*/
	private DadoLong cnpjUsuario;
	
	/*2. Insc.Est.  -> Informar o número de inscrição - 14 caracteres alfanuméricos*/
	private DadoString ieUsuario;
	
	/*3. Nome Contribuinte  -> Informar o nome do usuário - 35 caracteres alfanuméricos*/
	private DadoString nomeContribuinte;
	
	/*4. Município  -> Informar o município do usuário - 30 caracteres alfanuméricos*/
	private DadoString municipio;
	
	/*5. UF  -> Informar o código do  Estado - 2 caracteres alfanuméricos*/
	private DadoString uf;
	
	/*6. Fax  -> Informar o número do Fax - 10 caracteres numéricos*/
	private DadoLong fax;
	
	/*7. Data Início  -> Informar a data inicial do período de informação das operações - 8 caracteres numéricos*/
	private DadoData dataInicio;
	
	/*8. Data Fim  -> Informar a data final do período de informação das operações - 8 caracteres numéricos*/
	private DadoData dataFim;
	
	/*9. Código do Convênio  -> Código conforme tabela 1 - 1 caractere*/
	private DadoString codigoConvenio;
	
	/*10. Código de Natureza  -> Código conforme tabela 2 - 1 caractere numérico*/
	private DadoString codigoNatureza;
	
	/*11. Código de Finalidade  -> Código conforme tabela 3 - 1 caractere numérico*/
	private DadoString codigoFinalidade;	

	/**
	 * Has no effect for this record.
	 */
	public void resetAtualizaCampos(){
		
	}
	
	public DadoLong getCnpjUsuario() {
		return cnpjUsuario;
	}
	public void setCnpjUsuario(DadoLong cnpjUsuario) {
		this.cnpjUsuario = cnpjUsuario;
	}
	public DadoString getIeUsuario() {
		return ieUsuario;
	}
	public void setIeUsuario(DadoString ieUsuario) {
		this.ieUsuario = ieUsuario;
	}
	public DadoString getNomeContribuinte() {
		return nomeContribuinte;
	}
	public void setNomeContribuinte(DadoString nomeContribuinte) {
		this.nomeContribuinte = nomeContribuinte;
	}
	public DadoString getMunicipio() {
		return municipio;
	}
	public void setMunicipio(DadoString municipio) {
		this.municipio = municipio;
	}
	public DadoString getUf() {
		return uf;
	}
	public void setUf(DadoString uf) {
		this.uf = uf;
	}
	public DadoLong getFax() {
		return fax;
	}
	public void setFax(DadoLong fax) {
		this.fax = fax;
	}
	public DadoData getDataInicio() {
		return dataInicio;
	}
	public void setDataInicio(DadoData dataInicio) {
		this.dataInicio = dataInicio;
	}
	public DadoData getDataFim() {
		return dataFim;
	}
	public void setDataFim(DadoData dataFim) {
		this.dataFim = dataFim;
	}	
	public DadoString getCodigoConvenio() {
		return codigoConvenio;
	}
	public void setCodigoConvenio(DadoString codigoConvenio) {
		this.codigoConvenio = codigoConvenio;
	}
	public DadoString getCodigoNatureza() {
		return codigoNatureza;
	}
	public void setCodigoNatureza(DadoString codigoNatureza) {
		this.codigoNatureza = codigoNatureza;
	}
	public DadoString getCodigoFinalidade() {
		return codigoFinalidade;
	}
	public void setCodigoFinalidade(DadoString codigoFinalidade) {
		this.codigoFinalidade = codigoFinalidade;
	}

	/*
	 * Método usado para serializar os 
	 * dados do objeto para uma linha do 
	 * arquivo. Deve seguir o padrão definido 
	 * no Convênio.  
	 * 
	 * (non-Javadoc)
	 * 
	 * @see com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodoConvenio#getLinhaFormatada()
	 */
	@Override
	public String getLinhaFormatada() {
		// The order of the appends below is the column order of the record; reordering or changing
		// a width shifts every later field.
		StringBuffer retorno = new StringBuffer("10"); 
		/*CNPJ*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getCnpjUsuario(), 14));
		/*Insc.Est.*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getIeUsuario(), 14));
		/*Nome Contribuinte*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getNomeContribuinte(), 35));
		/*Município*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getMunicipio(), 30));
		/*UF*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getUf(),2));
		/*Fax*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getFax(),10));
		/*data inicial*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getDataInicio(),8));
		/*data final*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getDataFim(),8));
		/*Código do Convênio*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getCodigoConvenio(), 1));
		/*Código de Natureza*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getCodigoNatureza(), 1));
		/*Código de Finalidade*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getCodigoFinalidade(),1));
		
		// Null fields are written as spaces, so the line length does not depend on which fields
		// are set.
		return retorno.toString();
	}

}
