/*
 * Asks the operator for the seller of a loss-and-theft insurance sale and stores that seller in
 * the CMOS, when the general parameter SOLICITA_VENDEDOR_ADESAO_SEGURO allows it. processa checks
 * the parameter, casts the component to PDV and calls leUsuario, then writes the returned user
 * with cmos.setVendedor. leUsuario loops over prompt, keyboard or scanner read, user lookup inside
 * a cadBanco transaction, and a confirmation screen showing the seller's name. Failures are
 * reported through trataExcecaoMic and become ExcecaoNaoLocal, which processa turns into return
 * code 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.ExcecaoUsuarioInexistente;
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

public class MicSolicitaVendedorSeguroPerdaRoubo extends MicroOperacao {

	/**
	 * Message key whose text leUsuario shows as the seller prompt.
	 */
	private static final String PEDE_VENDEDOR = "PDV250";
	private static final String USUARIO_INVALIDO = "PDV251";
	private static final String USUARIO_NAO_CADASTRADO = "PDV252";

  /**
   * Returns 0 when the step is skipped or the seller was stored, and 2 on a cast, read or CMOS
   * write failure. When the operator backs out it returns 1 or 2, depending on the CMOS operation
   * type.
   */
  public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		CSIDebug.println("MicSolicitaVendedorSeguroPerdaRoubo :: processa :: INÍCIO");

		String solicitaVendedor = com.fensaro.info.constantes.ParametrosGeraisPDV.getDescricao("SOLICITA_VENDEDOR_ADESAO_SEGURO");

		CSIDebug.println("MicSolicitaVendedorSeguroPerdaRoubo :: processa :: solicitaVendedor = " + solicitaVendedor);

		// The comparison ignores case, so "FALSE" also turns the step off. A parameter string
		// starting with "MsgNotFound" is treated as absent, which also skips the step and returns
		// 0.
		if (solicitaVendedor.equalsIgnoreCase("false") || solicitaVendedor.startsWith("MsgNotFound"))
			return 0;

		EstadoPDV estado = (EstadoPDV) componente.getEstadoMacroOperacao().getEstadoAtual();
		Usuario us;
		PDV pdv;
		String mensagemDisplay = "";
		String mascaraDisplay = "";

		if (estado != null) {
			mensagemDisplay = estado.getMensagemDisplay();
			mascaraDisplay = estado.getMascaraDisplay();
		}

		try {
			// A component that is not a PDV ends the step here with ERRO18 and code 2, before any
			// display or database work.
			pdv = (PDV) componente;
			us = null;

		} catch (ClassCastException e) {

			TransacaoErroDadoInvalido transacaoErro =

			TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),

			componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },

			getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),

			componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			return 2;

		}

		try {

			// leUsuario has already reported its own errors through trataExcecaoMic, so this catch
			// only logs and returns 2.
			us = leUsuario(pdv);

			CSIDebug.println("MicSolicitaVendedorSeguroPerdaRoubo :: processa :: us = " + us);

		} catch (ExcecaoNaoLocal e) {

			// Apenas seta a exceção o módulo que chamou. Deve retornar a função chamadora
      // que fará a notificação ao
			// usuário de erro.

			CSIDebug.println(e);

			return 2;

		}
		// leUsuario returns null only when VOLTA is pressed at the seller prompt.
		if (us == null) { // Leitura do vendedor cancelada pelo usuário.
			CSIDebug.println("MicSolicitaVendedorSeguroPerdaRoubo :: processa :: Vendedor null");

			// The null check comes first because getTipoDeOperacao may be null. Only the exact,
			// case-sensitive "SEGURO_PREVIDENTE" yields 1.
			if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("SEGURO_PREVIDENTE")) {
				return 1;
			} else {
				return 2;
			}
		}
		try {

			cmos.setVendedor(us);

		} catch (ExcecaoNaoLocal e) {

			// Apenas seta a exceção o módulo que chamou. Deve retornar a função chamadora
            // que fará a notificação ao
			// usuário de erro.

			CSIDebug.println(e);

			return 2;

		}
		CSIDebug.println("MicSolicitaVendedorSeguroPerdaRoubo :: processa :: FIM");

		return 0;

	}

	/**
	 * Loops until a seller is confirmed (returns the user) or VOLTA is pressed at the prompt
	 * (returns null). A lookup that finds no user shows PDV684, waits for VOLTA and asks again.
	 * Other database or peripheral failures are reported and rethrown as ExcecaoNaoLocal.
	 */
	private Usuario leUsuario(PDV pdv) throws ExcecaoNaoLocal {

		ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();

		boolean loginAlfa;
		String login = "";
		Usuario usuario = null;
		String senhaCorreta = null;

		EventoDispositivoEntrada evento = null;

		CADBancoProdutos cadBanco = null;

		CadastroUsuarios cadastro = null;

		ConcentradorCadastrosComponente concentrador = null;

 		try {

  			// A fatal registry error is reported as a database transaction error and wrapped in
  			// ExcecaoNaoLocal, so the caller only has to return.
  			concentrador = pdv.getConcentradorCadastros();

  			cadBanco = concentrador.getCadastroBancoProdutos();

  			cadastro = concentrador.getCadastroUsuarios();

  		} catch (ExcecaoCADFatal e) {

  			TransacaoErroBd transacaoErro =

                                    TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e,

  					pdv.getEstadoMacroOperacao(),

  					new String[] { getClass().getName() },

  					pdv.getNumeroTransacao(),

  					pdv.getConfiguracao().getNumeroComponente(),

  					pdv.getConfiguracao().getCodigoLoja());

  			pdv.trataExcecaoMic(transacaoErro);

        // Apenas seta a exceção o módulo que chamou.Deve retornar a função chamadora
  			// que notificará o usuário do erro

  			throw new ExcecaoNaoLocal(e);

  		}

		String pedeVendedor = MensagensPDV.getDescricao(PEDE_VENDEDOR);
		String[] teclasFinalizadoras;

		// Value pre-filled in the input field. A missing parameter, marked by the "MsgNotFound"
		// prefix, leaves the field blank.
		String vendedorPadrao = ParametrosGeraisPDV.getDescricao("CODIGO_VENDEDOR_DEFAULT");

  		if (vendedorPadrao.startsWith("MsgNotFound"))
  			vendedorPadrao = "";

		// Width of the six-character alphanumeric mask. The field is right-aligned, so on a
		// 40-column display it starts at column 34.
		int lengthMascaraAlfa6Digitos = "@@@@@@".length();

		int numeroCaracteresDigitados = 0;
        String stringLida = "";

		while (true) {

			loginAlfa = false;

			try {
 				// When an operator is logged in, their code replaces the configured default. The
 				// assignment persists, so later passes of the loop also pre-fill it.
 				if (cmos.getOperador() != null) {
  					teclasFinalizadoras = new String[] {"ENTRA", "VOLTA"};
					control.limpaDisplay("Operador");
					vendedorPadrao = cmos.getOperador().getCodigo();
	  				control.imprimeDisplayOperador(

	  					false, false, false,

						"@@@@@@", 1,

  						control.getDisplay().getNumColunas() - lengthMascaraAlfa6Digitos,

  						"", "", false, pedeVendedor, 0, 0, vendedorPadrao,

  						teclasFinalizadoras,

  						false);

				} else {

					teclasFinalizadoras = new String[] { "ENTRA", "VOLTA" };
					control.limpaDisplay("Operador");
	  				control.imprimeDisplayOperador(

	    				false, false, false,

	  					"@@@@@@", 1,

	    				control.getDisplay().getNumColunas() - lengthMascaraAlfa6Digitos,

	  					"", "", false, pedeVendedor, 0, 0, vendedorPadrao,

	  					teclasFinalizadoras,

	  					false);

				}
	    		// Teclado ou scanner
	    		evento = control.leDados(

  					new long[] { 1L, 2L });

			} catch (ExcecaoNaoLocal e) {

				TransacaoErroPerifericos transacaoErro =

					TransacaoErroPerifericos.getTransacao(

						"Erro ocorrido em algum periferico",

						e.getExcecaoOriginal(),

						pdv.getEstadoMacroOperacao(),

						new String[] { getClass().getName() }, getNumeroTransacao(pdv),

						pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());

				pdv.trataExcecaoMic(transacaoErro);

				CSIDebug.println(transacaoErro.toString()
                                   , 3);

				// Apenas seta a exceção o módulo que chamou.Deve retornar a função chamadora
				// que notificará o usuário do erro

				throw e;

			}			
			// Identifica o tratamento de código de acordo com o tipo de evento.
			if (evento instanceof EventoScanner) {

				EventoScanner evScanner = (EventoScanner) evento;
    			stringLida = evScanner.getCodigo();
				numeroCaracteresDigitados = stringLida.length();
			}
			EventoTeclado ev = null;

			// An event that is neither keyboard nor scanner leaves stringLida and
			// numeroCaracteresDigitados from the previous pass. On the first pass they are "" and
			// 0.
			if (evento instanceof EventoTeclado) {

				ev = (EventoTeclado) evento;

				// VOLTA at the prompt cancels the whole read, before any transaction is opened.
				if (ev.getTeclaFinalizadora().equals("VOLTA")) {
					return null;
				}

				stringLida = ev.getStringLida();
    		numeroCaracteresDigitados = ev.getNumCaracteresDigitados();

			}

				try {

					// Every path out of this try either commits or rolls back this transaction.
					// Rollback failures are swallowed so that the real error still propagates.
					cadBanco.beginTransaction(6);

					CSIDebug.println("MicSolicitaVendedor :: leUsuario :: ev.getStringLida().length() = "
                               + stringLida.length()
                               , 3);
        		    CSIDebug.println("MicSolicitaVendedor :: leUsuario :: ev.getNumCaracteresDigitados() = "
                               + numeroCaracteresDigitados
                               , 3);
         		    CSIDebug.println("MicSolicitaVendedor :: leUsuario :: ev.getStringLida() = "
                               + stringLida + "<<<"
                               , 3);

					if (stringLida != null) {
						// Keeps the first numeroCaracteresDigitados characters. For example,
						// stringLida "123   " with 3 typed gives "123". Blank input becomes "0",
						// so it goes to the numeric lookup.
						login = stringLida.substring(0,
                                       numeroCaracteresDigitados);

            if (login.trim().equals(""))
                login = "0";
					}
					CSIDebug.println("MicSolicitaVendedor :: leUsuario :: login = "
                                   + login + "<<<"
                                   , 3);

					try {

						// Only decides which lookup to use. Anything that fails Integer.parseInt,
						// including letters or a number above 2147483647 such as "9999999999", is
						// searched with buscaPorLogin. Other values go to buscaPorLoginPDV.
						Integer.parseInt(login);

					} catch (NumberFormatException e) {

						loginAlfa = true;

					}
					Usuario res = null;

					if (loginAlfa) {

						CSIDebug.println("MicSolicitaVendedor :: leUsuario :: vou buscar por login = "
                                       + login);
						res = cadastro.buscaPorLogin(login);

					} else {

						CSIDebug.println("MicSolicitaVendedor :: leUsuario :: vou buscar por login pdv= "
                                       + login);
						res = cadastro.buscaPorLoginPDV(login);

					}
					// The commit happens before the result type is checked, so the rollback below
					// runs after a commit.
					cadBanco.commitTransaction();

					// Only a UsuarioFuncionario is accepted as seller. Null or any other Usuario
					// subtype leads to ExcecaoUsuarioInexistente.
					if (res instanceof UsuarioFuncionario) {

						usuario = (UsuarioFuncionario) res;

					} else {

						try {

							cadBanco.rollbackTransaction();

						} catch (Exception ex) {

						}

						throw new ExcecaoUsuarioInexistente();

					}

				} catch (ExcecaoObjetoInexistente e) {

					try {

						cadBanco.rollbackTransaction();

					} catch (Exception ex) {

					}

					try {

						// After the not-found message is dismissed with VOLTA, continue returns to
						// the prompt for a new code. A display failure here is reported and
						// rethrown instead.
						control.esperaVolta(MensagensPDV.getDescricao("PDV684"), "", "");
                    continue;

					} catch (ExcecaoNaoLocal ex) {

						TransacaoErroPerifericos transacaoErro =

						TransacaoErroPerifericos.getTransacao(

							"Erro ocorrido no Display ou Teclado",

							ex.getExcecaoOriginal(),

							pdv.getEstadoMacroOperacao(),

							new String[] {getClass().getName()}, getNumeroTransacao(pdv),

							pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());

						pdv.trataExcecaoMic(transacaoErro);

						CSIDebug.println(transacaoErro.toString()
                                       , 3);

						// Apenas seta a exceção o módulo que chamou.Deve retornar a função chamadora
						// que notificará o usuário do erro

						throw ex;

					}

				} catch (ExcecaoLocal e) {

					// Local database errors are wrapped into ExcecaoNaoLocal, so leUsuario only
					// ever throws that type to processa.
					try {

						cadBanco.rollbackTransaction();

					} catch (Exception ex) {

					}

					TransacaoErroBd transacaoErro =

						TransacaoErroBd.getTransacao(

						  "Erro no acesso ao banco de produtos", e,

						  pdv.getEstadoMacroOperacao(),

						  new String[] { getClass().getName() },

						  pdv.getNumeroTransacao(),

						  pdv.getConfiguracao().getNumeroComponente(),

						  pdv.getConfiguracao().getCodigoLoja());

			  		pdv.trataExcecaoMic(transacaoErro);

			  		CSIDebug.println(transacaoErro.toString()
                                   , 3);

					// Apenas seta a exceção o módulo que chamou.Deve retornar a função chamadora
					// que notificará o usuário do erro

					throw new ExcecaoNaoLocal(e);

				}

				catch (ExcecaoNaoLocal e) {

					// Non-local errors from the lookup are reported with their original cause and
					// rethrown unchanged.
					try {

						cadBanco.rollbackTransaction();

					} catch (Exception ex) {

					}

					TransacaoErroBd transacaoErro =

					TransacaoErroBd.getTransacao(

						"Erro no acesso ao banco de produtos",

						e.getExcecaoOriginal(),

						pdv.getEstadoMacroOperacao(),

						new String[] { getClass().getName() },

						pdv.getNumeroTransacao(),

						pdv.getConfiguracao().getNumeroComponente(),

						pdv.getConfiguracao().getCodigoLoja());

			  		pdv.trataExcecaoMic(transacaoErro);

			  		CSIDebug.println(transacaoErro.toString()
                                   , 3);

					// Apenas seta a exceção o módulo que chamou.Deve retornar a função chamadora
					// que notificará o usuário do erro

					throw e;

				}

				// Confirmação do vendedor encontrado
				EventoDispositivoEntrada ede = null;
				String[] teclasFinal = {"ENTRA", "VOLTA"};
				control.limpaDisplay("Operador");
				// Confirmation screen showing the found seller's name. ENTRA accepts and VOLTA
				// asks again.
				control.imprimeDisplayOperador(usuario.getNome(), "", teclasFinal);
				// Only device 1 is read here, unlike the prompt, which also accepts device 2.
				ede = control.leDados(new long[] {1L});

				// A non-keyboard event at confirmation falls through to the next pass, which shows
				// the prompt again.
				if (ede instanceof EventoTeclado) {
					
					EventoTeclado ev1 = (EventoTeclado)ede;
					
					if(ev1.getTeclaFinalizadora().equals("VOLTA")) {
                        continue;
					} else {
						return usuario;
					}
					
				}
		}
	}
}
