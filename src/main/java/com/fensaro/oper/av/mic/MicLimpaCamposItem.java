/*
 * Clears the current item from an AV sale, first in the CMOS and then on the main screen. processa
 * casts the component and its CMOS, then resets the item, stock table and authorization fields. It
 * looks up seven item fields in the component's dictionary, blanks them and redraws
 * telaprincipalav from that dictionary. Each failure becomes a TransacaoErroDadoInvalido, is
 * reported through the component and ends the step with 2; success returns 0.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIBigDecimal;

/**
* Classe que implementa a micro operação que limpa os dados do item
* no CMOS e na tela principal do AV.
* 
*/
public class MicLimpaCamposItem extends MicroOperacao {
    
    /** Método principal
    */
    public int processa(
    Componente componente,
    EventoTransicaoEstado evento,
    ParametroMacroOperacao macroOperacao) {
        
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOSAv cmos = null;
        AV av = null;
        
        // Both casts share one handler, so a component that is not an AV and a CMOS of the wrong
        // type are reported the same way, with no error key passed to trataExcecaoMic.
        try {
            av = (AV) componente;
            cmos = (GerenciadorCMOSAv) control.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro =
            TransacaoErroDadoInvalido.getTransacao(
                                                   "Cast inválido",
            new ExcecaoObjetoInvalido(),
            componente.getEstadoMacroOperacao(),
            new String[] { getClass().getName()},
            componente.getNumeroTransacao(),
            componente.getConfiguracao().getNumeroComponente(),
            componente.getConfiguracao().getCodigoLoja());
            
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }
        
        // The CMOS is cleared before any dictionary lookup, so if a field turns out to be missing
        // below, the CMOS stays cleared while the screen still shows the old item.
        cmos.setItemPedido(null);
        cmos.setTabelaEstoque(null);
        cmos.setValorAutorizacao(CSIBigDecimal.getZero());
        cmos.setValorPercentualAutorizacao(CSIBigDecimal.getZero());
        cmos.setDescricaoAutorizacao("");
        
        
        Dicionario dic = av.getDicionario();
        GerenciadorFramesCSI gerFrame = av.getGerenciadorFrames();
        ConjuntoCampo conj = dic.getConjuntoCampos();
        CampoCompleto cCodigoProduto = null;
        CampoCompleto cDescricaoProduto = null;
        CampoCompleto cValorUnitarioProduto = null;
        CampoCompleto cCodigoLoja = null;
        CampoCompleto cQuantidade = null;
        CampoCompleto cDesconto = null;
        CampoCompleto cTotalItem = null;
        String VAZIO = "";
        
        try{
            // The lookups run one after another; the first name missing from the dictionary stops
            // them, and no screen field is blanked, since all blanking comes after the seven
            // lookups.
            cCodigoProduto = (CampoCompleto)conj.getCampo("CODIGO_PRODUTO");
            cDescricaoProduto = (CampoCompleto)conj.getCampo("DESCR_COMP");
            cValorUnitarioProduto = (CampoCompleto)conj.getCampo("VAL_UNIT");
            cCodigoLoja = (CampoCompleto)conj.getCampo("LOJA_ITEM_PEDIDO");
            cQuantidade = (CampoCompleto)conj.getCampo("QUANTIDADE");
            cDesconto = (CampoCompleto)conj.getCampo("DESCONTO");
            cTotalItem = (CampoCompleto)conj.getCampo("VAL_TOTAL");
            
            ((CampoDisplay)cCodigoProduto).setValorAtual(VAZIO);
            ((CampoDisplay)cDescricaoProduto).setValorAtual(VAZIO);
            ((CampoDisplay)cValorUnitarioProduto).setValorAtual(VAZIO);
            ((CampoDisplay)cCodigoLoja).setValorAtual(VAZIO);
            ((CampoDisplay)cQuantidade).setValorAtual(VAZIO);
            // Quantity is the only field whose default value is also set to empty, not just its
            // current value.
            cQuantidade.setValorDefault(VAZIO);
            ((CampoDisplay)cDesconto).setValorAtual(VAZIO);
            ((CampoDisplay)cTotalItem).setValorAtual(VAZIO);
            
            // The screen is redrawn only after all seven fields are blanked, so it is drawn once
            // from the fully cleared dictionary.
            gerFrame.exibeTelaInvertida("telaprincipalav", dic);
            return 0;
            
        }catch(ExcecaoCampoNaoEncontrado e) {
            // The transaction is filled from av here, which is the same object as componente once
            // the cast above has succeeded.
            TransacaoErroDadoInvalido transacaoErro =
            TransacaoErroDadoInvalido.getTransacao(
                                                   "Campo do dicionário não encontrado",
            e,
            av.getEstadoMacroOperacao(),
            new String[] { getClass().getName()},
            av.getNumeroTransacao(),
            av.getConfiguracao().getNumeroComponente(),
            av.getConfiguracao().getCodigoLoja());
            
            componente.trataExcecaoMic(
                                       transacaoErro,
            "ERRO_CAMPO_INEXISTENTE");
            return 2;
            
        }catch (ExcecaoLocal e) {
            // Any other ExcecaoLocal raised in the block uses the ERRO_DADO_INVALIDO key instead
            // of ERRO_CAMPO_INEXISTENTE, but it also ends the step with 2.
            TransacaoErroDadoInvalido transacaoErro =
            TransacaoErroDadoInvalido.getTransacao(
                                                   "Dado inválido",
            e,
            av.getEstadoMacroOperacao(),
            new String[] { getClass().getName()},
            av.getNumeroTransacao(),
            av.getConfiguracao().getNumeroComponente(),
            av.getConfiguracao().getCodigoLoja());
            
            componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
            return 2;
        }
    }
}
