package com.fensaro.devices.virtual;

import com.fensaro.devices.Display;
import com.fensaro.devices.ExcecaoPerifericos;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;

/**
 * Simulated two-line, twenty-column customer display shown as a read-only AWT text area; the
 * cursor and matrix persist across calls until limpa or posicionaCursor resets them.
 */
public class DisplayVirtual implements java.awt.event.WindowListener, Display {
	private Panel contentsPane = null;
	private TextArea display = null;
	private Frame frame1 = null;

	//Posição do cursor
	private int colunaAtual = 0;
	private int linhaAtual = 0;

	private static final int numColunas = 20;
	private static final int numLinhas = 2;

	//Matriz de símbolos do visor
	char[][] matriz;

	/**
	 * Atualiza o visor
	 */
	public void atualizaVisor() {
		// Builds the whole screen each call, 2 rows of 20 characters plus a newline after each
		// row, 42 characters in total.
		String aux = "";

		for (int linha = 0; linha < numLinhas; linha++) {
			for (int coluna = 0; coluna < numColunas; coluna++) {
				aux += matriz[linha][coluna];
			}

			aux += '\n';
		}

		getDisplay().setText(aux);
	}

	private void connEtoM1() {
	}

	/**
	 * connEtoM2:  (Frame1.window.windowClosing(java.awt.event.WindowEvent) --> Frame1.dispose()V)
	 * @param arg1 java.awt.event.WindowEvent
	 */
	private void connEtoM2(java.awt.event.WindowEvent arg1) {
		try {
			getFrame1().dispose();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public void desabilita() {
		getFrame1().setVisible(false);
	}

	/**
	 * Gets the colunaAtual property (int) value.
	 * @return The colunaAtual property value.
	 */
	public int getColunaAtual() {
		return colunaAtual;
	}
	/**
	 * Return the ContentsPane property value.
	 * @return Panel
	 */
	private Panel getContentsPane() {
		if (contentsPane == null) {
			try {
				contentsPane = new Panel();
				contentsPane.setName("ContentsPane");
				contentsPane.setLayout(null);
				// Reenters this getter, which now returns the panel already assigned, so the add
				// does not recurse.
				getContentsPane().add(getDisplay(), getDisplay().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return contentsPane;
	}
	/**
	 * Return the Display property value.
	 * @return TextArea
	 */
	private TextArea getDisplay() {
		if (display == null) {
			try {
				display = new TextArea();
				display.setName("Display");
				display.setBounds(4, 5, 366, 136);
				display.setEnabled(true);
				display.setEditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return display;
	}
	/**
	 * Return the Frame1 property value.
	 * @return Frame
	 */
	private Frame getFrame1() {
		if (frame1 == null) {
			try {
				frame1 = new Frame("Display Virtual");
				frame1.setName("Frame1");
				frame1.setLayout(new BorderLayout());
				frame1.setBounds(10, 237, 375, 143);
				// Safe reentry: frame1 is already assigned, so the call returns it rather than
				// building a second frame.
				getFrame1().add(getContentsPane(), BorderLayout.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return frame1;
	}

	/**
	 * Gets the linhaAtual property (int) value.
	 * @return The linhaAtual property value.
	 */
	public int getLinhaAtual() {
		return linhaAtual;
	}
	public int getNumColunas() {
		// Matches numColunas; changing one without the other desynchronises callers from the
		// matrix size.
		return 20;
	}
	public int getNumLinhas() {
		return 2;
	}
	/**
	 * Returns the rows concatenated with no separator, always 40 characters, unlike the
	 * newline-separated screen text.
	 */
	public String getTexto() {
		StringBuffer sb;

		sb = new StringBuffer();

		for (int i = 0; i < numLinhas; i++) {
			for (int j = 0; j < numColunas; j++) {
				sb.append(matriz[i][j]);
			}
		}

		return sb.toString();
	}
	public void habilita() {
		getFrame1().show();
	}
	/**
	 * Called whenever an exception is caught within the scope of a
	 * <code>try { ... } catch(Throwable t) { ... }</code> statement;
	 * the exception is ignored.
	 */
	private void handleException(Throwable exception) {
	}

	/*
	 * Imprime o texto na posição atual do cursor
	 */
	public void imprime(String texto) throws ExcecaoPerifericos {
		// Text wraps to the next row at column 20; once past the last row the remaining characters
		// are dropped silently, so printing 50 characters from (0,0) keeps only the first 40.
		for (int i = 0; i < texto.length(); i++) {
			if (colunaAtual >= numColunas) {
				linhaAtual++;
				colunaAtual = 0;
			}

			// Cursor values from posicionaCursor are not range-checked, so a negative or oversized
			// row or column can throw ArrayIndexOutOfBoundsException here.
			if (linhaAtual < numLinhas) {
				matriz[linhaAtual][colunaAtual] = texto.charAt(i);
				colunaAtual++;
			}
		}

		atualizaVisor();
	}

	public void imprimeBackSpace() throws ExcecaoPerifericos {
		// Blanks the cell under the cursor before moving back; right after a full row the column
		// is 20 and this index is out of bounds.
		matriz[linhaAtual][colunaAtual] = ' ';
		colunaAtual--;

		if (colunaAtual < 0) {
			// Moving before column 0 goes to column 0 of the previous row, not its end; at (0,0)
			// the cursor stays at the origin.
			linhaAtual--;
			colunaAtual = 0;

			if (linhaAtual < 0) {
				linhaAtual = 0;
			}
		}

		atualizaVisor();
	}
	/*
	 * Posiciona o cursor na linha/coluna e imprime o texto
	 */
	public void imprimeEm(int linha, int coluna, String texto)
		throws ExcecaoPerifericos {
		posicionaCursor(linha, coluna);
		imprime(texto);
	}
	private void initConnections() {
		getFrame1().addWindowListener(this);
	}

	private void initialize() {
		// The matrix must exist before limpaTexto fills it with spaces; dimensions mirror
		// numLinhas and numColunas.
		matriz = new char[2][20];
		limpaTexto();
		initConnections();
		connEtoM1();
	}
	public void liberaRecursos() {
		getFrame1().dispose();
	}
	/*
	 * Posiciona o cursor no início do visor e limpa ele.
	 */
	public void limpa() throws ExcecaoPerifericos {
		for (int linha = 0; linha < numLinhas; linha++) {
			for (int coluna = 0; coluna < numColunas; coluna++) {
				matriz[linha][coluna] = ' ';
			}
		}

		atualizaVisor();
		// The cursor is reset after repainting; limpaTexto then blanks the matrix again without
		// refreshing the screen.
		posicionaCursor(0, 0);
		limpaTexto();
	}
	/*
	 * Limpa o visor e coloca o cursor no início, para imprimir um texto.
	 */
	public void limpaEImprime(String texto) throws ExcecaoPerifericos {
		limpa();
		imprime(texto);
	}
	/*
	 * Limpa o visor e coloca o cursor na posição indicada, para imprimir um texto.
	 */
	public void limpaEImprimeEm(int linha, int coluna, String texto)
		throws ExcecaoPerifericos {
		limpa();
		imprimeEm(linha, coluna, texto);
	}
	private void limpaTexto() {
		for (int i = 0; i < numLinhas; i++) {
			for (int j = 0; j < numColunas; j++) {
				matriz[i][j] = ' ';
			}
		}
	}
	public static void main(java.lang.String[] args) {
	}
	/*
	 * Muda a posição do cursor
	 */
	public void posicionaCursor(int linha, int coluna)
		throws ExcecaoPerifericos {
		// Stores values unchecked; validity is only tested later when imprime or imprimeBackSpace
		// index the matrix.
		linhaAtual = linha;
		colunaAtual = coluna;
	}

	public void windowActivated(java.awt.event.WindowEvent e) {
	}

	public void windowClosed(java.awt.event.WindowEvent e) {
	}

	public void windowClosing(java.awt.event.WindowEvent e) {
		// Closing the window disposes the frame; a later habilita call shows the same frame object
		// again.
		if (e.getSource() == getFrame1())
			connEtoM2(e);
	}

	public void windowDeactivated(java.awt.event.WindowEvent e) {
	}

	public void windowDeiconified(java.awt.event.WindowEvent e) {
	}

	public void windowIconified(java.awt.event.WindowEvent e) {
	}

	public void windowOpened(java.awt.event.WindowEvent e) {
	}

	public DisplayVirtual(javax.swing.JFrame f, String nome) {
		this(f);
	}

	public DisplayVirtual(javax.swing.JFrame f) {
		super();
		initialize();
	}
}
