/*
 * Holds one 60M record's values and formats them as a single fixed-width line: the code 60M, ten
 * fields in a set order and blank filler. Fields stay null until set. getLinhaFormatada reads them
 * through the getters and relies on the inherited formataTextoDado to size each piece.
 */
package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.StringUtil;

/**
 * Classe de dados do R60M 
 *
 */
public class DadosFiscalMovimentoPeriodo_R60M extends DadosFiscalMovimentoPeriodoConvenio {
    
    /**
     * Fixed serialization version for this class; changing it breaks reading of instances
     * serialized earlier.
     */
    private static final long serialVersionUID = 3252544658195732545L;

    /**
     * No field is initialized; each one is null until its setter runs.
     */
    private DadoData dataTransacao;
    private DadoString numeroSerieFabricacao;
    private DadoLong numeroOrdemEquip;
    private DadoString codigoModeloDocFiscal;
    private DadoLong cooInicioDia;
    private DadoLong cooFimDia;
    private DadoLong numeroCRZ;
    private DadoLong valorAcumuladoCRO;
    private DadoLong valorVendaBruta;
    private DadoLong valorTotGeralEquip;

    public void resetAtualizaCampos(){}
    
    /**
     * Writes the fields in column order. The starting and ending coo sit side by side at offsets
     * 36 and 42 (3+8+20+3+2 = 36), so swapping their appends would silently swap the columns.
     */
    public String getLinhaFormatada(){
        StringBuffer retorno = new StringBuffer();
        
        retorno.append("60M");
        retorno.append(formataTextoDado(getDataTransacao(), 8));
        retorno.append(formataTextoDado(getNumeroSerieFabricacao(), 20));
        retorno.append(formataTextoDado(getNumeroOrdemEquip(), 3));
        retorno.append(formataTextoDado(getCodigoModeloDocFiscal(), 2));
        retorno.append(formataTextoDado(getCooInicioDia(), 6));
        retorno.append(formataTextoDado(getCooFimDia(), 6));
        retorno.append(formataTextoDado(getNumeroCRZ(), 6));
        // This field is given width 3, while the two totals after it get 16 each.
        retorno.append(formataTextoDado(getValorAcumuladoCRO(), 3));
        retorno.append(formataTextoDado(getValorVendaBruta(), 16));
        retorno.append(formataTextoDado(getValorTotGeralEquip(), 16));
        // 37 blanks complete the line: 3 plus 8+20+3+2+6+6+6+3+16+16 = 86 gives 89, and 89+37 =
        // 126, the length of the other record lines. Changing any width requires changing this
        // number to keep that total.
        retorno.append(StringUtil.completeStringCHAR("", 37));
        
        return retorno.toString();
    }

    /**
     * Setters store the passed object itself, not a copy.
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

    public DadoLong getNumeroOrdemEquip() {
        return numeroOrdemEquip;
    }

    public void setNumeroOrdemEquip(DadoLong numeroOrdemEquip) {
        this.numeroOrdemEquip = numeroOrdemEquip;
    }

    public DadoString getCodigoModeloDocFiscal() {
        return codigoModeloDocFiscal;
    }

    public void setCodigoModeloDocFiscal(DadoString codigoModeloDocFiscal) {
        this.codigoModeloDocFiscal = codigoModeloDocFiscal;
    }

    public DadoLong getCooInicioDia() {
        return cooInicioDia;
    }

    public void setCooInicioDia(DadoLong cooInicioDia) {
        this.cooInicioDia = cooInicioDia;
    }

    public DadoLong getCooFimDia() {
        return cooFimDia;
    }

    public void setCooFimDia(DadoLong cooFimDia) {
        this.cooFimDia = cooFimDia;
    }

    public DadoLong getNumeroCRZ() {
        return numeroCRZ;
    }

    public void setNumeroCRZ(DadoLong numeroCRZ) {
        this.numeroCRZ = numeroCRZ;
    }

    public DadoLong getValorAcumuladoCRO() {
        return valorAcumuladoCRO;
    }

    public void setValorAcumuladoCRO(DadoLong valorAcumuladoCRO) {
        this.valorAcumuladoCRO = valorAcumuladoCRO;
    }

    public DadoLong getValorVendaBruta() {
        return valorVendaBruta;
    }

    public void setValorVendaBruta(DadoLong valorVendaBruta) {
        this.valorVendaBruta = valorVendaBruta;
    }

    public DadoLong getValorTotGeralEquip() {
        return valorTotGeralEquip;
    }

    public void setValorTotGeralEquip(DadoLong valorTotGeralEquip) {
        this.valorTotGeralEquip = valorTotGeralEquip;
    }

}
