/*
 * Declares how a record code (codCadastro) or a table name is resolved to its bank code, its bank
 * (IntBanco), its record (IntCadastroBackup) and its IntManutencaoDados object. getMonta and
 * getIntCadastro also take a MapaParametroBanco, and getIntBanco comes in two forms, with and
 * without an IntParametroBancoDados.
 */
package com.fensaro.services.manutencaoDados;

import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.IntParametroBancoDados;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.tipos.IntBanco;
import com.fensaro.services.dal.tipos.IntCadastroBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoCadastroInvalido;

public interface IntInstanciadorMontas
{
	
	public int getBanco(int codCadastro) throws ExcecaoCadastroInvalido;

	public IntBanco getIntBanco(int banco) throws ExcecaoCADFatal, ExcecaoBancoInvalido;
	
	public IntBanco[] getIntBancos() throws ExcecaoCADFatal;
	
	public IntManutencaoDados getMonta(int codCadastro,MapaParametroBanco mapaParametro)
		throws
			ExcecaoCadastroInvalido, 
			ExcecaoCADFatal, 
			ExcecaoErroCAD;
    
    /**
     * Retorna o Banco relacional dos dados P2K
     */
    public IntBanco getIntBanco(int banco,
                                IntParametroBancoDados parametroBanco) throws ExcecaoCADFatal, ExcecaoBancoInvalido;
    
    /**
     * Unlike getBanco(int), the table-name overload declares no checked exception, so an unknown
     * name cannot surface as ExcecaoCadastroInvalido.
     */
    public int getBanco(String tabela);

    /**
     * Record (cadastro) of a record code, as the Sc and component instanciators hand it out.
     */
    public IntCadastroBackup getIntCadastro(int cadastro, MapaParametroBanco parametroBanco)
    	throws ExcecaoCadastroInvalido, ExcecaoCADFatal;
    
}
