/*
 * Business-level register of AdministradoraCartoes that passes each call to a
 * RepositorioAdministradoras and translates its exceptions. ExcecaoCADObjetoInexistente becomes
 * ExcecaoObjetoInexistente and ExcecaoCADObjetoJaExistente becomes ExcecaoObjetoJaExistente.
 * Fatal, no-transaction and no-write-permission errors are wrapped in ExcecaoErroCAD.
 * getRepositorio gives the CadastroGenerico base the same repository.
 */
package com.fensaro.info.administradoras;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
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

import java.util.Collection;

public class CadastroAdministradoras extends CadastroGenerico
	{
	private RepositorioAdministradoras repAdministradoras;

	public CadastroAdministradoras(RepositorioAdministradoras rep)
		{
		this.repAdministradoras = rep;
	}

	/**
	 * A missing record keeps the repository's message, while storage and transaction failures are
	 * wrapped with their cause.
	 */
	public void atualiza(AdministradoraCartoes administradora) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
		{
		try
			{
			this.repAdministradoras.atualiza(administradora);
		}	catch (ExcecaoCADSemPermissaoDeEscrita e)
			{
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e)
			{
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADObjetoInexistente e)
			{
			throw new ExcecaoObjetoInexistente(e.getMessage());
		}
	}

	public void backup(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
		{
		try
			{
			this.repAdministradoras.backup(chave);
		}	catch (ExcecaoCADObjetoInexistente e1)
			{
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e)
			{
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e)
			{
			throw new ExcecaoErroCAD(e);
		}
	}
	
	/**
	 * Returns the repository's collection as is. A missing-object error from the repository is
	 * passed on as ExcecaoObjetoInexistente rather than as an empty result.
	 */
	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD
		{
		try
			{
			return this.repAdministradoras.busca();
		} catch (ExcecaoCADObjetoInexistente e)
			{
			throw new ExcecaoObjetoInexistente(e.getMessage());
		} catch (ExcecaoCADFatal e)
			{
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
			throw new ExcecaoErroCAD(e);
		}
	}

	public AdministradoraCartoes busca(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
		{
		try
			{
			return this.repAdministradoras.busca(chave);
		} catch (ExcecaoCADObjetoInexistente e)
			{
			throw new ExcecaoObjetoInexistente(e.getMessage());
		} catch (ExcecaoCADFatal e)
			{
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Wraps the BIN string in a ChaveString and uses the same keyed lookup as busca(ChaveString),
	 * so buscaPorBIN("x") and busca(new ChaveString("x")) reach the same repository call.
	 */
	public AdministradoraCartoes buscaPorBIN(String bin) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			ChaveString chave = new ChaveString(bin);
            return this.repAdministradoras.busca( chave );
        } catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente(e.getMessage());
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
    }

	/**
	 * Answers presence as a boolean, so only storage and transaction failures can raise here.
	 */
	public boolean consulta(ChaveString chave) throws ExcecaoErroCAD
		{
		try
			{
			return this.repAdministradoras.consulta(chave);
		}	catch (ExcecaoCADFatal e)
			{
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
			throw new ExcecaoErroCAD(e);
		}
	}

	public void exclui(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
		{
		try
			{
			this.repAdministradoras.exclui(chave);
		} catch (ExcecaoCADObjetoInexistente e)
			{
			throw new ExcecaoObjetoInexistente(e.getMessage());
		} catch (ExcecaoCADFatal e)
			{
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e)
			{
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
			throw new ExcecaoErroCAD(e);
		}
	}
  
	/**
	 * Hands the base class the same repository used by every call in this class.
	 */
	protected IntRepositorioBackup getRepositorio()
		{
		return this.repAdministradoras;
	}
	
	/**
	 * A duplicate key surfaces as ExcecaoObjetoJaExistente carrying the repository's message.
	 */
	public void inclui(AdministradoraCartoes administradora) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
		{
		try
			{
			this.repAdministradoras.inclui(administradora);
		} catch (ExcecaoCADObjetoJaExistente e)
			{
			throw new ExcecaoObjetoJaExistente(e.getMessage());
		} catch (ExcecaoCADFatal e)
			{
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e)
			{
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
			throw new ExcecaoErroCAD(e);
		}
	}
  }
