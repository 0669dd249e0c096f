package com.fensaro.services.dal.garantiaComplementar;

import com.fensaro.info.produtos.garantiaComplementar.CadastroGarantiaComplementar;
import com.fensaro.info.produtos.produtosFinanceiros.CadastroFaixaProdutoFinanceiro;
import com.fensaro.info.produtos.produtosFinanceiros.CadastroValorVigenciaGrupoFaixa;
import com.fensaro.info.produtos.produtosFinanceiros.RepositorioFaixaProdutoFinanceiro;
import com.fensaro.info.produtos.produtosFinanceiros.RepositorioValorVigenciaGrupoFaixa;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.garantiaComplementar.CADGarantiaComplementar;
import com.fensaro.services.dal.produtos.produtoFinanceiro.CADFaixaProdutoFinanceiro;
import com.fensaro.services.dal.produtos.produtoFinanceiro.CADValorVigenciaGrupoFaixa;
import com.fensaro.services.dal.tipos.ConjuntoCadastros;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.io.File;

/**
 * <p>Classe responsável pela ligação com o cadastro central do ODI relacionado com garantia complementar.
 */
public class ConcentradorCadastrosGarantiaComplementar {

	//--------------------------------------------------------------------
	//	Variáveis de estado
	//--------------------------------------------------------------------

	/** Define se os cadastros foram instanciados */
	private static boolean cadastrosInicializados = false;

	/** Responsável pelos acessos ao banco de dados de garantia complementar */
	private static CADBancoGarantiaComplementar cadastroBancoGarantiaComplementar;

	/** Responsável pelo cadastro de garantia complementar */
	private static CadastroGarantiaComplementar cadastroGarantiaComplementar;

	/** Responsável pelo cadastro de faixa de produtos financeiros */
	private static CadastroFaixaProdutoFinanceiro cadastroFaixaProdutoFinanceiro;

	/** Responsável pelo cadastro de valor na vigência de grupo faixa */
	private static CadastroValorVigenciaGrupoFaixa cadastroValorVigenciaGrupoFaixa;

	/**
	 * Coleção contendo todos os cadastros por diretório, indexados pelo código
	 * do cadastro seguido do diretório.
	 */
	protected static ConjuntoCadastros conjuntoCadastros = new ConjuntoCadastros();

	/** Objeto monitor usado nas seções críticas do CAD */
	private static Object monitorGeral = new Object();
	
	/**
	 * Armazena os parâmetros para acesso aos diversos Bancos de Dados através dos diretorios.
	 * Deve ser única para todas as instancias de objetos desta classe.
	 */
	private static ConjuntoBancoGarantiaComplementar conjuntoBancoGarantia = new ConjuntoBancoGarantiaComplementar();
	
	
	//-----------------------------------------------------------------------
	//	Métodos
	//-----------------------------------------------------------------------
	
	/**
	 * Retorna cadastro de faixa de produtos financeiros.
	 * @return Cadastro de Faixa de Produtos Financeiros.
	 */
	public CadastroFaixaProdutoFinanceiro getCadastroFaixaProdutoFinanceiro() throws ExcecaoCADFatal {

		//	Certifica-se de que os cadastros foram inicializados
		inicializaCadastros();
		
		// May be null if initialisation threw partway, since the flag is set before the objects
		// are built.
		return cadastroFaixaProdutoFinanceiro;
	}
	
	/**
	 * Retorna cadastro de valores para vigência de grupo faixa dos produtos financeiros.
	 * @return Cadastro de valores.
	 */
	public CadastroValorVigenciaGrupoFaixa getCadastroValorVigenciaGrupoFaixa() throws ExcecaoCADFatal {

		//	Certifica-se de que os cadastros foram inicializados
		inicializaCadastros();
		
		// May be null if initialisation threw partway, since the flag is set before the objects
		// are built.
		return cadastroValorVigenciaGrupoFaixa;
	}


