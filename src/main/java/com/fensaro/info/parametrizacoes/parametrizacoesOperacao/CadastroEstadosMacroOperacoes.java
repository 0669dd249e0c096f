/*
 * Adapts the macro-operation state repository for service-layer callers. Each public method passes
 * its arguments unchanged to one RepositorioEstadosMacroOperacoes call and returns that call's
 * result. Checked data-layer exceptions are translated: not-found becomes a new
 * ExcecaoObjetoInexistente that carries no cause, while no-transaction, fatal and write-permission
 * failures are wrapped, with their cause, in ExcecaoErroCAD. The only state is the repository in
 * rep, which the constructor sets once. The class opens no transaction of its own, so callers must
 * already be inside one wherever the repository demands it.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

import java.util.Collection;

public class CadastroEstadosMacroOperacoes extends CadastroGenerico {
    /**
     * Assigned only by the constructor and never reassigned, so a null passed there shows up later
     * as a NullPointerException on the first call.
     */
    private RepositorioEstadosMacroOperacoes rep = null;

    public CadastroEstadosMacroOperacoes(RepositorioEstadosMacroOperacoes reposit) {
        super();

        this.rep = reposit;
    }

    public void atualiza(EstadoMacroOperacao estado) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        // The version is raised on the caller's object before the write, and nothing here lowers
        // it again if the repository throws, so retrying with the same instance raises it a second
        // time. A null estado fails with NullPointerException before the repository is reached,
        // and an object that is not an ObjetoCadastro fails the cast with ClassCastException,
        // which is not translated.
        try {
            ((ObjetoCadastro) estado).incrementaVersao();
            this.rep.atualiza(estado);
        } 
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } 
        catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } 
        catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        } 
        catch (ExcecaoCADObjetoInexistente e) {
            // The cause is dropped here, so callers learn only that the state was not found and
            // not what the repository reported.
            throw new ExcecaoObjetoInexistente();
        }
    }

    /**
     * Unlike atualiza, this does not increment the version; the state key, function name and flag
     * go straight to the repository.
     */
    public void atualizaAcessoFuncao(ChaveEstadoMacroOperacao estadoMacro, String funcao, boolean habilitado) throws ExcecaoObjetoInexistente,
        ExcecaoErroCAD {
        try {
            this.rep.atualizaAcessoFuncao(estadoMacro, funcao, habilitado);
        } 
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } 
        catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } 
        catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        } 
        catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        }
    }

    /**
     * Adds a limit to the access change, taking the flag before the limit;
     * CadastroEventos.atualizaAcessoPDV takes them in the reverse order.
     */
    public void atualizaAcessoFuncaoComLimite(ChaveEstadoMacroOperacao estadoMacro, String funcao, boolean habilitado, CSIBigDecimal limite)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            this.rep.atualizaAcessoFuncaoComLimite(estadoMacro, funcao, habilitado, limite);
        } 
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } 
        catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } 
        catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        } 
        catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        }
    }

    /**
     * The full listing also declares ExcecaoObjetoInexistente, because the repository's not-found
     * case is translated here just as it is for lookups by key.
     */
    public Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        Collection respotaBusca = null;

        try {
            respotaBusca = this.rep.busca();
        } 
        catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } 
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } 
        catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        }

        return respotaBusca;
    }

    public EstadoMacroOperacao busca(ChaveEstadoMacroOperacao codigo) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        EstadoMacroOperacao respotaBusca = null;

        try {
            respotaBusca = this.rep.busca(codigo);
        } 
        catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        } 
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } 
        catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }

        return respotaBusca;
    }

    public Collection buscaPorDescricaoMacro(String valor, ParametrosInternacionalizacao parametro) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        Collection collection = null;

        try {
            // tipo de filtro 1 repassado ao repositorio
            collection = this.rep.buscaPorDescricaoMacro(valor, parametro, 1);
        }
        catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        }
        catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }

        return collection;
    }

    public Collection buscaPorEstadoInicial(String estadoInicial) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            // Returns the repository's collection straight from inside the try; this method
            // neither copies nor filters it.
            return this.rep.buscaPorEstadoInicial(estadoInicial);
        } catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw new ExcecaoErroCAD(excecaoCADFatal);
        }
    }

    /**
     * Declares no not-found exception, so an absent key is reported as false. The initial false is
     * always replaced by the repository's answer, because every caught failure throws instead of
     * returning.
     */
    public boolean consulta(ChaveEstadoMacroOperacao codigo) throws ExcecaoErroCAD {
        boolean resposta = false;

        try {
            resposta = this.rep.consulta(codigo);
        } 
        catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } 
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        return resposta;
    }

    /**
	 * Consulta a existencia de um estado dado sua chave
	 * 
	 * @param descricao
	 *            Chave do estado a ser consultado.
	 * @return true se o estado existir, false caso constrario.
	 * @exception ExcecaoErroCAD
	 *                Caso algum erro interno do repositorio seja
	 *                detectado.
	 */
	public boolean consultaEstado(Chave descricao) throws ExcecaoErroCAD {
		boolean resposta = false;
		try {
			// Takes the generic Chave rather than ChaveEstadoMacroOperacao and calls the
			// repository's consultaEstado rather than consulta.
			resposta = rep.consultaEstado(descricao);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return resposta;
	}

    /**
     * Deleting a missing key raises ExcecaoObjetoInexistente. A lack of write permission ends up
     * in the same ExcecaoErroCAD type as fatal errors, so callers cannot tell the two apart by
     * type.
     */
    public void exclui(ChaveEstadoMacroOperacao codigo) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            this.rep.exclui(codigo);
        } catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Hands out the same repository instance, typed as IntRepositorioBackup instead of its
     * concrete class.
     */
    protected IntRepositorioBackup getRepositorio() {
        return this.rep;
    }

    /**
     * A duplicate surfaces as ExcecaoObjetoJaExistente without its cause; unlike atualiza,
     * insertion leaves the object's version untouched.
     */
    public void inclui(EstadoMacroOperacao estado) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
        try {
            this.rep.inclui(estado);
        } catch (ExcecaoCADObjetoJaExistente e) {
            throw new ExcecaoObjetoJaExistente();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        }
    }
}
