package com.fensaro.devices;

import com.fensaro.services.exceptions.ExcecaoMascaraInvalida;
import com.fensaro.util.CSIDebug;

/**Classe que registra parametros de edicao para o teclado, como<br>
 * posicao na tela, mascara de entrada e permissao de numeros < <br>
 * zero comecando com zero.</p>
 * 
 */
public class ParametrosEdicaoTeclado {
	
	/**
	 * Char que representa espaco vazio para digitar um numero 
	 * ('-')
	 */
	public final static char DIGITO_DEFAULT = (char)0xAD;
	
	/**
	 * Char que representa espaco vazio para digitar um caractere alfanumerico 
	 * ('¬')
	 */
	public final static char ALPHA_DEFAULT = (char)0xAC;
	
	
	/**
	 * Char que representa espaco vazio para digitar um caractere 
	 * ('«')
	 */
	public final static char CARAC_DEFAULT = (char)0xAB;
	
	/**
	 * Char que indica que nao ha caractere de senha definido 
	 * ('ª')
	 */
	public final static char CARAC_SENHA_DEFAULT = (char)0xAA;
	
	
	private boolean aceitaZerosEsquerda;
	private boolean separadorDecimalObrigatorio;
	private String mascara;
	private int linhaEdicao;
	private int colunaEdicao;
	private String separadorDecimal;
	private String separadorMilhares;
	private boolean autoSkip;
	private String mensagemPrompt;
	private int linhaMensagem;
	private int colunaMensagem;
	private String valorDefaultString;
	private char[] valorDefault;
	private static final int maxFinalizadoras = 500;
	public  int numFinalizadoras;
	private String[] teclasFinalizadoras = new String[maxFinalizadoras];
	private boolean limparDisplayAoDefinir;
	
	/**Parametro de edicao que informa<br> 
	 * o caractere usado para mascarar o valor digitado.<br>
	 * Para que o valor nao seja mascarado este parametro deve<br>
	 * conter o valor de CARAC_SENHA_DEFAULT</p>
	 */
	private char caractereSenha;
	
	/**Varivel com valores dos possiveis caracteres que podem <br>
	 * ser digitados nas respectivas posicoes da entrada.</p>
	 */
	private char[] mascarasBuffer;
	
	/**Variavel com as posicoes a partir da mensagem que <br>
	 * devem ser scrollables.</p>
	 */
	private int[] mascarasPosicoes;
	
	
	private boolean modoEdicaoTeclado;

	private char[] bufferMascara;
	
	private boolean emEdicao;
	
