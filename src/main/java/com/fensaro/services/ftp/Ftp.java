/*
 * Implements an FTP client over one control socket opened in the constructor, using active mode.
 * Every transfer opens a local ServerSocket, announces it with PORT, sends the transfer command
 * and then accepts the server's data connection. The control reader and writer are shared by all
 * commands, and each command is followed by a read of its reply, so calls on one instance must not
 * overlap. Downloads run through doDataPort (local files, or listings kept in memory) or
 * doDataPort_ok (listings written to a caller's stream), and uploads run through upload and
 * uploadMFDE. The continuarDownload flag lets a caller stop a running download, and the static
 * receive timeout is shared by all instances.
 */
package com.fensaro.services.ftp;

import com.fensaro.services.ftp.excecoes.ExcecaoDeDownload;
import com.fensaro.services.ftp.excecoes.ExcecaoDeUpload;
import com.fensaro.services.ftp.excecoes.ExcecaoHostInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoPortaInvalida;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public final class Ftp {

    /**
     * Public code passed as the second argument of the download exception that doDataPort raises
     * when the remote file size cannot be read.
     */
    public static final String FTP20 = "FTP20";

    /**
     * Transfer type codes accepted by setType. The values only tell the cases apart: the two
     * switches in setType pick the representation letter (ASCII, EBCDIC or image) and the format
     * letter (n, t or c) from them.
     */
    private static final int ASCII_N = 16;
    private static final int ASCII_T = 17;
    private static final int ASCII_C = 18;
    private static final int EBCDIC_N = 32;
    private static final int EBCDIC_T = 33;
    private static final int EBCDIC_C = 34;
    private static final int IMAGE = 0;
    /**
     * Size in bytes of the receive buffer requested on each data socket, and of the chunk read per
     * call in the download loops.
     */
    private static final int TAM_BUF_REC = 8192;

    /**
     * Command words sent on the control connection. FTP command names are case-insensitive, so the
     * mix of upper and lower case here is accepted by servers.
     */
    private static final String ABOR = "ABOR";
    private static final String TYPE = "TYPE";
    private static final String DELE = "dele";
    private static final String LIST = "nlst";
    private static final String PUT = "stor";
    private static final String GET = "retr";
    private static final String CWD = "cwd";
    private static final String CDUP = "cdup";
    private static final String USER = "user";
    private static final String PASS = "pass";
    private static final String QUIT = "quit";
    private static final String RENAME_FROM = "rnfr";
    private static final String RENAME_TO = "rnto";
    private static final String SIZE = "size";
    private static final String MKD = "mkd";

    /**
     * First digit of an FTP reply code, as returned by getreply: 1 preliminary, 2 completion, 3
     * intermediate, 4 transient failure, 5 permanent failure.
     */
    private static final int PRELIM = 1;
    private static final int COMPLETE = 2;
    private static final int CONTINUE = 3;
    private static final int TRANSIENT = 4;
    private static final int ERROR = 5;

    /**
     * Static, so all Ftp instances share it. It is applied with setSoTimeout to each data socket,
     * and changing it through any instance affects later transfers of every instance.
     */
    private static int timeoutReceb = 30000;
    /**
     * Control connection and its text streams. The writer is created with auto-flush, so each
     * println goes out at once and the following getreply sees the server's answer to that
     * command.
     */
    private Socket echoSocket = null;
    private PrintWriter os = null;
    private BufferedReader is = null;
    /**
     * Local address of the control connection. port() uses it so that the server is told to
     * connect back to the same interface it was reached on.
     */
    private InetAddress enderecoLocal = null;

    /**
     * Set once when the class loads. When it is true, debugExtendido passes command and reply
     * traces on to CSIDebug.println.
     */
    private static boolean usaDebugExtendido = false;

    static {

        // Only the exact value "on" turns the traces on; any other value, or no property at all,
        // leaves them off. The value read is printed to standard output in every case.
        String prop = System.getProperty("DebugExtendido");
        System.out.println("DebugExtendido -> " + prop);

        if (prop != null) {
            usaDebugExtendido = prop.equals("on");
        }
    }

    /**
     * Checked after each read in the download loops. Setting it to false ends the loop, sends ABOR
     * and makes the download fail. Both loops reset it to true in their finally blocks, so a stop
     * request covers only one transfer.
     */
    private boolean continuarDownload = true;

    /**
     * Opens the control connection and consumes the server greeting, so the first command sent
     * afterwards is matched with its own reply. A null or empty host fails with FTP01 before any
     * connection is made, and a port of zero or below fails with FTP02.
     */
    public Ftp(String host, int port) throws
        UnknownHostException, ExcecaoHostInvalido, ExcecaoPortaInvalida,
        IOException {
        if (host != null && !host.equals("")) {
            if (port > 0) {
                echoSocket = new Socket(host, port);
                if (enderecoLocal == null) {
                    enderecoLocal = echoSocket.getLocalAddress();
                }
                os = new PrintWriter(echoSocket.getOutputStream(), true);
                is = new BufferedReader(new InputStreamReader(echoSocket.
                    getInputStream()));
                // The greeting is read only to keep commands and replies in step; its code is not
                // checked.
                getreply(is);
            } else {
                throw new ExcecaoPortaInvalida("FTP02");
            }
        } else {
            throw new ExcecaoHostInvalido("FTP01");
        }
    }

    /**
     * Move o diretorio de trabalho p/ o nivel superior
     * @throws IOException: Excecao de I/O gerada pelo socket
     */
    public void cdup() throws IOException {
        // The reply is read so that later commands stay matched to their replies, but its code is
        // not checked, so a refusal raises no error.
        String comando = CDUP;
        debugExtendido("Ftp::cdup() -> '" + comando + "'");
        os.println(comando);
        getreply(is);
    }

    /**
     * Aborta o comando 'stor' / 'retr'
     */
    private void abor() {

        String comando = ABOR;
        debugExtendido("Ftp::abor() -> '" + comando + "'");
        os.println(comando);

        // Starts as TRANSIENT so the loop runs at least once. Up to three replies are read while
        // each one is a 4xx: for example, 426 followed by 226 stops after the second read with
        // COMPLETE. A failed read ends the loop as ERROR.
        int result = TRANSIENT;
        for (int ct = 0; ct < 3 && result == TRANSIENT; ct++) {
            try {
                result = getreply(is);
            } catch (Exception e) {
                result = ERROR;
            }
        }

        // Only logs the outcome. abor never throws, so its callers decide how the aborted transfer
        // fails.
        if (result != PRELIM && result != COMPLETE && result != CONTINUE) {
            CSIDebug.println("Ftp::abor() -> Erro!");
        } else {
            CSIDebug.println("Ftp::abor() -> abortado");
        }
    }

    /**
     * Muda o diretorio de trabalho
     * @param diretorio: Nome do diretorio no servidor FTP
     * @throws IOException: Excecao de I/O gerada pelo socket
     */
    public void cwd(String diretorio) throws IOException {
        // A null or blank directory sends nothing. Otherwise the reply is read to keep the control
        // stream in step, but its code is not checked.
        if (diretorio != null && !diretorio.trim().equals("")) {
            String comando = CWD + " " + diretorio;
            debugExtendido("Ftp::cwd() -> '" + comando + "'");
            os.println(comando);
            getreply(is);
        }
    }

    /**
     * Obtem um arquivo do servidor FTP (comando 'retr') e o grava no
     * diretorio local informado
     * @param nomeArq: nome ou caminho do arquivo no servidor FTP
     * @param dirDownload: diretorio local de destino
     * @throws ExcecaoDeDownload
     */
    public void get(String nomeArq,
                    String dirDownload) throws ExcecaoDeDownload {
        get(nomeArq, dirDownload, null);
    }

    /**
     * Obtem um arquivo do servidor FTP (comando 'retr') e o grava no
     * diretorio local informado
     * @param nomeArq: nome ou caminho do arquivo no servidor FTP
     * @param dirDownload: diretorio local de destino
     * @param monitor: Implementacao de um monitor p/ acompanhar o processo de
     * download realizado pelo metodo.
     * @throws ExcecaoDeDownload
     */
    public void get(String nomeArq,
                    String dirDownload,
                    IntMonitorDownloadFtp monitor) throws ExcecaoDeDownload {

        CSIDebug.println("Ftp::get() -> recebendo '" + nomeArq + "' em '" +
                         dirDownload + "'");
        // Cleared before the transfer, so a stop request left over from an earlier call cannot
        // cancel this download at once.
        continuarDownload = true;
        // nomeArq is passed as the local name, so when it is non-blank doDataPort writes to a
        // local file and returns null. Failures surface as ExcecaoDeDownload and skip the success
        // log below.
        doDataPort(GET + " " + nomeArq, nomeArq, dirDownload,
                   monitor);
        CSIDebug.println("Ftp::get() -> '" + nomeArq + "' recebido em '" +
                         dirDownload + "' com sucesso");
    }

    /**
     * Retorna o codigo de resposta obtido no primeiro dígito do código obtido
     * de resposta do servidor FTP
     * @param is: stream de leitura do servidor FTP
     * @return: código de resposta do servidor FTP
     */
    private int getreply(BufferedReader is) throws IOException {
        // Reads lines until one starts with three digits followed by a space. This skips blank
        // lines and the "ddd-" continuation lines of a multi-line reply: "230-Welcome" followed by
        // "230 Login ok" returns 2, taken from the second line.
        String sockoutput = null;
        do {
            sockoutput = is.readLine();
            if (sockoutput == null) {
                CSIDebug.println("Ftp::getreply() -> 'null'");
                // A null line means the server closed the control connection. It is reported as an
                // IOException, so callers handle it like any other socket failure.
                throw new IOException();
            }
            debugExtendido("Ftp::getreply() -> '" + sockoutput + "'");
        } while (sockoutput.equals("") ||
                 !Character.isDigit(sockoutput.charAt(0)) ||
                 !Character.isDigit(sockoutput.charAt(1)) ||
                 !Character.isDigit(sockoutput.charAt(2)) ||
                 sockoutput.charAt(3) != ' ');
        // Only the first digit is returned, and callers compare it with PRELIM through ERROR; for
        // example "550 Not found" gives 5.
        int codRet = Integer.parseInt(sockoutput.substring(0, 1));
        if (codRet == TRANSIENT || codRet == ERROR) {
            debugExtendido("Ftp::getreply() -> '" + sockoutput + "'");
        }
        return codRet;
    }

    /**
     * Realiza o login do usuario no servidor FTP
     * @param usuario: Nome do usuario no servidor FTP
     * @param senha: Senha do usuario do servidor FTP
     * @throws IOException
     */
    public void login(String usuario, String senha) throws IOException {
        String comando = USER + " " + usuario;
        debugExtendido("Ftp::login() -> '" + comando + "'");
        os.println(comando);
        // Neither reply code is checked, so a rejected user or password raises no error here; only
        // later commands will fail.
        int result = getreply(is);
        comando = PASS + " " + senha;
        // A senha nao e registrada no log
        debugExtendido("Ftp::login() -> '" + PASS + " ****'");
        os.println(comando);
        result = getreply(is);
    }

    /**
     * Executa o comando 'port'
     * @param serverSocket
     * @param incontrolport
     * @param outcontrolport
     * @return true se o servidor aceitou o comando
     */
    private boolean port(ServerSocket serverSocket,
                         BufferedReader incontrolport,
                         PrintWriter outcontrolport) throws UnknownHostException,
        IOException {
        boolean retorno = true;
        int localport;
        byte addrbytes[];
        short addrshorts[];
        int result;

        // The port picked by ServerSocket(0) is the one the server must connect back to.
        localport = serverSocket.getLocalPort();

        // enderecoLocal is set by the constructor. The server socket's own address is only a
        // fallback, and for a socket bound to all interfaces that address is the wildcard address.
        if (enderecoLocal == null) {
            addrbytes = serverSocket.getInetAddress().getAddress();
        } else {
            addrbytes = enderecoLocal.getAddress();
        }
        addrshorts = new short[4];
        // Java bytes are signed, so octets above 127 come out negative; adding 256 restores the
        // range 0 to 255, so byte -64 becomes 192. Only four bytes are read, which fits an IPv4
        // address.
        for (int i = 0; i <= 3; i++) {
            addrshorts[i] = addrbytes[i];
            if (addrshorts[i] < 0) {
                addrshorts[i] += 256;
            }
        }
        //  Construir comando
        String comando = "port " +
            addrshorts[0] + "," + addrshorts[1] + "," + addrshorts[2] + "," +
            addrshorts[3] + "," +
            ( (localport & 0xff00) >> 8) + "," +
            (localport & 0x00ff);

        debugExtendido("Ftp::port() -> '" + comando + "'");
        outcontrolport.println(comando);

        result = getreply(incontrolport);
        // Only a 2xx reply counts as the command being accepted.
        if (result != COMPLETE) {
            retorno = false;
        }
        return retorno;
    }

    /**
     * Recebe um arquivo local e o coloca no diretorio corrente do servidor
     * FTP
     * @param nomeArq: Nome do arquivo
     * Ex: 'put nomearq'
     * @throws ExcecaoDeUpload
     */
    public void put(String nomeArq) throws ExcecaoDeUpload {

        String dir = "";
        // Splits at the last local file separator: "/home/u/a.txt" gives dir "/home/u/" and name
        // "a.txt". A bare name leaves dir empty, so the file is read relative to the working
        // directory.
        int pos = nomeArq.lastIndexOf( (String)
                                  System.getProperties().getProperty(
            "file.separator"));
        if (pos >= 0) {
            dir = nomeArq.substring(0, pos + 1);
            nomeArq = nomeArq.substring(pos + 1, nomeArq.length());
        }

        CSIDebug.println("Ftp::put() -> enviando '" + nomeArq + "'");
        // Only the file name goes into the stor command, so the file lands in the server's current
        // directory. upload rebuilds the local path from dir plus that name.
        upload(PUT + " " + nomeArq, is, os, dir);
        CSIDebug.println("Ftp::put() -> '" + nomeArq + "' enviado com sucesso'");
    }

    /**
     * Recebe um arquivo local e o coloca no diretorio do servidor
     * FTP que possui a estrutura de um diretorio do OS 390
     * @param caminhoLocal:caminho do arquivo local.
     * @param caminhoRemoto: caminho do arquivo que sera enviado para o host OS 390.
     * @param nomeArq: Nome do arquivo.
     * @throws ExcecaoDeUpload
     */

    public void putMFDE(String caminhoLocal, String caminhoRemoto,
                        String nomeArq) throws ExcecaoDeUpload {

        String dir = "";

        CSIDebug.println("Ftp::putMFDE() -> enviando '" + nomeArq + "'");
        // Paths are joined exactly as given, so caminhoRemoto and caminhoLocal must already end
        // with whatever separator each side needs. For example, "out/" plus "x.dat" sends "stor
        // out/x.dat" and reads the local file caminhoLocal + "x.dat".
        uploadMFDE(PUT + " " + caminhoRemoto + nomeArq, is, os,
                   caminhoLocal + nomeArq);
        CSIDebug.println("Ftp::putMFDE() -> '" + nomeArq +
                         "' enviado com sucesso'");
    }

    /**
     *  Fecha a conexão com o servidor FTP
     * @throws IOException: Excecao de I/O gerada pelo socket
     */
    public void quit() throws IOException {
        String comando = QUIT;
        debugExtendido("Ftp::quit() -> '" + comando + "'");
        // The reply to quit is read before anything is closed. Once the streams and socket are
        // closed, this instance can send no further commands.
        os.println(comando);
        getreply(is);

        os.close();
        is.close();
        echoSocket.close();
    }

    /**
     * Retorna se o download do arquivo deve continuar ou nao
     * @return
     */
    public boolean continuarDownload() {
        // Reports the flag. It reads true again once a transfer ends, because both download loops
        // reset it.
        return continuarDownload;
    }

    public void rename(String dirDownload, String nomeArquivoAntes,
                       String nomeArquivoDepois) throws IOException {
        String dir = "";
        if (!dirDownload.trim().equals(".")) {
            dir = dirDownload;
            if (!dir.endsWith( (String)
                              System.getProperties().getProperty("file.separator"))) {
                dir = dir.concat( (String)
                                 System.getProperties().getProperty("file.separator"));
            }
        }

        // Only the reply to rnto decides success. The rnfr reply is read to keep commands and
        // replies in step but is not checked, and a 4xx or 5xx reply to rnto throws IOException.
        String comando_from = RENAME_FROM + " " + nomeArquivoAntes;
        String comando_to = RENAME_TO + " " + nomeArquivoDepois;

        debugExtendido("Ftp::rename() -> '" + comando_from + "'");
        os.println(comando_from);
        int result = getreply(is);
        debugExtendido("Ftp::rename() -> '" + comando_to + "'");
        os.println(comando_to);
        result = getreply(is);

        if (result != PRELIM && result != COMPLETE && result != CONTINUE) {
            CSIDebug.println("Ftp::rename() -> Erro!");
            throw new IOException();
        }
    }

    public void setContinuarDownload(boolean newContinuarDownload) {
        // Passing false stops the current download once its next read returns; see the field.
        continuarDownload = newContinuarDownload;
    }

    /**
     * Obtem o tamanho do arquivo no host remoto
     * @param arquivo: nome do arquivo ou caminho na estrutura do servidor FTP
     * @return: tamanho do arquivo em bytes do arquivo no host remoto
     * @throws IOException
     */
    public long size(String arquivo) throws IOException {
        long size = 0;
        String comando = SIZE + " " + arquivo;
        debugExtendido("Ftp::size() -> '" + comando + "'");
        os.println(comando);
        // Reads the next raw line instead of calling getreply, so it takes whatever line arrives
        // first. The second space-separated token is parsed: "213 1024" gives 1024. A line with a
        // single token returns 0, and a non-numeric second token, as in "550 No such file", raises
        // IOException.
        String retorno = is.readLine();
        debugExtendido("Ftp::size() -> ret FTP = '" + retorno + "'");
        StringTokenizer token = new StringTokenizer(retorno, " ");
        if (token.hasMoreElements()) {
            token.nextElement();
        }
        if (token.hasMoreElements()) {
            String tamanho = (String) token.nextElement();
            try {
                size = Long.parseLong(tamanho);
            } catch (NumberFormatException e) {
                CSIDebug.println("Ftp::size() -> Erro!");
                throw new IOException();
            }
        }
        return size;
    }

    /**
     * Upload routine
     */
    private void upload(String command, BufferedReader incontrolport,
                        PrintWriter outcontrolport, String diretorio) throws
        ExcecaoDeUpload {

        ServerSocket sock;
        OutputStream outDataPort;
        int result = ERROR;
        ExcecaoDeUpload ex = null;

        try {
            // Switches to image (binary) type. A failure here is ignored and the upload goes on in
            // whatever type is current.
            setType(incontrolport, outcontrolport, IMAGE);

        } catch (Exception e) {}

        // Initialise server socket and send port/expect

        sock = null;
        try {
            // Port 0 lets the system pick a free port, which port() then announces to the server.
            sock = new ServerSocket(0);
            if (!port(sock, incontrolport, outcontrolport)) {
                ex = new ExcecaoDeUpload("FTP11");
            }

        } catch (IOException e) {
            if (sock != null) {
                try {
                    sock.close();
                } catch (Exception e1) {}
            }
            ex = new ExcecaoDeUpload("FTP11");
        }

        // A PORT failure stops the upload before the stor command is ever sent.
        if (ex != null) {
            CSIDebug.println("Ftp::upload() -> Erro executando comando 'port'");
            throw ex;
        }

        try {
            debugExtendido("Ftp::upload() -> '" + command +"'");
            outcontrolport.println(command);
            result = getreply(incontrolport);
            // A 1xx, 2xx or 3xx reply to stor means the server will open the data connection; any
            // other code aborts before accept.
            if (result != PRELIM && result != COMPLETE && result != CONTINUE) {
                    ex = new ExcecaoDeUpload("FTP11");
            }

        } catch (IOException e) {
            try {
                sock.close();
            } catch (Exception e1) {}
            ex = new ExcecaoDeUpload("FTP11");
        }

        if (ex != null) {
             String  comando;
            // Only the command word is logged, so the file name is left out of the error line.
            if ( (comando = (new StringTokenizer(command, " ")).nextToken()) ==
                null) {
                comando = command;
            }
            CSIDebug.println("Ftp::upload() -> Erro comando '" + comando + "'");
            throw ex;
        }

        Socket clientSocket = null;

        try {
            // Blocks until the server connects to the announced port; no timeout is set on the
            // server socket.
            clientSocket = sock.accept();

        } catch (IOException e) {
            try {
                sock.close();
            } catch (Exception e1) {}
            ex = new ExcecaoDeUpload("FTP11");
        }

        if (ex != null) {
            CSIDebug.println(
                "Ftp::upload() -> Erro executando ServerSocket.accept()");
            throw ex;
        }

        outDataPort = null;

        RandomAccessFile infile = null;
        try {
            outDataPort = clientSocket.getOutputStream();
            byte buffer[] = new byte[1024];
            int amount;

            StringTokenizer stringtokens = new StringTokenizer(command);
            stringtokens.nextToken(); // Ignore, should be STOR
            String filename = stringtokens.nextToken();

            // The local path is the directory split off in put plus the second token of the
            // command, which is the file name put placed after "stor".
            infile = new RandomAccessFile(diretorio + filename, "r");

            // Copies the local file in 1024-byte chunks until read returns -1 at end of file.
            while ( (amount = infile.read(buffer)) > 0) {
                outDataPort.write(buffer, 0, amount);
            }
            infile.close(); // Success!
            // Nulling each reference after closing it keeps the finally block from closing it a
            // second time.
            infile = null;
            // Closing the data stream tells the server the file is complete. The server sends its
            // final reply only after that, so reading the reply first would wait for the server.
            outDataPort.close();
            outDataPort = null;
            result = getreply(incontrolport);
            // The final reply must be 2xx, or the transfer counts as failed.
            if (result != COMPLETE) {
                CSIDebug.println("Ftp::upload() -> Erro!");
                throw new ExcecaoDeUpload("FTP11");
            }

        } catch (IOException e) {
            CSIDebug.println("Ftp::upload() -> Erro de I/O transferindo arquivo");
            throw new ExcecaoDeUpload("FTP11");
        } finally {
            if (infile != null) {
                try {
                    infile.close();
                } catch (Exception e) {}
            }

            if (outDataPort != null) {
                try {
                    outDataPort.close();
                } catch (Exception e) {}
            }

            try {
                clientSocket.close();
            } catch (Exception e) {}
        }
    }

    /**
     * Upload para MFDE.
     * Envia o arquivo local indicado pelo caminho completo, sem alterar
     * o nome do arquivo.
     */
        private void uploadMFDE(String command, BufferedReader incontrolport,
                                PrintWriter outcontrolport, String diretorio) throws
        ExcecaoDeUpload {

        ServerSocket sock;
        OutputStream outDataPort;
        int result = ERROR;
        ExcecaoDeUpload ex = null;

        try {
            // As in upload, binary type is requested and any failure to set it is ignored.
            setType(incontrolport, outcontrolport, IMAGE);

        } catch (Exception e) {}

        // Initialise server socket and send port/expect

        sock = null;
        try {
            // Same PORT handshake as upload. A failure closes the server socket and stops the
            // upload before the command is sent.
            sock = new ServerSocket(0);
            if (!port(sock, incontrolport, outcontrolport)) {
                ex = new ExcecaoDeUpload("FTP11");
            }

        } catch (IOException e) {
            if (sock != null) {
                try {
                    sock.close();
                } catch (Exception e1) {}
            }
            ex = new ExcecaoDeUpload("FTP11");
        }

        if (ex != null) {
            CSIDebug.println("Ftp::uploadMFDE() -> Erro executando comando 'port'");
            throw ex;
        }

        try {
            debugExtendido("Ftp::uploadMFDE() -> '" + command +"'");
            outcontrolport.println(command);
            result = getreply(incontrolport);
            // The stor reply must be 1xx, 2xx or 3xx before the data connection is accepted.
            if (result != PRELIM && result != COMPLETE && result != CONTINUE) {
                    ex = new ExcecaoDeUpload("FTP11");
            }

        } catch (IOException e) {
            try {
                sock.close();
            } catch (Exception e1) {}
            ex = new ExcecaoDeUpload("FTP11");
        }

        if (ex != null) {
             String  comando;
            if ( (comando = (new StringTokenizer(command, " ")).nextToken()) ==
                null) {
                comando = command;
            }
            CSIDebug.println("Ftp::uploadMFDE() -> Erro comando '" + comando + "'");
            throw ex;
        }

        Socket clientSocket = null;

        try {
            clientSocket = sock.accept();

        } catch (IOException e) {
            try {
                sock.close();
            } catch (Exception e1) {}
            ex = new ExcecaoDeUpload("FTP11");
        }

        if (ex != null) {
            CSIDebug.println(
                "Ftp::uploadMFDE() -> Erro executando ServerSocket.accept()");
            throw ex;
        }

        outDataPort = null;

        RandomAccessFile infile = null;
        try {
            outDataPort = clientSocket.getOutputStream();
            byte buffer[] = new byte[1024];
            int amount;
            // Unlike upload, diretorio already holds the complete local path built by putMFDE, so
            // the command is not parsed for a file name.
            infile = new RandomAccessFile(diretorio, "r");

            while ( (amount = infile.read(buffer)) > 0) {
                outDataPort.write(buffer, 0, amount);
            }
            infile.close(); // Success!
            infile = null;
            // The data stream is closed before the final reply is read, for the same reason as in
            // upload.
            outDataPort.close();
            outDataPort = null;
            result = getreply(incontrolport);
            if (result != COMPLETE) {
                CSIDebug.println("Ftp::uploadMFDE() -> Erro!");
                throw new ExcecaoDeUpload("FTP11");
            }

        } catch (IOException e) {
            CSIDebug.println("Ftp::uploadMFDE() -> Erro de I/O transferindo arquivo");
            throw new ExcecaoDeUpload("FTP11");
        } finally {
            if (infile != null) {
                try {
                    infile.close();
                } catch (Exception e) {}
            }

            if (outDataPort != null) {
                try {
                    outDataPort.close();
                } catch (Exception e) {}
            }

            try {
                clientSocket.close();
            } catch (Exception e) {}
        }
    }

    public void delete(String nomeArq, String diretorio) throws IOException {
        String dir = diretorio.trim();
        // Appends the local File.separator unless the directory is empty or already ends with it.
        // "pub" with "a.txt" sends "dele pub/a.txt" where the separator is "/", and an empty
        // directory sends just the name.
        if (!dir.endsWith(File.separator) && !dir.equals("")) {
            dir = dir + File.separator;
        }
        String deleteCmd = DELE + " " + dir + nomeArq;
        debugExtendido("Ftp::delete() -> '" + deleteCmd + "'");
        os.println(deleteCmd);
        int result = getreply(is);
        // A 4xx or 5xx reply raises IOException.
        if (result != PRELIM && result != COMPLETE && result != CONTINUE) {
            CSIDebug.println("Ftp::delete() -> Erro!");
            throw new IOException();
        }
    }

    /**
     * Verifica o arquivo caso o comando seja do tipo 'retr' e se foi obtido com
     * sucesso. Exclui o arquivo se o download nao foi concluido
     * @param command
     * @param nomeArq
     * @param diretorio
     * @param monitor
     * @throws ExcecaoDeDownload
     */
    private String[] doDataPort(String command,
                                String nomeArq,
                                String diretorio,
                                IntMonitorDownloadFtp monitor) throws
        ExcecaoDeDownload {

        // this.is is needed because the local InputStream named is, declared below, hides the
        // field for the rest of the method.
        BufferedReader incontrolport = this.is;
        PrintWriter outcontrolport = os;
        ServerSocket sock;
        int result = ERROR;
        ExcecaoDeDownload ex = null;
        InputStream is;
        byte buffer[];
        int amount;
        int perc;
        int ultPerc;

        //Para "nlst", null (saida em memoria)
        //Para "retr", default (arquivo)
        boolean saidaArquivo = nomeArq != null && !nomeArq.trim().equals("");

        // Initialise server socket and send port/expect

        sock = null;
        // PORT is sent first, before SIZE and TYPE, so the data socket is already listening when
        // the transfer command goes out. Any failure closes the socket and ends with FTP10.
        try {
            sock = new ServerSocket(0);
            if (!port(sock, incontrolport, outcontrolport)) {
                CSIDebug.println(
                    "Ftp::doDataPort() -> Erro executando comando 'port'");
                throw new ExcecaoDeDownload("FTP10");
            }
        } catch (IOException e) {
            if (sock != null) {
                try {
                    sock.close();
                } catch (Exception e1) {}
            }
            // On each failure path the monitor gets -1 as the received count. The total passed is
            // -1 here, 0 after a size failure and the known size afterwards. Exceptions thrown by
            // the monitor are swallowed so they cannot replace the download error.
            if (saidaArquivo && monitor != null) {
                try {
                    monitor.monitorarDownload(this, nomeArq, -1, -1);
                } catch (Throwable t) {}
            }
            CSIDebug.println("Ftp::doDataPort() -> Erro executando comando 'port'");
            throw new ExcecaoDeDownload("FTP10");
        }

        long tamArqOrigem = 0;

        // The remote size is read before the transfer so that progress can be computed and the
        // received byte count checked at the end.
        if (saidaArquivo) {
            try {
                tamArqOrigem = size(nomeArq);
            } catch (IOException e) {
                try {
                    sock.close();
                } catch (Exception e1) {}
                if (saidaArquivo && monitor != null) {
                    try {
                        monitor.monitorarDownload(this, nomeArq, 0, -1);
                    } catch (Throwable t) {}
                }
                CSIDebug.println(
                    "Ftp::doDataPort() -> Erro obtendo tamanho arquivo de origem");
                    throw new ExcecaoDeDownload("FTP10", FTP20,
                                                "Erro de download.");
            }
        }

        OutputStream output = null;
        String arquivo = null;

        // A listing is collected in memory, and setType(ASCII_N) sends "TYPE a n" for it.
        if (!saidaArquivo) {
            // Saida em memoria
            output = new ByteArrayOutputStream();
            setType(ASCII_N);

        } else {

            // Cria e prepara o arquivo de saida

            diretorio = diretorio != null ? diretorio.trim() : "";

            // Appends the local separator to a non-empty destination, so "/tmp/arq" becomes
            // "/tmp/arq/". An empty destination means the working directory.
            if (!diretorio.endsWith( (String)
                                    System.getProperties().getProperty("file.separator")) &&
                !diretorio.equals("")) {
                diretorio = diretorio +
                    System.getProperties().getProperty("file.separator");
            }

            /**
             * nomeArq -> é o caminho do arquivo (definifido no if), 'teste/bol.html'
             * diretorio -> é o caminho do download, 'd:/temp/arquivos'
             */

            arquivo = nomeArq;

            // Keeps only the part after the last local separator: "teste/bol.html" with "/" gives
            // "bol.html". A name that ends in the separator, such as "teste/", is kept whole
            // because pos+1 then equals its length.
            int pos = nomeArq.lastIndexOf( (String)
                                      System.getProperties().getProperty(
                "file.separator"));
            if (pos >= 0 && pos + 1 < nomeArq.length()) {
                arquivo = nomeArq.substring(pos + 1);
            }

            (new File(diretorio + arquivo)).delete();

            try {
                // Any local file with this name was deleted just above, and opening the stream
                // creates it again. If the open fails, the server socket is closed, the monitor is
                // told and FTP10 is thrown.
                output = new FileOutputStream(diretorio + arquivo);
            } catch (IOException e) {
                CSIDebug.println("Ftp::doDataPort() -> Erro de IO (" +
                                 e.getMessage() + ")");
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception e1) {}
                }
                try {
                    sock.close();
                } catch (Exception e1) {}
                if (saidaArquivo && monitor != null) {
                    try {
                        monitor.monitorarDownload(this, nomeArq, tamArqOrigem, -1);
                    } catch (Throwable t) {}
                }
                throw new ExcecaoDeDownload("FTP10");
            }

            // Obtem o arquivo em modo binario

            setType(incontrolport, outcontrolport, IMAGE);
        }

        try {
            debugExtendido("Ftp::doDataPort() -> '" + command+"'");
            outcontrolport.println(command);
            result = getreply(incontrolport);
            // A 1xx, 2xx or 3xx reply means the server will connect for the data; other codes fail
            // before accept.
            if (result != PRELIM && result != COMPLETE && result != CONTINUE) {
                ex = new ExcecaoDeDownload("FTP10");
            }

        } catch (IOException e) {
            try {
                sock.close();
            } catch (Exception e1) {}
            ex = new ExcecaoDeDownload("FTP10");
        }

        // On failure the output and the server socket are closed here, since the finally block
        // further down is not reached from this point.
        if (ex != null) {
            String comando;
            if ( (comando = (new StringTokenizer(command, " ")).nextToken()) ==
                null) {
                comando = command;
            }
            CSIDebug.println("Ftp::doDataPort() -> Erro comando '" + comando + "'");
            try {
                output.close();
            } catch (Exception e1) {}
            try {
                sock.close();
            } catch (Exception e1) {}
            if (saidaArquivo && monitor != null) {
                try {
                    monitor.monitorarDownload(this, nomeArq, tamArqOrigem, -1);
                } catch (Throwable t) {}
            }
            throw ex;
        }

        Socket clientSocket = null;

        try {
            // Blocks until the server connects. A failure closes the output and socket and reports
            // to the monitor before throwing.
            clientSocket = sock.accept();

        } catch (IOException e) {
            CSIDebug.println(
                "Ftp::doDataPort() -> Erro executando ServerSocket.accept()");
            try {
                output.close();
            } catch (Exception e1) {}
            try {
                sock.close();
            } catch (Exception e1) {}
            if (saidaArquivo && monitor != null) {
                try {
                    monitor.monitorarDownload(this, nomeArq, tamArqOrigem, -1);
                } catch (Throwable t) {}
            }
            throw new ExcecaoDeDownload("FTP10");
        }

        //Configura opcoes do socket para transferencia...
        try {
            // A zero timeout makes reads on the data socket wait without limit. Failures to set
            // either socket option are ignored.
            clientSocket.setSoTimeout(timeoutReceb);
        } catch (Exception e) {}
        try {
            clientSocket.setReceiveBufferSize(TAM_BUF_REC);
        } catch (Exception e) {}

        String[] res = null;
        is = null;
        boolean concluidoComSucesso = false;

        try {
            //Obtem os dados (arquivos)
            try {
                is = clientSocket.getInputStream();
                buffer = new byte[TAM_BUF_REC];
                perc = 0;
                ultPerc = 0;
                long bytesRecebidos = 0;
                long ultTamNotificado = 0;
                // Reads until end of stream or until continuarDownload is false. The flag is
                // checked only after a read returns, so a stop request takes effect once a chunk
                // arrives, the stream ends or the timeout fires.
                while ( (amount = is.read(buffer)) >= 0 && continuarDownload) {
                    output.write(buffer, 0, amount);
                    output.flush();
                    bytesRecebidos += amount;
                    if (saidaArquivo && monitor != null) {
                        // Progress in tenths of a percent: 8192 of 100000 bytes gives 81. The
                        // monitor is called only when this value changes, so at most about a
                        // thousand times per file.
                        perc = (int) ( ( (double) bytesRecebidos / tamArqOrigem) * 1000);
                        if (perc != ultPerc) {
                            try {
                                monitor.monitorarDownload(this, nomeArq, tamArqOrigem,bytesRecebidos );
                                ultTamNotificado = bytesRecebidos;

                            } catch (Throwable t) {}
                        }
                        ultPerc = perc;
                    }
                }
                // A stop sends ABOR and then throws an IOException, so a cancelled download takes
                // the same failure path in the catch below as a broken one.
                if (!continuarDownload) {
                    //Termina o processo de download
                    abor();
                    throw new IOException(); //está aguardando cair na exceção
                }
                // Wait for "file transfer successful" from server
                try {
                    // The completion reply is read to keep the control stream in step; its code
                    // and any read failure are ignored.
                    getreply(incontrolport);
                } catch (Exception e) {}
                //Verifica se a quantidade de bytes baixada está certa
                if (saidaArquivo) {
                    // Receiving fewer bytes than SIZE reported counts as a failure, which makes
                    // the finally block delete the local file. Receiving more is accepted.
                    if (bytesRecebidos < tamArqOrigem) {
                        throw new IOException(); //... se estiver errado termine o processo
                    }
                    //Mensagens sobre o processo...
                    if (monitor != null && bytesRecebidos != ultTamNotificado) {
                        try {
                            monitor.monitorarDownload(this,nomeArq, tamArqOrigem,bytesRecebidos);
                        } catch (Throwable t) {}
                    }
                } else {
                    // Obtém os valores
                    ByteArrayOutputStream byteOutput = (ByteArrayOutputStream) output;
                    // Converts with the platform default charset and splits on CR and LF.
                    // StringTokenizer drops empty tokens, so each CRLF yields no blank entry, and
                    // an empty listing returns an empty array.
                    String strList = byteOutput.toString();
                    List list = new LinkedList();
                    if (strList != null) {
                        StringTokenizer strToken = new StringTokenizer(strList,
                            "\r\n");
                        while (strToken.hasMoreTokens()) {
                            list.add(strToken.nextToken());
                        }
                    }
                    res = new String[list.size()];
                    for (int i = 0; i < res.length; i++) {
                        res[i] = (String) list.get(i);
                    }
                }
            } catch (IOException e) {
                // The flag separates a user cancel from an I/O error only in the log; both end as
                // ExcecaoDeDownload FTP10.
                if (!continuarDownload) {
                    CSIDebug.println(
                        "Ftp::doDataPort() -> Download cancelado pelo usuario");
                } else {
                    CSIDebug.println(
                        "Ftp::doDataPort() -> Erro de I/O recebendo dados do servidor");
                }
                if (saidaArquivo && monitor != null) {
                    try {
                        monitor.monitorarDownload(this,
                                                  nomeArq, tamArqOrigem, -1);
                    } catch (Throwable t) {}
                }
                throw new ExcecaoDeDownload("FTP10");
            }
            // Reached only when nothing above has thrown; the finally block uses it to decide
            // whether to keep the local file.
            concluidoComSucesso = true;
        } finally {
            try {
                output.close();
            } catch (Exception e) {}
            try {
                sock.close();
            } catch (Exception e) {}
            try {
                clientSocket.close();
            } catch (Exception e) {}
            // A failed file download removes the partly written local file.
            if (saidaArquivo && !concluidoComSucesso) {
                try {
                    (new File(diretorio + arquivo)).delete();
                } catch (Exception e) {}
            }
            // Reset so that the next transfer on this instance starts out allowed to run.
            continuarDownload = true;

        }
        // null for file downloads, and the name list for listings.
        return res;
    }

    /**
     * Retorna a lista de arquivos (sumario) da máscara especificada pelo
     * parametro mask quando o mesmo for <> null, do contrario, retorna toda
     * a lista de arquivos
     * @param mask: máscara
     * @return lista de arquivos da máscara (sumario)
     * @throws ExcecaoDeDownload
     */
    public String[] list(String dir, String mask) throws ExcecaoDeDownload {
        if (mask == null) {
            mask = "";
        }
        // Both the local name and the directory are null, so doDataPort collects the output in
        // memory and returns one entry per line. A null mask sends "nlst " with nothing after it.
        return doDataPort(LIST + " " + mask, null, null, null);
    }

    /**
     * Envia o comando 'TYPE'.
     *
     *  TYPE-CODE Meaning
     *   A        ASCII
     *   E        EBCDIC
     *   I        Image
     *
     * Não implementa Type em LocalByte ou Byte.
     */

    public int setType(int type) throws ExcecaoDeDownload {
        // Uses the instance's control streams and returns the reply's first digit, which is 1, 2
        // or 3 on success.
        return setType(is, os, type);
    }

    private static void debugExtendido(String msg) {
        if (usaDebugExtendido) {
            CSIDebug.println(msg);
        }
    }

    private int setType(BufferedReader incontrolport, PrintWriter outcontrolport,
                        int type) throws ExcecaoDeDownload {

            int result = ERROR;

        // Examples: IMAGE gives "TYPE I", ASCII_N gives "TYPE a n" and EBCDIC_T gives "TYPE e t".
        // Any unknown value falls through to both defaults and gives "TYPE a n".
        StringBuffer typeCmd = new StringBuffer(TYPE);
        typeCmd.append(" ");

        switch (type) {
            case IMAGE:
                typeCmd.append("I");
                break;

                // EBCDIC
            case EBCDIC_N:
            case EBCDIC_T:
            case EBCDIC_C:
                typeCmd.append("e");
                break;

                // ASCII
            case ASCII_C:
            case ASCII_N:
            case ASCII_T:
            default:
                typeCmd.append("a");
        }

        // FORMAT
        switch (type) {
            case EBCDIC_C:
            case ASCII_C:
                typeCmd.append(" c");
                break;
            case EBCDIC_T:
            case ASCII_T:
                typeCmd.append(" t");
                break;
            // Image type takes no format letter.
            case IMAGE:
                break;

            default:
                typeCmd.append(" n");
        }

        try {
            debugExtendido("Ftp::setType() -> '" + typeCmd.toString() +"'");
            outcontrolport.println(typeCmd.toString());
            result = getreply(incontrolport);

        } catch (Exception e) {
            // Any failure while sending or reading, including a closed connection, becomes
            // ExcecaoDeDownload FTP10.
            CSIDebug.println("Ftp::setType() -> Erro!");
            throw new ExcecaoDeDownload("FTP10");
        }

        // A 4xx or 5xx reply also fails with FTP10.
        if (result != PRELIM && result != COMPLETE && result != CONTINUE) {
            debugExtendido("Ftp::setType() -> Erro!");
            throw new ExcecaoDeDownload("FTP10");
        }

        return result;
    }

    /**
     * Cria um diretorio
     * @param diretorio String
     * @throws IOException
     */
    public void mkdir(String diretorio) throws IOException {

        // A null or empty name raises IOException before anything is sent.
        if (diretorio == null || diretorio.length() == 0) {
            CSIDebug.println("Ftp::mkdir() -> diretorio invalido '" + diretorio +
                             "'");
            throw new IOException();
        }

        // Tira espaços em branco
        diretorio = diretorio.trim();
        // Forma caminho no formato Unix
        // ( "\\" -> "/" )
        diretorio = diretorio.replace('\\', '/');
        // Path do tipo: "./teste" -> "teste"
        if (diretorio.startsWith("./")) {
            diretorio = diretorio.substring(2, diretorio.length());
        }

        // Cria um caminho absoluto?
        String tmp = "";
        // An absolute path keeps its leading slash: "/x/y" sends "mkd /x" and then "mkd /x/y". A
        // path such as "./a\b" is normalized above to "a/b" and sends "mkd a" and then "mkd a/b".
        if (diretorio.startsWith("/")) {
            tmp = "/";
        }
        // Obtém dir por dir e salva

        StringTokenizer st = new StringTokenizer(diretorio, "/");
        // Sends one mkd per path level, each with the full prefix so far. Replies are read but not
        // checked, so a level that already exists does not stop the loop.
        while (st.hasMoreElements()) {
            tmp += st.nextToken();

            String comando = MKD + " " + tmp;
            debugExtendido("Ftp::mkdir() -> '" + comando + "'");
            os.println(comando);
            // Armazena diretorio salvo
            tmp += "/";
            getreply(is);
        }
    }


    public String[] list_ok(String dir, String mask) throws ExcecaoDeDownload {
        if (mask == null) {
            mask = "";
        }
        // Forma caminho no formato Unix
        // ( "\\" -> "/" )
        dir = dir.trim().replace('\\', '/');
        if (!dir.endsWith("/") && dir.length() != 0) {
            dir += "/";
        }
        ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
        // The listing is fetched in ASCII type, and a failure to set it propagates to the caller.
        setType(ASCII_N);
        try {
            doDataPort_ok(LIST + " " + dir + mask, byteOutput, is, os);
        } catch (ExcecaoDeDownload e) {
            // A failure whose complemento equals "550" returns an empty array instead of throwing;
            // any other failure is rethrown.
            if (e.getComplemento().equals("550")) {
                return new String[] {};
            }
            throw e;
        }
        // Obtém os valores
        try {
            byteOutput.close();
        } catch (IOException e) {
            throw new ExcecaoDeDownload(e.getMessage());
        }

        // Split the same way as in doDataPort: CR and LF separate names and empty lines drop out.
        String strList = byteOutput.toString();
        List list = new LinkedList();
        if (strList != null) {
            StringTokenizer strToken = new StringTokenizer(strList, "\r\n");
            while (strToken.hasMoreTokens()) {
                list.add(strToken.nextToken());
            }
        }
        String[] res = new String[list.size()];
        for (int i = 0; i < res.length; i++) {
            res[i] = (String) list.get(i);
        }
        return res;
    }

    /**
     * Renomeia um arquivo no servidor FTP
     * @param dir String
     * @param nomeArquivoAntes String
     * @param nomeArquivoDepois String
     * @throws IOException
     */
    public void rename_ok(String dir, String nomeArquivoAntes,
                          String nomeArquivoDepois) throws IOException {
        // Forma caminho no formato Unix
        // ( "\\" -> "/" )
        dir = dir.trim().replace('\\', '/');
        // Both names get the normalized directory in front: dir "up\x" with names "a" and "b"
        // sends "rnfr up/x/a" and "rnto up/x/b".
        if (!dir.endsWith("/") && dir.length() != 0) {
            dir += "/";
        }
        String comando_from = RENAME_FROM + " " + dir + nomeArquivoAntes;
        String comando_to = RENAME_TO + " " + dir + nomeArquivoDepois;
        debugExtendido("Ftp::rename_ok() -> '" + comando_from + "'");
        os.println(comando_from);
        int result = getreply(is);
        debugExtendido("Ftp::rename_ok() -> '" + comando_to + "'");
        os.println(comando_to);
        result = getreply(is);
        // Only the rnto reply decides success; the rnfr reply is read but not checked.
        if (result != PRELIM && result != COMPLETE && result != CONTINUE) {
            CSIDebug.println("Ftp::raname_ok() -> Erro");
            throw new IOException();
        }
    }

    /**
     * Realiza a conexão de dados
     * @param command String
     * @param output OutputStream
     * @param incontrolport BufferedReader
     * @param outcontrolport PrintWriter
     * @throws ExcecaoDeDownload
     */
    private void doDataPort_ok(String command, OutputStream output,
                               BufferedReader incontrolport,
                               PrintWriter outcontrolport) throws
        ExcecaoDeDownload {
        ServerSocket sock;
        int result = ERROR;
        ExcecaoDeDownload ex = null;
        // Inicializa socket do servidor e envia a porta/ conexão
        sock = null;
        try {
            // Same PORT handshake as doDataPort. Here the output stream belongs to the caller and
            // is never closed in this method.
            sock = new ServerSocket(0);
            if (!port(sock, incontrolport, outcontrolport)) {
                CSIDebug.println(
                    "Ftp::doDataPort() -> Erro executando comando 'port'");
                throw new ExcecaoDeDownload("FTP10");
            }
        } catch (IOException e) {
            if (sock != null) {
                try {
                    sock.close();
                } catch (Exception e1) {}
            }
            CSIDebug.println("Ftp::doDataPort() -> Erro executando comando 'port'");
            throw new ExcecaoDeDownload("FTP10");
        }
        try {
            debugExtendido("Ftp::doDataPort() -> '" + command+"'");
            outcontrolport.println(command);
            int retServ = getreply_ok(incontrolport);
            // getreply_ok returns the full code, so integer division gives its class: 550 / 100 =
            // 5. If a stop was requested, getreply_ok returns 0 without reading, which gives class
            // 0 and a failure carrying "0".
            result = retServ / 100;
            if (result != PRELIM && result != COMPLETE && result != CONTINUE) {
                // The full three-digit code goes into the exception, which list_ok checks against
                // "550".
                ex = new ExcecaoDeDownload("FTP10", retServ + "",
                                           "");
            }
        } catch (IOException e) {
            try {
                sock.close();
            } catch (Exception e1) {}
            ex = new ExcecaoDeDownload("FTP10");
        }
        if (ex != null) {
            String comando;
            if ( (comando = (new StringTokenizer(command, " ")).nextToken()) ==
                null) {
                comando = command;
            }
            CSIDebug.println("Ftp::doDataPort() -> Erro comando '" + comando +
                             "'");
            throw ex;
        }
        Socket clientSocket = null;
        try {
            clientSocket = sock.accept();
        } catch (IOException e) {
            try {
                sock.close();
            } catch (Exception e1) {}
            CSIDebug.println(
                "Ftp::doDataPort() -> Erro executando ServerSocket.accept()");
            throw new ExcecaoDeDownload("FTP10");
        }
        // Configura opcoes do socket para transferência...
        try {
            clientSocket.setSoTimeout(timeoutReceb);
        } catch (Exception e) {}
        try {
            clientSocket.setReceiveBufferSize(TAM_BUF_REC);
        } catch (Exception e) {}
        InputStream is = null;
        try {
            // Obtem os dados (arquivos)
            is = clientSocket.getInputStream();
            byte[] buffer = new byte[TAM_BUF_REC];
            int amount = 0;
            // Same loop as in doDataPort: it ends at end of stream, or after a read once the flag
            // has been cleared.
            while ( (amount = is.read(buffer)) >= 0 && continuarDownload) {
                output.write(buffer, 0, amount);
                output.flush();
            }
            if (!continuarDownload) {
                // Termina o processo de download
                abor();
                // A cancel is routed through the catch below, where it is logged as a user cancel.
                throw new IOException(); //está aguardando cair na exceção
            }
            // Wait for "file transfer successful" from server
            try {
                // The completion reply is read to keep commands and replies in step; any failure
                // to read it is ignored.
                getreply_ok(incontrolport);
            } catch (Exception e) {}
        } catch (IOException e) {
            if (!continuarDownload) {
                CSIDebug.println(
                    "Ftp::doDataPort() -> Download cancelado pelo usuario");
            } else {
                CSIDebug.println(
                    "Ftp::doDataPort() -> Erro de I/O recebendo dados do servidor");
            }
            throw new ExcecaoDeDownload("FTP10");
        } finally {
            try {
                clientSocket.close();
            } catch (Exception e) {}
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {}
            }
            // Reset so that the next transfer on this instance starts out allowed to run.
            continuarDownload = true;
        }
    }

    /**
     * Retorna o codigo completo (3 digitos) de resposta do servidor FTP,
     * ou 0 se o download foi cancelado
     * @param is BufferedReader
     * @throws IOException
     * @return int
     */
    private int getreply_ok(BufferedReader is) throws IOException {
        String sockoutput = null;
        // When a stop has been requested nothing is read and 0 is returned. Otherwise blank and
        // "ddd-" continuation lines are skipped, as in getreply.
        if (continuarDownload) {
            do {
                sockoutput = is.readLine();
                if (sockoutput == null) {
                    throw new IOException();
                }
            } while (sockoutput.equals("") ||
                     !Character.isDigit(sockoutput.charAt(0)) ||
                     !Character.isDigit(sockoutput.charAt(1)) ||
                     !Character.isDigit(sockoutput.charAt(2)) ||
                     sockoutput.charAt(3) != ' ');
            char primeiro = sockoutput.charAt(0);
            // Returns all three digits, for example 550 for "550 No files".
            int codRet = Integer.parseInt(sockoutput.substring(0, 3));
            // Only 4xx and 5xx reply lines are traced.
            if (primeiro == '4' || primeiro == '5') {
                debugExtendido("Ftp::getreply_ok() -> '" + sockoutput + "'");
            }
            return codRet;
        } else {
            return 0;
        }
    }

    /**
     * Retorna em milisegundos o timeout utilizado pelo cliente durante a transferencia dos arquivos do servidor
     * @return
     */
    public int getTimeoutRecebimento() {
        // Returns the static value shared by all instances.
        return timeoutReceb;
    }

    /**
     * Ajusta o tempo maximo de inatividade que o cliente aguarda durante a transferencia dos arquivos do servidor
     * @param timeout O timeout em milisegundos (default: 30 segundos)
     */
    public void setTimeoutRecebimento(int timeout) {
        // Values below 1 become 0, which setSoTimeout treats as no time limit. Because the field
        // is static, the new value applies to later transfers on every instance.
        if(timeout<1){
            timeout=0;
        }
        timeoutReceb = timeout;
    }

}
