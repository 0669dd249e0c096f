/*
 * Implements cheque printer operations without hardware. An AWT window holds a text area and,
 * below it, two checkboxes and a button that set or clear bits in the status word returned by
 * getEstadoImpressora. The printing methods turn inch positions into printer units (rows of 1/72
 * inch, columns of 1/15 inch) and clamp them. They write the results to standard output, and
 * imprimeCheque also appends the cheque values to the text area. The window and its widgets are
 * built lazily by getFrame1, which the constructor reaches through initialize and initConnections.
 */
package com.fensaro.devices.virtual;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraCheque;
import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class ImpressoraChequeVirtual extends ImpressoraCheque implements WindowListener {
	private java.awt.Panel ivjContentsPane = null;
	private java.awt.Frame ivjFrame1 = null;
	private java.awt.TextArea ivjTextArea1 = null;
	/**
	 * Status bit mask, starting at 0: bit 0x08 is set while "Na frente" is checked and bit 0x20
	 * while "Pronto" is checked.
	 */
	private long estadoImpressora = 0;
	private Checkbox chkDocFrente;
	private Checkbox chkDocPronto;
	private Button btPuxaCheque;

public ImpressoraChequeVirtual(){
	super(72, 120, 12, 8, true);
	// Builds the frame and all its widgets as a side effect, because initConnections calls
	// getFrame1; the checkbox and button fields stay null until this runs.
	initialize();
}
	public void alinhaDocumento() {
	}
	/**
	 * Uses at most the first two entries of linhas, so xLinhas and yLinhas must be at least as
	 * long as the lines used or an ArrayIndexOutOfBoundsException follows. Nothing is drawn in the
	 * window; the result only goes to standard output.
	 */
	public void autenticaCheque(String[] linhas, double[] xLinhas, double[] yLinhas) throws com.fensaro.devices.ExcecaoErroImpressora {

		String linha1, linha2;
		double lLinha1, cLinha1, lLinha2, cLinha2;

		if (linhas.length > 0) {
			linha1 = linhas[0];
			lLinha1 = yLinhas[0];
			cLinha1 = xLinhas[0];
		} else {
			// A missing second or first line defaults to empty text at 1 inch by 1 inch.
			linha1 = "";
			lLinha1 = 1.0;
			cLinha1 = 1.0;
		}

		if (linhas.length > 1) {
			linha2 = linhas[1];
			lLinha2 = yLinhas[1];
			cLinha2 = xLinhas[1];
		} else {
			linha2 = "";
			lLinha2 = 1.0;
			cLinha2 = 1.0;
		}

		// Converter lLinha (polegadas) para unidades de 1/72 de polegada
		int nLinha1 = (int) ((lLinha1 * 72.0) + 0.5);
		// Rows are rounded to the nearest 1/72 inch and then moved up 12 units, for example 2.0
		// inches gives 144 - 12 = 132; 999 is the upper cap.
		nLinha1 -=  12; // Salta 12 unidades para baixo
		if (nLinha1 > 999)
			nLinha1 = 999;

		// Converter cLinha (polegadas) para colunas da impressora
		int nCol1 = (int) ((cLinha1 * 15.0) + 0.5);
		if (nCol1 > 60)
			nCol1 = 60;
		int t = nCol1 < 60 ? (nCol1) : 60;
		// Prepends 60 minus the column in spaces, so column 15 adds 45 spaces and column 60 adds
		// none; a negative column adds more than 60.
		for (int n = 60; n > t; n--)
			linha1 = " " + linha1;

		// Converter lLinha (polegadas) para unidades de 1/72 de polegada
		int nLinha2 = (int) ((lLinha2 * 72.0) + 0.5);
		nLinha2 -=  12; // Salta 12 unidades para baixo
		if (nLinha2 > 999)
			nLinha2 = 999;

		// Converter cLinha (polegadas) para colunas da impressora
		int nCol2 = (int) ((cLinha2 * 15.0) + 0.5);
		if (nCol2 > 60)
			nCol2 = 60;
		t = nCol2 < 60 ? (nCol2) : 60;
		for (int n = 60; n > t; n--)
			linha2 = " " + linha2;

		// Ajustar o valor em nLinha1 e nLinha2 para não ter um valor inferior a 1.
		int menor = 1;
		if (nLinha1 < menor)
			menor = nLinha1;

		if (nLinha2 < menor)
			menor = nLinha2;

		// Deslocar as duas linhas se alguma delas for inferior a 1.
		if (menor != 1) {
			// Moving both rows by the same amount keeps their distance apart and puts the lower
			// one at 1, for example rows -12 and 60 become 1 and 73.
			nLinha1 -= (menor-1);
			nLinha2 -= (menor-1);
		}

		System.out.println("(lLinha1, cLinha1) = (" + nLinha1 + "," +nCol1+ ")");
		System.out.println("(lLinha2, cLinha2) = (" + nLinha2 + "," +nCol2+ ")");
		System.out.println("linha1 = \"" + linha1 + "\"");
		System.out.println("linha2 = \"" + linha2 + "\"");


	}
	public void cancelaChequeAutenticacao() throws com.fensaro.devices.ExcecaoErroImpressora {
	}
	/**
	* connEtoM1:  (Frame1.window.windowClosing(java.awt.event.WindowEvent) --> Frame1.dispose())
	* @param evento java.awt.event.WindowEvent
	*/
	private void connEtoM1(WindowEvent evento) {
		// Disposes the frame when it is closed; any Throwable goes to handleException, which is
		// empty, so it is swallowed.
		try {
			this.getFrame1().dispose();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	public void desabilita() {
	}
	public void envia(byte[] entrada, byte[] saida) throws com.fensaro.devices.ExcecaoErroImpressora {
	}
	/**
	* Return the ContentsPane property value.
	* @return java.awt.Panel
	*/
	private java.awt.Panel getContentsPane() {
		// Creates the panel once and reuses it on later calls.
		if (ivjContentsPane == null) {
			try {
				ivjContentsPane = new java.awt.Panel();
				ivjContentsPane.setName("ContentsPane");
				ivjContentsPane.setLayout(new BorderLayout());
				// The recursive call returns the panel at once, because the field was assigned
				// just above.
				getContentsPane().add(getTextArea1(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjContentsPane;
	}
	/**
	 * Reflects only what the checkboxes and button have set; no printing method changes it.
	 */
	public long getEstadoImpressora() {
		return estadoImpressora;
	}
	/**
	* Return the Frame1 property value.
	* @return java.awt.Frame
	*/
	private java.awt.Frame getFrame1() {
		// Built once, on the first call; later calls return the same frame, even after
		// liberaRecursos has disposed it.
		if (ivjFrame1 == null) {
			try {
				ivjFrame1 = new java.awt.Frame();
				ivjFrame1.setName("Frame1");
				ivjFrame1.setLayout(new BorderLayout());
				ivjFrame1.setBounds(43, 24, 354, 153);
				ivjFrame1.setTitle("Impressora de Cheques Virtual");
				// The recursive getFrame1 call is safe because ivjFrame1 is already assigned.
				getFrame1().add(getContentsPane(), "Center");
				{
					Panel p = new Panel();
					p.setLayout(new FlowLayout());
					// The checkbox and button fields are assigned here, inside the frame
					// construction.
					p.add(chkDocFrente = new Checkbox("Na frente"));
					p.add(chkDocPronto = new Checkbox("Pronto"));
					p.add(btPuxaCheque = new Button("Puxa"));
					chkDocFrente.addItemListener(new ItemListener(){
						public void itemStateChanged(ItemEvent e) {
							if (chkDocFrente.getState()) {
								// Sets or clears only bit 0x08 and leaves the other bits
								// unchanged.
								estadoImpressora |= 0x0000000000000008L;
							} else {
								estadoImpressora &= ~0x0000000000000008L;
							}
						}
					});

					chkDocPronto.addItemListener(new ItemListener(){
						public void itemStateChanged(ItemEvent e) {
							if (chkDocPronto.getState()) {
								// Sets or clears only bit 0x20.
								estadoImpressora |= 0x0000000000000020L;
							} else {
								estadoImpressora &= ~0x0000000000000020L;
							}
						}
					});

					btPuxaCheque.addActionListener(new ActionListener(){
						public void actionPerformed(ActionEvent e) {
							// The button toggles "Pronto" only while bit 0x08 is set. AWT's
							// setState does not fire an ItemEvent, so the listener above does not
							// run and the 0x20 bit has to be updated here by hand.
							if ((estadoImpressora & 0x0000000000000008L) != 0) {
								chkDocPronto.setState(!chkDocPronto.getState());

								if (chkDocPronto.getState()) {
									estadoImpressora |= 0x0000000000000020L;
								} else {
									estadoImpressora &= ~0x0000000000000020L;
								}
							}
						}
					});
					getFrame1().add(p, "South");
				}
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFrame1;
	}
	/**
	* Return the TextArea1 property value.
	* @return java.awt.TextArea
	*/
	private java.awt.TextArea getTextArea1() {
		if (ivjTextArea1 == null) {
			try {
				ivjTextArea1 = new java.awt.TextArea();
				ivjTextArea1.setName("TextArea1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTextArea1;
	}
	public void habilita() {
	}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Initializes connections
 */
private void initConnections() {
	// The first getFrame1 call here builds the whole window, and windowClosing then receives its
	// events.
	this.getFrame1().addWindowListener(this);
}
/**
 * Initialize the class.
 */
private void initialize() {
	initConnections();
}
	/**
	 * Fecha a janela da impressora virtual.
	 */
	public void liberaRecursos() {
		// Hides and then disposes the window, but keeps the field, so getFrame1 will not rebuild
		// it.
		getFrame1().setVisible(false);
		getFrame1().dispose();
	}
	public void limpaErroPendente() {
	}
public static void main(java.lang.String[] args) {
}
	public void windowActivated(WindowEvent e) {
	}
	public void windowClosed(WindowEvent e) {
	}
	public void windowClosing(WindowEvent e) {
		// Reacts only to events from this class's own frame.
		if (e.getSource() == getFrame1()) {
			connEtoM1(e);
		}
	}
	public void windowDeactivated(WindowEvent e) {
	}
	public void windowDeiconified(WindowEvent e) {
	}
	public void windowIconified(WindowEvent e) {
	}
	public void windowOpened(WindowEvent e) {
	}
	public void imprimeCheque(int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional, String favorecido,
			String cidade, double linhaValor, double colunaValor, double linhaExtenso1, double colunaExtenso1,
			double linhaExtenso2, double colunaExtenso2, double linhaFavorecido, double colunaFavorecido,
			double linhaCidade, double colunaCidade, double linhaDataCheque, double colunaDiaCheque,
			double colunaMesCheque, double colunaAnoCheque, double linhaDataAdicional, double colunaDiaAdicional, double colunaMesAdicional,
			double colunaAnoAdional) throws ExcecaoErroImpressora {
		// The value and date are shown through their toString output, and the text area receives
		// them before any position is computed.
		getTextArea1().append("Valor: " + valor + "\n");
		getTextArea1().append("Favorecido: " + favorecido + "\n");
		getTextArea1().append("Local: " + cidade + "\n");
		getTextArea1().append("Data: " + dataCheque + "\n\n\n\n");

		int lValor, lExtenso1, lExtenso2, lFavorecido, lLocal;
		int cValor, cExtenso1, cExtenso2, cFavorecido, cLocal;
		int cMes, cAno;

		// Converter linhaValor (polegadas) para unidades de 1/72 de polegada
		lValor = (int) ((linhaValor * 72.0) + 0.5) - 12;
		if (lValor > 999)
			lValor = 999;

		// Ajustar a coluna do valor do cheque
		cValor = (int) ((colunaValor * 15.0) + 0.5);
		// Columns for the cheque fields are capped at 86; for example, colunaValor 6.0 gives 90
		// and is cut to 86.
		if (cValor > 86)
			cValor = 86;
		int t = cValor < 14 ? (cValor) : 14;

		// Converter linhaExtenso e colunaExtenso (polegadas) para a posição na impressora
		lExtenso1 = (int) ((linhaExtenso1 * 72.0) + 0.5) - 12;
		cExtenso1 = (int) ((colunaExtenso1 * 15.0) + 0.5);
		if (lExtenso1 > 999)
			lExtenso1 = 999;
		if (cExtenso1 > 86)
			cExtenso1 = 86;
		t = cExtenso1 < 82 ? (cExtenso1) : 82;

		lExtenso2 = (int) ((linhaExtenso2 * 72.0) + 0.5) - 12;
		cExtenso2 = (int) ((colunaExtenso2 * 15.0) + 0.5);
		if (lExtenso2 > 999)
			lExtenso2 = 999;
		if (cExtenso2 > 86)
			cExtenso2 = 86;
		t = cExtenso2 < 86 ? (cExtenso2) : 86;

		// Converter linhaFavorecido e colunaFavorecido (polegadas) para a posição na impressora
		lFavorecido = (int) ((linhaFavorecido * 72.0) + 0.5) - 12;
		cFavorecido = (int) ((colunaFavorecido * 15.0) + 0.5);
		if (lFavorecido > 999)
			lFavorecido = 999;
		if (cFavorecido > 86)
			cFavorecido = 86;
		// Pads favorecido with 86 minus its column in spaces and leaves cFavorecido at 86, so
		// column 20 adds 66 spaces and prints as 86.
		for (; cFavorecido < 86; cFavorecido++)
			favorecido = " " + favorecido;
		t = cFavorecido < 86 ? (cFavorecido) : 86;

		// Converter linhaCidade e colunaCidade (polegadas) para a posição na impressora
		lLocal = (int) ((linhaCidade * 72.0) + 0.5) - 12;
		cLocal = (int) ((colunaCidade * 15.0) + 0.5);
		if (lLocal > 999)
			lLocal = 999;
		if (cLocal > 86)
			cLocal = 86;
		t = cLocal < 24 ? (cLocal) : 24;

		// Converter a coluna do mes (em polegadas) para colunas da impressora
		cMes = (int) ((colunaMesCheque * 15.0) + 0.5);
		cAno = (int) ((colunaAnoCheque * 15.0) + 0.5);
		if (cMes > 86)
			cMes = 86;
		if (cAno > 86)
			cAno = 86;
		int m = cMes < 23 ? (cMes) : 23;

		// All computed positions go to standard output only.
		System.out.println("lcValor = (" + lValor + ", " + cValor + ")");
		System.out.println("lcExtenso1 = (" + lExtenso1 + ", " +cExtenso1+ ")");
		System.out.println("lcExtenso2 = (" + lExtenso2 + ", " +cExtenso2+ ")");
		System.out.println("lcFavorecido = (" + lFavorecido + ", " +cFavorecido+ ")");
		System.out.println("lcLocal = (" + lLocal + ", " +cLocal+ ")");
		System.out.println("cMes = " + cMes + ", cAno = " + cAno);

	}
	public String imprimeChequeLeCMC7(int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional, 
			String favorecido, String cidade, double linhaValor, double colunaValor, double linhaExtenso1,
			double colunaExtenso1, double linhaExtenso2, double colunaExtenso2, double linhaFavorecido,
			double colunaFavorecido, double linhaCidade, double colunaCidade, double linhaDataCheque,
			double colunaDiaCheque, double colunaMesCheque, double colunaAnoCheque, double linhaDataAdicional,
			double colunaDiaAdicional, double colunaMesAdicional, double colunaAnoAdicional) 
	throws ExcecaoErroImpressora {
		// Prints as imprimeCheque does and always returns an empty string as the read result.
		imprimeCheque(codBanco, valor, dataCheque, dataAdicional, favorecido, cidade, linhaValor, colunaValor, 
				linhaExtenso1, colunaExtenso1, linhaExtenso2, colunaExtenso2, linhaFavorecido, colunaFavorecido, 
				linhaCidade, colunaCidade, linhaDataCheque, colunaDiaCheque, colunaMesCheque, colunaAnoCheque, 
				linhaDataAdicional, colunaDiaAdicional, colunaMesAdicional, colunaAnoAdicional);
		return "";
	}
	/**
	 * Prints the message in the text area, then the cheque as the overload without a message does.
	 */
	public void imprimeCheque(int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional, String favorecido,
			String cidade, String mensagem, double linhaMensagem, double colunaMensagem, double linhaValor,
			double colunaValor, double linhaExtenso1, double colunaExtenso1, double linhaExtenso2,
			double colunaExtenso2, double linhaFavorecido, double colunaFavorecido, double linhaCidade,
			double colunaCidade, double linhaDataCheque, double colunaDiaCheque, double colunaMesCheque,
			double colunaAnoCheque, double linhaDataAdicional, double colunaDiaAdicional,
			double colunaMesAdicional, double colunaAnoAdicional) throws ExcecaoErroImpressora {
		getTextArea1().append(mensagem + "\n");
		imprimeCheque(codBanco, valor, dataCheque, dataAdicional, favorecido, cidade, linhaValor, colunaValor,
				linhaExtenso1, colunaExtenso1, linhaExtenso2, colunaExtenso2, linhaFavorecido, colunaFavorecido,
				linhaCidade, colunaCidade, linhaDataCheque, colunaDiaCheque, colunaMesCheque, colunaAnoCheque,
				linhaDataAdicional, colunaDiaAdicional, colunaMesAdicional, colunaAnoAdicional);
	}

	/**
	 * Prints the message in the text area, then the cheque as the overload without a message does.
	 */
	public String imprimeChequeLeCMC7(int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional,
			String favorecido, String cidade, String mensagem, double linhaMensagem, double colunaMensagem,
			double linhaValor, double colunaValor, double linhaExtenso1, double colunaExtenso1,
			double linhaExtenso2, double colunaExtenso2, double linhaFavorecido, double colunaFavorecido,
			double linhaCidade, double colunaCidade, double linhaDataCheque, double colunaDiaCheque,
			double colunaMesCheque, double colunaAnoCheque, double linhaDataAdicional, double colunaDiaAdicional,
			double colunaMesAdicional, double colunaAnoAdicional) throws ExcecaoErroImpressora {
		getTextArea1().append(mensagem + "\n");
		return imprimeChequeLeCMC7(codBanco, valor, dataCheque, dataAdicional, favorecido, cidade, linhaValor,
				colunaValor, linhaExtenso1, colunaExtenso1, linhaExtenso2, colunaExtenso2, linhaFavorecido,
				colunaFavorecido, linhaCidade, colunaCidade, linhaDataCheque, colunaDiaCheque, colunaMesCheque,
				colunaAnoCheque, linhaDataAdicional, colunaDiaAdicional, colunaMesAdicional, colunaAnoAdicional);
	}
}
