package com.fensaro.util;

import java.io.File;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComboBox;

public class Utilitarios {
    
  /**
   * List keys in the bundle look like NAME_TAMANHO and NAME_1..NAME_n.
   */
  private static final String SUFIXO_TAMANHO_LISTA = "TAMANHO";
  
  private static final String SEPARADOR_SUFIXO_LISTA = "_";

  private static final String TEMPLATE_STRING_TEMPO = "$1:$2:$3";

  private static final int MILISSEGUNDOS_NUM_SEGUNDO = 1000;
  
  private static final int SEGUNDOS_NUMA_HORA = 3600;
  
  private static final int SEGUNDOS_NUM_MINUTO = 60;
  
  private static final int NUMERO_DIGITOS_HORARIO = 2;

	public static long tempoDecorridoSegundos(long marcador) {
		// Integer division truncates, e.g. 1999 ms elapsed gives 1.
		return (System.currentTimeMillis() - marcador) / 1000;
	}

	public static long tempoDecorridoMilisegundos(long marcador) {
		return System.currentTimeMillis() - marcador;
	}

	public static String obterNomeSimplesClasse(Class c) {
		String nomeCompleto = c.getName();
		int pos = nomeCompleto.lastIndexOf('.');
		// Returns the name after the last dot; with no dot, or a trailing dot, the full name is
		// returned.
		if ((pos >= 0) && (pos + 1 < nomeCompleto.length())) {
			return nomeCompleto.substring(pos + 1);
		} 
		return nomeCompleto;
	}

	public static String obterNomeSimplesClasse(Object o) {
		return obterNomeSimplesClasse(o.getClass());
	}

    /**
     * Obtem uma lista de strings de um arquivo de propriedades, exemplo <code>ParametrosGerais</code>.
     * O tamanho da lista fica na chave <nomeLista>_TAMANHO e cada elemento na chave <nomeLista>_<indice>.
     * @param nomeBundle nome do arquivo de propriedades
     * @param nomeLista nome desejado da lista
     * @return vetor de strings
     */
    public static Vector getListaEmResourceBundle(String nomeBundle, 
                                                  String nomeLista) {
        Vector lista = new Vector();
        
        ResourceBundle bundle = ResourceBundle.getBundle(nomeBundle);
        String chaveTamanho = nomeLista + SEPARADOR_SUFIXO_LISTA + SUFIXO_TAMANHO_LISTA;
        String stringTamanho = bundle.getString(chaveTamanho);
        // Elements are read from index 1 to tamanho inclusive; any missing key throws
        // MissingResourceException.
        int tamanho = Integer.parseInt(stringTamanho);                            
        for (int indice = 1; indice <= tamanho; indice++) {
            String chaveElemento = nomeLista + SEPARADOR_SUFIXO_LISTA + indice;
            String elemento = bundle.getString(chaveElemento);
            lista.add(elemento);
        } // for
        
        return lista;
    } // getListaEmResourceBundle
    
    /**
     * Efetua o tokenizing em uma lista de strings (tuplas)
     * cada tupla deve ter um número de tokens constante 
     * e igual a uma quantidade passada
     */
    public static String[][] tokenizeLista(Vector lista, 
                                           int numeroDeTokens, 
                                           String separador) {
        // Result is transposed: arrays[token][tuple], e.g. ["a,b","c,d"] with 2 tokens gives
        // [["a","c"],["b","d"]].
        int numeroTuplas = lista.size();
        String[][] arrays = new String[numeroDeTokens][];
        for (int indiceArray = 0; indiceArray < numeroDeTokens; indiceArray++) 
            arrays[indiceArray] = new String[numeroTuplas];

        for (int indiceTupla = 0; indiceTupla < numeroTuplas; indiceTupla++) {
            String tupla = (String) lista.get(indiceTupla);
            StringTokenizer tokenizer = new StringTokenizer(tupla, separador);
            for (int indiceArray = 0; indiceArray < numeroDeTokens; indiceArray++) {
                // A tuple with fewer tokens than numeroDeTokens throws NoSuchElementException;
                // extra tokens are ignored.
                String token = tokenizer.nextToken();
                arrays[indiceArray][indiceTupla] = token.trim();
            } // for
        } // for
        
        return arrays;
    } // tokenizeLista        

	/**
	 * Constroi um HashMap a partir de um vetor de chaves e outro vetor
	 * de valores, cada ítem do vetor de chaves tem o seu correspondente no
	 * vetor de valores. Os tamanhos dos vetores devem ser compatíveis.
	 * @param chaves vetor de Objetos referentes às chaves
	 * @param valores vetor de Objetos referente aos valores
	 * @return HashMap gerado
	 */
    public static HashMap constroiHashMap(Object[] chaves, Object[] valores) {
        
        HashMap map = new HashMap();
        
        // Iterates over the keys; valores shorter than chaves throws
        // ArrayIndexOutOfBoundsException, and duplicate keys keep the last value.
        for (int i = 0; i < chaves.length; i++) {
            map.put(chaves[i], valores[i]);    
        } // for
        return map;
    } // constroiHashMap
    
