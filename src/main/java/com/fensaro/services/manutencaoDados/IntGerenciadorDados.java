/*
 * Declares the operations of a data manager over two kinds of store: ones named by a String (the
 * nomeBase parameters) and ones picked by int codes, passed singly or as arrays. Entries of type
 * EntradaProcessamento go in one at a time or in blocks. The processing calls that return anything
 * hand back ResultadoProcessamento arrays. Through getInstanciadorMontas it also exposes the
 * IntInstanciadorMontas that resolves record codes, and the interface itself fixes no order of
 * calls.
 */
package com.fensaro.services.manutencaoDados;

import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.services.compressor.excecoes.ExcecaoCompressao;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoEntradasInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoCadastroInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoFalhaDescompactacao;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoOperacaoInvalida;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoRuntimeMonta;

import java.util.Vector;

public interface IntGerenciadorDados
{
	public void apagaBase(String nomeBase) throws ExcecaoDAL;
	
	public void compactaBase(String nomeBase, String nomeArquivo, String senha) throws ExcecaoBancoEntradasInvalido, ExcecaoDAL;

	public void compactaBasesDados(String nomeArquivo, int[] bd) throws ExcecaoBancoInvalido,ExcecaoCompressao, ExcecaoDAL;

	/**
	 * The source is another IntGerenciadorDados rather than a file, so this copies between two
	 * managers, together with an array of int bank codes.
	 */
	public void copiaBase(IntGerenciadorDados origem, int[] bancoDados) throws ExcecaoDAL, ExcecaoBancoInvalido;

	/**
	 * Unlike descompactaBaseDados, this variant returns a String, and it declares file-level
	 * failures (missing file, invalid name) besides ExcecaoFalhaDescompactacao.
	 */
	public String descompactaBase(String nomeArquivo) throws ExcecaoArquivoNaoExiste, ExcecaoDAL, ExcecaoFalhaDescompactacao, ExcecaoNomeArquivoInvalido;

	public void descompactaBaseDados(String nomeArquivo) throws ExcecaoArquivoNaoExiste, ExcecaoDAL, ExcecaoBancoInvalido, ExcecaoFalhaDescompactacao, ExcecaoNomeArquivoInvalido;

	public String[] getBancoEntradas() throws ExcecaoDAL;

	public IntInstanciadorMontas getInstanciadorMontas();

	public int getNumeroEntradas(String nomeBase) throws ExcecaoDAL;

	public void insereBlocoEntradas(String nomeBase, EntradaProcessamento [] entradas) throws ExcecaoDAL;	
	
	public void insereEntrada(String nomeBase, EntradaProcessamento entrada) throws ExcecaoDAL;
	
	/**
	 * Unlike processaEntrada, which reports each problem as a distinct checked exception, the
	 * block form declares only ExcecaoDAL and returns a ResultadoProcessamento array. Each entry
	 * of that array can carry an exception and its complement, set through setExcecaoGerada.
	 */
	public ResultadoProcessamento [] processaBlocoEntradas(EntradaProcessamento [] blocoEntradas) throws ExcecaoDAL;
	
	public void processaEntrada(EntradaProcessamento entrada)
		throws 
			ExcecaoBancoInvalido,
			ExcecaoCadastroInvalido,
			ExcecaoDadoInvalido,
			ExcecaoDAL,	
			ExcecaoIntegridadeReferencial, 
			ExcecaoObjetoInexistente, 
			ExcecaoObjetoJaExistente, 
			ExcecaoOperacaoInvalida, 
			ExcecaoParametroInvalido,
			ExcecaoRuntimeMonta, 
			ExcecaoEntradaInvalida;

	/**
	 * Both overloads take the name of an entries file; the second adds a log directory and a log
	 * file name. Both declare ExcecaoCADObjetoInexistente from the DAL layer besides ExcecaoDAL.
	 */
	public ResultadoProcessamento[] processaTodasEntradas(String nomeArquivoEntradas) throws ExcecaoDAL, ExcecaoCADObjetoInexistente;

	public ResultadoProcessamento[] processaTodasEntradas(String nomeArquivoEntradas,String diretorioLogs, String nomeArquivoLog)  throws ExcecaoDAL, ExcecaoCADObjetoInexistente;

	public void reopenBasesDados(int bd[]) throws ExcecaoBancoInvalido, ExcecaoDAL;

	public void shutdownBase(String nomeBase) throws ExcecaoBancoEntradasInvalido, ExcecaoDAL;

	public void shutdownBasesDados(int bd[]) throws ExcecaoBancoInvalido, ExcecaoDAL;
	
	public void shutdownBaseDados(int bd) throws ExcecaoBancoInvalido, ExcecaoDAL;
	
	public void criaRepositorioEntradasVazio(String nomeRepositorioEntradas) throws  ExcecaoDAL;

	public void criaBackupBases(int bancos[], String nomeDiretorioBackup) throws ExcecaoDAL;

	public void voltaBackupBases(int bancos[], String nomeDiretorioBackup) throws ExcecaoDAL;

	public void apagaBases() throws  ExcecaoDAL;

	/**
	 * Along with getInstanciadorMontas, this is the only operation here that declares no checked
	 * exception, so callers are not made to handle ExcecaoDAL for it.
	 */
	public void apagaArquivosLotes(String diretorio, boolean recursivaDiretorio);

	public void criaBackupBasesDiretorio(int bancos[], String nomeDiretorioBackup) throws ExcecaoDAL;

	public void compactaBasesDadosZipUnico(String nomeArquivo, int[] bancos) throws  ExcecaoBancoInvalido,ExcecaoDAL, ExcecaoCompressao;

	/**
	 * Two overloads: the second also takes an int bank array, matching compactaBasesDadosZipUnico,
	 * which takes a file name and a bank array.
	 */
	public void descompactaBaseDadosZipUnico(String nomeArquivo) throws  ExcecaoArquivoNaoExiste,ExcecaoDAL,  ExcecaoBancoInvalido, ExcecaoFalhaDescompactacao, ExcecaoNomeArquivoInvalido;

	public void descompactaBaseDadosZipUnico(String nomeArquivo, int[] bancos) throws  ExcecaoArquivoNaoExiste,ExcecaoDAL,  ExcecaoBancoInvalido, ExcecaoFalhaDescompactacao, ExcecaoNomeArquivoInvalido;

	/**
	 * Takes a raw java.util.Vector, so the compiler does not check what it holds; callers and
	 * implementations must agree on its element type.
	 */
	public boolean bancoDescompactadoOK(Vector vetorArquivosDescompactados,int[] bancosDescompacotar) throws ExcecaoDAL;
}
