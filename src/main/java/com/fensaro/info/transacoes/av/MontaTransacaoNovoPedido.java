/*
 * Turns a DadosTransacaoNovoPedido into a TransacaoNovoPedido and carries out include, update,
 * query and delete through the TLog given to the constructor. inclui builds a new object with
 * monta and passes it to tLog.inclui. atualiza runs altera, which fetches the stored object by the
 * key from getChave, checks it, and copies in only the fields flagged by getAltera, then passes
 * the result to tLog.atualiza. consulta and exclui send only the key. montaInformeExcecao builds
 * the exception reports, altera can add, remove or edit them, and alteraInformeExcecao appends
 * detail strings.
 */
package com.fensaro.info.transacoes.av;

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

public class MontaTransacaoNovoPedido implements IntManutencaoDados 
{
	/**
	 * Set once by the constructor with no check. altera, atualiza, consulta, exclui and inclui all
	 * reach storage through it, while monta, getChave and getBancosUtilizados do not touch it.
	 */
	TLog tLog;

	public MontaTransacaoNovoPedido(TLog newTLog)
	{
		tLog = newTLog;
	}

	/**
	 * Returns the stored transaction with the changes applied but does not save it; atualiza does
	 * the write. The start-of-validity date is required first. Then the object is fetched, a start
	 * date later than the stored one is refused with TR185, and when checaVersao is true a
	 * differing version number is refused. Fields are copied only after these checks pass, so a
	 * refused request changes no field. Each field is copied only when its wrapper is non-null and
	 * getAltera is true.
	 */
	public ObjetoCadastro altera(
		DadosGerais dado, boolean checaVersao)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido,
					ExcecaoObjetoInexistente
	{
		// Null or any other DadosGerais subtype is refused with TG40. The same guard opens every
		// public method except getBancosUtilizados.
		if (dado == null || !(dado instanceof DadosTransacaoNovoPedido))
			throw new ExcecaoDadoInvalido("TG40", "TransacaoNovoPedido", null);
		DadosTransacaoNovoPedido dadosTransacaoNovoPedido = (DadosTransacaoNovoPedido)dado;
		TransacaoNovoPedido transacaoNovoPedido = null;
		
	/*** Transacao ***/

		// Exige o campo Data de Inicio de Validade
		if ((dadosTransacaoNovoPedido.getDataInicioValidade() == null) || !(dadosTransacaoNovoPedido.getDataInicioValidade().getAltera()))
			throw new ExcecaoDadoInvalido("TR184", null, "Data de in\u00edcio de validade n\u00e3o informada.");
		// The lookup below uses the key from getChave, built from this same input's date, PDV
		// number, transaction number and store code. So the key fields written further down can
		// only rewrite the values the object was found by.
		dadosTransacaoNovoPedido.getDataInicioValidade().getValor();
		// Retorna o objeto ja gravado, que recebera as alteracoes
		transacaoNovoPedido = (TransacaoNovoPedido)tLog.busca((ChaveTransacao)getChave(dado));
		// Recusa data de inicio de validade posterior a ja gravada
		if (dadosTransacaoNovoPedido.getDataInicioValidade().getValor().depoisSemHora(transacaoNovoPedido.getDataInicioValidade()))
			throw new ExcecaoDadoInvalido("TR185");
		// somente se o numero de versao for igual ao numero de versão passado
		if (checaVersao && (transacaoNovoPedido.getNumeroVersao() != dadosTransacaoNovoPedido.getNumeroVersao()))
			throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());

		// Se recebeu novo valor para Chave do Operador
		if ((dadosTransacaoNovoPedido.getChaveOperador() != null) && (dadosTransacaoNovoPedido.getChaveOperador().getAltera()))
			transacaoNovoPedido.setChaveOperador(dadosTransacaoNovoPedido.getChaveOperador().getValor());
			
