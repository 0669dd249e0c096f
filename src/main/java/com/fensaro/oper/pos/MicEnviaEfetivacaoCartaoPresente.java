/*
 * Sends the redemption of each gift-card payment in the current sale to an external authorizer
 * over TCP/IP. processa first calls getRecebimentosCartaoPresente, which picks the gift-card
 * receipts out of the sale's events and resets the shared remaining-debt total. For each receipt,
 * it copies the card number, security code, NSU and date into the cmos store and the instance
 * fields, sends the fixed-layout request and reads the length-prefixed reply. When opening the
 * connection or the exchange fails, geraMensagemOff builds an offline record (header plus
 * montaTransacao body) and passes it to logaTransmiteTransacaoSistemaExterno.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

public class MicEnviaEfetivacaoCartaoPresente extends MicConsultaAutorizadorExterno {


	protected static String valorVale = "";
	protected static String motivoImpedimento = "";
	/**
	 * Value placed in the last request, copied from the cmos temporary value in
	 * enviaMensagemAutorizacaoALTSA; being static, every instance of the class shares the latest
	 * one.
	 */
	protected static CSIBigDecimal valorUtil = CSIBigDecimal.ZERO;
	/**
	 * Remaining sale total shared by all instances: set by getRecebimentosCartaoPresente, lowered
	 * by processa as each card value is taken, and read by geraMensagemOff as the cap for the
	 * offline value.
	 */
	private static CSIBigDecimal valorTotalDivida = CSIBigDecimal.ZERO;
	/**
	 * PDV sequence number read from the receipt's generic data; it replaces the sequential field
	 * of the request header.
	 */
	private int nsuPDV = 0;
    /**
     * Kept from the last receipt that carried a non-empty code, so a later receipt with an empty
     * code reuses the earlier one.
     */
    private String codigoDeSeguranca = "";
	/**
	 * Header of the offline record; geraMensagemOff sets it before calling montaTransacao, which
	 * prefixes it when not null.
	 */
	private String cabecalhoTransOff = null;
	
	/**
	 * Builds one request as an 80-character header plus a 53-character body (1 entry type, 15
	 * barcode, 25 magnetic, 2 security code, 10 value = 133) and writes it to the socket in one
	 * call. The card number and value come from cmos and the security code and NSU from the fields
	 * set by processa, so processa must fill those first.
	 */
	private void enviaMensagemAutorizacaoALTSA(Componente componente, OutputStream saida, GerenciadorCMOS cmos) throws IOException {
		
		StringBuffer resposta = new StringBuffer();

		ByteArrayOutputStream x = new ByteArrayOutputStream();

		char ZERO = '0';
		char VAZIO = ' ';

		// Declared total length of header plus body; 80 + 53 gives this 133.
		int tamanho = 133;
		byte[] cabecalho = montaCabecalhoALTSA(componente, "020", tamanho, "10", cmos.getNsuAutorizadorExterno(), cmos.getDataAutorizadorExterno());
		String cabecalhoString = new String(cabecalho);
		// Header positions 24 to 30 are only rewritten when the header is at least 80 characters,
		// so a shorter header is sent unchanged.
		if (cabecalhoString.length() >= 80) {
			// substitui o sequencial do cabecalho (posicoes 24 a 30) pelo NSU do PDV
			String cabecalhoAntesSequencial = cabecalhoString.substring(0, 24);
			String cabecalhoDepoisSequencial = cabecalhoString.substring(30);

			cabecalhoString = cabecalhoAntesSequencial + StringUtil.completaString("" + nsuPDV, 6, '0', true) + cabecalhoDepoisSequencial;
		}

		x.write(cabecalhoString.getBytes());
		//Dados Transacao

		String numeroCartPresen = cmos.getNumeroCartaoConveniado();
		valorUtil = cmos.getValorTemporario();
		CSIDebug.println("Valor Utilizado --> "+StringUtil.removeChar(valorUtil.toString(), '.'));

		String numeroAutorizacao = "";
		String tpEntrada = "D";
		CSIDebug.println("VAlor do cartão efetivacao --> "+numeroCartPresen);
		// The stored card number has the form card-suffix: with more than 25 characters it is cut
		// to 25, otherwise to 14. split runs before substring, so a number without a dash throws
		// there, the catch swallows it and the number is sent whole.
		try{
			if(numeroCartPresen.length() > 25){
				numeroAutorizacao = numeroCartPresen.split("-")[1];
				numeroCartPresen = numeroCartPresen.substring(0, 25);
			}else{
				numeroAutorizacao = numeroCartPresen.split("-")[1];
				numeroCartPresen = numeroCartPresen.substring(0, 14);
			}
		}catch(Exception e){

		}

		// Exactly 25 characters after the cut marks magnetic entry ("X"); any other length stays
		// barcode entry ("D"), and the unused field keeps its all-zero default.
		if(numeroCartPresen.length() == 25){
			tpEntrada = "X";

		}

		String numCodBarras = "00000000000000";
		String numCodMagnetico = "0000000000000000000000000";
		if(tpEntrada.equals("D")){
			numCodBarras = numeroCartPresen;
		}else{
			numCodMagnetico = numeroCartPresen;
		}
		resposta.append(tpEntrada);
		CSIDebug.println("MicEnviaAutorizacaoCartaoPresente::Tipo de Entrada = " + tpEntrada);
		resposta.append(StringUtil.completaString(numCodBarras, 15, '0', true));
		CSIDebug.println("MicEnviaAutorizacaoCartaoPresente::Codigo Cartao = " + StringUtil.completaString(numCodBarras, 15, '0', true));
		resposta.append(StringUtil.completaString(numCodMagnetico, 25, '0', true));
		CSIDebug.println("MicEnviaAutorizacaoCartaoPresente::Codigo Cartao = " + StringUtil.completaString(numCodMagnetico, 25, '0', true));
		resposta.append(StringUtil.completaString(codigoDeSeguranca, 2, '0', true));
		// The decimal point is dropped before padding, so a value printed as 12.50 is sent as 1250
		// padded with '0' to 10 characters.
		resposta.append(StringUtil.completaString(StringUtil.removeChar(valorUtil.toString(), '.'), 10, '0', true));
		CSIDebug.println("MicEnviaAutorizacaoCartaoPresente::Codigo Cartao = " + StringUtil.completaString(StringUtil.removeChar(valorUtil.toString(), '.'), 10, '0', true));
		CSIDebug.println("MicEnviaAutorizacaoCartaoPresente :: enviaMensagem() :: mensagem enviada = " + resposta.toString());
		CSIDebug.println("MicEnviaAutorizacaoCartaoPresente :: enviaMensagem() :: numeroAutorizacao = " + codigoDeSeguranca);
		
		// The same header and body are stored, before the write, as the offline record;
		// recebeAutorizacaoALTSA sends it when the concentrator result check fails.
		setEfetivacaoOff(formatarStringEfetivacaoOff(cabecalhoString + resposta.toString(), tamanho));

		x.write(resposta.toString().getBytes());
		saida.write(x.toByteArray());

	}

	/**
	 * Reads a reply whose first two bytes give the payload length, keeps reading until the whole
	 * payload is in, and then splits off the 80-character header. Before the caller sees the
	 * reply, it also sets the inherited acaoPDV, resultadoRequisicao and mensagemRecuperada fields
	 * and runs the inherited validation.
	 */
	private String recebeAutorizacaoALTSA(InputStream entrada, Componente componente, GerenciadorCMOS cmos, OutputStream saida) throws ExcecaoParametroInvalido, Exception {
		String mensagem = null;
		// Room for a two-byte length prefix plus up to 2052 payload bytes.
		byte[] msg2 = new byte[2054];
		int lidos = 0;
		try {
			lidos = entrada.read(msg2);

		} catch (IOException e) {
			throw new Exception("Erro na manipulação de input stream", e);
		}

		// Fewer than two bytes means the length prefix itself is missing, including the -1
		// returned at end of stream.
		if (lidos < 2) {
			throw new ExcecaoParametroInvalido("Resposta incompleta do autorizador");
		}

		// os dois primeiros bytes trazem o tamanho da resposta (little-endian)
		int tamanho = (byteToUnsignedInt(msg2[1]) * 256) + byteToUnsignedInt(msg2[0]);

		CSIDebug.println("MicEnviaAutorizacaoCartaoPresente::recebeAutorizacaoALTSA::tamanho da resposta = " + tamanho);
		// Example: prefix bytes 0x85 and 0x00 give 0 * 256 + 133 = 133; any length above 2052
		// cannot fit after the prefix and is rejected.
		if (tamanho > msg2.length - 2) {
			throw new ExcecaoParametroInvalido("Tamanho de resposta invalido: " + tamanho);
		}

		try {
			// A single read may return part of the reply, so this loops until prefix plus payload
			// are in; end of stream stops the loop and the check below rejects the short reply.
			while (lidos < tamanho + 2) {
				int n = entrada.read(msg2, lidos, tamanho + 2 - lidos);
				if (n < 0) {
					break;
				}
				lidos += n;
			}
		} catch (IOException e) {
			throw new Exception("Erro na manipulação de input stream", e);
		}

		if (lidos < tamanho + 2) {
			throw new ExcecaoParametroInvalido("Resposta incompleta do autorizador");
		}

		byte[] msg = new byte[tamanho];

		try {
			for (int i = 0; i < tamanho; i++) {
				msg[i] = msg2[i + 2];
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}

		// Decodes with the platform default charset, so the character offsets below assume a
		// single-byte encoding.
		mensagem = new String(msg);

		try {
			// A payload shorter than 80 characters makes substring throw, and processa's catch
			// then records the card offline.
			String cabecalho = mensagem.substring(0, 80);
			acaoPDV = recuperaAcaoPDV(cabecalho);
			// Characters 54 and 55 of the header hold the request result code.
			resultadoRequisicao = cabecalho.substring(54, 56);
			
			mensagemRecuperada = mensagem.substring(80);
			validaRespostaAutorizadorExterno(componente, entrada, saida, cabecalho);

			// When the concentrator rejects the result, the stored offline copy of the request
			// goes to the external system.
			if (!validaResultadoConcentrador(cabecalho)) {
				enviaTransacaoSistemaExterno(componente, cmos, getEfetivacaoOff());
			}

			return mensagem;
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
		}
	}

	/**
	 * Shows the waiting message, then runs one connect, send, receive and close cycle per
	 * gift-card receipt. It returns 2 when the display fails. When a connection cannot be opened,
	 * it returns the result of geraMensagemOff and leaves the remaining receipts unprocessed.
	 * Otherwise it returns 0, even if single receipts failed.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		try {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
		} catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
							.getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			return 2;
		}
		// Must come before the loop: besides listing the receipts, it resets valorTotalDivida,
		// which the loop lowers.
		Vector recebimentosCartaoPresente = getRecebimentosCartaoPresente(cmos);
		CSIBigDecimal valorCartoes = CSIBigDecimal.ZERO;

		// Cleared so a receipt without generic data does not send a value left over from an
		// earlier sale.
		cmos.setValorTemporario(CSIBigDecimal.ZERO);

		for (int i = 0; i < recebimentosCartaoPresente.size(); i++) {
			RecebimentoAVista rec = (RecebimentoAVista) recebimentosCartaoPresente.get(i);
			DadosRecebimento dadosRecebimento = rec.getRecebimento();
			// Receipts without non-empty generic data skip all lookups but still reach the
			// connection below, using whatever card, value and NSU cmos and the fields already
			// hold.
			if (dadosRecebimento != null && dadosRecebimento instanceof RecebimentoGenerico) {
				RecebimentoGenerico recebimentoGenerico = (RecebimentoGenerico) dadosRecebimento;
				if (recebimentoGenerico != null && recebimentoGenerico.getDadosGenericos() != null && !recebimentoGenerico.getDadosGenericos().vazio()) {
					ConjuntoDadosGenericos conjunto = recebimentoGenerico.getDadosGenericos();
					try {

						// Each busca throws ExcecaoObjetoInexistente when its key is missing; the
						// catch below then skips the connection for this receipt, even if earlier
						// fields were already stored.
						DadoGenerico dadoCodigoCartao = conjunto.busca(new ChaveString("Cartao Presente"));
						String codigoCartao = dadoCodigoCartao.getDescricao();
						if (codigoCartao != null && !codigoCartao.equalsIgnoreCase("")) {
							cmos.setNumeroCartaoConveniado(codigoCartao);
							// The card value is capped at what is still owed. Example: debt 80,
							// card 100 gives 80 and leaves the debt at 0; debt 80, card 30 gives
							// 30 and leaves 50.
							if (rec.getValorRecebimento().greater(valorTotalDivida)) {
								cmos.setValorTemporario(valorTotalDivida);
								valorTotalDivida = CSIBigDecimal.ZERO;
							} else {
								cmos.setValorTemporario(rec.getValorRecebimento());
								valorTotalDivida = valorTotalDivida.subtract(rec.getValorRecebimento());
							}
						}

						DadoGenerico dadoCodigoSeguranca = conjunto.busca(new ChaveString("Codigo Seguranca"));
						String codigoSeguranca = dadoCodigoSeguranca.getDescricao();
						if (codigoSeguranca != null && !codigoSeguranca.equalsIgnoreCase("")) {
							codigoDeSeguranca = codigoSeguranca;
						}
						
						// The keys for the NSU and date entries are themselves read from general
						// parameters rather than fixed here.
						String NSU_PDV = ParametrosGerais.getDescricao("NSU_PDV");
						DadoGenerico dadoNsuPdv = conjunto.busca(new ChaveString(NSU_PDV));
						String nsuPdv = dadoNsuPdv.getDescricao();
						if (nsuPdv != null && !nsuPdv.equalsIgnoreCase("")) {
							nsuPDV = Integer.parseInt(nsuPdv);
						}
						
						String NSU_AUTORIZADOR = ParametrosGerais.getDescricao("NSU_AUTORIZADOR");
						DadoGenerico dadoNsuAutorizador = conjunto.busca(new ChaveString(NSU_AUTORIZADOR));
						String nsuAutorizador = dadoNsuAutorizador.getDescricao();
						if (nsuAutorizador != null && !nsuAutorizador.equalsIgnoreCase("")) {
							cmos.setNsuAutorizadorExterno(nsuAutorizador);
						}
						
						String DATA_AUTORIZADOR = ParametrosGerais.getDescricao("DATA_AUTORIZADOR");
						DadoGenerico dadoDataAutorizador = conjunto.busca(new ChaveString(DATA_AUTORIZADOR));
						String dataAutorizador = dadoDataAutorizador.getDescricao();
						if (dataAutorizador != null && !dataAutorizador.equalsIgnoreCase("")) {
							cmos.setDataAutorizadorExterno(dataAutorizador);
						}
					} catch (ExcecaoObjetoInexistente e) {
						CSIDebug.println(e);
						continue;
					} catch (ExcecaoNaoLocal e) {
						CSIDebug.println(e);
						continue;
					}
				}
			}

			// A new connection is opened for every receipt and closed at the end of the iteration.
			ConectorTCPIP conexao = null;
			int time_out_consulta = 5000;
			conexao = inicializaConexao(componente);
			try {
				// abre uma conexão TCP/IP com o host
				CSIDebug.println("MicEnviaConsLiberacaoVenda :: processa() :: Iniciando conexão");
				conexao.abreConexao(time_out_consulta);
				CSIDebug.println("MicEnviaConsLiberacaoVenda :: processa() :: Conexão iniciada");
			} catch (Exception e) {
				// Failing to open ends the whole method here, after logging this card offline.
				return geraMensagemOff(componente);
			}

			OutputStream saida = null;
			InputStream entrada = null;
			try {
				entrada = conexao.getFluxoEntrada();
				saida = conexao.getFluxoSaida();
			} catch (ExcecaoConexaoNaoEstabelecida e) {
				try {
					conexao.fechaConexao();
					// When cmos is flagged for offline operation, a stream failure ends the method
					// with success and reports no error.
					if (cmos.getOperacaoOff())
						return 0;

				} catch (Throwable ex) {
				}
				TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao
						.getTransacao("Off line", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente
								.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
				// Otherwise the error is reported and the next receipt is tried.
				continue;
			}
			try {
				enviaMensagemAutorizacaoALTSA(componente, saida, cmos);
				recebeAutorizacaoALTSA(entrada, componente, cmos, saida);
			} catch (Exception e) {
				CSIDebug.println(e);
				
				try {
					conexao.fechaConexao();
				} catch (Throwable ex) {
				}
				
				// Its return code is ignored here, so the loop goes on with the next receipt after
				// logging this one offline.
				geraMensagemOff(componente);
				
				continue;
			}

			// Only a close failure after a successful exchange is reported as a communication
			// error; the receipt is still counted as done.
			try {
				conexao.fechaConexao();
			} catch (ExcecaoConexaoNaoEstabelecida e) {
				TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e, componente.getEstadoMacroOperacao(), new String[] { getClass()
						.getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			}

		} // Final do for

		return 0;
	}
	
	/**
	 * Builds the offline body with the same layout as the online request, prefixed by
	 * cabecalhoTransOff when set. The 2-character field here holds the part of the card number
	 * after the dash, not the security code. Example: card "12345678901234-07" gives entry "D",
	 * barcode "12345678901234" padded to 15, and "07" in that field.
	 */
	protected String montaTransacao(String numeroCartPresen, CSIBigDecimal valorUtilizadoCartao){
		
		String resposta = new String();
		
		if (cabecalhoTransOff != null) {
			resposta = cabecalhoTransOff;
		}
		
		
		String numeroAutorizacao = "";

		String tpEntrada = "D";
		// Same parsing as the online request: a missing dash throws before the cut, the catch
		// swallows it, the full number is kept and the authorization field stays empty before
		// padding.
		try{
			if(numeroCartPresen.length() > 25){
				numeroAutorizacao = numeroCartPresen.split("-")[1];
				numeroCartPresen = numeroCartPresen.substring(0, 25);
			}else{
				numeroAutorizacao = numeroCartPresen.split("-")[1];
				numeroCartPresen = numeroCartPresen.substring(0, 14);
			}
		}catch(Exception e){

		}

		String numCodBarras = "00000000000000";
		String numCodMagnetico = "0000000000000000000000000";

		if(numeroCartPresen.length() == 25){
			tpEntrada = "X";

		}

		if(tpEntrada.equals("D")){
			numCodBarras = numeroCartPresen;
		}
		else{
			numCodMagnetico = numeroCartPresen;
		}

		resposta += tpEntrada;
		CSIDebug.println("MicEnviaAutorizacaoCartaoPresente::Tipo de Entrada = " + tpEntrada);
		resposta += StringUtil.completaString(numCodBarras, 15, '0', true);
		CSIDebug.println("MicEnviaAutorizacaoCartaoPresente::Codigo Barras = " + StringUtil.completaString(numCodBarras, 15, '0', true));
		resposta += StringUtil.completaString(numCodMagnetico, 25, '0', true);
		CSIDebug.println("MicEnviaAutorizacaoCartaoPresente::Cod magentico = " + StringUtil.completaString(numCodMagnetico, 25, '0', true));
		resposta += StringUtil.completaString(numeroAutorizacao, 2, '0', true);
		CSIDebug.println("MicEnviaAutorizacaoCartaoPresente::Num Autorizacao = " + StringUtil.completaString(valorUtilizadoCartao.toString(), 10, '0', true));
		// Same value encoding as online: 12.50 becomes 1250, padded with '0' to 10 characters.
		resposta += StringUtil.completaString(StringUtil.removeChar(valorUtilizadoCartao.toString(), '.'), 10, '0', true);
		CSIDebug.println("MicEnviaAutorizacaoCartaoPresente::Codigo Cartao = " + StringUtil.completaString(valorUtilizadoCartao.toString(), 10, '0', true));
		CSIDebug.println("MicEnviaAutorizacaoCartaoPresente :: enviaMensagem() :: mensagem enviada = " + resposta.toString());
				
		return resposta;
	}
	
	/**
	 * Wraps the given message in an external-system transaction dated with the movement date,
	 * taking its original key from cmos, and passes it to logaTransmiteTransacaoSistemaExterno.
	 */
	private void enviaTransacaoEP(Componente componente,GerenciadorCMOS cmos, String mensagem) throws ExcecaoStringInvalido, ExcecaoDataInvalida {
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
	 * Records the current card redemption as an offline transaction for the external system
	 * instead of sending it online. It returns 0 on success, or 2 after reporting ERRO13 when the
	 * transaction store raises ExcecaoLocal.
	 */
	private int geraMensagemOff(Componente componente){
			
		try {
			GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();			
			componente.getConfiguracao().getCodigoLoja();
			
			cmos.getNumeroCartaoConveniado();
			CSIBigDecimal valorCartaoPresente = cmos.getValorTemporario();
			
			CSIBigDecimal valorTotalCompra = valorTotalDivida;
			
			// limita o valor do cartao ao total da compra
			if (valorCartaoPresente.greater(valorTotalCompra)){
				// Subtracting the excess brings the value down to the total. Example: card value
				// 50, total 30 gives an excess of 20 and a value of 30.
				CSIBigDecimal aux = valorCartaoPresente.subtract(valorTotalCompra);
				valorCartaoPresente = valorCartaoPresente.subtract(aux);
			}			
			
			// The header must be set before montaTransacao runs, because that method prefixes it;
			// it uses code "059" with the same 133 length as the online request.
			cabecalhoTransOff = new String(montaCabecalhoALTSA(componente, "059", 133));
			String transacao = montaTransacao(cmos.getNumeroCartaoConveniado(), valorCartaoPresente);
			TransacaoParaSistemaExterno transacaoSistemaExterno = new TransacaoParaSistemaExterno();
			transacaoSistemaExterno.setTransacaoSistemaExterno(transacao);
			
			transacaoSistemaExterno.setChaveTransacaoOriginal(cmos.getChaveTransacao());
			transacaoSistemaExterno.setCodigoLoja(componente.getConfiguracao().getCodigoLoja());
			transacaoSistemaExterno.setData(componente.getDataMovimento());
			transacaoSistemaExterno.setDataAbertura(componente.getDataMovimento());
			transacaoSistemaExterno.setDataInicioValidade(componente.getDataMovimento());
			transacaoSistemaExterno.setDataUltimaAlteracao(componente.getDataMovimento());
			transacaoSistemaExterno.setNumero(0);
			transacaoSistemaExterno.setNumeroPDV(componente.getConfiguracao().getNumeroComponente());
			transacaoSistemaExterno.setNumeroVersao(0);
			transacaoSistemaExterno.setTransacaoSistemaExterno(transacao);
	
			logaTransmiteTransacaoSistemaExterno(componente, transacaoSistemaExterno);
				
		} catch (ExcecaoLocal e2) {
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações", e2, 
					componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, 
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		}
		
		return 0;
	}
	

	/**
	 * Walks the sale's events and returns the cash-type receipts whose payment form matches the
	 * FORMA_RECEBIMENTO_CARTAO_PRESENTE parameter. As a side effect, it sets valorTotalDivida to
	 * the sum of every payment item's value minus the change not returned. Example: payments of 50
	 * cash and 30 gift card with no change give a total of 80 and a vector with the gift receipt
	 * only.
	 */
	public Vector getRecebimentosCartaoPresente(GerenciadorCMOS cmos) {
		valorTotalDivida = CSIBigDecimal.ZERO;
		Vector retorno = new Vector();
		try {
			String formaCartaoPresente = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PRESENTE");
			int formaRecCartoPre = Integer.parseInt(formaCartaoPresente);
			ConjuntoEventoTransacao conjuntoEventoTransacao = cmos.getConjuntoEventoTransacao();
			if (conjuntoEventoTransacao != null && conjuntoEventoTransacao.elementos() != null) {
				Enumeration enumeration = conjuntoEventoTransacao.elementos();
				while (enumeration.hasMoreElements()) {
					EventoTransacao evento = (EventoTransacao) enumeration.nextElement();
					if (evento != null && evento instanceof ItemPagamento) {
						ItemPagamento itemPagamento = (ItemPagamento) evento;
						Recebimento rec = itemPagamento.getRecebimento();
						// Every payment adds to the total, whatever its form, so the total covers
						// the whole sale rather than only gift cards.
						valorTotalDivida = valorTotalDivida.add(rec.getValorRecebimento());
						if (rec instanceof RecebimentoAVista) {
							ChaveInteira chave = (ChaveInteira) rec.getFormaRecebimentoAssociada();
							// The form key is cast to ChaveInteira and compared by integer value
							// with the parsed parameter.
							if (chave.getValor() == formaRecCartoPre) {
								retorno.add(rec);
							}
						}
					}
				}
				// Runs only when the event set and its elements exist; otherwise the total stays
				// zero.
				valorTotalDivida = valorTotalDivida.subtract(cmos.getTrocoNaoDevolvido());
			}

		} catch (Exception e) {
			// Any failure, such as a non-numeric form parameter, is only logged, and the receipts
			// gathered so far are returned.
			CSIDebug.println(e);
		}
		return retorno;
	}

}
