/*
 * Extends MontaLoja with a lot-number register. Store inserts and deletes are mirrored there under
 * the key from getChave. The transaction banks reported as used are replaced for operation types
 * 1, 2 and 5.
 */
package com.fensaro.info.estruturaEmpresa;

import com.fensaro.info.lotes.CadastroNumeroLoteComponente;
import com.fensaro.info.lotes.NumerosLoteComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

public class MontaLojaEP extends MontaLoja
{
	/**
	 * Atributo cadNumeroLote [CadastroNumeroLoteComponente]: Cadastro de Números de Lote por uma detereminada loja
	 */
	private CadastroNumeroLoteComponente cadNumeroLote;

	public MontaLojaEP(	CadastroLoja novoCadLoja,
						TLog cadTrans,
						CadastroUsuarios cadUsuarios,				
						CadastroNumeroLoteComponente cadastroNumeroLote)
	{
		super(novoCadLoja, cadTrans, cadUsuarios);
		
		cadNumeroLote = cadastroNumeroLote;
	}


	/**
	 * MontaLojaEP.inclui(DadosGerais) override super.inclui(DadosGerais)
	 */
	public void inclui( DadosGerais dado )
		throws 
			ExcecaoErroCAD,
			ExcecaoDadoInvalido,
			ExcecaoObjetoJaExistente
	{
		super.inclui(dado);
		
		// Runs only after the inherited insert returns, so any exception from the lot register
		// reaches the caller with the store already inserted.
		cadNumeroLote.inclui( new NumerosLoteComponente( (ChaveString)getChave( dado )) );
	}


	/**
	 * MontaLojaEP.exclui(DadosGerais) override super.exclui(DadosGerais)
	 */
	public void exclui( DadosGerais dado )
		throws 
			ExcecaoIntegridadeReferencial,
			ExcecaoErroCAD,
			ExcecaoObjetoInexistente,
			ExcecaoDadoInvalido
	{
		super.exclui(dado);
		
		// Likewise, a failure here reaches the caller after the store has already been removed.
		cadNumeroLote.exclui( (ChaveString)getChave( dado ) );
	}


	/**
	 * MontaLojaEP.getBancosUtilizados(int, DadosGerais) override super.getBancosUtilizados(int, DadosGerais)
	 */
	public TipoTransacaoBanco[] getBancosUtilizados( int tipoOperacao, DadosGerais dadosGerais )
	throws ExcecaoParametroInvalido
	{	
		TipoTransacaoBanco[] bancosUtilizados ;
		
		// Types 1 and 5 yield the same two entries, and type 2 yields three with one more between
		// them. Every other type falls back to MontaLoja's list, which may throw
		// ExcecaoParametroInvalido.
		switch( tipoOperacao )
		{
			case 1:
				bancosUtilizados = new TipoTransacaoBanco[2];
				bancosUtilizados[0] = new TipoTransacaoBanco( 106, 7 );
				bancosUtilizados[1] = new TipoTransacaoBanco( 115, 7 );
			break ;
			case 2:
				bancosUtilizados = new TipoTransacaoBanco[3];
				bancosUtilizados[0] = new TipoTransacaoBanco( 106, 7 );
				bancosUtilizados[1] = new TipoTransacaoBanco( 100, 6 );
				bancosUtilizados[2] = new TipoTransacaoBanco( 115, 7 );
			break ;
			case 5: 
				bancosUtilizados = new TipoTransacaoBanco[2];
				bancosUtilizados[0] = new TipoTransacaoBanco( 106, 7 );
				bancosUtilizados[1] = new TipoTransacaoBanco( 115, 7 );
			break ;
			default: bancosUtilizados = super.getBancosUtilizados(tipoOperacao, dadosGerais);
				break ;
		}
		
		return bancosUtilizados ;
		
	}



}
