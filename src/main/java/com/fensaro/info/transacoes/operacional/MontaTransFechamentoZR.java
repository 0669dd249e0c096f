/*
 * Converts DadosTransFechamentoZ requests into TransFechamentoZ objects and persists them through
 * the transaction repository under the IntManutencaoDados contract. Every request field sits in a
 * holder whose getAltera flag says whether it applies. monta builds a fresh object from the
 * flagged fields and rejects missing mandatory ones. altera loads the stored object by the key
 * from getChave, merges the flagged fields and applies per-element inclusao, exclusao and
 * alteracao strings to the nested total sets. inclui and atualiza wrap monta or altera, set
 * processadoSP to false and write inside a bd transaction; exclui issues two status updates
 * instead of a delete.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ParametroBancoDadosPorLoja;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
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
 * Every public entry point begins with the same guard: a null argument, or one that is not a
 * DadosTransFechamentoZ, throws ExcecaoDadoInvalido with code TG40 before anything is read. Apart
 * from the two handles set in the constructor the class keeps no fields, so nothing carries over
 * from one call to the next and the private helpers work only on the objects passed to them.
 */
public class MontaTransFechamentoZR implements IntManutencaoDados
{
/**
 * Contrutor para leitura do banco de dados
 * 
 * @throws ExcecaoErroCAD  
 */	
	private IntRepositorioTransacoes repositorio;
	/**
	 * Used only for beginTransaction, commitTransaction and rollbackTransaction around the
	 * repository writes in inclui, atualiza and exclui. The repository field declared just above
	 * does the reads and writes themselves, and consulta and altera call the repository without
	 * opening any transaction on this handle.
	 */
	private IntBancoEP bd;



	/**
	 * Fetches both handles once. A failure while obtaining the database handle is caught and
	 * rethrown as ExcecaoErroCAD wrapping an ExcecaoLocal with an empty message, so the original
	 * exception is the only diagnostic carried. The repository lookup that follows sits outside
	 * the try block, so it is not wrapped in the same way.
	 */
	public MontaTransFechamentoZR()
	throws ExcecaoErroCAD
	{
		try
		{
			bd = FabricaDALEP.getBancoEP();
		}
		catch ( Exception e )
		{
			throw new ExcecaoErroCAD( new ExcecaoLocal( "", e ) );
		}
		this.repositorio =  FabricaDALEP.getCadastroTransacoes();
	}


