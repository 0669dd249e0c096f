/*
 * Checks whether the payment currently selected in an order held in the CMOS already has receipt
 * data, and stores the answer as a flag in the CMOS. The order comes from the CMOS order pointer
 * and the payment from the CMOS payment pointer, so both must be set before this step runs. It
 * returns 0 when data exist and 1 when they do not. It returns 2 when the component is not a PDV,
 * a cast fails or the CMOS cannot be written.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

import java.util.Vector;

public class MicVerificaDadosRecebimento extends MicroOperacao
{

    public MicVerificaDadosRecebimento()
    {
    }

    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
        PDV pdv = null;
        ConfPDV configuracao = null;
        try
        {
            // The component must be a PDV with a ConfPDV configuration; otherwise ERRO18 is
            // reported and 2 returned.
            pdv = (PDV)componente;
            configuracao = (ConfPDV)pdv.getConfiguracao();
        }
        catch(ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\341lido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        // The payment pointer is an index into the order's payment vector. A value outside the
        // vector's range makes elementAt throw ArrayIndexOutOfBoundsException.
        GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        PedidoVenda pedido = cmos.getPedidoVenda(cmos.getApontadorPedido());
        Vector pagamentos = pedido.getPagamentos();
        int apontador = cmos.getApontadorPagamentoPedido();
        Recebimento recebimento = null;
        try
        {
            recebimento = ((PagamentoPedido)pagamentos.elementAt(apontador)).getRecebimento();
        }
        catch(ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\341lido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        try
        {
            // A term receipt has data when its list holds at least one entry. With three entries
            // tamanho() is 3, so the flag is set true and 0 returned; an empty list sets it false
            // and returns 1.
            if(recebimento instanceof RecebimentoAPrazo)
                if(((RecebimentoAPrazo)recebimento).getRecebimentos().tamanho() > 0)
                {
                    cmos.existeDadosRecebimento(true);
                    return 0;
                } else
                {
                    cmos.existeDadosRecebimento(false);
                    return 1;
                }
            // Any receipt that is not a term receipt is cast to RecebimentoAVista. It has data
            // when its single entry is not null.
            if(((RecebimentoAVista)recebimento).getRecebimento() != null)
            {
                cmos.existeDadosRecebimento(true);
                return 0;
            } else
            {
                cmos.existeDadosRecebimento(false);
                return 1;
            }
        }
        catch(ExcecaoNaoLocal e)
        {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
        }
        return 2;
    }
}
