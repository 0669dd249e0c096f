package com.fensaro.util.scriptInterpreter;

import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.util.CSIDebug;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Vector;

/**
 * All interpreter state below is static, so every instance and every call to processarScript
 * shares the same line counter, output stream, ten internal variables and dictionary fields.
 */
public final class InterpretadorScriptCSI implements IntInterpretadorScript {
	private static final byte TOKEN_IF   = 0;
	private static final byte TOKEN_ELSE = 1;
	private static final byte TOKEN_ENDIF= 2;
	private static final byte TOKEN_FOR  = 3;
	private static final byte TOKEN_ENDFOR=4;
	private static final byte TOKEN_DATA = 5;
	private static final byte TOKEN_REM  = 6;
	private static final byte TOKEN_FILE = 7;
	private static final byte TOKEN_TEXT = 8;
	
	/* Variavel que armazena o numero de linhas do arquivo, 
	 * sendo necessario para msgs de erro.
	 */
	private static int numLinha = 0;
	
	/* Variavel que sera utilizada para escrita da saida interpretada */
	private static OutputStream saida;
	
	/* Vetor de variaveis internas */
	private static int[] varInterna = new int[10];
	
	/* Conjunto de campos do dicionario */
	private static ConjuntoCampo campos;

	/**
	 * One parsed directive of the form %NAME% plus what follows on its line. The offset and line
	 * number let a FOR loop seek back to its first body token on each iteration.
	 */
	private static class Token {
		/* Tipo do token (TOKEN_IF ... TOKEN_TEXT) */
		private int tipoToken;
		/* Argumentos da instrucao */
		private String argumentos;
		/* Offset do byte inicial no arquivo */
		private long offset;
		/* Numero da linha correspondente no arquivo */
		private int numeroLinha;
		
		public Token(int tipoToken, String argumentos, long offset, int numeroLinha) {
			this.tipoToken = tipoToken;
			this.argumentos = argumentos;
			this.offset = offset;
			this.numeroLinha = numeroLinha;
		}
		
		public int getTipoToken() {
			return this.tipoToken;
		}
		public String getArgumentos() {
			return this.argumentos;
		}
		public long getOffset() {
			return this.offset;
		}
		public int getNumeroLinha() {
			return this.numeroLinha;
		}
	}
	
	/** Funcao que recebe um token do tipo FOR e retorna um vetor de Strings
	 *  correspondente aos parametros do for. <br>
	 *  Ex.: FOR (#0=0;#0<TOT_ITENS;#0++) deve retornar ("#0=0","#0<TOT_ITENS","#0++")
	 *  @param tokfor - Token de FOR.
	 *  @return Um vetor de strings com 3 posicoes.
	 *  @exception ExcecaoInterpretadorScript em caso de erro no arquivo-fonte.
	 */
	private static String[] interpretaFOR(Token tokfor) throws ExcecaoInterpretadorScript {
		// Splits "(init;cond;step)" on the first two ';' and the last ')'. For "FOR
		// (#0=0;#0<3;#0++)" this yields "#0=0", "#0<3" and "#0++".
		String tok = tokfor.getArgumentos();
		int i = tok.indexOf('(');
		if (i == -1) {
			throw new ExcecaoInterpretadorScript("Delimitador do FOR nao encontrado",numLinha+1);
		}
		int posSep = tok.indexOf(";");
		if (posSep == -1) {
			throw new ExcecaoInterpretadorScript("Separador ';' do FOR nao encontrado",numLinha+1);
		}
		String atribIni = tok.substring(i+1, posSep);
		/* Atualiza a string tok para o proximo separador ';' */
		tok = tok.substring(posSep+1);
		posSep = tok.indexOf(";");
		if (posSep == -1) {
			throw new ExcecaoInterpretadorScript("Separador ';' do FOR não encontrado",numLinha+1);
		}
		String condicao = tok.substring(0,posSep); 
		// lastIndexOf is used so that a ')' inside the step part does not end the argument early.
		i = tok.lastIndexOf(')');
		if (i != -1){
			String s = tok.substring(posSep+1,i);
			String[] ret = new String[3];
			ret[0] = atribIni;
			ret[1] = condicao;
			ret[2] = s;
			return ret;
		} else {
			throw new ExcecaoInterpretadorScript("Delimitador do FOR nao encontrado", numLinha+1);
		}	
	}
	
	/** Funcao que recebe um token de IF e retorna a condicao
	 * do mesmo, contida entre parenteses.
	 * @param tokif - token correspondente ao IF.
	 * @return String contendo a condicao do IF.
	 * @exception ExcecaoInterpretadorScript em caso de delimitadores nao encontrados.
	 */	
	private static String interpretaIF(Token tokif) throws ExcecaoInterpretadorScript {
		// The condition is taken only up to the first ')', so it cannot itself contain
		// parentheses.
		String tok = tokif.getArgumentos().trim();
		int delim1 = tok.indexOf('(');
		int delim2 = tok.indexOf(')');
		if ((delim1 != -1) && (delim2 != -1)) {
			tok = tok.substring(delim1+1,delim2);
			return tok;
		} else {
			throw new ExcecaoInterpretadorScript("Delimitadores do IF nao encontrados", numLinha+1);
		}
	}
	
