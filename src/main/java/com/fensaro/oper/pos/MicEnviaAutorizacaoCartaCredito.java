/*
 * Sends a credit-letter authorization request to the external authorizer over TCP/IP and applies
 * its reply. processa reads the pending credit-letter data from the CMOS manager and opens the
 * connection. It then calls enviaMensagemAutorizacaoALTSA to write a header plus a fixed-width
 * body listing each non-cancelled item, and recebeAutorizacaoALTSA to read the length-prefixed
 * reply. The reply handler stores its results in inherited fields (acaoPDV, motivoImpedimento,
 * resultadoRequisicao, mensagemRecuperada), which processa reads afterwards to pick the operator
 * message and the state code. When no credit letter is stored, no connection is opened and
 * processa returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.cmos.pos.InformacoesCartaCredito;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

/** Classe utilizada para consultar o Autorizador Externo para autorização de Cartas de Crédito.
 */
public class MicEnviaAutorizacaoCartaCredito extends MicConsultaAutorizadorExterno {

	/**
	 * Message type code passed to montaCabecalhoALTSA, so the header marks the request as a
	 * credit-letter authorization.
	 */
	private static final String MENSAGEM_AUTORIZACAO_CARTA_CREDITO = "42";

	/**
	 * Construtor padrão.
	 */
	public MicEnviaAutorizacaoCartaCredito () {
		super();
	}