	/**
	 *
	 * altera
	 * 
	 * 
	 * @param dado 		Os dados
	 * @return ObjetoCadastro o objeto
	 * @throws ExcecaoErroCAD  
	 * @throws ExcecaoDadoInvalido  
	 * @throws ExcecaoObjetoInexistente 
	 */	
	public ObjetoCadastro altera(com.fensaro.info.tiposGerais.DadosGerais dado, boolean checaVersao ) 
	throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{
		// Produces the merged object without saving it. The stored transaction is fetched with the
		// key getChave derives from the request, then each holder that is non-null and flagged is
		// copied onto it, field by field and set by set. The instance the repository returned is
		// mutated and returned; atualiza is the caller that persists it and forces processadoSP
		// afterwards.
		CSIDebug.println( "MontaTransFechamentoZR :: altera -> INICIO" );
		
		// The cast to DadosTransFechamentoZ a few lines down depends on this guard, which matches
		// the one in every public method and uses the same TG40 code.
		if( dado == null || !( dado instanceof com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ ) )
			throw new ExcecaoDadoInvalido( "TG40", "TransFechamentoZ", null );

		CSIDebug.println( "MontaTransFechamentoZR :: altera -> dado eh valido" );
		
		DadosTransFechamentoZ dadosTransFechamentoZ = ( DadosTransFechamentoZ )dado;
		// Assigned by the repository lookup just below. getChave reads the values of data, numero
		// PDV, numero transacao and codigo loja regardless of their change flags. So all four
		// holders must be present in an update request even when none of them is being changed,
		// and the record is found under those request values.
		TransFechamentoZ transFechamentoZ = null;

		 //Busca no Repositório 	
		transFechamentoZ = (TransFechamentoZ)this.repositorio.busca( (ChaveTransacao)getChave( dado ) );
		
		CSIDebug.println( "MontaTransFechamentoZR :: altera -> dataInicioDeValidade" );


		// Java binds && tighter than ||, so this reads as: proceed when checaVersao is false, or
		// when the stored version equals the request's. With checaVersao true, a stored version 4
		// against a request version 4 merges. A stored 5 against a request 4 falls to the else
		// branch and throws ExcecaoVersaoIncorreta wrapped in ExcecaoDadoInvalido, before any
		// field of the fetched object has been touched.
		if( checaVersao && ( ( ObjetoCadastro )transFechamentoZ ).getNumeroVersao() == dado.getNumeroVersao() || !checaVersao )
		{
			/*********************************************************
			 *  Seta os dados fiscais 
			 *********************************************************/
			CSIDebug.println( "MontaTransFechamentoZR :: altera -> La vamos nos para dados fiscais" );
			
			// Fiscal data is replaced as one whole object when flagged, with no per-field merge,
			// so a flagged holder must carry the complete fiscal data that is to be kept.
			if( dadosTransFechamentoZ.getDadosFiscais() != null && dadosTransFechamentoZ.getDadosFiscais().getAltera() )
				transFechamentoZ.setDadosFiscais( dadosTransFechamentoZ.getDadosFiscais().getValor() );
			
			/*********************************************************
			 *  Seta os totais do dia 
			 *********************************************************/
			CSIDebug.println( "MontaTransFechamentoZR :: altera -> vamos para total dia" );
			
			// The day-total block runs only when its own holder is flagged. Inside it, each of the
			// five sub-collections (sellers, taxes, withdrawals, operations, loyalty) is merged
			// only if its holder is also non-null and flagged. One request can therefore change
			// the seller totals while leaving the tax totals exactly as stored.
			if( dadosTransFechamentoZ.getTotalDia() != null && dadosTransFechamentoZ.getTotalDia().getAltera() )
			{
				DadoTotalDia dadosTotalDia = dadosTransFechamentoZ.getTotalDia();
				TotalDia totalDia = transFechamentoZ.getTotalDia();
				
				// A stored transaction without day totals gets a new TotalDia to merge into. The
				// inclusao branches below create a set when the matching getter returns null,
				// which covers this case for added elements.
				if ( totalDia == null )
				{
					totalDia = new TotalDia();
				}	
							
				/*********************************************************
				 *  Seta os totais vendedor
				 *********************************************************/
				CSIDebug.println( "MontaTransFechamentoZR :: altera -> setar totais vendedor" );
				
				// Seller elements carry their own operation string. The three ifs are independent
				// and compare with equals, so matching is case-sensitive and an element whose
				// string matches none of exclusao, inclusao or alteracao is skipped silently.
				// Sellers are removed by the element key, added as objects rebuilt by
				// montaTotalVendedor, or edited in place by alteraTotalVendedor.
				if( dadosTotalDia.getTotaisVendedorDia() != null && dadosTotalDia.getTotaisVendedorDia().getAltera() )
				{
					ConjuntoTotalVendedor conjuntoTotalVendedor = totalDia.getTotaisVendedorDia();
																				
					for( Enumeration enumTotalVendedor = dadosTotalDia.getTotaisVendedorDia().getValor().elements(); enumTotalVendedor.hasMoreElements(); )
					{					
						DadoOpcaoVetorTotalVendedor elementoTotalVendedor = ( DadoOpcaoVetorTotalVendedor ) enumTotalVendedor.nextElement();
						
						// Removal uses the element's own key, not a key inside a carried value. A
						// null key skips the element. A key absent from the set raises
						// ExcecaoObjetoInexistente, which is swallowed, so removing a seller that
						// is not stored changes nothing and reports nothing.
						if( elementoTotalVendedor.getTipoOperacao().equals( "exclusao" ) )
						{
							CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZR :: ponto 1  => EXCLUSAO" );
							
							try
							{																			
								if (elementoTotalVendedor.getChave() !=null)
								{
									CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZR :: ponto 2 => EXCLUINDO" );
									conjuntoTotalVendedor.deleta(elementoTotalVendedor.getChave());
								}
							}
							catch( ExcecaoObjetoInexistente excecaoObjInexistente )
							{
								//Não faz nada
							}	
						}
		
						// The seller is rebuilt by montaTotalVendedor rather than inserted as
						// carried, so sections whose mercadological code is null or empty are
						// dropped on the way in. If the set already holds an equal key,
						// ExcecaoObjetoJaExistente is ignored and the existing entry stays as it
						// was instead of being replaced.
						if( elementoTotalVendedor.getTipoOperacao().equals( "inclusao" ) )
						{
							TotalVendedor totalVendedor = null;
							DadoOpcaoVetorTotalVendedor dadosTotalVendedor = elementoTotalVendedor;
							CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZR :: altera :: INCLUSAO" );
							totalVendedor = montaTotalVendedor( dadosTotalVendedor );
							if( conjuntoTotalVendedor == null )
							{
								conjuntoTotalVendedor = new ConjuntoTotalVendedor();
							}
							try
							{
								conjuntoTotalVendedor.inclui( totalVendedor );
							}
							catch( ExcecaoObjetoJaExistente excecaoObjExistente )
							{
								//Nao faz nada
							}	
						}
		
						// Edits in place: the stored set is scanned for entries whose ChaveString
						// equals the element key, and each match is passed to alteraTotalVendedor
						// with the element. No match means no change and no error. Both keys are
						// cast to ChaveString, so a stored or requested key of another Chave type
						// ends in ClassCastException.
						if(elementoTotalVendedor.getTipoOperacao().equals("alteracao"))
						{
							CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZR :: altera :: ALTERACAO" );		
							if (elementoTotalVendedor.getChave() != null) 
							{
						
										
									ChaveString chaveDadoTotalVendedor = (ChaveString)elementoTotalVendedor.getChave();
									// Procura a insercao a alterar no objeto original
									Enumeration enumConjTotalVendedor = conjuntoTotalVendedor.elementos();
									// The null check covers elementos returning no enumeration, in
									// which case nothing is edited for this element.
									if (enumConjTotalVendedor != null)
									{
										while (enumConjTotalVendedor.hasMoreElements())
										{
											TotalVendedor totalVendedor = (TotalVendedor)enumConjTotalVendedor.nextElement();
											ChaveString chaveTotalVendedor = (ChaveString)totalVendedor.getChave();
		
											// The scan does not stop at the first match, so every
											// entry whose key equals the element's is edited with
											// the same element data.
											if (chaveTotalVendedor.equals(chaveDadoTotalVendedor))
											{
												alteraTotalVendedor( totalVendedor, elementoTotalVendedor );
											} // FIM if chaveTotalVendedor == chaveDadoTotalVendedor
										} // FIM while enumConjTotalVendedor
									} // FIM if enumConjTotalVendedor != null						
							} // FIM if elementoTotalVendedor.getChave() != null	
		
						} //FIM if elementoTotalVendedor.getTipoOperacao().equals("alteracao")
						
					}// FIM for enumTotalVendedor
					// The set is written back even when it is the object fetched above, because an
					// inclusao branch may have replaced a null set with a freshly created one that
					// the TotalDia does not yet reference.
					totalDia.setTotaisVendedorDia( conjuntoTotalVendedor );
				}
				CSIDebug.println( "MontaTransFechamentoZR :: altera -> setar totais vendedor OK" );
				
				/*********************************************************
				 *  Seta os totais imposto
				 *********************************************************/			
				if( dadosTotalDia.getTotaisImposto()!= null && dadosTotalDia.getTotaisImposto().getAltera() )				
				{
					// Taxes use replace semantics instead of field edits: an alteracao element
					// deletes the entry under its carried value's key and then inserts that value.
					// For a tax keyed K, alteracao removes the stored K, ignoring its absence,
					// then adds the new TotalImposto, so the stored entry ends up being the
					// carried object in full.
					ConjuntoTotalImposto conjuntoTotalImposto = totalDia.getTotaisImposto();
					
					for( Enumeration enumTotalImposto = dadosTotalDia.getTotaisImposto().getValor().elements(); enumTotalImposto.hasMoreElements(); )
					{
						DadoOpcaoVetorTotalImposto elementoTotalImposto = ( DadoOpcaoVetorTotalImposto ) enumTotalImposto.nextElement();
						
						if( elementoTotalImposto.getTipoOperacao().equals( "exclusao" ) ||
							elementoTotalImposto.getTipoOperacao().equals( "alteracao" )  )
						{
							try
							{
								// Here the deletion key comes from the carried TotalImposto rather
								// than from the element, so exclusao elements must still carry a
								// value whose key identifies the entry to remove.
								conjuntoTotalImposto.deleta( elementoTotalImposto.getValor().getChave() );
							}
							catch( ExcecaoObjetoInexistente excecaoObjInexistente )
							{
								//Não faz nada
							}	
						}
						
						// This test runs after the deletion above, so for alteracao the old entry
						// is already gone and the insert does not collide. For a plain inclusao
						// whose key already exists, ExcecaoObjetoJaExistente is ignored and the
						// stored tax is kept.
						if( elementoTotalImposto.getTipoOperacao().equals( "inclusao" ) ||
							elementoTotalImposto.getTipoOperacao().equals( "alteracao" )  )
						{
							TotalImposto totalImposto = elementoTotalImposto.getValor();
							if( conjuntoTotalImposto == null )
							{
								conjuntoTotalImposto = new ConjuntoTotalImposto();
							}
							
							try
							{																
								conjuntoTotalImposto.inclui( totalImposto );
							}
							catch( ExcecaoObjetoJaExistente excecaoObjExistente )
							{
								//Nao faz nada
							}	
						}				
					}
					// Stored back for the same reason as the seller set: the inclusao branch may
					// have created the set.
					totalDia.setTotaisImposto( conjuntoTotalImposto );
				}
				CSIDebug.println( "MontaTransFechamentoZR :: altera -> setar totais imposto OK"  );
				
				/*********************************************************
				 *  Seta os totais recebimento
				 *********************************************************/						
				if( dadosTotalDia.getTotaisSangria() != null && dadosTotalDia.getTotaisSangria().getAltera() )				
				{
					// Withdrawal totals are held as TotalRecebimento objects and follow the same
					// delete-then-insert scheme as taxes, keyed by the carried value. An alteracao
					// therefore swaps the whole receipt object rather than adjusting its amount or
					// quantity.
					ConjuntoTotalRecebimento conjuntoTotalRecebimento = totalDia.getTotaisSangria();
					
					for( Enumeration enumTotalRecebimento = dadosTotalDia.getTotaisSangria().getValor().elements(); enumTotalRecebimento.hasMoreElements(); )
					{
						DadoOpcaoVetorTotalRecebimento elementoTotalRecebimento = ( DadoOpcaoVetorTotalRecebimento ) enumTotalRecebimento.nextElement();
						
						if( elementoTotalRecebimento.getTipoOperacao().equals( "exclusao" ) ||
							elementoTotalRecebimento.getTipoOperacao().equals( "alteracao" )  )
						{
							try
							{
								conjuntoTotalRecebimento.deleta( elementoTotalRecebimento.getValor().getChave() );
							}
							catch( ExcecaoObjetoInexistente excecaoObjInexistente )
							{
								//Não faz nada
							}	
						}
						
						if( elementoTotalRecebimento.getTipoOperacao().equals( "inclusao" ) ||
							elementoTotalRecebimento.getTipoOperacao().equals( "alteracao" )  )
						{
							TotalRecebimento totalRecebimento = elementoTotalRecebimento.getValor();
							if( conjuntoTotalRecebimento == null )
							{
								conjuntoTotalRecebimento = new ConjuntoTotalRecebimento();
							}
							
							try
							{																
								conjuntoTotalRecebimento.inclui( totalRecebimento );
							}
							catch( ExcecaoObjetoJaExistente excecaoObjExistente )
							{ 
								//Nao faz nada 
							}	
						}				
					}
					totalDia.setTotaisSangria( conjuntoTotalRecebimento );
				}
				CSIDebug.println( "MontaTransFechamentoZR :: altera -> setar totais sangria OK" );
				
				/*********************************************************
				 *  Seta os totais operacao
				 *********************************************************/			
				
				if( dadosTotalDia.getTotaisOperacoes()!= null && dadosTotalDia.getTotaisOperacoes().getAltera() )				
				{
					// Operation totals mirror the seller branch rather than the tax one: removal
					// by the element key, insertion of an object rebuilt by montaTotalOperacao,
					// and in-place edits through alteraTotalOperacao for entries whose ChaveString
					// equals the element key.
					ConjuntoTotalOperacao conjuntoTotalOperacao = totalDia.getTotaisOperacoes();
					
					for( Enumeration enumTotalOperacao = dadosTotalDia.getTotaisOperacoes().getValor().elements(); enumTotalOperacao.hasMoreElements(); )
					{
						DadoOpcaoVetorTotalOperacao elementoTotalOperacao = ( DadoOpcaoVetorTotalOperacao ) enumTotalOperacao.nextElement();
						
						if( elementoTotalOperacao.getTipoOperacao().equals( "exclusao" ) )
						{
							CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZR :: ponto 1  => EXCLUSAO" );
							
							try
							{																			
								if (elementoTotalOperacao.getChave() !=null)
								{
									CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZR :: ponto 2 => EXCLUINDO" );
									conjuntoTotalOperacao.deleta(elementoTotalOperacao.getChave());
								}
							}
							catch( ExcecaoObjetoInexistente excecaoObjInexistente )
							{
								//Não faz nada
							}	
						}
		
						if( elementoTotalOperacao.getTipoOperacao().equals( "inclusao" ) )
						{
							TotalOperacao totalOperacao = null;
							DadoOpcaoVetorTotalOperacao dadosTotalOperacao = elementoTotalOperacao;
							CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZR :: altera :: INCLUSAO" );
							// montaTotalOperacao copies counters whenever their holders exist and
							// skips receipts lacking forma associada or moeda utilizada, so the
							// inserted object can differ from what the element carried.
							totalOperacao = montaTotalOperacao( dadosTotalOperacao );
							if( conjuntoTotalOperacao == null )
							{
								conjuntoTotalOperacao = new ConjuntoTotalOperacao();
							}
							try
							{
								conjuntoTotalOperacao.inclui( totalOperacao );
							}
							catch( ExcecaoObjetoJaExistente excecaoObjExistente )
							{
								//Nao faz nada
							}	
						}
		
						if(elementoTotalOperacao.getTipoOperacao().equals("alteracao"))
						{
							CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZR :: altera :: ALTERACAO" );		
							if (elementoTotalOperacao.getChave() != null) 
							{
						
										
									// As with sellers, every stored operation total whose key
									// equals the element's is edited, and the casts require
									// ChaveString keys on both sides.
									ChaveString chaveDadoTotalOperacao = (ChaveString)elementoTotalOperacao.getChave();
									// Procura a insercao a alterar no objeto original
									Enumeration enumConjTotalOperacao = conjuntoTotalOperacao.elementos();
									if (enumConjTotalOperacao != null)
									{
										while (enumConjTotalOperacao.hasMoreElements())
										{
											TotalOperacao totalOperacao = (TotalOperacao)enumConjTotalOperacao.nextElement();
											ChaveString chaveTotalOperacao = (ChaveString)totalOperacao.getChave();
		
											if (chaveTotalOperacao.equals(chaveDadoTotalOperacao))
											{
												alteraTotalOperacao( totalOperacao, elementoTotalOperacao );
											} // FIM if chaveTotalOperacao == chaveDadoTotalOperacao
										} // FIM while enumConjTotalOperacao
									} // FIM if enumConjTotalOperacao != null						
							} // FIM if elementoTotalOperacao.getChave() != null	
		
						} //FIM if elementoTotalOperacao.getTipoOperacao().equals("alteracao")
						
					}// FIM for enumTotalOperacao
					// Written back so that a set created by the inclusao branch becomes part of
					// the day totals.
					totalDia.setTotaisOperacoes( conjuntoTotalOperacao );
				}
				CSIDebug.println( "MontaTransFechamentoZR :: altera -> setar totais operacao OK"  );
				
				/*********************************************************
				 *  Seta os totais fidelizacao
				 *********************************************************/			
								
				if( dadosTotalDia.getTotaisFidelizacao()!= null && dadosTotalDia.getTotaisFidelizacao().getAltera() )				
				{
					CSIDebug.println( "MontaTransFechamentoZR :: altera -> total fidelizacao -> 1" );
					
					// Loyalty totals use the tax scheme. exclusao and alteracao delete by the
					// carried value's key, and inclusao and alteracao insert the carried object.
					// Both the not-found and the already-existing outcomes are ignored.
					ConjuntoTotalFidelizacao conjuntoTotalFidelizacao = totalDia.getTotaisFidelizacao();
					CSIDebug.println( "MontaTransFechamentoZR :: altera -> total fidelizacao -> 2" );
					
					Enumeration enumTotalFidelizacao = dadosTotalDia.getTotaisFidelizacao().getValor().elements();
					CSIDebug.println( "MontaTransFechamentoZR :: altera -> total fidelizacao -> 3" );
					
					while( enumTotalFidelizacao.hasMoreElements() )
					{
						CSIDebug.println( "MontaTransFechamentoZR :: altera -> total fidelizacao -> 4" );
						DadoOpcaoVetorTotalFidelizacao elementoTotalFidelizacao = ( DadoOpcaoVetorTotalFidelizacao ) enumTotalFidelizacao.nextElement();
						CSIDebug.println( "MontaTransFechamentoZR :: altera -> total fidelizacao -> 5" );
						
						if( elementoTotalFidelizacao.getTipoOperacao().equals( "exclusao" ) ||
							elementoTotalFidelizacao.getTipoOperacao().equals( "alteracao" )  )
						{
							CSIDebug.println( "MontaTransFechamentoZR :: altera -> total fidelizacao -> 6" );
							
							try
							{
								conjuntoTotalFidelizacao.deleta( elementoTotalFidelizacao.getValor().getChave() );
							}
							catch( ExcecaoObjetoInexistente excecaoObjInexistente )
							{
								//Não faz nada
							}	
							CSIDebug.println( "MontaTransFechamentoZR :: altera -> total fidelizacao -> 7" );
						}
						
						if( elementoTotalFidelizacao.getTipoOperacao().equals( "inclusao" ) ||
							elementoTotalFidelizacao.getTipoOperacao().equals( "alteracao" )  )
						{
							CSIDebug.println( "MontaTransFechamentoZR :: altera -> total fidelizacao -> 8" );
							
							TotalFidelizacao totalFidelizacao = elementoTotalFidelizacao.getValor();
							CSIDebug.println( "MontaTransFechamentoZR :: altera -> total fidelizacao -> 9" );
							
							if( conjuntoTotalFidelizacao == null )
							{
								conjuntoTotalFidelizacao = new ConjuntoTotalFidelizacao();
							}
							
							try
							{																
								conjuntoTotalFidelizacao.inclui( totalFidelizacao );
							}
							catch( ExcecaoObjetoJaExistente excecaoObjExistente )
							{
								//Nao faz nada
							}	
							CSIDebug.println( "MontaTransFechamentoZR :: altera -> total fidelizacao -> 10" );
						}				
					}
					totalDia.setTotaisFidelizacao( conjuntoTotalFidelizacao );
					
				}
				CSIDebug.println( "MontaTransFechamentoZR :: altera -> setar totais fidelizacao OK" );
				
				// The possibly new TotalDia is attached only inside the flagged branch. A request
				// whose day-total holder is absent or unflagged leaves the stored day totals
				// exactly as they were.
				transFechamentoZ.setTotalDia( totalDia );
			}
		/*********************************************************
		 *  Seta o fundo de troco 
		 *********************************************************/	
			if( dadosTransFechamentoZ.getFundoTroco() != null && dadosTransFechamentoZ.getFundoTroco().getAltera())
				transFechamentoZ.setFundoTroco( dadosTransFechamentoZ.getFundoTroco().getValor() );
			CSIDebug.println( "MontaTransFechamentoZR :: altera -> fundo troco OK" );
		/*********************************************************
		 *  Seta o total cliente 
		 *********************************************************/		
			if( dadosTransFechamentoZ.getTotalClientes() != null && dadosTransFechamentoZ.getTotalClientes().getAltera() )
				transFechamentoZ.setTotalClientes( dadosTransFechamentoZ.getTotalClientes().getValor() );							
			CSIDebug.println( "MontaTransFechamentoZR :: altera -> total cliente OK" );
		/*********************************************************
		 *  Seta os dados DadosTransacaoComAutorizacao 
		 *********************************************************/			
			if( ( ( DadosTransacaoComAutorizacao )dadosTransFechamentoZ ).getUsuarioAutorizacao() != null && ( ( DadosTransacaoComAutorizacao )dadosTransFechamentoZ ).getUsuarioAutorizacao().getAltera() )
				( ( TransacaoComAutorizacao )transFechamentoZ ).setUsuarioAutorizacao( ( ( DadosTransacaoComAutorizacao )dadosTransFechamentoZ ).getUsuarioAutorizacao().getValor() );
			CSIDebug.println( "MontaTransFechamentoZR :: altera -> usuario autorizacao OK" );
			
			if( ( ( DadosTransacaoComAutorizacao )dadosTransFechamentoZ ).getEventoAutorizacao() != null && ( ( DadosTransacaoComAutorizacao )dadosTransFechamentoZ ).getEventoAutorizacao().getAltera() )
				( ( TransacaoComAutorizacao )transFechamentoZ ).setEventoAutorizacao( ( ( DadosTransacaoComAutorizacao )dadosTransFechamentoZ ).getEventoAutorizacao().getValor() );
			CSIDebug.println( "MontaTransFechamentoZR :: altera -> evento autorizacao OK" );
		/*********************************************************
		 *  Seta os dados DadosTransacao 
		 *********************************************************/
			if( ( ( DadosTransacao )dadosTransFechamentoZ ).getNumeroTransacao() != null && ( ( DadosTransacao )dadosTransFechamentoZ ).getNumeroTransacao().getAltera() )
				( ( Transacao )transFechamentoZ ).setNumero( ( ( DadosTransacao )dadosTransFechamentoZ ).getNumeroTransacao().getValor() );
			CSIDebug.println( "MontaTransFechamentoZR :: altera -> numero transacao OK" );
			
			// setStatus can reject the string with ExcecaoStringInvalido, which is rewrapped as
			// ExcecaoDadoInvalido so altera keeps its declared exception list. Fields already
			// copied above stay changed on the in-memory object when this throws.
			if( ( ( DadosTransacao )dadosTransFechamentoZ ).getStatus() != null && ( ( DadosTransacao )dadosTransFechamentoZ ).getStatus().getAltera() )
			{
				try
				{
					( ( Transacao )transFechamentoZ ).setStatus( ( ( DadosTransacao )dadosTransFechamentoZ ).getStatus().getValor() );
				}
				catch( ExcecaoStringInvalido excecao )
				{
					throw new ExcecaoDadoInvalido( excecao );
				}	
			}
			CSIDebug.println( "MontaTransFechamentoZR :: altera -> status OK" );
			
			if( ( ( DadosTransacao )dadosTransFechamentoZ ).getNumeroPDV() != null && ( ( DadosTransacao )dadosTransFechamentoZ ).getNumeroPDV().getAltera() )
				( ( Transacao )transFechamentoZ ).setNumeroPDV( ( ( DadosTransacao )dadosTransFechamentoZ ).getNumeroPDV().getValor() );
			CSIDebug.println( "MontaTransFechamentoZR :: altera -> numero PDV OK" );
			
			// Same rewrapping as for status. The store code also selects the database in
			// getBancosUtilizados through getLoja, which reads it from the request rather than
			// from the stored object.
			if( ( ( DadosTransacao )dadosTransFechamentoZ ).getCodigoLoja() != null && ( ( DadosTransacao )dadosTransFechamentoZ ).getCodigoLoja().getAltera() )
			{
				try
				{
					( ( Transacao )transFechamentoZ ).setCodigoLoja( ( ( DadosTransacao )dadosTransFechamentoZ ).getCodigoLoja().getValor() );
				}
				catch( ExcecaoStringInvalido excecao )
				{
					throw new ExcecaoDadoInvalido( excecao );
				}	
			}
			CSIDebug.println( "MontaTransFechamentoZR :: altera -> codigo loja OK" );
			
			if( ( ( DadosTransacao )dadosTransFechamentoZ ).getData() != null && ( ( DadosTransacao )dadosTransFechamentoZ ).getData().getAltera() )
				( ( Transacao )transFechamentoZ ).setData( ( ( DadosTransacao )dadosTransFechamentoZ ).getData().getValor() );
			CSIDebug.println( "MontaTransFechamentoZR :: altera -> data OK" );
			
			if( ( ( DadosTransacao )dadosTransFechamentoZ ).getDataAbertura() != null && ( ( DadosTransacao )dadosTransFechamentoZ ).getDataAbertura().getAltera() )
				( ( Transacao )transFechamentoZ ).setDataAbertura( ( ( DadosTransacao )dadosTransFechamentoZ ).getDataAbertura().getValor() );
			CSIDebug.println( "MontaTransFechamentoZR :: altera -> data abertura OK" );
		
			//			INFORME EXCECAO - Inicio
			if( ( ( DadosTransacao )dadosTransFechamentoZ ).getInformeExcecao() != null && ( ( DadosTransacao )dadosTransFechamentoZ ).getInformeExcecao().getAltera() )
			{
				// Exception reports are merged one element at a time through an if/else chain, so
				// each element takes at most one branch. inclusao builds a report with
				// montaInformeExcecao and adds it, creating the set if the stored transaction had
				// none. exclusao builds a report from the element and passes that new object to
				// deleta. alteracao edits stored reports whose key matches.
				ConjuntoInformeExcecao conjuntoInformeExcecao =  ( ( Transacao )transFechamentoZ ).getInformeExcecao();
				for( Enumeration enumInformeExcecao = ( ( DadosTransacao )dadosTransFechamentoZ ).getInformeExcecao().getValor().elements(); enumInformeExcecao.hasMoreElements(); )
				{
					DadoOpcaoVetorInformeExcecao elementoInformeExcecao = ( DadoOpcaoVetorInformeExcecao ) enumInformeExcecao.nextElement();

					if( elementoInformeExcecao.getTipoOperacao().equals( "inclusao" ) )
					{
						DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
						CSIDebug.println("MontaTransFechamentoZR::altera - vai chamar o montaInformeExcecao...");
						InformeExcecao informeExcecao = montaInformeExcecao( dadoInformeExcecao);
						CSIDebug.println("MontaTransFechamentoZR::altera - saiu do montaInformeExcecao... OK");
						if( conjuntoInformeExcecao == null )
							conjuntoInformeExcecao = new ConjuntoInformeExcecao();
						conjuntoInformeExcecao.inclui( informeExcecao );
					}
					else
					if( elementoInformeExcecao.getTipoOperacao().equals( "exclusao" ) )
						conjuntoInformeExcecao.deleta( montaInformeExcecao( elementoInformeExcecao.getValor() ) );
					else			
					if( elementoInformeExcecao.getTipoOperacao().equals( "alteracao" ) )
					{
						// For alteracao the stored set is scanned, and every report is compared
						// with a ChaveString made of the element's exception name followed
						// directly by its hour's horaToString text, with no separator between
						// them.
						Enumeration enumeration = conjuntoInformeExcecao.elementos();
						if( enumeration != null )
						{
							CSIDebug.println("MontaTransFechamentoZR::altera - Vai alterar os detalhes da InformeExcecao...");
							while( enumeration.hasMoreElements() )
							{
								InformeExcecao infoExcecao = (InformeExcecao) enumeration.nextElement();
								ChaveString chaveInfo = (ChaveString)infoExcecao.getChave();
								// The element must carry nome and hora holders with values, since
								// both are dereferenced for every stored report examined.
								ChaveString chaveDadoInfo = new ChaveString(elementoInformeExcecao.getValor().getNomeExcecao().getValor() + elementoInformeExcecao.getValor().getHora().getValor().horaToString());
								CSIDebug.println("MontaTransFechamentoZR::altera - Vai comparar as chaves...");
								CSIDebug.println("MontaTransFechamentoZR::altera - chaveInfo.getValor() = " + chaveInfo.getValor());
								CSIDebug.println("MontaTransFechamentoZR::altera - chaveDadoInfo.getValor() = " + chaveDadoInfo.getValor());
								if (chaveInfo.equals(chaveDadoInfo))
								{
									CSIDebug.println("MontaTransFechamentoZR::altera - Chaves iguais!!!");
									CSIDebug.println("MontaTransFechamentoZR::altera - vai chamar o alteraInformeExcecao...");
									// Matching reports are edited in place; alteraInformeExcecao
									// decides which parts of the element apply.
									alteraInformeExcecao(infoExcecao, elementoInformeExcecao.getValor());
									CSIDebug.println("MontaTransFechamentoZR::altera - saiu do alteraInformeExcecao... OK");
								}
								CSIDebug.println("MontaTransFechamentoZR::altera - Alterou os detalhes da InformeExcecao...");									
							}
						}
	
					}
				}
			( ( Transacao )transFechamentoZ ).setInformeExcecao( conjuntoInformeExcecao );					
			}
			
			CSIDebug.println( "MontaTransFechamentoZR :: altera -> informe excecao OK" );
//			INFORME EXCECAO - Fim			
			if( ( ( DadosTransacao )dadosTransFechamentoZ ).getProcessadoSP() != null && ( ( DadosTransacao )dadosTransFechamentoZ ).getProcessadoSP().getAltera() )
				( ( Transacao )transFechamentoZ ).setProcessadoSP( ( ( DadosTransacao )dadosTransFechamentoZ ).getProcessadoSP().getValor() );
			CSIDebug.println( "MontaTransFechamentoZR :: altera -> processado Sp OK" );

			// Origin is copied when flagged, as is processadoSP just above. atualiza then
			// overwrites processadoSP with false after altera returns, so the flag copied here
			// does not reach storage through an update.
			if( ( ( DadosTransacao )dadosTransFechamentoZ ).getOrigemTransacao() != null && ( ( DadosTransacao )dadosTransFechamentoZ ).getOrigemTransacao().getAltera() )
				( ( Transacao )transFechamentoZ ).setOrigemTransacao( ( ( DadosTransacao )dadosTransFechamentoZ ).getOrigemTransacao().getValor() );
			CSIDebug.println( "MontaTransFechamentoZR :: altera -> origem transacao OK" );
			
		/*********************************************************
		 *  Seta os dados de DadosGerais 
		 *********************************************************/					
			if( dado.getDataUltimaAlteracao() != null && (( DadosGerais )dadosTransFechamentoZ ).getDataUltimaAlteracao().getAltera() )
			{
				// The outer test reads the holder through dado and the flag through a cast of the
				// same object. A date the setter rejects with ExcecaoDataInvalida becomes
				// ExcecaoDadoInvalido.
				try
				{
					( ( ObjetoCadastro )transFechamentoZ ).setDataUltimaAlteracao( (( DadosGerais )dadosTransFechamentoZ ).getDataUltimaAlteracao().getValor() );
				}
				catch( ExcecaoDataInvalida excecao )
				{
					throw new ExcecaoDadoInvalido( excecao );
				}	
			}
			CSIDebug.println( "MontaTransFechamentoZR :: altera -> data ultima alteracao OK" );			
		}
		else
		{
			// Reached only with checaVersao true and differing version numbers; nothing on the
			// fetched object has been changed at this point.
			throw new ExcecaoDadoInvalido( new ExcecaoVersaoIncorreta() );
		}
		
		CSIDebug.println( "MontaTransFechamentoZR :: altera -> FIM" );
		
		// Returns the very instance fetched from the repository, now mutated, which atualiza then
		// hands back to the repository.
		return (TransFechamentoZ) transFechamentoZ;
	}
	
