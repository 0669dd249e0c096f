/*
 * Sends the reversal confirmation for a sale ("13" message) from the POS to an external authorizer
 * over TCP, as one step of a macro-operation that returns 0, 1 or 2. processa reads the current
 * transaction, state and operation type from the CMOS manager and skips sending in several cases.
 * Otherwise it opens the connection, writes header plus "0" through enviarMensagemEstornoVenda13
 * and reads the reply in recebeRetornoConsultaALTSA. If the connection or exchange fails,
 * exibeMensagemErro either stops the step after telling the operator, or the same message is
 * rebuilt as text and logged for the external system through enviaTransacaoEP. Connection setup,
 * header layout, tracing and result validation come from the superclass.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Relies on inherited members of MicConsultaAutorizadorExterno: inicializaConexao,
 * time_out_consulta, montaCabecalhoALTSA, gerarTrace, validaResultadoConcentrador and the
 * external-system logging methods.
 */
public class MicEnviaEfetivacaoEstornoVenda extends MicConsultaAutorizadorExterno {

	/**
	 * Returns 0 when the message was exchanged or deliberately not sent. Returns 1 when the
	 * connection could not be used or the operator was told the operation cannot go on. Returns 2
	 * after a display error at the start or a failure closing the connection.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: processa :: INICIO");

		//Obtendo CMOS

		ControladorPerifericos control = componente.getPerifericos();

		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		Transacao transacao = (Transacao)cmos.getTransacaoFluxo();

		// Offline-authorized extensible order sales get no confirmation at all; the method returns
		// before touching the display or network.
		if(transacao instanceof TransVendaComPedidoExtensivel && ((TransVendaComPedidoExtensivel)transacao).isTransAutOffline()){
			return 0; 
		}

		//Tratamento do estado ESTADO_CANCELAMENTO_PEDIDO para não enviar 0.13.

		try {
			// Both the state and its pedido are null-checked before use; only order cancellations
			// whose sale type is 1 skip the send here, other sale types continue.
			if((cmos.getEstado() != null) && 
					(cmos.getEstado().getEstado().equalsIgnoreCase("ESTADO_CANCELAMENTO_PEDIDO"))){
				if ((cmos.getPedidoVenda() !=null) && (cmos.getPedidoVenda().getTipoVenda() == 1)){
					return 0;
				}
			}
			
			// An ExcecaoNaoLocal from the display calls or the state lookups above is logged as a
			// peripheral error with code ERRO9 and ends the step with 2.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
			
		} catch (ExcecaoNaoLocal exce) {
			TransacaoErroPerifericos transacaoErroUm =(TransacaoErroPerifericos)TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
					exce,
					componente.getEstadoMacroOperacao(),
					new String[] {this.getClass().getName()}, 
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");	
			return 2;
		}
		
		//Não envia a mensagem 0.13 para anulação ou cancelamento online sem recebimento do evento.
		if ((cmos.getTipoDeOperacao()!=null) && 
			(cmos.getTipoDeOperacao().equalsIgnoreCase("ANULACAO_VENDA") || 
			 cmos.getTipoDeOperacao().equals("CANCELAMENTO_VENDA_ONLINE"))&&
			(cmos.getRecebimentoEvento() == false)){
				// Reached for ANULACAO_VENDA (any letter case) or CANCELAMENTO_VENDA_ONLINE (exact
				// case) when no event was received; the PDV83 message has already been shown.
				return 0;
		}
		
		// The connector is only created here; it is opened in the next block with the inherited
		// timeout.
		ConectorTCPIP conexao = inicializaConexao(componente);

		try {
			CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: processa() :: Iniciando conex\u00e3o");
			conexao.abreConexao(time_out_consulta);
			CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: processa() :: Conex\u00e3o iniciada");
		} 
		catch (Exception e) {
			CSIDebug.println("MicEnviaAutorizacaoEstornoVenda :: Mensagem vai ser enviada para o EP");
			// Any failure opening the connection ends in 1: either the operator acknowledges the
			// error message, or the text form of the message is queued for the external system.
			// Errors in that queued send are only logged.
			int retorno = exibeMensagemErro(cmos, componente, control);
			if(retorno ==1){
				return retorno;
			}
			try {
				String transacao13 = enviarMensagemEstornoVenda13(componente, null, cmos.getDadosClienteCrediario(), true);
				enviaTransacaoEP(componente, cmos, transacao13);
			} catch (Exception enl) {
				CSIDebug.println(e);
			} 
			return 1;
		}

		InputStream entrada;
		OutputStream saida;

		try {
			entrada = conexao.getFluxoEntrada();
			saida = conexao.getFluxoSaida();
		} catch (ExcecaoConexaoNaoEstabelecida e) {
			try {
				// The connection is closed before the error transaction is built; if closing
				// itself throws, the step returns 1 without recording ERRO28.
				conexao.fechaConexao();
			} catch (Throwable ex) {
			    return 1;
			}
			TransacaoErroComunicacao transacaoErroUm =(TransacaoErroComunicacao)TransacaoErroComunicacao
			.getTransacao("Erro de comunica\u00e7\u00e3o",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] {this.getClass().getName()}, 
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");

			return 1;
		}

		// Send and receive share one try, so a failure in either, including a short reply, takes
		// the contingency path. Unlike the open-failure path, when exibeMensagemErro returns 0 the
		// flow goes on to close the connection and can still return 0.
		try {

			//1. Enviando efetivação de estorno de venda
			enviarMensagemEstornoVenda13(componente, saida, cmos.getDadosClienteCrediario(), false);

			//Recebendo resposta para a mensagem 0.13
			recebeRetornoConsultaALTSA(entrada, componente, cmos);
			
		} catch (Exception e) {	    	
			int retorno = exibeMensagemErro(cmos, componente, control);
			if(retorno ==1){
				return retorno;
			}
			try {
				String transacao13 = enviarMensagemEstornoVenda13(componente, null, cmos.getDadosClienteCrediario(), true);
				enviaTransacaoEP(componente, cmos, transacao13);
			} catch (Exception enl) {
				CSIDebug.println(e);
			} 

			CSIDebug.println("MicEnviaTransacoesEstornoVenda :: processa() :: Enviando mensagem para EP (Conting\u00eancia)");

		}
		
		try {
			// A close failure yields 2 even after a successful exchange.
			conexao.fechaConexao();
		} catch (ExcecaoConexaoNaoEstabelecida e) {
			TransacaoErroComunicacao transacaoErroUm =(TransacaoErroComunicacao)TransacaoErroComunicacao
			.getTransacao("Erro de comunica\u00e7\u00e3o",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] {this.getClass().getName()}, 
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");

			return 2;
		}

		return 0;    	
	}

	/**
	 * Builds the "13" message and writes it to saida when saida is given, returning only the text
	 * kept in resposta. NSU and authorization date come from dados when present, otherwise from
	 * the CMOS external-authorizer fields.
	 */
	private String enviarMensagemEstornoVenda13( 
			Componente componente, 
			OutputStream saida, 
			DadosClienteCrediario dados,
			boolean ehOperacaoOff
	) throws IOException{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		StringBuffer resposta = new StringBuffer();
		ByteArrayOutputStream bytesMensagem = new ByteArrayOutputStream();

		CSIDebug.println("Envia mensagem ---- escrevendo cabecalho");
		byte[] cabecalho = null;
		if(dados != null){
			cabecalho = montaCabecalhoALTSA(componente, "13", 81, "10", dados.getNsuAutorizador(), dados.getDataAutorizacao());
			bytesMensagem.write(cabecalho);
		} else{
			cabecalho = montaCabecalhoALTSA(componente, "13", 81, "10", cmos.getNsuAutorizadorExterno(), cmos.getDataAutorizadorExterno());
			bytesMensagem.write(cabecalho);			
		}
		// The header text goes into resposta only in offline mode. Offline, the result is header +
		// "0". Online, resposta is just "0", and the header reaches the wire through
		// bytesMensagem.
		if(ehOperacaoOff)
		resposta.append(new String(cabecalho));

		CSIDebug.println("Envia mensagem ---- fim -- escrevendo cabecalho");
		
			String zero = "0";
			resposta.append(zero);

		
		CSIDebug.println("MicEnviaTransacoesEstornoVenda :: enviaMensagem() :: mensagem enviada = " + resposta.toString());
		CSIDebug.println("MicEnviaTransacoesEstornoVenda :: enviaMensagem() :: tamanho da mensagem enviada = " + resposta.toString().length());

		// With a stream, the bytes written are the header followed by "0". With saida null nothing
		// is written, and bytesMensagem keeps only the header.
		if(saida!=null){
			bytesMensagem.write(resposta.toString().getBytes());	
			saida.write(bytesMensagem.toByteArray());
		}
		
		// The trace records what bytesMensagem holds: header + "0" when sent, the header alone
		// when saida is null.
		String traceMsg = new String(bytesMensagem.toByteArray());
        gerarTrace( "013", "in", traceMsg );
        
        return resposta.toString();
	}

