/*
 * Carries a customer inquiry on top of the common ParamsTransCTF fields. The customer is
 * identified either by taxpayer id with its type code or by card, and there is one constructor for
 * each. The results (credits, customer name, available balance, total charges) are not set by
 * either constructor; they stay null until their setters are called. Every accessor here reads or
 * writes its field directly, with no ObjectStore fetch or dirty call.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.util.CSIBigDecimal;

public class ParamsTransConsultaCliente extends ParamsTransCTF {
   private byte tipoCpf_Cgc;
   private String cpf_cgc;
   private String cartao;
   private CSIBigDecimal creditosHaver;
   private CSIBigDecimal creditosJuros;
   private String nomeCliente;
   private CSIBigDecimal saldoDisponivel;
   private CSIBigDecimal totalEncargos;
	private static final long serialVersionUID = 2396750867810378071L;

/**
 * Inquiry by taxpayer id: cartao stays null.
 */
public ParamsTransConsultaCliente(int numTransacao, String operacao, String numDoc, int codMoeda, CSIBigDecimal valor, ParametrosInternosCTF paramsInternos, byte tipoCpf_Cgc, String cpf_cgc) {
      super(numTransacao, operacao, numDoc, codMoeda, valor, paramsInternos);
      this.tipoCpf_Cgc = tipoCpf_Cgc;
      this.cpf_cgc = cpf_cgc;
   }

/**
 * Inquiry by card: tipoCpf_Cgc stays 0 and cpf_cgc stays null.
 */
public ParamsTransConsultaCliente(int numTransacao, String operacao, String numDoc, int codMoeda, CSIBigDecimal valor, ParametrosInternosCTF paramsInternos, String cartao) {
      super(numTransacao, operacao, numDoc, codMoeda, valor, paramsInternos);
      this.setCartao(cartao);
}

   public String getCartao() {
      return cartao;
   }

   public String getCpf_cgc() {
      return cpf_cgc;
   }

   public byte getTipoCpfCgc() {
      return tipoCpf_Cgc;
   }

   public void setCartao(String string) {
      cartao = string;
   }

   public CSIBigDecimal getCreditosHaver() {
      return creditosHaver;
   }

   public CSIBigDecimal getCreditosJuros() {
      return creditosJuros;
   }

   /**
    * Returns the totalEncargos field, the same one setEncargos writes.
    */
   public CSIBigDecimal getEncargos() {
      return totalEncargos;
   }

   public String getNomeCliente() {
      return nomeCliente;
   }

   public CSIBigDecimal getSaldoDisponivel() {
      return saldoDisponivel;
   }

   public void setCreditosHaver(CSIBigDecimal decimal) {
      creditosHaver = decimal;
   }

   public void setCreditosJuros(CSIBigDecimal decimal) {
      creditosJuros = decimal;
   }

   public void setEncargos(CSIBigDecimal decimal) {
      totalEncargos = decimal;
   }

   public void setNomeCliente(String string) {
      nomeCliente = string;
   }

   public void setSaldoDisponivel(CSIBigDecimal decimal) {
      saldoDisponivel = decimal;
   }

}
