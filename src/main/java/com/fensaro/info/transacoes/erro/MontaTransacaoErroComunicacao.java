/*
 * Turns a DadosTransacaoErroComunicacao request into a TransacaoErroComunicacao and reads or
 * writes it through the TLog held in the one field. In the request, each field sits in a wrapper
 * with a value and an altera flag, and a field is used only when the wrapper is non-null and
 * flagged. monta builds a new object from the required key fields plus any optional ones, and
 * inclui stores the result. altera loads the stored object by the key from getChave, checks the
 * validity date and the version, then copies the flagged fields; atualiza saves that result. Both
 * inclui and atualiza set processadoSP to true after building, so that value always wins over the
 * request's. consulta and exclui only build the key and pass it to TLog.
 */
package com.fensaro.info.transacoes.erro;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Maintenance handler for error-communication transactions; apart from tLog it keeps no state
 * between calls.
 */
public class MontaTransacaoErroComunicacao implements IntManutencaoDados

{

	/**
	 * Store used for every lookup and write; the constructor assigns it without any check.
	 */
	TLog tLog;


	public MontaTransacaoErroComunicacao(com.fensaro.info.transacoes.TLog newTLog)
	{
		this.tLog     = newTLog;
	}

	/**
	 * Returns the stored transaction with the flagged request fields applied, without saving it;
	 * atualiza does the save. The validity start date must be present and flagged (TR19
	 * otherwise), but it is only compared here and not written to the object.
	 */
	public ObjetoCadastro altera(com.fensaro.info.tiposGerais.DadosGerais dado, boolean checaVersao)
	   			throws com.fensaro.services.exceptions.ExcecaoErroCAD,
	   				   com. fensaro.services.exceptions. ExcecaoDadoInvalido,
	   				   com.fensaro.services.exceptions.ExcecaoObjetoInexistente 
	{

		if (dado != null && dado instanceof DadosTransacaoErroComunicacao)
		{
			DadosTransacaoErroComunicacao dadosTransacaoErroComunicacao = (DadosTransacaoErroComunicacao)dado;
			TransacaoErroComunicacao          transacaoErroComunicacao          = null;

			if (dadosTransacaoErroComunicacao.getDataInicioValidade() != null ) 
			{

				if (dadosTransacaoErroComunicacao.getDataInicioValidade().getAltera()) 
				{
					Data dataInicioValidade = dadosTransacaoErroComunicacao.getDataInicioValidade().getValor();
				
					// The key comes from the request's date, PDV, transaction number and store
					// code, so all four wrappers must be filled even when only other fields
					// change.
					transacaoErroComunicacao = (TransacaoErroComunicacao)tLog.busca( (com.fensaro.info.transacoes.ChaveTransacao)getChave(dado) );
					// Compares days and ignores the time of day: if the stored start is the 10th,
					// a request date of the 12th throws TR125, while the 8th or the 10th passes.
					if (dadosTransacaoErroComunicacao.getDataInicioValidade().getValor().depoisSemHora((transacaoErroComunicacao.getDataInicioValidade())) )
						throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("TR125");

					// Same as "!checaVersao or versions equal": with checking on, stored version 3
					// and request version 2 end in a wrapped ExcecaoVersaoIncorreta.
					if ( (checaVersao && transacaoErroComunicacao.getNumeroVersao() == dadosTransacaoErroComunicacao.getNumeroVersao()) || !checaVersao)
					{

						// From here on, each field follows the same rule: a missing or unflagged
						// wrapper leaves the stored value as it is.
						if (dadosTransacaoErroComunicacao.getNumeroTransacao() != null) 
						{

							if (dadosTransacaoErroComunicacao.getNumeroTransacao().getAltera()) 
							{
							 	// Transaction number, PDV, store code and date are the same fields
							 	// getChave reads to find the record.
							 	transacaoErroComunicacao.setNumero(dadosTransacaoErroComunicacao.getNumeroTransacao().getValor());
							}
						}

						if (dadosTransacaoErroComunicacao.getStatus() != null) 
						{

							if (dadosTransacaoErroComunicacao.getStatus().getAltera()) 
							{
							 	try
							 	{
							 		// Setter string errors are wrapped into ExcecaoDadoInvalido so
							 		// the method's declared exceptions stay the same.
							 		transacaoErroComunicacao.setStatus(dadosTransacaoErroComunicacao.getStatus().getValor());
							 	}
								catch (com.fensaro.services.exceptions.ExcecaoStringInvalido excecao)
								{
									throw new ExcecaoDadoInvalido(excecao);
								}
							}
						}

						if (dadosTransacaoErroComunicacao.getNumeroPDV() != null) 
						{

							if (dadosTransacaoErroComunicacao.getNumeroPDV().getAltera()) 
							{
							 	transacaoErroComunicacao.setNumeroPDV(dadosTransacaoErroComunicacao.getNumeroPDV().getValor());
							}
						}

						if (dadosTransacaoErroComunicacao.getCodigoLoja() != null) 
						{

							if (dadosTransacaoErroComunicacao.getCodigoLoja().getAltera()) 
							{
							 	try
							 	{
							 		transacaoErroComunicacao.setCodigoLoja(dadosTransacaoErroComunicacao.getCodigoLoja().getValor());
							 	}
								catch (com.fensaro.services.exceptions.ExcecaoStringInvalido excecao)
								{
									throw new ExcecaoDadoInvalido(excecao);
								}
							}
						}

						if (dadosTransacaoErroComunicacao.getData() != null) 
						{

							if (dadosTransacaoErroComunicacao.getData().getAltera()) 
							{
							 	transacaoErroComunicacao.setData(dadosTransacaoErroComunicacao.getData().getValor());
							}
						}

						if (dadosTransacaoErroComunicacao.getDataAbertura() != null) 
						{

							if (dadosTransacaoErroComunicacao.getDataAbertura().getAltera()) 
							{
							 	transacaoErroComunicacao.setDataAbertura(dadosTransacaoErroComunicacao.getDataAbertura().getValor());
							}
						}

						if (dadosTransacaoErroComunicacao.getInformeExcecao() != null) 
						{

							if (dadosTransacaoErroComunicacao.getInformeExcecao().getAltera()) 
							{
								// Starts from the stored set, so an "inclusao" adds to the entries
								// already there. The operation names must match exactly; any other
								// name is skipped.
								ConjuntoInformeExcecao conjuntoInformeExcecao = transacaoErroComunicacao.getInformeExcecao();
								for (Enumeration enumInformeExcecao = dadosTransacaoErroComunicacao.getInformeExcecao().getValor().elements(); enumInformeExcecao.hasMoreElements(); )
								{
									DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();

									if (elementoInformeExcecao.getTipoOperacao().equals("inclusao"))
									{
										DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
										InformeExcecao informeExcecao = montaInformeExcecao(dadoInformeExcecao);
										// Created here only when the stored transaction has no set
										// yet.
										if (conjuntoInformeExcecao == null)
										{
											conjuntoInformeExcecao = new ConjuntoInformeExcecao();
										}
										conjuntoInformeExcecao.inclui(informeExcecao);
									}
									else if (elementoInformeExcecao.getTipoOperacao().equals("exclusao"))
									{
										// The entry to remove is rebuilt through
										// montaInformeExcecao, so even a removal needs the name,
										// message code and hour.
										conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
									} 
									else if (elementoInformeExcecao.getTipoOperacao().equals("alteracao"))
									{
										// Altera o informe cuja chave (nome da exceção + hora) coincide com a do dado
										for (Enumeration enumeration = conjuntoInformeExcecao.elementos();enumeration != null && enumeration.hasMoreElements();  )
										{
											InformeExcecao infoExcecao = (InformeExcecao)enumeration.nextElement();
											ChaveString chaveInfo = (ChaveString)infoExcecao.getChave();
											// Built as the exception name followed by the
											// horaToString text of the hour. The loop keeps going
											// after a match, so every entry with an equal key is
											// changed.
											ChaveString chaveDadoInfo = 
												new ChaveString(
													elementoInformeExcecao.getValor().getNomeExcecao().getValor() + 
													elementoInformeExcecao.getValor().getHora().getValor().horaToString()
												);
											if (chaveInfo.equals(chaveDadoInfo))
											{
												alteraInformeExcecao(infoExcecao, elementoInformeExcecao.getValor());
											} 
										}
									}
								}					
								// Written back in every case, including a set created just above.
								transacaoErroComunicacao.setInformeExcecao(conjuntoInformeExcecao);
							}
						}

						if (dadosTransacaoErroComunicacao.getProcessadoSP() != null) 
						{

							if (dadosTransacaoErroComunicacao.getProcessadoSP().getAltera()) 
							{
							 	transacaoErroComunicacao.setProcessadoSP(dadosTransacaoErroComunicacao.getProcessadoSP().getValor());
							}
						}

						if (dadosTransacaoErroComunicacao.getOrigemTransacao() != null) 
						{

							if (dadosTransacaoErroComunicacao.getOrigemTransacao().getAltera()) 
							{
							 	transacaoErroComunicacao.setOrigemTransacao(dadosTransacaoErroComunicacao.getOrigemTransacao().getValor());
							}
						}

						// ExcecaoDataInvalida from the setter is wrapped the same way as the
						// string errors above.
						if (dadosTransacaoErroComunicacao.getDataUltimaAlteracao() != null)
						{
							if ((dadosTransacaoErroComunicacao.getDataUltimaAlteracao()).getAltera())
							{
								try
								{
									transacaoErroComunicacao.setDataUltimaAlteracao( (dadosTransacaoErroComunicacao.getDataUltimaAlteracao()).getValor() );
								}
								catch (ExcecaoDataInvalida excecao)
								{
									throw new ExcecaoDadoInvalido(excecao);
								}
							}
						}

          				// The caller gets the changed, unsaved object.
          				return transacaoErroComunicacao;
					}
					else 
						throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
				
				}
				else throw new ExcecaoDadoInvalido("TR19", null, "Data de início de validade não informada.");
			}	
			else throw new ExcecaoDadoInvalido("TR19", null, "Data de início de validade não informada.");

	  	}
		else throw new ExcecaoDadoInvalido("TG40", "TransacaoErroComunicacao", null); 
	}

