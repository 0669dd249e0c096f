/*
 * Sends the ALTSA authorizer the settlement of the new gift card payments in the current
 * transaction, falling back to an offline record when the exchange fails. processa first collects
 * the gift card cash receipts through getRecebimentosCartaoPresente, which also totals every
 * payment into the shared valorTotalDivida. For each receipt it copies card number, value, NSUs
 * and date into the CMOS and instance fields, and montaMensagemAutorizador reads them back to
 * build header and body. recebeAutorizacaoALTSA fills acaoPDV, resultadoRequisicao and
 * mensagemRecuperada, which processa checks for approval code 00, while geraMensagemOff rebuilds
 * the message, advances the PDV sequence and hands it to the external-system transaction log.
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
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LogTrace;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <p><b>Title:</b>    MicEnviaEfetivacaoNovoCartaoPresente</p>
 * <p><b>Description:</b></p>
 * - <p>Mic que envia ao autorizador externo ALTSA a efetivacao dos recebimentos com novo cartao presente</p>
 */
public class MicEnviaEfetivacaoNovoCartaoPresente extends MicConsultaAutorizadorExterno {

		protected static String valorVale = "";
		protected static String motivoImpedimento = "";
	//VALOR UTILIZADO DO VALE
		protected static CSIBigDecimal valorUtil = CSIBigDecimal.ZERO;


	/**
	 * Static, so every instance shares it; getRecebimentosCartaoPresente resets and refills it and
	 * montaMensagemAutorizador uses it as the cap, so the collection must run before any message
	 * is built.
	 */
	private static CSIBigDecimal valorTotalDivida = CSIBigDecimal.ZERO;
	/**
	 * Envia mensagem de efetivacao para o ServidorALTSA.
	 * @param componente Ponteiro para o componente
	 * @param saida Fluxo que envia as mensagens para o autorizador externo
	 * @param cmos Cmos com o conteudo da mensagem
	 */
	private void enviaMensagemEfetivacaoALTSA(Componente componente, OutputStream saida,
	        GerenciadorCMOS cmos) throws IOException {
		// The message is staged in a byte buffer and written to the socket in one write; getBytes
		// uses the platform default charset, and nothing here flushes the stream.
		ByteArrayOutputStream x = new ByteArrayOutputStream();

		String resposta = montaMensagemAutorizador(componente, cmos);

		x.write(resposta.toString().getBytes());
		saida.write(x.toByteArray());

	}

