/*
 * Holds the values of one type-54 record and renders them as a single fixed-width text line. Each
 * field is a wrapper object created empty at construction, so a fresh instance can be formatted
 * before any setter runs, and a setter replaces the whole wrapper. getLinhaFormatada reads the
 * fields through the getters and passes each one, with a width, to the inherited formataTextoDado.
 * It appends the pieces in a fixed order behind the code 54.
 */
package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;

public class DadosFiscalMovimentoPeriodo_R54 extends DadosFiscalMovimentoPeriodoConvenio {
   
    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized earlier
     * fail to deserialize into this class.
     */
    private static final long serialVersionUID = 7250666393897967241L;

    /**
     * Every field starts as an empty wrapper, unlike the record-60 classes, so a field is null
     * only if a setter stores null.
     */
    private DadoLong cnpjRemetente = new DadoLong();
    private DadoLong modeloNF = new DadoLong();
    private DadoString serieNF = new DadoString();
    private DadoLong numeroNF = new DadoLong();
    private DadoLong cfop = new DadoLong();
    private DadoString cst = new DadoString();
    private DadoLong numeroItem = new DadoLong();
    private DadoString codigoProduto = new DadoString();
    private DadoLong qtdProduto = new DadoLong();
    private DadoLong valorProduto = new DadoLong();
    private DadoLong valorDesconto = new DadoLong();
    private DadoLong baseCalculoICMS = new DadoLong();
    private DadoLong baseCalculoICMSSubTrib = new DadoLong();
    private DadoLong valorIPI = new DadoLong();
    private DadoLong aliquotaICMS = new DadoLong();

    public void resetAtualizaCampos(){}

    /**
     * Concatenates the prefix and the fifteen fields left to right, so a field's position depends
     * only on append order; reordering calls or changing a width shifts every later field. The
     * requested widths sum to 124, giving 126 characters with the prefix when each piece comes
     * back at its width. That is the length the record-60 classes reach with their trailing
     * filler, and this record needs no filler.
     */
    public String getLinhaFormatada(){
        StringBuffer retorno = new StringBuffer();
        
        retorno.append("54");
        retorno.append(formataTextoDado(getCnpjRemetente(), 14));
        retorno.append(formataTextoDado(getModeloNF(), 2));
        retorno.append(formataTextoDado(getSerieNF(), 3));
        retorno.append(formataTextoDado(getNumeroNF(), 6));
        retorno.append(formataTextoDado(getCfop(), 4));
        retorno.append(formataTextoDado(getCst(), 3));
        retorno.append(formataTextoDado(getNumeroItem(), 3));
        retorno.append(formataTextoDado(getCodigoProduto(), 14));
        retorno.append(formataTextoDado(getQtdProduto(), 11));
        retorno.append(formataTextoDado(getValorProduto(), 12));
        retorno.append(formataTextoDado(getValorDesconto(), 12));
        retorno.append(formataTextoDado(getBaseCalculoICMS(), 12));
        retorno.append(formataTextoDado(getBaseCalculoICMSSubTrib(), 12));
        retorno.append(formataTextoDado(getValorIPI(), 12));
        retorno.append(formataTextoDado(getAliquotaICMS(), 4));
        
        return retorno.toString();
    }
    
    /**
     * Getters return the held object itself, not a copy, so a caller can change a field in place
     * without calling its setter.
     */
    public DadoString getCodigoProduto() {
        return codigoProduto;
    }

    /**
     * Setters store the given object itself, so later changes made through that same object appear
     * in the next formatted line.
     */
    public void setCodigoProduto(DadoString codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public DadoLong getCnpjRemetente() {
        return cnpjRemetente;
    }

    public void setCnpjRemetente(DadoLong cnpjRemetente) {
        this.cnpjRemetente = cnpjRemetente;
    }

    public DadoLong getModeloNF() {
        return modeloNF;
    }

    public void setModeloNF(DadoLong modeloNF) {
        this.modeloNF = modeloNF;
    }

    public DadoString getSerieNF() {
        return serieNF;
    }

    public void setSerieNF(DadoString serieNF) {
        this.serieNF = serieNF;
    }

    public DadoLong getNumeroNF() {
        return numeroNF;
    }

    public void setNumeroNF(DadoLong numeroNF) {
        this.numeroNF = numeroNF;
    }

    public DadoLong getCfop() {
        return cfop;
    }

    public void setCfop(DadoLong cfop) {
        this.cfop = cfop;
    }

    public DadoString getCst() {
        return cst;
    }

    public void setCst(DadoString cst) {
        this.cst = cst;
    }

    public DadoLong getNumeroItem() {
        return numeroItem;
    }

    public void setNumeroItem(DadoLong numeroItem) {
        this.numeroItem = numeroItem;
    }

    public DadoLong getQtdProduto() {
        return qtdProduto;
    }

    public void setQtdProduto(DadoLong qtdProduto) {
        this.qtdProduto = qtdProduto;
    }

    public DadoLong getValorProduto() {
        return valorProduto;
    }

    public void setValorProduto(DadoLong valorProduto) {
        this.valorProduto = valorProduto;
    }

    public DadoLong getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(DadoLong valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    public DadoLong getBaseCalculoICMSSubTrib() {
        return baseCalculoICMSSubTrib;
    }

    public void setBaseCalculoICMSSubTrib(DadoLong baseCalculoICMSSubTrib) {
        this.baseCalculoICMSSubTrib = baseCalculoICMSSubTrib;
    }

    public DadoLong getValorIPI() {
        return valorIPI;
    }

    public void setValorIPI(DadoLong valorIPI) {
        this.valorIPI = valorIPI;
    }

    public DadoLong getAliquotaICMS() {
        return aliquotaICMS;
    }

    public void setAliquotaICMS(DadoLong aliquotaICMS) {
        this.aliquotaICMS = aliquotaICMS;
    }

    public DadoLong getBaseCalculoICMS() {
        return baseCalculoICMS;
    }

    public void setBaseCalculoICMS(DadoLong baseCalculoICMS) {
        this.baseCalculoICMS = baseCalculoICMS;
    }

}
