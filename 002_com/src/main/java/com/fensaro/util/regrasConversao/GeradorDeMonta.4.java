package com.fensaro.util.regrasConversao;

import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Gerador do codigo-fonte da classe Monta a partir das regras de
 * conversao de uma classe.
 */
public class GeradorDeMonta
{
	private ExtratorRegras extrator;

	private String nomeClasseDados;

	private String nomeClasse;

	private String cadastroClasse;
	
	private RegraClasse regraClasse;

	private String nomeClasseMonta;

	private String nomePacoteMonta;

	private ArrayList importsJava;

	/**
	 * Lista com os imports para classes e pacotes do sistema CSI.
	 */
	private ArrayList importsCSI;

	private ArrayList corpo;

	private ArrayList metodoAltera;

	private ArrayList metodoAtualiza;

	private ArrayList metodoConsulta;

	private ArrayList metodoExclui;

	private ArrayList metodoInclui;

	private ArrayList metodoMonta;

	
	private ArrayList metodoGetBancos;	
	private ArrayList metodoGetChave;	

	/**
	 * Gera a classe "Monta" para a classe passada como parametro, a partir
	 * das regras de conversao extraidas para ela. Em caso de erros, o metodo
	 * sinaliza por excecoes especificas.
	 */
	public void geraMonta(String nomeCl, String nomeDados)
										throws ExcecaoSintaxeInvalida,
											   ExcecaoArquivoNaoEncontrado,
											   ExcecaoArquivoNaoAtualizado
	{
		try
		{
			// instancia um novo extrator
			extrator = new ExtratorRegras();
			
			// extrai regras para a classe passada como parametro
			String[] regras = extrator.extraiRegras(nomeCl);
			
			extrator.imprimeArrayRegras(regras);
			
			// gera a estrutura de classe de regras a partir das regras extraidas
			RegraClasse regraClasse = extrator.geraEstruturaRegraClasse(nomeCl, null, regras);
			
			extrator.imprimeRegraClasse(regraClasse);
			setRegraClasse(regraClasse);
			
			setNomeClasseDados(nomeDados);
			
			// The class name must be set before inicializa, which derives the Monta class and
			// package names from it.
			setNomeClasse(nomeCl);
			
			// faz a inicializacao de variaveis e estruturas de dados
			this.inicializa();
	
			// adiciona os imports da classe e de seu Dados
			this.adicionaImport(this.getNomeClasse());
			this.adicionaImport(this.getNomeClasseDados());
			
			// gera os atributos da classe Monta
			CSIDebug.println("");
			CSIDebug.println("===> ###################################################################");
			CSIDebug.println("===> GeradorDeMonta.geraMonta() ===> vai gerar atributos...");
			CSIDebug.println("===> ###################################################################");
			this.geraAtributosClasseMonta();

			// gera o construtor da classe Monta
			CSIDebug.println("");
			CSIDebug.println("===> ###################################################################");
			CSIDebug.println("===> GeradorDeMonta.geraMonta() ===> vai gerar construtor...");
			CSIDebug.println("===> ###################################################################");
			this.geraConstrutorClasseMonta();

			// gera metodo altera
			CSIDebug.println("");
			CSIDebug.println("===> ##########################################################");
			CSIDebug.println("===> GeradorDeMonta.geraMonta() ===> vai gerar metodo altera...");
			CSIDebug.println("===> ##########################################################");
			this.geraMetodoAltera();

			// This step runs only between the altera and atualiza steps. Moving it changes what
			// the later generators see.
			this.reiniciaAtributos();
			
			// gera metodo atualiza
			CSIDebug.println("");
			CSIDebug.println("===> ############################################################");
			CSIDebug.println("===> GeradorDeMonta.geraMonta() ===> vai gerar metodo atualiza...");
			CSIDebug.println("===> ############################################################");
			this.geraMetodoAtualiza();

			// gera metodo consulta
			CSIDebug.println("");
			CSIDebug.println("===> ############################################################");
			CSIDebug.println("===> GeradorDeMonta.geraMonta() ===> vai gerar metodo consulta...");
			CSIDebug.println("===> ############################################################");
			this.geraMetodoConsulta();

			// gera metodo exclui
			CSIDebug.println("");
			CSIDebug.println("===> ##########################################################");
			CSIDebug.println("===> GeradorDeMonta.geraMonta() ===> vai gerar metodo exclui...");
			CSIDebug.println("===> ##########################################################");
			this.geraMetodoExclui();

            /*
            |   Metodo getBancosUtilizados da interface
            |   IntManutencaoDados
            */
            CSIDebug.println("");
            CSIDebug.println("===> #######################################################################");
            CSIDebug.println("===> GeradorDeMonta.geraMonta() ===> vai gerar metodo getBancosUtilizados...");
            CSIDebug.println("===> #######################################################################");
            this.geraMetodoGetBancosUtilizados();

            /*
            |   Metodo getChave da interface
            |   IntManutencaoDados
            */
            CSIDebug.println("");
            CSIDebug.println("===> ############################################################");
            CSIDebug.println("===> GeradorDeMonta.geraMonta() ===> vai gerar metodo getChave...");
            CSIDebug.println("===> ############################################################");
            this.geraMetodoGetChave();

			// gera metodo inclui
			CSIDebug.println("");
			CSIDebug.println("===> ##########################################################");
			CSIDebug.println("===> GeradorDeMonta.geraMonta() ===> vai gerar metodo inclui...");
			CSIDebug.println("===> ##########################################################");
			this.geraMetodoInclui();

			// gera o metodo monta
			CSIDebug.println("");
			CSIDebug.println("===> #########################################################");
			CSIDebug.println("===> GeradorDeMonta.geraMonta() ===> vai gerar metodo monta...");
			CSIDebug.println("===> #########################################################");
			this.geraMetodoMonta();

			// escreve o codigo gerado da classe Monta
			this.escreveCodigoGerado();
		}
		catch (IOException e)
		{
			CSIDebug.println(e);
		}
	}

