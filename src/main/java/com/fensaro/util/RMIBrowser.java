/*
 * Opens a small Swing window where the user types an RMI registry host; pressing the button fills
 * a list with each name bound there, each followed by the text of the object looked up under it.
 * Every component is built lazily by a getter that caches it in its field, so later calls return
 * the same instance. initialize builds the frame through these getters, then attaches the inner
 * handler to the button, and a click flows from that handler through connEtoC1 into
 * cmdLookUP_ActionPerformed. Anything thrown while building components goes to handleException,
 * which does nothing.
 */
package com.fensaro.util;

import java.util.Vector;

import javax.swing.JFrame;

/**
 * Esta simples classe permite obter uma lista textual, simples, dos objetos RMI que um cliente pode ver. Não é necessário conhecer o nome dos objetos. 
 */
class RMIBrowser {
	
	// User-interface objects
	private javax.swing.JPanel ivjJFrameContentPane = null;
	private JFrame ivjJFramePrincipal = null;
	private javax.swing.JButton ivjcmdLookUP = null;
	private javax.swing.JLabel ivjJLabel1 = null;
	private javax.swing.JList ivjJListResult = null;
	private javax.swing.JTextField ivjtxtServidor = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * Compares the event source by identity with the cached button from getcmdLookUP, so only
	 * clicks on that button start a lookup.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == RMIBrowser.this.getcmdLookUP())
				connEtoC1(e);
		};
	};

	/**
	 * Creating the object is enough to show the window, since initialize makes the frame visible
	 * and wires the button.
	 */
	public RMIBrowser() {
		super();
		initialize();
	}

	/**
	 * Lista os objetos registrados no servidor RMI informado e os exibe na lista de resultados.
	 * @param actionEvent java.awt.event.ActionEvent
	 */
	public void cmdLookUP_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		try {
			String[] saListaRMIs = java.rmi.Naming.list(new StringBuffer("rmi://").append((String)this.gettxtServidor().getText().trim()).toString());

			this.getJListResult().removeAll();
			Vector vctListaRMIs = new Vector();  

			// An empty registry shows a single "Vazio" entry rather than a blank list.
			if(saListaRMIs.length > 0){
				for(int i = 0; i < saListaRMIs.length; i++){
					vctListaRMIs.add(saListaRMIs[i]);
					System.out.println(saListaRMIs[i]);

					// Each name is added before its lookup, so a successful lookup places the
					// object's text right after its name, while a failed one leaves the name with
					// nothing after it.
					try{
						Object obj = java.rmi.Naming.lookup(saListaRMIs[i]);
						vctListaRMIs.add(obj.toString());
						System.out.println(obj.toString());

					} catch (Exception ex){
					}
				}
				this.getJListResult().setListData(vctListaRMIs);
			} else{
				this.getJListResult().setListData(new String[]{"Vazio"});
			}
		} catch(Exception ex){
			// When the registry itself can't be listed, the list shows only the exception text.
			this.getJListResult().setListData(new String[]{ex.toString()});
		}
	}

	/**
	 * Catches every Throwable from the handler, errors included, and passes it on to
	 * handleException.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			this.cmdLookUP_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
    
	/**
	* Return the cmdLookUP property value.
	* @return javax.swing.JButton
	*/
	private javax.swing.JButton getcmdLookUP() {
		if(ivjcmdLookUP == null) {
			try {
				ivjcmdLookUP = new javax.swing.JButton();
				ivjcmdLookUP.setName("cmdLookUP");
				ivjcmdLookUP.setText("Lookup !");
				ivjcmdLookUP.setBounds(311, 17, 85, 27);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcmdLookUP;
	}

	private javax.swing.JPanel getJFrameContentPane() {
		if(ivjJFrameContentPane == null) {
			try {
				ivjJFrameContentPane = new javax.swing.JPanel();
				ivjJFrameContentPane.setName("JFrameContentPane");
				ivjJFrameContentPane.setLayout(null);
				// Calling this getter from inside itself returns the panel assigned just above
				// instead of building another one; with a null layout each child is placed only by
				// its own setBounds.
				getJFrameContentPane().add(getJLabel1(), getJLabel1().getName());
				getJFrameContentPane().add(gettxtServidor(), gettxtServidor().getName());
				getJFrameContentPane().add(getcmdLookUP(), getcmdLookUP().getName());
				getJFrameContentPane().add(getJListResult(), getJListResult().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJFrameContentPane;
	}

	/**
	* Return the JFramePrincipal property value.
	* @return javax.swing.JFrame
	*/
	private javax.swing.JFrame getJFramePrincipal() {
		if(ivjJFramePrincipal == null) {
			try {
				ivjJFramePrincipal = new javax.swing.JFrame();
				ivjJFramePrincipal.setName("JFramePrincipal");
				// Closing the window disposes it instead of only hiding it.
				ivjJFramePrincipal.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				(getJFramePrincipal()).setResizable(false);
				ivjJFramePrincipal.setBounds(116, 61, 443, 256);
				ivjJFramePrincipal.setVisible(true);
				ivjJFramePrincipal.setTitle("RMI Browser");
				// getJFramePrincipal here returns the frame already stored in the field, and
				// getJFrameContentPane builds the panel together with all four child components.
				getJFramePrincipal().setContentPane(getJFrameContentPane());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJFramePrincipal;
	}

	/**
	* Return the JLabel1 property value.
	* @return javax.swing.JLabel
	*/
	private javax.swing.JLabel getJLabel1() {
		if (ivjJLabel1 == null) {
			try {
				ivjJLabel1 = new javax.swing.JLabel();
				ivjJLabel1.setName("JLabel1");
				ivjJLabel1.setText("Servidor :");
				ivjJLabel1.setBounds(39, 22, 64, 17);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel1;
	}

	/**
	* Return the JListResult property value.
	* @return javax.swing.JList
	*/
	private javax.swing.JList getJListResult() {
		if(ivjJListResult == null) {
			try {
				ivjJListResult = new javax.swing.JList();
				ivjJListResult.setName("JListResult");
				ivjJListResult.setBounds(42, 70, 353, 120);
				ivjJListResult.setAutoscrolls(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJListResult;
	}

	/**
	* Return the txtServidor property value.
	* @return javax.swing.JTextField
	*/
	private javax.swing.JTextField gettxtServidor() {
		if(ivjtxtServidor == null) {
			try {
				ivjtxtServidor = new javax.swing.JTextField();
				ivjtxtServidor.setName("txtServidor");
				ivjtxtServidor.setBounds(108, 20, 188, 21);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtServidor;
	}

	/**
	 * Exceções da interface são ignoradas.
	 */
	private void handleException(Throwable exception) {
	}

	private void initConnections() throws java.lang.Exception {
		this.getcmdLookUP().addActionListener(ivjEventHandler);
	}
    
	private void initialize() {
		try {
			// The frame is built first and the listener is added afterwards; because getcmdLookUP
			// returns the cached button, the listener lands on the button already shown.
			getJFramePrincipal().setVisible(true);
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
    
	public static void main(String[] mainArgs) {
		try {
			new RMIBrowser();
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of java.lang.Object");
			exception.printStackTrace(System.out);
		}
	}
}
