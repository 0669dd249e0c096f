/*
 * Lets the user pick a client from a query browser that searches by name, and writes the picked
 * code into the dictionary field CODIGO_CLIENTE of the AV. The field is looked up before the
 * browser opens, so a missing field fails with ERRO_CAMPO_INEXISTENTE before anything is shown. A
 * returned line with at least two columns supplies the code from column 0, and column 1 is only
 * logged. The method returns 0 whenever a line comes back and 1 when none does. Cast and browser
 * failures return 2 through trataExcecaoMic, with keys ERRO18 and ERRO_DADO_INVALIDO.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;

/**
 * Microoperacao que abre o browser de clientes e grava o codigo do cliente
 * selecionado no dicionario.
 */
public class MicBrowserCliente extends MicroOperacao {

    /**
     * Retorna 0 quando um cliente foi selecionado, 1 quando nenhum foi e 2 em
     * caso de erro.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) {
        CSIDebug.println("MicBrowserCliente::processa -> INICIO");
        AV av = null;
        TransacaoErroDadoInvalido transacaoErro;
        try {
            // A component that is not an AV is reported with message key ERRO18, unlike the other
            // error paths in this method.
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
                    "ERRO18");
            return 2;
        }
        
        // The dictionary is reached through the AV, and the target field is fetched from its field
        // set by the name CODIGO_CLIENTE.
        Dicionario dic = av.getDicionario();
        ConjuntoCampo conj = dic.getConjuntoCampos();
        CampoCompleto cCodigoCliente = null;
       
        try {
            // The field is read as a CampoCompleto here and cast to CampoDisplay when its value is
            // set.
            cCodigoCliente = (CampoCompleto) conj.getCampo("CODIGO_CLIENTE");
        } catch (ExcecaoCampoNaoEncontrado e) {
            CSIDebug.println("MicBrowserCliente::processa -> campo nao encontrado");
            transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Campo do dicionário não encontrado", e, componente
                            .getEstadoMacroOperacao(),
                    new String[] { getClass().getName() },
                    componente.getNumeroTransacao(), 
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,
                    "ERRO_CAMPO_INEXISTENTE");
            return 2;
        }

        GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();

        InterfaceDataSourceGui cliDataSource = av.getClienteBuscaDados();

        MensagensAV constantes = new MensagensAV();

        InterfaceLine line = null;

        // Name is the only search mode offered, so these arrays each hold one entry: the label key
        // LA_NOME_CLIENTE and the code BUSCA_CLIENTE_POR_NOME.
        String listaOpcoes[] = new String[] {
                constantes.getMsg(
                        LA_NOME_CLIENTE, "") };

        String listaCod[] = new String[] { "BUSCA_CLIENTE_POR_NOME" };

        try {
            CSIBrowserConsulta browserConsulta = new CSIBrowserConsulta(cliDataSource,
                    listaOpcoes, listaCod, constantes);
            // Filtered search and the title are set before play so they apply to the session it
            // runs.
            browserConsulta.setBuscaFiltrada(true);
            browserConsulta.settitulo(constantes.getMsg(TITULO_BROWSER_CLIENTE,
                    ""));
            // play yields the line confirmed by the user, or null when the browser was closed
            // without a choice.
            line = browserConsulta.play(gerFrame.getFrame());
            //retornou aqui se cancelou ou teclou um enter
            CSIDebug.println("MicBrowserCliente::processa -> depois do play");
            if (line != null) {
                //se linha != null, entao aperteu o botao Enter no browser
                
                CSIDebug.println("MicBrowserCliente::processa -> line.getQtdeColunas(): " + line.getQtdeColunas());
                // The code is written only when the line has more than one column. A one-column
                // line writes nothing, yet the method still returns 0 below because the line is
                // not null.
                if (line.getQtdeColunas() > 1 ) {

                    // Column 0 holds the client code stored in the dictionary, and column 1 holds
                    // the name, which is only logged. Both are read as DadoString values.
                    String codigo_vendedor = ((DadoString)line
                                .getDado(0)).getValor();
                    String nome_vendedor = ((DadoString)line
                            .getDado(1)).getValor();
    
                    ((CampoDisplay)cCodigoCliente).setValorAtual(codigo_vendedor);
                    
                    CSIDebug.println("MicBrowserCliente::processa -> codigo_vendedor: " + codigo_vendedor);
                    CSIDebug.println("MicBrowserCliente::processa -> nome_vendedor: " + nome_vendedor);
                    
                } else {
                    CSIDebug.println("MicBrowserCliente::processa -> num col < 2");
                    
                }

            } else {
                CSIDebug.println("MicBrowserCliente::processa -> Line = null ( Nenhum item selecionado )");
               
            }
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
        // The result depends only on whether a line came back, not on whether the code was
        // written.
        if (line != null) {
            
            CSIDebug.println("MicBrowserCliente::processa -> selecionou linhas ( Vou retornar DEFAULT )");
            
            return 0;
        }
        
        CSIDebug.println("MicBrowserCliente::processa -> nao selecionou linhas ( vou retornar DEFAULT )");
        return 1;
      
    }

    /**
     * Message keys for the name search label and the browser title. They are static and
     * initialised when the class loads, so processa can rely on them.
     */
    private static String LA_NOME_CLIENTE = "LA_NOME_CLIENTE";
    
    private static String TITULO_BROWSER_CLIENTE = "TITULO_BROWSER_CLIENTE";
    
}
