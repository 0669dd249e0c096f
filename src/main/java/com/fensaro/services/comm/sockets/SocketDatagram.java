package com.fensaro.services.comm.sockets;

import com.fensaro.util.StringUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * Sessao socket datagram (UDP): trata uma mensagem recebida em uma thread
 * propria, repassando-a ao ListenerSocket e enviando a resposta ao remetente.
 */

public class SocketDatagram extends Thread {

  /**
   * All three fields are null unless the (listener, packet, socket) constructor is used; run()
   * dereferences them.
   */
  private ListenerSocket listener;
  private DatagramPacket incoming;
  private DatagramSocket d;

  /**
   * Define uma seccao socket padrao.
   */
  public SocketDatagram() {
  }

  /**
   * Define uma seccao socket para tratar um pacote recebido.
   * @param ls Listener socket que trata a mensagem.
   * @param dp Pacote de dados recebido.
   * @param ds Socket pelo qual a resposta sera enviada.
   */
  public SocketDatagram(ListenerSocket ls, DatagramPacket dp, DatagramSocket ds) {
    this.incoming = dp;
    this.listener = ls;
    this.d = ds;
  }

  public SocketDatagram(Runnable target) {
    super(target);
  }

  public SocketDatagram(Runnable target, String name) {
    super(target, name);
  }

  public SocketDatagram(String name) {
    super(name);
  }

  public SocketDatagram(ThreadGroup group, Runnable target) {
    super(group, target);
  }

  public SocketDatagram(ThreadGroup group, Runnable target, String name) {
    super(group, target, name);
  }

  public SocketDatagram(ThreadGroup group, String name) {
    super(group, name);
  }

  /**
   * Metodo padrao da thread que dispara quando chama o start()
   */
  public void run() {
    try {
      // The whole packet buffer is converted, so unused bytes of the fixed-size receive buffer are
      // included.
      String msg = StringUtil.byteToString(this.incoming.getData());
      String retStr = this.listener.trataMensagem(msg);
      // A null reply from the listener throws here and is reported through enviaMsgErro.
      byte[] ret = retStr.getBytes();
      DatagramPacket dataSend = new DatagramPacket(ret,
                                                   ret.length,
                                                   this.incoming.getAddress(),
                                                   this.incoming.getPort());
      System.out.println("MENSG ENVIADA SERVER UDP: " +
                         StringUtil.byteToString(dataSend.getData()));
      // The reply goes back to the sender's address and port, read from the received packet.
      d.send(dataSend);
    }
    catch (Exception e) {
      //Repassa o erro ao listener
      listener.enviaMsgErro(0, e);
    }
  }

}
