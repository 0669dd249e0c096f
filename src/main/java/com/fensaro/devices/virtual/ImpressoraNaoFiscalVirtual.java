/*
 * Shows a non-fiscal printer's output in an AWT window: a read-only monospaced text area and a
 * "Limpa" button that empties it. The overridden impl methods append text, blank lines, a cut
 * marker or a drawn bar-code box to that text area, while the payment, total, sale and image
 * methods do nothing. The status is always 0, and received data is retornoImp or an empty array.
 * habilita shows the window and desabilita hides it. The constructor sets the line width and
 * builds the window through initConnections.
 */
package com.fensaro.devices.virtual;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraNaoFiscal;
import com.fensaro.util.CSIBigDecimal;

import java.awt.BorderLayout;
import java.io.ByteArrayInputStream;

public class ImpressoraNaoFiscalVirtual extends ImpressoraNaoFiscal implements java.awt.event.ActionListener, java.awt.event.WindowListener {
	private java.awt.Panel ivjContentsPane = null;
	private java.awt.TextArea ivjCupom = null;
	private java.awt.Frame ivjFrame1 = null;
	private java.awt.Button ivjButton1 = null;
	/**
	 * Returned by implReceberDados; it starts as null, which makes that method return an empty
	 * array.
	 */
	private byte [] retornoImp = null;

public ImpressoraNaoFiscalVirtual(){
	super();
	// The line width is set before the window is built.
	setTamanhoMaximoLinhaTexto (50);
	initialize();
}

	public void actionPerformed(java.awt.event.ActionEvent e) {
		// Only the "Limpa" button clears the text; other action sources are ignored.
		if (e.getSource() == getButton1())
			connEtoM2(e);
	}

