/*
 * Declares the service that GerenciadorEntradasSC implements for entry databases: processing
 * entries into success and error databases, packing databases into compressed files or backup
 * copies, unpacking a received file, and closing or reopening the physical databases behind a
 * logical base.
 */
package com.fensaro.services.gerenciadorEntradasSC;

import com.fensaro.info.constantes.MapeamentoBancoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoGerenciadorEntradas;
import com.fensaro.services.manutencaoDados.ResultadoProcessamento;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoEntradasInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoFalhaDescompactacao;

import java.util.Vector;

public interface IntGerenciadorEntradasSC
{
	void compactaBase(String banco,boolean backup,String caminho,String arquivo) throws ExcecaoBancoEntradasInvalido,ExcecaoDAL;
	void geraBase(String banco,String diretorioZip) throws ExcecaoBancoEntradasInvalido,ExcecaoDAL,ExcecaoGerenciadorEntradas;
	String getBancoDescricao(String id);
	Vector getBancos();
	int getNumeroEntradas(String banco,boolean hoje)
		throws ExcecaoDAL;
	/**
	 * The implementation runs processaTodasEntradas on the first four arguments and then
	 * compactaBase on bancoSucesso. The success database is packed only if processing returns
	 * without throwing.
	 */
	ResultadoProcessamento[] geraLote(
		String banco,
		String bancoSucesso,
		String bancoErro,
		boolean diaCorrente,
		String caminhoLogico,
		String caminhoFisico)
		throws ExcecaoBancoEntradasInvalido,ExcecaoCADObjetoInexistente,ExcecaoDAL;
	ResultadoProcessamento[] processaTodasEntradas(String baseEntradas,String bancoSucesso,String bancoErro,boolean hoje)
		throws ExcecaoCADObjetoInexistente,ExcecaoDAL;
	String descompactaBaseEntradas(String nomeArquivo)
		throws ExcecaoDAL,ExcecaoArquivoNaoExiste,ExcecaoFalhaDescompactacao,ExcecaoNomeArquivoInvalido;
	public void criaBackupBase(String base,String destino) 
			throws ExcecaoBancoEntradasInvalido,ExcecaoDAL,ExcecaoGerenciadorEntradas;
	/**
	 * Unlike geraBase, the implementation packs all the physical databases into one archive and
	 * checks its file list. It retries once before failing.
	 */
	public void geraBaseZipUnico(String base,String pathZip) 
			throws ExcecaoBancoEntradasInvalido,ExcecaoDAL,ExcecaoGerenciadorEntradas;
	public void shutdownBase(String baseDados) 
			throws ExcecaoBancoEntradasInvalido,ExcecaoDAL;
	/**
	 * Acts on every physical database found in the cadastro mapping, not on one logical base.
	 */
	public void shutdownBasesDados()
			throws ExcecaoBancoInvalido,ExcecaoDAL ;
	public void reopenBasesDados()
			throws ExcecaoBancoInvalido,ExcecaoDAL;
	public MapeamentoBancoCadastro getBancoCadastro();
}
