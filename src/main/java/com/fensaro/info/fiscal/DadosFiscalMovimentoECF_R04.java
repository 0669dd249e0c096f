/*
 * Holds the values of an R04 record and writes them as a fixed-layout line beginning with "R04".
 * Two formatting methods build the same columns in the same order. One reads every value from this
 * object. The other takes numeroSerie, memoriaFiscalAdicional, modeloECF and numeroOrdemUsuario as
 * arguments and reads only the remaining columns from the object. Each value goes through the
 * inherited formataTextoDado at a fixed width and is appended, so the statement order is the
 * column order. Nothing ties the two methods together, so a column change made in one must also be
 * made in the other.
 */
package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;

public class DadosFiscalMovimentoECF_R04 extends DadosFiscalMovimentoECF{

	/**
	 * Java serialization compares this value when reading a stored object, so changing it makes
	 * previously serialized R04 instances fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = -934844400696045773L;
	private  DadoString numeroSerie ;
	private  DadoString memoriaFiscalAdicional ;
	private  DadoLong   numeroOrdemUsuario ;
	private  DadoString modeloECF;
	private  DadoLong CCF;
	private  DadoLong COO;
	private  DadoData dataInicioEmissao;
	private  DadoLong valorSubTotal;
	private  DadoLong valorDescontoSubTotal;
	private  DadoString indicadorDescontoSubTotal;
	private  DadoLong valorAcrescimoSubTotal;
	private  DadoString indicadorAcrescimoSubTotal;
	private  DadoLong valorTotalLiquido;
	private  DadoString indicadorCancelamento;
	private  DadoLong valorCancelamentoAcrescimoSubTotal;
	private  DadoString ordemAplicacaoDescontoAcrescimo;
	private  DadoString nomeAdquirente;
	private  DadoLong cpfCnpjAdquirente;
	private  boolean flagAlterado = false;


	public DadosFiscalMovimentoECF_R04() {
	}

	public void resetAtualizaCampos() {
	}

	public DadoString getNumeroSerie() {
		return numeroSerie;
	}
	public void setNumeroSerie(DadoString numeroSerie) {
		this.numeroSerie = numeroSerie;
	}
	public DadoString getMemoriaFiscalAdicional() {
		return memoriaFiscalAdicional;
	}
	public void setMemoriaFiscalAdicional(DadoString memoriaFiscalAdicional) {
		this.memoriaFiscalAdicional = memoriaFiscalAdicional;
	}
	public DadoLong getNumeroOrdemUsuario() {
		return numeroOrdemUsuario;
	}
	public void setNumeroOrdemUsuario(DadoLong numeroOrdemUsuario) {
		this.numeroOrdemUsuario = numeroOrdemUsuario;
	}
	public DadoString getModeloECF() {
		return modeloECF;
	}
	public void setModeloECF(DadoString modeloECF) {
		this.modeloECF = modeloECF;
	}
	public DadoLong getCCF() {
		return CCF;
	}
	public void setCCF(DadoLong ccf) {
		CCF = ccf;
	}
	public DadoLong getCOO() {
		return COO;
	}
	public void setCOO(DadoLong coo) {
		COO = coo;
	}
	public DadoData getDataInicioEmissao() {
		return dataInicioEmissao;
	}
	public void setDataInicioEmissao(DadoData dataInicioEmissao) {
		this.dataInicioEmissao = dataInicioEmissao;
	}
	public DadoLong getValorSubTotal() {
		return valorSubTotal;
	}
	public void setValorSubTotal(DadoLong valorSubTotal) {
		this.valorSubTotal = valorSubTotal;
	}
	public DadoLong getValorDescontoSubTotal() {
		return valorDescontoSubTotal;
	}
	public void setValorDescontoSubTotal(DadoLong valorDescontoSubTotal) {
		this.valorDescontoSubTotal = valorDescontoSubTotal;
	}
	public DadoString getIndicadorDescontoSubTotal() {
		return indicadorDescontoSubTotal;
	}
	public void setIndicadorDescontoSubTotal(DadoString indicadorDescontoSubTotal) {
		this.indicadorDescontoSubTotal = indicadorDescontoSubTotal;
	}
	public DadoLong getValorAcrescimoSubTotal() {
		return valorAcrescimoSubTotal;
	}
	public void setValorAcrescimoSubTotal(DadoLong valorAcrescimoSubTotal) {
		this.valorAcrescimoSubTotal = valorAcrescimoSubTotal;
	}
	public DadoString getIndicadorAcrescimoSubTotal() {
		return indicadorAcrescimoSubTotal;
	}
	public void setIndicadorAcrescimoSubTotal(DadoString indicadorAcrescimoSubTotal) {
		this.indicadorAcrescimoSubTotal = indicadorAcrescimoSubTotal;
	}
	public DadoLong getValorTotalLiquido() {
		return valorTotalLiquido;
	}
	public void setValorTotalLiquido(DadoLong valorTotalLiquido) {
		this.valorTotalLiquido = valorTotalLiquido;
	}
	public DadoString getIndicadorCancelamento() {
		return indicadorCancelamento;
	}
	public void setIndicadorCancelamento(DadoString indicadorCancelamento) {
		this.indicadorCancelamento = indicadorCancelamento;
	}
	public DadoLong getValorCancelamentoAcrescimoSubTotal() {
		return valorCancelamentoAcrescimoSubTotal;
	}
	public void setValorCancelamentoAcrescimoSubTotal(
			DadoLong valorCancelamentoAcrescimoSubTotal) {
		this.valorCancelamentoAcrescimoSubTotal = valorCancelamentoAcrescimoSubTotal;
	}
	public DadoString getOrdemAplicacaoDescontoAcrescimo() {
		return ordemAplicacaoDescontoAcrescimo;
	}
	public void setOrdemAplicacaoDescontoAcrescimo(
			DadoString ordemAplicacaoDescontoAcrescimo) {
		this.ordemAplicacaoDescontoAcrescimo = ordemAplicacaoDescontoAcrescimo;
	}
	public DadoString getNomeAdquirente() {
		return nomeAdquirente;
	}
	public void setNomeAdquirente(DadoString nomeAdquirente) {
		this.nomeAdquirente = nomeAdquirente;
	}
	public DadoLong getCpfCnpjAdquirente() {
		return cpfCnpjAdquirente;
	}
	public void setCpfCnpjAdquirente(DadoLong cpfCnpjAdquirente) {
		this.cpfCnpjAdquirente = cpfCnpjAdquirente;
	}


	public boolean isFlagAlterado() {
		return flagAlterado;
	}

	public void setFlagAlterado(boolean flagAlterado) {
		this.flagAlterado = flagAlterado;
	}

	/**
	 * Builds the same line as the no-argument overload, except that the four leading columns come
	 * from the arguments. The stored numeroSerie, memoriaFiscalAdicional, modeloECF and
	 * numeroOrdemUsuario are not read here. The parameters shadow the fields of the same names, so
	 * inside this method those bare names mean the arguments, while a call such as
	 * getNumeroSerie() would still read the field.
	 */
	public String getLinhaFormatada(DadoString numeroSerie,
			DadoString memoriaFiscalAdicional,
			DadoString modeloECF,
			DadoLong numeroOrdemUsuario
			) {
		String retorno = "R04";

		retorno = retorno +  formataTextoDado(numeroSerie, 20);
		retorno = retorno +  formataTextoDado(memoriaFiscalAdicional, 1);
		retorno = retorno +  formataTextoDado(modeloECF, 20);
		retorno = retorno +  formataTextoDado(numeroOrdemUsuario, 2);
		// From CCF on, every column is read through this object's getters, exactly as in the
		// no-argument overload.
		retorno = retorno +  formataTextoDado(getCCF(), 9);
		retorno = retorno +  formataTextoDado(getCOO(), 9);
		// dataInicioEmissao is written whole at width 8, with no 8 plus 6 split like the 14-wide
		// date columns of R01 and R02.
		retorno = retorno +  formataTextoDado(getDataInicioEmissao(), 8);
		// The money columns each sit just before their one-character indicator. The sequence is
		// valorSubTotal at 14, valorDescontoSubTotal at 13 with its indicator,
		// valorAcrescimoSubTotal at 13 with its indicator, valorTotalLiquido at 14,
		// indicadorCancelamento, valorCancelamentoAcrescimoSubTotal at 13, and then
		// ordemAplicacaoDescontoAcrescimo at 1.
		retorno = retorno +  formataTextoDado(getValorSubTotal(), 14);
		retorno = retorno +  formataTextoDado(getValorDescontoSubTotal(), 13);
		retorno = retorno +  formataTextoDado(getIndicadorDescontoSubTotal(), 1);
		retorno = retorno +  formataTextoDado(getValorAcrescimoSubTotal(), 13);
		retorno = retorno +  formataTextoDado(getIndicadorAcrescimoSubTotal(), 1);
		retorno = retorno +  formataTextoDado(getValorTotalLiquido(), 14);
		retorno = retorno +  formataTextoDado(getIndicadorCancelamento(), 1);
		retorno = retorno +  formataTextoDado(getValorCancelamentoAcrescimoSubTotal(), 13);
		retorno = retorno +  formataTextoDado(getOrdemAplicacaoDescontoAcrescimo(), 1);
		// nomeAdquirente takes the widest column, 40, and cpfCnpjAdquirente, a DadoLong, closes
		// the line with 14.
		retorno = retorno +  formataTextoDado(getNomeAdquirente(), 40);
		retorno = retorno +  formataTextoDado(getCpfCnpjAdquirente(), 14);

		return retorno;
	}