    /**
     * Retorna uma lista com os tokens contidos na String passada
     * @param string a string a ser quebrada
     * @param separador um DELIMETRO - string na qual cada caractere é um token
     * @return os tokens contidos na string em uma lista
     */
    public static List quebrarLinhaEmTokens(String string, 
                                            String separador) {
                                                
        LinkedList tokens = new LinkedList();

        // Each character of separador is a delimiter, and empty tokens between adjacent delimiters
        // are dropped.
        StringTokenizer tokenizer = new StringTokenizer(string, separador);

        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            tokens.add(token);
        } // while

        return tokens;
    } // quebrarLinhaEmTokens
        
    /** método para TESTE */
    public static void main(String[] args) {
        Vector lista = getListaEmResourceBundle("ParametrosGerais", "MAPEAMENTO_PROCEDURES");
        String[][] arrays = tokenizeLista(lista, 2, ",");
        String[] chaves = arrays[0];
        String[] valores = arrays[1];
        HashMap map = constroiHashMap(chaves, valores);
        // teste
        String chave1 = "Importação produto fornecedor (tab. intgr.)";
        String valor1 = (String)map.get(chave1);
        System.out.println(valor1);
        // teste
        String chave2 = "Importação garantia complementar (tab. integr.)";
        String valor2 = (String)map.get(chave2);
        System.out.println(valor2);

        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            System.out.println("" + entry.getKey() + " " + entry.getValue());
        }
    } // main

	/**
	 * Seleciona um ítem em um JComboBox.
	 * @param combo JComboBox no qual o item será selecionado
	 * @param item Objeto a ser selecionado
	 */
	public static void selecionaItem(JComboBox combo, Object item) {
		int indiceItem = 0;
		boolean achou = false;
		// Uses equals on the combo item, so a null entry in the combo throws; if nothing matches
		// the selection is left unchanged.
		while ((achou == false) && (indiceItem < combo.getItemCount())) {
			Object itemCombo = combo.getItemAt(indiceItem);
			if (itemCombo.equals(item)) {
				achou = true;
			} else {
				indiceItem++;
			} // if else
		} // while
		if (achou) {
			combo.setSelectedIndex(indiceItem);
		} // if
	} // selecionaItem

	/**
	 * Realiza a substituição de um token de uma string pelo valor de uma outra string.
	 * @param string a string original
	 * @param token o token a ser substituido
	 * @param valor o valor para o qual o token deve ser substituido
	 */
	private static String substituirToken(String string, 
										  String token, 
										  String valor) {
		String stringComSubstituicao = new String(string);
		int novoIndice = string.indexOf(token);
		while (novoIndice >= 0) {
			int indiceToken = novoIndice;
			String parteAnterior = stringComSubstituicao.substring(0, indiceToken);
			String partePosterior = stringComSubstituicao.substring(indiceToken + token.length());
			stringComSubstituicao = parteAnterior + valor + partePosterior;
			// Searching resumes after the inserted value so a value containing the token is not
			// replaced again.
			int posicaoAposSubstituicao = indiceToken + valor.length();
			novoIndice = stringComSubstituicao.indexOf(token, posicaoAposSubstituicao);
		} // while
		return stringComSubstituicao;
	} // substituirToken

	/**
	 * Processa uma string de acordo com o template fornecido. Template deve 
	 * incluir tokens $1, $2, ... na ocasião em que valores devem ser 
	 * substituídos. O array deve ter valores na mesma ordem dos tokens. 
	 * @param template a string template
	 * @param valores o array de valores de substituição dos tokens 
	 * @return a string processada
	 */
	public static String produzirString(String template, String[] valores) {
		String mensagem = new String(template);
		// Tokens are replaced in order $1, $2, ...; with 10 or more values, replacing $1 also hits
		// the prefix of $10.
		for (int indice = 0; indice < valores.length; indice++) {
			String token = "$" + (indice + 1);
			mensagem = substituirToken(mensagem, token, valores[indice]);
		} // for
		return mensagem;
	} // produzirString

	/**
	 * Converte uma lista de Strings em um array de Strings
	 * @param lista a lista de Strings a ser convertida
	 * @return o array de Strings convertido
	 */
	public static String[] converteListaStringsEmArray(List lista) {
		int tamanhoLista = lista.size();
		String[] array = new String[tamanhoLista];
		Iterator iterator = lista.iterator();
		int indice = 0;
		while (iterator.hasNext()) {
			String string = (String)iterator.next();
			array[indice] = string;
			indice++;
		} // while
		return array;
	} // converteListaStringsEmArray

	/**
	 * Cria o nome completo do arquivo com o separador correto entre as 
	 * partes do nome. O separador é obtido através da propriedade do sistema.
	 * @param nomeArquivo o nome do arquivo
	 * @param diretorio o diretorio onde se encontra o arquivo e separado por \ ou / e com \ ou / no final
	 * @return nome completo do arquivo no formato <diretorio><separador><nome>
	 */
	public static String produzirNomeArquivo(String nomeArquivo, String diretorio) {
		String separador = System.getProperty("file.separator");
		int tamanhoDiretorio = diretorio.length();
		// An empty directory throws StringIndexOutOfBoundsException; only the exact system
		// separator counts as already present.
		String ultimoChar = "" + diretorio.charAt(tamanhoDiretorio - 1);
		if (!ultimoChar.equals(separador)) {
			diretorio += separador;
		} // if
		String nomeComDiretorio = diretorio + nomeArquivo;
		return nomeComDiretorio;
	} // produzirNomeArquivo

	/**
	 * Gera um string contendo o tempo em horas, minutos e segundos.
	 * O formato do tempo gerado é '<horas>:<minuros>:<segundos>'
	 * @param tempo o tempo em milisegundos
	 * @return o string formatado com o tempo gerado
	 */
	public static String gerarStringTempo(long tempo) {
		long tempoEmSegundos = tempo / MILISSEGUNDOS_NUM_SEGUNDO;
		long segundosRestantes = 0;
		long horas = tempoEmSegundos / SEGUNDOS_NUMA_HORA;
		// Hours are not capped at 24, e.g. 90061000 ms gives "25:01:01".
		segundosRestantes = tempoEmSegundos % SEGUNDOS_NUMA_HORA;
		long minutos = segundosRestantes / SEGUNDOS_NUM_MINUTO;
		// Taking seconds modulo a minute from the full total gives the same result as from the
		// remainder.
		segundosRestantes = tempoEmSegundos % SEGUNDOS_NUM_MINUTO;
		long segundos = segundosRestantes;
		// Uses the default locale's format, so grouping separators may appear in hours of 1000 or
		// more.
		NumberFormat formatter = NumberFormat.getInstance();
		formatter.setMinimumIntegerDigits(NUMERO_DIGITOS_HORARIO);
		String horasString = formatter.format(horas);
		String minutosString = formatter.format(minutos);
		String segundosString = formatter.format(segundos);
		String stringTempo = produzirString(TEMPLATE_STRING_TEMPO, 
											new String[] {horasString, 
														  minutosString, 
														  segundosString});
		return stringTempo;
	} // gerarStringTempo
		
	public static void criarDiretorio(String nomeDiretorio) {
		File diretorio = new File(nomeDiretorio);
		if (diretorio.exists() == false) {
			diretorio.mkdirs();
		} // if
	} // criarDiretorio

	public static int contarOcorrenciasToken(String stringAlvo,
											 String token) {
		int numeroTokens = 0;
		if (stringAlvo == null || token == null) return numeroTokens;
		int indiceUltimoToken = 0;
		while (true) {
			// Search resumes one character past each match, so overlapping matches count, e.g.
			// "aa" in "aaa" gives 2.
			int indiceToken = stringAlvo.indexOf(token, indiceUltimoToken);
			if (indiceToken < 0) {
				return numeroTokens;
			} else {
				indiceUltimoToken = indiceToken + 1;
				numeroTokens++;
			} // if else
		} // while
	} // contarOcorrenciasToken

	public static String formatarChaveIdSessao(String idSessao, String ip) {
		
		String ipAux="";
		String idSessaoAux="";
		
		if (ip != null){
			ipAux = ip.replaceAll("\\D", "");
		}
		
		if (idSessao != null){
			idSessaoAux = idSessao;
		}
				
		return idSessaoAux+ipAux;
	}
	
	/**
	 * Case-insensitive match against the 27 listed codes; a null uf throws NullPointerException.
	 */
	public static boolean validaUF (String uf) {
		if ((uf.equalsIgnoreCase("AC")) ||
			(uf.equalsIgnoreCase("AL")) ||
			(uf.equalsIgnoreCase("AP")) ||
			(uf.equalsIgnoreCase("AM")) ||
			(uf.equalsIgnoreCase("BA")) ||
			(uf.equalsIgnoreCase("CE")) ||
			(uf.equalsIgnoreCase("DF")) ||
			(uf.equalsIgnoreCase("ES")) ||
			(uf.equalsIgnoreCase("GO")) ||
			(uf.equalsIgnoreCase("MA")) ||
			(uf.equalsIgnoreCase("MT")) ||
			(uf.equalsIgnoreCase("MS")) ||
			(uf.equalsIgnoreCase("MG")) ||
			(uf.equalsIgnoreCase("PA")) ||
			(uf.equalsIgnoreCase("PB")) ||
			(uf.equalsIgnoreCase("PR")) ||
			(uf.equalsIgnoreCase("PE")) ||
			(uf.equalsIgnoreCase("PI")) ||
			(uf.equalsIgnoreCase("RJ")) ||
			(uf.equalsIgnoreCase("RN")) ||
			(uf.equalsIgnoreCase("RS")) ||
			(uf.equalsIgnoreCase("RO")) ||
			(uf.equalsIgnoreCase("RR")) ||
			(uf.equalsIgnoreCase("SC")) ||
			(uf.equalsIgnoreCase("SP")) || 
			(uf.equalsIgnoreCase("SE")) ||
		    (uf.equalsIgnoreCase("TO")))
			return true;
		else
			return false;
	}
	
}
