package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Classe que encapsula as constantes de configuração dos 
 * parâmetros do relatório de saldo financeiro.
 */
public class ParametrosRelatorioSaldoFinanceiro {

	/**
	 * Loaded on first use by any accessor and then reused for the life of the class.
	 */
	private static ConstantesConfiguracao parametrosRelatorio = null;
	private static final String NOMEARQUIVO = "parametrosRelatorioSaldoFinanceiro";
	private static final String LIST_SEP  = ",";    
	private static final String PAIR_SEP = "->";
	
	// Prefixo das constantes de formas de recebimento.
	public static final String FORMA_RECEBIMENTO_PREFIX = "FORMA_RECEBIMENTO_";

	// Construtor privado: a classe possui apenas membros estaticos
	private ParametrosRelatorioSaldoFinanceiro() {}

	/**
	 * Retorna <tt>true</tt> se a constante existe.
	 * 
	 * @param codigo    código que identifica info de configuração DE PARAMETROS
	 * @return <tt>true</tt>             se a constante existe
	 */
	public static boolean existeConstante(String codigo) {
		// Lazy load: the first call reads the bundle; if it cannot be loaded, ErroP2k is thrown
		// instead of a null result.
		if (parametrosRelatorio == null) {
			inicializaConstantes();
		}
		return parametrosRelatorio.existeConstante(codigo);
	}

	/**
	 * Retorna o objeto <tt>Constante</tt> associado ao código especificado.
	 * 
	 * @param codigo    código que identifica info de configuração DE PARAMETROS
	 * @return o objeto <tt>Constante</tt> associado ao código especificado
	 */
	public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
		if (parametrosRelatorio == null) {
			inicializaConstantes();
		}
		return parametrosRelatorio.getConstante(codigo);
	}

	/**
	 * Retorna um array de objetos do tipo <tt>Constante</tt> contendo informações referentes
	 * às constantes de configuração DE PARAMETROS disponíveis neste arquivo de configuração.
	 * 
	 *  @return um array de objetos do tipo <tt>Constante</tt> 
	 */
	public static Constante[] getConstantes() {
		if (parametrosRelatorio == null) {
			inicializaConstantes();
		}
		return parametrosRelatorio.getConstantes();
	}

	/**
	 * Retorna a descrição associada ao código especificado.
	 * 
	 * @param codigo   código que identifica info de configuração DE PARAMETROS
	 * @return a descrição associada ao código especificado.
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
		if (parametrosRelatorio == null) {
			inicializaConstantes();
		}
		return parametrosRelatorio.getDescricao(codigo);
	}
	
	/**
	 * Retorna a descrição associada ao código especificado como uma lista
	 * de itens separados por <code>LIST_SEP</code>, ignorando itens vazios.
	 * 
	 * @param codigo   código que identifica info de configuração DE PARAMETROS
	 * @return lista com os itens da descrição
	 * @throws ExcecaoObjetoInexistente se o código não existir
	 */
	public static List getLista(String codigo) throws ExcecaoObjetoInexistente {
		// Throws ExcecaoObjetoInexistente for an unknown code before any splitting is done.
		String strList = getDescricao(codigo);
		// StringTokenizer already skips empty runs between commas, so "a,,b" gives two tokens.
		StringTokenizer strToken = new StringTokenizer(strList, LIST_SEP);
		List list = new ArrayList(strToken.countTokens());
		while (strToken.hasMoreTokens()) {
			String token = strToken.nextToken().trim();    	
			// Also drops items made only of spaces, which trim turns into empty strings.
			if (token.length()>0) {
				list.add(token);	
			}    		
		}    	
		return list;
	}
	
	/**
	 * Reads the code as a comma list of "chave->valor" items. See parseMap for the expected
	 * format.
	 */
	public static Map getMapeamento(String codigo) throws ExcecaoObjetoInexistente {
		return parseMap(getLista(codigo));
	}
	
	/**
	 * Inicializa o conjunto de informações de configuração DE parametros associado a este arquivo.
	 */
	private static void inicializaConstantes() {
		try {
			// Failure to open the bundle is rethrown as unchecked ErroP2k. The field stays null,
			// so the next call tries again.
			parametrosRelatorio = new ConstantesConfiguracao(NOMEARQUIVO);
		} catch (Exception e) {
			throw new ErroP2k("Resource bundle nao encontrado");
		}
	}
    
    // Converte itens "chave->valor" em um mapa; chave e valor vem envoltos
    // por um caractere delimitador de cada lado, que e descartado.
    private static Map parseMap(List list) {
    	Map map = new HashMap();
    	// Consumes the list passed in. Callers get a new list from getLista, so nothing shared is
    	// emptied.
    	while (!list.isEmpty()) {
    		String item = (String)list.remove(0);
    		// The shortest accepted item is one delimited character on each side of "->". For
    		// example "'a'->'b'" has 8 characters.
    		if (item.length() >= ( (3 + PAIR_SEP.length()) + 3)) {
				int idx = item.indexOf(PAIR_SEP);
				String key = ""; 
				// For "'a'->'b'", idx is 3 and the key is the text between positions 1 and 2, "a".
				// If the separator comes before position 3, the key stays empty and the item is
				// dropped.
				if (idx>=3) { key = item.substring(1, idx-1).trim(); }
				String value = null;
				// The value needs at least one character plus its two delimiters after "->". For
				// "'a'->'b'", 5 <= 5 holds and the value is "b".
				if (idx+PAIR_SEP.length() <= item.length()-3) {
					value = item.substring(idx+PAIR_SEP.length()+1);
					value = value.substring(0, value.length()-1).trim();
				}
	    		// Items with an empty key or no value are skipped. A repeated key keeps the last
	    		// value.
	    		if (key.length()>0 && value!=null) {
	    			map.put(key, value);
	    		}
			}
    	} 
    	return map;
    }


}
