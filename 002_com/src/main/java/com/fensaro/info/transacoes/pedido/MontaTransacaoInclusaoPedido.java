package com.fensaro.info.transacoes.pedido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.pedido.CadastroPedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Classe para montagem da TransacaoInclusaoPedido.
 *
 */


public class MontaTransacaoInclusaoPedido 
	implements IntManutencaoDados
{
	TLog tLog;
	
	/**
     * Cadastro de pedido de venda.
     */
    CadastroPedidoVenda cadastroPedidoVenda;
	
	
	/**
	 * Construtor da classe MontaTransacaoInclusaoPedido.
	 * @param newTLog Log de transacoes.
	 * @param newCadastroPedidoVenda Cadastro de pedido de venda.
	 */
	public MontaTransacaoInclusaoPedido(TLog newTLog,
    		CadastroPedidoVenda newCadastroPedidoVenda)
	{
		tLog = newTLog;
		cadastroPedidoVenda = newCadastroPedidoVenda;
	}
	
	/**
	 * Altera os dados do Transacao dados conforme flags da
	 * mesma.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
	      throws ExcecaoErroCAD, ExcecaoDadoInvalido,
	      ExcecaoObjetoInexistente
	{
		// Only DadosTransacaoInclusaoPedido is accepted; null or any other DadosGerais subtype is
		// rejected before anything is read.
		if ((dado==null) || !(dado instanceof DadosTransacaoInclusaoPedido))
		{
			throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
		}
		else
		{
			DadosTransacaoInclusaoPedido dadosTransacaoInclusaoPedido=
				(DadosTransacaoInclusaoPedido)dado;
			
			TransacaoInclusaoPedido transacaoInclusaoPedido = null;
			/* 
			* realiza a alteracao somente se a data inicio de validade existe e 
			* foi alterada
			*/				
			if ((dadosTransacaoInclusaoPedido.getDataInicioValidade() != null) &&
				(((Dado)(dadosTransacaoInclusaoPedido.getDataInicioValidade())).getAltera())) 
			{
				dadosTransacaoInclusaoPedido.getDataInicioValidade().getValor();
				
				// The stored transaction is looked up by the key built from the incoming data, so
				// the key fields must identify an existing transaction before any field is copied.
				transacaoInclusaoPedido = (TransacaoInclusaoPedido)tLog.busca((ChaveTransacao)getChave(dado));
				
				//verifica se a data inicio de validade informada nao eh
				//posterior a data inicio de validade da transacao existente
				if
				(
					dadosTransacaoInclusaoPedido.getDataInicioValidade().getValor().
					depoisSemHora(transacaoInclusaoPedido.getDataInicioValidade())
				)
				{
					// A new start-of-validity date later than the stored one is rejected; equal or
					// earlier dates are accepted, compared by day without the time.
					throw new ExcecaoDadoInvalido("TR104");
				}
				
				// A version mismatch is only rejected when checaVersao is true; with false the
				// stored transaction is updated whatever its version.
				if  (((checaVersao) && 
						(transacaoInclusaoPedido.getNumeroVersao() == dadosTransacaoInclusaoPedido.getNumeroVersao()))||
						(!checaVersao)) 
					//continua se a versao confere ou se a versao nao eh checada
				{				
					// Each field below is copied only when it was sent and marked as altered, so
					// fields left out of the request keep their stored values.
					if ((dadosTransacaoInclusaoPedido.getChaveOperador() != null) &&
							(((Dado)(dadosTransacaoInclusaoPedido.getChaveOperador())).getAltera()))
					{
				        transacaoInclusaoPedido.
				        	setChaveOperador(dadosTransacaoInclusaoPedido.getChaveOperador().getValor());
					}
					
					if ((dadosTransacaoInclusaoPedido.getUsuarioAutorizacao() != null) &&
							(((Dado)(dadosTransacaoInclusaoPedido.getUsuarioAutorizacao())).getAltera()))
					{
						transacaoInclusaoPedido.
							setUsuarioAutorizacao(dadosTransacaoInclusaoPedido.getUsuarioAutorizacao().getValor());
					}

					if ((dadosTransacaoInclusaoPedido.getEventoAutorizacao() != null) &&
							(((Dado)(dadosTransacaoInclusaoPedido.getEventoAutorizacao())).getAltera()))
					{
						transacaoInclusaoPedido.
							setEventoAutorizacao(dadosTransacaoInclusaoPedido.getEventoAutorizacao().getValor());
					}

					if ((dadosTransacaoInclusaoPedido.getNumeroTransacao() != null) &&
							(((Dado)(dadosTransacaoInclusaoPedido.getNumeroTransacao())).getAltera()))
					{
						transacaoInclusaoPedido.
							setNumero(dadosTransacaoInclusaoPedido.getNumeroTransacao().getValor());
					}

					if ((dadosTransacaoInclusaoPedido.getStatus() != null) &&
							(((Dado)(dadosTransacaoInclusaoPedido.getStatus())).getAltera()))
					{
						try
						{
							transacaoInclusaoPedido.
								setStatus(dadosTransacaoInclusaoPedido.getStatus().getValor());
						}
						catch (ExcecaoStringInvalido e)
						{
							// String validation failures on status and on store code are turned
							// into ExcecaoDadoInvalido, so callers see one exception type for bad
							// input.
							throw new ExcecaoDadoInvalido(e);
						}
					}					
					
					if ((dadosTransacaoInclusaoPedido.getNumeroPDV() != null) &&
							(((Dado)(dadosTransacaoInclusaoPedido.getNumeroPDV())).getAltera()))
					{
						transacaoInclusaoPedido.
							setNumeroPDV(dadosTransacaoInclusaoPedido.getNumeroPDV().getValor());
					}
					
					if ((dadosTransacaoInclusaoPedido.getCodigoLoja() != null) &&
							(((Dado)(dadosTransacaoInclusaoPedido.getCodigoLoja())).getAltera()))
					{
						try
						{
							transacaoInclusaoPedido.
								setCodigoLoja(dadosTransacaoInclusaoPedido.getCodigoLoja().getValor());
						}
						catch (ExcecaoStringInvalido e)
						{
							throw new ExcecaoDadoInvalido(e);
						}
					}
					
					if ((dadosTransacaoInclusaoPedido.getData() != null) &&
							(((Dado)(dadosTransacaoInclusaoPedido.getData())).getAltera()))
					{
						transacaoInclusaoPedido.
							setData(dadosTransacaoInclusaoPedido.getData().getValor());
					}
					
					if ((dadosTransacaoInclusaoPedido.getDataAbertura() != null) &&
							(((Dado)(dadosTransacaoInclusaoPedido.getDataAbertura())).getAltera()))
					{
						transacaoInclusaoPedido.
							setDataAbertura(dadosTransacaoInclusaoPedido.getDataAbertura().getValor());
					}					
					
					// Each element carries its own operation: "inclusao" adds, "exclusao" removes,
					// "alteracao" edits matching entries in place, and any other value is ignored.
					if ((dadosTransacaoInclusaoPedido.getInformeExcecao() != null) &&
							((dadosTransacaoInclusaoPedido.getInformeExcecao()).getAltera()))
		            {
		            	ConjuntoInformeExcecao conjuntoInformeExcecao = transacaoInclusaoPedido.getInformeExcecao();
		            	Enumeration enumInformeExcecao = dadosTransacaoInclusaoPedido.getInformeExcecao().getValor().elements();
		            	
		            	while (enumInformeExcecao.hasMoreElements())
		            	{
		            		InformeExcecao informeExcecao;
		            		InformeExcecao infoExcecao;
		            		DadoOpcaoVetorInformeExcecao elementoInformeExcecao = 
		               		 (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
		            		
		            		if ((elementoInformeExcecao.getTipoOperacao()).equals("inclusao"))
		                	{
		                		DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
		                		
		                		CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o montaInformeExcecao...");
		                		informeExcecao = montaInformeExcecao(dadoInformeExcecao);
		                		CSIDebug.println("MontaTransConsultaProduto::altera - saiu do montaInformeExcecao... OK");
		                		
		                        // The set is created lazily here, so an inclusion can start an
		                        // empty exception list, while the exclusion and alteration
		                        // branches use the set as it was read.
		                        if (conjuntoInformeExcecao == null)
		                            conjuntoInformeExcecao = new ConjuntoInformeExcecao();
		                        
		                        conjuntoInformeExcecao.inclui(informeExcecao);
		                	}
		                	else if ((elementoInformeExcecao.getTipoOperacao()).equals("exclusao"))
		                	{
		                		// The entry to delete is rebuilt from the incoming data, so
		                		// removal depends on the rebuilt object matching the stored one
		                		// under the set's own comparison.
		                		conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
		                	}
		                	else if ((elementoInformeExcecao.getTipoOperacao()).equals("alteracao"))
		                	{
		                		Enumeration enumeration = conjuntoInformeExcecao.elementos();
		                		ChaveString chave;
		                		ChaveString chaveInfo;
		                		
		                        if (enumeration != null)
		                        {
		                        	CSIDebug.println("MontaTransConsultaProduto::altera - Vai alterar os detalhes da InformeExcecao...");
		                        	
		                            while (enumeration.hasMoreElements())
		                            {
		                            	infoExcecao = ((InformeExcecao)enumeration.nextElement());
		                            	chaveInfo = (ChaveString)infoExcecao.getChave();

		                            	// An entry is matched by a key made of the exception name
		                            	// followed by its time as text, for example name "X" at
		                            	// hour text "10:30" gives key "X10:30"; the stored key
		                            	// must follow the same concatenation or no entry is
		                            	// changed.
		                            	chave = new ChaveString(elementoInformeExcecao.getValor().getNomeExcecao().getValor() +
		                            			elementoInformeExcecao.getValor().getHora().getValor().horaToString());
		                            	
		                            	CSIDebug.println("MontaTransConsultaProduto::altera - Vai comparar as chaves...");
		                            	CSIDebug.println("MontaTransConsultaProduto::altera - chaveInfo.getValor() = " + chaveInfo.getValor());
		                            	CSIDebug.println("MontaTransConsultaProduto::altera - chaveDadoInfo.getValor() = " + chave.getValor());

		                            	// Every stored entry with an equal key is changed, not
		                            	// only the first one found.
		                            	if (chaveInfo.equals(chave))
	                            		{
		                            		CSIDebug.println("MontaTransConsultaProduto::altera - Chaves iguais!!!");
		                            		CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o alteraInformeExcecao...");
		                                	alteraInformeExcecao(infoExcecao, elementoInformeExcecao.getValor());
		                                	CSIDebug.println("MontaTransConsultaProduto::altera - saiu do alteraInformeExcecao... OK");
		                            	}
		                            	CSIDebug.println("MontaTransConsultaProduto::altera - Alterou os detalhes da InformeExcecao...");
		                            }
		                        }
		                	}
		            	}
		            	// The set is stored back even if nothing in it changed, so the transaction
		            	// ends up holding the same instance it had, or the new one created above.
		            	transacaoInclusaoPedido.setInformeExcecao(conjuntoInformeExcecao);
		            }						

					if ((dadosTransacaoInclusaoPedido.getProcessadoSP() != null) &&
							(((Dado)(dadosTransacaoInclusaoPedido.getProcessadoSP())).getAltera()))
					{
				        transacaoInclusaoPedido.
				        	setProcessadoSP(dadosTransacaoInclusaoPedido.getProcessadoSP().getValor());
					}

					if ((dadosTransacaoInclusaoPedido.getOrigemTransacao() != null) &&
							(((Dado)(dadosTransacaoInclusaoPedido.getOrigemTransacao())).getAltera()))
					{
						transacaoInclusaoPedido.
							setOrigemTransacao(dadosTransacaoInclusaoPedido.
								getOrigemTransacao().getValor());
					}

					if ((dadosTransacaoInclusaoPedido.getDataUltimaAlteracao() != null) &&
							(((Dado)(dadosTransacaoInclusaoPedido.getDataUltimaAlteracao())).getAltera()))
					{
						try
						{
							transacaoInclusaoPedido.setDataUltimaAlteracao(
								dadosTransacaoInclusaoPedido.getDataUltimaAlteracao().getValor());
						}
						catch (ExcecaoDataInvalida e)
						{
							throw new ExcecaoDadoInvalido(e);
						}
					}
					
					// The order is edited in place when the transaction already has one and built
					// from scratch otherwise; unlike the other fields, the order is not gated by
					// an altera flag.
					if ((dadosTransacaoInclusaoPedido.getPedido() != null))
					{
						if ((transacaoInclusaoPedido.getPedido() != null))
						{
							transacaoInclusaoPedido.setPedido(alteraPedidoVenda(
						        	dadosTransacaoInclusaoPedido.getPedido(),
						        	transacaoInclusaoPedido.getPedido()));
						}
				        else
				        {
				        	transacaoInclusaoPedido.setPedido(montaPedidoVenda(
				        			dadosTransacaoInclusaoPedido.getPedido()));
				        }
					}
				}
				else
				{
					// Reached only when checaVersao is true and the version numbers differ; no
					// field has been changed at that point.
					throw new ExcecaoErroCAD(new ExcecaoVersaoIncorreta());
				}
			}
			else
			{
				// Changes are refused unless a start-of-validity date is sent and marked as
				// altered, even if other fields were changed.
				throw new ExcecaoDadoInvalido(
						"TR143", null, "Data de início de validade não informada.");
			}
			// Only the stored transaction with its fields updated is returned; this method does
			// not write it back to the log itself.
			return transacaoInclusaoPedido;
		}
	}
}
