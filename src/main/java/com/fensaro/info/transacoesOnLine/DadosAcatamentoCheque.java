/*
 * Carries the check data for a check acceptance request on top of the common on-line transaction
 * fields, which the superclass validates first.
 */
package com.fensaro.info.transacoesOnLine;

import com.fensaro.info.informacoesCredito.DadosCheque;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
 * Dados Básicos referentes a uma transação de acatamento de cheque.
 */
public class DadosAcatamentoCheque extends DadosTransacoesOnLine
{
    /**
     * Never null once the object is built through the public constructor.
     */
    private DadosCheque dadosCheque;

    public DadosAcatamentoCheque(ParamsTransCTF dadosBasicos,
                                 String idfTransacaoComponente, String sistemaOrigem,
                                 String sistemaDestino, String endDestino, String idfOperador,
                                 String tpSincronismo, DadosCheque dadosCheque) throws
        ExcecaoDadoInvalido
    {
        super(dadosBasicos, idfTransacaoComponente,
              sistemaOrigem, sistemaDestino, endDestino, idfOperador,
              tpSincronismo);
        // Runs after the superclass checks, so an invalid common field fails before the check data
        // is looked at; null check data throws ExcecaoDadoInvalido.
        setDadosCheque(dadosCheque);
    }

    public DadosCheque getDadosCheque()
    {
        return dadosCheque;
    }

    public void setDadosCheque(DadosCheque newDadosCheque) throws ExcecaoDadoInvalido
    {
        if (newDadosCheque == null)
        {
            throw new ExcecaoDadoInvalido();
        }
        else
        {
            dadosCheque = newDadosCheque;
        }
    }
}
