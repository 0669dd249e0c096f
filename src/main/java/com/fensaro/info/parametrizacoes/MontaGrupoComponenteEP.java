package com.fensaro.info.parametrizacoes;

import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Classe responsavel por montar as configuracoes
 * para a entrada na Base.
 * 
 */
public class MontaGrupoComponenteEP extends MontaGrupoComponente
{
  private IntRepositorioLojas repositorioLojas;
  
  /**
   * No contructor pega as referiencias dos Cadastros para as tabelas de
   * configuracoes .
   * 
   * @param cadastroGrupo -
   *          Ref para este Cadastro.
   * @param cadastroConf -
   *          Ref para este Cadastro.
   * @param repLoja -
   *          Ref para o repositorio de lojas.
   */
  public MontaGrupoComponenteEP(CadastroGrupoComponentes cadastroGrupo, CadastroConfComponentes cadastroConf, IntRepositorioLojas repLoja) 
  {
	// Passes null for the third dependency; this subclass reads stores through repositorioLojas.
	super(cadastroGrupo, cadastroConf, null);
	this.repositorioLojas = repLoja;
  }
			
	
	/**
	 * Returns 0 when the store has no data or no SP port set, so callers cannot tell "not set"
	 * from port 0.
	 */
	public int getPortaSPLoja(ChaveString chaveLoja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		DadosLoja dadoLoja;
		int porta = 0;
		dadoLoja = (DadosLoja)repositorioLojas.buscaDado(chaveLoja);
		
		
		if(dadoLoja != null)
		{
			if (dadoLoja.getPortaSPLoja() != null)
			{
				porta = dadoLoja.getPortaSPLoja().getValor();
			}
		}
		return porta;
	}
}
