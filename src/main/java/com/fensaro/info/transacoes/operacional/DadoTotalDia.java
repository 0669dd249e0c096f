/*
 * Groups five DadoVetor totals under one Dado. Each setter stores the new vector and then calls
 * setAltera(true), so replacing any one of them flags the whole object as changed.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoVetor;

public class DadoTotalDia extends Dado {

   private DadoVetor totaisVendedorDia;
   private DadoVetor totaisImposto;
   private DadoVetor totaisSangria;
   private DadoVetor totaisOperacoes;
	private DadoVetor totaisFidelizacao;


   public DadoTotalDia (){ }

	public DadoVetor getTotaisFidelizacao(){
      return totaisFidelizacao;
   }

	public DadoVetor getTotaisImposto(){
      return totaisImposto;
   }

   public DadoVetor getTotaisOperacoes(){
      return totaisOperacoes;
   }

	public DadoVetor getTotaisSangria(){
      return totaisSangria;
   }

   public DadoVetor getTotaisVendedorDia(){
      return totaisVendedorDia;
   }

	/**
	 * Even a null vector marks the Dado as altered, since nothing checks the value before
	 * setAltera.
	 */
	public void setTotaisFidelizacao(DadoVetor novoValor){
      totaisFidelizacao = novoValor;
      this.setAltera(true);
   }

   public void setTotaisImposto(DadoVetor novoValor){
      totaisImposto = novoValor;
      this.setAltera(true);
   }

	public void setTotaisOperacoes(DadoVetor novoValor){
      totaisOperacoes = novoValor;
      this.setAltera(true);
   }

	public void setTotaisSangria(DadoVetor novoValor){
      totaisSangria = novoValor;
      this.setAltera(true);
   }

   public void setTotaisVendedorDia(DadoVetor novoValor){
      totaisVendedorDia = novoValor;
      this.setAltera(true);
   }
}
