package com.fensaro.services.comm.sockets;

import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

/**
 * Servidor socket (TCP ou UDP). O servidor roda em uma thread propria e
 * repassa as mensagens recebidas a um objeto que implementa a interface
 * InterpretadorMensagens, devolvendo a resposta ao cliente.
 * FORMA DE UTILIZACAO : <br>
 * <b>servidorSocket</b> = new CSIServerSocket(porta, interpretador, timeout); <br>
 * <b>servidorSocket</b>.inicializaServidor(); // Ja inicia lendo os sockets<br>
 */
public class CSIServerSocket implements ListenerSocket, Runnable {

  //Porta que sera utilizada
  private int porta;
  //Contador das conexoes que ja foram atendidas
  private int con = 0;
  //Objeto que contem a implementacao da interface InterpretadorMensagens
  private InterpretadorMensagens im;
  //Timeout configurado para o servidor
  private int timeout;
  //Constante referente a porta padrao
  private static final int PORTA_PADRAO = 8189;
  //Constante referente a caso nao tenha timeout
  private static final int SEM_TIMEOUT = 0;
  //Thread respectivo que estah executando o servidor socket
  private Thread t;
  //Indicador de UDP, caso seja .T. entao utiliza protocolo UDP
  private boolean indUDP = false;
  //Indicador de servidor inicializado, caso seja .T. entao servidor no ar
  private boolean indInicializado = false;
  //Objeto referente ao datagrama (UDP)
  private DatagramSocket d = null;
  //Objeto referente a entrada de dados utilizando UDP
  private DatagramPacket dataReceive = null;
  //Objeto referente a saida de dados utilizando UDP
  private DatagramPacket dataSend = null;
  //Referencia ao socket servidor (TCP)
  private ServerSocket s = null;
  /**
   * Threads started per UDP message or TCP connection when thread handling is on; they are added
   * here and never removed.
   */
  private Vector UDPThreads = new Vector();
  private Vector TCPThreads = new Vector();
  //Caso .F. ou nao preenchido executa em modo single tasking (original)
  //Caso .T. cria uma thread para cada mensagem UDP ou conexao TCP.
  private boolean tratamentoThread = false;
  //Caso .T. entao a thread deve encerrar a atividade no ar (encerrar o
  //servidor)
  private boolean terminouServico = false;

  /**
   * Cria o servidor socket associado a um interpretador de mensagens.
   * @param porta porta a ser utilizada
   * @param im interprete de mensagens (camada)
   * @param timeout timeout configurado para o servidor
   */
  public CSIServerSocket(int porta, InterpretadorMensagens im, int timeout) {
    this.setPorta(porta);
    this.setIm(im);
    this.setTimeout(timeout);
  }

  public CSIServerSocket(int porta, InterpretadorMensagens im, int timeout, boolean pTratamentoThread) {
    this.setPorta(porta);
    this.setIm(im);
    this.setTimeout(timeout);
    this.tratamentoThread = pTratamentoThread;
  }

  /**
   * Registra um erro ocorrido em uma conexao
   * @param con numero da conexao
   * @param e Excecao gerada
   */
  public void enviaMsgErro(int con, Exception e) {
    // The connection number is only logged; timeouts get an extra log line.
    CSIDebug.println("CTRL MSG: " + "erro " + e +
                     " na conexao " + con);
    if (e instanceof InterruptedIOException) {
      CSIDebug.println(con + " morreu por timeout");
    }

  }

  /**
   * Forca um encerramento do servidor
   */
  public void finalizaServidor() {
    // Setting terminouServico stops the accept/receive loops at their next check, and closing the
    // sockets unblocks a pending accept or receive.
    if (this.indInicializado) {
      this.terminouServico = true;
      this.indInicializado = false;
      if (d != null) {
        d.close();
      }
      if (s != null) {
        try {
          s.close();
        }
        catch (Exception e) {
          //Sem acoes
        }
      }
    }
  }

  /**
   * Retorna o numero da conexao (apos incrementado)
   * @return con Numero da conexao do socket
   */
  public int getCon() {
    return con;
  }

