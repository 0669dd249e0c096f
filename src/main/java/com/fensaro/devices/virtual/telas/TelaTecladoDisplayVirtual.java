/*
 * Builds a Swing window that acts as an on-screen keypad and forwards what the operator enters to
 * a TecladoVirtual. Digit buttons append text to an entry field. Function buttons call
 * enviaFinalizadora, which sends the accumulated text plus a fixed token string to the keyboard
 * set through setTeclado, then clears the field. Every component is created lazily by its own
 * getter, so the constructor only wires one shared IvjEventHandler to the buttons. The frame and
 * its absolute-positioned content pane are assembled on the first call to getJFrame1, which
 * JFrame1Show or any repaint triggers. Exceptions raised in handlers and getters are routed to
 * handleException.
 */
package com.fensaro.devices.virtual.telas;

import com.fensaro.devices.virtual.DisplayVirtual;
import com.fensaro.devices.virtual.TecladoVirtual;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Holds one lazily built instance of each Swing component; every component field starts null and
 * is filled by its matching getter on first use, so all later lookups, including the identity
 * tests in the event handler, see the same object.
 */
public class TelaTecladoDisplayVirtual {
    /**
     * Receives each function-key entry through dataOccurred(text, token); it stays null until
     * setTeclado is called, and while it is null enviaFinalizadora does nothing, so typed digits
     * remain in the entry field.
     */
    TecladoVirtual teclado = null;
    DisplayVirtual display = null;

    /**
     * Created and given its content pane inside getJFrame1; every method that repaints or shows
     * the window goes through that getter, so the whole component tree is built on the first such
     * call.
     */
    private JFrame ivjJFrame1 = null;
    private JPanel ivjJFrameContentPane = null;
    /**
     * A single handler serves every wired button and the key events of the entry field; as a field
     * initializer it runs before the constructor body calls initialize, so initConnections always
     * registers a non-null listener.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    /**
     * Upper text field at y 5; it is created read-only, so the user cannot type into it, unlike
     * the entry field below it.
     */
    private JTextField ivjJTextField1 = null;
    /**
     * Entry buffer at y 25: digits and "00" are appended to it, backspace trims it, Limpa empties
     * it, and enviaFinalizadora reads its text and clears it after each successful send.
     */
    private JTextField ivjJTextField2 = null;
    private JButton ivjbtReabertura = null;
    private JButton ivjbt1 = null;
    private JButton ivjbt2 = null;
    private JButton ivjbt3 = null;
    private JButton ivjbtEntra = null;
    private JButton ivjbt4 = null;
    private JButton ivjbt0 = null;
    /**
     * Button that appends the two-character string "00" in one press, through the String overload
     * of enviaNaoFinalizadora.
     */
    private JButton ivjbt00 = null;
    private JButton ivjbt5 = null;
    private JButton ivjbt6 = null;
    private JButton ivjbt7 = null;
    private JButton ivjbt8 = null;
    private JButton ivjbt9 = null;
    private JButton ivjbtBs = null;
    private JButton ivjbtCancela = null;
    private JButton ivjbtCancelaQualquer = null;
    /**
     * Labelled "Carga Parâmetro"; the event handler matches this one button twice, so a single
     * press sends two tokens in a row.
     */
    private JButton ivjbtCarga = null;
    private JButton ivjbtCheque = null;
    private JButton ivjbtChequePre = null;
    private JButton ivjbtConsulta = null;
    private JButton ivjbtConvenio = null;
    private JButton ivjbtCupom = null;
    private JButton ivjbtDesconto = null;
    private JButton ivjbtDinheiro = null;
    private JButton ivjbtDolar = null;
    private JButton ivjbtEuro = null;
    private JButton ivjbtFuncao = null;
    private JButton ivjbtFx = null;
    private JButton ivjbtFz = null;
    private JButton ivjbtLeitura = null;
    private JButton ivjbtLimpa = null;
    private JButton ivjbtMultiplicacao = null;
    private JButton ivjbtPausa = null;
    private JButton ivjbtPedido = null;
    private JButton ivjbtReabertura11121211 = null;
    private JButton ivjbtReabertura11141 = null;
    private JButton ivjbtReabertura115 = null;
    private JButton ivjbtReabertura1151 = null;
    private JButton ivjbtReabertura11511 = null;
    private JButton ivjbtReabertura13 = null;
    private JButton ivjbtRepete = null;
    private JButton ivjbtSDec = null;
    private JButton ivjbtTEFCredito = null;
    private JButton ivjbtTEFDebito = null;
    private JButton ivjbtTotal = null;
    private JButton ivjbtVolta = null;
    private JButton ivjbtVendaSecao = null;

