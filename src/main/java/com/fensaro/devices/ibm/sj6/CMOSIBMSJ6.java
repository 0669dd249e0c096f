/*
 * Keeps a set of named values in the object file ibmsj6.dat through one ArquivoDeObjetos. The
 * values are flags, a status code, the COO string, an opening date, parallel tax tables, payment
 * and ANF tables, a line buffer with per-line formats, counters, and a table pairing payment codes
 * with sequence numbers. The constructor seeds every entry with defaults when the file is empty;
 * otherwise it repairs the date entry and widens a short line buffer. Each getter reads and casts
 * one entry and each setter replaces one, while the three transaction methods pass straight to the
 * file so callers can group several updates.
 */
package com.fensaro.devices.ibm.sj6;

import com.fensaro.devices.constants.EstadosFiscaisImpressora;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.arquivoDeObjetos.ArquivoDeObjetos;

class CMOSIBMSJ6 implements EstadosFiscaisImpressora
{
  /**
   * The only store this class uses: every value lives in it under one of the key strings below,
   * and none is kept in a field.
   */
  private ArquivoDeObjetos arqObj;

  /**
   * Keys of the stored entries; changing one makes the getters and setters use a different entry
   * from the one an existing file already holds.
   */
  private static final String ANF_VAL = "ANFTot";
  private static final String BUFFER_LNF = "BufLNF";
  private static final String FORMAT_LNF = "FrmLNF";
  public static final String CMOS_INICIALIZADA = "IniCMS";
  public static final String COMANDO_PENDENTE = "CmPend";
  private static final String CNV_PGT = "PgtCNV";
  private static final String COO = "COO";
  private static final String DT_ABER = "DtAber";
  private static final String ID_CLIENTE = "IdCli";
  private static final String NUM_CASAS_DEC_VAL_UN = "decVUn";
  private static final String NUM_ITEMS_VENDIDOS = "itVend";
  private static final String NUM_SERIE = "NumSer";
  private static final String QTDE_LNF = "qtLNF";
  private static final String QTDE_PGTO = "qtPgto";
  private static final String SITUACAO_FISCAL = "SitFis";
  private static final String TAB_ANF_DESC = "TbANFD";
  private static final String TAB_ANF_IND = "TbANFI";
  private static final String TAB_PGT_DESC = "TbPgtD";
  private static final String TAB_PGT_IND = "TbPgtI";
  private static final String TRIBUT_ALIQ = "TrAliq";
  private static final String TRIBUT_DESC = "TrIdnt";
  private static final String TRIBUT_COD = "TrCod";
  private static final String TRIBUT_VAL_ATUAL = "TrVAtu";
  private static final String TRIBUT_VAL_INICIO = "TrVIni";
  private static final String VINC_NUM = "vincNm";
  private static final String VINC_IND = "VincCd";
  private static final String VINC_SEQ = "VincSq";

