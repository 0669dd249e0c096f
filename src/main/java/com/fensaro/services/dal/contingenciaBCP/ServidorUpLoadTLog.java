package com.fensaro.services.dal.contingenciaBCP;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.FilaSincronizada;
import com.fensaro.services.comm.sockets.CSIServerSocket;
import com.fensaro.services.comm.sockets.InterpretadorMensagens;
import com.fensaro.services.ftp.Ftp;
import com.fensaro.services.ftp.excecoes.ExcecaoDeUpload;
import com.fensaro.services.ftp.excecoes.ExcecaoHostInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoPortaInvalida;

import java.io.FileWriter;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/**
 * <p>Servico do lado servidor do modulo de contingencia de UPLOAD DE TLOG BCP.</p>
 * <p>Sao parametros de inicializacao deste programa:</p>
 * <ul>
 * <li>Numero do PDV
 * <li>Caminho local dos arquivos de TLOG
 * <li>Host ou IP do destino
 * <li>Porta do servidor socket
 * <li>Porta ftp do destino
 * <li>Login ftp
 * <li>Senha ftp
 * <li>Opcional: arquivos de TLOG separados por @
 * <li>Opcional: diretorios remotos separados por @ (informado junto com os arquivos)
 * </ul>
 *
 * <p>Segue o comando de execucao normal (versao classes, raiz da classe):</p>
 * java com.fensaro.services.dal.contingenciaBCP.ServidorUpLoadTLog [numeroPDV] path [host] [porta servidor socket ] [porta ftp] [usuario ftp] [senha ftp] [arquivos tlog separados por @] [diretorios remotos separados por @]
 * <br><br>Tambem possibilita sua inicializacao apenas como servidor socket e registrador de log:
 * java com.fensaro.services.dal.contingenciaBCP.ServidorUpLoadTLog [host] [porta]
 *
 * <p>O servidor socket iniciado registra as mensagens recebidas em arquivo local e devolve um eco da mensagem.</p>
 *
 * <p>O INTERPRETADOR DE MENSAGENS da propria classe realiza o UPLOAD por FTP dos arquivos locais para o diretorio
 * remoto formado pelos diretorios do servidor, pela mensagem recebida e pelo numero do PDV.</p>
 */
public class ServidorUpLoadTLog implements InterpretadorMensagens {
  /**
   * Null until startServerSocket runs; isInic keeps a second call from opening another listener on
   * the same instance.
   */
  private CSIServerSocket server;
  private boolean isInic;

  /**
   * These field values are the defaults used when a constructor leaves them unset; the
   * two-argument constructor replaces only host and porta.
   */
  private String host = "192.168.1.17";
  private int porta = 3500;
  private int portaFTP = 21;
  private String loginFTP = "p2k";
  private String senhaFTP = "<senha-ftp>";
  private String caminhoLocal = "c:\\p2k\\sp\\database\\main\\";
  /** Arquivos a serem enviados */
  private String[]arquivosLocais = {"transacoesBD.odb",
                                    "transacoesBD.odf",
                                    "transacoesBD.odt",
                                   };
  /** Sequencia das pastas do servidor. No servidor verificar sempre
   * o diretorio raiz destino
   */
                                   private String []dirServers = {"tlogPDVS"};
  private String numeroPDV = "0001";
  /**
   * Declared but never read in the code shown here.
   */
  private FilaSincronizada filaMsg = new FilaSincronizada();

  /**
   * <pre>
   * Este construtor e utilizado apenas para inicializar o servidor socket de registro de arquivos automaticamente.
   * Nao utilizar em outra situacao
   * @param phost String
   * @param pporta int
   */
  public ServidorUpLoadTLog(String phost, int pporta) {
    host = phost;
    porta = pporta;
  }

  /**
   * Utilizando este construtor, vai supor que os arquivos locais sao transacoesBD.odb, transacoesBD.odf e transacoesBD.odt,
   * e que o diretorio remoto parte da pasta tlogPDVS.
   * @param pcaminhoLocal String Path local onde se encontram os arquivos
   */
  public ServidorUpLoadTLog(String numeroComp, String pcaminhoLocal, String phost, int pporta, int pportaFTP, String plogin, String psenha) {
    numeroPDV = numeroComp;
    caminhoLocal = pcaminhoLocal;
    host = phost;
    porta = pporta;
    portaFTP = pportaFTP;
    loginFTP = plogin;
    senhaFTP = psenha;
  }

