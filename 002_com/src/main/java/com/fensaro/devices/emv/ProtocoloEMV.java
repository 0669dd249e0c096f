/*
 * Drives a pinpad through the shared native library singleton and turns its return codes into
 * exceptions. abrirComunicacao must come before the other calls; it opens the port once, counts
 * repeated opens and caches brand and model. leSenha, leTecla and leCartao each start a library
 * operation and poll it until a final code arrives, calling PP_Abort once a timeout passes.
 * verificaErro maps failing codes to "PER" message exceptions. cancelar sets a flag that only
 * leCartao's polling loop checks.
 */
package com.fensaro.devices.emv;

import com.fensaro.devices.EventoPin;
import com.fensaro.devices.emv.bibComp.BibliotecaCompartilhada;
import com.fensaro.devices.emv.bibComp.ConstantesBibliotecaCompartilhada;
import com.fensaro.devices.emv.bibComp.SaidaBibliotecaCompartilhada;
import com.fensaro.util.CSIDebug;
import com.fensaro.devices.generic.Formatador;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ProtocoloEMV implements ConstantesBibliotecaCompartilhada
{
  /**
   * Lazily created single instance; the port and prompt given to getInstancia are used only on the
   * first call, and later arguments are ignored.
   */
  private static ProtocoloEMV instancia = null;
  /**
   * Open count: a repeat open increments it, but fecharComunicacao resets it straight to 0, so one
   * close ends the session however many opens came before.
   */
  private int contComAberta = 0;
  /**
   * Serialises open and close with each other, while the nested synchronized(this) blocks also
   * exclude the synchronized pinpad operations.
   */
  private Object lockAbreFecha = new Object();
  private String nomePorta;
  private BibliotecaCompartilhada bibComp;
  private String marca = null;
  private String modelo = null;
  /**
   * Set by cancelar and checked on each pass of leCartao's polling loop, which clears it again.
   */
  private boolean forcaSaida = false;
  private String msgPrompt;
  
  /**
   * Demo sequence: enable the card reader, then the PIN device, read one PIN event, and release
   * the devices in reverse order.
   */
  public static void main(String[] args)
  {
    try
    {
      LeitorCartaoEMV cartao = new LeitorCartaoEMV("COM1", "10", "Loja Exemplo");
      cartao.habilita();

      Thread.sleep(500);

      PinEMV pin = new PinEMV("COM1", "10", "Loja Exemplo", "DIGITE A SENHA", "PROCESSANDO...");

      pin.habilita();

      EventoPin evt = (EventoPin)pin.leValor();

      if (evt.getErro())
      {
        System.out.println("Ocorreu erro: " + evt.getErroCodigo());
      }
      else if (evt.getDigitacaoCancelada())
      {
        System.out.println("Digitacao cancelada...");
      }
      else
      {
        System.out.println("Senha: " + evt.getRepresentacaoString());
      }

      pin.desabilita();
      pin.liberaRecursos();

      cartao.desabilita();
      cartao.liberaRecursos();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Not synchronized, so it can run while leCartao holds the monitor. It raises the flag before
   * aborting so that the loop ends even if the abort alone yields no final code.
   */
  protected void cancelar()
  {
    forcaSaida = true;
    bibComp.PP_Abort();
  }
    
  private ProtocoloEMV(String nomePorta, String msgPrompt)
  {
    this.nomePorta = nomePorta;
    this.msgPrompt = msgPrompt;
    bibComp = BibliotecaCompartilhada.getInstance();
  }

  protected void fecharComunicacao(String msgPrompt)
  {
    final String msgDebug = "ProtocoloEMV::fecharComunicacao() -> ";
    CSIDebug.println(msgDebug + "inicio");

    synchronized(lockAbreFecha)
    {
      // When nothing is open, PP_Close is not called at all.
      if (contComAberta > 0)
      {
        CSIDebug.println(msgDebug + "fechando...");

        synchronized (this)
        {
          CSIDebug.println(msgDebug + "close");
          bibComp.PP_Close(msgPrompt);
        
          contComAberta = 0;
        }
      }
    }

    CSIDebug.println(msgDebug + "fim");
  }

  protected void abrirComunicacao() throws Exception
  {
    final String msgDebug = "ProtocoloEMV::abrirComunicacao() -> ";
    CSIDebug.println(msgDebug + "inicio");

    synchronized (lockAbreFecha)
    {
      // Already open: any pending operation is aborted and the count grows, but the port is not
      // reopened.
      if (contComAberta > 0)
      {
        CSIDebug.println(msgDebug + "comunicacao jah aberta...");
        bibComp.PP_Abort();
        contComAberta++;
        return;
      }
              
      synchronized(this)
      {
        // abre comunicacao
        CSIDebug.println(msgDebug + "abrindo comunicacao...");
        SaidaBibliotecaCompartilhada sbs = bibComp.PP_Open(nomePorta);

        // cancelValid is false here, so a cancel code from opening also raises an exception.
        verificaErro(sbs.retCode, false);

        // obtem informacoes do pinpad
        sbs = bibComp.PP_GetInfo("00");
        verificaErro(sbs.retCode, false);
        
        // Brand and model are read only the first time and kept across later close and reopen
        // cycles.
        if ((marca == null) || (modelo == null))
        {
          try
          {
            // The info output is fixed-width, with characters 0-20 for the brand and 20-40 for the
            // model. Shorter output throws, which closes the port and raises PER82 with the count
            // still at 0.
            marca = sbs.output.substring(0, 20).trim();
            modelo = sbs.output.substring(20, 40).trim();
            CSIDebug.println("PinEMV::abrirComunicacao() -> Marca: " + marca + "  Modelo: " + modelo);
          }
          catch(Throwable t)
          {
            CSIDebug.println(t);
            bibComp.PP_Close(msgPrompt);
            throw new Exception("PER82");
          }
        }

        contComAberta = 1;
      }
    }
    
  	CSIDebug.println(msgDebug + "fim");
  }

  /**
   * Shows a message and throws through verificaErro on a failing code.
   */
  protected synchronized void exibirMensagem(String msg) throws Exception
  {
    SaidaBibliotecaCompartilhada sbs = bibComp.PP_Display(msg);
    verificaErro(sbs.retCode, false);
  }
  
  public static ProtocoloEMV getInstancia(String nomePorta, String msgPrompt)
  {
    if (instancia == null)
    {
      instancia = new ProtocoloEMV(nomePorta, msgPrompt);
    }

    return instancia;
  }
  
  /**
   * Returns normally for 0, 4-8 and 14, and for 13 only when cancelValid is true. Any other code
   * throws. For example, 31 or 34 gives PER84, and an unlisted code such as 99 gives PER771.
   */
  private void verificaErro(int rc, boolean cancelValid) throws Exception
  {
  	if  ((rc == 13 && cancelValid) ||
  	     rc == 0                   ||
  	     rc == 8                   ||
  	     rc == 4                   ||
  	     rc == 5                   ||
  	     rc == 6                   ||
  	     rc == 7                   ||
  	     rc == 14)
		{
	  	return;
		}

  	// Code 13 is thrown without being logged.
  	if (rc != 13)
  	{
    	CSIDebug.println("ProtocoloEMV::trataRetorno() -> erro retornado pelo pinpad: " + rc);
  	}
  	
    switch (rc)
    {
      case 13:
        throw new Exception("PER769");
      case 14:
        throw new Exception("PER756");
      case 15:
        throw new Exception("PER72");
      case 16:
      case 40:
        throw new Exception("PER763");
      case 17:
        throw new Exception("PER04");
      case 30:
        throw new Exception("PER106");
      case 31:
      case 34:
        throw new Exception("PER84");
      case 41:
      case 60:
        throw new Exception("PER773");
      default:
        throw new Exception("PER771");
    }    
  }
  
  /**
   * Builds one fixed-width parameter string for PP_StartGePin. iMasterKey 3 becomes "03", and the
   * working key is padded with '0' to 16 characters. The PAN is padded with spaces to 19 behind a
   * two-digit length field. msgSenha fills two 16-character display lines. The PIN data comes back
   * as the library output.
   */
  protected synchronized String leSenha(int iMasterKey, int timeout, String workingKey, String msgSenha, String pan)
  throws Exception
  {
    final String msgDbg = "ProtocoloEMV::leSenha() -> ";
    
    CSIDebug.println(msgDbg);
    
    String imk = Formatador.justificarTexto("" + iMasterKey, 2, false, '0');
    String wk = Formatador.justificarTexto(workingKey, 16, false, '0');
    
    int tamPan = pan.length();
    
    // The length field is capped, so a 22-character PAN is sent with length "19".
    if (tamPan > 19) tamPan = 19;
    
    String strTamPan = Formatador.justificarTexto("" + tamPan, 2, false, '0');
    pan = Formatador.justificarTexto(pan, 19, true, ' ');
    
    String msgDsp1 = Formatador.justificarTexto(msgSenha, 16, true, ' ');
    // The second display line takes msgSenha from character 16 on, or is blank if msgSenha is 16
    // characters or fewer.
    String msgDsp2 = (msgSenha.length() > 16) ? Formatador.justificarTexto(msgSenha.substring(16), 16, true, ' ') : Formatador.justificarTexto("", 16, true, ' ');
    
    String param = "0";
    
    param += imk;
    param += wk;
    param += "0000000000000000";
    param += strTamPan;
    param += pan;
    param += "1";
    param += "04";
    param += "12";
    param += msgDsp1;
    param += msgDsp2;
    
    SaidaBibliotecaCompartilhada sbc = bibComp.PP_StartGePin(param);
    
    // Polling happens only when the start call returns 0, 1 or 2. Otherwise the start code goes
    // straight to verificaErro.
    if ((sbc.retCode == 0) || (sbc.retCode == 1) || (sbc.retCode == 2))
    {
      long marcador = System.currentTimeMillis();
      
      boolean naoPronto = true;
      
      do
      {
        if (sbc.retCode == 2)
        {
        }             
      
        sbc = bibComp.PP_GetPin();
        
        // Codes 1 and 2 mean still in progress.
        naoPronto = (sbc.retCode == 1) || (sbc.retCode == 2);
        
        if (naoPronto && (timeout > 0))
        {
          //segundos x 1000 milisegundos = milisegundos
          if ((System.currentTimeMillis() - marcador) > (timeout * 1000))
          {
            CSIDebug.println(msgDbg + "cancelando por timeout...");
            bibComp.PP_Abort();
          }
        }
      } while (naoPronto);
    }
    
    verificaErro(sbc.retCode, false);
    return sbc.output;
  }
  
  /**
   * Polls while the code is 1 and returns the final return code itself. cancelValid is true, so a
   * cancel code (13) comes back as a value instead of an exception.
   */
  protected synchronized int leTecla(int timeout) throws Exception
  {
    final String msgDbg = "ProtocoloEMV::leTecla() -> ";

    SaidaBibliotecaCompartilhada sbc = bibComp.PP_StartGetKey();
    long marcador = System.currentTimeMillis();
    
    boolean naoPronto = true;
    
    do
    {
      sbc = bibComp.PP_GetKey();
      naoPronto = (sbc.retCode == 1);
      
      if (naoPronto && (timeout > 0))
      {
        //segundos x 1000 milisegundos = milisegundos
        if ((System.currentTimeMillis() - marcador) > (timeout * 1000))
        {
          CSIDebug.println(msgDbg + "cancelando por timeout...");
          bibComp.PP_Abort();
        }
      }
    } while (naoPronto);
    
    verificaErro(sbc.retCode, true);
    return sbc.retCode;
  }
  
  protected synchronized DadosCartaoEMV leCartao(int timeout, int payMode) throws Exception
  {
    final String msgDbg = "ProtocoloEMV::leCartao() -> ";
    
    // If the table timestamp cannot be read, ten zeros are sent instead.
    SaidaBibliotecaCompartilhada sbc = bibComp.PP_GetTimeStamp("00");

    if (sbc.retCode != 0)
    {
      CSIDebug.println(msgDbg + "erro obtendo timestamp tabelas...");
    }
    
    String timeStamp = (sbc.retCode == 0) ? sbc.output : "0000000000";

    String tipoApp;
    
    // payMode values 1-3 become "01"-"03"; any other value becomes "99".
    switch (payMode)
    {
      case 1:
        tipoApp = "01";
        break;
      case 2:
        tipoApp = "02";
        break;
      case 3:
        tipoApp = "03";
        break;
      default:
        tipoApp = "99";
        break;
    }

    SimpleDateFormat fData = new SimpleDateFormat("yyMMddHHmmss");
    // Layout: "00", the app type, twelve zeros, the current time as yyMMddHHmmss, the table
    // timestamp, then "00".
    String param = "00";
    
    param += tipoApp;
    param += "000000000000";
    param += fData.format(new Date());
    param += timeStamp;
    param += "00";
    
    sbc = bibComp.PP_StartGetCard(param);
    CSIDebug.println(msgDbg + "sbc PP_StartGetCard:: " +sbc.retCode);
    // A failed start is aborted and rewritten to 13, so the method ends with
    // verificaErro(13,false), which throws PER769.
    if (sbc.retCode == 0)
    {
      long marcador = System.currentTimeMillis();
      CSIDebug.println(msgDbg + " marcador: " + marcador);
    
      boolean naoPronto = true;
      do
      {
        // Code 2 carries notification text, which is logged.
        if (sbc.retCode == 2)
        {
          CSIDebug.println(msgDbg + "PP_NOTIFY: \"" + sbc.notify + "\"");
        }
        
        sbc = bibComp.PP_GetCard();
        
        naoPronto = (sbc.retCode == 1) || (sbc.retCode == 2);
        CSIDebug.println(msgDbg + "sbc PP_GetCard:: " + sbc.retCode);
        
        if (naoPronto && (timeout > 0))
        {
          //segundos x 1000 milisegundos = milisegundos
          if ((System.currentTimeMillis() - marcador) > (timeout * 1000))
          {
            CSIDebug.println(msgDbg + " cancelando por timeout...");
            bibComp.PP_Abort();
          }
        }
        
        CSIDebug.println(msgDbg + " Vou cancelar forcado: " + forcaSaida);
        
        // Forced cancel: abort, clear the flag, and report 13 so that the removal prompt shows the
        // cancel message.
        if (forcaSaida)
        {
          CSIDebug.println(msgDbg + "cancelamento forçado...");
          bibComp.PP_Abort();
          forcaSaida = false;
          sbc.retCode = 13;
          break;
        }
      }
      while (naoPronto);
    }
    else
    {
      try
      {        
        CSIDebug.println(msgDbg + " Chamando PP_Abort()");
        bibComp.PP_Abort();
        CSIDebug.println(msgDbg + " Depois do PP_Abort()");
      } 
      catch (Exception e) 
      {
        CSIDebug.println(e);
      }
      
      sbc.retCode = 13;  
    }
    
    // Kept because sbc is reused for the card-removal exchange.
    SaidaBibliotecaCompartilhada retLeitura = sbc;
    
    String msgRC;
    
    // The message shown while waiting for the card to be removed depends on the read result.
    switch (sbc.retCode)
    {
      case 0:
        msgRC = "";
        break;
      case 13:
        msgRC = "   CANCELADO";
        break;
      default:
        msgRC = "      ERRO";
        break;
    }
    
    sbc = bibComp.PP_StartRemoveCard(msgRC);
    CSIDebug.println(msgDbg + "sbc PP_StartRemoveCard:: " + sbc.retCode);
    
    // Removal is polled with no timeout until the code is no longer 1 or 2.
    if ((sbc.retCode == 1) || (sbc.retCode == 2))
    {
      boolean naoPronto = true;
      
      do
      {
        if (sbc.retCode == 2)
        {
        }
        
        sbc = bibComp.PP_RemoveCard();
        CSIDebug.println(msgDbg + "sbc PP_RemoveCard:: " + sbc.retCode);

        naoPronto = (sbc.retCode == 1) || (sbc.retCode == 2);
      }
      while (naoPronto);
    }
    
    CSIDebug.println(msgDbg + "Codigo de retorno = " + retLeitura.retCode);
    CSIDebug.println(msgDbg + "Tamanho dos dados recebidos = " + ((retLeitura.output == null) ? 0 : retLeitura.output.length()));
    
    DadosCartaoEMV saida = new DadosCartaoEMV();
    
    // The output is parsed at fixed offsets. Track 1 has its length at 9-11 and data from 11,
    // track 2 has length at 87-89 and data from 89, and track 3 has a three-digit length at
    // 126-129 and data from 129. For example, a track 1 length of "37" takes characters 11 to 48.
    if (retLeitura.retCode == 0)
    {
      try
      {
        int i = Integer.parseInt(retLeitura.output.substring(9, 11));
        saida.trilha1 = retLeitura.output.substring(11, 11 + i).trim();
        
        i = Integer.parseInt(retLeitura.output.substring(87, 89));
        saida.trilha2 = retLeitura.output.substring(89, 89 + i).trim();
        
        i = Integer.parseInt(retLeitura.output.substring(126, 129));
        saida.trilha3 = retLeitura.output.substring(129, 129 + i).trim();

        // Dados do proprietario
        saida.proprietario = retLeitura.output.substring(275, 301).trim();
        
        // With no holder field, the name is taken between the first two '^' of track 1, so
        // "B4111^SILVA/JOAO^2512" gives "SILVA/JOAO".
        if (saida.proprietario.equals("") && (!saida.trilha1.equals("")))
        {
          i = saida.trilha1.indexOf('^');
          
          if (i >= 0)
          {
            int inicio = i + 1;
            i = saida.trilha1.indexOf('^', inicio);
            
            if (i >= 0)
            {
              saida.proprietario = saida.trilha1.substring(inicio, i).trim(); 
            }
          }
        }
        
        // Dados do numero do cartao
        i = Integer.parseInt(retLeitura.output.substring(307, 309));
        saida.extCardNo = retLeitura.output.substring(309, 309 + i).trim();
        
        // With no card-number field, it is taken from track 2 before '=', so
        // "4111111111111111=2512" gives "4111111111111111".
        if (saida.extCardNo.equals("") && (!saida.trilha2.equals("")))
        {
          i = saida.trilha2.indexOf('=');
          
          if (i >= 0)
          {
            saida.extCardNo = saida.trilha2.substring(0, i); 
          }
        }
        
        // The first two characters select tipoCartao: 0 gives 1, 1 or 2 gives 4, 3 gives 3, and 4
        // gives 2. Other values leave tipoCartao unchanged.
        i = Integer.parseInt(retLeitura.output.substring(0, 2));
        switch (i)
        {
          case 0:
            saida.tipoCartao = 1;
            break;
          case 1:
          case 2:
            saida.tipoCartao = 4;
            break;
          case 3:
            saida.tipoCartao = 3;          
            break;
          case 4:
            saida.tipoCartao = 2;  
            break;
        }            
      }
      catch(Throwable t)
      {
        // Any parse failure, such as short output or a non-numeric length, becomes code 31, which
        // verificaErro raises as PER84.
        retLeitura.retCode = 31;
      }
    }
    
    verificaErro(retLeitura.retCode, false);
    // Reached only when verificaErro did not throw.
    forcaSaida = false;
    return saida;
  }

  /**
   * Null until an open has read the pinpad info successfully.
   */
  public String getMarcaPinpad()
  {
    return marca;
  }
  
  public String getModeloPinpad()
  {
    return modelo;
  }
}
