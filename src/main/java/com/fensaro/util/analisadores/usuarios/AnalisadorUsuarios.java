/*
 * Looks up a point-of-sale user by login and returns it only when it is a UsuarioFuncionario.
 * consultarUsuario runs the search inside a products-base transaction taken from the PDV's
 * cadastre concentrator. It uses the PDV-login search when the login parses as an int and the
 * plain login search otherwise. Errors are logged through gravarTraceErro; database failures are
 * wrapped in a TransacaoErroBd and passed to the PDV's trataExcecaoMic, while a missing user is
 * only logged. Every path other than a found employee returns null, and the class is reached
 * through a shared instance created on first use.
 */
package com.fensaro.util.analisadores.usuarios;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

/**
 * Analisador de Objeto de Transação de Usuários. Contem métodos comuns relativos a transação de Usuários
 */
public class AnalisadorUsuarios {
	/**
	 * Prefix for every debug line written by this class.
	 */
	private final static String DEBUG_TEXTO = "AnalisadorUsuarios :: ";

	protected TransacaoErro transacaoErroGenerico;
	protected String codigoMensagemGenerico;
	/**
	 * Created on the first getMyInstance call; the private constructor prevents any other
	 * creation.
	 */
	private static AnalisadorUsuarios analisador = null;


    private AnalisadorUsuarios() {
        
    }
    /**
     * Retorna a instancia deste Analisador - Singleton
     */
    public static AnalisadorUsuarios getMyInstance() {
        if (analisador == null) {
            analisador = new AnalisadorUsuarios();
        }
        return analisador;
    }

	/**
	 * @param codigoUsuario
	 * @param pdv
	 * @return Usuario
	 */
	public Usuario consultarUsuario (String codigoUsuario, PDV pdv) {
		Usuario usuario = null;
		CADBancoProdutos cadBanco = null;
		CadastroUsuarios cadastro = null;
		ConcentradorCadastrosComponente concentrador = null;
		// Stays empty when codigoUsuario is null. An empty login does not parse as an int, so it
		// goes to buscaPorLogin.
		String login = "";

		try {
			concentrador = pdv.getConcentradorCadastros();
			cadBanco = concentrador.getCadastroBancoProdutos();
			cadastro = concentrador.getCadastroUsuarios();

			cadBanco.beginTransaction(6);
			CSIDebug.println(DEBUG_TEXTO + "consultarUsuario :: codigo do usuário = " + codigoUsuario);

			// se o código do usuário estiver em branco atribuimos a login um 0. Senão usa o código digitado.
			if (codigoUsuario != null) {
				// A blank or whitespace-only code becomes "0", which parses as numeric. Any other
				// code is used untrimmed, so " 12" fails parseInt and is searched as alphanumeric.
				login =(codigoUsuario.trim().equals("")) ? "0" : codigoUsuario;
			}

			CSIDebug.println(DEBUG_TEXTO + "consultarUsuario :: login = " + login);

			// verifica se o login é alfanumérico ou numérico
			boolean loginAlfa = false;
			try {
				// Only a value in int range counts as numeric; for example, "12345678901"
				// overflows and is treated as alphanumeric.
				Integer.parseInt(login);
			} catch (NumberFormatException e) {
				loginAlfa = true;
			}

			CSIDebug.println(DEBUG_TEXTO + "consultarUsuario :: loginAlfa = " + loginAlfa);

			if (loginAlfa) {
				// busca o usuário alfanumérico no cadastro
				usuario = cadastro.buscaPorLogin(login);
			} else {
				// busca o usuário no cadastro
				usuario = cadastro.buscaPorLoginPDV(login);
			}

			// The commit happens before the type check, so it runs whatever the search found.
			cadBanco.commitTransaction();

			// Any other result, including null, reaches a rollback whose failure is only logged,
			// and the method then returns null.
			if (usuario instanceof UsuarioFuncionario) {
				CSIDebug.println(DEBUG_TEXTO + "consultarUsuario :: retornando usuario: " + usuario.getNome());
				return usuario;
			}
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
				gravarTraceErro(ex);
			}
			CSIDebug.println(DEBUG_TEXTO + "consultarUsuario :: !(usuario instanceof UsuarioFuncionario)");
		} catch (ExcecaoCADFatal e) {
			// No rollback is tried for a fatal cadastre error. The error is wrapped with the
			// operation state, the class name, and the transaction, component and store numbers,
			// then passed to trataExcecaoMic.
			gravarTraceErro(e);
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
                                                    e, pdv.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                                                    pdv.getNumeroTransacao(),pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja());
			pdv.trataExcecaoMic(transacaoErro);
		} catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(DEBUG_TEXTO + "consultarUsuario :: Usuário não localizado: " + login);
            // A missing user is not reported to the PDV; it is only logged and rolled back, and
            // the method returns null.
            gravarTraceErro(e);
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
				gravarTraceErro(ex);
			}
		} catch (ExcecaoLocal e) {
			gravarTraceErro(e);
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
				gravarTraceErro(ex);
			}

			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
                                                    e, pdv.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                                                    pdv.getNumeroTransacao(),pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja());
			pdv.trataExcecaoMic(transacaoErro);
			CSIDebug.println(DEBUG_TEXTO + transacaoErro.toString(), 3);
		} catch (ExcecaoNaoLocal e) {
			gravarTraceErro(e);
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
				gravarTraceErro(ex);
			}
            // Uses the wrapped original exception rather than the ExcecaoNaoLocal itself.
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
    				e.getExcecaoOriginal(),pdv.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                    pdv.getNumeroTransacao(),pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja());
			pdv.trataExcecaoMic(transacaoErro);
			CSIDebug.println(transacaoErro.toString(), 3);
		}
		return null;
	}

	/**
	 * Rotina de gravacao de stack trace de excecoes para depuracao
	 */
	private void gravarTraceErro(Exception e) {
		// Logs the exception's text with the prefix, then the exception itself.
		CSIDebug.println(DEBUG_TEXTO + e.toString());
		CSIDebug.println(e);
	}
		
}
