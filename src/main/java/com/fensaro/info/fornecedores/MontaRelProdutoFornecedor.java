/*
 * Implements IntManutencaoDados for product–supplier links, turning generic DadosGerais input into
 * RelProdutoFornecedor objects and handing them to CadastroRelProdutoFornecedor. Every public
 * operation except getBancosUtilizados first checks that the input is a DadosRelProdutoFornecedor,
 * and otherwise throws ExcecaoDadoInvalido with code TG40. Keys come from getChave, which combines
 * the product code and the supplier code. consulta and exclui pass that key straight to the store,
 * while atualiza loads the stored object through altera, changes it and writes it back. inclui
 * checks the product through CadastroProduto before it builds the object with the shared
 * MontadorValidadorRelProdutoFornecedor singleton and stores it.
 */
package com.fensaro.info.fornecedores;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.ChaveRelProd;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

public class MontaRelProdutoFornecedor implements IntManutencaoDados{

	/**
	 * Store called by altera, atualiza, consulta, exclui and inclui; both constructors set it.
	 */
	private CadastroRelProdutoFornecedor cadRelProdutoFornecedor;
	/**
	 * Shared builder for RelProdutoFornecedor objects; both constructors take it from
	 * getMyInstance, so every instance of this class uses the same one.
	 */
	private MontadorValidadorRelProdutoFornecedor montadorValidadorProdFornecedor;
	/**
	 * Product store read only by verificaProduto. Only the two-argument constructor sets it, so
	 * after the one-argument constructor it stays null.
	 */
	private CadastroProduto cadProduto;
	
/*--------------------------------------------------------------------------
  altera
  --------------------------------------------------------------------------
*/ 
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD,ExcecaoObjetoInexistente 
	{
		//variaveis locais
		CSIDebug.println("MontaRelProdutoFornecedor::altera::INICIO");
		DadosRelProdutoFornecedor dadoRelProdutoFornecedor = null;
		
		//testa se os dados passados sao do tipo correto
		if (dado instanceof DadosRelProdutoFornecedor) 
		{
			//cast
			dadoRelProdutoFornecedor = (DadosRelProdutoFornecedor)dado;			
			
			//busca o objeto persistente a ser alterado
			RelProdutoFornecedor relProdutoFornecedor = null;
			try 
			{
				// Loads the stored object by the key from getChave; it is changed in place and
				// returned, and atualiza, not this method, writes it back. Only the supplier name
				// is copied afterwards, and only when both its holder and its value are non-null,
				// so a null name keeps the stored one.
				relProdutoFornecedor=(RelProdutoFornecedor)cadRelProdutoFornecedor.busca(getChave(dadoRelProdutoFornecedor));
			}
			catch (ExcecaoObjetoInexistente inexistente) 
			{
				// A missing object is rethrown as a new ExcecaoObjetoInexistente carrying code
				// RPFOR02.
				throw new ExcecaoObjetoInexistente("RPFOR02");
			}
			
			//altera os objetos
			//nome do fornecedor
			if (dadoRelProdutoFornecedor.getNomeFornecedor() != null && dadoRelProdutoFornecedor.getNomeFornecedor().getValor() != null)
				relProdutoFornecedor.setNomeFornecedor(dadoRelProdutoFornecedor.getNomeFornecedor().getValor());	
				
			//data inicio validade - nao a altero!!!
		
			return relProdutoFornecedor;
		} 
		else 
		{
			// Here the error carries only code TG40, while the other methods also pass the
			// expected type name.
			throw new ExcecaoDadoInvalido("TG40");			
		}
	}
/*--------------------------------------------------------------------------
  atualiza
  --------------------------------------------------------------------------
*/  
	public void atualiza(DadosGerais dado, boolean checaVersao) 
		throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{
		if (!(dado instanceof DadosRelProdutoFornecedor)) 
		{ 
			throw new ExcecaoDadoInvalido("TG40", "RelProdutoFornecedor", null, null); 
		}
	
		// Reuses altera to load and change the stored object, then hands that same object to the
		// store's atualiza; a missing key surfaces as RPFOR02 from altera.
		cadRelProdutoFornecedor.atualiza((RelProdutoFornecedor)this.altera(dado,true));
	
	} 
/*--------------------------------------------------------------------------
  consulta
  --------------------------------------------------------------------------
*/  
	public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		// Checks existence only: the key from getChave goes to the store's consulta, and the
		// object is never loaded.
		if (!(dado instanceof DadosRelProdutoFornecedor)) 
		{ 
			throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoFornecedor", null, null); 
		}
		
