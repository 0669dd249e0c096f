/*
 * Holds the values of an R03 record and writes them as a fixed-layout line beginning with "R03".
 * It repeats the four leading columns that R02 and R04 also write (numeroSerie,
 * memoriaFiscalAdicional, modeloECF and numeroOrdemUsuario), then CRZ, then one totalizadorParcial
 * code with its valorAcumulado. getLinhaFormatada reads every value through the getters and
 * formats each one with the inherited formataTextoDado at a fixed width.
 */
package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;

public class DadosFiscalMovimentoECF_R03 extends DadosFiscalMovimentoECF{

	private static final long serialVersionUID = 1886535719360209358L;
	private  DadoString numeroSerie ;
	private  DadoString memoriaFiscalAdicional ;
	private  DadoLong   numeroOrdemUsuario ;
	private  DadoString modeloECF;
	private  DadoLong   CRZ ;



	public DadosFiscalMovimentoECF_R03() {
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
	public DadoLong getCRZ() {
		return CRZ;
	}
	public void setCRZ(DadoLong crz) {
		CRZ = crz;
	}
	/**
	 * @return Returns the totalizadorParcial.
	 */
	public DadoString getTotalizadorParcial() {
		return totalizadorParcial;
	}
	/**
	 * @param totalizadorParcial The totalizadorParcial to set.
	 */
	public void setTotalizadorParcial(DadoString totalizadorParcial) {
		this.totalizadorParcial = totalizadorParcial;
	}
	/**
	 * @return Returns the valorAcumulado.
	 */
	public DadoLong getValorAcumulado() {
		return valorAcumulado;
	}
	/**
	 * @param valorAcumulado The valorAcumulado to set.
	 */
	public void setValorAcumulado(DadoLong valorAcumulado) {
		this.valorAcumulado = valorAcumulado;
	}
	/**
	 * These fields are declared after their accessors, which Java allows for fields. They supply
	 * the last two columns of the line.
	 */
	private  DadoString totalizadorParcial;
	private  DadoLong   valorAcumulado;



	/**
	 * The prefix plus the widths 20, 1, 20, 2 and 6, then 7 for totalizadorParcial and 13 for
	 * valorAcumulado, add up to 72 characters when each column gets exactly its width.
	 */
	public String getLinhaFormatada() {
		String retorno = "R03";
		retorno = retorno +  formataTextoDado(getNumeroSerie(), 20);
		retorno = retorno +  formataTextoDado(getMemoriaFiscalAdicional(), 1);
		retorno = retorno +  formataTextoDado(getModeloECF(), 20);
		retorno = retorno +  formataTextoDado(getNumeroOrdemUsuario(), 2);
		retorno = retorno +  formataTextoDado(getCRZ(), 6);
		retorno = retorno +  formataTextoDado(getTotalizadorParcial(), 7);
		retorno = retorno +  formataTextoDado(getValorAcumulado(), 13);
		return retorno;
	}
}
