package com.fensaro.scm.tools.identificacaoDependencias;

import com.fensaro.scm.admin.IdentificaDependencias;
import com.fensaro.scm.database.CadDatabaseConnection;
import com.fensaro.scm.exceptions.WorkspaceException;
import com.fensaro.scm.va.VAUtils;
import com.ibm.ivj.util.base.IvjException;
import com.ibm.ivj.util.base.Model;
import com.ibm.ivj.util.base.Project;
import com.ibm.ivj.util.base.Type;
import com.ibm.ivj.util.base.Workspace;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p><b>Nome:</b> Classe IdentificacaoDependencias.java</b>
 * <p><b>Função:</b> classe responsável por realizar as descobertas das dependências entre as entidades</b>
 */
public class IdentificacaoDependencias {

	/**
	 * interface de acesso ao bd que armazenará as informações sobre as dependências entre as entidades
	 */
	private CadDatabaseConnection databaseConnection;

	/**
	 * Messages passed to WorkspaceException for each failure case.
	 */
	private static final String WORKSPACE_NULL = "Não foi possível se conectar com o Workspace";

	private static final String NO_PROJECTS = "Não há projetos associados ao Workspace";

	private static final String NO_PACKAGES = "Não há projetos associados ao Projeto";

	private static final String NO_TYPES = "Não há classes associadas ao Pacote";
	
	/**
	 * Set in the constructor. Stays null if IdentificaDependencias could not be built.
	 */
	private IdentificaDependencias id;

	/**
	 * insere as dependências das classes selecionadas pelos argumentos da linha de comando
	 */
	public static void main(String[] args) {
		System.out.println("INICIO");
		// The directory is handed to IdentificaDependencias. If that constructor fails, id stays
		// null and every later dependency lookup fails.
		IdentificacaoDependencias identificacao = new IdentificacaoDependencias("c:\\p2k\\src\\");
		
		try{
			// Needs two arguments, the search key and its value, which are passed to getClasses to
			// choose the classes to process.
			identificacao.insereDependenciasClasses(args[0],args[1]);
		}catch(WorkspaceException e) {
			e.printStackTrace();
		}
	}



	/**
	 * Returns column 0 of the first row whose column 1 matches desc, ignoring case. Returns ""
	 * when nothing matches or the vector is empty. Each element must be a String[] with at least
	 * two entries.
	 */
	private String getCodigo(Vector vetorClasses, String desc) {
		System.out.println("** IdentificacaoDependencias: getCodigo(): inicio");
		
		String result = "";
		
		vetorClasses.elements();
		for(int i=0;i<vetorClasses.size();i++) {

			String temp[] = (String[])vetorClasses.elementAt(i);

			if(temp[1].equalsIgnoreCase(desc)) {
				result = temp[0];
				break;
			}
		}
		
		System.out.println("** IdentificacaoDependencias: getCodigo(): fim");
		return result;
	}

	/**
	 * Este metodo é usado para a inserçao das classes de uma lib do VAJ no BD de dependências.
	 * o vetor com os nomes das classes é obtido utilizando-se o metodo getTypes() da classe com.ibm.ivj.util.base.Package
	 * @param pacote com.ibm.ivj.util.base.Package que é a representação das Libs/Packages
	 * no IDE do VAJ
	 * @throws WorkspaceException excessão lançada caso não seja possível conectar-se ao workspace
	 * ou o pacote não possua classes associadas
	 */
	public void insereClasses(
		com.ibm.ivj.util.base.Package pacote)
		throws WorkspaceException {

		Type[] tipos;

		/**
		 * o workspace eh a representação, dentro do VAJ IDE, do ambiente de trabalho
		 * é nele que todas as alterações são realizadas.
		 */
		Workspace w = VAUtils.getWorkspace();

		/**
		 * caso não tenha sido possivel conectar-se ao workspace
		 * lança a exceção correspondente
		 */
		if (w == null) {
			System.out.println("workspace eh nulo");
			throw new WorkspaceException(WORKSPACE_NULL);
		}

		/**
		 * excessão que será lançada se não for possível obter
		 * as classes do pacote
		 */
		try {
			// An IvjException and an empty result both end in the same NO_TYPES exception.
			tipos = pacote.getTypes();
		} catch (IvjException e) {
			throw new WorkspaceException(NO_TYPES);
		}

		Hashtable list = new Hashtable();

		/**
		 * caso importante de erro, foi detectado que o pacote não possui
		 * nenhuma classe, então será lançada a exceção correspondente
		 */
		if (tipos.length == 0)
			throw new WorkspaceException(NO_TYPES);

		/**
		 * transfere para strings as classes associadas ao pacote
		 */
		String[] listTypes = new String[tipos.length];

		for (int i = 0; i < tipos.length; i++)
			listTypes[i] = ((Model) tipos[i]).getName();

		/**
		 * insere o array de classes em um objeto Hashtable, tendo como chave o nome do pacote
		 */
		list.put(((Model) pacote).getName(), listTypes);

		/**
		 * chama o metodo do BD que insere as classes no BD de dependências
		 */
		databaseConnection.insertClasses(list);
	}

