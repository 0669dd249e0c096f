/*
 * Finds the payment picked by the CMOS pointers (the current order, then the payment inside that
 * order), looks up its payment plan and receipt form in the product database, and writes the plan,
 * the form and the payment's receipt into the next CMOS receipt slot. Each database lookup runs
 * inside its own begin/commit pair on the product database, and each CMOS write is checked
 * separately. Every handled failure is passed to trataExcecaoMic with a message code, and the
 * method then returns 2; success returns 0. The order's payments vector and both pointers must
 * already be set before this runs.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 * Descrição:<br>
 * <p>
 * Classe responsável por colocar o plano pagamento e a forma do pagamento do pagamento do pedido indicado pelo
 * apontador, e o recebimento desse pagamento, no CMOS.
 */
public class MicColocaRecebimentoPedidoCmos extends MicroOperacao
{

    /**
     * Works in order: plan lookup and write, then form lookup, then form and receipt write. A
     * failure after the plan write leaves the plan already stored in the CMOS.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {

        PDV pdv = null;
        // Only checks that the component is a PDV with a ConfPDV configuration; the configuration
        // value itself is not used afterwards.
        try
        // Cast de Componente
        {
            pdv = (PDV) componente;
            ConfPDV configuracao = (ConfPDV) pdv.getConfiguracao();
        }
        catch (ClassCastException ccx)
        {// Verifica o cast
            // A component that is not a PDV is reported as invalid data (ERRO18), and the method
            // returns 2 before anything is read from or written to the CMOS.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");// ERRO18
            return 2;
        }

        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

        // The order pointer picks which stored sale order is worked on.
        PedidoVenda pedido = cmos.getPedidoVenda(cmos.getApontadorPedido());

        Vector pagamentos = pedido.getPagamentos();
        // The payment pointer must be a valid index into the payments vector; Vector.elementAt
        // throws ArrayIndexOutOfBoundsException otherwise, and no handler here catches it.
        PagamentoPedido pp = (PagamentoPedido) pagamentos.elementAt(cmos.getApontadorPagamentoPedido());
        PlanoPagamento plano = null;

        // The plan key comes from the plan recorded in the payment's receipt, not from any current
        // CMOS plan.
        ChaveInteira chave = new ChaveInteira(pp.getRecebimento().getPlanoUtilizado());
        // Acessar as interfaces de aparelho via concentrador de cadastros do PDV
        ConcentradorCadastrosComponente ccc = componente.getConcentradorCadastros();
        try
        {
            // The lookup sits between beginTransaction and commitTransaction so that a failed
            // lookup can be rolled back.
            ccc.getCadastroBancoProdutos().beginTransaction(6);
            plano = ccc.getCadastroPlanoPagamento().busca(chave);
            ccc.getCadastroBancoProdutos().commitTransaction();
        }
        catch (ExcecaoLocal excecaoLocal)
        {
            // Rollback errors are swallowed, so the lookup error is the one that gets reported.
            try
            {
                ccc.getCadastroBancoProdutos().rollbackTransaction();
            }
            catch (Exception exception)
            {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos", excecaoLocal, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            // Unlike the form lookup below, these handlers do not return. Execution goes on to
            // setPlanoPagamento with plano still null if busca did not complete.
            componente.trataExcecaoMic(transacaoErro, "ERRO12");// ERRO12
        }
        catch (ExcecaoNaoLocal excecaoNaoLocal)
        {
            try
            {
                ccc.getCadastroBancoProdutos().rollbackTransaction();
            }
            catch (Exception exception)
            {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos", excecaoNaoLocal, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");// ERRO12
        }
        try
        {
            // A CMOS write failure is reported as a peripheral error (ERRO3) and ends the method
            // with 2.
            cmos.setPlanoPagamento(plano);
        }
        catch (ExcecaoNaoLocal exn)
        {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                    .getTransacao("Erro ocorrido na CMOS", exn, componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
                                    .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 2;

        }
        // Reads the receipt again through the same payment pointer, so it is the receipt of the
        // payment handled above as long as the pointer has not moved.
        Recebimento recebimento = ((PagamentoPedido) pagamentos.elementAt(cmos.getApontadorPagamentoPedido())).getRecebimento();
        FormasRecebimento forma = null;
        try
        {
            // The form key is the receipt's associated form, cast to ChaveInteira. Here lookup
            // failures return 2, so neither the form nor the receipt reaches the CMOS.
            componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(7);
            forma = componente.getConcentradorCadastros().getCadastroFormasRecebimento().busca(
                    (ChaveInteira) recebimento.getFormaRecebimentoAssociada());
            componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
        }
        catch (ExcecaoLocal excecaoLocal)
        {
            try
            {
                componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            }
            catch (ExcecaoLocal exceptionRollBack)
            {
            }
            // The caught exception is attached to the error transaction, so the handler receives
            // the real database cause.
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos", excecaoLocal, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");// ERRO12
            return 2;
        }
        catch (ExcecaoNaoLocal excecaoNaoLocal)
        {
            try
            {
                componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            }
            catch (ExcecaoLocal exceptionRollBack)
            {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos", excecaoNaoLocal, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");// ERRO12
            return 2;
        }
        try
        {
            cmos.setForma(forma);
            // Writes into the slot after the current count. For example, with 3 receipts recorded
            // the receipt goes to slot 4. This call does not change the count itself.
            cmos.setRecebimento(cmos.getNumRecebimento() + 1, recebimento);
        }
        catch (ExcecaoNaoLocal exn)
        {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                    .getTransacao("Erro ocorrido na CMOS", exn, componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
                                    .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 2;
        }
        // Reads back the same slot (count + 1) to log the stored receipt's form.
        CSIDebug.println("FORMA DE RECEB: "
                + cmos.getRecebimento(cmos.getNumRecebimento() + 1).getFormaRecebimentoAssociada());

        // 0 means plan, form and receipt are all stored in the CMOS.
        return 0;
    }

}
