/*
 * Records a gift-card cancellation in the operator totals held by the CMOS peripheral manager and
 * writes the updated totals back to it. processa reads the cancelled amount and, when it is
 * present, picks a helper by card type: type 0 adds the whole amount to one cash total, and any
 * other type walks every receipt stored in the CMOS and adds each one to the total for its own
 * payment form and currency. Both helpers store the totals set they change in the totais field,
 * and processa then hands that field to setConjuntoTotalOperador. Errors are passed to
 * componente.trataExcecaoMic, and processa returns 0 on its normal path or 2 after a handled CMOS
 * error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicAtualizacaoTotaisCancelamento extends
		MicroOperacao {

	/**
	 * Returns 0 when the update runs to the end, even if a helper handled its own lookup error,
	 * and 2 when a CMOS call fails here. An ExcecaoNaoLocal thrown by atualizaTotalCancelamento is
	 * not caught and leaves this method.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		CSIBigDecimal valorCanc = cmos.getValorPagamento();
		CSIDebug.println("MicAtualizacaoTotaisCancelamento::Valor de canc. cartao presente - " + valorCanc);

		try{
			if (valorCanc != null) {
				// Card type 0 takes the single-total path; every other value takes the per-receipt
				// path, whose int result is not read here.
				if(cmos.getTipoCartaoPresente()==0){
					atualizaTotalCancelamento(componente, cmos, valorCanc, "CANCELAMENTO_CARTAO_PRESENTE");
				} else {
					atualizaTotalCancelamentoNovoCartaoPresente(cmos, componente, evento, macroOperacao);					
				}
			}
		}catch(ExcecaoLocal e){
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao (
                  "Erro ocorrido na CMOS", //$NON-NLS-1$
                  e,
                  componente.getEstadoMacroOperacao(),
                  new String [] {getClass().getName()},
                  this.getNumeroTransacao(componente),
                  componente.getConfiguracao().getNumeroComponente(),
                  componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO3");
			return 2;
		}
		
		// Runs after either helper, so the set they changed in place is written back to the CMOS
		// in one call.
		try{
			cmos.setConjuntoTotalOperador(totais);
		}catch(ExcecaoNaoLocal e){
			// Builds the error from getExcecaoOriginal(), the exception wrapped inside the
			// ExcecaoNaoLocal.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao (
                  "Erro ocorrido na CMOS", //$NON-NLS-1$
                  e.getExcecaoOriginal(),
                  componente.getEstadoMacroOperacao(),
                  new String [] {getClass().getName()},
                  this.getNumeroTransacao(componente),
                  componente.getConfiguracao().getNumeroComponente(),
                  componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		return 0;
	}
	/**
	 * Shared between processa and the helpers: each helper loads it from the CMOS and changes it,
	 * and processa later writes it back.
	 */
	ConjuntoTotalOperador totais = null;
	/**
	 * Adds the whole cancelled amount to the cash total of the default currency under the given
	 * operation type. Lookup errors are handed to trataExcecaoMic and the method returns normally,
	 * so processa still writes totais back and returns 0.
	 */
	private void atualizaTotalCancelamento(Componente componente, GerenciadorCMOS cmos, CSIBigDecimal valorCancelamento, String tipoDeOperacao) throws ExcecaoNaoLocal, ExcecaoLocal {
		int diferenciador;
    	TotalOperacao tOperacao = null;
    	TotalOperador tOperador = null;
		TotalRecebimento tReceb = null;

    	// The differentiator is used both to find the operator's entry and to store it back, so
    	// both calls address the same element.
    	diferenciador = cmos.getDiferenciadorChave();
		totais = cmos.getConjuntoTotalOperador();

		try {
			tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
        	tOperacao = tOperador.buscaOtimizadaTotalOperacao(tipoDeOperacao);
        	ChaveInteira chaveFormaRecebimento = new ChaveInteira(1); // Dinheiro
        	String chaveMoeda = componente.getConfiguracao().getMoedaPadrao().getChaveString(); // Moeda padrão
			tReceb = tOperacao.buscaOtimizadaTotalRecebimento(chaveFormaRecebimento, chaveMoeda);
			// The amount goes into both the value and the value in the currency used. For example,
			// a total of 50 and a cancellation of 30 leave both fields at 80.
			tReceb.setValor(tReceb.getValor().add(valorCancelamento));
			tReceb.setValorMoedaUtilizada(tReceb.getValorMoedaUtilizada().add(valorCancelamento));
			// Changes are written back from the inside out: receipt total into operation total,
			// operation total into operator total, and operator total into the set.
			tOperacao.atualizaTotalRecebimento(tReceb);
			tOperador.atualizaTotalOperacao(tOperacao);
			totais.atualizaElemento(tOperador, diferenciador);

		} catch (ExcecaoObjetoInexistente e) {
           TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao (
              "Objeto inexistente", //$NON-NLS-1$
              new ExcecaoObjetoInvalido(),
              componente.getEstadoMacroOperacao(),
              new String [] {getClass().getName()},
              this.getNumeroTransacao(componente),
              componente.getConfiguracao().getNumeroComponente(),
              componente.getConfiguracao().getCodigoLoja());
           componente.trataExcecaoMic(transacaoErro);
		} catch (ExcecaoLocal e) {
           TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao (
              "Dado inválido", //$NON-NLS-1$
              e,
              componente.getEstadoMacroOperacao(),
              new String [] {getClass().getName()},
              this.getNumeroTransacao(componente),
              componente.getConfiguracao().getNumeroComponente(),
              componente.getConfiguracao().getCodigoLoja());
           componente.trataExcecaoMic(transacaoErro);
		}
	}

	/**
	 * Updates totals per receipt stored in the CMOS, using the operation type the CMOS reports. It
	 * returns 2 at the first lookup or database error, after that error is handed to
	 * trataExcecaoMic, and 0 otherwise.
	 */
	private int atualizaTotalCancelamentoNovoCartaoPresente(GerenciadorCMOS cmos, Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		String tipoDeOperacao = cmos.getTipoDeOperacao();
		Recebimento rec;
      int diferenciador;
      TotalOperacao tOperacao;
      TotalOperador tOperador;
      TotalRecebimento tReceb;
      int numRecebimentos;
      CSIBigDecimal valorTrocoDinheiro = CSIBigDecimal.ZERO;

//      Recuperar a CMOS
      try {
         // The CMOS is read again from the component, and a cast failure is handled as an
         // invalid-data error.
         cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
      } catch (ClassCastException e) {
         TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao (
                 "Cast inválido", //$NON-NLS-1$
                 new ExcecaoObjetoInvalido("EX13"),
                 componente.getEstadoMacroOperacao(),
                 new String [] {getClass().getName()},
                 this.getNumeroTransacao(componente),
                 componente.getConfiguracao().getNumeroComponente(),
                 componente.getConfiguracao().getCodigoLoja());
         componente.trataExcecaoMic(transacaoErro);
         return 2;
      }

      diferenciador = cmos.getDiferenciadorChave();
      totais = cmos.getConjuntoTotalOperador();
      tipoDeOperacao = cmos.getTipoDeOperacao();

//      Recupera totais de operador
      try {
         // If the operator's entry is missing or invalid, the method stops with 2 before any total
         // is changed.
         tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
         tOperacao = null;
      } catch (ExcecaoObjetoInexistente e) {
         TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao (
                 "Objeto inexistente", //$NON-NLS-1$
                 new ExcecaoObjetoInvalido(),
                 componente.getEstadoMacroOperacao(),
                 new String [] {getClass().getName()},
                 this.getNumeroTransacao(componente),
                 componente.getConfiguracao().getNumeroComponente(),
                 componente.getConfiguracao().getCodigoLoja());
         componente.trataExcecaoMic(transacaoErro);
         return 2;
      } catch (ExcecaoLocal e) {
         TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao (
                 "Dado inválido", //$NON-NLS-1$
                 e,
                 componente.getEstadoMacroOperacao(),
                 new String [] {getClass().getName()},
                 this.getNumeroTransacao(componente),
                 componente.getConfiguracao().getNumeroComponente(),
                 componente.getConfiguracao().getCodigoLoja());
         componente.trataExcecaoMic(transacaoErro);
         return 2;
      }

//      Recupera totais de operacao
      try {
         // The operation total is found once and shared by every receipt in the loop.
         tOperacao = tOperador.buscaOtimizadaTotalOperacao(tipoDeOperacao);
      } catch (ExcecaoObjetoInexistente e) {
         TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao (
                 "Objeto inexistente", //$NON-NLS-1$
                 new ExcecaoObjetoInvalido(),
                 componente.getEstadoMacroOperacao(),
                 new String [] {getClass().getName()},
                 this.getNumeroTransacao(componente),
                 componente.getConfiguracao().getNumeroComponente(),
                 componente.getConfiguracao().getCodigoLoja());
         componente.trataExcecaoMic(transacaoErro);
         return 2;
      } catch (ExcecaoLocal e) {
         TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao (
                 "Dado inválido", //$NON-NLS-1$
                 e,
                 componente.getEstadoMacroOperacao(),
                 new String [] {getClass().getName()},
                 this.getNumeroTransacao(componente),
                 componente.getConfiguracao().getNumeroComponente(),
                 componente.getConfiguracao().getCodigoLoja());
         componente.trataExcecaoMic(transacaoErro);
         return 2;
      }

      tReceb = null;
CSIDebug.println("MicAtualizacaoTotaisCancelamento :: processa :: Atualiza os totais com valores da CMOS"); 
		
		
      // Receipts are indexed from 1 to the count inclusive; a count of zero skips the loop and
      // returns 0 with no totals changed.
      numRecebimentos = cmos.getNumRecebimento();
      for (int i=1; i <= numRecebimentos; i++){
         rec = cmos.getRecebimento(i);

         // Both adjustments start at zero for each receipt, so a value found for one receipt is
         // never carried over to the next.
         CSIBigDecimal valorSeguroPorRec = CSIBigDecimal.ZERO;
         CSIBigDecimal valEntrada = CSIBigDecimal.ZERO;
         try{
           // A database error here rolls back and ends the method with 2. Totals already written
           // for earlier receipts stay in totais.
           componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
           componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
         }catch(ExcecaoP2k e){
           try {
             componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
           } catch (ExcecaoLocal e1) {
             //nada a ser feito
           }
           TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao (
               "Erro no acesso ao banco de produtos", //$NON-NLS-1$
               e,
               componente.getEstadoMacroOperacao(),
               new String [] {getClass().getName()},
               this.getNumeroTransacao(componente),
               componente.getConfiguracao().getNumeroComponente(),
               componente.getConfiguracao().getCodigoLoja());
           componente.trataExcecaoMic(transacaoErro);
           return 2;
         }

         // Discounts and charges from every receipt pile up on the shared operation total,
         // whatever the receipt's payment form.
         tOperacao.setValorDescontos(tOperacao.getValorDescontos().add(rec.getDesconto()));
         tOperacao.setValorEncargos(tOperacao.getValorEncargos().add(rec.getValorTotalEncargo()));

//         Atualiza totais de recebimentos
         try {
            // Each receipt picks its total by its own payment form and currency key.
            tReceb = tOperacao.buscaOtimizadaTotalRecebimento(rec.getFormaRecebimentoAssociada(), rec.getMoedaUtilizada().getChaveString());
         } catch (ExcecaoObjetoInexistente e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao (
                    "Objeto inexistente", //$NON-NLS-1$
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String [] {getClass().getName()},
                    this.getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
         } catch (ExcecaoLocal e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao (
                    "Dado inválido", //$NON-NLS-1$
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String [] {getClass().getName()},
                    this.getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
         }
         
         // Para cartao proprio, desconta a entrada e soma o seguro do primeiro recebimento com dados genericos
         try{
	         // The card form code is parsed from a general parameter, and the receipt's form key
	         // is cast to ChaveInteira to compare it.
	         int formaTemp = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO"));
	         if (formaTemp == ((ChaveInteira)rec.getFormaRecebimentoAssociada()).getValor()) {
	        	 // A receipt that matches the card form must be a RecebimentoAPrazo.
	        	 RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo) rec;
		         // The down payment counts only when its gross value is greater than zero; a null
		         // or zero value leaves valEntrada at zero.
		         if (recAPrazo != null &&
			    			recAPrazo.getEntrada() != null && 
			    				recAPrazo.getEntrada().getValorBruto() != null &&
			    					recAPrazo.getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO)) {
			    		valEntrada = recAPrazo.getEntrada().getValorBruto();
			    	}
	        
		         ConjuntoDadosRecebimento cj = recAPrazo.getRecebimentos();
			    	
			        if(cj != null){
			        	Enumeration en = cj.elementos();
			        	if(en!=null){
			        		// Only the first generic receipt with generic data is read: its
			        		// insurance value is taken and the loop breaks.
			        		while(en.hasMoreElements()){
			        			RecebimentoGenerico recGenerico = (RecebimentoGenerico)en.nextElement();
			        			if(recGenerico!=null && recGenerico.getDadosGenericos() != null){
			        				DadoGenerico dadoGenerico = recGenerico.getDadosGenericos().busca(new ChaveString(ParametrosGerais.getDescricao("VALOR_SEGURO")));
			        				valorSeguroPorRec = ((DadoCSIBigDecimal)dadoGenerico.getConteudo()).getValor();         	
						         	CSIDebug.println("MicAtualizacaoTotaisCancelamento :: valor seguro associado ao rec - "+ valorSeguroPorRec);
						         	break;
			        			}
			        		}
			        	}
			        }         
	         }
    	}catch(Exception e){
    		CSIDebug.println(e);
    	}
         
               CSIDebug.println("MicAtualizacaoTotaisCancelamento :: valor a ser cancelado :: " + tReceb.getValor().add(rec.getValorRecebimento().subtract(valEntrada).add(valorSeguroPorRec).subtract(valorTrocoDinheiro)));
            // The new value is existing + receipt value − down payment + insurance − cash change,
            // and the change stays zero in this method. For example, a total of 50, a receipt of
            // 100, a down payment of 20 and insurance of 5 give 50 + 100 − 20 + 5 − 0 = 135.
            tReceb.setValor(tReceb.getValor().add(rec.getValorRecebimento().subtract(valEntrada).add(valorSeguroPorRec).subtract(valorTrocoDinheiro)));
               CSIDebug.println("MicAtualizacaoTotaisCancelamento::Atualizar TOTAL PARA FORMA == DINHEIRO.");
         tOperacao.atualizaTotalRecebimento(tReceb);
         tOperador.atualizaTotalOperacao(tOperacao);

         // The operator total is stored again after every receipt, so the set holds each change as
         // it is made.
         try {
             totais.atualizaElemento(tOperador, diferenciador);
         } catch (ExcecaoObjetoInexistente e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao (
                    "Dado inválido", //$NON-NLS-1$
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String [] {getClass().getName()},
                    this.getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
         }
      }

      return 0;
	}

}
