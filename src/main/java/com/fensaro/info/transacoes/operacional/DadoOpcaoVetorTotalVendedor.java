/*
 * Vector entry pairing a codUsuario with a nested DadoVetor named totaisSecaoDia; getChave keys
 * the entry by codUsuario, and the setters only store references.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;

public class DadoOpcaoVetorTotalVendedor extends DadoOpcaoVetorGeral {

   private DadoVetor totaisSecaoDia;
   private DadoString codUsuario;

   public DadoOpcaoVetorTotalVendedor(){

   }

   /**
    * Null while codUsuario is unset; otherwise a ChaveString of its value, so codUsuario "42"
    * gives key "42". The key is rebuilt on each call.
    */
   public Chave getChave (){
      Chave chave=null;
      if (getCodUsuario() != null) chave = new ChaveString (getCodUsuario().getValor());
      return chave;
   }

   public DadoString getCodUsuario(){
      return codUsuario;
   }

   public DadoVetor getTotaisSecaoDia(){
      return totaisSecaoDia;
   }

   public void setCodUsuario (DadoString novoValor) {
      codUsuario = novoValor;
    }

	public void setTotaisSecaoDia (DadoVetor novoValor) {
      totaisSecaoDia = novoValor;
	}

}
