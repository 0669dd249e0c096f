/*
 * Shows the same keyboard-closed message dialog as CSIMessageDialog, but draws message-array
 * labels in bold Arial and can highlight one line. Each constructor first runs the superclass
 * constructor, whose private initialize has already added its own option pane and hidden button.
 * It then calls this class's private initialize, which adds a second pane and button to the
 * content pane. Key handling, centring and the closing-key setting are inherited.
 */
package com.fensaro.services.gui.basicComponents;

import com.fensaro.components.Componente;
import com.fensaro.info.constantes.ParametrosTelaSwing;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

/**
 * Variante do CSIMessageDialog que muda o tamanho e a cor da mensagem.
 */
public class CSIMessageDialog2 extends CSIMessageDialog
{
	private static final long serialVersionUID = 8952606417210901470L;
/** Fonte usada nas mensagens. */
	private static final String FONTE = "Arial";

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
  public CSIMessageDialog2(Frame owner, boolean modal, int keyCode, int mascara, String[] mensagens,
      String titulo)
  {
    super(owner, modal, keyCode, mascara, mensagens, titulo);
//  ---------------------------------------------------------------------------------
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
  public CSIMessageDialog2(Componente componente, boolean modal, int keyCode,String mensagem,
      String titulo,String[] teclasFinalizadoras)
  {
    // This path uses the single-message branch of initialize, so the fonts and highlight below are
    // not applied.
    super(componente, modal, keyCode, mensagem, titulo, teclasFinalizadoras);
//  ---------------------------------------------------------------------------------
    this.initialize();
  }


//------------------------------------------------------------------------------------
  private void initialize()
  {
    // Follows the superclass layout: a pane with no buttons, the message or labels, then a
    // zero-size button that holds focus for key presses.
    Object[] options = new Object[] {};
    JOptionPane optionPane = new JOptionPane();
    optionPane.setOptions(options);

    // A single message already carries the footer appended by the superclass constructor and is
    // shown as plain text.
    if (mensagem != null)
    {
      optionPane.setMessage(mensagem);
    }
    else if (mensagens != null)
    {
      // adiciona mensagens
      JLabel[] labels = new JLabel[mensagens.length+1];
      for (int i=0; i < mensagens.length; i++)
      {
        JLabel label = new JLabel(mensagens[i]);
		// destaca a terceira linha quando houver quatro mensagens
		if ((i == 2 && mensagens.length == 4)) {
			// The highlight applies only to index 2 of exactly four messages, which turns the
			// third line red and bold 16; the three-line demo below gets no highlight.
			label.setForeground(Color.RED); // VERMELHO
			// Makes the label paint its background; the background colour itself is not changed
			// here.
			label.setOpaque(true);
			label.setFont(new java.awt.Font(FONTE, java.awt.Font.BOLD, 16));
		} else {
			// Every label other than the highlighted one is bold 12.
			label.setFont(new java.awt.Font(FONTE, java.awt.Font.BOLD, 12));
		}

        label.setHorizontalAlignment(SwingConstants.CENTER);
        labels[i] = label;
      }

      // adiciona o rodape no campo final
      JLabel l = new JLabel(ParametrosTelaSwing.getInstancia().getMessageFooter());
      // The footer uses the same bold 12 font as the ordinary lines.
      l.setFont(new java.awt.Font(FONTE, java.awt.Font.BOLD, 12));
      l.setHorizontalAlignment(SwingConstants.CENTER);
      labels[mensagens.length] = l; // adiciona ao final
      optionPane.setMessage(labels);
    }
    optionPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
    JButton botao = new JButton();
    botao.setSize(0,0);
    botao.addKeyListener(this);
    getContentPane().add(botao);
    getContentPane().add(optionPane);
    botao.requestFocus();
  }
//------------------------------------------------------------------------------------

  public static void main(String[] args)
  {
    JFrame f = new JFrame();
    f.setSize(400,400);
    f.setVisible(true);

    // Three messages, so every line uses the plain bold 12 style.
    CSIMessageDialog2 m = new CSIMessageDialog2(f,true,KeyEvent.VK_X,0,
        new String[]{"Transação do Convênio Exemplo confirmada com SUCESSO!",
                     "Liberar o Cliente.",
		             "RETER RECEITA OU COPIA"
        } ,"TESTE");
    m.setSize(300,200);
    m.setVisible(true);
  }

//------------------------------------------------------------------------------------
}
