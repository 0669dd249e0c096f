/*
 * Records a status report from a component in the configuration store. recebeStatus opens a
 * transaction, loads the component by its string key, and reloads its group by that group's key.
 * It attaches the new status, stamps it with the current time, marks it online, saves the
 * component, and then commits. Store errors are wrapped as ExcecaoErroCAD, and
 * ExcecaoObjetoInexistente rolls the transaction back and is raised as ExcecaoNaoLocal. Commit
 * failures are swallowed.
 */
package com.fensaro.components.sp;

import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.ExcecaoGrupoComponenteInvalido;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

/**
 * Serviços usados pelos componentes, como a atualização do seu status.
 */
public class SpServicosParaComponentes extends SP {
	public SpServicosParaComponentes(String tipoComponente, ConfComponente conf)
		throws ExcecaoTipoComponenteInvalido,
		ExcecaoConfiguracaoInvalida,
		ExcecaoEstadoInvalido {
		super(conf);
	}

	public void preparaTelaPowerOn() {
	}

	/**
	 * Recebe o status do componente
	 */
	public void recebeStatus(Chave chaveComponente, Status status)
		throws ExcecaoErroCAD, ExcecaoNaoLocal {
		CSIDebug.println("SpSuporteComponentes -> recebeuStatus() - inicio.");
		CSIDebug.println(
			"SpSuporteComponentes -> recebeuStatus() - " + chaveComponente);
		CSIDebug.println(
			"SpSuporteComponentes -> recebeuStatus() - status do ULA-"
				+ status.getUltimoLoteProcessado());
		ConfComponente comp = null;

		try {
			// The transaction opens before any read, so the rollback and commit below have one to
			// act on. Each failure to begin it is wrapped as ExcecaoErroCAD before anything is
			// touched.
			getConcentradorCadastros().getCadastroBancoConfComponente().beginTransaction(7);
		} catch (ExcecaoCADFatal e) {
			CSIDebug.println("SpSuporteComponentes -> recebeuStatus() - vara cad fatal.");
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}

		try {
			// The cast requires a ChaveString key; any other Chave type throws ClassCastException,
			// which is not wrapped.
			comp = getConcentradorCadastros().getCadastroComponentes().busca(
					(ChaveString) chaveComponente);

            // The group is fetched again from the group store by its own key, and that stored
            // object is set back on the component.
            GrupoComponente grupo = getConcentradorCadastros().getCadastroGrupoComponentes().busca((ChaveString)comp.getGrupo().getChave());


			CSIDebug.println("(Fulano) vou  atualizar status para " + status.getEstadoAtual().getEstado());

			comp.setStatus(status);

			try {
                // A rejected group is only printed, and the status update still goes ahead.
                comp.setGrupo(grupo);
            } catch (ExcecaoGrupoComponenteInvalido e) {
                e.printStackTrace();
            }

			// The time and online flag are set on whatever getStatus returns after setStatus,
			// before the save.
			comp.getStatus().setDataUltimaAtualizacao(new Data());
			comp.getStatus().setOffline(false);
			getConcentradorCadastros().getCadastroComponentes().atualiza(comp);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
			} catch (ExcecaoCADFatal e1) {
				throw new ExcecaoErroCAD(e1);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
				throw new ExcecaoErroCAD(e1);
			}
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoErroCAD e) {
			throw e;
		}
		try {
			// The commit is reached only when no exception escaped the block above. Its failures
			// are discarded, so the caller returns normally.
			getConcentradorCadastros().getCadastroBancoConfComponente().commitTransaction();
		} catch (ExcecaoCADFatal e1) {
			//--Falha no commit e ignorada
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			//--Falha no commit e ignorada
		}
	}

}
