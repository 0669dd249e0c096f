/*
 * Sends a batch of passwords to a decryption server over a socket and splits the fixed-width reply
 * back into an array in the same order. The constructor reads the server IP and port from a
 * property file. If reading or parsing fails, it falls back to loopback and 4020.
 * descriptografaSenhas builds a request from "0", a five-digit count, and a two-digit length plus
 * the text for each password. The reply must start with "0" and is read from offset 6 as
 * length-prefixed entries. main picks an implementation by class name from configuration, falls
 * back to this socket client, and sends two sample passwords.
 */
package com.fensaro.components.sdi.frameworkconsultas.senhas;

import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.services.comm.sockets.CSIClientSocket;
import com.fensaro.util.StringUtil;

public class SolicitaServicoDescriptografiaSocket implements Descriptografador{

  private static final String NOME_ARQ_PROP_SERVICO = "ParServicoDescriptografia";



  private static final String IP_SERVICO             = "IP_SERVICO";
  private static final String PORTA_SERVICO          = "PORTA_SERVICO";
  private static final String IP_SERVICO_DEFAULT     = "127.0.0.1";
  private static final int    PORTA_SERVICO_DEFAULT  = 4020;

  /**
   * Field initializers run before this body, so the values set here win. Any Throwable, such as a
   * missing key or a non-numeric port, resets both IP and port to the defaults together, even if
   * the IP had already been read.
   */
  public SolicitaServicoDescriptografiaSocket(){
    super();
    try{
      MensagensPorArquivo mensArq = new
          MensagensPorArquivo(NOME_ARQ_PROP_SERVICO);
      ipServico = mensArq.getDescricao(IP_SERVICO).trim();
      portaServico = Integer.parseInt(mensArq.getDescricao(PORTA_SERVICO).trim());
    }
    catch (Throwable e){
      ipServico = IP_SERVICO_DEFAULT;
      portaServico = PORTA_SERVICO_DEFAULT;
    }
  }

   private String ipServico = IP_SERVICO_DEFAULT;
   private int portaServico = PORTA_SERVICO_DEFAULT;

   /**
    * Set only by main, from the configured class or this socket client.
    */
   private static Descriptografador descriptografador;

   /**
    * Configuration key main uses to look up the implementation class name.
    */
   private static final String NOME_CLASSE_DESCRIPTOGRAFADOR = " "+"NOME_CLASSE_DESCRIPTOGRAFADOR";



  /**
   * Null input returns null and an empty array returns an empty array; neither touches the
   * network. The result has one entry per input password, with an empty string where the server
   * returned length zero.
   */
  public String[] descriptografaSenhas(String[] senhas) throws Exception {

    if(senhas == null) return null;

    if (senhas.length == 0) return new String[0];



    // Mensagem: "0" + quantidade de senhas (5 digitos) + [tamanho (2 digitos) + senha] para cada senha
    String msg = "0" + StringUtil.completaString(new StringBuffer(String.valueOf(senhas.length)).append("").toString(),5, '0', true);

    for(int i=0; i<senhas.length;i++){
      // A null entry is replaced by "" in the caller's own array, so the length prefix becomes
      // "00" and concatenation works.
      if(senhas[i] == null) senhas[i]="";
      String tamSenha = StringUtil.completaString(new StringBuffer("").append(senhas[i].length()).toString(), 2, '0', true);
      System.out.println(new StringBuffer("senhas[").append(i).append("] tamanho ").append(senhas[i].length()).toString());
      msg += tamSenha+senhas[i];
    }


    // The host and port given here are replaced by the configured ones on the next two lines.
    CSIClientSocket cliente = new CSIClientSocket("127.0.0.1", 9202, 30000);
    cliente.setIp(ipServico);
    cliente.setPorta(portaServico);


    System.out.println(new StringBuffer("IDA tamanho ").append(msg.length()).toString());
    String retornoTmp =    cliente.sendMsg(msg);


    System.out.println(new StringBuffer("retorno TMP tamanho ").append(retornoTmp == null ? -1 : retornoTmp.length()).toString());

    if (retornoTmp == null || retornoTmp.length() == 0){
      throw new Exception("Retorno do socket com o server de descriptografia e nulo ou branco.");
    }
    else{
      // Any first character other than "0" is reported in the exception text.
      if( !retornoTmp.substring(0,1).equals("0")){
              throw new Exception(new StringBuffer("Retorno do socket com o server de descriptografia indica erro de processamento no servidor. RETORNO = ").append(retornoTmp.substring(0,1)).toString());
      }
      else{
        String[] retorno = new String[senhas.length];
        // Parsing starts at 6, past the status character and the five-digit count, mirroring the
        // request header. The entry count comes from the input length, not from the reply. For
        // reply "00000202ab03xyz": "02" at 6 gives "ab" and index 10, then "03" gives "xyz" and
        // index 15. A reply shorter than its prefixes announce throws
        // StringIndexOutOfBoundsException out of this method.
        int indice = 6;
        int tamAtu;
        for(int k = 0; k<senhas.length;k++){
          tamAtu = Integer.parseInt(retornoTmp.substring(indice,indice+2));
          indice+=2;
          if(tamAtu != 0){
            retorno[k] = retornoTmp.substring(indice,indice+tamAtu);
            System.out.println(new StringBuffer("retorno TMP subString tamanho ").append(retorno[k].length()).toString());
            indice+=tamAtu;
          }
          else{
            // A zero-length entry advances the index only past its two-digit prefix.
            retorno[k] = "";
          }
        }
        return retorno;
      }
    }
  }

  public static void main(String[] args){

    try {

      String nomeClasseDesctip = ConfiguracoesEntradaSDI.getDescricao( NOME_CLASSE_DESCRIPTOGRAFADOR).trim();
      Class classe = Class.forName(nomeClasseDesctip);
      // Any failure here, including a missing key, unknown class, or wrong type, is caught below
      // and replaced by the socket client.
      descriptografador = (Descriptografador)classe.newInstance();

    }
    catch (Throwable e){
      e.printStackTrace();
      descriptografador = new SolicitaServicoDescriptografiaSocket();
    }

    byte[] bytes = new byte[2];
    bytes[0] = 41;
    bytes[1]=(byte) 1;
    String texto = new String("mofid    ");
    texto = texto.substring(0,texto.indexOf(" "));

    System.out.println(new StringBuffer("b:#").append(texto).append("#").toString());
    try{
      System.out.println("VOU ENVIAR SENHAS");
      String[] resp = descriptografador.descriptografaSenhas(new String[]{new String(bytes), "mofid   "});
      System.out.println("VOU AVALIAR RESPOSTAS");
       if(resp != null && resp.length>0){
         for(int i=0;i<resp.length;i++ ){
           System.out.println(new StringBuffer("RESPOSTA ").append(i).append(": ").append(resp[i]).toString());
         }
       }
       else
        System.out.println("RESPOSTA NULA OU VAZIA");
    }
    catch(Exception e){
      System.out.println("ERRO NO ENVIO DAS SENHAS");
      e.printStackTrace();
    }

    // Ends the JVM regardless of any threads still running.
    System.exit(0);
  }

}
