package com.fensaro.info.tributos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoVetor;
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
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Montador de locais fiscais.
 *
 * Este objeto recebe um objeto DadosGerais e monta um objeto LocalFiscal. Ele
 * manipula (buscas e verificacoes) os cadastros de locais e de figuras fiscais
 * associados ao local.
 */
public class MontaLocalFiscal implements IntManutencaoDados {

	// -----------------------
	// $<Attributes>$
	// -----------------------
	/**
	 * Cadastro de Locais Fiscais associado ao montador.
	 */
	private CadastroLocaisFiscais cadLocais;

	private static final String CODIGO_INVALIDO = "RE03";

	private CadastroFigurasFiscais cadFig;

	/**
	 * atualiza o local passado no dadosgerais
	 */
	public ObjetoCadastro altera(DadosGerais dadosGerais, boolean checaVersao) throws
	ExcecaoErroCAD, ExcecaoDadoInvalido,
	ExcecaoObjetoInexistente {

		CSIDebug.println("MontaLocalFiscal -> altera... cheguei");
		// This cast runs before the null check, so input that is not DadosLocalFiscal fails with
		// ClassCastException, not ExcecaoDadoInvalido. atualiza screens the type first.
		DadosLocalFiscal dado = (DadosLocalFiscal) dadosGerais;

		LocalFiscal local = null;
		if (dado == null || dado.getLocal() == null) {
			throw new ExcecaoDadoInvalido(CODIGO_INVALIDO);
		} 

		//faz a checagem das datas de início de validade
		Data dataInicioValidade;
		// The start-of-validity date is required on every update. It is read once here and used
		// later to check each local added to a region.
		if((dadosGerais.getDataInicioValidade() != null) &&
				(dadosGerais.getDataInicioValidade().getValor() != null)){
			dataInicioValidade = dadosGerais.getDataInicioValidade().getValor();
		}
		else{
			throw new ExcecaoDadoInvalido("TB50", null, "Data de início de validade não informada.");
		}

		String codLocal = dado.getLocal().getValor();
		try {
			// A code not in the registry surfaces as ExcecaoObjetoInexistente, which this method
			// declares and does not wrap.
			local = cadLocais.busca(new ChaveString(codLocal));

			// Optimistic check: the caller's version number must equal the stored object's, or the
			// update is rejected as invalid data.
			if (checaVersao) {
				if (((ObjetoCadastro) local).getNumeroVersao() != dadosGerais.getNumeroVersao()){
					throw new ExcecaoVersaoIncorreta();
				}
			}

			// The description is replaced only when it is non-blank and flagged as changed. A
			// blank or unflagged description keeps the stored one.
			if (dado.getDescricao() != null && dado.getDescricao().getValor() != null && !(dado.getDescricao().getValor().trim().equals("")) && ((Dado)dado.getDescricao()).getAltera()){
				local.setDescricao(dado.getDescricao().getValor());
			}

			if(dadosGerais.getDataUltimaAlteracao() != null){
				((ObjetoCadastro)local).setDataUltimaAlteracao(dadosGerais.getDataUltimaAlteracao().getValor());
			}

			// Somente regioes fiscais possuem um vetor de locais a atualizar
			if (dado instanceof DadosRegiaoFiscal) {

				DadosRegiaoFiscal dadoReg = (DadosRegiaoFiscal) dado;
				if (!(local instanceof RegiaoFiscal)) {
					throw new ExcecaoDadoInvalido();
				}
				// Vou fazer um cast para RegiaoFiscal para não ter que fazer cast varias vezes
				RegiaoFiscal reg = (RegiaoFiscal) local;


				// A region's new start date may not be later than its stored start date (TB59).
				// Other locals get the same rule below under TB51.
				if((dadosGerais.getDataInicioValidade().getValor()).depoisSemHora(
						((ObjetoCadastro)local).getDataInicioValidade())){
					throw new ExcecaoDadoInvalido("TB59");
				}

				// if tem que alterar o vetor de locais - ou tem que remover ou tem que adicionar
				DadoVetor dadoLocais = dadoReg.getLocais();

				// The list of locals is touched only when the vector is flagged as changed. A null
				// list with the flag set changes nothing.
				if(dadoLocais != null && dadoLocais.getAltera()){

					//Se teve alteracao, incluo, removo ou atualizo, depende das operacoes

					//if houver um conjunto de locais fiscais
					Vector vetorLocais = dadoLocais.getValor();

					if (vetorLocais != null) {

						Enumeration enumLocais = vetorLocais.elements();

						//em cada DadoOpcao, tem a operacao
						while (enumLocais.hasMoreElements()) {

							DadoOpcaoVetor dadoOpcaoLocal = (DadoOpcaoVetor) enumLocais.nextElement();

							String codigoLocal = dadoOpcaoLocal.getCodigo();
							CSIDebug.println("MontaLocalFiscal -> altera -> codigo do local da regiao:"+codigoLocal);
							ChaveString chaveLocal = new ChaveString(codigoLocal);

							// Se a operação for de inclusão
							if (((DadoOpcaoVetorGeral)dadoOpcaoLocal).getTipoOperacao().equals("inclusao")) {
								CSIDebug.println("MontaLocalFiscal -> altera -> inclusao de local na regiao");
								// checar a existência do mesmo - Se não
								// existir, levantar uma excecao

								LocalFiscal loc;
								try {
									loc = cadLocais.busca(chaveLocal);

									// Ta incluindo mas a data dele é antiga
									if((((ObjetoCadastro)loc).getDataInicioValidade()).
											antesSemHora(dataInicioValidade)){
										throw new ExcecaoDadoInvalido("TB52");
									}

									reg.incluiLocal(loc);
								} catch (ExcecaoObjetoInexistente e) {
									// Both a missing local and one already in the region become
									// ExcecaoDadoInvalido. A duplicate include therefore fails the
									// whole update.
									throw new ExcecaoDadoInvalido(e);
								} catch (ExcecaoObjetoJaExistente e) {
									throw new ExcecaoDadoInvalido(e);
								}

							} else if (((DadoOpcaoVetorGeral)dadoOpcaoLocal).getTipoOperacao().equals("exclusao")) {
								CSIDebug.println("MontaLocalFiscal -> altera -> exclusao de local na regiao");
								// Checar a existência - Se não existir, levantar
								// uma
								// excecao
								// Esse metodo tem uma BusinessException de objeto inexistente

								try {
									// Removing a local that is not in the region fails the whole
									// update.
									reg.excluiLocal(chaveLocal);
								} catch (ExcecaoObjetoInexistente e) {
									CSIDebug.println(e);
									throw new ExcecaoDadoInvalido(e);
								}
							} else if (((DadoOpcaoVetorGeral)dadoOpcaoLocal).getTipoOperacao().equals("alteracao")) {
								CSIDebug.println("MontaLocalFiscal -> altera -> atualizacao de local na regiao");

								// remove o antigo
								// Se não existir, levanta uma excecao
								//Esse metodo tem uma BusinessException de objeto inexistente
								try {
									// An update is done as remove-then-add. If the lookup or date
									// check below fails, the region object stays without this
									// local in memory. The thrown exception keeps atualiza from
									// persisting it.
									reg.excluiLocal(chaveLocal);
								} catch (ExcecaoObjetoInexistente e) {
									throw new ExcecaoDadoInvalido(e);
								}

								// adiciona o novo
								// atualiza os dados (chaveLocal)
								LocalFiscal loc;
								try {
									loc = cadLocais.busca(chaveLocal);

									// Ta incluindo mas a data dele é antiga
									if((((ObjetoCadastro)loc).getDataInicioValidade()).
											antesSemHora(dataInicioValidade)){
										throw new ExcecaoDadoInvalido("TB52");
									}

									//inclui o local
									reg.incluiLocal(loc);

								} catch (ExcecaoObjetoInexistente ex) {
									throw new ExcecaoDadoInvalido(ex);
								} catch (ExcecaoObjetoJaExistente ex) {
									throw new ExcecaoDadoInvalido(ex);
								}
							}
						}
					}

					// se tiver a atualizacao do vetor
					local = reg;
				}
			}
			else{
				if((dadosGerais.getDataInicioValidade().getValor()).depoisSemHora(
						((ObjetoCadastro)local).getDataInicioValidade())){
					throw new ExcecaoDadoInvalido("TB51");
				}
			}

		} catch (ExcecaoVersaoIncorreta e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoDataInvalida e) {
			// The date exception's cause is dropped here, unlike the version case above.
			throw new ExcecaoDadoInvalido();
		}
		CSIDebug.println("MontaLocalFiscal -> atualiza... vou sair");
		return local;
	}

