package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

/**
 * Armazena as constantes que são utilizadas ao longo do sistema por este pacote
 * Esta classe é estática para facilitar o acesso as constantes
 */
public class MigracaoLojasUploadBCSAP
{
	/**
	 * Loaded lazily on the first access. If loading fails, it stays null and every later call
	 * tries again.
	 */
	private static ConstantesConfiguracao parametrosGerais = null;        

	private static final String NOMEARQUIVO = "migracaoLojasUploadBCSAP";
	/**
	 * Public key that callers use to look up the migrated-stores entry through getDescricao or
	 * getConstante.
	 */
	public static final String LOJASMIGRADAS = "LOJASMIGRADAS";
	
	/**
	 * Define a visibilidade do construtor da classe e por consequencia determina o acesso 
	 * a novas instancias da mesma
	 */	
	private MigracaoLojasUploadBCSAP()
	{
	}

	/**
	 * Indica se existe alguma constante cadastrada para o código especificado 
	 * @param codigo Codigo que identifica a constante desejada
	 * @return boolean Indica se o código existe
	 */
	public static boolean existeConstante(String codigo)
	{
		// The check and the load are not synchronized. Concurrent first calls may each build their
		// own ConstantesConfiguracao, and the last assignment wins.
		if (parametrosGerais == null) 
			inicializaConstantes();
			
		return MigracaoLojasUploadBCSAP.parametrosGerais.existeConstante(codigo);
	}
	
	/**
	 * Devolve uma instância da classe Constante, que tem como código e descrição 
	 * os valores da constante identificada por 'codigo'
	 * @param codigo Codigo que a constante deseja obter
	 * @return Constante Instância da classe Constante com o valor desejado 
     * @exception ExcecaoObjetoInexistente É lançada se o código não existe no '.properties'
     */
	public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente
	{
		if (parametrosGerais == null) 
			inicializaConstantes();

		return MigracaoLojasUploadBCSAP.parametrosGerais.getConstante(codigo);
	}
	
	/**
	 * Devolve um array com instâncias da classe Constante, que tem como código e descrição 
	 * os valores do arquivo de propriedades
	 * @return Constante[] Array de instâncias de Constante com suas descrições do '.properties'
	 */
	public static Constante[] getConstantes()
	{
		if (parametrosGerais == null) 
			inicializaConstantes();
			
		return MigracaoLojasUploadBCSAP.parametrosGerais.getConstantes();
	}
	
	/**
	 * Devolve uma String com a descrição da constante obtida pelo código específicado em 'codigo'
	 * @param codigo Código associado a constante desejada
 	 * @exception ExcecaoObjetoInexistente É lançada se o código não existe no '.properties'
	 * @return String Com a descrição da constante desejada
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente
	{
		if (parametrosGerais == null) 
			inicializaConstantes();
			
		return MigracaoLojasUploadBCSAP.parametrosGerais.getDescricao(codigo);
	}
	
	/**
	 * Carrega o arquivo com as constantes
	 */
	private static void inicializaConstantes()
	{
		try
		{
			MigracaoLojasUploadBCSAP.parametrosGerais = new ConstantesConfiguracao(NOMEARQUIVO);
		}
		catch (Exception ex) 
		{
			// Converts any failure to load the file into an unchecked ErroP2k, so the public
			// methods only declare ExcecaoObjetoInexistente.
			throw new ErroP2k("Resource bundle nao encontrado");
		}
	}
	
	/**
	 * Testes...
	 * @param args Parametros de entrada do programa
	 */
	public static void main(String args[])
	{
		try
		{
			Constante c = null;
			// These lookups go through ParametrosGerais, not this class, so they read the
			// parametrosGerais bundle.
			CSIDebug.println("enderecoMainServer: " + ParametrosGerais.getDescricao("enderecoMainServer"));
			CSIDebug.println("portaMainServer: " + ParametrosGerais.getDescricao("portaMainServer"));
			CSIDebug.println("portaPadraoAV: " + ParametrosGerais.getDescricao("portaPadraoAV"));
			CSIDebug.println("portaPadraoEP: " + ParametrosGerais.getDescricao("portaPadraoEP"));
			CSIDebug.println("portaPadraoPDV: " + ParametrosGerais.getDescricao("portaPadraoPDV"));
			c = ParametrosGerais.getConstante("enderecoMainServer");
			CSIDebug.println(c.getCodigo()+ "-"+ c.getDescricao());
		}
		catch (ExcecaoObjetoInexistente ex)
		{
			System.out.println("Erro: " + ex);
			System.exit(1);
		}
	}	
}
