package com.fensaro.devices.itautec;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Base for fiscal printers driven through ProtocoloItautecBF. Every command is a byte array: byte
 * 0 is the opcode, bytes 1-2 hold the length of what follows, bytes 3-4 are zero, then the
 * parameters.
 */
public abstract class ImpressoraFiscalItautecBF extends ImpressoraFiscal implements ConstantesProtocoloItautecBF {

  //
  // Variaveis da classe.
  //
  // Cache de informacoes.
  private CacheLeituraItautec cache;

  // CMOS de configuracao do dispositivo.
  private CMOS cmos;

  private CMOSItautec cmosImp;

  // Protocolo de comunicacao.
  protected ProtocoloItautecBF proto;

  // Quantidade de linhas a serem avancadas depois de qualquer cupom.
  private int numLinhasAvanco = 2;

  public void avancaLinhasCupom(int quantLinhas) throws ExcecaoErroImpressora {
    byte[] cmd;
    int timeOut = 5000;

    // A negative count becomes 1, not 0. Counts above 255 are capped, since only one byte is sent.
    if (quantLinhas < 0) {
      quantLinhas = 1;
    }
    else if (quantLinhas > 255) {
      quantLinhas = 255;
    }

    cmd = new byte[6];

    cmd[0] = (byte) 0xDF;
    cmd[1] = 0;
    cmd[2] = 3;
    cmd[3] = 0;
    cmd[4] = 0;
    cmd[5] = (byte)quantLinhas;

    // Every command disables resending before it goes out. The return of this command is not
    // checked, so errors are ignored.
    setFlagReenvio(false);
    proto.enviaRecebeCmdo(cmd, false, timeOut);
  }

  // Implementa o metodo cancelaCNF da classe ImpressoraFiscal. O metodo cancelaCNF apenas
  // cancela um cupom nao fiscal.
  public void cancelaCNF() throws ExcecaoErroImpressora {
    byte[] cmd = new byte[7];
    RetornoIF rc;
    int timeOut = 5000;

    // Clears the cached COO so the next read asks the printer again, because this command changes
    // the document counter.
    cache.numCoo = -1;

    cmd[0] = (byte) 0x9A;
    cmd[1] = 0;
    cmd[2] = 4;
    cmd[3] = 0;
    cmd[4] = 0;
    cmd[5] = (byte)numLinhasAvanco;
    cmd[6] = 0;

    setFlagReenvio(false);
    rc = proto.enviaRecebeCmdo(cmd, false, timeOut);
    proto.testaRetornoIF(rc);

    try {
      cortaCupom();
    }
    catch (ExcecaoComandoNaoSuportado ex) {
      // Sem guilhotina: a falta de corte do papel eh ignorada.
    }

    // The local counters are reset only after the printer accepted the command, because
    // testaRetornoIF throws first on failure.
    try {
      cmos.setQuantLinhasComentario(0);
    }
    catch (ExcecaoNaoLocal ex) {
      throw new ExcecaoErroImpressora("PER730");
    }

    try {
      cmosImp.beginTransaction();
      cmosImp.setQtdLNF(0);
      cmosImp.commitTransaction();
    }
    catch (ExcecaoLocal ex) {
      proto.trataErroCMOS(ex, true);
    }
  }

