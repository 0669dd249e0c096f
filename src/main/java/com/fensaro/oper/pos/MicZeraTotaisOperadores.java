/*
 * Resets the operator totals kept in the CMOS manager. The permanent operator total is read, and
 * the receipt quantities in its operation totals are set to 0, except for operations matching
 * verificaOperacaoTrocoNaoDevolvido or TROCA; the result is then stored back. The operator total,
 * accountability table, cancellation, value and discount sets are then replaced by new objects.
 * Cast failures and CMOS errors are reported through trataExcecaoMic and return 2, an ExcecaoLocal
 * is only logged and also returns 2, and a normal run returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalValorOperador;
import com.fensaro.info.transacoes.operacional.TabelaPrestacaoContas;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicZeraTotaisOperadores extends MicroOperacao
{
  /**
   * Set on each processa call from the component and then passed to zeraQuantidadesRecebimentos as
   * an argument.
   */
  private PDV pdv;
    

 public final int processa(Componente componente, EventoTransicaoEstado evento,
			   ParametroMacroOperacao macroOperacao)
 {
   GerenciadorCMOS cmos = null;
	 try
	 {
     // The PDV cast sits inside the try, so a component that is not a PDV is reported the same way
     // as a CMOS of the wrong type.
     pdv = (PDV)componente;
		 cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
	 }catch(ClassCastException e)
	 {
		 TransacaoErroDadoInvalido transacaoErro=
		 TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                                                        new ExcecaoObjetoInvalido(),
						                        componente.getEstadoMacroOperacao(),
                                                        new String[] {this.getClass().getName()},
				                                        getNumeroTransacao(componente),
						                        componente.getConfiguracao().getNumeroComponente(),
				                                        componente.getConfiguracao().getCodigoLoja());
		 componente.trataExcecaoMic(transacaoErro,"ERRO18");
		 return 2;
	 }
	 try
	 {
     TotalOperador totalOperador = cmos.getTotalOperadorPermanente();
     // The quantities are changed on the object itself, and that same object is returned. Storing
     // it back through setTotalOperadorPermanente writes the change whether or not the getter
     // handed out a copy.
     totalOperador = zeraQuantidadesRecebimentos(pdv, totalOperador);
     cmos.setTotalOperadorPermanente(totalOperador);
		 cmos.setConjuntoTotalOperador(new ConjuntoTotalOperador());
		 cmos.setTabelaPrestacaoContasOperador(new TabelaPrestacaoContas());
     cmos.setConjuntoTotalCancelamentoOperador(new ConjuntoTotalValorOperador());
     cmos.setConjuntoTotalValorOperador(new ConjuntoTotalValorOperador());
     cmos.setConjuntoTotalDescontoOperador(new ConjuntoTotalValorOperador());
	 }catch (ExcecaoNaoLocal e)
	 {
		 TransacaoErroPerifericos transacaoErro=
		 TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
							 e,
							 componente.getEstadoMacroOperacao(),
							 new String[] {this.getClass().getName()},
				             getNumeroTransacao(componente),
							 componente.getConfiguracao().getNumeroComponente(),
				            componente.getConfiguracao().getCodigoLoja());
		 componente.trataExcecaoMic(transacaoErro,"ERRO3");
		 return 2;
	 }catch(ExcecaoLocal e){
	     CSIDebug.println(e);
         return 2;
   }

	 return 0;
 }
    
    /**
     * Zera a quantidade dos totais de recebimento de cada total de operacao do operador,
     * exceto troco nao devolvido e troca.
     */
    public TotalOperador zeraQuantidadesRecebimentos(PDV pdv, TotalOperador totalOperador)
      throws ExcecaoLocal  
    {
      // Works on the given object and returns it. A null totalOperador skips the loop and comes
      // back as null.
      TotalOperacao totalOperacao;
      TotalRecebimento totalRecebimento;
      
      CSIDebug.println("MicZeraTotaisOperadores :: zeraQuantidadesRecebimentos :: INÍCIO");
      CSIDebug.println("MicZeraTotaisOperadores :: zeraQuantidadesRecebimentos :: totalOperador = "+totalOperador);

         
      if (totalOperador != null)
        {      
          ConjuntoTotalOperacao totaisOperacoes =  totalOperador.getTotaisOperacoes();
                                
          for (Enumeration enumeration = totaisOperacoes.elementos();
               enumeration.hasMoreElements();)
            {
              
              totalOperacao = (TotalOperacao) enumeration.nextElement();
              CSIDebug.println("MicZeraTotaisOperadores :: zeraQuantidadesRecebimentos :: Total operacao - "+totalOperacao.getTipoDeOperacao());
              // A total whose type passes verificaOperacaoTrocoNaoDevolvido is skipped, and so is
              // one whose type equals TROCA ignoring case, so "troca" also matches. A total with a
              // null type fails both tests, and its quantities are zeroed.
              if ((totalOperacao != null && totalOperacao.getTipoDeOperacao()!=null && totalOperacao.verificaOperacaoTrocoNaoDevolvido(totalOperacao.getTipoDeOperacao())) || "TROCA".equalsIgnoreCase(totalOperacao.getTipoDeOperacao())){
                CSIDebug.println("MicZeraTotaisOperadores :: zeraQuantidadesRecebimentos :: Total não considerado.");
                continue;
              } else {
      
                Enumeration totaisRecebimentos = totalOperacao.listaTotaisRecebimentos();
      
                for (; totaisRecebimentos.hasMoreElements();)
                {
                    totalRecebimento = (TotalRecebimento) totaisRecebimentos.nextElement();	   
                    // Only the quantity is reset; the other fields of each receipt total are not
                    // written here.
                    totalRecebimento.setQuantidade(0);
                } 
              }
            }       
        }
      
      CSIDebug.println("MicZeraTotaisOperadores :: zeraQuantidadesRecebimentos :: FIM");
    
		return totalOperador;
	  }
    

}
