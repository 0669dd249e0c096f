/*
 * Holds a due-date rule with no card type: due day, purchase window and resulting due date, with
 * plain accessors that make no ObjectStore fetch or dirty call.
 */
package com.fensaro.info.tiposGerais;

public class DadosVencimentoOff extends DadosGerais {
   private static final long serialVersionUID = 3586779623891301107L;

   private DadoInt diaVencimento;
   private DadoData dataInicialCompra;
   private DadoData dataFinalCompra;
   private DadoData dataVencimento;
   
   public DadoInt getDiaVencimento() {
      return diaVencimento;
   }

   public void setDiaVencimento(DadoInt diaVencimento) {
      this.diaVencimento = diaVencimento;
   }      

   public DadoData getDataInicialCompra() {
      return dataInicialCompra;
   }      

   public void setDataInicialCompra(DadoData dataInicialCompra) {
      this.dataInicialCompra = dataInicialCompra;
   }      

   public DadoData getDataFinalCompra() {
      return dataFinalCompra;
   }      

   public void setDataFinalCompra(DadoData dataFinalCompra) {
      this.dataFinalCompra = dataFinalCompra;
   }            

   public DadoData getDataVencimento() {
      return dataVencimento;
   }      

   public void setDataVencimento(DadoData dataVencimento) {
      this.dataVencimento = dataVencimento;
   }

   public void resetAtualizaCampos() {
   }

   /**
    * Matches the same object or one of exactly this class with an equal diaVencimento alone; dates
    * and numeroVersao are ignored, so two rules both on day 5 are equal whatever their purchase
    * windows.
    */
   public boolean equals(Object obj){
      DadosVencimentoOff dados;
      boolean resultado = false;

      if (obj != null) {
         if (obj == this) {
            resultado = true;
         } else if (obj.getClass() == this.getClass()) {
            dados = (DadosVencimentoOff)obj;
            // A null diaVencimento on the argument throws NullPointerException here.
            if (dados.getDiaVencimento().equals(this.getDiaVencimento())) {
               resultado = true;
            }
         }
      }

		return resultado;
	}
}
