package com.fensaro.scm.admin;

/**
 * A token of a Java source file: its type (TokenConstants) and its text.
 */
public class Token implements TokenConstants {

	private int tokenType;
	private String lexeme;

	public Token(int tokenType, String lexeme) {
		this.tokenType = tokenType;
		this.lexeme = lexeme;
	}

	public int getTokenType() {
		return tokenType;
	}

	public String getLexeme() {
		return lexeme;
	}

	public String toString() {
		return tokenType + ":" + lexeme;
	}
}
