/*
 * Reads the file as ISO-8859-1 through a PushbackReader, and le() builds each token from its first
 * character: a run of whitespace, an identifier or keyword, a quoted literal, a comment, or one
 * punctuation character. When a run ends, the first character that does not belong to it is pushed
 * back so the next call starts with that character. At end of input the reader is closed and set
 * to null, and every later call returns another FIM_ARQUIVO token.
 */
package com.fensaro.scm.admin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.io.Reader;

/**
 * Reads the tokens of a Java source file one at a time (nextToken), the end of the file being a
 * token of type FIM_ARQUIVO; it remembers the two tokens other than spaces and comments that came
 * before the last one read.
 */
public class Scanner implements TokenConstants {

	private PushbackReader entrada;
	/**
	 * nextToken shifts ultimo down into penultimo and antepenultimo, so after reading a, b and c
	 * the two getters return b and a.
	 */
	private Token ultimo;
	private Token penultimo;
	private Token antepenultimo;

	public Scanner(String nomeArquivo) throws IOException {
		Reader reader = new InputStreamReader(new FileInputStream(nomeArquivo), "ISO-8859-1");
		entrada = new PushbackReader(reader, 2);
	}

	/** The token, other than spaces and comments, read before the last one. */
	public Token getLastNonWhiteSpaceToken() {
		return penultimo;
	}

	/** The token, other than spaces and comments, read before getLastNonWhiteSpaceToken(). */
	public Token getBeforeLastNonWhiteSpaceToken() {
		return antepenultimo;
	}

	public Token nextToken() throws IOException {
		Token token = le();
		if (token.getTokenType() != ESPACO && token.getTokenType() != COMENTARIO) {
			antepenultimo = penultimo;
			penultimo = ultimo;
			ultimo = token;
		}
		return token;
	}

	private int proximo() throws IOException {
		// A null reader means the end was already reached, so -1 is returned without touching the
		// closed stream.
		return entrada == null ? -1 : entrada.read();
	}

	private void devolve(int c) throws IOException {
		// End of input is never pushed back, because -1 is not a character.
		if (c != -1) {
			entrada.unread(c);
		}
	}

	private Token le() throws IOException {
		int c = proximo();
		if (c == -1) {
			if (entrada != null) {
				entrada.close();
				entrada = null;
			}
			return new Token(FIM_ARQUIVO, "");
		}
		StringBuffer sb = new StringBuffer();
		sb.append((char) c);
		if (Character.isWhitespace((char) c)) {
			// The whole run is consumed, so the spaces, tabs and newlines between two tokens come
			// out as a single ESPACO token.
			for (c = proximo(); c != -1 && Character.isWhitespace((char) c); c = proximo()) {
				sb.append((char) c);
			}
			devolve(c);
			return new Token(ESPACO, sb.toString());
		}
		if (Character.isJavaIdentifierStart((char) c)) {
			for (c = proximo(); c != -1 && Character.isJavaIdentifierPart((char) c); c = proximo()) {
				sb.append((char) c);
			}
			devolve(c);
			String palavra = sb.toString();
			// Only these words get types of their own; any other word, keyword or not, becomes
			// IDENTIFICADOR.
			if (palavra.equals("import")) {
				return new Token(IMPORT, palavra);
			}
			if (palavra.equals("package")) {
				return new Token(PACKAGE, palavra);
			}
			if (palavra.equals("class") || palavra.equals("interface") || palavra.equals("extends")
					|| palavra.equals("implements")) {
				return new Token(DECLARACAO_CLASSE, palavra);
			}
			return new Token(IDENTIFICADOR, palavra);
		}
		// The literal keeps its quotes. A backslash copies the next character as it is, so an
		// escaped quote does not end the literal; a literal cut off by end of file comes back
		// without its closing quote.
		if (c == '"' || c == '\'') {
			int fim = c;
			for (c = proximo(); c != -1 && c != fim; c = proximo()) {
				sb.append((char) c);
				if (c == '\\') {
					c = proximo();
					if (c == -1) {
						break;
					}
					sb.append((char) c);
				}
			}
			if (c != -1) {
				sb.append((char) c);
			}
			return new Token(LITERAL, sb.toString());
		}
		if (c == '/') {
			int d = proximo();
			// A line comment stops before the newline, which is pushed back and then read as part
			// of an ESPACO token.
			if (d == '/') {
				sb.append('/');
				for (c = proximo(); c != -1 && c != '\n'; c = proximo()) {
					sb.append((char) c);
				}
				devolve(c);
				return new Token(COMENTARIO, sb.toString());
			}
			if (d == '*') {
				sb.append('*');
				int anterior = 0;
				for (c = proximo(); c != -1; c = proximo()) {
					sb.append((char) c);
					if (anterior == '*' && c == '/') {
						break;
					}
					anterior = c;
				}
				return new Token(COMENTARIO, sb.toString());
			}
			// A lone slash, as in a division, gives OUTRO, and the character after it is pushed
			// back.
			devolve(d);
			return new Token(OUTRO, sb.toString());
		}
		switch (c) {
		case '{':
			return new Token(ABRE_CHAVE, sb.toString());
		case '}':
			return new Token(FECHA_CHAVE, sb.toString());
		case ',':
			return new Token(VIRGULA, sb.toString());
		case '.':
			return new Token(PONTO, sb.toString());
		case '*':
			return new Token(ASTERISCO, sb.toString());
		default:
			return new Token(OUTRO, sb.toString());
		}
	}
}
