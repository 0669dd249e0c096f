/*
 * Runs the card or document confirmation step of a TEF cancellation. processa finds, through the
 * CMOS counters, the payment data of the current event in the last sale or payment transaction. It
 * then dispatches on the runtime type of that data to one of four readers: financing, online
 * cheque, convênio or plain card. Each reader shows the stored value, waits for reader or keyboard
 * input, checks it and writes the accepted value into the CMOS trilha fields. processa must assign
 * control and cmos before any reader runs. Every reader returns 0 on success and 1 on cancel or
 * error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoLeitorCartao;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransConvenio;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCheque;
import com.fensaro.info.paramsCTF.ParamsTransFinanciamento;
import com.fensaro.info.paramsCTF.constantes.ConstantesParamsCTF;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoChequeOnLine;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.recebimentos.RecebimentoTEFFinanciamento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Micro-operation whose processa result is always 0 or 1, taken from the reader that ran or from
 * an early failure. It keeps its peripheral and CMOS handles in fields between calls.
 */
public class MicLeituraCartaoCancelamentoTEF extends MicroOperacao
{

	/**
	 * Field MENSAGEM1.
	 */
	private static final String MENSAGEM1 = "TEF01";

	/**
	 * Message key shown with only a VOLTA option when the input does not match the stored card;
	 * both card readers use it before resetting the reader and looping.
	 */
	private static final String CARTAO_INVALIDO = "PDV198";

	/**
	 * Field transacaoErroGenerico.
	 */
	private TransacaoErro transacaoErroGenerico;

	/**
	 * Field codigoMensagemGenerico.
	 */
	private String codigoMensagemGenerico;

	/**
	 * Field cmos.
	 */
	private GerenciadorCMOS cmos;

	/**
	 * Message key shown as the prompt header by the cheque and financing readers before they
	 * display the stored CPF/CGC on the second display line.
	 */
	private static final String CODIGO_CLIENTE = "PDV392";

	/**
	 * Peripheral controller taken from the component at the start of processa; every reader and
	 * getRecebimento's caller rely on it, so the public reader methods must not be called before
	 * processa has assigned it.
	 */
	ControladorPerifericos control;