	/**
	 * Inicializa os cadastros do sistema. Esta rotina é protegida por um monitor
	 * permitindo apenas uma execução.
	 */
	private static final synchronized void inicializaCadastros() throws ExcecaoCADFatal {

		//	Se os cadastros não foram inicializados
		if (cadastrosInicializados == false) {

			//	Marca que os cadastros já foram inicializados
			cadastrosInicializados = true;

			//	Inicializa o cadastro de bancos de dados
			cadastroBancoGarantiaComplementar = new CADBancoGarantiaComplementar();

			//	Cadastro de garantia complementar
			CADGarantiaComplementar rGarantiaComplementar = new CADGarantiaComplementar(
				cadastroBancoGarantiaComplementar);
			// All global cadastros share the single bank object created just above, so it must be
			// built first.
			cadastroGarantiaComplementar = new CadastroGarantiaComplementar(
				rGarantiaComplementar);

			//	Cadastro de faixa de produtos financeiros
			RepositorioFaixaProdutoFinanceiro rFaixaProdutoFinanceiro = new CADFaixaProdutoFinanceiro(
				cadastroBancoGarantiaComplementar);
			// Shares the same bank object as the other global cadastros.
			cadastroFaixaProdutoFinanceiro = new CadastroFaixaProdutoFinanceiro(
				rFaixaProdutoFinanceiro);

			//	Cadastro de valores para vigencia do grupo de faixa
			RepositorioValorVigenciaGrupoFaixa rValorVigenciaGrupoFaixa = new CADValorVigenciaGrupoFaixa(
				cadastroBancoGarantiaComplementar);
			// Last step; a failure in any earlier step leaves this field null with no retry.
			cadastroValorVigenciaGrupoFaixa = new CadastroValorVigenciaGrupoFaixa(
				rValorVigenciaGrupoFaixa);
		}
	}

	/**
	 * Retorna a instancia do cadastro de bancos de dados deste domínio.
	 * @return cadastro de bancos de dados existente no domínio.
	 */
	public static final synchronized CADBancoGarantiaComplementar getCadastroBancoGarantiaComplementar() throws ExcecaoCADFatal {
		
		//	Certifica-se de que os cadastros foram inicializados
		inicializaCadastros();
		
		// Static and synchronized on the class, which is also the lock of inicializaCadastros.
		return cadastroBancoGarantiaComplementar;
	}

	/**
	 * Retorna a instancia do cadastro de garantias complementares.
	 * @return cadastro de garantias complementares.
	 */
	public static final synchronized CadastroGarantiaComplementar getCadastroGarantiaComplementar() throws ExcecaoCADFatal {
		
		//	Certifica-se de que os cadastros foram inicializados
		inicializaCadastros();

		// Static and synchronized on the class, which is also the lock of inicializaCadastros.
		return cadastroGarantiaComplementar;
	}
	
	/**
	 * Esta rotina deve ser chamada antes de obter um cadastro pois ela instancia o
	 * banco de dados e os cadastros do diretório informado, caso ainda não existam.
	 * A chave de acesso a coleção de cadastros é composta pelo código do cadastro
	 * seguido do diretório.
	 * @param in_diretorio Identificação do diretório que armazena o cadastro.
	 */
	protected void inicializaCadastros(String in_diretorio) throws ExcecaoCADFatal {

		//	Sincroniza o acesso para que apenas um usuário por vez possa executar este trecho
		synchronized (monitorGeral) {

			//	Objeto que armazenará uma entrada sobre o Banco de Dados
			CADBancoGarantiaComplementar cadBancoGar = null;

			//	Se o Cadastro de Banco de Dados não foi inicializado
			if (conjuntoBancoGarantia.consulta(in_diretorio) == false) {
				
				//	Cria o diretório caso não exista
				criaDiretorio(in_diretorio);
				
				//	Cria o objeto de acesso ao Banco de Dados
				cadBancoGar = new CADBancoGarantiaComplementar(in_diretorio,null);

				//	Inclui o mesmo na coleção
				try{ conjuntoBancoGarantia.inclui(in_diretorio, cadBancoGar); } catch (ExcecaoObjetoJaExistente e) {}

				// Keys are the numeric code concatenated with the directory, for example 101 and
				// "dados" give "101dados".
				String chaveCadastro = null;

				//	Inicializa o cadastro de faixa de produto financeiro
				chaveCadastro = new StringBuffer().append(
					GerConexoesBdGarantiaComplementar.CADASTRO_FAIXA_PRODUTO_FINANCEIRO).append(
					in_diretorio).toString();

				//	Inicializa o cadastro de faixa de produto financeiro se ele não foi inicializado
				if (conjuntoCadastros.consulta(chaveCadastro) == false) {
					
					//	Cadastro de faixa de produto financeiro
					CadastroFaixaProdutoFinanceiro cadastroFaixaProdFinancDIR = null;
					// Bound to this directory's bank object, not to the global one.
					cadastroFaixaProdFinancDIR = new CadastroFaixaProdutoFinanceiro(
						new CADFaixaProdutoFinanceiro(cadBancoGar));
						
					//	Inclui o cadastro diretamente na coleção
					try { 
						// A duplicate key is ignored; the existing entry stays.
						conjuntoCadastros.inclui(chaveCadastro, cadastroFaixaProdFinancDIR); 
					} catch (ExcecaoObjetoJaExistente e) {}
				}

				//	Inicializa o cadastro de valor para vigencia de grupo faixa
				chaveCadastro = new StringBuffer().append(
					GerConexoesBdGarantiaComplementar.CADASTRO_VALOR_VIGENCIA_GRUPO_FAIXA).append(
					in_diretorio).toString();

				//	Inicializa o cadastro de valor para vigencia se ele não foi inicializado
				if (conjuntoCadastros.consulta(chaveCadastro) == false) {
					
					//	Cadastro de valor para vigencia de grupo faixa
					CadastroValorVigenciaGrupoFaixa cadastroValorGrupoFaixaDIR = null;
					// Bound to this directory's bank object, not to the global one.
					cadastroValorGrupoFaixaDIR = new CadastroValorVigenciaGrupoFaixa(
						new CADValorVigenciaGrupoFaixa(cadBancoGar));
						
					//	Inclui o cadastro diretamente na coleção
					try { 
						// A duplicate key is ignored; the existing entry stays.
						conjuntoCadastros.inclui(chaveCadastro, cadastroValorGrupoFaixaDIR); 
					} catch (ExcecaoObjetoJaExistente e) {}
				}
			}

		}
	}