	/** Funcao que interpreta o token "FILE".
	 *  Ex. FILE("saida.txt")
	 */
	private static String interpretaFILE(Token tokfile) throws ExcecaoInterpretadorScript {
		String tok = tokfile.getArgumentos().trim();
		CSIDebug.println("token:"+tok);
		int delim1 = tok.indexOf('(');
		int delim2 = tok.indexOf(')');
		if ((delim1 != -1) && (delim2 != -1)) {
			tok = tok.substring(delim1+1,delim2+1).trim();
			if (tok.length() < 3) {
				throw new ExcecaoInterpretadorScript("Erro de sintaxe 2 em FILE",numLinha+1);
			}
			if ((tok.charAt(0) == '"') && (tok.charAt(tok.length()-1) == '"')) {
				return tok.substring(1,tok.length()-1);
			} else {
				throw new ExcecaoInterpretadorScript("Erro de sintaxe 3 em FILE",numLinha+1);
			}
		} else {
			throw new ExcecaoInterpretadorScript("Erro de sintaxe 1 em FILE",numLinha+1);
		}
		
	}

	/** Funcao que recebe um objeto RandomAccessFile e retorna uma string representando
	 *  um token TEXT. <br>
	 *  Ex. "<html><body> Bem-vindo: [#Login#]</body></html>"
	 *  Deve retornar "<html><body> Bem-vindo: usuario</body></html>",
	 *  considerando que o campo Login vale "usuario".
	 *  @param f - arquivo-fonte.
	 *  @return Uma string com  a interpretação do token TEXT.
	 */
	private static String interpretaTEXT(RandomAccessFile f) throws ExcecaoInterpretadorScript {
		String tok=null;
		try {
		    // The text is the rest of the line after the closing '%' of the TEXT token, so one
		    // TEXT token emits one line. numLinha advances because readLine consumes the newline.
		    tok = preprocessaTexto(f.readLine());
		    numLinha++;
		} catch (IOException e) {
			throw new ExcecaoInterpretadorScript("Erro no acesso ao arquivo!",numLinha+1);
		} catch (ExcecaoCampoNaoEncontrado e) {
			e.printStackTrace();
		}
		return tok;
	}
	
	/** Funcao que recebe uma string atr, que eh uma string de atribuicao, e armazena
	 *  o valor atribuido na variavel (correspondente ao '#') interna.
	 *  @param atr - string de atribuicao
	 *  @exception ExcecaoInterpretadorScript em caso de variavel nao reconhecida;
	 */
	private static void atribuicao(String atr) throws ExcecaoInterpretadorScript {
		int indice;
		atr = atr.trim();
		
		// The value is whatever follows the first '='. For "#4 = 7", variable 4 is set to 7.
		int op = atr.indexOf("=");
		
		indice = 0;
		/* Atribui valor a uma variavel interna */
		if (atr.charAt(0) == '#') {
			/* Indice da variavel interna a ser manipulada */
			if ((atr.charAt(1) < '0') || (atr.charAt(1) > '9')) {
				throw new ExcecaoInterpretadorScript("Variável não reconhecida.",numLinha+1);
			}
			
			// Only one digit is read, so the index is always 0 to 9 and fits varInterna.
			indice = atr.charAt(1)-'0';
			/* Valor a ser atribuido a variavel */
			int val = evaluateTerm(atr.substring(op+1));
			varInterna[indice] = val;
		} else {
			throw new ExcecaoInterpretadorScript("Variável não reconhecida.", numLinha+1);
		}
	}
	
	/** Funcao que converte um caractere hexadecimal para um inteiro
	 *  equivalente a sua representacao binaria.
	 *  @param dig - Caractere representando um hexadecimal (A,B,C...)
	 *  @return Inteiro de 0 a 15.
	 */
	private static int convHexDig2Bin(char dig) throws ExcecaoInterpretadorScript {
		// Accepts only uppercase hex digits. For example, 'C' gives 12 and '7' gives 7.
		if ((dig<'A' || dig>'F') && (dig<'0' || dig>'9')) {
				throw new ExcecaoInterpretadorScript("Digito inválido na representacao hexa:["+dig+"]",numLinha+1);
		}
		return (dig>='0' && dig<='9')? dig-'0' : dig-'A'+10;
	}
	
	/** Funcao que recebe uma string representando uma comparacao de
	 *  inteiros: int1 <sinal> int2, sendo <sinal> um operador aritmetico
	 *  relacional valido (>=, <=, ==, !=, >, <) e retorna o resultado da operacao.
	 *  @param comparacao - string representando uma comparacao entre inteiros.
	 *  @return resultado da operacao.
	 *  @exception ExcecaoInterpretadorScript - ocorre na ocasiao de um operador invalido.
	 */ 
	private static boolean evaluateComparison(String comparacao) throws ExcecaoInterpretadorScript{
		int i = -1;
		int op;
		/* Operadores aritmeticos relacionais */
		String[] operadores = {">=", "<=", "==", "!=", ">", "<"};
		CSIDebug.println("Valor de i antes do while -> " + i);
		
		do {
			i++;
			op = comparacao.indexOf(operadores[i]);
			CSIDebug.println("Valor de op dentro do while -> " + op);
			CSIDebug.println("Valor comparacao dentro do while -> " + comparacao);
			CSIDebug.println("Valor de i dentro do while -> " + i);
			CSIDebug.println("Valor operador dentro do while -> " + operadores[i]);
		} while ((op == -1) && (i<5)); 
		CSIDebug.println("op = " + op + "i = " + i);
        
		if (op == -1) {
			throw new ExcecaoInterpretadorScript("Operador não reconhecido", numLinha+1);
		}
		
		/* Termos a serem comparados */
		int termo1 = evaluateTerm(comparacao.substring(0,op));
		// For the two-character operators (indices 0 to 3), the split point moves past both
		// characters. For "#0<=5", op is 2, termo1 is "#0" and termo2 is "5".
		if (i<=3) {
			op++;
		}
		int termo2 = evaluateTerm(comparacao.substring(op+1));
		
		
		CSIDebug.println("operacao ["+termo1+operadores[i]+termo2+"]");
		
		switch (i) {
				/* Teste de maior ou igual */
				case 0:
					if (termo1 >= termo2) {
						return true;
					} else {
						return false;
					}
					/* Teste de menor ou igual */
				case 1:
					if (termo1 <= termo2) {
						return true;
					} else {
						return false;
					}
					/* Teste de igualdade */
				case 2:
					if (termo1 ==	termo2) {
						return true;
					} else {
						return false;
					}
					/* Teste de desigualdade */
				case 3:
					if (termo1 != termo2) {
						return true;
					} else {
						return false;
					}
					/* Teste de maior que */
				case 4:
					if (termo1 > termo2) {
						return true;
					} else {
						return false;
					}
					/* Teste de menor que */
				case 5:
					if (termo1 < termo2) {
						return true;
					} else {
						return false;
					}
				default:
					throw new ExcecaoInterpretadorScript("Operador não reconhecido.",numLinha+1);
		}
		
	}
	
