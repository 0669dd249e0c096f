/*
 * Drives a text display through a command protocol. Commands go either to a device file opened
 * with RandomAccessFile or, when the device name contains "LIBRARY:", to native start, read, write
 * and shutdown methods from a library loaded at runtime. Each command is ASCII text built in the
 * shared buffer ("MSG ", "POS", "CLS", "HAB", "ID: ") and written through the same two-way branch.
 * The constructor opens the channel, reads the size reply, sends the type and the start/end
 * strings, then clears the screen. Cursor and size are kept in inherited fields, and the inherited
 * reposiciona and limpaTexto keep them in step after writes and clears.
 */
package com.fensaro.devices.generic;

import com.fensaro.devices.DisplayFisico;
import com.fensaro.devices.ExcecaoPerifericos;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;

import javax.swing.JFrame;

public class DisplayFisicoCSI extends DisplayFisico {

  private String nomeDev;
  /**
   * Open device file, used only when acessoDriver is false; on the native path it stays null and
   * the native methods carry all traffic.
   */
  private RandomAccessFile display;
  /**
   * Shared scratch area: each command method copies its ASCII command here, puts a zero byte after
   * it and writes from it, and getNumLinhasColunas reads the size reply into it, so each operation
   * overwrites what the previous one left.
   */
  private byte[] buffer = new byte[100];
    // Buffer de comandos para o display
 
  // Indica se o acesso ao driver serï¿½ feito atraves de JNI ou nï¿½o
  private boolean acessoDriver = false;

  // Indica se a biblioteca JNI jah foi carregada
  private static boolean libCarregada = false;

  /**
   * Opens the channel, reads the display size, then sends the type and the start/end strings and
   * clears. A failure to open the file, load the library, start the driver or find the size ends
   * in ExcecaoPerifericos with code PER21.
   */
  public DisplayFisicoCSI(JFrame f,
                          String nomeDevice,
                          String tipoDevice,
                          String charInicio,
                          String charFim)
      throws ExcecaoPerifericos {
    nomeDev = nomeDevice;
    linhaAtual = 0;
    colunaAtual = 0;
  
    // Verifica se devera utilizar o driver ou nï¿½o...
    int indice = nomeDev.indexOf("LIBRARY:");
    // A device name containing "LIBRARY:" anywhere selects native access; any other name is
    // treated as a path and opened read/write.
    acessoDriver = (indice != -1);
    try {
    	if (!acessoDriver) {
	      display = new RandomAccessFile(nomeDev, "rw");
    	} else {
    		if (!libCarregada) {
    			// The flag is static and set before loading, so the library is loaded at most once
    			// per JVM however many displays are built, while start() still runs for each one.
    			libCarregada = true;
    			// substring(8) drops the 8 characters of "LIBRARY:", so the library name is what
    			// follows the prefix when the name starts with it; "LIBRARY:disp" loads "disp".
    			System.loadLibrary(nomeDev.substring(8));
    		}
    		start();
    	}
    } catch (IOException e) {
      throw new ExcecaoPerifericos(this, "PER21", e);
    } catch (SecurityException e) {
      throw new ExcecaoPerifericos(this, "PER21", e);
    }
    // A false result (read failure or no SIZE token) has no cause to wrap, hence the null.
    if (!getNumLinhasColunas()) {
      throw new ExcecaoPerifericos(this, "PER21", null);
    }

    setTipoDisplay(tipoDevice);
    setStringInicioFim(charInicio,charFim);

    limpa();
  }

  /**
   * Desabilita o dispositivo.
   */
  public void desabilita() throws ExcecaoPerifericos {
    setHabilitado(false);
  }


  /**
   * Obtem o numero de linhas e colunas do dispositivo.
   */
  private boolean getNumLinhasColunas() {
    // Reads up to 100 bytes of reply from the file; the native read is passed the same buffer with
    // a length of 10.
    try {
    	if (!acessoDriver) {
    		display.read(buffer, 0, 100);

    	} else {
    		read(buffer, (byte)10); // Ler numero de linhas / colunas
    	}
    } catch (IOException e) {
      return(false);
    }

    // The whole 100-byte buffer is decoded, so any bytes past the reply are part of the tokenized
    // string too.
    String conteudo = new String(buffer);

    StringTokenizer tk = new StringTokenizer(conteudo," ");

    // Procura o token SIZE, seguido do numero de colunas e de linhas
    do {
      if ( !tk.hasMoreTokens() )
        return(false);
      conteudo = tk.nextToken();
    } while (!conteudo.equals("SIZE"));

    // The two tokens after SIZE are columns, then rows: a reply "SIZE 20 2" gives numColunas 20
    // and numLinhas 2.
    conteudo = tk.nextToken();
    numColunas = Integer.parseInt(conteudo);
    conteudo = tk.nextToken();
    numLinhas = Integer.parseInt(conteudo);

    return(true);
  }

