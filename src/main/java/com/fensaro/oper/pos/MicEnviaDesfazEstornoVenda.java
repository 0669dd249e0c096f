/*
 * Sends a 017 message that undoes a sale reversal to an external authorizer over TCP/IP. When the
 * direct exchange cannot be completed, it logs the same text as an external-system transaction
 * through enviaTransacaoEP instead. processa updates the operator display, opens the connection,
 * writes the message built by enviarMensagemEstornoVenda17, reads and checks the reply in
 * recebeRetornoMensagemEstornoVenda17, and closes the connection. The external authorization NSU
 * and date kept in CMOS feed the message header and are cleared after a failed send or receive.
 * The same builder serves both paths, and with a null stream it only returns the text.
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

public class MicEnviaDesfazEstornoVenda extends MicConsultaAutorizadorExterno{
	
	/**
	 * Returns 2 when the display update or the final close fails, and 1 when the connection cannot
	 * be opened or its streams cannot be obtained. Returns 0 otherwise, including after a failed
	 * send or receive that fell back to enviaTransacaoEP.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		CSIDebug.println(getClass().getName()+" :: processa :: Iniciou");
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		try {
			//Atualiza o display do Operador
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");			
		} catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex,
				componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());			
				
				componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
				return 2;			
		}
		
		ConectorTCPIP conexao = inicializaConexao(componente);
		boolean respostaMensagem = false;
		
		String mensagem = "";
			
		try{
			CSIDebug.println(getClass().getName()+" :: processa() :: Iniciando conexão");
			// time_out_consulta is passed as the open timeout.
			conexao.abreConexao(time_out_consulta);
			CSIDebug.println(getClass().getName()+" :: processa() :: Conexão iniciada");			
		}catch(Exception e){
			CSIDebug.println(getClass().getName()+" :: processa() :: Mensagem vai ser enviada para o EP");
			try{
				String transacao17 = enviarMensagemEstornoVenda17(componente, null, cmos);
				enviaTransacaoEP(componente, cmos, transacao17);				
			}catch(Exception enl){
				CSIDebug.println(e);
			}
			return 1;
		}
		
		InputStream entrada;
		OutputStream saida;
		
		try{
			entrada = conexao.getFluxoEntrada();
			saida = conexao.getFluxoSaida();
		}catch(ExcecaoConexaoNaoEstabelecida e){
			// If closing also fails, 1 is returned without reporting. Otherwise the stream error
			// is reported with ERRO28 and 1 is still returned.
			try{
				conexao.fechaConexao();
			}catch(Throwable ex){				
				return 1;
			}
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e,
					componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			return 1;			
		}		
	
		try{
			enviarMensagemEstornoVenda17(componente, saida, cmos);
			recebeRetornoMensagemEstornoVenda17(entrada, componente, cmos);
		}catch(Exception e){
			// On any send or receive error the message is rebuilt and logged for the external
			// system as in the open-failure path. The finally block clears the CMOS authorizer NSU
			// and date whether or not that worked, and execution then goes on to close the
			// connection.
			try{
				String transacao17 = enviarMensagemEstornoVenda17(componente, null, cmos);
				enviaTransacaoEP(componente, cmos, transacao17);				
			}catch(Exception e1){
				CSIDebug.println(e1);
			}
			finally{
				cmos.setNsuAutorizadorExterno(null);
				cmos.setDataAutorizadorExterno(null);
			}
			CSIDebug.println(getClass().getName()+" :: processa() :: Erro no envio da mensagem");
		}
		
		try{
			conexao.fechaConexao();
			return 0;
		}catch(ExcecaoConexaoNaoEstabelecida e){
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e,
					componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			return 2;
		}
	}

	private String enviarMensagemEstornoVenda17(Componente componente, OutputStream saida, GerenciadorCMOS cmos) throws IOException{
		StringBuffer resposta = new StringBuffer();
		ByteArrayOutputStream x = new ByteArrayOutputStream();
		
		// The header is built from the CMOS authorizer NSU and date, so those must still be set
		// when this runs. A single "0" character is appended after it as the final field.
		byte[] msg = montaCabecalhoALTSA(componente, "017", 81, "10", cmos.getNsuAutorizadorExterno(), cmos.getDataAutorizadorExterno());
		
		//INSERE EM UM STRING BUFFER O CABECALHO DA MENSAGEM
		resposta.append(new String(msg));

		//INSERE EM UM STRING BUFFER O CAMPO FINAL ("0")
		String zero = "0";
		resposta.append(zero);

		CSIDebug.println(getClass().getName() + " :: enviarMensagemEstornoVenda17() :: mensagem enviada = " + resposta.toString());
		CSIDebug.println(getClass().getName() + " :: enviarMensagemEstornoVenda17() :: tamanho da mensagem enviada = " + resposta.toString().length()); 
		
		// With a null stream the text is only built and returned. With a stream, the trace holds
		// the header followed by the whole message, while only the whole message is written. Both
		// new String and getBytes use the platform default charset.
		if (saida != null) {	
			String traceMsg = new String(msg) + resposta.toString();
			gerarTrace("017", "in", traceMsg);
			//MONTA A MENSAGEM
			x.write(resposta.toString().getBytes());
			//ENVIA A MENSAGEM A LINHA
			saida.write(x.toByteArray());
		}

		return resposta.toString();
		
	}
	
	private void recebeRetornoMensagemEstornoVenda17(InputStream entrada, Componente componente, GerenciadorCMOS cmosGerenciadorCMOS) throws ExcecaoParametroInvalido, Exception{
		//Buffer de leitura de mensagens, a mensagem deve ser lida toda de uma vez
		byte[] msg2 = new byte[32768];
		
		//Inicio da leitura da mensagem, tomar cuidado, pois deve vir tudo de uma vez, por isso não
		//usar BufferedInputStream nesta leitura
		entrada.read(msg2);
				 
		//Pega o tamanho, a partir dos dois primeiros bytes do retorno (EXTREMAMENTE IMPORTENTE!)
		int tamanho = byteToUnsignedInt(msg2[1])*256 + byteToUnsignedInt(msg2[0]);
		CSIDebug.println(getClass().getName() + " :: recebeRetornoConsultaALTSA() :: tamnho da resposta = " + tamanho);
		// The length is little-endian in the first two bytes: msg2[0] = 44 and msg2[1] = 1 give
		// 1*256 + 44 = 300, and the payload is copied from offset 2.
		byte[] msg = new byte[tamanho];
		try{
			// A length above 32766 runs past the buffer. The exception is only logged, and the
			// rest of msg stays as zero bytes.
			for (int i=0; i < tamanho; i++){						
				msg[i] = msg2[i+2];
			}
		}catch(Exception e){
			CSIDebug.println(e);
		}
		String mensagem = new String(msg);
		gerarTrace("017", "out", mensagem);
		CSIDebug.println(getClass().getName() + " :: recebeRetornoConsultaALTSA() :: mensagem recebida = " + mensagem);
		CSIDebug.println(getClass().getName() + " :: recebeRetornoConsultaALTSA() :: tamanho da mensagem recebida = " + mensagem.length()); 
		// The first 80 characters are the header, where characters 54–55 hold the request result
		// and character 56 the PDV action, both only logged. A reply shorter than 80 makes
		// substring throw, and processa handles that like any other send or receive error.
		String cabecalho = mensagem.substring(0,80);
		String acaoDoPDV = cabecalho.substring(56,57);
		String resultadoRequisicao = cabecalho.substring(54,56);
		CSIDebug.println(getClass().getName() + " :: recebeRetornoConsultaALTSA() :: acaoDoPDV = " + acaoDoPDV);
		CSIDebug.println(getClass().getName() + " :: recebeRetornoConsultaALTSA() :: resultado da consulta = " + resultadoRequisicao);
		mensagem = mensagem.substring(80);
		
		// When validaResultadoConcentrador rejects the header, the getEfetivacaoOff transaction is
		// sent to the external system.
		if(validaResultadoConcentrador(cabecalho) == false){
			enviaTransacaoSistemaExterno(componente, cmosGerenciadorCMOS, getEfetivacaoOff()); 
		}
		
	}
	
	private void enviaTransacaoEP(Componente componente, GerenciadorCMOS cmos, String mensagem) throws ExcecaoStringInvalido, ExcecaoDataInvalida{
		// The logged transaction takes the CMOS transaction key as its original key, the movement
		// date for all four dates, zero for number and version, and the built message text.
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
