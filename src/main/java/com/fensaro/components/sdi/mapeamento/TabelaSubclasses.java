package com.fensaro.components.sdi.mapeamento;

import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Carrega o arquivo de properties relativo a Tabela de Subclasses
 * e disponibiliza métodos estáticos de consulta desse arquivo.
 */
public class TabelaSubclasses {
	/**
	 * Relative path, resolved against the working directory when the tables are first loaded.
	 */
	public static final String TABELA_SUBCLASSES = "tabelaSubclasses.properties";
	private static HashMap tabelaSubclasseParaCodigo = new HashMap();
	private static HashMap tabelaClasseParaSubclasses = new HashMap();
	private static HashMap tabelaCodigoClasseParaSubclasse = new HashMap();
	/**
	 * Stays false if loading failed, so every later public call retries reading the file.
	 */
	private static boolean inicializouTabelas = false;
	
	private TabelaSubclasses() {
	}
	
	/**
	 * Evita que o arquivo seja lido em cada uma das chamadas
	 * dos métodos públicos e estáticos dessa classe.
	 */
	private static void inicializaTabelas() {
		//Garante que só vai ser preenchida uma vez
		if (!inicializouTabelas) {
			try {
				String tokenCodigoSubclasse = null;
				String tokenClasse = null;
				String tokenSubclasse = null;
				FileReader fr = new FileReader(TABELA_SUBCLASSES);
				BufferedReader br = new BufferedReader(fr);
				String linha = null;
				while ((linha = br.readLine()) != null) {
					//Linhas em branco ou começando com // nao sao consideradas
					if (!linha.trim().equals("") && 
						!linha.trim().startsWith("//")) {
						StringTokenizer strToken = new StringTokenizer(linha, ",", false);
						if (strToken.countTokens() == 3) {
							// Field order in each line is code, class, subclass.
							tokenCodigoSubclasse = strToken.nextToken().trim();
							tokenClasse = strToken.nextToken().trim();
							tokenSubclasse = strToken.nextToken().trim();
							// The first code seen for a subclass wins; later lines with the same
							// subclass keep their class mappings but not their code.
							if (!tabelaSubclasseParaCodigo.containsKey(tokenSubclasse)) {
								tabelaSubclasseParaCodigo.put(tokenSubclasse, tokenCodigoSubclasse);
							}
							// Subclasses accumulate per class in file order; duplicate lines add
							// duplicate entries.
							if (tabelaClasseParaSubclasses.containsKey(tokenClasse)) {
								String[] arraySubclasses = (String[]) tabelaClasseParaSubclasses.get(tokenClasse);
								String[] novoArraySubclasses = new String[arraySubclasses.length + 1];
								for (int i = 0; i < arraySubclasses.length; i++) {
									novoArraySubclasses[i] = arraySubclasses[i];
								}
								novoArraySubclasses[novoArraySubclasses.length - 1] = tokenSubclasse;		
								tabelaClasseParaSubclasses.put(tokenClasse, novoArraySubclasses);
							} else {
								String[] arraySubclasses = {tokenSubclasse};
								tabelaClasseParaSubclasses.put(tokenClasse, arraySubclasses);
							}
							// The key is code and class joined with no separator, so code "1" with
							// class "2X" and code "12" with class "X" share a key; the first line
							// wins.
							if (!tabelaCodigoClasseParaSubclasse.containsKey(tokenCodigoSubclasse + tokenClasse)) {
								tabelaCodigoClasseParaSubclasse.put(tokenCodigoSubclasse + tokenClasse, tokenSubclasse);
							}
						}
					}
				}
				fr.close();
				inicializouTabelas = true;
			} catch (FileNotFoundException e) {
				CSIDebug.println(e);
			} catch (IOException e) {
				CSIDebug.println(e);
			}
		}
	} 
	
	public static String obtemCodigoSubclasse(String nomeSubCl) {
		String codigoSubclasse;
		inicializaTabelas();	
		codigoSubclasse = (String) tabelaSubclasseParaCodigo.get(nomeSubCl);
		return codigoSubclasse;
	}
	
	/**
	 * A class absent from the file is reported as an outdated table rather than as an empty
	 * result.
	 */
	public static String[] obtemSubclasses(String nomeCl) throws ExcecaoTabelaSDINaoAtualizada {
		String[] subclasses = null;
		inicializaTabelas();	
		subclasses = (String[]) tabelaClasseParaSubclasses.get(nomeCl);
		if (subclasses == null) {
			throw new ExcecaoTabelaSDINaoAtualizada(TABELA_SUBCLASSES);
		}
		return subclasses;
	} 
	
