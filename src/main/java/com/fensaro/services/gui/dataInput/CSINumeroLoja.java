package com.fensaro.services.gui.dataInput;

import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.ibm.mask.imask.IMask;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.swing.JFrame;

/** 
 * 
 * Campo de entrada com mascara (IMask) para numero de loja. A mascara padrao
 * e "####".
 * 
 */
public class CSINumeroLoja extends IMask implements InterfaceControleBeansEntrada {

	private int sitCadastro = 1;
	/**
	 * The mask last passed to setMask; limpa reapplies it.
	 */
	private String mascara = "####";
	/**
	 * Starts false, but initialize does not change the enabled state.
	 */
	private boolean editable;

	private static String defaultMask = "####";
	private static String CAMINHO_BASE_DEF = "";

	/**
	 * Only a String default is ever applied, by setValorDefault and limpa.
	 */
	private Object valorDefault = null;;

	/**
	 * 
	 * Construtor padrao.
	 * 
	 */
	public CSINumeroLoja() {
		super();
		initialize();
	}

	public void desabilita() {
		setEnabled(false);
	}

	public boolean getAtivaEnter() {
		// Always true; this class has no setting to turn Enter events off.
		return true;
	}

	private static void getBuilderData() {

	}

	public java.lang.String getDefaultMask() {
		return defaultMask;
	}

	/**
	 * Retorna o indicador se o componente esta habilitado para edicao.
	 * 
	 * @return boolean o indicador de edicao do componente.
	 * @see #seteditable
	 *  
	 */
	public boolean geteditable() {
		return editable;
	}

	/**
	 * retorna a mascara atual do componente.
	 * 
	 * @return java.lang.String a mascara definida para o componente.
	 * @see #setMascara
	 *  
	 */
	private String getMascara() {
		return mascara;
	}

	public java.awt.Dimension getMaximumSize() {
		return getPreferredSize();
	}

	public java.awt.Dimension getMinimumSize() {
		return getPreferredSize();
	}

	public java.awt.Dimension getPreferredSize() {
		// A fixed size, also returned as the minimum and maximum, so layouts do not stretch the
		// field.
		return new Dimension(70, 21);
	}

	public int getsitCadastro() {
		return sitCadastro;
	}

	public int getSitCampoNoCadastro() {
		return getsitCadastro();
	}

	/**
	 * metodo para compatibilidade com CSITextField. Habilita o campo.
	 */
	public void habilita() {
		// Unlike seteditable, this enables the field regardless of the editable flag.
		setEnabled(true);
	}

	/**
	 * Ignora a excecao recebida.
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 *  
	 */
	private void handleException(Throwable exception) {
	}

	/**
	 * Define o nome, o tamanho e a mascara inicial do componente.
	 *  
	 */
	private void initialize() {
		try {
			setName("CSIDate");
			// The width is replaced by 100 below, after the mask is set; only the height of 21
			// remains.
			setSize(70, 21);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}

		// Goes through the overridden setMask, so the default mask is also recorded for limpa.
		setMask(getDefaultMask());
		setSize(100, getSize().height);
	}

	/**
	 * limpa o campo. Nao exerce influencia sobre o atributo de edicao do campo.
	 */
	public void limpa() {
		// Reapplying the mask clears the entered content before the default is restored.
		setMask(getMascara());

		// Without a String default, the field is left empty under the current mask.
		if ((valorDefault != null) && (valorDefault instanceof String)) {
			setValor((String) valorDefault);
		}
	}

	/**
	 * Starts the application.
	 * 
	 * @param args
	 *            an array of command-line arguments
	 *  
	 */
	public static void main(java.lang.String[] args) {
		try {
			JFrame frame = new JFrame();
			CSIDate aCSIDate;
			aCSIDate = new com.fensaro.services.gui.dataInput.CSIDate();
			frame.setContentPane(aCSIDate);
			frame.setSize(aCSIDate.getSize());
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				};
			});
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err
					.println("Exception occurred in main() of com.fensaro.services.gui.dataInput.CSIDate");
			exception.printStackTrace(System.out);
		}
	}

	public void setBeanErrorManager(BeanErrorManagerListener manager) {
	}

	public static void setCaminhoBase(String caminho) {
		CAMINHO_BASE_DEF = caminho;
	}

	/**
	 * Mantido por compatibilidade; nao altera o componente.
	 * 
	 * @param lugar
	 *            o locale informado.
	 *  
	 */
	public void setDateLocale(Locale lugar) {

	}

	/**
	 * Seta a mascara padrao usada pelos novos componentes.
	 * 
	 * @param mascara
	 *            a nova mascara padrao.
	 *  
	 */
	public static void setDefaultMask(String mascara) {
		// Affects only components created afterwards; existing fields keep their masks.
		defaultMask = mascara;
	}

	/**
	 * Seta flag indicando se o componente pode ser editavel ou nao e
	 * habilita ou desabilita o componente de acordo.
	 * 
	 * @param valor
	 *            o poder de edicao do campo. Se for <code>true</code>, o
	 *            campo PODERA ser alterado, se for <code>false</code> o
	 *            campo NAO pode ser alterado.
	 *  
	 */
	public void seteditable(boolean valor) {
		editable = valor;
		super.setEnabled(editable);
	}

	/**
	 * Guarda a mascara do campo.
	 * 
	 * @param masc
	 *            o novo formato para o campo.
	 * @see #getMascara
	 *  
	 */
	private void setMascara(String masc) {
		mascara = masc;
	}

	/**
	 * Seta a mascara do campo. A formatacao desta mascara segue as especificacoes da IBM.
	 * Guarda a mascara e invoca o setMask da classe Super.
	 * 
	 * @param mascara
	 *            o novo formato para o campo.
	 * @see #getMascara
	 *  
	 */
	@Override
	public void setMask(String mascara) {
		// The mask is stored before the superclass applies it, so limpa always restores the latest
		// mask.
		setMascara(mascara);
		super.setMask(mascara);

	}

	/**
	 * Seta a situacao de cadastro para este campo. Se forem fornecidos valores diferentes
	 * de 1 ou 0, entao sera assumido 1.
	 * 
	 * @param value a Situacao de Cadastro.
	 *  
	 */
	public void setsitCadastro(int value) {
		// Any value other than 0 or 1 is stored as 1.
		if ((value == 1) || (value == 0)) {
			sitCadastro = value;
		} else {
			sitCadastro = 1;
		}
	}

	/**
	 * Seta o valor do conteudo do campo. Erros sao ignorados.
	 * 
	 * @param str o novo conteudo do campo
	 *  
	 */
	public void setValor(String str) {
		try {
			// Content that does not fit the mask raises an exception, which is discarded here, and
			// the field keeps whatever setData left.
			setData(str);
		} catch (Exception e) {
		}

	}

	/**
	 * Seta o valor default do campo e o aplica imediatamente. Somente valores
	 * do tipo String sao aceitos.
	 * 
	 * @param valorDef o valor default para o componente.
	 *  
	 */
	public void setValorDefault(Object valorDef) {
		if (valorDef instanceof String) {
			valorDefault = valorDef;
			// The default is applied to the field immediately, not only on the next limpa.
			setValor((String) valorDef);
		}
	}
}
