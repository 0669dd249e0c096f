package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.sdi.layouts.DetalheSDI;

/**
 * Interface para mapeamentos complementares feitos pelo Mapeador da saida
 */
public interface IntMapeamentoComplementar {
public DetalheSDI[] complementaMapeamento(DetalheSDI[] detalhes, Object objeto, DetalheSDI[] todosDetalhes);
}
