/*
 * Turns DadosTransCargaBase input records into TransCargaBase transactions, stores them through
 * the TLog passed to the constructor, and passes new or updated ones to the SpProcTransacao
 * singleton. monta builds a new transaction and requires its key fields. altera loads the stored
 * transaction by the key from getChave and copies only the fields flagged as changed. inclui and
 * atualiza wrap these two: they clear the processed flag, write to the log, and only then notify
 * the processor. exclui does not remove a record; it marks it with status "excluida" and writes it
 * back. getBancosUtilizados maps fixed operation codes to TipoTransacaoBanco pairs.
 */
package com.fensaro.info.transacoes.comunicacao;

import com.fensaro.components.sp.SpProcTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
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
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Every public method that takes a DadosGerais first rejects null or any type other than
 * DadosTransCargaBase with code TG40, so the casts that follow cannot fail on the outer type.
 */
public class MontaTransCargaBase implements IntManutencaoDados
{
	/**
	 * Transaction store used for busca, consulta, inclui and atualiza; it is supplied by the
	 * caller and not created here.
	 */
	TLog tLog;
	/**
	 * Fetched once in the constructor through getInstance and reused by inclui and atualiza.
	 */
	SpProcTransacao processadorTransacoes;

	public MontaTransCargaBase(TLog newTLog)
	{
		tLog = newTLog;
		processadorTransacoes = SpProcTransacao.getInstance();
	}

