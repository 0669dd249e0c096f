/*
 * Keeps a set of fiscal counters and settings in the object store "ncr.dat" through
 * ArquivoDeObjetos, each under a short string key, rather than in fields. The constructor opens
 * the store and, when it is empty, seeds every key inside one transaction; iniciaCMOS later writes
 * the same keys back to the same defaults. Each getter casts the stored object back to the type
 * the seed code wrote (Long, Integer, String or Data). Per-slot totals live under "IDD" or "IDI"
 * followed by a two-digit index from 00 to 11. Callers can group several setters between
 * beginTransaction and commitTransaction, or call rollbackTransaction.
 */
package com.fensaro.devices.ncr;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.arquivoDeObjetos.ArquivoDeObjetos;
import com.fensaro.util.arquivoDeObjetos.ExcecaoErroAcessoArquivo;

public class CMOSNCR
{
    private String TOTAL_VENDAS_DIARIAS;
    private String DESCONTO_SUBTOTAL;
    private String TOTAL_CANCELAMENTOS_ITENS;
    private String CODIGO_OPERADOR;
    private ArquivoDeObjetos arqObj;
    private String CANCELAMENTO_DIARIO;
    private String DATA_ABERTURA;
    private String DESCONTO_DIARIO;
    private String TIPO_CNF;
    private String TOTAL_IMPOSTO;
    private String NUMITEM;
    private String NUMSER;
    private String VALOR_ANTES_REENVIO;

  public CMOSNCR() throws ExcecaoLocal
  {

      try {
          // The store name is fixed, so every instance opens the same "ncr.dat" store.
          arqObj = new ArquivoDeObjetos("ncr.dat");
      } catch (
              ExcecaoErroAcessoArquivo err) {
      } catch (
              ExcecaoLocal err) {
      }

      // Seeding runs only when the store is empty, so values already saved survive a new instance;
      // the keys and defaults here match those that iniciaCMOS writes.
      if (arqObj.estaVazia()) {
          beginTransaction();
          // "NITM" is the only counter seeded as an Integer; every other numeric key holds a Long,
          // and the getters' casts depend on this.
          arqObj.insereObjeto("TCI", new Long(0));
          arqObj.insereObjeto("NITM", new Integer(0));
          arqObj.insereObjeto("DST", new Long( 0));
          arqObj.insereObjeto("DED", new Long ( 0));
          arqObj.insereObjeto("CAD", new Long ( 0));
          arqObj.insereObjeto("TCNF", new Long  ( 8));
          arqObj.insereObjeto("CODOP", "000000");
          arqObj.insereObjeto("NSER", "00000000000");
          arqObj.insereObjeto("VAR", new Long ( 0));
          arqObj.insereObjeto("DTAB", new Data(1, 1, 1900));

          // Builds 24 per-slot keys with a zero-padded two-digit index: i=3 gives "IDD03" and
          // "IDI03", and i=11 gives "IDD11" and "IDI11".
          for (int i = 0; i < 12; i++) {
              String indice = (i < 10) ? new StringBuffer( "0").append( i).toString() : new StringBuffer( "" ).append( i).toString();
              arqObj.insereObjeto(new StringBuffer( "IDD" ).append( indice).toString(), new Long( 0));
              arqObj.insereObjeto(new StringBuffer( "IDI" ).append( indice).toString(), new Long( 0));
          }
          commitTransaction();
      }

  }


/**
 * Transactions are delegated to the object store; the constructor and iniciaCMOS wrap their batch
 * of writes between this call and commitTransaction.
 */
public void beginTransaction() throws ExcecaoLocal
 {
   arqObj.beginTransaction();
 }


public String getCodigoOperador() throws ExcecaoLocal
 {
   return (String) arqObj.recuperaObjeto( "CODOP" );

 }


public void commitTransaction() throws ExcecaoLocal
 {
   arqObj.commitTransaction();
 }


public void rollbackTransaction() throws ExcecaoLocal
 {
   arqObj.rollbackTransaction();

 }


public void setCodigoOperador( String novo_operador ) throws ExcecaoLocal
 {

   arqObj.atualizaObjeto("CODOP", novo_operador );
 }


/**
 * Each getter casts the stored object straight to the type it was seeded with, so a key rewritten
 * with another type makes the cast throw ClassCastException.
 */
public long getCancelamentoDiario() throws ExcecaoLocal
 {
   return ( (Long) arqObj.recuperaObjeto( "CAD" )).longValue();

 }


public Data getDataAbertura() throws ExcecaoLocal
 {

   return (Data) arqObj.recuperaObjeto( "DTAB" );
 }


public long getDescontoDiario() throws ExcecaoLocal
 {
   return ( (Long) arqObj.recuperaObjeto( "DED" )).longValue();

 }


public long getDescontoSubtotal() throws ExcecaoLocal
 {
   return ((Long) arqObj.recuperaObjeto("DST")).longValue();
 }


public long getTipoCNF() throws ExcecaoLocal
 {

   Long tipo_cnf = ( (Long) arqObj.recuperaObjeto( "TCNF" ));

   return tipo_cnf.longValue();
 }


public long getTotalCancelamentosItens() throws ExcecaoLocal
 {

   return ( (Long) arqObj.recuperaObjeto( "TCI" )).longValue();

 }


/**
 * Adds slots 0 through 9 only, that is, keys "IDI00" to "IDI09"; slots 10 and 11 are not part of
 * this sum.
 */
public long getTotalGeralImpostoDiario() throws ExcecaoLocal{

    long total=0;

    for( int i=0; i<10; i++ ){
        total += getTotalImpostoDiario(i);
    }

    return total;

}


/**
 * Adds all twelve sales slots, "IDD00" to "IDD11", with one store read per slot.
 */
public long getTotalGeralVendasDiarias() throws ExcecaoLocal
 {
   long total= 0;

    for( int i=0; i< 12; i++ )
        total+= getTotalVendasDiarias(i);

    return total;
 }


/**
 * Pads indices below 10 with a zero: 7 becomes "IDI07" and 10 becomes "IDI10"; a negative index
 * such as -1 also gets the pad and gives "IDI0-1".
 */
public long getTotalImpostoDiario( int imposto ) throws ExcecaoLocal
 {

   String indice = (imposto < 10) ? new StringBuffer( "0" ).append( imposto).toString() : new StringBuffer( "" ).append( imposto).toString();
   return ( (Long) arqObj.recuperaObjeto( new StringBuffer( "IDI" ).append( indice).toString() )).longValue();

 }


/**
 * Uses the same key scheme as the tax totals but under the "IDD" prefix; the parameter named
 * imposto selects a sales slot.
 */
public long getTotalVendasDiarias( int imposto ) throws ExcecaoLocal
 {
    String indice = (imposto < 10) ? new StringBuffer( "0" ).append( imposto).toString() : new StringBuffer( "" ).append( imposto).toString();
    return ( (Long) arqObj.recuperaObjeto( new StringBuffer( "IDD" ).append( indice).toString() )).longValue();

 }


