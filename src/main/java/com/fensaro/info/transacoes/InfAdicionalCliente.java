/*
 * Serializable data holder for the extra customer details recorded when a card is shown during the
 * return of a cheque deposit. It holds customer group, sequence and quota, store and till numbers,
 * return date, value, update flag and movement type. Each getter and setter reads or writes
 * exactly one field, with no validation, so any field may be null. indAtualizado is the one field
 * that starts with a value, 'N'.
 */
package com.fensaro.info.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

/**
<b>Descrição da Classe:</b>
<br>Esse classe representa as informacoes adicionais dos cliente no
     caso do cliente apresentar cartao de cliente na hora do registro
     de retorno de deposito de cheque.
*/
public class InfAdicionalCliente implements Serializable
{

   private String grupoCliente;

   private String seqCliente;

   private String cotaCliente;

   private String numeroLoja;

   private String numeroCaixa;

   /**
    * The setter keeps the reference it is given, so callers sharing a Data instance share its
    * state.
    */
   private Data dataHoraDev;

   private CSIBigDecimal valor;

   /**
    * Starts as 'N' and changes only through setIndAtualizado, which accepts any char.
    */
   private char indAtualizado = 'N';

   private String tipoMovimento;

   /**
    * Fixed so that serialized forms stay readable across builds while the fields remain
    * compatible. Changing it makes previously serialized instances unreadable.
    */
   private static final long serialVersionUID = 428310188595326988L;

   /**
    * Leaves every field null except indAtualizado.
    */
   public InfAdicionalCliente() {

   }

   public String getCotaCliente()
   {
      return cotaCliente;
   }

   public Data getDataHoraDev()
   {
      return dataHoraDev;
   }

   public String getGrupoCliente()
   {
      return grupoCliente;
   }

   public char getIndAtualizado()
   {
      return indAtualizado;
   }

   public String getNumeroCaixa()
   {
      return numeroCaixa;
   }

   public String getNumeroLoja()
   {
      return numeroLoja;
   }

   public String getSeqCliente()
   {
      return seqCliente;
   }

   public String getTipoMovimento()
   {
      return tipoMovimento;
   }

   public CSIBigDecimal getValor()
   {
      return valor;
   }

   public void setCotaCliente(String newCotaCliente)
   {
      cotaCliente = newCotaCliente;
   }

   public void setDataHoraDev(Data newDataHoraDev)
   {
      dataHoraDev = newDataHoraDev;
   }

   public void setGrupoCliente(String newGrupoCliente)
   {
      grupoCliente = newGrupoCliente;
   }

   public void setIndAtualizado(char newIndAtualizado)
   {
      indAtualizado = newIndAtualizado;
   }

   public void setNumeroCaixa(String newNumeroCaixa)
   {
      numeroCaixa = newNumeroCaixa;
   }

   public void setNumeroLoja(String newNumeroLoja)
   {
      numeroLoja = newNumeroLoja;
   }

   public void setSeqCliente(String newSeqCliente)
   {
      seqCliente = newSeqCliente;
   }

   public void setTipoMovimento(String newTipoMovimento)
   {
      tipoMovimento = newTipoMovimento;
   }

   public void setValor(CSIBigDecimal newValor)
   {
      // No null or range check, so a null valor is stored as is.
      valor = newValor;
   }
}//fim classe
