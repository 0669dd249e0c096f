package com.fensaro.services.dal.vigenciaPreco;

import com.fensaro.info.produtos.vigenciaPreco.CadastroVigenciaPreco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.vigenciaPreco.CADVigenciaPreco;

/**
 * Esta classe mantém todos os cadastros que deverão ser cacheados para
 * melhorar a performance do sistema.
 * 
 */
public class ConcentradorCadastrosVigenciaPreco {
	
	// Flag para alertar se os cadastros foram inicializados
	private static boolean cadastrosInicializados=false;
	
	// Cadastros do banco de dados
	private static CADBancoVigenciaPreco cadastroBancoVigenciaPreco;
	private static CadastroVigenciaPreco cadastroVigenciaPreco;
	
	/**
	 * Inicializa todos os cadastros do concentrador, este metodo deve ser chamado
	 * antes de qualquer utilização da classe (Cada Get garante que ela foi executada)
	 * @exception ExcecaoCADFatal
	 */
	private static final synchronized void inicializaCadastros() throws ExcecaoCADFatal
	{
		if (!cadastrosInicializados)
		{
			//Alerta que os cadastros foram inicializados
			cadastrosInicializados=true;
			
			// Cadastros auxiliares
			cadastroBancoVigenciaPreco 	= new CADBancoVigenciaPreco();
			CADVigenciaPreco repositorio 		= new CADVigenciaPreco(cadastroBancoVigenciaPreco);
			
			// Cadastros de regras de negocio
			cadastroVigenciaPreco 		= new CadastroVigenciaPreco(repositorio);
		} 
	} 
	
	/**
	 * Recupera o cadastro associado com o banco
	 * @return Instancia ativa de CADBancoVigenciaPreco.
	 * @exception Excecao quando ocorre erros na inicialização dos cadastros.
	 */ 
	public static final synchronized CADBancoVigenciaPreco getCadastroBancoVigenciaPreco() throws ExcecaoCADFatal
	{
		ConcentradorCadastrosVigenciaPreco.inicializaCadastros();
		return cadastroBancoVigenciaPreco;
	}
	/**
	 * Recupera o cadastro associado com o VigenciaPreco
	 * @return Instancia ativa de CadastroVigenciaPreco.
	 * @exception Excecao quando ocorre erros na inicialização dos cadastros.
	 */ 
	public static final synchronized CadastroVigenciaPreco getCadastroVigenciaPreco() throws ExcecaoCADFatal {
		ConcentradorCadastrosVigenciaPreco.inicializaCadastros();
		return cadastroVigenciaPreco;
	}
		
}
