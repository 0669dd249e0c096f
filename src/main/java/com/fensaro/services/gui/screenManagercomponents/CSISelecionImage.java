package com.fensaro.services.gui.screenManagercomponents;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.Serializable;
import java.net.URL;

import javax.swing.JPanel;

/**
 * Painel que desenha a imagem selecionada de uma lista de imagens.
 */
public class CSISelecionImage extends JPanel implements Serializable {
	private String nomeCampo = "";
	private String[] imagens;
	private int imagemSelecionada = -1;
	/**
	 * Static, so setURLBase on any instance changes the base for every instance.
	 */
	private static String URLBase = "";
    /**
     * Used when no image is selected (index -1).
     */
    private static final String IMAGEM_DEFAULT = "default_online.gif";
	
	/**
	 * CSISelecionImage constructor.
	 */
	public CSISelecionImage() {
		super();
		initialize();
	}
	
	/**
	 * CSISelecionImage constructor.
	 * @param layout java.awt.LayoutManager
	 */
	public CSISelecionImage(LayoutManager layout) {
		super(layout);
	}
	
	/**
	 * CSISelecionImage constructor.
	 * @param layout java.awt.LayoutManager
	 * @param isDoubleBuffered boolean
	 */
	public CSISelecionImage(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	
	/**
	 * CSISelecionImage constructor.
	 * @param isDoubleBuffered boolean
	 */
	public CSISelecionImage(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	  /**
     * Nome: getImagem 
     * @return URL da imagem selecionada 
     */
    public String getImagem(int pos) {  	
    	String imagem;
    	
    	// Any index other than -1 is used directly against imagens, so it must be a valid position
    	// in that array; selecionaImagens guarantees this for the stored selection.
    	if(pos == -1)
    		imagem = URLBase+IMAGEM_DEFAULT;
    	else
    		imagem = URLBase+imagens[pos];
    	
        return(imagem);
    }
	
	/**
	 * Nome :getImagens
	 * Comentário: Obtem nome dos arquivos
	 * @return java.lang.String[]
	 */
	public String[] getImagens() {
		return imagens;
	}
	/**
	 * Nome: getNomeCampo
	 * Significado: pega o campo nomeCampo
	 * @return java.lang.String nomeCampo
	 */
	public java.lang.String getNomeCampo() {
		return nomeCampo;
	}
	/**
	 * Imprime as excecoes ocorridas na montagem da tela.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}
	
	private void initialize() {
		try {
			setName("CSISelecionImage");
			setLayout(new FlowLayout());
			setSize(1, 1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Starts the application.
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			CSISelecionImage aCSISelecionImage;
			aCSISelecionImage = new CSISelecionImage();
			frame.setContentPane(aCSISelecionImage);
			frame.setSize(aCSISelecionImage.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIPanel");
			exception.printStackTrace(System.out);
		}
	}

	 /** Nome: paint
    * 
    * @param g java.awt.Graphics
    */
    public void paint(Graphics g) {
        Rectangle limites = new Rectangle();
        limites.setLocation(0, 0);
        limites.setSize(getSize());
            
        Image imagemCriada;
    
        try{
            // First the name is treated as a URL (base plus file name).
            imagemCriada = Toolkit.getDefaultToolkit().getImage(new URL(getImagem(imagemSelecionada)));
        } catch (Exception e) {
            try {  
            	// If it is not a valid URL, the same text is loaded as a file path.
            	imagemCriada = Toolkit.getDefaultToolkit().getImage(getImagem(imagemSelecionada));
            } catch (Exception e1) {
                g.setColor(Color.black);
                g.drawString("sem imagem selecionada", 10, 10);
                return;
            }
        }
                
        g.setColor(getBackground());
        g.fillRect(limites.x, limites.y, limites.width, limites.height);
    
        //Largura e altura da imagem
        int largura = limites.width;
        int altura = limites.height;
    
        //Posição da imagem
        int x = 0;
        int y = 0;

        //Desenha imagem
        g.drawImage(imagemCriada, x + limites.x, y + limites.y, largura, altura, getBackground(), this);
    }
	
	/**
	 * Nome: selecionaImagens
	 * @param numeroImagem int
	 */
	public void selecionaImagens(int numeroImagem) {
		// A null list or an index outside the array selects the default image rather than failing
		// later in paint.
		if (imagens == null || numeroImagem >= imagens.length || numeroImagem < 0) {
			imagemSelecionada = -1;
		} else {
			imagemSelecionada = numeroImagem;
		}
	}
	/**
	 * Nome: setImagens
	 * @param imagem java.lang.String[]
	 */
	public void setImagens(java.lang.String[] imagem) {
		// Replacing the list does not reset the current selection, so an index chosen earlier may
		// not fit the new array.
		imagens = imagem;
	}
	/**
	 * Nome: setNomeCampo
	 * Significado: seta o campo nomeCampo
	 * @param nome java.lang.String
	 */
	public void setNomeCampo(java.lang.String nome) {
		nomeCampo = nome;
	}

	/**
	 *@param nome java.lang.String URL base das imagens
	 */
	public void setURLBase(String nome) {
		// The base is joined to each file name without a separator, so it must end with one if the
		// names need it.
		URLBase = nome; 
	}
}