		//obtencao de chave
		ChaveRelProd chaveRelProduto = (ChaveRelProd)this.getChave(dado);
		//log
		CSIDebug.println("MontaRelProdutoFornecedor::consulta()::VOU CONSULTAR"+chaveRelProduto);
		
		//consulta
		boolean result = cadRelProdutoFornecedor.consulta (chaveRelProduto); 	
		
		//log
		CSIDebug.println("MontaRelProdutoComposto -> consulta -> CONSULTAR OK");
		//retorno
		return result; 
	} 
/*--------------------------------------------------------------------------
  exclui
  --------------------------------------------------------------------------
*/  
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{
		// Deletion needs only the two code fields of the input, because getChave reads nothing
		// else; any name or dates in the input are ignored.
		if (!(dado instanceof DadosRelProdutoFornecedor)) 
		{ 
			throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoFornecedor", null, null); 
		}
		
		//obtencao de chave
		ChaveRelProd chaveRelProdutoFornecedor = (ChaveRelProd)this.getChave(dado);
		//log
		CSIDebug.println("MontaRelProdutoFornecedor::exclui::VOU EXCLUIR "+chaveRelProdutoFornecedor);
		
		//deleta
		cadRelProdutoFornecedor.exclui(chaveRelProdutoFornecedor); 
		
		//log
		CSIDebug.println("MontaRelProdutoComposto -> exclui -> EXCLUIR OK");
	} 
/*--------------------------------------------------------------------------
  getBancosUtilizados
  --------------------------------------------------------------------------
*/  
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dados)
    	throws ExcecaoDadoInvalido, ExcecaoParametroInvalido 
    { 
    	// Maps an operation code to a fixed set of TipoTransacaoBanco pairs; only the codes listed
    	// below are accepted, and the dados argument is not read.
    	TipoTransacaoBanco[] resultado = null; 
    
    	//bancos utilizados conforme o tipo de operacao
    	switch (operacao) 
    	{ 
    		// Operation 1 is the only case that returns two entries, (117,7) and (100,6).
    		case 1: 
    			resultado = new TipoTransacaoBanco[]{ new TipoTransacaoBanco(117,7),
    												  new TipoTransacaoBanco(100,6)};							  
    			break; 
       		// Operations 2 and 3 both return the single entry (117,7).
       		case 2: 
       			resultado = new TipoTransacaoBanco[]{ new TipoTransacaoBanco(117,7)}; 
       			break; 
       		case 3: 
       			resultado = new TipoTransacaoBanco[]{ new TipoTransacaoBanco(117,7)}; 
    			break; 
       		// Operations 6, 1005, 1006 and 1007 share (117,6); for example, operation 1005 returns
       		// a one-element array holding (117,6).
       		case 6: 
       			resultado = new TipoTransacaoBanco[]{ new TipoTransacaoBanco(117,6)}; 
    			break; 
       		case 1005: 
       			resultado = new TipoTransacaoBanco[]{ new TipoTransacaoBanco(117,6)}; 
    			break; 
       		case 1006: 
       			resultado = new TipoTransacaoBanco[]{ new TipoTransacaoBanco(117,6)}; 
    			break;
    		case 1007: 
    			resultado = new TipoTransacaoBanco[]{ new TipoTransacaoBanco(117,6)}; 
    			break;   		       		
    		// Any other code, for example 4, throws ExcecaoParametroInvalido, so resultado is
    		// never null when the method returns.
    		default: 
    			throw new ExcecaoParametroInvalido(); 
    	} 
        
                 
    	return resultado; 				  
    } 
    
/*--------------------------------------------------------------------------
  getChave
  --------------------------------------------------------------------------
*/    
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido 
	{ 
		// The only key builder in this class; altera, consulta and exclui all go through it.
		if (!(dado instanceof DadosRelProdutoFornecedor)) 
		{ 
			throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoFornecedor", null, null); 
		} 
  
    	DadosRelProdutoFornecedor dadoRelProdutoFornecedor = (DadosRelProdutoFornecedor)dado;	
		
		// Builds the key from the product code value and the supplier code value only.
		// RelProdutoFornecedor.getChave returns null when ChaveRelProd cannot be built, and that
		// null is passed on to the caller.
		return RelProdutoFornecedor.getChave(dadoRelProdutoFornecedor.getCodigoInternoProduto().getValor(), dadoRelProdutoFornecedor.getCodFornecedor().getValor());
	} 
