/*
 * Prepares and shows the "dadosinventariomb" inventory data screen. processa first stores the
 * "LAYOUT_INVENTARIO" general parameter as the label layout in the component's CMOS manager. It
 * then looks up nine dictionary fields, puts the four caption texts from MensagensPDV into
 * MB_CAMPO1 to MB_CAMPO4, blanks the five input fields, and lets preencheDicionario fill the rest
 * with no product. It returns 1 if the layout can't be read or stored, 2 if a field is missing,
 * and 0 after the screen is shown.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;

public class MicExibeTelaDadosInventario extends MicTelasMB {
    public int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) {

        Dicionario dicionario = ((MataBurro) componente).getDicionario();

        // Inventory uses the MB-specific CMOS manager, which receives the label layout set below.
        GerenciadorCMOSMB gCmos = (GerenciadorCMOSMB) componente.getPerifericos().getCmos();

        
        CampoCompleto cCampo1 = null;
        CampoCompleto cCampo2 = null;
        CampoCompleto cCampo3 = null;
        CampoCompleto cCampo4 = null;
        CampoCompleto cLocalImpr = null;
        CampoCompleto cPontoContagem = null;
        CampoCompleto cPontoInicial = null;
        CampoCompleto cPontoFinal = null;
        CampoCompleto cCodLayout = null;
        
        String layoutPadrao = "";
        
        // Any exception from reading or storing the layout ends the step with return 1 and the
        // generic "MB12" message, before the dictionary is touched; no error transaction is built,
        // so null is passed.
        try {
            layoutPadrao = ParametrosGeraisPDV.getDescricao("LAYOUT_INVENTARIO");
            gCmos.setLayoutEtiquetas(layoutPadrao);
        } catch (Exception ex) {
            componente.trataExcecaoMic(null, MensagensPDV.getDescricao("MB12"));
            return 1;
        }
        // The layout is stored before these lookups, so it stays set in CMOS even if a field is
        // missing and 2 is returned.
        try {
            cCampo1 = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_CAMPO1");
            cCampo2 = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_CAMPO2");
            cCampo3 = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_CAMPO3");
            cCampo4 = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_CAMPO4");
            cLocalImpr = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("COD_LOCAL");
            cPontoContagem = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("COD_PONTO");
            cPontoInicial = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("PONTO_INICIAL");
            cPontoFinal = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("PONTO_FINAL");
            // All nine lookups run before any value is set, so a missing field aborts the step
            // with nothing written by this block.
            cCodLayout = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("COD_LAYOUT_ETIQ");
            
            ((CampoDisplay) cCampo1).setValorAtual(MensagensPDV.getDescricao(CAMPO1));
            ((CampoDisplay) cCampo2).setValorAtual(MensagensPDV.getDescricao(CAMPO2));
            ((CampoDisplay) cCampo3).setValorAtual(MensagensPDV.getDescricao(CAMPO3));
            ((CampoDisplay) cCampo4).setValorAtual(MensagensPDV.getDescricao(CAMPO4));
            ((CampoDisplay) cLocalImpr).setValorAtual("");
            ((CampoDisplay) cPontoContagem).setValorAtual("");
            ((CampoDisplay) cPontoInicial).setValorAtual("");
            ((CampoDisplay) cPontoFinal).setValorAtual("");
            ((CampoDisplay) cCodLayout).setValorAtual("");
            
            // No product is passed, unlike the product-data step; the five input fields were
            // blanked just above, so they start empty each time this screen is shown.
            preencheDicionario(dicionario, null, componente);
        } catch (ExcecaoCampoNaoEncontrado e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "MB02");
            return 2;
        }
        exibeTela("dadosinventariomb", componente);
        return 0;
    }

    /**
     * Keys, not texts: MensagensPDV.getDescricao turns each one into the caption shown in
     * MB_CAMPO1 to MB_CAMPO4.
     */
    private static String CAMPO1 = "CAMPO1_TELA_DADOS_INV";

    private static String CAMPO2 = "CAMPO2_TELA_DADOS_INV";

    private static String CAMPO3 = "CAMPO3_TELA_DADOS_INV";
    
    private static String CAMPO4 = "CAMPO4_TELA_DADOS_INV";
}
