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
 * apontador, e o valor do recebimento de uma parcela do saldo do pedido de uma determinada forma em um determinado
 * plano, no CMOS.
 */
public class MicColocaPlanoFormaCmos extends MicroOperacao
{
    /***********************************************************************************************************************
     * O objetivo dessa microoperacao é de pegar o pedido de venda do cmos, e atraves do apontador de pedido, captar o
     * pagamento correto do pedido, para gravar no cmos o plano do pagamento e a forma de recebimento. Este metodo deve
     * ser usado apos montar o vetor de recebimentos do pagamento do pedido em questao, pois utiliza o objeto recebimento
     * do pagamento indexado.
     ***********************************************************************************************************************/

    /**
     * Pega apontador de pagamento do pedido do CMOS e o objeto RecebimentoPedido correspondente e atualiza as informações do
     * recebimento (plano e Forma de pagamento).
     * 
     * @param componente
     *            Refere-se ao componente (PDV).
     * @param evento
     *            Recebe no param o valor do recebimento em centavos.
     * @param macroOperacao
     *            Não é Usado.
     * @return Código do resultado da execução do MIC.
     */

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {

        PDV pdv = null;
        try // Cast de Componente
        {
            // The component must be a PDV whose configuration is a ConfPDV; otherwise the error is
            // reported as ERRO18 and the MIC returns 2.
            pdv = (PDV) componente;
            ConfPDV configuracao = (ConfPDV) pdv.getConfiguracao();
        }
        catch (ClassCastException ccx)
        {// Verifica o cast
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");// ERRO18
            return 2;
        }
        // From here on the PDV cast has succeeded, so every later error path can use componente
        // directly.
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

        pdv.getConfiguracao().getParametroInternacionalizacao();
        pdv.getDataMovimento();

        // The CMOS order pointer selects the order, and the payment pointer selects one entry of
        // its payment vector. Both must already be set, and the receipt vector of that payment
        // built, before this MIC runs.
        PedidoVenda pedido = cmos.getPedidoVenda(cmos.getApontadorPedido());

        Vector pagamentos = pedido.getPagamentos();
        int apontador = cmos.getApontadorPagamentoPedido();
        PlanoPagamento plano = null;
        try
        {
            // An out-of-range payment pointer makes elementAt throw
            // ArrayIndexOutOfBoundsException, which none of the catches below handles.
            PagamentoPedido pagamento = (PagamentoPedido) pagamentos.elementAt(apontador);
            // The plan key comes from the plan recorded on the payment's own receipt, not from any
            // plan the CMOS currently holds.
            ChaveInteira chave = new ChaveInteira(pagamento.getRecebimento().getPlanoUtilizado());
            // Acessar as interfaces de aparelho via concentrador de cadastros do PDV
            ConcentradorCadastrosComponente ccc = componente.getConcentradorCadastros();
            try
            {
                // The plan lookup runs inside a product-bank transaction opened with code 6, and
                // it is committed only when busca returns normally.
                ccc.getCadastroBancoProdutos().beginTransaction(6);
                plano = ccc.getCadastroPlanoPagamento().busca(chave);
                ccc.getCadastroBancoProdutos().commitTransaction();
            }
            catch (ExcecaoLocal excecaoLocal)
            {
                try
                {
                    // A failing rollback is ignored so that the lookup error, not the rollback
                    // error, is the one reported.
                    ccc.getCadastroBancoProdutos().rollbackTransaction();
                }
                catch (Exception exception)
                {
                }
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de produtos", excecaoLocal, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                // There is no return after ERRO12, so the flow goes on to setPlanoPagamento with
                // plano still null.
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
                // Any failure writing to the CMOS is reported as ERRO3 and ends the MIC with 2.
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
            Recebimento recebimento = pagamento.getRecebimento();
            FormasRecebimento forma = null;
            try
            {
                // The form lookup uses transaction code 7. Unlike the plan lookup, a failure here
                // ends the MIC with 2.
                componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(7);
                // The receipt's form key must be a ChaveInteira; any other type raises
                // ClassCastException, which the outer catch reports as ERRO18.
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
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de produtos", new ExcecaoObjetoInvalido(), componente
                                .getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente),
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
                        "Erro no acesso ao banco de produtos", new ExcecaoObjetoInvalido(), componente
                                .getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO12");// ERRO12
                return 2;
            }
            try
            {
                cmos.setForma(forma);
                // The receipt's currency key is stored next to the form so the CMOS knows which
                // currency this part of the balance uses.
                cmos.setMoeda(recebimento.getMoedaUtilizada().getChave()); // Suporte a moedas multiplas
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

            // The gross value is converted to cents as a plain integer string: 12.34 gives "1234",
            // 12.3 gives "1230" and 12 gives "1200".
            String valor = recebimento.getValorBruto().movePointRight(2).toString();
            CSIDebug.println("Valor do recebimento no param: " + valor);

            //Grava o evento de recebimento para possivel complemento. O param deve estar no formato de centavos.
            EventoTransicaoEstado evCmos = cmos.getEventoTransicaoEstado();
            // The CMOS event is read, changed and written back, because the value only persists
            // for a later complement once setEventoTransicaoEstado stores it.
            evCmos.setParam(valor);

            try
            {
                cmos.setEventoTransicaoEstado(evCmos);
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

            // The same cents value is also placed on the incoming event, so the rest of the macro
            // sees it without reading the CMOS.
            evento.setParam(valor);

            // Returns 0 on success; every handled failure returns 2.
            return 0;
        }// Se pegar alguma cast exception
        catch (ClassCastException ccx)
        {// Verifica o cast
            // This catches casts inside the payment block, such as the payment element or the form
            // key.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
                    getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                            .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");// ERRO18
            return 2;
        }

    }// processa

}// public class MicColocaPlanoFormaCmos