		// Se recebeu novo valor para Usuario de Autorizacao
		if ((dadosTransacaoNovoPedido.getUsuarioAutorizacao() != null) && (dadosTransacaoNovoPedido.getUsuarioAutorizacao().getAltera()))
				transacaoNovoPedido.setUsuarioAutorizacao(dadosTransacaoNovoPedido.getUsuarioAutorizacao().getValor());
			
		// Se recebeu novo valor para Evento de Autorizacao
		if ((dadosTransacaoNovoPedido.getEventoAutorizacao() != null) && (dadosTransacaoNovoPedido.getEventoAutorizacao().getAltera()))
				transacaoNovoPedido.setEventoAutorizacao(dadosTransacaoNovoPedido.getEventoAutorizacao().getValor());

		// Se recebeu novo valor para Numero da Transacao
		if ((dadosTransacaoNovoPedido.getNumeroTransacao() != null) && (dadosTransacaoNovoPedido.getNumeroTransacao().getAltera()))
				transacaoNovoPedido.setNumero(dadosTransacaoNovoPedido.getNumeroTransacao().getValor());


		// Se recebeu novo valor para Status
		if ((dadosTransacaoNovoPedido.getStatus() != null) && (dadosTransacaoNovoPedido.getStatus().getAltera())) {
			// setStatus may refuse the string with ExcecaoStringInvalido. It is rewrapped so that
			// callers see only the exceptions altera declares.
			try {
				transacaoNovoPedido.setStatus(dadosTransacaoNovoPedido.getStatus().getValor());
			} 
			catch (ExcecaoStringInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			} 	
		}

		// Se recebeu novo valor para Numero do PDV
		if ((dadosTransacaoNovoPedido.getNumeroPDV() != null) && (dadosTransacaoNovoPedido.getNumeroPDV().getAltera()))
				transacaoNovoPedido.setNumeroPDV(dadosTransacaoNovoPedido.getNumeroPDV().getValor());

		// Se recebeu novo valor para Codigo da Loja
		if ((dadosTransacaoNovoPedido.getCodigoLoja() != null) && (dadosTransacaoNovoPedido.getCodigoLoja().getAltera())) {
			// Same rewrapping as for status. A refused store code stops altera after the earlier
			// fields have already been set on the fetched object.
			try {
				transacaoNovoPedido.setCodigoLoja(dadosTransacaoNovoPedido.getCodigoLoja().getValor());
			} 
			catch (ExcecaoStringInvalido e) {	
				throw new ExcecaoDadoInvalido(e);
			} 
		}

		// Se recebeu novo valor para Data da Transacao
		if ((dadosTransacaoNovoPedido.getData() != null) && (dadosTransacaoNovoPedido.getData().getAltera()))
			transacaoNovoPedido.setData(dadosTransacaoNovoPedido.getData().getValor());

		// Se recebeu novo valor para Data de Abertura
			if ((dadosTransacaoNovoPedido.getDataAbertura() != null) && (dadosTransacaoNovoPedido.getDataAbertura().getAltera()))
				transacaoNovoPedido.setDataAbertura(dadosTransacaoNovoPedido.getDataAbertura().getValor());
			
