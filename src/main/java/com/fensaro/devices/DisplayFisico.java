package com.fensaro.devices;

/**
 * Periférico display físico. Essa classe modeliza o tipo <i>DisplayFisico</i> e posteriormente deverá ser extendida
 * para implementar o driver correspondente do periférico.
 *
 * @see	Periferico
 */
public abstract class DisplayFisico extends Periferico implements Display {
	protected int numLinhas;
	protected int numColunas;

	protected int linhaAtual;
	protected int colunaAtual;

	/**
	 * Mirror of the screen as one flat row-major string of numLinhas * numColunas characters,
	 * created by limpaTexto.
	 */
	private StringBuffer buffer;

	/**
	 * Dimensions and the text mirror are left unset here; a subclass must set numLinhas and
	 * numColunas before calling limpaTexto.
	 */
	public DisplayFisico() throws ExcecaoPerifericos {
	}

	/**
	 * Recupera a coluna atual do display - [0,(numColunas-1)].
	 *
	 * @return coluna atual no display
	 */
	public int getColunaAtual() {
		return colunaAtual;
	}

	/**
	 * Recupera o tipo do periférico.
	 *
	 * @return o tipo do periférico
	 *
	 * @see Periferico#getTipoPeriferico
	 */
	public long getTipoPeriferico() {
		// Fixed type code shared by every subclass that does not override it.
		return 1024L;
	}

	/**
	 * Recupera a linha atual do display - [0,(numLinhas-1)].
	 *
	 * @return linha atual no display
	 */
	public int getLinhaAtual() {
		return linhaAtual;
	}

	/**
	 * Recupera o número de colunas do display.
	 *
	 * @return o número de colunas
	 */
	public int getNumColunas() {
		return numColunas;
	}

	/**
	 * Recupera o número de linhas do display.
	 *
	 * @return o número de linhas
	 */
	public int getNumLinhas() {
		return numLinhas;
	}

	/**
	 * Recupera a representação do texto sendo exibido no display.
	 *
	 * @return informação mostrada no display
	 */
	public String getTexto() throws ExcecaoPerifericos {
		// Throws NullPointerException if limpaTexto has not yet been called, because the buffer is
		// created lazily there.
		return buffer.toString();
	}

	/**
	 * Imprime uma string em uma linha e coluna específicas do display.
	 *
	 * @param linha linha a partir da qual imprimir o texto
	 * @param coluna coluna a partir da qual imprimir o texto
	 * @param texto o texto que deve ser impresso
	 *
	 * @see Display#imprimeEm
	 */
	public abstract void imprimeEm(int linha, int coluna, String texto) throws ExcecaoPerifericos;

	/**
	 * Posiciona o cursor em uma linha e coluna específicas do display.
	 *
	 * @param linha linha para a qual posicionar o cursor
	 * @param coluna coluna para a qual posicionar o cursor
	 *
	 * @see Display#posicionaCursor
	 */
	public abstract void posicionaCursor(int linha, int coluna) throws ExcecaoPerifericos;

	/**
	 * Remove o último caractere da string sendo exibida no display e reposiciona o
	 * cursor no local requerido.
	 *
	 * @see Display#imprimeBackSpace
	 */
	public void imprimeBackSpace() throws ExcecaoPerifericos {
		// At column 0 nothing happens, so a backspace never wraps back to the end of the previous
		// line.
		if (colunaAtual != 0) {
			// Writing a space erases the character; the cursor is then moved back because printing
			// the space advances it again.
			imprimeEm(linhaAtual, colunaAtual - 1, " ");
			posicionaCursor(linhaAtual, colunaAtual - 1);
		}
	}

	/**
	 * Limpa o display.
	 *
	 * @see Display#limpa
	 */
	public abstract void limpa() throws ExcecaoPerifericos;

	/**
	 * Limpa o display e imprime uma string a partir da primeira linha.
	 *
	 * @param texto o texto que deve ser impresso
	 *
	 * @see Display#limpaEImprime
	 */
	public void limpaEImprime(String texto) throws ExcecaoPerifericos {
		limpa();
		imprime(texto);
	}

	/**
	 * Limpa o display e imprime a string texto a partir da linha e coluna
	 * especificada.
	 *
	 * @param linha linha a partir da qual imprimir o texto
	 * @param coluna coluna a partir da qual imprimir o texto
	 * @param texto o texto que deve ser impresso
	 *
	 * @see Display#limpaEImprimeEm
	 */
	public void limpaEImprimeEm(int linha, int coluna, String texto) throws ExcecaoPerifericos {
		limpa();
		imprimeEm(linha, coluna, texto);
	}

	/**
	 * Imprime a string texto no display corrente de acordo com as configurações de
	 * linha, coluna, tamanho e brightness do mesmo.
	 *
	 * @param texto o texto que deve ser impresso
	 *
	 * @see Display#imprime
	 */
	public abstract void imprime(String texto) throws ExcecaoPerifericos;

	// métodos implementados

	protected void limpaTexto() {
		// Limpa o texto
		// Garante a construção do buffer com a capacidade máxima possível, evitando
		// realocação desnecessária de memória.
		if (buffer == null) {
			// The size is fixed on the first call, so later changes to numLinhas or numColunas are
			// not reflected in the buffer. For a 2x20 display this gives 40 characters.
			tamBuffer = numLinhas * numColunas;
			buffer = new StringBuffer(tamBuffer);
			for (int i = 0; i < tamBuffer; i++) {
				buffer.append(' ');
			}
		} else {
			// Reuses the existing buffer and overwrites it with spaces, keeping its length
			// unchanged.
			for (int i = 0; i < tamBuffer; i++) {
				buffer.setCharAt(i, ' ');
			}
		}
	}

	/**
	 * Copies texto into the mirror at the cursor position and advances the cursor, wrapping by
	 * column and then by line.
	 */
	protected void reposiciona(String texto) {
		int tamTexto = texto.length();
		// Converts the cursor to a flat index. For example, line 1, column 3 on 20 columns gives
		// 23.
		int inicio = (linhaAtual * numColunas) + colunaAtual;
		int fim = inicio + tamTexto;

		// If texto runs past the end, StringBuffer.replace appends the extra characters, so the
		// buffer grows longer than one screen.
		buffer.replace(inicio, fim, texto);

		// For example, 40 columns with fim = 45 gives column 5; line 1 on a 2-line display. If fim
		// is 80 it gives line 0, which wraps to the top.
		colunaAtual = fim % numColunas;
		linhaAtual = (fim / numColunas) % numLinhas;
	}

	private int tamBuffer = 0;
}
