package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoLocal;

public interface IntExportadorDados {

    /**
     * Bundle name shared by the factory and the exporters; it holds NOME_EXPORTADOR and, for the
     * online exporter, Server and Port.
     */
    public static final String CONFIG_FILE = "configuracaoExportacaoDados";
    /**
     * Key whose value is the fully qualified class FactoryExportadorDados instantiates; that class
     * needs a no-argument constructor.
     */
    public static final String NOME_EXPORTADOR = "NOME_EXPORTADOR";

    /**
     *  Exporta os dados no objeto objExportado, transformando no formato do
     *  cadastro informado. O nomeLayout a ser salvo no pendentes é o nome do
     *  layout. Ex: Transacao.pagamento
     * @param objExportado a ser exportado
     * @param cadastro de destino
     * @param operacao realizada
     * @param nomeLayout utilizado na exportacao
     * @throws ExcecaoLocal
     */
    public void exportaDados(DadosGerais objExportado, int cadastro, int operacao, String nomeLayout) throws ExcecaoLocal;
}
