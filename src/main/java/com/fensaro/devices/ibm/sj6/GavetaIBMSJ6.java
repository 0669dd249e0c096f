/*
 * Drives a drawer through a ProtocoloIBMSJ6 link obtained for a serial port name. abrir sends an
 * open command; estaAberta sends a status query and reads the state from the last byte of a
 * 16-byte reply; esperaFechar repeats that query until the drawer reads closed or time runs out.
 * Which byte value means open depends on tipoSinal, so main and testaGaveta probe the NORMAL and
 * INVERTIDO settings to find the one that fits. liberaRecursos closes the link.
 */
package com.fensaro.devices.ibm.sj6;

import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Gaveta;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.services.exceptions.ExcecaoLocal;

public class GavetaIBMSJ6 extends Gaveta
  implements ConstantesProtocoloIBMSJ6
{
  protected ProtocoloIBMSJ6 proto;
  /**
   * "NORMAL" in any case makes a last reply byte of 0 mean open; any other string makes it 1, and
   * a null value throws when estaAberta runs.
   */
  private String tipoSinal;

  public GavetaIBMSJ6(String ser, String veloc, String bitsDad, String parid, String bitsPrd, String tipoSinal)
    throws ExcecaoLocal
  {
    this.tipoSinal = tipoSinal;
    try
    {
      // Port errors are rethrown as ExcecaoErroInicializacaoPeriferico carrying the port error
      // code.
      proto = ProtocoloIBMSJ6.getInstancia(ser);
    }
    catch (ExcecaoPortaSerial e) {
      throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
    }
  }

  public void abrir()
    throws ExcecaoPerifericos
  {
    // Shares its first three bytes with the status query in estaAberta; the reply is not examined
    // here, so estaAberta is the way to see the result.
    byte[] cmd = new byte[5];
    cmd[0] = 27;
    cmd[1] = 102;
    cmd[2] = -51;
    cmd[3] = 0;
    cmd[4] = 0;
    proto.enviaRecebeCmdo(cmd);
  }

  public void esperaFechar(int tempoMaximo)
    throws ExcecaoPerifericos
  {
    // Polls in steps of at most 500 ms until the drawer reads closed or tempoMaximo is used up;
    // for example, 1200 gives waits of 500, 500 and 200, each followed by a query. A zero or
    // negative tempoMaximo means only the first query. An interrupt just ends a sleep early, and
    // the full step is still deducted. Errors from later queries are wrapped as PER14, and still
    // reading open at the end also raises PER14.
    boolean aberta = estaAberta();

    while (aberta == true && tempoMaximo > 0) {
      int espera = tempoMaximo > 500 ? 500 : tempoMaximo;
      try
      {
        Thread.sleep(espera);
      }
      catch (InterruptedException e)
      {
      }
      tempoMaximo -= espera;
      try
      {
        aberta = estaAberta();
      }
      catch (ExcecaoPerifericos e)
      {
        throw new ExcecaoPerifericos(this, "PER14", e);
      }
    }

    if (aberta == true)
      throw new ExcecaoPerifericos(this, "PER14");
  }

  public boolean estaAberta()
    throws ExcecaoPerifericos
  {
    byte[] cmd = new byte[4];
    cmd[0] = 27;
    cmd[1] = 102;
    cmd[2] = -51;
    cmd[3] = 1;

    RetornoIF rc = proto.enviaRecebeCmdo(cmd);

    if (rc.codRet != 0) {
      throw new ExcecaoPerifericos(this, "PER13");
    }

    int tpSinal = 0;
    boolean ret = false;

    if (!tipoSinal.equalsIgnoreCase("NORMAL")) {
      tpSinal = 1;
    }

    // A null reply, or one of any length other than 16, reads as closed.
    if ((rc.resposta != null) && (rc.resposta.length == 16) && (rc.resposta[15] == tpSinal))
    {
      ret = true;
    }
    else ret = false;

    return ret;
  }

  public void desabilita()
    throws ExcecaoPerifericos
  {
    setHabilitado(false);
  }

  public void habilita()
    throws ExcecaoPerifericos
  {
    setHabilitado(true);
  }

  public void liberaRecursos()
    throws ExcecaoPerifericos
  {
    proto.fecharComunicacao();
  }

  public static void main(String[] args)
  {
    if (args.length != 2)
    {
      System.out.println("OBS: Antes de iniciar o teste verifique se a gaveta encontra-se fechada!");
      System.out.println("Caso o contrario o teste nao sera valido!");
      System.out.println("Sintaxe: GavetaIBM6 porta");
      System.out.println("Onde:    porta é o nome da porta serial.");

      GavetaIBMSJ6 gv = null;
      String tp = "NORMAL";
      String porta = args[0];
      try {
        gv = new GavetaIBMSJ6(porta, "115200", "8", "N", "1", tp);
        gv.habilita();
        gv.testaGaveta(gv, porta, tp);
        gv.desabilita();
        gv.liberaRecursos();
      }
      catch (ExcecaoLocal e) {
        e.printStackTrace();
      }
      System.exit(1);
    }
    System.exit(0);
  }

  /**
   * If the drawer reads open under tp, it waits up to 5000 ms for it to close, then repeats the
   * test on a new drawer using INVERTIDO and returns "INVERTIDO". Otherwise it opens the drawer
   * and prints tp as the valid signal. Exceptions are printed rather than thrown.
   */
  public String testaGaveta(Gaveta gv, String porta, String tp)
  {
    try
    {
      boolean aberta = gv.estaAberta();

      if (aberta) {
        try
        {
          gv.esperaFechar(5000);
        }
        catch (Exception e)
        {
        }

        tp = "INVERTIDO";
        gv = new GavetaIBMSJ6(porta, "115200", "8", "N", "1", tp);
        testaGaveta(gv, porta, tp); } else {
        System.out.println("");
        System.out.println("Sinal correto encontrado: " + (aberta ? "ABERTA" : " FECHADA"));
        System.out.println("");
        System.out.println("Abrindo a gaveta...");
        gv.abrir();
        aberta = gv.estaAberta();
        System.out.println("SINAL VALIDO PARA GAVETA = " + tp);
      }
    }
    catch (Exception e) {
      System.out.println("Erro!");
      e.printStackTrace();
    }

    return tp;
  }
}
