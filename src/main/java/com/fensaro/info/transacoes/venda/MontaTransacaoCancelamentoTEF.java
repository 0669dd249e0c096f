/*
 * Builds, changes, looks up and removes TransacaoCancelamentoTEF records in the TLog given at
 * construction. Input is DadosTransacaoCancelamentoTEF, whose fields each sit in a Dado carrying a
 * value (getValor) and a change flag (getAltera). inclui runs monta to build a fresh object and
 * stores it; atualiza runs altera, which fetches the stored object by the key from getChave,
 * copies in only the flagged fields, and then saves the result. consulta and exclui just pass the
 * key to the store. inclui and atualiza both force processadoSP to true before saving, and bad
 * input surfaces as ExcecaoDadoInvalido, wrapping lower-level exceptions.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.administradoras.Autorizadora;
import com.fensaro.info.administradoras.DadoAutorizadora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.paramsCTF.CupomCTF;
import com.fensaro.info.paramsCTF.DadoParametrosAutorizadora;
import com.fensaro.info.paramsCTF.DadoParamsTransCTF;
import com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.DadoParamsTransCartao;
import com.fensaro.info.paramsCTF.DadoRespostaCTF;
import com.fensaro.info.paramsCTF.DadoRetornoOperacaoTEF;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.ParametrosInternosCTF;
import com.fensaro.info.paramsCTF.ParamsDebitoCredito;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Implements the IntManutencaoDados contract. Every public entry point except getBancosUtilizados
 * rejects input that is not a DadosTransacaoCancelamentoTEF with error code TG40.
 */
