package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoDouble;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.StringUtil;

/**
 * The Class DadosFiscalMovimentoPeriodo_R61R.
 */
public class DadosFiscalMovimentoPeriodo_R61R extends DadosFiscalMovimentoPeriodoConvenio {

    private static final long serialVersionUID = 4740524130394063871L;
    
	/**
	 * All fields start as null and stay null until their setters are called. formataTextoDado then
	 * receives whatever the getters return.
	 */
	private DadoString mestreAnaliticoResumo;
    private DadoLong mesAnoEmissao;
    private DadoLong codigoProduto;
    private DadoDouble quantidade;
    private DadoDouble valorBrutoProduto;
    private DadoDouble baseDeCalculoICMS;
    private DadoDouble aliquotaProduto;

    @Override
    public void resetAtualizaCampos() {
    	
    	//Nao eh necessario reset de campos
    	
    }

    /**
     * This line shares the type "61" with DadosFiscalMovimentoPeriodo_R61. Only the field after it
     * and the layout differ. The widths add up to 2+1+6+14+13+16+16+4+54 = 126, matching R61.
     */
    @Override
    public String getLinhaFormatada() {

        StringBuffer retorno = new StringBuffer();
        retorno.append("61");
        retorno.append(formataTextoDado(getMestreAnaliticoResumo(), 1));
        retorno.append(formataTextoDado(getMesAnoEmissao(), 6));
        retorno.append(formataTextoDado(getCodigoProduto(), 14));
        // Quantity is passed with 3 decimals, while the money fields below use 2.
        retorno.append(formataTextoDado(getQuantidade(), 13, 3));
        retorno.append(formataTextoDado(getValorBrutoProduto(), 16, 2));
        retorno.append(formataTextoDado(getBaseDeCalculoICMS(), 16, 2));
        retorno.append(formataTextoDado(getAliquotaProduto(), 4, 2));
        // This 54-space tail is what brings the line to 126 characters. If any field width above
        // changes, it must change too.
        retorno.append(StringUtil.completeStringCHAR(" ", 54));
        
        return retorno.toString();
        
    }

    /**
     * Gets the mestre analitico resumo.
     * 
     * @return the mestre analitico resumo
     */
    public DadoString getMestreAnaliticoResumo() {
        return mestreAnaliticoResumo;
    }

    /**
     * Sets the mestre analitico resumo.
     * 
     * @param mestreAnaliticoResumo ,mestre analitico resumo
     */
    public void setMestreAnaliticoResumo(DadoString mestreAnaliticoResumo) {
        this.mestreAnaliticoResumo = mestreAnaliticoResumo;
    }

    /**
     * Gets the mes ano emissao.
     * 
     * @return the mes ano emissao
     */
    public DadoLong getMesAnoEmissao() {
        return mesAnoEmissao;
    }

    /**
     * Sets the mes ano emissao.
     * 
     * @param mesAnoEmissao ,mes Ano Emissao
     */
    public void setMesAnoEmissao(DadoLong mesAnoEmissao) {
        this.mesAnoEmissao = mesAnoEmissao;
    }

    /**
     * Gets the codigo Produto.
     * 
     * @return the codigo Produto
     */
    public DadoLong getCodigoProduto() {
        return codigoProduto;
    }

    /**
     * Sets the codigo Produto.
     * 
     * @param codigoProduto ,codigo Produto
     */
    public void setCodigoProduto(DadoLong codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    /**
     * Gets the quantidade.
     * 
     * @return the quantidade
     */
    public DadoDouble getQuantidade() {
        return quantidade;
    }

    /**
     * Sets the quantidade.
     * 
     * @param quantidade ,quantidade
     */
    public void setQuantidade(DadoDouble quantidade) {
        this.quantidade = quantidade;
    }

    /**
     * Gets the valor bruto produto.
     * 
     * @return the valor bruto produto
     */
    public DadoDouble getValorBrutoProduto() {
        return valorBrutoProduto;
    }

    /**
     * Sets the valor bruto produto.
     * 
     * @param valorBrutoProduto ,valor bruto produto
     */
    public void setValorBrutoProduto(DadoDouble valorBrutoProduto) {
        this.valorBrutoProduto = valorBrutoProduto;
    }

    /**
     * Gets the base de calculo ICMS.
     * 
     * @return the base de calculo ICMS
     */
    public DadoDouble getBaseDeCalculoICMS() {
        return baseDeCalculoICMS;
    }

    /**
     * Sets the base de calculo ICMS.
     * 
     * @param baseDeCalculoICMS ,base De Calculo ICMS
     */
    public void setBaseDeCalculoICMS(DadoDouble baseDeCalculoICMS) {
        this.baseDeCalculoICMS = baseDeCalculoICMS;
    }

    /**
     * Gets the aliquota produto.
     * 
     * @return the aliquota produto
     */
    public DadoDouble getAliquotaProduto() {
        return aliquotaProduto;
    }

    /**
     * Sets the aliquota produto.
     * 
     * @param aliquotaProduto ,aliquota Produto
     */
    public void setAliquotaProduto(DadoDouble aliquotaProduto) {
        this.aliquotaProduto = aliquotaProduto;
    }

}
