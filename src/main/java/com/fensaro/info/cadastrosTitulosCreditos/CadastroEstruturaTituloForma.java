/*
 * Presents payment forms from CadastroFormasRecebimento as title structures, turning string keys
 * into integer keys and limiting list queries to the registry's buscaBorderaveis results.
 * getRepositorio hands the generic base class the forms registry's own repository.
 */
package com.fensaro.info.cadastrosTitulosCreditos;

import com.fensaro.info.interfacesTitulosCreditos.EstruturaTitulo;
import com.fensaro.info.interfacesTitulosCreditos.IntCadastroEstruturaTitulo;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Collection;

public class CadastroEstruturaTituloForma extends CadastroGenerico implements IntCadastroEstruturaTitulo
{
	private CadastroFormasRecebimento cadFormas;

	public CadastroEstruturaTituloForma( CadastroFormasRecebimento cadFormas )
	{
		this.cadFormas = cadFormas;
	}

	public EstruturaTitulo busca( String chave ) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		try
		{
			// Keys that are not a decimal int, such as "12a", null, or "3000000000" (above
			// Integer.MAX_VALUE), throw NumberFormatException and are reported as a missing object
			// with code BORD025.
			int chaveInt = Integer.parseInt( chave );

			return this.cadFormas.busca( new ChaveInteira( chaveInt ) );
		}
		catch ( NumberFormatException e )
		{
			throw new ExcecaoObjetoInexistente( "BORD025" );
		}
	}

	public Collection buscaPorTipoBordero( byte tipoBordero ) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		return this.cadFormas.buscaBorderaveisPorTipo( tipoBordero );
	}
	
	public Collection buscaTodos() throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		return this.cadFormas.buscaBorderaveis();
	}
	
	public boolean consulta( String chave ) throws ExcecaoErroCAD
	{
		try
		{
			int chaveInt = Integer.parseInt( chave );

			return this.cadFormas.consulta( new ChaveInteira( chaveInt ) );
		}
		catch ( NumberFormatException e )
		{
			// The same parse failure answers false here rather than throwing, matching consulta's
			// boolean result.
			return false;
		}
	}

	protected IntRepositorioBackup getRepositorio()
	{
		return this.cadFormas.getRepositorio();
	}
}
