/*
 * Command-line tool that sets the maximum coupon discount percentage, 50 by default or args[0], on
 * this point of sale's configuration and on every configuration in the store's group. It reads the
 * printer number first. Then, inside one transaction, it updates the PDV record keyed by store
 * code plus printer number, updates the group keyed by store code plus "0", and commits. Any
 * failure prints its stack trace and exits with status 1; success prints the new value and exits
 * with 0.
 */
package com.fensaro.util;

import com.fensaro.components.GerenciadorImpressoraFiscalPDV;
import com.fensaro.components.pointOfSale.ConcentradorCadastrosPDV;
import com.fensaro.info.constantes.ConstantesLoja;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.tiposGerais.ChaveString;

import java.util.Enumeration;

public class AtualizadorPercentualDesconto
{
	public static void main( String[] args )
	{
		ConfPDV           confPDV = null;
		ConfComponente    conf    = null;
		GrupoComponente   grupo   = null;
		String            numeroImpressora = "";
		ConcentradorCadastrosPDV concentrador = new ConcentradorCadastrosPDV();
		CSIBigDecimal     max     = new CSIBigDecimal( "50" );

		// args[0] must parse as a decimal, or the constructor throws before any update.
		if ( args.length > 0 )
			max = new CSIBigDecimal( args[0] );

		try
		{
			numeroImpressora = GerenciadorImpressoraFiscalPDV.getNumeroImpressora();
		}
		catch ( Throwable e )
		{
			e.printStackTrace();
			System.exit( 1 );
		}

		try
		{
			concentrador.getCadastroBancoConfComponente().beginTransaction( 7 );

			// Atualiza o percentual máximo de desconto do PDV
			confPDV = ( ConfPDV ) concentrador.getCadastroComponentes().busca( new ChaveString( ConstantesLoja.getDescricao( "codigoLoja" ) + numeroImpressora ) );
			( ( ConfComponente ) confPDV ).setDescontoCupomMax( max );
			concentrador.getCadastroComponentes().atualiza( confPDV );

			// Atualiza o percentual máximo de desconto dos demais componentes
			grupo = concentrador.getCadastroGrupoComponentes().busca( new ChaveString( ConstantesLoja.getDescricao( "codigoLoja" ) + "0" ) );
			// Each member of the group gets the same limit; the change is saved by the single
			// atualiza call on the group after the loop.
			for( Enumeration enumeration = grupo.elementos(); enumeration.hasMoreElements(); )
			{
				conf = ( ConfComponente ) enumeration.nextElement();
				conf.setDescontoCupomMax( max );
			}

			concentrador.getCadastroGrupoComponentes().atualiza( grupo );
			concentrador.getCadastroBancoConfComponente().commitTransaction();
		}
		catch ( Throwable e )
		{
			e.printStackTrace();
			System.exit( 1 );
		}

		System.out.println( "********** O novo percentual maximo de desconto eh de " + max + "%**********" );
		System.exit( 0 );
	} 
}