	/** 
	 * altera Informe Exceção
	 * 
	 * altera Informe Exceção
	 * 
	 * @param	infoExcecao		Percorre InfoExcecao
	 * @param	dadoInformeExcecao Os dados
	 * @exception ExcecaoDadoInvalido caso os dados sejam invalidos ou inconsistentes.	
     */
    private void alteraInformeExcecao( InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao ) throws ExcecaoDadoInvalido
	{
	  
	  
		// Edits a stored report in place. The complemento is replaced only when its holder, its
		// value and its flag are all present, so a flagged null complemento leaves the old text.
		// The detail list grows only through inclusao elements of the detail vector; elements with
		// other operation strings are ignored, so this path never removes or rewrites a detail.
		if ( (dadoInformeExcecao.getComplemento() != null) &&
				(dadoInformeExcecao.getComplemento().getValor() != null) &&
				(dadoInformeExcecao.getComplemento().getAltera()) )
		{
			infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
		}
	   
	
		if ( (dadoInformeExcecao.getInformacoesDetalhe() != null) &&
				(dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) &&
				(dadoInformeExcecao.getInformacoesDetalhe().getAltera()) )
		{
			CSIDebug.println( "MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes..." );
	
			// detalhes holds the request elements and detalhesOriginal the report's current array.
			// newDetalhes starts as that same array and is replaced by a longer copy on each
			// growth.
			Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();	
			String [] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
			String [] newDetalhes = detalhesOriginal;
			DadoOpcaoVetorValorString detalhe;
			for ( int i = 0; i < detalhes.size(); i++)
			{
				detalhe = (DadoOpcaoVetorValorString) detalhes.get(i);
				CSIDebug.println( "MontaTransConsultaProduto::alteraInformeExcecao - Detalhe " + i );
				if ( (detalhe != null) &&
					(detalhe.getValor() != null) &&
					(detalhe.getTipoOperacao().equals("inclusao")) )
				{
					CSIDebug.println( "MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe" );
					// A stored array of length 1 whose only slot is null is treated as empty and
					// reused as is, so the first inclusao fills slot 0 instead of growing the
					// array to length 2.
					if (newDetalhes.length == 1 && newDetalhes[0] == null)
					{
						CSIDebug.println( "MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array" );
					}
					else
					{
						CSIDebug.println( "MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array" );
						// Otherwise a new array one slot longer is allocated, and the loop below
						// copies every earlier entry from detalhesOriginal into it. Example: with
						// stored ['a','b'] and an inclusao of 'c', newDetalhes has length 3, slots
						// 0 and 1 get 'a' and 'b', and slot 2 gets 'c'.
						newDetalhes = new String[newDetalhes.length + 1];
					}	
					for ( int j = 0; j < (newDetalhes.length - 1); j++)
					{
						CSIDebug.println( "MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento " + j + " do array original" );
						newDetalhes[j] = detalhesOriginal[j];
					}
					newDetalhes[newDetalhes.length - 1] = detalhe.getValor();
					// Advancing detalhesOriginal to the grown array lets the next inclusao copy
					// the entries added so far. Adding 'c' then 'd' to ['a','b'] copies three
					// entries on the second pass and ends with ['a','b','c','d']. In the reuse
					// case the copy loop runs zero times, since length minus one is 0.
					detalhesOriginal = newDetalhes;
				}
				
			}
			// Set even when no inclusao element was found, in which case the original array is set
			// back unchanged.
			infoExcecao.setInformacoesDetalhe(newDetalhes);
		}
	 
	}	
/**
 * AlteraTotalOperacao
 * 
 * 
 * @param totalOperacao	O total a alterar
 * @param dadosTotalOperacao	Os dados
 * @return	TotalOperacao
 * @exception   ExcecaoDadoInvalido 
 */
 
private TotalOperacao alteraTotalOperacao( TotalOperacao totalOperacao, DadoOpcaoVetorTotalOperacao dadosTotalOperacao ) throws ExcecaoDadoInvalido
{
				// Applies an alteracao element to a stored operation total in place and returns
				// that same object. altera ignores the return value because the object is already
				// inside the day totals. Every field is guarded by its holder being non-null and
				// flagged, so unflagged fields keep their stored values.
				CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: AlteraTotalOperacao" );
				// ExcecaoTipoInvalido from the setter is rewrapped as ExcecaoDadoInvalido, and it
				// aborts the whole altera call, not just this element.
				if( dadosTotalOperacao.getTipoDeOperacao() != null && dadosTotalOperacao.getTipoDeOperacao().getAltera() )
				{
					try
					{
						totalOperacao.setTipoDeOperacao(dadosTotalOperacao.getTipoDeOperacao().getValor());
					}
					catch( ExcecaoTipoInvalido excecao )
					{
						throw new ExcecaoDadoInvalido( excecao );
					}	
	
				}
				
				// The nested receipts are merged per element with three independent checks.
				// exclusao removes by the carried receipt's key, alteracao copies fields onto the
				// stored receipt with that key, and inclusao inserts the carried receipt. Unknown
				// keys on removal or edit and duplicate keys on insert are ignored through the
				// empty catch blocks.
				if( dadosTotalOperacao.getTotaisRecebimentos() != null && dadosTotalOperacao.getTotaisRecebimentos().getAltera() )
				{
					ConjuntoTotalRecebimento conjuntoTotaisRecebimentos = totalOperacao.getTotaisRecebimentos();
					// An operation total without receipts gets a new set here, attached by
					// setTotaisRecebimento after the loop.
					if (conjuntoTotaisRecebimentos == null)
					{
						conjuntoTotaisRecebimentos = new ConjuntoTotalRecebimento();
						CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: AlteraTotalOperacao => conjuntoTotaisRecebimentos eh vazio" );
					}
					for( Enumeration enumTotalRecebimento = dadosTotalOperacao.getTotaisRecebimentos().getValor().elements(); enumTotalRecebimento.hasMoreElements(); )
					{
						
						DadoOpcaoVetorTotalRecebimento elementoTotalRecebimento = ( DadoOpcaoVetorTotalRecebimento ) enumTotalRecebimento.nextElement();
						
						
						if( elementoTotalRecebimento.getTipoOperacao().equals( "exclusao" ) )
						{
							try
							{
								if (elementoTotalRecebimento.getValor().getChave() !=null)
								{
									   conjuntoTotaisRecebimentos.deleta( elementoTotalRecebimento.getValor().getChave() );
								}
							}
							catch( ExcecaoObjetoInexistente excecaoObjInexistente )
							{
								//Não faz nada
							}	
						}
	
						if(elementoTotalRecebimento.getTipoOperacao().equals("alteracao"))
						{
							try
							{
								if (elementoTotalRecebimento.getValor().getChave() !=null)
								{
									// The surrounding catch ignores ExcecaoObjetoInexistente, so
									// an alteracao for a receipt that cannot be found is dropped
									// without error. A null carried key skips the lookup
									// altogether.
									TotalRecebimento totalRecebimento = conjuntoTotaisRecebimentos.busca(elementoTotalRecebimento.getValor().getChave()); 
									try
									{
										// All six fields are overwritten from the carried receipt,
										// so an alteracao element has to carry a complete receipt,
										// not just the changed parts. The setters run in order. If
										// one throws ExcecaoFormasRecebimentoInvalida or
										// ExcecaoMoedaInvalida, the fields set before it stay
										// changed and the whole altera fails with
										// ExcecaoDadoInvalido.
										totalRecebimento.setIDForma(elementoTotalRecebimento.getValor().getIDForma());
										totalRecebimento.setFormaAssociada(elementoTotalRecebimento.getValor().getFormaAssociada());
										totalRecebimento.setMoedaUtilizada(elementoTotalRecebimento.getValor().getMoedaUtilizada());
										totalRecebimento.setQuantidade(elementoTotalRecebimento.getValor().getQuantidade());
										totalRecebimento.setValor(elementoTotalRecebimento.getValor().getValor());
										totalRecebimento.setValorMoedaUtilizada(elementoTotalRecebimento.getValor().getValorMoedaUtilizada());
									}
									catch( ExcecaoFormasRecebimentoInvalida excecao)
									{
										throw new ExcecaoDadoInvalido( excecao );
									}	
									catch( ExcecaoMoedaInvalida excecao )
									{
										throw new ExcecaoDadoInvalido( excecao );
									}									
								}	
							}
							catch( ExcecaoObjetoInexistente excecaoObjInexistente )
							{
								//Não faz nada
							}	
						}
						
						
	
						// The carried receipt is inserted as is, without the forma and moeda
						// filter that montaTotalOperacao applies. The debug lines call its
						// getters, so the carried value must be non-null.
						if(elementoTotalRecebimento.getTipoOperacao().equals("inclusao"))
						{
							TotalRecebimento totalRecebimento = null;
							totalRecebimento = elementoTotalRecebimento.getValor();
							CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento : " + totalRecebimento );
							CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getFormaAssociada() : " + totalRecebimento.getFormaAssociada() );
							CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getIDForma() : " + totalRecebimento.getIDForma() );
							CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getMoedaUtilizada() : " + totalRecebimento.getMoedaUtilizada() );
							CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getQuantidade() : " + totalRecebimento.getQuantidade() );
							try
							{
								conjuntoTotaisRecebimentos.inclui( totalRecebimento );
								CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  =>  conjuntoTotaisRecebimentos.inclui(totalRecebimento);");
								
							}
	
							catch( ExcecaoObjetoJaExistente excecaoObjExistente )
							{
                                //Nao faz nada								
							}	
	
						}
	
				
					}	
					CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  =>   totalOperacao.setTotaisRecebimento(conjuntoTotaisRecebimentos);" );
					
					totalOperacao.setTotaisRecebimento( conjuntoTotaisRecebimentos );
				}
				
				// Counters and amounts are copied only when their holders are non-null and
				// flagged, unlike montaTotalOperacao, which copies any holder that exists.
				if( dadosTotalOperacao.getNumeroCupons() != null && dadosTotalOperacao.getNumeroCupons().getAltera() )
				{
					totalOperacao.setNumeroCupons(dadosTotalOperacao.getNumeroCupons().getValor());
				}

				if( dadosTotalOperacao.getNumeroCuponsCancelados() != null && dadosTotalOperacao.getNumeroCuponsCancelados().getAltera() )
				{
					totalOperacao.setNumeroCuponsCancelados(dadosTotalOperacao.getNumeroCuponsCancelados().getValor());
				}

				if( dadosTotalOperacao.getNumeroItens() != null && dadosTotalOperacao.getNumeroItens().getAltera() )
				{
					totalOperacao.setNumeroItens(dadosTotalOperacao.getNumeroItens().getValor());
				}

				if( dadosTotalOperacao.getNumeroItensCancelados() != null && dadosTotalOperacao.getNumeroItensCancelados().getAltera() )
				{
					totalOperacao.setNumeroItensCancelados(dadosTotalOperacao.getNumeroItensCancelados().getValor());
				}
				
				if( dadosTotalOperacao.getValorItensCancelados() != null && dadosTotalOperacao.getValorItensCancelados().getAltera() )
				{
					totalOperacao.setValorItensCancelados(dadosTotalOperacao.getValorItensCancelados().getValor());
				}
				
				if( dadosTotalOperacao.getValorDescontos() != null && dadosTotalOperacao.getValorDescontos().getAltera() )
				{
					totalOperacao.setValorDescontos(dadosTotalOperacao.getValorDescontos().getValor());
				}
				
				if( dadosTotalOperacao.getValorEncargos() != null && dadosTotalOperacao.getValorEncargos().getAltera() )
				{
					totalOperacao.setValorEncargos(dadosTotalOperacao.getValorEncargos().getValor());
				}
				return totalOperacao;			
}

/**
 * AlteraTotalVendedor
 * 
 * 
 * @param totalVendedor	O total a alterar
 * @param dadosTotalVendedor	Os dados
 * @return	TotalVendedor
 * @exception   ExcecaoDadoInvalido 
 */

private TotalVendedor alteraTotalVendedor( TotalVendedor totalVendedor, DadoOpcaoVetorTotalVendedor dadosTotalVendedor ) throws ExcecaoDadoInvalido
{
				// Applies an alteracao element to a stored seller total in place: the user code
				// when flagged, then the section totals per element operation. Both return
				// statements hand back the object received, and altera ignores the result since
				// the stored set already references it.
				CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: AlteraTotalVendedor" );
				if( dadosTotalVendedor.getCodUsuario() != null && dadosTotalVendedor.getCodUsuario().getAltera() )
				{
					totalVendedor.setCodigoUsuario( dadosTotalVendedor.getCodUsuario().getValor());
				}
				
				if( dadosTotalVendedor.getTotaisSecaoDia() != null && dadosTotalVendedor.getTotaisSecaoDia().getAltera() )
				{
					// A seller with no section set gets a new one here, attached by setConjTotais
					// after the loop.
					ConjuntoTotalSecao conjuntoTotaisSecao = totalVendedor.getConjTotais();
					
					if (conjuntoTotaisSecao == null)
					{
						conjuntoTotaisSecao = new ConjuntoTotalSecao();
						CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: AlteraTotalVendedor => conjuntoTotaisSecao eh vazio" );
					}
					for( Enumeration enumTotalSecao = dadosTotalVendedor.getTotaisSecaoDia().getValor().elements(); enumTotalSecao.hasMoreElements(); )
					{
						
						DadoOpcaoVetorTotalSecao elementoTotalSecao = ( DadoOpcaoVetorTotalSecao ) enumTotalSecao.nextElement();
						
						
						// Sections follow the same three-way scheme as receipts in
						// alteraTotalOperacao. Removal uses the carried section's key, alteracao
						// copies total and secao onto the stored section with that key, and
						// inclusao inserts the carried section. Missing keys and duplicates are
						// ignored.
						if( elementoTotalSecao.getTipoOperacao().equals( "exclusao" ) )
						{
							try
							{
								if (elementoTotalSecao.getValor().getChave() !=null)
								{
									   conjuntoTotaisSecao.deleta( elementoTotalSecao.getValor().getChave() );
								}
							}
							catch( ExcecaoObjetoInexistente excecaoObjInexistente )
							{
								//Não faz nada
							}	
						}
	
						if(elementoTotalSecao.getTipoOperacao().equals("alteracao"))
						{
							try
							{
								if (elementoTotalSecao.getValor().getChave() !=null)
								{
									// An absent key ends in the ignored ExcecaoObjetoInexistente.
									// Otherwise total and secao are both overwritten, so the
									// element must carry both.
									TotalSecao totalSecao = conjuntoTotaisSecao.busca(elementoTotalSecao.getValor().getChave()); 
									totalSecao.setTotal(elementoTotalSecao.getValor().getTotal());
									totalSecao.setSecao(elementoTotalSecao.getValor().getSecao());
								}	
							}
							catch( ExcecaoObjetoInexistente excecaoObjInexistente )
							{
								//Não faz nada
							}	
						}
						
						
	
						// The carried section is inserted without the mercadological-code filter
						// that montaTotalVendedor applies. The debug lines dereference getTotal,
						// so an included section must carry a total.
						if(elementoTotalSecao.getTipoOperacao().equals("inclusao"))
						{
							TotalSecao totalSecao = null;
							totalSecao = elementoTotalSecao.getValor();
							CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: AlteraTotalVendedor => totalSecao : " + totalSecao );
							CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: AlteraTotalVendedor => totalSecao.getTotal().toString(): " + totalSecao.getTotal().toString() );
							CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: AlteraTotalVendedor => totalSecao.getSecao() : " + totalSecao.getSecao() );
							try
							{
								conjuntoTotaisSecao.inclui( totalSecao );
								CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: AlteraTotalVendedor  =>  conjuntoTotaisRecebimentos.inclui(totalRecebimento);");
								
							}
	
							catch( ExcecaoObjetoJaExistente excecaoObjExistente )
							{
                                //Nao faz nada								
							}	
	
						}			
					}	
					
					CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: AlteraTotalVendedor  =>   totalOperacao.setTotaisRecebimento(conjuntoTotaisRecebimentos);" );
					// The set is attached even when it was the existing one, because it may have
					// been created above for a seller that had none.
					totalVendedor.setConjTotais( conjuntoTotaisSecao );
					return totalVendedor;
				}
				return totalVendedor;
	
			}