public  class MontaTransacaoCancelamentoTEF implements IntManutencaoDados
{
	/**
	 * Store that every lookup, insert, update and delete is delegated to. It is assigned by the
	 * constructor, and each method dereferences it without a null check.
	 */
	TLog tLog;

/**
 * The given log is kept as is. Passing null only fails later, with a NullPointerException on the
 * first call that reaches the store.
 */
public MontaTransacaoCancelamentoTEF (TLog newTLog){
	 tLog = newTLog;
}
/**
 * Returns the stored transaction with the flagged input fields copied onto it, but does not save
 * it; atualiza does the saving. Checks run in a fixed order: wrong input type gives TG40; a
 * missing or unflagged start-of-validity date gives TR121; an incoming start date later than the
 * stored one gives TR122; when checaVersao is true, a version number different from the stored one
 * gives a wrapped ExcecaoVersaoIncorreta. Each field is then copied only when its Dado exists and
 * getAltera is true, so unflagged fields keep their stored values.
 */
public ObjetoCadastro altera ( DadosGerais dado, boolean checaVersao) 
throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
{
    TransacaoCancelamentoTEF transacaoCancelamentoTEF = null;
    

    if ( (dado != null)  && (dado instanceof DadosTransacaoCancelamentoTEF) )
    {
        DadosTransacaoCancelamentoTEF dadosTransacaoCancelamentoTEF = (DadosTransacaoCancelamentoTEF) dado;
				// The start date must be present and flagged. It is required even though altera
				// never writes it onto the stored object, because it only takes part in the date
				// comparison below.
				if (dadosTransacaoCancelamentoTEF.getDataInicioValidade() != null && ((Dado) ((DadosGerais) dadosTransacaoCancelamentoTEF).getDataInicioValidade()).getAltera()) {
							// The stored object is fetched with the key built from the incoming
							// date, PDV number, transaction number and store code, and the result
							// is cast straight to TransacaoCancelamentoTEF.
							transacaoCancelamentoTEF = (TransacaoCancelamentoTEF)( (tLog).busca( (ChaveTransacao) getChave( dado ) ) );
        	    // Proceeds only when depoisSemHora does not report the incoming start date as
        	    // later than the stored one. For a stored start on the 10th, an incoming 11th
        	    // reported as later is refused with TR122, while an incoming 9th goes on to the
        	    // version check.
        	    if (!dadosTransacaoCancelamentoTEF.getDataInicioValidade().getValor().depoisSemHora(((ObjetoCadastro) transacaoCancelamentoTEF).getDataInicioValidade()))
	        	  {
			        // The condition reduces to: checaVersao is false, or the stored and incoming
			        // version numbers are equal. Example: stored version 4, incoming 3 and
			        // checaVersao true is rejected; the same pair with checaVersao false is
			        // accepted without comparing.
			        if ((checaVersao && ((ObjetoCadastro) transacaoCancelamentoTEF).getNumeroVersao() == 
			        		((DadosGerais)dadosTransacaoCancelamentoTEF).getNumeroVersao())   ||   (!checaVersao))
        			{

								// Cancellation parameters are patched field by field on the
								// parameters object the stored transaction already holds, rather
								// than replaced. The casts assume the incoming parameters are both
								// DadoParamsTransCTF and DadoParamsTransCartao, and the stored
								// ones both ParamsTransCTF and ParamsTransCartao; any other shape
								// ends in a ClassCastException.
								if (dadosTransacaoCancelamentoTEF.getParametrosCancelamento() != null && ((Dado)dadosTransacaoCancelamentoTEF.getParametrosCancelamento()).getAltera())
								{
									DadoParamsTransCancelamentoGenerico dadoTransCancelamento = dadosTransacaoCancelamentoTEF.getParametrosCancelamento();
									if ( ((DadoParamsTransCTF)dadoTransCancelamento).getBit62() != null && ((Dado)((DadoParamsTransCTF)dadoTransCancelamento).getBit62()).getAltera())
										((ParamsTransCTF)transacaoCancelamentoTEF.getParametrosCancelamento()).setBit62( ((DadoParamsTransCTF)dadoTransCancelamento).getBit62().getValor());

									if ( ((DadoParamsTransCartao)dadoTransCancelamento).getCartao() != null && ((Dado)((DadoParamsTransCartao)dadoTransCancelamento).getCartao()).getAltera())
										((ParamsTransCartao)transacaoCancelamentoTEF.getParametrosCancelamento()).setCartao( ((DadoParamsTransCartao)dadoTransCancelamento).getCartao().getValor());

									if ( ((DadoParamsTransCTF)dadoTransCancelamento).getCodigoMoeda() != null && ((Dado)((DadoParamsTransCTF)dadoTransCancelamento).getCodigoMoeda()).getAltera())
										((ParamsTransCTF)transacaoCancelamentoTEF.getParametrosCancelamento()).setCodigoMoeda( ((DadoParamsTransCTF)dadoTransCancelamento).getCodigoMoeda().getValor());

									if ( ((DadoParamsTransCartao)dadoTransCancelamento).getNomeCliente() != null && ((Dado)((DadoParamsTransCartao)dadoTransCancelamento).getNomeCliente()).getAltera())
										((ParamsTransCartao)transacaoCancelamentoTEF.getParametrosCancelamento()).setNomeCliente( ((DadoParamsTransCartao)dadoTransCancelamento).getNomeCliente().getValor());


									if ( ((DadoParamsTransCTF)dadoTransCancelamento).getNumDocumento() != null && ((Dado)((DadoParamsTransCTF)dadoTransCancelamento).getNumDocumento()).getAltera())
										((ParamsTransCTF)transacaoCancelamentoTEF.getParametrosCancelamento()).setNumDocumento( ((DadoParamsTransCTF)dadoTransCancelamento).getNumDocumento().getValor());

									if ( ((DadoParamsTransCTF)dadoTransCancelamento).getNumTransacao() != null && ((Dado)((DadoParamsTransCTF)dadoTransCancelamento).getNumTransacao()).getAltera())
										((ParamsTransCTF)transacaoCancelamentoTEF.getParametrosCancelamento()).setNumTransacao( ((DadoParamsTransCTF)dadoTransCancelamento).getNumTransacao().getValor());

									if ( ((DadoParamsTransCTF)dadoTransCancelamento).getOperacao() != null && ((Dado)((DadoParamsTransCTF)dadoTransCancelamento).getOperacao()).getAltera())
										((ParamsTransCTF)transacaoCancelamentoTEF.getParametrosCancelamento()).setOperacao( ((DadoParamsTransCTF)dadoTransCancelamento).getOperacao().getValor());

									if ( ((DadoParamsTransCTF)dadoTransCancelamento).getParamsInternos() != null && ((Dado)((DadoParamsTransCTF)dadoTransCancelamento).getParamsInternos()).getAltera())
										((ParamsTransCTF)transacaoCancelamentoTEF.getParametrosCancelamento()).setParametrosInternos( ((DadoParamsTransCTF)dadoTransCancelamento).getParamsInternos().getValor());

									if ( ((DadoParamsTransCartao)dadoTransCancelamento).getSolicit4UltimosDigitos() != null && ((Dado)((DadoParamsTransCartao)dadoTransCancelamento).getSolicit4UltimosDigitos()).getAltera())
										((ParamsTransCartao)transacaoCancelamentoTEF.getParametrosCancelamento()).setSolicit4UltimosDigitos( ((DadoParamsTransCartao)dadoTransCancelamento).getSolicit4UltimosDigitos().getValor());

									if ( ((DadoParamsTransCartao)dadoTransCancelamento).getUltimos4Digitos() != null && ((Dado)((DadoParamsTransCartao)dadoTransCancelamento).getUltimos4Digitos()).getAltera())
										((ParamsTransCartao)transacaoCancelamentoTEF.getParametrosCancelamento()).setUltimos4Digitos( ((DadoParamsTransCartao)dadoTransCancelamento).getUltimos4Digitos().getValor());

									// getValor is called twice: the first call returns the Dado
									// wrapper for the amount, and the second returns its
									// CSIBigDecimal value.
									if ( ((DadoParamsTransCTF)dadoTransCancelamento).getValor() != null && ((Dado)((DadoParamsTransCTF)dadoTransCancelamento).getValor()).getAltera())
										((ParamsTransCTF)transacaoCancelamentoTEF.getParametrosCancelamento()).setValor( ((DadoParamsTransCTF)dadoTransCancelamento).getValor().getValor());

									if ( ((DadoParamsTransCartao)dadoTransCancelamento).getVencimentoCartao() != null && ((Dado)((DadoParamsTransCartao)dadoTransCancelamento).getVencimentoCartao()).getAltera())
										((ParamsTransCartao)transacaoCancelamentoTEF.getParametrosCancelamento()).setVencimentoCartao( ((DadoParamsTransCartao)dadoTransCancelamento).getVencimentoCartao().getValor());


								}
								// The stored response is patched the same way. The casts require
								// the input response to be a DadoRetornoOperacaoTEF and the stored
								// one a RetornoOperacaoTEF. formaPagamento, mensagemCTF and
								// valorTotal are set through the base response types without a
								// cast.
								if (dadosTransacaoCancelamentoTEF.getRetornoCTF() != null && ((Dado)dadosTransacaoCancelamentoTEF.getRetornoCTF()).getAltera())
								{
									DadoRespostaCTF dadoRespostaCTF = dadosTransacaoCancelamentoTEF.getRetornoCTF();
									if ( ((DadoRetornoOperacaoTEF)dadoRespostaCTF).getAutorizacao() != null && ((Dado)((DadoRetornoOperacaoTEF)dadoRespostaCTF).getAutorizacao()).getAltera())
										((RetornoOperacaoTEF)transacaoCancelamentoTEF.getRetornoCancelamento()).setAutorizacao( ((DadoRetornoOperacaoTEF)dadoRespostaCTF).getAutorizacao().getValor());

									if ( ((DadoRetornoOperacaoTEF)dadoRespostaCTF).getBit62() != null && ((Dado)((DadoRetornoOperacaoTEF)dadoRespostaCTF).getBit62()).getAltera())
										((RetornoOperacaoTEF)transacaoCancelamentoTEF.getRetornoCancelamento()).setBit62( ((DadoRetornoOperacaoTEF)dadoRespostaCTF).getBit62().getValor());

									if ( dadoRespostaCTF.getFormaPagamento() != null && ((Dado)dadoRespostaCTF.getFormaPagamento()).getAltera())
										transacaoCancelamentoTEF.getRetornoCancelamento().setFormaPagamento( dadoRespostaCTF.getFormaPagamento().getValor());

									if ( ((DadoRetornoOperacaoTEF)dadoRespostaCTF).getInstituicaoFinanceira() != null && ((Dado)((DadoRetornoOperacaoTEF)dadoRespostaCTF).getInstituicaoFinanceira()).getAltera())
										((RetornoOperacaoTEF)transacaoCancelamentoTEF.getRetornoCancelamento()).setInstituicaoFinanceira( ((DadoRetornoOperacaoTEF)dadoRespostaCTF).getInstituicaoFinanceira().getValor() );

									if ( dadoRespostaCTF.getMensagemCTF() != null && ((Dado)dadoRespostaCTF.getMensagemCTF()).getAltera())
										transacaoCancelamentoTEF.getRetornoCancelamento().setMensagemCTF( dadoRespostaCTF.getMensagemCTF().getValor());

									if ( dadoRespostaCTF.getValorTotal() != null && ((Dado)dadoRespostaCTF.getValorTotal()).getAltera())
										transacaoCancelamentoTEF.getRetornoCancelamento().setValorTotal( dadoRespostaCTF.getValorTotal().getValor());

	            		// Customer coupon lines are not replaced; only the first line of the
	            		// incoming vector is appended after the lines already stored. Example: a
	            		// stored coupon of 3 lines and an incoming vector of 5 entries yields 4
	            		// lines, the fourth being the incoming first entry. With no stored coupon,
	            		// a new 1-line coupon is created. Nothing changes unless both the line
	            		// vector wrapper and its value are non-null.
	            		if (dadoRespostaCTF.getCupomCliente() != null && ((Dado)dadoRespostaCTF.getCupomCliente()).getAltera())
  	        		  {
			            if ( dadoRespostaCTF.getCupomCliente().getLinhasCupom() != null )
      	      		    if ( dadoRespostaCTF.getCupomCliente().getLinhasCupom().getValor() != null )
        	      	    {
  			            			Vector linhasCupom = dadoRespostaCTF.getCupomCliente().getLinhasCupom().getValor();

												// acrescenta a primeira linha recebida ao fim das linhas ja existentes no cupom
												String linhasCupomNovo[] = null;
												String linhasCupomAnterior[] = null;
												DadoOpcaoVetorValorString opLinha = null;
												// i is declared outside the copy loop so that after
												// copying it equals the old line count, which is
												// exactly the index of the appended slot. With no
												// stored coupon it stays 0, the only slot of the new
												// array.
												int i = 0;
												if (transacaoCancelamentoTEF.getRetornoCancelamento().getCupomCliente() != null)
												{
													linhasCupomAnterior = transacaoCancelamentoTEF.getRetornoCancelamento().getCupomCliente().getLinhasCupom();
													linhasCupomNovo = new String[linhasCupomAnterior.length + 1];
													for (i = 0; i < linhasCupomAnterior.length; i++)
													{
														linhasCupomNovo[i] = linhasCupomAnterior[i];
													}
												}
												else
												{
													linhasCupomNovo = new String[1];
												}

												// firstElement throws NoSuchElementException on an
												// empty vector, and that exception is not caught
												// here. A null first entry leaves the appended slot
												// null but still lengthens the coupon by one.
												opLinha = (DadoOpcaoVetorValorString)linhasCupom.firstElement();
												if (opLinha != null)
												{
													// The line text is taken from the option's code
													// (getCodigo), not from a value field; monta reads
													// coupon lines the same way.
													linhasCupomNovo[i] = ((DadoOpcaoVetor)opLinha).getCodigo();
												}

												// Coupon construction and setLinhasCupom may raise
												// ExcecaoParametroInvalido, which is rewrapped so
												// that altera only throws its declared exceptions.
												try
												{
													if ( transacaoCancelamentoTEF.getRetornoCancelamento().getCupomCliente() != null )
			        								transacaoCancelamentoTEF.getRetornoCancelamento().getCupomCliente().setLinhasCupom( linhasCupomNovo );
			        							else
		    	    								transacaoCancelamentoTEF.getRetornoCancelamento().setCupomCliente( new CupomCTF( linhasCupomNovo ) );
	        		        		}
            	    		    catch ( ExcecaoParametroInvalido e)
                		    	{
	                	  			throw new ExcecaoDadoInvalido ( e);
	              				}
            	      }
	          			}
            		 	// The store coupon follows the same rule as the customer coupon: stored
            		 	// lines are kept and only the first incoming line is appended. For
            		 	// example, 2 stored lines plus any non-empty incoming vector become 3.
            		 	if (dadoRespostaCTF.getCupomLoja() != null && ((Dado)dadoRespostaCTF.getCupomLoja()).getAltera())
  	        		  {
			            if ( dadoRespostaCTF.getCupomLoja().getLinhasCupom() != null )
      	      		    if ( dadoRespostaCTF.getCupomLoja().getLinhasCupom().getValor() != null )
        	      	    {
  			            			Vector linhasCupom = dadoRespostaCTF.getCupomLoja().getLinhasCupom().getValor();

												// acrescenta a primeira linha recebida ao fim das linhas ja existentes no cupom
												String linhasCupomNovo[] = null;
												String linhasCupomAnterior[] = null;
												DadoOpcaoVetorValorString opLinha = null;
												int i = 0;
												if (transacaoCancelamentoTEF.getRetornoCancelamento().getCupomLoja() != null)
												{
													linhasCupomAnterior = transacaoCancelamentoTEF.getRetornoCancelamento().getCupomLoja().getLinhasCupom();
													linhasCupomNovo = new String[linhasCupomAnterior.length + 1];
													for (i = 0; i < linhasCupomAnterior.length; i++)
													{
														linhasCupomNovo[i] = linhasCupomAnterior[i];
													}
												}
												else
												{
													linhasCupomNovo = new String[1];
												}

												opLinha = (DadoOpcaoVetorValorString)linhasCupom.firstElement();
												if (opLinha != null)
												{
													linhasCupomNovo[i] = ((DadoOpcaoVetor)opLinha).getCodigo();
												}

												try
												{
													if ( transacaoCancelamentoTEF.getRetornoCancelamento().getCupomLoja() != null )
			        								transacaoCancelamentoTEF.getRetornoCancelamento().getCupomLoja().setLinhasCupom( linhasCupomNovo );
			        							else
		    	    								transacaoCancelamentoTEF.getRetornoCancelamento().setCupomLoja( new CupomCTF( linhasCupomNovo ) );
	        		        		}
            	    		    catch ( ExcecaoParametroInvalido e)
                		    	{
	                	  			throw new ExcecaoDadoInvalido ( e);
	              				}
            	      }
	          			}

								// Only the name and van of the authorizer already on the stored
								// response are overwritten, not its code or parameters. getNome
								// and getVan are dereferenced without null checks, so a flagged
								// authorizer must carry both, and the stored response must already
								// hold an Autorizadora.
								if (((DadoRetornoOperacaoTEF)dadoRespostaCTF).getAutorizadora() != null  && ((Dado)((DadoRetornoOperacaoTEF)dadoRespostaCTF).getAutorizadora()).getAltera())
								{
									DadoAutorizadora dadoAutorizadora = ((DadoRetornoOperacaoTEF)dadoRespostaCTF).getAutorizadora();
									((RetornoOperacaoTEF)transacaoCancelamentoTEF.getRetornoCancelamento()).
									getAutorizadora().setNome(dadoAutorizadora.getNome().getValor());
									((RetornoOperacaoTEF)transacaoCancelamentoTEF.getRetornoCancelamento()).
									getAutorizadora().setVan(dadoAutorizadora.getVan().getValor());
								}

                					}
 												// Transaction-level fields follow. They apply
 												// whether or not the parameters or response blocks
 												// ran. Number, PDV, date and store code are the same
 												// values getChave uses for the key, so when flagged
 												// they are copied onto the object that was just
 												// fetched with that key.
 												if (((DadosTransacaoComOperador) dadosTransacaoCancelamentoTEF).getChaveOperador() != null && ((Dado)((DadosTransacaoComOperador) dadosTransacaoCancelamentoTEF).getChaveOperador()).getAltera())
													((TransacaoComOperador) transacaoCancelamentoTEF).setChaveOperador (((DadosTransacaoComOperador) dadosTransacaoCancelamentoTEF).getChaveOperador().getValor());
 												if (((DadosTransacaoComAutorizacao) dadosTransacaoCancelamentoTEF).getUsuarioAutorizacao() != null && ((Dado)((DadosTransacaoComAutorizacao) dadosTransacaoCancelamentoTEF).getUsuarioAutorizacao()).getAltera())
													((TransacaoComAutorizacao) transacaoCancelamentoTEF).setUsuarioAutorizacao (((DadosTransacaoComAutorizacao) dadosTransacaoCancelamentoTEF).getUsuarioAutorizacao().getValor());
 												if (((DadosTransacaoComAutorizacao) dadosTransacaoCancelamentoTEF).getEventoAutorizacao() != null && ((Dado)((DadosTransacaoComAutorizacao) dadosTransacaoCancelamentoTEF).getEventoAutorizacao()).getAltera())
													((TransacaoComAutorizacao) transacaoCancelamentoTEF).setEventoAutorizacao (((DadosTransacaoComAutorizacao) dadosTransacaoCancelamentoTEF).getEventoAutorizacao().getValor());
 												if (((DadosTransacao) dadosTransacaoCancelamentoTEF).getNumeroTransacao() != null && ((Dado)((DadosTransacao) dadosTransacaoCancelamentoTEF).getNumeroTransacao()).getAltera())
													((Transacao) transacaoCancelamentoTEF).setNumero (((DadosTransacao) dadosTransacaoCancelamentoTEF).getNumeroTransacao().getValor());
 												// setStatus, and setCodigoLoja below, can reject a
 												// string with ExcecaoStringInvalido; each is wrapped
 												// in ExcecaoDadoInvalido.
 												if (((DadosTransacao) dadosTransacaoCancelamentoTEF).getStatus() != null && ((Dado)((DadosTransacao) dadosTransacaoCancelamentoTEF).getStatus()).getAltera())
 													try
												{
													((Transacao) transacaoCancelamentoTEF).setStatus (((DadosTransacao) dadosTransacaoCancelamentoTEF).getStatus().getValor());
												}
												catch (ExcecaoStringInvalido e)
												{
													throw new ExcecaoDadoInvalido (e);
												}
 												if (((DadosTransacao) dadosTransacaoCancelamentoTEF).getNumeroPDV() != null && ((Dado)((DadosTransacao) dadosTransacaoCancelamentoTEF).getNumeroPDV()).getAltera())
													((Transacao) transacaoCancelamentoTEF).setNumeroPDV (((DadosTransacao) dadosTransacaoCancelamentoTEF).getNumeroPDV().getValor());
 												if (((DadosTransacao) dadosTransacaoCancelamentoTEF).getCodigoLoja() != null && ((Dado)((DadosTransacao) dadosTransacaoCancelamentoTEF).getCodigoLoja()).getAltera())
													try
												{
													((Transacao) transacaoCancelamentoTEF).setCodigoLoja (((DadosTransacao) dadosTransacaoCancelamentoTEF).getCodigoLoja().getValor());
												}
												catch (ExcecaoStringInvalido e)
												{
													throw new ExcecaoDadoInvalido (e);
												}
 												if (((DadosTransacao) dadosTransacaoCancelamentoTEF).getData() != null && ((Dado)((DadosTransacao) dadosTransacaoCancelamentoTEF).getData()).getAltera())
													((Transacao) transacaoCancelamentoTEF).setData (((DadosTransacao) dadosTransacaoCancelamentoTEF).getData().getValor());
												if (((DadosTransacao) dadosTransacaoCancelamentoTEF).getDataAbertura() != null && ((Dado)((DadosTransacao) dadosTransacaoCancelamentoTEF).getDataAbertura()).getAltera())
													((Transacao) transacaoCancelamentoTEF).setDataAbertura (((DadosTransacao) dadosTransacaoCancelamentoTEF).getDataAbertura().getValor());

	 												// Exception reports are merged one entry at a time
	 												// according to each entry's tipoOperacao. "inclusao"
	 												// builds a report with montaInformeExcecao and adds
	 												// it; "exclusao" rebuilds the report and removes it;
	 												// "alteracao" edits matching stored reports in
	 												// place. Entries with any other operation are
	 												// skipped. Unlike the other fields, the flag is read
	 												// straight from getInformeExcecao without a Dado
	 												// cast.
	 												if (((DadosTransacao)dadosTransacaoCancelamentoTEF).getInformeExcecao() != null && ((DadosTransacao)dadosTransacaoCancelamentoTEF).getInformeExcecao().getAltera())
                        { 
  	       	    	    	// The stored set is read first. If the transaction has none, a set is
  	       	    	    	// created only when an inclusion arrives, and the possibly new set is
  	       	    	    	// written back after the loop.
  	       	    	    	ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao) transacaoCancelamentoTEF).getInformeExcecao();
              	  	    Enumeration enumInformeExcecao = ((DadosTransacao)dadosTransacaoCancelamentoTEF).getInformeExcecao().getValor().elements();

                	  	  while ( enumInformeExcecao.hasMoreElements() )
                  		  {
                   		   	DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();
                   		   	// Operation names are compared exactly and case-sensitively, so a
                   		   	// value such as "Inclusao" matches none of the three branches and the
                   		   	// entry is skipped.
                   		   	if (((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("inclusao"))
                      	{
                      		DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
                      		InformeExcecao informeExcecao = montaInformeExcecao(dadoInformeExcecao);
                      		if ( conjuntoInformeExcecao == null )
  	            		  		conjuntoInformeExcecao = new ConjuntoInformeExcecao();

  	            		  	conjuntoInformeExcecao.inclui( informeExcecao );
  	            		}
            	    		else if (((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("exclusao"))
                		  	conjuntoInformeExcecao.deleta( montaInformeExcecao((elementoInformeExcecao).getValor()) );
               			else if (((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("alteracao"))
	                		{
  	              			// Every stored report is scanned, so if several share the key, each of
  	              			// them is edited.
  	              			Enumeration enumeration = conjuntoInformeExcecao.elementos();
                	  			if ( enumeration != null )
                	  			 	while ( enumeration.hasMoreElements() )
                	  				{
                  					InformeExcecao infoExcecao = (InformeExcecao) enumeration.nextElement();
                	  			  ChaveString chaveInfo = (ChaveString) infoExcecao.getChave();
                	  		 	  // The key for an edit is the incoming report's name followed
                	  		 	  // directly by its hour rendered with horaToString. It is
                	  		 	  // compared by equals with each stored report's own ChaveString
                	  		 	  // and rebuilt on every pass of the loop.
                	  		 	  ChaveString chaveDadoInfo = new ChaveString(	((elementoInformeExcecao).getValor().getNomeExcecao().getValor() +
                  		 			elementoInformeExcecao.getValor().getHora().getValor().horaToString()));
               					  if ( chaveInfo.equals(chaveDadoInfo) )
			                    	alteraInformeExcecao( infoExcecao, ((elementoInformeExcecao).getValor()) );
          
  	            				}
		           			}
		               }
 
	  	          	((Transacao) transacaoCancelamentoTEF).setInformeExcecao(conjuntoInformeExcecao);
            		  }
 												// A flagged processadoSP copied here is overwritten
 												// with true by atualiza before saving, so only
 												// callers that use altera directly see the input
 												// value.
 												if (((DadosTransacao) dadosTransacaoCancelamentoTEF).getProcessadoSP() != null && ((Dado)((DadosTransacao) dadosTransacaoCancelamentoTEF).getProcessadoSP()).getAltera())
													((Transacao) transacaoCancelamentoTEF).setProcessadoSP (((DadosTransacao) dadosTransacaoCancelamentoTEF).getProcessadoSP().getValor());
 												if (((DadosTransacao) dadosTransacaoCancelamentoTEF).getOrigemTransacao() != null && ((Dado)((DadosTransacao) dadosTransacaoCancelamentoTEF).getOrigemTransacao()).getAltera())
													((Transacao) transacaoCancelamentoTEF).setOrigemTransacao (((DadosTransacao) dadosTransacaoCancelamentoTEF).getOrigemTransacao().getValor());
												// A rejected last-change date (ExcecaoDataInvalida)
												// becomes ExcecaoDadoInvalido.
												if (((DadosGerais) dadosTransacaoCancelamentoTEF).getDataUltimaAlteracao() != null && ((Dado)((DadosGerais) dadosTransacaoCancelamentoTEF).getDataUltimaAlteracao()).getAltera())
													try
												{
													((ObjetoCadastro) transacaoCancelamentoTEF).setDataUltimaAlteracao (((DadosGerais) dadosTransacaoCancelamentoTEF).getDataUltimaAlteracao().getValor());
												}
												catch (ExcecaoDataInvalida e)
												{
													throw new ExcecaoDadoInvalido (e);
												}
											}
      		      else throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
			      }
           else throw new ExcecaoDadoInvalido("TR122");
            }
            else throw new ExcecaoDadoInvalido("TR121", null, "Data de in\u00edcio de validade n\u00e3o informada.");
    }
    else throw new ExcecaoDadoInvalido ("TG40", "TransacaoCancelamentoTEF", null);

    // The returned object has not been saved; callers other than atualiza must write it to the
    // store themselves.
    return transacaoCancelamentoTEF;
}

/**
 * Applies an "alteracao" entry to a stored report. The complement is replaced when present,
 * non-null and flagged, and detail lines marked "inclusao" are appended. Detail entries with any
 * other operation are ignored, so details can be added here but not removed or edited.
 */
private void alteraInformeExcecao( InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao )
throws ExcecaoDadoInvalido
{
	if ( dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null && 
		((Dado)dadoInformeExcecao.getComplemento()).getAltera() )
				infoExcecao.setComplemento( dadoInformeExcecao.getComplemento().getValor() );


	// The details flag is read directly on the wrapper, while the complement check casts to Dado
	// first; both also need a non-null value.
	if ( dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null && 
		dadoInformeExcecao.getInformacoesDetalhe().getAltera() )
	{
    CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");
    Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
    String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
    // newDetalhes starts as the stored array itself, so when no line is added the same array is
    // set back unchanged. detalhesOriginal is advanced after each append so the next copy includes
    // the line just added.
    String[] newDetalhes = detalhesOriginal;
    for (int i = 0; i < detalhes.size(); i++)
    {
      // Each entry is cast to DadoOpcaoVetorValorString. An entry that is null, has a null value,
      // or has a tipoOperacao other than "inclusao" is skipped.
      DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
      CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe " + i);
      if (detalhe != null && detalhe.getValor() != null && detalhe.getTipoOperacao().equals("inclusao"))
      {
        CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");
        // um array com uma unica posicao vazia e reaproveitado sem redimensionar
        if (newDetalhes.length == 1 && newDetalhes[0] == null)
        {
          CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
        }
        else
        {
          CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
          // A new array one slot longer is allocated, and the loop below fills all but its last
          // slot from detalhesOriginal. Example: stored ["a","b"] with inclusions "c" and "d"
          // gives ["a","b","c"], then ["a","b","c","d"]. Stored [null] with inclusion "c" skips
          // resizing: the copy loop runs zero times and "c" goes into slot 0.
          newDetalhes = new String[newDetalhes.length + 1];
        }

        for (int j = 0; j < newDetalhes.length - 1 ; j++)
        {
          CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento " + j + " do array original");
          newDetalhes[j] = detalhesOriginal[j];
        }
        // The new line is the option's value (getValor), unlike coupon lines, which use getCodigo.
        newDetalhes[newDetalhes.length - 1] = detalhe.getValor();
        detalhesOriginal = newDetalhes;
      }
    }
    infoExcecao.setInformacoesDetalhe(newDetalhes);
  }


}			
	
	
/**
 * Runs altera and saves its result with tLog.atualiza. processadoSP is always set to true first,
 * overriding any flagged value from the input. If altera throws, nothing is written to the store.
 */
public void atualiza (DadosGerais dado, boolean checaVersao)
throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
{
    TransacaoCancelamentoTEF transacaoCancelamentoTEF = null;

    if  ( (dado != null)  && (dado instanceof DadosTransacaoCancelamentoTEF) )
    {
    	transacaoCancelamentoTEF = (TransacaoCancelamentoTEF)(altera(dado, checaVersao));
    	((Transacao) transacaoCancelamentoTEF).setProcessadoSP(true);    	
      (tLog).atualiza(transacaoCancelamentoTEF);
    }
    else throw new ExcecaoDadoInvalido ("TG40", "TransacaoCancelamentoTEF", null);
}
/**
 * Builds the key from the input and returns whatever tLog.consulta reports for it; the input's
 * change flags are not consulted.
 */
public boolean consulta (DadosGerais dado) throws ExcecaoErroCAD,ExcecaoDadoInvalido
{
	if ( (dado != null)  && (dado instanceof DadosTransacaoCancelamentoTEF) )
    {
        ChaveTransacao chave = (ChaveTransacao) getChave( dado );
        return tLog.consulta( chave );
    }
    else throw new ExcecaoDadoInvalido ("TG40", "TransacaoCancelamentoTEF", null);
}
/**
 * Removes the record whose key is built from the input; only the four key values of the input
 * matter.
 */
public void exclui (DadosGerais dado)
throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
{
	if ( (dado != null)  && (dado instanceof DadosTransacaoCancelamentoTEF) )
    {
        ChaveTransacao chave = (ChaveTransacao) getChave( dado );
        tLog.exclui( chave );
    }
    else throw new ExcecaoDadoInvalido ("TG40", "TransacaoCancelamentoTEF", null);
}
/**
 * The key combines the transaction date, PDV number, transaction number and store code, in that
 * order. Values are read with getValor directly, ignoring getAltera flags and without null checks,
 * so all four Dado wrappers must be present or a NullPointerException follows.
 */
public Chave getChave (DadosGerais dado) throws ExcecaoDadoInvalido
{
    ChaveTransacao chave = null;

    if  ( (dado != null)  && (dado instanceof DadosTransacaoCancelamentoTEF) )
{
        chave = new ChaveTransacao( ((DadosTransacaoCancelamentoTEF)dado).getData().getValor(),
						   							((DadosTransacaoCancelamentoTEF)dado).getNumeroPDV().getValor(),
						   							((DadosTransacaoCancelamentoTEF)dado).getNumeroTransacao().getValor(),
						   							((DadosTransacaoCancelamentoTEF)dado).getCodigoLoja().getValor());
    }
else throw new ExcecaoDadoInvalido ("TG40", "TransacaoCancelamentoTEF", null);
    return chave;
}
/**
 * Builds a new transaction with monta, forces processadoSP to true and inserts it; a duplicate is
 * reported by the store through ExcecaoObjetoJaExistente. Any validation failure in monta aborts
 * before the store is touched.
 */
public void inclui (DadosGerais dado)
throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
{
	TransacaoCancelamentoTEF transacaoCancelamentoTEF = null;

    if  ( (dado != null)  && (dado instanceof DadosTransacaoCancelamentoTEF) )
    {
        transacaoCancelamentoTEF = (TransacaoCancelamentoTEF)(monta( dado ));
    	((Transacao) transacaoCancelamentoTEF).setProcessadoSP(true);    	
			tLog.inclui( transacaoCancelamentoTEF );
	    }
else throw new ExcecaoDadoInvalido ("TG40", "TransacaoCancelamentoTEF", null);
}
/**
 * Builds a new transaction from the input without reading the store. Required fields are checked
 * in nested order, each needing its Dado present and flagged: start-of-validity date (TR120),
 * transaction number (TR147), PDV number (TR146), date (TR148) and store code (TR145). The
 * operator key, cancellation parameters, response and remaining fields are optional. For example,
 * input with a flagged transaction number but no PDV number fails with TR146 before the date is
 * looked at.
 */
public ObjetoCadastro monta(DadosGerais dado)
throws ExcecaoErroCAD, ExcecaoDadoInvalido
{
    TransacaoCancelamentoTEF transacaoCancelamentoTEF = null;


	// These defaults reach the constructor only when the nested checks succeed. By then all of
	// them except chaveOperador have been overwritten from the input, so chaveOperador stays null
	// when the operator is absent or unflagged.
	int numeroTransacao  = 0;
  String numeroPDV = null;
  Data data = null;
  Chave chaveOperador = null;
  String codigoLoja = null;

    if  ( (dado != null)  && (dado instanceof DadosTransacaoCancelamentoTEF) )
    {
        ParamsTransCancelamentoGenerico parametrosCancelamento = null;
        RespostaCTF retornoCTF = null;
    		Data dataInicioValidade = null;

		    if (((DadosGerais)dado).getDataInicioValidade() != null && ((Dado)((DadosGerais) dado).getDataInicioValidade()).getAltera())
    		  {
					dataInicioValidade = ((DadosGerais)dado).getDataInicioValidade().getValor();

    		      if (((DadosTransacao)dado).getNumeroTransacao() != null  && ((Dado)((DadosTransacao)dado).getNumeroTransacao()).getAltera())
        		    {
									numeroTransacao = ((DadosTransacao) dado).getNumeroTransacao().getValor();
            	      if (((DadosTransacao)dado).getNumeroPDV() != null  && ((Dado)((DadosTransacao)dado).getNumeroPDV()).getAltera())
                	    {
												numeroPDV = ((DadosTransacao) dado).getNumeroPDV().getValor();
                	        if (((DadosTransacao) dado).getData() != null  && ((Dado) ((DadosTransacao) dado).getData()).getAltera())
                    	      {
															data = ((DadosTransacao) dado).getData().getValor();
	          	        	    if ( ((DadosTransacaoComOperador) dado).getChaveOperador() != null && ((Dado)((DadosTransacaoComOperador) dado).getChaveOperador()).getAltera())
															chaveOperador = ((DadosTransacaoComOperador) dado).getChaveOperador().getValor();

						      	        if ( ((DadosTransacao) dado).getCodigoLoja() != null && ((Dado)((DadosTransacao) dado).getCodigoLoja()).getAltera() )
            						        {
																	codigoLoja = ((DadosTransacao) dado).getCodigoLoja().getValor();
																// Cancellation parameters are optional; when absent
																// the transaction is built with null parameters.
																// Unlike altera, each sub-field is taken whenever
																// its Dado exists, regardless of getAltera, and
																// absent ones fall back to 0, false or null.
																if ( ((DadosTransacaoCancelamentoTEF) dado).getParametrosCancelamento() != null  )
	                          {
															int numTransacao = 0;
															int codigoMoeda = 0;
															boolean sol4UltimosDigitos = false;
															CSIBigDecimal valor = null;
															ParametrosInternosCTF paramsInterno = null;

															String operacao = null;
															String numDocumento = null;
															String cartao = null;
															String vencimentoCartao = null;
															String nomeCliente = null;
															String ultimos4Digitos = null;
															String nsuCancelamento = null;
															String numeroCartao = null;
															String bit62 = null;

															DadoParamsTransCancelamentoGenerico dadoParamsTrasnsCanc = ((DadosTransacaoCancelamentoTEF) dado).getParametrosCancelamento();

                            	if ( ((DadoParamsTransCTF)dadoParamsTrasnsCanc).getNumTransacao() != null  )
															  numTransacao = ((DadoParamsTransCTF)dadoParamsTrasnsCanc).getNumTransacao().getValor();

															if ( ((DadoParamsTransCTF)dadoParamsTrasnsCanc).getOperacao() != null  )
															  operacao = ((DadoParamsTransCTF)dadoParamsTrasnsCanc).getOperacao().getValor();

															if ( ((DadoParamsTransCTF)dadoParamsTrasnsCanc).getNumDocumento() != null  )
															  numDocumento = ((DadoParamsTransCTF)dadoParamsTrasnsCanc).getNumDocumento().getValor();

															if ( ((DadoParamsTransCTF)dadoParamsTrasnsCanc).getCodigoMoeda() != null  )
															  codigoMoeda = ((DadoParamsTransCTF)dadoParamsTrasnsCanc).getCodigoMoeda().getValor();

															if ( ((DadoParamsTransCTF)dadoParamsTrasnsCanc).getValor() != null  )
															  valor = ((DadoParamsTransCTF)dadoParamsTrasnsCanc).getValor().getValor();

															if ( ((DadoParamsTransCTF)dadoParamsTrasnsCanc).getParamsInternos() != null  )
															  paramsInterno = ((DadoParamsTransCTF)dadoParamsTrasnsCanc).getParamsInternos().getValor();

															if ( ((DadoParamsTransCartao)dadoParamsTrasnsCanc).getCartao() != null  )
															  cartao = ((DadoParamsTransCartao)dadoParamsTrasnsCanc).getCartao().getValor();

															if ( ((DadoParamsTransCartao)dadoParamsTrasnsCanc).getVencimentoCartao() != null  )
															  vencimentoCartao = ((DadoParamsTransCartao)dadoParamsTrasnsCanc).getVencimentoCartao().getValor();

															if ( ((DadoParamsTransCartao)dadoParamsTrasnsCanc).getNomeCliente() != null  )
															  nomeCliente = ((DadoParamsTransCartao)dadoParamsTrasnsCanc).getNomeCliente().getValor();

															if ( ((DadoParamsTransCartao)dadoParamsTrasnsCanc).getUltimos4Digitos() != null  )
															  ultimos4Digitos = ((DadoParamsTransCartao)dadoParamsTrasnsCanc).getUltimos4Digitos().getValor();

															if ( ((DadoParamsTransCartao)dadoParamsTrasnsCanc).getSolicit4UltimosDigitos() != null  )
															  sol4UltimosDigitos = ((DadoParamsTransCartao)dadoParamsTrasnsCanc).getSolicit4UltimosDigitos().getValor();

															if ( dadoParamsTrasnsCanc.getNsuCancelamento() != null  )
															  nsuCancelamento = dadoParamsTrasnsCanc.getNsuCancelamento().getValor();

															if ( dadoParamsTrasnsCanc.getNumeroCartao() != null  )
															  numeroCartao = dadoParamsTrasnsCanc.getNumeroCartao().getValor();

                            	if ( ((DadoParamsTransCTF)dadoParamsTrasnsCanc).getBit62() != null  )
															  bit62 = ((DadoParamsTransCTF)dadoParamsTrasnsCanc).getBit62().getValor();

															// Constructor arguments are positional, in the order
															// numTransacao, operacao, numDocumento, codigoMoeda,
															// valor, paramsInterno, cartao, vencimentoCartao,
															// nomeCliente, ultimos4Digitos, sol4UltimosDigitos,
															// nsuCancelamento, numeroCartao. bit62 is not a
															// constructor argument and is set afterwards through
															// the ParamsTransCTF view.
															parametrosCancelamento = new ParamsTransCancelamentoGenerico(numTransacao,
                          											operacao, numDocumento, codigoMoeda, valor, paramsInterno, cartao,
                        												vencimentoCartao, nomeCliente, ultimos4Digitos, sol4UltimosDigitos,
                        												nsuCancelamento, numeroCartao);
	  								                ((ParamsTransCTF)parametrosCancelamento).setBit62(bit62);
            					                }

	        					            // A response is optional, but when present it must
	        					            // carry an authorizer, because
	        					            // getParametrosAutorizadora, getCodigo and getNome are
	        					            // called on it without null checks. The response must
	        					            // also be a DadoRetornoOperacaoTEF for the casts
	        					            // below.
	        					            if ( ((DadosTransacaoCancelamentoTEF) dado).getRetornoCTF() != null )
        						          	  {
          				    			  		byte algorDigitoVer = (byte)0;
          				    			  		byte algorVencCartao  = (byte)0;
          				    			  		byte maxCred = (byte)0;
          				    			  		byte maxDeb = (byte)0;
                        		  		boolean calcDigitoVer = false;
  	                  						boolean tstVenc = false;
  	                  						ParamsDebitoCredito paramsDebitoCred = null;

		  	                  				DadoRespostaCTF dadoRetornoCTF = ((DadosTransacaoCancelamentoTEF) dado).getRetornoCTF();
            	    	        	    DadoAutorizadora dadoAutorizadora = ((DadoRetornoOperacaoTEF)dadoRetornoCTF).getAutorizadora();

                        	  	      DadoParametrosAutorizadora dadoParamAutorizadora = dadoAutorizadora.getParametrosAutorizadora();
  	        	            		  // Without authorizer parameters, ParametrosAutorizadora is
  	        	            		  // still built, from zeros, false and a null debit/credit
  	        	            		  // object.
  	        	            		  if (dadoParamAutorizadora != null)
    	          		            {
          												if ( dadoParamAutorizadora.getAlgorDigitoVer() != null )
            	    					       		  algorDigitoVer = dadoParamAutorizadora.getAlgorDigitoVer().getValor();
          												if ( dadoParamAutorizadora.getAlgorVencCartao() != null )
            	    						         algorVencCartao = dadoParamAutorizadora.getAlgorVencCartao().getValor();
          												if ( dadoParamAutorizadora.getCalcDigitoVer() != null )
            	    						         calcDigitoVer = dadoParamAutorizadora.getCalcDigitoVer().getValor();
          												if ( dadoParamAutorizadora.getMaxCred() != null )
            	    						         maxCred = dadoParamAutorizadora.getMaxCred().getValor();
          												if ( dadoParamAutorizadora.getMaxDeb() != null )
            	    						         maxDeb = dadoParamAutorizadora.getMaxDeb().getValor();
  	          											if ( dadoParamAutorizadora.getTstVenc() != null )
    	        					               tstVenc = dadoParamAutorizadora.getTstVenc().getValor();
  	          											if ( dadoParamAutorizadora.getParamsDebitoCredito() != null )
    	        					               paramsDebitoCred = dadoParamAutorizadora.getParamsDebitoCredito().getValor();

                	        				}

  																String formaPagamento =  null;
                  		  			String mensagemCTF =  null;

											      String nomCliente = null;
			                  			String codTrans = null;
      			            			String nomTrans = null;
            			            	String modalidade = null;
          			        	      int numParc  = 0;
  											      String codAprov = null;
					          	          String nsuCTF = null;
  	                    			String valParc = null;
  	        	                String taxJuros = null;
  	                      		String nsuAutorizadora = null;
  	                    			String codPlano = null;
																String bit62 = null;
																CSIBigDecimal valTotal = null;
															  Chave chave = null;

	          								CupomCTF cupomCliente = null;
  	          	          	CupomCTF cupomLoja = null;

  	                    			if ( dadoRetornoCTF != null )
        	          					    {
  	                        			if ( dadoRetornoCTF.getNomeCliente() != null )
    	        					              nomCliente = dadoRetornoCTF.getNomeCliente().getValor();
        			                    if ( dadoRetornoCTF.getCodigoTransacao() != null )
          			                    codTrans = dadoRetornoCTF.getCodigoTransacao().getValor();
            	            			if ( dadoRetornoCTF.getNomeTransacao() != null )
              		              nomTrans = dadoRetornoCTF.getNomeTransacao().getValor();
                					      if ( dadoRetornoCTF.getModalidade() != null )
          	                	modalidade = dadoRetornoCTF.getModalidade().getValor();
  												      if ( dadoRetornoCTF.getNumeroParcelas() != null )
          					              numParc = dadoRetornoCTF.getNumeroParcelas().getValor();
        					              if ( dadoRetornoCTF.getCodigoAprovacao() != null )
          				                codAprov = dadoRetornoCTF.getCodigoAprovacao().getValor();
          				              if ( dadoRetornoCTF.getNsuCTF() != null )
            			                nsuCTF = dadoRetornoCTF.getNsuCTF().getValor();
          				              if ( dadoRetornoCTF.getValorParcelas() != null )
            			                valParc = dadoRetornoCTF.getValorParcelas().getValor();
            						          if ( dadoRetornoCTF.getValorTotal() != null )
          	        				          valTotal = dadoRetornoCTF.getValorTotal().getValor();
          				              if ( dadoRetornoCTF.getTaxaJuros() != null )
            				                taxJuros = dadoRetornoCTF.getTaxaJuros().getValor();
          				              if ( dadoRetornoCTF.getNsuAutorizadora() != null )
            				                nsuAutorizadora = dadoRetornoCTF.getNsuAutorizadora().getValor();
          						          if ( dadoRetornoCTF.getCodigoPlano() != null )
            	        					      codPlano = dadoRetornoCTF.getCodigoPlano().getValor();
                						    	if ( ((DadoRetornoOperacaoTEF)dadoRetornoCTF).getBit62() != null )
  	                						    bit62 = ((DadoRetornoOperacaoTEF)dadoRetornoCTF).getBit62().getValor();
	                	          		if ( ((DadoRetornoOperacaoTEF)dadoRetornoCTF).getInstituicaoFinanceira() != null )
		                          		   chave = ((DadoRetornoOperacaoTEF)dadoRetornoCTF).getInstituicaoFinanceira().getValor();

  														if ( dadoRetornoCTF.getFormaPagamento() != null )
    	          									formaPagamento = dadoRetornoCTF.getFormaPagamento().getValor();

  														if ( dadoRetornoCTF.getMensagemCTF() != null )
  	        								         mensagemCTF = dadoRetornoCTF.getMensagemCTF().getValor();

            			       					// Coupon lines are copied in full here, unlike
            			       					// altera, which appends only the first incoming
            			       					// line. Example: a vector of 3 options gives a
            			       					// 3-line array, and a null option leaves its slot
            			       					// null. If any level of the nesting is null, the
            			       					// coupon stays null.
            			       					if ( dadoRetornoCTF.getCupomCliente() != null )
              			         				if ( dadoRetornoCTF.getCupomCliente().getLinhasCupom() != null )
                							         if ( dadoRetornoCTF.getCupomCliente().getLinhasCupom().getValor() != null )
                         									{
                         											Vector vLinhas = dadoRetornoCTF.getCupomCliente().getLinhasCupom().getValor();

													            String linhas[] = new String[vLinhas.size()];
                         									DadoOpcaoVetorValorString opLinha = null;
                         									for ( int i = 0; i < linhas.length; i++ )
      	                   								{
  															        opLinha = (DadoOpcaoVetorValorString) vLinhas.elementAt(i);
      	                     								if ( opLinha != null )
	        	                   										linhas[i] = ((DadoOpcaoVetor)opLinha).getCodigo();
	        	                   							}
  													            try
  														          {
  															          cupomCliente = new CupomCTF(linhas);
																						}
  															      catch ( ExcecaoParametroInvalido e)
	 																 {
  	                                                throw new ExcecaoDadoInvalido(e);
  															      }
	      													      }

            			       					// The store coupon uses the same full copy; a vector
            			       					// of 0 options yields a zero-length array handed to
            			       					// CupomCTF.
            			       					if ( dadoRetornoCTF.getCupomLoja() != null )
              			         				if ( dadoRetornoCTF.getCupomLoja().getLinhasCupom() != null )
                							         if ( dadoRetornoCTF.getCupomLoja().getLinhasCupom().getValor() != null )
                         								{
                         										Vector vLinhas = dadoRetornoCTF.getCupomLoja().getLinhasCupom().getValor();

													            String linhas[] = new String[vLinhas.size()];
                         								DadoOpcaoVetorValorString opLinha = null;
                         								for ( int i = 0; i < linhas.length; i++ )
      	                   							{
  															        opLinha = (DadoOpcaoVetorValorString) vLinhas.elementAt(i);
      	                     							if ( opLinha != null )
	        	                   									linhas[i] = ((DadoOpcaoVetor)opLinha).getCodigo();
	        	              					  }

  														      try
	  														    	{
  															      cupomLoja = new CupomCTF(linhas);
																				}
                                catch (ExcecaoParametroInvalido e)
	 																  {
  																		throw new ExcecaoDadoInvalido(e);
                                }
  													    	}

  												      	}
  	    											   	// The argument order differs from the order in which
  	    											   	// the values were read: calcDigitoVer,
  	    											   	// algorDigitoVer, tstVenc, algorVencCartao,
  	    											   	// paramsDebitoCred, maxDeb, maxCred.
  	    											   	ParametrosAutorizadora paramAutorizadora = new ParametrosAutorizadora(calcDigitoVer, algorDigitoVer, tstVenc, algorVencCartao, paramsDebitoCred, maxDeb, maxCred);

  														// The authorizer is rebuilt from its code and name,
  														// given the parameters just built, and given a van
  														// only when the input has one.
  														Autorizadora autorizadora = new Autorizadora(dadoAutorizadora.getCodigo().getValor(),dadoAutorizadora.getNome().getValor());
  														autorizadora.setParametrosAutorizadora(paramAutorizadora);
  														if(dadoAutorizadora.getVan() != null)
  														    autorizadora.setVan((dadoAutorizadora.getVan().getValor()));

  														// RespostaCTF takes the read values positionally.
  														// formaPagamento, mensagemCTF and both coupons are
  														// set afterwards and stay null when absent from the
  														// input.
  														retornoCTF = new RespostaCTF( nomCliente, codTrans, nomTrans,
                            								modalidade, numParc, codAprov, nsuCTF, valParc,
                            								valTotal, taxJuros, nsuAutorizadora, codPlano,
  	                          							bit62, chave, autorizadora);
                 									retornoCTF.setFormaPagamento(formaPagamento);
                 									retornoCTF.setMensagemCTF(mensagemCTF);
                 									retornoCTF.setCupomCliente(cupomCliente);
                 									retornoCTF.setCupomLoja(cupomLoja);
          					  				  }
  													// The constructor can reject a string or a date;
  													// both exceptions are wrapped as
  													// ExcecaoDadoInvalido.
  													try
  													{
		                          transacaoCancelamentoTEF = new TransacaoCancelamentoTEF( numeroTransacao, numeroPDV, data,
								                                     		chaveOperador, codigoLoja, parametrosCancelamento, retornoCTF);
                
  													}
  													catch (ExcecaoStringInvalido e)
  													{
  														throw new ExcecaoDadoInvalido (e);
  													}
  													catch (ExcecaoDataInvalida e)
  													{
  														throw new ExcecaoDadoInvalido (e);
  													}
  													
  													// The start-of-validity date is set after
  													// construction because the constructor does not take
  													// it; a rejected date is wrapped the same way.
  													try
  													{
                            ((ObjetoCadastro)transacaoCancelamentoTEF).setDataInicioValidade( dataInicioValidade );
													}
  													catch (ExcecaoDataInvalida e)
  													{
  														throw new ExcecaoDadoInvalido (e);
  													}
		  		  							// Number, PDV, date, store code and operator already
		  		  							// went into the constructor. Only the remaining
		  		  							// optional fields are applied below, each when present
		  		  							// and flagged.
		  		  							if (((DadosTransacaoComAutorizacao) dado).getUsuarioAutorizacao() != null && ((Dado)((DadosTransacaoComAutorizacao) dado).getUsuarioAutorizacao()).getAltera())
  														((TransacaoComAutorizacao) transacaoCancelamentoTEF).setUsuarioAutorizacao (((DadosTransacaoComAutorizacao) dado).getUsuarioAutorizacao().getValor());
  		  							if (((DadosTransacaoComAutorizacao) dado).getEventoAutorizacao() != null && ((Dado)((DadosTransacaoComAutorizacao) dado).getEventoAutorizacao()).getAltera())
  		  		    		    	  ((TransacaoComAutorizacao) transacaoCancelamentoTEF).setEventoAutorizacao (((DadosTransacaoComAutorizacao) dado).getEventoAutorizacao().getValor());
												if (((DadosTransacao) dado).getStatus() != null && ((Dado)((DadosTransacao) dado).getStatus()).getAltera())
  													try
												  {
														((Transacao) transacaoCancelamentoTEF).setStatus (((DadosTransacao) dado).getStatus().getValor());
							  					}
												  catch (ExcecaoStringInvalido e)
	  											{
	  	            	throw new ExcecaoDadoInvalido (e);
  			  		    }

  	      	  		if (((DadosTransacao) dado).getDataAbertura() != null && ((Dado)((DadosTransacao) dado).getDataAbertura()).getAltera())
  	        		    ((Transacao) transacaoCancelamentoTEF).setDataAbertura (((DadosTransacao) dado).getDataAbertura().getValor());

            		  	// Unlike altera, every entry is added as a new report into a fresh set,
            		  	// whatever its tipoOperacao. montaInformeExcecao throws when an entry
            		  	// lacks a name, message code or hour.
            		  	if (((DadosTransacao)dado).getInformeExcecao() != null && ((DadosTransacao)dado).getInformeExcecao().getAltera())
                		  {
                  			ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
                  			Enumeration enumInformeExcecao = ((DadosTransacao)dado).getInformeExcecao().getValor().elements();

                  			while ( enumInformeExcecao.hasMoreElements() )
                  			{
                    			DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();
                    			InformeExcecao infoExcecao = null;
                    			DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
                    			infoExcecao = montaInformeExcecao(dadoInformeExcecao);
		                    	informeExcecao.inclui(infoExcecao);
      	              }
		                  ((Transacao) transacaoCancelamentoTEF).setInformeExcecao(informeExcecao);
                		}

  	    					  		// A flagged processadoSP is copied, but inclui then overwrites
  	    					  		// it with true; only direct callers of monta keep the input
  	    					  		// value.
  	    					  		if (((DadosTransacao) dado).getProcessadoSP() != null && ((Dado)((DadosTransacao) dado).getProcessadoSP()).getAltera())
  	        			    		  ((Transacao) transacaoCancelamentoTEF).setProcessadoSP (((DadosTransacao) dado).getProcessadoSP().getValor());
  											if (((DadosTransacao) dado).getOrigemTransacao() != null && ((Dado)((DadosTransacao) dado).getOrigemTransacao()).getAltera())
  											{
	  	            	((Transacao) transacaoCancelamentoTEF).setOrigemTransacao (((DadosTransacao) dado).getOrigemTransacao().getValor());
  			  		    }
              	  	if (((DadosGerais) dado).getDataUltimaAlteracao() != null && ((Dado)((DadosGerais) dado).getDataUltimaAlteracao()).getAltera())
              		  {
  													try
													  {
														((ObjetoCadastro) transacaoCancelamentoTEF).setDataUltimaAlteracao (((DadosGerais) dado).getDataUltimaAlteracao().getValor());
							  					  }
  													catch (ExcecaoDataInvalida e)
													  {
  														throw new ExcecaoDadoInvalido (e);
  													}
              	  	}

 		        	    	    }
		            	    	else throw new ExcecaoDadoInvalido("TR145");
                    	  	}
                				else throw new ExcecaoDadoInvalido("TR148");
                  		}
			            	else throw new ExcecaoDadoInvalido("TR146");
								  }
  							else throw new ExcecaoDadoInvalido("TR147");
  						}
  						else throw new ExcecaoDadoInvalido("TR120", null, "Data de in\u00edcio de validade n\u00e3o informada.");
  	}
		else throw new ExcecaoDadoInvalido ("TG40", "TransacaoCancelamentoTEF", null);

    // Non-null whenever the method returns normally, since every failing branch throws.
    return transacaoCancelamentoTEF;
}

	/**
	 * Converts one input report into an InformeExcecao. Name, message code and hour are mandatory,
	 * both wrapper and value; if any is missing, the method logs and throws ExcecaoDadoInvalido
	 * with no message. Each detail line is the getValor of its entry cast to
	 * DadoOpcaoVetorValorString, so a null entry fails with a NullPointerException. Missing
	 * details become a null array, and a missing complement becomes the empty string.
	 */
	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao)
  throws ExcecaoDadoInvalido
  {
    String complemento;
    String[] detalhes = null;
    Vector vDetalhes = null;

    InformeExcecao excecao;

    CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");

    if ( dadoInformeExcecao.getNomeExcecao() != null && dadoInformeExcecao.getNomeExcecao().getValor() != null &&
		 dadoInformeExcecao.getCodigoMensagem() != null && dadoInformeExcecao.getCodigoMensagem().getValor() != null &&
	     dadoInformeExcecao.getHora() != null && dadoInformeExcecao.getHora().getValor() != null
    	)
    {
      if (dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null)
      {
        vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
        detalhes = new String[vDetalhes.size()];
      }
		  
      complemento = "";
		  
      if (detalhes != null)
      {
        for (int i = 0; i < detalhes.length; i++)
        {
          detalhes[i] =  ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
        }
      }

      if  ( dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null )
        complemento = dadoInformeExcecao.getComplemento().getValor();

      excecao = new InformeExcecao ((dadoInformeExcecao.getNomeExcecao().getValor()),
                     			             (dadoInformeExcecao.getCodigoMensagem().getValor()),
                     			             detalhes, (dadoInformeExcecao.getHora().getValor()),
                     			             complemento);
     CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - FIM");
    }
    else
	  {
      CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - ExcecaoDadoInvalido!!!");
		  CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getNomeExcecao() = " + dadoInformeExcecao.getNomeExcecao());
		  CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getCodigoMensagem() = " + dadoInformeExcecao.getCodigoMensagem());
		  throw new ExcecaoDadoInvalido();
    }
	  return excecao; 
  }

  /**
   * Maps an operation code to a one-element TipoTransacaoBanco array; the dado argument is not
   * read. Codes 1, 2 and 3 give the pair (103, 7); codes 6, 1005, 1006 and 1007 give (103, 6). Any
   * other code, such as 4, throws ExcecaoParametroInvalido.
   */
  public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido
  {
    TipoTransacaoBanco[] retorno = null;

    switch (operacao){
			case 1:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				break;
			case 2:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				break;
			case 3:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				break;
			case 6:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				break;
			case 1005:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				break;
			case 1006:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				break;
			case 1007:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				break;
			default:
				throw new ExcecaoParametroInvalido();
    	}

		return retorno;
	}

}
