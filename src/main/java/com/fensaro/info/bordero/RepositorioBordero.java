/*
 * Defines the storage contract for Bordero records keyed by ChaveString: insert, update, delete,
 * existence checks, lookups and identifier generation. Every method can raise the
 * no-transaction-in-progress exception, so calls belong inside a transaction begun beforehand.
 */
package com.fensaro.info.bordero;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;

public interface RepositorioBordero extends IntRepositorioBackup 
{
	public void atualiza( Bordero porIn ) throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
    public Bordero busca( ChaveString porChave ) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
    /**
     * Takes three start/end date pairs, each bounding its own range, alongside store key, credit
     * structure and status; the returned Collection is untyped.
     */
    public Collection buscaPorLojaEstruturaCreditoStatusDatas( 	ChaveString lojaBorderoIn, 
																String estruturaCreditoIn,
																byte statusBorderoIn,
																Data dataInicial1In,
																Data dataFinal1In,
																Data dataInicial2In,
																Data dataFinal2In,
																Data dataInicial3In,
																Data dataFinal3In ) 
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
    /**
     * Unlike busca, this existence check declares no not-found exception and answers with a
     * boolean.
     */
    public boolean consulta( ChaveString porChave ) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
    public void exclui( ChaveString porChave ) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
    /**
     * Declares the no-write-permission exception, unlike the two buscaUltimoIdentificador reads
     * below, so obtaining an identifier counts as a write.
     */
    public long getIdentificador()	throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
	public void inclui( Bordero oPIn ) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita; 
	public long buscaUltimoIdentificador() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public long buscaUltimoIdentificador( String loja ) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public boolean consultaPorCodigoForma( String codigoFormaIn ) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
}
