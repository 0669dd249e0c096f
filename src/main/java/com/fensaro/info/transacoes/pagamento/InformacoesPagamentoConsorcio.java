/*
 * Adds one InformacoesConsorcio reference to the payment record and reuses the parent's fields and
 * checks. Each constructor mirrors a parent constructor. The variants that take an
 * InformacoesConsorcio run the parent constructor first and only then store the reference, so if
 * the parent throws, no object is made.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.transacoes.InformacoesConsorcio;
import com.fensaro.util.CSIBigDecimal;

public class InformacoesPagamentoConsorcio extends InformacoesPagamento {
    /**
     * May be null: the constructors without it never set it, and the setter stores whatever value
     * it is given.
     */
    private InformacoesConsorcio infConsorcio;

    private static final long serialVersionUID = 1756854261994442925L;

    /**
     * infConsorcio stays null until setInfConsorcio is called.
     */
    public InformacoesPagamentoConsorcio(String nNumeroDoc) throws ExcecaoNumeroDocInvalido {
        super(nNumeroDoc);
    }

    public InformacoesPagamentoConsorcio(String nNumeroDoc, InformacoesConsorcio pInfConsorcio) throws ExcecaoNumeroDocInvalido {
        super(nNumeroDoc);
        setInfConsorcio(pInfConsorcio);
    }

    /**
     * Passes all arguments to the parent, which declares the five exceptions for an invalid
     * company, document, payment date, due date or amount.
     */
    public InformacoesPagamentoConsorcio(String nEmpresaCreditada, String nNumeroDoc, int tipoPagto, Data nDataPagto, Data nDataVencimento, CSIBigDecimal valorPagto) throws ExcecaoEmpresaCreditadaInvalido, ExcecaoNumeroDocInvalido, ExcecaoDataPagamentoInvalido, ExcecaoDataVencimentoInvalido, ExcecaoValorInvalido {
        super(nEmpresaCreditada, nNumeroDoc, tipoPagto, nDataPagto, nDataVencimento, valorPagto);
    }

    public InformacoesPagamentoConsorcio(String nEmpresaCreditada, String nNumeroDoc, int tipoPagto, Data nDataPagto, Data nDataVencimento, CSIBigDecimal valorPagto, InformacoesConsorcio pInfConsorcio) throws ExcecaoEmpresaCreditadaInvalido, ExcecaoNumeroDocInvalido, ExcecaoDataPagamentoInvalido, ExcecaoDataVencimentoInvalido, ExcecaoValorInvalido {
        super(nEmpresaCreditada, nNumeroDoc, tipoPagto, nDataPagto, nDataVencimento, valorPagto);
        setInfConsorcio(pInfConsorcio);
    }

    public InformacoesConsorcio getInfConsorcio() {
        return infConsorcio;
    }

    /**
     * Stores the reference itself, so later changes to the passed object are seen through this
     * one.
     */
    public void setInfConsorcio(InformacoesConsorcio valor) {
        infConsorcio = valor;
    }
}