  /**
   * Com este construtor eh necessario informar a lista de arquivos a ser trabalhada e o path de diretorios remoto
   * @param numeroPDV String
   * @param caminhoLocal String
   * @param host String
   * @param porta int
   * @param pportaFTP int
   * @param login String
   * @param senha String
   * @param parquivosLocais String[]
   * @param pdirServers String[]
   */
  public ServidorUpLoadTLog(String numeroPDV,   String caminhoLocal,String host, int porta, int pportaFTP, String login, String senha, String[]parquivosLocais,
                            String[]pdirServers) {
    // Chains to the seven-argument constructor first, then replaces the default file list and
    // remote directory path with the ones supplied.
    this(numeroPDV, caminhoLocal,host, porta, pportaFTP, login, senha);
    arquivosLocais = parquivosLocais;
    dirServers = pdirServers;
  }

  /**
   * <pre>
   * INTERPRETADOR DE MENSAGENS da implementacao: conecta no servidor FTP, entra nos diretorios do servidor,
   * no diretorio informado na mensagem e no diretorio do numero do PDV, e envia todos os arquivos locais.
   * Retorna uma mensagem com codigo 000 em caso de sucesso ou com o codigo do erro ocorrido.
   * @param msg String
   * @return String
   * </pre>
   */
  public String interpretaMensagem(String msg) {
    System.out.println("ServidorUpLoadTLog : interpretaMensagem() : MSG DE SOLICITACAO DE LOG RECEBIDA DO EP: " + msg);
    // Declared outside the try so the ExcecaoDeUpload handler can report which file was being
    // sent; it still holds the index reached when the failure happened.
    int i = 0;

    try {
      //O diretorio informado na mensagem deve permanecer abaixo dos diretorios do servidor
      if (!isDiretorioRelativo(msg)) {
        // Raised as IOException so a rejected path returns code 004, and this happens before any
        // FTP connection is opened.
        throw new IOException("Diretorio remoto invalido: " + msg);
      }

      //Conecta no servidor FTP
      System.out.println("ServidorUpLoadTLog : interpretaMensagem() : vai conectar a servidor FTP...");
      Ftp ftpClient = new Ftp(this.host, portaFTP);
      System.out.println("ServidorUpLoadTLog : interpretaMensagem() : Servidor FTP conectado, vai realizar login...");
      //Realiza login no servidor
      ftpClient.login(loginFTP, senhaFTP);
      System.out.println("ServidorUpLoadTLog : interpretaMensagem() : Login realizado, vai mudar diretorio...");

      //TRATA PATH
      for(int i2=0; i2 < dirServers.length; i2++){
        // Order matters: each cwd is relative to the previous one, so dirServers must list the
        // folders from the outermost down.
        ftpClient.cwd(dirServers[i2]);
      }

      //Muda diretorio do servidor para o caminho especifico
      ftpClient.cwd(msg);
      // The final folder is the PDV number, so every PDV writes into its own directory below the
      // one named in the message.
      ftpClient.cwd(this.numeroPDV);

      System.out.println("ServidorUpLoadTLog : interpretaMensagem() : Diretorio mudado no servidor, vai copiar arquivos...");

      //Realiza copia de todos os arquivos
      for(i=0; i < this.arquivosLocais.length; i++){
        String caminhoPut = this.caminhoLocal + this.arquivosLocais[i];
        System.out.println("ServidorUpLoadTLog : interpretaMensagem() : Vai copiar arquivo "+caminhoPut + "...");
        // Files are sent in array order; if one fails, the ones before it remain on the server and
        // the ones after it are not sent.
        ftpClient.put(caminhoPut);
        System.out.println("ServidorUpLoadTLog : interpretaMensagem() : Arquivo "+caminhoPut +" copiado com sucesso");
      }

      System.out.println("ServidorUpLoadTLog : interpretaMensagem() : Upload de TLog realizado com sucesso, vai retornar mensagem para o cliente EP");

      // The first three characters are the result code: 000 on success and 001 to 005 for the
      // handlers below, so the client can parse the code and ignore the rest of the text.
      return "000"+"SERVIDOR UPL TLOG : UPLOAD OK em "+this.host+":"+this.porta;

    } catch (ExcecaoPortaInvalida ex2) {
      System.out.println("ServidorUpLoadTLog : interpretaMensagem() : Erro no upload de TLog "+ex2);
      ex2.printStackTrace();
      // The text reports porta, the socket port, and not portaFTP.
      return "001"+"PORTA DE UPLOAD INVALIDA. Porta = "+this.porta;
    }
    catch (ExcecaoHostInvalido ex3) {
      System.out.println("ServidorUpLoadTLog : interpretaMensagem() : Erro no upload de TLog "+ex3);
      ex3.printStackTrace();
      return "002"+"HOST DE UPLOAD INVALIDO: Host = "+this.host;
    }
    catch (UnknownHostException ex4) {
      System.out.println("ServidorUpLoadTLog : interpretaMensagem() : Erro no upload de TLog "+ex4);
      ex4.printStackTrace();
      return "003"+"HOST "+this.host+" DE UPLOAD NAO IDENTIFICADO      ";
    }
    catch (IOException ex5) {
      System.out.println("ServidorUpLoadTLog : interpretaMensagem() : Erro no upload de TLog "+ex5);
      ex5.printStackTrace();
      return "004"+"ERRO DE I/O";
    }
    catch (ExcecaoDeUpload ex1) {
      System.out.println("ServidorUpLoadTLog : interpretaMensagem() : Erro no upload de TLog "+ex1);
      ex1.printStackTrace();
      // If the exception came from a cwd and not from put, i is still 0, so the name reported is
      // the first file.
      return "005"+"ERRO DE TRANSMISSAO DO ARQ="+this.arquivosLocais[i];
    }

  }