	/**
	 * Método que insere dependências entre as classes
	 * @param chave chave sobre a qual será realizada a pesquisa das entidades
	 * @param valor valor da chave sobre a qual será realizada a pesquisa
	 * @throws WorkspaceException excessão lançada caso não seja possível recuperar as classes do BD de dependências
	 */
	public void insereDependenciasClasses(String chave, String valor) throws WorkspaceException {

		/**
		 * método do BD que retorna todas as classes inseridas no BD de dependências
		 */
		Vector hashClasses = databaseConnection.getClasses("","");
		
		/**
		 * método do BD que retorna as classes selecionadas pela chave e valor informados
		 */
		Vector hashClassesP = databaseConnection.getClasses(chave,valor);
		

		/**
		 * caso não tenham sido recuperadas as classes
		 * lança exceção
		 */
		if (hashClasses == null)
			throw new WorkspaceException("");

		/**
		 * array de String que conterá as classes que são dependências da classe corrente
		 */
		String[][] dependency = null;

		for (int i = 0; i < hashClassesP.size(); i++) {

			// Each row must hold at least code, description and package, in that order.
			String[] list = (String[]) hashClassesP.get(i);

			/**
			 * obtendo o código da classe corrente
			 */
			String codigo = list[0];

			/**
			 * obtendo a descrição da classe corrente
			 */
			String classe = list[1];

			/**
			 * obtendo o pacote a qual a classe pertence
			 */
			String pacote = list[2];

			System.out.println("Classe -> " + classe);
			System.out.println("Codigo -> " + codigo);
			System.out.println("Pacote -> " + pacote);

			/**
			 * contador que será usado para a captura dos dados
			 */
			int cont = 0;

			try {
					/**
					 * obtendo o vetor de dependências através do metodo getDependencias()
					 */
					String classDep = unePacoteClasse(new String[]{pacote,classe});
					
					Vector depVector = null;
					try {
						// Any Throwable from the lookup is only printed. depVector then stays null
						// and takes the no-dependencies branch.
						depVector = id.getDependencias(classDep);
					} catch(Throwable e1) {
						e1.printStackTrace();
					}

					/**
					 * caso a classe não tiver nenhuma dependência
					 * lança exceção
					 */
					if (depVector == null || depVector.size()==0) {
						throw new WorkspaceException("");
					} else {
						System.out.println("Vetor de " + depVector.size() + " dependencias");

						/**
						 * alocando espaço para as dependências da classe corrente
						 * (o primeiro elemento do vetor não é incluído)
						 */
						dependency = new String[depVector.size()-1][];
						

						/**
						 * colocando cada uma das dependencias no vetor
						 */
						depVector.elements();
						for (int y=1;y<depVector.size();y++) {
							
							String descClass = (String) depVector.elementAt(y);
							
							String[] result = separaPacoteClasse(descClass);
							
							// The lookup uses only the simple class name from result[1] and drops
							// the package. If two packages hold classes with the same name, the
							// first row in hashClasses decides the code.
							String codDepClass = getCodigo(hashClasses, result[1]);
							
								
							String[] depArray = new String[2];
							depArray[0] = codigo;
							// Holds "" when no stored class has this description. The pair is
							// still stored with that empty code.
							depArray[1] = codDepClass;

							// cont is y - 1, so slots fill in order from index 0 up to the array
							// length minus one.
							dependency[cont] = depArray;

							cont++;
							
						}
					}
			} catch (Exception e) {
				e.printStackTrace();
			}

			
			/**
			 * método do BD que insere as dependências na tabela específica
			 */
			System.out.println("inserindo dependencias ");
			// Runs once per selected class, even after the catch above.
			databaseConnection.insertClasClassDependency(dependency);
			System.out.println("dependencias inseridas");
		}
	}