  // Implementa o metodo cancelaCNFAnterior da classe ImpressoraFiscal. O metodo cancelaCNFAnterior
  // tenta cancelar um cupom nao fiscal no ECF e, caso nao seja possivel, fecha o cupom nao fiscal
  // com o ECF e emite o comprovante de cancelamento.
  public void cancelaCNFAnterior() throws ExcecaoErroImpressora {
    boolean cancelado;
    byte[] cmd = new byte[7];
    byte[] coo;
    RetornoIF rc;
    String strCoo;
    int timeOut = 5000;

    cache.numCoo = -1;

    cmd[0] = (byte) 0xD9;
    cmd[1] = 0;
    cmd[2] = 4;
    cmd[3] = 0;
    cmd[4] = 0;
    cmd[5] = 0;
    cmd[6] = 0;

    setFlagReenvio(false);
    rc = proto.enviaRecebeCmdo(cmd, false, timeOut);

    // A rejected cancellation is not reported here. The code falls through and closes the cupom,
    // then prints a cancellation receipt.
    cancelado = (rc.codRet == 0 && rc.codErro == 0);

    if (!cancelado) {
      // Le o numero do cupom.
      coo = new byte[]{};
      try {
        // COO is padded to 6 digits and packed as BCD into exactly 3 bytes. For example, 1234
        // becomes "001234", which packs to 00 12 34. Any other length raises PER44.
        strCoo = String.valueOf(getLeituraNumeroCupom());
        strCoo = Formatador.justificarTexto(strCoo, 6, false, '0');
        coo = strToBcd(strCoo);

        if (coo.length != 3) {
          throw new ExcecaoLocal("PER44");
        }
      }
      catch (ExcecaoLocal ex) {
        // Passing false here is taken not to throw. If it returns, coo keeps its earlier empty
        // value and cmd[5] below throws ArrayIndexOutOfBoundsException.
        proto.trataErroCMOS(ex, false);
      }

      // Fecha o cupom nao fiscal.
      cmd = new byte[8];
      cmd[0] = (byte) 0xDB;
      cmd[1] = 0;
      cmd[2] = 5;
      cmd[3] = 0;
      cmd[4] = 0;
      cmd[5] = coo[0];
      cmd[6] = coo[1];
      cmd[7] = coo[2];

      // The longer 20 s timeout is kept for both the close and the receipt commands that follow.
      timeOut = 20000;

      rc = proto.enviaRecebeCmdo(cmd, false, timeOut);
      proto.testaRetornoIF(rc);

      // Imprime o comprovante de cancelamento do cupom nao fiscal.
      cmd = new byte[7];
      cmd[0] = (byte) 0xE5;
      cmd[1] = 0;
      cmd[2] = 4;
      cmd[3] = 0;
      cmd[4] = 0;
      cmd[5] = (byte)numLinhasAvanco;
      cmd[6] = 0;

      rc = proto.enviaRecebeCmdo(cmd, false, timeOut);
    }

    // For the successful path this checks the result of 0xD9. Otherwise it checks the receipt
    // command, 0xE5.
    proto.testaRetornoIF(rc);

    try {
      cortaCupom();
    }
    catch (ExcecaoComandoNaoSuportado ex) {
      // Sem guilhotina: a falta de corte do papel eh ignorada.
    }

    try {
      cmos.setQuantLinhasComentario(0);
    }
    catch (ExcecaoNaoLocal ex) {
      throw new ExcecaoErroImpressora("PER730");
    }

    try {
      cmosImp.beginTransaction();
      cmosImp.setQtdLNF(0);
      cmosImp.commitTransaction();
    }
    catch (ExcecaoLocal ex) {
      proto.trataErroCMOS(ex, true);
    }
  }

  // Implementa o metodo cancelaCupomVenda da classe ImpressoraFiscal. O metodo cancelaCupomVenda
  // apenas cancela um cupom de venda.
  public void cancelaCupomVenda() throws ExcecaoErroImpressora {
    byte[] cmd = new byte[7];
    RetornoIF rc;
    int timeOut = 5000;

    cache.numCoo = -1;

    cmd[0] = (byte) 0x9A;
    cmd[1] = 0;
    cmd[2] = 4;
    cmd[3] = 0;
    cmd[4] = 0;
    cmd[5] = (byte)numLinhasAvanco;
    cmd[6] = 0;

    setFlagReenvio(false);
    rc = proto.enviaRecebeCmdo(cmd, false, timeOut);
    proto.testaRetornoIF(rc);

    try {
      cortaCupom();
    }
    catch (ExcecaoComandoNaoSuportado ex) {
      // Sem guilhotina: a falta de corte do papel eh ignorada.
    }

    try {
      cmos.setQuantLinhasComentario(0);
    }
    catch (ExcecaoNaoLocal ex) {
      // The printer has already cancelled, so this error is marked as not accepted and not to be
      // resent.
      ExcecaoErroImpressora excImp;
      excImp = new ExcecaoErroImpressora("PER730");
      excImp.setComandoAceito(false);
      excImp.setPodeReenviar(false);
      throw excImp;
    }

    try {
      cmosImp.beginTransaction();
      // Situation 2 is recorded for cancelled sales. encerraDia records 1.
      cmosImp.setSituacao(2);
      cmosImp.setQtdLNF(0);
      cmosImp.commitTransaction();
    }
    catch (ExcecaoLocal ex) {
      proto.trataErroCMOS(ex, true);
    }

    // By this point the printer has already cancelled the sale. The error is marked as accepted so
    // the caller does not resend the cancellation.
    try {
      atualizaTotaisTributacoes(3);
    }
    catch (ExcecaoErroImpressora ex) {
      ex.setComandoAceito(true);
      throw ex;
    }
  }