  /**
   * Opens ibmsj6.dat and branches on whether it holds anything. An empty file gets every entry
   * inserted, while a non-empty one only gets the checks in the else branch, so entries missing
   * from an existing file, other than the date, are not added here.
   */
  public CMOSIBMSJ6() throws ExcecaoLocal
  {
    arqObj = new ArquivoDeObjetos("ibmsj6.dat");
    if (arqObj.estaVazia())
    {
      // Every default is inserted between this beginTransaction and the commitTransaction at the
      // end of this branch.
      beginTransaction();

      arqObj.insereObjeto(CMOS_INICIALIZADA, new Boolean(false));
      arqObj.insereObjeto(COMANDO_PENDENTE, new Boolean(false));
      arqObj.insereObjeto(SITUACAO_FISCAL, new Long(0L));
      arqObj.insereObjeto(COO, "000000");
      arqObj.insereObjeto(DT_ABER, new Data(1, 1, 1900));
      arqObj.insereObjeto(ID_CLIENTE, "");

      // The five tax arrays are parallel, with 22 slots each and one index per tax entry. Rates
      // start at 9999, descriptions at three spaces, codes at four spaces and both value arrays at
      // zero; setTabTrib, setTabTribValAtual and setTabTribValInic replace them whole.
      long[] tabTribAliq = new long[22];

      String[] tabTribDesc = new String[22];

      String[] tabTribCod = new String[22];

      long[] valor = new long[22];
      long[] inicio = new long[22];
      for (int i = 0; i < 22; i++)
      {
        tabTribAliq[i] = 9999L;
        tabTribDesc[i] = "   ";
        tabTribCod[i] = "    ";
        valor[i] = 0L;
        inicio[i] = 0L;
      }
      arqObj.insereObjeto(TRIBUT_ALIQ, tabTribAliq);
      arqObj.insereObjeto(TRIBUT_DESC, tabTribDesc);
      arqObj.insereObjeto(TRIBUT_COD, tabTribCod);
      arqObj.insereObjeto(TRIBUT_VAL_INICIO, inicio);
      arqObj.insereObjeto(TRIBUT_VAL_ATUAL, valor);

      // Room for 15 code/sequence pairs filled from the front; VINC_NUM counts the used slots and
      // is the next free index for addToVincTab.
      String[] vincInd = new String[15];
      int[] vincSeq = new int[15];
      for (int i = 0; i < 15; i++) {
        vincInd[i] = "";
        vincSeq[i] = 0;
      }

      arqObj.insereObjeto(VINC_NUM, new Integer(0));
      arqObj.insereObjeto(VINC_IND, vincInd);
      arqObj.insereObjeto(VINC_SEQ, vincSeq);

      // QTDE_PGTO also supplies the sequence number that addToVincTab stores with each new code.
      arqObj.insereObjeto(QTDE_LNF, new Integer(0));
      arqObj.insereObjeto(QTDE_PGTO, new Integer(0));

      // Eight lines with a parallel array holding one format code per line, both blank at the
      // start; the else branch pads stored buffers up to this size.
      String[] linhasNF = new String[8];
      int[] formatLNF = new int[8];
      for (int i = 0; i < 8; i++) {
        linhasNF[i] = "";
        formatLNF[i] = 0;
      }
      arqObj.insereObjeto(BUFFER_LNF, linhasNF);
      arqObj.insereObjeto(FORMAT_LNF, formatLNF);

      // Payment and ANF tables share one shape: 30 slots each, with descriptions empty and
      // indicators two spaces, the same size as the matching tables in CacheLeituraIBMSJ6.
      String[] tabPgtoDesc = new String[30];

      String[] tabPgtoInd = new String[30];

      for (int i = 0; i < tabPgtoDesc.length; i++) {
        tabPgtoDesc[i] = "";
        tabPgtoInd[i] = "  ";
      }

      arqObj.insereObjeto(TAB_PGT_DESC, tabPgtoDesc);
      arqObj.insereObjeto(TAB_PGT_IND, tabPgtoInd);

      String[] info1NF = new String[30];

      String[] info2NF = new String[30];

      for (int i = 0; i < info1NF.length; i++) {
        info1NF[i] = "";
        info2NF[i] = "  ";
      }

      arqObj.insereObjeto(TAB_ANF_DESC, info1NF);
      arqObj.insereObjeto(TAB_ANF_IND, info2NF);

      arqObj.insereObjeto(NUM_SERIE, "              ");

      arqObj.insereObjeto(NUM_CASAS_DEC_VAL_UN, new Integer(0));

      arqObj.insereObjeto(NUM_ITEMS_VENDIDOS, new Integer(0));

      String cnvPgto = new String();
      CSIBigDecimal anfVal = CSIBigDecimal.ZERO;

      arqObj.insereObjeto(CNV_PGT, cnvPgto);
      arqObj.insereObjeto(ANF_VAL, anfVal);

      commitTransaction();
    }
    else
    {
      // Completa arquivos gravados com menos dados do que o formato atual
      try
      {
        // The date is read inside its own catch of Throwable. If the read throws, or the entry is
        // not a Data, dt stays null and insereObjeto is called with the same 1/1/1900 default a
        // fresh file gets.
        Data dt = null;
        try
        {
          dt = (Data)arqObj.recuperaObjeto(DT_ABER);
        }
        catch (Throwable t)
        {
        }

        if (dt == null) {
          arqObj.insereObjeto(DT_ABER, new Data(1, 1, 1900));
        }

        // A buffer shorter than eight slots is copied into new eight-slot arrays, keeping its
        // lines and formats in place and padding the rest with "" and 0. For example, a 5-slot
        // buffer keeps slots 0 to 4 and gets blank slots 5 to 7. The format array must be at least
        // as long as the line buffer, and any exception in this repair is discarded, so the
        // constructor still returns normally.
        String[] linhas = (String[])arqObj.recuperaObjeto(BUFFER_LNF);
        int[] formatLinhas = (int[])arqObj.recuperaObjeto(FORMAT_LNF);
        int tamBufLinhas = linhas.length;
        if (tamBufLinhas < 8)
        {
          String[] linhasNF = new String[8];
          int[] formatLNF = new int[8];
          for (int i = 0; i < 8; i++) {
            if (i < tamBufLinhas)
            {
              linhasNF[i] = linhas[i];
              formatLNF[i] = formatLinhas[i];
            }
            else
            {
              linhasNF[i] = "";
              formatLNF[i] = 0;
            }
          }
          arqObj.atualizaObjeto(BUFFER_LNF, linhasNF);
          arqObj.atualizaObjeto(FORMAT_LNF, formatLNF);
        }
      }
      catch (Exception e)
      {
      }
    }
  }

