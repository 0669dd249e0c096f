/*
 * Shows one row of three inputs: start day, end day and a factor with four decimals, each with its
 * label. Each label and field is built lazily by its getter, and the no-argument constructor
 * places all six in one GridBagLayout row. getTitulosColunas, getDados and setDados all use the
 * same start, end, factor order. validaDados accepts the row only when both days are set, the end
 * is not before the start and the factor is above zero. Errors while building components go to
 * handleException, which passes them on only when an error manager has been set.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.integratorBeans.InterfaceGenericNN;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.ibm.mask.inumeric.INumeric;

import java.awt.LayoutManager;
import java.util.Vector;

import javax.swing.text.JTextComponent;

/** 
Coluna 1: inicio da faixa
Coluna 2: fim da faixa
Coluna 3: fator de juros referente a faixa
 **/

public class DadosFaixas extends CSIPanel implements InterfaceControleBeansEntrada, InterfaceGenericNN
{
  /**
   * Registration state returned by getSitCadastro and getSitCampoNoCadastro; it starts at 1 and
   * changes only through setSitCadastro.
   */
  private int sitCadastro = 1;
  private CSILabel ivjlbFatorFaixa = null;
  private CSILabel ivjlbFimFaixa = null;
  private CSILabel ivjlbInicioFaixa = null;
  private CSIPercent ivjmnFatorFaixa = null;
  private CSINumeric ivjnmFimFaixa = null;
  private CSINumeric ivjnmInicioFaixa = null;
  /**
   * Receives exceptions from handleException; stays null until setBeanErrorManager is called, and
   * while it is null those exceptions are dropped.
   */
  private BeanErrorManagerListener errorManager;
public DadosFaixas()
{
	super();
	// Only this constructor lays out the labels and fields; the other constructors hand their
	// arguments to the superclass and add nothing, though the getters still build each component
	// on first call.
	initialize();
}
	/**
 * @param layout java.awt.LayoutManager
 */
public DadosFaixas( LayoutManager layout )
{
	super( layout );
}
	/**
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public DadosFaixas( LayoutManager layout, boolean isDoubleBuffered )
{
	super( layout, isDoubleBuffered );
}
	/**
 * @param isDoubleBuffered boolean
 */
public DadosFaixas( boolean isDoubleBuffered )
{
	super( isDoubleBuffered );
}
/**
 * Descricao: Desabilita todos os componentes do bean
 */
public void desabilita()
{
	 getlbInicioFaixa().desabilita();
	 getlbFatorFaixa().desabilita();
	 getlbFimFaixa().desabilita();
	 getmnFatorFaixa().desabilita();
	 getnmFimFaixa().desabilita();
	 getnmInicioFaixa().desabilita();
}
/**
 * Descricao: Para sinalizar com o seu pai se ele deve
 *	ativar o metodo ativaEnterNaUltimaLinha da table NN
 *	sempre que o ENTER for pressionado
 * @return boolean
 */
public boolean getAtivaEnter()
{
	return true;
}
	public Vector getDados()
	{
	Vector result = new Vector();
	DadoInt inicio = new DadoInt();
	try
	{
		// A failure here, such as a value that is not an Integer, is only logged, and the DadoInt
		// is still added unset, so the start and end entries stay in place even when their fields
		// fail.
		inicio.setValor( (Integer)getnmInicioFaixa().getNumeric());
	}
	catch (Exception e)
		{
			CSIDebug.println("Erro no getnmInicioFaixa()");
		}
	result.addElement( inicio );

	DadoInt fim = new DadoInt();
	try
	{
	    fim.setValor((Integer)getnmFimFaixa().getNumeric() );
	}
	catch (Exception e)
		{
			CSIDebug.println("Erro no getnmFimFaixa()");
		}    
	result.addElement( fim );
	
	DadoCSIBigDecimal fator = new DadoCSIBigDecimal();
	// Unlike the two day reads, this factor read is not wrapped in a try, so an exception here
	// leaves getDados.
	fator.setValor( getmnFatorFaixa().getValor() );
	result.addElement( fator );

	return result;
}
	/**
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
	public CSILabel getlbFatorFaixa()
	{
	
		// Lazy creation: the label is built on the first call and reused afterwards; if building
		// throws, the error goes to handleException and the field may stay null, so the next call
		// tries again. The other component getters follow the same pattern.
		if ( ivjlbFatorFaixa == null )
		{
			try
			{
				ivjlbFatorFaixa = new CSILabel();
				ivjlbFatorFaixa.setName( "lbFatorFaixa" );      
				ivjlbFatorFaixa.setText( "Fator_:" );      
			}
			catch ( java.lang.Throwable ivjExc )
			{
				handleException( ivjExc );
			}
		}
		return ivjlbFatorFaixa;
	}
	/**
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	public CSILabel getlbFimFaixa()
	{
	
		if ( ivjlbFimFaixa == null )
		{
			try
			{
				ivjlbFimFaixa = new CSILabel();
				ivjlbFimFaixa.setName( "lbFimFaixa" );      
				ivjlbFimFaixa.setText( "Dia Final da Faixa_:" );      
			}
			catch ( java.lang.Throwable ivjExc )
			{
				handleException( ivjExc );
			}
		}
		return ivjlbFimFaixa;
	}
	/**
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	public CSILabel getlbInicioFaixa()
	{
		if ( ivjlbInicioFaixa == null )
		{
			try
			{
				ivjlbInicioFaixa = new CSILabel();
				ivjlbInicioFaixa.setName( "lbInicioFaixa" );      
				ivjlbInicioFaixa.setText( "Dia Inicio da Faixa_:" );      
			}
			catch ( java.lang.Throwable ivjExc )
			{
				handleException( ivjExc );
			}
		}
		return ivjlbInicioFaixa;
	}
	/**
 * @return com.fensaro.services.gui.dataInput.CSIPercent
 */
	private CSIPercent getmnFatorFaixa()
{
	
	if ( ivjmnFatorFaixa == null )
	{
		try
		{
			ivjmnFatorFaixa = new CSIPercent();
			ivjmnFatorFaixa.setName( "mnFatorFaixa" );      
			// Allows four digits after the decimal point, so a factor such as 1.2345 can be
			// entered.
			ivjmnFatorFaixa.setDigitsAfterDP( 4 );
		}
		catch ( java.lang.Throwable ivjExc )
		{
			handleException( ivjExc );
		}
	}
	return ivjmnFatorFaixa;
}
	/**
	 * @return com.fensaro.services.gui.dataInput.CSINumeric
	 */
	public CSINumeric getnmFimFaixa()
	{
	
		if ( ivjnmFimFaixa == null )
		{
			try
			{
				ivjnmFimFaixa = new CSINumeric();
				ivjnmFimFaixa.setName( "nmFimFaixa" );      
				ivjnmFimFaixa.setTamanho(6);
			}
			catch ( java.lang.Throwable ivjExc )
			{
				handleException( ivjExc );
			}
		}
		return ivjnmFimFaixa;
	}
	/**
	 * @return com.fensaro.services.gui.dataInput.CSINumeric
	 */
	public CSINumeric getnmInicioFaixa()
	{
	
		if ( ivjnmInicioFaixa == null )
		{
			try
			{
				ivjnmInicioFaixa = new CSINumeric();
				ivjnmInicioFaixa.setName( "nmInicioFaixa" );      
				ivjnmInicioFaixa.setTamanho(6);
			}
			catch ( java.lang.Throwable ivjExc )
			{
				handleException( ivjExc );
			}
		}
		return ivjnmInicioFaixa;
	}
	
public int getSitCadastro()
{
	return sitCadastro;
}
/**
 * @return int
 */
public int getSitCampoNoCadastro()
{
	// Returns the same value as getSitCadastro, so the field's state always follows the whole
	// bean's state.
	return getSitCadastro();
}
/**
 * Descricao: Informa os titulos das colunas
 * @return java.util.Vector
 */
public Vector getTitulosColunas()
{
	// Titles are taken from the label texts in start, end, factor order, which matches the element
	// order used by getDados and setDados.
	Vector result = new Vector();
	result.addElement( getlbInicioFaixa().getText() );
	result.addElement( getlbFimFaixa().getText() );
	result.addElement( getlbFatorFaixa().getText() );
	return result;
}
/**
 * Descricao: Habilita todos os componentes do bean
 */
public void habilita()
{
	 getlbInicioFaixa().habilita();
	 getlbFatorFaixa().habilita();
	 getlbFimFaixa().habilita();
	 getmnFatorFaixa().habilita();
	 getnmFimFaixa().habilita();
	 getnmInicioFaixa().habilita();
}
/**
 * @param exception java.lang.Throwable
 */
private void handleException( java.lang.Throwable exception )
{
	// initialize runs inside the constructor before setBeanErrorManager can be called, so any
	// exception raised while building the panel is discarded here.
	if ( errorManager != null ) errorManager.notificaErro( exception );
}
	public boolean hasFocus()
	{
	// True when any of the three input fields holds focus; the labels are not checked.
	if( ! ( getmnFatorFaixa().hasFocus() || getnmFimFaixa().hasFocus() || getnmInicioFaixa().hasFocus() ) )
		return false;
	else
		return true;
	}
	private void initialize()
	{
	try
	{
		setName( "DadosProdutosCesta" );
		setPreferredSize( new java.awt.Dimension( 640, 480 ) );
		setLayout( new java.awt.GridBagLayout() );
		setSize( 504, 30 );
		setMaximumSize( new java.awt.Dimension( 640, 480 ) );
		setMinimumSize( new java.awt.Dimension( 640, 480 ) );

		// All six components sit in row 0, in columns 0 to 5: start label, start field, end label,
		// end field, factor label, factor field.
		java.awt.GridBagConstraints constraintslbInicioFaixa = new java.awt.GridBagConstraints();
		constraintslbInicioFaixa.gridx = 0; constraintslbInicioFaixa.gridy = 0;
		constraintslbInicioFaixa.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintslbInicioFaixa.insets = new java.awt.Insets( 6, 0, 0, 12 );
		add( getlbInicioFaixa(), constraintslbInicioFaixa );
		
		java.awt.GridBagConstraints constraintslbFatorFaixa = new java.awt.GridBagConstraints();
		constraintslbFatorFaixa.gridx = 4; constraintslbFatorFaixa.gridy = 0;
		constraintslbFatorFaixa.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintslbFatorFaixa.insets = new java.awt.Insets( 6, 0, 0, 12 );
		add( getlbFatorFaixa(), constraintslbFatorFaixa );
		
		java.awt.GridBagConstraints constraintsmnFatorFaixa = new java.awt.GridBagConstraints();
		constraintsmnFatorFaixa.gridx = 5; constraintsmnFatorFaixa.gridy = 0;
		constraintsmnFatorFaixa.anchor = java.awt.GridBagConstraints.NORTHWEST;
		// Only the factor field has weights, so it takes all spare width and height, and the
		// NORTHWEST anchors keep the whole row at the top left.
		constraintsmnFatorFaixa.weightx = 1.0;
		constraintsmnFatorFaixa.weighty = 1.0;
		constraintsmnFatorFaixa.insets = new java.awt.Insets( 6, 0, 0, 12 );
		add( getmnFatorFaixa(), constraintsmnFatorFaixa );
		
		java.awt.GridBagConstraints constraintsnmInicioFaixa = new java.awt.GridBagConstraints();
		constraintsnmInicioFaixa.gridx = 1; constraintsnmInicioFaixa.gridy = 0;
		constraintsnmInicioFaixa.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsnmInicioFaixa.insets = new java.awt.Insets( 6, 0, 0, 12 );
		add( getnmInicioFaixa(), constraintsnmInicioFaixa );
		
		java.awt.GridBagConstraints constraintsnmFimFaixa = new java.awt.GridBagConstraints();
		constraintsnmFimFaixa.gridx = 3; constraintsnmFimFaixa.gridy = 0;
		constraintsnmFimFaixa.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsnmFimFaixa.insets = new java.awt.Insets( 6, 0, 0, 12 );
		add( getnmFimFaixa(), constraintsnmFimFaixa );
		
		java.awt.GridBagConstraints constraintslbFimFaixa = new java.awt.GridBagConstraints();
		constraintslbFimFaixa.gridx = 2; constraintslbFimFaixa.gridy = 0;
		constraintslbFimFaixa.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintslbFimFaixa.insets = new java.awt.Insets( 6, 0, 0, 12 );
		add( getlbFimFaixa(), constraintslbFimFaixa );
	}
	catch ( java.lang.Throwable ivjExc )
	{
		handleException( ivjExc );
	}

}
/**
 * Descricao: Limpa todos os componentes do bean
 */
public void limpa()
{
	// Clears only the three input fields; the labels keep their text. limparCampos does the same
	// work.
	getmnFatorFaixa().limpa();
	getnmFimFaixa().limpa();
	getnmInicioFaixa().limpa();
}
/**
 * Descricao: Limpa os campos do painel.
 */
public void limparCampos()
{
	getmnFatorFaixa().limpa();
	getnmFimFaixa().limpa();
	getnmInicioFaixa().limpa();		
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main( java.lang.String[] args )
{
	try
	{
		// Standalone preview: puts the panel in a frame sized to the panel's current size, which
		// initialize set to 504 by 30, and exits the JVM when the window closes.
		javax.swing.JFrame frame = new javax.swing.JFrame();
		DadosFaixas aDadosProdutosCesta;
		aDadosProdutosCesta = new DadosFaixas();
		frame.setContentPane(aDadosProdutosCesta);
		frame.setSize(aDadosProdutosCesta.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() 
		{
			public void windowClosing( java.awt.event.WindowEvent e )
			{ 
				System.exit(0);
			}
		});
		frame.setVisible(true);
	}
	catch (java.lang.Throwable ivjExc)
	{
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIPanel");
		ivjExc.printStackTrace(System.out);
	}
}
/**
 * @param manager com.fensaro.services.gui.screenManager.BeanErrorManagerListener
 */
public void setBeanErrorManager( BeanErrorManagerListener manager )
{
	errorManager = manager;
}
/**
 * Descricao: Incializa os componentes do bean de acordo com oque foi passado
 */
public void setDados( Vector v )
{
	// Each element is read in its own try, so a missing or wrongly typed element is only logged
	// and the rest still load. For example, a Vector of two Integers sets both days and logs just
	// the factor error.
	try
	{
		getnmInicioFaixa().setValor( (Integer)v.elementAt (0) );
		// Once loaded, the start and end days are made read-only, while the factor field stays
		// editable.
		getnmInicioFaixa().desabilita();
 	}
	catch (Exception e)
	{
			
		CSIDebug.println( "DadosFaixas -> setDados - Erro no inicio da faixa" );
		e.printStackTrace();
	}
	try {
		getnmFimFaixa().setValor( (Integer)v.elementAt (1) );
		getnmFimFaixa().desabilita();
 	}
	catch (Exception e)
	{
			
		CSIDebug.println( "DadosFaixas -> setDados - Erro no fim da faixa" );
		e.printStackTrace();
	}
	try
	{
		getmnFatorFaixa().setValor( (CSIBigDecimal) v.elementAt (2) );
	}
	catch (Exception e)
	{
		CSIDebug.println( "DadosFaixas -> setDados - Erro no fator" );
		e.printStackTrace();
	}	
	
	
	
}
/**
 * Sets the sitCadastro property (int) value.
 * @param newSitCadastro int.
 * @see getSitCadastro
 */
public void setSitCadastro(int newSitCadastro) {
	 sitCadastro = newSitCadastro;
	
}
public void setValorDefault(Object o)
{
}
	public boolean temFoco()
	{
	// Always false, unlike hasFocus, which checks the three input fields.
	boolean result = false;
	return result;
}
/**
 * Descricao: Verifica a integridade dos dados do componente
 * @return boolean
 */
public boolean validaDados()
{
	// Checks run in order and the first one that fails returns false: both days present, factor
	// text not blank, end not before start, factor above zero. For example, start 5 and end 3
	// fails the third check, and start 1, end 10 with factor 0 fails the fourth.
	if( getnmFimFaixa().getNumeric() == null ||
		getnmInicioFaixa().getNumeric() == null )
	{
		return false;
	}

	else if ( ((JTextComponent)getmnFatorFaixa()).getText().trim().equals("") )
	{
		return false;	
	}
	
	else if (getnmFimFaixa().getNumeric().intValue() < ((Integer)getnmInicioFaixa().getNumeric()).intValue())
	{
		return false;
	}
	else if ( ( ( INumeric )   getmnFatorFaixa() ).getValue() <= 0 )
	{
		return false;
	}
	else
	{
		return true;
	}
}

}