	/*
	 * (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public final int processa(final Componente componente, final EventoTransicaoEstado eventoTransicao,
			final ParametroMacroOperacao macroOperacao)
	{
		// control must be assigned first, because the CMOS lookup below and all four readers go
		// through it.
		control = componente.getPerifericos();
		DadosRecebimento recebimento;
		int retorno = 0;
		try
		{
			//Obtem o gerenciador da CMOS
			this.cmos = (GerenciadorCMOS) control.getCmos();
			recebimento = null;
		}
		catch (final java.lang.ClassCastException ce)
		{
			// A ClassCastException means the CMOS object is not a GerenciadorCMOS; it is reported
			// as invalid data with ERRO18 and the step ends with 1 before any lookup.
			final TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente
					.getEstadoMacroOperacao(), new String[]
			{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
					.getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}
		try
		{
			// getRecebimento fills transacaoErroGenerico and codigoMensagemGenerico before it
			// rethrows, so this handler only forwards that prepared error and code.
			recebimento = getRecebimento(componente);
		}
		catch (final ExcecaoP2k e)
		{
			componente.trataExcecaoMic(this.transacaoErroGenerico, this.codigoMensagemGenerico);
			return 1;
		}

		// When recebimento is null or matches none of these types, no reader runs, retorno stays 0
		// and only the display is cleared.
		if (recebimento instanceof RecebimentoTEFFinanciamento)
		{
			retorno = leDadosFinanciamento(componente, (RecebimentoTEFFinanciamento) recebimento);
		}
		else if (recebimento instanceof RecebimentoChequeOnLine)
		{
			retorno = leDadosChequeOnLine(componente, (RecebimentoChequeOnLine) recebimento);
		}
		else if (recebimento instanceof RecebimentoTEF)
		{
			// Convênio parameters get their own reader; any other parameter object goes to
			// leDadosCartao, which casts it to ParamsTransCartao.
			if (((RecebimentoTEF) recebimento).getParamTrans() instanceof ParamsTransConvenio)
			{

				retorno = leDadosConvenio(componente, (RecebimentoTEF) recebimento);
			}
			else
			{
				retorno = leDadosCartao(componente, (RecebimentoTEF) recebimento);
			}
		}

		try
		{
			// The display is cleared whatever the reader returned; a display error here is
			// reported as ERRO9 but does not change retorno.
			control.limpaDisplay("Operador");
		}
		catch (final ExcecaoNaoLocal e)
		{
			final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente
					.getEstadoMacroOperacao(), new String[]
			{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
					.getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO9");
		}

		return retorno;
	}

	/**
	 * Reads the key of the current transaction event from CMOS, then finds the payment item with
	 * that key inside whichever of the last sale or the last payment transaction has the CMOS
	 * current key. It returns null when no event key is available or when neither transaction
	 * matches.
	 */
	public DadosRecebimento getRecebimento(final Componente componente) throws ExcecaoP2k
	{
		DadosRecebimento dadoRec = null;
		Chave chaveRec = null;
		try
		{
			// A failure reading the event key is swallowed; chaveRec stays null and the method
			// returns null without opening a bank transaction.
			chaveRec = this.cmos.getChaveEventoTransacao(this.cmos.getContadorEventoTransacao());
		}
		catch (final ExcecaoNaoLocal e)
		{
		}
		if (chaveRec != null)
		{
			CADBancoTransacoes cadBanco = null;
			TransacaoVenda transVenda = null;
			TransacaoPagamento transPagamento = null;
			Recebimento rec = null;
			try
			{
				cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				// Both lookups run inside a bank transaction. It is committed on success and
				// rolled back in either handler below.
				cadBanco.beginTransaction(6);

				final ChaveTransacao chaveTrans = this.cmos.getChave();
				final String chave = chaveTrans.toString();
				// Keys are compared by their toString text, so distinct key objects with the same
				// text count as the same transaction; the sale transaction is checked before the
				// payment one.
				if (this.cmos.getChaveUltimaTransacaoVenda() != null && chave.equals(this.cmos.getChaveUltimaTransacaoVenda().toString()))
				{

					final TLogVenda tlogVenda = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
					transVenda = (TransacaoVenda) tlogVenda.busca(chaveTrans);
					// The event found under chaveRec is read as an ItemPagamento, and its
					// Recebimento is the value that decides the data returned below.
					rec = ((ItemPagamento) transVenda.getConjuntoEventoTransacoes().busca(chaveRec)).getRecebimento();
				}
				else if (this.cmos.getChaveUltimaTransacaoPagamento() != null
						&& chave.equals(this.cmos.getChaveUltimaTransacaoPagamento().toString()))
				{

					final TLog tlogPagto = componente.getConcentradorCadastros().getCadastroTransacoes();
					transPagamento = (TransacaoPagamento) tlogPagto.busca(chaveTrans);
					rec = ((ItemPagamento) transPagamento.getConjuntoEventoTransacoes().busca(chaveRec)).getRecebimento();
				}
				cadBanco.commitTransaction();
			}
			catch (final ExcecaoObjetoInexistente e)
			{
				// A missing object is reported as invalid data with ERRO18. A failing rollback is
				// ignored so that the original exception is still the one rethrown.
				try
				{
					cadBanco.rollbackTransaction();
				}
				catch (final Exception ex)
				{
				}

				this.transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[]
				{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
						.getCodigoLoja());
				this.codigoMensagemGenerico = "ERRO18";
				throw e;
			}
			catch (final ExcecaoP2k e)
			{
				try
				{
					cadBanco.rollbackTransaction();
				}
				catch (final Exception ex)
				{
				}
				// Any other ExcecaoP2k from the lookup is reported as a transaction database error
				// with ERRO13 and rethrown after the rollback attempt.
				this.transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(),
						new String[]
						{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
								.getConfiguracao().getCodigoLoja());
				this.codigoMensagemGenerico = "ERRO13";
				throw e;
			}

			// A cash receipt yields its single DadosRecebimento. Any other non-null receipt is
			// treated as RecebimentoAPrazo, and the first element of its receipt collection is
			// returned.
			if (rec instanceof RecebimentoAVista)
				dadoRec = ((RecebimentoAVista) rec).getRecebimento();
			else if (rec != null)
			{
				dadoRec = (DadosRecebimento) ((RecebimentoAPrazo) rec).getRecebimentos().elementos().nextElement();
			}
		}
		return dadoRec;
	}

