/*
 * Provides an AWT window that stands in for a card reader. The operator types up to three track
 * strings and presses one button to hand them to the inherited cartaoLido, or presses another to
 * report error code PER81 through erroOcorrido. Components are created lazily by getter methods
 * that cache them in the ivj fields. The constructor only wires listeners, which already creates
 * the checkboxes and buttons, while the frame and the rest of the panel are built on the first
 * habilita call. A single IvjEventHandler receives every item and action event and routes it by
 * source to a connEto method, which calls the matching public handler and passes any Throwable to
 * handleException.
 */
package com.fensaro.devices.virtual;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.LeitorCartao;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class LeitorCartaoVirtual extends LeitorCartao {
    private Button ivjButton1 = null;
    private Button ivjButton11 = null;
    private Checkbox ivjCheckbox1 = null;
    private Checkbox ivjCheckbox111 = null;
    private Panel ivjContentsPane = null;
    private Frame ivjFrame1 = null;
    private Label ivjLabel1 = null;
    private Label ivjLabel11 = null;
    private Label ivjLabel111 = null;
    private TextField ivjTFTrilha1 = null;
    private TextField ivjTFTrilha2 = null;
    private TextField ivjTFTrilha3 = null;
    private Checkbox ivjCheckbox2 = null;
    /**
     * One handler instance is shared by all five listened components; as a field initialiser it is
     * created before the constructor body runs initialize, so initConnections registers a real
     * object.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler(); 
    
    /**
     * Dispatch compares the event source with the getters' results; after the first call each
     * getter returns its cached component, so the identity check matches the instance the listener
     * was added to.
     */
    class IvjEventHandler implements ActionListener, ItemListener {
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == LeitorCartaoVirtual.this.getButton1()) 
                connEtoC4(e);
            if (e.getSource() == LeitorCartaoVirtual.this.getButton11()) 
                connEtoC5(e);
        };
        public void itemStateChanged(ItemEvent e) {
            if (e.getSource() == LeitorCartaoVirtual.this.getCheckbox1()) 
                connEtoC1(e);
            if (e.getSource() == LeitorCartaoVirtual.this.getCheckbox2()) 
                connEtoC2(e);
            if (e.getSource() == LeitorCartaoVirtual.this.getCheckbox111()) 
                connEtoC3(e);
        };
    };
    
    /**
     * super() runs first, then initialize attaches the listeners; the frame itself is not built
     * here.
     */
    public LeitorCartaoVirtual() {
        super();
        initialize();
    }
    
	/**
	 * The logical code argument is ignored, so construction is identical to the no-argument form.
	 */
	public LeitorCartaoVirtual(String codigoLogico) {
		this();
	}
    
    /**
     * Reads the fields in order 1, 2, 3 and hands the three strings to cartaoLido; text is read
     * even from a field its checkbox has disabled, so a disabled track still sends whatever was
     * typed into it.
     */
    public void button1_ActionPerformed() {
        cartaoLido(getTFTrilha1().getText(),
                   getTFTrilha2().getText(),
                   getTFTrilha3().getText());
        return;
    }
    
    public void button11_ActionPerformed() {
        // Sends no track data; it only reports the fixed code PER81 through the inherited
        // erroOcorrido.
        erroOcorrido("PER81");
        return;
    }
    
    /**
     * Copies the checkbox state into the inherited trilha1Habilitada flag and greys out the first
     * track field to match, so unchecking sets both the flag and the field's enabled state to
     * false.
     */
    public void checkbox1_ItemStateChanged() {
        trilha1Habilitada = getCheckbox1().getState();
        getTFTrilha1().setEnabled(trilha1Habilitada);
    }
    
    /**
     * Checkbox111 drives the third track, and its state goes to trilha3Habilitada and TFTrilha3.
     */
    public void checkbox111_ItemStateChanged() {
        trilha3Habilitada = getCheckbox111().getState();
        getTFTrilha3().setEnabled(trilha3Habilitada);
    }
    
    /**
     * Checkbox2 drives the second track in the same way, keeping trilha2Habilitada and TFTrilha2
     * in step.
     */
    public void checkbox2_ItemStateChanged() {
        trilha2Habilitada = getCheckbox2().getState();
        getTFTrilha2().setEnabled(trilha2Habilitada);
    }
    
    /**
     * Each connEto wrapper ignores its event argument and only guards the handler call, so a
     * Throwable from the handler goes to handleException instead of propagating back into the AWT
     * event dispatch.
     */
    private void connEtoC1(ItemEvent evento) {
        try {
            checkbox1_ItemStateChanged();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    private void connEtoC2(ItemEvent evento) {
        try {
            checkbox2_ItemStateChanged();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    private void connEtoC3(ItemEvent evento) {
        try {
            checkbox111_ItemStateChanged();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    private void connEtoC4(ActionEvent evento) {
        try {
            button1_ActionPerformed();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    private void connEtoC5(ActionEvent evento) {
        try {
            button11_ActionPerformed();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    public void desabilita() throws ExcecaoPerifericos {
        // Delegates to LeitorCartao without touching the frame or its components.
        super.desabilita();
    }
    
    public void desabilitaTrilha(int trilha) {
    }
    
    private static void getBuilderData() {
    }
    
    /**
     * The first call creates the button and places it at x 59, y 111 in the null-layout panel;
     * later calls return the same instance.
     */
    private Button getButton1() {
        if (ivjButton1 == null) {
            try {
                ivjButton1 = new Button();
                ivjButton1.setName("Button1");
                ivjButton1.setBounds(59, 111, 103, 23);
                ivjButton1.setLabel("Envia dados");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjButton1;
    }
    
    private Button getButton11() {
        if (ivjButton11 == null) {
            try {
                ivjButton11 = new Button();
                ivjButton11.setName("Button11");
                ivjButton11.setBounds(190, 111, 138, 23);
                ivjButton11.setLabel("Envia cartao com erro");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjButton11;
    }
    
    /**
     * Starts checked, so the first track field begins enabled; the inherited trilha1Habilitada
     * flag changes only when this checkbox fires an item event.
     */
    private Checkbox getCheckbox1() {
        if (ivjCheckbox1 == null) {
            try {
                ivjCheckbox1 = new Checkbox();
                ivjCheckbox1.setName("Checkbox1");
                ivjCheckbox1.setBounds(315, 17, 91, 23);
                ivjCheckbox1.setLabel("Habilitada");
                ivjCheckbox1.setState(true);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCheckbox1;
    }
    
    /**
     * Third-track checkbox, placed at y 72 on the same row as TFTrilha3.
     */
    private Checkbox getCheckbox111() {
        if (ivjCheckbox111 == null) {
            try {
                ivjCheckbox111 = new Checkbox();
                ivjCheckbox111.setName("Checkbox111");
                ivjCheckbox111.setBounds(314, 72, 91, 23);
                ivjCheckbox111.setLabel("Habilitada");
                ivjCheckbox111.setState(true);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCheckbox111;
    }
    
    private Checkbox getCheckbox2() {
        if (ivjCheckbox2 == null) {
            try {
                ivjCheckbox2 = new Checkbox();
                ivjCheckbox2.setName("Checkbox2");
                ivjCheckbox2.setBounds(313, 46, 91, 23);
                ivjCheckbox2.setLabel("Habilitada");
                ivjCheckbox2.setState(true);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCheckbox2;
    }
    
    /**
     * The null layout keeps each child at the bounds set in its getter. The nested getContentsPane
     * calls do not recurse, because the field is assigned first and the getter then returns it at
     * once. Adding every component here creates any that are not yet built.
     */
    private Panel getContentsPane() {
        if (ivjContentsPane == null) {
            try {
                ivjContentsPane = new Panel();
                ivjContentsPane.setName("ContentsPane");
                ivjContentsPane.setLayout(null);
                getContentsPane().add(getLabel1(), getLabel1().getName());
                getContentsPane().add(getLabel11(), getLabel11().getName());
                getContentsPane().add(getLabel111(), getLabel111().getName());
                getContentsPane().add(getTFTrilha1(), getTFTrilha1().getName());
                getContentsPane().add(getTFTrilha2(), getTFTrilha2().getName());
                getContentsPane().add(getTFTrilha3(), getTFTrilha3().getName());
                getContentsPane().add(getCheckbox1(), getCheckbox1().getName());
                getContentsPane().add(getCheckbox2(), getCheckbox2().getName());
                getContentsPane().add(getCheckbox111(), getCheckbox111().getName());
                getContentsPane().add(getButton1(), getButton1().getName());
                getContentsPane().add(getButton11(), getButton11().getName());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjContentsPane;
    }
    
    /**
     * Creating the frame also builds the whole panel through getContentsPane; the inner getFrame1
     * call returns the field that was just assigned rather than recursing.
     */
    private Frame getFrame1() {
        if (ivjFrame1 == null) {
            try {
                ivjFrame1 = new Frame();
                ivjFrame1.setName("Frame1");
                ivjFrame1.setLayout(new BorderLayout());
                ivjFrame1.setBounds(430, 30, 404, 172);
                ivjFrame1.setTitle("Leitor de Cartão Virtual");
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
                ivjLabel1.setText("Trilha 1:");
                ivjLabel1.setBounds(15, 17, 52, 23);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabel1;
    }
    
    private Label getLabel11() {
        if (ivjLabel11 == null) {
            try {
                ivjLabel11 = new Label();
                ivjLabel11.setName("Label11");
                ivjLabel11.setText("Trilha 2:");
                ivjLabel11.setBounds(13, 44, 52, 23);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabel11;
    }
    
    private Label getLabel111() {
        if (ivjLabel111 == null) {
            try {
                ivjLabel111 = new Label();
                ivjLabel111.setName("Label111");
                ivjLabel111.setText("Trilha 3:");
                ivjLabel111.setBounds(12, 73, 52, 23);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabel111;
    }
    
    /**
     * Track fields have no length limit or filter, so typed text passes to cartaoLido unchanged.
     */
    private TextField getTFTrilha1() {
        if (ivjTFTrilha1 == null) {
            try {
                ivjTFTrilha1 = new TextField();
                ivjTFTrilha1.setName("TFTrilha1");
                ivjTFTrilha1.setBounds(68, 17, 229, 23);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTFTrilha1;
    }
    
    private TextField getTFTrilha2() {
        if (ivjTFTrilha2 == null) {
            try {
                ivjTFTrilha2 = new TextField();
                ivjTFTrilha2.setName("TFTrilha2");
                ivjTFTrilha2.setBounds(67, 44, 229, 23);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTFTrilha2;
    }
    
    private TextField getTFTrilha3() {
        if (ivjTFTrilha3 == null) {
            try {
                ivjTFTrilha3 = new TextField();
                ivjTFTrilha3.setName("TFTrilha3");
                ivjTFTrilha3.setBounds(67, 71, 229, 23);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTFTrilha3;
    }
    
    /**
     * Shows the frame, building it on first use, then marks the device enabled; a repeated call
     * re-shows the same frame.
     */
    public void habilita() throws ExcecaoPerifericos {
        getFrame1().show();
        setHabilitado(true);
    }
    
    public void habilitaTrilha(int trilha) {
    }
    
    private void handleException(Throwable exception) {
    }
    
    /**
     * Calling the getters here creates the three checkboxes and two buttons during construction;
     * the labels and text fields wait until getContentsPane or a handler first needs them.
     */
    private void initConnections() throws Exception {
        getCheckbox1().addItemListener(ivjEventHandler);
        getCheckbox2().addItemListener(ivjEventHandler);
        getCheckbox111().addItemListener(ivjEventHandler);
        getButton1().addActionListener(ivjEventHandler);
        getButton11().addActionListener(ivjEventHandler);
    }
    
    /**
     * Failures while wiring are handed to handleException, so this call never throws out of the
     * constructor.
     */
    private void initialize() {
        try {
            initConnections();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    public void liberaRecursos() throws ExcecaoPerifericos {
        // Delegates straight to LeitorCartao; no component held here is released.
        super.liberaRecursos();
    }
    
    public static void main(String[] args) {
    }
}
