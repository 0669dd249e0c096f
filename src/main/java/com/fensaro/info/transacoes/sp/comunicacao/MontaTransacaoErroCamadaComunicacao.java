/*
 * Turns DadosTransacaoErroCamadaComunicacao input into TransacaoErroCamadaComunicacao objects and
 * hands them to the TLog given at construction, which stores, finds, updates and deletes them.
 * monta builds a new object and requires the key and start-of-validity fields. altera loads the
 * stored object by the key from getChave and copies only the fields whose Dado is present and
 * flagged with getAltera. inclui and atualiza wrap monta and altera, force processadoSP to true
 * and then persist, while consulta and exclui need only the key. Every public method except
 * getBancosUtilizados first rejects null or wrongly typed data with TG40.
 */
package com.fensaro.info.transacoes.sp.comunicacao;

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

import java.util.Enumeration;
import java.util.Vector;

/**
 * Classe de manutenção de transação.
 *
 */

public class MontaTransacaoErroCamadaComunicacao implements IntManutencaoDados {

	/**
	 * Shared store behind every read and write here: altera looks objects up with busca, and
	 * inclui, atualiza, consulta and exclui delegate to the matching TLog call.
	 */
	TLog tLog;


/**
 * Cria uma variável do Tipo Monta TransacaoErroCamadaComunicacao.<br>
 * @param newTLog
 */


	public MontaTransacaoErroCamadaComunicacao (TLog newTLog){
		// The TLog is kept as given and used by all later calls, so it must be set before any
		// maintenance method runs.
		tLog = newTLog;
	}

	

