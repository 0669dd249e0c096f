package com.fensaro.scm.admin;

/**
 * Types of the tokens that Scanner reads from a Java source file, as the dependency tools
 * compare them (getTokenType()).
 */
public interface TokenConstants {
	/** Any other token: operators, numbers, other punctuation. */
	int OUTRO = 0;
	/** A comment. */
	int COMENTARIO = 1;
	int ABRE_CHAVE = 2;
	int FECHA_CHAVE = 3;
	/** An identifier or a keyword that has no type of its own. */
	int IDENTIFICADOR = 4;
	/** Spaces, tabs and line ends. */
	int ESPACO = 5;
	int FIM_ARQUIVO = 6;
	/** A string or character literal. */
	int LITERAL = 7;
	/** The keywords of a class header: class, interface, extends, implements. */
	int DECLARACAO_CLASSE = 11;
	int VIRGULA = 14;
	int IMPORT = 17;
	int PONTO = 18;
	int ASTERISCO = 19;
	int PACKAGE = 23;
}