	/**
	 * Retorna o cabecalho da declaracao da classe Monta gerada.
	 * 
	 * @return String contendo o cabecalho da classe
	 */
	private String getCabecalhoClasse()
	{
		return
			"\n"+
			"/**\n"+
			" * Classe com métodos utilizados para manter cadastros.\n"+
			" *\n"+
			" * @author: Ferramenta para geração automática das classes Monta e Dados do P2K.\n"+
			" */\n"+
			"public class "+this.getNomeClasseMonta()+" implements IntManutencaoDados {\n";
	}
	
	/**
	 * Retorna o cabecalho de um dado metodo.
	 * 
	 * @param nomeMetodo Nome do metodo
	 * @return String contendo o cabecalho do metodo, ou <code>null</code>
	 *         se o metodo nao for conhecido
	 */
	private String getCabecalhoMetodo(String nomeMetodo)
	{
		// Stays null when the name matches none of the known methods. The caller then stores null
		// as that list's header.
		String cabecalho = null;

		if (nomeMetodo.equals("altera"))
		{
			cabecalho =
				"\n"+
				"/**\n"+
				" * Altera um objeto de acordo com o seu dado sem efetivar sua\n"+
				" * inclusão no banco de dados.\n"+
				" *\n"+
				" * @param dado O dado que representa um objeto a ser alterado.\n"+
				" * @param checaVersao se for <code>true</code> a atualizacao so deve\n"+
				" * ser feita se as versoes do dado e do objeto que esta no banco de\n"+
				" * dados forem iguais.\n"+
				" *\n"+
				" * @exception ExcecaoErroCAD quando o acesso ao dado apresenta algum tipo de erro.\n"+
				" * @exception ExcecaoDadoInvalido quando o dado do objeto for invalido.\n"+
				" * @exception ExcecaoObjetoInexistente se o objeto a ser alterado não existir no repositório.\n"+
				" *\n"+
				" * @return O objeto alterado.\n"+
				" */\n"+
				"public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)\n"+
				"\t\tthrows ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {\n";
		}
		else if (nomeMetodo.equals("atualiza"))
		{
			cabecalho =
				"\n"+
				"/**\n"+
				" * Altera e atualiza um objeto no banco de dados, efetivando\n"+
				" * suas alterações no banco de dados.\n"+
				" *\n"+
				" * @param dado O dado que representa um objeto a ser atualizado.\n"+
				" * @param checaVersao se for <code>true</code> a atualizacao so deve\n"+
				" * ser feita se as versoes do dado e do objeto que esta no banco de\n"+
				" * dados forem iguais.\n"+
				" *\n"+
				" * @exception ExcecaoErroCAD quando o acesso ao dado apresenta algum tipo de erro.\n"+
				" * @exception ExcecaoObjetoInexistente se o objeto a ser alterado não existir no repositório.\n"+
				" * @exception ExcecaoDadoInvalido quando o dado do objeto for invalido.\n"+
				" */\n"+
				"public void atualiza(DadosGerais dado, boolean checaVersao)\n"+
				"\t\tthrows ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {\n";
		}
		else if (nomeMetodo.equals("consulta"))
		{
			cabecalho =
				"\n"+
				"/**\n"+
				" * Consulta se um dado objeto já pertence ao banco de dados.\n"+
				" *\n"+
				" * @param dado O objeto a ser procurado no banco de dados.\n"+
				" *\n"+
				" * @return <code> true </code> caso o objeto exista no banco de dados,\n"+
				" *         <code> false </code> caso contrário.\n"+
				" *\n"+
				" * @exception ExcecaoErroCAD quando o acesso ao dado apresenta algum tipo de erro.\n"+
				" * @exception ExcecaoDadoInvalido quando o dado do objeto for invalido.\n"+
				" */\n"+
				"public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {\n";			
		}
		else if (nomeMetodo.equals("exclui"))
		{
			cabecalho =
				"\n"+
				"/**\n"+
				" * Exclui um objeto do banco de dados.\n"+
				" *\n"+
				" * @param dado O dado que representa o objeto a ser excluído.\n"+
				" *\n"+
				" * @exception ExcecaoIntegridadeReferencial quando ocorre algum erro de integridade referencial.\n"+
				" * @exception ExcecaoErroCAD quando o acesso ao dado apresenta algum tipo de erro.\n"+
				" * @exception ExcecaoObjetoInexistente se o objeto a ser excluído não existir no repositório.\n"+
				" * @exception ExcecaoDadoInvalido quando o dado do objeto for invalido.\n"+
				" */\n"+
				"public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,\n"+
				"\t\tExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {\n";
		}
        else if (nomeMetodo.equals("getBancosUtilizados"))
        {
            cabecalho =
                "\n"+
                "/**\n"+
                " * Retorna um array de tipos de bancos utilizados.\n"+
                " *\n"+
                " * @param operacao Identificador da operação.\n"+
                " *\n"+
                " * @return Array de tipos de bancos utilizados.\n"+
                " *\n"+
                " * @exception ExcecaoParametroInvalido quando o tipo de operação passada como parâmetro for inválida.\n"+
                " */\n"+
                "public TipoTransacaoBanco[] getBancosUtilizados(int operacao) throws ExcecaoParametroInvalido {\n";
        }		
		else if (nomeMetodo.equals("getChave"))
		{
			cabecalho =
                "\n"+
                "/**\n"+
                " * Retorna a chave do objeto representado pelo dado passado como parâmetro.\n"+
                " *\n"+
                " * @param DadosGerais o dado que representa um objeto.\n"+
                " *\n"+
                " * @return Chave a chave do objeto que representa o dado passado como parâmetro.\n"+
                " *\n"+
                " * @exception ExcecaoDadoInvalido quando o dado do objeto for invalido.\n"+
                " */\n"+
                "public Chave getChave(DadosGerais dado)\t"+
                "throws ExcecaoDadoInvalido {\n";			
		}		
		else if (nomeMetodo.equals("inclui"))
		{
			cabecalho =
				"\n"+
				"/**\n"+
				" * Inclui um dado no banco de dados.\n"+
				" *\n"+
				" * @param dado O dado a ser incluído no banco de dados.\n"+
				" *\n"+
				" * @exception ExcecaoErroCAD quando o acesso ao dado apresenta algum tipo de erro.\n"+
				" * @exception ExcecaoDadoInvalido quando o dado do objeto for invalido.\n"+
				" * @exception ExcecaoObjetoJaExistente se o objeto a ser incluído já existir no repositório.\n"+
				" */\n"+
				"public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {\n";
		}
		else if (nomeMetodo.equals("monta"))
		{
			cabecalho =
				"\n"+
				"/**\n"+
				" * Monta um dado objeto sem incluir o mesmo no banco de dados.\n"+
				" *\n"+
				" * @param dado O dado a ser montado.\n"+
				" *\n"+
				" * @return O objeto de cadastro montado.\n"+
				" *\n"+
				" * @exception ExcecaoErroCAD quando o acesso ao dado apresenta algum tipo de erro.\n"+
				" * @exception ExcecaoDadoInvalido quando o dado do objeto for invalido.\n"+
				" */\n"+
				"public ObjetoCadastro monta(DadosGerais dado) "+
				"throws ExcecaoErroCAD, ExcecaoDadoInvalido {\n";
		}
		
		return (cabecalho);
	}
	