  /**
   * Verifica se o diretorio e relativo e nao sobe na arvore de diretorios.
   * @param dir String
   * @return boolean
   */
  private static boolean isDiretorioRelativo(String dir) {
    // Rejects null, absolute paths in either separator style, and anything with a drive letter or
    // other colon.
    if (dir == null || dir.startsWith("/") || dir.startsWith("\\") || dir.indexOf(':') >= 0) {
      return false;
    }
    // Splits on both / and \ so that ".." is caught in either style, for example "a\\..\\b" gives
    // a, .., b.
    String[] partes = dir.split("[/\\\\]");
    for (int k = 0; k < partes.length; k++) {
      // The trim also catches ".." with spaces around it.
      if ("..".equals(partes[k].trim())) {
        return false;
      }
    }
    return true;
  }

  /**
   * <pre>
   * Metodo principal, que vai receber os argumentos e configurar o objeto principal do programa.
   * Inicializacao do servidor de upload de TLOG (7 ou 9 argumentos):
   * [numeroPDV] path [host] [porta servidor socket ] [porta ftp] [usuario ftp] [senha ftp] [arquivos tlog separados por @] [diretorios remotos separados por @]
   *
   * Tambem possibilita sua inicializacao apenas como servidor socket e registrador de log:
   * [host] [porta]
   * </pre>
   */
  public static void main(String[] args) {
  //PARAMETROS VALIDOS
  if(args == null || (args.length != 7 && args.length != 9 && args.length != 2)){
    System.out.println("ServidorUpLoadTLog : PARAMETROS DE INICIALIZACAO INVALIDOS");
    // Exits with status 0 even though the arguments were invalid.
    System.exit(0);
  }

  //Esquema de inicializacao para apenas servidor socket com registro em arquivos
  if(args.length == 2){
    //Trata porta
    int porta = 3500;
      try {
        // A port that does not parse falls back to 3500, the same value as the field default.
        porta = Integer.parseInt(args[1]);
      } catch (NumberFormatException ex) {
        System.out.println("ServidorUpLoadTLog : Porta inválida passada como parâmetro: "+args[1]+". Será utilizada a porta padrão 3500.");
      }
    // In this mode only the socket logger starts; the instance's own FTP interpreter is never
    // registered with the server.
    ServidorUpLoadTLog sutl = new ServidorUpLoadTLog(args[0], porta);
      try {
        sutl.startServerSocket(porta);
        System.out.println("ServidorUpLoadTLog : Servidor socket OK e inicializado com sucesso na porta "+porta);
      }
      catch (Exception ex) {
        System.out.println("ServidorUpLoadTLog : Erro na inicializa\u00e7\u00e3o do servidor socket");
        ex.printStackTrace();
        System.exit(0);
      }
  } else {

    //Esquema de inicializacao padrao (com array de tlogs)

    String[] arquivosLocais = null;
    String[] dirServers = null;

    //Inicializa array de arquivos a serem copiados, caso tenha sido passado como argumento
    if(args.length == 9){
      // StringTokenizer skips empty tokens, so "a@@b" gives 2 entries; an argument with no tokens
      // at all throws NoSuchElementException on the first nextToken.
      StringTokenizer st1 = new StringTokenizer(args[7], "@");
      arquivosLocais = new String[st1.countTokens()];
      arquivosLocais[0] = st1.nextToken();
      for(int i=1; st1.hasMoreTokens(); i++){
        arquivosLocais[i] = st1.nextToken();
      }

      //Trata array de path de diretorios remotos
      StringTokenizer st2 = new StringTokenizer(args[8], "@");
      dirServers = new String[st2.countTokens()];
      dirServers[0] = st2.nextToken();
      for(int k=1; st2.hasMoreTokens(); k++){
        dirServers[k] = st2.nextToken();
      }
    }

    //Trata portas
    int portaFTP = 21;
    // The fallback here is 3001, not the 3500 used in the two-argument mode or the field default.
    int porta = 3001;
    try {
      porta = Integer.parseInt(args[3]);
    } catch (NumberFormatException ex1) {
      System.out.println("ServidorUpLoadTLog : Porta inválida passada como parâmetro: "+args[3]+". Será utilizada a porta padrão 3001.");
    }
    try {
      portaFTP = Integer.parseInt(args[4]);
    } catch (NumberFormatException ex) {
      System.out.println("ServidorUpLoadTLog : Porta inválida passada como parâmetro: "+args[4]+". Será utilizada a porta padrão 21.");
    }

    System.out.println("ServidorUpLoadTLog : Vai inicializar servi\u00e7o principal...");
    ServidorUpLoadTLog sutl = null;
    if(args.length == 7){
      //Cria servidor sem saber que existem outros arquivos alem de transacoesBD
      sutl = new ServidorUpLoadTLog(args[0], args[1], args[2], porta, portaFTP, args[5], args[6]);
    } else {
      //Cria servidor com a lista de arquivos e diretorios remotos informada
      sutl = new ServidorUpLoadTLog(args[0], args[1], args[2], porta, portaFTP, args[5], args[6], arquivosLocais, dirServers);
    }
    System.out.println("ServidorUpLoadTLog : Servi\u00e7o principal OK");

    System.out.println("ServidorUpLoadTLog : Vai inicializar servidor socket...");
    try {
      // The socket is given the echo-and-log interpreter from startServerSocket, not this class's
      // interpretaMensagem, so incoming messages do not trigger an FTP upload through this path.
      sutl.startServerSocket(porta);
      System.out.println("ServidorUpLoadTLog : Servidor socket OK e inicializado com sucesso na porta "+porta);
    }
    catch (Exception ex) {
      System.out.println("ServidorUpLoadTLog : Erro na inicializa\u00e7\u00e3o do servidor socket");
      ex.printStackTrace();
      System.exit(0);
    }
  } //fim esquema de inicializacao padrao

  }//fim main