    public static void main (String[] args ) throws ExcecaoLocal
    {

    }


public void setCancelamentoDiario( long valor ) throws ExcecaoLocal
 {
   arqObj.atualizaObjeto("CAD", new Long( valor ));

 }


public void setDataAbertura( Data dt ) throws ExcecaoLocal
 {

   arqObj.atualizaObjeto("DTAB", dt);

 }


public void setDescontoDiario( long valor ) throws ExcecaoLocal
 {
   arqObj.atualizaObjeto("DED",new Long( valor ));
 }


public void setDescontoSubtotal( long valor ) throws ExcecaoLocal
 {
   arqObj.atualizaObjeto("DST", new Long( valor ));
 }


public void setTipoCNF( long tipo_cnf ) throws ExcecaoLocal
 {

   arqObj.atualizaObjeto("TCNF", new Long( tipo_cnf ));

 }


public void setTotalCancelamentosItens( long valor ) throws ExcecaoLocal
 {

   arqObj.atualizaObjeto("TCI",new Long( valor ));

 }


/**
 * Builds the padded key the same way getTotalImpostoDiario does, so a write and a later read with
 * the same index reach the same slot.
 */
public void setTotalImpostoDiario( int imposto, long valor ) throws ExcecaoLocal
 {

   String indice = (imposto < 10) ? new StringBuffer( "0" ).append( imposto).toString() : new StringBuffer( "" ).append( imposto).toString();
   arqObj.atualizaObjeto(new StringBuffer( "IDI" ).append( indice).toString(), new Long( valor ));

 }


public void setTotalVendasDiarias( int imposto, long valor ) throws ExcecaoLocal
 {

   String indice = (imposto < 10) ? new StringBuffer( "0" ).append( imposto).toString() : new StringBuffer( "" ).append( imposto).toString();

   arqObj.atualizaObjeto(new StringBuffer( "IDD" ).append( indice).toString(), new Long( valor ));

 }


public int getNumItemCupom() throws ExcecaoLocal
 {

   // Casts to Integer to match the Integer seeded for "NITM"; setNumItemCupom keeps that type.
   return ((Integer) arqObj.recuperaObjeto( "NITM" )).intValue();

 }


public void setNumItemCupom( int numItem ) throws ExcecaoLocal
 {
   arqObj.atualizaObjeto("NITM",new Integer( numItem ));

 }


public String getNumSerie() throws ExcecaoLocal
 {

   return (String) arqObj.recuperaObjeto( "NSER" );

 }


/**
 * Writes every seeded key back to the constructor's default values through the setters, inside one
 * transaction, and relies on the store that the constructor opened.
 */
public void iniciaCMOS() throws ExcecaoLocal
 {
   beginTransaction();
   setCodigoOperador( "000000" );
   setNumSerie("00000000000");
   setCancelamentoDiario( 0 );
   setTotalCancelamentosItens( 0 );
   setDescontoDiario( 0 );
   setDataAbertura(  new Data(1,1,1900) );
   setDescontoSubtotal( 0 );
   setNumItemCupom( 0 );
   setValorAntesReenvio( 0 );
   setTipoCNF(8);

   for( int i=0; i<12;i++ )
   {

     this.setTotalImpostoDiario(i, 0 );
     this.setTotalVendasDiarias(i, 0 );
   }
   commitTransaction();


 }


  public void setNumSerie(String numSerie) throws ExcecaoLocal
 {
   arqObj.atualizaObjeto("NSER", numSerie);

 }


public long getValorAntesReenvio() throws ExcecaoLocal
 {

   return ( (Long) arqObj.recuperaObjeto( "VAR" )).longValue();
 }


public void setValorAntesReenvio( long valor ) throws ExcecaoLocal
 {
   arqObj.atualizaObjeto("VAR", new Long( valor ));

 }


}