	/**Construtor que chamo metodo setParametros(). Para mais<br> 
	 * informacoes veja este metodo.</p>
	 * @param aceitaZerosEsquerda
	 * @param separadorDecimalObrigatorio
	 * @param modoEdicaoTeclado
	 * @param mascara
	 * @param linhaEdicao
	 * @param colunaEdicao
	 * @param separadorDecimal
	 * @param separadorMilhares
	 * @param autoSkip
	 * @param mensagemPrompt
	 * @param linhaMensagem
	 * @param colunaMensagem
	 * @param valorDefault
	 * @param teclasFinalizadoras
	 * @param limparDisplayAoDefinir
	 * @throws ExcecaoMascaraInvalida
	 */
	public ParametrosEdicaoTeclado(
			boolean aceitaZerosEsquerda,
			boolean separadorDecimalObrigatorio, 
			boolean modoEdicaoTeclado,
			String mascara, 
			int linhaEdicao,
			int colunaEdicao,
			String separadorDecimal,
			String separadorMilhares,
			boolean autoSkip,
			String mensagemPrompt,
			int linhaMensagem,
			int colunaMensagem,
			String valorDefault,
			String[] teclasFinalizadoras,
			boolean limparDisplayAoDefinir)
	throws ExcecaoMascaraInvalida{
		setParametros(aceitaZerosEsquerda,
				separadorDecimalObrigatorio, 
				modoEdicaoTeclado,
				mascara, 
				linhaEdicao,
				colunaEdicao,
				separadorDecimal,
				separadorMilhares,
				autoSkip,
				mensagemPrompt,
				linhaMensagem,
				colunaMensagem,
				valorDefault,
				teclasFinalizadoras,
				limparDisplayAoDefinir);
	}

	
	/**Aplica a mascara ao buffer digitado, devolvendo o texto a exibir.</p>
	 */
	public String apliqueMascara(char[] bufferTeclado)
	throws ExcecaoMascaraNaoAplicavel{
		// Builds the display text by walking the mask; each editable position consumes one buffer
		// char. Example: mask "ZZ9,99" with an all-blank buffer and no password char gives "
		// 0,00".
		String ret = null;
		int buf_cont = 0;
        boolean flag_in_escape = false;
		// True while no digit has been shown yet in a run of 'Z'; blank leading 'Z' slots and the
		// separators between them then show as spaces.
		boolean flag_skip_separadores = true;
		
		// With no editable position the mask itself is the text, whatever the buffer holds.
		if (!getPossuiCampoEditavel()){
			ret = mascara;
		}else if ( bufferTeclado != null && getTamanhoEntrada() == bufferTeclado.length){
			ret = "";
			for (int cont = 0; cont < mascara.length(); cont++){
	            char c = bufferMascara[cont];
	            // The char after '/' is copied literally and does not consume a buffer char.
	            if (flag_in_escape){
	                flag_in_escape = false;
	                ret = ret + c;
	                flag_skip_separadores = true;
	            }else if (c == '/'){
	            	flag_in_escape = true;
	            	flag_skip_separadores = true;
	            }else{
					char buf_c = bufferTeclado[buf_cont];
	            	if (c == 'Z'){
	            		if (isDigit(buf_c) || buf_c == DIGITO_DEFAULT){
	            			// A blank 'Z' shows as a space only in the leading run; once a digit
	            			// has been shown, a later blank 'Z' is copied as the raw placeholder
	            			// char.
	            			if (flag_skip_separadores && buf_c == DIGITO_DEFAULT){
	            				ret = ret + getCaractereSubstituicao('Z', false);
	            			}else{
	            				if (caractereSenha != CARAC_SENHA_DEFAULT){
	            					ret = ret + caractereSenha;
	            				}else{
	            					ret = ret + buf_c;
	            				}
	            				// Only a typed 'Z' digit clears the flag, so separators after it
	            				// print normally.
	            				flag_skip_separadores = false;
	            			}
	            			buf_cont++;
	            		}else{
	            			// A char that doesn't fit its mask position aborts the whole render;
	            			// setParametros turns this into ExcecaoMascaraInvalida.
	            			throw new ExcecaoMascaraNaoAplicavel();
	            		}
	            	}else if (c == '9'){
	            		if (isDigit(buf_c) || buf_c == DIGITO_DEFAULT){
	            			if (buf_c == DIGITO_DEFAULT){
	            				ret = ret + getCaractereSubstituicao('9', false);
	            			}else{
		           				if (caractereSenha != CARAC_SENHA_DEFAULT){
	            					ret = ret + caractereSenha;
	            				}else{
	            					ret = ret + buf_c;
	            				}
	            			}
	            			buf_cont++;
	            			flag_skip_separadores = true;
	            		}else{
	            			throw new ExcecaoMascaraNaoAplicavel();
	            		}
	            	}else if (c == '@'){
	            		if (isAlphaNumeric(buf_c) || buf_c == ALPHA_DEFAULT){
	            			if (buf_c == ALPHA_DEFAULT){
	            				ret = ret + getCaractereSubstituicao('@', false);
	            			}else{
		           				if (caractereSenha != CARAC_SENHA_DEFAULT){
	            					ret = ret + caractereSenha;
	            				}else{
	            					ret = ret + buf_c;
	            				}
	            			}
	            			buf_cont++;
	            			flag_skip_separadores = true;
	            		}else{
	            			throw new ExcecaoMascaraNaoAplicavel();
	            		}
	            	}else if (c == '&'){
	            		// '&' accepts any char, so there is no validity check here.
	            		if (buf_c == CARAC_DEFAULT){
            				ret = ret + getCaractereSubstituicao('&', false);
	            		}else{
            				if (caractereSenha != CARAC_SENHA_DEFAULT){
            					ret = ret + caractereSenha;
            				}else{
            					ret = ret + buf_c;
            				}
            			}
	            		buf_cont++;
	            		flag_skip_separadores = true;
	            	}else if (c == ','){
	            		// Separators at the mask edges, or after a shown digit, always print.
	            		if (!flag_skip_separadores || cont <= 0 || cont >= mascara.length() - 1){
	            			ret = ret + separadorDecimal;
	            		}else{
	            			// Between two 'Z'/'9' positions, the separator is blanked if the
	            			// buffer char before it is still empty, so "ZZ.ZZ9" shows no stray '.'
	            			// ahead of the number.
	            			if (bufferMascara[cont -1] == 'Z' && (bufferMascara[cont + 1] == 'Z' || bufferMascara[cont + 1] == '9')){
	            				if ( buf_cont > 0 ){
	            					if (bufferTeclado[buf_cont-1] == DIGITO_DEFAULT){
	            						ret = ret + " ";
	            					}else{
	            						ret = ret + separadorDecimal;
	            					}
	            				}else{
	            					ret = ret + separadorDecimal;
	            				}
	            			}else{
	            				ret = ret + separadorDecimal;
	            			}
	            		}
	            	}else if (c == '.'){
	            		if (!flag_skip_separadores || cont <= 0 || cont >= mascara.length() -1){
    						ret = ret + separadorMilhares;
	            		}else{
	            			if (bufferMascara[cont -1] == 'Z' && (bufferMascara[cont + 1] == 'Z' || bufferMascara[cont + 1] == '9')){
	            				if ( buf_cont > 0 ){
	            					if (bufferTeclado[buf_cont-1] == DIGITO_DEFAULT){
    	            						ret = ret + " ";
	            					}else{
    	            						ret = ret + separadorMilhares;
	            					}
	            				}else{
	            					ret = ret + separadorMilhares;
	            				}
	            			}else{
	            				ret = ret + separadorMilhares;
	            			}
	            		}
	            	}else{
	            		// Any other mask char is literal text.
	            		ret = ret + c;
	            		flag_skip_separadores = true;
	            	}
	            }
			}
		}
		return ret;
	}

