package com.fensaro.info.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;
import java.util.List;

/**
 * Título: RepositorioResumo
 * Descrição: Interface dos repositórios de Resumo.
 */

public interface RepositorioResumo extends IntRepositorioBackup {

    /**
     * Atualiza um Resumo identificado no repositório.
     * @param log O Resumo a atualizar
     * @exception ExcecaoCADObjetoInexistente O Resumo não existe
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADSemPermissaoDeEscrita O repositório foi aberto
     * como somente leitura
     */

    void atualiza(Resumo log) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;

    /**
     * Busca um Resumo identificado no repositório. Retorna o próprio objeto
     * (sem cópia), portanto é responsabilidade do usuário desse método não
     * utilizar o Resumo fora de uma transação, ou modificá-lo e não chamar
     * atualiza.
     * @param chave A chave do Resumo a buscar
     * @return O Resumo buscado
     * @exception ExcecaoCADObjetoInexistente O Resumo não existe
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     */

    Resumo busca(ChaveResumo chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

    /**
     * Busca uma cópia de um Resumo identificado no repositório.
     * @param chave A chave do Resumo a buscar
     * @return A cópia do Resumo buscado
     * @exception ExcecaoCADObjetoInexistente O Resumo não existe
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     */

    Resumo buscaClone(ChaveResumo chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

    /**
     * Busca no repositório os Resumos de vendas de produtos por um período.
     * @param loja Loja
     * @param dataInicial data inicial do período a buscar
     * @param dataFinal data final do período a buscar
     * @param caixa O caixa dos resumos
     * @param numeroTrInicial O número inicial dos resumos
     * @return lista com os resumos contidos no período
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADObjetoInexistente Objeto inexistente
     */

    Collection buscaResumos(String loja, Data dataInicial, Data dataFinal, String caixa, long numeroTrInicial) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Busca todos os componentes do repositório, sem condição de filtro
     * @return A coleção com todos os resumos.
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADObjetoInexistente Se nenhum Resumo atender ao filtro
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     */

    Collection busca() throws ExcecaoCADFatal,
            ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Busca Resumos que ocorram em uma data para uma loja, caixa, mercadológico
     * e produto.<nl/>
     * Se loja for nulo, assume todas as lojas; se caixa for nulo, assume todos os caixa. Se o
     * produto for nulo, ignora este filtro; se o mercadológico for nulo, ignora este filtro.
     * @param data A data a buscar
     * @param loja A loja
     * @param caixa O caixa
     * @param mercadologico código mercadológico
     * @param produto código do produto
     * @param inicio posição inicial (0 para o primeiro registro)
     * @param limite capacidade do resultado
     * @return A lista de Resumos que atendem as condições de pesquisa.
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADObjetoInexistente Objeto inexistente
     */

    List buscaDemonstGeralVendasNaData(Data data, String loja, String caixa, String mercadologico, String produto, int inicio, int limite) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;


    /**
     * Busca Resumos de vendas de produtos, para uma loja e caixa, em um período.<nl/>
     * Se apenasAtivos estiver true, ignora os produtos inativos.
     * @param dataInicial data inicial do período desejado
     * @param dataFinal data final do período desejado
     * @param loja loja
     * @param caixa caixa
     * @param mercadologico código mercadológico
     * @param produto código do produto
     * @param inicio registro inicial do intervalo a retornar
     * @param quantidade total de registros no intervalo a retornar
     * @param apenasAtivos Indica que apenas os produtos ativos deve ser considerados
     * para montagem da curva ABC.
     * @return Lista dos resumos de vendas compreendidos no período, ordenados por data
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADObjetoInexistente Objeto inexistente
     */

    List buscaABCVendasProdutos(Data dataInicial, Data dataFinal, String loja, String caixa, String mercadologico, String produto, int inicio, int quantidade, boolean apenasAtivos) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;

    /**
     * Busca Resumos de vendas de produtos, em um mercadológico, para uma loja e caixa, em um período.
     * @param dataInicial data inicial do período desejado
     * @param dataFinal data final do período desejado
     * @param loja loja
     * @param caixa caixa
     * @param mercadologico código mercadológico
     * @return Lista dos resumos de vendas compreendidos no período, ordenados por data
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADObjetoInexistente Objeto inexistente
     */
    List buscaABCVendasProdutosEmMercadologico(Data dataInicial, Data dataFinal, String loja, String caixa, String mercadologico) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;

    /**
     * Busca a lista dos resumos de um componente mercadológico, considerando-se o nível 
     * de um mercadológico na pirâmide de mercadológicos especificado.
     * Retorna Resumos de vendas de um período para uma loja e caixa, em um período.<nl/>
     * Os valores dos Resumos serão numerados para fins de informação do nível do mercadológico.
     * A partir do nível 1, um valor numérico indicará seu correspondente na sequência do
     * mercadológico especificado.
     * Se nível 0, não haverá numeração alguma.
     * Caso o mercadológico não possua outros no nível especificado, retornará vazio.<br/>
     * @param dataInicial data inicial do período desejado
     * @param dataFinal data final do período desejado
     * @param loja loja
     * @param caixa caixa
     * @param mercadologico expressão do mercadológico a considerar
     * @param rotulo Caractere a ser colocado na referência de status, u-próprio, t-terceiro.
     * @param nivel O nível na pirâmide de mercadologicos para a listagem dos resumos.
     * @return lista dos resumos de um componente mercadológico abaixo de um outro mercadológico, em um período para uma loja e caixa específicos.
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADObjetoInexistente Objeto inexistente
     */

    List buscaResumosMercadologicosAteNivel(Data dataInicial, Data dataFinal, String loja, String caixa, String mercadologico, String rotulo, int nivel) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;

    /**
     * Busca a lista dos resumos de um período como parte de um nível de um mercadológico na pirâmide de mercadológicos especificado.
     * Retorna Resumos do nível especificado de vendas em um período para uma loja e caixa, em um período.<nl/>
     * Os valores dos Resumos serão numerados para fins de informação do nível do mercadológico.
     * A partir do nível 1, um valor numérico indicará seu correspondente na sequência do
     * mercadológico especificado.
     * Se nível 0, não haverá numeração alguma.
     * Caso o mercadológico não possua outros no nível especificado, retornará vazio.<br/>
     * @param dataInicial data inicial do período desejado
     * @param dataFinal data final do período desejado
     * @param loja loja
     * @param caixa caixa
     * @param nivel O nível na pirâmide de mercadologicos para a listagem dos resumos.
     * @return Lista Resumos do nível do mercadológico, considerando o período
     * em questão, para uma loja e caixa específicos.
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADObjetoInexistente Objeto inexistente
     */

    List buscaResumosNivelMercadologicoNoPeriodo(Data dataInicial, Data dataFinal, String loja, String caixa, int nivel) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;

    /**
     * Busca a lista dos Resumos (componentes de totalização por data, período, produto e mercadológico) de uma data como parte de um nível de um mercadológico na pirâmide de mercadológicos especificado.
     * Retorna Resumos do nível especificado de vendas de uma data<br/>.
     * Os valores dos Resumos serão numerados para fins de informação do nível do mercadológico.
     * A partir do nível 1, um valor numérico indicará seu correspondente na sequência do
     * mercadológico especificado.
     * Se nível 0, não haverá numeração alguma.
     * Caso o mercadológico não possua outros no nível especificado, retornará vazio.<br/>
     * @param data data desejada
     * @param nivel O nível na pirâmide de mercadologicos para a listagem dos resumos.
     * @return Lista Resumos do nível do mercadológico, considerando o mercadológico para data
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADObjetoInexistente Objeto inexistente
     */

    List buscaResumosNivelMercadologicoNaData(Data data, int nivel) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;

    /**
     * Busca Resumos de recebimentos de caixas de um período para uma loja.
     * @param dataInicial data inicial do período desejado
     * @param dataFinal data final do período desejado
     * @param loja loja
     * @param caixa caixa, opcional
     * @return Lista dos resumos de recebimentos
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADObjetoInexistente Objeto inexistente
     */

    List buscaResumosRecebimentosNoPeriodo(Data dataInicial, Data dataFinal, String loja, String caixa) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;

    /**
     * Busca Resumos de caixas de um componente mercadológico, de um período para uma loja em um período.
     * @param dataInicial data inicial do período desejado
     * @param dataFinal data final do período desejado
     * @param loja loja
     * @param caixa caixa
     * @param mercadologico Codigo do mercadologico
     * @return Lista dos resumos de recebimentos de um mercadologico
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADObjetoInexistente Objeto inexistente
     */

    List buscaResumosMercadologicoNoPeriodo(Data dataInicial, Data dataFinal, String loja, String caixa, String mercadologico) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;

    /**
     * Busca Resumos de vendas de um produto em uma data para uma loja e caixa.
     * @param data data a buscar
     * @param loja Loja
     * @param caixa O caixa
     * @param produto Produto a buscar
     * @return Lista dos resumos de venda para o produto e caixa.
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADObjetoInexistente Objeto inexistente
     */

    List buscaSinteticoVendasProduto(Data data, String loja, String caixa, CodGeral produto) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Verifica se uma componente de um resumo está contida em algum Resumo no repositório.
     * @param componente O componente a ser localizado em um resumo
     * @return true se Resumo existe no componente, false se inexistir
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     */
    boolean consultaComponente(String componente) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Consulta se existe um Resumo no repositório para o produto indicado.
     *
     * @param produto Produto a consultar
     * @return true se o Resumo existe, false caso contrário
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     */

    boolean consultaProduto(CodGeral produto) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Consulta se existe um Resumo para a chave indicada.
     * @param chave A chave do Resumo a consultar
     * @return true se o Resumo existe, false caso contrário
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     */

    boolean consulta(ChaveResumo chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Exclui um Resumo identificado do repositório.
     * @param log A chave do Resumo a excluir
     * @exception ExcecaoCADObjetoInexistente O Resumo não existe
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADSemPermissaoDeEscrita O repositório foi aberto
     * como somente leitura
     */

    void exclui(ChaveResumo log) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;

    /**
     * Inclui um Resumo no repositório.
     * @param log O Resumo a incluir
     * @exception ExcecaoCADObjetoJaExistente O Resumo já existe
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADSemPermissaoDeEscrita O repositório foi aberto
     * como somente leitura
     */

    void inclui(Resumo log) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

    /**
     * Busca a consistência das vendas de uma loja em uma data.
     * @param data A data a buscar
     * @param loja A loja
     * @param limite limite da pesquisa
     * @param incluiZeros Indica que devem ser incluídos os valores zerados.
     * @return A lista com o resultado da consistência.
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADObjetoInexistente Objeto inexistente
     */
    List buscaConsistenciaVendas(Data data, String loja, int limite, boolean incluiZeros) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;

    /**
     * Busca a lista de totalização das vendas efetuadas em faixas horárias
     * em um período para uma loja e caixa.
     * @param dataInicial data inicial do período desejado
     * @param dataFinal data final do período desejado
     * @param loja A loja
     * @param caixa O caixa
     * @param incluiZeros Indica que devem ser incluídas na lista as faixas sem vendas.
     * @return A lista dos totais por faixa horária.
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADObjetoInexistente Objeto inexistente
     */
    List buscaVendasFaixaHoraria(Data dataInicial, Data dataFinal, String loja, String caixa, boolean incluiZeros) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;

    /**
     * Busca a lista dos resumos de fechamento de dia de uma loja, em um período.
     * @param dataInicial data inicial do período desejado
     * @param dataFinal data final do período desejado
     * @param loja loja
     * @param caixa caixa
     * @return Lista dos resumos correspondentes ao período específico de uma loja
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADObjetoInexistente Objeto inexistente
     */

    List buscaResumosFechamentoDiaNoPeriodo(Data dataInicial, Data dataFinal, String loja, String caixa) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;

    /**
     * Exclui os resumos de uma loja compreendidos em um período.
     * @param intervalo O período dos resumos a excluir
     * @param loja Loja a considerar
     * @exception ExcecaoCADObjetoInexistente O Resumo não existe
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADSemPermissaoDeEscrita O repositório foi aberto
     * como somente leitura
     */

    void excluiResumosPorPeriodo(Periodo intervalo, String loja) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;

    /**
     * Consulta o identificador de um resumo no repositório.
     * @param tipo O tipo do componente para localizar o identificador
     * @param identificador O identificador do tipo de componente do Resumo
     * @return O identificador do Resumo
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADObjetoInexistente Objeto inexistente
     */

    String consultaIdentificador(int tipo, String identificador) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;

    /**
     * Busca a lista das vendas de produtos de um mercadológico em um mês.
     * @param ano Ano desejado
     * @param mes Mês desejado
     * @param mercadologico O código do mercadológico
     * @return Lista dos resumos de vendas do mercadológico no mês.
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADObjetoInexistente O objeto informado não existe
     */

    List buscaABCVendasProdutosEmVigMensal(Integer ano, Integer mes, String mercadologico) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;

    /**
     * Busca o último resumo de fechamento de dia de um caixa.
     * @param data Data a verificar
     * @param loja Código identificador da loja
     * @param numeroCaixa O código do caixa
     * @exception ExcecaoCADObjetoInexistente O Resumo não existe
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @return Resumo de fechamento do dia
     */

    ResumoFechamentoDia buscaUltimoResumoFechamentoDia(Data data, String loja, String numeroCaixa) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Busca todos os Resumos de dias abertos.
     * @exception ExcecaoCADObjetoInexistente O Resumo não existe
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @return lista de Resumos de dias abertos.
     */

    List buscaResumosDiasAbertos() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;

    /**
     * Busca os saldos contidos em resumos de fechamento do dia
     * anteriores à data definida para uma loja.
     * @param loja Loja a considerar para encontrar o saldo
     * @param data Data limite para a busca do saldo anterior
     * @return Coleção com os saldos encontrados
     * @exception ExcecaoCADObjetoInexistente Objeto inexistente
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     */

    Collection buscaSaldosAntesData(String loja, Data data) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;

    /**
     * Define o identificador de uma lista de resumos a partir de uma resumo inicial
     * @param resumoInicial O número do resumo inicial
     * @param identificador O valor do identificador
     * @exception ExcecaoCADSemPermissaoDeEscrita O repositório foi aberto
     * como somente leitura
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADObjetoInexistente O objeto informado não existe
     */

    void setIdentificadorResumoMapaResumo(long resumoInicial, String identificador) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita;

    /**
     * Exclui os últimos resumos do mapa de resumos de uma loja.
     * @param quantidade A quantidade de resumos a excluir
     * @param loja Loja a considerar
     * @exception ExcecaoCADSemPermissaoDeEscrita O repositório foi aberto
     * como somente leitura
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADObjetoInexistente O objeto informado não existe
     */

    void excluiUltimosResumosMapaResumos(int quantidade, String loja) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

    /**
     * Obtém o identificador de um tipo de componente do Resumo.
     * @param tipo O tipo de componente para localizar o identificador
     * @param identificador O identificador estabelecido na base de dados
     * @return O identificador do Resumo
     * @exception ExcecaoCADFatal Ocorreu uma situação inesperada
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento Não foi iniciada uma
     * transação
     * @exception ExcecaoCADSemPermissaoDeEscrita O repositório foi aberto
     * como somente leitura
     */
    String getIdentificador(int tipo, String identificador) throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento;
}
