package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Esta classe é responsável por colocar o operador na tela de entrada de operador. É responsável
 * pelo tratamento da entrada do código de operador.
 * 
 */
public class MicTelaEntradaOperador extends MicroOperacao
{

    /** Constante que indica o campo dicionario NOME_OPER */
    private static final String NOME_OPER = "NOME_OPER";

    /** Constante que indica o campo dicionario MSG_AGUARDO */
    private static final String MSG_AGUARDO = "MSG_AGUARDO";

    /** Número do campo ENT_OPERADOR */
    private static final String ENT_OPERADOR = "PO01";

    /** Número do campo EM_ANDAMENTO */
    private static final String EM_ANDAMENTO = "PO02";

    /**
     * Método que recebe o evento e processa o mesmo. Prepara a tela e o Teclado para aceitar as
     * teclas apropriadas.
     */
    // 1=True,0=False
    public final int processa(Componente componente, EventoTransicaoEstado evento,
        ParametroMacroOperacao macroOperacao)
    {
        PDV pdv = null;
        ControladorPerifericos control = componente.getPerifericos();
        // The cast happens outside any try block, so a CMOS of another type throws
        // ClassCastException out of processa.
        GerenciadorCMOS ger = (GerenciadorCMOS) control.getCmos();
        try
        {
            // A CMOS failure here is reported but processing continues to the screen setup.
            ger.setConfirmaOperacao(true);
            
            // Reseta o vetor de operadores com lançamentos com autorização automática.
            ger.zeraLoginsAuditoriaValidados();
            
        }
        catch (ExcecaoNaoLocal e)
        {
            TransacaoErroPerifericos transacaoErro =
                TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente
                    .getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                    componente.getNumeroTransacao(), componente.getConfiguracao()
                        .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            // Trata a Exceção MicroOperação.
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
        }

        try
        {
            // The cast is checked only after the CMOS state has been changed above.
            pdv = (PDV) componente;
        }
        catch (ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                    this.getNumeroTransacao(componente), componente.getConfiguracao()
                        .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            // Trata a Exceção MicroOperação.
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
        }

        // Prepara os periféricos para capturar a senha.
        try
        {
            // Chama o método que ativa a senha de operador.
            componente.getPerifericos().ativeSenha(false);
        }
        catch (ExcecaoPerifericos e)
        {
            // If password entry cannot be enabled, the screen is not updated.
            TransacaoErroPerifericos transacaoErro =
                TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
                    componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                    this.getNumeroTransacao(componente), componente.getConfiguracao()
                        .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            // Trata a Exceção em MicroOperação.
            componente.trataExcecaoMic(transacaoErro, "ERRO9");
            return 0;
        }

        // Fields are filled before atualizaTela so the refreshed screen shows the operator entry
        // messages.
        try
        {
            ((CampoCompleto) pdv.getDicionario().getConjuntoCampos().getCampo(NOME_OPER))
                .setValorAtual(MensagensPDV.getDescricao(ENT_OPERADOR));
            ((CampoCompleto) pdv.getDicionario().getConjuntoCampos().getCampo(MSG_AGUARDO))
                .setValorAtual(MensagensPDV.getDescricao(EM_ANDAMENTO));
            /* Prepara a tela para o PDV */
            pdv.getGerenciadorFrames().atualizaTela(pdv.getDicionario());
        }
        catch (ExcecaoLocal e)
        {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e,
                    componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                    this.getNumeroTransacao(componente), componente.getConfiguracao()
                        .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            // Trata a Exceção MicroOperação.
            componente.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_NAO_EXISTE ");
            // The error code passed above contains a trailing space, which is kept as it stands.
            return 0;
        }

        // Encerra a micro operação sinalizando o tratamento de uma
        // transição de estado.
        return 0;
    }
}