	public String getCadastroClasse()
	{
		return this.cadastroClasse;
	}
	
	/**
	 * Retorna o objeto da classe para o nome de classe configurado.
	 * Caso nao consiga, sinaliza via excecao.
	 */
	public Class getClasse()
							throws ExcecaoArquivoNaoEncontrado
	{
		Class cl = null;

		try
		{
			// The name must be fully qualified for Class.forName to find it. The failure message
			// names the expected ".class" file.
			cl = Class.forName(this.getNomeClasse());
		}
		catch (ClassNotFoundException e)
		{
			throw new ExcecaoArquivoNaoEncontrado(this.getNomeClasse()+".class");
		}

		return (cl);
	}

	/**
	 * Retorna o objeto da classe Dados para o nome de classe Dados
	 * configurado. Caso nao consiga, sinaliza via excecao.
	 */
	public Class getClasseDados()
								throws ExcecaoArquivoNaoEncontrado
	{
		Class cl = null;

		try
		{
			// This follows the same rule as getClasse, applied to the Dados class name.
			cl = Class.forName(this.getNomeClasseDados());
		}
		catch (ClassNotFoundException e)
		{
			throw new ExcecaoArquivoNaoEncontrado(this.getNomeClasseDados()+".class");
		}

		return (cl);
	}

