/*
 * Declares the contract for storing and exporting input entries. It covers inserting DadosGerais
 * with or without validation, reading stored records out as string batches, compacting a named
 * base, counting entries and listing the available bases.
 */
package com.fensaro.services.gerenciadorEntradas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaAlteradoDiaPosterior;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoGerenciadorEntradas;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoEntradasInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoRuntimeMonta;

import java.util.Vector;

public interface IntGerenciadorEntradas {

	/**
	 * Unlike insereEntradaSemValidacao, this method takes a geraHistorico flag and can also throw
	 * ExcecaoObjetoJaAlteradoDiaPosterior. Both insert methods return a Long.
	 */
	public Long insereEntradaComValidacao(int identificadorEmpresa, int versao,
			DadosGerais dados, boolean ehExtenso, boolean geraHistorico)
			throws ExcecaoEntradaInvalida, ExcecaoIntegridadeReferencial,
			ExcecaoObjetoJaExistente, ExcecaoDAL,
			ExcecaoObjetoJaAlteradoDiaPosterior, ExcecaoRuntimeMonta, ExcecaoDadoInvalido,ExcecaoObjetoInexistente;

    public Long insereEntradaSemValidacao(int identificadorEmpresa, 
                                          int versao, 
                                          DadosGerais dados, 
                                          boolean ehExtenso) 
                                                        throws ExcecaoEntradaInvalida, 
                                                               ExcecaoIntegridadeReferencial, 
                                                               ExcecaoObjetoJaExistente, 
                                                               ExcecaoDAL, 
                                                               ExcecaoRuntimeMonta, 
                                                               ExcecaoDadoInvalido,
                                                               ExcecaoObjetoInexistente;

	/**
	 * The two geraLote overloads differ only in whether the starting position ini is an int or a
	 * Long. Both return the batch as a String array.
	 */
	public String[] geraLote(String banco, boolean ehExtenso, int regIni,
			ChaveString[] indices, int ini, int numReg)
			throws ExcecaoBancoEntradasInvalido, ExcecaoCADObjetoInexistente,
			ExcecaoDAL, ExcecaoDadoInvalido;

	public String[] geraLote(String banco, boolean ehExtenso, int regIni,
			ChaveString[] indices, Long ini, int numReg)
			throws ExcecaoBancoEntradasInvalido, ExcecaoCADObjetoInexistente,
			ExcecaoDAL, ExcecaoDadoInvalido;

	/**
	 * Takes indexes, a Data, a part count and an identifier. compactaBaseDados needs only the name
	 * and the identifier, and it may also throw ExcecaoGerenciadorEntradas.
	 */
	public void compactaBase(String nome, boolean ehExtenso, ChaveString[] indices,
			Data data, int numPartXML, String identificadorCompactacao)
			throws ExcecaoBancoEntradasInvalido, ExcecaoDAL;

	public void compactaBaseDados(String nome, String identificadorCompactacao)
			throws ExcecaoBancoEntradasInvalido, ExcecaoDAL,
			ExcecaoGerenciadorEntradas;

	public int getNumeroEntradas(String nomeBase, boolean extensa) throws ExcecaoDAL;
	
	/**
	 * Takes the same parameters as the two-argument overload plus a Long codigoColeta.
	 */
	public int getNumeroEntradas(String nomeBase, boolean extensa, Long codigoColeta) throws ExcecaoDAL;

	public String getBancoDescricao(String banco);

	/**
	 * Returns a raw Vector, so the element type is not checked at compile time and callers must
	 * cast each element.
	 */
	public Vector getBancos();
}
