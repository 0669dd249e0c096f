/*
 * Groups in public fields a serial number, table counts, decimal-place settings and the ANF,
 * payment, RG and tax tables. The constructor allocates 30 slots for each description, indicator
 * and flag table and 22 for each tax table, matching the sizes CMOSIBMSJ6 stores, and leaves the
 * array slots null, false or zero until filled.
 */
package com.fensaro.devices.ibm.sj6;

public final class CacheLeituraIBMSJ6
{
  public String numSerie;
  public int numANFs;
  public int numRGs;
  public byte numCasasDecQtde;
  public byte numCasasDecValUn;
  public int numPgtos;
  public int numTribs;
  public String[] tabANFDesc;
  public String[] tabANFInd;
  public String[] tabPgtoDesc;
  public String[] tabPgtoInd;
  /**
   * One flag per payment slot, sized like tabPgtoDesc and tabPgtoInd.
   */
  public boolean[] tabPgtoVinc;
  public String[] tabRGDesc;
  public String[] tabRGInd;
  public long[] tabTribAliq;
  public String[] tabTribDesc;
  public String[] tabTribCod;
  public long[] tabTribValAtual;
  public long[] tabTribValInicio;

  public CacheLeituraIBMSJ6()
  {
    numSerie = new String("");
    numANFs = 0;
    numRGs = 0;
    numCasasDecQtde = 0;
    numCasasDecValUn = 0;
    numPgtos = 0;
    numTribs = 0;
    tabANFDesc = new String[30];
    tabANFInd = new String[30];
    tabPgtoDesc = new String[30];
    tabPgtoInd = new String[30];
    tabPgtoVinc = new boolean[30];
    tabRGDesc = new String[30];
    tabRGInd = new String[30];
    tabTribAliq = new long[22];
    tabTribDesc = new String[22];
    tabTribCod = new String[22];
    tabTribValAtual = new long[22];
    tabTribValInicio = new long[22];
  }
}