	/**
	 *
	 * atualiza
	 * 
	 * Atualiza uma transacao de fechamento Z
	 * 
	 * @param dado 		Os dados
	 * @throws ExcecaoErroCAD  
	 * @throws ExcecaoObjetoInexistente 
	 * @throws ExcecaoDadoInvalido  
	 */	
	public void atualiza(com.fensaro.info.tiposGerais.DadosGerais dado, boolean checaVersao ) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{
		// Runs the merge and the write as separate phases. altera builds the changed object in
		// memory, processadoSP is then forced to false, and only afterwards is a database
		// transaction opened for repositorio.atualiza. A failure in the first phase therefore
		// never touches bd.
		CSIDebug.println( "MontaTransFechamentoZ::atualiza->VAI AVALIAR DADO" );
		if( dado == null || !( dado instanceof DadosTransFechamentoZ ) )
		{
			CSIDebug.println( "MontaTransFechamentoZ::atualiza->DADO NULO OU INVALIDO" );
			throw new ExcecaoDadoInvalido( "TG40", "TransFechamentoZ", null );
		} 	
		
		TransFechamentoZ transAlterada = null;	
		CSIDebug.println( "MontaTransFechamentoZ::atualiza->VAI MONTAR DADO PARA ALTERACAO" );
		// ExcecaoDadoInvalido from the merge passes through unchanged. Anything else, including
		// the ExcecaoObjetoInexistente and ExcecaoErroCAD that altera declares, is rewrapped as
		// ExcecaoDadoInvalido with a fixed message, so callers see those two types from atualiza
		// only when the write phase raises them.
		try
		{
			transAlterada = (TransFechamentoZ)altera( dado, checaVersao );
			
			( ( Transacao )transAlterada ).setProcessadoSP( false );
		}
		catch( ExcecaoDadoInvalido e )
		{
			CSIDebug.println( "MontaTransFechamentoZ::atualiza->EXCECAO DADO INVALIDO NA MONTAGEM PARA ALTERACAO" );
			CSIDebug.println( e );
			throw e;
		}
		catch( Exception e )
		{
			CSIDebug.println( "MontaTransFechamentoZ::atualiza->EXCECAO INESPERADA NA MONTAGEM PARA ALTERACAO" );
			CSIDebug.println( e );
			throw new ExcecaoDadoInvalido( "EXCECAO INESPERADA NA MONTAGEM DA TRANSACAO DE FECHAMENTO Z PARA ALTERACAO", new ExcecaoLocal( "", e ) );
		}
		
		
		//Altera no repositório
		CSIDebug.println( "MontaTransFechamentoZ::atualiza->vai atualizar no BD." );
		// The value 7 handed to beginTransaction matches the second argument getBancosUtilizados
		// gives for operation codes 1 to 3. beginTransaction sits inside the try, so a failure
		// while opening still leads to rollbackTransaction. The specific catch clauses come before
		// the generic Exception clause, which would otherwise capture them.
		try
		{
			bd.beginTransaction( 7 );
			this.repositorio.atualiza(transAlterada);
			bd.commitTransaction();
		}
		catch( ExcecaoCAD ec )
		{
			// A raw ExcecaoCAD is rolled back and converted to ExcecaoErroCAD. ExcecaoErroCAD and
			// ExcecaoObjetoInexistente are rolled back and rethrown as they are, and any other
			// exception becomes ExcecaoErroCAD around an ExcecaoLocal.
			CSIDebug.println( "MontaTransFechamentoZ::atualiza->EXCECAO CAD" );
			CSIDebug.println( ec );
			bd.rollbackTransaction();
			throw new ExcecaoErroCAD( ec );
		}
		catch( ExcecaoErroCAD e )
		{
			CSIDebug.println( "MontaTransFechamentoZ::atualiza->ERRO CAD" );
			CSIDebug.println( e );
			bd.rollbackTransaction();
			throw e;
		}				
		catch( ExcecaoObjetoInexistente e )
		{
			CSIDebug.println( "MontaTransFechamentoZ::atualiza->OBJETO INEXISTENTE" );
			CSIDebug.println( e );
			bd.rollbackTransaction();
			throw e;
		}			
		catch( Exception e )
		{
			CSIDebug.println( "MontaTransFechamentoZ::atualiza->EXCECAO NAO ESPERADA" );
			CSIDebug.println( e );
			bd.rollbackTransaction();
			throw new ExcecaoErroCAD( new ExcecaoLocal( "", e ) );
		}
		
		CSIDebug.println( "MontaTransFechamentoZ::atualiza->ATUALIZA OK" );
	}

