package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;

/**
 * Interface responsável por definir as operações suportadas pelo serviço 
 * Cadastro de Formas de Recebimentos
 */
public interface RepositorioFormasRecebimento extends IntRepositorioBackup {
    // MEtodos
    /**
     * Efetua a inclusão de um objeto do tipo FormasRecebimento no repositório
     * @param   objFormasRecebimento Objeto de FormasRecebimento a ser incluído
     * @exception ExcecaoCADObjetoJaExistente 
     *                Causada quando for providenciada uma inclusão de objeto com 
     *                   identificador já existente
     * @exception ExcecaoCADFatal 
     *                Causada por uma falha na tentativa de popraração da operação
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento
     *                Causada quando da inexistência de transação em aberto
     * @exception ExcecaoCADSemPermissaoDeEscrita
     *                Causada durante a tentativa de efetuar uma operação de 
     *                   forma irregular (problemas de segurança)
     */
    public void inclui(FormasRecebimento objFormasRecebimento)
            throws ExcecaoCADObjetoJaExistente,
                   ExcecaoCADFatal,
                   ExcecaoCADNaoHaTransacaoEmAndamento,
                   ExcecaoCADSemPermissaoDeEscrita;

    /**
     * Efetua a exclusão de uma forma de recebimento
     * @param  objeto ChaveInteira da forma de recebimento a ser removida
     * @exception ExcecaoCADObjetoInexistente
     *                Causada quando da inexistência de objeto para ser removido ou alterado
     * @exception ExcecaoCADFatal 
     *                Causada por uma falha na tentativa de popraração da operação
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento
     *                Causada quando da inexistência de transação em aberto
     * @exception ExcecaoCADSemPermissaoDeEscrita
     *                Causada durante a tentativa de efetuar uma operação de 
     *                   forma irregular (problemas de segurança)
     */
    public void exclui(ChaveInteira objeto) 
            throws ExcecaoCADObjetoInexistente, 
                   ExcecaoCADFatal, 
                   ExcecaoCADNaoHaTransacaoEmAndamento,
                   ExcecaoCADSemPermissaoDeEscrita;

    /**
     * Efetua a atualizacao na Base de Dado de determinado cadastro de 
     *    FormasRecebimento
     * @param  objFormasRecebimento Objeto de FormasRecebimento com o valor 
     *    atualizado
     * @exception ExcecaoCADObjetoInexistente
     *                Causada quando da inexistência de objeto para ser removido 
     *                    ou alterado
     * @exception ExcecaoCADFatal 
     *                Causada por uma falha na tentativa de popraração da operação
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento
     *                Causada quando da inexistência de transação em aberto
     * @exception ExcecaoCADSemPermissaoDeEscrita
     *                Causada durante a tentativa de efetuar uma operação de 
     *                   forma irregular (problemas de segurança)
     */
    public void atualiza(FormasRecebimento objFormasRecebimento)
            throws ExcecaoCADFatal, 
                   ExcecaoCADObjetoInexistente, 
                   ExcecaoCADSemPermissaoDeEscrita,
                   ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Efetua a consulta para validar a existencia de um cadastro de forma de 
     *    recebimento
     * @param  objeto ChaveInteira da forma de recebimento a ser localizada
     * @return boolean Indicação da existência do objeto procurado
     * @exception ExcecaoCADFatal 
     *                Causada por uma falha na tentativa de popraração da 
     *                    operação
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento
     *                Causada quando da inexistência de transação em aberto
     */
    public boolean consulta(ChaveInteira objeto)
           throws ExcecaoCADFatal, 
                   ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Efetua a busca da forma de recebimento correspondente a chave informada
     * @param  objeto ChaveInteira da forma de recebimento a ser localizada
     * @return FormasRecebimento Forma de recebimento encontrada
     * @exception ExcecaoCADObjetoInexistente
     *                Causada quando da inexistência de objeto para ser removido 
     *                    ou alterado
     * @exception ExcecaoCADFatal 
     *                Causada por uma falha na tentativa de popraração da 
     *                    operação
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento
     *                Causada quando da inexistência de transação em aberto
     */
    public FormasRecebimento busca(ChaveInteira objeto)
            throws ExcecaoCADObjetoInexistente, 
                   ExcecaoCADNaoHaTransacaoEmAndamento, 
                   ExcecaoCADFatal;