	/** Funcao que interpreta um termo em uma comparacao. Pode ser uma
	 * variavel interna ('#'), o tamanho de um array ([#variavel#]),
	 * uma constante inteira ('\d+') etc.
	 * @param s - Nome da variavel ou constante a ser interpretada. <br>
	 * Ex.: #1 => variavel interna 1; 763 = constante 763.
	 * @exception ExcecaoInterpretadorScript - Variavel nao reconhecida.
	 */
	private static int evaluateTerm(String s) throws ExcecaoInterpretadorScript {
		s = s.trim();
		int i;
		
		int idx1, idx2, valid,valid1;
		String array1,valid2,arrayLength;
		// The array-size form "[#NAME[&...size...#]" returns the element count of the array field
		// NAME. It is checked before the '#n' and integer forms.
		idx1 = s.indexOf("[#");
		if (idx1 != -1) {
			idx2 = s.indexOf("#]");
			if(idx2 != -1){
				array1 = s.substring(idx1+2,idx2);
				valid = array1.indexOf("[&");
				if (valid != -1){
					valid2 = array1.substring(valid+4, valid+9);
					valid1 =valid2.indexOf(".size");
					if (valid1!= -1){
						arrayLength = array1.substring(0,valid);
						return size(arrayLength);
					}
					throw new ExcecaoInterpretadorScript("Variável não reconhecida", numLinha+1);
				}
				throw new ExcecaoInterpretadorScript("Variável não reconhecida", numLinha+1);
			}
			throw new ExcecaoInterpretadorScript("Variável não reconhecida", numLinha+1);
		}

		/* Identifica variaveis ou constantes inteiras */
		if (s.charAt(0) == '#') {
			if (s.length()>1) {
				String idx = s.substring(1);
				try {
					i = Integer.parseInt(idx);
					if (i<=9) {
						return varInterna[i];
					} else {
						throw new ExcecaoInterpretadorScript("Variável não reconhecida", numLinha+1);
					}	
				} catch (Exception e) {
					throw new ExcecaoInterpretadorScript("Variável não reconhecida", numLinha+1);
				}
			} else {
				throw new ExcecaoInterpretadorScript("Variável não reconhecida", numLinha+1);
			}
			
		}
		else {
			try {
				// Anything else must be a plain decimal integer.
				return Integer.parseInt(s);
			} catch (Exception e) {
				throw new ExcecaoInterpretadorScript("Variável não reconhecida", numLinha+1);
			}
		}
		
	}
	
	/** Funcao relativa à quantidade de repeticoes de um array.
	 * Ex.: [#QTD_INQUIRIES#] = 2. Considerando que quantidade de repeticoes
	 * do QTD_INQUIRIES eh igual a 2.
	 */
	
	private static int size(String arraySize) throws ExcecaoInterpretadorScript{
		Campo campoDefault = null;
		CampoArray campoArrayTMP = null;
		int tamanho = 0 ;
		try{
			// The field must be a CampoArray. Any other field type, or a missing field, is
			// reported as not found.
			campoDefault = campos.getCampo(arraySize);
			if (campoDefault instanceof CampoArray){
				campoArrayTMP = (CampoArray) campos.getCampo(arraySize);
				tamanho = campoArrayTMP.getConjuntoDeCampos().getQtdElementos();
				return tamanho;
			}
			throw new ExcecaoInterpretadorScript("Campo não encontrado no dicionário de dados.",numLinha+1);
		} catch (ExcecaoCampoNaoEncontrado e) {
			throw new ExcecaoInterpretadorScript("Campo não encontrado no dicionário de dados.",numLinha+1);
		} 
		
	}
	
	/** Funcao que recebe um campo e retorna o valor atribuido a ele dentro do dicionario de dados.
	 * Ex.: "Login". Considerando que no dicionario de dados seu valor atual seja "usuario",
	 * retorna "usuario".
	 * @param campo - String do campo
	 */ 
	
