package com.fensaro.services.gui.dataInput;

import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
* Componente comunicação entre Controles de Cadastro e Beans onde é carregado.
* Implementa basicamente a interface necessária para
* um componente carregado em um painel do cadastro.
*/
public class CSIToggleButton extends JToggleButton implements InterfaceControleBeansEntrada {
    /**
     * Starts at 2, which is only possible here; setsitCadastro keeps it to 0, 1 or 2.
     */
    private int sitCadastro = 2;
    /**
     * The toggle button always reports Enter as active; there is no setter.
     */
    private static final boolean ENTER_ATIVADO = true;
    private BeanErrorManagerListener errorManager;

/**
 * Only the no-arg constructor runs initialize, so only it sets the name, the placeholder text and
 * the size.
 */
public CSIToggleButton() {
	super();
	initialize();
}
public CSIToggleButton(String text) {
	super(text);
}
public CSIToggleButton(String text, Icon icon) {
	super(text, icon);
}
public CSIToggleButton(String text, Icon icon, boolean selected) {
	super(text, icon, selected);
}
public CSIToggleButton(String text, boolean selected) {
	super(text, selected);
}
public CSIToggleButton(Icon icon) {
	super(icon);
}
public CSIToggleButton(Icon icon, boolean selected) {
	super(icon, selected);
}
public void desabilita() {
    setEnabled(false);
}
/**
 * @return boolean
 */
public boolean getAtivaEnter() {
    return ENTER_ATIVADO;
}
/**
 * @return int
 */
public int getsitCadastro() {
    return sitCadastro;
}
public int getSitCampoNoCadastro() {
    return getsitCadastro();
}
public void habilita() {
    setEnabled(true);
}
/**
 * Repassa a exceção ao gerente de erros, se houver.
 * @param exception
 */
private void handleException(java.lang.Throwable exception) {
    if (errorManager != null) {
        errorManager.notificaErro(exception);
    }
}
private void initialize() {
    try {
        setName("CSIToggleButton");
        setText("CSIToggleButton");
        setSize(129, 25);
    } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
    }
}
/**
 * @see InterfaceControleBeansEntrada
 */
public void limpa() {
}
public static void main(java.lang.String[] args) {
    try {
        javax.swing.JFrame frame = new javax.swing.JFrame();
        CSIToggleButton aCSIToggleButton;
        aCSIToggleButton = new CSIToggleButton();
        frame.setContentPane(aCSIToggleButton);
        frame.setSize(aCSIToggleButton.getSize());
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                System.exit(0);
            };
        });
        frame.setVisible(true);
    } catch (Throwable exception) {
        System.err.println("Exception occurred in main() of com.fensaro.services.gui.dataInput.CSIToggleButton");
        exception.printStackTrace(System.out);
    }
}
/**
 * Estabelece o Gerente de Erros que deve ser chamado pelo Bean
 */
public void setBeanErrorManager(BeanErrorManagerListener manager) {
    errorManager = manager;
}
/**
 * Estabelece o tipo de cadastro a que o campo estará relacionado. Valores
 * diferentes de 0, 1 e 2 passam a ser 2.
 */
public void setsitCadastro(int sit) {
    if (sit == 0 || sit == 1 || sit == 2) {
        sitCadastro = sit;
    } else {
        sitCadastro = 2;
    }
}
/**
 * Empty on purpose like limpa: the button keeps no default, and clearing the form does not change
 * its selected state.
 */
public void setValorDefault(Object obj) {
}
}