    /**
     * Efetua a busca de todos os cadastros de formas de recebimento existentes
     * @return Collection Conjunto ordenado de objetos encontrados
     * @exception ExcecaoCADObjetoInexistente
     *                Causada quando da inexistência de objeto para ser removido 
     *                    ou alterado
     * @exception ExcecaoCADFatal 
     *                Causada por uma falha na tentativa de popraração da 
     *                    operação
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento
     *                Causada quando da inexistência de transação em aberto
     */
    public Collection busca() 
            throws ExcecaoCADObjetoInexistente, 
                   ExcecaoCADFatal, 
                   ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Efetua a busca da forma de recebimento correspondente ao ID informado
     * @param id Identificador da forma de recebimento cujas informacoes devem ser consultadas
     * @return FormasRecebimento Forma de recebimento encontrada
     * @exception ExcecaoCADObjetoInexistente
     *                Causada quando da inexistência de objeto para ser removido ou alterado
     * @exception ExcecaoCADFatal 
     *                Causada por uma falha na tentativa de popraração da operação
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento
     *                Causada quando da inexistência de transação em aberto
     */
    public FormasRecebimento buscaPorID(String id)
            throws ExcecaoCADObjetoInexistente, 
                   ExcecaoCADNaoHaTransacaoEmAndamento,
                   ExcecaoCADFatal;


    /**
     * Metodo responsavel em retornar a quantidade de elementos existentes no 
     *    repositorio
     * @return int Quantidade de objetos disponíveis
     * @exception ExcecaoCADFatal 
     *                Causada por uma falha na tentativa de popraração da 
     *                    operação
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento
     *                Causada quando da inexistência de transação em aberto
     */
    public int getQuantidade()
            throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;


    /**
     * Método responsável em retornar o ID da última criada em formas de 
     *    pagamento.
     * @return int identificador da última forma de pagamento inserida
     * @exception ExcecaoCADFatal 
     *                Causada por uma falha na tentativa de popraração da 
     *                    operação
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento
     *                Causada quando da inexistência de transação em aberto
     * @exception ExcecaoCADSemPermissaoDeEscrita
     *                Causada durante a tentativa de efetuar uma operação de 
     *                   forma irregular (problemas de segurança)
     */
     public int getIdentificador() 
        throws ExcecaoCADFatal, 
               ExcecaoCADNaoHaTransacaoEmAndamento, 
               ExcecaoCADSemPermissaoDeEscrita;

    /**
     * Efetua a consulta para validar a existencia de um cadastro para a moeda informada
     * @param  objCChaveInteira Moeda da forma de recebimento a ser localizada
     * @return boolean Indicação da existência do objeto procurado
     * @exception ExcecaoCADFatal 
     *                Causada por uma falha na tentativa de popraração da operação
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento
     *                Causada quando da inexistência de transação em aberto
     */
    public boolean consultaMoeda(ChaveString objCChaveInteira)
           throws ExcecaoCADFatal, 
                   ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Efetua a busca das formas de pagamento borderaveis
     * @return Collection Conjunto ordenado de objetos borderaveis encontrados
     * @exception ExcecaoCADObjetoInexistente
     *                Causada quando da inexistência de objeto para ser removido ou alterado
     * @exception ExcecaoCADFatal
     *                Causada por uma falha na tentativa de popraração da operação
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento
     *                Causada quando da inexistência de transação em aberto
     */
    public Collection buscaBorderaveis() 
            throws ExcecaoCADObjetoInexistente, 
                   ExcecaoCADNaoHaTransacaoEmAndamento, 
                   ExcecaoCADFatal;
                          
    /**
     * Recupera Lista Formas de Pagamento que possuem o Tipo passado por parâmetro.
     * @param tipo Tipo Forma de Pagamento
     * @return Lista de Formas de Recebimento
     * @exception ExcecaoCADObjetoInexistente
     *                Causada quando da inexistência de objeto para ser removido ou alterado
     * @exception ExcecaoCADFatal
     *                Causada por uma falha na tentativa de popraração da operação
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento
     *                Causada quando da inexistência de transação em aberto
     */
    public Collection buscaBorderaveisPorTipo(byte tipo) 
            throws ExcecaoCADObjetoInexistente, 
            ExcecaoCADNaoHaTransacaoEmAndamento, 
            ExcecaoCADFatal;
}
