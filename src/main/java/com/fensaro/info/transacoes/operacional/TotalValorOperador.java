/*
 * Keeps, for one operator code, a keyed set of TotalValorOperacao entries, one per operation type,
 * and offers lookup, insert, replace and delete on it. The operator string becomes the object's
 * ChaveString key. Every per-type method builds a ChaveString from the operation-type string to
 * address the inner ConjuntoTotalValorOperacao. The public constructor creates the set empty, and
 * setTotaisOperacoes can swap it whole.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Procedimentos;

import java.util.Enumeration;

public class TotalValorOperador implements Persistente
{
   private String operador;
   private ConjuntoTotalValorOperacao totaisValor;
   private static final long serialVersionUID = 4066089372749065073L;

   private TotalValorOperador()
   {
   }

   /**
    * Rejects a null operator with ExcecaoUsuarioInvalido before storing it, so getChave never
    * wraps null; the set of totals then starts empty.
    */
   public TotalValorOperador(String operador) throws ExcecaoUsuarioInvalido
   {
      super();
      
      if(operador == null || operador == "")
      {
         throw new ExcecaoUsuarioInvalido();
      }
      
      this.operador = operador;       
      totaisValor = new ConjuntoTotalValorOperacao();
   }

   public boolean equals(Object obj)
   {
      if(!(obj instanceof TotalValorOperador))
      {
         return false;
      }

      TotalValorOperador tr = (TotalValorOperador) obj;

      if(super.equals(obj) && Procedimentos.compara(totaisValor, tr.totaisValor))
      {
         return true;
      }
      else
      {
         return false;
      }
   }
   
   public Chave getChave()
   {
      return new ChaveString(operador);
   }
   
   public String getChaveString()
   {
      return this.getChave().toString();
   }

   public String getOperador()
   {
      return operador;
   }
   
   public Enumeration listaTotaisOperacoes()
   {
      return totaisValor.elementos();
   }
   
   /**
    * Replaces operador, which getChave and getChaveString read directly, so the object's key
    * changes at once.
    */
   void setChave(String chave)
   {
      operador = chave;
   }

   /**
    * Acts as a replace-or-insert. Any entry under the key built from the entry's operation type is
    * deleted first, ignoring ExcecaoObjetoInexistente when there is none. The new entry is then
    * included, and an ExcecaoObjetoJaExistente from that step is also ignored, so this call never
    * reports failure to its caller.
    */
   public void atualizaTotalValorOperacao(TotalValorOperacao totalOperacao)
   {
      try
      {
         totaisValor.deleta(new ChaveString(totalOperacao.getTipoDeOperacao()));
      }
      catch(ExcecaoObjetoInexistente inexistente)
      {
      }
      try
      {
         totaisValor.inclui(totalOperacao);
      }
      catch(ExcecaoObjetoJaExistente existente)
      {
      }
   }
   
   public TotalValorOperacao buscaOtimizadaTotalValorOperacao(String tipoOperacao) throws ExcecaoStringInvalido, ExcecaoTipoInvalido
   {
      return totaisValor.buscaOtimizada(new ChaveString(tipoOperacao));
   }
   
   public TotalValorOperacao buscaTotalValorOperacao(String tipoOperacao) throws ExcecaoObjetoInexistente
   {
      return totaisValor.busca(new ChaveString(tipoOperacao));
   }
   
   public boolean consultaTotalValorOperacao(String tipoOperacao)
   {
      return totaisValor.consulta(new ChaveString(tipoOperacao));
   }
   
   public void excluiTotalValorOperacao(String tipoOperacao) throws ExcecaoObjetoInexistente
   {
      Chave chave = new ChaveString(tipoOperacao);
      totaisValor.deleta(chave);
   }
   
   /**
    * Returns the set itself rather than a copy, so changes the caller makes through it act on this
    * operator's totals.
    */
   public ConjuntoTotalValorOperacao getTotaisOperacoes()
   {
      return totaisValor;
   }

   public void incluiTotalOperacao(TotalValorOperacao totalOperacao) throws ExcecaoObjetoJaExistente
   {
      totaisValor.inclui(totalOperacao);
   }

   public void setTotaisOperacoes(ConjuntoTotalValorOperacao conj)
   {
      totaisValor = conj;
   }
}
