/*
 * Launcher that reads a list of entries from the tarefasEPParado properties and, for each, builds
 * an OperacaoEPParado by reflection and starts it. Each entry's description is a class name
 * followed by comma-separated String constructor arguments. A failing entry is logged and skipped;
 * a failed read or an empty list ends the process with exit code 0.
 */
package com.fensaro.util;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPorArquivo;

import java.lang.reflect.Constructor;
import java.util.StringTokenizer;

public class InicializadorOperacoesEPParado {

	
	/**
	 * Nome do arquivo contendo as operações
	 * do servidor a serem realizadas com o
	 * processo parado.
	 */
	private static final String NOME_PROP_TAREFAS = "tarefasEPParado";
	   
	@SuppressWarnings("unchecked")
	public static void main(String[] args) 
	{
		System.out.println("INICIALIZADOR DE OPERACOES DO EP PARADO --- V 1.0");
		Constante[] consts = null;
		System.out.println("Lendo lista de servicos a serem executados com o EP parado");
		try {
			MensagensPorArquivo mensArq = new  MensagensPorArquivo(NOME_PROP_TAREFAS);
			consts = mensArq.getConstantes();
		} catch (Exception  e1) {
			System.out.println("Erro lendo lista de servicos a serem executados com o EP parado");
			e1.printStackTrace();
			System.exit(0);
		}
		if(consts == null || consts.length == 0)
		{
			System.out.println("Lista de servicos a serem executados com o EP parado nula ou vazia");			
			System.exit(0);
		}
		else
		{
			System.out.println("Inicializando servicos a serem executados com o EP parado");
			System.out.println("Serao inicializados "+consts.length+" servicos");
			for(int i = 0 ; i < consts.length; i++)
			{
				String classeInic = consts[i].getDescricao();
				String nomeClasse = null;
				System.out.println("Avaliando item "+i);
				String[] pars = null;
				try
				{
					// primeiro token: nome da classe; demais: parametros do construtor
					StringTokenizer st = new StringTokenizer(classeInic,",");
					// Tokens after the first are the arguments; StringTokenizer drops empty
					// tokens, so "a.B,,x" yields class a.B and the single argument "x". An empty
					// description gives size -1 here, and the NegativeArraySizeException sends the
					// item to the catch.
					pars = new  String[st.countTokens() - 1];
				    int k = -1;
			    	while (st.hasMoreTokens())
			    	{
			    		if(k == -1)
			    			nomeClasse = st.nextToken();
			    		else
			    			pars[k] =  st.nextToken();
			    		k++;
			    	}
			    	System.out.println("Inicializando servico: "+nomeClasse);
					Class classe = Class.forName(nomeClasse);
					Class tipoParConstrutor[] = new Class[pars.length];
					// Every constructor parameter is typed as String, so "a.B,10,x" needs a public
					// constructor a.B(String, String).
					for (int j = 0; j < tipoParConstrutor.length; j++) {
						int indice = j;
						Class c = classeString;
						if (c == null) {
							try {
								c = Class.forName("java.lang.String");
							}
							catch (ClassNotFoundException e3) {
								throw new NoClassDefFoundError(e3.getMessage());
							}
							classeString = c;
						}
						tipoParConstrutor[indice] = c;
					}

					Constructor cons = classe.getConstructor(tipoParConstrutor);
			    	// The cast requires the named class to be an OperacaoEPParado; otherwise the
			    	// ClassCastException is handled like any other failing item.
			    	OperacaoEPParado opEpParado = (OperacaoEPParado)cons.newInstance((Object[])pars);
			    	opEpParado.start();
			    	System.out.println("Servico: "+nomeClasse+" inicializado");
				}catch(Exception e)
				{
					System.out.println("Avaliando erro inicializando item "+i);
					System.out.println("Nome avaliado do servico: "+nomeClasse);
					if (pars != null) {
						for (int j = 0; j < pars.length; j++) {
							System.out.println("Parametro avaliado "+pars[j]);
						}
					}
					e.printStackTrace();
					continue;
				}
			}
			System.out.println("Lista de servicos avaliada");			
		}

	}
	/**
	 * Lazily filled cache of the String class used when building constructor signatures.
	 */
	static Class classeString;
}