	/**
	 * Reads all columns from this object. The prefix plus the widths add up to 197 characters when
	 * each column gets exactly its width. The overload above shares every column from CCF onward,
	 * so a layout change here has to be copied there.
	 */
	public String getLinhaFormatada() {

		String retorno = "R04";
		retorno = retorno +  formataTextoDado(getNumeroSerie(), 20);
		retorno = retorno +  formataTextoDado(getMemoriaFiscalAdicional(), 1);
		retorno = retorno +  formataTextoDado(getModeloECF(), 20);
		// numeroOrdemUsuario gets only 2 columns, the same width that R02 and R03 give it.
		retorno = retorno +  formataTextoDado(getNumeroOrdemUsuario(), 2);
		retorno = retorno +  formataTextoDado(getCCF(), 9);
		retorno = retorno +  formataTextoDado(getCOO(), 9);
		retorno = retorno +  formataTextoDado(getDataInicioEmissao(), 8);
		retorno = retorno +  formataTextoDado(getValorSubTotal(), 14);
		retorno = retorno +  formataTextoDado(getValorDescontoSubTotal(), 13);
		retorno = retorno +  formataTextoDado(getIndicadorDescontoSubTotal(), 1);
		retorno = retorno +  formataTextoDado(getValorAcrescimoSubTotal(), 13);
		retorno = retorno +  formataTextoDado(getIndicadorAcrescimoSubTotal(), 1);
		retorno = retorno +  formataTextoDado(getValorTotalLiquido(), 14);
		retorno = retorno +  formataTextoDado(getIndicadorCancelamento(), 1);
		retorno = retorno +  formataTextoDado(getValorCancelamentoAcrescimoSubTotal(), 13);
		retorno = retorno +  formataTextoDado(getOrdemAplicacaoDescontoAcrescimo(), 1);
		retorno = retorno +  formataTextoDado(getNomeAdquirente(), 40);
		retorno = retorno +  formataTextoDado(getCpfCnpjAdquirente(), 14);

		return retorno;
	}

}
