/*
 * Shows an information message in a dialog that has no buttons and is closed from the keyboard.
 * Every constructor reads the closing-key setting from ParametrosTelaSwing, stores the key code
 * and optional modifier flag, sets the title and then calls initialize. initialize builds a
 * JOptionPane and a hidden zero-size button whose KeyListener is this dialog. keyPressed checks
 * each key press against keyClosed, keyCode and mascara, and disposes the dialog on a match. A
 * configured footer is appended to single-string messages in the constructors, or added as a last
 * label for message arrays in initialize. setVisible centres the dialog on the screen each time it
 * is shown.
 */
package com.fensaro.services.gui.basicComponents;

import com.fensaro.components.Componente;
import com.fensaro.components.pointOfSale.screens.DialogEntradaDados;
import com.fensaro.info.constantes.ParametrosTelaSwing;
import com.fensaro.util.CSIDebug;

import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

public class CSIMessageDialog extends DialogEntradaDados implements KeyListener
{
//  ---------------------------------------------------------------------------------
  private static final long serialVersionUID = -6052520134574367179L;

//  ---------------------------------------------------------------------------------
  private int keyCode;
  /**
   * -1 means keyPressed checks only the key code; any other value also requires Ctrl to be the
   * only modifier held. The value itself is never compared with the event, so 0 and
   * InputEvent.CTRL_MASK behave alike.
   */
  private int mascara = -1;
  
//  ---------------------------------------------------------------------------------
  protected String mensagem;
  /**
   * Used by initialize only when mensagem is null; each element becomes one centred label.
   */
  protected String[] mensagens;
  /**
   * Compared ignoring case with "CTRL+X" and "ENTER" in keyPressed; any other value makes
   * keyPressed ignore every key.
   */
  private String keyClosed;