	public String apliqueMascara(String bufferTeclado)
	throws ExcecaoMascaraNaoAplicavel{
		// Throws NullPointerException on a null string.
		return apliqueMascara(bufferTeclado.toCharArray());
	}

	public void ativeSenha(char carac){ 
		this.caractereSenha = carac;
	}

	/**Informa se e permitido digitar zeros a esquerda.</p>
	 * @return
	 */
	public boolean getAceitaZerosEsquerda() {
		return aceitaZerosEsquerda;
	}

	/**Informa se a capacidade de auto skip (avanco automatico<br> 
	 * para a proxima posicao de edicao quando a atual fica<br> 
	 * totalmente preenchida) foi habilitada.</p>
	 * @return
	 */
	public boolean getAutoSkip(){ 
		return autoSkip;
	}

	public char getCaractereSenha(){ 
		return this.caractereSenha;
	}
	
	/**Retorna o valor correspondente ao caractere na mascara</p>
	 * @param carac_ctrl
	 * @param paraRetorno - boolean p dizer se sera usado para mostrar o resultado
	 * identifico o metodo para o retorno a funcao apliqueMascas()
	 * @return
	 */
	private char getCaractereSubstituicao(char carac_ctrl,boolean paraRetorno){
		// With paraRetorno false, a set password char turns every blank into a space, so the empty
		// count isn't revealed. With paraRetorno true, a blank 'Z' becomes '0' only in numeric
		// keyboard mode; '9' is always '0'.
		char ret = ' ';
		if(!paraRetorno){
    		//flag para definir se ve o default ou so' branco
    		if(caractereSenha!=CARAC_SENHA_DEFAULT){
				ret = ' ';
			}else if(carac_ctrl == 'Z'){
				ret = ' ';
			}else if(carac_ctrl == '9'){
				ret = '0';
			}else if(carac_ctrl == '@'){
				ret = ' ';
			}else if(carac_ctrl == '&'){
				ret = ' ';
			}
		}else{
			if(carac_ctrl == 'Z'){
				ret = ' ';
				if(modoEdicaoTeclado){
					ret = '0';
				}
			}else if(carac_ctrl == '9'){
				ret = '0';
			}else if(carac_ctrl == '@'){
				ret = ' ';
			}else if(carac_ctrl == '&'){
				ret = ' ';
			}
		}
		return ret;
	}
	
	
	/**Retorna a coluna na tela onde comeca a editar o valor<br> 
	 * na mascara informada no momento da edicao<br> 
	 * 1 e o valor que esta na coluna mais a esquerda.</p>
	 * @return
	 */
	public int getColunaEdicao(){
		return this.colunaEdicao;
	}

