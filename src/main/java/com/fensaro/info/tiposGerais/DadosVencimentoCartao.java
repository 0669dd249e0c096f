/*
 * Holds one card due-date rule: due day, purchase window, resulting due date and card type. Unlike
 * the inherited DadosGerais accessors, these read and write fields directly with no ObjectStore
 * fetch or dirty call.
 */
package com.fensaro.info.tiposGerais;

public class DadosVencimentoCartao extends DadosGerais {
   private static final long serialVersionUID = 3586779623891301107L;

   private DadoInt diaVencimento;
   private DadoData dataInicialCompra;
   private DadoData dataFinalCompra;
   private DadoData dataVencimento;
   private DadoString tipoCartao;
   
   public DadoString getTipoCartao() {
      return tipoCartao;
   }

   public void setTipoCartao(DadoString tipoCartao) {
      this.tipoCartao = tipoCartao;
   }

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
    * Equal only for the same object or one of exactly this runtime class with equal diaVencimento
    * and tipoCartao; the dates and inherited fields such as numeroVersao are ignored, so two
    * day-10 rules for the same card type match even with different purchase windows.
    */
   public boolean equals(Object obj){
      DadosVencimentoCartao dados;
      boolean resultado = false;

      if (obj != null) {
         if (obj == this) {
            resultado = true;
         } else if (obj.getClass() == this.getClass()) {
            dados = (DadosVencimentoCartao)obj;
            // The argument's diaVencimento, and then its tipoCartao, must be non-null or this
            // throws NullPointerException.
            if (dados.getDiaVencimento().equals(this.getDiaVencimento()) &&
                  dados.getTipoCartao().equals(this.getTipoCartao())) {
               resultado = true;
            }
         }
      }

		return resultado;
	}
}
