/*
 * Asks the operator, through message boxes, whether to print the sales order, and builds a
 * RelatorioPedido each time the answer is yes. It asks again while the confirmation question gets
 * its second button. processa only checks that the component is an AssistenteVendas and then calls
 * imprimePedido, which reads the order, messages, configuration and registers through the av
 * field. A missing order, a message lookup failure, a register error or a runtime failure all
 * surface as ExcecaoNaoLocal.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.RelatorioPedido;
import com.fensaro.info.parametrizacoes.ConfAV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.util.CSIDebug;

public class MicImprimeDadosPedido extends MicroOperacao
{
    /**
     * Read by getConstantes and imprimePedido for the order, message manager, configuration,
     * session and registers.
     */
    private AssistenteVendas av;

    /**
     * Used both to request this message in getConstantes and to pick it from the returned
     * collection.
     */
    public static final String MSG_PERG_IMP_PEDIDO = "MSG_PERG_IMP_PEDIDO";

    public static final String MSG_PERG_CONF_IMP_PEDIDO = "MSG_PERG_CONF_IMP_PEDIDO";

    /**
     * Obtem as mensagens internacionalizadas usadas nas perguntas de impressao.
     */
    private ColecaoConstante getConstantes() throws ExcecaoNaoLocal
    {
        try
        {
            CSIDebug.println("MicFimVendaExpressa -> getConstantesFimVenda -> inicio");

            // imprimePedido looks up each of these five codes in the collection returned here.
            String[] codigos =
            {
                "TIT_MSG_PERGUNTA", "LA_BT_SIM", "LA_BT_NAO", MSG_PERG_IMP_PEDIDO, MSG_PERG_CONF_IMP_PEDIDO
            };

            CSIDebug.println("MicFimVendaExpressa -> getConstantesFimVenda -> " + "obtendo " + codigos.length + " constantes");
            ColecaoConstante cte = null;
            cte = av.getInterfaceInternacionalizacao().getMsgs(27, codigos, av.getSessaoComponente());

            CSIDebug.println("MicFimVendaExpressa -> getConstantesFimVenda -> " + cte.tamanho() + "constantes ok");
            return cte;
        }
        catch (RuntimeException e)
        {
            // An unexpected runtime failure becomes a non-local error with MSG_ERRO_PROG.
            throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", e), "MSG_ERRO_PROG");
        }
    }

    /**
     * Pergunta ao operador se deseja imprimir o pedido e gera o relatorio
     * do pedido enquanto a impressao for solicitada.
     */
    private void imprimePedido() throws ExcecaoNaoLocal
    {
        try
        {
            //recupera pedido
            PedidoVenda pv = av.getPedido();

            System.out.println("IMPRIMINDO DADOS DO PEDIDO...");

            //controle de operacão
            if (pv == null)
            {
                // Without an order no question is shown, and the error uses MSG_ERRO_MIC_AV.
                throw new ExcecaoNaoLocal(new ExcecaoLocal("MSG_ERRO_MIC_AV"));
            }

            String msgPerguntaImpressao = null;
            String titPergunta = null;
            String laBoSim = null;
            String laBoNao = null;

            //obtem constantes
            ColecaoConstante cc = getConstantes();

            try
            {
                msgPerguntaImpressao = cc.busca(MSG_PERG_IMP_PEDIDO);
                titPergunta = cc.busca("TIT_MSG_PERGUNTA");
                laBoSim = cc.busca("LA_BT_SIM");
                laBoNao = cc.busca("LA_BT_NAO");

                boolean flagAbilitaMensagens = true;

                while (flagAbilitaMensagens)
                {
                    int resposta = av.getMessageManager().mostraMensagemPergunta(msgPerguntaImpressao, titPergunta, laBoSim, laBoNao);

                    // Button 0 means print; any other answer ends the loop without printing.
                    boolean opcaoBotaoSim = (resposta == 0);

                    if (opcaoBotaoSim)
                    {
                        ConfAV confAV = (ConfAV)av.getConfiguracao();
                        CSIDebug.println("MicFimVendaExpressa -> imprimePedido -> imprimindo pedido ...");
                        // Each of the four register exceptions raised while building the report is
                        // rethrown as ExcecaoNaoLocal with MSG_ERRO_CONSTANTES.
                        try
                        {
                            // o relatorio e gerado na construcao
                            new RelatorioPedido(pv, av.getSessaoComponente().getParametrosInternacionalizacao(), confAV.getImpressora(), confAV.getTamanhoPaginaRelatorios(),
                                            confAV.getFormatacaoRelatorioPedido(), av.getInterfaceInternacionalizacao(), av.getSessaoComponente(), av.getConcentradorCadastros());
                        }
                        catch (ExcecaoCADTransacaoEmAndamento e)
                        {
                            throw new ExcecaoNaoLocal(e, "MSG_ERRO_CONSTANTES");
                        }
                        catch (ExcecaoCADFatal e)
                        {
                            throw new ExcecaoNaoLocal(e, "MSG_ERRO_CONSTANTES");
                        }
                        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
                        {
                            throw new ExcecaoNaoLocal(e, "MSG_ERRO_CONSTANTES");
                        }
                        catch (ExcecaoCADOpcaoInvalida e)
                        {
                            throw new ExcecaoNaoLocal(e, "MSG_ERRO_CONSTANTES");
                        }

                        // The confirmation reuses the same title and buttons as the first
                        // question.
                        msgPerguntaImpressao = cc.busca(MSG_PERG_CONF_IMP_PEDIDO);
                        resposta = av.getMessageManager().mostraMensagemPergunta(msgPerguntaImpressao, titPergunta, laBoSim, laBoNao);

                        // segundo botao na confirmacao: volta a perguntar se deseja imprimir
                        flagAbilitaMensagens = (resposta == 1);
                        if (flagAbilitaMensagens)
                        {
                            // Restores the first question, which the confirmation step overwrote;
                            // without this, the next pass would show the confirmation text again.
                            msgPerguntaImpressao = cc.busca(MSG_PERG_IMP_PEDIDO);
                        }
                    }
                    else
                    {
                        flagAbilitaMensagens = false;
                    }
                }

            }
            catch (ExcecaoObjetoInexistente e)
            {
                //Objeto nao encontrado
                CSIDebug.println("Erro na impressão do pedido = " + e);
                // A failed message lookup is reported as MSG_ERRO_CONSTANTES.
                throw new ExcecaoNaoLocal(e, "MSG_ERRO_CONSTANTES");
            }
        }
        catch (RuntimeException e)
        {
            // Any runtime failure in the flow is reported as MSG_ERRO_PROG.
            throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", e), "MSG_ERRO_PROG");
        }
    }

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
    {
        // Rejects a null component or one that is not an AssistenteVendas before any message is
        // shown.
        if (componente == null || !(componente instanceof AssistenteVendas))
            throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"), "MSG_ERRO_PARAM_MIC");

        imprimePedido();

        // Returns 0 whenever imprimePedido completes, whether or not anything was printed.
        return 0;
    }
}
