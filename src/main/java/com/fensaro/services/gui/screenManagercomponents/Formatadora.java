package com.fensaro.services.gui.screenManagercomponents;

/**
 * Classe que formata uma String conforme<br>
 * uma mascara de entrada
 */
public class Formatadora {
	
	/**
	 * formata uma String conforme suas máscaras possiveis:<br>
	 * @param texto valor a converter<br>
	 * @param mascara Máscara de formatacao<br>
	 * Z(FILL) - copia o caracter do texto para a saida formatada. Posicoes sem texto recebem '0'.<br>
	 * 9(NO FILL) - copia o caracter do texto para a saida formatada. Zeros a esquerda nao serao mostrados.<br>
	 * X - mantem o caracter da posicao original do texto<br>
	 * ,. - o caracter so e' colocado se estiver apos o inicio significativo do texto.<br>
	 * Demais caracteres da mascara sao copiados para a saida.<br>
	 */	
	public String formatar(String texto, String mascara) {
		
	    //CASOS ESPECIAIS:
	    //se a mascara for vazia, retorna o proprio texto
	    if (mascara.equals("")) {
	        return texto;
	    }
	    //se a mascara contiver apenas X, a formatacao segue um outro caminho
	    boolean soContemX = true;
	    // The check is case-insensitive, so both "x" and "X" in the mask count as X positions.
	    String upperMascara = mascara.toUpperCase();
	    for (int i = 0; i < mascara.length(); i++) {
	        if (upperMascara.charAt(i) != 'X') {
	            soContemX = false;
	        }
	    }
	    // An all-X mask fills from the left instead of from the right.
	    if (soContemX) {
	        return formatarX(texto, mascara);
	    }
	    //FORMATACAO NORMAL
	    //cria o vetor de armazenamento
	    char resultado[] = new char[mascara.length()];
	    // Text is consumed from its last character backwards while the mask is walked from right
	    // to left.
	    int posicao = texto.length() - 1;
	    int posicaoSignificativa = 0;
	    
	    int i = 0;
	    //encontra o inicio significativo do texto (primeiro caracter diferente de '0')
	    while (texto.charAt(i) == '0' && i != posicao) {
	        i++;
	    }
	    posicaoSignificativa = i;
	    //para cada elemento da mascara
	    for (i = mascara.length() - 1; i >= 0; i--) {
	        // Example: text "00123" with mask "999" gives "123"; with mask "ZZZZZZ" it gives
	        // "000123".
	        switch (upperMascara.charAt(i)) {
	            case 'Z' : {
	                if (posicao >= 0) {
	                    resultado[i] = texto.charAt(posicao);
	                    posicao--;
	                } else {
	                    resultado[i] = '0';
	                }
	                break;
	            }
	            case '9' : {
	                // Positions left of the first significant digit become blanks, which the final
	                // trim removes when they are leading.
	                if (posicao >= posicaoSignificativa) {
	                    resultado[i] = texto.charAt(posicao);
	                    posicao--;
	                } else {
	                    resultado[i] = ' ';
	                }
	                break;
	            }
	            case 'X' : {
	                //mantem o caracter alfanumerico na mesma posicao
	                if (posicao >= 0) {
	                    // This reads the text at the mask index, not at the consumed position, so
	                    // the text must be at least as long as the mask here.
	                    resultado[i] = texto.charAt(i);
	                    posicao--;
	                }
	                break;
	            }
	            case '.' : {
	                // This compares a mask index with a text index, so separators appear only when
	                // the mask position lies past the count of leading zeros in the text.
	                if (i > posicaoSignificativa) {
	                    resultado[i] = mascara.charAt(i);
	                }
	                break;
	            }
	            case ',' : {
	                if (i > posicaoSignificativa) {
	                    resultado[i] = mascara.charAt(i);
	                }
	                break;
	            }

	            //opcao default- copia cada caracter da mascara para o resultado
	            default : {
	                resultado[i] = mascara.charAt(i);
	                break;
	            }
	        }
	    }
	    //retorna o resultado
	    return (new String(resultado)).trim();
	}
	/**
	 * caso especial para um outro formato de texto<br>
	 * onde todos os caracteres da mascara sao X (mantem a posicao do caracter)
	 */
	private String formatarX(String texto, String mascara) {
	    //CASOS ESPECIAIS:
	    //se a mascara for vazia, retorna o proprio texto
	    if (mascara.equals("")) {
	        return texto;
	    }
	    //FORMATACAO NORMAL
	    //cria o vetor de armazenamento
	    char resultado[] = new char[mascara.length()];
	    int posicao = 0;
	    String upperMascara = mascara.toUpperCase();
	    //para cada elemento da mascara
	    for (int i = 0; i < mascara.length(); i++) {
	        //verifica se o caracter e' um X
	        if (upperMascara.charAt(i) == 'X') {
	            //mantem o caracter alfanumerico
	            if (posicao < texto.length()) {
	                resultado[i] = texto.charAt(posicao);
	                posicao++;
	            }
	        } else {                //opcao default- copia cada caracter da mascara para o resultado
	            resultado[i] = mascara.charAt(i);
	        }
	    }
	    //retorna o resultado
	    return (new String(resultado)).trim();
	}
}