  /**
   * Footer text read from ParametrosTelaSwing; set only by the single-message constructors, which
   * append it to the message.
   */
  protected String rodape;

//  ---------------------------------------------------------------------------------
  /**
   * CSIMessageDialog constructor
   *
   * @param owner
   * @param modal
   * @param keyCode
   * @param mensagem
   * @param titulo
   */
  public CSIMessageDialog(Frame owner, boolean modal, int keyCode,String mensagem,String titulo)
  {
    super(owner, modal);
//  ---------------------------------------------------------------------------------
    CSIDebug.println("CSIMessageDialog: título ["+titulo+"], mensagem ["+mensagem+"].");
    setKeyClosed(ParametrosTelaSwing.getInstancia().getKeyClosed());
//  ---------------------------------------------------------------------------------

    // Rodapé personalizado nas mensagens (operador, mensagem, ...)
    rodape = ParametrosTelaSwing.getInstancia().getMessageFooter();
    // With no footer the message is left as is; otherwise a blank line separates them, e.g. "Sale
    // done" with footer "Till 1" becomes "Sale done\n\nTill 1".
    if (rodape != null){
    	mensagem += "\n\n"+ rodape;
    }

    this.keyCode = keyCode;
    this.mensagem = mensagem;
    this.setTitle(titulo);
    // Must come last, because initialize reads mensagem or mensagens, which are set only just
    // above.
    this.initialize();
  }

//  ---------------------------------------------------------------------------------
  /**
   * CSIMessageDialog constructor
   *
   * @param owner
   * @param modal
   * @param keyCode
   * @param mensagens
   * @param titulo
   */
  public CSIMessageDialog(Frame owner, boolean modal, int keyCode, String[] mensagens,
      String titulo)
  {
    super(owner, modal);
//  ---------------------------------------------------------------------------------
    CSIDebug.println("CSIMessageDialog: título ["+titulo+"], mensagem ["+mensagem+"].");
    setKeyClosed(ParametrosTelaSwing.getInstancia().getKeyClosed());
//  ---------------------------------------------------------------------------------

    this.keyCode = keyCode;
    // The footer is not appended here; initialize adds it as a separate final label.
    this.mensagens = mensagens;
    this.setTitle(titulo);
    this.initialize();
  }

//  ---------------------------------------------------------------------------------
  /**
   * CSIMessageDialog constructor
   *
   * @param owner
   * @param modal
   * @param keyCode
   * @param mascara
   * @param mensagens
   * @param titulo
   */
  public CSIMessageDialog(Frame owner, boolean modal, int keyCode, int mascara, String[] mensagens,
      String titulo)
  {
    super(owner, modal);
//  ---------------------------------------------------------------------------------
    CSIDebug.println("CSIMessageDialog: título ["+titulo+"], mensagem ["+mensagem+"].");
    setKeyClosed(ParametrosTelaSwing.getInstancia().getKeyClosed());
//  ---------------------------------------------------------------------------------

    this.keyCode = keyCode;
    this.mensagens = mensagens;
    this.setTitle(titulo);
    this.mascara = mascara;
    this.initialize();
  }

//  ---------------------------------------------------------------------------------
  /**
   * CSIMessageDialog constructor comment.
   *
   * @param owner
   * @param modal
   * @param keyCode
   * @param mascara
   * @param mensagem
   * @param titulo
   */
  public CSIMessageDialog(Frame owner, boolean modal, int keyCode, int mascara, String mensagem,String titulo)
  {
    super(owner, modal);
//  ---------------------------------------------------------------------------------
    CSIDebug.println("CSIMessageDialog: título ["+titulo+"], mensagem ["+mensagem+"].");
    setKeyClosed(ParametrosTelaSwing.getInstancia().getKeyClosed());
//  ---------------------------------------------------------------------------------

    // Rodapé personalizado nas mensagens (operador, mensagem, ...)
    rodape = ParametrosTelaSwing.getInstancia().getMessageFooter();
    if (rodape != null){
    	mensagem += "\n\n"+ rodape;
    }

    this.keyCode = keyCode;
    this.mensagem = mensagem;
    this.mascara = mascara;
    this.setTitle(titulo);
    this.initialize();
  }

//  ---------------------------------------------------------------------------------
  /**
   * CSIMessageDialog constructor
   *
   * @param owner
   * @param modal
   * @param keyCode
   * @param mensagem
   * @param titulo
   */
  public CSIMessageDialog(JDialog owner, boolean modal, int keyCode,
	      String mensagem,String titulo)
	  {
	    super(owner, modal);
//	  ---------------------------------------------------------------------------------
	    CSIDebug.println("CSIMessageDialog: título ["+titulo+"], mensagem ["+mensagem+"].");
	    setKeyClosed(ParametrosTelaSwing.getInstancia().getKeyClosed());
//	  ---------------------------------------------------------------------------------

	    // Rodapé personalizado nas mensagens (operador, mensagem, ...)
	    rodape = ParametrosTelaSwing.getInstancia().getMessageFooter();
	    if (rodape != null){
	    	mensagem += "\n\n"+ rodape;
	    }

	    this.keyCode = keyCode;
	    this.mensagem = mensagem;
	    this.setTitle(titulo);
	    this.initialize();
	  }

//  ---------------------------------------------------------------------------------
  /**
   * CSIMessageDialog constructor comment.
   *
   * @param owner
   * @param modal
   * @param keyCode
   * @param mascara
   * @param mensagem
   * @param titulo
   */
 public CSIMessageDialog(JDialog owner, boolean modal, int keyCode, int mascara, String mensagem,String titulo)
  {
    super(owner, modal);
//  ---------------------------------------------------------------------------------
    CSIDebug.println("CSIMessageDialog: título ["+titulo+"], mensagem ["+mensagem+"].");
    setKeyClosed(ParametrosTelaSwing.getInstancia().getKeyClosed());
//  ---------------------------------------------------------------------------------

    // Rodapé personalizado nas mensagens (operador, mensagem, ...)
    rodape = ParametrosTelaSwing.getInstancia().getMessageFooter();
    if (rodape != null){
    	mensagem += "\n\n"+ rodape;
    }

    this.keyCode = keyCode;
    this.mensagem = mensagem;
    this.mascara = mascara;
    this.setTitle(titulo);
    this.initialize();
  }

//  ---------------------------------------------------------------------------------
  /**
   * CSIMessageDialog constructor comment.
   *
   * @param componente
   * @param modal
   * @param keyCode
   * @param mensagem
   * @param titulo
   * @param teclasFinalizadoras
   */
  public CSIMessageDialog(Componente componente, boolean modal, int keyCode,String mensagem,
      String titulo,String[] teclasFinalizadoras)
  {
    super(componente, modal, new long[]{1L}, teclasFinalizadoras);
//  ---------------------------------------------------------------------------------
    setKeyClosed(ParametrosTelaSwing.getInstancia().getKeyClosed());
//  ---------------------------------------------------------------------------------

    // Rodapé personalizado nas mensagens (operador, mensagem, ...)
    rodape = ParametrosTelaSwing.getInstancia().getMessageFooter();
    if (rodape != null){
    	mensagem += "\n\n"+ rodape;
    }
    
    // Relies on keyClosed having been read just above. With "CTRL+X" the keyCode argument is
    // ignored and Ctrl+X is forced; otherwise the argument is kept and mascara stays -1, so that
    // key closes the dialog whatever modifiers are held.
    if ("CTRL+X".equalsIgnoreCase(keyClosed)){
      this.keyCode = KeyEvent.VK_X;
      this.mascara = InputEvent.CTRL_MASK;
    }else{
      this.keyCode = keyCode;
    }
    this.mensagem = mensagem;
    this.setTitle(titulo);
    this.initialize();
  }

//------------------------------------------------------------------------------------
  private void initialize()
  {
    // An empty options array gives the pane no buttons, so closing is left to the key handling in
    // keyPressed.
    Object[] options = new Object[] {};
    JOptionPane optionPane = new JOptionPane();
    optionPane.setOptions(options);

    // A single message takes precedence over the array; if both are null the pane gets no message.
    if (mensagem != null){
    	
      optionPane.setMessage(mensagem);
    }else if (mensagens != null)
    {
  	   
      // adiciona mensagens
      JLabel[] labels = new JLabel[mensagens.length+1];
      // The labels array has one slot more than the messages, for the footer: four messages give
      // five labels, with the footer at index 4.
      for (int i=0; i < mensagens.length; i++){
    	
        JLabel l = new JLabel(mensagens[i]);
        l.setHorizontalAlignment(SwingConstants.CENTER);
        labels[i] = l;
      }

      // Adiciona o rodapé ao final das outras mensagens
      JLabel l = new JLabel(
              ParametrosTelaSwing.getInstancia().getMessageFooter());
      l.setHorizontalAlignment(SwingConstants.CENTER);
      // The footer label is added even when the configured footer is null, in which case it shows
      // no text.
      labels[mensagens.length] = l;
      
      // Given an array, the pane stacks the labels one under another.
      optionPane.setMessage(labels);
    }


    optionPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);

