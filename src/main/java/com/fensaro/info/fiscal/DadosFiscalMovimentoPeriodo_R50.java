/*
 * Holds the data for one record of type 50 and turns it into one line of text for the file.
 * getLinhaFormatada starts the line with the literal "50" and appends sixteen fields in a fixed
 * order, each passed through a static formataTextoDado overload of the parent class with its own
 * width. Text fields keep their leftmost characters when too long, numeric fields keep their
 * rightmost digits, and the date is written as year, month and day. The usuario CNPJ and IE
 * accessors read and write the same fields as the remetente ones, so either pair fills the line.
 */
package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;

public class DadosFiscalMovimentoPeriodo_R50 extends DadosFiscalMovimentoPeriodoConvenio {
	private static final long serialVersionUID = 1L;

	public void resetAtualizaCampos(){
		
	}
	
	/**
	 * Most numeric fields start as an empty DadoLong instead of null, so the long formatter's null
	 * branch, which pads with blanks, runs only when a setter is given null. The text and date
	 * fields start as null and come out as spaces, or as zeros for the date.
	 */
	private DadoLong cnpjRemetente = new DadoLong();
	private DadoString insEstRemetente;
	private DadoData dataEmiReceb; //AAAAMMDD
	private DadoString uf;
	private DadoLong modeloNF = new DadoLong();
	private DadoString serieNF;
	private DadoLong numeroNF = new DadoLong();
	private DadoLong cfop = new DadoLong();
	private DadoString emitenteNF;
	
	/**
	 * These amounts are DadoLong, so they go through the whole-number formatter rather than the
	 * one for doubles with decimal places, and no separator is added: a stored 123456 is written
	 * as 0000000123456 in a width of 13.
	 */
	private DadoLong valorTotal = new DadoLong();
	private DadoLong baseCalculoICMS = new DadoLong();
	private DadoLong valorICMS = new DadoLong();
	private DadoLong isentaNaoTributada = new DadoLong();
	private DadoLong vlNaoConfDebCre = new DadoLong();
	
	private DadoLong aliquotaICMS = new DadoLong();
	private DadoString situacaoNF;
	
	/**
	 * Alias for cnpjRemetente, so setCnpjUsuario and setCnpjRemetente replace the same object and
	 * the last call wins.
	 */
	public DadoLong getCnpjUsuario(){
		return cnpjRemetente;
	}
	
	public void setCnpjUsuario(DadoLong cnpjUsuario){
		cnpjRemetente = cnpjUsuario;
	}
	
	/**
	 * Same aliasing as above, here for insEstRemetente.
	 */
	public DadoString getIeUsuario(){
		return insEstRemetente;
	}
	
	public void setIeUsuario(DadoString ieUsuario){
		insEstRemetente = ieUsuario;
	}

	public DadoString getUf() {
		return uf;
	}

	public void setUf(DadoString uf) {
		this.uf = uf;
	}

	public DadoData getDataEmiReceb() {
		return dataEmiReceb;
	}

	public void setDataEmiReceb(DadoData dataEmiReceb) {
		this.dataEmiReceb = dataEmiReceb;
	}

	public DadoLong getCnpjRemetente() {
		return cnpjRemetente;
	}

	public void setCnpjRemetente(DadoLong cnpjRemetente) {
		this.cnpjRemetente = cnpjRemetente;
	}

	public DadoString getInsEstRemetente() {
		return insEstRemetente;
	}

	public void setInsEstRemetente(DadoString insEstRemetente) {
		this.insEstRemetente = insEstRemetente;
	}

	public DadoLong getModeloNF() {
		return modeloNF;
	}

	public void setModeloNF(DadoLong modeloNF) {
		this.modeloNF = modeloNF;
	}

	public DadoString getSerieNF() {
		return serieNF;
	}

	public void setSerieNF(DadoString serieNF) {
		this.serieNF = serieNF;
	}

	public DadoLong getNumeroNF() {
		return numeroNF;
	}

	public void setNumeroNF(DadoLong numeroNF) {
		this.numeroNF = numeroNF;
	}

	public DadoLong getCfop() {
		return cfop;
	}

	public void setCfop(DadoLong cfop) {
		this.cfop = cfop;
	}

	public DadoString getEmitenteNF() {
		return emitenteNF;
	}

	public void setEmitenteNF(DadoString emitenteNF) {
		this.emitenteNF = emitenteNF;
	}

	public DadoLong getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(DadoLong valorTotal) {
		this.valorTotal = valorTotal;
	}

	public DadoLong getBaseCalculoICMS() {
		return baseCalculoICMS;
	}

	public void setBaseCalculoICMS(DadoLong baseCalculoICMS) {
		this.baseCalculoICMS = baseCalculoICMS;
	}

	public DadoLong getValorICMS() {
		return valorICMS;
	}

	public void setValorICMS(DadoLong valorICMS) {
		this.valorICMS = valorICMS;
	}

	public DadoLong getIsentaNaoTributada() {
		return isentaNaoTributada;
	}

	public void setIsentaNaoTributada(DadoLong isentaNaoTributada) {
		this.isentaNaoTributada = isentaNaoTributada;
	}

	public DadoLong getVlNaoConfDebCre() {
		return vlNaoConfDebCre;
	}

	public void setVlNaoConfDebCre(DadoLong vlNaoConfDebCre) {
		this.vlNaoConfDebCre = vlNaoConfDebCre;
	}

	public DadoLong getAliquotaICMS() {
		return aliquotaICMS;
	}

	public void setAliquotaICMS(DadoLong aliquotaICMS) {
		this.aliquotaICMS = aliquotaICMS;
	}

	public DadoString getSituacaoNF() {
		return situacaoNF;
	}

	public void setSituacaoNF(DadoString situacaoNF) {
		this.situacaoNF = situacaoNF;
	}

	/**
	 * The date is formatted with preencherComZero set, so a missing date becomes eight zeros
	 * instead of the blanks the other fields use.
	 */
	@Override
	public String getLinhaFormatada() {
		// The widths after the type add up to 124 characters, 126 in all, as long as each
		// formatter pads to its width. A number longer than its width loses its leading digits: a
		// numeroNF of 1234567 in width 6 becomes 234567.
		StringBuffer retorno = new StringBuffer("50"); 
		/*CNPJ*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getCnpjUsuario(), 14));
		/*Insc.Est.*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getIeUsuario(), 14));
		/*Data de Emissao ou Receb*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getDataEmiReceb(), 8, true));
		/*UF*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getUf(), 2));
		/*Modelo NF*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getModeloNF(), 2));
		/*Serie da NF*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getSerieNF(), 3));
		/*Num. NF*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getNumeroNF(), 6));
		/*CFOP*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getCfop(), 4));
		/*Emitente*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getEmitenteNF(), 1));
		/*Valor Total*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getValorTotal(), 13));
		/*Base de Calc Imp*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getBaseCalculoICMS(), 13));
		/*Valor do ICMS*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getValorICMS(), 13));
		/*Isenta/Nao Trib*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getIsentaNaoTributada(), 13));
		/*Vlr.Nao conf*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getVlNaoConfDebCre(), 13));
		/*Aliquota do ICMS*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getAliquotaICMS(), 4));
		/*Situacao*/
		retorno.append(DadosFiscalMovimentoPeriodoConvenio.formataTextoDado(getSituacaoNF(), 1));
		
		// No line break is appended here.
		return retorno.toString();
	}
	
}
