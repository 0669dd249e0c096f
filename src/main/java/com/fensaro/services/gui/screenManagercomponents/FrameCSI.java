package com.fensaro.services.gui.screenManagercomponents;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class FrameCSI extends JFrame implements WindowListener {
	static final long serialVersionUID = 8695198458955001979L;
	protected transient PropertyChangeSupport propertyChange;
	private Image offScreenImage;
	private Dimension offScreenSize;
	private Graphics offScreenGraphics;
	private JPanel ivjContentsPane = null;

	/**
	 * Constructs a new frame that is initially invisible.
	 */
	public FrameCSI() {
		super();
		initialize();
	}
	/**
	 * Constructs a new, initially invisible <b>Frame</b> object with the specified title.
	 *
	 * @param title the title to be displayed in the frame's border.
	 */
	public FrameCSI(String title) {
		super(title);
		// Only this constructor sets a null layout on the original content pane, and initialize
		// then replaces that pane.
		getContentPane().setLayout(null);
		initialize();
	}
	public synchronized void addPropertyChangeListener(
		PropertyChangeListener listener) {
		getPropertyChange().addPropertyChangeListener(listener);
	}
	public void adicionarImagem(CSIImagemBorda imagem) {
		add(imagem);
	}
	
	public void adicionarTexto(CSITexto texto) {
		add(texto);
	}
	/**
	 * Fecha a janela.
	 */
	public void button1_ActionEvents() {
		this.dispose();
	}


	/**
	 * Triggered from windowClosing; any failure while disposing is swallowed by handleException.
	 */
	private void connEtoC1(java.awt.event.WindowEvent arg1) {
		try {
			this.dispose();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Report a bound property update to any registered listeners. No event is
	 * fired if old and new are equal and non-null.
	 * 
	 * @param propertyName
	 *            Nome da Proprieadade
	 * @param oldValue
	 *            Valor Antigo da propriedade
	 * @param newValue
	 *            Novo Valor da propriedade
	 */
	public void firePropertyChange(
		String propertyName,
		Object oldValue,
		Object newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}
	/**
	 * Return the ContentsPane property value.
	 * @return JPanel
	 */
	private JPanel getContentsPane() {
		// The pane is built once and reused; it uses absolute positioning on a white background.
		if (ivjContentsPane == null) {
			try {
				ivjContentsPane = new JPanel();
				ivjContentsPane.setName("ContentsPane");
				ivjContentsPane.setLayout(null);
				ivjContentsPane.setBackground(java.awt.Color.white);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjContentsPane;
	}
	public HistoricoVendas getHistorico(String nome) {
		// Each component must have a name, because getName returning null makes this throw; the
		// first component with a matching name and type wins.
		for (int i = 0; i <= this.getComponentCount() - 1; i++) {
			Component res = this.getComponent(i);
			if (res.getName().equals(nome) && res instanceof HistoricoVendas) {
				return (HistoricoVendas) res;
			}
		}
		return null;
	}
	
	public CSIImagemBorda getImagem(String comp_name) {

		for (int i = 0; i <= this.getComponentCount() - 1; i++) {
			Component res = this.getComponent(i);
			if (res.getName().equals(comp_name) && res instanceof CSIImagemBorda) {
				return (CSIImagemBorda) res;
			}
		}
		return null;
	}
	
	public Graphics getOffScreenGraphics(){
		return offScreenGraphics;
	}
	
	protected PropertyChangeSupport getPropertyChange() {
		// Created lazily because the field is transient and is null again after deserialization.
		if (propertyChange == null) {
			propertyChange = new PropertyChangeSupport(this);
		};
		return propertyChange;
	}
	public CSITexto getTexto(String comp_name) {

		for (int i = 0; i <= this.getComponentCount() - 1; i++) {
			Component res = this.getComponent(i);
			if (res.getName().equals(comp_name) && res instanceof CSITexto) {
				return (CSITexto) res;
			}
		}
		return null;
	}
	/**
	 * Called whenever the part throws an exception; the exception is ignored.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
	}
	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
		this.addWindowListener(this);
	}
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			setName("FrameCSI");
			setSize(426, 240);
			setContentPane(getContentsPane());
			// The frame listens to its own window events so that closing the window disposes it.
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	public static void main(String[] args) {
		Rectangle area = new Rectangle(100,100,230,150);
  	  	com.fensaro.services.gui.screenManagercomponents.FrameCSI janela = new com.fensaro.services.gui.screenManagercomponents.FrameCSI("xx");
  	  	janela.setLayout(null); 
  	  	janela.show();
  	  	Borda borda = new BordaRelevo3D(Color.lightGray, Color.white, Color.black, 3, 10);
  		CSIImagemBorda imagem = new CSIImagemBorda("nome", area, Color.green, borda, "c:\\windows\\Content.gif", true, false, false, false);
  		janela.adicionarImagem(imagem); 
  		
  		Rectangle area2 = new Rectangle(470,100,250,200);
  		Borda borda2 = new BordaDegrade(Color.gray,Color.lightGray,10);
  		CSIImagemBorda imagem2 = new CSIImagemBorda("nome", area2, Color.green, borda2, "c:\\windows\\Content.gif", true, false, false, false);
  		janela.adicionarImagem(imagem2);
	}
			

	public void removeAll(){
		// Each Relogio is stopped before removal so that it does not keep running after it leaves
		// the frame.
		for(int i=0;i<this.getComponents().length;i++){
			if(this.getComponent(i) instanceof Relogio){
				((Relogio)this.getComponent(i)).stop();
			}
		}
		super.removeAll();
	}
	public synchronized void removePropertyChangeListener(
		PropertyChangeListener listener) {
		getPropertyChange().removePropertyChangeListener(listener);
	}
	/**
	 * Double buffering: the frame is drawn into an off-screen image and then copied in one step to
	 * avoid flicker.
	 */
	public final synchronized void update(Graphics g) {
	    Dimension d = getSize();
	    // Create the offscreen graphics context
	    if ((offScreenImage == null)    // If no image yet created
	        || (d.width != offScreenSize.width) // or dimensions changed
	        || (d.height != offScreenSize.height)) {    // create the image
	        // The buffer is rebuilt only when the size changes; otherwise the same image and
	        // graphics are reused.
	        offScreenImage = createImage(d.width, d.height); // new image
	        offScreenSize = d;        // save new size       
	        offScreenGraphics = offScreenImage.getGraphics();        
	    }
	    // Clear the background
	    offScreenGraphics.clearRect(0, 0, d.width, d.height);
	    // Pass the graphics context on to paint()
	    paint(offScreenGraphics);    // Draw off-screen image
	    	try {
				// Each repaint sleeps 100 ms while holding this object's lock, which slows every
				// update.
				Thread.sleep(100);
			} catch (Exception e) {
			}	    
	    // Now copy the image on-screen
	    g.drawImage(offScreenImage, 0, 0, null);
	}
	public void windowActivated(WindowEvent e) {
	}
	public void windowClosed(WindowEvent e) {
	}
	public void windowClosing(WindowEvent e) {
		// Only the frame's own close events dispose it.
		if (e.getSource() == FrameCSI.this)
			connEtoC1(e);
	}
	public void windowDeactivated(WindowEvent e) {
	}
	public void windowDeiconified(WindowEvent e) {
	}
	public void windowIconified(WindowEvent e) {
	}
	public void windowOpened(WindowEvent e) {
	}
}
