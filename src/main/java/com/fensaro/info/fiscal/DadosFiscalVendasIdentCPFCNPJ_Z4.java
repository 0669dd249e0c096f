package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoString;

/**
 * The Class DadosFiscalVendasIdentCPFCNPJ_Z4.
 */
public class DadosFiscalVendasIdentCPFCNPJ_Z4 extends DadosFiscalMovimentoECF {

    private static final long serialVersionUID = 3461941127033205609L;
    
    /**
     * The constructor writes this empty value into every field, so a new instance never hands a
     * null DadoString to formataTextoDado.
     */
    private static final String BLANK_STRING = "";
    
    private DadoString cpfCnpj                  = new DadoString();             
    private DadoString totalVendasMes           = new DadoString();  
    private DadoString dataInicial              = new DadoString();
    private DadoString dataFinal                = new DadoString();
    private DadoString dataGeracao              = new DadoString();
    private DadoString horaGeracao              = new DadoString();
    
    /**
     * Instantiates a new dados fiscal vendas ident cpf cnpj_ z4.
     */
    public DadosFiscalVendasIdentCPFCNPJ_Z4() {

    	this.cpfCnpj.setValor(BLANK_STRING);
    	this.totalVendasMes.setValor(BLANK_STRING);
    	this.dataInicial.setValor(BLANK_STRING);
    	this.dataFinal.setValor(BLANK_STRING);
    	this.dataGeracao.setValor(BLANK_STRING);
    	this.horaGeracao.setValor(BLANK_STRING);
    	
    }
    
    /**
     * The line starts with "Z4". The widths add up to 2+14+14+8+8+8+8 = 62, a different length
     * from the 126-character records. All fields are strings, so values such as totals and dates
     * must be formatted before they are set.
     */
    @Override
    public String getLinhaFormatada() {
        
    	String retorno = "Z4";
        retorno = retorno + formataTextoDado(getCpfCnpj(), 14);
        retorno = retorno + formataTextoDado(getTotalVendasMes(), 14);
        retorno = retorno + formataTextoDado(getDataInicial(), 8);    
        retorno = retorno + formataTextoDado(getDataFinal(), 8);  
        retorno = retorno + formataTextoDado(getDataGeracao(), 8);
        retorno = retorno + formataTextoDado(getHoraGeracao(), 8);
        
        return retorno;
        
    }

    /**
     * This override is empty. The fields are left as they are and are not cleared back to empty.
     */
    @Override
    public void resetAtualizaCampos() {
    	//Nao eh necessario reset de campos
    }
    
    /**
     * Gets the cpf cnpj.
     * 
     * @return the cpf cnpj
     */
    public DadoString getCpfCnpj() {
		return cpfCnpj;
	}
	
	/**
	 * Sets the cpf cnpj.
	 * 
	 * @param cpfCnpj ,cpf cnpj
	 */
	public void setCpfCnpj(DadoString cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
	}
	
	/**
	 * Gets the total vendas mes.
	 * 
	 * @return the total vendas mes
	 */
	public DadoString getTotalVendasMes() {
		return totalVendasMes;
	}
	
	/**
	 * Sets the total vendas mes.
	 * 
	 * @param totalVendasMes ,total vendas mes
	 */
	public void setTotalVendasMes(DadoString totalVendasMes) {
		this.totalVendasMes = totalVendasMes;
	}
	
	/**
	 * Gets the data inicial.
	 * 
	 * @return the data inicial
	 */
	public DadoString getDataInicial() {
		return dataInicial;
	}
	
	/**
	 * Sets the data inicial.
	 * 
	 * @param dataInicial ,data inicial
	 */
	public void setDataInicial(DadoString dataInicial) {
		this.dataInicial = dataInicial;
	}
	
	/**
	 * Gets the data final.
	 * 
	 * @return the data final
	 */
	public DadoString getDataFinal() {
		return dataFinal;
	}
	
	/**
	 * Sets the data final.
	 * 
	 * @param dataFinal ,data final
	 */
	public void setDataFinal(DadoString dataFinal) {
		this.dataFinal = dataFinal;
	}
	
	/**
	 * Gets the data geracao.
	 * 
	 * @return the data geracao
	 */
	public DadoString getDataGeracao() {
		return dataGeracao;
	}
	
	/**
	 * Sets the data geracao.
	 * 
	 * @param dataGeracao ,data geracao
	 */
	public void setDataGeracao(DadoString dataGeracao) {
		this.dataGeracao = dataGeracao;
	}
	
	/**
	 * Gets the hora geracao.
	 * 
	 * @return the hora geracao
	 */
	public DadoString getHoraGeracao() {
		return horaGeracao;
	}
	
	/**
	 * Sets the hora geracao.
	 * 
	 * @param horaGeracao ,hora geracao
	 */
	public void setHoraGeracao(DadoString horaGeracao) {
		this.horaGeracao = horaGeracao;
	}
    
}