  public void beginTransaction() throws ExcecaoLocal
  {
    arqObj.beginTransaction();
  }

  public void commitTransaction() throws ExcecaoLocal
  {
    arqObj.commitTransaction();
  }

  /**
   * Getters cast the stored entry to the declared type, so an entry of another type fails with
   * ClassCastException; the Boolean, Integer and Long getters also unbox it. Array getters return
   * what recuperaObjeto gives, and addToVincTab shows the pattern of changing such an array and
   * writing it back with atualizaObjeto.
   */
  public CSIBigDecimal getANFVal()
    throws ExcecaoLocal
  {
    return (CSIBigDecimal)arqObj.recuperaObjeto(ANF_VAL);
  }

  public boolean getCMOSInicializada() throws ExcecaoLocal {
    return ((Boolean)arqObj.recuperaObjeto(CMOS_INICIALIZADA)).booleanValue();
  }

  public String getCNVPgt()
    throws ExcecaoLocal
  {
    return (String)arqObj.recuperaObjeto(CNV_PGT);
  }

  public boolean getComandoPendente()
    throws ExcecaoLocal
  {
    return ((Boolean)arqObj.recuperaObjeto(COMANDO_PENDENTE)).booleanValue();
  }

  public String getCOO() throws ExcecaoLocal {
    return (String)arqObj.recuperaObjeto(COO);
  }

  public Data getDataAbertura()
    throws ExcecaoLocal
  {
    return (Data)arqObj.recuperaObjeto(DT_ABER);
  }

  public int[] getFormatLNF()
    throws ExcecaoLocal
  {
    return (int[])arqObj.recuperaObjeto(FORMAT_LNF);
  }

  public String getIdentCli()
    throws ExcecaoLocal
  {
    return (String)arqObj.recuperaObjeto(ID_CLIENTE);
  }

  public String[] getLinhasNF()
    throws ExcecaoLocal
  {
    return (String[])arqObj.recuperaObjeto(BUFFER_LNF);
  }

  /**
   * The stored Integer is narrowed to byte, so a value above 127 wraps; for example, 200 comes
   * back as -56.
   */
  public byte getNumCasasDecValUn()
    throws ExcecaoLocal
  {
    return ((Integer)arqObj.recuperaObjeto(NUM_CASAS_DEC_VAL_UN)).byteValue();
  }

  public int getNumItemsVendidos()
    throws ExcecaoLocal
  {
    return ((Integer)arqObj.recuperaObjeto(NUM_ITEMS_VENDIDOS)).intValue();
  }

  public String getNumSerie() throws ExcecaoLocal {
    return (String)arqObj.recuperaObjeto(NUM_SERIE);
  }

  public int getQtdLNF() throws ExcecaoLocal {
    return ((Integer)arqObj.recuperaObjeto(QTDE_LNF)).intValue();
  }

  public int getQtdPgto() throws ExcecaoLocal {
    return ((Integer)arqObj.recuperaObjeto(QTDE_PGTO)).intValue();
  }

  public long getSituacao()
    throws ExcecaoLocal
  {
    return ((Long)arqObj.recuperaObjeto(SITUACAO_FISCAL)).longValue();
  }

