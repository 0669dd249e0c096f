/*
 * Presents a dialog with two mutually exclusive radio buttons and an OK button, and records the
 * user's choice as "PF" or "PJ" in a RetornoTelaOpcaoTipoCliente that play() returns. initialize
 * builds the component tree through lazily cached getters and wires one shared IvjEventHandler to
 * the OK button, the dialog and the outer panel. It then groups the radio buttons. Clicking OK, or
 * pressing Enter while the dialog or outer panel has key focus, stores "PF" if the first button is
 * selected and "PJ" otherwise, then disposes the dialog. Escape disposes it without storing
 * anything. Callers read the result only after play() returns.
 */
package com.fensaro.components.av.screens;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIRadioButton;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

public class TelaOpcaoTipoCliente extends CSIDialog implements ActionListener
{
    private JPanel ivjCSIDialogContentPane = null;
    private CSIPanel ivjCSIPanel1 = null;
    private CSIButton ivjbtOK = null;

    /**
     * Created fresh in initialize, so each dialog has its own result object. play() hands out this
     * same instance, and setOpcao is the only write made to it here.
     */
    private RetornoTelaOpcaoTipoCliente retornoTela;
    private CSIRadioButton ivjCSIRadioButton = null;
    private CSIRadioButton ivjCSIRadioButton1 = null;
    private FlowLayout ivjCSIPanel1FlowLayout = null;
    private JPanel ivjJPanel1 = null;
    /**
     * One listener instance is shared by the OK button, the dialog and CSIPanel1, and it tells
     * them apart by event source.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    /**
     * Dispatches by comparing e.getSource() with the cached components. This works because the
     * getters return the same instances that initConnections registered.
     */
    class IvjEventHandler implements ActionListener, KeyListener
    {
        public void actionPerformed(ActionEvent e)
        {
            if (e.getSource() == TelaOpcaoTipoCliente.this.getbtOK()) //getbtOK
            connEtoC1(e);
        }

        public void keyPressed(KeyEvent e)
        {
            // Both checks run, but a key event has a single source, so at most one of connEtoC2
            // and connEtoC3 fires per key press.
            if (e.getSource() == TelaOpcaoTipoCliente.this)
            connEtoC2(e);
            if (e.getSource() == TelaOpcaoTipoCliente.this.getCSIPanel1()) //getCSIPanel1
            connEtoC3(e);
        }

        public void keyReleased(KeyEvent e)
        {}

        public void keyTyped(KeyEvent e)
        {}
    };// trata o clique no botão e as teclas pressionadas.

    public TelaOpcaoTipoCliente()
    {
        initialize();
    }

    public TelaOpcaoTipoCliente(Frame owner, String title, boolean modal)
    {
        super(owner, title, modal);
        initialize();
    }

    public void actionPerformed(ActionEvent e)
    {}

    /**
     * The ButtonGroup keeps the two buttons exclusive, and anything other than the first button
     * maps to "PJ". With the default selection, where CSIRadioButton1 is preselected, clicking OK
     * stores "PJ".
     */
    public void btOK_ActionPerformed(ActionEvent actionEvent)
    {

        if (getCSIRadioButton().isSelected() ) {
            retornoTela.setOpcao("PF");
        }
        else {
            retornoTela.setOpcao("PJ");
        }
        // dispose closes the dialog. For a modal dialog this is what lets the blocked show() call
        // in play() return.
        this.dispose();
        return;
    }

