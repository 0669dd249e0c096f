/*
 * Holds the values of one 60A record and renders them as a fixed-width line: the code 60A, four
 * formatted fields, then blank filler. Fields start null and are filled only through the setters.
 */
package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.StringUtil;

/**
 * Classe de dados do R60A
 *
 */
public class DadosFiscalMovimentoPeriodo_R60A extends DadosFiscalMovimentoPeriodoConvenio {
    
    private static final long serialVersionUID = 3796790315048081070L;
    
    private DadoData dataTransacao;
    private DadoString numeroSerieFabricacao;
    private DadoString situacaoTributaria;
    private DadoLong valorAcumuladoParcial;

    public void resetAtualizaCampos(){}
    
    /**
     * Each append takes its position from the ones before it, so the call order is the column
     * order of the record.
     */
    public String getLinhaFormatada(){
        StringBuffer retorno = new StringBuffer();
        
        retorno.append("60A");
        retorno.append(formataTextoDado(getDataTransacao(), 8));
        retorno.append(formataTextoDado(getNumeroSerieFabricacao(), 20));
        retorno.append(formataTextoDado(getSituacaoTributaria(), 4));
        retorno.append(formataTextoDado(getValorAcumuladoParcial(), 12));
        // A filler of 79 pads the line: 3 for the code plus widths 8+20+4+12 = 44 gives 47, and
        // 47+79 = 126, the same length as the other record classes. Change this count whenever a
        // field width changes.
        retorno.append(StringUtil.completeStringCHAR("", 79));
        
        return retorno.toString();
    }

    /**
     * Stores the given object itself rather than a copy.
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

    public DadoString getSituacaoTributaria() {
        return situacaoTributaria;
    }

    public void setSituacaoTributaria(DadoString situacaoTributaria) {
        this.situacaoTributaria = situacaoTributaria;
    }

    public DadoLong getValorAcumuladoParcial() {
        return valorAcumuladoParcial;
    }

    public void setValorAcumuladoParcial(DadoLong valorAcumuladoParcial) {
        this.valorAcumuladoParcial = valorAcumuladoParcial;
    }

}