    /**
     * Dispatches on the event source by reference equality with the cached components; this works
     * only because each getter returns the same instance after its first call, so a getter must
     * never be changed to build a fresh component.
     */
    class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.KeyListener {
        /**
         * Every test is a separate if with no else, so all of them are evaluated on each click; a
         * source matching more than one test runs each matching call in order. Each comparison
         * calls a getter, which creates nothing new once the component exists.
         */
        public void actionPerformed(java.awt.event.ActionEvent e) {
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtEntra()) connEtoC1();
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbt1()) connEtoC2(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtReabertura()) connEtoC3();
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbt2()) connEtoC4(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbt3()) connEtoC5(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbt4()) connEtoC6(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbt5()) connEtoC7(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbt6()) connEtoC8(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbt7()) connEtoC9(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbt8()) connEtoC10(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbt0()) connEtoC12(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtTEFDebito()) connEtoC14(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtTEFCredito()) connEtoC15(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtTotal()) connEtoC16(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtVolta()) connEtoC17(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtDinheiro()) connEtoC18(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtCheque()) connEtoC19(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtFuncao()) connEtoC20(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtFz()) connEtoC21(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtFx()) connEtoC22(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtCancela()) connEtoC23(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtLimpa()) connEtoC24(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtMultiplicacao()) connEtoC25(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtChequePre()) connEtoC26(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtCupom()) connEtoC27(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtConvenio()) connEtoC28(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtRepete()) connEtoC29(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtDesconto()) connEtoC30(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtEuro()) connEtoC31(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtDolar()) connEtoC32(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtConsulta()) connEtoC33(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtPausa()) connEtoC34(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtLeitura()) connEtoC35(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtCancelaQualquer()) connEtoC36(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtReabertura11121211()) connEtoC37(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtPedido()) connEtoC38(e);
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtBs()) connEtoC39(e);
            // These last branches call the no-argument variants; no connEtoC method reads the
            // ActionEvent, so the two forms behave alike.
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbt00()) connEtoC11();
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbt9()) connEtoC13();
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtVendaSecao()) connEtoC40();
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtReabertura115()) connEtoC41();
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtReabertura1151()) connEtoC42();
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtReabertura11141()) connEtoC43();
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtReabertura11511()) connEtoC44();
            // Both this test and the next match the Carga button, so one press runs connEtoC45 and
            // then connEtoC46. When teclado is set, the first call sends the field text and clears
            // it, so the second sends an empty string. For example, with "12" in the field:
            // dataOccurred("12","CARREGA_BASE_OP"), then dataOccurred("","CARREGA_ARQUIVO").
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtCarga()) connEtoC45();
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtCarga()) connEtoC46();
            // The btFidelizacao field is declared after this inner class, but being an instance
            // field it exists before any event can arrive, and its getter creates the button on
            // demand.
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getbtFidelizacao()) connEtoC47(e);
        };
        /**
         * Key presses and releases are ignored; only keyTyped reacts.
         */
        public void keyPressed(java.awt.event.KeyEvent e) {};
        public void keyReleased(java.awt.event.KeyEvent e) {};
        /**
         * Fires for each character typed directly into the entry field; the only action is a frame
         * repaint, and the character itself is inserted by the text field's own handling, not by
         * this code.
         */
        public void keyTyped(java.awt.event.KeyEvent e) {
            if (e.getSource() == TelaTecladoDisplayVirtual.this.getJTextField2()) connEtoM1(e);
        };
    };
    /**
     * Lazily created like the other buttons, placed in the left column at y 158.
     */
    private JButton ivjbtFidelizacao = null;

    /**
     * Only wires listeners through initialize. No window is visible until JFrame1Show is called,
     * and function keys have no effect until setTeclado supplies a keyboard.
     */
    public TelaTecladoDisplayVirtual() {
        super();
        initialize();
    }

    /**
     * Handler for the ENTRA button; like every connEtoC method it wraps the call so that any
     * Throwable goes to handleException instead of escaping into the Swing event dispatch.
     */
    private void connEtoC1() {
        try {
            enviaFinalizadora("ENTRA");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Digit 8 handler. The int is appended to the entry text as its decimal form, the same as for
     * the other single digits.
     */
    private void connEtoC10(ActionEvent arg1) {
        try {
            enviaNaoFinalizadora(8);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Handler for the "00" button; it uses the String overload because appending the int 0 would
     * add only one character.
     */
    private void connEtoC11() {
        try {
            enviaNaoFinalizadora("00");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Digit 0 handler; appends a single "0" to the entry field.
     */
    private void connEtoC12(java.awt.event.ActionEvent arg1) {
        try {
            enviaNaoFinalizadora(0);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Digit 9 handler, wired through the no-argument branch of actionPerformed.
     */
    private void connEtoC13() {
        try {
            enviaNaoFinalizadora(9);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Sends the current entry text with the token "TEFDEBITO" to the keyboard; the text may be
     * empty, and the token is passed even then.
     */
    private void connEtoC14(ActionEvent arg1) {
        try {
            enviaFinalizadora("TEFDEBITO");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC15(ActionEvent arg1) {
        try {
            enviaFinalizadora("TEFCREDITO");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Sends the entry text with "TOTAL"; as with every finalizer, the field is cleared only when
     * teclado is non-null.
     */
    private void connEtoC16(ActionEvent arg1) {
        try {
            enviaFinalizadora("TOTAL");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC17(ActionEvent arg1) {
        try {
            enviaFinalizadora("VOLTA");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC18(ActionEvent arg1) {
        try {
            enviaFinalizadora("DINHEIRO");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC19(ActionEvent arg1) {
        try {
            enviaFinalizadora("CHEQUE");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Digit 1 handler; pressing 1, 2 and 3 in turn leaves "123" in the entry field.
     */
    private void connEtoC2(java.awt.event.ActionEvent arg1) {
        try {
            enviaNaoFinalizadora(1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC20(ActionEvent arg1) {
        try {
            enviaFinalizadora("FUNCAO");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC21(ActionEvent arg1) {
        try {
            enviaFinalizadora("FZ");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC22(ActionEvent arg1) {
        try {
            enviaFinalizadora("FX");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC23(ActionEvent arg1) {
        try {
            enviaFinalizadora("CANCELA_ITEM");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Limpa clears the entry field without contacting the keyboard; the "LIMPA" string is passed
     * but enviaLimpa does not read it, so this works even before setTeclado.
     */
    private void connEtoC24(ActionEvent arg1) {
        try {
            enviaLimpa("LIMPA");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * The button labelled "X" sends the token "X", carrying whatever is in the entry field with
     * it, for example "3" to pair with the next entry.
     */
    private void connEtoC25(ActionEvent arg1) {
        try {
            enviaFinalizadora("X");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC26(ActionEvent arg1) {
        try {
            enviaFinalizadora("CHEQUEPRE");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC27(ActionEvent arg1) {
        try {
            enviaFinalizadora("CUPOM");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC28(ActionEvent arg1) {
        try {
            enviaFinalizadora("CONVENIO");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC29(ActionEvent arg1) {
        try {
            enviaFinalizadora("REPETE");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Reabertura handler, triggered through the no-argument branch; the token string "REABERTURA"
     * is what the keyboard receives.
     */
    private void connEtoC3() {
        try {
            enviaFinalizadora("REABERTURA");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC30(ActionEvent arg1) {
        try {
            enviaFinalizadora("DESCONTO_VENDA");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC31(ActionEvent arg1) {
        try {
            enviaFinalizadora("EURO");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC32(ActionEvent arg1) {
        try {
            enviaFinalizadora("DOLAR");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * The token contains a space ("CONSULTA ITEM"), unlike the underscore-joined tokens; receivers
     * must match it exactly.
     */
    private void connEtoC33(ActionEvent arg1) {
        try {
            enviaFinalizadora("CONSULTA ITEM");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC34(ActionEvent arg1) {
        try {
            enviaFinalizadora("PAUSA");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC35(ActionEvent arg1) {
        try {
            enviaFinalizadora("EMITE_LEITURA");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC36(ActionEvent arg1) {
        try {
            enviaFinalizadora("CANCELA_QUALQUER_ITEM");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Triggered by the button labelled "p/ Faixa"; the token sent is "PLANOS POR FAIXA", again
     * with spaces.
     */
    private void connEtoC37(ActionEvent arg1) {
        try {
            enviaFinalizadora("PLANOS POR FAIXA");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC38(ActionEvent arg1) {
        try {
            enviaFinalizadora("RESGATE_PEDIDO");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Backspace handler; an exception from trimming an already empty field is caught here and
     * handed to handleException, so the field stays empty and the click has no visible effect.
     */
    private void connEtoC39(ActionEvent arg1) {
        try {
            enviaBackSpace();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC4(java.awt.event.ActionEvent arg1) {
        try {
            enviaNaoFinalizadora(2);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Sends "VENDA SECAO" for the VendaSecao button; note the token has a space while the label
     * does not.
     */
    private void connEtoC40() {
        try {
            enviaFinalizadora("VENDA SECAO");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Bound to the button whose field name is btReabertura115 but whose label reads "Sangria"; the
     * token sent is "SANGRIA".
     */
    private void connEtoC41() {
        try {
            enviaFinalizadora("SANGRIA");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC42() {
        try {
            enviaFinalizadora("DELIVERY");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC43() {
        try {
            enviaFinalizadora("TICKET_ON_LINE");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC44() {
        try {
            enviaFinalizadora("ASSOCIADO");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * First of the two calls fired by the Carga button; it runs before connEtoC46 because its test
     * comes first in actionPerformed.
     */
    private void connEtoC45() {
        try {
            enviaFinalizadora("CARREGA_BASE_OP");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Second call for the Carga button; by the time it runs, a non-null teclado has already
     * received the entry text, so this token goes out with an empty string.
     */
    private void connEtoC46() {
        try {
            enviaFinalizadora("CARREGA_ARQUIVO");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC47(java.awt.event.ActionEvent arg1) {
        try {
            enviaFinalizadora("FIDELIZACAO");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC5(java.awt.event.ActionEvent arg1) {
        try {
            enviaNaoFinalizadora(3);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC6(java.awt.event.ActionEvent arg1) {
        try {
            enviaNaoFinalizadora(4);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC7(java.awt.event.ActionEvent arg1) {
        try {
            enviaNaoFinalizadora(5);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC8(java.awt.event.ActionEvent arg1) {
        try {
            enviaNaoFinalizadora(6);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC9(java.awt.event.ActionEvent arg1) {
        try {
            enviaNaoFinalizadora(7);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Repaints the frame after a key is typed into the entry field; the name differs from the
     * button handlers but the error routing is the same.
     */
    private void connEtoM1(java.awt.event.KeyEvent arg1) {
        try {
            getJFrame1().repaint();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Removes the last character of the entry field, e.g. "123" becomes "12". On an empty field
     * substring(0, -1) throws StringIndexOutOfBoundsException; when reached from the button the
     * wrapper swallows it, but a direct caller of this public method receives it.
     */
    public void enviaBackSpace() {
        String aux;

        aux = getJTextField2().getText();
        getJTextField2().setText(aux.substring(0, aux.length() - 1));
        // Focus is returned to the entry field after each button press so the user can keep
        // typing, and the repaint refreshes the window.
        getJTextField2().requestFocus();
        getJFrame1().repaint();
    }

    /**
     * Hands the current entry text and the token to the keyboard, then resets the field. With no
     * keyboard set, nothing happens at all: the text, focus and display stay as they were.
     */
    public void enviaFinalizadora(String finalizadora) {
        if (teclado != null) {
           // The text must be read before the next line clears it; reversing the two steps would
           // always send an empty string.
           teclado.dataOccurred(getJTextField2().getText(), finalizadora);
           getJTextField2().setText("");
           getJTextField2().requestFocus();
           getJFrame1().repaint();
        }
    }

    /**
     * Clears the entry field regardless of whether a keyboard is set; the parameter is accepted
     * but not used.
     */
    public void enviaLimpa(String finalizadora) {
        getJTextField2().setText("");
        getJTextField2().requestFocus();
        getJFrame1().repaint();
    }

    /**
     * String concatenation converts the int to its decimal text, so "12" plus 3 gives "123".
     * Nothing limits the length, and a negative argument would add its minus sign.
     */
    public void enviaNaoFinalizadora(int num) {
        getJTextField2().setText(getJTextField2().getText() + num);
        getJTextField2().requestFocus();
        getJFrame1().repaint();
    }

    /**
     * Same appending behaviour for a string argument, used for "00"; the text is added unchanged,
     * so any string is accepted.
     */
    public void enviaNaoFinalizadora(String num) {
        getJTextField2().setText(getJTextField2().getText() + num);
        getJTextField2().requestFocus();
        getJFrame1().repaint();
    }

    /**
     * Lazy getter for the 0 key. Font style 1 is bold at size 8. With the null layout these bounds
     * fix the position: keypad columns start at x 229, 278 and 327, and rows at y 98, 128, 158 and
     * 188. This key is 93 wide, covering the first two columns.
     */
    private JButton getbt0() {
        if (ivjbt0 == null) {
            try {
                ivjbt0 = new javax.swing.JButton();
                ivjbt0.setName("bt0");
                ivjbt0.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbt0.setText("0");
                ivjbt0.setBounds(229, 188, 93, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbt0;
    }

    /**
     * The "00" key is half-width (46) in the third keypad column, beside the double-width 0 key,
     * which ends at x 322.
     */
    private JButton getbt00() {
        if (ivjbt00 == null) {
            try {
                ivjbt00 = new javax.swing.JButton();
                ivjbt00.setName("bt00");
                ivjbt00.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbt00.setText("00");
                ivjbt00.setBounds(327, 188, 46, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbt00;
    }

    /**
     * The 1 key sits in the bottom digit row (y 158) and 7 in the top row (y 98), giving the usual
     * keypad order with 7 8 9 at the top.
     */
    private JButton getbt1() {
        if (ivjbt1 == null) {
            try {
                ivjbt1 = new javax.swing.JButton();
                ivjbt1.setName("bt1");
                ivjbt1.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbt1.setText("1");
                ivjbt1.setBounds(229, 158, 46, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbt1;
    }

    private JButton getbt2() {
        if (ivjbt2 == null) {
            try {
                ivjbt2 = new javax.swing.JButton();
                ivjbt2.setName("bt2");
                ivjbt2.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbt2.setText("2");
                ivjbt2.setBounds(278, 158, 46, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbt2;
    }

    private JButton getbt3() {
        if (ivjbt3 == null) {
            try {
                ivjbt3 = new javax.swing.JButton();
                ivjbt3.setName("bt3");
                ivjbt3.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbt3.setText("3");
                ivjbt3.setBounds(327, 158, 46, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbt3;
    }

    private JButton getbt4() {
        if (ivjbt4 == null) {
            try {
                ivjbt4 = new javax.swing.JButton();
                ivjbt4.setName("bt4");
                ivjbt4.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbt4.setText("4");
                ivjbt4.setBounds(229, 128, 46, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbt4;
    }

    private JButton getbt5() {
        if (ivjbt5 == null) {
            try {
                ivjbt5 = new javax.swing.JButton();
                ivjbt5.setName("bt5");
                ivjbt5.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbt5.setText("5");
                ivjbt5.setBounds(278, 128, 46, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbt5;
    }

    private JButton getbt6() {
        if (ivjbt6 == null) {
            try {
                ivjbt6 = new javax.swing.JButton();
                ivjbt6.setName("bt6");
                ivjbt6.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbt6.setText("6");
                ivjbt6.setBounds(327, 128, 46, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbt6;
    }

    private JButton getbt7() {
        if (ivjbt7 == null) {
            try {
                ivjbt7 = new javax.swing.JButton();
                ivjbt7.setName("bt7");
                ivjbt7.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbt7.setText("7");
                ivjbt7.setBounds(229, 98, 46, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbt7;
    }

    private JButton getbt8() {
        if (ivjbt8 == null) {
            try {
                ivjbt8 = new javax.swing.JButton();
                ivjbt8.setName("bt8");
                ivjbt8.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbt8.setText("8");
                ivjbt8.setBounds(278, 98, 46, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbt8;
    }

    private JButton getbt9() {
        if (ivjbt9 == null) {
            try {
                ivjbt9 = new javax.swing.JButton();
                ivjbt9.setName("bt9");
                ivjbt9.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbt9.setText("9");
                ivjbt9.setBounds(327, 98, 46, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbt9;
    }

    /**
     * The backspace key uses a larger font, size 12, so its "<==" label stands out; it sits at the
     * top of the right-most column (x 586).
     */
    private JButton getbtBs() {
        if (ivjbtBs == null) {
            try {
                ivjbtBs = new javax.swing.JButton();
                ivjbtBs.setName("btBs");
                ivjbtBs.setFont(new java.awt.Font("dialog.bold", 1, 12));
                ivjbtBs.setText("<==");
                ivjbtBs.setBounds(586, 68, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtBs;
    }

    private JButton getbtCancela() {
        if (ivjbtCancela == null) {
            try {
                ivjbtCancela = new javax.swing.JButton();
                ivjbtCancela.setName("btCancela");
                ivjbtCancela.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtCancela.setText("Cancela");
                ivjbtCancela.setBounds(154, 68, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtCancela;
    }

    private JButton getbtCancelaQualquer() {
        if (ivjbtCancelaQualquer == null) {
            try {
                ivjbtCancelaQualquer = new javax.swing.JButton();
                ivjbtCancelaQualquer.setName("btCancelaQualquer");
                ivjbtCancelaQualquer.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtCancelaQualquer.setText("CancQualquer");
                ivjbtCancelaQualquer.setBounds(154, 128, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtCancelaQualquer;
    }

    /**
     * The Carga button is placed at x 155, one pixel to the right of the other buttons in its
     * column, which start at x 154.
     */
    private JButton getbtCarga() {
        if (ivjbtCarga == null) {
            try {
                ivjbtCarga = new javax.swing.JButton();
                ivjbtCarga.setName("btCarga");
                ivjbtCarga.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtCarga.setText("Carga Parâmetro");
                ivjbtCarga.setBounds(155, 158, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtCarga;
    }

    private JButton getbtCheque() {
        if (ivjbtCheque == null) {
            try {
                ivjbtCheque = new javax.swing.JButton();
                ivjbtCheque.setName("btCheque");
                ivjbtCheque.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtCheque.setText("Cheque");
                ivjbtCheque.setBounds(517, 188, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtCheque;
    }

    private JButton getbtChequePre() {
        if (ivjbtChequePre == null) {
            try {
                ivjbtChequePre = new javax.swing.JButton();
                ivjbtChequePre.setName("btChequePre");
                ivjbtChequePre.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtChequePre.setText("Cheque Pre");
                ivjbtChequePre.setBounds(517, 158, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtChequePre;
    }

    private JButton getbtConsulta() {
        if (ivjbtConsulta == null) {
            try {
                ivjbtConsulta = new javax.swing.JButton();
                ivjbtConsulta.setName("btConsulta");
                ivjbtConsulta.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtConsulta.setText("Consulta");
                ivjbtConsulta.setBounds(448, 98, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtConsulta;
    }

    private JButton getbtConvenio() {
        if (ivjbtConvenio == null) {
            try {
                ivjbtConvenio = new javax.swing.JButton();
                ivjbtConvenio.setName("btConvenio");
                ivjbtConvenio.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtConvenio.setText("Convênio");
                ivjbtConvenio.setBounds(517, 68, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtConvenio;
    }

    private JButton getbtCupom() {
        if (ivjbtCupom == null) {
            try {
                ivjbtCupom = new javax.swing.JButton();
                ivjbtCupom.setName("btCupom");
                ivjbtCupom.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtCupom.setText("Cupom");
                ivjbtCupom.setBounds(517, 128, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtCupom;
    }

    private JButton getbtDesconto() {
        if (ivjbtDesconto == null) {
            try {
                ivjbtDesconto = new javax.swing.JButton();
                ivjbtDesconto.setName("btDesconto");
                ivjbtDesconto.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtDesconto.setText("Desconto");
                ivjbtDesconto.setBounds(376, 98, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtDesconto;
    }

    /**
     * The "$" key uses a size 12 font and sits in the bottom row next to ENTRA.
     */
    private JButton getbtDinheiro() {
        if (ivjbtDinheiro == null) {
            try {
                ivjbtDinheiro = new javax.swing.JButton();
                ivjbtDinheiro.setName("btDinheiro");
                ivjbtDinheiro.setFont(new java.awt.Font("dialog.bold", 1, 12));
                ivjbtDinheiro.setText("$");
                ivjbtDinheiro.setBounds(448, 188, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtDinheiro;
    }

    private JButton getbtDolar() {
        if (ivjbtDolar == null) {
            try {
                ivjbtDolar = new javax.swing.JButton();
                ivjbtDolar.setName("btDolar");
                ivjbtDolar.setFont(new java.awt.Font("dialog.bold", 1, 10));
                ivjbtDolar.setText("US$");
                ivjbtDolar.setBounds(376, 158, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtDolar;
    }

    /**
     * ENTRA sits at x 376, y 188, right of the keypad's bottom row.
     */
    private JButton getbtEntra() {
        if (ivjbtEntra == null) {
            try {
                ivjbtEntra = new javax.swing.JButton();
                ivjbtEntra.setName("btEntra");
                ivjbtEntra.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtEntra.setText("ENTRA");
                ivjbtEntra.setBounds(376, 188, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtEntra;
    }

    private JButton getbtEuro() {
        if (ivjbtEuro == null) {
            try {
                ivjbtEuro = new javax.swing.JButton();
                ivjbtEuro.setName("btEuro");
                ivjbtEuro.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtEuro.setText("Euro");
                ivjbtEuro.setBounds(448, 158, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtEuro;
    }

    private JButton getbtFidelizacao() {
        if (ivjbtFidelizacao == null) {
            try {
                ivjbtFidelizacao = new javax.swing.JButton();
                ivjbtFidelizacao.setName("btFidelizacao");
                ivjbtFidelizacao.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtFidelizacao.setText("Fidelizacao");
                ivjbtFidelizacao.setBounds(16, 158, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtFidelizacao;
    }

    private JButton getbtFuncao() {
        if (ivjbtFuncao == null) {
            try {
                ivjbtFuncao = new javax.swing.JButton();
                ivjbtFuncao.setName("btFuncao");
                ivjbtFuncao.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtFuncao.setText("Função");
                ivjbtFuncao.setBounds(16, 188, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtFuncao;
    }

    private JButton getbtFx() {
        if (ivjbtFx == null) {
            try {
                ivjbtFx = new javax.swing.JButton();
                ivjbtFx.setName("btFx");
                ivjbtFx.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtFx.setText("FX");
                ivjbtFx.setBounds(85, 68, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtFx;
    }

    private JButton getbtFz() {
        if (ivjbtFz == null) {
            try {
                ivjbtFz = new javax.swing.JButton();
                ivjbtFz.setName("btFz");
                ivjbtFz.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtFz.setText("FZ");
                ivjbtFz.setBounds(16, 68, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtFz;
    }

    private JButton getbtLeitura() {
        if (ivjbtLeitura == null) {
            try {
                ivjbtLeitura = new javax.swing.JButton();
                ivjbtLeitura.setName("btLeitura");
                ivjbtLeitura.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtLeitura.setText("Leitura");
                ivjbtLeitura.setBounds(85, 98, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtLeitura;
    }

    private JButton getbtLimpa() {
        if (ivjbtLimpa == null) {
            try {
                ivjbtLimpa = new javax.swing.JButton();
                ivjbtLimpa.setName("btLimpa");
                ivjbtLimpa.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtLimpa.setText("Limpa");
                ivjbtLimpa.setBounds(229, 68, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtLimpa;
    }

    private JButton getbtMultiplicacao() {
        if (ivjbtMultiplicacao == null) {
            try {
                ivjbtMultiplicacao = new javax.swing.JButton();
                ivjbtMultiplicacao.setName("btMultiplicacao");
                ivjbtMultiplicacao.setFont(new java.awt.Font("dialog.bold", 1, 10));
                ivjbtMultiplicacao.setText("X");
                ivjbtMultiplicacao.setBounds(376, 128, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtMultiplicacao;
    }

    private JButton getbtPausa() {
        if (ivjbtPausa == null) {
            try {
                ivjbtPausa = new javax.swing.JButton();
                ivjbtPausa.setName("btPausa");
                ivjbtPausa.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtPausa.setText("Pausa");
                ivjbtPausa.setBounds(154, 98, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtPausa;
    }

    private JButton getbtPedido() {
        if (ivjbtPedido == null) {
            try {
                ivjbtPedido = new javax.swing.JButton();
                ivjbtPedido.setName("btPedido");
                ivjbtPedido.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtPedido.setText("Pedido");
                ivjbtPedido.setBounds(517, 98, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtPedido;
    }

    private JButton getbtReabertura() {
        if (ivjbtReabertura == null) {
            try {
                ivjbtReabertura = new javax.swing.JButton();
                ivjbtReabertura.setName("btReabertura");
                ivjbtReabertura.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtReabertura.setText("Reabertura");
                ivjbtReabertura.setBounds(16, 98, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtReabertura;
    }

    private JButton getbtReabertura11121211() {
        if (ivjbtReabertura11121211 == null) {
            try {
                ivjbtReabertura11121211 = new javax.swing.JButton();
                ivjbtReabertura11121211.setName("btReabertura11121211");
                ivjbtReabertura11121211.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtReabertura11121211.setText("p/ Faixa");
                ivjbtReabertura11121211.setBounds(586, 188, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtReabertura11121211;
    }

    private JButton getbtReabertura11141() {
        if (ivjbtReabertura11141 == null) {
            try {
                ivjbtReabertura11141 = new javax.swing.JButton();
                ivjbtReabertura11141.setName("btReabertura11141");
                ivjbtReabertura11141.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtReabertura11141.setText("TicketOnLine");
                ivjbtReabertura11141.setBounds(448, 68, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtReabertura11141;
    }

    private JButton getbtReabertura115() {
        if (ivjbtReabertura115 == null) {
            try {
                ivjbtReabertura115 = new javax.swing.JButton();
                ivjbtReabertura115.setName("btReabertura115");
                ivjbtReabertura115.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtReabertura115.setText("Sangria");
                ivjbtReabertura115.setBounds(85, 128, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtReabertura115;
    }

    private JButton getbtReabertura1151() {
        if (ivjbtReabertura1151 == null) {
            try {
                ivjbtReabertura1151 = new javax.swing.JButton();
                ivjbtReabertura1151.setName("btReabertura1151");
                ivjbtReabertura1151.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtReabertura1151.setText("Delivery");
                ivjbtReabertura1151.setBounds(85, 158, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtReabertura1151;
    }

    private JButton getbtReabertura11511() {
        if (ivjbtReabertura11511 == null) {
            try {
                ivjbtReabertura11511 = new javax.swing.JButton();
                ivjbtReabertura11511.setName("btReabertura11511");
                ivjbtReabertura11511.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtReabertura11511.setText("Associado");
                ivjbtReabertura11511.setBounds(85, 188, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtReabertura11511;
    }

    private JButton getbtReabertura13() {
        if (ivjbtReabertura13 == null) {
            try {
                ivjbtReabertura13 = new javax.swing.JButton();
                ivjbtReabertura13.setName("btReabertura13");
                ivjbtReabertura13.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtReabertura13.setText("");
                ivjbtReabertura13.setBounds(16, 128, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtReabertura13;
    }

    private JButton getbtRepete() {
        if (ivjbtRepete == null) {
            try {
                ivjbtRepete = new javax.swing.JButton();
                ivjbtRepete.setName("btRepete");
                ivjbtRepete.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtRepete.setText("Repete");
                ivjbtRepete.setBounds(448, 128, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtRepete;
    }

    private JButton getbtSDec() {
        if (ivjbtSDec == null) {
            try {
                ivjbtSDec = new javax.swing.JButton();
                ivjbtSDec.setName("btSDec");
                ivjbtSDec.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtSDec.setText("Sdec");
                ivjbtSDec.setBounds(586, 98, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtSDec;
    }

    private JButton getbtTEFCredito() {
        if (ivjbtTEFCredito == null) {
            try {
                ivjbtTEFCredito = new javax.swing.JButton();
                ivjbtTEFCredito.setName("btTEFCredito");
                ivjbtTEFCredito.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtTEFCredito.setText("TEF Crédito");
                ivjbtTEFCredito.setBounds(586, 158, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtTEFCredito;
    }

    private JButton getbtTEFDebito() {
        if (ivjbtTEFDebito == null) {
            try {
                ivjbtTEFDebito = new javax.swing.JButton();
                ivjbtTEFDebito.setName("btTEFDebito");
                ivjbtTEFDebito.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtTEFDebito.setText("TEF Débito");
                ivjbtTEFDebito.setBounds(586, 128, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtTEFDebito;
    }

    private JButton getbtTotal() {
        if (ivjbtTotal == null) {
            try {
                ivjbtTotal = new javax.swing.JButton();
                ivjbtTotal.setName("btTotal");
                ivjbtTotal.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtTotal.setText("Total");
                ivjbtTotal.setBounds(376, 68, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtTotal;
    }

    private JButton getbtVendaSecao() {
        if (ivjbtVendaSecao == null) {
            try {
                ivjbtVendaSecao = new javax.swing.JButton();
                ivjbtVendaSecao.setName("btVendaSecao");
                ivjbtVendaSecao.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtVendaSecao.setText("VendaSecao");
                ivjbtVendaSecao.setBounds(154, 188, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtVendaSecao;
    }

    private JButton getbtVolta() {
        if (ivjbtVolta == null) {
            try {
                ivjbtVolta = new javax.swing.JButton();
                ivjbtVolta.setName("btVolta");
                ivjbtVolta.setFont(new java.awt.Font("dialog.bold", 1, 8));
                ivjbtVolta.setText("Volta");
                ivjbtVolta.setBounds(307, 68, 66, 27);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtVolta;
    }

    /**
     * Builds the window on first call. The recursive getJFrame1() inside is safe because the field
     * has already been assigned, so the inner call returns at once, and attaching the content pane
     * there builds all buttons and fields.
     */
    private JFrame getJFrame1() {
        if (ivjJFrame1 == null) {
            try {
                ivjJFrame1 = new javax.swing.JFrame();
                ivjJFrame1.setName("JFrame1");
                // Closing the window disposes it, but this field still holds the frame, so a later
                // JFrame1Show redisplays the same frame rather than building a new one.
                ivjJFrame1.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                // A 667 by 250 window is wide enough for the right-most column, which ends at x
                // 652, and tall enough for the bottom row, which ends at y 215.
                ivjJFrame1.setBounds(141, 155, 667, 250);
                ivjJFrame1.setTitle("Teclado");
                getJFrame1().setContentPane(getJFrameContentPane());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJFrame1;
    }

    /**
     * Creates the panel and adds every visible component to it in one pass. With no layout
     * manager, each component's own setBounds decides where it appears, and the name passed as a
     * constraint does not affect placement.
     */
    private JPanel getJFrameContentPane() {
        if (ivjJFrameContentPane == null) {
            try {
                ivjJFrameContentPane = new javax.swing.JPanel();
                ivjJFrameContentPane.setName("JFrameContentPane");
                ivjJFrameContentPane.setLayout(null);
                // The nested getJFrameContentPane() calls return the field that was just assigned,
                // so no second panel is built; each getter likewise creates its component the
                // first time it is used.
                getJFrameContentPane().add(getbtEntra(), getbtEntra().getName());
                getJFrameContentPane().add(getbt1(), getbt1().getName());
                getJFrameContentPane().add(getJTextField1(), getJTextField1().getName());
                getJFrameContentPane().add(getJTextField2(), getJTextField2().getName());
                getJFrameContentPane().add(getbtReabertura(), getbtReabertura().getName());
                getJFrameContentPane().add(getbt2(), getbt2().getName());
                getJFrameContentPane().add(getbt3(), getbt3().getName());
                getJFrameContentPane().add(getbt4(), getbt4().getName());
                getJFrameContentPane().add(getbt5(), getbt5().getName());
                getJFrameContentPane().add(getbt6(), getbt6().getName());
                getJFrameContentPane().add(getbt7(), getbt7().getName());
                getJFrameContentPane().add(getbt8(), getbt8().getName());
                getJFrameContentPane().add(getbt9(), getbt9().getName());
                getJFrameContentPane().add(getbt0(), getbt0().getName());
                getJFrameContentPane().add(getbt00(), getbt00().getName());
                getJFrameContentPane().add(getbtFz(), getbtFz().getName());
                getJFrameContentPane().add(getbtFx(), getbtFx().getName());
                getJFrameContentPane().add(getbtCancela(), getbtCancela().getName());
                getJFrameContentPane().add(getbtVolta(), getbtVolta().getName());
                getJFrameContentPane().add(getbtLimpa(), getbtLimpa().getName());
                getJFrameContentPane().add(getbtConvenio(), getbtConvenio().getName());
                getJFrameContentPane().add(getbtCarga(), getbtCarga().getName());
                getJFrameContentPane().add(getbtTotal(), getbtTotal().getName());
                getJFrameContentPane().add(getbtBs(), getbtBs().getName());
                getJFrameContentPane().add(getbtLeitura(), getbtLeitura().getName());
                getJFrameContentPane().add(getbtPausa(), getbtPausa().getName());
                getJFrameContentPane().add(getbtDesconto(), getbtDesconto().getName());
                getJFrameContentPane().add(getbtConsulta(), getbtConsulta().getName());
                getJFrameContentPane().add(getbtPedido(), getbtPedido().getName());
                getJFrameContentPane().add(getbtSDec(), getbtSDec().getName());
                getJFrameContentPane().add(getbtMultiplicacao(), getbtMultiplicacao().getName());
                getJFrameContentPane().add(getbtRepete(), getbtRepete().getName());
                getJFrameContentPane().add(getbtCupom(), getbtCupom().getName());
                getJFrameContentPane().add(getbtTEFDebito(), getbtTEFDebito().getName());
                getJFrameContentPane().add(getbtCancelaQualquer(), getbtCancelaQualquer().getName());
                getJFrameContentPane().add(getbtReabertura115(), getbtReabertura115().getName());
                getJFrameContentPane().add(getbtReabertura13(), getbtReabertura13().getName());
                getJFrameContentPane().add(getbtDolar(), getbtDolar().getName());
                getJFrameContentPane().add(getbtEuro(), getbtEuro().getName());
                getJFrameContentPane().add(getbtChequePre(), getbtChequePre().getName());
                getJFrameContentPane().add(getbtTEFCredito(), getbtTEFCredito().getName());
                getJFrameContentPane().add(getbtReabertura11141(), getbtReabertura11141().getName());
                getJFrameContentPane().add(getbtReabertura1151(), getbtReabertura1151().getName());
                getJFrameContentPane().add(getbtFidelizacao(), getbtFidelizacao().getName());
                getJFrameContentPane().add(getbtDinheiro(), getbtDinheiro().getName());
                getJFrameContentPane().add(getbtCheque(), getbtCheque().getName());
                getJFrameContentPane().add(getbtReabertura11121211(), getbtReabertura11121211().getName());
                getJFrameContentPane().add(getbtVendaSecao(), getbtVendaSecao().getName());
                getJFrameContentPane().add(getbtReabertura11511(), getbtReabertura11511().getName());
                getJFrameContentPane().add(getbtFuncao(), getbtFuncao().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJFrameContentPane;
    }

    /**
     * Read-only field at the top left, the same width as the entry field, with a white background
     * so it still looks like a display.
     */
    private JTextField getJTextField1() {
        if (ivjJTextField1 == null) {
            try {
                ivjJTextField1 = new javax.swing.JTextField();
                ivjJTextField1.setName("JTextField1");
                ivjJTextField1.setBackground(new java.awt.Color(255, 255, 255));
                ivjJTextField1.setBounds(14, 5, 159, 21);
                ivjJTextField1.setEditable(false);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJTextField1;
    }

    /**
     * Editable entry field; initConnections registers the key listener on it, and the envia
     * methods read and write its text.
     */
    private JTextField getJTextField2() {
        if (ivjJTextField2 == null) {
            try {
                ivjJTextField2 = new javax.swing.JTextField();
                ivjJTextField2.setName("JTextField2");
                ivjJTextField2.setBackground(new java.awt.Color(255, 255, 255));
                ivjJTextField2.setBounds(14, 25, 159, 21);
                ivjJTextField2.setEditable(true);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJTextField2;
    }

    // Exceptions from the UI handlers are deliberately ignored.
    private void handleException(java.lang.Throwable exception) {
    }

    /**
     * Registers the shared handler on the buttons and the key listener on the entry field. Because
     * the getters are lazy, this is where most components are first created. A new button needs
     * both a registration here and a matching test in actionPerformed, or its clicks do nothing.
     */
    private void initConnections() throws java.lang.Exception {
        getbtEntra().addActionListener(ivjEventHandler);
        getbt1().addActionListener(ivjEventHandler);
        getbtReabertura().addActionListener(ivjEventHandler);
        getbt2().addActionListener(ivjEventHandler);
        getbt3().addActionListener(ivjEventHandler);
        getbt4().addActionListener(ivjEventHandler);
        getbt5().addActionListener(ivjEventHandler);
        getbt6().addActionListener(ivjEventHandler);
        getbt7().addActionListener(ivjEventHandler);
        getbt8().addActionListener(ivjEventHandler);
        getbt0().addActionListener(ivjEventHandler);
        getbtTEFDebito().addActionListener(ivjEventHandler);
        getbtTEFCredito().addActionListener(ivjEventHandler);
        getbtTotal().addActionListener(ivjEventHandler);
        getbtVolta().addActionListener(ivjEventHandler);
        getbtDinheiro().addActionListener(ivjEventHandler);
        getbtCheque().addActionListener(ivjEventHandler);
        getbtFuncao().addActionListener(ivjEventHandler);
        getbtFz().addActionListener(ivjEventHandler);
        getbtFx().addActionListener(ivjEventHandler);
        getbtCancela().addActionListener(ivjEventHandler);
        getbtLimpa().addActionListener(ivjEventHandler);
        getbtMultiplicacao().addActionListener(ivjEventHandler);
        getbtChequePre().addActionListener(ivjEventHandler);
        getbtCupom().addActionListener(ivjEventHandler);
        getbtConvenio().addActionListener(ivjEventHandler);
        getbtRepete().addActionListener(ivjEventHandler);
        getbtDesconto().addActionListener(ivjEventHandler);
        getbtEuro().addActionListener(ivjEventHandler);
        getbtDolar().addActionListener(ivjEventHandler);
        getbtConsulta().addActionListener(ivjEventHandler);
        getbtPausa().addActionListener(ivjEventHandler);
        getbtLeitura().addActionListener(ivjEventHandler);
        getbtCancelaQualquer().addActionListener(ivjEventHandler);
        getbtReabertura11121211().addActionListener(ivjEventHandler);
        getbtPedido().addActionListener(ivjEventHandler);
        getbtBs().addActionListener(ivjEventHandler);
        getJTextField2().addKeyListener(ivjEventHandler);
        getbt00().addActionListener(ivjEventHandler);
        getbt9().addActionListener(ivjEventHandler);
        getbtVendaSecao().addActionListener(ivjEventHandler);
        getbtReabertura115().addActionListener(ivjEventHandler);
        getbtReabertura1151().addActionListener(ivjEventHandler);
        getbtReabertura11141().addActionListener(ivjEventHandler);
        getbtReabertura11511().addActionListener(ivjEventHandler);
        getbtCarga().addActionListener(ivjEventHandler);
        getbtFidelizacao().addActionListener(ivjEventHandler);
    }

    /**
     * Any exception thrown while wiring is handed to handleException, so construction completes
     * even if a registration fails partway through.
     */
    private void initialize() {
        try {
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Appends "1" directly to the entry field; unlike enviaNaoFinalizadora it neither returns
     * focus nor repaints.
     */
    public void jButton11_ActionEvents() {
        getJTextField2().setText(getJTextField2().getText() + "1");
    }

    /**
     * Disposes the window through the getter, so calling it before the frame exists first builds
     * the frame and then disposes it.
     */
    public void JFrame1Dispose() {
        getJFrame1().dispose();
    }

    /**
     * Shows the window, building the frame and all components on the first call; show() is the
     * older Window method, equivalent to setVisible(true).
     */
    public void JFrame1Show() {
        getJFrame1().show();
    }

    /**
     * Only constructs and wires the object; no keyboard is set and JFrame1Show is not called.
     */
    public static void main(java.lang.String[] args) {
        try {
            new TelaTecladoDisplayVirtual();
        } catch (java.lang.Throwable exception) {
            System.err.println("Exception occurred in main() of java.lang.Object");
            exception.printStackTrace(System.out);
        }
    }

    public void setDisplay(DisplayVirtual display) {
    }

    /**
     * Supplies the receiver for function-key entries. Passing null again makes enviaFinalizadora a
     * no-op, and a later call replaces the previous keyboard.
     */
    public void setTeclado(TecladoVirtual tecl) {
        teclado = tecl;
    }
}
