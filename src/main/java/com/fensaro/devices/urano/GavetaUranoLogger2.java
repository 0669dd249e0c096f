/*
 * Controls a cash drawer attached to a fiscal printer by sending text commands over a serial port
 * through a protocol object from ProtocoloUranoLogger2. The constructor opens communication only
 * to check the port, records whether the drawer sensor signal is inverted, then closes it again.
 * Communication is reopened by habilita and closed by desabilita or liberaRecursos. abrir sends
 * the open command and checks the reply, and esperaFechar polls estaAberta until the drawer closes
 * or the time runs out.
 */
package com.fensaro.devices.urano;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Gaveta;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

public class GavetaUranoLogger2 extends Gaveta
implements ConstantesProtocoloUranoLogger2 {
  
    private ProtocoloUranoLogger2 protocolo;
    public boolean sinalNormal;

    public GavetaUranoLogger2
    (
      String  serial,
      String  baudRatio,
      String  dataBits,
      String  parity,
      String  stopBits,
      String  tipoSinal
    )
    throws ExcecaoLocal
    {
      CSIDebug.println("GavetaUranoLogger2 -> criando...");
      
      try {
        // Opening communication here makes a port failure surface as an initialization error while
        // the object is being built.
        protocolo = ProtocoloUranoLogger2.getInstanciaProtocolo(serial,baudRatio,dataBits,parity,stopBits);

        protocolo.abrirComunicacao();
      }
      catch (ExcecaoPortaSerial e) {
        throw new ExcecaoErroInicializacaoPeriferico (this,(e).getCodigo(),e);
      }
      // Any value other than INVERTIDO, ignoring case and surrounding spaces, counts as a normal
      // signal; for example " invertido " gives false.
      sinalNormal = !(tipoSinal.trim().toUpperCase().equals("INVERTIDO"));
      
      // The port stays closed after construction; the enabled flag is not set here, so habilita
      // will open it.
      protocolo.fecharComunicacao();
      
      CSIDebug.println(">>> GAVETA EM ECF URANO LOGGER2");
    }
    
    public static void main(String args[]) {
      if(args.length<2) {
        System.out.print("Por favor, especifique o nome da porta serial ");
        System.out.println("e o tipo do sinal (NORMAL/INVERTIDO) na");
        System.out.println("linha de comando.");
        System.out.println("Exemplo: java com.fensaro.devices.urano.GavetaUranoLogger2 COM1 NORMAL");
        System.exit(1);
      }
      
      // Passes Gaveta.main the class name, the port, fixed settings of 115200 baud, 8 data bits,
      // parity E and 1 stop bit, and the upper-cased signal type.
      String [] params = new String[7];
      params[0] = "com.fensaro.devices.urano.GavetaUranoLogger2";
      params[1] = args[0];
      params[2] = "115200";
      params[3] = "8";
      params[4] = "E";
      params[5] = "1";
      params[6] = args[1].toUpperCase();
      
      Gaveta.main(params);
    }

  /**
   * Abre a gaveta uma vez (nao espera ela fechar)
   */

  @Override
  public void abrir()
  throws ExcecaoPerifericos {
    RetornoIF rc = new RetornoIF();
    try {
      // The reply may take up to 5000 to arrive; an ExcecaoErroImpressora from sending or checking
      // it is reported as PER13.
      rc = protocolo.envia("AbreGaveta;",false,5000);
      protocolo.testaRetornoIF(rc);
    }
    catch (ExcecaoErroImpressora e){
      throw new ExcecaoPerifericos (this, "PER13", e);
    }	
    String StatusTampa = new String(rc.resposta);
  }
 
  /**
   * Bloqueia, se necessário, esperando o fechamento da gaveta. Sai, 
   * ou por fechamento da gaveta, ou por estouro do tempo máximo de
   * espera especificado em tempoMaximo.
   * @throws com.fensaro.devices.ExcecaoPerifericos
   */

  public void esperaFechar(int tempoMaximo)
  throws ExcecaoPerifericos {
    // The first check happens before the loop, so a drawer that is already closed returns at once,
    // and a tempoMaximo of zero or less allows only this one check.
    boolean aberta = estaAberta();    	  
    int espera;

    while(aberta && tempoMaximo > 0) {
      // Polls in slices of at most 500; for example, 1200 sleeps 500, 500, then 200, and checks
      // the sensor after each sleep.
      espera = (tempoMaximo > 500) ? 500 : tempoMaximo;
      try {
        Thread.sleep(espera);
      } catch(InterruptedException e) { }
      tempoMaximo -= espera;
      
      try {
        aberta = estaAberta();
      } catch (ExcecaoPerifericos e){
        throw new ExcecaoPerifericos (this, "PER14", e);
      }
    }

    // A drawer that is still open when the time runs out is reported as PER14, the same code used
    // when a check inside the loop fails.
    if (aberta)
      throw new ExcecaoPerifericos (this, "PER14");
  }

  /**
   * Informa o estado da gaveta.
   * @return true, se a gaveta estiver aberta.
   * @throws com.fensaro.devices.ExcecaoPerifericos
   */

  public boolean estaAberta()
  throws ExcecaoPerifericos {
    boolean gavetaAberta = false;
    String s = null;

    try {
      s = protocolo.leVarIndicador("SensorGaveta");
    }
    catch (Exception e) {
	  CSIDebug.println("Segundo erro da gavera !!");
	  throw new ExcecaoPerifericos (this, "PER13", e);
    }
    
    // With a normal signal the sensor reads "1" when the drawer is open, and with an inverted
    // signal it reads "0"; any other reply counts as closed.
    String codRet = (sinalNormal ? "1" : "0");

    return s.equals(codRet);
  }
 
  /**
   * Desabilita esta gaveta, fechando a comunicação com o periférico.
   */

  public void desabilita() {
    CSIDebug.println("GavetaUranoLogger2::desabilita() -> "+getHabilitado());

    // The enabled flag stops repeated calls from closing the port again.
    if(getHabilitado()) {
      protocolo.fecharComunicacao();
      setHabilitado(false);
    }
  }

  /**
   * Habilita esta gaveta, para uso.
   * @throws com.fensaro.devices.ExcecaoPerifericos
   */

  public void habilita()
  throws ExcecaoPerifericos {
    CSIDebug.println("GavetaUranoLogger2::habilita() -> "+getHabilitado());
    // Opens the port only when the drawer is disabled, and sets the flag only after the port has
    // opened successfully.
    if(!getHabilitado()) {
      try {
        protocolo.abrirComunicacao();
        setHabilitado(true);
      }
      catch (ExcecaoPortaSerial e){
        throw new ExcecaoPerifericos (this, e.getCodigo(), e);
      }
    }
  }

  /**
   * Libera os recursos associados a esta gaveta.
   */
  
  public void liberaRecursos() {
    desabilita();
  }  

}
