/*
 * Asks the system utility to power off the machine. Both a false result and an
 * ExcecaoBibliotecaNaoCarregada are reported through componente.trataExcecaoMic with the PDV136
 * code, and the method returns 0 in every case.
 */
package com.fensaro.oper;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroSistema;
import com.fensaro.util.ExcecaoBibliotecaNaoCarregada;
import com.fensaro.util.SystemUtil;

/**
 * Desliga o equipamento.
 */
public class MicPowerOff extends MicroOperacao
{

    /**
     * Error code attached to both failure reports, so a failed power-off and an unloaded library
     * share the same code.
     */
    private static final String ERRO_BIBLIO = "PDV136";

    public final int processa(Componente componente,
                              EventoTransicaoEstado evento,
                              ParametroMacroOperacao macroOperacao)
    {
        componente.getPerifericos();

        try
        {
            // A false return means the power-off request failed; a fresh Exception is built only
            // to fill the error transaction.
            if (!SystemUtil.powerOff())
            {
                TransacaoErroSistema transacaoErro = TransacaoErroSistema.getTransacao(
                        "Erro no power off", new Exception(), componente
                                .getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() },
                        getNumeroTransacao(componente), componente
                                .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,ERRO_BIBLIO);
            }
        }
        catch (ExcecaoBibliotecaNaoCarregada e)
        {
            // Raised when the system library behind SystemUtil is not loaded; the caught exception
            // itself is passed into the error transaction.
            TransacaoErroSistema transacaoErro = TransacaoErroSistema
                    .getTransacao("Erro em uma biblioteca do sistema", e,
                            componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() },
                            getNumeroTransacao(componente), componente
                                    .getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,ERRO_BIBLIO);
        }
        // Returns 0 whether the power-off succeeded or an error was reported.
        return 0;
    }
}