	/**
	 * Retorna o nome da classe.
	 */
	public String getNomeClasse()
	{
		return (this.nomeClasse);
	}

	/**
	 * Retorna o nome da classe Dados.
	 */
	public String getNomeClasseDados()
	{
		return (this.nomeClasseDados);
	}

	/**
	 * Retorna o nome da classe Monta.
	 */
	public String getNomeClasseMonta()
	{
		return (this.nomeClasseMonta);
	}

	/**
	 * Retorna o nome do pacote da classe Monta.
	 */
	public String getNomePacoteMonta()
	{
		return (this.nomePacoteMonta);
	}

	/**
	 * Retorna a estrutura logica de classe de regras.
	 */
	public RegraClasse getRegraClasse()
	{
		return (this.regraClasse);
	}

	/**
	 * Faz inicializacao de variaveis e estruturas de dados.
	 */
	public void inicializa()
	{
		CSIDebug.println("=====> GeradorDeMonta.inicializa() =====> INICIO");
				
		// gera nome da classe Monta a partir do nome da classe
		// para a qual a regra de conversao foi criada
		this.nomeClasseMonta = "Monta";
		this.nomePacoteMonta = "";
		// The tokenizer returns the "." separators as tokens too, so they fall into the package
		// branch and keep the package name dotted.
		StringTokenizer st = new StringTokenizer(this.getNomeClasse(), ".", true);
		while (st.hasMoreTokens())
		{
			String token = st.nextToken();
			// Tokens are never empty here, so charAt(0) is in range. Each token starting with an
			// uppercase letter is appended to the class name and every other token is appended to
			// the package. For example, "com.fensaro.Produto" gives "MontaProduto" and "com.fensaro."
			// before the trim below.
			if (Character.isUpperCase(token.charAt(0)))
			{
				this.nomeClasseMonta = this.nomeClasseMonta+token;
			}
			else
			{
				this.nomePacoteMonta = this.nomePacoteMonta+token;
			}
		}
		// o nome do pacote ficou com o ponto a direita do "pacote"
		this.nomePacoteMonta = this.nomePacoteMonta.substring(0, this.nomePacoteMonta.length() - 1);

		// cria a lista de imports CSI com os imports basicos
		this.importsCSI = new ArrayList();
		this.adicionaImportsCSIBasicos();

		this.importsJava = new ArrayList();
		
		// inicializa arrays que representam o corpo da classe, incluindo o
		// cabecalho do corpo da classe
		this.corpo = new ArrayList();
		// getCabecalhoClasse reads nomeClasseMonta, so this line must stay after the name is
		// derived above.
		this.corpo.add(this.getCabecalhoClasse());

		// Inicializa a parte de cada método a ser gerado com o cabecalho
		// correspondente
		this.metodoAltera = new ArrayList();
		this.metodoAltera.add(this.getCabecalhoMetodo("altera"));

		this.metodoAtualiza = new ArrayList();
		this.metodoAtualiza.add(this.getCabecalhoMetodo("atualiza"));

		this.metodoConsulta = new ArrayList();
		this.metodoConsulta.add(this.getCabecalhoMetodo("consulta"));
		
		this.metodoExclui = new ArrayList();
		this.metodoExclui.add(this.getCabecalhoMetodo("exclui"));
		
        this.metodoGetBancos = new ArrayList();
        this.metodoGetBancos.add(this.getCabecalhoMetodo("getBancosUtilizados"));
		
		this.metodoGetChave = new ArrayList();
		this.metodoGetChave.add(this.getCabecalhoMetodo("getChave"));
		
		this.metodoInclui = new ArrayList();
		this.metodoInclui.add(this.getCabecalhoMetodo("inclui"));

		this.metodoMonta = new ArrayList();
		this.metodoMonta.add(this.getCabecalhoMetodo("monta"));

		CSIDebug.println("=====> GeradorDeMonta.inicializa() =====> FIM");
	}