	private static String getDadosDicionario(String campo) throws ExcecaoInterpretadorScript {
		CampoCompleto campoValor = null;
		Campo campoDefault = null;
		try{
	    	// CampoCompleto fields return their value directly. For CampoComposto fields, the
	    	// value comes from the unit field that has the same code as the composite.
	    	campoDefault = campos.getCampo(campo);
	    	if (campoDefault instanceof CampoCompleto){
	    		campoValor= (CampoCompleto) campos.getCampo(campo);
	    	 }
	    	if (campoDefault instanceof CampoComposto){
	    			String codigoCampo = campo;
	    			CampoComposto campoComp = (CampoComposto) campos.getCampo(codigoCampo);
	    			ConjuntoCampoUnitario camposUnitario = campoComp.getConjuntoCamposUnitarios(); 
	    			CampoDisplay campoUni=(CampoDisplay) camposUnitario.getCampoUnitario(codigoCampo);
	    			return campoUni.getValorAtual();
	    		}
		} catch (ExcecaoCampoNaoEncontrado e) {
		throw new ExcecaoInterpretadorScript("Campo não encontrado no dicionário de dados.",numLinha+1);
		}
		return campoValor.getValorAtual();
	}
	
	
	/** Funcao que recebe um objeto RandomAccessFile e um token. Caso o token seja TOKEN_DATA 
	 * ou TOKEN_TEXT, sua linha correspondente e ignorada. 
	 * Avanca pelos tokens ate encontrar o token limite. 
	 * @param fin - Arquivo-fonte.
	 * @param token - Token a ser lido.
	 * @param tokenLimite - Token limite.
	 * @exception ExcecaoInterpretadorScript - Erro no acesso ao arquivo.
	 * @exception ExcecaoInterpretadorScript - Erro de E/S no envio de comando.
	 */
	private static void ignoraTokens(RandomAccessFile fin, Token token, int tokenLimite) throws ExcecaoInterpretadorScript {
		// TEXT and DATA tokens carry their payload on the rest of their line. When skipping them,
		// that line must be consumed so the next token read starts on a fresh line.
		if (token.getTipoToken()==TOKEN_TEXT) {
			try {
				fin.readLine();
			} catch (IOException e) {
				throw new ExcecaoInterpretadorScript("Erro no acesso ao arquivo.",numLinha+1);
			}
		}
        
		if (token.getTipoToken()==TOKEN_DATA) {
			try {
				fin.readLine();
			} catch (Exception e) {
				throw new ExcecaoInterpretadorScript("Erro de E/S no envio de comando",numLinha+1);
			}
		}
		// Tokens are skipped until one of type tokenLimite is seen. Nested blocks are not counted
		// here.
		if (token.getTipoToken()!=tokenLimite) {
			while (token.getTipoToken()!=tokenLimite) {
				token = nextToken(fin);
				if (token.getTipoToken() == TOKEN_TEXT) {
					try {
						fin.readLine();
					} catch (IOException e) {
						throw new ExcecaoInterpretadorScript("Erro no acesso ao arquivo.",numLinha+1);
					}
				}
				if (token.getTipoToken()==TOKEN_DATA) {
					try {
						fin.readLine();
					} catch (Exception e) {
						throw new ExcecaoInterpretadorScript("Erro de E/S no envio de comando",numLinha+1);
					}
				}
			}
		}
	}
	
