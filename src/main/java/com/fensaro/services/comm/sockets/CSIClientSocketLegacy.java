package com.fensaro.services.comm.sockets;

import com.fensaro.services.comm.excecoes.ExcecaoInicializacaoConexao;
import com.fensaro.services.comm.excecoes.ExcecaoTimeout;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * TCP client for the legacy protocol: each message carries a 6-byte header (byte 2, four ASCII
 * length digits, byte 3), and replies carry the same header, which is stripped.
 */
public class CSIClientSocketLegacy extends CSIClientSocket {

  /**
   * Inicializa um cliente socket sem conexao.
   * @param ipOrigem
   * @param portaOrigem
   * @param timeout
   */
  public CSIClientSocketLegacy(String ipOrigem, int portaOrigem, int timeout) {
    super(ipOrigem, portaOrigem, timeout);
  }

  /**
   * Inicializa um cliente socket que ja deve efetuar uma conexao.
   * @param ipOrigem
   * @param portaOrigem
   * @param ip
   * @param porta
   * @param conexaoPermanente
   * @param timeout
   */
  public CSIClientSocketLegacy(String ipOrigem, int portaOrigem, String ip, int porta,
                         boolean conexaoPermanente, int timeout) {
    super(ipOrigem, portaOrigem, ip, porta, conexaoPermanente, timeout);
  }

  /**
   * Quando for conexao temporaria (nao permanente), este metodo deve ser utilizado.
   * Neste metodo, a conexao eh aberta, uma mensagem eh enviada, a resposta
   * eh recebida e a conexao eh fechada.
   * @param msg
   * @param timeout
   * @throws ExcecaoTimeout
   * @throws ExcecaoInicializacaoConexao
   * @return
   */
  String sendConTemporaria(String msg, int timeout) throws ExcecaoTimeout,
      ExcecaoInicializacaoConexao {
    Socket t = null;
    OutputStream os = null;
    InputStream is = null;
    try {
      t = new Socket(this.getIp(), this.getPorta());
      t.setSoTimeout(timeout);
      // Linger uses the same value as the read timeout, in seconds for linger but milliseconds for
      // the read timeout.
      t.setSoLinger(true, timeout);
      os = t.getOutputStream();
      os.write(msg.getBytes());
      int c = 0;
      StringBuffer sb = new StringBuffer();
      int count = 0;
      is = t.getInputStream();
      // A zero byte ends the reply, as does the peer closing the stream (-1).
      while ((c = is.read()) != 0) {
        if (c == -1) {
          //Significa que a conexao (a outra ponta) ja foi encerrada
          break;
        }
        else {
          // Os 6 primeiros bytes sao o cabecalho da resposta
          ++count;
          // The first 6 bytes are the reply header and are dropped; only bytes 7 onward form the
          // returned text, each byte cast directly to a char.
          if (count > 6) {
            sb.append( (char) c);
          }
        }
      }
      String s = sb.toString();
      return s;
    }
    catch (InterruptedIOException exTimeout) {
      throw new ExcecaoTimeout(exTimeout);
    }
    catch (Exception exGeral) {
      CSIDebug.println("CSIClientSocket.sendConTemporaria - Excecao: " +
                       exGeral);
      throw new ExcecaoInicializacaoConexao(exGeral);
    }
    finally {
      // Each close is guarded separately so a failure closing one stream does not skip closing the
      // socket.
      try {
        if (os != null) {
          os.close();
        }
      }
      catch (Exception e) {}
      try {
        if (is != null) {
          is.close();
        }
      }
      catch (Exception e) {}
      try {
        if (t != null) {
          t.close();
        }
      }
      catch (Exception e) {}
    }
  }

  /**
   * Envia a mensagem com o cabecalho legado, usando a conexao permanente ou
   * uma conexao temporaria conforme configurado. Quando envia a mensagem, este
   * metodo fica bloqueado ate que a resposta seja recebida ou ate que o tempo
   * de timeout detecte a falha de conexao.
   * @param msg
   * @throws ExcecaoTimeout
   * @throws ExcecaoInicializacaoConexao
   * @return java.lang.String
   */
  public String sendMsg(String msg) throws ExcecaoTimeout,
      ExcecaoInicializacaoConexao {

    // Header layout: [2][d][d][d][d][3], where the four digits are the message length zero-padded
    // on the left.
    byte[] cabecalho = new byte[6];
    // Constroi o cabecalho da mensagem
    String tamMsg = StringUtil.completaString(new StringBuffer("").append(msg.length()).toString(), 4, '0', true);
    cabecalho[0] = 2;
    cabecalho[1] = tamMsg.getBytes()[0];
    cabecalho[2] = tamMsg.getBytes()[1];
    cabecalho[3] = tamMsg.getBytes()[2];
    cabecalho[4] = tamMsg.getBytes()[3];
    cabecalho[5] = 3;
    // Adiciona o cabecalho com o tamanho da mensagem
    String msgFinal = new String(cabecalho) + msg;
    if (this.getConexaoPermanente()) {
      return super.sendConPermanente(msgFinal, this.getTimeout());
    }
    else {
      return this.sendConTemporaria(msgFinal, this.getTimeout());
    }
  }
}
