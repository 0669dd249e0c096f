/*
 * Builds and updates store records from a DadosLoja transfer object and hands them to a
 * CadastroLoja repository. monta builds a new LojaExtensivel from every field the transfer object
 * carries, and inclui stores it. altera loads the stored store and checks its start-of-validity
 * date and version. It then applies the changed fields to an in-memory object, and atualiza
 * persists the result. exclui deletes a store only when no user is linked to it, and
 * getBancosUtilizados maps an operation code to the bank/operation pairs it touches.
 */
package com.fensaro.info.estruturaEmpresa;

import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.DadoOpcaoVetorDiaDaSemana;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Implements the generic maintenance contract for stores; every entry point first rejects any
 * DadosGerais that is not a DadosLoja with error TG40.
 */
public class MontaLoja implements IntManutencaoDados {

	/**
	 * Repository used for every read and write of stores, including the owned stores checked in
	 * altera and monta.
	 */
	private CadastroLoja cadLoja;
	private TLog cadTransacoes;
	/**
	 * User registry consulted only by exclui to find users still linked to a store.
	 */
	private CadastroUsuarios cadUsuarios;

	public MontaLoja(CadastroLoja novoCadLoja, TLog cadTrans, CadastroUsuarios
			cadUsuarios) {
		cadLoja = novoCadLoja;
		this.cadUsuarios = cadUsuarios;
	}

