/*
 * Emulates a character display inside a Swing frame. The text lives in one byte array of
 * numLinhas*numColunas cells with a single linear cursor index, and each row is shown in its own
 * non-editable text field. Every change to the array is followed by atualizaDisplay, which copies
 * each row slice into its field. The constructor parses its string arguments and adds hidden
 * fields to the frame's content pane; habilita clears the text and shows the fields, desabilita
 * hides them.
 */
package com.fensaro.devices.generic;

import com.fensaro.devices.Display;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Periferico;
import com.fensaro.util.StringUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JFrame;

/**
 * Implementaï¿½ï¿½o de <code>Display</code> utilizando componente no frame
 */
public class DisplayFrame extends Periferico implements Display {
  /**
   * Row-major cells: (linha, coluna) is at linha*numColunas + coluna; the array holds zero bytes
   * until the first limpa fills it with spaces.
   */
  private byte[] linhaTexto;
  private int numLinhas = 0;
  private DisplayFrameTextField[] linhaDisplay;
  private int numColunas;

  /**
   * Linear cursor index into linhaTexto, kept between 0 and numLinhas*numColunas by imprime and
   * posicionaCursor.
   */
  private int posAtual = 0;

  /**
   * Atualiza o texto no display
   */
  private void atualizaDisplay() {
    // Rebuilds every row on each call: row i shows bytes i*numColunas up to the end of that row,
    // decoded with the platform default charset.
    for (int i=0; i < numLinhas; i++) {
      String textoDisplay = new String(linhaTexto,i*numColunas,numColunas);
      linhaDisplay[i].setText(textoDisplay);
    }
  }

  /**
   * Desabilita o dispositivo.
   */
  public void desabilita() throws ExcecaoPerifericos {
    for (int i=0; i < numLinhas; i++)
      linhaDisplay[i].setVisible(false);
  }
  
  /**
   * Obtï¿½m a coluna atual
   *
   * @return Coluna atual do display
   */
  public int getColunaAtual() {
    return posAtual % numColunas;
  }

  /**
   * Obtï¿½m a linha atual
   *
   * @return Linha atual do display
   */
  public int getLinhaAtual() {
    return posAtual / numColunas;
  }

  /**
   * Retorna o nï¿½mero de colunas do display.
   */
  public int getNumColunas() {
    return numColunas;
  }

  /**
   * Retorna o nï¿½mero de linhas do display.
   */
  public int getNumLinhas() {
    return numLinhas;
  }

  /**
   * Obtï¿½m o texto
   *
   * @return Todo o texto do display
   */
  public String getTexto() throws ExcecaoPerifericos {
    // All rows joined end to end with no separator between them.
    return new String(linhaTexto);
  }

  /**
   * Habilita o dispositivo.
   */
  public void habilita() throws ExcecaoPerifericos {
    // Clears before showing, so enabling starts from a blank screen with the cursor at 0,0.
    limpa();
    for (int i=0; i < numLinhas; i++)
      linhaDisplay[i].setVisible(true);
  }

  /**
   * Imprime string.
   */
  public void imprime(String texto) throws ExcecaoPerifericos {
    int tamStr = texto.length();
    int qtdeChrs = numColunas * numLinhas;

    // Rows are contiguous, so text wraps into the next row with no extra handling and is cut only
    // at the last cell. With 2 rows of 40 (80 cells) and the cursor at 78, a 25-character text
    // becomes 2 characters and the cursor ends at 80, where later writes copy nothing.
    if (posAtual > qtdeChrs)
      return;
    if (posAtual + tamStr > qtdeChrs) {    
      tamStr = qtdeChrs - posAtual;
      texto = texto.substring(0,tamStr);
    }    
    byte[] txtChrs = StringUtil.asciiToByteArray(texto);
    // Copies tamStr bytes from the converted text at the cursor, then moves the cursor past them.
    System.arraycopy(txtChrs,0,linhaTexto,posAtual,tamStr);
    posAtual += tamStr;
    atualizaDisplay();
  }

  /**
   * Imprime Backspace
   */
  public void imprimeBackSpace() throws ExcecaoPerifericos {
    // Moves back one cell and blanks it, crossing a row boundary if needed; at position 0 only the
    // refresh happens.
    if (posAtual > 0)
      linhaTexto[--posAtual] = (byte)' ';
    atualizaDisplay();
  }

