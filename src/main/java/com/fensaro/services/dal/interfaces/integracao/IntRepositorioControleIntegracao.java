/*
 * Declares the contract for integration-control records: updating a ControleIntegracao, running
 * named procedures, recording totals and status by integration id, a paged query, and bulk
 * insertion of data taken from a LineNumberReader.
 */
package com.fensaro.services.dal.interfaces.integracao;

import com.fensaro.info.integracao.ControleIntegracao;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.ResultQueryLight;

import java.io.LineNumberReader;

public interface IntRepositorioControleIntegracao extends IntRepositorioGeral  {

	public void atualiza(final ControleIntegracao controle) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

    /**
     * The procedure is named by a String and always receives exactly four String parameters; the
     * signature does not say what the int result means.
     */
    public int executarProcedure(final String procedure, final String parametro1, final String parametro2,
                                 final String parametro3, final String parametro4) throws ExcecaoErroCAD;

    public ResultQueryLight consultarProcedures(int tipoEntidade)throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * The target column is passed as a String, as is the campo in marcaStatusIntegracao, so
	 * neither name is checked at compile time.
	 */
	public void atualizarTotalRegsitros(final long id, String coluna, int totalRegistros) throws ExcecaoErroCAD;

    public void executarProcedureImportacao(final String procedure, final long idIntegracao, final String tipoImportacao)
                                                              throws ExcecaoErroCAD;

	public void marcaStatusIntegracao(final long idIntegracao, final String campo, final char statusIntegracao)
		throws ExcecaoErroCAD;

	public IteratorConsultaPaginada consultarControleSaidaIntegracao(final String[] parametro) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

    /**
     * This lacks the public modifier but is implicitly public like every interface method; it
     * takes a ControleIntegracao, a caller-supplied LineNumberReader and an int tamMaxObjeto, and
     * it returns a long.
     */
    long incluiControleIntegEntradaBloco(final ControleIntegracao controleIntegracao, final LineNumberReader leitor,
    									 final int tamMaxObjeto) throws ExcecaoErroCAD;
}
