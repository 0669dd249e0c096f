/*
 * Asks the point-of-sale operator for the salesperson, checks that person against the user
 * register, and stores the accepted one in the CMOS manager. processa is the entry point. It skips
 * the prompt when selling without a salesperson is allowed or a PapaFila order is stored;
 * otherwise it calls leUsuario and turns the outcome into 0, 1 or 2. leUsuario loops over display
 * prompts and keyboard or scanner reads, looking the typed code up inside a product-database
 * transaction, until a user is confirmed, VOLTA is pressed or an error is raised. The field
 * teclaVoltaAcionada carries the VOLTA exit from leUsuario back to processa. In the idle state the
 * calculator hotkeys from HOTKEY1 to HOTKEY9 are removed while the prompt is open and added back
 * when it is cancelled.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.CalcListener;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.Teclado;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.ExcecaoUsuarioInexistente;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.awt.Frame;
import java.util.StringTokenizer;

public class MicSolicitaVendedor extends MicroOperacao {
	private static final String MENSAGEM_QTD_X_COD = "PDV07";

	private static final String PEDE_NUM_OPER = "PDV76";
	private static final String PEDE_MAT_OPER = "PDV77";
	/**
	 * Message key resolved through MensagensPDV into the prompt text shown when asking for the
	 * salesperson.
	 */
	private static final String PEDE_VENDEDOR = "PDV250";

	private static final String USUARIO_INVALIDO = "PDV251";
	private static final String USUARIO_NAO_CADASTRADO = "PDV252";

	/**
	 * Set to true only by leUsuario, when the first prompt is left with VOLTA. After a null
	 * result, processa reads it to tell that exit apart from a rejected or unconfirmed
	 * salesperson, and then returns 2 instead of 1.
	 */
	private boolean teclaVoltaAcionada = false;

	/**
	 * Le o vendedor pelo teclado ou scanner; retorna null quando a operacao
	 * e cancelada ou o vendedor nao e valido.
	 */
	private Usuario leUsuario(PDV pdv) throws ExcecaoNaoLocal {
		ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();
		String login = "";
		boolean loginAlfa = false;
		Usuario usuario = null;
		String senhaCorreta = null;
		EventoDispositivoEntrada evento = null;

		CADBancoProdutos cadBanco = null;
		CadastroUsuarios cadastro = null;
		ConcentradorCadastrosComponente concentrador = null;
		try {
			// The product-database handle supplies the transaction around each lookup, and the
			// user register does the lookup itself. If either cannot be obtained, the error is
			// reported to the PDV and rethrown as ExcecaoNaoLocal, which processa turns into
			// return code 2.
			concentrador = pdv.getConcentradorCadastros();
			cadBanco = concentrador.getCadastroBancoProdutos();
			cadastro = concentrador.getCadastroUsuarios();
		} catch (ExcecaoCADFatal e) {
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos", e, pdv
							.getEstadoMacroOperacao(), new String[] { this
							.getClass().getName() }, pdv.getNumeroTransacao(),
					pdv.getConfiguracao().getNumeroComponente(), pdv
							.getConfiguracao().getCodigoLoja());
			pdv.trataExcecaoMic(transacaoErro);
			throw new ExcecaoNaoLocal(e);
		}
		/*
		 * Verifica se o proximo estado e o recebimento de credito digital
		 */
		boolean ehCredDigital = false;
		// The credit-digital case is decided once, before the loop, from the next macro-operation
		// state. Every link of the chain is null-checked, so a missing state simply means the
		// ordinary flow.
		if (pdv.getEstadoMacroOperacao() != null
				&& pdv.getEstadoMacroOperacao().getProximoEstado() != null
				&& pdv.getEstadoMacroOperacao().getProximoEstado().getEstado() != null) {
			if (pdv.getEstadoMacroOperacao().getProximoEstado().getEstado()
					.equalsIgnoreCase("RECEB_CREDITO_DIGITAL")) {
				ehCredDigital = true;
			}
		}
		String pedeVendedor = MensagensPDV.getDescricao(PEDE_VENDEDOR);
		String vendedorPadrao = "";
		// In the credit-digital flow the operator's own code is offered as the default and the
		// stored salesperson is cleared, so the first prompt below takes the else branch.
		// Otherwise the default comes from CODIGO_VENDEDOR_DEFAULT.
		if (ehCredDigital) {
			vendedorPadrao = cmos.getOperador().getCodigo();
			cmos.setVendedor(null);
		} else {
			vendedorPadrao = ParametrosGeraisPDV
					.getDescricao("CODIGO_VENDEDOR_DEFAULT");
		}
		// A description starting with MsgNotFound is treated as having no default, which leaves
		// the input field blank.
		if (vendedorPadrao.startsWith("MsgNotFound")) {
			vendedorPadrao = "";
		}
		// objeto usado para pegar o comprimento da mascara alfanumerica
		String mascaraAlfa6Digitos = "@@@@@@";
		// The input is right-aligned by placing the six-character mask at the display width minus
		// its length; on a 40-column display the input starts at column 34.
		int lengthMascaraAlfa6Digitos = mascaraAlfa6Digitos.length();
		int numeroCaracteresDigitados = 0;
		String stringLida = "";

		while (true) {
			// Reset on every pass, because the numeric test below only ever sets it to true.
			loginAlfa = false;
			try {
				boolean entra = true;
				CSIDebug.println("MicSolicita Vendedor :: leUsuario :: "
						+ "TIPO DE OPERACAO => "
						+ cmos.getTipoDeOperacao());
				boolean ehCompraVale = false;
				if (pdv.getEstadoMacroOperacao() != null
						&& pdv.getEstadoMacroOperacao().getProximoEstado() != null
						&& pdv.getEstadoMacroOperacao().getProximoEstado().getEstado() != null
						&& pdv.getEstadoMacroOperacao().getProximoEstado().getEstado()
								.equalsIgnoreCase("COMPRA_VALE")) {
					ehCompraVale = true;
				}
				// When the next state is COMPRA_VALE and the CMOS operation type is COMPRA_VALE or
				// COMPRA_NOVO_VALE, the operator code becomes the default and the stored
				// salesperson is not offered.
				if (ehCompraVale && cmos.getTipoDeOperacao() != null	&&
						(cmos.getTipoDeOperacao().equals("COMPRA_VALE") || cmos
								.getTipoDeOperacao().equals("COMPRA_NOVO_VALE"))) {
					vendedorPadrao = cmos.getOperador().getCodigo();
					entra = false;
				}
				// A salesperson already stored in the CMOS is offered as the default through its
				// key. Both branches accept only ENTRA or VOLTA as the finishing key.
				if (entra && cmos.getVendedor() != null) {
					// mostra valor default...
					String[] teclasFinalizadoras = { "ENTRA", "VOLTA" };
					control.limpaDisplay("Operador");
					vendedorPadrao = cmos.getVendedor().getChaveString();
					control.imprimeDisplayOperador(false, false, false,
							mascaraAlfa6Digitos, 1, control.getDisplay()
									.getNumColunas() - lengthMascaraAlfa6Digitos,
							"", "", false, pedeVendedor, 0, 0, vendedorPadrao,
							teclasFinalizadoras, false);
				} else {
					String[] teclasFinalizadoras = { "ENTRA", "VOLTA" };
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(false, false, false,
							mascaraAlfa6Digitos, 1, control.getDisplay()
									.getNumColunas() - lengthMascaraAlfa6Digitos,
							"", "", false, pedeVendedor, 0, 0, vendedorPadrao,
							teclasFinalizadoras, false);
				}
				/**
				 * atribuindo a um objeto evento o valor obtido do usuario
				 * (teclado ou scanner).
				 */
				evento = control.leDados(new long[] { 1L, 2L });
			} catch (ExcecaoNaoLocal e) {
				// A peripheral failure during the prompt or the read is recorded with the PDV and
				// rethrown, which ends the loop.
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido em algum periferico", e
								.getExcecaoOriginal(), pdv
								.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								this.getNumeroTransacao(pdv), pdv
										.getConfiguracao().getNumeroComponente(),
								pdv.getConfiguracao().getCodigoLoja());
				pdv.trataExcecaoMic(transacaoErro);
				CSIDebug.println(transacaoErro.toString(), 3);
				throw e;
			}
			// A scanned code is used whole, so its full length counts as the number of characters
			// read.
			if (evento instanceof EventoScanner) {
				EventoScanner evScanner = (EventoScanner) evento;
				stringLida = evScanner.getCodigo();
				numeroCaracteresDigitados = stringLida.length();
			}
			EventoTeclado ev = null;
			if (evento instanceof EventoTeclado) {
				ev = (EventoTeclado) evento;
				/*
				 * verifica se a tecla 'Volta' foi acionada, se sim retorna o
				 * usuario nulo.
				 */
				if (ev.getTeclaFinalizadora().equals("VOLTA")) {
					// The VOLTA exit is recorded in the field so that processa returns 2 and, in
					// the idle state, restores the hotkeys.
					teclaVoltaAcionada = true;
					return null;
				}
				stringLida = ev.getStringLida();
				numeroCaracteresDigitados = ev.getNumCaracteresDigitados();
			}

			try {
				// Each lookup runs in its own transaction on the product database. Every failure
				// path below rolls it back and ignores errors from the rollback itself, so the
				// error reported is the original one.
				cadBanco.beginTransaction(6);
				CSIDebug.println("MicSolicitaVendedor :: leUsuario"
						+ " :: ev.getStringLida().length() = "
						+ stringLida.length(), 3);
				CSIDebug.println("MicSolicitaVendedor :: leUsuario"
						+ " :: ev.getNumCaracteresDigitados() = "
						+ numeroCaracteresDigitados, 3);
				CSIDebug.println("MicSolicitaVendedor :: leUsuario"
						+ " :: ev.getStringLida() = " + stringLida + "<<<", 3);
				// Only the typed characters are kept. A blank entry becomes "0", so it is looked
				// up as a numeric code rather than as an empty login.
				if (stringLida != null) {
					login = stringLida.substring(0, numeroCaracteresDigitados);
					if (login.trim().equals("")) {
						login = "0";
					}
				}
				CSIDebug.println("MicSolicitaVendedor :: leUsuario :: " +
						"login = "+ login + "<<<",3);
				// A code that parses as an int goes to the PDV-login lookup, and anything else
				// goes to the login lookup. For example, "123" is numeric and "ab12" is not; a
				// digit string beyond int range, such as "99999999999", also fails to parse and is
				// searched as a login.
				try {
					Integer.parseInt(login);
				} catch (NumberFormatException e) {
					loginAlfa = true;
				}
				Usuario res = null;
				if (loginAlfa) {
					CSIDebug.println("MicSolicitaVendedor :: leUsuario :: " +
							"vou buscar por login = " +
							login);
					res = cadastro.buscaPorLogin(login);
				} else {
					CSIDebug.println("MicSolicitaVendedor :: leUsuario :: " +
								"vou buscar por login pdv= " +
								login);
					res = cadastro.buscaPorLoginPDV(login);
				}
				// The transaction is committed right after the lookup, before the result is
				// examined.
				cadBanco.commitTransaction();
				// Only a UsuarioFuncionario is accepted as salesperson. Any other result, null
				// included, throws ExcecaoUsuarioInexistente.
				if (res instanceof UsuarioFuncionario) {
					usuario = (UsuarioFuncionario) res;
					/**
					 * verificacao de nulidade do objeto usuario
					 */
					if (res != null) {
						/**
						 * Verifica se a funcao exercida pelo usuario pode
						 * vender.
						 */
						Funcao funcao = res.getFuncaoExercida();
						// A user with no role, or whose role code is null, skips the role check
						// and goes on to the validity check.
						if (funcao != null) {
							/*
							 * Obtem o codigo da funcao do usuario.
							 */
							String codigo = funcao.getCodigo();
							CSIDebug.println("MicSolicitaVendedor :: leUsuario :: "
									+ "codigo da funcao do usuario = "
									+ codigo, 3);
							CSIDebug.println("MicSolicitaVendedor :: leUsuario :: "
									+ "codigo da funcao vendedor = 1", 3);
							/*
							 * Os perfis que podem vender vem dos parametros;
							 * sem o parametro so o perfil 1 vende.
							 */
							String perfisQueVendem = "";

							// PERFIS_QUE_PODEM_VENDER holds comma-separated role codes, which
							// pertence compares exactly. Without that parameter only role 1 may
							// sell.
							if (ParametrosGeraisPDV
									.existeConstante("PERFIS_QUE_PODEM_VENDER")) {
								perfisQueVendem = ParametrosGeraisPDV
										.getDescricao("PERFIS_QUE_PODEM_VENDER");
								CSIDebug.println(getClass() + " perfisQueVendem Antes "
										+ perfisQueVendem);
							} else {
								perfisQueVendem = new String("1");
							}
							CSIDebug.println(getClass() + " perfisQueVendem depois "
									+ perfisQueVendem);
							// A user whose role is not in the list sees PDV685 and the loop asks
							// again. The exceptions are the credit-digital flow, and the case
							// where the next state is COMPRA_VALE and the operation type is
							// COMPRA_VALE or COMPRA_NOVO_VALE; there the user goes on.
							if (codigo != null
									&& !pertence(codigo, perfisQueVendem)) {
								boolean ehCompraVale = false;
								if (pdv.getEstadoMacroOperacao() != null
										&& pdv
												.getEstadoMacroOperacao()
												.getProximoEstado() != null
										&& pdv
												.getEstadoMacroOperacao()
												.getProximoEstado().getEstado() != null
										&& pdv
												.getEstadoMacroOperacao()
												.getProximoEstado().getEstado()
												.equalsIgnoreCase("COMPRA_VALE")) {
									ehCompraVale = true;
								}
								try {

									if (!ehCredDigital
											&& (cmos.getTipoDeOperacao() == null
													|| !(cmos
															.getTipoDeOperacao()
															.equals("COMPRA_VALE") || cmos
															.getTipoDeOperacao()
															.equals("COMPRA_NOVO_VALE")) || !ehCompraVale)) {
										control
												.esperaVolta(
														MensagensPDV
																.getDescricao("PDV685"),
														"", "");
										continue;
									}
								} catch (ExcecaoNaoLocal ex) {
									// A display failure while showing PDV685 is reported and
									// rethrown, which ends leUsuario.
									TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
											.getTransacao(
													"Erro ocorrido no Display ou Teclado",
													ex.getExcecaoOriginal(), pdv
															.getEstadoMacroOperacao(),
													new String[] { this
															.getClass().getName() },
													this.getNumeroTransacao(pdv),
													pdv
															.getConfiguracao()
															.getNumeroComponente(),
													pdv
															.getConfiguracao()
															.getCodigoLoja());
									pdv.trataExcecaoMic(transacaoErro);
									CSIDebug.println(transacaoErro.toString(), 3);
									throw ex;
								}
							}
						}
					}
				} else {
					try {
						cadBanco.rollbackTransaction();
					} catch (Exception ex)
					{
					}
					throw new ExcecaoUsuarioInexistente();
				}
			} catch (ExcecaoObjetoInexistente e) {
				// A lookup that finds nothing rolls back, shows PDV684 through esperaVolta and
				// then prompts again. Only a failure of that display leaves the loop.
				try {
					cadBanco.rollbackTransaction();
				} catch (Exception ex)
				{
				}
				try {
					control.esperaVolta(MensagensPDV.getDescricao("PDV684"), "",
							"");
					continue;
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido no Display ou Teclado",
									ex.getExcecaoOriginal(), pdv
											.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									this.getNumeroTransacao(pdv), pdv
											.getConfiguracao()
											.getNumeroComponente(), pdv
											.getConfiguracao().getCodigoLoja());
					pdv.trataExcecaoMic(transacaoErro);
					CSIDebug.println(transacaoErro.toString(), 3);
					throw ex;
				}
			} catch (ExcecaoLocal e) {
				// Other database errors are reported as TransacaoErroBd and leave the method as
				// ExcecaoNaoLocal; processa answers those with 2.
				try {
					cadBanco.rollbackTransaction();
				} catch (Exception ex)
				{
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de produtos", e, pdv
								.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() }, pdv
								.getNumeroTransacao(), pdv.getConfiguracao()
								.getNumeroComponente(), pdv.getConfiguracao()
								.getCodigoLoja());
				pdv.trataExcecaoMic(transacaoErro);
				CSIDebug.println(transacaoErro.toString(), 3);
				throw new ExcecaoNaoLocal(e);
			} catch (ExcecaoNaoLocal e) {
				try {
					cadBanco.rollbackTransaction();
				} catch (Exception ex)
				{
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de produtos", e
								.getExcecaoOriginal(), pdv.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() }, pdv
								.getNumeroTransacao(), pdv.getConfiguracao()
								.getNumeroComponente(), pdv.getConfiguracao()
								.getCodigoLoja());
				pdv.trataExcecaoMic(transacaoErro);
				CSIDebug.println(transacaoErro.toString(), 3);
				throw e;
			}
			/*
			 * Valida o periodo de validade do vendedor, exceto para o
			 * vendedor padrao.
			 */
			String codVendedorDefault = null;
			// The validity period is checked only when VALIDA_VENDEDOR is true, the user's role
			// code is 1, and the user's code differs, ignoring case, from CODIGO_VENDEDOR_DEFAULT.
			// That default code is empty when the parameter is absent.
			if (ParametrosGeraisPDV.existeConstante("CODIGO_VENDEDOR_DEFAULT")) {
				codVendedorDefault = ParametrosGeraisPDV
						.getDescricao("CODIGO_VENDEDOR_DEFAULT");
			} else {
				codVendedorDefault = "";
			}
			Data dataAtual = pdv.getDataAtual();
			String mensagem = MensagensPDV.getDescricao("PDV1042");
			// The user is refused when the current date is not antes the start of validity, or not
			// depois its end, as those Data methods define them. A refusal shows PDV1042 and
			// returns null without setting the VOLTA flag.
			if (ParametrosGeraisPDV.getDescricao("VALIDA_VENDEDOR").
					trim().equalsIgnoreCase("true")
					&& usuario.getFuncaoExercida().getCodigo().equals("1")
							&& !usuario.getCodigo().equalsIgnoreCase(codVendedorDefault)
							&& (!dataAtual.antes(usuario.getDataInicialValidade()) ||
									!dataAtual.depois(usuario.getDataFinalValidade()))) {
				try {
					control.esperaVolta(mensagem, "", "");
					return null;
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido no Display ou Teclado", ex
									.getExcecaoOriginal(), pdv
									.getEstadoMacroOperacao(), new String[] { this
									.getClass().getName() }, this
									.getNumeroTransacao(pdv), pdv
									.getConfiguracao().getNumeroComponente(), pdv
									.getConfiguracao().getCodigoLoja());
					pdv.trataExcecaoMic(transacaoErro);
					CSIDebug.println(transacaoErro.toString(), 3);

					throw ex;
				}
			}
			// The found user's name is shown for confirmation. ENTRA returns the user and VOLTA
			// returns null without setting the flag; an event that is not a keyboard event starts
			// the loop over from the first prompt.
			EventoDispositivoEntrada ede = null;
			String[] teclasFinal = { "ENTRA", "VOLTA" };
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(usuario.getNome(), "", teclasFinal);
			ede = control.leDados(new long[] { 1L });
			if (ede instanceof EventoTeclado) {
				EventoTeclado ev1 = (EventoTeclado) ede;
				if (ev1.getTeclaFinalizadora().equals("VOLTA")) {
					return null;
				} else {
					return usuario;
				}
			}
		}
	}

	/**
	 * Solicita o vendedor e o grava na CMOS.
	 */
	public final int processa(Componente componente,
			EventoTransicaoEstado eventoTransicao,
			ParametroMacroOperacao macroOperacao) {
		// Returns 0 when a salesperson is stored or none is needed, and 1 when leUsuario yields no
		// user while the VOLTA flag is clear. It returns 2 on VOLTA or any error.
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		// In the idle state (no operation type, CMOS state DISPONIVEL) the calculator hotkeys are
		// taken off the keyboard while the prompt is open. This is skipped when the triggering
		// event is CREDITO_DIGITAL.
		if (cmos.getTipoDeOperacao() == null
				&& cmos.getEstado().getEstado().equals("DISPONIVEL")
				&& eventoTransicao != null) {
			if (!eventoTransicao.getIdEvento().equals("CREDITO_DIGITAL")) {
				removeHotKeys(control.getTeclado(), Componente.frame);
			}
		}
		/*
		 * verifica se deve ser pedido o login do vendedor.
		 */
		if (!cmos.getHabilitaVendaVendedor()) {
			String vendeSemVendedor = ParametrosGeraisPDV
					.getDescricao("VENDE_SEM_VENDEDOR");
			if (vendeSemVendedor
					.equalsIgnoreCase("true")) {
				return 0;
			}
		}
		/**
		 * Com um pedido PapaFila armazenado o vendedor nao e solicitado.
		 */
		if (cmos.getPedidoPapaFila() != null) {
			return 0;
		}
		// Pending input events are cleared so that input queued before the prompt is not read as
		// the salesperson code.
		control.getGerenciadorEventos().limpaListaEventos();
		// The current state's message and mask are kept here, to redraw the display if no
		// salesperson is chosen.
		EstadoPDV estado = (EstadoPDV) componente.getEstadoMacroOperacao()
				.getEstadoAtual();
		String mensagemDisplay = "";
		String mascaraDisplay = "";
		if (estado != null) {
			mensagemDisplay = (estado.getMensagemDisplay());
			mascaraDisplay = (estado.getMascaraDisplay());
			if (mensagemDisplay.startsWith("MsgNotFound")) {
				mensagemDisplay = "";
			}
		}
		PDV pdv;
		try {
			// processa receives a generic Componente, but leUsuario needs a PDV. Any other
			// component is reported with ERRO18 and gets 2.
			pdv = (PDV) componente;
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido",
							new ExcecaoObjetoInvalido(), componente
									.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							this.getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		Usuario us;
		try {
			control.limpaDisplay("Operador");
			us = null;
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido na CMOS", e, componente
							.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							this.getNumeroTransacao(componente), componente.getConfiguracao()
									.getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}
		try {
			us = leUsuario(pdv);
		} catch (ExcecaoNaoLocal e) {
			return 2;
		}
		// With no user, the stored salesperson is cleared only when no operation type is set and
		// the CMOS is not in VENDA with a salesperson already stored. During a sale the previous
		// salesperson is kept.
		if (us == null) {
			boolean isVenda = false;
			if (cmos.getVendedor() != null && cmos.getEstado() != null
					&& cmos.getEstado().getEstado() != null
					&& cmos.getEstado().getEstado().equalsIgnoreCase("VENDA")) {
				CSIDebug.println("MicSolicitaVendedor::processa::"
						+ "Estado :: " + cmos.getEstado().getEstado());
				isVenda = true;
			}
			try {
				CSIDebug.println("MicSolicitaVendedor::processa::"
						+ "cmos.getTipoDeOperacao() = " + cmos.getTipoDeOperacao());
				if (!isVenda) {
					if (cmos.getTipoDeOperacao() == null) {
						cmos.setVendedor(null);
					}
				}

			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido na CMOS", e, componente
								.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								this.getNumeroTransacao(componente), componente.getConfiguracao()
										.getNumeroComponente(), componente.getConfiguracao()
										.getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}
			try {
				control.limpaDisplay("Operador");
				// The state's own prompt is redrawn, accepting every key, before the method
				// returns.
				control.imprimeDisplayOperador(mensagemDisplay, mascaraDisplay,
						ConstantesComponentes.TODAS_TECLAS);
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido na CMOS", e, componente
								.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								this.getNumeroTransacao(componente), componente.getConfiguracao()
										.getNumeroComponente(), componente.getConfiguracao()
										.getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}
			// A VOLTA exit in the idle state restores the calculator hotkeys, removing any that
			// are present first, and then returns 2.
			if (teclaVoltaAcionada) {
				if (cmos.getTipoDeOperacao() == null
						&& cmos.getEstado().getEstado().equals("DISPONIVEL")) {
					removeHotKeys(control.getTeclado(), Componente.frame);
					addHotKeys(control.getTeclado(), Componente.frame);
				}
				return 2;
			}
			return 1;
		} else {
			try {
				// The accepted user becomes the CMOS salesperson. A CMOS failure is reported as
				// ERRO3 and returns 2.
				cmos.setVendedor(us);
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido na CMOS", e, componente
								.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								this.getNumeroTransacao(componente), componente.getConfiguracao()
										.getNumeroComponente(), componente.getConfiguracao()
										.getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}
		}
		return 0;
	}

	/**
	 * Splits conjunto on commas and compares each token exactly, without trimming or case folding:
	 * "5" is in "1,5" but not in "1, 5". A null or blank set contains nothing.
	 */
	public boolean pertence(String valor, String conjunto) {
		if (conjunto != null && !conjunto.trim().equals("")) {
			StringTokenizer parametros = new StringTokenizer(conjunto, ",");
			while (parametros.hasMoreTokens()) {
				if (parametros.nextToken().equals(valor)) {
					CSIDebug.println(getClass() + " valor achado");
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}
	/**
	 * Reads HOTKEY1 to HOTKEY9, each in the form mnemonic,application. For every entry whose
	 * application is CALCULADORA, ignoring case, it registers a CalcListener on the keyboard.
	 */
	private void addHotKeys(Teclado teclado, Frame frame) {
		CSIDebug
		.println("MicSolicitaVendedor ::add HotKeys Hotkey calculadora");
		// le do parametrogerais
		for (int i = 1; i < 10; i++) {
			if (ParametrosGeraisPDV.existeConstante("HOTKEY" + i)) {
				String s = ParametrosGeraisPDV.getDescricao("HOTKEY" + i);
				int idx = s.indexOf(',');
				// Only entries with at least one character before the comma pass. With no comma,
				// idx is -1, and a length can never be below 0, so the second test never holds.
				if (idx > 0 || s.length() < idx + 1) {
					String mnemonico = s.substring(0, idx);
					String aplicacao = s.substring(idx + 1);
					if (aplicacao.equalsIgnoreCase("CALCULADORA")) {
						CalcListener c = new CalcListener(frame, mnemonico);
						// adiciona
						teclado.addListenerHotKey(c);
					}
				}
			} else {
				CSIDebug.println("Nao existe parametro HOTKEY" + i);
			}
		}
	}
	/**
	 * Walks the same HOTKEY parameters as addHotKeys and builds a CalcListener only to learn its
	 * hotkey. It then removes both the listener for that hotkey and the hotkey itself.
	 */
	private void removeHotKeys(Teclado teclado, Frame frame) {
		CSIDebug
		.println("MicLeituraIdClienteAutorizacaoExterna ::remove Hotkey calculadora");
		// le do parametrogerais
		for (int i = 1; i < 10; i++) {
			if (ParametrosGeraisPDV.existeConstante("HOTKEY" + i)) {
				String s = ParametrosGeraisPDV.getDescricao("HOTKEY" + i);
				int idx = s.indexOf(',');
				if (idx > 0 || s.length() < idx + 1) {
					String mnemonico = s.substring(0, idx);
					String aplicacao = s.substring(idx + 1);
					if (aplicacao.equalsIgnoreCase("CALCULADORA")) {
						CalcListener c = new CalcListener(frame, mnemonico);
						// remove
						teclado.removeListenerHotKeyDesc(c.getHotKey());
						// remove a propria
						teclado.removeHotKey(c.getHotKey());
					}
				}
			} else {
				CSIDebug.println("Nao existe parametro HOTKEY" + i);
			}
		}
	}
}
