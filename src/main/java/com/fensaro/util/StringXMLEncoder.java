/*
 * Escapes text so that only letters whose upper case is A to Z, digits, whitespace and a fixed set
 * of punctuation and operator symbols stay literal. Every other character becomes a backslash, the
 * letter u and four uppercase hex digits of its code. decode reverses this. A backslash is itself
 * escaped, so decoding encode's output returns the input.
 */
package com.fensaro.util;


public class StringXMLEncoder {
    public StringXMLEncoder() {
    }
    public static void main(String[] args) {
    }
    public static String decode(String code){
    	StringBuffer stb = new StringBuffer();
    	int fromIndex = 0;
    	int ind = 0;

    	// Each escape is replaced by the character its next four hex digits give, text between
    	// escapes is copied as is, and the search resumes six characters on. Example: "a", then an
    	// escape with digits 0040, then "b" decodes to "a@b".
    	while ( ( ind = code.indexOf("\\u", fromIndex) ) != -1 ){
    		String s = code.substring(ind+2, ind+6);
    		s = decode1(s);
    		stb.append(code.substring(fromIndex,ind));
        	stb.append(s);
            fromIndex = ind+6;
        }

        stb.append(code.substring(fromIndex));
        return stb.toString();
    }

    public static String encode(String str){
    	StringBuffer stb = new StringBuffer();
    	for (int i = 0; i < str.length(); i++) {
    		int c1 = str.charAt(i);
			byte b1, b2, b3, b4;

    		if (isLetra((char) c1) ||
                isNumero((char) c1) ||
                Character.isSpace((char) c1) ||
                isCaracterPontuacao((char) c1) ||
                isCaracterNumeracao((char) c1)
			){
    			stb.append((char) c1);
			}else{
				// The 16-bit code is split into four nibbles, written most significant first; '@',
				// code 0x40, gives digits 0, 0, 4, 0.
				b1 = (byte) (c1 & 0x000f);
				b2 = (byte) ( (c1 & 0x00f0) >>> 4);
				b3 = (byte) ( (c1 & 0x0f00) >>> 8);
				b4 = (byte) ( (c1 & 0xf000) >>> 12);
				stb.append("\\u");
				stb.append(Character.toUpperCase(Character.forDigit(b4,16)));
				stb.append(Character.toUpperCase(Character.forDigit(b3,16)));
				stb.append(Character.toUpperCase(Character.forDigit(b2,16)));
				stb.append(Character.toUpperCase(Character.forDigit(b1,16)));
			}
		}
		return stb.toString();
	}

	private static String decode1(String code){
	    StringBuffer stb = new StringBuffer();
	    char[] caracteres = code.toCharArray();

        // Converts each group of four hex characters to one char; decode always passes exactly
        // four.
        for (int i = 0; i < caracteres.length; i+=4) {
    	   char c1;
    	   String s2 = "" + caracteres[i] + caracteres[i+1] + caracteres[i+2] + caracteres[i+3];
    	   c1 = (char) Integer.parseInt(s2,16);
    	   stb.append(c1);
        }
	    return stb.toString();
    }
	private static boolean isCaracterNumeracao(char c){
		boolean resultado = false;
		if ((c == '+') || (c == '-') || (c == '*') || (c == '/') ||
			(c == '=') || (c == '%') || (c == '[') || (c == ']') ||
			(c == '{') || (c == '}')
		){ resultado = true; }
		return resultado;
	}

	private static boolean isCaracterPontuacao(char c){
		boolean resultado = false;
		if ((c == '.') || (c == ',') || (c == ':') || (c == ';') ||
			(c == '!') || (c == '?')
		){ resultado = true; }
		return resultado;
	}

	private static boolean isLetra(char c){
		boolean resultado = false;
		if ((Character.toUpperCase(c) >= 'A') &&
			(Character.toUpperCase(c) <= 'Z')
		){ resultado = true; }
		return resultado;
	}
	private static boolean isNumero(char c){
		boolean resultado = false;
		if ((c >= '0') && (c <= '9')
		){ resultado = true; }
		return resultado;
	}


}
