package com.fensaro.services.gui.basicComponents;

import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

import javax.swing.JTextArea;
import javax.swing.text.Document;

public class CSITextArea extends JTextArea implements InterfaceControleBeansEntrada {
	private int tabOrder = 0;
	/**
	 * Defaults to TIPO_ENTRADA_DADO. setsitCadastro accepts only DADO or CHAVE and falls back to
	 * DADO for any other value.
	 */
	private int sitCadastro = TIPO_ENTRADA_DADO;
	private com.fensaro.services.gui.screenManager.BeanErrorManagerListener errorManager;

public CSITextArea() {
	super();
}

public CSITextArea(int rows, int cols) {
	super(rows, cols);
}

public CSITextArea(java.lang.String text) {
	super(text);
}

public CSITextArea(String text, int rows, int columns) {
	super(text, rows, columns);
}

public CSITextArea(Document doc) {
	super(doc);
}

public CSITextArea(Document doc, String text, int rows, int columns) {
	super(doc, text, rows, columns);
}

/**
 * Este método tem como objetivo desabilitar a utilização do componente.
 */
public void desabilita() 
{
	setEnabled(false); 
	repaint();
}

/**
 * Retorna uma variaval boolean indicando se o componente está apto para receber teclas pressionadas
 *
 * @param   Void
 * @return  boolean
 */
public boolean getAtivaEnter()
{
	// Always false, so this component never takes part in Enter processing.
	return false;
}

/**
 * Retorna o parâmetro que define o comportamento do componente em relação a consulta no cadastro
 * @return int
 */
public int getsitCadastro()
{
	return sitCadastro;
}

public int getSitCampoNoCadastro()
{
	return getsitCadastro();
}

public int getTabOrder()
{
	return tabOrder;
}

/**
 * Este método tem como objetivo habilitar a utilização do componente.
 */
public void habilita() 
{
	setEnabled(true); 
	repaint();
}

/**
 * Retorna uma variaval boolean indicando se o componente possui foco no momento
 * @return boolean
 */
public boolean hasFocus()
{
	// Overrides Swing's hasFocus and always returns false, whatever the real focus state is.
	return false;
}

/**
 * Este métodoviabiliza a responsabilidade para a aplicação de informar ao componente
 * se o mesmo deve ter seu valor limpo
 *
 * @param Void
 */
public void limpa()
{
}

/**
 * Método que possibilita a aplicação setar a Janela de gere controla o 
 *          componente buscam centralizar o tratamento em uma janea de diálogo.
 *
 * @param   BeanErrorManagerListener errorManager
 */
public void setBeanErrorManager(BeanErrorManagerListener aErrorManager)
{
	errorManager = aErrorManager;
}

/**
 * Define o parâmetro que define o comportamento do componente em relação a consulta no cadastro
 *
 * @param value - int
 */
public void setsitCadastro(int value)
{
	// Values 2 to 4, the button types, are not valid here and turn into TIPO_ENTRADA_DADO.
	if ((value == TIPO_ENTRADA_DADO) || (value == TIPO_ENTRADA_CHAVE))
	{
		sitCadastro = value;
	}
	else
	{
		sitCadastro = TIPO_ENTRADA_DADO;
	}
}

public void setTabOrder(int newTabOrder)
{
	tabOrder = newTabOrder;
}

/**
 * Método que retorna definido um valorDefault para o componente no arquivo
 * de propriedades mapList da classe CSIScreen quando estamos em uma consulta ao cadastro
 * 
 * @param obj valorDefault
 */
public void setValorDefault(Object obj)
{
}
}
