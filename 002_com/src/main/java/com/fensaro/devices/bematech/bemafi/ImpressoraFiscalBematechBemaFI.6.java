package com.fensaro.devices.bematech.bemafi;

import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public abstract class ImpressoraFiscalBematechBemaFI extends ImpressoraFiscal implements ConstantesBemaFI 
{
  private ProtocoloBemaFI proto = null;
  private CacheLeituraBemaFI cacheLeitura = null;  
  private static String logSrc = "ImpressoraFiscalBematechBemaFI";
  private long estadoVirtual;

  
  public void imprimeLinhaNaoFiscal(String texto, int atributo) throws ExcecaoErroImpressora 
  {
    // The resend flag is read and cleared at once, so only this call sees it. Nested calls run as
    // fresh commands.
    boolean flagReenvioComando = getFlagReenvio();
    setFlagReenvio(false);

    if (flagReenvioComando) {
      verificaConexaoImpressora();
    }

    // Assegura que so' existem caracteres de 1a. linha na string a imprimir
    //
    String linha = StringUtil.removeAcentuacao(texto);
    linha = StringUtil.eliminaCaracteresEspeciais3(linha, ' ');

    // MP-4000 TH FI: com o atributo 0x20 a linha ocupa o dobro da largura,
    // entao o texto e' truncado na metade do tamanho maximo da linha.
    //
    if ((atributo & 0x20) != 0 && "MP-4000 TH FI".equals(cacheLeitura.getModeloEcf())) {
      int tamanhoLinhaExp = getTamanhoMaximoLinhaTexto() / 2;
      if (linha.length() > tamanhoLinhaExp) {
        linha = linha.substring(0, tamanhoLinhaExp);
      }
    }

    // The attribute number goes in front of the text, with an ESC character separating them.
    linha = atributo + "\u001B" + linha;
    imprimeLinhaNaoFiscal(linha);
  }


  private void imprimeLinhasNaoFiscaisCMOS() throws ExcecaoErroImpressora 
  {
    String logMsg = logSrc + "::imprimeLinhasNaoFiscaisCMOS() -> ";
    boolean flagReenvioComando = getFlagReenvio();
    setFlagReenvio(false);
    
    if (flagReenvioComando) {
      // Se houve erro comunicacao c/ impressora, descobrir qual
      verificaConexaoImpressora();
    }

    int nlnf = cmos.getQuantLinhasComentario();

    // A zero or negative count means there is nothing pending in the CMOS.
    if (nlnf <= 0) {
      return;
    }

    String texto = "";

    try {
      for (int n = 0; n < nlnf; n++) {
        texto += getLinhaComentarioCMOS(n, true);
      }
    } catch (Exception e) {
      CSIDebug.println(logMsg + "erro processando texto CMOS!");
      CSIDebug.println(e);
      // A failure while building the text is reported as not accepted and not resendable.
      ExcecaoErroImpressora erro = new ExcecaoErroImpressora("PER760");
      erro.setComandoAceito(false);
      erro.setPodeReenviar(false);
      throw erro;
    }

    boolean emCV = false, emCNF = false;

    try {
      emCV = isCupomNFAberto(128L);
    } catch (ExcecaoErroImpressora e) {
      if (!e.getComandoAceito()) {
        CSIDebug.println(logMsg + "erro verificando status cupom!");
        e.setComandoAceito(false);
        e.setPodeReenviar(true);
        throw e;
      }

      // The command was accepted despite the error, so a linked receipt (CV) is treated as open.
      // The same rule applies to the CNF check below.
      emCV = true;
    }

    try {
      // The CNF is only checked when no CV is open, and the CV takes priority.
      if (!emCV) {
        emCNF = isCupomNFAberto(8L);
      }
    } catch (ExcecaoErroImpressora e) {
      if (!e.getComandoAceito()) {
        CSIDebug.println(logMsg + "erro verificando status cupom!");
        e.setComandoAceito(false);
        e.setPodeReenviar(true);
        throw e;
      }

      emCNF = true;
    }

    int retornoComando = 1;

    if (emCV) {
      // Estamos em CV, usamos o comando próprio
      //
      retornoComando = proto.getWrapperBemaFI().Bematech_FI_UsaComprovanteNaoFiscalVinculado(texto);
    } else if (emCNF) {
      // Estamos em CNF, usamos o comando próprio
      //
      if ("MP-4200 TH FI".startsWith(getModeloECF())) {
        retornoComando = proto.getWrapperBemaFI().Bematech_FI_UsaRelatorioGerencialCV0909(texto);
      } else {
        retornoComando = proto.getWrapperBemaFI().Bematech_FI_UsaRelatorioGerencialMFD(texto);
      }
    } else {
      // With no document open, retornoComando stays 1. trataRetorno then sees success and the
      // lines are cleared, which discards them.
      CSIDebug.println(logMsg + "nenhum CV ou CNF aberto, " + "descartando linhas CMOS...");
    }

    ExcecaoErroImpressora erro = null;

    try {
      proto.trataRetorno(retornoComando, false);
    } catch (ExcecaoErroImpressora e) {
      // Paper problems are ignored here, so the text counts as printed and is cleared below.
      if (! (e instanceof ExcecaoErroProblemasPapel)) {
        erro = e;
      }
    }

    // The CMOS lines are cleared when there was no error, when the error was only a paper problem,
    // or when the command was accepted. They are kept for a later retry only when the printer
    // rejected the command.
    if (erro == null || erro.getComandoAceito()) {
      try {
        // O texto do CMOS foi efetivamente impresso, zerá-lo
        cmos.setQuantLinhasComentario(0);
      } catch (ExcecaoNaoLocal e) {
        // Em relacao a problemas com CMOS nao podemos fazer nada :(
        CSIDebug.println(logMsg + "erro atualizando CMOS...");
        CSIDebug.println(e);
      }
    }

    if (erro != null && !erro.getComandoAceito()) {
      throw erro;
    }
  }

  
  /**
   * CMOS failures are rolled back and otherwise ignored, so the local coupon counter may fall
   * behind the printer.
   */
  private void incrementaNumeroUltimoCupomCMOS() 
  {
    try {
      cmos.beginTransaction();
      cmos.setNumeroUltimoCupom(cmos.getNumeroUltimoCupom() + 1);
      cmos.commitTransaction();
    } catch(Exception e) {
      rollBackCMOS();	// nao tem como tratar real problema CMOS :(
    }
  }


  public void iniciaCNF(String[] codigosANF) 
      throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado 
  {
    iniciaCNF(codigosANF, getRGDefault());
  }
  

  public void iniciaCNF(String[] codigosANF, String relGer)
      throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado 
  {
    String logMsg = logSrc + "::iniciaCNF() -> ";
    boolean flagReenvioComando = getFlagReenvio();
    setFlagReenvio(false);

    // Only an empty code list is supported. Any codes make the call fail before anything is sent.
    if (codigosANF.length != 0) {
      throw new ExcecaoComandoNaoSuportado();
    }

    int posicaoComando;

    if (flagReenvioComando)  {
      verificaConexaoImpressora();
      posicaoComando = cmos.getIndicadorPosicaoComando();
    } else {
      posicaoComando = 0;
      setIndicadorPosCmd(0);
    }

    // posicaoComando 0 means the report has not been opened yet. 1 means it was opened and only
    // the CMOS still needs to be saved, so a resend after a comm failure does not open a second
    // report.
    if (posicaoComando == 0) {
      boolean incCupom = false;

      // O numero do cupom precisa ser incrementado, independente do
      // abortamento do comando
      //
      try {
        cacheLeitura.expiraNumCupom();
        cacheLeitura.notificaAberturaCupom();
        cacheLeitura.expiraGRG();

        if (relGer == null || relGer.trim().length() == 0) {
          relGer = getRGDefault();
        }

        CSIDebug.println(logMsg + "codigo RG = '" + relGer + "'");

        int retornoComando;
        int retry = 0;
        int nTent = 3;

        ExcecaoErroImpressora ee = null;

        // Retries only while the command was not accepted, up to nTent attempts with 300 ms
        // between them. An exception whose command was accepted ends the loop with ee null, so it
        // counts as success and the coupon is incremented.
        do {
          ee = null;

          try {
            if ("MP-4200 TH FI".startsWith(getModeloECF())) {
              retornoComando = proto.getWrapperBemaFI().Bematech_FI_AbreRelatorioGerencialCV0909(relGer);
            } else {
              retornoComando = proto.getWrapperBemaFI().Bematech_FI_AbreRelatorioGerencialMFD(relGer);
            }

            proto.trataRetorno(retornoComando, false);
          } catch (ExcecaoErroImpressora e) {
            if (e.getComandoAceito()) {
              break;
            }

            ++retry;
            ee = e;
            CSIDebug.println("ImpressoraFiscalBematechBemaFI :: getFlagsFiscais :: " + "erro lendo dados ECF, tentativa " + retry);

            if (retry < nTent) {
              try {
                Thread.sleep(300);
              } catch (Exception e2) {}
            }
          }
        } while (retry < nTent && ee != null);

        if (ee != null) {
          throw ee;
        }

        incCupom = true;
        posicaoComando = 1;
        setIndicadorPosCmd(1);
      } catch (ExcecaoErroImpressora ex) {
        // When the command was accepted despite the error, the coupon number was consumed on the
        // printer, so the CMOS counter must follow it.
        incCupom = ex.getComandoAceito();
        ajustaPosicaoComando(ex, 1);
      } finally {
        if (incCupom) {
          incrementaNumeroUltimoCupomCMOS();
        }
      }
    }

    if (posicaoComando == 1) {
      salvaCMOSIniciaCNF();
    }
  }

  
  public void iniciaCNV(String codFormaPagamento) throws ExcecaoErroImpressora, 
      ExcecaoComandoNaoSuportado 
  {
    boolean flagReenvioComando = getFlagReenvio();
    setFlagReenvio(false);
    String logMsg = logSrc + "::iniciaCNV() -> ";
    int posicaoComando = 0;	// CNV precisa cupom aberto -> segura a barra

    CSIDebug.println(logMsg + "flagReenvioComando = " + flagReenvioComando);
    CSIDebug.println(logMsg + "cmos.getIndicadorPosicaoComando() = " + cmos.getIndicadorPosicaoComando());

    if (flagReenvioComando) {
      verificaConexaoImpressora();

      // If bit 2 of the fiscal state is set, the command restarts from position 0. Otherwise it
      // resumes from the position saved in the CMOS.
      if ((getEstadoFiscal() & 2L) != 0) {
        posicaoComando = 0;
        setIndicadorPosCmd(0);
      } else {
        posicaoComando = cmos.getIndicadorPosicaoComando();
      }
    }

    if (posicaoComando == 0) {
      boolean incCupom = false;

      // O numero do cupom precisa ser incrementado, independente do
      // abortamento do comando
      //
      try {
        cacheLeitura.expiraNumCupom();
        cacheLeitura.notificaAberturaCupom();
        cacheLeitura.expiraDataUltimoMovimento();

        String cpf = "";
        String nome = "";
        String endereco = "";

        int retornoComando;
        int retry = 0;
        int nTent = 3;
        ExcecaoErroImpressora ee = null;

        do {
          ee = null;

          try {
            retornoComando = proto.getWrapperBemaFI().Bematech_FI_AbreRecebimentoNaoFiscalMFD(cpf, nome, endereco);
            proto.trataRetorno(retornoComando, false);
          } catch (ExcecaoErroImpressora e) {
            if (e.getComandoAceito()) {
              break;
            }

            ++retry;
            ee = e;
            CSIDebug.println("ImpressoraFiscalBematechBemaFI :: iniciaCupomVenda :: " + "erro lendo dados ECF, tentativa " + retry);

            if (retry < nTent) {
              try {
                Thread.sleep(300);
              } catch (Exception e2) {}
            }
          }
        } while (retry < nTent && ee != null);

        if (ee != null) {
          throw ee;
        }

        incCupom = true;
        posicaoComando = 1;
        setIndicadorPosCmd(1);
      } catch (ExcecaoErroImpressora ex) {
        incCupom = ex.getComandoAceito();
        ajustaPosicaoComando(ex, 1);
      } finally {
        if (incCupom) {
          incrementaNumeroUltimoCupomCMOS();
        }
      }

      // Position 1 is forced even after a swallowed error, so the CNV state is always saved to the
      // CMOS.
      posicaoComando = 1;
      setIndicadorPosCmd(1);
    }

    if (posicaoComando == 1) {
      salvaCMOSIniciaCNV(codFormaPagamento);
    }
  }    

  
  public void iniciaCupomVenda(String identificacaoCliente) 
      throws ExcecaoErroImpressora 
  {
    iniciaCupomVenda(identificacaoCliente, "", "");
  }
  

  public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente)
      throws ExcecaoErroImpressora 
  {
    iniciaCupomVenda(identificacaoCliente, nomeCliente, "");
  }
  

  public void iniciaCupomVenda(String idCliente, String nomeCliente, 
      String endereco) 
      throws ExcecaoErroImpressora 
  {
    boolean flagReenvioComando = getFlagReenvio();
    setFlagReenvio(false);
    int posicaoComando = 0;	// comando mono-estado: CF -> CDV

    if (flagReenvioComando) {
      verificaConexaoImpressora();

      // On a resend with bit 2 of the fiscal state clear, the coupon is assumed open and only the
      // CMOS save is repeated.
      if ((getEstadoFiscal() & 2L) == 2L) {
        posicaoComando = 0;
      } else {
        posicaoComando = 1;
      }
    }

    // remove zeros e brancos do cpf/cnpj
    if (idCliente == null) {
      idCliente = "";
    }

    idCliente = idCliente.trim();

    // The ID is limited to 29 characters, the name to 30 and the address to 79.
    if (idCliente.length() > 29) {
      idCliente = idCliente.substring(0, 29);
    }

    boolean zerado = true;

    // An ID with no digit from 1 to 9 (blank, all zeros or punctuation only) is sent empty.
    for (int i = 0; zerado && i < idCliente.length(); i++) {
      char b = idCliente.charAt(i);

      if (b > '0' && b <= '9') {
        zerado = false;
      }
    }

    if (zerado) {
      CSIDebug.println("cpf/cnpj cliente zerado, ignorando...");
      idCliente = "";
    }

    // remove brancos do nome do cliente
    if (nomeCliente == null) {
      nomeCliente = "";
    }

    nomeCliente = nomeCliente.trim();

    if (nomeCliente.length() > 30) {
      nomeCliente = nomeCliente.substring(0, 30);
    }

    // remove brancos do endereco do cliente
    if (endereco == null) {
      endereco = "";
    }

    endereco = endereco.trim();

    if (endereco.length() > 79) {
      endereco = endereco.substring(0, 79);
    }

    if (posicaoComando == 0) {
      cacheLeitura.expiraNumCupom();
      cacheLeitura.notificaAberturaCupom();
      cacheLeitura.expiraDataUltimoMovimento();

      int retornoComando = -128;
      int retry = 0;
      // 3 tentativas para contornar erros de comunicacao
      int nTent = 3;

      ExcecaoErroImpressora ee = null;

      do {
        ee = null;

        try {
          retornoComando = proto.getWrapperBemaFI().Bematech_FI_AbreCupomMFD(idCliente, nomeCliente, endereco);
          proto.trataRetorno(retornoComando, false);
        } catch (ExcecaoErroImpressora e) {
          if (e.getComandoAceito()) {
            break;
          }

          ++retry;
          ee = e;
          CSIDebug.println("ImpressoraFiscalBematechBemaFI :: iniciaCupomVenda :: " + "erro lendo dados ECF, tentativa " + retry);

          if (retry < nTent) {
            try {
              Thread.sleep(300);
            } catch (Exception e2) {}
          }
        }
      } while (retry < nTent && ee != null);

      // An error here has no catch in this method, so on rejection the position is not set and the
      // CMOS is not saved.
      if (ee != null) {
        throw ee;
      }

      setIndicadorPosCmd(1);
      posicaoComando = 1;
    }

    if (posicaoComando == 1) {
      salvaCMOSIniciaCupomVenda();
    }
  }

  
  public void iniciaCV(String codFormaPagamento, CSIBigDecimal valor) 
      throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado 
  {
    String logMsg = logSrc + "::iniciaCV() -> ";
    boolean flagReenvioComando = getFlagReenvio();
    setFlagReenvio(false);
    int posicaoComando = 0;	// CV precisa cupom aberto -> segura a barra

    if (flagReenvioComando) {
      verificaConexaoImpressora();
      posicaoComando = cmos.getIndicadorPosicaoComando();

      // On a resend where a CV is already open, bit 128 means the open must not be repeated. Only
      // the CMOS save runs.
      if (isCupomNFAberto(128L)) {
        posicaoComando = 1;
      }
    }

    if (posicaoComando == 0) {
      String descFormaPagamento = getDescricaoFormaPagamento(codFormaPagamento);

      CSIDebug.println(logMsg + "Cod. pgto. = " + codFormaPagamento);
      CSIDebug.println(logMsg + "Descricao pgto. = " + descFormaPagamento);

      // An unknown payment code is rejected before any printer command is sent.
      if (descFormaPagamento == null) {
        throw new ExcecaoErroFiscal("PER800");
      }

      boolean incCupom = false;

      try {
        abreCV(valor, descFormaPagamento);
        incCupom = true;
      } catch (ExcecaoErroImpressora ex) {
        incCupom = ex.getComandoAceito();

        // Nos erros fiscais 28 e 2, tenta iniciar CNF
        if (ex instanceof ExcecaoErroFiscal) {
          CSIDebug.println(logMsg + " erro fiscal :: " + ((ExcecaoErroFiscal) ex).getCodigoErroFiscal());

          // Fiscal errors 28 and 2 make this method try to open a CNF instead of a linked receipt
          // (CV). Errors from that fallback are swallowed, so the original exception still drives
          // the command position.
          if ((((ExcecaoErroFiscal) ex).getCodigoErroFiscal() == 28) || (((ExcecaoErroFiscal) ex).getCodigoErroFiscal() == 2)) {
            try {
              iniciaCNF(new String[]{});
              ex = null;
            } catch (ExcecaoErroImpressora ex2) {}
          }
        }

        // If the fallback to a non-fiscal report (CNF) succeeded, ex was cleared and the command
        // position is not adjusted. Position 1 is still forced below either way.
        if (ex != null) {
          ajustaPosicaoComando(ex, 1);
        }
      } finally {
        if (incCupom) {
          incrementaNumeroUltimoCupomCMOS();
        }
      }

      posicaoComando = 1;
      setIndicadorPosCmd(1);
    }

    if (posicaoComando == 1) {
      salvaCMOSIniciaCV();
    }
  }

  
  private void abreCV(CSIBigDecimal valor, String descFormaPagamento) 
      throws ExcecaoErroImpressora 
  {   
    boolean flagReenvioComando = getFlagReenvio();
    setFlagReenvio(false);

    if (flagReenvioComando) {
      verificaConexaoImpressora();
    }

    // The value is sent in cents with no decimal point, rounded half up (mode 4). For example,
    // 12.345 becomes 1234.5, which rounds to 1235 and is sent as "1235".
    String valorFormatoImpressora = String.valueOf(valor.movePointRight(2).setScale(0, 4).longValue());

    cacheLeitura.expiraNumCupom();
    cacheLeitura.notificaAberturaCupom();

    int retornoComando = proto.getWrapperBemaFI().Bematech_FI_AbreComprovanteNaoFiscalVinculado(descFormaPagamento, valorFormatoImpressora, String.valueOf(getLeituraNumeroCupom()));

    // The CMOS is saved only when the raw return is 1, before trataRetorno turns any other code
    // into an exception.
    if (retornoComando == 1) {
      salvaCMOSIniciaCV();
    }

    proto.trataRetorno(retornoComando, false);
  }    

  
  public void iniciaDia() throws ExcecaoErroImpressora 
  {
    boolean flagReenvio = getFlagReenvio();
    setFlagReenvio(false);

    if (flagReenvio) {
      verificaConexaoImpressora();
    }

    CSIDebug.println("ImpressoraFiscalBematechBemaFI :: iniciaDia :: flagReenvio -> " + flagReenvio);
    CSIDebug.println("ImpressoraFiscalBematechBemaFI :: iniciaDia :: estadoVirtual -> " + estadoVirtual);

    // Caso tenha sido abortada a impressção a transação acaba de ser detectada
    // segura a barra!
    //
    if (flagReenvio && (estadoVirtual & 2L) != 0) {
      return;
    }

    if ((estadoVirtual & 2L) != 0) {
      throw new ExcecaoErroFiscal("PER734"); // Dia ja' aberto!
    }

    cacheLeitura.expiraTotalizadoresParciais();
    cacheLeitura.expiraDataUltimoMovimento();

    try {
      int retornoComando = proto.getWrapperBemaFI().Bematech_FI_AberturaDoDia("0", "");
      proto.trataRetorno(retornoComando, false);
    } catch (ExcecaoErroImpressora e) {
      // An error whose command was accepted still means the day was opened, and the CMOS update
      // continues.
      if (!e.getComandoAceito()) {
        throw e;
      }
    }

    // pega a data e montagem a string de abertura a ser gravada no cmos
    Data dataAtual = getLeituraDataAtual();

    // atualiza cmos
    try {
      cmos.beginTransaction();
      // Bit 2 of estadoVirtual marks the day as open. It is stored together with the opening date
      // in ddMMyyyy form in one CMOS transaction.
      estadoVirtual |= 2L;
      cmos.setEstadoImpressora(estadoVirtual);

      String data = StringUtil.sprintf("%02d%02d%04d",
          new Object[]{new Integer(dataAtual.getDia()), 
            new Integer(dataAtual.getMes()), new Integer(dataAtual.getAno())});

      cmos.setDataAbertura(data);
      cmos.commitTransaction();
    } catch (ExcecaoNaoLocal e) {
      rollBackCMOS();
      // If the CMOS cannot be written, the state is recovered from the printer instead.
      lancaExcecaoRecuperandoEstadoImpressora(true, false);
    }

    // atualiza o status virtual do comando iniciaDia
    try {
      cmos.beginTransaction();
      // The command position is reset in its own transaction, after the state has been saved.
      cmos.setIndicadorPosicaoComando(0);
      cmos.commitTransaction();
    } catch (ExcecaoNaoLocal e) {
      throw new ExcecaoErroImpressora("PER730");
    }
  }

  
  private void iniciaFechamentoCNV(CSIBigDecimal descontoTotal, CSIBigDecimal acrescimoTotal) 
      throws ExcecaoErroImpressora 
  {
    boolean flagReenvioComando = getFlagReenvio();
    setFlagReenvio(false);

    if (flagReenvioComando) {
      verificaConexaoImpressora();
    }

    String acrescimoDesconto = "D";
    String ValorAcrescimo = "00000000000000";
    String ValorDesconto = "00000000000000";

    // A discount takes priority. An increase is sent only when the discount is not positive.
    // Values are in cents, rounded half up, and the unused one stays as 14 zeros.
    if (descontoTotal.greater(CSIBigDecimal.ZERO)) {
      ValorDesconto = String.valueOf(descontoTotal.movePointRight(2).setScale(0, 4).longValue());
    } else if (acrescimoTotal.greater(CSIBigDecimal.ZERO)) {
      acrescimoDesconto = "A";
      ValorAcrescimo = String.valueOf(acrescimoTotal.movePointRight(2).setScale(0, 4).longValue());
    }

    int retornoComando = proto.getWrapperBemaFI().Bematech_FI_IniciaFechamentoRecebimentoNaoFiscalMFD(acrescimoDesconto, "$", ValorAcrescimo, ValorDesconto);

    proto.trataRetorno(retornoComando, false);
  }    
}