	/** Funcao que recebe de token incremento uma string com a variavel interna e uma das
	 *  operacoes aritmeticas (++, --, +=, -=). Realiza a operacao correspondente.
	 * @param incremento - token incremento
	 * @exception ExcecaoInterpretadorScript - Operador aritmetico invalido.
	 */
	private static void incrementaVariavel(String incremento) throws ExcecaoInterpretadorScript {
		/* Possiveis operadores aritmeticos */
		String[] operArit = {"++", "--", "+=", "-="};
		incremento = incremento.trim();
		int i;
		// The operator index selects the action: 0 is ++, 1 is --, 2 is +=, 3 is -=. "++" and "--"
		// are tested before "+=" and "-=".
		for (i=0; i<4; i++)
			if (incremento.indexOf(operArit[i]) != -1) {
				break;
			}
		if ( i<4 ) {
				if (incremento.charAt(0) == '#') {
					// The variable index is the single character after '#'.
					int idx = incremento.charAt(1)-'0';
					int op = incremento.indexOf(operArit[i]);
					int val = 0;
					// Only += and -= take an operand, which is the text after the two-character
					// operator. For "#1+=3", 3 is added to variable 1.
					if (i>=2) {
						val = evaluateTerm(incremento.substring(op+2));
					}
					switch (i) {
					    case 0:
					        varInterna[idx]++;
					    	break;
					    case 1:
					    	varInterna[idx]--;
					    	break;
					    case 2:
					    	varInterna[idx] += val;
					    	break;
					    case 3:
					    	varInterna[idx] -= val;
					    	break;
					} 
				}
				else {
					throw new ExcecaoInterpretadorScript("Operador aritmético inválido",numLinha+1);
				}
		}
		else {
			throw new ExcecaoInterpretadorScript("Operador aritmético inválido",numLinha+1);
		}
		
	}
	
	
	/** Recebe um fluxo de objeto RandomFileAccess e retorna o proximo token.
	 * O arquivo deve ter aberto para leitura.
	 * @exception ExcecaoInterpretadorScript - Ocorre na ocasiao de comandos tokens invalidos.
	 */
	private static Token nextToken(RandomAccessFile fin) throws ExcecaoInterpretadorScript {
		byte b = 0;
		long offset;
		String args;
		int i;
		/* Nome do token */
		byte[] nomeToken = new byte[256];
		/* Tokens possiveis do script */
		String[] tokens = {"IF", "ELSE", "ENDIF","FOR", "ENDFOR", 
				"DATA", "REM", "FILE", "TEXT"};
		
		try {
		do {
			try {
				// Spaces and line breaks between tokens are skipped. Each '\n' counts a line, so
				// error messages report the right line.
				do {
					b = fin.readByte();
					if (b == '\n') {
						numLinha++;
					}
				} while ((b==' ') || (b=='\r') || (b=='\n')); 
				/* Guarda o offset do primeiro byte do token */
				offset = fin.getFilePointer()-1;
			
			} catch (EOFException e) {
				// End of file between tokens is the normal end of the script and returns null.
				return null;
			}
		
			/* Verifica o delimitador de inicio de comando (%) */
			if (b != '%') {
				throw new ExcecaoInterpretadorScript("Delimitador '%' esperado(1).", numLinha+1);
			}
		
		    int idx = 0;
		    
		    /* Le o nome do token */
		    try {
				// The name is read up to the closing '%' and may be at most 256 bytes. A line
				// break before the '%' is a syntax error.
				do {
					b = fin.readByte();
					nomeToken[idx++] = b;
				} while ((b!='\n') && (b!='%') && (idx<256));
				
				if (b!='%') {
					throw new ExcecaoInterpretadorScript("Delimitador '%' esperado(2).", numLinha+1);
				}
			
			} catch (EOFException e) {
				throw new ExcecaoInterpretadorScript("Fim de arquivo inesperado.",numLinha+1);
			}
			
		    // This overwrites the closing '%' so it does not become part of the name text.
		    nomeToken[idx-1] = 0;
			String novoToken = new String(nomeToken);
			int tam;
			tam = tokens[0].length();
			/* busca uma correspondencia para o token */
			for (i=0; i<tokens.length; i++) {
					tam = tokens[i].length();
				if (tokens[i].equalsIgnoreCase(novoToken.substring(0,tam))) {
				    /* achou token !!! */
					break;
				}
			}
			if (i < tokens.length) {
				/* bytes restantes na mesma linha do token */
				args = "";
				// Only IF, FOR and FILE keep the text after the keyword as arguments.
				if ((i==TOKEN_IF) || (i==TOKEN_FOR) || (i==TOKEN_FILE)) {
					/* IF, FOR, FILE */
					args = novoToken.substring(tam,novoToken.length());
				}
				/* na hipotese de um comentario, lê o resto da linha */
				if (i == TOKEN_REM) {
							// REM discards the rest of its line, and the outer loop then reads the
							// next token, so a comment is never returned.
							fin.readLine();
							numLinha++;
				}
			}
			else {/* Token nao reconhecido */
				throw new ExcecaoInterpretadorScript("Instrução não reconhecida", numLinha+1);
			}
				
		} while (i==TOKEN_REM);
		Token t = new Token(i,args,offset,numLinha);
		return t;
		} catch (IOException e) {
			throw new ExcecaoInterpretadorScript("Erro no acesso ao arquivo-fonte.",numLinha+1);
		}
	}
	
	
	/** Prepara uma próxima iteracao no FOR.
	 * @param comparacao - token do comando comparacao
	 * @param incremento - token do comando incremento
	 * @param offset - posicao do primeiro token do bloco FOR
	 * @param nLinha - numero da linha no arquivo referente a esse token
	 * @param fin - arquivo-fonte de onde serao extraidos os tokens.
	 */
	private static Token preparaNovaIteracao(String comparacao, String incremento, long offset, int nLinha, RandomAccessFile fin) throws ExcecaoInterpretadorScript {
		// The step runs before the test, in the same order as a C-style for loop.
		incrementaVariavel(incremento);
		if (evaluateComparison(comparacao)) {
			try {
				// The file and the line counter go back to the first token of the loop body, and
				// that token is returned to restart the body.
				fin.seek(offset);//atualizando o ponteiro para o comeco do bloco FOR
				numLinha = nLinha; //atualizando o numero de linhas, de acordo com a posicao de inicio do bloco FOR
				Token token = nextToken(fin);
				return token;
			} catch (IOException e) {
				throw new ExcecaoInterpretadorScript("FOR sem ENDFOR respectivo.",numLinha+1);
			}
		}
		else
			return null;
	}
	
	
	/** Funcao que obtem o valor de um campo de um elemento de array, para ser usado no passo preprocessaTexto.
	 * Ex. ITENS[&#0&].VALOR retorna o valor do campo VALOR no elemento de indice #0 do array ITENS,
	 * de acordo com o dicionario de dados.
	 * @param array - String do array
	 */
	
	private static String preprocessaArray(String array) throws ExcecaoInterpretadorScript, ExcecaoCampoNaoEncontrado {
		String array1 = null;
		String campo1 = null;
		String valor = null;
		int cont = 0;
		// Expects "ARRAY[&index&].FIELD". For "ITENS[&#0&].VALOR", the index is the value of
		// variable 0 and the field is VALOR.
		int idx = array.indexOf("[&");
		
		try{
			if (idx != -1){
				array1 = array.substring(0,idx);
				int idx2 = array.indexOf("&]");
				String contador = array.substring(idx+2,idx2);
				cont= evaluateTerm(contador);
				// idx2+3 skips "&]." to reach the field name.
				campo1 = array.substring(idx2+3,array.length());
			}
			
			CampoArray campoArray = (CampoArray) campos.getCampo(array1);
			ConjuntoCampo conjunto = campoArray.getConjuntoDeCampos();
			int qtElementos = conjunto.getQtdElementos();
			Enumeration elements = conjunto.elementos();
			// The elements are walked in enumeration order. The value is returned when the
			// position equals the index. An index beyond the element count gives "".
			for(int i=0;i<qtElementos;i++){
				Campo campoBusca = (Campo) elements.nextElement();
				if (campoBusca instanceof CampoCompleto) {
					CampoCompleto campCompleto = (CampoCompleto) campoBusca;
					if ((campCompleto.getNome()).equals(campo1))
						valor = campCompleto.getValorAtual();
				}
				if (campoBusca instanceof CampoComposto){
					CampoComposto campComposto = (CampoComposto)campoBusca;
					CampoCompleto campCompleto = (CampoCompleto) campComposto.getConjuntoCamposUnitarios().getCampoUnitario(campo1);
					valor = campCompleto.getValorAtual();
				}
				if (cont == i)
					return valor;
			}
			return "";
		}catch(Exception e){
			throw new ExcecaoCampoNaoEncontrado(campo1);
		}
		
	}
		
