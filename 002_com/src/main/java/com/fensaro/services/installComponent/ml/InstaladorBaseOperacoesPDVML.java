/*
 * Seeds the point-of-sale operations store with its base structures and then links macro
 * operations to payment forms and payment plans. instalarBase drives the order: status events, PDV
 * states, currencies, macro operations, state/macro-operation transitions, keys, and last the form
 * and plan links. This order lets each step look up what the earlier steps stored. Each step shown
 * opens a transaction through the concentrator, updates records that exist or includes missing
 * ones, and commits at the end, so a second run refreshes the data instead of failing on it.
 * Failures become ExcecaoErroCAD, except in key installation, which raises an Error.
 */
package com.fensaro.services.installComponent.ml;

import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIDebug;
import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.services.exceptions.ExcecaoP2k;
import java.util.Enumeration;

/**
 * Defines the install steps shown here on top of InstaladorBaseOperacoesPDV. getConcentrador(),
 * criarTeclas(), instalarEventosStatus(), instalarMoedas() and instalarMacroOperacoes() are not
 * declared in this class and come through the superclass. The class declares no fields, and every
 * method reaches its registries through getConcentrador() each time it needs one. All data the
 * steps share therefore lives in the stores behind the concentrator, not in this object, and the
 * steps communicate only through what earlier steps committed.
 */
