package com.fensaro.services.gui.basicComponents;

import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import javax.swing.JComponent;

/**
 * <p>Título: CSI Image</p>
 * <p>Descrição: Componente que exibe uma imagem, mantendo um cache das
 * imagens ja carregadas.</p>
 */

public class CSIImage extends JComponent {
	 private int tabOrder = 0;  
     private String imagem;
     private Image offImg;
     private int sitCadastro = 1;
     private boolean strash = false;
     private MediaTracker tracker;
    /**
     * The static cache is shared by all instances and never evicted; each path keeps its image for
     * the life of the class.
     */
    private static HashMap cacheImagens = new HashMap();
    /**
     * A 1x1 placeholder is stored for paths that are neither resources nor valid URLs, so later
     * lookups of that path skip the retry.
     */
    private static final BufferedImage SEM_IMAGEM = new BufferedImage(1,1,BufferedImage.TYPE_INT_RGB);
	public CSIImage() {
		super();
		initialize();
		tracker = new MediaTracker(this); 
	}
	
	
	public CSIImage(String img) {
		this();		
		setImagem(img);
	}


	public Image getImage() {
		return offImg;
	}


	/**
	 * Getter method. 
     * @return java.lang.String
     */
	public String getImagem() {
		return imagem;
	}
	/**
	 * Returns the maximum size of the component.
	 * @return the maximum size of the component
	 * @see #getMinimumSize
	 * @see #getPreferredSize
	 */
	public Dimension getMaximumSize() {

		// Minimum and maximum both equal the preferred size, so layouts cannot stretch or shrink
		// the image.
		return getPreferredSize();
	}
	/**
	 * Returns the minimum size of the component.
	 * @return the minimum size of the component
	 * @see #getPreferredSize
	 * @see #getMaximumSize
	 */
	public Dimension getMinimumSize() {

		return getPreferredSize();
	}
	/**
	 * Returns the size of the loaded image, or the current size
	 * when there is no image.
	 * @return the preferred size of the component
	 * @see #getMinimumSize
	 * @see #getMaximumSize
	 */
	public Dimension getPreferredSize() {
		// The size reported is that of the image, or -1 while it is not loaded, since the tracker
		// waits on load.
		if (getImage() != null) {
			Dimension d = new Dimension(getImage().getWidth(this), getImage().getHeight(this));
			return d;
		} else {
			return getSize();
		}
	}
	/**
	 * Return the sitCadastro property value.
	 * @return int
	 */
	public int getsitCadastro() {
		return sitCadastro;
	}


	/**
	 * tabOrder.
	 * @return int - tab order
	 */
	public int getTabOrder() {
		return tabOrder;
	}


	private void handleException(Throwable exception) {
	}
	private void initialize() {
		try {
			setName("CSIImage");
			// The -1 size is what getPreferredSize returns until an image is set.
			setSize(-1, -1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Return the strash property value.
	 * @return boolean
	 */
	public boolean isStrash() {
		return strash;
	}
	/**
	 * Starts the application.
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		try {
			Frame frame;
			try {
				Class aFrameClass = Class.forName("com.ibm.uvm.abt.edit.TestFrame");
				frame = (Frame) aFrameClass.newInstance();
			} catch (Throwable exception) {
				frame = new Frame();
			}
			com.fensaro.services.gui.basicComponents.CSIImage aCSIImage;
			aCSIImage = new com.fensaro.services.gui.basicComponents.CSIImage();
			frame.add("Center", aCSIImage);
			frame.setSize(aCSIImage.getSize());
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of beanCalendar.CSIImage");
			exception.printStackTrace(System.out);
		}
	}
	public void paint(Graphics g) {
		if (offImg!=null) {
			if (!isStrash()) {
				int altura = offImg.getHeight(this);
				altura +=1;
				g.drawImage(offImg, 0, 0, this);
			}
			else {
				// In strash mode the image is scaled to the component bounds; otherwise it is
				// drawn at its own size from the corner.
				g.drawImage(offImg, 0, 0, getWidth(), getHeight(), this);
			}
		}
	}
	public void setImagem(java.lang.String newValue) {
		
			imagem = newValue;  
		// A null path is also cached, as a null key.
		if (!cacheImagens.containsKey(imagem)) {
		  try {
			 // procura primeiro pelo classLoader e, se nao achar, trata o valor como URL
			 java.net.URL urlImagem = getClass().getResource(getImagem());
			  if (urlImagem == null) {
				 urlImagem = new URL(getImagem());
				 CSIDebug.println (new StringBuffer("____montei a url da imagem ").append(urlImagem.toString()).toString());
			 }
			 else {
				 CSIDebug.println (new StringBuffer("____montei a url da imagem via classLoader ").append(urlImagem.toString()).toString());
			}
			 offImg = getToolkit().getImage(urlImagem);
		  }
		  catch (MalformedURLException e) {
			 e.printStackTrace();
			 offImg = SEM_IMAGEM;
		  }
		  cacheImagens.put(imagem, offImg);
		}
		else {
		  offImg = (Image)cacheImagens.get(imagem);
		}
		// Blocks the caller until the image finishes loading, so calls made on the event thread
		// freeze the interface during slow loads.
		tracker.addImage(offImg, 0);
		// An interrupt is swallowed and the image may be left partly loaded.
		try {tracker.waitForID(0);} catch (InterruptedException e) {}
	}

	/**
	 * Set the sitCadastro property value; values other than 1 and 0 become 1.
	 * @param value The new value for the property.
	 * @see #getsitCadastro
	 */
	public void setsitCadastro(int value) {
		if (value == 1 || value == 0) 
			sitCadastro = value;
		else
			sitCadastro = 1;
	}


	/**
	 * Set the strash property value.
	 * @param newStrash The new value for the property.
	 */
	public void setStrash(boolean newStrash) {
			strash = newStrash;
	}


	/**
	 * tabOrder.
	 * @param newTabOrder int - novo tab order
	 */
	public void setTabOrder(int newTabOrder) {
		tabOrder = newTabOrder;
	}
}
