/*
 * Sends a cancellation confirmation for each gift-card payment of the current sale to an external
 * authorizer over TCP/IP, and falls back to an offline record when the exchange fails. processa
 * opens the connection and sorts the payment entries held by GerenciadorCMOS by payment date. For
 * each entry it pairs the payment with the NSU and date stored at the same index, builds a fixed
 * message (montaMensagemAutorizador), writes it, and reads a length-prefixed reply
 * (receberRespostaEfetivacaoCanc). A rejecting reply stops the loop and returns 1, while any
 * exception routes to geraMensagemOff, which rebuilds the message and logs it as a
 * TransacaoParaSistemaExterno.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

/**
 * <p/>
 * Title: MicEnviaEfetivacaoCancelamentoNovoCartaoPresente
 * <p/>
 * Description: MicroComponente para Efetivação de cancelamento de venda
 */
public class MicEnviaEfetivacaoCancelamentoNovoCartaoPresente extends MicConsultaAutorizadorExterno {	


	/**
	 * Construtor
	 */
	public MicEnviaEfetivacaoCancelamentoNovoCartaoPresente() {
	}

	/**
	 * Card value used in the message body. processa clears it on entry and
	 * montaMensagemAutorizador sets it to 25 zeros, so no value carries over between calls.
	 */
	private String cartaoPre = "";

	/**
	 * Realiza a parte principal do processamento da mic.
	 *
	 * @param componente
	 * @param evento
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		InputStream entrada = null;
		OutputStream saida = null;
		cartaoPre = "";

		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		boolean autorizadorOff = false;
		ConectorTCPIP conexao = inicializaConexao(componente);
		ControladorPerifericos control = componente.getPerifericos();

		/* Iniciar Conexão */
		try {
			CSIDebug.println("MicEnviaEfetivacaoCancelamentoNovoCartaoPresente :: processa() :: Iniciando conexão");

			// If opening fails for any reason, processa returns 0 at once, with no message sent,
			// no error reported and no offline record.
			conexao.abreConexao(time_out_consulta);

			CSIDebug.println("MicEnviaEfetivacaoCancelamentoNovoCartaoPresente :: processa() :: Conexão iniciada");
		} catch (Exception e) {
			return 0;
		}

		try {
			entrada = conexao.getFluxoEntrada();
			saida = conexao.getFluxoSaida();
		} catch (ExcecaoConexaoNaoEstabelecida e) {
			// When the streams are unavailable, the connection is closed twice. Only a failing
			// second close returns 0 silently; otherwise an ERRO28 communication error goes to
			// trataExcecaoMic before returning 0.
			try {
				conexao.fechaConexao();
			} catch (Throwable ex) {
			}
			try {
				conexao.fechaConexao();
			} catch (Throwable ex) {
				return 0;
			}

			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e,
					componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			return 0;
		}

		/* Processar informações no conexão */
		ConjuntoInformacoesPagamento conjunto = cmos.getInformacoesPagamento();
		String nsuAutorizador = "";
		String dataAutorizador = "";

		// Copies the payment set into an array in enumeration order so it can be sorted. An empty
		// set gives a zero-length array, and the loop then sends nothing.
		Object[] objetos = new Object[conjunto.tamanho()];

		Enumeration enumer = conjunto.elementos();
		int pos = 0;
		while (enumer.hasMoreElements()) {
			objetos[pos] = enumer.nextElement();
			pos++;
		}
		CSIDebug.println("MicEnviaEfetivacaoVendaNovoCartaoPresente :: processa() :: ordenaCrescente ");
		// Sorts ascending by payment date. The position pos1 in the sorted array then indexes the
		// stored NSU and date lists, so those lists must be in the same order.
		objetos = ordenaCrescente(objetos);

		InformacoesPagamento info = null;