	/**
	 * connEtoM1:  (Frame1.window.windowClosing(java.awt.event.WindowEvent) --> Frame1.dispose())
	 * @param evento java.awt.event.WindowEvent
	 */
	private void connEtoM1(java.awt.event.WindowEvent evento) {
		try {
			this.getFrame1().dispose();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoM2:  (Button1.action.actionPerformed(java.awt.event.ActionEvent) --> Cupom.setText(Ljava.lang.String;)V)
	 * @param evento java.awt.event.ActionEvent
	 */
	private void connEtoM2(java.awt.event.ActionEvent evento) {
		try {
			// Clears the whole printed content at once.
			this.getCupom().setText ("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public void desabilita() {
		// Only hides the frame, so habilita can show the same window and content again.
		getFrame1 ().setVisible (false);
	}

	/**
	 * Return the Button1 property value.
	 * @return java.awt.Button
	 */
	private java.awt.Button getButton1() {
		if (ivjButton1 == null) {
			try {
				ivjButton1 = new java.awt.Button();
				ivjButton1.setName("Button1");
				ivjButton1.setLabel("Limpa");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjButton1;
	}

	/**
	 * Return the ContentsPane property value.
	 * @return java.awt.Panel
	 */
	private java.awt.Panel getContentsPane() {
		if (ivjContentsPane == null) {
			try {
				ivjContentsPane = new java.awt.Panel();
				ivjContentsPane.setName("ContentsPane");
				ivjContentsPane.setLayout(new BorderLayout());
				// The recursive calls return the panel at once, because the field is already
				// assigned.
				getContentsPane().add(getCupom(), "Center");
				getContentsPane().add(getButton1(), "South");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjContentsPane;
	}

	/**
	 * Return the Cupom property value.
	 * @return java.awt.TextArea
	 */
	private java.awt.TextArea getCupom() {
		if (ivjCupom == null) {
			try {
				ivjCupom = new java.awt.TextArea();
				ivjCupom.setName("Cupom");
				// A monospaced font keeps characters at a fixed width, so padded text lines up in
				// columns.
				ivjCupom.setFont(new java.awt.Font("monospaced", 0, 12));
				ivjCupom.setText("");
				// Read-only, so the content changes only through the impl methods and the clear
				// button.
				ivjCupom.setEditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCupom;
	}

	/**
	 * Return the Frame1 property value.
	 * @return java.awt.Frame
	 */
	private java.awt.Frame getFrame1() {
		if (ivjFrame1 == null) {
			try {
				ivjFrame1 = new java.awt.Frame();
				ivjFrame1.setName("Frame1");
				ivjFrame1.setLayout(new BorderLayout());
				ivjFrame1.setBounds(75, 400, 306, 362);
				ivjFrame1.setTitle("Impressora Virtual");
				getFrame1().add(getContentsPane(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFrame1;
	}

	public void habilita() {
		// show makes the frame visible; the frame is already built by the constructor.
		getFrame1 ().show ();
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
		this.getFrame1().addWindowListener(this);
		// Connects the "Limpa" button to actionPerformed, which clears the text area.
		this.getButton1().addActionListener(this);
	}

	/**
	 * Initialize the class.
	 */
	private void initialize() {
		initConnections();
	}

	/**
	 * Does nothing, so the window stays in place after release.
	 */
	public void liberaRecursos () throws ExcecaoPerifericos {
	}

	public void windowActivated(java.awt.event.WindowEvent e) {
	}

	public void windowClosed(java.awt.event.WindowEvent e) {
	}

	public void windowClosing(java.awt.event.WindowEvent e) {
		if (e.getSource() == getFrame1())
			connEtoM1(e);
	}

	public void windowDeactivated(java.awt.event.WindowEvent e) {
	}

	public void windowDeiconified(java.awt.event.WindowEvent e) {
	}

	public void windowIconified(java.awt.event.WindowEvent e) {
	}

	public void windowOpened(java.awt.event.WindowEvent e) {
	}
	protected void implAvancaLinhasCupom (int numLin) throws ExcecaoErroImpressora {
		// A count of zero or less appends nothing.
		for (int i=0 ; i < numLin ; i++)
			getCupom ().append ("\n");
	}
	protected void implCortarCupom() throws ExcecaoErroImpressora {
		// A line of repeated slash pairs between blank lines marks where the paper would be cut.
		getCupom ().append ("\n/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\\n\n");
	}
	protected void implEnviarDados (byte [] dados , int ini , int qtd) throws ExcecaoErroImpressora {
		// Decodes qtd bytes from offset ini with the platform default charset; a range outside the
		// array throws IndexOutOfBoundsException.
		getCupom ().append (new String (dados , ini , qtd));
	}
	/**
	 * Draws the same fixed box whatever the height, alignment or encoding, and then the code text.
	 */
	protected void implImprimirCodigoBarras(String codigo , int altura , int alinhamento , int codificacao , boolean imprimeCodigoBarrasAberto , int posicaoHRI) throws ExcecaoErroImpressora {
		getCupom ().append ("\n+--------------+\n"); 
		getCupom ().append ("||||||||||||||||\n") ;
		getCupom ().append ("||||||||||||||||\n") ;
		getCupom ().append ("+--------------+\n"); 
		getCupom ().append (codigo + "\n\n");
	}
protected void implImprimirPagamento(String codPagamento,CSIBigDecimal valorPago)
	throws ExcecaoErroImpressora 
{
	
}
	protected void implImprimirTexto(String texto) throws ExcecaoErroImpressora {
		getCupom ().append (texto + "\n");
	}
	
	protected void implImprimirTotal(CSIBigDecimal totalVendas,CSIBigDecimal descontoTotal,String descrDesconto,CSIBigDecimal totalImposto, CSIBigDecimal acrescimoTotal) 
		throws ExcecaoErroImpressora 
	{
	}
	
	protected byte[] implReceberDados(int qtDados) throws com.fensaro.devices.ExcecaoErroImpressora {
		// Ignores qtDados and returns the whole retornoImp array.
		return retornoImp != null ? retornoImp : new byte [0];
	}
	protected long implObterEstado(boolean force) throws com.fensaro.devices.ExcecaoErroImpressora {
		// Always reports status 0, whether or not force is set.
		return 0;
	}
	public String implObterMarca() throws com.fensaro.devices.ExcecaoErroImpressora {
		// Brand, model and serial number are fixed strings.
		return "Acme";
	}
	public String implObterModelo() throws com.fensaro.devices.ExcecaoErroImpressora {
		return "ImpressoraNaoFiscalVirtual";
	}
	public String implObterNumeroSerie() throws com.fensaro.devices.ExcecaoErroImpressora {
		return "0000000001";
	}
	/**
	* @see com.fensaro.devices.ImpressoraNaoFiscal#implSetQuantidadeLinhasPorPolegada(int)
	*/
	protected void implSetQuantidadeLinhasPorPolegada(int nlpp) throws ExcecaoErroImpressora {
		// Do nothing
	}
	public static void main (String [] args)  {
		// Runs one enable, print, disable and release cycle and prints the stack trace of any
		// exception.
		ImpressoraNaoFiscal inf = new ImpressoraNaoFiscalVirtual ();
		try {
			inf.habilita ();
			inf.imprimirTexto ("Teste");
			inf.desabilita ();
			inf.liberaRecursos ();
		}
		catch (Exception e) {
			e.printStackTrace ();
		}
	}
/* (non-Javadoc)
 * @see com.fensaro.devices.ImpressoraNaoFiscal#implImprimirTexto(java.lang.String, int)
 */
protected void implImprimirTexto(String texto, int atributo) throws ExcecaoErroImpressora {
	// The attribute is ignored and the text is printed plain.
	implImprimirTexto (texto);
}
protected void implPrintImage(ByteArrayInputStream imagem) throws ExcecaoErroImpressora {
}
protected void implImprimirVenda(int numItem, String codigo, String descricao, String totalizador,
		CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, CSIBigDecimal valorTotal,
		String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto,
		String descrDesconto, int layoutLinhaVenda, String linhaExtra) throws ExcecaoErroImpressora {
}

}
