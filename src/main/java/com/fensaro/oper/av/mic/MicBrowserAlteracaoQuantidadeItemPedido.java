/*
 * Opens a filtered query browser over order items, for changing an item's quantity, with three
 * search modes: description, automation code and external code. A line the user picks is stored in
 * the AV CMOS through setLinha, for later steps to use, and the method returns 0. Closing without
 * a pick returns 1. A component that is not an AV, or an ExcecaoLocal while building or running
 * the browser, is reported through trataExcecaoMic with key ERRO_DADO_INVALIDO and returns 2.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.query.InterfaceLine;

/**
 * Microoperacao que abre o browser de itens do pedido para alteracao de
 * quantidade.
 */
public class MicBrowserAlteracaoQuantidadeItemPedido extends MicroOperacao {

    private static final String LA_NOME_VENDEDOR = "LA_NOME_VENDEDOR";

    /**
     * Message key for the browser window title.
     */
    private static final String TITULO_BROWSER_ALTERACAO_QUANTIDADE_ITEM_PEDIDO = "TITULO_BROWSER_ALTERACAO_QUANTIDADE_ITEM_PEDIDO";

    /**
     * Message keys for the labels of the search options offered in the browser.
     */
    private static final String LA_COD_AUTOMACAO = "LA_COD_AUTOMACAO";

    private static final String LA_COD_EXTERNO = "LA_COD_EXTERNO";

    private static final String LA_DESC_PROD = "LA_DESC_PROD";

    /**
     * Retorna 0 quando um item foi selecionado, 1 quando nenhum foi e 2 em
     * caso de erro.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) {

        AV av = null;
        TransacaoErroDadoInvalido transacaoErro;
        // The cast is checked first because every later step needs AV methods. On failure the
        // error transaction carries a new ExcecaoObjetoInvalido, not the ClassCastException.
        try {
            av = (AV) componente;
        } catch (ClassCastException e) {
            
            transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido", new ExcecaoObjetoInvalido(), componente
                            .getEstadoMacroOperacao(),
                    new String[] { getClass().getName() },
                    componente.getNumeroTransacao(), 
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,
                    "ERRO_DADO_INVALIDO");
            return 2;
        }
        
        GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();
        GerenciadorCMOSAv cmos = (GerenciadorCMOSAv) componente.getPerifericos().getCmos();
        
        av.getDicionario();

        InterfaceLine line = null;
        InterfaceDataSourceGui cliDataSource = av.getClienteBuscaDados();
        MensagensAV constantesAV = new MensagensAV();
        // The labels and the search codes below list the three modes in the same order:
        // description, automation code, external code.
        String listaOpcoes[] = new String[] { constantesAV.getMsg(LA_DESC_PROD, ""),
                constantesAV.getMsg(LA_COD_AUTOMACAO, ""),
                constantesAV.getMsg(LA_COD_EXTERNO, "") };

        String listaCod[] = new String[] { "BUSCA_ITEM_PEDIDO_POR_DESCRICAO",
                "BUSCA_ITEM_PEDIDO_POR_COD_AUTOMACAO",
                "BUSCA_ITEM_PEDIDO_POR_COD_EXTERNO" };

        try {
            CSIBrowserConsulta browserConsulta = new CSIBrowserConsulta(cliDataSource,
                    listaOpcoes, listaCod, constantesAV);
            // Filtered search is switched on before play, so it applies to the browser session
            // that play runs.
            browserConsulta.setBuscaFiltrada(true);
            browserConsulta.settitulo(constantesAV.getMsg(TITULO_BROWSER_ALTERACAO_QUANTIDADE_ITEM_PEDIDO,
                    ""));
            // play receives the frame from the frame manager and yields the chosen line, or null
            // when none was chosen.
            line = browserConsulta.play(gerFrame.getFrame());

            if (line != null) {

                // The selected line is kept in the CMOS, where it outlives this microoperation.
                cmos.setLinha(line);
                return 0;
            }
            return 1;
        } catch (ExcecaoLocal e){

            transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Dado inválido", new ExcecaoObjetoInvalido(), componente
                            .getEstadoMacroOperacao(),
                    new String[] { getClass().getName() },
                    componente.getNumeroTransacao(), 
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,
                    "ERRO_DADO_INVALIDO");
            return 2;
            
        }

    }
}
