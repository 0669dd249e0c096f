package com.fensaro.services.gui.dataInput;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.ibm.mask.itime.ITime;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

/**
 * Controle tempo que estende da classe ITime do P-Forms Component
 */
public class CSITime extends ITime implements InterfaceControleBeansEntrada, IntTabOrder {
    /**
     * Tab position read and written through IntTabOrder; starts at 0 until a panel assigns one.
     */
    private int tabOrder = 0;
    /**
     * Kept to 0 or 1 by setsitCadastro; any other value becomes 1.
     */
    private int sitCadastro = 1;
    /**
     * Time captured by the last setValor; getDado compares the current time against it.
     */
    private Hora valorInicial;
    private boolean enterAtivado = false;
    private Hora valorDefault = null;
    /**
     * Shared by every instance, and only applied by the String constructor; setDefaultMask ignores
     * null or blank masks.
     */
    private static String defaultMask = "hh:mm:ss";
    private BeanErrorManagerListener errorManager;
    /**
     * Set while a key event carries Alt, so the whole Alt sequence is kept away from the masked
     * field until a key is released.
     */
    private boolean eAlt = false;

    public CSITime() {
        super();
        initialize();
    }

    /**
     * This constructor skips initialize, so name, background and size keep the ITime defaults, and
     * the passed mask is replaced by the default mask.
     */
    public CSITime(String s) throws IllegalArgumentException {
        super(s);
        setMask(getDefaultMask());
    }

    public void desabilita() {
        setEnabled(false);
    }

    public boolean getAtivaEnter() {
        return getenterAtivado();
    }

    /**
     * Retorna o Objeto DadoHora com o valor Hora se não tiver havido alteração
     * após a inicialização do Bean ou um DadoHora com valor null caso tenha
     * havido mudança. Método a ser usado pelas classes de Gerenciamento do Bean
     *
     * @throws Exception
     *             Toda exceção é passada para o objeto de chamada de forma que,
     *             por ser uma Uci e seu Bean poder ter importado outros Beans,
     *             cabe ao objeto de chamada determinar quais exceções lançadas
     *             a partir daí devem ser informadas ao usuário como erros e
     *             quais devem ser inibidas.
     * @return com.fensaro.info.datas.DadoHora
     */
    public DadoHora getDado() throws Exception {
        // A DadoHora with no value stands for a change since setValor; callers tell the two cases
        // apart by the empty value.
        DadoHora dado = new DadoHora();
        if (getHora().equals(valorInicial)) {
            dado.setValor(getHora());
        }
        return dado;
    }

    /**
     * Retorna o Objeto DadoHora com o valor Hora se não tiver havido alteração
     * após a inicialização do Bean ou um DadoHora com valor null caso tenha
     * havido mudança. Método a ser usado pelas classes de Gerenciamento do Bean
     *
     * @param tipoOperacao
     *            Se tipoOperacao for 3 - Alteração vai indicar mudanças quando
     *            Houver Para qualquer outro tipo de Operação vai retornar
     *            sempre o valor corrente
     * @throws Exception
     *             Toda exceção é passada para o objeto de chamada de forma que,
     *             por ser uma Uci e seu Bean poder ter importado outros Beans,
     *             cabe ao objeto de chamada determinar quais exceções lançadas
     *             a partir daí devem ser informadas ao usuário como erros e
     *             quais devem ser inibidas.
     * @return com.fensaro.info.datas.DadoHora
     */
    public DadoHora getDado(int tipoOperacao) throws Exception {
        DadoHora dado = new DadoHora();
        // Only operation 3 compares against the initial time; every other operation returns the
        // current time even if it changed.
        if (tipoOperacao == 3) {
            if (getHora().equals(valorInicial)) {
                dado.setValor(getHora());
            }
        } else {
            dado.setValor(getHora());
        }
        return dado;
    }

    public static String getDefaultMask() {
        return defaultMask;
    }

    public boolean getenterAtivado() {
        return enterAtivado;
    }

    public Hora getHora() throws Exception {
        // Built fresh from the three fields on every call, so equals against valorInicial compares
        // values, not the same object.
        return new Hora(getHour(), getMinute(), getSecond());
    }

    public int getsitCadastro() {
        return sitCadastro;
    }

    public int getSitCampoNoCadastro() {
        return getsitCadastro();
    }

