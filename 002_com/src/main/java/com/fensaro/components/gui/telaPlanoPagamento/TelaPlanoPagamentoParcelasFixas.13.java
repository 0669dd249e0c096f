/*
 * Receives AWT and Swing events from the components of the enclosing screen and forwards each one
 * to that screen's connEtoC or connEtoM methods. It picks the target by comparing the event
 * source, by identity, with the outer instance's component getters, so one handler can serve every
 * component and listener type. Several sources are tested twice, and each match runs two
 * connections in the order written.
 */
package com.fensaro.components.gui.telaPlanoPagamento;
import com.fensaro.services.gui.browser.IntCSITableBehavior;
import com.fensaro.services.gui.dataInput.RadioButtonGroupEvent;
import com.fensaro.services.gui.dataInput.RadioButtonGroupListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TelaPlanoPagamentoParcelasFixas extends com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro implements IntCSITableBehavior {

    /*
     * Routes events from the screen's components to the connection methods of the outer class.
     */
    class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.ComponentListener, java.awt.event.TextListener, java.awt.event.WindowListener, RadioButtonGroupListener, ChangeListener {

        /**
         * The checks are independent ifs rather than else-ifs, so every branch whose source
         * matches runs. For example, a click on CSIRadioDiasMeses runs connEtoC6 and later
         * connEtoC11.
         */
        public void actionPerformed(java.awt.event.ActionEvent e) {
            if (e.getSource() == TelaPlanoPagamentoParcelasFixas.this.getCSIRadioDiasMeses()) 
                connEtoC6(e);
            if (e.getSource() == TelaPlanoPagamentoParcelasFixas.this.getCSIBtIncluir()) 
                connEtoC3();
            if (e.getSource() == TelaPlanoPagamentoParcelasFixas.this.getCSIRadioDias()) 
                connEtoC5(e);
            if (e.getSource() == TelaPlanoPagamentoParcelasFixas.this.getCSIRadioData()) 
                connEtoC2(e);
            if (e.getSource() == TelaPlanoPagamentoParcelasFixas.this.getCSIBtExcluir()) 
                connEtoC4();
            // This second test on CSIRadioData runs connEtoC9 only after connEtoC2 and the earlier
            // branches have finished; reordering these lines changes which connection sees the
            // screen state first.
            if (e.getSource() == TelaPlanoPagamentoParcelasFixas.this.getCSIRadioData()) 
                connEtoC9(e);
            if (e.getSource() == TelaPlanoPagamentoParcelasFixas.this.getCSIRadioDias()) 
                connEtoC10(e);
            if (e.getSource() == TelaPlanoPagamentoParcelasFixas.this.getCSIRadioDiasMeses()) 
                connEtoC11(e);
        }
        
        /**
         * Hidden, moved and resized events are ignored; only componentShown acts.
         */
        public void componentHidden(java.awt.event.ComponentEvent e) {}

        public void componentMoved(java.awt.event.ComponentEvent e) {}

        public void componentResized(java.awt.event.ComponentEvent e) {}

        public void componentShown(java.awt.event.ComponentEvent e) {
            // When Page5 becomes visible, connEtoC8 runs before connEtoC13.
            if (e.getSource() == TelaPlanoPagamentoParcelasFixas.this.getPage5()) 
                connEtoC8(e);
            if (e.getSource() == TelaPlanoPagamentoParcelasFixas.this.getPage5()) 
                connEtoC13(e);
        }        
        
        public void textValueChanged(java.awt.event.TextEvent e) {
            // Each text change in CSINumPercentual fires both connections, connEtoC7 first and
            // then connEtoC12.
            if (e.getSource() == TelaPlanoPagamentoParcelasFixas.this.getCSINumPercentual()) 
                connEtoC7(e);
            if (e.getSource() == TelaPlanoPagamentoParcelasFixas.this.getCSINumPercentual()) 
                connEtoC12(e);
        }

        /**
         * Of the window events, only windowOpened on CSIFrame1 does anything.
         */
        public void windowActivated(java.awt.event.WindowEvent e) {}

        public void windowClosed(java.awt.event.WindowEvent e) {}

        public void windowClosing(java.awt.event.WindowEvent e) {}

        public void windowDeactivated(java.awt.event.WindowEvent e) {}

        public void windowDeiconified(java.awt.event.WindowEvent e) {}

        public void windowIconified(java.awt.event.WindowEvent e) {}

        public void windowOpened(java.awt.event.WindowEvent e) {
            if (e.getSource() == TelaPlanoPagamentoParcelasFixas.this.getCSIFrame1()) 
                connEtoC1(e);
        }

        @Override
        public void radioButtonGroupEncontrado(RadioButtonGroupEvent e) {
            // The unqualified getters resolve to the enclosing instance, and the connEtoM methods
            // take no event argument.
            if(e.getSource() == getCSIRadioData()) { connEtoM4(); }
            if(e.getSource() == getCSIRadioDias()) { connEtoM5(); }
            if(e.getSource() == getCSIRadioDiasMeses()) { connEtoM6(); }
        }

        @Override
        public void stateChanged(ChangeEvent e) {
            // Any state change of JTabbedPane1, such as switching tabs, triggers connEtoC14.
            if(e.getSource() == getJTabbedPane1()) { connEtoC14(); }
        }
    }
}