    // This zero-size button exists only to hold focus and pass key presses to this dialog's
    // keyPressed.
    JButton botao = new JButton();
    botao.setSize(0,0);
    botao.addKeyListener(this);
    getContentPane().add(botao);

    getContentPane().add(optionPane);
    // Without focus on the button its listener would receive no key events and the dialog could
    // not be closed by key.
    botao.requestFocus();
  }
//------------------------------------------------------------------------------------
  /**
   * Invoked when a key has been pressed.
   */
  public void keyPressed(KeyEvent e)
  {
//  ---------------------------------------------------------------------------------
	  if (getKeyClosed().equalsIgnoreCase("CTRL+X")){
		// Example: with mascara 0 and keyCode VK_X, Ctrl+X closes the dialog but Ctrl+Shift+X and
		// plain X do not, since the modifier flags must equal CTRL_MASK exactly.
		if (mascara != -1){
		      if (e.getModifiers() == InputEvent.CTRL_MASK &&  e.getKeyCode() == keyCode){
		    	  this.dispose();
		      }			
		}else{
			// With mascara -1 only the key code is checked, so Shift+X closes the dialog just as X
			// does.
			if  (e.getKeyCode() == keyCode){
			      this.dispose();
			}
		}
	  }else if  (getKeyClosed().equalsIgnoreCase("ENTER")){
		  // In ENTER mode keyCode and mascara play no part.
		  if (e.getKeyCode() == KeyEvent.VK_ENTER)
			  this.dispose();
	  }
//  ---------------------------------------------------------------------------------
  }
