/*
 * Vector entry holding one operation type's counts and amounts. Each field is a Dado wrapper
 * (DadoString, DadoVetor, DadoInt, DadoCSIBigDecimal), so any of them is null until set. getChave
 * derives the entry's key from tipoDeOperacao. The setters only assign references and never call
 * setAltera.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;

public class DadoOpcaoVetorTotalOperacao extends DadoOpcaoVetorGeral {

   private DadoString tipoDeOperacao;
   /**
    * A nested DadoVetor, so this entry can carry its own list of receipt totals inside the outer
    * vector.
    */
   private DadoVetor totaisRecebimentos;
   private DadoInt numeroCupons;
   private DadoInt numeroCuponsCancelados;
   private DadoInt numeroItens;
   private DadoInt numeroItensCancelados;
   /**
    * Amounts use DadoCSIBigDecimal while the counters above use DadoInt.
    */
   private DadoCSIBigDecimal valorItensCancelados;
   private DadoCSIBigDecimal valorDescontos;
   private DadoCSIBigDecimal valorEncargos; 

   public DadoOpcaoVetorTotalOperacao(){

   }

   /**
    * Returns null while tipoDeOperacao is unset; otherwise returns a ChaveString of its string
    * value, so a type "V" gives key "V". The key is rebuilt on every call, so it follows later
    * setTipoDeOperacao calls.
    */
   public Chave getChave (){
      Chave chave=null;
      if (getTipoDeOperacao() != null) chave = new ChaveString (getTipoDeOperacao().getValor());
      return chave;
   }

   public DadoInt getNumeroCupons(){
      return numeroCupons;
   }

   public DadoInt getNumeroCuponsCancelados(){
      return numeroCuponsCancelados;
   }

   public DadoInt getNumeroItens(){
      return numeroItens;
   }

   public DadoInt getNumeroItensCancelados() {
      return numeroItensCancelados;
   }

   public DadoString getTipoDeOperacao(){
      return tipoDeOperacao;
   }

   public DadoVetor getTotaisRecebimentos(){
      return totaisRecebimentos;
   }

   public DadoCSIBigDecimal getValorDescontos(){
      return valorDescontos;
	}

	public DadoCSIBigDecimal getValorEncargos(){
		return valorEncargos;
	}

   public DadoCSIBigDecimal getValorItensCancelados(){
      return valorItensCancelados;
	}

	public void setNumeroCupons (DadoInt novoValor) {
      numeroCupons = novoValor;
    }

	public void setNumeroCuponsCancelados (DadoInt novoValor) {
      numeroCuponsCancelados = novoValor;
    }

	public void setNumeroItens (DadoInt novoValor) {
      numeroItens = novoValor;
	}

	public void setNumeroItensCancelados (DadoInt novoValor) {
      numeroItensCancelados = novoValor;
	}

	public void setTipoDeOperacao (DadoString novoValor) {
      tipoDeOperacao = novoValor;
	}

	public void setTotaisRecebimentos (DadoVetor novoValor) {
      totaisRecebimentos = novoValor;
	}

	public void setValorDescontos (DadoCSIBigDecimal novoValor) {
      valorDescontos = novoValor;
	}

	public void setValorEncargos (DadoCSIBigDecimal novoValor) {
      valorEncargos = novoValor;
	}

	public void setValorItensCancelados (DadoCSIBigDecimal novoValor) {
      valorItensCancelados = novoValor;
	}
}