/*--------------------------------------------------------------------------
  inclui
  --------------------------------------------------------------------------
*/  
	public void inclui(DadosGerais dado) 
		throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente 
	{
		//testa se os dados passados sao do tipo correto
		if (!(dado instanceof DadosRelProdutoFornecedor)) 
		{ 
			throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoFornecedor", null, null); 
		}
 
 		//integridade referencial
		DadosRelProdutoFornecedor dadoRelProdutoFornecedor = (DadosRelProdutoFornecedor)dado;
		// The referential check runs before monta, so nothing is built or stored for a product
		// that CadastroProduto does not report as existing.
		if (!verificaProduto(dadoRelProdutoFornecedor.getCodigoInternoProduto().getValor()))
		{
			// inclui does not declare ExcecaoIntegridadeReferencial, so the RPFOR01 failure
			// reaches callers wrapped inside ExcecaoDadoInvalido.
			throw new ExcecaoDadoInvalido(new ExcecaoIntegridadeReferencial("RPFOR01"));
		}
												
		//insere o objeto no banco 			
		cadRelProdutoFornecedor.inclui((RelProdutoFornecedor)this.monta(dado)); 
	} 
	
	public static void main(String[] args) 
	{
	
	}
/*--------------------------------------------------------------------------
  monta
  --------------------------------------------------------------------------
*/
	public ObjetoCadastro monta(DadosGerais dado) 
		throws ExcecaoDadoInvalido, ExcecaoErroCAD 
	{ 
		// monta o relacionamento
		DadosRelProdutoFornecedor dadoRelProdFornecedor = null;
		// Only builds the object; validation and exception mapping happen in
		// MontadorValidadorRelProdutoFornecedor, and nothing is stored here.
		if(!(dado instanceof DadosRelProdutoFornecedor)) 
		{ 
			throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoFornecedor", null, null);
		}
		//cast
		dadoRelProdFornecedor = (DadosRelProdutoFornecedor)dado;
		
		//monta o objeto
		return (RelProdutoFornecedor)montadorValidadorProdFornecedor.montaRelProdutoFornecedor(dadoRelProdFornecedor); 
	}
/*--------------------------------------------------------------------------
  Construtores
  --------------------------------------------------------------------------
*/	
	public MontaRelProdutoFornecedor(CadastroRelProdutoFornecedor cadRelProdutoFornecedor) 
	{
		// Leaves cadProduto null, which is enough for every operation except inclui.
		this.cadRelProdutoFornecedor=cadRelProdutoFornecedor;
		this.montadorValidadorProdFornecedor = MontadorValidadorRelProdutoFornecedor.getMyInstance();
	}
	
	/**
	 * Also sets the product store that inclui needs for its referential check.
	 */
	public MontaRelProdutoFornecedor(CadastroRelProdutoFornecedor cadRelProdutoFornecedor, CadastroProduto cadProduto) 
	{
		this.cadRelProdutoFornecedor=cadRelProdutoFornecedor;
		this.cadProduto = cadProduto;
		this.montadorValidadorProdFornecedor = MontadorValidadorRelProdutoFornecedor.getMyInstance();
	}	

/*--------------------------------------------------------------------------
  Metodos protegidos
  --------------------------------------------------------------------------
*/		
	protected boolean verificaProduto(CodGeral codProduto) 
		throws ExcecaoErroCAD,ExcecaoDadoInvalido
	{
		//captura o codigo do produto
		try 
		{
			// Replaces the parameter with a new CodGeral built from its Codigo string before the
			// lookup; an ExcecaoLocal from that rebuild is wrapped in ExcecaoDadoInvalido, and the
			// result is CadastroProduto.consulta's answer.
			codProduto=new CodGeral(((Codigo)codProduto).getCodigo());
		}
		catch(ExcecaoLocal e) 
		{
			throw new ExcecaoDadoInvalido(e);
		}
		
		//e retorna o resultado da consulta
		return cadProduto.consulta(codProduto);
	}
}
