/*
 * Accumulates the card-transaction (TEF) amounts of the current receipts into per-authorizer
 * totals kept in the CMOS. processa walks the receipts by 1-based index, and for each TEF receipt
 * it reads the CTF response stored under the same index to get the amount and the authorizer.
 * Totals are keyed by authorizer code, name and a TEF form flag. Each one is fetched with
 * buscaOtimizada, updated, then saved back with atualizaElemento or added with inclui, and the
 * whole set is stored into the CMOS at the end. Failures return 2; all except a
 * NullPointerException also hand an error transaction to comp.trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalPorAutorizadora;
import com.fensaro.info.transacoes.operacional.TotalPorAutorizadora;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Classe que atualiza totais de TEF para cada autorizadora utilizada.
 */
public class MicAtualizaTotalRecebimentoAutorizadora 
    extends MicroOperacao
{
    /**
     * Returns 0 once every receipt has been processed and the set stored, and 2 on any handled
     * failure.
     */
    public final int processa(Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao macro)
    {
        ControladorPerifericos perifericos = comp.getPerifericos();
        GerenciadorCMOS gerenciadorCMOS = null;
        
        try
        {
            gerenciadorCMOS = (GerenciadorCMOS)perifericos.getCmos();
        } 
        catch (ClassCastException ex)
        {
            TransacaoErroDadoInvalido trErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                                                                                new ExcecaoObjetoInvalido("EX13"),
                                                                                comp.getEstadoMacroOperacao(), 
                                                                                new String[]{getClass().getName()}, 
                                                                                getNumeroTransacao(comp),
                                                                                comp.getConfiguracao().getNumeroComponente(),
                                                                                comp.getConfiguracao().getCodigoLoja()); 
            comp.trataExcecaoMic(trErro);
            return 2;
        }
        
        try
        {			
			RespostaCTF resposta = null;
			RespostaCTFCMOS respostaCMOS = null;

            ConjuntoTotalPorAutorizadora conjTotalPorAut = gerenciadorCMOS.getConjuntoTotalPorAutorizadora();
            TotalPorAutorizadora totalPorAut = null;          
			Recebimento rec;
			DadosRecebimento dadosRec = null;
			String codAut = "";
			String nomeAut = "";
			String moeda = "";
			CSIBigDecimal valorMoedaUtilizada = CSIBigDecimal.getZero();
			CSIBigDecimal valor = CSIBigDecimal.getZero();
			int formaTEF = 0;
			Chave formaRec = null;            

            int numRecebimentos = gerenciadorCMOS.getNumRecebimento();
            
            // Receipts and CTF responses share the index from 1 to getNumRecebimento. With zero
            // receipts the loop is skipped and the set is stored unchanged.
            for (int i = 1; i <= numRecebimentos; i++)
			{
				rec = gerenciadorCMOS.getRecebimento(i);
				
				Enumeration enumeration;
				
				// Only two kinds of receipt contribute: à vista receipts holding TEF data, and à
				// prazo receipts whose first data item is TEF. All other receipts are skipped.
				if (rec instanceof RecebimentoAVista)
				{
					dadosRec = ((RecebimentoAVista)rec).getRecebimento();
					
					if (dadosRec instanceof RecebimentoTEF)
					{
					
						// formaTEF separates magnetic credit (1) from every other TEF kind (0), so
						// one authorizer gets two separate totals when both kinds are used.
						if (dadosRec instanceof RecebimentoTEFCreditoMagnetico)
							formaTEF = 1;
						else
							formaTEF = 0;
						
						try
						{                            
							respostaCMOS = gerenciadorCMOS.getRespostaCTF(i);
							CSIDebug.println("MicAtualizaTotalRecebimentoAutorizadora :: processa :: RespostaCMOS "+respostaCMOS);

							// A missing response or authorizer makes one of these calls throw a
							// NullPointerException, which is caught below.
							resposta = respostaCMOS.getRespostaCTF();
							CSIDebug.println("MicAtualizaTotalRecebimentoAutorizadora :: processa :: resposta "+resposta);
                        
							// The amount comes from the CTF response, while the currency and the
							// gross value in that currency come from the receipt itself.
							valor = resposta.getValorTotal();
							codAut = resposta.getAutorizadora().getCodigo();
							nomeAut = resposta.getAutorizadora().getNome();
							moeda = rec.getMoedaUtilizada().getCodigo();
							valorMoedaUtilizada = rec.getValorBrutoMoedaUtilizada();
							formaRec = rec.getFormaRecebimentoAssociada();
							
							CSIDebug.println("MicAtualizaTotalRecebimentoAutorizadora :: RecebimentoAVista -> "+
												"CodAut="+codAut+
												" formaTEF="+formaTEF+
												" Valor="+valor+
												" FormaRec="+formaRec);
							
							// Amounts accumulate, but currency and associated form are
							// overwritten, so the last receipt for a key decides them. For
							// example, TEF debit receipts of 30 and 70 at the same authorizer
							// leave its formaTEF 0 total at 100.
							totalPorAut = conjTotalPorAut.buscaOtimizada(codAut, nomeAut, formaTEF);
							totalPorAut.setValor(totalPorAut.getValor().add(valor));
							totalPorAut.setValorMoedaUtilizada(totalPorAut.getValorMoedaUtilizada().add(valorMoedaUtilizada));
							totalPorAut.setMoedaUtilizada(moeda);
							totalPorAut.setFormaAssociada(formaRec);
							
							CSIDebug.println("Valor Total Autorizadora="+totalPorAut.getValor());
                        
							try
							{
								// When the set reports the key absent through
								// ExcecaoObjetoInexistente, the same object is added with inclui,
								// so the first receipt of a key creates its entry.
								conjTotalPorAut.atualizaElemento(totalPorAut);
								CSIDebug.println("MicAtualizaTotalRecebimentoAutorizadora :: atualizou conjunto");
							}
							catch (ExcecaoObjetoInexistente e)
							{
								conjTotalPorAut.inclui(totalPorAut);
								CSIDebug.println("MicAtualizaTotalRecebimentoAutorizadora :: incluiu conjunto");
							}
						}
						catch(NullPointerException e)
						{
							// This path only logs and raises no error transaction. Returning here
							// skips setConjuntoTotalPorAutorizadora, and this method does not roll
							// back totals already changed.
							CSIDebug.println(e);
							return 2;
						}
					}
				}
				else if (rec instanceof RecebimentoAPrazo)
				{
					ConjuntoDadosRecebimento conjDadosRec = ((RecebimentoAPrazo)rec).getRecebimentos();
					
					enumeration = conjDadosRec.elementos();
					
					// Only the first data item of an à prazo receipt is inspected; any further
					// items never reach the totals.
					if (enumeration.hasMoreElements())
					{
						DadosRecebimento dado = (DadosRecebimento)enumeration.nextElement();
				
						if (dado instanceof RecebimentoTEF)
						{
							if (dado instanceof RecebimentoTEFCreditoMagnetico)
								formaTEF = 1;
							else
								formaTEF = 0;
							
							try
							{
								// Same steps as the à vista branch, using the CTF response stored
								// for this receipt's index.
								respostaCMOS = gerenciadorCMOS.getRespostaCTF(i);
								resposta = respostaCMOS.getRespostaCTF();
                        
								valor = resposta.getValorTotal();
								codAut = resposta.getAutorizadora().getCodigo();
								nomeAut = resposta.getAutorizadora().getNome();
								moeda = rec.getMoedaUtilizada().getCodigo();
								valorMoedaUtilizada = rec.getValorBrutoMoedaUtilizada();
								formaRec = rec.getFormaRecebimentoAssociada();
                        
								CSIDebug.println("MicAtualizaTotalRecebimentoAutorizadora :: RecebimentoAPrazo -> " +
													"CodAut="+codAut+
													" formaTEF="+formaTEF+
													" Valor="+valor+
													" FormaRec="+formaRec);
							
								totalPorAut = conjTotalPorAut.buscaOtimizada(codAut, nomeAut, formaTEF);
								totalPorAut.setValor(totalPorAut.getValor().add(valor));
								totalPorAut.setValorMoedaUtilizada(totalPorAut.getValorMoedaUtilizada().add(valorMoedaUtilizada));
								totalPorAut.setMoedaUtilizada(moeda);
								totalPorAut.setFormaAssociada(formaRec);
							
								CSIDebug.println("Valor Total Autorizadora="+totalPorAut.getValor());
                        
								try
								{
									conjTotalPorAut.atualizaElemento(totalPorAut);
									CSIDebug.println("MicAtualizaTotalRecebimentoAutorizadora :: atualizou conjunto");
								}
								catch (ExcecaoObjetoInexistente e)
								{
									conjTotalPorAut.inclui(totalPorAut);
									CSIDebug.println("MicAtualizaTotalRecebimentoAutorizadora :: incluiu conjunto");
								}
							}
							catch(NullPointerException e)
							{
								CSIDebug.println(e);
								return 2;
							}
						}
					}
				}
			}

			// Stores the updated set back in the CMOS, reached only after every receipt has been
			// processed without failure.
			gerenciadorCMOS.setConjuntoTotalPorAutorizadora(conjTotalPorAut);
            return 0;
        }
        catch (ExcecaoNaoLocal ex)
        {
            // A CMOS failure is reported as a peripheral error carrying the original exception.
            TransacaoErroPerifericos trErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                                                                                ex.getExcecaoOriginal(),
                                                                                comp.getEstadoMacroOperacao(), 
                                                                                new String[]{getClass().getName()}, 
                                                                                getNumeroTransacao(comp),
                                                                                comp.getConfiguracao().getNumeroComponente(),
                                                                                comp.getConfiguracao().getCodigoLoja()); 
            comp.trataExcecaoMic(trErro);
            return 2;
        }
        catch (ExcecaoLocal ex)
        {
            // Local data errors are reported as invalid data and passed on with the code ERRO18.
            TransacaoErroDadoInvalido trErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                                                                                ex,
                                                                                comp.getEstadoMacroOperacao(), 
                                                                                new String[]{getClass().getName()}, 
                                                                                getNumeroTransacao(comp),
                                                                                comp.getConfiguracao().getNumeroComponente(),
                                                                                comp.getConfiguracao().getCodigoLoja());            
            comp.trataExcecaoMic(trErro, "ERRO18");
            return 2;
        }        
    }
}