	/**Retorna a coluna na tela onde comeca a escrever o prompt<br> 
	 * para a redigitacao, esta coluna sera conhecida apenas no<br> 
	 * momento da digitacao. 1 e o valor que esta na coluna mais a<br> 
	 * esquerda.</p>
	 * @return
	 */
	public int getColunaMensagem(){
		return this.colunaMensagem;
	}

	/**
	 * @return Returns the limparDisplayAoDefinir.
	 */
	public boolean getLimparDisplayAoDefinir() {
		return limparDisplayAoDefinir;
	}
	
	
	
	/**Retorna a linha na tela onde comeca a editar o valor<br> 
	 * na mascara informada no momento da edicao<br> 
	 * 1 e o valor que esta na linha mais de cima.</p>
	 * @return
	 */
	public int getLinhaEdicao(){
		return this.linhaEdicao;
	}
	
	/**Retorna a linha na tela onde comeca a escrever o prompt<br> 
	 * para a redigitacao, esta coluna sera conhecida apenas no<br> 
	 * momento da digitacao. 1 e o valor que esta na coluna mais a<br> 
	 * esquerda.</p>
	 * @return
	 */
	public int getLinhaMensagem(){
		return this.linhaMensagem;
	}
	
	/**Retorna a mascara para edicao. A mascara pode conter<br> 
	 * Z's, 9's, @'s, &'s, ,'s, .'s e /'s para definir a entrada.<br> 
	 * / indica que o caractere seguinte fica fixo na tela,<br> 
	 * normalmente usado para '.' ou ',' que na mascara significam<br> 
	 * outros valores.</p>
	 * As mascaras seguem a seguinte convencao:<br> 
	 * 'Z' admite apenas digitos; posicoes vazias a esquerda sao<br> 
	 * exibidas em branco.<br> 
	 * '9' admite apenas digitos; posicoes vazias sao exibidas como '0'.<br> 
	 * '@' Admite alpha-numericos<br> 
	 * '&' Admite qualquer caractere.<br>
	 * <br>
	 * ',' - indica onde esta o separador decimal.<br> 
	 * '.' - indica os separadores de milhar.</p>
	 * @return
	 */
	public String getMascara(){
		return this.mascara;
	}
	
	/**Informa se a mascara do campo de edicao e composta apenas <br> 
	 * por digitos. Se a mascara for composta por caracteres <br> 
	 * alphanumericos retorna falso.</p>
	 * @return
	 */
	public boolean getMascaraTipoNumerica(){
		// An empty editable set counts as numeric.
		boolean ret = true;
		for (int cont = 0; cont < mascarasBuffer.length; cont++){
			if (mascarasBuffer[cont] != 'Z' && mascarasBuffer[cont] != '9'){
				ret = false;
				break;
			}
		}
		return ret;
	}

	/**Retorna a mensagem de prompt para a redigitacao do campo<br> 
	 * de edicao.</p>
	 * @return
	 */
	public String getMensagemPrompt(){
		return this.mensagemPrompt;
	}
	
	/**Informa se o modo do teclado e numerico.</p>
	 * @return
	 */
	public boolean getModoNumerico(){
		return modoEdicaoTeclado;
	}

