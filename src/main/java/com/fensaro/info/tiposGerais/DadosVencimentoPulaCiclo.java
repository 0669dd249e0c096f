/*
 * Holds three day values for a due-date rule (diaVencimento, melhorDia, diaCorte), with plain
 * accessors that skip the ObjectStore fetch and dirty calls of DadosGerais.
 */
package com.fensaro.info.tiposGerais;

public class DadosVencimentoPulaCiclo extends DadosGerais {
   private static final long serialVersionUID = -6987784873646809186L;

   private DadoInt diaVencimento;
   private DadoInt melhorDia;
   private DadoInt diaCorte;

   public void resetAtualizaCampos() {
   }

   /**
    * Equal only for the same object or one of exactly this class whose three day values all match;
    * numeroVersao is not compared.
    */
   public boolean equals(Object obj){
      DadosVencimentoPulaCiclo dados;
      boolean resultado = false;

      if (obj != null) {
         if (obj == this) {
            resultado = true;
         } else if (obj.getClass() == this.getClass()) {
            dados = (DadosVencimentoPulaCiclo)obj;
            // Checks run due day, then diaCorte, then melhorDia and stop at the first mismatch; a
            // null in the argument at a reached check throws NullPointerException.
            if (dados.getDiaVencimento().equals(this.getDiaVencimento()) &&
                dados.getDiaCorte().equals(this.getDiaCorte()) &&
                dados.getMelhorDia().equals(this.getMelhorDia())) {
               resultado = true;
            }
         }
      }

		return resultado;
	}

   public DadoInt getDiaVencimento() {
      return diaVencimento;
   }
   public void setDiaVencimento(DadoInt diaVencimento) {
      this.diaVencimento = diaVencimento;
   }
   public DadoInt getMelhorDia() {
      return melhorDia;
   }
   public void setMelhorDia(DadoInt melhorDia) {
      this.melhorDia = melhorDia;
   }
   public DadoInt getDiaCorte() {
      return diaCorte;
   }
   public void setDiaCorte(DadoInt diaCorte) {
      this.diaCorte = diaCorte;
   }
}
