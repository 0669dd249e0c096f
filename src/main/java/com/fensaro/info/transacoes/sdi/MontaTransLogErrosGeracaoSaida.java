package com.fensaro.info.transacoes.sdi;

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
 * Controlador de Informações da transação de erros de geração de
 * arquivos para saída.
 * 
 * @see com.fensaro.info.tiposGerais.IntManutencaoDados
 * @see com.fensaro.info.transacoes.TLog
 */
public class MontaTransLogErrosGeracaoSaida implements IntManutencaoDados {

	TLog tLog;
	
	public MontaTransLogErrosGeracaoSaida(TLog newTLog) {
		this.tLog = newTLog;
	}

	/**
	 * Altera a instância da classe TransLogErrosGeracaoSaida de acordo com os dados
	 * propagados pela instância de DadoTransLogErrosGeracaoSaida.
	 * <BR>Caso checaVersao seja verdadeiro, a alteração será permitida apenas se a
	 * versões entre os dados em DadosGerais e ObjetoCadastro forem idênticas
	 * (garantia de otimistic locking).
	 * 
	 * @param dados
	 * Objetos de dados correspondente à classe de manutenção (TransLogErrosGeracaoSaida)
	 * @param checaVersao 
	 * Define se a checagem de integridade entre versões dos dados deverá ser feita
	 * @return ObjetoCadastro
	 * Objeto cujos dados foram acrescidos das alterações contidas em DadosGerais
	 * @throws ExcecaoErroCAD
	 * Erro para a interface de acesso a banco.
	 * @throws ExcecaoDadoInvalido  
	 * @throws ExcecaoObjetoInexistente
	 */
	public ObjetoCadastro altera(DadosGerais dados, boolean checaVersao) throws
		ExcecaoErroCAD,
		ExcecaoDadoInvalido,
		ExcecaoObjetoInexistente {

		// Every public operation accepts only DadosTransLogErrosGeracaoSaida. Null or any other
		// type raises TG40.
		if ((dados == null) || !(dados instanceof DadosTransLogErrosGeracaoSaida)) {
			throw new ExcecaoDadoInvalido("TG40", "TransLogErrosGeracaoSaida", null);
		}

		DadosTransLogErrosGeracaoSaida dadosTransLogErrosGeracaoSaida = (DadosTransLogErrosGeracaoSaida)dados;

		TransLogErrosGeracaoSaida transLogErrosGeracaoSaida = null;

		// An update is accepted only when the data carries a start-of-validity date flagged as
		// changed. Otherwise TR69 is raised and nothing is looked up.
		if ((dadosTransLogErrosGeracaoSaida.getDataInicioValidade() != null) 
			&& (dadosTransLogErrosGeracaoSaida.getDataInicioValidade().getAltera())) {

			Data data = dadosTransLogErrosGeracaoSaida.getDataInicioValidade().getValor();
			// The stored transaction is loaded by the key made from date, PDV, transaction number
			// and store code. The new values are applied to this loaded object.
			transLogErrosGeracaoSaida = (TransLogErrosGeracaoSaida)tLog.busca((ChaveTransacao)getChave(dados));
 
			// The new start-of-validity date may not be later than the stored one, comparing dates
			// without the time of day. Otherwise TR137 is raised.
			if (dadosTransLogErrosGeracaoSaida.getDataInicioValidade().getValor().depoisSemHora(transLogErrosGeracaoSaida.getDataInicioValidade())) {
				throw new ExcecaoDadoInvalido("TR137");
			}

			// Optimistic locking: when checaVersao is true, the stored version number must equal
			// the one sent, or ExcecaoVersaoIncorreta is raised wrapped in ExcecaoDadoInvalido.
			// When it is false, the version is not checked.
			if ( ((checaVersao) && (transLogErrosGeracaoSaida.getNumeroVersao() == dadosTransLogErrosGeracaoSaida.getNumeroVersao())) || !checaVersao) {
				
				// Each field below is copied only when it is present and flagged getAltera().
				// Fields not flagged keep their stored values.
				if ((((DadosTransacao)dadosTransLogErrosGeracaoSaida).getNumeroTransacao() != null) && (((Dado)(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getNumeroTransacao())).getAltera())) {
					((Transacao)transLogErrosGeracaoSaida).setNumero(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getNumeroTransacao().getValor());;
				}

				if ((((DadosTransacao)dadosTransLogErrosGeracaoSaida).getStatus() != null) &&
					(((Dado)(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getStatus())).getAltera())) {
					try {
						((Transacao)transLogErrosGeracaoSaida).setStatus(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getStatus().getValor());
					} catch (ExcecaoStringInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				if ((((DadosTransacao)dadosTransLogErrosGeracaoSaida).getNumeroPDV() != null) && (((Dado)(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getNumeroPDV())).getAltera())) {
					((Transacao)transLogErrosGeracaoSaida).setNumeroPDV(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getNumeroPDV().getValor());
				}

				if ((((DadosTransacao)dadosTransLogErrosGeracaoSaida).getCodigoLoja() != null) 
					&& (((Dado)(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getCodigoLoja())).getAltera())) {
					try {
						((Transacao)transLogErrosGeracaoSaida).setCodigoLoja(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getCodigoLoja().getValor());
					} catch (ExcecaoStringInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				if ((((DadosTransacao)dadosTransLogErrosGeracaoSaida).getData() != null) && (((Dado)(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getData())).getAltera())) {
					((Transacao)transLogErrosGeracaoSaida).setData(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getData().getValor());
				}
				
				if ((((DadosTransacao)dadosTransLogErrosGeracaoSaida).getDataAbertura() != null) 
					&& (((Dado)(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getDataAbertura())).getAltera())) {
					((Transacao)transLogErrosGeracaoSaida).setDataAbertura(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getDataAbertura().getValor());
				}

				// Changes to the exception report set are applied in the order they were sent, so
				// an inclusion followed by an alteration of the same key sees the new entry.
				if ((((DadosTransacao)dadosTransLogErrosGeracaoSaida).getInformeExcecao() != null) && (((DadosTransacao)dadosTransLogErrosGeracaoSaida).getInformeExcecao().getAltera())) {

					ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao)transLogErrosGeracaoSaida).getInformeExcecao();

					Enumeration enumInformeExcecao = ((DadosTransacao)dadosTransLogErrosGeracaoSaida).getInformeExcecao().getValor().elements();
					InformeExcecao informeExcecao         = null;
					DadoInformeExcecao dadoInformeExcecao = null;
					DadoOpcaoVetorInformeExcecao elementoInformeExcecao   = null;

					while (enumInformeExcecao.hasMoreElements()) {
						elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
						// Each vector element is handled by its operation tag. Tags other than
						// "inclusao", "exclusao" and "alteracao" are ignored.
						if (((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("inclusao")) {
							dadoInformeExcecao = elementoInformeExcecao.getValor();
							informeExcecao = montaInformeExcecao(dadoInformeExcecao);						
							// The set is created on the first inclusion when the transaction has
							// none yet.
							if (conjuntoInformeExcecao == null) {
								conjuntoInformeExcecao = new ConjuntoInformeExcecao();
							}
							conjuntoInformeExcecao.inclui(informeExcecao);
						} else if (((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("exclusao")) {
							// The report to remove is rebuilt from the incoming data, so it needs
							// the same fields that montaInformeExcecao requires.
							conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
						} else if (((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("alteracao")) {
							Enumeration enumeration = conjuntoInformeExcecao.elementos();
							if (enumeration != null) {
								while (enumeration.hasMoreElements()) {
									InformeExcecao infoExcecao = (InformeExcecao)enumeration.nextElement();
									ChaveString chaveInfo = (ChaveString)infoExcecao.getChave();
									// The key is the exception name joined directly to the hour
									// text, with no separator. It has to be built the same way as
									// the stored InformeExcecao keys, or no entry will match.
									ChaveString chaveDadoInfo = new ChaveString(
										elementoInformeExcecao.getValor().getNomeExcecao().getValor() + elementoInformeExcecao.getValor().getHora().getValor().horaToString());
									
									// Every stored report whose key matches gets the change. If
									// nothing matches, the entry is skipped without an error.
									if (chaveInfo.equals(chaveDadoInfo)) {
										alteraInformeExcecao(infoExcecao, elementoInformeExcecao.getValor());

									}
								}
							}
						}
					}
					((Transacao)transLogErrosGeracaoSaida).setInformeExcecao(conjuntoInformeExcecao);
				}

				if ((((DadosTransacao)dadosTransLogErrosGeracaoSaida).getProcessadoSP() != null) 
					&& (((Dado)(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getProcessadoSP())).getAltera())) {
					((Transacao)transLogErrosGeracaoSaida).setProcessadoSP(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getProcessadoSP().getValor());
				}

				if ((((DadosTransacao)dadosTransLogErrosGeracaoSaida).getOrigemTransacao() != null) && (((Dado)(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getOrigemTransacao())).getAltera())) {
						((Transacao)transLogErrosGeracaoSaida).setOrigemTransacao(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getOrigemTransacao().getValor());
				}
				if ((((DadosGerais)dadosTransLogErrosGeracaoSaida).getDataUltimaAlteracao() != null) && (((Dado)(((DadosGerais)dadosTransLogErrosGeracaoSaida).getDataUltimaAlteracao())).getAltera())) {
					try {
						transLogErrosGeracaoSaida.setDataUltimaAlteracao(((DadosGerais)dadosTransLogErrosGeracaoSaida).getDataUltimaAlteracao().getValor());
					} catch (ExcecaoDataInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
			} else {
				// Raised when the versions differ, before any field has been changed.
				throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
			}
		} else {
			throw new ExcecaoDadoInvalido("TR69", null, "Data de início de validade não informada.");
		}

		return transLogErrosGeracaoSaida;
	}

	/**
	 * Applies an "alteracao" entry to an exception report that is already in the set. Only the
	 * complemento and the detail list change. The name, message code and hour stay as they are,
	 * because they form the key used to find the entry.
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		if (dadoInformeExcecao.getComplemento() != null) {
			if (dadoInformeExcecao.getComplemento().getValor() != null) {
				if (((Dado)dadoInformeExcecao.getComplemento()).getAltera()) {
					infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
				}
			}
		}
		if (dadoInformeExcecao.getInformacoesDetalhe() != null) {
			if (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) {
				if (dadoInformeExcecao.getInformacoesDetalhe().getAltera()) {
					Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
					String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
					String[] newDetalhes = detalhesOriginal;
					// Only entries marked "inclusao" with a non-null value are appended, in vector
					// order. Other operations on the details are ignored here.
					for (int i = 0; i < detalhes.size(); i++) {
						DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
						if (detalhe != null && detalhe.getValor() != null && ((DadoOpcaoVetorGeral)detalhe).getTipoOperacao().equals("inclusao")) {
							// Um vetor de uma única posição vazia é reaproveitado
							if ((newDetalhes.length != 1) || (newDetalhes[0] != null)) {
								newDetalhes = new String[newDetalhes.length + 1];
							}
							// When the single empty slot is reused, the length is 1 and this loop
							// copies nothing, so only the new value goes in.
							for (int j = 0; j < newDetalhes.length - 1; j++) {
								newDetalhes[j] = detalhesOriginal[j];
							}
							newDetalhes[newDetalhes.length - 1] = detalhe.getValor();
							// The array just built becomes the source for the next inclusion, so
							// several inclusions pile up one after another.
							detalhesOriginal = newDetalhes;
						}						
					}
					// If no entry was appended, the original array is written back as it was.
					infoExcecao.setInformacoesDetalhe(newDetalhes);
				}
			}
		}
	}

	/**
	 * Atualiza a instância da classe TransLogErrosGeracaoSaida de acordo com os dados
	 * propagados pela instância de DadoTransLogErrosGeracaoSaida.
	 * <BR>Caso checaVersao seja verdadeiro, a alteração será permitida apenas se a
	 * versões entre os dados em DadosGerais e ObjetoCadastro forem idênticas
	 * (garantia de otimistic locking).
	 * 
	 * @param dados
	 * Objetos de dados correspondente à classe de manutenção (TransLogErrosGeracaoSaida).
	 * @param checaVersao 
	 * Define se a checagem de integridade entre versões dos dados deverá ser feita
	 * @exception ExcecaoErroCAD
	 * Erro para a interface de acesso a banco.
	 * @exception ExcecaoObjetoInexistente
	 * Objeto não encontrado na recuperação da instância via interface de acesso
	 * a banco.
	 * @exception ExcecaoDadoInvalido  
	 */
	public void atualiza(DadosGerais dados, boolean checaVersao) throws
		ExcecaoErroCAD,
		ExcecaoObjetoInexistente,
		ExcecaoDadoInvalido {

		if ((dados == null) || !(dados instanceof DadosTransLogErrosGeracaoSaida)) {
			throw new ExcecaoDadoInvalido("TG40", "TransLogErrosGeracaoSaida", null);
		}
		// The version check and all validation happen in altera before anything is written. A
		// failure there leaves the stored record unchanged.
		TransLogErrosGeracaoSaida transLogErrosGeracaoSaida = (TransLogErrosGeracaoSaida)altera(dados, checaVersao);
		tLog.atualiza(transLogErrosGeracaoSaida);
	}

	/**
	 * Verifica a existência da instância da classe TransLogErrosGeracaoSaida, indicada
	 * pela chave contida em DadoTransLogErrosGeracaoSaida.
	 * 
	 * @param dados
	 * Objetos de dados correspondente à classe de manutenção (TransLogErrosGeracaoSaida).
	 * @return 
	 * Verdadeiro caso o objeto exista, falso caso contrário
	 * 
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoErroCAD
	 * Erro para a interface de acesso a banco.
	 */	
	public boolean consulta(DadosGerais dados) throws
		ExcecaoErroCAD,
		ExcecaoDadoInvalido{

		if ((dados == null) || !(dados instanceof DadosTransLogErrosGeracaoSaida)) {
			throw new ExcecaoDadoInvalido("TG40", "TransLogErrosGeracaoSaida", null);
		}

		ChaveTransacao chave = (ChaveTransacao)getChave(dados);
		// Returns whether a record with this key exists. The key is built from the same four
		// fields as in getChave.
		return (tLog.consulta(chave));		
	}
	
	/**
	 * Exclui a instância da classe TransLogErrosGeracaoSaida, de acordo com os dados
	 * propagados pela instância de DadoTransLogErrosGeracaoSaida.
	 * 
	 * @param dados
	 * Objetos de dados correspondente à classe de manutenção (TransLogErrosGeracaoSaida)
	 * @throws ExcecaoIntegridadeReferencial
	 *  Existência de outros atributos relacionados. 
	 * @throws ExcecaoErroCAD
	 * Erro para a interface de acesso a banco.
	 * @throws ExcecaoObjetoInexistente
	 * Objeto não encontrado na recuperação da instância via interface de acesso
	 * a banco.
	 * @throws ExcecaoDadoInvalido  
	 */
	public void exclui(DadosGerais dados) throws
		ExcecaoIntegridadeReferencial,
		ExcecaoErroCAD,
		ExcecaoObjetoInexistente,
		ExcecaoDadoInvalido{
		
		if ((dados == null) || !(dados instanceof DadosTransLogErrosGeracaoSaida)) {
			throw new ExcecaoDadoInvalido("TG40", "TransLogErrosGeracaoSaida", null);
		}

		ChaveTransacao chave = (ChaveTransacao)getChave(dados);

		// Deletes by key alone. No version check is done before deletion.
		tLog.exclui(chave);
	}

	/**
	 * Devolve a chave do objeto da classe TransLogErrosGeracaoSaida
	 * 
	 * @param dados
	 * Objetos de dados correspondente à classe de manutenção (TransLogErrosGeracaoSaida)
	 * 
	 * @return Chave
	 * Chave da transação (ChaveTransacao)
	 * 
	 * @throws ExcecaoDadoInvalido
	 */
	public Chave getChave(DadosGerais dados) throws ExcecaoDadoInvalido {
		if ((dados == null) || !(dados instanceof DadosTransLogErrosGeracaoSaida)) {
			throw new ExcecaoDadoInvalido("TG40", "TransLogErrosGeracaoSaida", null);
		}
		// All four key parts (date, PDV, transaction number, store code) must be present in the
		// data.
		ChaveTransacao chave = new ChaveTransacao(((DadosTransLogErrosGeracaoSaida)dados).getData().getValor(), ((DadosTransLogErrosGeracaoSaida)dados).getNumeroPDV().getValor(),
			((DadosTransLogErrosGeracaoSaida)dados).getNumeroTransacao().getValor(), ((DadosTransLogErrosGeracaoSaida)dados).getCodigoLoja().getValor());
		return chave;
	}

	/**
	 * Inclui uma instância da classe TransLogErrosGeracaoSaida de acordo com os dados
	 * propagados pela instância de DadoTransLogErrosGeracaoSaida.
	 * 
	 * @param dados
	 * Objetos de dados correspondente à classe de manutenção (TransLogErrosGeracaoSaida)
	 * @throws ExcecaoErroCAD
	 * Erro para a interface de acesso a banco.
	 * @throws ExcecaoObjetoJaExistente
	 * Objeto encontrado durante tentativa de gravação da instância via interface de
	 * acesso a banco.
	 * @throws ExcecaoDadoInvalido  
	 */
	public void inclui(DadosGerais dados) throws
		ExcecaoErroCAD,
		ExcecaoDadoInvalido,
		ExcecaoObjetoJaExistente {

		if ((dados == null) || !(dados instanceof DadosTransLogErrosGeracaoSaida)) {
			throw new ExcecaoDadoInvalido("TG40", "TransLogErrosGeracaoSaida", null);
		}
		// The record is built and validated by monta before it is handed to the log for insertion.
		tLog.inclui((TransLogErrosGeracaoSaida)monta(dados));
	}

	/**
	 * Monta uma instância da classe TransLogErrosGeracaoSaida de acordo com os dados
	 * propagados pela instância de DadoTransLogErrosGeracaoSaida.
	 * 
	 * @param dados
	 * Objetos de dados correspondente à classe de manutenção (TransLogErrosGeracaoSaida).
	 * @return ObjetoCadastro
	 * Instância da classe TransLogErrosGeracaoSaida representada pelos parâmetros contidos em
	 * DadosTransLogErrosGeracaoSaida
	 * @exception ExcecaoErroCAD
	 * Erro para a interface de acesso a banco.
	 * @exception ExcecaoDadoInvalido  
	 */
	public ObjetoCadastro monta(DadosGerais dados) throws
		ExcecaoErroCAD,
		ExcecaoDadoInvalido {

		if ((dados == null) || !(dados instanceof DadosTransLogErrosGeracaoSaida)) {
			throw new ExcecaoDadoInvalido("TG40", "TransLogErrosGeracaoSaida", null);
		}

		DadosTransLogErrosGeracaoSaida dadosTransLogErrosGeracaoSaida = (DadosTransLogErrosGeracaoSaida)dados;
		TransLogErrosGeracaoSaida transLogErrosGeracaoSaida = null;
		int numeroTransacao = 0;
		String numeroPDV = null;
		Data data = null;
		String arquivoLayout = null;
		Data dataInicioValidade = null;

		// Required fields are checked in a fixed order, and the first one missing sets the error
		// code. Start-of-validity date gives TR68, transaction number TR147, PDV number TR146,
		// date TR148 and store code TR145.
		if ((((DadosGerais)dadosTransLogErrosGeracaoSaida).getDataInicioValidade() != null) 
			&& (((Dado)(((DadosGerais)dadosTransLogErrosGeracaoSaida).getDataInicioValidade())).getAltera())) {
			dataInicioValidade = ((DadosGerais)dadosTransLogErrosGeracaoSaida).getDataInicioValidade().getValor();
 
			if ((((DadosTransacao)dadosTransLogErrosGeracaoSaida).getNumeroTransacao() != null) 
				&& (((Dado)(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getNumeroTransacao())).getAltera())) {
				numeroTransacao = ((DadosTransacao)dadosTransLogErrosGeracaoSaida).getNumeroTransacao().getValor();
 
				if ((((DadosTransacao)dadosTransLogErrosGeracaoSaida).getNumeroPDV() != null) 
					&& (((Dado)(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getNumeroPDV())).getAltera())) {
					numeroPDV = ((DadosTransacao)dadosTransLogErrosGeracaoSaida).getNumeroPDV().getValor();
 
					if ((((DadosTransacao)dadosTransLogErrosGeracaoSaida).getData() != null) 
						&& (((Dado)(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getData())).getAltera())) {
						data = ((DadosTransacao)dadosTransLogErrosGeracaoSaida).getData().getValor();
 
						// The layout file is optional. When it is absent, the constructor receives
						// null.
						if ((dadosTransLogErrosGeracaoSaida.getArquivoLayout() != null) 
							&& (dadosTransLogErrosGeracaoSaida.getArquivoLayout().getAltera())) {
							arquivoLayout = ((DadosTransLogErrosGeracaoSaida)dadosTransLogErrosGeracaoSaida).getArquivoLayout().getValor();
						}

						try {
							transLogErrosGeracaoSaida = new TransLogErrosGeracaoSaida(numeroTransacao, numeroPDV, data, arquivoLayout);
						} catch (ExcecaoStringInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						} catch (ExcecaoDataInvalida e) {
							throw new ExcecaoDadoInvalido(e);
						}						

						try {
							// The start-of-validity date is set after construction, so an invalid
							// date here is reported as ExcecaoDadoInvalido instead of reaching the
							// caller as a date exception.
							transLogErrosGeracaoSaida.setDataInicioValidade(dataInicioValidade);
						} catch (ExcecaoDataInvalida e) {
							throw new ExcecaoDadoInvalido(e);
						}

						if ((((DadosTransacao)dadosTransLogErrosGeracaoSaida).getStatus() != null) 
							&& (((Dado)(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getStatus())).getAltera())) {
							try {
								((Transacao)transLogErrosGeracaoSaida).setStatus(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getStatus().getValor());
							} catch (ExcecaoStringInvalido e) {
								throw new ExcecaoDadoInvalido(e);
							}
						}

						// The store code is checked only after the object has been built. When it
						// is missing, TR145 is raised and the partly built object is never
						// returned.
						if ((((DadosTransacao)dadosTransLogErrosGeracaoSaida).getCodigoLoja() != null) 
							&& (((Dado)(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getCodigoLoja())).getAltera())) {
							try {
								((Transacao)transLogErrosGeracaoSaida).setCodigoLoja(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getCodigoLoja().getValor());
							} catch (ExcecaoStringInvalido e) {
								throw new ExcecaoDadoInvalido(e);
							}

							if ((((DadosTransacao)dadosTransLogErrosGeracaoSaida).getDataAbertura() != null) 
								&& (((Dado)(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getDataAbertura())).getAltera())) {
								((Transacao)transLogErrosGeracaoSaida).setDataAbertura(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getDataAbertura().getValor());
							}

							// On insertion every vector element is added as a new report, whatever
							// its operation tag.
							if ((((DadosTransacao)dadosTransLogErrosGeracaoSaida).getInformeExcecao() != null) && (((DadosTransacao)dadosTransLogErrosGeracaoSaida).getInformeExcecao().getAltera())) {
								ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
								Enumeration enumInformeExcecao = ((DadosTransacao)dadosTransLogErrosGeracaoSaida).getInformeExcecao().getValor().elements();
								InformeExcecao infoExcecao = null;
								DadoInformeExcecao dadoInformeExcecao = null;
								DadoOpcaoVetorInformeExcecao elementoInformeExcecao = null;
								while (enumInformeExcecao.hasMoreElements()) {
									elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();						
									dadoInformeExcecao = elementoInformeExcecao.getValor();
									infoExcecao = montaInformeExcecao(dadoInformeExcecao);
									informeExcecao.inclui(infoExcecao);									
								}
								((Transacao)transLogErrosGeracaoSaida).setInformeExcecao(informeExcecao);
							}

							if ((((DadosTransacao)dadosTransLogErrosGeracaoSaida).getProcessadoSP() != null) 
								&& (((Dado)(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getProcessadoSP())).getAltera())) {
								((Transacao)transLogErrosGeracaoSaida).setProcessadoSP(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getProcessadoSP().getValor());
							}
						
							if ((((DadosTransacao)dadosTransLogErrosGeracaoSaida).getOrigemTransacao() != null) 
								&& (((Dado)(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getOrigemTransacao())).getAltera())) {
								((Transacao)transLogErrosGeracaoSaida).setOrigemTransacao(((DadosTransacao)dadosTransLogErrosGeracaoSaida).getOrigemTransacao().getValor());
							}
							if ((((DadosGerais)dadosTransLogErrosGeracaoSaida).getDataUltimaAlteracao() != null) 
								&& (((Dado)(((DadosGerais)dadosTransLogErrosGeracaoSaida).getDataUltimaAlteracao())).getAltera())) {
								try {
									transLogErrosGeracaoSaida.setDataUltimaAlteracao(((DadosGerais)dadosTransLogErrosGeracaoSaida).getDataUltimaAlteracao().getValor());
								} catch (ExcecaoDataInvalida e) {
									throw new ExcecaoDadoInvalido(e);
								}
							}

							return transLogErrosGeracaoSaida;
						} else {
							throw new ExcecaoDadoInvalido("TR145");
						}
					} else {
						throw new ExcecaoDadoInvalido("TR148");
					}
				} else {
					throw new ExcecaoDadoInvalido("TR146");
				}
			} else {
				throw new ExcecaoDadoInvalido("TR147");
			}			
		} else {
			throw new ExcecaoDadoInvalido("TR68", null, "Data de início de validade não informada.");
		}
	}

	/**
	 * Builds one exception report. The exception name, message code and hour are required, and
	 * ExcecaoDadoInvalido is raised if any of them or its value is null.
	 */
	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {

		InformeExcecao infoExcecao = null;

		if (dadoInformeExcecao.getNomeExcecao() != null
			&& dadoInformeExcecao.getNomeExcecao().getValor() != null
			&& dadoInformeExcecao.getCodigoMensagem() != null
			&& dadoInformeExcecao.getCodigoMensagem().getValor() != null
			&& dadoInformeExcecao.getHora() != null
			&& dadoInformeExcecao.getHora().getValor() != null) {
			Vector vDetalhes = null;
			String[] detalhes = null;

			if (dadoInformeExcecao.getInformacoesDetalhe() != null) {
			if (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) {
				vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
				// The detail array has one slot per vector element. Details stay null when no
				// detail list is sent.
				detalhes = new String[vDetalhes.size()];
			}
			}
			
			// An empty string is used when no complement is sent, so the report never receives a
			// null complement.
			String complemento = "";
			if (detalhes != null) {
				for (int i = 0; i < detalhes.length; i++) {
					detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
				}
			}

			if (dadoInformeExcecao.getComplemento() != null) {
				if (dadoInformeExcecao.getComplemento().getValor() != null) {
					complemento = dadoInformeExcecao.getComplemento().getValor();
				}
			}

			infoExcecao = new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(), dadoInformeExcecao.getCodigoMensagem().getValor(), detalhes, dadoInformeExcecao.getHora().getValor(), complemento);		
		} else {
			throw new ExcecaoDadoInvalido();
		}

		return infoExcecao;
	}

	/**
	 * Informa quais tipos de conexões autônomas a operação solicitada deverá
	 * utilizar para acesso a banco de dados.
	 * 
	 * @param operacao 
	 * Operação cuja transação será executada
	 * @param dados
	 *  Instância de parâmetros da manutenção
	 * @return TipoTransacaoBanco[]
	 *  Array de informação da transação
	 * @throws ExcecaoParametroInvalido
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dados) throws ExcecaoParametroInvalido {
		// Maps each supported operation code to the single database connection type it uses. Any
		// other code raises ExcecaoParametroInvalido.
		TipoTransacaoBanco tipoBanco[];

		switch (operacao) {
			// Operations 1, 2 and 3 share the same connection type.
			case 1: 
				tipoBanco = new TipoTransacaoBanco[1];
				tipoBanco[0] = new TipoTransacaoBanco(103, 7);
				break;
			case 2:
				tipoBanco = new TipoTransacaoBanco[1];
				tipoBanco[0] = new TipoTransacaoBanco(103, 7);
				break;
			case 3:
				tipoBanco = new TipoTransacaoBanco[1];
				tipoBanco[0] = new TipoTransacaoBanco(103, 7);
				break;				
			// Operations 6, 1005, 1006 and 1007 share a connection type that differs from the one
			// used by operations 1 to 3 only in its second argument.
			case 6:
				tipoBanco = new TipoTransacaoBanco[1];
				tipoBanco[0] = new TipoTransacaoBanco(103, 6);
				break;
			case 1005:
				tipoBanco = new TipoTransacaoBanco[1];
				tipoBanco[0] = new TipoTransacaoBanco(103, 6);
				break;
			case 1006:
				tipoBanco = new TipoTransacaoBanco[1];
				tipoBanco[0] = new TipoTransacaoBanco(103, 6);
				break;
			case 1007:
				tipoBanco = new TipoTransacaoBanco[1];
				tipoBanco[0] = new TipoTransacaoBanco(103, 6);
				break;
			default : 
				throw new ExcecaoParametroInvalido(); // Operação não existe
		}
		
		return tipoBanco;
	}
}