	/**
	 * Monta a mensagem de efetivacao para envio off-line e avanca o sequencial do PDV.
	 * @param componente Ponteiro para o componente
	 * @param cmos Cmos com o conteudo da mensagem
	 * @return A mensagem montada
	 */
	private String enviaMensagemEfetivacaoOFF(Componente componente,
	        GerenciadorCMOS cmos) throws IOException {
		String resposta = montaMensagemAutorizador(componente, cmos);
		// Only this offline path advances the PDV sequence; enviaMensagemEfetivacaoALTSA builds
		// the same message without calling it.
		adicionaSequencialPDV();

		return resposta.toString();
	}
	/**
	 * Filled from each receipt's generic data in processa and written into the header sequence; it
	 * is only overwritten by a non-empty value, so a receipt without one reuses the previous
	 * receipt's number.
	 */
	private int nsuPDV = 0;
	/**
	 * Filled the same way as nsuPDV; in this class it is only written to the debug log.
	 */
	private String codigoDeSeguranca = "";
	/**
	 * Metodo montaMensagemAutorizador.
	 * Monta a mensagem de efetivacao no padrao aceito pelo gateway ALPOS ALTSA
	 * @param componente Componente da pos
	 * @param cmos Cmos com o conteudo da mensagem
	 * @return String de resposta
	 */
	private String montaMensagemAutorizador(Componente componente,
	        GerenciadorCMOS cmos) throws IOException {
		StringBuffer resposta = new StringBuffer();
		int tamanho = 133;

		// Inclui o cabecalho no inicio da resposta
		byte[] cabecalho = montaCabecalhoALTSA(componente, "084",tamanho, "10",
			cmos.getNsuAutorizadorExterno(), cmos.getDataAutorizadorExterno());

		String cabecalhoString = new String(cabecalho);


		// A header shorter than 80 characters is kept as it is, without the PDV NSU; a longer one
		// keeps characters 0 to 23 and 30 onward and gets nsuPDV completed to six characters with
		// '0' between them.
		if (cabecalhoString.length()>=80){

			// Substitui o sequencial do cabecalho (posicoes 24 a 29) pelo NSU do PDV
			String cabecalhoAntesSequencial = cabecalhoString.substring(0, 24);
			String cabecalhoDepoisSequencial = cabecalhoString.substring(30);

			cabecalhoString = new StringBuffer().append(cabecalhoAntesSequencial)
								.append(StringUtil.completaString(new StringBuffer().append("").append(nsuPDV).toString(),
												6, '0', true))
								.append(cabecalhoDepoisSequencial).toString();

		}




		String tpEntrada = "";
		String numeroCartPresen = cmos.getNumeroCartaoConveniado();

		CSIBigDecimal valorCartaoPresente = cmos.getValorTemporario();
		CSIBigDecimal valorTotalCompra= valorTotalDivida;

		// Limita o valor utilizado ao total da compra
		if (valorCartaoPresente.greater(valorTotalCompra)){

			// When the card value exceeds the total, subtracting the excess leaves exactly the
			// total: a 150.00 card against a 100.00 total gives aux 50.00 and a value of 100.00.
			// An equal or smaller value is used unchanged.
			CSIBigDecimal aux = valorCartaoPresente.subtract(valorTotalCompra);

			valorCartaoPresente = valorCartaoPresente.subtract(aux);
		}

		// Stored in the static valorUtil, so it holds the value from the last message built by any
		// instance.
		valorUtil = valorCartaoPresente;

		tpEntrada = "D"; // Digitado
		CSIDebug.println(new StringBuffer().append("Valor Utilizado --> ").append(StringUtil.removeChar(valorUtil.toString(),
						'.').toString()).toString());
		CSIDebug.println(new StringBuffer().append("VAlor do cartão efetivacao --> ").append(numeroCartPresen).toString());



		try{

			// Numbers over 25 characters are cut to 25; anything else is cut to 17, so 18 to 25
			// characters become 17. A number shorter than 17 makes substring throw, and the empty
			// catch leaves it unchanged.
			if(numeroCartPresen.length()>25){
				numeroCartPresen = numeroCartPresen.substring(0,25);
			}else{
				numeroCartPresen = numeroCartPresen.substring(0,17);
			}

		}catch(Exception e){
		}

		// Only a number that was longer than 25 reaches exactly 25 here, because a 25-character
		// input was cut to 17; such numbers go out with entry type X instead of D.
		if(numeroCartPresen.length()==25){
			tpEntrada = "X";
		}


		resposta.append(tpEntrada);
		CSIDebug.println(new StringBuffer().append("MicEnviaEfetivacaoNovoCartaoPresente::Tipo de Entrada = ").append(tpEntrada)
						.toString());
		// The card field is always 25 characters, completed with '0' after the truncation above; a
		// 17-character number gains eight '0' characters.
		resposta.append(StringUtil.completaString(numeroCartPresen, 25, '0', true));
		CSIDebug.println(new StringBuffer().append("MicEnviaEfetivacaoNovoCartaoPresente::Codigo Cartao = ").append(StringUtil
						.completaString(numeroCartPresen, 25, '0', true)).toString());
		// The coupon number takes 7 characters and the sales order number 8, with eight zeros when
		// the CMOS has no order; twelve fixed zeros close the body.
		resposta.append(StringUtil.completaString(Integer.toString(cmos.getNumeroCupom()), 7, '0', true));
		if (cmos.getPedidoVenda() != null)
			resposta.append(StringUtil.completaString(Long.toString(cmos.
		        getPedidoVenda().getNumeroPedido()), 8, '0', true));
		else
			resposta.append("00000000");
		resposta.append("000000000000");

		CSIDebug.println(new StringBuffer().append("MicEnviaEfetivacaoNovoCartaoPresente :: enviaMensagem() :: mensagem enviada = ").append(resposta
						.toString()).toString());
		CSIDebug.println(new StringBuffer().append("MicEnviaEfetivacaoNovoCartaoPresente :: enviaMensagem() :: numeroAutorizacao = ").append(codigoDeSeguranca).toString());
		// Every build traces the full text as an 084 message and stores its offline form through
		// setEfetivacaoOff, even when the message is then sent online.
		gerarTrace("084", "in", new StringBuffer().append(cabecalhoString).append(resposta.toString()).toString());
		setEfetivacaoOff(formatarStringEfetivacaoOff(new StringBuffer().append(cabecalhoString)
						.append(resposta.toString()).toString(), tamanho));
		return new StringBuffer().append(cabecalhoString.toString()).append(resposta.
		        toString()).toString();

	}