		try {
			for (int pos1 = 0; pos1 < objetos.length; pos1++) {

				info = (InformacoesPagamento) objetos[pos1];
				// Records this entry's document number as the current card in cmos before the
				// message is built.
				cmos.setNumeroCartaoConveniado(info.getNumeroDoc());

				// get(pos1) throws if a list has fewer entries than there are payments. That
				// exception is caught below and takes the offline path.
				nsuAutorizador = cmos.getNsuAutorizadorExternoNovoCartaoPresente().get(pos1).toString();
				dataAutorizador = cmos.getDataAutorizadorExternoNovoCartaoPresente().get(pos1).toString();

				/*Enviar Solicitação de Cancelamento para o Autorizador*/
				enviaEfetivacaoCancCartaoPresente(componente, saida, nsuAutorizador, dataAutorizador);

				// A reply shorter than 80 characters throws inside the receiver and also takes the
				// offline path.
				String respostaAutorizador = receberRespostaEfetivacaoCanc(entrada, componente, cmos);

				CSIDebug.println("MicEnviaEfetivacaoCancelamentoNovoCartaoPresente::Motivo Impedimento = " + respostaAutorizador);
				// A blank or "0" reply (after trimming) means accepted, and the loop continues.
				// Any other code, e.g. "12", shows motivoImpedimento on the operator display and
				// returns 1. The finally block still runs on that return, but the first NSU entry
				// is not removed.
				if (!respostaAutorizador.trim().equals("") && (!respostaAutorizador.trim().equals("0"))) {
					/*Abortar Cancelamento */
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(motivoImpedimento, "");
					return 1;
				}
			}
		} catch (Exception e) {
			 /* Se ocorreu um erro de coneção, devem ser enviadas as informações Off*/
			 try {
				 // Uses the NSU and date of the entry that was in progress when the failure
				 // happened, or empty strings if the failure came before the first one was read.
				 // Entries after it are not sent.
				 geraMensagemOff(componente, cmos, nsuAutorizador,dataAutorizador);
			 } catch (Exception ioe) {
			  // Errors while building the offline record are only logged, so processa still
			  // reaches cleanup and returns 0.
			  CSIDebug.println(ioe);
			 }
			 cmos.setNsuAutorizadorExterno(null);
			 cmos.setDataAutorizadorExterno(null);
			
		} finally {
			// Runs on every path past stream setup, including the return 1, and ignores a failed
			// close. Only when control falls through, on success or after an exception, is the
			// first NSU entry removed and 0 returned.
			try {
				cmos.setNsuAutorizadorExterno(null);
				cmos.setDataAutorizadorExterno(null);
				conexao.fechaConexao();
			} catch (ExcecaoConexaoNaoEstabelecida e) {
			}
		}

		/*Remover a primeira posicao da lista de nsu*/
		cmos.getNsuAutorizadorExternoNovoCartaoPresente().remove(0);

