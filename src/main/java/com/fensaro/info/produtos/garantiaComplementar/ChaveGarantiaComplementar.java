/*
 * Key that identifies a complementary guarantee by sequence number, product code and store code;
 * the three values are set only in the constructor and compared one by one.
 */
package com.fensaro.info.produtos.garantiaComplementar;

import com.fensaro.info.tiposGerais.Chave;

public class ChaveGarantiaComplementar extends Chave
{

   private int sequencial;
   private String codigoProduto;
   private String codigoLoja;

   public ChaveGarantiaComplementar(int sequencial, String codigoProduto, String codigoLoja)
   {
      this.sequencial = sequencial;
      this.codigoProduto = codigoProduto;
      this.codigoLoja = codigoLoja;
   }

   public int getSequencial()
   {
      return sequencial;
   }

   public String getCodigoProduto()
   {
      return codigoProduto;
   }

   public String getCodigoLoja()
   {
      return codigoLoja;
   }

   /**
    * Equal only to another ChaveGarantiaComplementar with the same sequence number and equal
    * codes; any other type, null included, gives false. The other key's codes must be non-null,
    * because equals is called on them.
    */
   public boolean equals(Object obj)
   {
      boolean resultado = false;
      if (obj instanceof ChaveGarantiaComplementar)
      {
         ChaveGarantiaComplementar outra = (ChaveGarantiaComplementar) obj;
         int sequencial = outra.getSequencial();
         String codigoProduto = outra.getCodigoProduto();
         String codigoLoja = outra.getCodigoLoja();

         int sequencialLocal = this.getSequencial();
         String codigoProdutoLocal = this.getCodigoProduto();
         String codigoLojaLocal = this.getCodigoLoja();

         resultado = (sequencial == sequencialLocal) && (codigoProduto.equals(codigoProdutoLocal))
               && (codigoLoja.equals(codigoLojaLocal));
      }
      return resultado;
   }

   public String toString()
   {
      int sequencialLocal = this.getSequencial();
      String codigoProdutoLocal = this.getCodigoProduto();
      String codigoLojaLocal = this.getCodigoLoja();

      // Joins the three values with no separator: sequence 12, product "ABC" and store "01" give
      // "12ABC01".
      StringBuffer retorno = new StringBuffer();
      retorno.append(sequencialLocal);
      retorno.append(codigoProdutoLocal);
      retorno.append(codigoLojaLocal);

      return retorno.toString();
   }

   /**
    * Reads each field through its getter and discards the values.
    */
   public void touch()
   {

      this.getSequencial();
      this.getCodigoProduto();
      this.getCodigoLoja();

   }

}