	/** Substitui no texto as sequencias "\n" por quebras de linha e os trechos
	 * [#...#] pelo valor da variavel interna, do elemento de array ou do campo do dicionario.
	 */
	private static String preprocessaTexto(String texto) throws ExcecaoInterpretadorScript,ExcecaoCampoNaoEncontrado {
		String prep = texto;
		// This replaces the two characters backslash and 'n' written in the script, not an actual
		// newline.
		int idx = texto.indexOf("\\n");
		/* Substitui o comando '\n' por quebra de linha */
		while (idx != -1) {
			prep = texto.substring(0,idx)+"\n"+texto.substring(idx+2);
			texto = prep;
			idx = texto.indexOf("\\n");
		}
		
		// Each pass replaces the first "[#...#]" and rescans from the start. A substituted value
		// that itself contains "[#" would be expanded again.
		idx = prep.indexOf("[#");
		int idx2;
		while (idx != -1) {
			String prep1 = prep.substring(0,idx);
			idx2 = prep.indexOf("#]");
			if (idx2 == -1) {
				throw new ExcecaoInterpretadorScript("Falta delimitador no texto",numLinha+1);
			}
			String prep2 = prep.substring(idx2);
			String t2 = prep.substring(idx+2,idx2).trim();
			CSIDebug.println("T2: "+t2);
			char x = (t2.charAt(0));
			String t21;
			// A single digit such as "[#3#]" reads internal variable 3. Otherwise, the "[&" and
			// "&]" markers select an array element, and any other text is taken as a dictionary
			// field name.
			if ( (t2.length() == 1) && (x>='0') && (x<='9') ) {
				t21 = evaluateTerm("#"+t2)+"";
			} else {
				int isArray=t2.indexOf("[&");
				int isArray2=t2.indexOf("&]");
				if (isArray != -1 && isArray2 != -1){
					t21 = preprocessaArray(t2);
				} else{
					t21 = getDadosDicionario(t2);
				}	
			}
			CSIDebug.println("texto = "+t21);
			// prep2 starts at "#]", and substring(2) drops those two characters.
			prep = prep1+t21+prep2.substring(2);
			idx = prep.indexOf("[#");
		}
		return prep;
	}

	
	/** Recebe processa o script entrada, passando o resultado 
	 * para o objeto que receberá a saida.
	 * @param nomeArquivo - nome do script
	 * @param dic - dicionario de dados
	 * @param fluxoSaida - objeto que ira receber a saida
	 * @throws ExcecaoInterpretadorScript
	 */
	public void processarScript(
			String nomeArquivo, 
			Dicionario dic, 
			OutputStream fluxoSaida) throws ExcecaoInterpretadorScript {
		
		/* Atualiza a refencia do objeto utilizado para a saida */
		saida = fluxoSaida;
		File f;
		//pega o arquivo que esta sendo interpretado//
		//se o path vem na string
		if ((new File(nomeArquivo)).exists()){ 
			f = new File(nomeArquivo);
		}	
		else{	/* se a string só possui o nome do arquivo, inclui diretórios default */
			f = new File(PATH_SCRIPTS+nomeArquivo);
		}	
		
		/* Conjunto de campos do dicionario */
		campos = dic.getConjuntoCampos();
		RandomAccessFile fs;
		
		try {
			fs = new RandomAccessFile(f,"r");
		} catch (IOException e) {
			throw new ExcecaoInterpretadorScript("Erro de acesso ao arquivo.",numLinha+1);
		}
	
		// Top-level loop. Block tokens such as IF and FOR consume their own bodies inside
		// runToken, so this sees the next token after each block.
		Token t=nextToken(fs);
		while (t != null) {
			/* Executa o token t */
			runToken(t,fs);
			t=nextToken(fs);		
		}
		
		try {
			/* fecha o arquivo-fonte */
			fs.close();
		} catch (Exception e) {
			/* neste caso, nao haveria nada demais */
		}
	}
	
	/** Recebe um objeto do tipo Token e um handler para um arquivo, e executa
	 * a operacao adequada a este Token. */
	private static void runToken(Token t, RandomAccessFile fin) throws ExcecaoInterpretadorScript {
		
		CSIDebug.println("token t="+t.getTipoToken());	   
		
		String texto;
		byte[] b;
		switch(t.getTipoToken()) {
			case TOKEN_IF:
				CSIDebug.println("Executando palavra reservada IF");
				runTokenIF(t,fin);
				break;
			case TOKEN_ELSE:
				CSIDebug.println("Executando palavra reservada ELSE(???)");
				break;
			case TOKEN_ENDIF:
				CSIDebug.println("Executando palavra reservada ENDIF(???)");
				// A matching ENDIF or ENDFOR is always consumed by runTokenIF or runTokenFOR.
				// Reaching one here means it had no opening token.
				throw new ExcecaoInterpretadorScript("ENDIF sem IF respectivo.",numLinha+1);
			case TOKEN_FOR:
				CSIDebug.println("Executando palavra reservada FOR");
				runTokenFOR(t,fin);
				break;
			case TOKEN_ENDFOR:
				CSIDebug.println("Executando palavra reservada ENDFOR(???)");
				throw new ExcecaoInterpretadorScript("ENDFOR sem FOR respectivo.",numLinha+1);
			case TOKEN_DATA:
				CSIDebug.println("Executando palavra reservada DATA");
				b = runTokenDATA(fin);
			    try {
    				saida.write(b);
			    } catch (Exception e) {
				    throw new ExcecaoInterpretadorScript("Erro de E/S no envio de comando",numLinha+1);
			        }
			    break;
			case TOKEN_REM:
				CSIDebug.println("Executando palavra reservada REM(???)");
				break;
			case TOKEN_FILE:
				// The parsed file name is not used to redirect output, so output keeps going to
				// saida.
				interpretaFILE(t);
				break;
			case TOKEN_TEXT:
				texto=interpretaTEXT(fin);
				try{
					// getBytes uses the platform default charset.
					saida.write((((String)texto).getBytes()));
				} catch (Exception e){
					throw new ExcecaoInterpretadorScript("Erro de E/S no envio do texto.",numLinha+1);
				}				
				break;
			}
		}
		
