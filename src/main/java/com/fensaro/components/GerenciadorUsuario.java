/*
 * Defines how an operator is identified at the terminal, leaving the actual prompts and input
 * reading to subclasses. leUsuario calls iniciaLeituraUsuario, then reads the user by registration
 * number or by card number depending on UsuarioFuncionario.getTipoChave(). On the card path it
 * also reads the password. leUsuarioSemSenha makes the same choice without the password step, and
 * leUsuarioLc always takes the card path through the LcOff variants. Subclasses can use
 * validaCodigoUsuario to look a code up in the user registry inside a database transaction, and
 * validaSenhaUsuario to compare a typed password with the stored one.
 */
package com.fensaro.components;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.usuarios.ExcecaoSenhaInvalida;
import com.fensaro.info.usuarios.ExcecaoUsuarioInexistente;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public abstract class GerenciadorUsuario {
	/**
	 * Prompt texts are loaded per instance from message codes GERUS03 and GERUS01 and can be
	 * replaced through the setters.
	 */
	protected String  msgNumCartao = MensagensPDV.getDescricao("GERUS03");
	protected String msgMatricula = MensagensPDV.getDescricao("GERUS01");
	/**
	 * Message codes for subclasses to resolve; of these, only GERUS01 and GERUS03 are looked up in
	 * this class.
	 */
	protected  final static String MENSAGEM1 = "GERUS01";
	protected  final static String MENSAGEM2 = "GERUS02";
	protected  final static String MENSAGEM3 = "GERUS03";
	protected  final static String USUARIO_NAO_ACHADO = "GERUS04";
	protected  final static String LC_ITENS_DESC_ID_AUTORIZACAO = "LC_ITENS_DESC_ID_AUTORIZACAO";
	protected  final static String SENHA_INVALIDA = "GERUS05";
	protected  final static String LC_ITENS_DESC_SENHA_AUTORIZACAO = "LC_ITENS_DESC_SENHA_AUTORIZACAO";

	public String getMsgMatricula() {
		return msgMatricula;
	}

	public String getMsgNumCartao() {
		return msgNumCartao;
	}
	public void setMsgMatricula(String msg) {
		msgMatricula = msg;
	} 
	public void setMsgNumCartao(String msg) {
		msgNumCartao = msg;
	}
	public abstract void iniciaLeituraUsuario(Componente componente,String descMacro,MicroOperacao microOperacao) throws ExcecaoNaoLocal;
	public abstract Usuario leSenhaUsuarioMatricula(Componente componente,Usuario usuario,MicroOperacao microOperacao) throws ExcecaoNaoLocal;
	public abstract Usuario leSenhaUsuarioNumCartao(Componente componente,Usuario usuario,MicroOperacao microOperacao) throws ExcecaoNaoLocal;
	public abstract Usuario leSenhaUsuarioNumCartaoLcOff(Componente componente,Usuario usuario,MicroOperacao microOperacao) throws Exception;
	
	/**
	 * Returns null when the card read yields null; the password step is then skipped.
	 */
	public Usuario leUsuario(Componente componente,String descMacro,MicroOperacao microOperacao) throws ExcecaoNaoLocal {	
			
		System.out.println("Vai ler usuario");
		iniciaLeituraUsuario(componente,descMacro,microOperacao);
		Usuario usuario = null;
		
		// Any key type other than exactly "MATRICULA" takes the card path; the registration path
		// asks for no password at this level.
		if  (UsuarioFuncionario.getTipoChave().equals("MATRICULA")) {
			String matricula = "";
			usuario = leUsuarioMatricula(componente,microOperacao);	
		}
		else {
			String cartao = "";
			usuario = leUsuarioNumCartao(componente,microOperacao);	
			if (usuario != null){
				//pede a senha quando foi digitado o numero do cartao do funcionario
				String senha = "";
				// The password read replaces the user, so its result, possibly null, is what the
				// caller gets.
				usuario = leSenhaUsuarioNumCartao(componente,usuario,microOperacao);
			}	
		}
		return usuario;
	}

	/**
	 * Unlike leUsuario, this calls no iniciaLeituraUsuario and passes the caller's msgTela to the
	 * card prompt; it may throw any Exception from the LcOff password read.
	 */
	public Usuario leUsuarioLc(Componente componente,MicroOperacao microOperacao,String msgTela) throws ExcecaoNaoLocal, Exception {	
		
		System.out.println("Vai ler usuario");
		Usuario usuario = null;
		
		String cartao = "";
		usuario = leUsuarioNumCartaoLcOff(componente,microOperacao,msgTela);	
		if (usuario != null){
			//pede a senha quando foi digitado o numero do cartao do funcionario
			String senha = "";
			usuario = leSenhaUsuarioNumCartaoLcOff(componente,usuario,microOperacao);
		}	
		return usuario;
	}

	public abstract UsuarioFuncionario leUsuarioMatricula(Componente componente,MicroOperacao microOperacao) throws ExcecaoNaoLocal;
	public abstract Usuario leUsuarioNumCartao(Componente componente,MicroOperacao microOperacao) throws ExcecaoNaoLocal;
	public abstract Usuario leUsuarioNumCartaoLcOff(Componente componente,MicroOperacao microOperacao,String msgTela) throws ExcecaoNaoLocal;

	
	/**
	 * Same key-type choice as leUsuario, but returns the user as read, with no password step on
	 * either path.
	 */
	public Usuario leUsuarioSemSenha(Componente componente,String descMacro,MicroOperacao microOperacao) throws ExcecaoNaoLocal {		
		System.out.println("Vai ler usuario");
		iniciaLeituraUsuario(componente,descMacro,microOperacao);
		Usuario usuario = null;
		if  (UsuarioFuncionario.getTipoChave().equals("MATRICULA")) {
			String matricula = "";
			usuario = leUsuarioMatricula(componente,microOperacao);
			
		}
		else {
			String cartao = "";
			usuario = leUsuarioNumCartao(componente,microOperacao);
		
		}
		return usuario;
	}

	
	/**
	 * Looks the code up as a terminal login and accepts only a UsuarioFuncionario result; the
	 * lookup runs between beginTransaction and commitTransaction on the products database
	 * registry.
	 */
	protected Usuario validaCodigoUsuario(Componente componente,String codigoUsuario) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {
		System.out.println("Vai ler usuario pelo cartao");
		Usuario usuario = null;
		try {			
			componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
			Usuario res = componente.getConcentradorCadastros().getCadastroUsuarios().buscaPorLoginPDV(codigoUsuario);
			// The commit comes before the type check, so a non-employee result is rejected after
			// the transaction has been committed.
			componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();		
			if (!(res instanceof UsuarioFuncionario)){
				throw new ExcecaoUsuarioInexistente();
			}
			usuario = (UsuarioFuncionario)res;
		} catch (ExcecaoObjetoInexistente eoe) {
			try {componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();} catch (Exception e2){}	
			throw eoe;
		}catch (ExcecaoLocal el) {
			try {componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();} catch (Exception e2){}	
			 throw new ExcecaoNaoLocal(el);
		}catch (ExcecaoNaoLocal enl) {
			try {componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();} catch (Exception e2){}	
			throw enl;
		}
		return usuario;
	}
	
	/**
	 * Compares the typed text with the decrypted stored password using an exact, case-sensitive
	 * String.equals. It returns the same user on a match and throws ExcecaoSenhaInvalida
	 * otherwise; a null typed password throws NullPointerException.
	 */
	protected Usuario validaSenhaUsuario(Usuario usuario,String senhaUsuario) throws ExcecaoSenhaInvalida{
		String senhaCorreta = usuario.getSenhaDecriptografada();		
		//Compara a senha correta do cadastro com a senha digitada
			if (senhaUsuario.equals(senhaCorreta)){
				return usuario;
			}else{
				throw new ExcecaoSenhaInvalida();
			}
		
	}
	 
	/**
	 * Exposed only through the accessors below; nothing in this class reads it.
	 */
	protected  boolean leituraIdMatScanner = false;
	protected final static String MENSAGEM4 = "PDV464";
	/**
	 * Resolved once, when the class loads, from message code PDV464.
	 */
	protected final static String SCAN =  MensagensPDV.getDescricao(MENSAGEM4);

	/**
	 * @return Returns the leituraIdMatScanner.
	 */
	public boolean isLeituraIdMatScanner() {
		return leituraIdMatScanner;
	}
	/**
	 * @param newLeituraIdMatScanner The leituraIdMatScanner to set.
	 */
	public void setLeituraIdMatScanner(boolean newLeituraIdMatScanner) {
		this.leituraIdMatScanner = newLeituraIdMatScanner;
	}
}
