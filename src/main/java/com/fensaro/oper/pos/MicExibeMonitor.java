/*
 * Shows the item-sale screen for the product just entered on a point-of-sale component. processa
 * reads the current product, its price information, its quantity and the outstanding total from
 * the CMOS manager. It formats the numbers with the store's internationalization parameters and
 * writes them into five display fields of the PDV dictionary. It then shows the "vendaItem" screen
 * with that dictionary and records that screen as the last one shown in the CMOS. Each failure is
 * reported through trataExcecaoMic: a failed cast or a missing field stops the method, a failed
 * display or CMOS write does not, and every path returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

/**
 * Nesta micRoOperacao exibe-se a mensagem Monitor com as informacoes a respeito de um produto que acabou de ser lancado.
 *
 */
public class MicExibeMonitor extends MicroOperacao {

    /**
     * DESC through SUB_TOTAL are the dictionary keys looked up in processa; each must name a field
     * in the PDV dictionary, otherwise ExcecaoCampoNaoEncontrado ends processing before the screen
     * is shown.
     */
    private static final String DESC     = "DESCR_COMP";
    private static final String QUANT    = "QUANTIDADE";
    private static final String UNITARIO = "VAL_UNIT";
    private static final String TOTAL    = "VAL_TOTAL";
    private static final String SUB_TOTAL = "SUB_TOTAL";
    private static final String MENSAGEM1	  = "ENVRP11";

    /**
     * Exibe a tela de monitor com as informacoes do ultimo item lancado.
     *
     * @param componente Componente que possui o CMOS.
     * @param evento Evento que iniciou esta operacao.
     * @param macroOperacao Parametro de macrooperacao de acordo com o esquema de numeracao de macro-operacoes.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

        PDV componentePDV = null;
        GerenciadorCMOS gerenciadorCMOS = null;
        // The peripherals are fetched before the try because the CMOS is reached through them;
        // only the two casts below are guarded.
        ControladorPerifericos controle = componente.getPerifericos();

        // Verifica se o componente e um PDV e obtem referencia ao CMOS.
        try {
            // Both casts must succeed: the component must be a PDV, which supplies the frame
            // manager, dictionary and configuration, and its CMOS must be a GerenciadorCMOS.
            componentePDV = (PDV) componente;
            gerenciadorCMOS = (GerenciadorCMOS) controle.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido(),
                                                                                             componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(),
                                                                                             componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

            // A failed cast is reported as invalid data with code ERRO18, and nothing is shown.
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
        }

        GerenciadorFramesCSI gerFrame = componentePDV.getGerenciadorFrames();
        ParametrosInternacionalizacao inter = componentePDV.getConfiguracao().getParametroInternacionalizacao();

        InformacoesProduto info = null;
        Produto prod            = null;
        String desc = "";

        // The product and its price information come from the current CMOS state, and the compact
        // description is the one displayed.
        prod = gerenciadorCMOS.getProduto();
        desc = prod.getDescricaoCompacta();

        info = gerenciadorCMOS.getInformacoesProduto();
        CSIBigDecimal prUnitario = info.getPrecoUnitario();
        CSIBigDecimal quant      = gerenciadorCMOS.getQuantidade();
        CSIBigDecimal precoTotal = info.getPrecoTotal();

        // The numbers are turned into text using the store's locale rules, because the display
        // fields take strings.
        String sQuant           = inter.numeroToString(quant);
        String sPrecoUnitario   = inter.numeroToString(prUnitario);
        String sPrecoTotal      = inter.numeroToString(precoTotal);

        Dicionario dic                = componentePDV.getDicionario();
        CampoCompleto cQuant          = null;
        CampoCompleto cDesc           = null;
        CampoCompleto cUni		      = null;
        CampoCompleto cTotal          = null;
        CampoCompleto cSubTotal       = null;
        
        String path = ""; 

        //preenche os campos do dicionario com as informacoes corretas DESCRICAO, QUANTIDADE, PRECO E PRECO TOTAL
        try {

            // All five lookups run before any value is set, so a missing key leaves every field
            // unchanged.
            cQuant  = (CampoCompleto) dic.getConjuntoCampos().getCampo(QUANT);
            cDesc   = (CampoCompleto) dic.getConjuntoCampos().getCampo(DESC);
            cUni  	= (CampoCompleto) dic.getConjuntoCampos().getCampo(UNITARIO);
            cTotal  = (CampoCompleto) dic.getConjuntoCampos().getCampo(TOTAL);
            cSubTotal = (CampoCompleto) dic.getConjuntoCampos().getCampo(SUB_TOTAL);

            ((CampoDisplay)cDesc).setValorAtual(desc);
            ((CampoDisplay)cQuant).setValorAtual(sQuant);
            ((CampoDisplay)cUni).setValorAtual(sPrecoUnitario);
            ((CampoDisplay)cTotal).setValorAtual(sPrecoTotal);
            ((CampoDisplay)cSubTotal).setValorAtual(inter.numeroToString(gerenciadorCMOS.getTotalDivida()));

        } catch (ExcecaoCampoNaoEncontrado e) {

            // A missing dictionary field is reported with ERRO18, and the method returns before
            // the screen is shown.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicion\u00e1rio n\u00e3o encontrado", e, componente.getEstadoMacroOperacao(),
                                                                                             new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                                                                                             componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
        }

        try {
            // path is set before the display call, so setUltimaTela below always receives
            // "vendaItem", even when the display fails.
            path = "vendaItem";
            gerFrame.exibeTela(path, dic);
        } catch (ExcecaoLocal e) {

            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                                                                                             componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

            // A display failure is reported but does not end the method, so the last-screen record
            // below is still written.
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
        }

        try {
            // Stores in the CMOS the screen name, the field codes the frame manager reports as
            // used, and the dictionary's field set.
            gerenciadorCMOS.setUltimaTela(path, gerFrame.getCodigoCamposUsados(), dic.getConjuntoCampos());
        } catch (ExcecaoNaoLocal e) {

            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
                                                                        new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                                                                        componente.getConfiguracao().getCodigoLoja());

            // A CMOS write failure is reported as a peripheral error with code ERRO3.
            componente.trataExcecaoMic(transacaoErro, "ERRO3");

        }

        // Returns 0 on every path, including after reported errors.
        return 0;
    }
}
