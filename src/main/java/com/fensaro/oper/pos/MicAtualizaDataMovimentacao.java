/*
 * Sets the component's movement date to the current date read from the fiscal printer. If the
 * printer read fails, it builds a peripherals error transaction, hands it to the component and
 * returns 2, leaving the movement date unchanged. Otherwise it returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicAtualizaDataMovimentacao extends MicroOperacao {
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control = componente.getPerifericos();
        Data data = null;
        try {
            data = control.getGerenciadorImpressora().getLeituraDataAtual();
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }
        // The printer's date is stored as read, with no comparison against the previous movement
        // date.
        componente.setDataMovimento(data);
        return 0;
    }
}