	/**
	 * Retorna indicador de manutenção do MIC no estado atual, ou de evolução
	 * de estado, através dos códigos:
	 * 		MIC_PROCESSADO_PARA_PROXIMO_ESTADO (0)  
	 * 		MIC_MANTEM_ESTADO_ATUAL (1)
	 * 		MIC_PROCESSADO_PARA_MACRO_ESTADO_INATIVO (2) 
	 * @param componente  	componente que vai executar a MIC
	 * @param evento		evento que disparou a execução do MIC, quando for o caso
	 * @param macroOperacao	referência para a MacroOperação em curso
	 * @return 		      	código de retorno
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {


		ControladorPerifericos control = componente.getPerifericos();

		InformacoesCartaCredito infoCCred = null;

		GerenciadorCMOS cmos = null;
		try
		{
			// The cast fails when the peripheral controller holds a CMOS manager of another type;
			// that case returns 1, keeping the MIC in its current state instead of ending the
			// macro operation.
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch (ClassCastException e)
		{
			//Tratamento para exceção de ClassCastException
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido", new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(), 
					new String []{getClass().getName()},
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}
		
		try
		{
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83") , "");
		}
		catch (ExcecaoNaoLocal e1)
		{
			//Tratamento para erro no display ou teclado
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado", e1,
					componente.getEstadoMacroOperacao(), 
					new String []{getClass().getName()},
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			// Return codes follow the Javadoc above: 0 moves to the next state, 1 keeps the
			// current state, 2 sends the macro operation to the inactive state.
			return 2;
		}

		try
		{
			// Recupera informações da carta de crédito
			infoCCred = cmos.getInformacoesCartaCredito();
		}
		catch (ExcecaoNaoLocal e1)
		{
			//Tratamento para erro na CMOS
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS", e1,
					componente.getEstadoMacroOperacao(), 
					new String []{getClass().getName()},
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
			return 2;
		}

		// Só prossegue se houver carta de crédito a autorizar
		if (infoCCred != null) {
			InputStream entrada = null;
			OutputStream saida = null;
			ConectorTCPIP conexao = null;
			// Connection timeout handed to abreConexao; it is only used for opening the
			// connection, not for the later read.
			int time_out_consulta = 5000;
			conexao = inicializaConexao(componente);

			// Estabelece uma conexão com o servidor e obtém os fluxos de entrada e saída
			try {
				CSIDebug.println("MicEnviaAutorizacaoCartaCredito :: processa :: Iniciando conexão");
				conexao.abreConexao(time_out_consulta);
				CSIDebug.println("MicEnviaAutorizacaoCartaCredito :: processa :: Conexão iniciada");
			}
			catch (ExcecaoLocal e) {
				try {
					// On a local failure to connect, the operator is shown the TEF11 message and
					// the MIC stays in its state (1), so the request can be tried again.
					control.esperaVolta(MensagensPDV.getDescricao("TEF11"), "", "");
					return 1;
				} 
				catch (ExcecaoNaoLocal e1) {
					//Tratamento para erro no display ou teclado
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado", e1,
							componente.getEstadoMacroOperacao(), 
							new String []{getClass().getName()},
							getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
					return 1;
				}
			} 
			try {
				entrada = conexao.getFluxoEntrada();
				saida = conexao.getFluxoSaida();
			}
			catch (ExcecaoConexaoNaoEstabelecida e) {
				try {
					// The connection is closed before reporting, and any error from closing is
					// ignored so that ERRO28 is always the reported failure.
					conexao.fechaConexao();
				} 
				catch (Throwable ef) {}
				//Tratamento para exceção - conexão não estabelecida
				TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao(
						"Off line", e,
						componente.getEstadoMacroOperacao(), 
						new String []{getClass().getName()},
						getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
				return 2;
			}
			
			
			// Both calls share one try block, so a failure while sending skips the read. Every
			// exit from here, including the returns in the catch blocks, passes through the
			// finally block below.
			try {
				// Envia requisição de autorização
				enviaMensagemAutorizacaoALTSA(componente, saida, cmos);
				// Aguarda resposta de requisição de autorização
				String mensagem = recebeAutorizacaoALTSA(componente, entrada, saida, cmos);
				CSIDebug.println("MicEnviaAutorizacaoCartaCredito::recebeAutorizacaoALTSA:: mensagem recebida = " + mensagem);
				
			}
			catch (ExcecaoDadoInvalido ede) {
				try {
					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV.getDescricao("PDV1052"), "", "");
				} 
				catch (ExcecaoNaoLocal ef) {}
				// This return can still be replaced: if recebeAutorizacaoALTSA had already set
				// acaoPDV before the failure, the finally block may return 1 instead.
				return 2;
			}
			
			catch (ExcecaoAutorizadoraOffLine aeo) {
				
			}
			catch (ExcecaoParametroInvalido epi) {
				// The three branches match codes or messages produced on the receive path. Any
				// other ExcecaoParametroInvalido falls through with no message and reaches
				// finally, where acaoPDV decides between 1 and 0.
				if (epi.getCodigo().equalsIgnoreCase(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA")))
				{
					try {
						control.esperaVolta(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"),"","");
					}
					catch (ExcecaoNaoLocal en) {}
					try {
						CSIDebug.println("MicEnviaAutorizacaoCartaCredito :: Fechando conexao (1)");
						conexao.fechaConexao();
					}
					catch (Throwable ef) {}
					return 2;
				}
				else if (epi.getCodigo().equalsIgnoreCase("ERRO_CLIENTE_IMPEDIDO"))
				{
					try
					{
						// motivoImpedimento is the trimmed text after the 80-character reply
						// header, as stored by recebeAutorizacaoALTSA.
						control.esperaVolta(motivoImpedimento, "", "");
					}
					catch (ExcecaoNaoLocal en) {}
					try {
						CSIDebug.println("MicEnviaAutorizacaoCartaCredito :: Fechando conexao (2)");
						conexao.fechaConexao();
					}
					catch (Throwable ef) {}
					return 2;
				}
				else if (epi.getMessage().equalsIgnoreCase("ArrayIndexOutOfBoundsException") ||
						epi.getMessage().equalsIgnoreCase("StringIndexOutOfBoundsException"))
				{
					// These two messages come from recebeAutorizacaoALTSA when the reply is
					// shorter than the fixed positions it slices, shown to the operator as PDV801.
					try
					{
						control.esperaVolta(MensagensPDV.getDescricao("PDV801"), "", "");
					}
					catch (Exception e) {}
					try {
						CSIDebug.println("MicEnviaAutorizacaoCartaCredito :: Fechando conexao (3)");
						conexao.fechaConexao();
					}
					catch (Throwable ef) {}
					return 2;
				}
			}
			catch (Exception e) {
				// Unexpected failures, such as an IOException while writing or the wrapped read
				// error, are only logged. The method then continues into finally rather than
				// returning here.
				CSIDebug.println(e);
				try {
					conexao.fechaConexao();
				}
				catch (Throwable ef) {}
			}
			finally {
				try {
					// Closing here covers the paths where no catch block closed the connection,
					// including a successful exchange and the empty ExcecaoAutorizadoraOffLine
					// handler.
					if (conexao.estabelecida()) conexao.fechaConexao();
				}
				catch (ExcecaoConexaoNaoEstabelecida e) {
					//Tratamento para exceção - conexão não estabelecida
					TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao(
							"Erro de comunicação", e,
							componente.getEstadoMacroOperacao(), 
							new String []{getClass().getName()},
							getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
					return 2;
				}
				CSIDebug.println("MicEnviaAutorizacaoCartaCredito :: ACAO PDV - " + acaoPDV);
				// acaoPDV is an inherited field filled by recuperaAcaoPDV from the reply header.
				// Any value other than "0" clears the stored credit letter and keeps the state.
				// Because this return sits in finally, it replaces any return value chosen by the
				// catch blocks above.
				if (acaoPDV != null && !acaoPDV.equalsIgnoreCase("0"))
				{
					try
					{
						CSIDebug.println("MicEnviaAutorizacaoCartaCredito :: Vai limpar as informacoes da carta de crédito");
						// Clearing the CMOS data means the next run of processa finds infoCCred
						// null and returns 0 without contacting the authorizer.
						cmos.setInformacoesCartaCredito(null);
					}
					catch (ExcecaoNaoLocal e)
					{
						e.printStackTrace();
					}
					return 1;
				}
			}
		}
		else {
			CSIDebug.println("MicEnviaAutorizacaoCartaCredito :: processa :: Não há dados a autorizar");
		}
		// Reached when no credit letter is stored, or when the exchange ends with acaoPDV null or
		// "0" and no catch block returned.
		return 0;
	}

	/** Método utilizado para compor e enviar uma mensagem de requisição de autorização de pagamento
	 * para autorizador externo (LT-SA).
	 * @param componente	referência para o objeto componente.
	 * @param saida			stream de saída.
	 * @param cmos			gerenciador de memória não volátil.
	 */
	private void enviaMensagemAutorizacaoALTSA(Componente componente, OutputStream saida, GerenciadorCMOS cmos) throws IOException, ExcecaoNaoLocal {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		// The credit letter is read again from CMOS rather than passed in, so it must still be
		// stored when this is called.
		InformacoesCartaCredito infoCCred = cmos.getInformacoesCartaCredito();

		// Every field is padded with '0' to a fixed width, because the receiver reads the body by
		// position.
		String codigoAdministradora = StringUtil.completaString(infoCCred.getCodigoADMCartaCredito(), 7, '0', true);

		// Número do cupom, para registro dos montantes pagos com a carta
		String numeroCupom = StringUtil.completaString("" + imp.getLeituraNumeroCupom(), 6, '0', true);
		
		String idCartaCredito = StringUtil.completaString(infoCCred.getIdCartaCredito(), 19, '0', true);
		String codigoProdutoFin = StringUtil.completaString(infoCCred.getCodigoProdutoFinanceiro(), 6, '0', true);
		String codigoVendedor = StringUtil.completaString("" + cmos.getVendedor().getCodigo(), 7, '0', true);
		
		CSIDebug.println("MicEnviaAutorizacaoCartaCredito :: enviaMensagemAutorizacaoALTSA :: codigoAdministradora = " + codigoAdministradora);
		CSIDebug.println("MicEnviaAutorizacaoCartaCredito :: enviaMensagemAutorizacaoALTSA :: numeroCupom          = " + numeroCupom);
		CSIDebug.println("MicEnviaAutorizacaoCartaCredito :: enviaMensagemAutorizacaoALTSA :: idCartaCredito       = " + idCartaCredito);

		ByteArrayOutputStream x = new ByteArrayOutputStream();
		
		// Compõe a mensagem a ser enviada para o ALTSA
		String mensagem = codigoAdministradora + codigoProdutoFin + idCartaCredito + numeroCupom;

		// Walks every transaction event stored in CMOS. Only ItemRegistrado entries whose status
		// is not "cancelada" (case-insensitive) contribute to the item list, the count and the
		// total.
		Enumeration enumProd = cmos.getConjuntoEventoTransacao().elementos();
		String codigoProduto = "";
		String valorProduto = "";
		CSIBigDecimal valorItem = CSIBigDecimal.ZERO;
		CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
		int qtdItens = 0;
		String mensagemTemp = "";

		while (enumProd.hasMoreElements()) {
			Object obj = enumProd.nextElement();
			if (obj instanceof ItemRegistrado && !((ItemRegistrado) obj).getStatus().equalsIgnoreCase("cancelada")) {
				ItemTransacao item = ((ItemRegistrado) obj).getItem();
				ProdutoTransacao produto = item.getProduto();
				codigoProduto = StringUtil.completaString(produto.getCodigoExterno(), 6, '0', true);
				// Padding does not shorten a longer code, so codes over 6 characters are cut to
				// their first 6 to keep each item entry at 16 characters.
				if (codigoProduto.length() > 6)
					codigoProduto = codigoProduto.substring(0, 6);
				// Item value is price times quantity minus the item discount; for example 12.50 ×
				// 2 − 1.00 gives 24.00, sent as a 10-character field.
				valorItem = item.getPrecoPraticado().multiply(item.getQuantidade());
				valorItem = valorItem.subtract(item.getDesconto());
				valorProduto = StringUtil.numeroToString(valorItem, 2, 10, "", "", true);
				CSIDebug.println("MicEnviaAutorizacaoCartaCredito :: enviaMensagemAutorizacaoALTSA :: produto " + codigoProduto);
				CSIDebug.println("MicEnviaAutorizacaoCartaCredito :: enviaMensagemAutorizacaoALTSA :: valor   " + valorProduto);
				mensagemTemp += codigoProduto + valorProduto;
				valorTotal = valorTotal.add(valorItem);
				qtdItens++;
			}
		}

		// Tamanho da mensagem: parte fixa (158 bytes) + 16 bytes por item
		// (6 do código do produto + 10 do valor total do item)
		int tamanhoMensagem = 158 + (16 * qtdItens);
		// The fixed body fields add up to 78 characters (7+6+19+6 identifiers, 2 for the count,
		// 3×10 for the amounts, 7 for the seller, 1 indicator). For 3 items the declared size is
		// 158 + 48 = 206.
		CSIDebug.println("MicEnviaAutorizacaoCartaCredito :: enviaMensagemAutorizacaoALTSA:: Tamanho da Mensagem:: " + tamanhoMensagem);
		// Called before montaCabecalhoALTSA builds the header for this request.
		adicionaSequencialPDV();
		
		// The header bytes go into the buffer first, then the body, so both leave in the single
		// write at the end.
		x.write(montaCabecalhoALTSA(componente, MENSAGEM_AUTORIZACAO_CARTA_CREDITO, tamanhoMensagem));
		// Item count as two digits, e.g. 3 items gives "03", placed before the concatenated item
		// entries.
		String quantidadeItens = StringUtil.completaString("" + qtdItens, 2, '0', true);
		mensagem += quantidadeItens + mensagemTemp;

		CSIDebug.println("MicEnviaAutorizacaoCartaCredito :: enviaMensagemAutorizacaoALTSA :: Vai calcular valor valor dos produtos");
		// Both available amounts are derived by InformacoesCartaCredito from the same item total;
		// the services amount also takes the complementary guarantee stored in CMOS.
		CSIBigDecimal valorProdutos = infoCCred.calculaValorDisponivelProdutos(valorTotal);

		// O valor dos serviços considera o valor da garantia complementar
		CSIDebug.println("MicEnviaAutorizacaoCartaCredito :: enviaMensagemAutorizacaoALTSA :: Vai calcular valor valor dos serviços");
		CSIBigDecimal valorServicos = infoCCred.calculaValorDisponivelServicos(valorTotal, cmos.getValorGarantiaComplementar());

		CSIDebug.println("MicEnviaAutorizacaoCartaCredito :: enviaMensagemAutorizacaoALTSA :: Valor do Servico :: " + valorServicos);

		// Calcula o quanto sobra na carta após a compra, se o total for menor que o valor da carta
		CSIBigDecimal valorCarta = infoCCred.getValor();
		CSIBigDecimal valorSobra = CSIBigDecimal.ZERO;
		CSIBigDecimal totalDivida = valorProdutos.add(valorServicos);

		// Leftover is only non-zero when the debt is strictly below the letter value: a 500.00
		// letter with 320.00 of debt leaves 180.00, while 600.00 of debt leaves 0.
		if (totalDivida.lesser(valorCarta))
			valorSobra = valorCarta.subtract(totalDivida);

		// Indicador de impressão do cupom fiscal
		String indCupomFiscal = "S";
		
		// Compõe a mensagem a ser enviada para o ALTSA com os valores totais
		mensagem += StringUtil.numeroToString(totalDivida, 2, 10, "", "", true);
		mensagem += StringUtil.numeroToString(valorServicos, 2, 10, "", "", true);
		mensagem += StringUtil.numeroToString(valorSobra, 2, 10, "", "", true);
		mensagem += codigoVendedor;
		mensagem += indCupomFiscal;
		
		CSIDebug.println("MicEnviaAutorizacaoCartaCredito :: enviaMensagemAutorizacaoALTSA :: x.toByteArray()      = " + mensagem);
		// getBytes() with no argument encodes with the platform default charset.
		x.write(mensagem.getBytes());
		saida.write(x.toByteArray());
	}

