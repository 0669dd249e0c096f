package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;

/**
 * The Class DadosFiscalMovimentoPeriodo_R75.
 */
public class DadosFiscalMovimentoPeriodo_R75 extends DadosFiscalMovimentoPeriodoConvenio {

    private static final long serialVersionUID = 7250666393897967241L;
    
	/**
	 * All fields start null. Unlike Z4, no constructor fills them in, so callers must set each one
	 * before getLinhaFormatada runs.
	 */
	private DadoData dataInicial;
    private DadoData dataFinal;
    private DadoString codigoProduto;
    private DadoString codigoNCM;
    private DadoString descricaoProduto;
    private DadoString unidade;
    private DadoLong aliquotaIPI;
    private DadoLong aliquotaICMS;
    private DadoLong reducaoICMS;
    private DadoLong baseCalculoICMS;

    @Override
    public void resetAtualizaCampos() {
    	//Nao eh necessario reset de campos
    }

    /**
     * The line starts with the type "75". The widths add up to 2+8+8+14+8+53+6+5+4+5+13 = 126, the
     * same total as the other records.
     */
    @Override
    public String getLinhaFormatada() {

        StringBuffer retorno = new StringBuffer();
        retorno.append("75");
        // Only the two dates pass the extra true argument. Every other field uses the width-only
        // overload, so this argument must not be copied blindly onto other fields.
        retorno.append(formataTextoDado(getDataInicial(), 8, true));
        retorno.append(formataTextoDado(getDataFinal(), 8, true));
        retorno.append(formataTextoDado(getCodigoProduto(), 14));
        retorno.append(formataTextoDado(getCodigoNCM(), 8));
        // The description gets the widest slot, 53 characters. Its size decides where the unit and
        // rate columns start.
        retorno.append(formataTextoDado(getDescricaoProduto(), 53));
        retorno.append(formataTextoDado(getUnidade(), 6));
        // The rates, the reduction and the base are DadoLong, formatted with a width only and no
        // decimal count. Any decimals must already be folded into the long value before it is set.
        retorno.append(formataTextoDado(getAliquotaIPI(), 5));
        retorno.append(formataTextoDado(getAliquotaICMS(), 4));
        retorno.append(formataTextoDado(getReducaoICMS(), 5));
        retorno.append(formataTextoDado(getBaseCalculoICMS(), 13));

        return retorno.toString();
        
    }

    /**
     * Gets the data inicial.
     * 
     * @return the data inicial
     */
    public DadoData getDataInicial() {
        return dataInicial;
    }

    /**
     * Sets the data inicial.
     * 
     * @param dataInicial o data inicial
     */
    public void setDataInicial(DadoData dataInicial) {
        this.dataInicial = dataInicial;
    }

    /**
     * Gets the data final.
     * 
     * @return the data final
     */
    public DadoData getDataFinal() {
        return dataFinal;
    }

    /**
     * Sets the data final.
     * 
     * @param dataFinal o data final
     */
    public void setDataFinal(DadoData dataFinal) {
        this.dataFinal = dataFinal;
    }

    /**
     * Gets the codigo produto.
     * 
     * @return the codigo produto
     */
    public DadoString getCodigoProduto() {
        return codigoProduto;
    }

    /**
     * Sets the codigo produto.
     * 
     * @param codigoProduto o codigo produto
     */
    public void setCodigoProduto(DadoString codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    /**
     * Gets the codigo ncm.
     * 
     * @return the codigo ncm
     */
    public DadoString getCodigoNCM() {
        return codigoNCM;
    }

    /**
     * Sets the codigo ncm.
     * 
     * @param codigoNCM o codigo ncm
     */
    public void setCodigoNCM(DadoString codigoNCM) {
        this.codigoNCM = codigoNCM;
    }

    /**
     * Gets the descricao produto.
     * 
     * @return the descricao produto
     */
    public DadoString getDescricaoProduto() {
        return descricaoProduto;
    }

    /**
     * Sets the descricao produto.
     * 
     * @param descricaoProduto o descricao produto
     */
    public void setDescricaoProduto(DadoString descricaoProduto) {
        this.descricaoProduto = descricaoProduto;
    }

    /**
     * Gets the unidade.
     * 
     * @return the unidade
     */
    public DadoString getUnidade() {
        return unidade;
    }

    /**
     * Sets the unidade.
     * 
     * @param unidade o unidade
     */
    public void setUnidade(DadoString unidade) {
        this.unidade = unidade;
    }

    /**
     * Gets the aliquota ipi.
     * 
     * @return the aliquota ipi
     */
    public DadoLong getAliquotaIPI() {
        return aliquotaIPI;
    }

    /**
     * Sets the aliquota ipi.
     * 
     * @param aliquotaIPI o aliquota ipi
     */
    public void setAliquotaIPI(DadoLong aliquotaIPI) {
        this.aliquotaIPI = aliquotaIPI;
    }

    /**
     * Gets the aliquota icms.
     * 
     * @return the aliquota icms
     */
    public DadoLong getAliquotaICMS() {
        return aliquotaICMS;
    }

    /**
     * Sets the aliquota icms.
     * 
     * @param aliquotaICMS o aliquota icms
     */
    public void setAliquotaICMS(DadoLong aliquotaICMS) {
        this.aliquotaICMS = aliquotaICMS;
    }

    /**
     * Gets the reducao icms.
     * 
     * @return the reducao icms
     */
    public DadoLong getReducaoICMS() {
        return reducaoICMS;
    }

    /**
     * Sets the reducao icms.
     * 
     * @param reducaoICMS o reducao icms
     */
    public void setReducaoICMS(DadoLong reducaoICMS) {
        this.reducaoICMS = reducaoICMS;
    }

    /**
     * Gets the base calculo icms.
     * 
     * @return the base calculo icms
     */
    public DadoLong getBaseCalculoICMS() {
        return baseCalculoICMS;
    }

    /**
     * Sets the base calculo icms.
     * 
     * @param baseCalculoICMS o base calculo icms
     */
    public void setBaseCalculoICMS(DadoLong baseCalculoICMS) {
        this.baseCalculoICMS = baseCalculoICMS;
    }

}
