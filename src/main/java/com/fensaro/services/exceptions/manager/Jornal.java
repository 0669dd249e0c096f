package com.fensaro.services.exceptions.manager;

import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

/**
 * Facade para o repositório de informes de exceção.  
 */
public class Jornal 
{
	/**
	 * Every operation delegates to this repository; the data and loja fields are stored but not
	 * used by any method here.
	 */
	private RepositorioInformes excecoes;
	private Data data;
	private Loja loja;
	
	/**
	 * Constrói uma instância de jornal. 
	 * @param pRepositorio - Repositorio de informes a ser utilizado.
	 * @param pData - Data do jornal.
	 * @param pLoja - Loja do jornal.
	 */
	public Jornal(RepositorioInformes pRepositorio, Data pData, Loja pLoja){
	this.excecoes = pRepositorio;
	this.data = pData;
	this.loja = pLoja;
	}
	/**
	 * Retorna um ConjuntoInformeExcecao com todos os informes existentes.
	 * @return ConjuntoInformeExcecao.
	 * @throws ExcecaoCADObjetoInexistente - não existem informes de exceção armazenados.
	 * @throws ExcecaoErroCAD - erro ocorrido na camada de armazenagem.
	 */
	public ConjuntoInformeExcecao busca() throws ExcecaoCADObjetoInexistente, ExcecaoErroCAD{
		ConjuntoInformeExcecao lista = null;
		try{
			lista = excecoes.busca();
		}
		catch ( ExcecaoCADNaoHaTransacaoEmAndamento e){
			throw new ExcecaoErroCAD(e);
		}
		catch ( ExcecaoCADFatal e){
				throw new ExcecaoErroCAD(e);
		}
		return lista;
	}
	/**
	 * Retorna um ConjuntoInformeExcecao com os informes existentes
	 * que foram produzidos por uma exceção com o nome especificado. 
	 * @param pNomeExcecao String contendo o nome da exceção a ser procurada.
	 * @return ConjuntoInformeExcecao.
	 * @throws ExcecaoCADObjetoInexistente - não existem instancias do objeto para o nome de exceção especificado.
	 * @throws ExcecaoErroCAD - erro ocorrido na camada de armazenagem.
	 */
	public ConjuntoInformeExcecao busca(String pNomeExcecao) throws ExcecaoCADObjetoInexistente, ExcecaoErroCAD{
		ConjuntoInformeExcecao lista = null;
		try{
			 lista = excecoes.busca(pNomeExcecao);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
			throw new ExcecaoErroCAD(e);
		}catch(ExcecaoCADFatal e){
					throw new ExcecaoErroCAD(e);
		}
		return lista;
	}
	/**
	 * Exclui todos os informes de exceção armazenados. 
	 * @throws ExcecaoErroCAD - erro ocorrido na camada de armazenagem.
	 */
	public void exclui() throws ExcecaoErroCAD{
		try{
			excecoes.exclui();
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
			throw new ExcecaoErroCAD(e);
		}catch (ExcecaoCADSemPermissaoDeEscrita e){
				throw new ExcecaoErroCAD(e);
			}catch (ExcecaoCADFatal e){
					throw new ExcecaoErroCAD(e);
		}
		
	}
	/**
	 * Exclui informes de exceção que foram produzidos por uma exceção com o nome especificado. 
	 * @param pNomeExcecao String contendo o nome da exceção a ser excluída.
	 * @throws ExcecaoErroCAD - erro ocorrido na camada de armazenagem.
	 */
	public void exclui(String pNomeExcecao) throws ExcecaoCADObjetoInexistente, ExcecaoErroCAD{
		try{
			excecoes.exclui(pNomeExcecao);
		}
		catch ( ExcecaoCADNaoHaTransacaoEmAndamento e){
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e){
					throw new ExcecaoErroCAD(e);
			}
		catch (ExcecaoCADFatal e){
				throw new ExcecaoErroCAD(e);
		}
	}
	/**
	 * Adiciona um informe de exceção ao repositório.
	 * @param pExcecao InformeExcecao a ser incluído.
	 * @throws ExcecaoErroCAD - erro ocorrido na camada de armazenagem.
	 */
	public void inclui(InformeExcecao pExcecao) throws ExcecaoErroCAD{
		try{
			excecoes.inclui(pExcecao);
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
				throw new ExcecaoErroCAD(e);
		}catch (ExcecaoCADSemPermissaoDeEscrita e){
			throw new ExcecaoErroCAD(e);
		}catch (ExcecaoCADFatal e){
			throw new ExcecaoErroCAD(e);
		}
	}
}
