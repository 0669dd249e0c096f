/*
 * Continues a point-of-sale receipt by finding the macro operations tied to the payment plan and
 * the receipt form held in the CMOS manager, then appending their flows to the pending flow.
 * processa looks up both macros inside one operations-database transaction and commits. It then
 * joins the current CMOS flow, the plan flow when one was found, the form flow and the end flow of
 * the macro parameter, and stores the result together with the currency and a receipt-in-progress
 * flag. A failed lookup rolls back, reports a typed error transaction through the component and
 * returns 1; a failed CMOS write only reports and returns 1; success returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroProcessosRecebimento;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

/**
 * A micro operation run by the macro-operation engine; processa returns 0 to continue and 1 to
 * signal a handled failure.
 */
public class MicContinuaRecebimento extends MicroOperacao
{
    /**
     * Message key shown to the operator when the plan's macro cannot be resolved or its lookup
     * fails; it is resolved through MensagensPDV.getDescricao.
     */
    private static final String PLANO_INVALIDO = "ENOP35";
    /**
     * Message key for the same situation for the receipt form's macro.
     */
    private static final String FORMA_INVALIDA = "ENOP37";

    
    /**
     * The macroOperacao argument must be castable both to ParametroMacroProcessosRecebimento, for
     * the end flow, and to ParametroMacroPlanoRecMoeda, for the currency. Otherwise a
     * ClassCastException escapes, because no handler here catches it.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
        ControladorPerifericos   control  = componente.getPerifericos();
        // The CMOS manager carries the per-sale state this method reads (plan, form, sales order,
        // current flow) and writes (flow, currency, processing flag).
        GerenciadorCMOS          cmos     = (GerenciadorCMOS)control.getCmos();
        CSIDebug.println("MicContinuaRecebimento::processa() -> PONTO1",3);
        // plano and forma are dereferenced without a null check below, so both must already be set
        // in the CMOS before this operation runs.
        PlanoPagamento plano = cmos.getPlanoPagamento();
        FormasRecebimento forma = cmos.getForma();
        
        CSIDebug.println("MicContinuaRecebimento::processa() -> Plano::"+plano,3);
        ParametroMacroProcessosRecebimento parametroMac = (ParametroMacroProcessosRecebimento)macroOperacao;
        // macPlano stays null only if the plan lookup returns null without throwing; the flow
        // assembly below branches on that.
        MacroOperacao macPlano=null,macForma=null;
        //Abre transação....

        CSIDebug.println("MicContinuaRecebimento::processa() -> PONTO1",3);
        try
        {
            // Both macro lookups share this transaction. Every early return inside it rolls back
            // first, and only the full success path reaches the commit.
            componente.getConcentradorCadastros().
                getCadastroBancoOperacoes().beginTransaction(6);
        
            try
            {
                // The plan's macro key depends on the component type, so the same plan can map to
                // different macros on different component kinds.
                macPlano = (MacroOperacao)componente.getConcentradorCadastros().getCadastroEventos().buscaPDV((ChaveString)plano.buscaMacroOperacao(componente.getTipoComponente()));
            }
            catch (ExcecaoObjetoInexistente e)
            {
                CSIDebug.println("MicContinuaRecebimento::processa() -> PONTO1.1",3);
                // The parameter text is compared case-insensitively with "false". A missing
                // parameter (null) or any other value sends a missing plan macro straight to the
                // error path.
                String validaRecPedidos = ParametrosGeraisPDV.getDescricao("VALIDA_RECEBIMENTOS_PEDIDO");
                // Holds the fallback macro key. It is only filled in when the sales-order
                // exception applies.
                String temp ="";
                // Pedido de venda sem validacao de recebimento: usa a macro do plano a prazo
                if(cmos.getPedidoVenda()!=null && validaRecPedidos!=null && validaRecPedidos.equalsIgnoreCase("false"))
                {
                	try
	                {
	            		// Fallback for a sales order whose receipts are not validated: the macro
	            		// named by the general parameter for the deferred plan replaces the plan's
	            		// own macro. On success, execution continues to the form lookup with this
	            		// macro.
	            		temp =ParametrosGeraisPDV.getDescricao("MACRO_OPERACAO_PLANO_APRAZO");
	                    macPlano = (MacroOperacao)componente.
	                        getConcentradorCadastros().getCadastroEventos().buscaPDV(new ChaveString(temp));
	                }
	                catch(ExcecaoErroCAD ex)
	                {
		                try
		                {
		                    // A failing rollback is swallowed so that the error is still reported
		                    // and the method still returns 1.
		                    componente.getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
			            }
						catch (Exception x) 
						{
						}
		                
		                // The error transaction carries the state of the macro operation, the
		                // class name, the transaction number, the component number and the store
		                // code, so the component can log where it happened.
		                TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
		                        "Plano Inválido",e,
		                        componente.getEstadoMacroOperacao(),
		                        new String[]{this.getClass().getName()},
		                        getNumeroTransacao(componente),
		                        componente.getConfiguracao().getNumeroComponente(),
		                        componente.getConfiguracao().getCodigoLoja());
		                        // Business-rule errors are passed to trataExcecaoMic without an
		                        // error code, unlike the database and peripheral errors below,
		                        // which pass one.
		                        componente.trataExcecaoMic(transacaoErro);
		                try
		                {
		                    // The operator screen is cleared, then the message is printed with the
		                    // single option "VOLTA", and leDados is called with the value 1.
		                    control.limpaDisplay("Operador");
		                    control.imprimeDisplayOperador(
		                        MensagensPDV.getDescricao(MicContinuaRecebimento.PLANO_INVALIDO),
								"",
								new String[] { "VOLTA" }
								);
		                    control.leDados(new long[]{1L});
		                }
		                catch(ExcecaoNaoLocal ex_local)
		                {
		                    // A display or keyboard failure while showing the message is reported
		                    // separately with code ERRO9; the method still returns 1 afterwards.
		                    TransacaoErroPerifericos teu = TransacaoErroPerifericos.
		                    getTransacao(
		                      "Erro ocorrido no Display ou Teclado",
		                      ex_local,
		                      componente.getEstadoMacroOperacao(),
		                      new String[]{this.getClass().getName()},
		                      getNumeroTransacao(componente),
		                      componente.getConfiguracao().getNumeroComponente(),
		                      componente.getConfiguracao().getCodigoLoja());
		                      componente.trataExcecaoMic(teu, "ERRO9");
		                }
		                // Returning 1 here ends the micro operation without touching the CMOS
		                // flow.
		                return 1;
	                }
                }
                else
                {
	                try
	                {
	                    // This branch covers a plain sale, or a sales order whose receipts are
	                    // validated; a missing plan macro is then final.
	                    componente.getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
		            }
					catch (Exception x) 
					{
					}
	                
	                TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
	                        "Plano Inválido",e,
	                        componente.getEstadoMacroOperacao(),
	                        new String[]{this.getClass().getName()},
	                        getNumeroTransacao(componente),
	                        componente.getConfiguracao().getNumeroComponente(),
	                        componente.getConfiguracao().getCodigoLoja());
	                        componente.trataExcecaoMic(transacaoErro);
	                try
	                {
	                    control.limpaDisplay("Operador");
	                    control.imprimeDisplayOperador(
	                        MensagensPDV.getDescricao(MicContinuaRecebimento.PLANO_INVALIDO),
							"",
							new String[] { "VOLTA" }
							);
	                    control.leDados(new long[]{1L});
	                }
	                catch(ExcecaoNaoLocal ex)
	                {
	                    TransacaoErroPerifericos teu = TransacaoErroPerifericos.
	                    getTransacao(
	                      "Erro ocorrido no Display ou Teclado",
	                      ex,
	                      componente.getEstadoMacroOperacao(),
	                      new String[]{this.getClass().getName()},
	                      getNumeroTransacao(componente),
	                      componente.getConfiguracao().getNumeroComponente(),
	                      componente.getConfiguracao().getCodigoLoja());
	                      componente.trataExcecaoMic(teu, "ERRO9");
	                }
	                return 1;
                }
            }
            catch(ExcecaoNaoLocal ex)
            {
                try
                {
                   // A non-local failure during the plan lookup is handled as a database error
                   // with code ERRO12, and the operator sees the invalid-plan message.
                   componente.getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
                }
                catch(Exception ey)
                {
                    
                }
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de produtos",ex,
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro,"ERRO12");
                try
                {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(
                        MensagensPDV.getDescricao(MicContinuaRecebimento.PLANO_INVALIDO),
						"",
						new String[] { "VOLTA" }
						);
                    control.leDados(new long[]{1L});
                }
                catch(ExcecaoNaoLocal ex_local)
                {
                    TransacaoErroPerifericos teu = TransacaoErroPerifericos.
                	    getTransacao(
                	      "Erro ocorrido no Display ou Teclado",
                	      ex_local,
                	      componente.getEstadoMacroOperacao(),
                	      new String[]{this.getClass().getName()},
                	      getNumeroTransacao(componente),
                	      componente.getConfiguracao().getNumeroComponente(),
                	      componente.getConfiguracao().getCodigoLoja());
                	      componente.trataExcecaoMic(teu, "ERRO9");
                }
                // After the operator message, the same database error is built and passed to
                // trataExcecaoMic again with ERRO12.
                TransacaoErroBd terro = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de produtos",ex,
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(terro,"ERRO12");
                return 1;
            }
            catch(ExcecaoLocal ex)
            {
                try
                {
                   // A local failure during the plan lookup gets the same rollback, ERRO12 report
                   // and invalid-plan message, reported once.
                   componente.getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
                }
                catch(Exception ey)
                {
                    
                }
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de produtos",ex,
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro,"ERRO12");
                try
                {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(
                        MensagensPDV.getDescricao(MicContinuaRecebimento.PLANO_INVALIDO),
						"",
						new String[] { "VOLTA" }
						);
                    control.leDados(new long[]{1L});
                }
                catch(ExcecaoNaoLocal ex_local)
                {
                    TransacaoErroPerifericos teu = TransacaoErroPerifericos.
                	    getTransacao(
                	      "Erro ocorrido no Display ou Teclado",
                	      ex_local,
                	      componente.getEstadoMacroOperacao(),
                	      new String[]{this.getClass().getName()},
                	      getNumeroTransacao(componente),
                	      componente.getConfiguracao().getNumeroComponente(),
                	      componente.getConfiguracao().getCodigoLoja());
                	      componente.trataExcecaoMic(teu, "ERRO9");
                }
                return 1;
            }
        
            try
            {
                // The form lookup runs only after a plan macro was obtained or the fallback
                // applied. It has no fallback of its own.
                macForma = (MacroOperacao)componente.getConcentradorCadastros().getCadastroEventos().buscaPDV((ChaveString)forma.buscaMacroOperacao(componente.getTipoComponente()));        
            }
            catch (ExcecaoObjetoInexistente e)
            {
                try
                {
                    // A missing form macro takes the same steps as a missing plan macro, but shows
                    // the invalid-form message.
                    componente.getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
	            }
				catch (Exception x) 
				{
				}
                
                TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
                        "Forma Inválida",e,
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro);
                try
                {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(
                    		MensagensPDV.getDescricao(MicContinuaRecebimento.FORMA_INVALIDA),
							"",
							new String[] { "VOLTA" }
							);
                    control.leDados(new long[]{1L});
                }
                catch(ExcecaoNaoLocal ex)
                {
                    TransacaoErroPerifericos teu = TransacaoErroPerifericos.
                	    getTransacao(
                	      "Erro ocorrido no Display ou Teclado",
                	      ex,
                	      componente.getEstadoMacroOperacao(),
                	      new String[]{this.getClass().getName()},
                	      getNumeroTransacao(componente),
                	      componente.getConfiguracao().getNumeroComponente(),
                	      componente.getConfiguracao().getCodigoLoja());
                	      componente.trataExcecaoMic(teu, "ERRO9");
                }
                return 1;
            }
            catch(ExcecaoNaoLocal ex)
            {
                try
                {
                   // Database failures during the form lookup mirror the plan lookup handlers,
                   // using ERRO12 and the invalid-form message.
                   componente.getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
                }
                catch(Exception ey)
                {
                    
                }
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de produtos",ex,
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro,"ERRO12");
                try
                {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(
                        MensagensPDV.getDescricao(MicContinuaRecebimento.FORMA_INVALIDA),
						"",
						new String[] { "VOLTA" }
						);
                    control.leDados(new long[]{1L});
                }
                catch(ExcecaoNaoLocal ex_local)
                {
                    TransacaoErroPerifericos teu = TransacaoErroPerifericos.
                	    getTransacao(
                	      "Erro ocorrido no Display ou Teclado",
                	      ex_local,
                	      componente.getEstadoMacroOperacao(),
                	      new String[]{this.getClass().getName()},
                	      getNumeroTransacao(componente),
                	      componente.getConfiguracao().getNumeroComponente(),
                	      componente.getConfiguracao().getCodigoLoja());
                	      componente.trataExcecaoMic(teu, "ERRO9");
                }
                return 1;
            }
            catch(ExcecaoLocal ex)
            {
                try
                {
                   componente.getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
                }
                catch(Exception ey)
                {
                    
                }
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de produtos",ex,
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro,"ERRO12");
                try
                {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(
                        MensagensPDV.getDescricao(MicContinuaRecebimento.FORMA_INVALIDA),
						"",
						new String[] { "VOLTA" }
						);
                    control.leDados(new long[]{1L});
                }
                catch(ExcecaoNaoLocal ex_local)
                {
                    TransacaoErroPerifericos teu = TransacaoErroPerifericos.
                	    getTransacao(
                	      "Erro ocorrido no Display ou Teclado",
                	      ex_local,
                	      componente.getEstadoMacroOperacao(),
                	      new String[]{this.getClass().getName()},
                	      getNumeroTransacao(componente),
                	      componente.getConfiguracao().getNumeroComponente(),
                	      componente.getConfiguracao().getCodigoLoja());
                	      componente.trataExcecaoMic(teu, "ERRO9");
                }
                return 1;
            }
            // The commit is reached only when both lookups succeeded; a failure here falls to the
            // outer ExcecaoLocal handler.
            componente.getConcentradorCadastros().getCadastroBancoOperacoes().commitTransaction();
            CSIDebug.println("MicContinuaRecebimento::processa() -> PONTO2",3);
        }
        catch(ExcecaoLocal ex)
        {
            try
            {
               // Only an ExcecaoLocal raised by this rollback is absorbed; any other exception
               // type propagates out of processa.
               componente.getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
            }
            catch(ExcecaoLocal ey)
            {
                
            }
            // Failures from beginTransaction or commitTransaction are reported with ERRO12 and no
            // operator message, then 1 is returned.
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos",ex,
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro,"ERRO12");
            return 1;
        }

        CSIDebug.println("MicContinuaRecebimento::processa() -> PONTO3",3);
        // Flows are appended in a fixed order. With CMOS flow A, plan flow P, form flow F and end
        // flow E, the result is A then P then F then E; when macPlano is null it is A then F then
        // E.
        ElementoFluxo el = null;
    	if(macPlano != null)
        {
			// macForma is non-null by this point unless its lookup returned null; in that case
			// macForma.getFluxo() would throw.
			el = MacroOperacao.concatenaElementoFluxo(cmos.getElementoFluxo(), macPlano.getFluxo());
			el = MacroOperacao.concatenaElementoFluxo(el, macForma.getFluxo());
			el = MacroOperacao.concatenaElementoFluxo(el, parametroMac.getFluxoFim());
        }
        else
        {
			el = MacroOperacao.concatenaElementoFluxo(cmos.getElementoFluxo(), macForma.getFluxo());
			el = MacroOperacao.concatenaElementoFluxo(el, parametroMac.getFluxoFim());
        }
        
        //aqui concatena no CMOS o fluxo.
        try
        {
            // Nothing was committed to the CMOS before this point, so a failure here leaves the
            // previous flow in place.
            cmos.setElementoFluxo(el);
        }
        catch(ExcecaoNaoLocal ex)
        {
            TransacaoErroPerifericos teu = TransacaoErroPerifericos.
			getTransacao(
			  "Erro ocorrido na CMOS",
			  ex,
			  componente.getEstadoMacroOperacao(),
			  new String[]{this.getClass().getName()},
			  getNumeroTransacao(componente),
			  componente.getConfiguracao().getNumeroComponente(),
			  componente.getConfiguracao().getCodigoLoja());
			  // CMOS write failures are reported as peripheral errors with code ERRO3. No rollback
			  // is needed, because the database transaction was already committed.
			  componente.trataExcecaoMic(teu, "ERRO3");
              return 1;
        }
        CSIDebug.println("MicContinuaRecebimento::processa() -> PONTO4",3);
        try
        {
            // The currency comes from the same parameter object, viewed as a plan-and-currency
            // parameter.
            cmos.setMoeda(((ParametroMacroPlanoRecMoeda)macroOperacao).getMoeda());
            // The flag is set only after the currency. If setMoeda fails, the flag stays unchanged
            // even though the new flow is already stored.
            cmos.emProcessamentoRecebimento(true);
        }
        catch(ExcecaoNaoLocal ex)
        {
            TransacaoErroPerifericos teu = TransacaoErroPerifericos.
			getTransacao(
			  "Erro ocorrido na CMOS",
			  ex,
			  componente.getEstadoMacroOperacao(),
			  new String[]{this.getClass().getName()},
			  getNumeroTransacao(componente),
			  componente.getConfiguracao().getNumeroComponente(),
			  componente.getConfiguracao().getCodigoLoja());
			  componente.trataExcecaoMic(teu, "ERRO3");
              return 1;
        }
        // 0 tells the engine to continue with the flow that was just stored.
        return 0;
    }
    
    /**
     * Returns the last fixed-installment plan in the plan registry, or null when there is none or
     * the read fails before any match.
     */
    private PlanoNumeroParcelasFixas buscaPlanoAPrazo(Componente componente)
    {
        Iterator it;
        CADBancoProdutos cadBancoPr = null;
        CadastroPlanoPagamento cadPlanos = null;
        PlanoNumeroParcelasFixas planoParcFixa = null;
        int codForma = -1;
        try
        {
            cadBancoPr = componente.getConcentradorCadastros().getCadastroBancoProdutos();
            cadPlanos = componente.getConcentradorCadastros().getCadastroPlanoPagamento();
            // The transaction is opened on the products database, not the operations database used
            // by processa.
            cadBancoPr.beginTransaction(6);
            Collection coll = cadPlanos.busca();
            it = coll.iterator();
            // Every plan is visited, and each later match overwrites the earlier one. With plans
            // [X, fixed A, Y, fixed B] the result is B.
            while(it.hasNext())
            {
                PlanoPagamento plano = (PlanoPagamento)it.next();
                if(plano instanceof PlanoNumeroParcelasFixas)
                {
                    planoParcFixa = (PlanoNumeroParcelasFixas)plano;
                }
            }
            // A commit failure is caught below, and the plan already found is still returned.
            cadBancoPr.commitTransaction();
        }
        catch(Exception ex)
        {
            try
            {
                // If getting the products database failed, cadBancoPr is null and this call
                // throws; the empty catch absorbs that too.
                cadBancoPr.rollbackTransaction();
            }
            catch(Exception y)
            {
            }
        }
    // Callers must handle null, because any exception before the first match leaves planoParcFixa
    // null.
    return planoParcFixa;
  }
}