		/* Retornar código de status*/
		return 0;
	}
	 
	/**
	 * Envia a efetivação de cancelamento do novo cartao presente
	 * 
	 * @param componente
	 * @param saida
	 * @throws IOException
	 */
	private void enviaEfetivacaoCancCartaoPresente(Componente componente, OutputStream saida, String nsuCartao, String dataCartao) throws IOException {
		ByteArrayOutputStream saidaBytes = new ByteArrayOutputStream();
		String resposta = montaMensagemAutorizador(componente, nsuCartao, dataCartao);
		// Converts the text to bytes with the platform default charset and sends it in a single
		// write call.
		saidaBytes.write(resposta.toString().getBytes());
		saida.write(saidaBytes.toByteArray());

	}

	/**
	 * Monta a mensagem a ser enviada ao autorizador externo
	 *
	 * @param componente
	 * @param nsuCartao
	 * @param dataCartao
	 * @return
	 * @throws IOException
	 */
	private String montaMensagemAutorizador(Componente componente, String nsuCartao, String dataCartao) throws IOException {
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

		StringBuffer resposta = new StringBuffer();
		// 106 is the length given both to the header builder (type "086", code "10") and to
		// formatarStringEfetivacaoOff.
		int tamanho = 106;
		byte[] cabecalho = montaCabecalhoALTSA(componente, "086", tamanho, "10", nsuCartao, dataCartao);
		String cabecalhoString = new String(cabecalho);

		//---- Dados da mensagem (Parte variável)
		cartaoPre = "0000000000000000000000000";
		CSIDebug.println("MicEnviaEfetivacaoCancelamentoNovoCartaoPresente::cartaoPre = " + cartaoPre);
		String tipoEnt = "";

		// cartaoPre is 25 characters, so this test is false and tipoEnt becomes "X".
		// numCodMagnetico then takes those 25 characters, which gives a 26-character body.
		if (cartaoPre.length() < 25) {
			tipoEnt = "D";
		} else {
			tipoEnt = "X";
		}

		String numCodMagnetico = "";
		cmos.getNumeroCartaoConveniado();
		if (tipoEnt.equals("X"))
			numCodMagnetico = cartaoPre.substring(0, 25);
		else
			numCodMagnetico = "0000000000000000000000000";

		resposta.append(tipoEnt);
		resposta.append(numCodMagnetico);

		CSIDebug.println("MicEnviaEfetivacaoCancelamentoNovoCartaoPresente :: enviaAutorizacaoCancCartaoPresente() :: mensagem enviada = " + resposta.toString());
		CSIDebug.println("MicEnviaEfetivacaoCancelamentoNovoCartaoPresente :: enviaAutorizacaoCancCartaoPresente() :: tamanho da mensagem enviada = " + resposta.toString().length());

		// Every build overwrites the offline copy with the same header plus body, formatted
		// against tamanho, and traces the outgoing text under "086"/"in".
		setEfetivacaoOff(formatarStringEfetivacaoOff(new StringBuffer().append(new String(cabecalho)).append(resposta.toString()).toString(), tamanho));
		String traceMsg = new StringBuffer().append(new String(cabecalho)).append(resposta.toString()).toString();
	    gerarTrace("086", "in", traceMsg);
		
		return cabecalhoString + resposta;
	}

	/**
	 * Recebe a resposta da transacao de cancelamento de efetivacao.
	 *
	 * @param entrada
	 * @param componente
	 * @param cmosGerenciadorCMOS
	 * @return
	 * @throws ExcecaoParametroInvalido
	 * @throws Exception
	 */
	private String receberRespostaEfetivacaoCanc(InputStream entrada, Componente componente, GerenciadorCMOS cmosGerenciadorCMOS) throws ExcecaoParametroInvalido, Exception {

		StringBuffer resposta = new StringBuffer();

		byte[] msgTemp = new byte[2054];
		// A single read call fills at most 2054 bytes, and whatever that call returned is treated
		// as the whole reply.
		entrada.read(msgTemp);

		// The first two bytes are a little-endian length. For example, bytes 0x2A and 0x01 give
		// 1*256 + 42 = 298.
		int tamanho = byteToUnsignedInt(msgTemp[1]) * 256 + byteToUnsignedInt(msgTemp[0]);
		CSIDebug.println("MicEnviaEfetivacaoCancelamentoNovoCartaoPresente:: receberRespostaAutorizacaoCanc() :: tamanho da resposta = " + tamanho);

		byte[] msg = new byte[tamanho];
		// Copies the payload that follows the prefix. If tamanho exceeds 2052, the copy stops at
		// the buffer end, the exception is logged, and the remaining bytes stay zero.
		try {
			for (int i = 0; i < tamanho; i++)
				msg[i] = msgTemp[i + 2];
		} catch (Exception e) {
			CSIDebug.println(e);
		}

		String mensagem = new String(msg);
		gerarTrace("086", "out", mensagem);

		CSIDebug.println("MicEnviaEfetivacaoCancelamentoNovoCartaoPresente :: receberRespostaAutorizacaoCanc() :: mensagem recebida = " + mensagem);
		CSIDebug.println("MicEnviaEfetivacaoCancelamentoNovoCartaoPresente :: receberRespostaAutorizacaoCanc() :: tamanho da mensagem recebida = " + mensagem.length());

		mensagem.substring(0, 80);
		// The first 80 characters are skipped as header, and the rest is returned as the result
		// code that processa tests.
		String resultadoRequisicao = mensagem.substring(80);

		resposta.append(resultadoRequisicao);
		return resposta.toString();
	}

	/**
	 * Fecha a conexao com o autorizador.
	 *
	 * @param conexao
	 * @param componente
	 */
	private int fechaConexao(ConectorTCPIP conexao, Componente componente) {
		// Closes the connection and returns 0. If the close fails, it reports ERRO28 and returns 1
		// instead.
		int retorno = 0;
		try {
			conexao.fechaConexao();
		} catch (ExcecaoConexaoNaoEstabelecida e) {
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e,
					componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			retorno = 1;
		}
		return retorno;
	}

	/**
	 * Método auxiliar que monta a mensagem de efetivação OFF LINE
	 *
	 * @param componente
	 * @param cmos
	 * @return
	 * @throws IOException
	 */

	private String enviaMensagemEfetivacaoOFF(Componente componente, GerenciadorCMOS cmos, String nsuCartao, String dataCartao) throws IOException {

		String resposta = new String();
		// Rebuilding the message also refreshes the offline copy and the trace.
		// adicionaSequencialPDV follows every offline build.
		resposta = montaMensagemAutorizador(componente, nsuCartao , dataCartao);
		adicionaSequencialPDV();
		return resposta.toString();
	}

	/**
	 * Gera a mensagem Off
	 *
	 * @param componente
	 * @param cmos
	 * @return
	 * @throws IOException
	 * @throws ExcecaoStringInvalido
	 * @throws ExcecaoDataInvalida
	 */
	private String geraMensagemOff(Componente componente, GerenciadorCMOS cmos, String nsuCartao, String dataCartao) throws IOException, ExcecaoStringInvalido, ExcecaoDataInvalida {

		String mensagem = enviaMensagemEfetivacaoOFF(componente, cmos, nsuCartao, dataCartao);
		// The record takes the original transaction key from cmos and the movement date for all
		// four dates, with number and version 0. It is then passed to
		// logaTransmiteTransacaoSistemaExterno.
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
		return mensagem;
	}

	/**
	 * Sorts in place with a bubble sort: n passes over n-1 adjacent pairs, comparing dataPagamento
	 * parsed as a long. The strict > keeps equal dates in their original order. For keys 3,1,2,
	 * the first pass gives 1,2,3. A non-numeric date throws NumberFormatException, and the same
	 * array is returned.
	 */
	public Object[] ordenaCrescente(Object[] obj) {

		long valorAtual = 0;
		long valorProximo = 0;

		for (int i = 0; i < obj.length; i++) {
			for (int j = 0; j < obj.length - 1; j++) {
				valorAtual = Long.parseLong(((InformacoesPagamento) obj[j]).getDataPagamento().toString());
				valorProximo = Long.parseLong(((InformacoesPagamento) obj[j + 1]).getDataPagamento().toString());

				if (valorAtual > valorProximo) {
					Object objetoArmazenado = obj[j];
					obj[j] = obj[j + 1];
					obj[j + 1] = objetoArmazenado;
				}
			}
		}

		return obj;
	}
}