    public int getTabOrder() {
        return tabOrder;
    }

    public void habilita() {
        setEnabled(true);
    }

    private void handleException(java.lang.Throwable exception) {
        if (errorManager != null) {
            errorManager.notificaErro(exception);
        }
    }

    /**
     * Verifica se o componente tem o foco
     *
     * @return true se o componente está no foco e habilitado
     */
    public boolean hasFocus() {
        // A disabled field reports no focus even when AWT gives it focus.
        if (super.hasFocus() && super.isEnabled()) {
            return true;
        }
        return false;
    }

    private void initialize() {
        try {
            setName("CSITime");
            setBackground(new java.awt.Color(255, 255, 255));
            setSize(75, 25);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Limpa a Hora
     */
    public void limpa() {
        // Without a default, clearing gives 00:00:00 and leaves valorInicial unchanged, so getDado
        // sees a change unless the initial time was also midnight.
        if (valorDefault != null) {
            setValor(valorDefault);
        } else {
            this.setHour(0);
            this.setMinute(0);
            this.setSecond(0);
        }
    }

    public static void main(java.lang.String[] args) {
        try {
            javax.swing.JFrame frame = new javax.swing.JFrame();
            CSITime aCSITime;
            aCSITime = new CSITime();
            frame.getContentPane().add("Center", aCSITime);
            frame.setSize(aCSITime.getSize());
            frame.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of com.fensaro.beans.CSITime");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Processa o foco
     *
     * @param e
     *            java.awt.event.FocusEvent
     */
    protected void processFocusEvent(FocusEvent e) {
        if (e.getID() == e.FOCUS_GAINED) {
            // Non-empty text is fully selected so typing replaces it; empty text is reset to ""
            // before the mask gets the event.
            if (this.getText().trim().length() > 0) {
                this.setSelectOnFocus(true);
                this.setSelectionStart(0);
                this.setSelectionEnd(getText().length());
            } else {
                this.setText("");
            }
        }

        super.processFocusEvent(e);
    }

    protected void processKeyEvent(KeyEvent e) {
        if (e.getID() == KeyEvent.KEY_PRESSED) {
            if (e.isAltDown()) {
                eAlt = true;
            }
        }
        // Events are dropped while Alt is held, so Alt shortcuts never change the time.
        if (eAlt == false) {
            super.processKeyEvent(e);
        }
        // The flag clears on any key release, not only Alt, so later keys of the same chord may
        // reach the field.
        if (e.getID() == KeyEvent.KEY_RELEASED) {
            if (eAlt == true) {
                eAlt = false;
            }
        }
    }

    public void setBeanErrorManager(BeanErrorManagerListener manager) {
        errorManager = manager;
    }

    public static void setDefaultMask(String newMask) {
        if (newMask != null && !newMask.trim().equals("")) {
            defaultMask = newMask;
        }
    }

    public void setenterAtivado(boolean valor) {
        enterAtivado = valor;
    }

    /**
     * Estabelece o tipo de cadastro a que o campo estará relacionado. Valores
     * diferentes de 0 e 1 passam a ser 1.
     */
    public void setsitCadastro(int sit) {
        // Only 0 and 1 are accepted here, unlike CSIToggleButton, which also accepts 2.
        if ((sit == 1) || (sit == 0))
            sitCadastro = sit;
        else
            sitCadastro = 1;
    }

    /**
     * Estabelece o TabOrder da Componente para efeito de controle do tab order
     * do Painel onde foi chamado
     */
    public void setTabOrder(int newTabOrder) {
        tabOrder = newTabOrder;
    }

    public void setValor(Hora dado) {
        try {
            if (dado == null) {
                this.setHour(0);
                this.setMinute(0);
                this.setSecond(0);
                // valorInicial is reread from the fields so it matches what getHora later returns;
                // any exception is swallowed and leaves the previous values.
                valorInicial = getHora();
            } else {
                this.setHour(dado.getHoras());
                this.setMinute(dado.getMinutos());
                this.setSecond(dado.getSegundos());
                valorInicial = getHora();
            }
        } catch (Exception e) {
        }
    }

    public void setValorDefault(Object obj) {
        // Non-Hora values, null among them, are ignored and keep the previous default.
        if (obj instanceof Hora) {
            valorDefault = (Hora) obj;
        }
    }
}
