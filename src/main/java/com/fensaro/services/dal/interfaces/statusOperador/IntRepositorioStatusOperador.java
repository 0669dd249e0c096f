package com.fensaro.services.dal.interfaces.statusOperador;

import com.fensaro.info.statusOperador.StatusOperador;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Collection;

/**
 * Interface de acesso ao repositorio de status do operador
 *
 */
public interface IntRepositorioStatusOperador extends IntRepositorioGeral

{
	/**
	 * Adds a status record for an operator. Besides the repository error, it declares
	 * ExcecaoNaoLocal, ExcecaoObjetoInexistente and ExcecaoObjetoJaExistente, so callers must
	 * handle all four.
	 */
	public void incluiStatusOperador( StatusOperador statusOperador )                                                       throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
	                                                                                                                                        ExcecaoNaoLocal, ExcecaoObjetoJaExistente;

	/**
	 * Updates an operator's status. It declares the same four exceptions as incluiStatusOperador,
	 * ExcecaoObjetoJaExistente among them.
	 */
	public void atualizaStatusOperador( StatusOperador statusOperador )                                                     throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
	                                                                                                                                        ExcecaoNaoLocal, ExcecaoObjetoJaExistente;

	/**
	 * Finds the status record that matches the entry of the given operator. Only ExcecaoErroCAD is
	 * declared, so a missing record is reported through the return value and not through an
	 * exception.
	 */
	public StatusOperador pesquisaStatusOperadorEntradaOperador( StatusOperador statusOperador )                            throws ExcecaoErroCAD;

	/**
	 * Returns the status records that compete with the given operator's off-line entry. Only
	 * ExcecaoErroCAD is declared, so a caller has to handle the case where nothing matches through
	 * the returned collection itself.
	 */
	public Collection pesquisaStatusOperadorConcorreEntradaOFF( StatusOperador statusOperador )                   throws ExcecaoErroCAD;

	/**
	 * Clears the password confirmation of an off-line entry. The boolean it returns gives the
	 * outcome, while a missing record raises ExcecaoObjetoInexistente.
	 */
	public boolean limpaConfirmacaoSenhaEntradaOFF( StatusOperador statusOperador )                                         throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
	                                                                                                                                        ExcecaoNaoLocal;

	/**
	 * Confirms the password of an off-line entry and returns the resulting status record. This
	 * method and limpaConfirmacaoSenhaEntradaOFF declare the same exceptions.
	 */
	public StatusOperador confirmaSenhaEntradaOFF( StatusOperador ChavStatusOperador )                                      throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
	                                                                                                                                        ExcecaoNaoLocal;

    /**
     * Método responsável por buscar os status dos operadores
     * @param codigoLoja
     * @param codigoOperador
     * @return
     * @throws ExcecaoErroCAD
     * @throws ExcecaoObjetoInexistente
     */
    public Collection buscaStatusOperador(String codigoLoja, String codigoOperador)										throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
 
    /**
     * Método criado para verificar se o usuário que está fazendo o desbloqueio do caixa de retaguarda, tem acesso na loja que
     * o operador bloqueado está fazendo a venda. Caso não tenha não será possível efetuar o desbloqueio
     * @param codigoUsuario
     * @param codigoLoja
     * @return
     * @throws ExcecaoErroCAD
     * @throws ExcecaoObjetoInexistente
     */
    public boolean verificaUsuarioRetPossuiAcessoLojaOperador(String codigoUsuario, String codigoLoja)						throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	
    /**
	 * Método criado para verificar quantas vezes(dias) o operador entrou durante o periodo de análise.
	 * @param cpf
	 * @param dataInicial
	 * @param dataFinal
	 * @return
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
    public int verificaHistoricoAcessoOperador(String cpf, Timestamp dataInicial, Timestamp dataFinal)	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
    
    /**
     * Retorna uma conexão para a operação dentro de uma TRANSACAO
     * @return
     */
    public Connection retornaConexao();
    
    /**
     * Fecha a conexao passada
     * @param conLocal
     */
    public void fechaConexao(Connection conLocal);

    /**
     * Verifica a quantidade de desbloqueios efetuados pelo operador compativeis com o período informado.
     * @param codigoLoja
     * @param codigoOperador
     * @param horaInicial
     * @param horaFinal
     * @param dtInicio
     * @param dtFim
     * @return
     * @throws ExcecaoErroCAD
     * @throws ExcecaoObjetoInexistente
     */
    public int buscaHistoricoDesbloqueioOperadorPDV( String codigoLoja, String codigoOperador, String horaInicial, String horaFinal, 
                                                       Timestamp dtInicio, Timestamp dtFim)                            throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
}