  /**
   * Retorna o numero da conexao corrente, para efeitos de compatibilidade com
   * a interface ListenerSocket.
   * @return int
   */
  public int getCurrentCon() {
    return this.getCon();
  }

  /**
   * Retorna o interpretador de mensagens, que pode ser uma camada
   * @return InterpretadorMensagens
   */
  public InterpretadorMensagens getIm() {
    return im;
  }

  /**
   * Retorna a porta em que o servidor escuta
   */
  public int getPorta() {
    return porta;
  }

  /**
   * Retorna o timeout configurado para o servidor
   * @return timeout
   */
  public int getTimeout() {
    return timeout;
  }

  /**
   * Inicializa o servidor socket (TCP). Entao ele comeca a aguardar as conexoes.
   */
  public void inicializaServidor() {
    // A second call while running is ignored; the flag is set after start, so concurrent calls are
    // not excluded here.
    if (!this.indInicializado) {
      t = new Thread(this);
      indUDP = false;
      t.start();
      this.indInicializado = true;
    }
  }

  /**
   * Inicializa o servidor socket (para tratar do protocolo TCP).<br>
   * Entao ele comeca a aguardar as conexoes. Sem tratamento por threads, a
   * cada termino de uma sessao da requisicao ele dispara o notificaEOC() desta
   * classe.
   */
  private void inicializaServidorInterno() {
    CSIDebug.println("Inicializando o servidor socket...");
    int qtdCon = 0;
    try {
      // The listening socket is stored in a field so finalizaServidor can close it and break out
      // of accept.
      s = new ServerSocket(this.getPorta());
      while (!this.terminouServico) {
        // Both the accept and the per-connection read timeouts are set to 0 (wait forever); the
        // configured timeout is not applied.
        s.setSoTimeout(0);
        Socket incoming = s.accept();
        // Connections are numbered 1, 2, 3... in accept order; in single-task mode the number
        // identifies the connection in log and error messages.
        qtdCon++;
        this.setCon(qtdCon);
        incoming.setSoTimeout(0);
        //Diz se o tratamento das transferencia dos servicos sera através de threads
        if (!tratamentoThread) {

          String str = null;
          try {
            if (!this.legacy) {

              PrintWriter out = null;
              BufferedReader in = new BufferedReader(new
                  InputStreamReader(incoming.getInputStream()));
              out = new PrintWriter(incoming.getOutputStream(),
                                    true);
              // Line protocol: each line read is interpreted and any non-null answer is written
              // back as one line, until the client closes its side.
              while (true) {
                str = in.readLine();
                if (str == null) {
                  in.close();
                  out.close();
                  break;
                }
                String retorno = this.getIm().interpretaMensagem(str);
                if (retorno != null) {
                  out.println(retorno);
                }
              }
            }
            else {
              InputStream in = incoming.getInputStream();
              incoming.getOutputStream();
              // available() only counts bytes already buffered at this moment; a message that
              // arrives in pieces can be cut short by the length test below.
              int tamBuf = in.available();
              StringBuffer sb = new StringBuffer();
              int c = 0;
              int count = 0;
              // Os 6 primeiros bytes sao o cabecalho da mensagem
              while (true) {
                // Header bytes are skipped like the client does; the loop stops on a zero byte,
                // end of stream, or once tamBuf - 6 characters have been collected.
                c = in.read();
                ++count;
                if (count > 6) {
                  sb.append( (char) c);
                }
                // A terminating 0 or -1 read after the header is also appended as a character.
                if ( (c == 0) || (c == -1) || (sb.length() == tamBuf - 6)) {
                  str = sb.toString();
                  break;
                }
              }
            }
            incoming.close();
            notificaEOC(this.getCon());

          }
          catch (InterruptedIOException e) {
            this.enviaMsgErro(this.getCon(), e);
            try {
              incoming.close();
            }
            catch (Exception eCloseIOEx) {
              CSIDebug.println("Erro na transmiss\u00e3o de conexao fechada por timeout");
            }
          }
          catch (Exception e) {
            this.enviaMsgErro(this.getCon(), e);
            CSIDebug.println("ERRO DE COMUNICACAO NA CONEXAO " +
                             this.getCon() + ": " + e);
          }
        }
        else {
          SocketSection ss = null;
          if (!this.legacy) {
            ss = new SocketSection(this, incoming);
          }
          else {
            CSIDebug.println("SESSAO SOCKET LEGACY");
            // With thread handling, each connection is handed to its own session thread and the
            // loop returns straight to accept.
            ss = new SocketSectionLegacy(this, incoming);
          }
          this.TCPThreads.addElement(ss);
          ss.start();
        }
      }

    }
    catch (Exception e) {
      // Any socket error here, including the one raised when finalizaServidor closes the socket,
      // ends the server loop.
      CSIDebug.println("CTRL MSG: " + "Erro de socket: " + e);
      e.printStackTrace();
    }
  }

