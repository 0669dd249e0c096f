/*
 * Date entry field built on the IDate masked date control that exchanges its value as Data and
 * DadoData. setValor splits a four-digit year into century and two-digit year, fills the field and
 * records the result in valorInicial; getData joins century and year back into a Data, and getDado
 * compares that to valorInicial so unchanged fields yield an empty DadoData. Only the no-argument
 * constructor runs initialize, which registers the instance as its own invalid-input listener, so
 * only that form auto-fills day, month and century when a rejected key is typed. The editable flag
 * gates every later setEnabled call.
 */
package com.fensaro.services.gui.dataInput;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.ibm.mask.idate.IDate;
import com.ibm.mask.idate.InvalidInputEvent;
import com.ibm.mask.idate.InvalidInputListener;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Locale;

public class CSIDateOld
    extends IDate
    implements InterfaceControleBeansEntrada,
               InvalidInputListener,
               IntTabOrder {
	
    private static final long serialVersionUID = 1L;
    private int tabOrder = 0;
    /**
     * Kept at 0 or 1 by setsitCadastro; any other value is stored as 1.
     */
    private int sitCadastro = 1;
    /**
     * Snapshot taken by the last non-null setValor; getDado treats a field equal to it as
     * unchanged.
     */
    private Data valorInicial;
    /**
     * Stays false with the String constructors, so setEnabled does nothing there until
     * seteditable(true) is called.
     */
    private boolean editable;
    private boolean enterAtivado = false;
    private Data valorDefault;
    private boolean limpaComBrancos = false;
    /**
     * Static and shared by every instance; read only by the String constructors, so setDefaultMask
     * affects fields built afterwards.
     */
    private static String defaultMask  = "dd/mm/yy";
    private BeanErrorManagerListener errorManager;
    /**
     * True from an Alt key press until the next key release; while set, key events are withheld
     * from the field.
     */
    private boolean eAlt = false;

    /**
     * Uses the fixed mask "mmddyyyy" from initialize, not defaultMask.
     */
    public CSIDateOld() {
        super();
        initialize();
    }

    /**
     * Skips initialize, so no invalid-input listener is registered and editable remains false.
     */
    public CSIDateOld(java.lang.String customDate) throws IllegalArgumentException {
        super(customDate);
        setSelectOnFocus(true);
        setMask(getDefaultMask());
    }

    public CSIDateOld(java.lang.String customDate, Locale locale) throws IllegalArgumentException {
        super(customDate, locale);
        setSelectOnFocus(true);
        setMask(getDefaultMask());
    }

    /**
     * Any Throwable from the handler, such as a NumberFormatException from a non-digit, goes to
     * handleException instead of the event thread.
     */
    private void connEtoC1(InvalidInputEvent arg1) {

        try {
            this.cSIDate_InvalidCharacterEntered(arg1);
        }
        catch (Throwable exception) {
            handleException(exception);
        }
    }

    public void cSIDate_ActionPerformed(ActionEvent e) {
        System.out.println("Acao performada");
    }

    /**
     * Fills fields from the caret position when IDate rejects a key. At caret 0 the leading field
     * (day if 'd' precedes 'm' in the mask, else month) becomes 1. At caret 1 month becomes 1 and
     * the typed digit is added to the day: day 1 plus a typed 5 gives 6. At caret 6, and only for
     * the four listed four-digit-year masks, the century becomes 19.
     */
    public void cSIDate_InvalidCharacterEntered(InvalidInputEvent newEvent) {
        char c = newEvent.getInputChar();
        String mascara = this.getMask();
        int posDia = mascara.indexOf("d");
        int posMes = mascara.indexOf("m");
        int posCursor = this.getCaretPosition();
        boolean diaAntesDeMes = (posDia < posMes);

        if (posCursor == 0) {
        	if(diaAntesDeMes){
        		setDay(1);
        	}
        	else
        	{
        		setMonth(1);
        	}
            setCaretPosition(1);
            // Returning here keeps the caret-1 branch from also running after the caret has just
            // moved to 1.
            return;
        }    	
        if (posCursor == 1) {
            setMonth(1);
            // Integer.valueOf throws for a non-digit character; connEtoC1 catches it.
            String digito = (new StringBuffer()).append(c).append("").toString();
            setDay(getDay() + Integer.valueOf(digito).intValue());
            setCaretPosition(3);
        }
        if ((posCursor == 6) && ( (getMask().trim().toLowerCase().equals("dd/mm/yyyy"))
                                  || (getMask().trim().toLowerCase().equals("mm/dd/yyyy"))
                                  || (getMask().trim().toLowerCase().equals("ddmmyyyy"))
                                  || (getMask().trim().toLowerCase().equals("mmddyyyy"))) ) {
            setCentury(19);
            setCaretPosition(7);
        }
    }

    public void desabilita() {
        this.setEnabled(false);
    }
    public boolean getAtivaEnter() {

        return getenterAtivado();
    }

    /**
     * Requires a valid date in the field: if getData returns null, the equals call throws to the
     * caller.
     */
    public DadoData getDado() throws Exception {
        DadoData dado = null;
        if (this.getData().equals(valorInicial)) {
            dado = new DadoData();
        } else {
            dado = new DadoData();
            dado.setValor(this.getData());
        }
        return dado;
    }

    /**
     * Only operation code 3 applies the unchanged check; any other code always carries the current
     * value.
     */
    public DadoData getDado(int tipoOperacao) throws Exception {
        DadoData dado = null;
        if (tipoOperacao == 3) {
            if (this.getData().equals(valorInicial)) {
                dado = new DadoData();
            } else {
                dado = new DadoData();
                dado.setValor(this.getData());
            }
        } else {
            dado = new DadoData();
            dado.setValor(this.getData());
        }
        return dado;
    }

    /**
     * Pads century and year to two digits each and concatenates them, so century 19 and year 5
     * give "19"+"05" = 1905. Returns null when Data rejects the day, month and year.
     */
    public Data getData() {
        int seculo = this.getCentury();
        int ano = this.getYear();
        String sSeculo = "";
        String sAno = "";
        if (String.valueOf(seculo).length() == 1) {
            sSeculo = "0" + String.valueOf(seculo);
        } else {
            sSeculo = String.valueOf(seculo);
        }
        if (String.valueOf(ano).length() == 1) {
            sAno = "0" + String.valueOf(ano);
        } else {
            sAno = String.valueOf(ano);
        }

        int anoFinal = Integer.parseInt(sSeculo + sAno);
        Data d;
        try {
            d = new Data(this.getDay(), this.getMonth(), anoFinal);
            return d;
        } catch (Exception e) {
            return null;
        }

    }

    public static String getDefaultMask() {
        return defaultMask;
    }

    public boolean geteditable() {
        return editable;
    }

    public boolean getenterAtivado() {
        return enterAtivado;
    }

    /**
     * Ignores its argument and returns the stored flag.
     */
    public boolean getLimpaComBrancos(boolean valor) {
        return limpaComBrancos;
    }

    public Dimension getMaximumSize() {
        return this.getPreferredSize();
    }

    public Dimension getMinimumSize() {
        return this.getPreferredSize();
    }

    /**
     * Width fits eight zero digits plus two separators and a 6-pixel margin, whatever the mask;
     * height is fixed at 19. Minimum and maximum sizes reuse this value.
     */
    public Dimension getPreferredSize() {
        FontMetrics fm = this.getFontMetrics(this.getFont());
        int separatorWidth = fm.stringWidth(getSeparator());
        return
        new Dimension(fm.stringWidth("00000000") +
                      2 * separatorWidth + 6, 19);
    }

    public int getsitCadastro() {
        return sitCadastro;
    }

    public int getSitCampoNoCadastro() {
        return this.getsitCadastro();
    }

    public int getTabOrder() {
        return tabOrder;
    }

    public void habilita() {
        this.setEnabled(true);
    }

    /**
     * Errors are dropped silently while no error manager has been set.
     */
    private void handleException(Throwable exception) {
        if (errorManager != null) {
            errorManager.notificaErro(exception);
        }
    }

    /**
     * Reports focus only while the field is also enabled.
     */
    public boolean hasFocus() {
        if (super.hasFocus() && super.isEnabled()) {
            return true;
        }
        return false;
    }

    private void initConnections() throws java.lang.Exception {
        this.addInvalidInputListener(this);
    }

    /**
     * Sets editable true before anything can call setEnabled. Errors here are dropped, because
     * errorManager cannot be set before the constructor returns.
     */
    private void initialize() {
        try {
        	
            editable=true ;
            setName("CSIDate");
            setMask("mmddyyyy");
            setSelectOnFocus(false);
            setFont(new java.awt.Font("sansserif", 0, 12));
            setBackground(java.awt.Color.white);
            setSize(66, 19);
            initConnections();
        }
        catch (Throwable exception) {
            handleException(exception);
        }
    }

	public void invalidCharacterEntered(InvalidInputEvent event) {
		// Ignores events raised by other IDate sources.
		if (event.getSource() == this)
			connEtoC1(event);
	}

    /**
     * Sets limpaComBrancos to true before testing it, so the blanking branch runs and the flag
     * stays true afterwards.
     */
    public void limpa() {
        limpaComBrancos = true;
        if (limpaComBrancos) {
            try {
                // The mask is read before the text is overwritten and applied again afterwards.
                String mascara = getMask();

                this.setText("    ");
                this.setMask(mascara);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (valorDefault != null) {
            this.setValor(valorDefault);
        } else {
            this.setDate(new Data().toDate());
        }

    }

    public static void main(java.lang.String[] args) {
    }

    /**
     * On focus gain, non-blank text is fully selected and blank text is reset to empty; the event
     * still reaches the superclass afterwards.
     */
    protected void processFocusEvent(FocusEvent e) {
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            if (getText().trim().length() > 0) {
                setSelectOnFocus(true);
                this.setSelectionStart(0);
                this.setSelectionEnd(this.getText().length());
            } else {
                setText("");
            }
        }
        super.processFocusEvent(e);
    }

    /**
     * Because the Alt flag is reset only after the forwarding check, the releasing key event is
     * also withheld. For Alt+D, both the press and the release of D are swallowed.
     */
    protected void processKeyEvent(java.awt.event.KeyEvent e) {
        if (e.getID() == KeyEvent.KEY_PRESSED && e.isAltDown()) {
            eAlt = true;
        }
        if (!eAlt) {
            super.processKeyEvent(e);
        }
        if (e.getID() == KeyEvent.KEY_RELEASED && eAlt) {
            eAlt = false;
        }
    }

    public void setBeanErrorManager(BeanErrorManagerListener mgr) {
        errorManager = mgr;
    }

    /**
     * Null or blank masks are ignored and the previous default is kept.
     */
    public static void setDefaultMask(String mask) {
        if (mask != null && !mask.trim().equals("")) {
            defaultMask = mask;
        }
    }

    /**
     * Calls super.setEnabled directly, so disabling takes effect even though the overridden
     * setEnabled checks editable.
     */
    public void seteditable(boolean value) {

        editable = value;
        super.setEnabled(editable);
    }

    public void setenabled(boolean value) {
        if (editable) {
            super.setEnabled(value);
        }
    }

    public void setEnabled(boolean value) {
        if (editable) {
            super.setEnabled(value);
        }
    }

    public void setenterAtivado(boolean newEnterAtivado) {
        enterAtivado = newEnterAtivado;
    }

    public void setLimpaComBrancos(boolean value){
		this.limpaComBrancos = value;
	}

    public void setsitCadastro(int value) {
        if (value == 1 || value == 0) {
            sitCadastro = value;
        } else {
            sitCadastro = 1;
        }
    }

    public void setTabOrder(int newTabOrder) {
        tabOrder = newTabOrder;
    }

    /**
     * A null argument loads the date from a new Data() and leaves valorInicial as it was.
     * Otherwise the year must have at least four digits: 2024 gives century 20 and year 24. A
     * shorter year throws before anything is set, and the empty catch hides this. valorInicial is
     * reread through getData, so it holds what the field actually accepted.
     */
    public void setValor(Data dado) {
        int seculo;
        int ano;
        try {
            if( dado == null )
                setDate(new Data().toDate());
            else {
                seculo = Integer.parseInt(String.valueOf(dado.getAno()).substring( 0,2));
                ano = Integer.parseInt(String.valueOf(dado.getAno()).substring( 2,4));
                setCentury(seculo);
                setYear(ano);
                setMonth(dado.getMes());
                setDay(dado.getDia());
                valorInicial = getData();
            }
        } catch (Exception ex) {}
    }

    /**
     * Values that are not Data are ignored and the previous default is kept.
     */
    public void setValorDefault(Object valorDefault) {
        if (valorDefault instanceof Data) {
            this.valorDefault = (Data) valorDefault;
        }
    }
}