	/**
	 * Metodo recebeAutorizacaoALTSA.
	 * Recebe a mensagem de retorno em padrao aceito pelo gateway ALPOS ALTSA
	 * @param entrada Fluxo de entrada de dados
	 * @param componente Componente da pos
	 * @param cmos Cmos com o conteudo da mensagem
	 * @param saida Fluxo de saida de dados
	 * @return String de resposta
	 */
	private String recebeAutorizacaoALTSA(InputStream entrada,
			Componente componente, GerenciadorCMOS cmos, OutputStream saida) throws
	        ExcecaoParametroInvalido, Exception {

		    // Forty spaces are appended only to the traced copy of the reply, never to the
		    // returned text.
		    String complemento =
	            "                                        ";
		// A single read fills at most these 2054 bytes, two length bytes plus up to 2052 message
		// bytes; read may return fewer bytes than the reply holds, and unread positions stay zero.
		byte[] msg2 = new byte[1024 + 1024 + 6];

		try {
			entrada.read(msg2);
		} catch (IOException e) {
			throw new Exception("Erro na manipulação de input stream",e);
		}

		// Os 2 primeiros bytes trazem o tamanho da mensagem (byte menos significativo primeiro)
		int tamanho =
			byteToUnsignedInt(msg2[1]) * 256 + byteToUnsignedInt(msg2[0]);

        CSIDebug.println(new StringBuffer().append("MicEnviaEfetivacaoNovoCartaoPresente::recebeAutorizacaoALTSA::tamanho da resposta = ").append(tamanho).toString());

		// With length bytes 0x85 then 0x00 the size is 0 * 256 + 133 = 133, so 133 bytes are
		// copied starting at offset 2.
		byte[] msg = new byte[tamanho];

		try
		{
    		// A declared size above the 2052 bytes after the prefix makes the copy run past the
    		// buffer end; the exception is only logged and the remaining bytes of msg stay zero.
    		for (int i = 0; i < tamanho; i++) {
    			msg[i] = msg2[i + 2];
    		}
		}
		catch(Exception e)
		{
		    CSIDebug.println(e);
		}

		// Decoded with the platform default charset.
		String mensagem = new String(msg);
        CSIDebug.println(new StringBuffer().append("MicEnviaEfetivacaoNovoCartaoPresente :: enviaMensagem() :: mensagem recebida = ").append(mensagem).toString());
		gerarTrace("084","out", new StringBuffer().append(mensagem).append(complemento)
						.toString());

		try {
			// Recupera o Cabecalho
			String cabecalhoALTSA = mensagem.substring(0, 80);
			// The 80-character header supplies acaoPDV and the two-character return code at
			// positions 52 and 53; everything after it becomes mensagemRecuperada, which processa
			// shows to the operator on a refusal.
			acaoPDV = recuperaAcaoPDV(cabecalhoALTSA);

			// Recupera o codigo de retorno do autorizador (00 - Aprovado)
			resultadoRequisicao = cabecalhoALTSA.substring(52, 54);
			// Recupera o resto da mensagem
			mensagemRecuperada = mensagem.substring(80);

			return mensagem;
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
		}
	}

/** Processa o MIC
	*@param componente O ptr ao Comp que esta criando o Mic
	*@param evento O ptr ao Evento Trans que esta criando o Mic
	*@param macroOperacao Parametros da macro operacao
	*@return Codigo de retorno do Mic
	*/
	public int processa(Componente componente, EventoTransicaoEstado evento,
	        ParametroMacroOperacao macroOperacao) {


		ControladorPerifericos controle = componente.getPerifericos();

		GerenciadorCMOS cmos =
		    (GerenciadorCMOS)controle.getCmos();

		try {
			CSIDebug.println("MicEnviaEfetivacaoNovoCartaoPresente :: Limpando cartões presente em utilização... ");
			// Gift cards in use are cleared before any settlement; a failure here is only logged
			// and processing goes on.
			cmos.setCartoesEmUtilizacao(null);
		} catch (ExcecaoNaoLocal e1) {
            CSIDebug.println(new StringBuffer().append("MicEnviaEfetivacaoNovoCartaoPresente :: <<ERRO>> : ").append(e1)
					.toString());
            CSIDebug.println(e1);
	    }

	    try {
	    	// Failure to show message PDV83 reports ERRO9 and ends the whole MIC with code 2
	    	// before any receipt is sent.
	    	controle.limpaDisplay("Operador");
	    	controle
		    	.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
	    }

	    catch (ExcecaoNaoLocal ex) {
	    	TransacaoErroPerifericos transacaoErroUm =
	    		TransacaoErroPerifericos
	    			.getTransacao("Erro ocorrido no Display ou Teclado", ex,
		    			componente.getEstadoMacroOperacao(),
		    			new String[] {this.getClass().getName()},
		    			getNumeroTransacao(componente),
		    			componente.getConfiguracao().getNumeroComponente(),
		    			componente.getConfiguracao().getCodigoLoja());
    		componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
    		return 2;
    	}

    	// Also recomputes valorTotalDivida, which montaMensagemAutorizador needs for the value
    	// cap.
    	Vector recebimentosCartaoPresente = getRecebimentosCartaoPresente(cmos);



    	for(int i=0; i<recebimentosCartaoPresente.size();i++){

    		RecebimentoAVista rec =  (RecebimentoAVista) recebimentosCartaoPresente.get(i);

    		DadosRecebimento dadosRecebimento =  rec.getRecebimento();




				// Only generic receipts with non-empty generic data refresh the CMOS fields; other
				// receipts skip this block and are still sent with whatever card, value and NSUs
				// the CMOS already holds.
				if(dadosRecebimento != null && (dadosRecebimento instanceof RecebimentoGenerico)){
					RecebimentoGenerico recebimentoGenerico = (RecebimentoGenerico)dadosRecebimento;
					if(recebimentoGenerico != null && recebimentoGenerico.getDadosGenericos() != null &&
						!recebimentoGenerico.getDadosGenericos().vazio()){

						ConjuntoDadosGenericos conjunto = recebimentoGenerico.getDadosGenericos();
						try {
							//Codigo do cartão
							DadoGenerico dadoCodigoCartao = conjunto.busca(new ChaveString("Cartao Presente"));

							// The lookups run in order; one that raises ExcecaoObjetoInexistente
							// skips the remaining lookups and the sending for this receipt, while
							// values set by earlier lookups stay in place.
							String codigoCartao = dadoCodigoCartao.getDescricao();

							if(codigoCartao != null && !codigoCartao.equalsIgnoreCase("")){

								// Number and value are set together and only for a non-empty card
								// code; montaMensagemAutorizador reads them back from the CMOS.
								cmos.setNumeroCartaoConveniado(codigoCartao);
								cmos.setValorTemporario(rec.getValorRecebimento());

							}

							//Codigo de segurança do cartão
							DadoGenerico dadoCodigoSeguranca = conjunto.busca(new ChaveString("Codigo Seguranca"));
							String codigoSeguranca = dadoCodigoSeguranca.getDescricao();
							if(codigoSeguranca != null && !codigoSeguranca.equalsIgnoreCase("")){
								codigoDeSeguranca = codigoSeguranca;
							}

							// NSU do pdv
							String NSU_PDV = ParametrosGerais.getDescricao("NSU_PDV");
							DadoGenerico dadoNsuPdv = conjunto.busca(new ChaveString(NSU_PDV));
							String nsuPdv = dadoNsuPdv.getDescricao();
							if(nsuPdv != null && !nsuPdv.equalsIgnoreCase("")){
								nsuPDV = Integer.parseInt(nsuPdv);
							}

							// NSU do autorizador externo
							String NSU_AUTORIZADOR = ParametrosGerais.getDescricao("NSU_AUTORIZADOR");
							DadoGenerico dadoNsuAutorizador = conjunto.busca(new ChaveString(NSU_AUTORIZADOR));
							String nsuAutorizador = dadoNsuAutorizador.getDescricao();
							if(nsuAutorizador != null && !nsuAutorizador.equalsIgnoreCase("")){
								// These NSU and date values feed the header built by
								// montaCabecalhoALTSA.
								cmos.setNsuAutorizadorExterno(nsuAutorizador);
							}

							// Data Autorizador externo
							String DATA_AUTORIZADOR = ParametrosGerais.getDescricao("DATA_AUTORIZADOR");
							DadoGenerico dadoDataAutorizador = conjunto.busca(new ChaveString(DATA_AUTORIZADOR));
							String dataAutorizador = dadoDataAutorizador.getDescricao();
							if(dataAutorizador != null && !dataAutorizador.equalsIgnoreCase("")){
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


          // Cria a conexao
		ConectorTCPIP conexao = null;

		// Passed to abreConexao; its unit is defined by ConectorTCPIP.
		int time_out_consulta = 5000;

		//inicia componentes da conexao
		conexao = inicializaConexao(componente);

		try {
			CSIDebug.println("MicEnviaConsLiberacaoVenda :: processa() :: Iniciando conexão");
			// If the connection cannot be opened, the current receipt is logged and recorded
			// offline and processa returns 0 at once, so later receipts are neither sent nor
			// recorded and the NSU lists are not cleared.
			conexao.abreConexao(time_out_consulta);
			CSIDebug.println("MicEnviaConsLiberacaoVenda :: processa() :: Conexão iniciada");

		}catch (Exception ex)
		{
		     CSIDebug.println(ex);

			LogTrace.logTrace(".", "LogAcompanhamentoMensagem", 	new StringBuffer().append("Envio da Mensagem " ).append( "   012 :: ").append(StringUtil.completeStringCHAR(cmos.getIdentificacaoCliente(),25)).toString());
			LogTrace.logTrace(".", "LogAcompanhamentoMensagem", 	new StringBuffer().append("Erro de comunicacao com o servidor" ).toString());



			try{
			geraMensagemOff(componente,cmos);
			}catch(Exception e){
			CSIDebug.println(ex);

			}

			return 0;
		}

		InputStream	entrada = null;
		OutputStream saida = null;

		try {
				entrada = conexao.getFluxoEntrada();
				saida = conexao.getFluxoSaida();
		} catch (ExcecaoConexaoNaoEstabelecida e) {
			// Without streams, a CMOS with offline operation enabled ends processing with 0;
			// otherwise ERRO28 is reported and the loop moves to the next receipt without removing
			// this receipt's NSU entry.
			try {
				conexao.fechaConexao();
				//Entrar em Off caso a operacao off esteja configurada
				if(cmos.getOperacaoOff())
					return 0;
			}

			catch (Throwable ex) {}
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao
				.getTransacao("Off line", e, componente.getEstadoMacroOperacao(),
				new String[] {this.getClass().getName()}, getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(), componente
					.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");


			continue;
		}


		// Send and reply use the same connection; any exception in either, including a malformed
		// reply, turns this receipt into an offline record instead of a refusal.
		try {
			enviaMensagemEfetivacaoALTSA(componente,saida , cmos);
			recebeAutorizacaoALTSA(entrada, componente, cmos, saida);


			// A return code other than 00 shows the authorizer's text and returns 2 before the
			// close below, and later receipts are not processed.
			if (!resultadoRequisicao.equals("00")) {
                //Autorizacao negada: exibe a mensagem retornada pelo autorizador

				controle.limpaDisplay("Operador");
				controle.esperaVolta(mensagemRecuperada, "", "");
				return 2;
			}
        }catch(Exception ex){

			try{
			geraMensagemOff(componente,cmos);
			}
			catch(Exception e){
			CSIDebug.println(e);
			}
		}



		try {
			// When closing fails, ERRO28 is reported and the NSU list entry is kept.
			conexao.fechaConexao();
	    } catch (ExcecaoConexaoNaoEstabelecida e) {
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao
				.getTransacao("Erro de comunicação", e, componente
				.getEstadoMacroOperacao(),
				new String[] {this.getClass().getName()},
				getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
	        continue;
		}
		// One entry of the new gift card NSU list is consumed per receipt whose connection closed,
		// whether it was approved or recorded offline.
		cmos.getNsuAutorizadorExternoNovoCartaoPresente().remove(0);
	}


		// Both lists are discarded only when the loop finishes without an early return.
		cmos.setNsuAutorizadorExternoNovoCartaoPresente(null);
		cmos.setDataAutorizadorExternoNovoCartaoPresente(null);

	    return 0;
    }

	private String geraMensagemOff(Componente componente, GerenciadorCMOS cmos) throws
		        IOException, ExcecaoStringInvalido, ExcecaoDataInvalida {

		// Built through the offline path, which also advances the PDV sequence.
		String mensagem = enviaMensagemEfetivacaoOFF(componente,cmos);

		TransacaoParaSistemaExterno transacao = new TransacaoParaSistemaExterno();
                transacao.setChaveTransacaoOriginal(cmos.getChaveTransacao());
                transacao.setCodigoLoja(componente.getConfiguracao().getCodigoLoja());
				transacao.setData(componente.getDataMovimento()); // Data do movimento
				transacao.setDataAbertura(componente.getDataMovimento());
				transacao.setDataInicioValidade(componente.getDataMovimento());
				transacao.setDataUltimaAlteracao(componente.getDataMovimento());
				// Number and version are fixed at 0, and every date field above takes the current
				// movement date.
				transacao.setNumero(0);
				transacao.setNumeroPDV(componente.getConfiguracao().getNumeroComponente());
				transacao.setNumeroVersao(0);
				transacao.setTransacaoSistemaExterno(mensagem);
				logaTransmiteTransacaoSistemaExterno(componente, transacao);

		return mensagem;
	}


	/**
	 * Método que retorna um vetor de recebimentos de cartão presente registrados no cmos.
	 * @return Vetor com os recebimentos de cartão presente
	 */
    public Vector getRecebimentosCartaoPresente(GerenciadorCMOS cmos){

	    // Holds only cash receipts whose associated form key equals the
	    // FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE parameter, in event order.
	    Vector retorno = new Vector();

	    // Reset on each call and then summed over every payment item whatever its form, so the cap
	    // in montaMensagemAutorizador compares against the whole payment total.
	    valorTotalDivida = CSIBigDecimal.ZERO;

	    try {

		    //Identificador da forma de recebimento do cartao presente.
		    String formaCartaoPresente = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE");
        	// A missing or non-numeric parameter throws inside the try, which leaves an empty
        	// vector and a zero total.
        	int formaRecCartoPre = Integer.parseInt(formaCartaoPresente);

			ConjuntoEventoTransacao  conjuntoEventoTransacao = cmos.getConjuntoEventoTransacao();
			// Verifica se ha eventos na transacao
			if (conjuntoEventoTransacao != null && conjuntoEventoTransacao.elementos() != null) {

	            Enumeration enumeration = conjuntoEventoTransacao.elementos();

		        while(enumeration.hasMoreElements()){
    			    EventoTransacao evento = (EventoTransacao) enumeration.nextElement();
		            if (evento != null) {
	                if (evento instanceof ItemPagamento){
	                 	ItemPagamento itemPagamento = (ItemPagamento)evento;
						Recebimento rec =  itemPagamento.getRecebimento();
						valorTotalDivida = valorTotalDivida.add(rec.getValorRecebimento());
						if(rec instanceof RecebimentoAVista) {
                    		ChaveInteira chave =
                        		(ChaveInteira) rec.getFormaRecebimentoAssociada();
                    		// A form key that is not a ChaveInteira throws ClassCastException,
                    		// ending the scan through the catch below.
                    		if (chave.getValor() == formaRecCartoPre)
                        		retorno.add(rec);
		                }
	                }
                }
	        }
        }
		} catch (Exception e) {
			// Any exception stops the scan; receipts and total gathered up to that point are kept
			// and returned.
			CSIDebug.println(e);
		}
        return retorno;
    }


}
