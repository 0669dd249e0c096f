/*
 * Turns DadosTransacaoErroOperacaoGateway request objects into TransacaoErroOperacaoGateway
 * records and passes them to a TLog for insert, update, lookup and delete. Insertion goes through
 * monta, which checks required fields in a fixed order and then builds the record. Update goes
 * through altera, which fetches the stored record by the key from getChave, checks the
 * start-of-validity date and the version, and then overwrites only the flagged fields. A wrapped
 * field is used only when its wrapper is non-null and its getAltera is true. Attached
 * InformeExcecao entries are built by montaInformeExcecao and, on update, added, removed or edited
 * according to each element's operation string.
 */
package com.fensaro.info.transacoes.prismaControl;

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
 * All persistence goes through the single TLog given to the constructor; the class keeps no other
 * state between calls.
 */
public class MontaTransacaoErroOperacaoGateway implements IntManutencaoDados {

	// TLog da TransacaoErroOperacaoGateway
	TLog tLog;

	// Construtor da classe, inicializa apenas o tLog para o uso
	// da transacao
	public MontaTransacaoErroOperacaoGateway(TLog newTLog) {
		// The TLog is stored without a null check. It is read by altera, atualiza, consulta,
		// exclui and inclui, but not by monta, getChave or getBancosUtilizados.
		tLog = newTLog;
	}

	// Metodo de alteracao de uma TransacaoErroOperacaoGateway
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

		// Verifica se o dado passado e' valido.
		if ((dado == null) || (!(dado instanceof DadosTransacaoErroOperacaoGateway)))
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroOperacaoGateway", null);

		// Converte o dado passado para DadosTransacaoErroOperacaoGateway.
		DadosTransacaoErroOperacaoGateway dadosTransacaoErroOperacaoGateway = (DadosTransacaoErroOperacaoGateway) dado;

		// Declara uma TransacaoErroOperacaoGateway.
		TransacaoErroOperacaoGateway transacaoErroOperacaoGateway = null;
		
		// An update must carry a start-of-validity date: the wrapper must exist and be flagged by
		// getAltera, otherwise TR47 is thrown before any lookup.
		if ((((DadosGerais) dadosTransacaoErroOperacaoGateway).getDataInicioValidade() == null)
				|| (!((Dado) ((DadosGerais) dadosTransacaoErroOperacaoGateway).getDataInicioValidade()).getAltera())) {
			throw new ExcecaoDadoInvalido("TR47", null, "Data de início de validade não informada.");
		}
		else {
			((DadosGerais) dadosTransacaoErroOperacaoGateway).getDataInicioValidade().getValor();
			// The stored record is looked up with the key that getChave builds from date, PDV,
			// transaction number and store code, so all four wrappers must be present even when
			// the update changes none of them.
			transacaoErroOperacaoGateway = (TransacaoErroOperacaoGateway) tLog.busca((ChaveTransacao) getChave(dado));
			
			// The request is rejected with TR136 only when depoisSemHora returns true for the
			// incoming start date against the stored record's start date.
			if (((DadosGerais) dadosTransacaoErroOperacaoGateway).getDataInicioValidade().getValor().depoisSemHora(((ObjetoCadastro) transacaoErroOperacaoGateway).getDataInicioValidade()))
				throw new ExcecaoDadoInvalido("TR136");
		}