	/**
	 * Wraps the message text in an external-system transaction linked to the current transaction
	 * key, store and POS number. All four dates are set to the movement date, and number and
	 * version are zero, before it is logged for transmission.
	 */
	private void enviaTransacaoEP(Componente componente, 
			GerenciadorCMOS cmos, 
			String mensagem)
	throws ExcecaoStringInvalido, ExcecaoDataInvalida {
		TransacaoParaSistemaExterno transacao = new TransacaoParaSistemaExterno();
		transacao.setChaveTransacaoOriginal(cmos.getChaveTransacao());
		transacao.setCodigoLoja(componente.getConfiguracao().getCodigoLoja());
		transacao.setData(componente.getDataMovimento());
		transacao.setDataAbertura(componente.getDataMovimento());
		transacao.setDataInicioValidade(componente.getDataMovimento());
		transacao.setDataUltimaAlteracao(componente.getDataMovimento());
		transacao.setNumero(0);
		transacao.setNumeroPDV(componente.getConfiguracao().getNumeroComponente());
		transacao.setNumeroVersao(0);
		transacao.setTransacaoSistemaExterno(mensagem);
		logaTransmiteTransacaoSistemaExterno(componente, transacao);
	}

	/**
	 * Returns 1 when the operator must acknowledge that the operation cannot go on, and 0 so the
	 * caller falls back to the queued send. Operation types are checked before the state, so
	 * ANULACAO_VENDA, CANCELAMENTO_VENDA_ONLINE and CONTRATO_AVULSO win over an order-cancellation
	 * state. A display failure is logged as ERRO28 but still returns 1.
	 */
	private int exibeMensagemErro(
			GerenciadorCMOS cmos, 
			Componente componente, ControladorPerifericos control) {
		if((cmos.getTipoDeOperacao()!=null) && 
				(cmos.getTipoDeOperacao().equalsIgnoreCase
						("ANULACAO_VENDA")|| 
						cmos.getTipoDeOperacao().equals
						("CANCELAMENTO_VENDA_ONLINE"))){
			try {
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV832"), "", "");
			} catch (ExcecaoNaoLocal e1) {
				TransacaoErroPerifericos transacaoErroUm =(TransacaoErroPerifericos)TransacaoErroPerifericos
				.getTransacao("Erro ocorrido no Display ou Teclado",
						e1,
						componente.getEstadoMacroOperacao(),
						new String[] {this.getClass().getName()}, 
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO28");

			}
			return 1;
		}
		if((cmos.getTipoDeOperacao()!=null) && 
				(cmos.getTipoDeOperacao().equals("CONTRATO_AVULSO"))){
			try {
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV681"), 
						"", "");
			} catch (ExcecaoNaoLocal e1) {
				TransacaoErroPerifericos transacaoErroUm =(TransacaoErroPerifericos)TransacaoErroPerifericos
				.getTransacao("Erro ocorrido no Display ou Teclado",
						e1,
						componente.getEstadoMacroOperacao(),
						new String[] {this.getClass().getName()}, 
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO28");

			}
			return 1;
		}
		//Tratamento do estado ESTADO_CANCELAMENTO_PEDIDO para não enviar 0.13.
		if((cmos.getEstado() != null) && 
				(cmos.getEstado().getEstado().equalsIgnoreCase("ESTADO_CANCELAMENTO_PEDIDO"))){
			// Any order qualifies here, while processa skipped the send only for sale type 1.
			if (cmos.getPedidoVenda() != null){
				try {
					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV.getDescricao("PDV832"), "", "");
				} catch (ExcecaoNaoLocal e1) {
					TransacaoErroPerifericos transacaoErroUm =(TransacaoErroPerifericos)TransacaoErroPerifericos
					.getTransacao("Erro ocorrido no Display ou Teclado",
							e1,
							componente.getEstadoMacroOperacao(),
							new String[] {this.getClass().getName()}, 
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO28");

				}
				return 1;
			}
		}
		return 0;
	}

	private void recebeRetornoConsultaALTSA(
			InputStream entrada, 
			Componente componente, 
			GerenciadorCMOS cmos) throws ExcecaoParametroInvalido, Exception{

		// The reply is read with a single read into a 32768-byte buffer. The first two bytes hold
		// the payload length, low byte first.
		byte[] msg2 = new byte[32768];
		entrada.read(msg2); 

		// Example: bytes 0x10, 0x01 give 16 + 1 * 256 = 272; bytes 0x50, 0x00 give 80.
		int tamanho = (byteToUnsignedInt(msg2[1]) * 256)+(byteToUnsignedInt(msg2[0]));

		CSIDebug.println( getClass().getName() +
				" :: recebeRetornoConsultaALTSA() :: tamnho da resposta = " + 
				tamanho);

		byte[] msg = new byte[tamanho];

		// Copies the payload after the two length bytes. If tamanho exceeds 32766 the out-of-range
		// index is caught and logged, and the rest of msg stays zero.
		try {
			for (int i = 0; i < tamanho; i++)
				msg[i] = msg2[i + 2];
		} catch (Exception e) {
			CSIDebug.println(e);						
		}

		String mensagem = new String (msg);

		gerarTrace( "013", "out", mensagem );
				
		CSIDebug.println( getClass().getName() +
				" :: recebeRetornoConsultaALTSA() :: mensagem recebida = " + 
				mensagem);

		CSIDebug.println( getClass().getName() +
				" :: recebeRetornoConsultaALTSA() :: tamanho da mensagem recebida = " + 
				mensagem.length());

		//tratando a mensagem recebida do Concentrador ALTSA - Cabecalho
		String cabecalho = mensagem.substring(0, 80);
		// The header is the first 80 characters, with the POS action at position 56 and the
		// two-character request result at 54–55. A reply shorter than 80 characters makes
		// substring throw, which processa handles as a failed exchange.
		String acaoDoPDV = cabecalho.substring(56, 57);
		String resultadoRequisicao = cabecalho.substring(54,56);

		CSIDebug.println( getClass().getName() +
				" :: recebeRetornoConsultaALTSA() :: acaoDoPDV = " + 
				acaoDoPDV);

		CSIDebug.println( getClass().getName() +
				" :: recebeRetornoConsultaALTSA() :: resultado da consulta = " + 
				resultadoRequisicao);

		// Separando cabecalho da mensagem
		mensagem = mensagem.substring(80);

		// When the concentrator result in the header is not accepted, the offline confirmation
		// from getEfetivacaoOff is handed to the external system instead of raising an error.
		if (validaResultadoConcentrador(cabecalho)){
			//OK
		} else {
			enviaTransacaoSistemaExterno
			(componente, cmos, getEfetivacaoOff());
		}
	}

}