  /**
   * <pre><p>Inicia servidor sockets (apenas uma vez), cujo interpretador:</p>
   * <li>Exibe e grava em arquivo local cada mensagem recebida.
   * <li>Devolve ao cliente um eco da mensagem.
   * </pre>
   * @throws ExcecaoContingenciaUplTlog
   */
  public void startServerSocket(int porta) throws ExcecaoContingenciaUplTlog {
    // isInic is set only after inicializaServidor returns, so if startup fails a later call will
    // try again.
    if (!isInic) {

      InterpretadorMensagens im = new InterpretadorMensagens() {

        public String interpretaMensagem(String msg) {
          Data data = new com.fensaro.info.datas.Data();
          System.out.println("EMULADOR SERVER SOCKET SAP : CHEGOU MENSAGEM AS " +
                             data.getHora().getHoras() + ":" +
                             data.getHora().getMinutos() + ":" +
                             data.getHora().getSegundos());
          System.out.println(msg);

          System.out.println("EMULADOR SERVER SOCKET SAP : VAI GRAVAR EM ARQUIVO");

          FileWriter fw = null;
          try {
            // The date string is appended straight onto "logs" with no separator, which gives one
            // file per day; opening in append mode keeps messages that arrived earlier that day.
            fw = new FileWriter("c:\\sdisap\\logs" + data.dataToString(), true);
            fw.write(msg + System.getProperty("line.separator"));
            fw.flush();
            fw.close();

            System.out.println(
                "EMULADOR SERVER SOCKET SAP : MENSAGEM GRAVADA EM ARQUIVO");
          }
          catch (Exception ex) {
            System.out.println(
                "EMULADOR SERVER SOCKET SAP : ERRO DE ESCRITA EM ARQUIVO LOCAL");
            ex.printStackTrace();
          }

          // The reply echoes the message back and does not use the 000-005 result codes.
          return "ECHO: " + msg;
        }
      };

      // The meaning of the 10000 and false arguments depends on CSIServerSocket.
      server = new CSIServerSocket(porta, im, 10000, false);
      server.inicializaServidor();
      isInic = true;
    }
  }




}//fim classe
