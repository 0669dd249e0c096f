/*
 * Builds and sends the settlement message for each complementary guarantee to the external
 * authorizer over TCP/IP, and reads its reply. processa walks the guarantees held by the CMOS
 * manager, repeating once per sold unit. For each unit it first calls enviarMensagem with no
 * output stream, which only stores the text as the offline settlement, then opens a connection,
 * sends the message again and reads the answer with recebeRetorno. When connecting, sending or a
 * whole guarantee fails, that stored offline text is handed to enviaTransacaoSistemaExterno
 * instead. enviarMensagem picks the fiscal document type and coupon number from the printer mode
 * and the CMOS state, and looks up an NFCe number when the CMOS has none.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaTransacaoVendaNumeroNFCe;
import com.fensaro.info.mensagens.transacoes.MensagemTransacaoVendaNumeroNFCe;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Header building, connection setup, tracing, the time_out_consulta field and the offline
 * settlement store are inherited, so every call here shares that stored offline text.
 */
public class MicEnviaEfetivacaoVendaProdutoFinanceiro
	extends MicConsultaAutorizadorExterno {

	/** Quantidade de caracteres referente ao cabeçalho da efetivação */
	public static final int QTD_CARACTER_CABECALHO = 80;

	/** Quantidade de caracteres referente ao corpo da efetivação */
	public static final int QTD_CARACTER_CORPO_MENSAGEM = 24;

	/** Quantidade de caracteres referente à repetição 1 do recebimento */
	public static final int QTD_CARACTER_RECEBIMENTO_REPETICAO1 = 47;

	/**
	 * Constante que define o CMA_tipo_garantia, do SITEF-URUGUAI, referente ao "Seguro de Proteção".
	 */
	private static final Long CODIGO_SEGURO_PROTECAO = new Long("001090");
	
	/**
	 * Constante que define o CMA_tipo_garantia, do SITEF-URUGUAI, referente a "CASA MOBILIADA".
	 */
	private static final Long CODIGO_CASA_MOBILIADA = new Long("001000");
	

	/**
	 * Monta a mensagem de efetivação da garantia, guarda-a como efetivação off
	 * e, se houver fluxo de saída, envia-a.
	 */
	protected String enviarMensagem(
		Componente componente,
		OutputStream saida,
		GerenciadorCMOS cmos,
		DadosGarantiaComplementar dadosGarantia,
		int numeroItemGarantia)
		throws IOException {

		// resposta gathers header, contract and body in that order, corpoMensagem holds the body
		// fields, and x is used only when there is a stream to write to.
		StringBuffer resposta = new StringBuffer();
		StringBuffer corpoMensagem = new StringBuffer();
		ByteArrayOutputStream x = new ByteArrayOutputStream();	
		CSIDebug.println
			("Envia mensagem ---- fim -- escrevendo cabecalho");
		// These defaults reach the message unless a branch below overrides them; the series is
		// replaced only in emulated-fiscal mode.
		String tipoDocumentoFiscal = "0";
		String cupomFiscalVenda = StringUtil.completeStringZERO("", 9);
		String numSerie = StringUtil.completeStringZERO("", 3);
		String numeroItem = "00";
		String numeroContrato = "000000000";
		// The contract number is taken from the credit customer data only when it is neither null
		// nor empty; otherwise nine zeros are used.
		if (cmos.getDadosClienteCrediario() != null 
			&& cmos.getDadosClienteCrediario().getNumeroContrato() != null 
			&& !cmos.getDadosClienteCrediario().getNumeroContrato().equalsIgnoreCase("")) 
		{
			numeroContrato = cmos.getDadosClienteCrediario().getNumeroContrato();
		}
		
		ItemPedido itemPedido = null;
		// Only the first item of the order is inspected, and only its delivery form matters later,
		// in the "RL" test.
		if (cmos.getPedidoVenda() != null) {
			itemPedido = (ItemPedido) cmos.getPedidoVenda().getItens().elementos().nextElement();
		}
		// The guarantee's own coupon number is the default; the emulated-fiscal branch may replace
		// it with the NFCe number.
		cupomFiscalVenda = StringUtil.completeStringZERO(dadosGarantia.getNumeroCupom()+"", 9);

		//Refinições Para NFCe e DANFCe - Inicio
		if(componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()){
			
			//PREENCHE NUMERO NFCE
			long numeroNFCe = 0L;
			// From here on cmos is the controller's CMOS when the cast succeeds; on
			// ClassCastException the caller's instance is kept.
			ControladorPerifericos control = componente.getPerifericos();
			try {
				cmos = (GerenciadorCMOS) control.getCmos();
			}catch (ClassCastException e) {
			}
			
			// A value of -1 means the CMOS has no NFCe number. The lookup tries the local database
			// first and then asks the PDV for its last number.
			numeroNFCe = cmos.getNumeroNFCe();
			if (numeroNFCe == -1) {
				try {
					// Throws when no positive number can be derived from the last processed sale.
					numeroNFCe = recuperaNumeroNFCeBD(componente);
				} catch (Exception e) {
					CSIDebug.println("AnalisadorDANFCeEcologica :: solicitaDANFE :: numeroNFCe não obitido no banco OO. \n" + e);
					MensagemTransacaoVendaNumeroNFCe mensagem = new MensagemTransacaoVendaNumeroNFCe(
							componente.getConfiguracao().getCodigoLoja(), componente.getConfiguracao().getNumeroComponente());	
					try {
						// The component must be a PDV here; a failed cast or query is caught below
						// and makes the method return null without storing a new offline text, so
						// the earlier stored text stays in place.
						MensagemRespostaTransacaoVendaNumeroNFCe respostaNumNfce = ((PDV) componente).consultaUltimoNumeroNFCe(mensagem);
						numeroNFCe = respostaNumNfce.getUltimoNumeroNFCe();
						CSIDebug.println("numeroNFCe--> " + numeroNFCe);
					} catch (Exception e1) {
						CSIDebug.println("AnalisadorDANFCeEcologica :: solicitaDANFE :: numeroNFCe não obitido no banco relacional. \n"+e1);
					    return null;
					}
				}
				// If even the PDV answer is -1, zero is used, so the coupon field ends up as
				// zeros.
				if(numeroNFCe == -1) {
					CSIDebug.println("Mesmo depois da consulta numeroNFCe continua -1.");
					numeroNFCe = 0L;
				}
			}
			
			// PREENCHE NUMERO DE SERIE
			try {
				// The series comes from the till number read by the printer manager, three digits
				// wide; on ExcecaoNaoLocal the zero default stays.
				numSerie = StringUtil.completeNumberZERO(
						componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCaixa(),3);
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println(e);
			}
			
			// States are compared by their toString text. The guarantee type is parsed only when
			// the state is DISPONIVEL, because of short-circuit evaluation, and it is compared
			// numerically: "1000" and "001000" both match the value 1000. A DISPONIVEL sale with
			// any other type falls through to the next test and gets type "2".
			if (cmos.getEstado() != null && cmos.getEstado().getEstado() != null 
				&& (
					(cmos.getEstado().getEstado().toString().equals("DISPONIVEL") 
						&& Long.parseLong(dadosGarantia.getGarantiaComplementar().getTipoGarantia()) == CODIGO_CASA_MOBILIADA.longValue())
						|| cmos.getEstado().getEstado().toString().equals("VENDA")
						|| cmos.getEstado().getEstado().toString().equals("RESGATE_PEDIDO")
						|| cmos.getEstado().getEstado().toString().equals("RESGATE_PEDIDO_SDI")
						|| cmos.getEstado().getEstado().toString().equals("RESGATE_VENDA")
						|| (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL"))
						|| (itemPedido != null && itemPedido.getFormaEntrega().getCodForma().equals("RL"))
					)
				)
			{
				// With an NFCe number of 1234, this branch sends document type "3" and the number
				// 1234 in the nine-character coupon field.
				cupomFiscalVenda = StringUtil.completeStringZERO( String.valueOf(numeroNFCe) ,9);
				tipoDocumentoFiscal = "3";
			} else if (cmos.getEstado() != null && cmos.getEstado().getEstado() != null 
				&& (
					cmos.getEstado().getEstado().toString().equals("DISPONIVEL") 
					|| cmos.getEstado().getEstado().toString().equals("VENDA_GARANTIA") 
					|| cmos.getEstado().getEstado().toString().equals("RECEBIMENTO_GARANTIA") 
					|| cmos.getEstado().getEstado().toString().equals("VENDA_PRODUTO_FINANCEIRO")
					|| (cmos.getPedidoVenda() != null)
				)
			)
			{
				// Guarantee and financial-product states, or any pending order, give type "2" and
				// keep the guarantee's coupon number.
				tipoDocumentoFiscal = "2";
			}
			
		} else {
			// Non-emulated mode uses the same two tests but yields "1" or "2", and leaves the
			// coupon and series as set above.
			if (cmos.getEstado() != null && cmos.getEstado().getEstado() != null 
				&& (
					(cmos.getEstado().getEstado().toString().equals("DISPONIVEL") 
						&& Long.parseLong(dadosGarantia.getGarantiaComplementar().getTipoGarantia()) == CODIGO_CASA_MOBILIADA.longValue())
						|| cmos.getEstado().getEstado().toString().equals("VENDA")
						|| cmos.getEstado().getEstado().toString().equals("RESGATE_PEDIDO")
						|| cmos.getEstado().getEstado().toString().equals("RESGATE_PEDIDO_SDI")
						|| cmos.getEstado().getEstado().toString().equals("RESGATE_VENDA")
						|| (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL"))
						|| (itemPedido != null && itemPedido.getFormaEntrega().getCodForma().equals("RL"))
					)
				)
			{
				tipoDocumentoFiscal = "1";
			} else if (cmos.getEstado() != null && cmos.getEstado().getEstado() != null 
				&& (
					cmos.getEstado().getEstado().toString().equals("DISPONIVEL") 
					|| cmos.getEstado().getEstado().toString().equals("VENDA_GARANTIA") 
					|| cmos.getEstado().getEstado().toString().equals("RECEBIMENTO_GARANTIA") 
					|| cmos.getEstado().getEstado().toString().equals("VENDA_PRODUTO_FINANCEIRO")
					|| (cmos.getPedidoVenda() != null)
				)
			)
			{
				tipoDocumentoFiscal = "2";
			}
		}//Refinições Para NFCe e DANFCe - Fim

					
		// The body is document type (1) + coupon (9) + series (3) + item (2) = 15 characters. With
		// the 9-character contract placed before it, this makes the 24 of
		// QTD_CARACTER_CORPO_MENSAGEM.
		corpoMensagem.append(tipoDocumentoFiscal);//1
		CSIDebug.println("Tipo Documento Fiscal:: "+tipoDocumentoFiscal);
		corpoMensagem.append(cupomFiscalVenda);//9
		CSIDebug.println("Cupom Fiscal Venda:: "+cupomFiscalVenda);
		
		corpoMensagem.append(numSerie);//3
		// The item number comes from the caller, which counts units across all guarantees starting
		// at 1.
		numeroItem = numeroItemGarantia + "";
		corpoMensagem.append(StringUtil.completeStringZERO(numeroItem, 2));//2

		int tamanho = 0;
		// The declared size is 80 + 24 = 104 and goes into the header, not the data actually
		// appended.
		tamanho = QTD_CARACTER_CABECALHO + QTD_CARACTER_CORPO_MENSAGEM;

		// The header carries the authorization NSU and date from the guarantee data; the literal
		// codes are passed as they stand.
		byte[] msg =
			montaCabecalhoVersaoAutorizador(
				componente,
				"064",
				tamanho,
				"00",
				dadosGarantia.getNsuAutorizacao(),
				dadosGarantia.getDataAutorizacao(),
				"0002");

		// The header bytes and, further below, the outgoing text are converted using the platform
		// default charset.
		String cabecalho = new String(msg);
		resposta.append(cabecalho);
		resposta.append(StringUtil.completeStringZERO(numeroContrato,9));
		resposta.append(corpoMensagem);
		CSIDebug.println
			("  MicEnviaEfetivacaoVendaProdutoFinanceiro :: enviaMensagem() :: mensagem enviada ("
				+ resposta.toString().length()
				+ ") = "
				+ resposta.toString());
		CSIDebug.println
			("MicEnviaEfetivacaoVendaProdutoFinanceiro :: enviaMensagem() :: tamanho da mensagem enviada = "
				+ tamanho);
		// The offline copy is stored on every call, before any write, so the first call from
		// processa with a null stream already prepares what the fallback sends.
		setEfetivacaoOff(formatarStringEfetivacaoOff(resposta.toString(),tamanho));

		// With a null stream, nothing is traced or written. Otherwise the trace is recorded before
		// the bytes are written.
		if (saida != null) {
			gerarTrace("064", "in", resposta.toString());
			x.write(resposta.toString().getBytes());
			saida.write(x.toByteArray());
		}

		// The same text is returned whether or not it was written.
		return resposta.toString();
	}

	/**
	 * Envia a efetivação de cada garantia complementar ao autorizador;
	 * em caso de falha a mensagem é enviada para o EP.
	 */
	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {
		CSIDebug.println
			("MicEnviaEfetivacaoVendaProdutoFinanceiro :: processa :: Iniciou");
		ControladorPerifericos control = componente.getPerifericos();
		// The controller's CMOS must be a GerenciadorCMOS; a failed cast here is not caught.
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		
		// A display failure is reported as a peripheral error with ERRO9 and returns 2 before any
		// guarantee is handled.
		try {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"");
		} catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErroUm =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado",
					ex,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");			
			return 2;
		}

		try {
			Vector dadosGarantia = null;
			int tamanho = 0;
			// numeroItem grows only after a reply has been read, so a unit that ends on a fallback
			// path leaves its number to the next unit.
			int numeroItem = 1;
			// With no guarantee vector, nothing is sent and the method returns 0.
			if (cmos.getGarantiasComplementares() != null) {
				dadosGarantia = cmos.getGarantiasComplementares();
				tamanho = dadosGarantia.size();
				for (int i = 0;	i < tamanho; i++) {
					try {
						DadosGarantiaComplementar dadosGar =(DadosGarantiaComplementar) dadosGarantia.get(i);

						// A quantity of zero is treated as one unit.
						int quantidadeVendida = 1;
						if(dadosGar.getQuantidadeGarantia() != 0){
							quantidadeVendida = dadosGar.getQuantidadeGarantia();
						}
						for(int j=0; j<quantidadeVendida; j++){
							//Para alimentar o off line, pois nao conseguiu conexao
							enviarMensagem(componente, null, cmos, dadosGar, numeroItem );
	
							// A new connection is opened for each unit; an exception while opening
							// it ends the current guarantee through the outer catch.
							ConectorTCPIP conexao = inicializaConexao(componente);
							CSIDebug.println
								("MicEnviaEfetivacaoVendaProdutoFinanceiro :: processa() :: Iniciando conexão");
							conexao.abreConexao(time_out_consulta);
							CSIDebug.println
								("MicEnviaEfetivacaoVendaProdutoFinanceiro :: processa() :: Conexão iniciada");
							
							InputStream entrada;
							OutputStream saida;
	
							// If the streams are unavailable, closing is tried. If the close
							// throws, the offline text is sent without an error report. If it
							// succeeds, ERRO28 is reported first. Either way the loop moves to the
							// next unit.
							try {
								entrada = conexao.getFluxoEntrada();
								saida = conexao.getFluxoSaida();
							} catch (ExcecaoConexaoNaoEstabelecida e) {
								try {
									conexao.fechaConexao(0);
								} catch (Throwable ex) {
									CSIDebug.println
										("MicEnviaEfetivacaoVendaProdutoFinanceiro :: Mensagem vai ser enviada para o EP");
									enviaTransacaoSistemaExterno(
										componente,
										cmos,
										getEfetivacaoOff());
									continue;
								}
								TransacaoErroComunicacao transacaoErroUm =
									TransacaoErroComunicacao.getTransacao(
										"Erro de comunicação",
										e,
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName()},
										getNumeroTransacao(componente),
										componente
											.getConfiguracao()
											.getNumeroComponente(),
										componente
											.getConfiguracao()
											.getCodigoLoja());
								componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
	
								CSIDebug.println
									("MicEnviaEfetivacaoVendaProdutoFinanceiro :: Mensagem vai ser enviada para o EP");
								enviaTransacaoSistemaExterno(
									componente,
									cmos,
									getEfetivacaoOff());
								continue;
							}
							
	
							CSIDebug.println
								("MicEnviaEfetivacaoVendaProdutoFinanceiro :: processa() :: enviar a mensagem ");
							// A failed send hands the offline text to the external system and
							// skips reading the reply for this unit.
							try {
								enviarMensagem( componente, saida, cmos, dadosGar, numeroItem);
							} catch (Throwable ex) {
								CSIDebug.println
									("MicEnviaEfetivacaoVendaProdutoFinanceiro :: Mensagem vai ser enviada para o EP");
								enviaTransacaoSistemaExterno(
									componente,
									cmos,
									getEfetivacaoOff());
								continue;
							}
							CSIDebug.println
								("MicEnviaEfetivacaoVendaProdutoFinanceiro :: processa() :: terminou de enviar a mensagem ");
	
							CSIDebug.println
								("MicEnviaEfetivacaoVendaProdutoFinanceiro :: processa() :: vou receber a resposta da mensagem ");
							// Exceptions from reading the reply reach the per-guarantee catch,
							// which sends the offline text and abandons the remaining units of
							// that guarantee.
							recebeRetorno(entrada, componente, cmos);
	
							CSIDebug.println
								("MicEnviaEfetivacaoVendaProdutoFinanceiro :: processa() :: resposta da mensagem recebida ");
	
							numeroItem++;
	
							// A failure to close the connection also sends the offline text and
							// reports ERRO28, even though the reply was already read.
							try {
								CSIDebug.println
									("MicEnviaEfetivacaoVendaProdutoFinanceiro :: processa() :: vai fechar a conexao ");
								conexao.fechaConexao(0);
								CSIDebug.println
									("MicEnviaEfetivacaoVendaProdutoFinanceiro :: processa() :: conexao fechada ");
							} catch (ExcecaoConexaoNaoEstabelecida e) {
								CSIDebug.println
									("MicEnviaEfetivacaoVendaProdutoFinanceiro :: Mensagem vai ser enviada para o EP");
								enviaTransacaoSistemaExterno(
									componente,
									cmos,
									getEfetivacaoOff());
	
								CSIDebug.println
									("MicEnviaEfetivacaoVendaProdutoFinanceiro :: processa() :: Excecao conexao nao estabelecida "
										+ e);
	
								TransacaoErroComunicacao transacaoErroUm =
									TransacaoErroComunicacao.getTransacao(
										"Erro de comunicação",
										e,
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName()},
										getNumeroTransacao(componente),
										componente
											.getConfiguracao()
											.getNumeroComponente(),
										componente
											.getConfiguracao()
											.getCodigoLoja());
								componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
	
							}
	
						} //for
					} catch (Exception e) {
						// This catch is per guarantee, so the next guarantee is still processed.
						CSIDebug.println
							("MicEnviaEfetivacaoVendaProdutoFinanceiro :: Mensagem vai ser enviada para o EP");
						enviaTransacaoSistemaExterno(
							componente,
							cmos,
							getEfetivacaoOff());
					}
				}
	
			}

		} catch (Throwable e) {
			// Any other Throwable is only logged, and the method still returns 0.
			CSIDebug.println
				("MicEnviaEfetivacaoVendaProdutoFinanceiro :: processa() :: Throwable :: "
					+ e);
		}
		CSIDebug.println
			("MicEnviaEfetivacaoVendaProdutoFinanceiro :: processa() :: RETURN DEFAULT");
		return 0;
	}


	/**
	 * Rebuilds the message through enviarMensagem, writing it to saida when one is given, and
	 * returns whatever offline text is stored at the end. IOException is logged, and the
	 * previously stored text is then returned.
	 */
	public String montaMensagemOff(
		Componente componente,
		OutputStream saida,
		GerenciadorCMOS cmos,
		DadosGarantiaComplementar dadosGarantia,
		int numeroItemGarantia) {

		/* Esta mensagem eu tive que montar aki pois o vetor nao guarda a mensagem de efetivacao pronta
				pois so quem sabe ao certo quantas vezes e que a mensagem vai ser mandada eh ali na mic mesmo */
		if (getEfetivacaoOff() != null
			|| getEfetivacaoOff().trim().equals("")) {
			try {
				CSIDebug.println
					("MicEnviaEfetivacaoVendaProdutoFinanceiro :: processa() :: montaMensagem inicio");
				enviarMensagem(
					componente,
					saida,
					cmos,
					dadosGarantia,
					numeroItemGarantia);
				CSIDebug.println
					("MicEnviaEfetivacaoVendaProdutoFinanceiro :: processa() :: montaMensagem final");
			} catch (IOException e) {
				CSIDebug.println(
					"MicEnviaEfetivacaoVendaProdutoFinanceiro :: processa() :: montaMensagem excecao "
						+ e.getMessage());
				e.printStackTrace();
			}

		}
		CSIDebug.println
			("MicEnviaEfetivacaoVendaProdutoFinanceiro :: processa() :: montaMensagem");
		CSIDebug.println(
			"MicEnviaEfetivacaoVendaProdutoFinanceiro :: processa() :: "
				+ getEfetivacaoOff());
		CSIDebug.println
			("MicEnviaEfetivacaoVendaProdutoFinanceiro :: processa() :: montaMensagem final");

		return super.getEfetivacaoOff();
	}


	/**
	 * Lê a resposta do autorizador e verifica o resultado da requisição.
	 */
	protected boolean recebeRetorno(
		InputStream entrada,
		Componente componente,
		GerenciadorCMOS cmos)
		throws ExcecaoParametroInvalido, Exception {
		// The result stays true unless the authorizer's result code differs from "00".
		boolean temp = true;

		// The buffer holds two length bytes plus up to 2052 bytes of message and is filled by a
		// single read call.
		byte[] msg2 =
			new byte[2054]; //tamanho mensgem + os dois bytes do tamanho

		entrada.read(msg2);

		// The length is little-endian, with the low byte first. For example, bytes 4 and 1 give 1
		// * 256 + 4 = 260.
		int tamanho =
			(byteToUnsignedInt(msg2[1]) * 256) + (byteToUnsignedInt(msg2[0]));
		CSIDebug.println
			("MicEnviaEfetivacaoVendaProdutoFinanceiro::::tamnho da resposta = "
				+ tamanho);

		byte[] msg = new byte[tamanho];

		// A declared length above 2052 runs past the buffer; the copy stops at the caught
		// exception, and the remaining bytes of msg stay zero.
		try {
			for (int i = 0; i < tamanho; i++) {
				msg[i] = msg2[i + 2];
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}

		String mensagem = new String(msg);
		gerarTrace("064", "out", mensagem);
		CSIDebug.println
			("MicEnviaEfetivacaoVendaProdutoFinanceiro:: Recebe Mensagem ::Resposta= "
				+ mensagem);
		// The reply must hold at least the 80-character header, or substring throws to the caller.
		// The result code sits at header positions 54 and 55.
		String cabecalho = mensagem.substring(0,QTD_CARACTER_CABECALHO);
		String resultadoRequisicao = cabecalho.substring(54, 56);

		CSIDebug.println
			("MicEnviaEfetivacaoVendaProdutoFinanceiro:: Recebe Mensagem ::Resultado da Requisicao= "
				+ resultadoRequisicao);

		if (resultadoRequisicao.equalsIgnoreCase("00")==false) {
			temp = false;
		}

		// This check is independent of the result code. When it fails, the offline text is sent to
		// the external system, but the returned flag is not affected.
		if (validaResultadoConcentrador(cabecalho) == false) {
			enviaTransacaoSistemaExterno(
				componente,
				cmos,
				getEfetivacaoOff());
		}

		return temp;
	}

	/**
	 * Reads the sale transaction stored under the CMOS's transaction key inside a database
	 * transaction. Each failure is reported with ERRO13 and returns null.
	 */
	private TransacaoVenda buscaTransacao(
		Componente componente,
		GerenciadorCMOS cmos) {

		CADBancoTransacoes cadBanco = null;

		ConcentradorCadastrosComponente concentrador =
			componente.getConcentradorCadastros();
		TLogVenda tlogVenda = null;
		TransacaoVenda trans = null;
		TransacaoErroBd transacaoErro = null;

		try {
			tlogVenda = concentrador.getCadastroTransacoesVenda();
		} catch (ExcecaoCADFatal e) {
			transacaoErro =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return null;
		}

		try {
			cadBanco =
				componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The lookup runs between begin and commit. If it fails, a rollback is tried, and any
			// error from the rollback is ignored, so the original error is the one reported.
			cadBanco.beginTransaction(6);

			ChaveTransacao chaveTrans = cmos.getChaveTransacao();
			trans = (TransacaoVenda) tlogVenda.busca(chaveTrans);

			cadBanco.commitTransaction();
			return trans;

		} catch (ExcecaoLocal e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception e1) {
			}

			transacaoErro =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return null;
		} catch (ExcecaoNaoLocal e) {

			try {
				cadBanco.rollbackTransaction();
			} catch (Exception e1) {
			}

			transacaoErro =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return null;
		}

	}
	
	/** 
	 * Método que recupera o próximo Número da NFCe a partir do Ultimo Cupom Fiscal processado
	 */
	private long recuperaNumeroNFCeBD(Componente componente) throws Exception{
		
		// -1 marks "not found", and the check at the end turns it into an exception.
		long numeroNFCeRec = -1;
		TLogVenda cad = null;
		try {
			// If the cadastro cannot be obtained, cad stays null; the lookup below then throws, is
			// caught, and ends in the exception.
			cad =  (TLogVenda)componente.getConcentradorCadastros().getCadastroTransacoesVenda();
		} catch (ExcecaoCADFatal e) {
		}
		CADBancoTransacoes cadBanco = null;
		
		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();		

			cadBanco.beginTransaction(6);			

			// Looks up the last processed sale for the store and the movement date; the result
			// must be a TransVendaComPedidoExtensivel, or the ClassCastException path rolls back.
			TransacaoVenda transacao = (TransacaoVenda)cad.buscaUltimaTransacaoVendaProcessada(componente.getConfiguracao().getLoja().getCodigo(), componente.getDataMovimento());
			TransVendaComPedidoExtensivel ultimoCupom = (TransVendaComPedidoExtensivel) transacao;						

			// The next number follows the last one used: an NFE number of 41 gives 42.
			numeroNFCeRec = ultimoCupom.getNumeroNFE() + 1;			
			
			cadBanco.commitTransaction();
		} catch (ClassCastException e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (Exception e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception e1) {
			}
		}
		// Any non-positive result, including the -1 left by a failed lookup, throws a plain
		// Exception, and enviarMensagem then asks the PDV instead.
		if (numeroNFCeRec <= 0){
			throw new Exception();
		}else{
			return numeroNFCeRec;
		}
		
	}
}