  // Implementa o metodo cancelaCupomVendaAnterior da classe ImpressoraFiscal. O metodo
  // cancelaCupomVendaAnterior cancela o cupom de venda anterior no ECF.
  public void cancelaCupomVendaAnterior() throws ExcecaoErroImpressora {
    byte[] cmd = new byte[7];
    RetornoIF rc;
    int timeOut = 5000;

    cache.numCoo = -1;

    cmd[0] = (byte) 0x9B;
    cmd[1] = 0;
    cmd[2] = 4;
    cmd[3] = 0;
    cmd[4] = 0;
    cmd[5] = 0;
    cmd[6] = 0;

    setFlagReenvio(false);
    rc = proto.enviaRecebeCmdo(cmd, false, timeOut);

    proto.testaRetornoIF(rc);

    try {
      cortaCupom();
    }
    catch (ExcecaoComandoNaoSuportado ex) {
      // Sem guilhotina: a falta de corte do papel eh ignorada.
    }

    try {
      cmos.setQuantLinhasComentario(0);
    }
    catch (ExcecaoNaoLocal ex) {
      throw new ExcecaoErroImpressora("PER730");
    }

    try {
      cmosImp.beginTransaction();
      cmosImp.setSituacao(2);
      cmosImp.setQtdLNF(0);
      cmosImp.commitTransaction();
    }
    catch (ExcecaoLocal ex) {
      proto.trataErroCMOS(ex, true);
    }
  }

  // Implementa o metodo cancelaVendaProduto da classe ImpressoraFiscal. O metodo cancelaVendaProduto
  // cancela a venda de um item especifico.
  public void cancelaVendaProduto(String cod, String desc, String tot, CSIBigDecimal valUnit, CSIBigDecimal qtde, CSIBigDecimal valTot, String unid, CSIBigDecimal redBase, CSIBigDecimal valDesc, String descrDesc, int numItem) throws ExcecaoErroImpressora {
    byte[] cmd = new byte[8];
    RetornoIF rc;
    int timeOut = 5000;

    cmd[0] = (byte) 0xB4;
    cmd[1] = 0;
    cmd[2] = 5;
    cmd[3] = 0;
    cmd[4] = 0;

    // -1 is sent as 0xFFFF. Any other number is sent low byte first. Only the low 16 bits are
    // kept, so 70000 is sent as 4464.
    if (numItem == -1) {
      cmd[5] = (byte)0xFF;
      cmd[6] = (byte)0xFF;
    }
    else {
      cmd[5] = (byte)(numItem & 0xFF);
      cmd[6] = (byte)(numItem >> 8);
    }

    cmd[7] = 0;

    setFlagReenvio(false);
    rc = proto.enviaRecebeCmdo(cmd, false, timeOut);
    proto.testaRetornoIF(rc);
  }

  // Implementa o metodo cortaCupom da classe ImpressoraFiscal. O metodo cortaCupom faz com que a
  // impressora corte ou avance o papel de acordo com sua capacidade, independentemente de
  // getCortaCupom ser true ou false.
  public void cortaCupom() throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
    byte[] cmd;
    int timeOut = 5000;

    cmd = new byte[5];

    // Define o comando a ser executado.
    cmd[0] = (byte) 0xE0;

    // Define o tamanho do comando.
    cmd[1] = 0;
    cmd[2] = 2;

    cmd[3] = 0;
    cmd[4] = 0;

    setFlagReenvio(false);