	/** 
	 *
	 * consulta
	 * 
	 * @param dado Os dados
	 * @return boolean 
	 * @throws ExcecaoErroCAD	
	 * @throws ExcecaoDadoInvalido 
	 */	
	 public boolean consulta( DadosGerais dado) 
	 throws ExcecaoErroCAD, ExcecaoDadoInvalido
	 {
		//Verificar a variável dado ( verificar NULL )
		 CSIDebug.println( "MontaTransFechamentoZ::consulta->VAI AVALIAR DADO" );
		 // Answers whether a record exists under the request's key, without loading or changing it
		 // and without opening a database transaction. The same type guard as the other entry
		 // points runs first.
		 if( dado == null || !( dado instanceof DadosTransFechamentoZ ) )
		 {
		 	CSIDebug.println( "MontaTransFechamentoZ::consulta->DADO NULO OU INVALIDO" );
		 	throw new ExcecaoDadoInvalido( "TG40", "TransFechamentoZ", null );
		 }	
	 
		 //Pegar a chave	
		 CSIDebug.println( "MontaTransFechamentoZ::consulta->VAI AVALIAR CHAVE" );
		 ChaveTransacao chave = null;
		 // Any failure while building the key, for instance a null holder among data, numero PDV,
		 // numero transacao and codigo loja, is reported as ExcecaoDadoInvalido with a fixed
		 // message instead of surfacing as a runtime exception.
		 try
		 {
		 	chave = (ChaveTransacao) getChave(dado);
		 }
		 catch( Exception e )
		 {
		 	CSIDebug.println( "MontaTransFechamentoZ::consulta->EXCECAO NAO ESPERADA NA AVALIACAO DA CHAVE" );
		 	CSIDebug.println( e );
		 	throw new ExcecaoDadoInvalido( "EXCECAO INESPERADA NA AVALIACAO DA CHAVE PARA CONSULTA DE TRANSACAO DE FECHAMENTO Z", new ExcecaoLocal( "", e ) );
		 }
	 	 	
		//Verificar a chave no repositório
		 CSIDebug.println( "MontaTransFechamentoZ::consulta->VAI REALIZAR CONSULTA" );
		 boolean ret = false;
		 // ExcecaoErroCAD from the repository passes through unchanged, and any other exception
		 // becomes ExcecaoErroCAD, so failures after the key is built come out as that one type.
		 try
		 {
		 	ret = this.repositorio.consulta( chave );
		 }
		 catch( ExcecaoErroCAD e )
		 {
		 	CSIDebug.println( "MontaTransFechamentoZ::consulta->ERRO CAD" );
		 	CSIDebug.println( e );
		 	throw e;
		 }
		 catch( Exception e )
		 {
		 	CSIDebug.println( "MontaTransFechamentoZ::consulta->ERRO INSEPERADO NA CONSULTA" );
		 	CSIDebug.println( e );
		 	throw new ExcecaoErroCAD( new ExcecaoLocal( "", e ) );
		 }
		 
		 CSIDebug.println( "MontaTransFechamentoZ::consulta->CONSULTA OK" );
		 
		 // ret holds the repository's answer; every failure path above throws instead of returning
		 // false.
		 return ret;	
	 }

	/**
	 *
	 * exclui
	 * 
	 * Exclui o objeto
	 *
	 * @param dado  
	 * @throws ExcecaoErroCAD  
	 * @throws ExcecaoObjetoInexistente 
	 * @throws ExcecaoDadoInvalido 
	 * @throws ExcecaoIntegridadeReferencial 
	 */	
	public void exclui(com.fensaro.info.tiposGerais.DadosGerais dado) 
	throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido 
	{	
		// Does not call a repository delete. Within one bd transaction it passes the string
		// excluida to atualizaStatusTransacao and false to atualizaStatusEP. The key comes from
		// getChave, so all four key holders must be present.
		CSIDebug.println( "MontaTransFechamentoZR::exclui->VAI AVALIAR DADO" );
		if( dado == null || !( dado instanceof DadosTransFechamentoZ ) )
		{
			CSIDebug.println( "MontaTransFechamentoZR::exclui->DADO INVALIDO OU NULO" );
			throw new ExcecaoDadoInvalido( "TG40", "TransFechamentoZ", null );
		} 
	
		//Pegar a chave	
		CSIDebug.println( "MontaTransFechamentoZR::exclui->VAI AVALIAR CHAVE" );
		ChaveTransacao chave = null;
		try
		{
			chave = (ChaveTransacao) getChave(dado);
		}
		catch( Exception e )
		{
			CSIDebug.println( "MontaTransFechamentoZR::exclui->EXCECAO INSEPERADA AVALIANDO CHAVE" );
			CSIDebug.println( e );
			throw new ExcecaoDadoInvalido( "ERRO INESPERADO NA AVALIACAO DA CHAVE DE TRANSACAO Z PARA EXCLUSAO", new ExcecaoLocal( "", e ) );
		}
		
		//Alterar no repositório
		CSIDebug.println( "MontaTransFechamentoZR::exclui->vai atualizar no BD." );
		// Both status updates run between one beginTransaction and commitTransaction, so a failure
		// in the second is followed by a rollbackTransaction that covers the first as well.
		// Exceptions are mapped exactly as in atualiza.
		try
		{
			bd.beginTransaction( 7 );
			this.repositorio.atualizaStatusTransacao( chave, "excluida" );
			this.repositorio.atualizaStatusEP(chave, false);
			bd.commitTransaction();
		}
		catch( ExcecaoCAD ec )
		{
			CSIDebug.println( "MontaTransFechamentoZ::exclui->EXCECAO CAD" );
			CSIDebug.println( ec );
			bd.rollbackTransaction();
			throw new ExcecaoErroCAD( ec );
		}
		catch( ExcecaoErroCAD e )
		{
			CSIDebug.println( "MontaTransFechamentoZ::exclui->ERRO CAD" );
			CSIDebug.println( e );
			bd.rollbackTransaction();
			throw e;
		}
		catch( ExcecaoObjetoInexistente e )
		{
			CSIDebug.println( "MontaTransFechamentoZ::exclui->OBJETO INEXISTENTE" );
			CSIDebug.println( e );
			bd.rollbackTransaction();
			throw e;
		}
		catch( Exception e )
		{
			CSIDebug.println( "MontaTransFechamentoZ::exclui->EXCECAO NAO ESPERADA" );
			CSIDebug.println( e );
			bd.rollbackTransaction();
			throw new ExcecaoErroCAD( new ExcecaoLocal( "", e ) );
		}
		
		CSIDebug.println( "MontaTransFechamentoZ::exclui->ATUALIZA OK" );
	}

	/**
	 *
	 * getBancosUtilizados
	 * 
	 * Pega os bancos de dados utilizados por cada alteracao
	 *
	 * @param operacao  
	 * @return TipoBanco  
	 * @throws com.fensaro.services.exceptions.ExcecaoParametroInvalido  
	 * 
	 */	
	public TipoTransacaoBanco[] getBancosUtilizados( int operacao, DadosGerais dado) 
	throws com.fensaro.services.exceptions.ExcecaoParametroInvalido, ExcecaoDadoInvalido
	{  
		// Reports which database each operation code uses. Codes 1, 2 and 3 each return one
		// TipoTransacaoBanco(103, 7), and code 6 returns TipoTransacaoBanco(103, 6). Each entry is
		// bound to the request's store code through ParametroBancoDadosPorLoja. Any other code,
		// such as 4 or 5, throws ExcecaoParametroInvalido.
		TipoTransacaoBanco[] retorno;
		switch (operacao)
		{
			case 1:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				// getLoja returns null when the request has no store holder, and that null is
				// passed to ParametroBancoDadosPorLoja as is. A request of the wrong type throws
				// ExcecaoDadoInvalido here.
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				break;
			case 2:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));			
				break;
				
			case 3:
			 	retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco( 103, 7 );
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));			
				break;
	
			case 6:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco( 103, 6 );
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));			
				break;
			default:
				throw new com.fensaro.services.exceptions.ExcecaoParametroInvalido();	
		}
		
		return retorno;
	}

	/**
	 *
	 * getChave
	 * 
	 * Pega a chave do dado
	 * 
	 * @param dado Os dados
	 * @return Chave a chave
	 * @throws ExcecaoDadoInvalido  
	 */	
	public Chave getChave( DadosGerais dado) 
	throws ExcecaoDadoInvalido
	{
		// Builds the ChaveTransacao from the values of data, numero PDV, numero transacao and
		// codigo loja, read whether or not their holders are flagged. The null checks in between
		// only decide what gets logged. The constructor call at the end dereferences all four
		// holders, so each of them must be non-null.
		if( dado == null || !( dado instanceof DadosTransFechamentoZ ) )
			throw new ExcecaoDadoInvalido( "TG40", "TransFechamentoZ", null );
		
		
		DadosTransFechamentoZ dadoZ = (DadosTransFechamentoZ) dado;
		CSIDebug.println( "MontaTransFechamentoZ :: getChave -> Vou Pegar data" );
		DadoData dadoData = ((DadosTransacao)dadoZ).getData();
		if ( dadoData != null )
		{
			Data data = dadoData.getValor();
			// When the data holder exists its value must be non-null too, because the log line
			// reads its day, month and year.
			CSIDebug.println( "MontaTransFechamentoZ :: getChave -> data = " + data.getDia() + "/" + data.getMes() +"/" + data.getAno()  );
		}
		 else
		 {
			 CSIDebug.println( "MontaTransFechamentoZ :: getChave -> DadoData eh null" );
		 }		 
		
		CSIDebug.println( "MontaTransFechamentoZ :: getChave -> Vou Pegar numero PDV" );		
		DadoString dadoPdv = ((DadosTransacao)dadoZ).getNumeroPDV();
		if ( dadoPdv != null)
		{
			String pdv = dadoPdv.getValor();
			CSIDebug.println( "MontaTransFechamentoZ :: getChave -> pdv = " + pdv  );
		}
		else
		{
			CSIDebug.println( "MontaTransFechamentoZ :: getChave -> DadoPdv eh null" );
		}
		
			
		dadoPdv.getValor();
		CSIDebug.println( "MontaTransFechamentoZ :: getChave -> Vou Pegar numero da transacao" );	
		DadoInt dadoNumTrans = ((DadosTransacao)dadoZ).getNumeroTransacao();
		if ( dadoNumTrans != null)
		{
			dadoNumTrans.getValor();
		}
		else
		{
			CSIDebug.println( "MontaTransFechamentoZ :: getChave -> DadoNumTrans eh null" );			
		}
			
		CSIDebug.println( "MontaTransFechamentoZ :: getChave -> Vou criar chave" );				
		// The argument order is data, numero PDV, numero transacao, codigo loja; altera, consulta
		// and exclui all locate records with a key built here.
		ChaveTransacao chave = new ChaveTransacao(((DadosTransacao)dadoZ).getData().getValor(),
												  ((DadosTransacao)dadoZ).getNumeroPDV().getValor(),
												  ((DadosTransacao)dadoZ).getNumeroTransacao().getValor(),
												  ((DadosTransacao)dadoZ).getCodigoLoja().getValor());
													 
		return chave;
	}

	/** 
		 * Pega o codigo da loja 
		 * 
		 * @param dado	Os Dados 
		 * @return String o codigo da loja
		 * @throws ExcecaoDadoInvalido
		 */
		private String getLoja( DadosGerais dado ) throws ExcecaoDadoInvalido
		{
			// Returns the store code value, or null when the holder is absent. Unlike getChave, a
			// missing holder does not fail here, and the change flag is not consulted.
			if( dado == null || !( dado instanceof DadosTransFechamentoZ ) )
				throw new ExcecaoDadoInvalido( "TG40", "TransFechamentoZ", null );
			DadosTransFechamentoZ dadosTransacao = 	(DadosTransFechamentoZ) dado;
			if( ( ( DadosTransacao ) dadosTransacao ).getCodigoLoja() != null )
				return( ( DadosTransacao )dadosTransacao).getCodigoLoja().getValor();
			else
				return( null );
		}

