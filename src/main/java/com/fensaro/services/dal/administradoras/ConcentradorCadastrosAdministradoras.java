package com.fensaro.services.dal.administradoras;

import com.fensaro.info.administradoras.CadastroAdministradoras;
import com.fensaro.info.administradoras.RepositorioAdministradoras;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;

/**
 * 
 * Classe responsável pela concentração de todos os cadastros. Todo cadastro deve ser inserido atraves
 * dessa classe.
 * 
 * Mais casualmente e de maneira implicita ela serve para dizer a lista dos cadastros existentes
 * 
 */
public class ConcentradorCadastrosAdministradoras
{

	private static CADBancoAdministradoras cadastroBancoAdministradoras;
	private static CadastroAdministradoras cadastroAdministradoras;
	private static boolean cadastroInicializado = false;

	public static final synchronized CadastroAdministradoras getCadastroAdministradora() throws ExcecaoCADFatal
	{
		inicializaCadastros();
		return cadastroAdministradoras;
	}

	public static final synchronized CADBancoAdministradoras getCadastroBancoAdministradoras() throws ExcecaoCADFatal
	{
		inicializaCadastros();
		return cadastroBancoAdministradoras;
	}

	/**
	 * The flag is set before the constructors run, so if either throws ExcecaoCADFatal later calls
	 * skip initialization and the getters return null or a half-built pair.
	 */
	private final static synchronized void inicializaCadastros() throws ExcecaoCADFatal
	{
		if( !cadastroInicializado )
		{
			cadastroInicializado = true;
			cadastroBancoAdministradoras = new CADBancoAdministradoras();
			// Only CadastroAdministradoras is guarded against an earlier value; the bank object is
			// created anew whenever this block runs.
			if( cadastroAdministradoras == null )
			{
				Object r = new CADAdministradoras( cadastroBancoAdministradoras );
				cadastroAdministradoras = new CadastroAdministradoras( ( RepositorioAdministradoras ) r );
			}
		}
	}
}
