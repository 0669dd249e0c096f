/*
 * Holds one 60D record's values and formats them as one fixed-width line made of the code 60D,
 * eight fields in a set order and blank filler at the end. The fields are null until their setters
 * run. getLinhaFormatada reads them through the getters, so overriding a getter changes what is
 * written.
 */
package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.StringUtil;

/**
 * Classe de dados do R60D
 *
 */
public class DadosFiscalMovimentoPeriodo_R60D extends DadosFiscalMovimentoPeriodoConvenio {
    
    /**
     * Fixed serialization version for this class; changing it breaks reading of instances
     * serialized earlier.
     */
    private static final long serialVersionUID = 1995489470324765025L;

    private DadoData dataTransacao;
    private DadoString numeroSerieFabricacao;
    private DadoString codigoProduto;
    private DadoLong quantidade;
    private DadoLong valorTotalLiquido;
    private DadoLong baseCalculoICMS;
    private DadoString situacaoTributaria;
    private DadoLong valorICMS;

    public void resetAtualizaCampos(){}
    
    /**
     * Builds the line left to right, so a field's column is the sum of the widths appended before
     * it. For example, the product code starts after 3+8+20 = 31 characters.
     */
    public String getLinhaFormatada(){
        StringBuffer retorno = new StringBuffer();
        
        retorno.append("60D");
        retorno.append(formataTextoDado(getDataTransacao(), 8));
        retorno.append(formataTextoDado(getNumeroSerieFabricacao(), 20));
        retorno.append(formataTextoDado(getCodigoProduto(), 14));
        retorno.append(formataTextoDado(getQuantidade(), 13));
        retorno.append(formataTextoDado(getValorTotalLiquido(), 16));
        retorno.append(formataTextoDado(getBaseCalculoICMS(), 16));
        retorno.append(formataTextoDado(getSituacaoTributaria(), 4));
        retorno.append(formataTextoDado(getValorICMS(), 13));
        // 19 blanks complete the line: 3 for the code plus 8+20+14+13+16+16+4+13 = 104 gives 107,
        // and 107+19 = 126, the length shared by the other records. Widening a field means
        // shrinking this filler.
        retorno.append(StringUtil.completeStringCHAR("", 19));
        
        return retorno.toString();
    }

    /**
     * Stores the given object itself, so later changes made through it show up in the next
     * formatted line.
     */
    public void setDataTransacao(DadoData dataTransacao) {
        this.dataTransacao = dataTransacao;
    }

    public DadoData getDataTransacao() {
        return dataTransacao;
    }

    public DadoString getNumeroSerieFabricacao() {
        return numeroSerieFabricacao;
    }

    public void setNumeroSerieFabricacao(DadoString numeroSerieFabricacao) {
        this.numeroSerieFabricacao = numeroSerieFabricacao;
    }

    public DadoString getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(DadoString codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public DadoLong getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(DadoLong quantidade) {
        this.quantidade = quantidade;
    }

    public DadoLong getValorTotalLiquido() {
        return valorTotalLiquido;
    }

    public void setValorTotalLiquido(DadoLong valorTotalLiquido) {
        this.valorTotalLiquido = valorTotalLiquido;
    }

    public DadoLong getBaseCalculoICMS() {
        return baseCalculoICMS;
    }

    public void setBaseCalculoICMS(DadoLong baseCalculoICMS) {
        this.baseCalculoICMS = baseCalculoICMS;
    }

    public DadoString getSituacaoTributaria() {
        return situacaoTributaria;
    }

    public void setSituacaoTributaria(DadoString situacaoTributaria) {
        this.situacaoTributaria = situacaoTributaria;
    }

    public DadoLong getValorICMS() {
        return valorICMS;
    }

    public void setValorICMS(DadoLong valorICMS) {
        this.valorICMS = valorICMS;
    }

}
