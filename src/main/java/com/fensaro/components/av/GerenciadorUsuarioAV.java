/*
 * Reads users for this component through an authorization screen. Only leUsuario does work: it
 * shows the screen with the authorized-functions text and the card-number label, then checks login
 * and password with the inherited validators. After an error message it shows the screen again
 * until it gets a valid user or a non-zero return. The other read methods do nothing or return
 * null.
 */
package com.fensaro.components.av;

import com.fensaro.components.Componente;
import com.fensaro.components.GerenciadorUsuario;
import com.fensaro.components.av.screens.RetornoTelaAutorizacao;
import com.fensaro.components.av.screens.TelaAutorizacao;
import com.fensaro.info.usuarios.ExcecaoSenhaInvalida;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

public class GerenciadorUsuarioAV  extends GerenciadorUsuario{

	private String funcoesAutorizadas;    
	protected static final String SENHA_INVALIDA =	"SENHA_INVALIDA";
	protected static final String USUARIO_NAO_ENCONTRADO =
		"USUARIO_NAO_ENCONTRADO";
	
	

	public GerenciadorUsuarioAV() {
		super();

	}


	/**
	 * Empty: calling it reads nothing and has no effect.
	 */
	public void iniciaLeituraUsuario(
		Componente componente,
		String descMacro,
		MicroOperacao microOperacao)
		throws ExcecaoNaoLocal {
	}
    
    
	/**
	 * This and the following matricula/card readers ignore their arguments and always return null.
	 */
	public Usuario leSenhaUsuarioMatricula(
		Componente componente,
		Usuario usr,
		MicroOperacao microOperacao)
		throws ExcecaoNaoLocal {

			return null;
		}

	public Usuario leSenhaUsuarioNumCartao(
		Componente componente,
		Usuario usr,
		MicroOperacao microOperacao)
		throws ExcecaoNaoLocal {

			return null;
		}

	public UsuarioFuncionario leUsuarioMatricula(
		Componente componente,
		MicroOperacao microOperacao
		)
		throws ExcecaoNaoLocal {

			return null;
		}

	public Usuario leUsuarioNumCartao(
		Componente componente,
		MicroOperacao microOperacao
		)
		throws ExcecaoNaoLocal {

			return null;
		}        



	

	public String getFuncoesAutorizadas() {
		return funcoesAutorizadas;
	}

	public Usuario leUsuario(Componente componente,
			String descMacro, MicroOperacao mo)
					throws ExcecaoNaoLocal {
		TelaAutorizacao telaAutorizacao = new TelaAutorizacao();
		Usuario usuario = null;
		RetornoTelaAutorizacao retorno;


		// funcoesAutorizadas must be set beforehand through setFuncoesAutorizadas, or the text
		// area receives null.
		telaAutorizacao.getJTextArea1().setText(getFuncoesAutorizadas());
		telaAutorizacao.getlbLogin().setText(getMsgNumCartao());
		
		System.out.println("getFuncoesAutorizadas() = " + getFuncoesAutorizadas());
		retorno = telaAutorizacao.play();

		// Only return type 0 leads to validation; any other value returns null without checking
		// credentials.
		if (retorno.getTipoRetorno() == 0) {
			try {
				usuario = validaCodigoUsuario(componente,retorno.getLogin());
				usuario = validaSenhaUsuario(usuario,retorno.getSenha());  
			} catch (ExcecaoObjetoInexistente eOI) {
				((AV)componente).mostraMensagem(2, USUARIO_NAO_ENCONTRADO);
				// Retries by recursion, so each failed attempt adds a stack frame until a valid
				// login or a non-zero return ends it.
				usuario = leUsuario(componente,descMacro, mo);
			} catch (ExcecaoSenhaInvalida eSI) {
				((AV)componente).mostraMensagem(2, SENHA_INVALIDA);
				usuario = leUsuario(componente,descMacro,mo);
			}
			CSIDebug.println("usuario = " + usuario);
		}

		return usuario;
	}




	public void setFuncoesAutorizadas(String string) {
		funcoesAutorizadas = string;
	}


	/**
	 * Offline card readers: both return null and ignore their arguments.
	 */
	public Usuario leUsuarioNumCartaoLcOff(Componente componente,
			MicroOperacao microOperacao, String msg)
					throws ExcecaoNaoLocal {
		return null;
	}


	public Usuario leSenhaUsuarioNumCartaoLcOff(Componente componente, Usuario usr,
			MicroOperacao microOperacao) throws Exception {
		return null;
	}

}
