/*
 * Caches one ErrorCodHolder per physical database name in a static Hashtable. The table is built
 * in full on the first call to getErroCodHolder, from every code returned by
 * MapeamentoConfigsBdsRelacionais.getConstantes().
 */
package com.fensaro.services.dal.relacional.util.tratamentoCodsErro;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MapeamentoConfigsBdsRelacionais;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.util.Hashtable;

public class FactoryErrorCodHolder 
{
  private static Hashtable mapNomeBdFisico2Holder = null;
  
  
  public static ErrorCodHolder getErroCodHolder(String nomeBancoFisico) throws ExcecaoObjetoInexistente
  {
    // Builds only once. If a holder constructor throws partway through, the table stays assigned
    // with only the holders built so far, and later calls skip rebuilding.
    if(mapNomeBdFisico2Holder == null)
    {
      mapNomeBdFisico2Holder = new Hashtable();
      
      Constante[] constantes = MapeamentoConfigsBdsRelacionais.getConstantes();
      String nomeBdFisico;
      for(int i=0; i<constantes.length; i++)
      {
        nomeBdFisico = constantes[i].getCodigo();
        CSIDebug.println("FactoryErrorCodHolder::getErroCodHolder()::nomeBdFisico: " + nomeBdFisico);
        mapNomeBdFisico2Holder.put(nomeBdFisico, new ErrorCodHolder(nomeBdFisico));
      }
    }
    
    // Returns null for a name that is not among the configured constants.
    return (ErrorCodHolder)mapNomeBdFisico2Holder.get(nomeBancoFisico);
  }
  
  
  public static void main(String[] args)
  {
    try 
    {
      System.out.println("Codigo de erro: " +  FactoryErrorCodHolder.getErroCodHolder("BANCO_ORACLE"));
    }
    catch(Exception e)
    {
    	e.printStackTrace();
    }
    
    
  }
}
