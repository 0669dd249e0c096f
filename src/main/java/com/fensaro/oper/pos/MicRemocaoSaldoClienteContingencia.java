/*
 * Sends one synchronous request to a consultation server, built from the customer identification
 * held in the CMOS with 3 as the operation value. The server address, port and timeout are read
 * from general PDV parameters before the message is built. It returns 0 once the send returns. It
 * returns 1 when the component is not a PDV or the CMOS is not a GerenciadorCMOS. It returns 2
 * after an invalid-parameter, send or timeout failure has been turned into an error transaction
 * and passed to the component's exception handler.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.clienteCrediario.MensagemConsultaLimiteVendaClienteCrediario;
import com.fensaro.info.mensagens.clienteCrediario.RespostaConsultaLimiteVendaClienteCrediario;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

/**
 *  Envia ao servidor de consulta a mensagem de inclusão do cliente
 *  identificado na CMOS.
 */
public class MicRemocaoSaldoClienteContingencia extends MicroOperacao{
	
	@Override
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao parametroMicroOperacao){
		CSIDebug.println("MicRemocaoSaldoClienteContingencia::processa() - INICIO");
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		Servico servicoConsulta = null;
		MensagemConsultaLimiteVendaClienteCrediario mensagemSolicitacao = null;
		RespostaConsultaLimiteVendaClienteCrediario respostaSolicitacao = null;
		ControladorPerifericos control = componente.getPerifericos();
		try {
			// Both casts share one try, so either mismatch is reported with code ERRO18 and
			// returns 1. The failures caught later return 2 instead.
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch(ClassCastException e){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()}, componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}
		try {
			// Address and port are taken as raw parameter strings; an ExcecaoParametroInvalido
			// raised anywhere in this block is reported as invalid data and returns 2.
			String ipServidorConsulta = ParametrosGeraisPDV.getDescricao("IP_SERVIDOR_CONSULTA");
			String portaServidorConsulta = ParametrosGeraisPDV.getDescricao("PORTA_SERVIDOR_CONSULTA");
			Host hostServicoConsuta = new Host(ipServidorConsulta);
			servicoConsulta = new Servico(hostServicoConsuta, portaServidorConsulta);

			// 5000 is the fallback: if the TIMEOUT parameter is missing or not a whole number, any
			// exception from the parse is caught and logged, and this default is kept.
			int timeout = 5000;
			try{
				timeout = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIMEOUT"));
			}catch(Exception e){
				CSIDebug.println("MicRemocaoSaldoClienteContingencia.processa() - Parametro de timeout invalido");
				CSIDebug.println("MicRemocaoSaldoClienteContingencia.processa() - "+timeout);
			}
			// The same value 3 is passed to the constructor and then set again as the operation
			// type.
			int incluirCliente = 3;
			mensagemSolicitacao = new MensagemConsultaLimiteVendaClienteCrediario(cmos.getIdentificacaoCliente(), incluirCliente);
			mensagemSolicitacao.setTipoOpearacao(3);
            // Blocks until the server answers or the timeout elapses. A send failure and a timeout
            // both end in the communication-error handlers below.
            respostaSolicitacao = (RespostaConsultaLimiteVendaClienteCrediario) SyncEnviaMensagem.enviaMensagemImediata(mensagemSolicitacao,servicoConsulta, timeout);
			return 0;
        } catch (ExcecaoParametroInvalido erroParametro) {
            // Unlike the cast failure, these handlers pass no error code to trataExcecaoMic, and
            // they take the transaction number from getNumeroTransacao(componente).
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                    erroParametro, componente.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        } catch (ExcecaoErroEnvioMensagem erroEnvio) {
            TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao.getTransacao("Erro de comunicação",
                    erroEnvio,componente.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        } catch (TimeoutException erroTimeout) {
            // The TimeoutException is wrapped in an ExcecaoErroEnvioMensagem, so a timeout is
            // recorded the same way as a send failure.
            TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao.getTransacao("Erro de comunicação",
            		new ExcecaoErroEnvioMensagem(erroTimeout), componente.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }
	}
}
