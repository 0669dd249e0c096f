/*
 * Prints a two-copy receipt for an insurance sale, and first books the payment in a non-fiscal
 * printer accumulator when the printer supports it. processa runs only when the CMOS flag
 * getPagarParcSeguroMais is set. It checks that accumulator ANF04 is registered on the printer,
 * then opens a non-fiscal comprovante (CNV), adds the payment value to it and closes it. It then
 * reads the coupon number and hands it to atualizaTransacaoGarantia, which rewrites the stored
 * sale as non-fiscal. Finally imprimeSeguroProtecaoMais prints the receipt twice. All these steps
 * read their shared state from the GerenciadorCMOS held by the component's peripherals.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.DadosClienteProdutoFinanceiro;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FormatadorDataHora;
import com.fensaro.util.StringUtil;

import java.util.Vector;

/**
 * MicImpVendaSeguroProtecaoMais - Command pattern - <br>
 * Realiza a impressao dos comprovantes perfer na transacao
 * VendaSeguroProtecaoMais. <br>
 */

public class MicImpVendaSeguroProtecaoMais extends MicImprimeGarantiaComplementar
{

	/**
	 * Name of the message file loaded by imprimeSeguroProtecaoMais; the labels printed on the
	 * receipt (TITULO, LINHA, CODIGO, CLIENTE, LOJA, NSU, NAT, TIPO, FORMA, VALOR, MSG_1 to MSG_3)
	 * are looked up in it by key.
	 */
	private static final String ARQUIVO_CUPOM_VENDA_PROTECAO_MAIS = "cupomVendaProtecaoMais";

	/**
	 * Prefix for every debug line this class writes, so its output can be picked out of the shared
	 * CSIDebug log.
	 */
	private static final String DEBUG_TEXTO = "MicImpVendaSeguroProtecaoMais :: ";