	/**
	 * Returns the stored object after applying the changes in memory, without writing it back;
	 * atualiza does the write. The key for the lookup comes from the values in dado, so those key
	 * fields must be filled even when they are not being changed.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		if ((dado == null) || !(dado instanceof DadosTransacaoErroCamadaComunicacao))
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroCamadaComunicacao", null); 
		DadosTransacaoErroCamadaComunicacao dadosTransacaoErroCamadaComunicacao = (DadosTransacaoErroCamadaComunicacao)dado;
		TransacaoErroCamadaComunicacao transacaoErroCamadaComunicacao=null;

		// The start-of-validity date must be supplied and flagged as altered, or TR59 is thrown
		// before any lookup.
		if (dadosTransacaoErroCamadaComunicacao.getDataInicioValidade()!=null && ((Dado)dadosTransacaoErroCamadaComunicacao.getDataInicioValidade()).getAltera())
			dadosTransacaoErroCamadaComunicacao.getDataInicioValidade().getValor();
		else
			throw new ExcecaoDadoInvalido("TR59",null,"Data de início de validade não informada.");

		// The key is built from dado's date, PDV number, transaction number and store code through
		// getChave.
		transacaoErroCamadaComunicacao = (TransacaoErroCamadaComunicacao)tLog.busca((ChaveTransacao)getChave(dado));
		// The supplied start-of-validity date is only checked here: TR139 is thrown when
		// depoisSemHora holds for it against the stored start date. altera never copies this date
		// onto the object.
		if (((DadosTransacaoErroCamadaComunicacao)dadosTransacaoErroCamadaComunicacao).getDataInicioValidade().getValor().depoisSemHora(((ObjetoCadastro)transacaoErroCamadaComunicacao).getDataInicioValidade()))
			throw new ExcecaoDadoInvalido("TR139");


		// The version number is compared only when checaVersao is true, and a mismatch is reported
		// as ExcecaoVersaoIncorreta wrapped in ExcecaoDadoInvalido.
		if (checaVersao && ((ObjetoCadastro)transacaoErroCamadaComunicacao).getNumeroVersao() != 
			  dadosTransacaoErroCamadaComunicacao.getNumeroVersao())
			throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());

		
		// Each field below follows the same rule: it is overwritten only when its Dado is non-null
		// and getAltera is true, and otherwise the stored value is left as it was.
		if (((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getNumeroTransacao()!=null && ((Dado)((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getNumeroTransacao()).getAltera())
			((Transacao)transacaoErroCamadaComunicacao).setNumero(((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getNumeroTransacao().getValor());
		
		if (((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getStatus()!=null && ((Dado)((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getStatus()).getAltera())
			try {
				((Transacao)transacaoErroCamadaComunicacao).setStatus(((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getStatus().getValor());
			} catch (ExcecaoStringInvalido ex) {
				// String validation failures from the setter are rethrown as ExcecaoDadoInvalido,
				// so callers see one exception type for bad input.
				throw new ExcecaoDadoInvalido (ex);
			}
		
		if (((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getNumeroPDV()!=null && ((Dado)((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getNumeroPDV()).getAltera())
			((Transacao)transacaoErroCamadaComunicacao).setNumeroPDV(((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getNumeroPDV().getValor());
		
		if (((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getCodigoLoja()!=null && ((Dado)((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getCodigoLoja()).getAltera())
			try {
				((Transacao)transacaoErroCamadaComunicacao).setCodigoLoja(((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getCodigoLoja().getValor());
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido (ex);
			}
		
		if (((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getData()!=null && ((Dado)((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getData()).getAltera())
			((Transacao)transacaoErroCamadaComunicacao).setData(((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getData().getValor());
		
		if (((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getDataAbertura()!=null && ((Dado)((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getDataAbertura()).getAltera())
			((Transacao)transacaoErroCamadaComunicacao).setDataAbertura(((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getDataAbertura().getValor());
		
		// The exception-report set is edited entry by entry according to each entry's
		// tipoOperacao. Values other than inclusao, exclusao and alteracao are skipped without
		// error.
		if (((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getInformeExcecao()!=null && ((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getInformeExcecao().getAltera())
		{
				ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao)transacaoErroCamadaComunicacao).getInformeExcecao();
				Enumeration enumInformeExcecao = ((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getInformeExcecao().getValor().elements();
				while (enumInformeExcecao.hasMoreElements()){
						DadoOpcaoVetorInformeExcecao elementoInformeExcecao= (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
						if (elementoInformeExcecao.getTipoOperacao().equals("inclusao")){
							DadoInformeExcecao dadoInformeExcecao = (DadoInformeExcecao)elementoInformeExcecao.getValor();
							InformeExcecao informeExcecao = montaInformeExcecao(dadoInformeExcecao);
							// The set is created on demand for an inclusion when the stored
							// transaction has none yet.
							if (conjuntoInformeExcecao == null) conjuntoInformeExcecao = new ConjuntoInformeExcecao();
							conjuntoInformeExcecao.inclui(informeExcecao);
						}
						else if (elementoInformeExcecao.getTipoOperacao().equals("exclusao")){ 
							// Deletion passes a freshly built InformeExcecao, so the entry must
							// still carry the name, message code and hour that montaInformeExcecao
							// requires.
							conjuntoInformeExcecao.deleta(montaInformeExcecao((DadoInformeExcecao)elementoInformeExcecao.getValor()));
						}
						else if (elementoInformeExcecao.getTipoOperacao().equals("alteracao")){
							// For an alteration, every existing report is scanned. The loop does
							// not stop at a match, so each report whose key equals the built key
							// is changed.
							Enumeration enumeration = conjuntoInformeExcecao.elementos();
							if (enumeration!=null)
								while (enumeration.hasMoreElements()) {
									InformeExcecao infoExcecao = (InformeExcecao)enumeration.nextElement();
									ChaveString chaveInfo = (ChaveString)infoExcecao.getChave();
									// chave do informe: nome da exceção seguido da hora
									ChaveString chaveDadoInfo = new ChaveString(((DadoInformeExcecao)elementoInformeExcecao.getValor()).getNomeExcecao().getValor() +((DadoInformeExcecao)elementoInformeExcecao.getValor()).getHora().getValor().horaToString());
									if (chaveInfo.equals(chaveDadoInfo))
										alteraInformeExcecao(infoExcecao,(DadoInformeExcecao)elementoInformeExcecao.getValor());
								}
						}
				}
			((Transacao)transacaoErroCamadaComunicacao).setInformeExcecao(conjuntoInformeExcecao);
		}

		
		if (((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getProcessadoSP()!=null && ((Dado)((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getProcessadoSP()).getAltera())
			((Transacao)transacaoErroCamadaComunicacao).setProcessadoSP(((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getProcessadoSP().getValor());
		
		if (((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getOrigemTransacao()!=null && ((Dado)((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getOrigemTransacao()).getAltera())
			((Transacao)transacaoErroCamadaComunicacao).setOrigemTransacao(((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getOrigemTransacao().getValor());

		
	
		// A date rejected by setDataUltimaAlteracao is rethrown as ExcecaoDadoInvalido.
		if (((DadosGerais)dadosTransacaoErroCamadaComunicacao).getDataUltimaAlteracao()!=null && ((Dado)((DadosGerais)dadosTransacaoErroCamadaComunicacao).getDataUltimaAlteracao()).getAltera())
			try {
				((ObjetoCadastro)transacaoErroCamadaComunicacao).setDataUltimaAlteracao(((DadosGerais)dadosTransacaoErroCamadaComunicacao).getDataUltimaAlteracao().getValor());
			} catch (ExcecaoDataInvalida ex){
				throw new ExcecaoDadoInvalido (ex);
			}

		return (ObjetoCadastro)transacaoErroCamadaComunicacao;
	}

	/**
	 * Changes one stored report in place. The complement is replaced only when it is present,
	 * non-null and flagged. Detail lines can only be appended, from inclusao entries with non-null
	 * values, and other operations on details are ignored.
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao,DadoInformeExcecao dadoInformeExcecao)
		throws ExcecaoDadoInvalido{
			
			if ((dadoInformeExcecao.getComplemento()!=null) && (((DadoInformeExcecao)dadoInformeExcecao).getComplemento().getValor() != null) && (((Dado)((DadoInformeExcecao)dadoInformeExcecao).getComplemento()).getAltera()))
				infoExcecao.setComplemento(((DadoInformeExcecao)dadoInformeExcecao).getComplemento().getValor());
			if ((dadoInformeExcecao.getInformacoesDetalhe()!=null) && (((DadoInformeExcecao)dadoInformeExcecao).getInformacoesDetalhe().getValor() != null) && (((DadoInformeExcecao)dadoInformeExcecao).getInformacoesDetalhe().getAltera())){

										
										Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
										String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
										// newDetalhes starts as the stored array itself, so when
										// no inclusion applies, the same array is passed back at
										// the end.
										String[] newDetalhes = detalhesOriginal;
										// Each inclusion grows the array by one and copies the
										// previous lines. For example, a stored [null] plus
										// inclusions "a" and "b" becomes ["a"] by reusing the
										// slot, and then ["a","b"] in a new array of length 2.
										for(int i = 0; i<detalhes.size(); i++){
											DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
											if (detalhe != null && detalhe.getValor() != null && (detalhe.getTipoOperacao()).equals("inclusao")){
												// um vetor com uma única posição vazia é reaproveitado
												if ((newDetalhes.length != 1) || (newDetalhes[0] != null))
													newDetalhes = new String[newDetalhes.length+1];
												for(int j = 0; j<newDetalhes.length-1; j++){
													newDetalhes[j]= detalhesOriginal[j];
												}
												newDetalhes[newDetalhes.length-1] = detalhe.getValor();
												// Moving detalhesOriginal forward keeps the next
												// inclusion's copy loop reading the lines already
												// appended.
												detalhesOriginal = newDetalhes;
											}
										}
							infoExcecao.setInformacoesDetalhe(newDetalhes);
		}
		
		else return;
	}
	
	
	/**
	 * processadoSP is forced to true after altera, so any processadoSP value sent in dado is
	 * overridden before tLog.atualiza persists the object.
	 */
	public void atualiza (DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		if ((dado == null) || !(dado instanceof DadosTransacaoErroCamadaComunicacao))
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroCamadaComunicacao", null); 
		TransacaoErroCamadaComunicacao transacaoErroCamadaComunicacao = (TransacaoErroCamadaComunicacao)altera(dado,checaVersao);
		transacaoErroCamadaComunicacao.setProcessadoSP(true);
		tLog.atualiza ((Transacao)transacaoErroCamadaComunicacao);
	}