	/**
	 * o metodo é usado para a inserçao das Libs e dos Pacotes do VAJ no BD de dependências.
	 * os projetos são obtidos utilizando-se o metodo getProjects() do workspace e
	 * os pacotes através de inserePacotes().
	 * @throws WorkspaceException excessão lançada caso seja obtido algum dado nulo
	 */
	public void insereLib() throws WorkspaceException {

		Workspace w = VAUtils.getWorkspace();

		/**
		 * caso o workspace não exista lança exceção
		 */
		if (w == null) {
			System.out.println("workspace eh nulo");
			throw new WorkspaceException(WORKSPACE_NULL);
		}

		/**
		 * recupera um array com os projetos do workspace
		 */
		Project[] projetos = w.getProjects();

		ArrayList list = new ArrayList();

		ArrayList list2 = new ArrayList();
		
		int cont = 0;
		
		System.out.println(projetos.length);

		/**
		 * o primeiro e os dois últimos projetos do workspace não são verificados
		 */
		for (int i = 1; i < projetos.length - 2; i++) {

			/**
			 * ajustes para verificar se o projeto se enquadra na definiçao para ser incluido no BD
			 * de dependências (no caso do SCM, ser um projeto cujo nome começa com a String "P2K")
			 */
			if (((Model) projetos[i]).getName().trim().toUpperCase().startsWith(
					"P2K")) {
				System.out.println(((Model) projetos[i]).getName());

				list2.add(projetos[i]);

				// The first four characters of the name are dropped. "P2K_ABC" is stored as "ABC".
				// inserePacotes strips the key the same way, so lib names and package keys stay
				// aligned.
				list.add(((Model) projetos[i]).getName().substring(4));
			} else {
				cont++;
			}
		}

		/**
		 * se eu não encontrar projetos cujo nome comece com "P2K"
		 * lança a exceção correspondente
		 */
		if (cont >= projetos.length - 3) {
			throw new WorkspaceException(NO_PROJECTS);
		}

		/**
		 * transformando para um array de Strings a fim de utilizá-lo
		 * como parâmetro do métdodo que irá inserir as Libs
		 */
		System.out.println("convertendo para array de Strings");

		// list is not empty here, so toArray returns a new array sized to the list. The
		// one-element argument only sets the runtime type.
		String[] strList = (String[]) list.toArray(new String[1]);

		Project[] strList2 = (Project[]) list2.toArray(new Project[1]);

		System.out.println("array de Strings convertido");

		/**
		 * método do BD que insere as Libs
		 */
		databaseConnection.insertLibs(strList);

		System.out.println("inserindo pacotes");
		/**
		 * para cada uma das libs serão obtidos os pacotes que lhes são associados
		 */
		for (int j = 0; j < strList2.length; j++)
			inserePacotes(strList2[j]);

		System.out.println("pacotes inseridos");
	}

	/**
	 * método que coleta todos os pacotes associados a uma lib
	 * e os armazena no BD de dependências através da interface de acesso ao BD.
	 * é usado o método getPackages da classe com.ibm.ivj.util.base.Project
	 * @param projeto - com.ibm.ivj.util.base.Project que é a representação das Libs
	 * no IDE do VAJ
	 * @throws WorkspaceException excessão lançada caso seja obtido algum dado nulo,
	 * no caso qdo não existam pacotes associados a uma lib
	 */
	public void inserePacotes(Project projeto) throws WorkspaceException {

		com.ibm.ivj.util.base.Package[] pck;

		/**
		 * excessão que será lançada se não for possível obter
		 * os pacotes do projeto
		 */
		try {
			// An IvjException and an empty result both end in the same NO_PACKAGES exception.
			pck = projeto.getPackages();
		} catch (IvjException e) {
			throw new WorkspaceException(NO_PACKAGES);
		}

		Hashtable list = new Hashtable();

		/**
		 * caso importante de erro, foi detectado que o projeto não possui
		 * nenhum pacote, então será lançada a exceção correspondente
		 */
		if (pck.length == 0)
			throw new WorkspaceException(NO_PACKAGES);

		/**
		 * transfere para strings os pacotes associados ao projeto
		 */
		String[] listPackages = new String[pck.length];

		for (int i = 0; i < pck.length; i++)
			listPackages[i] = ((Model) pck[i]).getName();

		/**
		 * insere o array dos pacotes em um objeto Hashtable, tendo como chave o projeto
		 */
		list.put(((Model) projeto).getName().substring(4), listPackages);

		System.out.println("antes de inserir pacotes");
		/**
		 * método do BD que irá inserir os pacotes associados ao projeto
		 */
		databaseConnection.insertPackages(list);

		System.out.println("depois de inserir pacotes");

		
		System.out.println("inserindo classes");

		/**
		 * inserindo agora as classes associadas a cada pacote
		 */
		System.out.println("*****************");
		System.out.println("inserindo classes");
		System.out.println("*****************");

		// The first package whose classes cannot be read or that has no classes throws. The
		// packages after it are not processed.
		for (int j = 0; j < pck.length; j++)
			insereClasses(pck[j]);

		System.out.println("classes inseridas");
	}
	