	/**
	 * @return o tipo da subclasse ou null, se não localizou a 
	 * info completa na tabela de subclasses para a classe e mascara 
	 * informada. 
	 */
	public static String obtemTipoSubclassePelaMascara(String nomeDic, 
													final String nomeCl) {
		// Only dot-separated tokens starting with an uppercase letter are taken as subclass names;
		// e.g. "a.Foo.b.Bar" yields Foo and Bar, tried in that order. An empty token would fail at
		// charAt(0), but StringTokenizer does not produce empty tokens.
		StringTokenizer tokenizerNomeDic = new StringTokenizer(nomeDic, ".", false);
		String token = null;
		ArrayList nomesDeSubclasseNaMascara = new ArrayList();
		while(tokenizerNomeDic.hasMoreTokens()) {
			token = tokenizerNomeDic.nextToken().trim();
			if (Character.isUpperCase(token.charAt(0))) {
				nomesDeSubclasseNaMascara.add(token);
			}
		}
		inicializaTabelas();	
		Iterator it = nomesDeSubclasseNaMascara.iterator();
		String subclasse = null;
		// Stops at the first mask name that matches a known subclass of nomeCl by simple name.
		while (it.hasNext() && subclasse == null) {
			String nomeSubclasseNaMascara = (String) it.next();
			String[] subclasses = (String[]) tabelaClasseParaSubclasses.get(nomeCl);
			if (subclasses == null) {
				continue;
			}
			for (int i = 0; i < subclasses.length; i++) {
				if (removeNomePacote(subclasses[i]).equals(nomeSubclasseNaMascara)) {
					subclasse = subclasses[i];
					break;
				}
			}
		}
		CSIDebug.println("===> TabelaSubclasses.obtemTipoSubclassePelaMascara() ===> Tipo da subclasse = " + subclasse);
		return subclasse;
	} 

	/**
	 * @param nomeCl o nome da classe
	 * @param codigoSubCl o código da subclasse
	 * @return o texto que identifica o tipo da subclasse (é o mesmo
	 * texto retornado pelo método obtemSubclasses()), se localizou 
	 * as info na tabela de subclasses, null em caso contrário 
	 */	
	public static String obtemTipoSubclassePeloCodigo(final String nomeCl, 
													  final String codigoSubCl) {
		String codigoSubclasse;
		inicializaTabelas();
		// Same concatenated key as built in inicializaTabelas: code first, then class.
		codigoSubclasse = (String) tabelaCodigoClasseParaSubclasse.get(codigoSubCl + nomeCl);
		return codigoSubclasse;
	} 
	
	/**
	 * @param nomeClasse uma classe no formato 
	 * <code>com.fensaro.teste.MinhaClasse</code>
	 * @return o nome da classe no formato <code>MinhaClasse</code>,
	 * ou vazio se o nome informado não tiver pacote
	 */
	private static String removeNomePacote(final String nomeClasse) {
		String nomeClasseSemPacote = "";
		String token = null;
		// Delimiters are returned as tokens, so "com.fensaro.teste.MinhaClasse" gives seven tokens and
		// only "MinhaClasse" starts uppercase; a name with no dot yields a single token and so the
		// empty string.
		StringTokenizer strTokenizer = new StringTokenizer(nomeClasse, ".", true);
		if (strTokenizer.countTokens() > 1) {
			while(strTokenizer.hasMoreTokens()) {
				token = strTokenizer.nextToken();
				if (Character.isUpperCase(token.charAt(0))) {
					nomeClasseSemPacote += token;
				}
			}  
		}
		return nomeClasseSemPacote;	
	} 
	
	/**
	 * @param nomeCl o nome completo da classe abstrata
	 * @return <code>boolean</code> indicando se a classe informada
	 * tem ou não subclassificações possíveis (tipos de subclasses
	 * de uma classe abstrata)
	 */
	public static boolean temSubclasse(final String nomeCl) {
		boolean temSubclasse = false;
		inicializaTabelas();	
		// True exactly when the class appears in at least one three-field line of the file.
		String[] implementadoras = (String[]) tabelaClasseParaSubclasses.get(nomeCl);
		if (implementadoras != null) {
			temSubclasse = true;
		}
		return temSubclasse; 
	}
}