	/**
	 * Indica se o atributo chave de outro objeto representado
	 * pelo atributo passado como parametro contem constantes.
	 * 
	 *  @param regraAtrib O atributo a ser verificado
	 *  @return Indicacao sobre se ha atributo chave com constantes
	 */
	private boolean isAtributoChaveComConstante(RegraAtributo regraAtrib)
	{
		// Attributes that are not objects, or whose class is not recovered as a cadastro object,
		// give false.
		boolean resultado = false;

		// verifica se o atributo representa outro objeto
		if (regraAtrib instanceof RegraAtributoObjeto)
		{
			// pega regra da classe do objeto do qual o atributo chave faz parte
			RegraClasse regraClasseAtrib = ((RegraAtributoObjeto) regraAtrib).getRegraClasse();

			// verifica se a regra da classe deste atributo representa objeto cadastro
			if (regraClasseAtrib.getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro)
			{
				// pega regra de recuperacao do objeto cadastro
				RegraRecuperacaoObjetoCadastro regraRecObj = (RegraRecuperacaoObjetoCadastro) regraClasseAtrib.getRegraRecuperacao();

				// pega array com atributos que formam a chave
				Iterator it = regraRecObj.getAtributosChave().iterator();
				while (it.hasNext())
				{
					// Each entry of getAtributosChave is a String array holding the parameters of
					// one key item.
					String[] params = (String[]) it.next();
					
					for (int i = 0; i < params.length; i++)
					{
						// parametro iniciado com '%' indica constante
						if (params[i].startsWith("%"))
						{
							resultado = true;							
							break;
						}
					}
					if (resultado)
					{
						break;
					}
				}
			}
		}
		CSIDebug.println("===> GeradorDeMonta.isAtributoChaveComConstante() ===> O atributo tem chave com constante? "+resultado);
		return (resultado);
	}
	
	/**
	 * Indica se o atributo chave de outro objeto representado
	 * pelo atributo passado como parametro contem expressao.
	 * 
	 *  @param regraAtrib O atributo a ser verificado
	 *  @return Indicacao sobre se ha atributo chave com expressao
	 */
	private boolean isAtributoChaveComExpressao(RegraAtributo regraAtrib)
	{
		boolean resultado = false;

		// verifica se o atributo representa outro objeto
		if (regraAtrib instanceof RegraAtributoObjeto)
		{
			// pega regra da classe do objeto do qual o atributo chave faz parte
			RegraClasse regraClasseAtrib = ((RegraAtributoObjeto) regraAtrib).getRegraClasse();

			// verifica se a regra da classe deste atributo representa objeto cadastro
			if (regraClasseAtrib.getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro)
			{
				// pega regra de recuperacao do objeto cadastro
				RegraRecuperacaoObjetoCadastro regraRecObj = (RegraRecuperacaoObjetoCadastro) regraClasseAtrib.getRegraRecuperacao();

				// pega array com atributos que formam a chave
				Iterator it = regraRecObj.getAtributosChave().iterator();
				while (it.hasNext())
				{
					String[] params = (String[]) it.next();
					
					// verifica se tamanho do array é maior que 1
					if (params.length > 1)
					{
						resultado = true;
						break;
					}
				}
			}
		}
		CSIDebug.println("===> GeradorDeMonta.isAtributoChaveComExpressao() ===> O atributo tem chave com expressao? "+resultado);
		return (resultado);
	}
	