	/**
	 * método que separa a descrição da classe de seu pacote
	 */
	private String[] separaPacoteClasse(String value) {
		
		/**
		 * busco a última ocorrencia do ponto no nome da classe
		 */
		int index = value.lastIndexOf(".");
		
		/**
		 * objeto que armazenará o 'nome do pacote' na possição do array[0] e
		 * o 'nome da classe' na posição do array[1]
		 */
		String[] result = new String[2];
		
		// A name with no dot is treated as a class with an empty package. "a.b.C" splits into
		// "a.b" and "C".
		if(index == -1) {
			result[0] = "";
			result[1] = value;
		}
		else {
			/**
			 * separa o nome do pacote do nome da classe
			 */
			result[0] = value.substring(0,index);
			result[1] = value.substring(index+1);
		}
		
		return result;
	}

	/**
	 * método que junta o nome do pacote à descrição da classe
	 */
	private String unePacoteClasse(String[] value) {
		return value[0] + "." + value[1];
	}

	/**
	 * construtor padrão
	 */
	public IdentificacaoDependencias(String dirDependencias) {
		super();
		System.out.println("** IdentificacaoDependencias: construtor(): inicio");
		

		databaseConnection = new CadDatabaseConnection();
		
		// The failure is only printed, so the object is still built, with id left null.
		try {
			id = new IdentificaDependencias(dirDependencias);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		System.out.println("** IdentificacaoDependencias: construtor(): fim");
		
	}


	/**
	 * metodo que retorna todas as Libs inseridas no BD de dependências
	 * @return Vector - objeto que conterá todas as libs inseridas no BD atráves do
	 * método getLibs() do objeto databaseConnection
	 */
	public Vector recuperaLibs() {
		return databaseConnection.getLibs();
	}


	/**
	 * Receperar todos os pacotes inseridos no BD de dependências
	 * @return Vector - objeto que conterá todos os pacotes inseridos no DB através do
	 * método getPacotes() do objeto databaseConnection
	 */
	public Vector recuperaPacotes() {
		return databaseConnection.getPacotes();
	}



	/**
	 * Recuperar toda as dependências do objeto que tem como chave o parâmetro codLib
	 * @param codLib - objeto sobre o qual serão inspecionadas as dependências
	 * @return Vector - objeto que conterá todas as dependências da Lib com código codLib atráves do 
	 * método getDependenciasLib(codLib) do objeto databaseConnection
	 */
	public Vector consultaDependenciasLib(String codLib, int param) {
		return databaseConnection.getDependenciasLib(codLib,param);
	}


	

	/**
	 * Recuperar todas as classes inseridas no BD de dependências
	 * @return Vector - vetor que conterá todas as classes inseridas no BD
	 * através do método getClasses() do objeto databaseConnection
	 */
	public Vector recuperaClasses() {
		return databaseConnection.getClasses("","");
	}
	
	

	/**
	 * Recuperar todas os tipos de entidades inspecionados
	 * @return Vector - vetor de hashTable que conterá todos os tipos de entidades
	 * inseridas no BD através do método getTiposEntidades() do objeto databaseConnection
	 */
	public Vector recuperaTipoEntidades() {
		return databaseConnection.getTiposEntidades();
	}

	

	/**
	 * Recuperar toda as dependências do objeto que tem como chave o parâmetro codClasse e codPacote
	 * @param codClasse - objeto sobre o qual o objeto que terá suas dependências inspecionadas
	 * @param codPacote - código do pacote a qual pertence a classe cujas dependências serão obtidas
	 * @return Vector - vetor de hashTable que conterá todas as dependências da classe com código codClasse e codPacote através do 
	 * método getDependenciasClasses(codClasse codPacote) do objeto databaseConnection
	 */
	public Vector consultaDependenciasClasse(String codClasse, String codPacote, int param) {
		return databaseConnection.getDependenciasClasses(codClasse,codPacote,param);
	}

	/**
	 * Recuperar toda as dependências do objeto que tem como chave o parâmetro codPacote
	 * @param codPacote - objeto sobre o qual o objeto que terá suas dependências inspecionadas
	 * @return Vector - vetor de hashTable que conterá todas as dependências do pacote com código codPacote através do 
	 * método getDependenciasPacotes(codPacote) do objeto databaseConnection
	 */
	public Vector consultaDependenciasPacote(String codPacote, int param) {
		return databaseConnection.getDependenciasPacotes(codPacote,param);
	}

}