    // No return code is checked here, so errors are ignored.
    proto.enviaRecebeCmdo(cmd, false, timeOut);
  }

  // Define a tributacao do dispositivo.
  protected boolean defineTribICMS(String valor) throws ExcecaoErroImpressora {
    final String[] tabTribDesc = new String[]{"T1","T2","T3","T4","T5","T6","T7","T8","T9","T10","T11","T12","T13","T14","T15"};
    CSIBigDecimal[] tabTribAliq = new CSIBigDecimal[tabTribDesc.length]; // valor da aliquota para o indice em questao.
    String[] tabTribInd = new String[tabTribDesc.length];

    byte[] cmd;
    int ct, ct2;
    boolean aliqEnc = false;
    CSIBigDecimal aliq;
    RetornoIF rc;
    int timeOut = 20000;
    
    aliq = CSIBigDecimal.getInstance(valor, 2);
    // valor holds the rate times 100, so "1800" becomes 18.00. This must be on the same scale as
    // the rates read back by sincronizaTabelaTributacoes, or the duplicate check never matches.
    aliq = aliq.divide(CSIBigDecimal.CEM, 2, 7);

    sincronizaTabelaTributacoes(tabTribDesc,tabTribAliq,tabTribInd);

    // Testa se a aliquota ja foi definida.
    for(ct = 0; ct<tabTribDesc.length; ct++) {
      // Only a positive rate counts as already defined. Returning true means nothing was sent;
      // false means a new rate was programmed.
      aliqEnc = (tabTribAliq[ct]!=null && tabTribAliq[ct].greater(CSIBigDecimal.ZERO) && tabTribAliq[ct].equals(aliq));
      if (aliqEnc) {
        return true;
      }
    }

    // Testa se ha um indice que nao possui tribuicao.
    for(ct = 0x14; ct<=0x22; ct++) {
      aliqEnc = false;
      for(ct2 = 0; ct2<tabTribInd.length; ct2++) {
        // The index strings must hold decimal integers, or parseInt throws NumberFormatException.
        if (tabTribInd[ct2] != null && Integer.parseInt(tabTribInd[ct2])==ct) {
          aliqEnc = true;
        }
      }
      if (!aliqEnc) {
        break;
      }
    }

    // The loop only reaches 0x23 when every index from 0x14 to 0x22 is taken. A break leaves ct on
    // the first free index, and that index is sent in cmd[5].
    if (ct==0x23) {
      throw new ExcecaoErroImpressora("PER747");
    }

    cmd = new byte[12];

    cmd[0] = (byte) 0x22;
    cmd[1] = (byte) 0x00;
    cmd[2] = 9; // tamanho do comando.
    cmd[3] = 0x00;
    cmd[4] = 0x00;
    cmd[5] = (byte) ct; // indice do aliquota.
    // valor must have at least four characters, read as two integer digits and two decimal digits.
    // For example, "1800" is sent as "18,00". A shorter string throws
    // StringIndexOutOfBoundsException.
    cmd[6] = (byte) valor.charAt(0); //primeiro algarismo da aa
    cmd[7] = (byte) valor.charAt(1); //segundo algarismo da aa
    cmd[8] = (byte) ','; //ponto decimal
    cmd[9] = (byte) valor.charAt(2); //terceiro algarismo da aa
    cmd[10] = (byte) valor.charAt(3); //quarto algarismo da aa
    cmd[11] = 0x00;

    setFlagReenvio(false);
    rc = proto.enviaRecebeCmdo(cmd, false, timeOut);
    proto.testaRetornoIF(rc);
    return false;
  }

  // Define a tributacao do dispositivo.
  protected boolean defineTribISS(String valor) throws ExcecaoErroImpressora {
    final String[] tabTribDesc = new String[]{"S01","S02","S03","S04","S05","S06","S07","S08","S09","S10","S11","S12","S13","S14","S15"};
    CSIBigDecimal[] tabTribAliq = new CSIBigDecimal[tabTribDesc.length]; // valor da aliquota para o indice em questao.
    String[] tabTribInd = new String[tabTribDesc.length];

    byte[] cmd;
    int ct, ct2;
    boolean aliqEnc = false;
    CSIBigDecimal aliq;
    RetornoIF rc;
    int timeOut = 20000;

      aliq = CSIBigDecimal.getInstance(valor, 2);
      aliq = aliq.divide(CSIBigDecimal.CEM, 2, 7);
      sincronizaTabelaTributacoes(tabTribDesc,tabTribAliq,tabTribInd);

      // Testa se a aliquota ja foi definida.
      for(ct = 0; ct<tabTribDesc.length; ct++) {
        aliqEnc = (tabTribAliq[ct]!=null && tabTribAliq[ct].greater(CSIBigDecimal.ZERO) && tabTribAliq[ct].equals(aliq));
        if (aliqEnc) {
          return true;
        }
      }

      // Testa se ha um indice que nao possui tribuicao.
      for(ct = 0x24; ct<=0x6E; ct++) {
        // The free-index scan jumps from 0x28 straight to 0x64, so the indices searched are
        // 0x24-0x28 and 0x64-0x6E. Changing either bound also changes which value means "table
        // full" below.
        if (ct == 0x29) {
          ct = 0x64;
        }

        aliqEnc = false;
        for(ct2=0; ct2<tabTribInd.length; ct2++) {
          if (tabTribInd[ct2]!=null && Integer.parseInt(tabTribInd[ct2])==ct) {
            aliqEnc = true;
          }
        }
        if (!aliqEnc) {
          break;
        }
      }

      // The loop only reaches 0x6F when every index in both ranges is taken. A break leaves ct on
      // the first free index.
      if (ct == 0x6F) {
        throw new ExcecaoErroImpressora("PER747");
      }

      cmd = new byte[12];

      cmd[0] = (byte) 0x3A;
      cmd[1] = (byte) 0x00;
      cmd[2] = 9; // tamanho do comando.
      cmd[3] = 0x00;
      cmd[4] = 0x00;
      cmd[5] = (byte) ct; // indice do aliquota.
      cmd[6] = (byte) valor.charAt(0); //primeiro algarismo da aa
      cmd[7] = (byte) valor.charAt(1); //segundo algarismo da aa
      cmd[8] = (byte) ','; //ponto decimal
      cmd[9] = (byte) valor.charAt(2); //terceiro algarismo da aa
      cmd[10] = (byte) valor.charAt(3); //quarto algarismo da aa
      cmd[11] = 0x00;

    setFlagReenvio(false);
    rc = proto.enviaRecebeCmdo(cmd, false, timeOut);
    proto.testaRetornoIF(rc);
    return false;
  }

  // Implementa o metodo desabilita da classe Dispositivo. O metodo desabilita desconecta o
  // dispositivo.
  public void desabilita() throws ExcecaoPerifericos {
    if (getHabilitado()) {
      // Only an enabled device is closed, so repeated calls do nothing.
      proto.fecharComunicacao();

      setHabilitado(false);
    }
  }

  // Implementa o metodo descontoVendaProduto da classe ImpressoraFiscal. O metodo descontoVendaProduto
  // aplica um desconto no item informado.
  public void descontoVendaProduto(String cod, String desc, String tot, CSIBigDecimal valUnit, CSIBigDecimal qtde, CSIBigDecimal valTot, String unid, CSIBigDecimal redBase, CSIBigDecimal valDesc, String descrDesc, int numItem) throws ExcecaoErroImpressora {
    byte[] cmd;
    String strValDesc;
    int tam;
    int pos;
    RetornoIF rc;
    int timeOut = 5000;

    if (valDesc.greater(CSIBigDecimal.ZERO)) {
      // The amount travels as text with a comma, two decimals. The length byte is 6 plus the text
      // length. Nothing is sent when the discount is zero or negative.
      strValDesc = proto.formataNumeroComVirgula(valDesc, 2);
      tam = strValDesc.length();

      pos = 0;
      cmd = new byte[9 + tam];

      // Identificacao do comando.
      cmd[pos++] = (byte) 0xB2;

      // Tamanho do comando.
      cmd[pos++] = 0;
      cmd[pos++] = (byte)(6 + tam);

      // Versao do comando.
      cmd[pos++] = 0;
      cmd[pos++] = 0;

      // Numero do item.
      cmd[pos++] = (byte)(numItem & 0x00FF);
      cmd[pos++] = (byte)(numItem >> 8);
      
      // Acrescimo/Desconto varivel.
      System.arraycopy(strValDesc.getBytes(), 0, cmd, 7, strValDesc.length());
      pos += strValDesc.length();

      // Terminador.
      cmd[pos++] = 0;
      cmd[pos++] = 0;

      setFlagReenvio(false);
      rc = proto.enviaRecebeCmdo(cmd, false, timeOut);
      proto.testaRetornoIF(rc);
    }
  }
  
