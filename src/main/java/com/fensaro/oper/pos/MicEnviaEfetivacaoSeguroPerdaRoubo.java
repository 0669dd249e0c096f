/*
 * Sends a type "028" message to an external authorizer over TCP/IP and reads its reply, returning
 * 0 on success and 2 on any failure. processa shows a processing message on the operator display,
 * opens the connection with the inherited time_out_consulta, gets its streams, calls
 * enviarMensagemEfetivacao and then recebeRetornoConsultaALTSA, and finally closes the connection.
 * The NSU and date in the outgoing header come from the CMOS manager. Most failures go to
 * componente.trataExcecaoMic with a code (ERRO9 for the display, ERRO28 for communication). A
 * reply that fails validaResultadoConcentrador leads to an offline transaction being sent instead.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uses members inherited from MicConsultaAutorizadorExterno: inicializaConexao, time_out_consulta,
 * montaCabecalhoALTSA, gerarTrace, validaResultadoConcentrador and enviaTransacaoSistemaExterno.
 */
public class MicEnviaEfetivacaoSeguroPerdaRoubo extends MicConsultaAutorizadorExterno {

    //--------------------------------------------
    //--------Inicio metodos da superclasse Mic----
    //--------------------------------------------
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

    	CSIDebug.println("MicEnviaEfetivacaoSeguroPerdaRoubo :: processa :: INÍCIO");

		ControladorPerifericos control = componente.getPerifericos();

		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		/***********Mostra mensagem de processando***************/
		try {
			// A display or keyboard error here returns 2 with ERRO9 before any connection is
			// opened, so nothing has to be closed.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"");
		}
		catch(ExcecaoNaoLocal env)
		{

			TransacaoErroPerifericos erro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",env,componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(erro,"ERRO9");
			return 2;
		}

		ConectorTCPIP conexao = inicializaConexao(componente);
		try {
        	CSIDebug.println("MicEnviaEfetivacaoSeguroPerdaRoubo :: processa() :: Iniciando conexão");
			// A failure to open is reported as ERRO28. No close is attempted because the
			// connection was never established.
			conexao.abreConexao(time_out_consulta);
        	CSIDebug.println("MicEnviaEfetivacaoSeguroPerdaRoubo :: processa() :: Conexão iniciada");
       } catch (ExcecaoLocal ex) {
      			TransacaoErroComunicacao erro =
      			TransacaoErroComunicacao.getTransacao("Erro de comunicação",ex,
                componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente),
                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(erro,"ERRO28");
				return 2;
       	}

		//Obter os fluxos de entrada e saida e usa-los para enviar/receber mensagem
		InputStream entrada;
        OutputStream saida;

       	try {
       		entrada = conexao.getFluxoEntrada();
       		saida = conexao.getFluxoSaida();
       	}
       	catch(ExcecaoConexaoNaoEstabelecida ex) {
       		// The connection is closed before the error is reported. If the close itself throws,
       		// only the original exception is logged and 2 is returned without calling
       		// trataExcecaoMic.
       		try {
       	        	conexao.fechaConexao();
       	        } catch (Throwable t) {

        				CSIDebug.println(ex);
         			return 2;
       		}

       		TransacaoErroComunicacao erro =
       			TransacaoErroComunicacao.getTransacao("Erro de comunicação",ex, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente),
       									componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(erro,"ERRO28");
			return 2;
       	}

       	// The send must come before the read because the reply only follows the request. Any
       	// exception, including string index errors from parsing a short reply, is wrapped in an
       	// ExcecaoLocal carrying only its message and reported as ERRO28.
       	try {
       		enviarMensagemEfetivacao(componente, saida);
       		recebeRetornoConsultaALTSA(entrada, componente, cmos);
       	}
       	catch(Exception ex) {

			CSIDebug.println(ex);
       		try {
       			// Errors while closing after a failed exchange are only logged, so the ERRO28 for
       			// the original failure is still raised.
       			conexao.fechaConexao();
       		}
       		catch(Throwable t) {
       			CSIDebug.println(t);
       		}

			TransacaoErroComunicacao erro =
				TransacaoErroComunicacao.getTransacao("Erro de comunicação", new ExcecaoLocal(ex.getMessage()), componente.getEstadoMacroOperacao(),
      						new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
      						componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(erro,"ERRO28");
       		return 2;
       	}

       	try{
			// The exchange has already completed at this point, but a failure to close still
			// reports ERRO28 and returns 2 instead of 0.
			conexao.fechaConexao();
		}catch(ExcecaoConexaoNaoEstabelecida ex) {
       				TransacaoErroComunicacao erro =
		       		TransacaoErroComunicacao.getTransacao("Erro de comunicação",ex, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente),
                									componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(erro,"ERRO28");
					return 2;
        }

    	CSIDebug.println("MicEnviaEfetivacaoSeguroPerdaRoubo :: processa :: FIM");
    	return 0;

   }