  public String[] getTabANFDesc()
    throws ExcecaoLocal
  {
    return (String[])arqObj.recuperaObjeto(TAB_ANF_DESC);
  }

  public String[] getTabANFInd()
    throws ExcecaoLocal
  {
    return (String[])arqObj.recuperaObjeto(TAB_ANF_IND);
  }

  public String[] getTabPgtoDesc()
    throws ExcecaoLocal
  {
    return (String[])arqObj.recuperaObjeto(TAB_PGT_DESC);
  }

  public String[] getTabPgtoInd()
    throws ExcecaoLocal
  {
    return (String[])arqObj.recuperaObjeto(TAB_PGT_IND);
  }

  public long[] getTabTribAliquota()
    throws ExcecaoLocal
  {
    return (long[])arqObj.recuperaObjeto(TRIBUT_ALIQ);
  }

  /**
   * Reads the description table, TRIBUT_DESC; the code table is read by getTabTribCod.
   */
  public String[] getTabTribIdent()
    throws ExcecaoLocal
  {
    return (String[])arqObj.recuperaObjeto(TRIBUT_DESC);
  }

  public String[] getTabTribCod()
    throws ExcecaoLocal
  {
    return (String[])arqObj.recuperaObjeto(TRIBUT_COD);
  }

  public long[] getTabTribValAtual()
    throws ExcecaoLocal
  {
    return (long[])arqObj.recuperaObjeto(TRIBUT_VAL_ATUAL);
  }

  public long[] getTabTribValInic()
    throws ExcecaoLocal
  {
    return (long[])arqObj.recuperaObjeto(TRIBUT_VAL_INICIO);
  }

  public int getVincNum()
    throws ExcecaoLocal
  {
    return ((Integer)arqObj.recuperaObjeto(VINC_NUM)).intValue();
  }

  /**
   * Scans all 15 slots regardless of VINC_NUM and returns the sequence paired with the first slot
   * whose code equals codFormaPgto, or -1 when none does. Unused slots hold "" with sequence 0, so
   * an empty code returns 0 while any slot is still free. A null code throws NullPointerException.
   */
  public int getVincSeq(String codFormaPgto)
    throws ExcecaoLocal
  {
    String[] tabInd = (String[])arqObj.recuperaObjeto(VINC_IND);
    int[] tabSeq = (int[])arqObj.recuperaObjeto(VINC_SEQ);

    for (int ct = 0; ct < 15; ct++) {
      if (codFormaPgto.equals(tabInd[ct])) {
        return tabSeq[ct];
      }
    }

    return -1;
  }

  public void rollbackTransaction() throws ExcecaoLocal
  {
    arqObj.rollbackTransaction();
  }

  public void setANFVal(CSIBigDecimal valor)
    throws ExcecaoLocal
  {
    arqObj.atualizaObjeto(ANF_VAL, valor);
  }

  public void setCMOSInicializada(boolean valor)
    throws ExcecaoLocal
  {
    arqObj.atualizaObjeto(CMOS_INICIALIZADA, new Boolean(valor));
  }

  public void setComandoPendente(boolean valor)
    throws ExcecaoLocal
  {
    arqObj.atualizaObjeto(COMANDO_PENDENTE, new Boolean(valor));
  }

  public void setCNVPgt(String valor)
    throws ExcecaoLocal
  {
    arqObj.atualizaObjeto(CNV_PGT, valor);
  }

  public void setCOO(String coo)
    throws ExcecaoLocal
  {
    arqObj.atualizaObjeto(COO, coo);
  }

  public void setDataAbertura(Data data)
    throws ExcecaoLocal
  {
    arqObj.atualizaObjeto(DT_ABER, data);
  }

  public void setFormatLNF(int[] valor)
    throws ExcecaoLocal
  {
    arqObj.atualizaObjeto(FORMAT_LNF, valor);
  }

  public void setIdentCli(String idCli)
    throws ExcecaoLocal
  {
    arqObj.atualizaObjeto(ID_CLIENTE, idCli);
  }

  /**
   * Widened back to Integer for storage; getNumCasasDecValUn narrows it again.
   */
  public void setNumCasasDecValUn(byte valor)
    throws ExcecaoLocal
  {
    arqObj.atualizaObjeto(NUM_CASAS_DEC_VAL_UN, new Integer(valor));
  }