	/**Retorna o numero de caracteres alfanumericos (inclusive <br> 
	 * digitos) digitados no buffer</p>. Alem disto nao considera <br> 
	 * qualquer caractere reservado a CARAC_DEFAULT.
	 * @param buffer
	 * @return
	 */
	public int getNumCaracteresDigitados(char[] buffer){
		int ret = 0;
		for (int cont = 0; cont < buffer.length; cont++){
			if (buffer[cont] != DIGITO_DEFAULT && 
					buffer[cont] != ALPHA_DEFAULT && 
					buffer [cont] != CARAC_DEFAULT){
				ret++;
			}
		}
		return ret;
	}
	
	/**Retorna o numero de casas decimais. Retornara zero para<br> 
	 * valores do tipo String. Isto sera controlado pela existencia, ou<br> 
	 * nao, dos separadores decimais.</p>
	 * @return
	 */
	public int getNumCasasDecimais(){
		// Counts the 'Z'/'9' run right after the first unescaped ','. Example: "ZZ9,99" gives 2;
		// "ZZ/,99" gives 0.
		int ret = 0;
        int cont;
        boolean flag_escape = false;
        
        for (cont = 0; cont < bufferMascara.length;cont++){
            if (flag_escape){
            	flag_escape = false;
            }else if (bufferMascara[cont] == '/'){
            	flag_escape = true;
            }else if (bufferMascara[cont] == ','){
            	cont++;
            	break;
            }
        }

        while (cont < bufferMascara.length && (bufferMascara[cont] == 'Z' || bufferMascara[cont] == '9')){
            ret++;
            cont++;
        }

        return ret;
	}
	
	
	
	
	public int getNumFinalizadoras(){
		return this.numFinalizadoras;
	}
	
	/**Retorna o character usado para inicializar as posicoes da<br> 
	 * mascara conforme o modo de edicao (digito, string numerico,<br> 
	 * alpha ou caractere)</p>
	 * @param posicao
	 * @return
	 */
	public char getPosicaoValorInicial(int posicao){
		char c;
		if (posicao < 0 || posicao >= mascarasBuffer.length){
			// Out-of-range positions are treated as '&'.
			c = '&';
		}else{
			c = mascarasBuffer[posicao];
		}
		if (c == 'Z'){
			c = DIGITO_DEFAULT;
		}else if (c == '9'){
			c = DIGITO_DEFAULT;
		}else if (c == '&'){
			c = CARAC_DEFAULT;
		}else if (c == '@'){
			c = ALPHA_DEFAULT;
		}
		return c;
	}
	
	/**Informa se a mascara possui alguma posicao editavel.</p>
	 * @return
	 */
	public boolean getPossuiCampoEditavel(){
		return getTamanhoEntrada() != 0;
	}
	
	/**Retorna o separador decimal, se houver. Se nao houver<br> 
	 * e vazio.</p>
	 * @return
	 */
	public String getSeparadorDecimal(){
		return separadorDecimal;
	}
	
	/**Retorna se a digitacao do separador decimal e obrigatoria 
	 * para a definicao do valor de saida</p>.
	 * @return
	 */
	public boolean getSeparadorDecimalObrigatorio(){
		return this.separadorDecimalObrigatorio;
	}
	
	/**Retorna o separador de milhar, se houver. Se nao houver<br> 
	 * e vazio.</p>
	 * @return
	 */
	public String getSeparadorMilhares(){
		return this.separadorMilhares;
	}

	/**Retorna o tamanho de caracteres esperados como entrada.</p>
	 * @return
	 */
	private int getTamanhoEntrada(){
		int ret = 0;
		for (int cont = 0; cont < mascara.length(); cont++){
			if ( testePosicaoMascara(cont)){
				ret++;
			}
		}
		return ret;
	}
	
	/**Retorna a lista de teclas finalizadoras</p>.
	 * @return
	 */
	public String[] getTeclasFinalizadoras(){
		return teclasFinalizadoras;
	}
	
	/**Retorna a o valor inicial a se apresentar na tela 
	 * como default. Retorna null caso nao haja um valor<br> 
	 * preestabelecido.</p>
	 * @return
	 */
	public char[] getValorDefault(){
		return valorDefault;
	}
	
