/*
 * Applet with a single button that starts a TelaPrincipalSP. Unlike the EP variant, it takes the
 * server, port and image URL from the applet's parameters instead of fixed values. init lays out
 * the button and registers IvjEventHandler, and a click goes through connEtoC1 to
 * button1_ActionEvents. That method builds the client, runs criarApp and shows the main window.
 * Exceptions from that work are printed, and anything escaping button1_ActionEvents goes to
 * handleException.
 */
package com.fensaro.components.gui.spClient;

public class SpApplet extends java.applet.Applet {
	private java.awt.Button ivjButton1 = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

public SpApplet() {
	super();
}

public void button1_ActionEvents() {
	  try{  
		// getParameter returns null for a parameter absent from the applet tag; the three values
		// are passed on unchecked and stored in the new TelaPrincipalSP's own instance fields.
		String servidor = this.getParameter("servidor");
		String porta = this.getParameter("porta");
		String urlImg = this.getParameter("urlImagens");
		
		com.fensaro.util.CSIDebug.println("Conectanto no servidor "+servidor+":"+porta+", \n urlImagens="+urlImg);
	    TelaPrincipalSP app = new TelaPrincipalSP(servidor,porta, urlImg);
            
	    // criarApp sets up the client, runs the access-control step and assigns the main window,
	    // so it has to run before getTelaPricipal is read.
	    app.criarApp();
	    
	    app.getTelaPricipal().addWindowListener (new java.awt.event.WindowAdapter () 
	    {
	      public void windowClosing ( java.awt.event.WindowEvent evt )
	      {
		// Closing the main window ends the process rather than just disposing the frame.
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
 * connEtoC1:  (Button1.action.actionPerformed(java.awt.event.ActionEvent) --> SpApplet.button1_ActionEvents()V)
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
	// Lazily created once and then reused, so init and the listener's source check refer to the
	// same Button.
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
		// With the null layout set above, the button is placed by the bounds given in getButton1;
		// its name serves as the constraint string.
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
		// The class named here is loaded through its own class loader, instantiated as a bean and
		// cast to this class before being shown in a frame of the same size.
		aTesteSP = (SpApplet) java.beans.Beans.instantiate(iiClsLoader ,"com.fensaro.components.gui.spClient.TesteSP");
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
			// Ignores actions whose source is anything but this applet's button.
			if (e.getSource() == SpApplet.this.getButton1()) 
				connEtoC1();
		};
	};
}