	/**
	 * Checks existence through tLog.consulta using only the four key fields, so the other fields
	 * of dado do not matter here.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		if ((dado == null) || !(dado instanceof DadosTransacaoErroCamadaComunicacao))
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroCamadaComunicacao", null); 
		ChaveTransacao chave = (ChaveTransacao)getChave(dado);
		return tLog.consulta(chave);
	}

	/**
	 * Deletes by key alone, and the object is not loaded first.
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		if ((dado == null) || !(dado instanceof DadosTransacaoErroCamadaComunicacao))
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroCamadaComunicacao", null); 
		ChaveTransacao chave = (ChaveTransacao)getChave(dado);
		tLog.exclui(chave);
	}
	/**
	 * Builds the key from getValor of the date, PDV number, transaction number and store code, in
	 * that constructor order. The getAltera flags are not checked here, so a value present but not
	 * flagged still goes into the key.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		if ((dado == null) || !(dado instanceof DadosTransacaoErroCamadaComunicacao))
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroCamadaComunicacao", null); 
		ChaveTransacao chave = new ChaveTransacao (((DadosTransacaoErroCamadaComunicacao)dado).getData().getValor(), ((DadosTransacaoErroCamadaComunicacao)dado).getNumeroPDV().getValor(), ((DadosTransacaoErroCamadaComunicacao)dado).getNumeroTransacao().getValor(), ((DadosTransacaoErroCamadaComunicacao)dado).getCodigoLoja().getValor());
		return chave;
	}

	/**
	 * As in atualiza, processadoSP is forced to true after monta, whatever dado carried, and then
	 * the new object goes to tLog.inclui.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		if ((dado == null) || !(dado instanceof DadosTransacaoErroCamadaComunicacao))
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroCamadaComunicacao", null); 
		TransacaoErroCamadaComunicacao transacaoErroCamadaComunicacao = (TransacaoErroCamadaComunicacao)monta(dado);
		transacaoErroCamadaComunicacao.setProcessadoSP(true);
		tLog.inclui((Transacao)transacaoErroCamadaComunicacao);
	}

	/**
	 * Builds a fresh object without touching TLog. The required fields are checked in this order:
	 * start-of-validity date (TR58), transaction number (TR147), store code (TR95), date (TR148)
	 * and, after construction, PDV number (TR146). A missing field therefore reports the first
	 * failed check.
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		if ((dado == null) || !(dado instanceof DadosTransacaoErroCamadaComunicacao))
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroCamadaComunicacao", null); 
		DadosTransacaoErroCamadaComunicacao dadosTransacaoErroCamadaComunicacao = (DadosTransacaoErroCamadaComunicacao)dado;
		TransacaoErroCamadaComunicacao transacaoErroCamadaComunicacao=null;
		int numeroTransacao = 0;
		Data data = null;
		Data dataInicioValidade = null;
		String loja = null;
		

		if (((DadosGerais)dadosTransacaoErroCamadaComunicacao).getDataInicioValidade()!=null&&
			((Dado)((DadosGerais)dadosTransacaoErroCamadaComunicacao).getDataInicioValidade()).getAltera())
		dataInicioValidade = ((DadosGerais)dadosTransacaoErroCamadaComunicacao).getDataInicioValidade().getValor();
		else throw new ExcecaoDadoInvalido("TR58",null,"Data de início de validade não informada.");

		if (((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getNumeroTransacao()!=null&&
			((Dado)((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getNumeroTransacao()).getAltera())
			numeroTransacao = ((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getNumeroTransacao().getValor();
		else throw new ExcecaoDadoInvalido("TR147");

		if (((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getCodigoLoja()!=null&&
			((Dado)((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getCodigoLoja()).getAltera())
			loja = ((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getCodigoLoja().getValor();
		else throw new ExcecaoDadoInvalido("TR95");

		if (((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getData()!=null&&
			((Dado)((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getData()).getAltera())
			data = ((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getData().getValor();
		else throw new ExcecaoDadoInvalido("TR148");

		
		// Date and string errors from the constructor are both rethrown as ExcecaoDadoInvalido.
		try {
			transacaoErroCamadaComunicacao = new TransacaoErroCamadaComunicacao(numeroTransacao,data,loja);
			} catch (ExcecaoDataInvalida ex) {
				throw new ExcecaoDadoInvalido (ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex);
			}
		try {
			transacaoErroCamadaComunicacao.setDataInicioValidade(dataInicioValidade);
		} catch (ExcecaoDataInvalida ex) {
			throw new ExcecaoDadoInvalido (ex);
		}

		if (((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getStatus()!=null && ((Dado)((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getStatus()).getAltera())
			try {
				((Transacao)transacaoErroCamadaComunicacao).setStatus(((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getStatus().getValor());
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido (ex);
			}

		// Unlike altera, monta treats a missing or unflagged PDV number as an error.
		if (((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getNumeroPDV()!=null &&
			((Dado)((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getNumeroPDV()).getAltera())
			((Transacao)transacaoErroCamadaComunicacao).setNumeroPDV(((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getNumeroPDV().getValor());
		else throw new ExcecaoDadoInvalido("TR146");
		
		if (((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getCodigoLoja()!=null && ((Dado)((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getCodigoLoja()).getAltera())
			try {
				((Transacao)transacaoErroCamadaComunicacao).setCodigoLoja(((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getCodigoLoja().getValor());
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido (ex);
			}
		else throw new ExcecaoDadoInvalido("TR145");

		if (((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getDataAbertura()!=null && ((Dado)((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getDataAbertura()).getAltera())
			((Transacao)transacaoErroCamadaComunicacao).setDataAbertura(((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getDataAbertura().getValor());
		
		// Every entry is added as a new report whatever its tipoOperacao, because a new
		// transaction has no stored reports to delete or alter.
		if (((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getInformeExcecao()!=null && ((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getInformeExcecao().getAltera()){
			
				ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
				Enumeration enumInformeExcecao = ((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getInformeExcecao().getValor().elements();
				while (enumInformeExcecao.hasMoreElements()){
					DadoOpcaoVetorInformeExcecao elementoInformeExcecao= (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
					InformeExcecao infoExcecao = null;
					DadoInformeExcecao dadoInformeExcecao = (DadoInformeExcecao)elementoInformeExcecao.getValor();
					infoExcecao = montaInformeExcecao(dadoInformeExcecao);
					informeExcecao.inclui(infoExcecao);
				}
			((Transacao)transacaoErroCamadaComunicacao).setInformeExcecao(informeExcecao);
		}
		
		
		// This copy survives only when monta is called directly, since inclui sets processadoSP to
		// true afterwards.
		if (((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getProcessadoSP()!=null && ((Dado)((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getProcessadoSP()).getAltera())
			((Transacao)transacaoErroCamadaComunicacao).setProcessadoSP(((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getProcessadoSP().getValor());
		
		if (((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getOrigemTransacao()!=null && ((Dado)((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getOrigemTransacao()).getAltera())
			((Transacao)transacaoErroCamadaComunicacao).setOrigemTransacao(((DadosTransacao)dadosTransacaoErroCamadaComunicacao).getOrigemTransacao().getValor());

	
		if (((DadosGerais)dadosTransacaoErroCamadaComunicacao).getDataUltimaAlteracao()!=null && ((Dado)((DadosGerais)dadosTransacaoErroCamadaComunicacao).getDataUltimaAlteracao()).getAltera())
			try {
				((ObjetoCadastro)transacaoErroCamadaComunicacao).setDataUltimaAlteracao(((DadosGerais)dadosTransacaoErroCamadaComunicacao).getDataUltimaAlteracao().getValor());
			} catch (ExcecaoDataInvalida ex){
				throw new ExcecaoDadoInvalido (ex);
			}

		return (ObjetoCadastro)transacaoErroCamadaComunicacao;
	}
	
	/**
	 * Builds an InformeExcecao from its Dado form. The exception name, message code and hour must
	 * all be present with non-null values, or an ExcecaoDadoInvalido without arguments is thrown.
	 */
	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao)
		throws ExcecaoDadoInvalido{
		
		if (dadoInformeExcecao.getNomeExcecao() == null || dadoInformeExcecao.getNomeExcecao().getValor()==null
		    || dadoInformeExcecao.getCodigoMensagem() == null || dadoInformeExcecao.getCodigoMensagem().getValor()==null
		    || dadoInformeExcecao.getHora()==null || dadoInformeExcecao.getHora().getValor()==null){
			    	throw new ExcecaoDadoInvalido();
		    }
		    
		InformeExcecao infoExcecao = null;
		String nomeExcecao = dadoInformeExcecao.getNomeExcecao().getValor();
		String codigoMensagem = dadoInformeExcecao.getCodigoMensagem().getValor();
		String[] detalhes = null;
		Vector vDetalhes = null;
		String complemento = "";
	    
		// detalhes stays null when no detail vector is given. Otherwise it gets one slot per
		// vector element.
		if (dadoInformeExcecao.getInformacoesDetalhe()!=null && dadoInformeExcecao.getInformacoesDetalhe().getValor()!=null){
		    vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
		    detalhes =  new String[vDetalhes.size()];
		  }
		  
			if (detalhes != null){
					// Values are copied by position whatever each element's tipoOperacao is, and
					// null values are kept. For example, elements with values "a" and null give
					// ["a", null].
					for(int i = 0; i<detalhes.length; i++)
					detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
			}
		    
		    // An absent complement becomes the empty string rather than null.
		    if (dadoInformeExcecao.getComplemento()!=null && dadoInformeExcecao.getComplemento().getValor()!=null)
		    	complemento = dadoInformeExcecao.getComplemento().getValor();


		    infoExcecao = new InformeExcecao(nomeExcecao,codigoMensagem,detalhes,dadoInformeExcecao.getHora().getValor(),complemento);

		    return infoExcecao;
	}
	
	
	
	/**
	 * Maps an operation code to a fresh one-element array of TipoTransacaoBanco. Codes 1, 2 and 3
	 * give (103, 7), codes 6, 1005, 1006 and 1007 give (103, 6), and any other code throws
	 * ExcecaoParametroInvalido.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados (int operacao, DadosGerais dado) throws ExcecaoParametroInvalido {
		
		TipoTransacaoBanco[] retorno = null;
		switch (operacao) {
			case 1:
				
				retorno = new TipoTransacaoBanco[ 1 ];
				retorno[ 0 ] = new TipoTransacaoBanco( 103, 7 );
				break;
			case 2:
				retorno = new TipoTransacaoBanco[ 1 ];
				retorno[ 0 ] = new TipoTransacaoBanco( 103, 7 );
				break;
				
			case 3:
				
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco (103, 7);
				break;
			// The four case labels fall through to one shared body, so all four codes get the same
			// result.
			case 6:
			case 1005:
			case 1006:
			case 1007:
				
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco (103, 6);
				break;
			
			default: throw new ExcecaoParametroInvalido();
		}

		return retorno;
	}

}