public class InstaladorBaseOperacoesPDVML extends InstaladorBaseOperacoesPDV
{
	/**
	 * Associa as MacroOperacoes as formas de pagamento e aos planos de pagamento.
	 */
	private void insereMacForma() throws ExcecaoErroCAD 
	{
        // Reused by every block for the key parsed from that block's parameter. Each block assigns
        // it before reading it, so no block depends on the value left by the previous one. The
        // fallback branches never read it, because they use fixed keys.
        int chave = 0;
        // Form returned by the latest lookup. Like chave, it is reassigned in every block,
        // including the fallback branches, and is never read after the block that set it.
        FormasRecebimento forma = null;

		CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##INICIO##");
		try
		{
			// The concentrator and the three registries are fetched outside the inner try. An
			// ExcecaoCADFatal raised while getting them therefore reaches the outer catch at the
			// end, which keeps it as the cause. Anything thrown later, including another
			// ExcecaoCADFatal, is caught by the inner catch(Exception) and replaced with a generic
			// message.
			CadastroFormasRecebimento cadastroFormas = getConcentrador().getCadastroFormasRecebimento();
			CadastroEventos cadastroOperacoes = getConcentrador().getCadastroEventos();
			CadastroPlanoPagamento cadastroPlanoPagto = getConcentrador().getCadastroPlanoPagamento();
            try
            {
    			//Inicia a transacao nos cadastros de produtos e de operacoes
				getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
    			// Both banks are opened before the first change: the products bank with 7 and the
    			// operations bank with 6. They are committed together only after the last block
    			// runs. If an exception escapes a block, both commits are skipped and the inner
    			// catch turns the failure into ExcecaoErroCAD.
    			getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
				CSIDebug.println("\tInserindo as macs as formas...");
				CSIDebug.println("\tinsere MacForma -> 1");
				//instalando numero da forma pelas parametrizacoes gerais
				try
				{
					// Every form block below follows one pattern. It reads a parameter from
					// ParametrosGeraisPDV, trims it, parses it as an int, finds the form by that
					// ChaveInteira and includes a macro key with "01". The catch order decides
					// what happens next. A form that is not found, or whose include reports
					// ExcecaoObjetoJaExistente, is only logged. Any other failure switches to a
					// fixed fallback form. Example: " 3 " trims to "3" and links form 3, "abc"
					// falls back to form 1, and "99" with no form 99 is logged and skipped.
					String aux=ParametrosGeraisPDV.getDescricao("DINHEIRO_FORMA_RECEBIMENTO").trim();
					// Integer.parseInt rejects an empty or non-numeric string with
					// NumberFormatException, which falls through to the generic catch and selects
					// fallback form 1. If getDescricao returned null, trim() would throw
					// NullPointerException, which takes the same path. A zero or negative number
					// parses fine and is looked up as given.
					chave = Integer.parseInt(aux);
					//pego ele pela chave pois tenho a posicao da forma
					forma=cadastroFormas.busca(new ChaveInteira(chave));
					// ExcecaoObjetoJaExistente from this include is caught below and only logged.
					// A second run of the installer therefore continues past forms that already
					// carry macro 027 instead of aborting the transaction.
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				}
				catch (ExcecaoObjetoJaExistente e)
				{
					CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
				}
				catch (ExcecaoObjetoInexistente ei)
				{
					// A parsed key with no matching form is only logged, and the fallback is not
					// tried. A parameter that holds a valid number for a form that does not exist
					// leaves the cash form without macro 027, with only this log line to show it.
					CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
				}
				catch (Exception e)
				{
				    // Fallback branch, reached for any exception other than the two lookup
				    // exceptions above. Its own catches cover only those same two exceptions.
				    // Anything else thrown here escapes to the outer catch(Exception) and aborts
				    // the whole method with ExcecaoErroCAD, before any commit.
				    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
				      // Usa o valor default do P2K ... 
				      try 
				      {
				          // Fixed key 1 stands in for the cash form whenever the parameter could
				          // not be turned into a key. Its two empty catches make this attempt
				          // silent when form 1 is absent or already linked.
				          forma=cadastroFormas.busca(new ChaveInteira(1));
	                      forma.incluiMacroOperacao(new ChaveString("027"), "01");
				      }
				      catch (ExcecaoObjetoJaExistente e1)
				      {
				      }
				      catch( ExcecaoObjetoInexistente ei1)
				      {
				      }
				}
				
				// PENDENTE DINHEIRO
				try
				{
	                // DINHEIRO_PENDENTE_FORMA_RECEBIMENTO, with the same macro 027 and "01" as the
	                // cash block. Example: a value "41" links form 41, while a parameter that
	                // throws on lookup or parsing falls back to form 40. A valid number with no
	                // form behind it is only logged.
	                chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("DINHEIRO_PENDENTE_FORMA_RECEBIMENTO").trim());
	                //pego ele pela chave pois tenho a posicao da forma
	                forma=cadastroFormas.busca(new ChaveInteira(chave));
	                forma.incluiMacroOperacao(new ChaveString("027"), "01");
	            }
	            catch (ExcecaoObjetoJaExistente e)
	            {
	                // Reaching here means the include found macro 027 already on the form. The
	                // block ends and the next parameter is processed.
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
	            }
	            catch (ExcecaoObjetoInexistente ei)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
	            }
	            catch (Exception e)
	            {
	                // Fallback for the pending cash form. The same form 40 is also the fallback
	                // for each later block whose parameter name ends in
	                // PENDENTE_FORMA_RECEBIMENTO, nine blocks in all counting this one.
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
	                  // Usa o valor default do P2K ... 
	                  try 
	                  {
	                      // When several pending parameters are unusable, each of those blocks
	                      // repeats this same include on form 40 with macro 027. Any repeat that
	                      // throws ExcecaoObjetoJaExistente ends silently in the empty catch
	                      // below.
	                      forma=cadastroFormas.busca(new ChaveInteira(40));
	                      forma.incluiMacroOperacao(new ChaveString("027"), "01");
	                  }
	                  catch (ExcecaoObjetoJaExistente e1)
	                  {
	                  }
	                  catch( ExcecaoObjetoInexistente ei1)
	                  {
	                  }
	            }
	            
				// Pendente Cheque
				try
				{
	                // CHEQUE_PENDENTE_FORMA_RECEBIMENTO, macro 027, fallback form 40. Each block
	                // has its own try, so a failure here affects the later blocks only when a
	                // non-lookup exception is thrown inside the fallback and escapes to the outer
	                // catch.
	                chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("CHEQUE_PENDENTE_FORMA_RECEBIMENTO").trim());
	                //pego ele pela chave pois tenho a posicao da forma
	                forma=cadastroFormas.busca(new ChaveInteira(chave));
	                forma.incluiMacroOperacao(new ChaveString("027"), "01");
	            }
	            catch (ExcecaoObjetoJaExistente e)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
	            }
	            catch (ExcecaoObjetoInexistente ei)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
	            }
	            catch (Exception e)
	            {
	                // Every block logs the same texts. The log shows that a fallback was taken or
	                // that a form was missing, but not which parameter caused it. The only
	                // numbered marker printed is "insere MacForma -> 1", before the first block.
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
	                  // Usa o valor default do P2K ... 
	                  try 
	                  {
	                      // Same fixed form 40 as the other pending blocks. The form object is
	                      // fetched again each time instead of reused, so each include works on
	                      // the object the registry returns for that call.
	                      forma=cadastroFormas.busca(new ChaveInteira(40));
	                      forma.incluiMacroOperacao(new ChaveString("027"), "01");
	                  }
	                  catch (ExcecaoObjetoJaExistente e1)
	                  {
	                  }
	                  catch( ExcecaoObjetoInexistente ei1)
	                  {
	                  }
	            }
	            
                // Pendente CH Presente
				try
				{
	                // CHEQUE_PRESENTE_PENDENTE_FORMA_RECEBIMENTO, macro 027, fallback form 40.
	                // Example: "  44" trims to "44" and links form 44. An empty description fails
	                // parsing and uses form 40.
	                chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("CHEQUE_PRESENTE_PENDENTE_FORMA_RECEBIMENTO").trim());
	                //pego ele pela chave pois tenho a posicao da forma
	                forma=cadastroFormas.busca(new ChaveInteira(chave));
	                forma.incluiMacroOperacao(new ChaveString("027"), "01");
	            }
	            catch (ExcecaoObjetoJaExistente e)
	            {
	                // An include reporting that the form already holds macro 027 lands here. The
	                // method takes this as success for the block and moves on.
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
	            }
	            catch (ExcecaoObjetoInexistente ei)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
	            }
	            catch (Exception e)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
	                  // Usa o valor default do P2K ... 
	                  try 
	                  {
	                      // Pending fallback again. Its empty catches mean that a missing form 40
	                      // leaves this parameter's form unlinked with no log line at all.
	                      forma=cadastroFormas.busca(new ChaveInteira(40));
	                      forma.incluiMacroOperacao(new ChaveString("027"), "01");
	                  }
	                  catch (ExcecaoObjetoJaExistente e1)
	                  {
	                  }
	                  catch( ExcecaoObjetoInexistente ei1)
	                  {
	                  }
	            }	            

                // Pendente CH Diferenciado
                try
                {
                    // CHEQUE_PRE_PENDENTE_FORMA_RECEBIMENTO, macro 027, fallback form 40. The
                    // block is indented differently from its neighbours but has the same three
                    // catches in the same order, so it behaves the same way.
                    chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("CHEQUE_PRE_PENDENTE_FORMA_RECEBIMENTO").trim());
                    //pego ele pela chave pois tenho a posicao da forma
                    forma=cadastroFormas.busca(new ChaveInteira(chave));
                    forma.incluiMacroOperacao(new ChaveString("027"), "01");
                }
                catch (ExcecaoObjetoJaExistente e)
                {
                    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
                }
                catch (ExcecaoObjetoInexistente ei)
                {
                    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
                }
                catch (Exception e)
                {
                    // Reached when CHEQUE_PRE_PENDENTE_FORMA_RECEBIMENTO cannot be read or parsed.
                    // The message says a default is used, and the branch tries form 40.
                    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
                      // Usa o valor default do P2K ... 
                      try 
                      {
                          forma=cadastroFormas.busca(new ChaveInteira(40));
                          forma.incluiMacroOperacao(new ChaveString("027"), "01");
                      }
                      catch (ExcecaoObjetoJaExistente e1)
                      {
                      }
                      catch( ExcecaoObjetoInexistente ei1)
                      {
                      }
                }
                
            	// Pendente Cartao Credito              
				try
				{
	                // CARTAO_CREDITO_PENDENTE_FORMA_RECEBIMENTO, macro 027, fallback form 40.
	                // Parsing uses base 10, so a value such as "0x10" is rejected and takes the
	                // fallback instead of linking form 16.
	                chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("CARTAO_CREDITO_PENDENTE_FORMA_RECEBIMENTO").trim());
	                //pego ele pela chave pois tenho a posicao da forma
	                forma=cadastroFormas.busca(new ChaveInteira(chave));
	                forma.incluiMacroOperacao(new ChaveString("027"), "01");
	            }
	            catch (ExcecaoObjetoJaExistente e)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
	            }
	            catch (ExcecaoObjetoInexistente ei)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
	            }
	            catch (Exception e)
	            {
	                // Fallback for the pending credit-card parameter. It shares form 40 with the
	                // other pending blocks, so the nine pending parameters can all resolve to one
	                // form.
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
	                  // Usa o valor default do P2K ... 
	                  try 
	                  {
	                      forma=cadastroFormas.busca(new ChaveInteira(40));
	                      forma.incluiMacroOperacao(new ChaveString("027"), "01");
	                  }
	                  catch (ExcecaoObjetoJaExistente e1)
	                  {
	                  }
	                  catch( ExcecaoObjetoInexistente ei1)
	                  {
	                  }
	            }
	            
              // Pendente Cartao Debito 
                try
                {  
                    // CARTAO_DEBITO_PENDENTE_FORMA_RECEBIMENTO, macro 027, fallback form 40. A key
                    // outside the int range, such as "99999999999", throws NumberFormatException
                    // and so takes the fallback.
                    chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("CARTAO_DEBITO_PENDENTE_FORMA_RECEBIMENTO").trim());
                    //pego ele pela chave pois tenho a posicao da forma
                    forma=cadastroFormas.busca(new ChaveInteira(chave));
                    forma.incluiMacroOperacao(new ChaveString("027"), "01");
                }
                catch (ExcecaoObjetoJaExistente e)
                {
                    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
                }
                catch (ExcecaoObjetoInexistente ei)
                {
                    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
                }
                catch (Exception e)
                {
                    // Fallback for the pending debit-card parameter. Like every fallback, it does
                    // not log whether form 40 accepted the macro.
                    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
                      // Usa o valor default do P2K ... 
                      try 
                      {
                          forma=cadastroFormas.busca(new ChaveInteira(40));
                          forma.incluiMacroOperacao(new ChaveString("027"), "01");
                      }
                      catch (ExcecaoObjetoJaExistente e1)
                      {
                      }
                      catch( ExcecaoObjetoInexistente ei1)
                      {
                      }
                }              
                
            	// Pendente Autorizacao Offline   
				try
				{
	                // CARTAO_OFF_PENDENTE_FORMA_RECEBIMENTO, macro 027, fallback form 40. Only
	                // trim() is applied before parsing, so inner spaces such as "4 0" make parsing
	                // fail and select the fallback.
	                chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("CARTAO_OFF_PENDENTE_FORMA_RECEBIMENTO").trim());
	                //pego ele pela chave pois tenho a posicao da forma
	                forma=cadastroFormas.busca(new ChaveInteira(chave));
	                forma.incluiMacroOperacao(new ChaveString("027"), "01");
	            }
	            catch (ExcecaoObjetoJaExistente e)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
	            }
	            catch (ExcecaoObjetoInexistente ei)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
	            }
	            catch (Exception e)
	            {
	                // Fallback for the pending offline-authorisation parameter, again form 40 with
	                // macro 027 and "01".
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
	                  // Usa o valor default do P2K ... 
	                  try 
	                  {
	                      forma=cadastroFormas.busca(new ChaveInteira(40));
	                      forma.incluiMacroOperacao(new ChaveString("027"), "01");
	                  }
	                  catch (ExcecaoObjetoJaExistente e1)
	                  {
	                  }
	                  catch( ExcecaoObjetoInexistente ei1)
	                  {
	                  }
	            }	
                
            	// Pendente Convenio              
				try
				{
	                // CONVENIO_PENDENTE_FORMA_RECEBIMENTO, macro 027, fallback form 40. This is
	                // the last pending block before the TEF one. All pending blocks differ only in
	                // the parameter name they read.
	                chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("CONVENIO_PENDENTE_FORMA_RECEBIMENTO").trim());
	                //pego ele pela chave pois tenho a posicao da forma
	                forma=cadastroFormas.busca(new ChaveInteira(chave));
	                forma.incluiMacroOperacao(new ChaveString("027"), "01");
	            }
	            catch (ExcecaoObjetoJaExistente e)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
	            }
	            catch (ExcecaoObjetoInexistente ei)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
	            }
	            catch (Exception e)
	            {
	                // Fallback for the pending agreement parameter. Any exception here other than
	                // the two caught ones leaves the method, and the commits of both banks are
	                // never reached.
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
	                  // Usa o valor default do P2K ... 
	                  try 
	                  {
	                      forma=cadastroFormas.busca(new ChaveInteira(40));
	                      forma.incluiMacroOperacao(new ChaveString("027"), "01");
	                  }
	                  catch (ExcecaoObjetoJaExistente e1)
	                  {
	                  }
	                  catch( ExcecaoObjetoInexistente ei1)
	                  {
	                  }
	            }	

	            // Pendente TEF Diferenciado
                try
                {
                    // TEF_PRE_PENDENTE_FORMA_RECEBIMENTO, macro 027, fallback form 40. It is the
                    // ninth and last block that uses form 40 as its fallback.
                    chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("TEF_PRE_PENDENTE_FORMA_RECEBIMENTO").trim());
                    //pego ele pela chave pois tenho a posicao da forma
                    forma=cadastroFormas.busca(new ChaveInteira(chave));
                    forma.incluiMacroOperacao(new ChaveString("027"), "01");
                }
                catch (ExcecaoObjetoJaExistente e)
                {
                    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
                }
                catch (ExcecaoObjetoInexistente ei)
                {
                    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
                }
                catch (Exception e)
                {
                    // Fallback for the pending TEF parameter. Once this block ends, the pending
                    // forms are done and the blocks below use other fallback keys.
                    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
                      // Usa o valor default do P2K ... 
                      try 
                      {
                          forma=cadastroFormas.busca(new ChaveInteira(40));
                          forma.incluiMacroOperacao(new ChaveString("027"), "01");
                      }
                      catch (ExcecaoObjetoJaExistente e1)
                      {
                      }
                      catch( ExcecaoObjetoInexistente ei1)
                      {
                      }
                }

            	// Troca              
				try
				{
	                // TROCA_FORMA_RECEBIMENTO still receives macro 027 with "01", but its fallback
	                // is form 25 instead of 40. Example: an unreadable parameter links form 25,
	                // and a valid "25" gives the same result through the normal path.
	                chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("TROCA_FORMA_RECEBIMENTO").trim());
	                //pego ele pela chave pois tenho a posicao da forma
	                forma=cadastroFormas.busca(new ChaveInteira(chave));
	                forma.incluiMacroOperacao(new ChaveString("027"), "01");
	            }
	            catch (ExcecaoObjetoJaExistente e)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
	            }
	            catch (ExcecaoObjetoInexistente ei)
	            {
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
	            }
	            catch (Exception e)
	            {
	                // Fallback for the exchange parameter, using form 25. A missing form 25 is
	                // swallowed by the empty catches below.
	                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
	                  // Usa o valor default do P2K ... 
	                  try 
	                  {
	                      forma=cadastroFormas.busca(new ChaveInteira(25));
	                      forma.incluiMacroOperacao(new ChaveString("027"), "01");
	                  }
	                  catch (ExcecaoObjetoJaExistente e1)
	                  {
	                  }
	                  catch( ExcecaoObjetoInexistente ei1)
	                  {
	                  }
	            }
            
              // Cupom              
                try
                {
                    // CUPOM_FORMA_RECEBIMENTO, macro 027, fallback form 4. It is the last block
                    // that attaches macro 027; the blocks after it attach other macro keys.
                    chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("CUPOM_FORMA_RECEBIMENTO").trim());
                    //pego ele pela chave pois tenho a posicao da forma
                    forma=cadastroFormas.busca(new ChaveInteira(chave));
                    forma.incluiMacroOperacao(new ChaveString("027"), "01");
                }
                catch (ExcecaoObjetoJaExistente e)
                {
                    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
                }
                catch (ExcecaoObjetoInexistente ei)
                {
                    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
                }
                catch (Exception e)
                {
                    // Fallback for the coupon parameter, using form 4.
                    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
                      // Usa o valor default do P2K ... 
                      try 
                      {
                          forma=cadastroFormas.busca(new ChaveInteira(4));
                          forma.incluiMacroOperacao(new ChaveString("027"), "01");
                      }
                      catch (ExcecaoObjetoJaExistente e1)
                      {
                      }
                      catch( ExcecaoObjetoInexistente ei1)
                      {
                      }
                }
            
            // Autoriza Convenio Off              
			try
			{
    			// CONVENIO_OFF_FORMA_RECEBIMENTO receives macro 069 instead of 027, and its
    			// fallback is form 6. The CONVENIO_ON block further down uses the same macro and
    			// the same fallback. When both parameters are unusable, the second include on form
    			// 6 ends in its empty ExcecaoObjetoJaExistente catch.
    			chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("CONVENIO_OFF_FORMA_RECEBIMENTO").trim());
    			//pego ele pela chave pois tenho a posicao da forma
    			forma=cadastroFormas.busca(new ChaveInteira(chave));
    			forma.incluiMacroOperacao(new ChaveString("069"), "01");
    		}
    		catch (ExcecaoObjetoJaExistente e)
    		{
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
    		}
    		catch (ExcecaoObjetoInexistente ei)
    		{
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
    		}
    		catch (Exception e)
    		{
    			// Fallback for the offline agreement parameter: form 6 with macro 069.
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
				  // Usa o valor default do P2K ... 
				  try 
				  {
    				  forma=cadastroFormas.busca(new ChaveInteira(6));
    				  forma.incluiMacroOperacao(new ChaveString("069"), "01");
    			  }
    			  catch (ExcecaoObjetoJaExistente e1)
    			  {
    			  }
    			  catch( ExcecaoObjetoInexistente ei1)
    			  {
    			  }
    		}				
			
            // Autoriza Debito
			try
			{
    			// TEF_DEBITO_FORMA_RECEBIMENTO receives macro 041, with fallback form 9. Example:
    			// "9" and an unreadable value both end up linking form 9. "12" links form 12 if it
    			// exists and only logs if it does not.
    			chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("TEF_DEBITO_FORMA_RECEBIMENTO").trim());
    			//pego ele pela chave pois tenho a posicao da forma
    			forma=cadastroFormas.busca(new ChaveInteira(chave));
    			forma.incluiMacroOperacao(new ChaveString("041"), "01");
    		}
    		catch (ExcecaoObjetoJaExistente e)
    		{
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
    		}
    		catch (ExcecaoObjetoInexistente ei)
    		{
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
    		}
    		catch (Exception e)
    		{
    			// Fallback for the TEF debit parameter: form 9 with macro 041.
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
				  // Usa o valor default do P2K ... 
				  try 
				  {
    			      forma=cadastroFormas.busca(new ChaveInteira(9));
    			      forma.incluiMacroOperacao(new ChaveString("041"), "01");
    			  }
    			  catch (ExcecaoObjetoJaExistente e1)
    			  {
    			  }
    			  catch( ExcecaoObjetoInexistente ei1)
    			  {
    			  }
    		}
			
            //Autorizacao Credito
			try
			{
    			// TEF_CREDITO_FORMA_RECEBIMENTO receives macro 042, with fallback form 11. Debit
    			// and credit use separate macros, so configuring both parameters with the same
    			// form key gives that form both 041 and 042.
    			chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("TEF_CREDITO_FORMA_RECEBIMENTO").trim());
    			//pego ele pela chave pois tenho a posicao da forma
    			forma=cadastroFormas.busca(new ChaveInteira(chave));
    			forma.incluiMacroOperacao(new ChaveString("042"), "01");
    		}
    		catch (ExcecaoObjetoJaExistente e)
    		{
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
    		}
    		catch (ExcecaoObjetoInexistente ei)
    		{
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
    		}
    		catch (Exception e)
    		{
    			// Fallback for the TEF credit parameter: form 11 with macro 042.
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
				  // Usa o valor default do P2K ... 
				  try 
				  {
    			      forma=cadastroFormas.busca(new ChaveInteira(11));
    			      forma.incluiMacroOperacao(new ChaveString("042"), "01");
    			  }
    			  catch (ExcecaoObjetoJaExistente e1)
    			  {
    			  }
    			  catch( ExcecaoObjetoInexistente ei1)
    			  {
    			  }
    		}
			
            // Forma fixa 13 -> macro 068
			try
			{
		      // Form 13 is linked to macro 068 without reading any parameter and without logging.
		      // Only the two lookup exceptions are caught here. Any other exception escapes to the
		      // outer catch and aborts the method, because this block has no generic catch of its
		      // own.
		      forma=cadastroFormas.busca(new ChaveInteira(13));
		      forma.incluiMacroOperacao(new ChaveString("068"), "01");
    		}
    		catch (ExcecaoObjetoJaExistente e)
    		{
    		}
    		catch (ExcecaoObjetoInexistente ei)
    		{
    		}
    		
			// Cheque
			try
			{
  			// CHEQUE_FORMA_RECEBIMENTO receives macro 029, with fallback form 2. Form 2 is also
  			// the plan key hard-coded for cheque in the plan section below; form and plan keys are
  			// looked up in different registries.
  			chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("CHEQUE_FORMA_RECEBIMENTO").trim());
  			//pego ele pela chave pois tenho a posicao da forma
  			forma=cadastroFormas.busca(new ChaveInteira(chave));
  			forma.incluiMacroOperacao(new ChaveString("029"), "01");
  		}
  		catch (ExcecaoObjetoJaExistente e)
  		{
  			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
  		}
  		catch (ExcecaoObjetoInexistente ei)
  		{
  			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
  		}
  		catch (Exception e)
  		{
  			// Fallback for the cheque parameter: form 2 with macro 029.
  			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
				  // Usa o valor default do P2K ... 
				  try 
				  {
    			      forma=cadastroFormas.busca(new ChaveInteira(2));
    			      forma.incluiMacroOperacao(new ChaveString("029"), "01");
  			      }
    			  catch (ExcecaoObjetoJaExistente e1)
    			  {
    			  }
    			  catch( ExcecaoObjetoInexistente ei1)
    			  {
    			  }
  		      }
            
			// Cheque Presente
			try
			{
			    // CHEQUE_PRESENTE_FORMA_RECEBIMENTO receives macro 5029 through the parameter
			    // path, and the fallback branch uses form 7. The macro key here is a
			    // four-character string, unlike the three-character keys of most other blocks.
			    chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("CHEQUE_PRESENTE_FORMA_RECEBIMENTO").trim());
                //pego ele pela chave pois tenho a posicao da forma
                forma=cadastroFormas.busca(new ChaveInteira(chave));
                forma.incluiMacroOperacao(new ChaveString("5029"), "01");
            }
            catch (ExcecaoObjetoJaExistente e)
            {
                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
            }
            catch (ExcecaoObjetoInexistente ei)
            {
                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
            }
            catch (Exception e)
            {
                // Fallback for the gift-cheque parameter, using form 7.
                CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
                  // Usa o valor default do P2K ... 
                  try 
                  {
                      forma=cadastroFormas.busca(new ChaveInteira(7));
                      forma.incluiMacroOperacao(new ChaveString("1029"), "01");
  			      }
    			  catch (ExcecaoObjetoJaExistente e1)
    			  {
    			  }
    			  catch( ExcecaoObjetoInexistente ei1)
    			  {
    			  }
            }     
            
            //Autoriza Convenio On              
			try
			{
    			// CONVENIO_ON_FORMA_RECEBIMENTO receives macro 069, the same macro as
    			// CONVENIO_OFF, with the same fallback form 6. If both parameters name one form,
    			// the second include on that form reports ExcecaoObjetoJaExistente and is only
    			// logged.
    			chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("CONVENIO_ON_FORMA_RECEBIMENTO").trim());
    			//pego ele pela chave pois tenho a posicao da forma
    			forma=cadastroFormas.busca(new ChaveInteira(chave));
    			forma.incluiMacroOperacao(new ChaveString("069"), "01");
    		}
    		catch (ExcecaoObjetoJaExistente e)
    		{
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
    		}
    		catch (ExcecaoObjetoInexistente ei)
    		{
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
    		}
    		catch (Exception e)
    		{
    			// Fallback for the online agreement parameter: form 6 with macro 069.
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
				  // Usa o valor default do P2K ... 
				  try 
				  {
    				  forma=cadastroFormas.busca(new ChaveInteira(6));
    				  forma.incluiMacroOperacao(new ChaveString("069"), "01");
    			  }
    			  catch (ExcecaoObjetoJaExistente e1)
    			  {
    			  }
    			  catch( ExcecaoObjetoInexistente ei1)
    			  {
    			  }
    		}
			// Financiamento
			try
			{
			    // FINANCIAMENTO_FORMA_RECEBIMENTO receives macro 045, with fallback form 10. It is
			    // the last form block; the plan section follows.
			    chave=Integer.parseInt(ParametrosGeraisPDV.getDescricao("FINANCIAMENTO_FORMA_RECEBIMENTO").trim());
    			//pego ele pela chave pois tenho a posicao da forma
    			forma=cadastroFormas.busca(new ChaveInteira(chave));
    			forma.incluiMacroOperacao(new ChaveString("045"), "01");
    		}
    		catch (ExcecaoObjetoJaExistente e)
    		{
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto existente");
    		}
    		catch (ExcecaoObjetoInexistente ei)
    		{
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Objeto Inexistente");
    		}
    		catch (Exception e)
    		{
    			// Fallback for the financing parameter: form 10 with macro 045. After this, no
    			// form block remains that could escape to the outer catch.
    			CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Usando valor default do P2k");
				  // Usa o valor default do P2K ... 
				  try 
				  {
    			      forma=cadastroFormas.busca(new ChaveInteira(10));
    			      forma.incluiMacroOperacao(new ChaveString("045"), "01");
    			  }
    			  catch (ExcecaoObjetoJaExistente e1)
    			  {
    			  }
    			  catch( ExcecaoObjetoInexistente ei1)
    			  {
    			  }
    		}
			//Associa a macro 022 aos planos de pagamento
			try
			{
	            //PEGO ELE PELA CHAVE PARA INCLUIR EM TODOS OS PLANOS
	            MacroOperacao macForma=(MacroOperacao)cadastroOperacoes.busca(new ChaveString("022"));
	            
	            //DINHEIRO 
	            PlanoPagamento planoPagamento=cadastroPlanoPagto.busca(new ChaveInteira(1));
	            // Macro 022 is fetched once from the events registry and cast to MacroOperacao.
	            // The key of that one object is then given to every plan below. Plans 1 and 2 are
	            // fixed keys, and the two plans after them come from parameters. A
	            // ClassCastException from the cast is not one of the catches of this section and
	            // would abort the method through the outer catch.
	            CSIDebug.println("\tinsere MacForma -> a.1");
	            //EXCLUI A MACRO OPERACAO 01 DOS PLANOS PELA INSTALACAO
	            planoPagamento.excluiMacroOperacao(new ChaveString("01"));
	            // The entry under ChaveString("01") is excluded before macro 022's key is included
	            // with "01". Every plan in this section follows the same order.
	            planoPagamento.incluiMacroOperacao(((Eventos) macForma).getChave(),"01");
	            
	            //CHEQUE
	            planoPagamento=cadastroPlanoPagto.busca(new ChaveInteira(2));
	            CSIDebug.println("\tinsere MacForma -> a.2");
	            //EXCLUI A MACRO OPERACAO 01 DOS PLANOS PELA INSTALACAO
	            planoPagamento.excluiMacroOperacao(new ChaveString("01"));
	            // If macro 022, plan 1 or plan 2 is missing, ExcecaoObjetoInexistente jumps
	            // straight to the empty catch at the end of this section. The two parameterised
	            // plans are then skipped as well, with no log line. The nested plan blocks below
	            // catch every exception themselves, so only these first steps can reach that outer
	            // empty catch.
	            planoPagamento.incluiMacroOperacao(((Eventos) macForma).getChave(),"01");
	            //instalando os planos de pagamento definidos nas ParametrosGerais
	            //PROCURO PELAS ABERTURAS DE PAGAMENTO E ASSOCIO AS MACROS OPERACAO (ABRIR PLANOS DE PAGAMENTOS)
				try
				{
				    // DINHEIRO_PLANO_RECEBIMENTO names an extra plan to relink. Unlike the form
				    // blocks, any failure here is logged as an unused plan and nothing else is
				    // tried: no fallback key exists for plans. Failures include an absent
				    // parameter, a non-numeric value, or a plan that does not exist. Example: "5"
				    // relinks plan 5, and "" is only logged.
				    String aux=ParametrosGeraisPDV.getDescricao("DINHEIRO_PLANO_RECEBIMENTO").trim();
	                chave = Integer.parseInt(aux);
	                // The key may equal 1 or 2, in which case that plan, already handled above,
	                // runs through the exclude-then-include steps a second time.
	                planoPagamento=cadastroPlanoPagto.busca(new ChaveInteira(chave));
	                CSIDebug.println("\tinsere MacForma -> a.3");
		            //EXCLUI A MACRO OPERACAO 01 DOS PLANOS PELA INSTALACAO
		            planoPagamento.excluiMacroOperacao(new ChaveString("01"));
		            planoPagamento.incluiMacroOperacao(((Eventos) macForma).getChave(),"01");
	            }
            	catch( Exception e)
            	{
            	    // catch(Exception) also catches the exceptions of the exclude and include
            	    // calls. A failure halfway, after the exclude but before the include, is
            	    // logged with the same unused-plan message.
            	    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Plano parametrizado nao utilizado!");
            	}            	
				try
				{
				    // CHEQUE_PLANO_RECEBIMENTO is handled exactly like the cash plan parameter:
				    // parse, look up, exclude "01", include macro 022. Every failure is reduced to
				    // the same log line.
				    String aux = ParametrosGeraisPDV.getDescricao("CHEQUE_PLANO_RECEBIMENTO").trim();
	                chave = Integer.parseInt(aux);
	                planoPagamento=cadastroPlanoPagto.busca(new ChaveInteira(chave));
	                CSIDebug.println("\tinsere MacForma -> a.4");
		            //EXCLUI A MACRO OPERACAO 01 DOS PLANOS PELA INSTALACAO
		            planoPagamento.excluiMacroOperacao(new ChaveString("01"));
		            planoPagamento.incluiMacroOperacao(((Eventos) macForma).getChave(),"01");
	            }
            	catch( Exception e)
            	{
            	    // The log text is identical to the cash-plan one, so the log does not tell
            	    // which of the two plan parameters was skipped.
            	    CSIDebug.println("InstaladorBaseOperacoesPDVML::inserMacFormas::Plano parametrizado nao utilizado!");
            	}       
				
            }
			catch(ExcecaoObjetoInexistente e1)
			{
			}
			catch(ExcecaoObjetoJaExistente e1)
			{
			}
	
			// Commits run only when every block finished without an escaping exception. The
			// products bank is committed first, then the operations bank, in the order they were
			// opened.
			getConcentrador().getCadastroBancoProdutos().commitTransaction();
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			CSIDebug.println("\tComitei a transacao...");
	    }
        catch(Exception f)
        {
			// Any failure escaping a block lands here, including an ExcecaoCADFatal raised after
			// the registries were fetched. The stack trace is printed, then replaced by a generic
			// ExcecaoErroCAD, so the original cause appears only in that printout.
			f.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos bancos"));
        }
		}
		catch (ExcecaoCADFatal e)
		{
			// Reached only by an ExcecaoCADFatal from the concentrator and registry fetches at the
			// top. Here the cause is kept inside the ExcecaoErroCAD.
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
        CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##FIM##");
	}

	/**
	 * Instala as estruturas bases requeridas pelo PDV tais como:<br>
	 * <br>
	 * - Eventos de Status <br>
	 * <br>
	 * - Estados Pos-Inicializacao<br>
	 * <br>
	 * - Moedas<br>
	 * <br>
	 * - Macro-Operacoes-Base<br>
	 * <br>
	 * - Associacao Estados / Macro-Operacoes-Base<br>
	 * <br>
	 * - Teclas-Base<br>
	 * <br>
	 * - Associacao MacroOperacoes / Formas de Recebimento<br>
	 */
	public void instalarBase() throws ExcecaoErroCAD
	{
	    CSIDebug.println("InstaladorBaseOperacoesPDV - instalarBase()");
		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##INICIO##");
		//instala os Eventos de Status (representam eventos / status das teclas, janelas ou
		// displays do PDV)
		CSIDebug.println("\tVou instalar eventos de status...");
		// The steps run strictly in this order, and none of them is caught here. An ExcecaoErroCAD
		// from any step stops the rest, and so does the Error that instalarTeclas raises.
		instalarEventosStatus();
		//Instalação dos estados bases PDV (instalarEstados)
		CSIDebug.println("\tInstalando Estados");
		// States must be stored before instalarEstadoMacroOperacoes runs, because it reads each
		// one back by name, such as "VENDA", through getCadastroEstadosPDV.
		instalarEstados();
		// Instala as moedas -> instalarMoedas 
		CSIDebug.println("\tVou instalar as moedas ");
		// Currencies are installed between the states and the macro operations. None of the
		// methods shown in this class reads them.
		instalarMoedas();
		// Instala as MacroOperacoes -> instalarMacroOperacoes 
		CSIDebug.println("\tinstalando macro operacoes");
		// instalarEstadoMacroOperacoes fetches every macro by key, such as "5000", from the events
		// registry and casts it to MacroOperacao. Those events must be present when it runs, and
		// this call is the step placed before it.
		instalarMacroOperacoes();
		// Instala as relacoes entre os estados pos inicializacao e as MacroOperacoes -> instalarMacroOperacoes X Estado
		CSIDebug.println("\tinstalando estado macro operacoes");
		// instalarTeclas looks up transitions by state and macro key, so the transitions must be
		// stored and committed before the keys are installed.
		instalarEstadoMacroOperacoes();
		// Instala as teclas-base -> instalarTeclas
		CSIDebug.println("\tVou instalar teclas ");
		instalarTeclas();

		// Insere a macro de forma nas formas de recebimento
		CSIDebug.println("\tAssociando as MacroOperacoes as formas de recebimento");
		// insereMacForma runs last. It reads macro 022 from the events registry and reaches the
		// forms and plans through the concentrator, committing in its own two transactions.
		insereMacForma();
		
		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##FIM##");
	}

		/**
		 * Builds the transitions between PDV states triggered by each macro operation,
		 * updating the ones already stored and including the missing ones.
		 */
		public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD {
			CSIDebug.println("InstaladorBaseOperacoesPDVVB::instalarEstadoMacroOperacoes() - INICIO");
			try {
				// Both registries are fetched outside the inner try. An ExcecaoCADFatal while
				// getting them keeps its cause in the outer catch. Everything inside the inner try
				// becomes a fixed-message ExcecaoErroCAD instead.
				CadastroEstadosMacroOperacoes cadastroEstados = getConcentrador().getCadastroEstadosMacroOperacoes();
				CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
				try {
					// One operations transaction covers the state lookups, all 178 builds and the
					// update-or-include loop. It is committed only after the loop completes.
					getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
					// Local handles for the stored states. Each EstadoMacroOperacao below is built
					// from a source state, a next state and a macro operation, and is keyed by its
					// source state and macro key.
					EstadoPDV fechado1, fechado2;
					EstadoPDV disponivel, venda, recebimento, subtotal, pausa, cancelamentoQualquerItem, resgateVenda, recebCreditoDigital,
						consultaDeDisponivel, consultaDaVenda, resgatePedido, subTotalPedido, cancelamentoPedido, resgatePedidoSDI, subTotalPedidoSDI,
							recebPagamentoContaCheque, pagtoTitulo, subTotalPgTitulo, recebimentoPgTitulo;
					EstadoPDV pagtoTituloMC, subtotalPagtoTuloMC;
					EstadoPDV pagtoCrediario, recebPagtoCrediario;

					// Each state is read from the registry by its name. The names match those
					// instalarEstados writes: "FECHADO" is estadoPDV[0] there and
					// "FECHADO_PARCIAL" is estadoPDV[1]. fechado1 is FECHADO and fechado2 is
					// FECHADO_PARCIAL.
					fechado1 = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO"));
					fechado2 = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO_PARCIAL"));
					disponivel = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("DISPONIVEL"));
					pausa = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAUSA"));
					venda = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("VENDA"));
					subtotal = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL"));
					recebimento = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO"));
					cancelamentoQualquerItem = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANCELAMENTO_QUALQUER_ITEM"));
					resgateVenda = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_VENDA"));
					recebCreditoDigital = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_CREDITO_DIGITAL"));
					consultaDeDisponivel = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_DISPONIVEL"));
					consultaDaVenda = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_VENDA"));
					resgatePedido = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_PEDIDO"));
					subTotalPedido = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS"));
					cancelamentoPedido = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_CANCELAMENTO_PEDIDO"));
					resgatePedidoSDI = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_PEDIDO_SDI"));
					subTotalPedidoSDI = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS_SDI"));
					recebPagamentoContaCheque = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA"));
					pagtoTitulo = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_TITULO"));
					subTotalPgTitulo = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOT_PAGTO_TITULO"));
					recebimentoPgTitulo = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO_PAGTO_TITULO"));
					getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANC_PAGTO_TITULO"));
					pagtoTituloMC = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_TITULO_MT"));
					subtotalPagtoTuloMC = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOT_PAGTO_TITULO_MT"));
					getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO_PAGTO_TITULO_MT"));
					pagtoCrediario = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGTO_CREDIARIO"));
					recebPagtoCrediario = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("REC_PAGTO_CREDIARIO"));

					// One limit object is shared by all three accessibility rules. Through them,
					// it is shared by every transition that requires authorization.
					CSIBigDecimal limiteMacroOperacao = new CSIBigDecimal("20000", 2);
					AcessibilidadeComLimite acessibilidade1, acessibilidade2, acessibilidade3;

					// Three AcessibilidadeComLimite objects, built with "2", "12" and "8" and the
					// shared limit. Every entry that calls setPrecisaAutorizar(true) below
					// receives the same three instances. No entry receives rules without that
					// flag.
					acessibilidade1 = new AcessibilidadeComLimite("2", limiteMacroOperacao);
					acessibilidade2 = new AcessibilidadeComLimite("12", limiteMacroOperacao);
					acessibilidade3 = new AcessibilidadeComLimite("8", limiteMacroOperacao);

					// Exactly 178 entries are written below, filling indices 0 to 177, so cont
					// ends at 178. Adding a transition requires growing this size. Writing past
					// the end throws ArrayIndexOutOfBoundsException, and an unfilled slot would
					// make the update loop fail on null. The catch below turns either error into
					// ExcecaoErroCAD.
					EstadoMacroOperacao[] estadoMacroOperacao = new EstadoMacroOperacao[178];
					// Write index into estadoMacroOperacao, incremented after each entry is
					// complete. Its final value is printed after the list.
					int cont=0;

					// First transition: FECHADO to FECHADO_PARCIAL via macro 5000, with the three
					// accessibility rules and the authorization flag. Example of the key: this
					// entry is later found again with ChaveEstadoMacroOperacao(FECHADO, "5000").
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(fechado1, fechado2, (MacroOperacao)cadastroEventos.busca(new ChaveString("5000")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					// 5001 moves FECHADO_PARCIAL to DISPONIVEL and 5002 moves DISPONIVEL back to
					// FECHADO_PARCIAL. Both require authorization, like 5000.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(fechado2, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5001")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(disponivel, fechado2, (MacroOperacao)cadastroEventos.busca(new ChaveString("5002")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					// 5003 returns FECHADO_PARCIAL to FECHADO with authorization. It completes the
					// cycle FECHADO, FECHADO_PARCIAL, DISPONIVEL and back.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(fechado2, fechado1, (MacroOperacao)cadastroEventos.busca(new ChaveString("5003")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					// 5004 moves DISPONIVEL to VENDA. It is the first entry without authorization,
					// so it gets no accessibility rules.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(disponivel, venda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5004")));
					cont++;
					// When source and next state are equal, as with VENDA to VENDA here, the macro
					// runs without a state change. 5005, 5006 and 5007 all require authorization.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(venda, venda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5005")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(venda, venda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5006")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(venda, venda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5007")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					// The plain sale path: 5008 goes from VENDA to SUBTOTAL, 5009 from SUBTOTAL to
					// RECEBIMENTO, 5010 from VENDA back to DISPONIVEL, and 5011 from SUBTOTAL back
					// to VENDA. None of them requires authorization.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(venda, subtotal, (MacroOperacao)cadastroEventos.busca(new ChaveString("5008")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(subtotal, recebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5009")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(venda, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5010")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(subtotal, venda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5011")));
					cont++;
					// 5041 on VENDA and 5042 on RECEBIMENTO are self-transitions that require
					// authorization.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(venda, venda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5041")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimento, recebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5042")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					// 5027 is a VENDA self-transition without authorization. 5028 moves DISPONIVEL
					// into RECEB_CREDITO_DIGITAL with authorization.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(venda, venda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5027")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(disponivel, recebCreditoDigital, (MacroOperacao)cadastroEventos.busca(new ChaveString("5028")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;

					// Order path through PAGTO_CREDIARIO: 5082 enters RESGATE_PEDIDO, 5071 goes on
					// to REC_PAGTO_CREDIARIO, and 5072 returns to PAGTO_CREDIARIO. Macros 5008,
					// 5009 and 5011 from the sale path are reused for the SUBTOTAL_PEDIDOS step.
					// Each source-state and macro pair is a separate record, so
					// RESGATE_PEDIDO/5008 does not replace VENDA/5008.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(pagtoCrediario, resgatePedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("5082")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(resgatePedido, recebPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("5071")));
					cont++;
					// "5071.2" is a VENDA self-transition. Its key is looked up as written, dot
					// included.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(venda, venda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5071.2")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(resgatePedido, subTotalPedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("5008")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(subTotalPedido, recebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5009")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(resgatePedido, pagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("5072")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(subTotalPedido, resgatePedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("5011")));
					cont++;
					// 5073 moves RESGATE_PEDIDO into ESTADO_CANCELAMENTO_PEDIDO, and both 5075 and
					// 5074 lead back to RESGATE_PEDIDO.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(resgatePedido, cancelamentoPedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("5073")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(cancelamentoPedido, resgatePedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("5075")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(cancelamentoPedido, resgatePedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("5074")));
					cont++;
					// The SDI variant starts from DISPONIVEL: 5082 enters RESGATE_PEDIDO_SDI, 5072
					// goes back to DISPONIVEL, and 5071 goes straight to RECEBIMENTO. It then
					// reuses 5008, 5009 and 5011 for SUBTOTAL_PEDIDOS_SDI.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(disponivel, resgatePedidoSDI, (MacroOperacao)cadastroEventos.busca(new ChaveString("5082")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(resgatePedidoSDI, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5072")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(resgatePedidoSDI, recebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5071")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(resgatePedidoSDI, subTotalPedidoSDI, (MacroOperacao)cadastroEventos.busca(new ChaveString("5008")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(subTotalPedidoSDI, recebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5009")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(subTotalPedidoSDI, resgatePedidoSDI, (MacroOperacao)cadastroEventos.busca(new ChaveString("5011")));
					cont++;

					// 5076 moves DISPONIVEL into RESGATE_VENDA and 5077 moves RESGATE_VENDA into
					// VENDA. Both require authorization.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(disponivel, resgateVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5076")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(resgateVenda, venda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5077")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;

					//neste caso eh disponivel e n resgateVenda
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(resgateVenda, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5078")));
					cont++;
					// 5043 enters CANCELAMENTO_QUALQUER_ITEM from VENDA with authorization.
					// Leaving it back to VENDA (5044, 5045, 5068) and the 5007 self-transition
					// need none.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(venda, cancelamentoQualquerItem, (MacroOperacao)cadastroEventos.busca(new ChaveString("5043")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(cancelamentoQualquerItem, venda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5044")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(cancelamentoQualquerItem, cancelamentoQualquerItem, (MacroOperacao)cadastroEventos.busca(new ChaveString("5007")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(cancelamentoQualquerItem, venda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5045")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(cancelamentoQualquerItem, venda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5068")));
					cont++;
					// 5046 is a DISPONIVEL self-transition with authorization. 5047 moves
					// RECEBIMENTO to DISPONIVEL, also with authorization.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(disponivel, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5046")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimento, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5047")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					// 5012 and 5016 keep RECEBIMENTO in place and need no authorization.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimento, recebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5012")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimento, recebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5016")));
					cont++;
					// RECEBIMENTO closes to DISPONIVEL through 5013, 5014, 5015, 5021, 5022, 5023,
					// 5067, 5093, 5017, 5019, 5020, 5094, 5081 and 2026. Every one of them
					// requires authorization. 5018 is the authorized macro that stays in
					// RECEBIMENTO.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimento, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5013")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimento, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5014")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimento, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5015")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimento, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5021")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimento, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5022")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimento, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5023")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimento, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5067")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimento, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5093")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimento, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5093")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimento, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5017")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimento, recebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5018")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimento, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5019")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimento, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5020")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimento, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5094")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					// The same 5094 macro, used from REC_PAGTO_CREDIARIO, leads to PAGTO_CREDIARIO
					// instead of DISPONIVEL. The next state depends on the source state, not on
					// the macro alone.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagtoCrediario, pagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("5094")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimento, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5081")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimento, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("2026")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					// RECEB_PAGAMENTO_CONTA closes to DISPONIVEL through 5013, 5014, 5021 and
					// 5022, each with authorization.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagamentoContaCheque, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5013")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagamentoContaCheque, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5014")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagamentoContaCheque, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5021")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagamentoContaCheque, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5022")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					// RECEB_CREDITO_DIGITAL leaves to DISPONIVEL by 5030 without authorization.
					// 5012 and 5016 keep it in place. The closing macros repeat the RECEBIMENTO
					// set with authorization, and 5018 again stays in the same state.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebCreditoDigital, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5030")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebCreditoDigital, recebCreditoDigital, (MacroOperacao)cadastroEventos.busca(new ChaveString("5012")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebCreditoDigital, recebCreditoDigital, (MacroOperacao)cadastroEventos.busca(new ChaveString("5016")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebCreditoDigital, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5013")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebCreditoDigital, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5014")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebCreditoDigital, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5015")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebCreditoDigital, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5021")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebCreditoDigital, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5022")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebCreditoDigital, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5023")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebCreditoDigital, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5067")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebCreditoDigital, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5093")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebCreditoDigital, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5017")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebCreditoDigital, recebCreditoDigital, (MacroOperacao)cadastroEventos.busca(new ChaveString("5018")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebCreditoDigital, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5019")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebCreditoDigital, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5020")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;

					// Title payment: 3066 moves DISPONIVEL into PAGAMENTO_TITULO, 3067
					// (authorized) moves to SUBTOT_PAGTO_TITULO, 3076 moves on to
					// RECEBIMENTO_PAGTO_TITULO, and 3077 goes back one step.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(disponivel, pagtoTitulo, (MacroOperacao)cadastroEventos.busca(new ChaveString("3066")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(pagtoTitulo, subTotalPgTitulo, (MacroOperacao)cadastroEventos.busca(new ChaveString("3067")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(subTotalPgTitulo, recebimentoPgTitulo, (MacroOperacao)cadastroEventos.busca(new ChaveString("3076")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(subTotalPgTitulo, pagtoTitulo, (MacroOperacao)cadastroEventos.busca(new ChaveString("3077")));
					cont++;
					// 3079 (authorized) and 3069 both return to DISPONIVEL, from
					// RECEBIMENTO_PAGTO_TITULO and PAGAMENTO_TITULO respectively.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimentoPgTitulo, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3079")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(pagtoTitulo, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3069")));
					cont++;
					// RECEBIMENTO_PAGTO_TITULO keeps itself with 5016 and 5012. It closes to
					// DISPONIVEL through 3078, 5013, 5014, 5015, 5017, 5021, 5022, 5023 and 2026,
					// all with authorization.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimentoPgTitulo, recebimentoPgTitulo, (MacroOperacao)cadastroEventos.busca(new ChaveString("5016")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimentoPgTitulo, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3078")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimentoPgTitulo, recebimentoPgTitulo, (MacroOperacao)cadastroEventos.busca(new ChaveString("5012")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimentoPgTitulo, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5013")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimentoPgTitulo, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5014")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimentoPgTitulo, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5015")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimentoPgTitulo, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5017")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimentoPgTitulo, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5021")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimentoPgTitulo, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5022")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimentoPgTitulo, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5023")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebimentoPgTitulo, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("2026")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;

					// MT variant of title payment, entered from PAGTO_CREDIARIO instead of
					// DISPONIVEL. 3066 leads to PAGAMENTO_TITULO_MT, 3067 to
					// SUBTOT_PAGTO_TITULO_MT, and 3076 to REC_PAGTO_CREDIARIO. 3079, 3069 and 3078
					// return to PAGTO_CREDIARIO.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(pagtoCrediario, pagtoTituloMC, (MacroOperacao)cadastroEventos.busca(new ChaveString("3066")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(pagtoTituloMC, subtotalPagtoTuloMC, (MacroOperacao)cadastroEventos.busca(new ChaveString("3067")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(subtotalPagtoTuloMC, recebPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("3076")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(subtotalPagtoTuloMC, pagtoTituloMC, (MacroOperacao)cadastroEventos.busca(new ChaveString("3077")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagtoCrediario, pagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("3079")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(pagtoTituloMC, pagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("3069")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagtoCrediario, pagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("3078")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;

					// Consultation: 5048 enters CONSULTA_DISPONIVEL from DISPONIVEL and
					// CONSULTA_VENDA from VENDA. 5049 and 5050 return to DISPONIVEL, 5051 and 5052
					// return to VENDA, and 5053 keeps either consultation state in place.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(disponivel, consultaDeDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5048")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(consultaDeDisponivel, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5049")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(consultaDeDisponivel, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5050")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(consultaDeDisponivel, consultaDeDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5053")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(venda, consultaDaVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5048")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(consultaDaVenda, venda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5051")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(consultaDaVenda, venda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5052")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(consultaDaVenda, consultaDaVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5053")));
					cont++;
					// 5040, 5054 and 5055 are DISPONIVEL self-transitions, each with
					// authorization.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(disponivel, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5040")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(disponivel, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5054")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(disponivel, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5055")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					// 5065 runs in FECHADO_PARCIAL and DISPONIVEL, and 5056 in those plus FECHADO.
					// All of these require authorization and keep the current state.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(fechado2, fechado2, (MacroOperacao)cadastroEventos.busca(new ChaveString("5065")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(disponivel, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5065")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(disponivel, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5056")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(fechado2, fechado2, (MacroOperacao)cadastroEventos.busca(new ChaveString("5056")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(fechado1, fechado1, (MacroOperacao)cadastroEventos.busca(new ChaveString("5056")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					// 5057 and 5058 are allowed in FECHADO, FECHADO_PARCIAL and DISPONIVEL without
					// authorization. 5059 is also allowed in PAUSA and CONSULTA_DISPONIVEL. Each
					// pair is stored as a separate record.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(disponivel, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5057")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(fechado2, fechado2, (MacroOperacao)cadastroEventos.busca(new ChaveString("5057")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(fechado1, fechado1, (MacroOperacao)cadastroEventos.busca(new ChaveString("5057")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(disponivel, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5058")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(fechado2, fechado2, (MacroOperacao)cadastroEventos.busca(new ChaveString("5058")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(fechado1, fechado1, (MacroOperacao)cadastroEventos.busca(new ChaveString("5058")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(fechado1, fechado1, (MacroOperacao)cadastroEventos.busca(new ChaveString("5059")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(fechado2, fechado2, (MacroOperacao)cadastroEventos.busca(new ChaveString("5059")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(disponivel, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5059")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(pausa, pausa, (MacroOperacao)cadastroEventos.busca(new ChaveString("5059")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(consultaDeDisponivel, consultaDeDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5059")));
					cont++;
					// 5069 is a DISPONIVEL self-transition without authorization.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(disponivel, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5069")));
					cont++;
					// 5080 moves DISPONIVEL into RECEB_PAGAMENTO_CONTA with authorization. 5016
					// then keeps that state, and 5030 leaves it to DISPONIVEL.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(disponivel, recebPagamentoContaCheque, (MacroOperacao)cadastroEventos.busca(new ChaveString("5080")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagamentoContaCheque, recebPagamentoContaCheque, (MacroOperacao)cadastroEventos.busca(new ChaveString("5016")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagamentoContaCheque, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5030")));
					cont++;
					// 5060 moves DISPONIVEL into PAUSA and 5061 returns. Both require
					// authorization.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(disponivel, pausa, (MacroOperacao)cadastroEventos.busca(new ChaveString("5060")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(pausa, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5061")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					// 5062, 5063 and 5064 are self-transitions tied to one state each: FECHADO,
					// FECHADO_PARCIAL and DISPONIVEL.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(fechado1, fechado1, (MacroOperacao)cadastroEventos.busca(new ChaveString("5062")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(fechado2, fechado2, (MacroOperacao)cadastroEventos.busca(new ChaveString("5063")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(disponivel, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5064")));
					cont++;
					// 999 and 998 run unauthorized in the three states FECHADO, FECHADO_PARCIAL
					// and DISPONIVEL. 997 runs in the same three states but requires
					// authorization.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(disponivel, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(fechado2, fechado2, (MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(fechado1, fechado1, (MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(disponivel, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("998")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(fechado2, fechado2, (MacroOperacao)cadastroEventos.busca(new ChaveString("998")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(fechado1, fechado1, (MacroOperacao)cadastroEventos.busca(new ChaveString("998")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(disponivel, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("997")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(fechado2, fechado2, (MacroOperacao)cadastroEventos.busca(new ChaveString("997")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(fechado1, fechado1, (MacroOperacao)cadastroEventos.busca(new ChaveString("997")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					// 5066 and 5085 are authorized VENDA self-transitions. 5079 leaves
					// CONSULTA_VENDA to VENDA with authorization.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(venda, venda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5066")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(consultaDaVenda, venda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5079")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(venda, venda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5085")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					// Crediário path: 2066 moves DISPONIVEL into PAGTO_CREDIARIO with
					// authorization. 2068 returns to DISPONIVEL, and 2067 moves on to
					// REC_PAGTO_CREDIARIO.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(disponivel, pagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("2066")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(pagtoCrediario, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("2068")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(pagtoCrediario, recebPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("2067")));
					cont++;
					// From REC_PAGTO_CREDIARIO, 5013 closes to DISPONIVEL. 5113 to 5121 return to
					// PAGTO_CREDIARIO, each with authorization.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagtoCrediario, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5013")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagtoCrediario, pagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("5113")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagtoCrediario, pagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("5114")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagtoCrediario, pagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("5115")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagtoCrediario, pagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("5116")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagtoCrediario, pagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("5117")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagtoCrediario, pagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("5118")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagtoCrediario, pagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("5119")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagtoCrediario, pagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("5120")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagtoCrediario, pagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("5121")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					// REC_PAGTO_CREDIARIO also closes to DISPONIVEL through 5014, 5015, 5021,
					// 5022, 5023, 5017, 2026 and 5093, each with authorization.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagtoCrediario, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5014")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagtoCrediario, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5015")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagtoCrediario, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5021")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagtoCrediario, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5022")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagtoCrediario, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5023")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagtoCrediario, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5017")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagtoCrediario, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("2026")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagtoCrediario, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5093")));
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade1);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade2);
					estadoMacroOperacao[cont].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessibilidade3);
					estadoMacroOperacao[cont].setPrecisaAutorizar(true);
					cont++;
					// 5012 and 5016 keep REC_PAGTO_CREDIARIO in place, and 5030 leaves it to
					// DISPONIVEL, all without authorization.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagtoCrediario, recebPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("5012")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagtoCrediario, recebPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("5016")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(recebPagtoCrediario, disponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5030")));
					cont++;
					// 3076 from PAGTO_CREDIARIO to REC_PAGTO_CREDIARIO. 5086, the entry after it,
					// is the last one written, at index 177.
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(pagtoCrediario, recebPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("3076")));
					cont++;
					estadoMacroOperacao[cont] = new EstadoMacroOperacao(disponivel, recebPagamentoContaCheque, (MacroOperacao)cadastroEventos.busca(new ChaveString("5086")));
					cont++;

				// Prints cont, which is 178 when every entry above was written.
				CSIDebug.println( "contador =  " + cont);

				// Reused on each iteration for the stored record and its refreshed macro.
				EstadoMacroOperacao novoEste= null;
				MacroOperacao novoEvento = null;

				// updates the states already stored and includes the ones that do not exist yet
				for (int i = 0; i < estadoMacroOperacao.length; i++) {
					try {
							// The new entry's source-state and macro key is looked up in the
							// transitions registry. If a record is found, it is updated in place.
							// Otherwise busca throws ExcecaoObjetoInexistente, and the catch
							// includes the newly built entry instead.
							novoEste = cadastroEstados.busca(estadoMacroOperacao[i].getChaveEstadoMacroOperacao());
							// The macro is re-read by the string key of the macro already stored
							// and set back. The stored record then references the event object the
							// events registry holds now. The macro of the newly built entry is not
							// copied here; the two share the same key.
							novoEvento = (MacroOperacao)cadastroEventos.busca(new ChaveString(((Eventos) novoEste.getMacroOperacao()).getChaveString()));
							novoEste.setMacroOperacao(novoEvento);
							// The next state always comes from the new definition. Rerunning after
							// changing a target above therefore redirects existing records.
							novoEste.setProximoEstado(estadoMacroOperacao[i].getProximoEstado());
							// Accessibility rules are copied only when the flag turns from false
							// to true. Example: a stored VENDA/5005 record without authorization,
							// redefined as authorized, takes the three rules. A record that was
							// already authorized keeps its stored rules. A record switching from
							// true to false also keeps its rules, while the flag below turns off.
							if (!novoEste.isPrecisaAutorizar() && estadoMacroOperacao[i].isPrecisaAutorizar()) {
								novoEste.setAcessibilidadeEventos(estadoMacroOperacao[i].getAcessibilidadeEventos());
								}
							// The authorization flag is always taken from the new definition,
							// whatever the stored record had.
							novoEste.setPrecisaAutorizar(estadoMacroOperacao[i].isPrecisaAutorizar());

							// atualiza writes the modified record back inside the open
							// transaction.
							cadastroEstados.atualiza(novoEste);
							CSIDebug.println("Alterando o estado macro operacao " + i);

					} catch (ExcecaoObjetoInexistente f)
					{

					// A pair not yet stored is included as built, with its own accessibility rules
					// and flag.
					cadastroEstados.inclui(estadoMacroOperacao[i]);
					CSIDebug.println("Incluindo o estado macro operacao " + i);
					}
				}

				CSIDebug.println("\tcommitando");
				// Commit after all 178 entries were updated or included.
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			} catch (Exception f) {
				// Failures end here: a missing state or macro, a ClassCastException from an event
				// that is not a MacroOperacao, or an array error. The cause is printed through
				// CSIDebug and replaced by a fixed message.
				CSIDebug.println(f);
				throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
			}
		} catch (ExcecaoCADFatal e) {
			// ExcecaoCADFatal from the two registry fetches keeps its cause.
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("InstaladorBaseOperacoesPDVVB::instalarEstadoMacroOperacoes() - FIM");
	}

	/**
	 * Grava os estados do Servidor de Operações PDV.
	 */
	public void instalarEstados() throws ExcecaoErroCAD {

		// Mask shared by VENDA, both consultation states and CANCELAMENTO_QUALQUER_ITEM. It is 18
		// characters long.
		String mascara = "@@@@@@@@@@@@@@@@@@";

		// Held in a local so the rollback in the last catch can reach the same concentrator.
		ConcentradorCadastrosComponente concentrador = getConcentrador();

		try {
			CadastroEstadosPDV cadastroEstados = concentrador
					.getCadastroEstadosPDV();
			try {
				CSIDebug.println(">>>> Inicio da Criacao dos Estados do PDV");
				// One operations transaction covers all 28 writes.
				concentrador.getCadastroBancoOperacoes()
						.beginTransaction(7);
				// ---------- Criar os estados ----------------------------
				EstadoPDV[] estadoPDV = new EstadoPDV[28];

				// 28 states, indices 0 to 27, each built from a name, a description read from
				// MensagensPDV and a mask. instalarEstadoMacroOperacoes reads them back by these
				// names, so renaming one here requires the same change there and in
				// instalarTeclas.
				estadoPDV[0] = new EstadoPDV("FECHADO", MensagensPDV
						.getDescricao("PDV18"), "");

				estadoPDV[1] = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV
						.getDescricao("PDV17"), "");

				estadoPDV[2] = new EstadoPDV("DISPONIVEL", MensagensPDV
						.getDescricao("PDV16"), "");

				estadoPDV[3] = new EstadoPDV("PAUSA",
						MensagensPDV.getDescricao("PDV33"), "");

				estadoPDV[4] = new EstadoPDV("VENDA", MensagensPDV
						.getDescricao("PDV07"), mascara);
				// setModoEdicaoTeclado(true) is set on VENDA, RESGATE_VENDA, both consultation
				// states, CANCELAMENTO_QUALQUER_ITEM, ESTADO_CANCELAMENTO_PEDIDO and
				// CANC_PAGTO_TITULO. The other states leave it unset here.
				estadoPDV[4].setModoEdicaoTeclado(true);

				estadoPDV[5] = new EstadoPDV("SUBTOTAL", MensagensPDV
						.getDescricao("SUB01"), "");

				estadoPDV[6] = new EstadoPDV("RECEBIMENTO", MensagensPDV
						.getDescricao("ENOP08"), "");

				// RESGATE_VENDA is built with empty description and mask, so no MensagensPDV
				// lookup happens for it.
				estadoPDV[7] = new EstadoPDV("RESGATE_VENDA", "", "");
				estadoPDV[7].setModoEdicaoTeclado(true);

				estadoPDV[8] = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV
						.getDescricao("ENOP66"), mascara);
				estadoPDV[8].setModoEdicaoTeclado(true);

				estadoPDV[9] = new EstadoPDV("CONSULTA_VENDA", MensagensPDV
						.getDescricao("ENOP66"), mascara);
				estadoPDV[9].setModoEdicaoTeclado(true);

				estadoPDV[10] = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV
						.getDescricao("PDV32"), mascara);
				estadoPDV[10].setModoEdicaoTeclado(true);

				// The order states RESGATE_PEDIDO, ESTADO_CANCELAMENTO_PEDIDO and
				// RESGATE_PEDIDO_SDI share the ENVRP16 description and the eight-character mask.
				estadoPDV[11] = new EstadoPDV("RESGATE_PEDIDO", MensagensPDV
						.getDescricao("ENVRP16"), "ZZZZZZZZ");

				estadoPDV[12] = new EstadoPDV("SUBTOTAL_PEDIDOS", MensagensPDV
						.getDescricao("SUB01"), "");

				estadoPDV[13] = new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO",
						MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZ");
				estadoPDV[13].setModoEdicaoTeclado(true);

				estadoPDV[14] = new EstadoPDV("RESGATE_PEDIDO_SDI", MensagensPDV
						.getDescricao("ENVRP16"), "ZZZZZZZZ");

				estadoPDV[15] = new EstadoPDV("SUBTOTAL_PEDIDOS_SDI", MensagensPDV
						.getDescricao("SUB01"), "");

				estadoPDV[16] = new EstadoPDV("RECEB_CREDITO_DIGITAL", MensagensPDV
						.getDescricao("ENOP08"), "");

				// The payment states PAGAMENTO_CONTA, PAGAMENTO_TITULO, CANC_PAGTO_TITULO and
				// PAGAMENTO_TITULO_MT share the PDV309 description and a ten-character mask.
				estadoPDV[17] = new EstadoPDV("PAGAMENTO_CONTA", MensagensPDV
						.getDescricao("PDV309"), "ZZZZZZZZZZ");

				estadoPDV[18] = new EstadoPDV("RECEB_PAGAMENTO_CONTA", MensagensPDV
						.getDescricao("ENOP08"), "");

				estadoPDV[19] = new EstadoPDV("PAGAMENTO_TITULO", MensagensPDV
						.getDescricao("PDV309"), "ZZZZZZZZZZ");

				estadoPDV[20] = new EstadoPDV("SUBTOT_PAGTO_TITULO", MensagensPDV
						.getDescricao("SUB01"), "");

				estadoPDV[21] = new EstadoPDV("RECEBIMENTO_PAGTO_TITULO" , MensagensPDV
						.getDescricao("ENOP08"), "");

				estadoPDV[22] = new EstadoPDV("CANC_PAGTO_TITULO", MensagensPDV
						.getDescricao("PDV309"), "ZZZZZZZZZZ");
				estadoPDV[22].setModoEdicaoTeclado(true);

				estadoPDV[23] = new EstadoPDV("PAGTO_CREDIARIO", MensagensPDV
						.getDescricao("PDV378"), "");

				estadoPDV[24] = new EstadoPDV("REC_PAGTO_CREDIARIO", MensagensPDV
						.getDescricao("ENOP08"), "");

				// The three MT states close the array at indices 25 to 27.
				// instalarEstadoMacroOperacoes reads them as PAGAMENTO_TITULO_MT,
				// SUBTOT_PAGTO_TITULO_MT and RECEBIMENTO_PAGTO_TITULO_MT.
				estadoPDV[25] = new EstadoPDV(
						"PAGAMENTO_TITULO_MT",
						MensagensPDV.getDescricao("PDV309"),
						"ZZZZZZZZZZ");

				estadoPDV[26] = new EstadoPDV(
						"SUBTOT_PAGTO_TITULO_MT",
						MensagensPDV.getDescricao("SUB01"),
						"");

				estadoPDV[27] = new EstadoPDV(
						"RECEBIMENTO_PAGTO_TITULO_MT",
						MensagensPDV.getDescricao("ENOP08"),
						"");

				for (int numEstado = 0; numEstado < estadoPDV.length; numEstado++) {
					// The state name is kept only for the log lines.
					String descricao = estadoPDV[numEstado].getEstado();
					// ---------------------Tenta incluir o estado do terminal-
					try {
						// Each state is first included. ExcecaoObjetoJaExistente means a state
						// with that name is present, and it is overwritten with the new
						// description, mask and flag. Example: a first install creates all 28, and
						// on a rerun every state already stored takes the atualiza path.
						cadastroEstados.inclui(estadoPDV[numEstado]);
						CSIDebug.println("\tEstado " + descricao + " criado");
					} catch (ExcecaoObjetoJaExistente naoCriar) {
						cadastroEstados.atualiza(estadoPDV[numEstado]);
						CSIDebug.println("\tEstado " + descricao + " alterado");
					}
				}

				// Commit after the loop has processed all 28 states.
				concentrador.getCadastroBancoOperacoes().commitTransaction();
				CSIDebug.println("Fim Criacao dos Estados do PDV");
			} catch (ExcecaoEstadoInvalido f) {
				// ExcecaoEstadoInvalido raised by the builds or writes above is printed and
				// replaced by a fixed-message ExcecaoErroCAD.
				f.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"Erro na criacao dos estados do pdv"));
			}
		}
		catch (ExcecaoCADFatal e) {
			// Each CAD transaction exception, such as a transaction already running, an invalid
			// option or no transaction in progress, is wrapped in ExcecaoErroCAD with its cause
			// kept.
			throw new ExcecaoErroCAD(e);
		} // transacao em andamento
		catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} // opcao invalida em transacao
		catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}// nao ha transacao em andamento
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente inexistente) {
			// If ExcecaoObjetoInexistente escapes, the open transaction is rolled back and any
			// rollback failure is ignored. The method then returns without throwing, so
			// instalarBase goes on to the next step.
			try {
				concentrador.getCadastroBancoOperacoes().rollbackTransaction();
			} catch (Exception ignorar) {
			}
			CSIDebug.println("	Os Estados NAO foram instalados!!!");
		}
		CSIDebug.println("Instalei os Estados com sucesso !!!");
	}

    /**
     * Links each key object from criarTeclas() to stored state/macro-operation transitions, stamps
     * each transition with its key, and saves the keys. Each key is updated if present and
     * included otherwise. All lookups, links and writes run in one operations transaction,
     * committed after the last key is written. Any ExcecaoP2k is printed and turned into an Error
     * instead of ExcecaoErroCAD, so callers catching ExcecaoErroCAD do not catch it.
     */
    public void instalarTeclas() throws ExcecaoErroCAD {
      
      CSIDebug.println("Instalando teclas do PDV...");

        // criarTeclas() is called before the transaction opens. The code below indexes up to
        // tecla[60], so the array must hold at least 61 keys.
        Tecla[] tecla = criarTeclas();

        CadastroEstadosMacroOperacoes   repEstadosMacroOperacoes;
        CadastroTecla                   cadTeclas;
        try {
          // Registry lookups happen inside the try, so their failures take the same Error path as
          // the rest.
          repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
          cadTeclas                = getConcentrador().getCadastroTecla();

          // Opened with 7, like the state and transition installs. Commit happens only after every
          // key is written.
          getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

          // These EstadoPDV objects are built here, not read from the store. They serve only to
          // form ChaveEstadoMacroOperacao lookup keys together with a macro key string.
          // estadoAberto is the FECHADO_PARCIAL state.
          EstadoPDV estadoFechado                   = new EstadoPDV("FECHADO",
                                                          MensagensPDV.getDescricao("PDV18"), "");
          EstadoPDV estadoAberto                    = new EstadoPDV("FECHADO_PARCIAL",
                                                          MensagensPDV.getDescricao("PDV17"), "");
          EstadoPDV estadoDisponivel                = new EstadoPDV("DISPONIVEL",
                                                          MensagensPDV.getDescricao("PDV16"), "");
          EstadoPDV estadoPausa                     = new EstadoPDV("PAUSA",
                                                          MensagensPDV.getDescricao("PDV33"), "");
          EstadoPDV estadoConsultaDeDisponivel      = new EstadoPDV("CONSULTA_DISPONIVEL",
                                                          MensagensPDV.getDescricao("ENOP66"),
                                                          "ZZZZZZZZZZZZZZ");
          EstadoPDV estadoConsultaDaVenda           = new EstadoPDV("CONSULTA_VENDA",
                                                          MensagensPDV.getDescricao("ENOP66"),
                                                          "ZZZZZZZZZZZZZZ");
          EstadoPDV estadoVenda                     = new EstadoPDV("VENDA",
                                                          MensagensPDV.getDescricao("PDV07"),
                                                          "ZZZZZZZZZZZZZZ");
          EstadoPDV estadoSubTotal                  = new EstadoPDV("SUBTOTAL",
                                                          MensagensPDV.getDescricao("SUB01"), "");
          EstadoPDV estadoRecebimento               = new EstadoPDV("RECEBIMENTO",
                                                          MensagensPDV.getDescricao("ENOP08"), "");
          EstadoPDV estadoCancelamentoQualquerItem  = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM",
                                                          MensagensPDV.getDescricao("PDV32"),
                                                          "ZZZZZZZZZZZZZZ");

          EstadoPDV estadoResgateVenda               = new EstadoPDV("RESGATE_VENDA", "", "");
          EstadoPDV estadoResgatePedido              = new EstadoPDV("RESGATE_PEDIDO",
                                                          MensagensPDV.getDescricao("ENVRP16"),
                                                          "ZZZZZZZZ");
          EstadoPDV estadoSubTotalPedido             = new EstadoPDV("SUBTOTAL_PEDIDOS",
                                                          MensagensPDV.getDescricao("SUB01"), "");
          new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO",
                        MensagensPDV.getDescricao("PDV32"),
                        "ZZZZZZZZZZZZZZ");

          EstadoPDV estadoRecebCreditoDigital        = new EstadoPDV("RECEB_CREDITO_DIGITAL",
                                                          MensagensPDV.getDescricao("ENOP08"), "");

          EstadoPDV estadoResgatePedidoSDI   = new EstadoPDV("RESGATE_PEDIDO_SDI",
                                                          MensagensPDV.getDescricao("ENVRP16"),
                                                          "ZZZZZZZZ");

          EstadoPDV estadoSubTotalPedidoSDI         = new EstadoPDV("SUBTOTAL_PEDIDOS_SDI",
                                                          MensagensPDV.getDescricao("SUB01"), "");

          EstadoPDV estadoRecebPagtoCB          = new EstadoPDV("RECEB_PAGAMENTO_CONTA",
                                                          MensagensPDV.getDescricao("ENOP08"), "");

          EstadoPDV estadoPagamentoTitulo           = new EstadoPDV("PAGAMENTO_TITULO",
                                                          MensagensPDV.getDescricao("PDV309"),
                                                          "ZZZZZZZZZZ");

          EstadoPDV estadoRecebPagamentoTitulo       = new EstadoPDV("RECEBIMENTO_PAGTO_TITULO",
                                                          MensagensPDV.getDescricao("ENOP08"), "");

          EstadoPDV estadoSubTotalPagamentoTitulo    = new EstadoPDV("SUBTOT_PAGTO_TITULO",
                                                          MensagensPDV.getDescricao("SUB01"), "");

          new EstadoPDV("CANC_PAGTO_TITULO",
                        MensagensPDV.getDescricao("PDV309"),
                        "ZZZZZZZZZZ");


          EstadoPDV estadoPagamentoTituloMT           = new EstadoPDV("PAGAMENTO_TITULO_MT",
                                                         MensagensPDV.getDescricao("PDV309"),
                                                         "ZZZZZZZZZZ");

          EstadoPDV estadoSubTotalPagamentoTituloMT     = new EstadoPDV("SUBTOT_PAGTO_TITULO_MT",
                                                         MensagensPDV.getDescricao("SUB01"), "");

          EstadoPDV estadoPagamentoCrediario          = new EstadoPDV("PAGTO_CREDIARIO",
                                                         MensagensPDV.getDescricao("PDV378"), "");

          EstadoPDV estadoRecebimentoCrediario          = new EstadoPDV("REC_PAGTO_CREDIARIO",
                                                         MensagensPDV.getDescricao("ENOP08"), "Z.ZZZ.ZZ9,99");

          CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
          // Each lookup below must find its record. The first missing one ends the method through
          // the catch at the end. Example: est1 is FECHADO/5000, index 0 in
          // instalarEstadoMacroOperacoes, whose next state is FECHADO_PARCIAL.
          EstadoMacroOperacao est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"5000"));
          CSIDebug.println("Recuperei est1");
          EstadoMacroOperacao est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"5001"));
          CSIDebug.println("Recuperei est2");
          EstadoMacroOperacao est9 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5002"));
          CSIDebug.println("Recuperei est9");
          EstadoMacroOperacao est10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"5003"));
          CSIDebug.println("Recuperei est10");
          EstadoMacroOperacao est3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5004"));
          CSIDebug.println("Recuperei est3");
          EstadoMacroOperacao est4 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5005"));
          CSIDebug.println("Recuperei est4");
          EstadoMacroOperacao est22 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5006"));
          CSIDebug.println("Recuperei est22");
          EstadoMacroOperacao est119 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5070"));
          CSIDebug.println("Recuperei est119");
          EstadoMacroOperacao est120 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"5071"));
          CSIDebug.println("Recuperei est120");

          // The key string "5071.2" must match the event key used when the transition was built.
          EstadoMacroOperacao est120_1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5071.2"));
          CSIDebug.println("Recuperei est120_1");

          // est05 (RESGATE_PEDIDO/5008) and est5 (VENDA/5008) use the same macro from different
          // states, so they are separate records.
          EstadoMacroOperacao est05 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"5008"));
          CSIDebug.println("Recuperei est05");

          EstadoMacroOperacao est122 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedido,"5009"));
          CSIDebug.println("Recuperei est122");

          EstadoMacroOperacao est121 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"5072"));
          CSIDebug.println("Recuperei est121");

          EstadoMacroOperacao est130 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedido,"5011"));
          CSIDebug.println("Recuperei est130");

          EstadoMacroOperacao est123 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5082"));
          CSIDebug.println("Recuperei est123");

          // est123_1 is the PAGTO_CREDIARIO/5082 entry, which leads to RESGATE_PEDIDO. est123 is
          // the DISPONIVEL/5082 entry of the SDI path.
          EstadoMacroOperacao est123_1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoCrediario,"5082"));
          CSIDebug.println("Recuperei est123_1");

          EstadoMacroOperacao est124 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedidoSDI,"5071"));
          CSIDebug.println("Recuperei est124");

          EstadoMacroOperacao est125 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedidoSDI,"5072"));
          CSIDebug.println("Recuperei est125");

          EstadoMacroOperacao est126 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedidoSDI,"5008"));
          CSIDebug.println("Recuperei est126");

          EstadoMacroOperacao est127 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedidoSDI,"5009"));
          CSIDebug.println("Recuperei est127");

          EstadoMacroOperacao est128 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedidoSDI,"5011"));
          CSIDebug.println("Recuperei est128");

          EstadoMacroOperacao est11 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5007"));
          CSIDebug.println("Recuperei est11");
          EstadoMacroOperacao est5 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5008"));
          CSIDebug.println("Recuperei est5");
          EstadoMacroOperacao est6 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"5009"));
          CSIDebug.println("Recuperei est6");
          EstadoMacroOperacao est12 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5010"));
          CSIDebug.println("Recuperei est12");

          // The RESGATE_VENDA transitions: 5076 enters it, 5077 goes to VENDA, and 5078 returns to
          // DISPONIVEL.
          EstadoMacroOperacao estResg1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5076"));
          CSIDebug.println("Recuperei estResg1");
          EstadoMacroOperacao estResg2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgateVenda,"5077"));
          CSIDebug.println("Recuperei estResg2");

          EstadoMacroOperacao estResg3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgateVenda,"5078"));
          CSIDebug.println("Recuperei estResg3");

          EstadoMacroOperacao est13 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"5011"));
          CSIDebug.println("Recuperei est13");
          // RECEBIMENTO transitions: the self-transitions 5012 and 5016, then the closing macros
          // that lead to DISPONIVEL.
          EstadoMacroOperacao est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5012"));
          CSIDebug.println("Recuperei est18");
          EstadoMacroOperacao est95 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5016"));
          CSIDebug.println("Recuperei est95");
          EstadoMacroOperacao est7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5013"));
          CSIDebug.println("Recuperei est7");
          EstadoMacroOperacao est14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5014"));
          CSIDebug.println("Recuperei est14");
          EstadoMacroOperacao est15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5015"));
          CSIDebug.println("Recuperei est15");
          EstadoMacroOperacao est31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5021"));
          CSIDebug.println("Recuperei est31");
          EstadoMacroOperacao est32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5022"));
          CSIDebug.println("Recuperei est32");
          EstadoMacroOperacao est34 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5017"));
          CSIDebug.println("Recuperei est34");
          EstadoMacroOperacao est35 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5019"));
          CSIDebug.println("Recuperei est35");
          EstadoMacroOperacao est36 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5067"));
          CSIDebug.println("Recuperei est36");
          EstadoMacroOperacao est109 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5023"));
          CSIDebug.println("Recuperei est109");
          EstadoMacroOperacao est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5093"));
          CSIDebug.println("Recuperei est20");
          EstadoMacroOperacao est21 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5094"));
          CSIDebug.println("Recuperei est21");

          // est21_1 is the REC_PAGTO_CREDIARIO/5094 entry. It goes on the same key as est21
          // (RECEBIMENTO/5094), although their next states differ.
          EstadoMacroOperacao est21_1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,"5094"));
          CSIDebug.println("Recuperei est21_1");

          EstadoMacroOperacao est16 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5081"));
          CSIDebug.println("Recuperei est16");
          EstadoMacroOperacao est8 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"2026"));
          CSIDebug.println("Recuperei est8");
          // 5056, 5057, 5058 and 5059 are fetched once per state they were stored for, FECHADO,
          // FECHADO_PARCIAL, DISPONIVEL and more. Each state gets its own record to attach.
          EstadoMacroOperacao est30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5056"));
          CSIDebug.println("Recuperei est30");
          EstadoMacroOperacao est66 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"5056"));
          CSIDebug.println("Recuperei est66");
          EstadoMacroOperacao est67 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"5056"));
          CSIDebug.println("Recuperei est67");
          EstadoMacroOperacao est51 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"5057"));
          CSIDebug.println("Recuperei est51");
          EstadoMacroOperacao est52 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"5057"));
          CSIDebug.println("Recuperei est52");
          EstadoMacroOperacao est53 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5057"));
          CSIDebug.println("Recuperei est53");
          EstadoMacroOperacao est33 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5058"));
          CSIDebug.println("Recuperei est33");
          EstadoMacroOperacao est59 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"5058"));
          CSIDebug.println("Recuperei est59");
          EstadoMacroOperacao est58 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"5058"));
          CSIDebug.println("Recuperei est58");
          EstadoMacroOperacao est37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"5059"));
          CSIDebug.println("Recuperei est37");
          EstadoMacroOperacao est38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"5059"));
          CSIDebug.println("Recuperei est38");
          EstadoMacroOperacao est39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5059"));
          CSIDebug.println("Recuperei est39");
          EstadoMacroOperacao est40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"5059"));
          CSIDebug.println("Recuperei est40");
          EstadoMacroOperacao est172 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"5059"));
          CSIDebug.println("Recuperei est172");
          // Single-state transitions for authorized operations in DISPONIVEL, VENDA and
          // RECEBIMENTO, plus the item-cancel flow.
          EstadoMacroOperacao est54 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5040"));
          CSIDebug.println("Recuperei est54");
          EstadoMacroOperacao est43 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5041"));
          CSIDebug.println("Recuperei est43");
          EstadoMacroOperacao est44 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5042"));
          CSIDebug.println("Recuperei est44");
          EstadoMacroOperacao est47 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5043"));
          CSIDebug.println("Recuperei est47");
          EstadoMacroOperacao est48 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem,"5044"));
          CSIDebug.println("Recuperei est48");
          EstadoMacroOperacao est49 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem,"5007"));
          CSIDebug.println("Recuperei est49");
          EstadoMacroOperacao est50 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem,"5045"));
          CSIDebug.println("Recuperei est50");
          EstadoMacroOperacao est45 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5046"));
          CSIDebug.println("Recuperei est45");
          EstadoMacroOperacao est46 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5047"));
          CSIDebug.println("Recuperei est46");
          // Consultation transitions: 5048 in and 5049 to 5053 out or in place, for both
          // consultation states.
          EstadoMacroOperacao est23 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"5049"));
          CSIDebug.println("Recuperei est23");
          EstadoMacroOperacao est25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5048"));
          CSIDebug.println("Recuperei est25");
          EstadoMacroOperacao est26 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5048"));
          CSIDebug.println("Recuperei est26");
          EstadoMacroOperacao est27 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"5051"));
          CSIDebug.println("Recuperei est27");
          EstadoMacroOperacao est28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"5050"));
          CSIDebug.println("Recuperei est28");
          EstadoMacroOperacao est29 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"5052"));
          CSIDebug.println("Recuperei est29");
          EstadoMacroOperacao est96 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"5053"));
          CSIDebug.println("Recuperei est96");
          EstadoMacroOperacao est97 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"5053"));
          CSIDebug.println("Recuperei est97");
          EstadoMacroOperacao est65 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5054"));
          CSIDebug.println("Recuperei est65");
          EstadoMacroOperacao est69 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5027"));
          CSIDebug.println("Recuperei est69");
          EstadoMacroOperacao est70 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5055"));
          CSIDebug.println("Recuperei est70");
          EstadoMacroOperacao est55 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5060"));
          CSIDebug.println("Recuperei est55");
          EstadoMacroOperacao est56 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"5061"));
          CSIDebug.println("Recuperei est56");
          EstadoMacroOperacao est99 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"5062"));
          CSIDebug.println("Recuperei est99");
          EstadoMacroOperacao est100 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"5063"));
          CSIDebug.println("Recuperei est100");
          EstadoMacroOperacao est144 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5064"));
          CSIDebug.println("Recuperei est144");
          EstadoMacroOperacao est147 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"5065"));
          CSIDebug.println("Recuperei est147");
          EstadoMacroOperacao est148 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5065"));
          CSIDebug.println("Recuperei est148");
          EstadoMacroOperacao est149 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5066"));
          CSIDebug.println("Recuperei est149");
          EstadoMacroOperacao est150 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem,"5068"));
          CSIDebug.println("Recuperei est150");
          EstadoMacroOperacao est153 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5018"));
          CSIDebug.println("Recuperei est153");
          EstadoMacroOperacao est154 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5069"));
          CSIDebug.println("Recuperei est154");
          // RECEB_CREDITO_DIGITAL transitions, mirroring the RECEBIMENTO ones fetched above.
          EstadoMacroOperacao est155 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5030"));
          CSIDebug.println("Recuperei est155");
          EstadoMacroOperacao est156 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5016"));
          CSIDebug.println("Recuperei est156");
          EstadoMacroOperacao est157 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5013"));
          CSIDebug.println("Recuperei est157");
          EstadoMacroOperacao est158 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5014"));
          CSIDebug.println("Recuperei est158");
          EstadoMacroOperacao est159 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5015"));
          CSIDebug.println("Recuperei est159");
          EstadoMacroOperacao est160 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5021"));
          CSIDebug.println("Recuperei est160");
          EstadoMacroOperacao est161 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5022"));
          CSIDebug.println("Recuperei est161");
          EstadoMacroOperacao est162 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5023"));
          CSIDebug.println("Recuperei est162");
          EstadoMacroOperacao est163 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5067"));
          CSIDebug.println("Recuperei est163");
          EstadoMacroOperacao est164 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5093"));
          CSIDebug.println("Recuperei est164");
          EstadoMacroOperacao est165 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5017"));
          CSIDebug.println("Recuperei est165");
          EstadoMacroOperacao est166 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5018"));
          CSIDebug.println("Recuperei est166");
          EstadoMacroOperacao est167 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5019"));
          CSIDebug.println("Recuperei est167");
          repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5020"));
          CSIDebug.println("Recuperei est168");
          EstadoMacroOperacao est169 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5028"));
          CSIDebug.println("Recuperei est169");
          EstadoMacroOperacao est170 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5012"));
          CSIDebug.println("Recuperei est170");
          EstadoMacroOperacao est171 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"5079"));
          CSIDebug.println("Recuperei est171");

          // RECEB_PAGAMENTO_CONTA transitions: 5080 in, then 5013, 5014, 5021, 5022, 5016 and
          // 5030.
          EstadoMacroOperacao est171CB = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5080"));
          CSIDebug.println("Recuperei est171CB");

          EstadoMacroOperacao est172CB = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagtoCB,"5013"));
          CSIDebug.println("Recuperei est172CB");
          EstadoMacroOperacao est173CB = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagtoCB,"5014"));
          CSIDebug.println("Recuperei est173CB");
          EstadoMacroOperacao est174CB = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagtoCB,"5021"));
          CSIDebug.println("Recuperei est174CB");
          EstadoMacroOperacao est175CB = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagtoCB,"5022"));
          CSIDebug.println("Recuperei est175CB");
          EstadoMacroOperacao est176CB = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagtoCB,"5016"));
          CSIDebug.println("Recuperei est176CB");
          EstadoMacroOperacao est177CB = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagtoCB,"5030"));
          CSIDebug.println("Recuperei est177CB");


          EstadoMacroOperacao est172PP = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5085"));
          CSIDebug.println("Recuperei est172PP");

          // Title-payment transitions and their MT counterparts. Each _1 suffix is the MT or
          // crediário version of the entry without it.
          EstadoMacroOperacao est106  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"3066"));
          CSIDebug.println("Recuperei est106");

          EstadoMacroOperacao est106_1  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoCrediario,"3066"));
          CSIDebug.println("Recuperei est106_1");

          EstadoMacroOperacao est107      = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoTitulo,"3067"));
          CSIDebug.println("Recuperei est107");

          EstadoMacroOperacao est107_1      = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoTituloMT,"3067"));
          CSIDebug.println("Recuperei est107_1");

          EstadoMacroOperacao est1070      = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPagamentoTitulo,"3076"));
          CSIDebug.println("Recuperei est1070");

          EstadoMacroOperacao est1070_1      = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPagamentoTituloMT,"3076"));
          CSIDebug.println("Recuperei est1070_1");

          repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo,"3079"));
          CSIDebug.println("Recuperei est1080");

          repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,"3079"));
          CSIDebug.println("Recuperei est1080_1");

          EstadoMacroOperacao est115      = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoTitulo,"3069"));
          CSIDebug.println("Recuperei est115");

          EstadoMacroOperacao est115_1      = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoTituloMT,"3069"));
          CSIDebug.println("Recuperei est115_1");

          // RECEBIMENTO_PAGTO_TITULO transitions: the self-transitions and the closing macros.
          EstadoMacroOperacao est95_0     = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo,"5016"));
          CSIDebug.println("Recuperei est95_0");

          EstadoMacroOperacao est18_0     = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo,"5012"));
          CSIDebug.println("Recuperei est18_0");

          EstadoMacroOperacao est108      = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo,"3078"));
          CSIDebug.println("Recuperei est108");

          EstadoMacroOperacao est108_1      = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,"3078"));
          CSIDebug.println("Recuperei est108_1");

          EstadoMacroOperacao est131 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPagamentoTitulo,"3077"));
          CSIDebug.println("Recuperei est131");

          EstadoMacroOperacao est131_1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPagamentoTituloMT,"3077"));
          CSIDebug.println("Recuperei est131_1");

          EstadoMacroOperacao est7_0  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo,"5013"));
          CSIDebug.println("Recuperei est7_0");

          EstadoMacroOperacao est14_0 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo,"5014"));
          CSIDebug.println("Recuperei est14_0");

          EstadoMacroOperacao est15_0 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo,"5015"));
          CSIDebug.println("Recuperei est15_0");

          EstadoMacroOperacao est113   = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo,"5017"));
          CSIDebug.println("Recuperei est113");

          EstadoMacroOperacao est31_0  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo,"5021"));
          CSIDebug.println("Recuperei est31_0");

          EstadoMacroOperacao est32_0  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo,"5022"));
          CSIDebug.println("Recuperei est32_0");

          EstadoMacroOperacao est109_0 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo,"5023"));
          CSIDebug.println("Recuperei est109_0");

          // Crediário transitions: 2066 in, 2068 back, 2067 forward, then the REC_PAGTO_CREDIARIO
          // closing macros.
          EstadoMacroOperacao est180 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"2066"));
          CSIDebug.println("Recuperei est180");

          EstadoMacroOperacao est181 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoCrediario,"2068"));
          CSIDebug.println("Recuperei est181");

          EstadoMacroOperacao est182 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoCrediario,"2067"));
          CSIDebug.println("Recuperei est182");

          EstadoMacroOperacao est183 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,"5013"));
          CSIDebug.println("Recuperei est183");

          EstadoMacroOperacao est184 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,"5030"));
          CSIDebug.println("Recuperei est184");

          EstadoMacroOperacao est185 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,"5016"));
          CSIDebug.println("Recuperei est185");

          EstadoMacroOperacao est186 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,"5012"));
          CSIDebug.println("Recuperei est186");

          EstadoMacroOperacao est187 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,"5014"));
          CSIDebug.println("Recuperei est187");

          EstadoMacroOperacao est188 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,"5021"));
          CSIDebug.println("Recuperei est188");

          EstadoMacroOperacao est189 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,"5015"));
          CSIDebug.println("Recuperei est189");

          EstadoMacroOperacao est190 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,"5022"));
          CSIDebug.println("Recuperei est190");

          EstadoMacroOperacao est191 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,"5023"));
          CSIDebug.println("Recuperei est191");

          EstadoMacroOperacao est34_1  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario, "5017"));
          CSIDebug.println("Recuperei est34_1");

          repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "5013"));
          CSIDebug.println("Recuperei est192");

          EstadoMacroOperacao est193  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoCrediario, "3076"));
          CSIDebug.println("Recuperei est193");

          EstadoMacroOperacao est194  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario, "2026"));
          CSIDebug.println("Recuperei est194");

          EstadoMacroOperacao est195  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "2026"));
          CSIDebug.println("Recuperei est195");

          // 5113 to 5121 from REC_PAGTO_CREDIARIO, each later given its own key, tecla[52] to
          // tecla[60].
          EstadoMacroOperacao est195_1  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario, "5113"));
          CSIDebug.println("Recuperei est195_1");

          EstadoMacroOperacao est195_2  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario, "5114"));
          CSIDebug.println("Recuperei est195_2");

          EstadoMacroOperacao est195_3  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario, "5115"));
          CSIDebug.println("Recuperei est195_3");

          EstadoMacroOperacao est195_4  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario, "5116"));
          CSIDebug.println("Recuperei est195_4");

          EstadoMacroOperacao est195_5  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario, "5117"));
          CSIDebug.println("Recuperei est195_5");

          EstadoMacroOperacao est195_6  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario, "5118"));
          CSIDebug.println("Recuperei est195_6");

          EstadoMacroOperacao est195_7  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario, "5119"));
          CSIDebug.println("Recuperei est195_7");

          EstadoMacroOperacao est195_8  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario, "5120"));
          CSIDebug.println("Recuperei est195_8");

          EstadoMacroOperacao est195_9  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario, "5121"));
          CSIDebug.println("Recuperei est195_9");

          EstadoMacroOperacao est195_10  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario, "5093"));
          CSIDebug.println("Recuperei est195_10");

          repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "5086"));
          CSIDebug.println("Recuperei est196");


          // Associar as teclas aos estadosMacroOperacoes
          CSIDebug.println("Associando os estadosMacroOperacoes as teclas");

            // incluiFluxoEstado adds a transition to a key's flow. One key can hold many
            // transitions from different states, and one transition can be placed on several keys.
            // Example: est4 (VENDA/5005) goes on tecla[0] and tecla[4].
            tecla[0].incluiFluxoEstado(est1);
            tecla[8].incluiFluxoEstado(est2);
            tecla[6].incluiFluxoEstado(est9);
            tecla[7].incluiFluxoEstado(est10);
            tecla[0].incluiFluxoEstado(est3);
            tecla[0].incluiFluxoEstado(est4);
            tecla[4].incluiFluxoEstado(est4);
            tecla[17].incluiFluxoEstado(est22);
            // est5 (VENDA/5008) sits on both tecla[2] and tecla[21], and so do the other 5008 and
            // 5009 entries below, so either key triggers subtotal.
            tecla[2].incluiFluxoEstado(est5);
            tecla[21].incluiFluxoEstado(est5);
            tecla[2].incluiFluxoEstado(est6);

            tecla[5].incluiFluxoEstado(est11);
            tecla[1].incluiFluxoEstado(est12);
            tecla[1].incluiFluxoEstado(est13);

            // The RESGATE_VENDA flow uses tecla[42] to enter it, tecla[0] to go on to VENDA and
            // tecla[1] to return to DISPONIVEL.
            tecla[42].incluiFluxoEstado(estResg1);
            tecla[0].incluiFluxoEstado(estResg2);
            tecla[1].incluiFluxoEstado(estResg3);

            // tecla[51] carries 5082 for both DISPONIVEL and PAGTO_CREDIARIO. The state the
            // terminal is in decides which transition applies.
            tecla[41].incluiFluxoEstado(est119);
            tecla[51].incluiFluxoEstado(est123);
            tecla[51].incluiFluxoEstado(est123_1);

            tecla[41].incluiFluxoEstado(est120_1);
            tecla[0].incluiFluxoEstado(est120);
            tecla[0].incluiFluxoEstado(est124);

            tecla[2].incluiFluxoEstado(est05);
            tecla[21].incluiFluxoEstado(est05);

            tecla[2].incluiFluxoEstado(est126);
            tecla[21].incluiFluxoEstado(est126);

            tecla[2].incluiFluxoEstado(est122);
            tecla[21].incluiFluxoEstado(est122);

            tecla[2].incluiFluxoEstado(est127);
            tecla[21].incluiFluxoEstado(est127);

            tecla[1].incluiFluxoEstado(est121);
            tecla[1].incluiFluxoEstado(est125);

            tecla[1].incluiFluxoEstado(est130);
            tecla[1].incluiFluxoEstado(est128);
            // tecla[27] carries the authorized self-transitions 5041 on VENDA and 5042 on
            // RECEBIMENTO.
            tecla[27].incluiFluxoEstado(est43);
            tecla[27].incluiFluxoEstado(est44);

            // tecla[17] carries 5016 for RECEBIMENTO and RECEB_CREDITO_DIGITAL, and further down
            // also for RECEB_PAGAMENTO_CONTA, RECEBIMENTO_PAGTO_TITULO and REC_PAGTO_CREDIARIO.
            tecla[17].incluiFluxoEstado(est95);
            tecla[17].incluiFluxoEstado(est156);

            tecla[1].incluiFluxoEstado(est18);

            // Each closing macro has its own key in every receiving state. For example, tecla[3]
            // carries 5013 for RECEBIMENTO, RECEB_CREDITO_DIGITAL, RECEBIMENTO_PAGTO_TITULO,
            // RECEB_PAGAMENTO_CONTA and REC_PAGTO_CREDIARIO. It also carries DISPONIVEL/5054.
            tecla[3].incluiFluxoEstado(est7);
            tecla[10].incluiFluxoEstado(est14);
            tecla[11].incluiFluxoEstado(est15);
            tecla[22].incluiFluxoEstado(est31);
            tecla[23].incluiFluxoEstado(est32);
            tecla[25].incluiFluxoEstado(est109);
            tecla[13].incluiFluxoEstado(est34);
            tecla[13].incluiFluxoEstado(est34_1);
            tecla[38].incluiFluxoEstado(est20);
            tecla[38].incluiFluxoEstado(est195_10);
            tecla[44].incluiFluxoEstado(est35);
            tecla[12].incluiFluxoEstado(est36);
            tecla[46].incluiFluxoEstado(est21);
            tecla[46].incluiFluxoEstado(est21_1);
            tecla[24].incluiFluxoEstado(est8);

            // The RECEB_CREDITO_DIGITAL closing macros use the same key indices as RECEBIMENTO:
            // tecla[3], [10], [11], [22], [23], [25], [13], [38], [44] and [12].
            tecla[3].incluiFluxoEstado(est157);
            tecla[10].incluiFluxoEstado(est158);
            tecla[11].incluiFluxoEstado(est159);
            tecla[22].incluiFluxoEstado(est160);
            tecla[23].incluiFluxoEstado(est161);
            tecla[25].incluiFluxoEstado(est162);
            tecla[13].incluiFluxoEstado(est165);
            tecla[38].incluiFluxoEstado(est164);
            tecla[44].incluiFluxoEstado(est167);
            tecla[12].incluiFluxoEstado(est163);
            tecla[19].incluiFluxoEstado(est155);
            tecla[28].incluiFluxoEstado(est155);

            // The RECEBIMENTO_PAGTO_TITULO closing macros reuse the same key indices again.
            tecla[3].incluiFluxoEstado(est7_0);
            tecla[10].incluiFluxoEstado(est14_0);
            tecla[11].incluiFluxoEstado(est15_0);
            tecla[22].incluiFluxoEstado(est31_0);
            tecla[23].incluiFluxoEstado(est32_0);
            tecla[25].incluiFluxoEstado(est109_0);
            tecla[13].incluiFluxoEstado(est113);

            // The housekeeping macros each get one key covering every state they were stored for.
            // For example, tecla[35] holds 5059 for five states.
            tecla[30].incluiFluxoEstado(est54);
            tecla[20].incluiFluxoEstado(est30);
            tecla[20].incluiFluxoEstado(est66);
            tecla[20].incluiFluxoEstado(est67);
            tecla[29].incluiFluxoEstado(est51);
            tecla[29].incluiFluxoEstado(est52);
            tecla[29].incluiFluxoEstado(est53);
            tecla[32].incluiFluxoEstado(est33);
            tecla[32].incluiFluxoEstado(est58);
            tecla[32].incluiFluxoEstado(est59);
            tecla[35].incluiFluxoEstado(est37);
            tecla[35].incluiFluxoEstado(est38);
            tecla[35].incluiFluxoEstado(est39);
            tecla[35].incluiFluxoEstado(est40);
            tecla[35].incluiFluxoEstado(est172);
            // tecla[19] and tecla[28] carry the same three transitions, 5046, 5047 and 5043, so
            // either key performs them.
            tecla[19].incluiFluxoEstado(est45);
            tecla[19].incluiFluxoEstado(est46);
            tecla[19].incluiFluxoEstado(est47);
            tecla[28].incluiFluxoEstado(est45);
            tecla[28].incluiFluxoEstado(est46);
            tecla[28].incluiFluxoEstado(est47);
            // Keys tecla[0], tecla[1] and tecla[5] keep acting in the item-cancel and consultation
            // states, each linked through a separate record.
            tecla[1].incluiFluxoEstado(est48);
            tecla[5].incluiFluxoEstado(est49);
            tecla[0].incluiFluxoEstado(est50);
            tecla[0].incluiFluxoEstado(est23);
            tecla[18].incluiFluxoEstado(est25);
            tecla[18].incluiFluxoEstado(est26);
            tecla[18].incluiFluxoEstado(est171);
            tecla[0].incluiFluxoEstado(est27);
            tecla[1].incluiFluxoEstado(est28);
            tecla[1].incluiFluxoEstado(est29);
            tecla[5].incluiFluxoEstado(est96);
            tecla[5].incluiFluxoEstado(est97);
            // Single transitions on keys of their own, such as 5069 on tecla[43], 5055 on
            // tecla[34] and 5027 on tecla[33].
            tecla[43].incluiFluxoEstado(est154);
            tecla[3].incluiFluxoEstado(est65);
            tecla[34].incluiFluxoEstado(est70);
            tecla[33].incluiFluxoEstado(est69);
            tecla[31].incluiFluxoEstado(est55);
            tecla[31].incluiFluxoEstado(est56);
            tecla[37].incluiFluxoEstado(est99);
            tecla[37].incluiFluxoEstado(est100);
            tecla[22].incluiFluxoEstado(est144);
            tecla[39].incluiFluxoEstado(est147);
            tecla[39].incluiFluxoEstado(est148);
            tecla[40].incluiFluxoEstado(est149);
            tecla[40].incluiFluxoEstado(est150);
            tecla[5].incluiFluxoEstado(est153);
            tecla[5].incluiFluxoEstado(est166);
            tecla[45].incluiFluxoEstado(est169);
            tecla[1].incluiFluxoEstado(est170);
            // Account-payment receiving reuses the closing-macro keys, and 5030 goes on both
            // tecla[19] and tecla[28].
            tecla[47].incluiFluxoEstado(est171CB);
            tecla[3].incluiFluxoEstado(est172CB);
            tecla[10].incluiFluxoEstado(est173CB);
            tecla[22].incluiFluxoEstado(est174CB);
            tecla[23].incluiFluxoEstado(est175CB);
            tecla[17].incluiFluxoEstado(est176CB);
            tecla[19].incluiFluxoEstado(est177CB);
            tecla[28].incluiFluxoEstado(est177CB);
            // tecla[48] carries VENDA/5085 and also est123 (DISPONIVEL/5082), which tecla[51]
            // already holds.
            tecla[48].incluiFluxoEstado(est172PP);
            tecla[48].incluiFluxoEstado(est123);
            tecla[49].incluiFluxoEstado(est16);
            // Title payment and its MT variant share the same keys: tecla[50] to enter, tecla[0]
            // to subtotal, and tecla[2] to receive.
            tecla[50].incluiFluxoEstado(est106);
            tecla[50].incluiFluxoEstado(est106_1);
            tecla[0].incluiFluxoEstado(est107);
            tecla[0].incluiFluxoEstado(est107_1);
            tecla[2].incluiFluxoEstado(est1070);
            tecla[2].incluiFluxoEstado(est1070_1);
            tecla[21].incluiFluxoEstado(est1070);
            tecla[1].incluiFluxoEstado(est115);
            tecla[1].incluiFluxoEstado(est115_1);
            tecla[17].incluiFluxoEstado(est95_0);
            tecla[1].incluiFluxoEstado(est131);
            tecla[1].incluiFluxoEstado(est131_1);
            tecla[1].incluiFluxoEstado(est18_0);
            tecla[19].incluiFluxoEstado(est108);
            tecla[19].incluiFluxoEstado(est108_1);
            tecla[28].incluiFluxoEstado(est108);
            tecla[24].incluiFluxoEstado(est195);
            // Crediário keys: tecla[49] enters from DISPONIVEL, tecla[1] and tecla[0] leave
            // PAGTO_CREDIARIO, and the receiving keys follow.
            tecla[49].incluiFluxoEstado(est180);
            tecla[1].incluiFluxoEstado(est181);
            tecla[0].incluiFluxoEstado(est182);
            tecla[3].incluiFluxoEstado(est183);
            tecla[19].incluiFluxoEstado(est184);
            tecla[17].incluiFluxoEstado(est185);
            tecla[1].incluiFluxoEstado(est186);

            tecla[10].incluiFluxoEstado(est187);
            tecla[22].incluiFluxoEstado(est188);
            tecla[11].incluiFluxoEstado(est189);
            tecla[23].incluiFluxoEstado(est190);
            tecla[25].incluiFluxoEstado(est191);
            tecla[2].incluiFluxoEstado(est193);
            tecla[24].incluiFluxoEstado(est194);
            // 5113 to 5121 each get a separate key, tecla[52] to tecla[60], the highest indices
            // used here.
            tecla[52].incluiFluxoEstado(est195_1);
            tecla[53].incluiFluxoEstado(est195_2);
            tecla[54].incluiFluxoEstado(est195_3);
            tecla[55].incluiFluxoEstado(est195_4);
            tecla[56].incluiFluxoEstado(est195_5);
            tecla[57].incluiFluxoEstado(est195_6);
            tecla[58].incluiFluxoEstado(est195_7);
            tecla[59].incluiFluxoEstado(est195_8);
            tecla[60].incluiFluxoEstado(est195_9);

            CSIDebug.println("Incluindo as teclas no banco");
            // Inclui as teclas no banco
            for (int i = 0; i < tecla.length; i++) {
              // The index is logged before anything else, so a failure shows which key was being
              // processed.
              CSIDebug.println("Tecla \u00edndice " + i);
              // First pass: enumerate the key's transitions, point each one back at this key with
              // setLinkTecla, and collect them in a temporary set.
              ConjuntoEstadoMacroOperacao estadosMacro = tecla[i].getFluxoEstado();
              ConjuntoEstadoMacroOperacao estMacTemp = new ConjuntoEstadoMacroOperacao();
              Enumeration it = estadosMacro.elementos();
              while (it.hasMoreElements()) {
                EstadoMacroOperacao estadoMacro = (EstadoMacroOperacao)it.nextElement();
                // A transition placed on several keys is one shared object, so its link ends on
                // the last key processed. Example: est5, on tecla[2] and tecla[21], points to
                // tecla[21] after the loop. tecla[2] was written earlier, while est5 still pointed
                // to it.
                estadoMacro.setLinkTecla(tecla[i]);
                estMacTemp.inclui(estadoMacro);
              }
              // The second pass works from the copy, so the key's own set is not changed while it
              // is being enumerated. Each transition is excluded by its key and then included
              // again in its updated form.
              it = estMacTemp.elementos();
              while (it.hasMoreElements()) {
                EstadoMacroOperacao estadoMacro = (EstadoMacroOperacao)it.nextElement();
                tecla[i].excluiFluxoEstado(estadoMacro.getChaveEstadoMacroOperacao());
                tecla[i].incluiFluxoEstado(estadoMacro);
              }

              try {
                  // Upsert: atualiza first, and inclui when ExcecaoObjetoInexistente shows the key
                  // is not stored yet.
                  cadTeclas.atualiza(tecla[i]);
                  // The cast expects every key from criarTeclas to be a TeclaPressionada. Any
                  // other type would throw ClassCastException, which the catch of ExcecaoP2k does
                  // not handle.
                  CSIDebug.println("Atualizei a tecla" + ((TeclaPressionada)tecla[i]).getChaveString());
              } catch (ExcecaoObjetoInexistente objNaoExiste) {
                  cadTeclas.inclui(tecla[i]);
                  CSIDebug.println("Inclui a tecla " + ((TeclaPressionada)tecla[i]).getChaveString());
              }
            }
            // Commit after every key has been written.
            getConcentrador().getCadastroBancoOperacoes().commitTransaction();
        } catch (ExcecaoP2k e) {
            e.printStackTrace();
            // An Error, not ExcecaoErroCAD, so the failure passes through callers that only catch
            // checked install exceptions. The transaction is left as it was.
            throw new Error("Erro na inicializa\u00e7\u00e3o do fluxo de estados");
        }
        CSIDebug.println("Instalei teclas com sucesso !!!");
    }    

    private int setFormaPlanoRecebimento(String codigo) throws ExcecaoObjetoInexistente {
      try {
        String resposta = ParametrosGeraisPDV.getDescricao(codigo).trim();
        int retorno = -1;
        if(resposta.equalsIgnoreCase("null")) retorno = -1;
        else                                  retorno = Integer.parseInt(resposta);

        CSIDebug.println("InstaladorBaseOperacoesPDVML::Instalanfo " +
					    "forma::CODIGO: " + codigo + " -> VALOR: " + retorno);
        return retorno;

      }
      catch(Exception e) {
        CSIDebug.println("InstaladorBaseOperacoesPDVML::Instalanfo " +
					  "forma::Constante: " + codigo + " nao encontrada!");
					  
        CSIDebug.println("InstaladorBaseOperacoesPDVML::Instalanfo " +
					  "forma::Valor default do P2K sera utilizado!");
					  
        throw new ExcecaoObjetoInexistente();
      }
    }
}
