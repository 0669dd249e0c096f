/*
 * Holds the values of an R02 record and writes them as one fixed-layout text line starting with
 * "R02". The setters store the wrapped values. getLinhaFormatada reads them back through the
 * getters, formats each one with the inherited formataTextoDado at a fixed width and concatenates
 * them in column order. The four leading columns are numeroSerie, memoriaFiscalAdicional,
 * modeloECF and numeroOrdemUsuario, followed by the counters, dates and totals.
 */
package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;

public class DadosFiscalMovimentoECF_R02 extends DadosFiscalMovimentoECF {

	private static final long serialVersionUID = -776807631217899270L;
	private  DadoString numeroSerie ;
	private  DadoString memoriaFiscalAdicional ;
	private  DadoLong   numeroOrdemUsuario ;
	private  DadoString modeloECF;
	private  DadoData   dataHoraEmissaoZ ;
	private  DadoLong   vendaBrutaDiaria ;
	private  DadoString descontoSobreISSQN ;
	private  DadoLong   CRZ ;
	private  DadoLong   CRO ;
	private  DadoLong   COO ;
	private  DadoData   dataMovimento;

	public DadosFiscalMovimentoECF_R02() {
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
	public DadoData getDataHoraEmissaoZ() {
		return dataHoraEmissaoZ;
	}
	public void setDataHoraEmissaoZ(DadoData dataHoraEmissaoZ) {
		this.dataHoraEmissaoZ = dataHoraEmissaoZ;
	}
	public DadoLong getVendaBrutaDiaria() {
		return vendaBrutaDiaria;
	}
	public void setVendaBrutaDiaria(DadoLong vendaBrutaDiaria) {
		this.vendaBrutaDiaria = vendaBrutaDiaria;
	}
	public DadoString getDescontoSobreISSQN() {
		return descontoSobreISSQN;
	}
	public void setDescontoSobreISSQN(DadoString descontoSobreISSQN) {
		this.descontoSobreISSQN = descontoSobreISSQN;
	}
	public DadoLong getCRZ() {
		return CRZ;
	}
	public void setCRZ(DadoLong crz) {
		CRZ = crz;
	}
	public DadoLong getCRO() {
		return CRO;
	}
	public void setCRO(DadoLong cro) {
		CRO = cro;
	}
	public DadoLong getCOO() {
		return COO;
	}
	public void setCOO(DadoLong coo) {
		COO = coo;
	}
	public DadoData getDataMovimento() {
		return dataMovimento;
	}
	public void setDataMovimento(DadoData dataMovimento) {
		this.dataMovimento = dataMovimento;
	}



	/**
	 * The prefix plus the widths add up to 104 characters when each column gets exactly its width.
	 * The counters are written in the order CRZ, COO, CRO, which differs from the order the fields
	 * are declared in, so the declarations give no guide to the layout.
	 */
	public String getLinhaFormatada() {
		String retorno = "R02";
		retorno = retorno +  formataTextoDado(getNumeroSerie(), 20);
		retorno = retorno +  formataTextoDado(getMemoriaFiscalAdicional(), 1);
		retorno = retorno +  formataTextoDado(getModeloECF(), 20);
		retorno = retorno +  formataTextoDado(getNumeroOrdemUsuario(), 2);
		retorno = retorno +  formataTextoDado(getCRZ(), 6);
		retorno = retorno +  formataTextoDado(getCOO(), 9);
		retorno = retorno +  formataTextoDado(getCRO(), 6);
		// dataMovimento is written whole at width 8. dataHoraEmissaoZ below is formatted at 14 and
		// cut into its first 8 and next 6 characters, and that cut throws
		// StringIndexOutOfBoundsException if the formatted text is shorter than 14.
		retorno = retorno +  formataTextoDado(getDataMovimento(),8) ;
		retorno = retorno +  formataTextoDado(getDataHoraEmissaoZ(),14).substring(0,8) ;
		retorno = retorno +  formataTextoDado(getDataHoraEmissaoZ(),14).substring(8,14) ;
		// vendaBrutaDiaria takes 14 columns, and descontoSobreISSQN fills the final single column.
		retorno = retorno +  formataTextoDado(getVendaBrutaDiaria(), 14);
		retorno = retorno +  formataTextoDado(getDescontoSobreISSQN(), 1);
		return retorno;
	}
	public DadoString getModeloECF() {
		return modeloECF;
	}
	public void setModeloECF(DadoString modeloECF) {
		this.modeloECF = modeloECF;
	}

}