	/**
	 * Configures the card reader, then loops. Each pass shows the stored card, waits for a swipe
	 * or a key and compares the input with the stored card. On a match it writes trilha 2 and
	 * trilha 1 into CMOS and returns 0. A mismatch shows CARTAO_INVALIDO, resets the reader and
	 * loops again. VOLTA or an unrecoverable error returns 1.
	 */
	public int leDadosCartao(final Componente componente, final RecebimentoTEF rec)
	{
		//Verifica o tipo de operacao realizada para habilitar uma determinada
		//Modalidade de Pagamento no leitor de Cartao
		ParamsTransCartao params = null;
		if (rec != null)
		{
			params = (ParamsTransCartao) rec.getParamTrans();
		}
		int payMode = 0;
		// payMode is 1 for the operation codes listed here and 2 for every other code. It goes to
		// the reader's setModalidadePagamento and also decides below how a keyboard confirmation
		// becomes cartaoRetornado.
		if ((params != null && params.getOperacao().equals("12"))
				|| params.getOperacao().equals("22")
				|| params.getOperacao().equals("21") || params.getOperacao().equals("24")
				|| params.getOperacao().equals("25") || params.getOperacao().equals(
						"1E") || params.getOperacao().equals("7D")
				|| params.getOperacao().equals("5F") || params.getOperacao().equals(
						"5A"))
		{
			payMode = 1;
		}
		else
		{
			payMode = 2;
		}
		try
		{
			// The reader is set up only when it exists and is not yet enabled: payment mode set,
			// reader enabled, trilhas 1 and 3 off, trilha 2 on, and the enabled flag recorded in
			// CMOS.
			if (this.control.getLeitorCartao() != null)
			{
				if (!this.control.getLeitorCartao().getHabilitado())
				{
					this.control.getLeitorCartao().setModalidadePagamento(payMode);
					this.control.getLeitorCartao().habilita();
					this.control.getLeitorCartao().desabilitaTrilha(1);
					this.control.getLeitorCartao().desabilitaTrilha(3);
					this.control.getLeitorCartao().habilitaTrilha(2);
					this.cmos.setLeitorCartaoHabilitado(true);
				}
			}
		}
		catch (final ExcecaoPerifericos e)
		{
			//Caso o leitor de cartao já esteja habilitado deve ignorar a
			//re-habilitacao e partir para a leitura dos dados correspondentes.
			if (e.getCodigo().equals("PER86") == false)
			{
				//Exceção de perifericos em leitura de cartao
				final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no leitor de cartao", e, componente
						.getEstadoMacroOperacao(), new String[]
				{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
						.getCodigoLoja());
				// Any peripheral code other than PER86 is reported as a card reader error with
				// ERRO6 and ends the step with 1.
				componente.trataExcecaoMic(transacaoErro, "ERRO6");
				return 1;
			}
			else
			{
				// For PER86 the reader is left as it is. Only the CMOS flag write can still fail;
				// if it does, the original PER86 exception, not e1, is what gets reported with
				// ERRO6.
				CSIDebug.println("MicLeituraCartaoCancelamentoTEF::Dispositivo em uso... Nova habilitacao Desconsiderada!");
				//Corrige a Flag de Existência do Leitor de Cartão (Habilitado)
				try
				{
					this.cmos.setLeitorCartaoHabilitado(true);
				}
				catch (final Exception e1)
				{
					final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no leitor de cartao", e, componente
							.getEstadoMacroOperacao(), new String[]
					{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
							.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO6");
					return 1;
				}
			}
		}
		catch (final ExcecaoLocal e)
		{
			//Exceção de perifericos em leitura de cartao
			final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no leitor de cartao", e, componente
					.getEstadoMacroOperacao(), new String[]
			{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
					.getCodigoLoja());
			// ExcecaoLocal and ExcecaoNaoLocal from the reader setup both end the step with 1
			// after an ERRO6 report.
			componente.trataExcecaoMic(transacaoErro, "ERRO6");
			return 1;
		}
		catch (final ExcecaoNaoLocal e)
		{
			//Exceção de perifericos em leitura de cartao
			final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no leitor de cartao", e, componente
					.getEstadoMacroOperacao(), new String[]
			{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
					.getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO6");
			return 1;
		}

		// leu marks that input was taken in this pass and cartaoRetornado holds that input.
		// cartao, vencimento and cliente are reloaded from params at the start of every pass.
		boolean leu = false;
		String cartaoRetornado = "";
		String cartao = "";
		String vencimento = "";
		String cliente = "";

		while (true)
		{
			//limpa o display do operador.
			EventoDispositivoEntrada evento = null;
			try
			{
				control.limpaDisplay("Operador");
				//Imprime no display do Operador:
				//Insira ou deslize o cartão.
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM1), "", 0, 0);
				if (rec != null)
				{
					// The stored card, expiry and client name are re-read on each pass; cliente
					// keeps "" when no name is stored, and that "" is what later goes to trilha 1.
					cartao = params.getCartao();
					vencimento = params.getVencimentoCartao();
					if (params.getNomeCliente() != null)
					{
						cliente = params.getNomeCliente();
					}
					// For codes 24, 25, 1E and 7D the full stored card is shown. For any other
					// code only the part before the first '=' is shown.
					if ((params != null && params.getOperacao().equals("24"))
							|| params.getOperacao().equals("25") || params.getOperacao().equals(
									"1E") || params.getOperacao().equals("7D"))
					{
						control.imprimeDisplayOperador(cartao, "", 1, 0);
					}
					else
					{
						CSIDebug.println("MicLeituraCartaoCancelamentoTEF :: processa :: Codigo Cartao :: " + cartao);
						int posicao = 0;
						try
						{
							// Example: cartao "1234=99" gives posicao 4 and shows "1234". Without
							// an '=', indexOf gives -1, posicao becomes the full length and the
							// whole value is shown.
							posicao = cartao.indexOf("=");
						}
						catch (final Exception e)
						{
							CSIDebug.println("MicLeituraCartaoCancelamentoTEF :: processa :: Exception :: " + e);
						}
						if (posicao < 0)
						{
							posicao = cartao.length();
						}
						String mensagemDisplay = "";
						try
						{
							mensagemDisplay = cartao.substring(0, posicao);
						}
						catch (final Exception e)
						{
							// If substring fails, the whole stored card string is displayed
							// instead.
							mensagemDisplay = cartao;
						}
						control.imprimeDisplayOperador(mensagemDisplay, "", 1, 0);
					}
				}
				//Espera que o operador passe o cartão ou digite o código do cartão
				//ou digite enter.
				evento = control.leDados(new long[]
				{ 1L, 8L });

			}
			catch (final ExcecaoNaoLocal e)
			{
				//Ocorreu um erro no display ou leitor de cartao
				final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente
						.getEstadoMacroOperacao(), new String[]
				{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
						.getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");

				return 1;
			}
			// Reader events are handled in this branch. Any other event is cast to EventoTeclado
			// in the else branch below.
			if (evento instanceof EventoLeitorCartao)
			{

				final EventoLeitorCartao ev = (EventoLeitorCartao) evento;
				// On a faulty read the reader is disabled and a message waits for the operator.
				// PER769 then ends with 1. Any other code re-enables the reader with trilhas 1 and
				// 2 on and 3 off, and the loop retries.
				if (ev.getCartaoComErro())
				{
					CSIDebug.println("MicLeituraCartaoCancelamentoTEF :: Leitura do Cartao com erro.");
					try
					{
						if (control.getLeitorCartao() != null)
						{
							control.getLeitorCartao().desabilita();
							//Feedback padrao
							if (ev.getErroCodigo().equals("PER769") == true)
							{
								try
								{
									// For PER769 the message is shown and the step ends with 1
									// instead of retrying.
									control.esperaVolta(MensagensPDV.getDescricao("PDV422"), "", "");
									return 1;
								}
								catch (final ExcecaoNaoLocal e)
								{
									//Ocorreu um erro no display ou leitor de cartao
									final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
											"Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[]
											{ getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());
									componente.trataExcecaoMic(transacaoErro, "ERRO9");

									return 1;
								}
							}
							else
							{
								try
								{
									// Other reader error codes are turned into display text by
									// trataErro; after the operator acknowledges, the reader is
									// re-enabled and the loop retries.
									control.esperaVolta(trataErro(ev.getErroCodigo()), "", "");
								}
								catch (final ExcecaoNaoLocal e)
								{
									//Ocorreu um erro no display ou leitor de cartao
									final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
											"Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[]
											{ getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());
									componente.trataExcecaoMic(transacaoErro, "ERRO9");

									return 1;
								}
							}

							//Habilita o Leitor
							this.control.getLeitorCartao().setModalidadePagamento(payMode);
							this.control.getLeitorCartao().habilita();
							this.control.getLeitorCartao().habilitaTrilha(1);
							this.control.getLeitorCartao().habilitaTrilha(2);
							this.control.getLeitorCartao().desabilitaTrilha(3);
						}
						// continue restarts the loop, and does so also when no reader is present.
						continue;
					}
					catch (final ExcecaoPerifericos e)
					{
						//Caso o leitor de cartao já esteja habilitado ignora exceção e
						//parte para a leitura do cartão.
						if (e.getCodigo().equals("PER86"))
						{
							//Desabilita o leitor, para tentar novamente.
							try
							{
								// PER86 while re-enabling: the reader is disabled and the loop
								// retried. The retry happens even when that disable itself fails.
								control.getLeitorCartao().desabilita();
								continue;
							}
							catch (final ExcecaoPerifericos ep)
							{
								continue;
							}
						}

						// Other peripheral errors ask the operator whether to retry. ENTRA
						// restarts the loop and any other finishing key returns 1.
						EventoTeclado eventoTeclado = null;
						try
						{
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV418"), "", new String[]
							{ "ENTRA", "VOLTA" });
							eventoTeclado = (EventoTeclado) control.leDados(new long[]
							{ 1L });
						}
						catch (final ExcecaoNaoLocal e1)
						{
							//Ocorreu um erro no display ou leitor de cartao
							final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido no Display ou Teclado", e1, componente.getEstadoMacroOperacao(), new String[]
									{ getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO9");

							return 1;
						}

						if (eventoTeclado.getTeclaFinalizadora().equals("ENTRA") == true)
						{
							//Tenta habilitar o leitor novamente.
							continue;
						}
						else
						{
							return 1;
						}
					}
					catch (final ExcecaoInteiroInvalido e)
					{
						//Exceção de perifericos em leitura de cartao
						final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no leitor de cartao", e,
								componente.getEstadoMacroOperacao(), new String[]
								{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
										.getConfiguracao().getCodigoLoja());
						// ExcecaoInteiroInvalido while reconfiguring the reader is reported with
						// ERRO6 and ends the step.
						componente.trataExcecaoMic(transacaoErro, "ERRO6");

						return 1;
					}
				}
				else
				{
					//Seta no CMOS que o cartao passado foi inserido atraves da interface com o leitor de cartao.
					try
					{
						// On a good swipe the reader flags, card type and external card number go
						// into CMOS. The event's trilha 2 becomes the value compared below.
						this.cmos.setWflags(ev.getFlags());
						this.cmos.setTipoCartao(ev.getTipoCartao());
						this.cmos.setNumeroCartaoExterno(ev.getNumeroExternoCartao());
					}
					catch (final ExcecaoNaoLocal e)
					{
						//Nao foi possivel atribuir o valor aos dados do cartao CMOS
						final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente
								.getEstadoMacroOperacao(), new String[]
						{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
								.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO3");
						return 1;
					}

					cartaoRetornado = ev.getTrilha2();
					leu = true;
				}
			}
			else
			{

				// Keyboard path: VOLTA shows a message and returns 1 whether or not that message
				// could be shown.
				final EventoTeclado e = (EventoTeclado) evento;
				if (e.getTeclaFinalizadora().equals("VOLTA"))
				{
					try
					{
						control.esperaVolta(MensagensPDV.getDescricao("PDV421"), "", "");
					}
					catch (final ExcecaoNaoLocal ex)
					{
						//Ocorreu um erro no display ou leitor de cartao
						final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex,
								componente.getEstadoMacroOperacao(), new String[]
								{ getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente
										.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO9");
					}

					return 1;
				}

				// A keyboard confirmation takes the stored card as the input. With payMode 1 this
				// happens only for codes 24, 25, 1E and 7D, using the full card. With payMode 2 it
				// uses the text before '='; for example "1234=99" gives "1234".
				if (payMode == 1)
				{

					if ((params.getOperacao().equals("24"))
							|| (params.getOperacao().equals("25"))
							|| (params.getOperacao().equals("1E"))
							|| (params.getOperacao().equals("7D")))
					{
						cartaoRetornado = cartao;
					}
				}
				else
				{
					cartaoRetornado = cartao.substring(0, cartao.indexOf("="));
				}

				leu = true;

				try
				{
					// A keyboard entry clears the CMOS card flags, type and external number, so
					// reader data from an earlier swipe does not stay in CMOS.
					this.cmos.setWflags(0);
					this.cmos.setTipoCartao(0);
					this.cmos.setNumeroCartaoExterno("");
				}
				catch (final ExcecaoNaoLocal ex)
				{
					//Nao foi possivel atribuir o valor aos dados do cartao CMOS
					final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex, componente
							.getEstadoMacroOperacao(), new String[]
					{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
							.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO3");

					return 1;
				}

			}

			CSIDebug.println(">>>>>> cartao:" + cartao);
			CSIDebug.println(">>>>>> cartaoRetornado:" + cartaoRetornado);

			// Match rule: the input equals the stored card, or starts with card + "=" +
			// vencimento. Example: cartao "1234" and vencimento "99" accept a swipe "1234=99123"
			// but reject "1234=88123".
			if (!(leu && cartaoRetornado != null && (cartaoRetornado.equals(cartao) || cartaoRetornado.startsWith(cartao + "=" + vencimento))))
			{
				// On a mismatch the state is reset and CARTAO_INVALIDO waits for a key. The key
				// pressed is not inspected; CMOS and the reader are always reset, and then the
				// loop restarts.
				leu = false;
				cartaoRetornado = "";

				try
				{
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(CARTAO_INVALIDO), "", new String[]
					{ "VOLTA" });
					evento = control.leDados(new long[]
					{ 1L });

				}
				catch (final ExcecaoNaoLocal e)
				{
					//Ocorreu um erro no display ou leitor de cartao
					final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente
							.getEstadoMacroOperacao(), new String[]
					{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
							.getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO9");

					return 1;
				}

				try
				{
					this.cmos.setWflags(0);
					this.cmos.setTipoCartao(0);
					// Here the external card number is cleared to null, whereas the keyboard path
					// clears it to "".
					this.cmos.setNumeroCartaoExterno(null);
				}
				catch (final ExcecaoNaoLocal e)
				{
					//Nao foi possivel atribuir o valor aos dados do cartao CMOS
					final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente
							.getEstadoMacroOperacao(), new String[]
					{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
							.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO3");

					return 1;
				}

				//Leitura do cartão com erro. Trilha 2 diferente.
				CSIDebug.println("MicLeituraCartaoCancelamentoTEF :: Leitura do Cartao com erro.Trilha 2 diferente");
				try
				{
					// The reader is disabled and re-enabled with the same payment mode and trilha
					// settings as after a faulty read, so the next pass can accept a new swipe.
					if (control.getLeitorCartao() != null)
					{
						//Desabilita o leitor
						control.getLeitorCartao().desabilita();

						//Habilita o Leitor
						control.getLeitorCartao().setModalidadePagamento(payMode);
						control.getLeitorCartao().habilita();
						control.getLeitorCartao().habilitaTrilha(1);
						control.getLeitorCartao().habilitaTrilha(2);
						control.getLeitorCartao().desabilitaTrilha(3);
					}
				}
				catch (final ExcecaoPerifericos e)
				{
					//Caso o leitor de cartao já esteja habilitado ignora exceção e
					//parte para a leitura do cartão.
					if (e.getCodigo().equals("PER86"))
					{
						//Desabilita o leitor, para tentar novamente.
						try
						{
							// PER86 on this reset is handled as in the faulty-read path: disable
							// and retry, even if the disable fails.
							control.getLeitorCartao().desabilita();
							continue;
						}
						catch (final ExcecaoPerifericos ep)
						{
							continue;
						}
					}

					// Other peripheral errors on the reset ask the operator: ENTRA retries and any
					// other finishing key ends with 1.
					EventoTeclado eventoTeclado = null;
					try
					{
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV418"), "", new String[]
						{ "ENTRA", "VOLTA" });
						eventoTeclado = (EventoTeclado) control.leDados(new long[]
						{ 1L });
					}
					catch (final ExcecaoNaoLocal e1)
					{
						//Ocorreu um erro no display ou leitor de cartao
						final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e1,
								componente.getEstadoMacroOperacao(), new String[]
								{ getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente
										.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO9");

						return 1;
					}

					if (eventoTeclado.getTeclaFinalizadora().equals("ENTRA") == true)
					{
						//Tenta habilitar o leitor novamente.
						continue;
					}
					else
					{
						return 1;
					}
				}
				catch (final ExcecaoInteiroInvalido e)
				{
					//Exceção de perifericos em leitura de cartao
					final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no leitor de cartao", e, componente
							.getEstadoMacroOperacao(), new String[]
					{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
							.getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO6");

					return 1;
				}
			}
			else
			{
				try
				{
					// When the input has no '=' and vencimento is non-null, trilha 2 is built as
					// input + "=" + vencimento; for example "1234" and "99" give "1234=99". The
					// card type is then set to CARDTYP_DIG and the external number to the input.
					if (cartaoRetornado.indexOf("=") < 0 && vencimento != null)
					{
						CSIDebug.println(">>>>>> cartao + vencimento" + cartaoRetornado + "=" + vencimento);
						this.cmos.setTrilha2(cartaoRetornado + "=" + vencimento);
						this.cmos.setTipoCartao(ConstantesParamsCTF.CARDTYP_DIG);
						this.cmos.setNumeroCartaoExterno(cartaoRetornado);
					}
					else
					{
						// Input that already has '=' is stored in trilha 2 unchanged, and the card
						// type and external number already in CMOS are left as they are.
						this.cmos.setTrilha2(cartaoRetornado);
					}
					// cliente goes into trilha 1 only on success, and the method returns 0
					// directly from inside the loop.
					this.cmos.setTrilha1(cliente);
					return 0;
				}
				catch (final ExcecaoNaoLocal e)
				{
					final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente
							.getEstadoMacroOperacao(), new String[]
					{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
							.getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return 1;
				}
			}
		}
	}

	/**
	 * Shows the CODIGO_CLIENTE prompt and the stored CPF/CGC with ENTRA and VOLTA, and waits on
	 * the keyboard. Confirming writes the CPF/CGC into trilha 2 and returns 0, and VOLTA returns
	 * 1. A null rec returns 1, but null parameters return 0 without writing CMOS.
	 */
	public int leDadosChequeOnLine(final Componente componente, final RecebimentoChequeOnLine rec)
	{
		String codCliente = "";
		try
		{
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(CODIGO_CLIENTE), "", 0, 0);
			if (rec == null)
				return 1;
			Object obj = rec.getParamTrans();
			if (obj == null)
				return 0;
			final ParamsTransFinanceiraCheque params = (ParamsTransFinanceiraCheque) obj;
			codCliente = params.getCpf_cgc();
			CSIDebug.println("MicLeituraCartaoCancelamento :: cheque " + codCliente);
			control.imprimeDisplayOperador(codCliente, "", new String[]
			{ "ENTRA", "VOLTA" }, 1, 0);
			final EventoDispositivoEntrada evento = control.leDados(new long[]
			{ 1L });

			//caso o operador queira voltar
			if ((evento instanceof EventoTeclado) == false)
			{
				return 0;
			}
			final EventoTeclado e = (EventoTeclado) evento;
			if (e.getTeclaFinalizadora().equals("VOLTA"))
				return 1;
			this.cmos.setTrilha2(codCliente);
			return 0;
		}
		catch (final ExcecaoNaoLocal e)
		{
			//Ocorreu um erro no display ou leitor de cartao
			final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente
					.getEstadoMacroOperacao(), new String[]
			{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
					.getCodigoLoja());
			// Any ExcecaoNaoLocal from display, keyboard or the CMOS write is reported as ERRO9
			// and returns 1.
			componente.trataExcecaoMic(transacaoErro, "ERRO9");
			return 1;
		}
	}

	/**
	 * Works the same way as the online-cheque reader. The only differences are that the parameters
	 * are read as ParamsTransFinanciamento through getCpfCgc, and that there is no separate return
	 * for null parameters.
	 */
	public int leDadosFinanciamento(final Componente componente, final RecebimentoTEFFinanciamento rec)
	{
		String codCliente = "";
		try
		{
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(CODIGO_CLIENTE), "", 0, 0);
			if (rec == null)
				return 1;

			final ParamsTransFinanciamento params = (ParamsTransFinanciamento) rec.getParamTrans();
			codCliente = params.getCpfCgc();
			CSIDebug.println("MicLeituraCartaoCancelamento :: financiamento " + codCliente);
			control.imprimeDisplayOperador(codCliente, "", new String[]
			{ "ENTRA", "VOLTA" }, 1, 0);
			final EventoDispositivoEntrada evento = control.leDados(new long[]
			{ 1L });

			//caso o operador queira voltar
			if ((evento instanceof EventoTeclado) == false)
			{
				// As in the cheque reader, a non-keyboard event returns 0 without writing trilha
				// 2.
				return 0;
			}
			final EventoTeclado e = (EventoTeclado) evento;
			if (e.getTeclaFinalizadora().equals("VOLTA"))
				return 1;
			this.cmos.setTrilha2(codCliente);
			return 0;
		}
		catch (final ExcecaoNaoLocal e)
		{
			//Ocorreu um erro no display ou leitor de cartao
			final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente
					.getEstadoMacroOperacao(), new String[]
			{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
					.getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO9");
			return 1;
		}
	}

	/**
	 * Lê o cartão do convênio e confere com o cartão do recebimento.
	 *
	 * @param componente
	 * @param rec
	 * @return 0 se o cartão confere, 1 caso contrário
	 */
	public int leDadosConvenio(final Componente componente, final RecebimentoTEF rec)
	{
		// Unlike leDadosCartao, the reader is not enabled and gets no payment mode here. Only
		// trilhas 1 and 2 are switched on and 3 off, and an ExcecaoLocal ends the step with ERRO6.
		try
		{
			if (this.control.getLeitorCartao() != null)
			{
				this.control.getLeitorCartao().habilitaTrilha(1);
				this.control.getLeitorCartao().habilitaTrilha(2);
				this.control.getLeitorCartao().desabilitaTrilha(3);
			}

		}
		catch (final ExcecaoLocal e)
		{
			//Exceção de perifericos em leitura de cartao
			final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no leitor de cartao", e, componente
					.getEstadoMacroOperacao(), new String[]
			{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
					.getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO6");

			return 1;
		}
		// Same loop state as in leDadosCartao: leu and cartaoRetornado describe the current pass,
		// and cartao, vencimento and cliente are reloaded from the parameters on every pass.
		boolean leu = false;
		String cartaoRetornado = "";
		String cartao = "";
		String cliente = "";
		String vencimento = "";
		while (true)
		{
			//limpa o display do operador.
			EventoDispositivoEntrada evento;
			try
			{
				control.limpaDisplay("Operador");
				//Imprime no display do Operador:
				//Insira ou deslize o cartão.
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM1), "", 0, 0);
				if (rec != null)
				{
					// The stored card is shown only for operation codes 6A and B1, cut before the
					// first '=' when there is one; for other codes only the prompt appears.
					final ParamsTransCartao params = (ParamsTransCartao) rec.getParamTrans();
					cartao = params.getCartao();
					vencimento = params.getVencimentoCartao();
					if (params.getNomeCliente() != null)
					{
						cliente = params.getNomeCliente();
					}
					if ((params.getOperacao().equals("6A"))
							|| (params.getOperacao().equals("B1")))
					{
						if (cartao.indexOf("=") >= 0)
							control.imprimeDisplayOperador(cartao.substring(0, cartao.indexOf("=")), "", 1, 0);
						else
							control.imprimeDisplayOperador(cartao, "", 1, 0);
					}
				}
				//Espera que o operador passe o cartão, digite o código do cartão,
				//use o scanner ou digite enter.
				evento = control.leDados(new long[]
				{ 1L, 8L, 2L });
			}
			catch (final ExcecaoNaoLocal e)
			{
				//Ocorreu um erro no display ou leitor de cartao
				final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente
						.getEstadoMacroOperacao(), new String[]
				{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
						.getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");

				return 1;
			}
			//verifica se o usuário passou cartão ou digitou o código do cartão
			if (evento instanceof EventoLeitorCartao)
			{
				// A faulty read resets the reader (disable, enable, trilhas 1 and 2 on, 3 off) and
				// retries without any message and without special handling of PER86.
				final EventoLeitorCartao ev = (EventoLeitorCartao) evento;
				if (ev.getCartaoComErro())
				{
					CSIDebug.println("MicLeituraCartaoCancelamentoTEF :: Leitura do Cartao com erro.");
					try
					{
						if (control.getLeitorCartao() != null)
						{
							control.getLeitorCartao().desabilita();
							control.getLeitorCartao().habilita();
							control.getLeitorCartao().habilitaTrilha(1);
							control.getLeitorCartao().habilitaTrilha(2);
							control.getLeitorCartao().desabilitaTrilha(3);
						}
						continue;
					}
					catch (final ExcecaoLocal e)
					{
						//Exceção de perifericos em leitura de cartao
						final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no leitor de cartao", e, componente
								.getEstadoMacroOperacao(), new String[]
						{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
								.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO6");

						return 1;
					}
				}
				else
				{
					// The trilha 2 read from a good swipe becomes the value compared below; unlike
					// leDadosCartao, no reader data is written to CMOS here.
					cartaoRetornado = ev.getTrilha2();
					leu = true;
				}
			}
			else
			{
				// A non-reader event is cast to EventoTeclado. VOLTA clears the display and
				// returns 1 even if clearing fails; anything else takes the stored card as the
				// input, which then matches whenever a card is stored.
				final EventoTeclado e = (EventoTeclado) evento;
				if (e.getTeclaFinalizadora().equals("VOLTA"))
				{
					try
					{
						control.limpaDisplay("Operador");
						return 1;
					}
					catch (final ExcecaoNaoLocal ex)
					{
						//Ocorreu um erro no display ou leitor de cartao
						final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex,
								componente.getEstadoMacroOperacao(), new String[]
								{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
										.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO9");
					}
					return 1;
				}
				CSIDebug.println(">>>>>> lendo do teclado ou do scanner");
				cartaoRetornado = cartao;
				leu = true;
			}
			// Same match rule as in leDadosCartao: equal to the stored card, or starting with card
			// + "=" + vencimento.
			if (!(leu && cartaoRetornado != null && (cartaoRetornado.equals(cartao) || cartaoRetornado.startsWith(cartao + "=" + vencimento))))
			{
				//leitura do cartão incorreta
				leu = false;
				cartaoRetornado = "";
				try
				{
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(CARTAO_INVALIDO), "", new String[]
					{ "VOLTA" });
					// The key pressed after CARTAO_INVALIDO is not inspected. The reader is reset
					// and the loop always restarts, unless a display or reader error returns 1.
					evento = control.leDados(new long[]
					{ 1L });
				}
				catch (final ExcecaoNaoLocal e)
				{
					//Ocorreu um erro no display ou leitor de cartao
					final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente
							.getEstadoMacroOperacao(), new String[]
					{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
							.getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO9");
					return 1;
				}
				//Leitura do cartão com erro. Trilha 2 diferente.
				CSIDebug.println("MicLeituraCartaoCancelamentoTEF :: Leitura do Cartao com erro.Trilha 2 diferente");
				try
				{
					if (control.getLeitorCartao() != null)
					{
						control.getLeitorCartao().desabilita();
						control.getLeitorCartao().habilita();
						control.getLeitorCartao().habilitaTrilha(1);
						control.getLeitorCartao().habilitaTrilha(2);
						control.getLeitorCartao().desabilitaTrilha(3);
					}
				}
				catch (final ExcecaoLocal e)
				{
					//Exceção de perifericos em leitura de cartao
					final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no leitor de cartao", e, componente
							.getEstadoMacroOperacao(), new String[]
					{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
							.getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO6");

					return 1;
				}
				continue;
			}
			try
			{
				// Unlike leDadosCartao, the expiry is appended only when it is non-blank, and the
				// card type and external number are not touched. Example: "5678" with vencimento "
				// " stores "5678" in trilha 2.
				if (cartaoRetornado.indexOf("=") < 0 && vencimento != null && !vencimento.trim().equals(""))
					this.cmos.setTrilha2(cartaoRetornado + "=" + vencimento);
				else
					this.cmos.setTrilha2(cartaoRetornado);
				this.cmos.setTrilha1(cliente);
				return 0;
			}
			catch (final ExcecaoNaoLocal e)
			{
				final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente
						.getEstadoMacroOperacao(), new String[]
				{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
						.getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 1;
			}
		}
	}

	/**
	 * Procura a mensagem e devolve de acordo com o código passado
	 *
	 * @param codErro
	 * @return msg
	 */
	private String trataErro(final String codErro)
	{
		// Maps a peripheral error code to display text. PER84, PER769, PER771, PER772 and PER773
		// each have their own message key. Codes starting with PER774 get a formatted message, and
		// any other code falls back to the PER773 key.
		CSIDebug.println("MicLeituraCartaoTEF :: trataErro() :: codigo de retorno " + codErro);
		String msg = "";

		if (codErro.equals("PER84"))
		{
			msg = MensagensPDV.getDescricao("PDV439");
		}
		else if (codErro.equals("PER769"))
		{
			msg = MensagensPDV.getDescricao("PDV422");
		}
		else if (codErro.equals("PER771"))
		{
			msg = MensagensPDV.getDescricao("PDV434");
		}
		else if (codErro.equals("PER772"))
		{
			msg = MensagensPDV.getDescricao("PDV435");
		}
		else if (codErro.equals("PER773"))
		{
			msg = MensagensPDV.getDescricao("PDV436");
		}
		else if (codErro.startsWith("PER774"))
		{
			//O detalhe apos o codigo e formatado nos 20 primeiros caracteres da mensagem
			msg = MensagensPDV.getDescricao("PDV437");
			String detalhe = "";
			// "PER774" has six characters, so anything after them is the detail; a bare "PER774"
			// leaves detalhe empty.
			if (codErro.length() > 6)
			{
				detalhe = codErro.substring(6);
			}
			if (detalhe.length() > 0 && msg.length() >= 20)
			{
				// The detail is parsed as an Integer and formatted into the first 20 characters of
				// the message, cut back to 20, and the rest of the message is appended. For
				// example, "PER77412" formats 12.
				msg = StringUtil.sprintf(msg.substring(0, 20), new Object[]
				{ new Integer(detalhe) }).substring(0, 20) + msg.substring(20);
			}
			else
			{
				// When there is no detail or the message is shorter than 20 characters, a
				// different message key is shown instead.
				msg = MensagensPDV.getDescricao("PDV438");
			}
		}
		else
		{
			msg = MensagensPDV.getDescricao("PDV436");
		}
		return msg;
	}
}
