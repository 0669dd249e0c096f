/*
 * Applet with a single button that starts a TelaPrincipalEP. init lays out the button and
 * registers the inner IvjEventHandler. The handler forwards that button's action to connEtoC1,
 * which calls button1_ActionEvents. That method builds the TelaPrincipalEP against a hard-coded
 * host and port, runs criarApp and shows its window. Errors on this path are either printed or
 * passed to handleException, so a failure never leaves the applet itself.
 */
package com.fensaro.components.gui.spClient;

public class EpApplet extends java.applet.Applet {
	private java.awt.Button ivjButton1 = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

public EpApplet() {
	super();
}

public void button1_ActionEvents() {
	  try{  
	    // The constructor writes host and port into TelaPrincipalEP's static fields, so they also
	    // become the settings for any later TelaPrincipalEP in this JVM.
	    TelaPrincipalEP app = new TelaPrincipalEP("192.168.1.225","5000");
            
	    // criarApp is what assigns the main window, so it must run before getTelaPricipal is read
	    // below.
	    app.criarApp();
	    
	    app.getTelaPricipal().addWindowListener (new java.awt.event.WindowAdapter () 
	    {
	      public void windowClosing ( java.awt.event.WindowEvent evt )
	      {
		// Closing the launched window ends the whole process, not only that frame.
		System.exit (0);
	      }
	    }
	    );
	    app.getTelaPricipal().setVisible (true);
	 } catch ( Throwable exception ) {
      System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIFrame");
      exception.printStackTrace( System.out );
    }
	 
}
/**
 * connEtoC1:  (Button1.action.actionPerformed(java.awt.event.ActionEvent) --> EpApplet.button1_ActionEvents()V)
 */
private void connEtoC1() {
	try {
		this.button1_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Returns information about this applet.
 * @return a string of information about this applet
 */
public String getAppletInfo() {
    return "com.fensaro.components.gui.spClient.TesteSP created using VisualAge for Java.";
}
/**
 * Return the Button1 property value.
 * @return java.awt.Button
 */
private java.awt.Button getButton1() {
	// Created on the first call and reused afterwards, so the component added in init and the
	// source compared in the listener are the same Button instance.
	if (ivjButton1 == null) {
		try {
			ivjButton1 = new java.awt.Button();
			ivjButton1.setName("Button1");
			ivjButton1.setBounds(31, 37, 139, 23);
			ivjButton1.setLabel("Iniciar Sistema");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButton1;
}
/**
 * Called whenever the part throws an exception; the exception is ignored.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Initializes the applet.
 */
public void init() {
	try {
		super.init();
		setName("TesteSP");
		setLayout(null);
		setSize(235, 113);
		// The button's name doubles as the constraint string; with the null layout set above, its
		// own bounds decide where it sits.
		add(getButton1(), getButton1().getName());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Initialize the event hookups
 */
private void initConnections() throws java.lang.Exception {
	getButton1().addActionListener(ivjEventHandler);
}
/**
 * main entrypoint - starts the part when it is run as an application
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) {
	try {
		java.awt.Frame frame = new java.awt.Frame();
		Class iiCls = Class.forName("com.fensaro.components.gui.spClient.TesteSP");
		ClassLoader iiClsLoader = iiCls.getClassLoader();
		java.applet.Applet aTesteSP;
		// Beans.instantiate loads the named class through the class loader found for it, and the
		// result is cast to this class before it is placed in a frame sized to match it.
		aTesteSP = (EpApplet) java.beans.Beans.instantiate(iiClsLoader ,"com.fensaro.components.gui.spClient.TesteSP");
		frame.add("Center", aTesteSP);
		frame.setSize(aTesteSP.getSize());
		frame.addWindowListener (new java.awt.event.WindowAdapter () 
		{
		  public void windowClosing ( java.awt.event.WindowEvent evt )
		  {
			System.exit (0);
		  }
		}
		);
		frame.setVisible (true);
	} catch ( Throwable exception ) {
		System.err.println("Exception occurred in main() of java.applet.Applet");
		exception.printStackTrace( System.out );
	}
	
}
class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Only actions from this applet's own button are forwarded; events from any other
			// source are ignored.
			if (e.getSource() == EpApplet.this.getButton1()) 
				connEtoC1();
		};
	};
}