//Implementa o metodo emiteLeituraFiscalData da classe ImpressoraFiscal.
 public void emiteLeituraFiscalData(Data dtIni, Data dtFim, boolean relResum) throws ExcecaoErroImpressora {
   String diaIni;
   String mesIni;
   String anoIni;
   
   String diaFim;
   String mesFim;
   String anoFim;
   
   int pos;
   byte[] cmd;
   int timeOut = 20000;
   RetornoIF rc;
   
   diaIni = String.valueOf(dtIni.getDia());
   diaIni = Formatador.justificarTexto(diaIni, 2, false, '0');
   
   mesIni = String.valueOf(dtIni.getMes());
   mesIni = Formatador.justificarTexto(mesIni, 2, false, '0');
   
   // The year must have 4 digits. The copy reads 4 bytes, so a shorter year throws.
   anoIni = String.valueOf(dtIni.getAno());

   diaFim = String.valueOf(dtFim.getDia());
   diaFim = Formatador.justificarTexto(diaFim, 2, false, '0');

   mesFim = String.valueOf(dtFim.getMes());
   mesFim = Formatador.justificarTexto(mesFim, 2, false, '0');

   anoFim = String.valueOf(dtFim.getAno());

   pos = 0;
   // The buffer is 24 bytes: 5 header bytes, two 8-digit dates in DDMMYYYY, the type, 'I' and a
   // terminator. The length field is 21.
   cmd = new byte[10 + 14];

   cache.numCoo = -1;

   cmd[pos++] = (byte) 0xCD;
   cmd[pos++] = 0;
   cmd[pos++] = 21;
   cmd[pos++] = 0;
   cmd[pos++] = 0;
   
   System.arraycopy(diaIni.getBytes(), 0, cmd, pos, 2);
   pos += 2;
   System.arraycopy(mesIni.getBytes(), 0, cmd, pos, 2);
   pos += 2;
   System.arraycopy(anoIni.getBytes(), 0, cmd, pos, 4);
   pos += 4;
   
   System.arraycopy(diaFim.getBytes(), 0, cmd, pos, 2);
   pos += 2;
   System.arraycopy(mesFim.getBytes(), 0, cmd, pos, 2);
   pos += 2;
   System.arraycopy(anoFim.getBytes(), 0, cmd, pos, 4);
   pos += 4;
   
   // 'S' asks for the simplified report and 'C' for the complete one.
   cmd[pos++] = (byte) (relResum ? 'S' : 'C');
   cmd[pos++] = (byte) 'I';
   cmd[pos++] = 0;
   
   setFlagReenvio(false);
   rc = proto.enviaRecebeCmdo(cmd, false, timeOut);
   proto.testaRetornoIF(rc);
   
   avancaLinhasCupom(numLinhasAvanco);

   try {
     cortaCupom();
   }
   catch (ExcecaoComandoNaoSuportado ex) {
     // Sem guilhotina: a falta de corte do papel eh ignorada.
   }
 }
  
 // Implementa o metodo emiteLeituraFiscalReducao da classe ImpressoraFiscal.
 public void emiteLeituraFiscalReducao(int redIni, int redFim, boolean relResum) throws ExcecaoErroImpressora {
   byte[] cmd;
   RetornoIF rc;
   int timeOut = 20000;

    cmd = new byte[12];

    cache.numCoo = -1;

    cmd[0] = (byte) 0xCE;
    cmd[1] = 0;
    cmd[2] = 7;
    cmd[3] = 0;
    cmd[4] = 0;

    // Unlike item numbers, reduction numbers go high byte first.
    cmd[5] = (byte)(redIni >> 8);
    cmd[6] = (byte)(redIni & 0x00FF);

    cmd[7] = (byte)(redFim >> 8);
    cmd[8] = (byte)(redFim & 0x00FF);

    cmd[9] = (byte) (relResum ? 'S' : 'C');
    cmd[10] = (byte) 'I';
    cmd[11] = 0;

    setFlagReenvio(false);
    rc = proto.enviaRecebeCmdo(cmd, false, timeOut);
    proto.testaRetornoIF(rc);

    avancaLinhasCupom(numLinhasAvanco);
    
    try {
      cortaCupom();
    }
    catch (ExcecaoComandoNaoSuportado ex) {
      // Sem guilhotina: a falta de corte do papel eh ignorada.
    }

  }

  // Implementa o metodo emiteLeituraX da classe ImpressoraFiscal.
  public void emiteLeituraX() throws ExcecaoErroImpressora {
    byte[] cmd;
    RetornoIF rc;
    int timeOut = 20000;

    cmd = new byte[7];

    cache.numCoo = -1;

    cmd[0] = (byte) 0xCB;
    cmd[1] = 0;
    cmd[2] = 4;
    cmd[3] = 0;
    cmd[4] = 0;
    cmd[5] = (byte) 'I';
    cmd[6] = 0;

    setFlagReenvio(false);
    rc = proto.enviaRecebeCmdo(cmd, false, timeOut);
    proto.testaRetornoIF(rc);

    avancaLinhasCupom(numLinhasAvanco);

    try {
      cortaCupom();
    }
    catch (ExcecaoComandoNaoSuportado ex) {
      // Sem guilhotina: a falta de corte do papel eh ignorada.
    }
  }

  // Implementa o metodo encerraDia da classe ImpressoraFiscal.
  public void encerraDia() throws ExcecaoErroImpressora {
    Data dtEcf;
    Data novoHorario;
    RetornoIF rc;
    byte[] cmd;
    // The timeout is one hour, because the day-closing report may take long to print.
    int timeOut = 3600000;
    String msgDbg = "ImpressoraFiscalItautecBF::encerraDia() -> ";
    
    //verificar se ja foi encerrado dia.
    long situacao = getEstadoFiscal();
    // If bit 0 of the fiscal state is set, the day is already reduced and nothing is sent.
    if((situacao & 0x01) == 0x01) {
    	CSIDebug.println(msgDbg + "Impressora ja reduzida.");
    	return;
    }
    
    // The command is 6 bytes: a 3-byte length and a single zero parameter.
    cmd = new byte[7-1];
    cmd[0] = (byte) 0xCC;
    cmd[1] = 0;
    cmd[2] = 3;

    cmd[3] = 0;
    cmd[4] = 0;
    cmd[5] = 0;

    setFlagReenvio(false);
    rc = proto.enviaRecebeCmdo(cmd, false, timeOut);
    proto.testaRetornoIF(rc);

    avancaLinhasCupom(numLinhasAvanco);

    //Tenta acertar a data/horario do ECF nessa hora.
    dtEcf = null;
    try {
    	dtEcf = getLeituraDataAtual();
    }
    catch(Exception e) {
    	CSIDebug.println("ImpressoraFiscalItautecBF::encerraDia() -> erro lendo data atual do ECF...");
    }
    novoHorario = calculaNovoHorarioECF(dtEcf);
    if(novoHorario != null) {
    	// The clock is adjusted only within the same date. If novoHorario is not null while dtEcf
    	// is null, this line throws NullPointerException.
    	if((dtEcf.getDia() != novoHorario.getDia())|| (dtEcf.getMes() != novoHorario.getMes()) || (dtEcf.getAno() != novoHorario.getAno())) {
    		CSIDebug.println("ImpressoraFiscalItautecBF::encerraDia() -> relogio ECF nao pode ser ajustado, data destino difere da atual");
    	}
    	else {
	    	try {
	    		atualizaRelogio(novoHorario);
	    	}
	    	catch(Exception e) {
	    		CSIDebug.println("ImpressoraFiscalItautecBF::encerraDia() -> erro ajustando o relogio do ECF...");
	    		CSIDebug.println(e);
	    	}
    	}
    }

    try {
      cortaCupom();
    }
    catch (ExcecaoComandoNaoSuportado ex) {
      // Sem guilhotina: a falta de corte do papel eh ignorada.
    }

    // Cleared after the report, since the closing changes the COO.
    cache.numCoo = -1;

    try {
      cmosImp.beginTransaction();
      cmosImp.setSituacao(1);
      cmosImp.commitTransaction();
    }
    catch (ExcecaoLocal ex) {
      proto.trataErroCMOS(ex, true);
    }
  }

}