		// Se checaVersao for verdadeiro, a versao do dado deve ser igual a da
		// TransacaoErroOperacaoGateway encontrada no TLog.
		if (checaVersao && (((ObjetoCadastro) transacaoErroOperacaoGateway).getNumeroVersao() == ((DadosGerais) dadosTransacaoErroOperacaoGateway).getNumeroVersao()) || (!checaVersao)) {

			// This block runs only when checaVersao is false or the stored version number equals
			// the request's; the condition reduces to "not checaVersao, or versions equal". A
			// mismatch ends in ExcecaoDadoInvalido wrapping ExcecaoVersaoIncorreta.
			if ((dadosTransacaoErroOperacaoGateway.getNomeFuncao() != null) && (((Dado) dadosTransacaoErroOperacaoGateway.getNomeFuncao()).getAltera())) {
				try {
					transacaoErroOperacaoGateway.setNomeFuncao(dadosTransacaoErroOperacaoGateway.getNomeFuncao().getValor());
				} 
				catch (ExcecaoDadoInvalido e) {
					// Setter failures are rewrapped so that callers see ExcecaoDadoInvalido, which
					// is one of the exceptions altera declares.
					throw new ExcecaoDadoInvalido(e);
				}
			}
			
			if ((dadosTransacaoErroOperacaoGateway.getNomeClasse() != null) && (((Dado) dadosTransacaoErroOperacaoGateway.getNomeClasse()).getAltera())) {
				try {
					transacaoErroOperacaoGateway.setNomeClasse(dadosTransacaoErroOperacaoGateway.getNomeClasse().getValor());
				} 
				catch (ExcecaoDadoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
			
			if ((dadosTransacaoErroOperacaoGateway.getNomeMetodo() != null) && (((Dado) dadosTransacaoErroOperacaoGateway.getNomeMetodo()).getAltera())) {
				try {
					transacaoErroOperacaoGateway.setNomeMetodo(dadosTransacaoErroOperacaoGateway.getNomeMetodo().getValor());
				} 
				catch (ExcecaoDadoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
			
			// The key fields are set from the same request values that getChave used for the
			// lookup, so they are rewritten with the values that located the record.
			if ((((DadosTransacao) dadosTransacaoErroOperacaoGateway).getNumeroTransacao() != null) && (((Dado) ((DadosTransacao) dadosTransacaoErroOperacaoGateway).getNumeroTransacao()).getAltera())) {
				((Transacao) transacaoErroOperacaoGateway).setNumero(((DadosTransacao) dadosTransacaoErroOperacaoGateway).getNumeroTransacao().getValor());
			}
			
			// The status and store-code setters can throw ExcecaoStringInvalido, which is
			// converted so that it fits the declared exception list.
			if ((((DadosTransacao) dadosTransacaoErroOperacaoGateway).getStatus() != null) && (((Dado) ((DadosTransacao) dadosTransacaoErroOperacaoGateway).getStatus()).getAltera())) {
				try {
					((Transacao) transacaoErroOperacaoGateway).setStatus(((DadosTransacao) dadosTransacaoErroOperacaoGateway).getStatus().getValor());
				}
				catch (ExcecaoStringInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
			
			if ((((DadosTransacao) dadosTransacaoErroOperacaoGateway).getNumeroPDV() != null) && (((Dado) ((DadosTransacao) dadosTransacaoErroOperacaoGateway).getNumeroPDV()).getAltera())) {
				((Transacao) transacaoErroOperacaoGateway).setNumeroPDV(((DadosTransacao) dadosTransacaoErroOperacaoGateway).getNumeroPDV().getValor());
			}
			
			if ((((DadosTransacao) dadosTransacaoErroOperacaoGateway).getCodigoLoja() != null) && (((Dado) ((DadosTransacao) dadosTransacaoErroOperacaoGateway).getCodigoLoja()).getAltera())) {
				try {
					((Transacao) transacaoErroOperacaoGateway).setCodigoLoja(((DadosTransacao) dadosTransacaoErroOperacaoGateway).getCodigoLoja().getValor());
				}
				catch (ExcecaoStringInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
			
			if ((((DadosTransacao) dadosTransacaoErroOperacaoGateway).getData() != null) && (((Dado) ((DadosTransacao) dadosTransacaoErroOperacaoGateway).getData()).getAltera())) {
				((Transacao) transacaoErroOperacaoGateway).setData(((DadosTransacao) dadosTransacaoErroOperacaoGateway).getData().getValor());
			}
			
			if ((((DadosTransacao) dadosTransacaoErroOperacaoGateway).getDataAbertura() != null) && (((Dado) ((DadosTransacao) dadosTransacaoErroOperacaoGateway).getDataAbertura()).getAltera())) {
				((Transacao) transacaoErroOperacaoGateway).setDataAbertura(((DadosTransacao) dadosTransacaoErroOperacaoGateway).getDataAbertura().getValor());
			}
			
			// Exception reports are merged rather than replaced. Each vector element carries an
			// operation string, and an element whose string is not "inclusao", "exclusao" or
			// "alteracao" is skipped.
			if ((((DadosTransacao) dadosTransacaoErroOperacaoGateway).getInformeExcecao() != null) && (((DadosTransacao) dadosTransacaoErroOperacaoGateway).getInformeExcecao().getAltera())) {
				// The merge starts from the record's current set, which can be null when the
				// record has no reports; an "inclusao" creates the set on demand.
				ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao) transacaoErroOperacaoGateway).getInformeExcecao();
				Enumeration enumInformeExcecao = ((DadosTransacao) dadosTransacaoErroOperacaoGateway).getInformeExcecao().getValor().elements();
				
				while(enumInformeExcecao.hasMoreElements()) {
					DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement(); 
					
					// Every branch first rebuilds or reads the element's DadoInformeExcecao, so
					// its name, message code and hour must all be set for "inclusao" and
					// "exclusao", or montaInformeExcecao throws.
					if(((DadoOpcaoVetorGeral) elementoInformeExcecao).getTipoOperacao().equals("inclusao")) {
						DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
						InformeExcecao informeExcecao = montaInformeExcecao(dadoInformeExcecao);
						
						if(conjuntoInformeExcecao == null) { 
							conjuntoInformeExcecao = new ConjuntoInformeExcecao();
						}
						
						conjuntoInformeExcecao.inclui(informeExcecao);
					}
					else if(((DadoOpcaoVetorGeral) elementoInformeExcecao).getTipoOperacao().equals("exclusao")) {
						// The removal passes a freshly built InformeExcecao. Whether it matches a
						// stored entry therefore depends on how ConjuntoInformeExcecao.deleta
						// compares entries.
						conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
					}
					else if(((DadoOpcaoVetorGeral) elementoInformeExcecao).getTipoOperacao().equals("alteracao")) {
						Enumeration enumeration = conjuntoInformeExcecao.elementos();
						
						// When elementos returns null, the alteration is skipped and nothing is
						// edited.
						if(enumeration != null) {
							while(enumeration.hasMoreElements()) {
								InformeExcecao infoExcecao = (InformeExcecao)enumeration.nextElement();
								ChaveString chaveInfo = (ChaveString)infoExcecao.getChave();
								// The comparison key is the exception name followed directly by
								// the hour's horaToString text. It is rebuilt for each stored
								// entry and must equal that entry's ChaveString.
								ChaveString chaveDadoInfo = new ChaveString(elementoInformeExcecao.getValor().getNomeExcecao().getValor() + elementoInformeExcecao.getValor().getHora().getValor().horaToString());

								// Every stored entry whose key matches is edited, not only the
								// first one.
								if(chaveInfo.equals(chaveDadoInfo)) {
									alteraInformeExcecao(infoExcecao, elementoInformeExcecao.getValor());
								}
							}
						}
					}
				}
				((Transacao) transacaoErroOperacaoGateway).setInformeExcecao(conjuntoInformeExcecao);
			}
			
			// The optional transaction fields below are applied only when flagged, so fields that
			// are absent or unflagged keep their stored values.
			if ((((DadosTransacao) dadosTransacaoErroOperacaoGateway).getProcessadoSP() != null) && (((Dado) ((DadosTransacao) dadosTransacaoErroOperacaoGateway).getProcessadoSP()).getAltera())) {
				((Transacao) transacaoErroOperacaoGateway).setProcessadoSP(((DadosTransacao) dadosTransacaoErroOperacaoGateway).getProcessadoSP().getValor());
			}
			
			if ((((DadosTransacao) dadosTransacaoErroOperacaoGateway).getOrigemTransacao() != null) && (((Dado) ((DadosTransacao) dadosTransacaoErroOperacaoGateway).getOrigemTransacao()).getAltera()))	{
				((Transacao) transacaoErroOperacaoGateway).setOrigemTransacao(((DadosTransacao) dadosTransacaoErroOperacaoGateway).getOrigemTransacao().getValor());
			}
			
			// The last-change date is applied last. Its setter can reject the date with
			// ExcecaoDataInvalida, which is rewrapped.
			if ((((DadosGerais) dadosTransacaoErroOperacaoGateway).getDataUltimaAlteracao() != null) && (((Dado) ((DadosGerais) dadosTransacaoErroOperacaoGateway).getDataUltimaAlteracao()).getAltera())) {
				try {
					((ObjetoCadastro) transacaoErroOperacaoGateway).setDataUltimaAlteracao(((DadosGerais) dadosTransacaoErroOperacaoGateway).getDataUltimaAlteracao().getValor());
				} 
				catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
		}
		else
			throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());

		// Returns the modified object without writing it. atualiza is the caller that stores it
		// through tLog.atualiza.
		return transacaoErroOperacaoGateway;
	}

	/**
	 * Applies one "alteracao" element to an existing report. The complement is replaced only when
	 * it is flagged and non-null, and detail strings can only be appended, never removed or
	 * edited.
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		if ((dadoInformeExcecao.getComplemento() != null) && (dadoInformeExcecao.getComplemento().getValor() != null) && (((Dado)dadoInformeExcecao.getComplemento()).getAltera()))
			infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
		
		// Only detail elements whose operation is "inclusao" and whose value is non-null are
		// appended. The array grows by one slot per appended string; for example, stored ["a"]
		// plus inclusions "b" and "c" becomes ["a","b"] and then ["a","b","c"].
		if ((dadoInformeExcecao.getInformacoesDetalhe() != null) && (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) && (dadoInformeExcecao.getInformacoesDetalhe().getAltera())) {
			Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			// The stored array is read through .length before any append, so the report must
			// already hold a non-null detail array.
			String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
			// newDetalhes starts as the stored array, so when nothing is appended the same array
			// is passed back to setInformacoesDetalhe.
			String[] newDetalhes = detalhesOriginal;

			for (int i=0; i < detalhes.size(); i++) {
				DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);

				if(detalhe != null && detalhe.getValor() != null) {
					// A stored array with exactly one null slot counts as empty. The same array is
					// reused, the copy loop runs zero times, and the new string fills slot 0. For
					// example, [null] plus "x" gives ["x"], and a further "y" allocates ["x","y"].
					if(((DadoOpcaoVetorGeral)detalhe).getTipoOperacao().equals("inclusao")) {
						// Um vetor com uma unica posicao vazia e' reaproveitado
						if ((newDetalhes.length == 1) && (newDetalhes[0] == null))
							newDetalhes = detalhesOriginal;
						else
							newDetalhes = new String[newDetalhes.length + 1];
						
						// Copies every slot except the new last one from the previous array. In
						// the reuse case the bound is zero, so nothing is copied.
						for(int j=0; j < (newDetalhes.length - 1); j++)
							newDetalhes[j] = detalhesOriginal[j];

						newDetalhes[newDetalhes.length - 1] = detalhe.getValor();
						// Rebinding detalhesOriginal makes the next append copy from the array
						// just built, so successive inclusions accumulate.
						detalhesOriginal = newDetalhes;
					}
				}
			}
			infoExcecao.setInformacoesDetalhe(newDetalhes);
		}
	}

	// Metodo de atualizacao de uma TransacaoErroOperacaoGateway
	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {

		// Verifica se o dado passado e' valido.
		if ((dado == null) || (!(dado instanceof DadosTransacaoErroOperacaoGateway)))
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroOperacaoGateway", null);

		// Utiliza o metodo altera que possui logica para validacao e alteracao dos atributos basicos de
		// TransacaoErroOperacaoGateway.
		TransacaoErroOperacaoGateway transacaoErroOperacaoGateway = (TransacaoErroOperacaoGateway) altera(
				dado, 
				checaVersao);
		
		// Realiza a atualizacao da TransacaoErroOperacaoGateway.
		tLog.atualiza(transacaoErroOperacaoGateway);
	}

	// Metodo de consulta de uma TransacaoErroOperacaoGateway
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {

		// Verifica se o dado passado e' valido.
		if ((dado == null) || (!(dado instanceof DadosTransacaoErroOperacaoGateway)))
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroOperacaoGateway", null);

		// consulta returns whatever tLog.consulta reports for the key. It needs the four key
		// wrappers, but it checks no dates or versions.
		ChaveTransacao chave = (ChaveTransacao)getChave(dado);
		
		// Utiliza tLog da TransacaoErroOperacaoGateway para consultar a existencia da
		// TransacaoErroOperacaoGateway.
		return tLog.consulta(chave);
	}

	// Metodo de exclusao de uma TransacaoErroOperacaoGateway.
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		ChaveTransacao chave;
		
		// Verifica se o dado passado e' valido.
		if ((dado == null) || (!(dado instanceof DadosTransacaoErroOperacaoGateway)))
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroOperacaoGateway", null);

		// Deletion is by key alone. Unlike atualiza, no version or start-date check is made before
		// tLog.exclui.
		chave = (ChaveTransacao)getChave(dado);
		
		// Utiliza tLog da TransacaoErroOperacaoGateway para excluir a TransacaoErroOperacaoGateway.
		tLog.exclui(chave);
	}

	// Metodo utilizado para obtencao de chave de TransacaoErroOperacaoGateway a partir de um objeto DadosGerais
	// passado.
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {

		// Verifica se o dado passado e' valido.
		if ((dado == null) || (!(dado instanceof DadosTransacaoErroOperacaoGateway)))
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroOperacaoGateway", null);

		// Instancia um objeto ChaveTransacao com data, PDV, numero de transacao
		// e codigo de loja informados em DadosGerais.
		
		ChaveTransacao chave = new ChaveTransacao(
				((DadosTransacaoErroOperacaoGateway) dado).getData().getValor(),
				((DadosTransacaoErroOperacaoGateway) dado).getNumeroPDV().getValor(),
				((DadosTransacaoErroOperacaoGateway) dado).getNumeroTransacao().getValor(),
				((DadosTransacaoErroOperacaoGateway) dado).getCodigoLoja().getValor());
		
		// Date, PDV, transaction number and store code are read through getValor without checking
		// each wrapper or its getAltera flag, so callers must supply all four wrappers.
		return chave;
	}

	// Metodo de inclusao de uma TransacaoErroOperacaoGateway.
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {

		// Verifica se o dado passado e' valido.
		if ((dado == null) || (!(dado instanceof DadosTransacaoErroOperacaoGateway)))
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroOperacaoGateway", null);

		// Utiliza tLog para incluir o objeto TransacaoErroOperacaoGateway retornado
		// pela montagem a partir de dado passado.
		tLog.inclui((TransacaoErroOperacaoGateway) monta(dado));
	}

	// Metodo que monta um objeto TransacaoErroOperacaoGateway valido baseando-se nos
	// dados no objeto DadosGerais passado
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {

		// Verifica se o dado passado e' valido.
		if ((dado == null) || (!(dado instanceof DadosTransacaoErroOperacaoGateway)))
			throw new ExcecaoDadoInvalido("TG40", "TransacaoErroOperacaoGateway", null);

		// Converte o dado passado para DadosTransacaoErroOperacaoGateway.
		DadosTransacaoErroOperacaoGateway dadosTransacaoErroOperacaoGateway = (DadosTransacaoErroOperacaoGateway) dado;

		// Declara uma TransacaoErroOperacaoGateway.
		TransacaoErroOperacaoGateway transacaoErroOperacaoGateway = null;
		
		// Variaveis que serao utilizadas para instanciacao de uma TransacaoErroOperacaoGateway.
		int numeroTransacao=0;
		// Locals are filled only as each required check passes, so the constructor call is reached
		// only after every required value has been read.
		String numeroPDV = null;
		Data data = null;
		String codigoLoja=null;
		ConjuntoInformeExcecao informeExcecao = null;
		String nomeFuncao = null;
		String nomeClasse = null;
		String nomeMetodo = null;
		Data dataInicioValidade = null;
		
		// Verifica se os atributos obrigatorios estao instanciados no objeto DadosGerais passado.
		// Se dataInicioValidade nao foi informada uma excecao de atributo obrigatorio nao informado 
		// e lancada.
		if ((((DadosGerais) dadosTransacaoErroOperacaoGateway).getDataInicioValidade() != null) && (((Dado) ((DadosGerais) dadosTransacaoErroOperacaoGateway).getDataInicioValidade()).getAltera())) { 

			// Recebe o valor da dataInicioValidade a ser instanciada.
			dataInicioValidade = ((DadosGerais) dadosTransacaoErroOperacaoGateway).getDataInicioValidade().getValor();
			
			// Required fields are checked in nested order: transaction number (TR147), PDV
			// (TR146), date (TR148), store code (TR145). The first one missing decides the code
			// thrown.
			if ((((DadosTransacao) dadosTransacaoErroOperacaoGateway).getNumeroTransacao() != null) && (((Dado) ((DadosTransacao) dadosTransacaoErroOperacaoGateway).getNumeroTransacao()).getAltera())) {
				numeroTransacao = ((DadosTransacao) dadosTransacaoErroOperacaoGateway).getNumeroTransacao().getValor();

				if ((((DadosTransacao) dadosTransacaoErroOperacaoGateway).getNumeroPDV() != null) && (((Dado) ((DadosTransacao) dadosTransacaoErroOperacaoGateway).getNumeroPDV()).getAltera())) {
					numeroPDV = ((DadosTransacao) dadosTransacaoErroOperacaoGateway).getNumeroPDV().getValor();

					if ((((DadosTransacao) dadosTransacaoErroOperacaoGateway).getData() != null) && (((Dado) ((DadosTransacao) dadosTransacaoErroOperacaoGateway).getData()).getAltera())) {
						data = ((DadosTransacao) dadosTransacaoErroOperacaoGateway).getData().getValor();

						if ((((DadosTransacao) dadosTransacaoErroOperacaoGateway).getCodigoLoja() != null) && (((Dado) ((DadosTransacao) dadosTransacaoErroOperacaoGateway).getCodigoLoja()).getAltera())) {
							codigoLoja = ((DadosTransacao) dadosTransacaoErroOperacaoGateway).getCodigoLoja().getValor();

							// Unlike altera, every element is added whatever its operation string.
							// The set stays null when no reports are flagged.
							if ((((DadosTransacao) dadosTransacaoErroOperacaoGateway).getInformeExcecao() != null) && (((DadosTransacao) dadosTransacaoErroOperacaoGateway).getInformeExcecao().getAltera())) {
								informeExcecao = new ConjuntoInformeExcecao();
								Enumeration enumInformeExcecao = ((DadosTransacao) dadosTransacaoErroOperacaoGateway).getInformeExcecao().getValor().elements();

								// Each element passes through montaInformeExcecao, so a report
								// without name, message code or hour aborts the whole build.
								while(enumInformeExcecao.hasMoreElements()) {
									DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();  
									InformeExcecao infoExcecao = null;
									DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
									infoExcecao = montaInformeExcecao(dadoInformeExcecao);
									informeExcecao.inclui(infoExcecao);
								}
							}

							// Function, class and method names are also required and fail with
							// GWPR0003, GWPR0002 and GWPR0004. The reports are built before these
							// checks, so a malformed report is reported ahead of a missing name.
							if ((dadosTransacaoErroOperacaoGateway.getNomeFuncao() != null) && (((Dado) dadosTransacaoErroOperacaoGateway.getNomeFuncao()).getAltera())) {
								nomeFuncao = dadosTransacaoErroOperacaoGateway.getNomeFuncao().getValor();
							
								if ((dadosTransacaoErroOperacaoGateway.getNomeClasse() != null) && (((Dado) dadosTransacaoErroOperacaoGateway.getNomeClasse()).getAltera())) {
									nomeClasse = dadosTransacaoErroOperacaoGateway.getNomeClasse().getValor();
									
									if ((dadosTransacaoErroOperacaoGateway.getNomeMetodo() != null) && (((Dado) dadosTransacaoErroOperacaoGateway.getNomeMetodo()).getAltera())) {
										nomeMetodo = dadosTransacaoErroOperacaoGateway.getNomeMetodo().getValor();
									}
									else
										throw new ExcecaoDadoInvalido("GWPR0004");
								}
								else
									throw new ExcecaoDadoInvalido("GWPR0002");
							}
							else
								throw new ExcecaoDadoInvalido("GWPR0003");

							// Instancia uma nova TransacaoErroOperacaoGateway baseando-se nos atributos
							// obrigatorios verificados anteriormente.
							try {
								// monta does not consult the TLog, so it does not detect a
								// duplicate key. That is left to tLog.inclui, which inclui calls
								// with the result.
								transacaoErroOperacaoGateway = new TransacaoErroOperacaoGateway(numeroTransacao, numeroPDV, data, codigoLoja, informeExcecao, nomeFuncao, nomeClasse, nomeMetodo);
							}
							catch (ExcecaoDataInvalida e) {
								// Constructor failures of all three kinds reach the caller as
								// ExcecaoDadoInvalido.
								throw new ExcecaoDadoInvalido(e);
							}
							catch (ExcecaoStringInvalido e) {
								throw new ExcecaoDadoInvalido(e);
							}
							catch (ExcecaoDadoInvalido e) {
								throw new ExcecaoDadoInvalido(e);
							}

							// Seta dataInicioValidade para a TransacaoErroOperacaoGateway montada
							try {
								((ObjetoCadastro) transacaoErroOperacaoGateway).setDataInicioValidade(dataInicioValidade);
							}
							catch (ExcecaoDataInvalida e) {
								throw new ExcecaoDadoInvalido(e);
							}

							// Preenche os atributos opcionais informados
							if ((((DadosTransacao) dadosTransacaoErroOperacaoGateway).getStatus() != null) && (((Dado) ((DadosTransacao) dadosTransacaoErroOperacaoGateway).getStatus()).getAltera())) {
								// The optional fields start here: status, opening date,
								// processadoSP, origin and last-change date are each set only when
								// flagged, and otherwise keep whatever the constructor gave them.
								try {
									((Transacao) transacaoErroOperacaoGateway).setStatus(((DadosTransacao) dadosTransacaoErroOperacaoGateway).getStatus().getValor());
								}
								catch (ExcecaoStringInvalido e) {
									throw new ExcecaoDadoInvalido(e);
								}
							}
							
							if ((((DadosTransacao) dadosTransacaoErroOperacaoGateway).getDataAbertura() != null) && (((Dado) ((DadosTransacao) dadosTransacaoErroOperacaoGateway).getDataAbertura()).getAltera())) {
								((Transacao) transacaoErroOperacaoGateway).setDataAbertura(((DadosTransacao) dadosTransacaoErroOperacaoGateway).getDataAbertura().getValor());
							}
							
							if ((((DadosTransacao) dadosTransacaoErroOperacaoGateway).getProcessadoSP() != null) && (((Dado) ((DadosTransacao) dadosTransacaoErroOperacaoGateway).getProcessadoSP()).getAltera())) {
								((Transacao) transacaoErroOperacaoGateway).setProcessadoSP(((DadosTransacao) dadosTransacaoErroOperacaoGateway).getProcessadoSP().getValor());
							}
							
							if ((((DadosTransacao) dadosTransacaoErroOperacaoGateway).getOrigemTransacao() != null) && (((Dado) ((DadosTransacao) dadosTransacaoErroOperacaoGateway).getOrigemTransacao()).getAltera())) {
								((Transacao) transacaoErroOperacaoGateway).setOrigemTransacao(((DadosTransacao) dadosTransacaoErroOperacaoGateway).getOrigemTransacao().getValor());
							}
							
							// The last-change date is the final step, so a rejected date discards
							// a record that is otherwise complete.
							if ((((DadosGerais) dadosTransacaoErroOperacaoGateway).getDataUltimaAlteracao() != null) && (((Dado) ((DadosGerais) dadosTransacaoErroOperacaoGateway).getDataUltimaAlteracao()).getAltera())) {
								try {
									((ObjetoCadastro) transacaoErroOperacaoGateway).setDataUltimaAlteracao(((DadosGerais) dadosTransacaoErroOperacaoGateway).getDataUltimaAlteracao().getValor());
								}
								catch (ExcecaoDataInvalida e) {
									throw new ExcecaoDadoInvalido(e);
								}
							}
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
			throw new ExcecaoDadoInvalido("TR46", null, "Data de início de validade não informada.");

		// Retorna a TransacaoErroOperacaoGateway montada.
		return transacaoErroOperacaoGateway;
	}

	/**
	 * Builds one InformeExcecao from request data and is used by both monta and altera. Name,
	 * message code and hour are mandatory, at both the wrapper level and the value level.
	 */
	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		
		// Any missing mandatory part throws an ExcecaoDadoInvalido with no code or message.
		if ((dadoInformeExcecao.getNomeExcecao() == null) || (dadoInformeExcecao.getNomeExcecao().getValor() == null) || (dadoInformeExcecao.getCodigoMensagem() == null) || (dadoInformeExcecao.getCodigoMensagem().getValor() == null) || (dadoInformeExcecao.getHora() == null) || (dadoInformeExcecao.getHora().getValor() == null))
			throw new ExcecaoDadoInvalido();

		Vector vDetalhes = null;
		String[] detalhes = null;

		// Detail strings are copied in vector order whatever each element's operation string is.
		// When the wrapper or its vector is absent, the report gets a null detail array.
		if ((dadoInformeExcecao.getInformacoesDetalhe() != null) && (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null)) {
			vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			detalhes = new String[vDetalhes.size()];
		}

		// The complement defaults to an empty string rather than null when it is not supplied.
		String complemento = "";

		if(detalhes != null) {
			for(int i=0; i<detalhes.length; i++)
				detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
		}

		if ((dadoInformeExcecao.getComplemento() != null) && (dadoInformeExcecao.getComplemento().getValor() != null))
			complemento = dadoInformeExcecao.getComplemento().getValor();

		return new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(), dadoInformeExcecao.getCodigoMensagem().getValor(), detalhes, dadoInformeExcecao.getHora().getValor(), complemento);
	}

	/**
	 * Reports the bank descriptor used for each numeric operation code. The dado argument is not
	 * read.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado)
		throws ExcecaoParametroInvalido {
		TipoTransacaoBanco[] retorno;
		
		// Codes 1, 2 and 3 map to TipoTransacaoBanco(103, 7); codes 6, 1005, 1006 and 1007 map to
		// TipoTransacaoBanco(103, 6). Each call builds a new one-element array.
		switch (operacao) {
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
			// Any other operation code is rejected with ExcecaoParametroInvalido.
			default :
				throw new ExcecaoParametroInvalido();
		}
		return retorno;
	}
}