	/**
	 * Indica se o atributo chave de outro objeto representado
	 * pelo atributo passado como parametro é multipla.
	 * 
	 *  @param regraAtrib O atributo a ser verificado
	 *  @return Indicacao sobre se ha atributo chave multipla
	 */
	private boolean isAtributoChaveMultipla(RegraAtributo regraAtrib)
	{
		boolean resultado = false;

		// verifica se o atributo representa outro objeto
		if (regraAtrib instanceof RegraAtributoObjeto)
		{
			// pega regra da classe do objeto do qual o atributo chave faz parte
			RegraClasse regraClasseAtrib = ((RegraAtributoObjeto) regraAtrib).getRegraClasse();

			// verifica se a regra da classe deste atributo representa objeto cadastro
			if (regraClasseAtrib.getRegraRecuperacao() instanceof RegraRecuperacaoObjetoCadastro)
			{
				// pega regra de recuperacao do objeto cadastro
				RegraRecuperacaoObjetoCadastro regraRecObj = (RegraRecuperacaoObjetoCadastro) regraClasseAtrib.getRegraRecuperacao();

				// verifica se a chave do objeto e composta por mais de um item
				if (regraRecObj.getAtributosChave().size() > 1)
				{
					resultado = true;
				}
			}
		}
		CSIDebug.println("===> GeradorDeMonta.isAtributoChaveMultipla() ===> O atributo tem chave multipla? "+resultado);
		return (resultado);
	}

	/**
	 * Indica se a classe reflexiva passada como parametro eh um Conjunto.
	 */
	private boolean isConjunto(Class classeConjunto)
	{
		boolean ehConjunto = false;
		// Only fields declared in this class are inspected, not inherited ones. Any single field
		// of type Conjunto is enough to return true.
		Field[] f = classeConjunto.getDeclaredFields();
		for (int i = 0; i < f.length; i++)
		{
			if (f[i].getType().getName().equals("com.fensaro.info.tiposGerais.Conjunto"))
			{
				ehConjunto = true;
			}
		}
		return (ehConjunto);
	}
	
	/**
	 * Retorna flag dizendo se o tipo e um dos tipos primitivos
	 * do Java ou uma classe de java.lang.
	 */
	private boolean isPrimitive(String tipo)
	{
		boolean resultado = false;

		// A null type gives false.
		if (tipo != null)
		{
			if (tipo.equals("byte") ||
			    tipo.equals("short") ||
				tipo.equals("int") ||
				tipo.equals("long") ||
				tipo.equals("float") ||
				tipo.equals("double") ||
				tipo.equals("boolean") ||
				tipo.equals("char") || 
				tipo.startsWith("java.lang."))
			{
				resultado = true;
			}
		}
		return (resultado);
	}

	/**
	 * Ponto de entrada pela linha de comando: recebe o nome da classe
	 * e o nome da classe de dados.
	 */
	public static void main(String[] args) 
	{
		CSIDebug.println("=====> GeradorDeMonta.main() =====> INICIO");
	
		// Any argument count other than two prints the usage line and stops with exit status 0,
		// the same status used for success and for every handled failure below.
		if (args.length != 2)
		{
			CSIDebug.println("Uso: java com.fensaro.util.regrasConversao.GeradorDeMonta <nomeClasse> <nomeClasseDado>");
			// Exit status 0 is used here as well, so callers cannot tell a usage error from a
			// normal run by the exit code.
			System.exit(0);
		}
			
		String nomeClasse = args[0];
		String nomeClasseDado = args[1];
								
		try
		{
			GeradorDeMonta gm = new GeradorDeMonta();
			gm.geraMonta(nomeClasse, nomeClasseDado);
		}
		catch (ExcecaoSintaxeInvalida e)
		{
			CSIDebug.println(e);
			// Each handled exception prints a message and exits with status 0, just like the
			// normal end of main.
			System.exit(0);
		}
		catch (ExcecaoArquivoNaoEncontrado e)
		{
			CSIDebug.println("EXCECAO!!! ARQUIVO NAO ENCONTRADO: "+e.getComplemento());
			System.exit(0);
		}
		catch (ExcecaoArquivoNaoAtualizado e)
		{
			CSIDebug.println("EXCECAO!!! ARQUIVO NAO ATUALIZADO: "+e.getComplemento());
			System.exit(0);
		}

		CSIDebug.println("=====> GeradorDeMonta.main() =====> FIM");
		System.exit(0);
	}