    /**
     * Each connEtoC wrapper catches every Throwable from its handler and passes it to
     * handleException, so a handler error does not propagate out of the listener.
     */
    private void connEtoC1(ActionEvent arg1)
    {
        try
        {
            btOK_ActionPerformed(arg1);
        }
        catch (java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    private void connEtoC2(KeyEvent arg1)
    {
        try
        {
            telaOpcaoTipoCliente_KeyPressed(arg1);
        }
        catch (java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    private void connEtoC3(KeyEvent arg1)
    {

        try
        {
            cSIPanel1_KeyPressed(arg1);
        }
        catch (java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    /**
     * Reacts only while CSIPanel1 holds keyboard focus. Escape closes without calling setOpcao, so
     * the result keeps whatever value it already had. Enter repeats the OK button's PF/PJ choice
     * before closing.
     */
    public void cSIPanel1_KeyPressed(KeyEvent keyEvent)
    {

        if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
            this.dispose();
        }
        else if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
        {
            if (getCSIRadioButton().isSelected() ) {
                retornoTela.setOpcao("PF");
            }
            else {
                retornoTela.setOpcao("PJ");
            }
            this.dispose();
         }
    }

    /**
     * Built once and cached, so later calls return the same button. The event handler's identity
     * check and initConnections both depend on that.
     */
    private CSIButton getbtOK()
    {
        if (ivjbtOK == null)
        {
            try
            {
                ivjbtOK = new CSIButton();
                ivjbtOK.setName("btOK");
                ivjbtOK.setMnemonic('O');
                ivjbtOK.setText("OK");
                ivjbtOK.setMaximumSize(new Dimension(50, 21));
                ivjbtOK.setPreferredSize(new Dimension(75, 25));
                ivjbtOK.setMinimumSize(new Dimension(75, 25));
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjbtOK;
    }

    private static void getBuilderData()
    {}

    private JPanel getCSIDialogContentPane()
    {
        if (ivjCSIDialogContentPane == null)
        {
            try
            {
                ivjCSIDialogContentPane = new JPanel();
                ivjCSIDialogContentPane.setName("CSIDialogContentPane");
                ivjCSIDialogContentPane.setLayout(new GridBagLayout());
                GridBagConstraints constraintsbtOK = new GridBagConstraints();
                constraintsbtOK.gridx = 0;
                constraintsbtOK.gridy = 1;
                constraintsbtOK.insets = new Insets(12, 0, 12, 0);
                // Calling the getter inside its own construction does not recurse, because the
                // field is already assigned above. OK sits in row 1, below the options panel, with
                // 12-pixel vertical margins.
                getCSIDialogContentPane().add(getbtOK(), constraintsbtOK);

                GridBagConstraints constraintsCSIPanel1 = new GridBagConstraints();
                constraintsCSIPanel1.gridx = 0;
                constraintsCSIPanel1.gridy = 0;
                // The options panel in row 0 takes all spare space (weights 1.0, fill BOTH), so
                // enlarging the dialog grows the panel while OK keeps its size.
                constraintsCSIPanel1.fill = GridBagConstraints.BOTH;
                constraintsCSIPanel1.weightx = 1.0;
                constraintsCSIPanel1.weighty = 1.0;
                constraintsCSIPanel1.insets = new Insets(12, 12, 0, 12);
                getCSIDialogContentPane().add(getCSIPanel1(), constraintsCSIPanel1);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSIDialogContentPane;
    }

    private CSIPanel getCSIPanel1()
    {
        if (ivjCSIPanel1 == null)
        {
            try
            {
                ivjCSIPanel1 = new CSIPanel();
                ivjCSIPanel1.setName("CSIPanel1");
                ivjCSIPanel1.setBorder(new EtchedBorder());
                ivjCSIPanel1.setLayout(getCSIPanel1FlowLayout());
                // The field is assigned before this line, so the nested getter returns it.
                // FlowLayout ignores the string constraint, and JPanel1 is simply placed
                // left-aligned.
                getCSIPanel1().add(getJPanel1(), getJPanel1().getName());
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSIPanel1;
    }

    /**
     * Unlike the other getters this one does not cache; each call builds a new left-aligned
     * FlowLayout.
     */
    private FlowLayout getCSIPanel1FlowLayout()
    {
        FlowLayout ivjCSIPanel1FlowLayout = null;
        try
        {
            ivjCSIPanel1FlowLayout = new FlowLayout();
            ivjCSIPanel1FlowLayout.setAlignment(FlowLayout.LEFT);
        }
        catch (java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
        ;
        return ivjCSIPanel1FlowLayout;
    }

    private CSIRadioButton getCSIRadioButton()
    {
        if (ivjCSIRadioButton == null)
        {
            try
            {
                ivjCSIRadioButton = new CSIRadioButton();
                ivjCSIRadioButton.setName("CSIRadioButton");
                // Starts unselected; together with CSIRadioButton1 starting selected, this makes
                // "PJ" the default answer.
                ivjCSIRadioButton.setSelected(false);
                ivjCSIRadioButton.setText("Pessoa Física");
                ivjCSIRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
                ivjCSIRadioButton.setActionCommand("Pessoa Fisica");
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSIRadioButton;
    }

    private CSIRadioButton getCSIRadioButton1()
    {
        if (ivjCSIRadioButton1 == null)
        {
            try
            {
                ivjCSIRadioButton1 = new CSIRadioButton();
                ivjCSIRadioButton1.setName("CSIRadioButton1");
                ivjCSIRadioButton1.setSelected(true);
                ivjCSIRadioButton1.setText("Pessoa Jurídica");
                ivjCSIRadioButton1.setHorizontalAlignment(SwingConstants.LEFT);
                ivjCSIRadioButton1.setActionCommand("Pessoa Jurídica");
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSIRadioButton1;
    }

    private JPanel getJPanel1()
    {
        if (ivjJPanel1 == null)
        {
            try
            {
                ivjJPanel1 = new JPanel();
                ivjJPanel1.setName("JPanel1");
                ivjJPanel1.setLayout(new GridBagLayout());

                GridBagConstraints constraintsCSIRadioButton = new GridBagConstraints();
                constraintsCSIRadioButton.gridx = GridBagConstraints.RELATIVE;
                constraintsCSIRadioButton.gridy = GridBagConstraints.RELATIVE;
                constraintsCSIRadioButton.anchor = GridBagConstraints.NORTHWEST;
                constraintsCSIRadioButton.insets = new Insets(4, 4, 4, 4);
                // On an empty panel, RELATIVE places this button at (0,0), directly above
                // CSIRadioButton1 at (0,1), so the two options stack vertically.
                getJPanel1().add(getCSIRadioButton(), constraintsCSIRadioButton);

                GridBagConstraints constraintsCSIRadioButton1 = new GridBagConstraints();
                constraintsCSIRadioButton1.gridx = 0;
                constraintsCSIRadioButton1.gridy = 1;
                constraintsCSIRadioButton1.anchor = GridBagConstraints.NORTHWEST;
                constraintsCSIRadioButton1.insets = new Insets(4, 4, 4, 4);
                getJPanel1().add(getCSIRadioButton1(), constraintsCSIRadioButton1);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJPanel1;
    }

    /**
     * Has an empty body. Every Throwable passed here by the getters, the wrappers and initialize
     * is dropped, and execution continues with whatever was already built.
     */
    private void handleException(Throwable exception)
    {}

    private void initConnections() throws java.lang.Exception
    {
        getbtOK().addActionListener(ivjEventHandler);
        // Key listeners fire only for the component that owns focus. Registering on both the
        // dialog and the panel lets Enter and Escape work from either one.
        addKeyListener(ivjEventHandler);
        getCSIPanel1().addKeyListener(ivjEventHandler);
    }

    private void initialize()
    {
        try
        {
            retornoTela = new RetornoTelaOpcaoTipoCliente();
            setName("TelaOpcaoTipoCliente");
            // With DO_NOTHING_ON_CLOSE the window's close control does not close the dialog. In
            // this code only Escape, Enter and the OK button call dispose.
            setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            setSize(259, 170);
            setTitle("Escolha do Tipo do Cliente");
            setContentPane(getCSIDialogContentPane());
            initConnections();
        }
        catch (java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }

        // Grouping runs outside the try, so it happens even if setup failed partway. The getters
        // return the already-built buttons, and the group keeps their selection mutually
        // exclusive.
        ButtonGroup btg = new ButtonGroup();
        btg.add(getCSIRadioButton());
        btg.add(getCSIRadioButton1());

		// Força o foco no botão disponível.
		getbtOK().requestFocus();
    }

    public static void main(String[] args)
    {
        try
        {
            TelaOpcaoFormaEntrega aTelaOpcaoFormaEntraga;
            aTelaOpcaoFormaEntraga = new TelaOpcaoFormaEntrega();
            aTelaOpcaoFormaEntraga.setModal(true);
            aTelaOpcaoFormaEntraga.setVisible(true);
        }
        catch (Throwable exception)
        {
            System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * For a modal dialog, show() blocks until dispose, so the returned object holds the choice.
     * For a non-modal dialog, show() returns at once, possibly before any choice is stored.
     */
    public RetornoTelaOpcaoTipoCliente play()
    {
        this.show();
        return retornoTela;
    }

    /**
     * Same Escape/Enter logic as cSIPanel1_KeyPressed, applied to key presses received by the
     * dialog itself.
     */
    public void telaOpcaoTipoCliente_KeyPressed(KeyEvent keyEvent)
    {

        if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
            this.dispose();
        }
        else if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
        {
           if (getCSIRadioButton().isSelected() ) {
                retornoTela.setOpcao("PF");
           }
           else {
                retornoTela.setOpcao("PJ");
           }
            this.dispose();
        }
    }
}