	/**Retorna o valorDefault na forma de string (apenas a string 
	 * recebida em setParametros).</p>
	 * @return
	 */
	public String getValorDefaultString(){
		return valorDefaultString;
	}
	

	/**Verifica nos caracteres possiveis para cada posicao para<br> 
	 * calcular se s posicoes sao scrollable.</p>
	 */
	private void inicializeMascaras(){
		// mascarasPosicoes holds each editable slot's screen offset. Separators advance it by
		// their string length, not by 1. Example: "Z,9" with separator ".." gives offsets 0 and 3.
		int idx_Buffer = 0;
		int pos = 0;
		int idx_Pos = 0;
		boolean flag_escape = false;
		// Must be set before getTamanhoEntrada, which reads bufferMascara.
		bufferMascara = mascara.toCharArray();
		int tam = getTamanhoEntrada();
		mascarasBuffer = new char[tam];
		mascarasPosicoes = new int[tam];

		
		for (int cont = 0; cont < bufferMascara.length; cont++){
			if (flag_escape){
				pos++;
				flag_escape = false;
			}else if (bufferMascara[cont] == '/'){
				flag_escape = true;
			}else if (bufferMascara[cont] == ','){
				pos += separadorDecimal.length();
			}else if (bufferMascara[cont] == '.'){
				pos += separadorMilhares.length();
			}else{
				if (testePosicaoMascara(cont)){
					mascarasBuffer[idx_Buffer++] = bufferMascara[cont];
					mascarasPosicoes[idx_Pos++] = pos;
				}
				pos++;
			}
		}
	}
	
