package com.fensaro.components.sdi.mapeamento;

import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Carrega o arquivo de properties relativo a Tabela de Invariantes
 * e disponibiliza métodos estáticos de consulta desse arquivo.
 * Tabela de Invariantes = mapeamento que associa um atributo de uma
 * classe a um ou mais tipos de IDVs que podem assumir como conteúdo.
 */
public class TabelaInvariantes {
	/**
	 * The file name is resolved against the process working directory, not the classpath, so it
	 * must be present where the program is started.
	 */
	private static final String TABELA_SUBCLASSES = "tabelaInvariantes.properties";
	
	private TabelaInvariantes() {
	}
	
	/**
	 * Rereads the whole file on every call; returns every third column whose line matches both
	 * class and attribute, in file order, or an empty array when none match.
	 */
	public static String[] obtemSubclasses(String nomeCl, String nomeAtrib) {
		String tokenNomeAtributo = null;
		String tokenClasse = null;
		String tokenSubclasse = null;
		String[] subclasses = new String[0];
		ArrayList listaSubclasses = new ArrayList();
		try {
			FileReader fr = new FileReader(TABELA_SUBCLASSES);
			BufferedReader br = new BufferedReader(fr);
			String linha = null;
			while ((linha = br.readLine()) != null) {
				//Linhas em branco ou começando com // nao sao consideradas
				if (!linha.trim().equals("") && 
					!linha.trim().startsWith("//")) {
					StringTokenizer strToken = new StringTokenizer(linha, ",", false);
					// Lines without exactly three comma-separated fields are skipped without
					// notice; the first field is the attribute and the second the class.
					if (strToken.countTokens() == 3) {
						tokenNomeAtributo = strToken.nextToken().trim();
						tokenClasse = strToken.nextToken().trim();
						tokenSubclasse = strToken.nextToken().trim();
						if (tokenClasse.equals(nomeCl) && tokenNomeAtributo.equals(nomeAtrib)) {
							listaSubclasses.add(tokenSubclasse);
							CSIDebug.println("===> TabelaInvariantes.obtemSubclasses() ===> " + tokenSubclasse);
						}
					}
				}
			}
			fr.close();
		} catch (FileNotFoundException e) {
			CSIDebug.println("EXCECAO!!! Arquivo nao encontrado: " + TABELA_SUBCLASSES); 
			// A missing table ends the whole process with exit status 0, so the caller never gets
			// a return value.
			System.exit(0);
		} catch (IOException e) {
			// A read error mid-file is only logged, and whatever matched before it is still
			// returned.
			CSIDebug.println(e);
		}
		if (listaSubclasses.size() > 0) {
			subclasses = new String[listaSubclasses.size()];
			listaSubclasses.toArray(subclasses);
		}
		return subclasses;
	} 
	
	/**
	 * Reads the same file as obtemSubclasses but only checks whether any matching line exists,
	 * stopping at the first one.
	 */
	public static boolean temSubclasse(String nomeCl, String nomeAtrib) {
		String tokenNomeAtributo = null;
		String tokenClasse = null;
		boolean temSubclasse = false;		
		try {
			FileReader fr = new FileReader(TABELA_SUBCLASSES);
			BufferedReader br = new BufferedReader(fr);
			String linha = null;
			while ((linha = br.readLine()) != null) {
				//Linhas em branco ou começando com // nao sao consideradas
				if (linha.trim().equals("") || 
					linha.trim().startsWith("//")) {
					continue;
				}
				StringTokenizer strToken = new StringTokenizer(linha, ",", false);
				if (strToken.countTokens() == 3) {
					tokenNomeAtributo = strToken.nextToken().trim();
					tokenClasse = strToken.nextToken().trim();
					if (tokenClasse.equals(nomeCl) && 
						tokenNomeAtributo.equals(nomeAtrib)) {
						CSIDebug.println("===> TabelaInvariantes.temSubclasse() ===> Tem subclasse!!!");
						temSubclasse = true;
						break;
					}
				}
			}			
			fr.close();
		} catch (FileNotFoundException e) {
			// Unlike obtemSubclasses, a missing file here just logs and yields false.
			CSIDebug.println(e);
		} catch (IOException e) {
			CSIDebug.println(e);
		}
		return temSubclasse;
	}
}