	/**
	* Formata e envia a mensagem 028 para efetivar a transacao
	* @param componente
	* @param saida
	* @return corpo da mensagem enviada, sem o cabecalho
	* @throws IOException
	*/
	private String enviarMensagemEfetivacao(Componente componente, OutputStream saida) throws IOException {

		CSIDebug.println("MicEnviaEfetivacaoSeguroPerdaRoubo :: enviarMensagemEfetivacao :: INÍCIO");

		ControladorPerifericos control = componente.getPerifericos();

		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		StringBuffer resposta = new StringBuffer();
		ByteArrayOutputStream mensagemBytes = new ByteArrayOutputStream();


		CSIDebug.println("Envia mensagem ---- escrevendo cabecalho");
		// The header gets type "028", the number 81 and "10", plus the NSU and date stored in
		// CMOS. The body that follows is the single character "0".
		byte[] cabecalho = montaCabecalhoALTSA(componente, "028", 81, "10", cmos.getNsuAutorizadorExterno(), cmos.getDataAutorizadorExterno());

		mensagemBytes.write(cabecalho);
		CSIDebug.println("Envia mensagem ---- fim -- escrevendo cabecalho");

        String zero = "0";
        resposta.append(zero);

        CSIDebug.println("MicEnviaEfetivacaoSeguroPerdaRoubo :: enviarMensagemEfetivacao :: mensagem enviada = " + resposta.toString());
    	CSIDebug.println("MicEnviaEfetivacaoSeguroPerdaRoubo :: enviarMensagemEfetivacao :: tamanho da mensagem enviada = " + resposta.toString().length());

		// With a null stream nothing is written, but the trace is still generated and the body is
		// still returned. processa ignores the returned value.
		if (saida != null) {
			mensagemBytes.write(resposta.toString().getBytes());
			saida.write(mensagemBytes.toByteArray());
		}

		// The trace joins the header bytes, decoded with the platform default charset, and the
		// body text.
		String traceMsg = new String(cabecalho) + resposta.toString();
		gerarTrace("028", "out", traceMsg);

    	CSIDebug.println("MicEnviaEfetivacaoSeguroPerdaRoubo :: enviarMensagemEfetivacao :: FIM");

		return resposta.toString();
	}

	/**
	* Recebe a mensagem 028 de retorno do comerciante autorizador externo
	* @param entrada, mensagem de retorno do concentrador
	* @param componente componente que invocou a Mic
	* @param cmosGerenciadorCMOS gerenciador de cmos
	* @throws ExcecaoParametroInvalido
	* @throws Exception
	*/
	private void recebeRetornoConsultaALTSA(InputStream entrada,
			Componente componente,
			GerenciadorCMOS cmosGerenciadorCMOS) throws ExcecaoParametroInvalido, Exception {

		byte[] msg2 = new byte[32768];
		// Only one read call is made, so msg2 holds just the bytes that this call delivers. Any
		// remaining positions stay zero.
		entrada.read(msg2);
		// os dois primeiros bytes trazem o tamanho da mensagem (little-endian)
		int tamanho = (byteToUnsignedInt(msg2[1])*256) + byteToUnsignedInt(msg2[0]);
		// For example, leading bytes 0x2C and 0x01 give 1*256 + 44 = 300 payload bytes, read from
		// index 2 onward.
		setTamanhoMensagem(tamanho);

		CSIDebug.println(getClass().getName()+" :: recebeRetornoConsultaALTSA() :: tamnho da resposta = " + tamanho);

		byte[] msg = new byte[tamanho];
		try
		{
			// If tamanho exceeds 32766, the copy runs past msg2. The exception is caught and
			// logged, so msg keeps the bytes copied so far followed by zeros.
			for(int i=0; i<tamanho; i++) {
				msg[i] = msg2[i+2];
			}
		} catch (Exception e) {CSIDebug.println(e);}
		// The payload is decoded with the platform default charset, so the header offsets below
		// count characters of that decoding.
		String mensagem = new String(msg);

		gerarTrace("028", "out", mensagem);

		CSIDebug.println(getClass().getName()+" :: recebeRetornoConsultaALTSA() :: mensagem recebida = "+mensagem);
		CSIDebug.println(getClass().getName()+" :: recebeRetornoConsultaALTSA() :: tamanho da mensagem recebida = "+mensagem.length());

		//obtem informacao do cabecalho
		String cabecalho = mensagem.substring(0,80);
		// The first 80 characters form the header. Index 56 holds the action code and indexes 54
		// to 55 hold the two-character result. Both values are only logged. A reply shorter than
		// 80 characters throws here, and processa turns that into ERRO28.
		String acaoDoPDV = cabecalho.substring(56,57);
		String resultadoRequisicao = cabecalho.substring(54,56);
		CSIDebug.println(getClass().getName()+" :: recebeRetornoConsultaALTSA() :: acaoDoPDV = " + acaoDoPDV);
		CSIDebug.println(getClass().getName()+" :: recebeRetornoConsultaALTSA() :: resultado da consulta = " + resultadoRequisicao);
		mensagem = mensagem.substring(80);

		// Only the body after the 80-character header is validated. When validation returns false,
		// the transaction from getEfetivacaoOff() is sent through enviaTransacaoSistemaExterno.
		if(!validaResultadoConcentrador(mensagem)) {
			//A efetivacao falhou. Cria uma transacao de efetivacao offline.
			enviaTransacaoSistemaExterno(componente, cmosGerenciadorCMOS, getEfetivacaoOff());
		}
	}

}
