package com.fensaro.services.comm.sockets;

import com.fensaro.services.comm.excecoes.ExcecaoInicializacaoConexao;
import com.fensaro.services.comm.excecoes.ExcecaoTimeout;
import com.fensaro.services.comm.stringMessagesComm.MsgStringCommunication;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.StringUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * UDP request/response client: sends one string datagram from a fixed local port and waits for a
 * single reply datagram, retrying on any send or receive failure.
 */
public class CSIClientSocketDatagram extends MsgStringCommunication {
  
  private int portaOrigem;
  private int portaDestino;
  private String ipDestino;
  private int qtdTentativas;
  private int tamanhoMaxResposta;
  public static final int PORTA_ORIGEM_PADRAO      = 8189;
  public static final int PORTA_DESTINO_PADRAO     = 8189;
  public static final String IP_DESTINO_PADRAO     = "127.0.0.1";
  public static final int QTD_TENTATIVAS_PADRAO    = 3;
  public static final int TAM_MAXIMO_RESP_PADRAO   = 1024;

  /**
   * Inicializa um socket datagram
   */
  public CSIClientSocketDatagram() {
    super();
  }

  /**
   * Inicializa um socket datagram
   * @param portaOrigem Porta de origem
   * @param portaDestino Porta de destino
   * @param ipDestino Endereco IP a ser conectado.
   * @param timeout Timeout para resposta
   * @param tamMaximoResp Tamanho maximo da resposta esperada (em bytes)
   * @param qtdMaxTentativas Quantidade de tentativas de comunicacao antes de
   * gerar a excecao de timeout
   */
  public CSIClientSocketDatagram(int portaOrigem, int portaDestino, String ipDestino,
                                 long timeout, int tamMaximoResp,
                                 int qtdMaxTentativas) {
    super();
    // Each setter replaces zero or negative values (or a blank address) with the class defaults,
    // so the object never holds a non-positive port, size or retry count.
    setPortaOrigem(portaOrigem);
    setPortaDestino(portaDestino);
    setIpDestino(ipDestino);
    setTimeout(timeout);
    setTamanhoMaxResposta(tamMaximoResp);
    setQtdTentativas(qtdMaxTentativas);
  }

  /**
   * Inicializa usando os dados configurados na classe de configuracao
   * @param cs
   * @throws ExcecaoDadoInvalido
   */
  public CSIClientSocketDatagram(ConfClientSocketDatagram cs) throws ExcecaoDadoInvalido {
    super();
    // A null configuration is rejected up front instead of failing later on the first getter call.
    if (cs == null) {
      throw new ExcecaoDadoInvalido("MSGSTRCOM009");
    }
    // The configuration object stores raw values; the defaults are applied here by the setters, so
    // an unset (zero) field becomes the class default.
    setPortaOrigem(cs.getPortaOrigem());
    setPortaDestino(cs.getPortaDestino());
    setIpDestino(cs.getIpDestino());
    setTimeout(cs.getTimeout());
    setTamanhoMaxResposta(cs.getTamanhoMaxResposta());
    setQtdTentativas(cs.getQtdTentativas());
  }

  public String getIpDestino() {
    return ipDestino;
  }

  public int getPortaDestino() {
    return portaDestino;
  }

  public int getPortaOrigem() {
    return portaOrigem;
  }

  public int getQtdTentativas() {
    return qtdTentativas;
  }

  public int getTamanhoMaxResposta() {
    return tamanhoMaxResposta;
  }

  /**
   * Faz o envio a mensagem utilizando o timeout padrao configurado pelo usuario
   * @param msg mensagem a ser enviada para o servidor
   * @throws ExcecaoInicializacaoConexao excecao gerada durante a inicializacao da conexao UDP
   * @throws ExcecaoTimeout excecao gerada caso a conexao estoure o timeout
   * @return mensagem de retorno.
   */
  public String sendMsg(String msg) throws ExcecaoInicializacaoConexao, ExcecaoTimeout {
    // Uses the configured timeout and retry count; the private overload reads the retry count from
    // the field again rather than from its parameter.
    return sendMsg(msg,this.getTimeout(),this.getQtdTentativas());
  }

  private String sendMsg(String msg, long timeout, int qtdTentativas) throws ExcecaoInicializacaoConexao, ExcecaoTimeout {
    // Encoded with the platform default charset, so the byte length can differ from the character
    // count for non-ASCII text.
    byte[] b = msg.getBytes();
    // Replies longer than this buffer are cut to its size by the datagram receive; shorter replies
    // leave the rest of the buffer as zero bytes.
    byte[] ret = new byte[getTamanhoMaxResposta()];
    int i = 0;
    DatagramSocket d = null;
    DatagramPacket dataSend = null;
    DatagramPacket dataReceive = null;
    InetAddress ip = null;
    try {
      ip = InetAddress.getByName(getIpDestino());
      // Binding to a fixed local port means two concurrent sends from the same port fail here with
      // an initialization exception.
      d = new DatagramSocket(getPortaOrigem());
      dataSend = new DatagramPacket(b, b.length, ip,
                                    getPortaDestino());
      dataReceive = new DatagramPacket(ret, ret.length);
      // The long timeout is cast to int; zero means receive blocks with no limit, so retries would
      // only happen after send or receive errors.
      d.setSoTimeout( (int) timeout);
    }
    catch (Exception e) {
      System.out.println("CLIENT DATAGRAM: " +
                         "ERRO DE INICIALIZACAO NA COMUNICACAO UDP " + e);
      throw new ExcecaoInicializacaoConexao("MSGSTRCOM010");
    }
    // The loop runs while i <= retries, so a count of 3 allows up to 4 attempts (i = 0..3) before
    // the timeout exception.
    while(i <= getQtdTentativas()){
      try {
        d.send(dataSend);
        d.receive(dataReceive);
        d.close();
        // The whole buffer is converted, not just getLength() bytes, so the conversion must handle
        // trailing zero padding.
        return StringUtil.byteToString(dataReceive.getData());
      }
      catch (Exception e) {
        //Sem acoes, tenta novamente
        i++;
      }
    }
    // Reached only after every attempt failed; the socket is closed before the timeout exception
    // is raised.
    d.close();
    throw new ExcecaoTimeout("MSGSTRCOM011");
  }

  public void setIpDestino(String value) {
    if ((value == null) || (value.trim().equals(""))) {
      ipDestino = IP_DESTINO_PADRAO;
    }
    else {
      ipDestino = value;
    }
  }

  public void setPortaDestino(int value) {
    if (value <= 0) {
      portaDestino = PORTA_DESTINO_PADRAO;
    }
    else {
      portaDestino = value;
    }
  }

  public void setPortaOrigem(int value) {
    if (value <= 0) {
      portaOrigem = PORTA_ORIGEM_PADRAO;
    }
    else {
      portaOrigem = value;
    }
  }

  public void setQtdTentativas(int value) {
    if (value <= 0) {
      qtdTentativas = QTD_TENTATIVAS_PADRAO;
    }
    else {
      qtdTentativas = value;
    }
  }

  public void setTamanhoMaxResposta(int value) {
    if (value <= 0) {
      tamanhoMaxResposta = TAM_MAXIMO_RESP_PADRAO;
    }
    else {
      tamanhoMaxResposta = value;
    }
  }

}
