package com.fensaro.components.gui.controleAcesso;

import com.fensaro.info.opcoesAcesso.OpcaoAcesso;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSICheckBox;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Painel para edicao de checkbox
 */
public class EditorOpcaoAcessoImg extends CSIPanel {
  /**
   * Created lazily by getCSICheckBox1; always reach it through that getter.
   */
  private CSICheckBox ivjCSICheckBox1 = null;
  private String caminhoImagem;
  /** Editor da opcao: editor que contem o painel */
  private EditorOpcaoMenuImg editorOpcao;
  /** JTree onde se encontra o painel */
  private javax.swing.JTree arvore;
  /** No do JTree correspondente ao painel */
  private javax.swing.tree.DefaultMutableTreeNode noEditado;
  /** Janela de entrada do limite (se a opcao tiver esse atributo) */
  private TelaInformeLimite telaLimite;
  /** Verifica se pintura ocorreu pela primeira vez */
  private boolean primVez = true;
  
  /** Valor anterior do checkbox */
  private boolean valAnterior = true;
  
  private boolean celulaEditavel = true;
  
  /**
   * Starts false, so double clicks do nothing until setFlagPodeEditarValores(true) is called.
   */
  private boolean podeEditarValores = false;
  
  private String pastaAberta;
  private String pastaFechada;
  private boolean noExpandido = true;
  
class IvjEventHandler implements java.awt.event.MouseListener {  
      public void mouseClicked(java.awt.event.MouseEvent e) {
          if (e.getSource() == EditorOpcaoAcessoImg.this.getCSICheckBox1()) 
              connEtoC2(e);
      };  
	  public void mouseEntered(java.awt.event.MouseEvent e) {}; 
	  public void mouseExited(java.awt.event.MouseEvent e) {}; 
	  public void mousePressed(java.awt.event.MouseEvent e) {}; 
	  public void mouseReleased(java.awt.event.MouseEvent e) {};     
}

/**
 * Listens only to the checkbox; initConnections attaches it, and only the no-argument and text
 * constructors run that.
 */
IvjEventHandler ivjEventHandler = new IvjEventHandler();

/**
 * Construtor.
 */
public EditorOpcaoAcessoImg() {
    super();
    initialize();
}
/**
 * Construtor.
 * @param layout java.awt.LayoutManager
 */
public EditorOpcaoAcessoImg(java.awt.LayoutManager layout) {
    // Unlike the no-argument constructor, this does not call initialize, so the checkbox is
    // neither added nor wired to the mouse handler.
    super(layout);
}
/**
 * Construtor.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public EditorOpcaoAcessoImg(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
    super(layout, isDoubleBuffered);
}
/**
 * Construtor com o texto e o estado inicial do checkbox.
 */
public EditorOpcaoAcessoImg(String texto, boolean checado) {
    super();
    initialize();
    setText(texto);
    setSelected(checado);
}
/**
 * Construtor.
 * @param isDoubleBuffered boolean
 */
public EditorOpcaoAcessoImg(boolean isDoubleBuffered) {
    super(isDoubleBuffered);
}
/**
 * connEtoC2:  (CSICheckBox1.mouse.mouseClicked(java.awt.event.MouseEvent) --> (EditorOpcaoAcessoImg.cSICheckBox1_MouseClicked(Ljava.awt.event.MouseEvent;)V)
 * @param arg1 java.awt.event.MouseEvent
 */
private void connEtoC2(java.awt.event.MouseEvent arg1) {
	try {
		cSICheckBox1_MouseClicked(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Duplo clique (sem o botao direito): abre a janela de informe do limite
 * quando a opcao precisa de limite e atualiza o texto do checkbox.
 */
public void cSICheckBox1_MouseClicked(java.awt.event.MouseEvent mouseEvent) {
    if(!isPodeEditarValores())
    	return;
	// Acts only on a double (or later) click. A click whose modifiers are exactly the right button
	// is ignored.
	if(mouseEvent.getClickCount() <= 1 || mouseEvent.getModifiers() == java.awt.event.InputEvent.BUTTON3_MASK)
		return;
	// Posicao do clique
	int x = mouseEvent.getPoint().x;  
	int y = mouseEvent.getPoint().y; 

    try {
        // noEditado must be set through setNoEditado before the user can double click; nodes
        // holding other objects are left unchanged.
        if(noEditado.getUserObject() instanceof OpcaoAcesso)
        {    
            OpcaoAcesso opcaoA = (OpcaoAcesso)noEditado.getUserObject();
            if(opcaoA.isPrecisaLimite()) {
                try {
                    getTelaLimite().addWindowListener(new java.awt.event.WindowAdapter() {
                        public void windowClosing(java.awt.event.WindowEvent e) {
                            System.exit(0);
                        }
                    });
                    // A null result means no new value was given, and the current limit is kept.
                    com.fensaro.util.CSIBigDecimal novoLimite = getTelaLimite().play(opcaoA.getValorLimite());
                    if(novoLimite != null)
                        opcaoA.setValorLimite(novoLimite);
                    
                    com.fensaro.util.ConversorTexto conv = new com.fensaro.util.ConversorTexto();
                    String descricaoTexto = opcaoA.getDescricao();
                    String valorLimite = opcaoA.getValorLimite().toString();
                    int tam = valorLimite.length();
                    int indicePonto = valorLimite.indexOf('.');
                    // The text after the first '.' is the decimal part; the text before it is
                    // split into digit groups below.
                    String parteDecimal = valorLimite.substring(indicePonto+1,tam);
                    //Agrupa inteiros
                    String parteInteira = valorLimite.substring(0,indicePonto);
                    int tamParteInteira = parteInteira.length();
                    // The integer part is grouped only when it has at least one full group of
                    // digits.
                    int divisaoInteiro = tamParteInteira/TelaInformeLimite.tamanhoGrupo;
                    if(divisaoInteiro > 0) {
                        int resto = tamParteInteira % TelaInformeLimite.tamanhoGrupo;
                        int novoTamParteInteira;
                        int i = 0;
                        // A short leading group gets its separator first; i then points at the
                        // last digit of the next full group. For a group size of 3, "1234567"
                        // becomes "1" + separator + "234567", with i = 4.
                        if(resto > 0) {
                            parteInteira = parteInteira.substring(0,resto) + TelaInformeLimite.separadorGrupo + parteInteira.substring(resto,tamParteInteira);
                            novoTamParteInteira = parteInteira.length();
                            i = resto + TelaInformeLimite.tamanhoGrupo;    
                         } else
                            i = TelaInformeLimite.tamanhoGrupo-1;
                            
                        // The length is read again on each pass because every insertion makes the
                        // string longer. The "- 1" stops a separator from being added after the
                        // final digit. Continuing the example above: "1,234567" becomes
                        // "1,234,567", then i = 8 is not below 8, and the loop stops.
                        while(i < (novoTamParteInteira = parteInteira.length()) - 1) {
                            parteInteira = parteInteira.substring(0,i+1) + TelaInformeLimite.separadorGrupo + parteInteira.substring(i+1,novoTamParteInteira);
                            // Moves past the inserted separator to the last digit of the next
                            // group.
                            i += TelaInformeLimite.tamanhoGrupo + 1;
                        }
                    }
                    String valorLimiteFormatado = TelaInformeLimite.prefixoPositivo +  parteInteira + TelaInformeLimite.separadorDecimal + parteDecimal + TelaInformeLimite.sufixoPositivo;
                    setText(conv.getTextoFinal(descricaoTexto + " (" + valorLimiteFormatado+ ")"));
                    // Refreshes the tree so the new text, and possibly a new size, is shown.
                    editorOpcao.atualizaNos();
                    
                } catch (Throwable exception) {
                    System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIFrame");
                    exception.printStackTrace(System.out);
                }
               
            }
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
}
/**
 * 
 * @return javax.swing.JTree
 */
public javax.swing.JTree getArvore() {
    return arvore;
}
/**
 * Retorna o caminho onde se encontra a imagem.
 * 
 * @return java.lang.String
 */
public java.lang.String getCaminhoImagem() {
    return caminhoImagem;
}
/**
 * Dado uma celula retorna se ela eh editavel
 */
public boolean getCelulaEditavel() {
	return celulaEditavel;
}
/**
 * Return the CSICheckBox1 property value.
 * @return CSICheckBox
 */
private CSICheckBox getCSICheckBox1() {
    // Created once; later calls return the same instance, so the listener and the panel's child
    // stay tied to it.
    if (ivjCSICheckBox1 == null) {
        try {
            ivjCSICheckBox1 = new CSICheckBox();
            ivjCSICheckBox1.setName("CSICheckBox1");
            ivjCSICheckBox1.setOpaque(false);
            ivjCSICheckBox1.setBackground(Color.white);
            ivjCSICheckBox1.setMaximumSize(new java.awt.Dimension(450, 19));
            ivjCSICheckBox1.setPreferredSize(new java.awt.Dimension(450, 19));
            // The panel uses a null layout, so these bounds alone fix where the checkbox sits. The
            // left offset of 21 leaves room for the folder image drawn at 0,0 in paint.
            ivjCSICheckBox1.setBounds(21, 3, 450, 22);
            ivjCSICheckBox1.setMinimumSize(new java.awt.Dimension(450, 19));
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjCSICheckBox1;
}
/**
 * 
 * @return EditorOpcaoMenuImg
 */
public EditorOpcaoMenuImg getEditorOpcao() {
    return editorOpcao;
}
/**
 * 
 * @return javax.swing.tree.DefaultMutableTreeNode
 */
public javax.swing.tree.DefaultMutableTreeNode getNoEditado() {
    return noEditado;
}
/**
 * Retorna true se o no associado esta expandido.
 * 
 * @return boolean
 */
public boolean getNoExpandido() {
	return noExpandido;
}
/**
 * Retorna a imagem para item da arvore sem subitens (pasta) para o status aberto.
 * 
 * @return java.lang.String
 */
public java.lang.String getPastaAberta() {
	return pastaAberta;
}
/**
 * Retorna a imagem para item da arvore sem subitens (pasta) para o status fechado.
 * 
 * @return java.lang.String
 */
public java.lang.String getPastaFechada() {
	return pastaFechada;
}
/**
 * 
 * @return TelaInformeLimite
 */
public TelaInformeLimite getTelaLimite() {
    return telaLimite;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	getCSICheckBox1().addMouseListener(ivjEventHandler);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("EditorOpcaoMenuImg");
		// With a null layout, children are placed only by their own setBounds.
		setLayout(null);
		setBackground(Color.white);
		setSize(480, 30);
		add(getCSICheckBox1(), getCSICheckBox1().getName());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Retorna se os valores (limite) da opcao podem ser editados
 */
public boolean isPodeEditarValores() {
	return podeEditarValores;
}
/**
 * Opcao selecionada ou nao
 */
public boolean isSelected() {
    return getCSICheckBox1().isSelected();
}
/**
 * main entrypoint - starts the part when it is run as an application
 * @param args java.lang.String[]
 */
public static void main(String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		EditorOpcaoAcessoImg aEditorOpcaoAcessoImg;
		aEditorOpcaoAcessoImg = new EditorOpcaoAcessoImg();
		frame.setContentPane(aEditorOpcaoAcessoImg);
		frame.setSize(aEditorOpcaoAcessoImg.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			}
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * 
 * @param g java.awt.Graphics
 */
public void paint(Graphics g) {
    super.paint(g);
    // The image path is chosen again on every paint from the expansion state, so setCaminhoImagem
    // calls made elsewhere are overwritten here.
    if(getNoExpandido()) 
        setCaminhoImagem(getPastaAberta());
    else
        setCaminhoImagem(getPastaFechada());
    if(getCaminhoImagem() != null) {
        com.fensaro.services.gui.basicComponents.CSIImage imagem = new com.fensaro.services.gui.basicComponents.CSIImage(caminhoImagem);
        g.drawImage(imagem.getImage(), 0, 0, this);
    }
    // Atualiza os nos na primeira pintura e sempre que o valor do checkbox mudar
    if(getEditorOpcao() != null && (primVez || valAnterior != isSelected())) {
        primVez = false;
        // Records the value just acted on, so the same state does not trigger another refresh.
        valAnterior = isSelected();
        getEditorOpcao().atualizaNos();
    }
}
/**
 * 
 * @param newArvore javax.swing.JTree
 */
public void setArvore(javax.swing.JTree newArvore) {
    arvore = newArvore;
}
/**
 * Seta o caminho onde se encontra a imagem.
 * 
 * @param newCaminhoImagem java.lang.String
 */
public void setCaminhoImagem(java.lang.String newCaminhoImagem) {
    caminhoImagem = newCaminhoImagem;
}
/**
 * Dado uma celula seta se ela eh editavel 
 */
public void setCelulaEditavel(boolean valor) {
	celulaEditavel = valor;
}
/**
 * 
 * @param newEditorOpcao EditorOpcaoMenuImg
 */
public void setEditorOpcao(EditorOpcaoMenuImg newEditorOpcao) {
    editorOpcao = newEditorOpcao;
}
/**
 * Seta se os valores (limite) da opcao podem ser editados
 */
public void setFlagPodeEditarValores(boolean valor) {
	podeEditarValores = valor;
}
/**
 * 
 * @param newNoEditado javax.swing.tree.DefaultMutableTreeNode
 */
public void setNoEditado(javax.swing.tree.DefaultMutableTreeNode newNoEditado) {
    noEditado = newNoEditado;
}
/**
 * Seta true se o no associado esta expandido.
 * 
 * @param valor boolean
 */
public void setNoExpandido(boolean valor) {
	noExpandido = valor;
}
/**
 * Seta a imagem para item da arvore sem subitens (pasta) para o status aberto.
 * 
 * @param newPastaAberta java.lang.String
 */
public void setPastaAberta(java.lang.String newPastaAberta) {
	pastaAberta = newPastaAberta;
}
/**
 * Seta a imagem para item da arvore sem subitens (pasta) para o status fechado.
 * 
 * @param newPastaFechada java.lang.String
 */
public void setPastaFechada(java.lang.String newPastaFechada) {
	pastaFechada = newPastaFechada;
}
/**
 * Opcao selecionada ou nao
 */
public void setSelected(boolean val) {
    getCSICheckBox1().setSelected(val);
}
/**
 * 
 * @param tela TelaInformeLimite
 */
public void setTelaLimite(TelaInformeLimite tela) {
    telaLimite = tela;
}
/**
 * Texto do checkbox
 */
public void setText(String val) {
    getCSICheckBox1().setText(val);
}
}
