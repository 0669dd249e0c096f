/*
 * Asks a remote service for the exchange parameters of the current store and installs the answer
 * in the shared GerenciadorParametros instance. processa chooses the store code, writes a message
 * on the operator display and then delegates to enviaConsultaRegimeEspecial. A display failure is
 * reported as ERRO9 but does not stop the query. enviaConsultaRegimeEspecial sends one synchronous
 * request to the address and port configured for transaction upload and waits up to the configured
 * timeout. It turns the outcome into the micro-operation result: 0 when parameters were received
 * and stored, 1 when no reply came, and 2 for a reported error, a reply with neither error nor
 * data, or any exception.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mensagens.valeTroca.MensagemConsultaParametrosTroca;
import com.fensaro.info.mensagens.valeTroca.MensagemRespostaConsultaParametrosTroca;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.valeTroca.DadosParametrosTroca;
import com.fensaro.info.valeTroca.ParametrosTroca;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

public class MicConsultaParametrosTroca extends MicroOperacao {
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		
		CSIDebug.println("MicConsultaParametrosTroca :: inicio processa()");
		
		int resultadoMIC = 0;
		
		ControladorPerifericos perifericos = componente.getPerifericos();
		GerenciadorCMOSComponente cmos = perifericos.getCmos();
		ControladorPerifericos control = componente.getPerifericos();
		String numeroLoja = null;
		
		
		// The store code comes from the store record held in the CMOS when one is loaded, and
		// otherwise falls back to the component's configuration.
		Loja loja = (Loja)cmos.getLoja();
		if (loja != null) {
			numeroLoja = loja.getCodigo();
		}
		else {
			numeroLoja = componente.getConfiguracao().getCodigoLoja();
		}
		
		// Display errors are only reported here; execution continues to the query either way.
		try {
	    	// limpa o display do operador
	    	control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"",0,0);
	    } catch (ExcecaoNaoLocal erro) {
	    	CSIDebug.println("MicConsultaParametrosTroca :: erro processa() :: erro ao imprimir mensagem no display do operador");
			TransacaoErroPerifericos transacaoErroUm =
				TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
										  erro,
										  componente.getEstadoMacroOperacao(),
										  new String[]{this.getClass().getName()},
										  this.getNumeroTransacao(componente),
										  componente.getConfiguracao().getNumeroComponente(),
										  componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
	    }
		
		// The query's result code becomes the micro-operation's result unchanged.
		resultadoMIC = this.enviaConsultaRegimeEspecial(cmos, numeroLoja);
		
		return resultadoMIC;
	}
	
	/**
	 * Sends the query for numeroLoja and maps the reply to 0, 1 or 2. It never throws, because
	 * every exception is caught and turned into 2.
	 */
	public int enviaConsultaRegimeEspecial(GerenciadorCMOSComponente cmos, String numeroLoja) {
		int resultadoMIC = 0;
		
		try {
			// Destination address and port are the ones configured for transaction upload, read as
			// strings on every call.
			String ip = ParametrosUploadTransacao.getDescricao("IP");
			String porta = ParametrosUploadTransacao.getDescricao("PORTA");
			Servico servico    = new Servico(new Host(ip), porta);
			
			MensagemConsultaParametrosTroca mensagemConsulta = new MensagemConsultaParametrosTroca(numeroLoja);

			// The timeout is parsed from a string parameter. A missing or non-numeric value throws
			// here, which the generic catch below turns into 2.
			long timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_CONSULTA"));

			MensagemRespostaConsultaParametrosTroca mensagemResposta;
			// Blocking call. A reply of any other message type fails this cast and also ends as 2
			// through the generic catch.
			mensagemResposta = (MensagemRespostaConsultaParametrosTroca) SyncEnviaMensagem.enviaMensagemImediata(mensagemConsulta, servico, timeout);
			// No reply is the only case that yields 1, which keeps it apart from errors (2) for
			// the state machine.
			if (mensagemResposta == null) {
				CSIDebug.println("MicConsultaParametrosTroca :: processa() :: mensagem de resposta nula");
				resultadoMIC = 1;
			}
			else if (mensagemResposta.getExcecaoOcorrida() != null) {
				InformeExcecao erro = mensagemResposta.getExcecaoOcorrida();
				CSIDebug.println("MicConsultaParametrosTroca :: processa() :: erro na consulta :: " + erro.getNomeExcecao());
				resultadoMIC = 2;
			}
			else if (mensagemResposta.getDadosParametrosTroca() != null) {
				DadosParametrosTroca dados = mensagemResposta.getDadosParametrosTroca();
				ParametrosTroca parametrosTroca = new ParametrosTroca(dados);
				CSIDebug.println("MicConsultaParametrosTroca :: parametrosTroca.getNumDiasCicloTroca() :: " + parametrosTroca.getNumDiasCicloTroca());
				CSIDebug.println("MicConsultaParametrosTroca :: parametrosTroca.getNumMaxTrocasClientePeriodo() :: " + parametrosTroca.getNumMaxTrocasClientePeriodo());
				CSIDebug.println("MicConsultaParametrosTroca :: parametrosTroca.getQtdMaxDiasTroca() :: " + parametrosTroca.getQtdMaxDiasTroca());
				CSIDebug.println("MicConsultaParametrosTroca :: parametrosTroca.getNumDiasConsultaValeTroca() :: " + parametrosTroca.getNumDiasConsultaValeTroca());
				
				GerenciadorParametros.getMyInstance().setParametrosTroca(parametrosTroca);
				
			}
			else {
				CSIDebug.println("MicConsultaParametrosTroca :: processa() :: erro inesperado");
				resultadoMIC = 2;
			}
		}
		catch (ExcecaoLocal erro) {
			CSIDebug.println("MicConsultaParametrosTroca :: erro processa() :: " + erro);
			resultadoMIC = 2;
		}
		catch (Exception erro) {
			CSIDebug.println("MicConsultaParametrosTroca :: erro processa() :: " + erro);
			resultadoMIC = 2;
		}

		CSIDebug.println("MicConsultaParametrosTroca :: fim processa()");
		
		return resultadoMIC;
	}
}
