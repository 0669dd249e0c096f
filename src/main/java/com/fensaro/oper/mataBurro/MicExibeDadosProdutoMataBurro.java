/*
 * Fills the screen dictionary with the product held by the component's CMOS manager and shows the
 * "telasolicatadadosmb" screen, returning 0. If a dictionary field is missing, processa instead
 * reports an error transaction under message key "MB02" and returns 2.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;

public class MicExibeDadosProdutoMataBurro extends MicTelasMB {
    public int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) {
        // These casts require the component to be a MataBurro and its CMOS peripheral a
        // GerenciadorCMOS; any other type throws ClassCastException before anything is filled.
        Dicionario dicionario = ((MataBurro) componente).getDicionario();
        GerenciadorCMOS gCmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        Produto prod = gCmos.getProduto();
        try {
            preencheDicionario(dicionario, prod, componente);
        } catch (ExcecaoCampoNaoEncontrado e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            // Unlike the other steps, this one takes the transaction number from the inherited
            // getNumeroTransacao(componente) helper rather than from the component directly.
            componente.trataExcecaoMic(transacaoErro, "MB02");
            return 2;
        }
        // Reached only when preencheDicionario finished without a missing field.
        exibeTela("telasolicatadadosmb", componente);
        return 0;
    }
}
