/*
 * Walks the exchange vouchers held in CMOS one per call, using the CMOS voucher count as a cursor.
 * Each call makes the next voucher current, records its transaction key as the original
 * transaction, advances the count and returns 0. It returns 1 once every voucher has been taken,
 * and 2 when there is neither a list nor a current voucher.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.valeTroca.ValeTroca;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

import java.util.Vector;

public class MicVerificaTransCancAnulaDevTroca extends MicroOperacao
{
    public int processa (Componente componente, EventoTransicaoEstado et,
                         ParametroMacroOperacao pmo) throws ExcecaoNaoLocal
    {
        ControladorPerifericos ctr = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) ctr.getCmos();
        Vector valesTroca = cmos.getValesTroca();

        // Without a list, a single voucher already set in CMOS still yields 1.
        if (valesTroca == null || valesTroca.size() == 0)
            if (cmos.getValeTroca() == null)
                return 2;
            else
                return 1;

        if (cmos.getQuantidadeValesTroca() == valesTroca.size())
            return 1;

        int qtdProcessada = cmos.getQuantidadeValesTroca();
        ValeTroca vt = null;

        try
        {
            // With 3 vouchers and a count of 1, index 1 is loaded and the count becomes 2. A count
            // outside the list makes get throw, which is answered with 2.
            vt = (ValeTroca) valesTroca.get(qtdProcessada);
        }
        catch (Exception e)
        {
            return 2;
        }

        if (cmos.getQuantidadeValesTroca() < valesTroca.size())
        {
            cmos.setChaveTransOri(vt.getChaveTransacao());
            cmos.setValeTroca(vt);
            qtdProcessada += 1;
            cmos.setQuantidadeValesTroca(qtdProcessada);
            return 0;
        }
        else
        {
            cmos.setQuantidadeValesTroca(0);
            return 0;
        }
    }
}
