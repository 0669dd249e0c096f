/*
 * Checks that the external authorizer can be reached, as a step whose return code picks what
 * happens next: 0 when the check succeeds and 2 on any failure. processa hands the work to
 * verificaConexaoAutorizador. That method shows a waiting message, builds a connector through the
 * inherited inicializaConexao, opens it, sends a ping through the inherited enviaMensagemPing and
 * closes the connection again. Each connection or ping failure shows the same two-part message to
 * the operator. Display faults and close faults are reported through trataExcecaoMic with their
 * error codes.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.StringUtil;

import java.io.InputStream;
import java.io.OutputStream;

public class MicVerificaConexaoAutorizadorExterno extends MicConsultaAutorizadorExterno
{

    public MicVerificaConexaoAutorizadorExterno()
    {
    }

    /**
     * Returns the code from verificaConexaoAutorizador as it is. Only a ClassCastException raised
     * during the check becomes an invalid-data error with code ERRO18 and a return of 2.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
        componente.getPerifericos();
        int retorno = 2;
        try
        {
            retorno = verificaConexaoAutorizador(componente);
            if(retorno == 0)
                return 0;
            return retorno;
        }
        catch(ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\341lido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
        }
        return 2;
    }

    /**
     * Returns 0 only after the ping went through and the connection was closed without error;
     * every other path that completes returns 2. Failures to reach the authorizer are shown to the
     * operator rather than logged as error transactions.
     */
    private int verificaConexaoAutorizador(Componente componente)
    {
        ControladorPerifericos control = componente.getPerifericos();
        try
        {
            // The operator display is cleared and given message PDV83 before any network work
            // starts. A display fault here stops the check with ERRO9 before a connector is even
            // created.
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
        }
        catch(ExcecaoNaoLocal ex)
        {
            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
            return 2;
        }
        InputStream entrada = null;
        OutputStream saida = null;
        ConectorTCPIP conexao = inicializaConexao(componente);
        try
        {
            // A null connector is handled exactly like an authorizer that cannot be reached.
            if(conexao == null)
            {
                control.limpaDisplay("Operador");
                // The TEF11 text is filled out to 20 characters with spaces before PDV216 is
                // appended, so the second message follows a 20-character field on the same line.
                String msg = StringUtil.completaString(MensagensPDV.getDescricao("TEF11"), 20, ' ', false);
                msg = (new StringBuffer(String.valueOf(msg))).append(MensagensPDV.getDescricao("PDV216")).toString();
                control.esperaVolta(msg, "", "");
                return 2;
            }
            try
            {
                // Opens the connection, passing 5000, then takes its input and output streams,
                // which the ping needs.
                conexao.abreConexao(5000);
                entrada = conexao.getFluxoEntrada();
                saida = conexao.getFluxoSaida();
            }
            catch(ExcecaoConexaoNaoEstabelecida e)
            {
                // A partly opened connection is closed before the failure is shown. Any error from
                // closing is ignored so that the operator still gets the failure message.
                try
                {
                    conexao.fechaConexao();
                }
                catch(Throwable e1) { }
                control.limpaDisplay("Operador");
                String msg = StringUtil.completaString(MensagensPDV.getDescricao("TEF11"), 20, ' ', false);
                msg = (new StringBuffer(String.valueOf(msg))).append(MensagensPDV.getDescricao("PDV216")).toString();
                control.esperaVolta(msg, "", "");
                return 2;
            }
            catch(Exception e)
            {
                control.limpaDisplay("Operador");
                String msg = StringUtil.completaString(MensagensPDV.getDescricao("TEF11"), 20, ' ', false);
                msg = (new StringBuffer(String.valueOf(msg))).append(MensagensPDV.getDescricao("PDV216")).toString();
                control.esperaVolta(msg, "", "");
                return 2;
            }
            try
            {
                // enviaMensagemPing signals an authorizer that is off by throwing
                // ExcecaoAutorizadorExternoOff, which leads to the same failure message and a
                // return of 2.
                enviaMensagemPing(componente, entrada, saida);
            }
            catch(ExcecaoAutorizadorExternoOff e)
            {
                control.limpaDisplay("Operador");
                String msg = StringUtil.completaString(MensagensPDV.getDescricao("TEF11"), 20, ' ', false);
                msg = (new StringBuffer(String.valueOf(msg))).append(MensagensPDV.getDescricao("PDV216")).toString();
                control.esperaVolta(msg, "", "");
                return 2;
            }
            try
            {
                // The connection is closed only while estabelecida() reports it open. The check
                // still returns 0 if the connection was already gone after the ping.
                if(conexao.estabelecida())
                    conexao.fechaConexao();
                return 0;
            }
            catch(ExcecaoConexaoNaoEstabelecida e)
            {
                TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunica\347\343o", e, componente.getEstadoMacroOperacao(), new String[] {
                    getClass().getName()
                }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
            }
            return 2;
        }
        catch(ExcecaoNaoLocal ex)
        {
            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
        }
        return 2;
    }
}