  /**
   * Este metodo inicializa o servidor utilizando o UDP.
   * Utiliza a porta de acordo com o construtor
   */
  public synchronized void inicializaServidorUDP() {
    if (!this.indInicializado) {
      t = new Thread(this);
      indUDP = true;
      t.start();
      this.indInicializado = true;
    }
  }

  /**
   * Servidor UDP: recebe as mensagens na porta configurada e, sem tratamento
   * por threads, envia as respostas a partir da porta seguinte.
   */
  private synchronized void inicializaServidorUDPInterno() {
    DatagramSocket dEnvio;
    try {
      d = new DatagramSocket(this.getPorta());
      // If either bind fails, the thread exits without marking the server as stopped.
      dEnvio = new DatagramSocket(this.getPorta() + 1);
    }
    catch (Exception e) {
      CSIDebug.println("Erro de conexao no datagram packet socket: " + e);
      return;
    }
    CSIDebug.println("Servidor udp no ar...");
    while (!this.terminouServico) {
      try {
        CSIDebug.println("Vai receber mensagem...");
        // Requests longer than 500 bytes are truncated by the datagram receive.
        byte[] b = new byte[500];
        String msg, retStr;
        // A new packet is created per message because the threaded handler keeps a reference to
        // it.
        dataReceive = new DatagramPacket(b, b.length);

        d.receive(dataReceive);

        //Caso a flag de tratamento seja true inicia uma thread para a
        //resposta, caso contrario responde aqui mesmo
        if (tratamentoThread) {
          CSIDebug.println("MSG: " + StringUtil.byteToString(dataReceive.getData()));
          CSIDebug.println("IP CLIENTE: " + dataReceive.getAddress().getHostAddress());
          CSIDebug.println("PORTA CLIENTE: " + dataReceive.getPort());
          // The session thread replies through the receiving socket d, not through dEnvio.
          SocketDatagram sd = new SocketDatagram(this, dataReceive, d);
          this.UDPThreads.addElement(sd);
          sd.start();
        }
        else {
          msg = StringUtil.byteToString(dataReceive.getData());
          retStr = this.im.interpretaMensagem(msg);
          CSIDebug.println("MSG: " + StringUtil.byteToString(dataReceive.getData()));
          CSIDebug.println("IP CLIENTE: " + dataReceive.getAddress().getHostAddress());
          CSIDebug.println("PORTA CLIENTE: " + dataReceive.getPort());
          // A null interpreter result raises an exception here, which the catch below only logs;
          // no reply is sent.
          byte[] retorno = retStr.getBytes();
          DatagramPacket dataSend = new DatagramPacket(retorno, retorno.length,
                                        dataReceive.getAddress(), dataReceive.getPort());
          CSIDebug.println("MENSG ENVIADA SERVER UDP: " +
                           StringUtil.byteToString(dataSend.getData()));
          dEnvio.send(dataSend);
        }
      }
      catch (Exception e) {
        // Errors on one datagram are logged and the loop keeps receiving; once the socket is
        // closed, receive fails repeatedly until terminouServico is seen.
        CSIDebug.println("Erro de UDP: " + e);
      }
    }
  }

