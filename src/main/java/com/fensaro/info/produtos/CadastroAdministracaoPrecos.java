/*
 * Manages price-administration records on top of a RepositorioAdministracaoPrecos, turning
 * storage-layer exceptions into service-layer ones. A missing object becomes
 * ExcecaoObjetoInexistente and a duplicate becomes ExcecaoObjetoJaExistente. Fatal errors, a
 * missing transaction and lack of write permission are wrapped in ExcecaoErroCAD with the original
 * as cause. The repository is also handed to CadastroGenerico through getRepositorio.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public class CadastroAdministracaoPrecos extends CadastroGenerico
{
	private RepositorioAdministracaoPrecos repositorio;
	/**
	 * Leaves repositorio null; usable instances come from the public constructor.
	 */
	private CadastroAdministracaoPrecos() 
	{

	}
	public CadastroAdministracaoPrecos(RepositorioAdministracaoPrecos novoRepositorio)
	{
		this.repositorio = novoRepositorio;
	}

    /**
     * The version is raised only after the repository accepts the update, so a failed update
     * leaves it unchanged. The element must also be an ObjetoCadastro, or the cast throws.
     */
    public void atualiza(AdministracaoPrecos elemento)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
        try
		{
			repositorio.atualiza(elemento);
			((ObjetoCadastro )elemento).incrementaVersao();
		}
		catch (ExcecaoCADObjetoInexistente le)
		{
			throw new ExcecaoObjetoInexistente();
		}
		catch (ExcecaoCADFatal le)
		{
            le.printStackTrace();
			throw new ExcecaoErroCAD(le);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento le)
		{
            le.printStackTrace();
			throw new ExcecaoErroCAD(le);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita le)
		{
            le.printStackTrace();
			throw new ExcecaoErroCAD(le);
		}

    }

    public AdministracaoPrecos  busca(ChaveString chave)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
        AdministracaoPrecos adm = null;
        try 
        {
			  // The stored object is cast to AdministracaoPrecos before it is returned.
			  adm = (AdministracaoPrecos )repositorio.busca(chave);
              return adm; 
        } 
        catch (ExcecaoCADObjetoInexistente le) 
        {
            throw new ExcecaoObjetoInexistente();
        } 
        catch (ExcecaoCADFatal le) 
        {
			throw new ExcecaoErroCAD(le);
        } 
        catch (ExcecaoCADNaoHaTransacaoEmAndamento le) 
        {
			throw new ExcecaoErroCAD(le);
        }
    }

    public boolean consulta(ChaveString chave)
		throws ExcecaoErroCAD
	{
        boolean bool = false;
		try 
		{
			// Gives false for an absent key instead of throwing.
			bool = repositorio.consulta(chave);
			return bool;
		} 
		catch(ExcecaoCADFatal le) 
		{
			throw new ExcecaoErroCAD(le);
		} 
		catch (ExcecaoCADNaoHaTransacaoEmAndamento le) 
		{
			throw new ExcecaoErroCAD(le);
		}
    }

    /**
     * Looks the record up first, so an unknown key fails in busca before anything changes. It then
     * removes the key from the set reached through the record's sale price type, and deletes the
     * record from the repository last.
     */
    public void exclui(ChaveString chave)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
		com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial
	{
        try 
        {
            AdministracaoPrecos adm = ((AdministracaoPrecos) this.busca(chave));
            ConjuntoAdministracaoPrecos con = (ConjuntoAdministracaoPrecos) adm.getTipoPrecoVenda().getConjuntoAdministracao();
            con.deleta(chave);
			repositorio.exclui(chave);
        } 
        catch (ExcecaoCADObjetoInexistente le) 
        {
            throw new ExcecaoObjetoInexistente();
        } 
        catch (ExcecaoCADFatal le) 
        {
			throw new ExcecaoErroCAD(le);        
        } 
        catch (ExcecaoCADNaoHaTransacaoEmAndamento le) 
        {
			throw new ExcecaoErroCAD(le);        
        } 
        catch(ExcecaoCADSemPermissaoDeEscrita le) 
        {
			throw new ExcecaoErroCAD(le);
        } 
    }

    public String getIdentificador()
		throws ExcecaoErroCAD
	{
        try 
        {
			// Storage failures of every kind declared here are wrapped in ExcecaoErroCAD.
			return repositorio.getIdentificador();
        } 
        catch(ExcecaoCADFatal le) 
        {
			throw new ExcecaoErroCAD(le);                
        } 
        catch(ExcecaoCADNaoHaTransacaoEmAndamento le) 
        {
			throw new ExcecaoErroCAD(le);                
        } 
        catch(ExcecaoCADSemPermissaoDeEscrita le) 
        {
			throw new ExcecaoErroCAD(le);                
        }
    }

    protected IntRepositorioBackup getRepositorio()
	{
        return repositorio;
    }

    /**
     * Unlike atualiza, this does not touch the version. The repository's duplicate error becomes
     * ExcecaoObjetoJaExistente.
     */
    public void inclui(AdministracaoPrecos elemento)
        throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
    {
        try 
        {
            repositorio.inclui(elemento);
        } 
        catch (ExcecaoCADObjetoJaExistente le) 
        {
            throw new ExcecaoObjetoJaExistente();
        } 
        catch (ExcecaoCADFatal le) 
        {
            le.printStackTrace();
            throw new ExcecaoErroCAD(le);
        } 
        catch (ExcecaoCADNaoHaTransacaoEmAndamento le) 
        {
            le.printStackTrace();
            throw new ExcecaoErroCAD(le);
        } 
        catch (ExcecaoCADSemPermissaoDeEscrita le) 
        {
            le.printStackTrace();
            throw new ExcecaoErroCAD(le);
        }
    }

    public static void main(String[] args) 
    {
    }
}
