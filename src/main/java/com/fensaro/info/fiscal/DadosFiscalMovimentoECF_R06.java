/*
 * Holds one R06 record and renders it as a single text line. The line has the literal R06, the
 * four leading fields, then COO, GNF, GRG, CDC, denominacao and dataHoraEmissao, each passed to
 * the inherited formataTextoDado with a fixed width. Fields are stored by reference through plain
 * setters and start null. The four-argument overload takes the leading fields from its arguments
 * instead of from this object.
 */
package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;

public class DadosFiscalMovimentoECF_R06 extends DadosFiscalMovimentoECF{


    /**
     * Empty body, so no field is reset.
     */
    public void resetAtualizaCampos()
    {
    }

	/**
	 * Fixed serialization version; changing it stops earlier serialized instances from being read
	 * back.
	 */
	private static final long serialVersionUID = -2833091303264093147L;
	
	private DadoString numeroSerie;
	private DadoString memoriaFiscalAdicional;
	private DadoLong   numeroOrdemUsuario;
	private DadoString modeloECF;
	
   	private DadoLong   COO;
	private DadoLong   GNF;    
	private DadoLong   GRG;
    private DadoLong   CDC;
    private DadoString denominacao;
  
    /**
     * The only date-typed field, passed to formataTextoDado as a DadoData with width 14.
     */
    private DadoData   dataHoraEmissao;
    
    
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
	public DadoLong getCOO() {
		return COO;
	}
	public void setCOO(DadoLong coo) {
		COO = coo;
	}
	public DadoLong getGNF() {
		return GNF;
	}
	public void setGNF(DadoLong gnf) {
		GNF = gnf;
	}
	public DadoLong getGRG() {
		return GRG;
	}
	public void setGRG(DadoLong grg) {
		GRG = grg;
	}
	public DadoLong getCDC() {
		return CDC;
	}
	public void setCDC(DadoLong cdc) {
		CDC = cdc;
	}
	public DadoString getDenominacao() {
		return denominacao;
	}
	public void setDenominacao(DadoString denominacao) {
		this.denominacao = denominacao;
	}
	public DadoData getDataHoraEmissao() {
		return dataHoraEmissao;
	}
	public void setDataHoraEmissao(DadoData dataHoraEmissao) {
		this.dataHoraEmissao = dataHoraEmissao;
	}
	/**
	 * After the three-character prefix the widths passed sum to 84: 20+1+20+2 for the leading
	 * fields, then 9, 6, 6, 4, 2 and 14. Changing the order or a width shifts every later field.
	 */
	public String getLinhaFormatada()
	{
        String retorno;

        
        retorno = "R06";
        retorno += formataTextoDado(getNumeroSerie(),20);
        retorno += formataTextoDado(getMemoriaFiscalAdicional(),1);
        retorno += formataTextoDado(getModeloECF(),20);
        retorno += formataTextoDado(getNumeroOrdemUsuario(),2);
        retorno += formataTextoDado(getCOO(),9);
        retorno += formataTextoDado(getGNF(),6);
        retorno += formataTextoDado(getGRG(),6);
        retorno += formataTextoDado(getCDC(),4);        
        retorno += formataTextoDado(getDenominacao(),2);
        retorno += formataTextoDado(getDataHoraEmissao(),14);
         
		return retorno;
	}
	/**
	 * Writes the same layout as the no-argument version but reads the four leading fields from the
	 * arguments, ignoring this object's own. The two methods must be edited together.
	 */
	public String getLinhaFormatada(DadoString numeroSerie, DadoString memoriaFiscalAdicional,
			  							DadoString modeloECF, DadoLong numeroOrdemUsuario)
	    {
	        String retorno;

	        
	        retorno = "R06";
	        retorno += formataTextoDado(numeroSerie, 20);
	        retorno += formataTextoDado(memoriaFiscalAdicional,1);
	        retorno += formataTextoDado(modeloECF,20);
	        retorno += formataTextoDado(numeroOrdemUsuario,2);
	        retorno += formataTextoDado(getCOO(),9);
	        retorno += formataTextoDado(getGNF(),6);
	        retorno += formataTextoDado(getGRG(),6);
	        retorno += formataTextoDado(getCDC(),4);        
	        retorno += formataTextoDado(getDenominacao(),2);
	        retorno += formataTextoDado(getDataHoraEmissao(),14);
	        
			return retorno;
		}
         
}
