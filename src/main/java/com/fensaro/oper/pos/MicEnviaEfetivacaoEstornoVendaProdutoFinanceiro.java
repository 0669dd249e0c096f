/*
 * Sends a reversal confirmation to the external authorizer for each NSU and date pair held in
 * CMOS, and falls back to queuing the same message for the EP when the link fails. processa first
 * shows a wait message on the operator display and opens a TCP connection. It then walks the two
 * CMOS vectors by index. For each pair it either writes the message built by
 * enviarMensagemAutorizador and reads the reply with recebeRetornoMensagemAutorizador, or builds
 * the message without a stream and hands it to enviaTransacaoEP. Every path that finishes normally
 * returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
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
import java.util.Vector;

public class MicEnviaEfetivacaoEstornoVendaProdutoFinanceiro extends MicConsultaAutorizadorExterno {
	
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		CSIDebug.println(getClass().getName() + " :: processa :: Iniciou");
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		
		try {
			control.limpaDisplay("Operador");
			// A display or keyboard failure is reported through trataExcecaoMic with "ERRO9", and
			// the method returns before any connection is attempted.
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"");
		} catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, getNumeroTransacao(componente), 
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");

			return 0;
		}
		
		ConectorTCPIP conexao = inicializaConexao(componente);

		InputStream fluxoEntrada = null;
		OutputStream fluxoSaida = null;
		try {
			CSIDebug.println(getClass().getName() + " :: processa() :: Iniciando conexão");	
			// Any exception from opening is only logged. Whether each item goes direct or to the
			// EP is decided later, when the streams are requested inside the loop.
			conexao.abreConexao(time_out_consulta);	
			CSIDebug.println(getClass().getName() + " :: processa() :: Conexão iniciada");
		} catch (Exception e) {
			CSIDebug.println(getClass().getName() + " :: processa() :: Mensagem vai ser enviada para o EP");
		}

		// The NSU and date vectors are read in parallel by index, so the date vector must have at
		// least as many entries as the NSU vector.
		Vector dadosNsuAutorizacao = cmos.getNsuAutorizadorExternoNovoCartaoPresente();	
		Vector dadosDataAutorizacao = cmos.getDataAutorizadorExternoNovoCartaoPresente();	
		int tamanho = 0;
		// A null or empty NSU vector skips the whole send loop and the closing of the connection.
		if( dadosNsuAutorizacao  != null && !dadosNsuAutorizacao.isEmpty() ){
			String nsuAutorizacao = "";
			String dataAutorizacao = "";
			tamanho = dadosNsuAutorizacao.size();
			for(int i = 0; i < tamanho; i++){
				nsuAutorizacao = (String) dadosNsuAutorizacao.get(i);		
				dataAutorizacao = (String) dadosDataAutorizacao.get(i);			
				try {						
					// The streams are requested again for every item, so an item after a failed
					// one can still go direct if the connection becomes available.
					fluxoEntrada = conexao.getFluxoEntrada();
					fluxoSaida = conexao.getFluxoSaida();	
				} catch (ExcecaoConexaoNaoEstabelecida e1) {
					try {
						// The close is attempted before the error is reported, and any Throwable
						// from it is only logged.
						conexao.fechaConexao();
					} catch (Throwable ex) {
						CSIDebug.println(getClass().getName() + " :: exception() fecha conexao :: " + ex);
					}					
					TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao(
							"Erro de comunicação", e1, componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, getNumeroTransacao(componente), 
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

					// The communication error is shown only for the first item. Later items that
					// reach this branch go straight to the EP fallback without a new report.
					if(i == 0){
						componente.trataExcecaoMic(transacaoErroUm, "ERRO28");	
					}				
					try{
						// Passing a null stream makes enviarMensagemAutorizador only build the
						// message text, which is then queued for the EP.
						String transacao17 = enviarMensagemAutorizador(componente, null, cmos, nsuAutorizacao, dataAutorizacao);				
						enviaTransacaoEP(componente, cmos, transacao17);				
					} catch (Exception ex){
						CSIDebug.println(ex);
					}finally{
						// Whether or not the fallback succeeds, the single NSU and date fields in
						// CMOS are cleared. The vectors being iterated are left as they are.
						cmos.setNsuAutorizadorExterno( null );	
						cmos.setDataAutorizadorExterno( null );	
					}
					// Skips the direct send for this item, because no streams are available.
					continue;								
				}		
				try {	
					// Any exception from either the write or the reply parsing sends this item to
					// the EP fallback. A message already written before a failed read is therefore
					// also queued.
					enviarMensagemAutorizador( componente, fluxoSaida, cmos, nsuAutorizacao, dataAutorizacao );
					recebeRetornoMensagemAutorizador( fluxoEntrada, componente, cmos);				
				} catch (Exception ex) {	
					try{
						String transacao17 = enviarMensagemAutorizador(componente, null, cmos, nsuAutorizacao, dataAutorizacao);
						enviaTransacaoEP(componente, cmos, transacao17);				
					} catch (Exception e){
						CSIDebug.println(e);
					}finally{
						cmos.setNsuAutorizadorExterno( null );	
						cmos.setDataAutorizadorExterno( null );	
					}
					CSIDebug.println(getClass().getName() + " :: processa() :: Erro no envio da mensagem");
				}
			}							
			try {
				// Only ExcecaoConexaoNaoEstabelecida is caught here, and it leads to the same
				// return value of 0.
				conexao.fechaConexao();
			} catch (ExcecaoConexaoNaoEstabelecida e) {
				CSIDebug.println(getClass().getName() + " :: processa() :: Erro fecha conexão" + e);				
				return 0;
			}		
		}		
		return 0;	
	}
	
	/**
	 * Builds the message as the ALTSA header for code "067", with quantity 81, type "10", the
	 * given NSU and the given date, followed by a single "0" character. It writes the message only
	 * when a stream is given, and always returns the text so the caller can queue it for the EP.
	 */
	private String enviarMensagemAutorizador( Componente componente, OutputStream fluxoSaida, GerenciadorCMOS cmos,
			String nsuAutorizacaoVet, String dataAutorizacaoVet ) throws IOException {
		
		StringBuffer transacao17 = new StringBuffer();
		ByteArrayOutputStream fluxoEntradaStream = new ByteArrayOutputStream();
		int qtdeDados = 81;
		String tipoTransacao = "10";
		byte[] msg = montaCabecalhoALTSA(componente, "067",
				qtdeDados, tipoTransacao, nsuAutorizacaoVet, dataAutorizacaoVet );
		transacao17.append(new String(msg));
		String zero = "0";
		transacao17.append(zero);
		CSIDebug.println(getClass().getName() + " :: enviarMensagemAutorizador() :: mensagem enviada = " + transacao17.toString());
		CSIDebug.println(getClass().getName() + " :: enviarMensagemEstornoVenda17() :: tamanho da mensagem enviada = " + transacao17.toString().length());
		// Sem fluxo de saida a mensagem so e montada, para ser enviada ao EP
		if(fluxoSaida != null){
			// The trace text is the header bytes followed by the whole message, so the header
			// appears twice in it.
			String traceMsg = new String(msg) + transacao17.toString();
			gerarTrace("067", "in", traceMsg);
			// getBytes and new String use the platform default charset, so the bytes written match
			// the header bytes only for single-byte text.
			fluxoEntradaStream.write( transacao17.toString().getBytes() );
			fluxoSaida.write(fluxoEntradaStream.toByteArray());	
		}	
		return transacao17.toString();
	}

	/**
	 * Reads the reply with a single read call and keeps a fixed 80 bytes starting at offset 2. The
	 * count returned by read is not checked, so any position it did not fill stays zero. The
	 * parsed fields are only logged, and nothing in CMOS is changed.
	 */
	private void recebeRetornoMensagemAutorizador(InputStream fluxoEntrada, Componente componente, GerenciadorCMOS cmos ) 
		throws ExcecaoParametroInvalido, Exception {
		byte[] bufferEntrada = new byte[32768];
		fluxoEntrada.read(bufferEntrada);
		int tamanho = 80;
		CSIDebug.println(getClass().getName() + " :: recebeRetornoConsultaALTSA() :: tamnho da resposta = " + tamanho);
		byte[] msg = new byte[tamanho];
		try {
			// Os dois primeiros bytes da resposta sao ignorados
			for (int i = 0; i < tamanho; i++) {
				// The copy reaches index 81 at most, which lies well inside the 32768-byte buffer.
				msg[i] = bufferEntrada[i+2];
			}
		} catch (Exception e2) {
			CSIDebug.println(e2);
		}
		String mensagem = new String(msg);
		gerarTrace("067", "out", mensagem);
		CSIDebug.println(getClass().getName() + " :: recebeRetornoConsultaALTSA() :: mensagem recebida = " + mensagem);
		CSIDebug.println(getClass().getName() + " :: recebeRetornoConsultaALTSA() :: tamanho da mensagem recebida = " + mensagem.length());
		
		String cabecalho = mensagem.substring(0, 80);
		
		// Byte 56 holds the PDV action and bytes 54 to 55 hold the request result.
		String acaoDoPDV = cabecalho.substring( 56, 57 );
		String resultadoRequisicao = cabecalho.substring( 54, 56 );
		
		
		CSIDebug.println(getClass().getName() + " :: recebeRetornoConsultaALTSA() :: acaoDoPDV = " + acaoDoPDV);
		CSIDebug.println(getClass().getName() + " :: recebeRetornoConsultaALTSA() :: resultado da consulta = " + resultadoRequisicao);
		mensagem = mensagem.substring(80);
	}
	
	/**
	 * Wraps the built message in a TransacaoParaSistemaExterno linked to the current CMOS
	 * transaction key. It fills the store code and component number from the configuration, sets
	 * all four date fields to the movement date, and sets number and version to 0. The transaction
	 * is then handed to logaTransmiteTransacaoSistemaExterno.
	 */
	private void enviaTransacaoEP(Componente componente, GerenciadorCMOS cmos, String mensagem) throws ExcecaoStringInvalido, ExcecaoDataInvalida{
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
}