  /**
   * Habilita o dispositivo.
   */
  public void habilita() throws ExcecaoPerifericos {
    setHabilitado(true);
  }

  /**
   * Imprime texto a partir da posiï¿½ï¿½o atual.
   */
  public void imprime(String texto) throws ExcecaoPerifericos {
    if (getHabilitado()) {
      int tamMax = (numLinhas-linhaAtual-1)*numColunas + (numColunas-colunaAtual);

      if (texto.length() > tamMax) {
        texto = texto.substring(0,tamMax);
      }

      // Empty text sends nothing and leaves the cursor as it was.
      if (!texto.equals("")) {

        // The command is "MSG " followed by the text, encoded by getBytes() with the platform
        // default charset.
        byte aux[] = new StringBuffer("MSG ").append(texto).toString().getBytes();

        int cont, sz = aux.length;

        for (cont=0; cont<sz; cont++)
          buffer[cont] = aux[cont];

        // The zero after the command stays in the buffer; the file write sends only the sz command
        // bytes, while the native write gets the whole array plus the count.
        buffer[cont] = 0;

        try {
          		if (!acessoDriver) {
        			display.write(buffer,0,sz);
          		} else {
          	        write(buffer, (byte)sz);
          		}
        } catch (IOException e) {
          throw new ExcecaoPerifericos(this,"PER24",e);
        }

        reposiciona(texto);
      }
    }
  }

  /**
   * Imprime texto em uma linha e coluna especï¿½ficas.
   */
  public void imprimeEm(int linha, int coluna, String texto) throws ExcecaoPerifericos {
    if (getHabilitado()) {
      // Same room calculation as imprime, measured from the given position instead of the current
      // one.
      int tamMax = (numLinhas-linha-1)*numColunas + (numColunas-coluna);

      if (texto.length() > tamMax) {
        texto = texto.substring(0,tamMax);
      }

      linhaAtual = linha;
      colunaAtual = coluna;

      // The POS command goes out first so that the MSG which follows lands at the given cell; with
      // empty text the cursor still moves.
      posicionaCursor(linha,coluna);

      if (!texto.equals("")) {

        byte aux[] = new StringBuffer("MSG ").append(texto).toString().getBytes();

        int cont, sz = aux.length;

        for (cont=0; cont<sz; cont++)
          buffer[cont] = aux[cont];

        buffer[cont] = 0;

	    try {
			if (!acessoDriver) {
				display.write(buffer,0,sz);
			} else {
				write(buffer, (byte)sz);
			}
	    } catch (IOException e) {
	      throw new ExcecaoPerifericos(this,"PER24",e);
	    }

        reposiciona(texto);
      }
    }
  }

  /**
   * Libera os recursos do perifï¿½rico.
   */
  public void liberaRecursos() throws ExcecaoPerifericos {
    // The device is disabled before the channel is closed; a close or shutdown failure is reported
    // as PER03.
    desabilita();

    try {
    	if (!acessoDriver) {
    		display.close();
    	} else {
    		shutdown();
    	}
    } catch (IOException e) {
      throw new ExcecaoPerifericos(this,"PER03",e);
    }
  }

  /**
   * Apaga todos os caracteres do display.
   */
  public void limpa() throws ExcecaoPerifericos {
    if (getHabilitado()) {
      // Moves to 0,0 and clears the inherited text copy through limpaTexto before sending CLS; a
      // failure writing CLS maps to PER22.
      posicionaCursor(0,0);

      limpaTexto();

      byte aux[] = "CLS".getBytes();

      int cont, sz = aux.length;

      for (cont=0; cont<sz; cont++)
        buffer[cont] = aux[cont];

      buffer[cont] = 0;

      try {
    	  if (!acessoDriver) {
    		  display.write(buffer,0,sz);
    	  } else {
      		  write(buffer, (byte)sz);
    	  }
      } catch (IOException e) {
        throw new ExcecaoPerifericos(this,"PER22",e);
      }
    }
  }

