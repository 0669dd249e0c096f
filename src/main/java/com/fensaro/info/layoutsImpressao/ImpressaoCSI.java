package com.fensaro.info.layoutsImpressao;

import com.odi.IPersistent;

import java.awt.Color;
import java.awt.Font;
import java.awt.PrintJob;
import java.io.Serializable;

/**
 * Prints lines of text by laying them out as labels in a hidden window and sending that window to
 * an AWT print job; all geometry is kept in persistent fields.
 */
public class ImpressaoCSI implements Serializable, IPersistent
{

  private int				x;
  private int				y;
  private int				altura;
  private int				largura;
  private Fonte fonteAtual;
  
  /**
   * Offset de impressão da margem esquerda.
   */
  private int				margemEsquerda;

  
  /**
   * Offset de impressão da margem superior.
   */
  private int				margemSuperior;

  /**
   * Largura aproximada de cada caracter.
   */
  private int				larguraLabel;

  /**
   * Altura das linhas de impressão.
   */
  private int				alturaLabel;
  
  /**
   * Altura de cada JLabel impresso.
   */
  private int				espacamento;
  
  /**
   * Defaults: 640x480 window at 0,0, left margin 7, top margin 32, 7 pixels per character and 16
   * pixels per line.
   */
  public ImpressaoCSI()
  {
	this.x = 0;
	this.y = 0;
	this.altura = 480;
	this.largura = 640;
	this.fonteAtual = new Fonte((Font) null);
	this.margemEsquerda = 7;
	this.margemSuperior = 32;
	this.larguraLabel = 7;
	this.alturaLabel = 16;
	this.espacamento = 16;
  }
  
  /**
   * Retorna a altura da janela de impressão.
   */
  public int getAltura()
  {
	if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
			
	return(altura);
  }

  /**
   * Retorna a altura a ser usada em todas as linhas da impressão.
   */
  public int getAlturaLabel()
  {
	if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
			
	return(alturaLabel);
  }

  /**
   * Retorna a altura usada em cada JLabel impresso.
   */
  private int getEspacamento()
  {
	if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
			
	return(espacamento);
  }
  
  /**
   * Retorna a fonte utilizada para imprimir os textos.
   */
  public Font getFonte()
  {
	if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
			
	// Delegates to Fonte, so a new Font is returned each call and never null.
	return(fonteAtual.getFont());
  }

  /**
   * Retorna a largura da janela de impressão.
   */
  public int getLargura()
  {
	if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
			
	return(largura);
  }

  /**
   * Retorna a largura aproximada de cada caracter dos textos. Usada para definir o comprimento do JLabel.
   */
  public int getLarguraLabel()
  {
	if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
			
	return(larguraLabel);
  }
  
  /**
   * Retorna o tamanho da margem esquerda de impressão. Usada como X para o JLabel.
   */
  public int getMargemEsquerda()
  {
	if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
			
	return(margemEsquerda);
  }

  /**
   * Retorna o tamanho da margem superior de impressão. Usada como Y para o JLabel.
   */
  public int getMargemSuperior()
  {
	if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
			
	return(margemSuperior);
  }
  
  /**
   * Retorna a posição X da janela de impressão.
   */
  public int getX()
  {
	if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
			
	return(x);
  }

  /**
   * Retorna a posição Y da janela de impressão.
   */
  public int getY()
  {
	if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
			
	return(y);
  }
  
  
  /**
   * Imprime as linhas informadas. Não quebra linha.
   */
  public void imprimeLinhas(String[] linhas)
  {
	// These hold the last array fetched so the store is asked to load it only once per array, not
	// per line.
	String[]		copia          = null;
	String[]		copia00        = null;
	javax.swing.JFrame		maximizeWin = new javax.swing.JFrame();
	maximizeWin.setBounds(this.getX(),this.getY(),this.getLargura(),this.getAltura());
	maximizeWin.getContentPane().setLayout(null);
	maximizeWin.setBackground(Color.white);
	maximizeWin.getRootPane().setBackground(Color.white);
	
	// A null array throws NullPointerException here, and a null element throws when its label
	// width is computed.
	for(int i = 0; i<linhas.length; i++)
	{
	 if(linhas != copia) { com.odi.ObjectStore.fetch(linhas); copia = linhas; }
	 javax.swing.JLabel labelTMP = new javax.swing.JLabel(linhas[i]);
	 if(linhas != copia00) { com.odi.ObjectStore.fetch(linhas); copia00 = linhas; }
	 // Line i is placed at y = margemSuperior + i * alturaLabel; with defaults, line 2 sits at 32
	 // + 2*16 = 64. Width is characters times larguraLabel, so 60 characters give 420 pixels.
	 labelTMP.setBounds(this.getMargemEsquerda(),
						(this.getAlturaLabel() * i) + this.getMargemSuperior(),
						linhas[i].length() * this.getLarguraLabel(),
						this.getEspacamento());
	 labelTMP.setForeground(Color.black);
	 labelTMP.setBackground(Color.white);
	 // getFonte never returns null, so the font is always applied.
	 if(this.getFonte() != null)
	   labelTMP.setFont(this.getFonte());
	 maximizeWin.getContentPane().add(labelTMP);
	}
	
	// The window must be realized with show before printing so its components have peers and can
	// paint; it is then hidden.
	maximizeWin.show();
	maximizeWin.setVisible(false);
	
	// getPrintJob opens the print dialog and returns null if the user cancels, in which case
	// nothing is printed.
	PrintJob pJob = maximizeWin.getToolkit().getPrintJob(maximizeWin,"Teste JB",new java.util.Properties());
	if(pJob != null)
	{	
      maximizeWin.print(pJob.getGraphics());
      // Calling finalize directly ends the job and sends the page.
      pJob.finalize();
	  System.out.println("Imprimiu");
	}
  }
  