  /**
   * Inicia um servidor TCP de teste que responde uma mensagem fixa
   * @param args argumentos declarados na chamada da JVM
   */
  public static void main(String[] args) {
    InterpretadorMensagens im = new InterpretadorMensagens() {
      public String interpretaMensagem(String msg) {
        CSIDebug.println("MSG RECEBIDA COM SUCESSO: " + msg);
        String retorno = "123412345678100000000000002" +
            "x       1635" +
            "      null" +
            "0000000001";
        CSIDebug.println("RETORNO: " + retorno);
        return retorno;
      }
    };
    try {
      CSIServerSocket server = new CSIServerSocket(8183, im, 3000, false);
      // Calls the TCP loop directly on the main thread, so indInicializado stays false and
      // finalizaServidor would do nothing.
      server.inicializaServidorInterno();
    }
    catch (Exception e) {
      CSIDebug.println("ERRO DE SOCKET: " + e);
    }
  }

  /**
   * Notifica o fim de uma conexao
   * @param con numero da conexao
   */
  public void notificaEOC(int con) {
    CSIDebug.println("CTRL MSG: " + "fim da conexao de " + con);
  }

  /**
   * Implementacao da interface Runnable, para inicializar os sockets.
   */
  public void run() {
    // indUDP is set by the chosen start method before the thread starts, selecting which loop this
    // thread runs.
    if (this.indUDP) {
      this.inicializaServidorUDPInterno();
    }
    else {
      this.inicializaServidorInterno();
    }
  }

  /**
   * Seta o numero da conexao no socket. Protegido para nao permitir que alguem
   * mude este dado do socket.
   * @param value numero da conexao
   */
  private void setCon(int value) {
    // The check is on the current field, not on value, so a negative argument is stored as is.
    if (con < 0) {
      con = 0;
    }
    else {
      this.con = value;
    }
  }

  /**
   * Seta o Interpretador de Mensagens. Protegido para nao mudar isso fora.
   * Deve ser setada no construtor.
   * @param value objeto que implementa InterpretadorMensagens
   */
  private void setIm(InterpretadorMensagens value) {
    this.im = value;
  }

  /**
   * Para alterar a porta em que o processo ficara escutando
   * @param value porta a ser utilizada
   */
  private void setPorta(int value) {
    // Ports of zero or below fall back to 8189.
    if (value <= 0) {
      this.porta = PORTA_PADRAO;
    }
    else {
      this.porta = value;
    }
  }

  /**
   * Para alterar o timeout configurado para o servidor
   * @param value timeout
   */
  public void setTimeout(int value) {
    // Negative timeouts become 0 (no timeout); zero itself is kept.
    if (value < 0) {
      this.timeout = SEM_TIMEOUT;
    }
    else {
      this.timeout = value;
    }
  }

  /**
   * Este metodo eh disparado para cada mensagem que a conexao de socket recebe. Aqui,
   * ele simplesmente repassa a mensagem para o interpretador de mensagens.
   * @param mensagem mensagem que for recebida
   * @throws Exception Caso alguma coisa de excecao
   * @return java.lang.String Mensagem de saida.
   */
  public String trataMensagem(String mensagem) throws Exception {
    return this.getIm().interpretaMensagem(mensagem);
  }

  /**
   * Indica se o servidor trata as mensagens no formato legado.
   */
  private boolean legacy = false;

  /**
   * Construtor da classe (servidor TCP) com indicador de aplicacao legada.
   * @param porta
   * @param im
   * @param timeout
   * @param pTratamentoThread
   * @param pLegacy Indicador de sistema legado
   */
  public CSIServerSocket(int porta, InterpretadorMensagens im, int timeout,
                         boolean pTratamentoThread, boolean pLegacy) {
    this.setPorta(porta);
    this.setIm(im);
    this.setTimeout(timeout);
    this.tratamentoThread = pTratamentoThread;
    legacy = pLegacy;
  }

}