	/**Define os caracteres alphanumericos que podem ser aceitos<br> 
	 * como entrada.</p>
	 * @param c
	 * @return
	 */
	private boolean isAlphaNumeric(char c){
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c == ' ') || isDigit(c);
	}
	
	private boolean isDigit(char c){
		return (c >= '0' && c <= '9');
	}
	
	public static void main(String[] args) {

	}

	
	/**Monta o valorDefault com o buffer para uma nova digitacao</p>
	 * @return
	 */
	public char[] monteValorDefault(){
		// Non-numeric masks get the default left-aligned; numeric ones right-aligned. A default
		// longer than the editable count throws ArrayIndexOutOfBoundsException.
		char[] ret = monteValorVazio();
		if (valorDefault != null){
			if (!getMascaraTipoNumerica()){
				for (int cont = 0; cont < valorDefault.length; cont++){
					ret[cont] = valorDefault[cont];
				}
			}else{
				if (separadorDecimalObrigatorio){
					for (int cont = 0; cont < valorDefault.length; cont++){
						ret[(ret.length - 1) - cont] = valorDefault[(valorDefault.length - 1) - cont];
					}
				}else{
					for (int cont = 0; cont < valorDefault.length; cont++){
						ret[(ret.length - 1) - cont] = valorDefault[(valorDefault.length - 1) - cont];
					}
				}
			}
		}
		return ret;
	}
	
	/**Monta o valorDefault como uma string vazia para uma nova<br> 
	 * digitacao.</p>
	 * @return
	 */
	public char[] monteValorVazio(){
		char[] ret = new char[mascarasBuffer.length];
		for (int cont = 0; cont < ret.length; cont++){
			ret[cont] = getPosicaoValorInicial(cont);
		}
		return ret;
	}
	
	
	/**Substitui os valores de inicializacao pelo seu valor real a<br> 
	 * ser retornado</p>
	 * @param buffer
	 * @param paraRetorno - identifica se o metodo sera usado para setar a
	 * classe ou para devolver o valor
	 */
	protected char[] removaDefaults(char[] buffer,boolean paraRetorno){
		
		// A mismatched or null buffer is returned as is. '*' marks a placeholder that doesn't
		// match its position's type.
		char[] ret = buffer;
		if (buffer != null && buffer.length == mascarasBuffer.length){
			ret = new char[buffer.length];
			for (int cont = 0; cont < buffer.length; cont++){
				if (buffer[cont] == DIGITO_DEFAULT){
					if (mascarasBuffer[cont] == 'Z'){
						ret[cont] = getCaractereSubstituicao('Z',paraRetorno);
					}else if (mascarasBuffer[cont] == '9'){
						ret[cont] = getCaractereSubstituicao('9',paraRetorno);
					}else{
						ret[cont] = '*';
					}
				}else if (buffer[cont] == ALPHA_DEFAULT){
					if (mascarasBuffer[cont] == '@'){
						ret[cont] = getCaractereSubstituicao('@',paraRetorno);
					}else{
						ret[cont] = '*';
					}
				}else if (buffer[cont] == CARAC_DEFAULT){
					if (mascarasBuffer[cont] == '&'){
						ret[cont] = getCaractereSubstituicao('&',paraRetorno);
					}else{
						ret[cont] = '*';
					}
				}else{
					ret[cont] = buffer[cont];
				}
			}
		}
		return ret;
	}
	
    public synchronized void setParametros(String mascara, String mensagemPrompt, String[] teclasFinalizadoras) throws ExcecaoMascaraInvalida {
        this.setParametros(this.aceitaZerosEsquerda, this.separadorDecimalObrigatorio, this.modoEdicaoTeclado, mascara, this.linhaEdicao, this.colunaEdicao, this.separadorDecimal, this.separadorMilhares, this.autoSkip, mensagemPrompt, this.linhaMensagem, this.colunaMensagem, this.valorDefaultString, teclasFinalizadoras, (teclasFinalizadoras == null ? 0 : teclasFinalizadoras.length), this.limparDisplayAoDefinir);
    }
    
    public synchronized void setParametros(
            boolean aceitaZerosEsquerda,
            boolean separadorDecimalObrigatorio, 
            boolean modoEdicaoTeclado,
            String mascara, 
            int linhaEdicao,
            int colunaEdicao,
            String separadorDecimal,
            String separadorMilhares,
            boolean autoSkip,
            String mensagemPrompt,
            int linhaMensagem,
            int colunaMensagem,
            String valorDefault,
            String[] teclasFinalizadoras,
            int numFinalizadoras,
            boolean limparDisplayAoDefinir)
            throws ExcecaoMascaraInvalida{
        // aguarda o fim da edicao em andamento antes de alterar os parametros
        while (isEmEdicao()) {
            try {
                CSIDebug.println("ParametrosEdicaoTeclado :: setParametros() :: Vou esperar permissao para alterar os parametros");
                wait();
            } catch (InterruptedException e) {
            }            
        }
        this.aceitaZerosEsquerda = aceitaZerosEsquerda;
        this.separadorDecimalObrigatorio = separadorDecimalObrigatorio;
        this.modoEdicaoTeclado = modoEdicaoTeclado;
        
        // Null strings become "" so later length() and toCharArray calls don't fail.
        if(mascara == null){
            mascara = "";
        }
        if(mensagemPrompt == null){
            mensagemPrompt = "";
        }
		this.mascara = mascara;
		this.linhaEdicao = linhaEdicao;
		this.colunaEdicao = colunaEdicao;
		if(separadorDecimal == null){
		    separadorDecimal = "";
		}
		this.separadorDecimal = separadorDecimal;		
		if(separadorMilhares == null){
		    separadorMilhares = "";
		}
		
		this.separadorMilhares = separadorMilhares;
		this.autoSkip = autoSkip;
		this.mensagemPrompt = mensagemPrompt;

		this.linhaMensagem = linhaMensagem;
		this.colunaMensagem = colunaMensagem;
		
		this.valorDefault = null;
		this.valorDefaultString = valorDefault;
		if (valorDefault != null) {
		    this.valorDefault = valorDefault.toCharArray();
		}

		
		this.numFinalizadoras = 0;
		if(teclasFinalizadoras != null){
		    // Keys past 500 are dropped. Old entries beyond the new count stay in the array, so
		    // readers must use numFinalizadoras.
		    if(numFinalizadoras > maxFinalizadoras){
		        CSIDebug.println("Limite de teclas finalizadoras ultrapassado.\nClasse: parametrosEdicaoTeclado");
				this.numFinalizadoras = maxFinalizadoras;
		    }else{
				this.numFinalizadoras = numFinalizadoras;
		    }
			System.arraycopy(teclasFinalizadoras,0,this.teclasFinalizadoras,0,this.numFinalizadoras);
		}
		
		// Must run after the mask and separators are set, and before the default is validated.
		inicializeMascaras();
		if(valorDefault!=null){
			try{
				// Only validates; the text is discarded.
				apliqueMascara(valorDefault);
			}catch(ExcecaoMascaraNaoAplicavel e){
				throw new ExcecaoMascaraInvalida();
			}
		}
		
		// Every reconfiguration turns password masking off; ativeSenha must be called again.
		caractereSenha = CARAC_SENHA_DEFAULT;

		this.limparDisplayAoDefinir = limparDisplayAoDefinir;
	}

    public synchronized void setParametros(
			boolean aceitaZerosEsquerda,
			boolean separadorDecimalObrigatorio, 
			boolean modoEdicaoTeclado,
			String mascara, 
			int linhaEdicao,
			int colunaEdicao,
			String separadorDecimal,
			String separadorMilhares,
			boolean autoSkip,
			String mensagemPrompt,
			int linhaMensagem,
			int colunaMensagem,
			String valorDefault,
			String[] teclasFinalizadoras,
			boolean limparDisplayAoDefinir)
			throws ExcecaoMascaraInvalida{
        this.setParametros(aceitaZerosEsquerda, separadorDecimalObrigatorio, modoEdicaoTeclado, mascara, linhaEdicao, colunaEdicao, separadorDecimal, separadorMilhares, autoSkip, mensagemPrompt, linhaMensagem, colunaMensagem, valorDefault, teclasFinalizadoras, (teclasFinalizadoras == null ? 0 : teclasFinalizadoras.length), limparDisplayAoDefinir);
    }
	
	private boolean testePosicaoMascara (int posicao){
		boolean ret = false;
		if (posicao >= 0 && posicao < mascara.length() ){
			char c = bufferMascara[posicao];
			ret = (c =='Z' || c == '9' || c == '&' || c == '@');
			if (ret && posicao > 0){
				// Each preceding '/' flips the result, so an odd number of slashes makes the char
				// literal. Example: "/Z" is fixed text, "//Z" is editable.
				for (int cont = (posicao-1); cont >= 0 && bufferMascara[cont] == '/';cont--){
					ret = !ret;
				}
			}
		}
		return ret;
	}
	
	/**Aplica as regras de cada caractere especial da mascara<br> 
	 * Z - digitos.<br>
	 *
	 * 9 - digitos.<br>
	 *
	 * @ - alpha-numerico<br>
	 *
	 * & - reconhece qualquer caractere.<br>
	 * @param car
	 * @return
	 */
	public boolean testePosicaoMascara(int posicao,char car){
		boolean ret = false;
		if (posicao >= 0 && posicao < mascarasBuffer.length){
			char c = mascarasBuffer[posicao];
			if (c == 'Z'){
				ret = isDigit(car);
			}else if (c == '9'){
				ret = isDigit(car);
			}else if (c == '@'){
				ret = isAlphaNumeric(car);
			}else if (c == '&'){
				ret = true;
			}
		}
		return ret;
	}
	
	
	/**Informa a lista de teclas que fazem a finalizacao da entrada<br> 
	 * de dados.</p>
	 * @param teclasFinalizadoras
	 */
	public synchronized void setParametros (String[] teclasFinalizadoras)
	throws ExcecaoMascaraInvalida{
        this.setParametros(this.aceitaZerosEsquerda, this.separadorDecimalObrigatorio, this.modoEdicaoTeclado, this.mascara, this.linhaEdicao, this.colunaEdicao, this.separadorDecimal, this.separadorMilhares, this.autoSkip, this.mensagemPrompt, this.linhaMensagem, this.colunaMensagem, this.valorDefaultString, teclasFinalizadoras, (teclasFinalizadoras == null ? 0 : teclasFinalizadoras.length), this.limparDisplayAoDefinir);
    }

    public boolean isEmEdicao() {
        return emEdicao;
    }

    public synchronized void setEmEdicao(boolean newEmEdicao) {
        this.emEdicao = newEmEdicao;
    }
	
}