	/**
	 * Returns 0 when the work finished or when the CMOS flag is off. Returns 2 when ANF04 is not
	 * among the printer's accumulators, and 1 when any CNV printer step fails. Before a non-zero
	 * return, the error is wrapped in a transaction-error object and passed to trataExcecaoMic.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

		// With the flag off, nothing is printed and nothing is written to the database; the method
		// falls through to return 0.
		if (cmos.getPagarParcSeguroMais())
		{
			String ANF = AcumuladoresNaoFiscais.getDescricao("ANF04");
			String[] anfs = cmos.getAcumuladoresValidos();

			// validaANF compares the ANF04 description with the list of accumulators the CMOS
			// reports as valid; without a match, nothing is sent to the printer.
			if (!validaANF(ANF, anfs))
			{
				TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora", // comentario
						new ExcecaoDadoInvalido(), // excecao
						componente.getEstadoMacroOperacao(), // estado
						new String[] { getClass().getName() }, // stacktrace
						componente.getNumeroTransacao(), // numeroTransacao
						componente.getConfiguracao().getNumeroComponente(), // numeroTerminal
						componente.getConfiguracao().getCodigoLoja()); // codigoLoja

				componente.trataExcecaoMic(transacaoErro);
				// Code 2 separates this configuration problem from printer command failures, which
				// return 1.
				return 2;
			}

			// verifica se suporta CNV
			String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
			// A printer without CNV support skips the accumulator block, so the value is not
			// summed in the ANF, but the coupon number is still read and the receipt is still
			// printed.
			if (imp.getSuportaCNV())
			{
				try
				{
					// The amount summed into the accumulator is the payment value stored in CMOS,
					// not the insurance value printed later on the receipt.
					CSIBigDecimal valor = cmos.getValorPagamento();
					try
					{
						// Open, sum and finalize must run in this order: the sum is issued inside
						// an open comprovante and finalizaCNV closes it. Each step has its own
						// error tag, so the handler knows which step failed.
						imp.iniciaCNV(formaUsada);
					}
					catch (ExcecaoErroFiscal e)
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), // comentario
								e, // excecao
								componente.getEstadoMacroOperacao(), // estado
								new String[] { getClass().getName() }, // stacktrace
								componente.getNumeroTransacao(), // numeroTransacao
								componente.getConfiguracao().getNumeroComponente(), // numeroTerminal
								componente.getConfiguracao().getCodigoLoja()); // codigoLoja

						// ERRO_INICIO_CNV marks a failure while opening. Fiscal errors carry the
						// printer's error code in the comment; other non-local errors get a
						// generic text.
						componente.trataExcecaoMic(transacaoErro, "ERRO_INICIO_CNV");
						return 1;
					}
					catch (ExcecaoNaoLocal e)
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", // comentario
								e, // excecao
								componente.getEstadoMacroOperacao(), // estado
								new String[] { getClass().getName() }, // stacktrace
								componente.getNumeroTransacao(), // numeroTransacao
								componente.getConfiguracao().getNumeroComponente(), // numeroTerminal
								componente.getConfiguracao().getCodigoLoja()); // codigoLoja

						componente.trataExcecaoMic(transacaoErro, "ERRO_INICIO_CNV");
						return 1;
					}

					try
					{
						// Comando para soma do valor emitido em n?o
						// fiscal no ANF
						imp.somaEmANF(ANF, valor);
					}
					catch (ExcecaoErroFiscal e)
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), // comentario
								e, // excecao
								componente.getEstadoMacroOperacao(), // estado
								new String[] { getClass().getName() }, // stacktrace
								componente.getNumeroTransacao(), // numeroTransacao
								componente.getConfiguracao().getNumeroComponente(), // numeroTerminal
								componente.getConfiguracao().getCodigoLoja()); // codigoLoja

						// ERRO_SOMA_ANF marks a failure after the CNV was opened but before it was
						// finalized.
						componente.trataExcecaoMic(transacaoErro, "ERRO_SOMA_ANF");
						return 1;
					}
					catch (ExcecaoNaoLocal e)
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", // comentario
								e, // excecao
								componente.getEstadoMacroOperacao(), // estado
								new String[] { getClass().getName() }, // stacktrace
								componente.getNumeroTransacao(), // numeroTransacao
								componente.getConfiguracao().getNumeroComponente(), // numeroTerminal
								componente.getConfiguracao().getCodigoLoja()); // codigoLoja

						componente.trataExcecaoMic(transacaoErro, "ERRO_SOMA_ANF");
						return 1;
					}

					// Finaliza Comprovante No Fiscal
					try
					{
						imp.finalizaCNV();
					}
					catch (ExcecaoErroFiscal e)
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), // comentario
								e, // excecao
								componente.getEstadoMacroOperacao(), // estado
								new String[] { getClass().getName() }, // stacktrace
								componente.getNumeroTransacao(), // numeroTransacao
								componente.getConfiguracao().getNumeroComponente(), // numeroTerminal
								componente.getConfiguracao().getCodigoLoja()); // codigoLoja

						// ERRO_FINALIZA_CNV marks a failure on closing, after the value was
						// already sent to the accumulator.
						componente.trataExcecaoMic(transacaoErro, "ERRO_FINALIZA_CNV");
						return 1;
					}
					catch (ExcecaoNaoLocal e)
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", // comentario
								e, // excecao
								componente.getEstadoMacroOperacao(), // estado
								new String[] { getClass().getName() }, // stacktrace
								componente.getNumeroTransacao(), // numeroTransacao
								componente.getConfiguracao().getNumeroComponente(), // numeroTerminal
								componente.getConfiguracao().getCodigoLoja()); // codigoLoja

						componente.trataExcecaoMic(transacaoErro, "ERRO_FINALIZA_CNV");
						return 1;
					}

				}
				catch (ExcecaoComandoNaoSuportado e)
				{
					// An unsupported-command error from any of the three CNV steps ends here and
					// is reported under the single tag ERRO4.
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", // comentario
							e, // excecao
							componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, // stacktrace
							componente.getNumeroTransacao(), // numeroTransacao
							componente.getConfiguracao().getNumeroComponente(), // numeroTerminal
							componente.getConfiguracao().getCodigoLoja()); // codigoLoja
					componente.trataExcecaoMic(transacaoErro, "ERRO4");
					return 1;
				}
			}

			// The coupon number is read from the printer after the CNV block and is written into
			// the stored sale below. The result of atualizaTransacaoGarantia is not checked, so
			// printing continues whether or not the update succeeded.
			int numeroCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();

			if (cmos.getPagarParcSeguroMais())
			{
				atualizaTransacaoGarantia(componente, cmos, numeroCupom);
			}

			// Imprime o cupom do seguro protecao mais, em 2 vias
			imprimeSeguroProtecaoMais(componente, evento, macroOperacao);
			// The second call prints the second copy. Each call opens and closes its own
			// comprovante.
			imprimeSeguroProtecaoMais(componente, evento, macroOperacao);

			// The loja origin is cleared only after both copies, because each copy may read it
			// from CMOS while choosing the store line.
			cmos.setLojaOrigem(null);
		}

		return 0;
	}

	/**
	 * Metodo responsavel Imprimir o cupom de seguro protecao mais
	 * 
	 * @param componente
	 * @param evento
	 * @param macroOperacao
	 * @throws ExcecaoNaoLocal
	 */
	private void imprimeSeguroProtecaoMais(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
			throws ExcecaoNaoLocal
	{
		// Builds one copy of the receipt. It opens a comprovante, prints header, customer, store,
		// NSU, operation, insurance line, one line per payment, total, optional NSU line and three
		// messages, then closes the comprovante.
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		DadosClienteProdutoFinanceiro cliente = cmos.getDadosClienteProdutoFinanceiro();

		// Para Internacionalizacao.
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		// Maximum text width of the printer, used for centring the title and TIPO line and for
		// building the NSU line.
		int tamanhoLinha = imp.getTamanhoMaximoLinhaTexto();

		MensagensPorArquivo mensagens = new MensagensPorArquivo(ARQUIVO_CUPOM_VENDA_PROTECAO_MAIS);

		// cria o comprovante
		new MicIniciaCNFOuComprovante().processa(componente, evento, macroOperacao);

		String linhaImpressa = "";

		// Only ExcecaoErroFiscal, ExcecaoArquivoInvalido and ExcecaoObjetoInexistente are caught,
		// so the closing MicFinalizaCNFOuComprovante call still runs after them. Any other
		// ExcecaoNaoLocal leaves the method before the comprovante is closed.
		try
		{

			// Defaults used when no guarantee matches: a new Data as end date and an empty type.
			Data fimVigencia = new Data();
			String tipoSeguro = "";
			Vector colecaoDadosGarantia = cmos.getGarantiasComplementares();
			if ((colecaoDadosGarantia != null) && (colecaoDadosGarantia.size() > 0))
			{
				// The type and end date are filled in only when the first guarantee has type
				// "1090". The loop then keeps the last non-null end date in the list: for end
				// dates d1, null, d3 the receipt shows d3.
				if(((DadosGarantiaComplementar)colecaoDadosGarantia.get(0)).getGarantiaComplementar().getTipoGarantia().equals("1090"))
				{// tipo de garantia do seguro protecao mais
					tipoSeguro = ((DadosGarantiaComplementar)colecaoDadosGarantia.get(0)).getGarantiaComplementar().getTipoGarantia();
					
					for (int i = 0; i < colecaoDadosGarantia.size(); i++)
					{
						if (colecaoDadosGarantia.get(i) instanceof DadosGarantiaComplementar)
						{
							DadosGarantiaComplementar item = (DadosGarantiaComplementar) colecaoDadosGarantia.get(i);
							
							if (item.getDataFimAdesao() != null)
								fimVigencia = item.getDataFimAdesao();
						}
					}
				}
			}
			// With a transaction number of zero or less, linhansu stays empty, and the NSU line
			// printed later in non-emulated mode is blank.
			int numTrans = cmos.getNumeroTransacao();
			String linhansu = ""; //nsu
			if (numTrans > 0)
				linhansu = ((PDV)componente).getNsuOperAut(numTrans, tamanhoLinha);

			// imprime cabecalho
			linhaImpressa = StringUtil.centraliza(mensagens.getDescricao("TITULO"), tamanhoLinha);
			imp.imprimeTexto(linhaImpressa); CSIDebug.println(linhaImpressa);
			String linha1 =  mensagens.getDescricao("LINHA");
			imp.imprimeTexto(linha1); CSIDebug.println(linha1);

			// Imprime dados do CLIENTE - PAN
			linhaImpressa = mensagens.getDescricao("CODIGO");
			// Card code and check digit are trimmed and joined with no separator; only the label
			// goes to the debug log, not the card number.
			imp.imprimeTexto(linhaImpressa + " " + cliente.getCodCartao().trim() + cliente.getDigitoCartao().trim()); CSIDebug.println(linhaImpressa);
			
			// Imprime dados do CLIENTE - NOME
			
			linhaImpressa = mensagens.getDescricao("CLIENTE");
			Transacao trans = cmos.getTransacaoFluxo();
			String nomeCliente = " ";
			String lojaOrigem = "";
			
			// Name and store come from the sale's customer when the flow transaction is a
			// TransVendaComPedidoExtensivel. They come from CMOS when it is a
			// TransacaoPagamentoExtensivel and CMOS holds a name, and only when the operation type
			// is SEGURO_PROTECAO_MAIS.
			if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("SEGURO_PROTECAO_MAIS"))
			{
				if(trans != null && trans instanceof TransVendaComPedidoExtensivel)
				{
					TransVendaComPedidoExtensivel transPagExt = (TransVendaComPedidoExtensivel)trans;
					if(transPagExt.getClienteTransacao() != null && transPagExt.getClienteTransacao() instanceof ClienteTransacaoExtensivel)
					{
						ClienteTransacaoExtensivel cli = (ClienteTransacaoExtensivel)transPagExt.getClienteTransacao();
						nomeCliente = (cli.getNome()).trim();
						lojaOrigem = cli.getLojaOrigem();
					}
				}
				else if(cmos.getNomeCliente() != null && trans != null && trans instanceof TransacaoPagamentoExtensivel)
				{
					nomeCliente = cmos.getNomeCliente();
					lojaOrigem = cmos.getLojaOrigem();
				}
			}
			
			// A store still null or blank after the step above falls back to the store of the
			// financial-product customer data.
			if((lojaOrigem == null || lojaOrigem.trim().equals("")) && cliente != null && cliente.getLoja() != null) 
				lojaOrigem = cliente.getLoja();
			
			// A non-null name in the financial-product customer data replaces any name found
			// above, so it takes priority over both transaction sources.
			if(cliente.getNomeCliente() != null)
				nomeCliente = cliente.getNomeCliente().trim();
			
			// The name is padded to 38 characters on the right (flag false), keeping the label and
			// name left-aligned.
			imp.imprimeTexto(linhaImpressa + " " + StringUtil.completaString(nomeCliente, 38, ' ', false));
			CSIDebug.println(linhaImpressa);

			linhaImpressa = mensagens.getDescricao("LOJA");
			imp.imprimeTexto(linhaImpressa + " " + lojaOrigem);
			CSIDebug.println(linhaImpressa);

			// NSU
			linhaImpressa = mensagens.getDescricao("NSU");
			// Prints the raw CMOS transaction number, not the formatted linhansu line.
			imp.imprimeTexto(linhaImpressa + " " + numTrans);
			CSIDebug.println(linhaImpressa);

			// linha separadora
			imp.imprimeTexto(linha1); CSIDebug.println(linha1);

			// Imprime Natureza da operacao
			linhaImpressa = mensagens.getDescricao("NAT");
			imp.imprimeTexto(linhaImpressa + " SEGURO PROTECAO MAIS");
			CSIDebug.println(linhaImpressa);

			// linha separadora
			imp.imprimeTexto(linha1); CSIDebug.println(linha1);

			// In emulated fiscal mode the TIPO label is printed as stored; otherwise it is centred
			// to the printer width.
			if (componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada())
				linhaImpressa = mensagens.getDescricao("TIPO");
			else
				linhaImpressa = StringUtil.centraliza(mensagens.getDescricao("TIPO"), tamanhoLinha);

			imp.imprimeTexto(linhaImpressa); CSIDebug.println(linhaImpressa);

			// linha separadora
			imp.imprimeTexto(linha1);CSIDebug.println(linha1);

			// Imprime o seguro
			try
			{
				// When the date cannot be formatted, the exception is only logged and
				// linhaImpressa keeps the TIPO text from before, so the value is appended to that
				// text.
				linhaImpressa = tipoSeguro + "    " +"SEGURO      " + FormatadorDataHora.formataData(fimVigencia,"dd/mm/aaaa") + "  ";
			}
			catch (ExcecaoDadoInvalido exd)
			{
				CSIDebug.println(DEBUG_TEXTO + "processa -> ExcecaoDadoInvalido = " + exd);
			}

			// Coloca espacos no inicio para realizar o alinhamento do valor a direita
			// formato alinhado: TipoSeguro SEGURO DtFim ValorSeguro
			imp.imprimeTexto(linhaImpressa + StringUtil.completaString(inter.numeroToString(cmos.getValorSeguroProtecaoMais()), 16, ' ', true));

			// Imprime Forma
			linhaImpressa = mensagens.getDescricao("FORMA");
			String idForma = "";

			// Payments are numbered from 1 up to and including getNumRecebimento. Each line is the
			// payment's printer form id and the FORMA label padded to 27 characters, plus its
			// gross value right-aligned in 21, giving 48 characters in all. A failure on one line
			// is logged and the loop moves on to the next payment.
			for (int z = 1; z <= cmos.getNumRecebimento(); z++)
			{
				Recebimento rec = cmos.getRecebimento(z);
				RespostaCTFCMOS repostaCTFCMOS = null;
				repostaCTFCMOS = cmos.getRespostaCTF(z);
				idForma = rec.getIdFormaImpressora();

				CSIDebug.println(DEBUG_TEXTO + "processa -> idForma = " + idForma);
				CSIDebug.println(DEBUG_TEXTO + "processa -> codigo = " + rec.getValorBruto());
				try
				{
					imp.imprimeTexto(StringUtil.completaString(idForma + " " + linhaImpressa, 27, ' ', false) // 27 formato alinhado: FormaPagamento + Valor final
							+ StringUtil.completaString(inter.numeroToString(rec.getValorBruto()), 21, ' ', true));
				}
				catch (Exception e)
				{
					CSIDebug.println(DEBUG_TEXTO + "processa -> " + e);
				}

			}
			CSIDebug.println(linhaImpressa); 

			// Imprime valor
			linhaImpressa = mensagens.getDescricao("VALOR");
			// The total is the insurance value again, right-aligned in 18 characters after the
			// VALOR label, not a sum of the payment lines.
			imp.imprimeTexto(linhaImpressa
					+ StringUtil.completaString(inter.numeroToString(cmos.getValorSeguroProtecaoMais()), 18, ' ', true)); // "18" formato
																														// alinhado:
																														// ValorSeguro
																														// + ValorFinal
			CSIDebug.println(linhaImpressa);

			// The NSU line from getNsuOperAut is printed only when the printer is not in emulated
			// fiscal mode.
			if (!componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada())
			{
				// Imprime linha do NSU
				linhaImpressa = linhansu;
				imp.imprimeTexto(linhaImpressa); CSIDebug.println(linhaImpressa);
			}

			// Imprime linhas de mensagens
			linhaImpressa = mensagens.getDescricao("MSG_1");
			imp.imprimeTexto(linhaImpressa); CSIDebug.println(linhaImpressa);

			linhaImpressa = mensagens.getDescricao("MSG_2");
			imp.imprimeTexto(linhaImpressa); CSIDebug.println(linhaImpressa);

			linhaImpressa = mensagens.getDescricao("MSG_3");
			imp.imprimeTexto(linhaImpressa); CSIDebug.println(linhaImpressa);
		}
		catch (ExcecaoErroFiscal e)
		{
			// Errors in this block are logged and not reported to the component, so processa still
			// counts the print as done and returns 0.
			CSIDebug.println(DEBUG_TEXTO + "ExcecaoErroFiscal :: " + e);
		}
		catch (ExcecaoArquivoInvalido e)
		{
			CSIDebug.println(DEBUG_TEXTO + "ExcecaoArquivoInvalido :: " + e);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			CSIDebug.println(DEBUG_TEXTO + "ExcecaoObjetoInexistente :: " + e);
		}

		// Fecha o comprovante
		new MicFinalizaCNFOuComprovante().processa(componente, evento, macroOperacao);
	}

