/*
 * Register class for Van on the CadastroGenerico base. As written, both busca methods return null,
 * consulta returns false, and atualiza, exclui and inclui do nothing. Neither constructor assigns
 * repVans, so getRepositorio returns null.
 */
package com.fensaro.info.administradoras;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public class CadastroVans extends CadastroGenerico
	{
	private RepositorioVans repVans;
	
	CadastroVans()
		{
	}
	
	public CadastroVans(RepositorioAdministradoras rep)
		{
	}
	
	public void atualiza(Autorizadora autorizadora) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
		{
	}
		
	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD
		{
		// TODO Auto-generated method stub
		return null;
	}
	
	public Van busca(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
		{
		// TODO Auto-generated method stub
		return null;
	}
	
	public boolean consulta(ChaveString chave) throws ExcecaoErroCAD
		{
		// TODO Auto-generated method stub
		return false;
	}
	
	public void exclui(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
		{
	}
	
	/**
	 * Returns repVans, which no constructor here assigns.
	 */
	protected IntRepositorioBackup getRepositorio()
		{
		return this.repVans;
	}

	public void inclui(Van van) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
		{
	}
	}