	/**
	 * Returns the modified store without saving it; callers must pass it to the repository
	 * themselves, as atualiza does. A start-of-validity date is required, otherwise TG45 is
	 * thrown.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
			throws ExcecaoErroCAD, ExcecaoDadoInvalido,
			ExcecaoObjetoInexistente {
		if (!(dado instanceof DadosLoja)) {
			throw new ExcecaoDadoInvalido("TG40", "Loja", null, null);
		}
		LojaExtensivel loja = null;
		try {
			DadosLoja dadosLoja = (DadosLoja) dado;
			if (dadosLoja.getDataInicioValidade() != null&&
					dadosLoja.getDataInicioValidade().getValor() != null) {
				Data dataInicioValidade = dadosLoja.getDataInicioValidade()
						.getValor();
				// The key comes from the code field, so the store looked up is the one named by
				// the incoming data; a missing store ends in the catch below as LOJA001.
				Loja lojaBanco = cadLoja.busca((ChaveString) getChave(dado));
				// A stored plain Loja is rebuilt as a LojaExtensivel so the extended setters below
				// can be used. Only the code, CGC, names, IP, port and start date are copied into
				// the new object.
				if (!(lojaBanco instanceof LojaExtensivel)) {
					try {
						loja = new LojaExtensivel(lojaBanco.getCodigo(),
								lojaBanco.getCGC(), lojaBanco.getNome(),
								lojaBanco.getNomeFantasia(), lojaBanco
								.getNumeroIPSPLoja(),
								lojaBanco.getPortaSPLoja());
						loja.setDataInicioValidade(lojaBanco.
								getDataInicioValidade());
					}
					catch(ExcecaoValorInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
				else {
					loja = (LojaExtensivel) lojaBanco;
				}
				// The submitted start date may not be later than the stored one: with a stored
				// start on the 10th, a submitted 12th fails with TG43, while a submitted 8th or
				// 10th passes.
				if (dadosLoja.getDataInicioValidade().getValor().
						depoisSemHora(loja.getDataInicioValidade())) {
					throw new ExcecaoDadoInvalido("TG43");
				}

				// When checaVersao is false the version is ignored; when true the stored and
				// submitted version numbers must match, or a wrapped ExcecaoVersaoIncorreta is
				// thrown.
				if (((checaVersao) && (loja.getNumeroVersao() ==
						dadosLoja.getNumeroVersao())) || (!checaVersao)) {
					// Each field below is applied only when its wrapper is present and flagged
					// with getAltera, so absent or unflagged fields keep their stored values.
					if (dadosLoja.getNome()!=null&&dadosLoja.getNome().
							getAltera()) {
						loja.setNome(dadosLoja.getNome().getValor());
					}
					if (dadosLoja.getNomeFantasia()!=null&&dadosLoja.
							getNomeFantasia().getAltera()) {
						loja.setNomeFantasia(dadosLoja.
								getNomeFantasia().getValor());
					}
					if (dadosLoja.getCGC()!=null&&dadosLoja.getCGC().
							getAltera()) {
						loja.setCGC((CGC) dadosLoja.getCGC().getValor());
					}
					if (dadosLoja.getCodigo()!=null&&dadosLoja.getCodigo().
							getAltera()) {
						loja.setCodigo(dadosLoja.getCodigo().getValor());
					}
					if (dadosLoja.getEndereco()!=null&&dadosLoja.getEndereco().
							getAltera()) {
						loja.setEndereco(dadosLoja.getEndereco().getValor());
					}
					if (dadosLoja.getMnemonico()!=null&&dadosLoja.
							getMnemonico().getAltera()) {
						loja.setMnemonico(dadosLoja.getMnemonico().getValor());
					}
					if (dadosLoja.getNumeroIPSPLoja()!=null&&dadosLoja.
							getNumeroIPSPLoja().getAltera()) {
						loja.setNumeroIPSPLoja(dadosLoja.
								getNumeroIPSPLoja().getValor());
					}
					if (dadosLoja.getPortaSPLoja()!=null&&dadosLoja.
							getPortaSPLoja().getAltera()) {
						loja.setPortaSPLoja(dadosLoja.getPortaSPLoja().getValor());
					}
					if (dadosLoja.getCAE()!=null&&dadosLoja.getCAE().getAltera()) {
						loja.setCAE(dadosLoja.getCAE().getValor());
					}
					if (dadosLoja.getInscricaoEstadual()!=null&&dadosLoja.
							getInscricaoEstadual().getAltera()) {
						loja.setInscricaoEstadual(dadosLoja.
								getInscricaoEstadual().getValor());
					}
					// Phone entries carry an operation string: "exclusao" removes by key,
					// "inclusao" adds, and "alteracao" does both, which replaces the entry with
					// the same key. Any other string changes nothing.
					Vector telefonesAux = null;
					if (dadosLoja.getTelefones()!=null&&dadosLoja.
							getTelefones().getAltera()) {
						telefonesAux = dadosLoja.getTelefones().getValor();
						ConjuntoSetorTelefone telefones = loja.getTelefones();
						for (int i = 0; i < telefonesAux.size(); i++) {
							DadoOpcaoVetorSetorTelefone sTel =
								(DadoOpcaoVetorSetorTelefone) telefonesAux.get(i);
							String operacao = sTel.getTipoOperacao();
							DadoSetorTelefone dSetorTelefone = sTel.getValor();
							// The SetorTelefone is built before the operation is examined because
							// its key is needed for deletion as well as insertion.
							SetorTelefone setorTelefone = new SetorTelefone();
							try {
								setorTelefone.setSetor(dSetorTelefone.getSetor());
								Telefone tel = new Telefone(dSetorTelefone.getDDD(),
										dSetorTelefone.getTelefone(),dSetorTelefone.
										getRamal());
								setorTelefone.setTelefone(tel);
							}
							catch(ExcecaoStringInvalido e) {
								throw new ExcecaoDadoInvalido(e);
							}
							// Deletion runs before insertion so that an "alteracao" of an existing
							// entry does not hit the duplicate check in inclui.
							if (operacao.equals("exclusao") || operacao.equals("alteracao")) {
								try {
									telefones.deleta(setorTelefone.getChave());
								}
								catch(ExcecaoObjetoInexistente e) {
									/* se a operacao for alteracao, mas o objeto nao existir em
									 * telefones, entao apenas insere telefone */
								}
							};
							// For "inclusao" an entry whose key already exists is silently kept as
							// it is.
							if (operacao.equals("inclusao") || operacao.equals("alteracao")) {
								try {
									telefones.inclui(setorTelefone);
								}
								catch(ExcecaoObjetoJaExistente e) {/* item ja existente e ignorado */ }
							}
						}
					}
					// Owned-store codes follow the same operation scheme as phones; entries with a
					// null operation are skipped.
					if (dadosLoja.getLojas()!=null && dadosLoja.getLojas().
							getAltera()) {
						Vector vLojas = dadosLoja.getLojas().getValor();
						for (int i = 0; i < vLojas.size(); i++) {
							DadoOpcaoVetor opLoja = (DadoOpcaoVetor) vLojas.
									get(i);
							if (opLoja.getTipoOperacao() != null) {

								if (opLoja.getTipoOperacao().equals("alteracao")
										|| opLoja.getTipoOperacao().equals("exclusao")) {
									loja.removeLoja(opLoja.getCodigo());
								}
								if (opLoja.getTipoOperacao().equals("alteracao")
										|| opLoja.getTipoOperacao().equals("inclusao")) {
									try {
										ChaveString chaveLoja = new ChaveString(opLoja.
												getCodigo());
										// The owned store must exist (otherwise US38), and its
										// start date must not be before this store's new start
										// date (otherwise US39). Example: an owned store starting
										// on the 5th fails when this store's start is the 7th.
										Loja loj = cadLoja.busca(chaveLoja);
										loj = (Loja) ObjetoClonavel.clone(loj);
										if (loj.getDataInicioValidade().antesSemHora(
												dadosLoja.getDataInicioValidade().getValor())) {
											throw new ExcecaoDadoInvalido("US39");
										}
										loja.insereLoja(opLoja.getCodigo());
									}
									catch(ExcecaoObjetoInexistente e) {
										throw new ExcecaoDadoInvalido("US38");
									}
								}
							}
						}
					}
					// Dates set here and in the start-date copy above can raise
					// ExcecaoDataInvalida, which is wrapped by the outer catch.
					if (dadosLoja.getDataUltimaAlteracao()!=null&&dadosLoja.
							getDataUltimaAlteracao().getAltera()) {
						loja.setDataUltimaAlteracao(dadosLoja.
								getDataUltimaAlteracao().getValor());
					}

					if (dadosLoja.getDataMovto()!=null&&dadosLoja.getDataMovto().
							getAltera()) {
						loja.setDataMovto(dadosLoja.getDataMovto().getValor());
					}

					// Unlike the fields above, the deposit, tolerance, fiscal category,
					// distribution-centre and summer-time fields are applied whenever their
					// wrapper is present, without checking getAltera.
					if (dadosLoja.getAgenciaDeposito() != null) {
						loja.setAgenciaDeposito(dadosLoja.getAgenciaDeposito().getValor());
					}
					if (dadosLoja.getBancoDeposito() != null) {
						loja.setBancoDeposito(dadosLoja.getBancoDeposito().getValor());
					}
					if (dadosLoja.getContaDeposito() != null) {
						loja.setContaDeposito(dadosLoja.getContaDeposito().getValor());
					}
					if (dadosLoja.getDvContaDeposito() != null) {
						loja.setDvContaDeposito(dadosLoja.getDvContaDeposito().getValor());
					}
					if (dadosLoja.getDp6() != null) {
						loja.setDp6(dadosLoja.getDp6().getValor());
					}
					if (dadosLoja.getToleranciaDiferencaConsistencias() != null) {
						loja.setToleranciaDiferencaConsistencias(dadosLoja.getToleranciaDiferencaConsistencias().getValor() );
					}
					if (dadosLoja.getCodCategoriaFiscal() != null) {
						loja.setCodigoCategoriaFiscal(dadosLoja.getCodCategoriaFiscal().getValor() );
					}

					if (dadosLoja.getCentroDistribuicao() != null) {
						loja.setCentroDistribuicao(dadosLoja.getCentroDistribuicao().getValor() );
					}
					
					CSIDebug.println("#### MontaLoja.altera(DadosGerais)::dadosLoja.isEmHorarioVerao(): "+ dadosLoja.isEmHorarioVerao(),1);
					if (dadosLoja.isEmHorarioVerao() != null) {
						CSIDebug.println("#### MontaLoja.altera(DadosGerais)::dadosLoja.isEmHorarioVerao().getValor(): "+ dadosLoja.isEmHorarioVerao().getValor(),1);
						loja.setEmHorarioVerao(dadosLoja.isEmHorarioVerao().getValor());
					}
					CSIDebug.println("#### MontaLoja.altera(DadosGerais)::dadosLoja.getDiasValidos(): "+ dadosLoja.getDiasValidos(),1);
					// The valid days are rebuilt from scratch and replace the whole stored set;
					// operation types are not consulted, and a day that fails to be added is
					// dropped without error.
					if (dadosLoja.getDiasValidos() != null &&
							dadosLoja.getDiasValidos().getValor() != null ) {
						CSIDebug.println("#### MontaLoja.altera(DadosGerais)::dadosLoja.getDiasValidos().getValor(): "+ dadosLoja.getDiasValidos().getValor(),1);
						ConjuntoDiaDaSemana conjDiaSemana = new ConjuntoDiaDaSemana();
						for (Iterator it = dadosLoja.getDiasValidos().getValor().iterator(); it.hasNext(); ) {
							DadoOpcaoVetorDiaDaSemana dOpcaoVetorDia = (DadoOpcaoVetorDiaDaSemana) it.next();
							try {
								conjDiaSemana.inclui(dOpcaoVetorDia.getValor() );
							} catch (Exception e) {
								//Ignora falhas na inclusao de um dia
							}
						}
						loja.setConjuntoDiasSemana(conjDiaSemana);
					}
					
					
					CSIDebug.println("#### MontaLoja.altera(DadosGerais) ##FIM##",1);
				}
				else {
					throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
				}
			}
			else {
				throw new ExcecaoDadoInvalido("TG45", null,
						"Data de inicio de validade nao informada.");
			}
		}
		catch(ExcecaoDataInvalida e) {
			throw new ExcecaoDadoInvalido(e);
		}
		catch (ExcecaoObjetoInexistente eobjin) {
			throw new ExcecaoObjetoInexistente("LOJA001");
		}
		return loja;
	}

	public void atualiza(DadosGerais dado, boolean checaVersao)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
			ExcecaoDadoInvalido {
    // Combines altera with persistence; a failed check in altera stops the update before anything
    // is written.
    Loja lj = (Loja) altera(dado, checaVersao);
    cadLoja.atualiza(lj);
  }

	/**
	 * Returns false without touching the repository when no code wrapper is supplied; a wrapper
	 * with a null value still fails in getChave with TG35.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD,
			ExcecaoDadoInvalido {
		if (!(dado instanceof DadosLoja)) {
			throw new ExcecaoDadoInvalido("TG40", "Loja", null, null);
		}
		boolean resultado = false;
		DadosLoja dadosLoja = (DadosLoja) dado;
		if((dado!=null) && (dadosLoja.getCodigo()!=null)) {
			resultado = cadLoja.consulta((ChaveString)getChave(dado));
		}
		return resultado;
	}

	/**
	 * Deletion is guarded by the user registry: a store that still has users is kept, and an
	 * integrity error is raised instead.
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,
			ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {

		if (!(dado instanceof DadosLoja)) {
			throw new ExcecaoDadoInvalido("TG40", "Loja", null, null);
		}
		DadosLoja loja = (DadosLoja) dado;
		ChaveString chave=(ChaveString) getChave(dado);
		try {
			// A normal return means at least one user references this store code, so the next line
			// always throws.
			cadUsuarios.buscaPorLoja(chave.toString());
			throw new ExcecaoIntegridadeReferencial("INTR_US001");
		}
		catch(ExcecaoCADObjetoInexistente excin) {
			// Only a "no such object" answer from the user lookup lets the store be deleted.
			cadLoja.exclui(chave);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal fat) {
			CSIDebug.println(fat);
			throw new ExcecaoErroCAD(fat);
		}
	}

	/**
	 * Builds the repository key from the code value alone; a missing wrapper or a null value gives
	 * TG35.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		if (!(dado instanceof DadosLoja)) {
			throw new ExcecaoDadoInvalido("TG40", "Loja", null, null);
		}
		ChaveString chave = null;
		DadosLoja dadosLoja = (DadosLoja) dado;
		if ((dadosLoja.getCodigo() != null)
				&& (dadosLoja.getCodigo().getValor() != null)) {
			chave = new ChaveString(dadosLoja.getCodigo().getValor());
		}
		else {
			throw new ExcecaoDadoInvalido("TG35");
		}
		return chave;
	}

	/**
	 * Duplicates are reported by the repository as ExcecaoObjetoJaExistente and propagate
	 * unchanged.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD,
			ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
   cadLoja.inclui((Loja) monta(dado));
  }

	public static void main(String[] args) {
	}

	/**
	 * Builds a new store from every present field, ignoring the getAltera flags and the operation
	 * types used by altera. A start-of-validity date is required, otherwise TG44 is thrown.
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		CSIDebug.println("#### MontaLoja.monta(DadosGerais) ##INICIO##",1);
		if (!(dado instanceof DadosLoja)) {
			throw new ExcecaoDadoInvalido("TG40", "Loja", null, null);
		}
		LojaExtensivel loja = null;
		DadosLoja dadosLoja = (DadosLoja) dado;
		String codigo = null;
		CGC cgc = null;
		String nome = null;
		String nomeFantasia = null;
		String numeroIPSPLoja = null;
		// Stays 0 when no port is supplied.
		int portaSPLoja = 0;
		Data dataInicioValidade = null;
		// Tolerance and fiscal category are passed as null to the constructor; their values, if
		// supplied, are set further down.
		CSIBigDecimal valTolerancia = null;
		String codCategoria = null;

		if (dadosLoja.getDataInicioValidade() != null&&
				dadosLoja.getDataInicioValidade().getValor() != null) {
			dataInicioValidade = dadosLoja.getDataInicioValidade().getValor();
			if (dadosLoja.getCodigo()!=null) {
				codigo = dadosLoja.getCodigo().getValor();
			}
			if (dadosLoja.getCGC()!=null) {
				cgc = (CGC) dadosLoja.getCGC().getValor();
			}
			if (dadosLoja.getNome()!=null) {
				nome = dadosLoja.getNome().getValor();
			}
			if (dadosLoja.getNomeFantasia()!=null) {
				nomeFantasia = dadosLoja.getNomeFantasia().getValor();
			}
			if (dadosLoja.getNumeroIPSPLoja()!=null) {
				numeroIPSPLoja = dadosLoja.getNumeroIPSPLoja().getValor();
			}
			if (dadosLoja.getPortaSPLoja()!=null) {
				portaSPLoja = dadosLoja.getPortaSPLoja().getValor();
			}
			try {
				loja = new LojaExtensivel(
							codigo
						, cgc
						, nome
						, nomeFantasia
						, numeroIPSPLoja
						, portaSPLoja
						, valTolerancia
						, codCategoria
						);
			}
			catch(ExcecaoValorInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			}
			try {
				// The start date must be set before the owned-store checks, which compare against
				// it.
				loja.setDataInicioValidade(dataInicioValidade);
			}
			catch (ExcecaoDataInvalida eDataInv) {
				throw new ExcecaoDadoInvalido(eDataInv);
			}
			if (dadosLoja.getEndereco()!=null) {
				loja.setEndereco(dadosLoja.getEndereco().getValor());
			}
			if (dadosLoja.getMnemonico()!=null) {
				loja.setMnemonico(dadosLoja.getMnemonico().getValor());
			}
			if (dadosLoja.getCAE()!=null) {
				loja.setCAE(dadosLoja.getCAE().getValor());
			}
			if (dadosLoja.getInscricaoEstadual()!=null) {
				loja.setInscricaoEstadual(dadosLoja.getInscricaoEstadual().getValor());
			}
			// Every phone entry is added regardless of its operation. Duplicates and invalid
			// strings are printed and skipped, so one bad phone does not stop the build.
			Vector telefones = null;
			if (dadosLoja.getTelefones()!=null) {
				telefones = dadosLoja.getTelefones().getValor();
				for (int i = 0; i < telefones.size(); i++) {
					DadoOpcaoVetorSetorTelefone sTel = (DadoOpcaoVetorSetorTelefone) telefones.get(i);
					DadoSetorTelefone dSetorTelefone = sTel.getValor();
					try {
						SetorTelefone setorTelefone = new SetorTelefone();
						setorTelefone.setSetor(dSetorTelefone.getSetor());
						Telefone tel = new Telefone(dSetorTelefone.getDDD(), dSetorTelefone.getTelefone(), dSetorTelefone.getRamal());
						setorTelefone.setTelefone(tel);
						loja.getTelefones().inclui(setorTelefone);
					}
					catch (ExcecaoObjetoJaExistente eojmExiste) {
						eojmExiste.printStackTrace();
					} catch (ExcecaoStringInvalido e) {
						e.printStackTrace();
					}
				}
			}
			//Inclusao de lojas para qual eh dona, caso existam.
			if (dadosLoja.getLojas() != null) {
				for(Enumeration dOVChave = dadosLoja.getLojas().getValor().elements(); dOVChave.hasMoreElements();) {
					DadoOpcaoVetor dadoOp = (DadoOpcaoVetor)dOVChave.nextElement();
					String codLoja = dadoOp.getCodigo();
					// Blank or null codes are skipped. The remaining codes get the same existence
					// (US38) and start-date (US39) checks as in altera.
					if (codLoja != null && !codLoja.trim().equals("")) {
						ChaveString chaveLoja = new ChaveString(codLoja);
						try {
							Loja loj = cadLoja.busca(chaveLoja);
							loj = (Loja) ObjetoClonavel.clone(loj);
							if (loj.getDataInicioValidade().antesSemHora(dadosLoja.getDataInicioValidade().getValor())) {
								throw new ExcecaoDadoInvalido("US39");
							}
							loja.insereLoja(codLoja);
						}
						catch(ExcecaoObjetoInexistente e) {
							throw new ExcecaoDadoInvalido("US38");
						}
					}
				}
			}
			try {
				// The last-change date doubles as the registration date of the new store.
				if (dadosLoja.getDataUltimaAlteracao()!=null) {
					loja.setDataUltimaAlteracao(dadosLoja.getDataUltimaAlteracao().getValor());
					loja.setDataCadastramento(dadosLoja.getDataUltimaAlteracao().getValor());
				}
				if (dadosLoja.getDataMovto()!=null) {
					loja.setDataMovto(dadosLoja.getDataMovto().getValor());
				}
			}
			catch (ExcecaoDataInvalida eDataInv) {
				throw new ExcecaoDadoInvalido(eDataInv);
			}
			if (dadosLoja.getAgenciaDeposito() != null) { loja.setAgenciaDeposito(dadosLoja.getAgenciaDeposito().getValor()); }
			if (dadosLoja.getBancoDeposito() != null) { loja.setBancoDeposito(dadosLoja.getBancoDeposito().getValor()); }
			if (dadosLoja.getContaDeposito() != null) { loja.setContaDeposito(dadosLoja.getContaDeposito().getValor()); }
			if (dadosLoja.getDvContaDeposito() != null) { loja.setDvContaDeposito(dadosLoja.getDvContaDeposito().getValor()); }
			if (dadosLoja.getDp6() != null) { loja.setDp6(dadosLoja.getDp6().getValor()); }
			if (dadosLoja.getToleranciaDiferencaConsistencias() != null) { loja.setToleranciaDiferencaConsistencias(dadosLoja.getToleranciaDiferencaConsistencias().getValor() ); }
			if (dadosLoja.getCodCategoriaFiscal()               != null) { loja.setCodigoCategoriaFiscal(dadosLoja.getCodCategoriaFiscal().getValor() ); }

			if (dadosLoja.getCentroDistribuicao() != null) { loja.setCentroDistribuicao(dadosLoja.getCentroDistribuicao().getValor() ); }

			CSIDebug.println("#### MontaLoja.monta(DadosGerais)::dadosLoja.isEmHorarioVerao(): "+ dadosLoja.isEmHorarioVerao(),1);
			if (dadosLoja.isEmHorarioVerao() != null) {
				CSIDebug.println("#### MontaLoja.monta(DadosGerais)::dadosLoja.isEmHorarioVerao().getValor(): "+ dadosLoja.isEmHorarioVerao().getValor(),1);
				loja.setEmHorarioVerao(dadosLoja.isEmHorarioVerao().getValor());
			}

			CSIDebug.println("#### MontaLoja.monta(DadosGerais)::dadosLoja.getDiasValidos(): "+ dadosLoja.getDiasValidos(),1);
			if (dadosLoja.getDiasValidos() != null &&
					dadosLoja.getDiasValidos().getValor() != null ) {
				CSIDebug.println("#### MontaLoja.monta(DadosGerais)::dadosLoja.getDiasValidos().getValor(): "+ dadosLoja.getDiasValidos().getValor(),1);
				// As in altera, the day set is built only from days that are added without error.
				ConjuntoDiaDaSemana conjDiaSemana = new ConjuntoDiaDaSemana();
				for (Iterator it = dadosLoja.getDiasValidos().getValor().iterator(); it.hasNext(); ) {
					DadoOpcaoVetorDiaDaSemana dOpcaoVetorDia = (DadoOpcaoVetorDiaDaSemana) it.next();
					try {
						conjDiaSemana.inclui(dOpcaoVetorDia.getValor() );
					} catch (Exception e) {
						//Ignora falhas na inclusao de um dia
					}
				}
				loja.setConjuntoDiasSemana(conjDiaSemana);
			}
			
		}
		else {
			// Raised before any object is built, so a missing start date never reaches the
			// repository.
			throw new ExcecaoDadoInvalido("TG44", null,
					"Data de início de validade nula.");
		}
		CSIDebug.println("#### MontaLoja.monta(DadosGerais) ##FIM##",1);
		return loja;
	}


	/**
	 * Returns the bank/operation pairs needed by an operation code; the data argument is not read.
	 * Example: code 2 gives two pairs, (106, 7) and (100, 6), and any code not listed, such as 5,
	 * throws ExcecaoParametroInvalido.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido {
		TipoTransacaoBanco[] retorno;
		switch(operacao) {
		case 1:
		{
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(106, 7);
			break;
		}
		case 2:
		{
			//Monta os acessos ao cadastro, Banco+Operacao
			retorno = new TipoTransacaoBanco[2];
			retorno[0] = new TipoTransacaoBanco(106, 7);
			retorno[1] = new TipoTransacaoBanco(100, 6);
			break;
		}
		case 3:
		{
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(106, 7);
			break;
		}
		case 4:
		{
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(106, 6);
			break;
		}
		case 6:
		{
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(106, 6);
			break;
		}
		case 1005:
		{
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(106, 6);
			break;
		}
		case 1006:
		{
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(106, 6);
			break;
		}
		case 1007:
		{
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(106, 6);
			break;
		}
		default:	{
			throw new ExcecaoParametroInvalido();
		}
		}
		return retorno;
	}

	/**
	 * Same table as the overload that takes data; the two must be kept identical, or callers get
	 * different bank sets for the same operation.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao) throws ExcecaoParametroInvalido {
		TipoTransacaoBanco[] retorno;
		switch(operacao) {
		case 1:
		{
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(106, 7);
			break;
		}
		case 2:
		{
			//Monta os acessos ao cadastro, Banco+Operacao
			retorno = new TipoTransacaoBanco[2];
			retorno[0] = new TipoTransacaoBanco(106, 7);
			retorno[1] = new TipoTransacaoBanco(100, 6);
			break;
		}
		case 3:
		{
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(106, 7);
			break;
		}
		case 4:
		{
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(106, 6);
			break;
		}
		case 6:
		{
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(106, 6);
			break;
		}
		case 1005:
		{
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(106, 6);
			break;
		}
		case 1006:
		{
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(106, 6);
			break;
		}
		case 1007:
		{
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(106, 6);
			break;
		}
		default:	{
			throw new ExcecaoParametroInvalido();
		}
		}
		return retorno;
	}
}