			// Se recebeu novo valor para InformeExcecao
			if ((dadosTransacaoNovoPedido.getInformeExcecao() != null) && (dadosTransacaoNovoPedido.getInformeExcecao().getAltera())) {	
					// Starts from the set already on the stored transaction. It may be null, and a
					// new set is created only when an inclusion needs one.
					ConjuntoInformeExcecao conjuntoInformeExcecao = transacaoNovoPedido.getInformeExcecao();

			// Se recebeu para incluir InformeExcecao			
					Enumeration enumInformeExcecao = dadosTransacaoNovoPedido.getInformeExcecao().getValor().elements();
										// Only the exact operation strings inclusao, exclusao and
										// alteracao act. An element with any other value is
										// skipped.
										while (enumInformeExcecao.hasMoreElements()) {
											DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
											if (elementoInformeExcecao.getTipoOperacao().equals("inclusao")) { 
										DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
															CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o montaInformeExcecao...");
															// Inclusion needs a complete report.
															// montaInformeExcecao throws ExcecaoDadoInvalido if
															// the name, message code or hour is missing.
															InformeExcecao informeExcecao = montaInformeExcecao(dadoInformeExcecao);
															CSIDebug.println("MontaTransConsultaProduto::altera - saiu do montaInformeExcecao... OK");
															if(conjuntoInformeExcecao == null) {
																conjuntoInformeExcecao = new ConjuntoInformeExcecao();
										}
															conjuntoInformeExcecao.inclui(informeExcecao); 
											}
			// Se recebeu para excluir InformeExcecao
											else if (elementoInformeExcecao.getTipoOperacao().equals("exclusao")) { 
															// Exclusion rebuilds a report from the input and
															// hands it to deleta. How it is matched against
															// stored entries is decided by
															// ConjuntoInformeExcecao.
															conjuntoInformeExcecao.deleta(montaInformeExcecao(((DadoInformeExcecao)(elementoInformeExcecao.getValor()))));
											}
			// Se recebeu para alterar InformeExcecao
											else if (elementoInformeExcecao.getTipoOperacao().equals("alteracao")) 
											{ 
												// Alteration compares the input against every stored
												// report, not only the first match.
												Enumeration enumeration = conjuntoInformeExcecao.elementos();
												if (enumeration != null)
												{
															CSIDebug.println("MontaTransConsultaProduto::altera - Vai alterar os detalhes da InformeExcecao...");
															while (enumeration.hasMoreElements()) 
															{
																InformeExcecao infoExcecao = (InformeExcecao)enumeration.nextElement();
																ChaveString chaveInfo = (ChaveString)infoExcecao.getChave();
																// The name and the hour text are joined with no
																// separator. For example, name "AB" with hour text
																// "C" and name "A" with hour text "BC" give the same
																// key.
																ChaveString chaveDadoInfo = new ChaveString(elementoInformeExcecao.getValor().getNomeExcecao().getValor()+elementoInformeExcecao.getValor().getHora().getValor().horaToString());
																CSIDebug.println("MontaTransConsultaProduto::altera - Vai comparar as chaves...");
																CSIDebug.println("MontaTransConsultaProduto::altera - chaveInfo.getValor() = " + chaveInfo.getValor());	
																CSIDebug.println("MontaTransConsultaProduto::altera - chaveDadoInfo.getValor() = " + chaveDadoInfo.getValor());	
																// The loop does not stop at a match, so every stored
																// report whose key equals this one is altered.
																if (chaveInfo.equals(chaveDadoInfo))
																{	
																	CSIDebug.println("MontaTransConsultaProduto::altera - Chaves iguais!!!");
																	CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o alteraInformeExcecao...");
																	// Only the complement and added detail strings
																	// change. The name, message code and hour of the
																	// stored report stay as they were.
																	alteraInformeExcecao(infoExcecao, elementoInformeExcecao.getValor());
																	CSIDebug.println("MontaTransConsultaProduto::altera - saiu do alteraInformeExcecao... OK");
																}
																CSIDebug.println("MontaTransConsultaProduto::altera - Alterou os detalhes da InformeExcecao...");
					}
					}
									}	
								}		
			((Transacao)transacaoNovoPedido).setInformeExcecao(conjuntoInformeExcecao);
			}


		// Se recebeu novo valor para ProcessadoSP
		if ((dadosTransacaoNovoPedido.getProcessadoSP() != null) && (dadosTransacaoNovoPedido.getProcessadoSP().getAltera())) {
			transacaoNovoPedido.setProcessadoSP(dadosTransacaoNovoPedido.getProcessadoSP().getValor());
		}

		// Se recebeu novo valor para Origem da Transacao
		if ((dadosTransacaoNovoPedido.getOrigemTransacao() != null) && (dadosTransacaoNovoPedido.getOrigemTransacao().getAltera())) {
			transacaoNovoPedido.setOrigemTransacao(dadosTransacaoNovoPedido.getOrigemTransacao().getValor());
		}