  /**
   * Imprime string em determinada linha/coluna
   */
  public void imprimeEm(int linha, int coluna, String texto) throws
      ExcecaoPerifericos {
    // Coordinates out of range are ignored by posicionaCursor, so the text is then written at the
    // old cursor.
    posicionaCursor(linha,coluna);
    imprime(texto);
  }

  /**
   * Libera os recursos do perifï¿½rico.
   */
  public void liberaRecursos() throws ExcecaoPerifericos {
  }

  /**
   * Limpa o display
   */
  public void limpa() throws ExcecaoPerifericos {
    posAtual = 0;
    for (int i=0; i < numLinhas*numColunas; i++)
      linhaTexto[i] = (byte)' ';
    atualizaDisplay();
  }

  /**
   * Limpa o display e imprime um texto
   */
  public void limpaEImprime(String texto) throws ExcecaoPerifericos {
    limpa();
    imprime(texto);
  }

  /**
   * Limpa o display e imprime um texto em uma determinada posiï¿½ï¿½o
   */
  public void limpaEImprimeEm(int linha, int coluna, String texto) throws
      ExcecaoPerifericos {
    limpa();
    imprimeEm(linha,coluna,texto);
  }

  /**
   * Manual test: opens an 800x300 frame and builds a 2-row, 40-column display with font size 8 at
   * (10, 100), green text on blue, then runs clears, positioned writes, backspaces and writes that
   * wrap or overflow, pausing 2 seconds between steps.
   */
  public static void main(String args[]) {
    try {
      JFrame frame = new JFrame("Um frame...");
      frame.setSize(800,300);
      frame.setLocation(10,10);
      frame.show();

      DisplayFrame d =
        new DisplayFrame(frame,"2","40","8","10","100","0","255","0","0","0","255");

      d.habilita();

      System.out.println("Limpando display...");
      d.limpa();

      try {Thread.sleep(2000l);} catch (InterruptedException e) {}

      System.out.println("Escrevendo em 1,1...");
      d.imprimeEm(1,1,"Mensagem...");

      try {Thread.sleep(2000l);} catch (InterruptedException e) {}

      System.out.println("Escrevendo na posicao atual...");
      d.imprime("continuada");

      try {Thread.sleep(2000l);} catch (InterruptedException e) {}

      System.out.println("ImprimeBackspace...");
      d.imprimeBackSpace();

      try {Thread.sleep(2000l);} catch (InterruptedException e) {}

      System.out.println("ImprimeBackspace...");
      d.imprimeBackSpace();

      try {Thread.sleep(2000l);} catch (InterruptedException e) {}

      System.out.println("Posicao setada para 0,0...");
      d.posicionaCursor(0,0);

      try {Thread.sleep(2000l);} catch (InterruptedException e) {}

      System.out.println("Escrevendo na posicao atual...");
      d.imprime("Outra Mensagem...");

      try {Thread.sleep(2000l);} catch (InterruptedException e) {}

      System.out.println("Limpando display...");
      d.limpa();

      try {Thread.sleep(2000l);} catch (InterruptedException e) {}

      System.out.println("Wrapping da primeira para a segunda linha");
      d.imprime("1234567890123456789012345");

      try {Thread.sleep(2000l);} catch (InterruptedException e) {}

      System.out.println("Escrevendo outra coisa...");
      d.imprime("outra coisa");

      try {Thread.sleep(2000l);} catch (InterruptedException e) {}

      System.out.println("Limpando display...");
      d.limpa();

      try {Thread.sleep(2000l);} catch (InterruptedException e) {}

      System.out.println("Wrapping no final");
      d.imprimeEm(1, 10, "123456789012345");

      try {Thread.sleep(2000l);} catch (InterruptedException e) {}

      System.out.println("Escrevendo outra coisa...");
      d.imprimeEm(0,0,"outra coisa");

      try {Thread.sleep(2000l);} catch (InterruptedException e) {}

      System.out.println("Limpando display...");
      d.limpa();

      try {Thread.sleep(2000l);} catch (InterruptedException e) {}

      System.out.println("Wrapping na linha e no final");
      d.imprimeEm(0,0,"1234567890123456789012345678901234567890pulou");

      try {Thread.sleep(2000l);} catch (InterruptedException e) {}

      System.out.println("Escrevendo outra coisa...");
      d.imprimeEm(0,0,"outra coisa");

      try {Thread.sleep(2000l);} catch (InterruptedException e) {}

      System.out.println("Limpando display...");
      d.limpa();

      try {Thread.sleep(2000l);} catch (InterruptedException e) {}

      System.out.println("Mais um teste");
      d.posicionaCursor(0, 18);
      d.imprime("1234567890123456789012345");

      try {Thread.sleep(2000l);} catch (InterruptedException e) {}

      System.out.println("Escrevendo outra coisa...");
      d.imprime("outra coisa");

      try {Thread.sleep(2000l);} catch (InterruptedException e) {}

      System.out.println("Limpando display...");
      d.limpa();

      try {Thread.sleep(2000l);} catch (InterruptedException e) {}

      d.liberaRecursos();
      System.exit(0);

    } catch (ExcecaoPerifericos e) {
      System.out.println(new StringBuffer("Erro: ").append(e).toString());
      e.printStackTrace();
    } catch (Throwable t) {
      System.out.println(new StringBuffer("Erro grande: ").append(t).toString());
      t.printStackTrace();

      if (t instanceof java.lang.ExceptionInInitializerError) {
        java.lang.ExceptionInInitializerError e =
          (java.lang.ExceptionInInitializerError)t;
        System.out.println(new StringBuffer("Excecao original: ")
          .append(e.getException()).toString());
      }
    }
  }

