package com.fensaro.info.consultas;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.util.CSIBigDecimal;

import java.util.ArrayList;
import java.util.List;

/**
 * Título: RepositorioPlanejamentoVendas
 * Descrição: Interface dos repositórios de PlanejamentoVendas.
 */

public interface RepositorioPlanejamentoVendas extends IntRepositorioBackup {

    /**
     * Atualiza um PlanejamentoVendas identificado no repositório.
     * @param plan O PlanejamentoVendas a atualizar
     * @exception ExcecaoCADObjetoInexistente O PlanejamentoVendas não existe
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADSemPermissaoDeEscrita O repositório foi aberto
     * como somente leitura
     */

    void atualiza(PlanejamentoVendas plan) throws ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal,
            ExcecaoCADSemPermissaoDeEscrita;

    /**
     * Busca um PlanejamentoVendas identificado no repositório. Retorna o próprio
     * objeto (sem cópia), portanto é responsabilidade do usuário desse método
     * não utilizar o PlanejamentoVendas fora de uma transação, ou modificá-lo e
     * não chamar atualiza.
     * @param chave A chave do PlanejamentoVendas a buscar
     * @return O PlanejamentoVendas buscado
     * @exception ExcecaoCADObjetoInexistente O PlanejamentoVendas não existe
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     */

    PlanejamentoVendas busca(ChaveString chave) throws ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal;

    /**
     * Buscas todos os planejamentos de acordo com o parâmetro.
     * @param mercadologico componente
     * @param identificador identificação do tipo do planejamento
     * @param mes Mês desejado
     * @param ano Ano desejado
     * @exception ExcecaoCADObjetoInexistente O objeto não existe na base
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @return A lista com os objetos
     */

    List buscaNoMes(String mercadologico,
                           String identificador,
                           int mes,
                           int ano) throws ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal;

    /**
     * Buscas todos os planejamentos de acordo com o parâmetro.
     * @param mercadologico componente
     * @param identificador identificação do tipo do planejamento
     * @param mes Mês desejado
     * @param ano Ano desejado
     * @param loja loja
     * @exception ExcecaoCADObjetoInexistente O objeto não existe na base
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @return A lista com os objetos
     */

    List buscaNoMesEMercadologico(String loja,
                                       String identificador,
                                       int mes,
                                       int ano,
                                       String mercadologico) throws ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal;

    /**
     * Busca uma lista de CSIBigDecimal com o total dos planejamentos correspondentes
     * para os mercadologicos indicados
     *
     * @param loja loja
     * @param identificador Tipo do planejamento
     * @param mercadologicos Lista com os mercadologicos pesquisados
     * @param mes Mês desejado
     * @param ano Ano desejado
     * @exception ExcecaoCADObjetoInexistente O objeto não existe na base
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @return lista de CSIBigDecimal
     */

    CSIBigDecimal[] buscaNoMesEMercadologicos(String loja,
                                          String identificador,
                                          ArrayList mercadologicos,
                                          int mes,
                                          int ano) throws ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal;

    /**
     * Verifica se um planejamento de vendas existe no repositório.
     * @param chave A chave do planejamento de vendas a procurar
     * @return true se o planejamento de vendas existe no repositório, false
     * caso contrário
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     */

    boolean consulta(ChaveString chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Exclui um PlanejamentoVendas identificado do repositório.
     * @param chave A chave do PlanejamentoVendas a excluir
     * @exception ExcecaoCADObjetoInexistente O PlanejamentoVendas não existe
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADSemPermissaoDeEscrita O repositório foi aberto
     * como somente leitura
     */

    void exclui(ChaveString chave) throws ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal,
            ExcecaoCADSemPermissaoDeEscrita;

    /**
     * Inclui um PlanejamentoVendas no repositório.
     * @param plan O planejamento de vendas a incluir
     * @exception ExcecaoCADObjetoJaExistente O PlanejamentoVendas já existe
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADSemPermissaoDeEscrita O repositório foi aberto
     * como somente leitura
     */

    void inclui(PlanejamentoVendas plan) throws ExcecaoCADObjetoJaExistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita;

}