	/**
	 * Retorna o cadastro de faixa de produtos financeiros que deve ser usado
	 * no processamento do diretório em questão.
	 * @param in_diretorio Identificação do diretório que armazena o cadastro.
	 * @return Cadastros de faixa de produtos financeiros.
	 */
	public CadastroFaixaProdutoFinanceiro getCadastroFaixaProdutoFinanceiro (
		String in_diretorio ) throws ExcecaoCADFatal
	{
		
		//	Certifica-se de que os cadastros foram inicializados
		inicializaCadastros(in_diretorio);

		//	Inicializa o objeto de retorno
		CadastroFaixaProdutoFinanceiro cadastro = null;

		//	Trata a exceção
		try {

			//	Tenta obter o cadastro
			cadastro = (CadastroFaixaProdutoFinanceiro)
				conjuntoCadastros.busca(new
					StringBuffer().append(
						GerConexoesBdGarantiaComplementar.CADASTRO_FAIXA_PRODUTO_FINANCEIRO).append(
						in_diretorio).toString()); 
		}
		catch (ExcecaoObjetoInexistente e) {}

		//	Retorna o resultado
		return cadastro;
	}

	/**
	 * Retorna o cadastro de valores para vigencia de grupos de produtos financeiros que deve ser usado
	 * no processamento do diretório em questão.
	 * @param in_diretorio Identificação do diretório que armazena o cadastro.
	 * @return Cadastro.
	 */
	public CadastroValorVigenciaGrupoFaixa getCadastroValorVigenciaGrupoFaixa(
		String in_diretorio ) throws ExcecaoCADFatal
	{
		
		//	Certifica-se de que os cadastros foram inicializados
		inicializaCadastros(in_diretorio);

		//	Inicializa o objeto de retorno
		CadastroValorVigenciaGrupoFaixa cadastro = null;

		//	Trata a exceção
		try {

			//	Tenta obter o cadastro
			cadastro = (CadastroValorVigenciaGrupoFaixa)
				conjuntoCadastros.busca(new
					StringBuffer().append(
						GerConexoesBdGarantiaComplementar.CADASTRO_VALOR_VIGENCIA_GRUPO_FAIXA).append(
						in_diretorio).toString()); 
		}
		catch (ExcecaoObjetoInexistente e) {}

		//	Retorna o resultado
		return cadastro;
	}
	/**
	 * Cria o diretório quando não existir
	 * @param in_diretorio Nome do novo diretório a ser criado
	 */
	private void criaDiretorio(String in_diretorio) {
		// Nothing is done when the path already exists, whether as a file or a directory.
		File f = new File(in_diretorio);
		// mkdir results are ignored, so a failed creation surfaces only later when the bank is
		// opened.
		if (!f.exists()) {
			// indice is the position of the next separator; inicio marks where the next segment
			// starts, including its leading separator.
			int indice = 0;
			int inicio = 0;
			// A path with no separator skips the loop and is created by the final mkdir.
			indice = in_diretorio.indexOf(File.separator);
			// dir grows one segment at a time, for example "a/b/c" yields "a", then "a/b".
			String dir = "";
			//	Cria cada diretório intermediário do caminho
			while (indice >= 0) {
				// The substring starts at the previous separator, so the separator is kept between
				// segments.
				dir = dir + in_diretorio.substring(inicio, indice);
				f = new File(dir);
				// An existing intermediate directory makes mkdir return false, which is harmless
				// here.
				f.mkdir();
				// Keeps the separator as the start of the next segment.
				inicio = indice;
				// Searching from indice + 1 skips the separator just found, so the loop moves
				// forward.
				indice = in_diretorio.indexOf(File.separator, indice + 1);
			}
			// Creates the last path component, which the loop never reaches.
			f = new File(in_diretorio);
			// Intermediate directories created above are what allow this single mkdir to succeed.
			f.mkdir();
		}
	}	
}