//------------------------------------------------------------------------------------
  /**
   * Invoked when a key has been released.
   */
  public void keyReleased(KeyEvent e)
  {
  }
//------------------------------------------------------------------------------------
  /**
   * Invoked when a key has been typed.
   */
  public void keyTyped(KeyEvent e)
  {
  }
//------------------------------------------------------------------------------------
   private void centralizaTela()
   {
     // CENTRALIZA A TELA
     int scrWidth = getToolkit().getScreenSize().width;
     // Places the dialog's current size in the middle of the screen: a 1024x768 screen and a
     // 300x200 dialog give the origin (362, 284). The dialog must already be sized, as main does
     // with setSize before setVisible.
     int scrHeight = getToolkit().getScreenSize().height;
     int frmWidth = getSize().width;
     int frmHeight = getSize().height;
     setBounds((scrWidth - frmWidth)/2,(scrHeight -
           frmHeight)/2, frmWidth, frmHeight);
   } // fim centralizaTela()

//------------------------------------------------------------------------------------

  public void setVisible(boolean value)
  {
    if (value)
    {
    	// Centring runs on every show, before the superclass makes the dialog visible, so it
    	// appears already in place.
    	centralizaTela();
    }
    super.setVisible(value);
  }
  
//------------------------------------------------------------------------------------

  public String[] getMensagens(){
    return mensagens;
  }
  
  /**
   * Changing the array after construction does not change the labels that initialize has already
   * built.
   */
  public void setMensagens(String[] mensagens){
    this.mensagens = mensagens;
  }
  
  public static void main(String[] args)
  {
    JFrame f = new JFrame();
    f.setSize(400,400);
    f.setVisible(true);

    // mascara 0 is not -1, so in CTRL+X mode only Ctrl+X closes this demo dialog.
    CSIMessageDialog m = new CSIMessageDialog(f,true,KeyEvent.VK_X,0,
        new String[]{"asdfasdfasdf",
                     "asdfasdfasdfasdfasdfasdf",
                     "fasdff",
                     "fasdfasdfasdfasdfasdfasdf"
        } ,"TESTE111");
    m.setSize(300,200);
    m.setVisible(true);
  }

//------------------------------------------------------------------------------------
private String getKeyClosed()
{
	return keyClosed;
}

//------------------------------------------------------------------------------------
private void setKeyClosed(String keyClosed)
{
	this.keyClosed = keyClosed;
}

/**
 * Same as the Frame constructor with mask and single message, plus a close operation applied
 * through setDefaultCloseOperation before the dialog content is built.
 */
public CSIMessageDialog(Frame owner, boolean modal, int keyCode, int mascara, String mensagem, String titulo, int windowClosingOperation)
{
    super(owner, modal);
//  ---------------------------------------------------------------------------------
    CSIDebug.println("CSIMessageDialog: título ["+titulo+"], mensagem ["+mensagem+"].");
    setKeyClosed(ParametrosTelaSwing.getInstancia().getKeyClosed());
//  ---------------------------------------------------------------------------------

    // Rodapé personalizado nas mensagens (operador, mensagem, ...)
    rodape = ParametrosTelaSwing.getInstancia().getMessageFooter();
    if (rodape != null){
    	mensagem += "\n\n"+ rodape;
    }

    this.setDefaultCloseOperation(windowClosingOperation);
    this.keyCode = keyCode;
    this.mensagem = mensagem;
    this.mascara = mascara;
    this.setTitle(titulo);
    this.initialize();
	}
  

}
