/*
 * Controls a cash drawer through the BemaFI wrapper taken from the shared ProtocoloBemaFI
 * instance. Opening sends the drawer command and can then poll until the drawer reports open.
 * estaAberta compares the reported state with an "open" value chosen from the constructor's signal
 * type, and esperaFechar polls it until the drawer closes. habilita and desabilita open and close
 * protocol communication, guarded by the inherited enabled flag. liberaRecursos disables the
 * drawer and releases the protocol.
 */
package com.fensaro.devices.bematech.bemafi;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Gaveta;
import com.sun.jna.ptr.ShortByReference;

public class GavetaBematechBemaFI extends Gaveta implements ConstantesBemaFI {

  /**
   * Being static, this is shared by every instance, so the most recently constructed drawer's
   * signal type applies to all of them.
   */
  private static int STATUS_GAVETA_ABERTA = 0;
  private ProtocoloBemaFI proto = null;
  private final boolean estadoReal= true;
  

  public GavetaBematechBemaFI(String tipoSinal) throws ExcecaoPerifericos {
    // The value is trimmed and upper-cased, so " invertido " also selects 1; any other value
    // selects 0.
    if (tipoSinal.trim().toUpperCase().equals("INVERTIDO")) {
      STATUS_GAVETA_ABERTA = 1;
    } else {
      STATUS_GAVETA_ABERTA = 0;
    }
    try {
      proto = ProtocoloBemaFI.getInstanciaProtocolo();
    } catch (ExcecaoErroImpressora e) {
      throw new ExcecaoPerifericos(this, "PER11", e);
    }
  }

  
  /**
   * Paper-problem exceptions are ignored so the drawer still opens. When espera > 0 the state is
   * polled every 400 ms and PER12 is thrown if the drawer is not open in time; espera 0 returns
   * right after the command.
   */
  private void abrir(long espera) throws ExcecaoPerifericos {
    try {
    	int ret = this.proto.getWrapperBemaFI().Bematech_FI_AcionaGaveta();
    	this.proto.trataRetorno(ret, false);
    } catch (ExcecaoErroImpressora e) {
      if (!(e instanceof ExcecaoErroProblemasPapel)) {
        throw new ExcecaoPerifericos(this, "PER12");
      }
    }
    if (espera > 0) {
      long marcador = System.currentTimeMillis();
      while ((System.currentTimeMillis() - marcador) < espera) {
        if (estaAberta()) {
          return;
        }
        try {
          Thread.sleep(400);
        } catch (Exception e) {}
      }
      throw new ExcecaoPerifericos(this, "PER12");
    }
  }


  public void abrir() throws ExcecaoPerifericos {
    abrir(5000);
  }


  public void abrirSemEspera() throws ExcecaoPerifericos {
    abrir(0);
  }


  /**
   * Sleeps in steps of at most 500 ms: a tempoMaximo of 1200 sleeps 500, 500 and 200 ms before the
   * final check. A value of 0 or less performs only the initial check.
   */
  public void esperaFechar(int tempoMaximo) throws ExcecaoPerifericos {
	  
    boolean aberta = estaAberta();
    int espera;
    while (aberta && (tempoMaximo > 0)) {
      espera = ((tempoMaximo > 500) ? 500 : tempoMaximo);
      try {
        Thread.sleep(espera);
      } catch (InterruptedException ex) {}
      tempoMaximo -= espera;
      try {
        aberta = estaAberta();
      } catch (ExcecaoPerifericos e) {
        throw new ExcecaoPerifericos(this, "PER14",e);
      }
    }
    if (aberta) {
      throw new ExcecaoPerifericos(this, "PER14");
    }
  }


  /**
   * Any failure, including one raised by trataRetorno, is wrapped as PER13.
   */
  public boolean estaAberta() throws ExcecaoPerifericos {
    try {
    	ShortByReference sEstado = new ShortByReference();
		int ret = this.proto.getWrapperBemaFI().Bematech_FI_VerificaEstadoGaveta(sEstado);
		this.proto.trataRetorno(ret,estadoReal);
    	return sEstado.getValue() == STATUS_GAVETA_ABERTA;
    } catch (Exception e) {
      throw new ExcecaoPerifericos(this, "PER13",e);
    }
  }


  /**
   * Returns at once if the drawer is already enabled, so communication is opened only once.
   */
  public void habilita() throws ExcecaoPerifericos {
    if (getHabilitado()) {
      return;
    }
    try {
    	 proto.abrirComunicacao(); 
        setHabilitado(true); 
      
    } catch (ExcecaoErroImpressora e) {
      throw new ExcecaoPerifericos(this, e.getCodigo());
    }
  }


  public void desabilita() throws ExcecaoPerifericos {
    if (!getHabilitado()) {
      return;
    }
    
        proto.fecharComunicacao(); 
        setHabilitado(false);
  }


  /**
   * Disables the drawer first, then releases the protocol and drops the reference.
   */
  public void liberaRecursos() throws ExcecaoPerifericos 
  {
    if (getHabilitado()) {
      desabilita();
    }
    if (proto != null){
      proto.liberarRecursos();
      proto = null;
    }
	  
  }


}