	/**
	 * Builds the changed object in memory and returns it without persisting; atualiza does the
	 * write. The start-of-validity date must be present and flagged as changed, otherwise TR63 is
	 * thrown even when other fields change. The stored transaction is found by the key built from
	 * the incoming data. A new start date that depoisSemHora reports as later than the stored one
	 * is rejected with TR14 before any field is touched.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{
		if(dado == null || !(dado instanceof DadosTransCargaBase))
			throw new ExcecaoDadoInvalido("TG40","TransCargaBase",null);

		DadosTransCargaBase dadosTransCargaBase = (DadosTransCargaBase)dado;
		TransCargaBase transCargaBase = null;
		// Every field below follows the same rule: it is copied only when its wrapper is non-null
		// and getAltera is true; otherwise the stored value stays.
		if(dadosTransCargaBase.getDataInicioValidade()!=null && dadosTransCargaBase.getDataInicioValidade().getAltera())
		{
			dadosTransCargaBase.getDataInicioValidade().getValor();
			// The lookup uses the incoming number, PDV, date and store code. Those same fields may
			// be overwritten further down, so the returned object can carry a key different from
			// the one used to find it.
			transCargaBase =(TransCargaBase)tLog.busca((ChaveTransacao)getChave(dado));
			if(dadosTransCargaBase.getDataInicioValidade().getValor().depoisSemHora(transCargaBase.getDataInicioValidade()))
				throw new ExcecaoDadoInvalido("TR14");
			// With checaVersao true, the stored and incoming version numbers must be equal. With
			// it false, any version is accepted. A mismatch surfaces as ExcecaoVersaoIncorreta
			// wrapped in ExcecaoDadoInvalido.
			if((checaVersao && transCargaBase.getNumeroVersao()==dadosTransCargaBase.getNumeroVersao())||(!checaVersao))
			{
					if(dadosTransCargaBase.getBaseRecebida()!=null && dadosTransCargaBase.getBaseRecebida().getAltera()) transCargaBase.setBaseRecebida(dadosTransCargaBase.getBaseRecebida().getValor());
					if(dadosTransCargaBase.getBaseRemota()!=null && dadosTransCargaBase.getBaseRemota().getAltera()) transCargaBase.setBaseRemota(dadosTransCargaBase.getBaseRemota().getValor());

					//---------------------------------------------------------------------------------------------
					//--------- ALTERA OS DADOS CONTIDOS NA TRANSACAO ---------
					//---------------------------------------------------------------------------------------------
					//numero
					if(((DadosTransacao)dadosTransCargaBase).getNumeroTransacao()!=null && ((DadosTransacao)dadosTransCargaBase).getNumeroTransacao().getAltera())
						((Transacao)transCargaBase).setNumero(((DadosTransacao)dadosTransCargaBase).getNumeroTransacao().getValor());
					//status
					if(((DadosTransacao)dadosTransCargaBase).getStatus()!=null && ((DadosTransacao)dadosTransCargaBase).getStatus().getAltera())
					{
						// setStatus can reject the string with ExcecaoStringInvalido; it is
						// rewrapped so the method keeps its declared exception types.
						try
						{
							((Transacao)transCargaBase).setStatus(((DadosTransacao)dadosTransCargaBase).getStatus().getValor());
						}
						catch(ExcecaoStringInvalido eSI)
						{
							throw new ExcecaoDadoInvalido(eSI);
						}
					}
					//numeroPDV
					if(((DadosTransacao)dadosTransCargaBase).getNumeroPDV()!=null && ((DadosTransacao)dadosTransCargaBase).getNumeroPDV().getAltera())
						((Transacao)transCargaBase).setNumeroPDV(((DadosTransacao)dadosTransCargaBase).getNumeroPDV().getValor());
					//codigoLoja
					if(((DadosTransacao)dadosTransCargaBase).getCodigoLoja()!=null && ((DadosTransacao)dadosTransCargaBase).getCodigoLoja().getAltera())
					{
						// Same rewrapping for a store code that setCodigoLoja rejects.
						try
						{
							((Transacao)transCargaBase).setCodigoLoja(((DadosTransacao)dadosTransCargaBase).getCodigoLoja().getValor());
						}
						catch(ExcecaoStringInvalido eSI)
						{
							throw new ExcecaoDadoInvalido(eSI);
						}
					}
					//data
					if(((DadosTransacao)dadosTransCargaBase).getData()!=null && ((DadosTransacao)dadosTransCargaBase).getData().getAltera())
						((Transacao)transCargaBase).setData(((DadosTransacao)dadosTransCargaBase).getData().getValor());
					//dataAbertura
					if(((DadosTransacao)dadosTransCargaBase).getDataAbertura()!=null && ((DadosTransacao)dadosTransCargaBase).getDataAbertura().getAltera())
						((Transacao)transCargaBase).setDataAbertura(((DadosTransacao)dadosTransCargaBase).getDataAbertura().getValor());
					//informeExcecao
					if(((DadosTransacao)dadosTransCargaBase).getInformeExcecao()!=null)
					{
						// Merges changes into the stored exception-report set instead of replacing
						// it. Each element carries an operation of "inclusao", "exclusao" or
						// "alteracao"; any other value is skipped.
						if(((DadosTransacao)dadosTransCargaBase).getInformeExcecao().getAltera())
						{
							//recupera o conjunto de informe de execao armazenado
							//e coloca em conjuntoInformeExcecao
							ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao)transCargaBase).getInformeExcecao();
							//Chama o servico de montar DadoInformeExcecao para cada (dadoInformeExcecao)
							//enquanto houver elementos...
							Enumeration enumInformeExcecao = ((DadosTransacao)dadosTransCargaBase).getInformeExcecao().getValor().elements();
							// Elements are applied in vector order, so a later element sees the
							// effect of earlier ones, for example an inclusion followed by a
							// change to the same entry.
							while(enumInformeExcecao.hasMoreElements())
							{
								// The cast assumes every element of the incoming vector is a
								// DadoOpcaoVetorInformeExcecao.
								DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
								//se depois, for adicionar esse dado Informe Execocao...
								if(elementoInformeExcecao.getTipoOperacao().equals("inclusao"))
								{
									//monta o InformeExcecao
									DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
									// montaInformeExcecao throws when the name, message code or
									// time is missing, which aborts the whole altera before
									// anything is written.
									InformeExcecao informeExcecao = montaInformeExcecao(dadoInformeExcecao);
									//chama o servico de inclusao
									if(conjuntoInformeExcecao == null) conjuntoInformeExcecao = new ConjuntoInformeExcecao();
									conjuntoInformeExcecao.inclui(informeExcecao);
								}
								else if(elementoInformeExcecao.getTipoOperacao().equals("exclusao"))
								{
									// Deletion passes a freshly built InformeExcecao, so the
									// deleted entry must still carry a name, message code and
									// time.
									conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
								}
								else if(elementoInformeExcecao.getTipoOperacao().equals("alteracao"))
								{
									//procura o elemento a ser alterado e o altera
									Enumeration enumeration = conjuntoInformeExcecao.elementos();
									if(enumeration != null)
									{
										while(enumeration.hasMoreElements())
										{
											InformeExcecao infoExcecao = (InformeExcecao)enumeration.nextElement();
											ChaveString chaveInfo = (ChaveString)infoExcecao.getChave();
											// The target key is the exception name followed by the
											// horaToString text of its time; for name N and time
											// text T, the key is the string N+T. Stored entries
											// are expected to carry a ChaveString of that same
											// form.
											ChaveString chaveDadoInfo = new ChaveString(elementoInformeExcecao.getValor().getNomeExcecao().getValor()+elementoInformeExcecao.getValor().getHora().getValor().horaToString());
											//se encontrou o elemento a ser alterado...
											if(chaveInfo.equals(chaveDadoInfo))
											{
												// Only the complement and detail inclusions are
												// applied; the name and time that form the key are
												// not changed.
												alteraInformeExcecao(infoExcecao,elementoInformeExcecao.getValor());
											}
									}
								}
							}
						}
							//seta o novo conjuntoInformeExcecao na transacao
							((Transacao)transCargaBase).setInformeExcecao(conjuntoInformeExcecao);
						}
					}
					// Whatever value arrives here is overwritten with false by atualiza after
					// altera returns.
					if(((DadosTransacao)dadosTransCargaBase).getProcessadoSP()!=null && ((DadosTransacao)dadosTransCargaBase).getProcessadoSP().getAltera())
						((Transacao)transCargaBase).setProcessadoSP(((DadosTransacao)dadosTransCargaBase).getProcessadoSP().getValor());
					if(((DadosTransacao)dadosTransCargaBase).getOrigemTransacao()!=null && ((DadosTransacao)dadosTransCargaBase).getOrigemTransacao().getAltera())
						((Transacao)transCargaBase).setOrigemTransacao(((DadosTransacao)dadosTransCargaBase).getOrigemTransacao().getValor());

					// ExcecaoDataInvalida from the last-change date is rewrapped, matching the
					// other setters.
					if(((DadosGerais)dadosTransCargaBase).getDataUltimaAlteracao()!=null && ((DadosGerais)dadosTransCargaBase).getDataUltimaAlteracao().getAltera())
						try
						{ transCargaBase.setDataUltimaAlteracao(((DadosGerais)dadosTransCargaBase).getDataUltimaAlteracao().getValor()); }
						catch(ExcecaoDataInvalida eDI)
						{ throw new ExcecaoDadoInvalido(eDI); }
					//---------------------------------------------------------------------------------------------
				return transCargaBase;
			}
			else
				throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
		}
		else
			throw new ExcecaoDadoInvalido("TR63",null,"Data de início de validade não informada.");
	}

	/**
	 * Applies a change element to one stored exception report. The complement is replaced only
	 * when its wrapper and value are non-null and the flag is set. Detail entries are applied only
	 * when their operation is "inclusao"; they are appended in vector order, and null entries or
	 * null values are skipped.
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido
	{
		if(dadoInformeExcecao.getComplemento()!=null && dadoInformeExcecao.getComplemento().getValor()!= null && dadoInformeExcecao.getComplemento().getAltera())
			infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
		if(dadoInformeExcecao.getInformacoesDetalhe()!=null && dadoInformeExcecao.getInformacoesDetalhe().getValor()!=null && dadoInformeExcecao.getInformacoesDetalhe().getAltera())
		{
			Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
			// newDetalhes starts as the stored array. If no inclusion is applied, the same array
			// is set back unchanged.
			String[] newDetalhes = detalhesOriginal;
			// Example: stored {"a","b"} with inclusions "c" then "d". The first pass allocates
			// length 3 and copies a and b, then puts c. The second pass allocates length 4 from
			// that array and puts d, giving {"a","b","c","d"}.
			for(int i=0;i<detalhes.size();i++)
			{
				DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
				if(detalhe!=null && detalhe.getValor()!=null)
				{
					if(((DadoOpcaoVetorGeral)detalhe).getTipoOperacao().equals("inclusao"))
					{
						// reaproveita o vetor quando ele tem apenas uma posicao vazia
						if(newDetalhes.length!=1||newDetalhes[0]!=null)
							newDetalhes = new String[newDetalhes.length+1];
						// The copy runs from detalhesOriginal, which after each inclusion points
						// at the newest array. This is what lets successive inclusions accumulate.
						for(int j=0;j<newDetalhes.length-1;j++)
							newDetalhes[j] = detalhesOriginal[j];
						newDetalhes[newDetalhes.length-1] = detalhe.getValor();
						detalhesOriginal = newDetalhes;
					}
				}
			}
			// Runs whenever the detail wrapper and value are present and flagged, even if every
			// entry was skipped.
			infoExcecao.setInformacoesDetalhe(newDetalhes);
		}
	}

	/**
	 * altera builds the changed transaction, the processed flag is forced to false whatever the
	 * input said, and the log is updated. The processor is then notified with the key taken from
	 * the input data. If altera or tLog.atualiza throws, no notification is sent.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{
			if(dado == null || !(dado instanceof DadosTransCargaBase))
				throw new ExcecaoDadoInvalido("TG40","TransCargaBase",null);

			ChaveTransacao chave = (ChaveTransacao)getChave(dado);
			TransCargaBase transAlterada = (TransCargaBase)altera(dado,checaVersao);
			((Transacao)transAlterada).setProcessadoSP(false);
			CSIDebug.println("MontaTransCargaBase::atualiza->vai atualizar no BD.");
			tLog.atualiza(transAlterada);
			CSIDebug.println("MontaTransCargaBase::atualiza->vai chamar o PROC_TRANSACOES.");
			processadorTransacoes.recebeTransacaoParaProcessamento((ChaveTransacao)getChave(dado),false);
			CSIDebug.println("MontaTransCargaBase::atualiza->saiu do PROC_TRANSACOES.");
	}

	/**
	 * Existence check only: builds the key from the input and returns the log's answer, without
	 * loading or validating any other field.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		if(dado == null || !(dado instanceof DadosTransCargaBase))
			throw new ExcecaoDadoInvalido("TG40","TransCargaBase",null);

			ChaveTransacao chave = (ChaveTransacao)getChave(dado);
			return tLog.consulta(chave);
	}

	/**
	 * Marks the stored transaction as "excluida" and writes it back through tLog.atualiza, so the
	 * record stays in the log. Any exception from setStatus is ignored, and in that case the
	 * record is still written with its previous status. The processor is not notified here.
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{
		if(dado == null || !(dado instanceof DadosTransCargaBase))
			throw new ExcecaoDadoInvalido("TG40","TransCargaBase",null);

		ChaveTransacao chave = (ChaveTransacao)getChave(dado);
		TransCargaBase transBuscada = (TransCargaBase)tLog.busca(chave);
		try
		{
			CSIDebug.println("MontaTransCargaBase::exclui->setando o estado para EXCLUIDO.");
			((Transacao)transBuscada).setStatus("excluida");
		}
		catch(Exception e)
		{
		}

		CSIDebug.println("MontaTransCargaBase::exclui->vai atualizar no BD.");
		tLog.atualiza(transBuscada);
	}

	/**
	 * The key combines the date, PDV number, transaction number and store code, in that order.
	 * Unlike monta, it reads these values without checking their wrappers for null or getAltera.
	 * All four must therefore be present on any input passed to a method that derives a key.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
	{
		if(dado == null || !(dado instanceof DadosTransCargaBase))
			throw new ExcecaoDadoInvalido("TG40","TransCargaBase",null);

		ChaveTransacao chave = new ChaveTransacao(((DadosTransCargaBase)dado).getData().getValor(),((DadosTransCargaBase)dado).getNumeroPDV().getValor(),((DadosTransCargaBase)dado).getNumeroTransacao().getValor(),((DadosTransCargaBase)dado).getCodigoLoja().getValor());
		return chave;
	}


	/**
	 * monta builds and validates the new transaction, and its processed flag is forced to false
	 * before it is stored. The processor is notified with the input's key only after tLog.inclui
	 * returns. A duplicate surfaces as ExcecaoObjetoJaExistente from the log.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido,ExcecaoObjetoJaExistente
	{
			if(dado == null || !(dado instanceof DadosTransCargaBase))
				throw new ExcecaoDadoInvalido("TG40","TransCargaBase",null);

			TransCargaBase transOriginal = (TransCargaBase)monta(dado);
			((Transacao)transOriginal).setProcessadoSP(false);

			CSIDebug.println("MontaTransCargaBase::inclui->vai incluir no BD.");
			tLog.inclui(transOriginal);
			CSIDebug.println("MontaTransCargaBase::inclui->vai chamar o PROC_TRANSACOES.");
			processadorTransacoes.recebeTransacaoParaProcessamento((ChaveTransacao)getChave(dado),false);
			CSIDebug.println("MontaTransCargaBase::inclui->depois da chamada ao PROC_TRANSACOES.");
	}

	/**
	 * Required fields are checked in this order, and the first missing or unflagged one stops the
	 * build: start-of-validity date (TR62), transaction number (TR10), PDV (TR09), date (TR08),
	 * received base (TR64), store code (also TR08) and, after construction, the remote base
	 * (TR65). Status, opening date, exception reports, processed flag, origin and last-change date
	 * are optional.
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		if(dado == null || !(dado instanceof DadosTransCargaBase))
			throw new ExcecaoDadoInvalido("TG40","TransCargaBase",null);

		DadosTransCargaBase dadosTransCargaBase = (DadosTransCargaBase)dado;
		TransCargaBase transCargaBase = null;
		//variaveis utilizadas para montar a chave
		int numeroTransacao = 0;
		String numeroPDV = null;
		Data data = null;
		int baseRecebida = 0;
		String codigoLoja = null;
		Data dataInicioValidade = null;


		if(dadosTransCargaBase.getDataInicioValidade()!=null && dadosTransCargaBase.getDataInicioValidade().getAltera())
		{
			dataInicioValidade = dadosTransCargaBase.getDataInicioValidade().getValor();
			////--------------------------------------------------------------------------------------
			//----------------- Inicia instancia com parametros obrigatorios (montagem da chave) ---------------------------------
			////--------------------------------------------------------------------------------------
			if(((DadosTransacao)dadosTransCargaBase).getNumeroTransacao()!=null && ((DadosTransacao)dadosTransCargaBase).getNumeroTransacao().getAltera())
				numeroTransacao = ((DadosTransacao)dadosTransCargaBase).getNumeroTransacao().getValor();
			else
				throw new ExcecaoDadoInvalido("TR10");
			if(((DadosTransacao)dadosTransCargaBase).getNumeroPDV()!=null && ((DadosTransacao)dadosTransCargaBase).getNumeroPDV().getAltera())
				numeroPDV = ((DadosTransacao)dadosTransCargaBase).getNumeroPDV().getValor();
			else
				throw new ExcecaoDadoInvalido("TR09");
			if(((DadosTransacao)dadosTransCargaBase).getData()!=null && ((DadosTransacao)dadosTransCargaBase).getData().getAltera())
				data = ((DadosTransacao)dadosTransCargaBase).getData().getValor();
			else
				throw new ExcecaoDadoInvalido("TR08");
			if(dadosTransCargaBase.getBaseRecebida()!=null && dadosTransCargaBase.getBaseRecebida().getAltera())
				baseRecebida = dadosTransCargaBase.getBaseRecebida().getValor();
			else
				throw new ExcecaoDadoInvalido("TR64");
			if(((DadosTransacao)dadosTransCargaBase).getCodigoLoja()!=null && ((DadosTransacao)dadosTransCargaBase).getCodigoLoja().getAltera())
				codigoLoja = ((DadosTransacao)dadosTransCargaBase).getCodigoLoja().getValor();
			else
				throw new ExcecaoDadoInvalido("TR08");
			// Constructor rejections of the store, strings or date are all rewrapped as
			// ExcecaoDadoInvalido.
			try
			{ transCargaBase = new TransCargaBase(numeroTransacao,numeroPDV,data,baseRecebida,codigoLoja); }
			catch(ExcecaoLojaInvalida eLI)
			{ throw new ExcecaoDadoInvalido(eLI); }
			catch(ExcecaoStringInvalido eSI)
			{ throw new ExcecaoDadoInvalido(eSI); }
			catch(ExcecaoDataInvalida eDI)
			{ throw new ExcecaoDadoInvalido(eDI); }

			//--------------------------------------------------------------------------------------
			//------------------- Preenche dados obrigatorios ------------------------------------------------
			//--------------------------------------------------------------------------------------
			try
			{
				((ObjetoCadastro)transCargaBase).setDataInicioValidade(dataInicioValidade);
			}
			catch(ExcecaoDataInvalida eDI)
			{ throw new ExcecaoDadoInvalido(eDI); }

			//--------------------------------------------------------------------------------------
			//------------------- Preenche informacoes opcionais ---------------------------------------------------
			//--------------------------------------------------------------------------------------
			if(dadosTransCargaBase.getBaseRemota()!=null && dadosTransCargaBase.getBaseRemota().getAltera())
				transCargaBase.setBaseRemota(dadosTransCargaBase.getBaseRemota().getValor());
			else
				throw new ExcecaoDadoInvalido("TR65");

			////---------------------------------------------------------------------------------------------
			//--------- ALTERA OS DADOS CONTIDOS NA TRANSACAO ------------------------------------------------------------
			////---------------------------------------------------------------------------------------------

			//status
			if(((DadosTransacao)dadosTransCargaBase).getStatus()!=null && ((DadosTransacao)dadosTransCargaBase).getStatus().getAltera())
			{
				try
				{ ((Transacao)transCargaBase).setStatus(((DadosTransacao)dadosTransCargaBase).getStatus().getValor()); }
				catch(ExcecaoStringInvalido eSI)
				{ throw new ExcecaoDadoInvalido(eSI); }
			}
			//dataAbertura
			if(((DadosTransacao)dadosTransCargaBase).getDataAbertura()!=null && ((DadosTransacao)dadosTransCargaBase).getDataAbertura().getAltera())
				((Transacao)transCargaBase).setDataAbertura(((DadosTransacao)dadosTransCargaBase).getDataAbertura().getValor());
			//informeExcecao
			if(((DadosTransacao)dadosTransCargaBase).getInformeExcecao()!=null && ((DadosTransacao)dadosTransCargaBase).getInformeExcecao().getAltera())
			{
				// Unlike altera, a new set is built and every element is included, whatever its
				// operation type says.
				ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
				//Chama o servico de montar DadoInformeExcecao para cada (dadoInformeExcecao)
				//enquanto houver elementos...
				Enumeration enumInformeExcecao = ((DadosTransacao)dadosTransCargaBase).getInformeExcecao().getValor().elements();
				while(enumInformeExcecao.hasMoreElements())
				{
					DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
					InformeExcecao infoExcecao = null;
					//monta o InformeExcecao
					DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
					// A missing name, message code or time in any element aborts the whole build.
					infoExcecao = montaInformeExcecao(dadoInformeExcecao);
					//chama o servico de inclusao
					informeExcecao.inclui(infoExcecao);
				}
				((Transacao)transCargaBase).setInformeExcecao(informeExcecao);
			}
			// inclui overwrites this flag with false after monta returns.
			if(((DadosTransacao)dadosTransCargaBase).getProcessadoSP()!=null && ((DadosTransacao)dadosTransCargaBase).getProcessadoSP().getAltera())
				((Transacao)transCargaBase).setProcessadoSP(((DadosTransacao)dadosTransCargaBase).getProcessadoSP().getValor());
			if(((DadosTransacao)dadosTransCargaBase).getOrigemTransacao()!=null && ((DadosTransacao)dadosTransCargaBase).getOrigemTransacao().getAltera())
				((Transacao)transCargaBase).setOrigemTransacao(((DadosTransacao)dadosTransCargaBase).getOrigemTransacao().getValor());

			if(((DadosGerais)dadosTransCargaBase).getDataUltimaAlteracao()!=null && ((DadosGerais)dadosTransCargaBase).getDataUltimaAlteracao().getAltera())
				try
				{ transCargaBase.setDataUltimaAlteracao(((DadosGerais)dadosTransCargaBase).getDataUltimaAlteracao().getValor()); }
				catch(ExcecaoDataInvalida eDI)
				{ throw new ExcecaoDadoInvalido(eDI); }

			//fim da inicializacao de atributos opcionais.
		}
		else
			throw new ExcecaoDadoInvalido("TR62",null,"Data de início de validade não informada.");
		return transCargaBase;
	}

	/**
	 * Builds an InformeExcecao from the values alone; getAltera flags are not consulted. It throws
	 * a bare ExcecaoDadoInvalido when the name, message code or time wrapper or value is null.
	 */
	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido
	{
		if(dadoInformeExcecao.getNomeExcecao()==null || dadoInformeExcecao.getNomeExcecao().getValor()== null ||
		   dadoInformeExcecao.getCodigoMensagem()==null || dadoInformeExcecao.getCodigoMensagem().getValor()==null ||
		   dadoInformeExcecao.getHora()==null || dadoInformeExcecao.getHora().getValor()==null)
			throw new ExcecaoDadoInvalido();
		Vector vDetalhes = null;
		String[] detalhes = null;
		// Without a detail wrapper or value, detalhes stays null and null is passed to the
		// constructor, not an empty array.
		if(dadoInformeExcecao.getInformacoesDetalhe()!=null && dadoInformeExcecao.getInformacoesDetalhe().getValor()!=null)
		{
			vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			// The array matches the vector size, so a vector of 3 entries gives 3 slots. Every
			// entry is copied whatever its operation type, and a null value leaves a null slot.
			detalhes = new String[vDetalhes.size()];
		}
		// The complement defaults to an empty string when it is absent, so it never reaches the
		// constructor as null.
		String complemento = "";
		if(detalhes!=null)
			for(int i=0; i<detalhes.length; i++)
				detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
		if(dadoInformeExcecao.getComplemento()!=null && dadoInformeExcecao.getComplemento().getValor()!=null)
			complemento = dadoInformeExcecao.getComplemento().getValor();
		return (new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(),dadoInformeExcecao.getCodigoMensagem().getValor(),detalhes,dadoInformeExcecao.getHora().getValor(),complemento));
	}

	/**
	 * The dado argument is not read; the result depends only on the operation code. Each call
	 * returns a new one-element array.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido
	{
		TipoTransacaoBanco[] retorno;
		switch(operacao)
		{
			//incluiTransCargaBase
			case 1:
				// Codes 1, 2 and 3 (include, change, delete) all map to the pair (103,7).
				retorno = new TipoTransacaoBanco[1];
				retorno[0]=new TipoTransacaoBanco(103,7);
				break;
			//alteraTransCargaBase
			case 2:
				retorno = new TipoTransacaoBanco[1];
				retorno[0]=new TipoTransacaoBanco(103,7);
				break;
			//excluiTransCargaBase
			case 3:
				retorno = new TipoTransacaoBanco[1];
				retorno[0]=new TipoTransacaoBanco(103,7);
				break;
			//consultaTransCargaBase
			case 6:
				// Code 6 and codes 1005, 1006 and 1007 map to the pair (103,6).
				retorno = new TipoTransacaoBanco[1];
				retorno[0]=new TipoTransacaoBanco(103,6);
				break;
			//getParticipantesBancoIncCad
			case 1005: retorno = new TipoTransacaoBanco[1];
						retorno[0]=new TipoTransacaoBanco(103,6);
						break;
			//getParticipantesBancoExcCad
			case 1006:
				retorno = new TipoTransacaoBanco[1];
				retorno[0]=new TipoTransacaoBanco(103,6);
				break;
			//getParticipantesBancoAltCad
			case 1007:
				retorno = new TipoTransacaoBanco[1];
				retorno[0]=new TipoTransacaoBanco(103,6);
				break;
			// Any other code, including 4 and 5, throws ExcecaoParametroInvalido instead of
			// returning an empty array.
			default:
				throw new ExcecaoParametroInvalido();
		}
		return retorno;
	}
}
