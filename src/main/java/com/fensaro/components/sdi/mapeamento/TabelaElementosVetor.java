/*
 * Maps an attribute and class pair to the type name of a vector's elements, read from a
 * comma-separated properties file opened relative to the working directory.
 * obtemTipoElementosVetor loads the table on first use and throws when the pair has no entry.
 */
package com.fensaro.components.sdi.mapeamento;

import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;

public class TabelaElementosVetor {

	private TabelaElementosVetor() {}
	private static boolean inicializouTabela = false;

	public static final String TABELA_ELEMENTOS_VETOR = "tabelaElementosVetor.properties";

	private static HashMap tabelaElementosVetor = new HashMap();

	private static void inicializaTabela() {
		if (!inicializouTabela) {
			try {
				String tokenAtributo = null;
				String tokenClasse = null;
				String tokenElemento = null;								
			
				FileReader fr = new FileReader(TABELA_ELEMENTOS_VETOR);			
				BufferedReader br = new BufferedReader(fr);
				String s;
				while ((s = br.readLine()) != null) {
					// Blank lines and lines starting with "//" are skipped; other lines need
					// exactly three comma-separated fields or they are ignored.
					if (!(s.trim()).equals("") && !(s.trim()).startsWith("//")) {
						StringTokenizer strToken = new StringTokenizer(s, ",", false);
						if(strToken.countTokens()==3){
							tokenAtributo = strToken.nextToken().trim();
							tokenClasse = strToken.nextToken().trim();
							tokenElemento = strToken.nextToken().trim();
							// The key joins attribute and class with no separator, so attribute
							// "itens" with class "Pedido" gives "itensPedido"; the first line for
							// a key is kept and later ones are dropped.
							if(!tabelaElementosVetor.containsKey(tokenAtributo+tokenClasse)){					
								tabelaElementosVetor.put(tokenAtributo+tokenClasse,tokenElemento);
							}
						}
					}
				}

				fr.close();

				// The flag is set only after a full read, so a missing or unreadable file is tried
				// again on the next lookup.
				inicializouTabela = true;			

			} catch (FileNotFoundException e) {
				CSIDebug.println(e);				
			} catch (IOException e) {
				CSIDebug.println(e);				
			}  
		}
	}
	
	/**
	 * obtemTipoElementosVetor
	 * @param nomeAtributo
	 * @param nomeClasse
	 * @return String
	 * @throws ExcecaoTabelaSDINaoAtualizada
	 */
	public static String obtemTipoElementosVetor(String nomeAtributo, String nomeClasse) throws ExcecaoTabelaSDINaoAtualizada {
		inicializaTabela();
		String elementoVetor = (String)tabelaElementosVetor.get(nomeAtributo+nomeClasse);
		
		if (elementoVetor == null) {
			throw new ExcecaoTabelaSDINaoAtualizada(TABELA_ELEMENTOS_VETOR);
		}
		
		return elementoVetor;
	}
	
}