  /**
   * Método para testar os recursos de impressão.
   */
  public static void main(String[] args)
  {
	// Manual test that prints 65 lines, including one far wider than the default window, to check
	// clipping and line spacing.
	ImpressaoCSI testeImpressora = new ImpressaoCSI();
	String[] teste = null;
	
	
	testeImpressora.setFonte(new Font("Dialog",Font.PLAIN,9));
	
	// Each element write is preceded by a dirty call on the array.
	teste = new String[65];
	com.odi.ObjectStore.dirty(teste);
	teste[0] = "Teste";
	com.odi.ObjectStore.dirty(teste);
	teste[1] = "Testando impressora";
	com.odi.ObjectStore.dirty(teste);
	teste[2] = "super teste";
	com.odi.ObjectStore.dirty(teste);
	teste[3] = "123456789012345678901234567890123456789012345678901234567890";
	com.odi.ObjectStore.dirty(teste);
	teste[4] = "123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890";
	com.odi.ObjectStore.dirty(teste);
	teste[5] = "1";
	com.odi.ObjectStore.dirty(teste);
	teste[6] = "2";
	com.odi.ObjectStore.dirty(teste);
	teste[7] = "3";
	com.odi.ObjectStore.dirty(teste);
	teste[8] = "4";
	com.odi.ObjectStore.dirty(teste);
	teste[9] = "5";
	com.odi.ObjectStore.dirty(teste);
	teste[10] = "6";
	com.odi.ObjectStore.dirty(teste);
	teste[11] = "7";
	com.odi.ObjectStore.dirty(teste);
	teste[12] = "8";
	com.odi.ObjectStore.dirty(teste);
	teste[13] = "9";
	com.odi.ObjectStore.dirty(teste);
	teste[14] = "10";
	com.odi.ObjectStore.dirty(teste);
	teste[15] = "11";
	com.odi.ObjectStore.dirty(teste);
	teste[16] = "12";
	com.odi.ObjectStore.dirty(teste);
	teste[17] = "13";
	com.odi.ObjectStore.dirty(teste);
	teste[18] = "14";
	com.odi.ObjectStore.dirty(teste);
	teste[19] = "15";
	com.odi.ObjectStore.dirty(teste);
	teste[20] = "16";
	com.odi.ObjectStore.dirty(teste);
	teste[21] = "17";
	com.odi.ObjectStore.dirty(teste);
	teste[22] = "18";
	com.odi.ObjectStore.dirty(teste);
	teste[23] = "19";
	com.odi.ObjectStore.dirty(teste);
	teste[24] = "20";
	com.odi.ObjectStore.dirty(teste);
	teste[25] = "21";
	com.odi.ObjectStore.dirty(teste);
	teste[26] = "22";
	com.odi.ObjectStore.dirty(teste);
	teste[27] = "23";
	com.odi.ObjectStore.dirty(teste);
	teste[28] = "24";
	com.odi.ObjectStore.dirty(teste);
	teste[29] = "25";
	com.odi.ObjectStore.dirty(teste);
	teste[30] = "26";
	com.odi.ObjectStore.dirty(teste);
	teste[31] = "27";
	com.odi.ObjectStore.dirty(teste);
	teste[32] = "28";
	com.odi.ObjectStore.dirty(teste);
	teste[33] = "29";
	com.odi.ObjectStore.dirty(teste);
	teste[34] = "30";
	com.odi.ObjectStore.dirty(teste);
	teste[35] = "31";
	com.odi.ObjectStore.dirty(teste);
	teste[36] = "32";
	com.odi.ObjectStore.dirty(teste);
	teste[37] = "33";
	com.odi.ObjectStore.dirty(teste);
	teste[38] = "34";
	com.odi.ObjectStore.dirty(teste);
	teste[39] = "35";
	com.odi.ObjectStore.dirty(teste);
	teste[40] = "36";
	com.odi.ObjectStore.dirty(teste);
	teste[41] = "37";
	com.odi.ObjectStore.dirty(teste);
	teste[42] = "38";
	com.odi.ObjectStore.dirty(teste);
	teste[43] = "39";
	com.odi.ObjectStore.dirty(teste);
	teste[44] = "40";
	com.odi.ObjectStore.dirty(teste);
	teste[45] = "41";
	com.odi.ObjectStore.dirty(teste);
	teste[46] = "42";
	com.odi.ObjectStore.dirty(teste);
	teste[47] = "43";
	com.odi.ObjectStore.dirty(teste);
	teste[48] = "44";
	com.odi.ObjectStore.dirty(teste);
	teste[49] = "45";
	com.odi.ObjectStore.dirty(teste);
	teste[50] = "46";
	com.odi.ObjectStore.dirty(teste);
	teste[51] = "47";
	com.odi.ObjectStore.dirty(teste);
	teste[52] = "48";
	com.odi.ObjectStore.dirty(teste);
	teste[53] = "49";
	com.odi.ObjectStore.dirty(teste);
	teste[54] = "50";
	com.odi.ObjectStore.dirty(teste);
	teste[55] = "51";
	com.odi.ObjectStore.dirty(teste);
	teste[56] = "52";
	com.odi.ObjectStore.dirty(teste);
	teste[57] = "53";
	com.odi.ObjectStore.dirty(teste);
	teste[58] = "54";
	com.odi.ObjectStore.dirty(teste);
	teste[59] = "55";
	com.odi.ObjectStore.dirty(teste);
	teste[60] = "56";
	com.odi.ObjectStore.dirty(teste);
	teste[61] = "57";
	com.odi.ObjectStore.dirty(teste);
	teste[62] = "58";
	com.odi.ObjectStore.dirty(teste);
	teste[63] = "59";
	com.odi.ObjectStore.dirty(teste);
	teste[64] = "60";

	testeImpressora.imprimeLinhas(teste);
  }
  
