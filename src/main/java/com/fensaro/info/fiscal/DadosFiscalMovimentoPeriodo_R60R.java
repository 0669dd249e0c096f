/*
 * Holds one 60R record's values and renders them as a single fixed-width line: the code 60R, six
 * fields in a set order and trailing blank filler. Unlike the other record-60 classes it carries
 * no date or equipment serial. Its first field is mesAnoEmissao, a number given width 6.
 */
package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.StringUtil;

public class DadosFiscalMovimentoPeriodo_R60R extends DadosFiscalMovimentoPeriodoConvenio {

    /**
     * Fixed serialization version for this class; changing it breaks reading of instances
     * serialized earlier.
     */
    private static final long serialVersionUID = -768247377294544033L;

    private DadoLong mesAnoEmissao;
    private DadoString codigoProduto;
    private DadoLong quantidade;
    private DadoLong valorLiquido;
    private DadoLong baseCalculoICMS;
    private DadoString situacaoTributaria;

    public void resetAtualizaCampos(){}

    public String getLinhaFormatada(){
        StringBuffer retorno = new StringBuffer();

        retorno.append("60R");
        retorno.append(formataTextoDado(getMesAnoEmissao(), 6));
        retorno.append(formataTextoDado(getCodigoProduto(), 14));
        retorno.append(formataTextoDado(getQuantidade(), 13));
        retorno.append(formataTextoDado(getValorLiquido(), 16));
        retorno.append(formataTextoDado(getBaseCalculoICMS(), 16));
        retorno.append(formataTextoDado(getSituacaoTributaria(), 4));
        // 54 blanks fill out the line: 3 plus 6+14+13+16+16+4 = 69 gives 72, and 72+54 = 126, the
        // same length as the other records. The filler must shrink if any field is widened.
        retorno.append(StringUtil.completeStringCHAR("", 54));

        return retorno.toString();
    }

    public DadoLong getMesAnoEmissao() {
        return mesAnoEmissao;
    }

    /**
     * Stores the caller's object itself; every field remains null until its setter is called.
     */
    public void setMesAnoEmissao(DadoLong mesAnoEmissao) {
        this.mesAnoEmissao = mesAnoEmissao;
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
}
