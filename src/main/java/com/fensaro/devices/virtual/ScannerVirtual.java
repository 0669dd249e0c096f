/*
 * Provides an AWT window that stands in for a barcode scanner: pressing Envia passes the text
 * field's content to the inherited codigoRecebido, and closing the window disposes its frame.
 * Components are created lazily by getters that cache them in the ivj fields, and one
 * IvjEventHandler serves both the button and the frame. Because initConnections attaches the
 * window listener through getFrame1, the frame and its whole panel are built during construction.
 */
package com.fensaro.devices.virtual;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Scanner;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class ScannerVirtual extends Scanner{
    private Button ivjButton1 = null;
    private TextField ivjCodigo = null;
    private Panel ivjContentsPane = null;
    /**
     * As a field initialiser this runs before the constructor body, so the handler exists when
     * initConnections registers it.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler(); 
    private Frame ivjFrame1 = null;
    private Label ivjLabel1 = null;
    
    /**
     * Only button actions and windowClosing do work; the other window callbacks are required by
     * WindowListener and left empty.
     */
    class IvjEventHandler implements ActionListener, WindowListener {
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == ScannerVirtual.this.getButton1()) 
                connEtoC1(e);
        };
        public void windowActivated(WindowEvent e) {};
        public void windowClosed(WindowEvent e) {};
        public void windowClosing(WindowEvent e) {
            if (e.getSource() == ScannerVirtual.this.getFrame1()) 
                connEtoM1(e);
        };
        public void windowDeactivated(WindowEvent e) {};
        public void windowDeiconified(WindowEvent e) {};
        public void windowIconified(WindowEvent e) {};
        public void windowOpened(WindowEvent e) {};
    };
    
    public ScannerVirtual() {
        super();
        initialize();
    }
    
	/**
	 * The logical code argument is ignored, so construction is identical to the no-argument form.
	 */
	public ScannerVirtual(String codigoLogico) {
		this();
	}
    
    /**
     * Sends the field text as typed, including an empty string if nothing was entered; the field
     * is not cleared afterwards, so pressing again resends the same code.
     */
    public void button1_ActionPerformed() {
        codigoRecebido(getCodigo().getText());
        return;
    }
    
    private void connEtoC1(ActionEvent evento) {
        try {
            button1_ActionPerformed();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    /**
     * dispose releases the frame's native resources, but the field is not reset, so a later
     * getFrame1 call returns the same disposed frame.
     */
    private void connEtoM1(WindowEvent evento) {
        try {
            getFrame1().dispose();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    /**
     * Delegates to Scanner without touching the frame.
     */
    public void desabilita() throws ExcecaoPerifericos {
        super.desabilita();
    }
    
    private static void getBuilderData() {
    }
    
    private Button getButton1() {
        if (ivjButton1 == null) {
            try {
                ivjButton1 = new Button();
                ivjButton1.setName("Button1");
                ivjButton1.setBounds(97, 50, 86, 23);
                ivjButton1.setLabel("Envia");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjButton1;
    }
    
    private TextField getCodigo() {
        if (ivjCodigo == null) {
            try {
                ivjCodigo = new TextField();
                ivjCodigo.setName("Codigo");
                ivjCodigo.setBounds(134, 18, 118, 23);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCodigo;
    }
    
    /**
     * The null layout keeps children at their getter bounds. The inner getContentsPane calls
     * return the field that was just assigned, so there is no recursion.
     */
    private Panel getContentsPane() {
        if (ivjContentsPane == null) {
            try {
                ivjContentsPane = new Panel();
                ivjContentsPane.setName("ContentsPane");
                ivjContentsPane.setLayout(null);
                getContentsPane().add(getLabel1(), getLabel1().getName());
                getContentsPane().add(getCodigo(), getCodigo().getName());
                getContentsPane().add(getButton1(), getButton1().getName());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjContentsPane;
    }
    
    /**
     * Building the frame also builds the panel, label, field and button through getContentsPane.
     */
    private Frame getFrame1() {
        if (ivjFrame1 == null) {
            try {
                ivjFrame1 = new Frame();
                ivjFrame1.setName("Frame1");
                ivjFrame1.setLayout(new BorderLayout());
                ivjFrame1.setBounds(450, 460, 270, 97);
                ivjFrame1.setTitle("Scanner Virtual");
                getFrame1().add(getContentsPane(), "Center");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjFrame1;
    }
    
    private Label getLabel1() {
        if (ivjLabel1 == null) {
            try {
                ivjLabel1 = new Label();
                ivjLabel1.setName("Label1");
                ivjLabel1.setText("C\u00f3digo de barras:");
                ivjLabel1.setBounds(17, 19, 108, 23);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabel1;
    }
    
    public void habilita() throws ExcecaoPerifericos {
    }
    
    private void handleException(Throwable exception) {
    }
    
    /**
     * The getFrame1 call here forces the full window to be built at construction time.
     */
    private void initConnections() throws Exception {
        getButton1().addActionListener(ivjEventHandler);
        getFrame1().addWindowListener(ivjEventHandler);
    }
    
    /**
     * Wiring errors go to handleException, so construction does not throw from here.
     */
    private void initialize() {
        try {
            initConnections();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    /**
     * Delegates to Scanner; the frame held here is not disposed by this call.
     */
    public void liberaRecursos() throws ExcecaoPerifericos {
        super.liberaRecursos();
    }
    
    public static void main(String[] args) {
    }
}