/**
 *
 * inclui
 * 
 * Inclui uma transacao de fechamento Z
 *
 * @param dado 
 * @throws ExcecaoErroCAD 
 * @throws ExcecaoObjetoJaExistente 
 * @throws ExcecaoDadoInvalido 
 */
public void inclui( DadosGerais dado) 
throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
{
	//Verificar a variável dado ( verificar NULL )
	CSIDebug.println( "MontaTransFechamentoZR::inclui->VAI AVALIAR DADO" );
	
	// Builds a brand-new object with monta, sets processadoSP to false regardless of the request,
	// and inserts it inside one bd transaction. Nothing is read from the repository beforehand.
	if( dado == null || !( dado instanceof DadosTransFechamentoZ ) )
	{
		CSIDebug.println( "MontaTransFechamentoZR::inclui->DADO INVALIDO OU NULO" );
		throw new ExcecaoDadoInvalido( "TG40", "TransFechamentoZ", null );
	} 

	
	//Montar uma Transacao 
	CSIDebug.println( "MontaTransFechamentoZR::inclui->VAI MONTAR DADO" );
	TransFechamentoZ transOriginal = null;
	// ExcecaoDadoInvalido from monta passes through. Any other exception, including
	// ExcecaoErroCAD, becomes ExcecaoDadoInvalido, so a build failure never reaches the
	// transaction.
	try
	{
		transOriginal = (TransFechamentoZ) monta( dado );
		
		( (Transacao )transOriginal ).setProcessadoSP( false );
	}
	catch( ExcecaoDadoInvalido e )
	{
		CSIDebug.println( "MontaTransFechamentoZR::inclui->DADO INVALIDO AO MONTAR DADO" );
		CSIDebug.println( e );
		throw e;
	}
	catch( Exception e )
	{
		CSIDebug.println( "MontaTransFechamentoZR::inclui->EXCECAO INESPERADA AO MONTAR DADO" );
		CSIDebug.println( e );
		throw new ExcecaoDadoInvalido( "EXCECAO INESPERADA AO MONTAR DADO TRANSACAO Z PARA INCLUSAO", new ExcecaoLocal( "", e ) );
	}

	
	//Inserir no repositório base 
	CSIDebug.println( "MontaTransFechamentoZR::inclui->vai incluir no BD." );
	// Same transaction pattern as atualiza, with ExcecaoObjetoJaExistente in place of
	// ExcecaoObjetoInexistente. It is rolled back and rethrown unchanged, so a caller can tell an
	// existing record from a database error.
	try
	{
		bd.beginTransaction( 7 );
		this.repositorio.inclui( transOriginal );
		bd.commitTransaction();
	}
	catch( ExcecaoCAD ec )
	{
		CSIDebug.println( "MontaTransFechamentoZ::inclui->EXCECAO CAD" );
		CSIDebug.println( ec );
		bd.rollbackTransaction();
		throw new ExcecaoErroCAD( ec );
	}
	catch( ExcecaoErroCAD e )
	{
		CSIDebug.println( "MontaTransFechamentoZ::inclui->ERRO CAD" );
		CSIDebug.println( e );
		bd.rollbackTransaction();
		throw e;
	}
	catch( ExcecaoObjetoJaExistente e )
	{
		CSIDebug.println( "MontaTransFechamentoZ::inclui->OBJETO JA EXISTENTE" );
		CSIDebug.println( e );
		bd.rollbackTransaction();
		throw e;
	}
	catch( Exception e )
	{
		CSIDebug.println( "MontaTransFechamentoZ::inclui->EXCECAO NAO ESPERADA" );
		CSIDebug.println( e );
		bd.rollbackTransaction();
		throw new ExcecaoErroCAD( new ExcecaoLocal( "", e ) );
	}
	
	CSIDebug.println( "MontaTransFechamentoZR::inclui->INCLUSAO OK" );
}

/**
 *
 * monta
 * 
 * Monta um TransFechamentoZ
 *
 * @param dado 
 * @return ObjetoCadastro o objeto 
 * @throws ExcecaoErroCAD 
 * @throws ExcecaoDadoInvalido 
 */
