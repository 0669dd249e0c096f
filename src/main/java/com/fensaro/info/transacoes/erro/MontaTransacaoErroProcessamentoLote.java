/*
 * Builds, edits and persists error-in-batch-processing transaction records from
 * DadosTransacaoErroProcessamentoLote input, as the IntManutencaoDados handler for that record
 * type. Every public entry point first rejects any other DadosGerais with code TG40. Work then
 * goes through the TLog given at construction. monta builds a new record from required key fields,
 * while altera loads the stored record by the key from getChave and overlays only the fields whose
 * wrapper is present and flagged getAltera. inclui and atualiza run those two builders, force
 * processadoSP to true and hand the result to TLog. getBancosUtilizados maps an operation code to
 * fixed bank-transaction pairs.
 */
package com.fensaro.info.transacoes.erro;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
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

import java.util.Enumeration;
import java.util.Vector;

/**
 * <b> 
 * Esta classe monta "objetos cadastro" da
 * transacao de erro de processamento de lote.
 *</b>
 */
public class MontaTransacaoErroProcessamentoLote implements IntManutencaoDados
{
	/**
	 * Shared by the lookup, insert, update and delete methods below; it is assigned only by the
	 * constructor, and monta and getChave never use it.
	 */
	TLog tLog;
	public MontaTransacaoErroProcessamentoLote(TLog newTLog)
	{
		tLog = newTLog;
	}
	/**
	 * Returns the stored record with the requested changes applied but does not save it; atualiza
	 * in this class is what persists it. Each optional field is applied only when its wrapper is
	 * non-null and getAltera is true, so an absent or unflagged field keeps the stored value. A
	 * missing or unflagged start-of-validity date fails with TR31, and a version mismatch under
	 * checaVersao fails with a wrapped ExcecaoVersaoIncorreta.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
												  throws ExcecaoErroCAD,
														 ExcecaoDadoInvalido,
														 ExcecaoObjetoInexistente
	{
		if(dado != null && dado instanceof DadosTransacaoErroProcessamentoLote)
		{
			DadosTransacaoErroProcessamentoLote dadosTransacaoErroProcessamentoLote =
												(DadosTransacaoErroProcessamentoLote) dado;

			TransacaoErroProcessamentoLote transacaoErroProcessamentoLote = null;
			if(dadosTransacaoErroProcessamentoLote.getDataInicioValidade() != null &&
			   dadosTransacaoErroProcessamentoLote.getDataInicioValidade().getAltera())
			{
				Data dataInicioValidade = dadosTransacaoErroProcessamentoLote.getDataInicioValidade().getValor ();
				// The key is rebuilt from the incoming data, PDV, number and store code, so these
				// fields identify the record to load even when they are also changed below; the
				// object returned by busca is then modified directly.
				transacaoErroProcessamentoLote = (TransacaoErroProcessamentoLote) tLog.busca((ChaveTransacao)getChave(dado));
				// A new start date that depoisSemHora reports as after the stored one is refused
				// with TR128. The new date is only checked here and is never written onto the
				// record.
				if(dadosTransacaoErroProcessamentoLote.getDataInicioValidade().getValor().depoisSemHora((transacaoErroProcessamentoLote).getDataInicioValidade()))
					throw new ExcecaoDadoInvalido("TR128");
				// The condition reduces to requiring equal versions only when checaVersao is true:
				// with it false, stored version 4 and incoming version 2 still proceed, while with
				// it true the same pair raises the version error in the else branch.
				if((  checaVersao &&
					    transacaoErroProcessamentoLote.getNumeroVersao()== dadosTransacaoErroProcessamentoLote.getNumeroVersao() ) || !checaVersao   )
				{
					if(dadosTransacaoErroProcessamentoLote.getNumeroTransacao() != null &&
					   dadosTransacaoErroProcessamentoLote.getNumeroTransacao().getAltera())
						transacaoErroProcessamentoLote.setNumero(dadosTransacaoErroProcessamentoLote.getNumeroTransacao().getValor());
					if(dadosTransacaoErroProcessamentoLote.getStatus() != null &&
					   dadosTransacaoErroProcessamentoLote.getStatus().getAltera())
					{
						// The status and store-code setters can reject the string; their
						// ExcecaoStringInvalido is rewrapped as ExcecaoDadoInvalido so callers see
						// only the declared exceptions.
						try{transacaoErroProcessamentoLote.setStatus(dadosTransacaoErroProcessamentoLote.getStatus().getValor());}
						catch(ExcecaoStringInvalido e){throw new ExcecaoDadoInvalido(e);}
					}
					if(dadosTransacaoErroProcessamentoLote.getNumeroPDV() != null &&
					   dadosTransacaoErroProcessamentoLote.getNumeroPDV().getAltera())
						transacaoErroProcessamentoLote.setNumeroPDV(dadosTransacaoErroProcessamentoLote.getNumeroPDV().getValor());
					if(dadosTransacaoErroProcessamentoLote.getCodigoLoja() != null &&
					   dadosTransacaoErroProcessamentoLote.getCodigoLoja().getAltera())
					{
						try{transacaoErroProcessamentoLote.setCodigoLoja(dadosTransacaoErroProcessamentoLote.getCodigoLoja().getValor());}
						catch(ExcecaoStringInvalido e){throw new ExcecaoDadoInvalido(e);}
					}
					if(dadosTransacaoErroProcessamentoLote.getData() != null &&
					   dadosTransacaoErroProcessamentoLote.getData().getAltera())
						transacaoErroProcessamentoLote.setData(dadosTransacaoErroProcessamentoLote.getData().getValor());
					if(dadosTransacaoErroProcessamentoLote.getDataAbertura() != null &&
					   dadosTransacaoErroProcessamentoLote.getDataAbertura().getAltera())
						transacaoErroProcessamentoLote.setDataAbertura(dadosTransacaoErroProcessamentoLote.getDataAbertura().getValor());
					if(dadosTransacaoErroProcessamentoLote.getInformeExcecao() != null &&
					   dadosTransacaoErroProcessamentoLote.getInformeExcecao().getAltera())
					{
						// Starts from the record's current report set, which may be null; it is
						// created on the first inclusion and written back after the loop.
						ConjuntoInformeExcecao conjuntoInformeExcecao = null;conjuntoInformeExcecao = transacaoErroProcessamentoLote.getInformeExcecao();
						DadoOpcaoVetorInformeExcecao elementoInformeExcecao = null;DadoInformeExcecao dadoInformeExcecao = null;InformeExcecao informeExcecao = null;
						for(Enumeration enumInformeExcecao = dadosTransacaoErroProcessamentoLote.getInformeExcecao().getValor().elements();
							enumInformeExcecao.hasMoreElements();)
						{
							elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
							// Each entry carries an operation tag compared by exact equals; tags
							// other than inclusao, exclusao and alteracao are skipped without
							// error.
							if(elementoInformeExcecao.getTipoOperacao().equals("inclusao"))
							{
								dadoInformeExcecao = elementoInformeExcecao.getValor();
								informeExcecao = montaInformeExcecao(dadoInformeExcecao);
								if(conjuntoInformeExcecao == null)
									conjuntoInformeExcecao = new ConjuntoInformeExcecao();
								conjuntoInformeExcecao.inclui(informeExcecao);
							}
							else
							if(elementoInformeExcecao.getTipoOperacao().equals("exclusao"))
							{
								// Deletion passes a fresh InformeExcecao built from the entry to
								// deleta, so the entry must carry the same required name, message
								// code and hour as an inclusion or montaInformeExcecao throws.
								conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
							}
							else
								if(elementoInformeExcecao.getTipoOperacao().equals("alteracao"))
								{
									// Alteration scans every stored report and applies the entry
									// to each one whose ChaveString equals the entry's exception
									// name concatenated with its hour text from horaToString; when
									// none match, nothing changes.
									for(Enumeration enumeration = conjuntoInformeExcecao.elementos(); enumeration != null && enumeration.hasMoreElements(); )
									{
										InformeExcecao infoExcecao = (InformeExcecao)enumeration.nextElement();
										ChaveString chaveInfo = (ChaveString)infoExcecao.getChave();
										/** Esta parte do código usa a chave de InformeExcecao */
										ChaveString chaveDadoInfo = new ChaveString(elementoInformeExcecao.getValor().getNomeExcecao().getValor() +
										elementoInformeExcecao.getValor().getHora().getValor().horaToString());
										if (chaveInfo.equals(chaveDadoInfo))
											alteraInformeExcecao(infoExcecao,elementoInformeExcecao.getValor());
									}
								}
						}
						transacaoErroProcessamentoLote.setInformeExcecao(conjuntoInformeExcecao);
					}
					// A processadoSP value set here is replaced with true by atualiza before
					// saving.
					if(dadosTransacaoErroProcessamentoLote.getProcessadoSP() != null &&
					   dadosTransacaoErroProcessamentoLote.getProcessadoSP().getAltera())
						transacaoErroProcessamentoLote.setProcessadoSP(dadosTransacaoErroProcessamentoLote.getProcessadoSP().getValor());
					if(dadosTransacaoErroProcessamentoLote.getOrigemTransacao() != null &&
					   dadosTransacaoErroProcessamentoLote.getOrigemTransacao().getAltera())
						transacaoErroProcessamentoLote.setOrigemTransacao(dadosTransacaoErroProcessamentoLote.getOrigemTransacao().getValor());

					if(dadosTransacaoErroProcessamentoLote.getDataUltimaAlteracao() != null &&
						dadosTransacaoErroProcessamentoLote.getDataUltimaAlteracao().getAltera())
					{
						try{transacaoErroProcessamentoLote.setDataUltimaAlteracao (dadosTransacaoErroProcessamentoLote.getDataUltimaAlteracao().getValor());}
						catch(ExcecaoDataInvalida e){throw new ExcecaoDadoInvalido(e);}
					}
				}
				else{throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());}
			}
			else throw new ExcecaoDadoInvalido("TR31", null, "Data de início de validade não informada.");
			// Reached only after the record was loaded and the version check passed; every failure
			// path above throws instead.
			return transacaoErroProcessamentoLote;
		}
		else{throw new ExcecaoDadoInvalido("TG40", "TransacaoErroProcessamentoLote", null);}
	}
	/**
	 * Merges an alteracao entry into an existing report. complemento is replaced only when its
	 * wrapper is present, flagged and non-null. Detail strings tagged inclusao are appended one by
	 * one, and detail entries with any other tag or a null value are ignored, so details can be
	 * added here but not removed or edited.
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao)throws ExcecaoDadoInvalido
	{
		String [] detalhesOriginal,newDetalhes;
		DadoOpcaoVetorValorString detalhe;
		Vector detalhes;
		if (
		    dadoInformeExcecao.getComplemento() != null &&
			dadoInformeExcecao.getComplemento().getValor() != null &&
            dadoInformeExcecao.getComplemento().getAltera()
           )
		{
			infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
		}
		if(dadoInformeExcecao.getInformacoesDetalhe() != null &&
			dadoInformeExcecao.getInformacoesDetalhe().getValor() != null &&
			dadoInformeExcecao.getInformacoesDetalhe().getAltera())
		{
			detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			detalhesOriginal = infoExcecao.getInformacoesDetalhe();
			// newDetalhes starts as the stored array, so when nothing is appended the same array
			// is set back unchanged.
			newDetalhes = detalhesOriginal;

			for (int i=0; i < detalhes.size(); i++)
			{
				detalhe = (DadoOpcaoVetorValorString) detalhes.get(i);
				if ((detalhe != null) && (detalhe.getValor() != null) && (detalhe.getTipoOperacao().equals("inclusao")))
				{
					// A one-slot array whose only element is null is treated as empty and reused,
					// so that slot receives the first value; any other array is replaced by one
					// slot longer. Example: stored {"a","b"} plus inclusao "c" gives length 3 and
					// {"a","b","c"}, while stored {null} plus "c" gives {"c"}.
					if((newDetalhes.length != 1) || (newDetalhes[0] != null))
						newDetalhes = new String[newDetalhes.length+1];

					for (int j=0; j < (newDetalhes.length - 1); j++)
					{
						newDetalhes[j] = detalhesOriginal[j];
					}
					newDetalhes[newDetalhes.length-1] = detalhe.getValor();
					// Moving detalhesOriginal to the grown array lets the next inclusion copy
					// everything appended so far; "c" then "d" on {"a"} ends as {"a","c","d"}.
					detalhesOriginal = newDetalhes;
				}
			}
			infoExcecao.setInformacoesDetalhe(newDetalhes);
		}
		return;
	}
	/**
	 * Applies altera, then forces processadoSP to true and passes the record to TLog.atualiza;
	 * nothing is saved if altera throws.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD,
																	   ExcecaoObjetoInexistente,
																	   ExcecaoDadoInvalido
	{
		if(dado != null && dado instanceof DadosTransacaoErroProcessamentoLote)
		{
			TransacaoErroProcessamentoLote transacaoErroProcessamentoLote =
			                                              (TransacaoErroProcessamentoLote)altera(dado, checaVersao);
			transacaoErroProcessamentoLote.setProcessadoSP(true);
			tLog.atualiza(transacaoErroProcessamentoLote);
		}
		else{throw new ExcecaoDadoInvalido("TG40", "TransacaoErroProcessamentoLote", null);}
	}
	/**
	 * Only asks TLog whether a record exists for the key from getChave; the record itself is not
	 * loaded or returned.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD,
													 ExcecaoDadoInvalido
	{
		if(dado != null && dado instanceof DadosTransacaoErroProcessamentoLote)
		{
			ChaveTransacao chave = (ChaveTransacao)getChave(dado);
			return tLog.consulta(chave);
		}
		else{throw new ExcecaoDadoInvalido("TG40", "TransacaoErroProcessamentoLote", null);}
	}
	/**
	 * Deletes by the key from getChave alone; no other input fields are read.
	 */
	public void exclui(DadosGerais dado)throws ExcecaoIntegridadeReferencial,
											   ExcecaoErroCAD,
									           ExcecaoObjetoInexistente,
		                                       ExcecaoDadoInvalido
	{
		if(dado != null && dado instanceof DadosTransacaoErroProcessamentoLote)
		{
			ChaveTransacao chave = (ChaveTransacao)getChave(dado);
			tLog.exclui(chave);
		}
		else{throw new ExcecaoDadoInvalido("TG40", "TransacaoErroProcessamentoLote", null);}
	}
	/**
	 * Builds the composite key from data, PDV, transaction number and store code, in that order.
	 * It reads getValor directly, without the null or getAltera checks used elsewhere, so each of
	 * these four wrappers must be non-null or a NullPointerException follows.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
	{
		if(dado != null && dado instanceof DadosTransacaoErroProcessamentoLote )
		{
			ChaveTransacao chave =
	                       new ChaveTransacao(((DadosTransacaoErroProcessamentoLote)dado).getData().getValor(),
                            					((DadosTransacaoErroProcessamentoLote)dado).getNumeroPDV().getValor(),
	     			      				        ((DadosTransacaoErroProcessamentoLote)dado).getNumeroTransacao().getValor(),
					                            ((DadosTransacaoErroProcessamentoLote)dado).getCodigoLoja().getValor());
		    return chave;
		}
		else
		    throw new ExcecaoDadoInvalido("TG40", "TransacaoErroProcessamentoLote", null);
	}
	/**
	 * Builds a new record with monta, forces processadoSP to true whatever the input says, and
	 * inserts it through TLog, whose insert is where the declared ExcecaoObjetoJaExistente can
	 * arise.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD,
												ExcecaoDadoInvalido,
												ExcecaoObjetoJaExistente
	{
	    if(dado != null && dado instanceof DadosTransacaoErroProcessamentoLote)
		{
			TransacaoErroProcessamentoLote transacaoErroProcessamentoLote = (TransacaoErroProcessamentoLote)monta(dado);
			transacaoErroProcessamentoLote.setProcessadoSP(true);
			tLog.inclui(transacaoErroProcessamentoLote);
		}
		else{throw new ExcecaoDadoInvalido("TG40", "TransacaoErroProcessamentoLote", null);}
	}
	/**
	 * Creates a new record without touching TLog. Start date, transaction number, PDV, data and
	 * store code are required, each present and flagged, and failing in that order gives TR30,
	 * TR147, TR146, TR148 and TR95. The excecao text is optional and stays null when absent, and
	 * the remaining fields follow the same present-and-flagged rule.
	 */
	public ObjetoCadastro monta(DadosGerais dado)
					 throws  ExcecaoErroCAD, ExcecaoDadoInvalido
    {
		if(dado != null && dado instanceof DadosTransacaoErroProcessamentoLote)
	    {
			DadosTransacaoErroProcessamentoLote dadosTransacaoErroProcessamentoLote =
												(DadosTransacaoErroProcessamentoLote) dado;
			TransacaoErroProcessamentoLote transacaoErroProcessamentoLote = null;
		int numeroTransacao = 0;
		String numeroPDV = null;
		Data data = null;
		String excecao = null;
		Data dataInicioValidade = null;
		String loja = null;
		if(dadosTransacaoErroProcessamentoLote.getDataInicioValidade() != null &&
		   dadosTransacaoErroProcessamentoLote.getDataInicioValidade().getAltera())
		{
		    dataInicioValidade = dadosTransacaoErroProcessamentoLote.getDataInicioValidade().getValor ();

//		Início das setagens dos dados das entradas

			if(dadosTransacaoErroProcessamentoLote.getNumeroTransacao() != null &&
			   dadosTransacaoErroProcessamentoLote.getNumeroTransacao().getAltera())
			{
				numeroTransacao = dadosTransacaoErroProcessamentoLote.getNumeroTransacao().getValor();
			}
			else{throw new ExcecaoDadoInvalido("TR147");}

			if(dadosTransacaoErroProcessamentoLote.getNumeroPDV() != null &&
			   dadosTransacaoErroProcessamentoLote.getNumeroPDV().getAltera())
			{
				numeroPDV = dadosTransacaoErroProcessamentoLote.getNumeroPDV().getValor();
			}
			else{throw new ExcecaoDadoInvalido("TR146");}

			if(dadosTransacaoErroProcessamentoLote.getData() != null &&
			   dadosTransacaoErroProcessamentoLote.getData().getAltera())
			{
				data = dadosTransacaoErroProcessamentoLote.getData().getValor();
			}
			else{throw new ExcecaoDadoInvalido("TR148");}

			if(dadosTransacaoErroProcessamentoLote.getCodigoLoja() != null &&
			   dadosTransacaoErroProcessamentoLote.getCodigoLoja().getAltera())
			{
				loja = dadosTransacaoErroProcessamentoLote.getCodigoLoja().getValor();
			}
			else{throw new ExcecaoDadoInvalido("TR95");}

			if(dadosTransacaoErroProcessamentoLote.getExcecao() != null &&
			   dadosTransacaoErroProcessamentoLote.getExcecao().getAltera())
			{
				excecao = dadosTransacaoErroProcessamentoLote.getExcecao().getValor();
			}

			try
			{
				// The constructor and the start-date setter can reject dates or strings; both
				// checked exceptions are rewrapped as ExcecaoDadoInvalido.
				transacaoErroProcessamentoLote = new TransacaoErroProcessamentoLote(	numeroTransacao,numeroPDV,
																				data, loja, excecao);
			}
			catch(ExcecaoDataInvalida edi)
			{
				throw new ExcecaoDadoInvalido(edi);
			}
			catch(ExcecaoStringInvalido esi)
			{
				throw new ExcecaoDadoInvalido(esi);
			}
			try{transacaoErroProcessamentoLote.setDataInicioValidade(dataInicioValidade);}
			catch(ExcecaoDataInvalida edi){throw new ExcecaoDadoInvalido(edi);}

			if( dadosTransacaoErroProcessamentoLote.getStatus () != null &&
				dadosTransacaoErroProcessamentoLote.getStatus().getAltera())
			{
				try{transacaoErroProcessamentoLote.setStatus(dadosTransacaoErroProcessamentoLote.getStatus().getValor());}
				catch(ExcecaoStringInvalido e){throw new ExcecaoDadoInvalido(e);}
			}
			if(dadosTransacaoErroProcessamentoLote.getCodigoLoja() != null &&
						dadosTransacaoErroProcessamentoLote.getCodigoLoja().getAltera())
			{
				try{transacaoErroProcessamentoLote.setCodigoLoja(dadosTransacaoErroProcessamentoLote.getCodigoLoja().getValor());}
				catch(ExcecaoStringInvalido e){throw new ExcecaoDadoInvalido(e);}
			}
			else{throw new ExcecaoDadoInvalido("TR145");}

			if(dadosTransacaoErroProcessamentoLote.getDataAbertura() != null &&
			   dadosTransacaoErroProcessamentoLote.getDataAbertura().getAltera())
				transacaoErroProcessamentoLote.setDataAbertura(dadosTransacaoErroProcessamentoLote.getDataAbertura().getValor());

			if(dadosTransacaoErroProcessamentoLote.getInformeExcecao() != null &&
			   dadosTransacaoErroProcessamentoLote.getInformeExcecao().getAltera())
			{
				// Unlike altera, every entry goes into a new set whatever its operation tag, so an
				// exclusao or alteracao entry is also included here.
				ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
				DadoOpcaoVetorInformeExcecao elementoInformeExcecao = null;
				DadoInformeExcecao dadoInformeExcecao = null;
				InformeExcecao  infoExcecao = null;
				for(Enumeration enumInformeExcecao = dadosTransacaoErroProcessamentoLote.getInformeExcecao().getValor().elements();
					enumInformeExcecao.hasMoreElements();)
				{
					elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
					dadoInformeExcecao = elementoInformeExcecao.getValor();
					infoExcecao = montaInformeExcecao(dadoInformeExcecao);
					informeExcecao.inclui(infoExcecao);
				}
				transacaoErroProcessamentoLote.setInformeExcecao(informeExcecao);
			}
			// inclui replaces any value set here with true.
			if(dadosTransacaoErroProcessamentoLote.getProcessadoSP() != null &&
					dadosTransacaoErroProcessamentoLote.getProcessadoSP().getAltera())
				transacaoErroProcessamentoLote.setProcessadoSP(dadosTransacaoErroProcessamentoLote.getProcessadoSP().getValor());
			if(dadosTransacaoErroProcessamentoLote.getOrigemTransacao() != null &&
					dadosTransacaoErroProcessamentoLote.getOrigemTransacao().getAltera())
				transacaoErroProcessamentoLote.setOrigemTransacao(dadosTransacaoErroProcessamentoLote.getOrigemTransacao().getValor());
			if(dadosTransacaoErroProcessamentoLote.getDataUltimaAlteracao() != null &&
					dadosTransacaoErroProcessamentoLote.getDataUltimaAlteracao().getAltera())
			{
				try{transacaoErroProcessamentoLote.setDataUltimaAlteracao (dadosTransacaoErroProcessamentoLote.getDataUltimaAlteracao().getValor());}
				catch(ExcecaoDataInvalida e){throw new ExcecaoDadoInvalido(e);}
			}
		}
		else{throw new ExcecaoDadoInvalido("TR30", null, "Data de início de validade não informada.");}
		return transacaoErroProcessamentoLote;
	 }
	 else{throw new ExcecaoDadoInvalido("TG40", "TransacaoErroProcessamentoLote", null);}
    }

	/**
	 * Converts one input report into an InformeExcecao. Name, message code and hour must each have
	 * a non-null wrapper and value, otherwise an ExcecaoDadoInvalido with no code is thrown.
	 * Details become an array in vector order, or stay null when absent, and complemento defaults
	 * to the empty string.
	 */
	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao)throws ExcecaoDadoInvalido
	{
		if((dadoInformeExcecao.getNomeExcecao() != null) &&
		   (dadoInformeExcecao.getNomeExcecao().getValor() != null) &&
		   (dadoInformeExcecao.getCodigoMensagem() != null) &&
		   (dadoInformeExcecao.getCodigoMensagem().getValor() != null) &&
		   (dadoInformeExcecao.getHora() != null) &&
		   (dadoInformeExcecao.getHora().getValor() != null))
		{
			Vector vDetalhes = null;
			String [] detalhes = null;

			if((dadoInformeExcecao.getInformacoesDetalhe() != null) &&
			   (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null))
			{
				vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
				detalhes = new String[vDetalhes.size()];
			}
			String complemento = "";
			if(detalhes != null)
			{
				// Each vector element must be a DadoOpcaoVetorValorString, and its operation tag
				// is not checked here, so every detail is copied. A vector of three entries yields
				// a three-element array, and a null value stays null in its slot.
				for (int i=0; i < detalhes.length; i++)
					detalhes[i] = ((DadoOpcaoVetorValorString) vDetalhes.get(i)).getValor();
			}
			if((dadoInformeExcecao.getComplemento() != null) &&
			   (dadoInformeExcecao.getComplemento().getValor() != null))
			{
				complemento = dadoInformeExcecao.getComplemento().getValor();
			}
			return new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(),
									   dadoInformeExcecao.getCodigoMensagem().getValor(),
									   detalhes,
									   dadoInformeExcecao.getHora().getValor(),
									   complemento);
		}
		else
		{
			throw new ExcecaoDadoInvalido();
		}
	}
	/**
	 * Maps an operation code to one TipoTransacaoBanco: codes 1, 2 and 3 give (103,7), codes 6,
	 * 1005, 1006 and 1007 give (103,6), and any other code throws ExcecaoParametroInvalido. The
	 * dado argument is not read, and a new one-element array is built on each call.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido
	{
		TipoTransacaoBanco[] retorno;
		switch (operacao)
		{
			case 1:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103,7);
				break;
			case 2:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103,7);
				break;
			case 3:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103,7);
				break;
			case 6:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103,6);
				break;
			case 1005:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103,6);
				break;
			case 1006:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103,6);
				break;
			case 1007:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103,6);
				break;
			default:
				throw new ExcecaoParametroInvalido();

		}
		return retorno;
	}
}
