/*
 * Gives business code direct access to merchandise-return operations through two delegates. The
 * lookup by sale transaction goes to a SpBuscaDadosPorChave instance, while exclui,
 * getIdentificador and incluiFromTransVenda go to a SpRotinasOperacionais instance. Unlike the RMI
 * clients, nothing here retries or wraps exceptions, so each method returns or throws whatever its
 * delegate does.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.components.sp.SpBuscaDadosPorChave;
import com.fensaro.components.sp.SpRotinasOperacionais;
import com.fensaro.info.devolucaoMercadorias.ChaveDevolucaoMercadorias;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

/**
 * Padrão Facade de negócio. Intermediarios entre a camada de arquitetura e o service de negócio
 */
public class ClienteCadastroDevolucaoMercadoria
{
	private SpBuscaDadosPorChave spBuscaPorChave;	
	/**
	 * Field initializers run before a constructor body, so spRotOper is already set when
	 * spBuscaPorChave is assigned here, even though spRotOper is declared further down.
	 */
	public ClienteCadastroDevolucaoMercadoria() throws ExcecaoLocal
	{
		this.spBuscaPorChave = SpBuscaDadosPorChave.getMyInstance();
	}
	private SpRotinasOperacionais spRotOper = SpRotinasOperacionais.getMyInstance();

	public ChaveDevolucaoMercadorias buscaChaveDevMercadPorTransVenda(ChaveTransacao chTransacao)  throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{		
		return this.spBuscaPorChave.buscaChaveDevMercadPorTransVenda(chTransacao);
	}
	
    public void exclui(ChaveDevolucaoMercadorias chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {   
        this.spRotOper.exclui( chave );
    }
    
    public String getIdentificador(String codLoja) throws ExcecaoErroCAD
    {
        return this.spRotOper.getIdentificadorDevMercadoria(codLoja);
    }
    
	/**
	 * idefDevMercad, codDevolucao, the sale and the session pass through untouched, and this layer
	 * does no checking of them.
	 */
	public void incluiFromTransVenda(int idefDevMercad, String codDevolucao, TransacaoVenda transVenda, SessaoComponente sessao)
								   throws ExcecaoErroCAD, ExcecaoObjetoJaExistente, ExcecaoLocal
	{
		this.spRotOper.incluiDevMercadoriaFromTransVenda(idefDevMercad, codDevolucao, transVenda, sessao);	
	}
}
