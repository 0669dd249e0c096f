/*
 * Sends a confirmation to the external authorizer for each gift-card cancellation held in the
 * CMOS, pairing each cancellation entry with an NSU/date entry by order. processa opens the
 * connection, then for every string in getListaParamsCTF takes the next entry of getListaRespCTF.
 * It parks that entry's NSU and date in the CMOS only while enviaEfetivacaoCancCartaoPresente
 * builds the header, then reads one reply per request with receberRespostaEfetivacaoCanc. Each
 * request is also kept through setEfetivacaoOff, and a reply whose header fails
 * validaResultadoConcentrador causes that kept copy to be forwarded through
 * enviaTransacaoSistemaExterno. A send or receive error closes the connection and returns 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class MicEnviaEfetivacaoCancelamentoCartaoPresente extends MicConsultaAutorizadorExterno {

	/**
	 * Card value from the last cancellation entry sent; processa resets it to empty on each call
	 * so no value carries over between runs.
	 */
	private String cartaoPre = "";

	/**
	 * Returns 0 when every entry is confirmed or there are none. It returns 1 when the streams
	 * cannot be obtained, a send or receive fails, or the final close fails. If the connection
	 * cannot be opened, the streams stay null and the loop still runs with them.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

		int retorno = 0;
		ConectorTCPIP conexao;
		InputStream entrada = null;
		OutputStream saida = null;
		String[] respostasEfetifacao = null;
		boolean autorizadorOff = false;
		cartaoPre = "";

		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		
		/* conectando-se ao concentrador */
		conexao = inicializaConexao(componente);

		/* efetua conexão */
		try {
			CSIDebug.println("MicEnviaEfetivacaoCancelamentoCartaoPresente :: processa() :: Iniciando conexão");
			// time_out_consulta is the inherited value. An open failure is not reported here; it
			// only sets autorizadorOff.
			conexao.abreConexao(time_out_consulta);
			CSIDebug.println("MicEnviaEfetivacaoCancelamentoCartaoPresente :: processa() :: Conexão iniciada");

		} catch (ExcecaoP2k e) {
			// sem conexão com o autorizador
			autorizadorOff = true;
		}

		if (!autorizadorOff) {
			/* obtém os fluxos de entrada e saída da conexão */
			try {
				entrada = conexao.getFluxoEntrada();
				saida = conexao.getFluxoSaida();
			} catch (ExcecaoConexaoNaoEstabelecida e) {
				try {
					// If closing also fails, the method returns 1 without a report; otherwise the
					// ERRO28 report below follows.
					conexao.fechaConexao();
				} catch (Throwable x) {
					return 1;
				}

				/* Erro ocorrido na comunicação */
				TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao
						.getTransacao(
								"Erro de comunicação",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								getNumeroTransacao(componente),
								componente.getConfiguracao()
										.getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
				return 1;
			}
		}

		// A null list skips the loop, leaving retorno at 0.
		ArrayList respostasCanc = cmos.getListaParamsCTF();
		String[] camposAutorizacao = null;
		if (respostasCanc != null) {
			respostasEfetifacao = new String[respostasCanc.size()];
			int cont = 0;
			Iterator iter = respostasCanc.iterator();
			while (iter.hasNext()) {
				String resposta = (String) iter.next();
				try {
					// Each call removes the head of getListaRespCTF, so that list must hold at
					// least as many entries as getListaParamsCTF, in the same order. An entry
					// "N1,D1" gives NSU "N1" and date "D1".
					camposAutorizacao = getCamposAutorizacao(cmos);
					CSIDebug.println("MicEnviaEfetivacaoCancelamentoCartaoPresente::nsuAutExt = " + camposAutorizacao[0] + " dataAutExt = " + camposAutorizacao[1]);
					// The NSU and date are set only for the header build and are cleared right
					// after the send, on success and on IOException alike, so they do not reach
					// later messages.
					cmos.setNsuAutorizadorExterno(camposAutorizacao[0]);
					cmos.setDataAutorizadorExterno(camposAutorizacao[1]);					
					enviaEfetivacaoCancCartaoPresente(resposta, componente, saida);
					cmos.setNsuAutorizadorExterno(null);
					cmos.setDataAutorizadorExterno(null);
				} catch (IOException e) {
					cmos.setNsuAutorizadorExterno(null);
					cmos.setDataAutorizadorExterno(null);
					CSIDebug.println(e);
					// retorno is overwritten, but 1 is returned whatever the close result.
					retorno = fechaConexao(conexao, componente);
					return 1;
				}

				try {
					// Replies are stored in entry order; cont advances only after a reply has been
					// read.
					respostasEfetifacao[cont] = receberRespostaEfetivacaoCanc(
							entrada, componente,cmos);
					CSIDebug.println("MicEnviaEfetivacaoCancelamentoCartaoPresente::Motivo Impedimento = "+ respostasEfetifacao[cont]);
					cont++;
				} catch (ExcecaoParametroInvalido e) {
					CSIDebug.println(e);
					retorno = fechaConexao(conexao, componente);
					return 1;
				} catch (Exception e) {
					CSIDebug.println(e);
					retorno = fechaConexao(conexao, componente);
					return 1;
				}
			}
		}
		if (!autorizadorOff) {
			// A close is attempted only when the open succeeded. A close failure is reported
			// inside fechaConexao and returned as 1.
			retorno = fechaConexao(conexao, componente);
			if (retorno == 1) {
				return 1;
			}
		}
		return retorno;
	}

	/**
	 * Builds a header with code "58", 80 and "10" from the CMOS NSU and date, with an empty body.
	 * The bytes are written only when saida is not null. The formatted copy, sized by
	 * getTamanhoMensagem, is stored through setEfetivacaoOff either way, and the empty body is
	 * returned.
	 */
	private String enviarMensagemCancelamentoOff58(Componente componente,
			OutputStream saida, GerenciadorCMOS cmos) throws IOException {

		StringBuffer resposta = new StringBuffer();
		ByteArrayOutputStream x;
		byte[] cabecalho;

		x = new ByteArrayOutputStream();
		CSIDebug.println("enviarMensagemCancelamentoOff58 ---- escrevendo cabecalho");
		cabecalho = montaCabecalhoALTSA(componente,
				"58", 80, "10", cmos.getNsuAutorizadorExterno(), cmos.getDataAutorizadorExterno());
		CSIDebug.println("enviarMensagemCancelamentoOff58 ---- fim -- escrevendo cabecalho");
		x.write(cabecalho);

		String strVazio = "";
		resposta.append(strVazio);
		CSIDebug
				.println("MicEnviaEfetivacaoCancelamentoCartaoPresente :: enviarMensagemCancelamentoOff58() :: mensagem enviada = "
						+ resposta.toString());		
		CSIDebug
				.println("MicEnviaEfetivacaoCancelamentoCartaoPresente :: enviarMensagemCancelamentoOff58() :: tamanho da mensagem enviada = "
						+ resposta.toString().length());

		if (saida != null) {
			x.write(resposta.toString().getBytes());
			saida.write(x.toByteArray());
		}	
		setEfetivacaoOff(formatarStringEfetivacaoOff(new StringBuffer(new String(cabecalho)).append(resposta.toString()).toString(), getTamanhoMensagem()));
		return resposta.toString();
	}

	/**
	 * Builds the confirmation from the card value, the last comma-separated field of the
	 * cancellation entry. The body is the entry type, a zero-prefixed barcode, a 25-character
	 * magnetic field and the card's last two characters. A 30-character card gives "X", its first
	 * 25 characters and "0" plus characters 9 to 22, so 1 + 15 + 25 + 2 = 43 characters. A
	 * 20-character card gives "D", 25 zeros and "0" plus its first 17 characters, so 46
	 * characters.
	 */
	private void enviaEfetivacaoCancCartaoPresente(String respostaTransAutCanc,
			Componente componente, OutputStream saida) throws IOException {

		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();			
		StringBuffer resposta = new StringBuffer();
		ByteArrayOutputStream x;
		byte[] cabecalho;
			
		x = new ByteArrayOutputStream();
		int tamanho = 123;
		// The header uses code "24", the value 123 held in tamanho, and the NSU and date that
		// processa set just before this call.
		cabecalho = montaCabecalhoALTSA(componente,
				"24", tamanho, "10", cmos.getNsuAutorizadorExterno(), cmos.getDataAutorizadorExterno());
		x.write(cabecalho);

		String[] partes = respostaTransAutCanc.split(",");

		cartaoPre = partes[partes.length - 1];

		CSIDebug.println("MicEnviaEfetivacaoCancelamentoCartaoPresente::cartaoPre = "+ cartaoPre);	
		
		String tipoEnt = "";
		// Cards shorter than 25 characters get "D"; those of 25 or more get "X" and supply the
		// magnetic field from the card itself.
		if (cartaoPre.length() < 25) {
			tipoEnt = "D";
		} else {
			tipoEnt = "X";
		}

		String numCodBarras = "";
		String numAutorizacao = "";
		String numCodMagnetico = "";
		
		if (tipoEnt.equals("X")) {
			numCodMagnetico = cartaoPre.substring(0, 25);
			numCodBarras = cartaoPre.substring(0, 23);
			numCodBarras = numCodBarras.substring(9);
		} else {
			numCodMagnetico = "0000000000000000000000000";			
			numCodBarras = cartaoPre.substring(0, cartaoPre.length() - 3);
		}
		
		numCodBarras = "0" + numCodBarras;
		// For "D" the barcode drops the last three characters while this keeps only the last two,
		// so the character between them appears in neither field.
		numAutorizacao = cartaoPre.substring(cartaoPre.length() - 2);
		
		resposta.append(tipoEnt);
		resposta.append(numCodBarras);
		resposta.append(numCodMagnetico);
		resposta.append(numAutorizacao);
		
		CSIDebug
				.println("MicEnviaEfetivacaoCancelamentoCartaoPresente :: enviaAutorizacaoCancCartaoPresente() :: mensagem enviada = "
						+ resposta.toString());

		CSIDebug
				.println("MicEnviaEfetivacaoCancelamentoCartaoPresente :: enviaAutorizacaoCancCartaoPresente() :: tamanho da mensagem enviada = "
						+ resposta.toString().length());

		// The copy is stored before the write, so it exists even if the write fails.
		setEfetivacaoOff(formatarStringEfetivacaoOff(new StringBuffer(new String(cabecalho)).append(resposta.toString()).toString(), tamanho));

		x.write(resposta.toString().getBytes());
		saida.write(x.toByteArray());

	}

	/**
	 * Removes and splits the head of getListaRespCTF; an empty list makes get(0) throw
	 * IndexOutOfBoundsException.
	 */
	private String[] getCamposAutorizacao(GerenciadorCMOS cmos) {
		String conteudo;
		String[] campos;
		ArrayList listaCampos = cmos.getListaRespCTF();
		conteudo = (String) listaCampos.get(0);
		listaCampos.remove(0);
		campos = conteudo.split(",");
		return campos;
	}

	/**
	 * Reads one frame with a two-byte length prefix, low byte first, and returns the text after
	 * the first 80 characters. A reply shorter than 80 characters makes substring throw, which
	 * processa treats as a receive failure and returns 1.
	 */
	private String receberRespostaEfetivacaoCanc(InputStream entrada,
			Componente componente, GerenciadorCMOS cmos) throws ExcecaoParametroInvalido, Exception {

		StringBuffer resposta = new StringBuffer();
		GerenciadorCMOS cmos2 = (GerenciadorCMOS) componente.getPerifericos().getCmos();
				
		byte[] msgTemp = new byte[2054];

		// Aguarda retorno do autorizador
		entrada.read(msgTemp);
		// Bytes 0x50, 0x00 give 80, which is a header with an empty result.
		int tamanho = byteToUnsignedInt(msgTemp[1]) * 256 + byteToUnsignedInt(msgTemp[0]);
		CSIDebug.println("MicEnviaEfetivacaoCancelamentoCartaoPresente:: receberRespostaAutorizacaoCanc() :: tamanho da resposta = "+ tamanho);

		byte[] dadosMensagem = new byte[tamanho];

		try {
			for (int i = 0; i < tamanho; i++) {
				dadosMensagem[i] = msgTemp[i + 2];
			}
		} 
		catch (Exception e) {
			CSIDebug.println(e);
		}

		String mensagem = new String(dadosMensagem);

		CSIDebug
				.println("MicEnviaEfetivacaoCancelamentoCartaoPresente :: receberRespostaAutorizacaoCanc() :: mensagem recebida = "
						+ mensagem);
		
		CSIDebug
		.println("MicEnviaEfetivacaoCancelamentoCartaoPresente :: receberRespostaAutorizacaoCanc() :: tamanho da mensagem recebida = "
				+ mensagem.length());
		
		
		String cabecalho = mensagem.substring(0, 80);
		String resultadoRequisicao = mensagem.substring(80);
		
		// When the header does not validate, the copy stored by setEfetivacaoOff during the send
		// is forwarded; the result text is still returned.
		if (!validaResultadoConcentrador(cabecalho)) {
			enviaTransacaoSistemaExterno(componente, cmos, getEfetivacaoOff());
		}
		
		resposta.append(resultadoRequisicao);
		return resposta.toString();
	}

	/**
	 * Returns 1 only when fechaConexao throws ExcecaoConexaoNaoEstabelecida, after reporting
	 * ERRO28; other exceptions propagate to the caller.
	 */
	private int fechaConexao(ConectorTCPIP conexao, Componente componente) {
		int retorno = 0;
		try {
			conexao.fechaConexao();
		} 
		catch (ExcecaoConexaoNaoEstabelecida e) {

			/* Erro ocorrido na comunicação */
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao
					.getTransacao(
							"Erro de comunicação",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao()
									.getNumeroComponente(), componente
									.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			retorno = 1;
		}
		return retorno;
	}

	/**
	 * Envia transacao para EP
	 * 
	 * @param componente
	 * @param cmos
	 * @param mensagem
	 * @throws ExcecaoStringInvalido
	 * @throws ExcecaoDataInvalida
	 */
	private void enviaTransacaoEP(Componente componente, GerenciadorCMOS cmos, String mensagem) throws ExcecaoStringInvalido,
	ExcecaoDataInvalida {

		// All four dates come from the movement date, and numero and version are 0; the original
		// sale key ties this record to the current transaction.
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

		// Logging and transmission are left to the inherited logaTransmiteTransacaoSistemaExterno.
		logaTransmiteTransacaoSistemaExterno(componente, transacao);
	}
}