  /**
   * Writes the count that getNumItemsVendidos reads.
   */
  public void setNumItemsVendidosUn(int valor)
    throws ExcecaoLocal
  {
    arqObj.atualizaObjeto(NUM_ITEMS_VENDIDOS, new Integer(valor));
  }

  public void setNumSerie(String valor)
    throws ExcecaoLocal
  {
    arqObj.atualizaObjeto(NUM_SERIE, valor);
  }

  public void setLinhasNF(String[] valor)
    throws ExcecaoLocal
  {
    arqObj.atualizaObjeto(BUFFER_LNF, valor);
  }

  public void setQtdLNF(int valor)
    throws ExcecaoLocal
  {
    arqObj.atualizaObjeto(QTDE_LNF, new Integer(valor));
  }

  public void setQtdPgto(int valor)
    throws ExcecaoLocal
  {
    arqObj.atualizaObjeto(QTDE_PGTO, new Integer(valor));
  }

  public void setSituacao(long situacao)
    throws ExcecaoLocal
  {
    arqObj.atualizaObjeto(SITUACAO_FISCAL, new Long(situacao));
  }

  /**
   * Takes the indicator table first and the description table second; setTabPgto takes its two
   * tables in the same order.
   */
  public void setTabANF(String[] tabANFInd, String[] tabANFDesc)
    throws ExcecaoLocal
  {
    arqObj.atualizaObjeto(TAB_ANF_IND, tabANFInd);
    arqObj.atualizaObjeto(TAB_ANF_DESC, tabANFDesc);
  }

  public void setTabPgto(String[] tabPgtoInd, String[] tabPgtoDesc)
    throws ExcecaoLocal
  {
    arqObj.atualizaObjeto(TAB_PGT_IND, tabPgtoInd);
    arqObj.atualizaObjeto(TAB_PGT_DESC, tabPgtoDesc);
  }

  /**
   * The third argument is stored as the code table, TRIBUT_COD, which getTabTribCod reads back.
   */
  public void setTabTrib(long[] tabTribAliq, String[] tabTribDesc, String[] tabTribInd)
    throws ExcecaoLocal
  {
    arqObj.atualizaObjeto(TRIBUT_ALIQ, tabTribAliq);
    arqObj.atualizaObjeto(TRIBUT_DESC, tabTribDesc);
    arqObj.atualizaObjeto(TRIBUT_COD, tabTribInd);
  }

  public void setTabTribValAtual(long[] tabTribVAtual)
    throws ExcecaoLocal
  {
    arqObj.atualizaObjeto(TRIBUT_VAL_ATUAL, tabTribVAtual);
  }

  public void setTabTribValInic(long[] tabTribVInic)
    throws ExcecaoLocal
  {
    arqObj.atualizaObjeto(TRIBUT_VAL_INICIO, tabTribVInic);
  }

  public void setVincNum(int num)
    throws ExcecaoLocal
  {
    arqObj.atualizaObjeto(VINC_NUM, new Integer(num));
  }

  /**
   * Appends ind at index VINC_NUM, paired with the current getQtdPgto value, then writes back both
   * arrays and the count plus one. For example, with VINC_NUM 2 and QTDE_PGTO 4, slot 2 gets ind
   * with sequence 4 and VINC_NUM becomes 3. With all 15 slots used it only logs through CSIDebug
   * and returns, so ind is not recorded. Codes are not checked for duplicates, and getVincSeq
   * finds the earliest match.
   */
  public void addToVincTab(String ind)
    throws ExcecaoLocal
  {
    String msgDbg = "CMOSIBMSJ6::setVincTab() -> ";

    int num = getVincNum();
    if (num == 15) {
      CSIDebug.println(msgDbg + "ERRO! A tabela de indices/sequenciais esta' cheia.");
      return;
    }

    String[] tabInd = (String[])arqObj.recuperaObjeto(VINC_IND);
    int[] tabSeq = (int[])arqObj.recuperaObjeto(VINC_SEQ);

    tabInd[num] = ind;
    tabSeq[num] = getQtdPgto();

    num++;

    arqObj.atualizaObjeto(VINC_IND, tabInd);
    arqObj.atualizaObjeto(VINC_SEQ, tabSeq);
    arqObj.atualizaObjeto(VINC_NUM, new Integer(num));
  }
}