  /**
   * Manual test taking device name, display type, start string and end string as arguments: it
   * enables the display and runs clears, positioned writes and writes that wrap across lines or
   * past the end, pausing 2 seconds between steps so each result can be watched.
   */
  public static void main(String args[]) {
    JFrame f = null;
    try {
      DisplayFisico d =
        new DisplayFisicoCSI(f,args[0],args[1],args[2],args[3]);

      d.habilita();

      System.out.println("Limpando display...");
      d.limpa();

      try {Thread.sleep(2000l);} catch (InterruptedException e) {}

      System.out.println("Escrevendo em 1,1...");
      d.imprimeEm(1,1,"Mensagem...");

      try {Thread.sleep(2000l);} catch (InterruptedException e) {}

      System.out.println("Escrevendo na posicao atual...");
      d.imprime     ("continuada");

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
      d.imprime      ("outra coisa");

      try {Thread.sleep(2000l);} catch (InterruptedException e) {}

      System.out.println("Limpando display...");
      d.limpa();

      try {Thread.sleep(2000l);} catch (InterruptedException e) {}

      System.out.println("Wrapping no final");
      d.imprimeEm(1,10,"123456789012345");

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
      d.posicionaCursor(0,18);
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

      // For an error raised in a static initializer, also prints the exception that caused it.
      if (t instanceof java.lang.ExceptionInInitializerError) {
        java.lang.ExceptionInInitializerError e =
          (java.lang.ExceptionInInitializerError)t;
        System.out.println(new StringBuffer("Excecao original: ")
          .append(e.getException()).toString());
      }
    }
  }

  /**
   * Posiciona o cursor do display em uma linha/coluna específicas.
   */
  public void posicionaCursor(int linha, int coluna) throws ExcecaoPerifericos {
    if (getHabilitado()) {

      linhaAtual = linha;
      colunaAtual = coluna;

      // Coordinates go out 1-based with the column first: posicionaCursor(1, 1) sends "POS 2 2"
      // and (0, 18) sends "POS 19 1".
      byte aux[] = new StringBuffer("POS ")
                       .append(coluna+1).append(" ").append(linha+1)
                       .toString()
                       .getBytes();

      int cont, sz = aux.length;

      for (cont=0; cont<sz; cont++)
        buffer[cont] = aux[cont];

      buffer[cont] = 0;

      try {
    	  if (!acessoDriver) {
        display.write(buffer,0,sz);
    	  } else {
    		  write(buffer, (byte)sz);
    	  }
      } catch (IOException e) {
        throw new ExcecaoPerifericos(this,"PER23",e);
      }
    }
  }
  
  /**
   * Native counterpart of the file read, implemented by the library loaded in the constructor and
   * used only on the "LIBRARY:" path, as are start, write and shutdown below.
   */
  protected native void read(byte[] buffer, byte tamanho) throws IOException;
  
  /**
   * Configura os caracteres de incï¿½cio e fim de impressï¿½o de texto.
   */
  private void setStringInicioFim(String inicio, String fim) throws ExcecaoPerifericos {

      // Sends "HAB " plus both strings without checking the enabled state; errors map to PER23, as
      // for cursor moves.
      byte aux[] = new StringBuffer("HAB ").append(inicio).append(" ").append(fim)
                                           .toString().getBytes();

      int cont, sz = aux.length;

      for (cont=0; cont<sz; cont++)
        buffer[cont] = aux[cont];

      buffer[cont] = 0;
      try {
    	  if (!acessoDriver) {
    		  display.write(buffer,0,sz);
    	  } else {
    		  write(buffer, (byte)sz);
    	  }
      } catch (IOException e) {
        throw new ExcecaoPerifericos(this,"PER23",e);
      }
  }

  /**
   * Sinaliza o tipo de driver de display fï¿½sico utilizado para otimizaï¿½ï¿½o
   * de cï¿½digo de acordo com os recursos e caracterï¿½sticas existentes.
   */
  private void setTipoDisplay(String tipo) throws ExcecaoPerifericos {

      // Sends "ID: " plus the type, also without checking the enabled state.
      byte aux[] = new StringBuffer("ID: ").append(tipo).toString().getBytes();

      int cont, sz = aux.length;

      for (cont=0; cont<sz; cont++)
        buffer[cont] = aux[cont];

      buffer[cont] = 0;
      try {
    	  if (!acessoDriver) {
    		  display.write(buffer,0,sz);
    	  } else {
    		  write(buffer, (byte)sz);
    	  }
      } catch (IOException e) {
        throw new ExcecaoPerifericos(this,"PER23",e);
      }
  }
  
  protected native void shutdown() throws IOException;
  
  /**
   * Called by each native-access constructor right after the library is loaded or found already
   * loaded.
   */
  protected native void start() throws IOException;
   
  protected native void write(byte[] buffer, byte tamanho) throws IOException;

}