	/**
	 * Preenche um HashMap com os bancos dos atributos que sao
	 * diferentes do banco do objeto que está sendo montado.
	 *
	 *  @param regCl Classe percorrida
	 *  @param idBancoPrincipal Id do Banco do objeto de negocio
	 *  @param opOutrosBancos HashMap com os bancos dos atributos
	 */
	private void obtemBancosDosAtributos(
											RegraClasse regCl,
											int idBancoPrincipal,
											HashMap opOutrosBancos
										)
	{
		CSIDebug.println("===> geradorDeMonta.obtemBancosDosAtributos() ===> INICIO");
		// A null class rule ends the recursion without changing the map.
		if (regCl != null)
		{
			CSIDebug.println("===> geradorDeMonta.obtemBancosDosAtributos() ===> obtem bancos dos atributos da classe = "+regCl.getNomeClasse());
			// A class with no attribute rules adds nothing.
			if (regCl.getRegrasAtributos() != null && regCl.getRegrasAtributos().size() > 0)
			{
				CSIDebug.println("===> geradorDeMonta.obtemBancosDosAtributos() ===> analisa regras de "+(regCl.getRegrasAtributos().size())+" atributos");
				Iterator it = regCl.getRegrasAtributos().iterator();
				while (it.hasNext())
				{
					RegraAtributo rAtrib = (RegraAtributo) it.next();
					// testa se eh um objeto
					if (rAtrib instanceof RegraAtributoObjeto)
					{
						RegraAtributoObjeto rAtribObj = (RegraAtributoObjeto) rAtrib;
						RegraRecuperacao regraRecAtrib = rAtribObj.getRegraClasse().getRegraRecuperacao();
						// testa se a regra de recuperacao eh de objeto cadastro
						if (regraRecAtrib instanceof RegraRecuperacaoObjetoCadastro)
						{
							int idBanco = ((RegraRecuperacaoObjetoCadastro) regraRecAtrib).getIdBanco();
							// insere idBanco no hashmap apenas se for diferente do banco do objeto
							// que esta sendo montado e ainda nao tiver sido gravado
							if (idBanco != idBancoPrincipal && !opOutrosBancos.containsKey(new Integer(idBanco)))
							{
								TipoTransacaoBanco transBanco = new TipoTransacaoBanco(idBanco, 6);
								opOutrosBancos.put(new Integer(idBanco), transBanco);
								CSIDebug.println("===> geradorDeMonta.obtemBancosDosAtributos() ===> inseri banco = "+idBanco);
							}
							else
							{
								CSIDebug.println("===> geradorDeMonta.obtemBancosDosAtributos() ===> Mesmo Banco do Objeto Montado!!!");
							}
						}
						else
						// testa se eh uma RegraRecuperacaoConjunto
						if (regraRecAtrib instanceof RegraRecuperacaoConjunto)
						{
							// caso de atributo de lista de objeto dentro de um objeto de cadastro:
							// avalia os bancos dos elementos da lista
							RegraClasse regClElementos = ((RegraRecuperacaoConjunto)regraRecAtrib).getRegraElementos();
							// For a set attribute, the banks of the element class are collected
							// first. The recursion just below then also walks the attribute's own
							// class.
							obtemBancosDosAtributos(regClElementos, idBancoPrincipal, opOutrosBancos);
						}
						// aplica recursividade na regra da classe do atributo
						obtemBancosDosAtributos(rAtribObj.getRegraClasse(), idBancoPrincipal, opOutrosBancos);
					}
				}
			}
		}
		CSIDebug.println("===> geradorDeMonta.obtemBancosDosAtributos() ===> FIM");
	}
}