	/*** Objeto Cadastro ***/

			
		// Se recebeu novo valor para a Data da Ultima Alteracao
		if ((dadosTransacaoNovoPedido.getDataUltimaAlteracao() != null) && (dadosTransacaoNovoPedido.getDataUltimaAlteracao().getAltera())) {
			// The last-change date setter may refuse the date. ExcecaoDataInvalida is rewrapped as
			// ExcecaoDadoInvalido.
			try {
			  transacaoNovoPedido.setDataUltimaAlteracao(dadosTransacaoNovoPedido.getDataUltimaAlteracao().getValor());
			}
			catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}		

		return transacaoNovoPedido;
	}
	
	// Altera apenas o complemento e inclui novos detalhes
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido
	{
		// The complement is replaced only when the wrapper and its value are non-null and
		// getAltera is true, so a null value cannot clear it.
		if (dadoInformeExcecao.getComplemento() != null &&
				dadoInformeExcecao.getComplemento().getValor() != null &&
				dadoInformeExcecao.getComplemento().getAltera())
			infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
	
		// Only details marked inclusao are appended. Other operation types leave the array
		// unchanged.
		if (dadoInformeExcecao.getInformacoesDetalhe() != null &&
				dadoInformeExcecao.getInformacoesDetalhe().getValor() != null &&
				dadoInformeExcecao.getInformacoesDetalhe().getAltera())
		{
			CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");
			Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			DadoOpcaoVetorValorString detalhe;
			String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
			// newDetalhes begins as the stored array itself, not a copy.
			String[] newDetalhes = detalhesOriginal;
			for (int i=0; i < detalhes.size(); i++)
			{
				detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
				CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe " + i);
				if (detalhe != null && detalhe.getValor() != null)
				{
					if (detalhe.getTipoOperacao().equals("inclusao"))
					{
						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");
						// A stored array holding a single null slot is treated as empty and filled
						// in place. The first inclusion therefore writes slot 0 instead of growing
						// to length 2.
						if (newDetalhes.length == 1 && newDetalhes[0] == null)
							CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
						else
						{
							CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
							// Growth by one: for stored {"a","b"} and detail "c", the new array
							// has length 3, slots 0 and 1 receive "a" and "b", and slot 2 receives
							// "c".
							newDetalhes = new String[newDetalhes.length+1];
						}
						for(int j=0; j<newDetalhes.length-1; j++)
						{
							CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento " + j + " do array original");
							newDetalhes[j] = detalhesOriginal[j];
						}
						newDetalhes[newDetalhes.length-1] = detalhe.getValor();
						// Keeps the grown array as the source for the next inclusion. A following
						// "d" then copies {"a","b","c"} into a length-4 array.
						detalhesOriginal = newDetalhes;
					}
				}
			}
			// Written back even when nothing was included, in which case it is the same array that
			// was read.
			infoExcecao.setInformacoesDetalhe(newDetalhes);
		}
	}
	
	/**
	 * Runs altera with the same checaVersao flag, then persists the returned object. A rejection
	 * in altera means tLog.atualiza is never reached.
	 */
	public void atualiza(
		DadosGerais dado, boolean checaVersao)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{
		if (dado == null || !(dado instanceof DadosTransacaoNovoPedido))
			throw new ExcecaoDadoInvalido("TG40", "TransacaoNovoPedido", null);
		TransacaoNovoPedido transacaoNovoPedido =
			(TransacaoNovoPedido)altera(dado, checaVersao);
		tLog.atualiza(transacaoNovoPedido);
	}
	
	/**
	 * Answers whatever tLog.consulta reports for the key. Fields outside the key are not
	 * consulted.
	 */
	public boolean consulta(DadosGerais dado)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		if (dado == null || !(dado instanceof DadosTransacaoNovoPedido))
			throw new ExcecaoDadoInvalido("TG40", "TransacaoNovoPedido", null);
		ChaveTransacao chave = (ChaveTransacao)getChave(dado);
		return tLog.consulta(chave);
	}
	
	/**
	 * Deletes by key only. Any other field in the input is ignored.
	 */
	public void exclui(DadosGerais dado)
		throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{
		if (dado == null || !(dado instanceof DadosTransacaoNovoPedido))
			throw new ExcecaoDadoInvalido("TG40", "TransacaoNovoPedido", null);
		ChaveTransacao chave = (ChaveTransacao)getChave(dado);
		tLog.exclui(chave);
	}
	
	/**
	 * Reads the four key values directly, with no null or getAltera check. The date, PDV number,
	 * transaction number and store code wrappers must therefore all be present, even for callers
	 * that change none of them.
	 */
	public Chave getChave(DadosGerais dado)
		throws ExcecaoDadoInvalido
	{
		if (dado == null || !(dado instanceof DadosTransacaoNovoPedido))
			throw new ExcecaoDadoInvalido("TG40", "TransacaoNovoPedido", null);
		ChaveTransacao chave = 
			new ChaveTransacao(
				((DadosTransacaoNovoPedido)dado).getData().getValor(), 
				((DadosTransacaoNovoPedido)dado).getNumeroPDV().getValor(), 
				((DadosTransacaoNovoPedido)dado).getNumeroTransacao().getValor(),
				((DadosTransacaoNovoPedido)dado).getCodigoLoja().getValor()); 
		return chave;
	}
	
	/**
	 * The object is fully built and checked by monta before tLog.inclui sees it. An invalid input
	 * never reaches storage.
	 */
	public void inclui(DadosGerais dado)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
	{
		if (dado == null || !(dado instanceof DadosTransacaoNovoPedido))
			throw new ExcecaoDadoInvalido("TG40", "TransacaoNovoPedido", null);
		tLog.inclui(
			(TransacaoNovoPedido)monta(dado));
	}
	
	/**
	 * Builds a new transaction without touching storage. The nested checks run in a fixed order
	 * and the first missing field decides the error: start date TR183, transaction number TR147,
	 * PDV number TR146, transaction date TR148, store code TR145. The operator key is optional and
	 * stays null when absent.
	 */
	public ObjetoCadastro monta(DadosGerais dado)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		if (dado == null || !(dado instanceof DadosTransacaoNovoPedido))
			throw new ExcecaoDadoInvalido("TG40", "TransacaoNovoPedido", null);
		DadosTransacaoNovoPedido dadosTransacaoNovoPedido = (DadosTransacaoNovoPedido)dado;
		TransacaoNovoPedido transacaoNovoPedido = null;

	/***** Campos da Chave *****/
		// Numero da Transacao
		int numeroTransacao = 0;
		
		// Numero do PDV
		String numeroPDV = null;
		
		// Data da transacao
		Data data = null;
		
	/***** Outros Campos *****/

		// Chave do operador
		Chave chaveOperador = null;
		
		// Codigo da Loja
		String codigoLoja = null;

		// Data de inicio de validade
		Data dataInicioValidade = null;
								
	/*** Transacao ***/
	
		// Se recebeu o campo Data da Inicio de Validade
		if ((dadosTransacaoNovoPedido.getDataInicioValidade() != null) && (dadosTransacaoNovoPedido.getDataInicioValidade().getAltera())) {
			dataInicioValidade = dadosTransacaoNovoPedido.getDataInicioValidade().getValor();
			// Se recebeu o campo Numero da Transacao
			if ((dadosTransacaoNovoPedido.getNumeroTransacao() != null) && (dadosTransacaoNovoPedido.getNumeroTransacao().getAltera())) {
				numeroTransacao = dadosTransacaoNovoPedido.getNumeroTransacao().getValor();	
				// Se recebeu o campo Numero do PDV
				if ((dadosTransacaoNovoPedido.getNumeroPDV() != null) && (dadosTransacaoNovoPedido.getNumeroPDV().getAltera())) {
					numeroPDV = dadosTransacaoNovoPedido.getNumeroPDV().getValor();
					// Se recebeu o campo da Data da Transacao
					if ((dadosTransacaoNovoPedido.getData() != null) && (dadosTransacaoNovoPedido.getData().getAltera())) {
						data = dadosTransacaoNovoPedido.getData().getValor();
							// Se recebeu o campo da Chave do Operador
						if ((dadosTransacaoNovoPedido.getChaveOperador() != null) && (dadosTransacaoNovoPedido.getChaveOperador().getAltera()))
							chaveOperador = dadosTransacaoNovoPedido.getChaveOperador().getValor();
						// Se recebeu o campo do Codigo da Loja
						if ((dadosTransacaoNovoPedido.getCodigoLoja() != null) && (dadosTransacaoNovoPedido.getCodigoLoja().getAltera())) {
							codigoLoja = dadosTransacaoNovoPedido.getCodigoLoja().getValor();	
						}
						else
							throw new ExcecaoDadoInvalido("TR145");
					}
					else
						throw new ExcecaoDadoInvalido("TR148");
				}
				else
					throw new ExcecaoDadoInvalido("TR146");
			}
			else
				throw new ExcecaoDadoInvalido("TR147");	
		}
		else
			throw new ExcecaoDadoInvalido("TR183", null, "Data de in\u00edcio de validade n\u00e3o informada.");
		try 
		{
				// The constructor may refuse the date or a string. Both are rewrapped as
				// ExcecaoDadoInvalido.
				transacaoNovoPedido = new TransacaoNovoPedido(numeroTransacao, numeroPDV, data, chaveOperador, codigoLoja);
		}
		catch (ExcecaoDataInvalida e)
		{
			throw new ExcecaoDadoInvalido(e);
		}
		catch (ExcecaoStringInvalido e)
		{
			throw new ExcecaoDadoInvalido(e);
		} 	

		// The start-of-validity date is set only after construction, because it is not a
		// constructor argument.
		try {
			// Seta a data de inicioValidade no ObjetoCadastro
			transacaoNovoPedido.setDataInicioValidade(dataInicioValidade);
		}
		catch (ExcecaoDataInvalida e)
		{
			throw new ExcecaoDadoInvalido(e);
		}
			
		// Se recebeu novo valor para o Usuario de Autorizacao
		if ((dadosTransacaoNovoPedido.getUsuarioAutorizacao() != null) && (dadosTransacaoNovoPedido.getUsuarioAutorizacao().getAltera()))
			transacaoNovoPedido.setUsuarioAutorizacao(dadosTransacaoNovoPedido.getUsuarioAutorizacao().getValor());
			
		// Se recebeu novo valor para o Evento de Autorizacao
		if ((dadosTransacaoNovoPedido.getEventoAutorizacao() != null) && (dadosTransacaoNovoPedido.getEventoAutorizacao().getAltera()))
			transacaoNovoPedido.setEventoAutorizacao(dadosTransacaoNovoPedido.getEventoAutorizacao().getValor());
				
		// Se recebeu novo valor para Status
		if ((dadosTransacaoNovoPedido.getStatus() != null) && (dadosTransacaoNovoPedido.getStatus().getAltera())) {
			try {
				transacaoNovoPedido.setStatus(dadosTransacaoNovoPedido.getStatus().getValor());
			} 
			catch (ExcecaoStringInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			} 	
		}

		// Se recebeu novo valor para Data de Abertura
			if ((dadosTransacaoNovoPedido.getDataAbertura() != null) && (dadosTransacaoNovoPedido.getDataAbertura().getAltera()))
			transacaoNovoPedido.setDataAbertura(dadosTransacaoNovoPedido.getDataAbertura().getValor());	
		
		//InformeExcecao
			if ((dadosTransacaoNovoPedido.getInformeExcecao() != null) && (dadosTransacaoNovoPedido.getInformeExcecao().getAltera())) {	
					// A new set is always built here. Unlike in altera, the operation type of each
					// element is ignored, and every element becomes an included report.
					ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
					Enumeration enumInformeExcecao = dadosTransacaoNovoPedido.getInformeExcecao().getValor().elements();
										while (enumInformeExcecao.hasMoreElements()) {
											DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
											InformeExcecao infoExcecao = null;
										DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
										infoExcecao = montaInformeExcecao(dadoInformeExcecao);
										informeExcecao.inclui(infoExcecao);
										}
										transacaoNovoPedido.setInformeExcecao(informeExcecao);
			}
			
			// Se recebeu novo valor para ProcessadoSP
			if ((dadosTransacaoNovoPedido.getProcessadoSP() != null) && (dadosTransacaoNovoPedido.getProcessadoSP().getAltera())) {
				transacaoNovoPedido.setProcessadoSP(dadosTransacaoNovoPedido.getProcessadoSP().getValor());
			}	
			
			// Se recebeu novo valor para Origem da Transacao
			if ((dadosTransacaoNovoPedido.getOrigemTransacao() != null) && (dadosTransacaoNovoPedido.getOrigemTransacao().getAltera())) {
				transacaoNovoPedido.setOrigemTransacao(dadosTransacaoNovoPedido.getOrigemTransacao().getValor());
			}
			
	/*** Objeto Cadastro ***/
			
		// Se recebeu novo valor para a Data da Ultima Alteracao
		if ((dadosTransacaoNovoPedido.getDataUltimaAlteracao() != null) && (dadosTransacaoNovoPedido.getDataUltimaAlteracao().getAltera())) {
			try {
			  transacaoNovoPedido.setDataUltimaAlteracao(dadosTransacaoNovoPedido.getDataUltimaAlteracao().getValor());
			}
			catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}		

		return transacaoNovoPedido;
	}
	
	/**
	 * Builds one report from its input. The name, message code and hour, each with a non-null
	 * value, are required; otherwise the present values are logged and ExcecaoDadoInvalido is
	 * thrown with no arguments. getAltera is not consulted.
	 */
	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido
	{
		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");
		if (dadoInformeExcecao.getNomeExcecao() != null &&
				dadoInformeExcecao.getNomeExcecao().getValor() != null &&
				dadoInformeExcecao.getCodigoMensagem() != null &&
				dadoInformeExcecao.getCodigoMensagem().getValor() != null &&
				dadoInformeExcecao.getHora() != null &&
				dadoInformeExcecao.getHora().getValor() != null)
		{
			// detalhes stays null when the input has no detail vector. Otherwise it is sized to
			// the vector.
			Vector vDetalhes = null;
			String[] detalhes = null;
			if (dadoInformeExcecao.getInformacoesDetalhe() != null &&
					dadoInformeExcecao.getInformacoesDetalhe().getValor() != null)
			{
				vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
				detalhes = new String[vDetalhes.size()];
			}
			// The complement defaults to an empty string when none is given.
			String complemento = "";
	
			if (detalhes != null)
			{
				// Every element's value is copied whatever its operation type. Each element must
				// be a DadoOpcaoVetorValorString.
				for (int i=0; i<detalhes.length; i++)
					detalhes[i] = (((DadoOpcaoVetorValorString)vDetalhes.get(i))).getValor();
			}
	
			if (dadoInformeExcecao.getComplemento() != null &&
					dadoInformeExcecao.getComplemento().getValor() != null)
				complemento = dadoInformeExcecao.getComplemento().getValor();
	
			InformeExcecao infoExcecao = new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(),
																											dadoInformeExcecao.getCodigoMensagem().getValor(),
																											detalhes,
																											dadoInformeExcecao.getHora().getValor(),
																											complemento);
	CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - FIM");
			return infoExcecao;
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
	 * Maps an operation code to a new one-element array. Codes 1, 2 and 3 give
	 * TipoTransacaoBanco(103, 7); codes 6, 1005, 1006 and 1007 give TipoTransacaoBanco(103, 6).
	 * Any other code throws ExcecaoParametroInvalido.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado)
		throws ExcecaoParametroInvalido
	{
		TipoTransacaoBanco[] retorno;
		switch (operacao)
		{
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
