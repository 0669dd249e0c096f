/*
 * Turns a DadosResumoVendasFaixaHoraria request into ResumoVendasFaixaHoraria records and hands
 * them to the CadastroResumo given at construction, which does the storage. inclui builds a new
 * record through monta, and atualiza changes a stored one through altera. consulta and exclui act
 * only on the key that getChave builds from vigencia, loja, the hour range and pdv. Each method
 * that takes the data, except getBancosUtilizados, first checks its type and otherwise throws
 * ExcecaoDadoInvalido with code TG40. Setter and constructor exceptions are wrapped into
 * ExcecaoDadoInvalido too, so callers see one error type for bad input. getBancosUtilizados maps
 * an operation code to the bank transaction type it uses.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIBigDecimal;

public class MontaResumoVendasFaixaHoraria implements IntManutencaoDados {
	
	
	/**
	 * Store that every lookup, insert, update and delete goes through; it is set once in the
	 * constructor and never null-checked here.
	 */
	CadastroResumo cadastroResumo;

	public MontaResumoVendasFaixaHoraria(CadastroResumo newCadastroResumo) {
		cadastroResumo = newCadastroResumo;
	}

	
	/**
	 * Loads the stored record for the key built from the data, then copies onto it only the fields
	 * whose getAltera flag is set, and returns it without saving. dataInicioValidade must be
	 * flagged, or RES015 is thrown.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		DadosResumoVendasFaixaHoraria dadosResumoVendasFaixaHoraria;
		ResumoVendasFaixaHoraria resumoVendasFaixaHoraria = null;
		if (dado != null && dado instanceof DadosResumoVendasFaixaHoraria) {
			dadosResumoVendasFaixaHoraria = (DadosResumoVendasFaixaHoraria) dado;
			if (dadosResumoVendasFaixaHoraria.getDataInicioValidade() != null
				&& dadosResumoVendasFaixaHoraria.getDataInicioValidade().getAltera()) {
				dadosResumoVendasFaixaHoraria.getDataInicioValidade().getValor();
				//Recupera o objeto que terá seus dados atualizados
				resumoVendasFaixaHoraria = (ResumoVendasFaixaHoraria) cadastroResumo.busca((ChaveResumo)getChave(dado));
		
				// The start date may not move later: if depoisSemHora reports the new date after
				// the stored one, RES016 is thrown before the version is even checked.
				if((dadosResumoVendasFaixaHoraria.getDataInicioValidade().getValor()).depoisSemHora(resumoVendasFaixaHoraria.getDataInicioValidade()))
				throw new ExcecaoDadoInvalido("RES016");
				// With checaVersao the stored and sent version numbers must be equal; without it
				// any version is accepted. A mismatch ends up as ExcecaoDadoInvalido wrapping
				// ExcecaoVersaoIncorreta.
				if ((checaVersao && resumoVendasFaixaHoraria.getNumeroVersao() == dadosResumoVendasFaixaHoraria.getNumeroVersao()) || (!checaVersao)) {
					//Verifica se os dados foram marcados para atualização, se sim chama o método set para atualizar
					if (dadosResumoVendasFaixaHoraria.getPdv() != null
						&& dadosResumoVendasFaixaHoraria.getPdv().getAltera()) {
						// If a later setter throws, fields already copied stay changed on the
						// fetched object, but atualiza will not reach cadastroResumo.atualiza.
						try {
							resumoVendasFaixaHoraria.setPdv(dadosResumoVendasFaixaHoraria.getPdv().getValor());
						} catch (ExcecaoStringInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						} 
					}
					//Verifica se os dados foram marcados para atualização, se sim chama o método set para atualizar
					if (dadosResumoVendasFaixaHoraria.getQtdeClientes() != null
						&& dadosResumoVendasFaixaHoraria.getQtdeClientes().getAltera()) {
						resumoVendasFaixaHoraria
							.setQtdeClientes(dadosResumoVendasFaixaHoraria.getQtdeClientes().getValor());
					}
					//Verifica se os dados foram marcados para atualização, se sim chama o método set para atualizar
					if (dadosResumoVendasFaixaHoraria.getValorVendas() != null
						&& dadosResumoVendasFaixaHoraria.getValorVendas().getAltera()) {
						try {
							resumoVendasFaixaHoraria
								.setValorVendas(dadosResumoVendasFaixaHoraria.getValorVendas().getValor());
						} catch (ExcecaoDadoInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}
					//Verifica se os dados foram marcados para atualização, se sim chama o método set para atualizar
					if (dadosResumoVendasFaixaHoraria.getFaixaHoraria() != null
						&& dadosResumoVendasFaixaHoraria.getFaixaHoraria().getAltera()) {
						try {
							resumoVendasFaixaHoraria
								.setFaixaHoraria(dadosResumoVendasFaixaHoraria.getFaixaHoraria().getValor());
						} catch (ExcecaoFaixaHorariaInvalida e) {
							throw new ExcecaoDadoInvalido(e);
						} 
					}
					//Verifica se os dados foram marcados para atualização, se sim chama o método set para atualizar
					if (dadosResumoVendasFaixaHoraria.getLoja() != null
						&& dadosResumoVendasFaixaHoraria.getLoja().getAltera()) {
						try {
							resumoVendasFaixaHoraria
								.setLoja(dadosResumoVendasFaixaHoraria.getLoja().getValor());
						} catch (ExcecaoStringInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						} 
					}
					
					//Verifica se os dados foram marcados para atualização, se sim chama o método set para atualizar
					if (dadosResumoVendasFaixaHoraria.getVigencia() != null
						&& dadosResumoVendasFaixaHoraria.getVigencia().getAltera()) {
						// vigencia, loja, faixaHoraria and pdv are also key parts, so the record
						// fetched above was found by the new values sent in the data, not by old
						// ones.
						try {
							resumoVendasFaixaHoraria
								.setVigencia(dadosResumoVendasFaixaHoraria.getVigencia().getValor());
						} catch (ExcecaoVigenciaInvalida e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}
					//Verifica se os dados foram marcados para atualização, se sim chama o método set para atualizar
					if (dadosResumoVendasFaixaHoraria.getDataUltimaAlteracao() != null
						&& dadosResumoVendasFaixaHoraria.getDataUltimaAlteracao().getAltera()) {
						try {
							resumoVendasFaixaHoraria.setDataUltimaAlteracao(dadosResumoVendasFaixaHoraria.getDataUltimaAlteracao().getValor());
						} catch (ExcecaoDataInvalida e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}
				} else
					throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
			} else
				throw new ExcecaoDadoInvalido("RES015", null, "Data de início de validade não informada.");
		} else
			throw new ExcecaoDadoInvalido("TG40", "ResumoVendasFaixaHoraria", null);
		return resumoVendasFaixaHoraria;
	}

	/**
	 * Runs altera first, so every check there (type, start date, version, setter rules) passes
	 * before the store is asked to update; only then is the changed object persisted.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		ResumoVendasFaixaHoraria resumoVendasFaixaHoraria;
		if (dado != null && dado instanceof DadosResumoVendasFaixaHoraria) {
			resumoVendasFaixaHoraria = (ResumoVendasFaixaHoraria)altera(dado, checaVersao);
			cadastroResumo.atualiza(resumoVendasFaixaHoraria);
		} else
			throw new ExcecaoDadoInvalido("TG40", "ResumoVendasFaixaHoraria", null);
	}

	/**
	 * Returns the store's answer for whether a record exists under the key built from the data;
	 * nothing else in the data is read.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		ChaveResumo chave;
		if (dado != null && dado instanceof DadosResumoVendasFaixaHoraria) {
			//Cria o objeto chave a partir da chave presente nos DadosResumoVendasFaixaHoraria
			chave=(ChaveResumo)getChave(dado);
			return cadastroResumo.consulta(chave);
		} else
			throw new ExcecaoDadoInvalido("TG40", "ResumoVendasFaixaHoraria", null);
	}

	/**
	 * Deletes by key alone; the key fields in the data must be filled even though nothing else is
	 * used.
	 */
	public void exclui(DadosGerais dado)
		throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		ChaveResumo chave;
		if (dado != null && dado instanceof DadosResumoVendasFaixaHoraria) {
			//Cria o objeto chave a partir da chave presente nos DadosResumoVendasFaixaHoraria
			chave=(ChaveResumo)getChave(dado);
			cadastroResumo.exclui(chave);
		} else
			throw new ExcecaoDadoInvalido("TG40", "ResumoVendasFaixaHoraria", null);
	}

	/**
	 * Builds a ChaveResumo with fixed type 1, the vigencia and loja values, and a text joining
	 * start hour, end hour and pdv. vigencia, loja, faixaHoraria and pdv are read without null
	 * checks, so they must be present.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		ChaveResumo chave;
		if (dado != null && dado instanceof DadosResumoVendasFaixaHoraria) {
			//Monta a chave com o tipo fixo e com os valores recebidos
			//para vigencia e loja.
			//O campo texto recebe a concatenação de hora inicial, hora final e pdv.
			chave = new ChaveResumo(1,((DadosResumoVendasFaixaHoraria)dado).getVigencia().getValor(),((DadosResumoVendasFaixaHoraria)dado).getLoja().getValor(),
				(new StringBuffer(String.valueOf(((DadosResumoVendasFaixaHoraria)dado).getFaixaHoraria().getValor().getHoraInicio().horaToString())).append(((DadosResumoVendasFaixaHoraria)dado).getFaixaHoraria().getValor().getHoraFim().horaToString()).
				append(((DadosResumoVendasFaixaHoraria)dado).getPdv().getValor())).toString());
			// For example, if horaToString gave "08:00" and "09:00" and pdv were "3", the text
			// part would be "08:0009:003".
			return chave;
		} else
			throw new ExcecaoDadoInvalido("TG40", "ResumoVendasFaixaHoraria", null);
	}

	/**
	 * monta validates and builds the whole object before the store is touched, so a missing field
	 * stops the insert with nothing written.
	 */
	public void inclui(DadosGerais dado)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		if (dado != null && dado instanceof DadosResumoVendasFaixaHoraria) {
			cadastroResumo.inclui((ResumoVendasFaixaHoraria)monta(dado));
		} else
			throw new ExcecaoDadoInvalido("TG40", "ResumoVendasFaixaHoraria", null);
	}

	/**
	 * Builds a new record, requiring each field to be present and flagged in a fixed order. The
	 * first one missing decides the error: dataInicioValidade RES014, vigencia RES006, loja
	 * RES005, faixaHoraria RES040, pdv RES038, valorVendas RES039, qtdeClientes RES032.
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		DadosResumoVendasFaixaHoraria dadosResumoVendasFaixaHoraria;
		ResumoVendasFaixaHoraria resumoVendasFaixaHoraria = null;
		Vigencia vigencia = null;
		String loja=null;
		FaixaHoraria faixaHoraria=null;
		String pdv=null;
		CSIBigDecimal valorVendas=null;
		// Starts at zero but is always overwritten before use, since a missing qtdeClientes throws
		// RES032.
		int qtdeClientes=0;
		Data dataInicioValidade=null;
		if (dado != null && dado instanceof DadosResumoVendasFaixaHoraria) {
			dadosResumoVendasFaixaHoraria = (DadosResumoVendasFaixaHoraria) dado;
            // For example, data with every field flagged except pdv and qtdeClientes fails with
            // RES038, because pdv is tested before qtdeClientes.
            if (dadosResumoVendasFaixaHoraria.getDataInicioValidade() != null && dadosResumoVendasFaixaHoraria.getDataInicioValidade().getAltera()) {
				dataInicioValidade = dadosResumoVendasFaixaHoraria.getDataInicioValidade().getValor();
				if (dadosResumoVendasFaixaHoraria.getVigencia() != null
					&& dadosResumoVendasFaixaHoraria.getVigencia().getAltera()) {
					vigencia = dadosResumoVendasFaixaHoraria.getVigencia().getValor();
					if (dadosResumoVendasFaixaHoraria.getLoja() != null
						&& dadosResumoVendasFaixaHoraria.getLoja().getAltera()) {
							loja = dadosResumoVendasFaixaHoraria.getLoja().getValor();
							if (dadosResumoVendasFaixaHoraria.getFaixaHoraria() != null
								&& dadosResumoVendasFaixaHoraria.getFaixaHoraria().getAltera()) {
									faixaHoraria = dadosResumoVendasFaixaHoraria.getFaixaHoraria().getValor();
									if (dadosResumoVendasFaixaHoraria.getPdv() != null
										&& dadosResumoVendasFaixaHoraria.getPdv().getAltera()) {
											pdv = dadosResumoVendasFaixaHoraria.getPdv().getValor();
											if (dadosResumoVendasFaixaHoraria.getValorVendas() != null
												&& dadosResumoVendasFaixaHoraria.getValorVendas().getAltera()) {
													valorVendas = dadosResumoVendasFaixaHoraria.getValorVendas().getValor();
													if (dadosResumoVendasFaixaHoraria.getQtdeClientes() != null
														&& dadosResumoVendasFaixaHoraria.getQtdeClientes().getAltera()) {
														qtdeClientes = dadosResumoVendasFaixaHoraria.getQtdeClientes().getValor();
												
												try {												
													// Only these six values go to the constructor; each
													// exception it may raise, including
													// ExcecaoDadoInvalido itself, is rewrapped as
													// ExcecaoDadoInvalido.
													resumoVendasFaixaHoraria = new ResumoVendasFaixaHoraria(vigencia,loja,faixaHoraria,pdv,valorVendas,qtdeClientes);
												} catch (ExcecaoStringInvalido e) {
													throw new ExcecaoDadoInvalido(e);
												} catch (ExcecaoVigenciaInvalida e) {
													throw new ExcecaoDadoInvalido(e);
												} catch (ExcecaoFaixaHorariaInvalida e) {
													throw new ExcecaoDadoInvalido(e);
												} catch (ExcecaoDadoInvalido e) {
													throw new ExcecaoDadoInvalido(e);
												}
												try {
													// The start date is set after construction, so its
													// own date rules apply only once the object exists.
													resumoVendasFaixaHoraria.setDataInicioValidade(dataInicioValidade);
												} catch (ExcecaoDataInvalida e) {
													throw new ExcecaoDadoInvalido(e);
							
												}
												// dataUltimaAlteracao is the only optional field: if
												// it is absent or not flagged, the record is
												// returned without it.
												if (dadosResumoVendasFaixaHoraria.getDataUltimaAlteracao() != null
													&& dadosResumoVendasFaixaHoraria.getDataUltimaAlteracao().getAltera()) {
													try {
														resumoVendasFaixaHoraria.setDataUltimaAlteracao(
															dadosResumoVendasFaixaHoraria.getDataUltimaAlteracao().getValor());
													} catch (ExcecaoDataInvalida e) {
														throw new ExcecaoDadoInvalido(e);
													}
												}
											} else
													throw new ExcecaoDadoInvalido("RES032");
											} else 
												throw new ExcecaoDadoInvalido("RES039");
									} else
										throw new ExcecaoDadoInvalido("RES038");
							} else
								throw new ExcecaoDadoInvalido("RES040");
					} else
						throw new ExcecaoDadoInvalido("RES005");
				} else
					throw new ExcecaoDadoInvalido("RES006");
			} else
				throw new ExcecaoDadoInvalido("RES014", null, "Data de início de validade não informada.");
		} else
			throw new ExcecaoDadoInvalido("TG40", "ResumoVendasFaixaHoraria", null);
		return resumoVendasFaixaHoraria;
	}

	/**
	 * Ignores the data and picks only by operation code. Codes 1, 2 and 3 give a single
	 * TipoTransacaoBanco(105, 7); codes 6, 1005, 1006 and 1007 give a single
	 * TipoTransacaoBanco(105, 6).
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado)
		throws ExcecaoParametroInvalido {
		TipoTransacaoBanco[] retorno;
		switch (operacao) {
			case 1 :
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(105, 7);
				break;
			case 2 :
			retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(105, 7);
				break;
			case 3 :
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(105, 7);
				break;
			case 6 :
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(105, 6);
				break;
			case 1005 :
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(105, 6);
				break;
			case 1006 :
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(105, 6);
				break;
			case 1007 :
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(105, 6);
				break;

			// Any other code, for example 4, throws ExcecaoParametroInvalido instead of returning
			// an empty array.
			default :
				throw new ExcecaoParametroInvalido();
		}
		return retorno;
	}
}
