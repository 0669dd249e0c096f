package com.fensaro.components.sp.processamentoAutomatico;

import com.fensaro.util.CSIDebug;
import com.fensaro.util.autoOperator.AutoOpereable;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Classe responsável por instanciar os Processos Automáticos lidos
 * do arquivo ProcessosAutomaticos.properties. Fornece um método estático que
 * retorna uma lista de AutoOpereable já instanciados.
 * 
 * Cada linha do arquivo de configuração <code>ProcessosAutomaticos.properties</code> 
 * pode possuir parâmetros separados por "-". O primeiro é sempre o
 * nome da classe.
 */
public class InstanciadorProcessosAutomaticos {

	/*
	 * Nome do arquivo de configurações dos processos
	 */
	private static String nomeArquivoConfiguracao =
		"ProcessosAutomaticos.properties";

	/**
	 * Retorna os AutoOpereable, instanciando as classes da implementação
	 * apresentada no arquivo de configuração - ProcessosAutomaticos.properties.<br/>
	 * 
	 * Insere todos os valores em um Vetor e retorna um vetor de AutoOpereable,
	 * cada posição representando um processo.<br/>
	 * 
	 * @return AutoOpereable[]
	 */
	public static AutoOpereable[] getProcessosAutomaticos() {
		// A null line makes the overload read the whole configuration file.
		return getProcessosAutomaticos(null);
	}

	/**
	 * Método que permite ter um ponto de acesso para uma linha "avulsa".
	 * 
	 * Se a entrada for nula, pega do arquivo de configuração
	 * 
	 * @param strLinha String
	 * 
	 */
	public static AutoOpereable[] getProcessosAutomaticos(String strLinha) {
		// Stays null when no process was instantiated, so callers must check for null rather than
		// for an empty array.
		AutoOpereable[] retorno = null;

		Vector processos = new Vector();

		// Abro o arquivo e pego as linhas que nao sao vazias nem envolvem
		// comentarios
		try {
			// The file is opened even when a single line is given, so a missing file makes the
			// single-line call fail too. The relative name resolves against the working directory,
			// and the reader is never closed.
			FileReader fr = new FileReader(nomeArquivoConfiguracao);
			BufferedReader reader = new BufferedReader(fr);
			String linha = "";
			if (strLinha == null) {
				linha = reader.readLine();
			} else {
				linha = strLinha;
			}
			while (linha != null) {
				// se a linha nao comeca por "#" significa que nao eh
				// um comentario ao arquivo
				if (!linha.startsWith("#") && !linha.trim().equals("")) {
					// a cada caractere "-" corresponde a um parametro da classe
					// a ser instanciada
					// o primeiro parametro deve ser sempre a classe. Os demais
					// serao parametros
					StringTokenizer strTk = new StringTokenizer(linha, "-", false);
					String nomeClasse = null;
					String[] parametros = null;
					// A single token means a constructor with no arguments, since parametros stays
					// null.
					if (strTk.countTokens() == 1) {
						nomeClasse = linha.trim();
					} else {
						int indiceParametro = 0;
						// The first token is the class, so "X - P1 - P2" gives the class X and the
						// parameters {"P1","P2"}.
						parametros = new String[strTk.countTokens() - 1];
						String token;
						while (strTk.hasMoreTokens()) {
							token = strTk.nextToken().trim();
							if (nomeClasse == null) {
								nomeClasse = token;
							} else {
								parametros[indiceParametro] = token;
								indiceParametro++;
							}
						}
					}
					if (nomeClasse != null) {
						//instancia o objeto desejado via reflexao
						Object obj = instanciaObjeto(nomeClasse, parametros);

						// Objects that do not implement AutoOpereable, and classes that failed to
						// load, are silently dropped.
						if (obj != null && (obj instanceof AutoOpereable)) {
							// adiciono a lista de processos
							processos.add((AutoOpereable) obj);
						}
					}
				}
				// A supplied line is processed once and no file line is read.
				if (strLinha != null) {
					break;
				}
				linha = reader.readLine();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// pega os processos e transforma em um array de AutoOpereable
		if (!processos.isEmpty()) {

			Object[] arrayProcessos = processos.toArray();
			retorno = new AutoOpereable[arrayProcessos.length];
			for (int i = 0; i < arrayProcessos.length; i++) {
				// Copied one by one because the raw Vector's toArray returns an Object array.
				retorno[i] = (AutoOpereable) arrayProcessos[i];
			}

		}

		return retorno;
	}

	/**
	 * Metodo auxiliar para a obtencao da nova instancia
	 * via reflexao.
	 * 
	 * O retorno é o objeto recém instanciado. Caso ocorra
	 * erro, esse retornara nulo.
	 */
	private static Object instanciaObjeto(String nomeClasse, String[] parametros) {
		Object retorno = null;
		try {
			//coloco em classe a referencia a classe passada para instanciação
				Class classe = Class.forName(nomeClasse);
				
				CSIDebug.println(
						"InstanciadosProcessosAutomaticos - Criando instancia da classe '"
							+ nomeClasse
							+ "'");
				
				// Without parameters the public no-argument constructor is used through
				// newInstance.
				if (parametros == null) {
					//como nao existem parametros a serem passados para a classe, uso newInstance
					retorno = classe.newInstance();
					CSIDebug.println(
							"InstanciadosProcessosAutomaticos - instancia criada");
					
				} else {
					//como existem parametros a serem passados, pego o construtor que espera esses argumentos
					//e  passo os parametros
					Class[] tiposParametros = new Class[parametros.length];
					CSIDebug.println(
						"InstanciadosProcessosAutomaticos - buscando o construtor...");
					// Looks for a constructor taking exactly that many String arguments. One with
					// a different arity or different types causes NoSuchMethodException, which is
					// printed, and the method returns null.
					for (int i = 0; i < tiposParametros.length; i++) {
						tiposParametros[i] =
							Class.forName("java.lang.String");
					}
					Constructor construtor =
						classe.getDeclaredConstructor(tiposParametros);
					// On an access error the constructor is made accessible and called again,
					// which lets non-public constructors be used. An error on that second call
					// reaches the outer catch.
					try {
						retorno =
							construtor.newInstance(parametros);
					} catch (IllegalAccessException e) {
					// se o construtor nao for acessivel, libera o acesso e tenta novamente
						construtor.setAccessible(true);
						retorno =
							construtor.newInstance(parametros);
					}
					CSIDebug.println(
							"InstanciadosProcessosAutomaticos - instancia criada");
					
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		
		// Null after any reflection error. Other runtime exceptions, such as SecurityException,
		// are not caught here.
		return retorno;
	}

	/**
	 * Metodo para teste !
	 */
	
	public static void main(String[] args){
		
		AutoOpereable[] processos = InstanciadorProcessosAutomaticos.getProcessosAutomaticos();
		if(processos != null){
			for(int i = 0; i < processos.length;i++){
				AutoOpereable proc= processos[i];
				System.out.println("\nProcesso '" + i + "' = " + proc);
				System.out.println("Programa associado = " + proc.getCodigoProgramaAssociado());
				System.out.println("Id processo = " + proc.getId());
				System.out.println("\t" + proc.getDescProcesso());
				System.out.println("Ordem processo = " + proc.getOrdem() + "\n");
			}	
		}
	}
	
}
