package com.fensaro.services.dal.vigenciaPreco;

import com.fensaro.info.constantes.CADConfigBdVigenciaPreco;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.produtos.vigenciaPreco.AcessoVigenciaPrecoODI;
import com.fensaro.services.dal.produtos.vigenciaPreco.IntAcessoVigenciaPreco;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

/** 
 * Gerenciador de conexoes que define as operacoes a serem realizadas com
 *  o cadastro de BancoVigenciaPreco.
 */
public class GerConexoesBdVigenciaPreco extends GerConexoesGenerico
{

  /**bancoVigenciaPreco */
  public static final String NOME_BANCO = "bancoVigenciaPreco";

	public static final String CAD_VIGENCIA_PRECO = "CADVigenciaPreco";
  public static final int CADASTRO_VIGENCIA_PRECO = 100;


  /**
   * Construtor usado em caso de acesso remoto.
   */
  public GerConexoesBdVigenciaPreco() throws RemoteException, ExcecaoCADFatal
  {
    super(GerConexoesBdVigenciaPreco.NOME_BANCO);
  }

  /** Metodo que realiza o tratamento remoto de requisicao de arquivo de
    * configuraçãao de cadastros e cria um conexao para este tipo de arquivo. */
  public String connectRemotoAcesso(int cadAcesso, IntAcessoBanco acesso) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida
  {
		String connectString = null;

		try
		{
			IntAcessoVigenciaPreco acessoVigenciaPrecoODI = null;

			switch(cadAcesso)
			{
				case GerConexoesBdVigenciaPreco.CADASTRO_VIGENCIA_PRECO:
				  //Pega conexao ode para acesso ao VigenciaPreco
					acessoVigenciaPrecoODI = new AcessoVigenciaPrecoODI((IntAcessoBancoODI)getAcesso(String.valueOf(acesso.hashCode())));
					connectString = getNextConnection(acessoVigenciaPrecoODI, GerConexoesBdVigenciaPreco.CAD_VIGENCIA_PRECO);
					break;

				default:
				  throw new ExcecaoCADOpcaoInvalida();
			}//case
		}
		catch (Exception e)
		{
		  throw new ExcecaoCADFatal(e);
		}
		return connectString;
  }

	public String getDescricaoConstante(String nomeConstante) throws ExcecaoObjetoInexistente
	{
		return CADConfigBdVigenciaPreco.getDescricao(nomeConstante);
	}

} // class