public ObjetoCadastro monta( DadosGerais dado) 
throws ExcecaoErroCAD, ExcecaoDadoInvalido
{
		// Builds a new TransFechamentoZ purely from the request. numero transacao, numero PDV,
		// data and codigo loja are mandatory and must be flagged; a missing or unflagged one
		// throws ExcecaoDadoInvalido with TR147, TR146, TR148 or TR145 respectively. All other
		// fields are optional, and every collection element is added whatever its operation
		// string.
		if( dado == null || !( dado instanceof DadosTransFechamentoZ ) )
			throw new ExcecaoDadoInvalido( "TG40", "TransFechamentoZ", null );
		
		DadosTransFechamentoZ dadosTransFechamentoZ = ( DadosTransFechamentoZ )dado;
		TransFechamentoZ transFechamentoZ = null;
		
		// Defaults for unflagged optional fields: totalClientes is 0, and totalDia, dadosFiscais
		// and fundoTroco are null, all handed to the constructor as they are.
		int numeroTransacao = 0;
		String numeroPDV = null;
		Data data = null;
		int totalClientes = 0;
		TotalDia totalDia = null;
		DadosFiscais dadosFiscais = null;
		CSIBigDecimal fundoTroco = null;
		String codigoLoja = null;
		Data dataInicioValidade = null;	
				
		
		if( ( ( DadosTransacao )dadosTransFechamentoZ ).getNumeroTransacao() != null && ( ( DadosTransacao )dadosTransFechamentoZ ).getNumeroTransacao().getAltera() )
			numeroTransacao = ( ( DadosTransacao )dadosTransFechamentoZ ).getNumeroTransacao().getValor();
		else
			throw new ExcecaoDadoInvalido( "TR147" );
		 
		if( ( ( DadosTransacao )dadosTransFechamentoZ ).getNumeroPDV() != null && ( ( DadosTransacao )dadosTransFechamentoZ ).getNumeroPDV().getAltera() )
			numeroPDV = ( ( DadosTransacao )dadosTransFechamentoZ ).getNumeroPDV().getValor();
		else
			throw new ExcecaoDadoInvalido( "TR146" );
		
		
		if( ( ( DadosTransacao )dadosTransFechamentoZ ).getData() != null && ( ( DadosTransacao )dadosTransFechamentoZ ).getData().getAltera() )
			data = ( ( DadosTransacao )dadosTransFechamentoZ ).getData().getValor();
		else
			throw new ExcecaoDadoInvalido( "TR148" );
		
		if( dadosTransFechamentoZ.getTotalClientes() != null && dadosTransFechamentoZ.getTotalClientes().getAltera() )
			totalClientes = dadosTransFechamentoZ.getTotalClientes().getValor();
		
		// When the day-total holder is flagged, each of the five sub-collection holders must be
		// non-null, though their own flags are not checked. A null one throws RES017 to RES021, in
		// the order sellers, taxes, withdrawals, operations, loyalty. Any duplicate key inside
		// these sets becomes ExcecaoDadoInvalido, whereas altera ignores duplicates.
		if( dadosTransFechamentoZ.getTotalDia() != null && dadosTransFechamentoZ.getTotalDia().getAltera() )
		{
			DadoTotalDia dadosTotalDia = dadosTransFechamentoZ.getTotalDia();
			
			ConjuntoTotalVendedor totaisVendedorDia = null;
			ConjuntoTotalImposto totaisImposto = null;
			ConjuntoTotalRecebimento totaisSangria = null;
			ConjuntoTotalOperacao totaisOperacoes= null;
			ConjuntoTotalFidelizacao totaisFidelizacao = null;
			
			if( dadosTotalDia.getTotaisVendedorDia() != null )
			{
				totaisVendedorDia = new ConjuntoTotalVendedor();
				for( Enumeration enumTotalVendedor = dadosTotalDia.getTotaisVendedorDia().getValor().elements(); enumTotalVendedor.hasMoreElements(); )
				{
					DadoOpcaoVetorTotalVendedor elementoTotalVendedor = ( DadoOpcaoVetorTotalVendedor ) enumTotalVendedor.nextElement();
					
					TotalVendedor totalVendedor = null;
					DadoOpcaoVetorTotalVendedor dadosTotalVendedor = elementoTotalVendedor;
					
					
					
					
					String codUsuario = null;
					ConjuntoTotalSecao totaisSecaoDia = null;
					
					// Every seller element needs a flagged user code (RES026) and a flagged
					// section holder (RES025). Sections are added without the mercadological-code
					// filter used by montaTotalVendedor.
					if( dadosTotalVendedor.getCodUsuario() != null && ( dadosTotalVendedor.getCodUsuario() ).getAltera() )
						codUsuario = dadosTotalVendedor.getCodUsuario().getValor();
					else 
						throw new ExcecaoDadoInvalido( "RES026" );
					
					if( dadosTotalVendedor.getTotaisSecaoDia() != null && dadosTotalVendedor.getTotaisSecaoDia().getAltera() )
					{					
						totaisSecaoDia = new ConjuntoTotalSecao();
						for( Enumeration enumTotalSecao = dadosTotalVendedor.getTotaisSecaoDia().getValor().elements(); enumTotalSecao.hasMoreElements(); )
						{
							DadoOpcaoVetorTotalSecao elementoTotalSecao = ( DadoOpcaoVetorTotalSecao ) enumTotalSecao.nextElement();
							TotalSecao totalSecao = null;
							totalSecao = elementoTotalSecao.getValor();
									
							try
							{
								totaisSecaoDia.inclui( totalSecao );
							}
							catch( ExcecaoObjetoJaExistente e )
							{
								throw new ExcecaoDadoInvalido( e );
							}
						}
					}
					else
					{
						throw new ExcecaoDadoInvalido( "RES025" );
					}
									
						try
						{
							
							// ExcecaoUsuarioInvalido and ExcecaoTotalSecaoInvalido from the
							// constructor are rewrapped as ExcecaoDadoInvalido, stopping the whole
							// build at this seller.
							totalVendedor = new TotalVendedor( codUsuario, totaisSecaoDia );
						}
						
						catch( ExcecaoUsuarioInvalido e )
						{
							throw new ExcecaoDadoInvalido( e );
						}
						
						catch( ExcecaoTotalSecaoInvalido e )
						{
							throw new ExcecaoDadoInvalido( e );
						}
	
					if( dadosTotalVendedor.getTotaisSecaoDia() != null && dadosTotalVendedor.getTotaisSecaoDia().getAltera() )
					{					
						ConjuntoTotalSecao totaisSecaoDiaConj = new ConjuntoTotalSecao();						
						for( Enumeration enumTotalSecao = dadosTotalVendedor.getTotaisSecaoDia().getValor().elements(); enumTotalSecao.hasMoreElements(); )
						{
							DadoOpcaoVetorTotalSecao elementoTotalSecao = ( DadoOpcaoVetorTotalSecao ) enumTotalSecao.nextElement();
							TotalSecao totalSecao = null;
							totalSecao = elementoTotalSecao.getValor();
							
							try
							{
								totaisSecaoDiaConj.inclui( totalSecao );
							}
							catch( ExcecaoObjetoJaExistente e )
							{
								throw new ExcecaoDadoInvalido( e );
							}
						}
						totalVendedor.setConjTotais(totaisSecaoDiaConj);
					}
					else
					{
						throw new ExcecaoDadoInvalido( "RES025" );
					}					
					
					
					if( dadosTotalVendedor.getCodUsuario() != null && ( dadosTotalVendedor.getCodUsuario() ).getAltera() )
						totalVendedor.setCodigoUsuario( dadosTotalVendedor.getCodUsuario().getValor() );							
					else
						throw new ExcecaoDadoInvalido( "RES026" );
				
				
					try
					{
						// A second seller whose key is already in the set aborts the build with
						// ExcecaoDadoInvalido.
						totaisVendedorDia.inclui( totalVendedor );
					}
					catch( ExcecaoObjetoJaExistente e )
					{
						throw new ExcecaoDadoInvalido( e );
					}
				}
				
			}
			else
				throw new ExcecaoDadoInvalido( "RES017" );
			
			// Taxes, withdrawals and loyalty totals are copied as carried, one object per element,
			// with no filtering.
			if( dadosTotalDia.getTotaisImposto() != null )
			{
				totaisImposto = new ConjuntoTotalImposto();
				for( Enumeration enumTotalImposto = dadosTotalDia.getTotaisImposto().getValor().elements(); enumTotalImposto.hasMoreElements(); )
				{
					DadoOpcaoVetorTotalImposto elementoTotalImposto = ( DadoOpcaoVetorTotalImposto ) enumTotalImposto.nextElement();
					TotalImposto totalImposto = null;
					totalImposto = elementoTotalImposto.getValor();
					try
					{
						totaisImposto.inclui( totalImposto );
					}
					catch( ExcecaoObjetoJaExistente e )
					{
						throw new ExcecaoDadoInvalido( e );
					}
				}
			}
			else
				throw new ExcecaoDadoInvalido( "RES018" );
				
			
			if( dadosTotalDia.getTotaisSangria() != null )
			{
				totaisSangria = new ConjuntoTotalRecebimento();
				for( Enumeration enumTotalRecebimento = dadosTotalDia.getTotaisSangria().getValor().elements(); enumTotalRecebimento.hasMoreElements(); )
				{
					DadoOpcaoVetorTotalRecebimento elementoTotalRecebimento = ( DadoOpcaoVetorTotalRecebimento ) enumTotalRecebimento.nextElement();
					TotalRecebimento totalRecebimento = null;
					totalRecebimento = elementoTotalRecebimento.getValor();
					try
					{
						totaisSangria.inclui( totalRecebimento );
					}
					catch( ExcecaoObjetoJaExistente e )
					{
						throw new ExcecaoDadoInvalido( e );
					}
				}
			}
			else
				throw new ExcecaoDadoInvalido( "RES019" );
			
			
			// Operation totals are built inline rather than through montaTotalOperacao. Every
			// carried receipt is added without a forma or moeda filter, a duplicate receipt key
			// throws, and counters and amounts are copied only when flagged.
			if( dadosTotalDia.getTotaisOperacoes() != null )
			{
				totaisOperacoes = new ConjuntoTotalOperacao();
				for( Enumeration enumTotalOperacao = dadosTotalDia.getTotaisOperacoes().getValor().elements(); enumTotalOperacao.hasMoreElements(); )
				{
					DadoOpcaoVetorTotalOperacao elementoTotalOperacao = ( DadoOpcaoVetorTotalOperacao ) enumTotalOperacao.nextElement();
					TotalOperacao totalOperacao = null;
		
					DadoOpcaoVetorTotalOperacao dadosTotalOperacao = elementoTotalOperacao;
					String tipoDeOperacao = null;
	
						// tipoDeOperacao stays null when its holder is absent or unflagged and is
						// passed to the constructor as is. Rejections come back as
						// ExcecaoStringInvalido or ExcecaoTipoInvalido and are rewrapped.
						if( dadosTotalOperacao.getTipoDeOperacao() != null && dadosTotalOperacao.getTipoDeOperacao().getAltera() )
							tipoDeOperacao = dadosTotalOperacao.getTipoDeOperacao().getValor();
						
						try
						{
							totalOperacao = new TotalOperacao( tipoDeOperacao );						
						}
						
						catch( ExcecaoStringInvalido e )
						{
							throw new ExcecaoDadoInvalido( e );
						}
						
						catch( ExcecaoTipoInvalido e )
						{
							throw new ExcecaoDadoInvalido( e );
						}
						if( dadosTotalOperacao.getTipoDeOperacao() != null && dadosTotalOperacao.getTipoDeOperacao().getAltera() )
						{
							try
							{
								totalOperacao.setTipoDeOperacao(dadosTotalOperacao.getTipoDeOperacao().getValor());
							}
							catch( ExcecaoTipoInvalido excecao )
							{
								throw new ExcecaoDadoInvalido( excecao );
							}	
			
						}
						
						if( dadosTotalOperacao.getTotaisRecebimentos() != null && dadosTotalOperacao.getTotaisRecebimentos().getAltera() )
						{
							ConjuntoTotalRecebimento totaisRecebimentos = new ConjuntoTotalRecebimento();
							for( Enumeration enumTotalRecebimento = dadosTotalOperacao.getTotaisRecebimentos().getValor().elements(); enumTotalRecebimento.hasMoreElements(); )
							{
								DadoOpcaoVetorTotalRecebimento elementoTotalRecebimento = ( DadoOpcaoVetorTotalRecebimento ) enumTotalRecebimento.nextElement();
								TotalRecebimento totalRecebimento = null;
								totalRecebimento = elementoTotalRecebimento.getValor();
								try
								{
									totaisRecebimentos.inclui( totalRecebimento );
								}
								catch( ExcecaoObjetoJaExistente e )
								{
									throw new ExcecaoDadoInvalido( e );
								}
							}
							totalOperacao.setTotaisRecebimento(totaisRecebimentos);
						}
						
						if( dadosTotalOperacao.getNumeroCupons() != null && dadosTotalOperacao.getNumeroCupons().getAltera() )
							totalOperacao.setNumeroCupons(dadosTotalOperacao.getNumeroCupons().getValor());
						
						if( dadosTotalOperacao.getNumeroCuponsCancelados() != null && dadosTotalOperacao.getNumeroCuponsCancelados().getAltera() )
							totalOperacao.setNumeroCuponsCancelados(dadosTotalOperacao.getNumeroCuponsCancelados().getValor());
						
						if( dadosTotalOperacao.getNumeroItens() != null && dadosTotalOperacao.getNumeroItens().getAltera() )
							totalOperacao.setNumeroItens(dadosTotalOperacao.getNumeroItens().getValor());	
						
						if( dadosTotalOperacao.getNumeroItensCancelados() != null && dadosTotalOperacao.getNumeroItensCancelados().getAltera() )
							totalOperacao.setNumeroItensCancelados(dadosTotalOperacao.getNumeroItensCancelados().getValor());					
																	
						if( dadosTotalOperacao.getValorItensCancelados() != null && dadosTotalOperacao.getValorItensCancelados().getAltera() )
							totalOperacao.setValorItensCancelados(dadosTotalOperacao.getValorItensCancelados().getValor());					
						
						if( dadosTotalOperacao.getValorDescontos() != null && dadosTotalOperacao.getValorDescontos().getAltera() )
							totalOperacao.setValorDescontos(dadosTotalOperacao.getValorDescontos().getValor());					
	
						if( dadosTotalOperacao.getValorEncargos() != null && dadosTotalOperacao.getValorEncargos().getAltera() )
							totalOperacao.setValorEncargos(dadosTotalOperacao.getValorEncargos().getValor());
	
					try
					{
						totaisOperacoes.inclui( totalOperacao );	
					}
					catch( ExcecaoObjetoJaExistente e )
					{
						throw new ExcecaoDadoInvalido( e );
					}
				}
			}
			else
				throw new ExcecaoDadoInvalido( "RES020" );

			if( dadosTotalDia.getTotaisFidelizacao() != null )
			{
				totaisFidelizacao = new ConjuntoTotalFidelizacao();
				for( Enumeration enumTotalFidelizacao = dadosTotalDia.getTotaisFidelizacao().getValor().elements(); enumTotalFidelizacao.hasMoreElements(); )
				{
					DadoOpcaoVetorTotalFidelizacao elementoTotalFidelizacao = ( DadoOpcaoVetorTotalFidelizacao ) enumTotalFidelizacao.nextElement();
					TotalFidelizacao totalFidelizacao = null;
					totalFidelizacao = elementoTotalFidelizacao.getValor();

					try
					{
						totaisFidelizacao.inclui( totalFidelizacao );
					}
					catch( ExcecaoObjetoJaExistente e )
					{
						throw new ExcecaoDadoInvalido( e );
					}
				}
			}
			else
				throw new ExcecaoDadoInvalido( "RES021" );			
			
			// The five sets are handed over in the order sellers, taxes, withdrawals, operations,
			// loyalty. When the day-total holder is not flagged, totalDia stays null.
			totalDia = new TotalDia( totaisVendedorDia, totaisImposto, totaisSangria, totaisOperacoes, totaisFidelizacao );		
		}
		
		if( dadosTransFechamentoZ.getDadosFiscais() != null && dadosTransFechamentoZ.getDadosFiscais().getAltera() )
			dadosFiscais = dadosTransFechamentoZ.getDadosFiscais().getValor();
		
		if( dadosTransFechamentoZ.getFundoTroco() != null && dadosTransFechamentoZ.getFundoTroco().getAltera())
			fundoTroco = dadosTransFechamentoZ.getFundoTroco().getValor();
				
		// The store code is checked only here, after the totals were assembled, so a request
		// lacking it fails with TR145 after that work.
		if( ((DadosTransacao ) dadosTransFechamentoZ).getCodigoLoja() != null && ((DadosTransacao ) dadosTransFechamentoZ).getCodigoLoja().getAltera())
		{
			codigoLoja = ( ( DadosTransacao )dadosTransFechamentoZ ).getCodigoLoja().getValor();
		}
		else
			throw new ExcecaoDadoInvalido( "TR145" );
		
		try
		{
			// Constructor rejections of strings, dates or users are each rewrapped as
			// ExcecaoDadoInvalido, so callers see that one type for all three.
			transFechamentoZ = new TransFechamentoZ( numeroTransacao, numeroPDV, data, totalClientes, totalDia, dadosFiscais, fundoTroco, codigoLoja );
		}
		catch( ExcecaoStringInvalido e )
		{
			throw new ExcecaoDadoInvalido( e );
		}
		catch( ExcecaoDataInvalida e )
		{
			throw new ExcecaoDadoInvalido( e );
		}
		catch( ExcecaoUsuarioInvalido e )
		{
			throw new ExcecaoDadoInvalido( e );
		}
		
		try
		{
			( ( ObjetoCadastro )transFechamentoZ ).setDataInicioValidade(dataInicioValidade);
		}
		catch( ExcecaoDataInvalida e )
		{
			throw new ExcecaoDadoInvalido( e );
		}
		
		if( ( ( DadosTransacaoComAutorizacao )dadosTransFechamentoZ ).getUsuarioAutorizacao() != null && ( ( DadosTransacaoComAutorizacao )dadosTransFechamentoZ ).getUsuarioAutorizacao().getAltera() )
			( ( TransacaoComAutorizacao )transFechamentoZ ).setUsuarioAutorizacao( ( ( DadosTransacaoComAutorizacao )dadosTransFechamentoZ ).getUsuarioAutorizacao().getValor() );		
		
		if( ( ( DadosTransacaoComAutorizacao )dadosTransFechamentoZ ).getEventoAutorizacao() != null && ( ( DadosTransacaoComAutorizacao )dadosTransFechamentoZ ).getEventoAutorizacao().getAltera() )
			( ( TransacaoComAutorizacao )transFechamentoZ ).setEventoAutorizacao( ( ( DadosTransacaoComAutorizacao )dadosTransFechamentoZ ).getEventoAutorizacao().getValor() );
					
		// Status, opening date, reports, processadoSP, origin and last-change date are applied
		// after construction, each only when its holder is non-null and flagged.
		if( ( ( DadosTransacao )dadosTransFechamentoZ ).getStatus() != null && ( ( DadosTransacao )dadosTransFechamentoZ ).getStatus().getAltera() )
		{
			try
			{
				( ( Transacao )transFechamentoZ ).setStatus( ( ( DadosTransacao )dadosTransFechamentoZ ).getStatus().getValor() );
			}
			catch( ExcecaoStringInvalido e )
			{
				throw new ExcecaoDadoInvalido( e );
			}
		}
		
		
		if( ( ( DadosTransacao )dadosTransFechamentoZ ).getDataAbertura() != null && ( ( DadosTransacao )dadosTransFechamentoZ ).getDataAbertura().getAltera() )
			( ( Transacao )transFechamentoZ ).setDataAbertura( ( ( DadosTransacao )dadosTransFechamentoZ ).getDataAbertura().getValor() );		
		
		
//		INFORME EXCECAO - Inicio			
		if( ( ( DadosTransacao )dadosTransFechamentoZ ).getInformeExcecao() != null && ( ( DadosTransacao )dadosTransFechamentoZ ).getInformeExcecao().getAltera() )
		{
			// Every report element is converted and added whatever its operation string. An
			// element lacking nome, codigo de mensagem or hora makes montaInformeExcecao throw,
			// aborting the build.
			ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
			for( Enumeration enumInformeExcecao = ((DadosTransacao ) dadosTransFechamentoZ).getInformeExcecao().getValor().elements(); enumInformeExcecao.hasMoreElements(); )
			{
				DadoOpcaoVetorInformeExcecao elementoInformeExcecao = ( DadoOpcaoVetorInformeExcecao ) enumInformeExcecao.nextElement();
				InformeExcecao infoExcecao = null;
				DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
				infoExcecao = montaInformeExcecao( dadoInformeExcecao);
				informeExcecao.inclui( infoExcecao );
			}
			( ( Transacao )transFechamentoZ ).setInformeExcecao( informeExcecao );					
		}
		//			INFORME EXCECAO - Fim			
		
		if( ( ( DadosTransacao )dadosTransFechamentoZ ).getProcessadoSP() != null && ( ( DadosTransacao )dadosTransFechamentoZ ).getProcessadoSP().getAltera() )
			( ( Transacao )transFechamentoZ ).setProcessadoSP( ( ( DadosTransacao )dadosTransFechamentoZ ).getProcessadoSP().getValor() );
		
		// processadoSP may be copied from the request just above, but inclui sets it to false
		// right after monta returns.
		if( ( ( DadosTransacao )dadosTransFechamentoZ ).getOrigemTransacao() != null && ( ( DadosTransacao )dadosTransFechamentoZ ).getOrigemTransacao().getAltera() )
			( ( Transacao )transFechamentoZ ).setOrigemTransacao( ( ( DadosTransacao )dadosTransFechamentoZ ).getOrigemTransacao().getValor() );
		
		
		
		if( dado.getDataUltimaAlteracao() != null && (( DadosGerais )dadosTransFechamentoZ ).getDataUltimaAlteracao().getAltera() )
		{
			try
			{
				( ( ObjetoCadastro )transFechamentoZ ).setDataUltimaAlteracao( (( DadosGerais )dadosTransFechamentoZ ).getDataUltimaAlteracao().getValor() );
			}
			catch( ExcecaoDataInvalida excecao )
			{
				throw new ExcecaoDadoInvalido( excecao );
			}	
		}
		
		return transFechamentoZ;
	}

	/**
	 * Converts a request report into an InformeExcecao. The nome, codigo de mensagem and hora
	 * holders and their values are all required. When any is missing, the fields are logged and a
	 * bare ExcecaoDadoInvalido without code or message is thrown. The first three if blocks only
	 * log and do not affect the result.
	 */
	private InformeExcecao montaInformeExcecao( DadoInformeExcecao dadoInformeExcecao ) throws ExcecaoDadoInvalido
	{
		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");
		
		// complemento defaults to the empty string, so within this method the report is never
		// built with a null complemento.
		String complemento = "";
		
		if( dadoInformeExcecao.getNomeExcecao() != null)
		{
			CSIDebug.println("dadoInformeExcecao.getNomeExcecao() != null");
			CSIDebug.println("dadoInformeExcecao.getNomeExcecao().getValor() = " + dadoInformeExcecao.getNomeExcecao().getValor() );	
		}	
		
		if( dadoInformeExcecao.getCodigoMensagem() != null)
		{
			CSIDebug.println("dadoInformeExcecao.getCodigoMensagem() != null");
			CSIDebug.println("dadoInformeExcecao.getCodigoMensagem().getValor() = " + dadoInformeExcecao.getCodigoMensagem().getValor() );	
		}	

		if( dadoInformeExcecao.getHora() != null)
		{
			CSIDebug.println("dadoInformeExcecao.getHora() != null");
			CSIDebug.println("dadoInformeExcecao.getHora().getValor() = " + dadoInformeExcecao.getHora().getValor() );	
		}	
		
		
		if( ( dadoInformeExcecao.getNomeExcecao() != null ) && ( dadoInformeExcecao.getNomeExcecao().getValor() != null) &&	 
		( dadoInformeExcecao.getCodigoMensagem() != null ) && ( dadoInformeExcecao.getCodigoMensagem().getValor() != null) &&
		( dadoInformeExcecao.getHora() != null ) && ( dadoInformeExcecao.getHora().getValor() != null) )
		{	   
		  	CSIDebug.println("MontaTransAberturaCaixa :: MontaInformeExcecao -> Entrei no IF");	  	
	   
	   		Vector vDetalhes = null;
			String[] detalhes =  null;
			
			// detalhes stays null when there is no detail holder or value, and is then passed to
			// the constructor as null rather than as an empty array. Otherwise it gets one slot
			// per vector element in order, taking each element's value whatever its operation
			// string; three elements give a length-3 array.
			if (dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) 
			{
				vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor(); 
				detalhes = new String[vDetalhes.size()];
			}	
			if( detalhes != null)
			{   	
				for (int i = 0; i < detalhes.length; i++)
				{
					detalhes[i] = ((DadoOpcaoVetorValorString) vDetalhes.get(i)).getValor();	
				}	
			}	 
	   
			if( dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null)
			{
				complemento = dadoInformeExcecao.getComplemento().getValor();
			}
			
			InformeExcecao excecao = new InformeExcecao( dadoInformeExcecao.getNomeExcecao().getValor(), dadoInformeExcecao.getCodigoMensagem().getValor(), detalhes,
			  dadoInformeExcecao.getHora().getValor(), complemento );
			  
			CSIDebug.println("MontaTransAberturaCaixa :: MontaInformeExcecao -> Entrei no IF FIM");
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - FIM");
			return excecao;
		}	  
		else
		{
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - ExcecaoDadoInvalido!!!");
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getNomeExcecao() = " + dadoInformeExcecao.getNomeExcecao());
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getCodigoMensagem() = " + dadoInformeExcecao.getCodigoMensagem());
			throw new ExcecaoDadoInvalido();
		}

	}