	/**
	 * Atualiza um local fiscal
	 * Essa atualizacao leva em conta alteracoes na descricao e nos locais de uma regiao fiscal
	 * levanta ExcecaoObjetoInexistente
	 * levanta ExcecaoErroCAD
	 * levanta ExcecaoDadoInvalido
	 */
	public void atualiza(DadosGerais dadosGerais, boolean checaVersao) throws
	ExcecaoObjetoInexistente, ExcecaoErroCAD,
	ExcecaoDadoInvalido {
		// The type is checked here so that the cast inside altera cannot fail for callers using
		// this entry point.
		if (!(dadosGerais instanceof DadosLocalFiscal)) {
			throw new ExcecaoDadoInvalido();
		} else {

			LocalFiscal local = (LocalFiscal) altera(dadosGerais, checaVersao);
			// altera only builds the changed object. This call is what stores it.
			cadLocais.atualiza((LocalFiscal) local);
		}
	}

	/**
	 * Verifica se o local existe no cadastro.
	 * 
	 * @param dado dados com a chave para buscar o objeto
	 * @return true se o objeto existe e false se nao
	 * @exception ExcecaoErroCAD se ha um erro no cadastro
	 * @exception ExcecaoDadoInvalido se o codigo e nulo
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD,
	ExcecaoDadoInvalido {

		if (!(dado instanceof DadosLocalFiscal)) {
			throw new ExcecaoDadoInvalido();
		}
		ChaveString chaveLocal = (ChaveString) getChave(dado);
		return this.cadLocais.consulta(chaveLocal);
	}

	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,
	ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		CSIDebug.println("#### MontaLocal.exclui(...) ##INICIO##");
		if (!(dado instanceof DadosLocalFiscal)) {
			throw new ExcecaoDadoInvalido();
		}
		ChaveString chaveLocal = (ChaveString) getChave(dado);

		// Ver se existe a chave na figura de acordo com o local.
		if(cadFig.consultaLocal(chaveLocal)){
			CSIDebug.println("\tOpa! integridade com figura!");
			throw new ExcecaoIntegridadeReferencial("INTREF_LOCAL_FIGURASFISCAIS");
		}

		cadLocais.exclui(chaveLocal);
		CSIDebug.println("#### MontaLocal.exclui(...) ##FIM##");
	}

	/**
	 * Recupera a chave do cadastro.
	 * 
	 * @param dado dados gerais onde se busca a chave
	 * @exception ExcecaoDadoInvalido em caso de dados que nao sejam de local fiscal ou sem codigo do local
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {

		ChaveString retorno = null;
		if (!(dado instanceof DadosLocalFiscal)) {
			throw new ExcecaoDadoInvalido();
		} else {
			// Both the local field and its value must be present. Otherwise TG35 is raised, so
			// callers never get a null key.
			if (((DadosLocalFiscal) dado).getLocal() != null
					&& ((DadosLocalFiscal) dado).getLocal().getValor() != null) {
				retorno = new ChaveString(((DadosLocalFiscal) dado)
						.getLocal().getValor());
				return retorno;
			} else {
				throw new ExcecaoDadoInvalido("TG35");
			}
		}
	}

	/**
	 * Inclui o local montado no cadastro.
	 * 
	 * @param dado dados gerais
	 * @exception ExcecaoErroCAD em caso de erro no controlador de armazenamento do cadastro
	 * @exception ExcecaoDadoInvalido caso o objeto gerado nao seja valido
	 * @exception ExcecaoObjetoJaExistente caso o objeto ja exista
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD,
	ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		if (!(dado instanceof DadosLocalFiscal)) {
			throw new ExcecaoDadoInvalido();
		} else {
			// monta also rejects input without a description or start date, so nothing incomplete
			// reaches the registry.
			this.cadLocais.inclui((LocalFiscal) this.monta(dado));
		}

	}

	public static void main(String[] args) {

	}

	public ObjetoCadastro monta(DadosGerais elemento) throws
	ExcecaoDadoInvalido, ExcecaoErroCAD {
		// As in altera, a wrong type fails on this cast before any validation.
		DadosLocalFiscal dado = (DadosLocalFiscal) elemento;

		LocalFiscal local = null;
		if (dado == null || dado.getLocal() == null) {
			throw new ExcecaoDadoInvalido(CODIGO_INVALIDO);
		} 

		//faz a checagem das datas de início de validade
		Data dataInicioValidade;
		if((((DadosGerais) dado).getDataInicioValidade() != null) &&
				(((DadosGerais) dado).getDataInicioValidade().getValor() != null)){
			dataInicioValidade = ((DadosGerais) dado).getDataInicioValidade().getValor();
		}
		else{
			throw new ExcecaoDadoInvalido("TB49", null, "Data de início de validade não informada.");
		}

		// Acessa o codigo
		String codigo = dado.getLocal().getValor();

		// A plain local needs only its code. A region must also list existing locals.
		if (!(dado instanceof DadosRegiaoFiscal)) {

			// Instancia LocalFiscal
			local = new LocalFiscal(codigo);
		} else {
			DadosRegiaoFiscal dadoReg = (DadosRegiaoFiscal) dado;

			DadoVetor dadoLocais = dadoReg.getLocais();
			// A region needs a non-null vector of locals. Unlike altera, there are no change flags
			// or operations here, and every element is treated as an inclusion.
			if (dadoLocais == null) {
				throw new ExcecaoDadoInvalido();
			}

			// Acessa todos os locais fiscais
			Vector vetorLocais = dadoLocais.getValor();

			if (vetorLocais == null) {
				throw new ExcecaoDadoInvalido();
			}

			Enumeration enumLocais = vetorLocais.elements();
			ConjuntoLocalFiscal conjuntoLocais = new ConjuntoLocalFiscal();

			while (enumLocais.hasMoreElements()) {

				DadoOpcaoVetor opcaoLocal = (DadoOpcaoVetor) enumLocais.nextElement();

				//chave local
				ChaveString chaveLocal = new ChaveString(opcaoLocal.getCodigo());

				LocalFiscal localFiscal;
				try {
					// Each listed code must already exist in the registry and must not start
					// before the region's start date (TB52).
					localFiscal = cadLocais.busca(chaveLocal);

					// Ta incluindo mas a data dele é antiga
					if((((ObjetoCadastro)localFiscal).getDataInicioValidade()).
							antesSemHora(dataInicioValidade)){
						throw new ExcecaoDadoInvalido("TB52");											
					}

					// A code listed twice makes the set throw ExcecaoObjetoJaExistente, reported
					// as invalid data.
					conjuntoLocais.inclui(localFiscal);

				} catch (ExcecaoObjetoInexistente e) {
					// Registry errors during lookup are also reported as invalid data, not as
					// ExcecaoErroCAD.
					throw new ExcecaoDadoInvalido();
				} catch (ExcecaoErroCAD e) {
					throw new ExcecaoDadoInvalido();
				} catch (ExcecaoObjetoJaExistente e) {
					throw new ExcecaoDadoInvalido();
				}
			}

			try {
				RegiaoFiscal reg = new RegiaoFiscal(codigo, conjuntoLocais);
				local = reg;
			} catch (ExcecaoLocalFiscalInvalido e) {
				throw new ExcecaoDadoInvalido();
			}

		}
		// A descrição é obrigatória
		if (dado.getDescricao() != null
				&& dado.getDescricao().getValor() != null) {
			if (!(dado.getDescricao().getValor().trim().equals(""))) {
				local.setDescricao(dado.getDescricao().getValor());
			} else {
				throw new ExcecaoDadoInvalido();
			}
		}else{
			throw new ExcecaoDadoInvalido();
		}

		try {

			//obtem dos dados a data de início de validade
			((ObjetoCadastro) local).setDataInicioValidade(((DadosGerais) dado)
					.getDataInicioValidade().getValor());
		} catch (ExcecaoDataInvalida e) {
			throw new ExcecaoDadoInvalido(e);
		}

		try {
			// The last-change date is optional and set only when given.
			if(elemento.getDataUltimaAlteracao() != null){
				((ObjetoCadastro)local).setDataUltimaAlteracao(elemento.getDataUltimaAlteracao().getValor());
			}
		}catch (ExcecaoDataInvalida e) {
			throw new ExcecaoDadoInvalido();
		}
		return local;
	}

	/**
	 * Construtor do montador de locais fiscais
	 */
	public MontaLocalFiscal(CadastroLocaisFiscais cadLoc,
			CadastroFigurasFiscais cadFig) {

		this.cadLocais = cadLoc;
		this.cadFig = cadFig;
	}

	public TipoTransacaoBanco[] getBancosUtilizados(int operacao,
			DadosGerais dado) throws ExcecaoParametroInvalido {

		TipoTransacaoBanco[] retorno;
		// Operations 1 to 3 map to one transaction pair, and 4, 6 and 1005 to 1007 to another. Any
		// other code, including 5, is rejected.
		switch (operacao) {

		case 1:
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(100, 7);

			break;

		case 2:
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(100, 7);
			break;

		case 3:
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(100, 7);

			break;

		case 4:

			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(100, 6);

			break;

		case 6:

			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(100, 6);

			break;

		case 1005:
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(100, 6);
			break;

		case 1006:
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(100, 6);
			break;

		case 1007:
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(100, 6);
			break;

		default:
			throw new ExcecaoParametroInvalido();
		} //end switch
		return retorno;
	}
}