  /**
   * Seta a altura da janela de impressão.
   */
  public void setAltura(int novaAltura)
  {
	// Unlike the getters, the setters do not fetch first; only the dirty flag is set when state
	// bit 2 is on.
	if ((this.ODIObjectState & 2) != 0)
	  com.odi.ObjectStore.dirty(this);
	  
	altura = novaAltura;
  }

  /**
   * Seta a altura a ser usada em todas as linhas da impressão (útil por exemplo para aumentar o espaçamento
   * entre as linhas a serem impressas).
   */
  public void setAlturaLabel(int altura)
  {
	if ((this.ODIObjectState & 2) != 0)
	  com.odi.ObjectStore.dirty(this);
	alturaLabel = altura;
  }

  /**
   * Seta a altura usada em cada JLabel impresso.
   */
  private void setEspacamento(int esp)
  {
	if ((this.ODIObjectState & 2) != 0)
	  com.odi.ObjectStore.dirty(this);
	espacamento = esp;
  }
  
  /**
   * Seta a fonte utilizada para imprimir os textos.
   */
  public void setFonte(Font fonte)
  {
	// Changes the contained Fonte in place, so this object is not marked dirty; the Fonte marks
	// itself. Invalid values are silently ignored there.
	if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);

	fonteAtual.setFont(fonte);
  }

  /**
   * Seta a largura da janela de impressão.
   */
  public void setLargura(int novaLargura)
  {
	if ((this.ODIObjectState & 2) != 0)
	  com.odi.ObjectStore.dirty(this);
	largura = novaLargura;
  }

  /**
   * Seta a largura aproximada de cada caracter dos textos. Usada para definir o comprimento do JLabel.
   */
  public void setLarguraLabel(int largura)
  {
	if ((this.ODIObjectState & 2) != 0)
	  com.odi.ObjectStore.dirty(this);
	larguraLabel = largura;
  }
  
  /**
   * Seta o tamanho da margem esquerda de impressão. Usada como X para o JLabel.
   */
  public void setMargemEsquerda(int margem)
  {
	if ((this.ODIObjectState & 2) != 0)
	  com.odi.ObjectStore.dirty(this);
	margemEsquerda = margem;
  }

  /**
   * Seta o tamanho da margem superior de impressão. Usada como Y para o JLabel.
   */
  public void setMargemSuperior(int margem)
  {
	if ((this.ODIObjectState & 2) != 0)
	  com.odi.ObjectStore.dirty(this);
	margemSuperior = margem;
  }

  /**
   * Seta a posição X da janela de impressão.
   */
  public void setX(int posX)
  {
	if ((this.ODIObjectState & 2) != 0)
	  com.odi.ObjectStore.dirty(this);
	x = posX;
  }
  
  /**
   * Seta a posição Y da janela de impressão.
   */
  public void setY(int posY)
  {
	if ((this.ODIObjectState & 2) != 0)
	  com.odi.ObjectStore.dirty(this);
	y = posY;
  }
  
  /* OBJECTSTORE (com.odi) SPECIFIC ************************************************************/
  private transient com.odi.imp.ObjectReference ODIref;

  public transient byte ODIObjectState;

  public com.odi.imp.ObjectReference ODIgetRef()
  {
  return this.ODIref;
  }

  public void ODIsetRef(com.odi.imp.ObjectReference objRef)
  {
  this.ODIref = objRef;
  }

  public byte ODIgetState()
  {
  return this.ODIObjectState;
  }

  public void ODIsetState(byte state)
  {
  this.ODIObjectState = state;
  }

  protected synchronized Object clone() throws CloneNotSupportedException
  {

	if (this.ODIObjectState < 0)
	  com.odi.ObjectStore.fetch(this);
	  // The clone shares the same Fonte instance, since super.clone copies the reference.
	  ImpressaoCSI newClone = (ImpressaoCSI)super.clone();
	  newClone.ODITheHashCode = newClone.ODIComputeHashCode();

	newClone.ODIref = null;
	newClone.ODIObjectState = 0;

	return(newClone);
  }

  private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

  public int hashCode()
  {
	if (this.ODIObjectState < 0)
	  com.odi.ObjectStore.fetch(this);
	  return this.ODITheHashCode;
  }

  private int ODIComputeHashCode()
  {
	return(com.odi.util.HashPersistent.getNextHashCode());
  }

	public void initializeContents(com.odi.GenericObject go)
	{
	  com.odi.ClassInfo ci = myOdiClassInfoInstance;

	  // Indices 1 to 11 must match the field order in ImpressaoCSIClassInfo; index 6 is the Fonte
	  // reference.
	  this.ODITheHashCode = go.getIntField(1,ci);
	  this.x = go.getIntField(2,ci);
	  this.y = go.getIntField(3,ci);
	  this.altura = go.getIntField(4,ci);
	  this.largura = go.getIntField(5,ci);
	  this.fonteAtual = (Fonte)go.getClassField(6,ci);
	  this.margemEsquerda = go.getIntField(7,ci);
	  this.margemSuperior = go.getIntField(8,ci);
	  this.larguraLabel = go.getIntField(9,ci);
	  this.alturaLabel = go.getIntField(10,ci);
	  this.espacamento = go.getIntField(11,ci);

	}

	public void flushContents(com.odi.GenericObject go)
	{
	  com.odi.ClassInfo ci = myOdiClassInfoInstance;

	  go.setIntField(1,this.ODITheHashCode,ci);
	  go.setIntField(2,this.x,ci);
	  go.setIntField(3,this.y,ci);
	  go.setIntField(4,this.altura,ci);
	  go.setIntField(5,this.largura,ci);
	  go.setClassField(6,this.fonteAtual,ci);
	  go.setIntField(7,this.margemEsquerda,ci);
	  go.setIntField(8,this.margemSuperior,ci);
	  go.setIntField(9,this.larguraLabel,ci);
	  go.setIntField(10,this.alturaLabel,ci);
	  go.setIntField(11,this.espacamento,ci);

	}

	public void clearContents()
	{

	  this.ODITheHashCode = 0;
	  this.x = 0;
	  this.y = 0;
	  this.altura = 0;
	  this.largura = 0;
	  this.fonteAtual = null;
	  this.margemEsquerda = 0;
	  this.margemSuperior = 0;
	  this.larguraLabel = 0;
	  this.alturaLabel = 0;
	  this.espacamento = 0;

	}

	/**
	 * Used only by ImpressaoCSIClassInfo.create; fields stay zero until initializeContents loads
	 * them.
	 */
	public ImpressaoCSI(com.odi.ClassInfo info)
	{
	}

	static com.odi.ClassInfo myOdiClassInfoInstance;

	static
	{
	  myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.layoutsImpressao.ImpressaoCSI");


	}
}