  /**
   * Posiciona o cursor do display em uma linha/coluna especï¿½ficas.
   */
  public void posicionaCursor(int linha, int coluna) throws ExcecaoPerifericos {
    // Only in-range positions are taken and anything else leaves the cursor as it was; (1, 1) on
    // 40 columns gives 41.
    if (linha>=0 && linha<numLinhas && coluna>=0 && coluna<numColunas)
      posAtual = (linha * numColunas) + coluna;
  }

  /**
   * Arguments arrive as strings: rows, columns, font size, x and y of the first row, then the RGB
   * of the text and of the background; any non-numeric value ends in PER21.
   */
  public DisplayFrame(JFrame frame,
                      String numLinhas, String numColunas,
                      String tamFonte, String posX, String posY,
                      String corFonteR,String corFonteG,String corFonteB,
                      String corFundoR,String corFundoG,String corFundoB)
      throws ExcecaoPerifericos {
    Color corFonte, corFundo;
    int posInicX, posInicY, tFonte;

    try {
      this.numLinhas = Integer.parseInt(numLinhas);
      this.numColunas = Integer.parseInt(numColunas);
      corFonte = new Color(Integer.parseInt(corFonteR),Integer.parseInt(
          corFonteG),
                           Integer.parseInt(corFonteB));
      corFundo = new Color(Integer.parseInt(corFundoR),Integer.parseInt(
          corFundoG),
                           Integer.parseInt(corFundoB));
      posInicX = Integer.parseInt(posX);
      posInicY = Integer.parseInt(posY);
      tFonte = Integer.parseInt(tamFonte);
    } catch (NumberFormatException e) {
      throw new ExcecaoPerifericos(this,"PER21");
    }

    Font fonte = new Font("Courier",Font.BOLD,tFonte);

    linhaTexto = new byte[this.numLinhas*this.numColunas];
    linhaDisplay = new DisplayFrameTextField[this.numLinhas];

    Container c = frame.getContentPane();
    for (int i=0; i < this.numLinhas; i++) {
      linhaDisplay[i] = new DisplayFrameTextField("",this.numColunas);
      // Fields start hidden and stay so until habilita.
      linhaDisplay[i].setVisible(false);
      linhaDisplay[i].setFont(fonte);
      FontMetrics fm = linhaDisplay[i].getFontMetrics(fonte);
      // Field width is one space width more than the column count, less half a space for fonts
      // above size 20; rows are stacked one font height apart starting at posY.
      int comp = (this.numColunas+1)*(fm.charWidth((byte)' '));
      if (tFonte > 20)
        comp -= fm.charWidth((byte)' ')/2;
      linhaDisplay[i].setBounds(posInicX,posInicY + (fm.getHeight() * i),comp,
                                fm.getHeight());
      linhaDisplay[i].setForeground(corFonte);
      linhaDisplay[i].setEditable(false);
      linhaDisplay[i].setBackground(corFundo);
      c.add(linhaDisplay[i]);
    }
  }
  
  
  public long getTipoPeriferico() {
    return 1024L;
  }  
  
}
