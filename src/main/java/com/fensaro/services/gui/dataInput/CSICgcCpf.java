package com.fensaro.services.gui.dataInput;

import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.DadoCodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.EventObject;

import javax.swing.JPanel;

/**
 * Componente de entrada Combinado de CGC/CPF.
 */
public class CSICgcCpf extends JPanel implements InterfaceControleBeansEntrada,
	CSITextListener, IntTabOrder
{
	private int tabOrder = 0;
	private int tamanho;
	/**
	 * Height in pixels; getPreferredSize uses ALTURA-1, which is 19.
	 */
	private static final int ALTURA = 20;
	// largura inicial
	private static final int LARGURA = 60;
	private Font ivjfont1 = null;

	private int sitCadastro = 1;
	private String valorInicial;

	// Ativação ou não da tecla ENTER
	private boolean enterAtivado = false; //igual a false não aciona enter

	private String valorDefault = null;

	/**
	 * Chain of listeners built by CSINumericListenerEventMulticaster; null means no listeners are
	 * registered.
	 */
	protected transient CSINumericListener fieldCSINumericListenerEventMulticaster =
		null;

	//teclador
	protected transient KeyListener aKeyListener = null;

	private BeanErrorManagerListener errorManager;
	private CSIText ivjtxtCodigo = null;
	private GridLayout ivjCSINumericGridLayout = null;
	private GridLayout ivjtxtCodigoGridLayout = null;

	public CSICgcCpf()
	{
		super();
		initialize();
	}
	public CSICgcCpf(LayoutManager layout)
	{
		super(layout);
		initialize();
	}
	public CSICgcCpf(LayoutManager layout, boolean isDoubleBuffered)
	{
		super(layout, isDoubleBuffered);
		initialize();
	}
	public CSICgcCpf(boolean isDoubleBuffered)
	{
		super(isDoubleBuffered);
		initialize();
	}
	/**
	 * Add a CSINumericListener to the CSICgcCpf.
	 */
	public void addCSINumericListener(CSINumericListener newListener)
	{
		// Passing the current chain returns a new head, so the result must be reassigned.
		fieldCSINumericListenerEventMulticaster =
			CSINumericListenerEventMulticaster.add(
				fieldCSINumericListenerEventMulticaster,
				newListener);
	}
	/**
	 * Connection from txtCodigo key pressed to txtCodigo_KeyPressed1()
	 */
	private void connEtoC1(EventObject evento)
	{
		try
		{
			txtCodigo_KeyPressed1(evento);
		}catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	/**
	 * Connection from txtCodigo focus lost to txtCodigo_FocusLost()
	 */
	private void connEtoC2(EventObject evento)
	{
		try
		{
			txtCodigo_FocusLost(evento);
		}catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	/**
	 * Connection from CSICgcCpf.font1 to self.font1
	 */
	private void connPtoP1SetSource()
	{
		try
		{
			if(getfont1() != null)
			{
				setFont(getfont1());
			}
		}catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	/**
	 * Connection from self to CSICgcCpf.font1
	 */
	private void connPtoP1SetTarget()
	{
		try
		{
			setfont1(getFont());
		}catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	public void desabilita()
	{
		gettxtCodigo().desabilita();
	}

	/**
	 * Fire an event when the component is focused
	 */
	protected void fireMaskINumericFocus_focusGained(EventObject newEvent)
	{
		if (fieldCSINumericListenerEventMulticaster == null)
		{
			return;
		}
		fieldCSINumericListenerEventMulticaster.maskINumericFocus_focusGained(newEvent);
	}
	/**
	 * Fire an event when the component lost the focus
	 */
	protected void fireMaskINumericFocus_focusLost(EventObject newEvent)
	{
		if (fieldCSINumericListenerEventMulticaster == null)
		{
			return;
		}
		fieldCSINumericListenerEventMulticaster.maskINumericFocus_focusLost(newEvent);
	}
	/**
	 * Fire the key event to registered listeners
	 */
	protected void fireMaskINumericKey_KeyPressed(KeyEvent newEvent)
	{
		if (fieldCSINumericListenerEventMulticaster == null)
		{
			return;
		}
		fieldCSINumericListenerEventMulticaster.maskINumericKey_keyPressed(newEvent);
	}

	public void focusGained(EventObject newEvent){}

	public void focusLost(EventObject newEvent)
	{
		if (newEvent.getSource() == gettxtCodigo())
		{
			connEtoC2(newEvent);
		}
	}

	private String formataCpfCgc (CodigoPessoa cod) 
	{
		String codFormatado, codigo, digito;
		
		codigo = ((Codigo)cod).getCodigo();
		digito = ((Codigo)cod).getDigitoVerificador();

		// Any CodigoPessoa that is not a CPF is formatted as a CGC.
		boolean usaCPF = cod instanceof CPF;

		if (usaCPF) 
		{
				
			// CPF layout is XXX.XXX.XXX-DD; the code must have at least 9 characters. For example,
			// code 123456789 with digits 09 gives 123.456.789-09.
			codFormatado = new StringBuffer(String.valueOf(codigo.substring(0,3))).append(".")
					   .append(codigo.substring(3,6)).append(".")
					   .append(codigo.substring(6,9)).append("-")
					   .append(digito)
					   .toString();
		}
		else
		{			
			// CGC layout is XX.XXX.XXX/XXXX-DD; the code must have at least 12 characters. For
			// example, 123456780001 with digits 95 gives 12.345.678/0001-95.
			codFormatado = new StringBuffer(String.valueOf(codigo.substring(0,2))).append(".")
					   .append(codigo.substring(2,5)).append(".")
					   .append(codigo.substring(5,8)).append("/")
					   .append(codigo.substring(8, 12)).append("-")
					   .append(digito)
				 	   .toString();
		}
		CSIDebug.println("validaCpfCgc -> sai");
		return codFormatado;		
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
	 * Retorna o CPF ou CGC informado, ou null se o valor for inválido.
	 */
	public CodigoPessoa getCodigo()
	{

		CodigoPessoa retorno = null;
		// Reads the field directly, so this fails if the field was never created.
		String codigo = ivjtxtCodigo.getText().trim();

		try 
		{
			// Returns null for empty or invalid input; the exception is printed, not rethrown.
			retorno = validaCpfCgc(codigo);
		}
		catch (ExcecaoDadoInvalido e)
		{
			e.printStackTrace();
		}

		return retorno;
	}

	/**
	 * Return the CSINumericGridLayout property value.
	 * @return java.awt.GridLayout
	 */
	private GridLayout getCSINumericGridLayout()
	{
		// The local variable hides the field of the same name, so each call returns a new layout
		// and the field stays null.
		GridLayout ivjCSINumericGridLayout = null;
		try
		{
			ivjCSINumericGridLayout = new GridLayout();
			ivjCSINumericGridLayout.setColumns(1);
		}catch(Throwable ivjExc)
		{
			handleException(ivjExc);
		}
		return ivjCSINumericGridLayout;
	}

	public DadoCodigoPessoa getDado ()
	{
		DadoCodigoPessoa dado;
		dado = new DadoCodigoPessoa();
		return dado;
	}

	public DadoCodigoPessoa getDado(int tipoOperacao)
	{
		DadoCodigoPessoa dado;
		dado = new DadoCodigoPessoa();
	
		return dado;
	}

	public boolean getenterAtivado()
	{
		return enterAtivado;
	}
	/**
	 * Getter da fonte contida no componente CSICgcCpf.
	 * @return Font
	 */
	private Font getfont1()
	{
		return ivjfont1;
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
		FontMetrics fm = gettxtCodigo().getFontMetrics(gettxtCodigo().getFont());
		
		// Width assumes 18 characters of the width of "0" plus 6 pixels.
		return new Dimension(gettxtCodigo().getTamanho() * fm.stringWidth("0")+6,ALTURA-1);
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
	 * Return the txtCodigo property value.
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private CSIText gettxtCodigo()
	{
		if(ivjtxtCodigo == null)
		{
			try
			{
				ivjtxtCodigo = new com.fensaro.services.gui.dataInput.CSIText();
				ivjtxtCodigo.setName("txtCodigo");
				// 18 characters fits the longest formatted CGC, as in 12.345.678/0001-95; setValor
				// truncates input to this length.
				ivjtxtCodigo.setTamanho(18);
				ivjtxtCodigo.setLayout(gettxtCodigoGridLayout());
			}catch(Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjtxtCodigo;
	}
	/**
	 * Return the txtCodigo font.
	 * @return Font
	 */
	public Font gettxtCodigoFont()
	{
		return gettxtCodigo().getFont();
	}
	/**
	 * Return the txtCodigoGridLayout property value.
	 * @return java.awt.GridLayout
	 */
	private GridLayout gettxtCodigoGridLayout()
	{
		GridLayout ivjtxtCodigoGridLayout = null;
		try
		{
			ivjtxtCodigoGridLayout = new GridLayout();
			ivjtxtCodigoGridLayout.setColumns(1);
		}catch(Throwable ivjExc)
		{
			handleException(ivjExc);
		}
		return ivjtxtCodigoGridLayout;
	}

	/**
	 * Habilita o campo de entrada.
	 */
	public void habilita()
	{
		gettxtCodigo().habilita();
	}

	private void handleException(Throwable exception)
	{
		if( errorManager != null )
		{
			errorManager.notificaErro( exception );
		}

	}

	public boolean hasFocus()
	{
		if ( (gettxtCodigo().hasFocus() && gettxtCodigo().isEnabled()) )
			return true;
		else
			return false;
	}

	/**
	 * Registra o CSICgcCpf como ouvinte do campo de entrada e sincroniza a fonte.
	 */
	private void initConnections() throws Exception
	{
		gettxtCodigo().addCSITextListener(this);
		// Copies the panel font into font1, which through setfont1 applies it back and fires
		// txtCodigoFont.
		connPtoP1SetTarget();
	}

	/**
	 * Inicializa o componente.
	 */
	private void initialize()
	{
		try
		{
			tamanho = 0;

			setName("CSINumeric");
			setLayout(getCSINumericGridLayout());
			setBackground(new java.awt.Color(206, 206, 206));
			setSize(110, 19);
			add(gettxtCodigo(), gettxtCodigo().getName());
			initConnections();
		}catch(Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	public void keyPressed(EventObject newEvent)
	{
		if (newEvent.getSource() == gettxtCodigo())
		{
			connEtoC1(newEvent);
		}
	}
	public void keyReleased(EventObject newEvent){}
	public void keyTyped(EventObject newEvent){}
	/**
	 * Remove o valor presente no campo de entrada.
	 */
	public void limpa()
	{
		try
		{
			// The default value, if one is set, goes through setValor and is truncated to the
			// field length; otherwise the field is emptied.
			if (valorDefault != null)
				setValor(valorDefault);
			else
				gettxtCodigo().setValor("");
		}
		catch (Exception e)
		{
			System.out.println("ERRO NO LIMPA DO NUMERIC");
		}
	}
	/**
	 * Starts the application.
	 * @param args An array of command-line arguments
	 */
	public static void main(java.lang.String[] args)
	{
		try
		{
			javax.swing.JFrame frame = new javax.swing.JFrame();
			CSINumeric aCSINumeric;
			aCSINumeric = new CSINumeric();
			frame.getContentPane().add(aCSINumeric);
			frame.setVisible(true);
		}catch(Throwable exception)
		{
			System.err.println(
				"Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Fire the key event when a Key has been pressed
	 */
	public void maskITextKey_keyPressed(EventObject newEvent)
	{
		System.out.println("CSICgcCpf:maskITextKey_keyPressed="+newEvent);
		KeyEvent e = (KeyEvent)newEvent;
		System.out.println("CSICgcCpf:maskITextKey_keyPressed="+e.getKeyCode());
		try
		{
			System.out.println("maskITextKey_keyPressed->"+e.getKeyCode());
			// The event is re-sourced to this panel so listeners see the composite component, not
			// the inner field.
			KeyEvent evento = new KeyEvent(this, e.getID(), e.getWhen(), e.getModifiers(), e.getKeyCode());
			fireMaskINumericKey_KeyPressed(evento);
		}catch(Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	public void maskITextKey_keyReleased(EventObject newEvent){}
		public void maskITextKey_keyTyped(EventObject newEvent){}
	public void mouseClicked(EventObject newEvent){}
	public void mouseDragged(EventObject newEvent){}
	public void mouseEntered(EventObject newEvent){}
	public void mouseExited(EventObject newEvent){}
	public void mouseMoved(EventObject newEvent){}
	public void mousePressed(EventObject newEvent){}
	public void mouseReleased(EventObject newEvent){}
	public void ocusGained(EventObject newEvent){}
		public void propertyChange(EventObject newEvent){}
	/**
	 * Remove a CSINumericListener from the CSICgcCpf.
	 */
	public void removeCSINumericListener(CSINumericListener newListener)
	{
		fieldCSINumericListenerEventMulticaster =
			CSINumericListenerEventMulticaster.remove(
				fieldCSINumericListenerEventMulticaster,
				newListener);
	}

	/**
	 * Força o foco de entrada de dados para o componente CSICgcCpf.
	 */
	public void requestFocus()
	{
		gettxtCodigo().requestFocus();
	}
	public void setBeanErrorManager(BeanErrorManagerListener manager)
	{
		this.errorManager = manager;
	}

	/**
	 * Método para setar a dimensão do componente
	 */
	private void setDimensao(int tamanho)
	{
		// Width grows by tamanho pixels below 10 and by twice tamanho from 10 on. For example, 5
		// gives 65 and 12 gives 84.
		if (tamanho < 10)
		{
			setSize(LARGURA + tamanho, ALTURA);
		}
		else
		{
			setSize(LARGURA + tamanho * 2, ALTURA);
		}
	}
	public void setEditable(boolean value)
	{
	}
	public void setenterAtivado(boolean valor)
	{
		this.enterAtivado = valor;
	}
	/**
	 * Setter da fonte do componente.
	 * @param newValue Font
	 */
	private void setfont1(Font newValue)
	{
		// Compared by reference; setting the same Font instance again fires no property change.
		if(ivjfont1 != newValue)
		{
			try
			{
				Font oldValue = getfont1();
				ivjfont1 = newValue;
				// Applying font1 to the panel happens before the event fires, so listeners see the
				// updated font.
				connPtoP1SetSource();
				firePropertyChange("txtCodigoFont", oldValue, newValue);
			}catch(Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
	}

	public void setKeyListener(KeyListener value)
	{
		gettxtCodigo().addKeyListener(value);
	}
	/**
	 * Alteração da fonte do componente de entrada.
	 */
	public void setMaskINumericFont(Font fonte)
	{
		gettxtCodigo().setFont(fonte);
	}
	/**
	 * Set the sitCadastro of this component.
	 * 0 = Não obrigatório, 1 = Obrigatório
	 */
	public void setsitCadastro(int value)
	{
		if(value == 1 || value == 0)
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
	public void setValor(String valor) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
	{
		String valorFinal;

		valorInicial = gettxtCodigo().getText();

		// Input longer than the field size is cut to the first getTamanho characters.
		if (valor.length() > gettxtCodigo().getTamanho())
		{
			valorFinal = valor.substring(0,gettxtCodigo().getTamanho());
		}
		else
		{
			valorFinal = valor;
		}

		gettxtCodigo().setValor(valorFinal);
	}
	public void setValorDefault(Object obj)
	{
		// Non-String values are ignored and leave the previous default in place.
		if (obj instanceof String)
		{
			valorDefault = (String)obj;
		}
	}
	public void stateChanged(EventObject newEvent){}
	public void textValueChanged(EventObject newEvent){}

 	/**
	 * Formata o CPF/CGC digitado e notifica a perda do foco por meio de um CSINumericListener.
	 */
	public void txtCodigo_FocusLost(EventObject newEvent)
	{
		try 
		{
			// On invalid input the field text is left as typed; the focus-lost event is still
			// fired below.
			CodigoPessoa cod = validaCpfCgc(gettxtCodigo().getText().trim());
			gettxtCodigo().setValor ( formataCpfCgc(cod) );
		}
		catch (ExcecaoDadoInvalido e) 
		{
			 e.printStackTrace();
		}
		
		// The cast assumes the event came from a focus notification; a different event type throws
		// ClassCastException here.
		FocusEvent e1 = (FocusEvent) newEvent;
		FocusEvent e = new FocusEvent(this,e1.getID());
		fireMaskINumericFocus_focusLost(e);
	}
	public void txtCodigo_KeyPressed(EventObject newEvent)
	{
		System.out.println("txtCodigo_KeyPressed->"+newEvent);
	}
	public void txtCodigo_KeyPressed1(EventObject newEvent)
	{
	}


 /**
  * Valida o código de CGC ou CPF presente no objeto mascara CPF/CGC.
  * Caso o valor seja inválido devolve uma exceção ao processo que o chamou
  */
	private CodigoPessoa validaCpfCgc(String entrada) 
		throws ExcecaoDadoInvalido
	{

		CSIDebug.println("validaCpfCgc -> Cheguei");

		String entradaNum = "";
		CPF cpf = null;
		CGC cgc = null;
		// Every non-digit is dropped, so punctuation from an earlier formatting does not matter.
		for (int i=0; i<entrada.length(); i++)
		{
 		  char caracAtual = entrada.charAt(i);
		  if (Character.isDigit(caracAtual))
		  {
		    entradaNum += caracAtual;
		  }
		}

		if (entradaNum.equals(""))
		{
			throw new ExcecaoDadoInvalido();
		}
		
		int numDigitos	 = entradaNum.length();
		// Inputs with fewer than 11 digits are left-padded with zeros to 11 and treated as a CPF.
		// For example, 123 becomes 00000000123.
		if ( numDigitos < 11 )
		{
			int interacoes = 11 - numDigitos;
			for (int j=0; j<interacoes; j++)
			{
				entradaNum = "0" + entradaNum;			
			}
		}
		
		numDigitos	 = entradaNum.length();
		if ( numDigitos == 11 )
		{
			// CPF split: 9 code digits and 2 check digits.
			String codigo = entradaNum.substring(0,9);
			String digito = entradaNum.substring(9,11);

			try
			{
				CSIDebug.println("CPF codigo = "+codigo);
				CSIDebug.println("CPF digito = "+digito);
				cpf = new CPF(codigo, digito);
				return cpf;
			}
			catch (ExcecaoCodigoInvalido e1)
			{
				throw new ExcecaoDadoInvalido(e1);
			}
			catch (ExcecaoDigitoInvalido e2)
			{
				throw new ExcecaoDadoInvalido();
			}

		}

		// Reached only with 12 or more digits; 12 or 13 are padded to 14, and 15 or more are left
		// as they are, so only the first 14 are used.
		if ( numDigitos < 14 )
		{
			int interacoes = 14 - numDigitos;
			for (int j=0; j<interacoes; j++)
			{
				entradaNum = "0" + entradaNum;			
			}
		}

		// CGC split: 12 code digits and 2 check digits.
		String codigo = entradaNum.substring(0,12);
		String digito = entradaNum.substring(12,14);
		try
		{
			CSIDebug.println("CGC codigo = "+codigo);
			CSIDebug.println("CGC digito = "+digito);

			cgc = new CGC(codigo, digito);
			cpf = null;
			return cgc;
		}
		catch (ExcecaoCodigoInvalido e1)
		{
			throw new ExcecaoDadoInvalido(e1);
		}
		catch (ExcecaoDigitoInvalido e2)
		{
			throw new ExcecaoDadoInvalido(e2);
		}
				
	}

}
