/*
 * Loads, for each cadastro type listed by IntConstantesLote.getTiposCadastro(), a
 * "bank;description" entry from the bancosCadastros bundle into a shared static table keyed by the
 * type's decimal string. The static getters split those values at the first ";" to return a bank
 * code, a bank's description, or the distinct bank codes. The constructor must run before any
 * getter, since the table stays null until then.
 */
package com.fensaro.info.constantes;

import com.fensaro.info.tiposGerais.IntConstantesLote;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public class MapeamentoBancoCadastro {

	private static ResourceBundle resource;
	private static final String nomeArquivo = "bancosCadastros";
	private static Hashtable bancoCadastro;
	/**
	 * Bank code written as the literal text "null" in the bundle; getBancos and
	 * getBancosTransmissiveis leave it out.
	 */
	public static final String NAO_GERA_LOTE = "null";

	/**
	 * Carrega, para cada tipo de cadastro, o banco associado no arquivo de mapeamento
	 */
	
	public MapeamentoBancoCadastro() {
		Vector cadastros = IntConstantesLote.getTiposCadastro();
		// Each construction replaces the table shared by all static getters.
		bancoCadastro    = new Hashtable();
		
		for (int i = 0; i < cadastros.size(); i++) {
			
			String chave = ((Integer)cadastros.get(i)).toString();
			String banco  = buscaConstante(chave);
			
			bancoCadastro.put(chave,banco);
		}
	}
	
	/**
	 * Procura descrição a partir de um código
	 */	
	private static String buscaConstante(String cons) {
		String cte="";
		
		try{
			// The bundle is loaded once, on first use, and then reused.
			if(resource == null){
				resource = ResourceBundle.getBundle(nomeArquivo);
			}
			cte = resource.getString(cons);
		}
		catch (MissingResourceException erro){
			// A missing key leaves cte as "", which is what gets stored for that type.
			erro.printStackTrace();
		}
		return cte;
	}

	/**
	 * Retorna o código do Banco
	 */
	public static String getBanco(String cadastro) {

		String banco = (String)getBancoCadastro().get(cadastro);
		// Each value must contain ";". For "001;Comercial", indice is 3 and the result is "001".
		int indice = banco.indexOf(";");
		return banco.substring(0,indice);
		
	}
	
	public static Hashtable getBancoCadastro() {
		return bancoCadastro;
	}
	
	public static String getBancoDescricao(String banco) {
		
		String result = null;

		/**
		 * Percorre a tabela à procura da descrição do banco
		 */
		Enumeration enumeration = getBancoCadastro().elements();
		while(enumeration.hasMoreElements()) {
			String str = (String)enumeration.nextElement();
			int indice = str.indexOf(";");
			if (str.substring(0,indice).equals(banco)) {
				// Returns the text after the first ";", e.g. "Comercial". Null means no entry has
				// that bank code.
				result = str.substring(indice+1,str.length());
				break;
			}
		}
		
		return result;
	}	

	/**
	 * Retorna os bancos envolvidos
	 */	
	public static Vector getBancos() {
		Vector bancos = new Vector();

		Enumeration enumeration = getBancoCadastro().elements();
		while(enumeration.hasMoreElements()) {
			String str = (String)enumeration.nextElement();
			int indice = str.indexOf(";");
			String banco = str.substring(0,indice);
			if (bancos != null && !banco.equals(NAO_GERA_LOTE)) {
				// Removes duplicate codes, keeping the first one seen in the Hashtable's
				// enumeration order, which is unspecified.
				if (!bancos.contains(banco)) {
					bancos.add(banco);
				}
			}
		}		
		return bancos;
	}

	public static String[] getBancosTransmissiveis() {
		Vector bancos = new Vector();
		String[] result = null;

		Enumeration enumeration = getBancoCadastro().elements();
		while(enumeration.hasMoreElements()) {
			String str = (String)enumeration.nextElement();
			int indice = str.indexOf(";");
			String banco = str.substring(0,indice);
			if (bancos != null && !banco.equals(NAO_GERA_LOTE)) {
				if (!bancos.contains(banco)) {
					bancos.add(banco);
				}
			}
		}
		
		// Same filtering as getBancos, copied into an array.
		result = new String[bancos.size()];
		for (int i=0; i<bancos.size(); i++) {
			result[i] = (String) bancos.get(i);
		}
		
		return result;
	}
	public static void main(String[] args) {
		MapeamentoBancoCadastro mapa = new MapeamentoBancoCadastro();
		System.out.println("-->"+mapa.getBancoCadastro().get("5"));
		System.out.println("-->"+mapa.getBancoDescricao("Comercial"));
		System.out.println("-->");
		Vector teste = mapa.getBancos();
		for (int i = 0; i < teste.size(); i++) {
			String str = (String)teste.elementAt(i);
			System.out.println("-->"+str);
		}
	}
}