    /**
     * Applies one request entry to a stored InformeExcecao: it replaces the complement and appends
     * new detail lines. Detail operations other than "inclusao" have no effect.
     */
    private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao)
    		throws ExcecaoDadoInvalido
    {

   		// The complement changes only when the value is non-null and flagged, so this path can
   		// never clear it.
   		if (dadoInformeExcecao.getComplemento() != null)
    	{
    		if (dadoInformeExcecao.getComplemento().getValor() != null)
    		{
    			// Cast to Dado to reach getAltera.
    			if ( ((Dado)dadoInformeExcecao.getComplemento()).getAltera())
    			{    			    	
    		    	infoExcecao.setComplemento( dadoInformeExcecao.getComplemento().getValor() );
    		  	}
    		}
    	}
  		if (dadoInformeExcecao.getInformacoesDetalhe() != null) 
		{

			if (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null)
			{

				if (dadoInformeExcecao.getInformacoesDetalhe().getAltera()) 
				{
					// Each element is a DadoOpcaoVetorValorString; null elements and null values
					// are skipped.
					Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
					String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
					// Starts as the same array as the original, so the single-empty-slot case
					// below writes into the stored array itself.
					String[] newDetalhes = detalhesOriginal;
					for (int i = 0; i < detalhes.size(); i++)
					{
						DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
						if (detalhe != null && detalhe.getValor() != null)
						{
							if (detalhe.getTipoOperacao().equals("inclusao"))
							{
								// Um vetor de uma única posição vazia é reaproveitado em vez de crescer
								if (newDetalhes.length != 1 || newDetalhes[0] != null)
								{
									 // Grows by one and copies the old entries: with ["a","b"] and
									 // an inclusion of "c", the new length is 3 and slot 2 gets
									 // "c".
									 newDetalhes = new String[newDetalhes.length+1];
								}
								
								// In the reused single-slot case, the new length is 1, so nothing
								// is copied and slot 0 takes the value.
								for (int j = 0; j < newDetalhes.length-1; j++)
								{
									newDetalhes[j] = detalhesOriginal[j];
								}
								
								newDetalhes[newDetalhes.length-1] = detalhe.getValor();
								// Moving the source forward means the next inclusion copies the
								// grown array, so "c" then "d" on ["a","b"] gives
								// ["a","b","c","d"].
								detalhesOriginal = newDetalhes;
							}
						}
					}
					// Set back even when nothing was added; the array is then the original one.
					infoExcecao.setInformacoesDetalhe(newDetalhes);
				}
			}
		}

		
    }


	/**
	 * Runs altera, forces processadoSP to true over any request value, then saves. If altera
	 * throws, nothing is written.
	 */
	public void atualiza(com.fensaro.info.tiposGerais.DadosGerais dado, boolean checaVersao)
				   throws com.fensaro.services.exceptions.ExcecaoErroCAD,
						  com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
						  com.fensaro. services. exceptions. ExcecaoDadoInvalido 
	{

		if (dado != null && dado instanceof DadosTransacaoErroComunicacao)
		{
			// Every check in altera (validity date, version, field errors) runs before the save
			// below.
			TransacaoErroComunicacao          transacaoErroComunicacao          = (TransacaoErroComunicacao)altera(dado, checaVersao);

			((com.fensaro.info.transacoes.Transacao)transacaoErroComunicacao).setProcessadoSP(true); // Marca como processado pela SP.
			tLog.atualiza(transacaoErroComunicacao);

	  	}
		else throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("TG40", "TransacaoErroComunicacao", null); 

	}

    /**
     * Reads only the four key fields and returns what TLog reports for that key.
     */
    public boolean consulta(com.fensaro.info.tiposGerais.DadosGerais dado)
	  				throws com.fensaro.services.exceptions.ExcecaoErroCAD,
	  					  com.fensaro. services. exceptions. ExcecaoDadoInvalido 
	{

		if (dado != null && dado instanceof DadosTransacaoErroComunicacao) 
		{
			ChaveTransacao chave = (ChaveTransacao)getChave(dado);
			return(tLog.consulta(chave));
		}
		else throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("TG40", "TransacaoErroComunicacao", null);
	}

	/**
	 * Deletes by key alone; the other request fields are ignored.
	 */
	public void exclui(com.fensaro.info.tiposGerais.DadosGerais dado)
					   throws com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial,
							  com.fensaro.services.exceptions.ExcecaoErroCAD,
							  com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
							  com. fensaro. services.exceptions.ExcecaoDadoInvalido 
	{
		if (dado != null && dado instanceof DadosTransacaoErroComunicacao)
		{
			ChaveTransacao chave = (ChaveTransacao)getChave(dado);
			tLog.exclui(chave);

	  	}
	  	else throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("TG40", "TransacaoErroComunicacao", null);
	}

	/**
	 * Uses the date, PDV, transaction number and store code values without looking at their altera
	 * flags, so all four wrappers must be present.
	 */
	public Chave getChave(com.fensaro.info.tiposGerais.DadosGerais dado)
			  		   throws com.fensaro. services. exceptions. ExcecaoDadoInvalido
	{

		if (dado != null && dado instanceof DadosTransacaoErroComunicacao) 
		{
    		ChaveTransacao chave = new ChaveTransacao(  ( (DadosTransacaoErroComunicacao)dado).getData().getValor(),
				 									( (DadosTransacaoErroComunicacao)dado).getNumeroPDV().getValor(),
				 									( (DadosTransacaoErroComunicacao)dado).getNumeroTransacao().getValor(),
				 									( (DadosTransacaoErroComunicacao)dado).getCodigoLoja().getValor());
			return chave;
		}
		else throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("TG40", "TransacaoErroComunicacao", null);
	}

    /**
     * Builds a new object with monta, forces processadoSP to true, then inserts it; TLog may
     * report an existing key as ExcecaoObjetoJaExistente.
     */
    public void inclui(com.fensaro.info.tiposGerais.DadosGerais dado )
	   			throws com.fensaro.services.exceptions.ExcecaoErroCAD,
	   				   com. fensaro. services. exceptions. ExcecaoDadoInvalido,
	   				   com.fensaro.services.exceptions.ExcecaoObjetoJaExistente 
	{

    	if (dado != null && dado instanceof DadosTransacaoErroComunicacao) 
		{
			// All of monta's required-field checks happen before anything is inserted.
			TransacaoErroComunicacao transacaoErroComunicacao = (TransacaoErroComunicacao)monta(dado);

			((com.fensaro.info.transacoes.Transacao)transacaoErroComunicacao).setProcessadoSP(true); // Marca como processado pela SP.
	    	tLog.inclui(transacaoErroComunicacao);

	  	}
   		else throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("TG40", "TransacaoErroComunicacao", null);
	}


	/**
	 * Builds a new transaction. The required fields are checked in this order, each needing a
	 * present, flagged wrapper: validity date (TR18), transaction number (TR147), PDV (TR146),
	 * date (TR148), store code (TR95). The first one missing sets the error: with number and PDV
	 * flagged but no date wrapper, the result is TR148.
	 */
	public ObjetoCadastro monta(com.fensaro.info.tiposGerais.DadosGerais dado)
	   						throws com.fensaro.services.exceptions.ExcecaoErroCAD,
	   							   com. fensaro. services. exceptions. ExcecaoDadoInvalido
	{

		if (dado != null && dado instanceof DadosTransacaoErroComunicacao) 
		{
			DadosTransacaoErroComunicacao dadosTransacaoErroComunicacao = (DadosTransacaoErroComunicacao)dado;
			TransacaoErroComunicacao          transacaoErroComunicacao          = null;

			// Only read after the number check below has assigned it.
			int  numeroTransacao =   0;
			String numeroPDV=null ;
			Data data=null;
			String excecao =null ;
			Data dataInicioValidade=null;
			String loja=null;
			if (dadosTransacaoErroComunicacao.getDataInicioValidade() != null ) 
			{

				if (dadosTransacaoErroComunicacao.getDataInicioValidade().getAltera()) 
				{
					dataInicioValidade = dadosTransacaoErroComunicacao.getDataInicioValidade().getValor();
					if (dadosTransacaoErroComunicacao.getNumeroTransacao() != null) 
					{

						if (dadosTransacaoErroComunicacao.getNumeroTransacao().getAltera()) 
						{
							numeroTransacao = dadosTransacaoErroComunicacao.getNumeroTransacao().getValor();
							if (dadosTransacaoErroComunicacao.getNumeroPDV() != null) 
							{

								if (dadosTransacaoErroComunicacao.getNumeroPDV().getAltera()) 
								{
									numeroPDV = dadosTransacaoErroComunicacao.getNumeroPDV().getValor();
									if (dadosTransacaoErroComunicacao.getData() != null) 
									{

										if (dadosTransacaoErroComunicacao.getData().getAltera()) 
										{
											data   = dadosTransacaoErroComunicacao.getData().getValor();
											if (dadosTransacaoErroComunicacao.getCodigoLoja() != null) 
											{

												if (dadosTransacaoErroComunicacao.getCodigoLoja().getAltera()) 
												{
													loja  = dadosTransacaoErroComunicacao.getCodigoLoja().getValor();

													// The exception text is optional; if it is absent,
													// null goes to the constructor.
													if(dadosTransacaoErroComunicacao.getExcecao() != null) 
													{

														if (dadosTransacaoErroComunicacao.getExcecao().getAltera()) 
														{

															excecao  =dadosTransacaoErroComunicacao.getExcecao().getValor();
																					
														}
													}
													try
													{
														// Date and string errors from the constructor are
														// both wrapped into ExcecaoDadoInvalido.
														transacaoErroComunicacao = new TransacaoErroComunicacao( numeroTransacao,
																									numeroPDV,
																									data,
																									loja,
																									excecao);
													}
													catch (ExcecaoDataInvalida excecaoData)
													{
														throw new ExcecaoDadoInvalido(excecaoData);
													}
													catch (ExcecaoStringInvalido excecaoString)
													{
														throw new ExcecaoDadoInvalido(excecaoString);
													}
											
													try
													{
										 				// The validity date is not a constructor argument,
										 				// so it is set right after building.
										 				transacaoErroComunicacao.setDataInicioValidade( dataInicioValidade );
										 			}
													catch (ExcecaoDataInvalida excecaoData)
													{
														throw new ExcecaoDadoInvalido(excecaoData);
													}
										 			if  (dadosTransacaoErroComunicacao.getStatus() != null) 
						 							{
														if (dadosTransacaoErroComunicacao.getStatus().getAltera()) 
														{	
															try
															{
																transacaoErroComunicacao.setStatus(dadosTransacaoErroComunicacao.getStatus().getValor());
															}
															catch (com.fensaro.services.exceptions.ExcecaoStringInvalido excecaoString)
															{
																throw new ExcecaoDadoInvalido(excecaoString);
															}
														}
													}											
										 			// Checks the store code again and sets it on the
										 			// built object; the optional fields below are
										 			// applied inside this branch.
										 			if (dadosTransacaoErroComunicacao.getCodigoLoja() != null) 
													{

														if (dadosTransacaoErroComunicacao.getCodigoLoja().getAltera()) 
														{
								 							try
								 							{
								 								transacaoErroComunicacao.setCodigoLoja(dadosTransacaoErroComunicacao.getCodigoLoja().getValor());
								 							}
															catch (com.fensaro.services.exceptions.ExcecaoStringInvalido excecaoString)
															{
																throw new ExcecaoDadoInvalido(excecaoString);
															}

												 			if (dadosTransacaoErroComunicacao.getDataAbertura() != null) 
								 							{
																if (dadosTransacaoErroComunicacao.getDataAbertura().getAltera()) 
																{
																	transacaoErroComunicacao.setDataAbertura(dadosTransacaoErroComunicacao.getDataAbertura().getValor());
																}
															}										
												 			if (dadosTransacaoErroComunicacao.getInformeExcecao() != null) 
								 							{
																if (dadosTransacaoErroComunicacao.getInformeExcecao().getAltera()) 
																{
																	// Always a fresh set, and every element is included
																	// whatever its operation type, unlike altera, which
																	// honours "exclusao" and "alteracao".
																	ConjuntoInformeExcecao informeExcecao   = new ConjuntoInformeExcecao();
																	for (Enumeration enumInformeExcecao = dadosTransacaoErroComunicacao.getInformeExcecao().getValor().elements(); enumInformeExcecao.hasMoreElements(); )
																	{
																		DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
																		InformeExcecao               infoExcecao            = null;

																		DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
																		infoExcecao = montaInformeExcecao(dadoInformeExcecao);
						 												informeExcecao.inclui(infoExcecao);
																	}
																	transacaoErroComunicacao.setInformeExcecao(informeExcecao);
																}
															}										
												 			// Applied here but replaced with true by inclui
												 			// after monta returns.
												 			if (dadosTransacaoErroComunicacao.getProcessadoSP() != null) 
								 							{
																if (dadosTransacaoErroComunicacao.getProcessadoSP().getAltera()) 
																{
										 							transacaoErroComunicacao.setProcessadoSP(dadosTransacaoErroComunicacao.getProcessadoSP().getValor());
																}
															}										
												 			if (dadosTransacaoErroComunicacao.getOrigemTransacao() != null) 
								 							{
																if (dadosTransacaoErroComunicacao.getOrigemTransacao().getAltera()) 
																{
										 							transacaoErroComunicacao.setOrigemTransacao(dadosTransacaoErroComunicacao.getOrigemTransacao().getValor());
																}
															}
															if (dadosTransacaoErroComunicacao.getDataUltimaAlteracao() != null)
															{
																if ((dadosTransacaoErroComunicacao.getDataUltimaAlteracao()).getAltera())
																{
																	try
																	{
																		transacaoErroComunicacao.setDataUltimaAlteracao( (dadosTransacaoErroComunicacao.getDataUltimaAlteracao()).getValor() );
																	}
																	catch (ExcecaoDataInvalida excecaoData)
																	{
																		throw new ExcecaoDadoInvalido(excecaoData);
																	}
																}
															}
		          											// Not yet stored; inclui does the insert.
		          											return transacaoErroComunicacao;
														}
														else  throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("TR145");
													}
													else  throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("TR145");
												}
												else throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("TR95");
											}
											else throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("TR95");
										}
										else throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("TR148");
									}
									else throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("TR148");
								}
								else throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("TR146");
							}
							else throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("TR146");
						}
						else throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("TR147");
					}
					else throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("TR147");
				}
				else throw new ExcecaoDadoInvalido("TR18", null, "Data de início de validade não informada.");
			}			
 			else throw new ExcecaoDadoInvalido("TR18", null, "Data de início de validade não informada.");
	  	}
		else  throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("TG40", "TransacaoErroComunicacao", null);
	}

   	/**
   	 * Builds an InformeExcecao from a request entry. Name, message code and hour, both wrapper and
   	 * value, must all be non-null; otherwise an ExcecaoDadoInvalido with no message is thrown.
   	 */
   	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao)
   							throws ExcecaoDadoInvalido
   	{
   		if (dadoInformeExcecao.getNomeExcecao() != null &&
   			dadoInformeExcecao.getNomeExcecao().getValor() != null &&
   			dadoInformeExcecao.getCodigoMensagem() != null &&
   			dadoInformeExcecao.getCodigoMensagem().getValor() != null &&
   			dadoInformeExcecao.getHora() != null &&
   			dadoInformeExcecao.getHora().getValor() != null
   		)
   		{
   			Vector vDetalhes = null;
   			String[] detalhes = null;
   			// With no detail wrapper or a null value, details stay null and the object gets a null
   			// array.
   			if (dadoInformeExcecao.getInformacoesDetalhe() != null)
   			{
   				if (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null)
   				{
   					vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
   					detalhes = new String[vDetalhes.size()];
   				}
   			}
    		// Defaults to the empty string when no complement value is given.
    		String complemento = "";
    		if (detalhes != null)
    		{
	    		for (int i = 0; i < detalhes.length; i++)
		 		{
		 			// Copies every detail value in order, whatever its operation type: entries "a"
		 			// and "b" give ["a","b"], and a null value stays null.
		 			detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
		 		}
    		}
			if (dadoInformeExcecao.getComplemento() != null)
   			{
   				if (dadoInformeExcecao.getComplemento().getValor() != null)
   				{
   					complemento = dadoInformeExcecao.getComplemento().getValor();
   				}
   			}
    		return (new InformeExcecao( 
    					dadoInformeExcecao.getNomeExcecao().getValor(),
    					dadoInformeExcecao.getCodigoMensagem().getValor(),
    					detalhes,
    					dadoInformeExcecao.getHora().getValor(),
    					complemento
    				)
    		);
   		}
   		else
   		{
   			throw new ExcecaoDadoInvalido();
   		}
    }
    
    
	/**
	 * Maps an operation code to a one-element TipoTransacaoBanco array; the dado argument is not
	 * read.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado)
			throws ExcecaoParametroInvalido
	{
			TipoTransacaoBanco[] retorno;
		switch (operacao)
		{
			// Codes 1, 2 and 3 share the same pair, (103, 7).
			case 1 :
	
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
			break;
	
			case 2 :
	
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
			break;
	
			case 3 :
	
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
			break;
	
			// Codes 6, 1005, 1006 and 1007 share the pair (103, 6).
			case 6 :
	
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
			break;
	
			case 1005 :
	
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
			break;
	
			case 1006 :
	
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
			break;
	
			case 1007 :
	
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
			break;
			
			// Any other code, 4 or 5 for example, is rejected with ExcecaoParametroInvalido.
			default :
			  throw new ExcecaoParametroInvalido();
		}
		return retorno;
	}	

}
