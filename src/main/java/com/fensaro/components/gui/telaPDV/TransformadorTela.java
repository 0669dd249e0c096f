/*
 * Turns a file holding a serialized Component array into a TelaPDV record stored in the database.
 * The user types the file path and presses the button; the handler reads the array with
 * recuperaListaComponentes, moves each component 16 pixels up, collects them into a
 * ConjuntoComponent and names the screen after the file. The insert runs inside a transaction
 * opened and committed on a fresh CADBancoConfComponente. A failure while reading or saving logs a
 * message and ends the JVM.
 */
package com.fensaro.components.gui.telaPDV;

import com.fensaro.info.telaspdv.CadastroTelaPDV;
import com.fensaro.info.telaspdv.ConjuntoComponent;
import com.fensaro.info.telaspdv.TelaPDV;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.confComponente.CADTelas;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.util.CSIDebug;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class TransformadorTela extends CSIFrame {
	private CSIButton ivjCSIButton1 = null;
	private JPanel ivjCSIFrameContentPane = null;
	private CSILabel ivjCSILabel1 = null;
	private JTextField ivjCSIText1 = null;

	class IvjEventHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == TransformadorTela.this.getCSIButton1())
				connEtoC1(e);
		};
	};

	IvjEventHandler ivjEventHandler = new IvjEventHandler();

public TransformadorTela() {
	super();
	initialize();
}
/**
 * @param title java.lang.String
 */
public TransformadorTela(String title) {
	// Unlike the no-argument constructor this one does not call initialize, so the frame gets no
	// content pane and no button listener.
	super(title);
}
private void connEtoC1(ActionEvent event) {
	try {
		this.cSIButton1_ActionPerformed(event);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
public void cSIButton1_ActionPerformed(ActionEvent actionEvent) {
	Component[] comps = null;
	String nomeTela = getCSIText1().getText();
	try {
		comps = recuperaListaComponentes(nomeTela);
	} catch (Exception e) {
		CSIDebug.println(new StringBuffer("Erro recuperando a tela").append(e.getMessage()).toString());
		System.exit(0);
	}

	TelaPDV tela = new TelaPDV();
	ConjuntoComponent conj = new ConjuntoComponent();
	// If the file ends before any object is read, comps stays null and comps.length throws;
	// connEtoC1 catches it and handleException discards it, so nothing is saved.
	for (int i = 0; i < comps.length; i++) {
		// Each component is moved in place before being added, for example from (10, 40) to (10,
		// 24).
		comps[i].setLocation(comps[i].getLocation().x, comps[i].getLocation().y - 16);
		conj.inclui(comps[i]);
	}
	tela.setConjuntoComponentes(conj);
	// Takes the text between the last backslash and the last dot: "C:\telas\venda.tel" gives
	// "venda", and "venda.tel" with no backslash also gives "venda" because -1 + 1 is 0. With no
	// dot the end index is -1 and substring throws, which connEtoC1 discards before anything is
	// saved.
	tela.setNome(nomeTela.substring(nomeTela.lastIndexOf("\\") + 1, nomeTela.lastIndexOf(".")));
	// The description repeats the name computed from the same path.
	tela.setDescricao(nomeTela.substring(nomeTela.lastIndexOf("\\") + 1, nomeTela.lastIndexOf(".")));
	CadastroTelaPDV cadastro = null;
	try {
		CADBancoConfComponente banco = new CADBancoConfComponente();
		cadastro = new CadastroTelaPDV(new CADTelas(banco));
		// The insert sits between begin and commit; if either fails, the catch below logs and
		// exits without calling commit.
		banco.beginTransaction(7);

		cadastro.inclui(tela);
		banco.commitTransaction();
	} catch (Exception e) {
			CSIDebug.println(new StringBuffer("Erro gravando a tela no bd").append(e.getMessage()).toString());
			e.printStackTrace();
		System.exit(0);
	}
}
/**
 * Return the CSIButton1 property value.
 * @return CSIButton
 */
private CSIButton getCSIButton1() {
	if (ivjCSIButton1 == null) {
		try {
			ivjCSIButton1 = new CSIButton();
			ivjCSIButton1.setName("CSIButton1");
			ivjCSIButton1.setToolTipText("Inserir tela na base");
			ivjCSIButton1.setText("Inserir tela na base");
			ivjCSIButton1.setBounds(16, 100, 144, 23);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIButton1;
}
/**
 * Return the CSIFrameContentPane property value.
 * @return javax.swing.JPanel
 */
private JPanel getCSIFrameContentPane() {
	if (ivjCSIFrameContentPane == null) {
		try {
			ivjCSIFrameContentPane = new JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			ivjCSIFrameContentPane.setLayout(null);
			getCSIFrameContentPane().add(getCSILabel1(), getCSILabel1().getName());
			getCSIFrameContentPane().add(getCSIButton1(), getCSIButton1().getName());
			getCSIFrameContentPane().add(getCSIText1(), getCSIText1().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}
/**
 * Return the CSILabel1 property value.
 * @return CSILabel
 */
private CSILabel getCSILabel1() {
	if (ivjCSILabel1 == null) {
		try {
			ivjCSILabel1 = new CSILabel();
			ivjCSILabel1.setName("CSILabel1");
			ivjCSILabel1.setText("Caminho do arquivo no formato antigo:");
			ivjCSILabel1.setBounds(19, 37, 230, 20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabel1;
}
/**
 * Return the CSIText1 property value.
 * @return javax.swing.JTextField
 */
private JTextField getCSIText1() {
	if (ivjCSIText1 == null) {
		try {
			ivjCSIText1 = new JTextField();
			ivjCSIText1.setName("CSIText1");
			ivjCSIText1.setBounds(20, 63, 391, 19);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIText1;
}
/**
 * The exception parameter is not used.
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Registers the event handlers.
 */
private void initConnections() throws Exception {
	getCSIButton1().addActionListener(ivjEventHandler);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("TransformadorTela");
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setSize(419, 168);
		setContentPane(getCSIFrameContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		TransformadorTela aTransformadorTela;
		aTransformadorTela = new TransformadorTela();
		aTransformadorTela.addWindowListener(new WindowAdapter() {  public void windowClosing(WindowEvent e) {  System.exit(0);  };});
		aTransformadorTela.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIFrame");
		exception.printStackTrace(System.out);  
	}
}

/**
 * Reads objects until EOFException and keeps only the last one, so a file holding several arrays
 * returns the final array and an empty stream returns null. EOF closes the stream and ends the
 * loop; other IOExceptions, ClassNotFoundException or a ClassCastException from an object that is
 * not a Component array propagate to the caller.
 */
public Component[] recuperaListaComponentes(String nomeArquivo) throws IOException, ClassNotFoundException {
	Component[] componentes = null;
	boolean crtEOF = true;
	ObjectInputStream in = new ObjectInputStream(new FileInputStream(nomeArquivo));
 	while(crtEOF) {
		try {
		     componentes = (Component[])in.readObject();
		}
		catch (EOFException e){
		    in.close();
	        crtEOF = false;
	    }
	}
	return componentes;
}

}