	/** Método utilizado para receber mensagem de autorização de pagamento do autorizador externo (LT-SA).
	 * @param componente	referência para o objeto componente.
	 * @param entrada		stream de entrada.
	 * @param saida			stream de saída.
	 * @param cmos			gerenciador de memória não volátil.
	 */
	private String recebeAutorizacaoALTSA(Componente componente, InputStream entrada, OutputStream saida, GerenciadorCMOS cmos)
			throws ExcecaoParametroInvalido, Exception {
		// One read fills at most 2054 bytes, and a single read call may return fewer bytes than
		// the reply holds; unfilled positions stay zero.
		byte[] msg2 = new byte[2054];
		try {
			entrada.read(msg2);
		} catch (IOException ioe) {
			throw new Exception("Erro na manipulação de input stream", ioe);
		}
		// The first two bytes hold the reply length, low byte first. For example bytes 0x2C and
		// 0x01 give 1 × 256 + 44 = 300.
		int tamanho = byteToUnsignedInt(msg2[1]) * 256 + byteToUnsignedInt(msg2[0]);

		CSIDebug.println("MicEnviaAutorizacaoCartaoPresente::recebeAutorizacaoALTSA::tamanho da resposta = " + tamanho);

		byte[] msg = new byte[tamanho];
		try {
			// When the stated length exceeds the 2052 bytes after the prefix, the copy stops with
			// an index exception that is only logged. The rest of msg then remains zero bytes.
			for (int i = 0; i < tamanho; i++)
				msg[i] = msg2[i + 2];
		} catch (Exception e) {
			CSIDebug.println(e);
		}

		// Transforma o conteúdo do array de bytes em String.
		String mensagem = new String(msg);

		try {

			
			CSIDebug.println("MicEnviaAutorizacaoCartaCredito :: recebeAutorizacaoALTSA :: mensagem = " + mensagem);
			// Replies shorter than 80 characters throw StringIndexOutOfBoundsException here, which
			// is turned into ExcecaoParametroInvalido below.
			String cabecalho = mensagem.substring(0, 80);

			motivoImpedimento = (mensagem.substring(80, mensagem.length())).trim();
	
			// acaoPDV is set before the validation calls, so processa's finally block sees it even
			// when a later validation throws.
			acaoPDV = recuperaAcaoPDV(cabecalho);

			// Characters 54 and 55 of the header hold the request result; characters 57 to 65 hold
			// the authorizer NSU, stored on the credit-letter data.
			resultadoRequisicao = cabecalho.substring(54, 56);
			mensagemRecuperada = mensagem.substring(80);

			InformacoesCartaCredito infoCCred = cmos.getInformacoesCartaCredito();
			infoCCred.setNsuAutorizador( cabecalho.substring(57, 66));
	
			CSIDebug.println("MicEnviaAutorizacaoCartaCredito :: recebeAutorizacaoALTSA :: motivoImpedimento   = " + motivoImpedimento);
			CSIDebug.println("MicEnviaAutorizacaoCartaCredito :: recebeAutorizacaoALTSA :: resultadoRequisicao = " + resultadoRequisicao);
			CSIDebug.println("MicEnviaAutorizacaoCartaCredito :: recebeAutorizacaoALTSA :: mensagemRecuperada  = " + mensagemRecuperada);
			CSIDebug.println("MicEnviaAutorizacaoCartaCredito :: recebeAutorizacaoALTSA :: nsuAutorizador      = " + infoCCred.getNsuAutorizador());
			
			// Runs only after every field above is extracted. These calls can throw the
			// ExcecaoParametroInvalido codes that processa handles, and setCamposAutorizacaoCMOS
			// runs only when both validations pass.
			validaConsistenciaRespostaAutorizador(cabecalho);
			validaRespostaAutorizadorExterno(componente, entrada, saida, cabecalho);
			setCamposAutorizacaoCMOS(cabecalho, (GerenciadorCMOS) componente.getPerifericos().getCmos());

		}
		catch (ArrayIndexOutOfBoundsException iob)
		{
			// The exception text is the class name, which processa compares with equalsIgnoreCase
			// to show the PDV801 message.
			throw new ExcecaoParametroInvalido( "ArrayIndexOutOfBoundsException");
		}
		catch (StringIndexOutOfBoundsException e) {
			throw new ExcecaoParametroInvalido( "StringIndexOutOfBoundsException");
		}
		return mensagemRecuperada;
	}


}
