package com.fensaro.services.gerenciadorEntradas.impl;

import com.fensaro.info.tiposGerais.IntConstantesLote;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Classe destinada a mapeados os entradas existentes de acordo com o tipo do tipos de cadastro
 * passados como constantes pelo arquivo de propriedades bancosCadastros.
 * <p> propriedades:
 * <pre> 
 * 		o bancoCadastro -> hashtable que armazena todos os registros relacionados ao entradas/arquivos
 * </pre> 	
 */
public class MapeamentoBancoCadastro {

	/**
	 * Loaded once on first lookup and shared by every instance.
	 */
	private static ResourceBundle resource;

	private static final String nomeArquivo = "bancosCadastros";
	
	private Hashtable bancoCadastro;
	
	/**
	 * Entries whose bank part equals this literal text are skipped when listing banks.
	 */
	public static final String NAO_GERA_LOTE = "null";
		
	/**
	 * Construtor default que lÍ o arquivo de Propriedades contendo a relaÁ„o de Bancos
	 * de Cadastro existentes.
	 */
	public MapeamentoBancoCadastro() {
		
		// Each cadastro type becomes a key by its Integer text, e.g. 5 maps under "5".
		Vector cadastros = IntConstantesLote.getTiposCadastro();
		String chave;
		String banco;
		
		bancoCadastro = new Hashtable();
		
		for (int i = 0; i < cadastros.size(); i++) {
			chave = ((Integer)cadastros.get(i)).toString();
			// A missing property yields an empty string, which the ";" parsing below cannot
			// handle.
			banco = buscaConstante(chave);
			bancoCadastro.put(chave,banco);
		}		
	}
	
	/**
	 * Busca no arquivo de propriedades a constante referente ao tipo de cadastro informado.
	 * Retorna vazio se a constante n„o existir.
	 */
	private String buscaConstante(String cons) {
		// Stays empty when the bundle or key is missing; the error is only printed.
		String cte = "";
		try{
			if (resource==null){
				resource = ResourceBundle.getBundle(nomeArquivo);
			}
			cte = resource.getString(cons);
		}
		catch(MissingResourceException erro){
			erro.printStackTrace();	
		}
		return cte;
	}

	/**
	 * M√©todo que busca e retorna o nome do Banco de Entradas a partir do tipo de cadastro,
	 * valor recebido via par√¢metro. 
	 * 
	 * @param cadastro um cÛdigo/tipo de cadastro. 
	 * @return String com o nome do banco de entradas.  
	 */	
	public String getBanco(String cadastro) {
		// Values are "bank;description". A missing key gives null, and a value without ";" makes
		// indexOf -1, so substring throws.
		String banco = (String)getBancoCadastro().get(cadastro);
		// Only the part before the first ";" is the bank name, e.g. "Comercial;Loja" gives
		// "Comercial".
		int indice = banco.indexOf(";");
		return(banco.substring(0,indice));		
	}
	
	/**
	 * @return Hashtable as bancoCadastro.
	 */
	public Hashtable getBancoCadastro() {
		return bancoCadastro;
	}

	/**
	 * Retorna um descricao de acordo com o nome do banco informado  
	 * @param banco
	 * @return descricao
	 */
	public String getBancoDescricao(String banco) {
		String result = null;
		Enumeration enumeration = getBancoCadastro().elements();
		while (enumeration.hasMoreElements()) {
			String str = (String)enumeration.nextElement();
			int indice = str.indexOf(";");
			if (str.substring(0,indice).equals(banco)) {
				result = str.substring(indice+1,str.length());
				break;
			}
		}
		return result;
	}

	/**
	 * M√©todo que retorna o vetor <code>Vector</code> com todos os nomes de bancos de entrada. 
	 * 
	 * @return Vector com os nomes de todos os bancos. 
	 */
	public Vector getBancos() {
		Vector bancos = new Vector();
		Enumeration enumeration = getBancoCadastro().elements();
		while (enumeration.hasMoreElements()) {
			String str = (String)enumeration.nextElement();
			int indice = str.indexOf(";");
			String banco = str.substring(0,indice);
			// Removes duplicates, since many cadastro types may share one bank.
			if ((bancos != null) && (!banco.equals(NAO_GERA_LOTE)) && (!bancos.contains(banco))) {
				bancos.add(str.substring(0,indice));
			}
		}
		return bancos;
	}

	
	
	public static void main(String[] args) {
		
		MapeamentoBancoCadastro x = new MapeamentoBancoCadastro();
		
		System.out.println("-->" + x.getBancoCadastro().get("5"));
		
		System.out.println("-->" + x.getBancoDescricao("Comercial"));
		
		System.out.println("-->");
		
		String str;
		Vector teste = x.getBancos();
		for (int i = 0; i < teste.size(); i++) {
			str = (String)teste.elementAt(i); 
			System.out.println("-->" + str);
		} 
	}
		
}
