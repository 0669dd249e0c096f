/*
 * Resolves the receipt macro-operation for this PDV and runs the inherited concatena flow with it.
 * processa checks that the component is a PDV with a ConfPDV configuration. It then takes the
 * macro-operation key for the PDV's component type from the CMOS getForma data and loads the
 * MacroOperacao from the events registry inside an operations-database transaction. Each failure
 * builds an error transaction, passes it to trataExcecaoMic with a message code and returns 2.
 * Success returns whatever concatena returns.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Microoperação que executará o método concatena de MicConcatenaFluxo mas tendo
 * especificamente recebimento como macro-operação.
 */

public class MicConcatenaFluxoRecebimento extends MicConcatenaFluxo {
    /**
     * The stages must run in this order, because each one feeds the next: the PDV cast gives the
     * key lookup its component type, and the key gives the database lookup its argument. Every
     * failing stage returns at once, so a later stage never sees a null pdv, chaveMac or mac.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) {

        // Controle das validações numa configuração em um PDV.
        PDV pdv = null;
        try {
            pdv = (PDV) componente;
            // The configuration cast must succeed too. A configuration that is not a ConfPDV ends
            // in the same ClassCastException branch and the same ERRO18 report as a component that
            // is not a PDV.
            ConfPDV confPOS = (ConfPDV) pdv.getConfiguracao();
        } catch (ClassCastException exc) {
            // The error records the macro-operation state, this class name, the transaction
            // number, the component number and the store code, so trataExcecaoMic can tell which
            // PDV and store failed.
            TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        GerenciadorCMOS cmos = (GerenciadorCMOS) componente
                .getPerifericos().getCmos();
        Chave chaveMac = null;
        MacroOperacao mac = null;
        try {
            // The key comes from the getForma data rather than getPlanoPagamento, which is the
            // only lookup difference from MicConcatenaFluxoPlano. A component type with no entry
            // raises ExcecaoObjetoInexistente and ends in ERRO18.
            chaveMac = cmos.getForma().buscaMacroOperacao(pdv.getTipoComponente());
        } catch (ExcecaoObjetoInexistente e) {
            TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao(
                    "Objeto inexistente",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        // Only a lookup that succeeds reaches commitTransaction. A local or non-local failure is
        // rolled back before it is reported, so the transaction opened here never stays open on
        // these paths.
        try {
            pdv.getConcentradorCadastros().getCadastroBancoOperacoes()
                    .beginTransaction(6);
            mac = (MacroOperacao) pdv.getConcentradorCadastros()
                    .getCadastroEventos().buscaPDV(
                            (ChaveString) chaveMac);
            pdv.getConcentradorCadastros().getCadastroBancoOperacoes()
                    .commitTransaction();
        } catch (ExcecaoLocal e) {
            // Any error from the rollback itself is ignored, so the report describes the original
            // lookup failure and not the rollback.
            try {
                pdv.getConcentradorCadastros().getCadastroBancoOperacoes()
                        .rollbackTransaction();
            }
            catch (ExcecaoLocal excecaoLocal) {
            }

            TransacaoErroBd transacaoErro = (TransacaoErroBd) TransacaoErroBd
                    .getTransacao(
                            "Erro no acesso ao banco de operacoes",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() },
                            getNumeroTransacao(componente),
                            componente.getConfiguracao()
                                    .getNumeroComponente(),
                            componente.getConfiguracao()
                                    .getCodigoLoja());
            // Database failures here report ERRO16 with an "operacoes" message, while
            // MicConcatenaFluxoPlano reports ERRO12 for the same kind of failure.
            componente.trataExcecaoMic(transacaoErro, "ERRO16");
            return 2;
        } catch (ExcecaoNaoLocal e) {
            // A non-local failure gets the same rollback, message and ERRO16 code as a local one.
            try {
                pdv.getConcentradorCadastros().getCadastroBancoOperacoes()
                        .rollbackTransaction();
            }
            catch (ExcecaoLocal excecaoLocal) {
            }

            TransacaoErroBd transacaoErro = (TransacaoErroBd) TransacaoErroBd
                    .getTransacao(
                            "Erro no acesso ao banco de operacoes",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() },
                            getNumeroTransacao(componente),
                            componente.getConfiguracao()
                                    .getNumeroComponente(),
                            componente.getConfiguracao()
                                    .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO16");
            return 2;
        }

        try {
            // The status from concatena is returned unchanged to the caller of processa.
            return super.concatena((MacroOperacao) mac, componente, evento,
                    macroOperacao);
        } catch (ExcecaoNaoLocal e) {
            // A non-local failure inside concatena is reported with the inherited generic
            // transaction and message code instead of an error built in this class.
            componente.trataExcecaoMic(transacaoErroGenerico,
                    codigoMensagemGenerico);
            return 2;
        }
    }
}