	/** Recebe um objeto do tipo Token e um handler para um arquivo. 
	 * Assume que este token eh um token IF e executa o bloco condicional
	 * correspondente
	 */
	private static void runTokenIF(Token tokif, RandomAccessFile fin) throws ExcecaoInterpretadorScript  {
		/* Condicao do IF */
		String cond = interpretaIF(tokif);
		/* Atende a condicao */
		if (evaluateComparison(cond)) {
			// True branch: body tokens run until ELSE or ENDIF. ignoraTokens then skips everything
			// up to ENDIF, which covers the ELSE part.
			Token token = nextToken(fin);
			/* Executa o bloco do IF ate achar um ELSE ou um ENDIF */
			while ((token.getTipoToken()!=TOKEN_ENDIF)&&(token.getTipoToken()!=TOKEN_ELSE)) {
				runToken(token,fin);
				token = nextToken(fin);
			}
			/* Na hipotese de um TEXT ou DATA apos o IF, ignora, comendo o numero de linhas
			 * apropriado ao buffer de entrada */
			ignoraTokens(fin,token,TOKEN_ENDIF);	
		}
		/* Se a condicao nao for satisfeita, avanca ate encontrar um TOKEN_ELSE ou TOKEN_ENDIF */
		else {
		    Token token; 
		    // False branch: IF increments the depth and ELSE or ENDIF decrements it. The loop
		    // stops at the ELSE or ENDIF that belongs to this IF. Skipped TEXT and DATA lines are
		    // consumed so their payload is not parsed as tokens.
		    int aninhamento = 1;
		    /* contem o aninhamento de IFs */
		    /* Atualiza o flag caso ache outro IF aninhado */
	        do {
				token = nextToken(fin);
				/* Na hipotese de um TEXT ou DATA apos o IF, ignora, comendo o numero de linhas
				 * apropriado ao buffer de entrada */
				if (token.getTipoToken() == TOKEN_TEXT) {
					try {
						fin.readLine();			
					} catch (IOException e) {
						throw new ExcecaoInterpretadorScript("Erro no acesso ao arquivo.",numLinha+1);
					}
				}
				if (token.getTipoToken() == TOKEN_DATA) {
					try {
						fin.readLine();			
					} catch (Exception e) {
						throw new ExcecaoInterpretadorScript("Erro de E/S no envio de comando",numLinha+1);
					}
				}
				
				if (token.getTipoToken() == TOKEN_IF) {
					aninhamento++;
				} 
				else if ((token.getTipoToken() == TOKEN_ELSE) || (token.getTipoToken() == TOKEN_ENDIF)){
					aninhamento--;
				}
	        } while (aninhamento != 0);
			// Stopping on ELSE means the else part runs until ENDIF. runToken treats ELSE itself
			// as a no-op.
			if (token.getTipoToken() != TOKEN_ENDIF) {
				/* Token ELSE */
				runToken(token,fin);
				token = nextToken(fin);
				while (token.getTipoToken() != TOKEN_ENDIF) {
					runToken(token,fin);
					token = nextToken(fin);
				}
			}
		}
	}
		
		
		/** Recebe um objeto Token de FOR e o buffer de entrada e executa o codigo associado
		 * a TOKEN_FOR. 
		 * @param t - Token correspondente ao TOKEN_FOR.
		 * @param fin - buffer de entrada
		 */
		private static void runTokenFOR(Token t, RandomAccessFile fin) throws ExcecaoInterpretadorScript  {
			long offset = 0;
			int nLinha = 0;
			Token token;
			String parms[] = interpretaFOR(t);
			// The initial assignment happens once, before the first test.
			atribuicao(parms[0]);
			/* Atribui valor as variaveis do for */
			boolean primeiraIteracao = true;
			boolean comp = evaluateComparison(parms[1]);
			
			if (comp) { //SE A PRIMEIRA CONDICAO FOR ATENDIDA, ENTAO SIGA
				if ((token = nextToken(fin)) == null) {
					return;
				}
				// This records where the body starts, so preparaNovaIteracao can seek back there
				// for each later iteration.
				offset = token.getOffset();
			    nLinha = token.getNumeroLinha();
			    primeiraIteracao = false;
			}
			else{  
				CSIDebug.println("A condicao do FOR nao foi satisfeita.");
				// When the first test fails, the body is skipped up to the matching ENDFOR. Nested
				// FOR and ENDFOR pairs are counted, and TEXT and DATA lines are consumed.
				int aninhamento = 1;
				do {
					if ((token = nextToken(fin)) == null) {
						throw new ExcecaoInterpretadorScript("Fim de arquivo inesperado.", numLinha+1);
					}
					/* Ignora a linha de um TEXT ou DATA do bloco nao executado */
					if ((token.getTipoToken() == TOKEN_TEXT) || (token.getTipoToken() == TOKEN_DATA)) {
						try {
							fin.readLine();
						} catch (IOException e) {
							throw new ExcecaoInterpretadorScript("Erro no acesso ao arquivo.",numLinha+1);
						}
					}
					if (token.getTipoToken() == TOKEN_FOR) {
						aninhamento++;
					}
					else if (token.getTipoToken() == TOKEN_ENDFOR) {
						aninhamento--;
					}
				} while (aninhamento != 0);
				return;
			}
		    
			while (true) {
				if (token.getTipoToken() == TOKEN_ENDFOR) {
					if(token.getTipoToken() == TOKEN_ENDFOR) {
				    	// At ENDFOR, the step and test run. A null result means the test failed
				    	// and the loop ends.
				    	token = preparaNovaIteracao(parms[1],parms[2],offset,nLinha,fin);
				    	if (token == null) {
				    		if (evaluateComparison(parms[1])) {
				    			throw new ExcecaoInterpretadorScript("FOR sem ENDFOR respectivo.",numLinha+1);
				    		}
				    		else {
				    			return;
				    		}
				    	} 
				    }
				    if (!evaluateComparison(parms[1])) {
				    	break;
				    }
				}
				else {
					runToken(token,fin);
				    // Reaching end of file inside the body is an error only if the condition still
				    // holds.
				    if ((token = nextToken(fin)) == null) {
				    	if (evaluateComparison(parms[1])) {
			    			throw new ExcecaoInterpretadorScript("FOR sem ENDFOR respectivo.",numLinha+1);
			    		}
			    		else {
			    			return;
			    		}
				    }
				}
			}
		}
		/** Le os bytes em hexadecimal da linha de um TOKEN_DATA, ate o fim da linha,
		 * e os retorna.
		 * @param fin - buffer de entrada, de onde serao lidos os bytes.
		 * @exception ExcecaoInterpretadorScript - Erro de sintaxe em DATA
		 */
		