/**
 *
 * montaTotalOperacao
 * 
 * Monta uma TotalOperacao
 *
 * @param dadosTotalOperacao 
 * @return TotalOperacao o objeto 
 * @throws ExcecaoDadoInvalido  
 */
private TotalOperacao montaTotalOperacao( DadoOpcaoVetorTotalOperacao dadosTotalOperacao ) throws ExcecaoDadoInvalido
{
				// Builds a new operation total for an inclusao element inside altera. It differs
				// from the inline build in monta in two ways. Receipts without forma associada or
				// moeda utilizada are skipped with only a log line, and each counter or amount is
				// copied whenever its holder exists, flagged or not.
				CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalOperacao " );
				TotalOperacao totalOperacao = null;
				String tipoDeOperacao = null;
				
				if( dadosTotalOperacao.getTipoDeOperacao() != null && dadosTotalOperacao.getTipoDeOperacao().getAltera() )
					tipoDeOperacao = dadosTotalOperacao.getTipoDeOperacao().getValor();
				
				try
				{
					totalOperacao = new TotalOperacao( tipoDeOperacao );
					CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalOperacao => TotalOperacao instanciado : " + totalOperacao );					
				}
				
				catch( ExcecaoStringInvalido e )
				{
					throw new ExcecaoDadoInvalido( e );
				}
				
				catch( ExcecaoTipoInvalido e )
				{
					throw new ExcecaoDadoInvalido( e );
				}
				
				if( dadosTotalOperacao.getTotaisRecebimentos() != null && dadosTotalOperacao.getTotaisRecebimentos().getAltera() )
				{
					// The new object's receipt set is reused if the constructor already created
					// one; otherwise a fresh set is made and attached after the loop.
					ConjuntoTotalRecebimento conjuntoTotaisRecebimentos = totalOperacao.getTotaisRecebimentos();
					if (conjuntoTotaisRecebimentos == null)
					{
						conjuntoTotaisRecebimentos = new ConjuntoTotalRecebimento();
						CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalOperacao  :: conjuntoTotaisRecebimentos eh vazio" );
					}

					for( Enumeration enumTotalRecebimento = dadosTotalOperacao.getTotaisRecebimentos().getValor().elements(); enumTotalRecebimento.hasMoreElements(); )
					{
						DadoOpcaoVetorTotalRecebimento elementoTotalRecebimento = ( DadoOpcaoVetorTotalRecebimento ) enumTotalRecebimento.nextElement();
						
						TotalRecebimento totalRecebimento = null;
						totalRecebimento = elementoTotalRecebimento.getValor();
						CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalOperacao  => totalRecebimento : " + totalRecebimento );
						CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalOperacao  => totalRecebimento.getFormaAssociada() : " + totalRecebimento.getFormaAssociada() );
						CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalOperacao  => totalRecebimento.getIDForma() : " + totalRecebimento.getIDForma() );
						CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalOperacao  => totalRecebimento.getMoedaUtilizada() : " + totalRecebimento.getMoedaUtilizada() );
						CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalOperacao  => totalRecebimento.getQuantidade() : " + totalRecebimento.getQuantidade() );
						
						
						try
						{
							// Example: of two carried receipts, one with forma and moeda set and
							// one with moeda null, only the first is added. A duplicate key among
							// kept receipts throws ExcecaoDadoInvalido, which aborts the whole
							// altera even though altera ignores duplicate operation totals.
							if( totalRecebimento.getFormaAssociada() != null && totalRecebimento.getMoedaUtilizada() != null )
							{																
								conjuntoTotaisRecebimentos.inclui( totalRecebimento );
								CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalOperacao  =>  conjuntoTotaisRecebimentos.inclui(totalRecebimento);");
							}
							else
							{
								CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalOperacao  =>  NAO PASSEI" );										
							}
								
						}
						
						catch( ExcecaoObjetoJaExistente e )
						{
							throw new ExcecaoDadoInvalido( e );
						}
					
					}
					CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalOperacao  =>   totalOperacao.setTotaisRecebimento(conjuntoTotaisRecebimentos);" );
					
					totalOperacao.setTotaisRecebimento( conjuntoTotaisRecebimentos );
				}
				
				
				
				// These checks test only that the holder exists; getAltera is not consulted here.
				if( dadosTotalOperacao.getNumeroCupons() != null )
					totalOperacao.setNumeroCupons(dadosTotalOperacao.getNumeroCupons().getValor());
				
				if( dadosTotalOperacao.getNumeroCuponsCancelados() != null )
					totalOperacao.setNumeroCuponsCancelados(dadosTotalOperacao.getNumeroCuponsCancelados().getValor());
				
				if( dadosTotalOperacao.getNumeroItens() != null )
					totalOperacao.setNumeroItens(dadosTotalOperacao.getNumeroItens().getValor());	
					
				if( dadosTotalOperacao.getNumeroItensCancelados() != null )
					totalOperacao.setNumeroItensCancelados(dadosTotalOperacao.getNumeroItensCancelados().getValor());					
																				
				if( dadosTotalOperacao.getValorItensCancelados() != null )
					totalOperacao.setValorItensCancelados(dadosTotalOperacao.getValorItensCancelados().getValor());					
					
				if( dadosTotalOperacao.getValorDescontos() != null )
					totalOperacao.setValorDescontos(dadosTotalOperacao.getValorDescontos().getValor());					

				if( dadosTotalOperacao.getValorEncargos() != null )
					totalOperacao.setValorEncargos(dadosTotalOperacao.getValorEncargos().getValor());
				
				return totalOperacao;	
}

/**
 *
 * montaTotalVendedor
 * 
 * Monta uma TotalVendedor
 *
 * @param dadosTotalVendedor 
 * @return TotalVendedor o objeto 
 * @throws ExcecaoDadoInvalido  
 */

private TotalVendedor montaTotalVendedor( DadoOpcaoVetorTotalVendedor dadosTotalVendedor ) throws ExcecaoDadoInvalido
{
				// Builds a new seller total for an inclusao element inside altera. The user code
				// defaults to the empty string when its holder is absent and is passed to the
				// one-argument constructor, whose ExcecaoUsuarioInvalido is rewrapped as
				// ExcecaoDadoInvalido.
				CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalOperacao " );
				TotalVendedor totalVendedor = null;
				String codUsuario = "";
				
				if( dadosTotalVendedor.getCodUsuario() != null )
					codUsuario = dadosTotalVendedor.getCodUsuario().getValor();
				
				try
				{
					totalVendedor = new TotalVendedor( codUsuario );
					CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalOperacao => TotalOperacao instanciado : " + totalVendedor );					
				}
				
				catch( ExcecaoUsuarioInvalido e )
				{
					throw new ExcecaoDadoInvalido( e );
				}
								
				// Sections are added only when their holder is flagged; otherwise the seller keeps
				// whatever section set its constructor gave it.
				if( dadosTotalVendedor.getTotaisSecaoDia() != null && dadosTotalVendedor.getTotaisSecaoDia().getAltera() )
				{
					ConjuntoTotalSecao conjuntoTotaisSecao = totalVendedor.getConjTotais();
					if (conjuntoTotaisSecao == null)
					{
						conjuntoTotaisSecao = new ConjuntoTotalSecao();
						CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalSecao  :: conjuntoTotaisSecao eh vazio" );
					}

					for( Enumeration enumTotalSecao = dadosTotalVendedor.getTotaisSecaoDia().getValor().elements(); enumTotalSecao.hasMoreElements(); )
					{
						DadoOpcaoVetorTotalSecao elementoTotalSecao = ( DadoOpcaoVetorTotalSecao ) enumTotalSecao.nextElement();
						
						TotalSecao totalSecao = null;
						totalSecao = elementoTotalSecao.getValor();
						CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalSecao  => totalSecao : " + totalSecao );
						CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalSecao  => totalSecao.getTotal().toString() : " + totalSecao.getTotal().toString() );
						CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalSecao  => totalSecao.getSecao() : " + totalSecao.getSecao() );
						CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalSecao  => totalSecao.getSecao().getCodMercadologico() : " + totalSecao.getSecao().getCodMercadologico() );						
						
						try
						{
							// Sections whose secao has a null or empty mercadological code are
							// skipped; for codes '10', '' and null, only the first section is
							// added. getSecao itself must be non-null because it is dereferenced
							// here and in the log lines above. A duplicate key among kept sections
							// throws ExcecaoDadoInvalido.
							if( totalSecao.getSecao().getCodMercadologico() != null && !totalSecao.getSecao().getCodMercadologico().equals( "" ) )
							{																
								conjuntoTotaisSecao.inclui( totalSecao );
								CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalSecao  =>  conjuntoTotaisSecao.inclui(totalSecao);");
							}
							else
							{
								CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalSecao  =>  NAO PASSEI" );										
							}
								
						}
						
						catch( ExcecaoObjetoJaExistente e )
						{
							throw new ExcecaoDadoInvalido( e );
						}
					
					}
					CSIDebug.println( "@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalSecao  =>   totalSecao" +
					"" +
					"" +
					"" +
					"" +
					"" +
					"setTotaisVendedor(conjuntoTotaisSecao);" );
					
					// Attached in both cases, whether the set was reused or created above.
					totalVendedor.setConjTotais( conjuntoTotaisSecao );
					return totalVendedor;
				}
				
				return totalVendedor;	
}



}
