/*
 * Turns the field wrappers of a DadosTransAberturaCaixa into TransAberturaCaixa objects and keeps
 * them in the TLog store in step with the SpProcTransacao processor. Each wrapper is applied only
 * when it is non-null and its getAltera() flag is set, so the same data object can carry a full
 * record for inclusion or a partial change for update. monta builds a new transaction for inclui,
 * and altera merges changes into the stored one for atualiza. Every entry point first checks the
 * input type, then derives the lookup key with getChave from the transaction date, PDV number,
 * transaction number and store code. Writes to TLog are paired with requests to the processor:
 * inclui asks for processing, exclui asks for reprocessing, and atualiza asks for reprocessing
 * before it applies the change and for processing after.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.components.sp.SpProcTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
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
 * Implements the IntManutencaoDados contract for cash-opening transactions; the instance keeps no
 * per-call state beyond its two collaborators.
 */
public class MontaTransAberturaCaixa implements IntManutencaoDados {

 /**
  * Store that all lookups, inserts and updates go through; it is supplied by the caller at
  * construction and never replaced.
  */
 TLog tLog;
 /**
  * Shared processor obtained from SpProcTransacao.getInstance(); it receives the processing and
  * reprocessing requests and answers the bank lookups for operations 2 and 3.
  */
 SpProcTransacao processadorTransacoes;

/**
 * Binds the store given by the caller and takes the processor singleton, so both fields are set
 * before any other method runs.
 */
public MontaTransAberturaCaixa(TLog newTLog)
{
        this.tLog = newTLog;
        processadorTransacoes = SpProcTransacao.getInstance();
}


/**
 * Loads the stored transaction by key and copies onto it only the fields whose wrappers are
 * present and flagged to change; the caller must persist the returned object, as atualiza does.
 */
public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
{

			// A null or foreign data type is rejected with the same TG40 error used by every entry
			// point of this class.
			if((dado == null) || !(dado instanceof DadosTransAberturaCaixa))
			{
				throw new ExcecaoDadoInvalido("TG40","TransAberturaCaixa",null);
			}

			DadosTransAberturaCaixa dadosTransAberturaCaixa = (DadosTransAberturaCaixa)dado;
			
			TransAberturaCaixa transAberturaCaixa = null;
			
			// A start-of-validity date flagged to change is mandatory here; without it the method
			// throws TR98 before any lookup, so the stored transaction is always loaded on the
			// paths that go on.
			if((dadosTransAberturaCaixa.getDataInicioValidade() != null) && dadosTransAberturaCaixa.getDataInicioValidade().getAltera()) 
		 	{
		 		dadosTransAberturaCaixa.getDataInicioValidade().getValor();
		 		
		 		// The stored record is found with the key built from the incoming date, PDV,
		 		// transaction number and store code, so those values must still match the existing
		 		// record.
		 		transAberturaCaixa = (TransAberturaCaixa)(tLog.busca((ChaveTransacao)getChave(dado)));
		 		
		 		// When depoisSemHora returns true for the new start date against the stored one,
		 		// the change is refused with TR177; equal or earlier dates pass.
		 		if(dadosTransAberturaCaixa.getDataInicioValidade().getValor().depoisSemHora(transAberturaCaixa.getDataInicioValidade()))
		 			throw new ExcecaoDadoInvalido("TR177");
		 	}
		 	else
		 		throw new ExcecaoDadoInvalido("TR98",null,"Data de in\u00edcio de validade n\u00e3o informada.");
			
			// With checaVersao false the version numbers are ignored; with it true they must be
			// equal, for example stored 3 and incoming 3 pass, while stored 4 and incoming 3 reach
			// the ExcecaoVersaoIncorreta branch.
			if((checaVersao && (transAberturaCaixa.getNumeroVersao() == dadosTransAberturaCaixa.getNumeroVersao())) || !checaVersao)
			{
				// From here on, each optional field follows the same rule: it is applied only when
				// its wrapper is non-null and getAltera() is true; otherwise the stored value is
				// kept.
				if((dadosTransAberturaCaixa.getGtInicioDia() != null) && dadosTransAberturaCaixa.getGtInicioDia().getAltera())
				 	transAberturaCaixa.setGtInicioDia(dadosTransAberturaCaixa.getGtInicioDia().getValor());
				
			
				if((((DadosTransacaoComAutorizacao)dadosTransAberturaCaixa).getUsuarioAutorizacao() != null) && (((DadosTransacaoComAutorizacao)dadosTransAberturaCaixa).getUsuarioAutorizacao()).getAltera())
				 	((com.fensaro.info.transacoes.TransacaoComAutorizacao)transAberturaCaixa).setUsuarioAutorizacao(((DadosTransacaoComAutorizacao)dadosTransAberturaCaixa).getUsuarioAutorizacao().getValor());
				
				if((((DadosTransacaoComAutorizacao)dadosTransAberturaCaixa).getEventoAutorizacao() != null) && (((DadosTransacaoComAutorizacao)dadosTransAberturaCaixa).getEventoAutorizacao()).getAltera())
				 	((com.fensaro.info.transacoes.TransacaoComAutorizacao)transAberturaCaixa).setEventoAutorizacao(((DadosTransacaoComAutorizacao)dadosTransAberturaCaixa).getEventoAutorizacao().getValor());
			
				if((((DadosTransacao)dadosTransAberturaCaixa).getNumeroTransacao() != null) && (((DadosTransacao)dadosTransAberturaCaixa).getNumeroTransacao()).getAltera())
				 	((com.fensaro.info.transacoes.Transacao)transAberturaCaixa).setNumero(((DadosTransacao)dadosTransAberturaCaixa).getNumeroTransacao().getValor());
			
				// setStatus can reject the string with ExcecaoStringInvalido, which is wrapped as
				// ExcecaoDadoInvalido so the method keeps its declared exceptions.
				if((((DadosTransacao)dadosTransAberturaCaixa).getStatus() != null) && (((DadosTransacao)dadosTransAberturaCaixa).getStatus()).getAltera()) 
				{
				 	try {
						((com.fensaro.info.transacoes.Transacao)transAberturaCaixa).setStatus(((DadosTransacao)dadosTransAberturaCaixa).getStatus().getValor());
					} catch (ExcecaoStringInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
			
				if((((DadosTransacao)dadosTransAberturaCaixa).getNumeroPDV() != null) && (((DadosTransacao)dadosTransAberturaCaixa).getNumeroPDV()).getAltera())
				 	((com.fensaro.info.transacoes.Transacao)transAberturaCaixa).setNumeroPDV(((DadosTransacao)dadosTransAberturaCaixa).getNumeroPDV().getValor());
			
				// The store code setter can also reject its string; the failure is rethrown
				// wrapped in ExcecaoDadoInvalido in the same way.
				if((((DadosTransacao)dadosTransAberturaCaixa).getCodigoLoja() != null) && (((DadosTransacao)dadosTransAberturaCaixa).getCodigoLoja()).getAltera()) 
				{
				 	try {
						((com.fensaro.info.transacoes.Transacao)transAberturaCaixa).setCodigoLoja(((DadosTransacao)dadosTransAberturaCaixa).getCodigoLoja().getValor());
					} catch (ExcecaoStringInvalido e1) {
						throw new ExcecaoDadoInvalido(e1);
					}
				}
			
				if((((DadosTransacao)dadosTransAberturaCaixa).getData() != null) && (((DadosTransacao)dadosTransAberturaCaixa).getData()).getAltera())
				 	((com.fensaro.info.transacoes.Transacao)transAberturaCaixa).setData(((DadosTransacao)dadosTransAberturaCaixa).getData().getValor());
			
				if((((DadosTransacao)dadosTransAberturaCaixa).getDataAbertura() != null) && (((DadosTransacao)dadosTransAberturaCaixa).getDataAbertura()).getAltera())
				 	((com.fensaro.info.transacoes.Transacao)transAberturaCaixa).setDataAbertura(((DadosTransacao)dadosTransAberturaCaixa).getDataAbertura().getValor());
			
				// Exception reports are edited entry by entry on the transaction's existing set,
				// driven by each entry's operation string: inclusao, exclusao or alteracao; any
				// other string is skipped.
				if((((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaCaixa).getInformeExcecao() != null) && ((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaCaixa).getInformeExcecao().getAltera())
				{
					// The current set is taken from the stored transaction and is written back
					// with setInformeExcecao after the loop, once all entries have been applied.
					ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao)transAberturaCaixa).getInformeExcecao();
					
					Enumeration enumInformeExcecao = ((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaCaixa).getInformeExcecao().getValor().elements();
					
					while (enumInformeExcecao.hasMoreElements())
					{
						DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
						
						if(elementoInformeExcecao.getTipoOperacao().equals("inclusao"))
						{
							// For an inclusion, the wrapped data is turned into an InformeExcecao
							// by montaInformeExcecao, which throws if the name, message code or
							// time is missing.
							DadoInformeExcecao dadoInformeExcecao = (DadoInformeExcecao)((DadoOpcaoVetorInformeExcecao)elementoInformeExcecao).getValor();

							CSIDebug.println("MontatransAberturaCaixa::altera - vai chamar o montaInformeExcecao...");
							InformeExcecao informeExcecao = montaInformeExcecao(dadoInformeExcecao);
							CSIDebug.println("MontatransAberturaCaixa::altera - saiu do montaInformeExcecao... OK");
					
							// A transaction with no set yet gets a fresh one, so the first
							// inclusion still has a container to go into.
							if(conjuntoInformeExcecao == null)
								conjuntoInformeExcecao = new ConjuntoInformeExcecao();
							conjuntoInformeExcecao.inclui(informeExcecao);
						}					
						else if(elementoInformeExcecao.getTipoOperacao().equals("exclusao"))
						{
							// A deletion rebuilds an InformeExcecao from the entry's data and
							// passes it to deleta, so the set's own matching decides which element
							// goes.
							conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
						}
						else if(elementoInformeExcecao.getTipoOperacao().equals("alteracao"))
						{
							// An alteration scans every report already in the set and edits in
							// place each one whose key matches; nothing is added when no key
							// matches.
							Enumeration enumeration = conjuntoInformeExcecao.elementos();
							
							if(enumeration != null)
							{
								CSIDebug.println("MontatransAberturaCaixa::altera - Vai alterar os detalhes da InformeExcecao...");
								InformeExcecao infoExcecao;
								while(enumeration.hasMoreElements())
								{
									infoExcecao = (InformeExcecao)enumeration.nextElement();
									ChaveString chaveInfo = (ChaveString)infoExcecao.getChave();
									
									// The lookup key is the exception name followed directly by
									// the time's horaToString text, with no separator; for
									// example, name "E1" and time text "h" give "E1h".
									ChaveString chaveDadoInfo = new ChaveString(elementoInformeExcecao.getValor().getNomeExcecao().getValor() + elementoInformeExcecao.getValor().getHora().getValor().horaToString());
									
									CSIDebug.println("MontatransAberturaCaixa::altera - Vai comparar as chaves...");
									CSIDebug.println("MontatransAberturaCaixa::altera - chaveInfo.getValor() = " + chaveInfo.getValor());
									CSIDebug.println("MontatransAberturaCaixa::altera - chaveDadoInfo.getValor() = " + chaveDadoInfo.getValor());
									// All matching elements are changed, not only the first,
									// because the scan continues after a hit.
									if(chaveInfo.equals(chaveDadoInfo))
									{
										CSIDebug.println("MontatransAberturaCaixa::altera - Chaves iguais!!!");
										CSIDebug.println("MontatransAberturaCaixa::altera - vai chamar o alteraInformeExcecao...");
										alteraInformeExcecao(infoExcecao, elementoInformeExcecao.getValor());
										CSIDebug.println("MontatransAberturaCaixa::altera - saiu do alteraInformeExcecao... OK");
									}
									CSIDebug.println("MontatransAberturaCaixa::altera - Alterou os detalhes da InformeExcecao...");
								}	
							}
						}
					}
					((Transacao)transAberturaCaixa).setInformeExcecao(conjuntoInformeExcecao);
				}
					
				// The processed flag and the transaction origin are copied only when flagged;
				// atualiza overrides the processed flag afterwards in any case.
				if((((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaCaixa).getProcessadoSP() != null) && (((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaCaixa).getProcessadoSP()).getAltera()) 
				{
					((com.fensaro.info.transacoes.Transacao)transAberturaCaixa).setProcessadoSP(((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaCaixa).getProcessadoSP().getValor());
				}
				
				if((((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaCaixa).getOrigemTransacao() != null) && (((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaCaixa).getOrigemTransacao()).getAltera()) 
				{
					((com.fensaro.info.transacoes.Transacao)transAberturaCaixa).setOrigemTransacao(((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaCaixa).getOrigemTransacao().getValor());
				}
				
				// setDataUltimaAlteracao may reject the date; that ExcecaoDataInvalida is rethrown
				// as ExcecaoDadoInvalido.
				if((dadosTransAberturaCaixa.getDataUltimaAlteracao() != null) && dadosTransAberturaCaixa.getDataUltimaAlteracao().getAltera())  
			 	{
					try {
						transAberturaCaixa.setDataUltimaAlteracao(dadosTransAberturaCaixa.getDataUltimaAlteracao().getValor());
					} catch (ExcecaoDataInvalida e2) {
						throw new ExcecaoDadoInvalido(e2);
					}
			 	}

				// The merged object is returned unsaved; persistence and processor calls are left
				// to the caller.
				return transAberturaCaixa;
			}
			else
			{
				throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
			}
}

/**
 * Applies a changed complement and appends newly included detail lines to an existing exception
 * report; other detail operations are ignored.
 */
private void alteraInformeExcecao (InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido
{
	// The complement is replaced only when the wrapper, its value and its change flag are all
	// present.
	if((dadoInformeExcecao.getComplemento() != null) && (dadoInformeExcecao.getComplemento().getValor() != null) && (dadoInformeExcecao.getComplemento()).getAltera())
	{
		infoExcecao.setComplemento((dadoInformeExcecao.getComplemento()).getValor());
	}
	
	if((dadoInformeExcecao.getInformacoesDetalhe() != null) && (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) && (dadoInformeExcecao.getInformacoesDetalhe()).getAltera())
	{
		CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");
		// The incoming details are a Vector of DadoOpcaoVetorValorString, each carrying a value
		// and an operation string.
		Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
		String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
		// newDetalhes starts as the report's current array itself; a fresh array is allocated only
		// when growth is needed.
		String[] newDetalhes = detalhesOriginal;
		DadoOpcaoVetorValorString detalhe;
		for (int i=0; i < detalhes.size(); i++)
		{
			detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
			CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe " + i);
			// Null entries and entries with a null value are skipped without error.
			if((detalhe != null) && (detalhe.getValor() != null))
			{
				// Only entries marked inclusao change the array; any other operation string leaves
				// it untouched.
				if(((DadoOpcaoVetorGeral)detalhe).getTipoOperacao().equals("inclusao"))
				{
					CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");
					// A one-slot array holding null is treated as empty: the new value goes into
					// slot 0 with no resize, for example {null} plus "x" gives {"x"}.
					if((newDetalhes.length == 1) && (newDetalhes[0] == null))
					CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
					else
					{
						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
						// Otherwise the array grows by one: {"a"} plus "b" makes a length-2 array,
						// the copy loop fills index 0 with "a" and index 1 receives "b".
						newDetalhes = new String[newDetalhes.length + 1];
					}
					// The copy runs up to length minus one, so in the single null slot case it
					// copies nothing and only the last slot is written.
					for (int j=0 ; j < (newDetalhes.length - 1); j++)
					{
						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento " + j +" do array original");
						newDetalhes[j] = detalhesOriginal[j];
					}
					newDetalhes[newDetalhes.length - 1] = detalhe.getValor();
					// The grown array becomes the source for the next inclusion, so several
					// inclusions in one call build on each other in vector order.
					detalhesOriginal = newDetalhes;
				}
			}
		}
		// The array is written back even when no entry was an inclusion, in which case it is the
		// same array that was read.
		infoExcecao.setInformacoesDetalhe(newDetalhes);
	}
}


/**
 * Updates a stored transaction: reprocessing is requested first, then the change is merged, saved
 * with the processed flag cleared and submitted for processing again.
 */
public void atualiza (DadosGerais dado, boolean checaVersao)  throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
{	
	
	if((dado == null) || !(dado instanceof DadosTransAberturaCaixa))
	{
		throw new ExcecaoDadoInvalido("TG40","TransAberturaCaixa",null);
	}

	// The key is computed before any change, so the reprocessing request names the record as the
	// incoming data identifies it.
	ChaveTransacao chave = (ChaveTransacao)getChave(dado);
	
	CSIDebug.println("MontaTransAberturaCaixa::atualiza->vai REPROCESSAR a transacao.");
	// The reprocessing request comes before altera; if altera then throws, the request has already
	// been sent and nothing new is saved.
	processadorTransacoes.recebeTransacaoParaReprocessamento(chave);

	CSIDebug.println("MontaTransAberturaCaixa::atualiza->REPROCESSOU a transacao.");

	
	TransAberturaCaixa transAberturaCaixaAlterada = (TransAberturaCaixa)altera(dado, checaVersao);
	
	// The processed flag is forced to false after the merge, overriding any processadoSP value
	// that altera copied from the input.
	transAberturaCaixaAlterada.setProcessadoSP(false);
	
	CSIDebug.println("MontaTransAberturaCaixa::atualiza->vai atualizar no BD.");
	// The store is updated before the processing request, so the processor is handed the key of a
	// record that already holds the new values.
	tLog.atualiza(transAberturaCaixaAlterada);
	
	CSIDebug.println("MontaTransAberturaCaixa::atualiza->vai chamar o PROC_TRANSACOES.");
	// The key is derived again from the same input, so it equals the one used for reprocessing.
	processadorTransacoes.recebeTransacaoParaProcessamento((ChaveTransacao)getChave(dado), false);
	
	CSIDebug.println("MontaTransAberturaCaixa::atualiza->saiu do PROC_TRANSACOES.");
}

/**
 * Reports whether the store holds a transaction for the key built from the input; the boolean
 * comes straight from tLog.consulta.
 */
public boolean consulta (DadosGerais dado)  throws ExcecaoErroCAD, ExcecaoDadoInvalido	 			
{
		
		if((dado == null) || !(dado instanceof DadosTransAberturaCaixa))
			{
		throw new ExcecaoDadoInvalido("TG40","TransAberturaCaixa",null);
			}
	
	ChaveTransacao chave = (ChaveTransacao)getChave(dado);
	return tLog.consulta(chave);
}

/**
 * Performs a logical delete: the record stays in the store with its status set to excluida, and
 * reprocessing is requested for its key.
 */
public void exclui (DadosGerais dado)
	throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
{
	
	if((dado == null) || !(dado instanceof DadosTransAberturaCaixa))
	{
		throw new ExcecaoDadoInvalido("TG40","TransAberturaCaixa",null);
	}
	
	ChaveTransacao chave = (ChaveTransacao)getChave(dado);
	
	
	// The stored transaction is loaded by key so the status change is applied to the persisted
	// object and not to the incoming data.
	TransAberturaCaixa transBuscada = (TransAberturaCaixa)tLog.busca((ChaveTransacao)chave); 

	try{
		CSIDebug.println("MontaTransAberturaCaixa::exclui->setando o estado para EXCLUIDO.");
		// Any exception thrown while setting the status is caught and discarded, so the update
		// below runs regardless.
		transBuscada.setStatus("excluida");
	}
	catch(java.lang.Exception e){}
	
	CSIDebug.println("MontaTransAberturaCaixa::exclui->vai atualizar no BD.");
	// The store is updated before the reprocessing request; unlike inclui and atualiza, no
	// processing request follows.
	tLog.atualiza(transBuscada);
	
	CSIDebug.println("MontaTransAberturaCaixa::exclui->vai reprocessar a TRANSACAO. chave->" + chave);
	processadorTransacoes.recebeTransacaoParaReprocessamento(chave);
}

/**
 * Builds the ChaveTransacao that identifies a transaction from four values of the input: date, PDV
 * number, transaction number and store code.
 */
public Chave getChave (DadosGerais dado)  throws ExcecaoDadoInvalido
{
		CSIDebug.println("MontaTransAberturaCaixa :: getChave -> INICIO");
		
		// Null input, a wrong type, or a missing date, PDV or transaction-number wrapper each
		// throw TG40; the checks run in that order and stop at the first failure.
		if(dado == null)
		{
			CSIDebug.println("MontaTransAberturaCaixa :: getChave -> Dado eh NULL");
			throw new ExcecaoDadoInvalido("TG40","TransAberturaCaixa",null);
		}
		
		if(!(dado instanceof DadosTransAberturaCaixa))
	 	{
			CSIDebug.println("MontaTransAberturaCaixa :: getChave -> Dado nao eh instanceof DadosTransAberturaCaixa");
			throw new ExcecaoDadoInvalido("TG40","TransAberturaCaixa",null);
	 	}

		if(((DadosTransAberturaCaixa)dado).getData() == null)
		{
			CSIDebug.println("MontaTransAberturaCaixa :: getChave -> Data eh null");
			throw new ExcecaoDadoInvalido("TG40","TransAberturaCaixa",null);
		}
		
		if(((DadosTransAberturaCaixa)dado).getNumeroPDV() == null)
		{
			CSIDebug.println("MontaTransAberturaCaixa :: getChave -> Numero PDV eh null");
			throw new ExcecaoDadoInvalido("TG40","TransAberturaCaixa",null);
		}

		if(((DadosTransAberturaCaixa)dado).getNumeroTransacao() == null)
		{
			CSIDebug.println("MontaTransAberturaCaixa :: getChave -> Numero de Transacao eh null");
			throw new ExcecaoDadoInvalido("TG40","TransAberturaCaixa",null);
		}
		

		CSIDebug.println("MontaTransAberturaCaixa :: getChave -> vou criar chave");
		// The key reads only the wrapper values and not their change flags, so a wrapper present
		// but not flagged still contributes its value.
		ChaveTransacao chave = new ChaveTransacao(((DadosTransAberturaCaixa)dado).getData().getValor(), ((DadosTransAberturaCaixa)dado).getNumeroPDV().getValor(), ((DadosTransAberturaCaixa)dado).getNumeroTransacao().getValor(), ((DadosTransAberturaCaixa)dado).getCodigoLoja().getValor());
		CSIDebug.println("MontaTransAberturaCaixa :: getChave -> vou criar chave OK, FIM");

		return chave;
}

/**
 * Adds a new transaction: it is built by monta, stored with the processed flag cleared, then
 * handed to the processor.
 */
public void inclui (DadosGerais dado)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente	
{
		

	if((dado == null) || !(dado instanceof DadosTransAberturaCaixa))
	{
		throw new ExcecaoDadoInvalido("TG40","TransAberturaCaixa",null);
	}

	// monta throws on any missing required field, so nothing reaches the store unless construction
	// succeeded.
	TransAberturaCaixa transOriginal = (TransAberturaCaixa)monta(dado);
	
	// The processed flag is cleared after monta, overriding any processadoSP value the input
	// carried.
	transOriginal.setProcessadoSP(false);
	
	CSIDebug.println("MontaTransAberturaCaixa::inclui->vai incluir no BD.");
	// Inclusion in the store comes before the processing request, so the processor receives the
	// key of a record already stored.
	tLog.inclui(transOriginal);
	
	CSIDebug.println("MontaTransAberturaCaixa::inclui->vai chamar o PROC_TRANSACOES.");
	processadorTransacoes.recebeTransacaoParaProcessamento((ChaveTransacao)getChave(dado), false);
	CSIDebug.println("MontaTransAberturaCaixa::inclui->depois da chamada ao PROC_TRANSACOES.");
}

/**
 * Creates a new TransAberturaCaixa from the input; the start-of-validity date, transaction number,
 * PDV number, date and store code are all required and must be flagged to change.
 */
public ObjetoCadastro monta (DadosGerais dado)
			throws ExcecaoErroCAD, ExcecaoDadoInvalido
{
		CSIDebug.println("MontaTransAberturaCaixa :: monta -> INICIO");
		
		if((dado == null) || !(dado instanceof DadosTransAberturaCaixa))
		{
			CSIDebug.println("MontaTransAberturaCaixa :: monta -> Excecao Dadoinvalido 1");
			throw new ExcecaoDadoInvalido("TG40","TransAberturaCaixa",null);
		}
	
		
		DadosTransAberturaCaixa dadosTransAberturaCaixa = (DadosTransAberturaCaixa)dado;
		
		CSIDebug.println("MontaTransAberturaCaixa :: monta -> Declaracoes");
		TransAberturaCaixa transAberturaCaixa = null;
	
		// Locals start empty and are filled by the nested checks below; the constructor runs only
		// after all five required values are read.
		int numeroTransacao = 0;
		String numeroPDV = null;
		Data data = null;
		String codigoLoja = null;
		Data dataInicioValidade = null;
		


			// Required fields are checked by nesting, outermost first: start-of-validity,
			// transaction number, PDV, date, store code; the first one missing or unflagged throws
			// TR97.
			if((((DadosGerais)dadosTransAberturaCaixa).getDataInicioValidade() != null) && ((Dado)((DadosGerais)dadosTransAberturaCaixa).getDataInicioValidade()).getAltera()) 
		 	{
		 		dataInicioValidade = ((DadosGerais)dadosTransAberturaCaixa).getDataInicioValidade().getValor();
				CSIDebug.println("MontaTransAberturaCaixa :: monta -> InicioValidade OK");
				

				if((((DadosTransacao)dadosTransAberturaCaixa).getNumeroTransacao() != null) && ((Dado)((DadosTransacao)dadosTransAberturaCaixa).getNumeroTransacao()).getAltera())
				{
					numeroTransacao = ((DadosTransacao)dadosTransAberturaCaixa).getNumeroTransacao().getValor();
					CSIDebug.println("MontaTransAberturaCaixa :: monta -> NumeroTransacao OK");
						
					if((((DadosTransacao)dadosTransAberturaCaixa).getNumeroPDV() != null) && ((Dado)((DadosTransacao)dadosTransAberturaCaixa).getNumeroPDV()).getAltera())
					{
						numeroPDV = ((DadosTransacao)dadosTransAberturaCaixa).getNumeroPDV().getValor();
						CSIDebug.println("MontaTransAberturaCaixa :: monta -> NumeroPDV OK");
							
						if((((DadosTransacao)dadosTransAberturaCaixa).getData() != null) && ((Dado)((DadosTransacao)dadosTransAberturaCaixa).getData()).getAltera())
						{
							data = ((DadosTransacao)dadosTransAberturaCaixa).getData().getValor();
							CSIDebug.println("MontaTransAberturaCaixa :: monta -> data OK");
													
							if((((DadosTransacao)dadosTransAberturaCaixa).getCodigoLoja() != null) && ((Dado)((DadosTransacao)dadosTransAberturaCaixa).getCodigoLoja()).getAltera())
							{
								codigoLoja = ((DadosTransacao)dadosTransAberturaCaixa).getCodigoLoja().getValor();
								CSIDebug.println("MontaTransAberturaCaixa :: monta -> CodigoLoja OK");

								try {
									// The constructor takes the four key values; a string or date
									// it rejects is wrapped as ExcecaoDadoInvalido.
									transAberturaCaixa = new TransAberturaCaixa(numeroTransacao, numeroPDV, data, codigoLoja);
								} catch (ExcecaoStringInvalido e2) {
									throw new ExcecaoDadoInvalido(e2);
								} catch (ExcecaoDataInvalida e2) {
									throw new ExcecaoDadoInvalido(e2);
								}
								CSIDebug.println("MontaTransAberturaCaixa :: monta -> contrucao OK");
								
								try {
									// The start-of-validity date is set after construction;
									// setDataInicioValidade can reject it with
									// ExcecaoDataInvalida, which is wrapped.
									transAberturaCaixa.setDataInicioValidade(dataInicioValidade);
								} catch (ExcecaoDataInvalida e3) {
									throw new ExcecaoDadoInvalido(e3);
								}
								CSIDebug.println("MontaTransAberturaCaixa :: monta -> DataInicioValidade OK");
								
						    // Optional fields below are applied only when their wrapper is present
						    // and flagged; unflagged ones keep the constructor's defaults.
						    if((dadosTransAberturaCaixa.getGtInicioDia() != null) && dadosTransAberturaCaixa.getGtInicioDia().getAltera())
								 	transAberturaCaixa.setGtInicioDia(dadosTransAberturaCaixa.getGtInicioDia().getValor());

						    CSIDebug.println("MontaTransAberturaCaixa :: monta -> grInicioDia OK");
							
								if((((DadosTransacaoComAutorizacao)dadosTransAberturaCaixa).getUsuarioAutorizacao() != null) && (((DadosTransacaoComAutorizacao)dadosTransAberturaCaixa).getUsuarioAutorizacao()).getAltera())
								 	((com.fensaro.info.transacoes.TransacaoComAutorizacao)transAberturaCaixa).setUsuarioAutorizacao(((DadosTransacaoComAutorizacao)dadosTransAberturaCaixa).getUsuarioAutorizacao().getValor());

						    CSIDebug.println("MontaTransAberturaCaixa :: monta -> usuarioAutorizacao OK");
							
								if((((DadosTransacaoComAutorizacao)dadosTransAberturaCaixa).getEventoAutorizacao() != null) && (((DadosTransacaoComAutorizacao)dadosTransAberturaCaixa).getEventoAutorizacao()).getAltera())
								 	((com.fensaro.info.transacoes.TransacaoComAutorizacao)transAberturaCaixa).setEventoAutorizacao(((DadosTransacaoComAutorizacao)dadosTransAberturaCaixa).getEventoAutorizacao().getValor());

						    CSIDebug.println("MontaTransAberturaCaixa :: monta -> eventoAutorizacao OK");
							
								if((((DadosTransacao)dadosTransAberturaCaixa).getStatus() != null) && (((DadosTransacao)dadosTransAberturaCaixa).getStatus()).getAltera()) 
								{
								 	try {
										((com.fensaro.info.transacoes.Transacao)transAberturaCaixa).setStatus(((DadosTransacao)dadosTransAberturaCaixa).getStatus().getValor());
									} catch (ExcecaoStringInvalido e1) {
										throw new ExcecaoDadoInvalido(e1);
									}
								}

						  CSIDebug.println("MontaTransAberturaCaixa :: monta -> status OK");
							
								if((((DadosTransacao)dadosTransAberturaCaixa).getDataAbertura() != null) && (((DadosTransacao)dadosTransAberturaCaixa).getDataAbertura()).getAltera())
								 	((com.fensaro.info.transacoes.Transacao)transAberturaCaixa).setDataAbertura(((DadosTransacao)dadosTransAberturaCaixa).getDataAbertura().getValor());

					    CSIDebug.println("MontaTransAberturaCaixa :: monta -> dataAbertura OK");
							
								// Unlike altera, every exception entry is added to a fresh set
								// whatever its operation string, since a new transaction has
								// nothing to delete or alter.
								if((((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaCaixa).getInformeExcecao() != null) && ((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaCaixa).getInformeExcecao().getAltera())
								{
									ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
									
									Enumeration enumInformeExcecao = ((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaCaixa).getInformeExcecao().getValor().elements();
									
									while (enumInformeExcecao.hasMoreElements())
									{
										DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
										
										InformeExcecao infoExcecao = null;
												
										DadoInformeExcecao dadoInformeExcecao = (DadoInformeExcecao)((DadoOpcaoVetorInformeExcecao)elementoInformeExcecao).getValor();

										// Each entry must carry a name, message code and time, or
										// montaInformeExcecao throws and the whole construction
										// fails.
										infoExcecao = montaInformeExcecao(dadoInformeExcecao);
							
										informeExcecao.inclui(infoExcecao);
									}
									
									((Transacao)transAberturaCaixa).setInformeExcecao(informeExcecao);
									
								}

						CSIDebug.println("MontaTransAberturaCaixa :: monta -> informeExcecao OK");
								
								if((((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaCaixa).getProcessadoSP() != null) && (((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaCaixa).getProcessadoSP()).getAltera()) 
								{
									((com.fensaro.info.transacoes.Transacao)transAberturaCaixa).setProcessadoSP(((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaCaixa).getProcessadoSP().getValor());
								}

						CSIDebug.println("MontaTransAberturaCaixa :: monta -> processado OK");
								
								if((((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaCaixa).getOrigemTransacao() != null) && (((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaCaixa).getOrigemTransacao()).getAltera()) 
								{
									((com.fensaro.info.transacoes.Transacao)transAberturaCaixa).setOrigemTransacao(((com.fensaro.info.transacoes.DadosTransacao)dadosTransAberturaCaixa).getOrigemTransacao().getValor());
								}

						CSIDebug.println("MontaTransAberturaCaixa :: monta -> origemTransacao OK");
			
								// The last-change date is copied only when flagged; an invalid
								// date is wrapped in ExcecaoDadoInvalido.
								if((((DadosGerais)dadosTransAberturaCaixa).getDataUltimaAlteracao() != null) && (((DadosGerais)dadosTransAberturaCaixa).getDataUltimaAlteracao()).getAltera()) 
			 					{
									try {
										transAberturaCaixa.setDataUltimaAlteracao(((DadosGerais) dadosTransAberturaCaixa).getDataUltimaAlteracao().getValor()); 
									} catch (ExcecaoDataInvalida e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}

						CSIDebug.println("MontaTransAberturaCaixa :: monta -> dataUltimaAlteracao OK");
							}
							else
							{
								// Store code missing or not flagged; this TR97 and the three after
								// it are the same error for different absent fields, innermost
								// first.
								throw new ExcecaoDadoInvalido("TR97");
							}
						}
						else
						{
							throw new ExcecaoDadoInvalido("TR97");
						}
					}	
					else
					{
						throw new ExcecaoDadoInvalido("TR97");
					}
				}	
				else
				{
					throw new ExcecaoDadoInvalido("TR97");
				}
		 	}
			else
				throw new ExcecaoDadoInvalido("TR97",null,"Data de in\u00edcio de validade n\u00e3o informada.");
		

		
		// Reached only when every required field was present, so the returned transaction is never
		// null.
		return transAberturaCaixa;
}

/**
 * Converts a DadoInformeExcecao into an InformeExcecao, rejecting it unless the name, message code
 * and time wrappers and their values are all non-null.
 */
private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido
{
	InformeExcecao excecao;
	CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");
	
	if(dadoInformeExcecao.getNomeExcecao() != null)
	{
		CSIDebug.println("dadoInformeExcecao.getNomeExcecao() != null");
		CSIDebug.println("dadoInformeExcecao.getNomeExcecao().getValor() = " + dadoInformeExcecao.getNomeExcecao().getValor());
	}
	
	if(dadoInformeExcecao.getCodigoMensagem() != null)
	{
		CSIDebug.println("dadoInformeExcecao.getCodigoMensagem() != null");
		CSIDebug.println("dadoInformeExcecao.getCodigoMensagem().getValor() = " + dadoInformeExcecao.getCodigoMensagem().getValor());
	}
	
	if(dadoInformeExcecao.getHora() != null)
	{
		CSIDebug.println("dadoInformeExcecao.getHora() != null");
		CSIDebug.println("dadoInformeExcecao.getHora().getValor() = " + dadoInformeExcecao.getHora().getValor());
	}
	
	// Any of the six null checks failing throws a bare ExcecaoDadoInvalido; the debug lines before
	// it print what was present.
	if((dadoInformeExcecao.getNomeExcecao() == null) || (dadoInformeExcecao.getNomeExcecao().getValor() == null) || (dadoInformeExcecao.getCodigoMensagem() == null) || (dadoInformeExcecao.getCodigoMensagem().getValor() == null) || (dadoInformeExcecao.getHora() == null) || (dadoInformeExcecao.getHora().getValor() == null))
	{
		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - ExcecaoDadoInvalido!!!");
		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getNomeExcecao() = " + dadoInformeExcecao.getNomeExcecao());
		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getCodigoMensagem() = " + dadoInformeExcecao.getCodigoMensagem());
		throw new ExcecaoDadoInvalido();
	}
	else
	{
		CSIDebug.println("MontaTransAberturaCaixa :: MontaInformeExcecao -> Entrei no IF");
		
		Vector vDetalhes = null;
		String[] detalhes = null;
		// The detail array stays null when there is no detail vector, and that null is passed
		// as-is to the InformeExcecao constructor.
		if((dadoInformeExcecao.getInformacoesDetalhe() != null) && (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null))
		{
			vDetalhes = ((DadoInformeExcecao)dadoInformeExcecao).getInformacoesDetalhe().getValor();
			// The array has one slot per vector element, for example a vector of 2 gives a
			// length-2 array filled in the same order.
			detalhes = new String[vDetalhes.size()];
		}
		// The complement defaults to an empty string when the wrapper or its value is null.
		String complemento = "";
		
		if(detalhes != null)
		{
			// Each element is cast to DadoOpcaoVetorValorString and only its value is kept;
			// operation strings are not looked at here.
			for(int i=0; i < detalhes.length; i++)
				detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
		}
		
		if((dadoInformeExcecao.getComplemento() != null) && (dadoInformeExcecao.getComplemento().getValor() != null))
			complemento = dadoInformeExcecao.getComplemento().getValor();
		
		excecao = new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(), dadoInformeExcecao.getCodigoMensagem().getValor(), detalhes, dadoInformeExcecao.getHora().getValor(), complemento);
		
		CSIDebug.println("MontaTransAberturaCaixa :: MontaInformeExcecao -> Entrei no IF FIM");
		
		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - FIM");
		
		return excecao;
	}
}

	/**
	 * Maps an operation code to the bank and transaction pairs it uses; the dado parameter is not
	 * read and unknown codes throw ExcecaoParametroInvalido.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados (int operacao, DadosGerais dado) throws ExcecaoParametroInvalido
	{
			TipoTransacaoBanco[] retorno;
			switch (operacao)
			{
				// Code 1 returns one fixed pair, differing from codes 6, 1005, 1006 and 1007 only
				// in the second argument.
				case 1:
					retorno = new TipoTransacaoBanco[1];
					retorno[0] = new TipoTransacaoBanco(103, 7);
					break;

				// Codes 2 and 3 delegate to the processor with the same argument, so both return
				// whatever it reports.
				case 2:
					retorno = processadorTransacoes.getBancosUtilizados (21);
					break;
					
				case 3:
					retorno = processadorTransacoes.getBancosUtilizados (21);
					break;

				// Codes 6, 1005, 1006 and 1007 each return a new one-element array with the same
				// pair.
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

				// Any other code, including 4 and 5, is rejected rather than given an empty array.
				default:
					ExcecaoParametroInvalido exception = new ExcecaoParametroInvalido();
					throw exception;
			}
		// Each call on a fixed-pair branch returns a newly built array.
		return retorno;
		}
}