		private static byte[] runTokenDATA(RandomAccessFile fin) throws ExcecaoInterpretadorScript {
			int sep = 0;
			Vector vMais = new Vector();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			/* objeto que retornará */
			try {
				int ct=0;
				while (true) {
					// Each byte is written as two hex digits followed by a space or line end. For
					// "4F 0A", 16*4+15 gives 79, then 10.
					int c = leCaractereRelevante(fin);
					if (c != -1) {
						byte b0,b1,i;
						b0 = (byte)convHexDig2Bin((char)c);
						b1 = (byte)convHexDig2Bin((char)fin.read());
						i = (byte)(16*b0+b1);
						baos.write(i);
						sep = fin.read();
						if (sep == '\r') {
							sep = fin.read();
						}
						// After a pair there must be a space or a newline, optionally preceded by
						// '\r'.
						if ((sep != '\n') && (sep != ' ')) {
							throw new ExcecaoInterpretadorScript("Erro de sintaxe 1 em DATA",numLinha+1);
						}
					}
					/* fim da linha */
					if ((c == -1) || (sep == '\n')) {
						numLinha++;
						break;
					}
				}
			} catch (IOException e) {
				throw new ExcecaoInterpretadorScript("Erro de sintaxe 2 em DATA",numLinha+1);
			}
				return baos.toByteArray();
		}
		
		/** Le os bytes em hexadecimal de um TOKEN_DATA ate o fim da linha.
		 * @param t - Token correspondente ao TOKEN_DATA.
		 * @param fin - buffer de entrada, de onde serao lidos os bytes.
		 * @exception ExcecaoInterpretadorScript - Erro no acesso ao arquivo-fonte
		 */
		private static byte[] runTokenDATA(Token t, RandomAccessFile fin) throws ExcecaoInterpretadorScript {
		    CSIDebug.println("Executando token DATA!");
			Vector vMais = new Vector();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				int ct=0;
				int sep;
				do {
					byte b0,b1,i;
					// This variant requires at least one pair and stops only at '\n' after a pair.
					b0 = (byte)convHexDig2Bin((char)leCaractereRelevante(fin));
					b1 = (byte)convHexDig2Bin((char)fin.read());
					i = (byte)(16*b0+b1);
					baos.write(i);
					sep = fin.read();
					if (sep == '\r') {
						sep = fin.read();
					}
					if ((sep != '\n') && (sep != ' ')) {
						throw new ExcecaoInterpretadorScript("Caractere inválido ["+sep+"]",numLinha+1);
					}
				} while (sep != '\n');
			} catch (IOException e) {
				throw new ExcecaoInterpretadorScript("Erro no acesso ao arquivo-fonte.",numLinha+1);
			}
			return baos.toByteArray();
		}
		
		/** Função que apanha o caractere Relevante, no caso um hexadecimal,
		 * faz tratamento de espacos em branco e fim de linha, bem como verifica se o caractere
		 * lido é relevante para ser executado no token data.
		 */		
		private static int leCaractereRelevante(RandomAccessFile fin) throws ExcecaoInterpretadorScript{
			try{
				do {
					int b = fin.read();
					//se o byte apanhado for espaco em branco, continua o loop
					//do achando outros espaços
					if ((char)b == ' ') {
						continue;
					} else {
						//se for um retorno, indica o fim da linha
						if ((char)b == '\r') {
							return(-1);
						}
						// Lowercase digits pass this check, but convHexDig2Bin accepts only
						// uppercase.
						if (!(((b >= 'A') && (b <= 'F')) || ((b >= '0') && (b <= '9')) || ((b >= 'a') && (b <= 'f')))) { 
							throw new ExcecaoInterpretadorScript("Caractere não hexadecimal:"+b,numLinha+1);
						}
						return(b);
					}
				} while (true);
			} catch(IOException e){
			throw new ExcecaoInterpretadorScript("Erro no arquivo-fonte.",numLinha+1);
			}
		}
	
}
