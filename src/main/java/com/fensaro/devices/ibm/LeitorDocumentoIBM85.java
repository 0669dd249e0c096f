package com.fensaro.devices.ibm;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.LeitorDocumento;
import com.fensaro.devices.constants.EstadosFisicosImpressora;
import com.fensaro.util.StringUtil;

import javax.swing.JFrame;

public class LeitorDocumentoIBM85 extends LeitorDocumento implements EstadosFisicosImpressora {

  private boolean finalizandoOuvinte = false;

  private boolean leitorFinalizado = false;

  private Thread leitorThread;

  private byte[] resposta = new byte[300];

  private ProtocoloImpressoraFiscalIBM proto;

  public long getEstadoImpressora() {
    long result = proto.estadoImpressora();
    if ((result & 0x50L) != 0) {
      result = result & ~0x70L;
    }
    if ((result & 0x80L) != 0) {
      result |= 0x20L;
    }
    if ((result & 0x78L) != 0) {
      result |= 0x200L;
    }
    return result;
  }

  public LeitorDocumentoIBM85(JFrame frame) throws ExcecaoPerifericos {
    super();
    try {
      proto = ProtocoloImpressoraFiscalIBM.getInstancia();
    }
    catch (ExcecaoErroImpressora e) {
      throw new ExcecaoPerifericos(this, e.getCodigo());
    }
  }

  public void desabilita() throws ExcecaoPerifericos {
    setHabilitado(false);
    super.desabilita();

  }

  public void liberaRecursos() throws ExcecaoPerifericos {
    desabilita();
    leitorFinalizado = true;
    leitorThread = null;
    proto.libera();
    super.liberaRecursos();
  }

  public void habilita() throws ExcecaoPerifericos {
    setHabilitado(true);
  }

  public void run() {
    boolean achouErro = false;
    while (!leitorFinalizado) {
      synchronized (this) {
        while (finalizandoOuvinte) {
          try {
            wait();
          }
          catch (InterruptedException e) {
          }
        }
      }
      if (leitorFinalizado)
        return;
      while (!getHabilitado()) {
        synchronized (this) {
          try {
            wait();
          }
          catch (InterruptedException e) {
          }
        }
        if (leitorFinalizado)
          return;
      }

      if (getHabilitado()) {
        byte[] comando = StringUtil.asciiToByteArray("\u00DC\u0000");
        try {
          proto.envia(comando, resposta);
        }
        catch (ExcecaoErroImpressora e) {
        }
        int tipo = 1;
        for (int cont = 0; cont < resposta.length; cont++) {
          if (resposta[cont] == 63) {
            achouErro = true;
            break;
          }
          if (resposta[cont] < 0x30 || resposta[cont] > 0x39) {
            tipo = 0;
          }
        }
        if (!achouErro) {
          String str = new String(resposta);
          System.out.println("\nResposta do Leitor de Documentos:" + str + "\nTipo:" + tipo);
          codigoLido(str, tipo);
        }
        else {
          achouErro = false;
          erroOcorrido("PER86", tipo);
        }
        setHabilitado(false);
      }
    }
  }
}