	/**
	 * Atualizando a transacao:
	 * Trocando o tipo de cupom para nao-fiscal e atualizando o numero do cupom.
	 * @param componente
	 * @param cmos
	 * @param numeroCupom
	 * @return 0 em caso de sucesso, 2 em caso de erro no banco de transacoes
	 */
	public int atualizaTransacaoGarantia(Componente componente, GerenciadorCMOS cmos, int numeroCupom)
	{
		// Returns 0 on success and 2 on any database error, after reporting it under ERRO13. It
		// reads the sale for the CMOS transaction key, then writes it back with coupon type
		// "não-fiscal" and the given coupon number.
		CADBancoTransacoes cadBanco = null;
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		TLogVenda tlogVenda = null;

		try
		{
			// A failure to get the sale register ends the method before any database transaction
			// is opened, so nothing needs rolling back.
			tlogVenda = concentrador.getCadastroTransacoesVenda();
		}
		catch (ExcecaoCADFatal e)
		{
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", // comentario
					e, // excecao
					componente.getEstadoMacroOperacao(), // estado
					new String[] { getClass().getName() }, // stacktrace
					componente.getNumeroTransacao(), // numeroTransacao
					componente.getConfiguracao().getNumeroComponente(), // numeroTerminal
					componente.getConfiguracao().getCodigoLoja()); // codigoLoja

			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		}

