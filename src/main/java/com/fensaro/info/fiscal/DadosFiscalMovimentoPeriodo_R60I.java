/*
 * Holds one 60I record's values and turns them into a single fixed-width line: the code 60I,
 * eleven fields in a set order, then blank filler. The fields start null and are set one by one
 * through the setters. getLinhaFormatada reads them back through the getters and hands each one,
 * with its width, to the inherited formataTextoDado.
 */
package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.StringUtil;

/**
 * Classe de dados do R60I
 *
 */
public class DadosFiscalMovimentoPeriodo_R60I extends DadosFiscalMovimentoPeriodoConvenio {
    
    /**
     * Fixed serialization version for this class; changing it breaks reading of instances
     * serialized earlier.
     */
    private static final long serialVersionUID = -7176156674906200052L;

    /**
     * Unlike R54, no field is initialized here; each one stays null until its setter is called.
     */
    private DadoData dataTransacao;
    private DadoString numeroSerieFabricacao;
    private DadoString codigoModeloDocFiscal;
    private DadoLong coo;
    private DadoLong numeroItem;
    private DadoString codigoProduto;
    private DadoLong quantidade;
    private DadoLong valorLiquido;
    private DadoLong baseCalculoICMS;
    private DadoString situacaoTributaria;
    private DadoLong valorICMS;

    public void resetAtualizaCampos(){}
    
    /**
     * Column positions follow from append order. The coo, for instance, begins after 3+8+20+2 = 33
     * characters and takes 6, so inserting or widening any earlier field moves it.
     */
    public String getLinhaFormatada(){
        StringBuffer retorno = new StringBuffer();
        
        retorno.append("60I");
        retorno.append(formataTextoDado(getDataTransacao(), 8));
        retorno.append(formataTextoDado(getNumeroSerieFabricacao(), 20));
        retorno.append(formataTextoDado(getCodigoModeloDocFiscal(), 2));
        retorno.append(formataTextoDado(getCoo(), 6));
        retorno.append(formataTextoDado(getNumeroItem(), 3));
        retorno.append(formataTextoDado(getCodigoProduto(), 14));
        retorno.append(formataTextoDado(getQuantidade(), 13));
        retorno.append(formataTextoDado(getValorLiquido(), 13));
        retorno.append(formataTextoDado(getBaseCalculoICMS(), 12));
        retorno.append(formataTextoDado(getSituacaoTributaria(), 4));
        retorno.append(formataTextoDado(getValorICMS(), 12));
        // 16 blanks finish the line: the code's 3 plus widths 8+20+2+6+3+14+13+13+12+4+12 = 107
        // gives 110, and 110+16 = 126, the length the other record classes also reach. Keep this
        // sum when editing widths.
        retorno.append(StringUtil.completeStringCHAR("", 16));
        
        return retorno.toString();
    }
    
    public DadoData getDataTransacao() {
        return dataTransacao;
    }

    /**
     * Setters keep the caller's object, so changes made later through it show in the next
     * formatted line.
     */
    public void setDataTransacao(DadoData dataTransacao) {
        this.dataTransacao = dataTransacao;
    }

    public DadoString getNumeroSerieFabricacao() {
        return numeroSerieFabricacao;
    }

    public void setNumeroSerieFabricacao(DadoString numeroSerieFabricacao) {
        this.numeroSerieFabricacao = numeroSerieFabricacao;
    }

    public DadoString getCodigoModeloDocFiscal() {
        return codigoModeloDocFiscal;
    }

    public void setCodigoModeloDocFiscal(DadoString codigoModeloDocFiscal) {
        this.codigoModeloDocFiscal = codigoModeloDocFiscal;
    }

    public DadoLong getCoo() {
        return coo;
    }

    public void setCoo(DadoLong coo) {
        this.coo = coo;
    }

    public DadoLong getNumeroItem() {
        return numeroItem;
    }

    public void setNumeroItem(DadoLong numeroItem) {
        this.numeroItem = numeroItem;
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

    public DadoLong getValorLiquido() {
        return valorLiquido;
    }

    public void setValorLiquido(DadoLong valorLiquido) {
        this.valorLiquido = valorLiquido;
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
