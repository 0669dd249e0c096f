package com.fensaro.services.dal.vigenciaPreco;

import com.fensaro.info.constantes.CADConfigBdVigenciaPreco;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/** 
 * Classe que implementa o cadastro do banco de dados.
 * Para usar este cadastro, deve passar o banco de dados a ser
 * abstraido para que as informaçoes correspondentes sejam usadas.
 */
public class CADBancoVigenciaPreco extends BancoDAL
{

/** construtor usado para o acesso local */
	public CADBancoVigenciaPreco() throws ExcecaoCADFatal
	{
		super();
	}
   public CADBancoVigenciaPreco(boolean diaCorrente) throws ExcecaoCADFatal
   {
      super(diaCorrente);
   }
   
   public CADBancoVigenciaPreco(String diretorio, String layoutArqEntrada) throws ExcecaoCADFatal
   {
      super(null, diretorio, layoutArqEntrada);
   }

/** Retorna um constante especifica do banco de dados.
 * @param nomeConstante O nome da constante desejada
 * @return Descricao da constante desejada.
 */

	public String getDescricaoConstante(String nomeConstante) throws ExcecaoObjetoInexistente
	{
		return CADConfigBdVigenciaPreco.getDescricao(nomeConstante);
	}

} // end class