		try
		{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The database transaction is opened before the search, so the read, the update and
			// the commit happen inside one unit that the rollback below can undo.
			cadBanco.beginTransaction(7);

			ChaveTransacao chaveTrans = cmos.getChaveTransacao();
			TransacaoVenda trans = null;
			trans = (TransacaoVenda) tlogVenda.busca(chaveTrans);
			trans.setTipoCupom("não-fiscal");
			trans.setNumeroCupom(numeroCupom);
			tlogVenda.atualiza(trans);

			cadBanco.commitTransaction();

		}
		catch (ExcecaoLocal e)
		{
			try
			{
				// A failing rollback is ignored so that the original error is the one reported. If
				// the failure came before cadBanco was set, the rollback fails on null and is
				// ignored as well.
				cadBanco.rollbackTransaction();
			}
			catch (Exception ex)
			{
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd
					.getTransacao("Erro no acesso ao banco de transações", // comentario
							e, // excecao
							componente.getEstadoMacroOperacao(), // estado
							new String[] { getClass().getName() }, // stacktrace
							componente.getNumeroTransacao(), // numeroTransacao
							componente.getConfiguracao().getNumeroComponente(), // numeroTerminal
							componente.getConfiguracao().getCodigoLoja()); // codigoLoja
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (Exception ex)
			{
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", // comentario
					e, // excecao
					componente.getEstadoMacroOperacao(), // estado
					new String[] { getClass().getName() }, // stacktrace
					componente.getNumeroTransacao(), // numeroTransacao
					componente.getConfiguracao().getNumeroComponente(), // numeroTerminal
					componente.getConfiguracao().getCodigoLoja()); // codigoLoja

			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		}
		return 0;
	}

	/**
	 * Grava um log de erro.
	 * 
	 * @param e
	 */
	private void gravarTraceErro(Exception e)
	{
		// Writes the exception text with the class prefix, then passes the exception itself to
		// CSIDebug.
		CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());
		CSIDebug.println(e);
	}
}
