/*
 * Holds one R07 record and renders it as a single text line. The line has the literal R07, the
 * four leading fields, then COO, CCF, GNF, meioPagamento, valorPago, indicadorEstorno and
 * valorEstorno, each passed to the inherited formataTextoDado with a fixed width. Values are
 * stored by reference through setters that make no checks, and they start null. The four-argument
 * overload uses its arguments in place of the leading fields.
 */
package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;

public class DadosFiscalMovimentoECF_R07 extends DadosFiscalMovimentoECF{


    /**
     * Empty body, so calling it changes no field.
     */
    public void resetAtualizaCampos()
    {
    }

	/**
	 * Fixed serialization version; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 141402094619135984L;
	
	private DadoString numeroSerie;
   	private DadoString memoriaFiscalAdicional;
	private DadoLong   numeroOrdemUsuario;
	private DadoString modeloECF;
	
   	private DadoLong   COO;
   	private DadoLong   CCF;
	private DadoLong   GNF;    
	/**
	 * meioPagamento has the widest text slot in this record, 15.
	 */
	private DadoString meioPagamento;
	private DadoLong   valorPago;
	
	/**
	 * indicadorEstorno (width 1) is written between valorPago and valorEstorno, which get 13 each.
	 */
	private DadoString indicadorEstorno;
	private DadoLong   valorEstorno;
        
           
    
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
	public DadoLong getCOO() {
		return COO;
	}
	public void setCOO(DadoLong coo) {
		COO = coo;
	}
	public DadoLong getCCF() {
		return CCF;
	}
	public void setCCF(DadoLong ccf) {
		CCF = ccf;
	}
	public DadoLong getGNF() {
		return GNF;
	}
	public void setGNF(DadoLong gnf) {
		GNF = gnf;
	}
	public DadoString getMeioPagamento() {
		return meioPagamento;
	}
	public void setMeioPagamento(DadoString meioPagamento) {
		this.meioPagamento = meioPagamento;
	}
	public DadoLong getValorPago() {
		return valorPago;
	}
	public void setValorPago(DadoLong valorPago) {
		this.valorPago = valorPago;
	}
	public DadoString getIndicadorEstorno() {
		return indicadorEstorno;
	}
	public void setIndicadorEstorno(DadoString indicadorEstorno) {
		this.indicadorEstorno = indicadorEstorno;
	}
	public DadoLong getValorEstorno() {
		return valorEstorno;
	}
	public void setValorEstorno(DadoLong valorEstorno) {
		this.valorEstorno = valorEstorno;
	}
	/**
	 * The modeloECF accessors are declared last, but modeloECF is written third, right after
	 * memoriaFiscalAdicional.
	 */
	public DadoString getModeloECF() {
		return modeloECF;
	}
	public void setModeloECF(DadoString modeloECF) {
		this.modeloECF = modeloECF;
	}
	/**
	 * After the three-character prefix the widths sum to 109: 20+1+20+2, then 9, 9, 6, 15, 13, 1
	 * and 13. Changing any order or width shifts every field after it.
	 */
	public String getLinhaFormatada()
	{
        String retorno;

        
        retorno = "R07";
        retorno += formataTextoDado(getNumeroSerie(),20);
        retorno += formataTextoDado(getMemoriaFiscalAdicional(),1);
        retorno += formataTextoDado(getModeloECF(),20);
        retorno += formataTextoDado(getNumeroOrdemUsuario(),2);
        
        retorno += formataTextoDado(getCOO(),9);
        retorno += formataTextoDado(getCCF(),9);
        retorno += formataTextoDado(getGNF(),6);        
        retorno += formataTextoDado(getMeioPagamento(),15);
        
        retorno += formataTextoDado(getValorPago(),13);
        retorno += formataTextoDado(getIndicadorEstorno(),1);
        retorno += formataTextoDado(getValorEstorno(),13);
        
        
		return retorno;
	}
	  /**
	   * Same layout as the no-argument version, except that the four leading fields come from the
	   * arguments and this object's own are not read. Keep both methods in step when editing.
	   */
	  public String getLinhaFormatada(DadoString numeroSerie, DadoString memoriaFiscalAdicional,
				DadoString modeloECF, DadoLong numeroOrdemUsuario)
	    {
	        String retorno;

	        
	        retorno = "R07";
	        retorno += formataTextoDado(numeroSerie, 20);
	        retorno += formataTextoDado(memoriaFiscalAdicional,1);
	        retorno += formataTextoDado(modeloECF,20);
	        retorno += formataTextoDado(numeroOrdemUsuario,2);
	        
	        retorno += formataTextoDado(getCOO(),9);
	        retorno += formataTextoDado(getCCF(),9);
	        retorno += formataTextoDado(getGNF(),6);        
	        retorno += formataTextoDado(getMeioPagamento(),15);
	        
	        retorno += formataTextoDado(getValorPago(),13);
	        retorno += formataTextoDado(getIndicadorEstorno(),1);
	        retorno += formataTextoDado(getValorEstorno(),13);
	        
			return retorno;
		}
         
}
