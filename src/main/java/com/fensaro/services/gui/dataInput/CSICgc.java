package com.fensaro.services.gui.dataInput;

import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.ibm.mask.imask.IMask;
import com.ibm.mask.imask.IMaskInvalidInputException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Componente de Entrada de Céodigo CGC.
 */
public class CSICgc extends JPanel implements InterfaceControleBeansEntrada, ActionListener, IntTabOrder
{
	private int tabOrder = 0;
	/**
	 * Mask pattern used by getPreferredSize for width and by limpa when the mask is reapplied;
	 * getmaskCGC sets the same pattern from its own literal, so both must change together.
	 */
	private String maskCGC = "##.###.###/####.##";
	private IMask ivjmaskCGC = null;
	/**
	 * 0 means optional, 1 means mandatory; setsitCadastro turns any other value into 1.
	 */
	private int sitCadastro = 1;
	
	// Ativação ou não da tecla ENTER
	protected transient KeyListener aKeyListener = null;
	private boolean enterAtivado = false; //igual a false não aciona enter

	private BeanErrorManagerListener errorManager;

/**
 * Only this constructor calls initialize; the other three leave the panel empty, with no mask
 * field added and no action listener registered.
 */
public CSICgc() {
	super();
	initialize();
}
public CSICgc(LayoutManager layout) {
	super(layout);
}
public CSICgc(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
public CSICgc(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}


public void actionPerformed(ActionEvent e)
{
	if(e.getSource() == getmaskCGC())
	{
		connEtoC1();
	}
}


/**
 * Connection from maskCGC action to CSICgc.maskCGC_Action()
 */
private void connEtoC1()
{
	try
	{
		maskCGC_Action();
	}catch(Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}

public void desabilita()
{
	((JTextComponent) getmaskCGC()).setEnabled(false);
}


/**
 * Fire the key event to registered listeners
 */
protected void fireKeyPressed(KeyEvent e)
{
	if (aKeyListener == null)
	{
		return; // no listeners
	}
	aKeyListener.keyPressed(e);
}


/**
 * Fire the key event to registered listeners
 */
protected void fireKeyReleased(KeyEvent e)
{
	if (aKeyListener == null)
	{
		return; // no listeners
	}
	aKeyListener.keyReleased(e);
}


/**
 * Fire the key event to registered listeners
 */
protected void fireKeyTyped(KeyEvent e)
{
	if (aKeyListener == null)
	{
		return; // no listeners
	}
	aKeyListener.keyTyped(e);
}


/**
 * Getter do parâmetro de habilitação da tecla ENTER.
 * @return boolean
 */
public boolean getAtivaEnter()
{
	return getenterAtivado();
}


/**
 * Retorna o objeto código CGC contido no CSICgc.
 * @return CGC
 */
public CGC getCGC()	throws ExcecaoDigitoInvalido, ExcecaoCodigoInvalido
{
	// getData is split at fixed positions: characters 0 to 11 are the code and 12 to 13 the check
	// digits. This assumes the raw data holds at least 14 characters; shorter data throws
	// StringIndexOutOfBoundsException.
	return new CGC(ivjmaskCGC.getData().substring(0,12),  ivjmaskCGC.getData().substring(12,14));
}


public boolean getenterAtivado()
{
	return  enterAtivado;
}


/**
 * Getter da fonte do campo de entrada de CGC.
 * @return Font
 */
public Font getFonte()
{
	return ((Component) getmaskCGC()).getFont();
}


/**
 * Getter do componente de entrada mascara de CGC.
 * @return com.ibm.mask.imask.IMask
 */
private IMask getmaskCGC()
{
	// Created lazily on first use so every accessor shares one mask instance. If construction
	// fails, the error goes to handleException and callers may get null.
	if(ivjmaskCGC == null)
	{
		try
		{
			ivjmaskCGC = new IMask();
			((Component) ivjmaskCGC).setName("maskCGC");
			ivjmaskCGC.setMask("##.###.###/####.##");
		}catch(Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjmaskCGC;
}

public Dimension getMaximumSize()
{
	return getPreferredSize();
}
public Dimension getMinimumSize()
{
	return getPreferredSize();
}

/**
 * Compute the panel'd dimension for smart layout
 */
public Dimension getPreferredSize()
{
	FontMetrics fm = getFontMetrics(((Component) getmaskCGC()).getFont());
	// Width is the pixel width of the mask pattern in the current font plus 6 pixels of margin;
	// height is fixed at 19. Max and min size return the same value, so layouts cannot stretch the
	// panel.
	return new Dimension(fm.stringWidth(maskCGC) + 6,19);
}

/**
 * Inquire the sitCadastro of this component
 * 0 = Não obrigatório, 1 = Obrigatório
 */
public int getsitCadastro()
{
	return sitCadastro;
}

/**
 * Inquire the sitCampoNoCadastro
 * 0 = Não obrigatório, 1 = Obrigatório
 */
public int getSitCampoNoCadastro()
{
	return getsitCadastro();
}
/**
 * This method gets the tabOrder of the component.
 * @return The tabOrder.
 */
public int getTabOrder()
{
	return tabOrder;
}

/**
 * Habilita o campo de entrada de CGC.
 */
public void habilita()
{
	((JTextComponent) getmaskCGC()).setEnabled(true);
}

private void handleException(Throwable exception)
{
	// Errors are dropped silently until setBeanErrorManager has been called.
	if(errorManager != null)
	{
		errorManager.notificaErro(exception);
	}
}
public boolean hasFocus()
{
	// Focus counts only while the inner field is enabled, so a disabled field reports no focus.
	if(((JComponent) getmaskCGC()).hasFocus() && ((Component) getmaskCGC()).isEnabled())
	{
		return true;
	}
	else
	{
		return false;
	}

}


/**
 * Registra o CSICgc como ouvinte de ação da máscara de CGC.
 */
private void initConnections() throws Exception
{
	((JTextField) getmaskCGC()).addActionListener(this);
}


/**
 * Inicializa o componente.
 */
private void initialize()
{
	try
	{
		setName("CSICgc");
		setToolTipText("");
		setLayout(new BorderLayout());
		setSize(120,19);
		setEnabled(true);
		// The field is added before initConnections registers the listener, so getmaskCGC has
		// already created it.
		add(getmaskCGC(), "Center");
		initConnections();
	}catch(Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}


/**
 * Remove o valor presente no campo de entrada da mascara de CGC.
 */
public void limpa()
{	  
	// Clearing the text alone does not restore the mask layout, so the mask is set again
	// afterwards.
	getmaskCGC().setText("");
	
	// Reaplica a máscara após limpar o texto.
	getmaskCGC().setMask(maskCGC);
	repaint();
}


/**
 * Starts the application.
 * @param args An array of command-line arguments
 */
public static void main(java.lang.String[] args)
{
	try
	{
		java.awt.Frame frame;
		try
		{
			// Uses the test frame when that class is on the classpath and falls back to a plain
			// AWT Frame otherwise.
			java.lang.Class aFrameClass = Class.forName("com.ibm.uvm.abt.edit.TestFrame");
			frame = (java.awt.Frame) aFrameClass.newInstance();
		}catch(java.lang.Throwable exception)
		{
			frame = new java.awt.Frame();
		}
		CSICgc aCSICgc;
		aCSICgc = new CSICgc();
		frame.add("Center", aCSICgc);
		frame.setSize(aCSICgc.getSize());
		frame.setVisible(true);
	}catch(java.lang.Throwable exception)
	{
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
public void maskCGC_Action()
{
	validaCGC();
}


/**
 * Força o foco de entrada de dados para o componente CSICgc.
 */
public void requestFocus()
{
	((JComponent) getmaskCGC()).requestFocus();
}
public void setBeanErrorManager(BeanErrorManagerListener manager)
{
	this.errorManager = manager;
}

/**
 * Adiciona o objeto CGC no componente CSICgc.
 * @param valorCgc com.fensaro.info.identificacoes.CGC
 */
public void setCGC(CGC valorCgc)
{
	// Builds the raw digit string by joining the code and the check digit. If setData rejects the
	// string, the exception is ignored and the field keeps its previous content.
	String strCgc = new StringBuffer(String.valueOf(((Codigo)valorCgc).getCodigo())).append(((Codigo)valorCgc).getDigitoVerificador()).toString();
	try
	{
		getmaskCGC().setData(strCgc);
	}catch(IMaskInvalidInputException e)
	{
	}
}


public void setenterAtivado(boolean valor)
{
	this.enterAtivado = valor;
}


/**
 * Define a fonte do campo de entrada de CGC.
 * @param fonte Font
 */
public void setFonte(Font fonte)
{
	((JTextField) getmaskCGC()).setFont(fonte);
}


/**
 * Set the sitCadastro of this component.
 * 0 = Não obrigatório, 1 = Obrigatório
 */
public void setsitCadastro(int value)
{
	// Values outside 0 and 1 fall back to 1, which is mandatory.
	if(value == 0 || value == 1)
	{
		sitCadastro = value;
	}
	else
	{
		sitCadastro = 1;
	}
}


/**
 * This method sets the tab order for the object.
 * @param newTabOrder The new tab order.
 */
public void setTabOrder(int newTabOrder)
{
	tabOrder = newTabOrder;
}

public void setValorDefault(Object obj)
{
}

/**
 * Valida o CGC presente no objeto mascara CGC.
 * Caso o CGC seja inválido, a exceção é impressa na saída padrão.
 */
public void validaCGC()
{
	try
	{
		// Validation consists only of constructing a CGC; the object is discarded. Any failure,
		// including short data, is printed to standard output and not propagated.
		System.out.println("CGC: "+ivjmaskCGC.getData().substring(0,12) +", DV: "+  ivjmaskCGC.getData().substring(12,14));
		new CGC(ivjmaskCGC.getData().substring(0,12),  ivjmaskCGC.getData().substring(12,14));
	}catch(Exception e)
	{
		System.out.println( e );
	}
}

}
