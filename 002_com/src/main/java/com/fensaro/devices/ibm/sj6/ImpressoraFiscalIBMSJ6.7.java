package com.fensaro.devices.ibm.sj6;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.devices.generic.Formatador;
import java.util.Hashtable;
import java.util.Map;

public class ImpressoraFiscalIBMSJ6 extends ImpressoraFiscal
                                    implements ConstantesProtocoloIBMSJ6 {
 // Referencia para o objeto de acesso a CMOS.
 private final CMOSIBMSJ6 cmosImp;

 protected ProtocoloIBMSJ6 proto;

 /**
  * Retorna a data do ultimo movimento da impressora.
  *     Primeiro obtem a data de abertura gravada na CMOS. Se ela for nula,
  * usa a data atual do micro.
  *     Em seguida verifica se a data atual da impressora eh igual a data de
  * movimento da CMOS. Se for igual, retorna a data atual. Caso contrario,
  * le a data de movimento do ECF: se ela for anterior ou igual a da CMOS, a
  * data do ECF eh retornada; senao, a data da CMOS eh retornada.
  *     A data retornada eh gravada na CMOS como data de abertura.
  *
  * @return A data do ultimo movimento da impressora.
  *
  * @exception ExcecaoErroImpressora Erro de comunicacao com a impressora.
  */
 public Data getLeituraDataUltimaAbertura()
                                        throws ExcecaoErroImpressora {
  String msgDbg = "ImpressoraFiscalIBMSJ6::getLeituraDataUltimaAbertura() -> ";
  Data dataAtual = null;
  Data dataMov = null;
  Data dataMovCmos = null;
  Data dataMovImp = null;
  RetornoIF rc;
  byte cmd[];
  int dia = -1;
  int mes = -1;
  int ano = -1;

  // Passo 1 ) Obtem a data do último movimento na CMOS.
  try {
   dataMovCmos = cmosImp.getDataAbertura();
   CSIDebug.println(msgDbg
                    + "Data de movimento CMOS = '"
                    + dataMovCmos
                    + "'.");
  } catch (ExcecaoLocal eCsi) {
   CSIDebug.println(msgDbg
                    + "ERRO: impossivel obter data de movimento CMOS!");
   proto.trataErroCMOS(eCsi, false);
  }
  if (dataMovCmos == null) {
   CSIDebug.println(msgDbg
                    + "A data de abertura na CMOS eh nula!");
   CSIDebug.println(msgDbg
                    + "ATENCAO: definindo como data atual do micro!!!");
   dataMovCmos = new Data();
  }

  // Passo 2 ) Verifica se a data atual da impressora eh a mesma da CMOS.
  dataAtual = getLeituraDataAtual();
  // Only the day is compared; if the printer date matches the CMOS date no further command is
  // sent.
  if (dataAtual.equalsSemHora(dataMovCmos)) {
   dataMov = dataAtual;
   CSIDebug.println(msgDbg
                          + "Retornando data atual (dataMovCmos == dataAtual)...");
  }

  // Passo 3 ) Caso a data de movimento da CMOS nao seja igual a data atual
  // da impressora, obtem a data de movimento da IF (comando 0xDB 0x00).
  if (dataMov == null) {
   cmd = new byte[4];
   cmd[0] = 27;
   cmd[1] = 'f';
   cmd[2] = (byte)0xDB;
   cmd[3] = (byte)'\000';
   // Resending is turned off before each query, so a failed read is not retried automatically.
   this.setFlagReenvio(false);
   rc = proto.enviaRecebeCmdo(cmd);
   proto.testaRetornoIF(rc);
   // Any response that is not exactly 77 bytes is rejected before the date digits are read.
   if (rc.resposta.length != 77)
    throw new ExcecaoErroImpressora("PER711");

   try {
    // Day, month and year are ASCII digits at fixed offsets 30, 32 and 34; if any parse fails the
    // fields still hold -1 and the fallback below is used.
    dia = Integer.parseInt(new String(rc.resposta, 30, 2));
    mes = Integer.parseInt(new String(rc.resposta, 32, 2));
    ano = Integer.parseInt(new String(rc.resposta, 34, 4));
   } catch (NumberFormatException e) {
    CSIDebug.println
     (msgDbg+"ECF nao possui uma data de movimento valida!");
   }
   CSIDebug.println(msgDbg
                    + "Data de movimento ECF = '"
                    + dia
                    + "/"
                    + mes
                    + "/"+
                    ano
                    + "'.");

   try {
        if (dia != -1 && mes != -1 && ano != -1)
           dataMovImp = new Data(dia, mes, ano);
        else
           dataMovImp = new Data().subtraiDias(1);
   } catch (Exception e) {
    CSIDebug.println(msgDbg
                            + "A data retornada pela impressora eh invalida!");
    CSIDebug.println(msgDbg
                            + "d = '"
                            + dia
                            + "'"
                            +" / "
                            + "m = '"
                            + mes
                            + "'"
                            +" / "
                            + "a = '"
                            + ano
                            + "'.");
    CSIDebug.println(msgDbg
                            + "ATENCAO: retornando data atual do micro!!!");
    dataMovImp = new Data();
   }

   // The earlier of the two dates wins, so a CMOS date that is behind the ECF date is kept.
   if (dataMovImp.antesSemHora(dataMovCmos)) {
    dataMov = dataMovImp;
    CSIDebug.println(msgDbg
                            + "Retornando data de movimento ECF...");
   } else {
    if (dataMovImp.equalsSemHora(dataMovCmos)) {
     dataMov = dataMovImp;
     CSIDebug.println(msgDbg
                              + "Retornando data de movimento CMOS == ECF...");
    } else { // dataMovImp > dataMovCmos
     dataMov = dataMovCmos;
     CSIDebug.println(msgDbg
                              + "Retornando data de movimento CMOS...");
    }
   }
  }

  // The chosen date is written back to CMOS in every path, including when it came from the micro
  // clock.
  try {
   cmosImp.beginTransaction();
   cmosImp.setDataAbertura(dataMov);
   cmosImp.commitTransaction();
  } catch (ExcecaoLocal eCsi) {
   proto.trataErroCMOS(eCsi, false);
  }

  return dataMov;
 }

 /**
  * Retorna o percentual de MFD calculado a partir da memoria livre e da
  * memoria total. Obtem a memoria total por meio do comando 0x69 0x01.
  *
  * @return O percentual calculado.
  *
  * @exception ExcecaoErroImpressora Erro de comunicacao com a impressora.
  */
 public CSIBigDecimal getLeituraMFDUtilizada()
                                  throws ExcecaoErroImpressora {
  byte[] cmd;
  RetornoIF rc;
  int qtdMFDLivre;
  double mem;

  cmd = new byte[4];
  cmd[0] = 27;
  cmd[1] = 'f';
  cmd[2] = 'i';
  cmd[3] = (byte)'\001';
  this.setFlagReenvio(false);
  rc = proto.enviaRecebeCmdo(cmd);
  proto.testaRetornoIF(rc);
  if (rc.resposta.length != 39)
   throw new ExcecaoErroImpressora("PER711");

  // Total memory is a 4 byte unsigned big-endian count at offsets 35 to 38; a value above
  // 0x7FFFFFFF turns negative in an int.
  int totalMemory  = ((int)(rc.resposta[35] & 0xFF) << 24);
      totalMemory += ((int)(rc.resposta[36] & 0xFF) << 16);
      totalMemory += ((int)(rc.resposta[37] & 0xFF) << 8);
      totalMemory += ((int)(rc.resposta[38] & 0xFF));

  // Obtem quantidade de memoria livre.
  qtdMFDLivre = getLeituraQtdMFDLivre();

  // Despite the name, this is the free share, e.g. 250 free of 1000 gives 25.0, returned with no
  // decimals; a total of zero yields an infinite or NaN double.
  mem = (((double)qtdMFDLivre / (double)totalMemory)*100);

  return CSIBigDecimal.getInstance(Double.toString(mem), 0);
 }

 /**
  * Retorna o numero do equipamento lido da impressora. Se o valor lido nao
  * for um numero valido, retorna 1.
  *
  * @return O numero do equipamento.
  *
  * @exception ExcecaoErroImpressora Erro de comunicacao com a impressora.
  */
 public int getLeituraNumeroCaixa()
                          throws ExcecaoErroImpressora {
  byte cmd[];
  int numEquip = 0;
  RetornoIF rc;

  cmd = new byte[4];
  cmd[0] = 27;
  cmd[1] = 'f';
  cmd[2] = (byte)0xDB;
  cmd[3] = 10;
  this.setFlagReenvio(false);
  rc = proto.enviaRecebeCmdo(cmd);
  proto.testaRetornoIF(rc);
  // Both 195 and 235 byte answers are accepted, and the fields read below lie in the first 195
  // bytes.
  if (rc.resposta.length != 195 && rc.resposta.length != 195+40)
   throw new ExcecaoErroImpressora("PER711");

  try {
   // The three ASCII characters at offset 83 are the equipment number; blank or non-numeric text
   // yields 1.
   numEquip = Integer.parseInt(new String(rc.resposta, 83,3).trim());
  } catch (NumberFormatException e) {
    numEquip = 1;
  }

  return numEquip;
 }


 /**
  * Retorna o numero do ultimo cupom fiscal. Este metodo utiliza o comando
  * 0xDB 0x01.
  *
  * @return O numero do ultimo cupom fiscal.
  *
  * @exception ExcecaoErroImpressora Erro de comunicacao com a impressora.
  */
 public int getLeituraNumeroCupom()
                           throws ExcecaoErroImpressora {
  byte[] cmd;
  RetornoIF rc;
  int coo = 0;

  cmd = new byte[4];
  cmd[0] = 27;
  cmd[1] = 'f';
  cmd[2] = (byte)0xDB;
  cmd[3] = 1;
  this.setFlagReenvio(false);
  rc = proto.enviaRecebeCmdo(cmd);
  proto.testaRetornoIF(rc);
  if (rc.resposta.length != 57)
   throw new ExcecaoErroImpressora("PER711");

  // The coupon number is a 4 byte unsigned big-endian value at offsets 15 to 18.
  coo  = ((int)(rc.resposta[15] & 0xFF) << 24);
  coo += ((int)(rc.resposta[16] & 0xFF) << 16);
  coo += ((int)(rc.resposta[17] & 0xFF) << 8);
  coo += ((int)(rc.resposta[18] & 0xFF));

  return coo;
 }

 /**
  * Retorna o numero de serie do ECF,
  * obtido atraves do comando 0xDB 0x0A.
  *
  * @return O numero de serie.
  *
  * @exception ExcecaoErroImpressora Erro de comunicacao com a impressora.
  */
 public String getLeituraNumeroSerie()
                              throws ExcecaoErroImpressora {
  byte cmd[];
  RetornoIF rc;

  cmd = new byte[4];
  cmd[0] = 27;
  cmd[1] = 'f';
  cmd[2] = (byte)0xDB;
  cmd[3] = 10;
  this.setFlagReenvio(false);
  rc = proto.enviaRecebeCmdo(cmd);
  proto.testaRetornoIF(rc);
  if (rc.resposta.length != 195 && rc.resposta.length != 195+40)
    throw new ExcecaoErroImpressora("PER711");

  // The serial number is the 20 characters at offset 62, with padding trimmed.
  return(
         (new String(rc.resposta, 62, 20)).trim());
 }

 /**
  * Retorna a quantidade de memoria fiscal livre.
  *
  * @return A quantidade de memoria fiscal livre.
  *
  * @exception ExcecaoErroImpressora Erro de comunicacao com a impressora.
  */
 public int getLeituraQtdMFDLivre()
                           throws ExcecaoErroImpressora {
  int freeMemory;
  byte cmd[];
  RetornoIF rc;

  cmd = new byte[4];
  cmd[0] = 27;
  cmd[1] = 'f';
  cmd[2] = 'i';
  cmd[3] = 0;
  this.setFlagReenvio(false);
  rc = proto.enviaRecebeCmdo(cmd);
  proto.testaRetornoIF(rc);
  if (rc.resposta.length != 19)
   throw new ExcecaoErroImpressora("PER711");

  freeMemory  = ((int)(rc.resposta[15] & 0xFF) << 24);
  freeMemory += ((int)(rc.resposta[16] & 0xFF) << 16);
  freeMemory += ((int)(rc.resposta[17] & 0xFF) << 8);
  freeMemory += ((int)(rc.resposta[18] & 0xFF));

  return(freeMemory);
 }

 /**
  * Retorna os totais de formas de pagamento da impressora fiscal.
  * Executa o comando 0xDB 0x08.
  *
  * @return Os totais de formas de pagamento da impressora.
  *
  * @exception ExcecaoErroImpressora Erro de comunicacao com a impressora.
  */
 public Map getLeituraTodosTotaisFormasPagamento()
                                          throws ExcecaoErroImpressora {
  RetornoIF rc = new RetornoIF();
  byte[] cmd;
  String ii = null;
  long acumPgto = 0;
  Map result;
  InfoTotalAcumulador info;
  CSIBigDecimal cbdValor;

  cmd = new byte[6];
  cmd[0] = 27;
  cmd[1] = 'f';
  cmd[2] = (byte)0xDB;
  cmd[3] = 8;
  this.setFlagReenvio(false);

  result = new Hashtable();

  // Entries 01 to 30 are queried one by one; the two digit index is sent as ASCII in the last two
  // command bytes.
  for (int ct = 1; ct <= 30; ct++) {
   ii = null;
   acumPgto = 0L;

   ii = Formatador.justificarTexto(Integer.toString(ct), 2, false, '0');
   cmd[4] = (byte)ii.charAt(0);
   cmd[5] = (byte)ii.charAt(1);
   rc = proto.enviaRecebeCmdo(cmd);
   proto.testaRetornoIF(rc);
   if (rc.resposta.length != 46)
    throw new ExcecaoErroImpressora("PER711");

   // Only entries whose flag byte at offset 37 equals 1 go into the map, keyed by the two digit
   // index.
   if (rc.resposta[37] == 1) {
    acumPgto  = (((long)rc.resposta[15] & 0xFF) << 40);
    acumPgto += (((long)rc.resposta[16] & 0xFF) << 32);
    acumPgto += (((long)rc.resposta[17] & 0xFF) << 24);
    acumPgto += (((long)rc.resposta[18] & 0xFF) << 16);
    acumPgto += (((long)rc.resposta[19] & 0xFF) << 8);
    acumPgto += (((long)rc.resposta[20] & 0xFF));

    cbdValor = new CSIBigDecimal(acumPgto, 2);
    info = new InfoTotalAcumulador(new String("" + ii.charAt(0) + ii.charAt(1)),
                                   0,
                                   cbdValor);
    result.put(ii, info);
   }
  }
  return result;
 }

 /**
  * Retorna os totais de acumuladores nao fiscais da impressora fiscal.
  * Executa o comando 0xDB 0x03.
  *
  * @return Os totais de acumuladores nao fiscais da impressora.
  *
  * @exception ExcecaoErroImpressora Erro de comunicacao com a impressora.
  */
 public Map getLeituraTodosTotaisNaoFiscais()
                                     throws ExcecaoErroImpressora {
  RetornoIF rc = new RetornoIF();
  byte[] cmd;
  String ii = null;
  long acumANF = 0L;
  Map result;
  InfoTotalAcumulador info;
  CSIBigDecimal cbdValor;

  cmd = new byte[6];
  cmd[0] = 27;
  cmd[1] = 'f';
  cmd[2] = (byte)0xDB;
  cmd[3] = 3;
  this.setFlagReenvio(false);

  result = new Hashtable();

  for (int ct = 1; ct <= 30; ct++) {
   ii = null;
   acumANF = 0L;

   ii = Formatador.justificarTexto(Integer.toString(ct), 2, false, '0');
   cmd[4] = (byte)ii.charAt(0);
   cmd[5] = (byte)ii.charAt(1);
   rc = proto.enviaRecebeCmdo(cmd);
   proto.testaRetornoIF(rc);
   if (rc.resposta.length != 63)
    throw new ExcecaoErroImpressora("PER711");

   // Here the flag is at offset 38 and the amount at offsets 17 to 22, unlike the payment
   // response.
   if (rc.resposta[38] == 1) {

    acumANF  = (((long)rc.resposta[17] & 0xFF) << 40);
    acumANF += (((long)rc.resposta[18] & 0xFF) << 32);
    acumANF += (((long)rc.resposta[19] & 0xFF) << 24);
    acumANF += (((long)rc.resposta[20] & 0xFF) << 16);
    acumANF += (((long)rc.resposta[21] & 0xFF) << 8);
    acumANF += (((long)rc.resposta[22] & 0xFF));

    cbdValor = new CSIBigDecimal(acumANF, 2);
    info = new InfoTotalAcumulador(new String("" + ii.charAt(0) + ii.charAt(1)),
                                   0,
                                   cbdValor);
    result.put(ii, info);
   }
  }
  return result;
 }

 /**
  * Retorna os totais de tributacao da impressora fiscal, lidos da CMOS
  * apos a atualizacao dos totais.
  *
  * @return Os totais de tributacao da impressora.
  *
  * @exception ExcecaoErroImpressora Erro de comunicacao com a impressora.
  */
 public Map getLeituraTodosTotaisTributacao()
                                     throws ExcecaoErroImpressora {
  String[] ident;
  long[] totais;
  Map result;

  setFlagReenvio(false);

  // The totals are refreshed before the tables are read, so CMOS holds current values.
  atualizaTotaisTributacoes(2);

  totais = null;
  ident = null;
  try {
   totais = cmosImp.getTabTribValAtual();
   ident = cmosImp.getTabTribCod();
  } catch (ExcecaoLocal eCsi) {
   proto.trataErroCMOS(eCsi, false);
  }

  result = new Hashtable();

  // The table has 22 slots; slots with a blank or null code are skipped. If the CMOS read failed
  // and the error handler returns, ident is null here.
  for (int ct = 0; ct < 22; ct++) {
   if (ident[ct] != null &&
       ident[ct].trim().length() > 0) {
    result.put(ident[ct], new CSIBigDecimal(totais[ct], 2));
   }
  }

  return result;
 }

 /**
  * Retorna os totais de impostos da impressora fiscal para uma dada
  * tributacao, ou para todas quando codTot for "TodasTributacoes".
  *
  * @return Os totais de impostos da impressora para uma dada tributacao.
  *
  * @exception ExcecaoErroImpressora Erro de comunicacao com a impressora.
  */
 public InfoTotaisTributacao getLeituraTotaisTributacao(String codTot)
                                                 throws ExcecaoErroImpressora {
  long[] totAtual;
  long[] totInicio;
  long[] aliq;
  long totVdCup;
  long totImCup;
  long totVdDia;
  long totImDia;
  String[] idCod;
  int ct,
      fim;
  CSIBigDecimal totImpostoCupom;
  CSIBigDecimal totImpostoDia;
  CSIBigDecimal totVendasCupom;
  CSIBigDecimal totVendasDia;

  atualizaTotaisTributacoes(2);

  totAtual = null;
  totInicio = null;
  aliq = null;
  idCod = null;
  try {
       totAtual = cmosImp.getTabTribValAtual();
   totInicio = cmosImp.getTabTribValInic();
   aliq = cmosImp.getTabTribAliquota();
   idCod = cmosImp.getTabTribCod();
  } catch (ExcecaoLocal eCsi) {
   proto.trataErroCMOS(eCsi, false);
  }

  totVdCup = 0L;
  totImCup = 0L;
  totVdDia = 0L;
  totImDia = 0L;

  ct = 0;
  fim = 22;
  // Para um totalizador individual, soma apenas a posicao encontrada.
  if (!codTot.equals("TodasTributacoes")) {
   // Searching for codTot stops at the first match; if none is found ct ends at 22 and the sum
   // loop below does not run, so all totals come back zero.
   for (ct = 0; ct < 22 && !idCod[ct].equals(codTot); ct++);
   fim = ct;
  }

  // The loop covers the single index ct when one code was found, or indexes 0 to 21 when fim
  // stayed 22 for "TodasTributacoes".
  for (int ct2 = ct; ct2 <= fim && ct2 < 22; ct2++) {
   // The rate is stored with two implied decimals on a 10000 scale and integer division truncates,
   // e.g. total 12345 (123.45) at aliq 1800 (18.00%) gives 12345*1800/10000 = 2222 (22.22).
   long impAtual  = totAtual[ct2] * aliq[ct2] / 10000;
   long impInicio = totInicio[ct2] * aliq[ct2] / 10000;

   totVdDia += totAtual[ct2];
   totImDia += impAtual;
   // The coupon share is the current total minus the total at the start, so the initial table must
   // be read together with the current one.
   totVdCup += (totAtual[ct2] - totInicio[ct2]);
   totImCup += (impAtual - impInicio);
  }

  totVendasCupom = new CSIBigDecimal(totVdCup, 2);
  totImpostoCupom = new CSIBigDecimal(totImCup, 2);
  totVendasDia = new CSIBigDecimal(totVdDia, 2);
  totImpostoDia = new CSIBigDecimal(totImDia, 2);

  return new InfoTotaisTributacao(totVendasCupom,
                                  totImpostoCupom,
                                  totVendasDia,
                                  totImpostoDia);
 }

 /**
  * Retorna a classe InfoTotaisVenda com os totais da venda em curso:
  * valores recebidos, cancelamentos, descontos e impostos no cupom. Para um
  * totalizador individual, ou fora de venda, retorna todos os totais zerados.
  *
  * @return A classe InfoTotaisVenda com os totais da venda em curso.
  *
  * @exception ExcecaoErroImpressora Erro de comunicacao com a impressora.
  */
 public InfoTotaisVenda getLeituraTotaisVenda(String codTot)
                                       throws ExcecaoErroImpressora {
  String msgDbg = "ImpressoraFiscalIBMSJ6::getLeituraTotaisVenda() -> "; //NOI18N

  /** Valor 0. */
  CSIBigDecimal zero = CSIBigDecimal.getInstance(0L,2);

  /** Total de cancelamentos no cupom de venda. */
  CSIBigDecimal totCanc = CSIBigDecimal.ZERO;

  /** Total de valores recebidos no cupom de venda. */
  CSIBigDecimal totReceb = CSIBigDecimal.ZERO;

  /** Totais de acrescimos no cupom de venda. */
  CSIBigDecimal totAcresc = CSIBigDecimal.ZERO;

  /** Total de descontos no cupom de venda. */
  CSIBigDecimal totDesc = CSIBigDecimal.ZERO;

  /** Total de impostos no cupom. */
  CSIBigDecimal totImp = CSIBigDecimal.ZERO;

  // Guarda o estado atual da impressora.
  long estado = getEstadoFiscal();


  // Bit 2 of the fiscal state marks a sale in progress; outside a sale, or when one code is asked
  // for, every field is returned as zero without querying the printer.
  if (   !codTot.equals("TodasTributacoes")
                                           || (estado & (1L<<2)) != (1L<<2)) {
                CSIDebug.println(msgDbg
                                        + "Consulta por totalizador individual ou fora de venda!");
                return new InfoTotaisVenda(zero,
                                                               zero,
                                                               zero,
                                                               zero,
                                                               zero,
                                                               zero);
  }

  byte[] cmd;
  RetornoIF rc;

  long acumCancICMS;
  long acumCancISS;
  long acumValReceber;
  long acrescICMS;
  long acrescISS;
  long descICMS;
  long descISS;
  cmd = new byte[4];
  cmd[0] = 27;
  cmd[1] = 'f';
  cmd[2] = (byte)0xDB;
  cmd[3] = 5;
  this.setFlagReenvio(false);
  rc = proto.enviaRecebeCmdo(cmd);
  proto.testaRetornoIF(rc);
  if (rc.resposta.length != 65)
   throw new ExcecaoErroImpressora("PER711");

  //Leitura total de cancelamentos
  acumCancICMS =  (((long)rc.resposta[21] & 0xFF) << 40);
  acumCancICMS += (((long)rc.resposta[22] & 0xFF) << 32);
  acumCancICMS += (((long)rc.resposta[23] & 0xFF) << 24);
  acumCancICMS += (((long)rc.resposta[24] & 0xFF) << 16);
  acumCancICMS += (((long)rc.resposta[25] & 0xFF) << 8);
  acumCancICMS += (((long)rc.resposta[26] & 0xFF));
  totCanc = new CSIBigDecimal(acumCancICMS, 2);

  acumCancISS =  (((long)rc.resposta[27] & 0xFF) << 40);
  acumCancISS += (((long)rc.resposta[28] & 0xFF) << 32);
  acumCancISS += (((long)rc.resposta[29] & 0xFF) << 24);
  acumCancISS += (((long)rc.resposta[30] & 0xFF) << 16);
  acumCancISS += (((long)rc.resposta[31] & 0xFF) << 8);
  acumCancISS += (((long)rc.resposta[32] & 0xFF));
  // Cancellations, surcharges and discounts are each the sum of an ICMS field and an ISS field
  // from the same response.
  totCanc = totCanc.add(new CSIBigDecimal(acumCancISS, 2));

  //Leitura total de acrescimos
  acrescICMS = (((long)rc.resposta[45] & 0xFF) << 40);
  acrescICMS += (((long)rc.resposta[46] & 0xFF) << 32);
  acrescICMS += (((long)rc.resposta[47] & 0xFF) << 24);
  acrescICMS += (((long)rc.resposta[48] & 0xFF) << 16);
  acrescICMS += (((long)rc.resposta[49] & 0xFF) << 8);
  acrescICMS += (((long)rc.resposta[50] & 0xFF));
  totAcresc = new CSIBigDecimal(acrescICMS, 2);

  acrescISS = (((long)rc.resposta[51] & 0xFF) << 40);
  acrescISS += (((long)rc.resposta[52] & 0xFF) << 32);
  acrescISS += (((long)rc.resposta[53] & 0xFF) << 24);
  acrescISS += (((long)rc.resposta[54] & 0xFF) << 16);
  acrescISS += (((long)rc.resposta[55] & 0xFF) << 8);
  acrescISS += (((long)rc.resposta[56] & 0xFF));
  totAcresc = totAcresc.add(new CSIBigDecimal(acrescISS, 2));

  //Leitura total de descontos ICMS e ISS
  /** Totais de descontos na impressora. */
  descICMS = (((long)rc.resposta[33] & 0xFF) << 40);
  descICMS += (((long)rc.resposta[34] & 0xFF) << 32);
  descICMS += (((long)rc.resposta[35] & 0xFF) << 24);
  descICMS += (((long)rc.resposta[36] & 0xFF) << 16);
  descICMS += (((long)rc.resposta[37] & 0xFF) << 8);
  descICMS += (((long)rc.resposta[38] & 0xFF));
  totDesc = new CSIBigDecimal(descICMS, 2);

  descISS = (((long)rc.resposta[39] & 0xFF) << 40);
  descISS += (((long)rc.resposta[40] & 0xFF) << 32);
  descISS += (((long)rc.resposta[41] & 0xFF) << 24);
  descISS += (((long)rc.resposta[42] & 0xFF) << 16);
  descISS += (((long)rc.resposta[43] & 0xFF) << 8);
  descISS += (((long)rc.resposta[44] & 0xFF));
  totDesc = totDesc.add(new CSIBigDecimal(descISS, 2));

  //Leitura total de Valores a receber
  /**  Totais de Valores a Receber na impressora*/
  acumValReceber = (((long)rc.resposta[15] & 0xFF) << 40);
  acumValReceber += (((long)rc.resposta[16] & 0xFF) << 32);
  acumValReceber += (((long)rc.resposta[17] & 0xFF) << 24);
  acumValReceber += (((long)rc.resposta[18] & 0xFF) << 16);
  acumValReceber += (((long)rc.resposta[19] & 0xFF) << 8);
  acumValReceber += (((long)rc.resposta[20] & 0xFF));
  totReceb = new CSIBigDecimal(acumValReceber, 2);

  CSIDebug.println("ImpressoraFiscalIBMSJ6 :: getLeituraTotaisVenda :: valor :: "+totReceb);

  // Obtencao dos impostos no cupom.
  totImp = getLeituraTotaisTributacao("TodasTributacoes")
                                                    .getTotalImpostoCupom();

  // The received value is passed in both the first and fourth positions, and the last field is
  // always zero.
  return new InfoTotaisVenda(totReceb,
                                                 totCanc,
                                                 totDesc,
                                                 totReceb,
                                                 totImp,
                                                 zero);
 }


}
